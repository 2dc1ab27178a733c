/*
 * Shows an account's intraday positions from SDataStore.taxTable in an internal frame, filtered by
 * account and trade type, with a totals row and per-row order actions. The constructor builds the
 * toolbar and, when the account is fixed (mode2 == 0), loads data at once. refreshPositions
 * fetches through FetchNetPositionData on the event queue and then calls refreshView, which
 * re-sorts the cached entries, counts matches, builds the table once, fills it and shows either
 * the table or a status message. A click on column 16 runs placeOrder, and a click on column 17 or
 * Shift+S runs sendOrder, which queries the server and may start a timer whose action places the
 * order. The table model rows, rowCombos and selectedRowKeys share one row index and are rebuilt
 * together by populateTable.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.print.PrinterJob;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.ToolTipManager;
import javax.swing.border.BevelBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * <CODE>DisplayIntradayPosition</CODE> displays intraday positions.
 */
public class DisplayIntradayPosition extends PibInternalFrame implements ActionListener,
        FocusListener, KeyListener {

    private static final long serialVersionUID = 1L;
    /**
     * Filter used by countRows, populateTable and showStatus; the value decodeString(10661)
     * matches every product type, so rows are then filtered by account alone.
     */
    private String tradeType;
    private String accountCode;                                // account code to display
    /**
     * True only while the table is in the content pane; set by showTable and cleared by
     * showStatus, and print, export and both order paths return early while it is false.
     */
    private boolean resultsShown = false;
    /**
     * Sortable wrappers of every taxTable entry, rebuilt by refreshView; loadSortedItems appends,
     * so the list must be cleared before each reload or entries would repeat.
     */
    private ArrayList sortedItems;                            // sorted records
    /**
     * Scratch reference reused by the loops over sortedItems and set back to null after each one.
     */
    private packetIntraday currentItem;                        // for sorting
    private DecimalFormat priceFormat;
    private PrinterJob printerJob = PrinterJob.getPrinterJob();    // used for printing
    private Container contentPane;
    private BorderLayout borderLayout;

    private JComboBox tradeTypeCombo;
    protected JComboBox accountCombo;
    private TableModel tableModel;
    private JLabel statusLabel;
    private JTable table;
    private JScrollPane tableScroll;
    private JPanel statusPanel;
    /**
     * Guards createTable so the JTable, its renderers, listeners and exporter are created once per
     * frame.
     */
    private boolean tableCreated = false;
    /**
     * Scratch fields written by the combo listeners before they read the selection.
     */
    private JComboBox changedCombo = null;
    private String selectedValue = null;
    private JButton refreshButton;
    private JButton printButton;
    protected JTextField accountField;

    private JButton sendButton;
    private JComboBox orderTypeCombo;
    private JComboBox netModeCombo;
    private JButton exportButton;
    /**
     * Created in createTable; export can run only after that, because resultsShown turns true only
     * once a table has been shown.
     */
    private JTable2CSV tableExporter;
    /**
     * Fourteen export titles; the exporter is told to write 14 columns, so the action columns
     * after them are left out.
     */
    private String[] headerTitles;
    private String orderType;
    // account code loaded last, to detect a change in the combo box
    protected String loadedAccountCode;

    private JLabel headerLabel = new JLabel("");
    private JLabel legendLabel;
    /**
     * Screen width; every resize in this class keeps the frame as wide as the screen and changes
     * only its height.
     */
    int frameWidth = 0;
    /**
     * One combo per table row for column 15, created lazily by the column renderer and reset to a
     * new array of the row count on each populateTable.
     */
    JComboBox[] rowCombos;
    /**
     * Started by sendOrder; timerAction stops it and sets it to null on its first tick.
     */
    Timer refreshTimer;
    // details of the order being sent
    String orderSymbol = "";
    /**
     * Signed net quantity from column 10; its sign picks the side in sendOrder and in timerAction,
     * which turns a negative value positive.
     */
    int orderQuantity = 0;
    String orderDetail = "";
    String orderSide = "";
    /**
     * One symbol-plus-exchange key per data row, in table row order, so an index here is also a
     * table row; the totals row has no key.
     */
    public ArrayList selectedRowKeys;

    /**
     * Filled by the quantity check in placeOrder; a positive count together with an available
     * quantity of zero or less blocks one order combination.
     */
    private int symbolCount = 0;
    /**
     * Holds the server's available-quantity reply; placeOrder parses it as an integer and restores
     * this same default when the reply is empty.
     */
    private String availableQty = StringDecoder.decodeString(30);

    /**
     * Constructor receives all required parameters.
     */
    public DisplayIntradayPosition(String accountCode, String tradeType, String orderType) {

        super(StringDecoder.decodeString(194242), true, true, true, true, 29);
        // The frame is always as wide as the screen; only its height changes later.
        frameWidth = Toolkit.getDefaultToolkit().getScreenSize().width;

        setAccountCode(accountCode);
        // The field starts at the match-all value whatever tradeType is passed; the argument only
        // preselects the combo below, and since its listener is added later, that selection fires
        // nothing, so the first load shows all product types.
        setTradeType(StringDecoder.decodeString(10661));

        priceFormat = SDataStore.priceFormat;

        // Titles for the first 14 columns, handed to the CSV exporter in createTable.
        headerTitles = new String[]{StringDecoder.decodeString(24538), StringDecoder.decodeString(12363), StringDecoder.decodeString(164936), StringDecoder.decodeString(11927), StringDecoder.decodeString(27789), StringDecoder.decodeString(194258), StringDecoder.decodeString(194269), StringDecoder.decodeString(27818), StringDecoder.decodeString(194283), StringDecoder.decodeString(194295), StringDecoder.decodeString(194310), StringDecoder.decodeString(194318), StringDecoder.decodeString(-8315), StringDecoder.decodeString(-8304)};

        contentPane = getContentPane();
        borderLayout = new BorderLayout();
        contentPane.setLayout(borderLayout);
        contentPane.addKeyListener(this);
        statusPanel = new JPanel();
        statusLabel = new JLabel();
        tableModel = new TableModel();
        // Previously used account codes, copied into a String array for the account combo.
        Vector vectAccCodes = SDataStore.historyEntries;
        currentItem = null;
        sortedItems = new ArrayList();
        String modes[] = null;
        // The two lists differ only in the decodeString(98372) entry, which is the one choice that
        // enables netModeCombo; without it the net mode stays at its first entry.
        if (SDataStore.locked == false && SDataStore.exportEnabled == false) {
            modes = new String[]{StringDecoder.decodeString(10661), StringDecoder.decodeString(98355), StringDecoder.decodeString(98393), StringDecoder.decodeString(5362), StringDecoder.decodeString(5368)};

        } else {
            modes = new String[]{StringDecoder.decodeString(10661), StringDecoder.decodeString(98355), StringDecoder.decodeString(98372), StringDecoder.decodeString(98393), StringDecoder.decodeString(5362), StringDecoder.decodeString(5368)};
        }

        tradeTypeCombo = new JComboBox(modes);
        tradeTypeCombo.setEditable(false);
        tradeTypeCombo.addKeyListener(this);
        tradeTypeCombo.setSelectedItem(tradeType);
        // Index 0 (decodeString(5650)) makes countRows and populateTable subtract the previous buy
        // and sell figures; the combo starts there, disabled, and the trade-type listener resets
        // it on every change.
        netModeCombo = new JComboBox(new String[]{StringDecoder.decodeString(5650), StringDecoder.decodeString(-8246)});
        netModeCombo.setEditable(false);
        netModeCombo.addKeyListener(this);
        netModeCombo.setSelectedIndex(0);
        netModeCombo.setEnabled(false);

        String str[] = new String[vectAccCodes.size()];
        for (int i = 0; i < vectAccCodes.size(); i++) {
            str[i] = (String) vectAccCodes.elementAt(i);
        }
        accountCombo = new JComboBox(str);
        accountCombo.addKeyListener(this);

        // With mode2 == 0 the account list is fixed and selecting an entry reloads at once;
        // otherwise the combo is editable and the typed text is read through accountField.
        if (SDataStore.mode2 == 0) {
            accountCombo.setSelectedItem(getAccountCode());
            accountCombo.setEditable(false);
        } else {
            accountCombo.setEditable(true);
            // The session account is shown as the placeholder decodeString(5427); getAccountCode
            // maps that placeholder back to the stored accountCode.
            if (accountCode.equals(SDataStore.sessionToken)) {
                accountCombo.setSelectedItem(StringDecoder.decodeString(5427));
            } else {
                accountCombo.setSelectedItem(accountCode);
            }

            // The combo's editor text field gets focus and key listeners, so focusGained selects
            // the old code and keys reach keyPressed.
            accountField = (JTextField) accountCombo.getEditor().getEditorComponent();
            accountField.addFocusListener(this);
            accountField.addKeyListener(this);
        }

        String orderTypes[] = null;
        // Three order-type entries when both flags are set, otherwise a single entry chosen by
        // hasPendingOrders.
        if (SDataStore.autoRefresh2 && SDataStore.hasPendingOrders) {
            orderTypes = new String[]{StringDecoder.decodeString(98340), StringDecoder.decodeString(98411), StringDecoder.decodeString(98424)};

        } else if (SDataStore.hasPendingOrders) {
            orderTypes = new String[]{StringDecoder.decodeString(98424)};
        } else {
            orderTypes = new String[]{StringDecoder.decodeString(98411)};
        }

        orderTypeCombo = new JComboBox(orderTypes);
        orderTypeCombo.setEditable(false);
        // The order type is preselected and stored before the action listener is attached, so
        // construction triggers no fetch.
        orderTypeCombo.setSelectedItem(orderType);
        setOrderType(orderType);

        orderTypeCombo.addKeyListener(this);
        // Changes go to actionPerformed, which stores the matching order type and refetches.
        orderTypeCombo.addActionListener(this);
        refreshButton = new JButton(StringDecoder.decodeString(12061));
        refreshButton.addKeyListener(this);
        refreshButton.addActionListener(this);
        printButton = new JButton(StringDecoder.decodeString(12253));
        printButton.addKeyListener(this);
        printButton.addActionListener(this);

        exportButton = new JButton(StringDecoder.decodeString(12259));
        exportButton.addKeyListener(this);
        exportButton.addActionListener(this);

        sendButton = new JButton(StringDecoder.decodeString(194329));
        sendButton.setMargin(new Insets(2, 0, 2, 0));
        sendButton.addActionListener(this);
        sendButton.addKeyListener(this);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 5));
        buttonPanel.add(accountCombo);
        buttonPanel.add(tradeTypeCombo);
        buttonPanel.add(netModeCombo);
        buttonPanel.add(orderTypeCombo);
        buttonPanel.add(refreshButton);
        buttonPanel.add(printButton);
        buttonPanel.add(exportButton);

        // The legend's two swatch colours are the same RGB values prepareRenderer uses as text
        // colours for the two exchange values in column 3.
        legendLabel = new JLabel("<html><p align = \"center\" > <table width=\"200\" border=\"0\">  <tr> <td align=\"right\"> <FONT face=\"Arial\" SIZE=\"2\"><b> BSE </b></font></td> <td bgcolor=\"A52829\" width=\"5%\"> </td> <td align=\"right\"> <FONT face=\"Arial\" SIZE=\"2\"><b> NSE </b></font></td> <td bgcolor=\"42659C\" width=\"5%\"> </td></table> </p></html>");
        buttonPanel.add(legendLabel);
        contentPane.add(buttonPanel, StringDecoder.decodeString(9517));

        String msg = StringDecoder.decodeString(194358);

        // With exitOnError set, the middle part of the header text is left out.
        if (SDataStore.exitOnError == true) {
            msg = "";
        }
        headerLabel.setText(StringDecoder.decodeString(194457) + msg + StringDecoder.decodeString(-22404));

        // Only the fixed-account mode reloads on selection; in the editable mode the user must
        // press Refresh or Enter, and print and export stay disabled until refreshView enables
        // them.
        if (SDataStore.mode2 == 0) {
            accountCombo.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    changedCombo = (JComboBox) e.getSource();
                    selectedValue = (String) changedCombo.getSelectedItem();
                    setAccountCode(selectedValue);
                    refreshView();
                }
            });
            exportButton.setEnabled(true);
            printButton.setEnabled(true);
        } else {
            exportButton.setEnabled(false);
            printButton.setEnabled(false);
        }
        // A trade-type change needs no new fetch: it resets the net mode, enables it only for
        // decodeString(98372), and rebuilds the view from the cached taxTable.
        tradeTypeCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                changedCombo = (JComboBox) e.getSource();
                selectedValue = (String) changedCombo.getSelectedItem();
                setTradeType(selectedValue);
                netModeCombo.setSelectedIndex(0);
                if (selectedValue.equals(StringDecoder.decodeString(98372))) {
                    netModeCombo.setEnabled(true);
                } else {
                    netModeCombo.setEnabled(false);
                }
                refreshView();
            }
        });

        // Switching net mode only recomputes the view from cached data.
        netModeCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                refreshView();
            }
        });

        // Must exist before the first refreshPositions, which reads its size.
        selectedRowKeys = new ArrayList();
        changedCombo = null;
        selectedValue = null;

        statusPanel.add(statusLabel);
        // In the editable mode nothing is loaded yet; the frame is a 130-pixel strip holding the
        // toolbar until an account is entered and refreshed.
        if (SDataStore.mode2 == 0) {
            refreshPositions();
        } else {
            this.setSize(frameWidth, 130);
        }
    }

    /*
	* Refresh can be clicked externally by the AutoRefresh timer.
	*/
    public void actionPerformed(ActionEvent e) {
        // Shared handler for the buttons and the order-type combo; the timer calls Refresh by
        // clicking it.
        if (e.getSource() == printButton) {
            printReport();
        } else if (e.getSource() == refreshButton) {
            // An empty account or the placeholder text cannot be fetched, so a dialog is shown and
            // focus returns to the account combo.
            if (getAccountCode().length() == 0 || getAccountCode().equalsIgnoreCase(StringDecoder.decodeString(5427))) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decodeString(11021), StringDecoder.decodeString(11051), JOptionPane.INFORMATION_MESSAGE);
                accountCombo.requestFocus();
            } else {
                refreshPositions();
            }
        } else if (e.getSource() == sendButton) {
            sendOrder(-1);
        } else if (e.getSource() == exportButton) {
            exportResults();
        } else if (e.getSource() == orderTypeCombo) {
            changedCombo = (JComboBox) e.getSource();
            selectedValue = (String) changedCombo.getSelectedItem();

            // Entry decodeString(98340) is stored as decodeString(5440); the other two entries are
            // stored unchanged, and the stored value is passed to FetchNetPositionData.
            if (selectedValue.equals(StringDecoder.decodeString(98340))) {
                setOrderType(StringDecoder.decodeString(5440));
            } else if (selectedValue.equals(StringDecoder.decodeString(98424))) {
                setOrderType(StringDecoder.decodeString(98424));
            } else if (selectedValue.equals(StringDecoder.decodeString(98411))) {
                setOrderType(StringDecoder.decodeString(98411));
            }

            // The order type changes the fetched data, so a valid account triggers a full refresh
            // instead of a view rebuild.
            if (getAccountCode().length() == 0 || getAccountCode().equalsIgnoreCase(StringDecoder.decodeString(5427))) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decodeString(11021), StringDecoder.decodeString(11051), JOptionPane.INFORMATION_MESSAGE);
                accountCombo.requestFocus();
            } else {
                refreshPositions();
            }
        }
    }

    /**
     * <P>Implementation to FocusListener's method, Called as soon as the focus has been gained.
     * <P>Selects a previously entered Account Code completely.
     */
    public void focusGained(FocusEvent e) {
        // Registered only on the editable combo's text field, so the cast holds; selecting all
        // lets a new code replace the old one as it is typed.
        JTextField accountField = (JTextField) e.getComponent();
        if (accountField.isEditable()) {
            accountField.selectAll();
        }
    }

    /**
     * <P>Implementation to FocusListener's method, invoked when a component loses focus.
     */
    public void focusLost(FocusEvent e) {

    }

    /**
     * Each call installs a new renderer instance on the column, so a later change of border or
     * font affects only that column.
     */
    private void setRenderer(TableColumn column) {
        column.setCellRenderer(new DefaultTableCellRenderer() {
            private static final long serialVersionUID = 1L;

            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {

                // The base renderer resets colours, border and font from the table on each call,
                // so the changes made here and in prepareRenderer do not pile up across cells.
                Component cell = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
                String symbol = StringDecoder.decodeString(2557);
                String x = "";
                int flag = 1;
                try {
                    // Column 0 is read from the outer table; a null value is treated as blank.
                    x = ((String) DisplayIntradayPosition.this.table.getValueAt(row, 0)).trim();
                } catch (NullPointerException npe) {
                    x = "";
                } //blank row may cause a null!
                // decodeString(9782) is the label populateTable writes in the totals row, so flag
                // 0 means the totals row, which gets no combo.
                if (x.equals(StringDecoder.decodeString(9782))) {
                    flag = 0;
                }
                JComboBox boxes = null;
                // Column 15 shows a per-row combo instead of a label; its choices come from column
                // 1: decodeString(98355) offers decodeString(98393), while decodeString(112480)
                // and decodeString(98393) offer decodeString(98355).
                if (col == 15 && flag != 0) {
                    Vector vectorNew = new Vector(2);
                    String str = ((String) DisplayIntradayPosition.this.table.getValueAt(row, 1)).trim();
                    String addStr = ((String) DisplayIntradayPosition.this.table.getValueAt(row, 14)).trim();
                    vectorNew.clear();
                    // Rows whose column 14 holds the decodeString(9754) marker get an empty combo.
                    if (!addStr.equals(StringDecoder.decodeString(9754))) {
                        if (str.equals(StringDecoder.decodeString(98355))) {
                            vectorNew.add(StringDecoder.decodeString(98393));
                        }
                        if (str.equals(StringDecoder.decodeString(112480))) {
                            vectorNew.add(StringDecoder.decodeString(98355));
                        } else if (str.equals(StringDecoder.decodeString(98393))) {
                            vectorNew.add(StringDecoder.decodeString(98355));
                        }
                    }

                    String flag1 = null;
                    // The combo is built on first paint and kept, so its choices and selection
                    // survive repaints until populateTable replaces the array; placeOrder reads
                    // the selection from here.
                    if (rowCombos[row] == null) {
                        rowCombos[row] = new JComboBox(vectorNew);

                    }
                    return rowCombos[row];

                } else if (col == 16 || col == 17) {
                    ((JLabel) cell).setHorizontalAlignment(DefaultTableCellRenderer.CENTER);

                } else {
                    ((JLabel) cell).setHorizontalAlignment(SwingConstants.RIGHT);
                }

                // Price, quantity and P&L columns are right-aligned; the action columns 16 and 17
                // are centred.
                return cell;
            }
        });
    }

    /** 
	 * <P>New entries are fetched and the entries may then be displayed.
	 */
    public void refreshPositions() {
        // Before reloading, the keys of the rows currently shown are passed to lookupText behind
        // the decodeString(7722) prefix; populateTable later passes the new keys behind
        // decodeString(7716).
        if (this.selectedRowKeys.size() > 0) {
            StringBuffer sb = new StringBuffer(StringDecoder.decodeString(7722));
            for (int i = 0; i < this.selectedRowKeys.size(); i++) {
                sb.append(StringDecoder.decodeString(4400) + (String) this.selectedRowKeys.get(i));
            }
            GetPermissionAndData.lookupText(sb.toString());
        }

        // remembered to check for an account change on the combo box
        loadedAccountCode = getAccountCode();

        // The fetch and rebuild run on a later turn of the event queue, and the account is read
        // again at that point, so a blank account cancels the load.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (getAccountCode() == null || getAccountCode().equals("")) {
                    return;
                }
                // Built only for its effect; refreshView then rebuilds the view from
                // SDataStore.taxTable.
                new FetchNetPositionData(getAccountCode(), getOrderType(), StringDecoder.decodeString(11058));
                refreshView();
            }
        });

    }

    /*
	 * If no records are visible, the printing command has no effect.
	 */
    public void printReport() {

        // Without a shown table there is nothing to print, and the table may not even exist.
        if (!resultsShown) {
            return;
        }

        // The shared report printer gets this table and title only after the user accepts the
        // print dialog; any printing exception is shown in a dialog.
        printerJob.setPrintable(SDataStore.reportPrinter);

        if (printerJob.printDialog()) {
            try {
                SDataStore.reportPrinter.table = table;
                SDataStore.reportPrinter.title = describe();
                printerJob.print();
            } catch (Exception exception) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, exception);
            }
        }
    }

    /**
     * Exports results to file.
     */
    private void exportResults() {
        if (!resultsShown) {
            return;
        }
        // The file name or title comes from describe plus a fixed suffix.
        tableExporter.export(describe() + StringDecoder.decodeString(10665), SDataStore.parentFrame);
    }

    /**
     * Returns a suitable descriptive string.
     */
    public String describe() {
        // Combines the frame title, account and trade type with fixed separators for the print
        // title and export name.
        return getTitle() + StringDecoder.decodeString(11016) + getAccountCode() + StringDecoder.decodeString(5391) + getTradeType() + StringDecoder.decodeString(11019);
    }

    /**
     * Sets the trade type to be displayed.
     */
    private void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    /**
     * Returns the trade type shown currently.
     */
    public String getTradeType() {
        return tradeType;
    }

    /**
     * Sets the account code to be displayed.
     */
    private void setAccountCode(String accountCode) {
        this.accountCode = accountCode;
    }

    /**
     * Returns the accountCode code shown currently.
     */
    public String getAccountCode() {
        // With mode2 == 0 the stored field is returned, set by the constructor and the account
        // listener.
        if (SDataStore.mode2 == 0) {
            return accountCode;
        } else {
            // The typed text wins unless it is blank or the placeholder, in which case the stored
            // account (for example the session account) is used; text such as "  AB12 " is
            // returned as "AB12".
            if (accountField != null) {
                String tempaccCod = accountField.getText().trim();
                if (tempaccCod.equals(StringDecoder.decodeString(5427)) || tempaccCod.equals("")) {
                    return accountCode;
                } else {
                    return tempaccCod;
                }
            } else {
                // Reached only when no editor field was captured; the trimmed combo selection is
                // used.
                String temp = ((String) accountCombo.getSelectedItem()).trim();
                return temp;
            }

        }
    }


    private String getOrderType() {
        return orderType;
    }

    private void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    /**
     * Sorted items are stored in a list.
     */
    private void loadSortedItems() {
        // Wraps every taxTable entry, whatever its account, and sorts by Sortable's natural order;
        // filtering is left to countRows and populateTable.
        Enumeration enView = SDataStore.taxTable.keys();
        while (enView.hasMoreElements()) {
            String key = (String) enView.nextElement();
            currentItem = (packetIntraday) SDataStore.taxTable.get(key);
            Sortable item = new Sortable(key, currentItem);
            sortedItems.add(item);
        }

        Collections.sort(sortedItems);
        currentItem = null;
    }

    /**
     * Creates the JTable that will display records.
     */
    private void createTable() {
        // The header is replaced with a GroupableTableHeader, which groupHeaders casts to when it
        // adds the column groups.
        table = new JTable(tableModel) {
            private static final long serialVersionUID = 1L;

            protected JTableHeader createDefaultTableHeader() {
                return new GroupableTableHeader(columnModel);
            }

            public Component prepareRenderer(TableCellRenderer tcr, int row, int col) {
                // Renderer components are reused across cells, so the tooltip is cleared first and
                // set again only for the cells that need one.
                Component cell = super.prepareRenderer(tcr, row, col);
                ((JComponent) cell).setToolTipText(null);


                if (table.getValueAt(row, 0) == null) {
                    System.out.println(StringDecoder.decodeString(17524));
                }
                // A null column 0 is reported on the console and then treated as blank.
                String x = (table.getValueAt(row, 0) == null) ? "" : (String) table.getValueAt(row, 0);
                x = x.trim();
                String y = (String) table.getValueAt(row, 3);
                y = y.trim();

                // Background priority: a selected non-blank row is green, the last row (totals)
                // lavender, columns 14 and 15 white, and the rest tinted by the trade-type filter,
                // with two filters getting their own shade.
                if (table.getSelectedRow() == row && !x.equals("")) {
                    cell.setBackground(Color.green);
                } else {
                    if (row == table.getRowCount() - 1) {
                        cell.setBackground(new Color(0xC6C5E1));
                    } else if (col == 14 || col == 15) {
                        cell.setBackground(Color.WHITE);
                    } else if (getTradeType().equals(StringDecoder.decodeString(-31668))) {
                        cell.setBackground(new Color(214, 227, 239));
                    } else if (getTradeType().equals(StringDecoder.decodeString(12312))) {
                        cell.setBackground(new Color(206, 203, 206));
                    } else {
                        cell.setBackground(new Color(231, 227, 231));

                    }

                    // Text colour follows the exchange in column 3 for column 1 and columns 3
                    // onward, while columns 0 and 2 stay black; selected rows skip this block and
                    // keep the renderer's selection colour.
                    if (y.equals(StringDecoder.decodeString(98411)) && (col > 2 || col == 1)) {
                        cell.setForeground(new Color(66, 101, 156));
                    } else if (y.equals(StringDecoder.decodeString(98424)) && (col > 2 || col == 1)) {
                        cell.setForeground(new Color(165, 40, 41));
                    } else {
                        cell.setForeground(Color.black);
                    }
                }

                // The symbol cell's tooltip comes from SDataStore.symbolData, keyed by symbol, the
                // decodeString(4400) separator and exchange, and shows symbol, series and expiry.
                if (col == 0 && !x.equals("")) {
                    String tempEX = cellText(row, 3);
                    String tempSy = cellText(row, 0);
                    packetAllSymbolData TTt = null;
                    if (SDataStore.symbolData.containsKey(tempSy + StringDecoder.decodeString(4400) + tempEX)) {
                        TTt = (packetAllSymbolData) SDataStore.symbolData.get(tempSy + StringDecoder.decodeString(4400) + tempEX);
                        String msg = StringDecoder.decodeString(25951) + TTt.symbol + StringDecoder.decodeString(25969) + TTt.series + StringDecoder.decodeString(25983) + TTt.expiry;
                        ((JComponent) cell).setToolTipText(msg);
                        TTt = null;
                    }
                    TTt = null;
                    tempEX = null;
                    tempSy = null;
                }
                // Action cells get a hint tooltip, except in the totals row.
                if (col == 16 && !x.equals("") && row != table.getRowCount() - 1) {
                    ((JComponent) cell).setToolTipText(StringDecoder.decodeString(141512));
                }

                if (col == 17 && !x.equals("") && row != table.getRowCount() - 1) {
                    ((JComponent) cell).setToolTipText(StringDecoder.decodeString(141559));
                }

                // Action cells on data rows are drawn as grey raised buttons one point smaller;
                // this runs after the colour rules, so it overrides the selection green too.
                if ((col == 16 || col == 17) && row != table.getRowCount() - 1) {
                    // action cells are drawn as raised buttons
                    ((JComponent) cell).setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED, new Color(255, 255, 255), new Color(142, 142, 142), new Color(142, 142, 142), new Color(206, 207, 206)));
                    cell.setForeground(Color.black);
                    cell.setBackground(new Color(206, 207, 206));

                    Font f = cell.getFont();
                    // The renderer resets its font from the table on each call, so the one-point
                    // reduction does not accumulate.
                    Integer fontsize = f.getSize() - 1;
                    cell.setFont(new Font(f.getFamily(), f.getStyle(), fontsize));

                }

                // Runs after the selection check, so the entry columns stay white on a selected
                // data row.
                if (col == 14 || col == 15) {
                    if (row != table.getRowCount() - 1) {
                        cell.setBackground(Color.WHITE);

                    }
                }

                x = null;
                y = null;

                return cell;
            }

        };
        // Must follow construction: groupHeaders casts the header created above.
        configureTable();

        tableScroll = new JScrollPane(table);
        // The exporter writes the first 14 columns under headerTitles.
        tableExporter = new JTable2CSV(table);
        tableExporter.setHeaders(headerTitles);
        tableExporter.setColumnCount(14);

        ToolTipManager.sharedInstance().registerComponent(table);
        tableCreated = true;
    }

    /**
     * Returns the number of visible, matching records.
     */
    private int countRows() {
        // Must match the rows populateTable writes: account equal, and product type equal to the
        // filter, decodeString(112480) under filter decodeString(98355), or any product under the
        // match-all filter.
        int count = 0;

        for (int i = 0; i < sortedItems.size(); i++) {
            currentItem = (packetIntraday) ((Sortable) sortedItems.get(i)).getO();
            if (currentItem.accountCode.equals(getAccountCode())) {
                if ((currentItem.productType.equalsIgnoreCase(StringDecoder.decodeString(112480)) && getTradeType().equalsIgnoreCase(StringDecoder.decodeString(98355))) || getTradeType().equals(currentItem.productType) || getTradeType().equals(StringDecoder.decodeString(10661))) {
                    count++;
                    // Under the first net mode a decodeString(98372) row whose buy and sell
                    // quantities, minus the previous ones, add up to zero is not counted; for
                    // example buy 10, previous buy 10, sell 5, previous sell 5 gives 0 + 0.
                    if (currentItem.productType.equalsIgnoreCase(StringDecoder.decodeString(98372)) && (netModeCombo.getSelectedItem().toString().equals(StringDecoder.decodeString(5650)))) {
                        long bsl = currentItem.buyQty - currentItem.prevBuyQuantity;
                        long ssl = currentItem.sellQty - currentItem.prevSellQuantity;
                        if ((bsl + ssl) == 0) {
                            count--;
                        }
                    }
                }
            }
            currentItem = null;
        }
        // One extra row is added for the totals line; with no matches the result stays 0, which
        // makes refreshView show the status message.
        if (count != 0) {
            count++;
        } // for total

        return count;
    }

    /**
     * Result shown is a message instead of a table.
     */
    private void showStatus() {
        // The message names one of three type labels: decodeString(98355), decodeString(98372), or
        // decodeString(98393) for any other filter.
        String trdType = null;
        if (getTradeType().equals(StringDecoder.decodeString(98355))) {
            trdType = StringDecoder.decodeString(98355);
        } else if (getTradeType().equals(StringDecoder.decodeString(98372))) {
            trdType = StringDecoder.decodeString(98372);

        } else {
            trdType = StringDecoder.decodeString(98393);
        }

        // The match-all filter names only the account; a blank or placeholder account leaves the
        // label's earlier text.
        if (getTradeType().equals(StringDecoder.decodeString(10661)) && (getAccountCode() != null && getAccountCode().length() != 0 && !getAccountCode().equalsIgnoreCase(StringDecoder.decodeString(5427)))) {
            statusLabel.setText(StringDecoder.decodeString(141667) + getAccountCode());
        } else if (getAccountCode() != null && getAccountCode().length() != 0 && !getAccountCode().equalsIgnoreCase(StringDecoder.decodeString(5427))) {
            statusLabel.setText(StringDecoder.decodeString(141667) + getAccountCode() + StringDecoder.decodeString(-31625) + trdType + StringDecoder.decodeString(141691));
        }
        // Added without a constraint, which BorderLayout places in the centre slot also used by
        // the table's scroll pane.
        contentPane.add(statusPanel);
        repaint();
        // Shrinks the frame back to the 130-pixel strip.
        this.setSize(frameWidth, 130);

        resultsShown = false;
    }

    /**
     * Table is prepared from the total, matching, visible records.
     */
    private void populateTable(int count) {
        // Keys, combos and data are rebuilt together so that row i of the model, rowCombos[i] and
        // selectedRowKeys.get(i) refer to the same position.
        selectedRowKeys.clear();
        // The count from countRows includes the totals row, which is written after the loop at the
        // first index not filled by a data row.
        String data[][] = new String[count][18];
        int index = 0;
        double totalBuyValue = 0;
        double totalSellValue = 0;
        double totalUnrealizedPNL = 0;
        if (rowCombos != null) {
            for (int i = 0; i < rowCombos.length; i++) {
                if (rowCombos[i] != null) {
                    rowCombos[i] = null;
                }
            }
        }
        rowCombos = new JComboBox[count];
        StringBuffer tempKeyBuffer = new StringBuffer(StringDecoder.decodeString(7716));
        for (int i = 0; i < sortedItems.size(); i++) {
            currentItem = (packetIntraday) ((Sortable) sortedItems.get(i)).getO();
            if (currentItem.accountCode.equals(getAccountCode())) {
                if ((currentItem.productType.equalsIgnoreCase(StringDecoder.decodeString(112480)) && getTradeType().equalsIgnoreCase(StringDecoder.decodeString(98355))) || getTradeType().equals(currentItem.productType) || getTradeType().equals(StringDecoder.decodeString(10661))) {
                    long bsl = currentItem.buyQty;
                    long ssl = currentItem.sellQty;
                    double BV = currentItem.buyValue;
                    double SV = currentItem.sellValue;
                    double bap = currentItem.buyAvgPrice;
                    double sap = currentItem.sellAvgPrice;
                    // The net mode subtracts the previous figures for every matching row; rows
                    // with no new quantity are skipped before index advances, and the averages are
                    // recomputed only for a side with positive quantity, for example buy 150 minus
                    // 50 = 100 and value 15500 minus 5000 = 10500 give 105.
                    if (netModeCombo.getSelectedItem().toString().equals(StringDecoder.decodeString(5650))) {
                        bsl = bsl - currentItem.prevBuyQuantity;
                        ssl = ssl - currentItem.prevSellQuantity;
                        if ((bsl + ssl) == 0) {
                            continue;
                        }

                        BV = BV - currentItem.prevBuyValue;
                        SV = SV - currentItem.prevSellValue;
                        if (bsl > 0) {
                            bap = BV / bsl;
                        }
                        if (ssl > 0) {
                            sap = SV / ssl;
                        }
                    }

                    // Net quantity: buy 100 and sell 60 give 40 long; buy 20 and sell 40 give -20
                    // short.
                    int qty = (int) (bsl - ssl);
                    long opsl = Math.min(bsl, ssl);
                    // Profit on the closed part: with buy average 100, sell average 105 and 60
                    // shares matched, 60 * (105 - 100) = 300.
                    double opnl = opsl == 0 ? 0 : opsl * (sap - bap);
                    double opnl1 = 0;

                    // Profit on the open part at the last price: 40 long at average 100 with last
                    // price 110 gives (110 - 100) * 40 = 400; 20 short at 105 with last price 100
                    // gives (105 - 100) * -1 * -20 = 100.
                    if (qty > 0) {
                        opnl1 = (currentItem.lastPrice - bap) * qty;
                    } else if (qty < 0) {
                        opnl1 = (sap - currentItem.lastPrice) * -1 * qty;
                    }

                    data[index][0] = currentItem.symbol;
                    data[index][1] = currentItem.productType;
                    data[index][2] = priceFormat.format(currentItem.lastPrice);
                    data[index][3] = currentItem.exchange;
                    data[index][4] = String.valueOf(bsl);
                    data[index][5] = priceFormat.format(BV);
                    data[index][6] = priceFormat.format(bap);
                    data[index][7] = String.valueOf(ssl);
                    data[index][8] = priceFormat.format(SV);
                    data[index][9] = priceFormat.format(sap);
                    data[index][10] = String.valueOf(qty);
                    // Column 11 is buy value minus sell value only while a position is open,
                    // otherwise 0; totalBuyValue sums this column for the totals row.
                    double ptpnl = 0;
                    if (qty != 0) {
                        ptpnl = BV - SV;
                    }
                    totalBuyValue += ptpnl;
                    data[index][11] = priceFormat.format(ptpnl);
                    // totalSellValue sums column 12, the closed-part profit.
                    totalSellValue += opnl;
                    data[index][12] = priceFormat.format(opnl);
                    // With no last price the open-part figure is forced to 0; assigning 0 also
                    // turns a negative zero into plain zero before formatting.
                    if (currentItem.lastPrice == 0 || opnl1 == 0) {
                        opnl1 = 0;
                    }
                    totalUnrealizedPNL += opnl1;
                    data[index][13] = priceFormat.format(opnl1);
                    // The visible column 15 is the row combo from the renderer; the cell text
                    // stays empty.
                    data[index][15] = ""; //for selecting next combo field 

                    // Rows of product decodeString(5362) or decodeString(5368) get a fixed column
                    // 14 text and no actions; open rows get both actions, only column 17 for
                    // decodeString(98372), none for decodeString(24528); flat rows get the
                    // decodeString(9754) marker, which stops editing and the combo.
                    if (currentItem.productType.equalsIgnoreCase(StringDecoder.decodeString(5362)) || currentItem.productType.equalsIgnoreCase(StringDecoder.decodeString(5368))) {
                        data[index][14] = StringDecoder.decodeString(9742);
                        data[index][16] = "";
                        data[index][17] = "";
                    } else if (qty != 0) {
                        if (currentItem.productType.equalsIgnoreCase(StringDecoder.decodeString(98372))) {
                            data[index][14] = "";
                            data[index][16] = "";
                            data[index][17] = StringDecoder.decodeString(9774);
                        } else if (currentItem.productType.equalsIgnoreCase(StringDecoder.decodeString(24528))) {
                            data[index][14] = "";
                            data[index][16] = "";
                            data[index][17] = "";
                        } else {
                            data[index][14] = ""; //for readability
                            data[index][16] = StringDecoder.decodeString(9771);
                            data[index][17] = StringDecoder.decodeString(9774);
                        }
                    } else {
                        data[index][14] = StringDecoder.decodeString(9754);
                        data[index][16] = "";
                        data[index][17] = "";
                    }
                    // The key built from symbol and exchange is both sent to lookupText and stored
                    // so updatePrice can find the row by index.
                    tempKeyBuffer.append(StringDecoder.decodeString(4400) + data[index][0] + StringDecoder.decodeString(4402) + data[index][3]);
                    selectedRowKeys.add(data[index][0] + StringDecoder.decodeString(4402) + data[index][3]);//data[index][0] - symbol;data[index][3] - ExchangeName
                    ++index;
                    currentItem = null;
                }
            }
        }
        // Totals row: blank cells, the decodeString(9782) label that the renderers and mouse
        // handlers check, and the three sums in columns 11 to 13.
        for (int col = 0; col < 18; col++) {
            data[index][col] = "";
        }
        data[index][0] = StringDecoder.decodeString(9782);

        data[index][11] = priceFormat.format(totalBuyValue);
        data[index][12] = priceFormat.format(totalSellValue);
        data[index][13] = priceFormat.format(totalUnrealizedPNL);

        // The column 15 editor returns the row's cached combo; on first use it adds listeners that
        // end editing when a choice is made or focus leaves.
        if (SDataStore.exitOnError == false) {
            table.getColumnModel().getColumn(15).setCellEditor(new
                    DefaultCellEditor(new JComboBox()) {
                        private static final long serialVersionUID = 1L;

                        public Component getTableCellEditorComponent(
                                JTable table1, Object value, boolean isSelected,
                                int r, int c) {

                            // The client property, keyed by this editor instance, marks a combo
                            // that already has the listeners, so editing the same row again does
                            // not add them twice.
                            if (rowCombos[r] != null && rowCombos[r].getClientProperty(this) == null) {
                                rowCombos[r].putClientProperty(this, Boolean.TRUE);
                                rowCombos[r].addActionListener(new ActionListener() {
                                    public void actionPerformed(ActionEvent ae) {
                                        fireEditingStopped();
                                    }
                                });

                                rowCombos[r].addFocusListener(new FocusListener() {
                                    public void focusGained(FocusEvent arg0) {

                                    }

                                    public void focusLost(FocusEvent arg0) {
                                        fireEditingStopped();
                                    }
                                });

                            }

                            return (rowCombos[r]);
                        }
                    });
        }
        // Replaces the model data, then passes the new row keys on through lookupText.
        tableModel.setRows(data);
        GetPermissionAndData.lookupText(tempKeyBuffer.toString());

    }

    /**
     * Finalizes change to be visible.
     */
    private void showTable(int count) {
        // Height grows with the row count up to 20 rows; with row height 16, 5 rows give 16 * 15 +
        // 20 = 260 pixels and 30 rows give 16 * 20 + 50 = 370.
        table.setModel(tableModel);
        if (count < 20) {
            this.setSize(frameWidth, table.getRowHeight() * (count + 10) + 20);
        } else {
            this.setSize(frameWidth, table.getRowHeight() * 20 + 50);
        }

        resultsShown = true;
    }

    /**
     * Table is configured appropriately.
     */
    private void configureTable() {
        // Column groups and per-column renderers come first; the multi-line header renderer then
        // goes on columns 2, 12 and 13, and 16 when the action columns exist.
        groupHeaders(table);
        MultiLineHeaderRenderer headerRenderer = new MultiLineHeaderRenderer();

        TableColumn column = table.getColumnModel().getColumn(2);
        TableColumn column1 = table.getColumnModel().getColumn(12);
        TableColumn column2 = table.getColumnModel().getColumn(13);
        if (SDataStore.exitOnError == false) {
            TableColumn column5 = table.getColumnModel().getColumn(16);
            column5.setHeaderRenderer(headerRenderer);
        }
        column.setHeaderRenderer(headerRenderer);
        column1.setHeaderRenderer(headerRenderer);
        column2.setHeaderRenderer(headerRenderer);

        // Columns are addressed by fixed index everywhere in this class, so reordering is
        // disabled.
        table.getTableHeader().setReorderingAllowed(false);
        table.setPreferredScrollableViewportSize(new Dimension(780, 350));
        table.addKeyListener(this);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // hand cursor over the non-empty action cells
        table.addMouseMotionListener(new MouseMotionAdapter() {
            // setCursor here is the frame's; the hand cursor shows only over a non-empty action
            // label outside the totals row.
            public void mouseMoved(MouseEvent e) {
                int mouseX = e.getX();
                int mouseY = e.getY();
                int row = rowAt(mouseX, mouseY);
                int col = columnAt(mouseX, mouseY);
                String x = ((String) table.getValueAt(row, 0)).trim();
                if ((col == 16 || col == 17) && !x.equals(StringDecoder.decodeString(9782))) {
                    String y = (String) table.getValueAt(row, col);
                    y = y.trim();
                    if (y.equals("")) {
                        setCursor(Cursor.getDefaultCursor());
                    } else {
                        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                    }
                } else {
                    setCursor(Cursor.getDefaultCursor());
                }
                x = null;
            }
        });

        // A click on a non-empty action label, outside the totals row and not on a
        // decodeString(5362) or decodeString(5368) product, runs placeOrder for column 16 or
        // sendOrder for column 17.
        table.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                int mouseX = e.getX();
                int mouseY = e.getY();
                int row = rowAt(mouseX, mouseY);
                int col = columnAt(mouseX, mouseY);
                String x = ((String) table.getValueAt(row, 0)).trim();
                String y = table.getValueAt(row, 1).toString();
                if ((col == 16 || col == 17) && !x.equals(StringDecoder.decodeString(9782)) && !y.equalsIgnoreCase(StringDecoder.decodeString(5362)) && !y.equalsIgnoreCase(StringDecoder.decodeString(5368))) {

                    String s1 = (String) table.getValueAt(row, col);
                    s1 = s1.trim();
                    if (!s1.equals("")) {
                        if (col == 16) {
                            placeOrder(row);
                        } else if (col == 17) {
                            sendOrder(row);
                        }


                    }
                }
                y = null;
                x = null;
            }
        });

    }

    /**
     * Makes changes in the window's layout so that the table is placed in it.
     */
    protected void refreshView() {
        // Rebuilds from the cached taxTable without fetching; the four branches depend on whether
        // a table is shown and whether any row matched.
        sortedItems.clear();

        //load unsorted entries
        loadSortedItems();
        int Rcount = countRows();

        // With a table already shown it is refilled in place, or removed and replaced by the
        // status message when nothing matches.
        if (resultsShown) {
            if (Rcount > 0) {
                exportButton.setEnabled(true);
                printButton.setEnabled(true);
                populateTable(Rcount);
                showTable(Rcount);
            } else {
                exportButton.setEnabled(false);
                printButton.setEnabled(false);
                showStatus();
                contentPane.remove(tableScroll);
                table.setVisible(false);
            }
        } else {
            // With no table shown it is created on first use, filled, and put in the centre slot
            // in place of the status panel.
            if (Rcount > 0) {
                exportButton.setEnabled(true);
                printButton.setEnabled(true);
                if (!tableCreated) {
                    createTable();
                }
                populateTable(Rcount);
                showTable(Rcount);
                table.setVisible(true);
                contentPane.add(tableScroll);
                contentPane.remove(statusPanel);
            } else {
                exportButton.setEnabled(false);
                printButton.setEnabled(false);
                showStatus();
            }
        }

        // Lays the frame out again after components were added or removed.
        this.validate();
    }

    /**
     * Called only from configureTable with the field table, so table1 and table are the same
     * object.
     */
    private void groupHeaders(JTable table1) {
        TableColumnModel cm = table1.getColumnModel();
        // A top group spans two sub-groups, columns 4 to 6 and columns 7 to 9; the renderer goes
        // on columns 2 and 4 to 13, while columns 0, 1 and 3 keep the table's default renderer.
        ColumnGroup g_bah = new ColumnGroup(StringDecoder.decodeString(141631));
        ColumnGroup g_ah = new ColumnGroup(StringDecoder.decodeString(98437));
        g_ah.addChild(cm.getColumn(4));
        g_ah.addChild(cm.getColumn(5));
        g_ah.addChild(cm.getColumn(6));
        setRenderer(cm.getColumn(2));
        setRenderer(cm.getColumn(4));
        setRenderer(cm.getColumn(5));
        setRenderer(cm.getColumn(6));

        ColumnGroup g_asp = new ColumnGroup(StringDecoder.decodeString(98451));
        g_asp.addChild(cm.getColumn(7));
        g_asp.addChild(cm.getColumn(8));
        g_asp.addChild(cm.getColumn(9));
        setRenderer(cm.getColumn(7));
        setRenderer(cm.getColumn(8));
        setRenderer(cm.getColumn(9));
        setRenderer(cm.getColumn(10));
        setRenderer(cm.getColumn(11));

        g_bah.addChild(g_ah);
        g_bah.addChild(g_asp);

        GroupableTableHeader header = (GroupableTableHeader) table1.getTableHeader();
        header.addColumnGroup(g_bah);
        // The order group spans columns 14 to 16 and exists only when the model has its full 18
        // columns.
        if (SDataStore.exitOnError == false) {
            ColumnGroup g_Order = new ColumnGroup(StringDecoder.decodeString(141643));
            g_Order.addChild(cm.getColumn(14));
            g_Order.addChild(cm.getColumn(15));
            g_Order.addChild(cm.getColumn(16));
            header.addColumnGroup(g_Order);
            // Column 14 is the quantity entry: its editor selects the old text, drops the transfer
            // handler so nothing can be pasted, and discards typed non-digits.
            table.getColumnModel().getColumn(14).setCellEditor(new DefaultCellEditor(new JTextField()) {
                private static final long serialVersionUID = 1L;
                private boolean digitFilterAdded = false;

                public Component getTableCellEditorComponent(JTable table1, Object value, boolean isSelected, int row, int c) {
                    Component cell = super.getTableCellEditorComponent(table1, value, isSelected, row, c);
                    ((JTextField) cell).setText((String) value);
                    ((JTextField) cell).selectAll();
                    // no pasting; only digits may be typed
                    ((JTextField) cell).setTransferHandler(null);
                    // DefaultCellEditor reuses one text field, so the flag adds the digit filter
                    // only once.
                    if (!digitFilterAdded) {
                    digitFilterAdded = true;
                    ((JTextField) cell).addKeyListener(new KeyAdapter() {
                        public void keyTyped(KeyEvent ke) {
                            if (!Character.isDigit(ke.getKeyChar())) {
                                ke.consume();
                            }
                        }
                    });
                    }
                    return cell;
                }
            });

            setRenderer(cm.getColumn(14));
            setRenderer(cm.getColumn(15));
            setRenderer(cm.getColumn(16));
            setRenderer(cm.getColumn(17));
        }
        setRenderer(cm.getColumn(12));
        setRenderer(cm.getColumn(13));

    }

    /**
     * Reacts to the user's actions.
     */
    public void keyPressed(KeyEvent e) {
        // Escape iconifies the frame, and a refused iconify is ignored.
        int c = e.getKeyCode();
        if (c == KeyEvent.VK_ESCAPE) {
            try {
                setIcon(true);
            } catch (Exception exception) {
            }
        } else if (c == KeyEvent.VK_ENTER) {
            // ENTER acts as a click on the focused toolbar button

            if (e.getSource() == refreshButton) {
                if (getAccountCode().length() == 0 || getAccountCode().equalsIgnoreCase(StringDecoder.decodeString(5427))) {
                    JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decodeString(11021), StringDecoder.decodeString(11051), JOptionPane.INFORMATION_MESSAGE);
                    accountCombo.requestFocus();
                } else {
                    refreshPositions();
                }
            } else if (e.getSource() == printButton) {
                printReport();
            } else if (e.getSource() == sendButton) {
                sendOrder(-1);
            } else if (e.getSource() == exportButton) {
                exportResults();
            } else {
                refreshButton.doClick();
            }
        }
        // These checks run even after Enter handling: Ctrl+P prints, Ctrl+S exports and Ctrl+Z
        // moves focus to the account combo.
        if (c == KeyEvent.VK_P && e.isControlDown()) {
            printReport();
        } else if (c == KeyEvent.VK_S && e.isControlDown()) {
            exportResults();
        } else if (c == KeyEvent.VK_Z && e.isControlDown()) {
            accountCombo.grabFocus();
        }


        // Shift with any key reads the selected row, or row 0 when none is selected; a blank
        // symbol takes the row above.
        if (e.isShiftDown()) {
            if (!resultsShown) {
                return;
            }

            int row = table.getSelectedRow();
            row = (row == -1) ? 0 : row;
            String sym = cellText(row, 0);
            String emd = cellText(row, 3);
            String typ = cellText(row, 1);

            if (sym.equals("")) {
                sym = cellText(row - 1, 0);
            }
            // SHIFT-S sends the order for the selected row
            if (c == KeyEvent.VK_S) {
                // In the editable mode Shift+S typed in the account combo or its field is text,
                // not a command.
                if (SDataStore.mode2 != 0 && ((e.getSource() == accountCombo) || (e.getSource() == accountField))) {
                    return;
                }

                // Shift+S needs a symbol and an exchange and a product type other than
                // decodeString(5362) and decodeString(5368).
                if (!sym.trim().equals("") && !emd.trim().equals("") && !typ.equalsIgnoreCase(StringDecoder.decodeString(5362)) && !typ.equalsIgnoreCase(StringDecoder.decodeString(5368))) {
                    if (SDataStore.mode2 != 0 || SDataStore.tokenCheckEnabled) {
                        sendOrder(row);
                    } else {
                        sendOrder(row);
                    }
                }
                sym = null;
                emd = null;
                typ = null;
            }
        }
    }

    public void keyReleased(KeyEvent e) {
    }

    /**
     * Only digits may be typed into the table.
     */
    public void keyTyped(KeyEvent e) {
        // Only events from the table itself are filtered; keys typed into the column 14 editor
        // have their own filter.
        if (e.getComponent() == table) {
            int c = e.getKeyChar();
            if (!Character.isDigit((char) c)) {
                e.consume();
            }
        }
    }

    /**
     * JTable returns -1 for a point outside all rows or columns.
     */
    private int rowAt(int mx, int my) {
        Point p = new Point(mx, my);
        return table.rowAtPoint(p);
    }

    private int columnAt(int mx, int my) {
        Point p = new Point(mx, my);
        return table.columnAtPoint(p);
    }

    /**
     * Cell values are the Strings written by populateTable; every decodeString(4905) is removed
     * before the text is compared or parsed.
     */
    private String cellText(int x, int y) {
        return ((String) table.getValueAt(x, y)).replace(StringDecoder.decodeString(4905), "");
    }

    /**
     * The row's cells and combo choice are read before the resultsShown check.
     */
    private void placeOrder(int row) {
        StringBuffer Result = new StringBuffer();
        String sym = cellText(row, 0);
        String emd = cellText(row, 3);
        String typ = cellText(row, 1);
        String oT = rowCombos[row].getSelectedItem().toString();
        String series = "";
        if (!resultsShown) {
            return;
        }

        // the account in the combo box must not have changed since loading
        if (!(SDataStore.mode2 == 0) && !loadedAccountCode.equals(getAccountCode())) {
            SDataStore.parentFrame.showMessage(StringDecoder.decodeString(5519), StringDecoder.decodeString(5564));
            return;
        }

        if (!(SDataStore.mode2 == 0)) {
            SDataStore.loadSettings(getAccountCode());
        }

        // The quantity check loads counts for the account and asks the server for the available
        // quantity of the series; a missing count makes the unboxing throw, and the catch then
        // sets the count to 0.
        if (SDataStore.quantityCheckEnabled == true) {
            try {
                series = getSeries(sym, emd);
                SDataStore.loadCounts(getAccountCode());
                symbolCount = (Integer) SDataStore.counts.get(sym);
                availableQty = conInteractive.sendCommand(StringDecoder.decodeString(-18859) + getAccountCode() + StringDecoder.decodeString(4400) + series);
                if (availableQty == null || availableQty.equals("")) {
                    availableQty = StringDecoder.decodeString(30);
                }
            } //there may be a server problem
            catch (Exception qae) {
                symbolCount = 0;
            }
        }

        // A decodeString(98393) row with decodeString(98355) chosen is refused when the symbol has
        // a count and the available quantity is zero or less.
        if (typ.equalsIgnoreCase(StringDecoder.decodeString(98393)) && oT.equalsIgnoreCase(StringDecoder.decodeString(98355)) == true && symbolCount > 0 && Integer.parseInt(availableQty) <= 0) {
            JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decodeString(141710), StringDecoder.decodeString(5898), JOptionPane.ERROR_MESSAGE);
        } else {
            String a = cellText(row, 14);
            a = a.trim();
            int qty=0;
            try {
                // The quantity typed in column 14 must be a positive whole number.
                qty = Integer.parseInt(a); //entered qty
                if (qty <= 0) {
                    SDataStore.parentFrame.showMessage(StringDecoder.decodeString(141782), StringDecoder.decodeString(5564));
                    return;
                }
            } catch (Exception e) {
            	SDataStore.parentFrame.showMessage(StringDecoder.decodeString(141839), StringDecoder.decodeString(5564));
                return;
            }
            int ta = 0;
            try {
                // The quantity may not exceed the size of the open position; with net quantity
                // -40, 30 passes and 50 is refused.
                ta = Integer.parseInt(cellText(row, 10).trim());
                if (qty > Math.abs(ta)) {
                    SDataStore.parentFrame.showMessage(StringDecoder.decodeString(141865), StringDecoder.decodeString(5564));
                    return;
                }
            } catch (Exception thro) {
                SDataStore.logger.log(StringDecoder.decodeString(9104), thro);
            }
            // Average from column 11 over the net quantity: 3700 over 40 gives 92.5.
            double ATP = Double.parseDouble(cellText(row, 11).trim()) / ta;
            if (Result.length() > 0) {
                Result.delete(0, Result.length());
            }
            // Request text built from account, symbol, exchange, product type, chosen type and
            // quantity between fixed labels, passed to parentFrame.sendRequest.
            Result.append(StringDecoder.decodeString(11474));
            Result.append(getAccountCode());
            Result.append(StringDecoder.decodeString(11487));
            Result.append(sym);
            Result.append(StringDecoder.decodeString(11500));
            Result.append(emd);
            Result.append(StringDecoder.decodeString(11513));
            Result.append(typ);
            Result.append(StringDecoder.decodeString(11531));
            Result.append(oT);
            Result.append(StringDecoder.decodeString(11548));
            Result.append(a);
            Result.append(StringDecoder.decodeString(7252));
            String[] message = {StringDecoder.decodeString(11556), Result.toString()};
            Result.delete(0, Result.length());
            SDataStore.parentFrame.sendRequest(message);
            SDataStore.parentFrame.fileYear = null;
            // SDataStore.lastIndex is read after sendRequest returns; 0 goes on to the server
            // command, any other value returns the user to the column 14 cell.
            int option = SDataStore.lastIndex;

            try {
                String qString = "";
                if (option == 0) {
                    // The command carries account, symbol, product type, chosen type, quantity,
                    // the amount abs(qty * ATP) (30 * 92.5 = 2775), a side token chosen by the
                    // sign of the net quantity, and the exchange.
                    qString = conInteractive.sendCommand(StringDecoder.decodeString(11591) + getAccountCode() + StringDecoder.decodeString(4400) + sym + StringDecoder.decodeString(4400) + typ + StringDecoder.decodeString(4400) + oT + StringDecoder.decodeString(4400) + a + StringDecoder.decodeString(4400) + Math.abs(qty * ATP) + StringDecoder.decodeString(4400) + (ta < 0 ? StringDecoder.decodeString(4898) : StringDecoder.decodeString(4837)) + StringDecoder.decodeString(4400) + emd + StringDecoder.decodeString(4400) + StringDecoder.decodeString(11058));
                    // decodeString(40) is answered with an error naming the account; a reply
                    // starting with decodeString(7322) shows its second token and refreshes;
                    // decodeString(5816) shows a fixed message; any other reply is shown as
                    // information, then the view refreshes and Refresh takes focus.
                    if (qString.equals(StringDecoder.decodeString(40))) {
                        qString = null;
                        JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decodeString(11598) + getAccountCode(), StringDecoder.decodeString(5564), JOptionPane.ERROR_MESSAGE);
                    } else if (qString.startsWith(StringDecoder.decodeString(7322))) {
                        StringTokenizer st = new StringTokenizer(qString, StringDecoder.decodeString(4400));
                        st.nextToken();
                        JOptionPane.showMessageDialog(SDataStore.parentFrame, st.nextToken(), StringDecoder.decodeString(5564), JOptionPane.ERROR_MESSAGE);
                        st = null;
                        refreshPositions();
                        return;
                    } else if (qString.equals(StringDecoder.decodeString(5816))) {
                        SDataStore.parentFrame.showMessage(StringDecoder.decodeString(7378), StringDecoder.decodeString(7433));
                        qString = null;
                    } else {
                        if (StringDecoder.decodeString(11668).equalsIgnoreCase(qString)) {
                            qString = StringDecoder.decodeString(11679);
                        }
                        JOptionPane.showMessageDialog(SDataStore.parentFrame, qString, StringDecoder.decodeString(11727), JOptionPane.INFORMATION_MESSAGE);
                        refreshPositions();
                        refreshButton.requestFocus();
                    }
                } else {
                    // Selects the quantity cell and lets a keystroke start editing there.
                    table.setCellSelectionEnabled(true);
                    table.changeSelection(row, 14, true, false);
                    table.requestFocus();
                    table.setSurrendersFocusOnKeystroke(true);
                }
            } catch (Exception ex) {
                // Any failure while sending or reading the reply is reported with one fixed error
                // dialog.
                JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decodeString(11736), StringDecoder.decodeString(5564), JOptionPane.ERROR_MESSAGE);
            }
        }
        typ = null;
        sym = null;
        emd = null;
        oT = null;
        series = null;
    }

    /**
     * Column 1 goes into orderSide, and timerAction sends its first character.
     */
    private void sendOrder(int row) {

        String sym = cellText(row, 0);
        String emd = cellText(row, 3);
        orderSide = cellText(row, 1);

        String oT = "";
        // A blank symbol takes the row above, as in the Shift handling.
        if (sym.equals("")) {
            sym = cellText(row - 1, 0);
        }
        orderSymbol = sym;

        if (!resultsShown) {
            return;
        }
        // the account in the combo box must not have changed since loading
        if (!(SDataStore.mode2 == 0) && !loadedAccountCode.equals(getAccountCode())) {
            SDataStore.parentFrame.showMessage(StringDecoder.decodeString(5519), StringDecoder.decodeString(5564));
            return;
        }

        try {
            // The signed net quantity from column 10 sets both the side and, later, the quantity
            // placed by timerAction.
            orderQuantity = Integer.parseInt(cellText(row, 10).trim());
        } catch (Exception thro) {
            SDataStore.logger.log(StringDecoder.decodeString(9104), thro);
        }

        if (orderQuantity != 0) {
            orderDetail = emd;

            if (orderQuantity > 0) {
                oT = StringDecoder.decodeString(4900);
            } else if (orderQuantity < 0) {
                oT = StringDecoder.decodeString(4894);
            }

            // The account comes from the combo's selected item instead of getAccountCode.
            String orderStatus = queryOrderStatus(accountCombo.getSelectedItem().toString(), sym, emd, orderSide, oT);

            if (orderStatus != null && !"".equals(orderStatus)) {
                // The reply holds a status and a message separated by decodeString(4400).
                StringTokenizer st = new StringTokenizer(orderStatus, StringDecoder.decodeString(4400));

                String oStatus = st.nextToken();
                String oMsg = st.nextToken();

                // Status decodeString(32) opens the symbol through showSymbol and, after 500 ms,
                // lets timerAction place the order; status decodeString(34) only shows the
                // message.
                if (StringDecoder.decodeString(32).equalsIgnoreCase(oStatus)) {
                    SDataStore.parentFrame.showSymbol(orderSymbol, emd, true);

                    refreshTimer = new Timer(500, timerAction);
                    refreshTimer.start();
                } else if (StringDecoder.decodeString(34).equalsIgnoreCase(oStatus)) {
                    JOptionPane.showMessageDialog(SDataStore.parentFrame, oMsg, StringDecoder.decodeString(11792), JOptionPane.INFORMATION_MESSAGE);
                }
            }
        }
    }

    /*
	 * Queries the order status; the query is repeated when the server asks for it.
	 */
    protected String queryOrderStatus(String accountCode, String stockSymbol, String exchangeName, String orderSide, String orderType1) {
        boolean arg = false;
        String result = "";
        // One query per pass; reply decodeString(8813) resets lastTokenTime to 0 and repeats the
        // query, and every error path returns an empty string.
        do {
            arg = false;
            String tempResult = "";

            boolean proceedQuery = true;
            // In the fixed-account mode with token checks on, each pass first calls verifyToken; a
            // false result ends with an empty result.
            if (SDataStore.mode2 == 0 && SDataStore.tokenCheckEnabled) {
                proceedQuery = SDataStore.verifyToken(accountCode, StringDecoder.decodeString(4892));
            }

            if (proceedQuery) {
                String server_Result = conInteractive.sendCommand(StringDecoder.decodeString(141700) + accountCode + StringDecoder.decodeString(4400) + exchangeName + StringDecoder.decodeString(4400) + orderSide + StringDecoder.decodeString(4400) + stockSymbol + StringDecoder.decodeString(4400) + orderType1);
                if (server_Result != null && server_Result.length() > 0) {
                    if (server_Result.equals(StringDecoder.decodeString(5816))) {
                        SDataStore.parentFrame.showMessage(StringDecoder.decodeString(7378), StringDecoder.decodeString(7433));
                        return "";
                    } else if (server_Result.startsWith(StringDecoder.decodeString(7322))) {
                        StringTokenizer st = new StringTokenizer(server_Result, StringDecoder.decodeString(4400));
                        st.nextToken();
                        JOptionPane.showMessageDialog(SDataStore.parentFrame, st.nextToken(), StringDecoder.decodeString(5564), JOptionPane.ERROR_MESSAGE);
                        st = null;
                        return "";
                    } else if (server_Result.equals(StringDecoder.decodeString(40))) {
                        return "";
                    } else if (server_Result.equals(StringDecoder.decodeString(8813))) {
                        SDataStore.lastTokenTime = 0;
                        arg = true;
                    } else {
                        tempResult = server_Result;
                    }
                } else {
                    tempResult = "";
                }
            } else {
                tempResult = "";
            }

            result = tempResult;
        } while (arg);
        return result;
    }

    /*
	 *  Updates the last price of the rows matching the symbol and exchange.
	 */
    public synchronized void updatePrice(String mSymbol, float price, float price1, String mExchange) {
        // The matching key's index is also its table row, since populateTable builds the keys in
        // row order; the match ignores case.
        for (int i = 0; i < selectedRowKeys.size(); i++) {
            if (((String) selectedRowKeys.get(i)).equalsIgnoreCase(mSymbol + StringDecoder.decodeString(4402) + mExchange)) {
                table.getModel().setValueAt(priceFormat.format(price), i, 2);
                updateRow(i, price);
            }
        }
    }

    private void updateRow(int index, float price) {
        // The row's old unrealized value is taken out of the total in the row given by countRows()
        // - 1 and the new one added.
        double oldTotalBuyPNL = Double.parseDouble(cellText(index, 13));
        double oldTotalUAPNL = Double.parseDouble(cellText(countRows() - 1, 13));
        double newTotalUAPNL = oldTotalUAPNL - oldTotalBuyPNL;
        currentItem = (packetIntraday) ((Sortable) sortedItems.get(index)).getO();
        double bsl1 = 0;
        int bsl = Integer.parseInt(cellText(index, 10));
        // Averages come from the shown value over quantity columns: buy value 10000 over 100 gives
        // 100, and 40 long at 112 gives (112 - 100) * 40 = 480, so a total of 900 with an old row
        // value of 400 becomes 980.
        if (bsl > 0) {
            bsl1 = (price - (Double.parseDouble(cellText(index, 5)) / Double.parseDouble(cellText(index, 4)))) * (bsl);
        } else if (bsl < 0) {
            bsl1 = (Double.parseDouble(cellText(index, 8)) / Double.parseDouble(cellText(index, 7)) - price) * -1 * (bsl);
        }
        // Assigning 0 turns a negative zero into plain zero so it is not formatted with a sign.
        if (bsl1 == 0) {
            bsl1 = 0;
        }
        newTotalUAPNL += bsl1;
        if (newTotalUAPNL == 0) {
            newTotalUAPNL = 0;
        }
        table.getModel().setValueAt(priceFormat.format(bsl1), index, 13);
        table.getModel().setValueAt(priceFormat.format(newTotalUAPNL), countRows() - 1, 13);
    }

    /**
     * Looks up the series by symbol, the decodeString(4400) separator and exchange; an empty
     * string means no entry.
     */
    private String getSeries(String symbol, String emd) {
        packetAllSymbolData temp = null;
        String series = "";
        try {
            temp = (packetAllSymbolData) SDataStore.symbolData.get(symbol + StringDecoder.decodeString(4400) + emd);
        } catch (Exception err) {
        }

        if (temp != null) {
            series = temp.series;
            temp = null;
        }
        return series;
    }

    /**
     * Plain string grid: 18 columns, or 14 when exitOnError hides the order columns.
     */
    class TableModel extends AbstractTableModel {
        private static final long serialVersionUID = 1L;
        Object[][] rows = null;
        final String[] columnNames = {StringDecoder.decodeString(24538), StringDecoder.decodeString(12363), StringDecoder.decodeString(164860), StringDecoder.decodeString(11927), StringDecoder.decodeString(12411), StringDecoder.decodeString(69834), StringDecoder.decodeString(164891), StringDecoder.decodeString(12411), StringDecoder.decodeString(69834), StringDecoder.decodeString(164891), StringDecoder.decodeString(194310), StringDecoder.decodeString(194318), StringDecoder.decodeString(164901), StringDecoder.decodeString(164912), StringDecoder.decodeString(-22120), StringDecoder.decodeString(12363), StringDecoder.decodeString(9665), StringDecoder.decodeString(9665)};

        // columns shown in the ExitOnError mode
        final String[] shortColumnNames = {StringDecoder.decodeString(24538), StringDecoder.decodeString(12363), StringDecoder.decodeString(164860), StringDecoder.decodeString(11927), StringDecoder.decodeString(12411), StringDecoder.decodeString(69834), StringDecoder.decodeString(164891), StringDecoder.decodeString(12411), StringDecoder.decodeString(69834), StringDecoder.decodeString(164891), StringDecoder.decodeString(194310), StringDecoder.decodeString(194318), StringDecoder.decodeString(164901), StringDecoder.decodeString(164912)};

        public int getColumnCount() {

            return (SDataStore.exitOnError == true) ? shortColumnNames.length : columnNames.length;
        }

        public int getRowCount() {
            return rows.length;
        }

        public String getColumnName(int col) {

            String s = "";
            s = (SDataStore.exitOnError == true) ? shortColumnNames[col] : columnNames[col];
            return s;
        }

        public Object getValueAt(int row, int col) {
            return rows[row][col];
        }

        /**
         * Firing the cell update repaints cells changed by updatePrice.
         */
        public void setValueAt(Object val, int row, int col) {
            rows[row][col] = val;
            fireTableCellUpdated(row, col);
        }

        /**
         * Columns 14 and 15 are editable only on data rows that show a column 16 action and lack
         * the flat-position marker; for example an open decodeString(98372) row has no column 16
         * label, so it cannot be edited.
         */
        public boolean isCellEditable(int row, int col) {
            if (SDataStore.exitOnError == false) {
                if (col == 14 && row != getRowCount() - 1) {
                    if (!((String) getValueAt(row, col)).equals(StringDecoder.decodeString(9754)) && !((String) getValueAt(row, 16)).equals("")) {
                        return true;
                    }
                }
                if (col == 15 && row != getRowCount() - 1) { // Edit Flag
                    if (!((String) getValueAt(row, 14)).equals(StringDecoder.decodeString(9754)) && !((String) getValueAt(row, 16)).equals("")) {
                        return true;
                    }
                }
                return false;
            } else {
                return false;
            }
        }

        /**
         * Copies only getColumnCount columns, so in the 14-column mode the order columns of the
         * data are dropped.
         */
        private void setRows(String[][] rowSelected) {
            rows = new Object[rowSelected.length][getColumnCount()];
            for (int i = 0; i < rowSelected.length; i++) {
                for (int j = 0; j < getColumnCount(); j++) {
                    rows[i][j] = rowSelected[i][j];
                    fireTableDataChanged();
                }
            }
        }
    }

    class MyMouseAdapter extends MouseAdapter {
        public void mouseClicked(MouseEvent e) {
            super.mouseClicked(e);
        }
    }

    /*Timer action for PostOrder*/
    Action timerAction = new AbstractAction() {
		private static final long serialVersionUID = 1L;

		// Runs on the timer's first tick and places the order prepared by sendOrder.
		public void actionPerformed(ActionEvent ae) {
			String tempProdType = StringDecoder.decodeString(5436);
			String tempOpert = "";
			// The default price from orderDefaults is used, with decodeString(5436) replaced by
			// decodeString(12791).
			String str = SDataStore.parentFrame.orderDefaults.price;
			if (StringDecoder.decodeString(5436).equals(str)) {
				str = StringDecoder.decodeString(12791);
			}

			// The side follows the sign of the net quantity, and a negative quantity is made
			// positive; 0 leaves no side and nothing is placed.
			if (orderQuantity > 0) {
				tempOpert = StringDecoder.decodeString(4900);
			} else if (orderQuantity < 0) {
				orderQuantity = 0 - orderQuantity;
				tempOpert = StringDecoder.decodeString(4894);
			}
			
			if (!tempOpert.equalsIgnoreCase("")) {
				SDataStore.parentFrame.placeOrder(tempOpert, orderSymbol, Integer.toString(orderQuantity),str, orderDetail.toString(), getAccountCode(),orderSide.substring(0, 1),true,StringDecoder.decodeString(32));
				
			}
			// Stopping here makes the repeating Swing timer fire only once.
			refreshTimer.stop();
			refreshTimer = null;
		}
	};
}
