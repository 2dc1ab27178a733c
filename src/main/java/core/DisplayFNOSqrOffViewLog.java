/*
 * Swing panel that asks a remote command interface for rows about one host and shows them in a
 * read-only table, with a mode selector, a host selector and a refresh button above it. The host
 * list comes from SDataStore.primaryHost and the mode list from SDataStore.optionList. Choosing a
 * new mode or pressing refresh goes through applyMode, which selects the mode and then, on a later
 * event-dispatch turn, runs loadItems to fill the items vector and buildTable to turn it into
 * TableModel rows and rebuild the panel. The itemsFound flag set by loadItems decides whether
 * buildTable shows the table or a placeholder label.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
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
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class DisplayFNOSqrOffViewLog extends JPanel implements ActionListener, KeyListener {

    private TableModel tableModel;
    private JTable table;
    /**
     * Starts true and is reset on every loadItems; false makes buildTable show the placeholder
     * panel instead of the scroll pane.
     */
    private boolean itemsFound = true;
    /**
     * Raw response lines from the last loadItems, one String per table row, which
     * TableModel.loadRows splits into cells.
     */
    private Vector items;
    private String initialSelection;

    JLabel itemLabel = new JLabel(StringDecoder.decode(-5687));
    JLabel modeLabel = new JLabel(StringDecoder.decode(-5639));
    /**
     * Field initializers run before the constructor body, so this label shows SDataStore.mailHost
     * as it was when the panel was created and is not updated later.
     */
    JLabel hostLabel = new JLabel(StringDecoder.decode(9788) + SDataStore.mailHost + StringDecoder.decode(-5815));
    JComboBox itemCombo;
    JPanel controlPanel;
    JButton refreshButton = new JButton(StringDecoder.decode(12061));
    private JComboBox modeCombo;
    private String selectedMode;
    /**
     * Holds the combo that fired the last mode change event.
     */
    private JComboBox sourceCombo = null;

    private String header = "";


    public DisplayFNOSqrOffViewLog(String specificFNO, String hide) {
        itemCombo = new JComboBox();

        // Must run before the setSelectedItem call below, since a non-editable JComboBox only
        // selects an item that is already in its list; an unknown specificFNO leaves the first
        // host selected.
        loadHosts();

        this.header = hide;

        JLabel status = new JLabel(StringDecoder.decode(-4864));
        // The mode is taken from the two SDataStore flags only when hide matches one decoded
        // value; otherwise hide itself becomes the mode, and it only shows in modeCombo if it
        // equals an entry of optionList.
        if (hide.equalsIgnoreCase(StringDecoder.decode(32)) && SDataStore.hideGrid) {
            selectedMode = StringDecoder.decode(4851);
        } else if (hide.equalsIgnoreCase(StringDecoder.decode(32)) && SDataStore.optionTwo) {
            selectedMode = StringDecoder.decode(4909);
        } else {
            selectedMode = hide;
        }
        modeCombo = new JComboBox(SDataStore.optionList);
        modeCombo.setEditable(false);

        modeCombo.addKeyListener(this);

        // Requires optionList to be non-empty; applyMode below then overrides this with
        // selectedMode when that value is in the list.
        modeCombo.setSelectedIndex(0);

        controlPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 30, 5));

        controlPanel.add(status);
        controlPanel.add(modeCombo);
        controlPanel.add(modeLabel);
        controlPanel.add(hostLabel);
        controlPanel.add(itemLabel);
        controlPanel.add(itemCombo);
        controlPanel.add(refreshButton);
        refreshButton.addActionListener(this);

        tableModel = new TableModel();
        initialSelection = specificFNO;

        itemCombo.setSelectedItem(specificFNO);

        // The first load happens here, before the mode listener is attached, so selecting the
        // initial mode does not pass through that listener.
        applyMode(getSelectedMode());

        modeCombo.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {

                sourceCombo = (JComboBox) e.getSource();

                String source = (String) sourceCombo.getSelectedItem();
                // Returning early when the chosen entry already equals selectedMode, ignoring
                // case, avoids reloading the same mode, including when applyMode itself sets the
                // combo.
                if (source.equalsIgnoreCase(getSelectedMode()))
                    return;



                String specificFNO = (String) itemCombo.getSelectedItem();

                // Only two modes are recognized: the decoded 4851 value, and every other choice,
                // which is stored as the 4909 value, while the combo entry actually chosen is what
                // gets applied.
                if (StringDecoder.decode(4851).equalsIgnoreCase(source)) {
                    selectedMode = StringDecoder.decode(4851);

                    applyMode(source);
                } else {
                    selectedMode = StringDecoder.decode(4909);
                    applyMode(source);
                }
            }
        });
    }

    @Override
    public void keyReleased(KeyEvent e) {
    }

    @Override
    public void keyTyped(KeyEvent e) {
    }

    @Override
    public void keyPressed(KeyEvent e) {
        int n = e.getKeyCode();

    }

    public String getSelectedMode() {
        return selectedMode;
    }

    private void loadHosts() {

        // A host string containing the 4400 delimiter is split into one combo entry per token;
        // otherwise the whole string becomes the single entry.
        String clist = SDataStore.primaryHost;

        if (clist.indexOf(StringDecoder.decode(4400)) != -1) {
            StringTokenizer st = new StringTokenizer(clist, StringDecoder.decode(4400));

            while (st.hasMoreTokens()) {
                itemCombo.addItem(st.nextToken());
            }
            st = null;
        } else {
            itemCombo.addItem(clist);
        }

    }


    private void refresh() {
        buildTable();
    }


    public void actionPerformed(ActionEvent e) {
        // Refresh reloads with the current mode and whichever host is selected at that moment.
        if (e.getSource() == refreshButton) applyMode(getSelectedMode());
    }


    public void applyMode(String selectedStatus) {

        modeCombo.setSelectedItem(selectedStatus);

        // Loading and rebuilding are queued on the event-dispatch thread, so they run after the
        // combo selection above has been processed, and the remote command blocks that thread
        // while it runs.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                loadItems();
                refresh();
            }
        });
    }

    private void loadItems() {
        // A fresh vector each time means the no-data and error branches leave items empty, so
        // loadRows then builds zero rows.
        items = new Vector();

        String result = "";

        String hostName = (String) itemCombo.getSelectedItem();

        // The command text is the decoded prefix plus the host name; any mode other than the 4851
        // one gets an extra decoded suffix.
        if (StringDecoder.decode(4851).equalsIgnoreCase((String) modeCombo.getSelectedItem())) {
            result = conInteractive.sendCommand(StringDecoder.decode(-4811)+hostName);
        } else {
            result = conInteractive.sendCommand(StringDecoder.decode(-4811) + hostName + StringDecoder.decode(9364));
        }

        if (result.startsWith(StringDecoder.decode(11074))) {
            itemsFound = false;

        } else if (result.startsWith(StringDecoder.decode(7322))) {

            // The dialog shows only the text after the first 4400 delimiter in the response.
            JOptionPane.showMessageDialog(this,
                    result.substring(result.indexOf(StringDecoder.decode(4400)) + 1), StringDecoder.decode(5564),
                    JOptionPane.ERROR_MESSAGE);

            result = null;
            itemsFound = false;

        } else {

            // Each 4402-separated token of the response becomes one row string; a response that
            // yields no tokens is treated the same as no data.
            StringTokenizer st = new StringTokenizer(result, StringDecoder.decode(4402));

            while (st.hasMoreTokens()) {
                items.add(st.nextToken());
            }

            if (items.size() == 0) itemsFound = false;
            else itemsFound = true;
        }


    }

    private void buildTable() {
        // Clears the previous table or placeholder so repeated refreshes do not stack components;
        // the control panel is added back below.
        removeAll();

        // Rows must be rebuilt from items before the new JTable is bound to the model.
        tableModel.loadRows();

        table = new JTable() {
            // Every rendered cell gets its own value as a tooltip, which works only once the table
            // is registered with ToolTipManager at the end.
            public Component prepareRenderer(TableCellRenderer renderer, int row, int col) {
                Component comp = super.prepareRenderer(renderer, row, col);

                ((JComponent) comp).setToolTipText(cellValue(row, col));

                return comp;
            }
        };

        table.setModel(tableModel);
        configureColumns();
        table.getTableHeader().setReorderingAllowed(false);

        TableColumnModel tcm = table.getColumnModel();
        // Widths follow the seven columnNames in order; they are preferred values that the table
        // scales to fit the 900-pixel-wide pane.
        tcm.getColumn(0).setPreferredWidth(10);
        tcm.getColumn(1).setPreferredWidth(80);
        tcm.getColumn(2).setPreferredWidth(80);
        tcm.getColumn(3).setPreferredWidth(10);
        tcm.getColumn(4).setPreferredWidth(10);
        tcm.getColumn(5).setPreferredWidth(5);
        tcm.getColumn(6).setPreferredWidth(150);

        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        JScrollPane pane = new JScrollPane(table);
        pane.setPreferredSize(new Dimension(900, 400));

        JPanel sp = new JPanel();
        sp.add(new JLabel(StringDecoder.decode(-5572)));

        setLayout(new BorderLayout());
        add(controlPanel, StringDecoder.decode(9517));

        // The 9523 constraint holds either the table or the placeholder label, never both.
        if (itemsFound) add(pane, StringDecoder.decode(9523));
        else add(sp, StringDecoder.decode(9523));
        revalidate();
        repaint();

        ToolTipManager.sharedInstance().registerComponent(table);
    }

    private void centerColumn(TableColumn col) {
        col.setCellRenderer(new DefaultTableCellRenderer() {

            public Component getTableCellRendererComponent(JTable table, Object o, boolean selected, boolean focused, int row, int column) {
                Component comp = super.getTableCellRendererComponent(table, o, selected, focused, row, column);

                cellValue(row, column);

                ((JLabel) comp).setHorizontalAlignment(JLabel.CENTER);

                return comp;
            }
        });
    }


    /**
     * Reads through the table view, so row and col are view indices; the cast expects every cell
     * to hold a String or null.
     */
    private String cellValue(int row, int col) {

        return (String) table.getValueAt(row, col);

    }


    public Object configureColumns() {
        // center the text in these columns

        centerColumn(table.getColumn(StringDecoder.decode(-7894)));
        centerColumn(table.getColumn(StringDecoder.decode(11927)));
        centerColumn(table.getColumn(StringDecoder.decode(-5591)));
        centerColumn(table.getColumn(StringDecoder.decode(5314)));
        centerColumn(table.getColumn(StringDecoder.decode(-4820)));
        centerColumn(table.getColumn(StringDecoder.decode(-5600)));
        centerColumn(table.getColumn(StringDecoder.decode(3687)));

        // One renderer instance is shared by all header cells.
        MultiLineHeaderRenderer r = new MultiLineHeaderRenderer();

        Enumeration e = table.getColumnModel().getColumns();
        while (e.hasMoreElements()) {
            TableColumn col = (TableColumn) e.nextElement();
            col.setHeaderRenderer(r);
        }

        r = null;
        return null;
    }

    class TableModel extends AbstractTableModel {


        /**
         * Null until the first loadRows; getRowCount depends on loadRows having run.
         */
        Object[][] rows = null;


        final String[] columnNames = {StringDecoder.decode(-7894), StringDecoder.decode(11927), StringDecoder.decode(-5600),
                StringDecoder.decode(5314), StringDecoder.decode(-4820), StringDecoder.decode(-5591),
                StringDecoder.decode(3687)};

        private void loadRows() {

            int colCount = 0;

            // Cells that receive no token stay null, so a short line leaves trailing columns
            // empty.
            rows = new Object[items.size()][columnNames.length];

            for (int x = 0; x < items.size(); x++) {
                colCount = 0;

                StringTokenizer st = new StringTokenizer((String) items.elementAt(x), StringDecoder.decode(4400));

                while (st.hasMoreTokens()) {

                    // Column 1 is filled with the current mode without using up a token, so the
                    // tokens A, B, C go to columns 0, 2 and 3, with the mode in column 1. A line
                    // may therefore hold at most six tokens to stay within the seven columns.
                    if (colCount == 1) {
                        rows[x][colCount] = modeCombo.getSelectedItem();
                    } else {
                        rows[x][colCount] = st.nextToken();
                    }

                    colCount++;
                }
            }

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

        public Object getValueAt(int row, int col) {
            return rows[row][col];
        }

        public void setValueAt(Object value, int row, int col) {
            // Null values are ignored and the previous cell value is kept.
            if (value != null) {

                rows[row][col] = value;
                fireTableCellUpdated(row, col);
            }
        }

        /**
         * Every cell is read-only, so setValueAt is only reached by direct calls.
         */
        public boolean isCellEditable(int row, int col) {
            return false;
        }

    }
}
