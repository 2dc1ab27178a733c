/*
 * Shows the constituents of a chosen index as a grid of cells colored by percent change, inside an
 * internal frame. The constructor fetches a configuration reply from the server, splits off a
 * refresh interval for HeatMapThread, parses the rest into ordered threshold-to-color pairs in
 * valueMap, and collects selectable names from SDataStore.indexData. Each load goes through
 * buildCellMap, which sends one request, then through parseCellMap and sortByChange, and stores
 * the result in the shared cellMap field. A new TestPane then lays out one CellPane per key, and
 * each CellPane reads cellMap and calls colorFor while it is built, so cellMap must be set first.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.MatteBorder;

/**
 * The HeatMapReport class shows a heat map of the constituents of a selected
 * index, coloring each cell by its change value. The class extends the
 * PibInternalFrame class and implements the KeyListener interface.
 */

public class HeatMapReport extends PibInternalFrame implements KeyListener {
    /**
     * Holds primaryNames, then secondaryNames, then one extra item when SDataStore.mode2 is 0; the
     * selected item decides which branch refreshContent takes.
     */
    JComboBox comboBox;
    private Container contentPane;
    /**
     * Name prefixes of indexData keys ending in one suffix whose entries have constituents;
     * secondaryNames takes every other key with constituents, and a name met under several keys is
     * added once per key.
     */
    private ArrayList primaryNames = new ArrayList();
    private ArrayList secondaryNames = new ArrayList();
    /**
     * Replaced in the constructor by the server reply, then cut down to its second token, which
     * parseConfig reads.
     */
    private String config = StringDecoder.decode(-3047);
    /**
     * Threshold string to color text, kept in configuration order by the LinkedHashMap from
     * parseConfig; colorFromList depends on that order to pick a color.
     */
    private HashMap valueMap;
    /**
     * Key is symbol, separator, typeCode; value is its packetMktWatch, iterated from highest to
     * lowest percentChange. It is set to null when parsing fails, and CellPane reads it while it
     * is built.
     */
    private HashMap cellMap;
    private JLabel[] legendLabels;
    /**
     * Each CellPane overwrites this field, so after a grid is built it holds only the last cell's
     * label.
     */
    private JLabel summaryLabel;
    private JButton refreshButton;
    private JScrollPane scrollPane;
    /**
     * Divisor for the four price fields read in parseCellMap, for example a raw "2500" becomes
     * 25.0; percentChange is not divided.
     */
    private int scale = 100;
    private String refreshInterval;
    /**
     * Reused by the constructor and then overwritten by parseConfig for each pair.
     */
    private StringTokenizer configTokens;
    private JLabel statusLabel = new JLabel();
    HeatMapThread refreshThread;

    /**
     * The class constructor will create the heat map GUI interface with
     * specified settings and load data from the server to display
     */
    public HeatMapReport() {
        super(StringDecoder.decode(-12898), true, true, true, true, -1);
        statusLabel.setText("");
        // The reply is fetched synchronously before any layout; its first token becomes the
        // refresh interval and its second becomes the threshold list.
        config = conInteractive.sendCommand(StringDecoder.decode(-2936));
        configTokens = new StringTokenizer(config, StringDecoder.decode(11472));
        // With no tokens, refreshInterval stays null and HeatMapThread logs the parse failure and
        // keeps its 60-second default; with exactly one token the second nextToken throws out of
        // the constructor.
        if (configTokens.hasMoreTokens()) {
            refreshInterval = configTokens.nextToken();
            config = configTokens.nextToken();
        }

        // Must follow the split above, because parseConfig reads the config field, and must come
        // before the legend loop, which sizes its array from valueMap.
        valueMap = parseConfig();
        // Fills the name lists that the combo box items are built from below.
        loadSymbols();
        // The thread is started before the window is built; its periodic refreshes go through
        // SDataStore.parentFrame.hintKeyE rather than through this reference.
        refreshThread = new HeatMapThread(refreshInterval);
        refreshThread.start();
        ArrayList symbolList = new ArrayList();
        symbolList.addAll(primaryNames);
        symbolList.addAll(secondaryNames);

        // Added last, so it can only be selected explicitly, and refreshContent handles it in its
        // third branch.
        if (SDataStore.mode2 == 0) {
            symbolList.add(StringDecoder.decode(-2929));
        }

        comboBox = new JComboBox(symbolList.toArray());
        // Called before the action listener is attached, so no refresh fires here; the list must
        // hold at least one item or this call throws.
        comboBox.setSelectedIndex(0);
        comboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                refreshContent();
            }
        });

        // Lets Escape in the combo box or the refresh button close the frame through keyPressed.
        comboBox.addKeyListener(this);
        refreshButton = new JButton(StringDecoder.decode(12061));
        refreshButton.addKeyListener(this);
        JPanel topPanel = new JPanel();
        topPanel.add(new JLabel(StringDecoder.decode(-2916)));
        topPanel.add(comboBox);
        topPanel.add(refreshButton);
        JPanel bottomPanel = new JPanel(new GridLayout(2, 1));
        JPanel legendPanel = new JPanel();
        legendLabels = new JLabel[valueMap.size()];
        int lblCounter = 0;

        // One legend label per configured threshold, in configuration order, so the legend reads
        // in the same order as the config string.
        for (Iterator i = valueMap.entrySet().iterator(); i.hasNext();) {
            Map.Entry aRow = (Map.Entry) i.next();
            // Every key must parse as a float or the constructor throws NumberFormatException.
            float threshold = Float.parseFloat((String) aRow.getKey());

            // The label prefix depends on the sign of the threshold, and the number is truncated
            // toward zero, so 2.5 shows as 2 and -1.5 shows as -1.
            if (threshold > 0) {
                legendLabels[lblCounter] =
                    new JLabel(StringDecoder.decode(-2900) + (int) threshold
                        + StringDecoder.decode(-2896));
            } else if (threshold == 0) {
                legendLabels[lblCounter] =
                    new JLabel(StringDecoder.decode(2557) + (int) threshold
                        + StringDecoder.decode(-2896));
            } else {
                legendLabels[lblCounter] =
                    new JLabel(StringDecoder.decode(-2893) + (int) threshold
                        + StringDecoder.decode(-2896));
            }

            legendLabels[lblCounter].setOpaque(true);
            // The color text is appended to a fixed prefix and decoded by Color.decode, so each
            // configured value must form a valid number with that prefix.
            legendLabels[lblCounter].setBackground(Color.decode(StringDecoder.decode(4907)
                    + aRow.getValue()));
            legendPanel.add(legendLabels[lblCounter]);
            lblCounter++;
        }

        contentPane = getContentPane();

        // Repeats the first two branches of refreshContent for the initial selection; when the
        // first item is the extra item, cellMap stays null and no grid appears until a refresh.
        try {
            packetAllIndexData rcv = null;
            String selectedItem = (String) comboBox.getSelectedItem();

            // The indexData key is rebuilt from the name plus a suffix chosen by which list holds
            // it.
            if (primaryNames.contains(selectedItem)) {
                rcv = (packetAllIndexData) SDataStore.indexData.get(selectedItem
                        + StringDecoder.decode(4855));
            } else if (secondaryNames.contains(selectedItem)) {
                rcv = (packetAllIndexData) SDataStore.indexData.get(selectedItem
                        + StringDecoder.decode(4860));
            }

            if (rcv != null) {
                // The exchange string passed on also depends on which list the selection came
                // from.
                cellMap = buildCellMap(rcv.constituents, primaryNames.contains(selectedItem)
                        ? StringDecoder.decode(4851) : StringDecoder.decode(4909));
            }
        } catch (Exception e) {
            SDataStore.logger.logError(StringDecoder.decode(4404), e);
        }

        contentPane.setLayout(new BorderLayout());
        contentPane.add(topPanel, StringDecoder.decode(9517));

        // scrollPane stays null here when there is no data; refreshContent checks for that before
        // removing it.
        if (cellMap != null) {
            scrollPane = new JScrollPane(new TestPane(cellMap.keySet()));
            contentPane.add(scrollPane, StringDecoder.decode(9523));
        }

        bottomPanel.add(legendPanel);
        bottomPanel.add(statusLabel);
        contentPane.add(bottomPanel, StringDecoder.decode(5028));

        // Checking the source keeps this listener tied to the button alone.
        refreshButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (((JComponent) e.getSource()) == refreshButton) {
                    refreshContent();
                }
            }
        });
    }

    /**
     * The method will fill the primary and secondary name lists from the
     * index data entries that have constituents, to populate the combo box
     */
    private void loadSymbols() {
        // Copies the keys so the loop walks a fixed snapshot while it reads values from the live
        // map.
        Vector indexKeys = new Vector(SDataStore.indexData.keySet());
        String keyData;
        String subID;
        packetAllIndexData rcv;

        for (int i = 0; i < indexKeys.size(); i++) {
            keyData = (String) indexKeys.elementAt(i);

            // Null keys are skipped, and when all three SDataStore flags are false every key is
            // skipped, leaving both lists empty.
            if ((keyData == null)
                || ((SDataStore.autoRefresh2 == false)
                    && (SDataStore.hideGrid == false) && (SDataStore.hasPendingOrders == false))) {
                continue;
            }

            // Keys with this suffix feed primaryNames; all other keys, including those with a
            // different suffix, feed secondaryNames.
            if (keyData.endsWith(StringDecoder.decode(4851))) {
                rcv = (packetAllIndexData) SDataStore.indexData.get(keyData);

                if (rcv.constituents.size() > 0) {
                    // The name is the key text before the first separator, so the key must contain
                    // the separator or substring throws with index -1.
                    subID = keyData.substring(0, keyData.indexOf(StringDecoder.decode(4400)));
                    primaryNames.add(subID);
                    rcv = null;
                }

                rcv = null;
            } else {
                rcv = (packetAllIndexData) SDataStore.indexData.get(keyData);

                if ((rcv != null) && (rcv.constituents.size() > 0)) {
                    subID = keyData.substring(0, keyData.indexOf(StringDecoder.decode(4400)));
                    secondaryNames.add(subID);
                    rcv = null;
                }

                rcv = null;
            }
        }

        rcv = null;
    }

    /**
     * The method will parse the heat map configuration string into a map of
     * thresholds and colors using the StringTokenizer class
     *
     * @return HashMap the hash map with the parameters being parsed
     */
    private HashMap parseConfig() {
        // A LinkedHashMap keeps pairs in configuration order; a repeated threshold keeps its first
        // position but takes the later color.
        HashMap map = new LinkedHashMap();
        // The outer delimiter splits the string into pairs and the inner one splits each pair into
        // threshold and color; a pair with a threshold but no color makes the second nextToken
        // throw.
        StringTokenizer oneSetToken = new StringTokenizer(config,
                StringDecoder.decode(4402));

        while (oneSetToken.hasMoreTokens()) {
            configTokens = new StringTokenizer(oneSetToken.nextToken(),
                    StringDecoder.decode(4400));

            if (configTokens.hasMoreTokens()) {
                map.put(configTokens.nextToken(), configTokens.nextToken());
            }
        }

        return map;
    }

    /**
     * The method will apply the configured thresholds to pick a color for
     * the value; negative values are checked against the thresholds in
     * reverse order
     *
     * @param value the threshold value to be displayed
     *
     * @return Color the particular color being used for displaying the
     *         particular threshold value passed to this function
     */
    private Color colorFor(float value) {
        // Builds a fresh list on each call. Non-negative values scan in configuration order and
        // negative values scan from the end. With thresholds listed as 10, 5, 0, -5, -10, a value
        // of 7 skips 10 and matches 5. A value of -7 scans -10 (no match), then -5 (match). A
        // value of 0 reaches the 0 entry and gets white.
        final Set set = valueMap.entrySet();
        List list = new ArrayList(set);

        if (value >= 0) {
            return colorFromList(value, list);
        } else {
            Collections.reverse(list);

            return colorFromList(value, list);
        }
    }

    /**
     * The method will display the color from the array list based on whether
     * the threshold is greater or less than a certain value
     *
     * @param value the threshold value to be checked
     * @param list the arraylist that contains the values to be compared
     *
     * @return Color return the color that has been found stored from the
     *         array list
     */
    private Color colorFromList(float value, List list) {
        for (Iterator i = list.iterator(); i.hasNext();) {
            Map.Entry aRow = (Map.Entry) i.next();
            float threshold = Float.parseFloat((String) aRow.getKey());

            // The zero entry ends the scan, which keeps a small positive value from matching a
            // negative threshold later in the list; without a zero entry the scan runs through the
            // whole list.
            if (threshold == 0) {
                break;
            }

            // The comparison is strict, so a value equal to a threshold falls through to the next
            // entry; 5.0 against threshold 5 matches only a lower positive threshold, or gets
            // white.
            if ((value >= 0) && (value > threshold)) {
                return Color.decode(StringDecoder.decode(4907) + aRow.getValue());
            } else if ((value < 0) && (threshold < 0) && (value < threshold)) {
                return Color.decode(StringDecoder.decode(4907) + aRow.getValue());
            }
        }

        // Returned when no entry matched before the end of the list or the zero entry.
        return Color.WHITE;
    }

    /**
     * The method will iterate through the symbol list and build the packet
     * data to be displayed in the heat map (i.e., symbol, exchange, etc.)
     *
     * @param symbolList the list to be iterated over
     * @param exchange the exchange where the symbol is listed
     *
     * @return HashMap the HashMap with the packet data for the specified
     *         exchange, symbol
     */
    private HashMap buildCellMap(Vector symbolList, String exchange) {
        // Builds one request listing each symbol followed by the exchange, using two separators;
        // an empty list sends only the command prefix.
        StringBuffer sbSymbols = new StringBuffer();

        for (int i = 0; i < symbolList.size(); i++) {
            sbSymbols.append(symbolList.elementAt(i))
                     .append(StringDecoder.decode(4402)).append(exchange)
                     .append(StringDecoder.decode(4400));
        }

        String symbols = sbSymbols.toString();
        symbols = StringDecoder.decode(-2375) + symbols;

        // Blocks the calling thread, which is the event thread for refreshes started from the UI
        // or by HeatMapThread.
        String rcv = conInteractive.sendCommand(symbols);

        HashMap cellMap = parseCellMap(rcv);

        return cellMap;
    }

    /**
     * The method will use the StringTokenizer class to extract the values
     * of each symbol, store them in a packetMktWatch object and then store
     * that into the HashMap of symbol and exchange. This code also contains
     * the error handling of the bad packet data received.
     *
     * @param in the buffer containing the packet data to be extracted
     *
     * @return HashMap the HashMap with the appropriate symbols sorted in
     *         descending order using the sortByChange method, or null on
     *         error
     */
    private HashMap parseCellMap(String in) {
        HashMap cellMap = new HashMap();
        HashMap sortedMap = null;
        StringTokenizer tokens = null;
        StringTokenizer macroPerform = null;
        String indexData = null;

        try {
            // Because the reply starts with the marker, indexOf returns 0 and the dialog shows the
            // text from index 2 on; returning null leaves refreshContent to re-add the old grid.
            if (in.startsWith(StringDecoder.decode(7322))) {
                String err = in.substring(in.indexOf(StringDecoder.decode(7322))
                        + 2);
                JOptionPane.showMessageDialog(SDataStore.parentFrame, err,
                    StringDecoder.decode(7325),
                    JOptionPane.ERROR_MESSAGE);

                return null;
            }

            // Records come before a second marker, and the text from two characters after it is
            // split at its first separator into the two status values. A missing marker or
            // separator makes substring throw, so the method returns null.
            indexData = in.substring(0,
                    in.indexOf(StringDecoder.decode(20559)));

            String js = in.substring(in.indexOf(StringDecoder.decode(20559)) + 2);
            int lc = js.indexOf(StringDecoder.decode(2557));
            String j = js.substring(0, lc);
            String s = js.substring(lc + 1);
            statusLabel.setText(StringDecoder.decode(-8199) + j
                + StringDecoder.decode(-8166) + s + StringDecoder.decode(2349));

            tokens = new StringTokenizer(indexData, StringDecoder.decode(4402));

            // Each record holds symbol, typeCode, last, high, low, close and percentChange in that
            // order; a record with fewer fields throws and discards the whole reply, and a
            // repeated symbol and typeCode keeps the last record.
            while (tokens.hasMoreTokens()) {
                packetMktWatch mkt = new packetMktWatch();
                macroPerform = new StringTokenizer(tokens.nextToken(),
                        StringDecoder.decode(4400));

                if (macroPerform.hasMoreTokens()) {
                    mkt.symbol = macroPerform.nextToken();
                    mkt.typeCode = macroPerform.nextToken();
                    mkt.lastPrice = Float.parseFloat(macroPerform.nextToken())
                        / scale;
                    mkt.highPrice = Float.parseFloat(macroPerform.nextToken())
                        / scale;
                    mkt.lowPrice = Float.parseFloat(macroPerform.nextToken())
                        / scale;
                    mkt.closePrice = Float.parseFloat(macroPerform.nextToken())
                        / scale;
                    mkt.percentChange = Float.parseFloat(macroPerform.nextToken());

                    cellMap.put(mkt.symbol + StringDecoder.decode(4400) + mkt.typeCode, mkt);
                }
            }

            // Reached only when every record parsed, so the caller gets either a complete sorted
            // map or null, never a partial one.
            sortedMap = sortByChange(cellMap);
        } catch (Exception e) {
            SDataStore.logger.logError(StringDecoder.decode(4404), e);
        }

        return sortedMap;
    }

    /**
     * The method will sort the symbols stored in the HashMap in descending
     * order of their change value
     *
     * @param in the HashMap to be sorted
     *
     * @return HashMap the sorted HashMap
     */
    private HashMap sortByChange(Map in) {
        // A LinkedList of entries is sorted and then copied into a LinkedHashMap, so keySet
        // iteration follows the sort order that TestPane lays out.
        List list = new LinkedList(in.entrySet());

        Collections.sort(list,
            new Comparator() {
                public int compare(Object o1, Object o2) {
                    packetMktWatch md1 = (packetMktWatch) ((Map.Entry) o1).getValue();
                    packetMktWatch md2 = (packetMktWatch) ((Map.Entry) o2).getValue();

                    // Comparing md2 to md1 gives descending order, so 3.2, -1.0 and 0.5 become
                    // 3.2, 0.5, -1.0; Float.compareTo places NaN first and 0.0 before -0.0, and
                    // ties keep the HashMap's iteration order.
                    return (new Float(md2.percentChange)).compareTo(new Float(md1.percentChange));
                }
            });

        final HashMap out = new LinkedHashMap();

        for (Iterator i = list.iterator(); i.hasNext();) {
            Map.Entry e = (Map.Entry) i.next();
            out.put(e.getKey(), e.getValue());
        }

        return out;
    }

    /**
     * The method will refresh the data that is displayed in the heat map
     * for the item selected in the combo box
     */
    protected void refreshContent() {
        // Runs on the event thread, started by the combo box, the refresh button, or HeatMapThread
        // through invokeLater.
        String selectedItem = (String) comboBox.getSelectedItem();
        packetAllIndexData rcv = null;

        // The current grid is removed first; when the new load returns null, scrollPane still
        // refers to the old pane, and the end of the method adds it back.
        if (scrollPane != null) {
            contentPane.remove(scrollPane);
        }

        if (primaryNames.contains(selectedItem)) {
            rcv = (packetAllIndexData) SDataStore.indexData.get(selectedItem
                    + StringDecoder.decode(4855));

            // The exchange string here matches the one the constructor uses for primary names.
            cellMap = buildCellMap(rcv.constituents, StringDecoder.decode(4851));

            if (cellMap != null) {
                scrollPane = new JScrollPane(new TestPane(cellMap.keySet()));
            }
        } else if (secondaryNames.contains(selectedItem)) {
            rcv = (packetAllIndexData) SDataStore.indexData.get(selectedItem
                    + StringDecoder.decode(4860));

            if (rcv != null) {
                cellMap = buildCellMap(rcv.constituents, StringDecoder.decode(4909));

                if (cellMap != null) {
                    scrollPane = new JScrollPane(new TestPane(cellMap.keySet()));
                }
            }
        } else if (StringDecoder.decode(-2929).equalsIgnoreCase(selectedItem)) {
            Vector symbolList;
            String s1;
            String s2;

            symbolList = new Vector();
            s1 = null;
            s2 = null;

            // Loads the portfolio when netPortfolio is empty so the portfolio view has symbols to
            // show.
            if (SDataStore.netPortfolio.size() == 0) {
                SDataStore.parentFrame.loadPortfolio();
            }

            // Collects each distinct portfolio symbol that has symbolData under either suffix, and
            // requests all of them with the primary exchange string.
            for (Enumeration e = SDataStore.netPortfolio.keys(); e.hasMoreElements();) {
                String key = (String) e.nextElement();
                s1 = ((packetNetPortfolio) SDataStore.netPortfolio.get(key)).symbol;

                if (symbolList.contains(s1) == false) {
                    if (SDataStore.symbolData.containsKey(s1
                                + StringDecoder.decode(4855))
                            || SDataStore.symbolData.containsKey(s1
                                + StringDecoder.decode(4860))) {
                        symbolList.add(s1);
                    }
                }
            }

            s1 = null;
            cellMap = buildCellMap(symbolList, StringDecoder.decode(4851));

            if (cellMap != null) {
                scrollPane = new JScrollPane(new TestPane(cellMap.keySet()));
            }
        }

        // Adding to the same layout position and then validating lays out the new grid in place of
        // the removed one.
        if (scrollPane != null) {
            contentPane.add(scrollPane, StringDecoder.decode(9523));
            contentPane.repaint();
            contentPane.validate();
        }
    }

    /**
     * When symbolData knows this symbol and exchange, order entry opens with them filled in and a
     * side-dependent value chosen by comparing buySell with the buy constant; otherwise only
     * buySell is passed, with the same fixed value in the symbol and exchange positions.
     */
    private void sendOrder(String sym, String exch, String buySell) {
        if (SDataStore.symbolData.containsKey(sym + StringDecoder.decode(4400)
                    + exch)) {
            SDataStore.parentFrame.openOrderEntry(buySell, sym, StringDecoder.decode(4907),
                StringDecoder.decode(4907), StringDecoder.decode(4907),
                StringDecoder.decode(4907),
                StringDecoder.decode(4894).equals(buySell)
                    ? StringDecoder.decode(34) : StringDecoder.decode(32),
                StringDecoder.decode(4907), StringDecoder.decode(4907),
                StringDecoder.decode(4907), StringDecoder.decode(4907),
                StringDecoder.decode(4907), exch, StringDecoder.decode(4907),
                StringDecoder.decode(4907), StringDecoder.decode(6931));
        } else {
            SDataStore.parentFrame.openOrderEntry(buySell, StringDecoder.decode(4907),
                StringDecoder.decode(4907), StringDecoder.decode(4907),
                StringDecoder.decode(4907), StringDecoder.decode(4907),
                StringDecoder.decode(34), StringDecoder.decode(4907),
                StringDecoder.decode(4907), StringDecoder.decode(4907),
                StringDecoder.decode(4907), StringDecoder.decode(4907),
                StringDecoder.decode(4907), StringDecoder.decode(4907),
                StringDecoder.decode(4907), StringDecoder.decode(6931));
        }
    }

    /**
     * Places cells five to a row in keySet order. With 12 keys, ROWS is 2 and remains is 2, so 10
     * cells fill rows 0 and 1 and 2 cells go on row 3. With fewer than 5 keys only the remainder
     * loop runs, and with no keys the inner panel is never added, so the pane is empty.
     */
    public class TestPane extends JPanel {
        public TestPane(Set symbolSet) {
            JPanel panel = new JPanel();
            setLayout(new BorderLayout());
            panel.setLayout(new GridBagLayout());
            int COLS = 5;
            int ROWS = symbolSet.size() / COLS, remains = (symbolSet.size() % COLS);

            GridBagConstraints gbc = new GridBagConstraints();
            Iterator iterator = symbolSet.iterator();

            for (int row = 0; row < ROWS; row++) {
                for (int col = 0; col < COLS; col++) {
                    CellPane cellPane = null;
                    gbc.gridx = col;
                    gbc.gridy = row;

                    String name = StringDecoder.decode(2557);

                    if (iterator.hasNext()) {
                        name = (String) iterator.next();
                    } else {
                        break;
                    }

                    cellPane = new CellPane(name);

                    MatteBorder topLeftBottomRight = null;

                    // Full-row cells get top and left borders; only the last full row (row > ROWS
                    // - 2) adds a bottom border, and only column 4 adds a right border, so
                    // adjacent cells share single lines.
                    if (col < 4) {
                        topLeftBottomRight = new MatteBorder(1, 1, (row > (ROWS - 2))
                                ? 1 : 0, 0, Color.GRAY);
                    } else {
                        topLeftBottomRight = new MatteBorder(1, 1, (row > (ROWS - 2))
                                ? 1 : 0, 1, Color.GRAY);
                    }

                    cellPane.setBorder(topLeftBottomRight);

                    panel.add(cellPane, gbc);
                    add(panel, StringDecoder.decode(9517));
                    cellPane = null;
                }
            }

            if (remains > 0) {
                int col = 0;

                // Runs exactly remains times; ii only counts, and col supplies the x position.
                for (int ii = COLS; ii < COLS + remains; ii++) {
                    gbc.gridx = col++;
                    // Row ROWS is left empty; GridBagLayout gives empty rows no height, so the
                    // remainder row sits directly under the full rows.
                    gbc.gridy = ROWS + 1;

                    String name = StringDecoder.decode(2557);

                    if (iterator.hasNext()) {
                        name = (String) iterator.next();
                    }

                    CellPane cellPane = new CellPane(name);
                    MatteBorder topLeftBottomRight = null;

                    // col has already been incremented, so only the last remainder cell has col
                    // equal to remains and gets the right border; with 2 leftovers the values are
                    // 1 and then 2.
                    if (col < remains) {
                        topLeftBottomRight = new MatteBorder(0, 1, 1, 0, Color.GRAY);
                    } else {
                        topLeftBottomRight = new MatteBorder(0, 1, 1, 1, Color.GRAY);
                    }

                    cellPane.setBorder(topLeftBottomRight);
                    panel.add(cellPane, gbc);
                    add(panel, StringDecoder.decode(9517));
                    cellPane = null;
                }
            }
        }
    }

    /**
     * Each cell looks up its own market data by key in the outer cellMap when it is built. The
     * popup actions use the symbol and exchange fields, which keep their defaults when the key has
     * no data.
     */
    public class CellPane extends JPanel {
        JPopupMenu popupMenu;
        JMenuItem buyItem;
        JMenuItem sellItem;
        JMenuItem detailItem;
        JMenuItem alertItem;
        JMenuItem removeItem;
        StringTokenizer tokens;
        String symbol = StringDecoder.decode(-2890);
        String exchange = StringDecoder.decode(-2890);
        private DecimalFormat formatter;

        public CellPane(String cellKey) {
            packetMktWatch mkt = (packetMktWatch) cellMap.get(cellKey);
            formatter = SDataStore.priceFormat;

            if (mkt != null) {
                // Splits the key at the separator it was built with in parseCellMap, giving symbol
                // and then typeCode, which is used here as the exchange.
                tokens = new StringTokenizer(cellKey, StringDecoder.decode(4400));

                if (tokens.hasMoreTokens()) {
                    symbol = tokens.nextToken();
                    exchange = tokens.nextToken();
                }

                summaryLabel = new JLabel(StringDecoder.decode(-2884) + symbol
                        + StringDecoder.decode(-2868) + formatter.format(mkt.lastPrice)
                        + StringDecoder.decode(-28392) + formatter.format(mkt.percentChange)
                        + StringDecoder.decode(-2858));
                add(summaryLabel);
                setToolTipText(StringDecoder.decode(-2841) + symbol
                    + StringDecoder.decode(-2776) + formatter.format(mkt.lastPrice)
                    + StringDecoder.decode(-2704) + formatter.format(mkt.highPrice)
                    + StringDecoder.decode(-2626) + formatter.format(mkt.lowPrice)
                    + StringDecoder.decode(-2548) + ((mkt.percentChange >= 0)
                    ? StringDecoder.decode(-2498) : StringDecoder.decode(-2475))
                    + formatter.format(mkt.percentChange) + StringDecoder.decode(-2452));
                // The same percentChange that sets the sort order picks the background color
                // through the threshold table.
                setBackground(colorFor(mkt.percentChange));
            } else {
                add(new JLabel(symbol));
            }

            // Each cell builds its own popup menu, so the actions act on this cell's symbol and
            // exchange.
            popupMenu = new JPopupMenu();

            buyItem = new JMenuItem(StringDecoder.decode(-18060));
            buyItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Buy and sell pass different side constants, and sendOrder compares the side
                    // with the buy constant to choose one order-entry value.
                    sendOrder(symbol, exchange, StringDecoder.decode(4894));
                }
            });
            popupMenu.add(buyItem);

            sellItem = new JMenuItem(StringDecoder.decode(-18044));
            sellItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    sendOrder(symbol, exchange, StringDecoder.decode(4900));
                }
            });
            popupMenu.add(sellItem);

            popupMenu.addSeparator();

            detailItem = new JMenuItem(StringDecoder.decode(27765));
            detailItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Deferred to a later event-thread pass, after the menu closes.
                    SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                try {
                                    // Detail and alert are skipped for any symbol found in these
                                    // lists. Both run later on the event thread; detail logs its
                                    // exceptions and alert swallows them.
                                    if (SDataStore.indexNames.contains(symbol)
                                            || SDataStore.indexKeys.contains(symbol)
                                            || SDataStore.cellValues.contains(symbol)
                                            || SDataStore.columnWidths.contains(symbol)
                                            || SDataStore.fileList.contains(symbol)) {
                                        return;
                                    }

                                    SDataStore.parentFrame.addEntry(symbol,
                                        exchange);
                                } catch (Exception e) {
                                    SDataStore.logger.logError(StringDecoder.decode(4404), e);
                                }
                            }
                        });
                }
            });
            popupMenu.add(detailItem);

            alertItem = new JMenuItem(StringDecoder.decode(-2424));
            alertItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                try {
                                    if (SDataStore.indexNames.contains(symbol)
                                            || SDataStore.indexKeys.contains(symbol)
                                            || SDataStore.cellValues.contains(symbol)
                                            || SDataStore.columnWidths.contains(symbol)
                                            || SDataStore.fileList.contains(symbol)) {
                                        return;
                                    }

                                    // Same list check as detail, then saveItem runs with the flag
                                    // set to true.
                                    SDataStore.parentFrame.saveItem(symbol,
                                        exchange, true);
                                } catch (Exception e) {
                                }
                            }
                        });
                }
            });
            popupMenu.add(alertItem);

            removeItem = new JMenuItem(StringDecoder.decode(-2405));
            removeItem.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        // Runs directly in the listener, with no list check and no deferral.
                        SDataStore.parentFrame.removeSymbol(symbol, exchange);
                    }
                });
            popupMenu.add(removeItem);

            addMouseListener(new MouseAdapter() {
                    public void mouseReleased(MouseEvent e) {
                        // The menu opens at the release point relative to the cell only when the
                        // platform reports this release as the popup trigger.
                        if (e.isPopupTrigger()) {
                            popupMenu.show(e.getComponent(), e.getX(), e.getY());
                        }
                    }
                });
        }

        @Override
        public Dimension getPreferredSize() {
            // A fixed size makes GridBagLayout give every cell the same box, so a full row is 650
            // pixels wide plus borders.
            return new Dimension(130, 55);
        }
    }

    /**
     * The KeyPressed method specifies the event handling code for the ESC
     * button
     *
     * @param evt The escape key press event
     */
    @Override
    public void keyPressed(KeyEvent evt) {
        // Only the combo box and refresh button report key events here.
        if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
            // Disposes only the frame; refreshThread is a separate thread and is not touched here.
            dispose();
        }
    }
}
