/*
 * Parses feed packets whose leading number, read before the first '^', picks a packet type, and
 * turns each one into quote, depth, trade or text updates for the windows in
 * SDataStore.openWindows, the message center, feed logs and portfolio views. run handles one
 * packet and keeps looping while hasMorePending pulls the next packet of the same key from
 * SDataStore.pendingQueues. Quote parsers compare each new packetMktWatch with the one held in
 * SDataStore.lastWatches and SDataStore.dayRangeWatches, so updateWatchAlerts must run before the
 * new quote is stored. checkSampleCount thins logging and chart points per symbol, and syncClock
 * moves SDataStore.lastMessageTime forward from packet timestamps.
 */
package core;

import text.StringDecoder;

import java.awt.Toolkit;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Implements Worker, so run receives the packet text as an Object and casts it to String. The
 * static counters packetCount, flushCount and lastInteractive are shared by every PacketHandler
 * instance, while the formats, scales, baseDate and clock fields belong to a single handler.
 */
class PacketHandler implements Worker {

    /**
     * Holds the packet being worked on: run sets it from its argument, hasMorePending replaces it
     * with the next queued packet of the same key, and run sets it to null when its loop ends
     * normally.
     */
    private String message = null;
    private FeedLogger feedLogger = null;
    /**
     * Counts quote packets parsed by the cases that increment it; being static, it sums over all
     * handlers. When feed logging is on and the count reaches SDataStore.flushPacketCount, run
     * sets it back to zero and increments flushCount.
     */
    private static int packetCount = 0;
    /**
     * Counts how many times packetCount has reached its threshold; at SDataStore.logFlushInterval
     * run calls flushFeedLog and restarts it at zero. With a threshold of 500 and an interval of
     * 4, flushFeedLog runs once per 2000 counted packets.
     */
    private static int flushCount = 0;
    /**
     * Scratch tokenizer used only by syncClock, replaced once for the date part and once for the
     * time part of each timestamp.
     */
    private StringTokenizer dateTokenizer = null;
    /**
     * Calendar that syncClock overwrites with each packet's date and time before comparing it with
     * SDataStore.lastMessageTime; because one object is reused, its value is meaningful only
     * during a syncClock call.
     */
    private GregorianCalendar clock = null;
    /**
     * Reference date built in the constructor. Timestamp building subtracts a day count from it,
     * reads day, month and year, then adds the same count back, so it must return to its starting
     * value after every packet. Any new code that shifts it must restore it in the same way,
     * because every later packet handled by this object depends on it.
     */
    private GregorianCalendar baseDate = null;
    /**
     * Previous last price of a market leader, read from SDataStore.lastWatches in the 7207 case
     * just before the new quote replaces it, and compared with the new price to choose the up,
     * down or flat indicator. A local of the same name in updateWatchAlerts hides this field
     * inside that method.
     */
    private float lastQuote = (float) 0.0;
    /**
     * Plays the same role as lastQuote for 37207 packets: the leader's previous last price, taken
     * before the new quote is stored.
     */
    private float lastOpen = (float) 0.0;
    /**
     * Format built from a decoded pattern; used for trade price, percent change and
     * change-since-last thresholds in alert texts.
     */
    private DecimalFormat weightedFormat = new DecimalFormat(StringDecoder.decode(2225));
    /**
     * Format built from a decoded pattern; used for volume, matched quantity and buy and sell
     * quantity thresholds in alert texts.
     */
    private DecimalFormat volumeFormat = new DecimalFormat(StringDecoder.decode(12266));
    /**
     * These three formats refer to the same objects SDataStore held when this handler was
     * constructed.
     */
    private DecimalFormat priceFormat = null;
    private DecimalFormat quantityFormat = null;
    private DecimalFormat percentFormat = null;
    /**
     * Divisor for raw prices in 7207 and 7208 packets: a raw 12345 becomes 123.45, and a raw 10025
     * becomes 100.25.
     */
    private int priceScale = 100;
    /**
     * Divisor for prices in 17208, 27208 and 87208 packets; with 100, a raw 9950 becomes 99.5.
     */
    private int scale = 100;
    /**
     * Divisor for 47208 and 47213 prices and for scaled 7206 values: a raw 1234500000 becomes
     * 123.45.
     */
    private int equitiesScale = 10000000;
    /**
     * Type of the last 86511 or 86521 message passed to the message center; being static, it is
     * shared by all handlers, so a repeat of the same type is dropped whichever handler receives
     * it.
     */
    private static int lastInteractive = 0;

    /**
     * Copies the shared formats, builds baseDate from SDataStore.fileYear, clientId2 and exchange
     * as the year, month and day arguments of GregorianCalendar, and creates the clock.
     * GregorianCalendar treats the month argument as zero-based, and a non-numeric value makes
     * Integer.parseInt throw NumberFormatException, so no handler is built.
     */
    public PacketHandler() {
        feedLogger = new FeedLogger();
        priceFormat = SDataStore.priceFormat;
        quantityFormat = SDataStore.quantityFormat;
        percentFormat = SDataStore.percentFormat;
        baseDate = new GregorianCalendar(Integer.parseInt(SDataStore.fileYear),
                Integer.parseInt(SDataStore.clientId2),
                Integer.parseInt(SDataStore.exchange));
        clock = new GregorianCalendar();
    }

    /**
     * Processes the packet passed in, then loops while hasMorePending loads another packet with
     * the same key, so one call can drain a whole pending queue. Each failure inside the loop is
     * caught at its end, logged, and still followed by the hasMorePending check, so one bad packet
     * does not stop the rest of its queue from being handled.
     */
    @Override
    public void run(Object workerObject, int tType) {
        boolean moreWorkToDo = true;
        // A non-String argument throws ClassCastException here, before the loop starts.
        message = (String) workerObject;

        while (moreWorkToDo) {
            // An empty packet ends the call at once; the check runs again for each packet loaded
            // from a queue by hasMorePending.
            if (message.equals("")) {
                return;
            }

            // Snapshot of the open window keys, taken once per packet; the loops below walk this
            // copy rather than the live key set of SDataStore.openWindows.
            Vector keyVector = new Vector(SDataStore.openWindows.keySet());
            // Starts at 0 so the catch block can call hasMorePending even when the type could not
            // be parsed; with 0 it returns false and the loop stops.
            int packet_type = 0;

            try {
                // The logged symbol list is rebuilt only when logging is on, limited to selected
                // symbols, and flagged ready; rebuildLoggedSymbols clears queryReady, so the
                // rebuild happens once per request rather than once per packet.
                if (SDataStore.feedLoggingEnabled && SDataStore.logSelectedOnly && SDataStore.queryReady) {
                    rebuildLoggedSymbols();
                }

                // The packet type is the integer before the first '^'; for "7207^..." it is 7207.
                // With no '^', indexOf gives -1, substring throws, and the catch below logs the
                // packet while packet_type is still 0.
                packet_type = Integer.parseInt(message.substring(0, message.indexOf('^')));

                switch (packet_type) {

                    // These types are accepted and dropped without any work, unlike unknown types,
                    // which the default branch logs.
                    case 6501:
                    case 7201:
                    case 17201:
                        break;

                    // Text messages: the first token is the type, the second the text, and an
                    // optional third the source, which otherwise defaults to the decoded value
                    // 98411. The packet is not upper-cased here, so the text keeps its original
                    // case, unlike the quote parsers below.
                    case 6511:
                    case 6521:
                    case 6583:
                    case 6584: {
                        StringTokenizer st = new StringTokenizer(message, StringDecoder.decode(4400));
                        packetInteractive interactive = new packetInteractive();
                        interactive.messageType = packet_type;
                        st.nextToken();
                        interactive.text = st.nextToken();

                        if (st.hasMoreTokens()) {
                            interactive.source = st.nextToken();
                        } else {
                            interactive.source = StringDecoder.decode(98411);
                        }

                        // The message center receives the parsed message; nothing is stored in
                        // SDataStore for these types.
                        SDataStore.mainFrame.messageCenter.handleMessage(interactive);
                        break;
                    }

                    // Depth packets go to every window whose upper-cased key contains the decoded
                    // marker -32630; each such window is cast to OrderBook and parses the raw
                    // packet itself.
                    case 7200:
                    case 17200:
                    case 47200:
                        for (int n = 0; n < keyVector.size(); n++) {
                            if (((String) keyVector.elementAt(n)).toUpperCase().indexOf(StringDecoder.decode(-32630)) != -1) {
                                OrderBook orderBook = (OrderBook) SDataStore.openWindows.get(keyVector.elementAt(n));
                                orderBook.updateDepth(message);
                            }
                        } // end for

                        break;

                    // Range packets: after the type come symbol id, type code, then optionally
                    // vwap with settlement, day low and day high, in that order. 27206 refreshes
                    // prices only, while 7206 also passes the day range and the scaled flag. Any
                    // failure inside is logged by the catch at the end of this case, so the flush
                    // and queue checks in run still happen.
                    case 7206:
                    case 27206:
                        try {
                            packetMktWatch quote = new packetMktWatch();
                            // packetCount moves for every range packet, even one whose parsing
                            // fails further on.
                            packetCount++;
                            // The whole packet is upper-cased before splitting, so symbol ids and
                            // type codes compare in upper case with upper-cased window keys and
                            // with keys of quotes stored by other upper-casing parsers.
                            StringTokenizer st = new StringTokenizer(message.toUpperCase(), StringDecoder.decode(4400));
                            st.nextToken();
                            String symbolId = st.nextToken();
                            String typeCode = st.nextToken();
                            float vwap = 0.0F;
                            float settlement = 0.0F;
                            float dayHigh = 0.0F;
                            float dayLow = 0.0F;
                            boolean isScaled = false;

                            // Once vwap is present, settlement must follow it; a missing
                            // settlement throws NoSuchElementException into the catch below and
                            // nothing is stored for this packet.
                            if (st.hasMoreTokens()) {
                                vwap = Float.parseFloat(st.nextToken());
                                settlement = Float.parseFloat(st.nextToken());
                            }

                            if (st.hasMoreTokens()) {
                                dayLow = Float.parseFloat(st.nextToken());
                            }

                            if (st.hasMoreTokens()) {
                                dayHigh = Float.parseFloat(st.nextToken());
                            }

                            // scale the received values depending on type code and symbol
                            if (StringDecoder.decode(98424).equalsIgnoreCase(typeCode)) {
                                // The scale depends on type code and symbol: the decoded type
                                // 98424 divides by 100; a symbol listed in scaledSymbols or
                                // scaledSymbolIds divides by equitiesScale; any other symbol
                                // divides by equitiesScale only when the next token equals the
                                // decoded flag 109668. Day low and high are not scaled here.
                                // Example: raw vwap 1234500000 for a listed symbol becomes 123.45
                                // and isScaled is true.
                                vwap /= 100.0F;
                                settlement /= 100.0F;
                            } else if (!SDataStore.scaledSymbols.contains(symbolId) && !SDataStore.scaledSymbolIds.contains(symbolId)) {
                                // The flag token is consumed by this test whether or not it
                                // matches, and with no token left the values stay unscaled and
                                // isScaled stays false.
                                if (st.hasMoreTokens() && StringDecoder.decode(109668).equals(st.nextToken())) {
                                    isScaled = true;
                                    vwap /= (float) equitiesScale;
                                    settlement /= (float) equitiesScale;
                                }
                            } else {
                                isScaled = true;
                                vwap /= (float) equitiesScale;
                                settlement /= (float) equitiesScale;
                            }

                            quote.vwap = vwap;
                            quote.settlement = settlement;

                            // keep the widest day range seen so far
                            packetMktWatch previousRange = (packetMktWatch) SDataStore.dayRangeWatches.get(symbolId + StringDecoder.decode(4400) + typeCode);
                            // When neither a positive high nor a positive low arrived, the stored
                            // range is reused as it is; otherwise the stored range only widens the
                            // new one. Example: stored 10.0 to 12.0 and new 9.5 to 11.0 give 9.5
                            // to 12.0. With no stored range and no new values, the quote's day
                            // range stays as the new object was built.
                            if (!(dayHigh > 0.0F) && !(dayLow > 0.0F)) {
                                if (previousRange != null) {
                                    dayHigh = quote.dayHigh = previousRange.dayHigh;
                                    dayLow = quote.dayLow = previousRange.dayLow;
                                }
                            } else {
                                if (previousRange != null) {
                                    if (previousRange.dayHigh > dayHigh) {
                                        dayHigh = previousRange.dayHigh;
                                    }

                                    if (previousRange.dayLow < dayLow) {
                                        dayLow = previousRange.dayLow;
                                    }
                                }

                                quote.dayHigh = dayHigh;
                                quote.dayLow = dayLow;
                            }

                            // Market watch windows have keys starting with the decoded prefix
                            // -32633. When SDataStore.enabled is set, each one is a tabbed
                            // container whose tabs, all but the last, are Market panels; otherwise
                            // the window itself is a Market.
                            for (int n = 0; n < keyVector.size(); n++) {
                                String holder = ((String) keyVector.elementAt(n)).toUpperCase();

                                if (holder.startsWith(StringDecoder.decode(-32633))) {
                                    if (SDataStore.enabled) {
                                        OpenTabbedMarketWatch openTabbedMw = (OpenTabbedMarketWatch) SDataStore.openWindows.get(keyVector.elementAt(n));

                                        // The bound getTabCount() - 1 leaves the last tab out, so
                                        // that tab is never cast to Market or updated.
                                        for (int t = 0; t < openTabbedMw.tabbedPanel.getTabbedPane().getTabCount() - 1; t++) {
                                            Market market = (Market) openTabbedMw.tabbedPanel.getTabbedPane().getComponentAt(t);
                                            // 27206 updates only the vwap and settlement cells;
                                            // 7206 also sends the day range and the scaled flag.
                                            if (packet_type == 27206) {
                                                market.updateRowPrices(symbolId, typeCode, vwap, settlement);
                                            } else {
                                                market.updateRowLevels(symbolId, typeCode, vwap, settlement, dayHigh, dayLow, isScaled);
                                            }
                                        }
                                    } else {
                                        Market market = (Market) SDataStore.openWindows.get(keyVector.elementAt(n));
                                        if (packet_type == 27206) {
                                            market.updateRowPrices(symbolId, typeCode, vwap, settlement);
                                        } else {
                                            market.updateRowLevels(symbolId, typeCode, vwap, settlement, dayHigh, dayLow, isScaled);
                                        }
                                    }
                                }

                                // Order books are matched by either decoded marker -32630 or
                                // -32626, and then by exact symbol and type code.
                                if ((holder.indexOf(StringDecoder.decode(-32630)) != -1) || (holder.indexOf(StringDecoder.decode(-32626)) != -1)) {
                                    OrderBook orderBook = (OrderBook) SDataStore.openWindows.get(keyVector.elementAt(n));

                                    if ((orderBook.symbol.equals(symbolId)) && (orderBook.typeCode.equals(typeCode))) {
                                        // The worker thread pauses 200 ms for each matching order
                                        // book before the range is shown, so several open books
                                        // delay the rest of this packet and every packet queued
                                        // behind it.
                                        Thread.sleep(200L);
                                        if (packet_type == 27206) {
                                            orderBook.showPriceRange(vwap, settlement, dayHigh, dayLow);
                                        } else {
                                            orderBook.showPriceRangeMode(vwap, settlement, dayHigh, dayLow, isScaled);
                                        }
                                    }
                                }
                            }

                            // The quote is stored under symbol id, delimiter and type code so the
                            // next range packet widens from it; later 7208, 17208, 27208 and 87208
                            // packets raise or lower this same stored object in place.
                            SDataStore.dayRangeWatches.put(symbolId + StringDecoder.decode(4400) + typeCode, quote);
                        } catch (Exception ex) {
                            SDataStore.logger.logException(StringDecoder.decode(4404), ex);
                        }

                        break;

                    // Last-price packets: type, symbol id, last, open-day count, time, close,
                    // high, low, open and type code, with prices divided by priceScale; optional
                    // world index fields may follow. Every packet is logged when the logging
                    // settings allow, without the sample check, and a last price of a market
                    // leader also feeds the leader display.
                    case 7207: {
                        packetCount++;
                        packetMktWatch updateMktWatch = new packetMktWatch();
                        StringTokenizer st = new StringTokenizer(message.toUpperCase(), StringDecoder.decode(4400));
                        updateMktWatch.messageType = packet_type;
                        st.nextToken();
                        updateMktWatch.symbolId = st.nextToken();
                        updateMktWatch.lastPrice = Float.parseFloat(st.nextToken()) / priceScale;

                        // Open Days
                        int openDays = Integer.parseInt(st.nextToken());
                        // The timestamp is built from baseDate moved back openDays days: day and
                        // month get the decoded prefix 30 when below 10, the parts are joined by
                        // the decoded separator 5391, 1900 is added to the calendar year, and the
                        // decoded separator 2557 comes before the time token. Month is
                        // Calendar.MONTH + 1 because Calendar months start at 0, so March gives 3.
                        // syncClock later splits this string on the same separators, so the two
                        // must stay in step.
                        baseDate.add(Calendar.DATE, -1 * openDays);
                        int openDay = baseDate.get(Calendar.DATE);
                        int openMonth = baseDate.get(Calendar.MONTH) + 1;
                        updateMktWatch.timestamp = (openDay < 10 ? StringDecoder.decode(30) + openDay : openDay) + StringDecoder.decode(5391)
                                + (openMonth < 10 ? StringDecoder.decode(30) + openMonth : openMonth) + StringDecoder.decode(5391)
                                + (baseDate.get(Calendar.YEAR) + 1900) + StringDecoder.decode(2557) + st.nextToken();
                        // Moving baseDate forward by the same count returns it to the reference
                        // date for the next packet.
                        baseDate.add(Calendar.DATE, 1 * openDays);

                        updateMktWatch.closePrice = Float.parseFloat(st.nextToken()) / priceScale;
                        updateMktWatch.highPrice = Float.parseFloat(st.nextToken()) / priceScale;
                        updateMktWatch.lowPrice = Float.parseFloat(st.nextToken()) / priceScale;
                        updateMktWatch.openPrice = Float.parseFloat(st.nextToken()) / priceScale;

                        // Calculate PR % / PC %
                        if (updateMktWatch.openPrice != 0.0F) {
                            // Percent change to two decimals: round((last - open) * 10000 / open)
                            // / 100. With last 10.50 and open 10.00, 0.50 * 10000 / 10.00 = 500,
                            // giving 5.0. A zero open skips the division and leaves the field as
                            // the new object had it.
                            updateMktWatch.percentChange = Math.round((updateMktWatch.lastPrice - updateMktWatch.openPrice) * 10000.0F / updateMktWatch.openPrice);
                            updateMktWatch.percentChange /= 100.0F;
                        }

                        updateMktWatch.symbol = updateMktWatch.symbolId;
                        // This type code is replaced at the end of the world index fields when
                        // they are present, so the keys built later use the last type code in the
                        // packet.
                        updateMktWatch.typeCode = st.nextToken();

                        // optional world index fields
                        try {
                            // World index fields follow only on some packets: region, country,
                            // description, currency, trade time, reference price divided by
                            // priceScale, and a final type code. A short or malformed tail is
                            // caught and logged; the type code changes only if every field before
                            // it parsed, and only then does the index reach the indices table and
                            // SDataStore.PS when that is set.
                            if (st.hasMoreTokens()) {
                                packetWorldIndices indices = new packetWorldIndices();
                                indices.region = st.nextToken();
                                indices.country = st.nextToken();
                                indices.description = st.nextToken();
                                indices.currency = st.nextToken();
                                indices.symbol = updateMktWatch.symbolId;
                                indices.last = String.valueOf(updateMktWatch.lastPrice);
                                indices.high = String.valueOf(updateMktWatch.highPrice);
                                indices.low = String.valueOf(updateMktWatch.lowPrice);
                                indices.closePrice = String.valueOf(updateMktWatch.closePrice);
                                indices.tradeTime = st.nextToken().trim();
                                indices.referencePrice = String.valueOf(Float.parseFloat(st.nextToken()) / priceScale);
                                indices.percentChange = String.valueOf(updateMktWatch.percentChange);
                                updateMktWatch.typeCode = st.nextToken();
                                SDataStore.mainFrame.worldIndicesPanel.indicesTable.addIndex(indices);

                                if (SDataStore.PS != null) {
                                    SDataStore.PS.update(indices);
                                }
                            }
                        } catch (Exception ex) {
                            SDataStore.logger.logException(StringDecoder.decode(4404), ex);
                        }

                        // log data
                        if (SDataStore.feedLoggingEnabled) {
                            // With selected-only logging, a packet is logged when its type code is
                            // the decoded 98411 and logDefaultType is set, or the decoded 98424
                            // and logAlternateType is set, or when symbol, delimiter and type code
                            // are listed in loggedSymbols. Without selected-only logging every
                            // packet of this type is logged.
                            if (SDataStore.logSelectedOnly) {
                                if (updateMktWatch.typeCode.equals(StringDecoder.decode(98411)) && SDataStore.logDefaultType
                                        || updateMktWatch.typeCode.equals(StringDecoder.decode(98424)) && SDataStore.logAlternateType) {
                                    feedLogger.logWatch(updateMktWatch);
                                } else if (SDataStore.loggedSymbols.contains(updateMktWatch.symbol + StringDecoder.decode(4400) + updateMktWatch.typeCode)) {
                                    feedLogger.logWatch(updateMktWatch);
                                }
                            } else {
                                feedLogger.logWatch(updateMktWatch);
                            }
                        } // end if - log data

                        // Alerts run before the new quote is stored below, so updateWatchAlerts
                        // still finds the previous quote in lastWatches and can tell a first
                        // crossing of a threshold from a repeat.
                        updateWatchAlerts(updateMktWatch, keyVector);

                        // Each market watch row is refreshed, and intraday charts whose key starts
                        // with the decoded prefix 26009, the symbol, the decoded separator 20666
                        // and the type code get a point. The window key is upper-cased, and symbol
                        // and type code come from the upper-cased packet.
                        for (int n = 0; n < keyVector.size(); n++) {
                            String holder = ((String) keyVector.elementAt(n)).toUpperCase();

                            if (holder.startsWith(StringDecoder.decode(-32633))) {
                                if (SDataStore.enabled) {
                                    OpenTabbedMarketWatch openTabbedMw = (OpenTabbedMarketWatch) SDataStore.openWindows.get(keyVector.elementAt(n));

                                    for (int t = 0; t < openTabbedMw.tabbedPanel.getTabbedPane().getTabCount() - 1; t++) {
                                        Market market = (Market) openTabbedMw.tabbedPanel.getTabbedPane().getComponentAt(t);
                                        market.updateRowFromWatch(updateMktWatch);
                                    }
                                } else {
                                    Market market = (Market) SDataStore.openWindows.get(keyVector.elementAt(n));
                                    market.updateRowFromWatch(updateMktWatch);
                                }
                            }

                            if (holder.startsWith(StringDecoder.decode(26009) + updateMktWatch.symbol + StringDecoder.decode(20666) + updateMktWatch.typeCode)) {
                                IntradayChart chart = (IntradayChart) SDataStore.openWindows.get(keyVector.elementAt(n));
                                chart.addPoint(updateMktWatch);
                            }
                        }

                        // Market Leaders - remember the previous last price
                        if (SDataStore.useFixedLeaders) {
                            // With fixed leaders, only the first leader and five decoded ids take
                            // the previous last price; otherwise any symbol in marketLeaders does.
                            // A missing stored quote throws NullPointerException and lastQuote
                            // becomes 0, so the first packet of a leader with a positive price
                            // shows as rising.
                            if (updateMktWatch.symbolId.equals((String) SDataStore.marketLeaders.get(0))
                                    || updateMktWatch.symbolId.equals(StringDecoder.decode(109608))
                                    || updateMktWatch.symbolId.equals(StringDecoder.decode(109615))
                                    || updateMktWatch.symbolId.equals(StringDecoder.decode(109630))
                                    || updateMktWatch.symbolId.equals(StringDecoder.decode(109647))
                                    || updateMktWatch.symbolId.equals(StringDecoder.decode(109655))) {
                                try {
                                    lastQuote = ((packetMktWatch) SDataStore.lastWatches.get(updateMktWatch.symbol + StringDecoder.decode(4400) + updateMktWatch.typeCode)).lastPrice;
                                } catch (Exception ex) {
                                    lastQuote = 0.0F;
                                }
                            }
                        } else if (SDataStore.marketLeaders.contains(updateMktWatch.symbolId)) {
                            try {
                                lastQuote = ((packetMktWatch) SDataStore.lastWatches.get(updateMktWatch.symbol + StringDecoder.decode(4400) + updateMktWatch.typeCode)).lastPrice;
                            } catch (Exception ex) {
                                lastQuote = 0.0F;
                            }
                        }

                        // The new quote replaces the stored one only after alerts and the leader
                        // lookup have read the old one.
                        SDataStore.lastWatches.put(updateMktWatch.symbol + StringDecoder.decode(4400) + updateMktWatch.typeCode, updateMktWatch);

                        // Update market leaders row
                        if (SDataStore.marketLeaders.contains(updateMktWatch.symbolId)) {
                            // updown compares the previous and new last price: previous 10.0 and
                            // new 10.2 give 1, the reverse gives -1, and equal prices give 0.
                            int updown;
                            if (lastQuote > updateMktWatch.lastPrice) {
                                updown = -1;
                            } else if (lastQuote < updateMktWatch.lastPrice) {
                                updown = 1;
                            } else {
                                updown = 0;
                            }

                            // The leader row joins updown, a decoded separator, the last price,
                            // another decoded separator, the decoded marker 5376 when the percent
                            // change is positive, the change last minus open, and a decoded
                            // suffix. With last 10.2 and open 10.0 the change part shows 0.2,
                            // formatted by priceFormat.
                            String leaderRow = updown + StringDecoder.decode(109665) + priceFormat.format(updateMktWatch.lastPrice) + StringDecoder.decode(8815)
                                    + (updateMktWatch.percentChange > 0.0F ? StringDecoder.decode(5376) : "")
                                    + priceFormat.format(updateMktWatch.lastPrice - updateMktWatch.openPrice) + StringDecoder.decode(8747);
                            SDataStore.leaderDisplay.put(updateMktWatch.symbolId, leaderRow);

                            // Graphic mode sends open and last to the leader chart. Otherwise the
                            // second entry of marketLeaders goes to updateMainLeader and every
                            // other leader to updateLeader, each with the same price and change
                            // text.
                            if (SDataStore.graphicLeaders) {
                                SDataStore.mainFrame.updateLeaderChart(updateMktWatch.symbolId, Float.valueOf(updateMktWatch.openPrice), Float.valueOf(updateMktWatch.lastPrice));
                            } else if (updateMktWatch.symbolId.equals((String) SDataStore.marketLeaders.get(1))) {
                                SDataStore.mainFrame.updateMainLeader(updateMktWatch.symbolId,
                                        updown,
                                        priceFormat.format(updateMktWatch.lastPrice) + StringDecoder.decode(8815) + (updateMktWatch.percentChange > 0.0F ? StringDecoder.decode(5376) : "")
                                        + priceFormat.format(updateMktWatch.lastPrice - updateMktWatch.openPrice) + StringDecoder.decode(8566));
                            } else {
                                SDataStore.mainFrame.updateLeader(updateMktWatch.symbolId,
                                        updown,
                                        priceFormat.format(updateMktWatch.lastPrice) + StringDecoder.decode(8815) + (updateMktWatch.percentChange > 0.0F ? StringDecoder.decode(5376) : "")
                                        + priceFormat.format(updateMktWatch.lastPrice - updateMktWatch.openPrice) + StringDecoder.decode(8566));
                            }
                        } // end if - update market leaders row

                        // The clock is synced from the timestamp built above, whose layout must
                        // match what syncClock splits.
                        syncClock(updateMktWatch.timestamp);

                        // An open option chain under the decoded key -17640 also receives the raw
                        // packet, with the flag set to true for this type.
                        if (SDataStore.openWindows.containsKey(StringDecoder.decode(-17640))) {
                            OptionChain optionChain = (OptionChain) SDataStore.openWindows.get(StringDecoder.decode(-17640));
                            optionChain.updateQuote(message, true);
                        }

                        break;
                    }

                    // Full quote packets: symbol id, buy quantity and price, sell quantity and
                    // price, last, matched quantity, volume, one skipped field, close, high, low,
                    // open, buy and sell volume, open days and time, close days and time, price
                    // delta, symbol and type code. Prices are divided by priceScale, so a raw
                    // 10025 reads as 100.25.
                    case 7208: {
                        packetCount++;
                        packetMktWatch updateMktWatch = new packetMktWatch();
                        StringTokenizer st = new StringTokenizer(message.toUpperCase(), StringDecoder.decode(4400));
                        st.nextToken();
                        updateMktWatch.messageType = packet_type;

                        // symbol id
                        updateMktWatch.symbolId = st.nextToken();

                        // buy quantity
                        updateMktWatch.buyQuantity = Integer.parseInt(st.nextToken());

                        // buy price
                        updateMktWatch.buyPrice = Float.parseFloat(st.nextToken()) / priceScale;

                        // sell quantity
                        updateMktWatch.sellQuantity = Integer.parseInt(st.nextToken());

                        // sell price
                        updateMktWatch.sellPrice = Float.parseFloat(st.nextToken()) / priceScale;

                        // last
                        updateMktWatch.lastPrice = Float.parseFloat(st.nextToken()) / priceScale;

                        updateMktWatch.matchedQuantity = Integer.parseInt(st.nextToken());

                        // day's volume
                        updateMktWatch.volume = Integer.parseInt(st.nextToken());

                        // This field is read and discarded so the following fields keep their
                        // positions.
                        st.nextToken();

                        // close
                        updateMktWatch.closePrice = Float.parseFloat(st.nextToken()) / priceScale;

                        // high price
                        updateMktWatch.highPrice = Float.parseFloat(st.nextToken()) / priceScale;

                        // low price
                        updateMktWatch.lowPrice = Float.parseFloat(st.nextToken()) / priceScale;

                        // theoretical opening
                        updateMktWatch.openPrice = Float.parseFloat(st.nextToken()) / priceScale;

                        // buy volume
                        updateMktWatch.buyVolume = Integer.parseInt(st.nextToken());

                        // sell volume
                        updateMktWatch.sellVolume = Integer.parseInt(st.nextToken());

                        // Open Days
                        int openDays = Integer.parseInt(st.nextToken());
                        // Same reference-date arithmetic as the 7207 case: baseDate goes back
                        // openDays, the date parts are read, then it moves forward again.
                        baseDate.add(Calendar.DATE, -1 * openDays);
                        int openDay = baseDate.get(Calendar.DATE);
                        int openMonth = baseDate.get(Calendar.MONTH) + 1;
                        updateMktWatch.timestamp = (openDay < 10 ? StringDecoder.decode(30) + openDay : openDay) + StringDecoder.decode(5391)
                                + (openMonth < 10 ? StringDecoder.decode(30) + openMonth : openMonth) + StringDecoder.decode(5391)
                                + (baseDate.get(Calendar.YEAR) + 1900) + StringDecoder.decode(2557) + st.nextToken();
                        baseDate.add(Calendar.DATE, 1 * openDays);

                        // Close Days
                        int closeDays = Integer.parseInt(st.nextToken());
                        // The close date uses the same rule with closeDays; a count of 0 gives the
                        // reference date itself.
                        baseDate.add(Calendar.DATE, -1 * closeDays);
                        int closeDay = baseDate.get(Calendar.DATE);
                        int closeMonth = baseDate.get(Calendar.MONTH) + 1;
                        updateMktWatch.closeDate = (closeDay < 10 ? StringDecoder.decode(30) + closeDay : closeDay) + StringDecoder.decode(5391)
                                + (closeMonth < 10 ? StringDecoder.decode(30) + closeMonth : closeMonth) + StringDecoder.decode(5391)
                                + (baseDate.get(Calendar.YEAR) + 1900) + StringDecoder.decode(2557) + st.nextToken();
                        baseDate.add(Calendar.DATE, 1 * closeDays);

                        // The price delta is scaled like the other prices.
                        updateMktWatch.priceDelta = Float.parseFloat(st.nextToken()) / priceScale;

                        // Calculate PR % / PC %
                        if (updateMktWatch.openPrice != 0.0F) {
                            updateMktWatch.percentChange = Math.round((updateMktWatch.lastPrice - updateMktWatch.openPrice) * 10000.0F / updateMktWatch.openPrice);
                            updateMktWatch.percentChange /= 100.0F;
                        }

                        // Unlike 7207, symbol and type code come from their own fields near the
                        // end, and the stored keys below use symbol rather than symbol id.
                        updateMktWatch.symbol = st.nextToken();
                        updateMktWatch.typeCode = st.nextToken();

                        String key = updateMktWatch.symbol + StringDecoder.decode(4400) + updateMktWatch.typeCode;
                        // Looked up with symbol and type code; the same key stores the new quote
                        // at the end of this case.
                        packetMktWatch oldMktWatch = (packetMktWatch) SDataStore.lastWatches.get(key);
                        // Volume delta is the growth since the stored quote: volume 15000 after a
                        // stored 12000 gives 3000. Without a stored quote, or with zero volume, it
                        // stays as the new object had it.
                        if ((oldMktWatch != null) && (updateMktWatch.volume > 0)) {
                            updateMktWatch.volumeDelta = updateMktWatch.volume - oldMktWatch.volume;
                        }

                        // checkSampleCount also advances the per-symbol counter, so it must be
                        // called once per packet; a second call would skip a sample.
                        boolean isNew = checkSampleCount(updateMktWatch.symbol, updateMktWatch.typeCode);

                        // log data
                        if ((SDataStore.feedLoggingEnabled) && isNew && (updateMktWatch.volumeDelta > 0)) {
                            // Logging needs a due sample and a positive volume delta, so a packet
                            // that adds no volume is not logged even when its sample is due.
                            if (SDataStore.logSelectedOnly) {
                                if (updateMktWatch.typeCode.equals(StringDecoder.decode(98411)) && SDataStore.logDefaultType
                                        || updateMktWatch.typeCode.equals(StringDecoder.decode(98424)) && SDataStore.logAlternateType) {
                                    feedLogger.logWatch(updateMktWatch);
                                } else if (SDataStore.loggedSymbols.contains(updateMktWatch.symbol + StringDecoder.decode(4400) + updateMktWatch.typeCode)) {
                                    feedLogger.logWatch(updateMktWatch);
                                }
                            } else {
                                feedLogger.logWatch(updateMktWatch);
                            }
                        }

                        // track the day's high and low
                        packetMktWatch marketWatch = (packetMktWatch) SDataStore.dayRangeWatches.get(updateMktWatch.symbol + StringDecoder.decode(4400) + updateMktWatch.typeCode);
                        // The stored range object is changed in place: a higher high raises
                        // dayHigh, and a lower but positive low lowers dayLow. With no stored
                        // range nothing is tracked, since only range packets and 37201/37208
                        // packets create entries in dayRangeWatches.
                        if (marketWatch != null) {
                            if (updateMktWatch.highPrice > marketWatch.dayHigh) {
                                marketWatch.dayHigh = updateMktWatch.highPrice;
                            }

                            if ((updateMktWatch.lowPrice < marketWatch.dayLow) && (updateMktWatch.lowPrice > 0.0)) {
                                marketWatch.dayLow = updateMktWatch.lowPrice;
                            }

                            SDataStore.dayRangeWatches.put(updateMktWatch.symbol + StringDecoder.decode(4400) + updateMktWatch.typeCode, marketWatch);
                        }

                        // Alerts and portfolio prices are evaluated before the quote is stored at
                        // the end of this case.
                        updateWatchAlerts(updateMktWatch, keyVector);

                        for (int n = 0; n < keyVector.size(); n++) {
                            String holder = ((String) keyVector.elementAt(n)).toUpperCase();

                            if (holder.startsWith(StringDecoder.decode(-32633))) {
                                if (SDataStore.enabled) {
                                    OpenTabbedMarketWatch openTabbedMw = (OpenTabbedMarketWatch) SDataStore.openWindows.get(keyVector.elementAt(n));

                                    for (int t = 0; t < openTabbedMw.tabbedPanel.getTabbedPane().getTabCount() - 1; t++) {
                                        Market market = (Market) openTabbedMw.tabbedPanel.getTabbedPane().getComponentAt(t);
                                        market.updateRowFromWatch(updateMktWatch);
                                    }
                                } else {
                                    Market market = (Market) SDataStore.openWindows.get(keyVector.elementAt(n));
                                    market.updateRowFromWatch(updateMktWatch);
                                }
                            }

                            // Charts get a point only on a due sample whose volume grew; the chart
                            // lookup is null-checked in this case.
                            if ((holder.startsWith(StringDecoder.decode(26009) + updateMktWatch.symbol + StringDecoder.decode(20666) + updateMktWatch.typeCode)) && isNew) {
                                IntradayChart chart = (IntradayChart) SDataStore.openWindows.get(keyVector.elementAt(n));
                                if ((chart != null) && (updateMktWatch.volumeDelta > 0)) {
                                    chart.addPoint(updateMktWatch);
                                }
                            }
                        }

                        // check booked content updates
                        if ((SDataStore.mainFrame.bookedContent != null)
                                && SDataStore.bookedSymbols.contains(updateMktWatch.symbol + StringDecoder.decode(4402) + updateMktWatch.typeCode)) {
                            // Booked content keys join symbol and type code with the decoded
                            // separator 4402, not the 4400 delimiter used for lastWatches keys.
                            SDataStore.mainFrame.bookedContent.updatePrice(updateMktWatch.symbol, updateMktWatch.lastPrice, updateMktWatch.percentChange, updateMktWatch.typeCode);
                        }

                        // check pending content updates
                        if ((SDataStore.mainFrame.pendingContent != null)
                                && SDataStore.mainFrame.pendingContent.symbols.contains(updateMktWatch.symbol + StringDecoder.decode(4402) + updateMktWatch.typeCode)) {
                            SDataStore.mainFrame.pendingContent.updatePrice(updateMktWatch.symbol, updateMktWatch.lastPrice, updateMktWatch.percentChange, updateMktWatch.typeCode);
                        }

                        // Errors from the summary view are swallowed so they do not stop the store
                        // and clock sync below.
                        try {
                            if (SDataStore.mainFrame.netPortfolioView.summaryContent != null) {
                                SDataStore.mainFrame.netPortfolioView.summaryContent.updatePrice(updateMktWatch.symbol, updateMktWatch.lastPrice, updateMktWatch.percentChange, updateMktWatch.typeCode);
                            }
                        } catch (Exception ex) {
                        }

                        // Stored only after every comparison with the previous quote is done.
                        SDataStore.lastWatches.put(updateMktWatch.symbol + StringDecoder.decode(4400) + updateMktWatch.typeCode, updateMktWatch);

                        syncClock(updateMktWatch.timestamp);

                        // Only the first open order request window, checked in this key order,
                        // receives the quote; the others are not updated by this packet.
                        if (SDataStore.openWindows.containsKey(StringDecoder.decode(-13206))) {
                            OrderRequest orderRequest = (OrderRequest) SDataStore.openWindows.get(StringDecoder.decode(-13206));
                            orderRequest.updateQuote(updateMktWatch, false);
                        } else if (SDataStore.openWindows.containsKey(StringDecoder.decode(-13155))) {
                            OrderRequest orderRequest = (OrderRequest) SDataStore.openWindows.get(StringDecoder.decode(-13155));
                            orderRequest.updateQuote(updateMktWatch, false);
                        } else if (SDataStore.openWindows.containsKey(StringDecoder.decode(-13184))) {
                            OrderRequest orderRequest = (OrderRequest) SDataStore.openWindows.get(StringDecoder.decode(-13184));
                            orderRequest.updateQuote(updateMktWatch, false);
                        } else if (SDataStore.openWindows.containsKey(StringDecoder.decode(-13132))) {
                            OrderRequest orderRequest = (OrderRequest) SDataStore.openWindows.get(StringDecoder.decode(-13132));
                            orderRequest.updateQuote(updateMktWatch, false);
                        }

                        break;
                    }

                    // Totals go to order books whose key contains the decoded marker -32630 and
                    // ends with the decoded 98424.
                    case 7209:
                        for (int n = 0; n < keyVector.size(); n++) {
                            String holder = ((String) keyVector.elementAt(n)).toUpperCase();

                            if ((holder.indexOf(StringDecoder.decode(-32630)) != -1) && (holder.endsWith(StringDecoder.decode(98424)))) {
                                OrderBook orderBook = (OrderBook) SDataStore.openWindows.get(keyVector.elementAt(n));
                                orderBook.updateTotals(message);
                            }
                        } // end for - find all matches

                        break;

                    case 17202:
                    case 47202:
                    case 87202: {
                        Thread.currentThread();
                        // Trade packets pause this thread 200 ms before parsing, which also delays
                        // every packet queued behind this one.
                        Thread.sleep(200L);

                        StringTokenizer st = new StringTokenizer(message.toUpperCase(), StringDecoder.decode(4400));
                        // The type code defaults to the decoded 98411; only 87202 sends its own
                        // type code, placed before the symbol.
                        String type_code = StringDecoder.decode(98411);

                        st.nextToken();

                        if (packet_type == 87202) {
                            type_code = st.nextToken();
                        }

                        String symbol = st.nextToken();

                        // Trade packets update the stored quote object in place, so the new trade
                        // fields persist for every later reader of lastWatches; without a stored
                        // quote the packet is dropped here.
                        packetMktWatch oldMktWatch = (packetMktWatch) SDataStore.lastWatches.get(symbol + StringDecoder.decode(4400) + type_code);

                        if (oldMktWatch == null) {
                            break;
                        }

                        // The previous trade quantity and price are kept before being overwritten
                        // so checkAlert can tell a first crossing of a threshold from a repeat.
                        long lastTradeQuantity = oldMktWatch.tradeQuantity;
                        float lastTradePriceDelta = oldMktWatch.tradePrice;

                        // messageType now marks the stored quote as a trade update, which is what
                        // checkAlert switches on.
                        oldMktWatch.messageType = packet_type;

                        // 87202 carries quantity then price. The other types skip two fields, then
                        // read quantity, buy orders and sell orders, and an optional price.
                        if (packet_type == 87202) {
                            oldMktWatch.tradeQuantity = Integer.parseInt(st.nextToken());

                            // a zero trade price is stored as NaN
                            float lastTradePrice = Float.parseFloat(st.nextToken());

                            // A zero price is stored as NaN. Every comparison with NaN is false,
                            // so no trade price alert fires for it, and the greater-than-zero
                            // checks in later quote packets do not carry it forward.
                            if (lastTradePrice != 0.0F) {
                                oldMktWatch.tradePrice = lastTradePrice;
                            } else {
                                oldMktWatch.tradePrice = Float.NaN;
                            }
                        } else {
                            st.nextToken();
                            st.nextToken();
                            oldMktWatch.tradeQuantity = Integer.parseInt(st.nextToken());
                            oldMktWatch.buyOrders = Integer.parseInt(st.nextToken());
                            oldMktWatch.sellOrders = Integer.parseInt(st.nextToken());

                            if (st.hasMoreTokens()) {
                                float lastTradePrice = Float.parseFloat(st.nextToken());

                                // a zero trade price is stored as NaN
                                if (lastTradePrice != 0.0F) {
                                    oldMktWatch.tradePrice = lastTradePrice;
                                } else {
                                    oldMktWatch.tradePrice = Float.NaN;
                                }
                            }
                        } // end if - handle quote update

                        // process alert
                        checkAlert(oldMktWatch, lastTradeQuantity, lastTradePriceDelta, keyVector);

                        // Market rows and matching order books are refreshed with the changed
                        // stored quote.
                        for (int n = 0; n < keyVector.size(); n++) {
                            String keyValue = ((String) keyVector.elementAt(n)).toUpperCase();

                            if (keyValue.startsWith(StringDecoder.decode(-32633))) {
                                if (SDataStore.enabled) {
                                    OpenTabbedMarketWatch openTabbedMw = (OpenTabbedMarketWatch) SDataStore.openWindows.get(keyVector.elementAt(n));

                                    for (int t = 0; t < openTabbedMw.tabbedPanel.getTabbedPane().getTabCount() - 1; t++) {
                                        Market market = (Market) openTabbedMw.tabbedPanel.getTabbedPane().getComponentAt(t);
                                        market.updateRowFromWatch(oldMktWatch);
                                    }
                                } else {
                                    Market market = (Market) SDataStore.openWindows.get(keyVector.elementAt(n));
                                    market.updateRowFromWatch(oldMktWatch);
                                }
                            }

                            if ((keyValue.indexOf(StringDecoder.decode(-32630)) != -1) || (keyValue.indexOf(StringDecoder.decode(-32626)) != -1)) {
                                OrderBook orderBook = (OrderBook) SDataStore.openWindows.get(keyVector.elementAt(n));

                                if ((orderBook.symbol.equals(symbol)) && (orderBook.typeCode.equals(type_code))) {
                                    orderBook.showWatch(oldMktWatch);
                                }
                            }
                        }

                        break;
                    }

                    // Three quote types share one parser; the type decides the divisor and which
                    // fields exist. The type code is fixed to the decoded 98411 rather than read
                    // from the packet.
                    case 17208:
                    case 47208:
                    case 47213: {
                        int s = 0;

                        // 17208 uses scale (100); 47208 and 47213 use equitiesScale, so a raw
                        // 1234500000 reads as 123.45 for them.
                        if (packet_type == 17208) {
                            s = scale;
                        } else if (packet_type == 47208 || packet_type == 47213) {
                            s = equitiesScale;
                        }

                        // Counted once per packet for the flush threshold.
                        packetCount++;

                        packetMktWatch updateMktWatch = new packetMktWatch();

                        StringTokenizer st = new StringTokenizer(message.toUpperCase(), StringDecoder.decode(4400));
                        st.nextToken();

                        updateMktWatch.messageType = packet_type;

                        updateMktWatch.symbolId = st.nextToken();

                        // 47213 carries no buy quantity
                        if (packet_type != 47213) {
                            // 47213 packets are shorter: they lack both quantities, the
                            // matched-quantity-to-sell-volume block, the close date and the delta,
                            // and they add an open price after the dividend at the end.
                            updateMktWatch.buyQuantity = Integer.parseInt(st.nextToken());
                        }

                        // s is set for all three types reaching this case, so the division never
                        // uses its starting 0.
                        updateMktWatch.buyPrice = Float.parseFloat(st.nextToken()) / s;

                        // 47213 carries no sell quantity
                        if (packet_type != 47213) {
                            updateMktWatch.sellQuantity = Integer.parseInt(st.nextToken());
                        }

                        updateMktWatch.sellPrice = Float.parseFloat(st.nextToken()) / s;
                        updateMktWatch.lastPrice = Float.parseFloat(st.nextToken()) / s;

                        if (packet_type != 47213) {
                            updateMktWatch.matchedQuantity = Integer.parseInt(st.nextToken());
                            updateMktWatch.volume = Integer.parseInt(st.nextToken());
                            st.nextToken();
                            updateMktWatch.closePrice = Float.parseFloat(st.nextToken()) / s;
                            updateMktWatch.highPrice = Float.parseFloat(st.nextToken()) / s;
                            updateMktWatch.lowPrice = Float.parseFloat(st.nextToken()) / s;
                            updateMktWatch.openPrice = Float.parseFloat(st.nextToken()) / s;
                            updateMktWatch.buyVolume = Integer.parseInt(st.nextToken());
                            updateMktWatch.sellVolume = Integer.parseInt(st.nextToken());
                        }

                        // Symbol copies symbol id, and the type code is fixed to the decoded
                        // 98411.
                        updateMktWatch.symbol = updateMktWatch.symbolId;
                        updateMktWatch.typeCode = StringDecoder.decode(98411);
                        // Open Days
                        int openDays = 0;
                        // An unreadable open-day count leaves 0, which dates the packet at the
                        // reference date; its token is already used up either way.
                        try {
                            openDays = Integer.parseInt(st.nextToken());
                        } catch (Exception ex) {

                        }

                        // Only counts of 0 to 365 days build a date. Outside that range the
                        // timestamp becomes the decoded placeholder 12343 and the time token is
                        // skipped to keep positions.
                        if ((openDays > 365) || (openDays < 0)) {
                            updateMktWatch.timestamp = StringDecoder.decode(12343);
                            st.nextToken();
                        } else {
                            baseDate.add(Calendar.DATE, -1 * openDays);
                            int openDay = baseDate.get(Calendar.DATE);
                            int openMonth = baseDate.get(Calendar.MONTH) + 1;
                            updateMktWatch.timestamp = (openDay < 10 ? StringDecoder.decode(30) + openDay : openDay) + StringDecoder.decode(5391)
                                    + (openMonth < 10 ? StringDecoder.decode(30) + openMonth : openMonth) + StringDecoder.decode(5391)
                                    + (baseDate.get(Calendar.YEAR) + 1900) + StringDecoder.decode(2557) + st.nextToken();
                            baseDate.add(Calendar.DATE, 1 * openDays);
                        }

                        if (packet_type != 47213) {
                            // Close Days
                            String closeDays = st.nextToken();

                            // The close-day field may be the decoded value 34, matched without
                            // case, which is handled like an out-of-range count.
                            int qtyDays = 0;
                            try {
                                qtyDays = Integer.parseInt(closeDays);
                            } catch (Exception ex) {

                            }

                            // A placeholder close date still consumes its time token so the delta
                            // that follows is read from the right position.
                            if (StringDecoder.decode(34).equalsIgnoreCase(closeDays) || (qtyDays > 365) || (qtyDays < 0)) {
                                updateMktWatch.closeDate = StringDecoder.decode(12343);
                                st.nextToken();
                            } else {
                                baseDate.add(Calendar.DATE, -1 * qtyDays);
                                int closeDay = baseDate.get(Calendar.DATE);
                                int closeMonth = baseDate.get(Calendar.MONTH) + 1;
                                updateMktWatch.closeDate = (closeDay < 10 ? StringDecoder.decode(30) + closeDay : closeDay) + StringDecoder.decode(5391)
                                        + (closeMonth < 10 ? StringDecoder.decode(30) + closeMonth : closeMonth) + StringDecoder.decode(5391)
                                        + (baseDate.get(Calendar.YEAR) + 1900) + StringDecoder.decode(2557) + st.nextToken();
                                baseDate.add(Calendar.DATE, 1 * qtyDays);
                            }

                            updateMktWatch.priceDelta = Float.parseFloat(st.nextToken()) / s;
                        }

                        // Key from symbol id and the fixed type code, matching the form used by
                        // the 7208 and 37208 parsers.
                        String key = updateMktWatch.symbolId + StringDecoder.decode(4400) + updateMktWatch.typeCode;
                        packetMktWatch oldMktWatch = (packetMktWatch) SDataStore.lastWatches.get(key);

                        if ((oldMktWatch != null) && (updateMktWatch.volume > 0)) {
                            updateMktWatch.volumeDelta = updateMktWatch.volume - oldMktWatch.volume;
                        }

                        // trade quantity is not sent here, keep the last value
                        if ((oldMktWatch != null) && (oldMktWatch.tradeQuantity > 0L)) {
                            // These packets carry no trade quantity or price, so positive values
                            // from the stored quote, such as those set by trade packets, are
                            // copied over to survive the replacement below.
                            updateMktWatch.tradeQuantity = oldMktWatch.tradeQuantity;
                        }

                        // trade price is not sent here, keep the last value
                        if ((oldMktWatch != null) && (oldMktWatch.tradePrice > 0.0F)) {
                            updateMktWatch.tradePrice = oldMktWatch.tradePrice;
                        }

                        // 47208 and 47213 end with a dividend field; 47213 then carries its open
                        // price.
                        if ((packet_type == 47213) || (packet_type == 47208)) {
                            updateMktWatch.dividend = st.nextToken();

                            if (packet_type == 47213) {
                                updateMktWatch.openPrice = Float.parseFloat(st.nextToken()) / s;
                            }
                        }

                        // set percentage gain/loss after the trailing fields have been read
                        if (updateMktWatch.openPrice != 0.0F) {
                            updateMktWatch.percentChange = Math.round((updateMktWatch.lastPrice - updateMktWatch.openPrice) * 10000.0F / updateMktWatch.openPrice);
                            updateMktWatch.percentChange /= 100.0F;
                        }

                        // One counter step per packet, as in 7208.
                        boolean isNew = checkSampleCount(updateMktWatch.symbol, updateMktWatch.typeCode);

                        // log data
                        if ((SDataStore.feedLoggingEnabled) && isNew && (updateMktWatch.volumeDelta > 0)) {
                            // Selected-only logging here uses logAllSymbols instead of the
                            // per-type flags, falling back to the loggedSymbols list.
                            if (SDataStore.logSelectedOnly) {
                                if (SDataStore.logAllSymbols) {
                                    feedLogger.logWatch(updateMktWatch);
                                } else if (SDataStore.loggedSymbols.contains(updateMktWatch.symbol + StringDecoder.decode(4400) + updateMktWatch.typeCode)) {
                                    feedLogger.logWatch(updateMktWatch);
                                }
                            } else {
                                feedLogger.logWatch(updateMktWatch);
                            }
                        } // end if - log data

                        // track the day's high and low
                        packetMktWatch marketWatch = (packetMktWatch) SDataStore.dayRangeWatches.get(updateMktWatch.symbol + StringDecoder.decode(4400) + updateMktWatch.typeCode);
                        // Range tracking differs from 7208: a stored high or low of zero is never
                        // changed, and the low is checked only when the high did not rise in this
                        // packet. Example: stored 10 to 12 with a new high of 13 and low of 9
                        // becomes 10 to 13.
                        if (marketWatch != null) {
                            if ((updateMktWatch.highPrice > marketWatch.dayHigh) && (marketWatch.dayHigh > 0.0)) {
                                marketWatch.dayHigh = updateMktWatch.highPrice;
                            } else {
                                if ((updateMktWatch.lowPrice < marketWatch.dayLow) && (marketWatch.dayLow > 0.0)) {
                                    marketWatch.dayLow = updateMktWatch.lowPrice;
                                }
                            }

                            SDataStore.dayRangeWatches.put(updateMktWatch.symbol + StringDecoder.decode(4400) + updateMktWatch.typeCode, marketWatch);
                        }

                        // Alerts are skipped while the timestamp is the placeholder, so a packet
                        // without a valid open-day count fires none.
                        if (!StringDecoder.decode(12343).equals(updateMktWatch.timestamp)) {
                            updateWatchAlerts(updateMktWatch, keyVector);
                        }

                        // Same window refresh as 7208, with the same sampled, volume-growth rule
                        // for chart points.
                        for (int n = 0; n < keyVector.size(); n++) {
                            String holder = ((String) keyVector.elementAt(n)).toUpperCase();

                            if (holder.startsWith(StringDecoder.decode(-32633))) {
                                if (SDataStore.enabled) {
                                    OpenTabbedMarketWatch openTabbedMw = (OpenTabbedMarketWatch) SDataStore.openWindows.get(keyVector.elementAt(n));

                                    for (int t = 0; t < openTabbedMw.tabbedPanel.getTabbedPane().getTabCount() - 1; t++) {
                                        Market market = (Market) openTabbedMw.tabbedPanel.getTabbedPane().getComponentAt(t);
                                        market.updateRowFromWatch(updateMktWatch);
                                    }
                                } else {
                                    Market market = (Market) SDataStore.openWindows.get(keyVector.elementAt(n));
                                    market.updateRowFromWatch(updateMktWatch);
                                }
                            }

                            if ((holder.startsWith(StringDecoder.decode(26009) + updateMktWatch.symbol + StringDecoder.decode(20666) + updateMktWatch.typeCode)) && isNew) {
                                IntradayChart chart = (IntradayChart) SDataStore.openWindows.get(keyVector.elementAt(n));
                                if (updateMktWatch.volumeDelta > 0) {
                                    chart.addPoint(updateMktWatch);
                                }
                            }
                        }

                        SDataStore.lastWatches.put(updateMktWatch.symbol + StringDecoder.decode(4400) + updateMktWatch.typeCode, updateMktWatch);

                        // refresh summary generator
                        if ((SDataStore.mainFrame.summaryGenerator != null)
                                && SDataStore.mainFrame.summaryGenerator.symbols.contains(updateMktWatch.symbol + StringDecoder.decode(4402) + updateMktWatch.typeCode)) {
                            // The summary generator and equities summary match symbol and type
                            // code joined by the decoded separator 4402.
                            SDataStore.mainFrame.summaryGenerator.updatePrice(updateMktWatch.symbol, updateMktWatch.lastPrice, updateMktWatch.percentChange, updateMktWatch.typeCode);
                        }

                        if ((SDataStore.mainFrame.equitiesSummary != null)
                                && SDataStore.mainFrame.equitiesSummary.symbols.contains(updateMktWatch.symbol + StringDecoder.decode(4402) + updateMktWatch.typeCode)) {
                            SDataStore.mainFrame.equitiesSummary.updatePrice(updateMktWatch.symbol, updateMktWatch.lastPrice, updateMktWatch.percentChange, updateMktWatch.typeCode);
                        }

                        // Errors from the equities view are swallowed so the store and clock sync
                        // still run.
                        try {
                            if (SDataStore.mainFrame.netPortfolioView.equitiesContent != null) {
                                SDataStore.mainFrame.netPortfolioView.equitiesContent.updatePrice(updateMktWatch.symbol, updateMktWatch.lastPrice, updateMktWatch.percentChange, updateMktWatch.typeCode);
                            }
                        } catch (Exception ex) {
                        }

                        SDataStore.lastWatches.put(updateMktWatch.symbol + StringDecoder.decode(4400) + updateMktWatch.typeCode, updateMktWatch);

                        syncClock(updateMktWatch.timestamp);

                        break;
                    }

                    // Depth packets of six types go to every order book whose key contains the
                    // decoded marker -32626; three of them also reach an open option chain.
                    case 27200:
                    case 72000:
                    case 172000:
                    case 372000:
                    case 472000:
                    case 872000: {
                        for (int n = 0; n < keyVector.size(); n++) {
                            String holder = ((String) keyVector.elementAt(n)).toUpperCase();

                            if (holder.indexOf(StringDecoder.decode(-32626)) != -1) {
                                OrderBook orderBook = (OrderBook) SDataStore.openWindows.get(keyVector.elementAt(n));
                                orderBook.updateMarketDepth(message, false);
                            }
                        } // end for - find all matches

                        // Option Chain
                        if (((packet_type == 172000) || (packet_type == 72000) || (packet_type == 872000))) {
                            // 172000 and 872000 update a chain row, while 72000 updates the chain
                            // quote with the flag false.
                            if (SDataStore.openWindows.containsKey(StringDecoder.decode(-17640))) {
                                OptionChain optionChain = (OptionChain) SDataStore.openWindows.get(StringDecoder.decode(-17640));
                                if (packet_type == 172000 || packet_type == 872000) {
                                    optionChain.updateRow(message);
                                }

                                if (packet_type == 72000) {
                                    optionChain.updateQuote(message, false);
                                }
                            }
                        }

                        break;
                    }

                    // Parser for 27208 only, so s is always scale. Unlike 17208 there is no
                    // skipped field after volume, and the dividend comes from the company events
                    // instead of the packet.
                    case 27208: {
                        int s = 0;

                        if (packet_type == 27208) {
                            s = scale;
                        }

                        packetCount++;
                        packetMktWatch updateMktWatch = new packetMktWatch();
                        StringTokenizer st = new StringTokenizer(message.toUpperCase(), StringDecoder.decode(4400));
                        st.nextToken();
                        updateMktWatch.messageType = packet_type;

                        updateMktWatch.symbolId = st.nextToken();
                        updateMktWatch.buyQuantity = Integer.parseInt(st.nextToken());
                        updateMktWatch.buyPrice = Float.parseFloat(st.nextToken()) / s;
                        updateMktWatch.sellQuantity = Integer.parseInt(st.nextToken());
                        updateMktWatch.sellPrice = Float.parseFloat(st.nextToken()) / s;
                        updateMktWatch.lastPrice = Float.parseFloat(st.nextToken()) / s;
                        String bs = st.nextToken();

                        // a null or empty matched quantity is taken as zero
                        if (bs.equalsIgnoreCase(StringDecoder.decode(17524)) || bs.trim().equals("")) {
                            // A matched quantity equal to the decoded value 17524, matched without
                            // case, or made only of whitespace becomes 0; StringTokenizer never
                            // returns an empty token, so only a whitespace token can reach the
                            // blank test.
                            updateMktWatch.matchedQuantity = 0;
                        } else {
                            updateMktWatch.matchedQuantity = Integer.parseInt(bs);
                        }

                        // Volume is followed directly by close here, with no skipped field.
                        updateMktWatch.volume = Integer.parseInt(st.nextToken());
                        updateMktWatch.closePrice = Float.parseFloat(st.nextToken()) / s;
                        updateMktWatch.highPrice = Float.parseFloat(st.nextToken()) / s;
                        updateMktWatch.lowPrice = Float.parseFloat(st.nextToken()) / s;
                        updateMktWatch.openPrice = Float.parseFloat(st.nextToken()) / s;
                        updateMktWatch.buyVolume = Integer.parseInt(st.nextToken());
                        updateMktWatch.sellVolume = Integer.parseInt(st.nextToken());
                        // Symbol copies symbol id and the type code is fixed to the decoded 98411.
                        updateMktWatch.symbol = updateMktWatch.symbolId;
                        updateMktWatch.typeCode = StringDecoder.decode(98411);
                        // Open Days
                        int openDays = 0;

                        try {
                            openDays = Integer.parseInt(st.nextToken());
                        } catch (Exception ex) {

                        }

                        // Open and close dates follow the same 0 to 365 rule and placeholder as
                        // 17208.
                        if ((openDays > 365) || (openDays < 0)) {
                            updateMktWatch.timestamp = StringDecoder.decode(12343);
                            st.nextToken();
                        } else {
                            baseDate.add(Calendar.DATE, -1 * openDays);
                            int openDay = baseDate.get(Calendar.DATE);
                            int openMonth = baseDate.get(Calendar.MONTH) + 1;
                            updateMktWatch.timestamp = (openDay < 10 ? StringDecoder.decode(30) + openDay : openDay) + StringDecoder.decode(5391)
                                    + (openMonth < 10 ? StringDecoder.decode(30) + openMonth : openMonth) + StringDecoder.decode(5391)
                                    + (baseDate.get(Calendar.YEAR) + 1900) + StringDecoder.decode(2557) + st.nextToken();
                            baseDate.add(Calendar.DATE, 1 * openDays);
                        }

                        // Close Days
                        String closeDays = st.nextToken();
                        int qtyDays = 0;
                        try {
                            qtyDays = Integer.parseInt(closeDays);
                        } catch (Exception ex) {

                        }
                        if (StringDecoder.decode(34).equalsIgnoreCase(closeDays) || (qtyDays > 365) || (qtyDays < 0)) {
                            updateMktWatch.closeDate = StringDecoder.decode(12343);
                            st.nextToken();
                        } else {
                            baseDate.add(Calendar.DATE, -1 * qtyDays);
                            int closeDay = baseDate.get(Calendar.DATE);
                            int closeMonth = baseDate.get(Calendar.MONTH) + 1;
                            updateMktWatch.closeDate = (closeDay < 10 ? StringDecoder.decode(30) + closeDay : closeDay) + StringDecoder.decode(5391)
                                    + (closeMonth < 10 ? StringDecoder.decode(30) + closeMonth : closeMonth) + StringDecoder.decode(5391)
                                    + (baseDate.get(Calendar.YEAR) + 1900) + StringDecoder.decode(2557) + st.nextToken();
                            baseDate.add(Calendar.DATE, 1 * qtyDays);
                        }

                        String sDelta = st.nextToken();

                        // a null or empty delta is taken as zero
                        if (sDelta.equalsIgnoreCase(StringDecoder.decode(17524)) || sDelta.trim().equals("")) {
                            // The delta uses the same placeholder-or-blank rule as matched
                            // quantity; any other value is scaled by s.
                            updateMktWatch.priceDelta = (float) 0.0;
                        } else {
                            updateMktWatch.priceDelta = Float.parseFloat(sDelta) / s;
                        }

                        // take the dividend from the first company event if there is one
                        if (SDataStore.companyEvents.size() > 0) {
                            // The dividend is the second part of the first company event split on
                            // the decoded separator 5391; an event with one part throws
                            // ArrayIndexOutOfBoundsException into the outer catch, and the quote
                            // is not stored.
                            updateMktWatch.dividend = ((String) SDataStore.companyEvents.get(0)).split(StringDecoder.decode(5391))[1];
                        }

                        String key = updateMktWatch.symbolId + StringDecoder.decode(4400) + updateMktWatch.typeCode;
                        packetMktWatch oldMktWatch = (packetMktWatch) SDataStore.lastWatches.get(key);
                        if ((oldMktWatch != null) && (updateMktWatch.volume > 0)) {
                            // Volume delta as in 7208.
                            updateMktWatch.volumeDelta = updateMktWatch.volume - oldMktWatch.volume;
                        }

                        // Calculate PR % / PC %
                        if (updateMktWatch.openPrice != 0.0F) {
                            updateMktWatch.percentChange = Math.round((updateMktWatch.lastPrice - updateMktWatch.openPrice) * 10000.0F / updateMktWatch.openPrice);
                            updateMktWatch.percentChange /= 100.0F;
                        }

                        // One counter step per packet.
                        boolean isNew = checkSampleCount(updateMktWatch.symbol, updateMktWatch.typeCode);

                        // log data
                        if ((SDataStore.feedLoggingEnabled) && isNew && (updateMktWatch.volumeDelta > 0)) {
                            // Logging rule as in 17208: a due sample with volume growth, then
                            // logAllSymbols or the loggedSymbols list.
                            if (SDataStore.logSelectedOnly) {
                                if (SDataStore.logAllSymbols) {
                                    feedLogger.logWatch(updateMktWatch);
                                } else if (SDataStore.loggedSymbols.contains(updateMktWatch.symbol + StringDecoder.decode(4400) + updateMktWatch.typeCode)) {
                                    feedLogger.logWatch(updateMktWatch);
                                }
                            } else {
                                feedLogger.logWatch(updateMktWatch);
                            }
                        }

                        // track the day's high and low
                        packetMktWatch marketWatch = (packetMktWatch) SDataStore.dayRangeWatches.get(updateMktWatch.symbol + StringDecoder.decode(4400) + updateMktWatch.typeCode);

                        // Range tracking as in 17208.
                        if (marketWatch != null) {
                            if ((updateMktWatch.highPrice > marketWatch.dayHigh) && (marketWatch.dayHigh > 0.0)) {
                                marketWatch.dayHigh = updateMktWatch.highPrice;
                            } else {
                                if ((updateMktWatch.lowPrice < marketWatch.dayLow) && (marketWatch.dayLow > 0.0)) {
                                    marketWatch.dayLow = updateMktWatch.lowPrice;
                                }
                            }

                            SDataStore.dayRangeWatches.put(updateMktWatch.symbol + StringDecoder.decode(4400) + updateMktWatch.typeCode, marketWatch);
                        }

                        // Alerts are skipped for a placeholder timestamp, as in 17208.
                        if (!StringDecoder.decode(12343).equals(updateMktWatch.timestamp)) {
                            updateWatchAlerts(updateMktWatch, keyVector);
                        }

                        // only the first market watch found is updated
                        for (int n = 0; n < keyVector.size(); n++) {
                            // The break after the first market watch key also ends the search for
                            // charts, so a chart that comes later in keyVector gets no point from
                            // this packet.
                            String holder = ((String) keyVector.elementAt(n)).toUpperCase();

                            if (holder.startsWith(StringDecoder.decode(-32633))) {
                                if (SDataStore.enabled) {
                                    OpenTabbedMarketWatch openTabbedMw = (OpenTabbedMarketWatch) SDataStore.openWindows.get(keyVector.elementAt(n));

                                    for (int t = 0; t < openTabbedMw.tabbedPanel.getTabbedPane().getTabCount() - 1; t++) {
                                        Market market = (Market) openTabbedMw.tabbedPanel.getTabbedPane().getComponentAt(t);
                                        market.updateRowFromWatch(updateMktWatch);
                                    }
                                } else {
                                    Market market = (Market) SDataStore.openWindows.get(keyVector.elementAt(n));
                                    market.updateRowFromWatch(updateMktWatch);
                                }

                                break;
                            }

                            if ((holder.startsWith(StringDecoder.decode(26009) + updateMktWatch.symbol + StringDecoder.decode(20666) + updateMktWatch.typeCode)) && isNew) {
                                IntradayChart chart = (IntradayChart) SDataStore.openWindows.get(keyVector.elementAt(n));
                                if (updateMktWatch.volumeDelta > 0) {
                                    chart.addPoint(updateMktWatch);
                                }
                            }
                        }

                        // Stored after alerts and windows have read the previous quote.
                        SDataStore.lastWatches.put(updateMktWatch.symbol + StringDecoder.decode(4400) + updateMktWatch.typeCode, updateMktWatch);

                        syncClock(updateMktWatch.timestamp);

                        break;
                    }

                    // Quote depth goes to order books whose key contains the decoded marker -32630
                    // and ends with either decoded suffix 20756 or 20760.
                    case 37200:
                        for (int n = 0; n < keyVector.size(); n++) {
                            String holder = ((String) keyVector.elementAt(n)).toUpperCase();

                            if (holder.indexOf(StringDecoder.decode(-32630)) != -1) {
                                if ((holder.endsWith(StringDecoder.decode(20756))) || (holder.endsWith(StringDecoder.decode(20760)))) {
                                    OrderBook orderBook = (OrderBook) SDataStore.openWindows.get(keyVector.elementAt(n));
                                    orderBook.updateQuoteDepth(message);
                                }
                            }
                        } // end for - find all matches

                        break;

                    // Quote packets whose prices arrive unscaled. Negative or placeholder fields
                    // are filled from the stored quote, most trailing fields fall back to defaults
                    // when absent, and 37208 clears trading values when the close date is before
                    // the timestamp. Parse errors in the main block are logged, and the partly
                    // filled quote still goes on to logging, windows and storage.
                    case 37201:
                    case 37208: {
                        packetCount++;
                        String key = "";

                        // Date format from a decoded pattern, used only to compare timestamp and
                        // close date for 37208.
                        SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(2386));
                        packetMktWatch updateMktWatch = new packetMktWatch();
                        StringTokenizer st = new StringTokenizer(message.toUpperCase(), StringDecoder.decode(4400));
                        st.nextToken();

                        // message type
                        updateMktWatch.messageType = packet_type;

                        // symbol id
                        updateMktWatch.symbolId = st.nextToken().trim();

                        if (packet_type == 37201) {
                            // take the symbol id from the market/symbol id combination
                            try {
                                // 37201 sends a combined id; the part after the decoded separator
                                // 5391 becomes the symbol id. Without that separator the second
                                // nextToken throws NoSuchElementException, the error is logged,
                                // and the combined id is kept.
                                StringTokenizer marketSymbolToken = new StringTokenizer(updateMktWatch.symbolId, StringDecoder.decode(5391));
                                marketSymbolToken.nextToken();
                                updateMktWatch.symbolId = marketSymbolToken.nextToken();
                            } catch (Exception ex) {
                                SDataStore.logger.logException(StringDecoder.decode(4404), ex);
                            }
                        }

                        try {
                            // type code
                            updateMktWatch.typeCode = st.nextToken();
                            // The key joins symbol id and type code and is used both to read the
                            // previous quote and to store the new one at the end of this case.
                            key = updateMktWatch.symbolId + StringDecoder.decode(4400) + updateMktWatch.typeCode;
                            packetMktWatch oldMktWatch = (packetMktWatch) SDataStore.lastWatches.get(key);

                            // buy quantity
                            updateMktWatch.buyQuantity = Integer.parseInt(st.nextToken());
                            // buy price
                            updateMktWatch.buyPrice = Float.parseFloat(st.nextToken());
                            // sell quantity
                            updateMktWatch.sellQuantity = Integer.parseInt(st.nextToken());
                            // sell price
                            updateMktWatch.sellPrice = Float.parseFloat(st.nextToken());
                            // last
                            updateMktWatch.lastPrice = Float.parseFloat(st.nextToken());

                            // 37208 sends matched quantity; 37201 skips the field and uses 0.
                            if (packet_type == 37208) {
                                updateMktWatch.matchedQuantity = Integer.parseInt(st.nextToken());
                            } else {
                                st.nextToken();
                                updateMktWatch.matchedQuantity = 0;
                            }

                            // day's volume
                            updateMktWatch.volume = Integer.parseInt(st.nextToken());

                            // Unlike the other types, both volumes must be positive: 15000 after a
                            // stored 12000 gives 3000, but nothing is set when the stored volume
                            // is 0.
                            if ((oldMktWatch != null) && (updateMktWatch.volume > 0) && (oldMktWatch.volume > 0)) {
                                updateMktWatch.volumeDelta = updateMktWatch.volume - oldMktWatch.volume;
                            }

                            // close
                            updateMktWatch.closePrice = Float.parseFloat(st.nextToken());
                            // high price
                            updateMktWatch.highPrice = Float.parseFloat(st.nextToken());
                            // low price
                            updateMktWatch.lowPrice = Float.parseFloat(st.nextToken());
                            // theoretical opening
                            updateMktWatch.openPrice = Float.parseFloat(st.nextToken());
                            // buy volume
                            try {
                                // Volumes may arrive as decimals and are truncated: "1500.7" gives
                                // 1500. An unreadable or missing field gives 0.
                                updateMktWatch.buyVolume = (int) Float.parseFloat(st.nextToken());
                            } catch (Exception ex) {
                                updateMktWatch.buyVolume = 0;
                            }

                            // sell volume
                            try {
                                updateMktWatch.sellVolume = (int) Float.parseFloat(st.nextToken());
                            } catch (Exception ex) {
                                updateMktWatch.sellVolume = 0;
                            }

                            // Symbol copies the id left after any 37201 split.
                            updateMktWatch.symbol = updateMktWatch.symbolId;

                            // timestamp
                            updateMktWatch.timestamp = st.nextToken();

                            // The decoded value 17524, matched without case, clears the timestamp
                            // to empty, which also keeps the close-date test below from running.
                            if ((updateMktWatch.timestamp == null) || StringDecoder.decode(17524).equalsIgnoreCase(updateMktWatch.timestamp)) {
                                updateMktWatch.timestamp = "";
                            }

                            // Only 37208 carries a close date; 37201 skips the field and leaves it
                            // empty.
                            if (packet_type == 37208) {
                                updateMktWatch.closeDate = st.nextToken();
                                if ((updateMktWatch.closeDate == null) || StringDecoder.decode(17524).equalsIgnoreCase(updateMktWatch.closeDate)) {
                                    updateMktWatch.closeDate = "";
                                }
                            } else {
                                st.nextToken();
                                updateMktWatch.closeDate = "";
                            }

                            // delta
                            try {
                                // Each trailing field has its own try, so once the tokens run out
                                // every later read throws NoSuchElementException and falls back to
                                // its default: delta 0, dividend the decoded 30, vwap 0,
                                // settlement 0 and trade quantity 0.
                                updateMktWatch.priceDelta = Float.parseFloat(st.nextToken());
                            } catch (Exception ex) {
                                updateMktWatch.priceDelta = (float) 0.0;
                            }

                            try {
                                updateMktWatch.dividend = st.nextToken();
                            } catch (Exception ex) {
                                updateMktWatch.dividend = StringDecoder.decode(30);
                            }

                            try {
                                // current vwap
                                updateMktWatch.vwap = Float.parseFloat(st.nextToken());
                            } catch (Exception ex) {
                                updateMktWatch.vwap = (float) 0.0;
                            }

                            try {
                                // settlement
                                updateMktWatch.settlement = Float.parseFloat(st.nextToken());
                            } catch (Exception ex) {
                                updateMktWatch.settlement = (float) 0.0;
                            }

                            try {
                                // last trade quantity
                                updateMktWatch.tradeQuantity = (int) Float.parseFloat(st.nextToken());
                                // 37201 reads the trade quantity field but stores 0 whether or not
                                // it parsed.
                                if (packet_type == 37201) {
                                    updateMktWatch.tradeQuantity = 0L;
                                }
                            } catch (Exception ex) {
                                updateMktWatch.tradeQuantity = 0L;
                            }

                            // Open interest, previous open interest and implied volatility are
                            // read only when tokens remain, each with its own 0 default on a bad
                            // value.
                            if (st.hasMoreTokens()) {
                                try {
                                    // open interest
                                    updateMktWatch.openInterest = Float.parseFloat(st.nextToken());
                                } catch (Exception ex) {
                                    updateMktWatch.openInterest = (float) 0.0;
                                }

                                try {
                                    // previous open interest
                                    updateMktWatch.previousOpenInterest = Float.parseFloat(st.nextToken());
                                } catch (Exception ex) {
                                    updateMktWatch.previousOpenInterest = (float) 0.0;
                                }

                                try {
                                    // implied volatility
                                    updateMktWatch.impliedVolatility = Double.parseDouble(st.nextToken());
                                } catch (Exception ex) {
                                    updateMktWatch.impliedVolatility = 0.0;
                                }
                            }

                            // if this is not the first quote we are getting, then save any non updated values from the previous quote
                            if ((oldMktWatch != null)) {
                                // A negative field means the packet did not update it, so the
                                // stored value is kept: a buy price of -1 after a stored 10.25
                                // becomes 10.25. The same rule runs field by field for quantities,
                                // prices, volumes, delta, vwap, settlement and open interest.
                                if (updateMktWatch.buyQuantity < 0) {
                                    updateMktWatch.buyQuantity = oldMktWatch.buyQuantity;
                                }

                                if (updateMktWatch.buyPrice < 0.0F) {
                                    updateMktWatch.buyPrice = oldMktWatch.buyPrice;
                                }

                                if (updateMktWatch.sellQuantity < 0) {
                                    updateMktWatch.sellQuantity = oldMktWatch.sellQuantity;
                                }

                                if (updateMktWatch.sellPrice < 0.0F) {
                                    updateMktWatch.sellPrice = oldMktWatch.sellPrice;
                                }

                                if (updateMktWatch.lastPrice < 0.0F) {
                                    updateMktWatch.lastPrice = oldMktWatch.lastPrice;
                                }

                                if (updateMktWatch.matchedQuantity < 0) {
                                    updateMktWatch.matchedQuantity = oldMktWatch.matchedQuantity;
                                }

                                if (updateMktWatch.volume < 0) {
                                    updateMktWatch.volume = oldMktWatch.volume;
                                }

                                // Volume delta is taken from the stored quote when it is zero or
                                // negative, so a packet with no new volume repeats the last delta:
                                // a stored delta of 3000 stays 3000.
                                if (updateMktWatch.volumeDelta <= 0) {
                                    updateMktWatch.volumeDelta = oldMktWatch.volumeDelta;
                                }

                                if (updateMktWatch.closePrice < 0.0F) {
                                    updateMktWatch.closePrice = oldMktWatch.closePrice;
                                }

                                if (updateMktWatch.highPrice < 0.0F) {
                                    updateMktWatch.highPrice = oldMktWatch.highPrice;
                                }

                                if (updateMktWatch.lowPrice < 0.0F) {
                                    updateMktWatch.lowPrice = oldMktWatch.lowPrice;
                                }

                                if (updateMktWatch.openPrice < 0.0F) {
                                    updateMktWatch.openPrice = oldMktWatch.openPrice;
                                }

                                if (updateMktWatch.buyVolume < 0) {
                                    updateMktWatch.buyVolume = oldMktWatch.buyVolume;
                                }

                                if (updateMktWatch.sellVolume < 0) {
                                    updateMktWatch.sellVolume = oldMktWatch.sellVolume;
                                }

                                // A symbol, timestamp, close date or dividend equal to the decoded
                                // placeholder 12343 is replaced by the stored value.
                                if (StringDecoder.decode(12343).equals(updateMktWatch.symbol)) {
                                    updateMktWatch.symbol = oldMktWatch.symbol;
                                }

                                if (StringDecoder.decode(12343).equals(updateMktWatch.timestamp)) {
                                    updateMktWatch.timestamp = oldMktWatch.timestamp;
                                }

                                if (StringDecoder.decode(12343).equals(updateMktWatch.closeDate)) {
                                    updateMktWatch.closeDate = oldMktWatch.closeDate;
                                }

                                if (updateMktWatch.priceDelta < 0.0F) {
                                    updateMktWatch.priceDelta = oldMktWatch.priceDelta;
                                }

                                if (StringDecoder.decode(12343).equals(updateMktWatch.dividend)) {
                                    updateMktWatch.dividend = oldMktWatch.dividend;
                                }

                                if (updateMktWatch.vwap < 0.0) {
                                    updateMktWatch.vwap = oldMktWatch.vwap;
                                }

                                if (updateMktWatch.settlement < 0.0) {
                                    updateMktWatch.settlement = oldMktWatch.settlement;
                                }

                                if (updateMktWatch.tradeQuantity < 0L) {
                                    updateMktWatch.tradeQuantity = oldMktWatch.tradeQuantity;
                                }

                                if (updateMktWatch.openInterest < 0.0F) {
                                    updateMktWatch.openInterest = oldMktWatch.openInterest;
                                }

                                if (updateMktWatch.previousOpenInterest < 0.0F) {
                                    updateMktWatch.previousOpenInterest = oldMktWatch.previousOpenInterest;
                                }

                                // Implied volatility is also taken from the stored quote when it
                                // is exactly 0.01.
                                if ((updateMktWatch.impliedVolatility < 0.0) || (updateMktWatch.impliedVolatility == 0.01)) {
                                    updateMktWatch.impliedVolatility = oldMktWatch.impliedVolatility;
                                }
                            }

                            // Calculate PR % / PC %
                            if ((updateMktWatch.openPrice > 0.0F) && (updateMktWatch.lastPrice > 0.0F)) {
                                // Percent change needs a positive open and last, with the same
                                // two-decimal rounding: last 98 and open 100 give round(-200) /
                                // 100 = -2.0; otherwise it is 0.
                                updateMktWatch.percentChange = Math.round((updateMktWatch.lastPrice - updateMktWatch.openPrice) * 10000.0F / updateMktWatch.openPrice);
                                updateMktWatch.percentChange /= 100.0F;
                            } else {
                                updateMktWatch.percentChange = (float) 0.0;
                            }

                            // update display for NetPortfolio and spreads
                            try {
                                // Positions and spread views match symbol and type code joined by
                                // the decoded separator 4402; their errors are swallowed so
                                // parsing goes on.
                                if ((SDataStore.mainFrame.netPortfolioView != null)
                                        && SDataStore.netPortfolioSymbols.contains(updateMktWatch.symbol + StringDecoder.decode(4402) + updateMktWatch.typeCode)
                                        && (SDataStore.mainFrame.netPortfolioView.positionsContent != null)) {
                                    SDataStore.mainFrame.netPortfolioView.positionsContent.updatePrice(updateMktWatch.symbol, updateMktWatch.lastPrice, updateMktWatch.percentChange, updateMktWatch.typeCode);
                                }

                                if ((SDataStore.mainFrame.spreadContent != null)
                                        && SDataStore.mainFrame.spreadContent.symbols.contains(updateMktWatch.symbol + StringDecoder.decode(4402) + updateMktWatch.typeCode)) {
                                    SDataStore.mainFrame.spreadContent.updatePrice(updateMktWatch.symbol, updateMktWatch.lastPrice, updateMktWatch.percentChange, updateMktWatch.typeCode);
                                }
                            } catch (Exception ex) {

                            }

                            // clear the trading values when the close date is before the timestamp
                            if ((packet_type == 37208) && (updateMktWatch.timestamp.length() > 0) && !StringDecoder.decode(12343).equals(updateMktWatch.timestamp)
                                    && (updateMktWatch.closeDate.length() > 0) && !StringDecoder.decode(12343).equals(updateMktWatch.closeDate)) {
                                // Only 37208 with a real timestamp and close date reaches here.
                                // When the close date parses to an earlier time than the
                                // timestamp, last price, matched quantity, volume, delta, close,
                                // high, low, percent change, close date, price delta and order
                                // counts are cleared. A parse failure lands in the catch below and
                                // skips the range store.
                                Date timestampDate = dateFormat.parse(updateMktWatch.timestamp);

                                if (dateFormat.parse(updateMktWatch.closeDate).compareTo(timestampDate) < 0) {
                                    updateMktWatch.lastPrice = 0.0F;
                                    updateMktWatch.matchedQuantity = 0;
                                    updateMktWatch.volume = 0;
                                    updateMktWatch.volumeDelta = 0;
                                    updateMktWatch.closePrice = 0.0F;
                                    updateMktWatch.highPrice = 0.0F;
                                    updateMktWatch.lowPrice = 0.0F;
                                    updateMktWatch.percentChange = 0.0F;
                                    updateMktWatch.closeDate = "";
                                    updateMktWatch.priceDelta = 0.0F;
                                    updateMktWatch.buyOrders = 0L;
                                    updateMktWatch.sellOrders = 0L;
                                }
                            }

                            // The whole quote replaces the stored day range entry, so later 7208,
                            // 17208, 27208 and 87208 packets track the range on this object.
                            SDataStore.dayRangeWatches.put(updateMktWatch.symbol + StringDecoder.decode(4400) + updateMktWatch.typeCode, updateMktWatch);
                        } catch (Exception ex) {
                            // Errors here are logged and processing continues below with whatever
                            // fields were filled before the failure.
                            SDataStore.logger.logException(StringDecoder.decode(4404), ex);
                        }

                        // One counter step per packet.
                        boolean isNew = checkSampleCount(updateMktWatch.symbol, updateMktWatch.typeCode);

                        // log data
                        if ((SDataStore.feedLoggingEnabled) && isNew && (updateMktWatch.lastPrice > 0.0)) {
                            // Logging needs a due sample and a positive last price, not volume
                            // growth, so cleared or empty quotes are not logged.
                            if (SDataStore.logSelectedOnly) {
                                if (SDataStore.logAllSymbols) {
                                    feedLogger.logWatch(updateMktWatch);
                                } else if (SDataStore.loggedSymbols.contains(updateMktWatch.symbol + StringDecoder.decode(4400) + updateMktWatch.typeCode)) {
                                    feedLogger.logWatch(updateMktWatch);
                                }
                            } else {
                                feedLogger.logWatch(updateMktWatch);
                            }
                        }

                        // Alerts run before the store at the end of this case.
                        updateWatchAlerts(updateMktWatch, keyVector);

                        for (int n = 0; n < keyVector.size(); n++) {
                            String holder = ((String) keyVector.elementAt(n)).toUpperCase();

                            if (holder.startsWith(StringDecoder.decode(-32633))) {
                                if (SDataStore.enabled) {
                                    OpenTabbedMarketWatch openTabbedMw = (OpenTabbedMarketWatch) SDataStore.openWindows.get(keyVector.elementAt(n));
                                    for (int t = 0; t < openTabbedMw.tabbedPanel.getTabbedPane().getTabCount() - 1; t++) {
                                        Market market = (Market) openTabbedMw.tabbedPanel.getTabbedPane().getComponentAt(t);
                                        market.updateRowFromWatch(updateMktWatch);
                                    }
                                } else {
                                    Market market = (Market) SDataStore.openWindows.get(keyVector.elementAt(n));
                                    market.updateRowFromWatch(updateMktWatch);
                                }
                            }

                            // Charts get a point on every due sample, without the volume test used
                            // by the other quote types.
                            if ((holder.startsWith(StringDecoder.decode(26009) + updateMktWatch.symbol + StringDecoder.decode(20666) + updateMktWatch.typeCode)) && isNew) {
                                IntradayChart chart = (IntradayChart) SDataStore.openWindows.get(keyVector.elementAt(n));
                                chart.addPoint(updateMktWatch);
                            }
                        }

                        // Stored after alerts and windows have read the previous quote.
                        SDataStore.lastWatches.put(key, updateMktWatch);

                        syncClock(updateMktWatch.timestamp);

                        break;
                    }

                    // Short last-price packets: symbol id, type code, last, timestamp, close and
                    // open, all unscaled. Negative values and placeholder strings fall back to the
                    // stored quote, each packet is logged when the settings allow, and market
                    // leaders are refreshed.
                    case 37207: {
                        packetCount++;
                        packetMktWatch updateMktWatch = new packetMktWatch();
                        StringTokenizer st = new StringTokenizer(message.toUpperCase(), StringDecoder.decode(4400));
                        st.nextToken();
                        updateMktWatch.messageType = packet_type;
                        // symbol id
                        updateMktWatch.symbolId = st.nextToken().trim();
                        // type code
                        updateMktWatch.typeCode = st.nextToken();
                        String key = updateMktWatch.symbolId + StringDecoder.decode(4400) + updateMktWatch.typeCode;
                        // The stored quote is read before parsing so missing values can be taken
                        // from it.
                        packetMktWatch oldMktWatch = (packetMktWatch) SDataStore.lastWatches.get(key);

                        try {
                            // last
                            updateMktWatch.lastPrice = Float.parseFloat(st.nextToken());
                            // The timestamp is kept as sent and later handed to syncClock.
                            updateMktWatch.timestamp = st.nextToken();
                            // close
                            updateMktWatch.closePrice = Float.parseFloat(st.nextToken());
                            // theoretical opening
                            updateMktWatch.openPrice = Float.parseFloat(st.nextToken());
                            updateMktWatch.symbol = updateMktWatch.symbolId;

                            // if this is not the first quote we are getting, then save any non updated values from the previous quote
                            if ((oldMktWatch != null)) {
                                // A negative price means no update: a last of -1 after a stored
                                // 20.5 becomes 20.5.
                                if (updateMktWatch.lastPrice < 0.0F) {
                                    updateMktWatch.lastPrice = oldMktWatch.lastPrice;
                                }

                                if (updateMktWatch.closePrice < 0.0F) {
                                    updateMktWatch.closePrice = oldMktWatch.closePrice;
                                }

                                if (updateMktWatch.openPrice < 0.0F) {
                                    updateMktWatch.openPrice = oldMktWatch.openPrice;
                                }

                                if (StringDecoder.decode(12343).equals(updateMktWatch.symbol)) {
                                    updateMktWatch.symbol = oldMktWatch.symbol;
                                }

                                if (StringDecoder.decode(12343).equals(updateMktWatch.timestamp)) {
                                    updateMktWatch.timestamp = oldMktWatch.timestamp;
                                }
                            }

                            // Calculate PR % / PC %
                            if ((updateMktWatch.openPrice > 0.0F) && (updateMktWatch.lastPrice > 0.0F)) {
                                // Percent change as in 37201, and 0 unless open and last are
                                // positive.
                                updateMktWatch.percentChange = Math.round((updateMktWatch.lastPrice - updateMktWatch.openPrice) * 10000.0F / updateMktWatch.openPrice);
                                updateMktWatch.percentChange /= 100.0F;
                            } else {
                                updateMktWatch.percentChange = (float) 0.0;
                            }
                        } catch (Exception ex) {
                            SDataStore.logger.logException(StringDecoder.decode(4404), ex);
                        }

                        // log data
                        if (SDataStore.feedLoggingEnabled) {
                            // There is no sample check here, so every packet is logged when the
                            // selection allows.
                            if (SDataStore.logSelectedOnly) {
                                if (SDataStore.logAllSymbols) {
                                    feedLogger.logWatch(updateMktWatch);
                                } else if (SDataStore.loggedSymbols.contains(updateMktWatch.symbol + StringDecoder.decode(4400) + updateMktWatch.typeCode)) {
                                    feedLogger.logWatch(updateMktWatch);
                                }
                            } else {
                                feedLogger.logWatch(updateMktWatch);
                            }
                        } // end if - log data

                        // Alerts run before the new quote is stored, so crossings compare with the
                        // previous one.
                        updateWatchAlerts(updateMktWatch, keyVector);

                        for (int n = 0; n < keyVector.size(); n++) {
                            String holder = ((String) keyVector.elementAt(n)).toUpperCase();

                            if (holder.startsWith(StringDecoder.decode(-32633))) {
                                if (SDataStore.enabled) {
                                    OpenTabbedMarketWatch openTabbedMw = (OpenTabbedMarketWatch) SDataStore.openWindows.get(keyVector.elementAt(n));

                                    for (int t = 0; t < openTabbedMw.tabbedPanel.getTabbedPane().getTabCount() - 1; t++) {
                                        Market market = (Market) openTabbedMw.tabbedPanel.getTabbedPane().getComponentAt(t);
                                        market.updateRowFromWatch(updateMktWatch);
                                    }
                                } else {
                                    Market market = (Market) SDataStore.openWindows.get(keyVector.elementAt(n));
                                    market.updateRowFromWatch(updateMktWatch);
                                }
                            }

                            // Every 37207 packet adds a chart point, with no sample or volume
                            // test.
                            if (holder.startsWith(StringDecoder.decode(26009) + updateMktWatch.symbol + StringDecoder.decode(20666) + updateMktWatch.typeCode)) {
                                IntradayChart chart = (IntradayChart) SDataStore.openWindows.get(keyVector.elementAt(n));
                                chart.addPoint(updateMktWatch);
                            }
                        }

                        // A timestamp syncClock cannot parse is ignored here instead of reaching
                        // the outer catch, so the leader update below still runs.
                        try {
                            syncClock(updateMktWatch.timestamp);
                        } catch (Exception ex) {

                        }

                        // Market Leaders - remember the previous last price
                        if (SDataStore.marketLeaders.contains(updateMktWatch.symbolId)) {
                            // The leader's previous last price comes from the stored quote before
                            // it is replaced; with none stored it is 0.
                            try {
                                lastOpen = ((packetMktWatch) SDataStore.lastWatches.get(key)).lastPrice;
                            } catch (Exception ex) {
                                lastOpen = 0.0F;
                            }
                        }

                        // The quote is stored only after the leader's previous price has been
                        // read.
                        SDataStore.lastWatches.put(key, updateMktWatch);

                        // Update market leaders row
                        if (SDataStore.marketLeaders.contains(updateMktWatch.symbolId)) {
                            // Same up, down or flat rule as 7207, using lastOpen.
                            int updown;
                            if (lastOpen > updateMktWatch.lastPrice) {
                                updown = -1;
                            } else if (lastOpen < updateMktWatch.lastPrice) {
                                updown = 1;
                            } else {
                                updown = 0;
                            }

                            // The leader row follows the 7207 layout.
                            String leaderRow = updown + StringDecoder.decode(109665) + priceFormat.format(updateMktWatch.lastPrice) + StringDecoder.decode(8815)
                                    + (updateMktWatch.percentChange > 0.0F ? StringDecoder.decode(5376) : "")
                                    + priceFormat.format(updateMktWatch.lastPrice - updateMktWatch.openPrice) + StringDecoder.decode(8747);
                            SDataStore.leaderDisplay.put(updateMktWatch.symbolId, leaderRow);

                            if (SDataStore.graphicLeaders) {
                                SDataStore.mainFrame.updateLeaderChart(updateMktWatch.symbolId, Float.valueOf(updateMktWatch.openPrice), Float.valueOf(updateMktWatch.lastPrice));
                            } else if (updateMktWatch.lastPrice == 0.0) {
                                // Non-graphic mode calls updateCurrentLeader in both branches: a
                                // zero last price shows the price with the decoded suffix 109671
                                // instead of a change, and otherwise the decoded marker 5376 is
                                // added when last is above open.
                                SDataStore.mainFrame.updateCurrentLeader(updateMktWatch.symbolId, updown,
                                        priceFormat.format(updateMktWatch.lastPrice) + StringDecoder.decode(109671));
                            } else {
                                SDataStore.mainFrame.updateCurrentLeader(updateMktWatch.symbolId, updown,
                                        priceFormat.format(updateMktWatch.lastPrice) + StringDecoder.decode(8815)
                                        + (updateMktWatch.lastPrice - updateMktWatch.openPrice > 0.0F ? StringDecoder.decode(5376) : "")
                                        + priceFormat.format(updateMktWatch.lastPrice - updateMktWatch.openPrice) + StringDecoder.decode(8566));
                            }
                        } // end if - update market leaders row

                        break;
                    }

                    // Message with source, sequence, text and time, all required; a missing field
                    // throws into the outer catch and the message is dropped.
                    case 37210: {
                        packetInteractive interactive = new packetInteractive();
                        StringTokenizer st = new StringTokenizer(message, StringDecoder.decode(4400));
                        interactive.messageType = packet_type;
                        st.nextToken();
                        interactive.source = st.nextToken();
                        interactive.sequence = st.nextToken();
                        interactive.text = st.nextToken();
                        interactive.time = st.nextToken();
                        SDataStore.mainFrame.messageCenter.handleMessage(interactive);
                        break;
                    }

                    case 37211: {
                        packetInteractive interactive = new packetInteractive();
                        StringTokenizer st = new StringTokenizer(message, StringDecoder.decode(4400));
                        interactive.messageType = packet_type;
                        st.nextToken();
                        interactive.source = st.nextToken();
                        interactive.sequence = st.nextToken();
                        // The time is optional here, and the decoded placeholder 12343 becomes an
                        // empty time.
                        if (st.hasMoreTokens()) {
                            interactive.time = st.nextToken();
                            if (interactive.time.equals(StringDecoder.decode(12343))) {
                                interactive.time = "";
                            }
                        } else {
                            interactive.time = "";
                        }

                        SDataStore.mainFrame.messageCenter.handleMessage(interactive);
                        break;
                    }

                    // Message types carrying only text after the type.
                    case 46511:
                    case 46521:
                    case 46522:
                    case 46531:
                    case 46571: {
                        StringTokenizer st = new StringTokenizer(message, StringDecoder.decode(4400));
                        packetInteractive interactive = new packetInteractive();
                        interactive.messageType = packet_type;
                        st.nextToken();
                        interactive.text = st.nextToken();
                        SDataStore.mainFrame.messageCenter.handleMessage(interactive);
                        break;
                    }

                    case 86511:
                    case 86521: {
                        // skip repeated messages of the same type
                        if (lastInteractive == packet_type) {
                            // The static lastInteractive drops a message whose type matches the
                            // last one shown: 86511, 86511, 86521 shows the first and third. Only
                            // these two types update it.
                            break;
                        }

                        StringTokenizer st = new StringTokenizer(message, StringDecoder.decode(4400));
                        packetInteractive interactive = new packetInteractive();
                        interactive.messageType = packet_type;
                        st.nextToken();
                        interactive.text = st.nextToken();
                        SDataStore.mainFrame.messageCenter.handleMessage(interactive);
                        // Recorded only after the message has been handed to the message center.
                        lastInteractive = packet_type;

                        break;
                    }

                    // Depth packets with an offset go to order books whose key contains the
                    // decoded marker -32630, with the flag false.
                    case 87200:
                        for (int n = 0; n < keyVector.size(); n++) {
                            if (((String) keyVector.elementAt(n)).toUpperCase().indexOf(StringDecoder.decode(-32630)) != -1) {
                                OrderBook orderBook = (OrderBook) SDataStore.openWindows.get(keyVector.elementAt(n));
                                orderBook.updateDepthWithOffset(message, false);
                            }
                        } // end for

                        break;

                    // Quote packets with the type code before the symbol id, a skipped field after
                    // volume, and dividend, vwap and settlement at the end, all prices divided by
                    // scale. The trailing fields have no defaults, so a short packet throws into
                    // the outer catch and is not stored.
                    case 87208: {
                        packetCount++;
                        packetMktWatch updateMktWatch = new packetMktWatch();
                        StringTokenizer st = new StringTokenizer(message.toUpperCase(), StringDecoder.decode(4400));
                        st.nextToken();

                        // message type
                        updateMktWatch.messageType = packet_type;
                        // type code
                        updateMktWatch.typeCode = st.nextToken();
                        // symbol id
                        updateMktWatch.symbolId = st.nextToken();
                        // buy quantity
                        updateMktWatch.buyQuantity = Integer.parseInt(st.nextToken());
                        // buy price
                        updateMktWatch.buyPrice = Float.parseFloat(st.nextToken()) / scale;
                        // sell quantity
                        updateMktWatch.sellQuantity = Integer.parseInt(st.nextToken());
                        // sell price
                        updateMktWatch.sellPrice = Float.parseFloat(st.nextToken()) / scale;
                        // last
                        updateMktWatch.lastPrice = Float.parseFloat(st.nextToken()) / scale;
                        updateMktWatch.matchedQuantity = Integer.parseInt(st.nextToken());
                        // day's volume
                        updateMktWatch.volume = Integer.parseInt(st.nextToken());
                        // A field skipped to keep positions.
                        st.nextToken();
                        // close
                        updateMktWatch.closePrice = Float.parseFloat(st.nextToken()) / scale;
                        // high price
                        updateMktWatch.highPrice = Float.parseFloat(st.nextToken()) / scale;
                        // low price
                        updateMktWatch.lowPrice = Float.parseFloat(st.nextToken()) / scale;
                        // theoretical opening
                        updateMktWatch.openPrice = Float.parseFloat(st.nextToken()) / scale;
                        // buy volume
                        updateMktWatch.buyVolume = Integer.parseInt(st.nextToken());
                        // sell volume
                        updateMktWatch.sellVolume = Integer.parseInt(st.nextToken());
                        updateMktWatch.symbol = updateMktWatch.symbolId;
                        // Open Days
                        int openDays = 0;

                        try {
                            openDays = Integer.parseInt(st.nextToken());
                        } catch (Exception ex) {

                        }

                        // Open and close dates follow the same 0 to 365 rule and placeholder as
                        // 17208.
                        if ((openDays > 365) || (openDays < 0)) {
                            updateMktWatch.timestamp = StringDecoder.decode(12343);
                            st.nextToken();
                        } else {
                            baseDate.add(Calendar.DATE, -1 * openDays);
                            int openDay = baseDate.get(Calendar.DATE);
                            int openMonth = baseDate.get(Calendar.MONTH) + 1;
                            updateMktWatch.timestamp = (openDay < 10 ? StringDecoder.decode(30) + openDay : openDay) + StringDecoder.decode(5391)
                                    + (openMonth < 10 ? StringDecoder.decode(30) + openMonth : openMonth) + StringDecoder.decode(5391)
                                    + (baseDate.get(Calendar.YEAR) + 1900) + StringDecoder.decode(2557) + st.nextToken();
                            baseDate.add(Calendar.DATE, 1 * openDays);
                        }

                        // Close Days
                        String closeDays = st.nextToken();
                        int qtyDays = 0;

                        try {
                            qtyDays = Integer.parseInt(closeDays);
                        } catch (Exception ex) {

                        }

                        if (StringDecoder.decode(34).equalsIgnoreCase(closeDays) || (qtyDays > 365) || (qtyDays < 0)) {
                            updateMktWatch.closeDate = StringDecoder.decode(12343);
                            st.nextToken();
                        } else {
                            baseDate.add(Calendar.DATE, -1 * qtyDays);
                            int closeDay = baseDate.get(Calendar.DATE);
                            int closeMonth = baseDate.get(Calendar.MONTH) + 1;
                            updateMktWatch.closeDate = (closeDay < 10 ? StringDecoder.decode(30) + closeDay : closeDay) + StringDecoder.decode(5391)
                                    + (closeMonth < 10 ? StringDecoder.decode(30) + closeMonth : closeMonth) + StringDecoder.decode(5391)
                                    + (baseDate.get(Calendar.YEAR) + 1900) + StringDecoder.decode(2557) + st.nextToken();
                            baseDate.add(Calendar.DATE, 1 * qtyDays);
                        }

                        // delta
                        updateMktWatch.priceDelta = Float.parseFloat(st.nextToken()) / scale;
                        // Calculate PR % / PC %
                        if (updateMktWatch.openPrice != 0.0F) {
                            // Percent change is computed before the dividend, vwap and settlement
                            // fields are read, since it does not use them.
                            updateMktWatch.percentChange = Math.round((updateMktWatch.lastPrice - updateMktWatch.openPrice) * 10000.0F / updateMktWatch.openPrice);
                            updateMktWatch.percentChange /= 100.0F;
                        }

                        // cash dividend
                        updateMktWatch.dividend = st.nextToken();
                        // current vwap
                        updateMktWatch.vwap = Float.parseFloat(st.nextToken()) / scale;
                        // settlement
                        updateMktWatch.settlement = Float.parseFloat(st.nextToken()) / scale;
                        // Key from symbol and type code for the stored quote and range.
                        String key = updateMktWatch.symbol + StringDecoder.decode(4400) + updateMktWatch.typeCode;
                        packetMktWatch oldMktWatch = (packetMktWatch) SDataStore.lastWatches.get(key);

                        if ((oldMktWatch != null) && (updateMktWatch.volume > 0)) {
                            updateMktWatch.volumeDelta = updateMktWatch.volume - oldMktWatch.volume;
                        }

                        // Trade quantity and price are carried from the stored quote as in 17208.
                        if ((oldMktWatch != null) && (oldMktWatch.tradeQuantity > 0L)) {
                            updateMktWatch.tradeQuantity = oldMktWatch.tradeQuantity;
                        }

                        if ((oldMktWatch != null) && (oldMktWatch.tradePrice > 0.0F)) {
                            updateMktWatch.tradePrice = oldMktWatch.tradePrice;
                        }

                        // One counter step per packet.
                        boolean isNew = checkSampleCount(updateMktWatch.symbol, updateMktWatch.typeCode);

                        // log data
                        if ((SDataStore.feedLoggingEnabled) && isNew && (updateMktWatch.volumeDelta > 0)) {
                            if (SDataStore.logSelectedOnly) {
                                if (SDataStore.logAllSymbols) {
                                    feedLogger.logWatch(updateMktWatch);
                                } else if (SDataStore.loggedSymbols.contains(updateMktWatch.symbol + StringDecoder.decode(4400) + updateMktWatch.typeCode)) {
                                    feedLogger.logWatch(updateMktWatch);
                                }
                            } else {
                                feedLogger.logWatch(updateMktWatch);
                            }
                        }

                        // track the day's high and low
                        packetMktWatch marketWatch = (packetMktWatch) SDataStore.dayRangeWatches.get(updateMktWatch.symbol + StringDecoder.decode(4400) + updateMktWatch.typeCode);
                        // Range tracking as in 17208.
                        if (marketWatch != null) {
                            if ((updateMktWatch.highPrice > marketWatch.dayHigh) && (marketWatch.dayHigh > 0.0)) {
                                marketWatch.dayHigh = updateMktWatch.highPrice;
                            } else {
                                if ((updateMktWatch.lowPrice < marketWatch.dayLow) && (marketWatch.dayLow > 0.0)) {
                                    marketWatch.dayLow = updateMktWatch.lowPrice;
                                }
                            }

                            SDataStore.dayRangeWatches.put(updateMktWatch.symbol + StringDecoder.decode(4400) + updateMktWatch.typeCode, marketWatch);
                        }

                        // Alerts are skipped for a placeholder timestamp.
                        if (!StringDecoder.decode(12343).equals(updateMktWatch.timestamp)) {
                            updateWatchAlerts(updateMktWatch, keyVector);
                        }

                        for (int n = 0; n < keyVector.size(); n++) {
                            String holder = ((String) keyVector.elementAt(n)).toUpperCase();

                            if (holder.startsWith(StringDecoder.decode(-32633))) {
                                if (SDataStore.enabled) {
                                    OpenTabbedMarketWatch openTabbedMw = (OpenTabbedMarketWatch) SDataStore.openWindows.get(keyVector.elementAt(n));

                                    for (int t = 0; t < openTabbedMw.tabbedPanel.getTabbedPane().getTabCount() - 1; t++) {
                                        Market market = (Market) openTabbedMw.tabbedPanel.getTabbedPane().getComponentAt(t);
                                        market.updateRowFromWatch(updateMktWatch);
                                    }
                                } else {
                                    Market market = (Market) SDataStore.openWindows.get(keyVector.elementAt(n));
                                    market.updateRowFromWatch(updateMktWatch);
                                }
                            }

                            // refresh summary generator
                            if (SDataStore.mainFrame.summaryGenerator != null) {
                                // This check sits inside the window loop, so it runs once per open
                                // window: three open windows give three updates, and none give
                                // none.
                                if (SDataStore.mainFrame.summaryGenerator.symbols.contains(updateMktWatch.symbol + StringDecoder.decode(4402) + updateMktWatch.typeCode)) {
                                    SDataStore.mainFrame.summaryGenerator.updatePrice(updateMktWatch.symbol, updateMktWatch.lastPrice, updateMktWatch.percentChange, updateMktWatch.typeCode);
                                }
                            }

                            // Charts get a point on a due sample whose volume grew.
                            if ((holder.startsWith(StringDecoder.decode(26009) + updateMktWatch.symbol + StringDecoder.decode(20666) + updateMktWatch.typeCode)) && isNew) {
                                IntradayChart chart = (IntradayChart) SDataStore.openWindows.get(keyVector.elementAt(n));
                                if (updateMktWatch.volumeDelta > 0) {
                                    chart.addPoint(updateMktWatch);
                                }
                            }
                        }

                        SDataStore.lastWatches.put(updateMktWatch.symbol + StringDecoder.decode(4400) + updateMktWatch.typeCode, updateMktWatch);

                        syncClock(updateMktWatch.timestamp);

                        break;
                    }

                    default:
                        // Unknown types are logged with the decoded prefix 109680 and then go
                        // through the flush and queue checks like any other packet.
                        SDataStore.logger.logMessage(StringDecoder.decode(109680) + message);
                        break;
                } // end switch

                // periodic flush after enough packets
                if (SDataStore.feedLoggingEnabled && packetCount >= SDataStore.flushPacketCount) {
                    // When logging is on and packetCount reaches SDataStore.flushPacketCount, the
                    // count restarts and flushCount grows; only the quote cases that increment
                    // packetCount move it.
                    packetCount = 0;
                    flushCount++;

                    // Every logFlushInterval-th time the threshold is reached, flushFeedLog runs
                    // and flushCount restarts.
                    if (flushCount >= SDataStore.logFlushInterval) {
                        flushFeedLog();
                        flushCount = 0;
                    }

                    new workerThread(19, null, null, 0, 0);
                }

                // Decides whether the loop handles another queued packet; hasMorePending may
                // replace message with it.
                moreWorkToDo = hasMorePending(packet_type, message);
            } catch (Exception ex) {
                // The queue check still runs after a failure, so one bad packet does not stop the
                // rest of its queue; the packet is logged with the decoded prefix 109697 and the
                // error with the decoded tag 4404.
                moreWorkToDo = hasMorePending(packet_type, message);
                SDataStore.logger.logMessage(StringDecoder.decode(109697) + message);
                SDataStore.logger.logException(StringDecoder.decode(4404), ex);
            }
        }

        // Clears the packet reference when the loop ends; the early return for an empty packet
        // leaves it as it was.
        message = null;
    }

    /**
     * Determines if more work must be done on this packet
     *
     * @return true if another message is still queued for the same symbol and packet type
     */
    private boolean hasMorePending(int packet_type, String msg) {
        // Only five packet types use pending queues; for any other type this returns false and run
        // stops after one packet.
        boolean updateInteractiveContent = false;

        if ((packet_type == 37208) || (packet_type == 37201) || (packet_type == 37200) || (packet_type == 372000) || (packet_type == 37207)) {
            // check for more jobs to process in the queue
            String msgType = StringDecoder.decode(4400);
            // The queue key is the second and third fields of the packet in their original case,
            // joined with the decoded separator 4402 and the packet type: fields S and T of a
            // 37208 packet give S, separator, T, separator, 37208. For 37201 the second field is
            // the combined market and symbol id as sent.
            StringTokenizer searchTokens = new StringTokenizer(msg, msgType);
            searchTokens.nextToken();
            String searchKey = searchTokens.nextToken();
            String typeCode = searchTokens.nextToken();
            // A missing queue is null and leads straight to the removal below.
            Vector<String> message_queue = (Vector<String>) SDataStore.pendingQueues.get(searchKey + StringDecoder.decode(4402) + typeCode + StringDecoder.decode(4402) + packet_type);

            // Index 0 is taken as the packet just handled and removed; if another remains, it
            // becomes message and stays at the head until the next call removes it.
            if ((message_queue != null) && (message_queue.size() > 0)) {
                // remove the finished job
                message_queue.remove(0);

                if (message_queue.size() > 0) {
                    message = message_queue.elementAt(0);
                    updateInteractiveContent = true;
                }
            }

            // if there is nothing more to do, then delete the key
            if (!updateInteractiveContent) {
                // An empty or missing queue is cleared and its key removed, so a later packet of
                // this key starts a new queue.
                if (message_queue != null) {
                    message_queue.clear();
                }
                SDataStore.pendingQueues.remove(searchKey + StringDecoder.decode(4402) + typeCode + StringDecoder.decode(4402) + packet_type);
            }
        }

        // true makes run loop again with the new message.
        return updateInteractiveContent;
    }

    // check to see if an alert is set for the received trade packet
    private void checkAlert(packetMktWatch watch, long lastTradeQuantity, float lastTradePriceDelta, Vector<String> keyVector) {
        // Checks trade quantity and price thresholds for 17202, 47202 and 87202 packets against
        // the alert stored for symbol and type code, using the previous trade values to fire only
        // when a threshold is crossed, then marks the symbol's row in every market watch.
        packetAlert alert = null;

        try {
            // A failed lookup is logged and treated as no alert.
            alert = (packetAlert) SDataStore.alertTable.get(watch.symbol + StringDecoder.decode(4400) + watch.typeCode);
        } catch (Exception ex) {
            SDataStore.logger.logException(StringDecoder.decode(4404), ex);
        }

        // Without an alert nothing is checked and no rows are marked.
        if (alert != null) {
            boolean isAlertAdded = false;

            // Only the trade types are evaluated; any other message type skips straight to the row
            // marking.
            switch (watch.messageType) {
                case 17202:
                case 47202:
                case 87202:
                    // Trade Quantity
                    if ((watch.tradeQuantity >= alert.openTime) && (alert.openTime != 0L)) {
                        // alert.openTime is the upper quantity threshold and alert.sequence the
                        // lower; 0 disables either. The upper one fires when the previous quantity
                        // was 0 or below it: with 1000, a move from 800 to 1200 fires, and 1200 to
                        // 1500 does not. The text uses the decoded 109731 when above and 109765
                        // when equal.
                        if ((lastTradeQuantity == 0L) || ((lastTradeQuantity != 0L) && (lastTradeQuantity < alert.openTime))) {
                            packetInteractive interactive = new packetInteractive();
                            interactive.messageType = 9999;

                            if (watch.tradeQuantity > alert.openTime) {
                                interactive.text = watch.timestamp + StringDecoder.decode(109722) + watch.symbolId + StringDecoder.decode(109731)
                                        + quantityFormat.format(alert.openTime);
                            } else {
                                interactive.text = watch.timestamp + StringDecoder.decode(109722) + watch.symbolId + StringDecoder.decode(109765)
                                        + quantityFormat.format(alert.openTime);
                            }

                            // An active alert beeps through the default toolkit; the message is
                            // posted either way.
                            if (alert.active) {
                                Toolkit.getDefaultToolkit().beep();
                            }

                            SDataStore.mainFrame.messageCenter.handleMessage(interactive);
                            interactive = null;
                            isAlertAdded = true;
                        }
                    } else if (((watch.tradeQuantity <= alert.sequence) && (alert.sequence != 0L)) && ((lastTradeQuantity == 0L) || ((lastTradeQuantity != 0L) && (lastTradeQuantity > alert.sequence)))) {
                        // The lower threshold fires only if the upper test did not match and the
                        // previous quantity was 0 or above it; a value below uses the decoded
                        // 109796.
                        packetInteractive interactive = new packetInteractive();
                        interactive.messageType = 9999;

                        if (watch.tradeQuantity < alert.sequence) {
                            interactive.text = watch.timestamp + StringDecoder.decode(109722) + watch.symbolId + StringDecoder.decode(109796)
                                    + quantityFormat.format(alert.sequence);
                        } else {
                            interactive.text = watch.timestamp + StringDecoder.decode(109722) + watch.symbolId + StringDecoder.decode(109765)
                                    + quantityFormat.format(alert.sequence);
                        }

                        if (alert.active) {
                            Toolkit.getDefaultToolkit().beep();
                        }

                        SDataStore.mainFrame.messageCenter.handleMessage(interactive);
                        interactive = null;
                        isAlertAdded = true;
                    }

                    // Trade Price
                    if ((watch.tradePrice >= (float) alert.high) && (alert.high != 0.0)) {
                        // Price thresholds use alert.high and alert.low the same way, with the
                        // previous trade price. A NaN price, stored for a zero trade price, fails
                        // every comparison and fires nothing.
                        if ((lastTradePriceDelta == 0.0F) || ((lastTradePriceDelta != 0.0F) && (lastTradePriceDelta < (float) alert.high))) {
                            packetInteractive interactive = new packetInteractive();
                            interactive.messageType = 9999;

                            if (watch.tradePrice > (float) alert.high) {
                                interactive.text = watch.timestamp + StringDecoder.decode(109830) + watch.symbol + StringDecoder.decode(-14957) + watch.typeCode + StringDecoder.decode(109731)
                                        + weightedFormat.format(alert.high);
                            } else {
                                interactive.text = watch.timestamp + StringDecoder.decode(109830) + watch.symbol + StringDecoder.decode(-14957) + watch.typeCode + StringDecoder.decode(109765)
                                        + weightedFormat.format(alert.high);
                            }

                            if (alert.active) {
                                Toolkit.getDefaultToolkit().beep();
                            }

                            SDataStore.mainFrame.messageCenter.handleMessage(interactive);
                            interactive = null;
                            isAlertAdded = true;
                        }
                    } else if (((watch.tradePrice <= (float) alert.low) && (alert.low != 0.0)) && ((lastTradePriceDelta == 0.0F) || ((lastTradePriceDelta != 0.0F) && (lastTradePriceDelta > (float) alert.low)))) {
                        packetInteractive interactive = new packetInteractive();
                        interactive.messageType = 9999;

                        if (watch.tradePrice < (float) alert.low) {
                            interactive.text = watch.timestamp + StringDecoder.decode(109830) + watch.symbolId + StringDecoder.decode(109796)
                                    + weightedFormat.format(alert.low);
                        } else {
                            interactive.text = watch.timestamp + StringDecoder.decode(109830) + watch.symbolId + StringDecoder.decode(109765)
                                    + weightedFormat.format(alert.low);
                        }

                        if (alert.active) {
                            Toolkit.getDefaultToolkit().beep();
                        }

                        SDataStore.mainFrame.messageCenter.handleMessage(interactive);
                        interactive = null;

                        isAlertAdded = true;
                    }

                    break;

                default:
                    break;
            } // end switch

            // Every market watch row for the symbol gets isAlertAdded, including false when an
            // alert exists but nothing fired.
            for (int n = 0; n < keyVector.size(); n++) {
                String tempKey = keyVector.elementAt(n).toUpperCase();

                if (tempKey.startsWith(StringDecoder.decode(-32633))) {
                    // 17208 quotes mark the row by symbol id with the decoded type 98411; others
                    // use symbol and type code.
                    if (watch.messageType == 17208) {
                        if (SDataStore.enabled) {
                            OpenTabbedMarketWatch openTabbedMw = (OpenTabbedMarketWatch) SDataStore.openWindows.get(keyVector.elementAt(n));

                            for (int t = 0; t < openTabbedMw.tabbedPanel.getTabbedPane().getTabCount() - 1; t++) {
                                Market market = (Market) openTabbedMw.tabbedPanel.getTabbedPane().getComponentAt(t);
                                market.setHoverRow(watch.symbolId, StringDecoder.decode(98411), isAlertAdded);
                            }
                        } else {
                            Market market = (Market) SDataStore.openWindows.get(keyVector.elementAt(n));
                            market.setHoverRow(watch.symbolId, StringDecoder.decode(98411), isAlertAdded);
                        }
                    } else {
                        if (SDataStore.enabled) {
                            OpenTabbedMarketWatch openTabbedMw = (OpenTabbedMarketWatch) SDataStore.openWindows.get(keyVector.elementAt(n));

                            for (int t = 0; t < openTabbedMw.tabbedPanel.getTabbedPane().getTabCount() - 1; t++) {
                                Market market = (Market) openTabbedMw.tabbedPanel.getTabbedPane().getComponentAt(t);
                                market.setHoverRow(watch.symbol, watch.typeCode, isAlertAdded);
                            }
                        } else {
                            Market market = (Market) SDataStore.openWindows.get(keyVector.elementAt(n));
                            market.setHoverRow(watch.symbol, watch.typeCode, isAlertAdded);
                        }
                    }
                }
            } // end for - update all markets
        } // end if
    }

    // check market watch alerts against watch object and notify user if any alerts were triggered
    private void updateWatchAlerts(packetMain dPacket, Vector<String> keyVector) {
        // Updates portfolio prices for the quote's symbol, then checks the quote against the alert
        // stored for symbol and type code. Callers run it before storing the new quote, so
        // lastWatches still holds the previous one, which is used to fire each threshold only on a
        // crossing.
        packetMktWatch watch = (packetMktWatch) dPacket;
        packetAlert alert = null;
        packetMktWatch oldWatch = null;

        // Previous values default to 0 when no stored quote exists, which lets the first quote
        // fire any threshold it already meets.
        float lastQuote = (float) 0.0;
        long lastVolume = 0L;
        long lastDelta = 0L;
        float lastRangeHigh = 0.0F;
        long lastBuySize = 0L;
        float lastSellPrice = 0.0F;
        float lastBuyPrice = 0.0F;
        long lastSellSize = 0L;
        float lastPercentProfit = 0.0F;

        // update anything in the portfolio display
        try {
            Object portfolioContent = null;

            // Every account gets the new last price on its matching netPortfolio entries: key uses
            // the decoded suffix 113446, key2 adds the type code after 113449, and key3 uses
            // 113456. In mode 0, key2 and key3 are built only when buy or sell positions are
            // enabled, and key3 also needs short positions.
            for (int n = 0; n < SDataStore.accountIds.size(); n++) {
                Object key = null;
                Object key2 = null;
                Object key3 = null;

                if (SDataStore.marketDataMode == 0) {
                    key = (String) SDataStore.accountIds.elementAt(n) + StringDecoder.decode(4400) + watch.symbol + StringDecoder.decode(113446);

                    if ((SDataStore.buyPositionsEnabled) || (SDataStore.sellPositionsEnabled)) {
                        key2 = (String) SDataStore.accountIds.elementAt(n) + StringDecoder.decode(4400) + watch.symbol + StringDecoder.decode(113449) + watch.typeCode;
                        String shortKey = (String) SDataStore.accountIds.elementAt(n) + StringDecoder.decode(4400) + watch.symbol + StringDecoder.decode(113453);

                        if (SDataStore.shortPositionsEnabled) {
                            key3 = (String) SDataStore.accountIds.elementAt(n) + StringDecoder.decode(4400) + watch.symbol + StringDecoder.decode(113456);
                        }
                    }
                } else {
                    key = (String) SDataStore.accountIds.elementAt(n) + StringDecoder.decode(4400) + watch.symbol + StringDecoder.decode(113446);
                    key2 = (String) SDataStore.accountIds.elementAt(n) + StringDecoder.decode(4400) + watch.symbol + StringDecoder.decode(113449) + watch.typeCode;
                    String shortKey = (String) SDataStore.accountIds.elementAt(n) + StringDecoder.decode(4400) + watch.symbol + StringDecoder.decode(113453);
                    key3 = (String) SDataStore.accountIds.elementAt(n) + StringDecoder.decode(4400) + watch.symbol + StringDecoder.decode(113456);
                }

                // Each key that exists is updated, so several entries can change for one account,
                // unlike the window loop below.
                if ((portfolioContent = (packetNetPortfolio) SDataStore.netPortfolio.get(key)) != null) {
                    ((packetNetPortfolio) portfolioContent).price = watch.lastPrice;
                }

                if ((key2 != null) && ((portfolioContent = (packetNetPortfolio) SDataStore.netPortfolio.get(key2)) != null)) {
                    ((packetNetPortfolio) portfolioContent).price = watch.lastPrice;
                }

                if ((key3 != null) && ((portfolioContent = (packetNetPortfolio) SDataStore.netPortfolio.get(key3)) != null)) {
                    ((packetNetPortfolio) portfolioContent).price = watch.lastPrice;
                }
            } // end for

            for (int n = 0; n < keyVector.size(); n++) {
                // An open net portfolio window, found by the decoded key 9367, updates only the
                // first matching entry for its own account, tried in key1 to key4 order, and then
                // refreshes that row.
                if (keyVector.elementAt(n).toUpperCase().equals(StringDecoder.decode(9367))) {
                    DisplayNetPortfolio netPortfolio = (DisplayNetPortfolio) SDataStore.openWindows.get(keyVector.elementAt(n));
                    String accountId = netPortfolio.getPortfolioName();

                    String key1 = "";
                    String key2 = "";
                    String key3 = "";
                    String key4 = "";

                    // The window's keys follow the same mode rules as the account loop, but key3
                    // here uses the decoded suffix 113453 and key4 takes 113456.
                    if (SDataStore.marketDataMode == 0) {
                        key1 = accountId + StringDecoder.decode(4400) + watch.symbol + StringDecoder.decode(113446);

                        if ((SDataStore.buyPositionsEnabled) || (SDataStore.sellPositionsEnabled)) {
                            key2 = accountId + StringDecoder.decode(4400) + watch.symbol + StringDecoder.decode(113449) + watch.typeCode;
                            key3 = accountId + StringDecoder.decode(4400) + watch.symbol + StringDecoder.decode(113453);

                            if (SDataStore.shortPositionsEnabled) {
                                key4 = accountId + StringDecoder.decode(4400) + watch.symbol + StringDecoder.decode(113456);
                            }
                        }
                    } else {
                        key1 = accountId + StringDecoder.decode(4400) + watch.symbol + StringDecoder.decode(113446);
                        key2 = accountId + StringDecoder.decode(4400) + watch.symbol + StringDecoder.decode(113449) + watch.typeCode;
                        key3 = accountId + StringDecoder.decode(4400) + watch.symbol + StringDecoder.decode(113453);
                        key4 = accountId + StringDecoder.decode(4400) + watch.symbol + StringDecoder.decode(113456);
                    }

                    boolean isPricingUpdated = false;

                    if ((portfolioContent = (packetNetPortfolio) SDataStore.netPortfolio.get(key1)) != null) {
                        ((packetNetPortfolio) portfolioContent).price = watch.lastPrice;
                        isPricingUpdated = true;
                    } else if ((!key2.equals("")) && ((portfolioContent = (packetNetPortfolio) SDataStore.netPortfolio.get(key2)) != null)) {
                        ((packetNetPortfolio) portfolioContent).price = watch.lastPrice;
                        isPricingUpdated = true;
                    } else if ((!key3.equals("")) && ((portfolioContent = (packetNetPortfolio) SDataStore.netPortfolio.get(key3)) != null)) {
                        ((packetNetPortfolio) portfolioContent).price = watch.lastPrice;
                        isPricingUpdated = true;
                    } else if ((!key4.equals("")) && ((portfolioContent = (packetNetPortfolio) SDataStore.netPortfolio.get(key4)) != null)) {
                        ((packetNetPortfolio) portfolioContent).price = watch.lastPrice;
                        isPricingUpdated = true;
                    }

                    // Only a priced entry refreshes the row, using the entry's own symbol and the
                    // quote's type code.
                    if (isPricingUpdated) {
                        netPortfolio.updateRow(((packetNetPortfolio) portfolioContent).symbol, ((packetNetPortfolio) portfolioContent).price, watch.typeCode);
                    }
                } // end if
            } // end for
        } catch (Exception ex) {
        }

        // The portfolio section swallows its errors, so alerts are still checked. A
        // NullPointerException from this lookup is ignored without logging; other errors are
        // logged.
        try {
            alert = (packetAlert) SDataStore.alertTable.get(watch.symbol + StringDecoder.decode(4400) + watch.typeCode);
        } catch (NullPointerException ne) {

        } catch (Exception ex) {
            SDataStore.logger.logException(StringDecoder.decode(4404), ex);
        }

        // Threshold checks run only when an alert exists for this key.
        if (alert != null) {
            boolean isAlertAdded = false;

            // The stored quote is the previous one, because callers store the new quote only after
            // this method returns.
            try {
                oldWatch = (packetMktWatch) SDataStore.lastWatches.get(watch.symbol + StringDecoder.decode(4400) + watch.typeCode);
            } catch (Exception ex) {

            }

            // The fields of packetAlert are used by position: each quote type compares given quote
            // fields with given alert fields, named below as they stand.
            switch (watch.messageType) {
                case 7201:
                    // Only last price and percent change are tested for this type.
                    if (oldWatch != null) {
                        lastQuote = oldWatch.lastPrice;
                        lastPercentProfit = oldWatch.percentChange;
                    }

                    // Last Price
                    if ((watch.lastPrice >= (float) alert.lastPrice) && (alert.lastPrice != 0.0)) {
                        // Last price: alert.lastPrice is the upper threshold and
                        // alert.changePercent the lower; 0 disables either. The upper one fires
                        // when the previous price was 0 or below it: threshold 50, previous 49.5,
                        // new 50.2 fires; the next 50.4 after 50.2 does not.
                        if ((lastQuote == 0.0F) || ((lastQuote != 0.0F) && (lastQuote < (float) alert.lastPrice))) {
                            packetInteractive interactive = new packetInteractive();
                            interactive.messageType = 9999;

                            if (watch.lastPrice > (float) alert.lastPrice) {
                                interactive.text = watch.timestamp + StringDecoder.decode(113538) + watch.symbolId + StringDecoder.decode(109731)
                                        + priceFormat.format(alert.lastPrice);
                            } else {
                                interactive.text = watch.timestamp + StringDecoder.decode(113538) + watch.symbolId + StringDecoder.decode(109765)
                                        + priceFormat.format(alert.lastPrice);
                            }

                            if (alert.active) {
                                Toolkit.getDefaultToolkit().beep();
                            }

                            SDataStore.mainFrame.messageCenter.handleMessage(interactive);
                            interactive = null;

                            isAlertAdded = true;
                        }
                    } else if (((watch.lastPrice <= (float) alert.changePercent) && (alert.changePercent != 0.0)) && ((lastQuote == 0.0F) || ((lastQuote != 0.0F) && (lastQuote > (float) alert.changePercent)))) {
                        // The lower threshold fires only when the upper test failed and the
                        // previous price was 0 or above the threshold.
                        packetInteractive interactive = new packetInteractive();
                        interactive.messageType = 9999;

                        if (watch.lastPrice < (float) alert.changePercent) {
                            interactive.text = watch.timestamp + StringDecoder.decode(113538) + watch.symbolId + StringDecoder.decode(109796)
                                    + priceFormat.format(alert.changePercent);
                        } else {
                            interactive.text = watch.timestamp + StringDecoder.decode(113538) + watch.symbolId + StringDecoder.decode(109765)
                                    + priceFormat.format(alert.changePercent);
                        }

                        if (alert.active) {
                            Toolkit.getDefaultToolkit().beep();
                        }

                        SDataStore.mainFrame.messageCenter.handleMessage(interactive);
                        interactive = null;
                        isAlertAdded = true;
                    }

                    // % Change
                    if ((watch.percentChange >= (float) alert.vwap) && (alert.vwap != 0.0)) {
                        // Percent change uses alert.vwap as upper and alert.prevClose as lower,
                        // with the previous percent change for the crossing test.
                        if ((lastPercentProfit == 0.0F) || ((lastPercentProfit != 0.0F) && (lastPercentProfit < (float) alert.vwap))) {
                            packetInteractive interactive = new packetInteractive();
                            interactive.messageType = 9999;

                            if (watch.percentChange > (float) alert.vwap) {
                                interactive.text = watch.timestamp + StringDecoder.decode(113477) + watch.symbolId + StringDecoder.decode(109731)
                                        + weightedFormat.format(alert.vwap);
                            } else {
                                interactive.text = watch.timestamp + StringDecoder.decode(113477) + watch.symbolId + StringDecoder.decode(109765)
                                        + weightedFormat.format(alert.vwap);
                            }

                            if (alert.active) {
                                Toolkit.getDefaultToolkit().beep();
                            }

                            SDataStore.mainFrame.messageCenter.handleMessage(interactive);
                            interactive = null;

                            isAlertAdded = true;
                        }
                    } else if (((watch.percentChange <= (float) alert.prevClose) && (alert.prevClose != 0.0)) && ((lastPercentProfit == 0.0F) || ((lastPercentProfit != 0.0F) && (lastPercentProfit > (float) alert.prevClose)))) {
                        packetInteractive interactive = new packetInteractive();
                        interactive.messageType = 9999;

                        if (watch.percentChange < (float) alert.prevClose) {
                            interactive.text = watch.timestamp + StringDecoder.decode(113477) + watch.symbolId + StringDecoder.decode(109796)
                                    + weightedFormat.format(alert.prevClose);
                        } else {
                            interactive.text = watch.timestamp + StringDecoder.decode(113477) + watch.symbolId + StringDecoder.decode(109765)
                                    + weightedFormat.format(alert.prevClose);
                        }

                        if (alert.active) {
                            Toolkit.getDefaultToolkit().beep();
                        }

                        SDataStore.mainFrame.messageCenter.handleMessage(interactive);
                        interactive = null;
                        isAlertAdded = true;
                    }

                    // change in % since the last update
                    if ((Math.abs(watch.percentChange - lastPercentProfit) >= Math.abs(alert.open)) && (alert.open != 0.0)) {
                        // Change since the last update fires whenever the absolute difference
                        // between new and previous percent change is at least the absolute
                        // alert.open, with no crossing guard, so it can fire on every packet.
                        // Previous 1.20 and new 2.75 give 1.55, which fires for 1.5.
                        packetInteractive interactive = new packetInteractive();
                        interactive.messageType = 9999;
                        interactive.text = watch.timestamp + StringDecoder.decode(113520) + watch.symbolId + StringDecoder.decode(109765)
                                + weightedFormat.format(alert.open);

                        if (alert.active) {
                            Toolkit.getDefaultToolkit().beep();
                        }

                        SDataStore.mainFrame.messageCenter.handleMessage(interactive);
                        interactive = null;
                        isAlertAdded = true;
                    }

                    break;

                // Same tests as above, with texts naming symbol id and type code joined by the
                // decoded separator -14957.
                case 7207:
                case 37207:
                    if (oldWatch != null) {
                        lastQuote = oldWatch.lastPrice;
                        lastPercentProfit = oldWatch.percentChange;
                    }

                    // Last Price
                    if ((watch.lastPrice >= (float) alert.lastPrice) && (alert.lastPrice != 0.0)) {
                        if ((lastQuote == 0.0F) || ((lastQuote != 0.0F) && (lastQuote < (float) alert.lastPrice))) {
                            packetInteractive interactive = new packetInteractive();
                            interactive.messageType = 9999;

                            if (watch.lastPrice > (float) alert.lastPrice) {
                                interactive.text = watch.timestamp + StringDecoder.decode(113459) + watch.symbolId + StringDecoder.decode(-14957) + watch.typeCode
                                        + StringDecoder.decode(109731) + priceFormat.format(alert.lastPrice);
                            } else {
                                interactive.text = watch.timestamp + StringDecoder.decode(113459) + watch.symbolId + StringDecoder.decode(-14957) + watch.typeCode
                                        + StringDecoder.decode(109765) + priceFormat.format(alert.lastPrice);
                            }

                            if (alert.active) {
                                Toolkit.getDefaultToolkit().beep();
                            }

                            SDataStore.mainFrame.messageCenter.handleMessage(interactive);
                            interactive = null;
                            isAlertAdded = true;
                        }
                    } else if (((watch.lastPrice <= (float) alert.changePercent) && (alert.changePercent != 0.0)) && ((lastQuote == 0.0F) || ((lastQuote != 0.0F) && (lastQuote > (float) alert.changePercent)))) {
                        packetInteractive interactive = new packetInteractive();
                        interactive.messageType = 9999;

                        if (watch.lastPrice < (float) alert.changePercent) {
                            interactive.text = watch.timestamp + StringDecoder.decode(113459) + watch.symbolId + StringDecoder.decode(-14957) + watch.typeCode + StringDecoder.decode(109796)
                                    + priceFormat.format(alert.changePercent);
                        } else {
                            interactive.text = watch.timestamp + StringDecoder.decode(113459) + watch.symbolId + StringDecoder.decode(-14957) + watch.typeCode + StringDecoder.decode(109765)
                                    + priceFormat.format(alert.changePercent);
                        }

                        if (alert.active) {
                            Toolkit.getDefaultToolkit().beep();
                        }

                        SDataStore.mainFrame.messageCenter.handleMessage(interactive);
                        interactive = null;
                        isAlertAdded = true;
                    }

                    // % Change
                    if ((watch.percentChange >= (float) alert.vwap) && (alert.vwap != 0.0)) {
                        if ((lastPercentProfit == 0.0F) || ((lastPercentProfit != 0.0F) && (lastPercentProfit < (float) alert.vwap))) {
                            packetInteractive interactive = new packetInteractive();
                            interactive.messageType = 9999;

                            if (watch.percentChange > (float) alert.vwap) {
                                interactive.text = watch.timestamp + StringDecoder.decode(113477) + watch.symbolId + StringDecoder.decode(-14957) + watch.typeCode
                                        + StringDecoder.decode(109731) + weightedFormat.format(alert.vwap);
                            } else {
                                // An equal percent change uses the decoded 113488 here instead of
                                // 109765.
                                interactive.text = watch.timestamp + StringDecoder.decode(113477) + watch.symbolId + StringDecoder.decode(-14957) + watch.typeCode
                                        + StringDecoder.decode(113488) + weightedFormat.format(alert.vwap);
                            }

                            if (alert.active) {
                                Toolkit.getDefaultToolkit().beep();
                            }

                            SDataStore.mainFrame.messageCenter.handleMessage(interactive);
                            interactive = null;
                            isAlertAdded = true;
                        }
                    } else if (((watch.percentChange <= (float) alert.prevClose) && (alert.prevClose != 0.0)) && ((lastPercentProfit == 0.0F) || ((lastPercentProfit != 0.0F) && (lastPercentProfit > (float) alert.prevClose)))) {
                        packetInteractive interactive = new packetInteractive();
                        interactive.messageType = 9999;

                        if (watch.percentChange < (float) alert.prevClose) {
                            interactive.text = watch.timestamp + StringDecoder.decode(113477) + watch.symbolId + StringDecoder.decode(-14957) + watch.typeCode + StringDecoder.decode(109796)
                                    + weightedFormat.format(alert.prevClose);
                        } else {
                            interactive.text = watch.timestamp + StringDecoder.decode(113477) + watch.symbolId + StringDecoder.decode(-14957) + watch.typeCode + StringDecoder.decode(113488)
                                    + weightedFormat.format(alert.prevClose);
                        }

                        if (alert.active) {
                            Toolkit.getDefaultToolkit().beep();
                        }

                        SDataStore.mainFrame.messageCenter.handleMessage(interactive);
                        interactive = null;
                        isAlertAdded = true;
                    }

                    // change in % since the last update
                    if ((Math.abs(watch.percentChange - lastPercentProfit) >= Math.abs(alert.open)) && (alert.open != 0.0)) {
                        packetInteractive interactive = new packetInteractive();
                        interactive.messageType = 9999;
                        interactive.text = watch.timestamp + StringDecoder.decode(113520) + watch.symbolId + StringDecoder.decode(-14957) + watch.typeCode + StringDecoder.decode(109765)
                                + weightedFormat.format(alert.open);

                        if (alert.active) {
                            Toolkit.getDefaultToolkit().beep();
                        }

                        SDataStore.mainFrame.messageCenter.handleMessage(interactive);
                        interactive = null;
                        isAlertAdded = true;
                    }

                    break;

                // Full quote types: besides last price and percent change, volume, matched
                // quantity, buy and sell prices and quantities, and for 37201 and 37208 the trade
                // quantity are tested.
                case 7208:
                case 17208:
                case 27208:
                case 37201:
                case 37208:
                case 47208:
                case 87208:
                    if (oldWatch != null) {
                        lastQuote = oldWatch.lastPrice;
                        lastVolume = oldWatch.volume;
                        lastDelta = oldWatch.volumeDelta;
                        // Previous values are captured by role, with names as they stand:
                        // lastRangeHigh holds the previous buy price, lastBuyPrice the previous
                        // sell price, lastDelta the previous volume delta, and, for 37201 and
                        // 37208, lastSellPrice the previous trade quantity.
                        lastRangeHigh = oldWatch.buyPrice;
                        lastBuySize = oldWatch.buyQuantity;
                        lastBuyPrice = oldWatch.sellPrice;
                        lastSellSize = oldWatch.sellQuantity;
                        lastPercentProfit = oldWatch.percentChange;

                        if ((watch.messageType == 37201) || (watch.messageType == 37208)) {
                            lastSellPrice = oldWatch.tradeQuantity;
                        }
                    }

                    // Last Price
                    if ((watch.lastPrice >= (float) alert.lastPrice) && (alert.lastPrice != 0.0)) {
                        // Same upper and lower last-price rule as above, with alert.lastPrice
                        // upper and alert.changePercent lower.
                        if ((lastQuote == 0.0F) || ((lastQuote != 0.0F) && (lastQuote < (float) alert.lastPrice))) {
                            packetInteractive interactive = new packetInteractive();
                            interactive.messageType = 9999;

                            // Texts for 7208, 37208, 37207, 47208 and 27208 name symbol and type
                            // code, formatting prices with priceFormat or, for 47208,
                            // percentFormat; the other types name only the symbol id and use
                            // quantityFormat.
                            if ((watch.messageType == 7208) || (watch.messageType == 37208) || (watch.messageType == 37207) || (watch.messageType == 47208) || (watch.messageType == 27208)) {
                                if (watch.lastPrice > (float) alert.lastPrice) {
                                    interactive.text = watch.timestamp + StringDecoder.decode(113538) + watch.symbol + StringDecoder.decode(-14957) + watch.typeCode
                                            + StringDecoder.decode(109731) + (watch.messageType == 47208 ? percentFormat.format(alert.lastPrice) : priceFormat.format(alert.lastPrice));
                                } else {
                                    interactive.text = watch.timestamp + StringDecoder.decode(113538) + watch.symbol + StringDecoder.decode(-14957) + watch.typeCode
                                            + StringDecoder.decode(109765) + (watch.messageType == 47208 ? percentFormat.format(alert.lastPrice) : priceFormat.format(alert.lastPrice));
                                }
                            } else {
                                if (watch.lastPrice > (float) alert.lastPrice) {
                                    interactive.text = watch.timestamp + StringDecoder.decode(113538) + watch.symbolId + StringDecoder.decode(109731)
                                            + quantityFormat.format(alert.lastPrice);
                                } else {
                                    interactive.text = watch.timestamp + StringDecoder.decode(113538) + watch.symbolId + StringDecoder.decode(109765)
                                            + quantityFormat.format(alert.lastPrice);
                                }
                            }

                            if (alert.active) {
                                Toolkit.getDefaultToolkit().beep();
                            }

                            // Only these two last-price messages check that the main frame and its
                            // message center exist before posting.
                            if ((SDataStore.mainFrame != null) && (SDataStore.mainFrame.messageCenter != null)) {
                                SDataStore.mainFrame.messageCenter.handleMessage(interactive);
                            }

                            interactive = null;
                            isAlertAdded = true;
                        }
                    } else if (((watch.lastPrice <= (float) alert.changePercent) && (alert.changePercent != 0.0)) && ((lastQuote == 0.0F) || ((lastQuote != 0.0F) && (lastQuote > (float) alert.changePercent)))) {
                        packetInteractive interactive = new packetInteractive();
                        interactive.messageType = 9999;

                        if ((watch.messageType == 7208) || (watch.messageType == 37208) || (watch.messageType == 37207) || (watch.messageType == 47208) || (watch.messageType == 27208)) {
                            if (watch.lastPrice < (float) alert.changePercent) {
                                interactive.text = watch.timestamp + StringDecoder.decode(113538) + watch.symbol + StringDecoder.decode(-14957) + watch.typeCode + StringDecoder.decode(109796)
                                        + (watch.messageType == 47208 ? percentFormat.format(alert.changePercent) : priceFormat.format(alert.changePercent));
                            } else {
                                interactive.text = watch.timestamp + StringDecoder.decode(113538) + watch.symbol + StringDecoder.decode(-14957) + watch.typeCode + StringDecoder.decode(109765)
                                        + (watch.messageType == 47208 ? percentFormat.format(alert.changePercent) : priceFormat.format(alert.changePercent));
                            }
                        } else {
                            if (watch.lastPrice < (float) alert.changePercent) {
                                interactive.text = watch.timestamp + StringDecoder.decode(113538) + watch.symbolId + StringDecoder.decode(109796)
                                        + quantityFormat.format(alert.changePercent);
                            } else {
                                interactive.text = watch.timestamp + StringDecoder.decode(113538) + watch.symbolId + StringDecoder.decode(109765)
                                        + quantityFormat.format(alert.changePercent);
                            }
                        }

                        if (alert.active) {
                            Toolkit.getDefaultToolkit().beep();
                        }

                        if ((SDataStore.mainFrame != null) && (SDataStore.mainFrame.messageCenter != null)) {
                            SDataStore.mainFrame.messageCenter.handleMessage(interactive);
                        }

                        // A lower last-price alert also refreshes the alert view in the net
                        // portfolio; its errors are ignored.
                        try {
                            if (SDataStore.mainFrame.netPortfolioView.alertContent != null) {
                                SDataStore.mainFrame.netPortfolioView.alertContent.updatePrice(watch.symbol, watch.lastPrice, watch.percentChange, watch.typeCode);
                            }
                        } catch (Exception ex) {
                        }

                        interactive = null;
                        isAlertAdded = true;
                    }

                    // Volume
                    if ((watch.volume >= alert.timestamp) && (alert.timestamp != 0L)) {
                        // Volume: alert.timestamp is the upper threshold and alert.volume the
                        // lower, tested against the previous volume: threshold 100000, previous
                        // 90000, new 105000 fires once.
                        if ((lastVolume == 0L) || ((lastVolume != 0L) && (lastVolume < alert.timestamp))) {
                            packetInteractive interactive = new packetInteractive();
                            interactive.messageType = 9999;

                            if ((watch.messageType == 7208) || (watch.messageType == 37208) || (watch.messageType == 37207) || (watch.messageType == 47208) || (watch.messageType == 27208)) {
                                if (watch.volume > alert.timestamp) {
                                    interactive.text = watch.timestamp + StringDecoder.decode(113548) + watch.symbol + StringDecoder.decode(-14957) + watch.typeCode
                                            + StringDecoder.decode(109731) + volumeFormat.format(alert.timestamp);
                                } else {
                                    interactive.text = watch.timestamp + StringDecoder.decode(113548) + watch.symbol + StringDecoder.decode(-14957) + watch.typeCode
                                            + StringDecoder.decode(109765) + volumeFormat.format(alert.timestamp);
                                }
                            } else {
                                if (watch.volume > alert.timestamp) {
                                    interactive.text = watch.timestamp + StringDecoder.decode(113548) + watch.symbolId + StringDecoder.decode(109731)
                                            + volumeFormat.format(alert.timestamp);
                                } else {
                                    interactive.text = watch.timestamp + StringDecoder.decode(113548) + watch.symbolId + StringDecoder.decode(109765)
                                            + volumeFormat.format(alert.timestamp);
                                }
                            }

                            if (alert.active) {
                                Toolkit.getDefaultToolkit().beep();
                            }

                            SDataStore.mainFrame.messageCenter.handleMessage(interactive);
                            interactive = null;
                            isAlertAdded = true;
                        }
                    } else if (((watch.volume <= alert.volume) && (alert.volume != 0L)) && ((lastVolume == 0L) || ((lastVolume != 0L) && (lastVolume > alert.volume)))) {
                        packetInteractive interactive = new packetInteractive();
                        interactive.messageType = 9999;

                        if ((watch.messageType == 7208) || (watch.messageType == 37208) || (watch.messageType == 37207) || (watch.messageType == 47208) || (watch.messageType == 27208)) {
                            if (watch.volume < alert.volume) {
                                interactive.text = watch.timestamp + StringDecoder.decode(113548) + watch.symbol + StringDecoder.decode(-14957) + watch.typeCode + StringDecoder.decode(109796)
                                        + volumeFormat.format(alert.volume);
                            } else {
                                interactive.text = watch.timestamp + StringDecoder.decode(113548) + watch.symbol + StringDecoder.decode(-14957) + watch.typeCode + StringDecoder.decode(109765)
                                        + volumeFormat.format(alert.volume);
                            }
                        } else {
                            if (watch.volume < alert.volume) {
                                interactive.text = watch.timestamp + StringDecoder.decode(113548) + watch.symbolId + StringDecoder.decode(109796)
                                        + volumeFormat.format(alert.volume);
                            } else {
                                interactive.text = watch.timestamp + StringDecoder.decode(113548) + watch.symbolId + StringDecoder.decode(109765)
                                        + volumeFormat.format(alert.volume);
                            }
                        }

                        if (alert.active) {
                            Toolkit.getDefaultToolkit().beep();
                        }

                        SDataStore.mainFrame.messageCenter.handleMessage(interactive);
                        interactive = null;
                        isAlertAdded = true;
                    }

                    // Matched Quantity
                    if ((watch.matchedQuantity >= alert.openInterest) && (alert.openInterest != 0L)) {
                        // Matched quantity: alert.openInterest upper and alert.expiry lower. The
                        // crossing test uses the previous volume delta, not the previous matched
                        // quantity.
                        if ((lastDelta == 0L) || ((lastDelta != 0L) && (lastDelta < alert.openInterest))) {
                            packetInteractive interactive = new packetInteractive();
                            interactive.messageType = 9999;

                            if ((watch.messageType == 7208) || (watch.messageType == 37208) || (watch.messageType == 37207) || (watch.messageType == 47208) || (watch.messageType == 27208)) {
                                if (watch.matchedQuantity > alert.openInterest) {
                                    interactive.text = watch.timestamp + StringDecoder.decode(113561) + watch.symbol + StringDecoder.decode(-14957) + watch.typeCode
                                            + StringDecoder.decode(109731) + volumeFormat.format(alert.openInterest);
                                } else {
                                    interactive.text = watch.timestamp + StringDecoder.decode(113561) + watch.symbol + StringDecoder.decode(-14957) + watch.typeCode
                                            + StringDecoder.decode(109765) + volumeFormat.format(alert.openInterest);
                                }
                            } else {
                                if (watch.matchedQuantity > alert.openInterest) {
                                    interactive.text = watch.timestamp + StringDecoder.decode(113561) + watch.symbolId + StringDecoder.decode(109731)
                                            + volumeFormat.format(alert.openInterest);
                                } else {
                                    interactive.text = watch.timestamp + StringDecoder.decode(113561) + watch.symbolId + StringDecoder.decode(109765)
                                            + volumeFormat.format(alert.openInterest);
                                }
                            }

                            if (alert.active) {
                                Toolkit.getDefaultToolkit().beep();
                            }

                            SDataStore.mainFrame.messageCenter.handleMessage(interactive);
                            interactive = null;
                            isAlertAdded = true;
                        }
                    } else if (((watch.matchedQuantity <= alert.expiry) && (alert.expiry != 0L)) && ((lastDelta == 0L) || ((lastDelta != 0L) && (lastDelta > alert.expiry)))) {
                        packetInteractive interactive = new packetInteractive();
                        interactive.messageType = 9999;

                        if ((watch.messageType == 7208) || (watch.messageType == 37208) || (watch.messageType == 37207) || (watch.messageType == 47208) || (watch.messageType == 27208)) {
                            if (watch.matchedQuantity < alert.expiry) {
                                interactive.text = watch.timestamp + StringDecoder.decode(113561) + watch.symbol + StringDecoder.decode(-14957) + watch.typeCode + StringDecoder.decode(109796)
                                        + volumeFormat.format(alert.expiry);
                            } else {
                                interactive.text = watch.timestamp + StringDecoder.decode(113561) + watch.symbol + StringDecoder.decode(-14957) + watch.typeCode + StringDecoder.decode(109765)
                                        + volumeFormat.format(alert.expiry);
                            }
                        } else {
                            if (watch.matchedQuantity < alert.expiry) {
                                interactive.text = watch.timestamp + StringDecoder.decode(113561) + watch.symbolId + StringDecoder.decode(109796)
                                        + volumeFormat.format(alert.expiry);
                            } else {
                                interactive.text = watch.timestamp + StringDecoder.decode(113561) + watch.symbolId + StringDecoder.decode(109765)
                                        + volumeFormat.format(alert.expiry);
                            }
                        }

                        if (alert.active) {
                            Toolkit.getDefaultToolkit().beep();
                        }

                        SDataStore.mainFrame.messageCenter.handleMessage(interactive);
                        interactive = null;
                        isAlertAdded = true;
                    }

                    // Buy Price
                    if ((watch.buyPrice >= (float) alert.bid) && (alert.bid != 0.0)) {
                        // Buy price: alert.bid upper and alert.ask lower, against the previous buy
                        // price.
                        if ((lastRangeHigh == 0.0F) || ((lastRangeHigh != 0.0F) && (lastRangeHigh < (float) alert.bid))) {
                            packetInteractive interactive = new packetInteractive();
                            interactive.messageType = 9999;

                            if ((watch.messageType == 7208) || (watch.messageType == 37208) || (watch.messageType == 37207) || (watch.messageType == 47208) || (watch.messageType == 27208)) {
                                if (watch.buyPrice > (float) alert.bid) {
                                    interactive.text = watch.timestamp + StringDecoder.decode(113583) + watch.symbol + StringDecoder.decode(-14957) + watch.typeCode
                                            + StringDecoder.decode(109731) + (watch.messageType == 47208 ? percentFormat.format(alert.bid) : priceFormat.format(alert.bid));
                                } else {
                                    interactive.text = watch.timestamp + StringDecoder.decode(113583) + watch.symbol + StringDecoder.decode(-14957) + watch.typeCode
                                            + StringDecoder.decode(109765) + (watch.messageType == 47208 ? percentFormat.format(alert.bid) : priceFormat.format(alert.bid));
                                }
                            } else {
                                if (watch.buyPrice > (float) alert.bid) {
                                    interactive.text = watch.timestamp + StringDecoder.decode(113583) + watch.symbolId + StringDecoder.decode(109731)
                                            + quantityFormat.format(alert.bid);
                                } else {
                                    interactive.text = watch.timestamp + StringDecoder.decode(113583) + watch.symbolId + StringDecoder.decode(109765)
                                            + quantityFormat.format(alert.bid);
                                }
                            }

                            if (alert.active) {
                                Toolkit.getDefaultToolkit().beep();
                            }

                            SDataStore.mainFrame.messageCenter.handleMessage(interactive);
                            interactive = null;
                            isAlertAdded = true;
                        }
                    } else if (((watch.buyPrice <= (float) alert.ask) && (alert.ask != 0.0)) && ((lastRangeHigh == 0.0F) || ((lastRangeHigh != 0.0F) && (lastRangeHigh > (float) alert.ask)))) {
                        packetInteractive interactive = new packetInteractive();
                        interactive.messageType = 9999;

                        if ((watch.messageType == 7208) || (watch.messageType == 37208) || (watch.messageType == 37207) || (watch.messageType == 47208) || (watch.messageType == 27208)) {
                            if (watch.buyPrice < (float) alert.ask) {
                                interactive.text = watch.timestamp + StringDecoder.decode(113583) + watch.symbol + StringDecoder.decode(-14957) + watch.typeCode
                                        + StringDecoder.decode(109796) + (watch.messageType == 47208 ? percentFormat.format(alert.ask) : priceFormat.format(alert.ask));
                            } else {
                                interactive.text = watch.timestamp + StringDecoder.decode(113583) + watch.symbol + StringDecoder.decode(-14957) + watch.typeCode
                                        + StringDecoder.decode(109765) + (watch.messageType == 47208 ? percentFormat.format(alert.ask) : priceFormat.format(alert.ask));
                            }
                        } else {
                            if (watch.buyPrice < (float) alert.ask) {
                                interactive.text = watch.timestamp + StringDecoder.decode(113583) + watch.symbolId + StringDecoder.decode(109796)
                                        + quantityFormat.format(alert.ask);
                            } else {
                                interactive.text = watch.timestamp + StringDecoder.decode(113583) + watch.symbolId + StringDecoder.decode(109765)
                                        + quantityFormat.format(alert.ask);
                            }
                        }

                        if (alert.active) {
                            Toolkit.getDefaultToolkit().beep();
                        }

                        SDataStore.mainFrame.messageCenter.handleMessage(interactive);
                        interactive = null;

                        isAlertAdded = true;
                    }

                    // Buy Quantity
                    if ((watch.buyQuantity >= alert.bidQty) && (alert.bidQty != 0L)) {
                        // Buy quantity: alert.bidQty upper and alert.askQty lower, against the
                        // previous buy quantity.
                        if ((lastBuySize == 0L) || ((lastBuySize != 0L) && (lastBuySize < alert.bidQty))) {
                            packetInteractive interactive = new packetInteractive();
                            interactive.messageType = 9999;

                            if ((watch.messageType == 7208) || (watch.messageType == 37208) || (watch.messageType == 37207) || (watch.messageType == 47208) || (watch.messageType == 27208)) {
                                if (watch.buyQuantity > alert.bidQty) {
                                    interactive.text = watch.timestamp + StringDecoder.decode(113599) + watch.symbol + StringDecoder.decode(-14957) + watch.typeCode
                                            + StringDecoder.decode(109731) + volumeFormat.format(alert.bidQty);
                                } else {
                                    interactive.text = watch.timestamp + StringDecoder.decode(113599) + watch.symbol + StringDecoder.decode(-14957) + watch.typeCode
                                            + StringDecoder.decode(109765) + volumeFormat.format(alert.bidQty);
                                }
                            } else {
                                if (watch.buyQuantity > alert.bidQty) {
                                    interactive.text = watch.timestamp + StringDecoder.decode(113599) + watch.symbolId + StringDecoder.decode(109731)
                                            + volumeFormat.format(alert.bidQty);
                                } else {
                                    interactive.text = watch.timestamp + StringDecoder.decode(113599) + watch.symbolId + StringDecoder.decode(109765)
                                            + volumeFormat.format(alert.bidQty);
                                }
                            }

                            if (alert.active) {
                                Toolkit.getDefaultToolkit().beep();
                            }

                            SDataStore.mainFrame.messageCenter.handleMessage(interactive);
                            interactive = null;
                            isAlertAdded = true;
                        }
                    } else if (((watch.buyQuantity <= alert.askQty) && (alert.askQty != 0L)) && ((lastBuySize == 0L) || ((lastBuySize != 0L) && (lastBuySize > alert.askQty)))) {
                        packetInteractive interactive = new packetInteractive();
                        interactive.messageType = 9999;

                        if ((watch.messageType == 7208) || (watch.messageType == 37208) || (watch.messageType == 37207) || (watch.messageType == 47208) || (watch.messageType == 27208)) {
                            if (watch.buyQuantity < alert.askQty) {
                                interactive.text = watch.timestamp + StringDecoder.decode(113599) + watch.symbol + StringDecoder.decode(-14957) + watch.typeCode
                                        + StringDecoder.decode(109796) + volumeFormat.format(alert.askQty);
                            } else {
                                interactive.text = watch.timestamp + StringDecoder.decode(113599) + watch.symbol + StringDecoder.decode(-14957) + watch.typeCode
                                        + StringDecoder.decode(109765) + volumeFormat.format(alert.askQty);
                            }
                        } else {
                            if (watch.buyQuantity < alert.askQty) {
                                interactive.text = watch.timestamp + StringDecoder.decode(113599) + watch.symbolId + StringDecoder.decode(109796)
                                        + volumeFormat.format(alert.askQty);
                            } else {
                                interactive.text = watch.timestamp + StringDecoder.decode(113599) + watch.symbolId + StringDecoder.decode(109765)
                                        + volumeFormat.format(alert.askQty);
                            }
                        }

                        if (alert.active) {
                            Toolkit.getDefaultToolkit().beep();
                        }

                        SDataStore.mainFrame.messageCenter.handleMessage(interactive);
                        interactive = null;
                        isAlertAdded = true;
                    }

                    // Sell Price
                    if ((watch.sellPrice >= (float) alert.upperLimit) && (alert.upperLimit != 0.0)) {
                        // Sell price: alert.upperLimit upper and alert.lowerLimit lower, against
                        // the previous sell price held in lastBuyPrice.
                        if ((lastBuyPrice == 0.0F) || ((lastBuyPrice != 0.0F) && (lastBuyPrice < (float) alert.upperLimit))) {
                            packetInteractive interactive = new packetInteractive();
                            interactive.messageType = 9999;

                            if ((watch.messageType == 7208) || (watch.messageType == 37208) || (watch.messageType == 37207) || (watch.messageType == 47208) || (watch.messageType == 27208)) {
                                if (watch.sellPrice > (float) alert.upperLimit) {
                                    interactive.text = watch.timestamp + StringDecoder.decode(113613) + watch.symbol + StringDecoder.decode(-14957) + watch.typeCode
                                            + StringDecoder.decode(109731) + (watch.messageType == 47208 ? percentFormat.format(alert.upperLimit) : priceFormat.format(alert.upperLimit));
                                } else {
                                    interactive.text = watch.timestamp + StringDecoder.decode(113613) + watch.symbol + StringDecoder.decode(-14957) + watch.typeCode
                                            + StringDecoder.decode(109765) + (watch.messageType == 47208 ? percentFormat.format(alert.upperLimit) : priceFormat.format(alert.upperLimit));
                                }
                            } else {
                                if (watch.sellPrice > (float) alert.upperLimit) {
                                    interactive.text = watch.timestamp + StringDecoder.decode(113613) + watch.symbolId + StringDecoder.decode(109731)
                                            + quantityFormat.format(alert.upperLimit);
                                } else {
                                    interactive.text = watch.timestamp + StringDecoder.decode(113613) + watch.symbolId + StringDecoder.decode(109765)
                                            + quantityFormat.format(alert.upperLimit);
                                }
                            }

                            if (alert.active) {
                                Toolkit.getDefaultToolkit().beep();
                            }

                            SDataStore.mainFrame.messageCenter.handleMessage(interactive);
                            interactive = null;
                            isAlertAdded = true;
                        }
                    } else if (((watch.sellPrice <= (float) alert.lowerLimit) && (alert.lowerLimit != 0.0)) && ((lastBuyPrice == 0.0F) || ((lastBuyPrice != 0.0F) && (lastBuyPrice > (float) alert.lowerLimit)))) {
                        packetInteractive interactive = new packetInteractive();
                        interactive.messageType = 9999;

                        if ((watch.messageType == 7208) || (watch.messageType == 37208) || (watch.messageType == 37207) || (watch.messageType == 47208) || (watch.messageType == 27208)) {
                            if (watch.sellPrice < (float) alert.lowerLimit) {
                                interactive.text = watch.timestamp + StringDecoder.decode(113613) + watch.symbol + StringDecoder.decode(-14957) + watch.typeCode
                                        + StringDecoder.decode(109796) + (watch.messageType == 47208 ? percentFormat.format(alert.lowerLimit) : priceFormat.format(alert.lowerLimit));
                            } else {
                                interactive.text = watch.timestamp + StringDecoder.decode(113613) + watch.symbol + StringDecoder.decode(-14957) + watch.typeCode
                                        + StringDecoder.decode(109765) + (watch.messageType == 47208 ? percentFormat.format(alert.lowerLimit) : priceFormat.format(alert.lowerLimit));
                            }
                        } else {
                            if (watch.sellPrice < (float) alert.lowerLimit) {
                                interactive.text = watch.timestamp + StringDecoder.decode(113613) + watch.symbolId + StringDecoder.decode(109796)
                                        + quantityFormat.format(alert.lowerLimit);
                            } else {
                                interactive.text = watch.timestamp + StringDecoder.decode(113613) + watch.symbolId + StringDecoder.decode(109765)
                                        + quantityFormat.format(alert.lowerLimit);
                            }
                        }

                        if (alert.active) {
                            Toolkit.getDefaultToolkit().beep();
                        }

                        SDataStore.mainFrame.messageCenter.handleMessage(interactive);
                        interactive = null;
                        isAlertAdded = true;
                    }

                    // Sell Quantity
                    if ((watch.sellQuantity >= alert.sequence2) && (alert.sequence2 != 0L)) {
                        // Sell quantity: alert.sequence2 upper and alert.lastTradeTime lower,
                        // against the previous sell quantity.
                        if ((lastSellSize == 0L) || ((lastSellSize != 0L) && (lastSellSize < alert.sequence2))) {
                            packetInteractive interactive = new packetInteractive();
                            interactive.messageType = 9999;

                            if ((watch.messageType == 7208) || (watch.messageType == 37208) || (watch.messageType == 37207) || (watch.messageType == 47208) || (watch.messageType == 27208)) {
                                if (watch.sellQuantity > alert.sequence2) {
                                    interactive.text = watch.timestamp + StringDecoder.decode(113631) + watch.symbol + StringDecoder.decode(-14957) + watch.typeCode
                                            + StringDecoder.decode(109731) + volumeFormat.format(alert.sequence2);
                                } else {
                                    interactive.text = watch.timestamp + StringDecoder.decode(113631) + watch.symbol + StringDecoder.decode(-14957) + watch.typeCode
                                            + StringDecoder.decode(109765) + volumeFormat.format(alert.sequence2);
                                }
                            } else {
                                if (watch.sellQuantity > alert.sequence2) {
                                    interactive.text = watch.timestamp + StringDecoder.decode(113631) + watch.symbolId + StringDecoder.decode(109731)
                                            + volumeFormat.format(alert.sequence2);
                                } else {
                                    interactive.text = watch.timestamp + StringDecoder.decode(113631) + watch.symbolId + StringDecoder.decode(109765)
                                            + volumeFormat.format(alert.sequence2);
                                }
                            }

                            if (alert.active) {
                                Toolkit.getDefaultToolkit().beep();
                            }

                            SDataStore.mainFrame.messageCenter.handleMessage(interactive);
                            interactive = null;
                            isAlertAdded = true;
                        }
                    } else if (((watch.sellQuantity <= alert.lastTradeTime) && (alert.lastTradeTime != 0L)) && ((lastSellSize == 0L) || ((lastSellSize != 0L) && (lastSellSize > alert.lastTradeTime)))) {
                        packetInteractive interactive = new packetInteractive();
                        interactive.messageType = 9999;

                        if ((watch.messageType == 7208) || (watch.messageType == 37208) || (watch.messageType == 37207) || (watch.messageType == 47208) || (watch.messageType == 27208)) {
                            if (watch.sellQuantity < alert.lastTradeTime) {
                                interactive.text = watch.timestamp + StringDecoder.decode(113631) + watch.symbol + StringDecoder.decode(-14957) + watch.typeCode
                                        + StringDecoder.decode(109796) + volumeFormat.format(alert.lastTradeTime);
                            } else {
                                interactive.text = watch.timestamp + StringDecoder.decode(113631) + watch.symbol + StringDecoder.decode(-14957) + watch.typeCode
                                        + StringDecoder.decode(109765) + volumeFormat.format(alert.lastTradeTime);
                            }
                        } else {
                            if (watch.sellQuantity < alert.lastTradeTime) {
                                interactive.text = watch.timestamp + StringDecoder.decode(113631) + watch.symbolId + StringDecoder.decode(109796)
                                        + volumeFormat.format(alert.lastTradeTime);
                            } else {
                                interactive.text = watch.timestamp + StringDecoder.decode(113631) + watch.symbolId + StringDecoder.decode(109765)
                                        + volumeFormat.format(alert.lastTradeTime);
                            }
                        }

                        if (alert.active) {
                            Toolkit.getDefaultToolkit().beep();
                        }

                        SDataStore.mainFrame.messageCenter.handleMessage(interactive);
                        interactive = null;
                        isAlertAdded = true;
                    }

                    // % Profit
                    if ((watch.percentChange >= (float) alert.vwap) && (alert.vwap != 0.0)) {
                        // Percent change as in the shorter cases, with alert.vwap upper and
                        // alert.prevClose lower.
                        if ((lastPercentProfit == 0.0F) || ((lastPercentProfit != 0.0F) && (lastPercentProfit < (float) alert.vwap))) {
                            packetInteractive interactive = new packetInteractive();
                            interactive.messageType = 9999;

                            if (watch.percentChange > (float) alert.vwap) {
                                interactive.text = watch.timestamp + StringDecoder.decode(113477) + watch.symbol + StringDecoder.decode(-14957) + watch.typeCode
                                        + StringDecoder.decode(109731) + weightedFormat.format(alert.vwap);
                            } else {
                                interactive.text = watch.timestamp + StringDecoder.decode(113477) + watch.symbol + StringDecoder.decode(-14957) + watch.typeCode
                                        + StringDecoder.decode(109765) + weightedFormat.format(alert.vwap);
                            }

                            if (alert.active) {
                                Toolkit.getDefaultToolkit().beep();
                            }

                            SDataStore.mainFrame.messageCenter.handleMessage(interactive);
                            interactive = null;
                            isAlertAdded = true;
                        }
                    } else if (((watch.percentChange <= (float) alert.prevClose) && (alert.prevClose != 0.0)) && ((lastPercentProfit == 0.0F) || ((lastPercentProfit != 0.0F) && (lastPercentProfit > (float) alert.prevClose)))) {
                        packetInteractive interactive = new packetInteractive();
                        interactive.messageType = 9999;

                        if ((watch.messageType == 7208) || (watch.messageType == 37208) || (watch.messageType == 37207) || (watch.messageType == 47208) || (watch.messageType == 27208)) {
                            if (watch.percentChange < (float) alert.prevClose) {
                                interactive.text = watch.timestamp + StringDecoder.decode(113477) + watch.symbol + StringDecoder.decode(-14957) + watch.typeCode
                                        + StringDecoder.decode(109796) + weightedFormat.format(alert.prevClose);
                            } else {
                                interactive.text = watch.timestamp + StringDecoder.decode(113477) + watch.symbol + StringDecoder.decode(-14957) + watch.typeCode
                                        + StringDecoder.decode(109765) + weightedFormat.format(alert.prevClose);
                            }
                        } else {
                            if (watch.percentChange < (float) alert.prevClose) {
                                interactive.text = watch.timestamp + StringDecoder.decode(113477) + watch.symbolId + StringDecoder.decode(109796)
                                        + weightedFormat.format(alert.prevClose);
                            } else {
                                interactive.text = watch.timestamp + StringDecoder.decode(113477) + watch.symbolId + StringDecoder.decode(109765)
                                        + weightedFormat.format(alert.prevClose);
                            }
                        }

                        if (alert.active) {
                            Toolkit.getDefaultToolkit().beep();
                        }

                        SDataStore.mainFrame.messageCenter.handleMessage(interactive);
                        interactive = null;
                        isAlertAdded = true;
                    }

                    // change in % since the last update
                    if ((Math.abs(watch.percentChange - lastPercentProfit) >= Math.abs(alert.open)) && (alert.open != 0.0)) {
                        // Change since the last update, with no crossing guard. For the first five
                        // types the text uses the decoded 109731 when the difference exceeds the
                        // threshold and 109765 when it is equal.
                        packetInteractive interactive = new packetInteractive();
                        interactive.messageType = 9999;

                        if ((watch.messageType == 7208) || (watch.messageType == 37208) || (watch.messageType == 37207) || (watch.messageType == 47208) || (watch.messageType == 27208)) {
                            if (Math.abs(watch.percentChange - lastPercentProfit) > Math.abs(alert.open)) {
                                interactive.text = watch.timestamp + StringDecoder.decode(113520) + watch.symbol + StringDecoder.decode(-14957) + watch.typeCode
                                        + StringDecoder.decode(109731) + weightedFormat.format(alert.open);
                            } else {
                                interactive.text = watch.timestamp + StringDecoder.decode(113520) + watch.symbol + StringDecoder.decode(-14957) + watch.typeCode
                                        + StringDecoder.decode(109765) + weightedFormat.format(alert.open);
                            }
                        } else {
                            if (Math.abs(watch.percentChange - lastPercentProfit) >= Math.abs(alert.open)) {
                                interactive.text = watch.timestamp + StringDecoder.decode(113520) + watch.symbolId + StringDecoder.decode(109731)
                                        + weightedFormat.format(alert.open);
                            } else {
                                interactive.text = watch.timestamp + StringDecoder.decode(113520) + watch.symbolId + StringDecoder.decode(109765)
                                        + weightedFormat.format(alert.open);
                            }
                        }

                        if (alert.active) {
                            Toolkit.getDefaultToolkit().beep();
                        }

                        SDataStore.mainFrame.messageCenter.handleMessage(interactive);
                        interactive = null;
                        isAlertAdded = true;
                    }

                    // Trade Quantity
                    if ((watch.tradeQuantity >= alert.openTime) && (alert.openTime != 0L) && ((watch.messageType == 37201) || (watch.messageType == 37208))) {
                        // Trade quantity is tested only for 37201 and 37208, with alert.openTime
                        // upper and alert.sequence lower, against the previous trade quantity. run
                        // stores 0 for every 37201, so a positive upper threshold never matches
                        // for that type.
                        if ((lastSellPrice < alert.openTime) && !(watch.messageType == 7208)) {
                            packetInteractive interactive = new packetInteractive();
                            interactive.messageType = 9999;

                            if (watch.messageType == 37208) {
                                if (watch.tradeQuantity > alert.openTime) {
                                    interactive.text = watch.timestamp + StringDecoder.decode(109722) + watch.symbol + StringDecoder.decode(-14957) + watch.typeCode
                                            + StringDecoder.decode(109731) + ((watch.messageType == 47208) ? percentFormat.format(alert.openTime) : priceFormat.format(alert.openTime));
                                } else {
                                    interactive.text = watch.timestamp + StringDecoder.decode(109722) + watch.symbol + StringDecoder.decode(-14957) + watch.typeCode
                                            + StringDecoder.decode(109765) + ((watch.messageType == 47208) ? percentFormat.format(alert.openTime) : priceFormat.format(alert.openTime));
                                }
                            } else {
                                if (watch.tradeQuantity > alert.openTime) {
                                    interactive.text = watch.timestamp + StringDecoder.decode(109722) + watch.symbolId + StringDecoder.decode(109731)
                                            + quantityFormat.format(alert.openTime);
                                } else {
                                    interactive.text = watch.timestamp + StringDecoder.decode(109722) + watch.symbolId + StringDecoder.decode(109765)
                                            + quantityFormat.format(alert.openTime);
                                }
                            }

                            if (alert.active) {
                                Toolkit.getDefaultToolkit().beep();
                            }

                            SDataStore.mainFrame.messageCenter.handleMessage(interactive);
                            interactive = null;
                            isAlertAdded = true;
                        }
                    } else if (((watch.tradeQuantity <= alert.sequence) && (alert.sequence != 0L)) && ((watch.messageType == 37201) || (watch.messageType == 37208))) {
                        // The lower trade quantity threshold fires when the previous trade
                        // quantity was 0 or above it.
                        if ((lastSellPrice == 0.0F) || ((lastSellPrice != 0.0F) && (lastSellPrice > alert.sequence) && !(watch.messageType == 7208))) {
                            packetInteractive interactive = new packetInteractive();
                            interactive.messageType = 9999;

                            if (watch.messageType == 37208) {
                                if ((float) watch.tradeQuantity < alert.sequence) {
                                    interactive.text = watch.timestamp + StringDecoder.decode(109722) + watch.symbol + StringDecoder.decode(-14957) + watch.typeCode
                                            + StringDecoder.decode(109796) + ((watch.messageType == 47208) ? percentFormat.format(alert.sequence) : priceFormat.format(alert.sequence));
                                } else {
                                    interactive.text = watch.timestamp + StringDecoder.decode(109722) + watch.symbol + StringDecoder.decode(-14957) + watch.typeCode
                                            + StringDecoder.decode(109765) + ((watch.messageType == 47208) ? percentFormat.format(alert.sequence) : priceFormat.format(alert.sequence));
                                }
                            } else {
                                if (watch.tradeQuantity < alert.sequence) {
                                    interactive.text = watch.timestamp + StringDecoder.decode(109722) + watch.symbolId + StringDecoder.decode(109796)
                                            + quantityFormat.format(alert.sequence);
                                } else {
                                    interactive.text = watch.timestamp + StringDecoder.decode(109722) + watch.symbolId + StringDecoder.decode(109765)
                                            + quantityFormat.format(alert.sequence);
                                }
                            }

                            if (alert.active) {
                                Toolkit.getDefaultToolkit().beep();
                            }

                            SDataStore.mainFrame.messageCenter.handleMessage(interactive);
                            interactive = null;
                            isAlertAdded = true;
                        }
                    }

                    break;

                default:
                    break;
            } // end switch

            // Hover rows are set as in checkAlert.
            for (int n = 0; n < keyVector.size(); n++) {
                String tempKey = keyVector.elementAt(n).toUpperCase();

                if (tempKey.startsWith(StringDecoder.decode(-32633))) {
                    if (watch.messageType == 17208) {
                        if (SDataStore.enabled) {
                            OpenTabbedMarketWatch openTabbedMw = (OpenTabbedMarketWatch) SDataStore.openWindows.get(keyVector.elementAt(n));

                            for (int t = 0; t < openTabbedMw.tabbedPanel.getTabbedPane().getTabCount() - 1; t++) {
                                Market market = (Market) openTabbedMw.tabbedPanel.getTabbedPane().getComponentAt(t);
                                market.setHoverRow(watch.symbolId, StringDecoder.decode(98411), isAlertAdded);
                            }
                        } else {
                            Market market = (Market) SDataStore.openWindows.get(keyVector.elementAt(n));
                            market.setHoverRow(watch.symbolId, StringDecoder.decode(98411), isAlertAdded);
                        }
                    } else {
                        if (SDataStore.enabled) {
                            OpenTabbedMarketWatch openTabbedMw = (OpenTabbedMarketWatch) SDataStore.openWindows.get(keyVector.elementAt(n));

                            for (int t = 0; t < openTabbedMw.tabbedPanel.getTabbedPane().getTabCount() - 1; t++) {
                                Market market = (Market) openTabbedMw.tabbedPanel.getTabbedPane().getComponentAt(t);
                                market.setHoverRow(watch.symbol, watch.typeCode, isAlertAdded);
                            }
                        } else {
                            Market market = (Market) SDataStore.openWindows.get(keyVector.elementAt(n));
                            market.setHoverRow(watch.symbol, watch.typeCode, isAlertAdded);
                        }
                    }
                }
            } // end for - update all markets
        } // end if
    } // end updateWatchAlerts

    // synchronize the clock with the timestamp of the last message received
    private void syncClock(String packetDate) {
        // Splits a timestamp laid out like the quote parsers' strings: the part before the decoded
        // separator 2557 gives day, month and year split on 5391, and the part after gives hour,
        // minute and second split on 26009. A string without the 2557 separator makes substring
        // throw, and a non-numeric part makes parseInt throw; both reach the caller.
        dateTokenizer = new StringTokenizer(packetDate.substring(0, packetDate.indexOf(StringDecoder.decode(2557))), StringDecoder.decode(5391));

        int _day = Integer.parseInt(dateTokenizer.nextToken());
        int _month = Integer.parseInt(dateTokenizer.nextToken());
        int _year = Integer.parseInt(dateTokenizer.nextToken());

        dateTokenizer = null;
        // The time part starts one character after the first character of the 2557 separator, so
        // only a one-character separator leaves the hour at the start.
        dateTokenizer = new StringTokenizer(packetDate.substring(packetDate.indexOf(StringDecoder.decode(2557)) + 1), StringDecoder.decode(26009));

        int _hour = Integer.parseInt(dateTokenizer.nextToken());
        int _minute = Integer.parseInt(dateTokenizer.nextToken());
        int _second = Integer.parseInt(dateTokenizer.nextToken());

        // clock.set below takes month - 1 because Calendar months start at 0: a timestamp month of
        // 3 becomes March.
        dateTokenizer = null;

        // set the latest message received timestamp
        clock.set(_year, _month - 1, _day, _hour, _minute, _second);

        // The first timestamp creates SDataStore.lastMessageTime. Later ones move it only forward,
        // so an older packet leaves it as it is, but the display is refreshed with the packet's
        // text in every case.
        if (SDataStore.lastMessageTime == null) {
            SDataStore.lastMessageTime = new GregorianCalendar();
            SDataStore.lastMessageTime.setTimeInMillis(clock.getTimeInMillis());
            SDataStore.mainFrame.updateClock(packetDate);
        } else if (SDataStore.lastMessageTime.before(clock)) {
            // only move the stored time forward
            SDataStore.lastMessageTime.setTimeInMillis(clock.getTimeInMillis());
            SDataStore.mainFrame.updateClock(packetDate);
        } else {
            // only update the display
            SDataStore.mainFrame.updateClock(packetDate);
        }
    }

    private void flushFeedLog() {
    }

    // collect the symbols of all watch lists and alerts into the logged symbol list
    private synchronized void rebuildLoggedSymbols() {
        // Rebuilds SDataStore.loggedSymbols from every watch list setting in orderCache and every
        // alertTable key, then clears queryReady so run does not rebuild again until that flag is
        // set once more. run compares entries against symbol, delimiter and type code keys.
        packetMWSetting setting = null;
        String symbol = "";

        // Clearing first drops symbols that are no longer in any list or alert.
        SDataStore.loggedSymbols.clear();

        // symbols of all watch list settings
        Vector wlSettingVector = new Vector(SDataStore.orderCache.values());

        // Each watch list setting contributes every entry of its symbols vector.
        for (int m = 0; m < wlSettingVector.size(); m++) {
            setting = (packetMWSetting) wlSettingVector.elementAt(m);

            for (int n = 0; n < setting.symbols.size(); n++) {
                symbol = (String) setting.symbols.elementAt(n);

                // The contains test keeps each symbol once; a symbol found in several watch lists
                // and an alert is added a single time.
                if (!SDataStore.loggedSymbols.contains(symbol)) {
                    SDataStore.loggedSymbols.add(symbol);
                }
            } // end for - get all symbols
        } // end for - get all watch list settings

        // symbols with alerts
        Vector alertVector = new Vector(SDataStore.alertTable.keySet());

        // Alert keys are symbol, delimiter and type code, the same form run checks against.
        for (int n = 0; n < alertVector.size(); n++) {
            symbol = (String) alertVector.elementAt(n);

            if (!SDataStore.loggedSymbols.contains(symbol)) {
                SDataStore.loggedSymbols.add(symbol);
            }
        } // end for - get all alert keys

        SDataStore.queryReady = false;
    }

    // count the updates per symbol and return true on the first one and each time the configured interval is reached
    private boolean checkSampleCount(String symbolId, String type_code) {
        // Throttles per symbol and type code: without an interval in sampleIntervals, or with one
        // of 0 or less, each call returns true. With interval 3 the calls return true, false,
        // false, true, false, false, true, so every third packet counts, starting with the first.
        String tempKey = symbolId + StringDecoder.decode(4400) + type_code;
        boolean condition = false;

        try {
            // Counts live in sampleCounts and intervals in sampleIntervals, both keyed by symbol,
            // the decoded delimiter 4400 and type code.
            Integer current_count = (Integer) (SDataStore.sampleCounts.get(tempKey));
            int ref_count = 0;
            Object tObj = SDataStore.sampleIntervals.get(tempKey);

            if (tObj != null) {
                ref_count = (Integer) tObj;
            }

            // A count already at or above the interval restarts at 1 and returns true; otherwise
            // it grows by one and returns false.
            if ((current_count != null) && (ref_count > 0)) {
                int count = current_count.intValue();

                // reset the count once the interval is reached
                if (count >= ref_count) {
                    count = 1;
                    condition = true;
                } else {
                    count++;
                    condition = false;
                }

                current_count = new Integer(count);

                // The new count is written back on each counted call, so the next call continues
                // from it.
                SDataStore.sampleCounts.put(tempKey, current_count);
            } else {
                // First packet, or no usable interval: the count starts at 1 and the packet
                // counts.
                SDataStore.sampleCounts.put(tempKey, new Integer(1));
                condition = true;
            }
        } catch (Exception ex) {
            // A lookup or cast error is logged and the packet does not count.
            SDataStore.logger.logException(StringDecoder.decode(4404), ex);
        }

        return condition;
    }
} // end class PacketHandler
