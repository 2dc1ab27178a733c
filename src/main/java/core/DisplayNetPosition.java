/*
 * Shows a Swing internal frame that lists net positions for one symbol, read from
 * SDataStore.ratioTable in intraday mode or SDataStore.weightTable otherwise, and lets the user
 * act on the rows. The symbol, type, side, order-type and SHOW_ALL or SHOW_EXCEEDED combos feed
 * buildSortedRows, which filters and sorts the entries. buildTable then has buildRows compute
 * per-row averages and amounts plus a totals row, load them into the inner TableModel, and set up
 * headers, renderers, editors and mouse and key handlers. resizeFor sets reportReady, which print,
 * CSV export, live price updates through updateAmount and row clicks all require, and which
 * updateView uses to choose between rebuilding the whole content pane and adding to it. Row
 * position ties sortedRows, selectedKeys and table rows together, with the totals row at index
 * sortedRows.size().
 */
package core;

import static text.StringDecoder.decode;

import core.constants.Constants;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.print.PrinterJob;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.ToolTipManager;
import javax.swing.border.BevelBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.text.JTextComponent;

/**
 * The instance is its own ActionListener, FocusListener and KeyListener and is registered on
 * buttons, combos, the symbol editor, the table and quantityField, so each handler branches on the
 * event source. Most UI state lives in fields shared between the constructor, the anonymous
 * listeners and the table rebuild methods.
 */
public class DisplayNetPosition extends PibInternalFrame implements ActionListener, FocusListener, KeyListener {

    private static final long serialVersionUID = 1L;
    /**
     * Holds the symbol only when SDataStore.mode2 is 0; getSymbol reads the editable combo's text
     * in every other case.
     */
    private String selectedSymbol;
    /**
     * Holds the side chosen in sideBox, set by the constructor and the side listener; it appears
     * in the report title and in the empty-result message.
     */
    private String selectedExpiry;
    /**
     * True only between resizeFor and the next showEmpty. printReport, exportCsv, updateAmount and
     * processRowClick do nothing while it is false, and updateView uses it to pick between a full
     * rebuild and a first-time fill.
     */
    private boolean reportReady = false;
    /**
     * Scratch reference reused by buildSortedRows, buildRows and updateRow for the entry being
     * processed; buildSortedRows clears it after sorting.
     */
    private packetIntraday currentIntraday;
    /**
     * Primary or secondary SDataStore format, chosen by mode in the constructor. Every price and
     * amount cell is formatted with it, and code that reads such a cell back strips decode(4905)
     * before parsing.
     */
    private DecimalFormat valueFormat;
    /**
     * One print job per frame; printReport sets the shared reportPrinter as its printable on every
     * call.
     */
    private PrinterJob printerJob = PrinterJob.getPrinterJob();
    private Container contentPane;
    private BorderLayout contentLayout;
    protected JComboBox symbolBox;
    private JComboBox sideBox;
    private TableModel tableModel;
    private JLabel statusLabel;
    private JTable table;
    private JScrollPane tableScroll;
    private JPanel emptyPanel;
    private JPanel labelPanel;
    private JPanel gridPanel;
    private JPanel flowPanel;
    private JPanel centerPanel;
    private JLabel summaryLabel;
    private JLabel lowerLabel;
    private JPanel controlPanel;
    private JLabel headerLabel;
    private JLabel helpLabel;
    private JLabel typeLabel;
    private JComboBox typeBox;
    private JComboBox activeBox = null;
    private String activeValue = null;
    private JButton viewButton;
    private JButton printButton;
    protected JTextField symbolEditor;
    /**
     * Single text field used as the column 13 editor when square-off editing is allowed. keyTyped
     * limits it to digits and at most ten characters, and the up and down keys in keyPressed step
     * its value by the symbol's lot size.
     */
    private JTextField quantityField = new JTextField();
    private JButton exportButton;
    private JTable2CSV csvExporter;
    private String[] columnNames;
    private String[] extendedColumnNames;
    private String[] restrictedColumnNames;
    private JLabel modelLabel;
    /**
     * This instance lasts only until the constructor replaces it with a combo filled from
     * orderTypeNames; listeners reach it through the field, so they see the current one.
     */
    private JComboBox orderTypeBox = new JComboBox();
    /**
     * One combo per table row, reallocated empty by TableModel.loadRows on every rebuild. The
     * column 15 renderer creates each entry lazily, the column 15 editor returns the same object,
     * and mouseClicked reads the chosen item from it.
     */
    private JComboBox[] rowCombos;
    private JComboBox modeBox;
    protected String lastSymbol = "";
    /**
     * Side combo value captured during refresh, buildTable, setupHeaders, loadRows and updateView;
     * updateView compares it with decode(9530), decode(9538) and decode(9543) to choose the bottom
     * panel.
     */
    private String currentSide;
    private boolean warnItem = false;
    private boolean warnRow = false;
    /**
     * Sortable wrappers around the entries that passed the filters, in sorted order. Entry i is
     * table row i and selectedKeys item i; the totals row sits one past the last entry.
     */
    private ArrayList sortedRows = new ArrayList();
    private String statusDetail = "";
    private String statusText = "";
    private BorderLayout doClickLayout;
    private GridLayout gridLayout;
    /**
     * Static, so the type last shown is shared by every instance. The type and order-type
     * listeners shrink the frame to 800 by 150 only when the current type differs from it, and
     * refresh clears the summary label when it changes.
     */
    private static String lastTypeValue = null;
    /**
     * helpHtmlA and helpHtmlB draw the same legend of two labels with colour swatches and differ
     * only in the spacing around the Carry Forward label; helpHtmlB goes with type decode(98424),
     * helpHtmlA with the other types.
     */
    private String helpHtmlA = "<html><p align = \"center\" >" + "<table width=\"155\" border=\"0\"><tr><td align=\"right\">" + "<FONT face=\"Arial\" SIZE=\"2\"><b> Intraday </b></font></td>" + "<td bgcolor=\"#E5D5DE\" width=\"5%\"> </td><td align=\"right\"> <FONT face=\"Arial\" SIZE=\"2\"><b> Carry Forward </b></font></td>" + "<td bgcolor=\"#FFFFFF\" width=\"5%\"> </td></table> </p></html>";
    private String helpHtmlB = "<html><p align = \"center\" >" + "<table width=\"155\" border=\"0\"><tr><td align=\"right\">" + "<FONT face=\"Arial\" SIZE=\"2\"><b> Intraday </b></font></td>" + "<td bgcolor=\"#E5D5DE\" width=\"5%\"> </td><td align=\"right\"> <FONT face=\"Arial\" SIZE=\"2\"><b>Carry Forward</b></font></td>" + "<td bgcolor=\"#FFFFFF\" width=\"5%\"> </td></table> </p></html>";
    private String headerHtmlA;
    private String headerHtmlB;
    /**
     * Order-type index remembered when the side listener forces decode(5462), and restored when
     * the side returns to decode(9530) or decode(98340); the type listener resets it to 0 because
     * it rebuilds the item list.
     */
    private int savedIndex;
    double zeroAmount = 0.0;
    Pattern numberPattern = Pattern.compile(decode(164847));
    /**
     * Set from the constructor argument: true reads ratioTable and allows the exceeded filter,
     * false reads weightTable and multiplies amounts by each symbol's entryValuesAlt factor.
     */
    boolean intradayMode = true;
    /**
     * decode(11061) in intraday mode and decode(11064) otherwise; it is sent with every command
     * and selects the request form in sendOrderRequest.
     */
    String modeCode = "";
    /**
     * Screen width taken once at construction and used for the short 150 pixel layouts; resizeFor
     * reads the screen size again.
     */
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    int screenWidth = new Double(screenSize.getWidth()).intValue();
    /**
     * Keys of the shown rows, each being the symbol, decode(4402) and the position type, in table
     * row order. buildRows fills it, refresh sends it through lookupText, and updateAmount finds a
     * row by matching a key.
     */
    public ArrayList selectedKeys;
    /**
     * selectedSide, selectedSymbolCode, selectedQuantity and selectedOrderType are filled by
     * processRowClick and read later by timerAction when the timer fires.
     */
    String selectedSide = "";
    String selectedSymbolCode = "";
    int selectedQuantity = 0;
    String selectedOrderType = "";
    /**
     * Created with a 500 ms delay on each successful processRowClick; its action opens the order
     * entry, then stops the timer and drops the reference so it fires once.
     */
    Timer statusTimer;
    /**
     * Added to columns 15 and 17 where the combo editor and tooltips are placed; the side listener
     * sets it to 0.
     */
    int columnOffset = 0;

    /**
     * Builds every control and wires listeners in an order that keeps construction from firing
     * them, then, when SDataStore.mode2 is 0, loads and shows data for the session symbol at once.
     * With any other mode2 the frame opens at screen width and 150 pixels high with an editable
     * symbol box, and nothing loads until View is pressed.
     */
    public DisplayNetPosition(String title, boolean mode) {
        super(title, true, true, true, true, mode ? 30 : 73);

        intradayMode = mode;

        if (mode) {
            modeCode = decode(11061);
            valueFormat = SDataStore.primaryFormat;
        } else {
            modeCode = decode(11064);
            valueFormat = SDataStore.secondaryFormat;
        }

        // columnNames has 18 entries, matching the 18 cells buildRows puts in each row when
        // restrictedView is off; restrictedColumnNames and extendedColumnNames have 14, matching
        // rows without the four action cells and the CSV column count set in buildTable.
        columnNames = new String[]{decode(21009), decode(11972), decode(11927), decode(164860), decode(164873), decode(164878), decode(164873), decode(164891), decode(164873), decode(164891), decode(164873), decode(164891), decode(164901), decode(164912), decode(164873), decode(164925), "", ""};
        extendedColumnNames = new String[]{decode(21009), decode(11972), decode(11927), decode(164936), decode(164949), decode(164964), decode(164986), decode(165003), decode(165025), decode(165043), decode(165066), decode(165075), decode(-8315), decode(-8304)};
        if (SDataStore.restrictedView) {
            restrictedColumnNames = new String[]{decode(21009), decode(11972), decode(11927), decode(164860), decode(164873), decode(165089), decode(164873), decode(164891), decode(164873), decode(164891), decode(164873), decode(164891), decode(164901), decode(164912)};
        }

        contentPane = this.getContentPane();
        contentLayout = new BorderLayout();
        contentPane.setLayout(contentLayout);
        contentPane.addKeyListener(this);

        emptyPanel = new JPanel();
        
        labelPanel = new JPanel();
        labelPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        centerPanel = new JPanel();
        doClickLayout = new BorderLayout();
        centerPanel.setLayout(doClickLayout);

        // headerHtmlB is used for every type except decode(98424); it embeds
        // SDataStore.headerNote, and its three extra parts are left out when restrictedView is on.
        StringBuffer strBuff = new StringBuffer();
        strBuff.append(decode(9788));
        strBuff.append(decode(165101));
        strBuff.append(decode(165124));
        strBuff.append(decode(165335) + SDataStore.headerNote + decode(165420));
        strBuff.append(decode(165457));
        if (!SDataStore.restrictedView) {
            strBuff.append(decode(165666));
            strBuff.append(decode(165695));
            strBuff.append(decode(165913));
        }
        strBuff.append(decode(-5815));
        headerHtmlB = strBuff.toString();

        // headerHtmlA goes with type decode(98424); its extra parts appear only when mode2 is
        // positive or fullScreen is on.
        StringBuffer srtBuffa = new StringBuffer();
        srtBuffa.append(decode(9788));
        srtBuffa.append(decode(165967));
        if ((SDataStore.mode2 > 0) || SDataStore.fullScreen) {
            srtBuffa.append(decode(165666));
            srtBuffa.append(decode(166057));
            srtBuffa.append(decode(166193));
        }
        srtBuffa.append(decode(-5815));
        headerHtmlA = srtBuffa.toString();

        headerLabel = new JLabel();
        labelPanel.add(headerLabel);
        centerPanel.add(labelPanel, decode(9523));
        gridPanel = new JPanel();
        gridLayout = new GridLayout(1, 1);
        
        gridPanel.setLayout(gridLayout);
        summaryLabel = new JLabel();
        gridPanel.add(summaryLabel);
        
        flowPanel = new JPanel();
        flowPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        lowerLabel = new JLabel();
        flowPanel.add(lowerLabel);
        
        statusLabel = new JLabel();
        // The symbol choices are the history entries copied into an array; each element is cast to
        // String, so a non-String entry throws here.
        Vector vector = SDataStore.historyEntries;
        currentIntraday = null;
        StringBuffer strBuff1 = new StringBuffer();
        
        
        // The combo box for Symbol
        JLabel symLabel = new JLabel();
        symLabel.setText(decode(-4201));
        JLabel sideLabel = new JLabel();
        sideLabel.setText(decode(166331));
        String[] jBoxContents = new String[vector.size()];
        for (int icounterContent = 0; icounterContent < vector.size(); icounterContent++) {
        	jBoxContents[icounterContent] = (String) vector.elementAt(icounterContent);
        }
        
        symbolBox = new JComboBox(jBoxContents);
        symbolBox.addKeyListener(this);
        symbolBox.setEditable(true);

        // With mode2 0 the box is fixed to the session token and getSymbol uses the stored
        // selection. Otherwise the box is editable, starts with the placeholder decode(5427), and
        // its editor gets focus and key listeners so focusGained can select the text and Enter
        // runs refresh.
        if (SDataStore.mode2 == 0) {
        	symbolBox.setSelectedItem(SDataStore.sessionToken);
        	symbolBox.setEditable(false);
        } else {
        	symbolBox.setSelectedItem(decode(5427));
        	symbolEditor = (JTextField) symbolBox.getEditor().getEditorComponent();
        	symbolEditor.addFocusListener(this);
        	symbolEditor.addKeyListener(this);
        }

        jBoxContents = null;
        // Three side choices, starting at index 0; the side listener is attached later, so this
        // selection fires nothing.
        jBoxContents = new String[]{decode(98340), decode(9530), decode(9543)};        
        sideBox = new JComboBox(jBoxContents);
        sideBox.setEditable(false);
        sideBox.addKeyListener(this);
        sideBox.setSelectedIndex(0);
        
        jBoxContents = null;
        // modeBox is placed on screen only in intraday mode; choosing SHOW_EXCEEDED makes
        // buildSortedRows keep only rows that pass matchesFilter.
        jBoxContents = new String[]{Constants.SHOW_ALL.getValue(), Constants.SHOW_EXCEEDED.getValue()};
        modeBox = new JComboBox(jBoxContents);
        modeBox.setEditable(false);
        modeBox.setSelectedIndex(0);
        modeBox.addActionListener(this);

        typeLabel = new JLabel(decode(11927));
        jBoxContents = null;
        boolean revertGridToo = SDataStore.optionTwo;
        boolean hideGrid = SDataStore.hideGrid;

        // optionTwo and hideGrid together give decode(98411) and decode(98424), with decode(98340)
        // put first when lgEnabled is on in intraday mode; optionTwo alone gives decode(98424) and
        // hideGrid alone gives decode(98411).
        if (SDataStore.lgEnabled && decode(11061).equalsIgnoreCase(modeCode)) {
            if (revertGridToo && hideGrid) {
                jBoxContents = new String[]{decode(98340), decode(98411), decode(98424)};
            } else if (revertGridToo) {
                jBoxContents = new String[]{decode(98424)};
            } else if (hideGrid) {
                jBoxContents = new String[]{decode(98411)};
            }

        } else {
            if (revertGridToo && hideGrid) {
                jBoxContents = new String[]{decode(98411), decode(98424)};
            } else if (revertGridToo) {
                jBoxContents = new String[]{decode(98424)};
            } else if (hideGrid) {
                jBoxContents = new String[]{decode(98411)};
            }
        }

        typeBox = new JComboBox(jBoxContents);
        typeBox.setEditable(false);
        // The first item is selected before the action listener is added, so construction does not
        // run the listener while modelLabel and helpLabel are still unset.
        typeBox.setSelectedIndex(0);
        typeBox.addKeyListener(this);
        // Switching the type removes the table and bottom panel, shrinks the frame when the type
        // differs from the static last type, rebuilds the order-type items along with header and
        // help text, then calls refresh to load data for the new type.
        typeBox.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent event) {
            	
                if (centerPanel != null) {
                    contentPane.remove(centerPanel);
                    
                }

                if (tableScroll != null) {
                    contentPane.remove(tableScroll);
                }

                if (!(((String) typeBox.getSelectedItem()).equalsIgnoreCase(DisplayNetPosition.getLastMode()))) {
                    setSize(800, 150);
                }

                String type = (String) typeBox.getSelectedItem();
                // The frame is detached from orderTypeBox while its items are replaced, because
                // removeAllItems and addItem change the selection and would otherwise run
                // actionPerformed and updateView once per change.
                orderTypeBox.removeActionListener(DisplayNetPosition.this);
                savedIndex = 0;
                
                // Type decode(98424) offers only decode(5462), unless fullScreen is on or mode2 is
                // nonzero, in which case decode(10661) and decode(98393) are added around it in
                // list order.
                if (decode(98424).equalsIgnoreCase(type)) {
                    modelLabel.setText(decode(11972));
                    headerLabel.setText(headerHtmlA);                   
                    String[] optionNames = {decode(10661), decode(5462), decode(98393)};
                    orderTypeBox.removeAllItems();

                    for (int i = 0; i < optionNames.length; i++) {
                        if (((i == 0) || (i == 2)) && (SDataStore.fullScreen || (SDataStore.mode2 != 0))) {
                            orderTypeBox.addItem(optionNames[i]);
                        } else if ((i == 1)) {
                            orderTypeBox.addItem(optionNames[i]);
                        }
                    }
                    
                    helpLabel.setText(helpHtmlB);
                    // With side decode(9543) only the help label is touched, shown in intraday
                    // mode and hidden otherwise; the other sides show the order-type controls and
                    // the help.
                    if (decode(9543).equalsIgnoreCase((String) sideBox.getSelectedItem())) {
                        if (modeCode.equalsIgnoreCase(decode(11061))) {
                            helpLabel.setVisible(true);
                        } else {
                            helpLabel.setVisible(false);
                        }
                    } else {
                        orderTypeBox.setVisible(true);
                        helpLabel.setVisible(true);
                        modelLabel.setVisible(true);
                    }
                    orderTypeBox.addActionListener(DisplayNetPosition.this);
                    refresh();
                } else if (decode(98340).equalsIgnoreCase(type)) {
                    modelLabel.setText(decode(11972));
                    headerLabel.setText(headerHtmlB);                   
                    helpLabel.setText(helpHtmlA);
                   
                    String[] optionNames = {decode(10661), decode(5462), decode(98393), decode(5362), decode(5368)};
                    orderTypeBox.removeAllItems();

                    for (int i = 0; i < optionNames.length; i++) {
                        orderTypeBox.addItem(optionNames[i]);
                    }
                    
                    if (decode(9530).equalsIgnoreCase((String) sideBox.getSelectedItem()) || decode(98340).equalsIgnoreCase((String) sideBox.getSelectedItem())) {
                        helpLabel.setVisible(true);
                    }
                    orderTypeBox.addActionListener(DisplayNetPosition.this);
                    // For type decode(98340) the order-type controls and help are hidden when
                    // mode2 is 0 and either squareOffEnabled or fullScreen is off; the
                    // constructor's matching branch hides them only when squareOffEnabled is off.
                    if ((!SDataStore.squareOffEnabled || !SDataStore.fullScreen) && SDataStore.mode2 == 0) {
                        orderTypeBox.setVisible(false);
                        helpLabel.setVisible(false);
                        modelLabel.setVisible(false);
                    }                    
                    refresh();
                } else {
                    modelLabel.setText(decode(11972));
                    headerLabel.setText(headerHtmlB);                    
                    helpLabel.setText(helpHtmlA);
                   
                    String[] optionNames = {decode(10661), decode(5462), decode(98393), decode(5362), decode(5368)};
                    orderTypeBox.removeAllItems();

                    for (int i = 0; i < optionNames.length; i++) {
                        orderTypeBox.addItem(optionNames[i]);
                    }
                    
                    if (decode(9530).equalsIgnoreCase((String) sideBox.getSelectedItem()) || decode(98340).equalsIgnoreCase((String) sideBox.getSelectedItem())) {
                        helpLabel.setVisible(true);
                    }
                    orderTypeBox.addActionListener(DisplayNetPosition.this);
                    // Other types hide the order-type controls and help only when mode2 is 0 and
                    // squareOffEnabled is off.
                    if (!SDataStore.squareOffEnabled && SDataStore.mode2 == 0) {
                        orderTypeBox.setVisible(false);
                        helpLabel.setVisible(false);
                        modelLabel.setVisible(false);
                    }
                    refresh();
                }
            }
        });

        viewButton = new JButton(decode(12061));
        viewButton.addKeyListener(this);
        viewButton.addActionListener(this);

        printButton = new JButton(decode(12253));
        printButton.addKeyListener(this);
        printButton.addActionListener(this);
        
        exportButton = new JButton(decode(12259));
        exportButton.addKeyListener(this);
        exportButton.addActionListener(this);

        // With mode2 nonzero there is nothing to print or export until a symbol is viewed;
        // updateView enables both buttons once rows exist.
        if (SDataStore.mode2 != 0) {
            exportButton.setEnabled(false);
            printButton.setEnabled(false);
        }

        JPanel jPanela = new JPanel();
        jPanela.add(symLabel);
        jPanela.add(symbolBox);
        jPanela.add(typeLabel);
        jPanela.add(typeBox);
        jPanela.add(sideLabel);
        jPanela.add(sideBox);
        // modelLabel, orderTypeBox and helpLabel are created here, after the type listener that
        // refers to them; that listener runs only on later user changes.
        modelLabel = new JLabel(decode(20911));

        String[] orderTypeNames = {decode(10661), decode(5462), decode(98393), decode(5362), decode(5368)};

        // Replaces the field-initialized combo; this is the orderTypeBox that every later listener
        // and method sees.
        orderTypeBox = new JComboBox(orderTypeNames);
       
        jPanela.add(modelLabel);
        jPanela.add(orderTypeBox);
        // The SHOW_ALL or SHOW_EXCEEDED choice is offered only in intraday mode, matching the
        // intradayMode check in buildSortedRows.
        if (mode) {
            jPanela.add(new JLabel(decode(166349)));
            jPanela.add(modeBox);
        }

        orderTypeBox.addActionListener(this);
        JPanel jPanelb = new JPanel();
        helpLabel = new JLabel();        

        jPanelb.add(viewButton);
        jPanelb.add(printButton);
        jPanelb.add(exportButton);
        jPanelb.add(helpLabel);
        controlPanel = new JPanel();
        BorderLayout borderLayout = new BorderLayout();
        controlPanel.setLayout(borderLayout);
        // decode(9517) and decode(9523) are passed as BorderLayout constraints here and in
        // updateView; decode(5028) is the constraint used for centerPanel and flowPanel.
        controlPanel.add(jPanela, decode(9517));
        controlPanel.add(jPanelb, decode(9523));
        contentPane.add(controlPanel, decode(9517));
        
        // The side listener adjusts the order-type controls for the new side, stores the side as
        // the expiry used in titles, and reloads the table only when the symbol box still shows
        // the symbol last loaded; otherwise it clears the table so the user must press View.
        sideBox.addActionListener(new ActionListener() {
           
            @Override
            public void actionPerformed(ActionEvent event) {

                if (sideBox.getSelectedItem().toString().equalsIgnoreCase(decode(9543))) {
                    columnOffset = 0;
                } else {
                    columnOffset = 0;
                }

                activeBox = (JComboBox) event.getSource();
                activeValue = (String) activeBox.getSelectedItem();
                
                // Forces decode(5462) when the side is decode(9543) under type decode(98411) with
                // square-off or positive mode2, or when the side is decode(141623) under type
                // decode(98424) or decode(98340). The previous index is saved only while the combo
                // is visible, so a hidden combo keeps the older saved value.
                if ((decode(98411).equalsIgnoreCase((String) typeBox.getSelectedItem()) && activeValue.equals(decode(9543)) && (SDataStore.squareOffEnabled || (SDataStore.mode2 > 0))) || 
                		((decode(98424).equalsIgnoreCase((String) typeBox.getSelectedItem()) && decode(141623).equalsIgnoreCase(activeValue))) || 
                		(decode(98340).equalsIgnoreCase((String) typeBox.getSelectedItem()) && decode(141623).equalsIgnoreCase(activeValue))) {                    
                    if (orderTypeBox.isVisible()) {
                        savedIndex = orderTypeBox.getSelectedIndex();
                    }
                    // The frame stays registered on orderTypeBox here, so if the selection changes
                    // actionPerformed runs and calls updateView before this listener finishes.
                    orderTypeBox.setSelectedItem(decode(5462));
                    if (modeCode.equalsIgnoreCase(decode(11061))) {
                        orderTypeBox.setEnabled(true);
                    } else {
                        orderTypeBox.setEnabled(false);
                    }
                    modelLabel.setVisible(true);
                    orderTypeBox.setVisible(true);
                    helpLabel.setVisible(false);
                    lowerLabel.setVisible(true);                    
                } else if (decode(98411).equalsIgnoreCase((String) typeBox.getSelectedItem()) && (activeValue.equals(decode(9530)) || activeValue.equals(decode(98340))) && (SDataStore.squareOffEnabled || SDataStore.mode2 > 0)) {
                    // savedIndex is restored with the listener detached, so the restore itself
                    // does not trigger a reload.
                    orderTypeBox.removeActionListener(DisplayNetPosition.this);
                    activeBox = (JComboBox) event.getSource();
                    modelLabel.setVisible(true);
                    orderTypeBox.setVisible(true);
                    orderTypeBox.setEnabled(true);
                    helpLabel.setVisible(true);
                    orderTypeBox.removeActionListener(DisplayNetPosition.this);
                    orderTypeBox.setSelectedIndex(savedIndex);
                    orderTypeBox.addActionListener(DisplayNetPosition.this);
                    if (!SDataStore.squareOffEnabled && SDataStore.mode2 == 0) {
                        orderTypeBox.setVisible(false);
                        helpLabel.setVisible(false);
                    }

                } else if (decode(98424).equalsIgnoreCase((String) typeBox.getSelectedItem()) && (decode(9530).equalsIgnoreCase(activeValue) || decode(98340).equalsIgnoreCase(activeValue))) {
                    orderTypeBox.removeActionListener(DisplayNetPosition.this);

                    modelLabel.setText(decode(11972));
                    modelLabel.setVisible(true);
                    orderTypeBox.setVisible(true);
                    helpLabel.setVisible(true);
                    orderTypeBox.setSelectedIndex(savedIndex);
                    orderTypeBox.addActionListener(DisplayNetPosition.this);

                }
                setSelectedExpiry(activeValue);

                                
                // Compares against the trimmed symbol of the last load; a different or
                // not-yet-loaded symbol hides the results and shrinks the frame instead of
                // loading.
                if (lastSymbol.equalsIgnoreCase((((String) symbolBox.getSelectedItem()).trim()))) {                    
                    updateView();
                } else {
                    if (centerPanel != null) {
                        contentPane.remove(centerPanel);
                    }
                    if (tableScroll != null) {
                        contentPane.remove(tableScroll);
                    }
                    lowerLabel.setVisible(false);
                    setSize(800, 150);
                }
            }
        });

        // The initial side is recorded as the expiry before any data loads; activeBox and
        // activeValue are then cleared because they only carry listener state.
        activeValue = sideBox.getSelectedItem().toString();
        setSelectedExpiry(activeValue);
        activeBox = null;
        activeValue = null;

        // Same setup as the type listener, applied to the initial type, without removing the table
        // or calling refresh, since showResults loads data afterwards when mode2 is 0.
        String type = (String) typeBox.getSelectedItem();
        orderTypeBox.removeActionListener(this);
        if (decode(98424).equalsIgnoreCase(type)) {
            modelLabel.setText(decode(11972));
            headerLabel.setText(headerHtmlA);            
            String[] optionNames = {decode(10661), decode(5462), decode(98393)};
            helpLabel.setText(helpHtmlB);
           
            orderTypeBox.removeAllItems();

            for (int i = 0; i < optionNames.length; i++) {
                if (((i == 0) || (i == 2)) && (SDataStore.fullScreen || (SDataStore.mode2 != 0))) {
                    orderTypeBox.addItem(optionNames[i]);
                } else if ((i == 1)) {
                    orderTypeBox.addItem(optionNames[i]);
                }
            }
            
            if (decode(9543).equalsIgnoreCase((String) sideBox.getSelectedItem())) {
                if (modeCode.equalsIgnoreCase(decode(11061))) {
                    helpLabel.setVisible(true);
                } else {
                    helpLabel.setVisible(false);
                }
            } else {
                orderTypeBox.setVisible(true);
                helpLabel.setVisible(true);
                modelLabel.setVisible(true);
            }

            orderTypeBox.addActionListener(this);
        } else if (decode(98340).equalsIgnoreCase(type)) {
            modelLabel.setText(decode(11972));
            helpLabel.setText(helpHtmlA);
            headerLabel.setText(headerHtmlB);            
            String[] optionNames = {decode(10661), decode(5462), decode(98393), decode(5362), decode(5368)};

            orderTypeBox.removeAllItems();

            for (int i = 0; i < optionNames.length; i++) {
                orderTypeBox.addItem(optionNames[i]);
            }
            orderTypeBox.addActionListener(this);
            if (!SDataStore.squareOffEnabled && SDataStore.mode2 == 0) {
                orderTypeBox.setVisible(false);
                helpLabel.setVisible(false);
                modelLabel.setVisible(false);
            }
        } else {
            modelLabel.setText(decode(11972));
            helpLabel.setText(helpHtmlA);
            headerLabel.setText(headerHtmlB);            
            String[] optionNames = {decode(10661), decode(5462), decode(98393), decode(5362), decode(5368)};
            orderTypeBox.removeAllItems();
            for (int i = 0; i < optionNames.length; i++) {
                orderTypeBox.addItem(optionNames[i]);
            }
            orderTypeBox.addActionListener(this);
            if (!SDataStore.squareOffEnabled && SDataStore.mode2 == 0) {
                orderTypeBox.setVisible(false);
                helpLabel.setVisible(false);
                modelLabel.setVisible(false);
            }
        }
        selectedKeys = new ArrayList();

        // Only with mode2 0 does the symbol come from the combo selection; its listener stores the
        // new symbol and reloads through updateView.
        if (SDataStore.mode2 == 0) {
            setSelectedSymbol(symbolBox.getSelectedItem().toString());

            symbolBox.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent event) {
                    activeBox = (JComboBox) event.getSource();
                    activeValue = (String) activeBox.getSelectedItem();
                    setSelectedSymbol(activeValue);
                    updateView();
                }
            });
        }

        // mode2 0 loads data immediately through showResults; any other mode only sizes the frame
        // to the screen width.
        try {
            if (SDataStore.mode2 == 0) {
                showResults();
            } else {
                setSize(screenWidth, 150);
            }

            // For type decode(98424) with mode2 0 the status label is filled and View is clicked,
            // which runs refresh a second time for that type.
            if (decode(98424).equalsIgnoreCase(type) && (SDataStore.mode2 == 0)) {
                statusLabel.setText(decode(166364) + getSelectedExpiry() + decode(9568) + getSymbol() + decode(166391));
                viewButton.doClick();
            }
        } catch (Exception ex) {
            SDataStore.logger.log(decode(4404), ex);
        }

        activeBox = null;
        activeValue = null;
        symbolBox.requestFocus();
    }

    /**
     * Dispatches by source. An order-type change removes the table and bottom panel, shrinks the
     * frame when the type differs from the static last type, and reloads through updateView; the
     * three buttons go to printReport, refresh and exportCsv; a modeBox change only reloads.
     */
    @Override
    public void actionPerformed(ActionEvent event) {

        if (event.getSource() == orderTypeBox) {
            activeBox = (JComboBox) event.getSource();

            if (centerPanel != null) {
                contentPane.remove(centerPanel);
            }

            if (tableScroll != null) {
                contentPane.remove(tableScroll);
            }

            if (!(((String) typeBox.getSelectedItem()).equalsIgnoreCase(getLastMode()))) {
                setSize(800, 150);
            }
            updateView();
        }

        if (event.getSource() == printButton) {
            printReport();
        } else if (event.getSource() == viewButton) {
            refresh();
        } else if (event.getSource() == exportButton) {
            exportCsv();
        }

        if (event.getSource() == modeBox) {
            updateView();
        }
    }

    /**
     * Installs a renderer whose column 15 cells become a per-row combo, outside the totals row,
     * when square-off is enabled with mode2 0 or mode2 is positive. Every other cell it paints is
     * the default label, left-aligned.
     */
    private void applyCellRenderer(TableColumn column) {
        column.setCellRenderer(new DefaultTableCellRenderer() {
            private static final long serialVersionUID = 1L;

            @Override
            public Component getTableCellRendererComponent(JTable jTable, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                Component component = super.getTableCellRendererComponent(jTable, value, isSelected, hasFocus, row, column);
                String rowLabel = decode(2557);
                boolean showCombo = true;

                try {
                    // A null in column 0 makes trim throw, and the catch turns it into an empty
                    // label, so such a row still gets the combo.
                    rowLabel = ((String) table.getValueAt(row, 0)).trim();
                } catch (NullPointerException e) {
                    rowLabel = "";
                }
                
                // decode(9782) is the label buildRows puts in column 0 of the totals row, so the
                // totals row never shows a combo.
                if (rowLabel.equals(decode(9782))) {
                    showCombo = false;
                }

                if (showCombo && ((SDataStore.mode2 == 0 && SDataStore.squareOffEnabled) || SDataStore.mode2 > 0)) {
                    if (column == 15) {
                        String cellValue = ((String) table.getValueAt(row, 14)).trim();
                        Vector comboValues = new Vector(2);
                        // Rows whose column 14 holds decode(9742) or decode(9754), the markers
                        // buildRows sets for the special open types and for a zero carry net, keep
                        // the plain label.
                        if (!cellValue.equals(decode(9742)) && !cellValue.equals(decode(9754))) {
                            String sideValue = "";
                            // The combo offers one choice: decode(5462) when the row's column 1 is
                            // decode(98393), decode(98393) otherwise. It is built only the first
                            // time a row is painted, so values computed on later paints are not
                            // applied to an existing combo.
                            if (((String) jTable.getValueAt(row, 1)).trim().equalsIgnoreCase(decode(98393))) {
                                comboValues.add(decode(5462));
                            } else {
                                comboValues.add(decode(98393));
                            }
                            if (rowCombos[row] == null) {
                                rowCombos[row] = new JComboBox(comboValues);
                            }
                            return rowCombos[row];
                        } else {
                            return component;

                        }
                    } else {
                        ((JLabel) component).setHorizontalAlignment(SwingConstants.LEFT);
                        return component;
                    }
                } else {
                    ((JLabel) component).setHorizontalAlignment(SwingConstants.LEFT);
                    return component;
                }
            }
        });
    }

    /**
     * Sends the keys of the rows shown so far through GetPermissionAndData.lookupText, clears the
     * summary when the type or symbol changed, records them as last shown, then reloads through
     * updateView. With mode2 nonzero a missing, empty or placeholder symbol stops it with a
     * message and returns focus to the symbol box.
     */
    public void refresh() {
        if (selectedKeys.size() > 0) {
            // The message is decode(7722) followed by each key with decode(4400) before it; for
            // keys K1 and K2 it reads decode(7722), separator, K1, separator, K2.
            StringBuffer strBuffer = new StringBuffer(decode(7722));
            for (int i = 0; i < selectedKeys.size(); i++) {
                strBuffer.append(decode(4400) + ((String) selectedKeys.get(i)));
            }
            GetPermissionAndData.lookupText(strBuffer.toString());
        }

        // equalsIgnoreCase with a null lastTypeValue returns false, so the first call in a session
        // clears the summary.
        if (!((String) typeBox.getSelectedItem()).equalsIgnoreCase(lastTypeValue)) {
            summaryLabel.setText("");
        }

        if (!lastSymbol.equalsIgnoreCase(getSymbol())) {
            summaryLabel.setText("");
        }

        lastTypeValue = (String) typeBox.getSelectedItem();
        lastSymbol = getSymbol();
        currentSide = (String) sideBox.getSelectedItem();

        try {
            if ((SDataStore.mode2 != 0) && (getSymbol() == null || getSymbol().equalsIgnoreCase(decode(5427)) || getSymbol().equals(""))) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(11021), decode(11051), JOptionPane.INFORMATION_MESSAGE);
                symbolBox.requestFocus();
                return;
            }

            // The new FetchNetPositionData object is not kept; updateView then rebuilds from the
            // SDataStore tables.
            FetchNetPositionData fetchNetPositionData = new FetchNetPositionData(getSymbol(), (String) typeBox.getSelectedItem(), modeCode);
            updateView();
        } catch (Exception ex) {
            ex.printStackTrace();
            SDataStore.logger.log(decode(4404), ex);
        }
    }

    /**
     * Works only after resizeFor has set reportReady. Table and title are set on the shared
     * reportPrinter only after the dialog is accepted, and print errors are shown in a message.
     */
    public void printReport() {
        if (!reportReady) {
            return;
        }

        printerJob.setPrintable(SDataStore.reportPrinter);

        if (printerJob.printDialog()) {
            try {
                SDataStore.reportPrinter.table = table;
                SDataStore.reportPrinter.title = getReportTitle();
                printerJob.print();
            } catch (Exception printException) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, printException);
            }
        }
    }

    /**
     * Writes the current table through csvExporter under the report title plus the decode(10665)
     * suffix; like printing it needs reportReady, and csvExporter exists only after buildTable.
     */
    private void exportCsv() {
        if (!reportReady) {
            return;
        }

        csvExporter.export(getReportTitle() + decode(10665), SDataStore.parentFrame);
    }

    /**
     * Joins the frame title, symbol and side value with decoded separators; the result is the
     * print title and the CSV name stem.
     */
    public String getReportTitle() {
        return getTitle() + decode(11016) + getSymbol() + decode(5391) + getSelectedExpiry() + decode(11019);
    }

    private void setSelectedSymbol(String selectedSymbol) {
        this.selectedSymbol = selectedSymbol;
    }

    /**
     * With mode2 0 this is the stored selection, null until the constructor sets it. Otherwise it
     * is the trimmed text of the combo's editor, so it follows what the user has typed even before
     * the combo commits it.
     */
    public String getSymbol() {
        if (SDataStore.mode2 == 0) {
            return selectedSymbol;
        } else {
            if (symbolBox.isEditable()) {
                return ((JTextField) symbolBox.getEditor().getEditorComponent()).getText().trim();
            } else {
                return ((String) symbolBox.getSelectedItem()).trim();
            }

        }
    }

    private void setSelectedExpiry(String selectedExpiry) {
        this.selectedExpiry = selectedExpiry;
    }

    public String getSelectedExpiry() {
        return selectedExpiry;
    }

    /**
     * First load, used by the constructor when mode2 is 0. It records symbol and type, stops early
     * for type decode(98411) when useProxy is on, runs refresh, then filters again and either
     * shows the empty panel or builds the table, sizes the frame and adds the bottom panel by type
     * and flags.
     */
    private void showResults() {
        lastSymbol = getSymbol();
        lastTypeValue = (String) typeBox.getSelectedItem();

        if (decode(98411).equalsIgnoreCase((String) typeBox.getSelectedItem())) {
            if (SDataStore.useProxy) {
                return;
            }
        }
        emptyPanel.add(statusLabel);

        // refresh reaches updateView first; the rebuild below then replaces table, tableScroll and
        // csvExporter with a fresh build from the same filters.
        refresh();

        buildSortedRows();

        try {
            int rowCount = rowCount();
            if (rowCount == 0) {
                showEmpty();
            } else {
                buildTable();
                resizeFor(rowCount);
                contentPane.add(tableScroll, decode(9523));
                table.setVisible(true);

                if (decode(98411).equalsIgnoreCase((String) typeBox.getSelectedItem())) {
                    if (SDataStore.squareOffEnabled || SDataStore.mode2 > 0) {
                        addGridPanel();
                        contentPane.add(centerPanel, decode(5028));
                    }

                } else {
                    if (SDataStore.mode2 > 0 || SDataStore.fullScreen) {
                        addGridPanel();
                        contentPane.add(centerPanel, decode(5028));
                    }
                }
            }
        } catch (Exception showException) {
            SDataStore.logger.log(decode(4404), showException);

        }
    }

    /**
     * Walks every entry of the mode's table and keeps those whose open type matches the order-type
     * choice (decode(4759) matches any), whose accountCode equals the symbol ignoring case, whose
     * symbol starts with the side's first three letters in upper case (unless the side is
     * decode(9538)), and whose positionType equals the type (unless the type is decode(9538)). In
     * intraday mode with SHOW_EXCEEDED, matchesFilter must also pass.
     */
    private void buildSortedRows() {
        try {
            String orderType = orderTypeBox.getSelectedItem().toString();
            String symbol = getSymbol();
            String side = sideBox.getSelectedItem().toString();
            String type = typeBox.getSelectedItem().toString();

            // A new list is made each time, so rows from the previous load never carry over, even
            // when an exception stops the walk partway.
            sortedRows = new ArrayList();

            Hashtable dataTable;
            if (intradayMode) {
                dataTable = SDataStore.ratioTable;
            } else {
                dataTable = SDataStore.weightTable;
            }

            Enumeration tableEnumeration = dataTable.keys();

            while (tableEnumeration.hasMoreElements()) {
                String entryKey = (String) tableEnumeration.nextElement();
                currentIntraday = (packetIntraday) dataTable.get(entryKey);
                boolean isValid = true;

                if (orderType.equalsIgnoreCase(decode(4759)) || orderType.equalsIgnoreCase(currentIntraday.openType)) {
                    if (isValid && !symbol.equalsIgnoreCase(currentIntraday.accountCode)) {
                        isValid = false;
                    }
                    if (isValid && !side.equals(decode(9538))) {
                        // Example: a side of "abcd" keeps only symbols starting with "ABC". A side
                        // shorter than three characters throws, and the catch below logs it with
                        // the list holding only the rows added so far.
                        if (!(currentIntraday.symbol.startsWith(side.substring(0, 3).toUpperCase()))) {
                            isValid = false;
                        }
                    }
                    if (isValid && (!type.equalsIgnoreCase(currentIntraday.positionType) && !type.equalsIgnoreCase(decode(9538)))) {
                        isValid = false;
                    }

                    if (isValid && intradayMode && (Constants.SHOW_EXCEEDED.getValue().equalsIgnoreCase((String) modeBox.getSelectedItem()))) {
                        if (matchesFilter(currentIntraday)) {
                            Sortable sortable = new Sortable(entryKey, currentIntraday);
                            sortedRows.add(sortable);
                        }
                    } else if (isValid) {
                        Sortable sortable = new Sortable(entryKey, currentIntraday);
                        sortedRows.add(sortable);
                    }
                }
            }

            // Hashtable keys come out in no fixed order, so sorting by Sortable's compareTo makes
            // the row order independent of hashing.
            Collections.sort(sortedRows);
            currentIntraday = null;
        } catch (Exception sortException) {
            SDataStore.logger.log(decode(4404), sortException);
        }
    }

    /**
     * Decides whether an entry's absolute overall net, carry plus day, exceeds its limit. The
     * limit and a flag come from accountMap and balanceMap, falling back to teTable or ueTable;
     * the result is true only when the flag equals decode(32), debugLogging is on and the limit is
     * below the net. Example: buy 10, sell 4, carry buy 5, carry sell 0 give a net of 11, so a
     * limit of 10 passes and 11 does not.
     */
    private boolean matchesFilter(packetIntraday intraData) {
        long totalQuantity = intraData.buyQty - intraData.sellQty;
        long absoluteNetQty = Math.abs(intraData.carryBuyQty - intraData.carrySellQty + totalQuantity);

        int matchQuantity = 0;
        String bgColor = decode(34);

        try {
            // A missing map entry makes parseInt throw NumberFormatException, which resets the
            // limit to 0 and the flag to decode(34) and sends the lookup to the fallback tables.
            matchQuantity = Integer.parseInt((String) SDataStore.accountMap.get(intraData.symbol));
            bgColor = (String) SDataStore.balanceMap.get(intraData.symbol);
            
        } catch (Exception e) {
            matchQuantity = 0;
            bgColor = decode(34);
        }

        // A zero limit or a missing flag tries the fallback tables.
        if (matchQuantity == 0 || bgColor == null) {
            String entryInfo = null;
            try {
                // Symbols with the SYMBOL_PREFIX prefix are rewritten by one of two replacements,
                // depending on whether they end in decode(10630), and looked up in teTable; the
                // rest go to ueTable. Both keys have decode(5391) replaced by decode(4400).
                if (intraData.symbol.startsWith(Constants.SYMBOL_PREFIX.getValue())) {
                    String modifiedSymbol = null;
                    if (intraData.symbol.endsWith(decode(10630))) {
                        modifiedSymbol = intraData.symbol.replace(decode(10633), decode(10637));
                    } else {
                        modifiedSymbol = intraData.symbol.replace(decode(10643), decode(10647));
                    }
                    entryInfo = (String) SDataStore.teTable.get(modifiedSymbol.replaceAll(decode(5391), decode(4400)));
                } else {
                    entryInfo = (String) SDataStore.ueTable.get(intraData.symbol.replaceAll(decode(5391), decode(4400)));
                }                
                if (entryInfo != null) {
                    // The entry is a decode(4402)-separated record whose fifth token is the limit
                    // and sixth the flag. A short or non-numeric record throws, and the catch
                    // keeps whatever values were already set.
                    StringTokenizer tokenizer = new StringTokenizer(entryInfo, decode(4402));
                    tokenizer.nextToken();
                    tokenizer.nextToken();
                    tokenizer.nextToken();
                    tokenizer.nextToken();
                    matchQuantity = Integer.parseInt(tokenizer.nextToken());
                    bgColor = tokenizer.nextToken();
                    entryInfo = null;
                }                
            } catch (Exception e) {
            	// do nothing.
            }
        }

        if (decode(32).equalsIgnoreCase(bgColor)) {
            if (SDataStore.debugLogging) {
                if (matchQuantity < Math.abs(absoluteNetQty)) {
                    return true;
                } else {
                    return false;
                }
            }
        }

        return false;
    }

    /**
     * Creates a new model and fills it through buildRows before building the JTable, so the
     * model's rows array exists when the table first asks for it. The table subclass adds a
     * grouped header, starts editing on selection, blocks editing of special open-type rows and
     * colours cells; configureTable then sets headers, editors and listeners, and a new scroll
     * pane and CSV exporter wrap the table.
     */
    private void buildTable() {
        currentSide = (String) sideBox.getSelectedItem();
        tableModel = new TableModel();
        buildRows();
        table = new JTable(tableModel) {
            private static final long serialVersionUID = 1L;
            @Override
            protected JTableHeader createDefaultTableHeader() {
                return new GroupableTableHeader(columnModel);

            }

            @Override
            public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
                // Every selection change tries to start editing the new cell and, if an editor
                // opens, moves focus into it so typing goes straight to the editor.
                super.changeSelection(rowIndex, columnIndex, toggle, extend);
                if (editCellAt(rowIndex, columnIndex)) {
                    getEditorComponent().requestFocusInWindow();
                }
            }

            @Override
            public boolean editCellAt(int rowPosition, int columnPosition, EventObject event) {
                // Rows whose column 1 is decode(5362) or decode(5368) are never edited; buildRows
                // marks the same rows with decode(9742) in column 14.
                String isin_value = table.getValueAt(rowPosition, 1).toString();
                if (isin_value.equalsIgnoreCase(decode(5362)) || isin_value.equalsIgnoreCase(decode(5368))) {
                    return false;
                }

                boolean enabled = super.editCellAt(rowPosition, columnPosition, event);
                Component selectedComponent = getEditorComponent();

                if (selectedComponent != null && selectedComponent instanceof JTextComponent) {
                    // Without an event, as from changeSelection, the text is selected at once; for
                    // a mouse or key event the selection is deferred with invokeLater so it
                    // happens after Swing finishes handling that event in the editor.
                    if (event == null) {
                        ((JTextComponent) selectedComponent).selectAll();
                    } else {
                        SwingUtilities.invokeLater(new Runnable() {

                            @Override
                            public void run() {
                                ((JTextComponent) selectedComponent).selectAll();
                            }
                        });
                    }
                }
                return enabled;
            }

            @Override
            public Component prepareRenderer(TableCellRenderer tableCellRenderer, int row, int column) {
                Component component = super.prepareRenderer(tableCellRenderer, row, column);
                JComponent jComponent = (JComponent) component;
                // The tooltip is cleared for every cell first because one renderer component
                // paints many cells.
                jComponent.setToolTipText(null);
                ToolTipManager.sharedInstance().registerComponent(table);
                String cellValue = String.valueOf(table.getValueAt(row, column));

                // Colouring applies only for types decode(98411), decode(98424) and decode(98340);
                // other types get the default look. Within those, each later rule may override the
                // background set by an earlier one.
                if ((decode(98411).equalsIgnoreCase((String) typeBox.getSelectedItem())) || 
                		decode(98424).equalsIgnoreCase((String) typeBox.getSelectedItem()) || 
                		decode(98340).equalsIgnoreCase((String) typeBox.getSelectedItem())) {                    
                    // Rows whose column 1 is decode(98393) get highlightColor outside action
                    // columns 14 to 17; the totals row gets a fixed colour, and other cells are
                    // reset to white because the renderer component is shared between cells.
                    if ((decode(98393).equalsIgnoreCase((String) getValueAt(row, 1))) && (column != 14) && (column != 15) && (column != 16) && (column != 17)) {
                    	component.setBackground(SDataStore.highlightColor);                        
                    }                    
                    if (row == table.getRowCount() - 1) {                       
                    	component.setBackground(new Color(13026785));
                    } else if (!(decode(98393).equalsIgnoreCase((String) getValueAt(row, 1))) || (column == 14) || (column == 15) || (column == 16) || (column == 17)) {
                        component.setBackground(Color.white);
                    }
                                        
                    if ((column == 0) || (column == 1)) {
                        ((JLabel) component).setHorizontalAlignment(SwingConstants.LEFT);
                    } else if (component instanceof JLabel) {                        
                    	((JLabel) component).setHorizontalAlignment(SwingConstants.RIGHT);
                    }                    
                    
                    // Non-empty action cells in column 16 and column 17 plus columnOffset get one
                    // of two tooltips, except on the totals row.
                    if ((column == 16) && !cellValue.equals("") && (row != table.getRowCount() - 1)) {
                        jComponent.setToolTipText(decode(141512));
                    }                    
                    if ((column == 17 + columnOffset) && !cellValue.equals("") && (row != table.getRowCount() - 1)) {
                        jComponent.setToolTipText(decode(141559));
                    }                    
                    // Non-empty action cells are drawn as raised grey buttons with a font one
                    // point smaller.
                    if (((column == 16) || (column == 17 + columnOffset)) && !((String) getValueAt(row, column)).equals("")) {
                        jComponent.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED, new Color(255, 255, 255), new Color(142, 142, 142), new Color(142, 142, 142), new Color(206, 207, 206)));
                        component.setForeground(Color.black);
                        component.setBackground(new Color(206, 207, 206));
                        Font tableFont = component.getFont();
                        int fontSize = tableFont.getSize() - 1;

                        component.setFont(new Font(tableFont.getFamily(), tableFont.getStyle(), fontSize));
                    }
                                        
                    // When restrictedView is off, an action cell whose row has a nonzero carry
                    // net, column 6 minus column 8, takes squareOffColor; unparseable quantities
                    // leave the net at 0. The font is reduced once more, so these cells end two
                    // points smaller.
                    if (((column == 16) || (column == 17 + columnOffset)) && !SDataStore.restrictedView && !((String) getValueAt(row, column)).equals("")) {
                        int netQuantity = 0;
                        try {
                            netQuantity = Integer.parseInt(((String) getValueAt(row, 6)).replace(decode(4905), "")) - Integer.parseInt(((String) getValueAt(row, 8)).replace(decode(4905), ""));
                        } catch (Exception e) {
                            // do nothing
                        }
                        if (netQuantity != 0) {
                            jComponent.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED, new Color(255, 255, 255), new Color(142, 142, 142), new Color(142, 142, 142), new Color(206, 207, 206)));
                            component.setBackground(SDataStore.squareOffColor);
                            component.setForeground(Color.black);

                        }
                        Font tableFont = component.getFont();
                        int fontSize = tableFont.getSize() - 1;
                        component.setFont(new Font(tableFont.getFamily(), tableFont.getStyle(), fontSize));
                    }                    
                    // The selected row shows green outside columns 14 to 17.
                    if (table.getSelectedRow() == row) {                   	
                        if ((column != 14) && (column != 15) && (column != 16) && (column != 17)) {                           
                        	component.setBackground(Color.green);
                        }
                    }                    
                    // An empty column 14 cell outside the totals row is drawn as a yellow sunken
                    // field when square-off is enabled or mode2 is positive, marking where a
                    // quantity is typed.
                    if ((SDataStore.squareOffEnabled || (SDataStore.mode2 > 0)) && (column == 14)) {
                        if (cellValue.equals("") && (row != table.getRowCount() - 1)) {
                            jComponent.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, new Color(255, 255, 255), new Color(142, 142, 142), new Color(142, 142, 142), new Color(206, 207, 206)));
                            jComponent.setBackground(Color.yellow);
                        }
                    }
                    if ((column == 16) || (column == 17 + columnOffset)) {
                        ((JLabel) component).setHorizontalAlignment(SwingConstants.CENTER);
                    }
                }
                return component;
            }
        };

        table.setModel(tableModel);
        configureTable();
        tableScroll = new JScrollPane(table);
        // The CSV export uses the 14 extended headers and only the first 14 columns, leaving out
        // the action columns.
        csvExporter = new JTable2CSV(table);
        csvExporter.setHeaders(extendedColumnNames);
        csvExporter.setColumnCount(14);
        ToolTipManager.sharedInstance().registerComponent(table);
    }

    /**
     * Counts data rows only; used as a row index it points at the totals row.
     */
    private int rowCount() {
        return sortedRows.size();
    }

    /**
     * Shows the status panel instead of a table, sized to the screen width and 150 pixels high,
     * and clears reportReady so print, export, live updates and row clicks stop until the next
     * table. The message names side and symbol when the symbol is non-null and either differs from
     * the placeholder decode(5427) or is empty.
     */
    private void showEmpty() {
        emptyPanel.add(statusLabel);
        if (getSymbol() != null && (!getSymbol().equalsIgnoreCase(decode(5427)) || getSymbol().equals(""))) {
            statusLabel.setText(decode(9551) + getSelectedExpiry() + decode(9568) + getSymbol());
        }
        contentPane.add(emptyPanel);
        repaint();
        setSize(screenWidth, 150);
        reportReady = false;
    }

    /**
     * Puts gridPanel, which holds the summary label, into centerPanel; a failure is logged and
     * otherwise ignored.
     */
    private void addGridPanel() {
        try {
            centerPanel.add(gridPanel, decode(5028));
        } catch (Exception centerPanelException) {
            SDataStore.logger.log(decode(4404), centerPanelException);
        }
    }

    /**
     * Turns each sorted entry into 18 cells, or 14 with restrictedView, adds a totals row, and
     * loads them into tableModel; selectedKeys and the lookupText message are rebuilt in the same
     * row order. Columns are symbol, open type, position type, last price, day net, day average
     * B1, carry buy quantity and price, carry sell quantity and price, overall net, B6, B9 and B7,
     * then the action cells.
     */
    private void buildRows() {
        ArrayList tableRows = new ArrayList();
        selectedKeys.clear();
        double valueA = 0.0;
        double valueB = 0.0;
        StringBuffer strBuff = new StringBuffer(decode(7716));

        try {
            for (int i = 0; i < sortedRows.size(); i++) {

                currentIntraday = (packetIntraday) ((Sortable) sortedRows.get(i)).getO();
                strBuff.append(decode(4400) + currentIntraday.symbol + decode(4402) + currentIntraday.positionType);
                ArrayList rowItems = new ArrayList();
                selectedKeys.add(currentIntraday.symbol + decode(4402) + currentIntraday.positionType);

                rowItems.add(currentIntraday.symbol);
                rowItems.add(currentIntraday.openType);
                rowItems.add(currentIntraday.positionType);
                rowItems.add(valueFormat.format(currentIntraday.lastPrice));

                // Day net is buyQty minus sellQty; adding carry buy minus carry sell gives the
                // overall net in totalQuantity.
                long netQuantity = currentIntraday.buyQty - currentIntraday.sellQty;
                rowItems.add(String.valueOf(netQuantity));

                long totalQuantity = (currentIntraday.carryBuyQty - currentIntraday.carrySellQty) + netQuantity;

                double B6 = 0.0;
                double B1 = 0.0;
                double B7 = 0.0;

                // Carry prices are rounded to the display format and written back to the entry, so
                // the figures below use the precision of the shown cells.
                currentIntraday.carryBuyPrice = Double.parseDouble(valueFormat.format(currentIntraday.carryBuyPrice).replace(decode(4905), ""));
                currentIntraday.carrySellPrice = Double.parseDouble(valueFormat.format(currentIntraday.carrySellPrice).replace(decode(4905), ""));

                // B1 is the day average on the side of the day net: buyValue over buyQty when the
                // net is long, sellValue over sellQty when short, and 0 when flat.
                if (netQuantity > 0) {
                    B1 = currentIntraday.buyValue / currentIntraday.buyQty;
                } else if (netQuantity < 0) {
                    B1 = currentIntraday.sellValue / currentIntraday.sellQty;
                } else {
                    B1 = 0.0;
                }

                // B6 blends the carry price with the day average on the side of the overall net,
                // and B7 values the overall net against it. Example: carry buy 100 at 50, day buy
                // 50 for 2750 (B1 55), no sells: day net 50, overall 150, B6 = (5000 + 2750) / 150
                // = 51.667, and a last price of 53 gives B7 = 150 × (53 − 51.667) = 200.
                if (totalQuantity > 0) {
                    B6 = ((currentIntraday.carryBuyPrice * currentIntraday.carryBuyQty) + (B1 * netQuantity)) / (netQuantity + currentIntraday.carryBuyQty);
                    B7 = totalQuantity * (Math.round(currentIntraday.lastPrice * 10000.0) / 10000.0 - B6);
                } else if (totalQuantity == 0) {
                    B6 = 0.0;
                    B7 = 0.0;
                } else {
                    // For a short overall net the sell side is blended and B7 is the absolute net
                    // times B6 minus the last price, so a falling price gives a positive figure.
                    B6 = ((currentIntraday.carrySellPrice * currentIntraday.carrySellQty) + (B1 * Math.abs(netQuantity))) / (Math.abs(netQuantity) + currentIntraday.carrySellQty);
                    B7 = totalQuantity * -1 * (B6 - currentIntraday.lastPrice);
                }

                // Outside intraday mode the amount is scaled by the symbol's entryValuesAlt
                // factor; a missing factor makes parseInt throw, ending the row loop in the catch
                // below.
                if (!intradayMode) {                   
                    B7 = B7 * (Integer.parseInt((String) SDataStore.entryValuesAlt.get(currentIntraday.symbol)));                  
                }

                // Comparing B7 with 0.0 also matches −0.0, so the assignment keeps a negative zero
                // from being formatted with a sign; a zero last price also clears the amount.
                if (currentIntraday.lastPrice == 0.0 || B7 == 0.0) {
                    B7 = 0.0;
                }

                rowItems.add(valueFormat.format(B1));
                rowItems.add(String.valueOf(currentIntraday.carryBuyQty));
                rowItems.add(valueFormat.format(currentIntraday.carryBuyPrice));
                rowItems.add(String.valueOf(currentIntraday.carrySellQty));
                rowItems.add(valueFormat.format(currentIntraday.carrySellPrice));

                // B9 takes the smaller of total bought and total sold, carry included, times a
                // per-unit difference between sell and buy averages, with the day average blended
                // into the side of the day net. Example: carry buy 100 at 50, carry sell 40 at 52,
                // no day trades: per unit (52 × 40) / 40 − 50 = 2, quantity min(100, 40) = 40, so
                // B9 = 80.
                long realizedNetQty = Math.min(currentIntraday.carryBuyQty + currentIntraday.buyQty, currentIntraday.carrySellQty + currentIntraday.sellQty);
                double realizedNetPl = 0.0;
                if (netQuantity > 0) {
                    realizedNetPl = currentIntraday.carrySellPrice - ((currentIntraday.carryBuyPrice * currentIntraday.carryBuyQty) + (B1 * netQuantity)) / (netQuantity + currentIntraday.carryBuyQty);
                } else {
                    realizedNetPl = ((currentIntraday.carrySellPrice * currentIntraday.carrySellQty) + (B1 * Math.abs(netQuantity))) / (Math.abs(netQuantity) + currentIntraday.carrySellQty) - currentIntraday.carryBuyPrice;
                }

                // When nothing matched, the per-unit figure can be 0/0, which is NaN; the ternary
                // returns 0 instead of multiplying it.
                double B9 = (realizedNetQty == 0) ? 0 : realizedNetQty * realizedNetPl;
                
                if (!intradayMode) {                   
                    B9 = B9 * (Integer.parseInt((String) SDataStore.entryValuesAlt.get(currentIntraday.symbol)));
                }                
                rowItems.add(String.valueOf(totalQuantity));
                rowItems.add(valueFormat.format(B6));
                rowItems.add(valueFormat.format(B9));
                rowItems.add(valueFormat.format(B7));
                // valueA and valueB total B9 and B7 for columns 12 and 13 of the totals row.
                valueA += B9;
                valueB += B7;

                if (!SDataStore.restrictedView) {

                    // Column 14 holds decode(9742) for open types decode(5362) and decode(5368),
                    // decode(9754) when the carry net is zero, and stays empty, ready for a typed
                    // quantity, otherwise; column 16 gets decode(9771) only in that last case,
                    // with square-off enabled or mode2 positive.
                    if (!(currentIntraday.openType.equalsIgnoreCase(decode(5362))) && !(currentIntraday.openType.equalsIgnoreCase(decode(5368)))) {
                        if ((currentIntraday.carryBuyQty - currentIntraday.carrySellQty) == 0) {
                            rowItems.add(String.valueOf(decode(9754)));
                            rowItems.add("");
                            rowItems.add("");
                        } else {
                            rowItems.add("");
                            rowItems.add("");
                            if (SDataStore.squareOffEnabled || SDataStore.mode2 > 0) {
                                rowItems.add(decode(9771));
                            } else {
                                rowItems.add("");
                            }
                        }
                    } else {
                        rowItems.add(decode(9742));
                        rowItems.add("");
                        rowItems.add("");
                    }
                    // Column 17 gets decode(9774) when the overall net is nonzero and the open
                    // type is not one of the two special ones; mouseClicked sends clicks on it to
                    // processRowClick.
                    if ((totalQuantity != 0)) {
                        if (!(currentIntraday.openType.equalsIgnoreCase(decode(5362))) && !(currentIntraday.openType.equalsIgnoreCase(decode(5368)))) {
                            rowItems.add(decode(9774));
                        } else {
                            rowItems.add("");
                        }
                    } else {
                        rowItems.add("");
                    }
                }
                tableRows.add(rowItems);
            }
            // The totals row has 18 cells: decode(9782) in column 0, the two totals in columns 12
            // and 13, blanks elsewhere; updateRow later reads and rewrites its column 13.
            ArrayList summary = new ArrayList();

            summary.add(decode(9782));
            for (int i = 1; i < 12; i++) {
                summary.add("");
            }

            summary.add(valueFormat.format(valueA));
            summary.add(valueFormat.format(valueB));
            for (int i = 14; i < 18; i++) {
                summary.add("");
            }

            tableRows.add(summary);
            StringBuffer strBuff2 = new StringBuffer();
            strBuff2.append(decode(9788));

            // The summary text depends on statusText and statusDetail; the warnRow and warnItem
            // notices are shown once and then cleared.
            if (statusText.equalsIgnoreCase(decode(34))) {
                strBuff2.append(decode(9801));
                strBuff2.append(decode(9960));
            } else if (statusText.equalsIgnoreCase(decode(4898))) {
                strBuff2.append(decode(9965));
                strBuff2.append(decode(9960));
            } else if (statusText.equalsIgnoreCase(decode(32))) {
                if (statusDetail.equalsIgnoreCase(decode(34))) {
                    strBuff2.append(decode(10190));
                    strBuff2.append(decode(9960));
                }
            }

            if (warnRow) {
                strBuff2.append(decode(10294));
                strBuff2.append(decode(9960));
                warnRow = false;
            }

            if (warnItem) {
                strBuff2.append(decode(10413));
                strBuff2.append(decode(9960));
                warnItem = false;
            }
            summaryLabel.setText(strBuff2.toString());
            strBuff2.delete(0, strBuff2.length());
        } catch (Exception rowException) {
            SDataStore.logger.log(decode(4404), rowException);
        }

        tableModel.loadRows(tableRows);
        // The lookup message is decode(7716) followed by each shown row's symbol and position
        // type.
        GetPermissionAndData.lookupText(strBuff.toString());
    }

    /**
     * Sizes the frame to the screen width with a height from row height and row count, then sets
     * reportReady. Widths of 1024 or more get (rows + 11) row heights plus 180 below 12 rows, else
     * 25 row heights plus 100; widths of 800 or less get (rows + 9) plus 235 below 7 rows, else 25
     * plus 50; widths in between keep their size. Example: 1280 wide, 5 rows of 16 pixels gives 16
     * × 16 + 180 = 436.
     */
    private void resizeFor(int rowCount) {
        Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
        int screenWidth = new Double(dimension.getWidth()).intValue();

        if (screenWidth >= 1024) {
            if (rowCount < 12) {
                setSize(screenWidth, (table.getRowHeight() * (rowCount + 11)) + 180);
            } else {
                setSize(screenWidth, (table.getRowHeight() * 25) + 100);
            }
        } else if (screenWidth <= 800) {
            if (rowCount < 7) {
                setSize(screenWidth, (table.getRowHeight() * (rowCount + 9)) + 235);
            } else {
            	setSize(screenWidth, (table.getRowHeight() * 25) + 50);
            }
        }
        reportReady = true;
    }

    /**
     * Sets grouped multi-line headers, fixes column order, binds the up and down keys, installs
     * quantityField as the column 13 editor with narrower columns when square-off editing is
     * allowed, and adds the mouse listeners. It runs before the table goes into a scroll pane.
     */
    private void configureTable() {
    	
        setupHeaders(table);
        MultiLineHeaderRenderer headerRenderer = new MultiLineHeaderRenderer();
        Enumeration columnEnumeration = table.getColumnModel().getColumns();

        while (columnEnumeration.hasMoreElements()) {
            ((TableColumn) columnEnumeration.nextElement()).setHeaderRenderer(headerRenderer);
        }

        // Column order must stay fixed because renderers, editors and handlers address cells by
        // fixed column numbers.
        table.getTableHeader().setReorderingAllowed(false);
        table.setPreferredScrollableViewportSize(new Dimension(780, 350));
        table.addKeyListener(this);
        // Up and down move the row selection by one while focus is anywhere in the table, except
        // while quantityField has focus, where keyPressed uses those keys to step the quantity.
        table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), decode(9581));
        
        table.getActionMap().put(decode(9581), new AbstractAction() {

			private static final long serialVersionUID = 1L;

			@Override
            public void actionPerformed(ActionEvent event) {               
                if (!(quantityField.hasFocus())) {
                    int selectedRow = table.getSelectedRow();
                    if (selectedRow > 0) {
                        table.setRowSelectionInterval(selectedRow - 1, selectedRow - 1);
                    }
                }
            }
        });
        
        table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), decode(9584));
        table.getActionMap().put(decode(9584), new AbstractAction() {

			private static final long serialVersionUID = 1L;

			@Override
            public void actionPerformed(ActionEvent action_event) {                
                if (!(quantityField.hasFocus())) {
                    int selectedRow = table.getSelectedRow();
                    if (selectedRow < table.getRowCount() - 1) {
                        table.setRowSelectionInterval(selectedRow + 1, selectedRow + 1);
                    }
                }

            }
        });

        // quantityField outlives each table, so its listener is removed first to keep a rebuilt
        // table from adding a second one.
        quantityField.removeKeyListener(this);

        // Square-off editing is allowed when mode2 is 0 with squareOffEnabled, or mode2 is
        // positive without restrictedView; the same rule gates TableModel.isCellEditable.
        if ((SDataStore.mode2 == 0 && SDataStore.squareOffEnabled) || (SDataStore.mode2 > 0 && !SDataStore.restrictedView)) {

            table.getColumnModel().getColumn(13).setPreferredWidth(65);
            table.getColumnModel().getColumn(15).setPreferredWidth(65);

            table.getColumnModel().getColumn(16).setPreferredWidth(40);
            table.getColumnModel().getColumn(17).setPreferredWidth(40);

            table.getColumnModel().getColumn(2).setPreferredWidth(35);
            table.getColumnModel().getColumn(3).setPreferredWidth(35);
            table.getColumnModel().getColumn(4).setPreferredWidth(35);
            table.getColumnModel().getColumn(5).setPreferredWidth(35);
            table.getColumnModel().getColumn(6).setPreferredWidth(35);
            table.getColumnModel().getColumn(7).setPreferredWidth(35);
            table.getColumnModel().getColumn(8).setPreferredWidth(45);
            table.getColumnModel().getColumn(10).setPreferredWidth(45);
            table.getColumnModel().getColumn(1).setPreferredWidth(55);

            table.getColumnModel().getColumn(13).setCellEditor(new DefaultCellEditor(quantityField));
            table.setCellSelectionEnabled(true);
            quantityField.addKeyListener(this);
        }

        table.getColumnModel().getColumn(0).setPreferredWidth(200);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        addTableListeners();
    }

    /**
     * Adds a motion listener that shows a hand cursor over clickable cells and a click listener
     * that sends square-off commands and order requests.
     */
    private void addTableListeners() {
        table.addMouseMotionListener(new MouseMotionAdapter() {

            @Override
            public void mouseMoved(MouseEvent mouseEvent) {
                int mousePosX = mouseEvent.getX();
                int mousePosY = mouseEvent.getY();
                int selectedRow = rowAt(mousePosX, mousePosY);
                int selectedColumn = columnAt(mousePosX, mousePosY);
                String key = ((String) table.getValueAt(selectedRow, 0)).trim();

                // Over column 0 with type decode(98424) the cursor is a hand; type decode(98411)
                // then applies its own rule.
                if (selectedColumn == 0 && decode(98424).equalsIgnoreCase((String) typeBox.getSelectedItem())) {
                    setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                } else {
                    setCursor(Cursor.getDefaultCursor());
                }
                if (decode(98411).equalsIgnoreCase((String) typeBox.getSelectedItem())) {
                    // With mode2 negative, or positive with restrictedView, cells never show the
                    // hand; otherwise it appears only over decode(9771) or decode(9774) in columns
                    // 14, 16 or 17, outside the totals row, when the overall net in column 10 is
                    // not 0.
                    if ((SDataStore.mode2 != 0) && ((SDataStore.mode2 <= 0) || SDataStore.restrictedView)) {
                        setCursor(Cursor.getDefaultCursor());
                    } else {
                        String value = cellText(selectedRow, selectedColumn);

                        if (((selectedColumn != 16) && (selectedColumn != 17) && (selectedColumn != 14))
                                || (!value.equals(decode(9771)) && !value.equals(decode(9774))) || key.equals(decode(9782))) {
                            setCursor(Cursor.getDefaultCursor());
                        } else if (Integer.parseInt(cellText(selectedRow, 10).replace(decode(4905), "")) != 0) {
                            setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                        } else {
                            setCursor(Cursor.getDefaultCursor());
                        }
                    }
                }
            }
        });

        table.addMouseListener(new MouseAdapter() {

            private int mouserow;
            private int mousecolumn;

            // Runs once from statusTimer. The price starts as decode(5645), with decode(-22274)
            // appended outside intraday mode, is replaced by parentFrame.orderDefaults.price when
            // that parses, and becomes decode(12791) when zero; the quantity is made positive with
            // side code decode(4900) for long and decode(4894) for short, and a zero quantity
            // opens nothing.
            Action timerAction = new AbstractAction() {

				private static final long serialVersionUID = 1L;

				@Override
                public void actionPerformed(ActionEvent event) {
                    String orderPriceAmount = decode(5645);

                    if (modeCode.equals(decode(11064))) {
                        orderPriceAmount = orderPriceAmount + decode(-22274);
                    }
                    String bidLPString = "";
                    
                    try {
                        orderPriceAmount = valueFormat.format(Double.parseDouble(SDataStore.parentFrame.orderDefaults.price));
                    } catch (Exception bidlpException) {
                    }

                    double bidLP = Double.parseDouble(orderPriceAmount.replace(decode(4905), ""));

                    if (bidLP == 0) {
                        orderPriceAmount = decode(12791);
                    }

                    if (selectedQuantity > 0) {
                        bidLPString = decode(4900);
                    } else if (selectedQuantity < 0) {
                        selectedQuantity = 0 - selectedQuantity;
                        bidLPString = decode(4894);
                    }

                    if (!(bidLPString.equalsIgnoreCase(""))) {
                        // Intraday calls pass the arguments in one order; the other mode uses
                        // another order with fewer fields and a final decode(32).
                        if (intradayMode && (Constants.SHOW_EXCEEDED.getValue().equalsIgnoreCase((String) modeBox.getSelectedItem()))) {
                            SDataStore.parentFrame.openOrderEntry(bidLPString, getSymbol(), selectedSymbolCode, Integer.toString(selectedQuantity), orderPriceAmount, decode(4907), decode(4907), decode(4907), decode(4907), decode(4907), decode(4907), decode(4907), selectedOrderType.toString(), selectedSide, decode(4907), true);
                        } else if (intradayMode) {                       	
                            SDataStore.parentFrame.openOrderEntry(bidLPString, getSymbol(), selectedSymbolCode, Integer.toString(selectedQuantity), orderPriceAmount, decode(4907), decode(4907), decode(4907), decode(4907), decode(4907), decode(4907), decode(4907), selectedOrderType.toString(), selectedSide, decode(4907), true);
                        } else {
                        	SDataStore.parentFrame.openOrderEntry(bidLPString,getSymbol(),selectedSymbolCode,selectedOrderType.toString(), Integer.toString(selectedQuantity), orderPriceAmount,selectedSide,decode(4907),decode(4907),decode(4907),decode(4907),decode(4907),decode(4907),decode(32));
                        }
                    }
                    // Stopping and dropping the timer makes the action run once per click.
                    statusTimer.stop();
                    statusTimer = null;
                }
            };

            // Sorts clicks into three paths. Restricted modes, special open-type rows and the
            // totals row return early, with a column 14 click on a row not of the special open
            // types going to processRowClick. With square-off allowed, column 14 starts editing
            // and column 16 on a row with nonzero carry net validates the quantity typed in column
            // 14 and sends a square-off command; column 17 goes to processRowClick.
            @Override
            public void mouseClicked(MouseEvent mouseClickEvent) {
                int mouseX = mouseClickEvent.getX();
                int mouseY = mouseClickEvent.getY();
                mouserow = mouseX;
                mousecolumn = mouseY;
                int selectedRow = rowAt(mouseX, mouseY);
                int selectedColumn = columnAt(mouseX, mouseY);
                
                String key = ((String) table.getValueAt(selectedRow, 0)).trim();
                sideBox.getSelectedItem().toString();
                String isin_value = (table.getValueAt(selectedRow, 1)).toString();
                
                // The first part is true when mode2 is negative, or positive with restrictedView.
                if ((SDataStore.mode2 != 0 && (SDataStore.mode2 <= 0 || SDataStore.restrictedView))
                        || isin_value.equalsIgnoreCase(decode(5362)) || isin_value.equalsIgnoreCase(decode(5368))
                        || key.equals(decode(9782))) {
                    if (selectedColumn == 14 && !isin_value.equalsIgnoreCase(decode(5362)) && !isin_value.equalsIgnoreCase(decode(5368))) {
                        processRowClick(selectedRow);
                    }
                    return;
                }

                if (SDataStore.squareOffEnabled || (SDataStore.mode2 > 0)) {
                    if (selectedColumn == 14) {
                        // changeSelection on column 14 opens its editor through the table's
                        // override and gives it focus.
                        tableModel.isCellEditable(selectedRow, selectedColumn);
                        table.setCellSelectionEnabled(true);
                        table.changeSelection(selectedRow, 14, true, false);
                        table.requestFocus();
                        table.setSurrendersFocusOnKeystroke(true);
                        table.setDragEnabled(true);
                    }

                    String column16Value = (String) table.getValueAt(selectedRow, 16);
                    String sym_key = (String) table.getValueAt(selectedRow, 0);
                    if (column16Value.equals(decode(9771)) && (selectedColumn == 16)
                            && (Integer.parseInt(cellText(selectedRow, 6).replace(decode(4905), "")) - Integer.parseInt(cellText(selectedRow, 8).replace(decode(4905), ""))) != 0) {

                        StringBuffer strBuffer = new StringBuffer();
                        String symbolName = getSymbol();
                        String targetSymbol = (String) table.getValueAt(selectedRow, 2);
                        String prevSide = (String) table.getValueAt(selectedRow, 1);
                        // The chosen side comes from this row's cached column 15 combo, and
                        // rowType is the quantity typed in column 14.
                        String sqareoff = (rowCombos[selectedRow].getSelectedItem().toString());
                        String positionQuantity = (String) table.getValueAt(selectedRow, 10);
                        String rowType = (String) table.getValueAt(selectedRow, 14);
                        
                        String boughtQuantity = (String) table.getValueAt(selectedRow, 6);
                        String soldQuantity = (String) table.getValueAt(selectedRow, 8);
                        
                        double boLP = 0.0;

                        try {
                            boLP = Double.parseDouble((table.getValueAt(selectedRow, 11).toString()).replace(decode(4905), ""));
                        } catch (Exception boException) {
                        }
                        if (rowType == null || rowType.trim().length() == 0) {
                            JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(11134), decode(5898), JOptionPane.ERROR_MESSAGE);
                            return;
                        } else {
                            // Checks run in order: empty quantity, non-digits, zero, more than the
                            // absolute carry net (column 6 minus column 8), and in intraday mode a
                            // multiple of the lot in fundTypeMap. A digits-only value too large
                            // for a long leaves the target at 0 and is rejected as zero. Example:
                            // a lot of 25 rejects 60 and accepts 75 when the carry net is at least
                            // 75.
                            long netQuantity = Long.parseLong(boughtQuantity) - Long.parseLong(soldQuantity);
                            long targetQuantity = 0;
                            try {
                                targetQuantity = Long.parseLong(rowType);
                            } catch (NumberFormatException nfe) {
                                boolean success = true;
                                for (int i = 0; i < rowType.length(); i++) {
                                    if (!Character.isDigit(rowType.charAt(i))) {
                                        success = false;
                                        break;
                                    }
                                }
                                if (!success) {
                                    JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(11180), decode(5898), JOptionPane.ERROR_MESSAGE);
                                    return;
                                }
                            }
                            if (targetQuantity <= 0) {
                                JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(11247), decode(5898), JOptionPane.ERROR_MESSAGE);
                                return;
                            } else if (targetQuantity > Math.abs(netQuantity)) {
                                JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(11326), decode(5898), JOptionPane.ERROR_MESSAGE);
                                return;
                            } else {
                                if (intradayMode) {
                                    if ((targetQuantity % Integer.parseInt((String) SDataStore.fundTypeMap.get(sym_key))) != 0) {
                                        JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(11413), decode(5898), JOptionPane.ERROR_MESSAGE);
                                        return;
                                    }

                                }

                                String symbolToProcess = null;
                                // A trailing decode(5816) or decode(11472) is dropped, an alias
                                // from aliasMap replaces the symbol when it is in entryNames, and
                                // the result is split on decode(5391) into symbol, date and year,
                                // plus strike and option type when the symbol starts with
                                // decode(5961).
                                if (sym_key.endsWith(decode(5816)) || sym_key.endsWith(decode(11472))) {
                                    symbolToProcess = sym_key.substring(0, sym_key.length() - 1);
                                } else {
                                    symbolToProcess = sym_key;
                                }
                                String syntheSymbol = null;
                                if (SDataStore.entryNames.contains(symbolToProcess)) {
                                    syntheSymbol = (String) SDataStore.aliasMap.get(symbolToProcess);
                                }
                                if (syntheSymbol == null) {
                                    syntheSymbol = symbolToProcess;
                                }

                                String strikePrice = "";
                                String optionType = "";
                                StringTokenizer symbolTokenizer = new StringTokenizer(syntheSymbol, decode(5391));
                                String symbolValue = symbolTokenizer.nextToken();
                                String dateValue = symbolTokenizer.nextToken();
                                String expiryYear = symbolTokenizer.nextToken();
                                if (symbolValue.startsWith(decode(5961))) {
                                    strikePrice = symbolTokenizer.nextToken();
                                    optionType = symbolTokenizer.nextToken();
                                }
                                if (dateValue.indexOf(decode(11472)) != -1) {
                                    dateValue = dateValue.replace(decode(11472), decode(5391));
                                }

                                if (strBuffer.length() > 0) {
                                    strBuffer.delete(0, strBuffer.length());
                                }
                                // The message lists account symbol, processed symbol, position
                                // type, side, chosen side and quantity between decoded labels, and
                                // goes to parentFrame.sendRequest together with decode(11556).
                                strBuffer.append(decode(11474));
                                strBuffer.append(symbolName);
                                strBuffer.append(decode(11487));
                                strBuffer.append(symbolToProcess);
                                strBuffer.append(decode(11500));
                                strBuffer.append(targetSymbol);
                                strBuffer.append(decode(11513));
                                strBuffer.append(prevSide);
                                strBuffer.append(decode(11531));
                                strBuffer.append(sqareoff);
                                strBuffer.append(decode(11548));
                                strBuffer.append(targetQuantity);
                                strBuffer.append(decode(7252));

                                String statusMessage = strBuffer.toString();
                                strBuffer.delete(0, strBuffer.length());

                                String[] textRows = {decode(11556), statusMessage};

                                SDataStore.parentFrame.sendRequest(textRows);
                                SDataStore.parentFrame.fileYear = null;              
                                // SDataStore.lastIndex is read after sendRequest returns: 0 sends
                                // the command, any other value only moves selection to this row's
                                // column 13 cell.
                                int lastIndex = SDataStore.lastIndex;
                                String symbolList = "";
                                String responseValue = "";
                            
                                try {
                                    if (lastIndex == 0) {
                                    	
                                        if (symbolValue.startsWith(decode(5818))) {                                       	
                                            // The command carries strike and option type only in
                                            // the intraday branch for symbols not starting with
                                            // decode(5818); it also carries the absolute quantity
                                            // times the column 11 average, and decode(4898) for a
                                            // short carry net or decode(4837) otherwise.
                                            responseValue = conInteractive.sendCommand(decode(11591) + symbolName + decode(4400) + symbolValue + decode(5391) + dateValue + decode(5391) + expiryYear + decode(4400) + prevSide + decode(4400) + sqareoff + decode(4400) + rowType + decode(4400) + Math.abs(targetQuantity * boLP) + decode(4400) + (netQuantity < 0 ? decode(4898) : decode(4837)) + decode(4400) + targetSymbol + decode(4400) + modeCode);                                            
                                        } else {
                                            if (modeCode.equalsIgnoreCase(decode(11061))) {
                                                responseValue = conInteractive.sendCommand(decode(11591) + symbolName + decode(4400) + symbolValue + decode(5391) + dateValue + decode(5391) + expiryYear + decode(5391) + strikePrice + decode(5391) + optionType + decode(4400) + prevSide + decode(4400) + sqareoff + decode(4400) + rowType + decode(4400) + Math.abs(targetQuantity * boLP) + decode(4400) + (netQuantity < 0 ? decode(4898) : decode(4837)) + decode(4400) + targetSymbol + decode(4400) + modeCode);
                                            } else {                                            	
                                                responseValue = conInteractive.sendCommand(decode(11591) + symbolName + decode(4400) + symbolValue + decode(5391) + dateValue + decode(5391) + expiryYear + decode(4400) + prevSide + decode(4400) + sqareoff + decode(4400) + rowType + decode(4400) + Math.abs(targetQuantity * boLP) + decode(4400) + (netQuantity < 0 ? decode(4898) : decode(4837)) + decode(4400) + targetSymbol + decode(4400) + modeCode);
                                            }                                            
                                        }                                        
                                        // Replies: decode(40) reports failure with the symbol; a
                                        // decode(7322) prefix shows the second decode(4400) token
                                        // and reloads; decode(5816) shows a fixed message;
                                        // anything else is shown, with decode(11668) swapped for
                                        // decode(11679), and the table reloads with focus on View.
                                        if (responseValue.equals(decode(40))) {
                                            JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(11598) + symbolName, decode(5564), JOptionPane.ERROR_MESSAGE);
                                        } else if (responseValue.startsWith(decode(7322))) {
                                            StringTokenizer errorTokenizer = new StringTokenizer(responseValue, decode(4400));
                                            errorTokenizer.nextToken();
                                            JOptionPane.showMessageDialog(SDataStore.parentFrame, errorTokenizer.nextToken(), decode(5564), JOptionPane.ERROR_MESSAGE);
                                            refresh();
                                        } else if (responseValue.equals(decode(5816))) {
                                        	SDataStore.parentFrame.showMessage(decode(7378),decode(7433));
                                        } else {
                                            if (decode(11668).equalsIgnoreCase(responseValue)) {
                                                responseValue = decode(11679);
                                            }
                                            
                                            JOptionPane.showMessageDialog(SDataStore.parentFrame, responseValue, decode(11727),JOptionPane.INFORMATION_MESSAGE);
                                            refresh();
                                            viewButton.requestFocus();
                                        }
                                    } else {
                                        table.setCellSelectionEnabled(true);
                                        table.changeSelection(selectedRow, 13, true, false);
                                        table.requestFocus();
                                        table.setSurrendersFocusOnKeystroke(true);
                                    }
                                } catch (Exception qty_exception) {
                                	
                                    JOptionPane.showMessageDialog(SDataStore.parentFrame, decode(11736), decode(5564), JOptionPane.ERROR_MESSAGE);
                                    SDataStore.logger.log(decode(4404), qty_exception);
                                }
                            }
                        }
                    }
                }
                
                // Column 17 reaches processRowClick here for every row that passed the early
                // return, with or without square-off rights.
                if (selectedColumn == 17) {
                    processRowClick(selectedRow);
                }
            }

            // Reads position type, symbol and side from the row, needs reportReady and, with mode2
            // nonzero, that the typed symbol is still the one loaded. It takes the overall net
            // from column 10, stops on 0, asks sendOrderRequest for details with a side code, and
            // on decode(32) shows the symbol and starts the timer that opens the order entry;
            // decode(34) shows the detail text instead.
            private void processRowClick(int selectedRow) {
                String selectedValue = cellText(selectedRow, 2);
                String orderPriceValue = "";
                String symbolIdentifier = cellText(selectedRow, 0);
                selectedSide = cellText(selectedRow, 1);
                String symbolIdentifier_1 = "";
                String responseValue = "";

                // An empty symbol cell takes the symbol from the row above.
                if (symbolIdentifier.equals("")) {
                    symbolIdentifier = cellText(selectedRow - 1, 0);
                }
                selectedSymbolCode = symbolIdentifier;

                if (!reportReady) {
                    return;
                }

                if (SDataStore.mode2 != 0 && !lastSymbol.equals(getSymbol())) {
                    SDataStore.parentFrame.showMessage(decode(5519),decode(5564));
                    return;
                }

                try {
                    // A parse failure is logged and leaves selectedQuantity at its previous value.
                    selectedQuantity = Integer.parseInt(cellText(selectedRow, 10).trim());
                } catch (Exception exception) {
                    SDataStore.logger.log(decode(9104), exception);
                }

                if (selectedQuantity == 0) {
                    return;
                }
                selectedOrderType = selectedValue;
                String bidLP = "";

                if (selectedQuantity > 0) {
                    bidLP = decode(4900);
                } else if (selectedQuantity < 0) {
                    bidLP = decode(4894);
                }

                orderPriceValue = sendOrderRequest(symbolBox.getSelectedItem().toString(), symbolIdentifier, selectedValue, selectedSide, bidLP);
                if ((orderPriceValue != null) && !("".equals(orderPriceValue))) {
                    // The reply must hold at least two decode(4400)-separated tokens: a status and
                    // a detail.
                    StringTokenizer orderTokenizer = new StringTokenizer(orderPriceValue, decode(4400));
                    responseValue = orderTokenizer.nextToken();
                    symbolIdentifier_1 = orderTokenizer.nextToken();
                    if (decode(32).equalsIgnoreCase(responseValue)) {
                        SDataStore.parentFrame.showSymbol(selectedSymbolCode, selectedValue, true);
                        statusTimer = new Timer(500, timerAction);
                        statusTimer.start();
                    } else if (decode(34).equalsIgnoreCase(responseValue)) {                        	
                        JOptionPane.showMessageDialog(SDataStore.parentFrame, symbolIdentifier_1, decode(11792),JOptionPane.INFORMATION_MESSAGE);
                    }
                }
            }
        });
    }

    /**
     * Sends a request built from typeCode, a fixed code for the mode, orderValue, selectedValue
     * and orderValue1, and returns the reply text; it returns an empty string for a null or empty
     * reply, an unknown modeCode, or the replies decode(5816), decode(40) and a
     * decode(7322)-prefixed error. A reply equal to decode(8813) sends the same request again,
     * with no limit or pause, until another reply arrives.
     */
    protected String sendOrderRequest(String typeCode, String selectedValue, String typeExtension, String orderValue, String orderValue1) {
        String symbolIdentifier = "";
        int requestCount;
        do {
	           requestCount = 0;
	           String responseValue = "";
	           if (modeCode.equalsIgnoreCase(decode(11061))) {
	               responseValue = conInteractive.sendCommand(decode(141489) + typeCode + decode(4400) + decode(4913) + decode(4400) + orderValue + decode(4400) + selectedValue + decode(4400) + orderValue1);
	           } else if (modeCode.equalsIgnoreCase(decode(11064))) {
	               responseValue = conInteractive.sendCommand(decode(141500) + typeCode + decode(4400) + decode(-10135) + decode(4400) + orderValue + decode(4400) + selectedValue + decode(4400) + orderValue1);
	           }
	
	           if ((responseValue != null) && responseValue.length() > 0) {
	               if (responseValue.equals(decode(5816))) {
	                   SDataStore.parentFrame.showMessage(decode(7378),decode(7433));
	                   return "";
	               } else if (responseValue.startsWith(decode(7322))) {
	                   StringTokenizer orderTokenizer = new StringTokenizer(responseValue, decode(4400));
	                   orderTokenizer.nextToken();
	                   JOptionPane.showMessageDialog(SDataStore.parentFrame, orderTokenizer.nextToken(), decode(5564), JOptionPane.ERROR_MESSAGE);
	                   orderTokenizer = null;
	                   return "";
	               } else if (responseValue.equals(decode(40))) {
	                   return "";
	               } 
	              else if (responseValue.equals(decode(8813))) {
	                   // retry the request
	                   requestCount = 1;
	               } else {
	                   symbolIdentifier = responseValue;
	               }
	           } else {
	               symbolIdentifier = "";
	           }
        } while (requestCount != 0);
        return symbolIdentifier;
    }

    /**
     * Refilters and rebuilds the table for the current controls. With reportReady set it clears
     * the whole content pane and re-adds controls, table and a bottom panel, or shows the empty
     * panel when nothing matches; before the first table it adds to what is there. The bottom
     * panel depends on type, side, squareOffEnabled, fullScreen and mode2.
     */
    protected void updateView() {
        lastSymbol = getSymbol();

        // Type decode(4851) with useProxy on leaves the view unchanged.
        if (decode(4851).equalsIgnoreCase((String) typeBox.getSelectedItem())) {
            if (SDataStore.useProxy == true) {
                return;
            }
        }

        buildSortedRows();
        int rowCount = rowCount();
        currentSide = (String) sideBox.getSelectedItem();

        if (reportReady) {
            if (rowCount > 0) {
                exportButton.setEnabled(true);

                printButton.setEnabled(true);
                // removeAll is needed because buildTable replaces tableScroll, after which the old
                // scroll pane could no longer be removed by reference.
                contentPane.removeAll();
                buildTable();
                resizeFor(rowCount);
                table.setVisible(true);

                contentPane.add(controlPanel, decode(9517));
                contentPane.add(tableScroll, decode(9523));
                if (decode(4851).equalsIgnoreCase((String) typeBox.getSelectedItem())) {
                    if ((SDataStore.squareOffEnabled || (SDataStore.mode2 > 0)) && (currentSide.equals(decode(9530)) || currentSide.equals(decode(9538)))) {
                        contentPane.add(centerPanel, decode(5028));
                    } 
                    
                    else if ((SDataStore.mode2 == 0) || (SDataStore.mode2 > 0)) {
                        if (currentSide.equals(decode(9543))) {
                            contentPane.add(centerPanel, decode(5028));
                            
                        }                        
                    }
                    if ((SDataStore.squareOffEnabled || SDataStore.mode2 > 0) && (currentSide.equals(decode(9530)) || currentSide.equals(decode(9538)))) {
                        // summaryLabel and gridPanel are detached and re-added so each sits once
                        // in its parent before centerPanel is placed again.
                        gridPanel.remove(summaryLabel);
                        centerPanel.remove(gridPanel);
                        gridPanel.add(summaryLabel);
                        addGridPanel();
                        contentPane.add(centerPanel, decode(5028));
                        
                        gridPanel.repaint();
                        contentPane.validate();

                    }
                } else if (decode(9538).equalsIgnoreCase((String) typeBox.getSelectedItem())) {
                    if (((SDataStore.squareOffEnabled && SDataStore.fullScreen) || (SDataStore.mode2 > 0)) && (currentSide.equals(decode(9530)) || currentSide.equals(decode(9538)))) {
                        contentPane.add(centerPanel, decode(5028));
                        
                    } else if (((SDataStore.mode2 == 0) || (SDataStore.mode2 > 0)) && (currentSide.equals(decode(9543)))) {
                        contentPane.add(centerPanel, decode(5028));                       
                    } else if (((SDataStore.squareOffEnabled && SDataStore.fullScreen) || SDataStore.mode2 > 0) && (currentSide.equals(decode(9530)) || currentSide.equals(decode(9538)))) {
                        gridPanel.remove(summaryLabel);
                        centerPanel.remove(gridPanel);
                        gridPanel.add(summaryLabel);
                        addGridPanel();
                        contentPane.add(centerPanel, decode(5028));
                        
                        gridPanel.repaint();
                        contentPane.validate();
                    }
                } else {
                    if ((SDataStore.fullScreen || (SDataStore.mode2 > 0)) && (currentSide.equals(decode(9530)) || currentSide.equals(decode(9538)))) {
                        contentPane.add(centerPanel, decode(5028));
                    } else if (((SDataStore.mode2 == 0) || (SDataStore.mode2 > 0)) && (currentSide.equals(decode(9543)))) {
                        contentPane.add(flowPanel, decode(5028));                    
                    }
                    if ((SDataStore.squareOffEnabled || SDataStore.mode2 > 0) && (currentSide.equals(decode(9530)) || currentSide.equals(decode(9538)))) {
                        gridPanel.remove(summaryLabel);
                        centerPanel.remove(gridPanel);
                        gridPanel.add(summaryLabel);
                        addGridPanel();
                        contentPane.add(centerPanel, decode(5028));                    
                        gridPanel.repaint();
                        contentPane.validate();
                    }
                }
            } else {
                // showEmpty clears reportReady, so the next update takes the first-load branch;
                // the table is hidden and its panels removed.
                showEmpty();
                contentPane.remove(tableScroll);
                contentPane.remove(centerPanel);
                contentPane.remove(flowPanel);
                exportButton.setEnabled(false);
                printButton.setEnabled(false);
                table.setVisible(false);
            }
        } else {
            // First table after construction or after an empty result: the table is added without
            // a constraint, which BorderLayout treats as its center, and the empty panel is
            // removed.
            if (rowCount > 0) {
                exportButton.setEnabled(true);
                printButton.setEnabled(true);
                buildTable();
                resizeFor(rowCount);
                table.setVisible(true);
                contentPane.add(tableScroll);
                contentPane.remove(emptyPanel);

                if (decode(4851).equalsIgnoreCase((String) typeBox.getSelectedItem())) {
                    if (((SDataStore.mode2 > 0) || (SDataStore.squareOffEnabled)) && (currentSide.equals(decode(9530)) || currentSide.equals(decode(9538)))) {
                        addGridPanel();
                        contentPane.add(centerPanel, decode(5028));
                        
                    }
                    if (((SDataStore.mode2 > 0) || (SDataStore.mode2 == 0)) && (currentSide.equals(decode(9543)))) {
                        contentPane.add(flowPanel, decode(5028));                       
                    }
                } else {

                    if (((SDataStore.mode2 > 0) || (SDataStore.fullScreen)) && (currentSide.equals(decode(9530)) || currentSide.equals(decode(9538)))) {
                        addGridPanel();
                        contentPane.add(centerPanel, decode(5028));
                        
                    }
                    if (((SDataStore.mode2 > 0) || (SDataStore.mode2 == 0)) && (currentSide.equals(decode(9543)))) {
                        contentPane.add(flowPanel, decode(5028));                       
                    }
                }
            } else {
                showEmpty();
                exportButton.setEnabled(false);
                printButton.setEnabled(false);
            }
        }

        validate();
    }

    /**
     * Groups header columns 4-5, 6-7 and 8-9 (the last two under one parent group), and 10-11;
     * with restrictedView off, 14-15 with a nested group for 16-17. It also sets column renderers,
     * a digits-only text editor for column 14, and a combo editor for column 15 plus columnOffset.
     */
    private void setupHeaders(JTable table) {
        currentSide = (String) sideBox.getSelectedItem();
        TableColumnModel tableColumnModel = table.getColumnModel();
        ColumnGroup columnGroup_1 = new ColumnGroup(decode(9589));
        
        
        columnGroup_1.addChild(tableColumnModel.getColumn(4));
        columnGroup_1.addChild(tableColumnModel.getColumn(5));
        // applyCellRenderer is applied to columns 6, 7, 9, 10, 11 and 15; setting a renderer twice
        // on one column keeps the last one.
        applyCellRenderer(tableColumnModel.getColumn(6));
        applyCellRenderer(tableColumnModel.getColumn(7));

        ColumnGroup columnGroup_2 = new ColumnGroup(decode(9607));

        ColumnGroup columnGroup_3 = new ColumnGroup(decode(5353));
        columnGroup_3.addChild(tableColumnModel.getColumn(6));
        columnGroup_3.addChild(tableColumnModel.getColumn(7));
        
        applyCellRenderer(tableColumnModel.getColumn(6));
        applyCellRenderer(tableColumnModel.getColumn(7));

        ColumnGroup columnGroup_4 = new ColumnGroup(decode(5357));
        columnGroup_4.addChild(tableColumnModel.getColumn(8));
        columnGroup_4.addChild(tableColumnModel.getColumn(9));
        applyCellRenderer(tableColumnModel.getColumn(9));
        applyCellRenderer(tableColumnModel.getColumn(10));

        ColumnGroup g = new ColumnGroup(decode(9624));
        g.addChild(tableColumnModel.getColumn(10));
        g.addChild(tableColumnModel.getColumn(11));
        applyCellRenderer(tableColumnModel.getColumn(10));
        applyCellRenderer(tableColumnModel.getColumn(11));

        columnGroup_2.addChild(columnGroup_3);
        columnGroup_2.addChild(columnGroup_4);
        GroupableTableHeader groupableTableHeader = (GroupableTableHeader) table.getTableHeader();
        groupableTableHeader.addColumnGroup(columnGroup_1);
        groupableTableHeader.addColumnGroup(columnGroup_2);
        groupableTableHeader.addColumnGroup(g);

        if (!SDataStore.restrictedView) {
            ColumnGroup columnGroup_5 = new ColumnGroup(decode(9642));
            columnGroup_5.addChild(tableColumnModel.getColumn(14));
            columnGroup_5.addChild(tableColumnModel.getColumn(15));

            ColumnGroup columnGroup_6 = new ColumnGroup(decode(9665));
            columnGroup_6.addChild(tableColumnModel.getColumn(16));
            columnGroup_6.addChild(tableColumnModel.getColumn(17));

            columnGroup_5.addChild(columnGroup_6);
            applyCellRenderer(tableColumnModel.getColumn(15));

            groupableTableHeader.addColumnGroup(columnGroup_5);

            // Column 14 takes typed quantities: the text is selected on entry, paste and drop are
            // disabled by removing the transfer handler, and a key filter drops non-digit
            // characters.
            table.getColumnModel().getColumn(14).setCellEditor(new DefaultCellEditor(new JTextField()) {
                private static final long serialVersionUID = 1L;
                private boolean digitFilterAdded = false;

                @Override
                public Component getTableCellEditorComponent(JTable jTable, Object value, boolean isSelected, int row, int column) {
                    Component component = super.getTableCellEditorComponent(jTable, value, isSelected,row, column);
                    ((JTextField) component).setText((String) value);
                    ((JTextField) component).selectAll();
                    ((JTextField) component).setTransferHandler(null);
                    // DefaultCellEditor reuses one text field for every edit, so the flag keeps
                    // the digit filter from being added more than once.
                    if (!digitFilterAdded) {
                    digitFilterAdded = true;
                    ((JTextField) component).addKeyListener(new KeyAdapter() {

                        @Override
                        public void keyTyped(KeyEvent keyEvent) {

                                if (!Character.isDigit(keyEvent.getKeyChar())) {
                                    keyEvent.consume();
                                }
                            
                        }
                    });
                    }
                    return component;
                }
            });

            TableColumn sourceColumn = table.getColumnModel().getColumn(15 + columnOffset);

            // This runs before the table is in a scroll pane, so its position is the origin and
            // the check reads row 0; when row 0's column 1 is decode(5362) or decode(5368), column
            // 15 gets no combo editor at all.
            int tablePosition = table.getX();
            int tablePositionY = table.getY();
            int rowIndex = table.rowAtPoint(new Point(tablePosition, tablePositionY));
            String isin_value = table.getValueAt(rowIndex, 1).toString();
            if (isin_value.equalsIgnoreCase(decode(5362)) || isin_value.equalsIgnoreCase(decode(5368))) {
                return;

            }
            sourceColumn.setCellEditor(
                    new DefaultCellEditor(new JComboBox()) {
                private static final long serialVersionUID = 1L;

                @Override
                public Component getTableCellEditorComponent(JTable jTable, Object value, boolean isSelected, int row, int column) {

                    // Returns the renderer's cached combo, so the value picked stays in
                    // rowCombos[row]. Picking an item or leaving the combo ends editing; the
                    // listeners are attached to each combo once.
                    if (rowCombos[row].getClientProperty(this) == null) {
                    rowCombos[row].putClientProperty(this, Boolean.TRUE);
                    rowCombos[row].addActionListener(new ActionListener() {

                        @Override
                        public void actionPerformed(ActionEvent actionEvent) {
                            fireEditingStopped();
                        }
                    });

                    rowCombos[row].addFocusListener(new FocusListener() {

                        @Override
                        public void focusGained(FocusEvent focusEvent) {

                        }

                        @Override
                        public void focusLost(FocusEvent focusEvent) {

                            fireEditingStopped();

                        }
                    });
                    }
                    rowCombos[row].setBackground(Color.WHITE);

                    return rowCombos[row];
                }
               }  
            );          
          }
        }

    /**
     * Registered only on the symbol editor; selecting all its text lets a new symbol replace the
     * old one by typing.
     */
    @Override
    public void focusGained(FocusEvent event) {
        JTextField textField = (JTextField) event.getComponent();

        if (textField.isEditable()) {
            textField.selectAll();
        }
    }

    @Override
    public void focusLost(FocusEvent event) {
    }

    /**
     * Escape closes the frame, Enter runs the focused button's action or refresh, Ctrl+P prints,
     * Ctrl+S exports and Ctrl+Z focuses the symbol box. Once a table exists, the up and down keys
     * in quantityField step its value by the symbol's lot.
     */
    @Override
    public void keyPressed(KeyEvent event) {
        int keyCode = event.getKeyCode();

        if (keyCode == KeyEvent.VK_ESCAPE) {
            try {
                dispose();
            } catch (Exception keyPressException) {
            	// do nothing.
            }
        } else if (keyCode == KeyEvent.VK_ENTER) {
            if (event.getSource() == viewButton) {
                refresh();
            } else if (event.getSource() == printButton) {
                printReport();
            } else if (event.getSource() == exportButton) {
                exportCsv();
            } else {
                refresh();
            }
        }

        if ((keyCode == KeyEvent.VK_P) && event.isControlDown()) {
            printReport();
        } else if ((keyCode == KeyEvent.VK_S) && event.isControlDown()) {
            exportCsv();
        } else if ((keyCode == KeyEvent.VK_Z) && event.isControlDown()) {
            symbolBox.grabFocus();
        }
        if (table == null) {
            return;
        }
        // The selected row, or row 0 when none is selected, supplies the symbol and the column 8
        // limit; on the totals row nothing happens. Column 8 must parse as an int, or the
        // exception leaves this method.
        String symbol = "";
        int row = table.getSelectedRow();
        if (row == -1) {
            row = 0;
        }
        if (row == table.getRowCount() - 1) {
            return;
        }
        symbol = cellText(row, 0);
        int enteredQty = Integer.parseInt(cellText(row,8));
        int ozInt = GetPermissionAndData.getFundTypeValue(symbol);
        int downQty = 0;
        int upQty = 0;

        // Up rounds the value down to whole lots and adds one lot, unless that passes the absolute
        // column 8 quantity. Example: lot 25, text 60 gives 2 lots, then 75; with a limit of 70
        // the text stays 60. A lot of 0 throws ArithmeticException, which is logged.
        if ((keyCode == KeyEvent.VK_UP) && (event.getSource() == quantityField)) {
            try {
                upQty = Integer.parseInt(quantityField.getText());
                upQty = upQty / ozInt;
                upQty = ozInt + (upQty * ozInt);
                if (upQty > Math.abs(enteredQty)) {
                    return;
                }
                quantityField.setText(Integer.toString(upQty));
            } catch (Exception keyPressException) {
                SDataStore.logger.log(decode(4404), keyPressException);
            }
        } else if ((keyCode == KeyEvent.VK_DOWN) && (event.getSource() == quantityField)) {
            try {
                upQty = Integer.parseInt(quantityField.getText());
                upQty = upQty / ozInt;
                downQty = (upQty * ozInt) - ozInt;
                if (downQty == 0 || downQty <= ozInt) {
                    quantityField.setText("" + ozInt);
                    return;
                }
                quantityField.setText(Integer.toString((upQty * ozInt) - ozInt));
            } catch (Exception downKeyException) {
                SDataStore.logger.log(decode(4404), downKeyException);
            }
        }
    }

    @Override
    public void keyReleased(KeyEvent event) {
    }
 
    /**
     * Only digits are accepted, up to ten characters; ten digits can still exceed the int range,
     * in which case later parseInt calls throw and are logged.
     */
    @Override
    public void keyTyped(KeyEvent event) {
        if (event.getSource() == quantityField) {
            if (!Character.isDigit(event.getKeyChar())) {
                event.consume();
            }

            if (quantityField.getText().length() > 9) {
                event.consume();
            }
        }
    }

    private int rowAt(int x, int y) {
        return table.rowAtPoint(new Point(x, y));
    }

    private int columnAt(int x, int y) {
        return table.columnAtPoint(new Point(x, y));
    }

    /**
     * Cells must hold Strings; the cast throws for anything else.
     */
    private String cellText(int row, int column) {
        return (String) table.getValueAt(row, column);
    }

    
    /**
     * Static accessors for the type last shown, shared by every instance.
     */
    public static String getLastMode() {
    		return lastTypeValue;
    }

    
    public static void setLastMode(String value) {
        DisplayNetPosition.lastTypeValue = value;

    }

    /**
     * Applies a live price to every shown row whose key equals symbol, decode(4402) and
     * matchCondition: the price goes into column 3 and updateRow recomputes that row's amount and
     * the total. It does nothing until reportReady is set, and synchronized keeps calls on this
     * frame from interleaving.
     */
    public synchronized void updateAmount(String symbol, float price, float gmPl, String matchCondition) {
        if (!reportReady) {
            return;
        }
        for (int i = 0; i < selectedKeys.size(); i++) {
            if (((String) selectedKeys.get(i)).equalsIgnoreCase(symbol + decode(4402) + matchCondition)) {

                // Key i matches table row i because both come from sortedRows in the same order.
                table.getModel().setValueAt(valueFormat.format(price), i, 3);
                updateRow(i,price);
            }
        }
    }

    /**
     * Recomputes the column 13 amount for one row from a new last price and moves the totals row
     * by the change: the total less this row's old amount plus the new one. Example: total 500,
     * old 200, new 260 gives 560.
     */
    private void updateRow(int index,float plnl) {
        double subTotal = Double.parseDouble(cellText(index, 13).replaceAll(decode(4905), ""));
        double grandTotal=Double.parseDouble(cellText(rowCount(), 13).replaceAll(decode(4905), ""));
        double othersTotal = grandTotal - subTotal;
        currentIntraday = (packetIntraday) ((Sortable) sortedRows.get(index)).getO();
        currentIntraday.lastPrice = plnl;
        currentIntraday.carryBuyPrice = Double.parseDouble(valueFormat.format(currentIntraday.carryBuyPrice).replace(decode(4905), ""));
        currentIntraday.carrySellPrice = Double.parseDouble(valueFormat.format(currentIntraday.carrySellPrice).replace(decode(4905), ""));
        int qty = Integer.parseInt(cellText(index, 10));
        double avgRate = 0;
        double amount = 0;
        // Day net comes from column 4 and the day average from column 5, carry figures from the
        // entry; the formulas follow B6 and B7 in buildRows.
        int BOQty = Integer.parseInt(cellText(index, 4));
        double lastPrice = Double.parseDouble(cellText(index, 5).replace(decode(4905), ""));
        if (qty > 0) {
        	avgRate = ((currentIntraday.carryBuyPrice * currentIntraday.carryBuyQty) + (lastPrice * BOQty)) / (BOQty + currentIntraday.carryBuyQty);
            amount = qty * (currentIntraday.lastPrice - avgRate);
        } else if (qty != 0) {
            long quantity = -1 * qty;
            avgRate = ((currentIntraday.carrySellPrice * currentIntraday.carrySellQty) + (lastPrice * Math.abs(BOQty))) / (Math.abs(BOQty) + currentIntraday.carrySellQty);
            amount = quantity * (avgRate - currentIntraday.lastPrice);
        }
 
        if (!intradayMode) {
        	amount = amount*(Integer.parseInt((String) SDataStore.entryValuesAlt.get(currentIntraday.symbol)));           
        }

        // As in buildRows, this also turns −0.0 into 0.0 before formatting.
        if (currentIntraday.lastPrice == 0.0 || amount == 0.0) {
            amount = 0.0;
        }

        grandTotal = othersTotal +amount;

        // Turns a negative-zero total into 0.0 so it formats without a sign.
        if (grandTotal == 0.0) {
        	grandTotal = 0.0;
        }        
        table.getModel().setValueAt(valueFormat.format(amount), index, 13);
        table.getModel().setValueAt(valueFormat.format(grandTotal), rowCount(), 13);
    }

    /**
     * Holds rows as an array of arrays filled by loadRows, with headers from restrictedColumnNames
     * or columnNames; only columns 14 and 15 can be edited.
     */
    class TableModel extends AbstractTableModel {

        private static final long serialVersionUID = 1L;
        /**
         * Null until loadRows runs; buildTable fills it before the JTable is created.
         */
        Object[][] rows = (Object[][]) null;
        String[] columnHeaders = null;

        
        TableModel() {
            if (SDataStore.restrictedView) {
                columnHeaders = restrictedColumnNames;
            } else {
                columnHeaders = columnNames;
            }
        }

        @Override
        public int getColumnCount() {
            int c = 0;
            c = columnHeaders.length;
            
            return c;
        }

        @Override
        public int getRowCount() {
            return rows.length;
        }

        @Override
        public String getColumnName(int column) {
        	String retStr = "";
        	retStr = columnHeaders[column];
        	return retStr;
        }

        @Override
        public void setValueAt(Object value, int row, int column) {
            // Firing the update repaints the cell, which updateAmount relies on for live prices.
            rows[row][column] = value;
            fireTableCellUpdated(row, column);
        }

        @Override
        public Object getValueAt(int row, int column) {
            return rows[row][column];
        }

        /**
         * Editable only for types decode(98411), decode(98424) and decode(5440), with square-off
         * rights, outside the totals row, in columns 14 or 15, and when the carry net (column 6
         * minus column 8) is nonzero. Example: 100 and 100 give 0, so the cells stay read-only.
         */
        @Override
        public boolean isCellEditable(int row, int column) {
        	boolean retVal = false;

            if ((decode(98411).equalsIgnoreCase((String) typeBox.getSelectedItem())) || decode(98424).equalsIgnoreCase((String) typeBox.getSelectedItem()) || decode(5440).equalsIgnoreCase((String) typeBox.getSelectedItem())) {
                if (((SDataStore.mode2 == 0 && SDataStore.squareOffEnabled) || (SDataStore.mode2 > 0 && !SDataStore.restrictedView)) && row != getRowCount() - 1) {
                    int boqty = Integer.parseInt(cellText(row, 6).replaceAll(decode(4905), ""));
                    int soqty = Integer.parseInt(cellText(row, 8).replaceAll(decode(4905), ""));
                    if (((column == 14) || (column == 15)) && ((boqty - soqty) != 0)) {
                    	retVal = true;
                    }
                }
            }
            return retVal;
        }

        /**
         * Starts a fresh rowCombos array of the same length, dropping cached combos from the last
         * table, and copies each row list into an array.
         */
        private void loadRows(ArrayList rowData) {
            int rowCount = rowData.size();
            rowCombos = new JComboBox[rowCount];
            currentSide = (String) sideBox.getSelectedItem();
            rows = new Object[rowCount][getColumnCount()];

            for (int index = 0; index < rowCount; index++) {
                rows[index] = ((ArrayList) rowData.get(index)).toArray();
                fireTableDataChanged();
            }
        }
    }
    class MyMouseAdapter extends MouseAdapter {

        @Override
        public void mouseClicked(MouseEvent me) {
            super.mouseClicked(me);
        }
    }
}
