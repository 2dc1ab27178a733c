/*
 * Shows a paged, searchable table of client rows inside an internal frame, filled from text
 * responses that conInteractive.sendCommand returns for a client id and request type. The
 * constructor calls loadClients first, and builds the header panel, table and listeners through
 * setupListeners only if that load parsed a list; a no-data or error reply puts a single label in
 * place instead. Raw response lines are kept in clientLines and parsed by the inner TableModel
 * into six cells each. The fields page, pageEnd, totalCount and the search flags are shared by
 * loadClients, search and the arrow-icon listeners, which rebuild the same request form so that a
 * page turn repeats the current listing or search.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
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

class GetUniqueClientDetails extends JInternalFrame {
    /**
     * Created in buildTable with a grouped header; stays null until setupListeners runs.
     */
    JTable table;
    /**
     * Null until buildTable, which is what lets the first loadClients call, made before any UI
     * exists, skip the table update.
     */
    TableModel model;
    /**
     * Raw row strings cut from the last response; TableModel splits each into six cells. Each
     * load, search or page turn replaces the whole list.
     */
    private Vector clientLines = new Vector();
    /**
     * Set true only when loadClients parsed a list; the constructor uses it to decide whether to
     * build the UI.
     */
    protected boolean loaded = false;
    /**
     * False while the message panel is showing; a later successful loadClients sees it false and
     * rebuilds the full UI.
     */
    protected boolean showDetails = true;
    private JLabel titleLabel;
    private JPanel summaryPanel;
    private JTextField inputField;
    private JComboBox typeCombo;
    /**
     * Formatter for the four numeric columns, taken from SDataStore.percentFormat in the
     * constructor.
     */
    private DecimalFormat amountFormat;
    private JScrollPane tableScroll;
    /**
     * Holds the combo that fired the last type selection; set in the typeCombo listener.
     */
    private JComboBox sourceCombo = null;
    private JButton searchButton;
    private JButton refreshButton;
    private String clientId;
    /**
     * Record count reported by the server; compared with SDataStore.pageSize to decide whether the
     * paging row shows and used by the forward arrow to find the last window.
     */
    private int totalCount;
    /**
     * page and pageEnd are the first and last record numbers requested, 1-based and inclusive;
     * with pageSize 20 the first window is 1 to 20 and the next 21 to 40.
     */
    private int page = 1;
    private int pageEnd = 1;
    protected Container contentPane;
    private String clientName = "";
    /**
     * searchActive means page turns repeat a search; searchFirstField and searchSecondField record
     * which of the two typeCombo choices it used, and the code sets at most one of them at a time.
     */
    private boolean searchActive = false;
    private boolean searchFirstField = false;
    private boolean searchSecondField = false;
    /**
     * Last accepted search text, trimmed and uppercased; stored only when a search returned rows,
     * so page turns reuse it.
     */
    private String searchValue = "";
    private String searchResponse = "";
    private JLabel nextIcon;
    private JLabel prevIcon;
    private JLabel pageLabel;
    /**
     * Last listing response from loadClients; processResponse uses its own local variable instead.
     */
    protected String response = "";
    /**
     * Created by showWaitDialog and disposed right after the server call in loadClients.
     */
    private JDialog waitDialog;
    /**
     * Appended to every request string and compared in the constructor to choose the title.
     */
    private String requestType = "";

    /**
     * Loads first, then builds. amountFormat must be assigned before setupListeners, because the
     * TableModel built there formats cells with it.
     */
    GetUniqueClientDetails(String clientName, String clientId, String requestType) {
        // Empty title for now; resizable, closable and maximizable, but not iconifiable.
        super("", true, true, true, false);

        // The title depends on whether requestType equals one decoded value.
        if(requestType.equals(StringDecoder.decode(8813)))
            setTitle(StringDecoder.decode(186454));
        else
            setTitle(StringDecoder.decode(186487));
        this.clientId = clientId;
        this.clientName = clientName;
        this.requestType = requestType;
        contentPane = getContentPane();

        // model is still null here, so only the server fetch and parsing run, plus the message
        // panel if the reply is a failure.
        loadClients(this.clientId);
        // Safe to assign after loadClients because no cell is formatted until setupListeners
        // below.
        amountFormat = SDataStore.percentFormat;
        // After a failed load the message panel stays, and no table, header panel or listeners are
        // created.
        if(loaded)
            setupListeners();
    }

    /**
     * Creates the table with a grouped header and custom rendering, attaches a fresh model built
     * from the current clientLines, then wires headers and mouse handling. The model must be set
     * before attachListeners, because the header groups look up columns 2 to 5 by index.
     */
    public void buildTable() {
        // This header override is what lets setupHeaderGroups cast getTableHeader to
        // GroupableTableHeader.
        table = new JTable() {   // Override set up groupable table headers
            protected JTableHeader createDefaultTableHeader() {
                return new GroupableTableHeader(columnModel);
            }
            // Runs after the column's own renderer, so the alignment set here wins over the left
            // alignment from setCenteredRenderer: columns 0 and 1 end up left aligned and columns
            // 2 to 5 right aligned.
            public Component prepareRenderer(TableCellRenderer renderer, int row,
                                             int column) { // Set default column alignments
                Component c = super.prepareRenderer(renderer, row, column);
                ((JLabel)c).setHorizontalAlignment(SwingConstants.RIGHT);
                if((column == 0) || (column == 1))
                    ((JLabel)c).setHorizontalAlignment(SwingConstants.LEFT);
                else
                    ((JLabel)c).setHorizontalAlignment(SwingConstants.RIGHT);
                // The first column is drawn as a raised grey button with black text, matching the
                // hand cursor and the click handler that act on that column.
                if(column == 0) {
                    // Set component background color, font colors etc.
                    ((JComponent)c).setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED,
                            new Color(255, 255, 255), new Color(142, 142, 142), new Color(142, 142, 142),
                            new Color(206, 207, 206)));
                    c.setBackground(new Color(206, 207, 206));
                    c.setForeground(Color.black);

                    // Set font to smaller style
                    Font font = c.getFont();
                    // One point below the font the renderer just set, e.g. 12 becomes 11.
                    int fontSize = font.getSize() - 1;
                    c.setFont(new Font(font.getFamily(), font.getStyle(), fontSize));
                }
                return c;
            }
        };

        // Reads clientLines as it is now, so the table starts with the rows from the constructor's
        // load.
        model = new TableModel();
        table.setModel(model);
        attachListeners();
    }

    private void attachListeners() {

        // Column order must stay fixed, because rendering, grouping and the click handler all
        // refer to columns by index.
        table.getTableHeader().setReorderingAllowed(false); // prevent column reordering

        // Groups are set first; configureHeaders then gives every column the multi-line header
        // renderer.
        setupHeaderGroups(table);
        configureHeaders();

        // Show a hand cursor over the first column
        table.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseMoved(MouseEvent e) {
                int x = e.getX();
                int y = e.getY();
                rowAt(x, y);
                int column = columnAt(x, y);
                // columnAtPoint returns -1 outside any column, which falls through to the default
                // cursor.
                if(column == 0) {
                    setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                } else
                    setCursor(Cursor.getDefaultCursor());
            }
        });

        table.addMouseListener(new MouseAdapter() {
            // A click in column 0 passes that row's first two cell values to the parent frame's
            // openClientDetails.
            public void mouseClicked(MouseEvent e) {
                int x = e.getX();
                int y = e.getY();
                int row = rowAt(x, y);
                int column = columnAt(x, y);

                if(column == 0) {
                    String clientId = cellValue(row, 0);
                    String clientName = cellValue(row, 1);
                    SDataStore.parentFrame.openClientDetails(clientId, clientName);

                }
            }
        });
    }

    /**
     * Fetches the first window of the plain listing and resets paging and search state, so a
     * refresh drops any active search. The reply is sorted by prefix: one prefix means no data and
     * swaps in the message panel, another shows an error dialog and the message panel, and
     * anything else is parsed into clientLines.
     */
    private void loadClients(String clientId) {
        // The dialog is shown before the blocking sendCommand call and disposed right after it.
        showWaitDialog();
        clientLines.clear();
        // Back to the first window: with pageSize 20 this requests records 1 to 20.
        page = 1;
        pageEnd = SDataStore.pageSize;
        searchActive = false;
        searchFirstField = false;
        searchSecondField = false;

        // Get response from server.
        response = conInteractive.sendCommand(StringDecoder.decode(186566)+clientId+StringDecoder.decode(186573)+StringDecoder.decode(186580)+
                         +page+StringDecoder.decode(4400)+pageEnd+StringDecoder.decode(4400)+requestType);
        waitDialog.dispose();

        // clientLines was already cleared above, so a null or empty reply leaves an empty table
        // once the model exists.
        if(response != null && response.length()> 0) {

            // No-data reply: clears loaded and showDetails and swaps in the message panel.
            if(response.startsWith(StringDecoder.decode(11074))) {
                loaded = false;
                showDetails = false;
                showMessagePanel();

            } else if(response.startsWith(StringDecoder.decode(7322))) {
                // The message text here is fixed, unlike processResponse, which shows the server's
                // own error text.
                JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-10818), 
                                StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
                showDetails = false;
                showMessagePanel();

            } else { // fill table

                // The count lies between two markers, from seven characters past the start of the
                // first up to the start of the second; the row list starts eight characters past
                // the second. E.g. with the first marker at 0 and the second at 12, the count is
                // characters 7 to 11 and the list starts at 20.
                int index = response.indexOf(StringDecoder.decode(167956));
                int index2 = response.indexOf(StringDecoder.decode(167964));
                totalCount = Integer.parseInt(response.substring(index + 7, index2));
                String listContainer = response.substring(index2 + 8, response.length());
                // Each token is one row string for TableModel.
                StringTokenizer tokenizer = new StringTokenizer(listContainer, StringDecoder.decode(4402));

                while(tokenizer.hasMoreTokens()) {
                    clientLines.add(tokenizer.nextToken());
                }
                loaded = true;

                // When the message panel is showing, a successful load rebuilds the full UI.
                if(!showDetails) {
                    removeAll();
                    setupListeners();
                    showDetails = true;
                }
            }
        }

        // model is null during the constructor's call, so nothing here runs then.
        if((model != null )) {
            model.reloadData(clientLines);
            model.fireTableDataChanged();

            // The paging row is shown only when there are more records than one page. This branch
            // first reveals it, and the next one resets it to the first window; e.g. page 1,
            // pageSize 20 and totalCount 57 go into the label.
            if((totalCount > SDataStore.pageSize) && (!pageLabel.isVisible())) {
                prevIcon.setVisible(true);
                prevIcon.setEnabled(false);
                nextIcon.setVisible(true);
                nextIcon.setEnabled(true);
                pageLabel.setVisible(true);
                pageLabel.setText(StringDecoder.decode(93848)+page+StringDecoder.decode(-5307)+SDataStore.pageSize+StringDecoder.decode(-5302)+totalCount);

            } else if((totalCount > SDataStore.pageSize) && (pageLabel.isVisible())) {
                if(prevIcon.isEnabled())
                    prevIcon.setEnabled(false);
                if(!nextIcon.isEnabled())
                    nextIcon.setEnabled(true);
                pageLabel.setText(StringDecoder.decode(93848)+page+StringDecoder.decode(-5307)+SDataStore.pageSize+StringDecoder.decode(-5302)+totalCount);
            }
            // Clears the input after every reload, including any placeholder text.
            inputField.setText("");
        }
    }

    /**
     * Applies the left-aligning cell renderer by column name, then one multi-line header renderer
     * to every column, and returns null. getColumn returns the first column whose identifier
     * matches, so the repeated names resolve to columns 2 and 3; columns 4 and 5 already got the
     * same renderer in setupHeaderGroups.
     */
    public Object configureHeaders() {
        setCenteredRenderer(table.getColumn(StringDecoder.decode(4186)));
        setCenteredRenderer(table.getColumn(StringDecoder.decode(2903)));
        setCenteredRenderer(table.getColumn(StringDecoder.decode(168134)));
        setCenteredRenderer(table.getColumn(StringDecoder.decode(168146)));
        setCenteredRenderer(table.getColumn(StringDecoder.decode(168134)));
        setCenteredRenderer(table.getColumn(StringDecoder.decode(168146)));

        // A single renderer instance serves all headers.
        MultiLineHeaderRenderer headerRenderer = new MultiLineHeaderRenderer();
        Enumeration columns = table.getColumnModel().getColumns();

        while(columns.hasMoreElements()) {
            ((TableColumn)columns.nextElement()).setHeaderRenderer(headerRenderer);
        }
        return null;
    }

    /**
     * Builds the top area: a title with clientName, a row holding the search type combo, the input
     * field and two buttons, and a paging row with a label and two arrow icons. It assigns the
     * fields that setupListeners and the paging code use later, so it must run before either.
     */
    private JPanel buildHeaderPanel() {

        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());

        summaryPanel = new JPanel();
        JPanel tempPanel = new JPanel();
        summaryPanel.setLayout(new BorderLayout());

        JPanel headerPanel = new JPanel();
        headerPanel.setLayout(new FlowLayout(FlowLayout.CENTER));

        // The title is clientName placed between two decoded pieces.
        titleLabel = new JLabel(StringDecoder.decode(186524)+clientName+StringDecoder.decode(186543));
        tempPanel.add(titleLabel);
        summaryPanel.add(tempPanel, StringDecoder.decode(9517));

        // Create the search combo
        String[] types = { StringDecoder.decode(168415), StringDecoder.decode(2903) };
        // Two search choices. Their text doubles as placeholder text in inputField, which the
        // focus listener and search treat as empty input.
        typeCombo = new JComboBox(types);
        typeCombo.setEditable(false);
        typeCombo.setSelectedIndex(0);
        headerPanel.add(typeCombo);

        // Create the input and set default display value
        inputField = new JTextField(10);
        // Starting placeholder text.
        inputField.setText(StringDecoder.decode(4186));
        headerPanel.add(inputField);

        searchButton = new JButton(StringDecoder.decode(80086));
        headerPanel.add(searchButton);

        refreshButton = new JButton(StringDecoder.decode(12061));
        headerPanel.add(refreshButton);

        tempPanel = new JPanel();
        tempPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 15, 10));
        // Arrow images are loaded as class resources located next to DeskTradeFrame.
        nextIcon = new JLabel(new ImageIcon(Toolkit.getDefaultToolkit().getImage(
                                                            DeskTradeFrame.class.getResource(StringDecoder.decode(145966)))));
        prevIcon = new JLabel(new ImageIcon(Toolkit.getDefaultToolkit().getImage(
                                                            DeskTradeFrame.class.getResource(StringDecoder.decode(145984)))));
        // The label shows pageSize and the totalCount from the constructor's load.
        pageLabel = new JLabel(StringDecoder.decode(167892)+SDataStore.pageSize+StringDecoder.decode(-5302)+totalCount);
        tempPanel.add(pageLabel);
        tempPanel.add(prevIcon);
        tempPanel.add(nextIcon);
        // The view starts on the first window, so there is nothing to go back to.
        prevIcon.setEnabled(false);
        prevIcon.setToolTipText(StringDecoder.decode(167913));
        nextIcon.setToolTipText(StringDecoder.decode(167927));

        // With at most one page of records, e.g. 15 with pageSize 20, the paging row is hidden;
        // loadClients and search show it again when a count exceeds pageSize.
        if(totalCount <= SDataStore.pageSize) {
            prevIcon.setVisible(false);
            nextIcon.setVisible(false);
            pageLabel.setVisible(false);
        }

        prevIcon.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        nextIcon.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

        summaryPanel.add(headerPanel, StringDecoder.decode(9523));
        panel.add(summaryPanel, StringDecoder.decode(9517));
        panel.add(tempPanel, StringDecoder.decode(21598));
        return panel;
    }

    /**
     * Thin wrappers over the table's point lookups; each returns -1 when the point hits no row or
     * column.
     */
    private int rowAt(int x, int y) {
        return table.rowAtPoint(new Point(x, y));
    }

    private int columnAt(int x, int y) {
        return table.columnAtPoint(new Point(x, y));
    }

    /**
     * Columns 0 and 1 hold the raw token strings from each line.
     */
    private String cellValue(int row, int column) {
        return (String)table.getValueAt(row, column);
    }

    /**
     * Puts columns 2 and 3 under one group header and columns 4 and 5 under another, each with a
     * decoded title, and gives those four columns the left-aligning renderer. This needs the
     * model's six columns to exist already and the header to be the GroupableTableHeader from
     * buildTable.
     */
    private void setupHeaderGroups(JTable table) {
        TableColumnModel cm = table.getColumnModel();
        ColumnGroup group1 = new ColumnGroup(StringDecoder.decode(168154));
        group1.addChild(cm.getColumn(2));
        group1.addChild(cm.getColumn(3));
        setCenteredRenderer(cm.getColumn(2));
        setCenteredRenderer(cm.getColumn(3));
        ColumnGroup group2 = new ColumnGroup(StringDecoder.decode(168200));
        group2.addChild(cm.getColumn(4));
        group2.addChild(cm.getColumn(5));
        setCenteredRenderer(cm.getColumn(4));
        setCenteredRenderer(cm.getColumn(5));

        GroupableTableHeader groupableTableHeader = (GroupableTableHeader)table.getTableHeader();
        groupableTableHeader.addColumnGroup(group1);
        groupableTableHeader.addColumnGroup(group2);
    }

    /**
     * Installs a fresh DefaultTableCellRenderer on the column that sets left alignment; for
     * columns 2 to 5 the table's prepareRenderer then switches the component to right alignment.
     */
    private void setCenteredRenderer(TableColumn column) {
        column.setCellRenderer(
                new DefaultTableCellRenderer() {
                    public Component getTableCellRendererComponent(
                            JTable table, Object value,
                            boolean isSelected, boolean hasFocus,
                            int row, int column) {
                        Component cellRenderer = super.getTableCellRendererComponent(
                                table, value, isSelected, hasFocus, row,
                                column
                        );
                        ((JLabel)cellRenderer).setHorizontalAlignment(SwingConstants.LEFT);
                        return cellRenderer;
                    }
                });
    }

    /**
     * Builds the whole UI into contentPane: the header panel at the top, the table in a scroll
     * pane, a footer label, then all listeners. It relies on buildHeaderPanel having created the
     * input, combo, buttons and paging labels before listeners are attached, and it ends with
     * validate so the new layout takes effect.
     */
    public void setupListeners() {
        contentPane.setLayout(new BorderLayout());
        contentPane.add(buildHeaderPanel(), StringDecoder.decode(9517));

        buildTable();

        tableScroll = new JScrollPane(table);
        contentPane.add(tableScroll, StringDecoder.decode(9523));

        JLabel gradeLabel = new JLabel(StringDecoder.decode(168069));
        contentPane.add(gradeLabel, StringDecoder.decode(5028));

        // Clears the field on focus only while it still holds one of the two placeholder choices,
        // so typed text survives.
        inputField.addFocusListener(
                new FocusAdapter() {
                    public void focusGained(FocusEvent e) {
                        if(inputField.getText().trim().equalsIgnoreCase(StringDecoder.decode(168415)) ||
                                inputField.getText().trim().equalsIgnoreCase(StringDecoder.decode(2903)))
                            inputField.setText("");
                    }
                }
        );

        // Choosing a search type puts its name in the field as a prompt; search rejects that
        // prompt as input until it is replaced.
        typeCombo.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        sourceCombo = (JComboBox)e.getSource();
                        String selValue = (String)sourceCombo.getSelectedItem();
                        inputField.setText(selValue);
                    }
                }
        );

        searchButton.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        search();
                    }
                }
        );

        // Enter on the focused button runs the same search as a click.
        searchButton.addKeyListener(
                new KeyListener() {
                    public void keyPressed(KeyEvent e) {
                        if(e.getKeyCode() == KeyEvent.VK_ENTER)
                            search();
                    }

                    public void keyTyped(KeyEvent e) {
                    }

                    public void keyReleased(KeyEvent e) {
                    }
                }
        );

        // Refresh reloads the plain listing from the first window and drops any active search.
        refreshButton.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        loadClients(clientId);
                    }
                }
        );

        refreshButton.addKeyListener(
                new KeyListener() {
                    public void keyPressed(KeyEvent e) {
                        if(e.getKeyCode() == KeyEvent.VK_ENTER)
                            loadClients(clientId);
                    }

                    public void keyTyped(KeyEvent e) {
                    }

                    public void keyReleased(KeyEvent e) {
                    }
                }
        );

        // Forward page turn: advances both window ends by pageSize, updates the label, disables
        // the arrow at the end, and requests that window. E.g. pageSize 20 and totalCount 35: page
        // 1 becomes 21 and pageEnd becomes 40, which is at least 35, so the label shows 21 to 35
        // and next is disabled.
        nextIcon.addMouseListener(
                new MouseAdapter() {
                    public void mousePressed(MouseEvent e) {
                        try {
                            // Does nothing while the arrow is disabled.
                            if(nextIcon.isEnabled()) {
                                if(!prevIcon.isEnabled())
                                    prevIcon.setEnabled(true);
                                page += SDataStore.pageSize;
                                pageEnd = page + SDataStore.pageSize - 1;
                                // pageEnd can pass totalCount. In that case the label shows
                                // totalCount as the upper bound, while the request still sends
                                // pageEnd.
                                if(pageEnd >= totalCount) {
                                    pageLabel.setText(StringDecoder.decode(93848)+page+StringDecoder.decode(-5307)+totalCount+StringDecoder.decode(-5302)+totalCount);
                                    nextIcon.setEnabled(false);
                                } else
                                    pageLabel.setText(StringDecoder.decode(93848)+page+StringDecoder.decode(-5307)+pageEnd+StringDecoder.decode(-5302)+totalCount);

                                // The request mirrors the one that produced the current rows: the
                                // first or second search form with searchValue, or the plain
                                // listing.
                                if(searchActive && searchFirstField) {
                                    processResponse(StringDecoder.decode(186566)
                                            +clientId+StringDecoder.decode(168523)+searchValue+StringDecoder.decode(4400)
                                            +page+StringDecoder.decode(4400)+pageEnd+StringDecoder.decode(4400)+requestType);
                                } else if(searchActive && searchSecondField) {
                                    processResponse(StringDecoder.decode(186566)
                                            +clientId+StringDecoder.decode(168528)+searchValue+StringDecoder.decode(4400)
                                            +page+StringDecoder.decode(4400)+pageEnd+StringDecoder.decode(4400)+requestType);
                                } else
                                    processResponse(StringDecoder.decode(186566)+clientId+StringDecoder.decode(186573)+
                                            StringDecoder.decode(186580)+page+StringDecoder.decode(4400)+pageEnd+StringDecoder.decode(4400)+requestType);
                            }
                        } catch(Exception ex) {
                            // Any exception during the page turn is logged rather than shown.
                            SDataStore.logger.logError(StringDecoder.decode(4404), ex);
                        }
                    }
                }
        );

        // Backward page turn: steps both ends back by pageSize and disables the back arrow on
        // reaching the first window. E.g. with pageSize 20 at page 21, page becomes 1 and pageEnd
        // 20, back is disabled, and next is re-enabled.
        prevIcon.addMouseListener(
                new MouseAdapter() {
                    public void mousePressed(MouseEvent e) {
                        try {
                            if(prevIcon.isEnabled()) {
                                if(!nextIcon.isEnabled())
                                    nextIcon.setEnabled(true);
                                page -= SDataStore.pageSize;
                                pageEnd = page + SDataStore.pageSize - 1;
                                if(page <= 1)
                                    prevIcon.setEnabled(false);
                                pageLabel.setText(StringDecoder.decode(93848)+page+StringDecoder.decode(-5307)+pageEnd+StringDecoder.decode(-5302)+totalCount);
                                // Uses the same three request forms as the forward handler.
                                if(searchActive && searchFirstField) {
                                    processResponse(StringDecoder.decode(186566)+clientId+StringDecoder.decode(168523)
                                                   +searchValue+StringDecoder.decode(4400)+page+StringDecoder.decode(4400)+pageEnd+StringDecoder.decode(4400)+requestType);
                                } else if(searchActive && searchSecondField) {
                                    processResponse(StringDecoder.decode(186566)+clientId+StringDecoder.decode(168528)
                                                   +searchValue+StringDecoder.decode(4400)+page+StringDecoder.decode(4400)+pageEnd+StringDecoder.decode(4400)+requestType);
                                } else
                                    processResponse(StringDecoder.decode(186566)+clientId+StringDecoder.decode(186573)+
                                                    StringDecoder.decode(186580)+page+StringDecoder.decode(4400)+pageEnd+StringDecoder.decode(4400)+requestType);
                            }
                        } catch(Exception ex) {
                            SDataStore.logger.logError(StringDecoder.decode(4404), ex);
                        }
                    }
                }
        );

        // Lays out the components added above.
        validate();
    }

    /**
     * Validates the typed text, then asks the server for the first window of matches on the field
     * chosen in typeCombo. When rows come back, it stores the search so page turns repeat it,
     * adjusts the paging row to the new count and reloads the model; on a no-data reply or an
     * empty response it shows a message and clears the search state.
     */
    public void search() {
        // The text is trimmed and uppercased before checking and sending, so letter case in the
        // field does not matter.
        String searchInput = inputField.getText().trim().toUpperCase();
        String searchType = (String)typeCombo.getSelectedItem();

        // The placeholder choices count as empty input.
        if(searchInput.equalsIgnoreCase(StringDecoder.decode(168415)) || searchInput.equalsIgnoreCase(StringDecoder.decode(2903)) ||
            searchInput.length() == 0) { // empty or placeholder input
            JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(186588),
                    StringDecoder.decode(91405), JOptionPane.INFORMATION_MESSAGE);
            inputField.requestFocus();
            return;

        } else if(searchInput.length() > 30) { // maximum length exceeded
            // Input longer than 30 characters after trimming is rejected with an error that names
            // the chosen search type.
            JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(18421)+searchType+
                            StringDecoder.decode(168533), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
            return;
        }

        // Every new search starts at the first window.
        page = 1;
        pageEnd = SDataStore.pageSize;
        searchActive = true;

        // The first choice selects one request form and anything else selects the other; the flags
        // record which one, so page turns rebuild the same form.
        if(searchType.equalsIgnoreCase(StringDecoder.decode(168415))) {
            searchFirstField = true;
            searchSecondField = false;
            searchResponse = conInteractive.sendCommand(StringDecoder.decode(186566)+clientId+StringDecoder.decode(168523)
                                        +searchInput+StringDecoder.decode(4400)+page+StringDecoder.decode(4400)
                                        +pageEnd+StringDecoder.decode(4400)+requestType);

        } else {
            searchSecondField = true;
            searchFirstField = false;
            searchResponse = conInteractive.sendCommand(StringDecoder.decode(186566)+clientId+StringDecoder.decode(168528)
                                        +searchInput+StringDecoder.decode(4400)+page+StringDecoder.decode(4400)
                                        +pageEnd+StringDecoder.decode(4400)+requestType);
        }

        if(searchResponse != null && searchResponse.length()> 0) {

            // No matches: the current table rows stay, and the search state is reset so paging
            // goes back to the plain listing.
            if(searchResponse.startsWith(StringDecoder.decode(11074))) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(186609),
                        StringDecoder.decode(91405), JOptionPane.INFORMATION_MESSAGE);
                inputField.setText("");
                inputField.requestFocus();
                searchActive = false;
                searchFirstField = false;
                searchSecondField = false;

            } else if(searchResponse.startsWith(StringDecoder.decode(7322))) {
                // On an error reply, the flags set above stay set and searchValue is left
                // unchanged.
                JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-10818),
                        StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);

            } else { // fill table
                // Saved only here, after a good reply, so paging never reuses rejected input.
                searchValue = searchInput;
                int index = searchResponse.indexOf(StringDecoder.decode(167956));
                int index2 = searchResponse.indexOf(StringDecoder.decode(167964));
                // Uses the same marker offsets as loadClients.
                int recCount = Integer.parseInt(searchResponse.substring(index + 7, index2));

                // There are three cases, by recCount against pageSize and label visibility: one
                // page or fewer hides the paging row, and more than a page shows the row or resets
                // it to the first window. When recCount is at most pageSize and the row is already
                // hidden, nothing changes and totalCount keeps its old value.
                if((recCount <= SDataStore.pageSize) && (pageLabel.isVisible())) {
                    prevIcon.setVisible(false);
                    nextIcon.setVisible(false);
                    pageLabel.setVisible(false);
                } else if((recCount > SDataStore.pageSize) && (!pageLabel.isVisible())) {
                    if(prevIcon.isEnabled())
                        prevIcon.setEnabled(false);
                    if(!nextIcon.isEnabled())
                        nextIcon.setEnabled(true);

                    prevIcon.setVisible(true);
                    nextIcon.setVisible(true);
                    pageLabel.setVisible(true);   
                    // totalCount is taken from the search only in the two branches that show
                    // paging.
                    totalCount = recCount;                 
                    pageLabel.setText(StringDecoder.decode(167892)+SDataStore.pageSize+StringDecoder.decode(-5302)+totalCount);

                } else if((recCount > SDataStore.pageSize) && (pageLabel.isVisible())) {
                    if(prevIcon.isEnabled())
                        prevIcon.setEnabled(false);
                    if(!nextIcon.isEnabled())
                        nextIcon.setEnabled(true);
                    totalCount = recCount;
                    pageLabel.setText(StringDecoder.decode(167892)+SDataStore.pageSize+StringDecoder.decode(-5302)+totalCount);
                }

                String listContainer = searchResponse.substring(index2 + 8, searchResponse.length());
                StringTokenizer tokenizer = new StringTokenizer(listContainer, StringDecoder.decode(4402));
                // Cleared only after the count has been parsed.
                clientLines.clear();

                while(tokenizer.hasMoreTokens()) {
                    clientLines.add(tokenizer.nextToken());
                }
                // reloadData fires the change event itself.
                model.reloadData(clientLines);
            }

        } else {
            // Null or empty reply: shows a message, resets the search state and hides the paging
            // row, leaving the table rows as they were.
            JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(186639),
                    StringDecoder.decode(91405), JOptionPane.INFORMATION_MESSAGE);
            inputField.setText("");
            inputField.requestFocus();
            searchActive = false;
            searchFirstField = false;
            searchSecondField = false;
            prevIcon.setVisible(false);
            nextIcon.setVisible(false);
            pageLabel.setVisible(false);
        }
    }

    /**
     * Sends a prepared page request and puts the returned rows in the table; both arrow handlers
     * use it. It leaves totalCount and the paging row alone, since the arrows have already set
     * them, and it logs any exception.
     */
    public void processResponse(String str) {
        try {
            String response = conInteractive.sendCommand(str);

            if(response != null && response.length()> 0) {

                // No-data reply: the table is unchanged and the search state is cleared, so the
                // next page turn asks for the plain listing.
                if(response.startsWith(StringDecoder.decode(11074))) {
                    searchActive = false;
                    searchFirstField = false;
                    searchSecondField = false;

                } else if(response.startsWith(StringDecoder.decode(7322))) {                    
                    // The error text is the second token of the reply, split on the same separator
                    // used between request fields.
                    StringTokenizer tokenizer = new StringTokenizer(response, StringDecoder.decode(4400));
                    tokenizer.nextToken(); // skip the leading token
                    String errMsg = tokenizer.nextToken();
                    JOptionPane.showMessageDialog(SDataStore.parentFrame, errMsg,
                            StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);

                } else { // fill table
                    // Only the second marker is needed here, because the count is not read again.
                    response.indexOf(StringDecoder.decode(167956));
                    int index2 = response.indexOf(StringDecoder.decode(167964));
                    String listContainer = response.substring(index2 + 8, response.length());
                    StringTokenizer tokenizer = new StringTokenizer(listContainer, StringDecoder.decode(4402));
                    clientLines.clear();

                    while(tokenizer.hasMoreTokens()) {
                        clientLines.add(tokenizer.nextToken());
                    }
                    model.reloadData(clientLines);
                }
            }

        } catch(Exception e) {
            SDataStore.logger.logError(StringDecoder.decode(4404), e);
        }
    }

    /**
     * Replaces the frame's content with a single decoded message label; used when a load yields no
     * data or an error.
     */
    public void showMessagePanel() {
        contentPane.removeAll();
        contentPane.setLayout(new BorderLayout());
        titleLabel = new JLabel(StringDecoder.decode(167225));
        summaryPanel = new JPanel();
        summaryPanel.add(titleLabel);
        contentPane.add(summaryPanel, StringDecoder.decode(9517));
        revalidate();
        repaint();
    }

    /**
     * Builds a new titled dialog on each call, 250 wide and 0 high, and centres it on the parent
     * frame after showing it. The two-argument JDialog constructor is not modal, so setVisible
     * returns at once and loadClients goes on to the server call.
     */
    public void showWaitDialog() {
        // Show loading data dialog
        waitDialog = new JDialog(SDataStore.parentFrame, StringDecoder.decode(85233));            
        waitDialog.setSize(250, 0);
        waitDialog.setVisible(true);
        waitDialog.setLocationRelativeTo(SDataStore.parentFrame);
    }

     /**
      * Read-only model with six fixed columns, whose rows are parsed from clientLines strings.
      */
     class TableModel extends AbstractTableModel {
        Object [][] rows = null;
        /**
         * Columns 2 and 4 share one name, and columns 3 and 5 share another; the column groups set
         * above them tell the pairs apart.
         */
        String [] columnNames = null;

        /**
         * Parses clientLines at construction time, producing one row per line.
         */
        TableModel() {
            columnNames = new String[] {StringDecoder.decode(4186),
                            StringDecoder.decode(2903),
                            StringDecoder.decode(168134),
                            StringDecoder.decode(168146),
                            StringDecoder.decode(168134),
                            StringDecoder.decode(168146) };

            // One row slot per line, with six cells each.
            rows = new Object[clientLines.size()][columnNames.length];
            int counter = 0;

            for(int i=0;i < clientLines.size(); i++) {
                String line = (String)clientLines.elementAt(i);
                StringTokenizer tokenizer = new StringTokenizer(line, StringDecoder.decode(4400));

                // Each line's tokens fill one row: two raw strings, then four values parsed as
                // double and formatted with amountFormat. A token that is missing or not a number
                // lands in its catch, and the cell gets a decoded fallback text; e.g. "abc" in the
                // third position gives the fallback in column 2.
                while(tokenizer.hasMoreTokens()) {
                    rows[counter][0] = tokenizer.nextToken();
                    rows[counter][1] = tokenizer.nextToken();
                    try {
                       rows[counter][2] = amountFormat.format(Double.parseDouble(tokenizer.nextToken()));
                     } catch(Exception e) {
                        rows[counter][2] = StringDecoder.decode(30);
                     }
                    try {
                       rows[counter][3] = amountFormat.format(Double.parseDouble(tokenizer.nextToken()));
                     } catch(Exception e) {
                        rows[counter][3] = StringDecoder.decode(30);
                     }
                    try {
                       rows[counter][4] = amountFormat.format(Double.parseDouble(tokenizer.nextToken()));
                     } catch(Exception e) {
                        rows[counter][4] = StringDecoder.decode(30);
                     }
                    try {
                       rows[counter][5] = amountFormat.format(Double.parseDouble(tokenizer.nextToken()));
                     } catch(Exception e) {
                        rows[counter][5] = StringDecoder.decode(30);
                     }
                    counter++;
                }
            }
        }

        public int getColumnCount() {
            return columnNames.length;
        }

        public int getRowCount() {
            return rows.length;
        }

        public Object getValueAt(int row, int col) {
            return rows[row][col];
        }

        public String getColumnName(int col) {
            return columnNames[col];
        }

        /**
         * Cells are never editable, so a click in column 0 only reaches the frame's mouse handler.
         */
        public boolean isCellEditable(int row, int col) {
            return false;
        }

        /**
         * Rebuilds the rows from the given lines and notifies the table. The parsing matches the
         * constructor, with exactly one row per line; the row array is replaced, so the old rows
         * are dropped.
         */
        private void reloadData(Vector lines) {
            int len = lines.size();
            rows = new Object[len][6];

            for(int i=0;i < len; i++) {
                String line = (String)lines.elementAt(i);
                StringTokenizer tokenizer = new StringTokenizer(line, StringDecoder.decode(4400));
                rows[i][0] = tokenizer.nextToken();
                rows[i][1] = tokenizer.nextToken();
                try {
                   rows[i][2] = amountFormat.format(Double.parseDouble(tokenizer.nextToken()));
                 } catch(Exception e) {
                    rows[i][2] = StringDecoder.decode(30);
                 }
                try {
                   rows[i][3] = amountFormat.format(Double.parseDouble(tokenizer.nextToken()));
                 } catch(Exception e) {
                    rows[i][3] = StringDecoder.decode(30);
                 }
                try {
                   rows[i][4] = amountFormat.format(Double.parseDouble(tokenizer.nextToken()));
                 } catch(Exception e) {
                    rows[i][4] = StringDecoder.decode(30);
                 }
                try {
                   rows[i][5] = amountFormat.format(Double.parseDouble(tokenizer.nextToken()));
                 } catch(Exception e) {
                    rows[i][5] = StringDecoder.decode(30);
                 }
            }
            // Tells the table that every row changed, so it reads the row count and all cells
            // again.
            fireTableDataChanged();
        }
     }
}
