/*
 * Panel that looks up records for a selected host entry, sends one command through conInteractive,
 * and shows the reply as a nine-column read-only table, or as a message panel when nothing can be
 * shown. A search starts from the button or from Enter in any input field. It then runs
 * actionPerformed, loadCurrency, a deferred runSearch and refreshView, where buildTable has
 * TableModel parse the stored rows. runSearch and refreshView share rows, showMessage, hasError
 * and selectedCurrency, so runSearch must finish before the view is rebuilt.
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
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class DisplayCurrencyOutstandingSqrOff extends JPanel implements ActionListener, KeyListener {

    /**
     * One model instance is kept for the life of the panel and refilled by buildTable on every
     * successful search.
     */
    private TableModel tableModel;
    private JTable     table;
    private boolean    tableBuilt = false;
    /**
     * Set by runSearch; when true, refreshView shows emptyPanel instead of building a table.
     */
    private boolean    showMessage = false;
    /**
     * Set only when the search text is too long; loadCurrency then skips refreshView, so the
     * previous result stays on screen.
     */
    private boolean    hasError = false;
    private JPanel     labelPanel;
    private JLabel titleLabel = new JLabel(StringDecoder.decode(-7695));
    private JPanel emptyPanel = new JPanel();

    JLabel nameLabel = new JLabel(StringDecoder.decode(-7668));
    JComboBox hostCombo;
    JLabel fieldLabel = new JLabel(StringDecoder.decode(-7618));
    JTextField searchField;
    JLabel criteriaLabel = new JLabel(StringDecoder.decode(164705));
    JComboBox modeCombo;
    JLabel sourceLabel = new JLabel(StringDecoder.decode(-5251));
    JButton searchButton = new JButton(StringDecoder.decode(12061));

    JPanel topPanel;
    JScrollPane scrollPane;
    /**
     * Value last passed to loadCurrency; selectedCurrency is the value actually put into the
     * command.
     */
    String currency = "";
    String selectedCurrency = "";
    /**
     * Raw record strings from the last accepted response, one per table row; loadRows reads them.
     */
    private Vector rows;

    /**
     * Builds only the search bar; no table exists until the first loadCurrency completes.
     */
    public DisplayCurrencyOutstandingSqrOff(String currency) {
        super();
        tableModel = new TableModel();
        hostCombo = new JComboBox();
        // Needs hostCombo to exist already, since it adds items straight into it.
        populateHosts();
        searchField = new JTextField(10);
        modeCombo = new JComboBox();
        modeCombo.addItem(StringDecoder.decode(4849));
        modeCombo.addItem(StringDecoder.decode(4839));
        // The selected mode string is sent unchanged as the last field of the command.
        modeCombo.addItem(StringDecoder.decode(26723));

        topPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,10,5));
        labelPanel = new JPanel();
        labelPanel.add(titleLabel);

        topPanel.add(nameLabel);
        topPanel.add(hostCombo);
        topPanel.add(fieldLabel);
        topPanel.add(searchField);
        topPanel.add(criteriaLabel);
        topPanel.add(modeCombo);
        topPanel.add(searchButton);
        topPanel.add(new JLabel(StringDecoder.decode(-7397)));
        topPanel.add(sourceLabel);
        // Each input gets this key listener so Escape and Enter work whichever control has focus.
        searchButton.addActionListener(this);
        searchButton.addKeyListener(this);
        searchField.addKeyListener(this);
        hostCombo.addKeyListener(this);
        modeCombo.addKeyListener(this);
        emptyPanel.add(new JLabel(StringDecoder.decode(-7387)));
        setLayout(new BorderLayout());
        add(topPanel, StringDecoder.decode(9517));
    }

    /**
     * If SDataStore.hostName contains the decoded separator, each token becomes one combo item;
     * for example two names joined by it give two items. StringTokenizer skips empty tokens, so
     * repeated separators add no blank entries.
     */
    private void populateHosts() {
        if (SDataStore.hostName.indexOf(StringDecoder.decode(4400)) != -1) {
            StringTokenizer curr = new StringTokenizer(SDataStore.hostName, StringDecoder.decode(4400));
            while (curr.hasMoreTokens()) hostCombo.addItem(curr.nextToken());
            curr = null;
        } else
            hostCombo.addItem(SDataStore.hostName);
    }

    private void refreshView() {
        // removeAll also removes topPanel, so it is added back first with the same constraint as
        // in the constructor.
        removeAll();
        add(topPanel, StringDecoder.decode(9517));
        if (!showMessage)
            buildTable();
        else
            showEmptyPanel();
        // revalidate and repaint are needed for Swing to lay out and draw the changed children.
        revalidate();
        repaint();
    }

    private void showEmptyPanel() {
        add(emptyPanel, StringDecoder.decode(9523));
    }

    /**
     * Work is deferred to the event thread with invokeLater; the refresh depends on the flags and
     * rows that runSearch has just set.
     */
    public void loadCurrency(final String curr) {
        currency = curr;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                runSearch();
                if (!hasError)
                    refreshView();
            }
        });
    }

    private void runSearch() {
        hasError = false;
        // When currency equals the decoded constant, the current combo choice is used; otherwise
        // the given value is used and shown in the combo.
        if (currency.equals(StringDecoder.decode(2752)))
            selectedCurrency = (String) hostCombo.getSelectedItem();
        else
            selectedCurrency = currency;
        hostCombo.setSelectedItem(selectedCurrency);
        String searchFld = searchField.getText().trim();
        String mode = (String) modeCombo.getSelectedItem();
        // Checked after trimming: 31 characters are rejected and 30 pass. The return comes before
        // rows is replaced, so the old data remains.
        if (searchFld.length() > 30) {
            JOptionPane.showMessageDialog(this, StringDecoder.decode(-7807), StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE);
            hasError = true;
            searchField.requestFocus();
            searchFld = null;
            return;
        }
        // An empty search is replaced by a decoded default, so the field is never blank in the
        // command.
        if (searchFld.equals("")) searchFld = StringDecoder.decode(4759);
        rows = new Vector();
        // Command is a decoded prefix, then host, search text and mode, joined by the decoded
        // separator.
        String response = conInteractive.sendCommand(StringDecoder.decode(164766) + selectedCurrency + StringDecoder.decode(4400) + searchFld + StringDecoder.decode(4400) + mode);
        // One decoded prefix means no data: the empty panel is shown without a dialog.
        if (response.startsWith(StringDecoder.decode(11074))) {
            showMessage = true;
            return;
        } else if (response.startsWith(StringDecoder.decode(7322))) {
            // The dialog shows the text after the first separator; if none exists, indexOf gives
            // -1 and substring(0) shows the whole response.
            JOptionPane.showMessageDialog(this, response.substring(response.indexOf(StringDecoder.decode(4400)) + 1), StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
            response = null;
            showMessage = true;
            return;
        } else {
            // Records are split on a second decoded delimiter; StringTokenizer drops empty
            // records, so each token becomes one row.
            StringTokenizer curr = new StringTokenizer(response, StringDecoder.decode(4402));
            while (curr.hasMoreTokens()) rows.add(curr.nextToken());
        }
        // Reset only on this success path, so the table is shown.
        showMessage = false;
    }

    private void buildTable() {
        tableBuilt = true;
        // The model is filled before the new JTable is attached to it, so row counts are valid
        // from the start.
        tableModel.loadRows();
        table = new JTable() {
            // Each rendered cell gets its own text as a tooltip, so values cut off in narrow
            // columns can still be read.
            public Component prepareRenderer(TableCellRenderer renderer, int row, int col) {
                Component c = super.prepareRenderer(renderer, row, col);
                ((JComponent) c).setToolTipText(cellText(row, col));
                return c;
            }
        };
        table.setModel(tableModel);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Columns are found by header name, which only works once the model is set.
        configureColumns();
        table.getTableHeader().setReorderingAllowed(false);
        TableColumnModel cmodel = table.getColumnModel();
        // Widths by index assume the model's nine columns; with auto-resize they act as relative
        // shares of the 900-pixel pane.
        cmodel.getColumn(0).setPreferredWidth(30);
        cmodel.getColumn(1).setPreferredWidth(20);
        cmodel.getColumn(2).setPreferredWidth(50);
        cmodel.getColumn(3).setPreferredWidth(50);
        cmodel.getColumn(4).setPreferredWidth(10);
        cmodel.getColumn(5).setPreferredWidth(100);
        cmodel.getColumn(6).setPreferredWidth(5);
        cmodel.getColumn(7).setPreferredWidth(5);
        cmodel.getColumn(8).setPreferredWidth(5);
        scrollPane = new JScrollPane(table);
        scrollPane.setPreferredSize(new Dimension(900, 400));
        // Uses the same constraint as emptyPanel, so after removeAll only one of the two occupies
        // that area.
        add(scrollPane, StringDecoder.decode(9523));
        // Registration is needed for the table's tooltips to appear.
        ToolTipManager.sharedInstance().registerComponent(table);
        table.addKeyListener(this);
    }

    public void actionPerformed(ActionEvent ae) {
        Object source = ae.getSource();
        // Only the search button is handled; its combo selection becomes the new currency.
        if (source == searchButton)
            loadCurrency((String) hostCombo.getSelectedItem());
    }

    public void keyPressed(KeyEvent ke) {
        int keyCode = ke.getKeyCode();
        // Escape hides the panel, and any exception from that is logged; Enter clicks the search
        // button, which goes through actionPerformed.
        if (keyCode == KeyEvent.VK_ESCAPE) {
            try {
                setVisible(false);
            } catch (Exception ex) {
                SDataStore.logger.log(StringDecoder.decode(4404), ex);
            }
        } else if (keyCode == KeyEvent.VK_ENTER)
            searchButton.doClick();

    }

    public void keyTyped(KeyEvent ke) {
    }

    public void keyReleased(KeyEvent ke) {
    }

    /**
     * Read-only model backed by a two-dimensional array that loadRows rebuilds from rows.
     */
    class TableModel extends AbstractTableModel {

        /**
         * Stays null until loadRows runs, so getRowCount and getValueAt depend on loadRows being
         * called first.
         */
        Object data[][] = null;
        final String columnNames[] =
                {StringDecoder.decode(-5140), StringDecoder.decode(-5128), StringDecoder.decode(-5121), StringDecoder.decode(-5110), StringDecoder.decode(2893), StringDecoder.decode(21009), StringDecoder.decode(28048),
                        StringDecoder.decode(32765), StringDecoder.decode(164753)};

        // Each row record holds nine delimited fields, one per column.
        private void loadRows() {
            data = new Object[rows.size()][columnNames.length];
            for (int iArry = 0; iArry < rows.size(); iArry++) {
                String token;
                // The record is split at the whole separator and empty fields are kept, so each
                // value stays in its column. Missing trailing fields stay null.
                String[] fields = ((String) rows.elementAt(iArry)).split(Pattern.quote(StringDecoder.decode(4400)), -1);
                // Fields beyond the ninth are dropped; for example, a record with eleven fields
                // keeps its first nine.
                for (int col = 0; col < fields.length && col < columnNames.length; col++)
                    data[iArry][col] = fields[col];
            }
            // Tells attached listeners that every row may have changed.
            fireTableDataChanged();
        }

        public int getColumnCount() {
            return columnNames.length;
        }

        public int getRowCount() {
            return data.length;
        }

        public String getColumnName(int col) {
            return columnNames[col];
        }

        public Object getValueAt(int row, int col) {
            return data[row][col];
        }

        /**
         * Null values are ignored; since no cell is editable, only code calls this.
         */
        public void setValueAt(Object value, int row, int col) {
            if (value != null) {
                data[row][col] = value;
                fireTableCellUpdated(row, col);
            }
        }

        public boolean isCellEditable(int row, int col) {
            return false;
        }
    }


    /**
     * DefaultTableCellRenderer returns itself, a JLabel, so the cast holds and the text is
     * centred.
     */
    private void applyCenteredRenderer(TableColumn tableColumn) {
        tableColumn.setCellRenderer(
                new DefaultTableCellRenderer() {
                    public Component getTableCellRendererComponent(JTable table,
                                                                   Object object,
                                                                   boolean isSelected,
                                                                   boolean hasFocus,
                                                                   int row,
                                                                   int col) {
                        Component c = super.getTableCellRendererComponent(table,
                                object,
                                isSelected,
                                hasFocus,
                                row,
                                col);
                        cellText(row, col);
                        ((JLabel) c).setHorizontalAlignment(CENTER);
                        return c;
                    }
                }
        );
    }

    /**
     * Reads through the table's view; null cells give a null tooltip, which shows no tooltip.
     */
    private String cellText(int row, int col) {
        return (String) table.getValueAt(row, col);
    }

    /**
     * JTable.getColumn throws IllegalArgumentException for an unknown identifier, so each decoded
     * name must match an entry in columnNames.
     */
    public Object configureColumns() {
        TableColumn tc;
        tc = table.getColumn(StringDecoder.decode(-5140));
        applyCenteredRenderer(tc);
        tc = table.getColumn(StringDecoder.decode(-5128));
        applyCenteredRenderer(tc);
        tc = table.getColumn(StringDecoder.decode(-5121));
        applyCenteredRenderer(tc);
        tc = table.getColumn(StringDecoder.decode(-5110));
        applyCenteredRenderer(tc);
        tc = table.getColumn(StringDecoder.decode(2893));
        applyCenteredRenderer(tc);
        tc = table.getColumn(StringDecoder.decode(21009));
        applyCenteredRenderer(tc);
        tc = table.getColumn(StringDecoder.decode(28048));
        applyCenteredRenderer(tc);
        tc = table.getColumn(StringDecoder.decode(32765));
        applyCenteredRenderer(tc);
        tc = table.getColumn(StringDecoder.decode(164753));
        applyCenteredRenderer(tc);

        // A single header renderer instance is shared by all nine columns.
        MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
        Enumeration<TableColumn> enums = table.getColumnModel().getColumns();
        while (enums.hasMoreElements()) {
            enums.nextElement().setHeaderRenderer(renderer);
        }
        tc = null;
        renderer = null;
        return null;
    }
}
