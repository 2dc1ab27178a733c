/*
 * Builds a window where a client id, category, list, commodity, series, sort and view are chosen
 * and sent as one command through conInteractive. The reply becomes a 14-column table with a
 * totals row, plus two summary values. The combos cascade: the category rebuilds the list combo,
 * the list drives the commodity combo, and the commodity drives the series combo, all read from
 * shared SDataStore collections. The first answered query builds the table and later ones refill
 * it, swapping in a wait panel when a reply has no rows. Clicking a row's last column requests a
 * square-off and can open a pre-filled order entry window.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.print.PrinterJob;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.BevelBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Window showing the commodity net positions of a client.
 */
public class DisplayCommodityNetPosition extends PibInternalFrame implements ActionListener, FocusListener, KeyListener,ItemListener{
    private Container contentPane;

    private BorderLayout borderLayout;
    private JPanel inputPanel;
    private JPanel lowerPanel;
    private JLabel infoLabel;
    private JLabel disclaimerLabel;
    /**
     * Holds the SDataStore history entries. When SDataStore.mode2 is 0 it is read-only and set to
     * the constructor's client id; otherwise it is editable and its text is read through
     * contractField.
     */
    protected JComboBox contractComboBox;
    private JLabel contractLabel;
    private JLabel productLabel;

    private JComboBox categoryComboBox;


    private JLabel exchangeLabel;
    private JLabel typeLabel;
    private JComboBox viewComboBox;
    private JButton queryButton;
    private JComboBox listComboBox;

    private JButton printButton;
    private JButton saveButton;
    private TableModel tableModel;
    private JTable dataTable;
    private JScrollPane tableScrollPane;
    private Font font;
    private PrinterJob printerJob;
    private JPanel waitPanel;
    private JLabel waitLabel;
    private GridBagLayout gridBagLayout;
    private JPanel buttonPanel;
    private GridBagConstraints constraints;
    /**
     * getClientId returns this value only when SDataStore.mode2 is 0; in the other mode the text
     * typed in contractField is used.
     */
    private String clientId;
    /**
     * typeFilter, viewFilter and sortMode are written by the selection handlers, while fetchRows
     * builds its command from the combo selections directly.
     */
    private String typeFilter;
    /**
     * Prefix filter that fetchRows applies to each returned row. The decoded 9538 entry disables
     * it. updateListCombo and list selections set it.
     */
    private String listFilter;
    private String viewFilter;
    private String sortMode;
    private String[] columnNames;
    /**
     * Client id captured at the start of each submitQuery. It names reports and lets a table click
     * detect that the typed client has changed since the rows were fetched.
     */
    private String savedClientId;
    /**
     * Rows from the latest fetchRows call. A lone entry decoded from 34 marks a reply with nothing
     * to display.
     */
    private Vector rowList;
    private StringTokenizer tokenizer;
    /**
     * Becomes true once the first query has been handled; from then on submitQuery refreshes
     * instead of building.
     */
    private boolean tableShown = false;
    /**
     * True while the scroll pane, rather than the wait panel, is in the content pane.
     */
    private boolean tableVisible = false;
    /**
     * Set by createTable, so refreshResults builds the JTable only when the first reply had no
     * rows.
     */
    private boolean tableBuilt = false;
    /**
     * Number of data rows last displayed, not counting the totals row that fillTableData appends.
     */
    int rowTotal = 0;
    /**
     * Editor component of contractComboBox, assigned only when SDataStore.mode2 is not 0;
     * getClientId reads it in that mode.
     */
    protected JTextField contractField;
    private JTable2CSV csvExporter;
    private JComboBox sortComboBox;
    private JLabel viewLabel;
    private JLabel listLabel;
    private JLabel sortLabel;
    private JComboBox commodityComboBox;
    private JComboBox seriesComboBox;

    /**
     * Latest timer created by onRowSelected. Its callback opens order entry only while this field
     * is non-null.
     */
    private Timer refreshTimer;
    /**
     * Union of SDataStore.sortedKeysA and SDataStore.optionNames, used as list entries when the
     * category is neither single category. As a HashSet its order follows hashing, not insertion.
     */
    Set combinedOptions;

    /**
     * Creates the net position window.
     *
     * @param clientId client account number
     */
    protected DisplayCommodityNetPosition(String clientId) {
        // The column names below are handed to the exporter as headers. TableModel keeps its own
        // header set, in which grouped columns share repeated labels.
        super(StringDecoder.decode(-12652), true, true, true, true, 63);
        printerJob = PrinterJob.getPrinterJob();
        columnNames = new String[]{StringDecoder.decode(21009), StringDecoder.decode(11927), StringDecoder.decode(12363), StringDecoder.decode(199225), StringDecoder.decode(194269), StringDecoder.decode(199233), StringDecoder.decode(194295), StringDecoder.decode(199242), StringDecoder.decode(165075), StringDecoder.decode(965), StringDecoder.decode(199189), StringDecoder.decode(199204), StringDecoder.decode(199217), StringDecoder.decode(9665)};
        contentPane = getContentPane();
        borderLayout = new BorderLayout();
        contentPane.setLayout(borderLayout);
        gridBagLayout = new GridBagLayout();
        
        inputPanel = new JPanel();
        inputPanel.setLayout(gridBagLayout);
        constraints = new GridBagConstraints();

        // Copies the shared history entries into an array, so the combo starts with them as its
        // items.
        int size = SDataStore.historyEntries.size();
        String str[] = new String[size];
        for (int i = 0; i < size; i++) {
            str[i] = (String) SDataStore.historyEntries.elementAt(i);

        }

        contractComboBox = new JComboBox(str);

        JTextField cbEditor = null;
        // The id is stored before the mode check, so getClientId has it in the non-editable mode.
        setClientId(clientId);
        // Mode 0 locks the combo to the given client. Any other mode makes it editable and starts
        // it on the decoded 5427 entry, which submitQuery rejects. Focus and key listeners go on
        // the editor so its text is selected on focus and Enter can submit.
        if (SDataStore.mode2 == 0) {
            contractComboBox.setEditable(false);
            contractComboBox.setSelectedItem(clientId);
        } else {
            contractComboBox.setEditable(true);
            contractComboBox.setSelectedItem(StringDecoder.decode(5427));
            contractField = (JTextField)contractComboBox.getEditor().getEditorComponent();

            contractField.addFocusListener(this);
            contractField.addKeyListener(this);

            contractComboBox.setPreferredSize(new Dimension(80, 23));
        }
        // GridBagLayout.setConstraints stores a copy of the constraints, so this one object can be
        // changed and reused for every component placed afterwards.
        constraints.ipadx = 5;
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.insets = new Insets(5, 5, 5, 5);
        gridBagLayout.setConstraints(contractComboBox, constraints);
        inputPanel.add(contractComboBox);

        productLabel = new JLabel(StringDecoder.decode(11927));

        String categoryOptions[] = null;
        // The category choices depend on two SDataStore flags. Both true gives three entries, led
        // by the decoded 5440 value that updateCommodityList treats as the combined category. Only
        // one true gives just that category's entry.
        if (SDataStore.optionFlag == true && SDataStore.intradayFlag == true) {
            categoryOptions = new String[3];
            categoryOptions[0] = StringDecoder.decode(5440);
            categoryOptions[1] = StringDecoder.decode(20756);
            categoryOptions[2] = StringDecoder.decode(20760);

        } else if (SDataStore.optionFlag == false && SDataStore.intradayFlag == true) {
            categoryOptions = new String[1];
            categoryOptions[0] = StringDecoder.decode(20756);

        } else if (SDataStore.optionFlag == true && SDataStore.intradayFlag == false) {
            categoryOptions = new String[1];

            categoryOptions[0] = StringDecoder.decode(20760);
        }

        categoryComboBox = new JComboBox(categoryOptions);
        categoryComboBox.setEditable(false);

        exchangeLabel = new JLabel(StringDecoder.decode(2893));
        JLabel contractLabel2 = null;

        typeLabel = new JLabel();
        typeLabel.setText(StringDecoder.decode(199173));

        // The view selection is sent with each query, and fillTableData uses it to choose the
        // label in column 13.
        String viewOptions[] = new String[]{StringDecoder.decode(-8274), StringDecoder.decode(4841)};
        viewComboBox = new JComboBox(viewOptions);
        viewComboBox.setEditable(false);
        viewComboBox.addKeyListener(this);
        viewComboBox.setSelectedIndex(0);
        JLabel contractLabel3 = null;

        viewLabel = new JLabel(StringDecoder.decode(12363));
        JLabel contractLabel4 = null;
        // Ids and tags are merged into a TreeSet, which sorts them and drops duplicates. With more
        // than one distinct value a decoded 98340 entry is put in front; otherwise the combo holds
        // the zero or one value as is.
        TreeSet tsortedlist = new TreeSet();
        if (SDataStore.entityIds.size() > 0) {
            for (int i = 0; i < SDataStore.entityIds.size(); i++) {
                tsortedlist.add((String) SDataStore.entityIds.elementAt(i));
            }
        }
        if (SDataStore.entityTags.size() > 0) {
            for (int i = 0; i < SDataStore.entityTags.size(); i++) {
                tsortedlist.add((String) SDataStore.entityTags.elementAt(i));
            }
        }

        if (tsortedlist.size() > 1) {
            Vector sortedValues = new Vector(tsortedlist);
            sortedValues.add(0, StringDecoder.decode(98340));
            Object[] sortcombovalues = sortedValues.toArray();
            sortComboBox = new JComboBox(sortcombovalues);
        } else {
            Object[] sortcombovalues = new Object[tsortedlist.size()];
            sortcombovalues = tsortedlist.toArray();
            sortComboBox = new JComboBox(sortcombovalues);
        }

        setSortMode(StringDecoder.decode(2351));

        listLabel = new JLabel();
        listLabel.setText(StringDecoder.decode(4330));

        sortLabel = new JLabel();
        sortLabel.setText(StringDecoder.decode(13183));

        // The commodity and series combos start empty and are filled by updateCommodityList and
        // updateSeriesList once the category and list combos exist. Prototype values fix their
        // widths so refilling does not resize the layout.
        commodityComboBox = new JComboBox();
        commodityComboBox.setEditable(false);
        commodityComboBox.setPrototypeDisplayValue(StringDecoder.decode(199250));

        seriesComboBox = new JComboBox();
        seriesComboBox.setPrototypeDisplayValue(StringDecoder.decode(199182));
        seriesComboBox.setEditable(false);
        commodityComboBox.setPrototypeDisplayValue(StringDecoder.decode(199250));
        commodityComboBox.addItemListener(this);

        contractLabel = new JLabel(StringDecoder.decode(13152));

        listComboBox = new JComboBox();
        listComboBox.addItemListener(this);
        // Built here before updateListCombo runs, because that method falls back to this set for
        // the combined category.
        combinedOptions = new HashSet(SDataStore.sortedKeysA);
        combinedOptions.addAll(SDataStore.optionNames);

        // The category listener is attached before the selection, so later user changes cascade
        // through itemStateChanged. Index 0 is already selected by the JComboBox array
        // constructor, so the dependent combos are filled by the explicit calls further down.
        categoryComboBox.addItemListener(this);

        categoryComboBox.setSelectedIndex(0);

        queryButton = new JButton(StringDecoder.decode(12061));

        printButton = new JButton(StringDecoder.decode(12253));

        saveButton = new JButton(StringDecoder.decode(12259));

        font = new Font(StringDecoder.decode(2199), Font.BOLD, 11);

        // Row 0 holds the labels in grid columns 0 to 6, and row 1 holds the controls, each below
        // the label in the same column.
        constraints.ipadx = 0;
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.insets = new Insets(5, 5, 0, 5);
        constraints.anchor = GridBagConstraints.LINE_START;
        gridBagLayout.setConstraints(exchangeLabel, constraints);
        inputPanel.add(exchangeLabel);

        constraints.ipadx = 0;
        constraints.gridx = 1;
        constraints.gridy = 0;
        constraints.insets = new Insets(5, 5, 0, 5);
        constraints.anchor = GridBagConstraints.LINE_START;
        gridBagLayout.setConstraints(productLabel, constraints);
        inputPanel.add(productLabel);
        constraints.gridx = 2;
        constraints.gridy = 0;
        gridBagLayout.setConstraints(contractLabel, constraints);
        inputPanel.add(contractLabel);
        constraints.gridx = 3;
        constraints.gridy = 0;
        gridBagLayout.setConstraints(listLabel, constraints);
        inputPanel.add(listLabel);
        constraints.gridx = 4;
        constraints.gridy = 0;
        gridBagLayout.setConstraints(sortLabel, constraints);
        inputPanel.add(sortLabel);
        constraints.gridx = 5;
        constraints.gridy = 0;
        gridBagLayout.setConstraints(viewLabel, constraints);
        inputPanel.add(viewLabel);

        constraints.gridx = 6;
        constraints.gridy = 0;
        gridBagLayout.setConstraints(typeLabel, constraints);
        inputPanel.add(typeLabel);

        constraints.gridx = 1;
        constraints.gridy = 1;
        constraints.insets = new Insets(5, 5, 5, 5);
        gridBagLayout.setConstraints(categoryComboBox, constraints);
        inputPanel.add(categoryComboBox);

        constraints.gridx = 2;
        constraints.gridy = 1;
        gridBagLayout.setConstraints(listComboBox, constraints);
        inputPanel.add(listComboBox);
        // The three refreshes run in this order because each reads the selection the previous one
        // leaves: the list first, then the commodity.
        updateListCombo();

        constraints.gridx = 3;
        constraints.gridy = 1;
        gridBagLayout.setConstraints(commodityComboBox, constraints);
        inputPanel.add(commodityComboBox);
        updateCommodityList();

        constraints.gridx = 4;
        constraints.gridy = 1;
        gridBagLayout.setConstraints(seriesComboBox, constraints);
        inputPanel.add(seriesComboBox);
        updateSeriesList();

        constraints.gridx = 5;
        constraints.gridy = 1;
        gridBagLayout.setConstraints(sortComboBox, constraints);
        inputPanel.add(sortComboBox);

        constraints.gridx = 6;
        constraints.gridy = 1;
        gridBagLayout.setConstraints(viewComboBox, constraints);
        inputPanel.add(viewComboBox);

        buttonPanel = new JPanel();
        buttonPanel.add(queryButton);
        buttonPanel.add(printButton);
        buttonPanel.add(saveButton);
        // The button panel spans three grid columns starting at column 2 on row 2. The negative
        // top inset pulls it up toward the controls.
        constraints.weightx = 0.0D;
        constraints.ipady = 0;
        constraints.insets = new Insets(-1, 10, 0, 0);
        constraints.gridwidth = 3;
        constraints.gridx = 2;
        constraints.gridy = 2;
        gridBagLayout.setConstraints(buttonPanel, constraints);
        inputPanel.add(buttonPanel);
        contentPane.add(inputPanel, StringDecoder.decode(9517));

        // The lower panel gets a fresh constraints object but shares gridBagLayout. The info label
        // fills the width and later shows the two summary values parsed by fetchRows.
        constraints = new GridBagConstraints();
        lowerPanel = new JPanel();
        lowerPanel.setLayout(gridBagLayout);
        infoLabel = new JLabel();
        infoLabel.setText("");
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.EAST;
        constraints.weightx = 1.0D;
        constraints.gridx = 0;
        constraints.gridy = 0;
        gridBagLayout.setConstraints(infoLabel, constraints);

        lowerPanel.add(infoLabel);
        disclaimerLabel = new JLabel();
        // The disclaimer exists only when mode2 is not 0 and exitOnError is not true. It stays
        // hidden until displayTable shows a table.
        if (SDataStore.mode2 != 0 && SDataStore.exitOnError != true) {
            disclaimerLabel.setText("");
            disclaimerLabel.setText("<HTML><BODY><B>Disclaimer :</B> On click of <B>‘Square-Off’</B> button, order entry window will be pre populated with contract, price and lot. You can change the price and lot as per order book data and no. of lot to be Square-Off.</BODY></HTML>");
            constraints.gridx = 0;
            constraints.gridy = 1;
            constraints.insets = new Insets(1, 2, 0, 0);
            gridBagLayout.setConstraints(disclaimerLabel, constraints);
            lowerPanel.add(disclaimerLabel);
            disclaimerLabel.setVisible(false);
        }
        contentPane.add(lowerPanel, StringDecoder.decode(5028));

        // Every control gets the window's key listener, so Escape, Enter and the control shortcuts
        // in keyPressed work wherever focus is.
        contractComboBox.addKeyListener(this);

        categoryComboBox.addKeyListener(this);
        sortComboBox.addKeyListener(this);
        commodityComboBox.addKeyListener(this);
        seriesComboBox.addKeyListener(this);
        listComboBox.addKeyListener(this);

        queryButton.addKeyListener(this);
        printButton.addKeyListener(this);
        saveButton.addKeyListener(this);

        // Print and save stay disabled until a query returns real rows.
        saveButton.setEnabled(false);
        printButton.setEnabled(false);
        // Category changes are handled through itemStateChanged rather than here.
        contractComboBox.addActionListener(this);
        viewComboBox.addActionListener(this);
        listComboBox.addActionListener(this);
        sortComboBox.addActionListener(this);
        queryButton.addActionListener(this);
        printButton.addActionListener(this);
        saveButton.addActionListener(this);

        // The wait panel takes the table's place whenever a reply has nothing to show.
        waitPanel = new JPanel();
        waitLabel = new JLabel(StringDecoder.decode(12067));
        waitPanel.add(waitLabel);
        // The model starts empty. fillTableData must fill it before a JTable uses it, because
        // getRowCount reads its rows array.
        tableModel = new TableModel();

        constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.VERTICAL;

        // Initial compact size, the same as showEmptyPanel restores.
        setSize(850, 160);
    }

    /**
     * Sizes the window to the full screen width. Its height comes from i, which displayTable
     * passes as data rows plus the totals row. Fewer than 10 rows give rowHeight*(i+5)+200;
     * otherwise the height is capped at rowHeight*10+300. With a row height of 16, i=3 gives 328
     * and i=12 gives 460.
     */
    private void resizeWindow(int i) {
        Dimension screensize = Toolkit.getDefaultToolkit().getScreenSize();
        int j = (new Double(screensize.getWidth())).intValue();

        if (i < 10) {

            setSize(j, dataTable.getRowHeight() * (i + 5) + 200);

        } else {
            setSize(j, dataTable.getRowHeight() * 10 + 300);

        }
    }

    /**
     * Dispatches by event source. Combo selections update the stored client id and filter fields,
     * and the three buttons print, query or save. Selections are compared with decoded strings, so
     * an item matching none of them leaves the field unchanged.
     */
    public void actionPerformed(ActionEvent actionevent) {
        JComponent jcomponent = (JComponent) actionevent.getSource();
        String s = null;
        JOptionPane jOptionPane = null;
        if (jcomponent == contractComboBox) {
            // In the editable mode getClientId reads contractField instead, so this stored value
            // matters only when SDataStore.mode2 is 0.
            setClientId((String) contractComboBox.getSelectedItem());
        } else if (jcomponent == categoryComboBox) {
            String s1 = (String) categoryComboBox.getSelectedItem();
            if (s1.equals(StringDecoder.decode(20756))) {
                setTypeFilter(StringDecoder.decode(12312));
            } else if (s1.equals(StringDecoder.decode(20760))) {
                setTypeFilter(StringDecoder.decode(34));
            }
        } else if (jcomponent == listComboBox) {
            setListFilter((String) listComboBox.getSelectedItem());
        } else if (jcomponent == viewComboBox) {
            String s2 = (String) viewComboBox.getSelectedItem();
            if (s2.equals(StringDecoder.decode(-8274))) {
                setViewFilter(StringDecoder.decode(34));
            } else if (s2.equals(StringDecoder.decode(4841))) {
                setViewFilter(StringDecoder.decode(-31668));
            }
        } else if (jcomponent == sortComboBox) {
            // Three sort entries map to three decoded sort modes. Any other entry, such as an id
            // or tag from the constructor's list, leaves sortMode unchanged.
            String s3 = (String) sortComboBox.getSelectedItem();
            if (s3.equals(StringDecoder.decode(9538))) {
                setSortMode(StringDecoder.decode(2351));
            } else if (s3.equals(StringDecoder.decode(5453))) {
                setSortMode(StringDecoder.decode(-9655));
            } else if (s3.equals(StringDecoder.decode(5462))) {
                setSortMode(StringDecoder.decode(7291));
            }
        } else if (jcomponent == printButton) {
            printReport();
        } else if (jcomponent == queryButton) {
            submitQuery();
        } else if (jcomponent == saveButton) {
            saveReport();
        }
    }

    /**
     * Selects all the text of the editable client field when it gains focus, so typing replaces
     * the previous id. The cast relies on the listener being registered only on the combo's
     * JTextField editor.
     */
    public void focusGained(FocusEvent focusevent) {
        JTextField jTextField2 = (JTextField) focusevent.getComponent();
        if (jTextField2.isEditable() == true) {
            jTextField2.selectAll();
        }
    }

    public void focusLost(FocusEvent focusevent) {
    }

    /**
     * Escape closes the window. Enter prints or saves when those buttons have focus and queries
     * from anywhere else. Control+P and Control+S repeat print and save, and Control+Z moves focus
     * to the client combo.
     */
    public void keyPressed(KeyEvent keyevent) {
        int i = keyevent.getKeyCode();
        if (i == KeyEvent.VK_ESCAPE) {
            try {
                
                // Exceptions from disposing are swallowed so the key handler does not propagate
                // them.
                dispose();
            } catch (Exception ex) {

            }
        } else if (i == KeyEvent.VK_ENTER) {
            if (keyevent.getSource() == printButton) {
                printReport();
            } else if (keyevent.getSource() == saveButton) {
                saveReport();
            } else {
                submitQuery();
            }
        }
        // Enter matches none of P, S or Z, so after an Enter has been handled this chain ends at
        // the early return.
        if (i == KeyEvent.VK_P && keyevent.isControlDown()) {
            printReport();
        } else if (i == KeyEvent.VK_S && keyevent.isControlDown()) {
            saveReport();
        } else {
            if (i != KeyEvent.VK_Z || !keyevent.isControlDown()) {
                return;
            }
            contractComboBox.grabFocus();
        }
    }

    /**
     * Method intentionally left blank
     *
     * @param keyevent the key event
     */
    public void keyReleased(KeyEvent keyevent) {
    }

    /**
     * Method intentionally left blank
     *
     * @param keyevent the key event
     */
    public void keyTyped(KeyEvent keyevent) {
    }

    /**
     * The printable is the shared SDataStore.reportPrinter. Its table and title are set after the
     * dialog and right before printing, so it prints this window's table. A cancelled dialog
     * prints nothing, and failures are logged and shown in an error dialog.
     */
    private void printReport() {
        if (dataTable == null) {
            return;
        }
        printerJob.setPrintable(SDataStore.reportPrinter);
        boolean flag = printerJob.printDialog();
        if (flag) {
            try {
                if (dataTable == null) {
                    return;
                }
                SDataStore.reportPrinter.table = dataTable;
                SDataStore.reportPrinter.title = getReportTitle();
                printerJob.print();
            } catch (Exception exception) {
                SDataStore.logger.logException(StringDecoder.decode(4404), exception);
                JOptionPane.showMessageDialog(SDataStore.parentFrame, exception.toString(), StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
                
            }
            return;
        }

    }

    /**
     * Rebuilds the commodity combo from the category and list selections. The item listener is
     * detached while items are removed and added, so itemStateChanged does not refresh the series
     * list during the rebuild.
     */
    private void updateCommodityList() {

        String symantec = (String) categoryComboBox.getSelectedItem();
        String list = (String) listComboBox.getSelectedItem();
        commodityComboBox.removeItemListener(this);
        commodityComboBox.removeAllItems();

        // The decoded 12784 entry always comes first. updateSeriesList treats it as no commodity
        // chosen and disables the series combo.
        commodityComboBox.addItem(StringDecoder.decode(12784));

        // For the combined category the commodity is fixed to that first entry and the combo is
        // disabled.
        if (StringDecoder.decode(5440).equalsIgnoreCase(symantec)) {
            commodityComboBox.setSelectedItem(StringDecoder.decode(12784));
            commodityComboBox.setEnabled(false);
            return;
        } else {
            commodityComboBox.setEnabled(true);
        }
        // Single categories pick their source by list. Category 20756 uses listNames with list
        // 20742 or 5440, and primaryCommoditySet with list 20749. Category 20760 uses
        // secondaryCommodities with list 20742, and secondaryCommoditySet with list 20749. Any
        // other pair leaves only the first entry.
        if (StringDecoder.decode(20756).equalsIgnoreCase(symantec) && (StringDecoder.decode(20742).equalsIgnoreCase(list) || StringDecoder.decode(5440).equalsIgnoreCase(list))) {
            int y = SDataStore.listNames.size();
            if (y > 0) {
                for (int i = 0; i < y; i++) {

                    commodityComboBox.addItem(((String) SDataStore.listNames.elementAt(i)));
                }
            }
        } else if (symantec.equals(StringDecoder.decode(20756)) && StringDecoder.decode(20749).equalsIgnoreCase(list)) {

            if (SDataStore.primaryCommoditySet.size() > 0) {
                Iterator iterator = SDataStore.primaryCommoditySet.iterator();
                while (iterator.hasNext()) {

                    String commodity = (String) iterator.next();
                    commodityComboBox.addItem((commodity));
                }
            }
        } else if (StringDecoder.decode(20760).equalsIgnoreCase(symantec) && StringDecoder.decode(20742).equalsIgnoreCase(list)) {
            int y = SDataStore.secondaryCommodities.size();
            if (y > 0) {
                for (int i = 0; i < y; i++) {
                    String commodity = ((String) SDataStore.secondaryCommodities.elementAt(i));
                    commodityComboBox.addItem((commodity));
                }
            }
        } else if (symantec.equals(StringDecoder.decode(20760)) && StringDecoder.decode(20749).equalsIgnoreCase(list)) {

            if (SDataStore.secondaryCommoditySet.size() > 0) {
                Iterator iterator = SDataStore.secondaryCommoditySet.iterator();
                while (iterator.hasNext()) {

                    String commodity = (String) iterator.next();
                    commodityComboBox.addItem(commodity);
                }
            } else {

                // With no secondary commodities the combo falls back to just the first entry.
                commodityComboBox.removeAllItems();
                commodityComboBox.removeAllItems();
                commodityComboBox.addItem(StringDecoder.decode(12784));
            }

        }
        // Reattaching here lets a later user selection refresh the series list.
        commodityComboBox.addItemListener(this);
    }

    /**
     * Refills the list combo for the selected category: sortedKeysA for 20756, optionNames for
     * 20760, and combinedOptions otherwise. A decoded 9538 entry goes first only when the source
     * has more than one list, so two lists give three items and one list gives one. The first item
     * is then selected and copied into listFilter for fetchRows.
     */
    private void updateListCombo() {

        // Detaching the listener keeps removals and additions from triggering the commodity and
        // series refresh. Callers run those refreshes themselves afterwards, as itemStateChanged
        // and the constructor do.
        listComboBox.removeItemListener(this);
        listComboBox.removeAllItems();
        String symantec = (String) categoryComboBox.getSelectedItem();
        int size = 0;
        Iterator listIterator = null;
        if (symantec.equalsIgnoreCase(StringDecoder.decode(20756))) {
            listIterator = SDataStore.sortedKeysA.iterator();
            size = SDataStore.sortedKeysA.size();
        } else if (symantec.equalsIgnoreCase(StringDecoder.decode(20760))) {
            listIterator = SDataStore.optionNames.iterator();
            size = SDataStore.optionNames.size();
        } else {
            listIterator = combinedOptions.iterator();
            size = combinedOptions.size();
        }
        if (size > 1) {
            listComboBox.addItem(StringDecoder.decode(9538));
        }
        while (listIterator.hasNext()) {

            String list = (String) listIterator.next();
            listComboBox.addItem(list);

        }
        listComboBox.setEditable(false);
        listComboBox.addItemListener(this);
        listComboBox.setSelectedIndex(0);
        setListFilter(listComboBox.getSelectedItem().toString());

        String s = null;

    }
    /**
     * Rebuilds the series combo for the chosen commodity. The decoded 4759 entry always comes
     * first. When the commodity is the 12784 entry, the combo is disabled with only that item.
     */
    private void updateSeriesList() {
        String symantec = (String) categoryComboBox.getSelectedItem();
        String commodity = (String) commodityComboBox.getSelectedItem();
        String list = (String) listComboBox.getSelectedItem();
        seriesComboBox.removeAllItems();

        seriesComboBox.addItem(StringDecoder.decode(4759));
        if (StringDecoder.decode(12784).equalsIgnoreCase(commodity)) {
            seriesComboBox.setSelectedItem(StringDecoder.decode(4759));
            seriesComboBox.setEnabled(false);
            return;
        } else {
            seriesComboBox.setEnabled(true);
        }

        // For list 20742, a flat collection is scanned with each entry split on the decoded 5391
        // separator; an entry whose second part equals the commodity, ignoring case, adds its
        // third part. For list 20749, the key list + separator + commodity is looked up in a map,
        // and each token of its value, split on the decoded 4905 delimiters, is added.
        if (StringDecoder.decode(20756).equalsIgnoreCase(symantec) && StringDecoder.decode(20742).equalsIgnoreCase(list)) {
            int size = SDataStore.dialogList.size();

            if (size > 0) {
                for (int i = 0; i < size; i++) {

                    String seriesParts[] = ((String) SDataStore.dialogList.elementAt(i)).split(StringDecoder.decode(5391));
                    if (commodity != null && seriesParts[1].equalsIgnoreCase(commodity)) {
                        seriesComboBox.addItem(seriesParts[2]);
                    }
                }
            }

        } else if (StringDecoder.decode(20756).equalsIgnoreCase(symantec) && StringDecoder.decode(20749).equalsIgnoreCase(list)) {
            String val = (String) SDataStore.primarySeriesMap.get(list + StringDecoder.decode(5391) + commodity);

            StringTokenizer stringTokenizer = new StringTokenizer(val, StringDecoder.decode(4905));
            while (stringTokenizer.hasMoreTokens()) {

                seriesComboBox.addItem(stringTokenizer.nextToken());
            }
        } else if (StringDecoder.decode(20760).equalsIgnoreCase(symantec) && StringDecoder.decode(20742).equalsIgnoreCase(list)) {
            // Category 20760 mirrors the branches above, with chartSeries and secondarySeriesMap
            // in place of dialogList and primarySeriesMap.
            int size = SDataStore.chartSeries.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {

                    String seriesParts[] = ((String) SDataStore.chartSeries.elementAt(i)).split(StringDecoder.decode(5391));
                    if (commodity != null && seriesParts[1].equalsIgnoreCase(commodity)) {
                        seriesComboBox.addItem(seriesParts[2]);
                    }
                }
            }
        } else if (StringDecoder.decode(20760).equalsIgnoreCase(symantec) && StringDecoder.decode(20749).equalsIgnoreCase(list)) {
            String s = (String) SDataStore.secondarySeriesMap.get(list + StringDecoder.decode(5391) + commodity);

            StringTokenizer stringTokenizer = new StringTokenizer(s, StringDecoder.decode(4905));
            while (stringTokenizer.hasMoreTokens()) {

                seriesComboBox.addItem(stringTokenizer.nextToken());
            }
        }

    }

    /**
     * Saves only when a table exists and the report title starts with the decoded -8270 prefix.
     * The file name is the title with the decoded 10665 suffix appended.
     */
    private void saveReport() {

        if (dataTable == null) {
            return;
        }
        if (getReportTitle().startsWith(StringDecoder.decode(-8270))) {
            exportCsv(getReportTitle() + StringDecoder.decode(10665), SDataStore.parentFrame);
        }

    }

    /**
     * Validates the client id and loads the net positions for it.
     */
    public void submitQuery() {
        // Captured before validation, so report titles and the click check in configureTable refer
        // to the id this query used.
        savedClientId = getClientId();

        // The id must match the decoded 26763 pattern before the empty and placeholder checks run.
        if (!isValidClientId(savedClientId)) {
            JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(26690), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);

            contractComboBox.grabFocus();
            return;
        }
        // The decoded 5427 value is the entry the editable combo starts with, so it counts as no
        // client entered.
        if (getClientId().length() == 0 || getClientId().equalsIgnoreCase(StringDecoder.decode(5427))) {
            JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(11021), StringDecoder.decode(11051), JOptionPane.INFORMATION_MESSAGE);
            contractComboBox.requestFocus();
            return;
        }

        // fetchRows returns an empty array when the reply has no row data, and the display is then
        // left as it was. Error replies come back as the single 34 entry, which the show and
        // refresh steps turn into the wait panel.
        rowList = new Vector(Arrays.asList(fetchRows()));

        if (rowList.size() == 0) {
            return;
        }
        // A row equal to the decoded 11472 value also stops before the table is touched.
        if (rowList.contains(StringDecoder.decode(11472))) {
            return;
        }

        try {
            // The first answered query builds the table and later ones reuse it. Parse failures in
            // the rows, such as a non-numeric field, surface here and are logged.
            if (!tableShown) {
                showResults();
            } else {
                refreshResults();

            }

        } catch (Exception ex1) {
            SDataStore.logger.logException(StringDecoder.decode(4404), ex1);
        }

        return;

    }

    /**
     * String.matches requires the whole id to fit the decoded 26763 pattern, not just a part of
     * it.
     */
    private boolean isValidClientId(String s) {

        int i = 0;
        if (s.matches(StringDecoder.decode(26763))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sends one query and turns the reply into row strings. The command is the decoded -8206
     * prefix followed by client id, category, view, sort value, commodity and series, joined by
     * the decoded 4400 separator. The 9538 sort entry is sent as 10661. The reply carries row data
     * and a quote part on either side of the decoded 20559 marker.
     */
    private Object[] fetchRows() {
        String category = (String) categoryComboBox.getSelectedItem();
        String view = (String) viewComboBox.getSelectedItem();
        String comboValue = (String) sortComboBox.getSelectedItem();
        if (comboValue.equalsIgnoreCase(StringDecoder.decode(9538))) {
            comboValue = StringDecoder.decode(10661);
        }

        String commodity = (String) commodityComboBox.getSelectedItem();
        String series = (String) seriesComboBox.getSelectedItem();
        
        String trdCmd = StringDecoder.decode(-8206) + getClientId() + StringDecoder.decode(4400) + category + StringDecoder.decode(4400) + view + StringDecoder.decode(4400) + comboValue + StringDecoder.decode(4400) + commodity + StringDecoder.decode(4400) + series;
        String resStr = conInteractive.sendCommand(trdCmd);

        // An error reply carries its message after the decoded 7322 prefix. The text from two
        // characters past the prefix start is shown, and the 34 entry is returned so the wait
        // panel replaces any table.
        if (resStr.startsWith(StringDecoder.decode(7322))) {

            String errStr = resStr.substring(resStr.indexOf(StringDecoder.decode(7322)) + 2);
            JOptionPane.showMessageDialog(SDataStore.parentFrame, errStr, StringDecoder.decode(7325), JOptionPane.ERROR_MESSAGE);

            return new String[]{StringDecoder.decode(34)};

        }
        // Replies equal to the decoded 30 value, or empty, also yield the 34 entry, without a
        // message.
        if (resStr.equals(StringDecoder.decode(30)) || resStr.equals("")) {
            return new String[]{StringDecoder.decode(34)};

        }
        // A reply equal to the decoded 40 value shows an error naming the client id.
        if (resStr.equals(StringDecoder.decode(40))) {

            JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(11077) + getClientId(), StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);

            return new String[]{StringDecoder.decode(34)};

        }

        // The quote part starts two characters after the marker. It is split at the first decoded
        // 2557 character into the two values shown in infoLabel.
        String pub = resStr.substring(0, resStr.indexOf(StringDecoder.decode(20559)));
        String quoteStr = resStr.substring(resStr.indexOf(StringDecoder.decode(20559)) + 2);
        int vsPos = quoteStr.indexOf(StringDecoder.decode(2557));
        String marginValue = quoteStr.substring(0, vsPos);
        String netPositionValue = quoteStr.substring(vsPos + 1);
        infoLabel.setText(StringDecoder.decode(-8199) + marginValue + StringDecoder.decode(-8166) + netPositionValue + StringDecoder.decode(2349));

        // Rows are separated by the decoded 4402 delimiter. Unless the list filter is the 9538
        // entry, only rows starting with the filter are kept; with a filter of ABC, a row
        // beginning ABC is kept and one beginning XYZ is dropped.
        tokenizer = new StringTokenizer(pub, StringDecoder.decode(4402));
        ArrayList al_tempData = new ArrayList();

        String row = null;
        while (tokenizer.hasMoreTokens()) {

            row = tokenizer.nextToken();
            if (!getListFilter().equalsIgnoreCase(StringDecoder.decode(9538))) {

                if (row.startsWith(getListFilter())) {
                    al_tempData.add(row);
                }
            } else {
                al_tempData.add(row);
            }

        }
        // When rows arrived but the filter kept none, the 34 entry is added so the wait panel is
        // shown. An empty row part returns an empty array instead.
        if (al_tempData.size() == 0 && pub.length() != 0) {
            al_tempData.add(StringDecoder.decode(34));

        }
        tokenizer = null;

        return al_tempData.toArray();
    }

    /**
     * Handles the first answered query. The 34 entry shows the wait panel with print and save
     * disabled. Real rows fill the model, build the JTable, size the window and put the scroll
     * pane into the content pane.
     */
    private void showResults() {
        tableShown = true;
        if (rowList.contains(StringDecoder.decode(34))) {
            saveButton.setEnabled(false);
            printButton.setEnabled(false);

            showEmptyPanel();
        } else {
            // The wait panel and the scroll pane are both added without a constraint, so the wait
            // panel is removed first to keep only one of them in the content pane.
            if (waitPanel != null) {
                contentPane.remove(waitPanel);
            }

            rowTotal = getRowTotal();
            fillTableData(rowTotal);
            createTable();
            displayTable(rowTotal);
            contentPane.add(tableScrollPane);
            saveButton.setEnabled(true);

            printButton.setEnabled(true);

        }
        validate();
    }

    /**
     * Handles later queries in three states. While the wait panel shows, the 34 entry only
     * disables print and save, and real rows swap the wait panel for the table, building the
     * JTable first if it was never built. While the table shows, the 34 entry swaps it for the
     * wait panel, and real rows refill the model in place.
     */
    private void refreshResults() {

        if (!tableVisible) {
            if (rowList.contains(StringDecoder.decode(34))) {
                saveButton.setEnabled(false);
                printButton.setEnabled(false);

            } else {
                contentPane.remove(waitPanel);
                rowTotal = getRowTotal();

                fillTableData(rowTotal);

                if (!tableBuilt) {

                    createTable();

                }
                displayTable(rowTotal);

                contentPane.add(tableScrollPane);

                // Revalidating makes the layout pick up the swapped component.
                revalidate();
                saveButton.setEnabled(true);

                printButton.setEnabled(true);
            }
        } else if (rowList.contains(StringDecoder.decode(34))) {
            contentPane.remove(tableScrollPane);
            dataTable.setVisible(false);
            saveButton.setEnabled(false);
            printButton.setEnabled(false);

            showEmptyPanel();
        } else {
            rowTotal = getRowTotal();
            saveButton.setEnabled(true);
            printButton.setEnabled(true);
            fillTableData(rowTotal);

            displayTable(rowTotal);

        }
        validate();
    }

    private int getRowTotal() {
        return rowList.size();
    }

    /**
     * Restores the compact 850 by 160 size from construction and hides the disclaimer, which only
     * accompanies a visible table.
     */
    private void showEmptyPanel() {
        contentPane.add(waitPanel);
        setSize(850, 160);
        tableVisible = false;
        disclaimerLabel.setVisible(false);
    }

    /**
     * Fills the table model with the fetched rows plus a totals row.
     *
     * @param tRows number of data rows
     */
    private void fillTableData(int tRows) {
        String saTableData[][] = null;
        String telephoneno = null;
        // One extra row holds the totals. That row's cells outside columns 9 to 12 stay null.
        saTableData = new String[tRows + 1][14];
        double openLongSum = 0.0D;
        double openShortSum = 0.0D;
        double netQtySum = 0.0D;
        double netAvgSum = 0.0D;
        double avgPremSum = 0.0D;
        double ltpSum = 0.0D;
        DecimalFormat decimalFormat = SDataStore.priceFormat;

        // Each row splits on the decoded 4400 separator into twelve fields. The first ten fill
        // columns 0 to 9, with columns 4, 6, 8 and 9 parsed as numbers and formatted with
        // SDataStore.priceFormat. The last two are the long and short open quantities. A missing
        // field or a non-numeric value throws.
        for (int j = 0; j < rowList.size(); j++) {
            telephoneno = (String) rowList.elementAt(j);
            tokenizer = new StringTokenizer(telephoneno, StringDecoder.decode(4400));
            saTableData[j][0] = tokenizer.nextToken();
            saTableData[j][1] = tokenizer.nextToken();
            saTableData[j][2] = tokenizer.nextToken();
            saTableData[j][3] = tokenizer.nextToken();
            saTableData[j][4] = decimalFormat.format(Double.parseDouble(tokenizer.nextToken()));

            saTableData[j][5] = tokenizer.nextToken();
            saTableData[j][6] = decimalFormat.format(Double.parseDouble(tokenizer.nextToken()));
            saTableData[j][7] = tokenizer.nextToken();
            saTableData[j][8] = decimalFormat.format(Double.parseDouble(tokenizer.nextToken()));
            saTableData[j][9] = decimalFormat.format(Double.parseDouble(tokenizer.nextToken()));

            // Column 12 is the sum of the two quantities, so long 5 and short -3 give 2. The same
            // values accumulate into the totals row.
            double openLongFloat = Double.parseDouble(tokenizer.nextToken());
            double openShortFloat = Double.parseDouble(tokenizer.nextToken());
            double balQty = openLongFloat + openShortFloat;

            openLongSum += openLongFloat;
            openShortSum += openShortFloat;

            saTableData[j][10] = decimalFormat.format(Double.parseDouble(String.valueOf(openLongFloat)));
            saTableData[j][11] = decimalFormat.format(Double.parseDouble(String.valueOf(openShortFloat)));
            saTableData[j][12] = decimalFormat.format(Double.parseDouble(String.valueOf(balQty)));

            // Column 13 holds a label chosen by the current view: decoded -8242 for the 4841 view
            // and -8222 otherwise.
            if (StringDecoder.decode(4841).equalsIgnoreCase((String) viewComboBox.getSelectedItem())) {
                saTableData[j][13] = StringDecoder.decode(-8242);
            } else {
                saTableData[j][13] = StringDecoder.decode(-8222);
            }

            netQtySum += balQty;
            tokenizer = null;
        }
        // The totals row gets the decoded 9782 label in column 9 and the three sums in columns 10
        // to 12.
        saTableData[tRows][9] = StringDecoder.decode(9782);
        saTableData[tRows][10] = decimalFormat.format(Double.parseDouble(String.valueOf(openLongSum)));
        saTableData[tRows][11] = decimalFormat.format(Double.parseDouble(String.valueOf(openShortSum)));
        saTableData[tRows][12] = decimalFormat.format(Double.parseDouble(String.valueOf(netQtySum)));

        tableModel.setData(saTableData);
    }

    /**
     * Builds the JTable over the filled model with a groupable header and per-cell styling, wraps
     * it in the scroll pane and prepares the exporter. It must follow fillTableData, because
     * configureTable selects the first cell.
     */
    private void createTable() {
        dataTable = new JTable(tableModel) {
            // The header is created through this override so configureHeaderGroups can cast it to
            // GroupableTableHeader.
            protected JTableHeader createDefaultTableHeader() {

                return new GroupableTableHeader(columnModel);
            }

            // Styles each cell as it is drawn. Columns 0 to 2 align left and the others right.
            public Component prepareRenderer(TableCellRenderer tablecellrenderer, int i, int j) {

                Component component = super.prepareRenderer(tablecellrenderer, i, j);

                Font df = component.getFont();
                int fontSize = df.getSize() - 1;
                df = new Font(df.getFamily(), df.getStyle(), fontSize);

                if (j != 0 && j != 1 && j != 2) {
                    ((JLabel) component).setHorizontalAlignment(SwingConstants.RIGHT);

                } else {

                    ((JLabel) component).setHorizontalAlignment(SwingConstants.LEFT);
                }
                // The last row, the totals row, gets a blue-gray background. Other cells are black
                // on white, except columns 0 and 13, which are drawn as bevelled gray buttons with
                // a font one point smaller.
                if (i == getItemCount() - 1) {
                    component.setBackground(new Color(163, 163, 209));
                } else if (j != 0 && (j != 13 || i == tableModel.getRowCount() - 1)) {
                    component.setForeground(Color.black);
                    ((JComponent) component).setBackground(Color.WHITE);
                } else {
                    // clickable cells (first column and the action column) look like buttons
                    if (j == 13 && Long.parseLong(String.valueOf(tableModel.getValueAt(i, 7))) == 0) {
                        ((JComponent) component).setBorder(
                                BorderFactory.createBevelBorder(
                                BevelBorder.LOWERED,
                                new Color(255, 255, 255),
                                new Color(142, 142, 142),
                                new Color(142, 142, 142),
                                new Color(206, 207, 206)));

                        // A zero value in column 7 gives a lowered, grayed action cell, which is
                        // the case the click handler ignores.
                        component.setForeground(Color.gray);

                    } else {
                        ((JComponent) component).setBorder(
                                BorderFactory.createBevelBorder(
                                BevelBorder.RAISED,
                                new Color(255, 255, 255),
                                new Color(142, 142, 142),
                                new Color(142, 142, 142),
                                new Color(206, 207, 206)));
                        component.setForeground(Color.black);

                    }
                    // Both button styles share this gray background and the smaller font.
                    component.setBackground(new Color(206, 207, 206));
                    component.setFont(df);
                }
                // The selected row is painted green over any of the above, totals row included.
                if (dataTable.getSelectedRow() == i) {
                    component.setBackground(Color.green);
                }
                return component;
            }
        };

        configureTable();

        tableScrollPane = new JScrollPane(dataTable);
        csvExporter = new JTable2CSV(dataTable);
        csvExporter.setHeaders(columnNames);
        csvExporter.setColumnCount(14);
        tableBuilt = true;
    }

    private void configureTable() {
        // Header renderers go on first. The column groups come next and need the
        // GroupableTableHeader from createTable.
        applyHeaderRenderer();
        configureHeaderGroups(dataTable);

        dataTable.setPreferredScrollableViewportSize(new Dimension(750, 300));
        dataTable.setCellSelectionEnabled(true);

        dataTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        dataTable.getTableHeader().setReorderingAllowed(false);
        dataTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        TableColumnAdjuster tca = new TableColumnAdjuster(dataTable);
        tca.adjustColumns();

        // The cursor becomes a hand over cells that react to clicks: column 0 and column 13 of
        // data rows, except action cells whose column 7 value is 0.
        dataTable.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseMoved(MouseEvent mouseevent) {
                int i = mouseevent.getX();
                int j = mouseevent.getY();
                int itemCount = getItemCount();

                int columnIndex = getColumnAt(i, j);
                int rowIndex = getRowAt(i, j);

                if (columnIndex != 0 && columnIndex != 13 || rowIndex == itemCount - 1) {
                    setCursor(Cursor.getDefaultCursor());
                } else if(columnIndex==13 && Long.parseLong(String.valueOf(tableModel.getValueAt(rowIndex, 7)))==0){
                    setCursor(Cursor.getDefaultCursor());
                }
                else {
                    setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                }
            }
        });
        dataTable.addMouseListener(new MouseAdapter() {

            // In the editable client mode, a click is refused if the client field no longer holds
            // the id the rows were fetched for. Column 0 opens commodity information for the row's
            // contract and exchange. Column 13, on a row with a nonzero column 7, starts the
            // square-off; only clicks with count 1 pass, so the second click of a double click is
            // ignored.
            public void mouseClicked(MouseEvent mouseevent) {
                int mouseX = mouseevent.getX();
                int mouseY = mouseevent.getY();
                int rowIndex = getRowAt(mouseX, mouseY);
                int columnIndex = getColumnAt(mouseX, mouseY);
                int itemCount = getItemCount();

                String contractNameStr = getCellValue(rowIndex, 0);
                String exchNameStr = getCellValue(rowIndex, 1);

                if (SDataStore.mode2 != 0 && !savedClientId.equals(getClientId())) {
                    SDataStore.parentFrame.showMessage(StringDecoder.decode(20583), StringDecoder.decode(5564));
                    return;
                }
                if (columnIndex == 0 && rowIndex != itemCount - 1) {
                    SDataStore.parentFrame.showCommodityInfo(contractNameStr, exchNameStr);
                }
                if (columnIndex == 13 && rowIndex != itemCount - 1 && Long.parseLong(String.valueOf(tableModel.getValueAt(rowIndex, 7)))!=0) {
                    if(mouseevent.getClickCount()<=1)
                    onRowSelected(rowIndex);
                }
            }
        });

        // The initial selection targets cell 0,0, which always exists because the model holds at
        // least the totals row.
        dataTable.addKeyListener(this);
        dataTable.setColumnSelectionInterval(0, 0);
        dataTable.setRowSelectionInterval(0, 0);
    }

    /**
     * Writes the first 13 columns, leaving out action column 13, as a header row and then every
     * table row, including totals. Fields are joined by the decoded 4905 delimiter, which is
     * stripped from cell values so none splits into extra fields. Rows end with the decoded 42
     * terminator, which is replaced inside header names. Null cells become empty fields. Failures
     * show an error dialog and are logged.
     */
    private void exportCsv(String s, JFrame parentFrame) {

        StringBuffer stringbuffer = new StringBuffer();
        String fileName = "";
        try {

            if (s.startsWith(StringDecoder.decode(-8270))) {
                stringbuffer.delete(0, stringbuffer.length());

                int cCount = 13;
                int rCount = dataTable.getRowCount();

                for (int i = 0; i < cCount; i++) {
                    stringbuffer.append(dataTable.getColumnName(i).replaceAll(StringDecoder.decode(42), StringDecoder.decode(2557)));
                    if (i < (cCount - 1)) {
                        stringbuffer.append(StringDecoder.decode(4905));
                    }
                }
                stringbuffer.append(StringDecoder.decode(42));
                fileName = "";
                Object scanner = null;
                for (int j = 0; j < rCount; j++) {
                    for (int k = 0; k < cCount; k++) {
                        fileName = (String) dataTable.getValueAt(j, k);
                        if (fileName == null) {
                            fileName = "";
                        } else {
                            fileName = fileName.replaceAll(StringDecoder.decode(4905), "");
                        }
                        stringbuffer.append(fileName);
                        if (k < (cCount - 1)) {
                            stringbuffer.append(StringDecoder.decode(4905));
                        }
                    }
                    stringbuffer.append(StringDecoder.decode(42));

                }
                scanner = null;

                String csvStr = stringbuffer.toString();
                stringbuffer.delete(0, stringbuffer.length());
                // The text is handed to saveFile under the SDataStore.baseDir2 directory prefix.
                SDataStore.parentFrame.saveFile(SDataStore.baseDir2 + s, csvStr, parentFrame);
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(parentFrame, StringDecoder.decode(10773), StringDecoder.decode(10800), JOptionPane.ERROR_MESSAGE);
            SDataStore.logger.logException(StringDecoder.decode(4404), ex);

        }
        fileName = null;
    }

    /**
     * Requests a square-off for the given row and, if allowed, opens a pre-filled order entry window.
     *
     * @param i row index
     * @return true if the order entry window is being opened
     */
    private boolean onRowSelected(int i) {
        
        boolean success = false;
        try {

            String clientNameStr = getClientId();
            // Contract, exchange, product and quantity come from columns 0, 1, 2 and 7 of the
            // model row.
            String contractStr = (String) tableModel.getValueAt(i, 0);
            String exchangeCodeStr = (String) tableModel.getValueAt(i, 1);
            String productStr = (String) tableModel.getValueAt(i, 2);
            String quantityStr = (String) tableModel.getValueAt(i, 7);

            String response = fetchDetails(clientNameStr, contractStr, exchangeCodeStr, productStr, quantityStr);
            if (response != null && !"".equals(response)) {
                // The reply needs at least two tokens separated by the decoded 4400 separator.
                // Fewer raise an exception, which is logged and returned as false.
                StringTokenizer stringTokenizer = new StringTokenizer(response, StringDecoder.decode(4400));
                String responseMsg = stringTokenizer.nextToken();
                String responseMsg2 = stringTokenizer.nextToken();
                
                // A first token equal to the decoded 32 value approves the request: the symbol is
                // shown and the timer fills the order entry window later. A first token of 34
                // shows the second token as information. Any other token returns false without a
                // message.
                if (StringDecoder.decode(32).equalsIgnoreCase(responseMsg)) {
                    SDataStore.parentFrame.showSymbol(contractStr, exchangeCodeStr, true);
                    // fill in the order entry window once it has been brought up
                    refreshTimer = new Timer(500, new ActionListener() {
                        public void actionPerformed(ActionEvent ae) {

                            SDataStore.parentFrame.orderEntryFrame.moveToFront();

                            String expiry_date = StringDecoder.decode(4907);
                            String series = StringDecoder.decode(4907);
                            // A contractMap entry keyed by contract, decoded 20666 and exchange
                            // holds an expiry and a series, split at the first decoded 4402
                            // character. Without an entry both keep the decoded 4907 default.
                            String val = (String) SDataStore.contractMap.get(contractStr + StringDecoder.decode(20666) + exchangeCodeStr);
                            
                            if (val != null && val.length() > 0) {
                                expiry_date = val.substring(0, val.indexOf(StringDecoder.decode(4402)));
                                series = val.substring(val.indexOf(StringDecoder.decode(4402)) + 1);

                            }

                            // Order entry opens only while refreshTimer is non-null. A negative
                            // column 7 value uses the decoded 4894 first argument, the series, and
                            // the quantity with one leading decoded 5391 character removed.
                            // Otherwise it uses 4900, the unchanged quantity and the expiry.
                            // Either way the symbol, market, exchange, product and side boxes are
                            // then locked.
                            if(refreshTimer!=null){
                            if (Long.parseLong(String.valueOf(tableModel.getValueAt(i, 7))) < 0) {
                                SDataStore.parentFrame.openOrderEntry(StringDecoder.decode(4894), clientNameStr, exchangeCodeStr, contractStr, productStr, quantityStr.startsWith(StringDecoder.decode(5391)) ? quantityStr.substring(1) : quantityStr, series, StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), 0, 0, StringDecoder.decode(29003));
                                SDataStore.parentFrame.orderEntry.symbolBox.setEditable(false);
                                SDataStore.parentFrame.orderEntry.marketBox.setEnabled(false);
                                SDataStore.parentFrame.orderEntry.quantityField.requestFocus();
                                SDataStore.parentFrame.orderEntry.exchangeBox.setEnabled(false);
                                SDataStore.parentFrame.orderEntry.productBox.setEnabled(false);
                                SDataStore.parentFrame.orderEntry.sideBox.setEnabled(false);
                            } else {
                                SDataStore.parentFrame.openOrderEntry(StringDecoder.decode(4900), clientNameStr, exchangeCodeStr, contractStr, productStr, quantityStr, expiry_date, StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), 0, 0, StringDecoder.decode(29003));
                                SDataStore.parentFrame.orderEntry.symbolBox.setEditable(false);
                                SDataStore.parentFrame.orderEntry.marketBox.setEnabled(false);
                                SDataStore.parentFrame.orderEntry.exchangeBox.setEnabled(false);
                                SDataStore.parentFrame.orderEntry.productBox.setEnabled(false);
                                SDataStore.parentFrame.orderEntry.sideBox.setEnabled(false);
                                SDataStore.parentFrame.orderEntry.quantityField.requestFocus();

                            }
                            }
                            ((Timer) ae.getSource()).stop();
                        }
                    });
                    // A Swing timer repeats by default. Each timer stops itself after its first
                    // firing, so the order entry window is filled once, about 500 ms after
                    // selectContract.
                    refreshTimer.start();
                    success = true;
                    return success;
                } else {
                    if (StringDecoder.decode(34).equalsIgnoreCase(responseMsg)) {
                        JOptionPane.showMessageDialog(SDataStore.parentFrame, responseMsg2, StringDecoder.decode(11792), JOptionPane.INFORMATION_MESSAGE);
                        success = false;
                    }
                    
                }
            }

        } catch (Exception ex) {
            SDataStore.logger.logException(StringDecoder.decode(4404), ex);
            return false;
        }
        return success;

    }
    
    /**
     * Stops a timer that has not fired yet and clears the field, so a pending callback no longer
     * opens order entry. A timer that has already stopped is left in the field. Exceptions are
     * logged.
     */
    private void stopRefreshTimer(){
        try{
        if (refreshTimer.isRunning()){
            refreshTimer.stop();
            refreshTimer = null;
        }
        }catch(Exception ex){
            SDataStore.logger.logException(StringDecoder.decode(4404), ex);
        }
    }

    /**
     * Sends the square-off request and returns the reply to onRowSelected, or an empty string
     * after showing a message. The command is the decoded -8161 prefix followed by client,
     * exchange, product, contract, the selected view and quantity, joined by the decoded 4400
     * separator.
     */
    protected String fetchDetails(String clientNameStr, String contractStr, String exchangeCodeStr, String productStr, String quantityStr) {

        boolean validate = false;
        String responseData = "";
        do {
            validate = false;
            String viewSelectedItem = (String) viewComboBox.getSelectedItem();
            String trdCmd = StringDecoder.decode(-8161) + clientNameStr + StringDecoder.decode(4400) + exchangeCodeStr + StringDecoder.decode(4400) + productStr + StringDecoder.decode(4400) + contractStr + StringDecoder.decode(4400) + viewSelectedItem + StringDecoder.decode(4400) + quantityStr;
            String resStr = conInteractive.sendCommand(trdCmd);

            // Replies equal to the decoded 5816 or 40 values, or starting with 7322, show a
            // message and return an empty string. For 7322 the message is the second separator
            // token. A null or empty reply also gives an empty string.
            if (resStr != null && resStr.length() > 0) {
                if (resStr.equals(StringDecoder.decode(5816))) {
                    SDataStore.parentFrame.showMessage(StringDecoder.decode(7378), StringDecoder.decode(7433));
                    return "";

                } else if (resStr.startsWith(StringDecoder.decode(7322))) {
                    StringTokenizer stringTokenizer = new StringTokenizer(resStr, StringDecoder.decode(4400));
                    stringTokenizer.nextToken();

                    JOptionPane.showMessageDialog(SDataStore.parentFrame, stringTokenizer.nextToken(), StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
                    stringTokenizer = null;
                    return "";

                } else if (resStr.equals(StringDecoder.decode(40))) {
                    JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-8154) + getClientId(), StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
                    return "";

                } else {

                    // this reply means the request has to be sent again
                    if (resStr.equals(StringDecoder.decode(8813))) {
                        // The loop keeps resending for as long as the reply equals the decoded
                        // 8813 value.
                        validate = true;
                    } else {
                        responseData = resStr;
                    }
                }
            } else {
                responseData = "";
            }
        } while (validate);

        return responseData;
    }

    /**
     * Gives the column its own DefaultTableCellRenderer that adds nothing to the default drawing.
     * The table's prepareRenderer override still applies its styling to the returned component.
     */
    private void applyRenderer(TableColumn tableColumn) {
        tableColumn.setCellRenderer(new DefaultTableCellRenderer() {
            public Component getTableCellRendererComponent(JTable table, Object obj,
                    boolean isSelected,
                    boolean hasFocus,
                    int row,
                    int column) {
                super.getTableCellRendererComponent(table, obj, isSelected,
                        hasFocus, row, column);


                return this;
            }
        });

    }

    /**
     * Sizes the window for the data rows plus the totals row and marks the table visible, showing
     * the disclaimer with it.
     */
    private void displayTable(int rows) {
        dataTable.setModel(tableModel);

        resizeWindow(rows + 1);
        dataTable.setVisible(true);
        tableVisible = true;
        disclaimerLabel.setVisible(true);
    }

    private String getReportTitle() {

        // Puts savedClientId between two decoded strings after the window title, so the title
        // names the client the table was fetched for even if the field has changed since.
        return getTitle() + StringDecoder.decode(11016) + savedClientId + StringDecoder.decode(11019);

    }

    private void setClientId(String clientId) {
        this.clientId = clientId;
    }

    private void setTypeFilter(String string) {
        typeFilter = string;
    }

    private void setListFilter(String string) {
        listFilter = string;
    }

    private void setViewFilter(String string) {
        viewFilter = string;
    }

    private String getListFilter() {
        return listFilter;
    }

    private void setSortMode(String string) {
        sortMode = string;
    }

    /**
     * Gets the client id, from the editable field when the client can be typed in.
     *
     * @return The clientId value
     */
    public String getClientId() {
        if (SDataStore.mode2 == 0) {
            return clientId;
        } else {
            // Trimmed, so spaces typed around an id are ignored by validation and by the commands.
            return contractField.getText().trim();
        }
    }

    private int getRowAt(int x, int y) {
        // JTable.rowAtPoint returns -1 when the point lies outside every row.
        return dataTable.rowAtPoint(new Point(x, y));
    }

    private int getColumnAt(int x, int y) {
        // JTable.columnAtPoint likewise returns -1 outside every column.
        return dataTable.columnAtPoint(new Point(x, y));
    }

    private String getCellValue(int row, int col) {
        return (String) dataTable.getValueAt(row, col);
    }

    private int getItemCount() {
        return dataTable.getRowCount();
    }

    private void configureHeaderGroups(JTable jTable) {
        // Groups columns 3 and 4, 5 and 6, and 7 and 8 under three decoded labels. Their
        // sub-headers in TableModel repeat the same two labels, so the groups tell the pairs
        // apart. The cast needs the header created by createTable.
        TableColumnModel tcm = dataTable.getColumnModel();
        ColumnGroup cg1 = new ColumnGroup(StringDecoder.decode(5353));
        cg1.addChild(tcm.getColumn(3));
        cg1.addChild(tcm.getColumn(4));
        applyRenderer(tcm.getColumn(3));
        applyRenderer(tcm.getColumn(4));

        ColumnGroup cg2 = new ColumnGroup(StringDecoder.decode(5357));
        cg2.addChild(tcm.getColumn(5));
        cg2.addChild(tcm.getColumn(6));
        applyRenderer(tcm.getColumn(5));
        applyRenderer(tcm.getColumn(6));
        ColumnGroup cg3 = new ColumnGroup(StringDecoder.decode(-8246));
        cg3.addChild(tcm.getColumn(7));
        cg3.addChild(tcm.getColumn(8));
        applyRenderer(tcm.getColumn(7));
        applyRenderer(tcm.getColumn(8));

        GroupableTableHeader header = (GroupableTableHeader) dataTable.getTableHeader();
        header.addColumnGroup(cg1);
        header.addColumnGroup(cg2);
        header.addColumnGroup(cg3);

    }

    /**
     * Puts a multi-line header renderer on every column.
     *
     * @return always null
     */
    public Object applyHeaderRenderer() {
        // A single MultiLineHeaderRenderer instance is shared by every column.
        MultiLineHeaderRenderer mlh = new MultiLineHeaderRenderer();
        Enumeration tcm = dataTable.getColumnModel().getColumns();

        while (tcm.hasMoreElements()) {

            TableColumn column = (TableColumn) tcm.nextElement();

            column.setHeaderRenderer(mlh);
        }
        mlh = null;
        tcm = null;
        return null;
    }
    /**
     * Reacts only to SELECTED events and ignores the paired DESELECTED ones. A category change
     * rebuilds list, commodity and series in that order, since each reads the selection left by
     * the previous one. A list change rebuilds commodity and series and resets the sort combo. A
     * commodity change rebuilds only the series.
     */
    public void itemStateChanged(ItemEvent evt) {
        if (evt.getSource() == commodityComboBox && evt.getStateChange() == evt.SELECTED) {
            updateSeriesList();
        } else if (evt.getSource() == categoryComboBox && evt.getStateChange() == evt.SELECTED) {
            updateListCombo();
            updateCommodityList();
            updateSeriesList();
        } else if (evt.getSource() == listComboBox && evt.getStateChange() == evt.SELECTED) {
            updateCommodityList();
            updateSeriesList();
            updateSortCombo();
        }

    }
    /**
     * For the decoded 20749 list, the sort is set to the 5462 entry and disabled. For any other
     * list, the sort combo returns to its first entry and is enabled. Because sortComboBox has
     * this window as its action listener, these selections also pass through actionPerformed and
     * update sortMode.
     */
    private void updateSortCombo() {
        String listSelectedItem = (String) listComboBox.getSelectedItem();
        TreeSet tsortedlist = new TreeSet();
        if (listSelectedItem.equals(StringDecoder.decode(20749))) {
            sortComboBox.setSelectedItem(StringDecoder.decode(5462));
            sortComboBox.setEnabled(false);
        } else {
            sortComboBox.setSelectedIndex(0);
            sortComboBox.setEnabled(true);
        }

    }

    /**
     * Only forwards clicks to MouseAdapter's empty default handler.
     */
    class MyMouseAdapter extends MouseAdapter {
        public void mouseClicked(MouseEvent event) {
            super.mouseClicked(event);
        }
    }

    /**
     * Read-only model over a copied 14-column array. rows stays null until setData, so a JTable
     * must not be attached before the first fillTableData.
     */
    class TableModel extends AbstractTableModel {

        Object[][] rows = null;
        String columnHeaders[] = null;

        TableModel() {
            // The pairs in columns 3-4, 5-6 and 7-8 repeat the decoded 28048 and 164891 labels.
            // The groups added in configureHeaderGroups distinguish them.
            columnHeaders = new String[]{
                StringDecoder.decode(21009),
                StringDecoder.decode(11927),
                StringDecoder.decode(12363),
                StringDecoder.decode(28048),
                StringDecoder.decode(164891),
                StringDecoder.decode(28048),
                StringDecoder.decode(164891),
                StringDecoder.decode(28048),
                StringDecoder.decode(164891),
                StringDecoder.decode(965),
                StringDecoder.decode(199189),
                StringDecoder.decode(199204),
                StringDecoder.decode(199217),
                StringDecoder.decode(9665)

            };

        }

        /**
         * Gets the columnCount attribute of the TableModel object
         *
         * @return The columnCount value
         */
        public int getColumnCount() {
            return columnHeaders.length;
        }

        /**
         * Gets the rowCount attribute of the TableModel object
         *
         * @return The rowCount value
         */
        public int getRowCount() {
            return rows.length;
        }

        /**
         * Gets the columnName attribute of the TableModel object
         *
         * @param i column index
         * @return The columnName value
         */
        public String getColumnName(int i) {
            return columnHeaders[i];
        }

        /**
         * Every cell is read-only, so clicks never start an editor and only reach the mouse
         * handlers.
         */
        public boolean isCellEditable(int i,int j) {
            return false;
        }

        /**
         * Gets the valueAt attribute of the TableModel object
         *
         * @param i row index
         * @param j column index
         * @return The valueAt value
         */
        public Object getValueAt(int i, int j) {
            return rows[i][j];
        }

        /**
         * Sets the data attribute of the TableModel object
         *
         * @param data table rows
         */
        public void setData(String[][] data) {
            // Copies each row into a fresh array of getColumnCount cells, so a source row shorter
            // than 14 columns throws; fillTableData always builds 14. Listeners are notified
            // during the copy, so an attached table rereads the model.
            rows = new Object[data.length][getColumnCount()];
            for (int i = 0; i < data.length; i++) {
                for (int j = 0; j < getColumnCount(); j++) {

                    rows[i][j] = data[i][j];

                    fireTableDataChanged();
                }
            }
        }
    }
}
