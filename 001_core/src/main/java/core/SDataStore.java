package core;

import text.StringDecoder;

import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;
import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;
import javax.swing.ImageIcon;

import org.json.simple.JSONArray;

/**
 * Holds the application's shared state in static fields that are set up once, when the class is
 * first used. Every initializer below runs in textual order at that point, including the string
 * decoding, icon loading and object construction. An exception in any of them surfaces as
 * ExceptionInInitializerError, and any later use of the class fails with NoClassDefFoundError.
 * None of the plain fields is volatile or guarded, so a value written by one thread is only sure
 * to be seen by another after the two threads synchronize.
 */
public class SDataStore {

    public static String clientId = null;
    public static String fileLabel = null;
    public static String displayText = null;
    public static String addText = null;
    public static String addAllText = null;
    public static String appenderText = null;
    public static String elementText = null;
    public static String focusListenerText = null;
    public static boolean initialized = true;
    protected static boolean enabled = true;
    public static boolean debugMode = false;
    public static boolean debug = false;
    public static HashMap symbolIndex = new HashMap();
    /**
     * Each Vector method is synchronized on its own. A check-then-act sequence or an iteration
     * must still synchronize on the vector itself to stay consistent under concurrent use.
     */
    public static Vector sessionList = new Vector();
    public static Vector activeList = new Vector();
    /**
     * The LinkedHashMap behind the HashMap type keeps insertion order when iterating. Replacing it
     * with a plain HashMap would make that order unspecified.
     */
    public static HashMap commodityIndex = new LinkedHashMap();
    public static JSONArray cachedJson = null;
    public static JSONArray holdingsJson = null;
    public static JSONArray commodityArray = null;

    public static JSONArray balanceArray = null;

    public static Vector itemList = null;

    public static LinkedHashMap optionMap = new LinkedHashMap();

    public static LinkedHashMap futureMap = new LinkedHashMap();


    /**
     * Static references with no initializer, such as market and parentFrame, start as null.
     */
    protected static Market market;
    protected static boolean active = true;

    protected static String baseDir = StringDecoder.decode(549);

    protected static String rootPath = StringDecoder.decode(558);

    protected static String footerText = StringDecoder.decode(562);

    protected static String labelText = StringDecoder.decode(571);

    public static String serverHost = StringDecoder.decode(575);

    public static String copyrightText = StringDecoder.decode(605);


    public static int mode2 = 0;
    public static DeskTradeFrame parentFrame;


    /**
     * These objects are built during class initialization, so their constructors run the first
     * time any SDataStore member is touched.
     */
    protected static conBcast broadcaster = new conBcast();
    protected static conFDBcast fdBroadcaster = new conFDBcast();
    protected static pinger pingerThread = null;
    public static reportPrinter reportPrinter = new reportPrinter();

    protected static TradeConfirmationPrinter confirmationPrinter = new TradeConfirmationPrinter();
    protected static int port = 8887;
    protected static int fallbackPort = 8888;
    protected static String serverHost2 = null;
    public static String dataFileName = StringDecoder.decode(647);
    public static String configKey = StringDecoder.decode(678);
    protected static String lastError = null;
    protected static String userName = null;
    public static String exchange = null;
    public static String clientId2 = null;
    public static String fileYear = null;
    protected static String appendText = null;
    protected static String dataPath = StringDecoder.decode(748);
    protected static boolean autoReconnect = false;
    /**
     * Holds 34 decoded entries at indices 0 to 33. Code that reads it by position depends on this
     * order, so inserting an entry shifts every later index.
     */
    protected static String symbolTable[] = {StringDecoder.decode(881), StringDecoder.decode(897), StringDecoder.decode(906), StringDecoder.decode(921), StringDecoder.decode(932), StringDecoder.decode(948), StringDecoder.decode(965), StringDecoder.decode(969), StringDecoder.decode(973), StringDecoder.decode(977), StringDecoder.decode(987), StringDecoder.decode(995), StringDecoder.decode(1007), StringDecoder.decode(1017), StringDecoder.decode(1024), StringDecoder.decode(1029), StringDecoder.decode(1034), StringDecoder.decode(1038), StringDecoder.decode(1044), StringDecoder.decode(1048), StringDecoder.decode(1053), StringDecoder.decode(1057), StringDecoder.decode(1060), StringDecoder.decode(1068), StringDecoder.decode(1075), StringDecoder.decode(1084), StringDecoder.decode(1088), StringDecoder.decode(1103), StringDecoder.decode(1117), StringDecoder.decode(1128), StringDecoder.decode(1141), StringDecoder.decode(1153),
            StringDecoder.decode(1162), StringDecoder.decode(1176)};


    // Basic Icon/Images
    public static final ImageIcon buyIcon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(DeskTradeFrame.class.getResource(StringDecoder.decode(1189))));
    /**
     * Each icon is loaded at class initialization through DeskTradeFrame.class.getResource. That
     * call resolves a name without a leading '/' relative to DeskTradeFrame's package. The
     * ImageIcon(Image) constructor waits for the image to finish loading before returning.
     */
    public static final ImageIcon downIcon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(DeskTradeFrame.class.getResource(StringDecoder.decode(1200))));
    public static final ImageIcon flatIcon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(DeskTradeFrame.class.getResource(StringDecoder.decode(1226))));
    public static final ImageIcon alertIcon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(DeskTradeFrame.class.getResource(StringDecoder.decode(1246))));
    public static final ImageIcon upIcon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(DeskTradeFrame.class.getResource(StringDecoder.decode(1265))));
    public static final ImageIcon warnIcon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(DeskTradeFrame.class.getResource(StringDecoder.decode(1284))));
    public static final ImageIcon infoIcon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(DeskTradeFrame.class.getResource(StringDecoder.decode(1309))));
    public static final ImageIcon errorIcon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(DeskTradeFrame.class.getResource(StringDecoder.decode(1328))));

    public static final ImageIcon markerIcon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(DeskTradeFrame.class.getResource(StringDecoder.decode(1352))));


    protected static String themeName = StringDecoder.decode(1376);
    protected static String styleText = StringDecoder.decode(1383);
    protected static String layoutKey = StringDecoder.decode(1468);
    protected static String fontKey = StringDecoder.decode(1523);
    protected static String hintKeyA = StringDecoder.decode(1583);
    protected static String hintKeyB = StringDecoder.decode(1658);
    protected static String hintKeyC = StringDecoder.decode(1733);
    protected static String hintKeyD = StringDecoder.decode(1808);
    protected static String hintKeyE = StringDecoder.decode(1883);
    protected static String hintKeyF = StringDecoder.decode(1958);
    protected static String hintKeyG = StringDecoder.decode(1583);
    protected static String hintKeyH = StringDecoder.decode(2034);
    protected static String hintKeyI = StringDecoder.decode(2046);
    protected static String trailerText = StringDecoder.decode(2075);

    protected static GregorianCalendar calendarInstance = null;
    public static String sessionToken = null;
    protected static String cachedDate = null;
    public static String dateFormatPattern = null;
    protected static boolean cachedFlag = false;
    protected static int maxRetries = 5;
    protected static int timeoutSeconds = 120;
    protected static int pollIntervalSec = 30;
    protected static long elapsedTime = 0;

    protected static boolean hideGrid = false;
    protected static boolean useSound = false;
    protected static boolean orderEnabled = false;
    public static boolean printEnabled = false;
    protected static boolean autoRefresh = false;
    protected static boolean compactView = false;
    protected static boolean cacheEnabled = false;
    protected static String activeSymbol = null;
    protected static boolean optionTwo = false;
    protected static boolean fullScreen = false;
    protected static boolean debugLogging = false;
    public static boolean hasPendingOrders = false;
    public static boolean intradayFlag = false;
    public static boolean marginFlag = false;
    public static boolean mouseEnabled = false;
    public static boolean optionFlag = false;
    public static boolean autoRefresh2 = false;
    protected static boolean marketOpen = false;
    protected static boolean exportEnabled = false;
    protected static boolean locked = false;
    protected static boolean verbose = false;

    /**
     * Decodes index 34, as do prefixTag and banner, so all three start with the same text.
     */
    protected static String blankText = StringDecoder.decode(34);
    /**
     * Declared before every field that copies it. An initializer above this line that named it by
     * simple name would not compile.
     */
    protected static String emptyText = "";
    public static String keyPrefixA = StringDecoder.decode(2113);
    public static String keyPrefixB = StringDecoder.decode(2122);
    public static String keyPrefixC = StringDecoder.decode(2131);
    public static String keyPrefixD = StringDecoder.decode(2136);
    public static String keyPrefixE = StringDecoder.decode(2141);

    protected static ArrayList pendingRows = new ArrayList();
    protected static ArrayList rowBuffer = new ArrayList();
    protected static ArrayList queuedMessages = new ArrayList();
    protected static ArrayList sortedRows = new ArrayList();
    protected static ArrayList filteredRows = new ArrayList();
    protected static ArrayList selectedRows = new ArrayList();
    protected static ArrayList visibleRows = new ArrayList();

    protected static String patternText = StringDecoder.decode(2145);
    protected static String patternKey = StringDecoder.decode(2157);
    protected static String tokenText = StringDecoder.decode(2169);
    protected static String noteText = emptyText;

    /**
     * Starts at 0. Dividing a double by it yields Infinity or NaN instead of throwing.
     */
    protected static double scaleFactor = 0;
    public static String tabLabel = StringDecoder.decode(2181);
    public static String lineBorderText = StringDecoder.decode(2190);
    public static Vector historyEntries = new Vector();
    protected static Vector recentTrades = new Vector();
    /**
     * new String() gives an empty string that is a separate object from the literal "". Compare
     * these with equals or isEmpty, never with ==.
     */
    protected static String prefixCode = new String();
    protected static String newFileText = new String();
    protected static Hashtable orderCache = new Hashtable();
    protected static Hashtable quoteCache = new Hashtable();
    public static Hashtable symbolCache = new Hashtable();
    protected static Hashtable priceCache = new Hashtable();
    public static Hashtable marketCache = new Hashtable();
    protected static Hashtable attrByName = new Hashtable();

    protected static HashMap commodityNames = new HashMap();
    protected static HashMap timeCache = new HashMap();
    protected static HashMap commodityValues = new HashMap();
    protected static HashMap counts = new HashMap();
    protected static HashMap commodityIntValues = new HashMap();
    protected static HashMap accountMap = new HashMap();
    protected static HashMap balanceMap = new HashMap();
    protected static HashMap dateIndex = new HashMap();

    /**
     * HashMap rounds 2500 up to 4096 buckets, so the first resize comes after 3072 entries (4096 ×
     * 0.75). Unlike the Hashtables, these maps accept null keys and values and are not
     * synchronized.
     */
    public static HashMap fundTypeMap = new HashMap(2500, 0.75F);
    protected static HashMap commodityData = new HashMap(2500, 0.75F);
    protected static HashMap entryValuesAlt = new HashMap(2500, 0.75F);
    protected static HashMap historyIndex = new HashMap();

    /**
     * Sized the same way as fundTypeMap. As LinkedHashMaps these iterate in insertion order, and
     * putting an existing key again keeps its original position.
     */
    protected static LinkedHashMap bseFnoData = new LinkedHashMap(2500, 0.75F);
    protected static LinkedHashMap bseFnoIndexes = new LinkedHashMap(2500, 0.75F);
    protected static LinkedHashMap fnoSpreads = new LinkedHashMap(2500, 0.75F);
    protected static LinkedHashMap ofsByKey = new LinkedHashMap(2500, 0.75F);
    protected static LinkedHashMap blueMap = new LinkedHashMap(2500, 0.75F);
    protected static LinkedHashMap bottomMap = new LinkedHashMap(2500, 0.75F);
    protected static LinkedHashMap sessionMap = new LinkedHashMap();
    protected static LinkedHashMap channelMap = new LinkedHashMap();
    protected static LinkedHashMap clusterMap = new LinkedHashMap();
    protected static LinkedHashMap bucketMap = new LinkedHashMap();
    protected static LinkedHashMap sectionMap = new LinkedHashMap();
    protected static LinkedHashMap pendingDeletes = new LinkedHashMap();

    protected static ArrayList excludedSymbols = new ArrayList();
    protected static ArrayList activeFunds = new ArrayList();
    protected static ArrayList activeItems = new ArrayList();

    protected static HashMap fundIndexMap = new HashMap();

    public static Vector auditLog = new Vector();
    protected static Vector indexNames = new Vector();
    protected static Vector indexKeys = new Vector();
    protected static Vector inboundQueue = new Vector();
    protected static Vector entryNames = new Vector();
    protected static Vector errorList = new Vector();

    protected static HashMap indexTrees = new HashMap();
    protected static Vector fundKeys = new Vector();
    protected static Vector infoList = new Vector();

    protected static Vector pendingList = new Vector();
    protected static Vector elementList = new Vector();
    protected static boolean elementsFlag = false;
    protected static boolean encodeEnabled = false;

    public static Vector entryKeys = new Vector();
    public static Vector tradeLog = new Vector();
    public static Vector pendingFills = new Vector();
    public static Vector settledFills = new Vector();
    /**
     * These LinkedLists, unlike the Vectors around them, are not synchronized. get(int) walks the
     * list, so indexed access takes time linear in its length.
     */
    public static List primaryTokens = new LinkedList();
    public static List alertList = new LinkedList();
    public static List exitList = new LinkedList();
    public static List archiveList = new LinkedList();
    protected static Vector fileList = new Vector();
    protected static Vector commodityKeys = new Vector();
    protected static Vector callSymbols = new Vector();
    protected static Vector sourceList = new Vector();
    protected static Vector targetList = new Vector();
    protected static Vector dialogList = new Vector();
    protected static Vector groupList = new Vector();
    protected static Vector chartSeries = new Vector();
    protected static Vector accountList = new Vector();
    protected static Vector axisLabels = new Vector();
    protected static Vector suffixList = new Vector();
    protected static Vector columnWidths = new Vector();
    protected static Vector headerList = new Vector();
    protected static Vector entryRows = new Vector();
    protected static Vector cellValues = new Vector();
    protected static Vector cellRenderers = new Vector();
    protected static Vector cellEditors = new Vector();
    protected static Vector listNames = new Vector();
    protected static Vector filterRules = new Vector();
    protected static Vector paramList = new Vector();
    public static Vector activeCodes = new Vector();
    public static Vector fontMap = new Vector();
    protected static Vector tickCodes = new Vector();
    protected static Vector quoteList = new Vector();
    protected static Vector ignoreCaseList = new Vector();

    public static Map navModels = new LinkedHashMap();
    public static Map optionMap2 = new LinkedHashMap();
    public static Map marketMap = new LinkedHashMap();
    /**
     * TreeSet keeps elements in natural sort order, so every element must be Comparable to the
     * others. Adding null throws NullPointerException, and mixing incomparable types throws
     * ClassCastException.
     */
    public static Set amcSet = new TreeSet();
    public static Set amcSetAlt = new TreeSet();
    protected static TreeSet sortedOrders = new TreeSet();
    protected static TreeSet sortedQuotes = new TreeSet();
    protected static TreeSet sortedFills = new TreeSet();

    protected static Hashtable cacheTable = new Hashtable();
    protected static Hashtable lookupTable = new Hashtable();
    protected static TreeSet sortedNames = new TreeSet();
    protected static Hashtable aliasMap = new Hashtable();
    protected static Hashtable limitTable = new Hashtable();
    protected static Hashtable stopTable = new Hashtable();
    protected static boolean enableCache = true;
    protected static Hashtable volumeTable = new Hashtable();
    protected static boolean enableLog = true;
    /**
     * Single calls lock the map, but iterating its keys, values or entries must happen inside
     * synchronized (syncMap). Otherwise a concurrent change can throw
     * ConcurrentModificationException. Iteration follows insertion order.
     */
    protected static Map syncMap = Collections.synchronizedMap(new LinkedHashMap());

    protected static Hashtable spreadTable = new Hashtable();
    protected static boolean enableAudit = true;
    protected static Hashtable feeTable = new Hashtable();

    protected static boolean enableMetrics = true;
    protected static Hashtable marginTable = new Hashtable();
    protected static boolean syncEnabled = true;
    protected static Hashtable taxTable = new Hashtable();


    protected static boolean enableRetry = true;
    protected static Hashtable dividendTable = new Hashtable();
    /**
     * These three sets follow the same rule as syncMap: each call is locked, but iteration must
     * hold the set's own lock.
     */
    protected static Set activeSymbols = Collections.synchronizedSet(new HashSet());
    protected static Set activeUsers = Collections.synchronizedSet(new HashSet());
    protected static Set activeSessions = Collections.synchronizedSet(new HashSet());
    /**
     * Initial capacity 30 is rounded up to 32 buckets, so the set resizes after 24 elements.
     */
    protected static Set formatCodes = new HashSet(30);


    protected static Hashtable ratioTable = new Hashtable();
    protected static Hashtable weightTable = new Hashtable();


    /**
     * An unknown family name does not fail here; Java substitutes its Dialog logical font. The
     * size is in points.
     */
    protected static Font headerFont = new Font(StringDecoder.decode(2199), Font.PLAIN, 11);
    protected static Font bodyFont = new Font(StringDecoder.decode(2205), Font.PLAIN, 11);

    protected static boolean useNativeLook = true;
    protected static boolean disableHelp = false;
    protected static boolean fastLoad = false;
    protected static boolean cacheReady = false;
    protected static boolean showStatus = true;
    protected static boolean frameSync = false;
    protected static boolean useProxy = false;
    protected static boolean logToFile = false;
    protected static boolean requireLogin = false;

    protected static Hashtable routeTable = new Hashtable();
    public static String mailHost = null;
    protected static Hashtable quoteTable = new Hashtable();


    /**
     * Also constructed at class initialization, together with queueReader below.
     */
    protected static Queue messageQueue = new QImpl();
    protected static boolean queueEnabled = true;
    protected static QReaderThread queueReader = new QReaderThread();
    protected static Hashtable hostBlockTable = new Hashtable();
    protected static Hashtable keyBlockTable = new Hashtable();

    protected static Hashtable fillTable = new Hashtable();
    protected static HashMap positionTable = new HashMap();
    /**
     * Starts at -1, which is never a valid list index.
     */
    protected static int lastIndex = -1;
    /**
     * Starts with room for 5 elements and doubles when full, to 10 and then 20.
     */
    public static Vector streamBuffer = new Vector(5);

    protected static Vector receivedItems = new Vector();
    protected static ArrayList indexList = new ArrayList();
    protected static Vector pendingItems = new Vector();
    protected static int errorCount = 0;
    protected static String statusCode = null;
    protected static String defaultStatus = StringDecoder.decode(2219);

    public static boolean exitOnError = false;
    protected static boolean reconnecting = false;
    protected static boolean restarting = false;
    protected static boolean idle = false;
    protected static Vector byteBuffer = new Vector();
    protected static Vector contentList = new Vector();
    protected static Vector equityNames = new Vector();
    protected static Vector dialogPanels = new Vector();


    /**
     * DecimalFormat is not thread-safe, and this instance is public and shared. Concurrent format
     * or parse calls from different threads need outside synchronization. priceFormat and
     * quantityFormat use the same pattern but are separate objects, so changing one's settings
     * leaves the other as it is.
     */
    public static DecimalFormat priceFormat = new DecimalFormat(StringDecoder.decode(2225));

    public static DecimalFormat quantityFormat = new DecimalFormat(StringDecoder.decode(2225));

    /**
     * Shared like the formats above, so the same threading rule applies.
     */
    protected static DecimalFormat percentFormat = new DecimalFormat(StringDecoder.decode(2269));

    public static DecimalFormat amountFormat = new DecimalFormat(StringDecoder.decode(2315));


    protected static String sessionKey2 = null;
    /**
     * rowCount and columnCount have no initializer and start at 0.
     */
    protected static int rowCount;
    protected static String exchangeCode = null;
    protected static String brokerCode = null;
    protected static int columnCount;

    protected static boolean showDetails = false;

    protected static boolean allowTrading = false;

    protected static boolean dateFlag = false;

    protected static String accountCode = null;

    protected static boolean toolkitFlag;

    protected static int bufferSize = 1000;
    protected static String prefixText = emptyText;
    protected static String suffixText = emptyText;
    protected static String separatorText = emptyText;
    protected static boolean strictMode = false;
    protected static String quotePrefix = emptyText;
    protected static String quoteSuffix = emptyText;
    protected static String quoteSeparator = emptyText;
    /**
     * Ends with the platform separator, '/' or '\\', so a file name can be appended directly to
     * form a path.
     */
    protected static String dataPath2 = StringDecoder.decode(2349) + File.separatorChar;
    /**
     * Copies the reference once, at class initialization. Assigning dataPath2 later leaves
     * baseDir2 holding the old path.
     */
    protected static String baseDir2 = dataPath2;

    public static String userDir = null;
    protected static boolean offlineMode = false;


    protected static Hashtable hardwareMap = new Hashtable();
    protected static int maxRows = 10;


    public static Vector contractList = new Vector();
    public static Vector bidList = new Vector();
    public static Vector depthList = new Vector();
    public static Vector feedList = new Vector();
    public static Vector balanceHistory = new Vector();
    public static Vector alertHistory = new Vector();
    public static Vector askList = new Vector();
    public static Vector eventHistory = new Vector();
    public static boolean eventsLoaded = false;
    public static Vector commandHistory = new Vector();
    public static boolean commandsLoaded = false;
    public static Vector heightList = new Vector();
    public static Vector hostAddressList = new Vector();
    public static Vector hostNameList = new Vector();
    public static Vector hoursList = new Vector();
    public static Vector minuteList = new Vector();


    /**
     * Hex 005d5a. Color components must lie in 0 to 255, or the constructor throws
     * IllegalArgumentException.
     */
    protected static Color darkGreen = new Color(0, 93, 90);
    /** Hex 258e3d */
    public static Color brandGreen = new Color(37, 142, 61);
    /** Hex efefef */
    protected static Color lightGray = new Color(239, 239, 239);
    /** Hex 185d9c */
    protected static Color navyBlue = new Color(24, 93, 156);
    /** Hex 008bd0 */
    protected static Color skyBlue = new Color(0, 139, 208);
    /**
     * Hex e7a904
     */
    protected static Color goldColor = new Color(231, 169, 4);
    /** Hex 17af3f */
    protected static Color successGreen = new Color(23, 175, 63);
    /** Hex ff3101 */
    protected static Color alertRed = new Color(255, 49, 1);
    /** Hex d9c04d */
    protected static Color warnYellow = new Color(217, 192, 77);
    /** Hex c00000 */
    protected static Color deepRed = new Color(192, 0, 0);
    /** Hex e3ecf3 */
    public static Color paleBlue = new Color(227, 236, 243);
    /** Hex 859fb0 */
    public static Color steelBlue = new Color(133, 159, 176);
    /**
     * Hex 009900
     */
    public static Color greenHighlight = new Color(0, 153, 0);

    /**
     * Hex 006699
     */
    protected static Color tealBlue = new Color(0, 102, 153);

    /**
     * Hex 004080
     */
    protected static Color darkBlue = new Color(0, 64, 128);

    /**
     * Hex 009446
     */
    public static Color greenAccent = new Color(0, 148, 70);
    /** Hex 00ff00 */
    protected static Color brightGreen = new Color(0, 255, 0);


    protected static Set sortedKeys = new TreeSet();

    protected static Set nameSet = new TreeSet();

    protected static Set sortedCodes = new TreeSet();

    protected static Set codeSet = new TreeSet();

    /**
     * Iterates in insertion order. Adding an element that is already present does not move it.
     */
    protected static Set formattedDates = new LinkedHashSet();
    protected static Set imageSet = new LinkedHashSet();

    protected static LinkedHashMap groupMap = new LinkedHashMap();
    protected static LinkedHashMap headerMap = new LinkedHashMap();

    protected static HashMap inputMap = new HashMap();
    protected static HashMap indexTable = new HashMap();
    protected static HashMap insetsMap = new HashMap();

    protected static boolean sortAscending = false;


    protected static String fontName = null;
    protected static String colorName = null;
    protected static String iconName = null;
    protected static String labelName = null;

    protected static int minWidth = 100;
    protected static int minHeight = 100;
    protected static int maxWidth = 100;
    protected static int maxHeight = 100;
    protected static String fileTag = StringDecoder.decode(2351);


    protected static String logoPath = null;

    protected static String helpPath = null;

    protected static String themePath = null;
    protected static String portfolioName = null;
    protected static String accountName = null;
    protected static String ownerName = null;
    protected static String sessionCode = null;
    protected static String marketCode = null;

    protected static int defaultWidth = 100;
    protected static int defaultHeight = 100;
    protected static String regionCode = null;
    protected static int fontSize = 100;
    protected static String languageCode = null;


    protected static Hashtable instanceTable = new Hashtable();

    protected static Hashtable instanceMap = new Hashtable();

    protected static Vector retryList = new Vector();

    protected static Vector activeSubscriptions = new Vector();

    protected static Vector closedSubscriptions = new Vector();

    protected static Vector subscriptionQueue = new Vector();

    protected static Properties configProps = new Properties();

    protected static Vector settingsList = new Vector();

    protected static Vector scheduleList = new Vector();

    protected static Vector taskList = new Vector();

    protected static Vector jobList = new Vector();

    protected static Hashtable jobTable = new Hashtable();

    protected static int keyTimeout = 600000;

    protected static boolean loggedOut = false;

    protected static boolean localHostFlag = false;

    protected static RMSThread messageThread = null;

    protected static Hashtable fieldValues = new Hashtable();

    protected static Vector instances = new Vector();

    protected static String minutesText = emptyText;

    protected static Vector heartbeatList = new Vector();

    protected static Vector reconnectList = new Vector();

    protected static Hashtable heartbeatTable = new Hashtable();

    protected static Hashtable reconnectTable = new Hashtable();

    protected static long lastHeartbeat = 0;

    protected static long lastReconnect = 0;

    protected static long startTimeMillis = 0;

    protected static Hashtable fieldTable = new Hashtable();

    protected static Vector settingKeys = new Vector();

    protected static int maxPending = 5;

    protected static String serverName = StringDecoder.decode(2353);

    protected static int timeoutMillis = 4000;

    protected static int threadCount = 4;

    protected static int failureCount = 0;

    protected static int successCount = 0;

    protected static int skipCount = 0;

    protected static int cancelCount = 0;

    protected static int retryLimit = 5;

    protected static int batchTimeoutMillis = 3000;

    protected static int batchSize = 30;

    protected static String exchangeName = StringDecoder.decode(2353);

    protected static Hashtable monthIndex = new Hashtable();

    protected static Vector monthList = new Vector();

    protected static boolean monthEnd = false;

    protected static Vector dayList = new Vector();

    protected static Vector activeSymbols2 = new Vector();

    /**
     * Hashtable keeps the capacity as given, 25000. With the default load factor of 0.75 it
     * rehashes once it holds 18750 entries. Like every Hashtable here, it rejects null keys and
     * null values with NullPointerException.
     */
    public static Hashtable symbolData = new Hashtable(25000);

    public static Hashtable indexData = new Hashtable();

    protected static Hashtable nameMap = new Hashtable();

    /**
     * Capacity 2500 at load factor 0.75 gives a rehash threshold of 1875 entries.
     */
    protected static Hashtable nameIndex = new Hashtable(2500, 0.75f);

    protected static Hashtable indexCache = new Hashtable();

    protected static Hashtable symbolByCode = new Hashtable();

    protected static Hashtable codeTable = new Hashtable();

    protected static boolean alertsEnabled = false;

    protected static Hashtable keyTable = new Hashtable();

    protected static boolean notifyEnabled = false;

    public static String prefixTag = StringDecoder.decode(34);

    protected static int pageSize = 100;

    protected static int pageLimit = 15;

    protected static Vector propertyList = new Vector();

    protected static String lastSymbol = emptyText;

    protected static String lastAccount = emptyText;

    public static String lastMessage = emptyText;

    public static String banner = StringDecoder.decode(34);

    public static String mode = StringDecoder.decode(2363);

    protected static Vector pendingSymbols = new Vector();

    public static Vector queryResults = new Vector();

    protected static String lastQuery = null;

    protected static String lastResult = null;

    protected static boolean queryRunning = false;

    protected static Hashtable orderParams = new Hashtable();

    protected static boolean queryPaused = false;

    protected static boolean queryCancelled = false;

    protected static boolean queryFailed = false;

    protected static Vector queryHistory = new Vector();

    protected static boolean queryReady = true;

}
