/*
 * Shows a trade report as two side-by-side read-only tables whose columns come from one shared
 * column list in SDataStore: subscriptionQueue for one sourceKind, jobList otherwise. The
 * constructor builds the filter controls, refresh(true) loads the saved column list and builds
 * both tables, and runQuery fetches a report through ClientDBCalls. parseSettings routes each
 * record to leftNames or rightNames by its first field, and updateCounts turns these into row
 * counts. refresh then rebuilds both tables with that many rows before updateTotals fills and sums
 * them through fillRow. Header drags and popup actions edit the shared list through updateStore
 * and removeColumnAt, and saveList stores it as a setting.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

/**
 * Handles its own run and export buttons in actionPerformed and key presses on both tables in
 * keyPressed. The tables and their models are rebuilt on every refresh, so fields such as
 * leftTable and leftModel point only at the latest build.
 */
public class DisplayMyTradeBook extends JInternalFrame implements ActionListener, KeyListener {

    private JPanel leftPanel;
    private JPanel leftContent;
    private JLabel leftCountLabel;
    private JLabel leftSumLabel;
    private JLabel leftAverageLabel;
    private JTable leftTable;
    private JScrollPane leftScroll;
    private MyDefaultTableModel leftModel;
    private DefaultTableColumnModel leftColumnModel;
    private TableColumn leftColumn;
    private JPanel rightPanel;
    private JPanel rightContent;
    private JLabel rightCountLabel;
    private JLabel rightSumLabel;
    private JLabel rightAverageLabel;
    private JTable rightTable;
    private JScrollPane rightScroll;
    private MyDefaultTableModel rightModel;
    private DefaultTableColumnModel rightColumnModel;
    private TableColumn rightColumn;
    private JTableHeader tableHeader;

    /**
     * Scratch holder for a column name. It is written while column models are built, and the
     * header drag handler reads it between removing and reinserting a column.
     */
    private String selectedName;
    /**
     * Column names joined by the field delimiter, set by fetchList and split by loadLocalList.
     */
    String sourceText;
    /**
     * One popup serves both table headers; its tableKey is set once, in the constructor, to the
     * same key the left table uses.
     */
    private TablePopup popupMenu;
    /**
     * tableColumn through rowVector are working fields of removeColumnAt. tableColumn keeps the
     * removed column so its header name can be dropped from the column list afterwards.
     */
    private TableColumn tableColumn;
    private TableColumn tempColumn;
    private Vector dataRows;
    private Vector headerVector;
    private Vector rowVector;

    /**
     * Totals across both tables, which updateTotals writes as the left side minus the right side.
     */
    private JLabel totalCountLabel;
    private JLabel totalSumLabel;
    private JLabel totalAverageLabel;
    /**
     * Written by both tables' getPreferredScrollableViewportSize overrides; each call overwrites
     * it, so it holds whichever table asked last.
     */
    private Dimension preferredViewportSize;
    private Point clickPoint;
    private Action addAction;
    private Action removeAction;
    private Action removeColumnAction;
    /**
     * dropColumn and pressedColumn hold the view column indexes from the header's mouse release
     * and press. A value below zero means the pointer was outside every column.
     */
    int dropColumn;
    int pressedColumn;
    private int parentHeight;
    /**
     * Raw report records, each a delimited string whose first field is its category; fillRow
     * parses one record into one row.
     */
    private Vector leftNames;
    private Vector rightNames;
    /**
     * Row counts for the two tables. buildLeftTable and buildRightTable create exactly this many
     * rows, so updateCounts must run before refresh.
     */
    int leftCount;
    int rightCount;
    /**
     * Compared case-insensitively against one fixed value everywhere. A match selects
     * subscriptionQueue, closedSubscriptions, the sub-period combo and getTradeReport; any other
     * value selects jobList, taskList, the filter and range controls and getFnoTradeReport.
     */
    String sourceKind;

    private JComboBox periodCombo;
    private JComboBox dataSetCombo;
    private JComboBox subPeriodCombo;
    private JComboBox filterCombo;
    private JComboBox rangeCombo;
    private JTextField rangeFromField;
    private JTextField rangeToField;
    private JButton runButton;
    private JButton leftAddButton;
    private JButton rightAddButton;
    /**
     * intSum and floatSum accumulate the fifth and seventh record fields across the fillRow calls
     * for one table. netCount, netSum and netAverage combine both tables as left minus right, and
     * updateTotals resets them all.
     */
    int intSum;
    float floatSum;
    int netCount;
    float netSum;
    float netAverage;
    private String mfQueryPrefix;
    private String rfQueryPrefix;

    /**
     * Exporters bound to the current left and right JTable; each is recreated along with its
     * table, so an export always reads the latest build.
     */
    private JTable2CSV leftCsvExporter;
    private JTable2CSV rightCsvExporter;

    public DisplayMyTradeBook(String sourceKind) {
        // The four true flags make the frame resizable, closable, maximizable and iconifiable.
        super(StringDecoder.decode(85815), true, true, true, true);
        this.sourceKind = sourceKind;
        this.leftNames = new Vector();
        this.rightNames = new Vector();

        this.popupMenu = new TablePopup();
        this.popupMenu.tableKey = StringDecoder.decode(4894);
        AddColumnAction addColumn = new AddColumnAction();
        RemoveColumnAction removeColumn = new RemoveColumnAction();
        SaveListAction save = new SaveListAction();
        // All three popup actions share this popup and this frame. They read popup.menuColumn only
        // when run, so prepare must set it before the menu is shown.
        addColumn.popup = removeColumn.popup = save.popup = this.popupMenu;
        addColumn.book = removeColumn.book = save.book = this;
        // The NAME values become the text of the popup menu items that buildItems adds.
        addColumn.putValue(Action.NAME, StringDecoder.decode(-17351));
        removeColumn.putValue(Action.NAME, StringDecoder.decode(-17383));
        save.putValue(Action.NAME, StringDecoder.decode(-30380));
        // removeAction holds the column-chooser action, addAction the column-removing action and
        // removeColumnAction the save action; buildItems chooses among them by these field names.
        this.removeAction = addColumn;
        this.addAction = removeColumn;
        this.removeColumnAction = save;

        // Copying historyEntries lets the leading placeholder entry be inserted without changing
        // the store's own vector; runQuery treats that entry like a blank selection.
        Vector accounts = new Vector(SDataStore.historyEntries);
        accounts.add(0, StringDecoder.decode(5427));
        this.periodCombo = new JComboBox(accounts);
        this.dataSetCombo = new JComboBox(new String[] { StringDecoder.decode(2349) });
        // The data set box is editable, so a typed value is used as is; only the preset entry
        // hides the sum and average labels in runQuery.
        this.dataSetCombo.setEditable(true);
        this.runButton = new JButton(StringDecoder.decode(12061));
        JPanel filterPanel = new JPanel();
        filterPanel.add(new JLabel(StringDecoder.decode(2893)));
        filterPanel.add(this.periodCombo);
        filterPanel.add(new JLabel(StringDecoder.decode(4330)));
        filterPanel.add(this.dataSetCombo);
        // Only one set of controls is created per sourceKind, and the code reads only the matching
        // set, so the other set's fields stay null.
        if (sourceKind.equalsIgnoreCase(StringDecoder.decode(-26918))) {
            this.subPeriodCombo = new JComboBox(new String[] { StringDecoder.decode(10661), StringDecoder.decode(5462), StringDecoder.decode(5362), StringDecoder.decode(5368) });
            filterPanel.add(new JLabel(StringDecoder.decode(11972)));
            filterPanel.add(this.subPeriodCombo);
        } else {
            // Same copy-then-prepend pattern as the period box; runQuery maps the prepended entry
            // to a fixed query value.
            Vector instruments = new Vector(SDataStore.receivedItems);
            instruments.add(0, StringDecoder.decode(4759));
            this.filterCombo = new JComboBox(instruments);
            // Each of the three range options maps to its own query fragment in runQuery.
            this.rangeCombo = new JComboBox(new String[] { StringDecoder.decode(22042), StringDecoder.decode(5636), StringDecoder.decode(5641) });
            this.rangeFromField = new JTextField(6);
            this.rangeToField = new JTextField(6);
            filterPanel.add(new JLabel(StringDecoder.decode(22549)));
            filterPanel.add(this.filterCombo);
            filterPanel.add(new JLabel(StringDecoder.decode(22287)));
            filterPanel.add(this.rangeCombo);
            filterPanel.add(this.rangeFromField);
            filterPanel.add(this.rangeToField);
        }
        filterPanel.add(this.runButton);
        // runButton is the only control registered here. actionPerformed also handles the two add
        // buttons, which are passed with this frame to listPanel.
        this.runButton.addActionListener(this);

        this.leftCountLabel = new JLabel();
        this.leftSumLabel = new JLabel();
        this.leftAverageLabel = new JLabel();
        this.leftAddButton = new JButton(StringDecoder.decode(12259));
        this.leftContent = new JPanel();
        // leftContent exists before the first refresh, so refresh can remove it from leftPanel and
        // put the freshly built table panel in its place.
        this.leftPanel = DisplayMyPendingOrder.listPanel(this.leftContent, new JLabel[] { this.leftCountLabel, this.leftSumLabel, this.leftAverageLabel }, new JButton[] { this.leftAddButton }, this);
        this.rightCountLabel = new JLabel();
        this.rightSumLabel = new JLabel();
        this.rightAverageLabel = new JLabel();
        this.rightAddButton = new JButton(StringDecoder.decode(12259));
        this.rightContent = new JPanel();
        this.rightPanel = DisplayMyPendingOrder.listPanel(this.rightContent, new JLabel[] { this.rightCountLabel, this.rightSumLabel, this.rightAverageLabel }, new JButton[] { this.rightAddButton }, this);

        this.totalCountLabel = new JLabel();
        this.totalSumLabel = new JLabel();
        this.totalAverageLabel = new JLabel();
        JPanel totals = new JPanel();
        totals.add(this.totalCountLabel);
        totals.add(this.totalSumLabel);
        totals.add(this.totalAverageLabel);
        // The two lists share one row, each taking half the width, and the totals across both sit
        // below them.
        JPanel lists = new JPanel(new GridLayout(1, 2));
        lists.add(this.leftPanel);
        lists.add(this.rightPanel);
        getContentPane().add(filterPanel, BorderLayout.NORTH);
        getContentPane().add(lists);
        getContentPane().add(totals, BorderLayout.SOUTH);

        // refresh(true) reads the saved column list and builds empty tables; runQuery then fills
        // them. Both calls need the panels created above.
        refresh(true);
        runQuery();
    }

    /**
     * Runs the query to fill up the table display
     */
    protected void runQuery() {
        // Builds a report query from the filter controls and fetches the report. It then blanks
        // the old rows and reparses, recounts and rebuilds both tables.
        String selectedPeriod = (String) this.periodCombo.getSelectedItem();
        String selectedDataSet = (String) this.dataSetCombo.getSelectedItem();
        String monthQuery;
        String rDayQuery;
        String queryResult;
        String adjustedDataSet = "";
        String adjustedDataSource = "";
        // A null, blank or leading placeholder period is replaced by one fixed value before it
        // goes into the query.
        if ((selectedPeriod == null) || selectedPeriod.equalsIgnoreCase("") || selectedPeriod.equalsIgnoreCase(StringDecoder.decode(5427))) {
            selectedPeriod = StringDecoder.decode(-28179);
        }
        // With no data set chosen, the sums and averages are hidden and no query is sent, so the
        // tables keep their previous rows.
        if ((selectedDataSet == null) || selectedDataSet.equalsIgnoreCase("")) {
            this.leftSumLabel.setVisible(false);
            this.leftAverageLabel.setVisible(false);
            this.rightSumLabel.setVisible(false);
            this.rightAverageLabel.setVisible(false);
            return;
        }
        // The preset data set also hides the sums and averages and uses a fixed value. Any other
        // name is sent with a fixed suffix and makes the labels visible.
        if (selectedDataSet.equalsIgnoreCase(StringDecoder.decode(2349))) {
            adjustedDataSet = StringDecoder.decode(-28179);
            this.leftSumLabel.setVisible(false);
            this.leftAverageLabel.setVisible(false);
            this.rightSumLabel.setVisible(false);
            this.rightAverageLabel.setVisible(false);
        } else {
            adjustedDataSet = selectedDataSet + StringDecoder.decode(-28179);
            this.leftSumLabel.setVisible(true);
            this.leftAverageLabel.setVisible(true);
            this.rightSumLabel.setVisible(true);
            this.rightAverageLabel.setVisible(true);
        }
        // The source kind picks both the query text and the call: getTradeReport for this kind,
        // getFnoTradeReport otherwise.
        if (this.sourceKind.equalsIgnoreCase(StringDecoder.decode(-26918))) {
            String xtraDataSet = (String) this.subPeriodCombo.getSelectedItem();
            // The first sub-period option adds nothing; any other option is appended to the data
            // set part of the query.
            if (xtraDataSet.equalsIgnoreCase(StringDecoder.decode(10661))) {
                queryResult = adjustedDataSet;
            } else {
                queryResult = adjustedDataSet + xtraDataSet;
            }
            monthQuery = this.mfQueryPrefix + StringDecoder.decode(148762) + selectedPeriod + StringDecoder.decode(148790) + queryResult + StringDecoder.decode(10771);
            monthQuery = ClientDBCalls.getTradeReport(monthQuery);
            rDayQuery = null;
        } else {
            String stopPrice = (String) this.filterCombo.getSelectedItem();
            String sActInaltInstly = (String) this.rangeCombo.getSelectedItem();
            String minPrice = this.rangeFromField.getText();
            String maxPrice = this.rangeToField.getText();

            // The leading filter entry is replaced by a fixed value, in the same way as the
            // period.
            if (stopPrice.equalsIgnoreCase(StringDecoder.decode(4759))) {
                stopPrice = StringDecoder.decode(-28179);
            }
            // The three range options map to three fixed fragments. A fragment is used only when
            // the filter value starts with a given prefix.
            if (sActInaltInstly.equalsIgnoreCase(StringDecoder.decode(22042))) {
                adjustedDataSource = StringDecoder.decode(-28179);
            } else if (sActInaltInstly.equalsIgnoreCase(StringDecoder.decode(5636))) {
                adjustedDataSource = StringDecoder.decode(124696);
            } else {
                adjustedDataSource = StringDecoder.decode(123674);
            }
            String minQlt = this.rfQueryPrefix + StringDecoder.decode(148819) + selectedPeriod + StringDecoder.decode(148846) + adjustedDataSet + StringDecoder.decode(148869) + stopPrice + StringDecoder.decode(10771);
            if (stopPrice.startsWith(StringDecoder.decode(5961))) {
                minQlt = minQlt + StringDecoder.decode(148895) + adjustedDataSource + StringDecoder.decode(10771);
            }
            // Blank range fields are replaced by a fixed value before they are parsed.
            if (minPrice.equalsIgnoreCase("")) {
                minPrice = StringDecoder.decode(-28179);
            }
            if (maxPrice.equalsIgnoreCase("")) {
                maxPrice = StringDecoder.decode(-28179);
            }
            if (!minPrice.equalsIgnoreCase("") && !maxPrice.equalsIgnoreCase("")) {
                // Each range field is split at its first separator: the text before it goes to the
                // minute variable and the text after it to the second variable. A part that is not
                // a whole number makes Integer.parseInt throw NumberFormatException, which
                // runQuery does not catch.
                int hourStart = minPrice.indexOf(StringDecoder.decode(5391));
                int hourEnd = maxPrice.indexOf(StringDecoder.decode(5391));
                int minuteStart = 0;
                int secondStart = 0;
                int minuteEnd = 0;
                int secondEnd = 0;
                if (hourStart != -1) {
                    minuteStart = Integer.parseInt(minPrice.substring(0, hourStart));
                    secondStart = Integer.parseInt(minPrice.substring(hourStart + 1));
                }
                if (hourEnd != -1) {
                    minuteEnd = Integer.parseInt(maxPrice.substring(0, hourEnd));
                    secondEnd = Integer.parseInt(maxPrice.substring(maxPrice.indexOf(StringDecoder.decode(5391)) + 1));
                }

                // The time clauses are added only when both fields contain the separator. The
                // second values are written first, then the minute values.
                if (hourStart != -1 && hourEnd != -1) {
                    minQlt = minQlt + StringDecoder.decode(148922) + secondStart + StringDecoder.decode(148958) + secondEnd;
                    minQlt = minQlt + StringDecoder.decode(148964) + minuteStart + StringDecoder.decode(148958) + minuteEnd + StringDecoder.decode(8747);
                }
            }
            rDayQuery = minQlt;
            monthQuery = null;
            queryResult = null;
            // The assembled query goes to getFnoTradeReport, and its reply then takes the same
            // path as the other kind's reply.
            monthQuery = ClientDBCalls.getFnoTradeReport(rDayQuery);
        }
        // Blanks every listed column in the existing rows of the current tables before they are
        // replaced; leftCount and rightCount still hold the old row counts at this point.
        for (int i = 0; i < this.leftCount; i++) {
            fillEmpty(i, this.leftTable);
        }
        for (int i = 0; i < this.rightCount; i++) {
            fillEmpty(i, this.rightTable);
        }
        // Order matters: parseSettings refills the record lists, updateCounts sets the row counts
        // from them, and refresh rebuilds the tables with those counts and fills them.
        parseSettings(monthQuery);
        updateCounts();
        refresh(false);
        monthQuery = null;
        rDayQuery = null;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The run button reruns the query; each add button exports its own table under that
        // table's key.
        if (e.getSource() == this.runButton) {
            runQuery();
        } else if (e.getSource() == this.leftAddButton) {
            exportColumn(StringDecoder.decode(4894));
        } else if (e.getSource() == this.rightAddButton) {
            exportColumn(StringDecoder.decode(4900));
        }
    }

    @Override
    public void keyPressed(KeyEvent event) {
        // Escape iconifies the frame. setIcon throws PropertyVetoException when a listener vetoes
        // it; that exception is ignored and the frame stays as it was.
        if (event.getKeyCode() == KeyEvent.VK_ESCAPE) {
            try {
                this.setIcon(true);
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public void keyReleased(KeyEvent event) {
    }

    @Override
    public void keyTyped(KeyEvent event) {
    }

    /**
     * Fills a row of a <code>JTable</code> panel with blank strings
     */
    private void fillEmpty(int i, JTable table) {
        // Writes an empty string into row i at each listed column. findColumn returns the first
        // case-insensitive match, so a name listed twice blanks only its first column. Row i must
        // exist in table.
        int vReturn = -1;
        Vector myList = null;
        int num = -1;
        String temp = null;
        int limiter;
        Vector dataList;
        if (this.sourceKind.equalsIgnoreCase(StringDecoder.decode(-26918))) {
            limiter = SDataStore.subscriptionQueue.size();
            dataList = SDataStore.subscriptionQueue;
        } else {
            limiter = SDataStore.jobList.size();
            dataList = SDataStore.jobList;
        }
        for (int k = 0; k < limiter; k++) {
            temp = (String) dataList.get(k);
            num = findColumn(temp);
            if (num != -1) {
                table.setValueAt("", i, num);
            }
            temp = null;
        }
    }

    /**
     * Exports the left or right <code>JTable</code> panel to a CSV file
     */
    private void exportColumn(String colModelStr) {
        // A table with no rows is not exported. Otherwise the file name is the frame title, a
        // separator, the table key and a fixed suffix, and the exporter receives the parent frame.
        if (colModelStr.equalsIgnoreCase(StringDecoder.decode(4894))) {
            if (this.leftCount == 0) {
                return;
            }
            this.leftCsvExporter.export(this.getTitle() + StringDecoder.decode(5391) + colModelStr + StringDecoder.decode(10665), SDataStore.parentFrame);
        } else {
            if (this.rightCount == 0) {
                return;
            }
            this.rightCsvExporter.export(this.getTitle() + StringDecoder.decode(5391) + colModelStr + StringDecoder.decode(10665), SDataStore.parentFrame);
        }
    }

    /**
     * Registers an array of names at a location
     */
    public void registerNames(Object[] newVal, int targetColumn) {
        // Every name goes to the same targetColumn, so each insert pushes the previous one right:
        // inserting A and then B at index 2 leaves B at 2 and A at 3. Each name also triggers a
        // full refresh.
        for (int i = 0; i < newVal.length; i++) {
            registerName((String) newVal[i], targetColumn);
        }
    }

    /**
     * Registers a name at a location
     */
    public void registerName(String newVal, int targetColumn) {
        // Inserts the name into the column list at targetColumn, then rebuilds both tables. An
        // index beyond the list size is caught inside updateStore and leaves the list unchanged,
        // but the refresh still runs.
        try {
            updateStore(newVal, StringDecoder.decode(-18541), StringDecoder.decode(-18548), targetColumn);
            refresh(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fills up the data structure for the left <code>JTable</code> panel
     */
    private void buildLeftTable(boolean inizialise) {
        this.leftModel = null;
        this.leftColumnModel = null;
        this.leftTable = null;

        // With inizialise true, the column list is first reloaded from the saved setting,
        // replacing any unsaved changes.
        if (inizialise) {
            loadLocalList();
        }
        this.leftModel = new MyDefaultTableModel();
        // Columns follow the shared list in order, so model column i is list entry i; findColumn
        // relies on this.
        if (this.sourceKind.equalsIgnoreCase(StringDecoder.decode(-26918))) {
            int limiter = SDataStore.subscriptionQueue.size();
            for (int i = 0; i < limiter; i++) {
                this.leftModel.addColumn((String) SDataStore.subscriptionQueue.elementAt(i));
            }
        } else {
            int limiter = SDataStore.jobList.size();
            for (int i = 0; i < limiter; i++) {
                this.leftModel.addColumn((String) SDataStore.jobList.elementAt(i));
            }
        }

        // Each row starts with one fixed value in its first cell, and DefaultTableModel pads the
        // rest of the row with null.
        for (int i = 0; i < this.leftCount; i++) {
            this.leftModel.addRow(new Object[]{StringDecoder.decode(94004)});
        }

        // The column model is built by hand, using model index i and the model's column name as
        // the header.
        this.leftColumnModel = new DefaultTableColumnModel();
        int colCount = this.leftModel.getColumnCount();
        for (int i = 0; i < colCount; i++) {
            this.leftColumn = new TableColumn(i);
            this.selectedName = this.leftModel.getColumnName(i);
            this.leftColumn.setHeaderValue(this.selectedName);
            this.leftColumnModel.addColumn(this.leftColumn);
        }

        // The override starts from the size stored by setPreferredScrollableViewportSize, then
        // sets the height to 20 rows and the width to the parent frame's width.
        this.leftTable = new JTable(this.leftModel, this.leftColumnModel) {
            @Override
            public Dimension getPreferredScrollableViewportSize() {
                DisplayMyTradeBook.this.preferredViewportSize = super.getPreferredScrollableViewportSize();
                DisplayMyTradeBook.this.preferredViewportSize.height = this.getRowHeight() * 20;
                DisplayMyTradeBook.this.preferredViewportSize.width = SDataStore.parentFrame.getWidth();
                return DisplayMyTradeBook.this.preferredViewportSize;
            }
        };
        this.leftTable.addKeyListener(this);
        this.leftCsvExporter = new JTable2CSV(this.leftTable);
        this.leftTable.setVisible(true);
        this.leftTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.leftTable.setRowSelectionAllowed(false);
        // Without this, the structure change fired in removeColumnAt would make JTable rebuild
        // columns from the model and discard the hand-built column model.
        this.leftTable.setAutoCreateColumnsFromModel(false);

        this.leftTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        this.leftScroll = new JScrollPane(this.leftTable);

        this.leftTable.changeSelection(0, 0, false, false);
        attachHeaderListener(this.leftTable, StringDecoder.decode(4894));
        // Stores the table's full preferred size as the viewport size, which the override above
        // then adjusts.
        this.leftTable.setPreferredScrollableViewportSize(this.leftTable.getPreferredSize());

        // A new content panel is made on every build; refresh swaps it into leftPanel in place of
        // the previous one.
        this.leftContent = new JPanel();
        this.leftContent.setLayout(new BorderLayout());
        this.leftContent.add(this.leftScroll);
    }

    /**
     * Fills up the data structure for the right <code>JTable</code> panel
     */
    private void buildRightTable(boolean inizialise) {

        // Mirrors buildLeftTable with the right count and key. With inizialise true, the column
        // list is reloaded a second time, from the same setting.
        this.rightModel = null;
        this.rightColumnModel = null;
        this.rightTable = null;

        if (inizialise) {
            loadLocalList();
        }
        this.rightModel = new MyDefaultTableModel();
        for (int i = 0; i < this.rightCount; i++) {
            this.rightModel.addRow(new Object[]{StringDecoder.decode(94004)});
        }
        if (this.sourceKind.equalsIgnoreCase(StringDecoder.decode(-26918))) {
            int limiter = SDataStore.subscriptionQueue.size();
            for (int i = 0; i < limiter; i++) {
                this.rightModel.addColumn((String) SDataStore.subscriptionQueue.elementAt(i));
            }
        } else {
            int limiter = SDataStore.jobList.size();
            for (int i = 0; i < limiter; i++) {
                this.rightModel.addColumn((String) SDataStore.jobList.elementAt(i));
            }
        }

        this.rightColumnModel = new DefaultTableColumnModel();
        int colCount = this.rightModel.getColumnCount();
        for (int i = 0; i < colCount; i++) {
            this.rightColumn = new TableColumn(i);
            this.selectedName = this.rightModel.getColumnName(i);
            this.rightColumn.setHeaderValue(this.selectedName);
            this.rightColumnModel.addColumn(this.rightColumn);
        }

        this.rightTable = new JTable(this.rightModel, this.rightColumnModel) {
            @Override
            public Dimension getPreferredScrollableViewportSize() {
                DisplayMyTradeBook.this.preferredViewportSize = super.getPreferredScrollableViewportSize();
                DisplayMyTradeBook.this.preferredViewportSize.height = this.getRowHeight() * 20;
                DisplayMyTradeBook.this.preferredViewportSize.width = SDataStore.parentFrame.getWidth();
                return DisplayMyTradeBook.this.preferredViewportSize;
            }
        };
        this.rightTable.addKeyListener(this);
        this.rightCsvExporter = new JTable2CSV(this.rightTable);
        this.rightScroll = new JScrollPane(this.rightTable);
        this.rightTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.rightTable.setRowSelectionAllowed(false);
        // As on the left, the hand-built column model must survive the structure changes fired by
        // removeColumnAt.
        this.rightTable.setAutoCreateColumnsFromModel(false);

        this.rightTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        this.rightTable.changeSelection(0, 0, false, false);
        attachHeaderListener(this.rightTable, StringDecoder.decode(4900));
        this.rightTable.setPreferredScrollableViewportSize(this.rightTable.getPreferredSize());

        this.rightContent = new JPanel();
        this.rightContent.setLayout(new BorderLayout());
        this.rightContent.add(this.rightScroll);
    }

    /**
     * Attaches handlers to <code>JTable</code> column actions and popups
     */
    private void attachHeaderListener(JTable temp_Table, String colModelStr) {
        // Reordering is off, so Swing never moves columns itself. Instead, a press on one header
        // column and a release on another is applied to the shared column list.
        this.tableHeader = temp_Table.getTableHeader();
        this.tableHeader.setReorderingAllowed(false);

        MouseAdapter o = new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent event) {
                // Records the view column under the press for mouseReleased.
                DisplayMyTradeBook.this.clickPoint = event.getPoint();
                DisplayMyTradeBook.this.pressedColumn = temp_Table.columnAtPoint(DisplayMyTradeBook.this.clickPoint);
            }

            @Override
            public void mouseReleased(MouseEvent event) {
                try {
                    DisplayMyTradeBook.this.clickPoint = event.getPoint();
                    DisplayMyTradeBook.this.dropColumn = temp_Table.columnAtPoint(DisplayMyTradeBook.this.clickPoint);
                    // A press or release outside any column, or a release on the same column, changes
                    // nothing.
                    if (DisplayMyTradeBook.this.pressedColumn < 0 || DisplayMyTradeBook.this.dropColumn < 0) {
                        return;
                    }
                    if (DisplayMyTradeBook.this.pressedColumn == DisplayMyTradeBook.this.dropColumn) {
                        return;
                    }
                    // Moves a column by name: the pressed column's name is removed from both
                    // tables and the list, then reinserted at the release index and the tables are
                    // rebuilt. With A, B, C, D, pressing on B (1) and releasing on D (3) gives A,
                    // C, D after the removal and A, C, D, B after the insert.
                    if (DisplayMyTradeBook.this.dropColumn != DisplayMyTradeBook.this.pressedColumn) {
                        if (DisplayMyTradeBook.this.sourceKind.equalsIgnoreCase(StringDecoder.decode(-26918))) {
                            DisplayMyTradeBook.this.selectedName = (String) SDataStore.subscriptionQueue.elementAt(DisplayMyTradeBook.this.pressedColumn);
                        } else {
                            DisplayMyTradeBook.this.selectedName = (String) SDataStore.jobList.elementAt(DisplayMyTradeBook.this.pressedColumn);
                        }
                        DisplayMyTradeBook.this.removeColumnAt(DisplayMyTradeBook.this.pressedColumn, colModelStr);
                        DisplayMyTradeBook.this.updateStore(DisplayMyTradeBook.this.selectedName, StringDecoder.decode(-18541), StringDecoder.decode(-18548), DisplayMyTradeBook.this.dropColumn);
                        DisplayMyTradeBook.this.refresh(false);
                    }
                    // Reached only after a completed move. The early returns leave pressedColumn
                    // as it was, and the next press overwrites it anyway.
                    DisplayMyTradeBook.this.pressedColumn = 0;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void mouseClicked(MouseEvent event) {
                // Resolves the click position to a view column, then to a model index. A click
                // beyond all columns gives -1, and convertColumnIndexToModel passes that through.
                int sql;
                int realColumn;
                if (colModelStr.equals(StringDecoder.decode(4894))) {
                    DisplayMyTradeBook.this.leftColumnModel = (DefaultTableColumnModel) temp_Table.getColumnModel();
                    sql = DisplayMyTradeBook.this.leftColumnModel.getColumnIndexAtX(event.getX());
                } else {
                    DisplayMyTradeBook.this.rightColumnModel = (DefaultTableColumnModel) temp_Table.getColumnModel();
                    sql = DisplayMyTradeBook.this.rightColumnModel.getColumnIndexAtX(event.getX());
                }
                realColumn = temp_Table.convertColumnIndexToModel(sql);
                DisplayMyTradeBook.this.clickPoint = event.getPoint();
                int rowAtPoint = temp_Table.rowAtPoint(DisplayMyTradeBook.this.clickPoint);
                int columnAtPoint = temp_Table.columnAtPoint(DisplayMyTradeBook.this.clickPoint);
                DisplayMyTradeBook.this.parentHeight = new Double(SDataStore.parentFrame.getSize().getHeight()).intValue();

                // Only a single right-button click over a column opens the popup. prepare receives
                // the view column, which RemoveColumnAction later passes to removeColumnAt.
                if (event.getClickCount() == 1 && realColumn != -1) {
                    if ((rowAtPoint == -2) || (columnAtPoint == -1)) {
                        return;
                    }
                    if (SwingUtilities.isRightMouseButton(event)) {
                        DisplayMyTradeBook.this.popupMenu.prepare(true, columnAtPoint);
                        DisplayMyTradeBook.this.popupMenu.show(event.getComponent(), event.getX(), event.getY());
                    }
                }
            }
        };
        this.tableHeader.addMouseListener(o);
    }

    /**
     * Swaps each side's old content panel for a freshly built one, lays the frame out again, then
     * fills the rows and totals. Tables are always recreated, never updated in place.
     */
    private void refresh(boolean inizialise) {
        leftPanel.remove(leftContent);
        buildLeftTable(inizialise);
        leftPanel.add(leftContent);
        rightPanel.remove(rightContent);
        buildRightTable(inizialise);
        rightPanel.add(rightContent);
        validate();
        updateTotals();
    }

    /**
     * Parsing the relevant trade and job-specific options
     */
    public void parseSettings(String settings) {
        // Clears both record lists, splits the report into records at one delimiter, and reads
        // each record's first field, split at another delimiter, as its category. Records of one
        // category go to leftNames and those of another to rightNames, with the whole record
        // string kept; all others are dropped.
        StringTokenizer lParser = null;
        StringTokenizer values = null;
        String token = null;
        String category = "";
        try {
            this.leftNames.clear();
            this.rightNames.clear();

            // A null report makes the StringTokenizer constructor throw NullPointerException,
            // which the catch reports, leaving both lists empty. A record with no fields throws
            // NoSuchElementException and stops the loop, keeping the records already sorted.
            StringTokenizer tokens = new StringTokenizer(settings, StringDecoder.decode(4402));
            while (tokens.hasMoreTokens()) {
                token = tokens.nextToken();
                values = new StringTokenizer(token, StringDecoder.decode(4400));
                category = values.nextToken();
                if (category.equalsIgnoreCase(StringDecoder.decode(4837))) {
                    this.leftNames.add(token);
                }
                if (category.equalsIgnoreCase(StringDecoder.decode(4898))) {
                    this.rightNames.add(token);
                }
                token = null;
                values = null;
                category = null;
            }
            tokens = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Updates the item count in the <code>JTable</code>
     */
    private void updateCounts() {
        // Each record becomes one row at the same index, so the counts are simply the list sizes.
        this.leftCount = this.leftNames.size();
        this.rightCount = this.rightNames.size();
    }

    /**
     * Fills the <code>JTable</code> rows and updates the total labels
     */
    private void updateTotals() {
        // Fills the left rows, then the right rows, reusing intSum and floatSum for each side.
        // Each side's average is floatSum divided by intSum; when intSum is zero, the label shows
        // the undivided floatSum.
        try {
            this.intSum = 0;
            this.floatSum = 0.0f;
            this.netCount = 0;
            this.netSum = 0.0f;
            this.netAverage = 0.0f;

            for (int i = 0; i < this.leftCount; i++) {
                fillRow((String) this.leftNames.elementAt(i), i, this.leftModel);
            }
            this.leftSumLabel.setText(StringDecoder.decode(149000) + this.intSum + StringDecoder.decode(149028));
            this.netCount = this.netCount + this.intSum;
            this.netSum = this.netSum + this.floatSum;
            // For example, left fields of 10 and 5 with floats of 100.0 and 50.0 give intSum 15,
            // floatSum 150.0 and an average of 10.0. A right record of 4 and 40.0 then leaves
            // netCount 11 and netSum 110.0, so netAverage is 10.0.
            if (this.intSum > 0) {
                this.floatSum = this.floatSum / this.intSum;
            }
            this.leftAverageLabel.setText(StringDecoder.decode(149047) + this.floatSum + StringDecoder.decode(149028));

            this.floatSum = 0.0f;
            this.intSum = 0;
            for (int i = 0; i < this.rightCount; i++) {
                fillRow((String) this.rightNames.elementAt(i), i, this.rightModel);
            }
            this.rightSumLabel.setText(StringDecoder.decode(149079) + this.intSum + StringDecoder.decode(149028));
            this.netCount = this.netCount - this.intSum;
            this.netSum = this.netSum - this.floatSum;
            if (this.intSum > 0) {
                this.floatSum = this.floatSum / this.intSum;
            }
            // netAverage stays 0.0 when the right side's count equals or exceeds the left side's.
            if (this.netCount > 0) {
                this.netAverage = this.netSum / this.netCount;
            }
            this.rightAverageLabel.setText(StringDecoder.decode(149107) + this.floatSum + StringDecoder.decode(149028));

            this.floatSum = 0.0f;
            this.intSum = 0;
            this.leftCountLabel.setText(StringDecoder.decode(149140) + this.leftCount + StringDecoder.decode(149028));
            this.rightCountLabel.setText(StringDecoder.decode(149140) + this.rightCount + StringDecoder.decode(149028));
            this.totalCountLabel.setText(StringDecoder.decode(149170) + this.netCount + StringDecoder.decode(149196));
            this.totalSumLabel.setText(StringDecoder.decode(149214) + this.netSum + StringDecoder.decode(149196));
            this.totalAverageLabel.setText(StringDecoder.decode(149242) + this.netAverage + StringDecoder.decode(149196));
            // Resetting here as well as at the start means no total carries over into the next
            // refresh.
            this.netCount = 0;
            this.netSum = 0.0f;
            this.netAverage = 0.0f;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Parse trade and job-specific options into a <code>JTable</code>
     */
    public void fillRow(String settings, int rowNum, MyDefaultTableModel model) {
        // Splits a record at the field delimiter and writes its fields, in a fixed order, to
        // columns with fixed names. A field whose column is not listed is skipped but still read,
        // so each later field lands in its own column.
        StringTokenizer values = null;
        String token = null;
        int num = -1;
        try {
            values = new StringTokenizer(settings, StringDecoder.decode(4400));
            // The first field is the category that parseSettings sorted on.
            token = values.nextToken();
            num = findColumn(StringDecoder.decode(4207));
            if (num != -1) {
                model.setValueAt(token, rowNum, num);
            }
            token = null;

            token = values.nextToken();
            num = findColumn(StringDecoder.decode(4176));
            if (num != -1) {
                model.setValueAt(token, rowNum, num);
            }
            token = null;

            token = values.nextToken();
            num = findColumn(StringDecoder.decode(4320));
            if (num != -1) {
                model.setValueAt(token, rowNum, num);
            }
            token = null;

            // For this kind, the fourth field holds two values: everything but its last two
            // characters, then those two characters. A field of 12AB writes 12 and AB to two
            // columns. A field shorter than two characters throws and ends the row early.
            if (this.sourceKind.equalsIgnoreCase(StringDecoder.decode(-26918))) {
                token = values.nextToken();
                String dir = token.substring(token.length() - 2);
                String contracts = token.substring(0, token.length() - 2);
                num = findColumn(StringDecoder.decode(4330));
                if (num != -1) {
                    model.setValueAt(contracts, rowNum, num);
                }
                contracts = null;
                token = null;

                num = findColumn(StringDecoder.decode(4337));
                if (num != -1) {
                    model.setValueAt(dir, rowNum, num);
                }
                dir = null;
            } else {
                token = values.nextToken();
                num = findColumn(StringDecoder.decode(4386));
                if (num != -1) {
                    model.setValueAt(token, rowNum, num);
                }
                token = null;
            }

            token = values.nextToken();
            num = findColumn(StringDecoder.decode(4344));
            if (num != -1) {
                model.setValueAt(token, rowNum, num);
            }
            // The fifth field is added to intSum whether or not its column is shown. A non-integer
            // value throws and leaves the rest of the row unfilled.
            this.intSum = this.intSum + Integer.parseInt(token);
            token = null;

            token = values.nextToken();
            num = findColumn(StringDecoder.decode(4254));
            if (num != -1) {
                model.setValueAt(token, rowNum, num);
            }
            token = null;

            token = values.nextToken();
            num = findColumn(StringDecoder.decode(4354));
            if (num != -1) {
                model.setValueAt(token, rowNum, num);
            }
            // The seventh field feeds floatSum the same way. Any exception is caught below, so
            // sums already added for this row stay.
            this.floatSum = this.floatSum + Float.parseFloat(token);
            token = null;

            token = values.nextToken();
            num = findColumn(StringDecoder.decode(4366));
            if (num != -1) {
                model.setValueAt(token, rowNum, num);
            }
            token = null;

            token = values.nextToken();
            num = findColumn(StringDecoder.decode(4186));
            if (num != -1) {
                model.setValueAt(token, rowNum, num);
            }
            token = null;
            num = -1;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the index of the named column in the current column list,
     * or -1 if it is not there
     */
    private int findColumn(String ref) {
        // Matches case-insensitively and returns the first hit. The result equals the table's
        // column index because every build lays out its columns in list order.
        if (this.sourceKind.equalsIgnoreCase(StringDecoder.decode(-26918))) {
            for (int i = 0; i < SDataStore.subscriptionQueue.size(); i++) {
                if (ref.equalsIgnoreCase((String) SDataStore.subscriptionQueue.get(i))) {
                    return i;
                }
            }
        } else {
            for (int i = 0; i < SDataStore.jobList.size(); i++) {
                if (ref.equalsIgnoreCase((String) SDataStore.jobList.get(i))) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Removes a column name from, or inserts it into, the current column list
     */
    public void updateStore(String ref, String action, String xValue, int yValue) {
        // The two checks are independent. One action and xValue pair removes the first entry equal
        // to ref, matched case-sensitively; the other inserts ref at yValue. An insert index below
        // zero or above the list size throws ArrayIndexOutOfBoundsException, which is caught,
        // leaving the list unchanged.
        try {
            if (action.equalsIgnoreCase(StringDecoder.decode(-18541)) && xValue.equalsIgnoreCase(StringDecoder.decode(-29749))) {
                if (this.sourceKind.equalsIgnoreCase(StringDecoder.decode(-26918))) {
                    SDataStore.subscriptionQueue.remove(ref);
                } else {
                    SDataStore.jobList.remove(ref);
                }
            }
            if (action.equalsIgnoreCase(StringDecoder.decode(-18541)) && xValue.equalsIgnoreCase(StringDecoder.decode(-18548))) {
                if (this.sourceKind.equalsIgnoreCase(StringDecoder.decode(-26918))) {
                    SDataStore.subscriptionQueue.add(yValue, ref);
                } else {
                    SDataStore.jobList.add(yValue, ref);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Removes a column from both <code>JTable</code> panels and from the column list
     */
    final void removeColumnAt(int itemIndex, String colModelStr) {
        // Runs the same removal on the left table and then the right one, so itemIndex must be a
        // valid view column in both. They share one column list, so after each build they hold the
        // same columns.
        JTable refTable = null;
        MyDefaultTableModel refModel = null;

        for (int i = 0; i < 2; i++) {
            if (i == 0) {
                refTable = this.leftTable;
                refModel = this.leftModel;
            } else {
                refTable = this.rightTable;
                refModel = this.rightModel;
            }

            this.tableColumn = refTable.getColumnModel().getColumn(itemIndex);
            MyDefaultTableModel listModel = (MyDefaultTableModel) refTable.getModel();
            // The view column maps to model index index. That entry is cut from the header vector
            // and from every row vector so the model data stays aligned.
            int index = this.tableColumn.getModelIndex();
            this.dataRows = listModel.getDataVector();
            this.headerVector = listModel.getColumnIdentifiers();

            refTable.removeColumn(this.tableColumn);
            this.headerVector.removeElementAt(index);
            for (int j = 0; j < dataRows.size(); j++) {
                this.rowVector = (Vector) this.dataRows.get(j);
                this.rowVector.removeElementAt(index);
            }

            // setDataVector fires a structure change; because the tables do not auto-create
            // columns, the column model keeps its remaining columns.
            listModel.setDataVector(this.dataRows, this.headerVector);

            this.dataRows = null;
            this.headerVector = null;
            // Later columns still point at their old model indexes, so each index at or above the
            // removed one drops by one: with model indexes 0 to 3 and index 1 removed, columns 2
            // and 3 become 1 and 2.
            Enumeration columns = refTable.getColumnModel().getColumns();
            while (columns.hasMoreElements()) {
                tempColumn = (TableColumn) columns.nextElement();
                if (tempColumn.getModelIndex() >= index) {
                    tempColumn.setModelIndex(tempColumn.getModelIndex() - 1);
                }
                tempColumn = null;
            }
            tempColumn = null;
            columns = null;
            listModel.fireTableStructureChanged();
            // The header name leaves the shared list on the first pass; the second pass removes a
            // further copy only if the name was listed twice.
            updateStore((String) this.tableColumn.getHeaderValue(), StringDecoder.decode(-18541), StringDecoder.decode(-29749), itemIndex);
        }
    }

    /**
     * Rebuilds the current column list from the stored column setting
     */
    private void loadLocalList() {
        // Rebuilds the shared list in the saved order. The tokenizer skips empty pieces, so the
        // trailing delimiter written by saveList adds no entry, and empty text leaves the list
        // empty.
        try {
            String fromData = "";
            fetchList();
            if (this.sourceKind.equalsIgnoreCase(StringDecoder.decode(-26918))) {
                SDataStore.subscriptionQueue.clear();
            } else {
                SDataStore.jobList.clear();
            }
            fromData = this.sourceText;
            StringTokenizer vectorBuilder = new StringTokenizer(fromData, StringDecoder.decode(4400));
            String key = null;
            while (vectorBuilder.hasMoreElements()) {
                key = vectorBuilder.nextToken();
                if (this.sourceKind.equalsIgnoreCase(StringDecoder.decode(-26918))) {
                    SDataStore.subscriptionQueue.add(key);
                } else {
                    SDataStore.jobList.add(key);
                }
                key = null;
            }
            vectorBuilder = null;
            key = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Saves the current column list as a setting
     */
    final void saveList() {
        // Joins the shared list with a delimiter after every name, so A and B become A, delimiter,
        // B, delimiter, which loadLocalList splits back. Duplicates are written as they are.
        try {
            StringBuffer bulkBuffer = new StringBuffer();
            Enumeration elements = null;

            if (this.sourceKind.equalsIgnoreCase(StringDecoder.decode(-26918))) {
                elements = SDataStore.subscriptionQueue.elements();
            } else {
                elements = SDataStore.jobList.elements();
            }

            while (elements.hasMoreElements()) {
                String temp = (String) elements.nextElement();
                bulkBuffer.append(temp);
                bulkBuffer.append(StringDecoder.decode(4400));
                temp = null;
            }
            String combine = bulkBuffer.toString();
            bulkBuffer.delete(0, bulkBuffer.length());
            elements = null;

            saveToServer(combine);
            combine = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads the stored column list, falling back to the default columns
     */
    private void fetchList() {
        // Reads the setting saved under this sourceKind's key. When the value equals one fixed
        // marker, the default list (closedSubscriptions or taskList) is joined instead. The catch
        // builds the same default when reading or comparing throws, for example on a null value.
        try {

            if (this.sourceKind.equalsIgnoreCase(StringDecoder.decode(-26918))) {
                this.sourceText = SDataStore.readSetting(StringDecoder.decode(149274));
            } else {
                this.sourceText = SDataStore.readSetting(StringDecoder.decode(149302));
            }

            if (this.sourceText.equals(StringDecoder.decode(30))) {
                this.sourceText = "";
                if (this.sourceKind.equalsIgnoreCase(StringDecoder.decode(-26918))) {
                    for (int i = 0; i < SDataStore.closedSubscriptions.size(); i++) {
                        this.sourceText += ((String) SDataStore.closedSubscriptions.elementAt(i)) + StringDecoder.decode(4400);
                    }
                } else {
                    for (int i = 0; i < SDataStore.taskList.size(); i++) {
                        this.sourceText += ((String) SDataStore.taskList.elementAt(i)) + StringDecoder.decode(4400);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            this.sourceText = "";
            if (this.sourceKind.equalsIgnoreCase(StringDecoder.decode(-26918))) {
                for (int i = 0; i < SDataStore.closedSubscriptions.size(); i++) {
                    this.sourceText += ((String) SDataStore.closedSubscriptions.elementAt(i)) + StringDecoder.decode(4400);
                }
            } else {
                for (int i = 0; i < SDataStore.taskList.size(); i++) {
                    this.sourceText += ((String) SDataStore.taskList.elementAt(i)) + StringDecoder.decode(4400);
                }
            }
        }

    }

    /**
     * Stores the column list setting and reports the result
     */
    private void saveToServer(String newVal) {
        // Uses the same key that fetchList reads, so the saved list is used by the next frame
        // built with the same sourceKind. Success shows an information dialog; any exception shows
        // an error dialog instead.
        try {
            if (this.sourceKind.equalsIgnoreCase(StringDecoder.decode(-26918))) {
                SDataStore.writeSetting(StringDecoder.decode(149274), newVal);
            } else {
                SDataStore.writeSetting(StringDecoder.decode(149302), newVal);
            }
            JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(149659), StringDecoder.decode(-30179), JOptionPane.INFORMATION_MESSAGE);
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(149697), StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Blocks cell editing in both tables and exposes the header vector to removeColumnAt.
     */
    class MyDefaultTableModel extends DefaultTableModel {

        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }

        /**
         * Returns DefaultTableModel's own header vector, not a copy, so removeColumnAt edits the
         * column names in place.
         */
        public Vector getColumnIdentifiers() {
            return this.columnIdentifiers;
        }
    }

    /**
     * Holds the header column the menu was opened on; the popup actions read menuColumn and
     * tableKey when chosen.
     */
    class TablePopup extends JPopupMenu {

        int anchorRow;
        int anchorColumn;
        int menuColumn;
        String tableKey;

        /**
         * Clears the old items first, so each opening rebuilds the menu from scratch.
         */
        private void prepare(boolean isLeft, int targetColumn) {
            removeAll();
            menuColumn = targetColumn;
            updateAnchors();
            buildItems();
        }

        /**
         * Reads the anchor row and column from the left table's selection models.
         */
        void updateAnchors() {
            anchorRow = leftTable.getSelectionModel().getAnchorSelectionIndex();
            anchorColumn = leftTable.getColumnModel().getSelectionModel().getAnchorSelectionIndex();
        }

        /**
         * With exactly one left column, addAction (which holds the column-removing action) is left
         * out, so the last column cannot be removed. When the left table shows as many columns as
         * the default list, removeAction (the column-chooser action) is left out. The save action
         * is always offered after a separator.
         */
        void buildItems() {
            int maxColumns = -1;
            if (sourceKind.equalsIgnoreCase(StringDecoder.decode(-26918))) {
                maxColumns = SDataStore.closedSubscriptions.size();
            } else {
                maxColumns = SDataStore.taskList.size();
            }
            if (leftTable.getColumnCount() == 1) {
                add(removeAction);
                addSeparator();
                add(removeColumnAction);
            } else if (leftTable.getColumnCount() == maxColumns) {
                add(addAction);
                addSeparator();
                add(removeColumnAction);
            } else {
                add(removeAction);
                add(addAction);
                addSeparator();
                add(removeColumnAction);
            }
        }
    }

}
