package core;

import text.StringDecoder;

import java.awt.Color;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JTabbedPane;

import org.json.simple.JSONArray;

/**
 * Static holder of session state shared across the application: flags, labels, caches and
 * per-feature lists. All members are static, so every caller sees the same values, and
 * initializeSession fills and refreshes them on each logon.
 */
public class SDataStore {
   public static String primaryText = null;
   public static String secondaryText = null;
   public static String captionText = null;
   public static String headerText = null;
   public static String footerText = null;
   public static String hintText = null;
   public static String tooltipText = null;
   public static boolean layoutFlag = true;
   protected static boolean tabsFlag = true;
   public static boolean pendingFlag = false;
   public static boolean readyFlag = false;
   public static HashMap symbolIndex = new HashMap();
   public static Vector primaryReasons = new Vector();
   public static Vector secondaryReasons = new Vector();
   public static HashMap orderedMap = new LinkedHashMap();
   public static JSONArray mainJson = null;
   public static JSONArray extraJson = null;
   public static JSONArray cachedJson = null;
   public static JSONArray pendingJson = null;
   public static Vector itemList = null;
   /**
    * Insertion order matters because initializeSession assigns the fixed styles to the first four
    * keys.
    */
   public static LinkedHashMap primaryStyles = new LinkedHashMap();
   public static LinkedHashMap secondaryStyles = new LinkedHashMap();
   protected static Market market;
   protected static boolean extraFlag = true;
   protected static String clientTag = StringDecoder.decode(549);
   protected static String titleText = StringDecoder.decode(562);
   protected static String nameText = StringDecoder.decode(571);
   public static String sectionText = StringDecoder.decode(575);
   public static String panelText = StringDecoder.decode(605);
   public static int mode2 = 0;
   public static DeskTradeFrame parentFrame;
   protected static conBcast broadcaster = new conBcast();
   protected static conFDBcast fdBroadcaster = new conFDBcast();
   protected static pinger pingerThread = null;
   protected static int portNumber = 8888;
   public static String statusText = StringDecoder.decode(647);
   public static String stateText = StringDecoder.decode(678);
   protected static String lastText = null;
   protected static String appendText = null;
   protected static boolean activeFlag = false;
   public static final ImageIcon appIcon = new ImageIcon(
         Toolkit.getDefaultToolkit().getImage(DeskTradeFrame.class.getResource(StringDecoder.decode(1352))));
   public static String accountName = null;
   protected static boolean optionFlag = false;
   protected static long lastClear = 0L;
   protected static boolean strategyEnabled = false;
   protected static boolean strategyOrdersEnabled = false;
   protected static boolean listOrdersEnabled = false;
   public static boolean riskEnabled = false;
   protected static boolean tradingEnabled = false;
   protected static boolean unifiedEnabled = false;
   protected static boolean liveOrdersEnabled = false;
   protected static String windowText = null;
   protected static boolean spreadEnabled = false;
   protected static boolean reviewEnabled = false;
   protected static boolean importEnabled = false;
   public static boolean equityEnabled = false;
   public static boolean callSideEnabled = false;
   public static boolean callGreeksEnabled = false;
   public static boolean putGreeksEnabled = false;
   public static boolean putSideEnabled = false;
   public static boolean spotEnabled = false;
   protected static boolean groupOrdersEnabled = false;
   protected static boolean amendEnabled = false;
   protected static boolean editEnabled = false;
   protected static boolean gridEnabled = false;
   protected static String separatorText = StringDecoder.decode(34);
   protected static String emptyText = "";
   /**
    * These defaults match the values the instrument-reply catch falls back to, so both places must
    * change together.
    */
   public static String instrumentKind = StringDecoder.decode(2113);
   public static String instrumentClass = StringDecoder.decode(2122);
   public static String instrumentGroup = StringDecoder.decode(2131);
   public static String instrumentCategory = StringDecoder.decode(2136);
   public static String instrumentFamily = StringDecoder.decode(2141);
   protected static ArrayList primaryCodes = new ArrayList();
   protected static ArrayList secondaryCodes = new ArrayList();
   protected static ArrayList allCodes = new ArrayList();
   protected static String prefixText = StringDecoder.decode(2145);
   protected static String suffixText = StringDecoder.decode(2157);
   protected static String limitField = "";
   public static String tabLabel = StringDecoder.decode(2181);
   public static String columnLabel = StringDecoder.decode(2190);
   /**
    * Appended to on each session with duplicates skipped, never cleared here.
    */
   public static Vector allowedList = new Vector();
   protected static String pathText = new String();
   /**
    * Keyed by window name. Filled from the colours reply and read when the subscriptions are
    * built.
    */
   protected static Hashtable windowSettings = new Hashtable();
   /**
    * Keyed by alert key plus separator plus tag.
    */
   protected static Hashtable alertTable = new Hashtable();
   public static Hashtable windowRegistry = new Hashtable();
   protected static LinkedHashMap orderedCache = new LinkedHashMap();
   protected static ArrayList restrictedList = new ArrayList();
   public static Vector primaryOrders = new Vector();
   protected static Vector poolKeys = new Vector();
   protected static Vector carryKeys = new Vector();
   protected static Vector secondaryPoolKeys = new Vector();
   protected static Vector strategyOrders = new Vector();
   protected static Vector strategyFills = new Vector();
   protected static Vector liveOrders = new Vector();
   protected static Vector spareList = new Vector();
   protected static Vector elementList = new Vector();
   protected static boolean spreadLoaded = false;
   protected static boolean spreadReloaded = false;
   public static Vector groupOrders = new Vector();
   public static Vector groupSides = new Vector();
   public static Vector leftGroups = new Vector();
   public static Vector rightGroups = new Vector();
   protected static Vector groupPositions = new Vector();
   protected static Vector callPositions = new Vector();
   protected static Vector putPositions = new Vector();
   protected static Vector callGreeks = new Vector();
   protected static Vector putGreeks = new Vector();
   protected static Vector optionStrikes = new Vector();
   protected static Vector optionExpiries = new Vector();
   protected static Vector optionSymbols = new Vector();
   protected static Vector optionSeries = new Vector();
   protected static Vector optionMonths = new Vector();
   protected static Vector optionYears = new Vector();
   protected static Vector optionRoots = new Vector();
   protected static Vector optionClasses = new Vector();
   protected static Vector optionEntries = new Vector();
   protected static Vector optionLegs = new Vector();
   protected static Vector optionBases = new Vector();
   protected static Vector optionUnderlyings = new Vector();
   protected static Vector optionLimits = new Vector();
   protected static Vector optionRanges = new Vector();
   protected static Vector optionRatios = new Vector();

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
         logger.info((Object) StringDecoder.decode(107312));
         // disableHelp stays true for the whole logon. Every exit path resets it to false: both
         // connection failures, the outer catch and the normal end.
         disableHelp = true;
         broadcaster.disconnect();
         fdBroadcaster.disconnect();
         logger.info((Object) StringDecoder.decode(107323));
         parentFrame.updateTitle(StringDecoder.decode(107347));
         conInteractive.connect();
         // A failed interactive connection returns before anything is loaded and shows the
         // disconnected title and icon.
         if (!conInteractive.connected) {
            disableHelp = false;
            parentFrame.updateTitle(StringDecoder.decode(8509));
            parentFrame.updateIcon(false);
            return false;
         }
         logger.info((Object) StringDecoder.decode(107381));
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
                     queryList.add(queryName);
                     queryResults.add(queryName);
                     parentFrame.optionMap.addItem(queryName);
                  }

                  initStyleKeys();
                  loadStyleMaps();
                  // The defaults need at least four query names. With fewer, the catch logs the
                  // error and the maps stay partly filled.
                  if (primaryStyles.size() == 0) {
                     primaryStyles.put((String) queryList.get(0), DeskTradeFrame.firstStyle);
                     secondaryStyles.put((String) queryList.get(0), DeskTradeFrame.firstAltStyle);
                     primaryStyles.put((String) queryList.get(1), DeskTradeFrame.secondStyle);
                     secondaryStyles.put((String) queryList.get(1), DeskTradeFrame.secondAltStyle);
                     primaryStyles.put((String) queryList.get(2), DeskTradeFrame.thirdStyle);
                     secondaryStyles.put((String) queryList.get(2), DeskTradeFrame.thirdAltStyle);
                     primaryStyles.put((String) queryList.get(3), DeskTradeFrame.fourthStyle);
                     secondaryStyles.put((String) queryList.get(3), DeskTradeFrame.fourthAltStyle);
                  } else {
                     // Keys restored by loadStyleMaps keep their insertion order, and the first
                     // four receive the fixed styles. Fewer than four keys throw
                     // NoSuchElementException.
                     Iterator keys = primaryStyles.keySet().iterator();
                     String key = (String) keys.next();
                     primaryStyles.put(key, DeskTradeFrame.firstStyle);
                     secondaryStyles.put(key, DeskTradeFrame.firstAltStyle);
                     key = (String) keys.next();
                     primaryStyles.put(key, DeskTradeFrame.secondStyle);
                     secondaryStyles.put(key, DeskTradeFrame.secondAltStyle);
                     key = (String) keys.next();
                     primaryStyles.put(key, DeskTradeFrame.thirdStyle);
                     secondaryStyles.put(key, DeskTradeFrame.thirdAltStyle);
                     key = (String) keys.next();
                     primaryStyles.put(key, DeskTradeFrame.fourthStyle);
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
                  instrumentKind = tokenizer.nextToken();
                  instrumentClass = tokenizer.nextToken();
                  instrumentGroup = tokenizer.nextToken();
                  instrumentCategory = tokenizer.nextToken();
                  instrumentFamily = tokenizer.nextToken();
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
                  instrumentKind = StringDecoder.decode(2113);
                  instrumentClass = StringDecoder.decode(2122);
                  instrumentGroup = StringDecoder.decode(2131);
                  instrumentCategory = StringDecoder.decode(2136);
                  instrumentFamily = StringDecoder.decode(2141);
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
                  loadDisplaySettings();
               } catch (Exception e) {
               }

               loadInstruments();
               loadAccounts();
               if (mode2 == 0) {
                  loadAccount(accountName);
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
                     optionFlag = true;
                  }

                  if (switches.nextToken().equals(StringDecoder.decode(32))) {
                     strategyEnabled = true;
                  }

                  if (switches.nextToken().equals(StringDecoder.decode(32))) {
                     equityEnabled = true;
                  }

                  if (switches.nextToken().equals(StringDecoder.decode(32))) {
                     editEnabled = true;
                  }

                  if (switches.nextToken().equals(StringDecoder.decode(32))) {
                     amendEnabled = true;
                  }

                  // Allowed and permitted entries are trimmed and appended across sessions.
                  // Duplicates are skipped.
                  String allowedText = switches.nextToken();
                  StringTokenizer allowedTokens = new StringTokenizer(allowedText, StringDecoder.decode(4400));

                  while (allowedTokens.hasMoreTokens()) {
                     String allowed = allowedTokens.nextToken().trim();
                     if (!allowedList.contains(allowed)) {
                        allowedList.add(allowed);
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
                     spotEnabled = true;
                  }

                  if (switches.hasMoreTokens()) {
                     String sideFlags = switches.nextToken();
                     // The side token is positional: character 0 is call side, 1 put side, 2 call
                     // greeks and 3 put greeks. A token shorter than four characters throws
                     // StringIndexOutOfBoundsException, which ends the switch parsing via the
                     // outer catch.
                     if (sideFlags.substring(0, 1).equals(StringDecoder.decode(40))) {
                        callSideEnabled = true;
                     }

                     if (sideFlags.substring(1, 2).equals(StringDecoder.decode(40))) {
                        putSideEnabled = true;
                     }

                     if (sideFlags.substring(2, 3).equals(StringDecoder.decode(40))) {
                        callGreeksEnabled = true;
                     }

                     if (sideFlags.substring(3, 4).equals(StringDecoder.decode(40))) {
                        putGreeksEnabled = true;
                     }
                  }

                  if (switches.hasMoreTokens() && switches.nextToken().equalsIgnoreCase(StringDecoder.decode(32))) {
                     groupOrdersEnabled = true;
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
                     spreadEnabled = true;
                  }

                  if (switches.hasMoreTokens()) {
                     String restrictedText = switches.nextToken();
                     // A token with the decode(7322) prefix adds nothing. Otherwise entries are
                     // trimmed and added once.
                     if (!restrictedText.startsWith(StringDecoder.decode(7322))) {
                        StringTokenizer restrictedTokens = new StringTokenizer(restrictedText, StringDecoder.decode(4400));

                        while (restrictedTokens.hasMoreTokens()) {
                           String restricted = restrictedTokens.nextToken().trim();
                           if (!restrictedList.contains(restricted)) {
                              restrictedList.add(restricted);
                           }
                        }
                     }
                  }

                  if (switches.hasMoreTokens() && switches.nextToken().equalsIgnoreCase(StringDecoder.decode(32))) {
                     reviewEnabled = true;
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
                     if (switches.nextToken().equalsIgnoreCase(StringDecoder.decode(32)) && strategyEnabled) {
                        strategyOrdersEnabled = true;
                     } else {
                        strategyOrdersEnabled = false;
                     }
                  }

                  if (switches.hasMoreTokens()) {
                     lastLimit = switches.nextToken();
                  }

                  if (switches.hasMoreTokens()) {
                     if (switches.nextToken().equalsIgnoreCase(StringDecoder.decode(32))) {
                        // If the switch matches but neither spot nor equity is enabled,
                        // liveOrdersEnabled keeps its previous value. Only a non-matching switch
                        // forces it to false.
                        if (spotEnabled || equityEnabled) {
                           liveOrdersEnabled = true;
                        }
                     } else {
                        liveOrdersEnabled = false;
                     }
                  }

                  if (switches.hasMoreTokens()) {
                     if (switches.nextToken().equalsIgnoreCase(StringDecoder.decode(32))) {
                        listOrdersEnabled = true;
                     } else {
                        listOrdersEnabled = false;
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
                     if (!strategyEnabled && !spreadEnabled || !riskText.equalsIgnoreCase(StringDecoder.decode(32))) {
                        riskEnabled = false;
                     } else {
                        riskEnabled = true;
                     }
                  }

                  if (switches.hasMoreTokens()) {
                     tradingEnabled = switches.nextToken().equalsIgnoreCase(StringDecoder.decode(32));
                  }

                  if (switches.hasMoreTokens()) {
                     gridEnabled = switches.nextToken().equalsIgnoreCase(StringDecoder.decode(32));
                  }

                  if (switches.hasMoreTokens()) {
                     unifiedEnabled = switches.nextToken().equalsIgnoreCase(StringDecoder.decode(32));
                  }

                  if (switches.hasMoreTokens()) {
                     // A non-numeric precision throws NumberFormatException and skips every later
                     // switch, the signal setup and the remaining configuration steps.
                     precision = Integer.parseInt(switches.nextToken());
                  }

                  if (switches.hasMoreTokens()) {
                     separatorText = switches.nextToken();
                  }

                  if (switches.hasMoreTokens()) {
                     stateText = switches.nextToken();
                  }

                  if (switches.hasMoreTokens()) {
                     extraLabel = switches.nextToken();
                  }

                  if (switches.hasMoreTokens()) {
                     extraCode = switches.nextToken();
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
                     importEnabled = true;
                  }

                  if (enabledFeatures.contains(accountName) || enabledFeatures.contains(StringDecoder.decode(4759))) {
                     featureLabel = StringDecoder.decode(107470);
                  }
               } else {
                  // Profile sessions always enable edit, amend and grid. Risk and strategy orders
                  // follow strategy or spread as parsed from the profile.
                  String profileReply = conInteractive.sendCommand(StringDecoder.decode(107503));
                  editEnabled = true;
                  amendEnabled = true;
                  gridEnabled = true;
                  separatorText = StringDecoder.decode(12312);
                  parseProfile(profileReply);
                  if (strategyEnabled || spreadEnabled) {
                     riskEnabled = true;
                     strategyOrdersEnabled = true;
                  }

                  String[] profileParts = profileReply.split(StringDecoder.decode(5584));

                  // The last two parts of the profile carry the limit and the prefix tag.
                  for (int i = 0; i < profileParts.length; i++) {
                     // For parts [p0, p1, p2, p3], lastLimit is p2 and prefixTag is p3. With one
                     // part only prefixTag is set. String.split drops trailing empty strings,
                     // which shifts the last two.
                     if (i == profileParts.length - 2) {
                        lastLimit = profileParts[i];
                     } else if (i == profileParts.length - 1) {
                        prefixTag = profileParts[i];
                     }
                  }

                  try {
                     String accountReply = conInteractive.sendCommand(StringDecoder.decode(107513) + accountName);
                     // A prefixed reply or any parse failure resets the five profile fields to
                     // fixed defaults. precision keeps its old value in that case.
                     if (accountReply.startsWith(StringDecoder.decode(7322))) {
                        profileName = StringDecoder.decode(2551);
                        profileActive = false;
                        profileCode = StringDecoder.decode(2551);
                        profileLevel = 0;
                        profileLocked = false;
                     } else {
                        StringTokenizer tokenizer = new StringTokenizer(accountReply, StringDecoder.decode(4400));
                        profileName = tokenizer.nextToken().trim();
                        profileActive = StringDecoder.decode(32).equalsIgnoreCase(tokenizer.nextToken().trim());
                        profileCode = tokenizer.nextToken().trim();
                        profileLevel = Integer.parseInt(tokenizer.nextToken().trim());
                        profileLocked = StringDecoder.decode(32).equalsIgnoreCase(tokenizer.nextToken().trim());
                        precision = Integer.parseInt(tokenizer.nextToken());
                     }
                  } catch (Exception e) {
                     logger.error(StringDecoder.decode(4404), e);
                     profileName = StringDecoder.decode(2551);
                     profileActive = false;
                     profileCode = StringDecoder.decode(2551);
                     profileLevel = 0;
                     profileLocked = false;
                  }
               }

               if (mode2 == 0) {
                  try {
                     // Let base be equity, spot, group orders or strategy, and sides be call or
                     // put. Base with sides gives decode(4837). Sides without base gives
                     // decode(4849). Base without sides gives decode(4839). With neither,
                     // signalMode keeps its previous value.
                     if (!equityEnabled && !spotEnabled && !groupOrdersEnabled && !strategyEnabled
                           || !callSideEnabled && !putSideEnabled) {
                        if (!equityEnabled && !spotEnabled && !groupOrdersEnabled && !strategyEnabled) {
                           if (callSideEnabled || putSideEnabled) {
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
                     if ((callSideEnabled || putSideEnabled)
                           && (enabledFeatures.contains(StringDecoder.decode(4759)) || enabledFeatures.contains(accountName))) {
                        signalMode = StringDecoder.decode(4839);
                     }

                     signalReply = conInteractive.sendCommand(StringDecoder.decode(107520) + accountName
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
            defaultValue = StringDecoder.decode(34);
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

               if (callSideEnabled || putSideEnabled) {
                  conInteractive.sendCommand(StringDecoder.decode(107542));
               }
            }

            try {
               String limitKind;
               if (callSideEnabled && putSideEnabled) {
                  // Both sides select decode(5440), call only selects decode(20756), and put only
                  // or neither selects decode(20760).
                  limitKind = StringDecoder.decode(5440);
               } else if (callSideEnabled && !putSideEnabled) {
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

                  applyLimits();
                  String limitEntry;
                  // Put-only reads the decode(20760) entry. Every other combination, including
                  // neither side, reads decode(20756). A missing key gives a null entry and the
                  // tokenizer throws. limitField then keeps its old value and the error is logged.
                  if (callSideEnabled && !putSideEnabled) {
                     limitEntry = (String) limitTable.get(StringDecoder.decode(20756));
                  } else if (!callSideEnabled && putSideEnabled) {
                     limitEntry = (String) limitTable.get(StringDecoder.decode(20760));
                  } else {
                     limitEntry = (String) limitTable.get(StringDecoder.decode(20756));
                  }

                  // Entry fields by position: two skipped, the third is limitField, one skipped,
                  // and the fifth is limitValue.
                  StringTokenizer limitTokens = new StringTokenizer(limitEntry, StringDecoder.decode(4402));
                  limitTokens.nextToken();
                  limitTokens.nextToken();
                  limitField = limitTokens.nextToken();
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
               indexGroups.clear();
               // The +4 and +3 offsets skip past the two section markers and must stay in step
               // with them.
               String groupText = indexReply.substring(0, indexReply.indexOf(StringDecoder.decode(107563)));
               String nameText = indexReply.substring(indexReply.indexOf(StringDecoder.decode(107563)) + 4,
                     indexReply.indexOf(StringDecoder.decode(107568)));
               String quoteText = indexReply.substring(indexReply.indexOf(StringDecoder.decode(107568)) + 3);
               StringTokenizer groupTokens = new StringTokenizer(groupText, StringDecoder.decode(4400));

               while (groupTokens.hasMoreTokens()) {
                  String group = groupTokens.nextToken();
                  indexGroups.add(group);
                  indexesByGroup.put(group, new Vector());
               }

               StringTokenizer nameTokens = new StringTokenizer(nameText, StringDecoder.decode(4400));

               while (nameTokens.hasMoreTokens()) {
                  indexNames.add(nameTokens.nextToken());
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
                  indices.time = fields.nextToken();
                  indices.average = String.valueOf(Float.parseFloat(fields.nextToken()) / scale);
                  indexRanges.put(indices.symbol, indices.bid + StringDecoder.decode(2557) + indices.ask);
                  // Percentage change against the previous value, rounded to two decimals.
                  float change = 0.0F;
                  if (previous != 0.0F) {
                     // Worked example: last 101.234 and previous 100 give 1.234 * 10000 / 100 =
                     // 123.4, which rounds to 123 and yields 1.23. A previous value of 0 leaves
                     // the change at 0.
                     change = Math.round((last - previous) * 10000.0F / previous) / 100.0F;
                  }

                  indices.changePercent = String.valueOf(change);
                  Enumeration groups = indexesByGroup.keys();

                  while (groups.hasMoreElements()) {
                     String group = (String) groups.nextElement();
                     // An index joins every group whose name equals its region ignoring case. An
                     // index with no matching group appears only in indexRanges.
                     if (group.equalsIgnoreCase(region)) {
                        ((Vector) indexesByGroup.get(group)).add(indices);
                     }
                  }
               }
            } catch (Exception e) {
               logger.error(StringDecoder.decode(4404), e);
            }

            File layoutFile = new File(homeDir + StringDecoder.decode(85435));
            if (layoutFile.exists()) {
               Properties properties = new Properties();
               InputStream stream = new FileInputStream(layoutFile);
               properties.load(stream);
               stream.close();
               // When the file exists, all three keys must be present. A missing key makes
               // getProperty return null, trim throws, and the rest of this block and the
               // first-start UI are skipped.
               layoutFlag = properties.getProperty(StringDecoder.decode(85456)).trim().equalsIgnoreCase(StringDecoder.decode(32));
               tabsFlag = properties.getProperty(StringDecoder.decode(85472)).trim().equalsIgnoreCase(StringDecoder.decode(32));
               if (layoutFlag) {
                  // The menu item mirrors tabsFlag only when the layout flag is on.
                  NewMenuBar.current.viewMenu.layoutItem().setSelected(tabsFlag);
               }

               extraFlag = properties.getProperty(StringDecoder.decode(85489)).trim().equalsIgnoreCase(StringDecoder.decode(32));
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
               if (layoutFlag) {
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
         if (spotEnabled || equityEnabled) {
            // The local cache is read first. The server is asked only when the cache left the list
            // empty. Collections.sort needs mutually comparable elements in each list.
            if (primaryOrders.size() == 0) {
               loadCached(1);
               Collections.sort(primaryOrders);
               Collections.sort(primaryOrderIds);
               Collections.sort(primarySymbols);
               Collections.sort(primaryAccounts);
               Collections.sort(primaryDates);
            }

            if (primaryOrders.size() == 0) {
               parentFrame.updateTitle(StringDecoder.decode(107572));
               fetchPrimaryOrders(false);
            }
         }

         if (poolKeys.size() == 0) {
            loadCached(0);
         }

         if (poolKeys.size() == 0) {
            parentFrame.updateTitle(StringDecoder.decode(107594));
            // Each entry is key, name, then any number of values. Data is stored under key plus
            // separator plus name, while only the key goes into poolKeys. finishLoad runs only
            // after a server fetch, not after a cache hit.
            String poolReply = conInteractive.sendCommand(StringDecoder.decode(7642));
            StringTokenizer entries = new StringTokenizer(poolReply, StringDecoder.decode(4402));

            while (entries.hasMoreTokens()) {
               packetAllIndexData data = new packetAllIndexData();
               data.values = new Vector();
               StringTokenizer fields = new StringTokenizer(entries.nextToken(), StringDecoder.decode(4400));
               String key = fields.nextToken();
               String name = fields.nextToken();

               while (fields.hasMoreTokens()) {
                  data.values.add(fields.nextToken());
               }

               data.name = name;
               poolKeys.add(key);
               String dataKey = key + StringDecoder.decode(4400) + name;
               poolData.put(dataKey, data);
            }

            Collections.sort(poolKeys);
            finishLoad(0);
         }

         if (strategyEnabled) {
            if (strategyOrders.size() == 0) {
               loadCached(2);
            }

            if (strategyOrders.size() == 0) {
               parentFrame.updateTitle(StringDecoder.decode(107617));
               fetchStrategyOrders(false);
            }
         }

         if (strategyOrdersEnabled) {
            if (strategyFills.size() == 0) {
               loadCached(10);
            }

            if (strategyFills.size() == 0) {
               parentFrame.updateTitle(StringDecoder.decode(107650));
               fetchStrategyFills(false);
            }
         }

         // Live orders have no cache step and are fetched only when the list is empty and spot or
         // equity is enabled.
         if (liveOrdersEnabled && (spotEnabled || equityEnabled) && liveOrders.size() == 0) {
            parentFrame.updateTitle(StringDecoder.decode(107682));
            fetchLiveOrders(false, StringDecoder.decode(34));
            fetchLiveFills(false);
            refreshLiveOrders();
         }

         // Scheduled orders are loaded regardless of feature flags.
         if (scheduledOrders.size() == 0) {
            loadCached(12);
         }

         if (scheduledOrders.size() == 0) {
            parentFrame.updateTitle(StringDecoder.decode(107711));
            fetchScheduledOrders();
         }

         if (listOrdersEnabled) {
            if (listOrders.size() == 0) {
               loadCached(11);
            }

            if (listOrders.size() == 0) {
               parentFrame.updateTitle(StringDecoder.decode(107737));
               fetchListOrders(false);
            }

            if (listReorders.size() == 0) {
               loadCached(13);
            }

            if (listReorders.size() == 0) {
               parentFrame.updateTitle(StringDecoder.decode(107771));
               fetchListReorders(false);
            }

            if (mode2 == 0) {
               loadListSettings(accountName);
            }

            refreshLists();
         }

         if (spreadEnabled) {
            // Spread data is tested through the spreadLoaded and spreadReloaded flags instead of
            // list sizes.
            if (!spreadLoaded) {
               loadCached(8);
            }

            if (!spreadLoaded) {
               parentFrame.updateTitle(StringDecoder.decode(107797));
               fetchSpreadOrders(false);
            }

            if (!spreadReloaded) {
               loadCached(9);
            }

            if (!spreadReloaded) {
               parentFrame.updateTitle(StringDecoder.decode(107833));
               fetchSpreadReorders(false);
            }
         }

         if (secondaryPoolKeys.size() == 0) {
            loadCached(3);
         }

         if (secondaryPoolKeys.size() == 0) {
            parentFrame.updateTitle(StringDecoder.decode(107869));
            String poolReply = conInteractive.sendCommand(StringDecoder.decode(7636));
            StringTokenizer entries = new StringTokenizer(poolReply, StringDecoder.decode(4402));

            while (entries.hasMoreTokens()) {
               packetAllIndexData data = new packetAllIndexData();
               data.values = new Vector();
               StringTokenizer fields = new StringTokenizer(entries.nextToken(), StringDecoder.decode(4400));
               String key = fields.nextToken();
               String name = fields.nextToken();

               while (fields.hasMoreTokens()) {
                  data.values.add(fields.nextToken());
               }

               data.name = name;
               secondaryPoolKeys.add(key);
               String dataKey = key + StringDecoder.decode(4400) + name;
               secondaryPoolData.put(dataKey, data);
            }

            Collections.sort(secondaryPoolKeys);
            finishLoad(3);
         }

         if (putSideEnabled || callSideEnabled) {
            // All option vectors are cleared before cache 4 is read, but only when both position
            // lists are empty. Otherwise earlier contents are kept.
            if (callPositions.size() == 0 && putPositions.size() == 0) {
               optionEntries.clear();
               optionSeries.clear();
               optionStrikes.clear();
               optionExpiries.clear();
               optionLegs.clear();
               optionBases.clear();
               optionUnderlyings.clear();
               optionMonths.clear();
               optionSymbols.clear();
               optionYears.clear();
               optionRoots.clear();
               optionClasses.clear();
               optionLimits.clear();
               optionRanges.clear();
               optionRatios.clear();
               loadCached(4);
               prepareOptionData();
            }

            if (callPositions.size() == 0 && putPositions.size() == 0) {
               parentFrame.updateTitle(StringDecoder.decode(107898));
               fetchOptionPositions(false);
            }

            if (callGreeksEnabled || putGreeksEnabled) {
               if (callGreeks.size() == 0 && putGreeks.size() == 0) {
                  gdMap.clear();
                  loadCached(14);
               }

               if (callGreeks.size() == 0 && putGreeks.size() == 0) {
                  parentFrame.updateTitle(StringDecoder.decode(107935));
                  fetchGreeks();
               }
            }

            // Option vectors are sorted only when both call and put positions are present.
            if (callPositions.size() > 0 && putPositions.size() > 0) {
               Collections.sort(optionLegs);
               Collections.sort(optionBases);
               Collections.sort(optionUnderlyings);
               Collections.sort(optionRoots);
               Collections.sort(optionClasses);
            }
         }

         if (carryKeys.size() == 0) {
            loadCached(5);
         }

         if (carryKeys.size() == 0) {
            parentFrame.updateTitle(StringDecoder.decode(107979));
            fetchCarryOrders();
         }

         // Sorting runs only when carry data was found by either path.
         if (carryKeys.size() > 0) {
            Collections.sort(carryKeys);
            Collections.sort(carrySymbols);
            Collections.sort(carryAccounts);
         }

         if (groupOrdersEnabled) {
            if (groupOrders.size() == 0) {
               loadCached(6);
            }

            if (groupPositions.size() == 0) {
               loadCached(7);
            }

            if (groupOrders.size() == 0) {
               parentFrame.updateTitle(StringDecoder.decode(108014));
               fetchGroupOrders(false);
            }

            if (groupPositions.size() == 0) {
               parentFrame.updateTitle(StringDecoder.decode(108047));
               fetchGroupPositions(false);
            }

            if (groupOrders.size() > 0) {
               for (int i = 0; i < groupOrders.size(); i++) {
                  // Null elements are skipped. Each order is first mapped through groupAliases and
                  // falls back to itself when no alias exists.
                  if (groupOrders.elementAt(i) != null) {
                     String order = (String) groupOrders.elementAt(i);
                     String resolved = (String) groupAliases.get(order);
                     if (resolved == null) {
                        resolved = order;
                     }

                     StringTokenizer tokenizer = new StringTokenizer(resolved, StringDecoder.decode(5391));
                     String side = tokenizer.nextToken();
                     String code = convertCode(tokenizer.nextToken());
                     String rawDate = tokenizer.nextToken();
                     // The raw date needs at least five characters and is split 2, 3 and the rest,
                     // joined by the same separator. For example, "ABCDEFGH" becomes "AB", "CDE"
                     // and "FGH". A shorter value throws and makes the method return false.
                     String date = rawDate.substring(0, 2) + StringDecoder.decode(5391) + rawDate.substring(2, 5)
                           + StringDecoder.decode(5391) + rawDate.substring(5);
                     if (!groupSides.contains(side)) {
                        groupSides.addElement(side);
                     }

                     // The side is classified by its prefix. The map key is side plus separator
                     // plus code, and the value accumulates dates joined in arrival order. A side
                     // matching neither prefix is still added to groupSides and groupDates.
                     if (side.startsWith(StringDecoder.decode(5818))) {
                        if (!leftGroups.contains(code)) {
                           leftGroups.addElement(code);
                        }

                        leftGroupDates.add(date);
                        if (leftGroupMap.get(side + StringDecoder.decode(5391) + code) != null) {
                           String dates = (String) leftGroupMap.get(side + StringDecoder.decode(5391) + code);
                           leftGroupMap.remove(side + StringDecoder.decode(5391) + code);
                           String joined = dates + StringDecoder.decode(4400) + date;
                           leftGroupMap.put(side + StringDecoder.decode(5391) + code, joined);
                        } else {
                           leftGroupMap.put(side + StringDecoder.decode(5391) + code, date);
                        }
                     } else if (side.startsWith(StringDecoder.decode(5961))) {
                        if (!rightGroups.contains(code)) {
                           rightGroups.addElement(code);
                        }

                        rightGroupDates.add(date);
                        if (rightGroupMap.get(side + StringDecoder.decode(5391) + code) != null) {
                           String dates = (String) rightGroupMap.get(side + StringDecoder.decode(5391) + code);
                           rightGroupMap.remove(side + StringDecoder.decode(5391) + code);
                           String joined = dates + StringDecoder.decode(4400) + date;
                           rightGroupMap.put(side + StringDecoder.decode(5391) + code, joined);
                        } else {
                           rightGroupMap.put(side + StringDecoder.decode(5391) + code, date);
                        }
                     }

                     groupDates.add(date);
                  }
               }
            }

            if (groupPositions.size() > 0) {
               Collections.sort(groupPositions);
            }
         }

         if (interdayOrders.size() == 0) {
            loadInterdayCache();
         }

         if (interdayOrders.size() == 0) {
            parentFrame.updateTitle(StringDecoder.decode(108076));
            fetchInterdayOrders();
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
                        secondaryCodes.add(code);
                     } else if (section == 0) {
                        primaryCodes.add(code);
                     }
                  }
               }

               section++;
            }

            // sortCodes replaces both lists. allCodes is appended to without clearing, which is
            // why codesLoaded must stay set once this succeeds.
            primaryCodes = sortCodes(primaryCodes);
            secondaryCodes = sortCodes(secondaryCodes);
            allCodes.addAll(primaryCodes);
            allCodes.addAll(secondaryCodes);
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
                  + StringDecoder.decode(4400) + clientTag);
            parentFrame.refreshOpenWindows();
         } else {
            conInteractive.sendCommand(StringDecoder.decode(9357) + mode2 + StringDecoder.decode(4400) + clientTag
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
                  File schemeFile = new File(dataDir + accountName + File.separatorChar + StringDecoder.decode(12103)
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

                        windowSettings.put(windowName, setting);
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
                        alert.key = alertKey;
                        // Eighteen numeric fields follow in a fixed order, then the active flag
                        // and an optional tag. A missing or non-numeric field aborts the colours
                        // block and leaves colorsLoaded false.
                        alert.upperPrice = Double.parseDouble(values.nextToken());
                        alert.lowerPrice = Double.parseDouble(values.nextToken());
                        alert.upperVolume = Long.parseLong(values.nextToken());
                        alert.lowerVolume = Long.parseLong(values.nextToken());
                        alert.upperTrades = Long.parseLong(values.nextToken());
                        alert.lowerTrades = Long.parseLong(values.nextToken());
                        alert.upperChange = Double.parseDouble(values.nextToken());
                        alert.lowerChange = Double.parseDouble(values.nextToken());
                        alert.upperQty = Long.parseLong(values.nextToken());
                        alert.lowerQty = Long.parseLong(values.nextToken());
                        alert.upperBid = Double.parseDouble(values.nextToken());
                        alert.lowerBid = Double.parseDouble(values.nextToken());
                        alert.upperSize = Long.parseLong(values.nextToken());
                        alert.lowerSize = Long.parseLong(values.nextToken());
                        alert.upperAsk = Double.parseDouble(values.nextToken());
                        alert.lowerAsk = Double.parseDouble(values.nextToken());
                        alert.upperSpread = Double.parseDouble(values.nextToken());
                        alert.lowerSpread = Double.parseDouble(values.nextToken());
                        // Only the value 1 counts as active. Any other integer gives false.
                        alert.active = Integer.parseInt(values.nextToken()) == 1;
                        if (values.hasMoreTokens()) {
                           alert.tag = values.nextToken();
                        }

                        // Alerts are keyed by key plus separator plus tag, so the same key with
                        // different tags yields separate entries.
                        alertTable.put(alert.key + StringDecoder.decode(4400) + alert.tag, alert);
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
            loadUserSettings();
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
                        primaryKeySet = true;
                     } else if (key.equals(StringDecoder.decode(-11488)) && value.equals(StringDecoder.decode(32))) {
                        secondaryKeySet = true;
                     } else if (key.equals(StringDecoder.decode(-11482)) && value.equals(StringDecoder.decode(32))) {
                        tertiaryKeySet = true;
                     }

                     keySettings.put(key, value);
                  }
               }
            }
         } catch (Exception e) {
            logger.error(StringDecoder.decode(4404), e);
         }

         File managerFile = new File(homeDir + StringDecoder.decode(108158));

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
               new ConnectionPanels(true).save(settings);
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
            File registrationFile = new File(homeDir + StringDecoder.decode(4971));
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
                  layoutFlag = properties.getProperty(StringDecoder.decode(85456)).trim().equalsIgnoreCase(StringDecoder.decode(32));
               }

               if (properties.getProperty(StringDecoder.decode(85472)) != null) {
                  tabsFlag = properties.getProperty(StringDecoder.decode(85472)).trim().equalsIgnoreCase(StringDecoder.decode(32));
               }

               if (properties.getProperty(StringDecoder.decode(85489)) != null) {
                  extraFlag = properties.getProperty(StringDecoder.decode(85489)).trim().equalsIgnoreCase(StringDecoder.decode(32));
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
                     new ReportsHash().load(accountName, 0, dailyReports);
                     new ReportsHash().load(accountName, 2, summaryReports);
                  }

                  String authUpdate = conInteractive.sendCommand(StringDecoder.decode(108382) + authKey);
                  if (authUpdate.length() != 0) {
                     applyAuthUpdate(authUpdate);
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
                  new File(homeDir + StringDecoder.decode(26781));
                  // listFiles returns null when the directory does not exist. The loop then
                  // throws, and the catch below skips syncClients.
                  File[] files = new File(homeDir + StringDecoder.decode(26781)).listFiles();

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
                  ClientDBCalls.resetAccounts();
                  ClientDBCalls.resetTrades();
                  ClientDBCalls.resetSignals();
                  ClientDBCalls.resetTemplates();
               }
            }

            if (authRequired) {
               syncClients(authId, authCode, authKey);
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
                  loadPerformance();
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
                     loadMirrorData(false);
                     parentFrame.updateTitle(StringDecoder.decode(108468));
                     loadCopyTrades(false);
                  }
               }

               if (loadNotes) {
                  // If no registration file existed, savedCode is empty and never equals authCode,
                  // so notes are fetched from the server.
                  if (!authCode.equals(savedCode)) {
                     parentFrame.updateTitle(StringDecoder.decode(108499));
                     fetchNotes(false);
                  } else {
                     ClientDBCalls.refreshNotes();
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
                  loadAllSymbols();
               }

               if (fieldValues.containsKey(StringDecoder.decode(108588))
                     && ((String) fieldValues.get(StringDecoder.decode(108588))).equalsIgnoreCase(StringDecoder.decode(32))
                     && instances.contains(StringDecoder.decode(108588))) {
                  loadExtraAccounts();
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
                  loadStrategies();
               }

               if (mirrorOn) {
                  loadStrategyRows();
                  loadStrategyRules();
                  loadStrategyLimits();
                  refreshCounts();
                  loadStrategyViews();
               }

               if (alertsOn) {
                  parentFrame.updateTitle(StringDecoder.decode(108627));
                  loadTradeAlerts();
               }

               if (fieldValues.containsKey(StringDecoder.decode(88844))
                     && ((String) fieldValues.get(StringDecoder.decode(88844))).equalsIgnoreCase(StringDecoder.decode(32))
                     && instances.contains(StringDecoder.decode(88844))) {
                  loadNetworkSettings();
               }

               if (fieldValues.containsKey(StringDecoder.decode(32567))
                     && ((String) fieldValues.get(StringDecoder.decode(32567))).equalsIgnoreCase(StringDecoder.decode(32))
                     && instances.contains(StringDecoder.decode(32567))) {
                  loadBalances();
               }

               if (fieldValues.containsKey(StringDecoder.decode(88847))
                     && ((String) fieldValues.get(StringDecoder.decode(88847))).equalsIgnoreCase(StringDecoder.decode(32))
                     && instances.contains(StringDecoder.decode(88847))) {
                  init();
               }
            }
         }

         // Repeats the featureLabel rule so profile sessions also get it.
         if (enabledFeatures.contains(accountName) || enabledFeatures.contains(StringDecoder.decode(4759))) {
            featureLabel = StringDecoder.decode(107470);
         }

         parentFrame.updateTitle(StringDecoder.decode(108665));
         // The thread pool is created once and reused by later sessions.
         if (threadPool == null) {
            threadPool = new ThreadPool_DHT(poolSize, poolQueue, PacketHandler.class);
         }

         // A new broadcaster is created for each session. start is called before the connected
         // check, and a failed connection takes the same exit as a failed interactive connection.
         broadcaster = new conBcast();
         broadcaster.connect();
         broadcaster.start();
         if (!broadcaster.connected) {
            disableHelp = false;
            parentFrame.updateTitle(StringDecoder.decode(8509));
            parentFrame.updateIcon(false);
            return false;
         }

         logger.info((Object) StringDecoder.decode(108699));
         logger.info((Object) StringDecoder.decode(108716));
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
            if (keepConnected && mode2 != 0) {
               new NonDisconnectedThread().start();
            }
         } catch (Exception e) {
            logger.error(StringDecoder.decode(4404), e);
         }

         // Collect the watch-list subscriptions of the open windows and send them in one request.
         String subscriptions = "";
         Enumeration windowKeys = windowRegistry.keys();

         while (windowKeys.hasMoreElements()) {
            String windowKey = ((String) windowKeys.nextElement()).trim();
            // Reasons are sent as one request per matching window key. Empty reason lists send
            // nothing.
            if (windowKey.startsWith(StringDecoder.decode(108738)) && primaryReasons.size() > 0) {
               StringBuffer buffer = new StringBuffer(StringDecoder.decode(7716));

               for (int i = 0; i < primaryReasons.size(); i++) {
                  buffer.append(StringDecoder.decode(4400) + (String) primaryReasons.get(i));
               }

               conInteractive.sendCommand(StringDecoder.decode(27338) + buffer.toString());
            }

            if (windowKey.startsWith(StringDecoder.decode(108755)) && secondaryReasons.size() > 0) {
               StringBuffer buffer = new StringBuffer(StringDecoder.decode(7716));

               for (int i = 0; i < secondaryReasons.size(); i++) {
                  buffer.append(StringDecoder.decode(4400) + (String) secondaryReasons.get(i));
               }

               conInteractive.sendCommand(StringDecoder.decode(27338) + buffer.toString());
            }

            if (windowKey.startsWith(StringDecoder.decode(-32633))) {
               if (tabsFlag) {
                  JTabbedPane pane = parentFrame.workspace.tabPanel.getTabbedPane();

                  // The loop stops one short of getTabCount(), so the last tab is never read. Each
                  // title must contain the decode(5391) separator, otherwise substring throws and
                  // the method returns false.
                  for (int i = 0; i < pane.getTabCount() - 1; i++) {
                     String titleAt = pane.getTitleAt(i);
                     String windowName = titleAt.substring(0, titleAt.indexOf(StringDecoder.decode(5391))).trim();
                     Vector symbols = new Vector();
                     if (windowSettings.containsKey(windowName)) {
                        packetMWSetting setting = (packetMWSetting) windowSettings.get(windowName);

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
                  if (!windowSettings.containsKey(windowName)) {
                     continue;
                  }

                  packetMWSetting setting = (packetMWSetting) windowSettings.get(windowName);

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
               ReadWriteToXML.load();
            }

            updateQueue.clear();
         }

         disableHelp = false;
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
         if (mode2 == 0 && (equityEnabled || spotEnabled || groupOrdersEnabled || strategyEnabled
               || (callSideEnabled || putSideEnabled)
                     && (enabledFeatures.contains(accountName) || enabledFeatures.contains(StringDecoder.decode(4759))))) {
            loadSignals(sideCode, typeCode, StringDecoder.decode(34));
            startSignals();
         }

         if (groupOrdersEnabled) {
            String markReply = conInteractive.sendCommand(StringDecoder.decode(108780) + accountName);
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

         startMonitors();
         startTimers();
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
         disableHelp = false;
         parentFrame.updateTitle(StringDecoder.decode(8509));
         parentFrame.updateIcon(false);
         LogFileWriter.write(StringDecoder.decode(108802) + e.toString(), 1);
         return false;
      }
   }
}
