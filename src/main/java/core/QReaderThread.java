/*
 * Drains raw text messages from the shared SDataStore.messageQueue on a background thread and
 * turns each into a packetInteractive, chosen by the number before the message's first '^'. Each
 * case reads a fixed sequence of tokens split on a decoded delimiter and rewrites fields such as
 * validity and side into display values. It then passes the packet to the main frame's message
 * center; cases that also call updOutStanding hand it the same packet, and a few trade cases file
 * it in SDataStore.notifyTable and call writeRecords. Other codes refresh views, load technical
 * calls, turn the status colour red or update SDataStore.serverTime. After each normal pass the
 * thread clears its parse state and calls conInteractive.checkConnectivity while
 * conInteractive.connected is false, looping until SDataStore.running turns false.
 */
package core;

import text.StringDecoder;

import java.awt.Color;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * Parse state lives in three private instance fields that only run reads and writes. They hold the
 * message being handled and are set back to null at the end of each normal pass.
 */
public class QReaderThread extends Thread {
    /**
     * The raw message just taken from the queue. Case 10085 overwrites it with shorter slices of
     * itself while parsing.
     */
    private String            line;
    /**
     * Rebuilt for each message that needs splitting. StringTokenizer drops empty tokens, so two
     * delimiters in a row count as one and every field after an empty one is read one position
     * early.
     */
    private StringTokenizer   tokenizer;
    /**
     * Text before the first '^' of the current message, kept only until it is converted to an int
     * for the switch.
     */
    private String            packetCode;

    /**
     * Creating the object is enough to run it, because the constructor names the thread and starts
     * it. Callers must not call start again; Thread rejects a second start with
     * IllegalThreadStateException.
     */
    public QReaderThread() {
        // The thread name comes from the decoded string table. The Thread(String) constructor has
        // to run before start can be called.
        super(StringDecoder.decode(152036));
        // Because start is called here, run may begin before the constructor returns. The instance
        // fields run uses are all assigned inside run itself.
        start();
    }

    /**
     * Polls the queue until SDataStore.running is false; each pass either handles one message or
     * sleeps, then checks connectivity. Any exception raised while parsing or dispatching is
     * caught inside the loop and logged, so one malformed message is dropped and the thread keeps
     * running.
     */
    @Override
    public void run() {
        // The flag is re-read at the top of every pass. After it turns false, the pass already
        // under way still finishes before the thread ends.
        while (SDataStore.running) {
            try {
                // The size check keeps removeFirst from being called on an empty queue. With
                // nothing queued, the else branch sleeps instead.
                if (SDataStore.messageQueue.size() != 0) {
                    // Queue entries are cast to String, so any other type raises
                    // ClassCastException, which the catch below logs before the loop carries on.
                    line = (String) SDataStore.messageQueue.removeFirst();
                    // An empty message is skipped with continue. That also skips the offline
                    // config write, the field reset and the connectivity check at the end of this
                    // pass.
                    if (line.equals("")) {
                        continue;
                    }
                    // the packet code precedes the first '^'
                    packetCode = line.substring(0, line.indexOf('^'));
                    // Integer.valueOf rejects non-numeric codes with NumberFormatException. The
                    // Integer result is unboxed into the int the switch uses.
                    int packetCodeInt = Integer.valueOf(packetCode);
                    // Codes not listed fall to default and do nothing here. The offline config
                    // write after the switch still runs for them.
                    switch (packetCodeInt) {
                    // These eight codes share one layout: placedBy through scripCode in a fixed
                    // order, with a marker token before stopLossRate and another before the server
                    // time. A missing token makes nextToken throw NoSuchElementException, and the
                    // packet is never dispatched.
                    case 2012:
                    case 2073:
                    case 2074:
                    case 2075:
                    case 2170:
                    case 2212:
                    case 20730:
                    case 20750: {
                        // Each case builds its own tokenizer over the whole message, using the
                        // delimiter decoded from 4400. Field positions depend entirely on the
                        // order of the nextToken calls that follow, so adding, removing or
                        // reordering one read shifts every later field.
                        tokenizer = new StringTokenizer(line,
                                StringDecoder.decode(4400));
                        // The leading token is dropped so that the next read returns the first
                        // payload field.
                        tokenizer.nextToken();
                        packetInteractive pInN = new packetInteractive();
                        pInN.placedBy = tokenizer.nextToken();
                        pInN.messageType = packetCodeInt;
                        pInN.segment = tokenizer.nextToken();
                        pInN.clientId = tokenizer.nextToken();
                        pInN.product = tokenizer.nextToken();
                        pInN.expiry = tokenizer.nextToken();
                        pInN.optionType = tokenizer.nextToken();
                        pInN.strike = tokenizer.nextToken();
                        // buy is true only for an exact, case-sensitive match with the decoded
                        // constant; any other token leaves it false.
                        pInN.buy = tokenizer.nextToken().equals(StringDecoder.decode(4837));
                        // Integer.parseInt does not trim, so a quantity token with surrounding
                        // spaces fails and drops the whole message through the outer catch.
                        pInN.quantity = Integer.parseInt(tokenizer.nextToken());
                        pInN.symbol = tokenizer.nextToken();
                        // Unlike Integer.parseInt, Float.parseFloat ignores leading and trailing
                        // whitespace, so a padded price still parses.
                        pInN.price = Float.parseFloat(tokenizer.nextToken());
                        pInN.disclosedQuantity = Integer.parseInt(tokenizer.nextToken());
                        // validity is reduced to one of two decoded values. Any token other
                        // than the one tested maps to the second value.
                        pInN.validity = tokenizer.nextToken().equals(StringDecoder.decode(4839)) ? StringDecoder.decode(4841)
                                : StringDecoder.decode(4845);

                        // The marker token decides what the next token means: on a match it is
                        // parsed as stopLossRate, otherwise it is read and discarded. Either way
                        // two tokens are consumed, so the fields after it stay at fixed positions.
                        if (tokenizer.nextToken().equals(StringDecoder.decode(40)))
                            pInN.stopLossRate = Float.parseFloat(tokenizer.nextToken());
                        else
                            tokenizer.nextToken();

                        // success is only ever set to true here. On any other token it keeps
                        // whatever value the new packet started with.
                        if (tokenizer.nextToken().equals(StringDecoder.decode(32)))
                            pInN.success = true;

                        // The trimmed server time goes into shared SDataStore state while the
                        // packet is still being parsed. The offline config write after the switch
                        // reads it back.
                        SDataStore.serverTime = tokenizer.nextToken().trim();
                        pInN.timestamp = tokenizer.nextToken();
                        pInN.exchange = tokenizer.nextToken();
                        pInN.scripCode = Integer.parseInt(tokenizer.nextToken());
                        tokenizer = null;
                        // The message center sees the packet first and updOutStanding second. Both
                        // receive the same object, so any change the message center makes to it is
                        // visible when outstanding orders are updated.
                        SDataStore.mainFrame.messageCenter.handleMessage(pInN);

                        // updating outstanding orders
                        updOutStanding.handlePacket(pInN);
                        break;
                    }
                    // Same layout as the first group, plus one extra text token between the
                    // stop-loss pair and the success marker. Dropping that read would shift
                    // success, server time, timestamp, exchange and scripCode by one position.
                    case 2042:
                    case 2072:
                    case 2231:
                    case 22310: {
                        tokenizer = new StringTokenizer(line,
                                StringDecoder.decode(4400));
                        tokenizer.nextToken();
                        packetInteractive pInExtended = new packetInteractive();
                        pInExtended.messageType = packetCodeInt;
                        pInExtended.placedBy = tokenizer.nextToken();
                        pInExtended.segment = tokenizer.nextToken();
                        pInExtended.clientId = tokenizer.nextToken();
                        pInExtended.product = tokenizer.nextToken();
                        pInExtended.expiry = tokenizer.nextToken();
                        pInExtended.optionType = tokenizer.nextToken();
                        pInExtended.strike = tokenizer.nextToken();
                        pInExtended.buy = (tokenizer.nextToken())
                                .equals(StringDecoder.decode(4837));
                        pInExtended.quantity = Integer.parseInt(tokenizer
                                .nextToken());
                        pInExtended.symbol = tokenizer.nextToken();
                        pInExtended.price = Float
                                .parseFloat(tokenizer.nextToken());
                        pInExtended.disclosedQuantity = Integer.parseInt(tokenizer
                                .nextToken());
                        pInExtended.validity = tokenizer.nextToken().equals(StringDecoder.decode(4839)) ? StringDecoder.decode(4841)
                                : StringDecoder.decode(4845);

                        if (tokenizer.nextToken().equals(StringDecoder.decode(40)))
                            pInExtended.stopLossRate = Float.parseFloat(tokenizer
                                    .nextToken());
                        else
                            tokenizer.nextToken();

                        pInExtended.text = tokenizer.nextToken();
                        if (tokenizer.nextToken().equals(StringDecoder.decode(32)))
                            pInExtended.success = true;
                        SDataStore.serverTime = tokenizer.nextToken().trim();
                        pInExtended.timestamp = tokenizer.nextToken();
                        pInExtended.exchange = tokenizer.nextToken();
                        pInExtended.scripCode = Integer.parseInt(tokenizer
                                .nextToken());
                        tokenizer = null;
                        SDataStore.mainFrame.messageCenter.handleMessage(pInExtended);

                        updOutStanding.handlePacket(pInExtended);
                        break;
                    }
                    // These two codes use a different order. buy comes before optionType and
                    // strike, symbol comes before quantity, and tradedQuantity, price and
                    // tradeNumber follow. There is no validity or stop-loss field, but the success
                    // marker, server time, timestamp, exchange and scripCode still close the
                    // message.
                    case 2222:
                    case 22220: {
                        tokenizer = new StringTokenizer(line,
                                StringDecoder.decode(4400));
                        tokenizer.nextToken();
                        packetInteractive pInR = new packetInteractive();
                        pInR.messageType = packetCodeInt;
                        pInR.placedBy = tokenizer.nextToken();
                        pInR.segment = tokenizer.nextToken();
                        pInR.clientId = tokenizer.nextToken();
                        pInR.product = tokenizer.nextToken();
                        pInR.expiry = tokenizer.nextToken();
                        pInR.buy = (tokenizer.nextToken())
                                .equals(StringDecoder.decode(4837));
                        pInR.optionType = tokenizer.nextToken();
                        pInR.strike = tokenizer.nextToken();
                        pInR.symbol = tokenizer.nextToken();
                        pInR.quantity = Integer.parseInt(tokenizer.nextToken());
                        pInR.tradedQuantity = Integer.parseInt(tokenizer.nextToken());
                        pInR.price = Float.parseFloat(tokenizer.nextToken());
                        // tradeNumber is the last field before the success marker; the parse order
                        // here must match the message layout exactly.
                        pInR.tradeNumber = tokenizer.nextToken();
                        if (tokenizer.nextToken().equals(StringDecoder.decode(32)))
                            pInR.success = true;
                        SDataStore.serverTime = tokenizer.nextToken().trim();
                        pInR.timestamp = tokenizer.nextToken();
                        pInR.exchange = tokenizer.nextToken();
                        pInR.scripCode = Integer.parseInt(tokenizer.nextToken());
                        tokenizer = null;
                        SDataStore.mainFrame.messageCenter.handleMessage(pInR);

                        updOutStanding.handlePacket(pInR);
                        // Trade recording needs mode2 non-zero, recordTrades set and the code
                        // 2222; 22220 never records. The client matches either exactly or after
                        // its first character is dropped, so accountId "123" matches clientId
                        // "123" or "X123". Because of ||, substring runs only when the exact match
                        // fails.
                        if (SDataStore.mode2 != 0 && SDataStore.recordTrades
                                && packetCodeInt == 2222
                                && (pInR.clientId.equals(SDataStore.accountId)
                                        || SDataStore.accountId.equals(pInR.clientId.substring(1)))) {
                            // The trade's exchange field decides the key suffix below and is also
                            // the second argument to writeRecords.
                            String orderNumberNew = pInR.exchange;
                            // The key starts as the account id plus the decoded delimiter; the
                            // decoded label and a suffix are appended below.
                            String orderTypeNew = (SDataStore.accountId
                                    + StringDecoder.decode(4400));
                            String remoteOrderNumber = StringDecoder.decode(4849);

                            // Only two outcomes exist. An exchange equal to the first decoded
                            // constant gets one suffix, and every other exchange value, including
                            // values not seen before, gets the other.
                            if (StringDecoder.decode(4851).equals(
                                    orderNumberNew)) {
                                orderTypeNew = orderTypeNew
                                        + remoteOrderNumber
                                        + StringDecoder.decode(4855);
                            } else {
                                orderTypeNew = orderTypeNew
                                        + remoteOrderNumber
                                        + StringDecoder.decode(4860);
                            }
                            // Get-or-create on notifyTable: the vector stored under the key
                            // collects each recorded trade for that key in arrival order. The put
                            // is needed when the vector is new; for an existing one it stores the
                            // same vector again.
                            Vector uVec = (Vector) SDataStore.notifyTable
                                    .get(orderTypeNew);
                            if (uVec == null)
                                uVec = new Vector();
                            uVec.add(pInR);
                            SDataStore.notifyTable.put(orderTypeNew, uVec);
                            // writeRecords runs once per recorded trade, after the packet has been
                            // added to notifyTable.
                            SDataStore.writeRecords(remoteOrderNumber,
                                    orderNumberNew);
                            uVec = null;
                            orderTypeNew = null;
                            orderNumberNew = null;
                        }
                        break;
                    }
                    // Only the third token is kept as text; the first two are skipped and anything
                    // after the third is ignored. The packet goes to the message center but not to
                    // updOutStanding.
                    case 3333: {
                        packetInteractive packetS = new packetInteractive();
                        tokenizer = new StringTokenizer(line,
                                StringDecoder.decode(4400));
                        tokenizer.nextToken();
                        tokenizer.nextToken();
                        packetS.messageType = packetCodeInt;
                        packetS.text = tokenizer.nextToken();
                        SDataStore.mainFrame.messageCenter.handleMessage(packetS);
                        break;
                    }
                    case 8888: {
                        packetInteractive packetS = new packetInteractive();
                        // Everything after the first occurrence of the delimiter becomes the
                        // message, so later delimiters stay inside the text. If the delimiter is
                        // absent, indexOf gives -1, the start index becomes 0, and the whole line,
                        // code included, is used.
                        String message = line.substring(line
                                .indexOf(StringDecoder.decode(4400)) + 1);
                        packetS.messageType = packetCodeInt;
                        packetS.text = message;
                        // The text is loaded into SDataStore as technical calls instead of going
                        // to the message center.
                        SDataStore.loadTechnicalCalls(packetS.text);
                        // This case checks mainFrame and indexKeys for null before refreshing, so
                        // technical calls still load when neither exists.
                        if (SDataStore.mainFrame != null
                                && SDataStore.mainFrame.indexKeys != null) {
                            SDataStore.mainFrame.indexKeys.update();
                        }
                        break;
                    }
                    // Both codes carry one text token. Text that starts with the decoded prefix
                    // only turns the status colour red and is not shown in the message center; any
                    // other text is dispatched.
                    case 9998:
                    case 9999: {
                        packetInteractive packetS = new packetInteractive();
                        tokenizer = new StringTokenizer(line,
                                StringDecoder.decode(4400));
                        tokenizer.nextToken();
                        packetS.messageType = packetCodeInt;
                        packetS.text = tokenizer.nextToken();
                        // startsWith is case-sensitive and compares from the first character, so a
                        // leading space prevents the match.
                        if (packetS.text.startsWith(StringDecoder.decode(4865))) {
                            SDataStore.mainFrame.setStatusColor(Color.red);
                        } else {
                            SDataStore.mainFrame.messageCenter.handleMessage(packetS);
                        }
                        break;
                    }
                    // No packet is built here; this code only updates the server time and
                    // refreshes the order and trade views.
                    case 10085:
                        // Keeps everything after the first '^'; for "10085^abc" this leaves "abc".
                        line = line.substring(line.indexOf('^') + 1);
                        tokenizer = new StringTokenizer(line,
                                StringDecoder.decode(4402));
                        // The first token under the delimiter decoded from 4402 becomes the server
                        // time. Unlike the order cases, it is stored without trim.
                        SDataStore.serverTime = tokenizer.nextToken();
                        line = line.substring(line.indexOf('|') + 1);

                        if (SDataStore.mainFrame.orderView != null) {
                            // reload is queued onto the Swing event thread with invokeLater and
                            // runs later, so this loop does not wait for it. An exception there is
                            // logged on that thread and never reaches this loop's catch.
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        SDataStore.mainFrame.orderView.reload();
                                    } catch (Exception e) {
                                        SDataStore.logger.logError(
                                                StringDecoder.decode(4404), e);
                                    }
                                }
                            });
                        }

                        // refresh is called directly on this reader thread, not through
                        // invokeLater.
                        if (SDataStore.mainFrame.tradeView != null) {
                            SDataStore.mainFrame.tradeView.refresh();
                        }
                        break;
                    // Eight codes share one layout. symbol follows clientId directly, and
                    // validity, exchange, product, timestamp, scripName and scripCode follow price
                    // and stopLossRate. The 82xxx codes differ only in how validity is mapped
                    // below.
                    case 12012:
                    case 12073:
                    case 12074:
                    case 12075:
                    case 82012:
                    case 82073:
                    case 82074:
                    case 82075: {
                        tokenizer = new StringTokenizer(line,
                                StringDecoder.decode(4400));
                        tokenizer.nextToken();
                        packetInteractive pROutR = new packetInteractive();
                        pROutR.messageType = packetCodeInt;
                        pROutR.placedBy = tokenizer.nextToken();
                        pROutR.segment = tokenizer.nextToken();
                        pROutR.clientId = tokenizer.nextToken();
                        pROutR.symbol = tokenizer.nextToken();
                        pROutR.expiry = tokenizer.nextToken();
                        pROutR.optionType = tokenizer.nextToken();
                        pROutR.strike = tokenizer.nextToken();
                        pROutR.buy = (tokenizer.nextToken())
                                .equals(StringDecoder.decode(4837));
                        // Quantity is trimmed before parsing only in this group; every other
                        // integer field is parsed as it arrives.
                        pROutR.quantity = Integer.parseInt(tokenizer.nextToken().trim());
                        // A disclosed quantity that will not parse becomes 0 instead of dropping
                        // the message. The token is consumed before parsing, so price still reads
                        // the next position. A missing token is also caught here, but the price
                        // read that follows then fails.
                        try {
                            pROutR.disclosedQuantity = Integer.parseInt(tokenizer
                                    .nextToken());
                        } catch (Exception e) {
                            pROutR.disclosedQuantity = 0;
                        }
                        pROutR.price = Float.parseFloat(tokenizer.nextToken());
                        pROutR.stopLossRate = Float.parseFloat(tokenizer.nextToken());
                        // Validity is upper-cased before the mapping below, so the decoded
                        // constants are compared with the upper-cased token.
                        pROutR.validity = (tokenizer.nextToken())
                                .toUpperCase();
                        pROutR.exchange = tokenizer.nextToken();
                        pROutR.product = tokenizer.nextToken();
                        pROutR.timestamp = tokenizer.nextToken();
                        pROutR.scripName = tokenizer.nextToken();
                        pROutR.scripCode = Integer.parseInt(tokenizer.nextToken());
                        // Three-way mapping. A match on the first constant picks a value by code:
                        // 82012, 82073, 82074 and 82075 get one value and the 12xxx codes get the
                        // other. The second and third constants each map to a fixed value, and
                        // anything else stays the upper-cased token.
                        if (pROutR.validity.equals(StringDecoder.decode(4839))) {
                            pROutR.validity = (packetCodeInt != 82073 && packetCodeInt != 82012
                                    && packetCodeInt != 82074 && packetCodeInt != 82075) ? StringDecoder.decode(4841)
                                    : StringDecoder.decode(4867);
                        } else if (pROutR.validity
                                .equals(StringDecoder.decode(4849))) {
                            pROutR.validity = StringDecoder.decode(4880);
                        } else if (pROutR.validity
                                .equals(StringDecoder.decode(4890))) {
                            pROutR.validity = StringDecoder.decode(4845);
                        }
                        tokenizer = null;
                        // As in every case that calls updOutStanding, the message center is called
                        // first with the same packet.
                        SDataStore.mainFrame.messageCenter.handleMessage(pROutR);

                        updOutStanding.handlePacket(pROutR);
                        break;
                    }
                    // Same as the 12012 group, except that a text token sits between validity and
                    // exchange.
                    case 12042:
                    case 12072:
                    case 12231:
                    case 82042:
                    case 82072:
                    case 82231: {
                        tokenizer = new StringTokenizer(line,
                                StringDecoder.decode(4400));
                        tokenizer.nextToken();
                        packetInteractive pROutR = new packetInteractive();
                        pROutR.messageType = packetCodeInt;
                        pROutR.placedBy = tokenizer.nextToken();
                        pROutR.segment = tokenizer.nextToken();
                        pROutR.clientId = tokenizer.nextToken();
                        pROutR.symbol = tokenizer.nextToken();
                        pROutR.expiry = tokenizer.nextToken();
                        pROutR.optionType = tokenizer.nextToken();
                        pROutR.strike = tokenizer.nextToken();
                        pROutR.buy = (tokenizer.nextToken())
                                .equals(StringDecoder.decode(4837));
                        pROutR.quantity = Integer.parseInt(tokenizer.nextToken());
                        try {
                            pROutR.disclosedQuantity = Integer.parseInt(tokenizer
                                    .nextToken());
                        } catch (Exception e) {
                            pROutR.disclosedQuantity = 0;
                        }
                        pROutR.price = Float.parseFloat(tokenizer.nextToken());
                        pROutR.stopLossRate = Float.parseFloat(tokenizer.nextToken());
                        pROutR.validity = (tokenizer.nextToken())
                                .toUpperCase();
                        pROutR.text = tokenizer.nextToken();
                        pROutR.exchange = tokenizer.nextToken();
                        pROutR.product = tokenizer.nextToken();
                        pROutR.timestamp = tokenizer.nextToken();
                        pROutR.scripName = tokenizer.nextToken();
                        pROutR.scripCode = Integer.parseInt(tokenizer.nextToken());
                        // For the first validity constant, 82042, 82072 and 82231 take the
                        // alternate value, while 12042, 12072 and 12231 take the default one.
                        if (pROutR.validity.equals(StringDecoder.decode(4839))) {
                            pROutR.validity = (packetCodeInt != 82042 && packetCodeInt != 82072
                                    && packetCodeInt != 82231) ? StringDecoder.decode(4841)
                                    : StringDecoder.decode(4867);
                        } else if (pROutR.validity
                                .equals(StringDecoder.decode(4849))) {
                            pROutR.validity = StringDecoder.decode(4880);
                        } else if (pROutR.validity
                                .equals(StringDecoder.decode(4890))) {
                            pROutR.validity = StringDecoder.decode(4845);
                        }
                        tokenizer = null;
                        SDataStore.mainFrame.messageCenter.handleMessage(pROutR);

                        updOutStanding.handlePacket(pROutR);
                        break;
                    }
                    // These codes carry no placedBy; the second token is skipped. segment and
                    // clientId are upper-cased, and lotSize and multiplier close the message. The
                    // packet goes to the message center only.
                    case 12124:
                    case 12130:
                    case 12136: {
                        tokenizer = new StringTokenizer(line,
                                StringDecoder.decode(4400));
                        tokenizer.nextToken();
                        packetInteractive pInExtended = new packetInteractive();
                        pInExtended.messageType = packetCodeInt;
                        tokenizer.nextToken();
                        pInExtended.segment = tokenizer.nextToken()
                                .toUpperCase();
                        pInExtended.clientId = tokenizer.nextToken()
                                .toUpperCase();
                        pInExtended.expiry = tokenizer.nextToken();
                        pInExtended.optionType = tokenizer.nextToken();
                        pInExtended.strike = tokenizer.nextToken();
                        pInExtended.symbol = tokenizer.nextToken();
                        pInExtended.buy = tokenizer.nextToken().equals(StringDecoder.decode(4837));
                        // The date is parsed as a double and cast to int, which truncates toward
                        // zero: "20.9" gives 20 and "-1.5" gives -1.
                        pInExtended.tradeDate = (int) Double.parseDouble(tokenizer.nextToken());
                        pInExtended.exchangeTime = tokenizer.nextToken();
                        // open is tested against the same decoded constant as buy.
                        pInExtended.open = tokenizer.nextToken().equals(StringDecoder.decode(4837));
                        pInExtended.price = Float
                                .parseFloat(tokenizer.nextToken());
                        pInExtended.timestamp = tokenizer.nextToken();
                        pInExtended.text = tokenizer.nextToken();
                        pInExtended.lotSize = Integer.parseInt(tokenizer
                                .nextToken());
                        pInExtended.multiplier = Integer.parseInt(tokenizer
                                .nextToken());
                        tokenizer = null;
                        SDataStore.mainFrame.messageCenter.handleMessage(pInExtended);
                        break;
                    }
                    // filledQuantity and tradePrice follow the open flag, and scripCode ends the
                    // message. The packet goes to the message center only.
                    case 12125:
                    case 12131: {
                        tokenizer = new StringTokenizer(line,
                                StringDecoder.decode(4400));
                        tokenizer.nextToken();
                        packetInteractive pR = new packetInteractive();
                        pR.messageType = packetCodeInt;
                        pR.placedBy = tokenizer.nextToken();
                        pR.segment = tokenizer.nextToken();
                        pR.clientId = tokenizer.nextToken();
                        pR.expiry = tokenizer.nextToken();
                        pR.optionType = tokenizer.nextToken();
                        pR.strike = tokenizer.nextToken();
                        pR.symbol = tokenizer.nextToken();
                        pR.buy = (tokenizer.nextToken())
                                .equals(StringDecoder.decode(4837));
                        pR.quantity = Integer.parseInt(tokenizer.nextToken());
                        pR.price = Float.parseFloat(tokenizer.nextToken());
                        pR.exchangeTime = tokenizer.nextToken();
                        pR.open = (tokenizer.nextToken())
                                .equals(StringDecoder.decode(4837));
                        pR.filledQuantity = Integer.parseInt(tokenizer.nextToken());
                        pR.tradePrice = Float.parseFloat(tokenizer.nextToken());
                        pR.scripCode = Integer.parseInt(tokenizer.nextToken());
                        tokenizer = null;
                        SDataStore.mainFrame.messageCenter.handleMessage(pR);
                        break;
                    }
                    // Like the 12125 layout but without scripCode, ending instead with remark, a
                    // closing flag, remainingQuantity and averagePrice.
                    case 12126:
                    case 12132: {
                        tokenizer = new StringTokenizer(line,
                                StringDecoder.decode(4400));
                        tokenizer.nextToken();
                        packetInteractive pInExtended = new packetInteractive();
                        pInExtended.messageType = packetCodeInt;
                        pInExtended.placedBy = tokenizer.nextToken();
                        pInExtended.segment = tokenizer.nextToken();
                        pInExtended.clientId = tokenizer.nextToken();
                        pInExtended.expiry = tokenizer.nextToken();
                        pInExtended.optionType = tokenizer.nextToken();
                        pInExtended.strike = tokenizer.nextToken();
                        pInExtended.symbol = tokenizer.nextToken();
                        pInExtended.buy = tokenizer.nextToken().equals(StringDecoder.decode(4837));
                        pInExtended.quantity = Integer.parseInt(tokenizer.nextToken());
                        pInExtended.price = Float
                                .parseFloat(tokenizer.nextToken());
                        pInExtended.exchangeTime = tokenizer.nextToken();
                        pInExtended.open = tokenizer.nextToken().equals(StringDecoder.decode(4837));
                        pInExtended.filledQuantity = Integer.parseInt(tokenizer.nextToken());
                        pInExtended.tradePrice = Float.parseFloat(tokenizer.nextToken());
                        pInExtended.remark = tokenizer.nextToken();
                        pInExtended.closing = tokenizer.nextToken().equals(StringDecoder.decode(4837));
                        pInExtended.remainingQuantity = Integer.parseInt(tokenizer.nextToken());
                        pInExtended.averagePrice = Float.parseFloat(tokenizer.nextToken());
                        tokenizer = null;
                        SDataStore.mainFrame.messageCenter.handleMessage(pInExtended);
                        break;
                    }
                    // The 12124 fields up to text, without lotSize and multiplier. placedBy is
                    // skipped here too, and segment and clientId keep their case.
                    case 12127:
                    case 12133:
                    case 12154: {
                        tokenizer = new StringTokenizer(line,
                                StringDecoder.decode(4400));
                        tokenizer.nextToken();
                        packetInteractive pInExtended = new packetInteractive();
                        pInExtended.messageType = packetCodeInt;
                        tokenizer.nextToken();
                        pInExtended.segment = tokenizer.nextToken();
                        pInExtended.clientId = tokenizer.nextToken();
                        pInExtended.expiry = tokenizer.nextToken();
                        pInExtended.optionType = tokenizer.nextToken();
                        pInExtended.strike = tokenizer.nextToken();
                        pInExtended.symbol = tokenizer.nextToken();
                        pInExtended.buy = tokenizer.nextToken().equals(StringDecoder.decode(4837));
                        pInExtended.tradeDate = (int) Double.parseDouble(tokenizer.nextToken());
                        pInExtended.exchangeTime = tokenizer.nextToken();
                        pInExtended.open = tokenizer.nextToken().equals(StringDecoder.decode(4837));
                        pInExtended.price = Float.parseFloat(tokenizer.nextToken());
                        pInExtended.timestamp = tokenizer.nextToken();
                        pInExtended.text = tokenizer.nextToken();
                        tokenizer = null;
                        SDataStore.mainFrame.messageCenter.handleMessage(pInExtended);
                        break;
                    }
                    // The 12125 layout, except that the last token is text instead of scripCode.
                    case 12155: {
                        tokenizer = new StringTokenizer(line,
                                StringDecoder.decode(4400));
                        tokenizer.nextToken();
                        packetInteractive pInExtended = new packetInteractive();
                        pInExtended.messageType = packetCodeInt;
                        pInExtended.placedBy = tokenizer.nextToken();
                        pInExtended.segment = tokenizer.nextToken();
                        pInExtended.clientId = tokenizer.nextToken();
                        pInExtended.expiry = tokenizer.nextToken();
                        pInExtended.optionType = tokenizer.nextToken();
                        pInExtended.strike = tokenizer.nextToken();
                        pInExtended.symbol = tokenizer.nextToken();
                        pInExtended.buy = tokenizer.nextToken().equals(StringDecoder.decode(4837));
                        pInExtended.quantity = Integer.parseInt(tokenizer.nextToken());
                        pInExtended.price = Float.parseFloat(tokenizer.nextToken());
                        pInExtended.exchangeTime = tokenizer.nextToken();
                        pInExtended.open = tokenizer.nextToken().equals(StringDecoder.decode(4837));
                        pInExtended.filledQuantity = Integer.parseInt(tokenizer.nextToken());
                        pInExtended.tradePrice = Float.parseFloat(tokenizer.nextToken());
                        pInExtended.text = tokenizer.nextToken();
                        tokenizer = null;
                        SDataStore.mainFrame.messageCenter.handleMessage(pInExtended);
                        break;
                    }
                    // The 12126 layout with a text token appended after averagePrice.
                    case 12156: {
                        tokenizer = new StringTokenizer(line,
                                StringDecoder.decode(4400));
                        tokenizer.nextToken();
                        packetInteractive pInExtended = new packetInteractive();
                        pInExtended.messageType = packetCodeInt;
                        pInExtended.placedBy = tokenizer.nextToken();
                        pInExtended.segment = tokenizer.nextToken();
                        pInExtended.clientId = tokenizer.nextToken();
                        pInExtended.expiry = tokenizer.nextToken();
                        pInExtended.optionType = tokenizer.nextToken();
                        pInExtended.strike = tokenizer.nextToken();
                        pInExtended.symbol = tokenizer.nextToken();
                        pInExtended.buy = tokenizer.nextToken().equals(StringDecoder.decode(4837));
                        pInExtended.quantity = Integer.parseInt(tokenizer.nextToken());
                        pInExtended.price = Float
                                .parseFloat(tokenizer.nextToken());
                        pInExtended.exchangeTime = tokenizer.nextToken();
                        pInExtended.open = tokenizer.nextToken().equals(StringDecoder.decode(4837));
                        pInExtended.filledQuantity = Integer.parseInt(tokenizer.nextToken());
                        pInExtended.tradePrice = Float.parseFloat(tokenizer.nextToken());
                        pInExtended.remark = tokenizer.nextToken();
                        pInExtended.closing = tokenizer.nextToken().equals(StringDecoder.decode(4837));
                        pInExtended.remainingQuantity = Integer.parseInt(tokenizer.nextToken());
                        pInExtended.averagePrice = Float.parseFloat(tokenizer.nextToken());
                        pInExtended.text = tokenizer.nextToken();
                        tokenizer = null;
                        SDataStore.mainFrame.messageCenter.handleMessage(pInExtended);
                        break;
                    }
                    // The 12042 layout plus an optional trailing token that, when present,
                    // replaces the exchange read earlier.
                    case 12170:
                    case 82170: {
                        tokenizer = new StringTokenizer(line,
                                StringDecoder.decode(4400));
                        tokenizer.nextToken();
                        packetInteractive pROutR = new packetInteractive();
                        pROutR.messageType = packetCodeInt;
                        pROutR.placedBy = tokenizer.nextToken();
                        pROutR.segment = tokenizer.nextToken();
                        pROutR.clientId = tokenizer.nextToken();
                        pROutR.symbol = tokenizer.nextToken();
                        pROutR.expiry = tokenizer.nextToken();
                        pROutR.optionType = tokenizer.nextToken();
                        pROutR.strike = tokenizer.nextToken();
                        pROutR.buy = (tokenizer.nextToken())
                                .equals(StringDecoder.decode(4837));
                        pROutR.quantity = Integer.parseInt(tokenizer.nextToken());
                        try {
                            pROutR.disclosedQuantity = Integer.parseInt(tokenizer
                                    .nextToken());
                        } catch (Exception e) {
                            pROutR.disclosedQuantity = 0;
                        }
                        pROutR.price = Float.parseFloat(tokenizer.nextToken());
                        pROutR.stopLossRate = Float.parseFloat(tokenizer.nextToken());
                        pROutR.validity = (tokenizer.nextToken())
                                .toUpperCase();
                        pROutR.text = tokenizer.nextToken();
                        pROutR.exchange = tokenizer.nextToken();
                        pROutR.product = tokenizer.nextToken();
                        pROutR.timestamp = tokenizer.nextToken();
                        pROutR.scripName = tokenizer.nextToken();
                        pROutR.scripCode = Integer.parseInt(tokenizer.nextToken());
                        // hasMoreTokens lets a message without the extra field parse normally.
                        // When the field is present, the later token wins over the one read at the
                        // exchange position.
                        if (tokenizer.hasMoreTokens()) {
                            pROutR.exchange = tokenizer.nextToken();
                        }
                        // Only 82170 takes the alternate value for the first validity constant.
                        if (pROutR.validity.equals(StringDecoder.decode(4839))) {
                            pROutR.validity = (packetCodeInt == 82170) ? StringDecoder.decode(4867)
                                    : StringDecoder.decode(4841);
                        } else if (pROutR.validity
                                .equals(StringDecoder.decode(4849))) {
                            pROutR.validity = StringDecoder.decode(4880);
                        } else if (pROutR.validity
                                .equals(StringDecoder.decode(4890))) {
                            pROutR.validity = StringDecoder.decode(4845);
                        }
                        tokenizer = null;
                        SDataStore.mainFrame.messageCenter.handleMessage(pROutR);

                        updOutStanding.handlePacket(pROutR);
                        break;
                    }
                    // Like the 12012 group but without a stopLossRate token, so validity follows
                    // price directly. Only 82212 takes the alternate validity value.
                    case 12212:
                    case 82212: {
                        tokenizer = new StringTokenizer(line,
                                StringDecoder.decode(4400));
                        tokenizer.nextToken();
                        packetInteractive pROutR = new packetInteractive();
                        pROutR.messageType = packetCodeInt;
                        pROutR.placedBy = tokenizer.nextToken();
                        pROutR.segment = tokenizer.nextToken();
                        pROutR.clientId = tokenizer.nextToken();
                        pROutR.symbol = tokenizer.nextToken();
                        pROutR.expiry = tokenizer.nextToken();
                        pROutR.optionType = tokenizer.nextToken();
                        pROutR.strike = tokenizer.nextToken();
                        pROutR.buy = (tokenizer.nextToken())
                                .equals(StringDecoder.decode(4837));
                        pROutR.quantity = Integer.parseInt(tokenizer.nextToken());
                        try {
                            pROutR.disclosedQuantity = Integer.parseInt(tokenizer
                                    .nextToken());
                        } catch (Exception e) {
                            pROutR.disclosedQuantity = 0;
                        }
                        pROutR.price = Float.parseFloat(tokenizer.nextToken());
                        pROutR.validity = (tokenizer.nextToken())
                                .toUpperCase();
                        pROutR.exchange = tokenizer.nextToken();
                        pROutR.product = tokenizer.nextToken();
                        pROutR.timestamp = tokenizer.nextToken();
                        pROutR.scripName = tokenizer.nextToken();
                        pROutR.scripCode = Integer.parseInt(tokenizer.nextToken());
                        if (pROutR.validity.equals(StringDecoder.decode(4839))) {
                            pROutR.validity = (packetCodeInt == 82212) ? StringDecoder.decode(4867)
                                    : StringDecoder.decode(4841);
                        } else if (pROutR.validity
                                .equals(StringDecoder.decode(4849))) {
                            pROutR.validity = StringDecoder.decode(4880);
                        } else if (pROutR.validity
                                .equals(StringDecoder.decode(4890))) {
                            pROutR.validity = StringDecoder.decode(4845);
                        }
                        tokenizer = null;
                        SDataStore.mainFrame.messageCenter.handleMessage(pROutR);

                        updOutStanding.handlePacket(pROutR);
                        break;
                    }
                    // tradeNumber sits between expiry and optionType. exchange, product, timestamp
                    // and scripCode form an optional tail read only when tokens remain; without
                    // it, those fields keep whatever values the new packet started with.
                    case 12222:
                    case 82222: {
                        tokenizer = new StringTokenizer(line,
                                StringDecoder.decode(4400));
                        tokenizer.nextToken();
                        packetInteractive pRMT = new packetInteractive();
                        pRMT.messageType = packetCodeInt;
                        pRMT.placedBy = tokenizer.nextToken();
                        pRMT.segment = tokenizer.nextToken();
                        pRMT.clientId = tokenizer.nextToken();
                        pRMT.symbol = tokenizer.nextToken();
                        pRMT.expiry = tokenizer.nextToken();
                        pRMT.tradeNumber = tokenizer.nextToken();
                        pRMT.optionType = tokenizer.nextToken();
                        pRMT.strike = tokenizer.nextToken();
                        pRMT.buy = (tokenizer.nextToken())
                                .equals(StringDecoder.decode(4837));
                        pRMT.quantity = Integer.parseInt(tokenizer.nextToken());
                        try {
                            // One position carries two meanings: 82222 reads it as tradedQuantity
                            // and 12222 as disclosedQuantity. A parse failure in either case sets
                            // disclosedQuantity to 0, so for 82222 tradedQuantity keeps its
                            // initial value.
                            if (packetCodeInt == 82222) {
                                pRMT.tradedQuantity = Integer.parseInt(tokenizer.nextToken());
                            } else {
                                pRMT.disclosedQuantity = Integer.parseInt(tokenizer.nextToken());
                            }
                        } catch (Exception e) {
                            pRMT.disclosedQuantity = 0;
                        }
                        pRMT.price = Float.parseFloat(tokenizer.nextToken());
                        pRMT.validity = (tokenizer.nextToken())
                                .toUpperCase();
                        // The tail is all or nothing. Once the first extra token exists, all four
                        // are read, and a tail with fewer than four tokens still throws and drops
                        // the message.
                        if (tokenizer.hasMoreTokens()) {
                            pRMT.exchange = tokenizer.nextToken();
                            pRMT.product = tokenizer.nextToken();
                            pRMT.timestamp = tokenizer.nextToken();
                            pRMT.scripCode = Integer.parseInt(tokenizer.nextToken());
                        }
                        // Only 82222 takes the alternate value for the first validity constant.
                        if (pRMT.validity.equals(StringDecoder.decode(4839))) {
                            pRMT.validity = (packetCodeInt == 82222) ? StringDecoder.decode(4867)
                                    : StringDecoder.decode(4841);
                        } else if (pRMT.validity
                                .equals(StringDecoder.decode(4849))) {
                            pRMT.validity = StringDecoder.decode(4880);
                        } else if (pRMT.validity
                                .equals(StringDecoder.decode(4890))) {
                            pRMT.validity = StringDecoder.decode(4845);
                        }
                        tokenizer = null;
                        SDataStore.mainFrame.messageCenter.handleMessage(pRMT);

                        //updating outstanding orders
                        updOutStanding.handlePacket(pRMT);

                        // Recording here needs an exact clientId match, without the
                        // first-character fallback used for 2222, and applies to both 12222 and
                        // 82222.
                        if (SDataStore.mode2 != 0
                                && SDataStore.recordTrades
                                && pRMT.clientId.equals(SDataStore.accountId)) {
                            String remoteOrderNumber;
                            String orderNumber;
                            String orderType;
                            orderNumber = pRMT.exchange;
                            orderType = (SDataStore.accountId + StringDecoder.decode(4400));
                            remoteOrderNumber = StringDecoder.decode(4892);

                            // The key is the account id, delimiter, decoded label, delimiter and
                            // exchange value, so each exchange value gets its own vector in
                            // notifyTable.
                            orderType = orderType + remoteOrderNumber
                                    + StringDecoder.decode(4400) + orderNumber;

                            Vector uVec = (Vector) SDataStore.notifyTable
                                    .get(orderType);
                            if (uVec == null)
                                uVec = new Vector();
                            uVec.add(pRMT);
                            SDataStore.notifyTable.put(orderType, uVec);
                            // The same decoded label and the exchange value go to writeRecords
                            // after the table update.
                            SDataStore.writeRecords(remoteOrderNumber,
                                    orderNumber);
                            uVec = null;
                            orderType = null;
                            orderNumber = null;
                        }
                        break;
                    }
                    // A short layout ending in quantity, a side token and text; no price or
                    // validity is read. buy is true only when the side token equals decode(32).
                    case 14000:
                    case 14005:
                    case 14008:
                    case 14012:
                    case 14013:
                    case 14014: {
                        tokenizer = new StringTokenizer(line,
                                StringDecoder.decode(4400));
                        tokenizer.nextToken();
                        packetInteractive pIn = new packetInteractive();
                        pIn.messageType = packetCodeInt;
                        pIn.placedBy = tokenizer.nextToken();
                        pIn.segment = tokenizer.nextToken();
                        pIn.clientId = tokenizer.nextToken();
                        pIn.symbol = tokenizer.nextToken();
                        pIn.expiry = tokenizer.nextToken();
                        pIn.optionType = tokenizer.nextToken();
                        pIn.strike = tokenizer.nextToken();
                        pIn.quantity = Integer.parseInt(tokenizer.nextToken());
                        pIn.buy = tokenizer.nextToken().equals(StringDecoder.decode(32));
                        pIn.text = tokenizer.nextToken();
                        tokenizer = null;
                        SDataStore.mainFrame.messageCenter.handleMessage(pIn);
                        break;
                    }
                    // The 14000 layout without the trailing text token.
                    case 14002:
                    case 14007:
                    case 14010: {
                        tokenizer = new StringTokenizer(line,
                                StringDecoder.decode(4400));
                        tokenizer.nextToken();
                        packetInteractive pIn = new packetInteractive();
                        pIn.messageType = packetCodeInt;
                        pIn.placedBy = tokenizer.nextToken();
                        pIn.segment = tokenizer.nextToken();
                        pIn.clientId = tokenizer.nextToken();
                        pIn.symbol = tokenizer.nextToken();
                        pIn.expiry = tokenizer.nextToken();
                        pIn.optionType = tokenizer.nextToken();
                        pIn.strike = tokenizer.nextToken();
                        pIn.quantity = Integer.parseInt(tokenizer.nextToken());
                        pIn.buy = tokenizer.nextToken().equals(StringDecoder.decode(32));
                        tokenizer = null;
                        SDataStore.mainFrame.messageCenter.handleMessage(pIn);
                        break;
                    }
                    // Layout shared by all codes listed here. placedBy is absent, and five
                    // positions are read and discarded: the code, and the tokens after clientId,
                    // validity, filledQuantity and optionType. Neither updOutStanding nor
                    // serverTime is touched.
                    case 22042:
                    case 22043:
                    case 22070:
                    case 22072:
                    case 22073:
                    case 22074:
                    case 22075:
                    case 22170:
                    case 22212:
                    case 22213:
                    case 22231:
                    case 92042:
                    case 92043:
                    case 92070:
                    case 92072:
                    case 92073:
                    case 92074:
                    case 92075:
                    case 92170:
                    case 92212:
                    case 92213:
                    case 92231: {
                        packetInteractive packetIn = new packetInteractive();
                        tokenizer = new StringTokenizer(line,
                                StringDecoder.decode(4400));
                        packetIn.messageType = packetCodeInt;
                        tokenizer.nextToken();
                        packetIn.segment = tokenizer.nextToken().toUpperCase();
                        packetIn.clientId = tokenizer.nextToken().toUpperCase();
                        tokenizer.nextToken();
                        packetIn.exchange = tokenizer.nextToken();
                        packetIn.validity = tokenizer.nextToken();
                        tokenizer.nextToken();
                        packetIn.product = tokenizer.nextToken();
                        packetIn.symbol = tokenizer.nextToken();
                        packetIn.exchangeTime = tokenizer.nextToken();
                        packetIn.side = tokenizer.nextToken();
                        // side is turned into a display value and buy is set from it. A side token
                        // matching neither constant is kept as it is, and buy keeps its initial
                        // value.
                        if (packetIn.side.equals(StringDecoder.decode(4837))) {
                            packetIn.side = StringDecoder.decode(4894);
                            packetIn.buy = true;
                        } else if (packetIn.side
                                .equals(StringDecoder.decode(4898))) {
                            packetIn.side = StringDecoder.decode(4900);
                            packetIn.buy = false;
                        }

                        // netPrice and netValue are parsed with Double.parseDouble, which accepts
                        // surrounding whitespace and exponent forms such as "1e3".
                        packetIn.netPrice = Double
                                .parseDouble(tokenizer.nextToken());
                        packetIn.netValue = Double
                                .parseDouble(tokenizer.nextToken());

                        packetIn.quantity = Integer
                                .parseInt(tokenizer.nextToken());
                        packetIn.filledQuantity = Integer
                                .parseInt(tokenizer.nextToken());
                        tokenizer.nextToken();
                        packetIn.remainingQuantity = Integer
                                .parseInt(tokenizer.nextToken());
                        packetIn.disclosedQuantity = Integer
                                .parseInt(tokenizer.nextToken());

                        packetIn.optionType = tokenizer.nextToken();
                        tokenizer.nextToken();
                        packetIn.strike = tokenizer.nextToken();

                        packetIn.text = tokenizer.nextToken();
                        packetIn.referenceNumber = tokenizer.nextToken();
                        packetIn.remark = tokenizer.nextToken();
                        packetIn.expiry = tokenizer.nextToken();
                        String name = tokenizer.nextToken();
                        String altName = tokenizer.nextToken();
                        // Tokens are never empty, so length() > 1 means at least two characters.
                        // altName wins over name: with altName "X" and name "AB", scripName is
                        // "AB". When both are single characters, the name is built from expiry.
                        if (altName.length() > 1)
                            packetIn.scripName = altName;
                        else if (name.length() > 1)
                            packetIn.scripName = name;
                        else {
                            // expiry is split at the first decoded separator. The left part is
                            // formatted as a short date and joined to the trimmed right part; if
                            // the separator is missing, scripName is left unset.
                            int index1 = packetIn.expiry.indexOf(StringDecoder.decode(4905));
                            if (index1 != -1) {
                                String expiryTime = packetIn.expiry.substring(0, index1);
                                String expiryDate = packetIn.expiry.substring(index1 + 1,
                                        packetIn.expiry.length());
                                expiryTime = SDataStore.formatShortDate(expiryTime.trim());
                                packetIn.scripName = expiryTime + StringDecoder.decode(2557) + expiryDate.trim();
                            }

                        }

                        // The source is cut before the first occurrence of the decoded marker. If
                        // the marker sits at index 5, the first five characters remain; if it is
                        // absent, the whole token is kept.
                        String sourceToken = tokenizer.nextToken();

                        int index2 = sourceToken.indexOf(StringDecoder.decode(4907));
                        if (index2 != -1) {
                            sourceToken = sourceToken.substring(0, index2);

                        }
                        packetIn.source = sourceToken;
                        SDataStore.mainFrame.messageCenter.handleMessage(packetIn);
                        break;
                    }
                    // Trade report layout: segment and clientId are upper-cased, many positions
                    // are skipped, and side is normalised into buy as in the 22042 group. The
                    // packet goes to the message center and, for 92222 only, may be recorded.
                    case 22222:
                    case 92222: {
                        packetInteractive packetIn1 = new packetInteractive();
                        tokenizer = new StringTokenizer(line,
                                StringDecoder.decode(4400));
                        packetIn1.messageType = packetCodeInt;
                        tokenizer.nextToken();
                        packetIn1.segment = tokenizer.nextToken().toUpperCase();
                        packetIn1.clientId = tokenizer.nextToken().toUpperCase();
                        tokenizer.nextToken();
                        tokenizer.nextToken();
                        // netPrice here comes from Float.parseFloat, whereas the 22042 group
                        // parses it with Double.parseDouble.
                        packetIn1.netPrice = Float.parseFloat(tokenizer
                                .nextToken());
                        packetIn1.quantity = Integer
                                .parseInt(tokenizer.nextToken());
                        tokenizer.nextToken();
                        packetIn1.description = tokenizer.nextToken();
                        tokenizer.nextToken();
                        packetIn1.expiry = tokenizer.nextToken();
                        packetIn1.exchange = tokenizer.nextToken();
                        tokenizer.nextToken();
                        packetIn1.product = tokenizer.nextToken();
                        packetIn1.exchangeTime = tokenizer.nextToken();
                        packetIn1.remark = tokenizer.nextToken();
                        packetIn1.scripName = tokenizer.nextToken();
                        packetIn1.optionType = tokenizer.nextToken();
                        packetIn1.strike = tokenizer.nextToken();
                        packetIn1.side = tokenizer.nextToken();
                        if (packetIn1.side.equals(StringDecoder.decode(4837))) {
                            packetIn1.buy = true;
                            packetIn1.side = StringDecoder.decode(4894);
                        } else if (packetIn1.side
                                .equals(StringDecoder.decode(4898))) {
                            packetIn1.buy = false;
                            packetIn1.side = StringDecoder.decode(4900);
                        }
                        SDataStore.mainFrame.messageCenter.handleMessage(packetIn1);

                        // Recording needs mode2 non-zero, recordTrades set and the code 92222.
                        // Because clientId was upper-cased, the first test uses equalsIgnoreCase,
                        // so an account id in any case matches. The fallback drops the first
                        // character and compares exactly.
                        if (SDataStore.mode2 != 0 && SDataStore.recordTrades
                                && packetCodeInt == 92222
                                && (packetIn1.clientId
                                        .equalsIgnoreCase(SDataStore.accountId) || SDataStore.accountId
                                        .equals(packetIn1.clientId.substring(1)))) {
                            String remoteOrderNumber = StringDecoder.decode(4849);
                            String orderNumberNew = packetIn1.exchange;
                            String orderTypeNew = (SDataStore.accountId
                                    + StringDecoder.decode(4400));

                            // Four exchange values pick the suffix, and the last two also change
                            // the label passed to writeRecords. An exchange matching none of them
                            // leaves the key as account id, delimiter and the first label, with no
                            // suffix.
                            if (StringDecoder.decode(4851).equals(
                                    orderNumberNew)) {
                                orderTypeNew = orderTypeNew
                                        + remoteOrderNumber
                                        + StringDecoder.decode(4855);
                            } else if (StringDecoder.decode(4909).equals(
                                    orderNumberNew)) {
                                orderTypeNew = orderTypeNew
                                        + remoteOrderNumber
                                        + StringDecoder.decode(4860);
                            } else if (StringDecoder.decode(4913).equals(
                                    orderNumberNew)) {
                                // From this branch on, writeRecords receives this label instead of
                                // the initial one, together with the exchange value.
                                remoteOrderNumber = StringDecoder.decode(4892);
                                orderTypeNew = orderTypeNew
                                        + remoteOrderNumber
                                        + StringDecoder.decode(4919);
                            } else if (StringDecoder.decode(4926).equals(
                                    orderNumberNew)) {
                                remoteOrderNumber = StringDecoder.decode(4932);
                                orderTypeNew = orderTypeNew
                                        + remoteOrderNumber
                                        + StringDecoder.decode(4936);
                            }
                            Vector uVec = (Vector) SDataStore.notifyTable
                                    .get(orderTypeNew);
                            if (uVec == null)
                                uVec = new Vector();
                            uVec.add(packetIn1);
                            SDataStore.notifyTable.put(orderTypeNew, uVec);
                            SDataStore.writeRecords(remoteOrderNumber,
                                    orderNumberNew);
                            uVec = null;
                            orderTypeNew = null;
                            orderNumberNew = null;
                        }
                        break;
                    }
                    // Layout shared by 42012, 42073, 42074 and 42075: no text token, and product,
                    // exchange and scripCode follow validity. The validity mapping has no
                    // code-dependent branch, and side is derived from buy instead of being read.
                    case 42012:
                    case 42073:
                    case 42074:
                    case 42075: {
                        tokenizer = new StringTokenizer(line,
                                StringDecoder.decode(4400));
                        tokenizer.nextToken();
                        packetInteractive pIn = new packetInteractive();
                        pIn.messageType = packetCodeInt;
                        pIn.placedBy = tokenizer.nextToken();
                        pIn.segment = tokenizer.nextToken();
                        pIn.clientId = tokenizer.nextToken();
                        pIn.symbol = tokenizer.nextToken();
                        pIn.expiry = tokenizer.nextToken();
                        pIn.optionType = tokenizer.nextToken();
                        pIn.strike = tokenizer.nextToken();
                        pIn.buy = tokenizer.nextToken().equals(StringDecoder.decode(4837));
                        pIn.quantity = Integer.parseInt(tokenizer.nextToken());
                        pIn.disclosedQuantity = Integer.parseInt(tokenizer.nextToken());
                        pIn.price = Float.parseFloat(tokenizer.nextToken());
                        pIn.stopLossRate = Float.parseFloat(tokenizer.nextToken());
                        pIn.validity = tokenizer.nextToken().toUpperCase();
                        pIn.product = tokenizer.nextToken().toUpperCase();
                        pIn.exchange = tokenizer.nextToken();
                        pIn.scripCode = Integer.parseInt(tokenizer.nextToken());
                        // The same three-way mapping as the other groups, but the first constant
                        // always maps to decode(4841).
                        if (pIn.validity.equals(StringDecoder.decode(4839))) {
                            pIn.validity = StringDecoder.decode(4841);
                        } else if (pIn.validity.equals(StringDecoder.decode(4849))) {
                            pIn.validity = StringDecoder.decode(4880);
                        } else if (pIn.validity.equals(StringDecoder.decode(4890))) {
                            pIn.validity = StringDecoder.decode(4845);
                        }
                        // side is computed from buy, true giving one decoded value and false the
                        // other, so side is always set in these cases.
                        if (pIn.buy) {
                            pIn.side = StringDecoder.decode(4894);
                        } else {
                            pIn.side = StringDecoder.decode(4900);
                        }
                        tokenizer = null;
                        SDataStore.mainFrame.messageCenter.handleMessage(pIn);
                        updOutStanding.handlePacket(pIn);
                        break;
                    }
                    // Validity and side are settled before text, product, exchange and scripCode
                    // are read. They depend only on tokens already consumed, so this order does
                    // not change the result.
                    case 42042:
                    case 42072:
                    case 42231: {
                        tokenizer = new StringTokenizer(line,
                                StringDecoder.decode(4400));
                        tokenizer.nextToken();
                        packetInteractive pIn = new packetInteractive();
                        pIn.messageType = packetCodeInt;
                        pIn.placedBy = tokenizer.nextToken();
                        pIn.segment = tokenizer.nextToken();
                        pIn.clientId = tokenizer.nextToken();
                        pIn.symbol = tokenizer.nextToken();
                        pIn.expiry = tokenizer.nextToken();
                        pIn.optionType = tokenizer.nextToken();
                        pIn.strike = tokenizer.nextToken();
                        pIn.buy = tokenizer.nextToken().equals(StringDecoder.decode(4837));
                        pIn.quantity = Integer.parseInt(tokenizer.nextToken());
                        pIn.disclosedQuantity = Integer.parseInt(tokenizer.nextToken());
                        pIn.price = Float.parseFloat(tokenizer.nextToken());
                        pIn.stopLossRate = Float.parseFloat(tokenizer.nextToken());
                        pIn.validity = tokenizer.nextToken().toUpperCase();
                        if (pIn.validity.equals(StringDecoder.decode(4839))) {
                            pIn.validity = StringDecoder.decode(4841);
                        } else if (pIn.validity.equals(StringDecoder.decode(4849))) {
                            pIn.validity = StringDecoder.decode(4880);
                        } else if (pIn.validity.equals(StringDecoder.decode(4890))) {
                            pIn.validity = StringDecoder.decode(4845);
                        }
                        if (pIn.buy) {
                            pIn.side = StringDecoder.decode(4894);
                        } else {
                            pIn.side = StringDecoder.decode(4900);
                        }
                        pIn.text = tokenizer.nextToken();
                        pIn.product = tokenizer.nextToken().toUpperCase();
                        pIn.exchange = tokenizer.nextToken();
                        pIn.scripCode = Integer.parseInt(tokenizer.nextToken());
                        tokenizer = null;
                        SDataStore.mainFrame.messageCenter.handleMessage(pIn);
                        updOutStanding.handlePacket(pIn);
                        break;
                    }
                    // Same layout and handling as the 42042 group, kept as a separate case for
                    // 42170.
                    case 42170: {
                        tokenizer = new StringTokenizer(line,
                                StringDecoder.decode(4400));
                        tokenizer.nextToken();
                        packetInteractive pIn = new packetInteractive();
                        pIn.messageType = packetCodeInt;
                        pIn.placedBy = tokenizer.nextToken();
                        pIn.segment = tokenizer.nextToken();
                        pIn.clientId = tokenizer.nextToken();
                        pIn.symbol = tokenizer.nextToken();
                        pIn.expiry = tokenizer.nextToken();
                        pIn.optionType = tokenizer.nextToken();
                        pIn.strike = tokenizer.nextToken();
                        pIn.buy = tokenizer.nextToken().equals(StringDecoder.decode(4837));
                        pIn.quantity = Integer.parseInt(tokenizer.nextToken());
                        pIn.disclosedQuantity = Integer.parseInt(tokenizer.nextToken());
                        pIn.price = Float.parseFloat(tokenizer.nextToken());
                        pIn.stopLossRate = Float.parseFloat(tokenizer.nextToken());
                        pIn.validity = tokenizer.nextToken().toUpperCase();
                        if (pIn.validity.equals(StringDecoder.decode(4839))) {
                            pIn.validity = StringDecoder.decode(4841);
                        } else if (pIn.validity.equals(StringDecoder.decode(4849))) {
                            pIn.validity = StringDecoder.decode(4880);
                        } else if (pIn.validity.equals(StringDecoder.decode(4890))) {
                            pIn.validity = StringDecoder.decode(4845);
                        }
                        if (pIn.buy) {
                            pIn.side = StringDecoder.decode(4894);
                        } else {
                            pIn.side = StringDecoder.decode(4900);
                        }
                        pIn.text = tokenizer.nextToken();
                        pIn.product = tokenizer.nextToken().toUpperCase();
                        pIn.exchange = tokenizer.nextToken();
                        pIn.scripCode = Integer.parseInt(tokenizer.nextToken());
                        tokenizer = null;
                        SDataStore.mainFrame.messageCenter.handleMessage(pIn);
                        updOutStanding.handlePacket(pIn);
                        break;
                    }
                    // The 42042 layout without stopLossRate, so validity follows price directly.
                    case 42212: {
                        tokenizer = new StringTokenizer(line,
                                StringDecoder.decode(4400));
                        tokenizer.nextToken();
                        packetInteractive pIn = new packetInteractive();
                        pIn.messageType = packetCodeInt;
                        pIn.placedBy = tokenizer.nextToken();
                        pIn.segment = tokenizer.nextToken();
                        pIn.clientId = tokenizer.nextToken();
                        pIn.symbol = tokenizer.nextToken();
                        pIn.expiry = tokenizer.nextToken();
                        pIn.optionType = tokenizer.nextToken();
                        pIn.strike = tokenizer.nextToken();
                        pIn.buy = tokenizer.nextToken().equals(StringDecoder.decode(4837));
                        pIn.quantity = Integer.parseInt(tokenizer.nextToken());
                        pIn.disclosedQuantity = Integer.parseInt(tokenizer.nextToken());
                        pIn.price = Float.parseFloat(tokenizer.nextToken());
                        pIn.validity = tokenizer.nextToken().toUpperCase();
                        if (pIn.validity.equals(StringDecoder.decode(4839))) {
                            pIn.validity = StringDecoder.decode(4841);
                        } else if (pIn.validity.equals(StringDecoder.decode(4849))) {
                            pIn.validity = StringDecoder.decode(4880);
                        } else if (pIn.validity.equals(StringDecoder.decode(4890))) {
                            pIn.validity = StringDecoder.decode(4845);
                        }
                        if (pIn.buy) {
                            pIn.side = StringDecoder.decode(4894);
                        } else {
                            pIn.side = StringDecoder.decode(4900);
                        }
                        pIn.text = tokenizer.nextToken();
                        pIn.product = tokenizer.nextToken().toUpperCase();
                        pIn.exchange = tokenizer.nextToken();
                        pIn.scripCode = Integer.parseInt(tokenizer.nextToken());
                        tokenizer = null;
                        SDataStore.mainFrame.messageCenter.handleMessage(pIn);
                        updOutStanding.handlePacket(pIn);
                        break;
                    }
                    // tradeNumber sits between expiry and optionType, and product, exchange and
                    // scripCode follow validity. After dispatch, the trade is recorded when mode2
                    // is non-zero, recordTrades is set and clientId equals accountId exactly.
                    case 42222: {
                        tokenizer = new StringTokenizer(line,
                                StringDecoder.decode(4400));
                        tokenizer.nextToken();
                        packetInteractive pIn = new packetInteractive();
                        pIn.messageType = packetCodeInt;
                        pIn.placedBy = tokenizer.nextToken();
                        pIn.segment = tokenizer.nextToken();
                        pIn.clientId = tokenizer.nextToken();
                        pIn.symbol = tokenizer.nextToken();
                        pIn.expiry = tokenizer.nextToken();
                        pIn.tradeNumber = tokenizer.nextToken();
                        pIn.optionType = tokenizer.nextToken();
                        pIn.strike = tokenizer.nextToken();
                        pIn.buy = tokenizer.nextToken().equals(StringDecoder.decode(4837));
                        pIn.quantity = Integer.parseInt(tokenizer.nextToken());
                        pIn.disclosedQuantity = Integer.parseInt(tokenizer.nextToken());
                        pIn.price = Float.parseFloat(tokenizer.nextToken());
                        pIn.validity = tokenizer.nextToken().toUpperCase();
                        pIn.product = tokenizer.nextToken().toUpperCase();
                        pIn.exchange = tokenizer.nextToken();
                        pIn.scripCode = Integer.parseInt(tokenizer.nextToken());
                        if (pIn.validity.equals(StringDecoder.decode(4839))) {
                            pIn.validity = StringDecoder.decode(4841);
                        } else if (pIn.validity.equals(StringDecoder.decode(4849))) {
                            pIn.validity = StringDecoder.decode(4880);
                        } else if (pIn.validity.equals(StringDecoder.decode(4890))) {
                            pIn.validity = StringDecoder.decode(4845);
                        }
                        if (pIn.buy) {
                            pIn.side = StringDecoder.decode(4894);
                        } else {
                            pIn.side = StringDecoder.decode(4900);
                        }
                        tokenizer = null;
                        SDataStore.mainFrame.messageCenter.handleMessage(pIn);
                        updOutStanding.handlePacket(pIn);
                        if (SDataStore.mode2 != 0 && SDataStore.recordTrades
                                && pIn.clientId.equals(SDataStore.accountId)) {
                            // The key is the account id, delimiter, this label, delimiter and
                            // exchange: the same shape as the 12222 key, with a different label.
                            String remoteOrderNumber = StringDecoder.decode(4932);
                            String orderNumber = pIn.exchange;
                            String orderType = (SDataStore.accountId + StringDecoder.decode(4400));
                            orderType = orderType + remoteOrderNumber
                                    + StringDecoder.decode(4400) + orderNumber;
                            Vector uVec = (Vector) SDataStore.notifyTable
                                    .get(orderType);
                            if (uVec == null)
                                uVec = new Vector();
                            uVec.add(pIn);
                            SDataStore.notifyTable.put(orderType, uVec);
                            SDataStore.writeRecords(remoteOrderNumber,
                                    orderNumber);
                            uVec = null;
                            orderType = null;
                            orderNumber = null;
                        }
                        break;
                    }
                    // Unknown codes are ignored without logging.
                    default:
                        break;
                    }
                    // Runs after every non-empty message that parsed without an exception,
                    // whatever its code. While offline mode is on, it writes the shared serverTime
                    // with the quote suffix and separator.
                    if (SDataStore.offlineMode)
                        SDataStore.writeConfigFile(SDataStore.quoteSuffix,
                                SDataStore.quoteSeparator, SDataStore.serverTime);
                } else {
                    // Waits 100 ms when the queue is empty so the loop does not spin. An
                    // InterruptedException here is caught and logged like any other error, and the
                    // loop continues.
                    sleep(100);
                }
                // Clearing the fields drops references to the handled message. This reset is
                // skipped when a pass ends in an exception or a continue.
                tokenizer = null;
                line = null;
                packetCode = null;

                // Connectivity is checked on every normal pass, whether a message was handled or
                // the thread slept. With an empty queue and no connection, checkConnectivity runs
                // roughly every 100 ms.
                if (!conInteractive.connected) {
                    conInteractive.checkConnectivity();
                }

            } catch (Exception e) {
                // Any failure while parsing or dispatching is logged here and that message is
                // lost; the loop goes on with the next pass. Because the reset is skipped, the
                // fields keep their values until the next message overwrites them.
                SDataStore.logger.logError(StringDecoder.decode(4404), e);
            }
        }
    }
}
