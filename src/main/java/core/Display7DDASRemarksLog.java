/*
 * Builds an internal window that queries remark-log rows from the server through
 * conInteractive.sendCommand, groups them by branch and shows them in a sortable, read-only table
 * that can be printed or exported to CSV. A search or branch choice runs prepareCriteria, which
 * sets the shared searchType and criteria fields. For a search, refresh then fetches on the event
 * thread and parseRecords rebuilds logsByBranch. showResults runs filterLogs, buildTableData, and
 * then either fillTable or showNoData. The comboEventsEnabled flag mutes the branch combo's
 * listener while code changes its selection, so a programmatic change does not trigger a second
 * redisplay.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.print.PrinterJob;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicComboBoxRenderer;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * View DDAS Remarks Log.
 *
 */

public class Display7DDASRemarksLog extends JInternalFrame implements KeyListener, FocusListener {
    private Container contentPane;

    private JLabel filterLabel;
    private JComboBox searchTypeCombo;
    private JComboBox branchCombo;
    private JTextField logIdField;
    private JTextField userIdField;
    private JButton searchButton;
    private JButton exportButton;
    private JButton printButton;
 
    /**
     * Shown inside messagePanel in place of the table; showNoData replaces its text whenever no
     * rows match.
     */
    private JLabel messageLabel = new JLabel(StringDecoder.decode(-7695));
    private JScrollPane scrollPane;
    private JTable remarksTable;
    /**
     * Holds the displayed cells; the JTable sees it only through the sorter, so view row order can
     * differ from tableData order.
     */
    private TableModel tableModel;
    private TableSorter sorter;
    private JPanel messagePanel = new JPanel();
    /**
     * Created in createTable and bound to that table instance, so it is null if the constructor
     * returns before createTable runs.
     */
    private JTable2CSV csvExporter;
    private PrinterJob printerJob = PrinterJob.getPrinterJob();

    /**
     * Index 0 belongs to the first branchCombo item and index i+1 to branchCodes element i,
     * matching the combo's item positions; the size is fixed from branchCodes when the window is
     * built.
     */
    String[] itemTooltips = new String[SDataStore.branchCodes.size()+1];

    /**
     * Set true by fillTable and false by showNoData; printReport and exportCsv do nothing while it
     * is false.
     */
    boolean tableShown = false;
    boolean pendingRefresh = false;
    
    /**
     * Written by refresh: true after an error reply (an empty array), false otherwise; canDisplay
     * reads it.
     */
    public boolean emptyResult = true;
    /**
     * One row per selected log, seven columns in the order of TableModel.columnNames.
     */
    private String[][] tableData;
    /**
     * Raw reply lines from the last fetch; parseRecords splits each line into seven fields.
     */
    private String[] records = null;
    private String criteria = null;
    /**
     * Trimmed text of the two input fields as captured by prepareCriteria; fetchRemarkRows resets
     * both to null after each server call.
     */
    private String logIdText = null;
    private String userIdText = null;
    /**
     * Maps a packetBranchCode taken from SDataStore.branchCodes to a Vector of
     * packet7DDASRemarksLog rows; rows whose branch lookup fails never enter it.
     */
    private Hashtable logsByBranch = new Hashtable();

    // Records that match the current filter
    private Vector selectedLogs = new Vector();

    /**
     * Sent to the server as part of the command; prepareCriteria chooses it from the selected
     * search mode.
     */
    private String searchType = null;
    /**
     * While false, branchCombo's action listener ignores selection changes, including ones made by
     * setSelectedItem.
     */
    private boolean comboEventsEnabled = true;

    /**
     * Builds and wires all controls first, then either starts empty (when criteria equals the
     * second search-type item) or runs an immediate log-id fetch for criteria; after an error
     * reply it returns before adding the panel or the table.
     */
    public Display7DDASRemarksLog(String criteria) {
        super(StringDecoder.decode(152328),
                true, //resizable
                true, //closable
                true, //maximizable
                true);//iconifiable

        this.criteria = criteria;
        // Starts in log-id mode, so the initial fetch below sends criteria as a log id.
        searchType = StringDecoder.decode(4849);

        //======================================================================
        //Set up panel ======================================================
        //======================================================================
        //Buttons ======================================================
        filterLabel = new JLabel(StringDecoder.decode(177055));

        // Three search modes: the first goes with branchCombo, the second with logIdField, and the
        // third with userIdField, as the listener below shows.
        searchTypeCombo = new JComboBox();
        searchTypeCombo.addItem(StringDecoder.decode(177065));
        searchTypeCombo.addItem(StringDecoder.decode(5427));
        searchTypeCombo.addItem(StringDecoder.decode(177072));
        searchTypeCombo.addKeyListener(this);
        searchTypeCombo.setEditable(false);
        searchTypeCombo.setSelectedItem(StringDecoder.decode(177065));
        // Shows only the input that belongs to the chosen mode and clears the text field being
        // hidden; filterLogs checks text before branch, so leftover text would override the branch
        // filter.
        searchTypeCombo.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                if (searchTypeCombo.getSelectedItem().equals(StringDecoder.decode(177065))) {
                    branchCombo.setVisible(true);
                    // setSelectedItem fires branchCombo's action listener, so leaving another mode
                    // redraws the table from the cached rows for all branches without a server
                    // call.
                    branchCombo.setSelectedItem(StringDecoder.decode(4759));

                    logIdField.setVisible(false);
                    userIdField.setVisible(false);
                } else if (searchTypeCombo.getSelectedItem().equals(StringDecoder.decode(5427))) {
                    logIdField.setVisible(true);
                    branchCombo.setVisible(false);
                    userIdField.setVisible(false);
                    userIdField.setText("");
                } else if (searchTypeCombo.getSelectedItem().equals(StringDecoder.decode(177072))) {
                    userIdField.setVisible(true);
                    branchCombo.setVisible(false);
                    logIdField.setVisible(false);
                    logIdField.setText("");
                }
                // Relayouts the panel after the visibility changes so the shown input gets space.
                revalidate();
            }
        });

        userIdField = new JTextField(10);
        userIdField.setVisible(false);
        userIdField.addFocusListener(this);
        userIdField.addKeyListener(this);
        // Pressing Enter in the field runs the same search as the search button.
        userIdField.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                search();
            }
        });

        // Built after searchTypeCombo's listener is registered; the listener reads this field only
        // when it fires later, by which time both fields and branchCombo exist.
        logIdField = new JTextField(10);
        logIdField.setVisible(false);
        logIdField.addFocusListener(this);
        logIdField.addKeyListener(this);
        logIdField.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                search();
            }
        });
        //------------------------------------------------------------------

        emptyResult = false;
        contentPane = this.getContentPane();
        contentPane.setLayout(new BorderLayout());
        contentPane.addKeyListener(this);

        // Item 0 is a plain decoded String that filterLogs treats as all branches; the remaining
        // items are the packetBranchCode objects from SDataStore.branchCodes.
        branchCombo = new JComboBox();
        branchCombo.addItem(StringDecoder.decode(4759));
        branchCombo.addKeyListener(this);
        branchCombo.setEditable(false);
        branchCombo.setVisible(true);
        branchCombo.setSelectedItem(StringDecoder.decode(4759));
        branchCombo.setRenderer(new MyComboBoxRenderer());
        itemTooltips[0] = StringDecoder.decode(10661);
        // Keeps itemTooltips aligned with combo positions: branch i lands at item i+1 and tooltip
        // i+1.
        for (int i = 0; i < SDataStore.branchCodes.size(); i++) {
            branchCombo.addItem(SDataStore.branchCodes.elementAt(i));
            itemTooltips[i + 1] = String.valueOf(SDataStore.branchCodes.elementAt(i));
        }

        // A user's branch choice redisplays cached rows through onBranchSelected; the flag check
        // lets search and fetchRemarkRows change the selection silently.
        branchCombo.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ev) {
                if (comboEventsEnabled) {
                    onBranchSelected();
                    }
            }
        });

        searchButton = new JButton(StringDecoder.decode(12061));
        searchButton.addKeyListener(this);
        searchButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                search();
            }
        });

        printButton = new JButton(StringDecoder.decode(12253));
        printButton.addKeyListener(this);
        printButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                printReport();
            }
        });

        exportButton = new JButton(StringDecoder.decode(12259));
        exportButton.addKeyListener(this);
        exportButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                exportCsv();
            }
        });


        // Starting with the mode name itself as criteria means no initial search.
        if (this.criteria.equals(StringDecoder.decode(5427))) {
            // A list holding only the end marker, so parseRecords stops at once and the first
            // display shows the no-data message.
            records = new String[]{StringDecoder.decode(34)};
        } else {
            // Fills the log-id field and selects log-id mode, which fires the search-type listener
            // and hides branchCombo; criteria goes to the server without passing validateLogId.
            logIdField.setText(this.criteria);
            searchTypeCombo.setSelectedItem(StringDecoder.decode(5427));
            logIdField.requestFocus();

            records = fetchRemarkRows(this.criteria);

            parseRecords(records);
        }

        // An empty array comes only from an error reply in fetchRemarkRows; the window then keeps
        // just an empty content pane.
        if (records.length == 0) {
            return;
        }
        //======================================================================
        JPanel panel = new JPanel();
        panel.add(filterLabel);
        panel.add(searchTypeCombo);
        panel.add(branchCombo);
        panel.add(logIdField);
        panel.add(userIdField);
        panel.add(searchButton);
        panel.add(exportButton);
        panel.add(printButton);

        // The panel goes into the BorderLayout region named by decode(9517); showResults later
        // adds the table or the message panel with no constraint, which places it in the centre.
        contentPane.add(panel, StringDecoder.decode(9517));

        messagePanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        messagePanel.add(messageLabel);

        tableModel = new TableModel();
        // The sorter wraps the model and must exist before createTable, because the table is built
        // on the sorter.
        sorter = new TableSorter(tableModel);

        // createTable ends with showResults, so this call also produces the first display.
        createTable();

        // In empty start mode showResults has just added the no-data message; removing it leaves
        // only the search bar.
        if (criteria.equals(StringDecoder.decode(5427))) {
            contentPane.remove(messagePanel);
        }
    }

    /**
     * Requests the remark rows for the current search type and criteria.
     */
    private String[] fetchRemarkRows(String data) {
        // In user-id or log-id mode the branch combo is reset to the all item with events muted,
        // so the reset cannot start a nested redisplay.
        if (StringDecoder.decode(2351).equals(searchType) || StringDecoder.decode(4849).equals(searchType)) {
            comboEventsEnabled = false;
            branchCombo.setSelectedItem(StringDecoder.decode(4759));
            comboEventsEnabled = true;
        }

        // The check uses the criteria field, not the data argument. An empty log id or user id
        // returns a marker-only list without contacting the server.
        if ((StringDecoder.decode(4849).equals(searchType)) && criteria.equals("")) 
            return new String[]{StringDecoder.decode(34)};
        else if ((StringDecoder.decode(2351).equals(searchType)) && criteria.equals("")) 
            return new String[]{StringDecoder.decode(34)};

        String rows = "";
        // The command is decode(177080), then searchType, then the decode(4400) separator, then
        // criteria; the same separator splits fields in parseRecords.
        rows = conInteractive.sendCommand(StringDecoder.decode(177080) + searchType + StringDecoder.decode(4400) + criteria);
        logIdText = null;
        userIdText = null;

        // A reply equal to the end marker means no rows, and the marker-only list yields an empty
        // table.
        if (rows.equals(StringDecoder.decode(34))) {
            return new String[]{StringDecoder.decode(34)};
        } else if (rows.startsWith(StringDecoder.decode(7322))) {
            // A reply starting with decode(7322) is treated as an error: the dialog shows the text
            // after the first decode(4400) separator, and the empty array tells refresh and the
            // constructor that the fetch failed.
            JOptionPane.showMessageDialog(this, rows.substring(rows.indexOf(StringDecoder.decode(4400)) + 1), StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
            rows = null;
            return new String[0];
        } else if (rows.equals(StringDecoder.decode(40))) {
            // This reply gets a dialog that appends data to the decode(11077) text, but it still
            // returns the marker-only list, so the caller shows the no-data view instead of
            // treating it as an error.
            JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(11077) + data, StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
            return new String[]{StringDecoder.decode(34)};
        } else {
            // Splits the reply into one record per line on decode(4402); StringTokenizer skips
            // empty tokens, so adjacent separators never produce empty records.
            StringTokenizer tokenizer = new StringTokenizer(rows, StringDecoder.decode(4402));
            String[] strings = new String[tokenizer.countTokens()];
            int count = 0;
            while (tokenizer.hasMoreTokens()) {
                strings[count] = tokenizer.nextToken();
                count++;
            }
            rows = null;
            tokenizer = null;
            
            return strings;
        }
    }

    /**
     * Translates the selected mode into searchType and criteria; only the log-id and user-id modes
     * can return false, and only when their validation fails.
     */
    private boolean prepareCriteria() {
        boolean isValid = true;
        logIdText = logIdField.getText().trim();
        userIdText = userIdField.getText().trim();

        // All branches: criteria becomes the all item and searchType becomes decode(4837).
        if (searchTypeCombo.getSelectedItem().equals(StringDecoder.decode(177065)) && branchCombo.getSelectedItem().equals(StringDecoder.decode(4759))) {
            criteria = StringDecoder.decode(4759);
            searchType = StringDecoder.decode(4837);
        } else if (searchTypeCombo.getSelectedItem().equals(StringDecoder.decode(177065)) && !branchCombo.getSelectedItem().equals(StringDecoder.decode(4759))) {

            // If the selected item is not a packetBranchCode, the cast fails quietly and
            // searchType and criteria keep their previous values.
            packetBranchCode bCode = null;
            try {
                bCode = (packetBranchCode) branchCombo.getSelectedItem();
            } catch (Exception e) {
            }
            if (bCode != null) {
                searchType = StringDecoder.decode(4837);
                criteria = bCode.branchName;
            }
            bCode = null;
        } else if (searchTypeCombo.getSelectedItem().equals(StringDecoder.decode(5427))) {
            // criteria is replaced before validation, so a rejected value still stays in criteria.
            criteria = logIdText;
            isValid = validateLogId();
            searchType = StringDecoder.decode(4849);
        } else if (searchTypeCombo.getSelectedItem().equals(StringDecoder.decode(177072))) {
            criteria = userIdText;
            isValid = validateUserId();
            searchType = StringDecoder.decode(2351);
        }
        return isValid;
    }

    /**
     * Validates the value entered in the log id field.
     *
     * @return True if the entered value is valid
     */
    private boolean validateLogId() {
        // Rejects empty input, input longer than 30 characters, or anything
        // SDataStore.containsNonAlphanumeric flags; for example, a 31-character id fails, while a
        // 30-character id passes if the helper accepts its characters.
        if (SDataStore.containsNonAlphanumeric(criteria) || criteria.length() > 30 || (criteria.length() == 0)) {
            JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(177115), StringDecoder.decode(-4036), JOptionPane.ERROR_MESSAGE);
            // Returns focus to the field so the user can correct the value straight away.
            logIdField.requestFocusInWindow();
            return false;
        }
        return true;
    }

    /**
     * Validates the value entered in the user id field.
     *
     * @return True if the entered value is valid
     */
    private boolean validateUserId() {

        // Same rules as validateLogId, but the length limit is 8, so a 9-character user id is
        // rejected.
        if (SDataStore.containsNonAlphanumeric(criteria) || criteria.length() > 8 || (criteria.length() == 0)) {
            JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(177087), StringDecoder.decode(-4036), JOptionPane.ERROR_MESSAGE);
            userIdField.requestFocusInWindow();
            return false;
        }
        return true;
    }

    /**
     * Redraws from the rows already in logsByBranch without a new fetch; the text fields are
     * cleared because filterLogs applies a branch filter only when both are empty.
     */
    private void onBranchSelected() {
        if (prepareCriteria()) {
            userIdField.setText("");
            logIdField.setText("");

            showResults();
        }
    }

    /**
     * Mutes branchCombo during prepareCriteria; refresh only schedules the fetch, so the flag is
     * restored before the fetch runs, and fetchRemarkRows mutes it again itself.
     */
    private void search() {
        comboEventsEnabled = false;
        if (prepareCriteria()) {
            refresh();
        }
        comboEventsEnabled = true;
    }

    /**
     * Linear scan of SDataStore.branchCodes by branchName; returns the first match, or null when
     * no branch has that name.
     */
    private packetBranchCode findBranch(String name) {
        packetBranchCode bCode = null;
        for (int i = 0; i < SDataStore.branchCodes.size(); i++) {
            packetBranchCode temp = (packetBranchCode) SDataStore.branchCodes.elementAt(i);
            if (temp.branchName.equals(name)) {
                bCode = temp;
                break;
            }
            temp = null;
        }

        return bCode;
    }

    private void parseRecords(String[] information) {
        // Cleared first, so an empty or marker-only reply leaves no rows.
        logsByBranch.clear();
        for (int i = 0; i < information.length; i++) {
            // The end marker stops parsing; any lines after it are ignored.
            if (information[i].equals(StringDecoder.decode(34))) {
                break;
            }

            packet7DDASRemarksLog remarkRow = new packet7DDASRemarksLog();

            // Each record needs seven decode(4400)-separated fields in this order; fewer tokens
            // throw NoSuchElementException. Adjacent separators collapse, so an empty field shifts
            // the later fields left.
            StringTokenizer tokenizer = new StringTokenizer(information[i], StringDecoder.decode(4400));

            remarkRow.logId = tokenizer.nextToken();
            remarkRow.remarkCode = tokenizer.nextToken();
            remarkRow.remarkText = tokenizer.nextToken();
            remarkRow.clientCode = tokenizer.nextToken();
            remarkRow.userId = tokenizer.nextToken();
            remarkRow.timestamp = tokenizer.nextToken();
            remarkRow.source = tokenizer.nextToken();

            // remarkCode is matched against branch names. Because findBranch returns the shared
            // branchCodes instances, each branch maps to a single key.
            packetBranchCode branch = findBranch(remarkRow.remarkCode);

            // Records whose remarkCode names no known branch are dropped.
            if (branch != null) {
                Vector vector = (Vector) logsByBranch.get(branch);
                if (vector == null) {
                    vector = new Vector();
                    logsByBranch.put(branch, vector);
                }

                vector.add(remarkRow);
                remarkRow = null;
                tokenizer = null;
                vector = null;
            }
            branch = null;
        }
    }

    /**
     * Rebuilds selectedLogs from logsByBranch, tested in order: all branches with both fields
     * empty gives every row; one branch with both fields empty gives that branch's rows; a
     * non-empty log-id field gives exact logId matches from every branch; otherwise a non-empty
     * user-id field gives exact userId matches.
     */
    private void filterLogs() {
        selectedLogs.clear();
        packetBranchCode branch = null;
        String code;
        // Item 0 is a String and the others are packetBranchCode objects, so the String test comes
        // first and the cast is tried only on other items.
        if (this.branchCombo.getSelectedItem().equals(StringDecoder.decode(4759))) {
            code = StringDecoder.decode(4759);
        } else {
            try {
                branch = (packetBranchCode) this.branchCombo.getSelectedItem();
            } catch (Exception e) {
                branch = null;
                // If the cast fails, selectedLogs stays empty and the no-data view follows.
                return;
            }
            code = branch.branchName;
        }
        // entryDate holds the log-id field text and orderNumber holds the user-id field text.
        String entryDate = logIdField.getText().trim();
        String orderNumber = userIdField.getText().trim();


        if (code.equalsIgnoreCase(StringDecoder.decode(4759)) && entryDate.equals("") && orderNumber.equals("")) {
            // Hashtable key order is unspecified, so rows from different branches can come out in
            // any order; the sorter can reorder them by column.
            Enumeration e = logsByBranch.keys();
            while (e.hasMoreElements()) {
                branch = (packetBranchCode) e.nextElement();
                Vector vector = (Vector) logsByBranch.get(branch);
                selectedLogs.addAll(vector);
                vector = null;
                branch = null;
            }
        } else if (!code.equals(StringDecoder.decode(4759)) && entryDate.equals("") && orderNumber.equals("")) {
            Vector vector = (Vector) logsByBranch.get(branch);
            if (vector != null) {
                selectedLogs.addAll(vector);
            }
            vector = null;

        } else if (!entryDate.equals("")) {
            Enumeration e = logsByBranch.keys();
            while (e.hasMoreElements()) {
                branch = (packetBranchCode) e.nextElement();
                Vector vector = (Vector) logsByBranch.get(branch);

                for (int i = 0; i < vector.size(); i++) {
                    if (entryDate.equals(((packet7DDASRemarksLog) vector.elementAt(i)).logId)) {
                        selectedLogs.add(vector.elementAt(i));
                    }
                }
                vector = null;
                branch = null;
            }

        } else if (!orderNumber.equals("")) {
            Enumeration e = logsByBranch.keys();
            while (e.hasMoreElements()) {
                branch = (packetBranchCode) e.nextElement();
                Vector vector = (Vector) logsByBranch.get(branch);

                for (int i = 0; i < vector.size(); i++) {
                    if (orderNumber.equals(((packet7DDASRemarksLog) vector.elementAt(i)).userId)) {
                        selectedLogs.add(vector.elementAt(i));
                    }
                }
                vector = null;
                branch = null;
            }

        }

        branch = null;
        code = null;
        entryDate = null;
        orderNumber = null;
    }

    private int getSelectedCount() {
        return selectedLogs.size();
    }

    /**
     * The one caller passes selectedLogs.size() as rowCount, so each selected log fills exactly
     * one row.
     */
    public void buildTableData(int rowCount) {
        tableData = new String[0][0];
        if (selectedLogs != null) {

            //fill the array
            tableData = new String[rowCount][7];
            for (int i = 0; i < selectedLogs.size(); i++) {
                packet7DDASRemarksLog temp = (packet7DDASRemarksLog) selectedLogs.elementAt(i);

                tableData[i][0] = temp.logId;
                // Column 1 shows the branch object's toString; every selected row passed this same
                // lookup in parseRecords.
                tableData[i][1] = findBranch(temp.remarkCode).toString();

                String remarkText = temp.remarkText;
                // remarkText and clientCode both go through the same four-entry lookup, and any
                // other value shows decode(-30014); for example, a remarkText equal to
                // decode(2752) is shown as decode(19659).
                if (remarkText.equals(StringDecoder.decode(8656))) {
                    tableData[i][2] = StringDecoder.decode(93779);
                } else if (remarkText.equals(StringDecoder.decode(2752))) {
                    tableData[i][2] = StringDecoder.decode(19659);
                } else if (remarkText.equals(StringDecoder.decode(4849))) {
                    tableData[i][2] = StringDecoder.decode(96302);
                } else if (remarkText.equals(StringDecoder.decode(4890))) {
                    tableData[i][2] = StringDecoder.decode(96761);
                } else {
                    tableData[i][2] = StringDecoder.decode(-30014);
                }
                remarkText = null;


                String clientCode = temp.clientCode;
                if (clientCode.equals(StringDecoder.decode(8656))) {
                    tableData[i][3] = StringDecoder.decode(93779);
                } else if (clientCode.equals(StringDecoder.decode(2752))) {
                    tableData[i][3] = StringDecoder.decode(19659);
                } else if (clientCode.equals(StringDecoder.decode(4849))) {
                    tableData[i][3] = StringDecoder.decode(96302);
                } else if (clientCode.equals(StringDecoder.decode(4890))) {
                    tableData[i][3] = StringDecoder.decode(96761);
                } else {
                    tableData[i][3] = StringDecoder.decode(-30014);
                }
                clientCode = null;

                tableData[i][4] = temp.userId;
                tableData[i][5] = temp.timestamp;
                tableData[i][6] = temp.source;
                temp = null;
            }


        }
    }

    private void setEmptyResult(boolean newRow) {
        emptyResult = newRow;
    }

    public String getReportTitle() {
        return this.getTitle();
    }

    // Calls the api to send data; if data is retrieved then parse data and display.
    public void refresh() {
        // Runs on the event dispatch thread after the current event finishes, so the server call
        // and the display update happen there in sequence.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                records = fetchRemarkRows(criteria);
                // An empty array only comes from an error reply. It clears the stored rows and, like a
                // marker-only reply, shows no data through showResults.
                if (records.length == 0) {
                    // After an error reply, parseRecords clears the rows and showResults shows the
                    // no-data message, while the error dialog has already been shown.
                    setEmptyResult(true);
                    parseRecords(records);
                    showResults();
                } else {
                    setEmptyResult(false);
                }

                // Any non-empty reply, including a marker-only one, is parsed and displayed; a
                // marker-only reply ends in the no-data view.
                if (canDisplay()) {
                    parseRecords(records);
                    showResults();
                }
            }
        });
    }

    /**
     * Uses the shared SDataStore.reportPrinter: it is set as the Printable before the dialog, and
     * its table and title are set only when the user confirms, just before print.
     */
    public void printReport() {
        if (tableShown == false) {
            return;
        }
        boolean doPrint = false;

        printerJob.setPrintable(SDataStore.reportPrinter);
        doPrint = printerJob.printDialog();
        if (doPrint) {
            try {
                SDataStore.reportPrinter.table = remarksTable;
                SDataStore.reportPrinter.title = getReportTitle();
                printerJob.print();
            } catch (Exception pe) {
                // String.valueOf keeps a null exception message from failing; the dialog then
                // shows the text null.
                JOptionPane.showMessageDialog(this, String.valueOf(pe.getMessage()), StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
            }
        }
        return;
    }

    private void exportCsv() {
        if (tableShown == false) {
            return;
        }
        // The export is named from the window title plus decode(10665).
        csvExporter.export(getReportTitle() + StringDecoder.decode(10665), SDataStore.parentFrame);
    }

    private boolean canDisplay() {
        if (emptyResult) {
            return false;
        }
        return true;
    }

    /**
     * Configure the Jtable component, register the KeyStroke to the table
     */
    private void createTable() {

        // Overrides the cell background: the selected row is green and every other row white,
        // replacing the renderer's normal selection colours.
        remarksTable = new JTable(sorter) {

            // Highlights the selected row.
            public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex) {
                Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
                if (remarksTable.getSelectedRow() == rowIndex) {
                    c.setBackground(Color.green);
                } else {
                    c.setBackground(Color.white);
                }
                return c;
            }
        };

        // Must run after the JTable exists, because setColumnRenderers finds columns by their
        // header names.
        configureTable();

        // Add the table to a scrolling pane
        scrollPane = new JScrollPane(remarksTable);

        // The exporter reads this table, so it exports rows in the order the sorter shows them.
        csvExporter = new JTable2CSV(remarksTable);

        showResults();
    }

    /**
     * Display the table (if rows are not empty).
     */
    private void showResults() {
        // Each display re-filters the cached rows and rebuilds tableData; nothing is fetched here.
        filterLogs();
        buildTableData(this.getSelectedCount());

        // With rows, both paths are the same; with no rows, the shown-table path also removes the
        // scroll pane and hides the table before adding the message.
        if (tableShown) {
            if (hasRows()) {
                fillTable();
                remarksTable.setVisible(true);
                contentPane.remove(messagePanel);
                contentPane.add(scrollPane);
            } else {
                showNoData(true);
                contentPane.remove(scrollPane);
                remarksTable.setVisible(false);
                contentPane.add(messagePanel);
            }
        } else {
            if (hasRows()) {
                fillTable();
                remarksTable.setVisible(true);
                contentPane.remove(messagePanel);
                contentPane.add(scrollPane);
            } else {
                showNoData(true);
                contentPane.add(messagePanel);
            }
        }
        // Relayouts the content pane after components are added or removed.
        validate();
    }

    /**
     * Set the information to be displayed in the Jtable.
     * Data must be in this panel before updating the size of the JInternalFrame
     *
     */
    private void fillTable() {
        //fill the table model
        tableModel.setData(tableData);

        //update the size of the internal frame
        // need to get the new information before doing this
        if (tableData.length < 25) {
            // Height grows with the row count up to 24 rows: with 10 rows and a 16-pixel row
            // height, it is 16 * 14 + 18 = 242. From 25 rows on, it stays at 16 * 28 + 18 = 466
            // and the scroll pane handles the rest.
            setSize(800, (remarksTable.getRowHeight() * (tableData.length + 4) + 18));
        } else {
            setSize(800, (remarksTable.getRowHeight() * 28 + 18));
        }

        // Enables printing and export for the table now shown.
        tableShown = true;
    }

    /**
     * Do not display the table; show a message instead.
     */
    private void showNoData(boolean flag) {
        // Both callers here pass true, so the decode(171938) text is the one shown.
        if (flag) {
            messageLabel.setText(StringDecoder.decode(171938));
        } else {
            messageLabel.setText(StringDecoder.decode(-85));
        }
        // Shrinks the window to a fixed 800 by 100 strip that fits the message.
        setSize(800, 100);

        tableShown = false;
    }

    /**
     * Returns true if any record matches the filter.
     *
     * @return True if there are records to display
     */
    private boolean hasRows() {
        // Looks at selectedLogs, not tableData; the two match because buildTableData sizes
        // tableData from selectedLogs.
        boolean result = true;
        if (selectedLogs.size() == 0) {
            result = false; // no data in the array
        }
        return result;
    }

    /**
     * Sets several predefient attributes of the JTable component.
     *
     */
    private void configureTable() 
    {
		// displays/handles column headers properly.
		setColumnRenderers();				
        // Columns cannot be reordered, so the width loop below can set widths by fixed index.
        remarksTable.getTableHeader().setReorderingAllowed(false);

        // Gives the header to the sorter so that header clicks can change the sort.
        sorter.setTableHeader(remarksTable.getTableHeader());
        remarksTable.setPreferredScrollableViewportSize(new Dimension(750, 100));
        remarksTable.setColumnSelectionAllowed(true);
        TableColumnModel columnModel = remarksTable.getColumnModel();
        TableColumn column = null;

        // Column 6 is 150 wide, columns 1 and 5 are 87, and the rest are 50; the loop assumes
        // exactly seven columns.
        for (int i = 0; i < 7; i++) {

            column = columnModel.getColumn(i);
            
            if (i == 6)
            	column.setPreferredWidth(150);
            else if (i == 5 || i == 1)
            	column.setPreferredWidth(87);
            else	
            	column.setPreferredWidth(50);
        }
        column = null;

        // One row at a time, which matches the single green row drawn in prepareRenderer.
        remarksTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        remarksTable.addKeyListener(this);
    }

    /**
     * Modify the cell renderer of the column:
     * - Add a tool tip, which displays the entire string in the row/column _colIndex.
     * - Align
     *
     */
    private void setColumnRenderer(TableColumn column) {

        // Sets the tooltip to the full cell text, so values cut off by narrow columns can still be
        // read; the value comes from view indices and so matches the sorted display.
        column.setCellRenderer(new DefaultTableCellRenderer() {

            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int colIndex) {
                Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex, colIndex);

                // to store long strings
                setToolTipText(String.valueOf(remarksTable.getValueAt(rowIndex, colIndex)));
                // Left align cell contents
                ((JLabel) comp).setHorizontalAlignment(SwingConstants.LEFT);

                return comp;
            }
        });
    }

    // Implement FocusListener

    public void focusGained(FocusEvent ev) {
        // The cast relies on this listener being added only to logIdField and userIdField.
        JTextField temp = (JTextField) ev.getComponent();
        // Make sure JTextField is editable.
        if (temp.isEditable()) {
            // Selecting all on focus lets newly typed text replace the old value.
            temp.selectAll();
        }
    }

    public void focusLost(FocusEvent ev) {
    }

    public void keyPressed(KeyEvent ev) {

        int key = ev.getKeyCode();

        // Escape closes the window from any component that has this key listener.
        if (key == KeyEvent.VK_ESCAPE) {
            try {
                dispose();
            } catch (Exception ex) {
            }

        } else if (key == KeyEvent.VK_ENTER) {            // Handles accelerator keys if focus is NOT on the JTable.
            // Enter on a focused button runs that button's action.
            if (ev.getSource() == searchButton) {
                search();
            } else if (ev.getSource() == printButton) {
                printReport();
            } else if (ev.getSource() == exportButton) {
                exportCsv();
            }
        }
        // Ctrl+P prints and Ctrl+S exports from any component that has this listener; this check
        // runs after the Escape and Enter checks.
        if (key == KeyEvent.VK_P && ev.isControlDown()) {
            printReport();
        } else if (key == KeyEvent.VK_S && ev.isControlDown()) {
            exportCsv();
        }

        // Copies the field's trimmed text into criteria; at key-press time the pressed character
        // is not yet in the field, and a search reads the fields again in prepareCriteria.
        if (ev.getSource().equals(userIdField)) {
            criteria = ((JTextField) ev.getSource()).getText().trim();
            SDataStore.containsNonAlphanumeric(criteria);
        } else if (ev.getSource().equals(logIdField)) {
            criteria = ((JTextField) ev.getSource()).getText().trim();
            SDataStore.containsNonAlphanumeric(criteria);
        }
    }

    public void keyReleased(KeyEvent ev) {
    }

    public void keyTyped(KeyEvent ev) {
    }

    /**
     * Finds each column by a name that must match an entry in TableModel.columnNames, since
     * JTable.getColumn throws IllegalArgumentException for an unknown name.
     */
    public Object setColumnRenderers() {
        setColumnRenderer(remarksTable.getColumn(StringDecoder.decode(2893)));
        setColumnRenderer(remarksTable.getColumn(StringDecoder.decode(173883)));
        setColumnRenderer(remarksTable.getColumn(StringDecoder.decode(176598)));
        setColumnRenderer(remarksTable.getColumn(StringDecoder.decode(20130)));
        setColumnRenderer(remarksTable.getColumn(StringDecoder.decode(-5591)));
        setColumnRenderer(remarksTable.getColumn(StringDecoder.decode(5309)));
        setColumnRenderer(remarksTable.getColumn(StringDecoder.decode(3687)));
        return null;
    }



    /**
     * While an item is highlighted, sets the list tooltip from itemTooltips at that item's index;
     * index -1 is the closed combo's own display and is skipped.
     */
    class MyComboBoxRenderer extends BasicComboBoxRenderer {

        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            if (isSelected) {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
                if (-1 < index) {
                    list.setToolTipText(itemTooltips[index]);
                }
            } else {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }
            setFont(list.getFont());
            setText((value == null) ? "" : value.toString());
            return this;
        }
    }

    class TableModel extends AbstractTableModel {

        Object[][] cells = new Object[0][0];
        /**
         * Column order matches the tableData columns built in buildTableData and the width indices
         * in configureTable.
         */
        final String[] columnNames = {StringDecoder.decode(2893), StringDecoder.decode(173883), StringDecoder.decode(176598), StringDecoder.decode(20130), StringDecoder.decode(-5591), StringDecoder.decode(5309), StringDecoder.decode(3687)};

        public TableModel() {
        }

        public int getColumnCount() {
            return columnNames.length;
        }

        /**
         * Every column is a String, so all cells use the String renderer set by setColumnRenderer.
         */
        public Class getColumnClass(int col) {
            return String.class;
        }

        public int getRowCount() {
            return cells.length;
        }

        public String getColumnName(int col) {
            return columnNames[col];
        }

        public Object getValueAt(int row, int col) {
            return cells[row][col];
        }

        public boolean isCellEditable(int row, int col) {
            return false;
        }

        /**
         * Copies the first seven entries of each row into a new array and notifies the table of
         * the change; each row needs at least seven entries.
         */
        private void setData(String[][] values) {
            cells = new Object[values.length][7];
            for (int i = 0; i < values.length; i++) {
                for (int j = 0; j < 7; j++) {
                    cells[i][j] = values[i][j];
                    fireTableDataChanged();
                }
            }
            values = null;
        }

    }

}
