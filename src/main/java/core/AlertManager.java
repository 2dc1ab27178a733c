/*
 * Shows and edits the alert thresholds kept for one symbol and market in SDataStore.alertTable.
 * The code uses 22 numeric fields of the stored packetAlert, in 11 pairs, one pair per alert type;
 * one condition picks the first field of a pair and the other picks the second. buildDetailRows
 * turns each nonzero field into a delimited string, loadRows splits these strings into the table
 * model, and refresh reruns both after a save or clear, switching between an input-only layout and
 * an input-plus-table layout through hasRows. Clicking column 3 calls startEdit, so the next
 * saveAlert overwrites that pair. Clicking column 4 calls clearAlertField, which zeroes one field
 * and removes the entry once all 22 are zero.
 */
package core;

import text.StringDecoder;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

/**
 * The frame is its own listener: the combos, value field, buttons and table register this
 * instance, so actionPerformed and keyPressed dispatch on e.getSource() to tell the components
 * apart.
 */
public class AlertManager extends PibInternalFrame implements ActionListener, FocusListener, KeyListener {

    private Container contentPane;
    private JComboBox typeBox, conditionBox;
    private JTextField valueField;
    private JButton    saveButton, cancelButton;
    private GridBagLayout gridBagLayout;
    private GridBagConstraints gridBagConstraints;
    private String symbol, selectedType, selectedCondition;
    /**
     * Index of the table row handed to startEdit. It is stored here when an edit begins.
     */
    private int editRow;
    /**
     * Holds one of two decoded strings: 34 means a new alert and 32 means editing. saveAlert
     * compares it with the string for 32 to choose a branch. startEdit sets it to 32, and a
     * successful edit save sets it back to 34.
     */
    private String mode = StringDecoder.decode(34);
    /**
     * True while tableScroll is in the content pane. refresh reads it to decide whether the scroll
     * pane must be removed, or added, before the layout changes.
     */
    private boolean hasRows = false;
    private JTable table;
    private JScrollPane tableScroll;
    private JPanel spacerPanel, inputPanel;
    /**
     * A single model instance serves the table for the frame's whole life; loadRows replaces its
     * data in place instead of creating a new model.
     */
    private final TableModel tableModel = new TableModel();
    /**
     * One string per nonzero alert field, appended by buildDetailRows. Because buildDetailRows
     * only appends, refresh must clear this vector first or rows would repeat.
     */
    private Vector rows = new Vector();
    /**
     * Used by buildDetailRows for open, close, vwap, prevClose, upperLimit and lowerLimit,
     * whatever the symbol.
     */
    private DecimalFormat decimalFormat = new DecimalFormat(StringDecoder.decode(81422));
    /**
     * Formats the long-valued fields such as timestamp, volume, sequence, openInterest, expiry,
     * bidQty, askQty, sequence2 and lastTradeTime.
     */
    private DecimalFormat integerFormat = new DecimalFormat(StringDecoder.decode(103832));
    /**
     * Chosen once in the constructor from the symbol's membership in SDataStore sets. It is used
     * for lastPrice, changePercent, high, low, bid and ask.
     */
    private DecimalFormat valueFormat;
    //This will allow user to change the condition before
    //saving an edited alert
    private String lastCondition;
    /**
     * Second half of the alertTable key; every lookup, put and remove in this class builds the key
     * as symbol + decoded 4400 + market.
     */
    private String market;

    /**
     * Builds the input row, picks the alert types offered for the symbol's category, then calls
     * buildTable. buildTable decides whether the table is shown and sizes the window. Exceptions
     * from buildTable are logged rather than thrown, so the frame is still constructed.
     */
    AlertManager(String symb, String m) {
        super(StringDecoder.decode(103823) + symb + StringDecoder.decode(-28392)+m+StringDecoder.decode(8747),
                false, true, false, false, 6);
        final String[] alertType, alertCondition;
        JPanel buttonPanel;

        symbol = symb;
        market = m;
        // The checks run in order, so a symbol found in both precise and medium sets gets
        // percentFormat; a symbol in neither falls back to priceFormat.
        if (SDataStore.precisePriceSymbols.contains(symbol)) {
            valueFormat = SDataStore.percentFormat;
        } else if (SDataStore.mediumPriceSymbols.contains(symbol)) {
            valueFormat = SDataStore.amountFormat;
        } else {
            valueFormat = SDataStore.priceFormat;
        }
        contentPane = getContentPane();
        contentPane.setLayout(new java.awt.BorderLayout());

        gridBagLayout = new GridBagLayout();
        gridBagConstraints = new GridBagConstraints();
        inputPanel = new JPanel();
        inputPanel.setLayout(gridBagLayout);

        // The category checks run in order, so a symbol present in both the index sets and the
        // futures or currency sets gets the 10-entry list built here. Every list starts with the
        // string for 103835, which saveAlert refuses to save.
        if (SDataStore.indexNames.contains(symb) ||  SDataStore.indexOptionSymbols.contains(symb) ) {
            alertType = new String[]{
            StringDecoder.decode(103835),
            StringDecoder.decode(965),
                StringDecoder.decode(-29981),
            StringDecoder.decode(103841),
            StringDecoder.decode(1044),
            StringDecoder.decode(103846),
            StringDecoder.decode(103856),
            StringDecoder.decode(103864),
            StringDecoder.decode(103876),
                StringDecoder.decode(103886)
        };
        } else if (SDataStore.futureSymbols.contains(symbol) || SDataStore.futureOptionSymbols.contains(symbol) || SDataStore.currencySymbols.contains(symbol) || SDataStore.currencyOptionSymbols.contains(symbol) ){
            // Futures, future options, currencies and currency options get the 10 index entries
            // plus the type decoded from 1057, 11 in all.
            alertType = new String[]{
                StringDecoder.decode(103835),
                StringDecoder.decode(965),
                StringDecoder.decode(-29981),
                StringDecoder.decode(103841),
                StringDecoder.decode(1044),
                StringDecoder.decode(103846),
                StringDecoder.decode(103856),
                StringDecoder.decode(103864),
                StringDecoder.decode(103876),
                StringDecoder.decode(103886),
                StringDecoder.decode(1057)
        };
        } else if(SDataStore.fundSymbols.contains(symb) ){
            // Funds are offered only four entries: the unsavable first entry plus the types for
            // 965, 103841 and 103886.
            alertType = new String[]{
                StringDecoder.decode(103835),
                StringDecoder.decode(965),
                StringDecoder.decode(103841),
                StringDecoder.decode(103886)
        };
        } else {
            // Any other symbol gets all 12 entries: the 11 types that saveAlert maps to field
            // pairs, plus the unsavable first entry.
            alertType = new String[]{
            StringDecoder.decode(103835),
            StringDecoder.decode(965),
                StringDecoder.decode(-29981),
            StringDecoder.decode(103841),
            StringDecoder.decode(1044),
            StringDecoder.decode(103846),
            StringDecoder.decode(103856),
            StringDecoder.decode(103864),
            StringDecoder.decode(103876),
            StringDecoder.decode(103886),
            StringDecoder.decode(1057),
            StringDecoder.decode(1153)
        };
        }

        // Non-editable, so selectedType can only become one of the listed strings. Selecting an
        // item fires actionPerformed, which updates selectedType.
        typeBox = new JComboBox(alertType);
        typeBox.setEditable(false);
        typeBox.addActionListener((ActionListener) this);
        typeBox.addKeyListener((KeyListener)this);
        // Matches the combo's first item, so nothing has been chosen until the user picks a type.
        selectedType = StringDecoder.decode(103835);

        // The first condition string is the default that saveAlert rejects. Index 1 (decoded
        // 103898) selects the first field of a pair, and index 2 (decoded 103901) selects the
        // second.
        alertCondition = new String[]{StringDecoder.decode(22416), StringDecoder.decode(103898), StringDecoder.decode(103901)};
        conditionBox = new JComboBox(alertCondition);
        conditionBox.setEditable(false);
        conditionBox.addActionListener((ActionListener) this);
        conditionBox.addKeyListener((KeyListener)this);
        selectedCondition = StringDecoder.decode(22416);
        // Starts equal to selectedCondition. actionPerformed later always sets both together, and
        // the edit branch of saveAlert compares them.
        lastCondition = StringDecoder.decode(22416);

        // The value field shows the decoded string for -29617 at start. saveAlert treats that text
        // like blank input, and focusGained selects it so the first keystroke replaces it.
        valueField = new JTextField(15);
        LengthLimitedDocument digits = new LengthLimitedDocument(12);
        valueField.setDocument(digits);
        valueField.addActionListener((ActionListener) this);
        valueField.addFocusListener((FocusListener) this);
        valueField.addKeyListener((KeyListener)this);
        valueField.setPreferredSize(new Dimension(50, 22));
        valueField.setText(StringDecoder.decode(-29617));
        valueField.setEditable(true);
        
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // This insets value stays on the shared constraints object for all three input components.
        // GridBagLayout.setConstraints stores a copy, so changing gridx afterwards does not affect
        // components already placed.
        gridBagConstraints.insets = new Insets(0, 0, 0, 5);
        gridBagLayout.setConstraints(typeBox, gridBagConstraints);
        inputPanel.add(typeBox);

        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagLayout.setConstraints(conditionBox, gridBagConstraints);
        inputPanel.add(conditionBox);

        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagLayout.setConstraints(valueField, gridBagConstraints);
        inputPanel.add(valueField);

        buttonPanel = new JPanel();
        saveButton = new JButton(StringDecoder.decode(-26859));
        cancelButton = new JButton(StringDecoder.decode(5405));
        saveButton.addActionListener((ActionListener) this);
        saveButton.addKeyListener((KeyListener)this);
        buttonPanel.add(saveButton);
        cancelButton.addActionListener((ActionListener) this);
        cancelButton.addKeyListener((KeyListener)this);
        buttonPanel.add(cancelButton);
        // Added without setConstraints, so the button panel gets GridBagLayout's default
        // constraints and is placed after the three inputs.
        inputPanel.add(buttonPanel);

        spacerPanel = new JPanel();

        // Any exception while building the table is logged under the decoded tag 4404; the input
        // row is still usable.
        try {
            buildTable();
        } catch (Exception e) {
            SDataStore.logger.logException(StringDecoder.decode(4404), e);
        }
    }

    /**
     * The table and scroll pane are always created, even when there are no rows, because refresh
     * may later add tableScroll when the first alert is saved.
     */
    private void buildTable() {

        table = new JTable();
        table.setModel(tableModel);
        // Listeners are attached once here. refresh never recreates the table, so the listeners
        // survive every rebuild.
        addTableListeners();
        tableScroll = new JScrollPane(table);

        // Zero rows leads to the compact input-only layout. Otherwise the table is filled first
        // and then the window is sized from the row count.
        int rowCount = buildDetailRows();
        if (rowCount == 0) {
            showEmptyView();
        } else {
            loadRows(rowCount);
            resizeWindow(rowCount);
            contentPane.add(tableScroll);
        }
    }

    /**
     * Looks up the entry for this symbol and market. For each of the 22 fields that is nonzero, it
     * appends a decoded prefix plus the formatted value to rows. It returns rows.size(), which
     * counts all rows in the vector, so callers must clear rows first. A missing entry adds
     * nothing, and a field equal to zero is treated as unset and never shown.
     */
    private int buildDetailRows()
    {
        String text="";
        packetAlert alert;

        // The key is symbol, the decoded separator 4400, then market. loadRows splits the row
        // strings on that same separator string.
        alert = (packetAlert) SDataStore.alertTable.get(symbol + StringDecoder.decode(4400) +market);
        if (alert != null) {
            // Rows appear in this fixed field order, not the order in which the alerts were saved.
            // For example, a saved low appears below a saved high.
            if (alert.lastPrice != 0) {
                text = StringDecoder.decode(103904) + valueFormat.format(alert.lastPrice);
                rows.addElement(text);
                text = "";
            }
            if (alert.changePercent != 0) {
                text = StringDecoder.decode(103912) + valueFormat.format(alert.changePercent);
                rows.addElement(text);
                text = "";
            }
            if (alert.timestamp != 0) {

                text = StringDecoder.decode(103920) + integerFormat.format(alert.timestamp);
                rows.addElement(text);
                text = "";
            }
            if (alert.volume != 0) {
                text = StringDecoder.decode(103931) + integerFormat.format(alert.volume);
                rows.addElement(text);
                text = "";
            }
            if (alert.openTime != 0) {
                text = StringDecoder.decode(103942) + integerFormat.format(alert.openTime);
                rows.addElement(text);
                text = "";
            }
            if (alert.sequence != 0) {
                text = StringDecoder.decode(103950) + integerFormat.format(alert.sequence);
                rows.addElement(text);
                text = "";
            }
            if (alert.high != 0) {
                text = StringDecoder.decode(103958) + valueFormat.format(alert.high);
                rows.addElement(text);
                text = "";
            }
            if (alert.low != 0) {
                text = StringDecoder.decode(103972) + valueFormat.format(alert.low);
                rows.addElement(text);
                text = "";
            }
            if (alert.openInterest != 0) {
                text = StringDecoder.decode(103986) + integerFormat.format(alert.openInterest);
                rows.addElement(text);
                text = "";
            }
            if (alert.expiry != 0) {
                text = StringDecoder.decode(103998) + integerFormat.format(alert.expiry);
                rows.addElement(text);
                text = "";
            }
            if (alert.bid != 0) {
                text = StringDecoder.decode(104010) + valueFormat.format(alert.bid);
                rows.addElement(text);
                text = "";
            }
            if (alert.ask != 0) {
                text = StringDecoder.decode(104026) + valueFormat.format(alert.ask);
                rows.addElement(text);
                text = "";
            }
            if (alert.bidQty != 0) {
                text = StringDecoder.decode(104042) + integerFormat.format(alert.bidQty);
                rows.addElement(text);
                text = "";
            }
            if (alert.askQty != 0) {
                text = StringDecoder.decode(104056) + integerFormat.format(alert.askQty);
                rows.addElement(text);
                text = "";
            }
            if (alert.open != 0) {
                // Open, close, vwap, prevClose, upperLimit and lowerLimit use decimalFormat rather
                // than the symbol-dependent valueFormat.
                text =StringDecoder.decode(104070) + decimalFormat.format(alert.open);
                rows.addElement(text);
                text = "";
            }
            if (alert.close != 0) {
                text = StringDecoder.decode(104086) + decimalFormat.format(alert.close);
                rows.addElement(text);
                text = "";
            }
            if (alert.vwap != 0) {
                text = StringDecoder.decode(104102) + decimalFormat.format(alert.vwap);
                rows.addElement(text);
                text = "";
            }
            if (alert.prevClose != 0) {
                text = StringDecoder.decode(104111) + decimalFormat.format(alert.prevClose);
                rows.addElement(text);
                text = "";
            }
            if (alert.sequence2 != 0) {
                text = StringDecoder.decode(104120) + integerFormat.format(alert.sequence2);
                rows.addElement(text);
                text = "";
            }
            if (alert.lastTradeTime != 0) {
                text = StringDecoder.decode(104127) + integerFormat.format(alert.lastTradeTime);
                rows.addElement(text);
                text = "";
            }
            if (alert.upperLimit != 0) {
                text = StringDecoder.decode(104134) + decimalFormat.format(alert.upperLimit);
                rows.addElement(text);
                text = "";
            }
            if (alert.lowerLimit != 0) {
                text = StringDecoder.decode(104147) + decimalFormat.format(alert.lowerLimit);
                rows.addElement(text);
                text = "";
            }
        }

        // The count is the vector's size, not the number of rows added by this call. refresh
        // clears rows before calling so the two match.
        return rows.size();
    }
    /**
     * Adds the input panel under the decoded region string 9517 and sets the height from the row
     * count. With the default 16-pixel row height, 3 rows give 16 × 8 + 10 = 138 pixels. Any count
     * of 8 or more is capped at 16 × 25 + 10 = 410 pixels, and the table scrolls.
     */
    private void resizeWindow(int count)
    {
        contentPane.add(inputPanel, StringDecoder.decode(9517));
        table.setModel(tableModel);
        if (count < 8) {
            setSize(800, table.getRowHeight() * (count + 5) + 10);
        } else {
            setSize(800, table.getRowHeight() * 25 + 10);
        }
        // Marks the table layout as active so the next refresh knows tableScroll is already in the
        // content pane.
        hasRows = true;
    }

    /**
     * Compact layout for a symbol with no alerts: the input panel goes under the decoded region
     * string 9523, and the frame is 800 × 90.
     */
    private void showEmptyView() {
        contentPane.add(inputPanel, StringDecoder.decode(9523));
        repaint();
        setSize(800, 90);
        hasRows = false;
    }

    private void addTableListeners() {
        table.addKeyListener(this);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION); //User is restricted from selecting more than one row
         // Shows a hand cursor only over columns 3 and 4, the cells that act as edit and delete
         // buttons through mouseClicked.
         table.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {

            public void mouseMoved(MouseEvent e)
            {
                int r, c;
                r = rowAt(e.getX(), e.getY());
                c = columnAt(e.getX(), e.getY());
                if (c == 3 || c == 4) {
                    setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                } else {
                    setCursor(Cursor.getDefaultCursor());
                }

            }
        });

        table.addMouseListener(new java.awt.event.MouseAdapter() {

            // Reads type, condition and value from columns 0–2 of the clicked row and removes
            // matches of decoded pattern 4905 from the value. It then parses the value as a float
            // before checking which column was clicked. Columns 3 and 4 call startEdit or
            // clearAlertField; other columns do nothing further.
            public void mouseClicked(MouseEvent e) {
                 float value;
                 String strType,strCondition,strValue,strOrig;
                 int r = rowAt(e.getX(), e.getY());
                 int c = columnAt(e.getX(), e.getY());

                strType = (String)table.getValueAt(r,0);
                strCondition = (String)table.getValueAt(r,1);
                strValue = (String)table.getValueAt(r,2);
                // replaceAll treats the decoded string as a regular expression, and saveAlert
                // strips the same pattern from typed input.
                strValue = strValue.replaceAll(StringDecoder.decode(4905),"");
                value = Float.parseFloat(strValue);
                if(c == 3) {// Edit button clicked
                 strOrig = (String) table.getValueAt(r, 3) ;
                 startEdit(symbol, market, strType, strCondition, strValue, strOrig, r);
                } else if(c == 4){ // Delete button clicked
                  clearAlertField(symbol,market,strType,strCondition, value, r);
                }
            }
        });
    }

    private int rowAt(int x, int y) {
        Point point = new Point(x, y);
        return table.rowAtPoint(point);
    }

    private int columnAt(int x, int y) {
        Point point = new Point(x, y);
        return table.columnAtPoint(point);
    }

    /**
     * Splits each row string on the decoded separator 4400. StringTokenizer treats each character
     * of that string as a delimiter and skips empty tokens. Each row must yield at least three
     * tokens or nextToken throws. Tokens fill columns 0–2, which mouseClicked reads back as type,
     * condition and value.
     */
    private void loadRows(int count) {
        String[][] data = new String[count][5];
        StringTokenizer tokenizer;

        for (int i = 0; i < count; i++) {

            tokenizer = new StringTokenizer((String) rows.elementAt(i), StringDecoder.decode(4400));
            data[i][0] = tokenizer.nextToken();
            data[i][1] = tokenizer.nextToken();
            data[i][2] = tokenizer.nextToken();
            // Columns 3 and 4 hold fixed decoded labels. The table is not editable, so these
            // labels act as buttons only through the mouse listener.
            data[i][3] = StringDecoder.decode(-9542);
            data[i][4] = StringDecoder.decode(-29749);
        }
        // Replaces the model's whole data set; the local array is dropped once it has been copied.
        tableModel.setRows(data);
        data = null;
    }

    /**
     * Maps type and condition to one packetAlert field, using the same pairing as saveAlert, and
     * zeroes it. The entry is put back under its key, and the table is refreshed. If all 22 fields
     * are then zero, the entry is removed from alertTable, an open alert list is refreshed, and
     * alertsModified is set. The method expects an entry to exist for the key, since every branch
     * dereferences it.
     */
    private void clearAlertField(String symb, String market, String type, String condition, float value, int r)
    {
         packetAlert alert;
         alert = (packetAlert) SDataStore.alertTable.get(symb + StringDecoder.decode(4400) + market);

        // For the condition decoded from 103898, the first field of the type's pair is cleared.
        // For example, the type decoded from 965 clears lastPrice.
        if (condition.equalsIgnoreCase(StringDecoder.decode(103898))) {
            if (type.equalsIgnoreCase(StringDecoder.decode(965))) {
                alert.lastPrice = 0;
                SDataStore.alertTable.put(symb + StringDecoder.decode(4400) + market, alert);
            } else if (type.equalsIgnoreCase(StringDecoder.decode(-29981))) {
                alert.timestamp = 0;
                SDataStore.alertTable.put(symb + StringDecoder.decode(4400) + market, alert);
            } else if (type.equalsIgnoreCase(StringDecoder.decode(1044))) {
                alert.openTime = 0;
                SDataStore.alertTable.put(symb + StringDecoder.decode(4400) + market, alert);
            } else if (type.equalsIgnoreCase(StringDecoder.decode(103841))) {
                alert.vwap = 0;
                SDataStore.alertTable.put(symb + StringDecoder.decode(4400) + market, alert);
            } else if (type.equalsIgnoreCase(StringDecoder.decode(103846))) {
                alert.high = 0;
                SDataStore.alertTable.put(symb + StringDecoder.decode(4400) + market, alert);
            } else if (type.equalsIgnoreCase(StringDecoder.decode(103856))) {
                alert.openInterest = 0;
                SDataStore.alertTable.put(symb + StringDecoder.decode(4400) + market, alert);
            } else if (type.equalsIgnoreCase(StringDecoder.decode(103864))) {
                alert.bid = 0;
                SDataStore.alertTable.put(symb + StringDecoder.decode(4400) + market, alert);
            } else if (type.equalsIgnoreCase(StringDecoder.decode(103876))) {
                alert.bidQty = 0;
                SDataStore.alertTable.put(symb + StringDecoder.decode(4400) + market, alert);
            } else if (type.equalsIgnoreCase(StringDecoder.decode(103886))) {
                alert.open = 0;
                SDataStore.alertTable.put(symb + StringDecoder.decode(4400) + market, alert);
            } else if (type.equalsIgnoreCase(StringDecoder.decode(1057))) {
                alert.sequence2 = 0;
                SDataStore.alertTable.put(symb + StringDecoder.decode(4400) + market, alert);
            } else if (type.equalsIgnoreCase(StringDecoder.decode(1153))) {
                alert.upperLimit = 0;
                SDataStore.alertTable.put(symb + StringDecoder.decode(4400) + market, alert);
            }
        } else if (condition.equalsIgnoreCase(StringDecoder.decode(103901))) {
            if (type.equalsIgnoreCase(StringDecoder.decode(965))) {
                alert.changePercent = 0;
                SDataStore.alertTable.put(symb + StringDecoder.decode(4400) + market, alert);
            } else if (type.equalsIgnoreCase(StringDecoder.decode(-29981))) {
                alert.volume = 0;
                SDataStore.alertTable.put(symb + StringDecoder.decode(4400) + market, alert);
            } else if (type.equalsIgnoreCase(StringDecoder.decode(1044))) {
                alert.sequence = 0;
                SDataStore.alertTable.put(symb + StringDecoder.decode(4400) + market, alert);
            } else if (type.equalsIgnoreCase(StringDecoder.decode(103841))) {
                alert.prevClose = 0;
                SDataStore.alertTable.put(symb + StringDecoder.decode(4400) + market, alert);
            } else if (type.equalsIgnoreCase(StringDecoder.decode(103846))) {
                alert.low = 0;
                SDataStore.alertTable.put(symb + StringDecoder.decode(4400) + market, alert);
            } else if (type.equalsIgnoreCase(StringDecoder.decode(103856))) {
                alert.expiry = 0;
                SDataStore.alertTable.put(symb + StringDecoder.decode(4400) + market, alert);
            } else if (type.equalsIgnoreCase(StringDecoder.decode(103864))) {
                alert.ask = 0;
                SDataStore.alertTable.put(symb + StringDecoder.decode(4400) + market, alert);
            } else if (type.equalsIgnoreCase(StringDecoder.decode(103876))) {
                alert.askQty = 0;
                SDataStore.alertTable.put(symb + StringDecoder.decode(4400) + market, alert);
            } else if (type.equalsIgnoreCase(StringDecoder.decode(103886))) {
                alert.close = 0;
                SDataStore.alertTable.put(symb + StringDecoder.decode(4400) + market, alert);
            } else if (type.equalsIgnoreCase(StringDecoder.decode(1057))) {
                alert.lastTradeTime = 0;
                SDataStore.alertTable.put(symb + StringDecoder.decode(4400) + market, alert);
            } else if (type.equalsIgnoreCase(StringDecoder.decode(1153))) {
                alert.lowerLimit = 0;
                SDataStore.alertTable.put(symb + StringDecoder.decode(4400) + market, alert);
            }
        }

        // refresh runs before the emptiness test. When the last field was just cleared,
        // buildDetailRows finds only zeros and the frame falls back to the input-only layout.
        refresh();

        // Any remaining nonzero field keeps the entry; only when all 22 checked fields are zero
        // does control reach the removal below.
        if (alert.lastPrice != 0) {
            return;
        }
        if (alert.changePercent != 0) {
            return;
        }
        if (alert.timestamp != 0) {
            return;
        }
        if (alert.volume != 0) {
            return;
        }
        if (alert.openTime != 0) {
            return;
        }
        if (alert.sequence != 0) {
            return;
        }
        if (alert.high != 0) {
            return;
        }
        if (alert.low != 0) {
            return;
        }
        if (alert.openInterest != 0) {
            return;
        }
        if (alert.expiry != 0) {
            return;
        }
        if (alert.bid != 0) {
            return;
        }
        if (alert.ask != 0) {
            return;
        }
        if (alert.bidQty != 0) {
            return;
        }
        if (alert.askQty != 0) {
            return;
        }
        if (alert.open != 0) {
            return;
        }
        if (alert.close != 0) {
            return;
        }
        if (alert.vwap != 0) {
            return;
        }
        if (alert.prevClose != 0) {
            return;
        }
        if (alert.sequence2 != 0) {
            return;
        }
        if (alert.lastTradeTime != 0) {
            return;
        }
        if (alert.upperLimit != 0) {
            return;
        }
        if (alert.lowerLimit != 0) {
            return;
        }

       // Removing the key frees a slot counted against SDataStore.maxAlerts when saveAlert creates
       // a new entry.
       SDataStore.alertTable.remove(symb + StringDecoder.decode(4400) + market);

        // The alert list frame is refreshed only when it exists and is on screen, so a hidden list
        // picks up the change when it next rebuilds itself.
        if (SDataStore.mainFrame.alertListFrame != null && SDataStore.mainFrame.alertListFrame.isShowing()) {
            SDataStore.mainFrame.alertListFrame.refreshList();
        }
        SDataStore.alertsModified = true;

    }                               
    /**
     * Loads the clicked row into the inputs and switches to edit mode. Setting the combos'
     * selection fires actionPerformed, which updates selectedType and selectedCondition. The
     * combos are then disabled so the type/condition pair stays fixed until the edit is saved. The
     * original value and market are received but only type, condition, value and row are used
     * here.
     */
    private void startEdit(String symb, String market , String type, String condition, String value, String origValue, int targetRow)
    {
        editRow = targetRow;
        // Selecting the type first matters: the type listener may re-enable conditionBox, so the
        // condition combo is disabled afterwards.
        typeBox.setSelectedItem(type);
        typeBox.setEnabled(false);
        conditionBox.setSelectedItem(condition);
        conditionBox.setEnabled(false);
        conditionBox.setEditable(false);
        valueField.setText(value);
        valueField.requestFocus();

        // After this, saveAlert takes its edit branch. That branch also clears the other field of
        // the pair when the condition differs from lastCondition.
        mode = StringDecoder.decode(32);
    }

    /**
     * Rebuilds rows from alertTable and picks one of four paths from the new count and hasRows.
     * For example, going from 0 rows to 1 adds the input panel and tableScroll. Going from 1 row
     * to 0 removes tableScroll and shows the compact layout. Staying non-empty only reloads and
     * resizes.
     */
    protected void refresh() {
        int count;
        // Must clear first, because buildDetailRows appends to rows and returns its total size.
        rows.clear();
        count = buildDetailRows();
        if (count == 0) {
            // When the count was already zero and no table is shown, nothing changes except the
            // final validate.
            if (hasRows) {
                contentPane.remove(tableScroll);
                table.setVisible(false);
                showEmptyView();
            }
        } else {
            if (hasRows) {
                loadRows(count);
                resizeWindow(count);
            } else {
                // The first rows after an empty view: the input panel is re-added under the
                // table-layout region string before tableScroll is put in the content pane.
                contentPane.add(inputPanel, StringDecoder.decode(9517));
                loadRows(count);
                resizeWindow(count);
                table.setVisible(true);
                contentPane.add(tableScroll);
            }
        }
        // Lays out the content pane again after components were added or removed, so the new
        // layout takes effect.
        validate();
    }

    /**
     * Routes events by source. Type and condition changes keep selectedType, selectedCondition and
     * lastCondition in step with the combos. Save runs saveAlert, and cancel disposes the frame.
     */
    public void actionPerformed(ActionEvent e) {

        if (e.getSource() == typeBox) {
            selectedType = (String) typeBox.getSelectedItem();
            // The types decoded from 103886 and -29981 force the condition at index 1 (decoded
            // 103898) and lock the combo. Any other type unlocks it again. In both cases
            // selectedCondition is written here, because setSelectedIndex also fires this
            // listener.
            if(selectedType.equals(StringDecoder.decode(103886)) || selectedType.equals(StringDecoder.decode(-29981))){
                conditionBox.setSelectedIndex(1);
                conditionBox.setEnabled(false);
                selectedCondition = StringDecoder.decode(103898);
                lastCondition = StringDecoder.decode(103898);                
           } else {
                conditionBox.setEnabled(true);
          }
        } else if (e.getSource() == conditionBox) {
            // Both fields take the same value here, so in the shown code lastCondition equals
            // selectedCondition after every combo change.
            selectedCondition = (String) conditionBox.getSelectedItem();
            lastCondition = (String) conditionBox.getSelectedItem();
        } else if (e.getSource() == saveButton) {
            saveAlert();
        } else if (e.getSource() == cancelButton) {
            close();
        }
    }

    /**
     * Disposes the frame without saving; any value typed but not saved is discarded.
     */
    public void close() {
        this.dispose();
    }

    public void focusGained(FocusEvent e) {
        ((JTextField) e.getComponent()).selectAll(); // Selects the entire text when the value field gains focus.
    }

    public void focusLost(FocusEvent e) {
    }

    public void keyPressed(KeyEvent e) {
        int keyCode = e.getKeyCode();

        // Enter saves only when the save button has focus. Escape closes the window from any
        // component that registered this listener.
        if (keyCode == KeyEvent.VK_ENTER) {
            if (e.getSource() == saveButton) {
                saveAlert();
            }
        } else if (keyCode == KeyEvent.VK_ESCAPE) {
            this.dispose();
        }
    }

    public void keyReleased(KeyEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }

    /**
     * Validates the inputs in a fixed order: entry capacity, type, condition, then value. It then
     * writes the value into the packetAlert field chosen by selectedType and selectedCondition,
     * stores the entry, and refreshes. Each failed check shows a decoded message, focuses the
     * offending control and returns without storing. Float fields take the parsed float, and long
     * fields take the parsed double truncated toward zero, so 12.9 is stored as 12.
     */
    public void saveAlert() {

        packetAlert alert;
        String valueText;
        float value;
        alert = (packetAlert) SDataStore.alertTable.get(symbol + StringDecoder.decode(4400) + market);
        // The capacity check applies only when the symbol has no entry yet. With maxAlerts 50 and
        // 50 keys present, a new symbol is refused while existing entries can still be changed.
        if (alert == null) {
            if (SDataStore.maxAlerts <= SDataStore.alertTable.size()) {
                SDataStore.mainFrame.showMessage(StringDecoder.decode(104160) + SDataStore.maxAlerts + StringDecoder.decode(104196), StringDecoder.decode(20482));
                return;
            }
            alert = new packetAlert();
        }
        // Set before the checks below, so it is already true when a later check returns early.
        SDataStore.alertsModified = true;

        // The combo's first entry has no field pair and is rejected before any parsing.
        if (((String) typeBox.getSelectedItem()).equalsIgnoreCase(StringDecoder.decode(103835))) {
            SDataStore.mainFrame.showMessage(StringDecoder.decode(104216), StringDecoder.decode(20482));
            typeBox.requestFocus();
            return;
        }
        // The default condition is rejected, so only the two pair-selecting conditions reach the
        // writes below.
        if (((String) conditionBox.getSelectedItem()).equalsIgnoreCase(StringDecoder.decode(22416))) {
            SDataStore.mainFrame.showMessage(StringDecoder.decode(104253), StringDecoder.decode(20482));
            conditionBox.requestFocus();
            return;
        }
        // Text equal to the initial value-field string, or only whitespace, counts as no value.
        if (valueField.getText().equalsIgnoreCase(StringDecoder.decode(-29617)) || valueField.getText().trim().equalsIgnoreCase("")) {
            SDataStore.mainFrame.showMessage(StringDecoder.decode(104294), StringDecoder.decode(20482));
            valueField.requestFocus();
            return;
        } else {
            try {
                value = Float.parseFloat(valueField.getText());
                // Zero is refused because buildDetailRows and clearAlertField treat a zero field
                // as unset. Text such as 0.00 parses to 0 and is caught here.
                if(value == 0) {
                    SDataStore.mainFrame.showMessage(StringDecoder.decode(104330), StringDecoder.decode(20482));
                    valueField.requestFocus();
                    return;
                }
                // Float.parseFloat returns infinity rather than throwing for magnitudes above the
                // float range. For example, 1e40 is caught here.
                if(new Float(value).isInfinite()) {
                    SDataStore.mainFrame.showMessage(StringDecoder.decode(104372), StringDecoder.decode(20482));
                    valueField.requestFocus();
                    return;
                }
            } catch (Exception exc) {
                // Any parse failure shows the same message as a zero value.
                SDataStore.mainFrame.showMessage(StringDecoder.decode(104330), StringDecoder.decode(20482));
                valueField.requestFocus();
                return;
            }
        }

        // The checked text is read again, trimmed, and stripped of the decoded 4905 pattern before
        // it is parsed for storage.
        valueText = valueField.getText();
        if(valueText == null || valueText.trim().length() == 0) {
            return;
        }
        valueText = valueText.trim().replaceAll(StringDecoder.decode(4905), "");

        // In edit mode, the pair was fixed by startEdit and the combos are disabled, so only the
        // value can change.
        if (mode.equalsIgnoreCase(StringDecoder.decode(32))) {

            // Editing an existing alert: when the condition changed, the opposite condition's value is cleared.
            try {
            // In each pair below, the condition decoded from 103898 writes the first field and the
            // other condition writes the second. When lastCondition differs from
            // selectedCondition, the other field is zeroed first, so the pair keeps a single
            // threshold.
            if (selectedType.equals(StringDecoder.decode(965))) {
                if (selectedCondition.equals(StringDecoder.decode(103898))) {
                    if (lastCondition.equals(selectedCondition)) {
                        alert.lastPrice = Float.parseFloat(valueText);
                    } else {
                        alert.changePercent = 0;
                        alert.lastPrice = Float.parseFloat(valueText);
                    }
                } else {
                    if (lastCondition.equals(selectedCondition)) {
                        alert.changePercent = Float.parseFloat(valueText);
                    } else {
                        alert.lastPrice = 0;
                        alert.changePercent = Float.parseFloat(valueText);
                    }
                }
            } else if (selectedType.equals(StringDecoder.decode(-29981))) {
                if (selectedCondition.equals(StringDecoder.decode(103898))) {
                    if (lastCondition.equals(selectedCondition)) {
                        // (long) Double.parseDouble accepts decimal input for long fields and
                        // truncates it toward zero, so 99.7 becomes 99.
                        alert.timestamp = (long) Double.parseDouble(valueText);
                    } else {
                        alert.volume = 0;
                        alert.timestamp = (long) Double.parseDouble(valueText);
                    }
                } else {
                    if (lastCondition.equals(selectedCondition)) {
                        alert.volume = (long) Double.parseDouble(valueText);
                    } else {
                        alert.timestamp = 0;
                        alert.volume = (long) Double.parseDouble(valueText);

                    }
                }
            } else if (selectedType.equals(StringDecoder.decode(1044))) {
                if (selectedCondition.equals(StringDecoder.decode(103898))) {
                    if (lastCondition.equals(selectedCondition)) {
                        alert.openTime = (long) Double.parseDouble(valueText);
                    } else {
                        alert.sequence = 0;
                        alert.openTime = (long) Double.parseDouble(valueText);
                    }
                } else {
                    if (lastCondition.equals(selectedCondition)) {
                        alert.sequence = (long) Double.parseDouble(valueText);
                    } else {
                        alert.openTime = 0;
                        alert.sequence = (long) Double.parseDouble(valueText);
                    }
                }
            } else if (selectedType.equals(StringDecoder.decode(103846))) {
                if (selectedCondition.equals(StringDecoder.decode(103898))) {
                    if (lastCondition.equals(selectedCondition)) {
                        alert.high = Float.parseFloat(valueText);
                    } else {
                        alert.low = 0;
                        alert.high = Float.parseFloat(valueText);
                    }
                } else {
                    if (lastCondition.equals(selectedCondition)) {
                        alert.low = Float.parseFloat(valueText);
                    } else {
                        alert.high = 0;
                        alert.low = Float.parseFloat(valueText);
                    }
                }
            } else if (selectedType.equals(StringDecoder.decode(103856))) {
                if (selectedCondition.equals(StringDecoder.decode(103898))) {
                    if (lastCondition.equals(selectedCondition)) {
                        alert.openInterest = (long) Double.parseDouble(valueText);
                    } else {
                        alert.expiry = 0;
                        alert.openInterest = (long) Double.parseDouble(valueText);
                    }
                } else {
                    if (lastCondition.equals(selectedCondition)) {
                        alert.expiry = (long) Double.parseDouble(valueText);
                    } else {
                        alert.openInterest = 0;
                        alert.expiry = (long) Double.parseDouble(valueText);
                    }
                }
            } else if (selectedType.equals(StringDecoder.decode(103864))) {
                if (selectedCondition.equals(StringDecoder.decode(103898))) {
                    if (lastCondition.equals(selectedCondition)) {
                        alert.bid = Float.parseFloat(valueText);
                    } else {
                        alert.ask = 0;
                        alert.bid = Float.parseFloat(valueText);
                    }
                } else {
                    if (lastCondition.equals(selectedCondition)) {
                        alert.ask = Float.parseFloat(valueText);
                    } else {
                        alert.bid = 0;
                        alert.ask = Float.parseFloat(valueText);
                    }
                }
            } else if (selectedType.equals(StringDecoder.decode(103876))) {
                if (selectedCondition.equals(StringDecoder.decode(103898))) {
                    if (lastCondition.equals(selectedCondition)) {
                        alert.bidQty = (long) Double.parseDouble(valueText);
                    } else {
                        alert.askQty = 0;
                        alert.bidQty = (long) Double.parseDouble(valueText);
                    }
                } else {
                    if (lastCondition.equals(selectedCondition)) {
                        alert.askQty = (long) Double.parseDouble(valueText);
                    } else {
                        alert.bidQty = 0;
                        alert.askQty = (long) Double.parseDouble(valueText);
                    }
                }
            } else if (selectedType.equals(StringDecoder.decode(103886))) {
                if (selectedCondition.equals(StringDecoder.decode(103898))) {
                    if (lastCondition.equals(selectedCondition)) {
                        alert.open = Float.parseFloat(valueText);
                    } else {
                        alert.close = 0;
                        alert.open = Float.parseFloat(valueText);
                    }
                } else {
                    if (lastCondition.equals(selectedCondition)) {
                        alert.close = Float.parseFloat(valueText);
                    } else {
                        alert.open = 0;
                        alert.close = Float.parseFloat(valueText);
                    }
                }
            } else if (selectedType.equals(StringDecoder.decode(103841))) {
                if (selectedCondition.equals(StringDecoder.decode(103898))) {
                    if (lastCondition.equals(selectedCondition)) {
                        alert.vwap = Float.parseFloat(valueText);
                    } else {
                        alert.prevClose = 0;
                        alert.vwap = Float.parseFloat(valueText);

                    }
                } else {
                    if (lastCondition.equals(selectedCondition)) {
                        alert.prevClose = Float.parseFloat(valueText);
                    } else {
                        alert.vwap = 0;
                        alert.prevClose = Float.parseFloat(valueText);
                    }
                }
            } else if (selectedType.equals(StringDecoder.decode(1057))) {
                if (selectedCondition.equals(StringDecoder.decode(103898))) {
                    if (lastCondition.equals(selectedCondition)) {
                        alert.sequence2 = (long) Double.parseDouble(valueText);
                    } else {
                        alert.lastTradeTime = 0;
                        alert.sequence2 = (long) Double.parseDouble(valueText);
                    }
                } else {
                    if (lastCondition.equals(selectedCondition)) {
                        alert.lastTradeTime = (long) Double.parseDouble(valueText);
                    } else {
                        alert.sequence2 = 0;
                        alert.lastTradeTime = (long) Double.parseDouble(valueText);
                    }
                }
            } else if (selectedType.equals(StringDecoder.decode(1153))) {
                if (selectedCondition.equals(StringDecoder.decode(103898))) {
                    if (lastCondition.equals(selectedCondition)) {
                        alert.upperLimit = Float.parseFloat(valueText);
                    } else {
                        alert.lowerLimit = 0;
                        alert.upperLimit = Float.parseFloat(valueText);
                    }
                } else {
                    if (lastCondition.equals(selectedCondition)) {
                        alert.lowerLimit = Float.parseFloat(valueText);
                    } else {
                        alert.upperLimit = 0;
                        alert.lowerLimit = Float.parseFloat(valueText);
                    }
                }
            }
            // Reached only if the value parsed: mode returns to new-alert, and the entry is
            // stored, or re-stored if it already existed.
            mode = StringDecoder.decode(34);
            SDataStore.alertTable.put(symbol + StringDecoder.decode(4400) + market, alert);
            // The combos are unlocked only on success. If parsing throws, the catch below leaves
            // edit mode active and the combos disabled.
            typeBox.setEnabled(true);
            conditionBox.setEnabled(true);
            refresh();
            } catch (NumberFormatException nfe) {
                // A malformed stored value shows the number error; other exceptions are logged
                // under decoded tag 4404.
                SDataStore.mainFrame.showNumberError();
            } catch (Exception e) {
            SDataStore.logger.logException(StringDecoder.decode(4404), e);
            }

        } else {
            // New-alert writes set only the selected field. For example, saving both conditions
            // for the same type keeps both thresholds.
            try {
            // The type and condition to field mapping matches the edit branch and clearAlertField,
            // so a row added here can later be edited or cleared.
            if (selectedType.equals(StringDecoder.decode(965))) {
                if (selectedCondition.equals(StringDecoder.decode(103898))) {
                    alert.lastPrice = Float.parseFloat(valueText);
                } else {
                    alert.changePercent = Float.parseFloat(valueText);
                }
            } else if (selectedType.equals(StringDecoder.decode(-29981))) {
                if (selectedCondition.equals(StringDecoder.decode(103898))) {
                    alert.timestamp = (long) Double.parseDouble(valueText);
                } else {
                    alert.volume = (long) Double.parseDouble(valueText);
                }
            } else if (selectedType.equals(StringDecoder.decode(1044))) {
                if (selectedCondition.equals(StringDecoder.decode(103898))) {
                    alert.openTime = (long) Double.parseDouble(valueText);
                } else {
                    alert.sequence = (long) Double.parseDouble(valueText);
                }
            } else if (selectedType.equals(StringDecoder.decode(103846))) {
                if (selectedCondition.equals(StringDecoder.decode(103898))) {
                    alert.high = Float.parseFloat(valueText);
                } else {
                    alert.low = Float.parseFloat(valueText);
                }
            } else if (selectedType.equals(StringDecoder.decode(103856))) {
                if (selectedCondition.equals(StringDecoder.decode(103898))) {
                    alert.openInterest = (long) Double.parseDouble(valueText);
                } else {
                    alert.expiry = (long) Double.parseDouble(valueText);
                }
            } else if (selectedType.equals(StringDecoder.decode(103864))) {
                if (selectedCondition.equals(StringDecoder.decode(103898))) {
                    alert.bid = Float.parseFloat(valueText);
                } else {
                    alert.ask = Float.parseFloat(valueText);
                }
            } else if (selectedType.equals(StringDecoder.decode(103876))) {
                if (selectedCondition.equals(StringDecoder.decode(103898))) {
                    alert.bidQty = (long) Double.parseDouble(valueText);
                } else {
                    alert.askQty = (long) Double.parseDouble(valueText);
                }
            } else if (selectedType.equals(StringDecoder.decode(103886))) {
                if (selectedCondition.equals(StringDecoder.decode(103898))) {
                    alert.open = Float.parseFloat(valueText);
                } else {
                    alert.close = Float.parseFloat(valueText);
                }
            } else if (selectedType.equals(StringDecoder.decode(103841))) {
                if (selectedCondition.equals(StringDecoder.decode(103898))) {
                    alert.vwap = Float.parseFloat(valueText);
                } else {
                    alert.prevClose = Float.parseFloat(valueText);
                }
            } else if (selectedType.equals(StringDecoder.decode(1057))) {
                if (selectedCondition.equals(StringDecoder.decode(103898))) {
                    alert.sequence2 = (long) Double.parseDouble(valueText);
                } else {
                    alert.lastTradeTime = (long) Double.parseDouble(valueText);
                }
            } else if (selectedType.equals(StringDecoder.decode(1153))) {
                if (selectedCondition.equals(StringDecoder.decode(103898))) {
                    alert.upperLimit = Float.parseFloat(valueText);
                } else {
                    alert.lowerLimit = Float.parseFloat(valueText);
                }
            }
       // Creates the entry if it is new. If it is not, the same object is re-stored under the
       // symbol-and-market key before the table is rebuilt.
       SDataStore.alertTable.put(symbol + StringDecoder.decode(4400) + market, alert);
       refresh();
        } catch (NumberFormatException nfe) {
                SDataStore.mainFrame.showNumberError();
            } catch (Exception e) {
            SDataStore.logger.logException(StringDecoder.decode(4404), e);
            }
     }
    }

    /**
     * Five-column read-only model: type, condition and value text, followed by the two
     * action-label columns. Its data array is replaced as a whole by setRows.
     */
    class TableModel extends AbstractTableModel {

        /**
         * Stays null until setRows runs; getRowCount and getValueAt read it directly.
         */
        Object[][] data = null;
        /**
         * The first three headings reuse the decoded strings that serve as the type combo's first
         * entry, the default condition and the initial value-field text. The two action columns
         * have blank headings.
         */
        final String[] columnNames = {StringDecoder.decode(103835), StringDecoder.decode(22416), StringDecoder.decode(-29617), "", ""};

        public int getColumnCount() {
            return columnNames.length;
        }

        public int getRowCount() {
            return data.length;
        }

        public String getColumnName(int col) {
            return columnNames[col];
        }

        public Object getValueAt(int row, int col) {
            return data[row][col];
        }

        /**
         * No cell is editable, so clicks on columns 3 and 4 reach the table's mouse listener
         * rather than a cell editor.
         */
        public boolean isCellEditable(int row, int col) {
            return false;
        }

        /**
         * Copies the row strings into a new array of exactly rows.length × 5 and fires
         * fireTableDataChanged so the JTable rereads rows and cells.
         */
        private void setRows(String[][] rows) {
            data = new Object[rows.length][5];
            for (int i = 0; i < rows.length; i++) {
                for (int j = 0; j < 5; j++) {
                    data[i][j] = rows[i][j];
                    fireTableDataChanged();
                }
            }
        }
    }

    /**
     * mouseClicked only delegates to MouseAdapter, whose handler does nothing.
     */
    class MyMouseAdapter extends MouseAdapter {

        public void mouseClicked(MouseEvent e) {
            super.mouseClicked(e);
        }
    }
}
