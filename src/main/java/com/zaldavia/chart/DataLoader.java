/*
 * Loads one price series on a background thread and stores it in the DataManager. startLoad saves
 * the request in fields and starts a thread. That thread's run clears any dataset already held for
 * the ticker and collects text from a local file and from FeedLogger's records for the series key.
 * It cuts the text into rows and stores each row as a line point or an OHLC point depending on
 * mode. Results reach the listener through dataLoaderError, setNoDataFound and dataLoaded. The
 * request values and the feed scratch values are instance fields, shared by every thread this
 * loader starts.
 */
package com.zaldavia.chart;

import text.StringDecoder;

import core.FeedLogger;
import core.SDataStore;
import core.packetMktWatch;

import java.io.File;
import java.io.InputStream;
import java.util.StringTokenizer;
import java.util.Vector;

public class DataLoader implements Runnable {
   private DataManager manager = null;
   private String label = null;
   private DataLoadEvents listener = null;
   private String symbol = null;
   private Vector pendingRows = null;
   private String ticker = null;
   private String seriesKey = null;
   private String period = null;
   private TAControl control = null;
   private int mode = 2;
   private int maxPoints = 1000;
   private packetMktWatch watch;
   private String watchKey;
   private double watchValue;
   private String watchName;
   private double watchSize;
   private String emptyRecord;

   public DataLoader(DataManager manager, String symbol, TAControl control, int maxPoints) {
      this.manager = manager;
      this.symbol = symbol;
      this.control = control;
      this.maxPoints = maxPoints;
      // The placeholder row's date and time, turned into a key only when no data is found.
      // Entry-key series replace the time when loading starts.
      this.emptyRecord = SDataStore.mailHost + StringDecoder.decode(2557) + SDataStore.keyPrefixA;
   }

   public void setListener(DataLoadEvents listener) {
      this.listener = listener;
   }

   /**
    * Returns at once; the load runs on a new thread. For series listed in SDataStore.entryKeys the
    * placeholder record is rebuilt here and stays for later loads of this loader.
    */
   public void startLoad(String ticker, String seriesKey, String period, int mode, String label) {
      this.ticker = ticker;
      this.seriesKey = seriesKey;
      this.period = period;
      this.mode = mode;
      this.label = label;
      if(SDataStore.entryKeys.contains(this.seriesKey)) {
         this.emptyRecord = SDataStore.mailHost + StringDecoder.decode(2557) + SDataStore.tabLabel;
      }

      (new Thread(this)).start();
   }

   public void run() {
      Vector rows = new Vector();
      if(this.listener == null) {
         return;
      }

      if(this.manager.getDataset(this.ticker, this.mode) != null) {
         this.manager.remove(this.ticker);
      }

      String content;
      // The third argument is one of two decoded strings: mode 1 takes the second, every other
      // mode the first.
      if((content = this.loadData(this.seriesKey, this.period, this.mode != 1?StringDecoder.decode(-31668):StringDecoder.decode(4890))) == null) {
         this.listener.dataLoaderError(this.ticker, StringDecoder.decode(-29940));
         System.out.println(StringDecoder.decode(-29940));
         return;
      } else if(this.splitLines(content, rows) == null) {
         this.listener.dataLoaderError(this.ticker, StringDecoder.decode(-29908));
         System.out.println(StringDecoder.decode(-29908));
      } else {
         this.manager.createStorage(this.ticker);
         // -1 means a row failed to parse; any count, including 0, is treated as success and
         // reaches dataLoaded.
         if(this.storeRows(this.ticker, rows, this.mode) == -1) {
            this.listener.dataLoaderError(this.ticker, StringDecoder.decode(-29889));
            System.out.println(StringDecoder.decode(-29889));
         } else {
            if(this.listener != null) {
               this.listener.dataLoaded(this.seriesKey, this.period, this.mode, this.ticker, this.control);
            }

         }
      }
   }

   /**
    * The text is the whole local file, if it exists, followed by one record per feed entry for
    * seriesKey. When both give nothing, or an exception leaves content null, one placeholder row
    * with price 0 and size 0 is returned instead, so a failed or empty read still yields a row.
    */
   protected String loadData(String key, String interval, String kind) {
      InputStream input = null;
      String content = "";
      boolean fromFeed = false;
      boolean fromFile = false;

      try {
         File file = new File(StringDecoder.decode(2349) + File.separatorChar + SDataStore.userDir + File.separatorChar + StringDecoder.decode(-29867) + this.seriesKey + SDataStore.fileYear + SDataStore.clientId2 + SDataStore.exchange + StringDecoder.decode(10665));
         if(file.exists()) {
            fromFile = true;
            input = file.toURL().openConnection().getInputStream();
            content = new String();
            byte[] buffer = new byte[819200];
            int read = 0;

            while((read = input.read(buffer, 0, buffer.length)) != -1) {
               String chunk = new String(buffer, 0, read);
               content = content + chunk;
            }

            if(input != null) {
               input.close();
            }
         } else {
            fromFile = false;
            System.out.println(file.getName() + StringDecoder.decode(-29861));
         }
         Vector watches = (Vector)FeedLogger.watchesByKey.get(this.seriesKey);
         if(watches != null && watches.size() > 0) {
            fromFeed = true;

            for(int index = 0; index < watches.size(); ++index) {
               this.watch = (packetMktWatch)watches.elementAt(index);
               this.watchKey = String.valueOf(this.watch.messageType);
               this.watchName = this.watch.timestamp.trim();
               // buildKey rewrites the trimmed timestamp into the date-separator-time digits that
               // parseDate later reads back.
               this.watchName = this.buildKey(this.watchName);
               this.watchValue = this.watch.lastPrice;
               // Message types 7201 and 7207 are written with size 0 instead of their volume.
               if(this.watch.messageType != 7201 && this.watch.messageType != 7207) {
                  this.watchSize = this.watch.volume;
               } else {
                  this.watchSize = 0.0D;
               }

               // Each record is key, price and size joined by one decoded separator and closed by
               // the decoded terminator that splitLines cuts on.
               content = content + this.watchName + StringDecoder.decode(4905) + this.watchValue + StringDecoder.decode(4905) + this.watchSize + StringDecoder.decode(42);
            }
         } else {
            fromFeed = false;
         }

         input = null;
         this.watch = null;
         this.watchName = null;
      } catch (Exception e) {
         content = null;
         e.printStackTrace();
      }

      if(content != null && !content.equals("") && (fromFeed || fromFile)) {
         this.listener.setNoDataFound(false);
      } else {
         content = this.buildKey(this.emptyRecord) + StringDecoder.decode(4905) + 0 + StringDecoder.decode(4905) + 0 + StringDecoder.decode(42);
         this.listener.setNoDataFound(true);
      }

      return content;
   }

   /**
    * Adds every non-blank piece of content, cut at the decoded terminator, to rows and returns
    * that same vector; null content, or content with no pieces, returns null.
    */
   protected Vector splitLines(String content, Vector rows) {
      if(content == null) {
         return null;
      } else {
         StringTokenizer lines = new StringTokenizer(content, StringDecoder.decode(42));
         if(lines.countTokens() < 1) {
            return null;
         } else {
            while(lines.hasMoreTokens()) {
               String line = lines.nextToken();
               StringTokenizer fields = new StringTokenizer(line, StringDecoder.decode(4905));
               if(line.trim().length() > 0) {
                  rows.addElement(line);
               }
            }

            return rows;
         }
      }
   }

   /**
    * Each row gives date, price and volume plus an optional pair of extra values, and becomes one
    * point: a line point when mode is 1, otherwise an OHLC point. Open, high and low are passed as
    * 0.0 for every row. Blank rows and rows with fewer than three fields are skipped uncounted. If
    * any parse throws, the row being parsed is removed from rows and -1 is returned; points added
    * before it remain.
    */
   protected int storeRows(String ticker, Vector rows, int mode) {
      double extraFirst = 0.0D;
      double extraSecond = 0.0D;
      boolean hasExtra = false;
      int stored = 0;
      double open = 0.0D;
      double high = 0.0D;
      double low = 0.0D;
      String row = null;

      try {
         for(int index = stored; index < rows.size(); ++index) {
            row = (String)rows.elementAt(index);
            if(row.trim().length() != 0) {
               StringTokenizer tokens = new StringTokenizer(row, StringDecoder.decode(-29870));
               if(tokens.countTokens() >= 3 && tokens.hasMoreTokens()) {
                  double date = this.parseDate(tokens.nextToken().trim());
                  double price = Double.valueOf(tokens.nextToken().trim()).doubleValue();
                  double volume = Double.valueOf(tokens.nextToken().trim()).doubleValue();
                  hasExtra = false;
                  // Extras come as a pair, so a row with exactly four fields throws on the fifth
                  // read and the whole call returns -1.
                  if(tokens.hasMoreTokens()) {
                     extraFirst = Double.valueOf(tokens.nextToken().trim()).doubleValue();
                     extraSecond = Double.valueOf(tokens.nextToken().trim()).doubleValue();
                     hasExtra = true;
                  }

                  if(mode == 1) {
                     // A negative volume keeps the row out of the line dataset, yet it is still
                     // counted in stored.
                     if(volume >= 0.0D) {
                        this.manager.addLineDatum(ticker, date, open, high, low, price, volume);
                     }
                  } else if(hasExtra) {
                     this.manager.addOhlcDatum(ticker, date, open, high, low, price, volume, extraFirst, extraSecond, 0.0D);
                  } else {
                     this.manager.addOhlcDatum(ticker, date, open, high, low, price, volume, 0.0D, 0.0D, 0.0D);
                  }

                  ++stored;
               }
            }
         }

         return stored;
      } catch (Exception e) {
         if(row != null) {
            rows.removeElement(row);
         }

         return -1;
      }
   }

   /**
    * Packs the date digits and the optional time digits into one number whose decimal digits read
    * yyyymmddhhmmss. The two parts are split at the separator buildKey puts between them. Month 3
    * adds 300000000, day 5 adds 5000000 and hour 9 adds 90000. Without a time part the last six
    * digits are zero.
    */
   protected double parseDate(String text) {
      double hour = 0.0D;
      double minute = 0.0D;
      double second = 0.0D;
      StringTokenizer parts = new StringTokenizer(text, StringDecoder.decode(2349));
      String datePart = parts.nextToken();
      double year = (double)Integer.parseInt(datePart.substring(0, 4));
      double month = (double)Integer.parseInt(datePart.substring(4, 6));
      double day = (double)Integer.parseInt(datePart.substring(6, 8));
      if(parts.hasMoreTokens()) {
         String timePart = parts.nextToken();
         hour = (double)Integer.parseInt(timePart.substring(0, 2));
         minute = (double)Integer.parseInt(timePart.substring(2, 4));
         second = (double)Integer.parseInt(timePart.substring(4, 6));
      }

      return year * 1.0E10D + month * 1.0E8D + day * 1000000.0D + hour * 10000.0D + minute * 100.0D + second * 1.0D;
   }

   /**
    * Splits the text at the first decoded separator into a date part tokenized as day, month, year
    * and a time part tokenized as hour, minute, second. Each field other than the year gets one
    * decoded prefix when its length is not 2, so a single character becomes two. Fewer than three
    * tokens in either part throws NoSuchElementException.
    */
   private String buildKey(String text) {
      String datePart = text.substring(0, text.indexOf(StringDecoder.decode(2557))).trim();
      String timePart = text.substring(text.indexOf(StringDecoder.decode(2557)) + 1).trim();
      StringTokenizer dateTokens = new StringTokenizer(datePart, StringDecoder.decode(5391));
      String day = dateTokens.nextToken();
      String month = dateTokens.nextToken();
      String year = dateTokens.nextToken();
      Object spareDate = null;
      StringTokenizer timeTokens = new StringTokenizer(timePart, StringDecoder.decode(26009));
      String hour = timeTokens.nextToken();
      String minute = timeTokens.nextToken();
      String second = timeTokens.nextToken();
      Object spareTime = null;
      if(day.length() != 2) {
         day = StringDecoder.decode(30) + day;
      }

      if(month.length() != 2) {
         month = StringDecoder.decode(30) + month;
      }

      if(hour.length() != 2) {
         hour = StringDecoder.decode(30) + hour;
      }

      if(minute.length() != 2) {
         minute = StringDecoder.decode(30) + minute;
      }

      if(second.length() != 2) {
         second = StringDecoder.decode(30) + second;
      }

      return year + month + day + StringDecoder.decode(2349) + hour + minute + second;
   }
}
