/*
 * Shows server-supplied status records, one per client, in an internal frame with a table that can
 * be filtered and exported. The constructor fetches rows for the first version and builds the
 * controls. parseRows splits each fetched line into fields and groups the records in a Hashtable.
 * loadRowsFromCache copies the group matching the type and subtype combos into rowData,
 * fillElementArray turns it into a string grid, and refreshLayout puts either the table or a
 * status panel into the frame. The type and version selections decide both the parsing and the
 * column count, so parseRows, fillElementArray, TableModel, setData, configureColumns and
 * writeReport must agree for each version.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Acts as its own key listener so Escape, Enter and Ctrl+S work on its buttons, and as a focus
 * listener that selects text in editable fields.
 */
public class DisplayCTCLConnectionStatusReport extends JInternalFrame implements KeyListener, FocusListener {
    private Container contentPane;
    private JButton fetchButton;
    private JButton exportButton;
    private JButton closeButton;
    private JPanel bottomPanel;
    /**
     * Shown in the bottom panel while no table is displayed; setStatus switches its text between
     * two messages.
     */
    private JLabel statusLabel = new JLabel(StringDecoder.decode(-7695));
    private JComboBox typeCombo;
    private JComboBox subTypeCombo;
    private JScrollPane tableScroll;
    private JTable table;
    /**
     * Replaced by setupModel on each refresh that has rows; the click handler reads its data array
     * to find the first cell of the clicked row.
     */
    private TableModel tableModel;
    private JTable2CSV csvExporter;
    /**
     * True while the table is shown (set by applyTableSize) and false while the status panel is
     * (set by setStatus); saveReport exports only when it is true.
     */
    boolean expanded = false;
    public boolean ready = true;
    /**
     * Grid built by fillElementArray from rowData, with one row per record and a trailing column
     * that holds the -6785 marker string.
     */
    private String[][] rows;
    /**
     * Lines that parseRows reads; allItems keeps the latest version fetch so a subtype change can
     * re-filter without a new request.
     */
    private String[] items = null;
    private String[] allItems = null;
    /**
     * Maps a group key to a Vector of parsed rows; parseRows clears and rebuilds it on every call.
     */
    private Hashtable cache = new Hashtable();
    /**
     * Rows of the currently selected group: packetCTCLConStatus objects, or, in the 24815 type,
     * plain strings.
     */
    private java.util.Vector rowData = new java.util.Vector();
    /**
     * Type the current TableModel was built for; refreshLayout sets it to selectedType just before
     * rebuilding the model.
     */
    private String currentType = StringDecoder.decode(176962);
    private JLabel subLabel;
    /**
     * Starts empty, so until the type combo fires, every branch that tests it takes the non-24815
     * path.
     */
    private String selectedType = "";
    private String selectedSubtype = StringDecoder.decode(4759);
    /**
     * Set while the type listener rebuilds the subtype combo, so the action events fired by
     * removeAllItems and addItem there don't make the subtype listener refresh a second time.
     */
    private boolean updatingType = false;
    /**
     * Makes configureTable add its mouse listeners only once, because the same JTable is kept
     * across model rebuilds.
     */
    private boolean needsSetup = true;
    private JComboBox versionCombo = new JComboBox();
    private JPanel topPanel = new JPanel();
    /**
     * Width used by every setSize call in the frame.
     */
    private int frameWidth = 800;

    public DisplayCTCLConnectionStatusReport() {
        super(StringDecoder.decode(88475), true, true, true, true);
        // Screens narrower than 1024 pixels give an 800 pixel frame and all others 1024, so a 1366
        // pixel wide screen gives 1024.
        frameWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
        if (frameWidth < 1024) {
            frameWidth = 800;
        } else {
            frameWidth = 1024;
        }
        ready = false;
        contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());
        fetchButton = new JButton(StringDecoder.decode(12061));
        fetchButton.addKeyListener(this);
        fetchButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // In the 24815 type the subtype combo is editable, so its current text is sent as
                // the key of the request. Other types fetch again for the selected version, and
                // allItems is updated so that later subtype changes re-filter these new rows.
                if (selectedType.equals(StringDecoder.decode(24815))) {
                    selectedSubtype = (String) subTypeCombo.getSelectedItem();
                    items = fetchRowsForSymbol(selectedSubtype);
                    updateItems();
                } else {
                    items = fetchRowsForVersion();
                    allItems = items;
                    updateItems();
                }
            }
        });
        exportButton = new JButton(StringDecoder.decode(12259));
        exportButton.addKeyListener(this);
        exportButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                saveReport();
            }
        });
        closeButton = new JButton(StringDecoder.decode(144331));
        closeButton.addKeyListener(this);
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        // The versions are added before versionCombo gets its listener, so filling it triggers no
        // fetch, and the first item added becomes the selection used by the first fetch.
        JLabel versionLabel = new JLabel(StringDecoder.decode(176979));
        versionCombo.addItem(StringDecoder.decode(98411));
        versionCombo.addItem(StringDecoder.decode(98424));
        versionCombo.addItem(StringDecoder.decode(20756));
        versionCombo.addItem(StringDecoder.decode(20760));
        // The first fetch runs before any other control exists; parseRows fills the cache that
        // initTable's refreshLayout reads at the end of the constructor.
        items = fetchRowsForVersion();
        allItems = items;
        parseRows(items);
        // An error reply gives an empty array, and construction stops here, before the top panel,
        // the table or the status panel are added.
        if (items.length == 0) {
            return;
        }
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        topPanel.setLayout(gridbag);
        bottomPanel = new JPanel();
        bottomPanel.add(statusLabel);
        JLabel typeLabel = new JLabel(StringDecoder.decode(176991));
        subLabel = new JLabel(StringDecoder.decode(177003));
        typeCombo = new JComboBox();
        typeCombo.addItem(StringDecoder.decode(176933));
        typeCombo.addItem(StringDecoder.decode(176962));
        typeCombo.addItem(StringDecoder.decode(24815));
        // The subtype combo gets the type combo's preferred height as well, and both get a fixed
        // width of 130.
        Dimension d = typeCombo.getPreferredSize();
        typeCombo.setPreferredSize(new Dimension(130, d.height));
        typeCombo.setEditable(false);
        subTypeCombo = new JComboBox();
        subTypeCombo.addItem(StringDecoder.decode(176923));
        subTypeCombo.addItem(StringDecoder.decode(176944));
        subTypeCombo.setPreferredSize(new Dimension(130, d.height));
        subTypeCombo.setEditable(false);
        // Choosing the 24815 type turns the subtype combo into an editable field with one default
        // entry and resets selectedSubtype to that entry, so updateItems requests rows for the
        // default. Other types restore the two fixed subtypes and re-filter the stored rows
        // without a request.
        typeCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                updatingType = true;
                selectedType = (String) typeCombo.getSelectedItem();
                if (selectedType.equals(StringDecoder.decode(24815))) {
                    subLabel.setText(StringDecoder.decode(177024));
                    subTypeCombo.removeAllItems();
                    subTypeCombo.addItem(StringDecoder.decode(4759));
                    subTypeCombo.setEditable(true);
                    selectedSubtype = StringDecoder.decode(4759);
                    updateItems();
                } else {
                    subLabel.setText(StringDecoder.decode(177035));
                    subTypeCombo.removeAllItems();
                    subTypeCombo.addItem(StringDecoder.decode(176923));
                    subTypeCombo.addItem(StringDecoder.decode(176944));
                    subTypeCombo.setEditable(false);
                    updateItems();
                }
                validate();
                updatingType = false;
            }
        });
        // In the 24815 type a subtype change waits for the fetch button. Other types re-filter the
        // stored rows at once, unless the type listener is busy rebuilding this combo.
        subTypeCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (!selectedType.equals(StringDecoder.decode(24815)) && !updatingType) {
                    updateItems();
                }
            }
        });
        versionCombo.addActionListener(new ActionListener() {
            // A new version fetches the rows again at once, so the stored rows always match the
            // selected version; the frame is then laid out again.
            public void actionPerformed(ActionEvent e) {
                allItems = fetchRowsForVersion();
                updateItems();
                validate();
                revalidate();
                repaint();
            }
        });
        // The top panel is one grid row of nine cells: label and combo pairs for type, version and
        // subtype, then the three buttons. The -15 left inset pulls each combo toward its label,
        // and the 20 right inset spaces it from the next label.
        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 1;
        c.gridwidth = 1;
        c.insets = new Insets(0, 0, 0, 0);
        gridbag.setConstraints(typeLabel, c);
        topPanel.add(typeLabel);
        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.insets = new Insets(0, -15, 0, 20);
        gridbag.setConstraints(typeCombo, c);
        topPanel.add(typeCombo);
        c.gridx = 2;
        c.gridy = 0;
        c.gridwidth = 1;
        c.insets = new Insets(0, 0, 0, 0);
        gridbag.setConstraints(versionLabel, c);
        topPanel.add(versionLabel);
        c.gridx = 3;
        c.gridy = 0;
        c.gridwidth = 1;
        c.insets = new Insets(0, -15, 0, 20);
        gridbag.setConstraints(versionCombo, c);
        topPanel.add(versionCombo);
        c.gridx = 4;
        c.gridy = 0;
        c.gridwidth = 1;
        c.insets = new Insets(0, 0, 0, 0);
        gridbag.setConstraints(subLabel, c);
        topPanel.add(subLabel);
        c.gridx = 5;
        c.gridy = 0;
        c.gridwidth = 1;
        c.insets = new Insets(0, -15, 0, 20);
        gridbag.setConstraints(subTypeCombo, c);
        topPanel.add(subTypeCombo);
        c.gridx = 6;
        c.gridy = 0;
        c.gridwidth = 1;
        c.insets = new Insets(0, 0, 0, 0);
        gridbag.setConstraints(fetchButton, c);
        topPanel.add(fetchButton);
        c.gridx = 7;
        c.gridy = 0;
        c.gridwidth = 1;
        c.insets = new Insets(0, 0, 0, 0);
        gridbag.setConstraints(exportButton, c);
        topPanel.add(exportButton);
        c.gridx = 8;
        c.gridy = 0;
        c.gridwidth = 1;
        c.insets = new Insets(0, 0, 0, 0);
        gridbag.setConstraints(closeButton, c);
        topPanel.add(closeButton);
        topPanel.setPreferredSize(new Dimension(frameWidth, 60));
        // The top panel goes at the BorderLayout position decoded from 9517; the table and the
        // status panel later share the position decoded from 9523.
        contentPane.add(topPanel, StringDecoder.decode(9517));
        // initTable builds the table and runs the first refreshLayout from the rows already parsed
        // above.
        initTable();
    }

    /**
     * Sends the 176722 prefix plus the selected version and splits the reply into lines. A reply
     * equal to the 34 string, which parseRows treats as the end of the rows, gives an array
     * holding only that string. So does a reply equal to the 40 string, after a dialog on the main
     * frame. A reply starting with the 7322 prefix shows the text after its first 4400 separator
     * in an error dialog and gives an empty array.
     */
    private String[] fetchRowsForVersion() {
        String reply = conInteractive.sendCommand(StringDecoder.decode(176722) + (String) versionCombo.getSelectedItem());
        if (reply.equals(StringDecoder.decode(34))) {
            return new String[]{StringDecoder.decode(34)};
        } else if (reply.startsWith(StringDecoder.decode(7322))) {
            JOptionPane.showMessageDialog(this, reply.substring(reply.indexOf(StringDecoder.decode(4400)) + 1), StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
            reply = null;
            return new String[0];
        } else {
            if (reply.equals(StringDecoder.decode(40))) {
                JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(97289), StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
                return new String[]{StringDecoder.decode(34)};
            }
            // Counting the tokens first sizes the array exactly before they are copied in order,
            // so a reply of three records separated by the 4402 string gives a three-element
            // array.
            StringTokenizer toks = new StringTokenizer(reply, StringDecoder.decode(4402));
            reply = null;
            String[] newItems = new String[toks.countTokens()];
            int ii = 0;
            while (toks.hasMoreTokens()) {
                newItems[ii] = toks.nextToken();
                ii++;
            }
            toks = null;
            return newItems;
        }
    }

    /**
     * Handles the reply the same way as fetchRowsForVersion, but the request is the 176715 prefix
     * plus the given subtype text, and no version is sent.
     */
    private String[] fetchRowsForSymbol(String sym) {
        String reply = conInteractive.sendCommand(StringDecoder.decode(176715) + sym);
        if (reply.equals(StringDecoder.decode(34))) {
            return new String[]{StringDecoder.decode(34)};
        } else if (reply.startsWith(StringDecoder.decode(7322))) {
            JOptionPane.showMessageDialog(this, reply.substring(reply.indexOf(StringDecoder.decode(4400)) + 1), StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
            reply = null;
            return new String[0];
        } else {
            if (reply.equals(StringDecoder.decode(40))) {
                JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(97289), StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
                return new String[]{StringDecoder.decode(34)};
            }
            StringTokenizer toks = new StringTokenizer(reply, StringDecoder.decode(4402));
            reply = null;
            String[] newItems = new String[toks.countTokens()];
            int ii = 0;
            while (toks.hasMoreTokens()) {
                newItems[ii] = toks.nextToken();
                ii++;
            }
            toks = null;
            return newItems;
        }
    }

    /**
     * The 24815 type always asks the server again for the current subtype. Other types reuse
     * allItems, the latest version fetch, so only the group selection changes. Either way
     * refreshView reparses and redraws later, on the event thread.
     */
    private void updateItems() {
        if (selectedType.equals(StringDecoder.decode(24815))) {
            items = fetchRowsForSymbol(selectedSubtype);
        } else {
            items = allItems;
        }
        refreshView();
    }

    /**
     * Rebuilds cache from the lines that come before the first 34 string, or from all lines if
     * there is none. Outside the 24815 type each line becomes a packetCTCLConStatus with nine
     * common fields plus the version's extra fields, filed under a key built from its time and
     * remark2 fields. A line with fewer fields than this needs makes StringTokenizer throw
     * NoSuchElementException.
     */
    private void parseRows(String[] lines) {
        cache.clear();
        // Clearing rowData here too leaves the view empty until loadRowsFromCache picks a group
        // again.
        rowData.clear();
        java.util.Vector rowVector = new java.util.Vector();
        String orderKey = "";
        int index = 0;
        while (index < lines.length && !lines[index].equals(StringDecoder.decode(34))) {
            // Fields within a line are split on the 4400 string, the same separator whose first
            // occurrence marks where the error text starts in the fetch methods.
            StringTokenizer toks = new StringTokenizer(lines[index], StringDecoder.decode(4400));
            if (!selectedType.equals(StringDecoder.decode(24815))) {
                packetCTCLConStatus status = new packetCTCLConStatus();
                status.clientId = toks.nextToken();
                status.status = toks.nextToken();
                status.statusMessage = toks.nextToken();
                status.date = toks.nextToken();
                status.time = toks.nextToken();
                status.exchange = toks.nextToken();
                status.remark1 = toks.nextToken();
                status.remark2 = toks.nextToken();
                status.segment = toks.nextToken();
                // The version decides how many fields follow segment: three for the 98411 version,
                // two for 98424 and one for 20756 or 20760; a version matching none reads no extra
                // fields.
                if (StringDecoder.decode(98411).equalsIgnoreCase((String) versionCombo.getSelectedItem())) {
                    status.remark3 = toks.nextToken();
                    status.remark4 = toks.nextToken();
                    status.remark5 = toks.nextToken();
                } else if (StringDecoder.decode(98424).equalsIgnoreCase((String) versionCombo.getSelectedItem())) {
                    status.remark6 = toks.nextToken();
                    status.reasonCode = toks.nextToken();
                } else if (StringDecoder.decode(20756).equalsIgnoreCase((String) versionCombo.getSelectedItem())) {
                    status.reasonText = toks.nextToken();
                } else if (StringDecoder.decode(20760).equalsIgnoreCase((String) versionCombo.getSelectedItem())) {
                    status.product = toks.nextToken();
                }
                // The key has two parts, giving four possible groups. The prefix depends on
                // whether time equals the string of the first subtype option, and the suffix on
                // whether remark2 equals the string of the second type option.
                String cmd;
                if (status.time.equalsIgnoreCase(StringDecoder.decode(176923))) {
                    cmd = StringDecoder.decode(176976);
                } else {
                    cmd = StringDecoder.decode(147726);
                }
                if (status.remark2.equalsIgnoreCase(StringDecoder.decode(176962))) {
                    orderKey = cmd + StringDecoder.decode(2351);
                } else {
                    orderKey = cmd + StringDecoder.decode(-31668);
                }
                // A new key starts a fresh Vector and an existing one is appended to, so each
                // group keeps the server's order.
                rowVector = (java.util.Vector) cache.get(orderKey);
                if (rowVector == null) {
                    rowVector = new java.util.Vector();
                    rowVector.add(status);
                } else {
                    rowVector.add(status);
                }
                cache.put(orderKey, rowVector);
            } else {
                // rowVector is not reset per line in this branch, so every line adds its first
                // eight fields to one shared Vector under one key; three lines give 24 strings.
                rowVector.add(toks.nextToken());
                rowVector.add(toks.nextToken());
                rowVector.add(toks.nextToken());
                rowVector.add(toks.nextToken());
                rowVector.add(toks.nextToken());
                rowVector.add(toks.nextToken());
                rowVector.add(toks.nextToken());
                rowVector.add(toks.nextToken());
                String cmd = StringDecoder.decode(-10646);
                cache.put(cmd, rowVector);
            }
            toks = null;
            index++;
        }
        rowVector = null;
        orderKey = null;
    }

    /**
     * Refills rowData from one cache group chosen by the type and subtype combos. Four fixed keys
     * cover the two non-24815 types crossed with the two subtypes, and the 24815 type reads its
     * single key. A missing or empty group leaves rowData empty. Any exception, such as a null
     * selection from an empty combo, is printed and also leaves it empty.
     */
    private void loadRowsFromCache() {
        String cmd = "";
        String subtype = "";
        rowData.clear();
        try {
            // Trimming and the case-insensitive compares let a selection match even with
            // surrounding spaces or a different case.
            String s = ((String) typeCombo.getSelectedItem()).trim();
            if (!s.equalsIgnoreCase(StringDecoder.decode(24815))) {
                String subtype_ = ((String) subTypeCombo.getSelectedItem()).trim();
                if (StringDecoder.decode(176923).equalsIgnoreCase(subtype_) && StringDecoder.decode(176933).equalsIgnoreCase(s)) {
                    cmd = StringDecoder.decode(176940);
                    java.util.Vector rVector = (java.util.Vector) cache.get(cmd);
                    if (rVector != null && rVector.size() > 0) {
                        rowData.addAll(rVector);
                    }
                    rVector = null;
                    cmd = null;
                } else if (StringDecoder.decode(176944).equalsIgnoreCase(subtype_) && StringDecoder.decode(176933).equalsIgnoreCase(s)) {
                    cmd = StringDecoder.decode(176958);
                    java.util.Vector rVector = (java.util.Vector) cache.get(cmd);
                    if (rVector != null && rVector.size() > 0) {
                        rowData.addAll(rVector);
                    }
                    rVector = null;
                    cmd = null;
                } else if (StringDecoder.decode(176923).equalsIgnoreCase(subtype_) && StringDecoder.decode(176962).equalsIgnoreCase(s)) {
                    cmd = StringDecoder.decode(176968);
                    java.util.Vector rVector = (java.util.Vector) cache.get(cmd);
                    if (rVector != null && rVector.size() > 0) {
                        rowData.addAll(rVector);
                    }
                    rVector = null;
                    cmd = null;
                } else if (StringDecoder.decode(176944).equalsIgnoreCase(subtype_) && StringDecoder.decode(176962).equalsIgnoreCase(s)) {
                    cmd = StringDecoder.decode(176972);
                    java.util.Vector rVector = (java.util.Vector) cache.get(cmd);
                    if (rVector != null && rVector.size() > 0) {
                        rowData.addAll(rVector);
                    }
                    rVector = null;
                    cmd = null;
                }
            } else {
                cmd = StringDecoder.decode(-10646);
                java.util.Vector rVector = (java.util.Vector) cache.get(cmd);
                if (rVector != null && rVector.size() > 0) {
                    rowData.addAll(rVector);
                }
                rVector = null;
                cmd = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives the row count that fillElementArray sizes its grid with, so 24 strings in the 24815
     * type make 3 rows, while other types count one row per record object.
     */
    private int countRows() {
        // symbol rows are stored flat, eight tokens per row
        if (selectedType.equalsIgnoreCase(StringDecoder.decode(24815))) {
            return rowData.size() / 8;
        } else {
            return rowData.size();
        }
    }

    /**
     * Builds rows with nRows rows. The column count is 9 for the 24815 type, or 12, 11, 10 and 10
     * for the four versions, which is the shown fields plus one trailing cell holding the -6785
     * marker that the renderer and mouse handlers treat as clickable. nRows must come from
     * countRows on the same rowData, since the loops are bounded by rowData's own size.
     */
    public void fillElementArray(int nRows) {
        rows = new String[0][0];
        if (rowData != null) {
            int columns = 9;
            if (selectedType.equalsIgnoreCase(StringDecoder.decode(24815))) {
                columns = 9;
            } else if (StringDecoder.decode(98411).equalsIgnoreCase((String) versionCombo.getSelectedItem())) {
                columns = 12;
            } else if (StringDecoder.decode(98424).equalsIgnoreCase((String) versionCombo.getSelectedItem())) {
                columns = 11;
            } else if (StringDecoder.decode(20756).equalsIgnoreCase((String) versionCombo.getSelectedItem())) {
                columns = 10;
            } else if (StringDecoder.decode(20760).equalsIgnoreCase((String) versionCombo.getSelectedItem())) {
                columns = 10;
            }
            rows = new String[nRows][columns];
            if (selectedType.equalsIgnoreCase(StringDecoder.decode(24815))) {
                // columns minus one is 8 here, so each row takes the next eight strings of
                // rowData; row 2, for example, reads elements 16 to 23.
                for (int i = 0; i < rowData.size() / (columns - 1); i++) {
                    rows[i][0] = (String) rowData.elementAt(8 * i + 0);
                    rows[i][1] = (String) rowData.elementAt(8 * i + 1);
                    rows[i][2] = (String) rowData.elementAt(8 * i + 2);
                    rows[i][3] = (String) rowData.elementAt(8 * i + 3);
                    rows[i][4] = (String) rowData.elementAt(8 * i + 4);
                    rows[i][5] = (String) rowData.elementAt(8 * i + 5);
                    rows[i][6] = (String) rowData.elementAt(8 * i + 6);
                    rows[i][7] = (String) rowData.elementAt(8 * i + 7);
                    rows[i][8] = StringDecoder.decode(-6785);
                }
            } else {
                // remark2 is parsed but not shown. The eight common fields come first, then the
                // version's extras, then the marker, so the 98411 version fills indices 0 to 11.
                for (int i = 0; i < rowData.size(); i++) {
                    int ii = 0;
                    packetCTCLConStatus status = (packetCTCLConStatus) rowData.elementAt(i);
                    rows[i][ii++] = status.clientId;
                    rows[i][ii++] = status.status;
                    rows[i][ii++] = status.statusMessage;
                    rows[i][ii++] = status.date;
                    rows[i][ii++] = status.time;
                    rows[i][ii++] = status.exchange;
                    rows[i][ii++] = status.remark1;
                    rows[i][ii++] = status.segment;
                    if (StringDecoder.decode(98411).equalsIgnoreCase((String) versionCombo.getSelectedItem())) {
                        rows[i][ii++] = status.remark3;
                        rows[i][ii++] = status.remark4;
                        rows[i][ii++] = status.remark5;
                    } else if (StringDecoder.decode(98424).equalsIgnoreCase((String) versionCombo.getSelectedItem())) {
                        rows[i][ii++] = status.remark6;
                        rows[i][ii++] = status.reasonCode;
                    } else if (StringDecoder.decode(20756).equalsIgnoreCase((String) versionCombo.getSelectedItem())) {
                        rows[i][ii++] = status.reasonText;
                    } else if (StringDecoder.decode(20760).equalsIgnoreCase((String) versionCombo.getSelectedItem())) {
                        rows[i][ii++] = status.product;
                    }
                    rows[i][ii++] = StringDecoder.decode(-6785);
                    ii = 0;
                }
            }
        }
    }

    /**
     * Returns the frame title, which saveReport uses as the base of the export file name.
     */
    public String titleText() {
        return getTitle();
    }

    /**
     * Defers the work to the Swing event thread with invokeLater, so callers return before the
     * table changes. items is read when the Runnable runs, not when it is queued. parseRows must
     * run before refreshLayout, because refreshLayout only reads the cache.
     */
    public void refreshView() {
        javax.swing.SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (items.length == 0) {
                }
                statusLabel.setText(StringDecoder.decode(-7695));
                parseRows(items);
                refreshLayout();
            }
        });
    }

    /**
     * Does nothing while the status panel is shown in place of a table; otherwise exports under
     * the frame title with the 10665 suffix.
     */
    private void saveReport() {
        if (!expanded) {
            return;
        }
        writeReport(titleText() + StringDecoder.decode(10665), SDataStore.mainFrame);
    }

    /**
     * Builds the file text from the JTable rather than from rows: a header line of column names,
     * then one line per table row, cells joined by the 4905 separator and each line ended by the
     * 42 string. The column count is one less than the displayed count, so the trailing marker
     * column is left out; the 98411 version writes 11 of its 12 columns. Any failure shows an
     * error dialog and is logged instead of being thrown.
     */
    private void writeReport(String fileName, JFrame parent) {
        StringBuffer buf = new StringBuffer();
        String csv = null;
        try {
            buf.delete(0, buf.length());
            int columns = 8;
            if (selectedType.equals(StringDecoder.decode(24815))) {
                columns = 8;
            } else if (StringDecoder.decode(98411).equalsIgnoreCase((String) versionCombo.getSelectedItem())) {
                columns = 11;
            } else if (StringDecoder.decode(98424).equalsIgnoreCase((String) versionCombo.getSelectedItem())) {
                columns = 10;
            } else if (StringDecoder.decode(20756).equalsIgnoreCase((String) versionCombo.getSelectedItem())) {
                columns = 9;
            } else if (StringDecoder.decode(20760).equalsIgnoreCase((String) versionCombo.getSelectedItem())) {
                columns = 9;
            }
            int rows = table.getRowCount();
            for (int i = 0; i < columns; i++) {
                // Any row-end string inside a column name is replaced, so each header stays on its
                // one line.
                buf.append(table.getColumnName(i).replaceAll(StringDecoder.decode(42), StringDecoder.decode(2557)));
                if (i < columns - 1) {
                    buf.append(StringDecoder.decode(4905));
                }
            }
            buf.append(StringDecoder.decode(42));
            String tmp = "";
            for (int i = 0; i < rows; i++) {
                for (int c = 0; c < columns; c++) {
                    tmp = (String) table.getValueAt(i, c);
                    // Separators inside a cell value are removed so they can't shift later cells
                    // into the wrong column; a null cell is written as empty.
                    buf.append((tmp == null ? "" : tmp.replaceAll(StringDecoder.decode(4905), "")));
                    if (c < columns - 1) {
                        buf.append(StringDecoder.decode(4905));
                    }
                }
                buf.append(StringDecoder.decode(42));
            }
            tmp = null;
            csv = buf.toString();
            buf.delete(0, buf.length());
            // The path is the shared export directory joined with fileName, and the main frame's
            // saveFile does the writing.
            SDataStore.mainFrame.saveFile(SDataStore.exportPath + fileName, csv, parent);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(parent, StringDecoder.decode(10773), StringDecoder.decode(10800), JOptionPane.ERROR_MESSAGE);
            SDataStore.logger.logException(StringDecoder.decode(4404), ex);
        }
        buf = null;
        csv = null;
    }

    /**
     * Creates the single JTable used for the whole life of the frame; later refreshes only give it
     * a new model. The prepareRenderer override returns the superclass result unchanged.
     */
    private void initTable() {
        this.table = new JTable() {
            public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
                Component c = super.prepareRenderer(renderer, row, column);
                return c;
            }
        };
        setupModel(currentType);
        refreshLayout();
    }

    /**
     * The new TableModel takes its column names from the given type and the current version.
     * setModel makes the JTable build new columns, so configureTable has to run after it to put
     * the renderers back. Each call wraps the same table in a new scroll pane and a new CSV
     * exporter.
     */
    private void setupModel(String type) {
        this.tableModel = new TableModel(type);
        table.setModel(tableModel);
        configureTable();
        tableScroll = new JScrollPane(table);
        csvExporter = new JTable2CSV(table);
    }

    /**
     * Picks the group from the cache and builds the grid. With rows, the model is rebuilt for the
     * current type and the frame is sized to it. Without rows, the status panel is shown at a
     * small fixed height, and the old model stays in place. If the table was showing, its scroll
     * pane is also removed and the table hidden.
     */
    private void refreshLayout() {
        loadRowsFromCache();
        fillElementArray(countRows());
        if (expanded) {
            if (hasRows()) {
                // The old scroll pane and the status panel are removed before the new scroll pane
                // is added at the shared position, so only one of them fills it.
                contentPane.remove(tableScroll);
                currentType = selectedType;
                setupModel(currentType);
                applyTableSize();
                table.setVisible(true);
                contentPane.remove(bottomPanel);
                contentPane.add(tableScroll, StringDecoder.decode(9523));
            } else {
                contentPane.remove(tableScroll);
                setStatus(true);
                table.setVisible(false);
            }
        } else {
            if (hasRows()) {
                contentPane.remove(tableScroll);
                currentType = selectedType;
                setupModel(currentType);
                applyTableSize();
                table.setVisible(true);
                contentPane.remove(bottomPanel);
                contentPane.add(tableScroll, StringDecoder.decode(9523));
            } else {
                setStatus(true);
            }
        }
        validate();
        revalidate();
    }

    /**
     * Loads rows into the model and sizes the frame to them. Under 25 rows the height is rowHeight
     * × (rows + 4) + 95, so 10 rows of 16 pixels give 319. From 25 rows on it stays at rowHeight ×
     * 28 + 35, which is 483 for 16 pixels, and the table scrolls.
     */
    private void applyTableSize() {
        tableModel.setData(rows);
        if (rows.length < 25) {
            setSize(frameWidth, (table.getRowHeight() * (rows.length + 4)) + 95);
        } else {
            setSize(frameWidth, (table.getRowHeight() * 28) + 35);
        }
        expanded = true;
    }

    /**
     * Puts the status panel at the table's position, shrinks the frame to 120 pixels high and
     * marks the table as not shown. true shows the 155684 text; false shows the 7695 text that the
     * label also has at startup.
     */
    private void setStatus(boolean flag) {
        if (flag) {
            statusLabel.setText(StringDecoder.decode(155684));
        } else {
            statusLabel.setText(StringDecoder.decode(-7695));
        }
        contentPane.add(bottomPanel, StringDecoder.decode(9523));
        setSize(frameWidth, 120);
        expanded = false;
    }

    /**
     * True when loadRowsFromCache found at least one entry; in the 24815 type this counts strings,
     * not records.
     */
    private boolean hasRows() {
        boolean hasRows = true;
        int rows = 0;
        if (rowData.size() == 0) {
            hasRows = false;
        }
        return hasRows;
    }

    /**
     * Styles the columns of the new model on every call, but adds the hover and click handlers
     * only on the first call, because they stay on the same table. The hover handler shows a hand
     * cursor over marker cells. A click on a marker cell takes the first cell of that row and
     * passes it to SDataStore.loadJdList in the 24815 type, or to the main frame's queryServer
     * otherwise.
     */
    private void configureTable() {
        configureColumns();
        table.getTableHeader().setReorderingAllowed(false);
        table.setPreferredScrollableViewportSize(new Dimension(750, 100));
        table.setColumnSelectionAllowed(true);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        if (needsSetup) {
            table.addMouseMotionListener(new MouseMotionAdapter() {
                public void mouseMoved(MouseEvent me) {
                    int cursorX = me.getX();
                    int cursorY = me.getY();
                    int col = columnAt(cursorX, cursorY);
                    int row = rowAt(cursorX, cursorY);
                    String val = cellValue(row, col);
                    if (val != null && val.equals(StringDecoder.decode(-6785))) {
                        table.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                    } else {
                        table.setCursor(Cursor.getDefaultCursor());
                    }
                    val = null;
                }
            });
            table.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent me) {
                    int row = 0;
                    int col = 0;
                    int cursorX = me.getX();
                    int cursorY = me.getY();
                    col = columnAt(cursorX, cursorY);
                    row = rowAt(cursorX, cursorY);
                    try {
                        // Any exception while handling the click is printed instead of reaching
                        // the event thread.
                        if (cellValue(row, col).equals(StringDecoder.decode(-6785))) {
                            if (StringDecoder.decode(24815).equalsIgnoreCase((String) typeCombo.getSelectedItem())) {
                                String jd = (String) tableModel.data[row][0];
                                SDataStore.loadJdList(jd);
                            } else {
                                String symboToSearch = (String) tableModel.data[row][0];
                                SDataStore.mainFrame.queryServer(symboToSearch);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            needsSetup = false;
        }
    }

    /**
     * Gives the column a renderer that sets a tooltip with the cell text and left alignment on
     * every call. The renderer component is reused from cell to cell, so without the reset a
     * marker cell would leave its centering behind. Marker cells get a raised bevel, centered text
     * one point smaller and the shared background color; the superclass call resets font and
     * border before the next cell.
     */
    private void styleColumn(TableColumn col) {
        col.setCellRenderer(new DefaultTableCellRenderer() {
            public Component getTableCellRendererComponent(JTable tb, Object obj, boolean isSel, boolean hasFocus, int tableRow, int tableCol) {
                Component comp = super.getTableCellRendererComponent(tb, obj, isSel, hasFocus, tableRow, tableCol);
                setToolTipText(String.valueOf(table.getValueAt(tableRow, tableCol)));
                ((JLabel) comp).setHorizontalAlignment(JLabel.LEFT);
                if (cellValue(tableRow, tableCol).equals(StringDecoder.decode(-6785))) {
                    ((JComponent) comp).setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED, Color.white, SDataStore.borderColor, SDataStore.borderColor, SDataStore.backgroundColor));
                    ((JLabel) comp).setHorizontalAlignment(JLabel.CENTER);
                    Font fnt = comp.getFont();
                    int fontSize = fnt.getSize() - 1;
                    comp.setFont(new Font(fnt.getFamily(), fnt.getStyle(), fontSize));
                    comp.setBackground(SDataStore.backgroundColor);
                    comp.setForeground(Color.black);
                }
                return comp;
            }
        });
    }

    /**
     * Returns the view row under the point, or -1 outside every row, as rowAtPoint does; columnAt
     * below does the same for columns.
     */
    private int rowAt(int cursorX, int cursorY) {
        return table.rowAtPoint(new Point(cursorX, cursorY));
    }

    private int columnAt(int cursorX, int cursorY) {
        return table.columnAtPoint(new Point(cursorX, cursorY));
    }

    /**
     * The first column always reads as empty, so it never matches the marker and can't act as a
     * link, whatever its text.
     */
    private String cellValue(int row, int col) {
        if (col == 0) {
            return "";
        }
        return (String) table.getValueAt(row, col);
    }

    /**
     * Casts the focused component to JTextField, so it must only be registered on text fields;
     * selecting all the text lets typing replace an editable value.
     */
    public void focusGained(FocusEvent e) {
        JTextField tf = (JTextField) e.getComponent();
        if (tf.isEditable()) {
            tf.selectAll();
        }
    }

    public void focusLost(FocusEvent e) {
    }

    /**
     * Escape closes the frame, Enter on one of the three buttons acts like clicking it, and Ctrl+S
     * exports from whichever of them has focus.
     */
    public void keyPressed(KeyEvent ke) {
        int keyPressed = ke.getKeyCode();
        if (keyPressed == KeyEvent.VK_ESCAPE) {
            try {
                this.dispose();
            } catch (Exception e) {
            }
        } else if (keyPressed == KeyEvent.VK_ENTER) {
            if (ke.getSource() == fetchButton) {
                fetchButton.doClick();
            } else if (ke.getSource() == exportButton) {
                saveReport();
            } else if (ke.getSource() == closeButton) {
                this.dispose();
            }
        }
        if (keyPressed == KeyEvent.VK_P && ke.isControlDown()) {
        }
        if (keyPressed == KeyEvent.VK_S && ke.isControlDown()) {
            saveReport();
        }
        ke = null;
    }

    public void keyReleased(KeyEvent keyEvent) {
    }

    public void keyTyped(KeyEvent keyEvent) {
    }

    /**
     * Looks up each column by its header name and styles it. JTable.getColumn throws
     * IllegalArgumentException for a name not in the model, so these lists must match the
     * TableModel names for the same type and version. Only non-24815 types get a
     * MultiLineHeaderRenderer on every column. Always returns null.
     */
    public Object configureColumns() {
        Object columnData = null;
        if (selectedType.equals(StringDecoder.decode(24815))) {
            styleColumn(table.getColumn(StringDecoder.decode(176729)));
            styleColumn(table.getColumn(StringDecoder.decode(3035)));
            styleColumn(table.getColumn(StringDecoder.decode(176737)));
            styleColumn(table.getColumn(StringDecoder.decode(155924)));
            styleColumn(table.getColumn(StringDecoder.decode(155935)));
            styleColumn(table.getColumn(StringDecoder.decode(176748)));
            styleColumn(table.getColumn(StringDecoder.decode(155948)));
            styleColumn(table.getColumn(StringDecoder.decode(97842)));
            styleColumn(table.getColumn(StringDecoder.decode(2557)));
        } else {
            MultiLineHeaderRenderer headerRenderer = new MultiLineHeaderRenderer();
            java.util.Enumeration enumK = table.getColumnModel().getColumns();
            while (enumK.hasMoreElements()) {
                ((TableColumn) enumK.nextElement()).setHeaderRenderer(headerRenderer);
            }
            enumK = null;
            headerRenderer = null;
            styleColumn(table.getColumn(StringDecoder.decode(176729)));
            styleColumn(table.getColumn(StringDecoder.decode(3035)));
            styleColumn(table.getColumn(StringDecoder.decode(176737)));
            styleColumn(table.getColumn(StringDecoder.decode(155924)));
            styleColumn(table.getColumn(StringDecoder.decode(176766)));
            styleColumn(table.getColumn(StringDecoder.decode(176748)));
            styleColumn(table.getColumn(StringDecoder.decode(155948)));
            styleColumn(table.getColumn(StringDecoder.decode(155935)));
            // The version's extra columns are styled here under the same names that TableModel
            // adds for that version.
            if (StringDecoder.decode(98411).equalsIgnoreCase((String) versionCombo.getSelectedItem())) {
                styleColumn(table.getColumn(StringDecoder.decode(176784)));
                styleColumn(table.getColumn(StringDecoder.decode(176804)));
                styleColumn(table.getColumn(StringDecoder.decode(176825)));
            } else if (StringDecoder.decode(98424).equalsIgnoreCase((String) versionCombo.getSelectedItem())) {
                styleColumn(table.getColumn(StringDecoder.decode(176846)));
                styleColumn(table.getColumn(StringDecoder.decode(176866)));
            } else if (StringDecoder.decode(20756).equalsIgnoreCase((String) versionCombo.getSelectedItem())) {
                styleColumn(table.getColumn(StringDecoder.decode(176887)));
            } else if (StringDecoder.decode(20760).equalsIgnoreCase((String) versionCombo.getSelectedItem())) {
                styleColumn(table.getColumn(StringDecoder.decode(176904)));
            }
            styleColumn(table.getColumn(StringDecoder.decode(2557)));
        }
        return columnData;
    }

    /**
     * Read-only model whose column names depend on the type and version and whose cells come only
     * from setData; data starts empty, so the table shows no rows until setData runs.
     */
    class TableModel extends AbstractTableModel {
        Object[][] data = new Object[0][0];
        String[] columnNames = null;

        /**
         * The 24815 type has nine columns. Otherwise the eight common names come first, then the
         * version's extra names, and the 2557 name closes every list, giving 12, 11, 10 and 10
         * columns to match fillElementArray.
         */
        public TableModel(String type) {
            if (type.equals(StringDecoder.decode(24815))) {
                columnNames = new String[]{StringDecoder.decode(176729), StringDecoder.decode(3035), StringDecoder.decode(176737), StringDecoder.decode(155924), StringDecoder.decode(155935), StringDecoder.decode(176748), StringDecoder.decode(155948), StringDecoder.decode(97842), StringDecoder.decode(2557)};
            } else {
                if (StringDecoder.decode(98411).equalsIgnoreCase((String) versionCombo.getSelectedItem())) {
                    columnNames = new String[]{StringDecoder.decode(176729), StringDecoder.decode(3035), StringDecoder.decode(176737), StringDecoder.decode(155924), StringDecoder.decode(176766), StringDecoder.decode(176748), StringDecoder.decode(155948), StringDecoder.decode(155935), StringDecoder.decode(176784), StringDecoder.decode(176804), StringDecoder.decode(176825), StringDecoder.decode(2557)};
                } else if (StringDecoder.decode(98424).equalsIgnoreCase((String) versionCombo.getSelectedItem())) {
                    columnNames = new String[]{StringDecoder.decode(176729), StringDecoder.decode(3035), StringDecoder.decode(176737), StringDecoder.decode(155924), StringDecoder.decode(176766), StringDecoder.decode(176748), StringDecoder.decode(155948), StringDecoder.decode(155935), StringDecoder.decode(176846), StringDecoder.decode(176866), StringDecoder.decode(2557)};
                } else if (StringDecoder.decode(20756).equalsIgnoreCase((String) versionCombo.getSelectedItem())) {
                    columnNames = new String[]{StringDecoder.decode(176729), StringDecoder.decode(3035), StringDecoder.decode(176737), StringDecoder.decode(155924), StringDecoder.decode(176766), StringDecoder.decode(176748), StringDecoder.decode(155948), StringDecoder.decode(155935), StringDecoder.decode(176887), StringDecoder.decode(2557)};
                } else if (StringDecoder.decode(20760).equalsIgnoreCase((String) versionCombo.getSelectedItem())) {
                    columnNames = new String[]{StringDecoder.decode(176729), StringDecoder.decode(3035), StringDecoder.decode(176737), StringDecoder.decode(155924), StringDecoder.decode(176766), StringDecoder.decode(176748), StringDecoder.decode(155948), StringDecoder.decode(155935), StringDecoder.decode(176904), StringDecoder.decode(2557)};
                }
            }
        }

        public int getColumnCount() {
            return columnNames.length;
        }

        public Class getColumnClass(int column) {
            return String.class;
        }

        public int getRowCount() {
            return data.length;
        }

        public String getColumnName(int column) {
            return columnNames[column];
        }

        public Object getValueAt(int row, int col) {
            return data[row][col];
        }

        public boolean isCellEditable(int row, int col) {
            return false;
        }

        /**
         * Copies the grid into data using a column count chosen the same way as in
         * fillElementArray, so every passed row must have at least that many cells.
         */
        private void setData(String[][] passed) {
            int rows = passed.length;
            int columns = 9;
            if (selectedType.equals(StringDecoder.decode(24815))) {
                columns = 9;
            } else if (StringDecoder.decode(98411).equalsIgnoreCase((String) versionCombo.getSelectedItem())) {
                columns = 12;
            } else if (StringDecoder.decode(98424).equalsIgnoreCase((String) versionCombo.getSelectedItem())) {
                columns = 11;
            } else if (StringDecoder.decode(20756).equalsIgnoreCase((String) versionCombo.getSelectedItem())) {
                columns = 10;
            } else if (StringDecoder.decode(20760).equalsIgnoreCase((String) versionCombo.getSelectedItem())) {
                columns = 10;
            }
            data = new Object[rows][columns];
            for (int row = 0; row < passed.length; row++) {
                for (int col = 0; col < columns; col++) {
                    data[row][col] = passed[row][col];
                    fireTableDataChanged();
                }
            }
        }
    }
}
