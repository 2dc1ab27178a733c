/*
 * Lets the user ask the server for a list of contracts using a text filter and a category choice.
 * The answer is shown either as a three-column table or as a no-records message in the centre of
 * the frame. Each search goes through loadContracts, which sends one command through
 * conInteractive. Depending on the reply's prefix, it shows the message, shows an error dialog, or
 * splits the reply into row strings. The tableShown, messageShown and panelShown flags record what
 * occupies the centre, so showTable and showNoRecords swap views only when needed. The nested
 * TableModel parses each row string into three cells, and clicking column 0 opens commodity
 * details for that row.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

class DisplayContractWisePercentage extends PibInternalFrame implements KeyListener {
    private Container contentPane;
    private JLabel inputLabel;
    private JTextField inputField;
    private JLabel filterLabel;
    private JComboBox comboBox;
    private JButton searchButton;
    /**
     * Raw row strings from the last reply; TableModel reads this vector directly, so it must be
     * filled before a model is built.
     */
    private Vector rows;
    private JTable table;
    private TableModel tableModel;
    /**
     * tableShown and messageShown tell which view holds the centre; panelShown turns true once
     * either view has been added and is never reset.
     */
    private boolean tableShown = false;
    private boolean messageShown = false;
    private boolean panelShown = false;
    private JLabel messageLabel;
    private JPanel messagePanel;
    private JScrollPane tableScroll;
    private JLabel noteLabel;
    private JPanel bottomPanel;
    /**
     * Fetched once in the constructor; when it is not equal, ignoring case, to decode(34),
     * loadContracts writes it into the status text after each table update.
     */
    private String selectedValue = "";
    private JLabel statusLabel = new JLabel("");

    public DisplayContractWisePercentage() {
// call superclass constructor
        super(StringDecoder.decode(87063), true, true, false, true, 0x40);
        contentPane = getContentPane();
        JPanel topPanel = new JPanel();
        topPanel.setLayout(new BorderLayout());

        JPanel upper = new JPanel();
        upper.setLayout(new BorderLayout());
        JLabel pl = new JLabel((StringDecoder.decode(156228)));
        noteLabel = new JLabel(StringDecoder.decode(156375));
        Font font = noteLabel.getFont();
        // Same font family, plain style, one point smaller than the default label font.
        Font f1 = new Font(font.getFamily(), Font.PLAIN, font.getSize() - 1);
        noteLabel.setFont(f1);
        upper.add(pl, StringDecoder.decode(9517));
        upper.add(new JSeparator(), StringDecoder.decode(9523));
        topPanel.add(upper, StringDecoder.decode(9517));

        JPanel liner = new JPanel();
        bottomPanel = new JPanel();
        bottomPanel.setLayout(new BorderLayout());
        this.inputLabel = new JLabel(StringDecoder.decode(156614));
        this.inputField = new JTextField(15);
        this.filterLabel = new JLabel(StringDecoder.decode(156622));

        bottomPanel.add(new JSeparator(), StringDecoder.decode(9517));
        bottomPanel.add(noteLabel, StringDecoder.decode(9523));
        bottomPanel.add(statusLabel, StringDecoder.decode(5028));

        String[] items = null;
        // The combo entries follow two SDataStore flags: both set gives both entries, only
        // intradayFlag gives decode(20756) alone, and only optionFlag gives decode(20760) alone.
        if ((SDataStore.optionFlag) && (SDataStore.intradayFlag)) {
            items = new String[]{StringDecoder.decode(20756), StringDecoder.decode(20760)};
        } else if ((!SDataStore.optionFlag) && (SDataStore.intradayFlag)) {
            items = new String[]{StringDecoder.decode(20756)};
        } else if ((SDataStore.optionFlag) && (!SDataStore.intradayFlag)) {
            items = new String[]{StringDecoder.decode(20760)};
        }

        this.comboBox = new JComboBox<>(items);
        this.searchButton = new JButton(StringDecoder.decode(71415));

        liner.add(this.inputLabel);
        liner.add(this.inputField);
        liner.add(this.filterLabel);
        liner.add(this.comboBox);
        liner.add(this.searchButton);
        topPanel.add(liner, StringDecoder.decode(9523));

        setSize(800, 400);
        contentPane.add(topPanel, StringDecoder.decode(9517));
        contentPane.add(bottomPanel, StringDecoder.decode(5028));

        // Read before the first load so the status text is available on the first table update.
        selectedValue = conInteractive.sendCommand(StringDecoder.decode(156632));

        // The initial load sends the same default request that an empty search field sends.
        loadContracts(StringDecoder.decode(156638), (String) this.comboBox.getSelectedItem());

        this.searchButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                // Input is upper-cased and trimmed, so "  abc " is sent as "ABC".
                String value = DisplayContractWisePercentage.this.inputField.getText().toUpperCase().trim();
                if (value.length() == 0) {
                    value = StringDecoder.decode(156638);
                } else if (value.indexOf(StringDecoder.decode(-28179)) != -1) {
                    value = StringDecoder.decode(5816);
                }
                DisplayContractWisePercentage.this.loadContracts(value, (String) DisplayContractWisePercentage.this.comboBox.getSelectedItem());
            }
        });
        // The listener is registered on the three controls rather than on the frame, so Enter and
        // Escape work while any of them has focus.
        this.inputField.addKeyListener(this);
        this.comboBox.addKeyListener(this);
        this.searchButton.addKeyListener(this);


    }

    @Override
    public void keyPressed(KeyEvent keyPress) {
        // Enter clicks the search button, which runs the same action as a mouse click.
        if (keyPress.getKeyChar() == '\n') {
            this.searchButton.doClick();
        } else if (keyPress.getKeyCode() == KeyEvent.VK_ESCAPE) {
            try {
                dispose();
            } catch (Exception ex) {
                SDataStore.logger.error(StringDecoder.decode(4404), ex);
            }
        }
    }

    protected void loadContracts(String request, String itemSelected) {
        // The command is the decode(156644) prefix, the request, the decode(4400) separator and
        // the selected category, joined in that order.
        String response = conInteractive.sendCommand(StringDecoder.decode(156644) + request + StringDecoder.decode(4400) + itemSelected);
        this.rows = new Vector();
        this.rows.clear();
        // A null or empty reply leaves rows empty and changes no view; a table that is already
        // showing is then redrawn with no rows.
        if ((response != null) && (response.length() > 0)) {
            // On a no-records reply the message replaces any table and the model is dropped, so
            // the update block below is skipped. The next row reply rebuilds the table, because
            // tableShown is then false.
            if (response.startsWith(StringDecoder.decode(11074))) {
                showNoRecords();
                this.tableModel = null;

            } else if (response.startsWith(StringDecoder.decode(7322))) {
                // On an error reply the text is split on the separator, the first token is
                // discarded and the second becomes the dialog text.
                StringTokenizer str = new StringTokenizer(response, StringDecoder.decode(4400));
                str.nextToken();
                JOptionPane.showMessageDialog(SDataStore.parentFrame, str.nextToken(), StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
                showNoRecords();
                this.tableModel = null;
            } else {
                // Any other reply is split on decode(4402) into one string per row. showTable runs
                // only when no table is showing; an existing table is refreshed below instead.
                StringTokenizer str = new StringTokenizer(response, StringDecoder.decode(4402));
                while (str.hasMoreTokens()) {
                    this.rows.add(str.nextToken());
                }
                if (!this.tableShown) {
                    showTable();
                }

            }

        }

        // This also runs right after showTable has built a model, which then re-reads the same
        // rows; it resizes the frame and sets the status text.
        if ((this.tableModel != null) && (this.tableShown)) {
            this.tableModel.updateRows(this.rows);
            resizeForRows(this.rows.size());
            this.tableModel.fireTableDataChanged();
            if (!StringDecoder.decode(34).equalsIgnoreCase(this.selectedValue)) {
                this.statusLabel.setText(StringDecoder.decode(156651) + this.selectedValue + StringDecoder.decode(156682));
            } else {
                this.statusLabel.setText("");
            }
        }
    }

    /**
     * Handles three cases. With nothing shown, it adds a new table. With the message shown, it
     * removes the message and adds a new table. With a table already shown, it does nothing and
     * loadContracts refreshes that table's model.
     */
    public void showTable() {
        if (!this.panelShown) {
            createTable();

            this.tableScroll = new JScrollPane(this.table);
            this.contentPane.add(this.tableScroll, StringDecoder.decode(9523));
            resizeForRows(this.rows.size());

            this.tableShown = true;
            this.messageShown = false;
            this.panelShown = true;

            validate();
            revalidate();
            repaint();
        } else if (this.messageShown) {
            this.contentPane.remove(this.messagePanel);
            createTable();
            this.tableScroll = new JScrollPane(this.table);
            this.contentPane.add(this.tableScroll, StringDecoder.decode(9523));
            resizeForRows(this.rows.size());
            this.tableShown = true;
            this.messageShown = false;
            this.panelShown = true;

            validate();
            revalidate();
            repaint();
        }
    }

    /**
     * Mirrors showTable. With nothing shown, it adds the message. With a table shown, it removes
     * the table's scroll pane and adds the message. With the message already shown, it does
     * nothing.
     */
    public void showNoRecords() {
        if (!this.panelShown) {
            this.messagePanel = new JPanel();
            this.messageLabel = new JLabel(StringDecoder.decode(-10585));
            this.messagePanel.add(this.messageLabel);
            this.contentPane.add(this.messagePanel, StringDecoder.decode(9523));
            // The frame height is fixed at 230, smaller than any table layout.
            setSize(800, 230);
            this.tableShown = false;
            this.messageShown = true;
            this.panelShown = true;

            validate();
            revalidate();
            repaint();
            return;
        }
        if (this.tableShown) {
            this.contentPane.remove(this.tableScroll);
            this.messagePanel = new JPanel();
            this.messageLabel = new JLabel(StringDecoder.decode(-10585));
            this.messagePanel.add(this.messageLabel);
            this.contentPane.add(this.messagePanel, StringDecoder.decode(9523));
            setSize(800, 230);
            this.tableShown = false;
            this.messageShown = true;
            this.panelShown = true;

            validate();
            revalidate();
            repaint();
        }
    }

    /**
     * Fewer than 10 rows sizes the frame to fit them. For example, with a row height of 16 and 4
     * rows, the height is (4 + 6) * 16 + 150 = 310. With 10 or more rows the height stays at 400
     * and the scroll pane holds the rest; the width is always 800.
     */
    public void resizeForRows(int rowSize) {
        if (rowSize < 10) {
            setSize(800, (rowSize + 6) * this.table.getRowHeight() + 150);
        } else {
            setSize(800, 400);
        }
    }

    public void createTable() {
        // The header override is what lets groupColumns cast the table header to
        // GroupableTableHeader.
        this.table = new JTable() {
            @Override
            protected JTableHeader createDefaultTableHeader() {
                return new GroupableTableHeader(this.columnModel);
            }

            @Override
            public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
                Component c = super.prepareRenderer(renderer, row, column);

                Font font = c.getFont();
                int size = font.getSize() - 1;
                font = new Font(font.getFamily(), font.getStyle(), size);

                c.setFont(font);

                // The selection check comes first, so every cell of the selected row is green.
                // Unselected column 0 cells get a raised bevel and a grey background, like a row
                // header.
                if (DisplayContractWisePercentage.this.table.getSelectedRow() == row) {
                    c.setBackground(Color.green);
                } else if (column == 0) {
                    ((JComponent) c).setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED, new Color(255, 255, 255), new Color(142, 142, 142), new Color(142, 142, 142), new Color(206, 207, 206)));
                    c.setBackground(new Color(206, 207, 206));
                } else {
                    ((JComponent) c).setBackground(Color.WHITE);
                }

                c.setForeground(Color.black);
                return c;
            }
        };
        // The model is built from this.rows as it is at this moment, so the reply must already be
        // stored there.
        this.tableModel = new TableModel();
        this.table.addMouseMotionListener(new MouseMotionAdapter() {
            @Override
            public void mouseMoved(MouseEvent me) {
                int x = me.getX();
                int y = me.getY();
                DisplayContractWisePercentage.this.tableModel.rowAt(x, y);

                // The hand cursor is shown over column 0 only.
                if (DisplayContractWisePercentage.this.tableModel.columnAt(x, y) == 0) {
                    DisplayContractWisePercentage.this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                } else {
                    DisplayContractWisePercentage.this.setCursor(Cursor.getDefaultCursor());
                }
            }
        });
        this.table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent event) {
                int x = event.getX();
                int y = event.getY();
                // Only clicks in column 0 open details; the key is that row's trimmed first cell
                // and the topic is the current combo entry.
                int row = DisplayContractWisePercentage.this.tableModel.rowAt(x, y);
                int col = DisplayContractWisePercentage.this.tableModel.columnAt(x, y);
                String key = DisplayContractWisePercentage.this.tableModel.getTrimmedValue(row, 0);
                String topic = (String) DisplayContractWisePercentage.this.comboBox.getSelectedItem();
                if (col == 0) {
                    SDataStore.parentFrame.showCommodityInfo(key, topic);
                }
            }
        });
        // The model is set before groupColumns because getColumn(1) and getColumn(2) need the
        // model's three columns to exist in the column model.
        this.table.setModel(this.tableModel);
        // columnAtPoint and getValueAt work with view indexes, so a fixed column order keeps view
        // column 0 as the clickable key column.
        this.table.getTableHeader().setReorderingAllowed(false);
        groupColumns(this.table);
    }


    /**
     * Columns 1 and 2 sit under one group header with the decode(156702) text and are
     * left-aligned; column 0 stays ungrouped.
     */
    private void groupColumns(JTable table) {
        TableColumnModel cm = table.getColumnModel();

        ColumnGroup g_name = new ColumnGroup(StringDecoder.decode(156702));
        g_name.addChild(cm.getColumn(1));
        g_name.addChild(cm.getColumn(2));
        alignLeft(cm.getColumn(1));
        alignLeft(cm.getColumn(2));
        GroupableTableHeader header = (GroupableTableHeader) table.getTableHeader();
        header.addColumnGroup(g_name);
    }

    /**
     * prepareRenderer runs after this renderer returns, so the table's smaller font and cell
     * colours still apply on top of the left alignment.
     */
    private void alignLeft(TableColumn column) {
        column.setCellRenderer(new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focused, int row, int column) {
                Component component = super.getTableCellRendererComponent(table, value, selected, focused, row, column);
                JLabel label = (JLabel) component;
                label.setHorizontalAlignment(SwingConstants.LEFT);
                return component;
            }
        });
    }

    /**
     * A read-only model that holds three cells per row, filled by splitting each row string on
     * decode(4400).
     */
    class TableModel extends AbstractTableModel {
        Object[][] data = (Object[][]) null;
        String[] columnNames = null;
        int rowIndex = 0;

        TableModel() {
            // The array is sized from the row count. Each group of three tokens fills one data
            // row, and rowIndex advances once per group.
            this.data = new Object[DisplayContractWisePercentage.this.rows.size()][3];
            this.columnNames = new String[]{StringDecoder.decode(21009), StringDecoder.decode(98437), StringDecoder.decode(98451)};

            for (int i = 0; i < DisplayContractWisePercentage.this.rows.size(); ++i) {
                StringTokenizer str = new StringTokenizer((String) DisplayContractWisePercentage.this.rows.elementAt(i), StringDecoder.decode(4400));
                while (str.hasMoreTokens()) {
                    this.data[this.rowIndex][0] = str.nextToken();
                    this.data[this.rowIndex][1] = str.nextToken();
                    this.data[this.rowIndex][2] = str.nextToken();
                    ++this.rowIndex;
                }
            }
        }

        @Override
        public int getColumnCount() {
            return this.columnNames.length;
        }

        @Override
        public int getRowCount() {
            return this.data.length;
        }

        @Override
        public Object getValueAt(int row, int col) {
            return this.data[row][col];
        }

        @Override
        public String getColumnName(int column) {
            return this.columnNames[column];
        }

        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            return false;
        }

        private int rowAt(int x, int y) {
            return DisplayContractWisePercentage.this.table.rowAtPoint(new Point(x, y));
        }

        private int columnAt(int x, int y) {
            return DisplayContractWisePercentage.this.table.columnAtPoint(new Point(x, y));
        }

        /**
         * Returns null when the lookup or the cast fails, for example for a row index of -1.
         */
        private String getTrimmedValue(int row, int col) {
            try {
                return ((String) DisplayContractWisePercentage.this.table.getValueAt(row, col)).trim();
            } catch (Exception ex) {
            }
            return null;
        }

        /**
         * Replaces the data with a new array sized to the vector, fills it three tokens per row,
         * and notifies listeners so the table redraws.
         */
        private void updateRows(Vector rows) {
            int len = rows.size();
            this.data = new Object[len][3];

            for (int i = 0; i < len; ++i) {
                StringTokenizer str = new StringTokenizer((String) DisplayContractWisePercentage.this.rows.elementAt(i), StringDecoder.decode(4400));
                while (str.hasMoreTokens()) {
                    this.data[i][0] = str.nextToken();
                    this.data[i][1] = str.nextToken();
                    this.data[i][2] = str.nextToken();
                }
            }
            fireTableDataChanged();
        }
    }
}
