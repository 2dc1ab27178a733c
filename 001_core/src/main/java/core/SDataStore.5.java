package core;

import text.StringDecoder;
import com.zaldavia.util.loggers.Logger;

import core.constants.Constants;
import java.awt.Toolkit;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import org.json.simple.JSONArray;

public class SDataStore {
    public static String clientId = null;
    public static String fileLabel = null;
    public static String addLabel = null;
    public static String addAllLabel = null;
    public static String appenderLabel = null;
    public static String elementLabel = null;
    public static String focusLabel = null;
    protected static boolean enabled = true;
    public static HashMap symbolIndex = new HashMap();
    public static Vector sessionList = new Vector();
    public static Vector activeList = new Vector();
    /**
     * Declared as HashMap but built as LinkedHashMap, so iteration follows insertion order.
     */
    public static HashMap commodityIndex = new LinkedHashMap();
    public static JSONArray cachedJson = null;
    public static Vector itemVector = null;
    public static LinkedHashMap optionMap = new LinkedHashMap();
    public static LinkedHashMap futureMap = new LinkedHashMap();
    protected static String baseDir = StringDecoder.decode(549);
    public static int mode2 = 0;
    public static DeskTradeFrame parentFrame;
    protected static conFDBcast fdbBroadcast = new conFDBcast();
    protected static String lastError = null;
    protected static String appendText = null;
    public static final ImageIcon arrayIcon = new ImageIcon(Toolkit.getDefaultToolkit().getImage((DeskTradeFrame.class).getResource(StringDecoder.decode(1189))));
    public static String sessionToken = null;
    protected static boolean hideGrid = false;
    protected static boolean optionTwo = false;
    protected static Hashtable attrByName = new Hashtable();
    protected static HashMap commodityNames = new HashMap();
    protected static HashMap commodityValues = new HashMap();
    protected static HashMap commodityIntValues = new HashMap();
    protected static HashMap accountMap = new HashMap();
    protected static HashMap balanceMap = new HashMap();
    /**
     * HashMap rounds 2500 up to a 4096-slot table, so with load factor 0.75 it does not resize
     * until more than 3072 entries are added.
     */
    public static HashMap fundTypeMap = new HashMap(2500, 0.75f);
    protected static Vector entryNames = new Vector();
    protected static Vector elementVector = new Vector();
    protected static Hashtable aliasMap = new Hashtable();
    protected static Queue messageQueue = new QImpl();
    protected static boolean alternateMode = false;
    protected static String baseDir2 = SDataStore.installDir;
    public static Vector eventHistory = new Vector();
    public static boolean eventHistoryLoaded = false;
    public static Vector commandHistory = new Vector();
    public static boolean commandHistoryLoaded = false;
    protected static Vector queryList = new Vector();
    public static Logger logger = null;
    protected static ArrayList tokenList = new ArrayList();
    protected static Vector nextVector = new Vector();
    protected static Hashtable priceMap = new Hashtable();
    protected static boolean sessionFlagA = false;
    protected static boolean sessionFlagB = false;
    protected static String sessionIdText = "";
    protected static boolean headerMatched = false;
    protected static String headerSecond = StringDecoder.decode(2557);
    protected static String headerThird = StringDecoder.decode(2557);
    protected static String headerFirst = StringDecoder.decode(2557);
    protected static String trailerMiddle = StringDecoder.decode(2559);
    protected static String detailFirst = "";
    protected static String detailSecond = "";
    protected static String detailThird = "";
    protected static String detailFourth = "";
    protected static String intText = "";
    protected static int detailNumber = 0;
    protected static Vector optionList = new Vector(3);
    public static String lastTokenValue = "";
    protected static boolean featureEnabled = false;
    protected static boolean featureAllowed = true;

    private static void readFeatureEnabledFlag() {
        // This only ever turns the flag on, and readFeatureAllowedFlag only ever turns its flag
        // off; neither call resets a flag to its default.
        if (conInteractive.sendCommand(StringDecoder.decode(116315)).equals(StringDecoder.decode(32))) {
            featureEnabled = true;
        }
    }

    private static void readFeatureAllowedFlag() {
        if (conInteractive.sendCommand(StringDecoder.decode(116309)).equals(StringDecoder.decode(34))) {
            featureAllowed = false;
        }
    }

    private static void sendModeCommand() {
        // Mode 0 sends the mode code before the directory and then refreshes the open windows.
        // Other modes send the directory with a fixed suffix and refresh nothing.
        if (mode2 == 0) {
            String modeCode = alternateMode ? StringDecoder.decode(4892) : StringDecoder.decode(4898);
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
            queryList.clear();
            while (outerTokenizer.hasMoreTokens()) {
                // Only the first sub-field of each entry is kept as the query key.
                StringTokenizer innerTokenizer = new StringTokenizer(outerTokenizer.nextToken(), StringDecoder.decode(4402));
                String token = innerTokenizer.nextToken();
                // Keys are added with null values. LinkedHashMap keeps an existing key in its
                // first position, and these maps are not cleared, so keys from earlier loads
                // remain.
                optionMap.put(token, null);
                futureMap.put(token, null);
                queryList.add(token);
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
                lastTokenValue = outerTokenizer.nextToken();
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
            sessionFlagA = tokenizer.nextToken().equals(StringDecoder.decode(32));
            sessionFlagB = tokenizer.nextToken().equals(StringDecoder.decode(32));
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
            headerFirst = fieldTokenizer.nextToken();
            headerSecond = fieldTokenizer.nextToken();
            headerThird = fieldTokenizer.nextToken();
            String flagText = fieldTokenizer.nextToken();
            // headerMatched is only ever set to true here, so once a response matches it stays
            // true for later calls.
            if (StringDecoder.decode(4898).equals(flagText) && StringDecoder.decode(32).equalsIgnoreCase(headerFirst)) {
                headerMatched = true;
            }

            intText = tokenizer.nextToken();
            if (intText != null) {
                // Detail record alternates labels and values; only the values are kept
                StringTokenizer innerTokenizer = new StringTokenizer(intText, StringDecoder.decode(4400));
                innerTokenizer.nextToken();
                detailFirst = innerTokenizer.nextToken();
                innerTokenizer.nextToken();
                detailSecond = innerTokenizer.nextToken();
                innerTokenizer.nextToken();
                detailThird = innerTokenizer.nextToken();
                innerTokenizer.nextToken();
                detailFourth = innerTokenizer.nextToken();
                innerTokenizer.nextToken();
                detailNumber = Integer.parseInt(innerTokenizer.nextToken());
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
                    JOptionPane.showMessageDialog(parentFrame, StringDecoder.decode(91359), StringDecoder.decode(89198), 1);
                }
            } catch (Exception ex) {
                logger.error(StringDecoder.decode(4404), ex);
            }
        } else if (showResult) {
            // If the error reply has no separator, indexOf gives -1, and -1 + 1 = 0, so the whole
            // reply is shown. Dialog type 0 is ERROR_MESSAGE, and type 1 above is
            // INFORMATION_MESSAGE.
            String message = responseText.substring(responseText.indexOf(StringDecoder.decode(4400)) + 1);
            JOptionPane.showMessageDialog(parentFrame, message, StringDecoder.decode(5564), 0);
        }
    }

    protected static void executeDbDelete(boolean showResult) {
        String responseText = conInteractive.sendCommand(StringDecoder.decode(7823));
        if (!responseText.startsWith(StringDecoder.decode(7322))) {
            try {
                // Same flow as executeDbUpdate, but the reply is stored as trade lines.
                ClientDBCalls.replaceTradeLines(responseText);
                if (showResult) {
                    JOptionPane.showMessageDialog(parentFrame, StringDecoder.decode(89466), StringDecoder.decode(89198), 1);
                }
            } catch (Exception ex) {
                logger.error(StringDecoder.decode(4404), ex);
            }
        } else if (showResult) {
            String message = responseText.substring(responseText.indexOf(StringDecoder.decode(4400)) + 1);
            JOptionPane.showMessageDialog(parentFrame, message, StringDecoder.decode(5564), 0);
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
        commandHistoryLoaded = true;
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
                String key = entryKey(entryName);

                // For a name containing the marker, entryNames holds the key and aliasMap maps
                // that key back to the full name; other names are stored as they are.
                if (entryName.indexOf(StringDecoder.decode(11472)) != -1) {
                    entryNames.add(key);
                    aliasMap.put(key, entryName);
                } else {
                    entryNames.add(entryName);
                }

                if (entryName.startsWith(StringDecoder.decode(5961))) {
                    registerPrefixedEntry(entryName, Constants.PREFIXED_ENTRY.getValue());
                }

                registerEntryName(entryName);

                // The fund type is the one field after the name that every entry must have; if it
                // is missing, the exception ends the whole load in the outer catch, and entries
                // already read stay in the maps.
                fundTypeMap.put(key, entryTokenizer.nextToken());

                // The remaining fields are optional and read in a fixed order
                if (entryTokenizer.hasMoreTokens()) {
                    // A non-numeric value here throws out of the loop and stops all later entries,
                    // unlike the integer field below, whose parse failure is swallowed.
                    priceMap.put(entryName + StringDecoder.decode(4855), new Integer(entryTokenizer.nextToken()));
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
                    registerPrefixedKey(entryName);
                }

                // partB is declared outside the loop and is assigned only when an entry carries
                // that field, so an entry without it is tested against the value left by the
                // previous entry.
                if (partB != null && partB.equalsIgnoreCase(StringDecoder.decode(32))) {
                    registerFlaggedEntry(entryName);
                }
            }
        } catch (Exception e) {
            logger.error(StringDecoder.decode(4404), e);
        }
    }
}
