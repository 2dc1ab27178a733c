/*
 * Builds an internal search window that filters the symbol records kept in SDataStore by up to
 * four prefix filters and two drop-down choices, lists the hits in a table with a checkbox column,
 * and passes the checked symbols to the Market for one target row. Pressing searchButton, or Enter
 * on it, calls runSearch, which on the event thread runs refreshResults and collectMatches to
 * refill the shared results Vector and then calls updateLayout. Each hit is stored as one
 * separator-joined string; TableModel.loadRows splits these strings into table rows, and submit
 * reads columns 0 to 2 back from the table. Reset empties the filters and results and shrinks the
 * frame to its starting size. okButton opens an order on the parent frame for the same market and
 * row and closes this window.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * The frame listens to its own controls: key events reach keyPressed and focus events on the text
 * fields reach focusGained, so these handlers and the button listeners share the fields declared
 * below.
 */
public class DisplayAdvanceSearch extends JInternalFrame implements FocusListener, KeyListener {

    /**
     * Content pane of this frame; rootPanel sits in it permanently, while updateLayout adds and
     * removes buttonPanel here as results appear and disappear.
     */
    Container contentPane;
    JButton searchButton;
    JButton resetButton;
    JButton okButton;
    /**
     * Stays disabled until a search returns at least one entry; runSearch enables or disables it
     * after each search.
     */
    JButton submitButton;
    JComboBox typeCombo;
    /**
     * Both combos are read by collectMatches: matchCombo's text is compared with each record's
     * name, and only the first character of prefixCombo's selection is used.
     */
    JComboBox matchCombo, prefixCombo;
    /**
     * All four values are trimmed before they are compared; name, symbol and description are also
     * uppercased, while code is compared exactly as typed.
     */
    JTextField nameField, codeField, symbolField, descField;
    /**
     * rootPanel uses BorderLayout and holds the input panel, plus the results scroll pane once
     * results exist; buttonPanel holds only submitButton.
     */
    JPanel inputPanel, rootPanel, buttonPanel;
    JScrollPane resultsScroll;
    /**
     * Each entry holds eight fields joined by the decode(4400) separator: key, segment, symbol,
     * name, series, isin, expiry, strike. collectMatches adds entries, refreshResults and reset
     * clear them, and loadRows and hasResults read them.
     */
    Vector<String> results = new Vector<String>();
    /**
     * Becomes true the first time prepareResults runs and is not set back to false here, which
     * lets updateLayout remove the table on a later empty result.
     */
    boolean resultsShown = false;
    boolean appendMode = true;
    private String selectedType;
    /**
     * Holds the entry most recently built by collectMatches; it is set back to null when a scan
     * ends.
     */
    private String lastEntry = "";
    /**
     * market and targetRow come from the constructor and go unchanged to Market.addItems in submit
     * and to openOrder in the okButton paths.
     */
    private Market market;
    private int targetRow;
    private TableModel tableModel;
    private JTable resultsTable;
    /**
     * Copy of results.size() taken by runSearch and reset; submit uses it as the number of rows to
     * read, and prepareResults uses it as the height input, so it must be set before updateLayout
     * runs.
     */
    private int resultCount;

    /**
     * The JInternalFrame arguments make the frame closable but not resizable, maximizable or
     * iconifiable. The constructor creates the filters and buttons, lays them out, and builds the
     * results table without showing it.
     */
    protected DisplayAdvanceSearch(Market market, int targetRow) {
        super(StringDecoder.decode(181161), false, true, false, false);
        this.market = market;
        this.targetRow = targetRow;
        inputPanel = new JPanel();
        rootPanel = new JPanel();
        buttonPanel = new JPanel();
        rootPanel.setLayout(new BorderLayout());
        contentPane = this.getContentPane();
        contentPane.add(rootPanel);
        // 600 by 220 fits the input panel alone; prepareResults enlarges the frame for results,
        // and an empty result or a reset returns it to this size.
        this.setSize(600, 220);
        nameField = new JTextField(5);
        symbolField = new JTextField(5);
        descField = new JTextField(5);
        typeCombo = new JComboBox();
        tableModel = new TableModel();
        String tabType1 = null;
        String[] tabTypes = null;

        // Both flags set gives three choices, the third of which (decode(5440)) makes
        // refreshResults search both segments; hasPendingOrders alone offers only the
        // decode(98424) segment; otherwise only decode(98411) is offered.
        if (SDataStore.autoRefresh2 && SDataStore.hasPendingOrders) {
            tabTypes = new String[3];
            tabTypes[0] = StringDecoder.decode(98411);
            tabTypes[1] = StringDecoder.decode(98424);
            tabTypes[2] = StringDecoder.decode(5440);

        } else if (SDataStore.hasPendingOrders) {
            tabTypes = new String[1];
            tabTypes[0] = StringDecoder.decode(98424);
        } else {
            tabTypes = new String[1];
            tabTypes[0] = StringDecoder.decode(98411);
        }
        // Replaces the empty combo created above with one built from the chosen list, so the first
        // entry of tabTypes is the selection that refreshResults sees at first.
        typeCombo = new JComboBox(tabTypes);
        typeCombo.setEditable(false);
        typeCombo.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                selectedType = (String) typeCombo.getSelectedItem();
            }

        });
        tabType1 = null;
        tabType1 = StringDecoder.decode(98411);
        selectedType = tabType1;
        matchCombo = new JComboBox();
        // matchCombo's first item is also its default; in collectMatches this default accepts a
        // record whatever its name, while any other selection keeps only records whose name equals
        // that text.
        matchCombo.addItem(StringDecoder.decode(79659));
        matchCombo.addItem(StringDecoder.decode(2351));
        matchCombo.addItem(StringDecoder.decode(26723));
        matchCombo.setSelectedItem(StringDecoder.decode(79659));
        prefixCombo = new JComboBox();
        // Only the first character of the selected text matters, because collectMatches applies
        // substring(0, 1) to it.
        prefixCombo.addItem(StringDecoder.decode(10661));
        prefixCombo.addItem(StringDecoder.decode(18060));
        prefixCombo.addItem(StringDecoder.decode(5419));
        prefixCombo.setSelectedItem(StringDecoder.decode(10661));
        codeField = new JTextField(5);
        JLabel nameLabel = new JLabel(StringDecoder.decode(179872));
        JLabel typeLabel = new JLabel(StringDecoder.decode(19609));
        JLabel symbolLabel = new JLabel(StringDecoder.decode(24538));
        JLabel codeLabel = new JLabel(StringDecoder.decode(11936));
        JLabel matchLabel = new JLabel(StringDecoder.decode(79659));
        JLabel descLabel = new JLabel(StringDecoder.decode(154080));
        JLabel prefixLabel = new JLabel(StringDecoder.decode(181177));
        okButton = new JButton(StringDecoder.decode(181192));
        // Starts disabled so nothing can be submitted before a search has filled the table.
        submitButton = new JButton(StringDecoder.decode(71415));
        submitButton.setEnabled(false);
        submitButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                submit();
            }

        });
        // Opens an order on the parent frame for this market and row with the value 1, then hides
        // and disposes the frame; Enter on this button in keyPressed does the same.
        okButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                SDataStore.parentFrame.openOrder(DisplayAdvanceSearch.this.market, DisplayAdvanceSearch.this.targetRow, 1);
                DisplayAdvanceSearch.this.setVisible(false);
                dispose();
            }

        });
        searchButton = new JButton(StringDecoder.decode(80086));
        searchButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                runSearch();
            }

        });

        resetButton = new JButton(StringDecoder.decode(12901));
        // Restores every filter and combo to its default and empties results, then sets
        // resultCount to 0 before updateLayout, so a table that is showing gets removed and the
        // frame shrinks back to 600 by 220.
        resetButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                nameField.setText("");
                codeField.setText("");
                symbolField.setText("");
                descField.setText("");
                // Moves focus to the name field; its focus listener then selects that field's
                // text.
                nameField.requestFocus();
                matchCombo.setSelectedItem(StringDecoder.decode(79659));
                prefixCombo.setSelectedItem(StringDecoder.decode(10661));
                typeCombo.setSelectedItem(StringDecoder.decode(98411));
                selectedType = StringDecoder.decode(98411);
                results.clear();
                resultCount = results.size();
                updateLayout();
            }

        });

        // Every control sends key events to keyPressed, so Escape closes the window from any of
        // them, while Enter acts only on the three buttons it checks for.
        nameField.addKeyListener(this);
        symbolField.addKeyListener(this);
        descField.addKeyListener(this);
        typeCombo.addKeyListener(this);
        prefixCombo.addKeyListener(this);
        codeField.addKeyListener(this);
        matchCombo.addKeyListener(this);
        prefixCombo.addKeyListener(this);
        searchButton.addKeyListener(this);
        okButton.addKeyListener(this);
        submitButton.addKeyListener(this);
        resetButton.addKeyListener(this);
        // Focus listeners go only on the four text fields, which is what lets focusGained cast its
        // source to JTextField.
        nameField.addFocusListener(this);
        symbolField.addFocusListener(this);
        codeField.addFocusListener(this);
        descField.addFocusListener(this);
        // Grid layout with labels in columns 0 and 2 and their controls in columns 1 and 3; the
        // insets give a 20-pixel outer margin on the left and right and a 30-pixel gap before the
        // second label column.
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        inputPanel.setLayout(gbl);
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0d;
        c.gridx = 0;
        c.gridy = 0;
        c.insets = new Insets(10, 20, 5, 5);
        gbl.setConstraints(nameLabel, c);
        inputPanel.add(nameLabel);
        c.gridx = 1;
        c.gridy = 0;
        c.insets = new Insets(10, 5, 5, 5);
        gbl.setConstraints(nameField, c);
        inputPanel.add(nameField);
        c.gridx = 2;
        c.gridy = 0;
        c.insets = new Insets(10, 30, 5, 5);
        gbl.setConstraints(typeLabel, c);
        inputPanel.add(typeLabel);
        c.gridx = 3;
        c.gridy = 0;
        c.insets = new Insets(10, 5, 5, 20);
        gbl.setConstraints(typeCombo, c);
        inputPanel.add(typeCombo);
        c.gridx = 0;
        c.gridy = 1;
        c.insets = new Insets(5, 20, 5, 5);
        gbl.setConstraints(codeLabel, c);
        inputPanel.add(codeLabel);
        c.gridx = 1;
        c.gridy = 1;
        c.insets = new Insets(5, 5, 5, 5);
        gbl.setConstraints(codeField, c);
        inputPanel.add(codeField);
        c.gridx = 2;
        c.gridy = 1;
        c.insets = new Insets(5, 30, 5, 5);
        gbl.setConstraints(symbolLabel, c);
        inputPanel.add(symbolLabel);
        c.gridx = 3;
        c.gridy = 1;
        c.insets = new Insets(5, 5, 5, 20);
        gbl.setConstraints(symbolField, c);
        inputPanel.add(symbolField);
        c.gridx = 0;
        c.gridy = 2;
        c.insets = new Insets(5, 20, 5, 5);
        gbl.setConstraints(matchLabel, c);
        inputPanel.add(matchLabel);
        c.gridx = 1;
        c.gridy = 2;
        c.insets = new Insets(5, 5, 5, 5);
        gbl.setConstraints(matchCombo, c);
        inputPanel.add(matchCombo);
        c.gridx = 2;
        c.gridy = 2;
        c.insets = new Insets(5, 30, 5, 5);
        gbl.setConstraints(descLabel, c);
        inputPanel.add(descLabel);
        c.gridx = 3;
        c.gridy = 2;
        c.insets = new Insets(5, 5, 5, 20);
        gbl.setConstraints(descField, c);
        inputPanel.add(descField);

        // The prefix row is shown only when exportEnabled or locked is set; when it is hidden,
        // prefixCombo keeps its default selection, and collectMatches still reads it.
        if (SDataStore.exportEnabled || SDataStore.locked) {
            c.gridx = 0;
            c.gridy = 3;
            c.insets = new Insets(5, 20, 5, 5);
            gbl.setConstraints(prefixLabel, c);
            inputPanel.add(prefixLabel);
            c.gridx = 1;
            c.gridy = 3;
            c.insets = new Insets(5, 5, 5, 5);
            gbl.setConstraints(prefixCombo, c);
            inputPanel.add(prefixCombo);

        }
        // The buttons sit on row 4 in columns 1 to 3, leaving column 0 empty under the labels.
        c.gridx = 1;
        c.gridy = 4;
        c.insets = new Insets(5, 5, 5, 5);
        gbl.setConstraints(searchButton, c);
        inputPanel.add(searchButton);
        c.gridx = 2;
        c.gridy = 4;
        c.insets = new Insets(5, 5, 5, 5);
        gbl.setConstraints(resetButton, c);
        inputPanel.add(resetButton);
        c.gridx = 3;
        c.gridy = 4;
        c.insets = new Insets(5, 5, 5, 20);
        gbl.setConstraints(okButton, c);
        inputPanel.add(okButton);
        // The input panel takes the decode(9517) BorderLayout position, so the results scroll
        // pane, which updateLayout adds without a constraint, can go in the centre.
        rootPanel.add(inputPanel, StringDecoder.decode(9517));
        // buttonPanel is filled now but joins the content pane only when updateLayout finds
        // results.
        buttonPanel.add(submitButton);
        // Builds the table and its scroll pane; neither is added to a container until the first
        // search with results.
        createTable();
        rootPanel.validate();
        rootPanel.repaint();
    }

    /**
     * The prepareRenderer override returns the default renderer component unchanged, so cells
     * render as in a plain JTable.
     */
    private void createTable() {
        resultsTable = new JTable() {

            public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
                Component c = super.prepareRenderer(renderer, row, column);
                return c;
            }
        };

        // The model must be set before configureTable, because setModel creates the table columns
        // from the model's 8 or 9 names and configureTable then looks columns up by index.
        resultsTable.setModel(tableModel);
        configureTable();
        resultsScroll = new JScrollPane(resultsTable);
    }

    /**
     * Collects the keys of checked rows, groups them by the segment flag in column 2, and makes
     * one Market.addItems call per segment that has any. For checked rows (A, decode(98411)), (B,
     * decode(98424)) and (C, decode(98411)), it calls addItems with [A, C] and then with [B], and
     * closes the frame. With nothing checked, it shows a message and the frame stays open.
     */
    private void submit() {
        String symbol = "";
        String expiry = "";
        Vector cashList = new Vector();
        Vector dayList = new Vector();
        int counter = 0;
        int index = 0;
        // resultCount equals the number of table rows loaded by the last search, so every row is
        // visited.
        for (int i = 0; i < resultCount; i++) {
            // loadRows puts the key in column 1 and the segment flag in column 2, so the variable
            // expiry actually receives the segment flag, which is compared below.
            symbol = (String) resultsTable.getValueAt(i, 1);
            expiry = (String) resultsTable.getValueAt(i, 2);
            // Column 0 holds a Boolean set by loadRows and toggled by the checkbox editor;
            // unboxing gives the checked state.
            Boolean ishighlighted = (Boolean) resultsTable.getValueAt(i, 0);
            if (ishighlighted) {
                // A checked row whose segment matches neither value goes into neither list and is
                // not submitted.
                if (expiry.equals(StringDecoder.decode(98411))) {
                    cashList.add(symbol);
                } else if (expiry.equals(StringDecoder.decode(98424))) {
                    dayList.add(symbol);
                }
            }
        }
        String[] cashArray = null;
        String[] fonoArray = null;
        // decode(98411) items are submitted before decode(98424) items, each group keeping table
        // order and going to the same targetRow.
        if (0 < cashList.size()) {
            cashArray = new String[cashList.size()];
            for (int i = 0; i < cashList.size(); i++) {
                cashArray[i] = (String) cashList.elementAt(i);
            }
            market.addItems(cashArray, StringDecoder.decode(98411), targetRow, 1);
            cashArray = null;
            counter++;
        }
        if (0 < dayList.size()) {
            fonoArray = new String[dayList.size()];
            for (int i = 0; i < dayList.size(); i++) {
                fonoArray[i] = (String) dayList.elementAt(i);
            }

            market.addItems(fonoArray, StringDecoder.decode(98424), targetRow, 1);
            fonoArray = null;
            counter++;
        }

        // counter counts the addItems calls made; zero means no row was checked, so the user is
        // told and the window stays open.
        if (counter < 1) {
            JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(181232), StringDecoder.decode(91405), JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        cashList = null;
        dayList = null;
        setVisible(false);
        dispose();
    }

    /**
     * Work is queued with invokeLater, so this returns at once and the search runs later on the
     * event dispatch thread. That run refills results, toggles submitButton, sets resultCount and
     * then updates the layout, in that order.
     */
    public void runSearch() {

        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                refreshResults();
                // An empty search shows a message and disables submitButton; updateLayout below
                // then removes any table from an earlier search.
                if (results.size() == 0) {
                    setAppend(true);
                    JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(181250), StringDecoder.decode(91405), JOptionPane.INFORMATION_MESSAGE);
                    submitButton.setEnabled(false);
                } else {
                    setAppend(false);
                    submitButton.setEnabled(true);
                }
                // This must come before updateLayout because prepareResults sizes the frame from
                // resultCount.
                resultCount = results.size();
                updateLayout();
            }

        });

    }

    /**
     * Clears results once and then scans the segment chosen in typeCombo. Any third choice scans
     * both segments in turn, so all decode(98411) matches appear before the decode(98424) ones in
     * one combined list.
     */
    public void refreshResults() {
        String csType = (String) typeCombo.getSelectedItem();
        String tempType = "";
        results.clear();
        if (csType.equals(StringDecoder.decode(98411))) {
            collectMatches(StringDecoder.decode(98411));
        } else if (csType.equals(StringDecoder.decode(98424))) {
            collectMatches(StringDecoder.decode(98424));
        } else {
            // Runs for i = 0 and then i = 1, appending matches from the two segment lists to the
            // same results.
            for (int i = 0; i < 2; i++) {
                tempType = "";
                if (i == 0) {
                    tempType = StringDecoder.decode(98411);
                    collectMatches(StringDecoder.decode(98411));
                } else {
                    tempType = StringDecoder.decode(98424);
                    collectMatches(StringDecoder.decode(98424));
                }
                tempType = null;
            }
        }

    }

    /**
     * Scans every key in the segment's key list, looks up its record in SDataStore.symbolData
     * under key + decode(4400) + segmentFlag, and keeps it when each non-empty filter is a prefix
     * of the matching field: symbol against the key, name against record.symbol, code against
     * record.series and description against record.expiry. Kept records then pass the match and
     * prefix checks below before being appended to results.
     */
    private void collectMatches(String segmentFlag) {
        packetAllSymbolData packetAllSymbolData = null;
        Vector symbolList = null;
        // The decode(98411) segment scans SDataStore.activeSymbols2; any other flag scans
        // SDataStore.dayList.
        if (segmentFlag.equals(StringDecoder.decode(98411))) {
            symbolList = SDataStore.activeSymbols2;
        } else {
            symbolList = SDataStore.dayList;
        }
        // The filters are read once per call, so every key in one scan is tested against the same
        // values.
        String name = nameField.getText().trim();
        String code = codeField.getText().trim();
        String match = (String) matchCombo.getSelectedItem();
        String symbol = symbolField.getText().trim();
        String desc = descField.getText().trim();
        String prefix = ((String) prefixCombo.getSelectedItem()).substring(0, 1);
        String strikePrice = "";
        String symbolName = "";
        // After uppercasing, typing " ab " in the name field becomes "AB"; code is not uppercased,
        // so its prefix test is case-sensitive.
        name = name.toUpperCase();
        symbol = symbol.toUpperCase();
        desc = desc.toUpperCase();
        for (int i = 0; i < symbolList.size(); i++) {
            String key = (String) symbolList.elementAt(i);
            // The sixteen branches cover every combination of empty and non-empty filters, so each
            // iteration reassigns packetAllSymbolData, to a record or to null. Empty filters are
            // ignored, and a key with no symbolData record is dropped in every branch. This first
            // branch uses the symbol filter alone.
            if (!symbol.equals("") && name.equals("") && code.equals("") && desc.equals("")) {
                if (key.startsWith(symbol)) {
                    if (SDataStore.symbolData.containsKey(key + StringDecoder.decode(4400) + segmentFlag)) {
                        packetAllSymbolData = (packetAllSymbolData) SDataStore.symbolData.get(key + StringDecoder.decode(4400) + segmentFlag);
                    } else {
                        packetAllSymbolData = null;
                    }
                } else {
                    packetAllSymbolData = null;
                }
            } else if (!name.equals("") && !symbol.equals("") && code.equals("") && desc.equals("")) {
                if (SDataStore.symbolData.containsKey(key + StringDecoder.decode(4400) + segmentFlag)) {
                    packetAllSymbolData tempData = (packetAllSymbolData) SDataStore.symbolData.get(key + StringDecoder.decode(4400) + segmentFlag);
                    if (key.startsWith(symbol) && tempData.symbol.startsWith(name)) {
                        packetAllSymbolData = (packetAllSymbolData) SDataStore.symbolData.get(key + StringDecoder.decode(4400) + segmentFlag);
                    } else {
                        packetAllSymbolData = null;
                    }
                } else {
                    packetAllSymbolData = null;
                }
            } else if (!name.equals("") && symbol.equals("") && code.equals("") && desc.equals("")) {
                if (SDataStore.symbolData.containsKey(key + StringDecoder.decode(4400) + segmentFlag)) {
                    if (((packetAllSymbolData) SDataStore.symbolData.get(key + StringDecoder.decode(4400) + segmentFlag)).symbol.startsWith(name)) {
                        packetAllSymbolData = (packetAllSymbolData) SDataStore.symbolData.get(key + StringDecoder.decode(4400) + segmentFlag);
                    } else {
                        packetAllSymbolData = null;
                    }
                } else {
                    packetAllSymbolData = null;
                }
            } else if (name.equals("") && symbol.equals("") && code.equals("") && desc.equals("")) {
                if (SDataStore.symbolData.containsKey(key + StringDecoder.decode(4400) + segmentFlag)) {
                    packetAllSymbolData = (packetAllSymbolData) SDataStore.symbolData.get(key + StringDecoder.decode(4400) + segmentFlag);
                } else {
                    packetAllSymbolData = null;
                }
            } else if (!symbol.equals("") && name.equals("") && !code.equals("") && desc.equals("")) {
                if (SDataStore.symbolData.containsKey(key + StringDecoder.decode(4400) + segmentFlag)) {
                    packetAllSymbolData tempData = (packetAllSymbolData) SDataStore.symbolData.get(key + StringDecoder.decode(4400) + segmentFlag);
                    if (key.startsWith(symbol) && tempData.series.startsWith(code)) {
                        packetAllSymbolData = (packetAllSymbolData) SDataStore.symbolData.get(key + StringDecoder.decode(4400) + segmentFlag);
                    } else {
                        packetAllSymbolData = null;
                    }
                } else {
                    packetAllSymbolData = null;
                }
            } else if (!name.equals("") && !symbol.equals("") && !code.equals("") && desc.equals("")) {
                if (SDataStore.symbolData.containsKey(key + StringDecoder.decode(4400) + segmentFlag)) {
                    packetAllSymbolData tempData = (packetAllSymbolData) SDataStore.symbolData.get(key + StringDecoder.decode(4400) + segmentFlag);
                    if (key.startsWith(symbol) && tempData.symbol.startsWith(name) && tempData.series.startsWith(code)) {
                        packetAllSymbolData = (packetAllSymbolData) SDataStore.symbolData.get(key + StringDecoder.decode(4400) + segmentFlag);
                    } else {
                        packetAllSymbolData = null;
                    }
                } else {
                    packetAllSymbolData = null;
                }
            } else if (!name.equals("") && symbol.equals("") && !code.equals("") && desc.equals("")) {
                if (SDataStore.symbolData.containsKey(key + StringDecoder.decode(4400) + segmentFlag)) {
                    packetAllSymbolData tempData = (packetAllSymbolData) SDataStore.symbolData.get(key + StringDecoder.decode(4400) + segmentFlag);
                    if (tempData.symbol.startsWith(name) && tempData.series.startsWith(code)) {
                        packetAllSymbolData = (packetAllSymbolData) SDataStore.symbolData.get(key + StringDecoder.decode(4400) + segmentFlag);
                    } else {
                        packetAllSymbolData = null;
                    }
                } else {
                    packetAllSymbolData = null;
                }
            } else if (name.equals("") && symbol.equals("") && !code.equals("") && desc.equals("")) {
                if (SDataStore.symbolData.containsKey(key + StringDecoder.decode(4400) + segmentFlag)) {
                    if (((packetAllSymbolData) SDataStore.symbolData.get(key + StringDecoder.decode(4400) + segmentFlag)).series.startsWith(code)) {
                        packetAllSymbolData = (packetAllSymbolData) SDataStore.symbolData.get(key + StringDecoder.decode(4400) + segmentFlag);
                    } else {
                        packetAllSymbolData = null;
                    }
                } else {
                    packetAllSymbolData = null;
                }
            } else if (!symbol.equals("") && name.equals("") && code.equals("") && !desc.equals("")) {
                if (key.startsWith(symbol)) {
                    if (SDataStore.symbolData.containsKey(key + StringDecoder.decode(4400) + segmentFlag)) {
                        if (((packetAllSymbolData) SDataStore.symbolData.get(key + StringDecoder.decode(4400) + segmentFlag)).expiry.startsWith(desc)) {
                            packetAllSymbolData = (packetAllSymbolData) SDataStore.symbolData.get(key + StringDecoder.decode(4400) + segmentFlag);
                        } else {
                            packetAllSymbolData = null;
                        }
                    } else {
                        packetAllSymbolData = null;
                    }
                } else {
                    packetAllSymbolData = null;
                }
            } else if (!name.equals("") && !symbol.equals("") && code.equals("") && !desc.equals("")) {
                if (SDataStore.symbolData.containsKey(key + StringDecoder.decode(4400) + segmentFlag)) {
                    packetAllSymbolData tempData = (packetAllSymbolData) SDataStore.symbolData.get(key + StringDecoder.decode(4400) + segmentFlag);
                    if (key.startsWith(symbol) && tempData.symbol.startsWith(name)) {
                        if (((packetAllSymbolData) SDataStore.symbolData.get(key + StringDecoder.decode(4400) + segmentFlag)).expiry.startsWith(desc)) {
                            packetAllSymbolData = (packetAllSymbolData) SDataStore.symbolData.get(key + StringDecoder.decode(4400) + segmentFlag);
                        } else {
                            packetAllSymbolData = null;
                        }
                    } else {
                        packetAllSymbolData = null;
                    }
                } else {
                    packetAllSymbolData = null;
                }
            } else if (!name.equals("") && symbol.equals("") && code.equals("") && !desc.equals("")) {
                if (SDataStore.symbolData.containsKey(key + StringDecoder.decode(4400) + segmentFlag)) {
                    if (((packetAllSymbolData) SDataStore.symbolData.get(key + StringDecoder.decode(4400) + segmentFlag)).symbol.startsWith(name)) {
                        if (((packetAllSymbolData) SDataStore.symbolData.get(key + StringDecoder.decode(4400) + segmentFlag)).expiry.startsWith(desc)) {
                            packetAllSymbolData = (packetAllSymbolData) SDataStore.symbolData.get(key + StringDecoder.decode(4400) + segmentFlag);
                        } else {
                            packetAllSymbolData = null;
                        }
                    } else {
                        packetAllSymbolData = null;
                    }
                } else {
                    packetAllSymbolData = null;
                }
            } else if (name.equals("") && symbol.equals("") && code.equals("") && !desc.equals("")) {
                if (SDataStore.symbolData.containsKey(key + StringDecoder.decode(4400) + segmentFlag)) {
                    if (((packetAllSymbolData) SDataStore.symbolData.get(key + StringDecoder.decode(4400) + segmentFlag)).expiry.startsWith(desc)) {
                        packetAllSymbolData = (packetAllSymbolData) SDataStore.symbolData.get(key + StringDecoder.decode(4400) + segmentFlag);
                    } else {
                        packetAllSymbolData = null;
                    }
                } else {
                    packetAllSymbolData = null;
                }
            } else if (!symbol.equals("") && name.equals("") && !code.equals("") && !desc.equals("")) {
                if (SDataStore.symbolData.containsKey(key + StringDecoder.decode(4400) + segmentFlag)) {
                    packetAllSymbolData tempData = (packetAllSymbolData) SDataStore.symbolData.get(key + StringDecoder.decode(4400) + segmentFlag);
                    if (key.startsWith(symbol) && tempData.series.startsWith(code)) {
                        if (((packetAllSymbolData) SDataStore.symbolData.get(key + StringDecoder.decode(4400) + segmentFlag)).expiry.startsWith(desc)) {
                            packetAllSymbolData = (packetAllSymbolData) SDataStore.symbolData.get(key + StringDecoder.decode(4400) + segmentFlag);
                        } else {
                            packetAllSymbolData = null;
                        }
                    } else {
                        packetAllSymbolData = null;
                    }
                } else {
                    packetAllSymbolData = null;
                }
            } else if (!name.equals("") && !symbol.equals("") && !code.equals("") && !desc.equals("")) {
                if (SDataStore.symbolData.containsKey(key + StringDecoder.decode(4400) + segmentFlag)) {
                    packetAllSymbolData tempData = (packetAllSymbolData) SDataStore.symbolData.get(key + StringDecoder.decode(4400) + segmentFlag);
                    if (key.startsWith(symbol) && tempData.symbol.startsWith(name) && tempData.series.startsWith(code)) {
                        if (((packetAllSymbolData) SDataStore.symbolData.get(key + StringDecoder.decode(4400) + segmentFlag)).expiry.startsWith(desc)) {
                            packetAllSymbolData = (packetAllSymbolData) SDataStore.symbolData.get(key + StringDecoder.decode(4400) + segmentFlag);
                        } else {
                            packetAllSymbolData = null;
                        }
                    } else {
                        packetAllSymbolData = null;
                    }
                } else {
                    packetAllSymbolData = null;
                }
            } else if (!name.equals("") && symbol.equals("") && !code.equals("") && !desc.equals("")) {
                if (SDataStore.symbolData.containsKey(key + StringDecoder.decode(4400) + segmentFlag)) {
                    packetAllSymbolData tempData = (packetAllSymbolData) SDataStore.symbolData.get(key + StringDecoder.decode(4400) + segmentFlag);
                    if (tempData.symbol.startsWith(name) && tempData.series.startsWith(code)) {
                        if (((packetAllSymbolData) SDataStore.symbolData.get(key + StringDecoder.decode(4400) + segmentFlag)).expiry.startsWith(desc)) {
                            packetAllSymbolData = (packetAllSymbolData) SDataStore.symbolData.get(key + StringDecoder.decode(4400) + segmentFlag);
                        } else {
                            packetAllSymbolData = null;
                        }
                    } else {
                        packetAllSymbolData = null;
                    }
                } else {
                    packetAllSymbolData = null;
                }
            } else if (name.equals("") && symbol.equals("") && !code.equals("") && !desc.equals("")) {

                if (SDataStore.symbolData.containsKey(key + StringDecoder.decode(4400) + segmentFlag)) {
                    if (((packetAllSymbolData) SDataStore.symbolData.get(key + StringDecoder.decode(4400) + segmentFlag)).series.startsWith(code)) {
                        if (((packetAllSymbolData) SDataStore.symbolData.get(key + StringDecoder.decode(4400) + segmentFlag)).expiry.startsWith(desc)) {
                            packetAllSymbolData = (packetAllSymbolData) SDataStore.symbolData.get(key + StringDecoder.decode(4400) + segmentFlag);
                        } else {
                            packetAllSymbolData = null;
                        }
                    } else {
                        packetAllSymbolData = null;
                    }
                } else {
                    packetAllSymbolData = null;
                }
            }

            // A record that passed the filters must also pass two more tests: the match test and
            // then the prefix test.
            if (packetAllSymbolData != null) {
                symbolName = packetAllSymbolData.name;
                strikePrice = packetAllSymbolData.strike;
                // The record is a candidate when matchCombo's text equals its name; the else
                // branch also accepts every record when matchCombo holds its default item. Any
                // other selection drops the record.
                if (match.equals(symbolName)) {
                    if (segmentFlag.equals(StringDecoder.decode(98411))) {
                        // The record is added when the one-character prefix equals decode(2351),
                        // or when the prefix equals the record's strike and also equals decode(32)
                        // or decode(34). A prefix equal to none of these three adds nothing.
                        if (prefix.equals(StringDecoder.decode(2351))) {
                            // Field order here (key, segment, symbol, name, series, isin, expiry,
                            // strike) is the order loadRows reads tokens back in, so the two must
                            // change together.
                            lastEntry = (String) symbolList.elementAt(i) + StringDecoder.decode(4400) + segmentFlag + StringDecoder.decode(4400) + packetAllSymbolData.symbol + StringDecoder.decode(4400) + packetAllSymbolData.name + StringDecoder.decode(4400) + packetAllSymbolData.series + StringDecoder.decode(4400) + packetAllSymbolData.isin + StringDecoder.decode(4400) + packetAllSymbolData.expiry + StringDecoder.decode(4400) + packetAllSymbolData.strike;
                            results.addElement(lastEntry);
                        } else if (prefix.equals(strikePrice) && prefix.equals(StringDecoder.decode(32))) {
                            lastEntry = (String) symbolList.elementAt(i) + StringDecoder.decode(4400) + segmentFlag + StringDecoder.decode(4400) + packetAllSymbolData.symbol + StringDecoder.decode(4400) + packetAllSymbolData.name + StringDecoder.decode(4400) + packetAllSymbolData.series + StringDecoder.decode(4400) + packetAllSymbolData.isin + StringDecoder.decode(4400) + packetAllSymbolData.expiry + StringDecoder.decode(4400) + packetAllSymbolData.strike;
                            results.addElement(lastEntry);
                        } else if (prefix.equals(strikePrice) && prefix.equals(StringDecoder.decode(34))) {
                            lastEntry = (String) symbolList.elementAt(i) + StringDecoder.decode(4400) + segmentFlag + StringDecoder.decode(4400) + packetAllSymbolData.symbol + StringDecoder.decode(4400) + packetAllSymbolData.name + StringDecoder.decode(4400) + packetAllSymbolData.series + StringDecoder.decode(4400) + packetAllSymbolData.isin + StringDecoder.decode(4400) + packetAllSymbolData.expiry + StringDecoder.decode(4400) + packetAllSymbolData.strike;
                            results.addElement(lastEntry);
                        }
                    } else {
                        // The second segment applies the same three prefix tests and builds
                        // entries in the same layout.
                        if (prefix.equals(StringDecoder.decode(2351))) {
                            lastEntry = (String) symbolList.elementAt(i) + StringDecoder.decode(4400) + segmentFlag + StringDecoder.decode(4400) + packetAllSymbolData.symbol + StringDecoder.decode(4400) + packetAllSymbolData.name + StringDecoder.decode(4400) + packetAllSymbolData.series + StringDecoder.decode(4400) + packetAllSymbolData.isin + StringDecoder.decode(4400) + packetAllSymbolData.expiry + StringDecoder.decode(4400) + packetAllSymbolData.strike;
                            results.addElement(lastEntry);
                        } else if (prefix.equals(strikePrice) && prefix.equals(StringDecoder.decode(32))) {
                            lastEntry = (String) symbolList.elementAt(i) + StringDecoder.decode(4400) + segmentFlag + StringDecoder.decode(4400) + packetAllSymbolData.symbol + StringDecoder.decode(4400) + packetAllSymbolData.name + StringDecoder.decode(4400) + packetAllSymbolData.series + StringDecoder.decode(4400) + packetAllSymbolData.isin + StringDecoder.decode(4400) + packetAllSymbolData.expiry + StringDecoder.decode(4400) + packetAllSymbolData.strike;
                            results.addElement(lastEntry);
                        } else if (prefix.equals(strikePrice) && prefix.equals(StringDecoder.decode(34))) {
                            lastEntry = (String) symbolList.elementAt(i) + StringDecoder.decode(4400) + segmentFlag + StringDecoder.decode(4400) + packetAllSymbolData.symbol + StringDecoder.decode(4400) + packetAllSymbolData.name + StringDecoder.decode(4400) + packetAllSymbolData.series + StringDecoder.decode(4400) + packetAllSymbolData.isin + StringDecoder.decode(4400) + packetAllSymbolData.expiry + StringDecoder.decode(4400) + packetAllSymbolData.strike;
                            results.addElement(lastEntry);
                        }
                    }
                    if (lastEntry == null) {
                        continue;
                    }
                } else if (match.equals(StringDecoder.decode(79659))) {
                    if (segmentFlag.equals(StringDecoder.decode(98411))) {
                        if (prefix.equals(StringDecoder.decode(2351))) {
                            lastEntry = (String) symbolList.elementAt(i) + StringDecoder.decode(4400) + segmentFlag + StringDecoder.decode(4400) + packetAllSymbolData.symbol + StringDecoder.decode(4400) + packetAllSymbolData.name + StringDecoder.decode(4400) + packetAllSymbolData.series + StringDecoder.decode(4400) + packetAllSymbolData.isin + StringDecoder.decode(4400) + packetAllSymbolData.expiry + StringDecoder.decode(4400) + packetAllSymbolData.strike;
                            results.addElement(lastEntry);
                        } else if (prefix.equals(strikePrice) && prefix.equals(StringDecoder.decode(32))) {
                            lastEntry = (String) symbolList.elementAt(i) + StringDecoder.decode(4400) + segmentFlag + StringDecoder.decode(4400) + packetAllSymbolData.symbol + StringDecoder.decode(4400) + packetAllSymbolData.name + StringDecoder.decode(4400) + packetAllSymbolData.series + StringDecoder.decode(4400) + packetAllSymbolData.isin + StringDecoder.decode(4400) + packetAllSymbolData.expiry + StringDecoder.decode(4400) + packetAllSymbolData.strike;
                            results.addElement(lastEntry);
                        } else if (prefix.equals(strikePrice) && prefix.equals(StringDecoder.decode(34))) {
                            lastEntry = (String) symbolList.elementAt(i) + StringDecoder.decode(4400) + segmentFlag + StringDecoder.decode(4400) + packetAllSymbolData.symbol + StringDecoder.decode(4400) + packetAllSymbolData.name + StringDecoder.decode(4400) + packetAllSymbolData.series + StringDecoder.decode(4400) + packetAllSymbolData.isin + StringDecoder.decode(4400) + packetAllSymbolData.expiry + StringDecoder.decode(4400) + packetAllSymbolData.strike;
                            results.addElement(lastEntry);
                        }
                    } else {
                        if (prefix.equals(StringDecoder.decode(2351))) {
                            lastEntry = (String) symbolList.elementAt(i) + StringDecoder.decode(4400) + segmentFlag + StringDecoder.decode(4400) + packetAllSymbolData.symbol + StringDecoder.decode(4400) + packetAllSymbolData.name + StringDecoder.decode(4400) + packetAllSymbolData.series + StringDecoder.decode(4400) + packetAllSymbolData.isin + StringDecoder.decode(4400) + packetAllSymbolData.expiry + StringDecoder.decode(4400) + packetAllSymbolData.strike;
                            results.addElement(lastEntry);
                        } else if (prefix.equals(strikePrice) && prefix.equals(StringDecoder.decode(32))) {
                            lastEntry = (String) symbolList.elementAt(i) + StringDecoder.decode(4400) + segmentFlag + StringDecoder.decode(4400) + packetAllSymbolData.symbol + StringDecoder.decode(4400) + packetAllSymbolData.name + StringDecoder.decode(4400) + packetAllSymbolData.series + StringDecoder.decode(4400) + packetAllSymbolData.isin + StringDecoder.decode(4400) + packetAllSymbolData.expiry + StringDecoder.decode(4400) + packetAllSymbolData.strike;
                            results.addElement(lastEntry);
                        } else if (prefix.equals(strikePrice) && prefix.equals(StringDecoder.decode(34))) {
                            lastEntry = (String) symbolList.elementAt(i) + StringDecoder.decode(4400) + segmentFlag + StringDecoder.decode(4400) + packetAllSymbolData.symbol + StringDecoder.decode(4400) + packetAllSymbolData.name + StringDecoder.decode(4400) + packetAllSymbolData.series + StringDecoder.decode(4400) + packetAllSymbolData.isin + StringDecoder.decode(4400) + packetAllSymbolData.expiry + StringDecoder.decode(4400) + packetAllSymbolData.strike;
                            results.addElement(lastEntry);
                        }
                    }
                }
                packetAllSymbolData = null;
            }

        }
        // Resets the shared lastEntry so a later scan starts with no entry carried over.
        lastEntry = null;
        name = null;
        code = null;
        match = null;
        symbol = null;
        desc = null;
        strikePrice = null;
        symbolName = null;
    }

    /**
     * Shows or hides the results area to match results. Any results load the table, add the scroll
     * pane to rootPanel's centre and attach buttonPanel at decode(5028). No results after a table
     * was once shown removes both and restores the 600 by 220 size. No results before any table
     * was shown changes nothing.
     */
    private void updateLayout() {
        if (resultsShown) {
            if (hasResults()) {
                prepareResults();
                resultsTable.setVisible(true);
                // add without a constraint puts the scroll pane in BorderLayout's centre; adding
                // it again on a later search just places it there again.
                rootPanel.add(resultsScroll);
                this.contentPane.add(buttonPanel, StringDecoder.decode(5028));
            } else {
                rootPanel.remove(resultsScroll);
                resultsTable.setVisible(false);
                this.contentPane.remove(buttonPanel);
                // The frame returns to the size set in the constructor, with only the input panel
                // visible.
                this.setSize(600, 220);
            }
        } else {
            if (hasResults()) {
                prepareResults();
                resultsTable.setVisible(true);
                rootPanel.add(resultsScroll);
                this.contentPane.add(buttonPanel, StringDecoder.decode(5028));
            }
        }
        // Components were added or removed above, so both panels must be validated and repainted
        // for the new layout to appear.
        rootPanel.validate();
        rootPanel.repaint();
        this.validate();
        this.repaint();
    }

    private void setAppend(boolean append) {
        appendMode = append;
    }

    /**
     * Reloads the table rows from results and sets the height to fit up to 10 rows plus 2 extra
     * rows' worth of space, with a cap of 12 rows' height above 220. With a row height of 16, 3
     * results give 16 * 5 + 220 = 300, and 25 results give 16 * 12 + 220 = 412.
     */
    private void prepareResults() {
        tableModel.loadRows();
        if (resultCount < 10) {
            this.setSize(600, (resultsTable.getRowHeight() * (resultCount + 2)) + 220);
        } else {
            this.setSize(600, (resultsTable.getRowHeight() * 12) + 220);
        }
        resultsShown = true;
    }

    /**
     * True exactly when results holds at least one entry.
     */
    private boolean hasResults() {
        boolean available = true;
        if (results.size() == 0) {
            available = false;
        }
        return available;
    }

    /**
     * Column reordering is turned off so view column indices stay equal to model indices; submit
     * reads columns 0 to 2 by index, and the widths below are set by index too.
     */
    private void configureTable() {
        resultsTable.getTableHeader().setReorderingAllowed(false);
        resultsTable.setPreferredScrollableViewportSize(new Dimension(600, 300));
        // Single selection affects only row highlighting; checking happens through the column-0
        // checkbox, so several rows can still be checked for submit.
        resultsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        resultsTable.addMouseMotionListener(new MouseMotionAdapter() {

            public void mouseMoved(MouseEvent e) {
                resultsTable.setCursor(Cursor.getDefaultCursor());
            }

        });
        TableColumnModel columnModel = resultsTable.getColumnModel();
        columnModel.getColumn(1).setPreferredWidth(120);
        columnModel.getColumn(3).setPreferredWidth(120);
        // Column 8 exists only in the nine-column model, which is used when exportEnabled or
        // locked is set; this test must agree with the one in the TableModel constructor or
        // getColumn(8) would fail.
        if (!SDataStore.exportEnabled && !SDataStore.locked) {
            columnModel.getColumn(7).setPreferredWidth(50);
        } else {
            columnModel.getColumn(7).setPreferredWidth(50);
            columnModel.getColumn(8).setPreferredWidth(150);
        }
        columnModel.getColumn(2).setPreferredWidth(55);
        columnModel.getColumn(4).setPreferredWidth(50);
        columnModel.getColumn(5).setPreferredWidth(60);
        columnModel.getColumn(6).setPreferredWidth(40);
        // Column 0 edits through a checkbox, writing a Boolean back through TableModel.setValueAt.
        TableColumn selectionColumn = columnModel.getColumn(0);
        // Checkbox editor for the selection column.
        selectionColumn.setCellEditor(new DefaultCellEditor(new JCheckBox()));

        Class columnClass = resultsTable.getColumnClass(0);
        TableColumn column = columnModel.getColumn(0);
        // Column 0 holds only the checkbox, so it is kept narrow and fixed.
        column.setPreferredWidth(5);
        column.setResizable(false);
    }

    /**
     * Selecting all text on focus lets the user type a new filter over the old one; the cast works
     * because only the four text fields register this listener.
     */
    public void focusGained(FocusEvent fe) {
        ((JTextField) fe.getComponent()).selectAll();
    }

    public void focusLost(FocusEvent fe) {
    }

    /**
     * Escape on any registered control disposes the frame without adding items or opening an
     * order. Enter repeats the click action of searchButton, okButton or resetButton, and is
     * ignored on the other controls.
     */
    public void keyPressed(KeyEvent ke) {
        int keyCode = ke.getKeyCode();
        if (keyCode == KeyEvent.VK_ESCAPE) {
            this.dispose();
        } else if (keyCode == KeyEvent.VK_ENTER) {
            // The event has a single source, so at most one of the following branches runs even
            // though this test stands apart from the else-if chain.
            if (ke.getSource() == searchButton) {
                runSearch();
            }
            if (ke.getSource() == okButton) {
                SDataStore.parentFrame.openOrder(market, targetRow, 1);
                DisplayAdvanceSearch.this.setVisible(false);
                dispose();
            } else if (ke.getSource() == resetButton) {
                // Same steps as the reset button's listener: resultCount is set to 0 before
                // updateLayout, so the table is removed and the frame shrinks.
                nameField.setText("");
                codeField.setText("");
                symbolField.setText("");
                descField.setText("");
                nameField.requestFocus();
                matchCombo.setSelectedItem(StringDecoder.decode(79659));
                prefixCombo.setSelectedItem(StringDecoder.decode(10661));
                typeCombo.setSelectedItem(StringDecoder.decode(98411));
                selectedType = StringDecoder.decode(98411);

                results.clear();
                resultCount = results.size();
                updateLayout();
            }
        }
    }

    public void keyReleased(KeyEvent re) {
    }

    public void keyTyped(KeyEvent te) {
    }

    /**
     * Table model that backs resultsTable with a row array rebuilt from results by loadRows; only
     * column 0 can be edited.
     */
    class TableModel extends AbstractTableModel {

        /**
         * A single row of empty strings is what the model reports until loadRows first replaces
         * the array.
         */
        Object[][] rows = {{"", "", "", "", "", "", ""}};
        /**
         * 8 names normally, or 9 when exportEnabled or locked is set; the extra name,
         * decode(181206), sits at index 7, and the column whose header is decode(152748) always
         * receives the expiry field.
         */
        String[] columnNames = null;

        TableModel() {
            super();
            if (!SDataStore.exportEnabled && !SDataStore.locked) {
                columnNames = new String[]{"", StringDecoder.decode(24538),
                    StringDecoder.decode(11927),
                    StringDecoder.decode(179872),
                    StringDecoder.decode(79659),
                    StringDecoder.decode(11936),
                    StringDecoder.decode(4337),
                    StringDecoder.decode(152748)};
            } else {
                columnNames = new String[]{"", StringDecoder.decode(24538),
                    StringDecoder.decode(11927),
                    StringDecoder.decode(179872),
                    StringDecoder.decode(79659),
                    StringDecoder.decode(11936),
                    StringDecoder.decode(4337),
                    StringDecoder.decode(181206),
                    StringDecoder.decode(152748)};

            }

        }

        /**
         * Splits each results entry on decode(4400) into one row. For fields key, segment, symbol,
         * name, series, isin, expiry and strike, the eight-column form gives [state, key, segment,
         * symbol, name, series, isin, expiry] and drops strike. The nine-column form gives [state,
         * key, segment, symbol, name, series, isin, strike, expiry].
         */
        private void loadRows() {
            rows = new Object[results.size()][getColumnCount()];
            String res = null;
            StringTokenizer parser = null;
            for (int i = 0; i < results.size(); i++) {
                res = results.elementAt(i);
                // StringTokenizer treats adjacent separators as one and returns no empty tokens,
                // so columns line up only when all eight fields are non-empty.
                parser = new StringTokenizer(res, StringDecoder.decode(4400));
                // new Boolean(String) is true only when the text equals "true", ignoring case, and
                // that value becomes each row's starting checkbox state.
                rows[i][0] = new Boolean(StringDecoder.decode(4449));
                rows[i][1] = parser.nextElement();
                rows[i][2] = parser.nextElement();
                rows[i][3] = parser.nextElement();
                rows[i][4] = parser.nextElement();
                rows[i][5] = parser.nextElement();
                rows[i][6] = parser.nextElement();
                if (!SDataStore.exportEnabled && !SDataStore.locked) {
                    rows[i][7] = parser.nextElement();
                    // The eighth token, strike, is read and thrown away because the eight-column
                    // table has no place for it.
                    parser.nextElement();
                } else {
                    // The seventh token (expiry) goes to column 8 and the eighth (strike) to
                    // column 7, matching the header order set in the constructor.
                    rows[i][8] = parser.nextElement();
                    rows[i][7] = parser.nextElement();
                }
                res = null;
                parser = null;
            }
        }

        /**
         * The row width in loadRows comes from this count, so the flag test in the constructor
         * also fixes how many cells each row gets.
         */
        public int getColumnCount() {
            return columnNames.length;
        }

        public int getRowCount() {
            return rows.length;
        }

        public String getColumnName(int col) {
            return columnNames[col];
        }

        public Object getValueAt(int row, int col) {
            return rows[row][col];
        }

        /**
         * The checkbox editor calls this for column 0; the stored Boolean is what submit later
         * reads, and the event makes the table repaint the cell.
         */
        public void setValueAt(Object value, int row, int col) {
            rows[row][col] = value;
            fireTableCellUpdated(row, col);
        }

        /**
         * Only the checkbox column accepts edits; the data columns are read-only.
         */
        public boolean isCellEditable(int row, int col) {
            if (col > 0) {
                return false;
            }
            return true;
        }

        /**
         * Reports the class of the value in row 0, so after loadRows column 0 reports Boolean and
         * JTable draws it with its checkbox renderer. loadRows runs only when results is
         * non-empty, so a row 0 exists.
         */
        public Class getColumnClass(int columnIndex) {
            return getValueAt(0, columnIndex).getClass();
        }
    }
}
