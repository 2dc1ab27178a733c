package core;

import text.StringDecoder;
import com.zaldavia.util.loggers.Logger;

import core.constants.Constants;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import org.json.simple.JSONArray;

/**
 * Holds the loaded reference data as static, process-wide state. There is no lock around updates;
 * only existsMap is wrapped as a synchronized map, and the Vector and Hashtable fields synchronize
 * each call on their own.
 */
public class SDataStore {
    public static String clientId = null;
	public static String fileLabel = null;
	public static String addLabel = null;
	public static boolean initialized = true;
	protected static boolean enabled = true;
	public static boolean debugMode = false;
	public static boolean debug = false;
	public static HashMap symbolIndex = new HashMap();
	public static Vector sessionList = new Vector();
	public static Vector activeList = new Vector();
	public static HashMap commodityIndex = new LinkedHashMap();
	public static JSONArray cachedJson = null;
	public static JSONArray holdingsJson = null;
	public static JSONArray commodityArray = null;
	public static int mode2 = 0;
	public static DeskTradeFrame parentFrame;
	public static String dataFileName = StringDecoder.decode(647);
	protected static String backupDir = null;
	public static String fileYear = null;
	public static String exchange = null;
	public static String clientId2 = null;
	public static final ImageIcon appIcon = new ImageIcon((Toolkit.getDefaultToolkit()).getImage((DeskTradeFrame.class).getResource(StringDecoder.decode(1189))));
	protected static long lastModified = 0L;
	protected static String statusText = "";
	protected static String containsMarker = StringDecoder.decode(2145);
	protected static String containsKeyMarker = StringDecoder.decode(2157);
	protected static Hashtable attrByName = new Hashtable();
	protected static HashMap extraInfoMap = new HashMap();
	protected static HashMap timeMap = new HashMap();
	protected static HashMap commodityValues = new HashMap();
	protected static HashMap commodityIntValues = new HashMap();
	protected static HashMap accountMap = new HashMap();
	protected static HashMap balanceMap = new HashMap();
	protected static HashMap dateIndex = new HashMap();
	public static HashMap fundTypeMap = new HashMap(2500, 0.75F);
	protected static HashMap commodityData = new HashMap(2500, 0.75F);
	protected static HashMap entryValuesAlt = new HashMap(2500, 0.75F);
	public static Vector entryKeys = new Vector();
	protected static Vector indexNames = new Vector();
	protected static Vector indexKeys = new Vector();
	protected static Vector entryNames = new Vector();
	protected static Vector pendingItems = new Vector();
	protected static Vector pendingList = new Vector();
	protected static boolean flagged = false;
	public static Vector entryValuesAltList = new Vector();
	protected static Vector fileList = new Vector();
	protected static Vector commodityKeys = new Vector();
	protected static Vector callSymbols = new Vector();
	protected static Vector suffixList = new Vector();
	protected static Vector entryList = new Vector();
	public static Vector activeCodes = new Vector();
	public static Vector fontMap = new Vector();
	protected static Vector equalsList = new Vector();
	protected static Vector equalsIgnoreCaseList = new Vector();
	protected static Hashtable aliasMap = new Hashtable();
	protected static Map existsMap = Collections.synchronizedMap(new LinkedHashMap());
	protected static Vector bytesList = new Vector();
	protected static Vector equityNames = new Vector();
	protected static Vector dialogPanels = new Vector();
	protected static String dataPath2 = StringDecoder.decode(2349) + File.separatorChar;
	protected static Set sortedKeysA = new TreeSet();
	protected static Set optionNames = new TreeSet();
	protected static String minutesText = "";
	protected static Vector activeSymbols2 = new Vector();
	protected static Vector dayList = new Vector();
	/**
	 * Hashtable keeps its initial capacity as given and uses a default load factor of 0.75, so it
	 * first rehashes after 25000 * 0.75 = 18750 entries.
	 */
	public static Hashtable symbolData = new Hashtable(25000);
	public static Hashtable indexData = new Hashtable();
	protected static Hashtable nameTable = new Hashtable();
	protected static Hashtable symbolByCode = new Hashtable();
	public static Logger logger = null;
	public static String valueMarker = StringDecoder.decode(34);
	protected static ArrayList tokenList = new ArrayList();
	protected static Vector nextList = new Vector();
	protected static Vector indexList = new Vector();
	protected static Hashtable priceMap = new Hashtable();
	protected static String directoryMarker = StringDecoder.decode(34);
	private static String lengthText = "";
    public static HashMap fileMap=new HashMap();

	/**
	 * Loads one data file, picked by index 0..14, into the static tables. Each file name is a
	 * per-index prefix, then clientId2, exchange and fileYear, then a shared suffix. Any exception
	 * is logged here and not rethrown, so the caller cannot tell whether the load succeeded.
	 * Entries added before a failing line stay in the tables.
	 */
	private static void loadDataFile(int index) {
		try {
			String fileName = null;
			boolean foundPrimary = false;
			boolean foundInDir = false;
			boolean foundAlt = false;
			boolean needsRestore = false;
			// An index outside 0..14 leaves fileName null. new File(parent, null) then throws
			// NullPointerException, and the outer catch only logs it.
			if(index == 0) {
				fileName = StringDecoder.decode(104444) + clientId2 + exchange + fileYear + StringDecoder.decode(104450);
			} else if(index == 1) {
				fileName = StringDecoder.decode(-26885) + clientId2 + exchange + fileYear + StringDecoder.decode(104450);
			} else if(index == 2) {
				fileName = StringDecoder.decode(104455) + clientId2 + exchange + fileYear + StringDecoder.decode(104450);
			} else if(index == 3) {
				fileName = StringDecoder.decode(104460) + clientId2 + exchange + fileYear + StringDecoder.decode(104450);
			} else if(index == 4) {
				fileName = StringDecoder.decode(104473) + clientId2 + exchange + fileYear + StringDecoder.decode(104450);
			} else if(index == 5) {
				fileName = StringDecoder.decode(104485) + clientId2 + exchange + fileYear + StringDecoder.decode(104450);
			} else if(index == 6) {
				fileName = StringDecoder.decode(104495) + clientId2 + exchange + fileYear + StringDecoder.decode(104450);
			} else if(index == 7) {
				fileName = StringDecoder.decode(104504) + clientId2 + exchange + fileYear + StringDecoder.decode(104450);
			} else if(index == 8) {
				fileName = StringDecoder.decode(104513) + clientId2 + exchange + fileYear + StringDecoder.decode(104450);
			} else if(index == 9) {
				fileName = StringDecoder.decode(104526) + clientId2 + exchange + fileYear + StringDecoder.decode(104450);
			} else if(index == 10) {
				fileName = StringDecoder.decode(104539) + clientId2 + exchange + fileYear + StringDecoder.decode(104450);
			} else if(index == 11) {
				fileName = StringDecoder.decode(104549) + clientId2 + exchange + fileYear + StringDecoder.decode(104450);
			} else if(index == 12) {
				fileName = StringDecoder.decode(104561) + clientId2 + exchange + fileYear + StringDecoder.decode(104450);
			} else if(index == 13) {
				fileName = StringDecoder.decode(104572) + clientId2 + exchange + fileYear + StringDecoder.decode(104450);
			} else if(index == 14) {
				fileName = StringDecoder.decode(104580) + clientId2 + exchange + fileYear + StringDecoder.decode(104450);
			}
			File file = new File(dataPath2 + StringDecoder.decode(2858) + File.separatorChar, fileName);
			File altFile = null;
			// foundAlt is set only when the file exists at its expected path in the data
			// directory. That case takes priority, so the backup and scan lookups below never run
			// for it.
			if(file.exists()) {
    			logger.info((Object) (StringDecoder.decode(114638) + fileName));
				foundPrimary = true;
				foundAlt = true;
			}
			// The fallbacks run only when mode2 is non-zero. With mode2 == 0, a missing file loads
			// nothing.
			if(mode2 != 0 && !foundAlt) {
				// A null backupDir makes this constructor throw, which ends the load through the
				// outer catch.
				File altDir = new File(backupDir);
				if(altDir.exists() && altDir.isDirectory()) {
					altFile = new File(backupDir, fileName);
					if(altFile.exists()) {
            			logger.info((Object) (StringDecoder.decode(114660) + fileName));
						foundPrimary = true;
						needsRestore = true;
					}
				} else {
                    // no backup directory: fall back to any file in the data directory with the matching prefix
                    File[] fileArray = (new File(dataPath2 + StringDecoder.decode(2858) + File.separatorChar)).listFiles();
                    String fileName2 = null;
                    boolean restored = false;
                    // listFiles returns null when the directory cannot be listed, which also ends
                    // in the outer catch. If several files match, the last one in listing order
                    // wins, and that order is not defined. Index 3 has no prefix test here, so it
                    // is never found by this scan.
                    for (int idx = 0; idx < fileArray.length; idx++) {
                        fileName2 = fileArray[idx].getName();
                        if (fileName2.endsWith(StringDecoder.decode(104450))) {
                            if (fileName2.startsWith(StringDecoder.decode(104444)) && index == 0) {
                                file = fileArray[idx];
                                restored = true;
                            } else if (fileName2.startsWith(StringDecoder.decode(-26885)) && index == 1) {
                                file = fileArray[idx];
                                restored = true;
                            } else if (fileName2.startsWith(StringDecoder.decode(104455)) && index == 2) {
                                file = fileArray[idx];
                                restored = true;
                            } else if (fileName2.startsWith(StringDecoder.decode(104460)) && index == 3) {
                                file = fileArray[idx];
                                restored = true;
                            } else if (fileName2.startsWith(StringDecoder.decode(104473)) && index == 4) {
                                file = fileArray[idx];
                                restored = true;
                            } else if (fileName2.startsWith(StringDecoder.decode(104485)) && index == 5) {
                                file = fileArray[idx];
                                restored = true;
                            } else if (fileName2.startsWith(StringDecoder.decode(104495)) && index == 6) {
                                file = fileArray[idx];
                                restored = true;
                            } else if (fileName2.startsWith(StringDecoder.decode(104504)) && index == 7) {
                                file = fileArray[idx];
                                restored = true;
                            } else if (fileName2.startsWith(StringDecoder.decode(104513)) && index == 8) {
                                file = fileArray[idx];
                                restored = true;
                            } else if (fileName2.startsWith(StringDecoder.decode(104526)) && index == 9) {
                                file = fileArray[idx];
                                restored = true;
                            } else if (fileName2.startsWith(StringDecoder.decode(104539)) && index == 10) {
                                file = fileArray[idx];
                                restored = true;
                            } else if (fileName2.startsWith(StringDecoder.decode(104549)) && index == 11) {
                                file = fileArray[idx];
                                restored = true;
                            } else if (fileName2.startsWith(StringDecoder.decode(104561)) && index == 12) {
                                file = fileArray[idx];
                                restored = true;
                            } else if (fileName2.startsWith(StringDecoder.decode(115201)) && index == 13) {
                                file = fileArray[idx];
                                restored = true;
                            } else if (fileName2.startsWith(StringDecoder.decode(104580)) && index == 14) {
                                file = fileArray[idx];
                                restored = true;
                            }
                        }
                    }
                    // Here file points at the scanned file, so the read below uses it. A notice is
                    // shown for every index that has a scan match except 3.
                    if (restored) {
                        foundPrimary = true;
                        foundInDir = true;
                        if (index == 0) {
							JOptionPane.showMessageDialog(parentFrame, StringDecoder.decode(115211), StringDecoder.decode(114745), JOptionPane.INFORMATION_MESSAGE);
                        } else if (index == 1) {
							JOptionPane.showMessageDialog(parentFrame, StringDecoder.decode(115271), StringDecoder.decode(114745), JOptionPane.INFORMATION_MESSAGE);
                        } else if (index == 2) {
							JOptionPane.showMessageDialog(parentFrame, StringDecoder.decode(115333), StringDecoder.decode(114745), JOptionPane.INFORMATION_MESSAGE);
                        } else if (index == 4) {
							JOptionPane.showMessageDialog(parentFrame, StringDecoder.decode(115391), StringDecoder.decode(114745), JOptionPane.INFORMATION_MESSAGE);
                        } else if (index == 5) {
							JOptionPane.showMessageDialog(parentFrame, StringDecoder.decode(115457), StringDecoder.decode(114745), JOptionPane.INFORMATION_MESSAGE);
                        } else if (index == 6) {
							JOptionPane.showMessageDialog(parentFrame, StringDecoder.decode(115527), StringDecoder.decode(114745), JOptionPane.INFORMATION_MESSAGE);
                        } else if (index == 7) {
							JOptionPane.showMessageDialog(parentFrame, StringDecoder.decode(115599), StringDecoder.decode(114745), JOptionPane.INFORMATION_MESSAGE);
                        } else if (index == 8) {
							JOptionPane.showMessageDialog(parentFrame, StringDecoder.decode(115668), StringDecoder.decode(114745), JOptionPane.INFORMATION_MESSAGE);
                        } else if (index == 9) {
							JOptionPane.showMessageDialog(parentFrame, StringDecoder.decode(115737), StringDecoder.decode(114745), JOptionPane.INFORMATION_MESSAGE);
                        } else if (index == 10) {
							JOptionPane.showMessageDialog(parentFrame, StringDecoder.decode(115806), StringDecoder.decode(114745), JOptionPane.INFORMATION_MESSAGE);
                        } else if (index == 11) {
							JOptionPane.showMessageDialog(parentFrame, StringDecoder.decode(115871), StringDecoder.decode(114745), JOptionPane.INFORMATION_MESSAGE);
                        } else if (index == 12) {
							JOptionPane.showMessageDialog(parentFrame, StringDecoder.decode(115938), StringDecoder.decode(114745), JOptionPane.INFORMATION_MESSAGE);
                        } else if (index == 13) {
							JOptionPane.showMessageDialog(parentFrame, StringDecoder.decode(116015), StringDecoder.decode(114745), JOptionPane.INFORMATION_MESSAGE);
                        } else if (index == 14) {
							JOptionPane.showMessageDialog(parentFrame, StringDecoder.decode(116073), StringDecoder.decode(114745), JOptionPane.INFORMATION_MESSAGE);
                        }
                    }
                }
			}

			// Exactly one source is read. The primary path comes first, then a file matched by the
			// scan, then the backup copy in altFile.
			if(foundPrimary) {
				BufferedReader reader = null;
				String data = null;
				if(foundAlt) {
					reader = new BufferedReader(new FileReader(file));
					// Every index except 3 replaces the plain FileReader with openReader(2, ...).
					// Index 3 reads through the plain reader but has no parsing branch, so its
					// lines are read and skipped.
					if(index == 0 || index == 1 || index == 2 || index == 4 || index == 5 || index == 6 || index == 7 || index == 8 || index == 9 || index == 10 || index == 11 || index == 12 || index == 13 || index == 14) {
						reader = openReader(2, file);
					}
				} else if(foundInDir) {
					reader = new BufferedReader(new FileReader(file));
					if(index == 0 || index == 1 || index == 2 || index == 4 || index == 5 || index == 6 || index == 7 || index == 8 || index == 9 || index == 10 || index == 11 || index == 12 || index == 13 || index == 14) {
						reader = openReader(2, file);
					}
				} else {
					reader = new BufferedReader(new FileReader(altFile));
					if(index == 0 || index == 1 || index == 2 || index == 4 || index == 5 || index == 6 || index == 7 || index == 8 || index == 9 || index == 10 || index == 11 || index == 12 || index == 13 || index == 14) {
						reader = openReader(2, altFile);
					}
				}
				data = reader.readLine();
				StringTokenizer tk = null;
				packetAllIndexData aiData = null;
				packetAllSymbolData asData = null;
				// Reading stops at end of file or at the first blank or whitespace-only line.
				// Anything after a blank line is never loaded.
				while(data != null && data.trim().length() != 0) {
					// A missing required token raises NoSuchElementException, and a non-numeric
					// count raises NumberFormatException. Either one aborts the rest of the file.
					if(index == 0) {
						aiData = new packetAllIndexData();
						tk = new StringTokenizer(data, StringDecoder.decode(4400));
						String symbol = (String)tk.nextToken();
						String indexName = (String)tk.nextToken();
						aiData.indexName = indexName;
						if(!indexNames.contains(symbol)) {
							indexNames.add(symbol);
						}
						aiData.constituents = new Vector();
						while(tk.hasMoreTokens()) {
							aiData.constituents.add((String)tk.nextToken());
						}
						String key = symbol + StringDecoder.decode(4400) + indexName;
						indexData.put(key, aiData);
						tk = null;
						aiData = null;
						symbol = null;
						indexName = null;
						key = null;
					} else if(index == 1) {
						// Fields are positional: symbol, series name, code, ISIN, name, series,
						// expiry, strike, lot size, tick size and type. Exchange and instrument
						// follow as an optional pair, and if exchange is present, instrument must
						// be too.
						asData = new packetAllSymbolData();
						tk = new StringTokenizer(data, StringDecoder.decode(4400));
						String symbol = (String)tk.nextToken();
						String seriesName = tk.nextToken();
						String code = tk.nextToken();
						String isin = tk.nextToken();
						// The record's symbol field is filled from the code token, not from the
						// first token.
						asData.symbol = code;
						asData.isin = isin;
						asData.name = tk.nextToken();
						asData.series = tk.nextToken();
						asData.expiry = tk.nextToken();
						asData.strike = tk.nextToken();
						asData.lotSize = Integer.parseInt(tk.nextToken());
						asData.tickSize = Integer.parseInt(tk.nextToken());
						asData.type = tk.nextToken();
						if(tk.hasMoreTokens()) {
							asData.exchange = tk.nextToken();
							asData.instrument = tk.nextToken();
						}
						tk = null;
						// Each Vector.contains check keeps the list free of duplicates. It is a
						// linear scan, so loading n lines costs O(n^2) comparisons.
						if(!entryKeys.contains(symbol)) {
							entryKeys.add(symbol);
						}
						if(seriesName.equals(StringDecoder.decode(98411))) {
							if(!activeSymbols2.contains(symbol)) {
								activeSymbols2.add(symbol);
							}
						} else if(seriesName.equals(StringDecoder.decode(98424))) {
							if(!dayList.contains(symbol)) {
								dayList.add(symbol);
							}
						}
						if(asData.name.equals(StringDecoder.decode(2351))) {
							if(!equityNames.contains(symbol)) {
								equityNames.add(symbol);
							}
						} else {
							if(!dialogPanels.contains(symbol)) {
								dialogPanels.add(symbol);
							}
						}
						// A repeated symbol and series pair replaces the earlier record, while the
						// lists above keep their single entry.
						String key = symbol + StringDecoder.decode(4400) + seriesName;
						symbolData.put(key, asData);
						if(seriesName.equals(StringDecoder.decode(98411))) {
							symbolByCode.put(code + isin, symbol);
						}
						// priceMap is shared across several file types. Keys here are symbol plus
						// delimiter plus series, and the value is the lot size.
						priceMap.put(key, new Integer(asData.lotSize));
						key = null;
						symbol = null;
						seriesName = null;
						code = null;
						isin = null;
					} else if(index == 2) {
						// This file type splits on a different delimiter from index 0 and 1.
						tk = new StringTokenizer(data, StringDecoder.decode(5816));
						String name = (String)tk.nextToken();
						String dollarEscaped = escapeDollar(name);
						String status = null;
						// registerPrefixedKey is chosen by testing the escaped form but is passed
						// the raw name. registerCopy is chosen by testing the raw name.
						if(dollarEscaped.startsWith(StringDecoder.decode(5961))) {
							registerPrefixedKey(name);
						}
						// A name containing the marker is listed in its escaped form, and aliasMap
						// maps it back to the raw name.
						if(name.indexOf(StringDecoder.decode(11472)) != -1) {
							entryNames.add(dollarEscaped);
							aliasMap.put(dollarEscaped, name);
						} else {
							entryNames.add(name);
						}
						if(name.startsWith(StringDecoder.decode(5961))) {
							registerCopy(name, Constants.PREFIXED_ENTRY.getValue());
						}
						registerKey(name);
						fundTypeMap.put(dollarEscaped, (String)tk.nextToken());
						// The optional trailing fields are read strictly in order. A line that
						// stops early simply lacks all the later fields. Some maps are keyed by
						// the escaped name and others by the raw name.
						if(tk.hasMoreTokens()) {
							priceMap.put(name + StringDecoder.decode(4855), new Integer(tk.nextToken()));
						}
						if(tk.hasMoreTokens()) {
							attrByName.put(name, (String)tk.nextToken());
						}
						if(tk.hasMoreTokens()) {
							extraInfoMap.put(dollarEscaped, (String)tk.nextToken());
						}
						if(tk.hasMoreTokens()) {
							commodityValues.put(dollarEscaped, (String)tk.nextToken());
						}
						if(tk.hasMoreTokens()) {
							// A non-numeric token is skipped here but still consumed, so the
							// status and account fields after it stay aligned.
							try {
								commodityIntValues.put(dollarEscaped, Integer.parseInt(tk.nextToken()));
							} catch(Exception e) {
							}
						}
						if(tk.hasMoreTokens()) {
							status = (String)tk.nextToken();
							balanceMap.put(dollarEscaped, status);
						}
						if(tk.hasMoreTokens()) {
							accountMap.put(dollarEscaped, (String)tk.nextToken());
						}
						if(status != null) {
							if(status.equalsIgnoreCase(StringDecoder.decode(32))) {
								registerNext(name);
							}
						}
						name = null;
						dollarEscaped = null;
					} else if(index == 4) {
						// These are sets, so adding the same constants on every line leaves one
						// copy of each.
						sortedKeysA.add(StringDecoder.decode(20742));
						sortedKeysA.add(StringDecoder.decode(5822));
						optionNames.add(StringDecoder.decode(20742));
						tk = new StringTokenizer(data, StringDecoder.decode(5816));
						packetCommodity co = new packetCommodity();
						// The record layout depends on the symbol: for the symbols checked below,
						// extra tick size, price, high or exchange fields are present. Every pass
						// overwrites the same co, so if a line holds several groups, only the last
						// one is stored.
						while(tk.hasMoreTokens()) {
							co.symbol = (String)tk.nextToken();
							co.series = (String)tk.nextToken();
							co.lotSize = Integer.parseInt(tk.nextToken());
							co.expiry = (String)tk.nextToken();
							if(StringDecoder.decode(20760).equals(co.symbol)) {
								co.tickSize = Integer.parseInt(tk.nextToken());
							}
							co.instrument = (String)tk.nextToken();
							if(StringDecoder.decode(20756).equals(co.symbol)) {
								co.price = Float.parseFloat(tk.nextToken());
							}
							co.openQty = Integer.parseInt(tk.nextToken());
							if(StringDecoder.decode(20760).equals(co.symbol)) {
								co.high = Float.parseFloat(tk.nextToken());
							}
							co.volume = Integer.parseInt(tk.nextToken());
							co.openInterest = Integer.parseInt(tk.nextToken());
							if(StringDecoder.decode(20760).equals(co.symbol)) {
								co.exchange = (String)tk.nextToken();
							}
							co.trades = Integer.parseInt(tk.nextToken());
						}
						// Both maps below use the escaped series as the key, even when it has no
						// marker and the lists store the raw series.
						String expiry = escapeDollar(co.series);
						if(co.series.indexOf(StringDecoder.decode(11472)) != -1) {
							if(StringDecoder.decode(20756).equalsIgnoreCase(co.symbol)) {
								commodityKeys.add(expiry);
							} else if(StringDecoder.decode(20760).equalsIgnoreCase(co.symbol)) {
								callSymbols.add(expiry);
							}
							aliasMap.put(expiry, co.series);
						} else {
							if(StringDecoder.decode(20756).equalsIgnoreCase(co.symbol)) {
								commodityKeys.add(co.series);
							} else if(StringDecoder.decode(20760).equalsIgnoreCase(co.symbol)) {
								callSymbols.add(co.series);
							}
						}
						commodityData.put(co.symbol + StringDecoder.decode(4400) + expiry, co);
						// The key order here, series then symbol, is the reverse of
						// commodityData's key, and the value is the trade count.
						priceMap.put(expiry + StringDecoder.decode(4400) + co.symbol, new Integer(co.trades));
						expiry = null;
					} else if(index == 5) {
						// Same line layout as index 0, but results go to nameTable and indexKeys.
						// The symbol goes to activeCodes or fontMap depending on the index name.
						aiData = new packetAllIndexData();
						tk = new StringTokenizer(data, StringDecoder.decode(4400));
						String symbol = (String)tk.nextToken();
						String indexName = (String)tk.nextToken();
						aiData.indexName = indexName;
						{
							if(StringDecoder.decode(20756).equals(indexName)) {
								if(!activeCodes.contains(symbol)) {
									activeCodes.add(symbol);
								}
							} else {
								if(!fontMap.contains(symbol)) {
									fontMap.add(symbol);
								}
							}
						}
						if(!indexKeys.contains(symbol)) {
							indexKeys.add(symbol);
						}
						aiData.constituents = new Vector();
						while(tk.hasMoreTokens()) {
							aiData.constituents.add((String)tk.nextToken());
						}
						String key = symbol + StringDecoder.decode(4400) + indexName;
						nameTable.put(key, aiData);
						tk = null;
						aiData = null;
						symbol = null;
						indexName = null;
						key = null;
					} else if(index == 6) {
						tk = new StringTokenizer(data, StringDecoder.decode(5816));
						String indx = (String)tk.nextToken();
						String dollarEscaped = escapeDollar(indx);
						if(dollarEscaped.startsWith(StringDecoder.decode(5961))) {
							registerPrefixedIndex(dollarEscaped);
						}
						if(indx.indexOf(StringDecoder.decode(11472)) != -1) {
							entryValuesAltList.add(dollarEscaped);
							aliasMap.put(dollarEscaped, indx);
						} else {
							entryValuesAltList.add(indx);
						}
						// The second field is required. The lot count, time and date fields after
						// it are optional and positional.
						entryValuesAlt.put(dollarEscaped, (String)tk.nextToken());
						if(tk.hasMoreTokens()) {
							priceMap.put(indx + StringDecoder.decode(4855), new Integer(tk.nextToken()));
						}
						if(tk.hasMoreTokens()) {
							timeMap.put(dollarEscaped, (String)tk.nextToken());
						}
						if(tk.hasMoreTokens()) {
							dateIndex.put(indx, (String)tk.nextToken());
						}
						indx = null;
						dollarEscaped = null;
					} else if(index == 7) {
						tk = new StringTokenizer(data, StringDecoder.decode(4400));
						String fValue = (String)tk.nextToken();
						String dollarEscaped = escapeDollar(fValue);
						if(fValue.indexOf(StringDecoder.decode(11472)) != -1) {
							fileList.add(dollarEscaped);
							aliasMap.put(dollarEscaped, fValue);
						} else {
							fileList.add(fValue);
						}
						fValue = null;
						dollarEscaped = null;
					} else if(index == 8) {
						// Lines for indexes 8 to 14 are parsed by the helpers. Index 8 and 9 share
						// one parser, told apart by the flag.
						loadEntryLine(data, true);
					} else if(index == 9) {
						loadEntryLine(data, false);
					} else if(index == 10) {
						loadSettingLine(data);
					} else if(index == 11) {
						loadEquityLine(data);
					} else if(index == 12) {
						loadBytesLine(data);
					} else if(index == 13) {
						loadClearLine(data);
					} else if(index == 14) {
						loadContainsKeyLine(data);
					}
					data = reader.readLine();
					aiData = null;
					asData = null;
					tk = null;
				}
				reader.close();
				data = null;
				aiData = null;
				asData = null;
				tk = null;
			}
			if(mode2 != 0) {
				// copy the file found in the backup directory into the data directory
				if(needsRestore && !foundAlt) {
					// Only a file taken from the backup directory, with nothing at the primary
					// path, is copied back to the primary path. backupFile runs first, and the
					// copy happens after parsing, so this load used the backup file directly.
					backupFile(dataPath2 + StringDecoder.decode(2858) + File.separatorChar, index);
					InputStream in = new FileInputStream(altFile);
					OutputStream out = new FileOutputStream(file);
					byte buf[] = new byte[1024];
					int len;
					// read returns -1 at end of stream. Testing > 0 ends the loop there, and only
					// the len bytes actually read are written.
					while((len = in.read(buf)) > 0) {
						out.write(buf, 0, len);
					}
					in.close();
					out.close();
					in = null;
					out = null;
				}
			}
		} catch(Exception e) {
			// Every failure path ends here: null paths, a missing directory, malformed lines and
			// I/O errors. Whatever was loaded before the failure stays in place.
			logger.error(StringDecoder.decode(4404), e);
		}
	}//loadDataFile


}
