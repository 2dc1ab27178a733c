package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableColumnModel;

/**
 * The DisplayRMSAdministration is the RMS display controller
 */
public class DisplayRMSAdministration extends JInternalFrame
        implements ActionListener, FocusListener, KeyListener {

    public DisplayRMS_Tabs rmsTabs;
    private JLabel addLabel;
    private JLabel proxyLabel;
    private JComboBox branchCombo;
    protected JComboBox dataCombo;
    private JLabel columnLabel;
    private JLabel branchLabel;
    private JLabel keyLabel;
    private JComboBox keyCombo;
    private JLabel symbolLabel;
    private JTextField categoryField;
    private JLabel serverLabel;
    private JComboBox serverCombo;
    private JLabel rowLabel;
    private JComboBox symbolCombo;

    private boolean tabFlag = false;
    protected JTextField searchField;
    private JTextField columnField;
    private JTextField keyField;

    private boolean rowSelectFlag = false;
    private JComboBox columnCombo;
    private JComboBox pointCombo;

    private JLabel scrollLabel;
    private JTextField xField;
    private JLabel yLabel;
    private JLabel rowIndexLabel;

    private JLabel autoColumnsLabel;
    private JTextField resizeField;
    private JLabel layoutLabel;
    private DefaultListModel proxyListModel;

    private JLabel sizeLabel;
    protected JComboBox firstCombo;
    protected JComboBox categoryCombo;
    private JTable table;

    private JScrollPane scrollPane;
    private Vector columnNames = new Vector<>();
    private DefaultTableColumnModel columnModel;
    private JPanel panel;
    private TableDataPopup tablePopup;
    private Point location;
    private Action action;

    int releasedRow = 0;
    int pressedRow = 0;
    private String currentValue;
    protected JScrollBar scrollBar;

    private boolean colorMode = true;
    private ArrayList keyNames = new ArrayList<>();

    private ArrayList pendingNames = new ArrayList<>();

    private void populateColumnCombo() {
        columnCombo.removeAllItems();
        for (int i = 0; i < columnNames.size(); i++) {
            columnCombo.addItem(((String) columnNames.elementAt(i)));
        }
        // Prefer the decoded column name when present. An empty columnNames makes
        // setSelectedIndex(0) throw IllegalArgumentException, so at least one name is required.
        if (columnNames.contains(StringDecoder.decode(5427))) {
            columnCombo.setSelectedItem(StringDecoder.decode(5427));
        } else {
            columnCombo.setSelectedIndex(0);
        }
    }

    private void populateBranchCombo() {
        branchCombo.removeAllItems();
        branchCombo.addItem(StringDecoder.decode(4759));
        packetBranchCode packet;
        for (int i = 0; i < SDataStore.branchCodes.size(); i++) {
            packet = (packetBranchCode) SDataStore.branchCodes.elementAt(i);
            branchCombo.addItem(packet.getCodeLabel());
        }
    }

    private void populateProxyList() {
        // The model is never cleared here, so each call appends another full set after the
        // existing entries.
        proxyListModel.addElement(StringDecoder.decode(4759));
        // StringTokenizer skips empty tokens, so adjacent separators add no blank entries. A list
        // without the separator is added whole as one entry, even when it is empty.
        if (SDataStore.proxyList.indexOf(StringDecoder.decode(4400)) != -1) {
            StringTokenizer st = null;
            st = new StringTokenizer(SDataStore.proxyList, StringDecoder.decode(4400));
            while (st.hasMoreTokens()) {
                proxyListModel.addElement(st.nextToken());
            }
            st = null;
        } else {
            proxyListModel.addElement(SDataStore.proxyList);
        }
    }

    private void populateKeyCombo() {
        firstCombo.removeAllItems();
        firstCombo.addItem(StringDecoder.decode(4759));
        String category;
        for (int i = 0; i < SDataStore.categoryNames.size(); i++) {
            category = (String) SDataStore.categoryNames.elementAt(i);
            firstCombo.addItem(category);
            category = null;
        }
    }
    
     private void populateSymbolCombo() {
        symbolCombo.removeAllItems();
        symbolCombo.addItem(StringDecoder.decode(4759));
        String category;
        for (int i = 0; i < SDataStore.symbolNames.size(); i++) {
            category = (String) SDataStore.symbolNames.elementAt(i);
            symbolCombo.addItem(category);
            category = null;
        }
        symbolCombo.addItem(StringDecoder.decode(2551));
    }


    private void populateCategoryCombo() {
        categoryCombo.removeAllItems();
        categoryCombo.addItem(StringDecoder.decode(4759));
        String category;
        for (int i = 0; i < SDataStore.categoryNames.size(); i++) {
            category = (String) SDataStore.categoryNames.elementAt(i);
            categoryCombo.addItem(category);
            category = null;
        }
    }

    protected void loadKeyNames() {
        keyNames.clear();
        // pendingNames is only emptied here and not refilled.
        pendingNames.clear();

        String keyName = null;
        Enumeration enu = SDataStore.keyMap.keys();
        while (enu.hasMoreElements() == true) {
            keyName = (String) enu.nextElement();
            keyNames.add(keyName);
            keyName = null;
        }

        // The two fixed entries come first, so key names start at combo index 2, in the order
        // keyMap.keys() returns them.
        keyCombo.removeAllItems();
        keyCombo.addItem(StringDecoder.decode(85313));
        keyCombo.addItem(StringDecoder.decode(93827));
        for (int i = 0; i < keyNames.size(); i++) {
            keyCombo.addItem(keyNames.get(i));
        }
    }

    protected void populateLevelCombo() {
        serverCombo.removeAllItems();

        // A server list is built only when mode2 is positive and fileTag matches. Otherwise the
        // combo holds just the session token.
        if (SDataStore.mode2 > 0 && SDataStore.fileTag.equals(StringDecoder.decode(4898))) {
            serverCombo.addItem(StringDecoder.decode(4759));
            // With an empty server message the combo keeps only the leading entry.
            if (SDataStore.serverMessage.length() > 0) {
                if (SDataStore.serverMessage.indexOf(StringDecoder.decode(4400)) != -1) {
                    StringTokenizer st = null;
                    st = new StringTokenizer(SDataStore.serverMessage, StringDecoder.decode(4400));
                    while (st.hasMoreTokens()) {
                        serverCombo.addItem((st.nextToken()));
                    }
                    st = null;
                } else {
                    serverCombo.addItem(SDataStore.serverMessage);
                }
            }
        } else {
            serverCombo.addItem(SDataStore.sessionToken);
        }
    }

    /* build the main panel */
    private void buildPanel(Container contentPane, boolean defaultMode) {
        this.createTable(defaultMode);

        table.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                location = e.getPoint();

                int row = table.rowAtPoint(location);
                int column = table.columnAtPoint(location);

                // A click in column 0 selects that row and clears any other selection.
                if (column == 0) {
                    table.changeSelection(row, 0, false, false);
                }

                // rowAtPoint gives -1 for a click below the last row, which counts as an
                // empty-area click.
                if (row == -1) {
                    handleEmptyAreaClick(e);
                } else {
                    handleRowClick(e);
                }
            }

            @Override
            public void mousePressed(MouseEvent ev) {
                try {
                    location = ev.getPoint();
                    // pressedRow and releasedRow are kept separately so a press and release on
                    // different rows can be told apart.
                    pressedRow = table.rowAtPoint(location);
                } catch (Exception j) {
                    SDataStore.logger.logError(StringDecoder.decode(4404), j);
                }
            }

            @Override
            public void mouseReleased(MouseEvent ev) {
                try {
                    location = ev.getPoint();
                    releasedRow = table.rowAtPoint(location);
                } catch (Exception j) {
                    SDataStore.logger.logError(StringDecoder.decode(4404), j);
                }
            }
        });

        table.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                int x = e.getX();
                int y = e.getY();
                int col = columnAt(x, y);
                int row = rowAt(x, y);
                String value = (String) valueAt(row, col);
                Vector copy = new Vector();
                packetRMSMonitorTab pack = null;
                // Only a left double-click on a real column opens details. The record packet
                // passed on is always null here.
                if (e.getClickCount() == 2) {
                    if (col != -1) {
                        if (SwingUtilities.isLeftMouseButton(e) == true) {
                            if (colorMode == false) {
                                // Special columns differ by color mode: 22 and 25 without color,
                                // 36 and 58 with it. These open the other detail view with no row
                                // data.
                                if (col == 22 || col == 25) {
                                    SDataStore.rmsMonitor.showDetails(StringDecoder.decode(101768), null, pack, colorMode);
                                } else {
                                    // Copies columns 1 through rmsColumns.size(), skipping column
                                    // 0. For example, with 30 RMS columns, cells 1 to 30 are
                                    // copied.
                                    for (int i = 1; i < SDataStore.rmsColumns.size() + 1; i++) {
                                        copy.add(valueAt(row, i));
                                    }
                                    SDataStore.rmsMonitor.showDetails(StringDecoder.decode(96772), copy, pack, colorMode);
                                }
                            } else { 
                                if (col == 36 || col == 58) {
                                    SDataStore.rmsMonitor.showDetails(StringDecoder.decode(101768), null, pack, colorMode);
                                } else {
                                    for (int i = 1; i < SDataStore.rmsColumns.size() + 1; i++) {
                                        copy.add(valueAt(row, i));
                                    }
                                    SDataStore.rmsMonitor.showDetails(StringDecoder.decode(96772), copy, pack, colorMode);
                                }
                            }
                        }
                    }
                } 
                
                copy = null;
            }
        });

        panel = new JPanel();
        panel.setLayout(new BorderLayout());
        // Columns are not rebuilt from the model. The column set is managed through columnModel
        // instead.
        table.setAutoCreateColumnsFromModel(false);
        // With auto-resize off, columns keep their widths and the scroll pane scrolls
        // horizontally.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        scrollPane = new JScrollPane(table);
        // The vertical scroll bar is kept so other code can read or move the scroll position.
        scrollBar = scrollPane.getVerticalScrollBar();
        panel.add(scrollPane);
        pack();
        setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
        // The cast requires the column model set up by createTable to be a
        // DefaultTableColumnModel.
        columnModel = (DefaultTableColumnModel) table.getColumnModel();
    }

    private int rowAt(int x, int y) {
        return table.rowAtPoint(new Point(x, y));
    }

    private int columnAt(int x, int y) {
        return table.columnAtPoint(new Point(x, y));
    }

    /**
     * Column 0 always yields an empty string. Other cells are cast to String, so they must hold a
     * String or null.
     */
    private String valueAt(int row, int col) {
        String str = new String();

        if (col == 0) {
            return str;
        } else {
            return (String) table.getValueAt(row, col);
        }
    }

    private JTable getTable() {
        return this.table;
    }


}
