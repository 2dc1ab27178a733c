/*
 * Shows a symbol picker with a request button above a panel whose center holds either a
 * three-column message table or an info panel, filled from the text reply to a command sent
 * through conInteractive. sendRequest sends the command and sorts the reply into an info case, an
 * error case or data rows. When the table is not showing, showTable builds a new TableModel from
 * the shared rows vector; when it is already showing, sendRequest rewrites the model's data in
 * place. Each table row also stores a hidden key in the keys vector, at the same index, which a
 * click on the third column passes to SDataStore.showSpreadDialog.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

class GetMcxMessagesTab extends JPanel {

    private JButton button;
    private JComboBox comboBox;
    private JTable table;

    private TableModel tableModel;
    private JScrollPane scrollPane;

    /**
     * Last symbol sent; the click handler passes it to showSpreadDialog along with the row's key.
     */
    private String symbol = "";
    /**
     * Raw reply lines from the latest sendRequest, one string per table row; TableModel's
     * constructor reads this field, so it must be filled before a model is built.
     */
    private Vector rows;
    /**
     * tableVisible and labelShown record which component is in the center slot, and panelAdded
     * whether either has been added yet; showTable and showInfo read them to decide whether to
     * swap.
     */
    private boolean tableVisible = false;
    private boolean labelShown = false;
    private boolean panelAdded = false;

    private JLabel infoLabel;
    private JPanel infoPanel;
    /**
     * Hidden third field of each row, indexed like the model rows; created by TableModel's
     * constructor and refilled by sendRequest on in-place updates.
     */
    private Vector keys;

    /**
     * Last argument of every request; buildPanel may replace it before any request is sent in
     * non-zero mode.
     */
    private String extra = StringDecoder.decode(34);

    /**
     * In mode 0 the symbol is fixed and fetched at once; in any other mode nothing is requested
     * until the user enters a symbol and presses the button.
     */
    public GetMcxMessagesTab(String symbol) {

        this.symbol = symbol;
        setLayout(new BorderLayout());
        add(buildPanel(), StringDecoder.decode(9517));

        if (SDataStore.mode2 == 0) {
            sendRequest(this.symbol, StringDecoder.decode(32),
                    StringDecoder.decode(34));
        }
    }

    /**
     * Builds the top bar; the combo box is read-only with only the given symbol in mode 0, and
     * editable with one preset entry otherwise.
     */
    private JPanel buildPanel() {

        JPanel panel = new JPanel();

        JLabel label = new JLabel(StringDecoder.decode(156074));
        String[] s = null;
        if (SDataStore.mode2 == 0) {
            s = new String[]{symbol};
        } else {
            s = new String[]{StringDecoder.decode(5427)};
        }
        comboBox = new JComboBox(s);

        panel.add(label);
        panel.add(comboBox);

        if (SDataStore.mode2 == 0) {
            comboBox.setEditable(false);
            button = new JButton(StringDecoder.decode(12061));
        } else {
            // Only in non-zero mode with SDataStore.exitOnError set does extra change; this runs
            // inside the constructor before any request, so every later request uses the new
            // value.
            if (SDataStore.exitOnError) {
                extra = StringDecoder.decode(32);
            }
            comboBox.setEditable(true);
            button = new JButton(StringDecoder.decode(80086));
        }
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                // Reads the symbol from the combo box on each press, so a typed value in editable
                // mode is picked up.
                symbol = (String) comboBox.getSelectedItem();

                if (SDataStore.mode2 > 0) {
                    // In non-zero mode a symbol equal, ignoring case, to the decoded sentinel is
                    // rejected with an error dialog and focus goes back to the combo box, so no
                    // request is sent.
                    if (symbol
                            .equalsIgnoreCase(StringDecoder.decode(140411))) {

                        JOptionPane.showMessageDialog(
                                SDataStore.parentFrame,
                                StringDecoder.decode(11021),
                                StringDecoder.decode(5564),
                                JOptionPane.ERROR_MESSAGE);
                        comboBox.grabFocus();
                        return;
                    }
                }
                sendRequest(symbol, StringDecoder.decode(32),
                        StringDecoder.decode(34));
            }
        });

        // Enter on the focused button repeats the action listener's checks and request; the other
        // key events are ignored.
        button.addKeyListener(new KeyListener() {
            public void keyPressed(KeyEvent ke) {
                if (ke.getKeyCode() == KeyEvent.VK_ENTER) {

                    symbol = (String) comboBox.getSelectedItem();
                    if (SDataStore.mode2 > 0) {
                        if (symbol
                                .equalsIgnoreCase(StringDecoder
                                        .decode(140411))) {

                            JOptionPane.showMessageDialog(
                                    SDataStore.parentFrame,
                                    StringDecoder.decode(11021),
                                    StringDecoder.decode(5564),
                                    JOptionPane.ERROR_MESSAGE);
                            comboBox.grabFocus();
                            return;
                        }
                    }
                    sendRequest(symbol, StringDecoder.decode(32),
                            StringDecoder.decode(34));
                }
            }

            public void keyTyped(KeyEvent ke) {
            }

            public void keyReleased(KeyEvent ke) {
            }
        });
        panel.add(button);
        return panel;
    }

    /**
     * Sends one command and updates the center panel from the reply; a null or empty reply leaves
     * the display as it was, though rows is still replaced by an empty vector.
     */
    public void sendRequest(String symbol, String from, String to) {

        // The command is a fixed prefix followed by symbol, from, to and extra, with the same
        // separator between each.
        String data = conInteractive.sendCommand(StringDecoder.decode(156006)
                + symbol + StringDecoder.decode(4400) + from
                + StringDecoder.decode(4400) + to + StringDecoder.decode(4400)
                + extra);

        rows = new Vector();
        rows.clear();

        // Replies are sorted by their start: one prefix shows the info panel, another shows its
        // second separator-delimited field in an error dialog, an exact match names the symbol in
        // an error, and anything else is table data.
        if (data != null && data.length() > 0) {
            // Clearing tableModel after showInfo makes sure the next data reply goes through
            // showTable and builds a fresh model.
            if (data.startsWith(StringDecoder.decode(11074))) {
                showInfo();
                tableModel = null;

            } else if (data.startsWith(StringDecoder.decode(7322))) {
                // The first token is the prefix itself and is skipped; the reply must carry a
                // second field or nextToken throws NoSuchElementException.
                StringTokenizer s = new StringTokenizer(data,
                        StringDecoder.decode(4400));
                s.nextToken();
                JOptionPane.showMessageDialog(SDataStore.parentFrame,
                        s.nextToken(), StringDecoder.decode(5564),
                        JOptionPane.ERROR_MESSAGE);
                showInfo();
                tableModel = null;
            } else if (data.equals(StringDecoder.decode(40))) {
                // This reply case also puts focus back on the combo box so the user can enter
                // another symbol.
                JOptionPane.showMessageDialog(SDataStore.parentFrame,
                        StringDecoder.decode(11077) + this.symbol, StringDecoder
                                .decode(5564), JOptionPane.ERROR_MESSAGE);
                showInfo();
                tableModel = null;
                comboBox.grabFocus();
            } else {
                // Data replies are split into rows on one separator, and each row is later split
                // into fields on the separator used for the command.
                StringTokenizer s = new StringTokenizer(data,
                        StringDecoder.decode(4402));
                while (s.hasMoreTokens()) {
                    rows.add(s.nextToken());
                }

                // If the table is not showing, showTable builds a new model from rows; otherwise
                // the existing model is updated in place so the table and its listeners stay
                // attached.
                if (!tableVisible) {
                    showTable();
                } else {
                    if (tableModel != null) {
                        int totalRows = rows.size();

                        // Each row must hold exactly three fields: for example a row with fields
                        // a, b and k becomes {"1", "a", "b"} and k is added to keys, the first
                        // column being a running 1-based number.
                        tableModel.data = new Object[totalRows][3];
                        int rowNumber = 1;
                        // keys is cleared in step with the new data array so key index i still
                        // matches row i.
                        keys.clear();
                        for (int i = 0; i < totalRows; i++) {
                            StringTokenizer st = new StringTokenizer(
                                    (String) rows.elementAt(i),
                                    StringDecoder.decode(4400));
                            while (st.hasMoreTokens()) {

                                tableModel.data[i][0] = String
                                        .valueOf(rowNumber);
                                tableModel.data[i][1] = st.nextToken();
                                tableModel.data[i][2] = st.nextToken();
                                keys.add(st.nextToken());
                                rowNumber++;
                            }
                        }
                        tableModel.fireTableDataChanged();
                        tableModel.fireTableDataChanged();
                    }
                }
            }
        }
    }

    /**
     * Adds the table only when the center slot is empty or holds the info panel; if the table is
     * already showing this does nothing and sendRequest updates the model.
     */
    public void showTable() {
        if (!panelAdded) {
            createTable();
            scrollPane = new JScrollPane(table);
            add(scrollPane, StringDecoder.decode(9523));
            tableVisible = true;
            labelShown = false;
            panelAdded = true;
            validate();
            revalidate();
        } else if (labelShown) {
            remove(infoPanel);
            createTable();
            scrollPane = new JScrollPane(table);
            add(scrollPane, StringDecoder.decode(9523));
            tableVisible = true;
            labelShown = false;
            panelAdded = true;
            validate();
            revalidate();
        }
    }

    /**
     * Mirrors showTable: adds a new info panel with a decoded message when the center slot is
     * empty or holds the table, and otherwise does nothing.
     */
    public void showInfo() {
        if (!panelAdded) {
            infoPanel = new JPanel();
            infoLabel = new JLabel(StringDecoder.decode(-10585));
            infoPanel.add(infoLabel);
            add(infoPanel, StringDecoder.decode(9523));
            tableVisible = false;
            labelShown = true;
            panelAdded = true;
            validate();
            revalidate();
        } else if (tableVisible) {
            remove(scrollPane);
            infoPanel = new JPanel();
            infoLabel = new JLabel(StringDecoder.decode(-10585));
            infoPanel.add(infoLabel);
            add(infoPanel, StringDecoder.decode(9523));
            tableVisible = false;
            labelShown = true;
            panelAdded = true;
            validate();
            revalidate();
        }
    }

    /**
     * The table uses GroupableTableHeader for its header, and the model is built here from the
     * current rows before the columns are set up.
     */
    public void createTable() {
        table = new JTable() {
            protected JTableHeader createDefaultTableHeader() {
                return new GroupableTableHeader(columnModel);
            }

            // Every rendered cell gets its own text as a tooltip, so values cut off by a narrow
            // column can still be read.
            public Component prepareRenderer(TableCellRenderer renderer,
                                            int row, int column) {
                Component component = super.prepareRenderer(renderer, row,
                        column);
                ((JComponent) component).setToolTipText(String
                        .valueOf(table.getValueAt(row, column)));
                return component;
            }
        };
        tableModel = new TableModel();
        table.setModel(tableModel);
        setupTable();
    }

    /**
     * Looks up the three columns by the same decoded names TableModel uses for its headers, so the
     * two lists must stay the same; always returns null.
     */
    public Object configureColumns() {

        centerColumn(table.getColumn(StringDecoder.decode(156013)));
        centerColumn(table.getColumn(StringDecoder.decode(5309)));
        centerColumn(table.getColumn(StringDecoder.decode(156017)));
        MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();

        Enumeration e = table.getColumnModel().getColumns();
        while (e.hasMoreElements()) {
            ((TableColumn) e.nextElement()).setHeaderRenderer(renderer);
        }

        return null;
    }

    /**
     * Despite its name, the installed renderer aligns cell text to the left.
     */
    private void centerColumn(TableColumn column) {
        column.setCellRenderer(new DefaultTableCellRenderer() {
            public Component getTableCellRendererComponent(JTable table,
                                                           Object value, boolean isSelected, boolean hasFocus,
                                                           int row, int column) {
                Component c = super.getTableCellRendererComponent(table, value,
                        isSelected, hasFocus, row, column);
                ((JLabel) c).setHorizontalAlignment(SwingConstants.LEFT);
                return c;
            }
        });
    }

    /**
     * Must run after the model is set, since configureColumns looks up columns by name and the
     * adjuster sizes them from the loaded data.
     */
    private void setupTable() {

        // Fixed column order keeps view column 2 the third model column, which both mouse
        // listeners test by index.
        table.getTableHeader().setReorderingAllowed(false);

        configureColumns();

        // Auto-resize is turned off so the widths set by TableColumnAdjuster stay as set instead
        // of being stretched to the viewport.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        TableColumnAdjuster tableColumnAdjuster = new TableColumnAdjuster(
                table);
        tableColumnAdjuster.adjustColumns();

        // The hand cursor marks the clickable third column; setCursor here is called on the
        // enclosing panel, not on the table.
        table.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseMoved(MouseEvent mouseEvent) {

                int x = mouseEvent.getX();
                int y = mouseEvent.getY();

                int row = rowAt(x, y);
                int column = columnAt(x, y);

                if (column == 2) {
                    setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                } else {
                    setCursor(Cursor.getDefaultCursor());
                }
            }
        });
        // A click on the third column opens the spread dialog for that row's hidden key and the
        // current symbol; rows map one to one to keys because the table has no sorter.
        table.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent mouseevent) {

                int x = mouseevent.getX();
                int y = mouseevent.getY();

                int row = rowAt(x, y);
                int column = columnAt(x, y);

                if (column == 2) {

                    SDataStore.showSpreadDialog((String) keys
                            .get(row), symbol);
                }
            }
        });
    }

    /**
     * Converts a mouse position to a table row index through rowAtPoint, which gives -1 outside
     * every row.
     */
    private int rowAt(int x, int y) {
        return table.rowAtPoint(new Point(x, y));
    }

    private int columnAt(int x, int y) {
        return table.columnAtPoint(new Point(x, y));
    }

    /**
     * Builds its data from the outer rows vector at construction and never changes it itself;
     * sendRequest replaces data directly and fires the change event.
     */
    class TableModel extends AbstractTableModel {
        Object data[][] = null;

        String columnNames[] = null;

        /**
         * cellIndex is the next data row to fill and rowNumber the 1-based number shown in the
         * first column.
         */
        int cellIndex = 0;
        int rowNumber = 1;

        TableModel() {

            // One data row per reply line, so each line must yield exactly one three-field group
            // or the index goes past the array.
            data = new Object[rows.size()][3];
            columnNames = new String[]{StringDecoder.decode(156013),
                    StringDecoder.decode(5309),
                    StringDecoder.decode(156017)};

            // Creates the shared keys vector that sendRequest later clears and refills and the
            // click listener reads.
            keys = new Vector();
            keys.clear();
            for (int i = 0; i < rows.size(); i++) {
                StringTokenizer st = new StringTokenizer((String) rows
                        .elementAt(i), StringDecoder.decode(4400));
                // Each pass takes three tokens: the first two become visible columns and the third
                // is kept only in keys.
                while (st.hasMoreTokens()) {

                    data[cellIndex][0] = String.valueOf(rowNumber);
                    data[cellIndex][1] = st.nextToken();
                    data[cellIndex][2] = st.nextToken();
                    keys.add(st.nextToken());
                    cellIndex++;
                    rowNumber++;
                }
            }
        }

        public int getColumnCount() {
            return columnNames.length;
        }

        public int getRowCount() {
            return data.length;
        }

        public Object getValueAt(int row, int col) {
            return data[row][col];
        }

        public String getColumnName(int col) {
            return columnNames[col];
        }

        public boolean isCellEditable(int row, int col) {
            return false;
        }
    }
}
