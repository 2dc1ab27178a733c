package core;

import text.StringDecoder;
import com.zaldavia.util.loggers.Logger;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.swing.JOptionPane;

import org.json.simple.JSONArray;

public class SDataStore {
	public static String lastMessage = null;
	protected static boolean enabled = true;

	public static boolean debugMode = false;
	public static JSONArray previousSymbols = null;
	public static LinkedHashMap ocMap = new LinkedHashMap();
	public static LinkedHashMap fcMap = new LinkedHashMap();

	protected static Market market;
	protected static String commsDirectory = StringDecoder.decode(549);
	public static DeskTradeFrame parentFrame;
	public static String allSymbolsFileName = StringDecoder.decode(647);
	protected static String lastErrorMsg = null;

	public static String sessionID = null;
	protected static boolean autoRefresh1 = false;
	protected static boolean mouseFlag = false;
	protected static boolean showLDUnitsValue = false;
	public static boolean hasPendingOrders = false;
	public static boolean closable = false;
	public static boolean pivotFlag = false;
	public static boolean extraFlag = false;
	public static boolean orderFlag = false;
	public static boolean autoRefresh2 = false;
	protected static boolean filterByDemat = false;

	protected static LinkedHashMap entryMap = new LinkedHashMap();
	protected static ArrayList exchangeBanks = new ArrayList();
	public static Vector allSymbols = new Vector();
	protected static Vector receivedItems = new Vector();
	protected static ArrayList validCodes = new ArrayList();
	protected static Vector equityList = new Vector();
	protected static Vector optionList = new Vector();
	public static Vector emails = new Vector();

	protected static HashMap placingMap = new HashMap();
	protected static Hashtable settingsTable = new Hashtable();
	protected static int refreshInterval = 600000;
	protected static boolean localMode = false;
	protected static RMSThread rmsThread = null;
	protected static Hashtable fieldValues = new Hashtable();
	protected static Vector instances = new Vector();
	protected static String statusText = "";
	protected static Hashtable confMap = new Hashtable();
	protected static Vector confKeys = new Vector();
	protected static Hashtable extraTable = new Hashtable();
	protected static Vector activeSymbols2 = new Vector();
	protected static Vector dayList = new Vector();
	public static Hashtable symbolDataMap = new Hashtable(25000);
	protected static Hashtable symbolNameMap = new Hashtable();

	public static String banner = StringDecoder.decode(34);
	public static String mode = StringDecoder.decode(2363);

	public static Logger loggingService = null;

	protected static Vector indexList = new Vector();
	protected static Hashtable lotSizeMap = new Hashtable();
	protected static ArrayList sourceCodes = new ArrayList();
	public static String serverInfo = null;
	public static boolean serverFlag = false;
	public static Vector enabledFeatures = new Vector();

	public static String loadProgram(String s, String s1, String s2, String s3) {
		String reply;
		try {
			String msg = StringDecoder.decode(138675) + s + StringDecoder.decode(4400);
			msg += s1 + StringDecoder.decode(4400);
			msg += s2 + StringDecoder.decode(4400);
			reply = conInteractive.sendCommand(msg + s3);

		} catch (Exception e) {
			SDataStore.loggingService.logError(StringDecoder.decode(4404), e);
			reply = "";
		}

		return reply;
	}

	public static String loadProgramData(String string, String string2, String string3, String string4,
			String string5, String string6, String string7) {
		String response = "";
		try {
			String sent = StringDecoder.decode(138505);
			sent += string + StringDecoder.decode(4400);
			sent += string2 + StringDecoder.decode(4400);
			sent += string3 + StringDecoder.decode(4400);
			sent += string4 + StringDecoder.decode(4400);
			sent += string5 + StringDecoder.decode(4400);
			sent += string6 + StringDecoder.decode(4400);
			sent += string7 + StringDecoder.decode(4400);

			response = conInteractive.sendCommand(sent + null);

		} catch (Exception e) {
			SDataStore.loggingService.logError(StringDecoder.decode(4404), e);
		}

		return response;
	}

	public static String changePassword(String user, char[] passwd) {
		String s;
		String sent;
		try {

			String encryptedpass = new OraclePswdHashImpl().computeHash(user, passwd);

			sent = StringDecoder.decode(195190);
			sent += user + StringDecoder.decode(4400);
			sent += encryptedpass;

			s = conInteractive.sendCommand(sent);
			if (s.startsWith(StringDecoder.decode(195197))) {
				s = StringDecoder.decode(195200) + user + StringDecoder.decode(195214);
			} else if (s.startsWith(StringDecoder.decode(31559))) {
				s = StringDecoder.decode(195283);
			} else if (s.startsWith(StringDecoder.decode(7322))) {
				int si = s.indexOf(StringDecoder.decode(7322));
				s = s.substring(si + 2);
			}

		} catch (Exception e) {
			SDataStore.loggingService.logError(StringDecoder.decode(4404), e);
			s = "" + e;
		}

		return s;
	}

	public static String getSysDate(String string) {
		String reply = "";
		try {
			String command = StringDecoder.decode(195037);
			reply = conInteractive.sendCommand(command + string);
			if (reply.startsWith(StringDecoder.decode(7322))) {
				int i = reply.indexOf(StringDecoder.decode(7322));
				reply = reply.substring(i + 2);
				JOptionPane.showMessageDialog(parentFrame, reply, StringDecoder.decode(7325), 0);
				return "";
			}
		} catch (Exception exception) {
			SDataStore.loggingService.logError(StringDecoder.decode(4404), exception);
		}
		return reply;
	}

	public static void graphDialog(String string, String value) {
		String reply;
		try {
			String command = StringDecoder.decode(195030);
			String request = command + string + StringDecoder.decode(4402);
			reply = conInteractive.sendCommand(request + value);
			if (reply.startsWith(StringDecoder.decode(7322))) {
				int i = reply.indexOf(StringDecoder.decode(7322));
				reply = reply.substring(i + 2);
				JOptionPane.showMessageDialog(parentFrame, reply, StringDecoder.decode(7325), 0);
			} else if (reply.startsWith(StringDecoder.decode(31559))) {
				int i = reply.indexOf(StringDecoder.decode(31559));
				reply = reply.substring(i + 2);
				JOptionPane.showMessageDialog(parentFrame, reply, StringDecoder.decode(7325), 0);
			} else if (reply.startsWith(StringDecoder.decode(-6529))) {
				int i = reply.indexOf(StringDecoder.decode(-6529));
				reply = reply.substring(i + 2);
				JOptionPane.showMessageDialog(parentFrame, reply, StringDecoder.decode(91405), 1);
			}
		} catch (Exception exception) {
			SDataStore.loggingService.logError(StringDecoder.decode(4404), exception);
		}
	}

	public static String getEmailStatus(String emailType) {
		String reply = "";

		try {

			String sent = StringDecoder.decode(195015);
			reply = conInteractive.sendCommand(sent + emailType);

			if (reply.startsWith(StringDecoder.decode(7322))) {
				int i = reply.indexOf(StringDecoder.decode(7322));
				reply = reply.substring(i + 2);
				JOptionPane.showMessageDialog(parentFrame, reply, StringDecoder.decode(7325), 0);

				reply = StringDecoder.decode(4839);
			}
		} catch (Exception e) {
			SDataStore.loggingService.logError(StringDecoder.decode(4404), e);
		}

		return reply;
	}

	public static void fetchEmailIDs(String s) {

		String reply;
		String message;
		StringTokenizer stt;
		try {

			String sent = StringDecoder.decode(194888);
			reply = conInteractive.sendCommand(sent + s);

			if (reply.startsWith(StringDecoder.decode(7322))) {
				int i = reply.indexOf(StringDecoder.decode(7322));
				message = reply.substring(i + 2);
				JOptionPane.showMessageDialog(parentFrame, message, StringDecoder.decode(7325), 0);
				return;
			}

			emails.clear();

			stt = new StringTokenizer(reply, StringDecoder.decode(4400));
			while (stt.hasMoreTokens()) {
				emails.add(stt.nextToken());
			}

		} catch (Exception e) {
			SDataStore.loggingService.logError(StringDecoder.decode(4404), e);
		}
	}

	public static String getLimit(String string, String value) {
		String reply = "";
		try {
			String command = StringDecoder.decode(194834);
			String request = command + string + StringDecoder.decode(4400);
			reply = conInteractive.sendCommand(request + value);
			if (reply.startsWith(StringDecoder.decode(7322))) {
				int i = reply.indexOf(StringDecoder.decode(7322));
				reply = reply.substring(i + 2);
				JOptionPane.showMessageDialog(parentFrame, reply, StringDecoder.decode(7325), 0);
				return "";
			}
		} catch (Exception exception) {
			SDataStore.loggingService.logError(StringDecoder.decode(4404), exception);
		}
		return reply;
	}

	protected static void getConfString() {
		String reply = conInteractive.sendCommand(StringDecoder.decode(113828));
		if (reply.equals(StringDecoder.decode(30)) || reply.equals(StringDecoder.decode(11074))
				|| reply.startsWith(StringDecoder.decode(7322)))
			return;
		StringTokenizer entries = new StringTokenizer(reply, StringDecoder.decode(4402));
		confMap.clear();
		confKeys.clear();
		while (entries.hasMoreTokens()) {
			StringTokenizer entry = new StringTokenizer(entries.nextToken(), StringDecoder.decode(4400));
			String key = entry.nextToken();
			String value = entry.nextToken();
			confMap.put(key, value);
			confKeys.addElement(key);
		}
	}

	private static void setFieldValues(String data) {
		Object objValue;
		Object objKey;

		if (data.equals(StringDecoder.decode(30))) {
			return;
		} else {
			fieldValues.clear();
			if (data.equals(StringDecoder.decode(34))) {
				return;
			}
			try {
				StringTokenizer stt = new StringTokenizer(data, StringDecoder.decode(4402));
				while (stt.hasMoreElements()) {
					String element = stt.nextToken();
					StringTokenizer stt2 = new StringTokenizer(element, StringDecoder.decode(4400));
					objKey = stt2.nextToken();
					objValue = stt2.nextToken();
					fieldValues.put(objKey, objValue);
				}
			} catch (Exception e) {
				SDataStore.loggingService.logError(StringDecoder.decode(4404), e);
			}
		}
	}

	private static void setInstances(String data) {
		if (data.equals(StringDecoder.decode(30))) {
			return;
		} else {
			instances.clear();
			if (data.equals(StringDecoder.decode(34))) {
				return;
			}
			try {
				StringTokenizer stt = new StringTokenizer(data, StringDecoder.decode(4400));
				while (stt.hasMoreElements()) {
					String element = stt.nextToken();
					instances.add(element);
				}

			} catch (Exception e) {
				SDataStore.loggingService.logError(StringDecoder.decode(4404), e);
			}
		}
	}

	private static void setConfData(String data) {

		String term = data.trim();
		String tagStart;
		String tagEnd;
		StringDecoder.decode(34);
		// Each block has the form <tag>value</tag>; the closing tag is the opening one with '/' inserted.
		while (term.length() > 0 && term.startsWith(StringDecoder.decode(11012))) {
			tagStart = term.substring(0, term.indexOf(StringDecoder.decode(11014)) + 1);
			StringBuffer tagsb = new StringBuffer(tagStart);
			tagsb.insert(1, '/');
			tagEnd = tagsb.toString();
			int count1 = term.indexOf(tagStart, 0);
			int count2 = term.indexOf(tagEnd, 0);
			if (count1 == -1 || count2 == -1)
				break;
			int endIndex = count2 + (tagStart.length() + 1);
			String block = term.substring(count1, endIndex);
			data = block.substring(block.indexOf('>') + 1, block.lastIndexOf('<'));
			term = term.substring(endIndex);

			if (tagStart.equals(StringDecoder.decode(116170)) && tagEnd.equals(StringDecoder.decode(116175))) {
				StringTokenizer stt = new StringTokenizer(data, StringDecoder.decode(4400));
				while (stt.hasMoreTokens()) {

					String rcvdItem = stt.nextToken().trim();
					if (!receivedItems.contains(rcvdItem))
						receivedItems.add(rcvdItem);
				}
			}

			else if (tagStart.equals(StringDecoder.decode(116181)) && tagEnd.equals(StringDecoder.decode(116186))) {
				setFieldValues(data);
			}

			else if (tagStart.equals(StringDecoder.decode(116192)) && tagEnd.equals(StringDecoder.decode(116197))) {
				setInstances(data);
			}

			else if (tagStart.equals(StringDecoder.decode(116203)) && tagEnd.equals(StringDecoder.decode(116208))) {
				if (data.equals(StringDecoder.decode(32))) {
					autoRefresh2 = true;
				} else {
					autoRefresh2 = false;
				}
			} else if (tagStart.equals(StringDecoder.decode(116214)) && tagEnd.equals(StringDecoder.decode(116219))) {
				if (data.equals(StringDecoder.decode(32))) {
					hasPendingOrders = true;
				} else {
					hasPendingOrders = false;
				}
			} else if (tagStart.equals(StringDecoder.decode(116225)) && tagEnd.equals(StringDecoder.decode(116230))) {
				StringTokenizer stt = new StringTokenizer(data, StringDecoder.decode(4400));

				String start1 = stt.nextToken();

				if (StringDecoder.decode(40).equals(stt.nextToken())) {
					filterByDemat = true;
				}

				if (stt.hasMoreTokens() && StringDecoder.decode(32).equals(stt.nextToken())) {
					showLDUnitsValue = true;
				}

				if (stt.hasMoreTokens()) {
					if (stt.nextToken().equals(StringDecoder.decode(32))) {
						autoRefresh1 = true;
					} else {
						autoRefresh1 = false;
					}

				}

				if (start1.substring(0, 1).equals(
						StringDecoder.decode(40))) {
					closable = true;
				}

				if (start1.substring(1, 2).equals(
						StringDecoder.decode(40))) {
					orderFlag = true;
				}

				if (start1.substring(2, 3).equals(
						StringDecoder.decode(40))) {
					pivotFlag = true;
				}

				if (start1.substring(3, 4).equals(
						StringDecoder.decode(40))) {
					extraFlag = true;
				}
			} else if (tagStart.equals(StringDecoder.decode(116236)) && tagEnd.equals(StringDecoder.decode(116241))) {
				// Only every second token is kept.
				StringTokenizer stt = new StringTokenizer(data, StringDecoder.decode(4400));
				stt.nextToken();
				sourceCodes.add(stt.nextToken());
				stt.nextToken();
				sourceCodes.add(stt.nextToken());
			} else if (tagStart.equals(StringDecoder.decode(116247)) && tagEnd.equals(StringDecoder.decode(116252))) {
				if (!(data.startsWith(StringDecoder.decode(7322)))) {
					StringTokenizer stt = new StringTokenizer(data, StringDecoder.decode(4400));
					String exchangeID;
					while (stt.hasMoreTokens()) {
						exchangeID = stt.nextToken().trim();
						exchangeBanks.add(exchangeID);

					}

				}
			} else if (tagStart.startsWith(StringDecoder.decode(116258)) && tagEnd.startsWith(StringDecoder.decode(116263))) {
				StringTokenizer stt = new StringTokenizer(data, StringDecoder.decode(4400));
				while (stt.hasMoreTokens()) {
					String source = stt.nextToken().trim();
					if (!validCodes.contains(source))
						validCodes.add(source);
				}
			} else if (tagStart.equals(StringDecoder.decode(116269)) && tagEnd.equals(StringDecoder.decode(116274))) {
				if (data.equals(StringDecoder.decode(32))) {
					mouseFlag = true;
				} else {
					mouseFlag = false;
				}

			} else if (tagStart.startsWith(StringDecoder.decode(116280)) && tagEnd.startsWith(StringDecoder.decode(116285))) {
				banner = data;
			}
			else if (tagStart.startsWith(StringDecoder.decode(116291)) && tagEnd.startsWith(StringDecoder.decode(116296))) {
				StringTokenizer stt = new StringTokenizer(data, StringDecoder.decode(4400));
				while (stt.hasMoreTokens()) {
					enabledFeatures.add(stt.nextToken());

				}
			}

			if (enabledFeatures.contains(sessionID) || enabledFeatures.contains(StringDecoder.decode(4759))) {
				mode = StringDecoder.decode(107470);
			}
		}

	}

	protected static void loadSymbolData(boolean showMessage) {
		try {
			allSymbols.clear();
			activeSymbols2.clear();
			dayList.clear();
			equityList.clear();
			optionList.clear();
			symbolDataMap.clear();
			parseSymbolData(conInteractive.sendCommand(StringDecoder.decode(7618)));
			Collections.sort(allSymbols);
			Collections.sort(activeSymbols2);
			Collections.sort(dayList);
			Collections.sort(equityList);
			Collections.sort(optionList);
			refreshSymbolViews(1);
			if (showMessage) {
				JOptionPane.showMessageDialog(parentFrame, StringDecoder.decode(105077), StringDecoder.decode(89198), 1);
			}
		} catch (Exception e) {
			SDataStore.loggingService.logError(StringDecoder.decode(4404), e);
			if (showMessage) {
				JOptionPane.showMessageDialog(parentFrame, StringDecoder.decode(105115), StringDecoder.decode(5564), 0);
			}
		}
	}

	protected static void loadServerFlags() {
		try {
			serverInfo = conInteractive.sendCommand(StringDecoder.decode(108836));
			String reply = conInteractive.sendCommand(StringDecoder.decode(108842));
			String flag = new StringTokenizer(reply, StringDecoder.decode(4400)).nextToken();
			if (StringDecoder.decode(32).equalsIgnoreCase(flag)) {
				serverFlag = true;
			}
		} catch (Exception e) {
			SDataStore.loggingService.logError(StringDecoder.decode(4404), e);
			serverFlag = false;
		}
	}

	// Runs the cipher over the bytes and writes the result to the file.
	private static byte[] cryptToFile(int cipherMode, byte[] input, File file) throws Exception {
		try {
			BigInteger keyValue = new BigInteger(StringDecoder.decode(104600), 16);
			byte[] keyBytes = new byte[16];
			byte[] rawKey = keyValue.toByteArray();
			System.arraycopy(rawKey, 0, keyBytes, 0, Math.min(keyBytes.length, rawKey.length));
			SecretKeySpec spec = new SecretKeySpec(keyBytes, StringDecoder.decode(104610));
			Cipher cipher = Cipher.getInstance(StringDecoder.decode(104610));
			cipher.init(cipherMode, spec);
			byte[] output = cipher.doFinal(input);
			FileOutputStream stream = new FileOutputStream(file);
			stream.write(output);
			stream.close();
			return output;
		} catch (Exception e) {
			throw new Exception(StringDecoder.decode(104614), e);
		}
	}

	// Runs the cipher over the file's contents and returns a reader over the resulting text.
	private static BufferedReader cryptFileReader(int cipherMode, File file) throws Exception {
		try {
			BigInteger keyValue = new BigInteger(StringDecoder.decode(104600), 16);
			byte[] keyBytes = new byte[16];
			byte[] rawKey = keyValue.toByteArray();
			System.arraycopy(rawKey, 0, keyBytes, 0, Math.min(keyBytes.length, rawKey.length));
			SecretKeySpec spec = new SecretKeySpec(keyBytes, StringDecoder.decode(104610));
			Cipher cipher = Cipher.getInstance(StringDecoder.decode(104610));
			cipher.init(cipherMode, spec);
			FileInputStream stream = new FileInputStream(file);
			byte[] input = new byte[(int) file.length()];
			stream.read(input);
			byte[] output = cipher.doFinal(input);
			String text = new String(output);
			BufferedReader reader = new BufferedReader(new StringReader(text));
			stream.close();
			return reader;
		} catch (Exception e) {
			SDataStore.loggingService.logError(StringDecoder.decode(4404), e);
			throw new Exception(StringDecoder.decode(104614), e);
		}
	}

	private static void parseSymbolData(String myData) {

		try {
			StringTokenizer st = new StringTokenizer(myData, StringDecoder.decode(4402));
			StringTokenizer st2;
			packetAllSymbolData symbolData;

			while (st.hasMoreTokens()) {
				String data = st.nextToken();

				symbolData = new packetAllSymbolData();

				st2 = new StringTokenizer(data, StringDecoder.decode(4400));
				String symbol = st2.nextToken();
				String itype = st2.nextToken();
				String objString = st2.nextToken();
				String objValue = st2.nextToken();
				symbolData.symbol = objString;
				symbolData.isin = objValue;

				symbolData.name = st2.nextToken();
				symbolData.series = st2.nextToken();
				symbolData.expiry = st2.nextToken();

				symbolData.strike = st2.nextToken();
				symbolData.lotSize = Integer.parseInt(st2.nextToken());
				symbolData.tickSize = Integer.parseInt(st2.nextToken());

				symbolData.type = st2.nextToken();

				if (st2.hasMoreTokens()) {
					symbolData.exchange = st2.nextToken();
					symbolData.instrument = st2.nextToken();
				}

				lotSizeMap.put(symbol + StringDecoder.decode(4400) + itype, new Integer(symbolData.lotSize));

				if (!allSymbols.contains(symbol))
					allSymbols.add(symbol);

				if (itype.equals(StringDecoder.decode(98411))) {
					if (!activeSymbols2.contains(symbol))
						activeSymbols2.add(symbol);
				}

				else if (itype.equals(StringDecoder.decode(98424))) {
					if (!dayList.contains(symbol))
						dayList.add(symbol);
				}

				if (symbolData.name.equals(StringDecoder.decode(2351))) {
					if (!equityList.contains(symbol))
						equityList.add(symbol);
				}

				else if (!optionList.contains(symbol))
					optionList.add(symbol);

				String key = symbol + StringDecoder.decode(4400) + itype;
				symbolDataMap.put(key, symbolData);

				if (itype.equals(StringDecoder.decode(98411))) {
					symbolNameMap.put(objString + objValue, symbol);
				}
			}

		} catch (Exception e) {
			SDataStore.loggingService.logError(StringDecoder.decode(4404), e);
		}
	}

}
