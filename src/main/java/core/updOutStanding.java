/*
 * Applies order and trade event packets to the order, obligation and net position tables held in
 * SDataStore, then redraws the matching Swing panel. handlePacket first picks the tables to
 * change. It uses the shared live ones, or, when mode2 is positive and the packet's client id
 * differs from the SDataStore text tied to a table, a copy loaded through ReportsHash. A switch on
 * messageType then adds, updates or removes packetOutstandingOrder entries, and the trade cases
 * also fold the fill into packetCurrObligation and packetNetPortfolio entries. ClientDBCalls
 * mirrors many cases when sortAscending is set, and refreshPanels picks the panel by an index from
 * 0 to 3.
 */
package core;

import text.StringDecoder;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Holds no instance state: all three members are static. Because handlePacket is static
 * synchronized, packets pass through it one at a time under the class lock, which also covers the
 * seenKeys reads and writes made here.
 */
class updOutStanding {

    // reference id + trade number pairs already applied to spread orders
    protected static final ArrayList seenKeys = new ArrayList();

    /**
     * Handles one packet. Any exception ends the current case at that step, for example a failed
     * cast or equals called on a null product string. Table changes made before it stay, and the
     * later save, clear and refresh steps of that case are skipped.
     */
    public static synchronized void handlePacket(final packetMain packetBase) {
        try {
            // The cast needs a packetInteractive; any other packetMain subtype throws
            // ClassCastException, which the outer catch logs. The local is final so the queued
            // Swing tasks in the trade case can read it.
            final packetInteractive packet = (packetInteractive) packetBase;
            // The client id doubles as the tab name. It is compared with the three SDataStore
            // texts and passed to ReportsHash and to the panels.
            String selectedTab = packet.clientId;
            Hashtable ordersMap = null;
            Hashtable tradesMap = null;
            Hashtable outstandingMap = null;
            // Each flag records whether its table is the shared live one: refreshActive for
            // ordersMap, refreshOrders for tradesMap and refreshTrades for outstandingMap. A false
            // flag marks a local copy that the case empties after its save.
            boolean refreshActive = false;
            boolean refreshOrders = false;
            boolean refreshTrades = false;
            // Set true on every path below, so each offline save in the cases depends only on
            // SDataStore.offlineMode.
            boolean refreshMargin = false;
            // tables of another client are loaded from the reports store and cleared after use
            if (SDataStore.mode2 > 0) {
                // Each of the three tables is decided separately against its own SDataStore text.
                // One packet can therefore update the live obligations while its portfolio and
                // outstanding tables are copies, or the other way round.
                if (selectedTab.equals(SDataStore.prefixText)) {
                    ordersMap = SDataStore.obligations;
                    refreshActive = true;
                } else {
                    // Index 0 is paired with the obligation step, which hands ordersMap back to
                    // ReportsHash with the same index 0.
                    ordersMap = new Hashtable();
                    new ReportsHash().load(selectedTab, 0, ordersMap);
                }
                if (selectedTab.equals(SDataStore.separatorText)) {
                    tradesMap = SDataStore.netPortfolio;
                    refreshOrders = true;
                } else {
                    // Index 1 is paired with the portfolio save in the trade case, which also
                    // passes 1.
                    tradesMap = new Hashtable();
                    new ReportsHash().load(selectedTab, 1, tradesMap);
                }
                if (selectedTab.equals(SDataStore.suffixText)) {
                    outstandingMap = SDataStore.stopTable;
                    refreshTrades = true;
                    refreshMargin = true;
                } else {
                    // Index 2 is paired with every outstanding-order save, each of which passes 2
                    // together with selectedTab.
                    outstandingMap = new Hashtable();
                    new ReportsHash().load(selectedTab, 2, outstandingMap);
                    // refreshTrades stays false for a copy. refreshPanels then gets false as
                    // hasOutstandingData and redraws no panel for this packet, whichever case
                    // runs.
                    refreshMargin = true;
                    refreshTrades = false;
                }
            } else {
                // With mode2 zero or negative, all three live tables are used and every flag is
                // true, so no table is cleared and panels are refreshed.
                ordersMap = SDataStore.obligations;
                refreshActive = true;
                tradesMap = SDataStore.netPortfolio;
                refreshOrders = true;
                outstandingMap = SDataStore.stopTable;
                refreshTrades = true;
                refreshMargin = true;
            }
            // Obligation key; only the trade case builds it.
            String key = null;
            // A messageType not listed changes nothing and refreshes nothing. Cases on
            // outstandingMap key by orderNumber + decode(4400) + segment, so one order number in
            // two segments is two entries. The volumeTable, spreadTable and dividendTable cases
            // key by orderNumber alone.
            switch (packet.messageType) {
                case 10007:
                    // Builds a fresh, not yet confirmed entry from the packet and stores it in
                    // place of any entry under the same key.
                    packetOutstandingOrder tOrder = new packetOutstandingOrder();
                    // The entry is marked as currency when mode2 is non-zero and idle is set. The
                    // packet's own isCurrency is not used for the entry, but it still selects the
                    // panel in refreshPanels.
                    if ((SDataStore.mode2 != 0) && (SDataStore.idle)) {
                        tOrder.isCurrency = true;
                    } else {
                        tOrder.isCurrency = false;
                    }
                    tOrder.isConfirmed = false;
                    tOrder.clientId = packet.clientId;
                    tOrder.entryTime = packet.timestamp;
                    tOrder.scripName = packet.scripName;
                    tOrder.segment = packet.segment;
                    tOrder.orderNumber = packet.orderNumber;
                    tOrder.isBuy = packet.buy;
                    // A zero price is shown as the decode(12321) text instead of 0.0; any other
                    // price becomes its float text, for example 10.5 gives "10.5".
                    tOrder.price = ((packet.price == 0.0F) ? StringDecoder.decode(12321) : String.valueOf(packet.price));
                    tOrder.quantity = String.valueOf(packet.quantity);
                    // A zero disclosed quantity, and further down a zero trigger price, both show
                    // the decode(5419) text.
                    tOrder.disclosedQuantity = ((packet.disclosedQuantity == 0) ? StringDecoder.decode(5419) : String.valueOf(packet.disclosedQuantity));
                    // Nothing is filled yet, so pending starts equal to the ordered quantity, and
                    // the fill cases later reduce it.
                    tOrder.pendingQuantity = String.valueOf(packet.quantity);
                    tOrder.triggerPrice = ((packet.stopLossRate == 0.0F) ? StringDecoder.decode(5419) : String.valueOf(packet.stopLossRate));
                    tOrder.validity = packet.validity;
                    // A missing reference number is replaced by the decode(5391) text.
                    if (packet.referenceNumber == null) {
                        tOrder.referenceId = StringDecoder.decode(5391);
                    } else {
                        tOrder.referenceId = packet.referenceNumber;
                    }
                    // The packet supplies no trade number in this case, so the field gets the same
                    // decode(5391) text while it is still null.
                    if (tOrder.tradeNumber == null) {
                        tOrder.tradeNumber = StringDecoder.decode(5391);
                    }
                    // isCurrency was set from the same mode2 and idle test, so both flags end true
                    // for this case in every branch. A currency entry implies mode2 is non-zero
                    // and idle is set, and a non-currency entry rules out that pair.
                    if (tOrder.isCurrency) {
                        if (SDataStore.mode2 != 0) {
                            if (SDataStore.idle) {
                                tOrder.modifiable = true;
                                tOrder.cancellable = true;
                            } else {
                                tOrder.modifiable = false;
                                tOrder.cancellable = false;
                            }
                        } else {
                            tOrder.modifiable = false;
                            tOrder.cancellable = false;
                        }
                    } else if (SDataStore.mode2 != 0) {
                        if (SDataStore.idle) {
                            tOrder.modifiable = false;
                            tOrder.cancellable = false;
                        } else {
                            tOrder.modifiable = true;
                            tOrder.cancellable = true;
                        }
                    } else {
                        tOrder.modifiable = true;
                        tOrder.cancellable = true;
                    }
                    tOrder.productType = packet.product;
                    tOrder.symbol = packet.symbol;
                    tOrder.seriesCode = packet.seriesCode;
                    // An empty or blank series with the decode(98424) product gets the decode(30)
                    // text. Otherwise a decode(98411) product gets the decode(5391) text, even
                    // over a series the packet supplied. Any other product keeps the packet's
                    // value.
                    if (((tOrder.seriesCode == null) || (tOrder.seriesCode.trim().equals(""))) && (tOrder.productType.equals(StringDecoder.decode(98424)))) {
                        tOrder.seriesCode = StringDecoder.decode(30);
                    } else {
                        if (tOrder.productType.equals(StringDecoder.decode(98411))) {
                            tOrder.seriesCode = StringDecoder.decode(5391);
                        }
                    }
                    tOrder.orderMode = StringDecoder.decode(7714);
                    tOrder.status = StringDecoder.decode(98637);
                    // The remove and the put use the same composite key, so repeating this packet
                    // leaves one entry, built from the latest packet.
                    outstandingMap.remove(packet.orderNumber + StringDecoder.decode(4400) + packet.segment);
                    outstandingMap.put(packet.orderNumber + StringDecoder.decode(4400) + packet.segment, tOrder);
                    // The save comes before the clear below; in the other order ReportsHash would
                    // be handed an empty table.
                    if ((refreshMargin) && (SDataStore.offlineMode)) {
                        new ReportsHash(2, selectedTab, outstandingMap);
                    }
                    // A loaded copy is a local Hashtable that no later packet reads, so it is
                    // emptied once this case is done with it.
                    if (!refreshTrades) {
                        outstandingMap.clear();
                    }
                    // Panel 0 is the outstanding-order family. The packet's isCurrency picks the
                    // panel, and refreshTrades decides whether it reloads.
                    refreshPanels(0, selectedTab, packet.isCurrency, refreshTrades);
                    break;
                case 2073:
                case 20730:
                    // Confirmation path shared by two message types that differ only in the status
                    // text. Unlike 10007, it takes isCurrency, trade number and last-modified time
                    // from the packet.
                    tOrder = new packetOutstandingOrder();
                    tOrder.isConfirmed = true;
                    tOrder.entryTime = packet.timestamp;
                    tOrder.segment = packet.segment;
                    tOrder.clientId = packet.clientId;
                    tOrder.scripName = packet.scripName;
                    // The reference number is copied as is, so it can be null here, whereas 10007
                    // substitutes the decode(5391) text.
                    tOrder.referenceId = packet.referenceNumber;
                    tOrder.orderNumber = packet.orderNumber;
                    tOrder.isBuy = packet.buy;
                    tOrder.price = ((packet.price == 0.0F) ? StringDecoder.decode(12321) : String.valueOf(packet.price));
                    tOrder.quantity = String.valueOf(packet.quantity);
                    tOrder.disclosedQuantity = ((packet.disclosedQuantity == 0) ? StringDecoder.decode(5419) : String.valueOf(packet.disclosedQuantity));
                    tOrder.pendingQuantity = String.valueOf(packet.quantity);
                    tOrder.tradeNumber = packet.tradeNumber;
                    tOrder.triggerPrice = ((packet.stopLossRate == 0.0F) ? StringDecoder.decode(5419) : String.valueOf(packet.stopLossRate));
                    tOrder.validity = packet.validity;
                    tOrder.isCurrency = packet.isCurrency;
                    tOrder.productType = packet.product;
                    tOrder.symbol = packet.symbol;
                    tOrder.lastModified = packet.lastModified;
                    // The series code here ignores the packet. decode(98411) products get the
                    // decode(5391) text, and every other product gets the decode(30) text.
                    if (tOrder.productType.equals(StringDecoder.decode(98411))) {
                        tOrder.seriesCode = StringDecoder.decode(5391);
                    } else {
                        tOrder.seriesCode = StringDecoder.decode(30);
                    }
                    tOrder.orderMode = StringDecoder.decode(4849);
                    if (packet.messageType == 2073) {
                        tOrder.status = StringDecoder.decode(20299);
                    } else {
                        tOrder.status = StringDecoder.decode(148616);
                    }
                    // Both flags come out true exactly when the packet's isCurrency matches the
                    // test mode2 != 0 && idle. For example, a currency packet with mode2 1 and
                    // idle false gets false, and a non-currency packet with mode2 0 gets true.
                    if (tOrder.isCurrency) {
                        if (SDataStore.mode2 != 0) {
                            if (SDataStore.idle) {
                                tOrder.modifiable = true;
                                tOrder.cancellable = true;
                            } else {
                                tOrder.modifiable = false;
                                tOrder.cancellable = false;
                            }
                        } else {
                            tOrder.modifiable = false;
                            tOrder.cancellable = false;
                        }
                    } else if (SDataStore.mode2 != 0) {
                        if (SDataStore.idle) {
                            tOrder.modifiable = false;
                            tOrder.cancellable = false;
                        } else {
                            tOrder.modifiable = true;
                            tOrder.cancellable = true;
                        }
                    } else {
                        tOrder.modifiable = true;
                        tOrder.cancellable = true;
                    }
                    outstandingMap.remove(packet.orderNumber + StringDecoder.decode(4400) + packet.segment);
                    outstandingMap.put(packet.orderNumber + StringDecoder.decode(4400) + packet.segment, tOrder);
                    if ((refreshMargin) && (SDataStore.offlineMode)) {
                        new ReportsHash(2, selectedTab, outstandingMap);
                    }
                    // Database mirroring runs only with sortAscending set, after the table is
                    // handed to ReportsHash and before a copy is cleared.
                    if (SDataStore.sortAscending) {
                        ClientDBCalls.updateFnoOrder(packet.messageType, packet);
                    }
                    if (!refreshTrades) {
                        outstandingMap.clear();
                    }
                    refreshPanels(0, selectedTab, packet.isCurrency, refreshTrades);
                    break;
                case 2012:
                    // Updates price, time, status and last-modified of an existing entry in place.
                    // When no entry matches, the save, the database update and the refresh still
                    // run on the unchanged table.
                    tOrder = (packetOutstandingOrder) outstandingMap.get(packet.orderNumber + StringDecoder.decode(4400) + packet.segment);
                    if (tOrder != null) {
                        tOrder.price = ((packet.price == 0.0F) ? StringDecoder.decode(12321) : String.valueOf(packet.price));
                        tOrder.entryTime = packet.timestamp;
                        tOrder.status = StringDecoder.decode(20299);
                        tOrder.lastModified = packet.lastModified;
                    }
                    if ((refreshMargin) && (SDataStore.offlineMode)) {
                        new ReportsHash(2, selectedTab, outstandingMap);
                    }
                    if (SDataStore.sortAscending) {
                        ClientDBCalls.updateFnoOrder(packet.messageType, packet);
                    }
                    if (!refreshTrades) {
                        outstandingMap.clear();
                    }
                    refreshPanels(0, selectedTab, packet.isCurrency, refreshTrades);
                    break;
                case 2074:
                    // Replaces the editable fields of an existing entry. Pending is set back to
                    // the packet's quantity, so an entry showing 300 pending receives a
                    // modification for 400 and then shows "400".
                    tOrder = (packetOutstandingOrder) outstandingMap.get(packet.orderNumber + StringDecoder.decode(4400) + packet.segment);
                    if (tOrder != null) {
                        tOrder.price = ((packet.price == 0.0F) ? StringDecoder.decode(12321) : String.valueOf(packet.price));
                        tOrder.quantity = String.valueOf(packet.quantity);
                        tOrder.disclosedQuantity = ((packet.disclosedQuantity == 0) ? StringDecoder.decode(5419) : String.valueOf(packet.disclosedQuantity));
                        tOrder.pendingQuantity = String.valueOf(packet.quantity);
                        tOrder.tradeNumber = packet.tradeNumber;
                        tOrder.triggerPrice = ((packet.stopLossRate == 0.0F) ? StringDecoder.decode(5419) : String.valueOf(packet.stopLossRate));
                        tOrder.validity = packet.validity;
                        tOrder.entryTime = packet.timestamp;
                        tOrder.lastModified = packet.lastModified;
                        tOrder.status = StringDecoder.decode(148684);
                    }
                    if ((refreshMargin) && (SDataStore.offlineMode)) {
                        new ReportsHash(2, selectedTab, outstandingMap);
                    }
                    if (SDataStore.sortAscending) {
                        ClientDBCalls.updateFnoOrder(packet.messageType, packet);
                    }
                    if (!refreshTrades) {
                        outstandingMap.clear();
                    }
                    refreshPanels(0, selectedTab, packet.isCurrency, refreshTrades);
                    break;
                case 2170:
                    // Gives an existing entry new mode and status strings and locks it against
                    // modify and cancel; the entry stays in the table. This case makes no database
                    // call.
                    tOrder = (packetOutstandingOrder) outstandingMap.get(packet.orderNumber + StringDecoder.decode(4400) + packet.segment);
                    if (tOrder != null) {
                        tOrder.orderMode = StringDecoder.decode(26723);
                        tOrder.status = StringDecoder.decode(148648);
                        tOrder.modifiable = false;
                        tOrder.cancellable = false;
                        tOrder.lastModified = packet.lastModified;
                    }
                    if ((refreshMargin) && (SDataStore.offlineMode)) {
                        new ReportsHash(2, selectedTab, outstandingMap);
                    }
                    if (!refreshTrades) {
                        outstandingMap.clear();
                    }
                    refreshPanels(0, selectedTab, packet.isCurrency, refreshTrades);
                    break;
                case 2212:
                    // Sets the trigger price to the same decode(5419) text used for zero triggers
                    // and updates the status; the entry stays in the table.
                    tOrder = (packetOutstandingOrder) outstandingMap.get(packet.orderNumber + StringDecoder.decode(4400) + packet.segment);
                    if (tOrder != null) {
                        tOrder.triggerPrice = StringDecoder.decode(5419);
                        tOrder.entryTime = packet.timestamp;
                        tOrder.status = StringDecoder.decode(148664);
                        tOrder.lastModified = packet.lastModified;
                    }
                    if ((refreshMargin) && (SDataStore.offlineMode)) {
                        new ReportsHash(2, selectedTab, outstandingMap);
                    }
                    if (SDataStore.sortAscending) {
                        ClientDBCalls.updateFnoOrder(packet.messageType, packet);
                    }
                    if (!refreshTrades) {
                        outstandingMap.clear();
                    }
                    refreshPanels(0, selectedTab, packet.isCurrency, refreshTrades);
                    break;
                case 2222:
                case 22220:
                    // Only 2222 touches the outstanding order; 22220 goes straight to the
                    // obligation and portfolio updates that both types share.
                    if (packet.messageType == 2222) {
                        tOrder = (packetOutstandingOrder) outstandingMap.get(packet.orderNumber + StringDecoder.decode(4400) + packet.segment);
                        if (tOrder != null) {
                            // Pending is taken from the packet as totalQuantity minus quantity,
                            // not from the stored pending value. For example, totalQuantity 500
                            // and quantity 200 give "300".
                            tOrder.pendingQuantity = String.valueOf(packet.totalQuantity - packet.quantity);
                            tOrder.tradeNumber = packet.tradeNumber;
                            // When the pending text equals the decode(30) string, the entry gets
                            // its status and is then dropped from the table. Otherwise it stays
                            // with the other status string.
                            if ((tOrder.pendingQuantity.equals(StringDecoder.decode(30)))) {
                                tOrder.status = StringDecoder.decode(148707);
                                outstandingMap.remove(packet.orderNumber + StringDecoder.decode(4400) + packet.segment);
                            } else {
                                tOrder.status = StringDecoder.decode(20332);
                            }
                            tOrder.entryTime = packet.timestamp;
                            tOrder.lastModified = packet.lastModified;
                        }
                        // This save and clear sit inside the 2222 block, so 22220 neither saves
                        // nor clears outstandingMap.
                        if ((refreshMargin) && (SDataStore.offlineMode)) {
                            new ReportsHash(2, selectedTab, outstandingMap);
                        }
                        if (!refreshTrades) {
                            outstandingMap.clear();
                        }
                    }
                    // The key joins client id, segment and symbol with the decode(4400) string,
                    // then adds one of two suffixes chosen by the packet's isCurrency, then the
                    // product. One symbol traded both as currency and not is therefore held in two
                    // entries.
                    key = packet.clientId + StringDecoder.decode(4400) + packet.segment + StringDecoder.decode(4400) + packet.symbol;
                    if (packet.isCurrency) {
                        key = key + StringDecoder.decode(148720);
                    } else {
                        key = key + StringDecoder.decode(148726);
                    }
                    key = key + StringDecoder.decode(4400) + packet.product;
                    packetCurrObligation obligation;
                    // This fill's rate and quantity feed both the obligation and the portfolio
                    // updates.
                    float rate = packet.price;
                    long quantity = packet.quantity;
                    // An existing obligation is updated in place. A missing one is created with
                    // the decode(32) text in its three rate fields and put in the table before the
                    // fill is added.
                    if (ordersMap.containsKey(key)) {
                        obligation = (packetCurrObligation) ordersMap.get(key);
                    } else {
                        obligation = new packetCurrObligation();
                        obligation.clientCode = packet.clientId;
                        obligation.exchange = packet.product;
                        obligation.symbol = packet.symbol;
                        obligation.scripName = packet.scripName;
                        obligation.segment = packet.segment;
                        obligation.isCurrency = packet.isCurrency;
                        obligation.averageRate = StringDecoder.decode(32);
                        obligation.lastRate = StringDecoder.decode(32);
                        obligation.closeRate = StringDecoder.decode(32);
                        ordersMap.put(key, obligation);
                    }
                    // Buys and sells are summed separately, with value as quantity times rate. A
                    // buy of 100 at 10.5 adds 100 to buyQty and 1050.0 to buyValue.
                    if (packet.buy) {
                        obligation.buyQty += quantity;
                        obligation.buyValue += quantity * rate;
                    } else {
                        obligation.sellQty += quantity;
                        obligation.sellValue += (quantity * rate);
                    }
                    // netQty is recomputed from the two totals on each fill. Its sign picks one of
                    // three position strings: positive, negative or zero.
                    obligation.netQty = (obligation.buyQty - obligation.sellQty);
                    if (obligation.netQty > 0L) {
                        obligation.position = StringDecoder.decode(13459);
                    } else if (obligation.netQty < 0L) {
                        obligation.position = StringDecoder.decode(4898);
                    } else {
                        obligation.position = StringDecoder.decode(-28065);
                    }
                    // netValue is sell value minus buy value. After that buy and a sell of 40 at
                    // 11, netQty is 60 and netValue is 440 - 1050 = -610.
                    obligation.netValue = (obligation.sellValue - obligation.buyValue);
                    obligation.averageRate = obligation.averageRate;
                    obligation.lastRate = obligation.lastRate;
                    // Handed back under index 0 with the obligation's own clientCode, the index
                    // ordersMap was loaded with.
                    if ((refreshMargin) && (SDataStore.offlineMode)) {
                        new ReportsHash(0, obligation.clientCode, ordersMap);
                    }
                    // A loaded obligations copy is emptied only after its save above.
                    if (!refreshActive) {
                        ordersMap.clear();
                    }

                    obligation = null;

                    packetNetPortfolio portfolio = null;
                    packetNetPortfolio relatedPortfolio = null;
                    String mapKey = null;
                    String relatedKey = null;

                    // Portfolio update for two segments. A packet in any other segment skips it,
                    // leaves portfolio null and skips the portfolio save below.
                    if (packet.segment.equals(StringDecoder.decode(-31668))) {
                        // In this segment the position key has no product, so all products of a
                        // symbol share one entry, split into primary and alternate quantities. The
                        // related key is built the same way in both branches, so one related entry
                        // per client and symbol collects fills from both segments.
                        mapKey = packet.clientId + StringDecoder.decode(4400) + packet.symbol + StringDecoder.decode(113446);
                        relatedKey = packet.clientId + StringDecoder.decode(4400) + packet.symbol + StringDecoder.decode(113453);
                        if (tradesMap.containsKey(mapKey)) {
                            portfolio = (packetNetPortfolio) tradesMap.get(mapKey);
                        } else {
                            portfolio = new packetNetPortfolio();
                            portfolio.clientId = packet.clientId;
                            portfolio.scripName = packet.scripName;
                            portfolio.symbol = packet.symbol;
                            portfolio.segment = packet.segment;
                            portfolio.productType = packet.product;
                            tradesMap.put(mapKey, portfolio);
                        }
                        if (tradesMap.containsKey(relatedKey)) {
                            relatedPortfolio = (packetNetPortfolio) tradesMap.get(relatedKey);
                        } else {
                            relatedPortfolio = new packetNetPortfolio();
                            relatedPortfolio.clientId = packet.clientId;
                            relatedPortfolio.scripName = packet.scripName;
                            relatedPortfolio.symbol = packet.symbol;
                            // The new related entry takes the decode(4837) segment, not the
                            // packet's.
                            relatedPortfolio.segment = StringDecoder.decode(4837);
                            relatedPortfolio.productType = packet.product;
                            tradesMap.put(relatedKey, relatedPortfolio);
                        }
                        // Both entries re-check their category against SDataStore.equityNames on
                        // each fill, using the same symbol.
                        if (SDataStore.equityNames.contains(portfolio.symbol)) {
                            portfolio.category = StringDecoder.decode(2351);
                        } else {
                            portfolio.category = StringDecoder.decode(26723);
                        }
                        // Both entries take this fill's price as their last price.
                        portfolio.lastPrice = packet.price;
                        if (SDataStore.equityNames.contains(relatedPortfolio.symbol)) {
                            relatedPortfolio.category = StringDecoder.decode(2351);
                        } else {
                            relatedPortfolio.category = StringDecoder.decode(26723);
                        }
                        relatedPortfolio.lastPrice = packet.price;
                        // A buy adds the fill and a sell subtracts it. decode(98411) products move
                        // primaryQuantity and all others move alternateQuantity, while netQuantity
                        // and the related traded and net totals move on every fill.
                        if (packet.buy) {
                            if (packet.product.equals(StringDecoder.decode(98411))) {
                                portfolio.primaryQuantity += quantity;
                            } else {
                                portfolio.alternateQuantity += quantity;
                            }
                            portfolio.netQuantity += quantity;
                            relatedPortfolio.tradedQuantity += quantity;
                            relatedPortfolio.netQuantity += quantity;
                        } else {
                            if (packet.product.equals(StringDecoder.decode(98411))) {
                                portfolio.primaryQuantity -= quantity;
                            } else {
                                portfolio.alternateQuantity -= quantity;
                            }
                            portfolio.netQuantity -= quantity;
                            relatedPortfolio.tradedQuantity -= quantity;
                            relatedPortfolio.netQuantity -= quantity;
                        }

                        // The entry is dropped once both day quantities and both brought-forward
                        // quantities are zero, for example a buy of 50 then a sell of 50 with
                        // nothing brought forward. netQuantity is not part of this test.
                        if (((portfolio.alternateQuantity == 0L) && (portfolio.primaryQuantity == 0L)) && ((portfolio.broughtForwardQuantity == 0L) && (portfolio.broughtForwardAltQuantity == 0L))) {
                            tradesMap.remove(mapKey);
                        }
                        // The related entry is dropped once its traded, opening and previous
                        // quantities are all zero.
                        if (((relatedPortfolio.tradedQuantity == 0L) && (relatedPortfolio.openingQuantity == 0L)) && ((relatedPortfolio.previousQuantity == 0L))) {
                            tradesMap.remove(relatedKey);
                        }

                        // The panel is touched only when tradesMap is the live table, so a loaded
                        // copy does not refresh the net position panel.
                        if ((SDataStore.mainFrame.netPositionPanel != null) && (refreshOrders)) {
                            // The refresh is queued with invokeLater, so it runs on the Swing
                            // event thread and not under the class lock.
                            javax.swing.SwingUtilities.invokeLater(new Runnable() {
                                public void run() {
                                    try {
                                        // A total minus fill of zero, for example 200 - 200, calls
                                        // refreshAll; any other result, for example 500 - 200,
                                        // calls only refreshRows.
                                        if ((packet.totalQuantity - packet.quantity) == 0) {
                                            SDataStore.mainFrame.netPositionPanel.refreshAll();
                                        } else {
                                            SDataStore.mainFrame.netPositionPanel.refreshRows();
                                        }
                                    } catch (Exception e) {
                                        SDataStore.logger.error(StringDecoder.decode(4404), e);
                                    }
                                }
                            });
                            // selectClient is called right away on the calling thread, outside the
                            // queued task, so it can run before the queued refresh.
                            SDataStore.mainFrame.netPositionPanel.selectClient(portfolio.clientId);
                        }

                    } else if (packet.segment.equals(StringDecoder.decode(12312))) {
                        // In this segment the product is part of the key, so each product of a
                        // symbol has its own entry.
                        mapKey = packet.clientId + StringDecoder.decode(4400) + packet.symbol + StringDecoder.decode(113449) + packet.product;
                        relatedKey = packet.clientId + StringDecoder.decode(4400) + packet.symbol + StringDecoder.decode(113453);
                        if (tradesMap.containsKey(mapKey)) {
                            portfolio = (packetNetPortfolio) tradesMap.get(mapKey);
                        } else {
                            portfolio = new packetNetPortfolio();
                            portfolio.clientId = packet.clientId;
                            portfolio.scripName = packet.scripName;
                            portfolio.symbol = packet.symbol;
                            portfolio.segment = packet.segment;
                            portfolio.productType = packet.product;
                            tradesMap.put(mapKey, portfolio);
                        }
                        if (tradesMap.containsKey(relatedKey)) {
                            relatedPortfolio = (packetNetPortfolio) tradesMap.get(relatedKey);
                        } else {
                            relatedPortfolio = new packetNetPortfolio();
                            relatedPortfolio.clientId = packet.clientId;
                            relatedPortfolio.scripName = packet.scripName;
                            relatedPortfolio.symbol = packet.symbol;
                            relatedPortfolio.segment = StringDecoder.decode(4837);
                            relatedPortfolio.productType = packet.product;
                            tradesMap.put(relatedKey, relatedPortfolio);
                        }
                        if (SDataStore.equityNames.contains(portfolio.symbol)) {
                            portfolio.category = StringDecoder.decode(2351);
                        } else {
                            portfolio.category = StringDecoder.decode(26723);
                        }
                        portfolio.lastPrice = packet.price;
                        if (SDataStore.equityNames.contains(relatedPortfolio.symbol)) {
                            relatedPortfolio.category = StringDecoder.decode(2351);
                        } else {
                            relatedPortfolio.category = StringDecoder.decode(26723);
                        }
                        relatedPortfolio.lastPrice = packet.price;
                        if (packet.buy) {
                            // The side is chosen from the stored entry's productType, ignoring
                            // case. Fills land in the open quantities rather than the day
                            // quantities used by the other segment.
                            if (portfolio.productType.equalsIgnoreCase(StringDecoder.decode(98411))) {
                                portfolio.primaryOpenQuantity += quantity;
                            } else {
                                portfolio.alternateOpenQuantity += quantity;
                            }
                            portfolio.netQuantity += quantity;
                            relatedPortfolio.tradedQuantity += quantity;
                            relatedPortfolio.netQuantity += quantity;
                        } else {
                            if (portfolio.productType.equalsIgnoreCase(StringDecoder.decode(98411))) {
                                portfolio.primaryOpenQuantity -= quantity;
                            } else {
                                portfolio.alternateOpenQuantity -= quantity;
                            }
                            portfolio.netQuantity -= quantity;
                            relatedPortfolio.tradedQuantity -= quantity;
                            relatedPortfolio.netQuantity -= quantity;
                        }

                        // Because && binds tighter than ||, this reads: a decode(98411) product
                        // with no primary open quantity or a decode(98424) product with no
                        // alternate open quantity, and both carried-forward quantities zero. An
                        // entry whose product matches neither string is not removed here.
                        if (((portfolio.productType.equalsIgnoreCase(StringDecoder.decode(98411))) && (portfolio.primaryOpenQuantity == 0L) || (portfolio.productType.equalsIgnoreCase(StringDecoder.decode(98424))) && (portfolio.alternateOpenQuantity == 0L)) && (portfolio.carriedForwardQuantity == 0L) && (portfolio.carriedForwardAltQuantity == 0L)) {
                            tradesMap.remove(mapKey);
                        }

                        if (((relatedPortfolio.tradedQuantity == 0L) && (relatedPortfolio.openingQuantity == 0L)) && ((relatedPortfolio.previousQuantity == 0L))) {
                            tradesMap.remove(relatedKey);
                        }

                        // Same queued refresh and client selection as the other segment branch,
                        // again only for the live table and an existing panel.
                        if ((SDataStore.mainFrame.netPositionPanel != null) && (refreshOrders)) {
                            javax.swing.SwingUtilities.invokeLater(new Runnable() {
                                public void run() {
                                    try {
                                        if ((packet.totalQuantity - packet.quantity) == 0) {
                                            SDataStore.mainFrame.netPositionPanel.refreshAll();
                                        } else {
                                            SDataStore.mainFrame.netPositionPanel.refreshRows();
                                        }
                                    } catch (Exception e) {
                                        SDataStore.logger.error(StringDecoder.decode(4404), e);
                                    }
                                }
                            });
                            SDataStore.mainFrame.netPositionPanel.selectClient(portfolio.clientId);
                        }

                    }
                    // The segment test repeats the two branch conditions, so portfolio is non-null
                    // whenever its clientId is read here. Index 1 matches the index tradesMap was
                    // loaded with.
                    if ((refreshMargin) && (SDataStore.offlineMode) && ((packet.segment.equals(StringDecoder.decode(-31668)))
                            || (packet.segment.equals(StringDecoder.decode(12312))))) {
                        new ReportsHash(1, portfolio.clientId, tradesMap);
                    }
                    // A loaded portfolio copy is emptied after its save.
                    if (!refreshOrders) {
                        tradesMap.clear();
                    }

                    // With sortAscending set, the trade is inserted and the order is deleted by
                    // reference number, for both message types.
                    if (SDataStore.sortAscending) {
                        ClientDBCalls.insertFnoTrade(packet.messageType, packet);
                        ClientDBCalls.deleteFnoOrder(packet.referenceNumber);
                    }

                    obligation = null;
                    portfolio = null;
                    relatedPortfolio = null;
                    mapKey = null;
                    relatedKey = null;
                    key = null;
                    // Panel 0 is refreshed even for 22220, which left outstandingMap unchanged.
                    refreshPanels(0, selectedTab, packet.isCurrency, refreshTrades);
                    break;
                case 10008:
                    // Removes the entry by its composite key. An absent key leaves the table as it
                    // was, but the save and the refresh still run.
                    outstandingMap.remove(packet.orderNumber + StringDecoder.decode(4400) + packet.segment);
                    if ((refreshMargin) && (SDataStore.offlineMode)) {
                        new ReportsHash(2, selectedTab, outstandingMap);
                    }
                    if (!refreshTrades) {
                        outstandingMap.clear();
                    }
                    refreshPanels(0, selectedTab, packet.isCurrency, refreshTrades);
                    break;
                case 10017:
                    // Builds a confirmed entry with the same field rules as 10007, except that it
                    // is locked and has its own mode and status strings.
                    tOrder = new packetOutstandingOrder();
                    if ((SDataStore.mode2 != 0) && (SDataStore.idle)) {
                        tOrder.isCurrency = true;
                    } else {
                        tOrder.isCurrency = false;
                    }
                    tOrder.isConfirmed = true;
                    tOrder.clientId = packet.clientId;
                    tOrder.entryTime = packet.timestamp;
                    tOrder.scripName = packet.scripName;
                    tOrder.segment = packet.segment;
                    tOrder.orderNumber = packet.orderNumber;
                    tOrder.isBuy = packet.buy;
                    tOrder.price = ((packet.price == 0.0F) ? StringDecoder.decode(12321) : String.valueOf(packet.price));
                    tOrder.quantity = String.valueOf(packet.quantity);
                    tOrder.disclosedQuantity = ((packet.disclosedQuantity == 0) ? StringDecoder.decode(5419) : String.valueOf(packet.disclosedQuantity));
                    tOrder.pendingQuantity = String.valueOf(packet.quantity);
                    tOrder.triggerPrice = ((packet.stopLossRate == 0.0F) ? StringDecoder.decode(5419) : String.valueOf(packet.stopLossRate));
                    tOrder.validity = packet.validity;
                    if (packet.referenceNumber == null) {
                        tOrder.referenceId = StringDecoder.decode(5391);
                    } else {
                        tOrder.referenceId = packet.referenceNumber;
                    }
                    if (tOrder.tradeNumber == null) {
                        tOrder.tradeNumber = StringDecoder.decode(5391);
                    }
                    // Entries from this case cannot be modified or cancelled, whatever mode2 and
                    // idle are.
                    tOrder.modifiable = false;
                    tOrder.cancellable = false;
                    tOrder.productType = packet.product;
                    tOrder.symbol = packet.symbol;
                    tOrder.lastModified = packet.lastModified;
                    tOrder.seriesCode = packet.seriesCode;
                    if (((tOrder.seriesCode == null) || (tOrder.seriesCode.trim().equals(""))) && (tOrder.productType.equals(StringDecoder.decode(98424)))) {
                        tOrder.seriesCode = StringDecoder.decode(30);
                    } else if (tOrder.productType.equals(StringDecoder.decode(98411))) {
                        tOrder.seriesCode = StringDecoder.decode(5391);
                    }
                    tOrder.orderMode = StringDecoder.decode(4839);
                    tOrder.status = StringDecoder.decode(148731);
                    // The entry is only inserted when the key is free. An existing entry is kept,
                    // and then nothing is saved, cleared or refreshed.
                    if (outstandingMap.get(packet.orderNumber + StringDecoder.decode(4400) + packet.segment) == null) {
                        outstandingMap.put(packet.orderNumber + StringDecoder.decode(4400) + packet.segment, tOrder);
                        if ((refreshMargin) && (SDataStore.offlineMode)) {
                            new ReportsHash(2, selectedTab, outstandingMap);
                        }
                        if (!refreshTrades) {
                            outstandingMap.clear();
                        }
                        refreshPanels(0, selectedTab, packet.isCurrency, refreshTrades);
                    }
                    break;
                case 2075:
                case 20750:
                    // Removes the order for both message types. The database row is deleted by
                    // reference number, not by the order number used in the table key.
                    outstandingMap.remove(packet.orderNumber + StringDecoder.decode(4400) + packet.segment);
                    if ((refreshMargin) && (SDataStore.offlineMode)) {
                        new ReportsHash(2, selectedTab, outstandingMap);
                    }
                    if (SDataStore.sortAscending) {
                        ClientDBCalls.deleteFnoOrder(packet.referenceNumber);
                    }
                    if (!refreshTrades) {
                        outstandingMap.clear();
                    }
                    refreshPanels(0, selectedTab, packet.isCurrency, refreshTrades);
                    break;
                case 10028:
                    // Volume orders: the old entry is removed and a new unconfirmed one is put
                    // under the same order number. Fields set by earlier packets, such as
                    // segmentText, are not carried over.
                    SDataStore.volumeTable.remove(packet.orderNumber);
                    tOrder = new packetOutstandingOrder();
                    tOrder.isConfirmed = false;
                    tOrder.clientId = packet.clientId;
                    tOrder.entryTime = packet.timestamp;
                    tOrder.scripName = packet.scripName;
                    tOrder.orderNumber = packet.orderNumber;
                    tOrder.isBuy = packet.buy;
                    tOrder.price = ((packet.price == 0.0F) ? StringDecoder.decode(12321) : String.valueOf(packet.price));
                    tOrder.quantity = String.valueOf(packet.quantity);
                    tOrder.disclosedQuantity = ((packet.disclosedQuantity == 0) ? StringDecoder.decode(5419) : String.valueOf(packet.disclosedQuantity));
                    tOrder.pendingQuantity = String.valueOf(packet.quantity);
                    tOrder.triggerPrice = ((packet.stopLossRate == 0.0F) ? StringDecoder.decode(5419) : String.valueOf(packet.stopLossRate));
                    tOrder.validity = packet.validity;
                    tOrder.modifiable = true;
                    tOrder.cancellable = true;
                    SDataStore.volumeTable.put(packet.orderNumber, tOrder);
                    // Panel 1 is the volume orders panel.
                    refreshPanels(1, selectedTab, packet.isCurrency, refreshTrades);
                    break;
                case 10031:
                    // Removes the volume order and drops its number from filteredRows when the
                    // segment equals the decode(-31668) text ignoring case, or from sortedRows for
                    // any other segment.
                    SDataStore.volumeTable.remove(packet.orderNumber);
                    if (StringDecoder.decode(-31668).equalsIgnoreCase(packet.segment)) {
                        SDataStore.filteredRows.remove(packet.orderNumber);
                    } else {
                        SDataStore.sortedRows.remove(packet.orderNumber);
                    }
                    refreshPanels(1, selectedTab, packet.isCurrency, refreshTrades);
                    break;
                case 10032:
                    // Spread orders: any entry for the order number is replaced by an unconfirmed
                    // one.
                    SDataStore.spreadTable.remove(packet.orderNumber);
                    tOrder = new packetOutstandingOrder();
                    tOrder.isConfirmed = false;
                    tOrder.clientId = packet.clientId;
                    tOrder.entryTime = packet.timestamp;
                    tOrder.scripName = packet.scripName;
                    tOrder.orderNumber = packet.orderNumber;
                    tOrder.isBuy = packet.buy;
                    // Spread prices are stored as plain float text, so a zero price shows "0.0"
                    // rather than the decode(12321) text used elsewhere.
                    tOrder.price = String.valueOf(packet.price);
                    tOrder.quantity = String.valueOf(packet.quantity);
                    tOrder.pendingQuantity = String.valueOf(packet.quantity);
                    tOrder.validity = packet.validity;
                    tOrder.modifiable = true;
                    tOrder.cancellable = true;
                    SDataStore.spreadTable.put(packet.orderNumber, tOrder);
                    refreshPanels(2, selectedTab, packet.isCurrency, refreshTrades);
                    break;
                case 10040:
                    // Removes a spread order and refreshes panel 2.
                    SDataStore.spreadTable.remove(packet.orderNumber);
                    refreshPanels(2, selectedTab, packet.isCurrency, refreshTrades);
                    break;
                case 12012:
                    // Updates an existing volume order. segmentText is first set to the raw
                    // segment and then replaced by one of two display strings in both branches.
                    tOrder = (packetOutstandingOrder) SDataStore.volumeTable.get(packet.orderNumber);
                    if (tOrder != null) {
                        tOrder.entryTime = packet.timestamp;
                        tOrder.price = ((packet.price == 0.0F) ? StringDecoder.decode(12321) : String.valueOf(packet.price));
                        tOrder.lastModified = packet.lastModified;
                        tOrder.segmentText = packet.segment;
                        if (StringDecoder.decode(-31668).equalsIgnoreCase(tOrder.segmentText)) {
                            tOrder.segmentText = StringDecoder.decode(5462);
                        } else {
                            tOrder.segmentText = StringDecoder.decode(98393);
                        }
                    }
                    if (SDataStore.sortAscending) {
                        // Volume-order cases mirror to the database through updateOrder rather
                        // than updateFnoOrder.
                        ClientDBCalls.updateOrder(packet.messageType, packet);
                    }
                    refreshPanels(1, selectedTab, packet.isCurrency, refreshTrades);
                    break;
                case 12073:
                    // Replaces the volume order with a confirmed one and records its number in
                    // filteredRows or sortedRows by segment. Cases 10031, 12075 and 12170, and a
                    // completing fill in 12222, remove that record.
                    SDataStore.volumeTable.remove(packet.orderNumber);
                    tOrder = new packetOutstandingOrder();
                    tOrder.clientId = packet.clientId;
                    tOrder.entryTime = packet.timestamp;
                    tOrder.isConfirmed = true;
                    tOrder.scripName = packet.scripName;
                    tOrder.referenceId = packet.referenceNumber;
                    tOrder.orderNumber = packet.orderNumber;
                    tOrder.isBuy = packet.buy;
                    tOrder.price = ((packet.price == 0.0F) ? StringDecoder.decode(12321) : String.valueOf(packet.price));
                    tOrder.quantity = String.valueOf(packet.quantity);
                    tOrder.disclosedQuantity = ((packet.disclosedQuantity == 0) ? StringDecoder.decode(5419) : String.valueOf(packet.disclosedQuantity));
                    tOrder.pendingQuantity = String.valueOf(packet.quantity);
                    tOrder.tradeNumber = packet.tradeNumber;
                    tOrder.triggerPrice = ((packet.stopLossRate == 0.0F) ? StringDecoder.decode(5419) : String.valueOf(packet.stopLossRate));
                    tOrder.validity = packet.validity;
                    tOrder.lastModified = packet.lastModified;
                    tOrder.segmentText = packet.segment;
                    if (StringDecoder.decode(-31668).equalsIgnoreCase(tOrder.segmentText)) {
                        tOrder.segmentText = StringDecoder.decode(5462);
                        SDataStore.filteredRows.add(tOrder.orderNumber);
                    } else {
                        tOrder.segmentText = StringDecoder.decode(98393);
                        SDataStore.sortedRows.add(tOrder.orderNumber);
                    }
                    tOrder.modifiable = true;
                    tOrder.cancellable = true;
                    SDataStore.volumeTable.put(packet.orderNumber, tOrder);
                    if (SDataStore.sortAscending) {
                        ClientDBCalls.updateOrder(packet.messageType, packet);
                    }
                    refreshPanels(1, selectedTab, packet.isCurrency, refreshTrades);
                    break;
                case 12074:
                    // Updates an existing volume order; as in 2074, pending is set back to the
                    // packet's quantity.
                    tOrder = (packetOutstandingOrder) SDataStore.volumeTable.get(packet.orderNumber);
                    if (tOrder != null) {
                        tOrder.price = ((packet.price == 0.0F) ? StringDecoder.decode(12321) : String.valueOf(packet.price));
                        tOrder.quantity = String.valueOf(packet.quantity);
                        tOrder.disclosedQuantity = ((packet.disclosedQuantity == 0) ? StringDecoder.decode(5419) : String.valueOf(packet.disclosedQuantity));
                        tOrder.pendingQuantity = String.valueOf(packet.quantity);
                        tOrder.tradeNumber = packet.tradeNumber;
                        tOrder.triggerPrice = ((packet.stopLossRate == 0.0F) ? StringDecoder.decode(5419) : String.valueOf(packet.stopLossRate));
                        tOrder.validity = packet.validity;
                        tOrder.lastModified = packet.lastModified;
                        tOrder.entryTime = packet.timestamp;
                        tOrder.segmentText = packet.segment;
                        if (StringDecoder.decode(-31668).equalsIgnoreCase(tOrder.segmentText)) {
                            tOrder.segmentText = StringDecoder.decode(5462);
                        } else {
                            tOrder.segmentText = StringDecoder.decode(98393);
                        }
                    }
                    if (SDataStore.sortAscending) {
                        ClientDBCalls.updateOrder(packet.messageType, packet);
                    }
                    refreshPanels(1, selectedTab, packet.isCurrency, refreshTrades);
                    break;
                case 12075:
                    // Removes the volume order and its row record and, with sortAscending set, its
                    // database order by reference number.
                    SDataStore.volumeTable.remove(packet.orderNumber);

                    if (StringDecoder.decode(-31668).equalsIgnoreCase(packet.segment)) {
                        SDataStore.filteredRows.remove(packet.orderNumber);
                    } else {
                        SDataStore.sortedRows.remove(packet.orderNumber);
                    }

                    if (SDataStore.sortAscending) {
                        ClientDBCalls.deleteOrder(packet.referenceNumber);
                    }

                    refreshPanels(1, selectedTab, packet.isCurrency, refreshTrades);
                    break;
                case 12124:
                    // Replaces the spread order with a confirmed one.
                    SDataStore.spreadTable.remove(packet.orderNumber);
                    tOrder = new packetOutstandingOrder();
                    tOrder.isConfirmed = true;
                    tOrder.referenceId = packet.referenceNumber;
                    tOrder.orderNumber = packet.orderNumber;
                    tOrder.entryTime = packet.timestamp;
                    tOrder.clientId = packet.clientId;
                    tOrder.tradeNumber = packet.tradeNumber;
                    tOrder.price = String.valueOf(packet.price);
                    // The side comes from spreadBuy instead of buy, and the symbol is used as the
                    // scrip name.
                    tOrder.isBuy = packet.spreadBuy;
                    tOrder.scripName = packet.symbol;
                    tOrder.quantity = String.valueOf(packet.quantity);
                    tOrder.pendingQuantity = String.valueOf(packet.quantity);
                    tOrder.tradeDate = packet.tradeDate;
                    tOrder.lastModified = packet.lastModified;
                    tOrder.modifiable = true;
                    tOrder.cancellable = true;
                    SDataStore.spreadTable.put(packet.orderNumber, tOrder);
                    refreshPanels(2, selectedTab, packet.isCurrency, refreshTrades);
                    break;
                case 12127:
                case 12133:
                case 12154:
                    // Three message types only update lastModified on an existing spread order and
                    // call no refresh, so the panel shows the change at its next reload.
                    tOrder = (packetOutstandingOrder) SDataStore.spreadTable.get(packet.orderNumber);
                    if (tOrder != null) {
                        tOrder.lastModified = packet.lastModified;
                    }
                    break;
                case 12130:
                    // Removes a spread order, as 10040 does.
                    SDataStore.spreadTable.remove(packet.orderNumber);
                    refreshPanels(2, selectedTab, packet.isCurrency, refreshTrades);
                    break;
                case 12136:
                    // Updates price, quantity, trade and time of an existing spread order, setting
                    // pending back to the new quantity.
                    tOrder = (packetOutstandingOrder) SDataStore.spreadTable.get(packet.orderNumber);
                    if (tOrder != null) {
                        tOrder.price = String.valueOf(packet.price);
                        tOrder.quantity = String.valueOf(packet.quantity);
                        tOrder.pendingQuantity = String.valueOf(packet.quantity);
                        tOrder.tradeNumber = packet.tradeNumber;
                        tOrder.entryTime = packet.timestamp;
                        tOrder.lastModified = packet.lastModified;
                    }
                    refreshPanels(2, selectedTab, packet.isCurrency, refreshTrades);
                    break;
                case 12170:
                    // Same removal as 10031, reached by another message type, with no database
                    // call.
                    SDataStore.volumeTable.remove(packet.orderNumber);
                    if (StringDecoder.decode(-31668).equalsIgnoreCase(packet.segment)) {
                        SDataStore.filteredRows.remove(packet.orderNumber);
                    } else {
                        SDataStore.sortedRows.remove(packet.orderNumber);
                    }
                    refreshPanels(1, selectedTab, packet.isCurrency, refreshTrades);
                    break;
                case 12212:
                    // Sets the volume order's trigger to the decode(5419) text; the database is
                    // updated when sortAscending is set.
                    tOrder = (packetOutstandingOrder) SDataStore.volumeTable.get(packet.orderNumber);
                    if (tOrder != null) {
                        tOrder.entryTime = packet.timestamp;
                        tOrder.lastModified = packet.lastModified;
                        tOrder.triggerPrice = StringDecoder.decode(5419);
                    }
                    if (SDataStore.sortAscending) {
                        ClientDBCalls.updateOrder(packet.messageType, packet);
                    }
                    refreshPanels(1, selectedTab, packet.isCurrency, refreshTrades);
                    break;
                case 12222:
                    // A fill is applied to a volume order first; spreadTable is tried only when
                    // the order number is absent from volumeTable.
                    tOrder = (packetOutstandingOrder) SDataStore.volumeTable.get(packet.orderNumber);
                    if (tOrder != null) {
                        // Pending is reduced by this fill from its stored text. "100" with
                        // quantity 30 gives (int) 100.0 - 30 = 70, stored as "70". Text that does
                        // not parse as a number throws and ends the case.
                        tOrder.pendingQuantity = String.valueOf((int) Float.parseFloat(tOrder.pendingQuantity) - packet.quantity);
                        tOrder.tradeNumber = packet.tradeNumber;
                        tOrder.entryTime = packet.timestamp;
                        tOrder.lastModified = packet.lastModified;
                        // When the pending text equals the decode(30) string, the order leaves
                        // volumeTable and its row record.
                        if ((tOrder.pendingQuantity.equals(StringDecoder.decode(30)))) {
                            SDataStore.volumeTable.remove(packet.orderNumber);
                            if (StringDecoder.decode(-31668).equalsIgnoreCase(packet.segment)) {
                                SDataStore.filteredRows.remove(packet.orderNumber);
                            } else {
                                SDataStore.sortedRows.remove(packet.orderNumber);
                            }
                        }
                        // Panel 1 is refreshed only when the fill found a volume order.
                        refreshPanels(1, selectedTab, packet.isCurrency, refreshTrades);
                    } else {
                        // Spread fallback: the fill is applied only when the order exists and its
                        // reference number plus trade number pair is not yet in seenKeys.
                        tOrder = (packetOutstandingOrder) SDataStore.spreadTable.get(packet.orderNumber);
                        // the same trade is applied to a spread order only once
                        if ((tOrder != null) && (!seenKeys.contains(packet.referenceNumber + StringDecoder.decode(4400) + packet.tradeNumber))) {
                            // The pair is recorded before pending is updated, so it stays recorded
                            // even if the parse below throws.
                            seenKeys.add(packet.referenceNumber + StringDecoder.decode(4400) + packet.tradeNumber);
                            // Same pending arithmetic as the volume path; when the result equals
                            // the decode(30) text, the spread order is removed.
                            tOrder.pendingQuantity = String.valueOf((int) Float.parseFloat(tOrder.pendingQuantity) - packet.quantity);
                            tOrder.tradeNumber = packet.tradeNumber;
                            tOrder.entryTime = packet.timestamp;
                            tOrder.lastModified = packet.lastModified;
                            if ((tOrder.pendingQuantity.equals(StringDecoder.decode(30)))) {
                                SDataStore.spreadTable.remove(packet.orderNumber);
                            }
                            refreshPanels(2, selectedTab, packet.isCurrency, refreshTrades);
                        }
                    }

                    // With sortAscending set, the database insert and delete run even when neither
                    // table held the order or the spread fill was a repeat.
                    if (SDataStore.sortAscending) {
                        ClientDBCalls.insertTrade(packet.messageType, packet);
                        ClientDBCalls.deleteOrder(packet.referenceNumber);
                    }
                    break;
                case 42012:
                    // Dividend orders, refreshed through panel 3. Updates time, price and
                    // last-modified of an existing entry and keeps the raw segment as its
                    // segmentText.
                    tOrder = (packetOutstandingOrder) SDataStore.dividendTable.get(packet.orderNumber);
                    if (tOrder != null) {
                        tOrder.entryTime = packet.timestamp;
                        tOrder.segmentText = packet.segment;
                        tOrder.price = ((packet.price == 0.0F) ? StringDecoder.decode(12321) : String.valueOf(packet.price));
                        tOrder.lastModified = packet.lastModified;
                    }
                    refreshPanels(3, selectedTab, packet.isCurrency, refreshTrades);
                    break;
                case 42073:
                    // Replaces the dividend order with a confirmed, modifiable one; no database
                    // calls are made for dividend orders.
                    SDataStore.dividendTable.remove(packet.orderNumber);
                    tOrder = new packetOutstandingOrder();
                    tOrder.clientId = packet.clientId;
                    tOrder.entryTime = packet.timestamp;
                    tOrder.isConfirmed = true;
                    tOrder.scripName = packet.scripName;
                    tOrder.segmentText = packet.segment;
                    tOrder.referenceId = packet.referenceNumber;
                    tOrder.orderNumber = packet.orderNumber;
                    tOrder.isBuy = packet.buy;
                    tOrder.price = ((packet.price == 0.0F) ? StringDecoder.decode(12321) : String.valueOf(packet.price));
                    tOrder.quantity = String.valueOf(packet.quantity);
                    tOrder.disclosedQuantity = ((packet.disclosedQuantity == 0) ? StringDecoder.decode(5419) : String.valueOf(packet.disclosedQuantity));
                    tOrder.pendingQuantity = String.valueOf(packet.quantity);
                    tOrder.tradeNumber = packet.tradeNumber;
                    tOrder.triggerPrice = ((packet.stopLossRate == 0.0F) ? StringDecoder.decode(5419) : String.valueOf(packet.stopLossRate));
                    tOrder.validity = packet.validity;
                    tOrder.lastModified = packet.lastModified;
                    tOrder.modifiable = true;
                    tOrder.cancellable = true;
                    SDataStore.dividendTable.put(packet.orderNumber, tOrder);
                    refreshPanels(3, selectedTab, packet.isCurrency, refreshTrades);
                    break;
                case 42074:
                    // Updates an existing dividend order, setting pending back to the new
                    // quantity.
                    tOrder = (packetOutstandingOrder) SDataStore.dividendTable.get(packet.orderNumber);
                    if (tOrder != null) {
                        tOrder.price = ((packet.price == 0.0F) ? StringDecoder.decode(12321) : String.valueOf(packet.price));
                        tOrder.quantity = String.valueOf(packet.quantity);
                        tOrder.disclosedQuantity = ((packet.disclosedQuantity == 0) ? StringDecoder.decode(5419) : String.valueOf(packet.disclosedQuantity));
                        tOrder.pendingQuantity = String.valueOf(packet.quantity);
                        tOrder.tradeNumber = packet.tradeNumber;
                        tOrder.triggerPrice = ((packet.stopLossRate == 0.0F) ? StringDecoder.decode(5419) : String.valueOf(packet.stopLossRate));
                        tOrder.validity = packet.validity;
                        tOrder.entryTime = packet.timestamp;
                        tOrder.segmentText = packet.segment;
                        tOrder.lastModified = packet.lastModified;
                    }
                    refreshPanels(3, selectedTab, packet.isCurrency, refreshTrades);
                    break;
                case 42075:
                    // Two message types remove a dividend order the same way.
                    SDataStore.dividendTable.remove(packet.orderNumber);
                    refreshPanels(3, selectedTab, packet.isCurrency, refreshTrades);
                    break;
                case 42170:
                    SDataStore.dividendTable.remove(packet.orderNumber);
                    refreshPanels(3, selectedTab, packet.isCurrency, refreshTrades);
                    break;
                case 42212:
                    // Sets the trigger on an existing dividend order to the decode(5419) text.
                    tOrder = (packetOutstandingOrder) SDataStore.dividendTable.get(packet.orderNumber);
                    if (tOrder != null) {
                        tOrder.entryTime = packet.timestamp;
                        tOrder.segmentText = packet.segment;
                        tOrder.triggerPrice = StringDecoder.decode(5419);
                        tOrder.lastModified = packet.lastModified;
                    }
                    refreshPanels(3, selectedTab, packet.isCurrency, refreshTrades);
                    break;
                case 42222:
                    // Fill on a dividend order, with the same pending arithmetic as the volume
                    // path and no seenKeys check; when the result equals the decode(30) text, the
                    // order is removed.
                    tOrder = (packetOutstandingOrder) SDataStore.dividendTable.get(packet.orderNumber);
                    if (tOrder != null) {
                        tOrder.pendingQuantity = String.valueOf((int) Float.parseFloat(tOrder.pendingQuantity) - packet.quantity);
                        tOrder.tradeNumber = packet.tradeNumber;
                        tOrder.entryTime = packet.timestamp;
                        tOrder.segmentText = packet.segment;
                        tOrder.lastModified = packet.lastModified;
                        if ((tOrder.pendingQuantity.equals(StringDecoder.decode(30)))) {
                            SDataStore.dividendTable.remove(packet.orderNumber);
                        }
                    }
                    refreshPanels(3, selectedTab, packet.isCurrency, refreshTrades);
                    break;
            }
        } catch (Exception e) {
            // The packet is logged through string concatenation, which uses its toString, before
            // the exception and its stack trace.
            SDataStore.logger.info(StringDecoder.decode(148750) + packetBase);
            SDataStore.logger.error(StringDecoder.decode(4404), e);
        }
    }

    /**
     * Redraws one panel family: 0 for outstanding orders, 1 for volume, 2 for spread, 3 for
     * dividend. Each branch needs its panel to exist and hasOutstandingData to be true, otherwise
     * nothing happens. It runs on the caller's thread.
     */
    private static void refreshPanels(int whichPanel, String currentTab, boolean refreshCurr, boolean hasOutstandingData) {
        switch (whichPanel) {
            case 0:
                // The currency outstanding panel is used only for a currency packet while mode2 is
                // zero. With mode2 non-zero, or for a non-currency packet, the general outstanding
                // panel is reloaded.
                if (refreshCurr) {
                    {
                        if (SDataStore.mode2 == 0) {
                            if (SDataStore.mainFrame.currencyOutstandingPanel != null) {
                                if (hasOutstandingData) {
                                    SDataStore.mainFrame.currencyOutstandingPanel.reload();
                                    SDataStore.mainFrame.currencyOutstandingPanel.showClient(currentTab);
                                }
                            }
                        } else {
                            if (SDataStore.mainFrame.outstandingPanel != null) {
                                if (hasOutstandingData) {
                                    SDataStore.mainFrame.outstandingPanel.reload();
                                    SDataStore.mainFrame.outstandingPanel.showClient(currentTab);
                                }
                            }
                        }

                    }
                } else {
                    if (SDataStore.mainFrame.outstandingPanel != null) {
                        if (hasOutstandingData) {
                            SDataStore.mainFrame.outstandingPanel.reload();
                            SDataStore.mainFrame.outstandingPanel.showClient(currentTab);
                        }
                    }
                }
                break;
            case 1:
                if (SDataStore.mainFrame.volumeOrdersPanel != null) {
                    if (hasOutstandingData) {
                        SDataStore.mainFrame.volumeOrdersPanel.reload();
                        SDataStore.mainFrame.volumeOrdersPanel.showClient(currentTab);
                    }
                }
                break;
            case 2:
                if (SDataStore.mainFrame.spreadOrdersPanel != null) {
                    if (hasOutstandingData) {
                        SDataStore.mainFrame.spreadOrdersPanel.reload();
                        SDataStore.mainFrame.spreadOrdersPanel.showClient(currentTab);
                    }
                }
                break;

            case 3:
                // The dividend panel is redrawn with refreshRows and selectClient instead of
                // reload and showClient.
                if (SDataStore.mainFrame.dividendOrdersPanel != null) {
                    if (hasOutstandingData) {
                        SDataStore.mainFrame.dividendOrdersPanel.refreshRows();
                        SDataStore.mainFrame.dividendOrdersPanel.selectClient(currentTab);
                    }
                }
                break;
        }
    }
}
