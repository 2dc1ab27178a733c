/*
 * A Swing panel that fetches open-position rows from a server command, shows them in a
 * seven-column read-only table, pages through them, and can submit the current filter back or
 * export the table to CSV. The load button, or Enter, resets paging and calls runQuery with
 * queryType 0, which checks the filter fields, sends one command with segment, filter and row
 * range, and splits the reply into responseRows. refreshView then rebuilds the layout, and
 * buildTable has TableModel.loadRows turn those rows into cells and read the total count from the
 * last row. The next and previous buttons move a window from pageStart to pageEnd, sized by
 * SDataStore.portNumber, and rerun the same query. Flags such as noRecords and validationFailed,
 * and the filter strings, are written by runQuery and read by the callers afterwards, so runQuery
 * must finish before refreshView runs.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.SimpleDateFormat;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Listens to its own buttons and to key events on fields, combos, buttons and the table, so Enter
 * and Escape work from any of them.
 */
public class DisplayCurrencyOpenPositionSqrOff extends JPanel   implements ActionListener, KeyListener{
    /**
     * Created once in the constructor and reused; buildTable replaces the JTable but keeps this
     * model.
     */
    private TableModel tableModel;
    private JTable table;
    private boolean tableLoaded = false;
    /**
     * Recreated with each table, so an export always covers the table built last.
     */
    private JTable2CSV csvExporter;

    JLabel comboLabel = new JLabel(StringDecoder.decode(-5538));
    JComboBox segmentCombo ;

    JLabel headerLabel = new JLabel( StringDecoder.decode(-7618));
    JTextField headerField ;
    JComboBox operatorCombo ;
    JLabel valueLabel = new JLabel( StringDecoder.decode(-5489));
    JTextField valueField ;
    JLabel textLabel = new JLabel( StringDecoder.decode(-4804));
    JTextField textField ;
    JLabel statusLabel = new JLabel();
    JButton loadButton = new JButton( StringDecoder.decode(12061));
    JButton exportButton = new JButton(StringDecoder.decode(12259));
    JButton previousButton = new JButton( StringDecoder.decode(-5450));
    JButton nextButton = new JButton(StringDecoder.decode(-5441));
    JButton updateButton = new JButton( StringDecoder.decode(-5045));

    /**
     * Raw rows from the last fetch; the final element is the total record count, which
     * TableModel.loadRows consumes.
     */
    private Vector responseRows;
    /**
     * Starts true so a new panel shows only the filter bar; each fetch sets it, and refreshView
     * picks the layout from it.
     */
    private boolean noRecords = true;
    /**
     * Set by runQuery when a field is rejected; callers then skip refreshView and, when paging,
     * restore the previous window.
     */
    private boolean validationFailed =false;
    private JPanel filterPanel = new JPanel(new FlowLayout( FlowLayout.CENTER, 10, 5));
    private JPanel buttonPanel = new JPanel(new GridLayout());
    private JPanel noDataPanel = new JPanel();

    /**
     * When this equals decode(2752), getSelectedSegment uses the combo selection instead of this
     * value.
     */
    private String clientSegment = "";
    /**
     * Row window, 1-based and inclusive as nextPage builds it: from 0,0 with a page size of 50 the
     * first window is 1 to 50, and the next is 51 to 100.
     */
    private int pageStart = 0;
    private int pageEnd = 0;
    /**
     * Set only by loadRows, so a fetch that returns nothing leaves the count from the last
     * successful load.
     */
    private int totalRecords = 0;
    private SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(26011));
    /**
     * Used in export file names; the constructor strips decode(5391) from it.
     */
    String fileNameTag = SDataStore.mailHost;
    /**
     * The filter as last sent with queryType 0; queryType 1 resends these values and refuses to
     * send if the fields on screen differ.
     */
    private String filterHeader ;
    private String filterText ;
    private String filterValue ;
    private String filterOperator ;
    private String filterSegment ;

    public DisplayCurrencyOpenPositionSqrOff(String clientSegment) {
        // replaceAll treats the decoded text as a regular expression, not as a literal.
        fileNameTag= fileNameTag.replaceAll(StringDecoder.decode(5391),"");
        this.clientSegment = clientSegment;
        segmentCombo = new JComboBox();
        // Must run after segmentCombo is created, because it adds items to it.
        loadHostNames();
        operatorCombo = new JComboBox();

        operatorCombo.addItem( StringDecoder.decode(164773));
        operatorCombo.addItem( StringDecoder.decode(-5423));

        headerField = new JTextField( 10);
        textField= new JTextField( 10);
        valueField = new JTextField( 5);
        filterPanel.add(comboLabel);
        filterPanel.add(segmentCombo);
        filterPanel.add(headerLabel);
        filterPanel.add(headerField);
        filterPanel.add(operatorCombo);
        filterPanel.add(valueLabel);
        filterPanel.add(valueField);
        filterPanel.add(textLabel);
        filterPanel.add(textField);
        filterPanel.add(loadButton);

        loadButton.addActionListener(this);
        updateButton.addActionListener(this);
        exportButton.addActionListener(this);
        nextButton.addActionListener(this);
        previousButton.addActionListener(this);
        loadButton.addKeyListener(this);
        updateButton.addKeyListener(this);
        exportButton.addKeyListener(this);
        nextButton.addKeyListener(this);
        previousButton.addKeyListener(this);

        // Key listeners on the fields and combos route Enter to the load button through
        // keyPressed.
        headerField.addKeyListener(this);
        textField.addKeyListener(this);
        valueField.addKeyListener(this);
        segmentCombo.addKeyListener(this);
        operatorCombo.addKeyListener(this);

        JPanel panel1 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        panel1.add(statusLabel);
        panel1.add(previousButton);
        panel1.add(nextButton);

        JPanel panel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel2.add(updateButton);
        panel2.add(exportButton);

        buttonPanel.add(panel2);
        buttonPanel.add(panel1);

        // This panel fills the centre whenever a fetch yields no rows.
        noDataPanel.add(new JLabel(StringDecoder.decode(-7387)));

        setLayout(new BorderLayout());
        tableModel = new TableModel();
        // Only the filter bar is placed now; refreshView adds the table and button bar after a
        // fetch that returns rows.
        add(filterPanel, StringDecoder.decode(9517));
    }

    /**
     * Fills the segment combo from SDataStore.hostName: one item per token when the decode(4400)
     * separator appears, otherwise the whole string as one item. StringTokenizer skips empty
     * tokens, so adjacent separators add no blank item.
     */
    private void loadHostNames() {
        if (SDataStore.hostName.indexOf(StringDecoder.decode(4400)) !=-1) {
            StringTokenizer stk = new StringTokenizer(SDataStore.hostName, StringDecoder.decode(4400));
            while (stk.hasMoreTokens())
                segmentCombo.addItem(stk.nextToken());
             stk = null;
        }else
            segmentCombo.addItem(SDataStore.hostName);
    }

    // Rebuilds the panel: the result table when rows came back, otherwise the empty-result panel
    private void refreshView() {
        if (!noRecords) {
            // Each refresh starts from an empty panel and re-adds the filter bar; otherwise the
            // previous scroll pane would stay next to the new one.
            removeAll();
            add(filterPanel, StringDecoder.decode(9517));
            buildTable();
            add(buttonPanel, StringDecoder.decode(5028));
        } else {
            removeAll();
            add(filterPanel, StringDecoder.decode(9517));
            showNoDataPanel();
        }
        // The child components changed, so revalidate is needed for the layout manager to place
        // them.
        repaint();
        revalidate();
    }

    private void showNoDataPanel() {
        add(noDataPanel, StringDecoder.decode(9523));
    }

    /**
     * Stores the segment, then on the event thread resets the window to 0,0 and fetches the first
     * page, unless the segment equals decode(2752), in which case nothing is fetched.
     */
    public void loadSegment( final String sClientCurSegment) {
        clientSegment = sClientCurSegment;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                pageStart = 0;
                pageEnd = 0;
                if(! sClientCurSegment.equals(StringDecoder.decode(2752))) {
                    nextPage();
                    runQuery(pageStart, pageEnd, 0);
                    if(!validationFailed)
                        refreshView();
                    // On the first page previous stays off, and next is on only when more records
                    // exist than the window reaches.
                    if(totalRecords <= pageEnd ) {
                        nextButton.setEnabled(false);
                        previousButton.setEnabled(false);
                    } else {
                        nextButton.setEnabled(true);
                        previousButton.setEnabled(false);
                    }
                }
            }
        });
    }

    // queryType 0 fetches the rows from start to end for the current filter; 1 submits the filter last fetched
    private void runQuery(int start, int end, int queryType) {
        if (queryType == 0) {
            filterSegment = getSelectedSegment();
            validationFailed = false;
            filterHeader = getHeaderInput();
            filterText = getTextInput();
            filterValue = getValueInput();
            filterOperator = "";

            // Checks run in order and stop at the first failure. Header or text longer than 30
            // characters is rejected before anything is sent, and focus moves to that field.
            if (filterHeader.length() > 30) {
                JOptionPane.showMessageDialog(this,StringDecoder.decode(-7807), StringDecoder.decode(20482),JOptionPane.ERROR_MESSAGE);
                validationFailed = true;
                headerField.requestFocus();
                return;
            } else if (filterText.length() > 30) {
                JOptionPane.showMessageDialog(this, StringDecoder.decode(-7753), StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE);
                validationFailed = true;
                textField.requestFocus();
                return;
            } else if (filterValue.startsWith(StringDecoder.decode(5391))) {
                JOptionPane.showMessageDialog(this, StringDecoder.decode(-5373), StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE);
                validationFailed = true;
                valueField.requestFocus();
                return;
            } else if (!filterValue.equals(StringDecoder.decode(2752))) {
                if (((String) operatorCombo.getSelectedItem()).startsWith(StringDecoder.decode(124133)))
                    filterOperator = StringDecoder.decode(6278);
                else
                    filterOperator = StringDecoder.decode(8813);
            }else
                filterOperator = StringDecoder.decode(2752);

            // A fresh vector for each fetch keeps rows from an earlier reply out of this one.
            responseRows = new Vector<>();
            // Fields are joined with the decode(4400) separator in the order segment, header,
            // text, value, operator, start, end.
            String readResponse = conInteractive.sendCommand(StringDecoder.decode(164806) +filterSegment+StringDecoder.decode(4400)+filterHeader+StringDecoder.decode(4400)+filterText+StringDecoder.decode(4400)+filterValue+StringDecoder.decode(4400)+filterOperator + StringDecoder.decode(4400) +start+StringDecoder.decode(4400)+end);
            // With an empty segment the reply is replaced, after the command is sent, by the
            // no-data marker, so the empty-result panel is shown.
            if(filterSegment.equals(""))
                readResponse = StringDecoder.decode(11074);
            if (readResponse.startsWith(StringDecoder.decode(11074))) {
                noRecords = true;
            }else if(readResponse.startsWith( StringDecoder.decode(7322))){
                // For an error reply, the text after its first separator is shown to the user.
                JOptionPane.showMessageDialog(this, readResponse.substring(readResponse.indexOf(StringDecoder.decode(4400)) + 1), StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
                readResponse = null;
                noRecords = true;
            } else {
                // Other replies are split into rows at decode(4402). StringTokenizer drops empty
                // rows, and loadRows expects the last token to be the total count.
                StringTokenizer stk = new StringTokenizer(readResponse, StringDecoder.decode(4402));
                while (stk.hasMoreTokens())
                    responseRows.add(stk.nextToken());
                noRecords = false;
            }
        } else if (queryType == 1) {
            // Each getter normalises blank input as the fetch did, so unchanged blank fields
            // compare equal. filterSegment is read before getSelectedSegment runs and reassigns
            // it, so the comparison uses the value from the last fetch.
            if(! filterHeader.equals(getHeaderInput()) || ! filterText.equals(getTextInput()) || ! filterValue.equals(getValueInput()) ||  ! filterSegment.equals(getSelectedSegment()) ){
                SDataStore.parentFrame.showMessage(StringDecoder.decode(164813), StringDecoder.decode(5564));
                return;
            }
            // Empty text and value are sent as decode(4759) and decode(2557) instead of the fetch
            // placeholder, and no row range is included.
            String readResponse = conInteractive.sendCommand(StringDecoder.decode(164840)+filterSegment+StringDecoder.decode(4400)+filterHeader+StringDecoder.decode(4400)+(filterText.equals(StringDecoder.decode(2752)) ?StringDecoder.decode(4759):filterText) + StringDecoder.decode(4400)+(filterValue.equals(StringDecoder.decode(2752)) ?StringDecoder.decode(2557):filterValue)+ StringDecoder.decode(4400) +filterOperator);
            // Only an error reply is shown, as its second separator-delimited token; any other
            // reply is ignored.
            if( null != readResponse  && readResponse.startsWith( StringDecoder.decode(7322))){
                StringTokenizer lStk = new StringTokenizer(readResponse, StringDecoder.decode(4400));
                lStk.nextToken();
                JOptionPane.showMessageDialog(SDataStore.parentFrame, lStk.nextToken(), StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
            }
        }
    }
    /**
     * Loads the model first, so totalRecords and pageEnd are final before the status label and
     * buttons use them. Then it builds a new JTable with a GroupableTableHeader and a renderer
     * that sets each cell's tooltip.
     */
    private void buildTable() {
        tableLoaded = true;
        tableModel.loadRows();
        table = new JTable() {
            protected JTableHeader createDefaultTableHeader() {
                return new GroupableTableHeader(columnModel);
            }
            public Component prepareRenderer(TableCellRenderer renderer,int Index_row, int Index_col) {

                Component comp = super.prepareRenderer(renderer, Index_row, Index_col);
                String toolTip = getCellText(Index_row, Index_col);
                ((JComponent)comp).setToolTipText(toolTip);
                return comp;
            }
        };
        table.setModel(tableModel);
        // Needs the model set first, because columns are looked up by their header names from
        // TableModel.columnNames.
        centerColumns();

        table.getTableHeader().setReorderingAllowed(false);

        table.getColumnModel();
        JScrollPane scrollPane = new JScrollPane(table);
        scrollPane.setPreferredSize(new Dimension(900, 400));
        table.addKeyListener(this);
        add(scrollPane, StringDecoder.decode(9523));
        csvExporter = new JTable2CSV(table);
        // Seven matches the number of names in TableModel.columnNames.
        csvExporter.setColumnCount(7);
    }

    /**
     * The update button passes queryType 1, a branch that does not use the 0,0 range.
     */
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == loadButton)
            loadSegment((String)segmentCombo.getSelectedItem());
        else if (evt.getSource() == updateButton)
            runQuery(0,0,1);
        else if (evt.getSource() == nextButton)
            showNextPage();
        else if (evt.getSource() == previousButton)
            showPreviousPage();
        else if (evt.getSource() == exportButton)
            exportToCsv();
    }

    /**
     * Escape hides the panel. Enter clicks the button that has focus, or the load button for any
     * other source, such as a text field, combo or the table; doClick sends the event back through
     * actionPerformed.
     */
    public void keyPressed(KeyEvent e) {
        int keyCode = e.getKeyCode();
        if (keyCode == KeyEvent.VK_ESCAPE) {
            try {
                setVisible(false);
            } catch (Exception ce) {
                SDataStore.logger.logError(StringDecoder.decode(4404), ce);
            }
        } else if (keyCode == KeyEvent.VK_ENTER) {
            if (e.getSource() == updateButton)
                updateButton.doClick();
            else if (e.getSource() == nextButton)
                nextButton.doClick();
            else if (e.getSource() == previousButton)
                previousButton.doClick();
            else if (e.getSource() == exportButton)
                exportButton.doClick();
            else
                loadButton.doClick();
        }
    }

    public void keyReleased(KeyEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }

    /**
     * Advances by SDataStore.portNumber rows from the end of the current window: window 1 to 50
     * with size 50 becomes 51 to 100.
     */
    private void nextPage() {
        pageStart = pageEnd + 1;
        pageEnd += SDataStore.portNumber;
    }

    /**
     * Works from the current start, so a window clipped by loadRows still steps back cleanly: 101
     * to 130 with size 50 becomes 51 to 100.
     */
    private void previousPage() {
        pageEnd = pageStart - 1;
        pageStart -= SDataStore.portNumber;
    }

    private void showNextPage() {
        int oldStart = pageStart;
        int oldEnd = pageEnd;
        // Previous is enabled before the fetch; if validation fails, it is reset from the restored
        // window.
        previousButton.setEnabled(true);
        nextPage();
        runQuery(pageStart, pageEnd, 0);
        if(!validationFailed)
            refreshView();
        else {
            pageStart = oldStart;
            pageEnd = oldEnd;
            previousButton.setEnabled(pageStart > 1);
        }
        // loadRows clips pageEnd to totalRecords, so on the last page the two are equal and next
        // turns off.
        if(totalRecords  >  pageEnd)
            nextButton.setEnabled(true);
        else
            nextButton.setEnabled(false);
    }

    /**
     * Mirrors showNextPage: it saves the window so a rejected field restores it instead of leaving
     * a shifted range.
     */
    private void showPreviousPage() {
        int oldStart = pageStart;
        int oldEnd = pageEnd;
        nextButton.setEnabled(true);
        previousPage();
        runQuery(pageStart, pageEnd, 0);
        if(!validationFailed)
            refreshView();
        else {
            pageStart = oldStart;
            pageEnd = oldEnd;
            nextButton.setEnabled(totalRecords > pageEnd);
        }
        // The first window starts at 1, so previous turns off there.
        if( pageStart <=1)
            previousButton.setEnabled(false);
        else
            previousButton.setEnabled(true);
    }

    private void exportToCsv() {
        // Export does nothing until a fetch has built a table.
        if(table == null)
            return;

        csvExporter.export(buildFileName() +  StringDecoder.decode(10665), SDataStore.parentFrame);
    }

    private String buildFileName() {
        java.util.Date lDate = new java.util.Date();
        // Built at each export, so the file name carries the time of that export, formatted by
        // dateFormat.
        return StringDecoder.decode(164792) +fileNameTag + StringDecoder.decode(20666) + dateFormat.format(lDate);
    }

    private void  centerColumn(TableColumn column) {
        // Replaces the column's default renderer to centre its text; the tooltip is still set by
        // the table's prepareRenderer.
        column.setCellRenderer(new DefaultTableCellRenderer() {
            public Component getTableCellRendererComponent( JTable table, Object value,
                                                            boolean isSelected, boolean hasFocus, int row, int column) {
                Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                String toolTip = getCellText(row, column);
                ((JLabel) comp).setHorizontalAlignment(JLabel.CENTER);
                return comp;
            }
        });
        return;
    }

    private String getCellText(int row,int column) {
        // Cells hold Strings from loadRows or null for missing fields, so the cast holds for this
        // model.
        return  (String) table.getValueAt(row, column);
    }

    public Object centerColumns() {
        // JTable.getColumn throws IllegalArgumentException for an unknown name; these names are
        // the same decode calls as TableModel.columnNames, so each lookup finds its column.
        TableColumn column = table.getColumn( StringDecoder.decode(2893));
        centerColumn(column);

        column = table.getColumn( StringDecoder.decode(4330));
        centerColumn(column);

        column = table.getColumn( StringDecoder.decode(13152));
        centerColumn(column);

        column = table.getColumn( StringDecoder.decode(13183));
        centerColumn(column);

        column = table.getColumn( StringDecoder.decode(4207));
        centerColumn(column);

        column = table.getColumn( StringDecoder.decode(164773));
        centerColumn(column);

        column = table.getColumn( StringDecoder.decode(-5423));
        centerColumn(column);

        return null;
    }

    /**
     * Blank input becomes decode(4759), a different substitute from the one used by text and
     * value.
     */
    public String getHeaderInput() {
        String name = (headerField.getText()).trim();
        if("".equals(name))
            name = StringDecoder.decode(4759);
        return name;
    }

    /**
     * Blank input becomes decode(2752), which runQuery treats as "no text given".
     */
    public String getTextInput() {
        String criteria = (textField.getText()).trim();
        if(criteria.equals(""))
            criteria = StringDecoder.decode(2752);
        return criteria;
    }

    /**
     * Blank input becomes decode(2752); runQuery then sets the operator to the same placeholder.
     */
    public String getValueInput() {
        String criteriaValue = (valueField.getText()).trim();
        if(criteriaValue.equals(""))
            criteriaValue = StringDecoder.decode(2752);
        return criteriaValue;
    }

    /**
     * Uses the combo selection when clientSegment equals decode(2752), otherwise the fixed
     * segment, and selects it in the combo so the display matches what is sent. The result is also
     * stored in filterSegment.
     */
    public String getSelectedSegment( ) {
        filterSegment = "";
        if(clientSegment.equals( StringDecoder.decode(2752))) {
                filterSegment = (String)segmentCombo.getSelectedItem();
        }else
            filterSegment = clientSegment;
        segmentCombo.setSelectedItem(filterSegment);
        return filterSegment;
    }


    /**
     * Read-only model over a 2-D array that loadRows rebuilds after each fetch.
     */
    class TableModel extends AbstractTableModel {
        /**
         * Empty at first, so getRowCount is 0 before any load.
         */
        Object[][] rows = {};
        final String[] columnNames = {
                StringDecoder.decode(2893), StringDecoder.decode(4330), StringDecoder.decode(13152), StringDecoder.decode(13183),
                StringDecoder.decode(4207),    StringDecoder.decode(164773), StringDecoder.decode(-5423)
        };
        public TableModel() { }

        // The last response row holds the total record count
        private void loadRows() {
            // One table row for each response row except the last: three response rows give two
            // table rows.
            rows = new Object[responseRows.size() -1][columnNames.length];
            for (int i = 0; i < responseRows.size()-1; i++) {
                // The row is split at the whole separator and empty fields are kept, so each value
                // stays in its column. Rows with fewer fields leave trailing cells null.
                String[] fields = ((String) responseRows.elementAt(i)).split(Pattern.quote(StringDecoder.decode(4400)), -1);
                for (int j = 0; j < fields.length && j < columnNames.length; j++)
                    rows[i][j] = fields[j];
            }
            String str = (String)responseRows.elementAt(responseRows.size()-1);
            // parseInt throws NumberFormatException if the last row is not a plain integer.
            totalRecords = Integer.parseInt(str);
            // Clips the window to the data: window 51 to 100 with 73 records becomes 51 to 73 in
            // the status label.
            if(pageEnd >  totalRecords)
                pageEnd = totalRecords;
            statusLabel.setText(StringDecoder.decode(-5335)+pageStart+StringDecoder.decode(-5307)+pageEnd+StringDecoder.decode(-5302)+totalRecords+StringDecoder.decode(-5815));
            fireTableDataChanged();
        }
        public int getColumnCount() {
            return columnNames.length;
        }
        public int getRowCount() {
            return rows.length;
        }
        public String getColumnName(int col) {
            return columnNames[col];
        }
        public Class getColumnClass(int columnIndex) {
            // Reports the class of the first row's cell for that column, and String when there are
            // no rows.
            if (rows != null && rows.length > 0)
                return rows[0][columnIndex].getClass();
            else
                return String.class;
        }
        public Object getValueAt(int row, int col) {
            return rows[row][col];
        }
        public void setValueAt(Object value, int row, int col) {
            // Null values are ignored, and isCellEditable returns false, so the table never edits
            // cells through this method.
            if (value != null) {
                rows[row][col] = value;
                fireTableCellUpdated(row,col);
            }
        }
        public boolean isCellEditable(int row, int col) {
            return false;
        }

    }
}
