package core;

import text.StringDecoder;

import com.zaldavia.util.loggers.HTMLLayout;
import com.zaldavia.util.loggers.Logger;
import com.zaldavia.util.loggers.WriterAppender;

import java.awt.Color;
import java.awt.Dimension;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Holds client-wide state as static fields shared by every caller; nothing here is per instance.
 * Loading the class runs the static block below once, which fills the lists.
 */
public class SDataStore {

	public static String clientId = null;
	public static String addValue = null;
	protected static boolean enabled = true;
	protected static conBcast broadcaster = new conBcast();
	protected static String lastError = null;
	protected static String closeValue = "";
	protected static HashMap counts = new HashMap();
	//implies map will be shared by multiple threads
	protected static Map existsMap = Collections.synchronizedMap(new LinkedHashMap());
	/**
	 * Ends with the platform separator so file names can be appended directly; dataDirName decodes
	 * the same id without the separator.
	 */
	protected static String dataPath2 = StringDecoder.decode(
	        2349)+File.separatorChar;
	protected static Set imageSet = new LinkedHashSet();
	protected static Vector pendingSubscriptions = new Vector();
	protected static Vector closedSubscriptions = new Vector();
	protected static Vector settingsList = new Vector();
	protected static Vector taskList = new Vector();
	protected static Vector heartbeatList = new Vector();
	protected static ThreadPool_DHT threadPool;
	protected static Queue queue = new QImpl();
	protected static boolean running = true;
	protected static QReaderBcastThread reader = new QReaderBcastThread();
	protected static int minWait = 10;
	protected static int maxWait = 50;
	protected static int waitCount = 0;
	protected static Vector pendingTasks = new Vector();
	protected static boolean resourceLoaded = false;
	private static boolean rowCountFlag = false;
	protected static Vector branchCodes = new Vector();
	protected static Vector branchNames = new Vector();
	protected static Vector serverList = new Vector();
	protected static Vector symbolList = new Vector();
	protected static boolean rowHeightFlag = false;
	static protected int timeoutSeconds2 = 10;
	static protected Color darkGrey = new Color(142, 142, 142);
	static protected Color lightGrey = new Color(206, 207, 206);
	static protected Color paleGrey = new Color(231, 228, 231);
	static protected Color offWhite = new Color(234, 234, 234);
	static protected Color lightBlue = new Color(163, 163, 209);
	static protected Color mauve = new Color(229, 213, 222);
	static protected int maxFileSize = 1024;
	static protected int pageSize = 25;
	static protected int runtimeLimit = 10;
	static protected int screenLimit = 10;
	static protected int maxRows = 5;
	static protected int delayMillis = 2000;
	static protected int intervalSeconds = 1;
	static protected Hashtable settingsTable = new Hashtable();
	/** Logger and it's components  . */
	static public Logger logger = null;
	protected static HTMLLayout htmlLayout = null;
	protected static FileOutputStream logStream = null;
	protected static WriterAppender logAppender = null;
	private static SimpleDateFormat dateFormat = new SimpleDateFormat(
	        StringDecoder.decode(2386));
	static public boolean debugEnabled = false;
	static public String defaultValue = StringDecoder.decode(
	        34);
	static public long lastTokenTime = 0;
	static protected String widthValue = null;
	static public int yearCount = 30;
	protected static String textA = "";
	protected static String sessionToken2 = "";
	protected static Vector savedItems = new Vector();
	protected static Vector cachedItems = new Vector();
	protected static Vector bufferedItems = new Vector();
	protected static Vector displayItems = new Vector();
	protected static int primaryLimit = 30;
	protected static int secondaryLimit = 30;
	protected static String[] tokens;
	protected static Vector extraItems = new Vector();
	protected static ArrayList elementList = new ArrayList();
	protected static ArrayList tokenList = new ArrayList();
	protected static Hashtable primaryTable = new Hashtable();
	protected static Hashtable secondaryTable = new Hashtable();
	protected static Vector heldItems = new Vector();
	protected static Vector keptItems = new Vector();
	protected static Vector nextList = new Vector();
	protected static Vector indexList = new Vector();
	protected static ArrayList initList = new ArrayList();
	protected static ArrayList insertList = new ArrayList();
	protected static String statusText = null;
	protected static boolean readyFlag = false;
	protected static boolean loadedFlag = false;
	protected static SplashScreen splash = null;
	protected static ForeignMarket foreignMarket = null;
	protected static Vector queuedItems = new Vector();
	protected static String messageText = "";
	protected static String titleText = "";
	protected static String footerText = "";
	protected static int stepValue = 1;
	static public Dimension screenSize;
	protected static String labelText = StringDecoder.decode(
	        2397);
	protected static String captionText = StringDecoder.decode(
	        2453);
	protected static String infoText = "";
	protected static boolean visibleFlag = false;
	protected static String prefixText = StringDecoder.decode(
	        647);
	protected static Vector bufferList = new Vector();
	static protected boolean debugMode2 = false;
	protected static boolean updatedFlag = false;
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
	static public String remoteText = "";
	static protected String localText = "";
	static protected String targetText = "";
	static protected Hashtable serverTable = new Hashtable();
	static protected int batchLimit = 50;
	static protected int bufferLimit = 50;
	static protected int portNumber = 50;
	static protected String dataDirName = StringDecoder.decode(
	        2349);
	static protected Color darkGreen = new Color(65, 108, 77);
	static protected Color whiteOnDarkGreen = new Color(255, 255, 255);
	static protected Color mediumGreen = new Color(100, 185, 122);
	static protected Color whiteOnMediumGreen = new Color(255, 255, 255);
	static protected Color green = new Color(85, 158, 110);
	static protected Color whiteOnGreen = new Color(255, 255, 255);
	static protected Color paleYellow = new Color(236, 255, 150);
	static protected Color blackOnPaleYellow = new Color(0, 0, 0);
	static public String firstLabel = StringDecoder.decode(
	        2551);
	static public String secondLabel = StringDecoder.decode(
	        2551);
	static public boolean firstToggle = false;
	static public boolean secondToggle = false;
	static public int delayLimit = 500;
	static public String modeText = StringDecoder.decode(
	        2554);
	static public boolean thirdToggle = true;
	static public boolean fourthToggle = true;
	static public boolean fifthToggle = true;
	static protected int proxyPort = 500;
	static protected boolean pendingFlag = false;
	static protected Hashtable requestTable = new Hashtable();
	static protected Hashtable priceMap = new Hashtable();
	static protected Hashtable cacheTable = new Hashtable(50);
	static protected Vector requestItems = new Vector();
	static protected Vector responseItems = new Vector();
	static protected boolean requestFlag = false;
	static protected boolean responseFlag = false;
	static protected String noteText = "";
	static protected boolean noteFlag = false;
	static protected String firstCode = StringDecoder.decode(
	        2557);
	static protected String secondCode = StringDecoder.decode(
	        2557);
	static protected String thirdCode = StringDecoder.decode(
	        2557);
	static public int sizeLimit = 1024;
	static protected String authorityLetterHtml = "<HTML><BODY text=black bgColor=white><TABLE cellSpacing=0 cellPadding=2 width=% align=center border=0><TBODY><TR><TD vAlign=center align=left bgColor=white><P><FONT face='Verdana, Arial, Helvetica, sans-serif' size=2><B><CENTER><U>AUTHORITY LETTER FOR MAINTAINING RUNNING ACCOUNT</U></CENTER></B></FONT></P><P><FONT face='Arial, Helvetica, sans-serif' size=2>Please refer to the trading account opened with you, in my/our name for the purposes of dealing in Capital Markets <BR>(CM), Futures & Options (F&O), Currency Derivatives Segments on the stock exchange(s).<BR><BR>With reference to the same, I/we confirm that I/we am/are desirous of regularly dealing in CM, F&O and Currency <BR>Derivatives Segments on the stock exchange(s) and request you to maintain a running account for funds and <BR>securities on my/our behalf without settling the account on settlement of each transaction on my/our behalf. I/We <BR>further request you to retain all amounts payable/receivable and securities payable/receivable by me/us until <BR>specifically requested by me/us in writing to be settled or to be dealt with in any other manner. <BR><BR>I/We understand and agree that no interest will be payable to me/us on the amounts or securities so retained with <BR>you. <BR><BR>I/We understand that settlement of my/our account would be done either once in a calendar quarter or once in a <BR>calendar month as specified by me/us.<BR></FONT></P></TD></TR></TBODY></TABLE></BODY></HTML>";
	static protected String letterText =
	        StringDecoder.decode(2559);
	static protected String statementTermsHtml = "<HTML><BODY text=black bgColor=white><TABLE cellSpacing=0 cellPadding=2 width=% align=center border=0><TBODY><TR><TD vAlign=center align=left bgColor=white><P><FONT face='Arial, Helvetica, sans-serif' size=2>I/We agree to check my/our Statement of Account, sent to me/us by you and also available in my/our account on the <BR>Acme Broking website (https://portal.acme-broking.example), which contains extracts from ledger for funds/securities and displays <BR>all receipts/deliveries of funds/securities. I/We agree that if I/We fail to bring any dispute arising from the statement of <BR>accounts or settlement so made to your notice within 7 working days from the date of receipt of funds/securities or <BR>statement, as the case may be in writing by delivery at your operations office then in that event the statement of <BR>accounts or settlement so made shall attain finality and I/We shall have no right to dispute any/either of these ever. <BR><BR>Please further note that while I/We am/are entitled to revoke this authorization at any time, however, such revocation <BR>shall be subject to notice period of fifteen days from the date of physical receipt of revocation letter at your operations <BR>office to allow you to make necessary changes to handle my/our account without running account authorization.<BR><BR>Thanking you.<BR><BR></FONT></P></TD></TR></TBODY></TABLE></BODY></HTML>";
	static protected String insertText = "";
	static protected String firstValue = "";
	static protected String secondValue = "";
	static protected String thirdValue = "";
	static protected String fourthValue = "";
	static protected String fifthValue = "";
	static protected String sixthValue = "";
	static protected String seventhValue = "";
	static protected String eighthValue = "";
	static protected String ninthValue = "";
	static protected String intText = "";
	static protected String queryText =
	        StringDecoder.decode(2752);
	static protected int startIndex = 0;
	static protected int endIndex = 0;
	static protected int maxAttempts = 3;
	static protected boolean acceptedFlag = false;
	static protected String acceptedText = "";
	static protected String dirText = StringDecoder.decode(
	        34);
	static protected String emptyText = "";
	static protected boolean directoryFlag = false;
	static protected String iteratorText = "";
	protected static String extraText = "";
	protected static String additionalText = "";
	static protected int rowLimit = 20;
	static protected boolean firstState = false;
	static protected boolean secondState = false;
	protected static Vector entryList = new Vector();
	protected static String startText = StringDecoder.decode(
	        30);
	static protected String endText = StringDecoder.decode(
	        30);
	protected static Hashtable storeMap = new Hashtable();
	protected static Hashtable keySetTable = new Hashtable();
	protected static Hashtable activeStoreMap = new Hashtable();
	static public Hashtable storeDates = new Hashtable();
	protected static Hashtable indexDates = new Hashtable();
	protected static Hashtable activeDates = new Hashtable();
	static protected String firstKey = StringDecoder.decode(
	        2754);
	static protected String secondKey = StringDecoder.decode(
	        2756);
	static protected String currentKey = "";
	static protected ArrayList pairs = new ArrayList();
	protected static Vector optionList = new Vector(3);
	protected static Hashtable positionTable = new Hashtable();
	protected static Hashtable quoteTable = new Hashtable();
	protected static Hashtable responseTable = new Hashtable();
	protected static Hashtable tradeTable = new Hashtable();
	protected static Hashtable updateTable = new Hashtable();
	protected static boolean hasActiveFunds = false;
	static protected boolean hasSession = false;
	protected static boolean updateEnabled = true;
	protected static boolean updatePending = false;
	static protected Hashtable keyMappings = new Hashtable();
	static protected Hashtable tiedKeys = new Hashtable();
	protected static Hashtable keyTable = new Hashtable();
	protected static Hashtable contextTable = new Hashtable();
	protected static Hashtable bindingTable = new Hashtable();
	protected static LinkedHashMap dailySips = new LinkedHashMap();
	protected static LinkedHashMap dailyNavs = new LinkedHashMap();
	static protected LinkedHashMap elementMappings = new LinkedHashMap();
	protected static Hashtable encodedMappings = new Hashtable();
	protected static HashMap attributeMap = new HashMap();
	protected static int entryCount = 0;
	protected static LinkedHashMap navGroups = new LinkedHashMap();
	protected static LinkedHashMap navGroupDetails = new LinkedHashMap();
	static public Map keyValueMap = new LinkedHashMap();
	static public String listText = StringDecoder.decode(34);
	private static String lastIndexText = "";
	private static String lengthText = "";
	static public boolean modified = false;
	static public String sessionKey = null;
	static public boolean online = false;
	static Hashtable sharedTable = new Hashtable();
	protected static Hashtable queryTable = new Hashtable();
	static public HashMap fileMap = new HashMap();
	static public boolean refreshed = false;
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
	static public boolean firstStatus = false;
	static public boolean secondStatus = false;
	static public boolean thirdStatus = false;
	static public String groupText = StringDecoder.decode(
	        30);
	static public Vector enabledFeatures = new Vector();
	protected static String serviceText =
	        StringDecoder.decode(2843);
	protected static boolean firstFlag = false;
	protected static String firstField = "";
	protected static String secondField = "";
	protected static String maxMemoryText = "";
	protected static boolean secondFlag = false;
	protected static boolean secondaryEnabled = false;
	protected static boolean primaryEnabled = true;

	static {
		// One try covers every step and the catch ignores the exception. A failure in loadImages
		// or in the file copy skips all the list filling below, and class loading still succeeds
		// with those lists empty.
		try {
			loadImages();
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
				maxMemoryText = st.nextToken();
				// Fewer than five tokens makes nextToken throw. The exception is ignored without
				// logging, so fields assigned before it keep their new values and the flags keep
				// their old ones.
				firstField = st.nextToken();
				secondField = st.nextToken();
				// Matched case-insensitively; any other token clears the flag, not only one
				// specific opposite value.
				if (st.nextToken().equalsIgnoreCase(StringDecoder.decode(
				        32))) {
					firstFlag = true;
				} else {
					firstFlag = false;
				}
				if (st.nextToken().equalsIgnoreCase(StringDecoder.decode(
				        32))) {
					secondFlag = true;
				} else {
					secondFlag = false;
				}
			} else {
				secondFlag = false;
				firstFlag = false;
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
		hasSession = true;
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

}
