package core;

import com.zaldavia.util.loggers.Logger;
import java.awt.Toolkit;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import text.StringDecoder;

import org.json.simple.JSONArray;

// Holds the in-memory caches of server data, the routines that fetch and reload them,
// and the date-range checks they rely on.
@SuppressWarnings({"unchecked","static-access"})
public class SDataStore {
	public static String clientId = null;
	public static String fileLabel   = null;
	protected static boolean enabled = true;
	public static boolean debugMode    = false;
	public static boolean debug    = false;

	public static HashMap symbolIndex = new HashMap();
	public static Vector sessionList=new Vector();
	public static Vector activeList=new Vector();
	// Declared as HashMap but built as LinkedHashMap, so iteration follows insertion order.
	public static HashMap commodityIndex = new LinkedHashMap();


	public static JSONArray cachedJson=null;

	// Declaring a new DeskTradeFrame variable
	public static DeskTradeFrame parentFrame;

	// Declaring a new String variable with access specifier public
	public static String dataFileName=StringDecoder.decode(647);
	protected static String lastError = null;

	// Declaring a new String variable with access specifier protected
	protected static String extraText = null;
	public static final ImageIcon mainIcon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(DeskTradeFrame.class.getResource(StringDecoder.decode(1265))));

	public static final ImageIcon altIcon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(DeskTradeFrame.class.getResource(StringDecoder.decode(1352))));

	protected static String presetText = StringDecoder.decode(1383);
	protected static String presetLabel = StringDecoder.decode(2075);
	protected static boolean loadedFlag = false;

	protected static long lastTime = 0L;
	public static boolean hasPendingOrders = false;
	public static boolean autoRefresh2 = false;

	protected static String currentText = "";
	public static String labelText = StringDecoder.decode(2122);

	protected static String keyText = StringDecoder.decode(2145);
	protected static String mapKeyText = StringDecoder.decode(2157);
	// A capacity of 2500 rounds up to 4096 buckets, so about 3072 entries (4096 × 0.75) fit before
	// a rehash. Insertion order is kept.
	protected static LinkedHashMap bseFnoData = new LinkedHashMap(2500, 0.75F);
	protected static LinkedHashMap bseFnoIndexes = new LinkedHashMap(2500, 0.75F);
	protected static LinkedHashMap filteredItemMap = new LinkedHashMap(2500, 0.75F);
	protected static LinkedHashMap channelMap = new LinkedHashMap();
	protected static LinkedHashMap groupMapB = new LinkedHashMap();
	protected static LinkedHashMap bucketMap = new LinkedHashMap();
	protected static LinkedHashMap groupMapD = new LinkedHashMap();
	protected static LinkedHashMap auxMap = new LinkedHashMap();
	protected static Vector indexKeys = new Vector();
	protected static Vector listItems = new Vector();
	protected static Vector orderItems = new Vector();
	protected static Vector filteredItems = new Vector();
	protected static Vector filteredElements = new Vector();
	public static List primaryTokens = new LinkedList();
	public static List alertList = new LinkedList();
	public static List exitList = new LinkedList();
	public static List archiveList = new LinkedList();
	protected static Vector commodityKeys = new Vector();
	protected static Vector callSymbols = new Vector();
	protected static Vector baseCodes = new Vector();
	protected static Vector detailCodes = new Vector();
	protected static Vector dialogList = new Vector();
	protected static Vector joinedItems = new Vector();
	protected static Vector chartSeries = new Vector();
	protected static Vector accountList = new Vector();
	protected static Vector axisLabels = new Vector();
	protected static Vector trailingItems = new Vector();
	protected static Vector columnWidths = new Vector();
	protected static Vector headerCells = new Vector();
	protected static Vector entryItems = new Vector();
	protected static Vector cellValues = new Vector();
	protected static Vector cellRenderers = new Vector();
	protected static Vector cellEditors = new Vector();
	protected static Vector listNames = new Vector();
	protected static Vector filterRules = new Vector();
	protected static Vector pendingCodes = new Vector();
	public static Vector activeCodes = new Vector();
	public static Vector fontMap = new Vector();
	public static Map navModels = new LinkedHashMap();
	public static Map optionMap2 = new LinkedHashMap();
	public static Map marketMap = new LinkedHashMap();
	// A TreeSet keeps names sorted and unique, so elements must be mutually comparable and null is
	// rejected.
	public static Set amcSet = new TreeSet();
	public static Set amcSetAlt = new TreeSet();
	protected static Set symbolSet = new HashSet(30);
	protected static boolean releaseFlag = false;
	protected static boolean fetchFlag = false;
	protected static boolean framesShown = false;
	protected static QReaderThread readerThread = new QReaderThread();
	protected static Vector pendingItems = new Vector();
	protected static Vector paneItems = new Vector();
	protected static boolean dateChecked = false;
	protected static boolean toolkitReady;
	protected static Hashtable addressTable = new Hashtable();
	protected static Set sortedCodes = new TreeSet();
	protected static Set sortedNames = new TreeSet();
	protected static LinkedHashMap groupDetails = new LinkedHashMap();
	protected static LinkedHashMap headerDetails = new LinkedHashMap();
	protected static HashMap indexTable = new HashMap();
	protected static HashMap extraIndexMap = new HashMap();
	protected static Hashtable indexPackets = new Hashtable();
	// This starts null, and every catch block here calls it, so it must be assigned before any of
	// these methods meets an error.
	public static Logger logger = null;
	public static int maxCount = 30;
	protected static Hashtable orderDetailTable = new Hashtable();
	protected static Hashtable typedOrderTable = new Hashtable();
	protected static Hashtable symbolsByExchange = new Hashtable();
	protected static Hashtable fillDetailTable = new Hashtable();
	protected static Hashtable typedFillTable = new Hashtable();
	protected static LinkedHashMap dailySips = new LinkedHashMap();
	protected static LinkedHashMap listDetails = new LinkedHashMap();
	public static Map keyValueMap = new LinkedHashMap();
	private static String optionResponse = "";
	private static String symbolResponse = "";

	// True when the first date lies between the other two, both ends included. Only the first 10
	// characters of txt1 and the first 11 of txt2 and txt3 are read, so shorter strings throw
	// StringIndexOutOfBoundsException, which is not caught. A ParseException is logged and gives
	// false.
	public static boolean isDateWithinRangeShort(String txt1,String txt2,String txt3)
	{
		// SimpleDateFormat is not thread-safe, so each call builds its own formatters instead of
		// sharing static ones.
		SimpleDateFormat sdf1 = new SimpleDateFormat(StringDecoder.decode(2386));
		SimpleDateFormat sdf2 = new SimpleDateFormat(StringDecoder.decode(20145));
		Date date = null,dateMin= null,dateMax= null;
		txt1 = txt1.substring(0,10);
		txt2 = txt2.substring(0,11);
		txt3 = txt3.substring(0,11);
		try 
		{
		date = sdf1.parse(txt1);
		dateMin = sdf2.parse(txt2);
		dateMax = sdf2.parse(txt3);
		// Date.compareTo returns -1, 0 or 1, so the product is negative only outside the span.
		// Before min gives -1×1 = -1 and after max gives 1×-1 = -1, while equal to either bound
		// gives 0 and passes. If dateMin is later than dateMax, dates between the two still pass.
		if (date.compareTo(dateMin)*dateMax.compareTo(date)<0)
		{
			return false;
		}
		return true;
		}
		catch (ParseException e) {
		    logger.error(StringDecoder.decode(4404), e);
		    return  false;
		}
		
	}

	// True when txt1 is the same as or later than txt2; the two strings are read with different
	// formats. Unparseable input is logged and gives false, and other exceptions propagate to the
	// caller.
	public static boolean isDateOnOrAfter(String txt1,String txt2)
	{
		SimpleDateFormat sdf1 = new SimpleDateFormat(StringDecoder.decode(85151));
		SimpleDateFormat sdf2 = new SimpleDateFormat(StringDecoder.decode(85170));
		Date date = null,dateMin= null;
		try {
			date = sdf1.parse(txt1);
			dateMin = sdf2.parse(txt2);
			if (date.compareTo(dateMin)<0)
			{
				return false;
			}
			return true;
			}
			catch (ParseException e) {
			    logger.error(StringDecoder.decode(4404), e);
			    return  false;
			}
		
	}
	

	// Same inclusive between-check as isDateWithinRangeShort, but on the whole strings and with
	// the formats of isDateOnOrAfter, so there is no length precondition.
	public static boolean isDateWithinRange(String txt1,String txt2,String txt3) 
	{
	
	SimpleDateFormat sdf1 = new SimpleDateFormat(StringDecoder.decode(85151));
	SimpleDateFormat sdf2 = new SimpleDateFormat(StringDecoder.decode(85170));
	Date date = null,dateMin= null,dateMax= null;
	try {
		date = sdf1.parse(txt1);
		dateMin = sdf2.parse(txt2);
		dateMax = sdf2.parse(txt3);
		if (date.compareTo(dateMin)*dateMax.compareTo(date)<0)
		{
			return false;
		}
		return true;
		}
		catch (ParseException e) {
		    logger.error(StringDecoder.decode(4404), e);
		    return  false;
		}
	
	} 

	// Records an order under its type/exchange key; the side decides the suffix of the detail key.
	public static void storeOrder(String type,String exchange,String symbol,
						   String buyOrSell,String corpOrRetail,int qty,
							String filledOrRejectedOrCancelled,	  String fillPrice,String orderId)
	{
			// There is one symbol list per type+exchange key, and a symbol is added once however
			// many orders arrive for it.
			Vector sv = (Vector)symbolsByExchange.get(type + StringDecoder.decode(4400) + exchange);
			if(sv == null) {
				sv = new Vector();
			}

			if(!sv.contains(symbol)) {
				sv.addElement(symbol);
			}


			symbolSet.add(symbol);

			symbolsByExchange.put(type + StringDecoder.decode(4400) + exchange , sv);
			// Orders whose type has this prefix are keyed without quantity or status, so a later
			// order for the same symbol replaces the earlier entry.
			if(type.startsWith(StringDecoder.decode(5818))){
				typedOrderTable.put(type + StringDecoder.decode(4400) + exchange + StringDecoder.decode(4400) + symbol,
							buyOrSell + StringDecoder.decode(4402) + corpOrRetail + StringDecoder.decode(4402) + fillPrice + StringDecoder.decode(4402) + orderId);
			}else{
				// The suffix comes from filledOrRejectedOrCancelled, compared ignoring case, not
				// from buyOrSell. The key also carries qty, so orders differing only in quantity
				// are kept apart. The value fields, in order, are buyOrSell, corpOrRetail,
				// fillPrice and orderId.
				String dapa = StringDecoder.decode(10630).equalsIgnoreCase(filledOrRejectedOrCancelled) ? StringDecoder.decode(5636) : StringDecoder.decode(5641);
				orderDetailTable.put(type + StringDecoder.decode(4400) + exchange + StringDecoder.decode(4400) + symbol + StringDecoder.decode(4400) + qty + StringDecoder.decode(4400) + dapa,
							buyOrSell + StringDecoder.decode(4402) + corpOrRetail + StringDecoder.decode(4402) + fillPrice + StringDecoder.decode(4402) + orderId);
			}
		}
	// Every '$' becomes '-', so "AB$C" returns "AB-C".
	protected static String escapeDollar(String symbol) {
		symbol = symbol.replace('$','-');
		return symbol;
	
	}


	// Records a fill under its type/exchange key; the side decides the suffix of the detail key.
	public static void storeFill(String type,String exchange,String symbol,
						   String buyOrSell,String corpOrRetail,int qty,
						   String filledOrRejectedOrCancelled,	  String fillTime,
						   String fillPrice,String orderId,String fillId,String remarks)
						   
	{
		   Vector sv = null;
		   if(sv == null) {
			   sv = new Vector();
		   }

		   if(!sv.contains(symbol)) {
			   sv.addElement(symbol);
		   }

		   symbolSet.add(symbol);
		   // As in storeOrder, prefixed types are keyed by type, exchange and symbol only, so the
		   // latest fill per symbol wins. The value fields, in order, are buyOrSell, corpOrRetail,
		   // fillTime, fillPrice, orderId and fillId.
		   if(type.startsWith(StringDecoder.decode(5818))){
			   typedFillTable.put(type + StringDecoder.decode(4400) + exchange + StringDecoder.decode(4400) + symbol,
						   buyOrSell + StringDecoder.decode(4402) + corpOrRetail + StringDecoder.decode(4402) + fillTime + 
							StringDecoder.decode(4402) + fillPrice + StringDecoder.decode(4402) + orderId + StringDecoder.decode(4402) +
						   fillId);
		   }else{
			   // This uses the same status-based suffix as storeOrder, and identical keys
			   // overwrite.
			   String dapa = StringDecoder.decode(10630).equalsIgnoreCase(filledOrRejectedOrCancelled) ? StringDecoder.decode(5636) : StringDecoder.decode(5641);
			   fillDetailTable.put(type + StringDecoder.decode(4400) + exchange + StringDecoder.decode(4400)	+ symbol + StringDecoder.decode(4400) + qty + StringDecoder.decode(4400) + dapa,
						   buyOrSell + StringDecoder.decode(4402) + corpOrRetail + StringDecoder.decode(4402) + fillTime +
						 StringDecoder.decode(4402) +	fillPrice + StringDecoder.decode(4402) + orderId + StringDecoder.decode(4402) + fillId);
		   }
	}

	// The cache is cleared before the request, so if sending or parsing fails it stays empty or
	// partly filled rather than keeping old data. markUpdated runs only after a full parse.
	// Dialogs appear only when promptUser is set, and errors are always logged.
	protected static void reloadLists(boolean promptUser) {
		try {
			listItems.clear();
			listDetails.clear();
			parseLists(conInteractive.sendCommand(StringDecoder.decode(105069)));
			markUpdated(2);
			if (promptUser) {
				JOptionPane.showMessageDialog(parentFrame, StringDecoder.decode(104831), StringDecoder.decode(89198), JOptionPane.INFORMATION_MESSAGE);
			}
		} catch (Exception e) {
			logger.error(StringDecoder.decode(4404), e);
			if (promptUser) {
				JOptionPane.showMessageDialog(parentFrame, StringDecoder.decode(104871), StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	protected static void reloadOrders(boolean promptUser) {
		try {
			orderItems.clear();
			parseOrders(conInteractive.sendCommand(StringDecoder.decode(7684)));
			markUpdated(10);
			if (promptUser) {
				JOptionPane.showMessageDialog(parentFrame, StringDecoder.decode(104831), StringDecoder.decode(89198), JOptionPane.INFORMATION_MESSAGE);
			}
		} catch (Exception e) {
			logger.error(StringDecoder.decode(4404), e);
			if (promptUser) {
				JOptionPane.showMessageDialog(parentFrame, StringDecoder.decode(104921), StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	protected static void reloadBseFnoData(boolean promptUser) {
		try {
			bseFnoData.clear();
			parseBseFnoData(conInteractive.sendCommand(StringDecoder.decode(7672)));
			markUpdated(8);
			if (promptUser) {
				JOptionPane.showMessageDialog(parentFrame, StringDecoder.decode(114996), StringDecoder.decode(89198), JOptionPane.INFORMATION_MESSAGE);
			}
		} catch (Exception e) {
			logger.error(StringDecoder.decode(4404), e);
			if (promptUser) {
				JOptionPane.showMessageDialog(parentFrame, StringDecoder.decode(115051), StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	// With neither autoRefresh2 nor hasPendingOrders set, nothing is sent and itemList keeps its
	// initial value. The three caches then stay empty and the parser is skipped. Each flag
	// combination picks its own request suffix.
	protected static void reloadFilteredItems(boolean promptUser, String orderType) {
		try {
			String itemList = StringDecoder.decode(80892);
			filteredItems.clear();
			filteredElements.clear();
			filteredItemMap.clear();
			if (autoRefresh2 && hasPendingOrders) {
				itemList = conInteractive.sendCommand(StringDecoder.decode(85188) + orderType + StringDecoder.decode(-19637));
			} else if (autoRefresh2) {
				itemList = conInteractive.sendCommand(StringDecoder.decode(85188) + orderType + StringDecoder.decode(4855));
			} else if (hasPendingOrders) {
				itemList = conInteractive.sendCommand(StringDecoder.decode(85188) + orderType + StringDecoder.decode(4860));
			}
			if (!itemList.equals(StringDecoder.decode(80892))) {
				parseFilteredItems(itemList);
			}
		} catch (Exception e) {
			logger.error(StringDecoder.decode(4404), e);
			if (promptUser) {
				JOptionPane.showMessageDialog(parentFrame, StringDecoder.decode(85195), StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	// Nothing is cleared here and no markUpdated is recorded; what replaces the existing config is
	// left to the parser.
	protected static void reloadConfigData(boolean promptUser) {
		try {
			parseConfigData(conInteractive.sendCommand(StringDecoder.decode(115117)));
			if (promptUser) {
				JOptionPane.showMessageDialog(parentFrame, StringDecoder.decode(115123), StringDecoder.decode(89198), JOptionPane.INFORMATION_MESSAGE);
			}
		} catch (Exception e) {
			logger.error(StringDecoder.decode(4404), e);
			if (promptUser) {
				JOptionPane.showMessageDialog(parentFrame, StringDecoder.decode(115163), StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	// Failures are only logged, and there is no promptUser path.
	protected static void reloadAddressData() {
		try {
			parseAddressData(conInteractive.sendCommand(StringDecoder.decode(115111)));
		} catch (Exception e) {
			logger.error(StringDecoder.decode(4404), e);
		}
	}

	// There is no try/catch here, so a failed request or a malformed record propagates to the
	// caller after keyValueMap has already been cleared.
	protected static void loadIdMap() {
		keyValueMap.clear();
		parseIdMap(conInteractive.sendCommand(StringDecoder.decode(7696)));
		markUpdated(12);
	}

	// Records are split on one separator and fields on another, and only the first two fields are
	// used. A record with fewer than two fields throws NoSuchElementException, and the entries
	// added so far are kept. Repeated keys keep the last value, and empty input adds nothing.
	protected static void parseIdMap(String rawData) {
		StringTokenizer outerTokenizer = new StringTokenizer(rawData, StringDecoder.decode(4402));
		while (outerTokenizer.hasMoreTokens()) {
			StringTokenizer entryTokenizer = new StringTokenizer(outerTokenizer.nextToken().toString(), StringDecoder.decode(4400));
			String key = entryTokenizer.nextToken();
			String value = entryTokenizer.nextToken();
			keyValueMap.put(key, value);
			entryTokenizer = null;
		}
		outerTokenizer = null;
	}

	protected static void reloadNavData(boolean promptUser) {
		try {
			navModels.clear();
			amcSet.clear();
			parseNavData(conInteractive.sendCommand(StringDecoder.decode(7690)));
			markUpdated(11);
			if (promptUser) {
				// The dashboard refresh runs only on user-requested reloads, only when the
				// dashboard exists, and before the modal dialog.
				if (parentFrame.mfDashBoard != null)
					parentFrame.mfDashBoard.refreshData();
				JOptionPane.showMessageDialog(parentFrame, StringDecoder.decode(104655), StringDecoder.decode(89198), JOptionPane.INFORMATION_MESSAGE);
			}
		} catch (Exception e) {
			logger.error(StringDecoder.decode(4404), e);
			if (promptUser) {
				JOptionPane.showMessageDialog(parentFrame, StringDecoder.decode(104694), StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	// marketMap is never cleared, so entries for different scheme prefixes accumulate and loading
	// a prefix again overwrites matching keys.
	public static void loadMarketEntries(String schemePrefix) {
		try {
			String rawData = conInteractive.sendCommand(StringDecoder.decode(69488) + schemePrefix);
			// This response marks a failed lookup: the user is told, the prefix is kept in
			// lastFailedScheme and nothing is stored. The response tested next means there are no
			// entries to add.
			if (rawData.equalsIgnoreCase(StringDecoder.decode(40))) {
				JOptionPane.showMessageDialog(parentFrame, StringDecoder.decode(11077) + schemePrefix, StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
				MFDashBoardForPIBClient.lastFailedScheme = schemePrefix;
				return;
			} else if (!rawData.equalsIgnoreCase(StringDecoder.decode(34))) {
				StringTokenizer outerTokenizer = new StringTokenizer(rawData, StringDecoder.decode(4402));
				while (outerTokenizer.hasMoreTokens()) {
					String entry = outerTokenizer.nextToken();
					// The key is the prefix plus the text before the entry's first field
					// separator. An entry without that separator makes indexOf return -1 and
					// substring throw; the exception is logged and earlier entries are kept.
					marketMap.put(schemePrefix + StringDecoder.decode(5391) + entry.substring(0, entry.indexOf(StringDecoder.decode(4400))), entry);
				}
			}
		} catch (Exception e) {
			logger.error(StringDecoder.decode(4404), e);
		}
	}

	// Unlike symbolResponse, the raw response stays in optionResponse after parsing.
	protected static void reloadOptionData(boolean promptUser) {
		try {
			optionMap2.clear();
			amcSetAlt.clear();
			optionResponse = conInteractive.sendCommand(StringDecoder.decode(7702));
			parseOptionData(optionResponse);
			markUpdated(13);
			if (promptUser) {
				if (parentFrame.mfDashBoard != null)
					parentFrame.mfDashBoard.refreshData();
				JOptionPane.showMessageDialog(parentFrame, StringDecoder.decode(104655), StringDecoder.decode(89198), JOptionPane.INFORMATION_MESSAGE);
			}
		} catch (Exception e) {
			logger.error(StringDecoder.decode(4404), e);
			if (promptUser) {
				JOptionPane.showMessageDialog(parentFrame, StringDecoder.decode(104694), StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	// The response needs at least four records in fixed order: primary tokens, exit list, alert
	// list, archive list, with exit before alert. Further records are ignored. A missing record
	// throws NoSuchElementException, which is logged and leaves the later lists empty. sendCommand
	// sits outside the try, so its failures reach the caller and leave the lists untouched.
	protected static void loadTokenLists() {
		String rawData = conInteractive.sendCommand(StringDecoder.decode(115105));
		try {
			StringTokenizer outerTokenizer = new StringTokenizer(rawData, StringDecoder.decode(4402));
			StringTokenizer entryTokenizer;

			primaryTokens.clear();
			alertList.clear();
			exitList.clear();
			archiveList.clear();

			entryTokenizer = new StringTokenizer(outerTokenizer.nextToken(), StringDecoder.decode(4400));
			while (entryTokenizer.hasMoreTokens()) {
				primaryTokens.add(entryTokenizer.nextToken());
			}
			entryTokenizer = null;

			entryTokenizer = new StringTokenizer(outerTokenizer.nextToken(), StringDecoder.decode(4400));
			while (entryTokenizer.hasMoreTokens()) {
				exitList.add(entryTokenizer.nextToken());
			}
			entryTokenizer = null;

			entryTokenizer = new StringTokenizer(outerTokenizer.nextToken(), StringDecoder.decode(4400));
			while (entryTokenizer.hasMoreTokens()) {
				alertList.add(entryTokenizer.nextToken());
			}
			entryTokenizer = null;

			entryTokenizer = new StringTokenizer(outerTokenizer.nextToken(), StringDecoder.decode(4400));
			while (entryTokenizer.hasMoreTokens()) {
				archiveList.add(entryTokenizer.nextToken());
			}
			entryTokenizer = null;

			outerTokenizer = null;
		} catch (Exception e) {
			logger.error(StringDecoder.decode(4404), e);
		}
	}

	protected static void reloadBseFnoIndexes(boolean promptUser) {
		try {
			bseFnoIndexes.clear();
			parseBseFnoIndexes(conInteractive.sendCommand(StringDecoder.decode(7678)));
			markUpdated(9);
			if (promptUser) {
				JOptionPane.showMessageDialog(parentFrame, StringDecoder.decode(114887), StringDecoder.decode(89198), JOptionPane.INFORMATION_MESSAGE);
			}
		} catch (Exception e) {
			logger.error(StringDecoder.decode(4404), e);
			if (promptUser) {
				JOptionPane.showMessageDialog(parentFrame, StringDecoder.decode(114942), StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	// Both requests finish before either parse, so if the second request fails nothing is parsed
	// and all seven cleared caches stay empty.
	protected static void reloadMultiple(boolean promptUser) {
		try {
			bseFnoData.clear();
			bseFnoIndexes.clear();
			channelMap.clear();
			groupMapB.clear();
			bucketMap.clear();
			groupMapD.clear();
			dailySips.clear();
			String response1 = conInteractive.sendCommand(StringDecoder.decode(7672));
			String response2 = conInteractive.sendCommand(StringDecoder.decode(7678));
			parseBseFnoData(response1);
			parseBseFnoIndexes(response2);
			markUpdated(8);
			markUpdated(9);
			if (promptUser) {
				JOptionPane.showMessageDialog(parentFrame, StringDecoder.decode(104929), StringDecoder.decode(89198), JOptionPane.INFORMATION_MESSAGE);
			}
		} catch (Exception e) {
			logger.error(StringDecoder.decode(4404), e);
			if (promptUser) {
				JOptionPane.showMessageDialog(parentFrame, StringDecoder.decode(104977), StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	protected static void reloadAllMaps(boolean promptUser) {
		try {
			String rawData = conInteractive.sendCommand(StringDecoder.decode(7648));
			// A response starting with this prefix is treated as a rejection. The caches keep
			// their old contents, and no update is marked or announced.
			if (!rawData.startsWith(StringDecoder.decode(7322)) && rawData != null) {
				commodityKeys.clear();
				callSymbols.clear();
				entryItems.clear();
				accountList.clear();
				dialogList.clear();
				joinedItems.clear();
				cellValues.clear();
				cellRenderers.clear();
				cellEditors.clear();
				axisLabels.clear();
				chartSeries.clear();
				trailingItems.clear();
				columnWidths.clear();
				headerCells.clear();
				listNames.clear();
				filterRules.clear();
				pendingCodes.clear();
				parseAllMaps(rawData);
				// This runs after parseAllMaps, on the freshly filled collections.
				postProcessMaps();
				markUpdated(4);
				if (promptUser) {
					JOptionPane.showMessageDialog(parentFrame, StringDecoder.decode(104831), StringDecoder.decode(89198), JOptionPane.INFORMATION_MESSAGE);
				}
			}
		} catch (Exception e) {
			logger.error(StringDecoder.decode(4404), e);
			if (promptUser) {
				JOptionPane.showMessageDialog(parentFrame, StringDecoder.decode(104871), StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	protected static void reloadSymbolData() {
		try {
			symbolResponse = conInteractive.sendCommand(StringDecoder.decode(7708));
			// The caches are cleared only once an accepted response is in hand, so a rejected one
			// leaves them as they were.
			if (symbolResponse != null && !symbolResponse.startsWith(StringDecoder.decode(7322))) {
				baseCodes.clear();
				detailCodes.clear();
				sortedCodes.clear();
				sortedNames.clear();
				groupDetails.clear();
				headerDetails.clear();
				indexTable.clear();
				extraIndexMap.clear();
				parseSymbolData(symbolResponse);
				markUpdated(14);
			}
			// This drops the raw response after parsing; if parsing throws, it is not reset.
			symbolResponse = null;
		} catch (Exception e) {
			logger.error(StringDecoder.decode(4404), e);
		}
	}

	// There is no try/catch, so a failed request or a record with fewer than two fields propagates
	// to the caller. Existing entries are never cleared, so repeat loads merge into the current
	// data.
	protected static void loadIndexData() {
		parentFrame.updateTitle(StringDecoder.decode(114854));
		String rawData = conInteractive.sendCommand(StringDecoder.decode(7654));
		if (rawData != null && !rawData.startsWith(StringDecoder.decode(7322))) {
			StringTokenizer outerTokenizer = new StringTokenizer(rawData, StringDecoder.decode(4402));
			StringTokenizer entryTokenizer = null;
			while (outerTokenizer.hasMoreTokens()) {
				packetAllIndexData packet = new packetAllIndexData();
				packet.constituents = new Vector();
				entryTokenizer = new StringTokenizer(outerTokenizer.nextToken(), StringDecoder.decode(4400));
				// Each record holds the symbol, then the type, then any number of constituents.
				String indexSymbol = entryTokenizer.nextToken();
				String indexType = entryTokenizer.nextToken();
				while (entryTokenizer.hasMoreTokens()) {
					packet.constituents.add(entryTokenizer.nextToken());
				}
				entryTokenizer = null;
				packet.indexName = indexType;
				// One index type goes to activeCodes and every other type to fontMap, and each
				// list holds a symbol at most once.
				if (StringDecoder.decode(20756).equals(indexType)) {
					if (!activeCodes.contains(indexSymbol)) {
						activeCodes.add(indexSymbol);
					}
				} else if (!fontMap.contains(indexSymbol)) {
					fontMap.add(indexSymbol);
				}
				if (!indexKeys.contains(indexSymbol)) {
					indexKeys.add(indexSymbol);
				}
				// Packets are keyed by symbol and type, so a symbol listed under two types keeps
				// two packets. A repeated symbol+type replaces the older packet.
				String indexKey = indexSymbol + StringDecoder.decode(4400) + indexType;
				indexPackets.put(indexKey, packet);
				packet = null;
			}
			entryTokenizer = null;
			outerTokenizer = null;
			markUpdated(5);
		}
	}

	protected static void reloadEntryKeys(boolean promptUser) {
		try {
			entryKeys.clear();
			elementMappings.clear();
			parseEntryKeys(conInteractive.sendCommand(StringDecoder.decode(7660)));
			markUpdated(6);
			if (promptUser) {
				JOptionPane.showMessageDialog(parentFrame, StringDecoder.decode(104732), StringDecoder.decode(89198), JOptionPane.INFORMATION_MESSAGE);
			}
		} catch (Exception e) {
			logger.error(StringDecoder.decode(4404), e);
			if (promptUser) {
				JOptionPane.showMessageDialog(parentFrame, StringDecoder.decode(104782), StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	protected static void reloadFileList(boolean promptUser) {
		try {
			fileList.clear();
			parseFileList(conInteractive.sendCommand(StringDecoder.decode(7666)));
			// This sorts after parsing into the elements' natural order, which they must support.
			Collections.sort(fileList);
			markUpdated(7);
			if (promptUser) {
				JOptionPane.showMessageDialog(parentFrame, StringDecoder.decode(114763), StringDecoder.decode(89198), JOptionPane.INFORMATION_MESSAGE);
			}
		} catch (Exception e) {
			logger.error(StringDecoder.decode(4404), e);
			if (promptUser) {
				JOptionPane.showMessageDialog(parentFrame, StringDecoder.decode(114809), StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
			}
		}
	}
}
