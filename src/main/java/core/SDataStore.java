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
import com.zaldavia.util.loggers.HTMLLayout;
import com.zaldavia.util.loggers.Logger;
import com.zaldavia.util.loggers.WriterAppender;
import java.awt.Dimension;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.StringTokenizer;
import com.zaldavia.util.loggers.Level;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Enumeration;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Iterator;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JTabbedPane;
import core.constants.Constants;
import java.net.URLEncoder;
import java.net.URLDecoder;
import javax.swing.JOptionPane;
import java.text.ParseException;
import java.util.Comparator;
import java.util.TreeMap;
import core.mutualfund.SchNavMasterModel;
import core.mutualfund.AMCDataModel;
import core.mutualfund.SIPFrequencyModel;
import java.io.StringReader;
import java.math.BigInteger;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.text.DateFormat;
import java.util.Calendar;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.InputStreamReader;
import java.net.SocketException;
import java.net.UnknownHostException;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.ColorUIResource;
import javax.swing.table.TableCellRenderer;
import java.io.DataInputStream;
import java.net.URL;
import java.net.URLConnection;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Holds the application's shared state in static fields that are set up once, when the class is
 * first used. Every initializer below runs in textual order at that point, including the string
 * decoding, icon loading and object construction. An exception in any of them surfaces as
 * ExceptionInInitializerError, and any later use of the class fails with NoClassDefFoundError.
 * None of the plain fields is volatile or guarded, so a value written by one thread is only sure
 * to be seen by another after the two threads synchronize.
 */
public class SDataStore {
	protected static HashMap extraIndexMap = new HashMap();
/**
 * This maps the session, user and packet-type key to a Vector of queued packetInteractive records,
 * which writeRecords drains.
 */
static protected Hashtable   notifyTable= new Hashtable();
	protected static Hashtable tradeTable = new Hashtable();
	protected static Hashtable updateTable = new Hashtable();
	protected static ThreadPool_DHT threadPool;
	protected static Queue dataQueue = new QImpl();

    public static String clientId = null;


    // Basic Icon/Images
    public static final ImageIcon logoIcon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(DeskTradeFrame.class.getResource(StringDecoder.decode(1189))));
    public static String fileLabel = null;
    public static String osName = null;
    public static String localHostName = null;
    public static String noticeText = null;
    public static String addAllText = null;
    public static String machineId = null;
    public static String hostKey = null;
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
    public static LinkedHashMap commodityIndex = new LinkedHashMap();
    public static JSONArray cachedJson = null;
    public static JSONArray holdingsJson = null;
    public static JSONArray commodityArray = null;

    public static JSONArray balanceArray = null;

    public static Vector itemList = null;

    public static LinkedHashMap optionMap = new LinkedHashMap();

    public static LinkedHashMap secondaryStyles = new LinkedHashMap();


    /**
     * Static references with no initializer, such as market and parentFrame, start as null.
     */
    protected static Market market;
    protected static boolean active = true;

    protected static boolean running = true;
	/** Logger and it's components  . */
	static public Logger logger = null;
	protected static QReaderBcastThread reader = new QReaderBcastThread();
	protected static int minWait = 10;
	protected static int maxWait = 50;

    protected static String baseDir = StringDecoder.decode(549);

    protected static String baseUrl = StringDecoder.decode(558);

    protected static String footerText = StringDecoder.decode(562);

    protected static String labelText = StringDecoder.decode(571);

    public static String serverHost = StringDecoder.decode(575);

    public static String copyrightText = StringDecoder.decode(605);


    public static int mode2 = 0;
    public static DeskTradeFrame parentFrame;
    public static DeskTradeFrame mainFrame;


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
	protected static Vector pendingTasks = new Vector();
    protected static int fallbackPort = 8888;
    protected static String serverHost2 = null;
    public static String dataFileName = StringDecoder.decode(647);
    public static String configKey = StringDecoder.decode(678);
    protected static String lastError = null;
    protected static String userName = null;
    public static String exchange = null;
    public static String clientId2 = null;
    public static String fileYear = null;
    protected static String currentToken = null;
    protected static String dataPath = StringDecoder.decode(748);
    protected static boolean ready = false;
	private static boolean rowCountFlag = false;
	protected static Vector branchCodes = new Vector();
	protected static Vector symbolNames = new Vector();
	protected static Vector serverList = new Vector();
	protected static Vector symbolList = new Vector();
    /**
     * Holds 34 decoded entries at indices 0 to 33. Code that reads it by position depends on this
     * order, so inserting an entry shifts every later index.
     */
    protected static String symbolTable[] = {StringDecoder.decode(881), StringDecoder.decode(897), StringDecoder.decode(906), StringDecoder.decode(921), StringDecoder.decode(932), StringDecoder.decode(948), StringDecoder.decode(965), StringDecoder.decode(969), StringDecoder.decode(973), StringDecoder.decode(977), StringDecoder.decode(987), StringDecoder.decode(995), StringDecoder.decode(1007), StringDecoder.decode(1017), StringDecoder.decode(1024), StringDecoder.decode(1029), StringDecoder.decode(1034), StringDecoder.decode(1038), StringDecoder.decode(1044), StringDecoder.decode(1048), StringDecoder.decode(1053), StringDecoder.decode(1057), StringDecoder.decode(1060), StringDecoder.decode(1068), StringDecoder.decode(1075), StringDecoder.decode(1084), StringDecoder.decode(1088), StringDecoder.decode(1103), StringDecoder.decode(1117), StringDecoder.decode(1128), StringDecoder.decode(1141), StringDecoder.decode(1153),
            StringDecoder.decode(1162), StringDecoder.decode(1176)};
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
    protected static int timeoutSeconds2 = 10;
	static protected Color darkGrey = new Color(142, 142, 142);
	static protected Color lightGrey = new Color(206, 207, 206);
	static protected Color paleGrey = new Color(231, 228, 231);
	static protected Color offWhite = new Color(234, 234, 234);
	static protected Color lightBlue = new Color(163, 163, 209);
	static protected Color mauve = new Color(229, 213, 222);
	static protected int maxFileSize = 1024;
	static protected int pageSize2 = 25;
   protected static int retryTimeout = 10;
   protected static int connectTimeout = 10;
    protected static int initialDelay = 5;
   protected static int timeoutMillis2 = 2*1000; // Two Seconds
	static protected int delayMillis = 2000;
    protected static int timeoutSeconds = 120;

    protected static Hashtable cacheTable = new Hashtable();
    protected static HTMLLayout layout = null;
static protected java.io.FileOutputStream outputStream=null;
	protected static FileOutputStream logStream = null;
    protected static WriterAppender writerAppender = null;
	private static SimpleDateFormat dateFormat = new SimpleDateFormat(
	        StringDecoder.decode(2386));
    protected static int pollIntervalSec = 30;
    protected static long elapsedTime = 0;

    protected static boolean hideGrid = false;
    protected static boolean hasActiveFunds = false;
    protected static boolean fetched = false;
    protected static boolean useSound = false;
    protected static boolean orderEnabled = false;
    public static boolean riskEnabled = false;
    protected static boolean tradingEnabled = false;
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
    public static String blankText = StringDecoder.decode(34);
	static public long lastTokenTime = 0;
    /**
     * Declared before every field that copies it. An initializer above this line that named it by
     * simple name would not compile.
     */
    protected static String sessionIdText = "";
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
	static public int yearCount = 30;
    protected static String patternKey = StringDecoder.decode(2157);
    protected static String sessionToken2 = StringDecoder.decode(2169);
    protected static String noteText = sessionIdText;

    /**
     * Starts at 0. Dividing a double by it yields Infinity or NaN instead of throwing.
     */
    protected static double scaleFactor = 0;
    public static String tabLabel = StringDecoder.decode(2181);
    public static String columnLabel = StringDecoder.decode(2190);
    public static Vector historyEntries = new Vector();
    protected static Vector recentTrades = new Vector();
    /**
     * new String() gives an empty string that is a separate object from the literal "". Compare
     * these with equals or isEmpty, never with ==.
     */
    protected static String prefixCode = new String();
    protected static String lastPayload = new String();
    protected static Hashtable orderCache = new Hashtable();


    protected static String logoPath = null;
    protected static Hashtable alertTable = new Hashtable();
    public static Hashtable symbolCache = new Hashtable();
    protected static Hashtable priceCache = new Hashtable();
    public static Hashtable openWindows = new Hashtable();
    protected static Hashtable attrByName = new Hashtable();
	protected static Hashtable typedFillTable = new Hashtable();

    protected static HashMap commodityNames = new HashMap();
    protected static HashMap timeMap = new HashMap();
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
    protected static LinkedHashMap dailySips = new LinkedHashMap();
	protected static LinkedHashMap feMap = new LinkedHashMap();
  public static Map keyValueMap = new LinkedHashMap();
    protected static LinkedHashMap channelMap = new LinkedHashMap();
    protected static LinkedHashMap elementMappings = new LinkedHashMap();
	protected static Hashtable encodedMappings = new Hashtable();
	protected static HashMap attributeMap = new HashMap();
	protected static int entryCount = 0;
    protected static LinkedHashMap navGroups = new LinkedHashMap();
    protected static LinkedHashMap navGroupDetails = new LinkedHashMap();
    protected static LinkedHashMap pendingDeletes = new LinkedHashMap();

    protected static ArrayList excludedSymbols = new ArrayList();
    protected static ArrayList activeFunds = new ArrayList();
    protected static ArrayList activeItems = new ArrayList();

    protected static HashMap fundIndexMap = new HashMap();

    public static Vector auditLog = new Vector();
    protected static Vector indexNames = new Vector();
    protected static Vector indexKeys = new Vector();
    protected static Vector inboundQueue = new Vector();

    protected static int batchSize = 30;
	protected static String[] tokens;
    protected static Vector entryNames = new Vector();
    protected static ArrayList dateList = new ArrayList();
	protected static Hashtable primaryTable = new Hashtable();
	protected static Hashtable secondaryTable = new Hashtable();
    protected static Vector errorList = new Vector();

    protected static HashMap indexTrees = new HashMap();
    protected static Vector fundKeys = new Vector();
    protected static Vector infoList = new Vector();

    protected static Vector pendingList = new Vector();
	protected static ArrayList initList = new ArrayList();
	protected static ArrayList insertList = new ArrayList();
	protected static String statusText = null;
    protected static Vector elementList = new Vector();
    protected static boolean spreadLoaded = false;
    protected static boolean spreadReloaded = false;
	protected static SplashScreen splashScreen = null;
	protected static ForeignMarket PS = null;

    public static Vector entryKeys = new Vector();
    public static Vector closedOrders = new Vector();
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
	protected static String messageText = "";
	protected static String titleText = "";
    protected static int loglevel = 1;
	static public Dimension screenSize;
	protected static String labelText2 = StringDecoder.decode(
	        2397);
	protected static String captionText = StringDecoder.decode(
	        2453);
	protected static String infoText = "";
    protected static boolean hasSession = false;
	protected static String prefixText2 = StringDecoder.decode(
	        647);
    protected static Vector commodityKeys = new Vector();
    protected static Vector callSymbols = new Vector();
    protected static Vector bcList = new Vector();
    protected static Vector dcList = new Vector();
    protected static Vector dialogList = new Vector();
    protected static Vector jcList = new Vector();
    protected static Vector chartSeries = new Vector();
    protected static Vector accountList = new Vector();
    protected static Vector axisLabels = new Vector();
    protected static Vector seenKeys = new Vector();
    protected static Vector columnWidths = new Vector();
    protected static Vector optionClasses = new Vector();
    protected static Vector seenLabels = new Vector();
    protected static Vector cellValues = new Vector();
    protected static Vector cellRenderers = new Vector();
    protected static Vector cellEditors = new Vector();
    protected static Vector listNames = new Vector();
    protected static Vector filterRules = new Vector();
    protected static Vector pcList = new Vector();
    public static Vector activeCodes = new Vector();
    public static Vector fontMap = new Vector();
    protected static Vector iconMap = new Vector();
    protected static Vector keyList = new Vector();
    protected static Vector pendingKeys = new Vector();

    public static Map navModels = new LinkedHashMap();

    public static String prefixTag = StringDecoder.decode(34);
	private static String optionResponse = "";
	private static String symbolResponse = "";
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
    protected static TreeSet sortedKeys = new TreeSet();
    protected static TreeSet sortedQuotes = new TreeSet();
    protected static TreeSet sortedFills = new TreeSet();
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
    protected static Map synchronizedCache = Collections.synchronizedMap(new LinkedHashMap());

    protected static Hashtable spreadTable = new Hashtable();
    protected static boolean flushPending = true;
    protected static Hashtable obligations = new Hashtable();

    protected static boolean enableMetrics = true;
    protected static Hashtable netPortfolio = new Hashtable();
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
    protected static Set symbolSet = new HashSet(30);


    protected static Hashtable ratioTable = new Hashtable();
    protected static Hashtable weightTable = new Hashtable();


    /**
     * An unknown family name does not fail here; Java substitutes its Dialog logical font. The
     * size is in points.
     */
    protected static Font headerFont = new Font(StringDecoder.decode(2199), Font.PLAIN, 11);
    protected static Font bodyFont = new Font(StringDecoder.decode(2205), Font.PLAIN, 11);

    protected static boolean useNativeLook = true;
    protected static boolean debugMode2 = false;
    protected static boolean fastLoad = false;
	/**
	 * All five options start from the same decoded value and differ only once reassigned.
	 */
	static public String firstOption = StringDecoder.decode(
	        32);
	static public String secondOption = StringDecoder.decode(
	        32);
	static public String thirdOption = StringDecoder.decode(
	        32);
	static public String fourthOption = StringDecoder.decode(32);
	static public String fifthOption = StringDecoder.decode(32);
	static public boolean activeFlag = false;
	static public int countLimit = 30;
	static public String primaryHost = StringDecoder.decode(2535);
	static public String secondaryHost = StringDecoder.decode(2538);
	static public String hostName = StringDecoder.decode(2541);
	static public String proxyHost = "";
	static public String serverText = StringDecoder.decode(2544);

   public static String serverMessage = "";
	static protected String localText = "";
	static protected String targetText = "";
    protected static boolean cacheReady = false;
    protected static boolean showStatus = true;
    protected static boolean frameSync = false;
    protected static boolean useProxy = false;
    protected static boolean logToFile = false;
    protected static boolean requireLogin = false;

    protected static Hashtable routeTable = new Hashtable();

   protected static int primaryPort = 50;
   protected static int secondaryPort= 50;
	static protected int portNumber = 50;
	static protected String dataDirName = StringDecoder.decode(
	        2349);
	static protected Color darkGreen2 = new Color(65, 108, 77);
	static protected Color whiteOnDarkGreen = new Color(255, 255, 255);
	static protected Color mediumGreen = new Color(100, 185, 122);
	static protected Color whiteOnMediumGreen = new Color(255, 255, 255);
	static protected Color green = new Color(85, 158, 110);
	static protected Color whiteOnGreen = new Color(255, 255, 255);
	static protected Color paleYellow = new Color(236, 255, 150);
	static protected Color blackOnPaleYellow = new Color(0, 0, 0);
    public static String mailHost = null;
	static public String secondLabel = StringDecoder.decode(
	        2551);
	public static boolean serverFlag = false;
	static public boolean secondToggle = false;
	static public int delayLimit = 500;
	static public String modeText = StringDecoder.decode(
	        2554);
	static public boolean thirdToggle = true;
	static public boolean fourthToggle = true;
	static public boolean fifthToggle = true;
	static protected int proxyPort = 500;

   private static String storedText = "";
	private static String tokenSuffix = "";
    protected static Hashtable quoteTable = new Hashtable();


    /**
     * Also constructed at class initialization, together with queueReader below.
     */
    protected static Queue messageQueue = new QImpl();
    protected static boolean queueEnabled = true;
    protected static QReaderThread queueReader = new QReaderThread();
    protected static Hashtable hostBlockTable = new Hashtable();
    protected static Hashtable priceMap = new Hashtable();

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
	static public int sizeLimit = 1024;
    protected static int columnCount;

    protected static boolean showDetails = false;

    protected static boolean allowTrading = false;

    protected static boolean dateFlag = false;

    protected static String accountCode = null;
    protected static String trailerMiddle = StringDecoder.decode(2559);
	static protected String statementTermsHtml = "<HTML><BODY text=black bgColor=white><TABLE cellSpacing=0 cellPadding=2 width=% align=center border=0><TBODY><TR><TD vAlign=center align=left bgColor=white><P><FONT face='Arial, Helvetica, sans-serif' size=2>I/We agree to check my/our Statement of Account, sent to me/us by you and also available in my/our account on the <BR>Acme Broking website (https://portal.acme-broking.example), which contains extracts from ledger for funds/securities and displays <BR>all receipts/deliveries of funds/securities. I/We agree that if I/We fail to bring any dispute arising from the statement of <BR>accounts or settlement so made to your notice within 7 working days from the date of receipt of funds/securities or <BR>statement, as the case may be in writing by delivery at your operations office then in that event the statement of <BR>accounts or settlement so made shall attain finality and I/We shall have no right to dispute any/either of these ever. <BR><BR>Please further note that while I/We am/are entitled to revoke this authorization at any time, however, such revocation <BR>shall be subject to notice period of fifteen days from the date of physical receipt of revocation letter at your operations <BR>office to allow you to make necessary changes to handle my/our account without running account authorization.<BR><BR>Thanking you.<BR><BR></FONT></P></TD></TR></TBODY></TABLE></BODY></HTML>";

    protected static boolean toolkitFlag;

    protected static int bufferSize = 1000;
    protected static String prefixText = sessionIdText;
    protected static String suffixText = sessionIdText;
    protected static String separatorText = sessionIdText;
    protected static boolean strictMode = false;
    protected static String detailFourth = sessionIdText;
    protected static String quoteSuffix = sessionIdText;
    protected static String quoteSeparator = sessionIdText;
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
	static public boolean online = false;
	static Hashtable sharedTable = new Hashtable();
    protected static boolean offlineMode = false;


    protected static Hashtable hardwareMap = new Hashtable();
	static public HashMap fileMap = new HashMap();


    public static Vector contractList = new Vector();
    public static Vector bidList = new Vector();
    public static Vector depthList = new Vector();
    public static Vector feedList = new Vector();
    public static Vector balanceHistory = new Vector();
    public static Vector alertHistory = new Vector();
    public static Vector adList = new Vector();
    public static Vector eventHistory = new Vector();
    public static boolean eventHistoryLoaded = false;
	static public String lastText = "";
	static public String loadText = "";
	static public int maxEntries = 50;
	static public String defaultText =
	        StringDecoder.decode(2759);
	static public boolean defaultEnabled = true;
	static public String primaryText =
	        StringDecoder.decode(2772);
	static public String secondaryText =
	        StringDecoder.decode(2806);
	static public String fallbackText =
	        StringDecoder.decode(2772);
	static public int retryCount = 0;
    public static Vector commandHistory = new Vector();
    public static boolean commandsLoaded = false;
	static public boolean secondStatus = false;
	static public boolean thirdStatus = false;
	static public String groupText = StringDecoder.decode(
	        30);
    public static Vector enabledFeatures = new Vector();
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
    public static Color alertRed = new Color(255, 49, 1);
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


    protected static Set sortedKeysA = new TreeSet();

    protected static Set optionNames = new TreeSet();

    protected static Set sortedCodes = new TreeSet();

    protected static Set adSet = new TreeSet();

    /**
     * Iterates in insertion order. Adding an element that is already present does not move it.
     */
    protected static Set formattedDates = new LinkedHashSet();
    protected static Set imageSet = new LinkedHashSet();

    protected static LinkedHashMap gdMap = new LinkedHashMap();
    protected static LinkedHashMap headerMap = new LinkedHashMap();

    protected static HashMap indexTableB = new HashMap();
    protected static HashMap indexTable = new HashMap();
    protected static HashMap insetsMap = new HashMap();

    protected static boolean sortAscending = false;


    protected static String fontName = null;
    protected static String colorName = null;
    protected static String iconName = null;
    protected static String labelName = null;
	static protected String queryText =
	        StringDecoder.decode(2752);

    protected static int minWidth = 100;
    protected static int minHeight = 100;
	static protected int maxAttempts = 3;
	static protected boolean acceptedFlag = false;
    protected static int maxWidth = 100;
    protected static int maxHeight = 100;
    protected static String fileTag = StringDecoder.decode(2351);

    protected static String helpPath = null;
	static protected boolean directoryFlag = false;

    protected static String themePath = null;
    protected static String portfolioName = null;
    protected static String accountName = null;
	static protected int rowLimit = 20;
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

    protected static Vector pendingSubscriptions = new Vector();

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
	protected static String startText = StringDecoder.decode(
	        30);
	static protected String endText = StringDecoder.decode(
	        30);

    protected static String minutesText = sessionIdText;

    protected static Vector heartbeatList = new Vector();

    protected static Vector reconnectList = new Vector();

    protected static Hashtable heartbeatTable = new Hashtable();

    protected static Hashtable storeMap = new Hashtable();

    protected static Hashtable storeKeyMap = new Hashtable();

    protected static long lastHeartbeat = 0;

    protected static long lastReconnect = 0;

    protected static long startTimeMillis = 0;

    protected static Hashtable activeStoreMap = new Hashtable();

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

    public static Hashtable storeDates = new Hashtable();

    protected static Hashtable indexDates = new Hashtable();

    protected static Hashtable nameTable = new Hashtable();

    /**
     * Capacity 2500 at load factor 0.75 gives a rehash threshold of 1875 entries.
     */
    protected static Hashtable nameIndex = new Hashtable(2500, 0.75f);

    protected static Hashtable activeDates = new Hashtable();

    protected static Hashtable indexCache = new Hashtable();
	static protected String firstKey = StringDecoder.decode(
	        2754);
	static protected String secondKey = StringDecoder.decode(
	        2756);
	static protected String currentKey = "";
	static protected ArrayList pairs = new ArrayList();
	protected static Vector optionList = new Vector(3);

    protected static Hashtable symbolByCode = new Hashtable();

    protected static Hashtable codeTable = new Hashtable();

    protected static boolean alertsEnabled = false;

    protected static Hashtable keyTable = new Hashtable();

    protected static boolean notifyEnabled = false;

    protected static int pageSize = 100;

    protected static int pageLimit = 15;

    protected static Vector propertyList = new Vector();

    protected static String lastSymbol = sessionIdText;

    protected static String lastAccount = sessionIdText;

    public static String lastMessage = sessionIdText;

    public static String banner = StringDecoder.decode(34);

    public static String mode = StringDecoder.decode(2363);

    protected static Vector pendingSymbols = new Vector();

    public static Vector queryResults = new Vector();

    protected static String lastQuery = null;

    protected static String lastResult = null;

    protected static boolean featureEnabled = false;

    protected static Hashtable orderParams = new Hashtable();

    protected static boolean queryPaused = false;

    protected static boolean queryCancelled = false;

    protected static boolean queryFailed = false;

    protected static Vector queryHistory = new Vector();

    protected static boolean queryReady = true;
    protected static Vector entityIds = new Vector();
    protected static Vector entityTags = new Vector();
    public static boolean DAReflag = false;
    public static boolean HVaR = false;
    public static String SIPKYCDate;
    public static String aboutDetailText;
    public static int accessLevel = 0;
    public static Vector accessList = new Vector();
    public static Vector accountGroups = new Vector();
    public static String accountId;
    public static Vector accountIds = new Vector();
    public static String accountLabelText;
    public static String accountMode;
    public static String accountOption;
    public static String accountType;
    public static boolean activated = false;
    public static String activeClientId;
    public static String activeHost;
    public static String activeStatusInfo;
    public static Hashtable activeTab = new Hashtable();
    public static Hashtable adDetailMap = new Hashtable();
    public static String addressLine;
    public static String alertTask;
    public static boolean alertsModified = false;
    public static Vector aliasKeys = new Vector();
    public static Hashtable aliasSymbols = new Hashtable();
    public static Vector allColumns = new Vector();
    public static boolean allowSessionAccess = false;
    public static String allowedLengths;
    public static String allowedPrefixes;
    public static boolean altPairAllowed = false;
    public static int alternateLevel = 0;
    public static boolean alternateCheckAllowed = false;
    public static Color alternateRowColor;
    public static String amoSetting = StringDecoder.decode(34);
    public static String auditTask;
    public static String authCode;
    public static String authId;
    public static String authKey;
    public static boolean authRequired = false;
    public static String authStatus;
    public static boolean authorizationAllowed = false;
    public static String authorizationMode;
    public static String auxPriceLimit;
    public static Color backgroundColor;
    public static Hashtable backgroundColors = new Hashtable();
    public static double balanceAmount = 0;
    public static int bannerInterval = 0;
    public static Vector bannerUrls = new Vector();
    public static int baseLevel = 0;
    public static Vector basketSymbols = new Vector();
    public static Color bevelColor;
    public static Color bevelHighlight;
    public static Color bevelShadow;
    public static Vector blockedSymbols = new Vector();
    public static Vector bondSymbols = new Vector();
    public static int bookCounter = 0;
    public static Vector bookedSymbols = new Vector();
    public static Color borderColor;
    public static String branchId;
    public static String branchName;
    public static Color buttonColor;
    public static Color buyColor;
    public static boolean buyPositionsEnabled = false;
    public static Vector cachedList = new Vector();
    public static String callsUrl;
    public static boolean cancelOrder = false;
    public static Vector cashList = new Vector();
    public static Vector categoryNames = new Vector();
    public static String cityName;
    public static String clientType;
    public static boolean closing = false;
    public static Vector codeDetails = new Vector();
    public static boolean codesLoaded = false;
    public static boolean colorsLoaded = false;
    public static Vector columnList = new Vector();
    public static String columnSpec;
    public static String commIconUrl;
    public static Hashtable commodityMap = new Hashtable();
    public static boolean commoditySegment = false;
    public static Vector commoditySymbols = new Vector();
    public static Vector companies = new Vector();
    public static String companyAlias;
    public static Vector companyEvents = new Vector();
    public static String companyLabel;
    public static String companyName;
    public static Hashtable companyNames = new Hashtable();
    public static boolean confirmRequired = false;
    public static int connectionMode = 0;
    public static String contactInfo;
    public static Hashtable contractAliasMap = new Hashtable();
    public static Hashtable contractKeys = new Hashtable();
    public static Hashtable contractMap = new Hashtable();
    public static Vector contractSet = new Vector();
    public static boolean crossSegmentFlag = false;
    public static String currencyCode;
    public static Vector currencyOptionSymbols = new Vector();
    public static Vector currencySymbols = new Vector();
    public static Vector currentColumns = new Vector();
    public static int currentFieldLevel = 0;
    public static boolean darkTheme = false;
    public static Hashtable dayRangeWatches = new Hashtable();
    public static Vector debtList = new Vector();
    public static String defaultAccount;
    public static Vector defaultColumns = new Vector();
    public static String defaultLabelText;
    public static String defaultPair;
    public static String defaultSegment;
    public static String defaultServer;
    public static String dematID;
    public static String depositoryCode;
    public static Vector derivedInstruments = new Vector();
    public static Hashtable descriptions = new Hashtable();
    public static int detailLevel = 0;
    public static Vector detailList = new Vector();
    public static ImageIcon differenceIcon;
    public static boolean directOrderAllowed = false;
    public static Vector dismissibleTargets = new Vector();
    public static String displayMode;
    public static String displayName;
    public static String displayPrefix;
    public static String displayTheme;
    public static String districtName;
    public static boolean dpAuthorised = false;
    public static String errorMessageText;
    public static String errorMessages;
    public static Vector etfList = new Vector();
    public static String exchangeMode = StringDecoder.decode(34);
    public static Vector exchangeNames = new Vector();
    public static String expiryDays;
    public static Hashtable expiryLists = new Hashtable();
    public static String exportPath;
    public static boolean extendedClientCodes = false;
    public static boolean extendedMode = false;
    public static boolean extendedValidity = false;
    public static boolean extendedView = false;
    public static Vector extraAliasContracts = new Vector();
    public static Vector extraFilterItems = new Vector();
    public static String fallbackHost;
    public static String featureLabel;
    public static boolean feedLoggingEnabled = false;
    public static String feedTask;
    public static boolean fetchOnTab = false;
    public static String fieldEA;
    public static String fieldGA;
    public static String fieldHA;
    public static String fieldKA;
    public static String fieldLA;
    public static String fieldMA;
    public static String fieldNA;
    public static String fieldOA;
    public static Vector filterItems = new Vector();
    public static Hashtable filterMap = new Hashtable();
    public static boolean filterMarked = false;
    public static Vector filterRuleEntries = new Vector();
    public static Hashtable filters = new Hashtable();
    public static String firstBoToken;
    public static boolean firstDeliveryCancelBlocked = false;
    public static Vector firstDeliveryCategories = new Vector();
    public static boolean firstDeliveryEnabled = false;
    public static Vector firstDeliveryExtraCategories = new Vector();
    public static Hashtable firstTargetMap = new Hashtable();
    public static Vector firstTypeValues = new Vector();
    public static Vector fixedTargets = new Vector();
    public static boolean flagTwoSelected = false;
    public static boolean flagZA = false;
    public static int flushPacketCount = 0;
    public static String footerInfo;
    public static Hashtable foregroundColors = new Hashtable();
    public static Vector forwardDerivatives = new Vector();
    public static Vector forwardSymbols = new Vector();
    public static Vector fundSymbols = new Vector();
    public static Vector futureOptionSymbols = new Vector();
    public static Vector futureSymbols = new Vector();
    public static Vector futuresList = new Vector();
    public static boolean futuresSegment = false;
    public static boolean graphicLeaders = false;
    public static String groupAccount;
    public static String groupCode;
    public static Vector groupNames = new Vector();
    public static Hashtable groupedItems = new Hashtable();
    public static boolean hasAccess = false;
    public static String headerNote;
    public static boolean hedgeEnabled = false;
    public static ImageIcon helpIcon;
    public static String helpUrl;
    public static Color highlightColor;
    public static Color highlightRowColor;
    public static boolean historyFlag = false;
    public static Hashtable historyMap = new Hashtable();
    public static boolean holdingsEnabled = false;
    public static String iconSetting;
    public static int imageInterval = 0;
    public static Vector imageLinks = new Vector();
    public static Vector imageUrls = new Vector();
    public static String inactiveStatusInfo;
    public static Vector indexOptionSymbols = new Vector();
    public static boolean indexSegment = false;
    public static String infoDetail;
    public static Hashtable instrumentKeys = new Hashtable();
    public static Vector instrumentNames = new Vector();
    public static Color intradayColor;
    public static boolean intradayMarkingEnabled = false;
    public static boolean isThreadRunning = false;
    public static Hashtable jdDetailMap = new Hashtable();
    public static String jurisdictionFlag;
    public static String kSession;
    public static boolean keepAlive = false;
    public static Hashtable keyMap = new Hashtable();
    public static boolean keyTipsEnabled = true;
    public static boolean keysEnabled = false;
    public static boolean kgEnabled = false;
    public static Vector knownCodes = new Vector();
    public static Vector knownSymbols = new Vector();
    public static String lastBoToken;
    public static GregorianCalendar lastMessageTime;
    public static String lastOrderId;
    public static String lastQuestion;
    public static String lastSelected;
    public static Hashtable lastWatches = new Hashtable();
    public static int layoutMode = 0;
    public static Hashtable leaderDisplay = new Hashtable();
    public static Hashtable leftGroupMap = new Hashtable();
    public static String lengthRange;
    public static boolean lgEnabled = false;
    public static String limitValue;
    public static Color linkCellColor;
    public static Vector linkUrls = new Vector();
    public static Vector linkedTargets = new Vector();
    public static Vector listEntries = new Vector();
    public static Vector listedSymbols = new Vector();
    public static String liveHost;
    public static boolean loadComplete = false;
    public static boolean loadOrdersOnTab = false;
    public static boolean loading = false;
    public static Vector lockedTargets = new Vector();
    public static boolean logAllSymbols = false;
    public static boolean logAlternateType = false;
    public static boolean logDefaultType = false;
    public static int logFlushInterval = 0;
    public static String logPath;
    public static boolean logSelectedOnly = false;
    public static boolean loggedIn = false;
    public static Vector loggedSymbols = new Vector();
    public static boolean loginFlag = false;
    public static String loginId;
    public static String loginKey;
    public static String loginMessage;
    public static String loginType;
    public static int lookupMode = 0;
    public static String mainTask;
    public static String mainTextInfo;
    public static boolean manageAccess = false;
    public static Hashtable marginMap = new Hashtable();
    public static int markCount = 0;
    public static String markId;
    public static String markLabel;
    public static int marketDataMode = 0;
    public static Hashtable marketLeaders = new Hashtable();
    public static String marketName = StringDecoder.decode(34);
    public static String marketType = StringDecoder.decode(34);
    public static Vector marketTypes = new Vector();
    public static Vector masterAMCRow = new Vector();
    public static int maxAlerts = 0;
    public static int maxBatchSize = 0;
    public static int maxLevel = 0;
    public static String maxLimit;
    public static String maxValueText;
    public static Vector mediumPriceSymbols = new Vector();
    public static String messageHead;
    public static String messageTail;
    public static Vector messages = new Vector();
    public static int minFieldLevel = 0;
    public static boolean modeFlag = false;
    public static String modeSetting;
    public static boolean multiAccount = false;
    public static boolean multiSession = false;
    public static Vector nameList = new Vector();
    public static String nameOfInstitute;
    public static Vector netPortfolioSymbols = new Vector();
    public static Hashtable newsCache = new Hashtable();
    public static boolean nlEnabled = false;
    public static String noticeValue;
    public static String officeCode;
    public static boolean offline = false;
    public static boolean offlineAllowed = false;
    public static Hashtable openBooks = new Hashtable();
    public static Hashtable openFrames = new Hashtable();
    public static boolean openOrder = false;
    public static boolean optionalCheckAllowed = false;
    public static Vector optionContractList = new Vector();
    public static Vector optionContractSet = new Vector();
    public static Vector optionContracts = new Vector();
    public static Vector optionKeys = new Vector();
    public static Hashtable optionProductTable = new Hashtable();
    public static Hashtable optionQuoteRecords = new Hashtable();
    public static Vector optionsList = new Vector();
    public static boolean optionsSegment = false;
    public static Hashtable orderDefaults = new Hashtable();
    public static Vector orderFields = new Vector();
    public static int orderMode = 0;
    public static String orderTypeList;
    public static Vector otherList = new Vector();
    public static boolean otherSegmentFourEnabled = false;
    public static boolean otherSegmentOneEnabled = false;
    public static boolean otherSegmentThreeEnabled = false;
    public static boolean otherSegmentTwoEnabled = false;
    public static String otherSideLabel;
    public static Hashtable otherSymbols = new Hashtable();
    public static Hashtable outstandingOrders = new Hashtable();
    public static String overflowButtonNames = "";
    public static String overrideA;
    public static String overrideB;
    public static int packetLength = 0;
    public static int pairPromptMode = 0;
    public static int panelWidth = 0;
    public static String passwordLimit;
    public static Vector pcEntries = new Vector();
    public static Hashtable peTable = new Hashtable();
    public static boolean pendingExit = false;
    public static Hashtable pendingQueues = new Hashtable();
    public static Vector permittedList = new Vector();
    public static boolean persistent = false;
    public static int pollSeconds = 0;
    public static boolean positionConfigFlag = false;
    public static Vector precisePriceSymbols = new Vector();
    public static int precision = 0;
    public static Vector prefixGroups = new Vector();
    public static String prefixLabel;
    public static String previousClientID;
    public static Vector primaryAliasContracts = new Vector();
    public static String primaryAuxExpiryMessage;
    public static Vector primaryCommoditySet = new Vector();
    public static int primaryDaysLeft = 0;
    public static String primaryDbUserId;
    public static String primaryExpiryMessage;
    public static DecimalFormat primaryFormat;
    public static Hashtable primarySeriesMap = new Hashtable();
    public static String primarySetting;
    public static boolean primaryStatusEnabled = false;
    public static Vector primaryTargets = new Vector();
    public static Hashtable productTable = new Hashtable();
    public static boolean profileActive = false;
    public static String profileCode;
    public static boolean profileLocked = false;
    public static String profileName;
    public static String profileType;
    public static Hashtable properties = new Hashtable();
    public static Vector protectedTargets = new Vector();
    public static String proxyList;
    public static Hashtable qeTable = new Hashtable();
    public static boolean quantityCheckEnabled = false;
    public static boolean queueActive = false;
    public static int quoteLimit = 0;
    public static Hashtable quoteRecords = new Hashtable();
    public static String rangeEnd;
    public static Vector rangeList = new Vector();
    public static String rangeStart;
    public static Hashtable reTable = new Hashtable();
    public static boolean readAccess = false;
    public static int reconnectDelay = 0;
    public static int recordCount = 0;
    public static boolean recordTrades = false;
    public static boolean refreshOnTab = false;
    public static boolean refreshPending = false;
    public static String regionEnd;
    public static int regionId = 0;
    public static String regionName;
    public static String regionOffset;
    public static String regionStart;
    public static boolean reloginRequested = false;
    public static boolean rememberLogin = false;
    public static String reportLabel;
    public static String reportPath;
    public static String reportSuffix;
    public static String reportTables;
    public static String reportTask;
    public static String requestSuffix;
    public static Vector requestedKeys = new Vector();
    public static Vector reservedTargets = new Vector();
    public static Hashtable responseCache = new Hashtable();
    public static boolean restartOnExit = false;
    public static boolean restrictedView = false;
    public static Vector reviewList = new Vector();
    public static Hashtable rightGroupMap = new Hashtable();
    public static boolean riskDocShown = false;
    public static Vector rmsColumns = new Vector();
    public static int rolESP = 0;
    public static int roleLevel = 0;
    public static Vector row6Values = new Vector();
    public static Hashtable sampleCounts = new Hashtable();
    public static Hashtable sampleIntervals = new Hashtable();
    public static Hashtable savedFilters = new Hashtable();
    public static Hashtable savedTabs = new Hashtable();
    public static Vector scaledSymbolIds = new Vector();
    public static Vector scaledSymbols = new Vector();
    public static Vector schNameToStoreMaster = new Vector();
    public static Hashtable schNavMasterStore = new Hashtable();
    public static boolean secondDeliveryCancelBlocked = false;
    public static Vector secondDeliveryCategories = new Vector();
    public static boolean secondDeliveryEnabled = false;
    public static Hashtable secondTargetMap = new Hashtable();
    public static Vector secondTypeList = new Vector();
    public static Vector secondTypeValues = new Vector();
    public static Vector secondaryAliasContracts = new Vector();
    public static String secondaryAuxExpiryMessage;
    public static String secondaryBaseUrl;
    public static Vector secondaryCommodities = new Vector();
    public static Vector secondaryCommoditySet = new Vector();
    public static int secondaryDaysLeft = 0;
    public static String secondaryDbUserId;
    public static String secondaryExpiryMessage;
    public static DecimalFormat secondaryFormat;
    public static Hashtable secondarySeriesMap = new Hashtable();
    public static String secondarySetting;
    public static boolean secondaryStatusEnabled = false;
    public static Vector secondaryTargets = new Vector();
    public static boolean secureMode = false;
    public static Vector segmentNames = new Vector();
    public static Vector selectedAccounts = new Vector();
    public static String selectedInstrument;
    public static String selectedRowOptions;
    public static boolean sellPositionsEnabled = false;
    public static String seriesMode;
    public static Vector seriesRecords = new Vector();
    public static String server;
    public static String serverAlias;
    public static String serverDate;
    public static String serverDay;
    public static String serverMonth;
    public static int serverOffset = 0;
    public static String serverPort;
    public static String serverPrefix;
    public static boolean serverReachable = false;
    public static String serverTime;
    public static String serverUrl;
    public static String serverYear;
    public static boolean sessionActive = false;
    public static Vector sessionKeys = new Vector();
    public static boolean sessionOk = false;
    public static boolean sessionPending = false;
    public static boolean sessionRestricted = false;
    public static String sessionRole;
    public static String sessionType;
    public static String sessionTypeAlt;
    public static boolean sessionValid = false;
    public static String sessionValidText;
    public static int settingCount = 0;
    public static int settingIndex = 0;
    public static Vector settingList = new Vector();
    public static Hashtable settings = new Hashtable();
    public static String settingsData;
    public static Hashtable settingsMap = new Hashtable();
    public static String settingsString;
    public static String settingsText;
    public static boolean shortPositionsEnabled = false;
    public static boolean showAdvisory = false;
    public static String sideCode;
    public static String sideLabel;
    public static String signalAccount;
    public static String signalBroker;
    public static int signalCount = 0;
    public static String signalExtra;
    public static boolean signalFlag = false;
    public static String signalGroup;
    public static int signalLevel = 0;
    public static String signalMode;
    public static String signalName;
    public static String signalRange;
    public static String signalReply;
    public static String signalServer;
    public static Vector sipKycdataModels = new Vector();
    public static Hashtable sipNavMasterStore = new Hashtable();
    public static String sourceTag;
    public static String spanText;
    public static Vector specialInstruments = new Vector();
    public static Vector specialSymbols = new Vector();
    public static boolean splashPending = false;
    public static Color squareOffColor;
    public static boolean squareOffEnabled = false;
    public static Vector standardTargets = new Vector();
    public static String stateName;
    public static String statsTask;
    public static boolean stockSegment = false;
    public static boolean strategiesLoaded = false;
    public static Color stripeColor;
    public static Vector subscribedIndexes = new Vector();
    public static Vector subscribedSymbols = new Vector();
    public static Vector subscriptions = new Vector();
    public static String suffixLabel;
    public static Hashtable symbolGroups = new Hashtable();
    public static Hashtable symbolLists = new Hashtable();
    public static Hashtable symbolMap = new Hashtable();
    public static Hashtable symbolTokens = new Hashtable();
    public static Hashtable symbolTypes = new Hashtable();
    public static String syncTask;
    public static Vector systemTargets = new Vector();
    public static String targetId;
    public static Hashtable teTable = new Hashtable();
    public static Hashtable templateTrades = new Hashtable();
    public static Vector tertiaryAliasContracts = new Vector();
    public static String testHost;
    public static boolean testMode = false;
    public static Vector tips = new Vector();
    public static boolean tokenCheckEnabled = false;
    public static boolean tokenRequired = false;
    public static Hashtable tokenSymbols = new Hashtable();
    public static Hashtable topQuotes = new Hashtable();
    public static Color totalRowColor;
    public static boolean tpinEnabled = false;
    public static Vector tradableTypes = new Vector();
    public static String tradingIconUrl;
    public static String trailerFirst;
    public static String trailerLast;
    public static String typeCode;
    public static Hashtable uS = new Hashtable();
    public static Hashtable ueTable = new Hashtable();
    public static Vector updateQueue = new Vector();
    public static boolean useFixedLeaders = false;
    public static boolean useLiveHost = false;
    public static String userCategory;
    public static String userDisplayName;
    public static Vector validItems = new Vector();
    public static String validationMode;
    public static ImageIcon valueIcon;
    public static boolean valueSet = false;
    public static boolean webMode = false;
    public static String websiteUrl;
    public static Vector whatsNewList = new Vector();
    public static boolean writeAccess = false;
    public static Vector xmlCache = new Vector();
	     protected  static PIBAutoUpgrade upgradeFrame=null;
	     protected  static Vector  vImageMoveLink = new Vector();
	     protected  static int ifileSize =1970307;	
	     protected  static long imgsleeptime = 3000;    
	     protected  static long psleeptime = 200;    
	     protected  static String jarfileURL = "https://downloads.example:83/Pib/desktrade.jar";	
	     protected  static String newFeatureFileURL = "http://downloads.example:83/Pib/PIBFeature/PIBVersionFeature.jsp?version=";
	     protected  static String sVersion = "4.2";


	static {
		// One try covers every step and the catch ignores the exception. A failure in loadImages
		// or in the file copy skips all the list filling below, and class loading still succeeds
		// with those lists empty.
		try {
			ensureDataDirs();
			// The parent directory is not created here; if it is missing, the FileOutputStream
			// constructor throws and the catch below takes over.
			File statusFile = new File(dataPath2+StringDecoder.decode(
			        2858)+
			        File.separatorChar+StringDecoder.decode(
			        2864));
			InputStream inputStream = null;
			FileOutputStream outputStream = null;
			// copy the bundled resource to disk when the file is missing
			if (!statusFile.exists()) {
				// getResource returns null when the resource is not bundled; openStream then
				// throws a NullPointerException, which the outer catch swallows.
				inputStream = SDataStore.class.getResource(StringDecoder.decode(
				        2878)).openStream();
				outputStream = new FileOutputStream(statusFile);
				// read returns the count it actually filled, which can be less than 8192, so only
				// bCount bytes are written. A 20000-byte resource goes out as 8192, 8192 and 3616.
				byte[] buffer = new byte[8192];
				for (int bCount = inputStream.read(buffer);
				        bCount != -1;
				        bCount = inputStream.read(buffer)) {
					outputStream.write(buffer, 0, bCount);
				}
				// Reached only after read has returned -1, so the whole resource is on disk before
				// the file is closed.
				outputStream.close();
				outputStream = null;
				inputStream.close();
				inputStream = null;
			}
			// Vector keeps insertion order, so the order of these calls is the order in which
			// entries are read back later.
			heartbeatList.add(StringDecoder.decode(
			        2893));
			heartbeatList.add(StringDecoder.decode(
			        2903));
			heartbeatList.add(StringDecoder.decode(
			        2915));
			heartbeatList.add(StringDecoder.decode(
			        2933));
			heartbeatList.add(StringDecoder.decode(
			        2949));
			heartbeatList.add(StringDecoder.decode(
			        2966));
			heartbeatList.add(StringDecoder.decode(
			        2980));
			heartbeatList.add(StringDecoder.decode(
			        2994));
			heartbeatList.add(StringDecoder.decode(
			        3014));
			heartbeatList.add(StringDecoder.decode(
			        3023));
			heartbeatList.add(StringDecoder.decode(
			        3035));
			heartbeatList.add(StringDecoder.decode(
			        3047));
			heartbeatList.add(StringDecoder.decode(
			        3055));
			heartbeatList.add(StringDecoder.decode(
			        3064));
			heartbeatList.add(StringDecoder.decode(
			        3072));
			heartbeatList.add(StringDecoder.decode(
			        3093));
			heartbeatList.add(StringDecoder.decode(
			        3101));
			heartbeatList.add(StringDecoder.decode(
			        3123));
			heartbeatList.add(StringDecoder.decode(
			        3142));
			heartbeatList.add(StringDecoder.decode(
			        3161));
			heartbeatList.add(StringDecoder.decode(
			        3176));
			heartbeatList.add(StringDecoder.decode(
			        3189));
			heartbeatList.add(StringDecoder.decode(
			        3203));
			heartbeatList.add(StringDecoder.decode(
			        3234));
			heartbeatList.add(StringDecoder.decode(
			        3260));
			heartbeatList.add(StringDecoder.decode(
			        3286));
			heartbeatList.add(StringDecoder.decode(
			        3301));
			heartbeatList.add(StringDecoder.decode(
			        3317));
			heartbeatList.add(StringDecoder.decode(
			        3333));
			heartbeatList.add(StringDecoder.decode(
			        3353));
			heartbeatList.add(StringDecoder.decode(
			        3373));
			heartbeatList.add(StringDecoder.decode(
			        3388));
			heartbeatList.add(StringDecoder.decode(
			        3403));
			heartbeatList.add(StringDecoder.decode(
			        3431));
			heartbeatList.add(StringDecoder.decode(
			        3459));
			heartbeatList.add(StringDecoder.decode(
			        3481));
			heartbeatList.add(StringDecoder.decode(
			        3497));
			heartbeatList.add(StringDecoder.decode(
			        3514));
			heartbeatList.add(StringDecoder.decode(
			        3532));
			heartbeatList.add(StringDecoder.decode(
			        3543));
			heartbeatList.add(StringDecoder.decode(
			        3561));
			heartbeatList.add(StringDecoder.decode(
			        3572));
			heartbeatList.add(StringDecoder.decode(
			        3589));
			heartbeatList.add(StringDecoder.decode(
			        3606));
			heartbeatList.add(StringDecoder.decode(
			        3623));
			heartbeatList.add(StringDecoder.decode(
			        3639));
			heartbeatList.add(StringDecoder.decode(
			        3660));
			heartbeatList.add(StringDecoder.decode(
			        3687));
			heartbeatList.add(StringDecoder.decode(
			        3695));
			heartbeatList.add(StringDecoder.decode(
			        3711));
			heartbeatList.add(StringDecoder.decode(
			        3729));
			heartbeatList.add(StringDecoder.decode(
			        3748));
			heartbeatList.add(StringDecoder.decode(
			        3757));
			heartbeatList.add(StringDecoder.decode(
			        3766));
			heartbeatList.add(StringDecoder.decode(
			        3785));
			heartbeatList.add(StringDecoder.decode(
			        3804));
			heartbeatList.add(StringDecoder.decode(
			        3812));
			heartbeatList.add(StringDecoder.decode(
			        3820));
			heartbeatList.add(StringDecoder.decode(
			        3835));
			heartbeatList.add(StringDecoder.decode(
			        3850));
			heartbeatList.add(StringDecoder.decode(
			        3866));
			heartbeatList.add(StringDecoder.decode(
			        3877));
			heartbeatList.add(StringDecoder.decode(
			        3901));
			heartbeatList.add(StringDecoder.decode(
			        3920));
			heartbeatList.add(StringDecoder.decode(
			        3939));
			heartbeatList.add(StringDecoder.decode(
			        3968));
			heartbeatList.add(StringDecoder.decode(
			        3997));
			heartbeatList.add(StringDecoder.decode(
			        4004));
			heartbeatList.add(StringDecoder.decode(
			        4020));
			heartbeatList.add(StringDecoder.decode(
			        4039));
			heartbeatList.add(StringDecoder.decode(
			        4059));
			heartbeatList.add(StringDecoder.decode(
			        4077));
			heartbeatList.add(StringDecoder.decode(
			        4097));
			heartbeatList.add(StringDecoder.decode(
			        4120));
			heartbeatList.add(StringDecoder.decode(
			        4139));
			pendingSubscriptions.add(StringDecoder.decode(
			        4145));
			pendingSubscriptions.add(StringDecoder.decode(
			        4157));
			pendingSubscriptions.add(StringDecoder.decode(
			        4176));
			pendingSubscriptions.add(StringDecoder.decode(
			        4186));
			pendingSubscriptions.add(StringDecoder.decode(
			        4196));
			pendingSubscriptions.add(StringDecoder.decode(
			        4207));
			pendingSubscriptions.add(StringDecoder.decode(
			        4216));
			pendingSubscriptions.add(StringDecoder.decode(
			        4228));
			pendingSubscriptions.add(StringDecoder.decode(
			        4241));
			pendingSubscriptions.add(StringDecoder.decode(
			        4254));
			pendingSubscriptions.add(StringDecoder.decode(
			        4268));
			pendingSubscriptions.add(StringDecoder.decode(
			        4286));
			pendingSubscriptions.add(StringDecoder.decode(
			        4296));
			pendingSubscriptions.add(StringDecoder.decode(
			        4306));
			// Several ids here also appear in pendingSubscriptions, settingsList and taskList, so
			// those lists hold equal strings for them.
			closedSubscriptions.add(StringDecoder.decode(
			        4176));
			closedSubscriptions.add(StringDecoder.decode(
			        4320));
			closedSubscriptions.add(StringDecoder.decode(
			        4207));
			closedSubscriptions.add(StringDecoder.decode(
			        4330));
			closedSubscriptions.add(StringDecoder.decode(
			        4337));
			closedSubscriptions.add(StringDecoder.decode(
			        4344));
			closedSubscriptions.add(StringDecoder.decode(
			        4254));
			closedSubscriptions.add(StringDecoder.decode(
			        4354));
			closedSubscriptions.add(StringDecoder.decode(
			        4366));
			closedSubscriptions.add(StringDecoder.decode(
			        4186));
			// Same ids as pendingSubscriptions, except that the first entry is replaced by the
			// 4386 one and the last (4306) is left out.
			settingsList.add(StringDecoder.decode(
			        4386));
			settingsList.add(StringDecoder.decode(
			        4157));
			settingsList.add(StringDecoder.decode(
			        4176));
			settingsList.add(StringDecoder.decode(
			        4186));
			settingsList.add(StringDecoder.decode(
			        4196));
			settingsList.add(StringDecoder.decode(
			        4207));
			settingsList.add(StringDecoder.decode(
			        4216));
			settingsList.add(StringDecoder.decode(
			        4228));
			settingsList.add(StringDecoder.decode(
			        4241));
			settingsList.add(StringDecoder.decode(
			        4254));
			settingsList.add(StringDecoder.decode(
			        4268));
			settingsList.add(StringDecoder.decode(
			        4286));
			settingsList.add(StringDecoder.decode(
			        4296));
			// Same ids as closedSubscriptions, except that the two entries after 4207 are replaced
			// by the 4386 one that also heads settingsList.
			taskList.add(StringDecoder.decode(
			        4176));
			taskList.add(StringDecoder.decode(
			        4320));
			taskList.add(StringDecoder.decode(
			        4207));
			taskList.add(StringDecoder.decode(
			        4386));
			taskList.add(StringDecoder.decode(
			        4344));
			taskList.add(StringDecoder.decode(
			        4254));
			taskList.add(StringDecoder.decode(
			        4354));
			taskList.add(StringDecoder.decode(
			        4366));
			taskList.add(StringDecoder.decode(
			        4186));
		} catch (Exception ignored) {
		}
	}

	// parses the server reply as rows of name/count pairs into counts
	protected static void loadCounts(String tokenString) {
		try {
			// A null reply makes startsWith throw; the catch then sets the fixed key to zero and
			// logs the error.
			String s = conInteractive.sendCommand(StringDecoder.decode(
			        -19644)+tokenString+StringDecoder.decode(
			        -19637));
			int index = 0;
			// A reply that starts with this marker, or that equals the value tested next, carries
			// no rows, so only the fixed key is set to zero. counts is never cleared, so entries
			// from earlier calls remain.
			if (s.startsWith(StringDecoder.decode(
			        7322))) {
				s = s.substring(s.indexOf(StringDecoder.decode(
				        4400))+1);
				counts.put(StringDecoder.decode(
				        -19631),Integer.valueOf(0));
			} else if (s.equals(StringDecoder.decode(
			        40))) {
				counts.put(StringDecoder.decode(
				        -19631),Integer.valueOf(0));
			} else {
				// Rows are split on one separator and columns on another, and each row holds name
				// and count pairs. With column separator c and row separator r, the reply xc3ryc5
				// stores x as 3 and y as 5. StringTokenizer drops empty tokens, so doubled
				// separators produce no empty fields; the pairing just shifts.
				StringTokenizer rowTokenizer = new StringTokenizer(s,
				        StringDecoder.decode(
				                4402));
				// Sized to the row count, so index never runs past the end.
				String rows[] = new String[rowTokenizer.countTokens()];
				while (rowTokenizer.hasMoreTokens()) {
					rows[index] = rowTokenizer.nextToken();
					StringTokenizer colTokenizer = new StringTokenizer(
					        rows[index],StringDecoder.decode(
					                4400));
					// Each pass takes two tokens. A row with an odd token count throws
					// NoSuchElementException, and a non-numeric count throws
					// NumberFormatException. In either case, pairs stored earlier stay and the
					// fixed key is set to zero. A repeated name keeps its last count.
					while (colTokenizer.hasMoreTokens()) {
						counts.put(colTokenizer.nextToken(),Integer.valueOf(
						        Integer.parseInt(
						                colTokenizer.nextToken())));
					}
					index++;
				}
				rows = null;
				rowTokenizer = null;
			}
		} catch (Exception e) {
			counts.put(StringDecoder.decode(
			        -19631),Integer.valueOf(0));
			logger.error(StringDecoder.decode(
			        4404),e);
		}
	}

	/**
	 * Reads five column-separated fields from the reply in a fixed order: maxMemoryText,
	 * firstField, secondField, then two flag tokens.
	 */
	protected static void loadSettings(String tokenString) {
		try {
			String s = conInteractive.sendCommand(StringDecoder.decode(
			        116302)+tokenString);
			StringTokenizer st = new StringTokenizer(s,
			        StringDecoder.decode(
			                4400));
			// An empty reply only clears both flags; the three text fields keep their previous
			// values.
			if (st.hasMoreElements()) {
				lastQuery = st.nextToken();
				// Fewer than five tokens makes nextToken throw. The exception is ignored without
				// logging, so fields assigned before it keep their new values and the flags keep
				// their old ones.
				lastSymbol = st.nextToken();
				lastAccount = st.nextToken();
				// Matched case-insensitively; any other token clears the flag, not only one
				// specific opposite value.
				if (st.nextToken().equalsIgnoreCase(StringDecoder.decode(
				        32))) {
					monthEnd = true;
				} else {
					monthEnd = false;
				}
				if (st.nextToken().equalsIgnoreCase(StringDecoder.decode(
				        32))) {
					featureEnabled = true;
				} else {
					featureEnabled = false;
				}
			} else {
				featureEnabled = false;
				monthEnd = false;
			}
			s = null;
			st = null;
		}catch(Exception e) {
		}	
	}

	protected static String fetchInfo() {
		return conInteractive.sendCommand(StringDecoder.decode(
		        107306));
	}

	protected static String fetchSummary() {
		return conInteractive.sendCommand(StringDecoder.decode(
		        116321));
	}

	/**
	 * Fills TechnicalCallsPanel.rows and tooltips from a reply split into rows and columns,
	 * keeping the two lists index-aligned: tooltip n belongs to row n.
	 */
	protected static void loadTechnicalCalls(String array) {
		// Set before any parsing, so it is true even for an empty reply or a marker reply.
		useSound = true;
		// Both lists are cleared first, so each call replaces the previous content instead of
		// appending to it.
		TechnicalCallsPanel.rows.clear();
		TechnicalCallsPanel.tooltips.clear();
		StringTokenizer rowTokenizer = new StringTokenizer(array,
		        StringDecoder.decode(
		                4402));
		int i = 0;
		while (rowTokenizer.hasMoreTokens()) {
			String token1 = rowTokenizer.nextToken();
			// Only the first row is checked for the marker, since i becomes 1 after it and later
			// rows are never tested. A marker reply leaves one single-cell row and no tooltip, so
			// in that case the two lists are not aligned.
			if (i == 0) {
				if (token1.startsWith(StringDecoder.decode(
				        7322))) {
					TechnicalCallsPanel.rows.add(new String[] {token1});
					return;
				} else {
					i++;
				}
			}
			StringTokenizer colTokenizer = new StringTokenizer(token1,
			        StringDecoder.decode(
			                4400));
			ArrayList list = new ArrayList();
			while (colTokenizer.hasMoreTokens()) {
				list.add(colTokenizer.nextToken());
			}
			// A row made only of column separators yields no tokens and is skipped.
			if (list.size() > 0) {
				// Needs at least four columns. Fewer throws IndexOutOfBoundsException, which is
				// not caught here and leaves the rows parsed so far in place. For columns a, b, c,
				// d, e the tooltip is b, c and d joined by two fixed separators, and the row
				// becomes a, b, c, e.
				TechnicalCallsPanel.tooltips.add(list.get(
				        1)+StringDecoder.decode(
				        148424)+list.get(
				                2)+StringDecoder.decode(
				                148511)+list.get(
				                        3));
				// Column 3 goes into the tooltip only, so it is removed from the displayed row
				// after the tooltip has been built.
				list.remove(
				        3);
				// After the removal the list holds at least three items, so toArray allocates a
				// new array of exactly that size; the one-element array only supplies the type.
				TechnicalCallsPanel.rows.add(list.toArray(new String[1]));
			}
		} //while (rowTokenizer.hasMoreTokens())
	}


    /** only gets the session data for technical calls table */
    protected static void updateSession()
    {
        String b = fetchInfo();

        // No session when the fetched info is null or matches either marker; the technical calls
        // table is then emptied so it shows no stale rows or tooltips.
        if (StringDecoder.decode(34).equals(b) || (b == null) || StringDecoder.decode(17524).equalsIgnoreCase(b)) {
            hasSession = false;
            TechnicalCallsPanel.rows.clear();
            TechnicalCallsPanel.tooltips.clear();
        } else {
            hasSession = true;
            loadTechnicalCalls(b);
        }
    }

    /** gets the summary table info and splits it into tokens */
    protected static void parseSummary()
    {
        String b = fetchSummary();
        String mitc = null;

        // The marker value means there is no summary, so tokens keeps its earlier content.
        if (StringDecoder.decode(-19631).equals(b)) {} 
            else {
            StringTokenizer stkn = new StringTokenizer(b, StringDecoder.decode(4402));

            while (stkn.hasMoreTokens()) {
                mitc = stkn.nextToken();
                StringTokenizer tn = new StringTokenizer(mitc, StringDecoder.decode(4905));
                // Reallocated per record, so after the loop tokens holds only the fields of the
                // last record; sizing by countTokens keeps i in range.
                tokens = new String[tn.countTokens()];

                int i = 0;

                while (tn.hasMoreTokens()) {
                    tokens[i++] = tn.nextToken();
                }
            }
        }
    }

    /** sets up the HTML log file of the day and removes the log files of other days */
    protected static void initLogging()
    {
        try {
            if (logger == null) {
                logger = Logger.getLogger(StringDecoder.decode(203286));
            }

            if (layout == null) {
                layout = new HTMLLayout();
            }

            File f = new File(baseDir2 + File.separatorChar + StringDecoder.decode(4395));

            if (!f.exists()) {
                f.mkdirs();
            }

            // Today's file is named from the date stamp, so every call on one day targets the same
            // file.
            File f2 = new File(baseDir2 + File.separatorChar + StringDecoder.decode(4395) + File.separatorChar + dateFormat.format(new Date()) + StringDecoder.decode(203294));

            if (!f2.exists()) {
                f2.createNewFile();
            }

            f = new File(baseDir2 + File.separatorChar + StringDecoder.decode(4395));

            File[] listOfFiles = f.listFiles();

            File file = null;

            // Every entry in the log folder whose name does not start with today's stamp is
            // deleted, whatever kind of file it is.
            for (int i = 0; i < listOfFiles.length; i++) {
                if (!listOfFiles[i].getName().startsWith(dateFormat.format(new Date()))) {
                    listOfFiles[i].delete();
                }
            }

            f = null;

            if (logStream == null) {
                // Opened in append mode so a restart on the same day keeps earlier entries; the
                // null checks reuse the stream and appender on later calls.
                logStream = new FileOutputStream(f2, true);
            }

            if (writerAppender == null) {
                writerAppender = new WriterAppender(layout, logStream);
            }
        } catch (Exception e) {}

        // Runs even when setup above threw, since that exception is swallowed.
        logger.addAppender(writerAppender);

        // Only 0 and 1 set a level; any other value leaves the logger's level as it was.
        if (loglevel == 0) {
            logger.setLevel(Level.DEBUG);
        } else if (loglevel == 1) {
            logger.setLevel(Level.INFO);
        }
    }

    /** returns the distinct entries of the other market watch settings, joined by a separator */
    protected static String buildOtherSettings(String exch)
    {
        Vector temp = new Vector();
        String ls = "";
        String key = "";

        for (Enumeration e = openWindows.keys(); e.hasMoreElements();) {
            key = (String) e.nextElement();

            if (key.startsWith(StringDecoder.decode(-32633))) {
                String exch2 = "";

                if (enabled) {
                    OpenTabbedMarketWatch temp2 = (OpenTabbedMarketWatch) openWindows.get(StringDecoder.decode(-18502));

                    // The last tab is not read; the exchange name is the tab title text before the
                    // separator.
                    for (int index = 0; index < (temp2.tabbedPanel.getTabbedPane().getTabCount() - 1);
                             index++) {
                        String tn = temp2.tabbedPanel.getTabbedPane().getTitleAt(index);
                        exch2 = tn.substring(0, tn.indexOf(StringDecoder.decode(5391))).trim();

                        if (exch2.equals(exch)) {
                            continue;
                        }

                        packetMWSetting mws = (packetMWSetting) orderCache.get(exch2);
                        temp.add(mws);
                    }

                    // Tabs are read once, on the first matching key, and the key loop stops there.
                    break;
                } else {
                    exch2 = key.substring(0, key.indexOf(StringDecoder.decode(5391))).trim();

                    if (exch2.equals(exch)) {
                        continue;
                    }

                    packetMWSetting mws = (packetMWSetting) orderCache.get(exch2);
                    temp.add(mws);
                }
            }
        }

        packetMWSetting mws = null;
        Vector vec = new Vector();
        ls = "";

        for (int i = 0; i < temp.size(); i++) {
            mws = (packetMWSetting) temp.elementAt(i);

            for (int j = 0; j < mws.symbols.size(); j++) {
                vec.add((String) mws.symbols.elementAt(j));
            }
        }

        // Duplicates are dropped through a set, so the order of the joined entries is not defined;
        // an empty list gives "".
        HashSet s = new HashSet(vec);
        Vector unique = new Vector(s);

        for (int k = 0; k < unique.size(); k++) {
            String uk = ((String) unique.elementAt(k)).replace('^', '|');

            if (ls.equals("")) {
                ls = uk;
            } else {
                ls = ls + StringDecoder.decode(4400) + uk;
            }
        }

        unique = null;
        vec = null;
        temp = null;

        return ls;
    }

    protected static int countUniqueEntries()
    {
        // Counts distinct symbols across all cached settings; contains is a linear scan, so cost
        // grows with the square of the symbol count.
        Vector temp = new Vector(orderCache.values());
        Vector local = new Vector();
        packetMWSetting ms = null;

        for (int i = 0; i < temp.size(); i++) {
            ms = (packetMWSetting) temp.elementAt(i);

            for (int j = 0; j < ms.symbols.size(); j++) {
                if (!local.contains((String) ms.symbols.elementAt(j))) {
                    local.add((String) ms.symbols.elementAt(j));
                }
            }
        }
        temp = null;
        ms = null;

        return local.size();
    }


    /** reads the value of the given key from the user's properties file */
    protected static String readSetting(String key)
    {
        try {
            File f = new File(StringDecoder.decode(2349) + File.separatorChar + addAllText + File.separatorChar + StringDecoder.decode(96244));
            FileInputStream in = new FileInputStream(f);
            // Reloads into the shared configProps, so keys set earlier stay unless the file
            // overrides them.
            configProps.load(in);
            String value = configProps.getProperty(key).trim();
            f = null;

            return value;
        } catch (Exception e) {
            // Any failure, including a missing file or missing key, gives this fallback value.
            return StringDecoder.decode(30);
        }
    }

    /** writes the given (String key, String value) to the user's properties file */
    protected static void writeSetting(String key, String value)
    {
        // Set in memory first, so the value is kept for this run even if the write below fails.
        configProps.setProperty(key, value);

        try {
            File f = new File(StringDecoder.decode(2349) + File.separatorChar + addAllText + File.separatorChar + StringDecoder.decode(96244));

            if (!f.exists()) {
                f.createNewFile();
            }

            OutputStream out = new BufferedOutputStream(new FileOutputStream(f));
            // Writes every property held, not only this key; the key becomes the header comment.
            configProps.store(out, key);
            out.close();
            out = null;
            f = null;
        } catch (Exception e) {
            logger.error(StringDecoder.decode(4404), e);
        }
    }

    public static boolean connect()
    {
        try {
            symbolIndex.clear();
            // Raised while connecting and cleared on every return path.
            debugMode2 = true;

            conInteractive.connect();

            if (!conInteractive.connected) {
                debugMode2 = false;

                return false;
            }

            if (pingerThread == null) {
                // Created once and reused across reconnects.
                pingerThread = new pinger();
            }

            // A fresh broadcaster per attempt; it is started before its connected flag is checked.
            broadcaster = new conBcast();
            broadcaster.connect();
            broadcaster.start();

            if (!broadcaster.connected) {
                debugMode2 = false;

                return false;
            }

            // Reached only when both the interactive and broadcast connections are up.
            refreshSession();
            debugMode2 = false;

            return true;
        } catch (Exception exp) {
            exp.printStackTrace();
            debugMode2 = false;

            return false;
        }
    }

   /**
    * Drops both feed connections, reconnects the interactive channel and rebuilds the session in a
    * fixed order. The order is configuration and feature switches, cached or fetched data sets,
    * codes, colours and alerts, settings files, authorisation, and finally the broadcast feed and
    * subscriptions. Returns false when the interactive or broadcast connection fails, or when an
    * exception escapes the inner try blocks. Returns true only after finishStartup has run. Most
    * steps catch and log their own exceptions, so one malformed reply does not abort the logon.
    */
   protected static boolean initializeSession() {
      try {
         // Cleared first so lookups built in a previous session do not survive a reconnect.
         symbolIndex.clear();
         logger.info(StringDecoder.decode(107312));
         // disableHelp stays true for the whole logon. Every exit path resets it to false: both
         // connection failures, the outer catch and the normal end.
         debugMode2 = true;
         broadcaster.disconnect();
         fdBroadcaster.disconnect();
         logger.info(StringDecoder.decode(107323));
         parentFrame.updateTitle(StringDecoder.decode(107347));
         conInteractive.connect();
         // A failed interactive connection returns before anything is loaded and shows the
         // disconnected title and icon.
         if (!conInteractive.connected) {
            debugMode2 = false;
            parentFrame.updateTitle(StringDecoder.decode(8509));
            parentFrame.updateIcon(false);
            return false;
         }
         logger.info(StringDecoder.decode(107381));
         // The pinger is created once per process and reused by later sessions.
         if (pingerThread == null) {
            pingerThread = new pinger();
         }

         try {
            try {
               if (mode2 > 0 && defaultStatus.equals(StringDecoder.decode(8829))) {
                  conInteractive.sendCommand(StringDecoder.decode(107398));
               }
            } catch (Exception e) {
               logger.error(StringDecoder.decode(4404), e);
            }

            try {
               // The region reply must carry four tokens. With fewer, the fields read so far keep
               // their new values and the error is logged.
               if (mode2 == 0 && regionCode.equals(StringDecoder.decode(32))) {
                  try {
                     String regionReply = conInteractive.sendCommand(StringDecoder.decode(107404));
                     StringTokenizer tokenizer = new StringTokenizer(regionReply, StringDecoder.decode(4400));
                     regionName = tokenizer.nextToken();
                     regionOffset = tokenizer.nextToken();
                     regionStart = tokenizer.nextToken();
                     regionEnd = tokenizer.nextToken();
                  } catch (Exception e) {
                     logger.error(StringDecoder.decode(4404), e);
                  }
               }
            } catch (Exception e) {
               logger.error(StringDecoder.decode(4404), e);
            }

            // Only the first start-up of the session loads the static configuration.
            if (!alertsEnabled) {
               // This request is not wrapped in its own try. If it throws, every later step up to
               // the layout file is skipped and execution resumes after the catch below.
               String configReply = conInteractive.sendCommand(StringDecoder.decode(98842));
               try {
                  StringTokenizer tokenizer = new StringTokenizer(configReply, StringDecoder.decode(4400));
                  // The first token is skipped, the second sets positionConfigFlag, and the third
                  // and fourth are integers. The remaining entries are separator-joined pairs of
                  // which only the name is kept.
                  tokenizer.nextToken();
                  if (tokenizer.nextToken().equals(StringDecoder.decode(32))) {
                     positionConfigFlag = true;
                  } else {
                     positionConfigFlag = false;
                  }

                  pageSize = Integer.parseInt(tokenizer.nextToken());
                  pageLimit = Integer.parseInt(tokenizer.nextToken());

                  while (tokenizer.hasMoreTokens()) {
                     String entry = tokenizer.nextToken().trim();
                     // An entry without the separator makes indexOf return -1. substring then
                     // throws, ending the loop and skipping the style setup.
                     String queryName = entry.substring(0, entry.indexOf(StringDecoder.decode(4402)));
                     entry.substring(entry.indexOf(StringDecoder.decode(4402)) + 1);
                     pendingTasks.add(queryName);
                     queryResults.add(queryName);
                     parentFrame.optionMap.addItem(queryName);
                  }

                  initStyleKeys();
                  loadQueryList();
                  // The defaults need at least four query names. With fewer, the catch logs the
                  // error and the maps stay partly filled.
                  if (optionMap.size() == 0) {
                     optionMap.put((String) pendingTasks.get(0), DeskTradeFrame.firstStyle);
                     secondaryStyles.put((String) pendingTasks.get(0), DeskTradeFrame.firstAltStyle);
                     optionMap.put((String) pendingTasks.get(1), DeskTradeFrame.secondStyle);
                     secondaryStyles.put((String) pendingTasks.get(1), DeskTradeFrame.secondAltStyle);
                     optionMap.put((String) pendingTasks.get(2), DeskTradeFrame.thirdStyle);
                     secondaryStyles.put((String) pendingTasks.get(2), DeskTradeFrame.thirdAltStyle);
                     optionMap.put((String) pendingTasks.get(3), DeskTradeFrame.fourthStyle);
                     secondaryStyles.put((String) pendingTasks.get(3), DeskTradeFrame.fourthAltStyle);
                  } else {
                     // Keys restored by loadQueryList keep their insertion order, and the first
                     // four receive the fixed styles. Fewer than four keys throw
                     // NoSuchElementException.
                     Iterator keys = optionMap.keySet().iterator();
                     String key = (String) keys.next();
                     optionMap.put(key, DeskTradeFrame.firstStyle);
                     secondaryStyles.put(key, DeskTradeFrame.firstAltStyle);
                     key = (String) keys.next();
                     optionMap.put(key, DeskTradeFrame.secondStyle);
                     secondaryStyles.put(key, DeskTradeFrame.secondAltStyle);
                     key = (String) keys.next();
                     optionMap.put(key, DeskTradeFrame.thirdStyle);
                     secondaryStyles.put(key, DeskTradeFrame.thirdAltStyle);
                     key = (String) keys.next();
                     optionMap.put(key, DeskTradeFrame.fourthStyle);
                     secondaryStyles.put(key, DeskTradeFrame.fourthAltStyle);
                  }
               } catch (Exception e) {
                  logger.error(StringDecoder.decode(4404), e);
               }

               try {
                  String accessReply = conInteractive.sendCommand(StringDecoder.decode(107410));
                  StringTokenizer tokenizer = new StringTokenizer(accessReply, StringDecoder.decode(4402));
                  // The list is cleared only after the reply arrives, so a failed request keeps
                  // the previous entries.
                  accessList.clear();

                  while (tokenizer.hasMoreTokens()) {
                     accessList.add(tokenizer.nextToken());
                  }
               } catch (Exception e) {
                  logger.error(StringDecoder.decode(4404), e);
               }

               try {
                  String typeReply = conInteractive.sendCommand(StringDecoder.decode(107416));
                  StringTokenizer tokenizer = new StringTokenizer(typeReply, StringDecoder.decode(4402));
                  // The five instrument names are required. Tab and column labels come as a pair,
                  // and a lone sixth token makes the second read throw. Any failure restores every
                  // default, including names already parsed.
                  keyPrefixA = tokenizer.nextToken();
                  keyPrefixB = tokenizer.nextToken();
                  keyPrefixC = tokenizer.nextToken();
                  keyPrefixD = tokenizer.nextToken();
                  keyPrefixE = tokenizer.nextToken();
                  if (tokenizer.hasMoreTokens()) {
                     tabLabel = tokenizer.nextToken();
                     columnLabel = tokenizer.nextToken();
                  }

                  if (tokenizer.hasMoreTokens()) {
                     sideLabel = tokenizer.nextToken();
                  }

                  if (tokenizer.hasMoreTokens()) {
                     prefixLabel = tokenizer.nextToken();
                  }

                  if (tokenizer.hasMoreTokens()) {
                     suffixLabel = tokenizer.nextToken();
                  }

                  if (tokenizer.hasMoreTokens()) {
                     otherSideLabel = tokenizer.nextToken();
                  }
               } catch (Exception e) {
                  keyPrefixA = StringDecoder.decode(2113);
                  keyPrefixB = StringDecoder.decode(2122);
                  keyPrefixC = StringDecoder.decode(2131);
                  keyPrefixD = StringDecoder.decode(2136);
                  keyPrefixE = StringDecoder.decode(2141);
                  columnLabel = StringDecoder.decode(2190);
                  tabLabel = StringDecoder.decode(2181);
                  sideLabel = StringDecoder.decode(2754);
                  otherSideLabel = StringDecoder.decode(2756);
                  prefixLabel = StringDecoder.decode(30);
                  suffixLabel = StringDecoder.decode(30);
                  logger.error(StringDecoder.decode(4404), e);
               }

               try {
                  screenSize = Toolkit.getDefaultToolkit().getScreenSize();

                  try {
                     // sizeLimit keeps its previous value and the height stays 768 if a conversion
                     // throws. Both are sent with the settings request.
                     sizeLimit = new Double(screenSize.getWidth()).intValue();
                  } catch (Exception e) {
                  }

                  int screenHeight = 768;

                  try {
                     screenHeight = new Double(screenSize.getHeight()).intValue();
                  } catch (Exception e) {
                  }

                  String settingsReply = conInteractive.sendCommand(StringDecoder.decode(107422) + mode2
                        + StringDecoder.decode(4400) + sizeLimit + StringDecoder.decode(4400) + screenHeight
                        + StringDecoder.decode(107429));
                  StringTokenizer sections = new StringTokenizer(settingsReply, StringDecoder.decode(4402));

                  try {
                     // nextToken runs before parseInt, so a non-numeric section is still consumed
                     // and later sections stay aligned.
                     settingIndex = Integer.parseInt(sections.nextToken());
                  } catch (Exception e) {
                  }

                  StringTokenizer settingTokens = new StringTokenizer(sections.nextToken(), StringDecoder.decode(4400));
                  settingList.clear();

                  while (settingTokens.hasMoreTokens()) {
                     settingList.add(settingTokens.nextToken());
                  }

                  try {
                     settingCount = Integer.parseInt(sections.nextToken());
                  } catch (Exception e) {
                  }

                  // Built here but filled after the display fields. Moving this read would change
                  // which section becomes the column list.
                  StringTokenizer columnTokens = new StringTokenizer(sections.nextToken(), StringDecoder.decode(4400));

                  // If the display fields fail, the detail read below also runs out of sections
                  // and the catch at the end logs it.
                  try {
                     displayName = sections.nextToken();
                     displayMode = sections.nextToken();
                     displayTheme = sections.nextToken();
                  } catch (Exception e) {
                     logger.error(StringDecoder.decode(4404), e);
                  }

                  columnList.clear();

                  while (columnTokens.hasMoreTokens()) {
                     columnList.add(columnTokens.nextToken());
                  }

                  detailList.clear();
                  StringTokenizer detailTokens = new StringTokenizer(sections.nextToken(), StringDecoder.decode(4400));

                  while (detailTokens.hasMoreTokens()) {
                     detailList.add(detailTokens.nextToken());
                  }
               } catch (Exception e) {
                  logger.error(StringDecoder.decode(4404), e);
               }

               try {
                  String orderReply = conInteractive.sendCommand(StringDecoder.decode(107435));
                  StringTokenizer tokenizer = new StringTokenizer(orderReply, StringDecoder.decode(4402));
                  orderFields.clear();

                  while (tokenizer.hasMoreTokens()) {
                     orderFields.add(tokenizer.nextToken());
                  }
               } catch (Exception e) {
                  logger.error(StringDecoder.decode(4404), e);
               }

               panelWidth = computeWidth();
               // Neither request is guarded. A failure skips the rest of the configuration, while
               // a non-numeric limit only keeps the old quoteLimit.
               errorMessages = conInteractive.sendCommand(StringDecoder.decode(107441) + mode2);
               String limitReply = conInteractive.sendCommand(StringDecoder.decode(107448) + mode2);

               try {
                  quoteLimit = Integer.parseInt(limitReply);
               } catch (Exception e) {
                  logger.error(StringDecoder.decode(4404), e);
               }

               try {
                  // Failures in the display settings are ignored without logging.
                  loadLastTokenValue();
               } catch (Exception e) {
               }

               loadPrefixes();
               if (mode2 == 0) {
                  loadSessionFlags();
                  conInteractive.sendCommand(StringDecoder.decode(107455) + iconSetting);
                  String switchReply = conInteractive.sendCommand(StringDecoder.decode(107462));
                  // Feature switches sent by the server, in fixed order; later ones are optional.
                  StringTokenizer switches = new StringTokenizer(switchReply, StringDecoder.decode(4402));
                  // The first six switches are read without a hasMoreTokens check. A reply with
                  // fewer tokens throws, which keeps the flags set so far and jumps to the catch
                  // after the layout file. The jump skips the limits, index and layout steps as
                  // well.
                  if (switches.nextToken().equals(StringDecoder.decode(32))) {
                     // These mandatory switches only ever turn a flag on, never off. A flag set in
                     // an earlier session of the same process stays set after a reconnect.
                     sessionRestricted = true;
                  }

                  // This switch is compared with a different value from the other switches.
                  if (switches.nextToken().equals(StringDecoder.decode(8813))) {
                     cachedFlag = true;
                  }

                  if (switches.nextToken().equals(StringDecoder.decode(32))) {
                     hideGrid = true;
                  }

                  if (switches.nextToken().equals(StringDecoder.decode(32))) {
                     hasPendingOrders = true;
                  }

                  if (switches.nextToken().equals(StringDecoder.decode(32))) {
                     locked = true;
                  }

                  if (switches.nextToken().equals(StringDecoder.decode(32))) {
                     exportEnabled = true;
                  }

                  // Allowed and permitted entries are trimmed and appended across sessions.
                  // Duplicates are skipped.
                  String allowedText = switches.nextToken();
                  StringTokenizer allowedTokens = new StringTokenizer(allowedText, StringDecoder.decode(4400));

                  while (allowedTokens.hasMoreTokens()) {
                     String allowed = allowedTokens.nextToken().trim();
                     if (!historyEntries.contains(allowed)) {
                        historyEntries.add(allowed);
                     }
                  }

                  String permittedText = switches.nextToken();
                  StringTokenizer permittedTokens = new StringTokenizer(permittedText, StringDecoder.decode(4400));

                  while (permittedTokens.hasMoreTokens()) {
                     String permitted = permittedTokens.nextToken().trim();
                     if (!permittedList.contains(permitted)) {
                        permittedList.add(permitted);
                     }
                  }

                  // From here each switch is optional and guarded by hasMoreTokens, so a shorter
                  // reply leaves the remaining flags unchanged. The && form consumes the token
                  // even when it does not match, which keeps later positions aligned.
                  if (switches.hasMoreTokens() && switches.nextToken().equalsIgnoreCase(StringDecoder.decode(32))) {
                     hedgeEnabled = true;
                  }

                  if (switches.hasMoreTokens() && switches.nextToken().equalsIgnoreCase(StringDecoder.decode(32))) {
                     autoRefresh2 = true;
                  }

                  if (switches.hasMoreTokens()) {
                     String sideFlags = switches.nextToken();
                     // The side token is positional: character 0 is call side, 1 put side, 2 call
                     // greeks and 3 put greeks. A token shorter than four characters throws
                     // StringIndexOutOfBoundsException, which ends the switch parsing via the
                     // outer catch.
                     if (sideFlags.substring(0, 1).equals(StringDecoder.decode(40))) {
                        intradayFlag = true;
                     }

                     if (sideFlags.substring(1, 2).equals(StringDecoder.decode(40))) {
                        optionFlag = true;
                     }

                     if (sideFlags.substring(2, 3).equals(StringDecoder.decode(40))) {
                        marginFlag = true;
                     }

                     if (sideFlags.substring(3, 4).equals(StringDecoder.decode(40))) {
                        mouseEnabled = true;
                     }
                  }

                  if (switches.hasMoreTokens() && switches.nextToken().equalsIgnoreCase(StringDecoder.decode(32))) {
                     marketOpen = true;
                  }

                  if (switches.hasMoreTokens()) {
                     // Only the second and fourth range subtokens are kept, and rangeList is
                     // appended to without clearing.
                     String rangeText = switches.nextToken();
                     StringTokenizer rangeTokens = new StringTokenizer(rangeText, StringDecoder.decode(4400));
                     rangeTokens.nextToken();
                     rangeList.add(rangeTokens.nextToken());
                     rangeTokens.nextToken();
                     rangeList.add(rangeTokens.nextToken());
                  }

                  if (switches.hasMoreTokens() && switches.nextToken().equalsIgnoreCase(StringDecoder.decode(32))) {
                     optionTwo = true;
                  }

                  if (switches.hasMoreTokens()) {
                     String restrictedText = switches.nextToken();
                     // A token with the decode(7322) prefix adds nothing. Otherwise entries are
                     // trimmed and added once.
                     if (!restrictedText.startsWith(StringDecoder.decode(7322))) {
                        StringTokenizer restrictedTokens = new StringTokenizer(restrictedText, StringDecoder.decode(4400));

                        while (restrictedTokens.hasMoreTokens()) {
                           String restricted = restrictedTokens.nextToken().trim();
                           if (!excludedSymbols.contains(restricted)) {
                              excludedSymbols.add(restricted);
                           }
                        }
                     }
                  }

                  if (switches.hasMoreTokens() && switches.nextToken().equalsIgnoreCase(StringDecoder.decode(32))) {
                     fullScreen = true;
                  }

                  if (switches.hasMoreTokens()) {
                     String reviewText = switches.nextToken();
                     StringTokenizer reviewTokens = new StringTokenizer(reviewText, StringDecoder.decode(4400));

                     while (reviewTokens.hasMoreTokens()) {
                        String review = reviewTokens.nextToken();
                        if (!reviewList.contains(review)) {
                           reviewList.add(review);
                        }
                     }
                  }

                  if (switches.hasMoreTokens()) {
                     // Strategy orders need both this switch and strategyEnabled. Any other
                     // combination resets the flag to false.
                     if (switches.nextToken().equalsIgnoreCase(StringDecoder.decode(32)) && hideGrid) {
                        useSound = true;
                     } else {
                        useSound = false;
                     }
                  }

                  if (switches.hasMoreTokens()) {
                     maxLimit = switches.nextToken();
                  }

                  if (switches.hasMoreTokens()) {
                     if (switches.nextToken().equalsIgnoreCase(StringDecoder.decode(32))) {
                        // If the switch matches but neither spot nor equity is enabled,
                        // liveOrdersEnabled keeps its previous value. Only a non-matching switch
                        // forces it to false.
                        if (autoRefresh2 || hasPendingOrders) {
                           cacheEnabled = true;
                        }
                     } else {
                        cacheEnabled = false;
                     }
                  }

                  if (switches.hasMoreTokens()) {
                     if (switches.nextToken().equalsIgnoreCase(StringDecoder.decode(32))) {
                        orderEnabled = true;
                     } else {
                        orderEnabled = false;
                     }
                  }

                  if (switches.hasMoreTokens()) {
                     // This position is read and discarded so the switches after it stay in their
                     // places.
                     switches.nextToken();
                  }

                  if (switches.hasMoreTokens()) {
                     String riskText = switches.nextToken();
                     // The condition groups as (!strategyEnabled && !spreadEnabled) || no match.
                     // Risk is enabled only when the switch matches and strategy or spread is on.
                     // For example, strategy off, spread on and a matching switch give true.
                     if (!hideGrid && !optionTwo || !riskText.equalsIgnoreCase(StringDecoder.decode(32))) {
                        riskEnabled = false;
                     } else {
                        riskEnabled = true;
                     }
                  }

                  if (switches.hasMoreTokens()) {
                     tradingEnabled = switches.nextToken().equalsIgnoreCase(StringDecoder.decode(32));
                  }

                  if (switches.hasMoreTokens()) {
                     verbose = switches.nextToken().equalsIgnoreCase(StringDecoder.decode(32));
                  }

                  if (switches.hasMoreTokens()) {
                     compactView = switches.nextToken().equalsIgnoreCase(StringDecoder.decode(32));
                  }

                  if (switches.hasMoreTokens()) {
                     // A non-numeric precision throws NumberFormatException and skips every later
                     // switch, the signal setup and the remaining configuration steps.
                     precision = Integer.parseInt(switches.nextToken());
                  }

                  if (switches.hasMoreTokens()) {
                     blankText = switches.nextToken();
                  }

                  if (switches.hasMoreTokens()) {
                     configKey = switches.nextToken();
                  }

                  if (switches.hasMoreTokens()) {
                     marketName = switches.nextToken();
                  }

                  if (switches.hasMoreTokens()) {
                     marketType = switches.nextToken();
                  }

                  if (switches.hasMoreTokens()) {
                     StringTokenizer featureTokens = new StringTokenizer(switches.nextToken(), StringDecoder.decode(4400));

                     while (featureTokens.hasMoreTokens()) {
                        enabledFeatures.add(featureTokens.nextToken());
                     }
                  }

                  if (switches.hasMoreTokens()) {
                     prefixTag = switches.nextToken();
                  }

                  if (switches.hasMoreTokens() && switches.nextToken().equalsIgnoreCase(StringDecoder.decode(32))) {
                     debugLogging = true;
                  }

                  if (enabledFeatures.contains(sessionToken) || enabledFeatures.contains(StringDecoder.decode(4759))) {
                     featureLabel = StringDecoder.decode(107470);
                  }
               } else {
                  // Profile sessions always enable edit, amend and grid. Risk and strategy orders
                  // follow strategy or spread as parsed from the profile.
                  String profileReply = conInteractive.sendCommand(StringDecoder.decode(107503));
                  locked = true;
                  exportEnabled = true;
                  verbose = true;
                  blankText = StringDecoder.decode(12312);
                  parseProfile(profileReply);
                  if (hideGrid || optionTwo) {
                     riskEnabled = true;
                     useSound = true;
                  }

                  String[] profileParts = profileReply.split(StringDecoder.decode(5584));

                  // The last two parts of the profile carry the limit and the prefix tag.
                  for (int i = 0; i < profileParts.length; i++) {
                     // For parts [p0, p1, p2, p3], maxLimit is p2 and prefixTag is p3. With one
                     // part only prefixTag is set. String.split drops trailing empty strings,
                     // which shifts the last two.
                     if (i == profileParts.length - 2) {
                        maxLimit = profileParts[i];
                     } else if (i == profileParts.length - 1) {
                        prefixTag = profileParts[i];
                     }
                  }

                  try {
                     String accountReply = conInteractive.sendCommand(StringDecoder.decode(107513) + sessionToken);
                     // A prefixed reply or any parse failure resets the five profile fields to
                     // fixed defaults. precision keeps its old value in that case.
                     if (accountReply.startsWith(StringDecoder.decode(7322))) {
                        profileName = StringDecoder.decode(2551);
                        profileActive = false;
                        profileCode = StringDecoder.decode(2551);
                        accessLevel = 0;
                        profileLocked = false;
                     } else {
                        StringTokenizer tokenizer = new StringTokenizer(accountReply, StringDecoder.decode(4400));
                        profileName = tokenizer.nextToken().trim();
                        profileActive = StringDecoder.decode(32).equalsIgnoreCase(tokenizer.nextToken().trim());
                        profileCode = tokenizer.nextToken().trim();
                        accessLevel = Integer.parseInt(tokenizer.nextToken().trim());
                        profileLocked = StringDecoder.decode(32).equalsIgnoreCase(tokenizer.nextToken().trim());
                        precision = Integer.parseInt(tokenizer.nextToken());
                     }
                  } catch (Exception e) {
                     logger.error(StringDecoder.decode(4404), e);
                     profileName = StringDecoder.decode(2551);
                     profileActive = false;
                     profileCode = StringDecoder.decode(2551);
                     accessLevel = 0;
                     profileLocked = false;
                  }
               }

               buildOptionList();
               if (mode2 == 0) {
                  try {
                     // Let base be equity, spot, group orders or strategy, and sides be call or
                     // put. Base with sides gives decode(4837). Sides without base gives
                     // decode(4849). Base without sides gives decode(4839). With neither,
                     // signalMode keeps its previous value.
                     if (!hasPendingOrders && !autoRefresh2 && !marketOpen && !hideGrid
                           || !intradayFlag && !optionFlag) {
                        if (!hasPendingOrders && !autoRefresh2 && !marketOpen && !hideGrid) {
                           if (intradayFlag || optionFlag) {
                              signalMode = StringDecoder.decode(4849);
                           }
                        } else {
                           signalMode = StringDecoder.decode(4839);
                        }
                     } else {
                        signalMode = StringDecoder.decode(4837);
                     }

                     // Overrides the choice above: with either option side on and the feature
                     // enabled for this account or for everyone, the mode is always decode(4839).
                     if ((intradayFlag || optionFlag)
                           && (enabledFeatures.contains(StringDecoder.decode(4759)) || enabledFeatures.contains(sessionToken))) {
                        signalMode = StringDecoder.decode(4839);
                     }

                     signalReply = conInteractive.sendCommand(StringDecoder.decode(107520) + sessionToken
                           + StringDecoder.decode(4400) + signalMode + StringDecoder.decode(9364));
                     // The reply's first section holds count, name and range, plus an optional
                     // detail group. The range's first token is the start and its last token the
                     // end. The detail group holds five fields, and a sixth only in the
                     // decode(4849) and decode(4837) modes. Failures here go to printStackTrace
                     // rather than the logger.
                     StringTokenizer sections = new StringTokenizer(signalReply, StringDecoder.decode(107527));
                     StringTokenizer signalTokens = new StringTokenizer(sections.nextToken(), StringDecoder.decode(11472));
                     signalCount = Integer.parseInt(signalTokens.nextToken());
                     signalName = signalTokens.nextToken();
                     signalRange = signalTokens.nextToken();
                     StringTokenizer rangeTokens = new StringTokenizer(signalRange, StringDecoder.decode(4400));
                     if (!signalRange.startsWith(StringDecoder.decode(7322))) {
                        rangeStart = rangeTokens.nextToken();

                        while (rangeTokens.hasMoreTokens()) {
                           rangeEnd = rangeTokens.nextToken();
                        }
                     }

                     // The range text is dropped once its start and end have been taken.
                     signalRange = null;
                     if (signalTokens.hasMoreTokens()) {
                        StringTokenizer detailTokens = new StringTokenizer(signalTokens.nextToken(), StringDecoder.decode(4400));
                        signalAccount = detailTokens.nextToken();
                        signalBroker = detailTokens.nextToken();
                        signalServer = detailTokens.nextToken();
                        signalGroup = detailTokens.nextToken();
                        signalLevel = Integer.parseInt(detailTokens.nextToken());
                        if (StringDecoder.decode(4849).equals(signalMode) || StringDecoder.decode(4837).equals(signalMode)) {
                           signalExtra = detailTokens.nextToken();
                        }
                     }

                     if (sections.hasMoreTokens()) {
                        signalFlag = StringDecoder.decode(32).equalsIgnoreCase(sections.nextToken());
                     }
                  } catch (Exception e) {
                     e.printStackTrace();
                  }
               }
            }

            // Runs on every call, not only the first. It is outside any inner try, so a failure
            // skips the limits, index and layout steps.
            String timeReply = conInteractive.sendCommand(StringDecoder.decode(107530));
            StringTokenizer timeTokens = new StringTokenizer(timeReply, StringDecoder.decode(4402));
            serverOffset = Integer.parseInt(timeTokens.nextToken());
            serverTime = timeTokens.nextToken();
            blankText = StringDecoder.decode(34);
            valueSet = false;
            if (mode2 == 0) {
               try {
                  StringDecoder.decode(34);
               } catch (Exception e) {
                  logger.error(StringDecoder.decode(4404), e);
               }
            } else {
               String mirrorSetting = (String) fieldValues.get(StringDecoder.decode(88817));
               // The span request needs the setting on, the instance present and mode2 exactly 1.
               if (mirrorSetting != null && mirrorSetting.equalsIgnoreCase(StringDecoder.decode(32))
                     && instances.contains(StringDecoder.decode(88817)) && mode2 == 1) {
                  spanText = conInteractive.sendCommand(StringDecoder.decode(107536));
               }

               if (intradayFlag || optionFlag) {
                  conInteractive.sendCommand(StringDecoder.decode(107542));
               }
            }

            try {
               String limitKind;
               if (intradayFlag && optionFlag) {
                  // Both sides select decode(5440), call only selects decode(20756), and put only
                  // or neither selects decode(20760).
                  limitKind = StringDecoder.decode(5440);
               } else if (intradayFlag && !optionFlag) {
                  limitKind = StringDecoder.decode(20756);
               } else {
                  limitKind = StringDecoder.decode(20760);
               }

               String limitsReply = conInteractive.sendCommand(StringDecoder.decode(107548) + limitKind);
               limitTable.clear();
               if (!limitsReply.startsWith(StringDecoder.decode(7322))) {
                  // The reply holds one or two "key:value" entries.
                  int pairIndex = limitsReply.indexOf(StringDecoder.decode(5816));
                  // limitValue first takes the text after the last separator. It is overwritten
                  // below with the fifth field of the selected entry, and keeps this first value
                  // if that parsing throws.
                  limitValue = limitsReply.substring(limitsReply.lastIndexOf(StringDecoder.decode(4402)) + 1,
                        limitsReply.length());
                  // Without the pair separator the whole reply is a single entry.
                  if (pairIndex < 0) {
                     int splitIndex = limitsReply.indexOf(StringDecoder.decode(4402));
                     String key = limitsReply.substring(0, splitIndex);
                     String value = limitsReply.substring(splitIndex + 1, limitsReply.length());
                     limitTable.put(key, value);
                  } else {
                     String firstEntry = limitsReply.substring(0, pairIndex);
                     String secondEntry = limitsReply.substring(pairIndex + 1, limitsReply.length());
                     int firstSplit = firstEntry.indexOf(StringDecoder.decode(4402));
                     String firstKey = firstEntry.substring(0, firstSplit);
                     String firstValue = firstEntry.substring(firstSplit + 1, firstEntry.length());
                     limitTable.put(firstKey, firstValue);
                     int secondSplit = secondEntry.indexOf(StringDecoder.decode(4402));
                     String secondKey = secondEntry.substring(0, secondSplit);
                     String secondValue = secondEntry.substring(secondSplit + 1, secondEntry.length());
                     limitTable.put(secondKey, secondValue);
                  }

                  loadLimits();
                  String limitEntry;
                  // Put-only reads the decode(20760) entry. Every other combination, including
                  // neither side, reads decode(20756). A missing key gives a null entry and the
                  // tokenizer throws. limitField then keeps its old value and the error is logged.
                  if (intradayFlag && !optionFlag) {
                     limitEntry = (String) limitTable.get(StringDecoder.decode(20756));
                  } else if (!intradayFlag && optionFlag) {
                     limitEntry = (String) limitTable.get(StringDecoder.decode(20760));
                  } else {
                     limitEntry = (String) limitTable.get(StringDecoder.decode(20756));
                  }

                  // Entry fields by position: two skipped, the third is limitField, one skipped,
                  // and the fifth is limitValue.
                  StringTokenizer limitTokens = new StringTokenizer(limitEntry, StringDecoder.decode(4402));
                  limitTokens.nextToken();
                  limitTokens.nextToken();
                  sessionToken2 = limitTokens.nextToken();
                  limitTokens.nextToken();
                  limitValue = limitTokens.nextToken();
               }
            } catch (Exception e) {
               logger.error(StringDecoder.decode(4404), e);
            }

            try {
               // Last, open, high, low, previous and average arrive as integers scaled by 100. For
               // example, 12345 becomes 123.45. Bid and ask are stored unscaled.
               float scale = 100.0F;
               String indexReply = conInteractive.sendCommand(StringDecoder.decode(107555));
               groupNames.clear();
               // The +4 and +3 offsets skip past the two section markers and must stay in step
               // with them.
               String groupText = indexReply.substring(0, indexReply.indexOf(StringDecoder.decode(107563)));
               String nameText = indexReply.substring(indexReply.indexOf(StringDecoder.decode(107563)) + 4,
                     indexReply.indexOf(StringDecoder.decode(107568)));
               String quoteText = indexReply.substring(indexReply.indexOf(StringDecoder.decode(107568)) + 3);
               StringTokenizer groupTokens = new StringTokenizer(groupText, StringDecoder.decode(4400));

               while (groupTokens.hasMoreTokens()) {
                  String group = groupTokens.nextToken();
                  groupNames.add(group);
                  groupedItems.put(group, new Vector());
               }

               StringTokenizer nameTokens = new StringTokenizer(nameText, StringDecoder.decode(4400));

               while (nameTokens.hasMoreTokens()) {
                  knownCodes.add(nameTokens.nextToken());
               }

               StringTokenizer quoteTokens = new StringTokenizer(quoteText, StringDecoder.decode(4402));

               while (quoteTokens.hasMoreTokens()) {
                  packetWorldIndices indices = new packetWorldIndices();
                  // Quote fields in order: symbol, last, two skipped, open, high, low, previous,
                  // one skipped, region, bid, ask, currency (upper-cased), time and average. A
                  // short entry throws and ends the whole index load.
                  StringTokenizer fields = new StringTokenizer(quoteTokens.nextToken(), StringDecoder.decode(4400));
                  indices.symbol = fields.nextToken();
                  float last = Float.parseFloat(fields.nextToken()) / scale;
                  indices.last = String.valueOf(last);
                  fields.nextToken();
                  fields.nextToken();
                  indices.open = String.valueOf(Float.parseFloat(fields.nextToken()) / scale);
                  indices.high = String.valueOf(Float.parseFloat(fields.nextToken()) / scale);
                  indices.low = String.valueOf(Float.parseFloat(fields.nextToken()) / scale);
                  float previous = Float.parseFloat(fields.nextToken()) / scale;
                  fields.nextToken();
                  String region = fields.nextToken();
                  indices.region = region;
                  indices.bid = fields.nextToken();
                  indices.ask = fields.nextToken();
                  indices.currency = fields.nextToken().toUpperCase();
                  indices.tradeTime = fields.nextToken();
                  indices.average = String.valueOf(Float.parseFloat(fields.nextToken()) / scale);
                  descriptions.put(indices.symbol, indices.bid + StringDecoder.decode(2557) + indices.ask);
                  // Percentage change against the previous value, rounded to two decimals.
                  float change = 0.0F;
                  if (previous != 0.0F) {
                     // Worked example: last 101.234 and previous 100 give 1.234 * 10000 / 100 =
                     // 123.4, which rounds to 123 and yields 1.23. A previous value of 0 leaves
                     // the change at 0.
                     change = Math.round((last - previous) * 10000.0F / previous) / 100.0F;
                  }

                  indices.percentChange = String.valueOf(change);
                  Enumeration groups = groupedItems.keys();

                  while (groups.hasMoreElements()) {
                     String group = (String) groups.nextElement();
                     // An index joins every group whose name equals its region ignoring case. An
                     // index with no matching group appears only in descriptions.
                     if (group.equalsIgnoreCase(region)) {
                        ((Vector) groupedItems.get(group)).add(indices);
                     }
                  }
               }
            } catch (Exception e) {
               logger.error(StringDecoder.decode(4404), e);
            }

            File layoutFile = new File(baseDir2 + StringDecoder.decode(85435));
            if (layoutFile.exists()) {
               Properties properties = new Properties();
               InputStream stream = new FileInputStream(layoutFile);
               properties.load(stream);
               stream.close();
               // When the file exists, all three keys must be present. A missing key makes
               // getProperty return null, trim throws, and the rest of this block and the
               // first-start UI are skipped.
               initialized = properties.getProperty(StringDecoder.decode(85456)).trim().equalsIgnoreCase(StringDecoder.decode(32));
               enabled = properties.getProperty(StringDecoder.decode(85472)).trim().equalsIgnoreCase(StringDecoder.decode(32));
               if (initialized) {
                  // The menu item mirrors tabsFlag only when the layout flag is on.
                  NewMenuBar.layoutItem().setSelected(enabled);
               }

               active = properties.getProperty(StringDecoder.decode(85489)).trim().equalsIgnoreCase(StringDecoder.decode(32));
            } else {
               // A missing layout file is created with the three keys, each set to the same
               // decoded value. The FileWriter opens without append, so the file is overwritten.
               layoutFile.createNewFile();
               new Properties();
               new FileInputStream(layoutFile);
               StringBuffer buffer = new StringBuffer();
               buffer.append(StringDecoder.decode(85456));
               buffer.append(StringDecoder.decode(17));
               buffer.append(StringDecoder.decode(32));
               buffer.append(StringDecoder.decode(42));
               buffer.append(StringDecoder.decode(85472));
               buffer.append(StringDecoder.decode(17));
               buffer.append(StringDecoder.decode(32));
               buffer.append(StringDecoder.decode(42));
               buffer.append(StringDecoder.decode(85489));
               buffer.append(StringDecoder.decode(17));
               buffer.append(StringDecoder.decode(32));
               buffer.append(StringDecoder.decode(42));
               PrintWriter writer = new PrintWriter(new BufferedWriter(new FileWriter(layoutFile, false)));
               writer.println(buffer.toString().trim());
               writer.flush();
               writer.close();
            }

            if (!alertsEnabled) {
               parentFrame.selectTab(0);
               parentFrame.statusPanel.refresh();
               if (initialized) {
                  parentFrame.applyLayout();
               } else {
                  parentFrame.applyDefaultLayout();
               }

               // alertsEnabled is set only as the last step of this block. If anything above
               // throws, control goes to the catch below with the flag still false, and the next
               // call repeats the whole first-start configuration.
               alertsEnabled = true;
            }
         } catch (Exception e) {
            // Only the configuration, time, limit, index and layout steps are covered by this
            // catch. Everything from the data-set loading onwards runs outside it. An exception
            // there reaches the outer catch of the method and makes it return false.
            logger.error(StringDecoder.decode(4404), e);
         }

         // Each data set is first taken from the local cache and fetched from the server only when still empty.
         if (autoRefresh2 || hasPendingOrders) {
            // The local cache is read first. The server is asked only when the cache left the list
            // empty. Collections.sort needs mutually comparable elements in each list.
            if (auditLog.size() == 0) {
               loadDataFile(1);
               Collections.sort(auditLog);
               Collections.sort(activeSymbols2);
               Collections.sort(dayList);
               Collections.sort(equityNames);
               Collections.sort(dialogPanels);
            }

            if (auditLog.size() == 0) {
               parentFrame.updateTitle(StringDecoder.decode(107572));
               loadSymbolData(false);
            }
         }

         if (indexNames.size() == 0) {
            loadDataFile(0);
         }

         if (indexNames.size() == 0) {
            parentFrame.updateTitle(StringDecoder.decode(107594));
            // Each entry is key, name, then any number of values. Data is stored under key plus
            // separator plus name, while only the key goes into indexNames. saveDataFile runs only
            // after a server fetch, not after a cache hit.
            String poolReply = conInteractive.sendCommand(StringDecoder.decode(7642));
            StringTokenizer entries = new StringTokenizer(poolReply, StringDecoder.decode(4402));

            while (entries.hasMoreTokens()) {
               packetAllIndexData data = new packetAllIndexData();
               data.constituents = new Vector();
               StringTokenizer fields = new StringTokenizer(entries.nextToken(), StringDecoder.decode(4400));
               String key = fields.nextToken();
               String name = fields.nextToken();

               while (fields.hasMoreTokens()) {
                  data.constituents.add(fields.nextToken());
               }

               data.indexName = name;
               indexNames.add(key);
               String dataKey = key + StringDecoder.decode(4400) + name;
               indexData.put(dataKey, data);
            }

            Collections.sort(indexNames);
            saveDataFile(0);
         }

         if (hideGrid) {
            if (entryNames.size() == 0) {
               loadDataFile(2);
            }

            if (entryNames.size() == 0) {
               parentFrame.updateTitle(StringDecoder.decode(107617));
               reloadLists(false);
            }
         }

         if (useSound) {
            if (fundKeys.size() == 0) {
               loadDataFile(10);
            }

            if (fundKeys.size() == 0) {
               parentFrame.updateTitle(StringDecoder.decode(107650));
               reloadOrders(false);
            }
         }

         // Live orders have no cache step and are fetched only when the list is empty and spot or
         // equity is enabled.
         if (cacheEnabled && (autoRefresh2 || hasPendingOrders) && infoList.size() == 0) {
            parentFrame.updateTitle(StringDecoder.decode(107682));
            reloadFilteredItems(false, StringDecoder.decode(34));
            executeDbDelete(false);
            executeDbUpdate(false);
         }

         // Scheduled orders are loaded regardless of feature flags.
         if (keyValueMap.size() == 0) {
            loadDataFile(12);
         }

         if (keyValueMap.size() == 0) {
            parentFrame.updateTitle(StringDecoder.decode(107711));
            loadIdMap();
         }

         if (orderEnabled) {
            if (navModels.size() == 0) {
               loadDataFile(11);
            }

            if (navModels.size() == 0) {
               parentFrame.updateTitle(StringDecoder.decode(107737));
               reloadNavData(false);
            }

            if (optionMap2.size() == 0) {
               loadDataFile(13);
            }

            if (optionMap2.size() == 0) {
               parentFrame.updateTitle(StringDecoder.decode(107771));
               reloadOptionData(false);
            }

            if (mode2 == 0) {
               loadMarketEntries(sessionToken);
            }

            refreshLists();
         }

         if (optionTwo) {
            // Spread data is tested through the spreadLoaded and spreadReloaded flags instead of
            // list sizes.
            if (!spreadLoaded) {
               loadDataFile(8);
            }

            if (!spreadLoaded) {
               parentFrame.updateTitle(StringDecoder.decode(107797));
               reloadBseFnoData(false);
            }

            if (!spreadReloaded) {
               loadDataFile(9);
            }

            if (!spreadReloaded) {
               parentFrame.updateTitle(StringDecoder.decode(107833));
               reloadBseFnoIndexes(false);
            }
         }

         if (inboundQueue.size() == 0) {
            loadDataFile(3);
         }

         if (inboundQueue.size() == 0) {
            parentFrame.updateTitle(StringDecoder.decode(107869));
            String poolReply = conInteractive.sendCommand(StringDecoder.decode(7636));
            StringTokenizer entries = new StringTokenizer(poolReply, StringDecoder.decode(4402));

            while (entries.hasMoreTokens()) {
               packetAllIndexData data = new packetAllIndexData();
               data.constituents = new Vector();
               StringTokenizer fields = new StringTokenizer(entries.nextToken(), StringDecoder.decode(4400));
               String key = fields.nextToken();
               String name = fields.nextToken();

               while (fields.hasMoreTokens()) {
                  data.constituents.add(fields.nextToken());
               }

               data.indexName = name;
               inboundQueue.add(key);
               String dataKey = key + StringDecoder.decode(4400) + name;
               indexCache.put(dataKey, data);
            }

            Collections.sort(inboundQueue);
            saveDataFile(3);
         }

         if (optionFlag || intradayFlag) {
            // All option vectors are cleared before cache 4 is read, but only when both position
            // lists are empty. Otherwise earlier contents are kept.
            if (commodityKeys.size() == 0 && callSymbols.size() == 0) {
               seenLabels.clear();
               accountList.clear();
               dialogList.clear();
               jcList.clear();
               cellValues.clear();
               cellRenderers.clear();
               cellEditors.clear();
               axisLabels.clear();
               chartSeries.clear();
               seenKeys.clear();
               columnWidths.clear();
               optionClasses.clear();
               listNames.clear();
               filterRules.clear();
               pcList.clear();
               loadDataFile(4);
               distributeEntries();
            }

            if (commodityKeys.size() == 0 && callSymbols.size() == 0) {
               parentFrame.updateTitle(StringDecoder.decode(107898));
               reloadAllMaps(false);
            }

            if (marginFlag || mouseEnabled) {
               if (bcList.size() == 0 && dcList.size() == 0) {
                  gdMap.clear();
                  loadDataFile(14);
               }

               if (bcList.size() == 0 && dcList.size() == 0) {
                  parentFrame.updateTitle(StringDecoder.decode(107935));
                  reloadSymbolData();
               }
            }

            // Option vectors are sorted only when both call and put positions are present.
            if (commodityKeys.size() > 0 && callSymbols.size() > 0) {
               Collections.sort(cellValues);
               Collections.sort(cellRenderers);
               Collections.sort(cellEditors);
               Collections.sort(columnWidths);
               Collections.sort(optionClasses);
            }
         }

         if (indexKeys.size() == 0) {
            loadDataFile(5);
         }

         if (indexKeys.size() == 0) {
            parentFrame.updateTitle(StringDecoder.decode(107979));
            loadIndexData();
         }

         // Sorting runs only when carry data was found by either path.
         if (indexKeys.size() > 0) {
            Collections.sort(indexKeys);
            Collections.sort(activeCodes);
            Collections.sort(fontMap);
         }

         if (marketOpen) {
            if (entryKeys.size() == 0) {
               loadDataFile(6);
            }

            if (fileList.size() == 0) {
               loadDataFile(7);
            }

            if (entryKeys.size() == 0) {
               parentFrame.updateTitle(StringDecoder.decode(108014));
               reloadEntryKeys(false);
            }

            if (fileList.size() == 0) {
               parentFrame.updateTitle(StringDecoder.decode(108047));
               reloadFileList(false);
            }

            if (entryKeys.size() > 0) {
               for (int i = 0; i < entryKeys.size(); i++) {
                  // Null elements are skipped. Each order is first mapped through groupAliases and
                  // falls back to itself when no alias exists.
                  if (entryKeys.elementAt(i) != null) {
                     String order = (String) entryKeys.elementAt(i);
                     String resolved = (String) aliasMap.get(order);
                     if (resolved == null) {
                        resolved = order;
                     }

                     StringTokenizer tokenizer = new StringTokenizer(resolved, StringDecoder.decode(5391));
                     String side = tokenizer.nextToken();
                     String code = escapeDollar(tokenizer.nextToken());
                     String rawDate = tokenizer.nextToken();
                     // The raw date needs at least five characters and is split 2, 3 and the rest,
                     // joined by the same separator. For example, "ABCDEFGH" becomes "AB", "CDE"
                     // and "FGH". A shorter value throws and makes the method return false.
                     String date = rawDate.substring(0, 2) + StringDecoder.decode(5391) + rawDate.substring(2, 5)
                           + StringDecoder.decode(5391) + rawDate.substring(5);
                     if (!closedOrders.contains(side)) {
                        closedOrders.addElement(side);
                     }

                     // The side is classified by its prefix. The map key is side plus separator
                     // plus code, and the value accumulates dates joined in arrival order. A side
                     // matching neither prefix is still added to closedOrders and sortedOrders.
                     if (side.startsWith(StringDecoder.decode(5818))) {
                        if (!pendingFills.contains(code)) {
                           pendingFills.addElement(code);
                        }

                        sortedQuotes.add(date);
                        if (leftGroupMap.get(side + StringDecoder.decode(5391) + code) != null) {
                           String dates = (String) leftGroupMap.get(side + StringDecoder.decode(5391) + code);
                           leftGroupMap.remove(side + StringDecoder.decode(5391) + code);
                           String joined = dates + StringDecoder.decode(4400) + date;
                           leftGroupMap.put(side + StringDecoder.decode(5391) + code, joined);
                        } else {
                           leftGroupMap.put(side + StringDecoder.decode(5391) + code, date);
                        }
                     } else if (side.startsWith(StringDecoder.decode(5961))) {
                        if (!settledFills.contains(code)) {
                           settledFills.addElement(code);
                        }

                        sortedFills.add(date);
                        if (rightGroupMap.get(side + StringDecoder.decode(5391) + code) != null) {
                           String dates = (String) rightGroupMap.get(side + StringDecoder.decode(5391) + code);
                           rightGroupMap.remove(side + StringDecoder.decode(5391) + code);
                           String joined = dates + StringDecoder.decode(4400) + date;
                           rightGroupMap.put(side + StringDecoder.decode(5391) + code, joined);
                        } else {
                           rightGroupMap.put(side + StringDecoder.decode(5391) + code, date);
                        }
                     }

                     sortedOrders.add(date);
                  }
               }
            }

            if (fileList.size() > 0) {
               Collections.sort(fileList);
            }
         }

         if (priceMap.size() == 0) {
            loadHostBlocks();
         }

         if (priceMap.size() == 0) {
            parentFrame.updateTitle(StringDecoder.decode(108076));
            refreshHostBlocks();
         }

         // Codes load once per process, guarded by codesLoaded. Sections after the third are read
         // but nothing is stored from them.
         if (!codesLoaded) {
            String codesReply = conInteractive.sendCommand(StringDecoder.decode(108100));
            StringTokenizer sections = new StringTokenizer(codesReply, StringDecoder.decode(4402));
            int section = 0;

            // Section 0 and 1 hold code lists, section 2 the code details.
            while (sections.hasMoreTokens()) {
               StringTokenizer codeTokens = new StringTokenizer(sections.nextToken(), StringDecoder.decode(4400));
               if (section == 2) {
                  StringTokenizer detailTokens = new StringTokenizer(codeTokens.nextToken(), StringDecoder.decode(4400));

                  while (detailTokens.hasMoreTokens()) {
                     codeDetails.add(detailTokens.nextToken());
                  }
               } else {
                  while (codeTokens.hasMoreTokens()) {
                     String code = codeTokens.nextToken();
                     if (section == 1) {
                        rowBuffer.add(code);
                     } else if (section == 0) {
                        pendingRows.add(code);
                     }
                  }
               }

               section++;
            }

            // sortCodes replaces both lists. allCodes is appended to without clearing, which is
            // why codesLoaded must stay set once this succeeds.
            pendingRows = sortDateList(pendingRows);
            rowBuffer = sortDateList(rowBuffer);
            queuedMessages.addAll(pendingRows);
            queuedMessages.addAll(rowBuffer);
            codesLoaded = true;
         }

         if (mode2 == 0) {
            String logonMode;
            if (sessionRestricted) {
               logonMode = StringDecoder.decode(4892);
            } else {
               logonMode = StringDecoder.decode(4898);
            }

            // The two session kinds send the logon fields in a different order. Only mode 0
            // includes the restricted or unrestricted mode chosen above.
            conInteractive.sendCommand(StringDecoder.decode(9357) + mode2 + StringDecoder.decode(4400) + logonMode
                  + StringDecoder.decode(4400) + baseDir);
            parentFrame.refreshOpenWindows();
         } else {
            conInteractive.sendCommand(StringDecoder.decode(9357) + mode2 + StringDecoder.decode(4400) + baseDir
                  + StringDecoder.decode(9364));
         }

         if (mode2 == 0) {
            try {
               conInteractive.sendCommand(StringDecoder.decode(108108));
            } catch (Exception e) {
               logger.error(StringDecoder.decode(4404), e);
            }
         }

         if (mode2 == 0) {
            try {
               InetAddress localHost = InetAddress.getLocalHost();
               // getHardwareAddress returns null for an interface without one, and
               // getByInetAddress can return null. Either case throws here and is only logged.
               byte[] hardwareAddress = NetworkInterface.getByInetAddress(localHost).getHardwareAddress();
               StringBuilder builder = new StringBuilder();

               for (int i = 0; i < hardwareAddress.length; i++) {
                  builder.append(String.format(StringDecoder.decode(108114), hardwareAddress[i],
                        i < hardwareAddress.length - 1 ? StringDecoder.decode(5391) : ""));
               }

               conInteractive.sendCommand(StringDecoder.decode(108121) + localHost.getHostAddress()
                     + StringDecoder.decode(4400) + builder.toString());
            } catch (Exception e) {
               logger.error(StringDecoder.decode(4404), e);
            }
         }

         // colorsLoaded becomes true only if the whole block completes. A failure clears it so the
         // next session tries again.
         if (!colorsLoaded) {
            try {
               try {
                  String schemeName = StringDecoder.decode(27270);
                  File schemeFile = new File(dataPath2 + sessionToken + File.separatorChar + StringDecoder.decode(12103)
                        + File.separatorChar, schemeName);
                  if (schemeFile.exists()) {
                     BufferedReader reader = new BufferedReader(new FileReader(schemeFile));

                     // Reading stops at the first blank line. Each line holds groups of four
                     // tokens: window name, one skipped, foreground and background. Each colour is
                     // three components, and each component's value follows its own marker.
                     for (String line = reader.readLine(); line != null && line.trim().length() != 0; line = reader.readLine()) {
                        StringTokenizer tokenizer = new StringTokenizer(line, StringDecoder.decode(4400));

                        while (tokenizer.hasMoreTokens()) {
                           String windowName = tokenizer.nextToken().trim();
                           tokenizer.nextToken();
                           String foreground = tokenizer.nextToken();
                           if (foreground != null) {
                              String rgbText = foreground.substring(foreground.indexOf(StringDecoder.decode(-32129)) + 1,
                                    foreground.indexOf(StringDecoder.decode(11019)));
                              StringTokenizer rgbTokens = new StringTokenizer(rgbText, StringDecoder.decode(4905));
                              String redText = rgbTokens.nextToken();
                              int red = Integer.parseInt(redText.substring(redText.indexOf(StringDecoder.decode(32378)) + 1));
                              String greenText = rgbTokens.nextToken();
                              int green = Integer.parseInt(greenText.substring(greenText.indexOf(StringDecoder.decode(32378)) + 1));
                              String blueText = rgbTokens.nextToken();
                              int blue = Integer.parseInt(blueText.substring(blueText.indexOf(StringDecoder.decode(32378)) + 1));
                              foregroundColors.put(windowName, new Color(red, green, blue));
                           } else {
                              foregroundColors.put(windowName, Color.black);
                           }

                           String background = tokenizer.nextToken();
                           if (background != null) {
                              String rgbText = background.substring(background.indexOf(StringDecoder.decode(-32129)) + 1,
                                    background.indexOf(StringDecoder.decode(11019)));
                              StringTokenizer rgbTokens = new StringTokenizer(rgbText, StringDecoder.decode(4905));
                              String redText = rgbTokens.nextToken();
                              int red = Integer.parseInt(redText.substring(redText.indexOf(StringDecoder.decode(32378)) + 1));
                              String greenText = rgbTokens.nextToken();
                              int green = Integer.parseInt(greenText.substring(greenText.indexOf(StringDecoder.decode(32378)) + 1));
                              String blueText = rgbTokens.nextToken();
                              int blue = Integer.parseInt(blueText.substring(blueText.indexOf(StringDecoder.decode(32378)) + 1));
                              backgroundColors.put(windowName, new Color(red, green, blue));
                              // Skips the white fallback for a background parsed above.
                              continue;
                           }

                           backgroundColors.put(windowName, Color.white);
                        }
                     }
                  } else {
                     JInternalFrame[] allFrames = new JDesktopPane().getAllFrames();

                     for (int i = 0; i < allFrames.length; i++) {
                        try {
                           String title = allFrames[i].getTitle();
                           // Only frames whose title has the decode(-32633) prefix get the black
                           // and white defaults.
                           if (title.startsWith(StringDecoder.decode(-32633))) {
                              String windowName = new StringTokenizer(title, StringDecoder.decode(5391)).nextToken().trim();
                              foregroundColors.put(windowName, Color.black);
                              backgroundColors.put(windowName, Color.white);
                           }
                        } catch (Exception e) {
                           logger.error(StringDecoder.decode(4404), e);
                        }
                     }
                  }
               } catch (IOException e) {
                  logger.error(StringDecoder.decode(4404), e);
               } catch (Exception e) {
                  logger.error(StringDecoder.decode(4404), e);
               }

               String colorsReply = conInteractive.sendCommand(StringDecoder.decode(108128));
               // A reply equal to decode(11074) or starting with decode(7322) leaves window
               // settings and alerts untouched. Parsing of entries stops at the first blank one.
               if (!colorsReply.equals(StringDecoder.decode(11074)) && !colorsReply.startsWith(StringDecoder.decode(7322))) {
                  StringTokenizer entries = new StringTokenizer(colorsReply, StringDecoder.decode(4402));

                  while (entries.hasMoreTokens()) {
                     String entry = entries.nextToken();
                     if (entry == null || entry.trim().equals("")) {
                        break;
                     }

                     if (entry.trim().startsWith(StringDecoder.decode(-32633))) {
                        packetMWSetting setting = new packetMWSetting();
                        setting.tabs = new Vector();
                        setting.columns = new Vector();
                        String body = entry.substring(entry.indexOf(StringDecoder.decode(4400)) + 1);
                        StringTokenizer bodyTokens = new StringTokenizer(body, StringDecoder.decode(4400));
                        bodyTokens.nextToken();
                        String windowName = bodyTokens.nextToken();
                        setting.title = windowName;
                        // The layout is the first token after the window name. Tabs lie between
                        // the two markers and columns follow the second one.
                        String rest = body.substring(body.indexOf(windowName) + windowName.length() + 1);
                        setting.layout = new StringTokenizer(rest, StringDecoder.decode(4400)).nextToken();
                        String tabText = rest.substring(rest.indexOf(StringDecoder.decode(27151)) + 2,
                              rest.indexOf(StringDecoder.decode(108134)));
                        StringTokenizer tabTokens = new StringTokenizer(tabText, StringDecoder.decode(4400));

                        while (tabTokens.hasMoreTokens()) {
                           String tabEntry = tabTokens.nextToken();
                           String tabName = tabEntry.substring(0, tabEntry.indexOf(StringDecoder.decode(26009))).trim();
                           String tabCode = tabEntry.substring(tabEntry.indexOf(StringDecoder.decode(26009)) + 1).trim();
                           String tabKind = "";
                           // Only five tab codes are recognised. A tab with any other code is
                           // dropped from the setting.
                           if (tabCode.equals(StringDecoder.decode(34))) {
                              tabKind = StringDecoder.decode(98411);
                           } else if (tabCode.equals(StringDecoder.decode(4837))) {
                              tabKind = StringDecoder.decode(98424);
                           } else if (tabCode.equals(StringDecoder.decode(-28177))) {
                              tabKind = StringDecoder.decode(27161);
                           } else if (tabCode.equals(StringDecoder.decode(108138))) {
                              tabKind = StringDecoder.decode(20756);
                           } else if (tabCode.equals(StringDecoder.decode(108141))) {
                              tabKind = StringDecoder.decode(20760);
                           }

                           if (!tabKind.equals("")) {
                              setting.tabs.add(tabName + StringDecoder.decode(4400) + tabKind);
                           }
                        }

                        StringTokenizer columnTokens = new StringTokenizer(
                              rest.substring(rest.indexOf(StringDecoder.decode(108134)) + 2), StringDecoder.decode(4400));

                        while (columnTokens.hasMoreTokens()) {
                           setting.columns.add(columnTokens.nextToken());
                        }

                        orderCache.put(windowName, setting);
                     }
                  }

                  // Alerts are read only when the reply starts with decode(108144). The text is
                  // cut at decode(108148) when that marker is present.
                  if (colorsReply.startsWith(StringDecoder.decode(108144))) {
                     String alertsText = colorsReply;
                     int endIndex = alertsText.indexOf(StringDecoder.decode(108148));
                     if (endIndex != -1) {
                        alertsText = alertsText.substring(0, endIndex);
                     }

                     String alertBody = alertsText.substring(alertsText.indexOf(StringDecoder.decode(4400)) + 1,
                           alertsText.length());
                     StringTokenizer alertEntries = new StringTokenizer(alertBody, StringDecoder.decode(4402));

                     while (alertEntries.hasMoreTokens()) {
                        String alertEntry = alertEntries.nextToken();
                        String alertKey = alertEntry.substring(0, alertEntry.indexOf(StringDecoder.decode(4400)));
                        String alertValues = alertEntry.substring(alertEntry.indexOf(StringDecoder.decode(4400)) + 1,
                              alertEntry.length());
                        StringTokenizer values = new StringTokenizer(alertValues, StringDecoder.decode(4400));
                        packetAlert alert = new packetAlert();
                        alert.message = alertKey;
                        // Eighteen numeric fields follow in a fixed order, then the active flag
                        // and an optional tag. A missing or non-numeric field aborts the colours
                        // block and leaves colorsLoaded false.
                        alert.lastPrice = Double.parseDouble(values.nextToken());
                        alert.changePercent = Double.parseDouble(values.nextToken());
                        alert.timestamp = Long.parseLong(values.nextToken());
                        alert.volume = Long.parseLong(values.nextToken());
                        alert.openTime = Long.parseLong(values.nextToken());
                        alert.sequence = Long.parseLong(values.nextToken());
                        alert.vwap = Double.parseDouble(values.nextToken());
                        alert.prevClose = Double.parseDouble(values.nextToken());
                        alert.openInterest = Long.parseLong(values.nextToken());
                        alert.expiry = Long.parseLong(values.nextToken());
                        alert.bid = Double.parseDouble(values.nextToken());
                        alert.ask = Double.parseDouble(values.nextToken());
                        alert.bidQty = Long.parseLong(values.nextToken());
                        alert.askQty = Long.parseLong(values.nextToken());
                        alert.upperLimit = Double.parseDouble(values.nextToken());
                        alert.lowerLimit = Double.parseDouble(values.nextToken());
                        alert.high = Double.parseDouble(values.nextToken());
                        alert.low = Double.parseDouble(values.nextToken());
                        // Only the value 1 counts as active. Any other integer gives false.
                        alert.active = Integer.parseInt(values.nextToken()) == 1;
                        if (values.hasMoreTokens()) {
                           alert.alertText = values.nextToken();
                        }

                        // Alerts are keyed by key plus separator plus tag, so the same key with
                        // different tags yields separate entries.
                        alertTable.put(alert.message + StringDecoder.decode(4400) + alert.alertText, alert);
                     }
                  }
               }

               colorsLoaded = true;
            } catch (Exception e) {
               colorsLoaded = false;
               logger.error(StringDecoder.decode(4404), e);
            }
         }

         try {
            loadSettings(sessionToken);
         } catch (Exception e) {
            logger.error(StringDecoder.decode(4404), e);
         }

         try {
            if (keysEnabled) {
               String keysReply = conInteractive.sendCommand(StringDecoder.decode(108152));
               if (!keysReply.equals(StringDecoder.decode(11074)) && !keysReply.startsWith(StringDecoder.decode(7322))) {
                  StringTokenizer tokenizer = new StringTokenizer(keysReply, StringDecoder.decode(4400));

                  while (tokenizer.hasMoreTokens()) {
                     String entry = tokenizer.nextToken();
                     // An entry without the decode(26009) separator throws and stops the loop.
                     // Every parsed entry is stored in keySettings whether or not it set one of
                     // the three flags.
                     String key = entry.substring(0, entry.indexOf(StringDecoder.decode(26009)));
                     String value = entry.substring(entry.indexOf(StringDecoder.decode(26009)) + 1);
                     if (key.equals(StringDecoder.decode(-11494)) && value.equals(StringDecoder.decode(32))) {
                        queryPaused = true;
                     } else if (key.equals(StringDecoder.decode(-11488)) && value.equals(StringDecoder.decode(32))) {
                        queryCancelled = true;
                     } else if (key.equals(StringDecoder.decode(-11482)) && value.equals(StringDecoder.decode(32))) {
                        queryFailed = true;
                     }

                     orderParams.put(key, value);
                  }
               }
            }
         } catch (Exception e) {
            logger.error(StringDecoder.decode(4404), e);
         }

         File managerFile = new File(baseDir2 + StringDecoder.decode(108158));

         try {
            if (managerFile.exists()) {
               Properties properties = new Properties();
               InputStream stream = new FileInputStream(managerFile);
               properties.load(stream);
               stream.close();

               try {
                  serverName = properties.getProperty(StringDecoder.decode(108188)).trim();
               } catch (Exception e) {
               }

               try {
                  // Missing or non-numeric values fall back to fixed defaults: timeout 4000 ms, 4
                  // threads, 5 pending, batch maximum 5, batch timeout 3000 ms and batch size 30.
                  // The string settings keep their previous values.
                  timeoutMillis = Integer.parseInt(properties.getProperty(StringDecoder.decode(108198)).trim());
               } catch (Exception e) {
                  timeoutMillis = 4000;
               }

               try {
                  threadCount = Integer.parseInt(properties.getProperty(StringDecoder.decode(108207)).trim());
               } catch (Exception e) {
                  threadCount = 4;
               }

               try {
                  maxPending = Integer.parseInt(properties.getProperty(StringDecoder.decode(108215)).trim());
               } catch (Exception e) {
                  maxPending = 5;
               }

               try {
                  maxBatchSize = Integer.parseInt(properties.getProperty(StringDecoder.decode(108224)).trim());
               } catch (Exception e) {
                  maxBatchSize = 5;
               }

               try {
                  exchangeName = properties.getProperty(StringDecoder.decode(108232)).trim();
               } catch (Exception e) {
               }

               try {
                  batchTimeoutMillis = Integer.parseInt(properties.getProperty(StringDecoder.decode(108251)).trim());
               } catch (Exception e) {
                  batchTimeoutMillis = 3000;
               }

               try {
                  batchSize = Integer.parseInt(properties.getProperty(StringDecoder.decode(108268)).trim());
               } catch (Exception e) {
                  batchSize = 30;
               }
            } else {
               // With no manager file, the current values are handed to ConnectionPanels.save
               // after an empty file is created.
               managerFile.createNewFile();
               Hashtable settings = new Hashtable();
               settings.put(StringDecoder.decode(108188), serverName);
               settings.put(StringDecoder.decode(108198), new Integer(timeoutMillis).toString());
               settings.put(StringDecoder.decode(108207), new Integer(threadCount).toString());
               settings.put(StringDecoder.decode(108215), new Integer(maxPending).toString());
               settings.put(StringDecoder.decode(108224), new Integer(maxBatchSize).toString());
               settings.put(StringDecoder.decode(108232), exchangeName);
               settings.put(StringDecoder.decode(108251), new Integer(batchTimeoutMillis).toString());
               settings.put(StringDecoder.decode(108268), new Integer(batchSize).toString());
               new ConnectionPanels(true).storeSettings(settings);
            }
         } catch (Exception e) {
            logger.error(StringDecoder.decode(4404), e);
         }

         parentFrame.updateTitle(StringDecoder.decode(108286));
         parentFrame.refreshClients();
         String savedId = "";
         String savedCode = "";
         String savedKey = "";

         try {
            String authReply = conInteractive.sendCommand(StringDecoder.decode(108312));
            StringTokenizer tokenizer = new StringTokenizer(authReply, StringDecoder.decode(4400));
            authId = tokenizer.nextToken();
            authCode = tokenizer.nextToken();
            int syncMode = 0;
            File registrationFile = new File(baseDir2 + StringDecoder.decode(4971));
            if (registrationFile.exists()) {
               Properties properties = new Properties();
               InputStream stream = new FileInputStream(registrationFile);
               properties.load(stream);
               stream.close();
               savedId = properties.getProperty(StringDecoder.decode(4995)).trim();
               savedCode = properties.getProperty(StringDecoder.decode(5008)).trim();
               savedKey = properties.getProperty(StringDecoder.decode(5017)).trim();
               // Layout flags present in the registration file override those read from the layout
               // file earlier.
               if (properties.getProperty(StringDecoder.decode(85456)) != null) {
                  initialized = properties.getProperty(StringDecoder.decode(85456)).trim().equalsIgnoreCase(StringDecoder.decode(32));
               }

               if (properties.getProperty(StringDecoder.decode(85472)) != null) {
                  enabled = properties.getProperty(StringDecoder.decode(85472)).trim().equalsIgnoreCase(StringDecoder.decode(32));
               }

               if (properties.getProperty(StringDecoder.decode(85489)) != null) {
                  active = properties.getProperty(StringDecoder.decode(85489)).trim().equalsIgnoreCase(StringDecoder.decode(32));
               }
            } else if (syncMode == 0) {
               registrationFile.createNewFile();
            }

            // A matching id and code reuse the saved key and request only an update. A mismatch
            // requests a fresh key, deletes the matching local files and, for multi-account
            // sessions, resets the client database tables.
            if (authCode.equals(savedCode) && authId.equals(savedId)) {
               parentFrame.updateTitle(StringDecoder.decode(108345));
               authKey = savedKey;
               if (syncMode == 0) {
                  authRequired = true;
                  if (mode2 == 0) {
                     new ReportsHash().load(sessionToken, 0, obligations);
                     new ReportsHash().load(sessionToken, 2, stopTable);
                  }

                  String authUpdate = conInteractive.sendCommand(StringDecoder.decode(108382) + authKey);
                  if (authUpdate.length() != 0) {
                     collectEventIds(authUpdate);
                  }
               } else {
                  authRequired = false;
               }
            } else {
               if (syncMode == 0) {
                  authRequired = true;
               } else {
                  authRequired = false;
               }

               // This reduces to authRequired || mode2 == 0.
               if (authRequired || !authRequired && mode2 == 0) {
                  parentFrame.updateTitle(StringDecoder.decode(108318));
                  String authUpdate = conInteractive.sendCommand(StringDecoder.decode(108339));
                  new File(baseDir2 + StringDecoder.decode(26781));
                  // listFiles returns null when the directory does not exist. The loop then
                  // throws, and the catch below skips writeConfigFile.
                  File[] files = new File(baseDir2 + StringDecoder.decode(26781)).listFiles();

                  for (int i = 0; i < files.length; i++) {
                     if (files[i].getName().endsWith(StringDecoder.decode(10845))) {
                        files[i].delete();
                     }
                  }

                  if (authUpdate.length() != 0) {
                     authKey = new StringTokenizer(authUpdate, StringDecoder.decode(4402)).nextToken();
                     authUpdate.substring(authUpdate.indexOf(124) + 1);
                  }
               }

               if (multiAccount) {
                  ClientDBCalls.clearMonitorTable();
                  ClientDBCalls.clearTradeTable();
                  ClientDBCalls.clearOrderTable();
                  ClientDBCalls.clearFnoTable();
               }
            }

            if (authRequired) {
               writeConfigFile(authId, authCode, authKey);
            }
         } catch (Exception e) {
            logger.error(StringDecoder.decode(4404), e);
         }

         try {
            fillTable.clear();
            String positionsReply = conInteractive.sendCommand(StringDecoder.decode(108389));
            StringTokenizer tokenizer = new StringTokenizer(positionsReply, StringDecoder.decode(4402));

            while (tokenizer.hasMoreTokens()) {
               StringTokenizer fields = new StringTokenizer(tokenizer.nextToken(), StringDecoder.decode(4400));
               String key = fields.nextToken();
               String value = fields.nextToken();
               fillTable.put(key, value);
               // positionTable maps each value back to the part of its key before the first
               // decode(4905) separator. fillTable is cleared first, positionTable is not.
               positionTable.put(value, key.split(StringDecoder.decode(4905))[0]);
            }
         } catch (Exception e) {
            logger.error(StringDecoder.decode(4404), e);
         }

         // Web mode always turns off multiple sessions.
         if (webMode) {
            multiSession = false;
         }

         if (mode2 != 0) {
            if (multiAccount) {
               parentFrame.updateTitle(StringDecoder.decode(108395));
               boolean loadSymbols = false;
               boolean loadNotes = false;
               boolean loadTemplates = false;
               // A feature counts as on only when fieldValues holds its name with the matching
               // value and instances also contains the name.
               if (fieldValues.containsKey(StringDecoder.decode(108428))
                     && ((String) fieldValues.get(StringDecoder.decode(108428))).equalsIgnoreCase(StringDecoder.decode(32))
                     && instances.contains(StringDecoder.decode(108428))) {
                  loadServerInfo();
                  loadSymbols = true;
                  loadNotes = true;
               }

               if (fieldValues.containsKey(StringDecoder.decode(11058))
                     && ((String) fieldValues.get(StringDecoder.decode(11058))).equalsIgnoreCase(StringDecoder.decode(32))
                     && instances.contains(StringDecoder.decode(11058))) {
                  loadNotes = true;
               }

               if (fieldValues.containsKey(StringDecoder.decode(108431))
                     && ((String) fieldValues.get(StringDecoder.decode(108431))).equalsIgnoreCase(StringDecoder.decode(32))
                     && instances.contains(StringDecoder.decode(108431))) {
                  loadSymbols = true;
               }

               if (fieldValues.containsKey(StringDecoder.decode(32567))
                     && ((String) fieldValues.get(StringDecoder.decode(32567))).equalsIgnoreCase(StringDecoder.decode(32))
                     && instances.contains(StringDecoder.decode(32567))) {
                  loadSymbols = true;
                  loadTemplates = true;
               }

               if (fieldValues.containsKey(StringDecoder.decode(88820))
                     && ((String) fieldValues.get(StringDecoder.decode(88820))).equalsIgnoreCase(StringDecoder.decode(32))
                     && instances.contains(StringDecoder.decode(88820))) {
                  loadNotes = true;
                  if (!authCode.equals(savedCode)) {
                     parentFrame.updateTitle(StringDecoder.decode(108434));
                     executeDbUpdate(false);
                     parentFrame.updateTitle(StringDecoder.decode(108468));
                     executeDbDelete(false);
                  }
               }

               if (loadNotes) {
                  // If no registration file existed, savedCode is empty and never equals authCode,
                  // so notes are fetched from the server.
                  if (!authCode.equals(savedCode)) {
                     parentFrame.updateTitle(StringDecoder.decode(108499));
                     loadEventHistory();
                  } else {
                     ClientDBCalls.loadFlags();
                  }
               }

               if (loadTemplates) {
                  parentFrame.updateTitle(StringDecoder.decode(108521));
                  String templateReply = conInteractive.sendCommand(StringDecoder.decode(108554));
                  if (!templateReply.startsWith(StringDecoder.decode(7322))) {
                     // The body starts two characters after the decode(7322) marker, and
                     // templateTrades is cleared before refilling.
                     String templateBody = templateReply.substring(templateReply.indexOf(StringDecoder.decode(7322)) + 2);
                     StringTokenizer tokenizer = new StringTokenizer(templateBody, StringDecoder.decode(4402));
                     templateTrades.clear();

                     while (tokenizer.hasMoreTokens()) {
                        String entry = tokenizer.nextToken();
                        StringTokenizer fields = new StringTokenizer(entry, StringDecoder.decode(4400));
                        String first = fields.nextToken();
                        String second = fields.nextToken();
                        String third = fields.nextToken();
                        String fourth = fields.nextToken();
                        String key = fields.nextToken();
                        // The first four fields are joined, each followed by the separator, and
                        // stored under the fifth field.
                        String value = first + StringDecoder.decode(4400) + second + StringDecoder.decode(4400) + third
                              + StringDecoder.decode(4400) + fourth + StringDecoder.decode(4400);
                        templateTrades.put(key, value);
                     }
                  }
               }

               if (fieldValues.containsKey(StringDecoder.decode(88820))
                     && ((String) fieldValues.get(StringDecoder.decode(88820))).equalsIgnoreCase(StringDecoder.decode(32))
                     && instances.contains(StringDecoder.decode(88820))) {
                  String countReply = conInteractive.sendCommand(StringDecoder.decode(108560));

                  try {
                     recordCount = Integer.parseInt(countReply);
                  } catch (Exception e) {
                     logger.error(StringDecoder.decode(4404), e);
                  }
               }

               if (loadSymbols) {
                  parentFrame.updateTitle(StringDecoder.decode(108566));
                  loadSymbols();
               }

               if (fieldValues.containsKey(StringDecoder.decode(108588))
                     && ((String) fieldValues.get(StringDecoder.decode(108588))).equalsIgnoreCase(StringDecoder.decode(32))
                     && instances.contains(StringDecoder.decode(108588))) {
                  loadBranchCodes();
               }
            } else {
               boolean mirrorOn = false;
               boolean alertsOn = false;
               String mirrorSetting = (String) fieldValues.get(StringDecoder.decode(88820));
               if (mirrorSetting != null && mirrorSetting.equalsIgnoreCase(StringDecoder.decode(32))
                     && instances.contains(StringDecoder.decode(88820))) {
                  mirrorOn = true;
               }

               String alertSetting = (String) fieldValues.get(StringDecoder.decode(88832));
               if (alertSetting != null && alertSetting.equalsIgnoreCase(StringDecoder.decode(32))
                     && instances.contains(StringDecoder.decode(88832))) {
                  alertsOn = true;
               }

               // Strategies load once per process. Alerts or mirroring alone is enough to trigger
               // the load.
               if ((alertsOn || mirrorOn) && !strategiesLoaded) {
                  parentFrame.updateTitle(StringDecoder.decode(108591));
                  loadTokenLists();
               }

               if (mirrorOn) {
                  loadBdList();
                  loadCdList();
                  loadLimits();
                  loadCounts(sessionToken);
                  rebuildSdList();
               }

               if (alertsOn) {
                  parentFrame.updateTitle(StringDecoder.decode(108627));
                  loadCommandHistory();
               }

               if (fieldValues.containsKey(StringDecoder.decode(88844))
                     && ((String) fieldValues.get(StringDecoder.decode(88844))).equalsIgnoreCase(StringDecoder.decode(32))
                     && instances.contains(StringDecoder.decode(88844))) {
                  loadNetworkSettings();
               }

               if (fieldValues.containsKey(StringDecoder.decode(32567))
                     && ((String) fieldValues.get(StringDecoder.decode(32567))).equalsIgnoreCase(StringDecoder.decode(32))
                     && instances.contains(StringDecoder.decode(32567))) {
                  loadCounts(sessionToken);
               }

               if (fieldValues.containsKey(StringDecoder.decode(88847))
                     && ((String) fieldValues.get(StringDecoder.decode(88847))).equalsIgnoreCase(StringDecoder.decode(32))
                     && instances.contains(StringDecoder.decode(88847))) {
                  initHooks();
               }
            }
         }

         // Repeats the featureLabel rule so profile sessions also get it.
         if (enabledFeatures.contains(sessionToken) || enabledFeatures.contains(StringDecoder.decode(4759))) {
            featureLabel = StringDecoder.decode(107470);
         }

         parentFrame.updateTitle(StringDecoder.decode(108665));
         // The thread pool is created once and reused by later sessions.
         if (threadPool == null) {
            threadPool = new ThreadPool_DHT(threadCount, maxPending, PacketHandler.class);
         }

         // A new broadcaster is created for each session. start is called before the connected
         // check, and a failed connection takes the same exit as a failed interactive connection.
         broadcaster = new conBcast();
         broadcaster.connect();
         broadcaster.start();
         if (!broadcaster.connected) {
            debugMode2 = false;
            parentFrame.updateTitle(StringDecoder.decode(8509));
            parentFrame.updateIcon(false);
            return false;
         }

         logger.info(StringDecoder.decode(108699));
         logger.info(StringDecoder.decode(108716));
         // Each task that is set is queued again with the same prefix.
         if (mainTask != null) {
            messageQueue.insertLast(StringDecoder.decode(108726) + mainTask);
         }

         if (feedTask != null) {
            messageQueue.insertLast(StringDecoder.decode(108726) + feedTask);
         }

         if (reportTask != null) {
            messageQueue.insertLast(StringDecoder.decode(108726) + reportTask);
         }

         if (syncTask != null) {
            messageQueue.insertLast(StringDecoder.decode(108726) + syncTask);
         }

         if (auditTask != null) {
            messageQueue.insertLast(StringDecoder.decode(108726) + auditTask);
         }

         if (alertTask != null) {
            messageQueue.insertLast(StringDecoder.decode(108726) + alertTask);
         }

         if (statsTask != null) {
            messageQueue.insertLast(StringDecoder.decode(108726) + statsTask);
         }

         parentFrame.updateTitle(StringDecoder.decode(8525));
         parentFrame.updateIcon(true);
         new conUDP().start();
         if (confirmRequired) {
            conInteractive.sendCommand(StringDecoder.decode(108732));
         }

         try {
            if (keepAlive && mode2 != 0) {
               new NonDisconnectedThread().start();
            }
         } catch (Exception e) {
            logger.error(StringDecoder.decode(4404), e);
         }

         // Collect the watch-list subscriptions of the open windows and send them in one request.
         String subscriptions = "";
         Enumeration windowKeys = symbolCache.keys();

         while (windowKeys.hasMoreElements()) {
            String windowKey = ((String) windowKeys.nextElement()).trim();
            // Reasons are sent as one request per matching window key. Empty reason lists send
            // nothing.
            if (windowKey.startsWith(StringDecoder.decode(108738)) && sessionList.size() > 0) {
               StringBuffer buffer = new StringBuffer(StringDecoder.decode(7716));

               for (int i = 0; i < sessionList.size(); i++) {
                  buffer.append(StringDecoder.decode(4400) + (String) sessionList.get(i));
               }

               conInteractive.sendCommand(StringDecoder.decode(27338) + buffer.toString());
            }

            if (windowKey.startsWith(StringDecoder.decode(108755)) && activeList.size() > 0) {
               StringBuffer buffer = new StringBuffer(StringDecoder.decode(7716));

               for (int i = 0; i < activeList.size(); i++) {
                  buffer.append(StringDecoder.decode(4400) + (String) activeList.get(i));
               }

               conInteractive.sendCommand(StringDecoder.decode(27338) + buffer.toString());
            }

            if (windowKey.startsWith(StringDecoder.decode(-32633))) {
               if (enabled) {
                  JTabbedPane pane = parentFrame.tabbedMarketWatch.tabbedPanel.getTabbedPane();

                  // The loop stops one short of getTabCount(), so the last tab is never read. Each
                  // title must contain the decode(5391) separator, otherwise substring throws and
                  // the method returns false.
                  for (int i = 0; i < pane.getTabCount() - 1; i++) {
                     String titleAt = pane.getTitleAt(i);
                     String windowName = titleAt.substring(0, titleAt.indexOf(StringDecoder.decode(5391))).trim();
                     Vector symbols = new Vector();
                     if (orderCache.containsKey(windowName)) {
                        packetMWSetting setting = (packetMWSetting) orderCache.get(windowName);

                        for (int j = 0; j < setting.tabs.size(); j++) {
                           symbols.add((String) setting.tabs.elementAt(j));
                        }

                        Enumeration alertKeys = alertTable.keys();

                        while (alertKeys.hasMoreElements()) {
                           String alertKey = (String) alertKeys.nextElement();
                           if (!symbols.contains(alertKey)) {
                              symbols.add(alertKey);
                           }
                        }

                        // Duplicates are removed through a HashSet, so the send order does not
                        // follow the tab order. A '^' in a symbol is replaced by '|' before
                        // sending.
                        HashSet unique = new HashSet(symbols);
                        Vector uniqueSymbols = new Vector(unique);

                        for (int j = 0; j < uniqueSymbols.size(); j++) {
                           String symbol = ((String) uniqueSymbols.elementAt(j)).replace('^', '|');
                           if (!symbol.startsWith(StringDecoder.decode(108761)) && !symbol.startsWith(StringDecoder.decode(108767))) {
                              // A symbol sent here is removed from the pending list so it is not
                              // appended a second time below.
                              if (pendingSubscriptions.contains(symbol)) {
                                 pendingSubscriptions.remove(symbol);
                              }

                              if (subscriptions.equals("")) {
                                 subscriptions = symbol;
                              } else {
                                 subscriptions = subscriptions + StringDecoder.decode(4400) + symbol;
                              }
                           }
                        }
                     }
                  }
               } else {
                  // A window key without the separator throws here and makes the method return
                  // false. Windows with no stored setting are skipped.
                  String windowName = windowKey.substring(0, windowKey.indexOf(StringDecoder.decode(5391))).trim();
                  Vector symbols = new Vector();
                  if (!orderCache.containsKey(windowName)) {
                     continue;
                  }

                  packetMWSetting setting = (packetMWSetting) orderCache.get(windowName);

                  for (int i = 0; i < setting.tabs.size(); i++) {
                     symbols.add((String) setting.tabs.elementAt(i));
                  }

                  Enumeration alertKeys = alertTable.keys();

                  while (alertKeys.hasMoreElements()) {
                     String alertKey = (String) alertKeys.nextElement();
                     if (!symbols.contains(alertKey)) {
                        symbols.add(alertKey);
                     }
                  }

                  HashSet unique = new HashSet(symbols);
                  Vector uniqueSymbols = new Vector(unique);

                  for (int i = 0; i < uniqueSymbols.size(); i++) {
                     String symbol = ((String) uniqueSymbols.elementAt(i)).replace('^', '|');
                     if (!symbol.startsWith(StringDecoder.decode(108761)) && !symbol.startsWith(StringDecoder.decode(108767))) {
                        if (pendingSubscriptions.contains(symbol)) {
                           pendingSubscriptions.remove(symbol);
                        }

                        if (subscriptions.equals("")) {
                           subscriptions = symbol;
                        } else {
                           subscriptions = subscriptions + StringDecoder.decode(4400) + symbol;
                        }
                     }
                  }
               }
            }
         }

         // Alert keys are sent on their own only when no window contributed a symbol. This path
         // applies no prefix filter.
         if (subscriptions.equals("")) {
            Enumeration alertKeys = alertTable.keys();

            while (alertKeys.hasMoreElements()) {
               String symbol = ((String) alertKeys.nextElement()).replace('^', '|');
               if (pendingSubscriptions.contains(symbol)) {
                  pendingSubscriptions.remove(symbol);
               }

               if (subscriptions.equals("")) {
                  subscriptions = symbol;
               } else {
                  subscriptions = subscriptions + StringDecoder.decode(4400) + symbol;
               }
            }
         }

         for (int i = 0; i < pendingSubscriptions.size(); i++) {
            // Pending subscriptions are appended only to a non-empty list. When nothing else was
            // collected, they are not sent.
            if (!subscriptions.equals("")) {
               subscriptions = subscriptions + StringDecoder.decode(4400) + (String) pendingSubscriptions.elementAt(i);
            }
         }

         if (!subscriptions.equals("")) {
            conInteractive.sendCommand(StringDecoder.decode(27338) + subscriptions);
         }

         if (mode2 != 0) {
            String mirrorSetting = (String) fieldValues.get(StringDecoder.decode(88820));
            if (mirrorSetting != null && mirrorSetting.equalsIgnoreCase(StringDecoder.decode(32))
                  && instances.contains(StringDecoder.decode(88820))) {
               // The XML cache is cleared and reloaded only when mirroring is on. The update queue
               // is cleared for every non-zero mode.
               xmlCache.clear();
               new ReadWriteToXML();
               ReadWriteToXML.readXml();
            }

            updateQueue.clear();
         }

         debugMode2 = false;
         Object[] symbolKeys = subscribedSymbols.toArray();

         // Every symbol and index already subscribed is requested again, one command each, with
         // different suffixes.
         for (int i = 0; i < symbolKeys.length; i++) {
            conInteractive.sendCommand(StringDecoder.decode(11831) + (String) symbolKeys[i] + StringDecoder.decode(85148));
         }

         Object[] indexKeys = subscribedIndexes.toArray();

         for (int i = 0; i < indexKeys.length; i++) {
            conInteractive.sendCommand(StringDecoder.decode(11831) + (String) indexKeys[i] + StringDecoder.decode(9364));
         }

         if (mode2 != 0 && fieldValues.containsKey(StringDecoder.decode(88820))) {
            reportTables = conInteractive.sendCommand(StringDecoder.decode(108773));
            // A reply with the decode(7322) prefix keeps only the text after its first separator.
            if (reportTables.startsWith(StringDecoder.decode(7322))) {
               reportTables = reportTables.substring(reportTables.indexOf(StringDecoder.decode(4400)) + 1);
            }
         }

         // && binds tighter than ||, so the option-side term counts only together with the feature
         // being enabled for this account or for everyone.
         if (mode2 == 0 && (hasPendingOrders || autoRefresh2 || marketOpen || hideGrid
               || (intradayFlag || optionFlag)
                     && (enabledFeatures.contains(sessionToken) || enabledFeatures.contains(StringDecoder.decode(4759))))) {
            parseResponse(sideCode, typeCode, StringDecoder.decode(34));
            updateSession();
         }

         if (marketOpen) {
            String markReply = conInteractive.sendCommand(StringDecoder.decode(108780) + sessionToken);
            if (markReply != null && markReply.length() > 0) {
               StringTokenizer tokenizer = new StringTokenizer(markReply, StringDecoder.decode(4402));
               // The id and label are required. A missing token throws and makes the method return
               // false, while a bad count leaves markCount unchanged.
               markId = tokenizer.nextToken();
               markLabel = tokenizer.nextToken();
               markLabel = markLabel + StringDecoder.decode(108787);

               try {
                  markCount = Integer.parseInt(tokenizer.nextToken());
               } catch (Exception e) {
               }
            }
         }

         loadServerFlags();
         parseSummary();
         parentFrame.updateTitle(StringDecoder.decode(8525));
         // loggedIn is set only after monitors and timers have started and just before
         // finishStartup.
         loggedIn = true;
         finishStartup();
         if (pingerThread == null) {
            pingerThread = new pinger();
         }

         return true;
      } catch (Exception e) {
         debugMode2 = false;
         parentFrame.updateTitle(StringDecoder.decode(8509));
         parentFrame.updateIcon(false);
         LogFileWriter.log(StringDecoder.decode(108802) + e.toString(), 1);
         return false;
      }
   }

    protected static void initStyleKeys() {
        // The style maps are rebuilt on each start-up from the query names restored next.
        optionMap.clear();
        secondaryStyles.clear();
    }

    protected static int computeWidth() {
        return sizeLimit;
    }

    // The profile's first part holds the strategy and spread switches; the caller reads the last
    // two parts.
    protected static void parseProfile(String profileReply) {
        StringTokenizer switches = new StringTokenizer(profileReply.split(StringDecoder.decode(5584))[0], StringDecoder.decode(4402));
        if (switches.hasMoreTokens()) {
            hideGrid = switches.nextToken().equalsIgnoreCase(StringDecoder.decode(32));
        }
        if (switches.hasMoreTokens()) {
            optionTwo = switches.nextToken().equalsIgnoreCase(StringDecoder.decode(32));
        }
    }

    protected static void refreshLists() {
        if (parentFrame.mfDashBoard != null) {
            parentFrame.mfDashBoard.refreshData();
        }
    }

    protected static void loadNetworkSettings() {
        loadPrimaryHost();
        loadSecondaryHost();
        loadProxy();
        loadServerList();
        loadTimeouts();
        loadRetryLimit();
    }

    protected static void finishStartup() {
        readFeatureEnabledFlag();
        readFeatureAllowedFlag();
        whatsNewList = loadWidths();
    }

    public static void prepareRmsTerminal() {
        loadBdList();
        loadCdList();
    }

    private static void readFeatureEnabledFlag() {
        // This only ever turns the flag on, and readFeatureAllowedFlag only ever turns its flag
        // off; neither call resets a flag to its default.
        if (conInteractive.sendCommand(StringDecoder.decode(116315)).equals(StringDecoder.decode(32))) {
            featureEnabled = true;
        }
    }

    private static void readFeatureAllowedFlag() {
        if (conInteractive.sendCommand(StringDecoder.decode(116309)).equals(StringDecoder.decode(34))) {
            queryReady = false;
        }
    }

    private static void sendModeCommand() {
        // Mode 0 sends the mode code before the directory and then refreshes the open windows.
        // Other modes send the directory with a fixed suffix and refresh nothing.
        if (mode2 == 0) {
            String modeCode = queueEnabled ? StringDecoder.decode(4892) : StringDecoder.decode(4898);
            conInteractive.sendCommand(StringDecoder.decode(9357) + mode2 + StringDecoder.decode(4400) + modeCode + StringDecoder.decode(4400) + baseDir);
            parentFrame.refreshOpenWindows();
        } else {
            conInteractive.sendCommand(StringDecoder.decode(9357) + mode2 + StringDecoder.decode(4400) + baseDir + StringDecoder.decode(9364));
        }
    }

    static void loadQueryList() {
        String responseText = conInteractive.sendCommand(StringDecoder.decode(116343));
        if (responseText.equals(StringDecoder.decode(11074)) || responseText.startsWith(StringDecoder.decode(7322))) {
            return;
        }
        StringTokenizer outerTokenizer = new StringTokenizer(responseText, StringDecoder.decode(4400));
        // queryList is replaced only when the response begins with the expected header; an error
        // or empty reply leaves the previous list in place.
        if (outerTokenizer.hasMoreTokens() && outerTokenizer.nextToken().equalsIgnoreCase(StringDecoder.decode(116349))) {
            pendingTasks.clear();
            while (outerTokenizer.hasMoreTokens()) {
                // Only the first sub-field of each entry is kept as the query key.
                StringTokenizer innerTokenizer = new StringTokenizer(outerTokenizer.nextToken(), StringDecoder.decode(4402));
                String token = innerTokenizer.nextToken();
                // Keys are added with null values. LinkedHashMap keeps an existing key in its
                // first position, and these maps are not cleared, so keys from earlier loads
                // remain.
                optionMap.put(token, null);
                secondaryStyles.put(token, null);
                pendingTasks.add(token);
            }
        }
    }

    static void loadLastTokenValue() {
        String responseText = conInteractive.sendCommand(StringDecoder.decode(116334));
        if (responseText.equalsIgnoreCase(StringDecoder.decode(11074)) || responseText.startsWith(StringDecoder.decode(7322))) {
            return;
        }
        StringTokenizer outerTokenizer = new StringTokenizer(responseText, StringDecoder.decode(4400));
        if (outerTokenizer.hasMoreTokens() && outerTokenizer.nextToken().equalsIgnoreCase(StringDecoder.decode(116340))) {
            // Every token after the header overwrites the previous one, so only the last is kept.
            while (outerTokenizer.hasMoreTokens()) {
                prefixTag = outerTokenizer.nextToken();
            }
        }
    }

    static void buildOptionList() {
        // Cleared first so each call rebuilds the list from the two flags alone. The entry added
        // first is present only when both flags are set.
        optionList.clear();
        if (hideGrid && optionTwo) {
            optionList.add(StringDecoder.decode(5440));
            optionList.add(StringDecoder.decode(98411));
            optionList.add(StringDecoder.decode(98424));
        } else if (hideGrid) {
            optionList.add(StringDecoder.decode(98411));
        } else if (optionTwo) {
            optionList.add(StringDecoder.decode(98424));
        }
    }

    static void loadSessionFlags() {
        String responseText = conInteractive.sendCommand(StringDecoder.decode(108848) + sessionToken);
        StringTokenizer tokenizer = new StringTokenizer(responseText, StringDecoder.decode(4400));
        if (tokenizer.hasMoreTokens()) {
            // Only the first token is checked, so a response with fewer than three fields throws
            // NoSuchElementException.
            ready = tokenizer.nextToken().equals(StringDecoder.decode(32));
            cachedFlag = tokenizer.nextToken().equals(StringDecoder.decode(32));
            sessionIdText = tokenizer.nextToken();
        }
    }

    /**
     * The request sends the session token, then the type, category and payload flags, separated by
     * the field separator.
     */
    static void parseResponse(String responseType, String categoryFlag, String payloadFlag) {
        String responseText = conInteractive.sendCommand(StringDecoder.decode(-2226) + sessionToken + StringDecoder.decode(4400) + responseType + StringDecoder.decode(4400) + categoryFlag + StringDecoder.decode(4400) + payloadFlag);

        // The response holds a header record, a detail record and, for some types, trailer values
        StringTokenizer tokenizer = new StringTokenizer(responseText, StringDecoder.decode(4402));
        if (tokenizer.hasMoreTokens()) {
            // The header record must have at least four fields, or nextToken throws
            // NoSuchElementException.
            StringTokenizer fieldTokenizer = new StringTokenizer(tokenizer.nextToken(), StringDecoder.decode(4400));
            brokerCode = fieldTokenizer.nextToken();
            sessionKey2 = fieldTokenizer.nextToken();
            exchangeCode = fieldTokenizer.nextToken();
            String flagText = fieldTokenizer.nextToken();
            // headerMatched is only ever set to true here, so once a response matches it stays
            // true for later calls.
            if (StringDecoder.decode(4898).equals(flagText) && StringDecoder.decode(32).equalsIgnoreCase(brokerCode)) {
                spreadLoaded = true;
            }

            labelName = tokenizer.nextToken();
            if (labelName != null) {
                // Detail record alternates labels and values; only the values are kept
                StringTokenizer innerTokenizer = new StringTokenizer(labelName, StringDecoder.decode(4400));
                innerTokenizer.nextToken();
                prefixText = innerTokenizer.nextToken();
                innerTokenizer.nextToken();
                suffixText = innerTokenizer.nextToken();
                innerTokenizer.nextToken();
                separatorText = innerTokenizer.nextToken();
                innerTokenizer.nextToken();
                detailFourth = innerTokenizer.nextToken();
                innerTokenizer.nextToken();
                minWidth = Integer.parseInt(innerTokenizer.nextToken());
            }

            // Only this response type has a trailer, and then three more records must follow the
            // detail record.
            if (StringDecoder.decode(2557).equalsIgnoreCase(responseType)) {
                trailerFirst = tokenizer.nextToken();
                trailerMiddle = tokenizer.nextToken();
                trailerLast = tokenizer.nextToken();
            }
        }
    }

    protected static void reservedHook(boolean isEnabled) {
    }

    protected static void executeDbUpdate(boolean showResult) {
        String responseText = conInteractive.sendCommand(StringDecoder.decode(7788));
        if (!responseText.startsWith(StringDecoder.decode(7322))) {
            try {
                // Runs only for a reply without the error prefix; a failure while storing is
                // logged and no success dialog is shown.
                ClientDBCalls.replaceOrderLines(responseText);
                if (showResult) {
                    JOptionPane.showMessageDialog(parentFrame, StringDecoder.decode(91359), StringDecoder.decode(89198), JOptionPane.INFORMATION_MESSAGE);
                }
            } catch (Exception ex) {
                logger.error(StringDecoder.decode(4404), ex);
            }
        } else if (showResult) {
            // If the error reply has no separator, indexOf gives -1, and -1 + 1 = 0, so the whole
            // reply is shown.
            String message = responseText.substring(responseText.indexOf(StringDecoder.decode(4400)) + 1);
            JOptionPane.showMessageDialog(parentFrame, message, StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
        }
    }

    protected static void executeDbDelete(boolean showResult) {
        String responseText = conInteractive.sendCommand(StringDecoder.decode(7823));
        if (!responseText.startsWith(StringDecoder.decode(7322))) {
            try {
                // Same flow as executeDbUpdate, but the reply is stored as trade lines.
                ClientDBCalls.replaceTradeLines(responseText);
                if (showResult) {
                    JOptionPane.showMessageDialog(parentFrame, StringDecoder.decode(89466), StringDecoder.decode(89198), JOptionPane.INFORMATION_MESSAGE);
                }
            } catch (Exception ex) {
                logger.error(StringDecoder.decode(4404), ex);
            }
        } else if (showResult) {
            String message = responseText.substring(responseText.indexOf(StringDecoder.decode(4400)) + 1);
            JOptionPane.showMessageDialog(parentFrame, message, StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
        }
    }

    protected static void loadEventHistory() {
        String responseText = conInteractive.sendCommand(StringDecoder.decode(153566));
        if (responseText.startsWith(StringDecoder.decode(7322))) {
            return;
        }

        // An error reply returns before this point, so the old history and the loaded flag stay as
        // they were.
        eventHistory.clear();
        StringTokenizer tokenizer = new StringTokenizer(responseText, StringDecoder.decode(4400));
        while (tokenizer.hasMoreTokens()) {
            eventHistory.add(tokenizer.nextToken());
        }
        eventHistoryLoaded = true;
    }

    protected static void loadCommandHistory() {
        // On success the history is replaced entirely; an error reply leaves it and
        // commandHistoryLoaded unchanged.
        String responseText = conInteractive.sendCommand(StringDecoder.decode(153560));
        if (responseText.startsWith(StringDecoder.decode(7322))) {
            return;
        }

        commandHistory.clear();
        StringTokenizer tokenizer = new StringTokenizer(responseText, StringDecoder.decode(4400));
        while (tokenizer.hasMoreTokens()) {
            commandHistory.add(tokenizer.nextToken());
        }
        debugMode = true;
    }

    /**
     * The baseDir parameter hides the static field. The file location always comes from baseDir2,
     * and the parameter is used only as a written value.
     */
    protected static void writeConfigFile(String baseDir, String configFile, String preloadServer) {
        try {
            File configFileObj = new File(baseDir2 + StringDecoder.decode(4971));
            StringBuffer buffer = new StringBuffer();
            buffer.append(StringDecoder.decode(4995));
            buffer.append(StringDecoder.decode(17));
            buffer.append(baseDir);
            buffer.append(StringDecoder.decode(42));
            buffer.append(StringDecoder.decode(5008));
            buffer.append(StringDecoder.decode(17));
            buffer.append(configFile);
            buffer.append(StringDecoder.decode(42));
            buffer.append(StringDecoder.decode(5017));
            buffer.append(StringDecoder.decode(17));
            buffer.append(preloadServer);
            buffer.append(StringDecoder.decode(42));

            // false means the file is truncated and rewritten with the three entries, not appended
            // to.
            PrintWriter writer = new PrintWriter(new BufferedWriter(new FileWriter(configFileObj, false)));
            // trim strips whitespace only from the two ends of the whole text, not from the
            // individual values.
            writer.println(buffer.toString().trim());
            writer.flush();
            writer.close();
        } catch (Exception e) {
            logger.error(StringDecoder.decode(4404), e);
        }
    }

    /**
     * Rewrites the settings file with its three entries in a fixed order, putting url in the first
     * entry and keeping the other two. A missing entry is written with a default value.
     */
    protected static void updateConfigEntry(String url) {
        Properties properties;

        try {
            File configFile = new File(baseDir2 + StringDecoder.decode(85435));
            StringBuffer buffer = new StringBuffer();

            properties = new Properties();
            // The file must already exist; otherwise the exception is logged and nothing is
            // written.
            InputStream inputStream = new FileInputStream(configFile);
            properties.load(inputStream);
            inputStream.close();

            buffer.append(StringDecoder.decode(85456));
            buffer.append(StringDecoder.decode(17));
            buffer.append(url);
            buffer.append(StringDecoder.decode(42));

            if (properties.getProperty(StringDecoder.decode(85472)) == null) {
                buffer.append(StringDecoder.decode(85472));
                buffer.append(StringDecoder.decode(17));
                buffer.append(StringDecoder.decode(32));
                buffer.append(StringDecoder.decode(42));
            } else {
                buffer.append(StringDecoder.decode(85472));
                buffer.append(StringDecoder.decode(17));
                // Kept values are trimmed, so surrounding whitespace in the file is dropped on
                // each rewrite.
                String value = properties.getProperty(StringDecoder.decode(85472)).trim();
                buffer.append(value);
                buffer.append(StringDecoder.decode(42));
            }

            if (properties.getProperty(StringDecoder.decode(85489)) == null) {
                buffer.append(StringDecoder.decode(85489));
                buffer.append(StringDecoder.decode(17));
                buffer.append(StringDecoder.decode(32));
                buffer.append(StringDecoder.decode(42));
            } else {
                buffer.append(StringDecoder.decode(85489));
                buffer.append(StringDecoder.decode(17));
                String value = properties.getProperty(StringDecoder.decode(85489)).trim();
                buffer.append(value);
                buffer.append(StringDecoder.decode(42));
            }

            PrintWriter writer = new PrintWriter(new BufferedWriter(new FileWriter(configFile, false)));
            writer.println(buffer.toString().trim());
            writer.flush();
            writer.close();
        } catch (Exception e) {
            logger.error(StringDecoder.decode(4404), e);
        }
    }

    /**
     * Same rewrite as updateConfigEntry, but url replaces the second entry.
     */
    protected static void writeConfigHead(String url) {
        Properties properties;

        try {
            File configFile = new File(baseDir2 + StringDecoder.decode(85435));
            StringBuffer buffer = new StringBuffer();

            properties = new Properties();
            InputStream inputStream = new FileInputStream(configFile);
            properties.load(inputStream);
            inputStream.close();

            if (properties.getProperty(StringDecoder.decode(85456)) == null) {
                buffer.append(StringDecoder.decode(85456));
                buffer.append(StringDecoder.decode(17));
                buffer.append(StringDecoder.decode(32));
                buffer.append(StringDecoder.decode(42));
            } else {
                buffer.append(StringDecoder.decode(85456));
                buffer.append(StringDecoder.decode(17));
                String value = properties.getProperty(StringDecoder.decode(85456)).trim();
                buffer.append(value);
                buffer.append(StringDecoder.decode(42));
            }

            buffer.append(StringDecoder.decode(85472));
            buffer.append(StringDecoder.decode(17));
            buffer.append(url);
            buffer.append(StringDecoder.decode(42));

            if (properties.getProperty(StringDecoder.decode(85489)) == null) {
                buffer.append(StringDecoder.decode(85489));
                buffer.append(StringDecoder.decode(17));
                buffer.append(StringDecoder.decode(32));
                buffer.append(StringDecoder.decode(42));
            } else {
                buffer.append(StringDecoder.decode(85489));
                buffer.append(StringDecoder.decode(17));
                String value = properties.getProperty(StringDecoder.decode(85489)).trim();
                buffer.append(value);
                buffer.append(StringDecoder.decode(42));
            }

            PrintWriter writer = new PrintWriter(new BufferedWriter(new FileWriter(configFile, false)));
            writer.println(buffer.toString().trim());
            writer.flush();
            writer.close();
        } catch (Exception e) {
            logger.error(StringDecoder.decode(4404), e);
        }
    }

    /**
     * Same rewrite as updateConfigEntry, but url replaces the third entry.
     */
    protected static void writeConfigTail(String url) {
        Properties properties;

        try {
            File configFile = new File(baseDir2 + StringDecoder.decode(85435));
            StringBuffer buffer = new StringBuffer();

            properties = new Properties();
            InputStream inputStream = new FileInputStream(configFile);
            properties.load(inputStream);
            inputStream.close();

            if (properties.getProperty(StringDecoder.decode(85456)) == null) {
                buffer.append(StringDecoder.decode(85456));
                buffer.append(StringDecoder.decode(17));
                buffer.append(StringDecoder.decode(32));
                buffer.append(StringDecoder.decode(42));
            } else {
                buffer.append(StringDecoder.decode(85456));
                buffer.append(StringDecoder.decode(17));
                String value = properties.getProperty(StringDecoder.decode(85456)).trim();
                buffer.append(value);
                buffer.append(StringDecoder.decode(42));
            }

            if (properties.getProperty(StringDecoder.decode(85472)) == null) {
                buffer.append(StringDecoder.decode(85472));
                buffer.append(StringDecoder.decode(17));
                buffer.append(StringDecoder.decode(32));
                buffer.append(StringDecoder.decode(42));
            } else {
                buffer.append(StringDecoder.decode(85472));
                buffer.append(StringDecoder.decode(17));
                String value = properties.getProperty(StringDecoder.decode(85472)).trim();
                buffer.append(value);
                buffer.append(StringDecoder.decode(42));
            }

            buffer.append(StringDecoder.decode(85489));
            buffer.append(StringDecoder.decode(17));
            buffer.append(url);
            buffer.append(StringDecoder.decode(42));

            PrintWriter writer = new PrintWriter(new BufferedWriter(new FileWriter(configFile, false)));
            writer.println(buffer.toString().trim());
            writer.flush();
            writer.close();
        } catch (Exception e) {
            logger.error(StringDecoder.decode(4404), e);
        }
    }

    /**
     * Queues, in arrival order, only the entries whose code is in the list below; all others are
     * dropped.
     */
    private static void collectEventIds(String eventData) {
        StringTokenizer tokenizer = new StringTokenizer(eventData, StringDecoder.decode(4402));
        int entryCount = 0;
        while (tokenizer.hasMoreTokens()) {
            String eventEntry = tokenizer.nextToken();
            // Each entry starts with its numeric message code, ended by '^'
            int eventIndex = eventEntry.indexOf(94);
            String eventId = eventEntry.substring(0, eventIndex);
            // A non-numeric code throws NumberFormatException, which also ends the scan.
            int eventNum = Integer.valueOf(eventId);
            entryCount++;
            switch (eventNum) {
                case 2012:
                case 2042:
                case 2072:
                case 2073:
                case 2074:
                case 2075:
                case 2170:
                case 2212:
                case 2222:
                case 2231:
                case 20730:
                case 20750:
                case 22220:
                case 22310:
                    messageQueue.insertLast(eventEntry);
                    break;
                default:
                    break;
            }
        }
    }

    protected static String urlEncode(String text) {
        // The one-argument encode uses the platform default charset, so the output for non-ASCII
        // text depends on the machine.
        return URLEncoder.encode(text);
    }

    public static String decodeSettings(String text) {
        // The settings travel URL-encoded, the reverse of urlEncode.
        return URLDecoder.decode(text);
    }

    /**
     * Reads entries split by the outer separator; each has a name, a required fund type, then up
     * to seven optional fields in a fixed order. Parsed data is added to the maps, which are never
     * cleared here.
     */
    private static void loadEntries(String dataText) {
        try {
            StringTokenizer outerTokenizer = new StringTokenizer(dataText, StringDecoder.decode(4400));
            String partB = null;
            while (outerTokenizer.hasMoreTokens()) {
                String entryText = outerTokenizer.nextToken();
                StringTokenizer entryTokenizer = new StringTokenizer(entryText, StringDecoder.decode(5816));
                String entryName = entryTokenizer.nextToken();
                // Most maps are keyed by the derived key, while attrByName and priceMap use the
                // raw entry name, so lookups must use the matching form.
                String key = escapeDollar(entryName);

                // For a name containing the marker, entryNames holds the key and aliasMap maps
                // that key back to the full name; other names are stored as they are.
                if (entryName.indexOf(StringDecoder.decode(11472)) != -1) {
                    entryNames.add(key);
                    aliasMap.put(key, entryName);
                } else {
                    entryNames.add(entryName);
                }

                if (entryName.startsWith(StringDecoder.decode(5961))) {
                    registerCopy(entryName, Constants.PREFIXED_ENTRY.getValue());
                }

                indexStoreDate(entryName);

                // The fund type is the one field after the name that every entry must have; if it
                // is missing, the exception ends the whole load in the outer catch, and entries
                // already read stay in the maps.
                fundTypeMap.put(key, entryTokenizer.nextToken());

                // The remaining fields are optional and read in a fixed order
                if (entryTokenizer.hasMoreTokens()) {
                    // A non-numeric value here throws out of the loop and stops all later entries,
                    // unlike the integer field below, whose parse failure is swallowed.
                    primaryTable.put(entryName + StringDecoder.decode(4855), new Integer(entryTokenizer.nextToken()));
                }

                if (entryTokenizer.hasMoreTokens()) {
                    attrByName.put(entryName, entryTokenizer.nextToken());
                }

                if (entryTokenizer.hasMoreTokens()) {
                    commodityNames.put(key, entryTokenizer.nextToken());
                }

                if (entryTokenizer.hasMoreTokens()) {
                    commodityValues.put(key, entryTokenizer.nextToken());
                }

                if (entryTokenizer.hasMoreTokens()) {
                    // A bad integer is skipped silently, and the tokenizer has already moved past
                    // it, so the later optional fields still line up.
                    try {
                        commodityIntValues.put(key, Integer.parseInt(entryTokenizer.nextToken()));
                    } catch (Exception innerException) {
                    }
                }

                if (entryTokenizer.hasMoreTokens()) {
                    partB = entryTokenizer.nextToken();
                    balanceMap.put(key, partB);
                }

                if (entryTokenizer.hasMoreTokens()) {
                    accountMap.put(key, entryTokenizer.nextToken());
                }

                if (key.startsWith(StringDecoder.decode(5961))) {
                    indexDateKey(entryName);
                }

                // partB is declared outside the loop and is assigned only when an entry carries
                // that field, so an entry without it is tested against the value left by the
                // previous entry.
                if (partB != null && partB.equalsIgnoreCase(StringDecoder.decode(32))) {
                    indexActiveDate(entryName);
                }
            }
        } catch (Exception e) {
            logger.error(StringDecoder.decode(4404), e);
        }
    }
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
	private static void loadIndexEntries(String entries){
		try{
			StringTokenizer st = new StringTokenizer(entries,StringDecoder.text(4400));
			String entry = null;
			while(st.hasMoreTokens()){
				entry = st.nextToken();  
				// The series is the first 5816-separated field of the entry.
				String series = new StringTokenizer(entry,StringDecoder.text(5816)).nextToken();	
				registerSpreadSymbol(series);
				parseFnoSpread(entry);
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
				parseOfs(st.nextToken());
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
				parseNavMaster(row); 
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
				parseSipMaster(row); 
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
				parseBseFno(row,true); row=null;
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
				parseBseFno(row,false); row=null;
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
			sortedCodes.add(StringDecoder.text(20742));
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
				String seriesKey = escapeDollar(commodity.series);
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
				primaryTable.put(seriesKey+StringDecoder.text(4400)+commodity.symbol,new Integer(commodity.trades));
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
			Collections.sort(bcList,ContractComparator.CONTRACT_COMPARATOR);
		}
		if(dcList.size()>2){
			Collections.sort(dcList,ContractComparator.CONTRACT_COMPARATOR);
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
				optionNames.add(expiryDate);
				expiry = token.nextToken();
				StringTokenizer stok = new StringTokenizer(maxLimits,StringDecoder.text(4905));
				while(stok.hasMoreTokens()){
					String strike = stok.nextToken();
					String firstContract = item+StringDecoder.text(5391)+expiryDate+StringDecoder.text(5391)+expiry+StringDecoder.text(5391)+strike+StringDecoder.text(5391)+StringDecoder.text(10630);  
					String secondContract = item+StringDecoder.text(5391)+expiryDate+StringDecoder.text(5391)+expiry+StringDecoder.text(5391)+strike+StringDecoder.text(5391)+StringDecoder.text(12340);  
					String firstKey = escapeDollar(firstContract);
					if(firstContract.indexOf(StringDecoder.text(11472))!=-1){
						bcList.add(firstKey);
						aliasMap.put(firstKey,firstContract);
					}
					else{
						bcList.add(firstContract);
					}									
					String secondKey = escapeDollar(secondContract);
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
				sortedCodes.add(item);               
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
					String firstKey = escapeDollar(firstContract);
					if(firstContract.indexOf(StringDecoder.text(11472))!=-1){
						dcList.add(firstKey);
						aliasMap.put(firstKey,firstContract);
					} else {
						dcList.add(firstContract);
					}
					String secondKey = escapeDollar(secondContract);
					if(secondContract.indexOf(StringDecoder.text(11472))!=-1){
						dcList.add(secondKey);
						aliasMap.put(secondKey,secondContract);
					} else{
						dcList.add(secondContract);
					}
				}
				String key = item+StringDecoder.text(5391)+expiryDate;
				if(headerMap.containsKey(key)){
					headerMap.put(key,(String)headerMap.get(key)+StringDecoder.text(4905)+expiry);
				} else {
					headerMap.put(item+StringDecoder.text(5391)+expiryDate,expiry);  									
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
				formatted=escapeDollar(name);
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
					primaryTable.put(name+StringDecoder.text(4855),new Integer(price));
				}				
				if(token.hasMoreTokens()){
					String time = token.nextToken();
					timeMap.put(formatted,time);
				}
				if(token.hasMoreTokens()){
					dateIndex.put(name,token.nextToken());
				}
					if(formatted.startsWith(StringDecoder.text(5961))){
					registerPrefixedIndex(formatted);
				}
				entry=null; name=null; token=null; sub=null; formatted=null;
			}
			st = null; 
		}catch(Exception e){
			logger.error(StringDecoder.text(4404),e);
		}
	}
   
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
                	logger.info( StringDecoder.decode(104647) + tempFileName );
                	listOfFiles[i].delete();                             	    
            }else if ( tempFileName.startsWith( StringDecoder.decode(-26885) ) && !tempFileName.equals(StringDecoder.decode(-26885) + fileYear + clientId2 + exchange + StringDecoder.decode(104450) ) && mode == 1 ){
                       	logger.info( StringDecoder.decode(104647) + tempFileName );   
                        listOfFiles[i].delete();                   
            }else if ( tempFileName.startsWith( StringDecoder.decode(-26863) ) && !tempFileName.equals(StringDecoder.decode(104455) + fileYear + clientId2 + exchange + StringDecoder.decode(104450) ) && mode == 2 ){
                        logger.info( StringDecoder.decode(104647) + tempFileName );
                        listOfFiles[i].delete();
            }else if ( tempFileName.startsWith( StringDecoder.decode(104460) ) && !tempFileName.equals(StringDecoder.decode(104460) + fileYear + clientId2 + exchange + StringDecoder.decode(104450) ) && mode == 3 ){
                       	logger.info( StringDecoder.decode(104647) + tempFileName ); 
                        listOfFiles[i].delete();                    
            }else if ( tempFileName.startsWith( StringDecoder.decode(104473) ) && !tempFileName.equals(StringDecoder.decode(104473) + fileYear + clientId2 + exchange + StringDecoder.decode(104450) ) && mode == 4 ){
                       	logger.info( StringDecoder.decode(104647) + tempFileName );
                        listOfFiles[i].delete();    
            }else if ( tempFileName.startsWith( StringDecoder.decode(104485) ) && !tempFileName.equals(StringDecoder.decode(104485)+ fileYear + clientId2 + exchange + StringDecoder.decode(104450) ) && mode == 5 ){
                       	logger.info( StringDecoder.decode(104647) + tempFileName );
                        listOfFiles[i].delete();         
            }else if ( tempFileName.startsWith( StringDecoder.decode(104495) ) && !tempFileName.equals(StringDecoder.decode(104495) + fileYear + clientId2 + exchange + StringDecoder.decode(104450) ) && mode == 6 ){
                       	logger.info( StringDecoder.decode(104647) + tempFileName );
                        listOfFiles[i].delete();           
            }else if ( tempFileName.startsWith( StringDecoder.decode(104504) ) && !tempFileName.equals(StringDecoder.decode(104504) + fileYear + clientId2 + exchange + StringDecoder.decode(104450) ) && mode == 7 ){
                       	logger.info( StringDecoder.decode(104647) + tempFileName );
                        listOfFiles[i].delete(); 
            }else if ( tempFileName.startsWith( StringDecoder.decode(104513) ) && !tempFileName.equals(StringDecoder.decode(104513) + fileYear + clientId2 + exchange + StringDecoder.decode(104450) ) && mode == 8 ){
                       	logger.info( StringDecoder.decode(104647) + tempFileName );
                        listOfFiles[i].delete(); 
            }else if ( tempFileName.startsWith( StringDecoder.decode(104526) ) && !tempFileName.equals(StringDecoder.decode(104526) + fileYear + clientId2 + exchange + StringDecoder.decode(104450) ) && mode == 9 ){
                       	logger.info( StringDecoder.decode(104647) + tempFileName );
                        listOfFiles[i].delete();
            }else if ( tempFileName.startsWith( StringDecoder.decode(104539) ) && !tempFileName.equals(StringDecoder.decode(104539) + fileYear + clientId2 + exchange + StringDecoder.decode(104450) ) && mode == 10 ){
                       	logger.info( StringDecoder.decode(104647) + tempFileName );
                        listOfFiles[i].delete();       
            }else if ( tempFileName.startsWith( StringDecoder.decode(104549) ) && !tempFileName.equals(StringDecoder.decode(104549) + fileYear + clientId2 + exchange + StringDecoder.decode(104450) ) && mode == 11 ){
                       	logger.info( StringDecoder.decode(104647) + tempFileName );
                        listOfFiles[i].delete();                          
            }else if ( tempFileName.startsWith( StringDecoder.decode(104561) ) && !tempFileName.equals(StringDecoder.decode(104561) + fileYear + clientId2 + exchange + StringDecoder.decode(104450) ) && mode == 12 ){
                       	logger.info( StringDecoder.decode(104647) + tempFileName );
                        listOfFiles[i].delete();   
            }else if ( tempFileName.startsWith( StringDecoder.decode(104572) ) && !tempFileName.equals(StringDecoder.decode(104572) + fileYear + clientId2 + exchange + StringDecoder.decode(104450) ) && mode == 13 ){
                       	logger.info( StringDecoder.decode(104647) + tempFileName );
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
       cryptToFile(1, bf.toString().getBytes(),f);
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

          cryptToFile(1, bf.toString().getBytes(),f);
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
                   primaryTable.get( actEntryId + StringDecoder.decode(4855) ) + StringDecoder.decode(5816) +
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
       
       cryptToFile(1, bf.toString().getBytes(),f);
       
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
       
       cryptToFile(1, bf.toString().getBytes(),f);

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
       
       cryptToFile(1, bf.toString().getBytes(),f);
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
       
       cryptToFile(1, bf.toString().getBytes(),f); 
    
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
                 primaryTable.get(actEntryId + StringDecoder.decode(4855)) + StringDecoder.decode(5816) +
                 (String)timeMap.get(entryId) + StringDecoder.decode(5816) +
                 (String)dateIndex.get(entryId) + 
                 StringDecoder.decode(42);
                   
         bf.append(line2);
         
         line2      = null;
         entryId    = null;
         actEntryId = null;
      
     } //for
    
     cryptToFile(1,bf.toString().getBytes(),f);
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
       
       cryptToFile(1, bf.toString().getBytes(),f);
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
    
    cryptToFile(1,bf.toString().getBytes(),f);
    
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
        
        cryptToFile(1,bf.toString().getBytes(),f);
        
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
        
       cryptToFile(1,bf.toString().getBytes(),f);
        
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
         // The saved line holds the fields in the order parseNavMaster reads them back, each
         // followed by the field separator, then the terminator.
         String sep = StringDecoder.decode(4400);
         bf.append( data.getOpening() + sep + data.getName() + sep + data.getNav() + sep + data.getChange() + sep
                    + data.getDate() + sep + data.getClosing() + sep + data.getHigh() + sep + data.getPercent() + sep
                    + data.getLabel() + sep + data.getLow() + sep + data.getVolume() + sep + data.getCode() + sep +
                    StringDecoder.decode(42)
                  );
       } //while hasnext
    
        iterator    = null;
        mEntry      = null;
        data        = null;
         
        cryptToFile(1,bf.toString().getBytes(),f);
         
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
         
        cryptToFile(1,bf.toString().getBytes(),f);
         
        bf        = null;  
 } //else mode == 12
  else if ( mode == 13 ) {
      
      // A single value is written with no line terminator. An empty string writes zero bytes,
      // leaving an empty file.
      cryptToFile(1,optionResponse.toString().getBytes(),f);
      
  } //else mode == 13
  else if ( mode == 14 ) {
      cryptToFile(1,symbolResponse.toString().getBytes(),f);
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
				fileName = StringDecoder.decode(104444) + fileYear + clientId2 + exchange + StringDecoder.decode(104450);
			} else if(index == 1) {
				fileName = StringDecoder.decode(-26885) + fileYear + clientId2 + exchange + StringDecoder.decode(104450);
			} else if(index == 2) {
				fileName = StringDecoder.decode(104455) + fileYear + clientId2 + exchange + StringDecoder.decode(104450);
			} else if(index == 3) {
				fileName = StringDecoder.decode(104460) + fileYear + clientId2 + exchange + StringDecoder.decode(104450);
			} else if(index == 4) {
				fileName = StringDecoder.decode(104473) + fileYear + clientId2 + exchange + StringDecoder.decode(104450);
			} else if(index == 5) {
				fileName = StringDecoder.decode(104485) + fileYear + clientId2 + exchange + StringDecoder.decode(104450);
			} else if(index == 6) {
				fileName = StringDecoder.decode(104495) + fileYear + clientId2 + exchange + StringDecoder.decode(104450);
			} else if(index == 7) {
				fileName = StringDecoder.decode(104504) + fileYear + clientId2 + exchange + StringDecoder.decode(104450);
			} else if(index == 8) {
				fileName = StringDecoder.decode(104513) + fileYear + clientId2 + exchange + StringDecoder.decode(104450);
			} else if(index == 9) {
				fileName = StringDecoder.decode(104526) + fileYear + clientId2 + exchange + StringDecoder.decode(104450);
			} else if(index == 10) {
				fileName = StringDecoder.decode(104539) + fileYear + clientId2 + exchange + StringDecoder.decode(104450);
			} else if(index == 11) {
				fileName = StringDecoder.decode(104549) + fileYear + clientId2 + exchange + StringDecoder.decode(104450);
			} else if(index == 12) {
				fileName = StringDecoder.decode(104561) + fileYear + clientId2 + exchange + StringDecoder.decode(104450);
			} else if(index == 13) {
				fileName = StringDecoder.decode(104572) + fileYear + clientId2 + exchange + StringDecoder.decode(104450);
			} else if(index == 14) {
				fileName = StringDecoder.decode(104580) + fileYear + clientId2 + exchange + StringDecoder.decode(104450);
			}
			File file = new File(dataPath2 + StringDecoder.decode(2858) + File.separatorChar, fileName);
			File altFile = null;
			// foundAlt is set only when the file exists at its expected path in the data
			// directory. That case takes priority, so the backup and scan lookups below never run
			// for it.
			if(file.exists()) {
    			logger.info(StringDecoder.decode(114638) + fileName);
				foundPrimary = true;
				foundAlt = true;
			}
			// The fallbacks run only when mode2 is non-zero. With mode2 == 0, a missing file loads
			// nothing.
			if(mode2 != 0 && !foundAlt) {
				// A null backupDir makes this constructor throw, which ends the load through the
				// outer catch.
				File altDir = new File(serverHost2);
				if(altDir.exists() && altDir.isDirectory()) {
					altFile = new File(serverHost2, fileName);
					if(altFile.exists()) {
            			logger.info(StringDecoder.decode(114660) + fileName);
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
					// Every index except 3 replaces the plain FileReader with cryptFileReader(2, ...).
					// Index 3 reads through the plain reader but has no parsing branch, so its
					// lines are read and skipped.
					if(index == 0 || index == 1 || index == 2 || index == 4 || index == 5 || index == 6 || index == 7 || index == 8 || index == 9 || index == 10 || index == 11 || index == 12 || index == 13 || index == 14) {
						reader = cryptFileReader(2, file);
					}
				} else if(foundInDir) {
					reader = new BufferedReader(new FileReader(file));
					if(index == 0 || index == 1 || index == 2 || index == 4 || index == 5 || index == 6 || index == 7 || index == 8 || index == 9 || index == 10 || index == 11 || index == 12 || index == 13 || index == 14) {
						reader = cryptFileReader(2, file);
					}
				} else {
					reader = new BufferedReader(new FileReader(altFile));
					if(index == 0 || index == 1 || index == 2 || index == 4 || index == 5 || index == 6 || index == 7 || index == 8 || index == 9 || index == 10 || index == 11 || index == 12 || index == 13 || index == 14) {
						reader = cryptFileReader(2, altFile);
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
						String symbol = tk.nextToken();
						String indexName = tk.nextToken();
						aiData.indexName = indexName;
						if(!indexNames.contains(symbol)) {
							indexNames.add(symbol);
						}
						aiData.constituents = new Vector();
						while(tk.hasMoreTokens()) {
							aiData.constituents.add(tk.nextToken());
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
						String symbol = tk.nextToken();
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
						if(!auditLog.contains(symbol)) {
							auditLog.add(symbol);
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
						primaryTable.put(key, new Integer(asData.lotSize));
						key = null;
						symbol = null;
						seriesName = null;
						code = null;
						isin = null;
					} else if(index == 2) {
						// This file type splits on a different delimiter from index 0 and 1.
						tk = new StringTokenizer(data, StringDecoder.decode(5816));
						String name = tk.nextToken();
						String dollarEscaped = escapeDollar(name);
						String status = null;
						// indexDateKey is chosen by testing the escaped form but is passed
						// the raw name. registerCopy is chosen by testing the raw name.
						if(dollarEscaped.startsWith(StringDecoder.decode(5961))) {
							indexDateKey(name);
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
						indexStoreDate(name);
						fundTypeMap.put(dollarEscaped, tk.nextToken());
						// The optional trailing fields are read strictly in order. A line that
						// stops early simply lacks all the later fields. Some maps are keyed by
						// the escaped name and others by the raw name.
						if(tk.hasMoreTokens()) {
							primaryTable.put(name + StringDecoder.decode(4855), new Integer(tk.nextToken()));
						}
						if(tk.hasMoreTokens()) {
							attrByName.put(name, tk.nextToken());
						}
						if(tk.hasMoreTokens()) {
							commodityNames.put(dollarEscaped, tk.nextToken());
						}
						if(tk.hasMoreTokens()) {
							commodityValues.put(dollarEscaped, tk.nextToken());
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
							status = tk.nextToken();
							balanceMap.put(dollarEscaped, status);
						}
						if(tk.hasMoreTokens()) {
							accountMap.put(dollarEscaped, tk.nextToken());
						}
						if(status != null) {
							if(status.equalsIgnoreCase(StringDecoder.decode(32))) {
								indexActiveDate(name);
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
							co.symbol = tk.nextToken();
							co.series = tk.nextToken();
							co.lotSize = Integer.parseInt(tk.nextToken());
							co.expiry = tk.nextToken();
							if(StringDecoder.decode(20760).equals(co.symbol)) {
								co.tickSize = Integer.parseInt(tk.nextToken());
							}
							co.instrument = tk.nextToken();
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
								co.exchange = tk.nextToken();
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
						primaryTable.put(expiry + StringDecoder.decode(4400) + co.symbol, new Integer(co.trades));
						expiry = null;
					} else if(index == 5) {
						// Same line layout as index 0, but results go to nameTable and indexKeys.
						// The symbol goes to activeCodes or fontMap depending on the index name.
						aiData = new packetAllIndexData();
						tk = new StringTokenizer(data, StringDecoder.decode(4400));
						String symbol = tk.nextToken();
						String indexName = tk.nextToken();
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
							aiData.constituents.add(tk.nextToken());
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
						String indx = tk.nextToken();
						String dollarEscaped = escapeDollar(indx);
						if(dollarEscaped.startsWith(StringDecoder.decode(5961))) {
							registerPrefixedIndex(dollarEscaped);
						}
						if(indx.indexOf(StringDecoder.decode(11472)) != -1) {
							entryKeys.add(dollarEscaped);
							aliasMap.put(dollarEscaped, indx);
						} else {
							entryKeys.add(indx);
						}
						// The second field is required. The lot count, time and date fields after
						// it are optional and positional.
						entryValuesAlt.put(dollarEscaped, tk.nextToken());
						if(tk.hasMoreTokens()) {
							primaryTable.put(indx + StringDecoder.decode(4855), new Integer(tk.nextToken()));
						}
						if(tk.hasMoreTokens()) {
							timeMap.put(dollarEscaped, tk.nextToken());
						}
						if(tk.hasMoreTokens()) {
							dateIndex.put(indx, tk.nextToken());
						}
						indx = null;
						dollarEscaped = null;
					} else if(index == 7) {
						tk = new StringTokenizer(data, StringDecoder.decode(4400));
						String fValue = tk.nextToken();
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
						parseBseFno(data, true);
					} else if(index == 9) {
						parseBseFno(data, false);
					} else if(index == 10) {
						parseFnoSpread(data);
					} else if(index == 11) {
						parseNavMaster(data);
					} else if(index == 12) {
						parseIdMap(data);
					} else if(index == 13) {
						parseSipMaster(data);
					} else if(index == 14) {
						loadContractRows(data);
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
					deleteOldFiles(dataPath2 + StringDecoder.decode(2858) + File.separatorChar, index);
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
    
    /**
     * Needs at least four tokens; with fewer, nextToken throws NoSuchElementException, which this
     * method does not catch. Entries are grouped per category, resolved symbol and qualifier, with
     * duplicates dropped and first-seen order kept.
     */
    private static void parseFeEntry(final String line) {
        final StringTokenizer stringTokenizer = new StringTokenizer(line, StringDecoder.decode(5391));
        final String category = stringTokenizer.nextToken();
        final String symbol = escapeDollar(stringTokenizer.nextToken());
        final String qualifier = stringTokenizer.nextToken();
        final String entry = stringTokenizer.nextToken();
        Vector entries;
        if ((entries = (Vector)SDataStore.feMap.get(category + StringDecoder.decode(4400) + symbol + StringDecoder.decode(4400) + qualifier)) == null) {
            entries = new Vector();
        }
        if (!entries.contains(entry)) {
            entries.add(entry);
            SDataStore.feMap.put(category + StringDecoder.decode(4400) + symbol + StringDecoder.decode(4400) + qualifier, entries);
        }
    }
    
    /**
     * Works like parseFeEntry, but the symbol is used as given and the fourth token is optional. A
     * line with three tokens records an empty entry.
     */
    private static void parseElementEntry(final String line) {
        final StringTokenizer stringTokenizer = new StringTokenizer(line, StringDecoder.decode(5391));
        final String category = stringTokenizer.nextToken();
        final String symbol = stringTokenizer.nextToken();
        final String qualifier = stringTokenizer.nextToken();
        String entry = "";
        if (stringTokenizer.hasMoreTokens()) {
            entry = stringTokenizer.nextToken();
        }
        Vector entries;
        if ((entries = (Vector)SDataStore.pendingDeletes.get(category + StringDecoder.decode(4400) + symbol + StringDecoder.decode(4400) + qualifier)) == null) {
            entries = new Vector();
        }
        if (!entries.contains(entry)) {
            entries.add(entry);
            SDataStore.pendingDeletes.put(category + StringDecoder.decode(4400) + symbol + StringDecoder.decode(4400) + qualifier, entries);
        }
    }
    
    /**
     * Collects the distinct expiries for each instrument and underlying in first-seen order, using
     * the expiry text as given. Repeating an expiry leaves the list unchanged.
     */
    public static void addEncodedMapping(final String instrument, final String underlying, final String expiry) {
        Vector expiries;
        if ((expiries = (Vector)SDataStore.encodedMappings.get(instrument + StringDecoder.decode(4400) + underlying)) == null) {
            expiries = new Vector();
        }
        if (!expiries.contains(expiry)) {
            expiries.add(expiry);
        }
        SDataStore.encodedMappings.put(instrument + StringDecoder.decode(4400) + underlying, expiries);
    }
    
    private static void addKeyMapping(final String instrument, final String underlying, final String expiry, final int strike, final String optionType, final String symbol) {
        final String plainExpiry = expiry.replaceAll(StringDecoder.decode(5391), "");
        // Instruments with this prefix are keyed without strike or option type, so optionType may
        // be null on this branch. All other instruments need a non-null optionType. The option
        // type is reduced to one of two codes depending on its leading text.
        if (instrument.startsWith(StringDecoder.decode(5818))) {
            SDataStore.quoteRecords.put(instrument + StringDecoder.decode(4400) + underlying + StringDecoder.decode(4400) + plainExpiry, symbol);
        }
        else {
            SDataStore.optionQuoteRecords.put(instrument + StringDecoder.decode(4400) + underlying + StringDecoder.decode(4400) + plainExpiry + StringDecoder.decode(4400) + strike + StringDecoder.decode(4400) + (optionType.startsWith(StringDecoder.decode(4849)) ? StringDecoder.decode(10630) : StringDecoder.decode(12340)), symbol);
        }
    }
    
    // Records without a strike skip the strike and option type fields.
    private static void parseBseFno(final String line, final boolean isFutures) {
        try {
            final packetBSEFnO packet = new packetBSEFnO();
            final StringTokenizer stringTokenizer = new StringTokenizer(line, StringDecoder.decode(5816));
            int strike = 0;
            String optionType = null;
            String linkedFlag = StringDecoder.decode(34);
            String linkedCode = null;
            int linkedIndex = 0;
            if (stringTokenizer.hasMoreTokens()) {
                final String instrument = stringTokenizer.nextToken().trim();
                packet.instrument = instrument;
                final String symbol = stringTokenizer.nextToken();
                packet.symbol = symbol.trim();
                if (!SDataStore.iconMap.contains(symbol.trim())) {
                    // The symbol is recorded before the remaining fields are parsed, so it stays
                    // here even if the row fails later.
                    SDataStore.iconMap.add(symbol.trim());
                }
                final String expiry = stringTokenizer.nextToken().trim();
                packet.expiryDate = expiry;
                if (!isFutures) {
                    strike = Integer.parseInt(stringTokenizer.nextToken().trim());
                    packet.strike = strike;
                    optionType = stringTokenizer.nextToken().trim();
                    packet.optionType = optionType;
                }
                else {
                    // Both slots are read and discarded so that lot size and every later field sit
                    // at the same position in both row layouts.
                    stringTokenizer.nextToken();
                    stringTokenizer.nextToken();
                }
                packet.lotSize = Integer.parseInt(stringTokenizer.nextToken().trim());
                final String scripCode = stringTokenizer.nextToken().trim();
                packet.scripCode = Integer.parseInt(scripCode);
                final String tickSize = stringTokenizer.nextToken().trim();
                packet.tickSize = Float.parseFloat(tickSize);
                packet.multiplier = Integer.parseInt(stringTokenizer.nextToken().trim());
                packet.precision = Integer.parseInt(stringTokenizer.nextToken().trim());
                final String underlying = stringTokenizer.nextToken().trim();
                packet.tradeId = underlying;
                final String series = stringTokenizer.nextToken().trim();
                packet.series = series;
                packet.segment = stringTokenizer.nextToken().trim();
                final String activeFlag = stringTokenizer.nextToken().trim();
                packet.activeFlag = activeFlag;
                packet.status = stringTokenizer.nextToken().trim();
                // The three linked fields come together. A row holding only one or two of them
                // throws, and the outer catch drops it. Rows without them keep the default
                // linkedFlag set above.
                if (stringTokenizer.hasMoreTokens()) {
                    linkedCode = stringTokenizer.nextToken().trim();
                    packet.linkedCode = linkedCode;
                    linkedFlag = stringTokenizer.nextToken().trim();
                    packet.linkedFlag = linkedFlag;
                    linkedIndex = Integer.parseInt(stringTokenizer.nextToken().trim());
                    packet.linkedIndex = linkedIndex;
                }
                // hasActiveFunds turns true only when a new instrument is first added, and nothing
                // here resets it.
                if (StringDecoder.decode(32).equalsIgnoreCase(activeFlag)) {
                    if (!SDataStore.activeFunds.contains(instrument)) {
                        SDataStore.hasActiveFunds = true;
                        SDataStore.activeFunds.add(instrument);
                    }
                    storeOrder(instrument, underlying, expiry, symbol, series, strike, optionType, scripCode, tickSize);
                    if (!SDataStore.activeItems.contains(instrument) && linkedFlag.equalsIgnoreCase(StringDecoder.decode(32))) {
                        SDataStore.activeItems.add(instrument);
                    }
                    if (linkedFlag.equalsIgnoreCase(StringDecoder.decode(32))) {
                        storeFill(instrument, underlying, expiry, symbol, series, strike, optionType, scripCode, tickSize, linkedCode, linkedFlag, linkedFlag);
                        // For futures this key equals contractKey below, so the later put stores
                        // the same value again. For options it records the linked index under the
                        // strike-less key as well as under the full option key.
                        SDataStore.fundIndexMap.put(instrument + StringDecoder.decode(5391) + symbol + StringDecoder.decode(5391) + expiry.replaceAll(StringDecoder.decode(5391), ""), linkedIndex);
                    }
                }
                addEncodedMapping(instrument, underlying, expiry);
                addKeyMapping(instrument, underlying, expiry, strike, optionType, symbol);
                // A flag is set only once a row of its kind gets this far; rows that fail earlier
                // leave it unchanged.
                if (isFutures) {
                    SDataStore.ready = true;
                }
                else {
                    SDataStore.cachedFlag = true;
                }
                final String contractKey;
                String priceKey;
                if (isFutures) {
                    // The key separator is stripped from the expiry so it cannot add key segments.
                    // Futures keys have three parts, and option keys add strike and option type;
                    // contractKey and priceKey are always identical.
                    contractKey = instrument + StringDecoder.decode(5391) + symbol + StringDecoder.decode(5391) + expiry.replaceAll(StringDecoder.decode(5391), "");
                    priceKey = instrument + StringDecoder.decode(5391) + symbol + StringDecoder.decode(5391) + expiry.replaceAll(StringDecoder.decode(5391), "");
                    packet.contractKey = contractKey;
                    SDataStore.bseFnoData.put(contractKey, packet);
                    SDataStore.commodityValues.put(priceKey, tickSize);
                    SDataStore.fundTypeMap.put(contractKey, scripCode);
                    SDataStore.commodityNames.put(contractKey, String.valueOf(packet.lotSize));
                    if (linkedFlag.equalsIgnoreCase(StringDecoder.decode(32))) {
                        SDataStore.fundIndexMap.put(contractKey, linkedIndex);
                    }
                }
                else {
                    contractKey = instrument + StringDecoder.decode(5391) + symbol + StringDecoder.decode(5391) + expiry.replaceAll(StringDecoder.decode(5391), "") + StringDecoder.decode(5391) + strike + StringDecoder.decode(5391) + optionType;
                    priceKey = instrument + StringDecoder.decode(5391) + symbol + StringDecoder.decode(5391) + expiry.replaceAll(StringDecoder.decode(5391), "") + StringDecoder.decode(5391) + strike + StringDecoder.decode(5391) + optionType;
                    packet.contractKey = contractKey;
                    // Only options are grouped by option type; futures never enter groupMapD.
                    Object optionContracts = SDataStore.navGroupDetails.get(optionType);
                    if (optionContracts == null) {
                        optionContracts = new Vector();
                    }
                    ((Vector<packetBSEFnO>)optionContracts).add(packet);
                    storeContractValue(contractKey, Constants.DEFAULT_VALUE.getValue());
                    SDataStore.navGroupDetails.put(optionType, optionContracts);
                    SDataStore.bseFnoIndexes.put(contractKey, packet);
                    SDataStore.commodityValues.put(priceKey, tickSize);
                    SDataStore.fundTypeMap.put(contractKey, scripCode);
                    SDataStore.commodityNames.put(contractKey, String.valueOf(packet.lotSize));
                    if (linkedFlag.equalsIgnoreCase(StringDecoder.decode(32))) {
                        SDataStore.fundIndexMap.put(contractKey, linkedIndex);
                    }
                }
                // Futures and options alike are appended here without a duplicate check, so
                // loading the same line twice lists the packet twice. These maps are keyed by the
                // raw expiry, while contract keys strip the separator from it.
                Object byInstrument = SDataStore.channelMap.get(instrument);
                if (byInstrument == null) {
                    byInstrument = new Vector();
                }
                ((Vector<packetBSEFnO>)byInstrument).add(packet);
                Object byUnderlying = SDataStore.elementMappings.get(underlying);
                if (byUnderlying == null) {
                    byUnderlying = new Vector();
                }
                ((Vector<packetBSEFnO>)byUnderlying).add(packet);
                Object byExpiry = SDataStore.navGroups.get(expiry);
                if (byExpiry == null) {
                    byExpiry = new Vector();
                }
                ((Vector<packetBSEFnO>)byExpiry).add(packet);
                SDataStore.channelMap.put(instrument, byInstrument);
                SDataStore.elementMappings.put(underlying, byUnderlying);
                SDataStore.navGroups.put(expiry, byExpiry);
                if (!isFutures) {
                    // Each strike is stored once as text, in first-seen order rather than numeric
                    // order. The key uses the raw expiry.
                    Object strikes = SDataStore.blueMap.get(instrument + StringDecoder.decode(4400) + underlying + StringDecoder.decode(4400) + expiry);
                    if (strikes == null) {
                        strikes = new Vector();
                    }
                    if (!((Vector<String>)strikes).contains(String.valueOf(strike))) {
                        ((Vector<String>)strikes).add(String.valueOf(strike));
                        SDataStore.blueMap.put(instrument + StringDecoder.decode(4400) + underlying + StringDecoder.decode(4400) + expiry, strikes);
                    }
                }
            }
        }
        catch (Exception e) {
            // Nothing is rolled back. Maps updated before the failing field keep their entries,
            // such as iconMap after a bad lot size.
            SDataStore.logger.error(StringDecoder.decode(4404), e);
        }
    }
    
    /**
     * Reads twelve fields in fixed order. A missing field throws before anything is stored, so the
     * record is only logged. Records sharing AMC code, group and plan type replace one another in
     * navModels, which keeps the first one's position.
     */
    private static void parseNavMaster(final String input) {
        try {
            final StringTokenizer stringTokenizer = new StringTokenizer(input, StringDecoder.decode(4400));
            if (stringTokenizer.hasMoreTokens()) {
                final SchNavMasterModel schNavMasterModel = new SchNavMasterModel();
                schNavMasterModel.setOpening(stringTokenizer.nextToken());
                schNavMasterModel.setName(stringTokenizer.nextToken());
                schNavMasterModel.setNav(stringTokenizer.nextToken());
                schNavMasterModel.setChange(stringTokenizer.nextToken());
                schNavMasterModel.setDate(stringTokenizer.nextToken());
                schNavMasterModel.setClosing(stringTokenizer.nextToken());
                schNavMasterModel.setHigh(stringTokenizer.nextToken());
                schNavMasterModel.setPercent(stringTokenizer.nextToken());
                schNavMasterModel.setLabel(stringTokenizer.nextToken());
                schNavMasterModel.setLow(stringTokenizer.nextToken());
                schNavMasterModel.setVolume(stringTokenizer.nextToken());
                schNavMasterModel.setCode(stringTokenizer.nextToken());
                final String key = schNavMasterModel.getName() + StringDecoder.decode(4400) + schNavMasterModel.getClosing() + StringDecoder.decode(4400) + schNavMasterModel.getDate();
                // amcSet is a TreeSet, so AMCDataModel values must be mutually comparable, and
                // models that compare equal are kept once.
                SDataStore.amcSet.add(new AMCDataModel(schNavMasterModel.getName(), schNavMasterModel.getLabel(), schNavMasterModel.getClosing()));
                SDataStore.navModels.put(key, schNavMasterModel);
            }
        }
        catch (Exception e) {
            SDataStore.logger.error(StringDecoder.decode(4404), e);
        }
    }
    
    /**
     * Uses the same leading fields as parseNavMaster but without NAV and NAV date. Status comes
     * after the eight per-frequency lists.
     */
    private static void parseSipMaster(final String input) {
        try {
            final StringTokenizer stringTokenizer = new StringTokenizer(input, StringDecoder.decode(4400));
            if (stringTokenizer.hasMoreTokens()) {
                final SchNavMasterModel schNavMasterModel = new SchNavMasterModel();
                schNavMasterModel.setOpening(stringTokenizer.nextToken());
                schNavMasterModel.setName(stringTokenizer.nextToken());
                schNavMasterModel.setNav(stringTokenizer.nextToken());
                schNavMasterModel.setChange(stringTokenizer.nextToken());
                schNavMasterModel.setDate(stringTokenizer.nextToken());
                schNavMasterModel.setClosing(stringTokenizer.nextToken());
                schNavMasterModel.setHigh(stringTokenizer.nextToken());
                schNavMasterModel.setLabel(stringTokenizer.nextToken());
                schNavMasterModel.setLow(stringTokenizer.nextToken());
                // Each of the next fields holds one value per SIP frequency.
                final StringTokenizer frequencyTokens = new StringTokenizer(stringTokenizer.nextToken(), StringDecoder.decode(4402));
                final StringTokenizer sipDateTokens = new StringTokenizer(stringTokenizer.nextToken(), StringDecoder.decode(4402));
                final StringTokenizer minAmountTokens = new StringTokenizer(stringTokenizer.nextToken(), StringDecoder.decode(4402));
                final StringTokenizer maxAmountTokens = new StringTokenizer(stringTokenizer.nextToken(), StringDecoder.decode(4402));
                final StringTokenizer minInstallmentTokens = new StringTokenizer(stringTokenizer.nextToken(), StringDecoder.decode(4402));
                final StringTokenizer maxInstallmentTokens = new StringTokenizer(stringTokenizer.nextToken(), StringDecoder.decode(4402));
                final StringTokenizer multipleTokens = new StringTokenizer(stringTokenizer.nextToken(), StringDecoder.decode(4402));
                final StringTokenizer minGapTokens = new StringTokenizer(stringTokenizer.nextToken(), StringDecoder.decode(4402));
                final HashMap<String, SIPFrequencyModel> frequencies = new HashMap<String, SIPFrequencyModel>();
                // The frequency list sets the count, and the other seven lists are matched to it
                // by position. Each needs at least as many values: with two frequencies, a date
                // list holding one group throws and the whole record is dropped. Surplus values
                // are ignored, and a repeated frequency keeps its last values.
                for (int countTokens = frequencyTokens.countTokens(), n = 0; n < countTokens; ++n) {
                    final SIPFrequencyModel sipFrequencyModel = new SIPFrequencyModel();
                    final String frequency = frequencyTokens.nextToken();
                    sipFrequencyModel.setFrequencyCode(frequency);
                    sipFrequencyModel.setDates(parseIntSet(sipDateTokens.nextToken(), StringDecoder.decode(4905)));
                    sipFrequencyModel.setStartDate(minAmountTokens.nextToken());
                    sipFrequencyModel.setEndDate(maxAmountTokens.nextToken());
                    sipFrequencyModel.setAmount(minInstallmentTokens.nextToken());
                    sipFrequencyModel.setInterval(maxInstallmentTokens.nextToken());
                    sipFrequencyModel.setDayOfMonth(multipleTokens.nextToken());
                    sipFrequencyModel.setStatus(minGapTokens.nextToken());
                    frequencies.put(frequency, sipFrequencyModel);
                }
                schNavMasterModel.setNavMap(frequencies);
                schNavMasterModel.setVolume(stringTokenizer.nextToken());
                final String key = schNavMasterModel.getName() + StringDecoder.decode(4400) + schNavMasterModel.getClosing() + StringDecoder.decode(4400) + schNavMasterModel.getDate();
                SDataStore.amcSetAlt.add(new AMCDataModel(schNavMasterModel.getName(), schNavMasterModel.getLabel(), schNavMasterModel.getClosing()));
                SDataStore.optionMap2.put(key, schNavMasterModel);
            }
        }
        catch (Exception e) {
            SDataStore.logger.error(StringDecoder.decode(4404), e);
        }
    }
    
    /**
     * Returns distinct values in ascending order: tokens 15, 5 and 15 give {5, 15}. An empty input
     * gives an empty set. A non-numeric token throws NumberFormatException to the caller.
     */
    private static TreeSet parseIntSet(final String input, final String delim) {
        final TreeSet<Integer> set = new TreeSet<Integer>();
        final StringTokenizer stringTokenizer = new StringTokenizer(input, delim);
        while (stringTokenizer.hasMoreTokens()) {
            set.add(Integer.parseInt(stringTokenizer.nextToken()));
        }
        return set;
    }
    
    private static void parseFnoSpread(final String line) {
        try {
            final packetFnOSpread spread = new packetFnOSpread();
            final StringTokenizer stringTokenizer = new StringTokenizer(line, StringDecoder.decode(5816));
            if (stringTokenizer.hasMoreTokens()) {
                spread.symbol = stringTokenizer.nextToken().trim();
                final String spreadSymbol = spread.symbol;
                final String resolvedSymbol = escapeDollar(spreadSymbol);
                // Symbols containing the marker go into fundKeys in resolved form, and aliasMap
                // leads back to the original. fnoSpreads, priceMap and registerSpreadSymbol still
                // use the original symbol, while fundTypeMap always uses the resolved one.
                if (spreadSymbol.indexOf(StringDecoder.decode(11472)) != -1) {
                    SDataStore.fundKeys.add(resolvedSymbol);
                    SDataStore.aliasMap.put(resolvedSymbol, spreadSymbol);
                }
                else {
                    SDataStore.fundKeys.add(spreadSymbol);
                }
                // Registration happens before the remaining fields are parsed. A record that fails
                // later is therefore still in fundKeys and registered, but absent from fnoSpreads
                // and sessionMap.
                registerSpreadSymbol(spreadSymbol);
                spread.firstLegCode = Integer.parseInt(stringTokenizer.nextToken().trim());
                spread.secondLegCode = Integer.parseInt(stringTokenizer.nextToken().trim());
                spread.instrument = stringTokenizer.nextToken().trim();
                spread.underlying = stringTokenizer.nextToken().trim();
                spread.expiry = stringTokenizer.nextToken().trim();
                spread.farExpiry = stringTokenizer.nextToken().trim();
                try {
                    spread.referencePrice = Double.parseDouble(stringTokenizer.nextToken().trim());
                    spread.referenceLabel = stringTokenizer.nextToken().trim();
                }
                catch (Exception ex) {
                    stringTokenizer.nextToken();
                    stringTokenizer.nextToken();
                }
                final String scripCode = stringTokenizer.nextToken().trim();
                spread.scripCode = Integer.parseInt(scripCode);
                SDataStore.fundTypeMap.put(resolvedSymbol, scripCode);
                spread.lotSize = Integer.parseInt(stringTokenizer.nextToken().trim());
                spread.tickSize = Double.parseDouble(stringTokenizer.nextToken().trim());
                // Max quantity and listed flag are optional trailing fields read in that order, so
                // a listed flag is only read when a max quantity precedes it. Without the flag,
                // spread.listed is not assigned here.
                if (stringTokenizer.hasMoreTokens()) {
                    final String maxQuantity = stringTokenizer.nextToken().trim();
                    spread.maxQuantity = Integer.parseInt(maxQuantity);
                    SDataStore.primaryTable.put(spreadSymbol + StringDecoder.decode(4855), new Integer(maxQuantity));
                }
                if (stringTokenizer.hasMoreTokens()) {
                    final String listedFlag = stringTokenizer.nextToken();
                    spread.listed = StringDecoder.decode(4444).equalsIgnoreCase(listedFlag);
                }
                SDataStore.fnoSpreads.put(spread.symbol, spread);
                // Listed spreads group their two legs by underlying and by underlying plus near leg.
                if (SDataStore.gdMap.containsKey(spread.underlying)) {
                    if (spread.listed) {
                        final Set legs = (Set)SDataStore.gdMap.get(spread.underlying);
                        legs.add(spread.expiry);
                        legs.add(spread.farExpiry);
                        final Set<String> detailLegs = (Set<String>)SDataStore.headerMap.get(spread.underlying + StringDecoder.decode(4400) + spread.expiry);
                        if (detailLegs != null) {
                            detailLegs.add(spread.expiry);
                            detailLegs.add(spread.farExpiry);
                        }
                        else {
                            final Set<String> newDetailLegs = new LinkedHashSet<String>();
                            newDetailLegs.add(spread.expiry);
                            newDetailLegs.add(spread.farExpiry);
                            SDataStore.headerMap.put(spread.underlying + StringDecoder.decode(4400) + spread.expiry, newDetailLegs);
                        }
                    }
                }
                else if (spread.listed) {
                    final Set<String> legs = new LinkedHashSet<String>();
                    legs.add(spread.expiry);
                    legs.add(spread.farExpiry);
                    SDataStore.gdMap.put(spread.underlying, legs);
                    // The same set instance goes into both maps, so legs added later under the
                    // underlying also show up under this first near expiry. Example: a listed
                    // spread with near A and far B stores {A, B} under both keys. A second listed
                    // spread on that underlying with near C and far D turns both into {A, B, C,
                    // D}, while the underlying-plus-C key gets its own {C, D}.
                    SDataStore.headerMap.put(spread.underlying + StringDecoder.decode(4400) + spread.expiry, legs);
                }
                // The expiries are not stripped in this key. A later spread with the same four
                // parts replaces the earlier one.
                final String key = spread.instrument + StringDecoder.decode(5391) + spread.underlying + StringDecoder.decode(5391) + spread.expiry + StringDecoder.decode(5391) + spread.farExpiry;
                SDataStore.dailySips.put(key, spread);
            }
        }
        catch (Exception e) {
            SDataStore.logger.error(StringDecoder.decode(4404), e);
        }
    }
    
    private static void parseOfs(final String line) {
        try {
            final packetOFS ofs = new packetOFS();
            final StringTokenizer stringTokenizer = new StringTokenizer(line, StringDecoder.decode(5816));
            if (stringTokenizer.hasMoreTokens()) {
                // The first field must split into symbol and series; with fewer than two parts
                // nextToken throws and the record is dropped.
                final StringTokenizer symbolTokens = new StringTokenizer(stringTokenizer.nextToken().trim(), StringDecoder.decode(20666));
                ofs.code = symbolTokens.nextToken().trim();
                ofs.label = symbolTokens.nextToken().trim();
                ofs.account = stringTokenizer.nextToken().trim();
                ofs.id = stringTokenizer.nextToken().trim();
                ofs.price = Double.parseDouble(stringTokenizer.nextToken().trim());
                ofs.quantity = Integer.parseInt(stringTokenizer.nextToken().trim());
                ofs.triggerPrice = Double.parseDouble(stringTokenizer.nextToken().trim());
                ofs.limitPrice = Double.parseDouble(stringTokenizer.nextToken().trim());
                ofs.exchange = stringTokenizer.nextToken().trim();
                ofs.startDate = stringTokenizer.nextToken().trim();
                ofs.endDate = stringTokenizer.nextToken().trim();
                // This compares the untrimmed token, unlike the other fields, so surrounding
                // spaces make isBuy false.
                ofs.isBuy = StringDecoder.decode(32).equalsIgnoreCase(stringTokenizer.nextToken());
                final String stopLossText = stringTokenizer.nextToken().trim();
                // Blank text, either marker value, and text that fails to parse all fall back to
                // the same default stop loss.
                if (stopLossText.equalsIgnoreCase(StringDecoder.decode(5391)) || stopLossText.equalsIgnoreCase(StringDecoder.decode(17524)) || stopLossText.equalsIgnoreCase("")) {
                    ofs.stopLoss = Double.parseDouble(StringDecoder.decode(5645));
                }
                else {
                    try {
                        ofs.stopLoss = Double.parseDouble(stopLossText);
                    }
                    catch (Exception ex) {
                        ofs.stopLoss = Double.parseDouble(StringDecoder.decode(5645));
                    }
                }
                final String key = ofs.code + StringDecoder.decode(20666) + ofs.label;
                // Only rows inside the period are listed, each in exactly one list. Rows ending on
                // the active day are deferred first. Of the rest, only buys strictly inside the
                // period go to infoList, while sells and rows on a boundary are deferred. Rows
                // outside the period are stored in ofsByKey but listed nowhere.
                if (isDateWithinRangeShort(SDataStore.activeSymbol, ofs.startDate, ofs.endDate)) {
                    if (isDateOnOrAfter(SDataStore.activeSymbol, ofs.endDate)) {
                        SDataStore.pendingList.add(key);
                    }
                    else if (isDateWithinRange(SDataStore.activeSymbol, ofs.startDate, ofs.endDate)) {
                        if (ofs.isBuy) {
                            SDataStore.infoList.add(key);
                        }
                        else {
                            SDataStore.pendingList.add(key);
                        }
                    }
                    else {
                        SDataStore.pendingList.add(key);
                    }
                }
                // The key lists have no duplicate check, so a repeated row adds its key again,
                // while ofsByKey keeps only the last row.
                SDataStore.ofsByKey.put(key, ofs);
            }
        }
        catch (Exception e) {
            SDataStore.logger.error(StringDecoder.decode(4404), e);
        }
    }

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
			Vector sv = (Vector)priceCache.get(type + StringDecoder.decode(4400) + exchange);
			if(sv == null) {
				sv = new Vector();
			}

			if(!sv.contains(symbol)) {
				sv.addElement(symbol);
			}


			symbolSet.add(symbol);

			priceCache.put(type + StringDecoder.decode(4400) + exchange , sv);
			// Orders whose type has this prefix are keyed without quantity or status, so a later
			// order for the same symbol replaces the earlier entry.
			if(type.startsWith(StringDecoder.decode(5818))){
				alertTable.put(type + StringDecoder.decode(4400) + exchange + StringDecoder.decode(4400) + symbol,
							buyOrSell + StringDecoder.decode(4402) + corpOrRetail + StringDecoder.decode(4402) + fillPrice + StringDecoder.decode(4402) + orderId);
			}else{
				// The suffix comes from filledOrRejectedOrCancelled, compared ignoring case, not
				// from buyOrSell. The key also carries qty, so orders differing only in quantity
				// are kept apart. The value fields, in order, are buyOrSell, corpOrRetail,
				// fillPrice and orderId.
				String dapa = StringDecoder.decode(10630).equalsIgnoreCase(filledOrRejectedOrCancelled) ? StringDecoder.decode(5636) : StringDecoder.decode(5641);
				orderCache.put(type + StringDecoder.decode(4400) + exchange + StringDecoder.decode(4400) + symbol + StringDecoder.decode(4400) + qty + StringDecoder.decode(4400) + dapa,
							buyOrSell + StringDecoder.decode(4402) + corpOrRetail + StringDecoder.decode(4402) + fillPrice + StringDecoder.decode(4402) + orderId);
			}
		}
	// The lists the loaders classify names into: typed names, prefixed entry keys and spread
	// symbols. Each name is listed once.
	protected static void registerCopy(String name, String type) {
		symbolTypes.put(name, type);
	}

	protected static void storeContractValue(String contractKey, String type) {
		symbolTypes.put(contractKey, type);
	}

	protected static void registerPrefixedIndex(String key) {
		if (!forwardSymbols.contains(key)) {
			forwardSymbols.add(key);
		}
	}

	protected static void registerSpreadSymbol(String symbol) {
		if (!derivedInstruments.contains(symbol)) {
			derivedInstruments.add(symbol);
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
			   attrByName.put(type + StringDecoder.decode(4400) + exchange + StringDecoder.decode(4400)	+ symbol + StringDecoder.decode(4400) + qty + StringDecoder.decode(4400) + dapa,
						   buyOrSell + StringDecoder.decode(4402) + corpOrRetail + StringDecoder.decode(4402) + fillTime +
						 StringDecoder.decode(4402) +	fillPrice + StringDecoder.decode(4402) + orderId + StringDecoder.decode(4402) + fillId);
		   }
	}

	// The cache is cleared before the request, so if sending or parsing fails it stays empty or
	// partly filled rather than keeping old data. saveDataFile runs only after a full parse.
	// Dialogs appear only when promptUser is set, and errors are always logged.
	protected static void reloadLists(boolean promptUser) {
		try {
			entryNames.clear();
			feMap.clear();
			loadEntries(conInteractive.sendCommand(StringDecoder.decode(105069)));
			saveDataFile(2);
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
			fundKeys.clear();
			loadIndexEntries(conInteractive.sendCommand(StringDecoder.decode(7684)));
			saveDataFile(10);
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
			loadEntrySetList(conInteractive.sendCommand(StringDecoder.decode(7672)));
			saveDataFile(8);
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
			infoList.clear();
			pendingList.clear();
			ofsByKey.clear();
			if (autoRefresh2 && hasPendingOrders) {
				itemList = conInteractive.sendCommand(StringDecoder.decode(85188) + orderType + StringDecoder.decode(-19637));
			} else if (autoRefresh2) {
				itemList = conInteractive.sendCommand(StringDecoder.decode(85188) + orderType + StringDecoder.decode(4855));
			} else if (hasPendingOrders) {
				itemList = conInteractive.sendCommand(StringDecoder.decode(85188) + orderType + StringDecoder.decode(4860));
			}
			if (!itemList.equals(StringDecoder.decode(80892))) {
				loadActiveSymbol(itemList);
			}
		} catch (Exception e) {
			logger.error(StringDecoder.decode(4404), e);
			if (promptUser) {
				JOptionPane.showMessageDialog(parentFrame, StringDecoder.decode(85195), StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	// Nothing is cleared here and nothing is saved; what replaces the existing config is
	// left to the parser.
	protected static void reloadConfigData(boolean promptUser) {
		try {
			setConfData(conInteractive.sendCommand(StringDecoder.decode(115117)));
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
			applyHostBlocks(conInteractive.sendCommand(StringDecoder.decode(115111)));
		} catch (Exception e) {
			logger.error(StringDecoder.decode(4404), e);
		}
	}

	// There is no try/catch here, so a failed request or a malformed record propagates to the
	// caller after keyValueMap has already been cleared.
	protected static void loadIdMap() {
		keyValueMap.clear();
		parseIdMap(conInteractive.sendCommand(StringDecoder.decode(7696)));
		saveDataFile(12);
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
			loadEqualsList(conInteractive.sendCommand(StringDecoder.decode(7690)));
			saveDataFile(11);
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
			loadIgnoreCaseList(optionResponse);
			saveDataFile(13);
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
			loadEntrySetInverse(conInteractive.sendCommand(StringDecoder.decode(7678)));
			saveDataFile(9);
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
			elementMappings.clear();
			navGroups.clear();
			navGroupDetails.clear();
			dailySips.clear();
			String response1 = conInteractive.sendCommand(StringDecoder.decode(7672));
			String response2 = conInteractive.sendCommand(StringDecoder.decode(7678));
			loadEntrySetList(response1);
			loadEntrySetInverse(response2);
			saveDataFile(8);
			saveDataFile(9);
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
				seenLabels.clear();
				accountList.clear();
				dialogList.clear();
				jcList.clear();
				cellValues.clear();
				cellRenderers.clear();
				cellEditors.clear();
				axisLabels.clear();
				chartSeries.clear();
				seenKeys.clear();
				columnWidths.clear();
				optionClasses.clear();
				listNames.clear();
				filterRules.clear();
				pcList.clear();
				loadCommodities(rawData);
				// This runs after parseAllMaps, on the freshly filled collections.
				distributeEntries();
				saveDataFile(4);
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
				bcList.clear();
				dcList.clear();
				sortedCodes.clear();
				adSet.clear();
				gdMap.clear();
				headerMap.clear();
				indexTableB.clear();
				insetsMap.clear();
				loadContractRows(symbolResponse);
				saveDataFile(14);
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
				nameTable.put(indexKey, packet);
				packet = null;
			}
			entryTokenizer = null;
			outerTokenizer = null;
			saveDataFile(5);
		}
	}

	protected static void reloadEntryKeys(boolean promptUser) {
		try {
			entryKeys.clear();
			elementMappings.clear();
			loadEntryKeys(conInteractive.sendCommand(StringDecoder.decode(7660)));
			saveDataFile(6);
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
			loadFileList(conInteractive.sendCommand(StringDecoder.decode(7666)));
			// This sorts after parsing into the elements' natural order, which they must support.
			Collections.sort(fileList);
			saveDataFile(7);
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
	
	

	// Loads the block tables from the local list file, or from the alternate directory when mode2 is set.
	private static void loadHostBlocks() {
		try {
			
			File file = null;
			boolean hasBlocks = false;
			
			boolean hasExistingFile = false;
			boolean hasListedFile = false;
			
			File altFile = null;
			boolean hasLastErrorFile = false;
			
			// The name is built by string concatenation, so a null fileYear, clientId2 or exchange
			// appears in it as the text "null". Set them before loading or saving.
			String fileName = StringDecoder.decode(114630) + fileYear + clientId2 + exchange + StringDecoder.decode(104450); 
			
			file = new File(dataPath2 + StringDecoder.decode(2858) + File.separatorChar, fileName);
			
			
			if (file.exists()) {
				hasExistingFile = true;
				hasBlocks = true;
				
				logger.info(StringDecoder.decode(114638) + fileName);
				
			}
			
			// Lookup order is: first the file named for the current year, client and exchange in
			// the data directory. Then, only when mode2 is set, the same name in the lastError
			// directory. If lastError is not an existing directory, any file in the data directory
			// with the same prefix and suffix is used. With several such files, the last one
			// listFiles returns wins, and that order is not fixed.
			if (mode2 != 0 && !hasExistingFile) {	
				
				File lfd = new File(lastError); 
				
				if (lfd.exists() && lfd.isDirectory()) {
					
					altFile = new File(lastError, fileName);
					
					
					if (altFile.exists()) {
						hasLastErrorFile = true;
						hasBlocks = true;
						
						logger.info(StringDecoder.decode(114660) + fileName);
						
					}
				} else {
				
				File[] fileList = new File(dataPath2 + StringDecoder.decode(2858) + File.separatorChar).listFiles();
				boolean found = false;
				
				for (int i = 0; i < fileList.length; i++) {
					String listFileName = fileList[i].getName();
					if (listFileName.endsWith(StringDecoder.decode(104450)) && listFileName.startsWith(StringDecoder.decode(114630))) {
						file = fileList[i];
						found = true;
					}
				}
				
				
				if (found) {
					hasListedFile = true;
					hasBlocks = true;
					
					JOptionPane.showMessageDialog(parentFrame, StringDecoder.decode(114683), StringDecoder.decode(114745), JOptionPane.INFORMATION_MESSAGE);
					
				}
				}
				
			}
			

			
			if (hasBlocks) {
				BufferedReader br = null;
				if (hasExistingFile) {
					br = new BufferedReader(new FileReader(file));
					br = cryptFileReader(2, file);
				} else if (hasListedFile) {
					br = new BufferedReader(new FileReader(file));
					br = cryptFileReader(2, file);
				} else {
					br = new BufferedReader(new FileReader(altFile));
					br = cryptFileReader(2, altFile);
				}
				String listLine = br.readLine();
				String blockType = null;
				String blockTypeId = null;
				Vector aList = new Vector();
				Vector bList = new Vector();
				// Reading stops at end of file or at the first blank line, so anything after a
				// blank line is never loaded. blockType and blockTypeId are declared outside the
				// loop, so a line with fewer delimiters keeps the values from the line before.
				while(listLine != null && listLine.trim().length() != 0) {
					if (listLine.indexOf(StringDecoder.decode(4400)) != -1) {
						blockType = listLine.substring(0, listLine.indexOf(StringDecoder.decode(4400)));
						listLine = listLine.substring(listLine.indexOf(StringDecoder.decode(4400)) + 1);
					}
					if (listLine.indexOf(StringDecoder.decode(4400)) != -1) {
						blockTypeId = listLine.substring(0, listLine.indexOf(StringDecoder.decode(4400)));
						listLine = listLine.substring(listLine.indexOf(StringDecoder.decode(4400)) + 1);
					}
					if (blockType != null && blockTypeId != null) {
					if (blockType.equals(StringDecoder.decode(-4381)) && !aList.contains(blockTypeId)) aList.add(blockTypeId);
					if (blockType.equals(StringDecoder.decode(4890)) && !bList.contains(blockTypeId)) bList.add(blockTypeId);
					}
					
					// When the first line has no delimiter, blockType is still null here, and the
					// exception ends the load through the catch below. The same Vector is put
					// again on each line, so the table entry always shows every id gathered so
					// far.
					if (blockType.equals(StringDecoder.decode(-4381)) && aList.size() != 0) hostBlockTable.put(blockType, aList);
					if (blockType.equals(StringDecoder.decode(4890)) && bList.size() != 0) hostBlockTable.put(blockType, bList);
					
					packetUserSetData setData = new packetUserSetData();
					setData.primaryList = new Vector();
					setData.secondaryList = new Vector();
					StringTokenizer kst = new StringTokenizer(listLine, StringDecoder.decode(4400));
					// The first token left after the type and id sets the starting list. A token
					// equal to the other marker switches lists. If that first token is neither
					// marker, the rest of the line is ignored. A line with no token left here
					// throws, and the catch below ends the whole load.
					String blockAction = kst.nextToken();
					while (kst.hasMoreTokens()) {
						String token = kst.nextToken();
						if (blockAction.equals(StringDecoder.decode(98411))) {
							if (token.equals(StringDecoder.decode(98424))) { 
								blockAction = StringDecoder.decode(98424); 
							} else {
								setData.primaryList.add(token);
							}
						} else if (blockAction.equals(StringDecoder.decode(98424))) {
							if (token.equals(StringDecoder.decode(98411))) { 
								blockAction = StringDecoder.decode(98411); 
							} else {
								setData.secondaryList.add(token);
							}
						}
					}
					// A line whose lists both end up empty is not stored. A later line with the
					// same id replaces the earlier entry. Both lists are sorted, so readers can
					// rely on their order.
					if (blockType != null && blockTypeId != null && (setData.primaryList.size() != 0 || setData.secondaryList.size() != 0)) {
						
						if (setData.primaryList.size() > 0) Collections.sort(setData.primaryList);
						if (setData.secondaryList.size() > 0) Collections.sort(setData.secondaryList);
						
						priceMap.put(blockTypeId, setData);
					}
					listLine = br.readLine();
				}
				br.close();
				br = null;
			}
			
			if (mode2 != 0) {
				// A list found only in the lastError directory is copied into the data directory
				// under the current name. Other prefixed files there are deleted first, so only
				// the current list file remains.
				if (hasLastErrorFile && !hasExistingFile) {
					File[] fileList = new File(dataPath2 + StringDecoder.decode(2858) + File.separatorChar).listFiles();
					for (int i = 0; i < fileList.length; i++) {
						String listFileName = fileList[i].getName();
						if (listFileName.endsWith(StringDecoder.decode(104450)) && listFileName.startsWith(StringDecoder.decode(114630)) && !listFileName.equals(StringDecoder.decode(114630) + fileYear + clientId2 + exchange + StringDecoder.decode(104450))) {
							
							logger.info(StringDecoder.decode(104647) + listFileName);
							
							fileList[i].delete();
						}
					}
					File oldFile = altFile;
					File newFile = file;
					InputStream in = new FileInputStream(oldFile);
	    				OutputStream out = new FileOutputStream(newFile);
	 
	    				byte[] buffer = new byte[1024];
	    				int length;
	    				
	    				while ((length = in.read(buffer)) > 0){
	    					out.write(buffer, 0, length);
	    				}
	    				in.close();
	    				out.close();
				}
			}
		} catch (Exception e) {
			logger.error(StringDecoder.decode(4404), e);
		}
	}
		private static void refreshHostBlocks() {
			try {
				// Both tables are emptied before the request. If sendCommand throws or returns
				// null, they stay empty until the next load.
				hostBlockTable.clear();
				priceMap.clear();
				applyHostBlocks(conInteractive.sendCommand(StringDecoder.decode(7630)));
			} catch (Exception e) {
				logger.error(StringDecoder.decode(4404), e);
			}
		}
		
		// Parses the server's list into the block tables and stores it as the local list file.
		private static void applyHostBlocks(String listText) {
			// A null list returns with the tables and files left as they are.
			try {
			
		    if (listText == null) return;
		    String sourceString = listText;

		    StringTokenizer tokenizer = new StringTokenizer(listText, StringDecoder.decode(4402));
		    String keyString = null;
		    String keyPart = null;
		    String mapString = null;
		    Vector aList = new Vector();
		    Vector bList = new Vector();
		    while (tokenizer.hasMoreTokens()) {
		        String  entryText = tokenizer.nextToken();
		        StringTokenizer st = new StringTokenizer(entryText, StringDecoder.decode(4400));
		        if (st.countTokens() == 0) {
		            continue;
		        }
		        keyString = st.nextToken();
		        // Each entry needs at least three fields: type, id and starting marker. A shorter
		        // entry throws at one of these nextToken calls, and the catch skips the remaining
		        // entries and the file write.
		        keyPart = st.nextToken();
		        if (keyString != null && keyPart != null) {
		        if (keyString.equals(StringDecoder.decode(-4381)) && !aList.contains(keyPart)) aList.add(keyPart);
		        if (keyString.equals(StringDecoder.decode(4890)) && !bList.contains(keyPart)) bList.add(keyPart);
		        }
		        
		        if (keyString.equals(StringDecoder.decode(-4381)) && aList.size() != 0) hostBlockTable.put(keyString, aList);
		        if (keyString.equals(StringDecoder.decode(4890)) && bList.size() != 0) hostBlockTable.put(keyString, bList);
		        
		        mapString = st.nextToken();
		        packetUserSetData setData = new packetUserSetData();
		        setData.primaryList = new Vector();
		        setData.secondaryList = new Vector();
		        while (st.hasMoreTokens()) {
		            String tk = st.nextToken();
		            if (mapString.equals(StringDecoder.decode(98411))) {
		                if (tk.equals(StringDecoder.decode(98424))) {
		                    mapString = StringDecoder.decode(98424);
		                } else {
		                    setData.primaryList.add(tk);
		                }
		            } else if (mapString.equals(StringDecoder.decode(98424))) {
		                if (tk.equals(StringDecoder.decode(98411))) {
		                    mapString = StringDecoder.decode(98411);
		                } else {
		                    setData.secondaryList.add(tk);
		                }
		            }
		        }
		        if (keyString != null && keyPart != null && (setData.primaryList.size() != 0 || setData.secondaryList.size() != 0)) {
		            
		            if (setData.primaryList.size() > 0) Collections.sort(setData.primaryList);
		        	if (setData.secondaryList.size() > 0) Collections.sort(setData.secondaryList);
		            
		            priceMap.put(keyPart, setData);
		        }
		        // Unlike the file loader, type, id and marker are cleared for each entry, so
		        // nothing carries over from the previous entry.
		        keyString = null;
		        keyPart = null;
		        mapString = null;
		    }
		    keyString = null;
		    keyPart = null;
		    mapString = null;
		    listText = null;
		    tokenizer = null;

		    // Turning each '|' into a line break gives one entry per line in the saved file, the
		    // form loadHostBlocks reads line by line.
		    String newText = sourceString.replace('|', '\n');
		    
		    
		    // Every prefixed list file is deleted before the new one is written, so the data
		    // directory keeps exactly one, named for the current year, client and exchange.
		    File[] fileList = new File(dataPath2 + StringDecoder.decode(2858) + File.separatorChar).listFiles();
		    for (int i = 0; i < fileList.length; i++) {
		    		String listFileName = fileList[i].getName();
		    		if (listFileName.endsWith(StringDecoder.decode(104450)) && listFileName.startsWith(StringDecoder.decode(114630))) {
		    		
		    		logger.info(StringDecoder.decode(104647) + listFileName);
		    		
		    		fileList[i].delete();
		    		}
		    	}
		    File file = null;
		    File altFile = null;
		    
		    String fileName = StringDecoder.decode(114630) + fileYear + clientId2 + exchange + StringDecoder.decode(104450); 
		    
		    file = new File(dataPath2 + StringDecoder.decode(2858) + File.separatorChar, fileName);
		    file.createNewFile();
		    cryptToFile(1, newText.getBytes(), file);
		    file = null;
		    newText = null;
		    
		    // In mode2, the freshly written file is mirrored into the lastError directory, and
		    // older prefixed files there are removed.
		    if (mode2 != 0) {
		    	
		    	File lfd = new File(lastError); 
		        if (lfd.exists() && lfd.isDirectory()) {
		    	altFile = new File(lastError, fileName);
		    	file = new File(dataPath2 + StringDecoder.decode(2858) + File.separatorChar, fileName);
		    	altFile.delete();
		    	altFile.createNewFile();
		    	
		    	
		    	File[] fileList2 = new File(lastError).listFiles();
		    	for (int i = 0; i < fileList2.length; i++) {
		    		String listFileName = fileList2[i].getName();
		    		if (listFileName.endsWith(StringDecoder.decode(104450)) && listFileName.startsWith(StringDecoder.decode(114630)) && !listFileName.equals(StringDecoder.decode(114630) + fileYear + clientId2 + exchange + StringDecoder.decode(104450))) {
		    			
		    			logger.info(StringDecoder.decode(104647) + listFileName);
		    			
		    			fileList2[i].delete();
		    		}
		    	}
		    	
		    	InputStream in = new FileInputStream(file);
		    	    OutputStream out = new FileOutputStream(altFile);
		    	 
		    	    byte[] buffer = new byte[1024];
		    	    int length;
		    	    
		    	    	while ((length = in.read(buffer)) > 0){
		    	    		out.write(buffer, 0, length);
		    	    	}
		    	    	in.close();
		    	    	out.close();
		    
		    
		    altFile = null;
		    file = null;
		    in = null;
		    out = null;
		    buffer = null;
		    fileList2 = null;
		   
		        }
		        fileList = null;
		    }
		    
		} catch (Exception e) {
			logger.error(StringDecoder.decode(4404), e);
		}
	}
		
		protected static void initHooks() {}
		protected static void onShutdownHook() {}
		protected static void onRefreshHook() {}
		
		/**
		 * The first folder is made with its parent dataPath2; the second then needs one level only.
		 */
		protected static void ensureDataDirs() {
			File file = new File(dataPath2 + StringDecoder.decode(2858));
	        if (!file.isDirectory() & !file.exists()) {
	            file.mkdirs();
	        }
	        file = null;
	        
	        file = new File(dataPath2 + StringDecoder.decode(4395));
	        if (!file.isDirectory() & !file.exists()) {
	            file.mkdir();
	        }
	        file = null;
	    }
	    /**
	     * baseDir2 is created first because mkdir makes only one level. The subdirectories below
	     * would fail without their parent.
	     */
	    protected static void ensureAllDirs() {
	    	File file = new File(baseDir2);
	        if (!file.isDirectory() & !file.exists()) {
	            file.mkdir();
	        }
	        file = null;
	    	
		    file = new File(baseDir2 + StringDecoder.decode(26781));
		    if (!file.isDirectory() || !file.exists()) {
	            file.mkdir();
	        }
		    file = null;
		    
	        file = new File(baseDir2 + StringDecoder.decode(12103));
	        if (!file.isDirectory() & !file.exists()) {
	            file.mkdir();
	        }
	        file = null;
	        
	        file = new File(baseDir2 + StringDecoder.decode(4395));
	        if (!file.isDirectory() & !file.exists()) {
	            file.mkdir();
	        }
	        file = null;
		}
		
		
		public static String queryServerFields (String param2, String param3, String param4, String param5, String param6) {
			String result = "";
			String command = "";
			String serverOutput = "";
			
			try {
				
				command = StringDecoder.decode(139007);
				command += param2 + StringDecoder.decode(4400);
				command += param3 + StringDecoder.decode(4400);
				command += param4 + StringDecoder.decode(4400);
				command += param5 + StringDecoder.decode(4400);
				command += param6;
				serverOutput = conInteractive.sendCommand(command);
				// A reply starting with the error marker is shown in a dialog, but only when a
				// parent frame exists. The text shown starts two characters past the marker's
				// start. A server error and a local exception return two different fixed values.
				if (!serverOutput.startsWith(StringDecoder.decode(7322))) {
					result = serverOutput;
				} else {
					serverOutput = serverOutput.substring(serverOutput.indexOf(StringDecoder.decode(7322)) + 2);
					if (parentFrame != null) {
					JOptionPane.showMessageDialog(
							parentFrame,
							serverOutput,
							StringDecoder.decode(7325),
							JOptionPane.ERROR_MESSAGE);
					}
					result = StringDecoder.decode(4839);
				}
			} catch (Exception e) {
				logger.error(StringDecoder.decode(4404), e);
				result = StringDecoder.decode(139014);
			}
			
			command = null;
			serverOutput = null;
			
			return result;
		}
		
		

		/**
		 * On an error reply the current cdList is kept. Otherwise it is replaced with the returned
		 * entries, sorted.
		 */
		public static void loadCdList() {
			String serverOutput = conInteractive.sendCommand(StringDecoder.decode(113864));
			if (serverOutput.startsWith(StringDecoder.decode(7322))) {
				return;
			}
			StringTokenizer st = new StringTokenizer(serverOutput, StringDecoder.decode(4402));
			sessionList.clear();
			while (st.hasMoreTokens()) {
				sessionList.add(st.nextToken());
			}
			Collections.sort(sessionList);
			
			st = null;
			serverOutput = null;
		}
		
		/**
		 * On an error reply the current bdList is kept. Otherwise it is replaced with the returned
		 * entries, sorted.
		 */
		public static void loadBdList() {
			String serverOutput = conInteractive.sendCommand(StringDecoder.decode(113834));
			if (serverOutput.startsWith(StringDecoder.decode(7322))) {
				return;
			}
			StringTokenizer st = new StringTokenizer(serverOutput, StringDecoder.decode(4402));
			activeList.clear();
			while (st.hasMoreTokens()) {
				activeList.add(st.nextToken());
			}
			Collections.sort(activeList);
			
			st = null;
			serverOutput = null;
		}
		
		/**
		 * alertHistory is rebuilt from the jobTable values with duplicates dropped, then sorted.
		 * The cast requires every value to be a String.
		 */
		public static void rebuildSdList() {
			alertHistory.clear();
			if (jobTable.size() > 0) {
				Enumeration enum1 = jobTable.elements();
				while (enum1.hasMoreElements()) {
					String jobName = (String) enum1.nextElement();
					if (!alertHistory.contains(jobName)) {
						alertHistory.add(jobName);
					}
					jobName = null;
				}
			}
			Collections.sort(alertHistory);
		}
		
		
	public static void loadTokenLists(String inputFilter) {
		
		String serverOutput = conInteractive.sendCommand(StringDecoder.decode(194696) + inputFilter);
		if (serverOutput.startsWith(StringDecoder.decode(7322))) {
			serverOutput = serverOutput.substring(serverOutput.indexOf(StringDecoder.decode(7322)) + 2);
			if (parentFrame != null) {
			JOptionPane.showMessageDialog(parentFrame, serverOutput, StringDecoder.decode(7325), JOptionPane.ERROR_MESSAGE);
			}
			return;
		}
		StringTokenizer st = new StringTokenizer(serverOutput, StringDecoder.decode(4402));
		
		serverOutput = null;
		String command = "";
		String tempStr = "";
		int tempInt = 0;
		try {
			
			// Both lists are cleared only after a reply without the error marker. An error reply
			// leaves them as they were.
			historyEntries.clear();
			entryKeys.clear();
			
			
			while (st.hasMoreTokens()) {
				
				command = st.nextToken();
				
				StringTokenizer fieldTokenizer = new StringTokenizer(command, StringDecoder.decode(4400));
				
				tempInt = 0;
				while (fieldTokenizer.hasMoreTokens()) {
					// The first field of each entry is its tag, matched ignoring case. Every later
					// field goes into ddList or fdList depending on that tag.
					if (tempInt == 0) {
						tempStr = fieldTokenizer.nextToken();
						tempInt = 1;
					}
					String token = null;
					
					if (tempStr.equalsIgnoreCase(StringDecoder.decode(7714))) {
						if (fieldTokenizer.hasMoreTokens()) {
						token = fieldTokenizer.nextToken();
						
						historyEntries.add(token);
						
						}
					}
					
					if (tempStr.equalsIgnoreCase(StringDecoder.decode(8813))) {
						if (fieldTokenizer.hasMoreTokens()) {
						
						token = fieldTokenizer.nextToken();
						
						entryKeys.add(token);
						
						}
					}
					
				}
				
				
			}
		} catch (Exception e) {
			logger.error(StringDecoder.decode(4404), e);
		}
		st = null;
		command = null;
		tempStr = null;
		serverOutput = null;
		tempInt = 0;
		
	}
	
	/**
	 * The command sends the fields in the order param2, appKey, param5, param6 and then param4,
	 * not in parameter order. On an exception, the error marker is put in front of the exception
	 * text, so callers can test it the same way as a server error.
	 */
	public static String queryServerPath(String param2, String appKey, String param4, String param5, String param6) {
		String serverOutput = "";
		try {
			String command = StringDecoder.decode(194689);
			
			command += param2 + StringDecoder.decode(4400);
			command += appKey + StringDecoder.decode(4400);
			command += param5 + StringDecoder.decode(4400);
			command += param6 + StringDecoder.decode(4400);
			
			serverOutput = conInteractive.sendCommand(command + param4);
			
			command = null;
		} catch (Exception e) {
			logger.error(StringDecoder.decode(4404), e);
			serverOutput = StringDecoder.decode(7322) + e;
		}
		return serverOutput;
	}

	public static void loadJdList(String appKey) {
		String command = "";
		String serverOutput = "";
		serverOutput = null;
		try {
			command = StringDecoder.decode(91420);
			serverOutput = conInteractive.sendCommand(command + appKey);
			
			command = null;
			if (serverOutput.startsWith(StringDecoder.decode(7322))) {
				serverOutput = serverOutput.substring(serverOutput.indexOf(StringDecoder.decode(7322)) + 2);
				if (parentFrame != null) {
				JOptionPane.showMessageDialog(parentFrame, serverOutput, StringDecoder.decode(7325), JOptionPane.ERROR_MESSAGE);
				}
				serverOutput = null;
				return;
			}
			StringTokenizer st = new StringTokenizer(serverOutput, StringDecoder.decode(4402));
			// balanceHistory is replaced only when the reply has no error marker. It is kept
			// sorted.
			balanceHistory.clear();
			while (st.hasMoreTokens()) {
				balanceHistory.add(st.nextToken());
			}
			Collections.sort(balanceHistory);
		}
		catch (Exception e) {
			logger.error(StringDecoder.decode(4404), e);
		}
		command = null;
		serverOutput = null;
	}

	/**
	 * Fields go in the order prefixKey, param4, param5 and then param3. A server error returns the
	 * same fixed value as queryServerFields. An exception from sendCommand returns the empty
	 * string.
	 */
	public static String queryServerPrefixed(String prefixKey, String param3, String param4, String param5) {
		String serverOutput = "";
		try {
			String command = StringDecoder.decode(91413);
			command += prefixKey + StringDecoder.decode(4400);
			command += param4 + StringDecoder.decode(4400);
			command += param5 + StringDecoder.decode(4400);
			serverOutput = conInteractive.sendCommand(command + param3);
			
			
			command = null;
			
			if (serverOutput.startsWith(StringDecoder.decode(7322))) {
				
				serverOutput = serverOutput.substring(serverOutput.indexOf(StringDecoder.decode(7322)) + 2);
				if (parentFrame != null) {
				JOptionPane.showMessageDialog(parentFrame, serverOutput, StringDecoder.decode(7325), JOptionPane.ERROR_MESSAGE);
				}
				
				serverOutput = null;
				return StringDecoder.decode(4839);
			}
		}
		catch (Exception e) {
			logger.error(StringDecoder.decode(4404), e);
		}
		
		return serverOutput;
	}
	
	/**
	 * Entries are appended without clearing or checking for duplicates, so each call adds the
	 * whole auditLog again.
	 */
	public static void copyPendingToAd() {
		String s = "";
		for (int i=0; i<auditLog.size(); i++) {
			s = (String)auditLog.elementAt(i);
			adList.add(s);
		}
	}
	
	/**
	 * Returns the raw reply and shows no dialog. An exception is returned as the error marker
	 * followed by its text.
	 */
	public static String queryServer(String tk) {
		String serverOutput = "";
		try {
			String command = StringDecoder.decode(138706) + tk;
			serverOutput = conInteractive.sendCommand(command);
		}
		catch (Exception e) {
			logger.error(StringDecoder.decode(4404), e);
			serverOutput = StringDecoder.decode(7322) + e;
		}
		return serverOutput;
	}

	public static String loadProgram(String s, String s1, String s2, String s3) {
		String reply;
		try {
			String msg = StringDecoder.decode(138675) + s + StringDecoder.decode(4400);
			msg += s1 + StringDecoder.decode(4400);
			msg += s2 + StringDecoder.decode(4400);
			reply = conInteractive.sendCommand(msg + s3);

		} catch (Exception e) {
			SDataStore.logger.logError(StringDecoder.decode(4404), e);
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
			SDataStore.logger.logError(StringDecoder.decode(4404), e);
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
			SDataStore.logger.logError(StringDecoder.decode(4404), e);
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
				JOptionPane.showMessageDialog(parentFrame, reply, StringDecoder.decode(7325), JOptionPane.ERROR_MESSAGE);
				return "";
			}
		} catch (Exception exception) {
			SDataStore.logger.logError(StringDecoder.decode(4404), exception);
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
				JOptionPane.showMessageDialog(parentFrame, reply, StringDecoder.decode(7325), JOptionPane.ERROR_MESSAGE);
			} else if (reply.startsWith(StringDecoder.decode(31559))) {
				int i = reply.indexOf(StringDecoder.decode(31559));
				reply = reply.substring(i + 2);
				JOptionPane.showMessageDialog(parentFrame, reply, StringDecoder.decode(7325), JOptionPane.ERROR_MESSAGE);
			} else if (reply.startsWith(StringDecoder.decode(-6529))) {
				int i = reply.indexOf(StringDecoder.decode(-6529));
				reply = reply.substring(i + 2);
				JOptionPane.showMessageDialog(parentFrame, reply, StringDecoder.decode(91405), JOptionPane.INFORMATION_MESSAGE);
			}
		} catch (Exception exception) {
			SDataStore.logger.logError(StringDecoder.decode(4404), exception);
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
				JOptionPane.showMessageDialog(parentFrame, reply, StringDecoder.decode(7325), JOptionPane.ERROR_MESSAGE);

				reply = StringDecoder.decode(4839);
			}
		} catch (Exception e) {
			SDataStore.logger.logError(StringDecoder.decode(4404), e);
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
				JOptionPane.showMessageDialog(parentFrame, message, StringDecoder.decode(7325), JOptionPane.ERROR_MESSAGE);
				return;
			}

			minuteList.clear();

			stt = new StringTokenizer(reply, StringDecoder.decode(4400));
			while (stt.hasMoreTokens()) {
				minuteList.add(stt.nextToken());
			}

		} catch (Exception e) {
			SDataStore.logger.logError(StringDecoder.decode(4404), e);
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
				JOptionPane.showMessageDialog(parentFrame, reply, StringDecoder.decode(7325), JOptionPane.ERROR_MESSAGE);
				return "";
			}
		} catch (Exception exception) {
			SDataStore.logger.logError(StringDecoder.decode(4404), exception);
		}
		return reply;
	}

	protected static void getConfString() {
		String reply = conInteractive.sendCommand(StringDecoder.decode(113828));
		if (reply.equals(StringDecoder.decode(30)) || reply.equals(StringDecoder.decode(11074))
				|| reply.startsWith(StringDecoder.decode(7322)))
			return;
		StringTokenizer entries = new StringTokenizer(reply, StringDecoder.decode(4402));
		settings.clear();
		settingKeys.clear();
		while (entries.hasMoreTokens()) {
			StringTokenizer entry = new StringTokenizer(entries.nextToken(), StringDecoder.decode(4400));
			String key = entry.nextToken();
			String value = entry.nextToken();
			settings.put(key, value);
			settingKeys.addElement(key);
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
				SDataStore.logger.logError(StringDecoder.decode(4404), e);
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
				SDataStore.logger.logError(StringDecoder.decode(4404), e);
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
					marketOpen = true;
				}

				if (stt.hasMoreTokens() && StringDecoder.decode(32).equals(stt.nextToken())) {
					hideGrid = true;
				}

				if (stt.hasMoreTokens()) {
					if (stt.nextToken().equals(StringDecoder.decode(32))) {
						ready = true;
					} else {
						ready = false;
					}

				}

				if (start1.substring(0, 1).equals(
						StringDecoder.decode(40))) {
					intradayFlag = true;
				}

				if (start1.substring(1, 2).equals(
						StringDecoder.decode(40))) {
					optionFlag = true;
				}

				if (start1.substring(2, 3).equals(
						StringDecoder.decode(40))) {
					marginFlag = true;
				}

				if (start1.substring(3, 4).equals(
						StringDecoder.decode(40))) {
					mouseEnabled = true;
				}
			} else if (tagStart.equals(StringDecoder.decode(116236)) && tagEnd.equals(StringDecoder.decode(116241))) {
				// Only every second token is kept.
				StringTokenizer stt = new StringTokenizer(data, StringDecoder.decode(4400));
				stt.nextToken();
				rowBuffer.add(stt.nextToken());
				stt.nextToken();
				rowBuffer.add(stt.nextToken());
			} else if (tagStart.equals(StringDecoder.decode(116247)) && tagEnd.equals(StringDecoder.decode(116252))) {
				if (!(data.startsWith(StringDecoder.decode(7322)))) {
					StringTokenizer stt = new StringTokenizer(data, StringDecoder.decode(4400));
					String exchangeID;
					while (stt.hasMoreTokens()) {
						exchangeID = stt.nextToken().trim();
						excludedSymbols.add(exchangeID);

					}

				}
			} else if (tagStart.startsWith(StringDecoder.decode(116258)) && tagEnd.startsWith(StringDecoder.decode(116263))) {
				StringTokenizer stt = new StringTokenizer(data, StringDecoder.decode(4400));
				while (stt.hasMoreTokens()) {
					String source = stt.nextToken().trim();
					if (!indexList.contains(source))
						indexList.add(source);
				}
			} else if (tagStart.equals(StringDecoder.decode(116269)) && tagEnd.equals(StringDecoder.decode(116274))) {
				if (data.equals(StringDecoder.decode(32))) {
					cachedFlag = true;
				} else {
					cachedFlag = false;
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

			if (enabledFeatures.contains(exchange) || enabledFeatures.contains(StringDecoder.decode(4759))) {
				mode = StringDecoder.decode(107470);
			}
		}

	}

	protected static void loadSymbolData(boolean showMessage) {
		try {
			auditLog.clear();
			activeSymbols2.clear();
			dayList.clear();
			equityNames.clear();
			dialogPanels.clear();
			symbolData.clear();
			parseSymbolData(conInteractive.sendCommand(StringDecoder.decode(7618)));
			Collections.sort(auditLog);
			Collections.sort(activeSymbols2);
			Collections.sort(dayList);
			Collections.sort(equityNames);
			Collections.sort(dialogPanels);
			saveDataFile(1);
			if (showMessage) {
				JOptionPane.showMessageDialog(parentFrame, StringDecoder.decode(105077), StringDecoder.decode(89198), JOptionPane.INFORMATION_MESSAGE);
			}
		} catch (Exception e) {
			SDataStore.logger.logError(StringDecoder.decode(4404), e);
			if (showMessage) {
				JOptionPane.showMessageDialog(parentFrame, StringDecoder.decode(105115), StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	protected static void loadServerFlags() {
		try {
			mailHost = conInteractive.sendCommand(StringDecoder.decode(108836));
			String reply = conInteractive.sendCommand(StringDecoder.decode(108842));
			String flag = new StringTokenizer(reply, StringDecoder.decode(4400)).nextToken();
			if (StringDecoder.decode(32).equalsIgnoreCase(flag)) {
				serverFlag = true;
			}
		} catch (Exception e) {
			SDataStore.logger.logError(StringDecoder.decode(4404), e);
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
			SDataStore.logger.logError(StringDecoder.decode(4404), e);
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

				primaryTable.put(symbol + StringDecoder.decode(4400) + itype, new Integer(symbolData.lotSize));

				if (!auditLog.contains(symbol))
					auditLog.add(symbol);

				if (itype.equals(StringDecoder.decode(98411))) {
					if (!activeSymbols2.contains(symbol))
						activeSymbols2.add(symbol);
				}

				else if (itype.equals(StringDecoder.decode(98424))) {
					if (!dayList.contains(symbol))
						dayList.add(symbol);
				}

				if (symbolData.name.equals(StringDecoder.decode(2351))) {
					if (!equityNames.contains(symbol))
						equityNames.add(symbol);
				}

				else if (!dialogPanels.contains(symbol))
					dialogPanels.add(symbol);

				String key = symbol + StringDecoder.decode(4400) + itype;
				SDataStore.symbolData.put(key, symbolData);

				if (itype.equals(StringDecoder.decode(98411))) {
					symbolByCode.put(objString + objValue, symbol);
				}
			}

		} catch (Exception e) {
			SDataStore.logger.logError(StringDecoder.decode(4404), e);
		}
	}


   /**
    * Each of the three flags sends one value only when the stored text, trimmed, equals that
    * value. A missing key or any other text sends the alternative. Any exception, including a
    * non-String value in the map, shows the same alert as an unexpected reply.
    */
   protected static void sendStatusRequest()
   {
      StringBuffer messageBuffer = new StringBuffer();
      try
      {
         messageBuffer.append(StringDecoder.decode(-11147));
         messageBuffer.append(StringDecoder.decode(4400));
         messageBuffer.append(StringDecoder.decode(-11141));

         if(orderParams.containsKey(StringDecoder.decode(-11494)))
         {
            if(((String)orderParams.get(StringDecoder.decode(-11494))).trim().equals(StringDecoder.decode(32)))
               messageBuffer.append(StringDecoder.decode(32));
            else
               messageBuffer.append(StringDecoder.decode(34));
         }
         else
            messageBuffer.append(StringDecoder.decode(34));

         messageBuffer.append(StringDecoder.decode(4400));
         messageBuffer.append(StringDecoder.decode(-11134));

         if(orderParams.containsKey(StringDecoder.decode(-11488)))
         {
            if(((String)orderParams.get(StringDecoder.decode(-11488))).trim().equals(StringDecoder.decode(32)))
               messageBuffer.append(StringDecoder.decode(32));
            else
               messageBuffer.append(StringDecoder.decode(34));
         }
         else
            messageBuffer.append(StringDecoder.decode(34));

         messageBuffer.append(StringDecoder.decode(4400));
         messageBuffer.append(StringDecoder.decode(-11127));

         if(orderParams.containsKey(StringDecoder.decode(-11482)))
         {
            if(((String)orderParams.get(StringDecoder.decode(-11482))).trim().equals(StringDecoder.decode(32)))
               messageBuffer.append(StringDecoder.decode(32));
            else
               messageBuffer.append(StringDecoder.decode(34));
         }
         else
            messageBuffer.append(StringDecoder.decode(34));

         String supply = conInteractive.sendCommand(messageBuffer.toString());
         if(supply.equals(StringDecoder.decode(8813))){
            parentFrame.showMessage(StringDecoder.decode(-11119));
         }
         else
         {
            parentFrame.showMessage(StringDecoder.decode(-11079));
         }
         messageBuffer = null;
      }
      catch(Exception e)
      {
         parentFrame.showMessage(StringDecoder.decode(-11079));

         logger.error(StringDecoder.decode(4404),e);
      }
   }


   /**
    * The trade list is cleared before the request, so a failed request leaves it empty. In mode 0
    * a reply with fewer than three parts throws after prefixCode may already have changed.
    */
   protected static void loadPrefixes()
   {
      try
      {

         recentTrades.clear();
         String str = conInteractive.sendCommand(StringDecoder.decode(114593)+mode2);

         if(mode2==0)
         {
            // String.split takes a regular expression, so the separator is read as a pattern, not
            // as literal text.
            String arr[] = str.split(StringDecoder.decode(5584));
            prefixCode = arr[0];

            String trd[] = arr[1].split(StringDecoder.decode(5633));

            for(int idx =0; idx < trd.length; idx++)
               recentTrades.add(trd[idx]);

            lastPayload = arr[2];

         }
         else
            lastPayload = str;
      }
      catch(Exception e)
      {
         parentFrame.showMessage(StringDecoder.decode(114600));
         logger.error(StringDecoder.decode(4404),e);
      }
   }


   /**
    * The branch lists are never cleared, so repeated calls append to them. A record with fewer
    * than three fields throws, which sets fetched to false, but the records before it stay added.
    */
   protected static void loadBranchCodes()
   {
      try
      {
         String supply = conInteractive.sendCommand(StringDecoder.decode(113804)+sessionToken);

         // This reply returns without touching fetched.
         if(supply.equals(StringDecoder.decode(34)))
         {
            return;
         }

         if(supply.startsWith(StringDecoder.decode(7322)))
         {
            // This reply is replaced by fixed text, which is then parsed like a normal reply.
            supply=StringDecoder.decode(113811);
         }

         StringTokenizer st = new StringTokenizer(supply,StringDecoder.decode(4402));
         while(st.hasMoreTokens())
         {
            StringTokenizer st1 = new StringTokenizer(st.nextToken(),StringDecoder.decode(4400));
            packetBranchCode branchCode = new packetBranchCode();
            branchCode.branchName = st1.nextToken();
            branchCode.branchCode = st1.nextToken();

            // The third field goes into the name list once per distinct value, separate from the
            // branchName stored on the packet.
            String branchName = st1.nextToken();
            if (branchName != null && !symbolNames.contains(branchName)) {
               symbolNames.add(branchName);
            }
            branchName = null;

            branchCodes.add(branchCode);
            st1 = null;
            branchCode = null;
         }
         st = null;
         supply = null;

         fetched = true;

      }
      catch(Exception e)
      {
         fetched=false;
         logger.error(StringDecoder.decode(4404),e);

         return;
      }
   }


   protected static void loadPrimaryHost()
   {
      String rVal = "";
      try
      {
         rVal=conInteractive.sendCommand(StringDecoder.decode(113768));

         // On either fallback reply only the local value changes, so the current host and port are
         // kept.
         if(rVal.equals(StringDecoder.decode(11074)))
            rVal = StringDecoder.decode(2535);
         else if(rVal.startsWith(StringDecoder.decode(7322)))
            rVal = StringDecoder.decode(2535);
         else
         {
            // If the separator is missing, indexOf gives -1 and substring throws. If only the port
            // fails to parse, the host is already updated while the old port remains.
            primaryHost = rVal.trim().substring(0,rVal.indexOf(StringDecoder.decode(113758)));
            // The port text starts three characters after the separator's position.
            primaryPort = Integer.parseInt(rVal.trim().substring(rVal.indexOf(StringDecoder.decode(113758))+3));

         }
         rVal=null;
      }

      catch(Exception e)
      {
         logger.error(StringDecoder.decode(4404),e);
      }

   }

   protected static void loadSecondaryHost()
   {
      String rVal = "";
      try
      {
         rVal=conInteractive.sendCommand(StringDecoder.decode(113762));

         if(rVal.equals(StringDecoder.decode(11074)))
            rVal = StringDecoder.decode(2538);
         else if(rVal.startsWith(StringDecoder.decode(7322)))
            rVal = StringDecoder.decode(2538);
         else
         {
            secondaryHost = rVal.trim().substring(0,rVal.indexOf(StringDecoder.decode(113758)));
            secondaryPort= Integer.parseInt(rVal.trim().substring(rVal.indexOf(StringDecoder.decode(113758))+3));

         }

         rVal=null;
      }

      catch(Exception e)
      {
         logger.error(StringDecoder.decode(4404),e);
      }
   }

   protected static void loadProxy() {
      String rVal = "";
      StringTokenizer st = null;
      try {
         rVal = conInteractive.sendCommand(StringDecoder.decode(113780));

         // On either fallback the port goes back to 500, but the proxy host keeps its previous
         // value.
         if (rVal.equals(StringDecoder.decode(11074))) {
            rVal = "";
            proxyPort = 500;

         } else if (rVal.startsWith(StringDecoder.decode(7322))) {
            rVal = "";
            proxyPort = 500;

         } else {
            st = new StringTokenizer(rVal, StringDecoder.decode(4402));

            proxyHost = st.nextToken().trim();
            // If the port fails to parse, the host has already changed.
            proxyPort = Integer.parseInt(st.nextToken().trim());
         }
         rVal = null;
         st = null;
      }

      catch(Exception e) {
         logger.error(StringDecoder.decode(4404),e);
      }

   }


   /**
    * Returns either a fixed error text or the server's reply to the upload. The first two lines of
    * the file are headers, and every later non-blank line is trimmed and joined into one payload.
    */
   protected static String validateDataFile(String styleName, File file)
   {
      String rVal = "";
      String finalData = "";
      String fixedHeader = "";
      int headerCount = 0;
      Date sysDate = new Date();

      int bFinalData = 0;
      int rightField = 0;

      try
      {
         BufferedReader br = new BufferedReader(new FileReader(file));
         String line = null;

         while((line = br.readLine()) != null)
         {
            // Lines 0 and 1 are headers, and data starts at line 2. A file with fewer than two
            // lines leaves both checks at 0 and is rejected.
            if(!(headerCount == 0 || headerCount == 1))
            {
               if(line.trim().length() > 0)
               {
                  finalData += line.trim();
                  finalData += StringDecoder.decode(4402);
               }

            }
            else
            {
               StringTokenizer st = new StringTokenizer(line, StringDecoder.decode(4905));

               if (headerCount == 0) {
                  fixedHeader = st.nextToken();
                  String branch = st.nextToken();

                  int date = 1;
                  int year = 1900;
                  try {
                     // Both values start from a base: "4" gives 5 and "124" gives 2024; if either
                     // parse fails, the later one is skipped, so the defaults 1 and 1900 stay and
                     // only a log entry records it.
                     date += Integer.parseInt(clientId2);
                     year += Integer.parseInt(fileYear);
                  } catch (Exception exp) {
                     logger.error(StringDecoder.decode(4404), exp);
                  }

                  String dateText = String.valueOf(date);
                  String exchText = exchange;

                  if (dateText.length() == 1) {
                     dateText = StringDecoder.decode(30)+ dateText;
                  }
                  // The exchange is padded only for an 8-character branch token; any other length
                  // compares the exchange text as it stands.
                  if (branch.length() == 8 && exchText.length() == 1) {
                     exchText = StringDecoder.decode(30)+ exchText;
                  }

                  // An 8-character branch token matches a 2-character exchange, a 2-character date
                  // and a 4-character year, since 2 + 2 + 4 = 8.
                  if (branch.equals(exchText + dateText + year))
                     bFinalData = 1;
                  else
                     bFinalData = 0;

               }
               else
               {
                  // The second header line passes only if the style name starts with the first
                  // header field and its token count fits the style prefix, from 1 to 4 tokens.
                  if(styleName.startsWith(fixedHeader))
                  {
                     int tCount = st.countTokens();
                     if(styleName.startsWith(StringDecoder.decode(179234)) && tCount == 1)
                        rightField = 1;
                     else if(styleName.startsWith(StringDecoder.decode(179237)) && tCount == 2)
                        rightField = 1;
                     else if(styleName.startsWith(StringDecoder.decode(179240)) && tCount == 3)
                        rightField = 1;
                     else if(styleName.startsWith(StringDecoder.decode(179243)) && tCount == 4)
                        rightField = 1;
                     else
                        rightField = 0;
                  }
                  else
                     rightField = 0;
               }
            }
            headerCount++;
         }
      }
      catch(Exception e)
      {
         logger.error(StringDecoder.decode(4404),e);
      }

      // Both header checks must pass before any data is examined. If the field check failed, its
      // message wins even when the branch check failed too.
      if(bFinalData != 0 && rightField != 0)
      {
         int iUpload = 1;
         int left = 0;
         int right = 0;
         int bError = 0;

         StringTokenizer st = new StringTokenizer(finalData, StringDecoder.decode(4905));
         if(st.countTokens() == 0)
            iUpload = 0;

         // For this style the payload is rebuilt with the delimiter characters removed, so the
         // tokens end up joined with nothing between them.
         if(styleName.startsWith(StringDecoder.decode(179234)))
         {
            StringBuffer fData = new StringBuffer();
            while(st.hasMoreTokens())
            {
               String token = st.nextToken().trim();
               if (token.length() > 0 && !token.equals(""))
                  fData.append(token);
            }

            finalData = fData.toString();
            fData = null;
         }

         if(styleName.startsWith(StringDecoder.decode(179240)))
         {
            try
            {
               String line = finalData;
               int idx = 0;
               StringBuffer buffer = new StringBuffer();
               int fieldCount = 0;

               // the first two fields of each record must not be empty and each record needs at least three fields
               for(idx = 0; idx < finalData.length(); idx++)
               {
                  char chr = finalData.charAt(idx);
                  if(chr ==',' || chr=='|')
                  {
                     if(fieldCount == 0)
                     {
                        if(buffer.toString().trim().length() <= 0)
                           left =1 ;
                     }
                     else if (fieldCount == 1)
                     {
                        if(buffer.toString().trim().length() <= 0)
                           right =1 ;
                     }

                     buffer = new StringBuffer();
                     fieldCount++;
                  }
                  else
                     buffer.append(chr);

                  if(chr =='|')
                  {
                     if(fieldCount < 3)
                        bError = 1;

                     // The count restarts for each record, but left, right and bError are never
                     // cleared, so one bad record fails the whole file.
                     fieldCount = 0;
                  }
               }
            }
            catch(Exception exp)
            {
            }

         }

         if(styleName.startsWith(StringDecoder.decode(179243)))
         {
            try
            {
               int idx = 0;
               int fieldCount = 0;
               StringBuffer buffer = new StringBuffer();

               // the first field of each record must not be empty and each record needs at least four fields
               for(idx = 0; idx < finalData.length(); idx++)
               {
                  char chr = finalData.charAt(idx);
                  if(chr == ','|| chr == '|')
                  {
                     if(fieldCount == 0)
                     {
                        if(buffer.toString().trim().length() <= 0)
                           left = 1;
                     }

                     buffer = new StringBuffer();
                     fieldCount++;
                  }
                  else
                     buffer.append(chr);

                  if(chr == '|')
                  {
                     if(fieldCount < 4)
                        bError = 1;

                     fieldCount = 0;
                  }
               }
            }
            catch(Exception exp)
            {
               logger.error(StringDecoder.decode(4404),exp);
            }
         }

         // When several checks fail, only one message is returned: left first, then right, then
         // bError, then the empty check.
         if(bError != 0 || left != 0 || right != 0 || iUpload == 0)
         {
            if (left != 0)
               rVal = StringDecoder.decode(179253);
            else if (right != 0)
               rVal = StringDecoder.decode(179278);
            else if (bError != 0)
               rVal = StringDecoder.decode(179303);
            else if (iUpload == 0)
               rVal = StringDecoder.decode(179329);
         }
         else
         {
            // The upload sends the style, file name, session token and payload in that order, in
            // one command.
            rVal=conInteractive.sendCommand(StringDecoder.decode(179246)+styleName+StringDecoder.decode(4400)+file.getName()+StringDecoder.decode(4400)+sessionToken+StringDecoder.decode(4400)+finalData);
         }
      }
      else
      {
         if(rightField == 0)
            rVal = StringDecoder.decode(179303);
         else
            rVal = StringDecoder.decode(179358);
      }

      return rVal;
   }


   protected static void loadServerMessage()
   {
      String rVal = "";
      try
      {
         rVal=conInteractive.sendCommand(StringDecoder.decode(102072));

         // An error reply is only logged, from its second field, and serverMessage keeps its
         // previous text.
         if(rVal.startsWith(StringDecoder.decode(7322)))
         {
            StringTokenizer st = new StringTokenizer(rVal,StringDecoder.decode(4400));
            st.nextToken();
            logger.info(StringDecoder.decode(102078)+st.nextToken());
         }

         else
            serverMessage = rVal.trim();

         rVal=null;
      }
      catch(Exception e)
      {
         logger.error(StringDecoder.decode(4404),e);
      }
   }


   protected static void loadServerList()
   {
      try
      {

         // The list is cleared first, so an error reply leaves it empty.
         serverList.clear();
         String supply = conInteractive.sendCommand(StringDecoder.decode(113798));
         if(supply.startsWith(StringDecoder.decode(7322)))
         {

         }
         else
         {
            StringTokenizer st = new StringTokenizer(supply,StringDecoder.decode(4400));

            while(st.hasMoreTokens())
            {
               serverList.add(st.nextToken());
            }
            st=null;
            supply = null;

         }

      }
      catch(Exception e) {
         logger.error(StringDecoder.decode(4404),e);
      }
   }


   protected static void loadTimeouts()
   {
      try
      {

         String supply = conInteractive.sendCommand(StringDecoder.decode(113792));
         if(supply.startsWith(StringDecoder.decode(7322))){

         }
         else
         {
            StringTokenizer st = new StringTokenizer(supply,StringDecoder.decode(4400));
            // Each pass reads five values, so the last complete group wins. A count that is not a
            // multiple of five throws partway, and the values already read stay set.
            while(st.hasMoreTokens())
            {
               initialDelay = Integer.parseInt(st.nextToken());
               pageSize2 = Integer.parseInt(st.nextToken());
               connectTimeout = Integer.parseInt(st.nextToken());
               retryTimeout = Integer.parseInt(st.nextToken());
               timeoutMillis2 = Integer.parseInt(st.nextToken());
            }
            st=null;
            supply = null;

         }

      }
      catch(Exception e)
      {
         logger.error(StringDecoder.decode(4404),e);
      }
   }

   protected static void loadSymbols()
   {
      try
      {

         // The symbol list is never cleared, and only new names are added.
         String supply = conInteractive.sendCommand(StringDecoder.decode(113786));
         if(supply.startsWith(StringDecoder.decode(7322))){

         }
         else
         {
            StringTokenizer st = new StringTokenizer(supply,StringDecoder.decode(4400));

            while(st.hasMoreTokens())
            {
               String symbolName =  st.nextToken();
               if (symbolName != null && !symbolList.contains(symbolName)) {
                  symbolList.add(symbolName);
               }
               symbolName = null;
            }
            st=null;
            supply = null;

         }

      }
      catch(Exception e)
      {
         // On any failure help is re-enabled and the frame title is changed.
         debugMode2 = false;
         parentFrame.updateTitle(StringDecoder.decode(8509));
         logger.error(StringDecoder.decode(4404),e);
      }
   }


   protected static void loadRetryLimit()
   {
      String supply = "";
      StringTokenizer st = null;
      try
      {
         supply = conInteractive.sendCommand(StringDecoder.decode(113774));
         if(supply.equals(StringDecoder.decode(34)))
         {
            return;
         }
         if(supply.startsWith(StringDecoder.decode(7322)))
         {

         }
         else
         {
            st = new StringTokenizer(supply,StringDecoder.decode(4400));
            try
            {
               // Only the first field is read, and a non-numeric value keeps the current setting.
               timeoutSeconds2 = Integer.parseInt(st.nextToken());
            }
            catch(Exception e)
            {
               // to check if the number sent is actually a number
               // if not a number then default value will be used
            }
            supply=null;
            st = null;

         }

      }
      catch(Exception e)
      {
         logger.error(StringDecoder.decode(4404),e);
         return;
      }
   }

   /**
    * Returns true at the first character outside ASCII 0-9, A-Z and a-z, so "ab_1" gives true and
    * accented letters count as non-alphanumeric. An empty string gives false, and null throws.
    */
   protected static boolean containsNonAlphanumeric(String strVal)
   {
      boolean ret = false;
      if (strVal.length() > 0) {
         for (int i = 0; i < strVal.length(); i++) {
            if ((strVal.charAt(i) >= '0') && (strVal.charAt(i) <= '9')) {
               ret = false;
            } else if ((strVal.charAt(i) >= 'A') && (strVal.charAt(i) <= 'Z')) {
               ret = false;
            } else if ((strVal.charAt(i) >= 'a') && (strVal.charAt(i) <= 'z')) {
               ret = false;
            }
            else
            {
               ret = true;
               return ret;
            }
         }
      }
      return ret;
   }

/*
 * Method Name : protected static void writeRecords(String packetType,String userName)
 * This function would write the queued records according to packet type.
 */
protected static void writeRecords(String packetType,String userName)
{
    try
    {   
     StringBuffer stringBuffer =new StringBuffer();
     String key;
     Vector interactiveVector;
             
     stringBuffer.delete(0,stringBuffer.length());
     
     // The key joins sessionToken, userName and packetType with one separator. Whatever fills
     // notifyTable must build the same string for these records to be found.
     key=sessionToken+StringDecoder.decode(4400)+userName+StringDecoder.decode(4400)+packetType;     
     
     // put() swaps in a fresh empty Vector and hands back the queue built up so far, so records
     // queued from here on go into the next call. A null return means nothing was ever queued
     // under this key, and nothing is written. An empty returned Vector still leads to a message
     // with an empty body.
     interactiveVector=(Vector)notifyTable.put(key,new Vector());
     if(interactiveVector==null)
         return;
     
     // The branch is chosen by both packetType and userName. A combination matching no branch
     // still reaches writeMessage, with an empty body.
     if(packetType.equals(StringDecoder.decode(4849)) && userName.equals(StringDecoder.decode(98411)))
     {
          int size = interactiveVector.size();
          for(int i = 0; i < size; i++)
          {
		packetInteractive interactive = (packetInteractive)interactiveVector.get(i);
    	      	String _S   = interactive.symbol;
      	      	String _T   = interactive.exchange;
      	      	// symbolData is keyed by symbol and series joined with the same separator used in
      	      	// the notifyTable key.
      	      	String vectorsKey  = _S+StringDecoder.decode(4400)+_T;	   
              	packetAllSymbolData data= 
                (packetAllSymbolData) symbolData.get(vectorsKey);
                                
                if(data!=null)	  
    	      	{        	  
		   	    stringBuffer.append(interactive.clientId);        	  
		   	    stringBuffer.append(StringDecoder.decode(4905));
		   	    stringBuffer.append(StringDecoder.decode(20242));
		   	    stringBuffer.append(StringDecoder.decode(4905));
		   	    stringBuffer.append(_S);
		   	    stringBuffer.append(StringDecoder.decode(4905));
		   	    stringBuffer.append(data.name);
		   	    stringBuffer.append(StringDecoder.decode(4905));
		   	    stringBuffer.append(_S);
		   	    stringBuffer.append(StringDecoder.decode(4905));
		   	    stringBuffer.append(StringDecoder.decode(30));
		   	    stringBuffer.append(StringDecoder.decode(4905));
		   	    stringBuffer.append(StringDecoder.decode(40));
		   	    stringBuffer.append(StringDecoder.decode(4905));
		   	    stringBuffer.append(StringDecoder.decode(40));
		   	    stringBuffer.append(StringDecoder.decode(4905));
		   	    stringBuffer.append(StringDecoder.decode(2557));
		   	    stringBuffer.append(StringDecoder.decode(4905));
		   	    stringBuffer.append(StringDecoder.decode(40));
		   	    stringBuffer.append(StringDecoder.decode(4905));
		   	    if(interactive.buy){
				stringBuffer.append(StringDecoder.decode(40));
			    }else{
				stringBuffer.append(StringDecoder.decode(5378));
			    }
		   	    stringBuffer.append(StringDecoder.decode(4905));
		   	    stringBuffer.append(interactive.quantity);
		   	    stringBuffer.append(StringDecoder.decode(4905));
			    // The text used as the field separator here is stripped from the formatted price.
			    // That way a price can never split the record into extra fields.
			    String finalValueWithNoComma = priceFormat.format(interactive.price).replaceAll(StringDecoder.decode(4905),"");
		   	    stringBuffer.append(finalValueWithNoComma);
		   	    stringBuffer.append(StringDecoder.decode(4905));
		   	    stringBuffer.append(StringDecoder.decode(40));
		   	    stringBuffer.append(StringDecoder.decode(4905));
		   	    stringBuffer.append(interactive.tradeNumber);
		   	    stringBuffer.append(StringDecoder.decode(4905));
		   	    stringBuffer.append(StringDecoder.decode(22629));
		   	    stringBuffer.append(StringDecoder.decode(4905));
		   	    stringBuffer.append(StringDecoder.decode(34));
		   	    stringBuffer.append(StringDecoder.decode(4905));
		   	    stringBuffer.append(StringDecoder.decode(30));
		   	    stringBuffer.append(StringDecoder.decode(4905));
		   	    stringBuffer.append(StringDecoder.decode(24826));
		   	    stringBuffer.append(StringDecoder.decode(4905));
		   	    // A new formatter is made for each record. SimpleDateFormat keeps internal state,
		   	    // so an instance shared between threads could corrupt results.
		   	    java.text.SimpleDateFormat format = new java.text.SimpleDateFormat(StringDecoder.decode(75070));
		   	
		            java.util.Date d = null;
		            // If parsing fails, d stays null. The d.getDate() call below then throws, and
		            // the outer catch ends the call for every queued record.
		            try{
		            	
		            	d = format.parse(interactive.timestamp);
		            }catch(Exception e){
		            	logger.error(StringDecoder.decode(4404),e);
		            }
		   	    // java.util.Date numbers months from 0 and years from 1900. A parsed 5 March 2021
		   	    // gives getDate()=5, getMonth()+1=3 and getYear()+1900=2021.
		   	    String dt = expandMonth(d.getDate()+StringDecoder.decode(5391)+(d.getMonth()+1)+StringDecoder.decode(5391)+(d.getYear()+1900));
		   	    
		   	    String da = null;
		   	    
		   	    String hours = StringDecoder.decode(-22274);
		   	    String min = StringDecoder.decode(-22274);
		   	    String sec = StringDecoder.decode(-22274);
		   	    
		   	    try{
		   	    	int emp = d.getHours();
		   	    	
		   	    	// Only hours above 12 are reduced. 15 becomes 3, while 12 and 0 stay as they
		   	    	// are. So 15:07:09 gives hours 3, minutes 7 and seconds 9, each below 10 and
		   	    	// so given the prefix.
		   	    	if(emp>12){
		   	    		emp = emp - 12;
		   	    	}
		   	    	
		   	    	if(emp<10){
		   	    		hours = StringDecoder.decode(30)+emp;
		   	    	}else{
		   	    		hours = String.valueOf(emp);
		   	    	}
		   	    	
		   	    	int emp1 = d.getMinutes();
		   	    	if(emp1<10){
		   	    		min = StringDecoder.decode(30)+emp1;
		   	    	}else{
		   	    		min = String.valueOf(emp1);
		   	    	}
		   	    	
		   	    	int emp2 = d.getSeconds();
		   	    	if(emp2<10){
		   	    		sec = StringDecoder.decode(30)+emp2;
		   	    	}else{
		   	    		sec = String.valueOf(emp2);
		   	    	}
		
		   	    }catch(Exception e){
		   	    	logger.error(StringDecoder.decode(4404),e);
		   	    }
		   	    
		   	    String tt = hours+StringDecoder.decode(26009)+min+StringDecoder.decode(26009)+sec;
		   	    
		   	    String hh = null;
		   	    String ED = null;
		   	    String StartDate = null;
		   	    stringBuffer.append(dt+StringDecoder.decode(2557)+tt);
		   	    stringBuffer.append(StringDecoder.decode(4905));
		   	    stringBuffer.append(dt+StringDecoder.decode(2557)+tt);
		   	    stringBuffer.append(StringDecoder.decode(4905));
		   	    stringBuffer.append(interactive.orderNumber);
		   	    stringBuffer.append(StringDecoder.decode(4905));
		   	    stringBuffer.append(StringDecoder.decode(22635));
		   	    stringBuffer.append(StringDecoder.decode(4905));
		   	    stringBuffer.append(interactive.orderNumber);
		   	    String ID = null;
		            String seriesId = null;
		   	    // The record separator goes only between records, never after the last. When the
		   	    // last item has no symbol data, the earlier records still end without a trailing
		   	    // separator.
		   	    if(i != size-1)
		   		stringBuffer.append(StringDecoder.decode(22639));
    	      	}
	   }
       }
       else if(packetType.equals(StringDecoder.decode(4849)) && userName.equals(StringDecoder.decode(98424)))
       {
          int size = interactiveVector.size();
          for(int i = 0; i < size; i++)
          {
    	     	packetInteractive interactive = (packetInteractive)interactiveVector.get(i);
 					String _S   = interactive.symbol;
              		String _T   = interactive.exchange;
              		String vectorsKey  = _S+StringDecoder.decode(4400)+_T;
              		packetAllSymbolData data=(packetAllSymbolData) symbolData.get(vectorsKey);
              		// Here a record with no symbol data is skipped, whereas the branch above only
              		// leaves its body out.
              		if(data==null)
              			continue;

    	    	stringBuffer.append(data.symbol);
    	   	    stringBuffer.append(StringDecoder.decode(4402));
    	   	    stringBuffer.append(data.isin);
    	   	    stringBuffer.append(StringDecoder.decode(4402));
    	   	    stringBuffer.append(interactive.clientId);
    	   	    stringBuffer.append(StringDecoder.decode(4402));
		    String finalValueWithNoComma = priceFormat.format(interactive.price).replaceAll(StringDecoder.decode(4905),"");
		    stringBuffer.append(finalValueWithNoComma);
    	   	    stringBuffer.append(StringDecoder.decode(4402));
    	   	    stringBuffer.append(interactive.quantity);
    	   	    stringBuffer.append(StringDecoder.decode(4402));
		    stringBuffer.append(StringDecoder.decode(30));
    	   	    stringBuffer.append(StringDecoder.decode(4402));
		    stringBuffer.append(StringDecoder.decode(30));
    	   	    stringBuffer.append(StringDecoder.decode(4402));	   	    	 	   			   			
    	   	    SimpleDateFormat format = new SimpleDateFormat(StringDecoder.decode(75070));
    	   	    java.util.Date d = null;
    	   	    try{
    	   	    		d = format.parse(interactive.timestamp);
    	   	    }catch(Exception e){
    	   	    	logger.error(StringDecoder.decode(4404),e);
    	   	    }
    	   	    	
    	   	    // The month gets the prefix below 10, but the day is appended without it.
    	   	    int emp = d.getMonth()+1;
    	   	    String month = "";
    	   	    if(emp<10){
    	   	    	month = StringDecoder.decode(30)+emp;
    	   	    }else{
    	   	    	month  = String.valueOf(emp);
    	   	    }
    	   	    String dt = String.valueOf(d.getYear()+1900)+StringDecoder.decode(5579)+month+StringDecoder.decode(5579)+String.valueOf(d.getDate());
    	   	    String hours = StringDecoder.decode(-22274);
		   	String min = StringDecoder.decode(-22274);
		   	String sec = StringDecoder.decode(-22274);
		   	    
		   	try{
		   	    int emp1 = d.getHours();
		   	    	
		   	if(emp1>12){
		   	    emp1 = emp1 - 12;
		   	}
		   	    	
		   	if(emp1<10){
		   	    hours = StringDecoder.decode(30)+emp1;
		   	}else{
		   	   hours = String.valueOf(emp1);
		   	}
		   	    	
		   	int emp2 = d.getMinutes();
		   	if(emp2<10){
		   	    min = StringDecoder.decode(30)+emp2;
		   	}else{
		   	   min = String.valueOf(emp2);
		   	}
		   	    	
		   	int emp3 = d.getSeconds();
		   	if(emp3<10){
		   	    sec = StringDecoder.decode(30)+emp3;
		   	}else{
		   	   sec = String.valueOf(emp3);
		   	}
		   	 }catch(Exception e){
		   	    	logger.error(StringDecoder.decode(4404),e);
		   	 }
    	   	    	
    	   	 String tt = hours+StringDecoder.decode(26009)+min+StringDecoder.decode(26009)+sec;
			 stringBuffer.append(tt);
    	   	 stringBuffer.append(StringDecoder.decode(4402));
    	   	 stringBuffer.append(dt);
    	   	 stringBuffer.append(StringDecoder.decode(4402));
    	   	 stringBuffer.append(interactive.tradeNumber);
    	   	 stringBuffer.append(StringDecoder.decode(4402));
    	   	 		     	   		
    	   	 if(interactive.buy){
			stringBuffer.append(StringDecoder.decode(4837));
		     }else{
			stringBuffer.append(StringDecoder.decode(4898));
		     }
		    stringBuffer.append(StringDecoder.decode(4402));
		    stringBuffer.append(StringDecoder.decode(13459));
    	   	 stringBuffer.append(StringDecoder.decode(4402));		   		     	   		
		    // Moves the three characters after the prefix to the end and drops leading zeros
		    String temp = interactive.orderNumber;
    	   	    // Worked example: "ABC012000345" becomes "012000345", then "000345" + "012" =
    	   	    // "000345012", then 345012. A failure in any step leaves temp as far as it got. A
    	   	    // string under six characters keeps the order number as it is. A non-numeric
    	   	    // rotated string is kept rotated.
    	   	    try{
    	   	    		temp = interactive.orderNumber.substring(3);
    	   	    		String temp1 = temp.substring(0,3);
    	   	    		temp = temp.substring(3);
    	   	    		temp = temp+temp1;
    	   	    		Long t = new Long(temp);
    	   	    		temp = String.valueOf(t.longValue());
    	   	     }catch(Exception java){
		     }    	   		
	
		     stringBuffer.append(temp);
    	   	 stringBuffer.append(StringDecoder.decode(4402));
    	   	 stringBuffer.append(StringDecoder.decode(24815));    	   		
    	   	 stringBuffer.append(StringDecoder.decode(4402));
    		    
	     	 stringBuffer.append("");
    	   	 stringBuffer.append(StringDecoder.decode(4402));
    	   	 stringBuffer.append(data.name);
    	   	 stringBuffer.append(StringDecoder.decode(4402));
    	   	 stringBuffer.append("");
    	   	 stringBuffer.append(StringDecoder.decode(4402));
    	   	 stringBuffer.append(temp);
    	   	 // In this branch every record ends with its own terminator, rather than records being
    	   	 // separated.
    	   	 stringBuffer.append(StringDecoder.decode(148552));
    	   		
    	}
    	
    }
    else if(packetType.equals(StringDecoder.decode(4892)) && userName.equals(StringDecoder.decode(98424)))
    {
                int size = interactiveVector.size();
                for(int i = 0; i < size; i++)
                {
                    packetInteractive interactive = (packetInteractive)interactiveVector.get(i);
                    String _T = interactive.contractKey;
                    packetBSEFnO data = new packetBSEFnO();
                    
                    // The key's prefix picks which of the two maps to read. A key found in neither
                    // map leaves data null, and the next append throws and aborts the whole call.
                    // The instance created above is always replaced.
                    if(_T.startsWith(StringDecoder.decode(5818)))
                       data    = (packetBSEFnO) bseFnoData.get(_T);
                    else
                      data  = (packetBSEFnO) bseFnoIndexes.get(_T);
                    
                        stringBuffer.append(String.valueOf(data.scripCode));
                        stringBuffer.append(StringDecoder.decode(4402));
                        stringBuffer.append(data.scripName);
                        stringBuffer.append(StringDecoder.decode(4402));
                        stringBuffer.append(StringDecoder.decode(148554));
                        stringBuffer.append(StringDecoder.decode(4402));
                        // The cast truncates and does not round. 12.345 gives 1234. Binary
                        // rounding can lose a unit: 0.29*100 is 28.999999999999996, which gives
                        // 28.
                        stringBuffer.append((int)(interactive.price*100));
                        stringBuffer.append(StringDecoder.decode(4402));
                        stringBuffer.append(interactive.quantity);
                        stringBuffer.append(StringDecoder.decode(4402));
                        stringBuffer.append(StringDecoder.decode(30));
                        stringBuffer.append(StringDecoder.decode(4402));
                        stringBuffer.append(StringDecoder.decode(30));
                        stringBuffer.append(StringDecoder.decode(4402));
                        // Fixed positions are used here. The first 11 characters are the date, the
                        // character at index 11 is skipped, and the rest is the clock. tradeTime
                        // must be at least 12 characters long.
                        String dtString = interactive.timestamp.substring(0,11);
                        String tmp = interactive.timestamp.substring(12);
                        stringBuffer.append(tmp);
                        stringBuffer.append(StringDecoder.decode(4402));
                        stringBuffer.append(reorderKey(dtString));
                        stringBuffer.append(StringDecoder.decode(4402));
                        stringBuffer.append(interactive.tradeNumber);
                        stringBuffer.append(StringDecoder.decode(4402));
                        stringBuffer.append(interactive.buy ? StringDecoder.decode(4837):StringDecoder.decode(4898));
                        stringBuffer.append(StringDecoder.decode(4402));
                        stringBuffer.append(StringDecoder.decode(13459));
                        stringBuffer.append(StringDecoder.decode(4402));
                        String tmpst1 = interactive.description;
                        // The description is cut at the first occurrence of the marker. Without
                        // the marker it is used whole.
                        int indx1 = tmpst1.indexOf(StringDecoder.decode(148558));
                        if(indx1 != -1) tmpst1 = tmpst1.substring(0,indx1);
                        stringBuffer.append(tmpst1);
                        stringBuffer.append(StringDecoder.decode(4402));
                        stringBuffer.append(StringDecoder.decode(24815));
                        stringBuffer.append(StringDecoder.decode(4402));
                        stringBuffer.append(StringDecoder.decode(-4920));
                        stringBuffer.append(StringDecoder.decode(4402));
                        stringBuffer.append(StringDecoder.decode(148566));
                        stringBuffer.append(StringDecoder.decode(4402));
                        stringBuffer.append(StringDecoder.decode(-4920));
                        stringBuffer.append(StringDecoder.decode(4402));
                        String tmpst = interactive.description;
                        // Text is taken from three characters past the start of the marker. The
                        // first occurrence of the marker wins.
                        int index = tmpst.indexOf(StringDecoder.decode(32561));
                        if(index != -1) tmpst = sanitizeText(tmpst.substring(index+3));
                        stringBuffer.append(tmpst);
                        stringBuffer.append(StringDecoder.decode(4402));
                        stringBuffer.append(StringDecoder.decode(148569));
                                    
                        if(i != size-1)
                            stringBuffer.append(StringDecoder.decode(22639));
                }
            
        
        }
    else if(packetType.equals(StringDecoder.decode(4892)) && userName.equals(StringDecoder.decode(4913)))
    {
        
        int size = interactiveVector.size();
        for(int i = 0; i < size; i++)
        {
            packetInteractive interactive = (packetInteractive)interactiveVector.get(i);
	    					
	    stringBuffer.append(interactive.clientId);
            stringBuffer.append(StringDecoder.decode(4905));
	    stringBuffer.append(StringDecoder.decode(20242));
	    stringBuffer.append(StringDecoder.decode(4905));
			// The symbol must hold at least three tokens, or nextToken() throws and the whole call
			// is aborted. A fourth and fifth token are optional.
			StringTokenizer tk=new StringTokenizer(interactive.symbol,StringDecoder.decode(5391));
			String symbol=tk.nextToken();
			String series=tk.nextToken();
			String expDate=tk.nextToken();

            stringBuffer.append(symbol);
            stringBuffer.append(StringDecoder.decode(4905));
            stringBuffer.append(series);
            stringBuffer.append(StringDecoder.decode(4905));
            stringBuffer.append(expDate);
            stringBuffer.append(StringDecoder.decode(4905));
			String pe = null;
			String ce = null;
			if(tk.hasMoreTokens()){
			pe = tk.nextToken();
			stringBuffer.append(pe);
			}else{
				stringBuffer.append("");
			}
			stringBuffer.append(StringDecoder.decode(4905));
			if(tk.hasMoreTokens()){
			ce = tk.nextToken();
			stringBuffer.append(ce);
			}else{
				stringBuffer.append("");
			}
			String ID = null;
            stringBuffer.append(StringDecoder.decode(4905));
			// expDate needs at least five characters. Characters 2 to 4 are appended to the
			// series, so series "X" with expDate "1234567" gives "X345".
			String seriesId = series+(expDate.substring(2,5));
			// Without a fourth token a fixed suffix stands in its place. The fifth token is
			// appended only when present.
			if (pe == null)
			ID = seriesId+StringDecoder.decode(5818);
			else
			ID = seriesId+pe;
				
			if (ce != null)
			ID=ID+ce;

            stringBuffer.append(ID);
            stringBuffer.append(StringDecoder.decode(4905));
            stringBuffer.append(StringDecoder.decode(40));
            stringBuffer.append(StringDecoder.decode(4905));
            stringBuffer.append(StringDecoder.decode(22623));
            stringBuffer.append(StringDecoder.decode(4905));
            stringBuffer.append(StringDecoder.decode(40));
            stringBuffer.append(StringDecoder.decode(4905));
            stringBuffer.append(StringDecoder.decode(2557));
            stringBuffer.append(StringDecoder.decode(4905));
            stringBuffer.append(StringDecoder.decode(22626));
            stringBuffer.append(StringDecoder.decode(4905));
            if(interactive.buy){
                stringBuffer.append(StringDecoder.decode(40));
            }else{
                stringBuffer.append(StringDecoder.decode(5378));
            }
            stringBuffer.append(StringDecoder.decode(4905));
            stringBuffer.append(interactive.quantity);
            stringBuffer.append(StringDecoder.decode(4905));
			String finalValueWithNoComma = quantityFormat.format(interactive.price).replaceAll(StringDecoder.decode(4905),"");
            stringBuffer.append(finalValueWithNoComma);
            stringBuffer.append(StringDecoder.decode(4905));
            stringBuffer.append(StringDecoder.decode(40));
            stringBuffer.append(StringDecoder.decode(4905));
            stringBuffer.append(interactive.tradeNumber);
            stringBuffer.append(StringDecoder.decode(4905));
            stringBuffer.append(StringDecoder.decode(22629));
            stringBuffer.append(StringDecoder.decode(4905));
            stringBuffer.append(StringDecoder.decode(1024));
            stringBuffer.append(StringDecoder.decode(4905));
            stringBuffer.append(StringDecoder.decode(24130));
            stringBuffer.append(StringDecoder.decode(4905));
				// dateParts[1] requires the separator to appear in tradeTime. Values longer than
				// 19 characters only have separators inside the date replaced, and shorter ones go
				// through expandMonth.
				String[] dateParts = interactive.timestamp.split(StringDecoder.decode(2557));
				String tradeClock = dateParts[1];
				String tradeDate;
				if(interactive.timestamp.length() > 19)
				tradeDate = dateParts[0].replaceAll(StringDecoder.decode(5391),StringDecoder.decode(2557));
				else
				tradeDate = expandMonth(dateParts[0]);
            stringBuffer.append(tradeDate+StringDecoder.decode(2557)+tradeClock);
            stringBuffer.append(StringDecoder.decode(4905));
            stringBuffer.append(tradeDate+StringDecoder.decode(2557)+tradeClock);
            stringBuffer.append(StringDecoder.decode(4905));
            stringBuffer.append(interactive.orderNumber);
            stringBuffer.append(StringDecoder.decode(4905));
            stringBuffer.append(StringDecoder.decode(22635));
            stringBuffer.append(StringDecoder.decode(4905));
            stringBuffer.append(interactive.orderNumber);
            if(i != size-1)
                stringBuffer.append(StringDecoder.decode(22639));
        }
    }
    else if(packetType.equals(StringDecoder.decode(4932)))
    {
        
        int size = interactiveVector.size();
        for(int i = 0; i < size; i++)
        {
            packetInteractive interactive = (packetInteractive)interactiveVector.get(i);
	    					
	    stringBuffer.append(interactive.clientId);
            stringBuffer.append(StringDecoder.decode(4905));
	    stringBuffer.append(StringDecoder.decode(20242));
	    stringBuffer.append(StringDecoder.decode(4905));
			StringTokenizer tk=new StringTokenizer(interactive.symbol,StringDecoder.decode(5391));
			String symbol=tk.nextToken();
			String series=tk.nextToken();
			String expDate=tk.nextToken();

            stringBuffer.append(symbol);
            stringBuffer.append(StringDecoder.decode(4905));
            stringBuffer.append(series);
            stringBuffer.append(StringDecoder.decode(4905));
            stringBuffer.append(expDate);
            stringBuffer.append(StringDecoder.decode(4905));
			String pe = null;
			String ce = null;
			if(tk.hasMoreTokens()){
			pe = tk.nextToken();
			stringBuffer.append(pe);
			}else{
				stringBuffer.append("");
			}
			stringBuffer.append(StringDecoder.decode(4905));
			if(tk.hasMoreTokens()){
			ce = tk.nextToken();
			stringBuffer.append(ce);
			}else{
				stringBuffer.append("");
			}
			String ID = null;
            stringBuffer.append(StringDecoder.decode(4905));
			String seriesId = series+(expDate.substring(2,5));
			if (pe == null)
			ID = seriesId+StringDecoder.decode(5818);
			else
			ID = seriesId+pe;
				
			if (ce != null)
			ID=ID+ce;

            stringBuffer.append(ID);
            stringBuffer.append(StringDecoder.decode(4905));
            stringBuffer.append(StringDecoder.decode(40));
            stringBuffer.append(StringDecoder.decode(4905));
            stringBuffer.append(StringDecoder.decode(22623));
            stringBuffer.append(StringDecoder.decode(4905));
            stringBuffer.append(StringDecoder.decode(40));
            stringBuffer.append(StringDecoder.decode(4905));
            stringBuffer.append(StringDecoder.decode(2557));
            stringBuffer.append(StringDecoder.decode(4905));
            stringBuffer.append(StringDecoder.decode(22626));
            stringBuffer.append(StringDecoder.decode(4905));
            if(interactive.buy){
                stringBuffer.append(StringDecoder.decode(40));
            }else{
                stringBuffer.append(StringDecoder.decode(5378));
            }
            stringBuffer.append(StringDecoder.decode(4905));
            stringBuffer.append(interactive.quantity);
            stringBuffer.append(StringDecoder.decode(4905));
			String finalValueWithNoComma = quantityFormat.format(interactive.price).replaceAll(StringDecoder.decode(4905),"");
            stringBuffer.append(finalValueWithNoComma);
            stringBuffer.append(StringDecoder.decode(4905));
            stringBuffer.append(StringDecoder.decode(40));
            stringBuffer.append(StringDecoder.decode(4905));
            stringBuffer.append(interactive.tradeNumber);
            stringBuffer.append(StringDecoder.decode(4905));
            stringBuffer.append(StringDecoder.decode(22629));
            stringBuffer.append(StringDecoder.decode(4905));
            stringBuffer.append(StringDecoder.decode(1024));
            stringBuffer.append(StringDecoder.decode(4905));
            stringBuffer.append(StringDecoder.decode(24130));
            stringBuffer.append(StringDecoder.decode(4905));
				// Fixed positions are used here too. The date is the first 10 characters and the
				// clock starts at index 11, so tradeTime must be at least 11 characters long.
				String tradeDate = expandMonth(interactive.timestamp.substring(0,10));
				String tradeClock = interactive.timestamp.substring(11);
            stringBuffer.append(tradeDate+StringDecoder.decode(2557)+tradeClock);
            stringBuffer.append(StringDecoder.decode(4905));
            stringBuffer.append(tradeDate+StringDecoder.decode(2557)+tradeClock);
            stringBuffer.append(StringDecoder.decode(4905));
            stringBuffer.append(interactive.orderNumber);
            stringBuffer.append(StringDecoder.decode(4905));
            stringBuffer.append(StringDecoder.decode(22635));
            stringBuffer.append(StringDecoder.decode(4905));
            stringBuffer.append(tradeDate+StringDecoder.decode(2557)+tradeClock);
            stringBuffer.append(StringDecoder.decode(4905));
            if(i != size-1)
                stringBuffer.append(StringDecoder.decode(22639));
        }
    }
 
    String messageBody=stringBuffer.toString();
    stringBuffer.delete(0,stringBuffer.length());
    
    String userId;
    // The fourth packet type reuses its own value as userId. Every other type outside the first
    // falls back to one shared value.
    if(packetType.equals(StringDecoder.decode(4849)))
       userId=StringDecoder.decode(11058);
    else if(packetType.equals(StringDecoder.decode(4932)))
       userId=StringDecoder.decode(4932);
    else  userId=StringDecoder.decode(116340);
    
    // exchangeHost must be set before this call, or this line throws. Its separator characters are
    // replaced before it becomes part of the destination name.
    String hostSuffix=mailHost.replaceAll(StringDecoder.decode(5391),StringDecoder.decode(20666));
    
    // The destination is built from a fixed prefix, userId, userName and the host suffix, joined
    // by one separator. The body may be empty.
    appendLine(sessionToken,StringDecoder.decode(148586)+userId+StringDecoder.decode(20666)+userName+StringDecoder.decode(20666)+hostSuffix,messageBody);	

    
    
    /* Empty Buffer The Stringbuffer and Message Body.*/
    messageBody=null;
    stringBuffer=null;
    
    
  }
    catch(Exception e)
   {
      // Any exception in any record ends the whole call. The records already taken out of
      // notifyTable are not put back, so that batch is never written.
      logger.error(StringDecoder.decode(4404),e);
   }
}

    /**
     * Reformats a date string; returns the input unchanged if it cannot be parsed.
     *
     * @date The date to be normalized
     *
     */

    protected static String normalizeDate(String date) {
        try {
            SimpleDateFormat sdf1 = new SimpleDateFormat(StringDecoder.decode(148597));
            Date d = sdf1.parse(date);
            SimpleDateFormat sdf2 = new SimpleDateFormat(StringDecoder.decode(148606));
            // If the formatted text is shorter than 8 characters, substring throws. That is caught
            // below too, so the input comes back unchanged.
            return sdf2.format(d).toLowerCase().substring(0, 8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return date;
        }
    }

    private static String expandMonth(String date) {
        String mnthlist[] = { StringDecoder.decode(20168),StringDecoder.decode(20175),StringDecoder.decode(20182),StringDecoder.decode(20189),StringDecoder.decode(20196),StringDecoder.decode(20203),StringDecoder.decode(20210),StringDecoder.decode(20217),StringDecoder.decode(20224),StringDecoder.decode(20231),StringDecoder.decode(20238),StringDecoder.decode(20245) };
        // An input equal to the separator itself is passed back unchanged rather than tokenized.
        if (date.equals(StringDecoder.decode(2557))) {
            return StringDecoder.decode(2557);
        }
        StringTokenizer st = new StringTokenizer(date, StringDecoder.decode(5391));
        // The middle token is a 1-based month number. 0, more than 12, or non-numeric input
        // throws, because nothing here catches it.
        String formatDate = st.nextToken() + StringDecoder.decode(2557) + mnthlist[Integer.parseInt(st.nextToken()) - 1] + StringDecoder.decode(2557) + st.nextToken();
        st = null;
        mnthlist = null;
        return formatDate;
    }

    protected static String formatShortDate(String date) {
        String mnthlist[] = { StringDecoder.decode(21465),StringDecoder.decode(21469),StringDecoder.decode(21473),StringDecoder.decode(21477),StringDecoder.decode(21481),StringDecoder.decode(21485),StringDecoder.decode(21489),StringDecoder.decode(21493),StringDecoder.decode(21497),StringDecoder.decode(21501),StringDecoder.decode(21505),StringDecoder.decode(21509) };
        if (date.equals(StringDecoder.decode(2557))) {
            return StringDecoder.decode(2557);
        }
        StringTokenizer st = new StringTokenizer(date, StringDecoder.decode(5579));
        // Input is split on one separator and rejoined with another, using a separate month table.
        String formatDate = st.nextToken() + StringDecoder.decode(5391) + mnthlist[Integer.parseInt(st.nextToken()) - 1] + StringDecoder.decode(5391) + st.nextToken();
        st = null;
        mnthlist = null;
        return formatDate;
    }

    protected static String reorderKey(String key) {
        String mnthlist[] = { StringDecoder.decode(20168),StringDecoder.decode(20175),StringDecoder.decode(20182),StringDecoder.decode(20189),StringDecoder.decode(20196),StringDecoder.decode(20203),StringDecoder.decode(20210),StringDecoder.decode(20217),StringDecoder.decode(20224),StringDecoder.decode(20231),StringDecoder.decode(20238),StringDecoder.decode(20245) };
        if (key.equals(StringDecoder.decode(2557))) {
            return StringDecoder.decode(2557);
        }
        StringTokenizer st = new StringTokenizer(key, StringDecoder.decode(5391));

        String date = st.nextToken();
        String month = st.nextToken();
        // A month name not found in the table is kept as given. The match ignores case.
        for (int i = 0; i < mnthlist.length; i++) {
            if (month.equalsIgnoreCase(mnthlist[i])) {
                // Months below 10 get a one-character prefix, so the month field is two characters
                // wide. For example, index 2 gives the prefix plus "3", and index 11 gives "12".
                if (i + 1 < 10) {
                    month = StringDecoder.decode(30) + (i + 1);
                } else {
                    month = String.valueOf(i + 1);
                }
                break;
            }
        }
        // The tokens come out in reverse order: third token, then month, then first token.
        key = st.nextToken() + StringDecoder.decode(5391) + month + StringDecoder.decode(5391) + date;
        st = null;
        return key;
    }

    /**
     * Appends a line of data to the file named after kcName in the base directory.
     */

    private static void appendLine(String macroName, String kcName, String dataToWrite) {
        try {
            String fname = baseDir2 + File.separatorChar + kcName + StringDecoder.decode(10845);
            File file = new File(fname);
            // createNewFile does nothing if the file exists. The FileWriter opens in append mode,
            // so each call adds one line.
            file.createNewFile();
            FileWriter fw = new FileWriter(file, true);
            PrintWriter ofs = new PrintWriter(new BufferedWriter(fw));
            ofs.println(dataToWrite);
            ofs.flush();
            ofs.close();
            fw.close();
            ofs = null;
            fw = null;
            file = null;
        } catch (Exception ex) {
            // logger starts as null and must be assigned before a failure reaches here. Otherwise
            // the error call throws NullPointerException out of this catch block.
            logger.error(StringDecoder.decode(4404), ex);
        }
    }

    public static boolean checkToken(String newtoken) {
        boolean result = false;
        int countResult = 0;
        int counter = 0;

        if (mode2 == 0) {
            result = true;
        } else {
            // When mode2 is non-zero, a new or changed token replaces currentToken and resets
            // lastTokenTime to 0.
            if (currentToken == null) {
                currentToken = newtoken;
                lastTokenTime = 0;
                result = false;
            } else if (currentToken.equals(newtoken)) {
                result = true;
            } else {
                currentToken = newtoken;
                lastTokenTime = 0;
                result = false;
            }
        }

        return true;
    }

    public static boolean verifyToken(String domainName, String setName) {
        boolean retval = false;
        int loop = 0;

        // The dialog path is taken whenever mode2 is non-zero. With mode2 zero, it is taken only
        // if emptyText holds the 32 value. Otherwise the check passes without any dialog.
        if ((mode2 == 0 && StringDecoder.decode(32).equals(SDataStore.blankText)) || mode2 != 0) {
            if (checkToken(domainName)) {
                retval = runTokenDialog(domainName, setName);
            } else {
                retval = true;
            }
        } else {
                retval = true;
        }

        return retval;

    }

	public static boolean runTokenDialog(String domainName, String setName) {

		String userInput = "";
        boolean result = false;
        String question = null;
        boolean loop = true;

        while (loop) {
            TokencodeDialog f = new TokencodeDialog(domainName, setName);
            String response = f.getResponse();
            // This response records the time of acceptance in lastTokenTime before returning true.
            if (StringDecoder.decode(32031).equalsIgnoreCase(response)) {
                lastTokenTime = System.currentTimeMillis();
				result = true;
				loop = false;
            } else if (StringDecoder.decode(32039).equalsIgnoreCase(response)) {
                setName = StringDecoder.decode(34);
				loop = true;
            } else if (StringDecoder.decode(32134).equalsIgnoreCase(response)) {
                result = true;
				loop = false;
            } else {
				loop = false;
                result = false;
            }
        }

        question = null;
        return result;
    }

    private static Vector loadWidths() {
        String width = "";
        Vector result = new Vector();
        int offset = 0;

        String response = conInteractive.sendCommand(StringDecoder.decode(116327)+baseDir);
        // A response starting with this marker yields a single default element. An empty response
        // yields an empty vector.
        if (response.startsWith(StringDecoder.decode(7322))) {
            //do default
            result.add(StringDecoder.decode(34));
        } else {
            StringTokenizer st = new StringTokenizer(response, StringDecoder.decode(4402));
            for (int i = 0; st.hasMoreTokens(); i++) {
                result.add(st.nextToken());
            }
            st = null;
            response = null;
        }
        return result;
    }

    public static void saveStoreConfig() {
        try {
            String line = null;
            BufferedReader br = null;
            StringBuffer config = new StringBuffer();

            File fname = new File(dataPath2 + StringDecoder.decode(2858) + File.separatorChar + StringDecoder.decode(2864));
            br = new BufferedReader(new FileReader(fname));
            line = br.readLine();
            Vector reads = new Vector();
            while (line != null) {
                // Each line is split at the first delimiter. A line without one makes indexOf
                // return -1 and substring throw. Because the file is rewritten only after the
                // whole read succeeds, that failure leaves the file unchanged.
                String key = line.substring(0, line.indexOf(StringDecoder.decode(32378))).trim();
                String val = line.substring(line.indexOf(StringDecoder.decode(32378)) + 1).trim();
                // The stored value for this key is always replaced by the current debugMode2 flag,
                // whatever the file held.
                if (key.equals(StringDecoder.decode(464))) {
                    val = debugMode2 ? StringDecoder.decode(32) : StringDecoder.decode(34);
                }
                reads.add(key);
                config.append(key);
                config.append(StringDecoder.decode(17));
                config.append(val);
                config.append(StringDecoder.decode(42));
                line = br.readLine();
                val = null;
                key = null;
            }
            br.close();
            br = null;
            line = null;
            // If the file never had the key, it is appended so the flag is always persisted.
            if (!reads.contains(StringDecoder.decode(464))) {
                config.append(StringDecoder.decode(464));
                config.append(StringDecoder.decode(17));
                config.append(debugMode2 ? StringDecoder.decode(32) : StringDecoder.decode(34));
                config.append(StringDecoder.decode(42));
            }
            reads = null;

            // The writer opens with append false, so the file is replaced by the rebuilt text.
            PrintWriter writer = new PrintWriter(new BufferedWriter(new FileWriter(fname, false)));
            // The trim drops the trailing line separator added after the last entry.
            writer.println(config.toString().trim());
            config = null;
            writer.flush();
            writer.close();
            writer = null;

        } catch (Exception ex) {
            logger.error(StringDecoder.decode(4404), ex);
        }
    }

    private static void distributeEntries() {
        // The first two loops fill dialogList, jcList and chartSeries, which the later loops read.
        // Keep this order. Entries need at least two tokens here and three in the later loops, or
        // NoSuchElementException escapes.
        for (int i = 0; i < commodityKeys.size(); i++) {
            String entry = "";
            String key = "";
            if (commodityKeys.elementAt(i) != null) {
                entry = ((String) commodityKeys.elementAt(i)).toString();
                StringTokenizer st = new StringTokenizer(entry, StringDecoder.decode(5391));
                String type = st.nextToken(); //Type of Dataset
                key = st.nextToken(); //Key
                if (StringDecoder.decode(104910).equalsIgnoreCase(type) || StringDecoder.decode(104914).equalsIgnoreCase(type)) {
                    // Entry lists only grow, so calling this twice duplicates entries. The key
                    // lists stay unique through the contains checks.
                    accountList.add(entry);
                    if (!cellValues.contains(key)) {
                        cellValues.add(key);
                    }

                } else if (StringDecoder.decode(20742).equalsIgnoreCase(type)) {
                    dialogList.add(entry);
                    if (!cellRenderers.contains(key)) {
                        cellRenderers.add(key);
                    }
                } else if (StringDecoder.decode(5822).equalsIgnoreCase(type)) {
                    jcList.add(entry);
                    if (!cellEditors.contains(key)) {
                        cellEditors.add(key);
                    }
                }

                if (!seenLabels.contains(key)) {
                    seenLabels.add(key);
                }
            }
        }
        for (int i = 0; i < callSymbols.size(); i++) {
            String entry = "";
            String key = "";
            if (callSymbols.elementAt(i) != null) {
                entry = ((String) callSymbols.elementAt(i)).toString();
                StringTokenizer st = new StringTokenizer(entry, StringDecoder.decode(5391));
                String type = st.nextToken(); //Type of Dataset
                key = st.nextToken(); //Key

                if (StringDecoder.decode(104910).equalsIgnoreCase(type) || StringDecoder.decode(104914).equalsIgnoreCase(type)) {

                    axisLabels.add(entry);
                    if (!columnWidths.contains(key)) {
                        columnWidths.add(key);
                    }
                } else if (StringDecoder.decode(20742).equalsIgnoreCase(type)) {
                    chartSeries.add(entry);
                    if (!optionClasses.contains(key)) {
                        optionClasses.add(key);
                    }
                }

                if (!seenKeys.contains(key)) {
                    seenKeys.add(key);
                }
            }
        }
        for (int i = 0; i < dialogList.size(); i++) {
            String entry = ((String) dialogList.elementAt(i)).toString();
            StringTokenizer st = new StringTokenizer(entry, StringDecoder.decode(5391));
            String type = (String) st.nextElement();
            String key = (String) st.nextElement();
            String value = (String) st.nextElement();

            if (!listNames.contains(key)) {
                listNames.add(key);
            }
        }
        for (int i = 0; i < jcList.size(); i++) {
            String entry = ((String) jcList.elementAt(i)).toString();
            StringTokenizer st = new StringTokenizer(entry, StringDecoder.decode(5391));
            String type = (String) st.nextElement();
            String key = (String) st.nextElement();
            String value = (String) st.nextElement();

            if (!filterRules.contains(key)) {
                filterRules.add(key);
            }
        }
        for (int i = 0; i < chartSeries.size(); i++) {
            String entry = ((String) chartSeries.elementAt(i)).toString();
            StringTokenizer st = new StringTokenizer(entry, StringDecoder.decode(5391));
            String type = (String) st.nextElement();
            String key = (String) st.nextElement();
            String value = (String) st.nextElement();

            if (!pcList.contains(key)) {
                pcList.add(key);
            }
        }

    }

    protected static void loadLimits() {
        String result = "";
        String t = "";
        StringTokenizer st = null;
        String[] labels = { StringDecoder.decode(20756),StringDecoder.decode(20760) };
        for (int i = 0; i < labels.length; i++) {
            result = (String) limitTable.get(labels[i]);
            if (result != null) {
                // Only the text before the first 4402 delimiter is used. That part is then split
                // on the 4400 delimiter.
                st = new StringTokenizer(result, StringDecoder.decode(4402));
                t = st.nextToken();
                st = new StringTokenizer(t, StringDecoder.decode(4400));
                t = null;
                while (st.hasMoreTokens()) {
                    if (StringDecoder.decode(20756).equalsIgnoreCase(labels[i])) {
                        // Values are appended without clearing, so repeated loads accumulate
                        // duplicates.
                        entityIds.add(st.nextToken());
                    } else if (StringDecoder.decode(20760).equalsIgnoreCase(labels[i])) {
                        entityTags.add(st.nextToken());
                    }
                }
            }
        }
        labels = null;
        result = null;
        st = null;
    }

    protected static ArrayList sortDateList(ArrayList unsortedList) {

        Calendar calendar = Calendar.getInstance();
        String dateFormat = StringDecoder.decode(20145);
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        StringTokenizer st = null;
        String month = "";
        String day = "";
        String year = "";
        Vector sortingList = new Vector();
        ArrayList result = new ArrayList();

        Iterator it = unsortedList.iterator();
        while (it.hasNext()) {
            String t = (String) it.next();
            // Entries equal to this marker value are skipped and never reach the result.
            if (!StringDecoder.decode(17524).equals(t)) {
                // Each entry must hold three tokens in the order month, day, year. Fewer throws
                // NoSuchElementException outside the try, which aborts the whole sort.
                st = new StringTokenizer(t, StringDecoder.decode(5391));
                month = st.nextToken();
                day = st.nextToken();
                year = st.nextToken();
                DateFormat df = new SimpleDateFormat(StringDecoder.decode(27359));
                try {
                    // The parts are rebuilt in the order day, month, year for the parse pattern. A
                    // parse failure is logged and the entry skipped, so the result can be shorter
                    // than the input.
                    calendar.setTime(df.parse(day + StringDecoder.decode(2557) + month + StringDecoder.decode(27372) + year));
                    sortingList.addElement(calendar.getTime());
                } catch (Exception ex) {
                    logger.error(StringDecoder.decode(4404), ex);
                }
                t = null;
            }
        }
        Collections.sort(sortingList);
        for (int i = 0; i < sortingList.size(); i++) {
            // Output is the 20145 pattern upper-cased, not the input form, so callers comparing
            // against raw input strings will not match.
            result.add(sdf.format((Date) sortingList.get(i)).toUpperCase());
        }
        calendar = null;
        dateFormat = null;
        st = null;
        sdf = null;
        month = null;
        day = null;
        year = null;
        sortingList = null;
        return result;
    }

    protected static Vector sortDateSet(TreeSet unsortedList) {

        Calendar calendar = Calendar.getInstance();
        String dateFormat = StringDecoder.decode(20145);
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        StringTokenizer st = null;
        String month = "";
        String day = "";
        String year = "";
        Vector sortingList = new Vector();
        Vector result = new Vector();

        Iterator it = unsortedList.iterator();
        while (it.hasNext()) {
            String t = (String) it.next();
            // Same parsing as sortDateList, but without the marker check, and parse failures are
            // only printed rather than logged.
            st = new StringTokenizer(t, StringDecoder.decode(5391));
            month = st.nextToken();
            day = st.nextToken();
            year = st.nextToken();
            DateFormat df = new SimpleDateFormat(StringDecoder.decode(27359));
            try {
                calendar.setTime(df.parse(day + StringDecoder.decode(2557) + month + StringDecoder.decode(27372) + year));
                sortingList.addElement(calendar.getTime());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            t = null;
        }
        Collections.sort(sortingList);
        for (int i = 0; i < sortingList.size(); i++) {
            result.addElement(sdf.format((Date) sortingList.get(i)).toUpperCase());
        }
        calendar = null;
        dateFormat = null;
        st = null;
        sdf = null;
        month = null;
        day = null;
        year = null;
        sortingList = null;
        return result;
    }

    private static void indexStoreDate(String entry) {
        String key = "";
        String set = "";
        String date = "";
        ArrayList dateList = null;
        Vector v = null;
        StringTokenizer st = new StringTokenizer(entry, StringDecoder.decode(5391));
        if (st.hasMoreTokens()) {
            set = st.nextToken();
            key = escapeDollar(st.nextToken());
            date = st.nextToken();
            // The raw date is cut at fixed positions 2 and 5 and rejoined with the same separator
            // that sortDateList splits on. For example, "AABBBCCCC" becomes "AA", "BBB" and "CCCC"
            // joined by that separator. A date shorter than 5 characters throws
            // StringIndexOutOfBoundsException here, and nothing in this method catches it.
            date = date.substring(0, 2) + StringDecoder.decode(5391) + date.substring(2, 5) + StringDecoder.decode(5391) + date.substring(5);
            if (!iconMap.contains(key)) {
                iconMap.addElement(key);
            }

            v = (Vector) storeMap.get(set);
            if (v != null) {
                if (!v.contains(key)) {
                    v.addElement(key);
                }
            } else {
                v = new Vector();
                v.add(key);
            }
            // The put is needed when a new vector was created above. For an existing vector it
            // stores the same reference again.
            storeMap.put(set, v);
            // The date lists are keyed by the set, a separator and the escaped key, not by the key
            // alone. That way the same key under different sets keeps separate dates.
            key = set + StringDecoder.decode(4400) + key;
            dateList = (ArrayList) storeDates.get(key);
            if (dateList != null) {
                if (!dateList.contains(date)) {
                    dateList.add(date);
                }
            } else {
                dateList = new ArrayList();
                dateList.add(date);
            }
            // The whole list is rebuilt through sortDateList on every insert. Entries that fail to
            // parse are dropped, and the kept ones are stored in sortDateList's output format
            // rather than the form built above.
            dateList = sortDateList(dateList);
            storeDates.put(key, dateList);
            dateList = null;
            v = null;
            st = null;
        }
    }

    private static void indexActiveDate(String entry) {
        String key = "";
        String set = "";
        String date = "";

        ArrayList dateList = null;
        Vector v = null;
        StringTokenizer st = new StringTokenizer(entry, StringDecoder.decode(5391));
        if (st.hasMoreTokens()) {
            set = st.nextToken();
            key = escapeDollar(st.nextToken());
            date = st.nextToken();
            // The date is split at fixed positions 2 and 5, as in indexStoreDate. Inputs shorter
            // than 5 characters throw StringIndexOutOfBoundsException here.
            date = date.substring(0, 2) + StringDecoder.decode(5391) + date.substring(2, 5) + StringDecoder.decode(5391) + date.substring(5);
            if (!pendingItems.contains(set)) {
                pendingItems.add(set);
            }

            if (!pendingKeys.contains(key)) {
                pendingKeys.addElement(key);

            }
            v = (Vector) activeStoreMap.get(set);

            if (v != null) {
                if (!v.contains(key)) {
                    v.addElement(key);
                }
            } else {
                v = new Vector();
                v.add(key);
            }
            activeStoreMap.put(set, v);
            key = set + StringDecoder.decode(4400) + key;
            dateList = (ArrayList) activeDates.get(key);
            if (dateList != null) {
                if (!dateList.contains(date)) {
                    dateList.add(date);
                }
            } else {
                dateList = new ArrayList();
                dateList.add(date);
            }

            dateList = sortDateList(dateList);
            activeDates.put(key, dateList);
            dateList = null;
            v = null;
            st = null;
        }
    }

    private static void indexDateKey(String entry) {
        String key = "";
        String set = "";
        String date = "";
        ArrayList dateList = null;
        Vector v = null;
        StringTokenizer st = new StringTokenizer(entry, StringDecoder.decode(5391));
        if (st.hasMoreTokens()) {
            set = st.nextToken();
            key = escapeDollar(st.nextToken());
            date = st.nextToken();
            if (!keyList.contains(key)) {
                keyList.addElement(key);
            }

            v = (Vector) storeKeyMap.get(set);

            if (v != null) {
                if (!v.contains(key)) {
                    v.addElement(key);
                }
            } else {
                v = new Vector();
                v.add(key);
            }
            storeKeyMap.put(set, v);

            key = set + StringDecoder.decode(4400) + key;
            dateList = (ArrayList) indexDates.get(key);
            if (dateList != null) {
                if (!dateList.contains(date)) {
                    dateList.add(date);
                }
            } else {
                dateList = new ArrayList();
                dateList.add(date);
            }
            // Unlike the other two indexers, the date is kept exactly as tokenized and the list is
            // sorted in place with DateComprator1.
            Collections.sort(dateList, new DateComprator1());
            indexDates.put(key, dateList);

            // sortedKeys is a TreeSet, so a date seen under several sets or keys is stored once.
            sortedKeys.add(date);
            dateList = null;
            v = null;
            st = null;
        }
    }
    /**
     * Loads the address and port number of the server.
     */

    protected static void loadServerInfo() {
        try {
            String s = conInteractive.sendCommand(StringDecoder.decode(113752));

            // For either of these responses, hostName and portNumber keep their current values.
            if (s.equals(StringDecoder.decode(11074))) {
                StringDecoder.decode(2541);
            } else if (s.startsWith(StringDecoder.decode(7322))) {
                StringDecoder.decode(2541);
            } else {
                // The response is split at the first delimiter. The host is the text before it,
                // and the port is read starting 3 characters after the delimiter's start.
                hostName = s.trim().substring(0, s.indexOf(StringDecoder.decode(113758)));
                // hostName is already assigned when the port is parsed. A port that fails to parse
                // leaves the new host with the old portNumber.
                portNumber = Integer.parseInt(s.trim().substring(s.indexOf(StringDecoder.decode(113758)) + 3));
            }
            s = null;
        } catch (Exception ex) {
             logger.error(StringDecoder.decode(4404), ex);
        }
    }

	/**
	 * Rebuilds dividendTable from scratch, so it holds only the orders in vecOS, keyed by order
	 * number; a repeated order number keeps the later line. A line with too few tokens throws from
	 * nextToken and stops the load with the table partly filled.
	 */
	protected static void loadOrders(Vector vecOS, String symbol) {
		dividendTable.clear();
		Object obj = null;
		for (int i = 0; i < vecOS.size(); i++) {
			String line = (String) vecOS.elementAt(i);
			StringTokenizer st = new StringTokenizer(line, StringDecoder.decode(4400));

			// Tokens are read strictly by position, so inserting or dropping a nextToken call
			// shifts every field after it.
			packetOutstandingOrder y = new packetOutstandingOrder();
			y.exchange = st.nextToken().trim();
			y.orderNumber = st.nextToken().trim();
			y.securityId = st.nextToken().trim();
			String xx = st.nextToken().trim();
			String price = st.nextToken().trim();
			String t = st.nextToken().trim();

			if (t.equals(StringDecoder.decode(4894))) {
				y.isBuy = true;
			} else {
				y.isBuy = false;
			}
			String temp = st.nextToken().trim();
			y.seriesCode = st.nextToken().trim();
			String temp1 = st.nextToken().trim();
			y.pendingQuantity = st.nextToken().trim();
			y.filledQty = st.nextToken().trim();
			y.validity = st.nextToken().toUpperCase();
			y.status = st.nextToken().trim();
			y.entryTime = st.nextToken().trim();
			y.remarks = st.nextToken().trim();
			st.nextToken().trim();

			String orderqty = st.nextToken();
			st.nextToken();
			String acc = st.nextToken();

			// For this one order-type code the last character of the account is split off, e.g.
			// "AB12X" gives account "AB12" and suffix "X".
			if (!acc.equals(StringDecoder.decode(2551)) && xx.equalsIgnoreCase
							(StringDecoder.decode(-9631))) {
				y.clientId = acc.substring(0, acc.length() - 1);
				y.accountSuffix = acc.substring(acc.length() - 1);
			} else if (!acc.equals(StringDecoder.decode(2551))) {
				y.clientId = acc;
			} else {
				y.clientId = StringDecoder.decode(2551);
			}

			// An empty or non-numeric quantity becomes 0 instead of failing the whole load.
			try {
				if (orderqty == null || orderqty.equals(""))
					y.orderQuantity = 0;
				else
					y.orderQuantity = Integer.parseInt(orderqty);
			} catch (Exception e) {
				y.orderQuantity = 0;
			}		
			y.symbol = symbol;
			// Prices arrive scaled by 100000, e.g. "12345000" becomes "123.45". A non-numeric
			// trigger price throws and is not caught here.
			y.triggerPrice = String.valueOf(Double.parseDouble(temp) / 100000);
			if (xx .equalsIgnoreCase(StringDecoder.decode(7291))) {
				y.requestType = StringDecoder.decode(5462);
			} else if (xx .equalsIgnoreCase(StringDecoder.decode(5447))) {
				y.requestType = StringDecoder.decode(5362);
			} else if (xx .equalsIgnoreCase(StringDecoder.decode(5450))) {
				y.requestType = StringDecoder.decode(5368);
			} else {
				y.requestType = StringDecoder.decode(5453);
			}

			if (price.equals(StringDecoder.decode(5436))) {
				y.price = StringDecoder.decode(5419);
			} else {
				y.price = String.valueOf(Double.parseDouble(price) / 100000);
			}

			if (temp1.equals(StringDecoder.decode(30))) {
				y.disclosedQuantity = StringDecoder.decode(5419);
			} else {
				y.disclosedQuantity = temp1;
			}
			
			// Orders in these statuses can be neither modified nor cancelled; the second branch
			// allows cancel only, for one status prefix combined with one order type.
			if (y.status.equalsIgnoreCase(StringDecoder.decode(20283)) ||					
					y.status.equalsIgnoreCase(StringDecoder.decode(20267)) ||
					y.status.equalsIgnoreCase(StringDecoder.decode(20252)) ||					
					y.status.equals(StringDecoder.decode(4839)) ||
					y.status.equals(StringDecoder.decode(26723))) {
				y.modifiable = false;
				y.cancellable = false;
			} else if (y.status.startsWith(StringDecoder.decode(26725)) && y.requestType.equalsIgnoreCase(StringDecoder.decode(5368))) {
				y.modifiable = false;
				y.cancellable = true;
			} else {
				y.modifiable = true;
				y.cancellable = true;
			}
			
			// Only stored after every field is set, so a failure above leaves this order out.
			dividendTable.put(y.orderNumber, y);
		}
	}

	/**
	 * Fields are appended in a fixed order, each followed by the same delimiter, so the receiver
	 * parses them by position.
	 */
	protected static void refreshSession() {
		StringBuffer sb = new StringBuffer();

		sb.append(sessionToken);
		sb.append(StringDecoder.decode(4400));

		sb.append(buildSystemFingerprint());
		sb.append(StringDecoder.decode(4400));

		sb.append(baseDir);
		sb.append(StringDecoder.decode(4400));

		// Width is always sizeLimit; height falls back to 768 when screenSize is null, since the
		// exception is swallowed.
		int width = sizeLimit;
		int height = 768;
		try {
			width = sizeLimit;
			height = new Double(screenSize.getHeight()).intValue();
		} catch (Exception e) {}

		sb.append(String.valueOf(width + StringDecoder.decode(4865) + height));
		sb.append(StringDecoder.decode(4400));

		File file = new File(baseDir2 + StringDecoder.decode(85435));

		// A missing file, a failed read or an absent property all append the same default flag.
		if (file.exists()) {
			Properties properties = new Properties();
			try {
				FileInputStream fileinputstream = new FileInputStream(file);
				properties.load(fileinputstream);
				fileinputstream.close();
				String userType = properties.getProperty(StringDecoder.decode(85456)).trim();

				if (userType.equalsIgnoreCase(StringDecoder.decode(32))) {
					sb.append(StringDecoder.decode(34));
				} else {
					sb.append(StringDecoder.decode(-28065));
				}

				fileinputstream = null;
				properties = null;
			} catch (Exception e) {
				sb.append(StringDecoder.decode(34));
				logger.error(StringDecoder.decode(4404), e);
			}
		} else {
			sb.append(StringDecoder.decode(34));
		}
		sb.append(StringDecoder.decode(4400));

		String response = conInteractive.sendCommand(StringDecoder.decode(212528) + sb.toString());

		// The first token of the reply is dropped and the second kept; a reply with fewer than two
		// tokens throws.
		StringTokenizer st = new StringTokenizer(response, StringDecoder.decode(4402));
		st.nextToken();
		sessionToken2 = st.nextToken();
	}

	/**
	 * Each helper below also refreshes the static fields it reads, so the payload reflects the
	 * current host.
	 */
	protected static void sendDiagnostics(){
		StringBuffer payload = new StringBuffer();
		payload.append(sessionToken);
		payload.append(StringDecoder.decode(4400));

		payload.append(readHostAddress());
		payload.append(StringDecoder.decode(4400));

		payload.append(buildSystemInfo());
		payload.append(StringDecoder.decode(4400));

		payload.append(buildHostKey());
		payload.append(StringDecoder.decode(4400));
		
		conInteractive.sendCommand(StringDecoder.decode(143705) + payload.toString());
	}
	
	protected static void resolveHostName() {
		try{
			localHostName = InetAddress.getLocalHost().getHostName();
		}
		catch(UnknownHostException e) {
			logger.error(StringDecoder.decode(4404), e);
		}
	}
	
	/**
	 * Picks a command by the os.name property; on the first branch the first output line is
	 * skipped. If neither branch matches, process stays null and waitFor throws, which is logged,
	 * and machineId keeps whatever it held before.
	 */
	private static String readSerialNumber() {

		String nix = System.getProperty(StringDecoder.decode(-16199)).toLowerCase();
		Process process=null;
		try {
			if (nix.contains(StringDecoder.decode(9100))) {
			    process = Runtime.getRuntime().exec(StringDecoder.decode(143779));
			    BufferedReader reader=new BufferedReader(new InputStreamReader(process.getInputStream()));
			    
			    reader.readLine();
			    machineId= reader.readLine().trim();
			    reader.close();
			} 
			else if (nix.contains(StringDecoder.decode(143809)))
			{
			    process = Runtime.getRuntime().exec(StringDecoder.decode(143813));
			
			    BufferedReader reader= new BufferedReader(new InputStreamReader(process.getInputStream()));
			    machineId = reader.readLine().trim();			    
			    reader.close();
			}
			
			process.waitFor();	
		}
		catch(Exception e) {
			logger.error(StringDecoder.decode(4404), e);
		}
		
		return machineId;
	}

	private static void readUserProperty() {
		noticeText = System.getProperty(StringDecoder.decode(4415));
	}
	
	/**
	 * clientId is left unchanged when no interface or hardware address is found, so buildHostKey
	 * may reuse an earlier value or null.
	 */
	private static void readMacAddress() {
		try {
			InetAddress ip = InetAddress.getLocalHost();			
			NetworkInterface network = NetworkInterface.getByInetAddress(ip);			
			if (network !=null) {
				byte[] mac = network.getHardwareAddress(); 
			
				if (mac !=null){
					StringBuilder sb = new StringBuilder();
					for (int i = 0; i < mac.length; i++) {
						// Each byte is formatted and joined with a separator between bytes, none
						// after the last.
						sb.append(String.format(StringDecoder.decode(143712), mac[i]));
						if (i < mac.length - 1) {
							sb.append(StringDecoder.decode(5391));
		                }
					}
					clientId = sb.toString();
				}
				else {
					logger.error(StringDecoder.decode(143717));					
				}
			}
			else {
				logger.error(StringDecoder.decode(143743));				
			}
		}
		catch (UnknownHostException e) {
			logger.error(StringDecoder.decode(4404), e);
		}
		catch(SocketException e) {
			logger.error(StringDecoder.decode(4404), e);	
		}			
	}
	
	/**
	 * On failure the previous hostAddress, possibly null, is returned.
	 */
	private static String readHostAddress() {
		try { 
			addAllText = InetAddress.getLocalHost().getHostAddress();	
		}
		catch(UnknownHostException e) {
			logger.error(StringDecoder.decode(4404), e);
		}
		
		return addAllText;
	}
	
	/**
	 * These calls must run first; the text below reads the static fields they set.
	 */
	private static String buildSystemInfo(){
		resolveHostName();
		readSerialNumber();
		readOsName();
		readUserProperty();

		StringBuffer sb = new StringBuffer();
		sb.append(StringDecoder.decode(143772));
		sb.append(baseDir);
		sb.append(StringDecoder.decode(-28392));
		// fall back to the host name when no serial number could be read
		if(machineId != null && !machineId.isEmpty()){			
			sb.append(machineId);
		}
		else{
			sb.append(localHostName);
		}
		sb.append(StringDecoder.decode(143777));
			
		sb.append(osName);
			
		sb.append(StringDecoder.decode( 2557) + noticeText);
		sb.append(StringDecoder.decode( 8747));	
		fileLabel = sb.toString();

		return fileLabel;
	}

	private static void readOsName(){
		osName = System.getProperty(StringDecoder.decode(-16199));
	}	
	
	/**
	 * String concatenation turns a null clientId or sessionToken into "null" within the key.
	 */
	private static String buildHostKey(){
		readMacAddress();
		hostKey = clientId + StringDecoder.decode(5391) + sessionToken;
		return hostKey;
	}
	
	
	/**
	 * A missing property is appended as "null". The last property has no trailing delimiter,
	 * unlike the fields before it.
	 */
	protected static String buildSystemFingerprint() {

		StringBuffer sb = new StringBuffer(10);
		java.util.Properties props = System.getProperties();

		String[] list = {
			StringDecoder.decode(-16199) ,					//Property names
			StringDecoder.decode(212535) ,
			StringDecoder.decode(212546) ,
			StringDecoder.decode(212559) ,
		};

		for ( int i = 0; i < list.length ; i++) {
			sb.append(props.getProperty(list[i]));
			sb.append(StringDecoder.decode(4400));
		}

		Runtime runtime = Runtime.getRuntime();
		sb.append(runtime.maxMemory()); //maximum memory
		sb.append(StringDecoder.decode(4400));
		sb.append(runtime.totalMemory()); //memory allocated
		sb.append(StringDecoder.decode(4400));
		sb.append(runtime.freeMemory()); //free memory
		sb.append(StringDecoder.decode(4400));
		sb.append(runtime.availableProcessors());
		sb.append(StringDecoder.decode(4400));

		sb.append(StringDecoder.decode(22741));
		sb.append(StringDecoder.decode(4400));
		sb.append(props.getProperty(StringDecoder.decode(212580) ));
		
		return sb.toString();
	}

	public static void showSpreadDialog(String str, String symbol) {
		final JDialog spdDialog = new JDialog(parentFrame, str, true);

		String leg1 = null,  leg2 = null;
		Vector vt = new Vector(3);
		vt.add(StringDecoder.decode(2351));
		vt.add(StringDecoder.decode(4837));
		vt.add(StringDecoder.decode(4849));
		// aliasMap maps a display name to the spread key; without an alias the name itself is
		// used.
		String key = (String) aliasMap.get(str);

		if (key == null) {
			key = str;
		}

		if (!key.equalsIgnoreCase(StringDecoder.decode(4907))) {
			packetFnOSpread record = (packetFnOSpread) fnoSpreads.get(key); //Spreads
			// With no matching spread both legs stay null and the table shows empty cells.
			if (record != null) {
				leg1 = record.series + StringDecoder.decode(5391) + record.strike;
				leg2 = record.series + StringDecoder.decode(5391) + record.exchange;
			}
		}
		Vector data = new Vector(3); //Leg part
		if (symbol.equalsIgnoreCase(StringDecoder.decode(5353))) {	   
			Vector abc =  new Vector(3);
			abc.add(StringDecoder.decode(20629));
			abc.add(leg1);
			abc.add(StringDecoder.decode(5357));
			Vector xyz =  new Vector(3);
			xyz.add(StringDecoder.decode(20634));
			xyz.add(leg2);
			xyz.add(symbol);
			data.add(abc);
			data.add(xyz);
		} else {
			Vector abc =  new Vector(3);
			abc.add(StringDecoder.decode(20629));
			abc.add(leg1);
			abc.add(StringDecoder.decode(5353));
			Vector xyz =  new Vector(3);
			xyz.add(StringDecoder.decode(20634));
			xyz.add(leg2);
			xyz.add(symbol);
			data.add(abc);
			data.add(xyz);
		}

		//Table Data
		Object[][] tableData = new Object[data.size()][3];
		for (int i = 0; i < data.size(); i++) {
			for (int count = 0; count < 3; count++) {
				tableData[i][count] = ((Vector) data.get(i)).get(count);
			}
		}

		class fnoKeyPressed extends KeyAdapter {

			public void keyPressed(KeyEvent e) {
				switch (e.getKeyCode()) {
					case KeyEvent.VK_ESCAPE:
						spdDialog.dispose();
						break;
				}
			}
		}
		final fnoKeyPressed kp = new fnoKeyPressed();

		//Create table
		final JTable table = new JTable(tableData, vt.toArray()) {

			//Table Cells Color
			public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
				Component c = super.prepareRenderer(renderer, row, column);
				((JComponent) c).setBackground(Color.WHITE);

				// Row colour depends on the third column, so every row must have a non-null value
				// there.
				if (getValueAt(row, 2).toString().equalsIgnoreCase(StringDecoder.decode(5842))) {

					c.setForeground(Color.blue);
				} else {
					c.setForeground(Color.red);
				}
				c.addKeyListener(kp);
				return c;
			}

			public boolean isCellEditable(int rowIndex, int vColIndex) {
				return false;
			}
		};
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		new TableColumnAdjuster(table).adjustColumns();
		table.repaint();
		table.addKeyListener(kp);
		spdDialog.getContentPane().add(table, StringDecoder.decode(9523));

		//Set Table Border
		table.setBorder(BorderFactory.createLineBorder(Color.GRAY, 1));
		spdDialog.addKeyListener(kp);
		// This frame is never shown; it is packed only to read window decoration insets for the
		// height below.
		JFrame frame = new JFrame(StringDecoder.decode(20639) );
		//Hide maximize button
		frame.setResizable(false);
		frame.pack();
		Insets insets = frame.getInsets();
		Object obj = null;

		//Dialog Size
		spdDialog.setSize(400, table.getRowHeight() * table.getRowCount() + insets.top + insets.bottom);

		//Hide maximize button
		spdDialog.setResizable(false);
		spdDialog.setLocationRelativeTo(parentFrame);
		// The dialog is modal, so this call blocks until it is disposed, e.g. by Escape.
		spdDialog.setVisible(true);
		spdDialog.validate();
		spdDialog.repaint();

	}
	/**
	 * The warning is checked both on focus and on each key press, so it appears even if Caps Lock
	 * was toggled before the field got focus.
	 */
	static void attachCapsLockWarning(JTextField password, final JLabel capsLocklabel) {
		final Border border = BorderFactory.createLineBorder(Color.blue);
		capsLocklabel.setPreferredSize(new Dimension(90, 15));

		password.addFocusListener(new FocusListener() {

			public void focusLost(FocusEvent e) {
				capsLocklabel.setText("");
				capsLocklabel.setBorder(null);
			}

			public void focusGained(FocusEvent e) {
				if (Toolkit.getDefaultToolkit().getLockingKeyState(KeyEvent.VK_CAPS_LOCK)) {
					capsLocklabel.setText(StringDecoder.decode(200749));
					capsLocklabel.setBorder(border);
				} else {
					capsLocklabel.setText("");
					capsLocklabel.setBorder(null);
				}
			}
		});

		password.addKeyListener(new KeyListener() {

			public void keyTyped(KeyEvent e) {
			}

			public void keyReleased(KeyEvent e) {
			}

			public void keyPressed(KeyEvent e) {
				if (Toolkit.getDefaultToolkit().getLockingKeyState(KeyEvent.VK_CAPS_LOCK)) {
					capsLocklabel.setText(StringDecoder.decode(200749));
					capsLocklabel.setBorder(border);
				} else {
					capsLocklabel.setText("");
					capsLocklabel.setBorder(null);
				}
			}
		});
	}

	/**
	 * replaceAll treats each first argument as a regular expression, and the replacements run in
	 * sequence, so a later pattern also sees text produced by an earlier one. A null str throws.
	 */
	public static String sanitizeText(String str) {

		return str
				.replaceAll(StringDecoder.decode(4905), StringDecoder.decode(187751))
				.replaceAll(StringDecoder.decode(187755), StringDecoder.decode(187758))
				.replaceAll(StringDecoder.decode(187762), StringDecoder.decode(187765))
				.replaceAll(StringDecoder.decode(187769), StringDecoder.decode(187772) )
				.replaceAll(StringDecoder.decode(187776), StringDecoder.decode(187779))
				.replaceAll(StringDecoder.decode(26009), StringDecoder.decode(187783) )
				.replaceAll(StringDecoder.decode(187787), StringDecoder.decode(187792) )
				.replaceAll(StringDecoder.decode(187796), StringDecoder.decode(187801) )
				.replaceAll(StringDecoder.decode(187805), StringDecoder.decode(187811))
				.replaceAll(StringDecoder.decode(187816), StringDecoder.decode(112715))
				.replaceAll(StringDecoder.decode(187819), StringDecoder.decode(187825))
				.replaceAll(StringDecoder.decode(187830), StringDecoder.decode(187836))
				;
	}

	/**
	 * Returns the first key whose value matches ignoring case; HashMap order is unspecified, so
	 * with duplicate values any matching key may be returned. Values must be Strings.
	 */
	protected static String findKeyByValue(HashMap map, String value) {
		Set set = map.entrySet();
		Iterator iter = set.iterator();

		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			if (((String) entry.getValue()).equalsIgnoreCase(value)) {
				return (String) entry.getKey();
			}
		}
		return null;
	}

	/**
	 * Only a reply with the expected prefix is shown; the first two characters are cut off before
	 * display.
	 */
	static void showServerMessage(String msg) {
		String response = conInteractive.sendCommand(StringDecoder.decode(161837) + sessionToken + StringDecoder.decode(4400) + msg);
		int rc;
		if ( response .startsWith ( StringDecoder.decode(4898) ) ) {
			parentFrame.mtAcceptance.dispose();
			rc = JOptionPane.showConfirmDialog(parentFrame, response.substring( 2 ), "", JOptionPane.OK_CANCEL_OPTION);
			if(rc==JOptionPane.OK_OPTION){
				
			}
		}		
	}

	/**
	 * Returns a JOptionPane result: 0 (yes) is returned at once for one specific input without
	 * showing anything, 1 for no, -1 if the dialog is closed.
	 */
	protected static int confirmSurveillance( String str )
	{
		if ( str .equalsIgnoreCase ( StringDecoder.decode(17524) ) )
			return 0;
		String text = "<html>\n"
					+ "  <body>\n"
					+  "    <div style =\" margin :0px ; padding-left:7px; font-size:8px; \">Security is under Surveillance Measure, would you like to continue?</div><br>"
					+ "    <div style=\"     font-size: clamp(1rem,10vmin,6rem);\n"
					+ "    line-height: 10px;\n"
					+ "    padding: -5px 5px;width:90%\">\n"
					+ "      \n"
					+ wrapSymbol( str )
					+ StringDecoder.decode(17529)
					+ StringDecoder.decode(17541)
					+ StringDecoder.decode(7585);

			JLabel redLabel = new JLabel( text );
			redLabel.setVerticalAlignment ( SwingConstants.TOP );
			redLabel.setHorizontalAlignment ( SwingConstants.LEFT );
			redLabel.setFont ( new Font ( StringDecoder.decode(2199) , Font.BOLD , 10 ) );
			redLabel.setBounds ( 0, 10, 450, 250 );

			JScrollPane   pane = new JScrollPane();
			pane.setBackground( new Color( 255, 255, 255 ) );
			pane.setSize( new Dimension( 450, 250 ) );
			pane.setLayout( null );
			pane.setHorizontalScrollBarPolicy( JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS );
			pane.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_ALWAYS );
			pane.add( redLabel );
		    // Text over 100 characters gets a taller dialog.
		    if ( str .length () > 100 )
				UIManager.put( StringDecoder.decode(17552) , new Dimension( 450, 250  ));
	
			else {
				UIManager.put( StringDecoder.decode(17552) ,new Dimension( 450, 200  ) );
			}

			// These UIManager keys are global and affect every later option pane.
			UIManager.put( StringDecoder.decode(17575) ,new ColorUIResource ( Color.red ) );
			int rc = JOptionPane.showConfirmDialog( null, pane , StringDecoder.decode(17589) , JOptionPane.YES_NO_OPTION , JOptionPane.PLAIN_MESSAGE );	
			// Resets the size key so later option panes are not forced to this size.
			UIManager.put( StringDecoder.decode(17552) , new Dimension( 0, 0 ) );
			return rc;
			
		}

		/**
		 * Wraps the text in markup unless it already contains the marker, so text that is already
		 * wrapped is not wrapped twice.
		 */
		private static String wrapSymbol( String str )
		{

			if ( !str .contains (StringDecoder.decode(17597) ) )
				return StringDecoder.decode(17602) + str + StringDecoder.decode(17611);
			else
				return str ;
		
		}

	     
	    public static void  readXmlFile(String xmlPath) {		 
	       NodeList nodeList =null;		    
		   		
		    try {   		 	 
		    	 URL url = new URL(xmlPath);
		    	 URLConnection conn = url.openConnection();        
			     DataInputStream dis = new DataInputStream(conn.getInputStream());  
			     DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			     // keep the remote document from pulling in external entities
			     factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			     factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			     factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			     DocumentBuilder builder = factory.newDocumentBuilder();
			     InputSource inputSource = new InputSource(dis);	           		    	
				 Document  document = builder.parse(inputSource);
				 dis.close();
				 document.getDocumentElement().normalize();
				 
				 nodeList = document.getElementsByTagName("jarurl");
		         Node node = nodeList.item(0); 		     	 
		     	 if (node.getNodeType() == Node.ELEMENT_NODE) {
		                  Element element = (Element)node;                               
		                  NodeList nlList= element.getElementsByTagName("desktradeurl");				                                         
		             		 Element nElement = (Element)nlList.item(0);         
		                   jarfileURL = nElement.getChildNodes().item(0).getNodeValue();                        
		             }				                        	 
		         
		             nodeList = document.getElementsByTagName("jarsize");
			         node = nodeList.item(0); 		     	 
			     	 if (node.getNodeType() == Node.ELEMENT_NODE) {
			                  Element element = (Element)node;                               
			                  NodeList nlList= element.getElementsByTagName("desktradesize");				                                         
			                  Element nElement = (Element)nlList.item(0);         
			                  ifileSize = Integer.parseInt(nElement.getChildNodes().item(0).getNodeValue());  		                          
			             }				                        	    		         
		             
			             nodeList = document.getElementsByTagName("imagesleeptime");
				         node = nodeList.item(0); 		     	 
				     	 if (node.getNodeType() == Node.ELEMENT_NODE) {
				                  Element element = (Element)node;                               
				                  NodeList nlList= element.getElementsByTagName("imgsleeptime");				                                         
				                  Element nElement = (Element)nlList.item(0);         
				                  imgsleeptime = Long.parseLong(nElement.getChildNodes().item(0).getNodeValue());  		                          
				             }			                        	  
		             
				             nodeList = document.getElementsByTagName("progreessleeptime");
					         node = nodeList.item(0); 		     	 
					     	 if (node.getNodeType() == Node.ELEMENT_NODE) {
					                  Element element = (Element)node;                               
					                  NodeList nlList= element.getElementsByTagName("psleeptime");				                                         
					                  Element nElement = (Element)nlList.item(0);         
					                  psleeptime = Long.parseLong(nElement.getChildNodes().item(0).getNodeValue());  		                          
					             }			                        	 
					     
				             
				             nodeList = document.getElementsByTagName("newfeaturefileurl");
					         node = nodeList.item(0); 		     	 
					     	 if (node.getNodeType() == Node.ELEMENT_NODE) {
					                  Element element = (Element)node;                               
					                  NodeList nlList= element.getElementsByTagName("jspurl");				                                         
					                  Element nElement = (Element)nlList.item(0);         
					                  newFeatureFileURL = nElement.getChildNodes().item(0).getNodeValue();  		                          
					             }
		                        	 		                        	
		                        	 
		         nodeList = document.getElementsByTagName("imageurl");
		         nodeReadData(nodeList.item(0));
		         node=null;
			     
		    }catch (Exception e) {
		        JOptionPane.showMessageDialog(null,"The requested file not found. Please  try  again  later.111"+nodeList);  
			    e.printStackTrace();
			    System.exit(0);
			    }  	    
	    	}     
	     
	     private static void nodeReadData(Node node){
	    		NodeList nodeList = null;
	    		Node localNode=null;
	    		Element element=null;
	    		NodeList nList=null;
	    		Element nElement=null;
	    		String nodeValue=null;    		
		    	element = (Element)node;
		        nodeList = element.getElementsByTagName("image");
		        int iNodeLength = nodeList.getLength();	        
		       for(int i=0 ; i < iNodeLength ; i++){
		    	      localNode = nodeList.item(i);
			          if(localNode.getNodeType() == Node.ELEMENT_NODE){
		        	  			                               
		        	            nList= ((Element)localNode).getElementsByTagName("url");
		            		    nElement = (Element)nList.item(0);		                        
		                        nodeValue = nElement.getChildNodes().item(0).getNodeValue().trim();       
		                        vImageMoveLink.add(nodeValue);		                        
		                        		  localNode=null;
		                }
		       }		       
	    	}
}
