/*
 * Shows an internal window that fetches position records for one date through
 * GetPermissionAndData.lookupText. It parses them into packetIntraday entries keyed by id, filters
 * them by the subtype, report-type and product combos, and shows the survivors sorted in a
 * five-column JTable that can be printed or exported to CSV. refresh reloads entryMap for the date
 * and then calls refreshView, which only re-filters the cached map and either reuses the current
 * table or builds a new one, as hasResults says. SDataStore.mode2 switches between a fixed date
 * list that loads at once and a typed date that waits for a query. selectedProduct is static, so
 * every instance sees the product last queried by any of them.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.print.PrinterJob;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Pattern;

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
import javax.swing.ToolTipManager;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Serves as its own ActionListener for the subtype combo and the three buttons, as FocusListener
 * for the editable date field, and as KeyListener for most controls, so one set of handlers covers
 * keyboard and mouse.
 */
public class DisplayEodPositionReport extends PibInternalFrame implements ActionListener, FocusListener, KeyListener {
    private static final long serialVersionUID = 1L;
    private Container contentPane;
    /**
     * itemValue holds the date chosen while mode2 is zero, and getSelectedDate returns it in that
     * mode; currentType is the report type used in titles and the no-results message.
     */
    private String itemValue, currentType;
    private BorderLayout mainLayout;
    protected JComboBox dateCombo;
    private JComboBox typeCombo;
    /**
     * Replaced by a new instance on each createTable, so cached references to an older model go
     * stale.
     */
    private TableModel tableModel;
    private JLabel infoLabel;
    private JTable table;
    private JScrollPane tableScroll;
    private JPanel infoPanel;
    private JPanel topRow;
    private JPanel summaryPanel;
    private JPanel statusPanel;
    private JPanel centerPanel;
    private JLabel summaryLabel;
    private JLabel hintLabel;
    private JPanel controlPanel;
    private JLabel topLabel;
    private JLabel printLabel;
    private JLabel reportLabel;
    private JComboBox productCombo;
    /**
     * sourceCombo and selectedValue are scratch fields written inside the combo listeners and
     * cleared again at the end of the constructor.
     */
    private JComboBox sourceCombo = null;
    private String selectedValue = null;
    private JButton queryButton;
    private JButton printButton;
    protected JTextField dateField;
    private JButton exportButton;
    private JTable2CSV csvExporter;
    private String[] columnNames; // holds titles for header of columns
    private JLabel extraLabel;
    private JComboBox subtypeCombo = new JComboBox();
    private JComboBox[] rowCombos;
    /**
     * Date of the last load or view refresh, compared case-insensitively with the current date to
     * decide whether the cached entryMap still fits the chosen date; it starts empty.
     */
    protected String lastQuery = "";
    private String lastType;
    /**
     * True once resizeWindow has shown a table and false after showNoResults; it gates printing
     * and export, and it decides whether refreshView reuses the table or creates one.
     */
    private boolean hasResults = false;
    /**
     * Sortable wrappers around the entries that passed the last filterEntries call, rebuilt from
     * scratch and sorted on every call.
     */
    private ArrayList entries = new ArrayList(); // holds the filtered entries
    /**
     * Loop cursor shared by filterEntries and populateTable, reset to null after filtering.
     */
    private packetIntraday currentEntry;
    private BorderLayout centerLayout;
    private GridLayout summaryLayout;
    /**
     * Static, so the product last queried in one window affects the product checks in every other
     * window of this class.
     */
    private static String selectedProduct = null;
    /**
     * Legend with two colour swatches, shown beside the buttons for products other than the
     * decoded constant tested at 197; the variant below differs only in the spacing around the
     * second caption.
     */
    private String labelHtmlSpaced = "<html><p align = \"center\" ><table width=\"155\" border=\"0\"><tr><td align=\"right\"><FONT face=\"Arial\" SIZE=\"2\"><b> Intraday </b></font></td><td bgcolor=\"#E5D5DE\" width=\"5%\"> </td><td align=\"right\"> <FONT face=\"Arial\" SIZE=\"2\"><b> CarryForward </b></font></td><td bgcolor=\"#FFFFFF\" width=\"5%\"> </td></table> </p></html>";
    private String labelHtml = "<html><p align = \"center\" ><table width=\"155\" border=\"0\"><tr><td align=\"right\"><FONT face=\"Arial\" SIZE=\"2\"><b> Intraday </b></font></td><td bgcolor=\"#E5D5DE\" width=\"5%\"> </td><td align=\"right\"> <FONT face=\"Arial\" SIZE=\"2\"><b>CarryForward</b></font></td><td bgcolor=\"#FFFFFF\" width=\"5%\"> </td></table> </p></html>";
    private String headerText;
    /**
     * Subtype index remembered while the type listener forces and disables the subtype combo, and
     * restored when the type changes back; any product change resets it to zero.
     */
    private int savedSubtypeIndex;
    double amount = 0.0;
    Pattern pattern = Pattern.compile(StringDecoder.decode(164847));
    boolean primary = true;
    String suffix = "";
    /**
     * Quantity format for summary windows and percent format otherwise; populateTable applies it
     * to the price and amount columns only.
     */
    private DecimalFormat numberFormat;
    /**
     * Constructor takes title for window and summary flag.
     */
    private PrinterJob printerJob = PrinterJob.getPrinterJob();

    public DisplayEodPositionReport(String title, boolean summary) {
        super(title, true, true, true, true, summary ? 30 : 73);
        primary = summary;
        if (primary) {
            // The suffix is appended to every lookup request in loadEntries, so summary and detail
            // windows ask the server for different data.
            suffix = StringDecoder.decode(11061);
            numberFormat = SDataStore.quantityFormat;
        }
        else {
            suffix = StringDecoder.decode(11064);
            numberFormat = SDataStore.percentFormat;
        }
        // Must exist before buildReport runs at the end of the constructor, since loadEntries
        // clears it first.
        entryMap = new Hashtable();
        // Five titles shared by the TableModel headers and the CSV exporter; populateTable must
        // therefore build exactly five values per row.
        columnNames = new String[] { StringDecoder.decode(21009), StringDecoder.decode(11972), StringDecoder.decode(-5436), StringDecoder.decode(164891), StringDecoder.decode(164936), };
        contentPane = getContentPane();
        mainLayout = new BorderLayout();
        contentPane.setLayout(mainLayout);
        contentPane.addKeyListener(this);
        infoPanel = new JPanel();
        topRow = new JPanel();
        topRow.setLayout(new FlowLayout(FlowLayout.LEFT));
        centerPanel = new JPanel();
        centerLayout = new BorderLayout();
        centerPanel.setLayout(centerLayout);
        // The header text is joined from four decoded pieces and shown in topRow, which sits
        // inside centerPanel below the table.
        StringBuffer headerBuffer = new StringBuffer();
        headerBuffer.append(StringDecoder.decode(9788));
        headerBuffer.append(StringDecoder.decode(185639));
        headerBuffer.append(StringDecoder.decode(185658));
        headerBuffer.append(StringDecoder.decode(-5815));
        headerText = headerBuffer.toString();
        topLabel = new JLabel();
        topRow.add(topLabel);
        topLabel.setText(headerText);
        centerPanel.add(topRow, StringDecoder.decode(9523));
        summaryPanel = new JPanel();
        summaryLayout = new GridLayout(1, 1);
        summaryPanel.setLayout(summaryLayout);
        summaryLabel = new JLabel();
        summaryPanel.add(summaryLabel);
        statusPanel = new JPanel();
        statusPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        hintLabel = new JLabel();
        statusPanel.add(hintLabel);
        infoLabel = new JLabel();
        Vector dates = SDataStore.historyEntries;
        currentEntry = null;
        StringBuffer query = new StringBuffer();
        // Set up combo box of report dates
        JLabel dateLabel = new JLabel();
        dateLabel.setText(StringDecoder.decode(-4201));
        JLabel typeLabel = new JLabel();
        typeLabel.setText(StringDecoder.decode(166331));
        // Copies the history entries into an array for the combo; in mode2 zero the constructor
        // later calls toString on the selected date, so that mode expects this list to be
        // non-empty.
        int n = SDataStore.historyEntries.size();
        String[] historyEntries = new String[n];
        for (int i = 0; i < n; i++) {
            historyEntries[i] = (String) SDataStore.historyEntries.elementAt(i);
        }
        dateCombo = new JComboBox(historyEntries);
        Object mapEntries = null;
        // With mode2 zero the list is fixed and preselects the session token; otherwise the combo
        // is editable, starts on a placeholder, and its editor field selects all text on focus and
        // runs a query on Enter.
        if (SDataStore.mode2 == 0) {
            dateCombo.setSelectedItem(SDataStore.sessionToken);
            dateCombo.setEditable(false);
        } else {
            dateCombo.setEditable(true);
            dateCombo.setSelectedItem(StringDecoder.decode(5427));
            JTextField tf = (JTextField) dateCombo.getEditor().getEditorComponent();
            dateField = tf;
            dateField.addFocusListener(this);
            dateField.addKeyListener(this);
        }
        // Set up combo box of report type
        String typeValues[] = { StringDecoder.decode(4759), StringDecoder.decode(9530), StringDecoder.decode(9543) };
        typeCombo = new JComboBox(typeValues);
        typeCombo.setEditable(false);
        typeCombo.addKeyListener(this);
        // Selected before the type listener is added at 279, so this initial choice fires no
        // event; setCurrentType at 335 covers it instead.
        typeCombo.setSelectedIndex(0);
        reportLabel = new JLabel(StringDecoder.decode(11927));
        productCombo = new JComboBox(SDataStore.optionList);
        productCombo.setEditable(false);
        productCombo.setSelectedIndex(0);
        productCombo.addKeyListener(this);
        // On a product change, drops the table, shrinks the window if the product differs from the
        // last queried one, and rebuilds the subtype options and legend for the new product. It
        // then calls refresh, which reloads data for the current date.
        productCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (tableScroll != null) {
                    contentPane.remove(tableScroll);
                }
                // getSelectedProduct reads the static field last written by refresh or
                // buildReport, so the window shrinks only when this product differs from the one
                // shown.
                if (!((String) productCombo.getSelectedItem()).equalsIgnoreCase(getSelectedProduct())) {
                    setSize(700, 150);
                }
                String selectedProduct = (String) productCombo.getSelectedItem();
                // Detached so that removeAllItems and addItem below do not call actionPerformed,
                // which would run refreshView against the old filter state.
                subtypeCombo.removeActionListener(DisplayEodPositionReport.this);
                // Reset because the option list is rebuilt, so an older index may not exist or may
                // point at a different option.
                savedSubtypeIndex = 0;
                if (StringDecoder.decode(98424).equalsIgnoreCase(selectedProduct)) {
                    extraLabel.setText(StringDecoder.decode(11972));
                    String[] isSubTypeValues = new String[] { StringDecoder.decode(10661), StringDecoder.decode(185761), StringDecoder.decode(98393), };
                    subtypeCombo.removeAllItems();
                    for (int i = 0; i < isSubTypeValues.length; i++) {
                        // For this product the first and third options appear only in full-screen
                        // mode or when mode2 is non-zero; otherwise the list holds only the second
                        // option.
                        if (i == 0 || i == 2) {
                            if (SDataStore.fullScreen || SDataStore.mode2 != 0) {
                                subtypeCombo.addItem(isSubTypeValues[i]);
                            }
                        } else {
                            subtypeCombo.addItem(isSubTypeValues[i]);
                        }
                    }
                    printLabel.setText(labelHtml);
                    // Under the third report type the legend is hidden; under the others the
                    // subtype controls and legend are shown.
                    if (StringDecoder.decode(9543).equalsIgnoreCase((String) typeCombo.getSelectedItem())) {
                        printLabel.setVisible(false);
                    } else {
                        subtypeCombo.setVisible(true);
                        printLabel.setVisible(true);
                        extraLabel.setVisible(true);
                    }
                    subtypeCombo.addActionListener(DisplayEodPositionReport.this);
                    refresh();
                } else {
                    extraLabel.setText(StringDecoder.decode(11972));
                    printLabel.setText(labelHtmlSpaced);
                    // Other products get five subtype options, the first three being the same as
                    // those above.
                    String[] isSubTypeValues = new String[] { StringDecoder.decode(10661), StringDecoder.decode(185761), StringDecoder.decode(98393), StringDecoder.decode(5362), StringDecoder.decode(5368), };
                    subtypeCombo.removeAllItems();
                    for (int i = 0; i < isSubTypeValues.length; i++) {
                        subtypeCombo.addItem(isSubTypeValues[i]);
                    }
                    if (StringDecoder.decode(9530).equalsIgnoreCase((String) typeCombo.getSelectedItem()) || StringDecoder.decode(98340).equalsIgnoreCase((String) typeCombo.getSelectedItem())) {
                        printLabel.setVisible(true);
                    }
                    subtypeCombo.addActionListener(DisplayEodPositionReport.this);
                    // Without extended view and with mode2 zero, the subtype controls are hidden,
                    // yet the combo keeps the first item that addItem selected, and filterEntries
                    // still applies it.
                    if (!SDataStore.extendedView && SDataStore.mode2 == 0) {
                        subtypeCombo.setVisible(false);
                        printLabel.setVisible(false);
                        extraLabel.setVisible(false);
                    }
                    refresh();
                }
            }
        });
        queryButton = new JButton(StringDecoder.decode(12061));
        queryButton.addKeyListener(this);
        // Each button registers this as both action and key listener, so a click and Enter on the
        // focused button run the same action.
        queryButton.addActionListener(this);
        printButton = new JButton(StringDecoder.decode(12253));
        printButton.addKeyListener(this);
        printButton.addActionListener(this);
        exportButton = new JButton(StringDecoder.decode(12259));
        exportButton.addKeyListener(this);
        exportButton.addActionListener(this);
        // In typed-date mode, print and export start disabled and are enabled by refreshView once
        // a query finds rows.
        if (SDataStore.mode2 != 0) {
            exportButton.setEnabled(false);
            printButton.setEnabled(false);
        }
        JPanel topRight = new JPanel();
        topRight.add(dateLabel);
        topRight.add(dateCombo);
        topRight.add(reportLabel);
        topRight.add(productCombo);
        topRight.add(typeLabel);
        topRight.add(typeCombo);
        // Created here, after the product listener is registered but before it can fire, because
        // that listener and the setup at 340 write to this label.
        extraLabel = new JLabel(StringDecoder.decode(20911));
        String[] isSubTypeValues = new String[] { StringDecoder.decode(10661), StringDecoder.decode(185761), StringDecoder.decode(98393), };
        // Replaces the combo created by the field initializer; the listeners read the field when
        // they run, so they act on this instance.
        subtypeCombo = new JComboBox(isSubTypeValues);
        topRight.add(extraLabel);
        topRight.add(subtypeCombo);
        subtypeCombo.addActionListener(this);
        JPanel topLeft = new JPanel();
        printLabel = new JLabel();
        topLeft.add(queryButton);
        topLeft.add(printButton);
        topLeft.add(exportButton);
        topLeft.add(printLabel);
        controlPanel = new JPanel();
        BorderLayout layout = new BorderLayout();
        controlPanel.setLayout(layout);
        // Control panel: selectors on one row and the buttons with the legend on the other, placed
        // at the decoded BorderLayout positions.
        controlPanel.add(topRight, StringDecoder.decode(9517));
        controlPanel.add(topLeft, StringDecoder.decode(9523));
        contentPane.add(controlPanel, StringDecoder.decode(9517));
        // On a type change, sets selectionOffset, adjusts the subtype controls for the product and
        // type, records the type, then re-filters the cached data if the date has not changed
        // since the last load. Otherwise it removes the table and shrinks the window to wait for a
        // new query.
        typeCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (typeCombo.getSelectedItem().toString().equalsIgnoreCase(StringDecoder.decode(9543))) {
                    selectionOffset = -3;
                } else {
                    selectionOffset = 0;
                }
                sourceCombo = (JComboBox) e.getSource();
                selectedValue = (String) sourceCombo.getSelectedItem();
                // First case: for one product under the third type with extended view or mode2
                // positive, or for the other product under a fourth type value, the subtype is
                // pinned to the second option and disabled.
                if (StringDecoder.decode(98411).equalsIgnoreCase((String) productCombo.getSelectedItem()) && selectedValue.equals(StringDecoder.decode(9543)) && (SDataStore.extendedView || SDataStore.mode2 > 0)
                        || StringDecoder.decode(98424).equalsIgnoreCase((String) productCombo.getSelectedItem()) && StringDecoder.decode(141623).equalsIgnoreCase(selectedValue)) {
                    if (subtypeCombo.isVisible()) {
                        // Saved only while the combo is visible, so a hidden combo does not
                        // overwrite a choice saved earlier.
                        savedSubtypeIndex = subtypeCombo.getSelectedIndex();
                    }
                    // Pinning and disabling mean that filterEntries uses this subtype for as long
                    // as the type stays selected.
                    subtypeCombo.setSelectedItem(StringDecoder.decode(185761));
                    subtypeCombo.setEnabled(false);
                    extraLabel.setVisible(true);
                    subtypeCombo.setVisible(true);
                    printLabel.setVisible(false);
                    hintLabel.setVisible(true);
                } else if (StringDecoder.decode(98411).equalsIgnoreCase((String) productCombo.getSelectedItem()) && (selectedValue.equals(StringDecoder.decode(9530)) || selectedValue.equals(StringDecoder.decode(98340))) && (SDataStore.extendedView || SDataStore.mode2 > 0)) {
                    subtypeCombo.removeActionListener(DisplayEodPositionReport.this);
                    sourceCombo = (JComboBox) e.getSource();
                    extraLabel.setVisible(true);
                    subtypeCombo.setVisible(true);
                    subtypeCombo.setEnabled(true);
                    printLabel.setVisible(true);
                    subtypeCombo.removeActionListener(DisplayEodPositionReport.this);
                    // Restored with the listener detached, so the subtype handler does not run its
                    // own refreshView before this listener decides whether to refresh.
                    subtypeCombo.setSelectedIndex(savedSubtypeIndex);
                    subtypeCombo.addActionListener(DisplayEodPositionReport.this);
                    if (!SDataStore.extendedView && SDataStore.mode2 == 0) {
                        subtypeCombo.setVisible(false);
                        printLabel.setVisible(false);
                    }
                } else if (StringDecoder.decode(98424).equalsIgnoreCase((String) productCombo.getSelectedItem()) && (StringDecoder.decode(9530).equalsIgnoreCase(selectedValue) || StringDecoder.decode(98340).equalsIgnoreCase(selectedValue))) {
                    subtypeCombo.removeActionListener(DisplayEodPositionReport.this);
                    extraLabel.setText(StringDecoder.decode(11972));
                    extraLabel.setVisible(true);
                    subtypeCombo.setVisible(true);
                    printLabel.setVisible(true);
                    subtypeCombo.setSelectedIndex(savedSubtypeIndex);
                    subtypeCombo.addActionListener(DisplayEodPositionReport.this);
                }
                setCurrentType(selectedValue);
                // When the date still matches the loaded data, re-filtering suffices; otherwise
                // the stale table is removed until the user queries.
                if (lastQuery.equalsIgnoreCase(((String) dateCombo.getSelectedItem()).trim())) {
                    refreshView();
                } else {
                    if (tableScroll != null) {
                        contentPane.remove(tableScroll);
                    }
                    hintLabel.setVisible(false);
                    setSize(700, 150);
                }
            }
        });
        // The type listener did not fire for the initial selection, so the current type is
        // recorded here.
        selectedValue = typeCombo.getSelectedItem().toString();
        setCurrentType(selectedValue);
        sourceCombo = null;
        selectedValue = null;
        String selectedProduct = (String) productCombo.getSelectedItem();
        // Repeats the product-dependent subtype setup of the product listener for the initial
        // product, without calling refresh, because the load below handles the first report.
        subtypeCombo.removeActionListener(this);
        if (StringDecoder.decode(98424).equalsIgnoreCase(selectedProduct)) {
            extraLabel.setText(StringDecoder.decode(11972));
            String[] isSubTypeValues2 = new String[] { StringDecoder.decode(10661), StringDecoder.decode(185761), StringDecoder.decode(98393), };
            printLabel.setText(labelHtml);
            subtypeCombo.removeAllItems();
            for (int i = 0; i < isSubTypeValues2.length; i++) {
                if (i == 0 || i == 2) {
                    if (SDataStore.fullScreen || SDataStore.mode2 != 0) {
                        subtypeCombo.addItem(isSubTypeValues2[i]);
                    }
                } else {
                    subtypeCombo.addItem(isSubTypeValues2[i]);
                }
            }
            if (StringDecoder.decode(9543).equalsIgnoreCase((String) typeCombo.getSelectedItem())) {
                printLabel.setVisible(false);
            } else {
                subtypeCombo.setVisible(true);
                printLabel.setVisible(true);
                extraLabel.setVisible(true);
            }
            subtypeCombo.addActionListener(this);
        } else {
            extraLabel.setText(StringDecoder.decode(11972));
            printLabel.setText(labelHtmlSpaced);
            String[] isSubTypeValues2 = new String[] { StringDecoder.decode(10661), StringDecoder.decode(185761), StringDecoder.decode(98393), StringDecoder.decode(5362), StringDecoder.decode(5368), };
            subtypeCombo.removeAllItems();
            for (int i = 0; i < isSubTypeValues2.length; i++) {
                subtypeCombo.addItem(isSubTypeValues2[i]);
            }
            subtypeCombo.addActionListener(this);
            if (!SDataStore.extendedView && SDataStore.mode2 == 0) {
                subtypeCombo.setVisible(false);
                printLabel.setVisible(false);
                extraLabel.setVisible(false);
            }
        }
        rowData = new ArrayList();
        // Trade date listener
        if (SDataStore.mode2 == 0) {
            setItemValue(dateCombo.getSelectedItem().toString());
            dateCombo.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    sourceCombo = (JComboBox) e.getSource();
                    selectedValue = (String) sourceCombo.getSelectedItem();
                    setItemValue(selectedValue); // save current item
                    refreshView();
                }
            });
        }
        // Fixed-date mode builds the report at once; typed-date mode shows a compact window until
        // a query. Errors from parsing the response also land in this catch and are logged.
        try {
            if (SDataStore.mode2 == 0) {
                buildReport();
            } else {
                setSize(700, 150);
            }
        } catch (Exception e) {
            SDataStore.logger.error(StringDecoder.decode(4404), e);
        }
        sourceCombo = null;
        selectedValue = null;
        dateCombo.requestFocus();
    }

    /**
     * Implementation of ActionListener for subtypeCombo and the buttons.
     */
    public void actionPerformed(ActionEvent e) {
        // A subtype change removes the table and calls refreshView, which re-filters the cached
        // entries without a new server lookup; it then falls through to the button checks, none of
        // which match.
        if (e.getSource() == subtypeCombo) {
            sourceCombo = (JComboBox) e.getSource();
            if (tableScroll != null) {
                contentPane.remove(tableScroll);
            }
            if (!((String) productCombo.getSelectedItem()).equalsIgnoreCase(this.getSelectedProduct())) {
                setSize(700, 150);
            }
            refreshView();
        }
        // Buttons run their action directly; the Enter key in keyPressed reaches the same methods.
        if (e.getSource() == printButton) {
            printReport();
        } else if (e.getSource() == queryButton) {
            refresh();
        } else if (e.getSource() == exportButton) {
            exportCsv();
        }
    }

    /**
     * Creates query to handler and calls refreshView to display data.
     */
    public void refresh() {
        // The summary label is cleared when either the product or the date differs from the
        // previous query, so old summary text is not shown against new data.
        if (!((String) productCombo.getSelectedItem()).equalsIgnoreCase(selectedProduct)) {
            summaryLabel.setText("");
        }
        if (!lastQuery.equalsIgnoreCase(this.getSelectedDate())) {
            summaryLabel.setText("");
        }
        // Product, date and type are recorded before validation and loading, so later listeners
        // compare against this query.
        selectedProduct = (String) productCombo.getSelectedItem();
        lastQuery = this.getSelectedDate();
        lastType = (String) typeCombo.getSelectedItem();
        try {
            // Check if a valid date is in the query field
            if (SDataStore.mode2 != 0) {
                // In typed-date mode, a null, empty or placeholder date shows a message and
                // returns focus to the date field without loading.
                if ((getSelectedDate() == null) || getSelectedDate().equalsIgnoreCase(StringDecoder.decode(5427)) || getSelectedDate().equals("")) {
                    JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(11021), StringDecoder.decode(11051), JOptionPane.INFORMATION_MESSAGE);
                    dateCombo.requestFocus();
                    return;
                }
            }
            // Loads fresh entries, then refreshView filters them and rebuilds or refills the
            // table; exceptions from either step are printed and logged.
            loadEntries(this.getSelectedDate());
            refreshView();
        } catch (Exception e) {
            e.printStackTrace();
            SDataStore.logger.error(StringDecoder.decode(4404), e);
        }
    }

    /**
     * Maps entry id to packetIntraday; because keys are ids, a response that repeats an id keeps
     * only its last line.
     */
    Hashtable entryMap;

    /**
     * Loads the entries for the given date.
     */
    private void loadEntries(String queryDate) {
        // Cleared first, so each early return below leaves no stale entries and the view then
        // shows no results.
        entryMap.clear();
        // Request is a decoded prefix, the date, a separator and the suffix; the same decoded
        // separator splits the fields of each response line below.
        String request = StringDecoder.decode(185774) + queryDate + StringDecoder.decode(4400) + suffix;
        String response = GetPermissionAndData.lookupText(request);
        // One reply prefix ends the load silently, an exact reply value reports an error naming
        // the date, and another prefix shows a message to the user.
        if (response.startsWith(StringDecoder.decode(11074))) {
            return;
        }
        if (response.equals(StringDecoder.decode(40))) {
            JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(11077) + queryDate, StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
            return;
        } else if (response.startsWith(StringDecoder.decode(7322))) {
            // Shows the text after the two characters that start at the marker's position.
            String unauthorizedMessage = response.substring(response.indexOf(StringDecoder.decode(7322)) + 2);
            JOptionPane.showMessageDialog(SDataStore.parentFrame, unauthorizedMessage, StringDecoder.decode(11051), JOptionPane.INFORMATION_MESSAGE);
            Object size = null;
            return;
        }
        // Each line must hold six fields: id, product type, type, quantity, price and amount. A
        // short line throws NoSuchElementException and a non-numeric number throws
        // NumberFormatException; both propagate to the caller, and entries parsed before the bad
        // line stay in the map.
        StringTokenizer lines = new StringTokenizer(response, StringDecoder.decode(4402));
        while (lines.hasMoreTokens()) {
            StringTokenizer line = new StringTokenizer(lines.nextToken(), StringDecoder.decode(4400));
            packetIntraday entry = new packetIntraday();
            entry.id = line.nextToken();
            entry.productType = line.nextToken();
            entry.type = line.nextToken();
            // Quantity is a long and price and amount are doubles, so a line with quantity 120 and
            // price 1.5 stores 120L and 1.5.
            entry.quantity = Long.parseLong(line.nextToken());
            entry.price = Double.parseDouble(line.nextToken());
            entry.amount = Double.parseDouble(line.nextToken());
            entryMap.put(entry.id, entry);
        }
    }

    /**
     * Prints complete report.
     */
    public void printReport() {
        // Does nothing unless a table with rows is showing.
        if (!hasResults) {
            return;
        }
        // The printable is set before the dialog; the table and title are given to it only after
        // the user confirms, and any print failure is shown in a dialog.
        printerJob.setPrintable(SDataStore.reportPrinter);
        if (printerJob.printDialog()) {
            try {
                SDataStore.reportPrinter.table = table;
                SDataStore.reportPrinter.title = getReportTitle();
                printerJob.print();
            } catch (Exception error) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, error);
            }
        }
    }

    private void exportCsv() {
        if (!hasResults) {
            return;
        }
        // The file name is the report title plus a decoded extension. csvExporter is made in
        // createTable, and hasResults is true only after a table exists, so the guard above keeps
        // this from running without one.
        csvExporter.export(getReportTitle() + StringDecoder.decode(10665), SDataStore.parentFrame);
    }

    /**
     * Returns title for report window.
     */
    public String getReportTitle() {
        // Joins the window title, selected date and current type with decoded separators; used for
        // print and CSV titles.
        return getTitle() + StringDecoder.decode(11016) + getSelectedDate() + StringDecoder.decode(5391) + getCurrentType() + StringDecoder.decode(11019);
    }

    private void setItemValue(String s) {
        itemValue = s;
    }

    /**
     * Fixed-date mode returns itemValue; otherwise the trimmed editor text is used when the combo
     * is editable, else the trimmed selected item.
     */
    public String getSelectedDate() {
        if (SDataStore.mode2 == 0) {
            return itemValue;
        }
        if (dateCombo.isEditable()) {
            JTextField tf = (JTextField) dateCombo.getEditor().getEditorComponent();
            return tf.getText().trim();
        }
        return ((String) dateCombo.getSelectedItem()).trim();
    }

    private void setCurrentType(String newType) {
        currentType = newType;
    }

    public String getCurrentType() {
        return currentType;
    }

    /**
     * Builds report based on filter parameters.
     */
    private void buildReport() {
        // Need this here to set class variable
        lastQuery = this.getSelectedDate();
        selectedProduct = (String) productCombo.getSelectedItem();
        // For one product while a proxy is in use, no report is built and no data is loaded.
        if (StringDecoder.decode(98411).equalsIgnoreCase((String) productCombo.getSelectedItem()) && SDataStore.useProxy) {
            return;
        }
        infoPanel.add(infoLabel);
        // Called outside the try below, so parse errors from loadEntries propagate to the
        // constructor's catch.
        loadEntries(this.getSelectedDate());
        filterEntries();
        try {
            int numberOfEntries = countEntries();
            if (numberOfEntries == 0) {
                showNoResults();
            } else {
                // Table creation, filling and sizing must come in this order: resizeWindow reads
                // the new table's row height and sets hasResults.
                createTable();
                populateTable();
                resizeWindow(numberOfEntries);
                contentPane.add(tableScroll, StringDecoder.decode(9523));
                table.setVisible(true);
                // The summary panel is shown only in extended view, full screen or when mode2 is
                // positive.
                if (SDataStore.extendedView || SDataStore.fullScreen || SDataStore.mode2 > 0) {
                    addSummaryPanel();
                }
                contentPane.add(centerPanel, StringDecoder.decode(5028));
            }
        } catch (Exception e) {
            SDataStore.logger.error(StringDecoder.decode(4404), e);
        }
    }

    /**
     * Fills entries with the records that match the selected filters.
     */
    private void filterEntries() {
        // An entry is kept only if it passes three tests in turn: subtype, report type and
        // product. Kept entries are wrapped in Sortable with their key and sorted by Sortable's
        // ordering. A failure is logged and leaves entries as far as it got.
        try {
            String queryType = subtypeCombo.getSelectedItem().toString();
            String reportType = typeCombo.getSelectedItem().toString();
            String product = productCombo.getSelectedItem().toString();
            entries = new ArrayList();
            Enumeration enumeration = entryMap.keys();
            while (enumeration.hasMoreElements()) {
                String key = (String) enumeration.nextElement();
                currentEntry = (packetIntraday) entryMap.get(key);
                boolean isValid = true;
                // Passes when the subtype is the match-all value or equals the entry type,
                // ignoring case.
                if (queryType.equalsIgnoreCase(StringDecoder.decode(4759)) || queryType.equalsIgnoreCase(currentEntry.type)) {
                } else {
                    isValid = false;
                }
                if (isValid) {
                    if (reportType.equals(StringDecoder.decode(4759))) {
                    } else if (currentEntry.id.startsWith(reportType.substring(0, 3).toUpperCase())) {
                    } else {
                        isValid = false;
                    }
                }
                if (isValid) {
                    // Passes when the product matches the entry's product type or is the decoded
                    // match-all product value.
                    if (product.equalsIgnoreCase(currentEntry.productType) || product.equalsIgnoreCase(StringDecoder.decode(98340))) {
                    } else {
                        isValid = false;
                    }
                }
                if (isValid) {
                    Sortable s = new Sortable(key, currentEntry);
                    entries.add(s);
                }
            }
            Collections.sort(entries);
            currentEntry = null;
        } catch (Exception e) {
            SDataStore.logger.error(StringDecoder.decode(4404), e);
        }
    }

    /**
     * Create JTables and tableModels
     */
    private void createTable() {
        // Builds a fresh model and a JTable whose header is a GroupableTableHeader and whose
        // renderer colours and aligns cells by product; the CSV exporter is rebuilt against the
        // new table.
        lastType = (String) typeCombo.getSelectedItem();
        tableModel = new TableModel();
        table = new JTable(tableModel) {
            private static final long serialVersionUID = 1L;

            protected JTableHeader createDefaultTableHeader() {
                return new GroupableTableHeader(columnModel);
            }

            // Runs for every cell paint, so the product and type checks below are evaluated on
            // each render.
            public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
                Component c = super.prepareRenderer(renderer, row, column);
                JComponent jc = (JComponent) c;
                jc.setToolTipText(null);
                ToolTipManager.sharedInstance().registerComponent(table);
                String cellContent = String.valueOf(table.getValueAt(row, column));
                // For this product the text-field editor is set to centred text, a bevel border
                // and single-click editing; the tooltip shows the cell text, or is emptied when
                // the text is null, blank or a decoded marker.
                if (StringDecoder.decode(98424).equalsIgnoreCase((String) productCombo.getSelectedItem())) {
                    DefaultCellEditor editor = (DefaultCellEditor) table.getCellEditor(row, column);
                    JTextField textField = (JTextField) editor.getComponent();
                    textField.setHorizontalAlignment(SwingConstants.CENTER);
                    textField.setBorder(BorderFactory.createLoweredBevelBorder());
                    editor.setClickCountToStart(1);
                    String cell = (String) tableModel.getValueAt(row, column);
                    if (cell == null || StringDecoder.decode(12098).equalsIgnoreCase(cell) || "".equalsIgnoreCase(cell.trim())) {
                        cell = "";
                    }
                    c.setEnabled(true);
                    // The selected row is painted green and others white; in this branch the
                    // intraday colour test below runs afterwards and can override the green.
                    if (table.getSelectedRow() == row) {
                        c.setBackground(Color.green);
                    }
                    else
                        c.setBackground(Color.white);
                    if (StringDecoder.decode(9530).equalsIgnoreCase((String) typeCombo.getSelectedItem()) || StringDecoder.decode(4759).equalsIgnoreCase((String) typeCombo.getSelectedItem())) {
                        if (StringDecoder.decode(98393).equalsIgnoreCase((String) tableModel.getValueAt(row, 2))) {
                            jc.setBackground(SDataStore.intradayColor);
                        } else if (table.getSelectedRow() != row) {
                            jc.setBackground(Color.white);
                        }
                    }
                    // Columns after the third are right-aligned.
                    if (column > 2) {
                        ((JLabel) c).setHorizontalAlignment(SwingConstants.RIGHT);
                    }
                    jc.setToolTipText(cell);
                }
                // For these two products, rows whose type column equals the decoded subtype get
                // the intraday colour; here the green selection is applied last, so it wins.
                if (StringDecoder.decode(98411).equalsIgnoreCase((String) productCombo.getSelectedItem()) || StringDecoder.decode(5440).equalsIgnoreCase((String) productCombo.getSelectedItem())) {
                    if (StringDecoder.decode(98393).equalsIgnoreCase((String) getValueAt(row, 1))) {
                        c.setBackground(SDataStore.intradayColor);
                    } else {
                        c.setBackground(Color.white);
                    }
                    if (table.getSelectedRow() == row) {
                        c.setBackground(Color.green);
                    }
                    // Id, type and quantity are left-aligned; price and amount are right-aligned.
                    if (column == 0 || column == 1 || column == 2) {
                        ((JLabel) c).setHorizontalAlignment(SwingConstants.LEFT);
                    } else {
                        ((JLabel) c).setHorizontalAlignment(SwingConstants.RIGHT);
                    }
                }
                return c;
            }
        };
        table.setModel(tableModel);
        configureColumns();
        tableScroll = new JScrollPane(table);
        // headers for csv
        csvExporter = new JTable2CSV(table);
        csvExporter.setHeaders(columnNames);
        csvExporter.setColumnCount(5);
        ToolTipManager.sharedInstance().registerComponent(table);
    }

    private int countEntries() {
        int numberOfEntries = entries.size();
        return numberOfEntries;
    }

    /**
     * Adds the info panel with no constraint, which BorderLayout puts in the centre, shrinks the
     * window to 700 by 150 and clears hasResults. The message is set only for a non-null date that
     * is not the placeholder or is empty; otherwise the label keeps its previous text.
     */
    private void showNoResults() {
        infoPanel.add(infoLabel);
        if (getSelectedDate() != null) {
            if (!getSelectedDate().equalsIgnoreCase(StringDecoder.decode(5427)) || getSelectedDate().equals("")) {
                infoLabel.setText(StringDecoder.decode(9551) + getCurrentType() + StringDecoder.decode(9568) + getSelectedDate());
            }
        }
        // Display no results
        contentPane.add(infoPanel);
        repaint();
        setSize(700, 150);
        hasResults = false;
    }

    private void addSummaryPanel() {
        try {
            centerPanel.add(summaryPanel, StringDecoder.decode(5028));
        } catch (Exception e) {
            SDataStore.logger.error(StringDecoder.decode(4404), e);
        }
    }

    private void populateTable() {
        // Each row holds five strings in table order: id, type, quantity in plain decimal, and
        // price and amount in numberFormat; rows follow the sorted entries.
        ArrayList rows = new ArrayList();
        rowData.clear();
        try {
            for (int i = 0; i < entries.size(); i++) {
                Sortable s = (Sortable) entries.get(i);
                currentEntry = (packetIntraday) s.getO();
                ArrayList data = new ArrayList();
                data.add(currentEntry.id);
                data.add(currentEntry.type);
                data.add(String.valueOf(currentEntry.quantity));
                data.add(numberFormat.format(currentEntry.price));
                data.add(numberFormat.format(currentEntry.amount));
                rows.add(data);
            }
            tableModel.setRows(rows);
        } catch (Exception e) {
            SDataStore.logger.error(StringDecoder.decode(4404), e);
        }
    }

    /**
     * Below 12 rows the height is rowHeight times rows plus 11, plus 180; with rowHeight 16 and 5
     * rows that gives 16 times 16 plus 180, or 436. At 12 or more rows it is capped at rowHeight
     * times 25 plus 100, or 500 for rowHeight 16.
     */
    private void resizeWindow(int numberOfEntries) {
        if (numberOfEntries < 12) {
            setSize(700, table.getRowHeight() * (numberOfEntries + 11) + 180);
        } else {
            setSize(700, table.getRowHeight() * 25 + 100);
        }
        // Setting hasResults here marks the table as showing, which enables print and export and
        // lets refreshView reuse this table.
        hasResults = true;
    }

    private void configureColumns() {
        // For this product, columns get single selection, a wide first column and auto-fit through
        // TableColumnAdjuster, and the method returns without the header renderers or key listener
        // below.
        if (StringDecoder.decode(98424).equalsIgnoreCase((String) productCombo.getSelectedItem())) {
            table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            table.getColumnModel().getColumn(0).setPreferredWidth(330);
            table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
            TableColumnAdjuster tca = new TableColumnAdjuster(table);
            tca.adjustColumns();
            return;
        }
        MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
        Enumeration e = table.getColumnModel().getColumns();
        while (e.hasMoreElements()) {
            ((TableColumn) e.nextElement()).setHeaderRenderer(renderer);
        }
        JTableHeader header = null;
        header = table.getTableHeader();
        header.setReorderingAllowed(false);
        table.setPreferredScrollableViewportSize(new Dimension(780, 350));
        // The table forwards keys here, so Escape and Enter work while it has focus.
        table.addKeyListener(this);
        // Narrow columns and cell selection apply, except under the third type, in fixed-date mode
        // with extended view, or with mode2 positive when exitOnError is off.
        if ((SDataStore.mode2 == 0 && SDataStore.extendedView && !lastType.equalsIgnoreCase(StringDecoder.decode(9543))) || (SDataStore.mode2 > 0 && !lastType.equalsIgnoreCase(StringDecoder.decode(9543)) && !SDataStore.exitOnError)) {
            table.getColumnModel().getColumn(2).setPreferredWidth(35);
            table.getColumnModel().getColumn(3).setPreferredWidth(35);
            table.getColumnModel().getColumn(4).setPreferredWidth(35);
            table.getColumnModel().getColumn(1).setPreferredWidth(55);
            table.setCellSelectionEnabled(true);
        }
        table.getColumnModel().getColumn(0).setPreferredWidth(200);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    public ArrayList rowData;
    String selectedText = "";
    String autoResizeText = "";
    int cellSelectionCount = 0;
    String editableText = "";
    int selectionOffset = 0;

    /**
     * Backs the table with a row array replaced wholesale by setRows; headers are read from
     * columnNames when the model is built.
     */
    class TableModel extends AbstractTableModel {
        private static final long serialVersionUID = 1L;
        Object[][] rows = new Object[0][0];
        String[] headers = null;

        TableModel() {
            headers = columnNames;
        }

        public int getColumnCount() {
            int columnCount = 0;
            columnCount = headers.length;
            return columnCount;
        }

        public int getRowCount() {
            return rows.length;
        }

        public String getColumnName(int col) {
            String columnName = "";
            columnName = headers[col];
            return columnName;
        }

        /**
         * Writes into the row arrays in place and notifies the table of that one cell.
         */
        public void setValueAt(Object value, int row, int col) {
            rows[row][col] = value;
            fireTableCellUpdated(row, col);
        }

        public Object getValueAt(int row, int col) {
            return rows[row][col];
        }

        /**
         * Each row becomes its list's toArray result, so a row's length is its list size rather
         * than getColumnCount; the array is sized to the row count, and an empty list leaves no
         * rows.
         */
        private void setRows(ArrayList newRows) {
            int lastIndex = newRows.size();
            rowCombos = new JComboBox[lastIndex];
            lastType = (String) typeCombo.getSelectedItem();
            rows = new Object[lastIndex][getColumnCount()];
            for (int j = 0; j < lastIndex; j++) {
                rows[j] = ((ArrayList) newRows.get(j)).toArray();
                fireTableDataChanged();
            }
        }
    }

    /**
     * Refreshes table.
     */
    protected void refreshView() {
        // Re-filters the cached entryMap without loading, then handles four cases: table shown
        // with rows, refills it; table shown without rows, switches to the message; no table with
        // rows, builds one; neither, shows the message. validate then lays out the changed content
        // pane.
        lastQuery = this.getSelectedDate();
        if (StringDecoder.decode(98411).equalsIgnoreCase((String) productCombo.getSelectedItem()) && SDataStore.useProxy) {
            return;
        }
        filterEntries();
        int fieldIndex = countEntries();
        // In this branch the existing table and its column setup are reused; only the model rows
        // change.
        if (hasResults) {
            if (fieldIndex > 0) {
                exportButton.setEnabled(true);
                printButton.setEnabled(true);
                // removeAll also drops the info and status panels, so the control panel is added
                // back first, then the table and the centre panel.
                contentPane.removeAll();
                populateTable();
                resizeWindow(fieldIndex);
                table.setVisible(true);
                contentPane.add(controlPanel, StringDecoder.decode(9517));
                contentPane.add(tableScroll, StringDecoder.decode(9523));
                contentPane.add(centerPanel, StringDecoder.decode(5028));
            } else {
                exportButton.setEnabled(false);
                printButton.setEnabled(false);
                // showNoResults adds the info panel and clears hasResults before the table parts
                // are removed, so the next refresh with rows builds a new table.
                showNoResults();
                contentPane.remove(tableScroll);
                contentPane.remove(centerPanel);
                contentPane.remove(statusPanel);
                table.setVisible(false);
            }
        } else {
            if (fieldIndex > 0) {
                exportButton.setEnabled(true);
                printButton.setEnabled(true);
                // A new table is needed because none is showing; it is added without a constraint
                // into the centre, and the info panel is then removed from the same spot.
                createTable();
                populateTable();
                resizeWindow(fieldIndex);
                table.setVisible(true);
                contentPane.add(tableScroll);
                contentPane.add(centerPanel, StringDecoder.decode(5028));
                contentPane.remove(infoPanel);
            } else {
                exportButton.setEnabled(false);
                printButton.setEnabled(false);
                showNoResults();
            }
        }
        validate();
    }

    // FocusListener methods
    public void focusGained(FocusEvent e) {
        // Registered only on the date editor field, so the cast holds; selecting all text lets a
        // typed date replace the old one.
        JTextField tf = (JTextField) e.getComponent();
        if (tf.isEditable()) {
            tf.selectAll();
        }
    }

    public void focusLost(FocusEvent e) {
    }

    // KeyListener methods
    public void keyPressed(KeyEvent e) {
        int keyCode = e.getKeyCode();
        // Escape closes the window, and any failure while closing is ignored.
        if (keyCode == KeyEvent.VK_ESCAPE) {
            try {
                dispose();
            } catch (Exception f) {
            }
        } else if (keyCode == KeyEvent.VK_ENTER) {
            if (e.getSource() == queryButton) {
                refresh();
            } else if (e.getSource() == printButton) {
                printReport();
            } else if (e.getSource() == exportButton) {
                exportCsv();
            } else {
                // if enter was pushed anywhere else, query
                queryButton.doClick();
            }
        }
        // Shortcuts checked apart from the chain above: Ctrl+P prints, Ctrl+S exports and Ctrl+Z
        // moves focus to the date combo.
        if (keyCode == KeyEvent.VK_P && e.isControlDown()) {
            printReport();
        } else if (keyCode == KeyEvent.VK_S && e.isControlDown()) {
            exportCsv();
        } else if (keyCode == KeyEvent.VK_Z && e.isControlDown()) {
            dateCombo.grabFocus();
        }
    }

    public void keyReleased(KeyEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }

    /**
     * Returns the product last stored by refresh or buildReport in any instance, or by
     * setSelectedProduct.
     */
    public static String getSelectedProduct() {
        return selectedProduct;
    }

    /**
     * Overwrites the value shared by all windows of this class.
     */
    public static void setSelectedProduct(String selectedProduct) {
        DisplayEodPositionReport.selectedProduct = selectedProduct;
    }

    class MyMouseAdapter extends MouseAdapter {
        /**
         * Passes clicks on to MouseAdapter's default handler, which does nothing.
         */
        public void mouseClicked(MouseEvent e) {
            super.mouseClicked(e);
        }
    }
}
