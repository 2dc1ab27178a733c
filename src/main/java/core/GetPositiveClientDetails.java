package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Panel listing a user's positive clients with a totals row at the bottom. It falls back to a
 * message panel when the server reports no rows or an error.
 */
class GetPositiveClientDetails extends JPanel {

    /** The table which displays a list of positive clients. **/
    JTable table;

    /** The tableModel which does the main job for us View <-> Model. **/
    TableModel tableModel;

    /** It is used to represent the positive client details vector. **/
    private Vector clientRows;

    /** Indicates whether the table has rows. **/
    protected boolean hasRows = false;

    /** Indicates whether to show the table model. **/
    protected boolean showTable = true;

    /** It is used to represent the panel that is used to hold the info label. **/
    private JPanel infoPanel;

    /** It is used to represent the message label. **/
    private JLabel messageLabel;

    /** A common class that can be used to parse and format decimal numbers. **/
    private DecimalFormat formatter;

    /** Sorts the rows of the table. **/
    private TableSorter sorter;

    /** It is used to represent the response string. **/
    protected String response = "";

    /** Used to store the total values. **/
    double totalValue = 0.0;

    /** Used to store the total amount. **/
    double totalAmount = 0.0;

    /**
     * Loads the positive client details for the given user id from the
     * server and builds the table when rows were received.
     * 
     * @param userID
     *            It is used to get the user id.
     */
    public GetPositiveClientDetails(final String userID) {

        // loadData runs while tableModel is still null, so it only fills clientRows. formatter
        // must be set before buildTablePanel, because the TableModel constructor formats every
        // numeric cell with it.
        loadData(userID);
        formatter = SDataStore.priceFormat;
        if (hasRows) {
            buildTablePanel();
        } else {
            showTable = false;
        }

    }

    /** Creates the table with a groupable header. **/
    public void createTable() {
        table = new JTable() {
            @Override
            protected JTableHeader createDefaultTableHeader() {
                return new GroupableTableHeader(columnModel);
            }

            /**
             * Returns the cell renderer at the specified position.
             * @param renderer
             *            a TableCellRenderer object to render value 
             *            and show it on cells.
             * @param row
             *            this row position starts from 0 for render to get row.
             * @param col
             *            this column position starts from 0 for render to
             *            get column.
             * @return component which is used for render and show 
             * the value on cells.
             */
            public Component prepareRenderer(final TableCellRenderer renderer,
                    final int row, final int col) {

                // One renderer component is reused for all cells, so each branch below sets
                // background and alignment explicitly; otherwise the previous cell's settings
                // would carry over.
                Component component = super.prepareRenderer(renderer, row, col);
                
                // value of the first column of the row
                String constantGroup =
                        String.valueOf(table.getValueAt(row, 0));

                // loads cell value
                String cellValue = String.valueOf(table.getValueAt(row, col));

                // Rows whose first column starts with this prefix get a tinted background and are
                // not clickable. All other rows are white.
                if (constantGroup.startsWith(StringDecoder.decode(167272))) {
                    ((JComponent) component).setBackground(
                            new Color(187, 163, 176));
                } else {
                    ((JComponent) component).setBackground(Color.WHITE);
                }

                // Column 0 of every other row is styled like a button, matching the hand cursor
                // and the click handler in configureTable.
                if (col == 0 && !constantGroup.startsWith(
                        StringDecoder.decode(167272))) {
                    ((JComponent) component).setBorder(
                            BorderFactory.createBevelBorder(BevelBorder.RAISED,
                            new Color(255, 255, 255),
                            new Color(142, 142, 142),
                            new Color(142, 142, 142),
                            new Color(206, 207, 206)));

                    component.setBackground(new Color(206, 207, 206));
                    component.setForeground(Color.black);

                    Font f = component.getFont();
                    // The size is relative to the font that super.prepareRenderer just set, so it
                    // is one point smaller each time rather than shrinking further on every
                    // repaint.
                    int fontSize = f.getSize() - 1;
                    
                    // loads new font
                    component.setFont(new Font(f.getFamily(), f.getStyle(),
                            fontSize));
                }
                
                
                // Columns 0-4 hold text fields and are left-aligned; 5-7 hold formatted numbers
                // and are right-aligned. The JLabel cast holds for renderers based on
                // DefaultTableCellRenderer.
                if (col == 0 || col == 1 || col == 2
                        || col == 3 || col == 4) {
                    ((JLabel) component).setHorizontalAlignment(
                            SwingConstants.LEFT);
                } else {
                    ((JLabel) component).setHorizontalAlignment(
                            SwingConstants.RIGHT);
                }
                ((JComponent) component).setToolTipText(cellValue);
                return component;

            }
        };

        // The table sees the model through the sorter, so row indices elsewhere are view rows and
        // table.getValueAt returns values in sorted order.
        tableModel = new TableModel();
        sorter = new TableSorter(tableModel);
        table.setModel(sorter);
        configureTable();
        // Reordering stays off because the renderer and mouse handlers test view column indices
        // directly. A moved column would get another column's styling and click behaviour.
        table.getTableHeader().setReorderingAllowed(false);
    }
/**
 * Requests the positive client rows from the server and shows either
 * the table or a message.
 * 
 * @param userID
 *            It is used to get the user id.
 */
    protected void loadData(final String userID) {
        clientRows = new Vector();
        clientRows.clear();
        // The command is the decoded prefix followed directly by the user id.
        response = conInteractive.sendCommand(
                StringDecoder.decode(167218) + userID);
        // A null or empty response changes no flags but leaves clientRows empty, so a refresh
        // shows only the totals row.
        if (response != null && response.length() > 0) {
            // A response with this prefix means there are no rows, and the message panel replaces
            // the table.
            if (!response.startsWith(StringDecoder.decode(11074))) {
                if (response.startsWith(StringDecoder.decode(7322))) {
                    // The token after the first delimiter is shown as the error text. A response
                    // without a second token makes nextToken throw NoSuchElementException.
                    StringTokenizer st =
                            new StringTokenizer(response,
                                    StringDecoder.decode(4400));
                    st.nextToken();
                    JOptionPane.showMessageDialog(SDataStore.parentFrame,
                            st.nextToken(), StringDecoder.decode(5564),
                            JOptionPane.ERROR_MESSAGE);
                    showTable = false;
                    showMessagePanel();
                } else {
                    // Each token here is one client row; its fields are split later with a
                    // different delimiter.
                    StringTokenizer st =
                            new StringTokenizer(response,
                                    StringDecoder.decode(4402));
                    while (st.hasMoreTokens()) {
                        clientRows.add(st.nextToken());
                    }
                    hasRows = true;
                    // A message panel left by an earlier call is replaced by a freshly built
                    // table.
                    if (!showTable) {
                        removeAll();
                        buildTablePanel();
                        showTable = true;
                    }
                }
                
            } else {
                hasRows = false;
                showTable = false;
                showMessagePanel();
            }
        }
        
        // On the constructor's call this is skipped and the table is built afterwards. Later calls
        // refresh the existing model in place.
        if (tableModel != null) {
            tableModel.loadRows(clientRows);
            tableModel.fireTableDataChanged();
            revalidate();
        }
    }
    
/**
 * Sets the multi-line header renderer on every column.
 *
 * @return always null.
 */

public Object applyHeaderRenderer() {
    Enumeration enumk;
    // One renderer instance is shared by all columns.
    MultiLineHeaderRenderer rend = new MultiLineHeaderRenderer();
    for (enumk = table.getColumnModel().getColumns();
            enumk.hasMoreElements();) {
        ((TableColumn) enumk.nextElement()).setHeaderRenderer(rend);
    }
    rend = null;
    enumk = null;
    return null;
}
    
/**
 * Configures the header, the column widths and the mouse listeners
 * that change the cursor and open the details of a clicked client.
 */
    private void configureTable() {
        table.getTableHeader().setReorderingAllowed(false);
        applyHeaderRenderer();
        sorter.setTableHeader(table.getTableHeader());
      
        
        table.setPreferredScrollableViewportSize(new Dimension(780, 350));

        TableColumnModel colModel = table.getColumnModel();
        colModel.getColumn(1).setPreferredWidth(100);
        colModel.getColumn(4).setPreferredWidth(100);

        table.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseMoved(final MouseEvent event) {
                int x = event.getX();
                int y = event.getY();

                int row = rowAt(x, y);
                int column = columnAt(x, y);

                if (column == 0) {
                    String constant = cellText(row, 0);
                    if (!constant.startsWith(StringDecoder.decode(167272))) {
                        // setCursor is the enclosing panel's method, as the adapter has none.
                        setCursor(Cursor.getPredefinedCursor(
                                Cursor.HAND_CURSOR));
                    } else {
                        setCursor(Cursor.getDefaultCursor());                    
                    }
                } else {
                    setCursor(Cursor.getDefaultCursor());
                }
            }
        });

        table.addMouseListener(new MouseAdapter() {
            public void mouseClicked(final MouseEvent event) {
                int x = event.getX();
                int y = event.getY();
                int row = rowAt(x, y);
                int column = columnAt(x, y);
                if (column == 0) {
                    String constant = cellText(row, 0);
                    // Clicks on tinted rows are ignored. Other rows open the client's details from
                    // columns 0 and 1 of the clicked view row.
                    if (!constant.startsWith(StringDecoder.decode(167272))) {
                        String userID = cellText(row, 1);
                        SDataStore.parentFrame.openClientDetails(constant,
                                userID);
                    }
                }
            }
        });
    }
     
    /**
     * Gets the row position.
     * 
     * @param x
     *            The value of x.
     * @param y
     *            The value of y.
     * @return The position of row.
     */
    private int rowAt(final int x, final int y) {
        return table.rowAtPoint(new Point(x, y));
    }

/**
 * Gets the column position value.
 * @param x
 *            The value of x.
 * @param y
 *            The value of y.
 * @return The position of columnn.
 */
    private int columnAt(final int x, final int y) {
        return table.columnAtPoint(new Point(x, y));
    }

    /**
     * Gets the text of a cell.
     * @param row
     *            The value of row.
     * @param col
     *            The value of column.
     * @return The text of the cell.
     */
    private String cellText(final int row, final int col) {
        // The cast expects a String or null; only columns 0 and 1 are read this way.
        return (String) table.getValueAt(row, col);
    }

/**
 * Creates the panel holding the title label.
 * @return the left-aligned title panel.
 */
    public JPanel createTitlePanel() {

        // panel holding the title label
        JPanel viewport = new JPanel();
        viewport.setLayout(new FlowLayout(FlowLayout.LEFT));
        viewport.add(new JLabel(StringDecoder.decode(167075)));
        return viewport;

    }

/**
 * Lays out the title panel and the table inside a scroll pane.
 */
    private void buildTablePanel() {

        setLayout(new BorderLayout());
        add(createTitlePanel(), StringDecoder.decode(9517));

        // createTable needs clientRows and formatter to be set already.
        createTable();
        JScrollPane sp = new JScrollPane(table);
        // An explicit preferred size on the scroll pane takes precedence over the table's
        // preferred viewport size set in configureTable.
        sp.setPreferredSize(new Dimension(340, 216));
        add(sp, StringDecoder.decode(9523));

        validate();
        revalidate();
    }

    
    /**
     * Replaces the content of the panel with a message label.
     */

    public void showMessagePanel() {
        // The table components leave the panel but stay in their fields. loadData rebuilds the
        // table when rows arrive again, because showTable is then false.
        removeAll();
        setLayout(new BorderLayout());

        messageLabel = new JLabel(StringDecoder.decode(167225));

        infoPanel = new JPanel();
        infoPanel.add(messageLabel);
        add(infoPanel, StringDecoder.decode(9517));

        revalidate();
        repaint();

    }

    /** An amount cell: shows the formatted text and sorts by the value. **/
    class Amount extends Sortable {
        Amount(final double value) {
            super(Double.valueOf(value), formatter.format(value));
        }

        public String toString() {
            return (String) getO();
        }
    }

    /** Start of TableModel. **/
    class TableModel extends AbstractTableModel {
        Object[][] rows = null;
        String[] columnNames = null;

        TableModel() {
            columnNames = new String[]
                {StringDecoder.decode(166659), StringDecoder.decode(166702), 
                    StringDecoder.decode(166747),
                    StringDecoder.decode(166792), StringDecoder.decode(166834),
                    StringDecoder.decode(166875), StringDecoder.decode(166928),
                    StringDecoder.decode(166987)
            };

            // +1 to account for the total
            rows = new Object[clientRows.size() + 1][columnNames.length];
            // counter1 is the next row of rows to fill.
            int counter1 = 0;
            double tempA, tempB, tempC;
            tempA = tempB = tempC = 0.0;
            totalValue = totalAmount = 0.0;
            // Each client row string must carry exactly eight fields: five text fields, then three
            // numbers. Fewer than five makes nextToken throw out of the constructor. More than
            // eight makes the while loop start another row from the same string.
            for (int j = 0; j < clientRows.size(); j++) {
                StringTokenizer st =
                        new StringTokenizer((String) clientRows.elementAt(j),
                                StringDecoder.decode(4400));
                while (st.hasMoreTokens()) {
                    for (int k = 0; k < 5; k++) {
                        rows[counter1][k] = st.nextToken();
                    }
                    // A missing or unparsable number becomes 0.0 and still counts toward the
                    // totals.
                    try {
                        tempA = Double.parseDouble(st.nextToken());
                    } catch (Exception exp) {
                        tempA = 0.0;
                    }
                    try {
                        tempB = Double.parseDouble(st.nextToken());
                    } catch (Exception ex) {
                        tempB = 0.0;
                    }
                    try {
                        tempC = Double.parseDouble(st.nextToken());
                    } catch (Exception ex) {
                        tempC = 0.0;
                    }

                    rows[counter1][5] = new Amount(tempA);
                    rows[counter1][6] = new Amount(tempB);
                    rows[counter1][7] = new Amount(tempC);
                    counter1++;
                    // Only the last two numeric columns are summed; column 5 is formatted but not
                    // totalled. For example, rows with (10, 2.5) and (5, 1) give totals 15 and
                    // 3.5.
                    totalValue += tempB;
                    totalAmount += tempC;
                }
            }
            // The extra last row (index clientRows.size(), equal to rows.length - 1) holds the
            // totals label and the two sums. Its other cells stay null.
            rows[clientRows.size()][0] = StringDecoder.decode(167036);
            rows[rows.length - 1][6] = new Amount(totalValue);
            rows[rows.length - 1][7] = new Amount(totalAmount);
        }

        public int getColumnCount() {
            return this.columnNames.length;
        }

        public int getRowCount() {
            return rows.length;
        }

        public Object getValueAt(final int row, final int col) {
            return rows[row][col];
        }

        public String getColumnName(final int col) {
            return this.columnNames[col];
        }

        /**
         * The class is taken from model row 0. With no client rows that is the totals row, whose
         * null cells raise the caught NullPointerException and fall back to String.
         */
        public Class getColumnClass(final int col) {
            try {
                return (this.rows != null 
                        && this.rows.length > 0 ? getValueAt(0, col).getClass() 
                                : String.class);
            } catch (NullPointerException exception) {
                return String.class;
            }
        }

        public boolean isCellEditable(final int row, final int col) {
            return false;
        }

        /**
         * The parameter shadows the rows field; this.rows is the table data.
         */
        private void loadRows(final Vector rows) {
            int rowsize = rows.size();
            this.rows = new Object[rowsize + 1][8];
            totalValue = totalAmount = 0.0;
            for (int j = 0; j < rowsize; j++) {
                StringTokenizer st =
                        new StringTokenizer((String) rows.elementAt(j),
                                StringDecoder.decode(4400));
                // A bad or missing field logs the error and leaves the rest of that row null,
                // where the constructor stores 0.0. Sums added before the failure stay in the
                // totals. Tokens past the eighth are ignored.
                try {
                    for (int k = 0; k < 8; k++) {
                        if (k < 5) {
                            (this.rows)[j][k] = st.nextToken();
                        } else {
                            double tempA =
                                    Double.parseDouble(st.nextToken());
                            switch (k) {
                            case 6:
                                totalValue += tempA;
                                break;
                            case 7:
                                totalAmount += tempA;
                                break;
                            default:
                                break;
                            }
                            (this.rows)[j][k] = new Amount(tempA);
                        }
                    }
                } catch (Exception exception) {
                    SDataStore.logger.logError(
                            StringDecoder.decode(4404), exception);
                }
            }
            this.rows[rows.size()][0] = StringDecoder.decode(167036);
            this.rows[this.rows.length - 1][6] = new Amount(totalValue);
            this.rows[this.rows.length - 1][7] = new Amount(totalAmount);
            fireTableDataChanged();
        }
    }

    /*
     * End of TableModel
     */

}
