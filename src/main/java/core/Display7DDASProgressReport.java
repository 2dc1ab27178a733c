/*
 * Shows an internal frame that fetches activity-log lines through conInteractive, parses them into
 * packet7DDASActivityLog entries keyed by id, filters them by branch, login or id, and lists the
 * matches in a six-column table whose headers sort through TableSorter. Data moves from fetchLines
 * to parseEntries (fills entriesById), then filterEntries (fills matches), buildRows (fills
 * rowData) and resizeForRows (pushes rowData into the model). refresh runs the last three and
 * swaps either the table or a status panel into the content pane. The top controls choose which
 * filter input is visible, and Enter keys, buttons and branch choices end in refresh or a fresh
 * load. Clicking column 4 asks the parent frame to open an entry, and clicking a button cell in
 * column 5 sends a reset command whose outcome is kept in statusById.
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
import java.awt.event.MouseMotionAdapter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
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
import javax.swing.border.BevelBorder;
import javax.swing.plaf.basic.BasicComboBoxRenderer;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * The frame listens to its own buttons, text fields and combos for Enter and Escape keys, clicks
 * and focus, and routes each event to sendFilter, requestLoad or refreshWithValue.
 */
public class Display7DDASProgressReport extends JInternalFrame implements ActionListener, KeyListener, FocusListener {

    // Field declarations
    private Container contentPane;
    private JLabel filterLabel;
    private JLabel valueLabel;

    /**
     * Chooses which one of the three filter inputs (branchCombo, filterField, valueField) is
     * visible; its items are filterItems.
     */
    private JComboBox filterCombo;
    /**
     * Holds the all-branches item first, then each SDataStore.branchCodes element; filterEntries
     * reads branchName from any selected item other than the first.
     */
    private JComboBox branchCombo;
    /**
     * Login filter input; filterEntries treats its default text as an empty filter.
     */
    private JTextField filterField;
    /**
     * Id filter input; any non-default value picks a single entry by its entriesById key.
     */
    private JTextField valueField;

    private JButton loadButton;

    private JButton appendButton;
    private JButton clearButton;

    /**
     * Shown in messagePanel when there is nothing to list; setLoading switches its text between
     * this initial value and a second one.
     */
    private JLabel statusLabel = new JLabel(StringDecoder.text(-85));

    private JPanel topPanel;

    private JScrollPane scrollPane;

    private JTable table;

    /**
     * Backing model whose rows come from rowData through setRows; sorter wraps it for the table
     * view.
     */
    private TableModel model;

    private JPanel messagePanel = new JPanel();

    private TableSorter sorter;

    /**
     * Maps each id string to its parsed entry; parseEntries clears and refills it on every load.
     */
    private Hashtable entriesById = new Hashtable();

    /**
     * Maps id strings to status text recorded after a reset; parseEntries does not clear it, so a
     * stored status survives reloads and takes precedence over the button text in column 5.
     */
    private Hashtable statusById = new Hashtable();

    /**
     * Rows built from matches, six columns each, rebuilt on every refresh.
     */
    private String[][] rowData;

    /**
     * Last reply from fetchLines, one element per line.
     */
    private String[] lines = null;

    /**
     * Three filter modes in combo order: branch selection, login text, id text; the filterCombo
     * listener compares the selected item with each of them.
     */
    private String filterItems[] = { StringDecoder.text(177065),
            StringDecoder.text(5427), StringDecoder.text(175543) };

    /**
     * Tooltip texts for branchCombo items: index 0 belongs to the first item and index i+1 pairs
     * with branchCodes element i, so the array stays aligned with the combo's indexes.
     */
    private String[] filterLabels = new String[SDataStore.branchCodes.size() + 1];

    /**
     * Entries passing the current filter, refilled by filterEntries; its size sets the row count
     * and decides whether the table is shown.
     */
    private Vector matches = new Vector();

    /**
     * True while the table is on screen; resizeForRows sets it, setLoading clears it, and refresh
     * reads it to pick a branch.
     */
    private boolean rowsShown = false;

    /**
     * Cleared in the constructor and by loadEntries when lines were fetched, set when the fetch
     * returned nothing; loadEntries returns early while it is set.
     */
    private boolean ready = true;

    /**
     * Gates the refresh done by the branch combo listener; it starts true.
     */
    private boolean filterEnabled = true;

    /**
     * Once true, an empty result adds statusLabel to messagePanel; refreshWithValue and
     * requestLoad set it, and so does the no-rows branch of refresh when the table was not
     * showing.
     */
    private boolean valueFilterSet = false;

    private Object emptyKey = new String(StringDecoder.text(4759));

    protected String placeholder = "";

    private JPanel buttonPanel;

    private JPanel bottomPanel;

    protected String initialFilter;

    // Constructor of main frame
    public Display7DDASProgressReport(String inFilter) {
        // set title and other JInternalFrame properties
        super(StringDecoder.text(152439), true, // resizable
                true, // closable
                true, // maximizable
                true);// iconifiable

        // set no-show state for now
        setReady(false);

        // set initial filter text field
        initialFilter = inFilter;

        // get a handle on the content pane
        contentPane = getContentPane();

        // set layout manager
        contentPane.setLayout(new BorderLayout());

        // add key listener
        contentPane.addKeyListener(this);

        // **************************************
        // begin create top-oriented control panel
        // **************************************

        // create top panel for controls
        topPanel = new JPanel();

        // create filter controls
        filterLabel = new JLabel(StringDecoder.text(173982));
        valueLabel = new JLabel(StringDecoder.text(177055));

        // The initial selection is made before the listener below is attached, because
        // branchCombo, filterField and valueField do not exist yet and the listener dereferences
        // all three.
        filterCombo = new JComboBox(filterItems);
        filterCombo.setEditable(false);
        filterCombo.setSelectedItem(StringDecoder.text(177065));
        filterCombo.addKeyListener(this);
        // Shows only the input that matches the chosen mode and resets it: branch mode reselects
        // branchCombo's first item, and the other modes put the field's default text back, which
        // filterEntries reads as no filter.
        filterCombo.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent a) {
                if (filterCombo.getSelectedItem().equals(
                        StringDecoder.text(177065))) {
                    branchCombo.setVisible(true);
                    branchCombo.setSelectedItem(StringDecoder.text(4759));
                    filterField.setVisible(false);
                    valueField.setVisible(false);
                } else if (filterCombo.getSelectedItem().equals(
                        StringDecoder.text(5427))) {
                    branchCombo.setVisible(false);
                    filterField.setVisible(true);
                    valueField.setVisible(false);
                    filterField.setText(StringDecoder.text(5427));
                } else if (filterCombo.getSelectedItem().equals(
                        StringDecoder.text(175543))) {
                    branchCombo.setVisible(false);
                    filterField.setVisible(false);
                    valueField.setVisible(true);
                    valueField.setText(StringDecoder.text(175543));
                }
                // Revalidates the frame so the layout reflects the changed visibility of the
                // inputs.
                validate();
            }
        });

        branchCombo = new JComboBox();
        branchCombo.addItem(StringDecoder.text(4759));
        branchCombo.setEditable(false);
        // The first item is the value filterEntries treats as all branches; it is selected before
        // the listener is registered.
        branchCombo.setSelectedItem(StringDecoder.text(4759));
        // The custom renderer sets a per-item tooltip from filterLabels.
        branchCombo.setRenderer(new MyComboBoxRenderer());
        filterLabels[0] = StringDecoder.text(10661);
        branchCombo.addKeyListener(this);
        branchCombo.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent a) {
                // Choosing a branch resets both text fields to their defaults so that only the
                // branch applies in filterEntries, then re-filters the entries already loaded
                // without fetching again.
                if (filterEnabled) {
                    filterField.setText(StringDecoder.text(5427));
                    valueField.setText(StringDecoder.text(175543));
                    refresh();
                }
            }
        });

        // Combo item i+1 and filterLabels[i+1] both come from branchCodes element i, keeping combo
        // indexes and tooltip indexes in step.
        for (int i = 0; i < SDataStore.branchCodes.size(); i++) {
            branchCombo.addItem(SDataStore.branchCodes.elementAt(i));
            filterLabels[i + 1] = String.valueOf(SDataStore.branchCodes
                    .elementAt(i));
        }

        // Starts with the constructor's filter text; the end of the constructor decides whether
        // that text is applied as a login filter.
        filterField = new JTextField(inFilter, 10);
        filterField.addKeyListener(this);
        // focusGained selects the whole text so that typing replaces the default value.
        filterField.addFocusListener(this);

        valueField = new JTextField(StringDecoder.text(175543), 10);
        valueField.addKeyListener(this);
        valueField.addFocusListener(this);

        // Runs refreshWithValue, which re-filters the loaded entries without fetching again.
        loadButton = new JButton(StringDecoder.text(-31002));

        loadButton.addActionListener(this);
        loadButton.addKeyListener(this);

        // proper layout and placement of filter controls
        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();

        // set layout on control panel
        topPanel.setLayout(layout);

        // Later components reuse this same constraints object, so each setting carries forward
        // until overwritten; for example ipady 5 set for the filter field also applies to the
        // value field and is reset to 0 for the button.
        constraints.fill = GridBagConstraints.HORIZONTAL;

        // place filter label
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.insets = new Insets(2, 4, 2, 7);
        layout.setConstraints(filterLabel, constraints);
        topPanel.add(filterLabel);

        // place filter value label
        constraints.gridx = 1;
        constraints.gridy = 0;
        constraints.insets = new Insets(5, 0, 5, 5);
        layout.setConstraints(valueLabel, constraints);
        topPanel.add(valueLabel);

        // place filter combo
        constraints.gridx = 2;
        constraints.insets = new Insets(5, 0, 5, 5);
        layout.setConstraints(filterCombo, constraints);
        topPanel.add(filterCombo);

        // place branch combo
        constraints.gridx = 3;
        layout.setConstraints(branchCombo, constraints);
        topPanel.add(branchCombo);

        // place filter field
        branchCombo.setVisible(true);
        // Only the branch combo starts visible, matching filterCombo's initial mode; the two text
        // fields are hidden right after they are added.
        constraints.gridx = 4;
        constraints.ipady = 5;
        layout.setConstraints(filterField, constraints);
        topPanel.add(filterField);

        // place value field
        filterField.setVisible(false);
        constraints.gridx = 5;
        constraints.ipady = 5;
        layout.setConstraints(valueField, constraints);
        topPanel.add(valueField);
        valueField.setVisible(false);

        // place load button
        constraints.gridx = 6;
        constraints.ipady = 0;
        layout.setConstraints(loadButton, constraints);
        topPanel.add(loadButton);

        // ************************************
        // end create top-oriented control panel
        // ************************************

        // **************************************
        // begin create bottom-oriented button panel
        // **************************************

        buttonPanel = new JPanel();

        // Triggers requestLoad, which fetches and parses data again before refreshing.
        clearButton = new JButton(StringDecoder.text(177417));
        clearButton.addActionListener(this);
        clearButton.addKeyListener(this);
        buttonPanel.add(clearButton);

        // Triggers sendFilter, which hands the login filter to the parent frame.
        appendButton = new JButton(StringDecoder.text(177437));
        appendButton.addActionListener(this);
        appendButton.addKeyListener(this);
        buttonPanel.add(appendButton);

        // ************************************
        // end create bottom-oriented button panel
        // ************************************

        // place topPanel
        contentPane.add(topPanel, StringDecoder.text(9517));

        // place message panel
        messagePanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        // Added without a constraint, messagePanel goes into the BorderLayout centre region;
        // refresh swaps it with scrollPane there.
        contentPane.add(messagePanel);

        // place buttons on bottom panel
        bottomPanel = new JPanel();
        bottomPanel.setLayout(new BorderLayout());
        // bottomPanel is attached to the content pane only by refresh.
        bottomPanel.add(buttonPanel, StringDecoder.text(9517));

        // create table model; sort table heading when clicked
        model = new TableModel();
        // The sorter must exist before createTable, which builds the table over it and attaches
        // the header for sorting.
        sorter = new TableSorter(model);
        createTable();

        // apply the initial filter
        if (inFilter.equals(StringDecoder.text(5427))) {
            // No entries are loaded at this point, so this first pass finds no matches; with
            // valueFilterSet still false the empty result shows messagePanel without statusLabel.
            // inFilter must be non-null because equals is called on it.
            filterField.setText(StringDecoder.text(5427));

            // refresh
            refresh();
        } else {
            // set filter-box on init
            filterField.setVisible(true);
            // When this changes the selection, the filterCombo listener runs and writes the
            // default text into filterField; setting inFilter on the next line overrides it, so
            // the order of these two calls matters.
            filterCombo.setSelectedItem(StringDecoder.text(5427));
            filterField.setText(inFilter);

            // refresh
            refreshWithValue();
        }
    }

    /**
     * Escape closes the frame; Enter runs the action of the focused control, and from a text field
     * it also blanks the other field so only the field just edited acts as a filter.
     */
    public void keyPressed(KeyEvent event) {
        int kc = event.getKeyCode();

        if (kc == KeyEvent.VK_ESCAPE) // ESCAPE
        {
            try {
                dispose();
            } // for outstanding listener threads
            catch (Exception e) {
            }
        } else if (kc == KeyEvent.VK_ENTER) // ENTER
        {
            if (event.getSource() == appendButton) {
                sendFilter();
            } else if (event.getSource() == clearButton) {
                requestLoad();
            } else if (event.getSource() == filterField) {
                // With valueField blank, filterEntries uses filterField's text as a login filter.
                valueField.setText("");

                refreshWithValue();
            } else if (event.getSource() == valueField) {
                // With filterField blank, filterEntries falls through to the id lookup on
                // valueField's text.
                filterField.setText("");

                refreshWithValue();
            } else if (event.getSource() == loadButton) {
                refreshWithValue();
            }

        }
    }

    public void keyReleased(KeyEvent event) {
    }

    public void keyTyped(KeyEvent event) {
    }

    public void focusGained(FocusEvent event) {
        // The cast holds because only filterField and valueField register this frame as a focus
        // listener.
        JTextField jtf = (JTextField) event.getComponent();

        if (jtf.isEditable()) {
            jtf.selectAll();
        }
    }

    public void focusLost(FocusEvent event) {
    }

    /**
     * Button clicks mirror the Enter handling in keyPressed but leave both text fields untouched.
     */
    public void actionPerformed(final ActionEvent event) {
        if (event.getSource() == appendButton) {
            sendFilter();
        } else if (event.getSource() == clearButton) {
            requestLoad();
        } else if (event.getSource() == loadButton) {
            refreshWithValue();
        }
    }

    /**
     * Sends the reset command for userId and reports the reply: one reply value records a status
     * for id in statusById and clears the entry's success flag, a second value shows a different
     * notice, and any other reply shows an error dialog. The caller refreshes afterwards so that
     * column 5 picks up the stored status.
     */
    private void resetActivity(int row, String id, String userId) {
        String reply = conInteractive
                .sendCommand(StringDecoder.text(177245)
                        + userId);

        // process status
        if (reply.equals(StringDecoder.text(4898)))
        {
            JOptionPane.showMessageDialog(SDataStore.parentFrame,
                    StringDecoder.text(177252),
                    StringDecoder.text(91405), JOptionPane.INFORMATION_MESSAGE);

            packet7DDASActivityLog entry = null;

            entry = (packet7DDASActivityLog) entriesById.get(id);
            // The status is recorded even when id is no longer present in entriesById.
            statusById.put(id, StringDecoder.text(5391));

            if (entry != null) {
                entry.success = false;
            }
        } else if (reply.equals(StringDecoder.text(4892)))
        {
            JOptionPane.showMessageDialog(SDataStore.parentFrame,
                    StringDecoder.text(177455),
                    StringDecoder.text(91405), JOptionPane.INFORMATION_MESSAGE);
        } else
        {
            // indexOf returns -1 when the delimiter is absent, so substring(0) shows the whole
            // reply.
            JOptionPane.showMessageDialog(SDataStore.parentFrame,
                    reply.substring(reply.indexOf(StringDecoder.text(4400)) + 1),
                    StringDecoder.text(7325), JOptionPane.ERROR_MESSAGE);
        }
    }

    private void sendFilter() {
        String filter = this.filterField.getText();

        // The default text is sent when the field is empty, holds the default in any letter case,
        // or filterCombo is not in login mode, so a typed login reaches the parent frame only from
        // login mode.
        if (filter.equals("")
                || filter.equalsIgnoreCase(StringDecoder.text(5427))
                || !filterCombo.getSelectedItem()
                        .equals(StringDecoder.text(5427))) {
            filter = StringDecoder.text(5427);
        }

        SDataStore.parentFrame.openWithFilter(filter,
                StringDecoder.text(4837));

        packet7DDASActivityLog entry = null;
    }

    /**
     * Builds the table over sorter, so view row indexes pass through the sorter, and wraps it in
     * scrollPane, which refresh later swaps into view.
     */
    private void createTable() {
        // create table
        table = new JTable(sorter) {
            // implement custom cell renderer (highlights selected row)
            public Component prepareRenderer(
                    TableCellRenderer renderer, int rowIndex,
                    int vColIndex) {
                Component c = super.prepareRenderer(renderer, rowIndex,
                        vColIndex);

                // prepareRenderer runs after the column renderer from styleColumn has set a white
                // background, so the green set here wins for every cell of the selected row; all
                // six columns are below 7.
                if (table.getSelectedRow() == rowIndex) {
                    if (vColIndex < 7) {
                        c.setBackground(Color.green);
                    }
                }

                return c;
            }
        };

        // set table properties
        configureTable();

        // put table in scrollpane
        scrollPane = new JScrollPane(table);
    }

    // Get source data and split it into lines
    private String[] fetchLines() {
        // Sends one command and splits the reply on a delimiter; both error replies show a dialog
        // and return a single sentinel line, at which parseEntries stops, so no entries result.
        String command = StringDecoder.text(177489);
        command = conInteractive.sendCommand(command);

        // handle error replies
        if (command.startsWith(StringDecoder.text(7322)))
        {
            // The message is the reply after the first delimiter; with no delimiter indexOf gives
            // -1 and the whole reply is shown.
            JOptionPane.showMessageDialog(
                    SDataStore.parentFrame,
                    command.substring(command
                            .indexOf(StringDecoder.text(4400)) + 1),
                    StringDecoder.text(5564), JOptionPane.ERROR_MESSAGE);

            return new String[] { (StringDecoder.text(34)) };
        } else if (command.equals(StringDecoder.text(40)))
        {
            JOptionPane.showMessageDialog(
                    SDataStore.parentFrame,
                    StringDecoder.text(11077),
                    StringDecoder.text(5564),
                    JOptionPane.ERROR_MESSAGE);

            return new String[] { (StringDecoder.text(34)) };
        }

        // split reply into lines
        StringTokenizer st = new StringTokenizer(command,
                StringDecoder.text(4402));
        // countTokens sizes the array exactly; an empty reply gives a zero-length array, which
        // loadEntries treats as nothing fetched. StringTokenizer skips empty tokens, so
        // consecutive delimiters produce no blank lines.
        String[] lines = new String[st.countTokens()];

        int j = 0;
        while (st.hasMoreTokens()) {
            lines[j] = st.nextToken();
            j++;
        }

        st = null;
        command = null;

        return lines;
    }

    // set mode (refreshing or nominal)
    private void setReady(boolean inReady) {
        ready = inReady;
    }

    // true if the frame is not in ready mode
    private boolean isNotReady() {
        if (ready) {
            return false;
        }

        return true;
    }

    // load data and set states on widgets
    private void refreshWithValue() {
        // Marks that an empty result should show statusLabel, then re-filters the entries already
        // loaded.
        valueFilterSet = true;

        refresh();
    }

    private void requestLoad() {
        // Sets the same flag as refreshWithValue but fetches and parses again before refreshing.
        valueFilterSet = true;

        // fetch raw data and refresh
        loadEntries(1);
    }

    // refresh data
    public void loadEntries(final int in) {
        // The work is queued with invokeLater, so it runs on the event dispatch thread after
        // pending events, and only mode 1 does anything. An empty reply marks the frame ready,
        // shows statusLabel and returns without touching entriesById, so the previous entries
        // stay; otherwise the lines are parsed and shown.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // act according to inbound mode
                if (in == 1) {
                    // fetch raw data
                    lines = fetchLines();

                    if (lines.length == 0) {
                        messagePanel.add(statusLabel);

                        setReady(true);

                        // setLoading also shrinks the frame to 800x115 and clears rowsShown.
                        setLoading(true);
                    } else {
                        setReady(false);
                    }

                    // exit early if nothing was fetched
                    if (!isNotReady()) {
                        return;
                    }

                    // parse raw data
                    parseEntries(lines);

                    // refresh UI
                    refresh();
                }
            }
        });
    }

    // update table
    private void refresh() {
        // filter entries for matches
        filterEntries();

        // build rows for table viewing
        buildRows(entryCount());

        // execute logic on matches
        if (rowsShown) // have rows
        {
            // The table was showing: matches rebuild the model and resize the frame, while no
            // matches swap the table for statusLabel.
            if (hasMatches()) {
                resizeForRows();

                // update UI state
                table.setVisible(true);
                // scrollPane and messagePanel share the centre region, so one is removed before
                // the other is added.
                this.contentPane.remove(this.messagePanel);
                this.contentPane.add(this.scrollPane);
                this.clearButton.setEnabled(true);
                this.contentPane.add(this.bottomPanel,
                        StringDecoder.text(5028));
            } else {
                // setLoading resets the frame size and rowsShown before the panels are swapped.
                setLoading(true);

                // update UI state
                this.contentPane.remove(this.scrollPane);
                this.messagePanel.add(this.statusLabel);
                table.setVisible(false);
                this.contentPane.add(this.messagePanel);
                this.clearButton.setEnabled(false);
                this.contentPane.add(this.bottomPanel,
                        StringDecoder.text(5028));
            }
        } else {
            // The table was not showing: matches bring it into view, while no matches keep
            // messagePanel.
            if (hasMatches()) {
                resizeForRows();

                // update UI state
                table.setVisible(true);
                this.contentPane.remove(this.messagePanel);
                this.contentPane.add(this.scrollPane);
                this.clearButton.setEnabled(true);
                this.contentPane.add(this.bottomPanel,
                        StringDecoder.text(5028));
            } else {
                setLoading(true);

                // update UI state
                this.contentPane.remove(this.messagePanel);
                // Before any value-based refresh, as on the constructor's default path, an empty
                // result shows a bare messagePanel; from then on statusLabel appears.
                if (valueFilterSet) {
                    this.messagePanel.add(this.statusLabel);
                }

                valueFilterSet = true;

                this.contentPane.add(this.messagePanel);
                this.clearButton.setEnabled(false);
                this.contentPane.add(this.bottomPanel,
                        StringDecoder.text(5028));
            }
        }

        // validate
        this.validate();
    }

    // construct entry objects from raw data
    private void parseEntries(String[] in) {
        // create new entry hash
        entriesById.clear();

        String _alarmText = "";
        String _currentBranch = "";
        String _activityFilter = "";

        // Each line holds eight fields split on a delimiter: login, branch, id, userId, full name,
        // time-out, reset state and reset time; a line with fewer tokens makes nextToken throw
        // NoSuchElementException.
        for (int i = 0; i < in.length; i++) {
            if (in[i].equals(StringDecoder.text(34)))
            {
                // The sentinel returned by fetchLines on error ends parsing, so when it is the
                // only line entriesById stays empty.
                break;
            }

            StringTokenizer st = new StringTokenizer(
                    in[i], StringDecoder.text(4400));

            String login = st.nextToken().trim(); // login
            String branch = st.nextToken().trim(); // branch
            String id = st.nextToken().trim(); // id

            // -1 marks a failed parse, so lines whose id is not an integer, or is exactly -1, are
            // skipped.
            int numId = -1;

            // test for integer
            try {
                numId = Integer.parseInt(id);
            } catch (Exception ex) {
            }

            // ensure ID delivered is an integer
            if (numId == -1) {
                continue;
            }

            // create new entry or obtain existing
            packet7DDASActivityLog entry = (packet7DDASActivityLog) entriesById
                    .get(id); // key on id

            // A repeated id reuses the existing entry, so the later line's fields overwrite the
            // earlier ones.
            if (entry == null) {
                entry = new packet7DDASActivityLog();

                entriesById.put(id, entry);
            }

            // assign message fields
            entry.login = login;
            entry.branch = branch;
            // sequence holds the numeric id that buildRows shows in column 0.
            entry.sequence = new Integer(numId);
            entry.userId = st.nextToken().trim();
            entry.fullName = st.nextToken().trim();

            String flag = st.nextToken().trim(); // timeOut
            // A time-out equal to the marker value is stored as empty text; the reset time below
            // follows the same rule.
            if (flag.equals(StringDecoder.text(5391))) {
                entry.timeOut = "";
            } else {
                entry.timeOut = flag;
            }

            // These two tokens are compared and stored untrimmed, and a reset state matching none
            // of the three values leaves resetState as it was.
            flag = st.nextToken(); // reset state
            if (flag.equals(StringDecoder.text(5391))) {
                entry.resetState = "";
            } else if (flag.equalsIgnoreCase(StringDecoder.text(4890))) {
                entry.resetState = StringDecoder.text(177478);
            } else if (flag.equalsIgnoreCase(StringDecoder.text(4849))) {
                entry.resetState = StringDecoder.text(93827);
            }

            flag = st.nextToken(); // reset time
            if (flag.equals(StringDecoder.text(5391))) {
                entry.resetTime = "";
            } else {
                entry.resetTime = flag;
            }

            // Every entry gets the same link text, which is shown in column 4.
            entry.logLink = StringDecoder.text(8795);

            // clean up
            st = null;
            flag = null;
        }

        // clean up
        in = null;
        _alarmText = null;
        _currentBranch = null;
        _activityFilter = null;
    }

    // return entry count
    private int entryCount() {
        return matches.size();
    }

    // isolate matches
    private void filterEntries() {
        // clear table
        matches.clear();

        String defaultValue = StringDecoder.text(4759);
        String filter = defaultValue;
        defaultValue = null;

        // accept filter as string or object
        if (branchCombo.getSelectedItem()
                .equals(StringDecoder.text(4759))) {
            filter = StringDecoder.text(4759);
        } else {
            packetBranchCode b;

            try {
                // Any item other than the first is expected to be a packetBranchCode; if the cast
                // fails the method returns with matches left empty.
                b = (packetBranchCode)
                        branchCombo.getSelectedItem();

                filter = b.branchName;
            } catch (Exception e) {
                return;
            }
        }

        // With both text filters blank, the branch decides: all entries, or only entries whose
        // branch equals branchName. Otherwise a login filter wins over an id filter and the branch
        // is ignored. Example: branch X selected and filterField holding a login gives only that
        // login's entries, taken from every branch.
        String commentFilter = filterField
                .getText();

        String keyFilter = valueField.getText();

        if (commentFilter.equals(StringDecoder.text(5427))) {
            commentFilter = "";
        }

        if (keyFilter.equals(StringDecoder.text(175543))) {
            keyFilter = "";
        }

        // take all entries if no filter is set
        if (filter.equalsIgnoreCase(StringDecoder.text(4759))
                && commentFilter.equals("")
                && keyFilter.equals("")) {
            Enumeration e = entriesById.keys();

            String key = null;

            packet7DDASActivityLog m = null;

            // extract values from hash
            while (e.hasMoreElements()) {
                key = (String) e.nextElement();

                m = (packet7DDASActivityLog) entriesById.get(key);

                // Hashtable enumeration order is unspecified, so matches arrive in no particular
                // order and the sorter orders the view.
                matches.add(m);

                key = null;
                m = null;
            }
        } else if (!filter.equals(StringDecoder.text(4759))
                && commentFilter.equals("")
                && keyFilter.equals("")) {
            Enumeration e = entriesById.keys();

            String key = null;

            packet7DDASActivityLog m = null;

            // extract values from hash
            while (e.hasMoreElements()) {
                key = (String) e.nextElement();

                m = (packet7DDASActivityLog) entriesById.get(key);

                // Exact, case-sensitive match on the entry's branch.
                if (filter.equals(m.branch)) {
                    matches.add(m);
                }

                key = null;
                m = null;
            }
        } else if (!commentFilter.equals("")) {
            Enumeration e = entriesById.keys();

            String key = null;

            packet7DDASActivityLog m = null;

            // extract values from hash
            while (e.hasMoreElements()) {
                key = (String) e.nextElement();

                m = (packet7DDASActivityLog) entriesById.get(key);

                // Exact, case-sensitive match on the entry's login.
                if (commentFilter.equals(m.login)) {
                    matches.add(m);
                }

                key = null;
                m = null;
            }
        } else if (!keyFilter.equals("")) {
            packet7DDASActivityLog m = null;

            // The id text is used directly as the entriesById key, so it must equal the parsed id
            // string; for example an entry stored under "07" is not found by typing "7".
            m = (packet7DDASActivityLog) entriesById.get(keyFilter);

            if (m != null) {
                matches.add(m);
            }

            m = null;
        }
    }

    // Add rows to table model from matches
    public void buildRows(int nominalSize) {
        // nominalSize must be at least matches.size(); refresh passes exactly that through
        // entryCount.
        rowData = new String[0][0];

        if (matches != null) {
            rowData = new String[nominalSize][6]; // first dim is row count,
            // second dim is the column count, always 6
            // -- update if table columns change

            for (int i = 0; i < matches.size(); i++) {
                packet7DDASActivityLog e = (packet7DDASActivityLog)
                        matches.elementAt(i);

                // Column 0 holds the numeric id as text; it is the key for statusById and the
                // value read back when a row is clicked.
                String id = String.valueOf(e.sequence);
                rowData[i][0] = id;
                rowData[i][1] = String.valueOf(e.login); // login
                rowData[i][2] = e.userId; // userId
                rowData[i][3] = e.fullName; // full name

                // **
                String hyperlinkText = e.logLink;
                rowData[i][4] = hyperlinkText;
                // **

                hyperlinkText = (String) statusById.get(id);

                // A stored reset status overrides the button text; otherwise success picks between
                // two texts, the first of which makes the cell act as a button in the mouse
                // handlers and renderer.
                if (hyperlinkText != null) {
                    rowData[i][5] = hyperlinkText;
                } else // not set; show button
                {
                    // set text to button
                    if (e.success) {
                        rowData[i][5] = StringDecoder.text(177412);
                    } else {
                        rowData[i][5] = StringDecoder.text(5391);
                    }
                }

                // clean up
                e = null;
                id = null;
                hyperlinkText = null;
            }
        }
    }

    // return true if found matches for filtering criteria
    private boolean hasMatches() {
        // Returns true exactly when matches holds at least one entry.
        boolean hasNoMatches = true;
        int sz = matches.size();

        if (sz == 0) {
            hasNoMatches = false;
        }

        return hasNoMatches;
    }

    // Update management
    private void setLoading(boolean isLoading) {
        // Both branches fix the frame at 800x115 and clear rowsShown; the shown callers always
        // pass true.
        if (isLoading) {
            statusLabel.setText(StringDecoder.text(171938));
        } else {
            statusLabel.setText(StringDecoder.text(-85));
        }

        // resize display
        setSize(new Dimension(800, 115));

        // reset flag
        rowsShown = false;
    }

    // Update management
    private void resizeForRows() {
        // update table model
        model.setRows(rowData);

        // resize display
        if (rowData.length < 20) {
            // Height is rowHeight times (rows + 4) plus 75, capped at 20 rows; with JTable's
            // default row height of 16, 5 rows give 16*9+75 = 219 and 30 rows give 16*24+75 = 459.
            int xSpacer = 75;
            int ySpacer = 4;

            setSize(
                    new Dimension(
                            800,
                            ((table.getRowHeight()) * (rowData.length + ySpacer))
                                    + xSpacer));
        } else {
            int xSpacer = 75;
            int ySpacer = 4;

            setSize(new Dimension(
                    800,
                    ((table.getRowHeight()) * (20 + ySpacer))
                            + xSpacer));
        }

        // set flag
        rowsShown = true;
    }

    // Set rendering properties of JTable
    private void configureTable() {
        // set cell renderers and multi-line headers (see MultiLineHeaderRenderer)
        setupHeaders();

        // disable moving of columns
        table.getTableHeader().setReorderingAllowed(false);

        // set sorting on table
        sorter.setTableHeader(table.getTableHeader());

        // set table dimensions
        table.setPreferredScrollableViewportSize(new Dimension(750, 100));

        // set selectable table properties
        table.setColumnSelectionAllowed(true);
        // Disabled column reordering keeps view column indexes equal to model indexes, which the
        // mouse handlers and the renderer rely on for columns 4 and 5.
        table.setCellSelectionEnabled(true);
        table
                .setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // mouse cursor listener
        table.addMouseMotionListener(new MouseMotionAdapter() {
            // Java precedence groups the test as column 4, or column 5 holding the button text, so
            // column 4 always shows a hand cursor; setCursor applies to the whole frame.
            public void mouseMoved(MouseEvent e) {
                int mx = e.getX();
                int my = e.getY();

                int columnIndex = columnAt(mx, my);
                int rowIndex = rowAt(mx, my);
                String columnValue = (String) valueAt(rowIndex, columnIndex);
                columnIndex = columnAt(mx, my);

                if (columnIndex == 4 || columnIndex == 5
                        && columnValue.equalsIgnoreCase(StringDecoder
                                .text(177412))) {
                    setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                } else {
                    setCursor(Cursor.getDefaultCursor());
                }

                // clean up
                columnIndex = rowIndex = 0;
                mx = my = 0;
                columnValue = null;
            }
        });

        // mouse listener
        table.addMouseListener(new MouseAdapter() {
            // open the entry or reset its activity when a button cell is clicked
            public void mouseClicked(MouseEvent e) {
                // rowIndex is a view row through the sorter, and valueAt reads through the table,
                // so the id and user values come from the clicked row as displayed.
                int mx = e.getX();
                int my = e.getY();

                int columnIndex = columnAt(mx, my);
                int rowIndex = rowAt(mx, my);
                String columnValue = (String) valueAt(rowIndex, columnIndex);

                if (columnIndex == 4) {
                    String id = null;

                    // get control id on clicked-row
                    id = String
                            .valueOf(valueAt(rowIndex, 0));

                    if (id != null) {
                        // Asks the parent frame to open the entry with this row's id.
                        SDataStore.parentFrame
                                .openWithId(StringDecoder.text(4898),
                                        id);
                    }
                } else if (columnIndex == 5
                        && columnValue.equalsIgnoreCase(StringDecoder
                                .text(177412))) {
                    String id = null;
                    String userId = null;

                    // get control id on clicked-row
                    id = String
                            .valueOf(valueAt(rowIndex, 0));

                    // get user on clicked-row
                    userId = String
                            .valueOf(valueAt(rowIndex, 1));

                    // userId is column 1 of the clicked row; after the reset, refresh rebuilds the
                    // rows so column 5 shows any status now stored for id.
                    if (id != null && userId != null) {
                        resetActivity(rowIndex, id, userId);

                        // refresh activity log
                        refresh();
                    }

                    id = null;
                    userId = null;
                }

                // clean up
                columnIndex = rowIndex = 0;
                mx = my = 0;
                columnValue = null;
            }
        });

        // add key listener
        table.addKeyListener(this);
    }

    /**
     * Installs a renderer that sets the tooltip to the cell text and styles by view column: id
     * right-aligned, columns 1 and 2 left-aligned, link and button-text cells drawn as raised grey
     * buttons in a font one point smaller, the rest centred on white.
     */
    private void styleColumn(TableColumn column) {
        column.setCellRenderer(new DefaultTableCellRenderer() {
            public Component getTableCellRendererComponent(JTable table,
                    Object value, boolean isSelected, boolean hasFocus,
                    int row, int column) {
                Component c = super.getTableCellRendererComponent(table,
                        value, isSelected, hasFocus, row, column);

                // set tooltip on inbound cell
                String tempT = String
                        .valueOf(valueAt(row, column));

                // String.valueOf never returns null, so every cell gets a tooltip, the text "null"
                // for a null value.
                if (tempT != null) {
                    this.setToolTipText(tempT);
                }

                c.setBackground(Color.white);
                c.setForeground(Color.black);

                if (column == 0) {
                    // use white background
                    c.setBackground(Color.white);

                    // right align cell
                    ((JLabel) c).setHorizontalAlignment(SwingConstants.RIGHT);
                } else if (column > 0 && column < 3) {
                    // use white background
                    c.setBackground(Color.white);

                    ((JLabel) c).setHorizontalAlignment(SwingConstants.LEFT);
                } else if (column == 4
                        || column == 5
                        && tempT.equalsIgnoreCase(StringDecoder
                                .text(177412))) {
                    ((JComponent) c)
                            .setBorder(BorderFactory.createBevelBorder(
                                    BevelBorder.RAISED, new Color(255, 255, 255),
                                    new Color(142, 142, 142),
                                    new Color(142, 142, 142),
                                    new Color(206, 207, 206)));
                    c.setBackground(new Color(206, 207, 206));
                    c.setForeground(Color.black);

                    ((JLabel) c).setHorizontalAlignment(SwingConstants.CENTER);

                    // Derives a font one point smaller with the same family and style for the
                    // button-like cells.
                    Font fnt = c.getFont();
                    int size = fnt.getSize() - 1;
                    c.setFont(new Font(fnt.getFamily(), fnt.getStyle(), size));

                    // clean up
                    fnt = null;
                } else {
                    // use white background
                    c.setBackground(Color.white);

                    // center align cell
                    ((JLabel) c).setHorizontalAlignment(SwingConstants.CENTER);
                }

                // clean up
                tempT = null;

                return c;
            }
        });
    }

    private int rowAt(int mx, int my) {
        // JTable returns -1 for a point outside any row.
        return table.rowAtPoint(new Point(mx, my));
    }

    private int columnAt(int mx, int my) {
        return table.columnAtPoint(new Point(mx, my));
    }

    /**
     * The first argument is the view row and the second the view column, both passed to
     * JTable.getValueAt.
     */
    private Object valueAt(int x, int y) {
        return table.getValueAt(x, y);
    }

    /**
     * Set custom cell renderers on all columns and multi-line header renderers.
     */
    public Object setupHeaders() {
        // style the cells of each column
        styleColumn(table.getColumn(StringDecoder
                .text(175543)));

        // Columns are looked up by header name, which must match TableModel.columnNames;
        // JTable.getColumn throws IllegalArgumentException for a name that is not present.
        styleColumn(table.getColumn(StringDecoder
                .text(2893)));

        styleColumn(table.getColumn(StringDecoder
                .text(-5591)));

        styleColumn(table.getColumn(StringDecoder
                .text(5314)));

        styleColumn(table.getColumn(StringDecoder
                .text(177398)));

        styleColumn(table.getColumn(StringDecoder
                .text(9665)));

        // set multi-line header renderer on all columns
        MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
        // A single MultiLineHeaderRenderer instance is shared by every column header.
        Enumeration<TableColumn> enumeration = table.getColumnModel()
                .getColumns();
        while (enumeration.hasMoreElements()) {
            enumeration.nextElement().setHeaderRenderer(renderer);
        }

        // clean up
        renderer = null;
        enumeration = null;

        // Always returns null.
        return null;
    }

    // Model for rendering
    class TableModel extends AbstractTableModel
    {
        /**
         * Starts empty so the table shows no rows before the first setRows.
         */
        Object[][] cells = new Object[0][0];

        /**
         * This order fixes column indexes 0 to 5 used by buildRows, the renderer and the mouse
         * handlers.
         */
        final String[] columnNames = { StringDecoder.text(175543),
                StringDecoder.text(2893),
                StringDecoder.text(-5591),
                StringDecoder.text(5314),
                StringDecoder.text(177398),
                StringDecoder.text(9665) };

        public TableModel() {
        }

        public int getColumnCount() {
            return columnNames.length;
        }

        public int getRowCount() {
            return cells.length;
        }

        public Class getColumnClass(int columnIndex) {
            // Every column reports String, matching the text values that setRows copies in.
            return String.class;
        }

        public String getColumnName(int columnIndex) {
            return columnNames[columnIndex];
        }

        public Object getValueAt(int rowIndex, int columnIndex) {
            return cells[rowIndex][columnIndex];
        }

        public void setValueAt(Object value, int rowIndex, int columnIndex) {
            // Only programmatic updates reach this, since isCellEditable rejects every cell.
            cells[rowIndex][columnIndex] = value;
            this.fireTableCellUpdated(rowIndex, columnIndex);
        }

        // Do not make fields editable
        public boolean isCellEditable(int nRow, int nCol) {
            return false;
        }

        /**
         * Replaces cells with a copy of the first six values of each row and fires a data-changed
         * event after each copied cell; a row shorter than six throws
         * ArrayIndexOutOfBoundsException.
         */
        private void setRows(String[][] rows) {
            // Reset table
            cells = new Object[rows.length][6]; // second dim is # of columns

            for (int i = 0; i < rows.length; i++) {
                for (int j = 0; j < 6; j++) {
                    cells[i][j] = rows[i][j];
                    this.fireTableDataChanged();
                }
            }

            // clean up
            rows = null;
        }
    }

    /**
     * Renders items with the list's colours and font and, for the highlighted item, puts
     * filterLabels[index] on the list's tooltip.
     */
    class MyComboBoxRenderer extends BasicComboBoxRenderer {
        public Component getListCellRendererComponent(JList list, Object value,
                int index, boolean isSelected, boolean cellHasFocus) {
            if (isSelected) {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
                // Index -1 is the combo's own display area, which has no tooltip entry.
                if (-1 < index) {
                    list.setToolTipText(filterLabels[index]);
                }
            } else {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }
            setFont(list.getFont());
            // A null value is shown as empty text; otherwise the item's toString is used.
            setText((value == null) ? "" : value.toString());
            return this;
        }
    }
}
