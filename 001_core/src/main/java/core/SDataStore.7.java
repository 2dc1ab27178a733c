package core;

import com.zaldavia.util.loggers.Logger;
import core.mutualfund.SchNavMasterModel;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;
import org.json.simple.JSONArray;
import text.StringDecoder;

/**
 * A static, process-wide store of the loaded tables, each saved to its own file by saveDataFile
 * according to a mode number. The file name is built from the mode prefix, fileYear, clientId2,
 * exchange and a common suffix. The methods shown take no lock while reading these tables.
 */
public class SDataStore {
   public static String clientId         = null;
   public static String fileLabel        = null;
   protected static boolean enabled        = true;
   public static boolean debugMode       = false;
   public static boolean debug           = false;
   public static HashMap symbolIndex     = new HashMap();
   public static Vector sessionList      = new Vector();
   public static Vector activeList       = new Vector();
   public static HashMap commodityIndex  = new LinkedHashMap(); 
   public static JSONArray cachedJson    = null;
   public static JSONArray holdingsJson  = null;
   public static JSONArray commodityArray= null; 
   public static JSONArray balanceArray  = null;
   public static LinkedHashMap optionMap = new LinkedHashMap();
   public static LinkedHashMap futureMap = new LinkedHashMap();
   protected static Market market;
   protected static boolean active       = true;
   protected static String  baseDir      = StringDecoder.decode(549);
   public static int mode2              = 0;
   public static String dataFileName     = StringDecoder.decode(647);
   protected static String lastError     = null;
   public static String exchange         = null;
   public static String clientId2        = null;
   public static String fileYear         = null;
   protected static String appendText    = null;
   protected static String closeMarker   = "";
   protected static String newFileText   = new String();
   protected static Hashtable attrByName = new Hashtable();
   protected static HashMap commodityNames = new HashMap();
   protected static HashMap timestampMap = new HashMap();
   protected static HashMap commodityValues = new HashMap();
   protected static HashMap commodityIntValues = new HashMap();
   protected static HashMap accountMap   = new HashMap();
   protected static HashMap balanceMap   = new HashMap();
   protected static HashMap dateIndex    = new HashMap();
   /**
    * Presized for about 2500 entries at the default load factor, so the first loads do not trigger
    * repeated rehashing.
    */
   public static HashMap fundTypeMap     = new HashMap(2500,0.75f);
   protected static HashMap commodityData= new HashMap(2500,0.75f);
   protected static HashMap entryValuesAlt= new HashMap(2500,0.75f);
   protected static LinkedHashMap bseFnoData = new LinkedHashMap(2500,0.75f);
   protected static LinkedHashMap bseFnoIndexes = new LinkedHashMap(2500,0.75f);
   protected static LinkedHashMap fnoSpreads = new LinkedHashMap(2500,0.75f);
   protected static LinkedHashMap deletedEntries = new LinkedHashMap();
   protected static Vector entryNames    = new Vector();  //entry id
   protected static Vector elementList   = new Vector();
   public static Vector entryKeys        = new Vector();
   protected static Vector fileList      = new Vector();
   protected static Vector commodityKeys = new Vector();
   protected static Vector callSymbols = new Vector();
   protected static Vector entrySetList = new Vector();
  public static Map navModels  = new LinkedHashMap();// values are SchNavMasterModel
   protected static Hashtable aliasMap   = new Hashtable();
   /**
    * Only this map is wrapped for synchronized access; the other tables are plain collections.
    */
   protected static Map   existsMap       = Collections.synchronizedMap(new LinkedHashMap());
   protected static boolean flushEnabled = true;
   protected static boolean fetching     = false;
   protected static Vector bytesList   = new Vector();
   protected static String dataPath2     = StringDecoder.decode(2349)+File.separatorChar;
   protected static int  timeoutMillis = 600000;
   protected static RMSThread rmsThread   = null;
   /**
    * Presized for about 25000 symbols. Hashtable does not accept null keys or values.
    */
   public static Hashtable symbolData  = new Hashtable(25000);
   public static Hashtable indexData    = new Hashtable();
   protected static Hashtable nameTable = new Hashtable();
   protected static Hashtable indexCache = new Hashtable();
   public static Logger logger   = null;
   public static String defaultValue     = StringDecoder.decode(34);
   protected static ArrayList pendingList = new ArrayList();
   protected static Hashtable priceMap = new Hashtable();
   protected static String   placeholder = StringDecoder.decode(34);
   protected static Hashtable keyTable = new Hashtable();
  public static Map keyValueMap = new LinkedHashMap();
   private static String lastIndexValue = "";
   private static String lengthValue    = "";
   
 private static void loadFileList(String str) {
  try {
   // Each token is one file name. Names containing the marker are stored in escaped form and
   // remembered in aliasMap, keyed by that escaped form, so saveDataFile can write the name back
   // as it was read.
   StringTokenizer tokens = new StringTokenizer(str,StringDecoder.decode(4400));
   StringTokenizer subTokens = null;
   String fileName = null;
   String entry    = null;
   while (tokens.hasMoreTokens()) {
    fileName = tokens.nextToken();
    entry    = escapeDollar(fileName);
    if (fileName.indexOf(StringDecoder.decode(11472)) != -1) {
     fileList.add(entry);
     aliasMap.put(entry,fileName);
     subTokens = null;
     entry     = null;
     continue;
    } //if
    // Names without the marker are stored unchanged and get no aliasMap entry. Lookups in aliasMap
    // for them return null, which callers treat as "use the name as is".
    fileList.add(fileName); 
    fileName  = null;
    entry     = null;
    subTokens = null;
   } //while-tokens
   tokens = null;
  } catch (Exception e) {
   // logger must be set before this runs; otherwise the catch block itself throws.
   logger.error(StringDecoder.decode(4404),e);
  }
 } //loadFileList()


 

 
 public static void deleteOldFiles( String fileName, int mode ){
   
    File folder = new File( fileName );

    File[] listOfFiles = folder.listFiles();
    
    String tempFileName = null;
    
    // listFiles returns null when the path does not exist or is not a directory. The folder must
    // therefore exist before this is called, or the loop throws.
    for (int i = 0; i < listOfFiles.length; i++) {

        tempFileName = listOfFiles[i].getName();
        
        // Files without the common suffix are never touched, whatever their prefix.
        if ( tempFileName.endsWith( StringDecoder.decode(104450) ) ){

            // The file is deleted only when its prefix belongs to the requested mode and it is not
            // the current year/client/exchange file. Only modes 0 to 13 have a branch here, so for
            // mode 14 nothing is deleted.
            if (tempFileName.startsWith( StringDecoder.decode(104444) ) && !tempFileName.equals( StringDecoder.decode(104444) + fileYear + clientId2 + exchange + StringDecoder.decode(104450) ) && mode == 0 ){
                	logger.info( (Object) (StringDecoder.decode(104647) + tempFileName) );
                	listOfFiles[i].delete();                             	    
            }else if ( tempFileName.startsWith( StringDecoder.decode(-26885) ) && !tempFileName.equals(StringDecoder.decode(-26885) + fileYear + clientId2 + exchange + StringDecoder.decode(104450) ) && mode == 1 ){
                       	logger.info( (Object) (StringDecoder.decode(104647) + tempFileName) );   
                        listOfFiles[i].delete();                   
            }else if ( tempFileName.startsWith( StringDecoder.decode(-26863) ) && !tempFileName.equals(StringDecoder.decode(104455) + fileYear + clientId2 + exchange + StringDecoder.decode(104450) ) && mode == 2 ){
                        logger.info( (Object) (StringDecoder.decode(104647) + tempFileName) );
                        listOfFiles[i].delete();
            }else if ( tempFileName.startsWith( StringDecoder.decode(104460) ) && !tempFileName.equals(StringDecoder.decode(104460) + fileYear + clientId2 + exchange + StringDecoder.decode(104450) ) && mode == 3 ){
                       	logger.info( (Object) (StringDecoder.decode(104647) + tempFileName) ); 
                        listOfFiles[i].delete();                    
            }else if ( tempFileName.startsWith( StringDecoder.decode(104473) ) && !tempFileName.equals(StringDecoder.decode(104473) + fileYear + clientId2 + exchange + StringDecoder.decode(104450) ) && mode == 4 ){
                       	logger.info( (Object) (StringDecoder.decode(104647) + tempFileName) );
                        listOfFiles[i].delete();    
            }else if ( tempFileName.startsWith( StringDecoder.decode(104485) ) && !tempFileName.equals(StringDecoder.decode(104485)+ fileYear + clientId2 + exchange + StringDecoder.decode(104450) ) && mode == 5 ){
                       	logger.info( (Object) (StringDecoder.decode(104647) + tempFileName) );
                        listOfFiles[i].delete();         
            }else if ( tempFileName.startsWith( StringDecoder.decode(104495) ) && !tempFileName.equals(StringDecoder.decode(104495) + fileYear + clientId2 + exchange + StringDecoder.decode(104450) ) && mode == 6 ){
                       	logger.info( (Object) (StringDecoder.decode(104647) + tempFileName) );
                        listOfFiles[i].delete();           
            }else if ( tempFileName.startsWith( StringDecoder.decode(104504) ) && !tempFileName.equals(StringDecoder.decode(104504) + fileYear + clientId2 + exchange + StringDecoder.decode(104450) ) && mode == 7 ){
                       	logger.info( (Object) (StringDecoder.decode(104647) + tempFileName) );
                        listOfFiles[i].delete(); 
            }else if ( tempFileName.startsWith( StringDecoder.decode(104513) ) && !tempFileName.equals(StringDecoder.decode(104513) + fileYear + clientId2 + exchange + StringDecoder.decode(104450) ) && mode == 8 ){
                       	logger.info( (Object) (StringDecoder.decode(104647) + tempFileName) );
                        listOfFiles[i].delete(); 
            }else if ( tempFileName.startsWith( StringDecoder.decode(104526) ) && !tempFileName.equals(StringDecoder.decode(104526) + fileYear + clientId2 + exchange + StringDecoder.decode(104450) ) && mode == 9 ){
                       	logger.info( (Object) (StringDecoder.decode(104647) + tempFileName) );
                        listOfFiles[i].delete();
            }else if ( tempFileName.startsWith( StringDecoder.decode(104539) ) && !tempFileName.equals(StringDecoder.decode(104539) + fileYear + clientId2 + exchange + StringDecoder.decode(104450) ) && mode == 10 ){
                       	logger.info( (Object) (StringDecoder.decode(104647) + tempFileName) );
                        listOfFiles[i].delete();       
            }else if ( tempFileName.startsWith( StringDecoder.decode(104549) ) && !tempFileName.equals(StringDecoder.decode(104549) + fileYear + clientId2 + exchange + StringDecoder.decode(104450) ) && mode == 11 ){
                       	logger.info( (Object) (StringDecoder.decode(104647) + tempFileName) );
                        listOfFiles[i].delete();                          
            }else if ( tempFileName.startsWith( StringDecoder.decode(104561) ) && !tempFileName.equals(StringDecoder.decode(104561) + fileYear + clientId2 + exchange + StringDecoder.decode(104450) ) && mode == 12 ){
                       	logger.info( (Object) (StringDecoder.decode(104647) + tempFileName) );
                        listOfFiles[i].delete();   
            }else if ( tempFileName.startsWith( StringDecoder.decode(104572) ) && !tempFileName.equals(StringDecoder.decode(104572) + fileYear + clientId2 + exchange + StringDecoder.decode(104450) ) && mode == 13 ){
                       	logger.info( (Object) (StringDecoder.decode(104647) + tempFileName) );
                        listOfFiles[i].delete();   
            }
          
        }     
    }
   
    listOfFiles = null;
    folder      = null;    
    
 }
 
 
 /***************
  * Mode - 0 - index data
  *      - 1 - symbol data
  *      - 2 - entry names
  *      - 3 - index cache
  *      - 4 - commodity
  *      - 5 - name table
  *      - 6 - entries alt
  *      - 7 - file list
  *      - 8 - BSE FNO data
  *      - 9 - BSE FNO indexes
  *      - 10 - FNO spreads
  *      - 11 - NAV models
  *      - 12 - key/value map
  *      - 13 - last index value
  *      - 14 - length value
  ***************/
 private static void saveDataFile(int mode) {
  try {
   
   // Older files of this same mode are removed first; the one named for the current year, client
   // and exchange is kept and then rewritten below. Any of those three fields left null appears in
   // the name as the text "null", by Java string concatenation.
   deleteOldFiles( dataPath2+StringDecoder.decode(2858)+File.separatorChar, mode );
   
   String fileName = null;
   
   if ( mode == 0 ){
       fileName = StringDecoder.decode(104444) + fileYear + clientId2 + exchange + StringDecoder.decode(104450);
   }else if ( mode == 1 ){
       fileName = StringDecoder.decode(-26885) + fileYear + clientId2 + exchange + StringDecoder.decode(104450); 
   }else if ( mode == 2) {
       fileName = StringDecoder.decode(104455) + fileYear + clientId2 + exchange + StringDecoder.decode(104450);
   }else if ( mode == 3) {
       fileName = StringDecoder.decode(104460) + fileYear + clientId2 + exchange + StringDecoder.decode(104450);
   }else if ( mode == 4 ) {
       fileName = StringDecoder.decode(104473) + fileYear + clientId2 + exchange + StringDecoder.decode(104450);
   }else if ( mode == 5 ) {
       fileName = StringDecoder.decode(104485) + fileYear + clientId2 + exchange + StringDecoder.decode(104450);
   }else if ( mode == 6 ) {
       fileName = StringDecoder.decode(104495) + fileYear + clientId2 + exchange + StringDecoder.decode(104450);  
   }else if ( mode == 7 ) {
       fileName = StringDecoder.decode(104504) + fileYear + clientId2 + exchange + StringDecoder.decode(104450);   
   }else if ( mode == 8 ){
       fileName = StringDecoder.decode(104513) + fileYear + clientId2 + exchange + StringDecoder.decode(104450);
   }else if ( mode == 9 ){
       fileName = StringDecoder.decode(104526) + fileYear + clientId2 + exchange + StringDecoder.decode(104450);
   }else if ( mode == 10 ){
       fileName = StringDecoder.decode(104539) + fileYear + clientId2 + exchange + StringDecoder.decode(104450); 
   }else if ( mode == 11) {
       fileName = StringDecoder.decode(104549) + fileYear + clientId2 + exchange + StringDecoder.decode(104450);
   }else if ( mode == 12 ){
       fileName = StringDecoder.decode(104561) + fileYear + clientId2 + exchange + StringDecoder.decode(104450);
   }else if ( mode == 13 ) {
       fileName = StringDecoder.decode(104572) + fileYear + clientId2 + exchange + StringDecoder.decode(104450);   
   }else if ( mode == 14 ) {
       fileName = StringDecoder.decode(104580) + fileYear + clientId2 + exchange + StringDecoder.decode(104450);   
   }

    // A mode outside 0 to 14 leaves fileName null. This File constructor then throws
    // NullPointerException, which the catch below logs, so nothing is written.
    File f = new File(dataPath2+StringDecoder.decode(2858)+File.separatorChar,fileName);
   
    // Deleting and recreating the file means the append-mode writer that follows starts on an
    // empty file, so data from the previous save does not remain.
    f.delete();

    f.createNewFile();
   
    FileWriter fr = new FileWriter(f, true); 
   PrintWriter out = new PrintWriter(new BufferedWriter(fr));   
   
   
   if ( mode == 0){
       
       StringBuffer bf = new StringBuffer();
       
       Enumeration keys       = indexData.keys();
       
       String indexName       = null;
       
       String lineValue       = null;
       
       packetAllIndexData pai = null;
       
       // Hashtable enumeration order is unspecified, so the line order of this file can differ
       // between saves.
       while (keys.hasMoreElements() ) {
          indexName = (String) keys.nextElement();
          pai = (packetAllIndexData) indexData.get(indexName);
          lineValue = "";
          
          // Keys come from the table itself, and Hashtable holds no null values, so pai is never
          // null here.
          for ( int i = 0 ; i < pai.constituents.size(); i++) {
           lineValue += (String) pai.constituents.elementAt(i) + StringDecoder.decode(4400);
          } //for
          
          // Each constituent is followed by a separator, including the last one. Index "A" with
          // constituents "x" and "y" gives A, sep, x, sep, y, sep, then the line terminator.
          bf.append( indexName + StringDecoder.decode(4400) + lineValue + StringDecoder.decode(42) );
          
          indexName = null;
          pai       = null;
          lineValue = null;
       }
       
       // The whole mode's content is built in memory and handed over in a single call. The bytes
       // come from getBytes(), so they use the platform default charset.
       processDataFile(1, bf.toString().getBytes(),f);
   }
   else if ( mode == 1 ) {
       
          StringBuffer bf = new StringBuffer();
       
          Enumeration keys       = symbolData.keys();
          
          String symbol          = null;
          
          packetAllSymbolData psd = null;
          
          String lineValue       = null;
          
          while (keys.hasMoreElements() ) {
             symbol = (String) keys.nextElement();
             psd = (packetAllSymbolData) symbolData.get(symbol);
             
             // Field order is fixed: the table key first, then psd.symbol and the remaining ten
             // fields. Anything that reads this file depends on this position order.
             lineValue = symbol + StringDecoder.decode(4400) + psd.symbol +
                         StringDecoder.decode(4400) +
                         psd.isin + StringDecoder.decode(4400) +
                         psd.name + StringDecoder.decode(4400) + 
                         psd.series + StringDecoder.decode(4400) +
                         psd.expiry + StringDecoder.decode(4400) +
                         psd.strike + StringDecoder.decode(4400) +
                         psd.lotSize + StringDecoder.decode(4400) +
                         psd.tickSize + StringDecoder.decode(4400) +
                         psd.type + StringDecoder.decode(4400) +
                         psd.exchange + StringDecoder.decode(4400) +
                         psd.instrument;
           
             bf.append( lineValue );
             bf.append( StringDecoder.decode(42) );
             
             symbol   = null;
             psd      = null;
             lineValue= null;
          } //while

          processDataFile(1, bf.toString().getBytes(),f);
   } //else if mode == 1
   else if ( mode == 2) {
    
       Object  entryId  = null;
       String actEntryId = null;
       String line2      = null;
       
       StringBuffer bf = new StringBuffer();
       
       for (int i = 0; i < entryNames.size(); i++) {
           entryId    = (String) entryNames.elementAt(i);
           // aliasMap maps an escaped name back to the name as first read (see loadFileList). Only
           // priceMap and attrByName are keyed by that resolved name; every other table here is
           // keyed by the raw entryId.
           actEntryId = (String) aliasMap.get(entryId);
           if (actEntryId == null) {
             actEntryId = (String) entryId;
           }
           
           // Missing map values are not skipped. String concatenation writes them as "null", so
           // every line always has the same number of fields.
           line2 = actEntryId + StringDecoder.decode(5816) +
                   (String)fundTypeMap.get(entryId) + StringDecoder.decode(5816) +
                   priceMap.get( actEntryId + StringDecoder.decode(4855) ) + StringDecoder.decode(5816) +
                   (String)attrByName.get(actEntryId) + StringDecoder.decode(5816) +
                   (String)commodityNames.get(entryId) + StringDecoder.decode(5816) +
                   (String)commodityValues.get(entryId) + StringDecoder.decode(5816) +
                   commodityIntValues.get(entryId) + StringDecoder.decode(5816) + 
                   (String) balanceMap.get(entryId) + StringDecoder.decode(5816) +
                   (String)accountMap.get(entryId) +
                   StringDecoder.decode(42);
                     
           bf.append(line2);
           
           line2      = null;
           entryId    = null;
           actEntryId = null;
        
       } //for
       
       processDataFile(1, bf.toString().getBytes(),f);
       
   } //else if -- mode = 2
   else if ( mode == 3 ){
    
       StringBuffer bf = new StringBuffer();
       
       Enumeration keys       = indexCache.keys();
       
       String indexName       = null;
       
       String linevalue       = null;
       
       packetAllIndexData pai = null;
       
       while (keys.hasMoreElements() ) {
          indexName = (String) keys.nextElement();
          pai = (packetAllIndexData) indexCache.get(indexName);
          linevalue = "";
          
          for ( int i = 0 ; i < pai.constituents.size(); i++) {
           linevalue += (String) pai.constituents.elementAt(i) + StringDecoder.decode(4400);
          } //for
          
          bf.append( indexName + StringDecoder.decode(4400) + linevalue + StringDecoder.decode(42) );
          
          indexName = null;
          pai       = null;
          linevalue = null;
       }
       
       processDataFile(1, bf.toString().getBytes(),f);

   } //ELSE - mode-3 
   else if ( mode == 4) {
       
       Object  entryId  = null;
       String actEntryId = null;
       String line2      = null;
       packetCommodity psc = null;
       
       StringBuffer bf = new StringBuffer();
       
       for (int i = 0; i < commodityKeys.size(); i++) {
           entryId    = (String) commodityKeys.elementAt(i);
           actEntryId = (String) aliasMap.get(entryId);
           
           if ( actEntryId == null )
               actEntryId = (String) entryId;
           
           // Commodity entries are looked up under a prefixed key, and the call symbols below use
           // a different prefix. A key with no entry in commodityData makes psc null, and the
           // resulting exception aborts the whole save, leaving the new file empty.
           psc = (packetCommodity) commodityData.get( StringDecoder.decode(104588) + entryId );
                      
           line2 = psc.symbol + StringDecoder.decode(5816) +
                   actEntryId + StringDecoder.decode(5816) +
                   psc.lotSize + StringDecoder.decode(5816) +
                   psc.expiry + StringDecoder.decode(5816) +
                   psc.instrument + StringDecoder.decode(5816) +
                   psc.price + StringDecoder.decode(5816) +
                   psc.openQty + StringDecoder.decode(5816) +
                   psc.volume + StringDecoder.decode(5816) +
                   psc.openInterest + StringDecoder.decode(5816) +
                   psc.trades + 
                   StringDecoder.decode(42);
                     
           bf.append(line2);
           
           entryId    = null;
           actEntryId = null;
           line2      = null;
       }
       
       for (int i = 0; i < callSymbols.size(); i++) {
           entryId    = (String) callSymbols.elementAt(i);
           actEntryId = (String) aliasMap.get(entryId);
           
           if ( actEntryId == null )
               actEntryId = (String) entryId;
           
           // This second pass writes a different field list from the first: tickSize, high and
           // exchange are included and price is not. A reader of this file has to tell the two
           // line shapes apart.
           psc = (packetCommodity) commodityData.get( StringDecoder.decode(104593) + entryId );
                      
           line2 = psc.symbol + StringDecoder.decode(5816) +
                   actEntryId + StringDecoder.decode(5816) +
                   psc.lotSize + StringDecoder.decode(5816) +
                   psc.expiry + StringDecoder.decode(5816) +
                   psc.tickSize + StringDecoder.decode(5816) +
                   psc.instrument + StringDecoder.decode(5816) +
                   psc.openQty + StringDecoder.decode(5816) +
                   psc.high + StringDecoder.decode(5816) +
                   psc.volume + StringDecoder.decode(5816) +
                   psc.openInterest + StringDecoder.decode(5816) +
                   psc.exchange + StringDecoder.decode(5816) +
                   psc.trades +
                   StringDecoder.decode(42);
                     
           bf.append(line2);
           
           entryId    = null;
           actEntryId = null;
           line2      = null;
       }
       
       processDataFile(1, bf.toString().getBytes(),f);
   }
   else if ( mode == 5 ){
       
       StringBuffer bf = new StringBuffer();
       
       Enumeration keys       = nameTable.keys();
       
       String indexName       = null;
       
       String lineValuex      = null;
       
       packetAllIndexData pai = null;
       
       while (keys.hasMoreElements() ) {
          indexName = (String) keys.nextElement();
          pai = (packetAllIndexData) nameTable.get(indexName);
          lineValuex = "";
          
          for ( int i = 0 ; i < pai.constituents.size(); i++) {
           lineValuex += (String) pai.constituents.elementAt(i) + StringDecoder.decode(4400);
          } //for
          
          bf.append( indexName + StringDecoder.decode(4400) + lineValuex + StringDecoder.decode(42) );
          
          indexName = null;
          pai       = null;
          lineValuex = null;
       }
       
       processDataFile(1, bf.toString().getBytes(),f); 
    
   }
   else if ( mode == 6 ){
     Object  entryId   = null;
     String actEntryId = null;
     String line2      = null;
     
     StringBuffer bf = new StringBuffer();
     
     for (int i = 0; i < entryKeys.size(); i++) {
         entryId    = (String) entryKeys.elementAt(i);
         actEntryId = (String) aliasMap.get(entryId);
         if (actEntryId == null) {
           actEntryId = (String) entryId;
         }
         
         line2 = actEntryId + StringDecoder.decode(5816) +
                 (String)entryValuesAlt.get(entryId) + StringDecoder.decode(5816) +
                 priceMap.get(actEntryId + StringDecoder.decode(4855)) + StringDecoder.decode(5816) +
                 (String)timestampMap.get(entryId) + StringDecoder.decode(5816) +
                 (String)dateIndex.get(entryId) + 
                 StringDecoder.decode(42);
                   
         bf.append(line2);
         
         line2      = null;
         entryId    = null;
         actEntryId = null;
      
     } //for
    
     processDataFile(1,bf.toString().getBytes(),f);
   } //else if ( mode == 6)
   else if ( mode == 7 ) {
       
       Object o = null;
       String value = null;
       StringBuffer bf = new StringBuffer();
    
       for (int i = 0; i < fileList.size(); i++) {
            o = (String) fileList.elementAt(i);
       
            // value is reset to null at the end of every pass, so this always takes the current
            // element and each fileList entry produces one line.
            if ( value == null ){
                value = (String) o;
            }
       
             bf.append(value + StringDecoder.decode(4855) + StringDecoder.decode(42));
             
             value = null;
        o    = null;
       } //for 
       
       processDataFile(1, bf.toString().getBytes(),f);
       bf = null;
   } //else if mode == 7
   else if ( mode == 8 ){
       
    StringBuffer bf = new StringBuffer();
    
    Iterator iterator        = bseFnoData.entrySet().iterator(); 
    
    Map.Entry mEntry         = null;
    
    packetBSEFnO data        = null;
    
    // The LinkedHashMap iterates in insertion order, so lines come out in the order the entries
    // were added.
    while ( iterator.hasNext() ){
       mEntry = (Map.Entry) iterator.next();
       data = (packetBSEFnO) mEntry.getValue();
       // Eighteen fields per line. Mode 9 writes the same layout, so both files can be parsed by
       // one reader.
       bf.append(
                  data.expiryDate          + StringDecoder.decode(5816) + 
                  data.symbol              + StringDecoder.decode(5816) +                 
                  data.optionType          + StringDecoder.decode(5816) +
                  data.lotSize             + StringDecoder.decode(5816) +
                  data.orderType           + StringDecoder.decode(5816) +
                  data.buySell             + StringDecoder.decode(5816) +
                  data.tickSize            + StringDecoder.decode(5816) +
                  data.price               + StringDecoder.decode(5816) +
                  data.volume              + StringDecoder.decode(5816) +
                  data.openInterest        + StringDecoder.decode(5816) +
                  data.tradeId             + StringDecoder.decode(5816) +
                  data.clientCode          + StringDecoder.decode(5816) +
                  data.exchange            + StringDecoder.decode(5816) +
                  data.series              + StringDecoder.decode(5816) +
                  data.segment             + StringDecoder.decode(5816) +
                  data.remark              + StringDecoder.decode(5816) +
                  data.timeFormat          + StringDecoder.decode(5816) +
                  data.status              +
                  StringDecoder.decode(42)
                );
                out.flush();
   } //while hasnext
   
    iterator    = null;
    mEntry      = null;
    data        = null;
    
    processDataFile(1,bf.toString().getBytes(),f);
    
    bf       = null;
   } //else if mode == 8 
  else if ( mode == 9 ){
       
       StringBuffer bf = new StringBuffer();
       
       Iterator iterator        = bseFnoIndexes.entrySet().iterator(); 
       
       Map.Entry mEntry         = null;
    
       packetBSEFnO data        = null;
    
       while ( iterator.hasNext() ){
          mEntry = (Map.Entry) iterator.next();
          data = (packetBSEFnO) mEntry.getValue();
          bf.append(
                     data.expiryDate          + StringDecoder.decode(5816) + 
                     data.symbol              + StringDecoder.decode(5816) +                 
                     data.optionType          + StringDecoder.decode(5816) +
                     data.lotSize             + StringDecoder.decode(5816) +
                     data.orderType           + StringDecoder.decode(5816) +
                     data.buySell             + StringDecoder.decode(5816) +
                     data.tickSize            + StringDecoder.decode(5816) +
                     data.price               + StringDecoder.decode(5816) +
                     data.volume              + StringDecoder.decode(5816) +
                     data.openInterest        + StringDecoder.decode(5816) +
                     data.tradeId             + StringDecoder.decode(5816) +
                     data.clientCode          + StringDecoder.decode(5816) +
                     data.exchange            + StringDecoder.decode(5816) +
                     data.series              + StringDecoder.decode(5816) +
                     data.segment             + StringDecoder.decode(5816) +
                     data.remark              + StringDecoder.decode(5816) +
                     data.timeFormat          + StringDecoder.decode(5816) +
                     data.status              +
                     StringDecoder.decode(42)
                   );
                   out.flush();
      } //while hasnext
   
        iterator    = null;
        mEntry      = null;
        data        = null;
        
        processDataFile(1,bf.toString().getBytes(),f);
        
        bf       = null;
       }    
  else if ( mode == 10 ){
     StringBuffer bf = new StringBuffer();
     
     Iterator iterator        = fnoSpreads.entrySet().iterator(); 
         
     Map.Entry mEntry         = null;
    
     packetFnOSpread data        = null;
    
     while ( iterator.hasNext() ){
        mEntry = (Map.Entry) iterator.next();
        data = (packetFnOSpread) mEntry.getValue();
        // The line is whatever the value's toString returns, through string concatenation.
        // Changing packetFnOSpread.toString changes the file format.
        bf.append( data +
                   StringDecoder.decode(42)
                 );
      } //while hasnext
   
       iterator    = null;
       mEntry      = null;
       data        = null;
        
       processDataFile(1,bf.toString().getBytes(),f);
        
       bf       = null;
  } //else mode == 10 
  else if ( mode == 11 ){
      StringBuffer bf = new StringBuffer();
      
      Iterator iterator        = navModels.entrySet().iterator(); 
          
      Map.Entry mEntry         = null;
     
      SchNavMasterModel data        = null;
     
      while ( iterator.hasNext() ){
         mEntry = (Map.Entry) iterator.next();
         data = (SchNavMasterModel) mEntry.getValue();
         // As with mode 10, the saved line is the SchNavMasterModel's toString output followed by
         // the terminator.
         bf.append( data +
                    StringDecoder.decode(42)
                  );
       } //while hasnext
    
        iterator    = null;
        mEntry      = null;
        data        = null;
         
        processDataFile(1,bf.toString().getBytes(),f);
         
        bf       = null;  
 } //else mode == 11
  else if ( mode == 12 ){
      StringBuffer bf = new StringBuffer();
      
      Iterator iterator        = keyValueMap.entrySet().iterator(); 
          
      Map.Entry mEntry         = null;
      
      while ( iterator.hasNext() ){
         mEntry = (Map.Entry) iterator.next();
         // One key, separator, value per line, in insertion order.
         bf.append( mEntry.getKey() + StringDecoder.decode(4400) + 
        		    mEntry.getValue() +
                    StringDecoder.decode(42)
                  );
       } //while hasnext
    
        iterator = null;
        mEntry   = null;
         
        processDataFile(1,bf.toString().getBytes(),f);
         
        bf        = null;  
 } //else mode == 12
  else if ( mode == 13 ) {
      
      // A single value is written with no line terminator. An empty string writes zero bytes,
      // leaving an empty file.
      processDataFile(1,lastIndexValue.toString().getBytes(),f);
      
  } //else mode == 13
  else if ( mode == 14 ) {
      processDataFile(1,lengthValue.toString().getBytes(),f);
  }
   
    // The writers are closed only after processDataFile has been given the file. Any exception
    // raised earlier skips these closes and goes straight to the catch.
    out.close();
    fr.close();
    fr = null;
    out= null;
    f  = null;
   
    // copy the written file into the secondary folder as well
    if ( mode2 != 0 ) {
        
       File u = new File(lastError);
       boolean isExists   = u.exists();
       boolean isDir      = u.isDirectory();
   
       if ( isExists && isDir ) {

        File saveTo = new File(lastError,fileName);
        File cur    = new File(dataPath2+StringDecoder.decode(2858)+File.separatorChar,fileName);
    
        // The target is emptied before the copy. deleteOldFiles then clears that directory's stale
        // files for this mode, the same way as for the primary folder.
        saveTo.delete();
    
        saveTo.createNewFile();

        deleteOldFiles(lastError,mode);        
        
        InputStream in = new FileInputStream(cur);
        OutputStream out1 = new FileOutputStream(saveTo);
      
        byte[] buf = new byte[1024];
        int len;
        // FileInputStream.read returns -1 at end of file, which ends the loop. Each pass copies at
        // most 1024 bytes.
        while ((len = in.read(buf)) > 0){
            out1.write(buf, 0, len);
        }
        
        in.close();
        out1.close();
        
        cur    = null;
        saveTo = null;
        in     = null;
        out1   = null;
        buf    = null;
        
       } //if - isExists & isDir
       u = null;
        
      } //if - mode2 != 0

  } catch (Exception e) {
    // Every failure, including an unknown mode or a missing folder, ends here. It is only logged,
    // and the caller gets no signal that the save failed.
    logger.error(StringDecoder.decode(4404),e);
  } 
  
 } //saveDataFile()
 
 
} //SDataStore
