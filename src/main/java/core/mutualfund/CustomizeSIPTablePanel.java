/*
 * Builds a mutual-fund filter panel with four parts: an AMC combo filled from
 * SDataStore.amcSetAlt, a scheme combo built from the keys of SDataStore.optionMap2 for the chosen
 * AMC, a search field and a five-column result table. Each filter action runs updateSchemeFilter.
 * It walks optionMap2, collects the matches into a delimited string plus a parallel list of
 * SchemeSettelmentModel objects, and hands both to MyTableModel.populate, which rebuilds the rows.
 * Clicking column 4, or pressing S on a selected row, calls openSchemeOrder. That method rebuilds
 * an optionMap2 key from the row and passes the entry it finds to the dashboard's order window.
 * The panel itself is the KeyListener for the combos, the search field, the button and the table.
 */
package core.mutualfund;

import text.StringDecoder;

import core.GroupableTableHeader;
import core.SDataStore;
import core.mutualfund.feature.TextPrompt;
import core.mutualfund.tableRenderer.ButtonEditor;
import core.mutualfund.tableRenderer.ButtonRenderer;
import core.mutualfund.tableRenderer.TextAreaRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class CustomizeSIPTablePanel extends JPanel implements KeyListener {
    private static final long serialVersionUID = 1L;
    private JTable table;
    private JScrollPane scrollPane;
    public String textValue = "";
    /**
     * Index 0 holds a String entry and the later entries are AMCDataModel objects, so the handlers
     * test the selection with instanceof to tell "no AMC chosen" from a real AMC.
     */
    public JComboBox amcCombo;
    private JComboBox schemeCombo;
    /**
     * Every filter path shares this model and ends with a populate call, which replaces the whole
     * row set.
     */
    private MyTableModel tableModel;
    // Characters matching this pattern are rejected in the search field
    private Pattern pattern = Pattern.compile(StringDecoder.decode(78046));
    JTextField searchField;
    JButton searchButton;

    public CustomizeSIPTablePanel() {

        // The filter panel is built first, while table and tableModel are still null. This works
        // because each combo listener is attached only after that combo's initial items and
        // selection are set, so no handler fires during construction.
        JPanel panelFillter = createFilterPanel();
        JPanel tablePanel = createTablePanel();

        setLayout(new BorderLayout());
        add(panelFillter, StringDecoder.decode(9517));
        add(tablePanel, StringDecoder.decode(9523));
        tablePanel.add(scrollPane);
    }

    /**
     * Lays out a two-row GridBag. Row 0 holds the AMC label and combo, then the scheme label and
     * combo; row 1 holds the search label, field and button. One GridBagConstraints object is
     * reused, so every field keeps its last value until reassigned. For example, the scheme label
     * at gridx 2 still carries ipadx 15 from the AMC combo, and ipadx 40 from the scheme combo
     * lasts until row 1 resets it to 0.
     */
    public JPanel createFilterPanel() {
        final JPanel panelFillter = new JPanel();

        JLabel amcName = new JLabel();
        amcCombo = new JComboBox();
        amcCombo.addKeyListener(this);
        JLabel schemeName = new JLabel();
        schemeCombo = new JComboBox();
        schemeCombo.addKeyListener(this);
        // The prototype value fixes the combo's width from that one string instead of measuring
        // every item, so long scheme names do not resize the row.
        schemeCombo.setPrototypeDisplayValue(StringDecoder.decode(73181));

        JLabel searchKey = new JLabel();
        searchField = new JTextField(25);
        searchButton = new JButton(StringDecoder.decode(80086));

        panelFillter.setLayout(new GridBagLayout());
        amcName.setText(StringDecoder.decode(78827));
        GridBagConstraints gc = new GridBagConstraints();
        gc.gridx = 0;
        gc.gridy = 0;
        gc.anchor = GridBagConstraints.WEST;
        gc.insets = new Insets(5, 10, 5, 2);
        panelFillter.add(amcName, gc);
        gc.gridx = 1;
        gc.gridy = 0;
        gc.ipadx = 15;
        gc.insets = new Insets(5, 2, 5, 10);
        panelFillter.add(amcCombo, gc);
        schemeName.setText(StringDecoder.decode(69810));
        gc.gridx = 2;
        gc.gridy = 0;
        gc.insets = new Insets(5, 10, 5, 2);
        panelFillter.add(schemeName, gc);
        gc.gridx = 3;
        gc.gridy = 0;
        gc.ipadx = 40;
        gc.insets = new Insets(5, 2, 5, 10);
        panelFillter.add(schemeCombo, gc);

        searchKey.setText(StringDecoder.decode(78836));
        gc.gridx = 0;
        gc.gridy = 1;
        gc.ipadx = 0;
        gc.insets = new Insets(5, 10, 5, 2);
        panelFillter.add(searchKey, gc);
        gc.gridx = 1;
        gc.gridy = 1;
        // The horizontal fill and ipady 5 apply only to the search field; the button step below
        // resets fill to NONE and ipady to 0.
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.ipady = 5;
        gc.gridwidth = 1;
        gc.insets = new Insets(5, 2, 5, 10);
        panelFillter.add(searchField, gc);

        gc.gridx = 2;
        gc.gridy = 1;
        gc.ipadx = 0;
        gc.ipady = 0;
        gc.fill = GridBagConstraints.NONE;
        gc.anchor = GridBagConstraints.FIRST_LINE_START;
        gc.gridwidth = 1;
        gc.anchor = GridBagConstraints.EAST;
        panelFillter.add(searchButton, gc);

        new TextPrompt(StringDecoder.decode(78849), searchField);

        panelFillter.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        searchField.addKeyListener(this);
        // The search handler checks three cases in order. If the index-0 AMC String is selected,
        // it shows a warning and resets the table. A key shorter than three characters goes
        // through the short-key branch. Otherwise the filter runs, and an empty result string
        // brings a warning.
        searchButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                String searchKey2 = searchField.getText();
                Object selectedScheme = schemeCombo.getSelectedItem();
                // Only the index-0 entry of amcCombo is a String; real AMCs are AMCDataModel
                // objects.
                if (amcCombo.getSelectedItem() instanceof String) {
                    JOptionPane.showMessageDialog(panelFillter, StringDecoder.decode(78875), StringDecoder.decode(78899), JOptionPane.WARNING_MESSAGE);
                    tableModel.populate("", "", new LinkedList<SchemeSettelmentModel>());
                } else if (searchKey2 == null || searchKey2.length() < 3) {
                    // Take the case of the index-0 scheme marker with an empty key. The warning is
                    // shown and the flow continues: the empty key skips the second message and
                    // reaches updateSchemeFilter(""). There an empty scheme name and an empty key
                    // satisfy neither match rule, so the table is reset with empty arguments.
                    if (selectedScheme != null) {

                        if (selectedScheme.toString().equalsIgnoreCase(StringDecoder.decode(12784)) && searchKey2.equalsIgnoreCase("")) {
                            JOptionPane.showMessageDialog(panelFillter, StringDecoder.decode(78927), StringDecoder.decode(78899), JOptionPane.WARNING_MESSAGE);
                            tableModel.populate("", "", new LinkedList<SchemeSettelmentModel>());
                        }
                        if (searchKey2 == null) {
                            searchKey2 = "";
                        }
                        // One or two characters show a message and reset the table. An empty key
                        // with a specific scheme selected runs the filter, which then lists every
                        // entry of that AMC and scheme without any text test.
                        if (searchKey2.length() < 3 && !searchKey2.equalsIgnoreCase("")) {
                            JOptionPane.showMessageDialog(panelFillter, StringDecoder.decode(79004), StringDecoder.decode(78899), JOptionPane.PLAIN_MESSAGE);
                            tableModel.populate("", "", new LinkedList<SchemeSettelmentModel>());
                        } else {
                            updateSchemeFilter(searchKey2);
                        }
                    } else {
                        // With no scheme selection at all, the table is reset.
                        tableModel.populate("", "", new LinkedList<SchemeSettelmentModel>());
                    }
                } else if (updateSchemeFilter(searchKey2).length() <= 0) {
                    // This is reached with a key of three or more characters. updateSchemeFilter
                    // has already rebuilt the table, and an empty returned string means no
                    // optionMap2 entry matched.
                    JOptionPane.showMessageDialog(panelFillter, StringDecoder.decode(78913), StringDecoder.decode(78899), JOptionPane.WARNING_MESSAGE);
                }
                table.repaint();
            }

        });
        searchButton.addKeyListener(this);

        // updateSchemeFilter compares against this index-0 marker entry. While the marker is
        // selected, the scheme-name filter stays empty and only the search key can select rows.
        schemeCombo.addItem(StringDecoder.decode(12784));
        // This runs before the AMC listener below is attached, so setting the initial index-0
        // selection triggers no handler.
        populateAmcCombo();

        // Re-filters on each scheme change. A one- or two-character key does nothing here and
        // shows no message, unlike the search button.
        schemeCombo.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                String searchKey = searchField.getText();
                if (searchKey == null) {
                    searchKey = "";
                }
                if (searchKey.length() < 3 && !searchKey.equalsIgnoreCase("")) {
                } else {
                    updateSchemeFilter(searchKey);
                }
            }
        });

        // On an AMC change, the scheme combo is rebuilt from getSchemeNames with the marker
        // inserted at index 0. Selecting index 0 may fire the scheme listener and run the filter,
        // but the populate call that follows resets the table with empty arguments, so the user
        // has to search again.
        amcCombo.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                schemeCombo.removeAllItems();

                Set schemeSet = getSchemeNames();
                DefaultComboBoxModel dcm = new DefaultComboBoxModel(schemeSet.toArray());
                dcm.insertElementAt(StringDecoder.decode(12784), 0);
                schemeCombo.setModel(dcm);
                schemeCombo.setSelectedIndex(0);
                tableModel.populate("", "", new LinkedList<SchemeSettelmentModel>());
                table.repaint();
                table.updateUI();
                updateUI();
            }
        });

        return panelFillter;
    }

    /**
     * Puts a String entry at index 0, then adds each AMCDataModel of SDataStore.amcSetAlt in that
     * set's iteration order. The unchecked cast assumes the set holds only AMCDataModel objects.
     */
    private void populateAmcCombo() {
        amcCombo.removeAllItems();
        DefaultComboBoxModel dcmModel = new DefaultComboBoxModel();
        dcmModel.insertElementAt(StringDecoder.decode(78864), 0);
        for (AMCDataModel model : (Set<AMCDataModel>) SDataStore.amcSetAlt) {
            dcmModel.addElement(model);
        }
        amcCombo.setModel(dcmModel);
        amcCombo.setSelectedIndex(0);
    }

    /**
     * Scans every optionMap2 entry and splits its key into an AMC code, a scheme name and a third
     * token that is skipped. An entry matches when its code equals the selected AMC code, ignoring
     * case, and one of two rules holds. Either its scheme name equals the selected scheme, with an
     * empty key or a key that matchesPattern accepts against getNav(). Or no scheme is selected
     * and a non-empty key matches getNav(). Returns the delimited row text handed to populate,
     * which is empty when nothing matched.
     */
    private String updateSchemeFilter(String searchKey) {
        StringBuffer schemeNameMasterBuy = new StringBuffer();
        List sipSchemelist = new LinkedList();
        Object selectedscheme = amcCombo.getSelectedItem();
        Object schemeName = schemeCombo.getSelectedItem();
        String amcCode = "";
        String schemename = "";
        if (selectedscheme != null && selectedscheme instanceof AMCDataModel) {
            AMCDataModel selectedAmc = (AMCDataModel) selectedscheme;

            amcCode = selectedAmc.getCode();
        }
        // The marker entry leaves schemename empty, and no key token can equal an empty string
        // because StringTokenizer never returns empty tokens. So with the marker selected, only
        // the search-key rule below can match.
        if (schemeName != null && !schemeName.toString().equalsIgnoreCase(StringDecoder.decode(12784))) {
            schemename = schemeName.toString();
        }
        // With the index-0 AMC String selected, amcCode stays empty and, for the same reason, no
        // entry matches. A null selection skips the scan, leaves the table unchanged and returns
        // an empty string.
        if (selectedscheme != null) {
            Iterator itr = SDataStore.optionMap2.entrySet().iterator();
            while (itr.hasNext()) {
                boolean criteriasMatches = false;
                Map.Entry entry = (Map.Entry) itr.next();
                String key = (String) entry.getKey();
                SchNavMasterModel value = (SchNavMasterModel) entry.getValue();
                StringTokenizer tokenizer = new StringTokenizer(key, StringDecoder.decode(4400));
                // Once hasMoreTokens passes, each key needs at least three tokens; with fewer,
                // nextToken throws NoSuchElementException.
                if (tokenizer.hasMoreTokens()) {
                    String amc_name = tokenizer.nextToken();
                    String scheme_name = tokenizer.nextToken();
                    tokenizer.nextToken();
                    if (amc_name.equalsIgnoreCase(amcCode)) {

                        if (schemename.equalsIgnoreCase(scheme_name)) {
                            if (!searchKey.equalsIgnoreCase("")) {
                                if (matchesPattern(searchKey, value.getNav())) {
                                    criteriasMatches = true;
                                }
                            } else {
                                criteriasMatches = true;
                            }
                        } else if (!searchKey.equalsIgnoreCase("")) {
                            if (matchesPattern(searchKey, value.getNav()) && schemename.equalsIgnoreCase("")) {
                                criteriasMatches = true;
                            }
                        }
                    }
                }
                if (criteriasMatches) {
                    // Row i of the delimited text and element i of sipSchemelist are appended
                    // together. populate relies on that order: it puts sipSchemelist.get(i) into
                    // column 0 of row i.
                    SchemeSettelmentModel sipSchemeSettlementModel = new SchemeSettelmentModel();
                    sipSchemeSettlementModel.setSettlement(value.getNav());
                    sipSchemeSettlementModel.setScheme(value.getVolume());
                    sipSchemelist.add(sipSchemeSettlementModel);
                    // Each row is the toShortString text, then a field delimiter, one fixed extra
                    // field and the row separator. populate splits rows on the separator and
                    // fields on the delimiter.
                    schemeNameMasterBuy.append(value.toShortString());
                    schemeNameMasterBuy.append(StringDecoder.decode(4400));
                    schemeNameMasterBuy.append(StringDecoder.decode(80106));
                    schemeNameMasterBuy.append(StringDecoder.decode(4402));
                }

            }
            // The table is replaced when something matched; otherwise it is emptied and the
            // caller sees the empty return value.
            if (!schemeNameMasterBuy.toString().equalsIgnoreCase("")) {

                tableModel.populate("", schemeNameMasterBuy.toString(), sipSchemelist);
            } else {
                tableModel.populate("", "", new LinkedList<SchemeSettelmentModel>());
            }

        }
        return schemeNameMasterBuy.toString();
    }

    /**
     * Collects the scheme names for the selected AMC into a TreeSet, so the combo gets them sorted
     * and without duplicates even when several keys share a scheme name. Entries whose getVolume()
     * equals a fixed marker are left out. With the index-0 AMC String selected, amcCode is empty
     * and the set stays empty.
     */
    private Set getSchemeNames() {
        final Set schemeSet = new TreeSet();
        Object schemeName = amcCombo.getSelectedItem();
        String amcCode = "";
        if (schemeName != null && schemeName instanceof AMCDataModel) {
            AMCDataModel selectedAmc = (AMCDataModel) schemeName;

            amcCode = selectedAmc.getCode();
        }
        Iterator itr = SDataStore.optionMap2.entrySet().iterator();
        while (itr.hasNext()) {
            Map.Entry entry = (Map.Entry) itr.next();
            String key = (String) entry.getKey();
            SchNavMasterModel value = (SchNavMasterModel) entry.getValue();
            String nav = value.getVolume();
            if (!(nav.equalsIgnoreCase(StringDecoder.decode(73118)))) {
                StringTokenizer tokenizer = new StringTokenizer(key, StringDecoder.decode(4400));
                if (tokenizer.hasMoreTokens()) {
                    String amc_name = tokenizer.nextToken();
                    String scheme_name = tokenizer.nextToken();
                    if (amc_name.equalsIgnoreCase(amcCode)) {
                        schemeSet.add(scheme_name);
                    }
                }
            }
        }
        return schemeSet;
    }

    /**
     * Quotes the trimmed key with Pattern.quote so that characters such as dot or star match
     * literally. It then wraps the key in a fixed prefix and suffix and requires matches() to
     * cover the whole of strSent. A key of " a.b " becomes the literal text a.b inside that
     * wrapper. The local pattern shadows the field of the same name used by keyTyped, and it is
     * compiled anew on every call.
     */
    private boolean matchesPattern(String searchKey, String strSent) {
        String patternStr = StringDecoder.decode(78036) + Pattern.quote(searchKey.trim()) + StringDecoder.decode(78043);
        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(strSent);
        boolean matchFound = matcher.matches();
        if (matchFound) {
            return true;
        }

        return false;
    }

    private JPanel createTablePanel() {

        tableModel = new MyTableModel();
        JPanel tablePanel = new JPanel();
        tablePanel.setLayout(new BorderLayout());

        // The anonymous JTable colours each cell as it is rendered. The selected row is green, odd
        // rows are light grey, and even rows are white. Column 4 is left as its renderer set it.
        table = new JTable(tableModel) {

            private static final long serialVersionUID = 1L;

            @Override
            public Component prepareRenderer(TableCellRenderer renderer, int row,
                    int col) {
                Component comp = super.prepareRenderer(renderer, row, col);

                // Columns 0 and 4 are skipped because they use TextAreaRenderer and
                // ButtonRenderer, set below. The other columns use JTable's default renderer, a
                // JLabel, so the cast holds for them.
                if (col != 0 && col != 4) {
                    ((JLabel) comp).setHorizontalAlignment(JLabel.LEFT);
                }

                if (table.getSelectedRow() == row) {
                    if (col != 4) {

                        comp.setBackground(Color.green);
                    }
                } else if (row % 2 == 1) {
                    if (col != 4) {
                        comp.setBackground(new Color(234, 234, 234));
                    }
                } else {
                    // Tooltips showing the cell value are set only here, on even rows that are not
                    // selected.
                    if (col != 4) {
                        if (getValueAt(row, col) != null) {
                            ((JComponent) comp).setToolTipText(getValueAt(row, col).toString());
                        }

                        comp.setBackground(Color.white);
                    }
                }

                if (col != 4 && col != 0) {
                    ((JLabel) comp).setForeground(Color.black);
                }

                // Widen the first column to fit the widest rendered cell
                int rendererWidth = comp.getPreferredSize().width;
                // The width only grows. At 150 wide, a 180-wide cell with spacing 1 makes it 181,
                // and only cells of column 0 feed column 0.
                if (col == 0) {
                    TableColumn tableColumn = getColumnModel().getColumn(0);
                    tableColumn.setPreferredWidth(Math.max(rendererWidth
                            + getIntercellSpacing().width,
                            tableColumn.getPreferredWidth()));
                }
                return comp;
            }

            @Override
            protected JTableHeader createDefaultTableHeader() {
                // Swaps in GroupableTableHeader over the same column model, so that class draws
                // the header instead of a plain JTableHeader.
                return new GroupableTableHeader(columnModel);
            }
        };
        table.setRowHeight(30);
        ((DefaultCellEditor) table.getDefaultEditor(table.getColumnClass(4))).setClickCountToStart(1);

        // The fixed column indexes 0 to 4 rely on MyTableModel's constructor defining five column
        // names, since JTable builds its column model from the model at construction.
        TableColumn buttonColumn = table.getColumnModel().getColumn(4);
        buttonColumn.setPreferredWidth(20);

        table.setColumnSelectionAllowed(true);

        TableColumn column1 = table.getColumnModel().getColumn(0);
        column1.setCellRenderer(new TextAreaRenderer());
        TableColumn column5 = table.getColumnModel().getColumn(4);
        column5.setCellRenderer(new ButtonRenderer());
        TableColumn columnEdit = table.getColumnModel().getColumn(4);
        columnEdit.setCellEditor(new ButtonEditor(new JCheckBox()));

        table.setGridColor(new Color(227, 236, 243));
        // This 150 is the starting value for the grow-only width rule in prepareRenderer.
        table.getColumnModel().getColumn(0).setPreferredWidth(150);

        JTableHeader headerTable = table.getTableHeader();
        headerTable.setBackground(new Color(227, 236, 243));
        headerTable.setReorderingAllowed(false);
        ((DefaultTableCellRenderer) headerTable.getDefaultRenderer()).setHorizontalAlignment(JLabel.CENTER);

        scrollPane = new JScrollPane(table);
        scrollPane.getViewport().setBackground(Color.white);

        JLabel messageLabel = new JLabel(StringDecoder.decode(80116));
        messageLabel.setHorizontalAlignment(JLabel.RIGHT);
        tablePanel.add(scrollPane, StringDecoder.decode(9523));
        tablePanel.add(messageLabel, StringDecoder.decode(5028));
        // A click in column 4 opens the order window for the clicked row, unless
        // SDataStore.exitOnError is set.
        table.addMouseListener(
                new MouseAdapter() {

                    @Override
                    public void mouseClicked(MouseEvent me) {
                        int x = me.getX();
                        int y = me.getY();

                        int row = rowAt(x, y);
                        int col = columnAt(x, y);
                        if (col == 4 && !SDataStore.exitOnError) {

                            openSchemeOrder(row);

                        }
                    }

                });

        // Shows a hand cursor over column 4 cells of existing rows whose text differs from a fixed
        // marker, unless exitOnError is set; elsewhere it shows the default cursor. When the
        // pointer is outside any cell, rowAt and columnAt return -1. JTable passes -1 through to
        // the model, and MyTableModel.getValueAt returns its fallback text instead of indexing the
        // array.
        table.addMouseMotionListener(new MouseMotionListener() {

            @Override
            public void mouseDragged(MouseEvent e) {
            }

            @Override
            public void mouseMoved(MouseEvent e) {
                int x = e.getX();
                int y = e.getY();

                int totalRows = rowCount();
                int col = columnAt(x, y);
                int row = rowAt(x, y);
                String cellValue = getCellText(row, col);
                if (col == 4 && row < totalRows && !cellValue.equals(StringDecoder.decode(5391)) && !SDataStore.exitOnError) {
                    setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                } else {
                    setCursor(Cursor.getDefaultCursor());
                }
            }
        });
        table.addKeyListener(this);

        return tablePanel;
    }

    private int rowCount() {
        return table.getRowCount();
    }

    /**
     * Column 0 of populated rows holds SchemeSettelmentModel objects, read through toString().
     * Other cells are cast to String, so they must be Strings or null.
     */
    private String getCellText(int row, int col) {
        String cellTxt = "";

        if (table.getValueAt(row, col) instanceof SchemeSettelmentModel) {
            cellTxt = ((SchemeSettelmentModel) table.getValueAt(row, col)).toString();
        } else {
            cellTxt = (String) table.getValueAt(row, col);
        }

        return cellTxt;

    }

    private int rowAt(int x, int y) {
        return table.rowAtPoint(new Point(x, y));

    }

    private int columnAt(int x, int y) {
        return table.columnAtPoint(new Point(x, y));

    }

    /**
     * Only shows a message when the dashboard is busy, or when marketMap is empty and mode2 is 0.
     * Otherwise it rebuilds the optionMap2 key from the selected AMC code, the row's column 1 text
     * and options[row]. It then passes the SchNavMasterModel it finds, that entry's date and a
     * fixed transaction type to openOrderWindow. This needs an AMCDataModel selection and a key
     * present in optionMap2. Afterwards the table selection is cleared, which removes the green
     * highlight.
     */
    private void openSchemeOrder(int row) {
        if (!SDataStore.parentFrame.mfDashBoard.isBusy()) {
            if (SDataStore.marketMap.isEmpty() && SDataStore.mode2 == 0) {
                SDataStore.parentFrame.showMessage(StringDecoder.decode(69273) + SDataStore.serverHost.replace(StringDecoder.decode(69328), "") + StringDecoder.decode(69337)
                        + SDataStore.dematID
                        + StringDecoder.decode(69356), StringDecoder.decode(7433));
            } else {
                Object selectedScheme = amcCombo.getSelectedItem();
                AMCDataModel amcSelected = null;

                if (selectedScheme != null && selectedScheme instanceof AMCDataModel) {
                    amcSelected = (AMCDataModel) selectedScheme;
                }

                String transtype = StringDecoder.decode(69388);
                String scheme_name = table.getValueAt(row, 0).toString();
                String option = table.getValueAt(row, 1).toString();
                // options[row] is the field that populate set aside at position 4 of this row's
                // text.
                String scheme_time = tableModel.options[row];
                SchNavMasterModel st = (SchNavMasterModel) SDataStore.optionMap2.get(amcSelected.getCode() + StringDecoder.decode(4400) + option + StringDecoder.decode(4400) + scheme_time);
                SDataStore.parentFrame.mfDashBoard.openOrderWindow(scheme_name, option, st, transtype, st.getDate());
            }
        } else {
            SDataStore.parentFrame.showMessage(StringDecoder.decode(7378), StringDecoder.decode(7433));
        }
        table.clearSelection();
    }

    /**
     * Holds the rows as data plus a parallel options array of the same length. Only the multi-row
     * branch of populate sets options.
     */
    class MyTableModel extends AbstractTableModel {

        private static final long serialVersionUID = 1L;
        private int count = 0;
        private Object[][] data = new Object[0][0];
        String[] options = new String[0];
        private StringTokenizer st = null;
        private String[] columnNames = null;

        public MyTableModel() {
            columnNames = new String[5];
            columnNames[0] = StringDecoder.decode(78205);
            columnNames[1] = StringDecoder.decode(78308);
            columnNames[2] = StringDecoder.decode(78416);
            columnNames[3] = StringDecoder.decode(78512);
            columnNames[4] = StringDecoder.decode(78729);
        }

        /**
         * If scheme equals either of two fixed markers, it shows one message cell chosen by
         * searchKey. Otherwise it splits scheme into rows and each row into fields. Field 0
         * becomes sipSchemelist.get(i), fields 1 to 3 go to columns 1 to 3, field 4 goes to
         * options[i] instead of the table, and field 5 moves back into column 4. A row of six
         * fields f0..f5 thus gives {list item, f1, f2, f3, f5}, with options[i] = f4. In that
         * branch, an empty scheme string yields zero tokens and a 0-by-5 array.
         */
        private void populate(String searchKey, String scheme, List sipSchemelist) {
            if (scheme.equalsIgnoreCase(StringDecoder.decode(79055)) || scheme.equalsIgnoreCase(StringDecoder.decode(79071))) {
                columnNames = new String[5];
                columnNames[0] = "";
                this.data = new Object[1][1];
                if (searchKey.equals(StringDecoder.decode(79091))) {
                    data[0][0] = StringDecoder.decode(79104);
                } else {
                    data[0][0] = StringDecoder.decode(79176);
                }
            } else {
                // StringTokenizer drops empty fields, so a missing field shifts every later field
                // one position left. A row may have at most six fields, since a seventh would
                // index past the five columns.
                st = new StringTokenizer(scheme, StringDecoder.decode(4402));
                count = st.countTokens();
                this.data = new Object[count][5];
                options = new String[count];
                for (int i = 0; i < count; i++) {

                    StringTokenizer sm = new StringTokenizer(st.nextToken(), StringDecoder.decode(4400));
                    int j = 0;
                    while (sm.hasMoreTokens()) {

                        String token = sm.nextToken();

                        // A token equal to a fixed marker becomes an empty cell at the current
                        // position, in place of what that position would normally hold.
                        if (token.equals(StringDecoder.decode(17524))) {
                            data[i][j] = "";
                        } else {
                            if (j == 0) {
                                data[i][j] = sipSchemelist.get(i);
                            } else if (j == 4) {
                                options[i] = token;
                            } else {
                                if (j == 5) {
                                    j--;
                                }
                                data[i][j] = token;
                            }
                        }
                        j++;
                    }
                }
                // Notifies listeners after the arrays are replaced, so the JTable re-reads the row
                // count and the cells.
                fireTableDataChanged();
            }
        }

        @Override
        public int getColumnCount() {
            return this.columnNames.length;
        }

        @Override
        public int getRowCount() {
            return this.data.length;
        }

        @Override
        public String getColumnName(int col) {
            return columnNames[col];
        }

        /**
         * Returns the fallback string for -1 indexes, which JTable passes through when the mouse
         * handlers ask about points outside any cell.
         */
        @Override
        public Object getValueAt(int row, int col) {
            String x = StringDecoder.decode(-10585);
            if (col != -1 && row != -1) {
                return data[row][col];
            }
            return x;
        }

        /**
         * No cell is editable and setValueAt ignores writes, so the table shows only what populate
         * stored.
         */
        @Override
        public boolean isCellEditable(int row, int col) {
            return false;

        }

        @Override
        public void setValueAt(Object aValue, int row, int col) {

        }
    }

    /**
     * Handles only the search field. Enter clicks the search button, and because Enter is checked
     * before the length, it still works at 60 characters. Once the text holds 60 characters, any
     * further typed character is consumed, and characters matching the field pattern are consumed
     * as well. Events from the combos, the button and the table are ignored here.
     */
    @Override
    public void keyTyped(KeyEvent e) {

        if (e.getSource() == searchField) {
            boolean isConsumingChar = false;
            char ch = e.getKeyChar();
            if (ch == KeyEvent.VK_ENTER) {
                searchButton.doClick();
            } else if (searchField.getText().length() == 60) {
                e.consume();
            } else if (pattern.matcher(ch + "").matches()) {
                isConsumingChar = true;
            }
            if (isConsumingChar) {

                e.consume();
            }
        }
    }

    /**
     * Enter on the focused search button clicks it; getKeyChar gives '\n' for Enter, which equals
     * VK_ENTER. On the table, S or s opens the order window for the selected row. Tab moves focus
     * to the dashboard's focusComponent when the table is empty or has a selection. Events from
     * the combos and the search field fall through.
     */
    @Override
    public void keyPressed(KeyEvent ke) {
        int keyCode = ke.getKeyCode();
        if (ke.getSource() == searchButton) {
            if (ke.getKeyChar() == KeyEvent.VK_ENTER) {
                searchButton.doClick();
            }
        } else if (ke.getSource() == table) {
            if (Character.toUpperCase(ke.getKeyChar()) == 'S' && table.getSelectedRow() != -1) {
                openSchemeOrder(table.getSelectedRow());
            } else if (keyCode == KeyEvent.VK_TAB) {
                if (table.getRowCount() <= 0 || table.getSelectedRow() > -1) {
                    SDataStore.parentFrame.mfDashBoard.focusComponent.grabFocus();
                }
            }
        }
    }

    @Override
    public void keyReleased(KeyEvent ke) {
    }
}
