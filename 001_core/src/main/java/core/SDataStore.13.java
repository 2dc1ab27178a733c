package core;

import com.zaldavia.util.loggers.Logger;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import text.StringDecoder;

public class SDataStore {

   protected static boolean enabled = true;
   protected static boolean active = true;

   protected static String baseUrl = StringDecoder.decode(558);
   protected static String footerText = StringDecoder.decode(562);
   public static int mode2 = 0;

   public static DeskTradeFrame parentFrame;
   protected static conBcast broadcaster = new conBcast();

   public static String dataFileName = StringDecoder.decode(647);
   protected static String lastError = null;
   public static String exchange = null;
   public static String clientId2 = null;
   public static String fileYear = null;
   protected static String appendValue = null;
   public static String sessionToken = null;
   protected static boolean formLoaded = false;
   protected static String fileSuffix = StringDecoder.decode(2169);

   protected static Vector recentTrades = new Vector();
   protected static String prefixCode = new String();
   protected static String lastPayload = new String();
   protected static Vector pendingList = new Vector();
   protected static boolean disableHelp = false;

   protected static Hashtable params = new Hashtable();
   protected static Vector tokens = new Vector();

   protected static Hashtable orderParams = new Hashtable();

   protected static QReaderBcastThread reader = new QReaderBcastThread();
   protected static boolean ready = false;
   private static boolean busy = false;

   protected static Vector branchCodes = new Vector();
   protected static Vector branchNames = new Vector();

   protected static Vector serverList = new Vector();
   protected static Vector symbolList = new Vector();

   protected static boolean fetched = false;

   protected static int timeoutSeconds2 = 10;

   protected static int retryLimit = 25;
   protected static int retryTimeout = 10;
   protected static int connectTimeout = 10;

   protected static int initialDelay = 5;
   protected static int timeoutMillis2 = 2*1000; // Two Seconds
   protected static int maxAttempts = 1;

   public static Logger logger = null;
   protected static ArrayList pendingRequests = new ArrayList();

   public static String primaryHost = StringDecoder.decode(2535);

   public static String secondaryHost= StringDecoder.decode(2538);

   public static String proxyHost = "";

   public static String serverMessage = "";

   protected static int primaryPort = 50;
   protected static int secondaryPort= 50;
   protected static int proxyPort = 500;

   private static String storedText = "";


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
            parentFrame.showAlert(StringDecoder.decode(-11119));
         }
         else
         {
            parentFrame.showAlert(StringDecoder.decode(-11079));
         }
         messageBuffer = null;
      }
      catch(Exception e)
      {
         parentFrame.showAlert(StringDecoder.decode(-11079));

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
         parentFrame.showAlert(StringDecoder.decode(114600));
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
            if (branchName != null && !branchNames.contains(branchName)) {
               branchNames.add(branchName);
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
            logger.info((Object)(StringDecoder.decode(102078)+st.nextToken()));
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
               retryLimit = Integer.parseInt(st.nextToken());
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
         disableHelp = false;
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


}
