/*
 * Shows a panel where the user picks a type and, for some types, a subtype, then fetches matching
 * records over conInteractive into a read-only table. The Go button, clicked or activated with
 * Enter, calls refresh. refresh queues loadItems, buildTable and updateLayout on the Swing event
 * thread. loadItems sends the request and splits the reply into the shared lines vector. The inner
 * TableModel then cuts each line into cells, using a column set chosen from typeCode and
 * subtypeCode. Both combo listeners rebuild the model from those two fields, and buildTable fills
 * whichever model is current. On an error reply or zero records, only the top controls and a
 * status label are shown.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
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
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Listens to its own Go button for clicks and for the Enter key; both paths lead to refresh.
 */
public class DisplayRMS_FundInstructions extends JPanel implements ActionListener, KeyListener {

    /**
     * Replaced on every type or subtype selection change. buildTable fills the current instance
     * and gives it to a newly made table.
     */
    private TableModel tableModel;

    private JTable table;

    private boolean tableReady = false;

    /**
     * Set true by loadItems on any of its three error replies and false once a reply is parsed.
     * While it is true, updateLayout shows the status view.
     */
    private boolean hasError = false;

    private JLabel lblFirst;
    private JLabel lblTitle;

    private JLabel lblSecond;
    private JLabel lblSource;

    private JLabel lblThird;
    private JLabel lblSuffix;

    private JLabel lblFourth;
    private JLabel lblStatus;

    private JComboBox cbType;

    private JLabel lblFifth;
    private JComboBox cbSubtype;

    private JButton btnGo;
    /**
     * Records from the latest reply, one string each. loadItems makes a new empty vector before
     * sending, so after an error reply it holds zero records.
     */
    private Vector lines;
    /**
     * Request code derived from the selected subtype in loadItems. It keeps its earlier value when
     * the subtype matches none of the five known entries.
     */
    private String code;

    private JPanel wrapper;
    private JPanel topPanel;
    private JPanel statusPanel;

    private JScrollPane scrollPane;
    /**
     * Stays false until the first request made while the default type is selected. That request
     * uses the short form, and every later one carries type and code.
     */
    private boolean firstFetch = false;
    /**
     * Both are set in refresh from lines.size(); updateLayout uses them to pick the view and its
     * height.
     */
    private boolean hasRows = false;
    private int rowCount;
    /**
     * Both start as the default entry that cbType selects at index 4 and cbSubtype holds at index
     * 0, so the first model gets the seven-column set.
     */
    private String typeCode = StringDecoder.text(4759);
    private String subtypeCode = StringDecoder.text(4759);

    /**
     * Builds two rows of labels and controls above the table area. title is shown cut to 30
     * characters, with the full text as its tooltip. The remaining parameters appear only in the
     * first label's tooltip. When the debug preference is on, a fetch starts at once.
     */
    public DisplayRMS_FundInstructions(String entre_participants, String title, String origin_doc_type, String amount,
            String submission_date) {
        setLayout(new BorderLayout());

        lblStatus = new JLabel();
        statusPanel = new JPanel();

        String alias = SDataStore.sessionToken;

        lblFirst = new JLabel(StringDecoder.text(97329));
        lblSecond = new JLabel(StringDecoder.text(97419));
        lblThird = new JLabel(StringDecoder.text(97512));
        lblFourth = new JLabel(StringDecoder.text(97600));
        lblFifth = new JLabel(StringDecoder.text(97688));

        lblTitle = new JLabel(alias);
        lblSource = new JLabel("");
        String displayQG = title;
        // Example: a 45-character title shows characters 0 to 29 in the label, while the tooltip
        // keeps all 45.
        if (title.length() > 30) {
            displayQG = title.substring(0, 30);
        }
        lblSource.setText(displayQG);
        lblSource.setToolTipText(title);
        lblSuffix = new JLabel(SDataStore.reportSuffix);
        btnGo = new JButton(StringDecoder.text(12061));
        btnGo.addActionListener(this);
        btnGo.addKeyListener(this);

        cbType = new JComboBox();
        cbSubtype = new JComboBox();

        cbType.addItem(StringDecoder.text(97786));
        cbType.addItem(StringDecoder.text(97792));
        cbType.addItem(StringDecoder.text(97806));
        cbType.addItem(StringDecoder.text(97822));
        cbType.addItem(StringDecoder.text(4759));
        // Index 4 is the last of the five entries just added, the same default entry typeCode
        // starts with.
        cbType.setSelectedIndex(4);

        cbSubtype.addItem(StringDecoder.text(4759));

        // With only the default entry present, the subtype box starts disabled until a type is
        // chosen.
        cbSubtype.setSelectedIndex(0);
        if (cbSubtype.getSelectedIndex() == 0) {
            cbSubtype.setEnabled(false);
        }

        tableModel = new TableModel(typeCode, subtypeCode);
        // Records the chosen subtype and rebuilds the model so its columns follow the new type and
        // subtype pair.
        cbSubtype.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                Object selectedCriteria = cbSubtype.getSelectedItem();
                subtypeCode = String.valueOf(selectedCriteria);
                tableModel = new TableModel(typeCode, subtypeCode);

            }
        });
        // Records the type, then replaces the subtype choices with those valid for it and selects
        // a default. The first two types offer several subtypes. The other three get one fixed
        // entry, and the box is disabled.
        cbType.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                Object selectedCriteria = cbType.getSelectedItem();
                typeCode = String.valueOf(selectedCriteria);
                if (cbSubtype.getSelectedItem() != null) {
                    cbSubtype.removeAllItems();
                }

                cbSubtype.setEnabled(true);
                if (StringDecoder.text(97786).equalsIgnoreCase(typeCode)) {
                    cbSubtype.addItem(StringDecoder.text(97897));
                    cbSubtype.addItem(StringDecoder.text(97919));
                    cbSubtype.addItem(StringDecoder.text(97933));
                    cbSubtype.addItem(StringDecoder.text(97948));
                    cbSubtype.addItem(StringDecoder.text(4759));
                    // Index 4 is the default entry, last of the five. Changing the selection fires
                    // the subtype listener, which updates subtypeCode.
                    cbSubtype.setSelectedIndex(4);
                } else if (StringDecoder.text(97792).equalsIgnoreCase(typeCode)) {
                    cbSubtype.addItem(StringDecoder.text(97919));

                    cbSubtype.addItem(StringDecoder.text(97948));
                    cbSubtype.addItem(StringDecoder.text(4759));
                    // Index 2 is again the default entry, here the last of three.
                    cbSubtype.setSelectedIndex(2);
                } else if (StringDecoder.text(97806).equalsIgnoreCase(typeCode)) {
                    cbSubtype.addItem(StringDecoder.text(97919));
                    cbSubtype.setSelectedIndex(0);
                    cbSubtype.setEnabled(false);
                } else if (StringDecoder.text(97822).equalsIgnoreCase(typeCode)) {
                    cbSubtype.addItem(StringDecoder.text(4759));
                    cbSubtype.setSelectedIndex(0);
                    cbSubtype.setEnabled(false);
                } else if (StringDecoder.text(4759).equalsIgnoreCase(typeCode)) {
                    cbSubtype.addItem(StringDecoder.text(4759));
                    cbSubtype.setSelectedIndex(0);
                    cbSubtype.setEnabled(false);
                }

                // Rebuilt after the subtype choices are reset, so the column set follows the new
                // type.
                tableModel = new TableModel(typeCode, subtypeCode);
                cbSubtype.setPreferredSize(new Dimension(145, 25));

            }
        });

        cbSubtype.setPreferredSize(new Dimension(145, 25));

        // Joins the session token, document type, amount, submission date and report suffix with
        // one separator into a single tooltip.
        lblFirst.setToolTipText(alias + StringDecoder.text(27372) + origin_doc_type + StringDecoder.text(27372)
                + amount + StringDecoder.text(27372) + submission_date + StringDecoder.text(27372)
                + SDataStore.reportSuffix);

        JPanel firstRow = new JPanel();
        JPanel secondRow = new JPanel();
        wrapper = new JPanel();

        firstRow.add(lblFirst);
        firstRow.add(lblTitle);

        firstRow.add(lblSecond);
        firstRow.add(lblSource);
        firstRow.add(lblThird);

        firstRow.add(lblSuffix);

        secondRow.add(lblFourth);
        secondRow.add(cbType);

        secondRow.add(lblFifth);
        secondRow.add(cbSubtype);

        secondRow.add(btnGo);

        // Two stacked rows: the labels on top, and the type box, subtype box and Go button below.
        topPanel = new JPanel(new GridLayout(2, 1));
        topPanel.add(firstRow);
        topPanel.add(secondRow);

        // A Swing component has only one parent, so the add on the next line moves topPanel from
        // wrapper into this panel.
        wrapper.add(topPanel, StringDecoder.text(9517));
        add(topPanel, StringDecoder.text(9517));
        setBorder(BorderFactory.createLineBorder(Color.lightGray, 1));

        // In debug mode the table loads without waiting for the button.
        if (SDataStore.parentFrame.settings.preferences.debug) {
            refresh();
        }
    }

    /**
     * A click on Go starts a fetch; events from any other source do nothing.
     */
    public void actionPerformed(ActionEvent evt) {
        JComponent source = (JComponent) evt.getSource();

        if (source == btnGo) {
            refresh();
        }
    }

    public void keyPressed(KeyEvent e) {
        // Pressing Enter on the focused button acts like a click.
        if ((e.getKeyCode() == KeyEvent.VK_ENTER) && (e.getSource() == btnGo)) {
            refresh();
        }
    }

    public void keyReleased(KeyEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }

    /**
     * Queues the whole fetch and rebuild on the Swing event thread and returns at once. The
     * request in loadItems therefore runs on that thread. SDataStore.loading is cleared before the
     * work is queued.
     */
    public void refresh() {
        Runnable refresher = new Runnable() {

            public void run() {
                loadItems();

                // Zero records, including the case after an error reply, skip buildTable.
                // updateLayout then shows the status view.
                rowCount = lines.size();
                if (rowCount == 0) {
                    hasRows = false;
                } else {
                    hasRows = true;
                    buildTable();
                }

                updateLayout();
            }
        };

        SDataStore.loading = false;
        SwingUtilities.invokeLater(refresher);
    }

    /**
     * Rebuilds the panel with the top controls and the status message in the same two layout
     * positions used elsewhere, at a fixed 900 by 100 size.
     */
    private void showEmpty() {
        removeAll();

        add(topPanel, StringDecoder.text(9517));
        lblStatus.setText(StringDecoder.text(97204));
        // Adding the same label again does not duplicate it, because Swing first removes a child
        // from its current parent.
        statusPanel.add(lblStatus);
        add(statusPanel, StringDecoder.text(9523));
        setSize(900, 100);
        repaint();
        revalidate();
    }

    /**
     * Chooses the status view when there are no rows or the last reply was an error. Otherwise it
     * shows the scroll pane made by buildTable and sizes the panel to the row count.
     */
    private void updateLayout() {
        if (!hasRows) {
            showEmpty();
        } else {
            if (hasError) {
                showEmpty();
            } else {
                removeAll();
                add(topPanel, StringDecoder.text(9517));
                add(scrollPane, StringDecoder.text(9523));

                // Example with a row height of 16: 10 rows give 16 * 15 + 120 = 360. With 30 rows
                // the height is capped at 16 * 25 + 120 = 520.
                if (rowCount < 25) {
                    setSize(900, table.getRowHeight() * (rowCount + 5) + 120);
                } else {
                    setSize(900, table.getRowHeight() * 25 + 120);
                }

                repaint();
                revalidate();
            }
        }
    }

    /**
     * Column headers cannot be dragged into a new order, and only one row can be selected at a
     * time.
     */
    private void configureTable() {
        table.getTableHeader().setReorderingAllowed(false);
        table.getColumnModel();

        table.setPreferredScrollableViewportSize(new Dimension(900, 100));
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    /**
     * Maps the selected subtype to a request code and typeCode to a request type, sends the
     * request, and splits the reply into records in lines. The subtype is read from the box, but
     * the type comes from typeCode, which only the type listener updates.
     */
    private void loadItems() {

        String secRequest = "";

        // Starts as the displayed type and is replaced below when typeCode matches one of the five
        // entries. For the fourth entry, the request value is the entry text itself.
        String type = String.valueOf(cbType.getSelectedItem());
        subtypeCode = String.valueOf(cbSubtype.getSelectedItem());

        if (subtypeCode.equalsIgnoreCase(StringDecoder.text(97897))) {
            code = StringDecoder.text(97974);
        } else if (subtypeCode.equalsIgnoreCase(StringDecoder.text(97919))) {
            code = StringDecoder.text(97274);
        } else if (subtypeCode.equalsIgnoreCase(StringDecoder.text(97933))) {
            code = StringDecoder.text(97978);
        } else if (subtypeCode.equalsIgnoreCase(StringDecoder.text(97948))) {
            code = StringDecoder.text(97262);
        } else if (subtypeCode.equalsIgnoreCase(StringDecoder.text(4759))) {
            code = StringDecoder.text(97278);
        }
        String statusOnTeam = "";

        if (StringDecoder.text(97786).equalsIgnoreCase(typeCode)) {
            type = StringDecoder.text(4890);
        } else if (StringDecoder.text(97792).equalsIgnoreCase(typeCode)) {
            type = StringDecoder.text(4892);
        } else if (StringDecoder.text(97806).equalsIgnoreCase(typeCode)) {
            type = StringDecoder.text(4849);
        } else if (StringDecoder.text(97822).equalsIgnoreCase(typeCode)) {
            type = StringDecoder.text(97822);
        } else if (StringDecoder.text(4759).equalsIgnoreCase(typeCode)) {
            type = StringDecoder.text(4759);
        }
        lines = new Vector();

        // The first request this panel makes omits type and code when the default type is
        // selected. Every other request includes both.
        if (!firstFetch && StringDecoder.text(4759).equalsIgnoreCase(typeCode)) {
            secRequest = conInteractive.sendCommand(
                    StringDecoder.text(97982) + SDataStore.sessionToken + StringDecoder.text(97989));
            // Set only here, so the short request form is sent at most once per panel.
            firstFetch = true;
        } else {
            secRequest = conInteractive.sendCommand(StringDecoder.text(97982) + SDataStore.sessionToken
                    + StringDecoder.text(4400) + type + StringDecoder.text(4400) + code);

        }

        // Three reply forms count as errors. The first prefix sets hasError without a message. The
        // second prefix shows part of the reply in a dialog. An exact match of a fixed reply shows
        // a fixed message.
        if (secRequest.startsWith(StringDecoder.text(11074))) {
            hasError = true;
            return;
        }

        // If the reply has no separator, indexOf returns -1, so the substring starts at 0 and the
        // whole reply is shown.
        if (secRequest.startsWith(StringDecoder.text(7322))) {
            // Shows the text after the first field separator as the message.
            JOptionPane.showMessageDialog(this,
                    secRequest.substring(secRequest.indexOf(StringDecoder.text(4400)) + 1),
                    StringDecoder.text(5564), JOptionPane.ERROR_MESSAGE);

            secRequest = null;
            hasError = true;
            return;
        }

        if (secRequest.equals(StringDecoder.text(40))) {
            JOptionPane.showMessageDialog(SDataStore.parentFrame,
                    StringDecoder.text(97289),
                    StringDecoder.text(5564), JOptionPane.ERROR_MESSAGE);

            hasError = true;
            return;
        }

        // Records are split on one delimiter here, and loadRows splits each record into fields on
        // the separator used in the request. Empty records are dropped, because StringTokenizer
        // skips runs of delimiters.
        StringTokenizer parser = new StringTokenizer(secRequest, StringDecoder.text(4402));
        while (parser.hasMoreTokens()) {
            lines.add(parser.nextToken());
        }
        hasError = false;

    }

    /**
     * Fills the current model from lines, then wraps it in a new table and scroll pane, which
     * updateLayout adds. Renderers are attached by column name. JTable.getColumn throws
     * IllegalArgumentException for a name the model lacks, so the model's column set must hold
     * every name setColumnRenderers asks for.
     */
    private void buildTable() {
        tableModel.loadRows();

        table = new JTable() {
            public Component prepareRenderer(
                    TableCellRenderer renderer, int row, int column) {
                Component comp =
                        super.prepareRenderer(renderer, row, column);
                return comp;
            }
        };
        table.setModel(tableModel);

        setColumnRenderers();
        configureTable();
        scrollPane = new JScrollPane(table);
        scrollPane.setPreferredSize(new Dimension(900, 400));

        // Set only here, once a table and scroll pane exist.
        tableReady = true;
    }

    /**
     * Gives the column its own renderer instance, which centres the cell text.
     */
    private void setRenderer(TableColumn column) {
        DefaultTableCellRenderer renderer =
                new DefaultTableCellRenderer() {
                    public Component getTableCellRendererComponent(
                            JTable table, Object value, boolean isSelected,
                            boolean hasFocus, int row, int column) {
                        Component comp =
                                super.getTableCellRendererComponent(
                                        table, value, isSelected, hasFocus, row,
                                        column);
                        cellValue(row, column);
                        ((JLabel) comp).setHorizontalAlignment(SwingConstants.CENTER);
                        return comp;
                    }
                };
        column.setCellRenderer(renderer);
    }

    /**
     * Reads through the table, so row and column are view indexes. The cast expects String cells,
     * which is what loadRows stores.
     */
    private String cellValue(int row, int column) {
        String value = (String) table.getValueAt(row, column);
        return value;

    }

    /**
     * Picks the same column names, per type and subtype, that the TableModel constructor picks,
     * and centres each column of the matching set.
     */
    public Object setColumnRenderers() {

        if (StringDecoder.text(4759).equalsIgnoreCase(
                typeCode)) {
            setRenderer(table.getColumn(StringDecoder.text(97175)));
            setRenderer(table.getColumn(StringDecoder.text(97842)));
            setRenderer(table.getColumn(StringDecoder.text(97187)));
            setRenderer(table.getColumn(StringDecoder.text(13152)));
            setRenderer(table.getColumn(StringDecoder.text(97849)));
            setRenderer(table.getColumn(StringDecoder.text(69834)));
            setRenderer(table.getColumn(StringDecoder.text(97867)));
        } else if (StringDecoder.text(97786).equalsIgnoreCase(
                typeCode)
                || StringDecoder.text(97792).equalsIgnoreCase(
                        typeCode)) {
            if (StringDecoder.text(4759).equalsIgnoreCase(
                    subtypeCode)) {
                setRenderer(table.getColumn(StringDecoder.text(97175)));
                setRenderer(table.getColumn(StringDecoder.text(97187)));
                setRenderer(table.getColumn(StringDecoder.text(13152)));
                setRenderer(table.getColumn(StringDecoder.text(97849)));
                setRenderer(table.getColumn(StringDecoder.text(69834)));
                setRenderer(table.getColumn(StringDecoder.text(97867)));
            } else {
                if (StringDecoder.text(97897).equalsIgnoreCase(
                        subtypeCode)) {
                    setRenderer(table.getColumn(StringDecoder.text(97175)));
                    setRenderer(table.getColumn(StringDecoder.text(13152)));
                    setRenderer(table.getColumn(StringDecoder.text(97849)));
                    setRenderer(table.getColumn(StringDecoder.text(69834)));
                    setRenderer(table.getColumn(StringDecoder.text(97867)));
                } else if (StringDecoder.text(97919).equalsIgnoreCase(
                        subtypeCode)) {
                    setRenderer(table.getColumn(StringDecoder.text(97175)));
                    setRenderer(table.getColumn(StringDecoder.text(13152)));
                    setRenderer(table.getColumn(StringDecoder.text(97849)));
                    setRenderer(table.getColumn(StringDecoder.text(69834)));
                    setRenderer(table.getColumn(StringDecoder.text(97867)));
                } else if (StringDecoder.text(97933).equalsIgnoreCase(
                        subtypeCode)) {
                    setRenderer(table.getColumn(StringDecoder.text(97175)));
                    setRenderer(table.getColumn(StringDecoder.text(13152)));
                    setRenderer(table.getColumn(StringDecoder.text(97849)));
                    setRenderer(table.getColumn(StringDecoder.text(69834)));
                    setRenderer(table.getColumn(StringDecoder.text(97867)));
                } else if (StringDecoder.text(97948).equalsIgnoreCase(
                        subtypeCode)) {
                    setRenderer(table.getColumn(StringDecoder.text(97175)));
                    setRenderer(table.getColumn(StringDecoder.text(13152)));
                    setRenderer(table.getColumn(StringDecoder.text(97849)));
                    setRenderer(table.getColumn(StringDecoder.text(69834)));
                    setRenderer(table.getColumn(StringDecoder.text(97867)));
                }
            }
        } else if (StringDecoder.text(97806).equalsIgnoreCase(
                typeCode)) {
            setRenderer(table.getColumn(StringDecoder.text(97175)));
            setRenderer(table.getColumn(StringDecoder.text(97867)));
            setRenderer(table.getColumn(StringDecoder.text(69834)));
            setRenderer(table.getColumn(StringDecoder.text(97879)));
        } else if (StringDecoder.text(97822).equalsIgnoreCase(
                typeCode)) {
            setRenderer(table.getColumn(StringDecoder.text(97175)));
            setRenderer(table.getColumn(StringDecoder.text(12307)));
            setRenderer(table.getColumn(StringDecoder.text(97891)));
            setRenderer(table.getColumn(StringDecoder.text(3687)));
        }
        return null;
    }

    /**
     * Holds column names fixed at construction and a row array filled by loadRows; every cell is
     * read-only. The default type gets seven columns, and the third and fourth types get four
     * each. The first two types get six columns with the default subtype and five with any other.
     */
    class TableModel extends AbstractTableModel {
        Object[][] rows = (Object[][]) null;
        String[] columnNames = null;
        StringTokenizer st;

        TableModel(String type, String subtype) {
            if (StringDecoder.text(4759).equalsIgnoreCase(type)) {
                columnNames = new String[]{StringDecoder.text(97175), StringDecoder.text(97842),
                    StringDecoder.text(97187), StringDecoder.text(13152), StringDecoder.text(97849),
                    StringDecoder.text(69834), StringDecoder.text(97867)};
            } else if (StringDecoder.text(97786).equalsIgnoreCase(type)
                    || StringDecoder.text(97792).equalsIgnoreCase(type)) {
                if (StringDecoder.text(4759).equalsIgnoreCase(subtype)) {
                    columnNames = new String[]{StringDecoder.text(97175), StringDecoder.text(97187),
                        StringDecoder.text(13152), StringDecoder.text(97849), StringDecoder.text(69834),
                        StringDecoder.text(97867)};
                } else {
                    columnNames = new String[]{StringDecoder.text(97175), StringDecoder.text(13152),
                        StringDecoder.text(97849), StringDecoder.text(69834),
                        StringDecoder.text(97867)};
                }
            } else if (StringDecoder.text(97806).equalsIgnoreCase(type)) {
                columnNames = new String[]{StringDecoder.text(97175), StringDecoder.text(97867),
                    StringDecoder.text(69834), StringDecoder.text(97879)};
            } else if (StringDecoder.text(97822).equalsIgnoreCase(type)) {
                columnNames = new String[]{StringDecoder.text(97175), StringDecoder.text(12307),
                    StringDecoder.text(97891), StringDecoder.text(3687)};
            }
        }

        /**
         * Allocates one row per record, with as many cells as there are columns, then fills the
         * cells in order from tokens split on the request separator. How many tokens to take comes
         * from the outer typeCode and subtypeCode, not the values passed to the constructor.
         * Example: under the default type, a seven-field record fills cells 0 to 6 of its row, and
         * the loop then finds no tokens left.
         */
        private void loadRows() {

            rows = new Object[lines.size()][columnNames.length];
            for (int j = 0; j < lines.size(); j++) {

                st = new StringTokenizer((String) lines.elementAt(j), StringDecoder.text(4400));
                while (st.hasMoreTokens()) {
                    if (StringDecoder.text(4759).equalsIgnoreCase(
                            typeCode)) {
                        rows[j][0] = st.nextToken();
                        rows[j][1] = st.nextToken();
                        rows[j][2] = st.nextToken();
                        rows[j][3] = st.nextToken();
                        rows[j][4] = st.nextToken();
                        rows[j][5] = st.nextToken();
                        rows[j][6] = st.nextToken();
                    } else if (StringDecoder.text(97786).equalsIgnoreCase(
                            typeCode)
                            || StringDecoder.text(97792).equalsIgnoreCase(
                                    typeCode)) {
                        if (StringDecoder.text(4759).equalsIgnoreCase(
                                subtypeCode)) {
                            rows[j][0] = st.nextToken();
                            rows[j][1] = st.nextToken();
                            rows[j][2] = st.nextToken();
                            rows[j][3] = st.nextToken();
                            rows[j][4] = st.nextToken();
                            rows[j][5] = st.nextToken();
                        } else {
                            rows[j][0] = st.nextToken();
                            rows[j][1] = st.nextToken();
                            rows[j][2] = st.nextToken();
                            rows[j][3] = st.nextToken();
                            rows[j][4] = st.nextToken();
                        }

                    } else if (StringDecoder.text(97806).equalsIgnoreCase(
                            typeCode)
                            || StringDecoder.text(97822).equalsIgnoreCase(
                                    typeCode)) {
                        rows[j][0] = st.nextToken();
                        rows[j][1] = st.nextToken();
                        rows[j][2] = st.nextToken();
                        rows[j][3] = st.nextToken();
                    }
                }

            }
            // Tells listeners, including the table, that every row may have changed.
            fireTableDataChanged();
            st = null;

        }

        /**
         * Reads columnNames, so it needs a type that matched one of the constructor's branches.
         */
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

        /**
         * Null values are ignored. Any other value replaces the cell and notifies listeners about
         * that one cell.
         */
        public void setValueAt(Object value, int row, int col) {
            if (value != null) {
                rows[row][col] = value;
                fireTableCellUpdated(row, col);
            }
        }

        /**
         * Every cell is read-only when edited through the table.
         */
        public boolean isCellEditable(int row, int col) {
            return false;
        }
    }

}
