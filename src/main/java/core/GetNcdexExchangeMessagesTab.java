/*
 * Shows a button above a panel whose center holds either a two-column table or an info panel,
 * filled from the text reply to a fixed request sent through conInteractive when the tab is built
 * and whenever the button is used. sendRequest sorts the reply into an info case, an error case or
 * data rows. When the table is not showing, showTable builds a new TableModel from the shared rows
 * vector; when it is already showing, sendRequest rewrites the model's data in place. Cell
 * tooltips are wrapped to the screen width by wrapText.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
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

class GetNcdexExchangeMessagesTab extends JPanel {

    private JButton button;
    private JTable table;

    private TableModel tableModel;
    private JScrollPane scrollPane;

    private String symbol = "";
    /**
     * Reply lines from the latest request; TableModel's constructor reads them, so they must be
     * set before a model is built.
     */
    private Vector rows;
    /**
     * tableVisible and infoVisible record which component fills the center slot and panelAdded
     * whether one has been added at all.
     */
    private boolean tableVisible = false;
    private boolean infoVisible = false;
    private boolean panelAdded = false;

    private JLabel infoLabel;
    private JPanel infoPanel;

    /**
     * The request is sent once at the end of construction, after the button bar is in place, so
     * the center panel is filled before the tab is first shown.
     */
    public GetNcdexExchangeMessagesTab() {

        setLayout(new BorderLayout());

        button = new JButton(StringDecoder.decode(12061));
        JPanel panel = new JPanel();
        panel.add(button);

        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                sendRequest(StringDecoder.decode(20760));
            }
        });

        // Pressing Enter while the button has focus sends the request.
        button.addKeyListener(new KeyListener() {
            public void keyPressed(KeyEvent ke) {
                if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
                    sendRequest(StringDecoder.decode(20760));
                }
            }

            public void keyTyped(KeyEvent ke) {
            }

            public void keyReleased(KeyEvent ke) {
            }
        });
        add(panel, StringDecoder.decode(9517));

        sendRequest(StringDecoder.decode(20760));
    }

    /**
     * The command is a fixed prefix followed by id; a null or empty reply changes nothing on
     * screen, though rows is replaced by an empty vector.
     */
    public void sendRequest(String id) {

        String data = conInteractive.sendCommand(StringDecoder.decode(155999)
                + id);

        rows = new Vector();
        rows.clear();

        if (data != null && data.length() > 0) {
            // Clearing tableModel after showing the info panel makes the next data reply build a
            // fresh model through showTable.
            if (data.startsWith(StringDecoder.decode(11074))) {
                showInfo();
                tableModel = null;

            } else if (data.startsWith(StringDecoder.decode(7322))) {
                // The first token is the reply prefix and is skipped; the second is shown as the
                // error text, so the reply must carry one.
                StringTokenizer s = new StringTokenizer(data,
                        StringDecoder.decode(4400));
                s.nextToken();
                JOptionPane.showMessageDialog(SDataStore.parentFrame,
                        s.nextToken(), StringDecoder.decode(5564),
                        JOptionPane.ERROR_MESSAGE);
                showInfo();
                tableModel = null;
            } else {
                // Data replies are split into lines on one separator and each line into fields on
                // the separator used for the command.
                StringTokenizer s = new StringTokenizer(data,
                        StringDecoder.decode(4402));
                while (s.hasMoreTokens()) {
                    rows.add(s.nextToken());
                }

                if (!tableVisible) {
                    showTable();
                } else {
                    // In-place update: each line must hold an even number of fields, two per table
                    // row; cellIndex counts rows across all lines, so a line may add more than
                    // one.
                    if (tableModel != null) {
                        int totalRows = rows.size();

                        tableModel.data = new Object[totalRows][2];
                        int cellIndex = 0;
                        for (int i = 0; i < totalRows; i++) {
                            StringTokenizer st = new StringTokenizer(
                                    (String) rows.elementAt(i),
                                    StringDecoder.decode(4400));
                            while (st.hasMoreTokens()) {

                                tableModel.data[cellIndex][0] = st.nextToken();
                                tableModel.data[cellIndex][1] = st.nextToken();
                                cellIndex++;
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
     * Only swaps in a new table when the center slot is empty or holds the info panel; if the
     * table already shows, sendRequest updates its model instead.
     */
    public void showTable() {
        if (!panelAdded) {
            createTable();
            scrollPane = new JScrollPane(table);
            add(scrollPane, StringDecoder.decode(9523));
            tableVisible = true;
            infoVisible = false;
            panelAdded = true;
            validate();
        } else if (infoVisible) {
            remove(infoPanel);
            createTable();
            scrollPane = new JScrollPane(table);
            add(scrollPane, StringDecoder.decode(9523));
            tableVisible = true;
            infoVisible = false;
            panelAdded = true;
            validate();
        }
    }

    /**
     * Adds an info panel with a decoded message when the slot is empty or the table is showing,
     * otherwise leaves the panel as is.
     */
    public void showInfo() {
        if (!panelAdded) {
            infoPanel = new JPanel();
            infoLabel = new JLabel(StringDecoder.decode(-10585));
            infoPanel.add(infoLabel);
            add(infoPanel, StringDecoder.decode(9523));
            tableVisible = false;
            infoVisible = true;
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
            infoVisible = true;
            panelAdded = true;
            validate();
            revalidate();
        }
    }

    public void createTable() {
        table = new JTable() {
            protected JTableHeader createDefaultTableHeader() {
                return new GroupableTableHeader(columnModel);
            }

            // Each cell's text, passed through wrapText, becomes its tooltip, so long messages
            // show on several lines.
            public Component prepareRenderer(TableCellRenderer renderer,
                                            int row, int column) {
                Component component = super.prepareRenderer(renderer, row,
                        column);
                ((JComponent) component).setToolTipText(wrapText(String
                        .valueOf(table.getValueAt(row, column))));
                return component;
            }
        };
        tableModel = new TableModel();
        table.setModel(tableModel);
        setupTable();
    }

    /**
     * The column names looked up here must match TableModel's columnNames, since table.getColumn
     * finds columns by header identifier; always returns null.
     */
    public Object configureColumns() {

        centerColumn(table.getColumn(StringDecoder.decode(152572)));
        centerColumn(table.getColumn(StringDecoder.decode(91405)));
        MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();

        Enumeration e = table.getColumnModel().getColumns();
        while (e.hasMoreElements()) {
            ((TableColumn) e.nextElement()).setHeaderRenderer(renderer);
        }

        return null;
    }

    /**
     * Despite its name, the renderer this installs aligns cell text to the left.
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
     * Column order is fixed and auto-resize is off so the widths from TableColumnAdjuster,
     * computed after the model is loaded, stay as set.
     */
    private void setupTable() {

        table.getTableHeader().setReorderingAllowed(false);

        configureColumns();
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        TableColumnAdjuster tableColumnAdjuster = new TableColumnAdjuster(
                table);
        tableColumnAdjuster.adjustColumns();
    }

    // Inserts a line break whenever the accumulated text width reaches the screen width.
    private String wrapText(String longDescription) {

        // Widths are measured with the font of a plain JLabel, the font table cells are drawn with
        // by default.
        JLabel dL = new JLabel(StringDecoder.decode(155990));
        FontMetrics fm = getFontMetrics(dL.getFont());
        int length = fm.stringWidth(longDescription);
        int screenWidth = (int) Toolkit.getDefaultToolkit().getScreenSize()
                .getWidth();
        // The wrap limit is the screen width less 10 pixels; for a 1280-pixel screen that is 1270.
        int screen = screenWidth - 10;

        int fontCurrentWidth = 0;
        char[] u = longDescription.toCharArray();
        String des = StringDecoder.decode(71284);
        // Example with 7-pixel characters and a 1270 limit: the first 181 characters sum to 1267
        // and are added as is; the 182nd brings the total to 1274, so it is added followed by the
        // break string and the count restarts from zero.
        for (int i = 0; i < u.length; i++) {
            String chStr = Character.toString(u[i]);
            int it = fm.stringWidth(chStr);
            fontCurrentWidth = fontCurrentWidth + it;
            if (fontCurrentWidth < screen) {
                des = des + chStr;
            } else {
                String hold = des + chStr;
                fontCurrentWidth = 0;
                des = hold + StringDecoder.decode(9960);
            }
        }
        // The result is wrapped between a decoded opening string and a decoded closing string.
        return des + StringDecoder.decode(-22404);
    }

    /**
     * Two-column model filled from rows at construction; sendRequest later replaces data directly
     * and fires the change event.
     */
    class TableModel extends AbstractTableModel {
        Object data[][] = null;

        String columnNames[] = null;

        int cellIndex = 0;

        TableModel() {

            // Sized to one row per reply line, so each line is expected to hold exactly two
            // fields.
            data = new Object[rows.size()][2];
            columnNames = new String[]{StringDecoder.decode(152572),
                    StringDecoder.decode(91405)};
            for (int i = 0; i < rows.size(); i++) {
                StringTokenizer st = new StringTokenizer((String) rows
                        .elementAt(i), StringDecoder.decode(4400));
                while (st.hasMoreTokens()) {

                    data[cellIndex][0] = st.nextToken();
                    data[cellIndex][1] = st.nextToken();
                    cellIndex++;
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
