/*
 * Builds a trading-desk search window: a grid of filter controls whose choices search() turns into
 * codes, after which submitQuery() sends them as one delimited command through
 * conInteractive.sendCommand. The reply is split into records and shown in a JTable backed by the
 * inner TableModel, or in a placeholder panel when nothing usable comes back. The frame and the
 * model share rawRows, the static rowRemarks array and the amount format, while the flags
 * tableShown, noResultsShown and panelAdded record which centre panel is mounted. Records of two
 * order-type codes are grouped by a key in column 16 and a level in column 17. Clicking column 0
 * shows or hides a group's children, and every model lookup maps visible rows past the hidden
 * ones.
 */
package core;

import text.StringDecoder;

import core.mutualfund.tableRenderer.ButtonEditor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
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
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.IdentityHashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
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
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Listens for the search, print and export buttons and the status combo (actionPerformed), for
 * keys on every filter control and on the table (keyPressed), and for focus on the editable
 * account field (focusGained).
 */
public class CurOrderSearch extends PibInternalFrame implements ActionListener, KeyListener, FocusListener {
    private static final long serialVersionUID = 1;
    private Container contentPane;
    private JTable table;
    /**
     * Set to null on every path that shows the placeholder, while table keeps its last value, so
     * the print and export guards test table and tableShown rather than model.
     */
    private TableModel model;
    private JScrollPane scrollPane;
    private JLabel accountLabel;
    private JLabel statusLabel;
    private JLabel segmentLabel;
    private JLabel productLabel;
    private JLabel clientLabel;
    private JLabel sideLabel;
    private JLabel fromDateLabel;
    private JLabel toDateLabel;
    private JLabel typeLabel;
    private JLabel subStatusLabel;
    private JLabel legendLabel;
    private JButton searchButton;
    private JButton printButton;
    private JButton exportButton;
    protected JComboBox accountCombo;
    private JComboBox statusCombo;
    private JComboBox segmentCombo;
    private JComboBox productCombo;
    private JComboBox sessionCombo;
    private JComboBox sideCombo;
    private JComboBox typeCombo;
    private JComboBox subStatusCombo;
    protected JTextField accountEditor;
    private JTextField fromDateField;
    private JTextField toDateField;
    private JPanel buttonPanel;
    private JPanel filterPanel;
    /**
     * Replaced with a new vector at the start of every submitQuery, before any branch runs, so
     * resizeForRows and the TableModel constructor always read the rows of the latest response.
     * Each element is one record string.
     */
    private Vector rawRows;

    /**
     * Product codes for the product combo, built in the constructor: every pendingFills entry in
     * order, then each settledFills entry not already present, so a code found in both lists
     * appears once.
     */
    private Vector productCodes;
    /**
     * True while the scroll pane holding the table is mounted in the content pane, and false while
     * the placeholder is mounted. printTable and exportTable do nothing unless it is true.
     */
    private boolean tableShown = false;
    /**
     * True while the placeholder is mounted. showResults tests it to know it must remove that
     * panel before mounting the table.
     */
    private boolean noResultsShown = false;
    /**
     * Becomes true the first time either panel is mounted and never goes back. Before that,
     * showResults and showNoResults add their panel without removing anything.
     */
    private boolean panelAdded = false;
    /**
     * Starts true even when no legend was built, and becomes false only inside search after
     * legendLabel has been removed, so the branch in search that re-adds the legend always has a
     * non-null label.
     */
    private boolean legendShown = true;
    /**
     * Filter codes that search() writes from the combos just before it calls submitQuery, which
     * joins them into the command. They keep the last search's values between searches.
     */
    private String segmentValue = "";
    private String statusValue = "";
    private String sessionValue = "";
    private String sideValue = "";
    private String productValue = "";
    private String typeValue = "";
    private String subStatusValue = "";
    private JPanel noResultsPanel;
    private JPanel footerPanel;
    private JLabel noResultsLabel;
    private JLabel footerLabel1;
    private JLabel footerLabel2;
    private JLabel footerLabel3;
    /**
     * Takes the shared SDataStore.percentFormat and formats both price columns after each raw
     * price is divided by 100000.
     */
    private DecimalFormat amountFormat;
    /**
     * Screen width in pixels. Every setSize call in this class uses it, so the frame always spans
     * the screen and only its height changes.
     */
    private int width = 0;
    /**
     * Static and rebuilt in step with the model's data array, one entry per data row, not per
     * visible row. The column-13 tooltip reaches it through dataRowAt.
     */
    private static String[] rowRemarks = null;
    private PrinterJob printerJob;
    /**
     * Created in showResults, so it exists once tableShown is true, which is the only state in
     * which exportTable uses it.
     */
    private JTable2CSV csvExporter;
    /**
     * One layout instance serves both filterPanel and footerPanel. GridBagLayout keeps constraints
     * per component, which is why each component gets its own setConstraints call before it is
     * added.
     */
    GridBagLayout layout = new GridBagLayout();
    /**
     * Mutated in place for each component, so any field that is not reset carries over. For
     * example, weightx = 1 set for the first label applies to every later filter component, and
     * gridwidth 0 from the button panel stays until the legend sets 4.
     */
    GridBagConstraints constraints;
    /**
     * Twelve month tokens mapped to month-number strings. The constructor looks up the upper-cased
     * month token of the first sorted date here to seed the from field.
     */
    private Hashtable monthNumbers = new Hashtable() {
        private static final long serialVersionUID = 1;

        {
            put(StringDecoder.decode(20168), StringDecoder.decode(20172));
            put(StringDecoder.decode(20175), StringDecoder.decode(20179));
            put(StringDecoder.decode(20182), StringDecoder.decode(20186));
            put(StringDecoder.decode(20189), StringDecoder.decode(20193));
            put(StringDecoder.decode(20196), StringDecoder.decode(20200));
            put(StringDecoder.decode(20203), StringDecoder.decode(20207));
            put(StringDecoder.decode(20210), StringDecoder.decode(20214));
            put(StringDecoder.decode(20217), StringDecoder.decode(20221));
            put(StringDecoder.decode(20224), StringDecoder.decode(20228));
            put(StringDecoder.decode(20231), StringDecoder.decode(20235));
            put(StringDecoder.decode(20238), StringDecoder.decode(20242));
            put(StringDecoder.decode(20245), StringDecoder.decode(20249));
        }
    };

    /**
     * Lays out the filter grid in two rows. Labels sit in even columns, anchored east with a
     * 40-pixel left inset, and their controls sit in the odd column to the right, anchored west.
     * The buttons and the optional legend go in row 3. It also seeds the from and to fields, then
     * wires every listener.
     */
    CurOrderSearch() {
        super(StringDecoder.decode(-12561), true, true, true, true, 76);
        contentPane = getContentPane();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        width = new Double(screenSize.getWidth()).intValue();
        // Starts with a fixed height of 143 pixels that holds only the filter panel. resizeForRows
        // and loadRows grow it once a result panel is mounted.
        setBounds(0, 15, width, 143);
        Object accountField = null;
        printerJob = PrinterJob.getPrinterJob();
        amountFormat = SDataStore.percentFormat;
        productCodes = new Vector();
        productCodes.clear();
        String productCode;
        int i;
        // Pending fills are added first so their order leads the product list. The settled loop
        // adds only codes not already present.
        for (i = 0; i < SDataStore.pendingFills.size(); ++i) {
            productCode = (String) SDataStore.pendingFills.elementAt(i);
            productCodes.addElement(productCode);
        }
        for (i = 0; i < SDataStore.settledFills.size(); ++i) {
            productCode = (String) SDataStore.settledFills.elementAt(i);
            if (!productCodes.contains(productCode)) {
                productCodes.addElement(productCode);
            }
        }
        constraints = new GridBagConstraints();
        buttonPanel = new JPanel();
        filterPanel = new JPanel();
        filterPanel.setLayout(layout);
        accountLabel = new JLabel();
        accountLabel.setText(StringDecoder.decode(-8871));
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.weightx = (double) 1;
        constraints.anchor = GridBagConstraints.EAST;
        constraints.insets = new Insets(5, 40, 0, 0);
        layout.setConstraints(accountLabel, constraints);
        filterPanel.add(accountLabel);
        // Copies the history vector into an array for the combo constructor. Each element is cast
        // to String, so any other type throws ClassCastException here.
        int historyCount = SDataStore.historyEntries.size();
        String[] historyAccounts = new String[historyCount];
        for (i = 0; i < historyCount; ++i) {
            historyAccounts[i] = (String) SDataStore.historyEntries.elementAt(i);
        }

        accountCombo = new JComboBox(historyAccounts);
        Object accountComboEditor = null;
        // When mode2 is 0 the account is fixed to sessionToken, the combo is locked and
        // accountEditor stays null, which getAccount handles by never reading it in that mode.
        // Otherwise the combo is editable and preset to decode(5427), a value search rejects as no
        // account, so the user must type one first.
        if (SDataStore.mode2 == 0) {
            accountCombo.setSelectedItem(SDataStore.sessionToken);
            accountCombo.setEditable(false);
        } else {
            accountCombo.setEditable(true);
            accountCombo.setSelectedItem(StringDecoder.decode(5427));
            accountEditor = (JTextField) accountCombo.getEditor().getEditorComponent();
            // Listeners go on the editor component because key and focus events inside an editable
            // combo reach its text field, not the combo itself.
            accountEditor.addKeyListener(this);
            accountEditor.addFocusListener(this);
        }

        constraints.gridx = 1;
        constraints.gridy = 0;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(5, 1, 0, 0);
        constraints.fill = GridBagConstraints.HORIZONTAL;
        layout.setConstraints(accountCombo, constraints);
        filterPanel.add(accountCombo);
        accountCombo.setPreferredSize(new Dimension(90, 22));
        sideLabel = new JLabel();
        sideLabel.setText(StringDecoder.decode(-8827));
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.insets = new Insets(5, 40, 0, 0);
        constraints.anchor = GridBagConstraints.EAST;
        constraints.fill = GridBagConstraints.NONE;
        layout.setConstraints(sideLabel, constraints);
        filterPanel.add(sideLabel);
        // Three fixed side choices. search() passes whichever is chosen through unchanged.
        String[] sides = new String[]{StringDecoder.decode(9538), StringDecoder.decode(4894), StringDecoder.decode(4900)};
        sideCombo = new JComboBox(sides);
        constraints.gridx = 1;
        constraints.gridy = 1;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(5, 1, 0, 0);
        constraints.fill = GridBagConstraints.HORIZONTAL;
        layout.setConstraints(sideCombo, constraints);
        filterPanel.add(sideCombo);
        Object sideComboEditor = null;
        sideCombo.setPreferredSize(new Dimension(90, 22));
        segmentLabel = new JLabel();
        segmentLabel.setText(StringDecoder.decode(19609));
        constraints.gridx = 2;
        constraints.gridy = 0;
        constraints.insets = new Insets(5, 40, 0, 0);
        constraints.anchor = GridBagConstraints.EAST;
        constraints.fill = GridBagConstraints.NONE;
        layout.setConstraints(segmentLabel, constraints);
        filterPanel.add(segmentLabel);
        segmentCombo = new JComboBox();
        // Segments come from SDataStore.hostName split on decode(4400). The decode(4759) entry is
        // put first only when there are at least two tokens, so a single segment is offered on its
        // own and is selected by default.
        StringTokenizer segmentTokens = new StringTokenizer(SDataStore.hostName, StringDecoder.decode(4400));
        if (segmentTokens.countTokens() > 1) {
            segmentCombo.addItem(StringDecoder.decode(4759));
        }

        while (segmentTokens.hasMoreTokens()) {
            segmentCombo.addItem(segmentTokens.nextToken());
        }

        constraints.gridx = 3;
        constraints.gridy = 0;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(5, 1, 0, 0);
        layout.setConstraints(segmentCombo, constraints);
        filterPanel.add(segmentCombo);
        segmentCombo.setEditable(false);
        segmentCombo.setPreferredSize(new Dimension(90, 22));
        typeLabel = new JLabel();
        typeLabel.setText(StringDecoder.decode(-8817));
        constraints.gridx = 2;
        constraints.gridy = 1;
        constraints.insets = new Insets(5, 40, 0, 0);
        constraints.anchor = GridBagConstraints.EAST;
        constraints.fill = GridBagConstraints.NONE;
        layout.setConstraints(typeLabel, constraints);
        filterPanel.add(typeLabel);
        // Eight fixed order-type choices. search() maps each of them, by label, to the code sent
        // to the server.
        String[] orderTypes = new String[]{
                StringDecoder.decode(4759),
                StringDecoder.decode(19640),
                StringDecoder.decode(19649),
                StringDecoder.decode(19659),
                StringDecoder.decode(19668),
                StringDecoder.decode(19680),
                StringDecoder.decode(19693),
                StringDecoder.decode(-9144)
        };
        typeCombo = new JComboBox(orderTypes);
        constraints.gridx = 3;
        constraints.gridy = 1;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(5, 1, 0, 0);
        layout.setConstraints(typeCombo, constraints);
        filterPanel.add(typeCombo);
        Object typeComboEditor = null;
        typeCombo.setEditable(false);
        typeCombo.setPreferredSize(new Dimension(90, 22));
        statusLabel = new JLabel();
        statusLabel.setText(StringDecoder.decode(-8809));
        constraints.gridx = 4;
        constraints.gridy = 0;
        constraints.insets = new Insets(5, 40, 0, 0);
        constraints.anchor = GridBagConstraints.EAST;
        constraints.fill = GridBagConstraints.NONE;
        layout.setConstraints(statusLabel, constraints);
        filterPanel.add(statusLabel);
        statusCombo = new JComboBox();
        String statusCode = "";
        // Same pattern as the segment list: decode(4759) leads only when closedOrders has more
        // than one entry. That entry is then the default selection, which the session combo setup
        // below relies on.
        if (SDataStore.closedOrders.size() > 1) {
            statusCombo.addItem(StringDecoder.decode(4759));
        }

        for (i = 0; i < SDataStore.closedOrders.size(); ++i) {
            statusCode = (String) SDataStore.closedOrders.elementAt(i);
            statusCombo.addItem(statusCode);
        }

        Object statusComboEditor = null;
        constraints.gridx = 5;
        constraints.gridy = 0;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(5, 1, 0, 0);
        constraints.fill = GridBagConstraints.HORIZONTAL;
        layout.setConstraints(statusCombo, constraints);
        filterPanel.add(statusCombo);
        statusCombo.setPreferredSize(new Dimension(90, 22));
        subStatusLabel = new JLabel();
        subStatusLabel.setText(StringDecoder.decode(-8792));
        constraints.gridx = 4;
        constraints.gridy = 1;
        constraints.anchor = GridBagConstraints.EAST;
        constraints.fill = GridBagConstraints.NONE;
        constraints.insets = new Insets(5, 40, 0, 0);
        layout.setConstraints(subStatusLabel, constraints);
        filterPanel.add(subStatusLabel);
        subStatusCombo = new JComboBox();
        // Sub-status choices come from SDataStore.orderTypeList with the same rule: a leading
        // decode(4759) only when there are two or more tokens.
        StringTokenizer orderTypeTokens = new StringTokenizer(SDataStore.orderTypeList, StringDecoder.decode(4400));
        if (orderTypeTokens.countTokens() > 1) {
            subStatusCombo.addItem(StringDecoder.decode(4759));
        }

        while (orderTypeTokens.hasMoreTokens()) {
            subStatusCombo.addItem(orderTypeTokens.nextToken());
        }

        constraints.gridx = 5;
        constraints.gridy = 1;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(5, 1, 0, 0);
        constraints.fill = GridBagConstraints.HORIZONTAL;
        layout.setConstraints(subStatusCombo, constraints);
        filterPanel.add(subStatusCombo);
        subStatusCombo.setEditable(false);
        subStatusCombo.setPreferredSize(new Dimension(90, 22));
        productLabel = new JLabel();
        productLabel.setText(StringDecoder.decode(22279));
        constraints.gridx = 6;
        constraints.gridy = 0;
        constraints.insets = new Insets(5, 40, 0, 0);
        constraints.anchor = GridBagConstraints.EAST;
        constraints.fill = GridBagConstraints.NONE;
        layout.setConstraints(productLabel, constraints);
        filterPanel.add(productLabel);
        productCombo = new JComboBox();
        String productCodeItem = "";
        // Unlike the other lists, the product combo always starts with decode(4759), whatever the
        // number of products.
        productCombo.addItem(StringDecoder.decode(4759));

        for (i = 0; i < productCodes.size(); ++i) {
            productCodeItem = (String) productCodes.elementAt(i);
            productCombo.addItem(productCodeItem);
        }

        Object productComboEditor = null;
        constraints.gridx = 7;
        constraints.gridy = 0;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(5, 1, 0, 0);
        constraints.fill = GridBagConstraints.HORIZONTAL;
        layout.setConstraints(productCombo, constraints);
        filterPanel.add(productCombo);
        fromDateLabel = new JLabel();
        fromDateLabel.setText(StringDecoder.decode(-8778));
        constraints.gridx = 6;
        constraints.gridy = 1;
        constraints.insets = new Insets(5, 40, 0, 0);
        constraints.anchor = GridBagConstraints.EAST;
        constraints.fill = GridBagConstraints.NONE;
        layout.setConstraints(fromDateLabel, constraints);
        filterPanel.add(fromDateLabel);
        // Relies on SDataStore.sortDateSet returning at least one date whose text splits on
        // decode(5391) into day, month and year tokens, and on the upper-cased month token being a
        // key of monthNumbers. If any of these fails, the constructor throws.
        String firstSortedDate = (String) SDataStore.sortDateSet(SDataStore.sortedOrders).elementAt(0);
        StringTokenizer orderTokens = new StringTokenizer(firstSortedDate, StringDecoder.decode(5391));
        String dayToken = orderTokens.nextToken();
        String monthToken = orderTokens.nextToken().toUpperCase();
        String yearToken = orderTokens.nextToken();
        String monthNumberStr = (String) monthNumbers.get(monthToken);
        String adjustedFromDay;
        if (Integer.parseInt(dayToken) < 10) {
            adjustedFromDay = StringDecoder.decode(30) + String.valueOf(Integer.parseInt(dayToken));
        } else {
            adjustedFromDay = String.valueOf(Integer.parseInt(dayToken) - 1);
            if (Integer.parseInt(adjustedFromDay) < 10) {
                adjustedFromDay = StringDecoder.decode(30) + String.valueOf(Integer.parseInt(adjustedFromDay));
            }
        }

        // The from field starts as the month number, the separator and the year token of the first
        // sorted date. Both date fields are 5 columns wide, and their key filters cap the text at
        // 7 characters.
        fromDateField = new JTextField(monthNumberStr + StringDecoder.decode(5391) + yearToken, 5);
        fromDateField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent event) {
                // Once the text is 7 characters long, every typed key is consumed. Below that,
                // only digits, '-', backspace, delete, newline and tab are let through.
                if (fromDateField.getText().length() == 7) {
                    event.consume();
                } else {
                    char keyChar = event.getKeyChar();
                    if (keyChar != '\b' && keyChar != '\u007f' && keyChar != '\n' && keyChar != '\t'
                            && keyChar != '-'
                            && fromDateField.getText().length() != 7
                            && !Character.isDigit(keyChar)) {
                        event.consume();
                    }
                }
            }
        });
        Object fromDateFieldEditor = null;
        String adjustedToDate;
        // The default end date is two months after the start month. For example, month 3 of year
        // Y gives month 5 of Y, and month 11 gives 11 + 2 - 12 = 1 of Y+1. Single-digit results
        // get the decode(30) prefix; month 8 gives 10, with no prefix. The year is Y+1 only when
        // the month wraps.
        if (Integer.parseInt(monthNumberStr) <= 10) {
            if (Integer.parseInt(monthNumberStr) + 2 < 10) {
                adjustedToDate = StringDecoder.decode(30) + String.valueOf(Integer.parseInt(monthNumberStr) + 2) + StringDecoder.decode(5391) + String.valueOf(Integer.parseInt(yearToken));
            } else {
                adjustedToDate = String.valueOf(Integer.parseInt(monthNumberStr) + 2) + StringDecoder.decode(5391) + String.valueOf(Integer.parseInt(yearToken));
            }
        } else {
            adjustedToDate = StringDecoder.decode(30) + String.valueOf(Integer.parseInt(monthNumberStr) + 2 - 12) + StringDecoder.decode(5391) + String.valueOf(Integer.parseInt(yearToken) + 1);
        }

        constraints.gridx = 7;
        constraints.gridy = 1;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(5, 1, 0, 0);
        constraints.fill = GridBagConstraints.HORIZONTAL;
        layout.setConstraints(fromDateField, constraints);
        filterPanel.add(fromDateField);
        // The calendar icon is loaded as a resource relative to DeskTradeFrame, and a hand cursor
        // marks it as clickable.
        JLabel fromDatePicker = new JLabel(new ImageIcon(Toolkit.getDefaultToolkit().getImage(DeskTradeFrame.class.getResource(StringDecoder.decode(19740)))));
        fromDatePicker.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent event) {
                // showCalendar returns null or decode(17524), compared ignoring case, when nothing
                // is picked, and both leave the field unchanged. The picked text and the to field
                // are split on the same separator, with part 1 compared first as the year and part
                // 0 as the month.
                String picked = PIBCalendar.showCalendar(SDataStore.parentFrame, 1, StringDecoder.decode(5391), (JLabel) event.getSource());
                if (picked != null && !StringDecoder.decode(17524).equalsIgnoreCase(picked)) {
                    String[] pickedParts = picked.split(StringDecoder.decode(5391));
                    String[] toParts = toDateField.getText().split(StringDecoder.decode(5391));
                    try {
                    // Rejects a start after the end. A later year fails outright, and within the
                    // same year a later month fails. For example, picking month 5 while the to
                    // field holds month 3 of the same year shows the decode(21424) error and keeps
                    // the old from value.
                    if (Integer.parseInt(pickedParts[1]) > Integer.parseInt(toParts[1])) {
                        JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(21650), StringDecoder.decode(21410), JOptionPane.ERROR_MESSAGE);
                    } else if (Integer.parseInt(pickedParts[0]) > Integer.parseInt(toParts[0]) && Integer.parseInt(pickedParts[1]) == Integer.parseInt(toParts[1])) {
                        JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(21424), StringDecoder.decode(21410), JOptionPane.ERROR_MESSAGE);
                    } else {
                        fromDateField.setText(picked);
                        fromDateField.grabFocus();
                    }

                    } catch (RuntimeException ex) {
                        fromDateField.setText(picked);
                        fromDateField.grabFocus();
                    }
                }
            }
        });
        fromDatePicker.setHorizontalAlignment(SwingConstants.LEFT);
        fromDatePicker.setIconTextGap(0);
        fromDatePicker.setPreferredSize(new Dimension(10, 20));
        fromDatePicker.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        constraints.gridx = 8;
        constraints.gridy = 1;
        constraints.anchor = GridBagConstraints.LINE_END;
        layout.setConstraints(fromDatePicker, constraints);
        filterPanel.add(fromDatePicker);
        clientLabel = new JLabel();
        clientLabel.setText(StringDecoder.decode(-8758));
        constraints.gridx = 8;
        constraints.gridy = 0;
        constraints.insets = new Insets(5, 40, 0, 0);
        constraints.anchor = GridBagConstraints.EAST;
        constraints.fill = GridBagConstraints.NONE;
        layout.setConstraints(clientLabel, constraints);
        filterPanel.add(clientLabel);
        String[] sessions = new String[]{StringDecoder.decode(9538), StringDecoder.decode(5636), StringDecoder.decode(5641)};
        sessionCombo = new JComboBox(sessions);
        constraints.gridx = 9;
        constraints.gridy = 0;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(5, 1, 0, 0);
        constraints.fill = GridBagConstraints.HORIZONTAL;
        layout.setConstraints(sessionCombo, constraints);
        filterPanel.add(sessionCombo);
        Object sessionComboEditor = null;
        // With several statuses the default status is decode(4759). actionPerformed treats that
        // status by disabling the session combo at index 0, so this keeps the initial state the
        // same as after that handler runs.
        if (SDataStore.closedOrders.size() > 1) {
            sessionCombo.setSelectedIndex(0);
            sessionCombo.setEnabled(false);
        }

        toDateLabel = new JLabel();
        toDateLabel.setText(StringDecoder.decode(22295));
        constraints.gridx = 8;
        constraints.gridy = 1;
        constraints.insets = new Insets(5, 40, 0, 0);
        constraints.anchor = GridBagConstraints.EAST;
        constraints.fill = GridBagConstraints.NONE;
        layout.setConstraints(toDateLabel, constraints);
        filterPanel.add(toDateLabel);
        // Starts at adjustedToDate, two months after the from field's month (see the comment above
        // its calculation).
        toDateField = new JTextField(adjustedToDate, 5);
        toDateField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent event) {
                if (toDateField.getText().length() == 7) {
                    event.consume();
                } else {
                    char keyChar = event.getKeyChar();
                    if (keyChar != '\b' && keyChar != '\u007f' && keyChar != '\n' && keyChar != '\t'
                            && keyChar != '-' && toDateField.getText().length() != 7 && !Character.isDigit(keyChar)) {
                        event.consume();
                    }

                }
            }
        });
        constraints.gridx = 9;
        constraints.gridy = 1;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(5, 1, 0, 0);
        constraints.fill = GridBagConstraints.HORIZONTAL;
        layout.setConstraints(toDateField, constraints);
        filterPanel.add(toDateField);
        JLabel toDatePicker = new JLabel(new ImageIcon(Toolkit.getDefaultToolkit().getImage(DeskTradeFrame.class.getResource(StringDecoder.decode(19740)))));
        toDatePicker.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent event) {
                // Mirrors the from picker. A picked end is rejected if the from field's year is
                // later, or if it is the same year with a later month. Parse failures accept the
                // pick unchecked.
                String picked = PIBCalendar.showCalendar(SDataStore.parentFrame, 1, StringDecoder.decode(5391), (JLabel) event.getSource());
                if (picked != null && !StringDecoder.decode(17524).equalsIgnoreCase(picked)) {
                    String[] fromParts = fromDateField.getText().split(StringDecoder.decode(5391));
                    String[] pickedParts = picked.split(StringDecoder.decode(5391));
                    try {
                    if (Integer.parseInt(fromParts[1]) > Integer.parseInt(pickedParts[1])) {
                        JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(21371), StringDecoder.decode(21410), JOptionPane.ERROR_MESSAGE);
                    } else if (Integer.parseInt(fromParts[0]) > Integer.parseInt(pickedParts[0]) && Integer.parseInt(fromParts[1]) == Integer.parseInt(pickedParts[1])) {
                        JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(21424), StringDecoder.decode(21410), JOptionPane.ERROR_MESSAGE);
                    } else {
                        toDateField.setText(picked);
                        toDateField.grabFocus();
                    }

                    } catch (RuntimeException ex) {
                        toDateField.setText(picked);
                        toDateField.grabFocus();
                    }
                }
            }
        });
        toDatePicker.setHorizontalAlignment(SwingConstants.LEFT);
        toDatePicker.setIconTextGap(0);
        toDatePicker.setPreferredSize(new Dimension(10, 20));
        toDatePicker.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        constraints.gridx = 10;
        constraints.gridy = 1;
        constraints.anchor = GridBagConstraints.LINE_END;
        layout.setConstraints(toDatePicker, constraints);
        filterPanel.add(toDatePicker);
        searchButton = new JButton(StringDecoder.decode(19756));
        printButton = new JButton(StringDecoder.decode(12253));
        exportButton = new JButton(StringDecoder.decode(12259));
        // gridwidth 0 is REMAINDER, so the button panel fills the rest of row 3.
        buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 10));
        buttonPanel.add(searchButton);
        buttonPanel.add(printButton);
        buttonPanel.add(exportButton);
        constraints.gridx = 7;
        constraints.gridy = 3;
        constraints.ipady = 0;
        // The negative left inset pulls the button panel 9 pixels to the left of its cell.
        constraints.insets = new Insets(5, -9, 10, 0);
        constraints.gridwidth = 0;
        constraints.fill = GridBagConstraints.NONE;
        layout.setConstraints(buttonPanel, constraints);
        filterPanel.add(buttonPanel);
        // Counts how many tokens of SDataStore.orderTypeList equal decode(5453), ignoring case,
        // and how many do not. The legend below is built only when both counts are non-zero.
        StringTokenizer orderTokens2 = new StringTokenizer(SDataStore.orderTypeList, StringDecoder.decode(4400));
        int carryForwardCount = 0;
        int intradayCount = 0;

        while (orderTokens2.hasMoreTokens()) {
            String orderToken = orderTokens2.nextToken();
            if (StringDecoder.decode(5453).equalsIgnoreCase(orderToken)) {
                ++intradayCount;
            } else {
                ++carryForwardCount;
            }
        }

        // The colour legend is only needed when both kinds of orders can appear
        if (intradayCount > 0 && carryForwardCount > 0) {
            // The HTML legend shows two swatches. Row colours in the table come from
            // SDataStore.intradayColor and Color.WHITE in prepareRenderer, not from this markup.
            legendLabel = new JLabel("<html><p align = \"center\" > <table width=\"200\" border=\"0\">  <tr> <td align=\"right\"> <FONT face=\"Arial\" SIZE=\"2\"><b> Intraday </b></font></td> <td bgcolor=\"#BBA3B0\" width=\"5%\"> </td> <td align=\"right\"> <FONT face=\"Arial\" SIZE=\"2\"><b> Carry Forward </b></font></td> <td bgcolor=\"#FFFFFF\" width=\"5%\"> </td></table> </p></html>");
            constraints.gridx = 0;
            constraints.gridy = 3;
            constraints.gridwidth = 4;
            constraints.insets = new Insets(0, 0, 15, 0);
            layout.setConstraints(legendLabel, constraints);
            filterPanel.add(legendLabel);
            legendShown = true;
        }

        // The status combo is observed so that changing status can rebuild the product list and
        // switch the session and sub-status combos on or off.
        searchButton.addActionListener(this);
        printButton.addActionListener(this);
        exportButton.addActionListener(this);
        statusCombo.addActionListener(this);
        // In mode 0 print and export stay disabled until a search returns rows. In the other mode
        // they start enabled, and printTable and exportTable do nothing until a table is shown.
        if (SDataStore.mode2 == 0) {
            exportButton.setEnabled(false);
            printButton.setEnabled(false);
        }

        // Registering this listener on every control lets Escape, Enter and the Ctrl shortcuts in
        // keyPressed work wherever the focus is. The two date fields therefore carry two key
        // listeners, their filter and this one.
        accountCombo.addKeyListener(this);
        statusCombo.addKeyListener(this);
        segmentCombo.addKeyListener(this);
        productCombo.addKeyListener(this);
        sessionCombo.addKeyListener(this);
        sideCombo.addKeyListener(this);
        typeCombo.addKeyListener(this);
        subStatusCombo.addKeyListener(this);
        fromDateField.addKeyListener(this);
        toDateField.addKeyListener(this);
        searchButton.addKeyListener(this);
        printButton.addKeyListener(this);
        exportButton.addKeyListener(this);
        contentPane.add(filterPanel, StringDecoder.decode(9517));
    }

    /**
     * The mode test must come first, because accountEditor is null when mode2 is 0. In the other
     * mode the typed text is trimmed, so a blank entry reads as the empty string that search
     * rejects.
     */
    private String getAccount() {
        return SDataStore.mode2 == 0 ? SDataStore.sessionToken : accountEditor.getText().trim();
    }

    @Override
    public void focusGained(FocusEvent event) {
        // The cast to JTextField holds because this listener is registered only on the account
        // combo's editor. Selecting everything on focus lets new typing replace the previous
        // account.
        JTextField field = (JTextField) event.getComponent();
        if (field.isEditable()) {
            field.selectAll();
        }

    }

    @Override
    public void focusLost(FocusEvent event) {
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // The four tests are independent ifs, but a single event has one source, so at most one
        // branch runs.
        Component source = (Component) event.getSource();
        if (source == searchButton) {
            search();
        }

        if (source == printButton) {
            printTable();
        }

        if (source == exportButton) {
            exportTable();
        }

        if (source == statusCombo) {
            // A status that neither starts with decode(5818) nor is decode(4759) switches the
            // products to settledFills, with a leading decode(4759) only when there are two or
            // more. It also enables the session choice and pins the sub-status to decode(5462).
            // Any other status restores the pending list with the leading entry and resets the
            // session and sub-status combos to index 0.
            if (!((String) statusCombo.getSelectedItem()).startsWith(StringDecoder.decode(5818)) && !StringDecoder.decode(4759).equalsIgnoreCase((String) statusCombo.getSelectedItem())) {
                int settledCount = SDataStore.settledFills.size();
                // The product listener is detached while items are removed and added, so the
                // selection events those calls fire do not come back into this method. It is
                // attached again after index 0 is selected.
                productCombo.removeActionListener(this);
                productCombo.removeAllItems();
                if (settledCount > 1) {
                    productCombo.addItem(StringDecoder.decode(4759));
                }

                for (int i = 0; i < settledCount; ++i) {
                    productCombo.addItem((String) SDataStore.settledFills.elementAt(i));
                }

                productCombo.setSelectedIndex(0);
                productCombo.addActionListener(this);
                sessionCombo.setEnabled(true);
                sessionCombo.setSelectedIndex(0);
                subStatusCombo.setSelectedItem(StringDecoder.decode(5462));
                subStatusCombo.setEnabled(false);
            } else {
                productCombo.removeActionListener(this);
                productCombo.removeAllItems();
                productCombo.addItem(StringDecoder.decode(4759));

                int i;
                for (i = 0; i < SDataStore.pendingFills.size(); ++i) {
                    productCombo.addItem((String) SDataStore.pendingFills.elementAt(i));
                }

                productCombo.setSelectedIndex(0);
                productCombo.addActionListener(this);
                sessionCombo.setSelectedIndex(0);
                sessionCombo.setEnabled(false);
                subStatusCombo.setSelectedIndex(0);
                subStatusCombo.setEnabled(true);
            }
        }

    }

    @Override
    public void keyPressed(KeyEvent event) {
        // Escape and Enter form one chain, and the Ctrl checks form a second, independent chain
        // tested after it.
        int keyCode = event.getKeyCode();
        // Enter on the print or export button triggers that button; Enter anywhere else runs a
        // search.
        if (keyCode == KeyEvent.VK_ESCAPE) {
            try {
                // Any exception while disposing is logged through SDataStore.logger and not
                // rethrown, so a failing close does not escape the key handler.
                dispose();
            } catch (Exception e) {
                SDataStore.logger.logError(StringDecoder.decode(4404), e);
            }
        } else if (keyCode == KeyEvent.VK_ENTER) {
            if (event.getSource() == printButton) {
                printButton.doClick();
            } else if (event.getSource() == exportButton) {
                exportButton.doClick();
            } else {
                searchButton.doClick();
            }
        }

        // Ctrl+P prints, Ctrl+S exports, and Ctrl+Z returns focus to the account box. These checks
        // run independently of the Esc/Enter branch.
        if (keyCode == KeyEvent.VK_P && event.isControlDown()) {
            printTable();
        } else if (keyCode == KeyEvent.VK_S && event.isControlDown()) {
            exportTable();
        } else if (keyCode == KeyEvent.VK_Z && event.isControlDown()) {
            accountCombo.grabFocus();
        }

    }

    @Override
    public void keyReleased(KeyEvent event) {
    }

    @Override
    public void keyTyped(KeyEvent event) {
    }

    /**
     * The shared SDataStore.reportPrinter becomes the printable before the dialog opens, but its
     * table and title are set only after the user confirms, so cancelling leaves its previous
     * values unchanged.
     */
    private void printTable() {
        if (table != null) {
            if (tableShown) {
                printerJob.setPrintable(SDataStore.reportPrinter);
                if (printerJob.printDialog()) {
                    try {
                        if (table != null) {
                            SDataStore.reportPrinter.table = table;
                            SDataStore.reportPrinter.title = headerText();
                            printerJob.print();
                        }
                    } catch (PrinterException e) {
                        SDataStore.logger.logError(StringDecoder.decode(4404), e);
                    }
                }

            }
        }
    }

    /**
     * Exports the mounted table through the exporter built in showResults, passing headerText plus
     * decode(10665) and the parent frame.
     */
    private void exportTable() {
        if (table != null) {
            if (tableShown) {
                csvExporter.export(headerText() + StringDecoder.decode(10665), SDataStore.parentFrame);
            }
        }
    }

    /**
     * Wraps the current account in fixed text, so print titles and export names follow the account
     * in use.
     */
    private String headerText() {
        return StringDecoder.decode(-9171) + getAccount() + StringDecoder.decode(8747);
    }

    /**
     * First syncs the legend with the chosen status: it is removed when the status starts with
     * decode(5961) and put back otherwise if it was removed. It then validates the account, turns
     * each combo's visible choice into the code the server expects, and hands over to submitQuery.
     */
    public void search() {
        if (((String) statusCombo.getSelectedItem()).startsWith(StringDecoder.decode(5961))) {
            if (legendLabel != null) {
                filterPanel.remove(legendLabel);
                legendShown = false;
            }
        } else if (!legendShown) {
            constraints.gridx = 0;
            constraints.gridy = 3;
            constraints.gridwidth = 4;
            constraints.insets = new Insets(5, 0, 10, 0);
            layout.setConstraints(legendLabel, constraints);
            filterPanel.add(legendLabel);
            legendShown = true;
        }

        revalidate();
        // An empty account, or the untouched decode(5427) preset, blocks the query and disables
        // print and export.
        if (getAccount().length() != 0 && !getAccount().equalsIgnoreCase(StringDecoder.decode(5427))) {
            segmentValue = (String) segmentCombo.getSelectedItem();
            statusValue = (String) statusCombo.getSelectedItem();
            sessionValue = (String) sessionCombo.getSelectedItem();
            sideValue = (String) sideCombo.getSelectedItem();
            productValue = (String) productCombo.getSelectedItem();
            typeValue = (String) typeCombo.getSelectedItem();
            subStatusValue = (String) subStatusCombo.getSelectedItem();
            // The combined choice decode(4759) becomes a different code for each filter:
            // decode(2349) for product, decode(10661) for status, type and sub-status, and
            // decode(5440) for segment.
            if (productValue.equalsIgnoreCase(StringDecoder.decode(4759))) {
                productValue = StringDecoder.decode(2349);
            }

            if (statusValue.equalsIgnoreCase(StringDecoder.decode(4759))) {
                statusValue = StringDecoder.decode(10661);
            }

            // The three session labels map one to one onto codes. A label outside that set is sent
            // as it is.
            if (sessionValue.equalsIgnoreCase(StringDecoder.decode(9538))) {
                sessionValue = StringDecoder.decode(2349);
            } else if (sessionValue.equalsIgnoreCase(StringDecoder.decode(5636))) {
                sessionValue = StringDecoder.decode(10630);
            } else if (sessionValue.equalsIgnoreCase(StringDecoder.decode(5641))) {
                sessionValue = StringDecoder.decode(12340);
            }

            // Every side value, including this one, reaches the command unchanged.
            if (sideValue.equalsIgnoreCase(StringDecoder.decode(9538))) {
                sideValue = StringDecoder.decode(9538);
            }

            if (segmentValue.equalsIgnoreCase(StringDecoder.decode(4759))) {
                segmentValue = StringDecoder.decode(5440);
            }

            // Most type labels are matched ignoring case. One is matched by the prefix
            // decode(-9152) and one by exact, case-sensitive equality. A label that matches none
            // of the branches is sent unchanged.
            if (typeValue.equalsIgnoreCase(StringDecoder.decode(4759))) {
                typeValue = StringDecoder.decode(10661);
            } else if (typeValue.equalsIgnoreCase(StringDecoder.decode(19640))) {
                typeValue = StringDecoder.decode(20252);
            } else if (typeValue.equalsIgnoreCase(StringDecoder.decode(19649))) {
                typeValue = StringDecoder.decode(20267);
            } else if (typeValue.equalsIgnoreCase(StringDecoder.decode(19659))) {
                typeValue = StringDecoder.decode(20283);
            } else if (typeValue.equalsIgnoreCase(StringDecoder.decode(19668))) {
                typeValue = StringDecoder.decode(20299);
            } else if (typeValue.startsWith(StringDecoder.decode(-9152))) {
                typeValue = StringDecoder.decode(20315);
            } else if (typeValue.equals(StringDecoder.decode(19693))) {
                typeValue = StringDecoder.decode(20332);
            } else if (typeValue.equalsIgnoreCase(StringDecoder.decode(-9144))) {
                typeValue = StringDecoder.decode(-9137);
            }

            // Sub-status labels map to codes the same way, and an unmatched label is passed
            // through as shown.
            if (subStatusValue.equalsIgnoreCase(StringDecoder.decode(4759))) {
                subStatusValue = StringDecoder.decode(10661);
            } else if (subStatusValue.equalsIgnoreCase(StringDecoder.decode(5453))) {
                subStatusValue = StringDecoder.decode(-9655);
            } else if (subStatusValue.startsWith(StringDecoder.decode(-9651))) {
                subStatusValue = StringDecoder.decode(7291);
            } else if (subStatusValue.equalsIgnoreCase(StringDecoder.decode(5362))) {
                subStatusValue = StringDecoder.decode(5447);
            } else if (subStatusValue.equalsIgnoreCase(StringDecoder.decode(5368))) {
                subStatusValue = StringDecoder.decode(5450);
            }

            submitQuery();
        } else {
            JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(11021), StringDecoder.decode(11051), JOptionPane.INFORMATION_MESSAGE);
            accountCombo.grabFocus();
            exportButton.setEnabled(false);
            printButton.setEnabled(false);
        }

    }

    /**
     * Validates both month fields before any request is sent. A formatter result of decode(30)
     * (parse failure) or decode(40) (wrong length) stops the query, moves focus to the bad field
     * and disables print and export.
     */
    public void submitQuery() {
        String formattedFrom = formatStartDate(fromDateField);
        if (formattedFrom.equals(StringDecoder.decode(30)) || formattedFrom.equals(StringDecoder.decode(40))) {
            JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-9763), StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE);
            fromDateField.requestFocus();
            exportButton.setEnabled(false);
            printButton.setEnabled(false);
            return;
        }

        String formattedTo = formatEndDate(toDateField);
        if (formattedTo.equals(StringDecoder.decode(30)) || formattedTo.equals(StringDecoder.decode(40))) {
            JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-9708), StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE);
            toDateField.requestFocus();
            exportButton.setEnabled(false);
            printButton.setEnabled(false);
            return;
        }

        // Builds the request from decode(-9124), then account, product, status, session, side,
        // segment, type, sub-status, from and to, each separated by decode(4400), ending with
        // decode(9364). The segment field carries decode(-9645) only when the segment equals
        // decode(4851), ignoring case, and is empty otherwise.
        String response = conInteractive.sendCommand(StringDecoder.decode(-9124) + getAccount() + StringDecoder.decode(4400) + productValue + StringDecoder.decode(4400) + statusValue + StringDecoder.decode(4400) + sessionValue + StringDecoder.decode(4400) + sideValue + StringDecoder.decode(4400) + (segmentValue.equalsIgnoreCase(StringDecoder.decode(4851)) ? StringDecoder.decode(-9645) : "") + StringDecoder.decode(4400) + typeValue + StringDecoder.decode(4400) + subStatusValue + StringDecoder.decode(4400) + formattedFrom + StringDecoder.decode(4400) + formattedTo + StringDecoder.decode(9364));
        // Emptied before the response is examined, so the placeholder paths see zero rows and
        // resizeForRows picks its fixed 175-pixel height.
        rawRows = new Vector();
        rawRows.clear();
        if (response != null && response.length() > 0) {
            // A response starting with decode(11074) means no matching orders: the placeholder is
            // shown and print and export are disabled.
            if (response.startsWith(StringDecoder.decode(11074))) {
                exportButton.setEnabled(false);
                printButton.setEnabled(false);
                showNoResults();
                if (model != null) {
                    model = null;
                }
            } else if (response.startsWith(StringDecoder.decode(7322))) {
                // For an error response, the first decode(4400) token is skipped and the second is
                // shown as the message. The reply must therefore hold at least two tokens.
                StringTokenizer responseTokens = new StringTokenizer(response, StringDecoder.decode(4400));
                responseTokens.nextToken();
                JOptionPane.showMessageDialog(SDataStore.parentFrame, responseTokens.nextToken(), StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
                showNoResults();
                if (model != null) {
                    model = null;
                }
            } else if (response.equals(StringDecoder.decode(40))) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(11077) + getAccount(), StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
                showNoResults();
                if (model != null) {
                    model = null;
                }
            } else {
                // Only the text before the first decode(20559) holds records, split on
                // decode(4402). If the marker is absent, indexOf returns -1 and substring throws.
                String rowsText = response.substring(0, response.indexOf(StringDecoder.decode(20559)));
                StringTokenizer rowTokens = new StringTokenizer(rowsText, StringDecoder.decode(4402));

                while (rowTokens.hasMoreTokens()) {
                    rawRows.add(rowTokens.nextToken());
                }

                // The first result, or a result that follows the placeholder, builds a new table
                // through showResults. When a table is already mounted, its model is reloaded in
                // place, so the columns and listeners stay as they are.
                if (!tableShown) {
                    exportButton.setEnabled(true);
                    printButton.setEnabled(true);
                    showResults();
                } else if (model != null) {
                    exportButton.setEnabled(true);
                    printButton.setEnabled(true);
                    model.loadRows(rawRows);
                }
            }
        } else {
            exportButton.setEnabled(false);
            printButton.setEnabled(false);
            showNoResults();
            if (model != null) {
                model = null;
            }
        }

    }

    /**
     * Called only while the table is not mounted, and then one of the two branches applies: the
     * first mounting, or replacing the placeholder. Each branch builds a fresh model and table
     * from rawRows and sizes the frame before setting the flags.
     */
    public void showResults() {
        if (!panelAdded) {
            buildTable();
            scrollPane = new JScrollPane(table);
            resizeForRows();
            tableShown = true;
            noResultsShown = false;
            panelAdded = true;
        } else if (noResultsShown) {
            contentPane.remove(noResultsPanel);
            buildTable();
            scrollPane = new JScrollPane(table);
            resizeForRows();
            tableShown = true;
            noResultsShown = false;
            panelAdded = true;
        }

        revalidate();
        // The exporter is rebuilt around the new table on each mounting and limited to 15 columns.
        csvExporter = new JTable2CSV(table);
        csvExporter.setColumnCount(15);
        // Replaces the shared constraints object, so later legend placement in search starts from
        // default constraints. The footer reuses the same layout instance, with three bold
        // 11-point labels stacked in rows 0 to 2.
        constraints = new GridBagConstraints();
        footerPanel = new JPanel();
        footerPanel.setLayout(layout);
        footerLabel1 = new JLabel(StringDecoder.decode(-9117));
        footerLabel1.setFont(new Font(StringDecoder.decode(2199), Font.BOLD, 11));
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.weightx = (double) 1;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(10, 2, 2, 2);
        layout.setConstraints(footerLabel1, constraints);
        footerPanel.add(footerLabel1);
        footerLabel2 = new JLabel(StringDecoder.decode(-9055) + SDataStore.serverHost + "" + SDataStore.copyrightText + StringDecoder.decode(-9006));
        footerLabel2.setFont(new Font(StringDecoder.decode(2199), Font.BOLD, 11));
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.insets = new Insets(2, 2, 2, 2);
        layout.setConstraints(footerLabel2, constraints);
        footerPanel.add(footerLabel2);
        footerLabel3 = new JLabel(StringDecoder.decode(-10794));
        footerLabel3.setFont(new Font(StringDecoder.decode(2199), Font.BOLD, 11));
        constraints.gridx = 0;
        constraints.gridy = 2;
        constraints.insets = new Insets(2, 2, 2, 2);
        layout.setConstraints(footerLabel3, constraints);
        footerPanel.add(footerLabel3);
        // Mounts the scroll pane and footer under the content pane constraints decode(9523) and
        // decode(5028). showNoResults removes both when it switches back.
        contentPane.add(scrollPane, StringDecoder.decode(9523));
        contentPane.add(footerPanel, StringDecoder.decode(5028));
    }

    /**
     * From 1 to 19 rows, the height is rowHeight × (rows + 10) + 100. With Swing's default
     * 16-pixel rows, 5 rows gives 16 × 15 + 100 = 340. From 20 rows up the height is fixed at 490,
     * and with no rows at 175. The table is read only when there are rows, which lets
     * showNoResults call this before any table exists.
     */
    public void resizeForRows() {
        int rowTotal = rawRows.size();
        if (rowTotal >= 1) {
            if (rowTotal < 20) {
                setSize(width, table.getRowHeight() * (rowTotal + 10) + 100);
            } else {
                setSize(width, 490);
            }
        } else {
            setSize(width, 175);
        }

    }

    /**
     * Mounts a fresh placeholder on the first call or in place of the table and footer. When the
     * placeholder is already shown, nothing changes.
     */
    public void showNoResults() {
        if (!panelAdded) {
            noResultsPanel = new JPanel();
            noResultsLabel = new JLabel(StringDecoder.decode(-10585));
            noResultsPanel.add(noResultsLabel);
            contentPane.add(noResultsPanel, StringDecoder.decode(9523));
            resizeForRows();
            tableShown = false;
            noResultsShown = true;
            panelAdded = true;
            validate();
            revalidate();
            repaint();
        } else if (tableShown) {
            contentPane.remove(scrollPane);
            contentPane.remove(footerPanel);
            noResultsPanel = new JPanel();
            noResultsLabel = new JLabel(StringDecoder.decode(-10585));
            noResultsPanel.add(noResultsLabel);
            contentPane.add(noResultsPanel, StringDecoder.decode(9523));
            resizeForRows();
            tableShown = false;
            noResultsShown = true;
            panelAdded = true;
            validate();
            revalidate();
            repaint();
        }

    }

    /**
     * Creates the model and a JTable subclass that restyles each cell, hides the two grouping
     * columns, sets widths and renderers, and wires the key, hover and click handlers. It reads
     * rawRows through the model constructor.
     */
    private void buildTable() {
        model = new TableModel();
        // The renderer override runs for every cell paint. Row and column here are view indexes,
        // and with reordering disabled and only trailing columns removed, view columns 0 to 15
        // line up with model columns 0 to 15.
        table = new JTable(model) {
            private static final long serialVersionUID = 1;

            @Override
            public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
                Component component = super.prepareRenderer(renderer, row, column);
                // The tooltip uses the data-row index because rowRemarks is indexed over all data
                // rows, while row counts only the visible ones.
                if (column == 13) {
                    ((JComponent) component).setToolTipText(rowRemarks[((TableModel) getModel()).dataRowAt(row)]);
                }

                String side;
                // The background comes from column 4: rows whose type equals decode(5453),
                // ignoring case, get SDataStore.intradayColor, and all others are white.
                if (StringDecoder.decode(5453).equalsIgnoreCase((String) this.getValueAt(row, 4))) {
                    component.setBackground(SDataStore.intradayColor);
                } else {
                    component.setBackground(Color.WHITE);
                }

                // Text columns get SwingConstants.LEFT and the rest get RIGHT; the two tests are
                // exact complements.
                if (column == 1 || column == 2 || column == 4 || column == 6 || column == 11 || column == 12 || column == 13 || column == 14 || column == 15) {
                    ((JLabel) component).setHorizontalAlignment(SwingConstants.LEFT);
                }

                if (column != 1 && column != 2 && column != 4 && column != 6 && column != 11 && column != 12 && column != 13 && column != 14 && column != 15) {
                    ((JLabel) component).setHorizontalAlignment(SwingConstants.RIGHT);
                }

                // The foreground comes from column 6: decode(5842) is blue and decode(5357) is
                // red. Any other value uses the table's foreground colour.
                side = table.getValueAt(row, 6).toString();
                if (side.equalsIgnoreCase(StringDecoder.decode(5842))) {
                    component.setForeground(Color.blue);
                } else if (side.equalsIgnoreCase(StringDecoder.decode(5357))) {
                    component.setForeground(Color.red);
                } else {
                    component.setForeground(getForeground());
                }

                // Order matters here, because these settings override the colours set above. A
                // selected row turns green except in columns 1 and 2, which always get a raised
                // bevel, a grey background, black text and a font one point smaller, whether
                // selected or not.
                if (table.getSelectedRow() == row && column != 1 && column != 2) {
                    component.setBackground(Color.green);
                } else if (column == 1 || column == 2) {
                    ((JComponent) component).setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED, new Color(255, 255, 255), new Color(142, 142, 142), new Color(142, 142, 142), new Color(206, 207, 206)));
                    component.setBackground(new Color(206, 207, 206));
                    component.setForeground(Color.black);
                    // The default renderer resets its font to the table font on every call, so the
                    // one-point reduction starts from the table font each time instead of
                    // shrinking further.
                    Font font = component.getFont();
                    int fontSize = font.getSize() - 1;
                    component.setFont(new Font(font.getFamily(), font.getStyle(), fontSize));
                }

                return component;
            }
        };
        // The column-0 editor never opens, because isCellEditable always returns false. Toggling
        // is done by the click listener below instead.
        table.getColumn(StringDecoder.decode(2557)).setCellEditor(new ButtonEditor(new JCheckBox()));
        // The first removal drops model column 16. Model column 17 then moves to view index 16, so
        // the second identical call removes it. The view shows 16 columns while the model keeps
        // all 18.
        table.removeColumn(table.getColumnModel().getColumn(16));
        table.removeColumn(table.getColumnModel().getColumn(16));
        table.getTableHeader().setReorderingAllowed(false);
        configureColumns();
        table.addKeyListener(this);
        // A hand cursor over columns 1 and 2 marks the two clickable columns. The cursor is set on
        // the frame itself.
        table.addMouseMotionListener(new MouseMotionAdapter() {
            @Override
            public void mouseMoved(MouseEvent event) {
                int x = event.getX();
                int y = event.getY();
                int column = model.columnAt(x, y);
                if (column != 1 && column != 2) {
                    setCursor(Cursor.getDefaultCursor());
                } else {
                    setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                }

            }
        });
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent event) {
                int x = event.getX();
                int y = event.getY();
                // The row from rowAtPoint is a visible index and is -1 below the last row.
                // getValueAt returns null for -1, so such a click passes null values without
                // throwing.
                int row = model.rowAt(x, y);
                int column = model.columnAt(x, y);
                String commodity = (String) model.getValueAt(row, 1);
                String marketCode = (String) model.getValueAt(row, 15);
                String orderNumber = (String) model.getValueAt(row, 2);
                String account = getAccount();
                // Column 1 opens commodity information for the clicked row's values in columns 1
                // and 15. Column 2 opens the order log for the order number and market in columns
                // 2 and 15 with the current account.
                if (column == 1) {
                    SDataStore.parentFrame.showCommodityInfo(commodity, marketCode);
                }

                String groupKey;
                if (column == 0) {
                    // Uses the table selection, which JTable updates on the mouse press of the
                    // same click, before this handler runs. A marker of decode(5376) becomes
                    // decode(5391) and calls setGroupHidden with true, which shows the group's
                    // level-3 rows. The reverse click hides them again.
                    int selectedRow = table.getSelectedRow();
                    if (model.getValueAt(selectedRow, 0) != null) {
                        groupKey = model.getValueAt(selectedRow, 16).toString();
                        if (model.getValueAt(selectedRow, 0).toString().equalsIgnoreCase(StringDecoder.decode(5376))) {
                            table.setValueAt(StringDecoder.decode(5391), selectedRow, 0);
                            model.setGroupHidden(groupKey, true);
                        } else if (model.getValueAt(selectedRow, 0).toString().equalsIgnoreCase(StringDecoder.decode(5391))) {
                            table.setValueAt(StringDecoder.decode(5376), selectedRow, 0);
                            model.setGroupHidden(groupKey, false);
                        }

                        // No table-model event is fired when the hidden flags change, so these
                        // calls are what make the view pick up the new row count.
                        table.repaint();
                        table.revalidate();
                    }
                } else if (column == 2) {
                    SDataStore.parentFrame.showOrderLog(orderNumber, marketCode, account);
                }

            }
        });
    }

    /**
     * Reorders the rows in place in one forward pass. A row of type decode(5362) whose column 17
     * parses to 2 swaps with the row just before it when both share the column-16 key, so it moves
     * up one place. For example, [child K, parent K] becomes [parent K, child K]. A decode(5368)
     * row at level 2 swaps in turn with every earlier row holding the same key.
     */
    public static void sortRows(Object[][] rows) {
        Object swap = null;

        for (int index = 0; index < rows.length; ++index) {
            if (index > 0) {
                if (((String) rows[index][4]).equalsIgnoreCase(StringDecoder.decode(5362)) && rows[index - 1][16].toString().trim().equalsIgnoreCase(rows[index][16].toString().trim())) {
                    int level = Integer.parseInt((String) rows[index][17]);
                    if (level == 2) {
                        swap = rows[index];
                        rows[index] = rows[index - 1];
                        // The cast requires every row to be a String[]. Both data builders create
                        // the array as new String[size][columns].
                        rows[index - 1] = (String[]) swap;
                    }
                } else if (((String) rows[index][4]).equalsIgnoreCase(StringDecoder.decode(5368))) {
                    int level = Integer.parseInt((String) rows[index][17]);
                    if (level == 2) {
                        for (int other = 0; other < index; ++other) {
                            String otherKey = rows[other][16].toString().trim();
                            String key = rows[index][16].toString().trim();
                            key = key.trim();
                            if (otherKey.equalsIgnoreCase(key)) {
                                swap = rows[index];
                                rows[index] = rows[other];
                                rows[other] = (String[]) swap;
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Installs a separate delegating DefaultTableCellRenderer on the given column. The colours,
     * alignment and fonts still come from the table's prepareRenderer override, which runs on
     * whatever this returns.
     */
    private void setRenderer(TableColumn column) {
        column.setCellRenderer(new DefaultTableCellRenderer() {
            private static final long serialVersionUID = 1;

            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            }
        });
    }

    /**
     * Sets preferred widths by view index and leaves columns 4, 7, 11, 14 and 15 at the default.
     * It then attaches a renderer to each of columns 1 to 15 by header name, and one shared
     * multi-line header renderer to every visible column. getColumn throws for an unknown name, so
     * only names still in the view may appear here. It always returns null.
     */
    public Object configureColumns() {
        TableColumnModel columnModel = table.getColumnModel();
        columnModel.getColumn(0).setPreferredWidth(10);
        columnModel.getColumn(1).setPreferredWidth(210);
        columnModel.getColumn(2).setPreferredWidth(120);
        columnModel.getColumn(3).setPreferredWidth(120);
        columnModel.getColumn(5).setPreferredWidth(50);
        columnModel.getColumn(6).setPreferredWidth(40);
        columnModel.getColumn(8).setPreferredWidth(40);
        columnModel.getColumn(9).setPreferredWidth(40);
        columnModel.getColumn(10).setPreferredWidth(40);
        columnModel.getColumn(12).setPreferredWidth(50);
        columnModel.getColumn(13).setPreferredWidth(100);
        setRenderer(table.getColumn(StringDecoder.decode(21009)));
        setRenderer(table.getColumn(StringDecoder.decode(11927)));
        setRenderer(table.getColumn(StringDecoder.decode(-8937)));
        setRenderer(table.getColumn(StringDecoder.decode(22070)));
        setRenderer(table.getColumn(StringDecoder.decode(22132)));
        setRenderer(table.getColumn(StringDecoder.decode(-8911)));
        setRenderer(table.getColumn(StringDecoder.decode(-8897)));
        setRenderer(table.getColumn(StringDecoder.decode(12399)));
        setRenderer(table.getColumn(StringDecoder.decode(28048)));
        setRenderer(table.getColumn(StringDecoder.decode(-9610)));
        setRenderer(table.getColumn(StringDecoder.decode(-8887)));
        setRenderer(table.getColumn(StringDecoder.decode(20077)));
        setRenderer(table.getColumn(StringDecoder.decode(-9586)));
        setRenderer(table.getColumn(StringDecoder.decode(22063)));
        setRenderer(table.getColumn(StringDecoder.decode(20113)));
        MultiLineHeaderRenderer headerRenderer = new MultiLineHeaderRenderer();
        Enumeration columns = table.getColumnModel().getColumns();

        while (columns.hasMoreElements()) {
            ((TableColumn) columns.nextElement()).setHeaderRenderer(headerRenderer);
        }

        Object firstUnused = null;
        Object secondUnused = null;
        return null;
    }

    /**
     * Accepts exactly 7 characters. The text is split on decode(5391), rejoined with decode(20578)
     * between the two tokens, then parsed and reformatted with pattern decode(20562). Any failure,
     * including a missing second token, yields decode(30), and any other length yields decode(40).
     * SimpleDateFormat is lenient by default, so a successful parse does not by itself prove each
     * field was in range.
     */
    private String formatStartDate(JTextField field) {
        String text = field.getText().trim();
        Object placeholder = null;
        SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(20562));
        if (text.length() != 0 && text.length() == 7) {
            try {
                StringTokenizer parts = new StringTokenizer(text, StringDecoder.decode(5391));
                String formatted = dateFormat.format(dateFormat.parse(parts.nextToken() + StringDecoder.decode(20578) + parts.nextToken()));
                text = formatted;
            } catch (Exception e) {
                text = StringDecoder.decode(30);
            }
        } else {
            text = StringDecoder.decode(40);
        }

        return text;
    }

    /**
     * Same as formatStartDate except that decode(20573) joins the two tokens, so the end of the
     * range gets its own text around the month and year before formatting.
     */
    private String formatEndDate(JTextField field) {
        String text = field.getText().trim();
        Object placeholder = null;
        SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(20562));
        if (text.length() != 0 && text.length() == 7) {
            try {
                StringTokenizer parts = new StringTokenizer(text, StringDecoder.decode(5391));
                String formatted = dateFormat.format(dateFormat.parse(parts.nextToken() + StringDecoder.decode(20573) + parts.nextToken()));
                text = formatted;
            } catch (Exception e) {
                text = StringDecoder.decode(30);
            }
        } else {
            text = StringDecoder.decode(40);
        }

        return text;
    }

    /**
     * Holds 18 columns per record. Columns 0 to 15 are shown, 16 is the group key and 17 the
     * level; the last two are removed from the view but still read here. rowHidden runs parallel
     * to data, and rowCount must always equal the number of rows not hidden, because every index
     * lookup walks past the hidden ones.
     */
    class TableModel extends AbstractTableModel {
        private static final long serialVersionUID = 1;
        Object[][] data = (Object[][]) null;
        String[] columnNames = null;
        /**
         * Write cursor for the constructor's records. It is a field, and a new model is built per
         * mounting, so it starts at 0 for each build.
         */
        int rowIndex = 0;
        int rowCount = 0;
        private boolean[] rowHidden;

        /**
         * Reads the outer rawRows and allocates one data row per record string. It then parses
         * each record, sorts the rows with their remarks, and finally hides repeated group
         * children. The sort must come first, because hiding compares each row with the one before
         * it.
         */
        TableModel() {
            columnNames = new String[]{StringDecoder.decode(2557), StringDecoder.decode(21009), StringDecoder.decode(-8937),
                    StringDecoder.decode(22070), StringDecoder.decode(22132), StringDecoder.decode(-8911),
                    StringDecoder.decode(-8897), StringDecoder.decode(12399), StringDecoder.decode(28048),
                    StringDecoder.decode(-9610), StringDecoder.decode(-8887), StringDecoder.decode(20077),
                    StringDecoder.decode(-9586), StringDecoder.decode(22063), StringDecoder.decode(20113),
                    StringDecoder.decode(11927), StringDecoder.decode(22145), StringDecoder.decode(22155)};
            data = new String[rawRows.size()][columnNames.length];
            rowRemarks = new String[rawRows.size()];
            String priceText = "";
            String stopPriceText = "";
            String column9Text = "";
            String accountCode = "";
            rowCount = rawRows.size();
            rowHidden = new boolean[rowCount];

            for (int row = 0; row < rawRows.size(); ++row) {
                // Each record consumes 17 tokens. StringTokenizer never returns empty tokens, so
                // an empty field in a record shifts every later field left by one, and a short
                // record throws NoSuchElementException.
                StringTokenizer fields = new StringTokenizer((String) rawRows.elementAt(row), StringDecoder.decode(4400));

                while (fields.hasMoreTokens()) {
                    data[rowIndex][1] = fields.nextToken();
                    String orderNumber = fields.nextToken();
                    data[rowIndex][2] = orderNumber;
                    data[rowIndex][3] = fields.nextToken();
                    String orderType = fields.nextToken();
                    data[rowIndex][4] = orderType;
                    priceText = fields.nextToken();

                    try {
                        // Raw prices are scaled by 1/100000 before formatting, so "1234500"
                        // becomes 12.345 before amountFormat applies. A formatted result equal to
                        // decode(-8878) is shown as decode(5419), and non-numeric text is kept as
                        // received.
                        data[rowIndex][5] = amountFormat.format(new Double(priceText) / 100000d);
                        if (data[rowIndex][5].equals(StringDecoder.decode(-8878))) {
                            data[rowIndex][5] = StringDecoder.decode(5419);
                        }
                    } catch (Exception e) {
                        data[rowIndex][5] = priceText;
                    }

                    data[rowIndex][6] = fields.nextToken();
                    stopPriceText = fields.nextToken();

                    try {
                        // A stop price of decode(20426), empty or numerically zero shows as
                        // decode(5412). Any other numeric value is scaled like the price, and
                        // non-numeric text throws inside the test and is kept raw by the catch.
                        if (stopPriceText.equalsIgnoreCase(StringDecoder.decode(20426)) || stopPriceText.equals("") || Double.valueOf(stopPriceText) == 0) {
                            data[rowIndex][7] = StringDecoder.decode(5412);
                        } else {
                            data[rowIndex][7] = amountFormat.format(new Double(stopPriceText) / 100000d);
                        }
                    } catch (Exception e) {
                        data[rowIndex][7] = stopPriceText;
                    }

                    data[rowIndex][8] = fields.nextToken();
                    column9Text = fields.nextToken();

                    try {
                        // Column 9 shows decode(5419) for the values decode(5391), decode(20172)
                        // or decode(30), ignoring case, and the received text otherwise.
                        if (!StringDecoder.decode(5391).equalsIgnoreCase(column9Text) && !column9Text.equalsIgnoreCase(StringDecoder.decode(20172)) && !column9Text.equalsIgnoreCase(StringDecoder.decode(30))) {
                            data[rowIndex][9] = column9Text;
                        } else {
                            data[rowIndex][9] = StringDecoder.decode(5419);
                        }
                    } catch (Exception e) {
                    }

                    data[rowIndex][10] = fields.nextToken();
                    data[rowIndex][11] = fields.nextToken();
                    data[rowIndex][12] = fields.nextToken();
                    data[rowIndex][13] = fields.nextToken();
                    accountCode = fields.nextToken();
                    // In mode 0 the owner column compares with the current account ignoring case:
                    // a match shows decode(5422), any value other than decode(20417) or
                    // decode(5391) shows decode(2219), and those two are kept. In the other mode
                    // the account code is shown as received.
                    if (SDataStore.mode2 == 0) {
                        if (getAccount().equalsIgnoreCase(accountCode)) {
                            data[rowIndex][14] = StringDecoder.decode(5422);
                        } else if (!StringDecoder.decode(20417).equalsIgnoreCase(accountCode) && !StringDecoder.decode(5391).equalsIgnoreCase(accountCode)) {
                            data[row][14] = StringDecoder.decode(2219);
                        } else {
                            data[rowIndex][14] = accountCode;
                        }
                    } else {
                        data[rowIndex][14] = accountCode;
                    }

                    data[rowIndex][15] = fields.nextToken();
                    // The remark is not a column. It goes to rowRemarks at the same index as its
                    // row, and it becomes the tooltip on column 13.
                    rowRemarks[rowIndex] = fields.nextToken();
                    String parentRef = fields.nextToken();
                    data[row][16] = parentRef;
                    // Grouping rule: orders of other types form their own group, keyed by their
                    // own number at level decode(40). Those two types with parent decode(2551) are
                    // group parents, keyed by their own number with marker decode(5376) and level
                    // decode(5378). All remaining rows are children, keyed by their parent
                    // reference at level decode(5380).
                    if (!orderType.equalsIgnoreCase(StringDecoder.decode(5362)) && !orderType.equalsIgnoreCase(StringDecoder.decode(5368))) {
                        data[row][16] = orderNumber;
                        data[row][0] = StringDecoder.decode(2557);
                        data[row][17] = StringDecoder.decode(40);
                    } else if (StringDecoder.decode(2551).equalsIgnoreCase(parentRef)) {
                        data[row][16] = orderNumber;
                        data[row][0] = StringDecoder.decode(5376);
                        data[row][17] = StringDecoder.decode(5378);
                    } else {
                        data[row][0] = StringDecoder.decode(2557);
                        data[row][17] = StringDecoder.decode(5380);
                    }

                    ++rowIndex;
                }
            }

            sortWithRemarks();
            hideDuplicateRows(data);
        }

        private void sortWithRemarks() {
            // The map is keyed by the row arrays themselves, so after sortRows moves rows around,
            // each remark is read back at its row's new index and the tooltips stay with their
            // rows.
            IdentityHashMap remarksByRow = new IdentityHashMap();
            for (int i = 0; i < data.length; ++i) {
                remarksByRow.put(data[i], rowRemarks[i]);
            }
            sortRows(data);
            for (int i = 0; i < data.length; ++i) {
                rowRemarks[i] = (String) remarksByRow.get(data[i]);
            }
        }

        /**
         * Converts a visible row index to a data index by counting only rows that are not hidden.
         * For example, with hidden flags [false, true, false], visible row 1 maps to data row 2.
         * It returns -1 when the index is past the last visible row.
         */
        private int dataRowAt(int row) {
            for (int dataRow = 0; dataRow < data.length; ++dataRow) {
                if (!rowHidden[dataRow]) {
                    if (row == 0) {
                        return dataRow;
                    }

                    --row;
                }
            }

            return -1;
        }

        @Override
        public int getColumnCount() {
            return columnNames.length;
        }

        @Override
        public int getRowCount() {
            // Returns the stored count rather than counting flags, so every change to rowHidden
            // must adjust rowCount by the same amount.
            return rowCount;
        }

        /**
         * Affects only rows whose column 17 parses to 3 and whose key matches, trimmed and
         * ignoring case. Passing true clears their hidden flag and adds the number of matches to
         * rowCount, and false sets it and subtracts. Every matching row is counted, whatever its
         * previous state.
         */
        public void setGroupHidden(String groupKey, boolean expand) {
            int changed = 0;

            for (int row = 0; row < rowHidden.length; ++row) {
                if (data[row][17] != null && data[row][16].toString().trim().equalsIgnoreCase(groupKey.trim()) && Integer.parseInt((String) data[row][17]) == 3) {
                    rowHidden[row] = !expand;
                    ++changed;
                }
            }

            if (expand) {
                rowCount += changed;
            } else {
                rowCount -= changed;
            }

        }

        /**
         * Both helpers delegate to the table's point lookups and return -1 for a point outside any
         * row or column.
         */
        public int rowAt(int x, int y) {
            return table.rowAtPoint(new Point(x, y));
        }

        public int columnAt(int x, int y) {
            return table.columnAtPoint(new Point(x, y));
        }

        // Maps a visible row index onto the data rows, skipping hidden ones
        @Override
        public Object getValueAt(int row, int column) {
            // A negative row never reaches zero in this loop, so it returns null, like an index
            // past the end. Each call walks the array from the start, so the cost grows with the
            // number of rows.
            for (int dataRow = 0; dataRow < data.length; ++dataRow) {
                if (!rowHidden[dataRow]) {
                    if (row == 0) {
                        return data[dataRow][column];
                    }

                    --row;
                }
            }

            return null;
        }

        @Override
        public String getColumnName(int column) {
            return columnNames[column];
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            // Returning false keeps JTable from starting any editor, including column 0's
            // ButtonEditor. setValueAt below is still reached through JTable.setValueAt from the
            // click handler.
            return false;
        }

        /**
         * Reparses a new set of records into the existing model with the same field layout and
         * grouping as the constructor. Three tests differ: the price is compared as raw text with
         * decode(5436) before scaling, column 9 checks decode(22161), and the own-account match is
         * case-sensitive.
         */
        private void loadRows(Vector rows) {
            int size = rows.size();
            data = new String[size][columnNames.length];
            rowRemarks = new String[size];
            int index = 0;
            String priceText = "";
            String stopPriceText = "";
            String column9Text = "";
            String accountCode = "";
            rowCount = size;
            rowHidden = new boolean[rowCount];

            for (int row = 0; row < size; ++row) {
                StringTokenizer fields = new StringTokenizer((String) rows.elementAt(row), StringDecoder.decode(4400));

                while (fields.hasMoreTokens()) {
                    data[index][1] = fields.nextToken();
                    String orderNumber = fields.nextToken();
                    data[index][2] = orderNumber;
                    data[index][3] = fields.nextToken();
                    String orderType = fields.nextToken();
                    data[index][4] = orderType;
                    priceText = fields.nextToken();

                    try {
                        if (priceText.equals(StringDecoder.decode(5436))) {
                            data[index][5] = StringDecoder.decode(5419);
                        } else {
                            data[index][5] = amountFormat.format(new Double(priceText) / 100000d);
                        }
                    } catch (Exception e) {
                        data[index][5] = priceText;
                    }

                    data[index][6] = fields.nextToken();
                    stopPriceText = fields.nextToken();

                    try {
                        if (stopPriceText.equalsIgnoreCase(StringDecoder.decode(20426)) || stopPriceText.equals("") || Double.valueOf(stopPriceText) == 0) {
                            data[index][7] = StringDecoder.decode(5412);
                        } else {
                            data[index][7] = amountFormat.format(new Double(stopPriceText) / 100000d);
                        }
                    } catch (Exception e) {
                        data[index][7] = stopPriceText;
                    }

                    data[index][8] = fields.nextToken();
                    column9Text = fields.nextToken();

                    try {
                        if (!StringDecoder.decode(5391).equalsIgnoreCase(column9Text) && !column9Text.equalsIgnoreCase(StringDecoder.decode(22161)) && !column9Text.equalsIgnoreCase(StringDecoder.decode(30))) {
                            data[index][9] = column9Text;
                        } else {
                            data[index][9] = StringDecoder.decode(5419);
                        }
                    } catch (Exception e) {
                    }

                    data[index][10] = fields.nextToken();
                    data[index][11] = fields.nextToken();
                    data[index][12] = fields.nextToken();
                    data[index][13] = fields.nextToken();
                    accountCode = fields.nextToken();
                    if (SDataStore.mode2 == 0) {
                        if (getAccount().equals(accountCode)) {
                            data[index][14] = StringDecoder.decode(5422);
                        } else if (!StringDecoder.decode(20417).equalsIgnoreCase(accountCode) && !StringDecoder.decode(5391).equalsIgnoreCase(accountCode)) {
                            data[row][14] = StringDecoder.decode(2219);
                        } else {
                            data[index][14] = accountCode;
                        }
                    } else {
                        data[index][14] = accountCode;
                    }

                    data[index][15] = fields.nextToken();
                    rowRemarks[index] = fields.nextToken();
                    String parentRef = fields.nextToken();
                    data[row][16] = parentRef;
                    if (!orderType.equalsIgnoreCase(StringDecoder.decode(5362)) && !orderType.equalsIgnoreCase(StringDecoder.decode(5368))) {
                        data[row][16] = orderNumber;
                        data[row][0] = StringDecoder.decode(2557);
                        data[row][17] = StringDecoder.decode(40);
                    } else if (StringDecoder.decode(2551).equalsIgnoreCase(parentRef)) {
                        data[row][16] = orderNumber;
                        data[row][0] = StringDecoder.decode(5376);
                        data[row][17] = StringDecoder.decode(5378);
                    } else {
                        data[row][0] = StringDecoder.decode(2557);
                        data[row][17] = StringDecoder.decode(5380);
                    }

                    ++index;
                }
            }

            // After sorting and hiding, the frame is resized with the same formula as
            // resizeForRows. fireTableDataChanged makes the table reread rows without rebuilding
            // columns, so columns 16 and 17 stay out of the view.
            sortWithRemarks();
            hideDuplicateRows(data);
            if (size < 20) {
                setSize(width, table.getRowHeight() * (size + 10) + 100);
            } else {
                setSize(width, 490);
            }

            super.fireTableDataChanged();
        }

        @Override
        public void setValueAt(Object value, int row, int column) {
            // Writes to the data row behind the given visible index. After the write the counter
            // goes negative, so the rest of the loop writes nothing else.
            for (int dataRow = 0; dataRow < data.length; ++dataRow) {
                if (!rowHidden[dataRow]) {
                    if (row == 0) {
                        data[dataRow][column] = value;
                    }

                    --row;
                }
            }

        }

        /**
         * Hides each row from index 1 onward whose type is decode(5368) or decode(5362), whose
         * level parses to 3 and whose key equals the previous row's key, ignoring case. A parent
         * with key K followed by two level-3 rows with key K therefore leaves both children
         * hidden. It never clears flags, so callers must pass freshly allocated flags.
         */
        public void hideDuplicateRows(Object[][] rows) {
            for (int row = 1; row < rows.length; ++row) {
                if ((((String) rows[row][4]).equalsIgnoreCase(StringDecoder.decode(5368)) || ((String) rows[row][4]).equalsIgnoreCase(StringDecoder.decode(5362))) && Integer.parseInt((String) rows[row][17]) == 3 && ((String) rows[row][16]).equalsIgnoreCase((String) rows[row - 1][16])) {
                    rowHidden[row] = true;
                    --rowCount;
                }
            }

        }
    }
}
