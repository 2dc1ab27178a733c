/*
 * Builds an internal frame that collects a client, a single group value, a search type and a
 * from/to period, joins them into one delimited command for conInteractive.sendCommand, and shows
 * the returned rows in a JTable that can be printed or exported. The constructor lays out the form
 * and derives default period values from dates held in SDataStore. actionPerformed and keyPressed
 * route to runSearch, printTable and exportTable. runSearch takes the rows or a marker string from
 * fetchRows and, depending on resultsShown, calls showResults or refreshResults; both call
 * countRows, buildRows (which fills TableModel through setData) and resizeForRows. The flags
 * resultsShown, resultsVisible and tableCreated, together with rowsData and lastSearchClient,
 * carry state between searches and later table clicks.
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
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.print.PrinterJob;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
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
import javax.swing.border.BevelBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Order search window: shows the search parameters, the table of found orders and
 * offers printing and CSV export of the results.
 */

public class FNO2L3LOrdSearch
        extends PibInternalFrame
        implements ActionListener, FocusListener, KeyListener {

    private static final long serialVersionUID = 1L;

    private String[] keys = {StringDecoder.lookup(19550), StringDecoder.lookup(19554), StringDecoder.lookup(19558),
            StringDecoder.lookup(19562), StringDecoder.lookup(19566),
            StringDecoder.lookup(19570), StringDecoder.lookup(19574),
            StringDecoder.lookup(19578), StringDecoder.lookup(19582),
            StringDecoder.lookup(19586), StringDecoder.lookup(19590),
            StringDecoder.lookup(19594)};

    private Container contentPane;
    private BorderLayout borderLayout;

    private JPanel formPanel;
    private JLabel startLabel;
    private JComboBox symbolCombo;
    private JLabel typeLabel;
    private JComboBox groupCombo;
    private JLabel nameLabel;
    private JComboBox searchTypeCombo;

    /**
     * Static, so every instance of this class shares one array; buildRows replaces it on each
     * search with one entry per row, taken from the fifteenth token of that row.
     */
    private static String[] rowKeys = null;
    private JLabel periodLabel;
    private JTextField fromField;
    private JLabel toLabel;
    private JTextField toField;
    private JButton searchButton;
    private JButton printButton;
    private JButton exportButton;

    private TableModel tableModel;
    private JTable resultTable;
    private JScrollPane tableScroll;
    private Font labelFont;
    private PrinterJob printerJob;
    private JPanel buttonPanel;
    private JLabel headerLabel;
    private JPanel infoPanel;
    private JLabel titleLabel;
    private JLabel userLabel;
    private JLabel footerLabel;
    private GridBagLayout gridBag;
    private GridBagConstraints constraints;
    private String clientSel;
    private String groupSel;
    private String statusSel;
    private String typeSel;
    /**
     * Holds what fetchRows returned for the last search: either packed row strings or a single
     * marker element, lookup(11472) or lookup(34), that the display methods check for.
     */
    private Vector rowsData;
    private StringTokenizer tokenizer;
    private DecimalFormat quantityFormat;

    private DecimalFormat priceFormat;
    /**
     * Set to true by showResults and to false by runSearch; runSearch reads it to choose between
     * showResults and refreshResults.
     */
    private boolean resultsShown = false;
    /**
     * Set to true by resizeForRows once a table is displayed, and to false by hideResults and by
     * an error reply in fetchRows; refreshResults branches on it.
     */
    private boolean resultsVisible = false;
    /**
     * Becomes true after the first createResultTable call, so refreshResults reuses the same
     * JTable, renderers and exporter rather than building new ones.
     */
    private boolean tableCreated = false;
    /**
     * Row count of the current result, passed to buildRows for the array size and to resizeForRows
     * for the frame height.
     */
    int rowCount = 0;
    /**
     * The text editor of symbolCombo; it is assigned only when SDataStore.mode2 is not 0, and
     * getClientCode reads typed client text from it.
     */
    protected javax.swing.JTextField editorField;
    /**
     * Created together with resultTable in createResultTable, so a non-null resultTable in
     * exportTable means this field is set too.
     */
    private JTable2CSV tableExporter;
    /**
     * The client code at the time of the last successful fetch; exportTitle builds the print and
     * export title from it, and clicks on column 2 compare it with the current client box.
     */
    private String lastSearchClient;

    private String fromDateInitial;
    private String toDateInitial;
    /**
     * Twelve fixed pairs: keys are compared with the upper-cased middle token of the account date,
     * and the mapped value becomes the first part of the default from date.
     */
    private final Hashtable monthCodes = new Hashtable() {

        private static final long serialVersionUID = 1L;

        {
            put(StringDecoder.lookup(20168), StringDecoder
                    .lookup(20172));
            put(StringDecoder.lookup(20175), StringDecoder
                    .lookup(20179));
            put(StringDecoder.lookup(20182), StringDecoder
                    .lookup(20186));
            put(StringDecoder.lookup(20189), StringDecoder
                    .lookup(20193));
            put(StringDecoder.lookup(20196), StringDecoder
                    .lookup(20200));
            put(StringDecoder.lookup(20203), StringDecoder
                    .lookup(20207));
            put(StringDecoder.lookup(20210), StringDecoder
                    .lookup(20214));
            put(StringDecoder.lookup(20217), StringDecoder
                    .lookup(20221));
            put(StringDecoder.lookup(20224), StringDecoder
                    .lookup(20228));
            put(StringDecoder.lookup(20231), StringDecoder
                    .lookup(20235));
            put(StringDecoder.lookup(20238), StringDecoder
                    .lookup(20242));
            put(StringDecoder.lookup(20245), StringDecoder
                    .lookup(20249));
        }
    };

    /**
     * Constructor for the FNO2L3LOrdSearch object.
     */
    protected FNO2L3LOrdSearch(String inSymbol) {

        super(StringDecoder.lookup(19526), true, true, true, true,
                22);

        // The quantity format is shared through SDataStore, while the price format is built here
        // from a looked-up pattern; setData uses both.
        quantityFormat = SDataStore.quantityFormat;
        priceFormat = new DecimalFormat(StringDecoder.lookup(12266));
        // One PrinterJob per window, reused by each printTable call.
        printerJob = PrinterJob.getPrinterJob();

        contentPane = getContentPane();
        borderLayout = new BorderLayout();
        contentPane.setLayout(borderLayout);

        gridBag = new GridBagLayout();
        formPanel = new JPanel();
        formPanel.setLayout(gridBag);

        // Copies the history Vector into an array for the combo; with no history entries the combo
        // starts empty.
        int historyCount = SDataStore.historyEntries.size();
        String[] historyList = new String[historyCount];

        for (int i = 0; i < historyCount; i++) {
            historyList[i] = (String) SDataStore.historyEntries.elementAt(i);
        }

        startLabel = new JLabel(StringDecoder.lookup(19598));
        symbolCombo = new JComboBox(historyList);
        JTextField editorComponent = null;

        // Seeds clientSel so that getClientCode has a value in mode2 0 before any combo event; it
        // holds inSymbol even if inSymbol is not among the history entries.
        setClientSel(inSymbol);

        // In mode2 0 the client combo is fixed to the history entries; otherwise it is editable,
        // starts with the lookup(5427) entry that runSearch treats as no client, and its editor
        // gets this frame's focus and key listeners.
        if (SDataStore.mode2 == 0) {
            symbolCombo.setEditable(false);
            symbolCombo.setSelectedItem(inSymbol);
        } else {
            symbolCombo.setEditable(true);
            symbolCombo.setSelectedItem(StringDecoder.lookup(5427));
            editorField = (JTextField) symbolCombo.getEditor()
                    .getEditorComponent();
            editorField.addFocusListener(this);
            editorField.addKeyListener(this);
        }

        typeLabel = new JLabel(StringDecoder.lookup(19609));
        // The group combo offers only one entry, and groupSel is seeded at 225 with that same
        // looked-up value, so fetchRows takes the first branch when it picks the flag.
        groupCombo = new JComboBox(new Object[]{StringDecoder.lookup(4851)});

        nameLabel = new JLabel(StringDecoder.lookup(19619));
        // Seven search-type labels; actionPerformed maps each label to its own type code, and
        // index 0 pairs with the lookup(4759) code that is set as the initial typeSel at 224.
        String searchTypeOptions[] = new String[]{
                StringDecoder.lookup(10661), StringDecoder.lookup(19640),
                StringDecoder.lookup(19649), StringDecoder.lookup(19659),
                StringDecoder.lookup(19668),
                StringDecoder.lookup(19680),
                StringDecoder.lookup(19693)

        };

        // Selecting index 0 before addActionListener is called at 596 means the constructor's own
        // selection fires no actionPerformed.
        searchTypeCombo = new JComboBox(searchTypeOptions);
        searchTypeCombo.setEditable(false);
        searchTypeCombo.setSelectedIndex(0);

        String specType = null;

        setTypeSel(StringDecoder.lookup(4759));
        setGroupSel(StringDecoder.lookup(4851));
        setStatusSel(StringDecoder.lookup(19712));

        int month = Integer.parseInt(SDataStore.clientId2) + 1;
        int year = Integer.parseInt(SDataStore.fileYear) + 1900;
        int prevDate;
        int prevMonth;
        String dropParamDT = "";
        String dropParamID = "";
        periodLabel = new JLabel(StringDecoder.lookup(19715));

        String maxDate;

        // rowBuffer may be empty, in which case get(0) throws and maxDate falls back to null, so
        // the pending date is used unchanged.
        try {
            maxDate = (String) SDataStore.rowBuffer.get(0);
        } catch (Exception exception) {
            maxDate = null;
        }

        // pendingRows must hold at least one element here; this date is the default, and it is
        // replaced only when maxDate is non-empty.
        String accountDate = (String) SDataStore.pendingRows.get(0);

        if (maxDate == null || maxDate.length() == 0) {
        } else {
            try {
                // accountDate becomes whichever of maxDate and the pending date parses earlier,
                // with maxDate kept on a tie; if laterDate's own fallback fails, the pending date
                // is restored and the exception is logged.
                accountDate = laterDate(maxDate, accountDate);
            } catch (Exception exception) {
                accountDate = (String) SDataStore.pendingRows.get(0);
                SDataStore.logger.log(
                        StringDecoder.lookup(4404), exception);
            }
        }

        // accountDate must split on lookup(5391) into at least three tokens, or nextToken throws
        // and the constructor fails.
        StringTokenizer dateParser = new StringTokenizer(
                accountDate, StringDecoder.lookup(5391));

        String firstToken = dateParser.nextToken();
        String monthName = dateParser.nextToken().toUpperCase();
        String secondToken = dateParser.nextToken();
        // If the upper-cased middle token is not a key of monthCodes, monthNumber is null and the
        // first Integer.parseInt(monthNumber) below throws NumberFormatException.
        String monthNumber = (String) monthCodes.get(monthName);

        if (Integer.parseInt(firstToken) < 10) {
            prevMonth = Integer.parseInt(firstToken);
            dropParamDT = StringDecoder.lookup(30)
                    + String.valueOf(prevMonth);
        } else {
            prevDate = Integer.parseInt(firstToken) - 1;
            prevMonth = Integer.parseInt(String.valueOf(prevDate));

            if (prevMonth < 10) {
                dropParamDT = StringDecoder.lookup(30)
                        + String.valueOf(prevMonth);
            }
        }

        // The default from value is the mapped month code, the lookup(5391) separator, and the
        // third date token as it was received.
        fromField = new JTextField(monthNumber
                + StringDecoder.lookup(5391) + secondToken, 5);

        fromDateInitial = fromField.getText();

        // Typed keys are dropped once the field holds 7 characters; below that, only digits, '-',
        // backspace, delete, newline and tab get through.
        fromField.addKeyListener(new KeyAdapter() {

            public void keyTyped(KeyEvent inEvent) {

                if (fromField.getText().length() == 7) {
                    inEvent.consume();
                } else {
                    char kc = inEvent.getKeyChar();

                    if (!(kc == '\b'
                            || kc == '\177'
                            || kc == '\n'
                            || kc == '\t'
                            || kc == '-'
                            || fromField.getText().length() == 7 || Character
                            .isDigit(kc))) {
                        inEvent.consume();
                    }
                }
            }
        });

        // Filled by one of three branches below, using the same separator and the third date
        // token.
        String defaultValue = null;

        // The default to date is two months after the from date, and the third token is raised by
        // one only when the month wraps. Example: month code 7 gives lookup(30) + 9, 10 gives 12
        // with no prefix, and 11 wraps to lookup(30) + 1. The prefix is added whenever the new
        // month is below 10.
        if (Integer.parseInt(monthNumber) <= 10) {
            // Month codes up to 7 still give a single-digit month after adding two, so the
            // lookup(30) prefix is added; for example, 3 gives lookup(30) + 5.
            if (Integer.parseInt(monthNumber) + 2 < 10) {
                defaultValue = StringDecoder.lookup(30)
                        + String.valueOf(Integer.parseInt(monthNumber) + 2)
                        + StringDecoder.lookup(5391)
                        + String.valueOf(Integer.parseInt(secondToken));
            } else {
                // Reached for month codes 8, 9 and 10, which give 10, 11 and 12 with no prefix;
                // parsing the third token and converting it back drops any leading zeros.
                defaultValue = String.valueOf(Integer.parseInt(monthNumber) + 2)
                        + StringDecoder.lookup(5391)
                        + String.valueOf(Integer.parseInt(secondToken));
            }
        } else {
            // For 12 this gives lookup(30) + 2 with the third token plus one; for example, a third
            // token of 24 becomes 25.
            defaultValue = StringDecoder.lookup(30)
                    + String.valueOf(Integer.parseInt(monthNumber) + 2 - 12)
                    + StringDecoder.lookup(5391)
                    + String.valueOf(Integer.parseInt(secondToken) + 1);
        }

        // The field is 5 columns wide, while the key filter allows up to 7 characters of text.
        toField = new JTextField(defaultValue, 5);
        toLabel = new JLabel(StringDecoder.lookup(19737));

        toDateInitial = toField.getText();

        // Applies the same 7-character limit and allowed keys as the from field's filter.
        toField.addKeyListener(new KeyAdapter() {

            public void keyTyped(KeyEvent inEvent) {

                if (toField.getText().length() == 7) {
                    inEvent.consume();
                } else {
                    char c = inEvent.getKeyChar();

                    if (!(c == '\b'
                            || c == '\177'
                            || c == '\n'
                            || c == '\t'
                            || c == '-'
                            || toField.getText().length() == 7 || Character
                            .isDigit(c))) {
                        inEvent.consume();
                    }
                }
            }
        });


        // The calendar icon is loaded as a class-path resource relative to DeskTradeFrame.
        JLabel fromCalLabel = new JLabel(new ImageIcon(Toolkit.getDefaultToolkit()
                .getImage(
                        DeskTradeFrame.class
                                .getResource(StringDecoder
                                        .lookup(19740)))));

        // Opens the calendar next to the clicked label; a null result or one equal to
        // lookup(17524) leaves the from field as it is.
        fromCalLabel.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent e) {

                String date = PIBCalendar.showCalendar(
                        SDataStore.parentFrame, 1, StringDecoder
                                .lookup(5391),
                        (JLabel) e.getSource());

                if (date != null
                        && !(StringDecoder.lookup(17524))
                        .equalsIgnoreCase(date)) {

                    // Both dates are split on lookup(5391); part 1 is compared first, and part 0
                    // only when part 1 is equal, so a pick later than the to field is rejected
                    // with an error dialog.
                    String[] dateCompare = date.split(StringDecoder
                            .lookup(5391));

                    String[] toDateCompare = (toField.getText())
                            .split(StringDecoder.lookup(5391));

                    try {
                    // Example: with the to field split into parts (6, 24), a from pick of (7, 24)
                    // fails the second test, (5, 25) fails the first, and (6, 24) is accepted
                    // because an equal part 0 is allowed here.
                    if (Integer.parseInt(dateCompare[1]) > Integer
                            .parseInt(toDateCompare[1])) {
                        JOptionPane
                                .showMessageDialog(
                                        SDataStore.parentFrame,
                                        StringDecoder
                                                .lookup(21650),
                                        StringDecoder.lookup(21410),
                                        JOptionPane.ERROR_MESSAGE);
                    } else if (Integer.parseInt(dateCompare[0]) > Integer
                            .parseInt(toDateCompare[0])
                            && Integer.parseInt(dateCompare[1]) == Integer
                            .parseInt(toDateCompare[1])) {
                        JOptionPane
                                .showMessageDialog(
                                        SDataStore.parentFrame,
                                        StringDecoder
                                                .lookup(21424),
                                        StringDecoder.lookup(21410),
                                        JOptionPane.ERROR_MESSAGE);
                    } else {

                        fromField.setText(date);
                        fromField.grabFocus();
                    }
                    } catch (RuntimeException ex) {
                        fromField.setText(date);
                        fromField.grabFocus();
                    }
                }
            }
        });

        // A 10 by 20 label with a hand cursor, so the icon takes little room next to its field and
        // shows that it can be clicked.
        fromCalLabel.setHorizontalAlignment(SwingConstants.LEFT);
        fromCalLabel.setIconTextGap(0);
        fromCalLabel.setPreferredSize(new Dimension(10, 20));
        fromCalLabel.setCursor(Cursor
                .getPredefinedCursor(Cursor.HAND_CURSOR));

        JLabel toCalLabel = new JLabel(new ImageIcon(Toolkit.getDefaultToolkit()
                .getImage(
                        DeskTradeFrame.class
                                .getResource(StringDecoder
                                        .lookup(19740)))));

        // Mirrors the from-date picker, with the picked date now on the right side of each
        // comparison.
        toCalLabel.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent e) {

                String date = PIBCalendar.showCalendar(
                        SDataStore.parentFrame, 1, StringDecoder
                                .lookup(5391),
                        (JLabel) e.getSource());

                if (date != null
                        && !(StringDecoder.lookup(17524))
                        .equalsIgnoreCase(date)) {

                    String[] fromDateCompare = (fromField.getText())
                            .split(StringDecoder.lookup(5391));

                    String[] dateCompare = date
                            .split(StringDecoder.lookup(5391));

                    try {
                    if (Integer.parseInt(fromDateCompare[1]) > Integer
                            .parseInt(dateCompare[1])) {
                        JOptionPane
                                .showMessageDialog(
                                        SDataStore.parentFrame,
                                        StringDecoder
                                                .lookup(21371),
                                        StringDecoder.lookup(21410),
                                        JOptionPane.ERROR_MESSAGE);
                    } else if (Integer.parseInt(fromDateCompare[0]) >= Integer
                            .parseInt(dateCompare[0])
                            && Integer.parseInt(fromDateCompare[1]) == Integer
                            .parseInt(dateCompare[1])) {
                        JOptionPane
                                .showMessageDialog(
                                        SDataStore.parentFrame,
                                        StringDecoder
                                                .lookup(21424),
                                        StringDecoder.lookup(21410),
                                        JOptionPane.ERROR_MESSAGE);
                    } else {
                        toField.setText(date);
                        toField.grabFocus();
                    }
                    } catch (RuntimeException ex) {
                        toField.setText(date);
                        toField.grabFocus();
                    }
                }
            }
        });

        toCalLabel.setHorizontalAlignment(SwingConstants.LEFT);
        toCalLabel.setIconTextGap(0);
        toCalLabel.setPreferredSize(new Dimension(10, 20));
        toCalLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

        JPanel buttonGroup = new JPanel();
        searchButton = new JButton(StringDecoder.lookup(19756));
        printButton = new JButton(StringDecoder.lookup(12253));
        exportButton = new JButton(StringDecoder.lookup(12259));
        buttonGroup.add(searchButton);
        buttonGroup.add(printButton);
        buttonGroup.add(exportButton);
        // Print and export stay disabled until results are shown, and printTable and exportTable
        // also check isEnabled, so Ctrl+P and Ctrl+S do nothing before the first result.
        printButton.setEnabled(false);
        exportButton.setEnabled(false);

        labelFont = new Font(StringDecoder.lookup(2199), Font.BOLD,
                11);
        // One constraints object is reused for every cell, so each field keeps its last value: the
        // insets set at 547 also apply to fromCalLabel, toLabel, toField, toCalLabel and
        // buttonGroup, while ipady and ipadx are reset to 0 explicitly.
        constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.HORIZONTAL;

        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.insets = new Insets(5, 0, 0, 0);
        gridBag.setConstraints(startLabel, constraints);
        formPanel.add(startLabel);

        constraints.gridx = 1;
        constraints.gridy = 0;
        constraints.insets = new Insets(5, 0, 0, 0);
        gridBag.setConstraints(symbolCombo, constraints);
        formPanel.add(symbolCombo);

        constraints.gridx = 2;
        constraints.gridy = 0;
        constraints.insets = new Insets(5, 40, 0, 0);
        gridBag.setConstraints(typeLabel, constraints);
        formPanel.add(typeLabel);

        constraints.gridx = 3;
        constraints.gridy = 0;
        constraints.insets = new Insets(5, 1, 0, 0);
        gridBag.setConstraints(groupCombo, constraints);
        formPanel.add(groupCombo);

        constraints.gridx = 4;
        constraints.gridy = 0;
        constraints.insets = new Insets(5, 0, 0, 0);
        gridBag.setConstraints(nameLabel, constraints);
        formPanel.add(nameLabel);

        constraints.gridx = 5;
        constraints.gridy = 0;
        constraints.insets = new Insets(5, 1, 0, 0);
        gridBag.setConstraints(searchTypeCombo, constraints);
        formPanel.add(searchTypeCombo);

        constraints.gridx = 6;
        constraints.gridy = 0;
        constraints.insets = new Insets(5, 40, 0, 0);
        gridBag.setConstraints(periodLabel, constraints);
        formPanel.add(periodLabel);

        constraints.gridx = 7;
        constraints.gridy = 0;
        constraints.ipady = 5;
        constraints.ipadx = 10;
        constraints.insets = new Insets(5, 10, 0, 0);
        gridBag.setConstraints(fromField, constraints);
        formPanel.add(fromField);

        constraints.gridx = 8;
        constraints.gridy = 0;
        constraints.ipady = 0;
        gridBag.setConstraints(fromCalLabel, constraints);
        formPanel.add(fromCalLabel);

        constraints.gridx = 9;
        constraints.gridy = 0;
        constraints.ipadx = 0;
        gridBag.setConstraints(toLabel, constraints);
        formPanel.add(toLabel);

        constraints.gridx = 10;
        constraints.gridy = 0;
        constraints.ipady = 5;
        constraints.ipadx = 10;
        gridBag.setConstraints(toField, constraints);
        formPanel.add(toField);

        constraints.gridx = 11;
        constraints.gridy = 0;
        constraints.ipady = 0;
        gridBag.setConstraints(toCalLabel, constraints);
        formPanel.add(toCalLabel);

        // The buttons sit on a second grid row under columns 4 to 6, and the gridwidth of 3 set
        // here stays in effect for the infoPanel cells below.
        constraints.gridx = 4;
        constraints.gridy = 1;
        constraints.gridwidth = 3;
        constraints.ipadx = 0;
        gridBag.setConstraints(buttonGroup, constraints);
        formPanel.add(buttonGroup);

        contentPane.add(formPanel, StringDecoder.lookup(9517));

        // Registering this frame as key listener on every input and button lets keyPressed's
        // Escape, Enter and Ctrl shortcuts work wherever the focus is; the two date fields thus
        // have this listener as well as their filter adapters.
        symbolCombo.addKeyListener(this);
        groupCombo.addKeyListener(this);
        searchTypeCombo.addKeyListener(this);
        fromField.addKeyListener(this);
        toField.addKeyListener(this);

        searchButton.addKeyListener(this);
        printButton.addKeyListener(this);
        exportButton.addKeyListener(this);

        // groupCombo gets no action listener, so groupSel keeps the value set at 225; the combo's
        // own branch in actionPerformed is not reached from it.
        symbolCombo.addActionListener(this);
        searchTypeCombo.addActionListener(this);
        searchButton.addActionListener(this);
        printButton.addActionListener(this);
        exportButton.addActionListener(this);

        // buttonPanel holds only headerLabel; hideResults adds it when a search returns no rows,
        // and it is removed again before a table is shown.
        buttonPanel = new JPanel();

        headerLabel = new JLabel(StringDecoder.lookup(12067));

        buttonPanel.add(headerLabel);

        // The model has no data until setData; createResultTable is only called after buildRows,
        // so the JTable never queries a null rowData.
        tableModel = new TableModel();

        // From here on the shared constraints fill vertically, for the three-label info panel that
        // shows under the table.
        constraints.fill = GridBagConstraints.VERTICAL;

        infoPanel = new JPanel();
        // infoPanel is given the same GridBagLayout instance as formPanel.
        infoPanel.setLayout(gridBag);

        titleLabel = new JLabel(StringDecoder.lookup(19763));
        titleLabel.setFont(labelFont);

        // The user line joins SDataStore.infoText and infoDetail between two looked-up strings.
        userLabel = new JLabel(StringDecoder.lookup(19834) + SDataStore.infoText + ""
                + SDataStore.infoDetail + StringDecoder.lookup(2349));

        userLabel.setFont(labelFont);

        footerLabel = new JLabel(StringDecoder.lookup(19878));
        footerLabel.setFont(labelFont);
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.insets = new Insets(5, 0, 0, 0);
        gridBag.setConstraints(titleLabel, constraints);
        infoPanel.add(titleLabel);

        constraints.gridx = 0;
        constraints.gridy = 1;
        gridBag.setConstraints(userLabel, constraints);

        infoPanel.add(userLabel);
        constraints.gridx = 0;
        constraints.gridy = 2;
        gridBag.setConstraints(footerLabel, constraints);

        infoPanel.add(footerLabel);
        // The frame starts as wide as the screen and 150 pixels high, which is enough for the form
        // only; resizeForRows and hideResults set the height later.
        setSize(Toolkit.getDefaultToolkit().getScreenSize().width, 150);
    }

    /**
     * Handles the combo box selections and the button actions.
     */

    public void actionPerformed(ActionEvent inEvent) {

        // Every registered source is a JComponent, so the cast holds; the source is then matched
        // by identity against the fields.
        JComponent eventSource = (JComponent) inEvent.getSource();

        boolean isFromDate = false;
        boolean isToDate = false;

        if (eventSource == (JComponent) symbolCombo) {
            // clientSel is what getClientCode returns only in mode2 0; in the editable mode the
            // editor text is read directly.
            setClientSel((String) symbolCombo.getSelectedItem());
        } else if (eventSource == (JComponent) groupCombo) {
            setGroupSel((String) groupCombo.getSelectedItem());
        } else if (eventSource == (JComponent) searchTypeCombo) {

            // Each of the seven labels from the constructor maps to its own type code; a label
            // that matches none leaves typeSel unchanged.
            String tempSearchType = (String) searchTypeCombo.getSelectedItem();

            if (tempSearchType.equals(StringDecoder.lookup(10661))) {
                setTypeSel(StringDecoder.lookup(4759));
            } else if (tempSearchType.equals(StringDecoder.lookup(19640))) {
                setTypeSel(StringDecoder.lookup(20252));
            } else if (tempSearchType.equals(StringDecoder.lookup(19649))) {
                setTypeSel(StringDecoder.lookup(20267));
            } else if (tempSearchType.equals(StringDecoder.lookup(19659))) {
                setTypeSel(StringDecoder.lookup(20283));
            } else if (tempSearchType.equals(StringDecoder.lookup(19668))) {
                setTypeSel(StringDecoder.lookup(20299));
            } else if (tempSearchType.equals(StringDecoder.lookup(19680))) {
                setTypeSel(StringDecoder.lookup(20315));
            } else if (tempSearchType.equals(StringDecoder.lookup(19693))) {
                setTypeSel(StringDecoder.lookup(20332));
            }

        }

        else if (eventSource == printButton) {
            printTable();
        } else if (eventSource == searchButton) {
            runSearch();
        } else if (eventSource == exportButton) {
            exportTable();
        }
    }

    /**
     * Selects the whole text of an editable field when it gains focus.
     */

    public void focusGained(FocusEvent inEvent) {
        // Only editorField registers this frame as a focus listener, so the component is always
        // that JTextField.
        JTextField field = (JTextField) inEvent.getComponent();

        // Selecting all on focus lets a new client code replace the old one by simply typing.
        if (field.isEditable()) {
            field.selectAll();
        }
    }

    public void focusLost(FocusEvent inEvent) {
    }

    /**
     * Handles the keyboard shortcuts: Escape closes, Enter searches or triggers the focused button,
     * Ctrl+P prints, Ctrl+S exports and Ctrl+Z focuses the client box.
     */

    public void keyPressed(KeyEvent inEvent) {

        int keyCode = inEvent.getKeyCode();

        if (keyCode == KeyEvent.VK_ESCAPE) {

            try {
                // dispose is wrapped so that any exception while closing is ignored and does not
                // reach the event thread.
                dispose();
            } catch (Exception _ex) {
            }
        } else if (keyCode == KeyEvent.VK_ENTER) {
            // Enter on a button runs that button's method directly; anywhere else it clicks
            // Search, which reaches runSearch through actionPerformed.
            if (inEvent.getSource() == searchButton) {
                runSearch();
            } else if (inEvent.getSource() == printButton) {
                printTable();
            } else if (inEvent.getSource() == exportButton) {
                exportTable();
            } else {
                searchButton.doClick();
            }
        }

        // Checked in a separate if, independent of the Escape and Enter handling above; each
        // shortcut needs Ctrl held down.
        if (keyCode == KeyEvent.VK_P && inEvent.isControlDown()) {
            printTable();
        } else if (keyCode == KeyEvent.VK_S && inEvent.isControlDown()) {
            exportTable();
        } else if (keyCode == KeyEvent.VK_Z && inEvent.isControlDown()) {
            symbolCombo.grabFocus();
        }
    }

    public void keyReleased(KeyEvent inEvent) {
    }

    public void keyTyped(KeyEvent inEvent) {
    }

    /**
     * Prints the table
     */

    private void printTable() {

        // Returns without printing when no table exists or when the print button is disabled
        // because the last search had no rows.
        if (resultTable == null || !printButton.isEnabled()) {
            return;
        }

        // The printable is a shared object in SDataStore. Its table and title are set just before
        // printing, once the dialog is accepted. Print errors are shown in a message.
        printerJob.setPrintable(SDataStore.reportPrinter);

        if (printerJob.printDialog()) {
            try {

                if (resultTable != null) {
                    SDataStore.reportPrinter.table = resultTable;
                    SDataStore.reportPrinter.title = exportTitle();
                    printerJob.print();
                }
            } catch (Exception _ex) {
                // Any exception from printing is shown in a dialog using the exception object
                // itself as the message.
                JOptionPane.showMessageDialog(SDataStore.parentFrame, _ex);
            }
        }
    }

    /**
     * Exports the table
     */

    private void exportTable() {

        if (resultTable == null || !exportButton.isEnabled()) {
            return;
        }

        // The name given to the exporter joins the status selection, the client title and
        // lookup(10665), and the exporter gets the parent frame for its dialogs.
        tableExporter.export(getStatusSelection() + exportTitle()
                + StringDecoder.lookup(10665), SDataStore.parentFrame);
    }

    /**
     * Runs the search and handles the results display
     */

    private void runSearch() {
        // A blank client, or the lookup(5427) entry that starts the editable combo, stops the
        // search: any previous table scroll is removed and focus goes back to the client box.
        if (getClientCode().length() == 0
                || getClientCode().equalsIgnoreCase(StringDecoder.lookup(5427))) {

            resultsShown = false;
            if (tableScroll != null) {
                contentPane.remove(tableScroll);
            }

            JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder
                    .lookup(11021), StringDecoder.lookup(11051),
                    JOptionPane.ERROR_MESSAGE);

            symbolCombo.requestFocus();

            return;

        } else {

            // fetchRows has already shown any dialog about bad dates or error replies; its array
            // is wrapped in a Vector for the display methods.
            rowsData = new Vector(Arrays.asList(fetchRows()));

            // An empty array comes back when the reply contains nothing before its lookup(20559)
            // terminator; the message is shown and the display stays as it was.
            if (rowsData.size() == 0) {
                SDataStore.parentFrame
                        .showMessage(
                                StringDecoder.lookup(20375),
                                StringDecoder.lookup(5564));

                return;
            }

            // lookup(11472) means a date failed validation in fetchRows, which has already shown a
            // dialog and moved the focus, so nothing else changes.
            if (rowsData.contains(StringDecoder.lookup(11472))) {
                return;
            }

            // Recorded once the rows are fetched, so that opening order details later can tell
            // whether the client box changed after the rows were fetched.
            lastSearchClient = getClientCode();

            // Now we create the table or update the values as per
            // the user parameter selection

            try {
                // Any exception from building rows (a short row or an unparsable number) is logged
                // and shown in a dialog, leaving the previous display as it was.
                if (!resultsShown) {
                    if (tableScroll != null) {
                        contentPane.remove(tableScroll);
                    }

                    if (buttonPanel != null) {
                        contentPane.remove(buttonPanel);
                    }

                    // The old scroll pane and the empty-result panel are removed first so that
                    // showResults does not add a second copy to the content pane.
                    showResults();
                    resultsShown = false;
                } else {
                    refreshResults();
                }
            } catch (Exception _ex) {
                SDataStore.logger.log(StringDecoder.lookup(4404), _ex);
                JOptionPane.showMessageDialog(SDataStore.parentFrame, _ex);
            }
        }
    }

    /**
     * Validates the dates, sends the search request and returns the received rows
     */

    private Object[] fetchRows() {

        // Both dates are checked before any request is sent; lookup(30) marks text that failed to
        // parse and lookup(40) marks text that is not 7 characters long.
        String fromDate = normalizeFromDate(fromField);

        if (fromDate.equals(StringDecoder.lookup(30))
                || fromDate.equals(StringDecoder.lookup(40))) {
            JOptionPane.showMessageDialog(SDataStore.parentFrame,

                    StringDecoder.lookup(20430), StringDecoder
                    .lookup(20482),
                    JOptionPane.ERROR_MESSAGE);

            fromField.requestFocus();

            // Returns the lookup(11472) marker, which runSearch takes as a signal to stop.
            return new String[]{(StringDecoder.lookup(11472))};
        }

        String toDate = normalizeToDate(toField);
        if (toDate.equals(StringDecoder.lookup(30))
                || toDate.equals(StringDecoder.lookup(40))) {
            JOptionPane.showMessageDialog(SDataStore.parentFrame,
                    StringDecoder.lookup(20488),
                    StringDecoder.lookup(20482),
                    JOptionPane.ERROR_MESSAGE);

            toField.requestFocus();
            return new String[]{(StringDecoder.lookup(11472))};
        }

        String combinedParams = null;
        // Picks lookup(20545) when the group selection equals lookup(4851), which is the only
        // group value set in the constructor, and lookup(20552) otherwise.
        String otcFlag = (getGroupSelection()
                .equalsIgnoreCase(StringDecoder.lookup(4851)) ? StringDecoder.lookup(20545)
                : StringDecoder.lookup(20552));

        // The command is the lookup(20538) prefix followed by client, flag, search type, from date
        // and to date, with lookup(4400) placed between each pair of fields.
        combinedParams =
                StringDecoder.lookup(20538) + getClientCode()
                        + StringDecoder.lookup(4400)
                        + otcFlag
                        + StringDecoder.lookup(4400)
                        + getTypeSelection()
                        + StringDecoder.lookup(4400) + fromDate
                        + StringDecoder.lookup(4400) + toDate;

        String content = conInteractive.sendCommand(combinedParams);

        // Because the reply starts with lookup(7322), indexOf returns 0, so the message shown is
        // the reply from its third character on.
        if (content.startsWith(StringDecoder.lookup(7322))) {

            String error = content.substring(content
                    .indexOf(StringDecoder.lookup(7322)) + 2);
            JOptionPane.showMessageDialog(SDataStore.parentFrame, error,
                    StringDecoder.lookup(7325), JOptionPane.ERROR_MESSAGE);
            resultsVisible = false;
            // The lookup(34) marker makes showResults or refreshResults hide the table instead of
            // building rows.
            return new String[]{StringDecoder.lookup(34)};
        } else if (content.equals(StringDecoder.lookup(30))) {
            return new String[]{StringDecoder.lookup(34)};

        } else if (content.equals(StringDecoder.lookup(40))) {
            // A reply equal to lookup(40) is reported together with the client code, then handled
            // as no rows.
            JOptionPane.showMessageDialog(SDataStore.parentFrame,
                    StringDecoder.lookup(11077) + getClientCode(),
                    StringDecoder.lookup(5564),
                    JOptionPane.ERROR_MESSAGE);

            return new String[]{StringDecoder.lookup(34)};
        } else {
            // Only the text before the first lookup(20559) is kept; if the reply has no
            // lookup(20559), indexOf gives -1 and substring throws
            // StringIndexOutOfBoundsException, which escapes before runSearch's try block.
            String orderParam = content.substring(0, content
                    .indexOf(StringDecoder.lookup(20559)));

            // Each token split on lookup(4402) is one packed row, which buildRows later splits on
            // lookup(4400).
            tokenizer = new StringTokenizer(orderParam, StringDecoder
                    .lookup(4402));

            ArrayList tempList = new ArrayList();

            while (tokenizer.hasMoreTokens()) {
                tempList.add(tokenizer.nextToken());
            }

            // Non-empty text made only of delimiters produces no tokens, and is turned into the
            // no-rows marker so that it is not confused with an empty reply.
            if (tempList.size() == 0 && orderParam.length() != 0) {
                tempList.add(StringDecoder.lookup(34));
            }

            tokenizer = null;
            orderParam = null;

            return tempList.toArray();
        }
    }

    /**
     * Shows the results of the first search
     */

    private void showResults() {

        // The table is built only when the rows hold no marker; otherwise hideResults shows the
        // empty-result panel in its place.
        resultsShown = true;

        if (rowsData.contains(StringDecoder.lookup(34))) {
            hideResults();
        } else {

            // The order matters: the model needs its data before the JTable is created from it,
            // and resizeForRows needs the table for its row height.
            rowCount = countRows();
            buildRows(rowCount);
            createResultTable();
            resizeForRows(rowCount);

            // The scroll pane is added without a constraint, which BorderLayout places in the
            // center; the info panel goes to the lookup(5028) position.
            contentPane.add(tableScroll);
            contentPane.add(infoPanel, StringDecoder.lookup(5028));

            printButton.setEnabled(true);
            exportButton.setEnabled(true);
        }

        // validate re-lays out the content pane after the components were added or removed.
        validate();
    }

    /**
     * Updates the results display after a later search
     */

    private void refreshResults() {

        // Not visible means that nothing is displayed yet, or that hideResults or an error reply
        // cleared the table; real rows bring the table back, while a marker leaves everything
        // hidden.
        if (!resultsVisible) {
            if (!rowsData.contains(StringDecoder.lookup(34))) {
                contentPane.remove(buttonPanel);

                printButton.setEnabled(true);
                exportButton.setEnabled(true);
                rowCount = countRows();
                buildRows(rowCount);

                // Only the first display creates the JTable; later passes refill the same
                // TableModel through buildRows.
                if (!tableCreated) {
                    createResultTable();
                }

                resizeForRows(rowCount);
                contentPane.add(tableScroll);

                contentPane.add(infoPanel, StringDecoder
                        .lookup(5028));

                printButton.setEnabled(true);
                exportButton.setEnabled(true);
            }
        } else if (rowsData.contains(StringDecoder.lookup(34))) {
            contentPane.remove(tableScroll);
            contentPane.remove(infoPanel);

            printButton.setEnabled(false);
            exportButton.setEnabled(false);
            resultTable.setVisible(false);
            hideResults();
        } else {
            rowCount = countRows();
            buildRows(rowCount);
            resizeForRows(rowCount);
        }

        validate();
    }

    /**
     * Returns the number of rows in the results
     */

    private int countRows() {
        // rowsData is never empty here, because runSearch returns on size 0 before any display
        // method runs; a leading lookup(34) marker means zero rows.
        if (((String) rowsData.elementAt(0))
                .equals(StringDecoder.lookup(34))) {
            return 0;
        } else {
            return rowsData.capacity();
        }
    }

    /**
     * Hides the search results
     */

    private void hideResults() {
        // Shows the empty-result panel in place of the table and shrinks the frame to a height of
        // 160.
        contentPane.add(buttonPanel);
        printButton.setEnabled(false);
        exportButton.setEnabled(false);
        setSize(getWidth(), 160);
        resultsVisible = false;
    }

    /**
     * Splits the received rows into the table cells
     */

    private void buildRows(int inRowCount) {
        // Twelve columns, one for each TableModel column name; rowKeys gets one entry per row.
        String[][] rowData = new String[inRowCount][12];
        rowKeys = new String[inRowCount];

        String packed = "";
        String original = "";
        int k = 0;

        // i walks rowsData and k walks the output rows, and the two always stay equal.
        for (int i = 0; i < rowsData.capacity(); i++, k++) {
            packed = (String) rowsData.elementAt(i);
            tokenizer = new StringTokenizer(packed,
                    StringDecoder.lookup(4400));

            // Each row must hold at least 15 tokens split on lookup(4400). Tokens 3 and 7 are
            // skipped, token 12 goes to column 11, token 13 to column 10 and token 14 to rowKeys.
            // A shorter row makes nextToken throw NoSuchElementException, which the try block in
            // runSearch reports.
            rowData[k][0] = tokenizer.nextToken();
            rowData[k][1] = tokenizer.nextToken();
            rowData[k][2] = tokenizer.nextToken();
            tokenizer.nextToken();
            rowData[k][3] = tokenizer.nextToken();
            rowData[k][4] = tokenizer.nextToken();
            rowData[k][5] = tokenizer.nextToken();
            tokenizer.nextToken();
            rowData[k][6] = tokenizer.nextToken();
            rowData[k][7] = tokenizer.nextToken();
            rowData[k][8] = tokenizer.nextToken();
            rowData[k][9] = tokenizer.nextToken();

            // The raw eleventh value is saved before column 9 may be replaced with a display
            // value.
            String status = rowData[k][9];
            rowData[k][11] = tokenizer.nextToken();

            rowData[k][10] = tokenizer.nextToken();
            // Any tokens after the fifteenth are ignored.
            rowKeys[k] = tokenizer.nextToken();

            // In mode2 0 a status equal to the current client shows lookup(5422), lookup(20417) or
            // lookup(5391) is shown as received, and any other value shows lookup(2219); in the
            // other mode the raw value is shown.
            if (SDataStore.mode2 == 0) {
                if (getClientCode().equalsIgnoreCase(status)) {
                    rowData[k][9] = StringDecoder.lookup(5422);
                } else {
                    if (StringDecoder.lookup(20417)
                            .equalsIgnoreCase(status)
                            || StringDecoder.lookup(5391)
                            .equalsIgnoreCase(status)) {
                        rowData[k][9] = status;
                    } else {
                        rowData[k][9] = StringDecoder.lookup(2219);
                    }
                }
            } else {
                rowData[k][9] = status;
            }

            tokenizer = null;
        }

        // setData formats quantity and price columns while it copies; a number that fails to parse
        // throws up to runSearch.
        tableModel.setData(rowData);
    }

    /**
     * Creates the JTable for the resultset
     */

    private void createResultTable() {
        // Cell colors are set on each render: the selected row is green, columns 0 and 2 get a
        // raised bevel on gray, and the status in view column 3 can turn a whole row blue or red.
        resultTable = new JTable(tableModel) {

            private static final long serialVersionUID = 1L;

            public Component prepareRenderer(TableCellRenderer inRenderer, int inRow, int inColumn) {
                Component component = super.prepareRenderer(inRenderer, inRow, inColumn);

                // Cell selection is enabled, but the check is on the row, so every cell of the
                // selected row is highlighted.
                if (resultTable.getSelectedRow() == inRow) {
                    component.setBackground(Color.green);
                    component.setForeground(Color.black);
                } else {
                    component.setBackground(Color.white);
                    component.setForeground(Color.black);
                }

                if (inColumn == 0 || inColumn == 2) {
                    ((JComponent) component).setBorder(BorderFactory
                            .createBevelBorder(BevelBorder.RAISED,
                                    new Color(255, 255, 255),
                                    new Color(142, 142, 142), new Color(
                                    142, 142, 142), new Color(206, 207,
                                    206)));

                    if (resultTable.getSelectedRow() == inRow) {
                        component.setBackground(Color.green);
                        component.setForeground(Color.black);
                    } else {
                        component.setBackground(new Color(206, 207, 206));
                        component.setForeground(Color.black);
                    }
                }

                // The status column starts blue; the row-wide status checks below may change it to
                // red.
                if (inColumn == 3) {
                    component.setForeground(Color.BLUE);
                }

                // Column 3 is read by view index; header reordering is switched off in
                // configureTable, so view indices equal model indices.
                String orderStatus = resultTable.getValueAt(inRow, 3).toString();

                if (orderStatus.equalsIgnoreCase(StringDecoder
                        .lookup(5842))) {
                    component.setForeground(Color.blue);
                } else if (orderStatus.equalsIgnoreCase(StringDecoder
                        .lookup(5357))) {
                    component.setForeground(Color.red);
                }

                // Clickable columns 0 and 2 keep black text even on rows whose status turned the
                // rest of the row red or blue.
                if (inColumn == 0 || inColumn == 2) {
                    component.setForeground(Color.black);
                }

                // The model inherits Object as column class, so every cell uses the default label
                // renderer and the JLabel cast holds; columns 4 to 6 are right-aligned.
                if (inColumn == 4 || inColumn == 5 || inColumn == 6) {
                    ((JLabel) component)
                            .setHorizontalAlignment(SwingConstants.RIGHT);
                } else {
                    ((JLabel) component)
                            .setHorizontalAlignment(SwingConstants.LEFT);
                }

                return component;
            }
        };

        // configureHeader runs the column adjuster first, so the fixed widths set below override
        // its result for columns 0 to 4, 7 and 8.
        configureTable();

        resultTable.getColumnModel().getColumn(0).setPreferredWidth(150);
        resultTable.getColumnModel().getColumn(1).setPreferredWidth(100);
        resultTable.getColumnModel().getColumn(2).setPreferredWidth(100);
        resultTable.getColumnModel().getColumn(3).setPreferredWidth(40);
        resultTable.getColumnModel().getColumn(4).setPreferredWidth(40);
        resultTable.getColumnModel().getColumn(7).setPreferredWidth(130);
        resultTable.getColumnModel().getColumn(8).setPreferredWidth(130);
        // resizeForRows computes the frame height from this row height.
        resultTable.setRowHeight(20);

        tableScroll = new JScrollPane(resultTable);
        // The exporter is bound to this JTable, which is created only once, so later refills are
        // exported through the same instance.
        tableExporter = new JTable2CSV(resultTable);
        tableCreated = true;
    }

    /**
     * Configures the result table and its mouse handlers
     */

    private void configureTable() {
        configureHeader();
        // Single-cell selection, together with the header reordering lock, keeps column indices
        // stable for the click handlers and the renderer.
        resultTable.setPreferredScrollableViewportSize(new Dimension(750, 300));
        resultTable.setCellSelectionEnabled(true);
        resultTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        resultTable.getTableHeader().setReorderingAllowed(false);

        resultTable.addMouseMotionListener(new MouseMotionAdapter() {

            // setCursor is not a member of the adapter, so it sets the cursor of the enclosing
            // frame while the pointer is over the table.
            public void mouseMoved(MouseEvent inEvent) {
                int mouse_x = inEvent.getX();
                int mouse_y = inEvent.getY();
                int col = columnAt(mouse_x, mouse_y);

                // Columns 0, 2 and 3 react to clicks
                if (col == 0 || col == 2 || col == 3) {
                    setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                } else {
                    setCursor(Cursor.getDefaultCursor());
                }

            }
        });

        resultTable.addMouseListener(new MouseAdapter() {

            // rowAtPoint and columnAtPoint return -1 outside any cell, so a click below the last
            // row gives row -1 and matches no row.
            public void mouseClicked(MouseEvent inEvent) {
                int mouse_x = inEvent.getX();
                int mouse_y = inEvent.getY();
                int col = columnAt(mouse_x, mouse_y);
                int row = rowAt(mouse_x, mouse_y);

                // Column 0 opens the order by its value; any exception, including one from a click
                // below the rows, is logged and not shown.
                if (col == 0) {
                    try {
                        String order = cellText(row, 0);
                        String isIndexOptionOrder = StringDecoder.lookup(4851);

                        SDataStore.parentFrame.openOrder(order,
                                isIndexOptionOrder, 2);

                        isIndexOptionOrder = null;
                    } catch (Exception e) {
                        SDataStore.logger.log(StringDecoder.lookup(4404), e);
                    }
                }

                if (col == 2) {
                    String cloid = cellText(row, 2);

                    // In editable mode the client box may have changed since the search; details
                    // open only while it still equals lastSearchClient, otherwise lookup(20583) is
                    // shown.
                    if (SDataStore.mode2 != 0
                            && !lastSearchClient
                            .equals(getClientCode())) {
                        SDataStore.parentFrame.showMessage(StringDecoder
                                .lookup(20583), StringDecoder
                                .lookup(5564));

                        return;
                    }

                    SDataStore.parentFrame.openOrderDetails(cloid,
                            getStatusSelection(), lastSearchClient);
                }
                if (col == 3) {
                    // Column 3 opens a dialog with the row's column 0 value and its status text.
                    SDataStore.showSpreadDialog(resultTable.getValueAt(row, 0).toString(), resultTable.getValueAt(row, 3).toString());
                }
            }
        });

        resultTable.addKeyListener(this);
        // The table is created only when there is at least one row, so selecting the first cell
        // always has a row to select.
        resultTable.setColumnSelectionInterval(0, 0);
        resultTable.setRowSelectionInterval(0, 0);
    }

    /**
     * Aligns the columns to the right
     */

    private void rightAlignColumn(TableColumn inColumn) {
        // Each call installs its own renderer instance on the given column; the table's
        // prepareRenderer sets the same right alignment for model columns 5 and 6.
        inColumn.setCellRenderer(new DefaultTableCellRenderer() {

            private static final long serialVersionUID = 1L;

            public Component getTableCellRendererComponent(JTable inTable, Object inObject, boolean inCellSelected, boolean inCellFocused, int inRow, int inColumn) {

                Component component = super.getTableCellRendererComponent(inTable, inObject, inCellSelected, inCellFocused, inRow, inColumn);

                ((JLabel) component).setHorizontalAlignment(SwingConstants.RIGHT);
                return component;
            }
        });
    }

    /**
     * Re-sizes the parent frame as per the number of rows
     */

    private void resizeForRows(int inRowCount) {
        // With the row height of 20: 3 rows gives 20 * 8 + 96 = 256 pixels and 14 rows gives 476;
        // 15 or more rows stay at 20 * 20 + 96 = 496, and the table scrolls.
        if (inRowCount < 15) {
            setSize(getWidth(), resultTable.getRowHeight() * (inRowCount + 5) + 96);
        } else {
            setSize(getWidth(), resultTable.getRowHeight() * 20 + 96);
        }

        resultTable.setVisible(true);
        // Marks the table as displayed, which refreshResults checks on the next pass.
        resultsVisible = true;
    }

    /**
     * Prepares a title for the print and export
     */

    private String exportTitle() {
        // Built from lastSearchClient, so the title names the client that was searched even if the
        // client box changed afterwards.
        return StringDecoder.lookup(20349)
                + lastSearchClient + StringDecoder.lookup(11019);
    }

    /**
     * Setter for group
     */

    private void setGroupSel(String inGroup) {
        groupSel = inGroup;
    }

    /**
     * Setter for client
     */

    private void setClientSel(String inCode) {
        clientSel = inCode;
    }

    /**
     * Setter for search type
     */

    private void setTypeSel(String inType) {
        typeSel = inType;
    }

    /**
     * Setter for status
     */

    private void setStatusSel(String inStatus) {
        statusSel = inStatus;
    }

    /**
     * Getter for client
     */

    private String getClientCode() {
        // In mode2 0 only the value from the constructor or from the last combo action counts;
        // otherwise typed editor text wins unless it is blank or the lookup(5427) entry, in which
        // case the combo's selected item is used, trimmed.
        if (SDataStore.mode2 == 0) {
            return clientSel;
        } else {

            if (editorField != null) {

                String clientDisplayOption = editorField.getText().trim();

                if (clientDisplayOption
                        .equals(StringDecoder.lookup(5427))
                        || clientDisplayOption.equals("")) {
                    return ((String) symbolCombo.getSelectedItem()).trim();
                }

                return clientDisplayOption;

            } else {
                return ((String) symbolCombo.getSelectedItem()).trim();
            }
        }
    }

    /**
     * Getter for group
     */

    private String getGroupSelection() {
        return groupSel;
    }

    /**
     * Getter for search type
     */

    private String getTypeSelection() {
        return typeSel;
    }

    /**
     * Getter for status
     */

    private String getStatusSelection() {
        return statusSel;
    }

    /**
     * Returns the row at the mouse event coordinates
     */

    private int rowAt(int inX, int inY) {
        return resultTable.rowAtPoint(new Point(inX, inY));
    }

    /**
     * Returns the column at the mouse event coordinates
     */

    private int columnAt(int inX, int inY) {
        // Returns -1 when the point is outside every column, which matches none of the click
        // branches.
        return resultTable.columnAtPoint(new Point(inX, inY));
    }

    /**
     * Returns the value at the specified cell
     */

    private String cellText(int inRow, int inCol) {
        // Model values are Strings set by setData or nulls, so the cast holds.
        return (String) resultTable.getValueAt(inRow, inCol);
    }

    /**
     * Prepares the JTable columns and column headers
     */

    public Object configureHeader() {
        // Columns are looked up by header value; lookup(20050) and lookup(20063) are the names of
        // model columns 5 and 6, so getColumn finds them.
        rightAlignColumn(resultTable.getColumn(StringDecoder.lookup(20050)));
        rightAlignColumn(resultTable.getColumn(StringDecoder.lookup(20063)));

        resultTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        new TableColumnAdjuster(resultTable).adjustColumns();
        // A single header renderer instance is shared by every column.
        MultiLineHeaderRenderer multiLineHeaderRenderer = new MultiLineHeaderRenderer();
        Enumeration enumeration = resultTable.getColumnModel().getColumns();

        while (enumeration.hasMoreElements()) {
            ((TableColumn) enumeration.nextElement())
                    .setHeaderRenderer(multiLineHeaderRenderer);
        }
        multiLineHeaderRenderer = null;
        enumeration = null;

        // The return value is always null.
        return null;
    }

    /**
     * Validates and reformats the from date; returns a marker value when it is invalid or incomplete
     */

    private String normalizeFromDate(JTextField inFromDate) {

        // The text must be exactly 7 characters after trimming; anything else returns the
        // lookup(40) marker without parsing.
        String date = inFromDate.getText().trim();
        Date parsedDate = null;

        SimpleDateFormat dateFormatter = new SimpleDateFormat(
                StringDecoder.lookup(20562));

        if (date.length() != 0 && date.length() == 7) {
            try {
                StringTokenizer dateTok = new StringTokenizer(date,
                        StringDecoder.lookup(5391));

                // The two parts around lookup(5391) are joined with lookup(20578), parsed and
                // formatted again with pattern lookup(20562), so the date sent is in that pattern;
                // text with no separator makes nextToken throw, which gives the lookup(30) marker.
                date = dateFormatter.format(dateFormatter
                        .parse(dateTok.nextToken()
                                + StringDecoder.lookup(20578)
                                + dateTok.nextToken()));
            } catch (Exception _ex) {
                date = StringDecoder.lookup(30);
            }
        } else {
            date = StringDecoder.lookup(40);
        }

        return date;
    }

    /**
     * Returns the source date unless the supplementary date lies before it; if the dates
     * cannot be parsed, the stored fallback date is returned in the same format.
     */
    private String laterDate(String inSourceDate, String inSupplementaryDate) throws Exception {

        SimpleDateFormat inputDateFormat = new SimpleDateFormat(StringDecoder.lookup(20145));

        try {
            // Returns whichever date parses earlier, and inSourceDate on a tie; for example, a
            // source on the 10th and a supplementary on the 5th of the same month give the
            // supplementary.
            return (inputDateFormat.parse(inSupplementaryDate).compareTo(inputDateFormat.parse(inSourceDate)) >= 0) ? inSourceDate : inSupplementaryDate;
        } catch (Exception exception) {
            SDataStore.logger.log(StringDecoder.lookup(4404),
                    exception);

            // SDataStore.mailHost is parsed with pattern lookup(20157) and formatted again with
            // the input pattern, so the caller gets the same text format; if that parse fails, the
            // exception goes to the caller.
            return inputDateFormat.format(new SimpleDateFormat(StringDecoder
                    .lookup(20157)).parse(SDataStore.mailHost));
        }
    }

    /**
     * Validates and reformats the to date; returns a marker value when it is invalid or incomplete
     */

    private String normalizeToDate(JTextField inToDate) {

        // Mirrors normalizeFromDate, except that the two parts are joined with lookup(20573)
        // instead of lookup(20578) before parsing.
        String date = inToDate.getText().trim();

        Date parsedDate = null;

        SimpleDateFormat dateFormatter = new SimpleDateFormat(StringDecoder
                .lookup(20562));

        if (date.length() != 0 && date.length() == 7) {
            try {
                StringTokenizer dateTok = new StringTokenizer(date,
                        StringDecoder.lookup(5391));

                date = dateFormatter.format(dateFormatter.parse(dateTok.nextToken()
                        + StringDecoder.lookup(20573)
                        + dateTok.nextToken()));
            } catch (Exception _ex) {
                date = StringDecoder.lookup(30);
            }
        } else {
            date = StringDecoder.lookup(40);
        }

        return date;
    }

    /**
     * Model for the result table
     */

    class TableModel extends AbstractTableModel {

        private static final long serialVersionUID = 1L;
        /**
         * Stays null until setData runs; getRowCount would throw before that, which is why the
         * JTable is only created after buildRows.
         */
        Object rowData[][] = (Object[][]) null;

        /**
         * Twelve names, one for each column of the arrays built by buildRows and setData;
         * configureHeader also finds two columns by these names.
         */
        final String[] columnNames = new String[]{
                StringDecoder.lookup(19959),
                StringDecoder.lookup(19980),
                StringDecoder.lookup(19999),
                StringDecoder.lookup(20022),
                StringDecoder.lookup(20033),
                StringDecoder.lookup(20050),
                StringDecoder.lookup(20063),
                StringDecoder.lookup(20077),
                StringDecoder.lookup(20104),
                StringDecoder.lookup(20113),
                StringDecoder.lookup(20130),
                StringDecoder.lookup(11972)
        };

        public int getColumnCount() {
            return columnNames.length;
        }

        public int getRowCount() {
            return rowData.length;
        }

        public String getColumnName(int inColumn) {
            return columnNames[inColumn];
        }

        public Object getValueAt(int inRow, int inColumn) {
            return rowData[inRow][inColumn];
        }

        public boolean isCellEditable(int inRow, int inColumn) {
            // Columns 10 and 11 can be edited; setValueAt is inherited from AbstractTableModel,
            // which does nothing, so an edit does not change rowData.
            if (inColumn < 10) {
                return false;
            } else {
                return true;
            }
        }

        /**
         * Formats the data and populates the cells.
         */

        public void setData(String[][] inData) {
            // A new array replaces the old one on every call, so a later search never shows rows
            // left over from an earlier one.
            double totalOpenQty = 0.0D;
            double totalPendingQty = 0.0D;
            double totalMatchedQty = 0.0D;

            // Columns 0 to 11 are copied in arrival order.
            rowData = new Object[inData.length][12];

            int ordersDisplaySize = 0;
            int totalOrdersSize = 0;

            // srcCol and dstCol advance together, so each column copies to the same index;
            // listeners are notified after every cell.
            for (int i = 0; i < inData.length; i++) {
                int srcCol = 0;
                int dstCol = 0;
                rowData[i][dstCol] = inData[i][srcCol];
                fireTableDataChanged();
                srcCol++;
                dstCol++;

                rowData[i][dstCol] = inData[i][srcCol];
                fireTableDataChanged();

                srcCol++;
                dstCol++;
                rowData[i][dstCol] = inData[i][srcCol];
                fireTableDataChanged();
                srcCol++;
                dstCol++;

                rowData[i][dstCol] = inData[i][srcCol];
                fireTableDataChanged();
                srcCol++;
                dstCol++;
                // The tests run left to right, so a lookup(20426) value or an empty quantity is
                // kept before Double.valueOf is reached; "0" or "0.00" is also kept as received,
                // while "1500" goes through quantityFormat, and non-numeric text throws
                // NumberFormatException.
                if (inData[i][srcCol].equalsIgnoreCase(StringDecoder.lookup(20426)) || inData[i][srcCol].equals("") || Double.valueOf(inData[i][srcCol]).doubleValue() == 0) {
                    rowData[i][dstCol] = inData[i][srcCol];
                } else {
                    double quantity = (new Double(inData[i][srcCol])).doubleValue();
                    rowData[i][dstCol] = quantityFormat.format(quantity);
                }
                fireTableDataChanged();

                srcCol++;
                dstCol++;

                // An empty price leaves this cell null; any other value must parse as a double and
                // is shown through priceFormat.
                if (!inData[i][srcCol].equals("")) {
                    double price = (new Double(inData[i][srcCol])).doubleValue();
                    rowData[i][dstCol] = priceFormat.format(price);
                }
                fireTableDataChanged();
                srcCol++;
                dstCol++;

                // Same rule for the trigger price in column 6: an empty value stays null,
                // otherwise it goes through priceFormat.
                if (!inData[i][srcCol].equals("")) {
                    double triggerprice = (new Double(inData[i][srcCol])).doubleValue();
                    rowData[i][dstCol] = priceFormat.format(triggerprice);
                }
                fireTableDataChanged();

                srcCol++;
                dstCol++;
                // Columns 7 to 11 are copied unchanged, including column 9's display status chosen
                // in buildRows.
                rowData[i][dstCol] = inData[i][srcCol];
                fireTableDataChanged();

                srcCol++;
                dstCol++;
                rowData[i][dstCol] = inData[i][srcCol];
                fireTableDataChanged();

                srcCol++;
                dstCol++;
                rowData[i][dstCol] = inData[i][srcCol];
                fireTableDataChanged();

                srcCol++;
                dstCol++;
                rowData[i][dstCol] = inData[i][srcCol];
                fireTableDataChanged();

                srcCol++;
                dstCol++;
                rowData[i][dstCol] = inData[i][srcCol];
                fireTableDataChanged();

                srcCol++;
                dstCol++;
                rowData[i][dstCol] = inData[i][srcCol];
                fireTableDataChanged();
            }
        }
    }
}
