package core;

import text.StringDecoder;

import com.zaldavia.util.loggers.HTMLLayout;
import com.zaldavia.util.loggers.Level;
import com.zaldavia.util.loggers.Logger;
import com.zaldavia.util.loggers.WriterAppender;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Static holder for session state, caches, the HTML log, user settings and the connection steps;
 * all members are shared process-wide.
 */
public class SDataStore
{
    public static String clientId = null;
    public static String fileLabel = null;
    public static String statusText = null;
    public static String noticeText = null;

    protected static boolean enabled = true;
    public static boolean debugMode = false;
    public static boolean debug = false;

    public static HashMap symbolIndex = new HashMap();
    protected static conBcast broadcaster = new conBcast();
    protected static pinger pingerThread = null;
    protected static String lastError = null;
    protected static Hashtable orderCache = new Hashtable();
    public static Hashtable marketCache = new Hashtable();

    protected static boolean disableHelp = false;

    protected static String baseDir2 = dataPath2;
    public static String userDir = null;

    public static Logger logger = null;
    protected static HTMLLayout layout = null;
    protected static FileOutputStream logStream = null;
    protected static WriterAppender writerAppender = null;
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(2386));
    protected static String[] tokens;
    protected static int loglevel = 1;
    protected static boolean hasSession = false;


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

        for (Enumeration e = marketCache.keys(); e.hasMoreElements();) {
            key = (String) e.nextElement();

            if (key.startsWith(StringDecoder.decode(-32633))) {
                String exch2 = "";

                if (enabled) {
                    OpenTabbedMarketWatch temp2 = (OpenTabbedMarketWatch) marketCache.get(StringDecoder.decode(-18502));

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

    
    protected static Properties configProps = new Properties();


    /** reads the value of the given key from the user's properties file */
    protected static String readSetting(String key)
    {
        try {
            File f = new File(StringDecoder.decode(2349) + File.separatorChar + userDir + File.separatorChar + StringDecoder.decode(96244));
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
            File f = new File(StringDecoder.decode(2349) + File.separatorChar + userDir + File.separatorChar + StringDecoder.decode(96244));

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
            disableHelp = true;

            conInteractive.connect();

            if (!conInteractive.connected) {
                disableHelp = false;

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
                disableHelp = false;

                return false;
            }

            // Reached only when both the interactive and broadcast connections are up.
            onConnected();
            disableHelp = false;

            return true;
        } catch (Exception exp) {
            exp.printStackTrace();
            disableHelp = false;

            return false;
        }
    }
}
