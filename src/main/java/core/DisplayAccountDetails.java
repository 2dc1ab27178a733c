/*
 * Builds an account-details view from one spec string and lets the user edit and submit the first
 * row of its middle table. buildPanel is the entry point and must run before anything else. It
 * calls initSpecs to cut the spec into an upper, a middle and a lower row section and an editable
 * flag, then layoutPanels, which calls createTables to fill the three models, configureTables and
 * applyRenderers. A click on the middle table's action cell runs validateInput and sends a command
 * built from row 0, the validity-marker fields and submitStatus. A click on the lower table's
 * action cell sends a different command and moves the details panel back under the middle table.
 * commMode, isFlagged and confirmed are shared by parsing, the models, the renderers and both
 * click handlers, and they shift column indexes and enable or disable actions.
 */
package core;

import text.StringDecoder;

import com.garralia.PIBBrowser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.EventObject;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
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
import javax.swing.border.BevelBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.text.JTextComponent;

/**
 * buildPanel returns a separate mainPanel, but keyPressed and the validate call in layoutPanels
 * act on this object itself, so Escape hides this panel, not the one buildPanel returned.
 */
public class DisplayAccountDetails extends JPanel implements KeyListener {

    private JPanel mainPanel;

    private JPanel upperPanel;

    private JPanel middlePanel;

    private JPanel lowerPanel;

    private JPanel detailsPanel;

    private JLabel upperLabel;

    private JLabel middleLabel;

    private JLabel lowerLabel;

    private JLabel upperEmptyLabel;

    private JLabel middleEmptyLabel;

    private JLabel lowerEmptyLabel;

    private JLabel accountNoLabel;

    private JLabel ownerLabel;

    private JLabel ecnNoteLabel;

    private JLabel row3Label;

    private JLabel row4Label;

    private JLabel row5Label;

    private JLabel linkLabel1;

    private JLabel linkLabel2;

    private JLabel iconLabel;

    /**
     * The three table models. The pending and trading model constructors read isFlagged, so
     * buildPanel creates them only after parseSpecs has set it.
     */
    private TableModel_dematAcc dematModel;

    private TableModel_tradingAcc tradingModel;

    private TableModel_pending pendingModel;

    /**
     * Each table stays null when its section has no rows. layoutPanels, configureTables and
     * applyRenderers check the matching has...Rows flag before they touch a table.
     */
    protected JTable upperTable;

    private JTable middleTable;

    private JTable lowerTable;

    private JScrollPane upperScroll;

    private JScrollPane middleScroll;

    private JScrollPane lowerScroll;

    /**
     * parseSpecs sets each flag to false when the section text equals the decode(11074) marker and
     * to true otherwise. The flags decide which tables are filled, built, rendered and placed.
     */
    private boolean hasUpperRows = false;

    private boolean hasMiddleRows = false;

    private boolean hasLowerRows = false;

    /**
     * The email, pan, mobile, address and name markers start at the decode(34) value. The email,
     * address and name markers are sent with every submit command. validateInput switches the
     * email and address markers to decode(32) when a value differs from its original, and both
     * click handlers reset all three back to decode(34).
     */
    protected String emailValidState = StringDecoder.decode(34);

    /**
     * Holds the first value the user typed so it survives a reload. TableModel_tradingAcc.setRows
     * puts it over the server value when it is not blank, and the changed-submit path clears it
     * after a decode(4898) reply.
     */
    protected String editedFirstValue = "";

    protected String editedSecondValue = "";

    protected String panValidState = StringDecoder.decode(34);

    protected String mobileValidState = StringDecoder.decode(34);

    protected String addressValidState = StringDecoder.decode(34);

    protected String nameValidState = StringDecoder.decode(34);

    /**
     * Chooses the submit path in MyMouseAdapter1. validateInput sets it to decode(4890) when any
     * validity marker is decode(32) and to decode(-18504) otherwise. MyMouseAdapter2 sets it to
     * decode(-31668) before it sends its own command.
     */
    protected String submitStatus = StringDecoder.decode(-18504);

    /**
     * Reassigned for every row by the three fill methods and set to null after each row, so it
     * only holds the row being split.
     */
    private StringTokenizer rowTokenizer;

    /**
     * Row counts used to size the arrays in the fill methods. parseSpecs takes them from the same
     * tokenizer that fills the matching vector, so each count equals its vector's size.
     */
    private int upperRowCount = 0;

    private int middleRowCount = 0;

    private int lowerRowCount = 0;

    /**
     * Each element is one row string whose fields are separated by decode(4400). The vectors are
     * rebuilt by parseSpecs and read by the fill methods.
     */
    private Vector upperRows = null;

    private Vector middleRows = null;

    private Vector lowerRows = null;

    /**
     * Read by TableModel_tradingAcc.isCellEditable, which allows edits only while it is 0. It
     * starts at 0, and nothing in this class assigns it.
     */
    private int currentRow = 0;

    /**
     * The whole spec. Each section is found by a decoded start and end marker, and its text is
     * taken from three characters after the start marker's index up to the end marker. A section
     * whose end marker is missing gives -1 and makes substring throw.
     */
    private String specString = null;

    /**
     * Written into column 0 of every middle row and placed right after the command prefix in both
     * submit commands.
     */
    private String accountId = null;

    /**
     * rowClickListener is attached only to the middle table and cellClickListener only to the
     * lower table, both in configureTables.
     */
    private MyMouseAdapter1 rowClickListener;

    private MyMouseAdapter2 cellClickListener;

    /**
     * After a submit or a cancelled confirmation, customerProfile.search() runs when commMode is
     * false and commCustomerProfile.submitSearch() when it is true. Each constructor sets only the
     * one that matches its mode.
     */
    protected DisplayCustomerProfile customerProfile;

    protected DisplayCommCustomerProfile commCustomerProfile;

    String defaultLabel = StringDecoder.decode(-1820);

    /**
     * originalFirstValue and originalSecondValue keep the server values of the first and second
     * columns. setRows captures them only while an edited value is being put over them, and
     * validateInput compares the typed values with them, ignoring case, to set the email and
     * address markers.
     */
    String originalFirstValue = "";

    String originalSecondValue = "";

    /**
     * Trimmed values from row 0 of the two columns after the option column (columns 6 and 7, or 7
     * and 8 in comm mode), taken at the end of fillTradingRows.
     */
    String editableValue = null;

    String enabledValue = null;

    URL iconUrl = null;

    /**
     * Row 0's first editable value, column 3 (column 4 in comm mode), read by validateInput and
     * checked as an e-mail address by validateEmail.
     */
    String layoutValue;

    /**
     * validateInput creates both buffers fresh on each call before it calls validateEmail, which
     * appends to them. So validateEmail must not run on its own.
     */
    StringBuffer messageBuffer;

    StringBuffer errorBuffer;

    /**
     * Set to 1 by any failed check. validateInput shows messageBuffer and returns false when it is
     * 1.
     */
    int errorCount;

    /**
     * Set to true by layoutPanels when the lower section has rows. While it is true, a click on
     * the middle action cell only shows an information dialog. MyMouseAdapter2 sets it to false
     * after a reply it recognises.
     */
    private boolean confirmed = false;

    /**
     * Fixed by the constructor. In comm mode every middle-table column after column 2 sits one
     * index higher, and the models get comm-specific columns.
     */
    private boolean commMode = false;

    final JCheckBox unusedCheckBox = new JCheckBox();

    /**
     * Set by parseSpecs when the editable-flag section equals decode(32), ignoring case. It turns
     * on edits in the middle table, the extra detail rows 3 to 5, the lower action column and the
     * validation step before a submit.
     */
    private boolean isFlagged = false;

    /**
     * Copied from SDataStore in buildPanel and sent as fields in every submit command. An empty
     * secondary value is replaced there by decode(34).
     */
    private String mainSettingValue = StringDecoder.decode(34);

    private String subSettingValue = StringDecoder.decode(34);

    /**
     * The reply to the last middle-table submit. buildPanel enables the option combo only when
     * this starts with decode(-1518).
     */
    String resultCode = "";

    /**
     * A single combo shared by the editor of the option column and its renderer, which returns
     * this same component for every row.
     */
    JComboBox comboBox;

    /**
     * Starts the list with the decode(13018) entry, then adds each decode(4400)-separated token of
     * the reply from sendCommand. An empty reply leaves only that first entry, which
     * MyMouseAdapter1 sends as decode(17524), the same as no selection.
     */
    private Vector buildOptions() {
        Vector options = new Vector();
        options.add(StringDecoder.decode(13018));
        String optString = conInteractive.sendCommand(StringDecoder.decode(67986));
        StringTokenizer tknr = new StringTokenizer(optString,
                StringDecoder.decode(4400));
        while (tknr.hasMoreTokens()) {
            options.add(tknr.nextToken());
        }
        return options;
    }

    /**
     * The two constructors only record the owner and the mode. The panel is built later by
     * buildPanel, and the model constructors depend on that order.
     */
    protected DisplayAccountDetails(DisplayCustomerProfile customerProfile) {
        this.commMode = false;
        this.customerProfile = customerProfile;

    }

    protected DisplayAccountDetails(
            DisplayCommCustomerProfile customerProfile) {
        this.commCustomerProfile = customerProfile;
        this.commMode = true;
    }

    /**
     * Fills the combo, copies the two settings, parses the spec, builds the details panel on a
     * GridBagLayout, attaches the upper and middle panels, decides where the details panel goes,
     * then lays out the tables. It returns mainPanel, which the caller shows, and it may move
     * detailsPanel again while it runs.
     */
    protected JPanel buildPanel(String specString, String accountId) {

        // The combo must exist before layoutPanels, because createTables installs it as a cell
        // editor and setMiddleRenderer returns it.
        comboBox = new JComboBox(buildOptions());
        comboBox.setSelectedIndex(0);
        comboBox.setEnabled(false);
        comboBox.setEditable(false);
        // The combo is enabled only when the previous reply in resultCode starts with
        // decode(-1518); otherwise it stays disabled and shows the first option.
        if (resultCode.startsWith(StringDecoder.decode(-1518))) {
            comboBox.setEnabled(true);
        }

        this.mainSettingValue = SDataStore.primarySetting;
        this.subSettingValue = SDataStore.secondarySetting;
        // The empty check calls equals on the value itself, so SDataStore.secondarySetting must
        // not be null here.
        if (subSettingValue.equals("")) {

            subSettingValue = StringDecoder.decode(34);

        }
        this.specString = specString;
        this.accountId = accountId;
        rowClickListener = new MyMouseAdapter1();
        cellClickListener = new MyMouseAdapter2();
        mainPanel = new JPanel();
        mainPanel.setLayout(new BorderLayout());
        upperPanel = new JPanel(new BorderLayout());
        middlePanel = new JPanel(new BorderLayout());
        lowerPanel = new JPanel(new BorderLayout());
        detailsPanel = new JPanel();
        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints gc = new GridBagConstraints();

        detailsPanel.setLayout(gb);
        // Accounts in the decode(4759) group or the user's own group get three fixed captions.
        // Otherwise each caption is joined from a section prefix, a part that depends on the mode
        // and a common suffix.
        if (SDataStore.accountGroups.contains(StringDecoder.decode(4759))
                || SDataStore.accountGroups.contains(SDataStore.groupCode)) {
            upperLabel = new JLabel(StringDecoder.decode(65842));
            middleLabel = new JLabel(
                    StringDecoder.decode(65921));
            lowerLabel = new JLabel(StringDecoder.decode(66001));
        } else {
            upperLabel = new JLabel(StringDecoder.decode(66081)
                    + (commMode ? StringDecoder.decode(66125) : StringDecoder
                            .decode(66135))
                    + StringDecoder.decode(66142));
            middleLabel = new JLabel(StringDecoder.decode(66162)
                    + (commMode ? StringDecoder.decode(66125) : StringDecoder.decode(66135))
                    + StringDecoder.decode(66142));
            lowerLabel = new JLabel(StringDecoder.decode(66207)
                    + (commMode ? StringDecoder.decode(66125) : StringDecoder.decode(66135))
                    + StringDecoder.decode(66142));
        }
        // Shown instead of a table when that section has no rows.
        upperEmptyLabel = new JLabel(StringDecoder.decode(65733), JLabel.CENTER);
        middleEmptyLabel = new JLabel(StringDecoder.decode(65733), JLabel.CENTER);
        lowerEmptyLabel = new JLabel(StringDecoder.decode(65733), JLabel.CENTER);
        accountNoLabel = new JLabel(StringDecoder.decode(66252));
        row3Label = new JLabel(StringDecoder.decode(66414));
        row4Label = new JLabel(StringDecoder.decode(66587));
        row5Label = new JLabel(StringDecoder.decode(66792));
        iconLabel = new JLabel();

        // Every details item goes in column 0 with its own grid row and stretches across the
        // width. The rows are 0 for the account, 1 for the owner, 2 for the comm note, 3 to 5 for
        // flagged rows, 6 for the links or the icon, and 7 for the icon.
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.weightx = 1;
        gc.weighty = 0;
        gc.gridx = 0;
        gc.gridy = 0;
        gb.setConstraints(accountNoLabel, gc);
        detailsPanel.add(accountNoLabel);
        gc.gridx = 0;
        gc.gridy = 1;
        // The jurisdiction flag picks the owner caption; the caption fills grid row 1 in either
        // case.
        if (SDataStore.jurisdictionFlag.equals(StringDecoder.decode(34))) {

            ownerLabel = new JLabel(StringDecoder.decode(67002));
            gb.setConstraints(ownerLabel, gc);
            detailsPanel.add(ownerLabel);
        } else {
            ownerLabel = new JLabel(StringDecoder.decode(67148));
            gb.setConstraints(ownerLabel, gc);
            detailsPanel.add(ownerLabel);
        }

        // Only comm mode adds this HTML note in grid row 2; otherwise row 2 stays empty.
        if (commMode) {
            ecnNoteLabel = new JLabel(
                    "<HTML><BODY><font face=verdana,geneva,sans-serif size=-2 color=black>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;To apply for Commodity Electronic Contract Notes, kindly submit the hard copy of ECN Intimation Email and ECN Registration form <BR>&nbsp;&nbsp;&nbsp;&nbsp; to your nearest branch/Head Office. </font></BODY></HTML>");
            gc.gridx = 0;
            gc.gridy = 2;
            gb.setConstraints(ecnNoteLabel, gc);
            detailsPanel.add(ecnNoteLabel);
        }
        // Must run before the lines below, which read isFlagged, and before layoutPanels, which
        // needs the row vectors and has...Rows flags it fills.
        initSpecs();

        gc.gridx = 0;
        gc.gridy = 3;
        // Constraints are set on rows 3 to 5 even when the label is not added; the label is added
        // only in flagged mode.
        gb.setConstraints(row3Label, gc);
        if (isFlagged) {
            detailsPanel.add(row3Label);
        }
        gc.gridx = 0;
        gc.gridy = 4;
        gb.setConstraints(row4Label, gc);
        if (isFlagged) {
            detailsPanel.add(row4Label);
        }
        gc.gridx = 0;
        gc.gridy = 5;
        gb.setConstraints(row5Label, gc);
        if (isFlagged) {
            detailsPanel.add(row5Label);
        }

        // Unflagged mode puts the two link labels in grid row 6 instead of rows 3 to 5. Only the
        // second label reacts to clicks.
        if (!isFlagged) {
            JPanel linkPanel = new JPanel();
            linkPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
            linkLabel1 = new JLabel(
                    StringDecoder.decode(67339));
            linkPanel.add(linkLabel1);

            linkLabel2 = new JLabel(
                    StringDecoder.decode(67530));
            linkPanel.add(linkLabel2);
            gc.gridx = 0;
            gc.gridy = 6;
            gb.setConstraints(linkPanel, gc);
            detailsPanel.add(linkPanel);

            linkLabel2.setCursor(Cursor
                    .getPredefinedCursor(Cursor.HAND_CURSOR));
            // Opens the help address joined from SDataStore.helpUrl and decode(-1775). A failure
            // only prints a stack trace and shows nothing to the user.
            linkLabel2.addMouseListener(new MouseAdapter() {
                public void mousePressed(MouseEvent e) {
                    try {
                        PIBBrowser
                                .browseUrlPair(
                                        SDataStore.helpUrl + StringDecoder.decode(-1775),
                                        StringDecoder.decode(9100));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }
        // The icon is added only when the primary setting equals decode(34), ignoring case. If
        // building the URL or icon throws, the error is logged and the icon is left out.
        if (SDataStore.primarySetting.equalsIgnoreCase(StringDecoder.decode(34))) {
            try {
                // Comm mode and trading mode use different icon addresses from SDataStore.
                iconUrl = new URL(commMode ? SDataStore.commIconUrl
                        : SDataStore.tradingIconUrl);
                ImageIcon icon = new ImageIcon(iconUrl);
                iconLabel.setCursor(Cursor
                        .getPredefinedCursor(Cursor.HAND_CURSOR));
                iconLabel.setIcon(icon);
                // The click address joins the server URL, two decoded path parts, the group code
                // and the user directory. The second argument is decode(9100) followed by the
                // group code.
                iconLabel.addMouseListener(new MouseAdapter() {
                    public void mousePressed(MouseEvent e) {
                        try {
                            PIBBrowser
                                    .browseUrlPair(
                                            SDataStore.serverUrl
                                                    + StringDecoder.decode(-12409)
                                                    + StringDecoder.decode(-13277)
                                                    + SDataStore.groupCode
                                                    + StringDecoder.decode(-13269)
                                                    + SDataStore.userDir
                                                    + StringDecoder.decode(-1788),
                                            StringDecoder.decode(9100)
                                                    + SDataStore.groupCode);
                        } catch (Exception ex) {
                            SDataStore.logger
                                    .logError(StringDecoder.decode(4404), ex);
                        }
                    }
                });
                gc.gridx = 0;
                // In flagged mode the link row 6 is not used, so the icon takes row 6; otherwise
                // it goes below the links in row 7.
                gc.gridy = isFlagged ? 6 : 7;
                gb.setConstraints(iconLabel, gc);
                detailsPanel.add(iconLabel);
            } catch (Exception ex) {
                SDataStore.logger.logError(
                        StringDecoder.decode(4404), ex);
            }
        }

        // Fixed BorderLayout regions come from decoded constants: the upper section at the top of
        // mainPanel and the middle section under the decode(9523) key.
        mainPanel.add(upperPanel, StringDecoder.decode(9517));
        mainPanel.add(middlePanel, StringDecoder.decode(9523));

        // Reads the lower section again with the same markers parseSpecs uses. If it equals
        // decode(11074), the details panel goes under the middle table; otherwise the whole
        // lowerPanel is attached to mainPanel, and layoutPanels later puts the details panel in
        // it.
        int nArStart = specString.indexOf(StringDecoder.decode(67640));
        int nArEnd = specString.indexOf(StringDecoder.decode(67644));
        String report = specString.substring(nArStart + 3,
                nArEnd);
        if (report.equals(StringDecoder.decode(11074))) {
            middlePanel.add(detailsPanel, StringDecoder.decode(5028));
        } else {

            mainPanel.add(lowerPanel, StringDecoder.decode(5028));
        }
        // The models are built here, after initSpecs, because TableModel_pending and
        // TableModel_tradingAcc choose their column sets from isFlagged.
        dematModel = new TableModel_dematAcc(commMode);
        tradingModel = new TableModel_tradingAcc(commMode);
        pendingModel = new TableModel_pending();
        mainPanel.setVisible(true);
        // Builds and places the tables. When the lower section has rows it may move detailsPanel
        // from the middle panel to the lower one.
        layoutPanels();

        return mainPanel;
    }

    public void keyPressed(KeyEvent keyEvent) {
        // Escape hides this panel, and any exception from hiding is ignored.
        if (keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE) {
            try {

                setVisible(false);
            } catch (Exception e) {
            }
        }
    }

    public void keyReleased(KeyEvent keyEvent) {
    }

    public void keyTyped(KeyEvent keyEvent) {
    }

    /**
     * Each model is filled before its JTable is built, because the models' getRowCount reads
     * rows.length and rows is null until setRows runs. Tables whose section is empty stay null.
     * Their JScrollPane wraps null and is never added by layoutPanels.
     */
    private void createTables() {
        if (hasUpperRows) {
            fillDematRows(upperRowCount);

            upperTable = new JTable(dematModel) {
                public Component prepareRenderer(TableCellRenderer renderer,
                        int rowIndex, int vColIndex) {
                    Component c = super.prepareRenderer(renderer, rowIndex,
                            vColIndex);

                    return c;
                }
            };
            upperTable.getTableHeader().setReorderingAllowed(false);
        }
        if (hasMiddleRows) {
            fillTradingRows(middleRowCount);

            middleTable = new JTable(tradingModel) {

                // Selecting a cell starts editing it right away and moves focus into the editor.
                // So one click or an arrow key enters edit mode in every cell isCellEditable
                // allows.
                @Override
                public void changeSelection(int row, int col,
                        boolean toggle, boolean extend) {
                    super.changeSelection(row, col, toggle, extend);
                    if (editCellAt(row, col)) {
                        Component editor = getEditorComponent();
                        editor.requestFocusInWindow();
                    }
                }

                // After the normal start of editing, all text in a text editor is selected, so
                // typing replaces the old value. Non-text editors such as the combo are returned
                // unchanged.
                @Override
                public boolean editCellAt(int row, int col, EventObject e) {
                    boolean result = super.editCellAt(row, col, e);
                    final Component editor = getEditorComponent();
                    if (editor == null || !(editor instanceof JTextComponent)) {
                        return result;
                    }
                    // A null event means editing was started by code (changeSelection calls
                    // editCellAt with no event), so selecting at once is enough. A mouse-started
                    // edit defers selectAll until the current event has been handled, so the click
                    // cannot move the caret after it.
                    if (e == null) {
                        ((JTextComponent) editor).selectAll();
                    } else {

                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                ((JTextComponent) editor).selectAll();
                            }
                        });
                    }
                    return result;
                }

                public Component prepareRenderer(TableCellRenderer renderer,
                        int rowIndex, int vColIndex) {
                    Component c = super.prepareRenderer(renderer, rowIndex,
                            vColIndex);

                    return c;
                }
            };
            middleTable.getTableHeader().setReorderingAllowed(false);

            // The option column is index 6 in comm mode and 5 otherwise. It gets the shared combo
            // as its editor, and fillTradingRows leaves that column empty in the data.
            TableColumnModel model = middleTable.getColumnModel();
            if (commMode) {
                model.getColumn(6).setCellEditor(
                        new DefaultCellEditor(comboBox));
            } else {
                model.getColumn(5).setCellEditor(
                        new DefaultCellEditor(comboBox));
            }
            // This is set after the combo editor, on the two columns after the option column: 7
            // and 8 in comm mode, 6 and 7 otherwise.
            if (isFlagged) {
                model.getColumn(commMode ? 7 : 6).setCellEditor(new CellEditing());
                model.getColumn(commMode ? 8 : 7).setCellEditor(new CellEditing());
            }
        }
        if (hasLowerRows) {
            fillPendingRows(lowerRowCount);
            lowerTable = new JTable(pendingModel) {
                public Component prepareRenderer(TableCellRenderer renderer,
                        int rowIndex, int vColIndex) {
                    Component c = super.prepareRenderer(renderer, rowIndex,
                            vColIndex);
                    return c;
                }
            };
            lowerTable.getTableHeader().setReorderingAllowed(false);

        }

        // Renderers are bound to columns by header name, so this must run after all three tables
        // have been built with their models.
        configureTables();

        // All three scroll panes are always created, even around a null table; layoutPanels only
        // adds those whose section has rows.
        upperScroll = new JScrollPane(upperTable);
        middleScroll = new JScrollPane(middleTable);
        lowerScroll = new JScrollPane(lowerTable);
    }

    private void initSpecs() {
        parseSpecs();
    }

    /**
     * Reads four sections of specString in this order: upper rows, middle rows, the editable flag
     * and lower rows. Each row section either equals the decode(11074) marker, meaning no rows, or
     * holds rows separated by decode(4402). The upper and lower sections are reshaped before
     * splitting; the middle one is split as it is.
     */
    private void parseSpecs() {
        String strSpecs = specString;
        String arSpecs = null;
        StringTokenizer topTokenizer = null;

        // upper table rows
        int nArsA = strSpecs.indexOf(StringDecoder.decode(67936));
        int nArEnd = strSpecs.indexOf(StringDecoder.decode(67940));
        upperRows = new Vector();

        // The text starts three characters after the start marker's index and ends at the end
        // marker.
        arSpecs = strSpecs.substring(nArsA + 3, nArEnd);

        if (arSpecs.equals(StringDecoder.decode(11074))) {
            hasUpperRows = false;
        } else {
            // The upper records are reordered by formatUpperRows so each row string already has
            // the field order fillDematRows reads.
            arSpecs = formatUpperRows(arSpecs);
            hasUpperRows = true;
            topTokenizer = new StringTokenizer(arSpecs,
                    StringDecoder.decode(4402));
            upperRowCount = 0;
            while (topTokenizer.hasMoreTokens()) {
                upperRows.add(topTokenizer.nextToken());
                upperRowCount++;
            }
            topTokenizer = null;
        }
        nArsA = 0;
        nArEnd = 0;
        arSpecs = null;
        strSpecs = null;

        // middle table rows
        strSpecs = specString;
        arSpecs = null;
        nArsA = strSpecs.indexOf(StringDecoder.decode(22457));
        nArEnd = strSpecs.indexOf(StringDecoder.decode(22461));
        middleRows = new Vector();
        arSpecs = strSpecs.substring(nArsA + 3, nArEnd);
        if (arSpecs.equals(StringDecoder.decode(11074))) {
            hasMiddleRows = false;
        } else {
            hasMiddleRows = true;
            StringTokenizer middleTokenizer = new StringTokenizer(arSpecs,
                    StringDecoder.decode(4402));
            // The count is taken before any token is read, so it equals the number of rows added
            // to middleRows.
            middleRowCount = middleTokenizer.countTokens();
            while (middleTokenizer.hasMoreElements()) {
                middleRows.add(middleTokenizer.nextToken());
            }
            middleTokenizer = null;
        }
        nArsA = 0;
        nArEnd = 0;
        arSpecs = null;
        strSpecs = null;

        // editable flag
        strSpecs = specString;
        nArsA = strSpecs.indexOf(StringDecoder.decode(67945));
        nArEnd = strSpecs.indexOf(StringDecoder.decode(67949));
        arSpecs = strSpecs.substring(nArsA + 3, nArEnd);

        // Only decode(32), ignoring case, turns the flag on; any other text, including an empty
        // section, turns it off.
        if (StringDecoder.decode(32).equalsIgnoreCase(arSpecs)) {
            isFlagged = true;
        } else {
            isFlagged = false;
        }

        nArsA = 0;
        nArEnd = 0;
        arSpecs = null;
        strSpecs = null;

        // lower table rows
        strSpecs = specString;
        arSpecs = null;
        nArsA = strSpecs.indexOf(StringDecoder.decode(67640));
        nArEnd = strSpecs.indexOf(StringDecoder.decode(67644));
        lowerRows = new Vector();
        // The lower section uses the same markers buildPanel reads to choose where the details
        // panel goes.
        arSpecs = strSpecs.substring(nArsA + 3, nArEnd);
        if (arSpecs.equals(StringDecoder.decode(11074))) {
            hasLowerRows = false;
            confirmed = false;
        } else {
            // The lower records go through formatMiddleRows, so lowerRows gets rows in the order
            // fillPendingRows expects.
            arSpecs = formatMiddleRows(arSpecs);
            hasLowerRows = true;
            StringTokenizer middleTokenizer = new StringTokenizer(arSpecs,
                    StringDecoder.decode(4402));
            lowerRowCount = middleTokenizer.countTokens();
            while (middleTokenizer.hasMoreElements()) {
                lowerRows.add(middleTokenizer.nextToken());
            }
            middleTokenizer = null;
        }
        nArsA = 0;
        nArEnd = 0;
        arSpecs = null;
        strSpecs = null;
    }

    /**
     * Reshapes lower-section records for fillPendingRows. Records are split on decode(5584) and
     * fields on decode(5633); both are regex arguments of String.split. Each record becomes field
     * 0, field 5, then fields 1 to 4, joined by decode(4400) and ended with decode(4402); comm
     * mode also appends field 6. For fields f0 to f6, the output is f0, f5, f1, f2, f3, f4 (and
     * f6). A record with fewer fields than the highest index read throws
     * ArrayIndexOutOfBoundsException.
     */
    String formatMiddleRows(String argJustString) {
        String[] args = argJustString.split(StringDecoder.decode(5584));
        StringBuffer strBuf = new StringBuffer();
        for (int i = 0; i < args.length; i++) {
            String actionBoundary = args[i];
            String[] classFieldsData = actionBoundary.split(StringDecoder.decode(5633));
            // Comm mode reads fields 0 to 6, so it needs seven fields. The other mode reads fields
            // 0 to 5 and needs six.
            if (commMode) {
                strBuf.append(classFieldsData[0]).append(
                        StringDecoder.decode(4400)).append(
                        classFieldsData[5]).append(StringDecoder.decode(4400))
                        .append(classFieldsData[1]).append(StringDecoder.decode(4400))
                        .append(classFieldsData[2]).append(StringDecoder.decode(4400))
                        .append(classFieldsData[3]).append(StringDecoder.decode(4400))
                        .append(classFieldsData[4]).append(StringDecoder.decode(4400))
                        .append(classFieldsData[6]).append(StringDecoder.decode(4402));
            } else {
                strBuf.append(classFieldsData[0]).append(
                        StringDecoder.decode(4400)).append(classFieldsData[5]).append(
                        StringDecoder.decode(4400)).append(classFieldsData[1]).append(
                        StringDecoder.decode(4400)).append(classFieldsData[2]).append(
                        StringDecoder.decode(4400)).append(classFieldsData[3]).append(
                        StringDecoder.decode(4400)).append(classFieldsData[4]).append(
                        StringDecoder.decode(4402));
            }
        }
        return strBuf.toString();
    }

    /**
     * Reshapes upper-section records in two passes. First each record is split like in
     * formatMiddleRows and its fields are reordered into one decode(4400)-joined row. Then every
     * row is split on decode(5633), and its pieces are joined again so the last piece gets a
     * mode-specific prefix, or is dropped when it equals decode(17524).
     */
    String formatUpperRows(String argJustString) {
        String[] args = argJustString.split(StringDecoder.decode(5584));

        StringBuffer strBuf = new StringBuffer();
        for (int i = 0; i < args.length; i++) {
            String actionBoundary = args[i];
            String[] classFieldsData = actionBoundary.split(StringDecoder.decode(5633));
            // Comm order is 0, 7, 1, 2, 3, 4, 5, 7, 8, so field 7 appears twice and a record needs
            // nine fields.
            if (commMode) {
                strBuf.append(classFieldsData[0]).append(
                        StringDecoder.decode(4400)).append(classFieldsData[7]).append(
                        StringDecoder.decode(4400)).append(classFieldsData[1]).append(
                        StringDecoder.decode(4400)).append(classFieldsData[2]).append(
                        StringDecoder.decode(4400)).append(classFieldsData[3]).append(
                        StringDecoder.decode(4400)).append(classFieldsData[4]).append(
                        StringDecoder.decode(4400)).append(classFieldsData[5]).append(
                        StringDecoder.decode(4400)).append(classFieldsData[7]).append(
                        StringDecoder.decode(4400)).append(classFieldsData[8]).append(
                        StringDecoder.decode(4402));
            } else {
                // The other mode puts fields 9 and 10, joined by decode(5391), in second place,
                // then fields 1 to 5, 7 and 8. That takes eleven fields per record, and field 6 is
                // never used.
                strBuf.append(classFieldsData[0]).append(
                        StringDecoder.decode(4400)).append(classFieldsData[9]).append(
                        StringDecoder.decode(5391)).append(classFieldsData[10]).append(
                        StringDecoder.decode(4400)).append(classFieldsData[1]).append(
                        StringDecoder.decode(4400)).append(classFieldsData[2]).append(
                        StringDecoder.decode(4400)).append(classFieldsData[3]).append(
                        StringDecoder.decode(4400)).append(classFieldsData[4]).append(
                        StringDecoder.decode(4400)).append(classFieldsData[5]).append(
                        StringDecoder.decode(4400)).append(classFieldsData[7]).append(
                        StringDecoder.decode(4400)).append(classFieldsData[8]).append(
                        StringDecoder.decode(4402));
            }
        }
        // The first-pass rows are collected by splitting on the row separator decode(4402), so
        // empty rows are skipped.
        String strData = strBuf.toString();
        StringTokenizer tokenizer = new StringTokenizer(strData,
                StringDecoder.decode(4402));
        Vector rowsWithFourColumn = new Vector();
        while (tokenizer.hasMoreTokens()) {
            rowsWithFourColumn.addElement(tokenizer.nextToken());
        }
        strBuf = new StringBuffer();
        for (int i = 0; i < rowsWithFourColumn.size(); i++) {
            String remLen = (String) rowsWithFourColumn.elementAt(i);
            String[] remLenArr = remLen.split(StringDecoder.decode(5633));
            for (int m = 0; m < remLenArr.length; m++) {
                // For the last piece of a row, decode(17524) adds nothing. Comm mode wraps the
                // piece in decode(67954) and decode(67958); the other mode puts decode(67970)
                // before it. The second-to-last piece is appended with no separator after it, so a
                // dropped last piece leaves no trailing separator.
                if (m == remLenArr.length - 1) {
                    if (!remLenArr[m].equals(StringDecoder.decode(17524))) {
                        if (commMode) {
                            strBuf
                                    .append(StringDecoder.decode(67954)).append(
                                            remLenArr[remLenArr.length - 1])
                                    .append(StringDecoder.decode(67958));
                        } else {
                            strBuf.append(StringDecoder.decode(67970)).append(
                                    remLenArr[remLenArr.length - 1]);
                        }
                    }
                } else {
                    if (m == remLenArr.length - 2) {
                        strBuf.append(remLenArr[m]);
                    } else {

                        strBuf.append(remLenArr[m]).append(
                                StringDecoder.decode(4400));
                    }
                }
            }
            strBuf.append(StringDecoder.decode(4402));
            remLenArr = null;
            remLen = null;
        }
        return strBuf.toString();
    }

    /**
     * Places each section's caption above either its table or its empty label. detailsPanel ends
     * under the lower table when lower rows exist, otherwise under the middle table. AWT's add
     * moves a component out of its old parent, so detailsPanel is never shown twice.
     */
    private void layoutPanels() {
        createTables();
        if (hasUpperRows) {
            showTable(1);

            upperPanel.add(upperLabel, StringDecoder.decode(9517));
            upperPanel.add(upperScroll);
        } else {
            upperPanel.add(upperLabel, StringDecoder.decode(9517));
            upperPanel.add(upperEmptyLabel);
        }

        if (hasMiddleRows) {
            showTable(2);
            middlePanel.add(middleLabel, StringDecoder.decode(9517));
            middlePanel.add(middleScroll);
            // With middle rows but no lower rows, the details panel goes under the middle table.
            // buildPanel may already have put it there.
            if (!hasLowerRows) {
                middlePanel.add(detailsPanel, StringDecoder.decode(5028));
            }
        } else {

            middlePanel.add(middleLabel, StringDecoder.decode(9517));
            middlePanel.add(middleEmptyLabel);

        }

        // Lower rows mean a pending request: the details move below it, the middle table is
        // disabled, and confirmed makes a click on the middle action cell only show a message.
        if (hasLowerRows) {

            showTable(3);
            lowerPanel.add(lowerLabel, StringDecoder.decode(9517));
            lowerPanel.add(lowerScroll);
            if (hasMiddleRows) {
                // remove does nothing when detailsPanel is not a child of middlePanel, so this is
                // harmless when buildPanel sent it to the lower section.
                if (middlePanel.getComponentCount() > 1) {
                    middlePanel.remove(detailsPanel);
                }
                middleTable.setEnabled(false);
            }
            lowerPanel.add(detailsPanel, StringDecoder.decode(5028));

            confirmed = true;
        }

        validate();
    }

    /**
     * Installs a left-aligned renderer on one upper-table column. The tooltip shows the cell text
     * unless it equals decode(5391) or decode(2557). The value is read from upperTable rather than
     * from the table argument, so this renderer fits only the upper table.
     */
    private void setUpperRenderer(TableColumn column) {
        column.setCellRenderer(new DefaultTableCellRenderer() {
            public Component getTableCellRendererComponent(JTable table,
                    Object value, boolean isSelected, boolean hasFocus, int row,
                    int col) {
                Component cell = super.getTableCellRendererComponent(table,
                        value, isSelected, hasFocus, row, col);

                String strValue = String.valueOf(upperTable.getValueAt(row,
                        col));

                if (!strValue.equals(StringDecoder.decode(5391))
                        && !strValue.equals(StringDecoder.decode(2557))) {
                    setToolTipText(strValue);
                } else {
                    setToolTipText(null);
                }

                ((JLabel) cell).setHorizontalAlignment(SwingConstants.LEFT);
                return cell;
            }
        });
    }

    /**
     * Installs a middle-table renderer. The tooltip shows the text unless it is decode(2557). The
     * action column (10 in comm mode, 9 otherwise) is drawn like a raised grey button with a font
     * one point smaller. The option column shows the shared combo itself, and the first and second
     * value columns get a yellow background.
     */
    private void setMiddleRenderer(TableColumn column) {

        column.setCellRenderer(new DefaultTableCellRenderer() {
            public Component getTableCellRendererComponent(JTable table,
                    Object value, boolean isSelected, boolean hasFocus, int row,
                    int col) {

                Component cell = super.getTableCellRendererComponent(table,
                        value, isSelected, hasFocus, row, col);

                String strValue = middleTable.getValueAt(row, col) + "";
                if (!strValue.equals(StringDecoder.decode(2557)))
                    setToolTipText(strValue);
                else
                    setToolTipText(null);

                // The action column index matches the one MyMouseAdapter1 and the hover listener
                // check, so changing one needs the others changed too.
                if (col == (commMode ? 10 : 9)) {
                    ((JComponent) cell).setBorder(BorderFactory
                            .createBevelBorder(BevelBorder.RAISED, new Color(
                                    255, 255, 255), new Color(142, 142, 142),
                                    new Color(142, 142, 142), new Color(206,
                                            207, 206)));
                    ((JLabel) cell).setHorizontalAlignment(SwingConstants.CENTER);
                    Font f = cell.getFont();
                    int fontSize = f.getSize() - 1;
                    cell.setFont(new Font(f.getFamily(), f.getStyle(), fontSize));
                    cell.setBackground(new Color(206, 207, 206));
                    cell.setForeground(Color.black);
                }
                // The renderer returns the shared combo, so every row of the option column shows
                // the same current selection.
                if (col == (commMode ? 6 : 5)) {

                    return comboBox;
                } else if (!commMode && (col == 3) || col == 4
                        || (commMode && col == 5)) // first and second values
                {
                    ((JLabel) cell).setBackground(Color.yellow);
                    ((JLabel) cell).setHorizontalAlignment(SwingConstants.LEFT);
                } else {
                    ((JLabel) cell).setHorizontalAlignment(SwingConstants.LEFT);
                }
                return cell;
            }
        });
    }

    /**
     * Installs a lower-table renderer. The tooltip rule is the same as in setMiddleRenderer, and
     * column 4, which holds the action label in flagged mode, is drawn as the same grey raised
     * button.
     */
    private void setLowerRenderer(TableColumn column) {
        column.setCellRenderer(new DefaultTableCellRenderer() {
            public Component getTableCellRendererComponent(JTable table,
                    Object value, boolean isSelected, boolean hasFocus, int row,
                    int col) {

                Component cell = super.getTableCellRendererComponent(table,
                        value, isSelected, hasFocus, row, col);

                String strValue = lowerTable.getValueAt(row, col) + "";
                if (!strValue.equals(StringDecoder.decode(2557)))
                    setToolTipText(strValue);
                else
                    setToolTipText(null);

                if (col == 4) {
                    ((JComponent) cell).setBorder(BorderFactory
                            .createBevelBorder(BevelBorder.RAISED, new Color(
                                    255, 255, 255), new Color(142, 142, 142),
                                    new Color(142, 142, 142), new Color(206,
                                            207, 206)));
                    ((JLabel) cell).setHorizontalAlignment(SwingConstants.CENTER);
                    Font f = cell.getFont();
                    int fontSize = f.getSize() - 1;
                    cell.setFont(new Font(f.getFamily(), f.getStyle(), fontSize));
                    cell.setBackground(new Color(206, 207, 206));
                    cell.setForeground(Color.black);
                } else {
                    ((JLabel) cell).setHorizontalAlignment(SwingConstants.LEFT);
                }
                return cell;
            }
        });
    }

    /**
     * Builds eight columns per row from upperRows. The first seven tokens are read one by one, and
     * some decoded markers are swapped for display values, for example decode(17524) and
     * decode(67850) both become decode(5391). An optional eighth token fills column 7:
     * decode(17524) becomes decode(5391), a missing token becomes decode(2557), and any other
     * value is copied. A row with fewer than seven tokens throws NoSuchElementException.
     */
    private void fillDematRows(int number) {
        int COL_NO = 7;
        // number must equal upperRows.size(); parseSpecs keeps upperRowCount in step with the
        // vector.
        String rows[][] = new String[number][COL_NO + 1];
        String strLogger = "";
        for (int i = 0, j = 0; i < upperRows.size(); i++, j++) {
            String strRow = (String) upperRows.elementAt(i);
            rowTokenizer = new StringTokenizer(strRow, StringDecoder.decode(4400));
            String row[] = null;
            for (int rCol = 0; rCol < COL_NO; rCol++) {
                String str = rowTokenizer.nextToken();
                if (str.equals(StringDecoder.decode(67848))) {
                    rows[j][rCol] = StringDecoder.decode(2557);
                } else if (str.equals(StringDecoder.decode(17524))) {
                    rows[j][rCol] = StringDecoder.decode(5391);
                } else if (str.equals(StringDecoder.decode(67850))) {
                    rows[j][rCol] = StringDecoder.decode(5391);
                } else if (str.equals(StringDecoder.decode(67860))) {
                    rows[j][rCol] = StringDecoder.decode(67867);
                } else if (str.equals(StringDecoder.decode(67877))) {
                    rows[j][rCol] = StringDecoder.decode(67886);
                } else if (str.equals(StringDecoder.decode(67898))) {
                    rows[j][rCol] = StringDecoder.decode(67905);
                } else if (str.equals(StringDecoder.decode(67915))) {
                    rows[j][rCol] = StringDecoder.decode(67924);
                } else {
                    rows[j][rCol] = str;
                }
            }
            String lastToken = null;
            if (rowTokenizer.hasMoreTokens()) {
                lastToken = rowTokenizer.nextToken();
            }
            if (lastToken != null) {
                if (lastToken.equals(StringDecoder.decode(17524))) {
                    rows[j][7] = StringDecoder.decode(5391);
                } else {

                    rows[j][7] = lastToken;
                }
            } else {

                rows[j][7] = StringDecoder.decode(2557);
            }
            rowTokenizer = null;
            strRow = null;
            row = null;
        }
        dematModel.setRows(rows);
    }

    /**
     * Builds rows of 10 columns, or 11 in comm mode. Column 0 is accountId, the option column
     * stays null for the combo, the next-to-last column gets the row's final token, and the last
     * column gets an action label. Values equal to decode(17524), ignoring case, become
     * decode(2557).
     */
    private void fillTradingRows(int number) {
        int COL_NO = commMode ? 11 : 10;

        String rows[][] = new String[number][COL_NO];
        String strLogger = "";
        for (int i = 0, j = 0; i < middleRows.size(); i++, j++) {
            String strRow = (String) middleRows.elementAt(i);

            rowTokenizer = new StringTokenizer(strRow, StringDecoder.decode(4400));
            String row[] = null;

            // The first token of each row is read and then overwritten, because column 0 is filled
            // from accountId instead.
            String str = rowTokenizer.nextToken();

            rows[j][0] = accountId;
            // The loop fills columns 1 to COL_NO - 3 and jumps over the option column. Without
            // comm mode, COL_NO is 10, so the loop fills columns 1, 2, 3, 4, 6 and 7 from six
            // tokens and leaves column 5 null. In comm mode it fills columns 1 to 5, 7 and 8 and
            // leaves column 6 null.
            for (int rCol = 1; rCol < COL_NO - 2; rCol++) {
                str = rowTokenizer.nextToken();
                if (commMode) {
                    if (rCol == 6) {
                        rCol++;
                    }
                } else {
                    if (rCol == 5) {
                        rCol++;
                    }
                }
                if (str.equalsIgnoreCase(StringDecoder.decode(17524)))
                {
                    rows[j][rCol] = StringDecoder.decode(2557);
                } else {

                    rows[j][rCol] = str;
                }
            }
            // Skips to the row's last token for the next-to-last column. If no tokens remain, str
            // still holds the last token the loop read, so that value is written again.
            while (rowTokenizer.hasMoreTokens())
                str = rowTokenizer.nextToken();
            if (str.equalsIgnoreCase(StringDecoder.decode(17524))) {
                rows[j][COL_NO - 2] = StringDecoder.decode(2557);
            } else {

                rows[j][COL_NO - 2] = str;
            }

            // Only comm mode without the editable flag gets the decode(-11409) label, which
            // MyMouseAdapter1 lets through without validation. All other cases get decode(-1810).
            if (commMode && !isFlagged) {

                rows[j][COL_NO - 1] = StringDecoder.decode(-11409);
            } else {

                rows[j][COL_NO - 1] = StringDecoder.decode(-1810);
            }
            rowTokenizer = null;
            strRow = null;
            row = null;
        }
        tradingModel.setRows(rows);
        // Reads row 0 right after setRows, so the middle section needs at least one row here.
        if (commMode) {
            editableValue = (tradingModel.getValueAt(0, 7)).toString().trim();
            enabledValue = (tradingModel.getValueAt(0, 8)).toString().trim();
        } else {

            editableValue = (tradingModel.getValueAt(0, 6)).toString().trim();
            enabledValue = (tradingModel.getValueAt(0, 7)).toString().trim();
        }
    }

    /**
     * Builds rows of five columns from lowerRows, in the order formatMiddleRows made. Column 1
     * goes through formatDate, values equal to decode(17524) become decode(2557), and the fifth
     * column gets the decode(-29749) action label only in flagged mode. The unflagged model copies
     * just four columns, so the empty fifth column is never read.
     */
    private void fillPendingRows(int number) {

        int COL_NO = 5;

        String rows[][] = new String[number][COL_NO];
        String strLogger = "";
        for (int i = 0, j = 0; i < lowerRows.size(); i++, j++) {
            String strRow = (String) lowerRows.elementAt(i);
            rowTokenizer = new StringTokenizer(strRow, StringDecoder.decode(4400));
            String row[] = null;
            for (int rCol = 0; rCol < COL_NO - 1; rCol++) {
                String str = rowTokenizer.nextToken();
                if (str.equals(StringDecoder.decode(17524))) {
                    rows[j][rCol] = StringDecoder.decode(2557);
                } else if (rCol == 1) {
                    // formatDate returns null when parsing fails, so the date cell can hold null.
                    rows[j][rCol] = formatDate(str);
                } else {
                    rows[j][rCol] = str;
                }
            }

            if (isFlagged) {
                rows[j][COL_NO - 1] = StringDecoder.decode(-29749);
            }

            rowTokenizer = null;
            strRow = null;
            row = null;
        }
        pendingModel.setRows(rows);
    }

    /**
     * Parses with the decode(67831) pattern and formats with the decode(67804) pattern, using new
     * formatter objects on every call. Any parse failure, including a null input, returns null
     * instead of throwing.
     */
    String formatDate(String date) {
        Date d = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(67831));
            d = sdf.parse(date);

            return new SimpleDateFormat(StringDecoder.decode(67804)).format(d);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The argument picks the table: 1 is upper, 2 is middle, 3 is lower. The upper panel is 750
     * wide and as tall as its rows plus 32, capped at five rows. With a row height of 16, three
     * rows give 16 * 3 + 32 = 80 and eight rows give 16 * 5 + 32 = 112.
     */
    private void showTable(int table) {
        if (table == 1) {
            upperTable.setModel(dematModel);
            upperTable.setVisible(true);

            if (upperRows.size() < 5) {
                upperPanel.setPreferredSize(new Dimension(750, upperTable
                        .getRowHeight()
                        * upperRows.size() + 32));
            } else {
                upperPanel.setPreferredSize(new Dimension(750,
                        upperTable.getRowHeight() * 5 + 32));
            }
        }
        // Tables 2 and 3 already got their models in createTables, so comm mode skipping this
        // still shows the same data.
        if (table == 2 && !commMode) {
            middleTable.setModel(tradingModel);
            middleTable.setVisible(true);
        }
        if (table == 3 && !commMode) {
            lowerTable.setModel(pendingModel);
            lowerTable.setVisible(true);
        }
    }

    /**
     * Installs the renderers, the column widths, single selection, the hover cursors and the click
     * listeners for each table that exists. The middle and lower viewports ask for a height of 16,
     * which is about one row. applyRenderers runs once per existing table, and each call installs
     * fresh renderers for every section that has rows.
     */
    private void configureTables() {
        if (hasUpperRows) {
            // Seven columns in comm mode and eight otherwise, matching TableModel_dematAcc's
            // column names. Each is set to a preferred width of 50.
            int COL_NO = commMode ? 7 : 8;

            applyRenderers();
            TableColumnModel cm = upperTable.getColumnModel();
            TableColumn column = null;
            for (int i = 0; i < COL_NO; i++) {
                column = cm.getColumn(i);
                column.setPreferredWidth(50);
            }
            upperTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        }
        if (hasMiddleRows) {
            int COL_NO = commMode ? 10 : 9;
            applyRenderers();
            TableColumnModel cm = middleTable.getColumnModel();
            TableColumn column = null;
            for (int i = 0; i < COL_NO && i < cm.getColumnCount(); i++) {
                column = cm.getColumn(i);

            }

            // Shows a hand cursor only over the action column (10 in comm mode, 9 otherwise) when
            // its value is one of the two action labels, the same test MyMouseAdapter1 uses for a
            // click.
            middleTable
                    .addMouseMotionListener(new MouseMotionAdapter() {
                        public void mouseMoved(MouseEvent evt) {
                            int x = evt.getX();
                            int y = evt.getY();
                            int middleColumn = middleColumnAt(x, y);
                            int middleRow = middleRowAt(x, y);

                            String middleValue = middleValueAt(middleRow,
                                    middleColumn);

                            if (middleColumn == (commMode ? 10 : 9)
                                    && (middleValue
                                            .equals(StringDecoder.decode(-1810)) || middleValue
                                            .equals(StringDecoder
                                                    .decode(-11409)))) {
                                middleTable.setCursor(Cursor
                                        .getPredefinedCursor(Cursor.HAND_CURSOR));
                            } else {
                                middleTable.setCursor(Cursor
                                        .getDefaultCursor());
                            }

                            middleValue = null;
                        }
                    });
            middleTable.addMouseListener(rowClickListener);
            middleTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            middleTable.setPreferredScrollableViewportSize(new Dimension(750,
                    16));

        }
        // The lower table always gets the click listener. The hover cursor is added only in
        // flagged mode, the only mode in which column 4 holds the action label.
        if (hasLowerRows) {
            applyRenderers();
            int COL_NO = 4;

            TableColumnModel cm = lowerTable.getColumnModel();
            TableColumn column = null;

            for (int i = 0; i < COL_NO; i++) {
                column = cm.getColumn(i);
                if (i == 7)
                    column.setPreferredWidth(104);

            }
            if (isFlagged) {

                lowerTable
                        .addMouseMotionListener(new MouseMotionAdapter() {
                            public void mouseMoved(MouseEvent evt) {
                                int x = evt.getX();
                                int y = evt.getY();
                                int lowerColumn = lowerColumnAt(x, y);
                                int lowerRow = lowerRowAt(x, y);

                                String lowerValue = lowerValueAt(
                                        lowerRow, lowerColumn);

                                if (lowerColumn == 4
                                        && lowerValue
                                                .equals(StringDecoder.decode(-29749))) {

                                    lowerTable.setCursor(Cursor
                                            .getPredefinedCursor(Cursor.HAND_CURSOR));
                                } else {
                                    lowerTable.setCursor(Cursor
                                            .getDefaultCursor());
                                }

                                lowerValue = null;
                            }
                        });
            }
            lowerTable.addMouseListener(cellClickListener);
            lowerTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            lowerTable.setPreferredScrollableViewportSize(new Dimension(750, 16));
        }
    }

    /**
     * These helpers turn mouse coordinates into row and column through JTable's rowAtPoint and
     * columnAtPoint, which return -1 outside any row or column.
     */
    private int middleRowAt(int x, int y) {
        Point middlePoint = new Point(x, y);
        int middleRow = middleTable.rowAtPoint(middlePoint);
        return middleRow;
    }

    private int middleColumnAt(int x, int y) {
        Point middlePoint = new Point(x, y);
        int middleColumn = middleTable.columnAtPoint(middlePoint);
        return middleColumn;
    }

    /**
     * Column 0 holds accountId and yields an empty string without reading the model. Other columns
     * are cast to String, and the option column yields null because fillTradingRows leaves it
     * empty.
     */
    private String middleValueAt(int row, int column) {
        String str = "";
        if (column == 0) {
            str = "";
        } else {
            str = (String) middleTable.getValueAt(row, column);
        }
        return str;
    }

    private int lowerRowAt(int x, int y) {
        Point lowerPoint = new Point(x, y);
        int lowerRow = lowerTable.rowAtPoint(lowerPoint);
        return lowerRow;
    }

    private int lowerColumnAt(int x, int y) {
        Point lowerPoint = new Point(x, y);
        int lowerColumn = lowerTable.columnAtPoint(lowerPoint);
        return lowerColumn;
    }

    /**
     * Same rule for the lower table: column 0 yields an empty string and every other column is
     * cast from the model.
     */
    private String lowerValueAt(int row, int column) {
        String str = "";
        if (column == 0) {
            str = "";
        } else {
            str = (String) lowerTable.getValueAt(row, column);
        }
        return str;
    }

    /**
     * Looks up each column by its header name with JTable.getColumn, which throws
     * IllegalArgumentException when no column has that name. Each condition here must match the
     * one in the matching model constructor. The method always returns null.
     */
    public Object applyRenderers() {
        if (hasUpperRows) {
            // In comm mode the upper model has seven columns, so the eighth name (decode(67682))
            // is looked up only outside comm mode.
            setUpperRenderer(upperTable.getColumn(StringDecoder.decode(67649)));
            setUpperRenderer(upperTable.getColumn(StringDecoder.decode(-34)));
            setUpperRenderer(upperTable.getColumn(StringDecoder.decode(2903)));
            setUpperRenderer(upperTable.getColumn(StringDecoder.decode(65808)));
            setUpperRenderer(upperTable.getColumn(StringDecoder.decode(65799)));
            setUpperRenderer(upperTable.getColumn(StringDecoder.decode(67661)));
            setUpperRenderer(upperTable.getColumn(StringDecoder.decode(67672)));
            if (!commMode) {
                setUpperRenderer(upperTable.getColumn(StringDecoder.decode(67682)));
            }
        }
        if (hasMiddleRows) {
            setMiddleRenderer(middleTable.getColumn(StringDecoder.decode(67649)));
            setMiddleRenderer(middleTable.getColumn(StringDecoder.decode(2903)));
            setMiddleRenderer(middleTable.getColumn(StringDecoder.decode(65808)));
            if (commMode) {
                setMiddleRenderer(middleTable
                        .getColumn(StringDecoder.decode(67698)));
            }
            setMiddleRenderer(middleTable.getColumn(StringDecoder.decode(67713)));
            // Like the trading model, the jurisdiction flag decides whether the fifth-position
            // column is named decode(67723) or decode(67661).
            if (!SDataStore.jurisdictionFlag.equals(StringDecoder.decode(32))) {
                setMiddleRenderer(middleTable
                        .getColumn(StringDecoder.decode(67723)));
            } else {

                setMiddleRenderer(middleTable
                        .getColumn(StringDecoder.decode(67661)));
            }
            // The decode(67736) and decode(9665) columns exist only in comm mode or when the flag
            // is set. Unflagged trading rows show eight columns, so their option and action
            // columns are not displayed.
            if (commMode || isFlagged) {
                setMiddleRenderer(middleTable.getColumn(StringDecoder.decode(67736)));
            }
            setMiddleRenderer(middleTable.getColumn(StringDecoder.decode(67745)));
            setMiddleRenderer(middleTable.getColumn(StringDecoder.decode(67758)));
            setMiddleRenderer(middleTable.getColumn(StringDecoder.decode(67771)));
            if (commMode || isFlagged) {
                setMiddleRenderer(middleTable
                        .getColumn(StringDecoder.decode(9665)));
            }
        }
        if (hasLowerRows) {

            setLowerRenderer(lowerTable.getColumn(StringDecoder.decode(67780)));
            setLowerRenderer(lowerTable.getColumn(StringDecoder.decode(67791)));
            setLowerRenderer(lowerTable.getColumn(StringDecoder.decode(65799)));
            setLowerRenderer(lowerTable.getColumn(StringDecoder.decode(67661)));
            if (isFlagged) {
                setLowerRenderer(lowerTable
                        .getColumn(StringDecoder.decode(9665)));
            }
        }
        return null;
    }

    /**
     * Commits the cell being edited so validateInput and the click handler read the typed text,
     * not the value from before the edit.
     */
    public void stopEditing() {

        TableCellEditor editor = middleTable.getCellEditor();
        if (editor != null) {
            editor.stopCellEditing();
        }
    }

    /**
     * Checks row 0 of the middle table. The first value is checked as an e-mail address, and the
     * second is checked against length and prefix rules that depend on the jurisdiction. The email
     * and address markers and submitStatus are updated even when a check fails. Any failure shows
     * one error dialog with all messages and returns false.
     */
    public boolean validateInput() {
        stopEditing();
        boolean validated = false;
        // Column indexes here shift by one in comm mode: first value 3 or 4, second value 4 or 5,
        // then the two columns after the option column.
        layoutValue = (middleTable.getValueAt(0, commMode ? 4 : 3)).toString()
                .trim();
        String prevLayoutValue = (middleTable.getValueAt(0, commMode ? 5 : 4))
                .toString().trim();
        String addressTypeToSend = (middleTable.getValueAt(0, commMode ? 7 : 6))
                .toString().trim();
        String ECNCodeToSend = (middleTable.getValueAt(0, commMode ? 8 : 7))
                .toString().trim();

        messageBuffer = new StringBuffer();
        errorBuffer = new StringBuffer();
        StringBuffer errorBuffer3 = new StringBuffer();
        StringBuffer actionErrorBuffer = new StringBuffer();
        StringBuffer errorBuffer4 = new StringBuffer();
        errorCount = 0;

        // A first value that is empty while the second value is not gives the decode(68147) error.
        if (this.layoutValue.equals("")
                && !(prevLayoutValue.equals(""))) {
            errorBuffer.append(StringDecoder.decode(68147));
            messageBuffer.append(errorBuffer);
            errorCount = 1;
        }

        // When all four values are empty, the same message is added, and the cell in row 0, column
        // 3 is selected so typing starts there.
        if (this.layoutValue.equals("")
                && prevLayoutValue.equals("")
                && addressTypeToSend.equals("")
                && ECNCodeToSend.equals("")) {
            messageBuffer.append(StringDecoder.decode(68147));
            middleTable.setRowSelectionInterval(0, 0);
            middleTable.setColumnSelectionInterval(3, 3);
            middleTable.setSurrendersFocusOnKeystroke(true);
            errorCount = 1;
        }

        // validateEmail runs only for a non-empty first value and adds its own errors. The email
        // marker becomes decode(32) only when the address passes and differs from
        // originalFirstValue, ignoring case. For example, a valid new address with an empty
        // originalFirstValue sets the marker.
        if (!layoutValue.equals("") && validateEmail())
        {
            if (!originalFirstValue.equalsIgnoreCase(layoutValue)) {
                emailValidState = StringDecoder.decode(32);
            }
        }

        // Outside the decode(32) jurisdiction, a second value that contains decode(68219) marks
        // the address as changed and skips the checks. Otherwise a non-empty value must be all
        // digits, must have a length listed in SDataStore.allowedLengths, and must start with a
        // character in SDataStore.allowedPrefixes. Only the first failing rule adds a message.
        if (!SDataStore.jurisdictionFlag.equals(StringDecoder.decode(32)))
        {

            if ((prevLayoutValue.equals(""))
                    && !(layoutValue.equals("")))
            {
                errorBuffer3.append(StringDecoder.decode(68183));
                messageBuffer.append(errorBuffer3);
                errorCount = 1;
            }

            if (prevLayoutValue.contains(StringDecoder.decode(68219))) {
                addressValidState = StringDecoder.decode(32);
            } else {

                if (!prevLayoutValue.equals("")) {

                    // allowedLengths is split on decode(5633) into strings, so the value's length
                    // is compared as text. A list of 10 and 12 rejects a 9-digit value because "9"
                    // is not in it.
                    String forDisplay = SDataStore.allowedLengths.replaceAll(
                            StringDecoder.decode(5633), StringDecoder.decode(68316));
                    List alMax = Arrays.asList(SDataStore.allowedLengths.split(StringDecoder.decode(5633)));
                    actionErrorBuffer.append(StringDecoder.decode(68223));
                    if (!isNumeric(prevLayoutValue)) {
                        actionErrorBuffer.append(StringDecoder.decode(68247));
                        messageBuffer.append(actionErrorBuffer);
                        errorCount = 1;
                    } else if (!alMax.contains(String.valueOf(prevLayoutValue.length()))) {

                        actionErrorBuffer
                                .append(StringDecoder.decode(68297) + forDisplay + StringDecoder.decode(68321));
                        messageBuffer.append(actionErrorBuffer);
                        errorCount = 1;
                    } else if (!(prevLayoutValue.length() < 1)) {
                        // This takes the value's first character and checks whether
                        // allowedPrefixes contains it.
                        String nullStr = prevLayoutValue.substring(0, 1);
                        if (!(prevLayoutValue.length() < 1)
                                && SDataStore.allowedPrefixes.indexOf(nullStr) == -1) {
                            forDisplay = SDataStore.allowedPrefixes.replaceAll(
                                    StringDecoder.decode(5633), StringDecoder.decode(68316));
                            actionErrorBuffer
                                    .append(StringDecoder.decode(68329) + forDisplay
                                            + StringDecoder.decode(68321));
                            messageBuffer.append(actionErrorBuffer);

                            errorCount = 1;
                        }
                    }
                    // The address marker follows the comparison with originalSecondValue even when
                    // a rule above has already failed.
                    if (originalSecondValue
                            .equalsIgnoreCase(prevLayoutValue)) {
                        addressValidState = StringDecoder.decode(34);
                    } else if (!originalSecondValue
                            .equalsIgnoreCase(prevLayoutValue)) {
                        addressValidState = StringDecoder.decode(32);
                    }
                }
            }
        } else {
            // Inside the decode(32) jurisdiction, SDataStore.lengthRange must give two
            // decode(4400)-separated integers, a minimum and a maximum. The length check includes
            // both ends: with 6 and 10, a 5-character value fails and values of 6 to 10 characters
            // pass.
            StringTokenizer stk = new StringTokenizer(SDataStore.lengthRange,
                    StringDecoder.decode(4400));
            String minLen = stk.nextToken();
            String maxLen = stk.nextToken();
            stk = null;

            if ((prevLayoutValue.equals(""))
                    && !(layoutValue.equals("")))
            {
                errorBuffer3.append(StringDecoder.decode(68183));

                messageBuffer.append(errorBuffer3);
                errorCount = 1;
            }
            if (!prevLayoutValue.equals("")) {
                if ((prevLayoutValue.length() >= Integer.parseInt(minLen))
                        && (prevLayoutValue.length() <= Integer
                                .parseInt(maxLen))) {

                    if (originalSecondValue
                            .equalsIgnoreCase(prevLayoutValue)) {
                        addressValidState = StringDecoder.decode(34);
                    } else if (!originalSecondValue
                            .equalsIgnoreCase(prevLayoutValue)) {
                        addressValidState = StringDecoder.decode(32);
                    }
                } else {
                    actionErrorBuffer.append(StringDecoder.decode(68223));

                    actionErrorBuffer.append(StringDecoder.decode(68351) + minLen
                            + StringDecoder.decode(68373) + maxLen + StringDecoder.decode(68379));
                    messageBuffer.append(actionErrorBuffer);
                    errorCount = 1;
                }
            }
        }

        // Any changed marker selects the decode(4890) submit path in MyMouseAdapter1; otherwise
        // decode(-18504) is used.
        if (emailValidState.equalsIgnoreCase(StringDecoder.decode(32))
                || nameValidState.equalsIgnoreCase(StringDecoder.decode(32))
                || addressValidState.equalsIgnoreCase(StringDecoder.decode(32))) {
            submitStatus = StringDecoder.decode(4890);
        } else // if all the values are unchanged
        {
            submitStatus = StringDecoder.decode(-18504);
        }

        // errorCount only ever takes the value 1, so one failure is enough to show the dialog and
        // return false.
        if (errorCount == 1) {
            JOptionPane.showMessageDialog(SDataStore.parentFrame,
                    messageBuffer, StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE);
            return validated;
        } else {
            validated = true;
        }

        return validated;
    }

    /**
     * Parses every character as its own integer, so only digit characters pass. An empty string
     * returns true, because the loop never runs.
     */
    public boolean isNumeric(String str) {
        try {
            for (int i = 0; i < str.length(); i++) {
                int intLen = Integer.parseInt("" + str.charAt(i));
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Checks layoutValue as an e-mail address. The length limit of 50 is tested first, then a full
     * match of the decode(68388) pattern. After that, checks based on where decode(5816) and
     * decode(2349) first occur run in order, and the first failure stops the rest. Every failure
     * appends a message and sets errorCount. It returns true only when every check passes.
     */
    private boolean validateEmail() {
        String valueEmailId = StringDecoder.decode(68388);
        boolean validationResult = false;
        // This heading goes into errorBuffer at once, but it reaches messageBuffer only together
        // with a failure message.
        errorBuffer.append(StringDecoder.decode(68465));
        Pattern p = Pattern.compile(valueEmailId);
        Matcher m = p.matcher(layoutValue);
        boolean sameOrNot = m.matches();
        if ((layoutValue.length() > 50)) {
            errorBuffer.append(StringDecoder.decode(68488));
            messageBuffer.append(errorBuffer);
            errorCount = 1;
        } else {
            if (!sameOrNot) {
                errorBuffer.append(StringDecoder.decode(68528));
                messageBuffer.append(errorBuffer);
                errorCount = 1;
            }
            else {
                // Finds the first decode(5816) and the first decode(2349) and the characters just
                // after them. The tail after decode(5816) is checked again below.
                int SingleAterPosition = layoutValue
                        .indexOf(StringDecoder.decode(5816));
                int SingledotPosition = layoutValue.indexOf(StringDecoder.decode(2349));
                char firstAterPosition = layoutValue
                        .charAt(SingleAterPosition + 1);
                char dotAterPosition = layoutValue
                        .charAt(SingledotPosition + 1);
                String aterNdotEqualPosition = layoutValue
                        .substring(SingleAterPosition + 1);
                int dotAgainPosition = aterNdotEqualPosition
                        .indexOf(StringDecoder.decode(2349));
                char firstPos = layoutValue.charAt(0);
                // 64 and 46 are the codes of '@' and '.'. Either of them right after the first
                // decode(5816) or the first decode(2349) fails the check.
                if ((firstAterPosition == 64 || firstAterPosition == 46)
                        || (dotAterPosition == 64 || dotAterPosition == 46)) {
                    errorBuffer.append(StringDecoder.decode(68580));
                    messageBuffer.append(errorBuffer);
                    errorCount = 1;
                } else if (dotAgainPosition == -1) {
                    errorBuffer.append(StringDecoder.decode(68619));
                    messageBuffer.append(errorBuffer);
                    errorCount = 1;
                } else if (firstPos == '@') {
                    errorBuffer.append(StringDecoder.decode(68619));
                    messageBuffer.append(errorBuffer);
                    errorCount = 1;
                } else if (aterNdotEqualPosition
                        .equals(StringDecoder.decode(68659))) {
                    errorBuffer.append(StringDecoder.decode(68675));
                    messageBuffer.append(errorBuffer);
                    errorCount = 1;
                } else {
                    // Counts '@' characters and whitespace over the whole value. More than one '@'
                    // or any whitespace fails with the same message as a bad domain.
                    int moreThanOneForward = 0;
                    int spaceFound = 0;
                    char[] elements;

                    elements = layoutValue.toCharArray();
                    for (int i = 0; i < elements.length; i++) {
                        if (elements[i] == '@') {
                            moreThanOneForward++;
                        }
                        if (Character.isWhitespace(elements[i]))
                            spaceFound++;
                    }

                    if (moreThanOneForward > 1 || spaceFound >= 1) {
                        errorBuffer.append(StringDecoder.decode(68726));
                        messageBuffer.append(errorBuffer);
                        errorCount = 1;
                    } else {
                        // The text after the first decode(5816) must match the decode(68768)
                        // pattern completely.
                        String domain = layoutValue.substring(SingleAterPosition + 1);
                        if (!Pattern.matches(StringDecoder.decode(68768), domain)) {
                            errorBuffer.append(StringDecoder.decode(68726));
                            messageBuffer.append(errorBuffer);
                            errorCount = 1;
                        } else {
                            validationResult = true;
                        }
                    }
                }
            }
        }
        return validationResult;
    }

    /**
     * Handles clicks on the middle table. Only a click on the action column whose value is one of
     * the two action labels does anything. The values are always taken from row 0, whatever row
     * was clicked.
     */
    class MyMouseAdapter1 extends MouseAdapter {

        public void mouseClicked(MouseEvent evt) {
            int x = evt.getX();
            int y = evt.getY();
            int middleColumn = middleColumnAt(x, y);
            int middleRow = middleRowAt(x, y);

            String middleValue = middleValueAt(middleRow,
                    middleColumn);
            String requestType = StringDecoder.decode(-1740);

            // While a pending lower row exists (confirmed), the action only shows the
            // decode(-1737) message and sends nothing.
            if (middleColumn == (commMode ? 10 : 9)
                    && (middleValue.equals(StringDecoder.decode(-1810)) || middleValue
                            .equals(StringDecoder.decode(-11409)))
                    && confirmed) {

                JOptionPane.showMessageDialog(SDataStore.parentFrame,
                        StringDecoder.decode(-1737), StringDecoder.decode(32031), JOptionPane.INFORMATION_MESSAGE);
            } else if (middleColumn == (commMode ? 10 : 9)
                    && (middleValue
                            .equals(StringDecoder.decode(-1810)) || middleValue
                            .equalsIgnoreCase(StringDecoder
                                    .decode(-11409)))) {
                // Empty values are sent as decode(17524). The typed values are remembered in
                // editedFirstValue and editedSecondValue unless they start with decode(-1698), so
                // setRows can show them again after the reload.
                String firstValue = (middleTable.getValueAt(0, commMode ? 4
                        : 3)).toString().trim();
                if (firstValue.equals("")) {
                    firstValue = StringDecoder.decode(17524);
                }
                if (!firstValue.startsWith(StringDecoder.decode(-1698))) {
                    editedFirstValue = firstValue;
                }
                String secondValue = (middleTable.getValueAt(0, commMode ? 5
                        : 4)).toString().trim();
                if (secondValue.equals("")) {
                    secondValue = StringDecoder.decode(17524);
                }
                if (!secondValue.startsWith(StringDecoder.decode(-1698))) {
                    editedSecondValue = secondValue;
                }
                // No selection, or the first decode(13018) entry, is sent as decode(17524), the
                // same as an empty value.
                String comboChoice = (String) comboBox.getSelectedItem();
                if (comboChoice == null) {
                    comboChoice = "";
                }
                if (comboChoice.equals(StringDecoder.decode(13018))
                        || comboChoice.equals("")) {
                    comboChoice = StringDecoder.decode(17524);

                }
                String str5 = (middleTable.getValueAt(0, commMode ? 7
                        : 6)).toString().trim();
                if (str5.equals("")) {
                    str5 = StringDecoder.decode(17524);
                }
                String str4 = (middleTable.getValueAt(0, commMode ? 8
                        : 7)).toString().trim();
                if (str4.equals("")) {
                    str4 = StringDecoder.decode(17524);

                }
                String str6 = "";

                // Flagged rows must pass validateInput. The decode(-11409) label, which is used
                // only in comm mode without the flag, skips validation, so submitStatus keeps its
                // last value.
                if ((isFlagged && validateInput())
                        || middleValue.equalsIgnoreCase(StringDecoder
                                .decode(-11409))) {
                    if (middleColumn == (commMode ? 10 : 9)
                            && (middleValue
                                    .equals(StringDecoder.decode(-1810)) || middleValue
                                    .equalsIgnoreCase(StringDecoder
                                            .decode(-11409)))) {

                        int req = JOptionPane.showConfirmDialog(
                                SDataStore.parentFrame,
                                StringDecoder.decode(-1692),
                                StringDecoder.decode(-7921), JOptionPane.OK_CANCEL_OPTION,
                                JOptionPane.QUESTION_MESSAGE);
                        if (req == JOptionPane.OK_OPTION) {
                            // The decode(4890) path runs when values changed and the
                            // decode(-18504) path when they did not. Any other submitStatus, such
                            // as the decode(-31668) set by MyMouseAdapter2, sends nothing after
                            // the confirmation.
                            if (submitStatus
                                    .equalsIgnoreCase(StringDecoder
                                            .decode(4890))) {

                                // The command is the decode(-1638) prefix and accountId, followed
                                // by the row values, the three markers and submitStatus. Then come
                                // a separator, requestType, the two settings, the combo choice and
                                // decode(32), with decode(4400) between fields. This path uses the
                                // decode(-1740) separator in both modes.
                                resultCode = conInteractive.sendCommand(StringDecoder.decode(-1638)
                                        + accountId
                                        + StringDecoder.decode(4400)
                                        + firstValue + StringDecoder.decode(4400)
                                        + str5 + StringDecoder.decode(4400)
                                        + str4 + StringDecoder.decode(4400)
                                        + secondValue + StringDecoder.decode(4400)
                                        + emailValidState
                                        + StringDecoder.decode(4400)
                                        + addressValidState
                                        + StringDecoder.decode(4400)
                                        + nameValidState
                                        + StringDecoder.decode(4400)
                                        + submitStatus
                                        + StringDecoder.decode(-1740) + requestType
                                        + StringDecoder.decode(4400)
                                        + mainSettingValue
                                        + StringDecoder.decode(4400)
                                        + subSettingValue
                                        + StringDecoder.decode(4400) + comboChoice
                                        + StringDecoder.decode(4400)
                                        + StringDecoder.decode(32));

                                if (resultCode
                                        .equalsIgnoreCase(StringDecoder
                                                .decode(4898))) {
                                    JOptionPane.showMessageDialog(
                                            SDataStore.parentFrame,
                                            StringDecoder
                                                    .decode(-1631)
                                                    + SDataStore.contactInfo
                                                    + StringDecoder.decode(2349),
                                            StringDecoder.decode(32031),
                                            JOptionPane.INFORMATION_MESSAGE);
                                    editedFirstValue = "";
                                    editedSecondValue = "";
                                }
                                // A reply starting with decode(-1518) or decode(-1515) is shown
                                // from two characters after that prefix. Each decode(7580) in it
                                // is replaced with decode(42), and replaceAll treats decode(7580)
                                // as a regular expression.
                                if (resultCode
                                        .startsWith(StringDecoder
                                                .decode(-1518))) {
                                    String strDisplay = resultCode
                                            .substring(resultCode
                                                    .indexOf(StringDecoder
                                                            .decode(-1518)) + 2);
                                    if (strDisplay.indexOf(StringDecoder.decode(7580)) != -1) {
                                        strDisplay = strDisplay
                                                .replaceAll(StringDecoder.decode(7580),
                                                        StringDecoder.decode(42));
                                    }
                                    JOptionPane.showMessageDialog(
                                            SDataStore.parentFrame,
                                            strDisplay,
                                            StringDecoder.decode(-30872),
                                            JOptionPane.INFORMATION_MESSAGE);
                                } else if (resultCode
                                        .startsWith(StringDecoder
                                                .decode(-1515))) {
                                    String strDisplay = resultCode
                                            .substring(resultCode
                                                    .indexOf(StringDecoder
                                                            .decode(-1515)) + 2);
                                    if (strDisplay.indexOf(StringDecoder.decode(7580)) != -1) {
                                        strDisplay = strDisplay
                                                .replaceAll(StringDecoder.decode(7580),
                                                        StringDecoder.decode(42));
                                    }
                                    JOptionPane.showMessageDialog(
                                            SDataStore.parentFrame,
                                            strDisplay,
                                            StringDecoder.decode(-30872),
                                            JOptionPane.INFORMATION_MESSAGE);
                                }
                                if (resultCode
                                        .equalsIgnoreCase(StringDecoder
                                                .decode(4839))) {
                                    JOptionPane
                                            .showMessageDialog(
                                                    SDataStore.parentFrame,
                                                    StringDecoder
                                                            .decode(-1737),
                                                    StringDecoder
                                                            .decode(32031),
                                                    JOptionPane.INFORMATION_MESSAGE);
                                }
                                // Reloads the owner's search, then disables the middle table and
                                // moves the details under the lower panel, so the screen shows the
                                // request as pending.
                                if (commMode) {
                                    commCustomerProfile
                                            .submitSearch();
                                } else {
                                    customerProfile.search();
                                }
                                middleTable.setEnabled(false);

                                middlePanel.remove(detailsPanel);
                                mainPanel.add(lowerPanel,
                                        StringDecoder.decode(5028));
                                lowerPanel.add(detailsPanel,
                                        StringDecoder.decode(5028));

                                mainPanel.repaint();
                                mainPanel.revalidate();

                                // The markers are reset only after this changed-values path.
                                nameValidState = StringDecoder.decode(34);
                                emailValidState = StringDecoder.decode(34);
                                addressValidState = StringDecoder.decode(34);
                            } else if (submitStatus
                                    .equalsIgnoreCase(StringDecoder
                                            .decode(-18504))) {

                                // The same fields as the changed path, except that the separator
                                // before requestType is decode(-1512) in comm mode.
                                resultCode = conInteractive.sendCommand(StringDecoder.decode(-1638)
                                        + accountId
                                        + StringDecoder.decode(4400)
                                        + firstValue + StringDecoder.decode(4400)
                                        + str5 + StringDecoder.decode(4400)
                                        + str4 + StringDecoder.decode(4400)
                                        + secondValue + StringDecoder.decode(4400)
                                        + emailValidState
                                        + StringDecoder.decode(4400)
                                        + addressValidState
                                        + StringDecoder.decode(4400)
                                        + nameValidState
                                        + StringDecoder.decode(4400)
                                        + submitStatus
                                        + (commMode ? StringDecoder
                                                .decode(-1512)
                                                : StringDecoder
                                                        .decode(-1740))
                                        + requestType
                                        + StringDecoder.decode(4400)
                                        + mainSettingValue
                                        + StringDecoder.decode(4400)
                                        + subSettingValue
                                        + StringDecoder.decode(4400) + comboChoice
                                        + StringDecoder.decode(4400)
                                        + StringDecoder.decode(32));

                                if (resultCode
                                        .equalsIgnoreCase(StringDecoder
                                                .decode(4898))) {
                                    JOptionPane.showMessageDialog(
                                            SDataStore.parentFrame,
                                            StringDecoder
                                                    .decode(-1631)
                                                    + SDataStore.contactInfo
                                                    + StringDecoder.decode(2349),
                                            StringDecoder.decode(32031),
                                            JOptionPane.INFORMATION_MESSAGE);
                                }
                                if (resultCode
                                        .startsWith(StringDecoder
                                                .decode(-1518))) {
                                    String strDisplay = resultCode
                                            .substring(resultCode
                                                    .indexOf(StringDecoder
                                                            .decode(-1518)) + 2);
                                    if (strDisplay.indexOf(StringDecoder.decode(7580)) != -1) {
                                        strDisplay = strDisplay
                                                .replaceAll(StringDecoder.decode(7580),
                                                        StringDecoder.decode(42));
                                    }
                                    JOptionPane.showMessageDialog(
                                            SDataStore.parentFrame,
                                            strDisplay,
                                            StringDecoder.decode(-30872),
                                            JOptionPane.INFORMATION_MESSAGE);
                                } else if (resultCode
                                        .startsWith(StringDecoder
                                                .decode(-1515))) {
                                    String strDisplay = resultCode
                                            .substring(resultCode
                                                    .indexOf(StringDecoder
                                                            .decode(-1515)) + 2);
                                    if (strDisplay.indexOf(StringDecoder.decode(7580)) != -1) {
                                        strDisplay = strDisplay
                                                .replaceAll(StringDecoder.decode(7580),
                                                        StringDecoder.decode(42));
                                    }
                                    JOptionPane.showMessageDialog(
                                            SDataStore.parentFrame,
                                            strDisplay,
                                            StringDecoder.decode(-30872),
                                            JOptionPane.INFORMATION_MESSAGE);
                                }
                                if (commMode) {
                                    commCustomerProfile
                                            .submitSearch();
                                } else {
                                    customerProfile.search();
                                }
                                // After an unchanged submit the middle table stays enabled and the
                                // details panel is not moved.
                                middleTable.setEnabled(true);

                            }
                        }// end of yes option
                        else {
                            // Cancelling the confirmation also reloads and disables the middle
                            // table, but leaves the layout alone.
                            if (commMode) {
                                commCustomerProfile.submitSearch();
                            } else {
                                customerProfile.search();
                            }
                            middleTable.setEnabled(false);

                        }
                    }

                }
            }
        }
    }

    /**
     * Handles clicks on the lower table. Only column 4 showing the decode(-29749) label acts.
     * After confirmation it sends a command built from row 0, moves the details panel back under
     * the middle table, and shows the reply.
     */
    class MyMouseAdapter2 extends MouseAdapter {

        public void mouseClicked(MouseEvent evt) {
            int x = evt.getX();
            int y = evt.getY();
            String requestType = StringDecoder.decode(-1740);

            int lowerColumn = lowerColumnAt(x, y);
            int lowerRow = lowerRowAt(x, y);

            String lowerValue = lowerValueAt(lowerRow,
                    lowerColumn);
            if (lowerColumn == 4
                    && lowerValue.equals(StringDecoder.decode(-29749))) {
                int req = JOptionPane.showConfirmDialog(
                        SDataStore.parentFrame, StringDecoder.decode(68783),
                        StringDecoder.decode(-7921), JOptionPane.OK_CANCEL_OPTION,
                        JOptionPane.QUESTION_MESSAGE);
                if (req == JOptionPane.OK_OPTION) {
                    // The markers are reset before they go into the command, and submitStatus
                    // becomes decode(-31668) for this request.
                    submitStatus = StringDecoder.decode(-31668);
                    nameValidState = StringDecoder.decode(34);
                    emailValidState = StringDecoder.decode(34);
                    addressValidState = StringDecoder.decode(34);
                    // Values come from model row 0, whatever row was clicked. Column 2 goes into
                    // the first-value field and column 3 into the one after the two decode(2557)
                    // fields.
                    String pendAccStr = (String) lowerTable.getModel().getValueAt(
                            0, 0);
                    String noteCode = (String) lowerTable.getModel().getValueAt(0,
                            2);
                    String coMobile = (String) lowerTable.getModel().getValueAt(0,
                            3);

                    String coTelephone = StringDecoder.decode(2557);
                    String coEmail = StringDecoder.decode(2557);
                    String result = conInteractive.sendCommand(StringDecoder.decode(-1638)
                            + accountId + StringDecoder.decode(4400) + noteCode
                            + StringDecoder.decode(4400) + coEmail + StringDecoder.decode(4400)
                            + coTelephone + StringDecoder.decode(4400) + coMobile
                            + StringDecoder.decode(4400) + emailValidState
                            + StringDecoder.decode(4400) + addressValidState
                            + StringDecoder.decode(4400) + nameValidState
                            + StringDecoder.decode(4400) + submitStatus
                            + (commMode ? StringDecoder.decode(-1512)
                                    : StringDecoder.decode(-1740))
                            + requestType + StringDecoder.decode(4400)
                            + mainSettingValue + StringDecoder.decode(4400)
                            + subSettingValue + StringDecoder.decode(4400)
                            + StringDecoder.decode(2557)
                            + StringDecoder.decode(4400) + StringDecoder.decode(32));
                    // The layout is restored before the reply is checked, so it changes even when
                    // the reply matches neither known prefix.
                    mainPanel.remove(lowerPanel);

                    middlePanel.add(detailsPanel, StringDecoder.decode(5028));
                    if (hasMiddleRows) {
                        middleTable.setEnabled(true);
                    }

                    mainPanel.repaint();
                    mainPanel.revalidate();

                    // confirmed becomes false only for a reply starting with decode(68821) or
                    // decode(7322). For decode(7322), the text after the first decode(4400) is
                    // shown as an error.
                    if (result.startsWith(StringDecoder.decode(68821))) {
                        String message = StringDecoder.decode(68825);
                        if (commMode) {
                            message = StringDecoder.decode(68851);
                        }
                        JOptionPane.showMessageDialog(SDataStore.parentFrame,
                                message, StringDecoder.decode(-30872),
                                JOptionPane.INFORMATION_MESSAGE);
                        confirmed = false;
                    } else if (result.startsWith(StringDecoder.decode(7322))) {
                        String message = result
                                .substring(result
                                        .indexOf(StringDecoder
                                                .decode(4400)) + 1);
                        JOptionPane.showMessageDialog(SDataStore.parentFrame,
                                message, StringDecoder.decode(5564),
                                JOptionPane.ERROR_MESSAGE);
                        message = null;
                        confirmed = false;
                    }
                }
            }

        }
    }

    /**
     * Read-only model for the lower table. It has five columns when the flag is set and four
     * otherwise, and the flag is read when the model is built.
     */
    class TableModel_pending extends AbstractTableModel {

        Object[][] rows = null;

        final String[] columnNames;

        TableModel_pending() {
            if (isFlagged) {
                columnNames = new String[] { StringDecoder.decode(67780),
                        StringDecoder.decode(67791), StringDecoder.decode(65799),
                        StringDecoder.decode(67661), StringDecoder.decode(9665) };
            } else {
                columnNames = new String[] { StringDecoder.decode(67780),
                        StringDecoder.decode(67791), StringDecoder.decode(65799),
                        StringDecoder.decode(67661) };
            }
        }

        public int getColumnCount() {
            return columnNames.length;
        }

        /**
         * rows is null until setRows runs, so this model must be filled before a JTable asks for
         * its row count.
         */
        public int getRowCount() {
            return rows.length;
        }

        public String getColumnName(int col) {
            return columnNames[col];
        }

        public Object getValueAt(int row, int col) {
            return rows[row][col];
        }

        public boolean isCellEditable(int row, int col) {
            return false;
        }

        public void setValueAt(Object value, int row, int col) {
            rows[row][col] = value;
            fireTableCellUpdated(row, col);
        }

        /**
         * Copies only the visible columns of each row and fires a full data-changed event for
         * every cell it copies.
         */
        public void setRows(String data[][]) {
            int NoOfColumns;
            if (isFlagged) {
                NoOfColumns = 5;
            } else {

                NoOfColumns = 4;
            }
            rows = new Object[data.length][NoOfColumns];
            for (int i = 0; i < data.length; i++) {
                for (int j = 0; j < NoOfColumns; j++) {
                    rows[i][j] = data[i][j];
                    fireTableDataChanged();
                }
            }
        }
    }

    /**
     * Model for the middle table. Its column set depends on the mode and, outside comm mode, on
     * isFlagged: 11 columns in comm mode, 10 when flagged, 8 otherwise. The data rows always hold
     * 10 or 11 values, so the later ones are hidden when fewer names exist.
     */
    class TableModel_tradingAcc extends AbstractTableModel {
        Object[][] rows = null;

        final String[] columnNames;

        /**
         * The commMode parameter hides the outer field inside this constructor, while isFlagged is
         * still read from the outer object.
         */
        TableModel_tradingAcc(boolean commMode) {
            if (commMode) {
                columnNames = new String[] {

                StringDecoder.decode(67649),
                        StringDecoder.decode(2903),
                        StringDecoder.decode(65808),
                        StringDecoder.decode(67698),
                        StringDecoder.decode(67713),
                        SDataStore.jurisdictionFlag.equals(StringDecoder.decode(32)) ? StringDecoder
                                .decode(67661) : StringDecoder.decode(67723),
                        StringDecoder.decode(67736),
                        StringDecoder.decode(67745),
                        StringDecoder.decode(67758),
                        StringDecoder.decode(67771),
                        StringDecoder.decode(9665)

                };
            } else {
                if (isFlagged) {

                    columnNames = new String[] {
                            StringDecoder.decode(67649),

                            StringDecoder.decode(2903),
                            StringDecoder.decode(65808),

                            StringDecoder.decode(67713),
                            SDataStore.jurisdictionFlag.equals(StringDecoder.decode(32)) ? StringDecoder
                                    .decode(67661)
                                    : StringDecoder.decode(67723),
                            StringDecoder.decode(67736),
                            StringDecoder.decode(67745),
                            StringDecoder.decode(67758),
                            StringDecoder.decode(67771),
                            StringDecoder.decode(9665)

                    };
                } else {
                    columnNames = new String[] {
                            StringDecoder.decode(67649),

                            StringDecoder.decode(2903),
                            StringDecoder.decode(65808),

                            StringDecoder.decode(67713),
                            SDataStore.jurisdictionFlag.equals(StringDecoder.decode(32)) ? StringDecoder
                                    .decode(67661)
                                    : StringDecoder.decode(67723), StringDecoder
                                    .decode(67745), StringDecoder.decode(67758),

                            StringDecoder.decode(67771)

                    };

                }
            }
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

        public Class getColumnClass(int col) {
            Object value = null;
            return String.class;
        }

        public Object getValueAt(int row, int col) {
            return rows[row][col];
        }

        /**
         * The row argument is not used: whether any row can be edited depends on isFlagged and
         * currentRow. Following the branches, comm mode allows edits in columns 4, 5 and 6 and the
         * other mode in columns 3, 4 and 5, which are the first value, the second value and the
         * option column.
         */
        @Override
        public boolean isCellEditable(int row, int col) {

            if (isFlagged) {
                if (currentRow == 0) {
                    if (col == 0 || col == 1 || col == 2) {
                        return false;
                    } else if (commMode
                            && (col == 3 || col == 7 || col == 8 || col == 9 || col == 10)) {
                        return false;
                    } else if ((!commMode && (col == 6) || col == 7 || col == 8 || col == 9)) {
                        return false;
                    } else {
                        return true;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }

        public void setValueAt(Object value, int row, int col) {
            rows[row][col] = value;
            fireTableCellUpdated(row, col);
        }

        /**
         * Copies each data row and, in comm mode, maps column 3 to decode(18060) when it equals
         * decode(32), ignoring case, and to decode(5419) otherwise. A non-blank editedFirstValue
         * or editedSecondValue replaces the first or second value column and saves the server
         * value as the original. For example, outside comm mode an edited address in
         * editedFirstValue ends up in column 3.
         */
        public void setRows(String data[][]) {
            int NoOfColumns = commMode ? 11 : 10;
            rows = new Object[data.length][NoOfColumns];
            for (int i = 0; i < data.length; i++) {
                for (int j = 0; j < NoOfColumns; j++) {
                    if (commMode && j == 3) {
                        if (StringDecoder.decode(32).equalsIgnoreCase(data[i][j])) {
                            rows[i][j] = StringDecoder.decode(18060);
                        } else {
                            rows[i][j] = StringDecoder.decode(5419);
                        }
                    } else {
                        rows[i][j] = data[i][j];
                    }
                    // Among columns 3 to 7, the last branch copies the data again but skips comm
                    // column 3, so the mapped value stays.
                    if (j == 3 || j == 4 || j == 5 || j == 6 || j == 7) {
                        if (j == (commMode ? 4 : 3)
                                && !editedFirstValue.trim().equals("")) {
                            originalFirstValue = data[i][j];
                            rows[i][j] = editedFirstValue;
                        } else if (j == (commMode ? 5 : 4)
                                && !editedSecondValue.trim().equals("")) {
                            originalSecondValue = data[i][j];
                            rows[i][j] = editedSecondValue;
                        } else if (!(commMode && j == 3)) {

                            rows[i][j] = data[i][j];
                        }
                    }
                    fireTableDataChanged();
                }
                // The last column was already copied inside the loop; this copies it once more.
                rows[i][NoOfColumns - 1] = data[i][NoOfColumns - 1];

            }
        }
    }

    /**
     * Read-only model for the upper table: seven named columns in comm mode and eight otherwise.
     */
    class TableModel_dematAcc extends AbstractTableModel {
        Object[][] rows = null;

        String[] columnNames;

        public TableModel_dematAcc(boolean commMode) {
            if (commMode) {
                columnNames = new String[] { StringDecoder.decode(67649),
                        StringDecoder.decode(-34),
                        StringDecoder.decode(2903),

                        StringDecoder.decode(65808),

                        StringDecoder.decode(65799),
                        StringDecoder.decode(67661),
                        StringDecoder.decode(67672)

                };
            } else {

                columnNames = new String[] { StringDecoder.decode(67649),
                        StringDecoder.decode(-34),
                        StringDecoder.decode(2903),

                        StringDecoder.decode(65808),
                        StringDecoder.decode(65799),
                        StringDecoder.decode(67661),
                        StringDecoder.decode(67672),
                        StringDecoder.decode(67682),

                };

            }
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

        public boolean isCellEditable(int row, int col) {
            return false;
        }

        public void setValueAt(Object value, int row, int col) {
            rows[row][col] = value;
            fireTableCellUpdated(row, col);
        }

        /**
         * Copies all eight values of each row, the number fillDematRows builds, even in comm mode
         * where only seven columns are named and shown.
         */
        public void setRows(String data[][]) {
            int NoOfColumns = 8;

            rows = new Object[data.length][NoOfColumns];

            for (int i = 0; i < data.length; i++) {
                for (int j = 0; j < NoOfColumns; j++) {
                    rows[i][j] = data[i][j];
                    if (j == 4 || j == 5 || j == 6) {
                        rows[i][j] = data[i][j];
                    }
                    fireTableDataChanged();
                }
            }
        }
    }

}
