package core;

import text.StringDecoder;
import com.zaldavia.util.loggers.Logger;
import java.awt.Toolkit;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;
import javax.swing.ImageIcon;

import org.json.simple.JSONArray;

/**
 * Holds the parsed market data in static collections. Each loader parses one delimited string,
 * logs any failure and does not rethrow it.
 */
public class SDataStore {
	public static String pendingEntry=null;
	protected static boolean enabled=true;
	public static JSONArray cachedJson=null;
	protected static int port=8887;
	protected static String lastError=null;
	/**
	 * The icons load when the class initializes, from resource paths resolved relative to
	 * DeskTradeFrame.
	 */
	public static final ImageIcon firstIcon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(DeskTradeFrame.class.getResource(StringDecoder.text(1189))));
	public static final ImageIcon secondIcon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(DeskTradeFrame.class.getResource(StringDecoder.text(1265))));
	public static final ImageIcon thirdIcon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(DeskTradeFrame.class.getResource(StringDecoder.text(1352))));
	protected static String blueKey=StringDecoder.text(1383);
	protected static String bottomKey=StringDecoder.text(2075);
	protected static boolean charFlag=false;
	protected static long clearCount=0;
	protected static String activeSymbol=null;
	public static boolean marginFlag=false;
	public static boolean mouseEnabled=false;
	protected static String closeText="";
	public static String compareText=StringDecoder.text(2122);	
	protected static String containsText=StringDecoder.text(2145);
	protected static String containsKeyText=StringDecoder.text(2157);
	protected static String countTokensText=StringDecoder.text(2169);
	public static String createLineBorderText=StringDecoder.text(2190);
	protected static HashMap timeMap=new HashMap();
	protected static HashMap dateIndex=new HashMap();
	/**
	 * HashMap rounds the capacity of 2500 up to 4096. With a load factor of .75, the table first
	 * resizes after 3072 entries.
	 */
	protected static HashMap commodityData = new HashMap(2500,.75f);
	protected static HashMap entryValuesAlt = new HashMap(2500,.75f);	
	protected static LinkedHashMap blueMap = new LinkedHashMap(2500, .75f);
	protected static LinkedHashMap bottomMap = new LinkedHashMap(2500, .75f);
	protected static Vector errorList = new Vector();	
	protected static HashMap indexTrees = new HashMap();
	protected static boolean elementsFlag=false;
	public static Vector entryKeys = new Vector();
	protected static Vector commodityKeys = new Vector();	
	protected static Vector callSymbols = new Vector();	
	protected static Vector bcList = new Vector();	
	protected static Vector dcList = new Vector();
	protected static Vector entrySetRows = new Vector();	
	protected static Vector equalsRows = new Vector();
	protected static Vector equalsIgnoreCaseRows = new Vector();
	protected static Hashtable aliasMap = new Hashtable();
	/**
	 * This is the only synchronized collection here. The other static collections are accessed
	 * without locking in this class.
	 */
	protected static Map existsMap = Collections.synchronizedMap(new LinkedHashMap());	
	protected static boolean flushFlag=true;
	protected static Set formatSet=new HashSet(30);
	protected static boolean getFlag=false;
	protected static Set sortedKeysA = new TreeSet();
	protected static Set jdSet = new TreeSet();
	protected static Set optionNames = new TreeSet();
	protected static Set adSet = new TreeSet();
	protected static Set formattedDates=new LinkedHashSet();
	protected static Set imageSet=new LinkedHashSet();
	protected static LinkedHashMap gdMap = new LinkedHashMap();
	protected static LinkedHashMap hdMap = new LinkedHashMap();  
	protected static HashMap indexTableB = new HashMap();
	protected static HashMap insetsMap = new HashMap();	
	protected static RMSThread messageThread=null;
	public static Logger logger=null;
	protected static Vector indexList = new Vector();
	protected static Hashtable priceMap = new Hashtable();
	private static void loadTreeEntry(String entry,String symbol){
		try{
			StringTokenizer st = new StringTokenizer(entry,StringDecoder.text(5391));
		 	st.nextToken();
			// The first field is ignored. Inside the series, the 11472 text is replaced by the
			// 5391 separator before the series is used in keys.
			String series = st.nextToken().replace(StringDecoder.text(11472),StringDecoder.text(5391));
			String ts = st.nextToken();
			String element = st.nextToken();
			// This is a linear Vector scan, so each series+symbol key is listed only once.
			if (!errorList.contains(series+StringDecoder.text(4400)+symbol)) {
				errorList.add(series+StringDecoder.text(4400)+symbol);
			}
			if (!indexTrees.containsKey(series+StringDecoder.text(4400)+symbol)) {
				indexTrees.put(series+StringDecoder.text(4400)+symbol, new TreeMap());
				// keyed by date, each date holding its values in numeric order
				TreeMap date = new TreeMap(new Comparator(){
					// An unparseable date compares as 0, so the TreeMap treats it as equal to
					// whatever key it is compared with. A put then replaces that key's value
					// instead of adding a new date.
					public int compareTo(String o1,String o2){
						Date d1=null;Date d2=null;
						// A fresh formatter is built on every comparison. SimpleDateFormat is not
						// thread-safe, so no instance is shared.
						SimpleDateFormat f=new SimpleDateFormat(StringDecoder.text(22539));
						try {
							d1=f.parse(o1);								
							d2=f.parse(o2);								
						}catch(ParseException pe){
							logger.error(StringDecoder.text(200798),pe);
							return 0;
						}
						return d1.compareTo(d2);
					}
					@Override
					public int compare(Object o1,Object o2){
						return compareTo((String)o1,(String)o2);
					}
				});
				TreeSet elements = new TreeSet(new Comparator(){
					// Values are ordered by numeric value, not by text. "1" and "1.0" compare
					// equal, so only the first one is kept. A value that fails to parse also
					// compares as 0 and is dropped as a duplicate.
					public int compareTo(String o1,String o2) {
						Double num1;Double num2;
						try { 
		 					num1 = Double.parseDouble(o1);
	 						num2 = Double.parseDouble(o2);
		 				}catch(Exception ne){ 
			 				logger.error(StringDecoder.text(200798),ne);
		 					return 0;								
						}
						return num1.compareTo(num2);
	 				}
					@Override
					public int compare (Object o1,Object o2){
						return compareTo((String)o1,(String)o2);
					}
				});
				elements.add(element);
				date.put(ts,elements);  elements = null;
				indexTrees.put(series+StringDecoder.text(4400)+symbol,date);	date=null;
			} else {
				TreeMap date = (TreeMap)indexTrees.get(series+StringDecoder.text(4400)+symbol); 
				if(date.containsKey(ts)){
					TreeSet elements = (TreeSet)date.get(ts);
					elements.add(element);
					date.put(ts,elements);  					
				} else {
					TreeSet elements = new TreeSet(new Comparator(){
					public int compareTo(String o1,String o2) {
						Double num1;Double num2;
						try { 
		 					num1 = Double.parseDouble(o1);
	 						num2 = Double.parseDouble(o2);
		 				}catch(Exception ne){ 
			 				logger.error(StringDecoder.text(200798),ne);
		 					return 0;								
						}
						return num1.compareTo(num2);
	 				}
					@Override
					public int compare (Object o1,Object o2){
						return compareTo((String)o1,(String)o2);
					}
			    });					
					elements.add(element);
					date.put(ts,elements);  					
				} 
				indexTrees.put(series+StringDecoder.text(4400)+symbol,date);	
			}
		} catch(Exception e) { 
			logger.error(StringDecoder.text(105024) + e.getMessage());
		}
	}
	private static void loadEntries(String entries){
		try{
			StringTokenizer st = new StringTokenizer(entries,StringDecoder.text(4400));
			String entry = null;
			while(st.hasMoreTokens()){
				entry = st.nextToken();  
				// The series is the first 5816-separated field of the entry.
				String series = new StringTokenizer(entry,StringDecoder.text(5816)).nextToken();	
				addIndexKey(series);
				registerEntry(entry);
				entry=null;series=null;
			}
			st=null;
		}catch(Exception e){ 
			logger.error(StringDecoder.text(4404),e);
		}
	}
	private static void loadActiveSymbol(String data){ 
		try{
			// The data holds two parts. The first is a list of flag entries, and the second
			// becomes activeSymbol. If the second part is missing, the exception fires before any
			// flag is loaded.
			StringTokenizer tok = new StringTokenizer(data,StringDecoder.text(4402));
			StringTokenizer st = new StringTokenizer(tok.nextToken(),StringDecoder.text(4400));
			activeSymbol = tok.nextToken(); tok = null;
			while(st.hasMoreTokens()){
				loadSymbolFlag(st.nextToken());
			}
			st=null;
		}catch(Exception e){ 
			logger.error(StringDecoder.text(4404),e);
		}
	}
	private static void loadBlueMap(String data){ 
		try{
			StringTokenizer st = new StringTokenizer(data,StringDecoder.text(4400));
			String s=null;
			String matchedValues="";
			String otherValues="";
			while(st.hasMoreTokens()){
				s = st.nextToken();
				StringTokenizer t = new StringTokenizer(s,StringDecoder.text(5816));
				// Each row goes into one of two buckets, depending on whether its first field
				// matches 98411 (case-insensitive). Every value is followed by the 4400 separator,
				// including the last one.
				if(t.nextToken().equalsIgnoreCase(StringDecoder.text(98411))){
					matchedValues+=t.nextToken()+StringDecoder.text(4400);
				} else {
					otherValues+=t.nextToken()+StringDecoder.text(4400);
				}
				t=null;s=null;
			}
			// Both keys are overwritten on every call, so earlier contents are replaced. If a row
			// lacks a second field, the exception skips these puts and leaves the map unchanged.
			blueMap.put(StringDecoder.text(98411),matchedValues);			
			blueMap.put(StringDecoder.text(98424),otherValues);
			st=null;
		}catch(Exception e){ 
			logger.error(StringDecoder.text(4404),e);
		}
	}
	private static void loadBottomMap(String data){ 
		try{
			StringTokenizer st = new StringTokenizer(data,StringDecoder.text(4400));
			String s=null;
			String matchedValues="";
			String otherValues="";
			while(st.hasMoreTokens()){
				s = st.nextToken();
				StringTokenizer t = new StringTokenizer(s,StringDecoder.text(5816));
				// The same two-bucket split as loadBlueMap, stored into bottomMap.
				if(t.nextToken().equalsIgnoreCase(StringDecoder.text(98411))){
					matchedValues+=t.nextToken()+StringDecoder.text(4400);
				} else {
					otherValues+=t.nextToken()+StringDecoder.text(4400);
				}
				t=null;s=null;
			}
			bottomMap.put(StringDecoder.text(98411),matchedValues);			
			bottomMap.put(StringDecoder.text(98424),otherValues);
			st=null;
		}catch(Exception e){ 
			logger.error(StringDecoder.text(4404),e);
		}
	}
	private static void loadEqualsList(String data){
		try{
			StringTokenizer st = new StringTokenizer(data,StringDecoder.text(4402));
			String row = null;
			while(st.hasMoreTokens()){
				row = st.nextToken();
				loadEqualsRow(row); 
				row=null;
			}
			st=null;
		}catch(Exception e){ 
			logger.error(StringDecoder.text(4404),e);
		}
	}
	private static void loadIgnoreCaseList(String data){
		try{
			StringTokenizer st = new StringTokenizer(data,StringDecoder.text(4865));
			String row = null;
			while(st.hasMoreTokens()){
				row = st.nextToken();
				loadIgnoreCaseRow(row); 
				row=null;
			}
			st=null;
		}catch(Exception e){ 
			logger.error(StringDecoder.text(4404),e);
		}	
	}
	private static void loadEntrySetList(String data){
		try{
			StringTokenizer st = new StringTokenizer(data,StringDecoder.text(4400));
			String row = null;
			while(st.hasMoreTokens()){
				row = st.nextToken();
				loadEntrySetRow(row,true); row=null;
			}
			st=null;
		}catch(Exception e){ 
			logger.error(StringDecoder.text(4404),e);
		}
	}
	private static void loadEntrySetInverse(String data){
		try{
			StringTokenizer st = new StringTokenizer(data,StringDecoder.text(4400));
			String row = null;
			while(st.hasMoreTokens()){
				row = st.nextToken();
				loadEntrySetRow(row,false); row=null;
			}
			st=null;
		}catch(Exception e){ 
			logger.error(StringDecoder.text(4404),e);
		}
	}
	private static void loadCommodities(String data)throws Exception{
		// One try wraps the whole loop. A short or non-numeric row throws, and every row after it
		// is skipped. Rows already stored are kept.
		try{
			StringTokenizer st = new StringTokenizer(data,StringDecoder.text(4400));
			String row=null; packetCommodity commodity = null;
			// These names are seeded before any rows are read. The sets are TreeSets, so re-adding
			// a name has no effect.
			sortedKeysA.add(StringDecoder.text(20742));
			sortedKeysA.add(StringDecoder.text(5822));
			optionNames.add(StringDecoder.text(20742));
			while(st.hasMoreTokens()){
				row = st.nextToken();
				StringTokenizer tok = new StringTokenizer(row,StringDecoder.text(5816));
				commodity = new packetCommodity();
				commodity.symbol = tok.nextToken();
				commodity.series = tok.nextToken();
				commodity.lotSize = Integer.parseInt(tok.nextToken());
				commodity.expiry = tok.nextToken();
				// The number of fields per row depends on the symbol. A 20760-symbol row carries
				// extra tickSize, high and exchange fields, and a 20756-symbol row carries an
				// extra price field. Every read must stay in this order, or every later field
				// shifts.
				if(StringDecoder.text(20760).equals(commodity.symbol)){
					commodity.tickSize = Integer.parseInt(tok.nextToken());
				}
				commodity.instrument = tok.nextToken();
				if(StringDecoder.text(20756).equals(commodity.symbol)){
					commodity.price = Float.parseFloat(tok.nextToken());
				}
				commodity.openQty = Integer.parseInt(tok.nextToken());
				if(StringDecoder.text(20760).equals(commodity.symbol)){
					commodity.high = Float.parseFloat(tok.nextToken());
				}
				commodity.volume = Integer.parseInt(tok.nextToken());
				commodity.openInterest = Integer.parseInt(tok.nextToken());

				if(StringDecoder.text(20760).equals(commodity.symbol)){
					commodity.exchange = tok.nextToken();
				}
				commodity.trades = Integer.parseInt(tok.nextToken());
				tok=null;		
				// Series that contain the 11472 text are stored under their normalized key, and
				// aliasMap maps that key back to the raw name. commodityData and priceMap always
				// use seriesKey, but in the other branch the key lists hold the raw series.
				String seriesKey = normalizeName(commodity.series);
				if(commodity.series.indexOf(StringDecoder.text(11472))!=-1){
					if( StringDecoder.text(20756).equalsIgnoreCase(commodity.symbol) ){
						commodityKeys.add(seriesKey);
					} else if( StringDecoder.text(20760).equalsIgnoreCase(commodity.symbol) ){
						callSymbols.add(seriesKey);
					}
					aliasMap.put(seriesKey,commodity.series);
				} else {
					if( StringDecoder.text(20756).equalsIgnoreCase(commodity.symbol) ){
						commodityKeys.add(commodity.series);
					} else if( StringDecoder.text(20760).equalsIgnoreCase(commodity.symbol) ){
						callSymbols.add(commodity.series);
					}  			
				}
				commodityData.put(commodity.symbol+StringDecoder.text(4400)+seriesKey,commodity);
				// This key is seriesKey then symbol, the reverse of the commodityData key above.
				priceMap.put(seriesKey+StringDecoder.text(4400)+commodity.symbol,new Integer(commodity.trades));
				commodity=null; seriesKey=null; row=null;
			}
			st=null;								
		}catch(Exception e){
			logger.error(StringDecoder.text(4404),e);
		}
	}
	private static void loadContractRows(String data){
		StringTokenizer st = new StringTokenizer(data,StringDecoder.text(4400));
		while(st.hasMoreTokens()){
			// Each row gets its own try. A bad row is skipped and the rest still load.
			try{
				loadContractRow(st.nextToken());
			}catch(Exception e){ 

			}
		}
		// Lists of two or fewer entries keep their insertion order and are not sorted.
		if(bcList.size()>2){
			Collections.sort(bcList,ContractComparator.comparator);
		}
		if(dcList.size()>2){
			Collections.sort(dcList,ContractComparator.comparator);
		}
	}	
	private static void loadContractRow(String row) throws Exception{
		try{
			String option="";
			StringTokenizer st = new StringTokenizer(row,StringDecoder.text(5816));    				
			String contractCode=st.nextToken();
			String maxLimits=st.nextToken();
			String lotSize=st.nextToken();
			String expiry="";
			StringTokenizer t = new StringTokenizer(contractCode,StringDecoder.text(4402));
			String series = t.nextToken();
			String scripCode = t.nextToken();
			StringTokenizer token= new StringTokenizer(series,StringDecoder.text(5391));
			String item="";
			String expiryDate="";
			if(scripCode.equalsIgnoreCase(StringDecoder.text(20756))&&marginFlag==true){
				item=token.nextToken();
				sortedKeysA.add(item);
				expiryDate=token.nextToken();
				jdSet.add(expiryDate);
				expiry = token.nextToken();
				StringTokenizer stok = new StringTokenizer(maxLimits,StringDecoder.text(4905));
				while(stok.hasMoreTokens()){
					String strike = stok.nextToken();
					String firstContract = item+StringDecoder.text(5391)+expiryDate+StringDecoder.text(5391)+expiry+StringDecoder.text(5391)+strike+StringDecoder.text(5391)+StringDecoder.text(10630);  
					String secondContract = item+StringDecoder.text(5391)+expiryDate+StringDecoder.text(5391)+expiry+StringDecoder.text(5391)+strike+StringDecoder.text(5391)+StringDecoder.text(12340);  
					String firstKey = normalizeName(firstContract);
					if(firstContract.indexOf(StringDecoder.text(11472))!=-1){
						bcList.add(firstKey);
						aliasMap.put(firstKey,firstContract);
					}
					else{
						bcList.add(firstContract);
					}									
					String secondKey = normalizeName(secondContract);
					if(secondContract.indexOf(StringDecoder.text(11472))!=-1){
						bcList.add(secondKey);
						aliasMap.put(secondKey,secondContract);
					}else{
						bcList.add(secondContract);
					}
				}
				String key = item+StringDecoder.text(5391)+expiryDate; 
				// Expiries gather per item+expiryDate, joined by the 4905 separator. Duplicates
				// are not checked, so a repeated row appends its expiry again.
				if(gdMap.containsKey(key)){
					gdMap.put(key,(String)gdMap.get(key)+StringDecoder.text(4905)+expiry);
				}
					else{
					gdMap.put(item+StringDecoder.text(5391)+expiryDate,expiry);  
				}
				String exp = expiry;
				// The expiry is split at characters 2 and 5, and the middle part is upper-cased.
				// For example, "12xyz34" becomes "12" + sep + "XYZ" + sep + "34". An expiry
				// shorter than 5 characters throws, and no commodity is stored for the row.
				exp = exp.substring(0,2)+StringDecoder.text(5391)+exp.substring(2,5).toUpperCase()+StringDecoder.text(5391)+exp.substring(5);
				formattedDates.add(exp);
				indexTableB.put(item+StringDecoder.text(5391)+expiryDate+StringDecoder.text(5391)+expiry,maxLimits);
			} else if (scripCode.equalsIgnoreCase(StringDecoder.text(20760))&&mouseEnabled==true){
				item = token.nextToken();
				optionNames.add(item);               
				expiryDate = token.nextToken();
				adSet.add(expiryDate);
				// The expiry is the text after the first occurrence of expiryDate in the series,
				// skipping one character. All separator occurrences are then removed. replaceAll
				// treats the separator text as a regular expression.
				expiry = series.substring(series.indexOf(expiryDate)+expiryDate.length()+1,series.length()).replaceAll(StringDecoder.text(5391),"");
				StringTokenizer stok = new StringTokenizer(maxLimits,StringDecoder.text(4905));
				while(stok.hasMoreTokens()){
					String strike = stok.nextToken();
					String firstContract = item+StringDecoder.text(5391)+expiryDate+StringDecoder.text(5391)+expiry+StringDecoder.text(5391)+strike+StringDecoder.text(5391)+StringDecoder.text(10630);
					String secondContract = item+StringDecoder.text(5391)+expiryDate+StringDecoder.text(5391)+expiry+StringDecoder.text(5391)+strike+StringDecoder.text(5391)+StringDecoder.text(12340);
					String firstKey = normalizeName(firstContract);
					if(firstContract.indexOf(StringDecoder.text(11472))!=-1){
						dcList.add(firstKey);
						aliasMap.put(firstKey,firstContract);
					} else {
						dcList.add(firstContract);
					}
					String secondKey = normalizeName(secondContract);
					if(secondContract.indexOf(StringDecoder.text(11472))!=-1){
						dcList.add(secondKey);
						aliasMap.put(secondKey,secondContract);
					} else{
						dcList.add(secondContract);
					}
				}
				String key = item+StringDecoder.text(5391)+expiryDate;
				if(hdMap.containsKey(key)){
					hdMap.put(key,(String)hdMap.get(key)+StringDecoder.text(4905)+expiry);
				} else {
					hdMap.put(item+StringDecoder.text(5391)+expiryDate,expiry);  									
				}
				imageSet.add(expiry);
				insetsMap.put(item+StringDecoder.text(5391)+expiryDate+StringDecoder.text(5391)+expiry,maxLimits);
			}													
			packetCommodity commodity = new packetCommodity();
			commodity.symbol = scripCode;
			// If neither flag branch ran, item and expiryDate are still "", so the series is only
			// the 5391 separator.
			commodity.series = item+StringDecoder.text(5391)+expiryDate;
			commodity.lotSize = Integer.parseInt(lotSize);
			// This continues the same row after the contractCode, maxLimits and lotSize fields.
			// The remaining fields follow the same symbol-dependent order as in loadCommodities.
			commodity.expiry = st.nextToken();
			if(StringDecoder.text(20760).equals(commodity.symbol)){
				commodity.tickSize = Integer.parseInt(st.nextToken());
			}   					

			commodity.instrument = st.nextToken();
			if(StringDecoder.text(20756).equals(commodity.symbol)){
				commodity.price = Float.parseFloat(st.nextToken());
			}

			commodity.openQty = Integer.parseInt(st.nextToken());
					if(StringDecoder.text(20760).equals(commodity.symbol)){
				commodity.high = Float.parseFloat(st.nextToken());
			}
			commodity.volume = Integer.parseInt(st.nextToken());
			commodity.openInterest = Integer.parseInt(st.nextToken());
					if(StringDecoder.text(20760).equals(commodity.symbol)){
				commodity.exchange = st.nextToken();
			}
			commodity.trades = Integer.parseInt(st.nextToken());
			commodityData.put(commodity.symbol+StringDecoder.text(4400)+commodity.series,commodity);
			row=null; contractCode= null; maxLimits=null; lotSize=null; expiry=null;
			t=null; series=null; scripCode=null; token=null; item=null; expiryDate=null;
			commodity=null;										

		} catch(Exception e){  
			logger.error(StringDecoder.text(4404),e);
		}				
	}
	private static void loadEntryKeys(String data){ 
		try{
			StringTokenizer st = new StringTokenizer(data,StringDecoder.text(4400));
			String entry = null;
			String name = null; String sub = null; String formatted=null;  
			while(st.hasMoreTokens()){
				entry = st.nextToken();
				StringTokenizer token = new StringTokenizer(entry,StringDecoder.text(5816));
				name = token.nextToken();
				formatted=normalizeName(name);
				if(name.indexOf(StringDecoder.text(11472))!=-1){
					entryKeys.add(formatted);
					aliasMap.put(formatted,name);
				} else {
					entryKeys.add(name);
				}
				sub = token.nextToken();
				// entryValuesAlt always uses the normalized name, even when entryKeys holds the
				// raw one.
				entryValuesAlt.put(formatted,sub);
				// The trailing price, time and date fields are optional but positional. A row may
				// stop after any of them, but it cannot skip one and still supply a later one.
				if(token.hasMoreTokens()){
					String price = token.nextToken();
					// priceMap is keyed by the raw name plus the 4855 suffix, not the normalized
					// key. A non-numeric price throws, and the remaining rows are not loaded.
					priceMap.put(name+StringDecoder.text(4855),new Integer(price));
				}				
				if(token.hasMoreTokens()){
					String time = token.nextToken();
					timeMap.put(formatted,time);
				}
				if(token.hasMoreTokens()){
					dateIndex.put(name,token.nextToken());
				}
					if(formatted.startsWith(StringDecoder.text(5961))){
					loadElementRow(formatted);
				}
				entry=null; name=null; token=null; sub=null; formatted=null;
			}
			st = null; 
		}catch(Exception e){
			logger.error(StringDecoder.text(4404),e);
		}
	}
}
