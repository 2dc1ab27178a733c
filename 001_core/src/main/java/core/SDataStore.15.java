package core;

import text.StringDecoder;

import com.zaldavia.util.loggers.HTMLLayout;
import com.zaldavia.util.loggers.Logger;
import com.zaldavia.util.loggers.WriterAppender;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

import org.json.simple.JSONArray;

public class SDataStore {

    public static String fileLabel = null;
    public static JSONArray cachedJson = null;

    protected static String baseDir = StringDecoder.decode(549);
    protected static String configDir = StringDecoder.decode(558);
    protected static String labelText = StringDecoder.decode(571);
    public static int mode2 = 0;

    protected static conBcast broadcaster = new conBcast();

    public static String dataFileName = StringDecoder.decode(647);
    protected static String lastError = null;

    /**
     * Entries are separator-delimited strings whose first token is a type and second token is a
     * key. distributeEntries relies on this layout.
     */
    protected static Vector commodityKeys = new Vector();
    protected static Vector callSymbols = new Vector();
    protected static Vector dialogList = new Vector();
    protected static Vector jcList = new Vector();
    protected static Vector chartSeries = new Vector();
    protected static Vector acList = new Vector();
    protected static Vector axisLabels = new Vector();
    protected static Vector seenKeys = new Vector();
    protected static Vector columnWidths = new Vector();
    protected static Vector hcList = new Vector();
    protected static Vector seenLabels = new Vector();
    protected static Vector cellValues = new Vector();
    protected static Vector cellRenderers = new Vector();
    protected static Vector cellEditors = new Vector();
    protected static Vector listNames = new Vector();
    protected static Vector filterRules = new Vector();
    protected static Vector pcList = new Vector();

    protected static Vector iconMap = new Vector();
    protected static Vector keyList = new Vector();

    protected static Vector pendingKeys = new Vector();
    protected static TreeSet sortedKeys = new TreeSet();

    protected static Hashtable limitTable = new Hashtable();
    protected static Vector pendingItems = new Vector();

    protected static String dataPath2 = StringDecoder.decode(2349) + File.separatorChar;
    protected static String baseDir2 = SDataStore.dataPath2;
    public static Logger logger = null;
    protected static HTMLLayout htmlLayout = null;
    protected static FileOutputStream logStream = null;
    protected static WriterAppender fileAppender = null;
    private static SimpleDateFormat fileDateFormat = new SimpleDateFormat(StringDecoder.decode(2386));
    public static String emptyText = StringDecoder.decode(34);
    public static long lastTokenTime = 0;

    protected static String currentToken = null;
    public static int defaultLimit = 30;
    protected static ArrayList dateAList = new ArrayList();
    protected static ArrayList dateBList = new ArrayList();

    protected static Vector dateVector = new Vector();
    protected static Vector dateVector2 = new Vector();
    protected static ArrayList dateList = new ArrayList();
    protected static boolean debugMode2 = false;
    public static String hostName = StringDecoder.decode(2541);
    /**
     * This default port stays in use until loadServerInfo reads one from the server.
     */
    protected static int portNumber = 50;
    protected static Vector entityIds = new Vector();
    protected static Vector entityTags = new Vector();
    protected static Hashtable storeMap = new Hashtable();
    protected static Hashtable storeKeyMap = new Hashtable();
    protected static Hashtable activeStoreMap = new Hashtable();
    /**
     * Maps a set-plus-key string to that key's dates, kept sorted by indexStoreDate.
     */
    public static Hashtable storeDates = new Hashtable();
    protected static Hashtable indexDates = new Hashtable();
    protected static Hashtable activeDates = new Hashtable();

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
        if ((mode2 == 0 && StringDecoder.decode(32).equals(SDataStore.emptyText)) || mode2 != 0) {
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
                    acList.add(entry);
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
                    if (!hcList.contains(key)) {
                        hcList.add(key);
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
}
