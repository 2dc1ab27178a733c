/*
 * Shows one client's outstanding orders from SDataStore.outstandingOrders in a table below filter
 * controls and three buttons. The view button runs refresh, which clears the map, checks the date
 * fields and starts a fetch in loadOrders, then calls updateView on the event thread. updateView
 * filters the map into orderList, and buildRows, sortRows, groupRows and TableModel.loadRows turn
 * it into rows, hiding linked rows behind a column 0 marker. Link cells and Ctrl keys reach
 * handleAction, which calls SDataStore.mainFrame, while fetchInProgress, tableReady and tableBuilt
 * choose between status text and table.
 */
package core;

import text.StringDecoder;

import core.mutualfund.tableRenderer.ButtonEditor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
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
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.print.PrinterJob;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.border.BevelBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Internal frame that lists the current outstanding orders of a client and
 * offers links in the table to modify or cancel them.
 */

public class CurModifyDelete extends PibInternalFrame implements ActionListener, FocusListener, KeyListener 
{

    private Container contentPane;
    private BorderLayout layout;
    /**
     * One PrinterJob is kept for the frame's life; printTable points it at
     * SDataStore.reportPrinter before each print dialog.
     */
    private PrinterJob printJob = PrinterJob.getPrinterJob();
    private JLabel statusLabel;
    private JPanel statusPanel;
    /**
     * A single model serves the frame for its whole life; loadRows replaces its rows on every
     * rebuild and layoutTable sets it on the table again.
     */
    private TableModel tableModel;
    /**
     * Table listing the outstanding orders.
     */
    public JTable table;
    private JScrollPane tableScroll;
    public JComboBox filterCombo;  
    /**
     * Set from SDataStore.sessionToken in the constructor; getClientId returns it when mode2 is 0,
     * and falls back to it when the editable client text is blank or the default item.
     */
    private String fixedClientId;

    /**
     * Scratch reference shared by collectOrders, buildRows and handleAction; the loops set it back
     * to null when they finish, so it holds no order between calls.
     */
    private packetOutstandingOrder currentOrder;
    /**
     * Sortable wrappers, one per order of the current client, each carrying its map key.
     * updateView clears it before collectOrders refills it, and handleAction searches it for
     * linked orders.
     */
    private ArrayList orderList;
    /**
     * True after layoutTable has shown rows and false after showStatus; updateView uses it to
     * choose between refilling the shown table and replacing the status panel.
     */
    private boolean tableReady = false;
    /**
     * Set once createTable has run, so updateView builds the JTable, its renderer and its
     * listeners only the first time rows appear.
     */
    private boolean tableBuilt = false;
    /**
     * Set at the end of populate; populate reads it to choose its branch when mode2 is not 0.
     */
    private boolean statusShown = false;
    /**
     * Number of entries in orderList after the last collectOrders; buildRows sizes its row array
     * with it and layoutTable sizes the frame from it.
     */
    protected int orderCount = 0;
    private JButton viewButton;
    private JButton modifyButton;
    private JButton deleteButton;
    /**
     * Editor text field of the client combo, set only when mode2 is not 0; getClientId reads the
     * typed text from it, and the focus listeners select or refill it.
     */
    protected JTextField accountField;
    private JTable2CSV csvExporter;
    /**
     * Compiled once from StringDecoder.decode(4905); handleAction runs matcher.replaceAll with the
     * empty replacement to strip every match from the column 7 value before passing it on.
     */
    private Pattern pattern;
    private Matcher matcher;
    private CharSequence input;
    private String patternSource, replacement;
    /**
     * Client id captured by refresh. When mode2 is not 0, a click on a table link is refused if
     * the client field no longer matches it, so an action runs only for the client whose rows are
     * shown.
     */
    private String lastClientId;
    /**
     * Copied from the fetch's getAppend result in loadOrders; while true, printTable and
     * saveReport return at once and updateView hides the table and shows the status text.
     */
    protected boolean fetchInProgress=false;
    private Container rootContainer;
    private JLabel clientLabel;
    private JLabel rowsLabel;
    private JLabel rowCountLabel;
    private JLabel rowHeightLabel;
    private JLabel typeLabel;
    private JLabel selectedRowLabel;
    private JLabel fromLabel;
    private JLabel toLabel;
    private JLabel screenSizeLabel;
    protected JComboBox clientCombo;
    private JComboBox resourceCombo;
    private JComboBox rowCountCombo;
    private JComboBox rowHeightCombo;
    private JComboBox screenSizeCombo;
    private JComboBox typeCombo;
    private JComboBox selectedRowCombo;
    private JTextField fromField;
    private JTextField toField;
    private JPanel controlPanel;
    private JPanel buttonPanel;
    /**
     * Items for the row-height combo: every pendingFills entry in its order, then each
     * settledFills entry not already present, e.g. pending A, B and settled B, C give A, B, C.
     */
    private Vector rowHeightItems; 
    /**
     * These six hold the combo selections after loadOrders has swapped each leading item for the
     * value the fetch expects. rowCountValue is also passed on by the account-details, order-log
     * and entry-form calls.
     */
    private String rowCountValue="";
    private String resourceValue="";
    private String screenSizeValue="";
    private String typeValue="";
    private String rowHeightValue="";
    private String selectedRowValue="";
    private DecimalFormat priceFormat; 
    /**
     * Screen width in pixels, replaced by 800 on screens narrower than 1024; every setSize call
     * uses it, so the frame keeps that width.
     */
    private int frameWidth = 0;
    SimpleDateFormat  displayFormat  = new SimpleDateFormat(StringDecoder.decode(20145));
    SimpleDateFormat  parseFormat  = new SimpleDateFormat(StringDecoder.decode(-9833));
    /**
     * Layout of the control panel.
     */
    GridBagLayout gridBag = new GridBagLayout();
    /**
     * Constraints reused for every control placed on the control panel.
     */
    GridBagConstraints constraints = new GridBagConstraints();
    /**
     * Scratch array for the item lists of typeCombo and screenSizeCombo, set back to null after
     * each combo is built.
     */
    String [] items =null;
    /**
     * Twelve fixed pairs. The constructor looks up the uppercased middle token of the earliest
     * order date here, and the value it gets must parse as an int, since it forms the first part
     * of the From field and drives the two-month arithmetic for the To field.
     */
    private Hashtable symbolMap = new Hashtable() {
		private static final long serialVersionUID = 1L;
	{
        put(StringDecoder.decode(20168),StringDecoder.decode(20172));
        put(StringDecoder.decode(20175),StringDecoder.decode(20179));
        put(StringDecoder.decode(20182),StringDecoder.decode(20186));
        put(StringDecoder.decode(20189),StringDecoder.decode(20193));
        put(StringDecoder.decode(20196),StringDecoder.decode(20200));
        put(StringDecoder.decode(20203),StringDecoder.decode(20207));
        put(StringDecoder.decode(20210),StringDecoder.decode(20214));
        put(StringDecoder.decode(20217),StringDecoder.decode(20221));
        put(StringDecoder.decode(20224),StringDecoder.decode(20228));
        put(StringDecoder.decode(20231),StringDecoder.decode(20235));
        put(StringDecoder.decode(20238),StringDecoder.decode(20242));
        put(StringDecoder.decode(20245),StringDecoder.decode(20249));
    }
		};
		/**
		 * Whether legendLabel is on controlPanel. It starts true even when the constructor adds no
		 * legend, and refresh flips it when it removes or restores the label.
		 */
		private boolean legendVisible=true;

		/**
		 * Every control is built before the try at the end, because loadOrders reads the From and
		 * To fields and every combo, and populate needs the content pane layout and the buttons in
		 * place.
		 */
		public CurModifyDelete() {
        super(StringDecoder.decode(-12539), true, true, true, true, 80);

        rootContainer = getContentPane();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // The cast to int drops any fraction of the screen width.
        frameWidth = new Double( screenSize.getWidth() ).intValue();

        // Screens narrower than 1024 pixels get a fixed 800-pixel frame, e.g. a width of 1000
        // becomes 800 while 1280 is kept.
        if( frameWidth < 1024 )  {
            frameWidth = 800;
        }
        
        // A height of 140 holds only the controls; showStatus and layoutTable resize the frame
        // once the content is known.
        setBounds(0, 30, frameWidth, 140);
        setFixedClientId(SDataStore.sessionToken);

        contentPane = getContentPane();
        layout = new BorderLayout();
        contentPane.setLayout(layout);
        // Key listeners on the content pane and on each control below send the shortcuts to
        // keyPressed wherever the focus sits.
        contentPane.addKeyListener(this); 

        statusLabel = new JLabel();
        // The model starts with no data; populate or updateView fill it through buildRows before
        // any table is created.
        tableModel = new TableModel();        
        currentOrder = null;
        orderList = new ArrayList();
        priceFormat= SDataStore.priceFormat;

        patternSource =StringDecoder.decode(4905);
        replacement = "";
        pattern = Pattern.compile(patternSource);
         
        viewButton = new JButton(StringDecoder.decode(19756));
        viewButton.addKeyListener(this);
        viewButton.addActionListener(this);

        modifyButton = new JButton(StringDecoder.decode(12253));
        modifyButton.addKeyListener(this);
        modifyButton.addActionListener(this);

        deleteButton = new JButton(StringDecoder.decode(12259));
        deleteButton.addKeyListener(this);
        deleteButton.addActionListener(this);
        // The second and third buttons start disabled and are enabled only when at least one order
        // row is built, since printTable and saveReport need a table.
        deleteButton.setEnabled(false);

        modifyButton.setEnabled(false);
        rowHeightItems = new Vector();
        rowHeightItems.clear();             

        for( int i=0; i<SDataStore.pendingFills.size(); i++ )
            rowHeightItems.addElement((String) SDataStore.pendingFills.elementAt(i) );

        for( int i=0; i<SDataStore.settledFills.size(); i++ ) {
            String settled = (String) SDataStore.settledFills.elementAt(i);
            if( !rowHeightItems.contains(settled) )
                rowHeightItems.addElement(settled);
        }

        buttonPanel = new JPanel();
        controlPanel = new JPanel();
        controlPanel.setLayout(gridBag);

        clientLabel = new JLabel();
        clientLabel.setText(StringDecoder.decode(-9825));
        // The shared constraints object carries every field that is not reset on to the next
        // control. weightx 1.0 set here therefore applies to all later cells, and each block sets
        // gridx, gridy, anchor and fill explicitly.
        constraints.gridx = 0; 
        constraints.gridy = 0; 
        constraints.weightx = 1.0;
        constraints.anchor = GridBagConstraints.EAST;
        constraints.insets = new Insets(10, 2, 2, 2);
        gridBag.setConstraints(clientLabel, constraints);
        controlPanel.add(clientLabel);

        // The client combo lists the SDataStore.historyEntries strings in their stored order.
        int size = SDataStore.historyEntries.size();
        String[]  clients = new String[size];
        for( int i=0; i<size; i++ )  {
            clients[i] = (String) SDataStore.historyEntries.elementAt(i);
        }
        clientCombo = new JComboBox(clients);

        // When mode2 is 0 the combo is locked to the session client. Otherwise getClientId reads
        // the editor text instead of the selection.
        if( SDataStore.mode2 == 0 )  {
            clientCombo.setSelectedItem(SDataStore.sessionToken);        
            clientCombo.setEditable(false);
        }  else {
            // the client combo is editable so that a client id can be typed in
            clientCombo.setEditable(true);
            clientCombo.setSelectedItem(StringDecoder.decode(5427));
            // The cast relies on the combo editor's component being a JTextField; the key and
            // focus listeners then act on the text the user types.
            accountField = (JTextField) clientCombo.getEditor().getEditorComponent();
            accountField.addKeyListener(this);
            accountField.addFocusListener(this);        
        }

        constraints.gridx = 1;
        constraints.gridy = 0;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        gridBag.setConstraints(clientCombo, constraints);
        controlPanel.add(clientCombo);

        typeLabel = new JLabel();
        typeLabel.setText(StringDecoder.decode(4207));
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.insets = new Insets(5, 2, 2, 2);
        constraints.anchor = GridBagConstraints.EAST;                   
        constraints.fill = GridBagConstraints.NONE;
        gridBag.setConstraints(typeLabel, constraints);
        controlPanel.add(typeLabel);

        // typeCombo and screenSizeCombo share the same first item; loadOrders maps the first
        // screen-size item to decode(2349) before the fetch.
        items = new String[] { StringDecoder.decode(9538), StringDecoder.decode(4894), StringDecoder.decode(4900) };
        typeCombo = new JComboBox(items);
        constraints.gridx = 1;
        constraints.gridy = 1;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        gridBag.setConstraints(typeCombo, constraints);
        controlPanel.add(typeCombo);

        items =null;

        rowCountLabel = new JLabel();
        rowCountLabel.setText(StringDecoder.decode(11927));
        constraints.gridx = 2;
        constraints.gridy = 0;
        constraints.insets = new Insets(10, 2, 2, 2);
        constraints.anchor = GridBagConstraints.EAST;
        constraints.fill = GridBagConstraints.NONE;
        gridBag.setConstraints(rowCountLabel, constraints);
        controlPanel.add(rowCountLabel);

        rowCountCombo = new JComboBox();
        // Host names split on decode(4400) fill this combo, and the extra leading item appears
        // only with two or more tokens, e.g. three tokens give four items and one token gives just
        // that token. loadOrders replaces the leading item with decode(5440).
        StringTokenizer  st = new StringTokenizer( SDataStore.hostName, StringDecoder.decode(4400) );

        if( st.countTokens() > 1 ) 
            rowCountCombo.addItem(StringDecoder.decode(4759));

        while( st.hasMoreTokens() )
            rowCountCombo.addItem(st.nextToken());
        constraints.gridx = 3;
        constraints.gridy = 0;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        gridBag.setConstraints(rowCountCombo, constraints);
        controlPanel.add(rowCountCombo);

        rowsLabel = new JLabel();
        rowsLabel.setText(StringDecoder.decode(13152));
        constraints.gridx = 4;
        constraints.gridy = 0;
        constraints.insets = new Insets(10, 2, 2, 2);
        constraints.anchor = GridBagConstraints.EAST;
        constraints.fill = GridBagConstraints.NONE;
        gridBag.setConstraints(rowsLabel, constraints);
        controlPanel.add(rowsLabel);

        resourceCombo = new JComboBox();
        String resTemp = "";

        // The leading item is offered only when there is more than one closed-order entry.
        // loadOrders turns it into decode(10661), and actionPerformed reacts to every change of
        // this combo.
        if( SDataStore.closedOrders.size() > 1 )
            resourceCombo.addItem(StringDecoder.decode(4759));

        if(SDataStore.closedOrders.size() > 0) {
            for( int i=0; i<SDataStore.closedOrders.size(); i++ )  {
                String res = (String) SDataStore.closedOrders.elementAt(i);
                resourceCombo.addItem(res);

            }
        }
        resTemp = null;
        constraints.gridx = 5;
        constraints.gridy = 0;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        gridBag.setConstraints(resourceCombo, constraints);
        controlPanel.add(resourceCombo);

        selectedRowLabel = new JLabel();
        selectedRowLabel.setText(StringDecoder.decode(11972));
        constraints.gridx = 2;
        constraints.gridy = 1;
        constraints.anchor = GridBagConstraints.EAST;
        constraints.fill = GridBagConstraints.NONE;
        constraints.insets = new Insets(5, 2, 2, 2);
        gridBag.setConstraints(selectedRowLabel, constraints);
        controlPanel.add(selectedRowLabel);

        selectedRowCombo = new JComboBox();
        // The tokenizer is reused for the selectedRowOptions string, and again the leading item is
        // added only for two or more tokens.
        st=new StringTokenizer(SDataStore.selectedRowOptions,StringDecoder.decode(4400));
        if(st.countTokens()>1)
            selectedRowCombo.addItem(StringDecoder.decode(4759));
        while(st.hasMoreTokens())
        {
            try
            {
                selectedRowCombo.addItem(st.nextToken());
            }
            catch(Exception e)
            {
                // An exception while adding one option is printed, and the loop moves on to the
                // next token.
                e.printStackTrace();
            }
        } 
        constraints.gridx = 3;
        constraints.gridy = 1;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        gridBag.setConstraints(selectedRowCombo, constraints);
        controlPanel.add(selectedRowCombo);

        rowHeightLabel = new JLabel();
        rowHeightLabel.setText(StringDecoder.decode(4330));
        constraints.gridx = 6;
        constraints.gridy = 0;
        constraints.insets = new Insets(10, 2, 2, 2);
        constraints.anchor = GridBagConstraints.EAST;
        constraints.fill = GridBagConstraints.NONE;
        gridBag.setConstraints(rowHeightLabel, constraints);
        controlPanel.add(rowHeightLabel);

        rowHeightCombo = new JComboBox();
        String rowTemp = "";         
        // Unlike the other combos, this one always starts with the leading item, whatever the
        // number of entries in rowHeightItems.
        rowHeightCombo.addItem(StringDecoder.decode(4759));

        for( int i=0; i<rowHeightItems.size(); i++ )  {
            String rowHt = (String) rowHeightItems.elementAt(i);
            rowHeightCombo.addItem(rowHt);
        }
        rowTemp = null;
        constraints.gridx = 7;
        constraints.gridy = 0;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        gridBag.setConstraints(rowHeightCombo, constraints);
        controlPanel.add(rowHeightCombo);

        fromLabel = new JLabel();
        fromLabel.setText(StringDecoder.decode(-9782));
        constraints.gridx = 4;
        constraints.gridy = 1;
        constraints.insets = new Insets(5, 2, 2, 2);
        constraints.anchor = GridBagConstraints.EAST;
        constraints.fill = GridBagConstraints.NONE;
        gridBag.setConstraints(fromLabel, constraints);
        controlPanel.add(fromLabel);

        // The earliest of the sorted order dates must split into three tokens: year, a month
        // token that symbolMap holds once uppercased, and day.
        String  firstString = (String)SDataStore.sortDateSet(SDataStore.sortedOrders).elementAt(0);

        StringTokenizer  tzr2 = new StringTokenizer(firstString, StringDecoder.decode(5391));
        String tempyear = tzr2.nextToken();
        String mmmxx = tzr2.nextToken().toUpperCase();
        String ddxx = tzr2.nextToken();
        String mmxx = null;  
        String tempFromYear=null;
        // A token that is not in symbolMap leaves mmxx null, and the Integer.parseInt calls on it
        // below then throw out of the constructor.
        mmxx = (String)symbolMap.get(mmmxx);
        if (Integer.parseInt(tempyear)< 10)
        {
            tempFromYear = StringDecoder.decode(30) + String.valueOf(Integer.parseInt(tempyear));
        }
        else
        {
            tempFromYear =String.valueOf(Integer.parseInt(tempyear)-1);

            if (Integer.parseInt(tempFromYear)< 10)
            {
                tempFromYear = StringDecoder.decode(30) + String.valueOf(Integer.parseInt(tempFromYear));
            }
        }

        // The From field starts as the mapped month, decode(5391) and the day token as written,
        // and is five columns wide.
        fromField = new JTextField(mmxx+StringDecoder.decode(5391)+ddxx, 5);
        // Limits typing in the From field. At 7 characters every typed key is consumed; below 7
        // only digits, backspace, delete, enter, tab and minus get through. parseFromDate accepts
        // exactly 7 characters, so the cap matches the only length it takes.
        fromField.addKeyListener(new KeyAdapter(){

            public void keyTyped(KeyEvent kEvent)
            {
                if(fromField.getText().length()==7)
                {
                    kEvent.consume();
                }
                else
                {
                    // get the character pressed
                    char keyChar = kEvent.getKeyChar();

                    if((keyChar==KeyEvent.VK_BACK_SPACE)||(keyChar==KeyEvent.VK_DELETE)||(keyChar==KeyEvent.VK_ENTER)||(keyChar==KeyEvent.VK_TAB)||(keyChar==KeyEvent.VK_MINUS))
                    {
                        //do nothing
                    }
                    else if(fromField.getText().length()==7)
                    {
                        kEvent.consume();
                    }
                    else if(!Character.isDigit(keyChar))
                    {
                        kEvent.consume();
                    }
                }
            }

        });

        String defaultFromDate = null;

        // The default To date is two months later; the second part is raised by one only when the
        // month wraps. Month 5 gives month 7, with the prefix added because 7 is below 10. Month 8
        // gives 10 with no prefix. Months 11 and 12 wrap to 1 and 2.
        if(Integer.parseInt(mmxx)<=10) {
            if(Integer.parseInt(mmxx)+2<10) {
                defaultFromDate = StringDecoder.decode(30)+String.valueOf(Integer.parseInt(mmxx)+2)+StringDecoder.decode(5391)+ String.valueOf(Integer.parseInt(ddxx));
            }  else {
                defaultFromDate = String.valueOf(Integer.parseInt(mmxx)+2)+StringDecoder.decode(5391)+ String.valueOf(Integer.parseInt(ddxx));
            }
        }  else {
            // The day is rebuilt with Integer.parseInt, so a leading zero is dropped, e.g. a day
            // token of 05 gives 5 in the two branches above and 6 here.
            defaultFromDate = StringDecoder.decode(30)+String.valueOf(Integer.parseInt(mmxx)+2-12)+StringDecoder.decode(5391)+ String.valueOf(Integer.parseInt(ddxx)+1);

        }

        constraints.gridx = 5;
        constraints.gridy = 1;
        // ipady 5 makes the date fields taller. It stays on the shared constraints until
        // screenSizeLabel resets it to 0.
        constraints.ipady= 5;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        gridBag.setConstraints(fromField, constraints);
        controlPanel.add(fromField);
        // The icon image is loaded as a class-path resource relative to DeskTradeFrame.
        JLabel fromCalIcon=new JLabel(new ImageIcon(Toolkit.getDefaultToolkit().getImage(DeskTradeFrame.class.getResource(StringDecoder.decode(19740)))));

        fromCalIcon.addMouseListener(new MouseAdapter(){
            public void mouseClicked(MouseEvent mEvent){
                // showCalendar returns null when nothing is picked, and a result equal to
                // decode(17524) in any letter case is ignored; only other strings reach the checks
                // below.
                String dateStr=PIBCalendar.showCalendar(SDataStore.mainFrame,1,StringDecoder.decode(5391),(JLabel)mEvent.getSource());        
                if(dateStr != null) {
                    if( !StringDecoder.decode(17524).equalsIgnoreCase(dateStr) ) {
                        try {
                        // The picked date and the To text are both split on decode(5391), with the
                        // first part read as day and the second as month, and the year is never
                        // compared. So a picked month 12 against a To month 1 is refused, and a
                        // picked day 20 against a To day 10 in the same month is refused too.
                        String  strFields[] = dateStr.split(StringDecoder.decode(5391));
                        String  strFromDate = strFields[0];
                        String  strFromMonth = strFields[1];
                        // A To that does not hold two numeric parts around the separator is not
                        // compared, and the picked date is taken.
                        String   stToFields[] = toField.getText().split(StringDecoder.decode(5391));
                        String  strToDate = stToFields[0];
                        String  strToMonth = stToFields[1];

                        if(Integer.parseInt(strFromMonth) > Integer.parseInt(strToMonth)) {
                            JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(21650), StringDecoder.decode(21410), JOptionPane.ERROR_MESSAGE);
                        }
                        else if(Integer.parseInt(strFromDate)>Integer.parseInt(strToDate) && Integer.parseInt(strFromMonth)==Integer.parseInt(strToMonth)) {
                            JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(21424), StringDecoder.decode(21410), JOptionPane.ERROR_MESSAGE);
                        } else {
                            fromField.setText(dateStr);
                            fromField.grabFocus();
                        }
                        } catch (RuntimeException ex) {
                            fromField.setText(dateStr);
                            fromField.grabFocus();
                        }
                    }
                }
            }

        });

        fromCalIcon.setHorizontalAlignment(SwingConstants.LEFT);
        fromCalIcon.setIconTextGap(0);
        fromCalIcon.setPreferredSize(new Dimension(10, 20));
        fromCalIcon.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        constraints.gridx = 6;
        constraints.gridy = 1;
        constraints.anchor = GridBagConstraints.LINE_END;
        gridBag.setConstraints(fromCalIcon, constraints);
        controlPanel.add(fromCalIcon);


        screenSizeLabel = new JLabel();
        screenSizeLabel.setText(StringDecoder.decode(22035));
        constraints.gridx = 8;
        constraints.gridy = 0;
        constraints.ipady= 0;
        constraints.insets = new Insets(10, 2, 2, 2);
        constraints.anchor = GridBagConstraints.EAST;
        constraints.fill = GridBagConstraints.NONE;
        gridBag.setConstraints(screenSizeLabel, constraints);
        controlPanel.add(screenSizeLabel);

        items = new String[] { StringDecoder.decode(9538), StringDecoder.decode(5636), StringDecoder.decode(5641) };
        screenSizeCombo = new JComboBox(items);
        constraints.gridx = 9;
        constraints.gridy = 0;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        gridBag.setConstraints(screenSizeCombo, constraints);
        controlPanel.add(screenSizeCombo);

        items =null;
        // With more than one closed-order entry the resource combo starts on its leading item, so
        // screen size is locked to its first item. actionPerformed frees it when a resource other
        // than the leading item or one starting with decode(5818) is chosen.
        if(SDataStore.closedOrders.size() > 1 )  {
            screenSizeCombo.setSelectedIndex(0);
            screenSizeCombo.setEnabled(false);            
        }
        toLabel = new JLabel();
        toLabel.setText(StringDecoder.decode(19737));
        constraints.gridx = 6;
        constraints.gridy = 1;
        constraints.insets = new Insets(5, 2, 2, 2);
        constraints.anchor = GridBagConstraints.EAST;
        constraints.fill = GridBagConstraints.NONE;
        gridBag.setConstraints(toLabel, constraints);
        controlPanel.add(toLabel);
        toField = new JTextField(defaultFromDate, 5);

        // The To field gets the same 7-character key filter as the From field.
        toField.addKeyListener(new KeyAdapter(){
            public void keyTyped(KeyEvent kEvent)
            {
                if(toField.getText().length()==7)
                {
                    kEvent.consume();
                }
                else
                {
                    // get the character pressed
                    char keyChar = kEvent.getKeyChar();

                    if((keyChar==KeyEvent.VK_BACK_SPACE)||(keyChar==KeyEvent.VK_DELETE)||(keyChar==KeyEvent.VK_ENTER)||(keyChar==KeyEvent.VK_TAB)||(keyChar==KeyEvent.VK_MINUS))
                    {
                        //do nothing
                    }
                    else if(toField.getText().length()==7)
                    {
                        kEvent.consume();
                    }
                    else if(!Character.isDigit(keyChar))
                    {
                        kEvent.consume();
                    }
                }
            }

        });

        constraints.gridx = 7;
        constraints.gridy = 1;
        constraints.ipady= 5;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        gridBag.setConstraints(toField, constraints);
        controlPanel.add(toField);
        JLabel toCalIcon=new JLabel(new ImageIcon(Toolkit.getDefaultToolkit().getImage(DeskTradeFrame.class.getResource(StringDecoder.decode(19740)))));

        toCalIcon.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent mEvent) {
                // This mirrors the From picker with the roles swapped: the From text is split, the
                // picked date is the To side, and a To month earlier than the From month gets its
                // own message.
                String dateStr=PIBCalendar.showCalendar(SDataStore.mainFrame,1, StringDecoder.decode(5391),(JLabel)mEvent.getSource());

                if(dateStr != null) {
                    if( !StringDecoder.decode(17524).equalsIgnoreCase(dateStr) ) {
                        try {
                        String  strFields[] = fromField.getText().split(StringDecoder.decode(5391));
                        String  strFromDate = strFields[0];
                        String  strFromMonth = strFields[1];

                        String   stToFields[] = dateStr.split(StringDecoder.decode(5391));
                        String  strToDate = stToFields[0];
                        String  strToMonth = stToFields[1];

                        if(Integer.parseInt(strFromMonth) > Integer.parseInt(strToMonth)) {
                            JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(21371), StringDecoder.decode(21410), JOptionPane.ERROR_MESSAGE);
                        }  else if(Integer.parseInt(strFromDate)>Integer.parseInt(strToDate) && Integer.parseInt(strFromMonth)==Integer.parseInt(strToMonth)) {
                            JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(21424), StringDecoder.decode(21410), JOptionPane.ERROR_MESSAGE);
                        }  else {
                            toField.setText(dateStr);
                            toField.grabFocus();
                        }
                        } catch (RuntimeException ex) {
                            toField.setText(dateStr);
                            toField.grabFocus();
                        }
                    }
                }
            }

        });
        toCalIcon.setHorizontalAlignment(SwingConstants.LEFT);
        toCalIcon.setIconTextGap(0);
        toCalIcon.setPreferredSize(new Dimension(10, 20));
        toCalIcon.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        constraints.gridx = 8;
        constraints.gridy = 1;
        constraints.anchor = GridBagConstraints.LINE_END;
        gridBag.setConstraints(toCalIcon, constraints);
        controlPanel.add(toCalIcon);


        // The buttons are right-aligned with 10-pixel gaps, in the order view, second, third.
        buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 10));
        buttonPanel.add(viewButton);
        buttonPanel.add(modifyButton);
        buttonPanel.add(deleteButton);

        constraints.gridx = 7;
        constraints.gridy = 3;
        constraints.ipady= 0;
        constraints.insets = new Insets(5,0, 10, 0);
        constraints.fill =   GridBagConstraints.NONE;
        // REMAINDER makes the button panel span to the end of row 3. The legend below sets
        // gridwidth back to 4 but keeps gridy 3, so both share that row.
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBag.setConstraints(buttonPanel, constraints);
        controlPanel.add(buttonPanel);

        // A fresh tokenizer counts the option tokens: those equal to decode(5453), ignoring case,
        // go to carryRows and all others to intradayRows. For example, decode(5453) plus one other
        // option gives one of each and so a legend.
        StringTokenizer selectedrow=new StringTokenizer(SDataStore.selectedRowOptions, StringDecoder.decode(4400));
        
        int intradayRows = 0;
		int carryRows = 0;
		
		while(selectedrow.hasMoreTokens())
		{
        		String selectedRow=selectedrow.nextToken();

        		if(StringDecoder.decode(5453).equalsIgnoreCase(selectedRow)){
        		carryRows++;
        		}else{
        		intradayRows++;
        		}
		} 
		// the colour legend is shown only when both kinds of rows can occur
		if(carryRows>0 && intradayRows>0)
        {
        	// The legend is fixed HTML with two colour swatches, placed in the first four grid
        	// columns of row 3.
        	legendLabel = new JLabel("<html><p align = \"center\" > <table width=\"200\" border=\"0\">  <tr> <td align=\"right\"> <FONT face=\"Arial\" SIZE=\"2\"><b> Intraday </b></font></td> <td bgcolor=\"#BBA3B0\" width=\"5%\"> </td> <td align=\"right\"> <FONT face=\"Arial\" SIZE=\"2\"><b> Carry Forward </b></font></td> <td bgcolor=\"#FFFFFF\" width=\"5%\"> </td></table> </p></html>");
            
            constraints.gridx = 0;
            constraints.gridy = 3;
    
            constraints.gridwidth = 4;
    
            constraints.insets = new Insets(0,0, 15, 0);
       
            gridBag.setConstraints(legendLabel, constraints);
            controlPanel.add(legendLabel);
            legendVisible=true;
        }

        // Only the resource combo reports selection changes here; the row-height combo gets this
        // listener after actionPerformed first rebuilds it.
        resourceCombo.addActionListener(this);

        clientCombo.addKeyListener(this);
        resourceCombo.addKeyListener(this);
        rowCountCombo.addKeyListener(this);
        rowHeightCombo.addKeyListener(this);
        screenSizeCombo.addKeyListener(this);
        typeCombo.addKeyListener(this);
        selectedRowCombo.addKeyListener(this);
        // The date fields get this listener in addition to their key filters, so Enter and the
        // shortcuts typed there also reach keyPressed.
        fromField.addKeyListener(this);
        toField.addKeyListener(this);

        // The control panel goes in the BorderLayout position named by decode(9517). The scroll
        // pane and the status panel are later added with no position, which BorderLayout treats as
        // its centre.
        rootContainer.add(controlPanel, StringDecoder.decode(9517));

        // With mode2 0 the client is fixed, so the fetch starts right away; otherwise populate
        // works on whatever the map already holds. Any failure is logged, and the constructor
        // still completes.
        try {
            if( SDataStore.mode2 == 0 )
                loadOrders();

            this.populate();
        } catch( Exception ex ) {
            SDataStore.logger.log( StringDecoder.decode(4404), ex );
        }
    }

    /**
     * Records the client, then shows or hides the legend by the resource choice. The
     * clear-fetch-redraw steps are queued on the event thread, so they run after the layout
     * change.
     */
    public void refresh()
    {
        lastClientId = this.getClientId();

        // A resource choice starting with decode(5961) removes the legend, and any other choice
        // puts it back at row 3 if it was removed. When no legend was created, legendVisible stays
        // true, so nothing is re-added.
        if(((String)resourceCombo.getSelectedItem()).startsWith(StringDecoder.decode(5961)))
        {
            	if(legendLabel!=null)
        	{
            		controlPanel.remove(legendLabel);
            		legendVisible=false;
        	}

        }else{	
        
        	if(!legendVisible){ 
        	
        		constraints.gridx = 0;
            		constraints.gridy = 3;
            		constraints.gridwidth = 4;
            		constraints.insets = new Insets(5,0, 10, 0);
            		gridBag.setConstraints(legendLabel, constraints);
            		controlPanel.add(legendLabel);
            		legendVisible=true;
        
        	}
        }
	revalidate();
	
	// The queued run empties the shared order map first, so orders from an earlier fetch are
	// dropped before updateView reads the map.
	SwingUtilities.invokeLater(new Runnable(){
            public void run()
            {
                try
                {
                    SDataStore.outstandingOrders.clear();
                    statusLabel.setVisible(true);
                    // The client being loaded is stored in SDataStore.activeClientId before the
                    // fetch starts.
                    SDataStore.activeClientId = getClientId();

                    if (SDataStore.mode2 == 0)  {
                        loadOrders();
                        statusLabel.setVisible(true);

                    }  else {
                        // With an editable client field, an empty id hides the status label and
                        // stops before any fetch or redraw.
                        if ( (getClientId() == null) || (getClientId().equals("")))    {
                            statusLabel.setVisible(false);
                            return;
                        }

                        if ( (getClientId().equals(StringDecoder.decode(2351))) && ( ((String) filterCombo.getSelectedItem()).trim().equals(StringDecoder.decode(-9233))   )  )   {
                            statusLabel.setVisible(false);
                            JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(-9222), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                            return;
                        }

                        loadOrders();
                        statusLabel.setVisible(true);

                    }

                    // updateView runs even when loadOrders refused a date and returned without
                    // fetching, so the view then reflects the emptied map.
                    updateView();
                }catch(Exception ex){
                    SDataStore.logger.log(StringDecoder.decode(4404),ex);
                }            
            }        
        });

        }

    public void loadOrders() 
    {
    	    	
    	// Both dates are checked before any combo is read. decode(30) marks text that failed to
    	// parse and decode(40) text that is not exactly 7 characters long; either one shows an
    	// error, moves focus to the field and returns without a fetch.
    	String fromdate=parseFromDate(fromField);
    	if(fromdate.equals(StringDecoder.decode(30))||fromdate.equals(StringDecoder.decode(40)))
    	{
    		//Message for invalid date
    		JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(-9763),StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE);
    		fromField.requestFocus();
    		return;
    	}
    	
    	String todate=parseToDate(toField);
    	if(todate.equals(StringDecoder.decode(30))||todate.equals(StringDecoder.decode(40)))
    	{
    		JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(-9708),StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE);
    		toField.requestFocus();
    		return;
    	}
    	    	
    	try
    	{
    		// If a selection is null, the first equalsIgnoreCase on it throws. The catch logs it,
    		// the remaining mappings are skipped, and the fetch below still runs with the values
    		// read so far.
    		rowCountValue = ((String) rowCountCombo.getSelectedItem());
    		resourceValue = ((String) resourceCombo.getSelectedItem());
    		screenSizeValue = ((String) screenSizeCombo.getSelectedItem());
    		typeValue = ((String) typeCombo.getSelectedItem());             
    		rowHeightValue = ((String) rowHeightCombo.getSelectedItem());
    		selectedRowValue = ((String) selectedRowCombo.getSelectedItem());

		// The leading item of each combo is swapped for the value the fetch expects, e.g. the
		// leading row-height item becomes decode(2349) and the leading resource item becomes
		// decode(10661).
		if(rowHeightValue.equalsIgnoreCase(StringDecoder.decode(4759))) {
		rowHeightValue = StringDecoder.decode(2349);
		}
		if(resourceValue.equalsIgnoreCase(StringDecoder.decode(4759))) {		
		resourceValue = StringDecoder.decode(10661);
		}
		if( screenSizeValue.equalsIgnoreCase(StringDecoder.decode(9538)) ) {
		screenSizeValue = StringDecoder.decode(2349);
		}  else if( screenSizeValue.equalsIgnoreCase(StringDecoder.decode(5636)) ) {
		screenSizeValue = StringDecoder.decode(10630);
		}  else if( screenSizeValue.equalsIgnoreCase(StringDecoder.decode(5641)) ) {
		screenSizeValue = StringDecoder.decode(12340);
		}

		if( typeValue.equalsIgnoreCase(StringDecoder.decode(9538)) ) {
            	typeValue = StringDecoder.decode(9538);
		}

		if( rowCountValue.equalsIgnoreCase(StringDecoder.decode(4759)) ) {
            	rowCountValue = StringDecoder.decode(5440);
		}
		// The selected-row choice is matched in order and the first match wins. A value starting
		// with decode(-9651) matches by prefix, and a value that matches nothing is passed on
		// unchanged.
		if( selectedRowValue.equalsIgnoreCase(StringDecoder.decode(4759)) ) {
           	selectedRowValue = StringDecoder.decode(10661);
		}else if( selectedRowValue.equalsIgnoreCase(StringDecoder.decode(5453))) {
           selectedRowValue = StringDecoder.decode(-9655);
        }else if( selectedRowValue.startsWith(StringDecoder.decode(-9651))) {
           	selectedRowValue = StringDecoder.decode(7291);
        }else if( selectedRowValue.equalsIgnoreCase(StringDecoder.decode(5362))){
        	selectedRowValue = StringDecoder.decode(5447);
        }else if( selectedRowValue.equalsIgnoreCase(StringDecoder.decode(5368))){
        	selectedRowValue = StringDecoder.decode(5450);       
        }
    	}  catch( Exception ex ) {
    SDataStore.logger.log( StringDecoder.decode(4404), ex );
    }

		// The fetch gets the client, the mapped values and both checked dates. The row-count value
		// becomes decode(-9645) when it equals decode(4851), ignoring case, and the empty string
		// otherwise.
		FetchCurrOutstandingData curr=new FetchCurrOutstandingData(getClientId(),rowHeightValue,resourceValue,screenSizeValue,typeValue,rowCountValue.equalsIgnoreCase(StringDecoder.decode(4851))?StringDecoder.decode(-9645):"",selectedRowValue,fromdate,todate);
		fetchInProgress=curr.getAppend();
		
    }
    
    /**
     * Accepts only trimmed text of exactly 7 characters. Its first two tokens split on
     * decode(5391) are rejoined with decode(20578), parsed with the decode(20562) pattern and
     * formatted back. Any parse error, including text with fewer than two tokens, gives
     * decode(30), and any other length gives decode(40). SimpleDateFormat is lenient by default,
     * so out-of-range numbers may roll over instead of failing.
     */
    private String parseFromDate(JTextField dateField)
    {
        String txt=dateField.getText().trim();
            String fromDateArr[] = null; 
          String   mmm_fm= null;
    	  String	fromDate= StringDecoder.decode(4907);
    	  

        SimpleDateFormat  displayFormat  = new SimpleDateFormat(StringDecoder.decode(20562));

       if(txt.length()!=0 && txt.length()==7)
        {
        	try
			{
				
		StringTokenizer  tzr2 = new StringTokenizer(txt, StringDecoder.decode(5391));
		mmm_fm = tzr2.nextToken()+StringDecoder.decode(20578)+tzr2.nextToken();
		java.util.Date curDate = null;            
		curDate = displayFormat.parse(mmm_fm);
                fromDate = displayFormat.format(curDate);
			}
			catch(Exception e)
			{
				fromDate= StringDecoder.decode(30);
			}
        }
        else
        {
        	fromDate= StringDecoder.decode(40);
        }
       return fromDate;
	}
    
    /**
     * Same checks and results as parseFromDate; the only difference is that the two tokens are
     * rejoined with decode(20573) before parsing.
     */
    private String parseToDate(JTextField dateField)
    {
        String txt=dateField.getText().trim();
            String fromDateArr[] = null; 
          String   mmm_fm= null;
    	  String	fromDate= StringDecoder.decode(4907);

        SimpleDateFormat  displayFormat  = new SimpleDateFormat(StringDecoder.decode(20562));

       if(txt.length()!=0 && txt.length()==7)
        {
        	try
			{
                    StringTokenizer  tzr2 = new StringTokenizer(txt, StringDecoder.decode(5391));
                    mmm_fm = tzr2.nextToken()+StringDecoder.decode(20573)+tzr2.nextToken();
                    java.util.Date curDate = null;            
                    curDate = displayFormat.parse(mmm_fm);
                    fromDate = displayFormat.format(curDate);
			}
			catch(Exception e)
			{
				fromDate= StringDecoder.decode(30);
			}
        }
        else
        {
        	fromDate= StringDecoder.decode(40);
        }
       return fromDate;
	}


    /**
     * Does nothing without a table or while fetchInProgress is set. The shared tablePrinter is
     * pointed at this table and title only after the user confirms the dialog, and print errors
     * are shown in a message.
     */
    public void printTable() 
    {        
    	if(table == null || fetchInProgress) {
            return;
    	}
        int    y = 13;
        int    x = table.getRowCount();
        String newArray[][] = new String[x][y];

        for(int i = 0; i < x; i++) 
        {
            for(int j = 0; j < y; j++) 
            {        	          
                newArray[i][j]=(String) table.getValueAt(i,j);                   
            }
        }

        printJob.setPrintable(SDataStore.reportPrinter);

        // printDialog returns false when the user cancels the dialog, and then nothing is printed.
        if( printJob.printDialog() ) 
        {
            try
            {
                SDataStore.reportPrinter.table = table;
                SDataStore.reportPrinter.title = getTitle();
                printJob.print();

            }  catch( Exception e ) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, e);
            }
        }
    }

    
    /**
     * Returns when there is no table or a fetch is running. Otherwise the rows go to writeReport
     * under a file name of buildTitle() followed by decode(10665).
     */
    private void saveReport() 
    {
    	if( table == null || fetchInProgress) 
    		return;

        writeReport(buildTitle() + StringDecoder.decode(10665), SDataStore.mainFrame);
    }

    /**
     * Builds the frame title, decode(11016), the client and decode(11019); when getClientId
     * returns decode(2351), the decode(4759) text takes its place.
     */
    private String buildTitle() 
    {
        return ( this.getTitle() + StringDecoder.decode(11016) + (this.getClientId().equals(StringDecoder.decode(2351))? StringDecoder.decode(4759) : this.getClientId()) + StringDecoder.decode(11019) );
    }

	/**
	 * Created in the constructor only when both kinds of selected-row option exist, and null
	 * otherwise; refresh removes it and adds it back.
	 */
	private JLabel legendLabel;

    /**
     * Runs once from the constructor: creates statusPanel, collects the client's orders, then
     * shows the status text or builds and adds the table. With mode2 0, an empty result still goes
     * through buildRows, which loads an empty model. With another mode the table is built only if
     * orders are already in the map, and nothing is added otherwise.
     */
    private void populate() 
    {
        statusPanel = new JPanel();
        statusPanel.setSize(frameWidth, 5);
        statusPanel.add(statusLabel);

        collectOrders();
        orderCount = countOrders();

       if(SDataStore.mode2 == 0) {
            if(orderCount==0) {
                showStatus();
            }

            buildRows(orderCount);

            if(orderCount>0) {
                deleteButton.setEnabled(true);
                modifyButton.setEnabled(true);
                createTable();
                layoutTable(orderCount);
                contentPane.add(tableScroll);
            }
            
        } else if(statusShown && SDataStore.mode2>0) {
            showStatus();
            	
        } else if(!statusShown && orderCount>0) {
            buildRows(orderCount);
            createTable();
            layoutTable(orderCount);
            contentPane.add(tableScroll);
        }

        statusShown = true;
    }
    
    /**
     * Walks the shared map in the Hashtable's key order and keeps each order whose clientId equals
     * getClientId() exactly; the kept order is arbitrary until buildRows sorts the rows. An order
     * with a null clientId makes equals throw out of the loop.
     */
    private void collectOrders() 
    {
        for (Enumeration e = SDataStore.outstandingOrders.keys(); e.hasMoreElements();)  {
        	String key = (String)e.nextElement();
            currentOrder = (packetOutstandingOrder) SDataStore.outstandingOrders.get(key);
                 
            if( currentOrder.clientId.equals(getClientId()) ) {
                Sortable so = new Sortable(key, currentOrder);
                orderList.add(so);
            }      
        }

        currentOrder = null;
    }

    private int countOrders() 
    {
        return ( orderList.size() );
    }

     /**
      * Fills one row per entry of orderList with that order's fields in slots 0 to 18, leaving
      * slot 19 empty. It then sorts the rows by slot 17, groups linked rows and hands the array to
      * the model.
      */
     private void buildRows(int orderCount) 
    {
        String[][] rowArray = new String[orderCount][20];
        String tmpGTDDate = "";

        for (int i=0; i < orderList.size(); i++) 
        {
            try 
            {
                currentOrder = (packetOutstandingOrder) ((Sortable)  orderList.get(i)).getO();
         
                if( currentOrder.clientId.equals(getClientId()) ||  getClientId().equals(StringDecoder.decode(2351))) 
                { 
                    rowArray[i][0] = "";
                    rowArray[i][1] = currentOrder.securityId;
                    rowArray[i][2] = currentOrder.orderNumber;
                    rowArray[i][3] = currentOrder.exchOrderNo;
                    rowArray[i][4] = currentOrder.requestType;                  
                    rowArray[i][5] = currentOrder.price;
                    
                    if( currentOrder.isBuy )
                        rowArray[i][6] = StringDecoder.decode(5353);
                    else
                        rowArray[i][6] = StringDecoder.decode(5357);
                    
                    // Slot 7 shows decode(5412) in place of a limit price equal to decode(5436) in
                    // any letter case.
                    if( currentOrder.limitPrice.equalsIgnoreCase(StringDecoder.decode(5436)) )
                        rowArray[i][7] = StringDecoder.decode(5412);
                    else
                        rowArray[i][7] = currentOrder.limitPrice;
                    
                    // The quantity string is parsed as a float and truncated, e.g. 12.0 and 12.7
                    // both give 12. A non-numeric value throws into the catch below.
                    rowArray[i][8] = String.valueOf(new Float(currentOrder.orderQuantity).intValue());
                 
                    rowArray[i][9] = currentOrder.gtdDate;
                    rowArray[i][10] = String.valueOf(currentOrder.pendingQuantity);
                    rowArray[i][11] = currentOrder.entryTime;
                    rowArray[i][12] = currentOrder.exchange;                    
                    rowArray[i][13] = currentOrder.userId;
                    rowArray[i][14] = currentOrder.remarks;

                    // Slot 15 holds the modify link. A modifiable order gets decode(5393), unless
                    // it has a reference other than decode(2551) and type decode(5368); that case,
                    // like a non-modifiable order, gets decode(5391), which the renderer and the
                    // cursor code leave unstyled.
                    if (currentOrder.modifiable) 
                    {
                        if (!currentOrder.refOrderNo.equalsIgnoreCase(StringDecoder.decode(2551))) 
                        {
                            if (currentOrder.requestType.equalsIgnoreCase(StringDecoder.decode(5368)))
                               rowArray[i][15] = StringDecoder.decode(5391);
                            else
                               rowArray[i][15] = StringDecoder.decode(5393);
                        } 
                        else
                           rowArray[i][15] = StringDecoder.decode(5393);
                    }  
                    else
                       rowArray[i][15] = StringDecoder.decode(5391);
                    
                    // Slot 16 holds the cancel link: decode(5400) for a cancellable order of type
                    // decode(5362) or decode(5368), decode(5405) for other cancellable orders, and
                    // decode(5391) when the order cannot be cancelled.
                    if (currentOrder.cancellable) 
                    {
                        if (  StringDecoder.decode(5362).equalsIgnoreCase(currentOrder.requestType) || StringDecoder.decode(5368).equalsIgnoreCase(currentOrder.requestType)) 
                           rowArray[i][16] = StringDecoder.decode(5400);
                        else
                           rowArray[i][16] = StringDecoder.decode(5405);
                    }  
                    else
                       rowArray[i][16] = StringDecoder.decode(5391);
                   
                    rowArray[i][17] = currentOrder.refOrderNo;
                    
                    // column 17 is the key the rows are sorted and grouped on, column 18 the kind of row
                    if (rowArray[i][4].equalsIgnoreCase(StringDecoder.decode(5362)) || rowArray[i][4].equalsIgnoreCase(StringDecoder.decode(5368)))
                    {
                    	// An order of these two types whose reference is decode(2551) heads its
                    	// own group: its key is its own order number, and column 0 gets the
                    	// decode(5376) marker that a click toggles. An order with any other
                    	// reference keeps that reference as its key, so after sorting it sits
                    	// beside the order it points to.
                    	if(StringDecoder.decode(2551).equalsIgnoreCase(currentOrder.refOrderNo))
                    	{
                    		String cancel_ref_id = rowArray[i][2];
                    		rowArray[i][17] = cancel_ref_id;
                    		rowArray[i][0] = StringDecoder.decode(5376);
                    		rowArray[i][18]=StringDecoder.decode(5378);
                    	}else{
                    	rowArray[i][0] = StringDecoder.decode(2557);
                    	rowArray[i][18]=StringDecoder.decode(5380);
                    	}
                    }else{
                    	// Every other order is keyed by its own order number and gets no marker.
                    	rowArray[i][17] = currentOrder.orderNumber;
                    	rowArray[i][0] = StringDecoder.decode(2557);
                    	rowArray[i][18]=StringDecoder.decode(40);}

                    currentOrder = null;
                }
            }  catch(Exception e) {
                ;
            }
        }

    	// Sorting on slot 17 brings each group's rows together; groupRows then orders the rows
    	// inside each group before the model copies the array.
    	sortRows(rowArray, 17);
        groupRows(rowArray);
        tableModel.loadRows(rowArray);
    }

    /**
     * Sorts rows in descending String order of slot i. The comparison is by characters, not by
     * numeric value, so keys 10, 9 and 11 come out as 9, 11, 10. Arrays.sort on objects is stable,
     * so rows with equal keys keep their relative order.
     */
    public static void sortRows(String[][] sortArray, final int i) 
    {
        Arrays.sort(sortArray, new Comparator() 
                    {
                    	public int compareTo(String[] s1, String[] s2)
                             {

                            	 if (s1[i].compareTo(s2[i]) > 0)  {
                                    return -1;
                                 }  else if (s1[i].compareTo(s2[i]) == 0)  {
                                    return 0;
                                 }  else {
                                    return 1;
                                 }
                            }
                    	
                    	public int compare(Object a, Object b)
                             {
                            	return compareTo((String[])a, (String[])b);
                             }
                    });
    }

    
    /**
     * Makes one pass from the second row on. A decode(5362) row whose slot 18 parses to 2 and
     * whose key matches the row above swaps with it, e.g. P then Q becomes Q then P. A
     * decode(5368) row with slot 18 of 2 swaps with each earlier row that has its key. A
     * non-integer slot 18 on such a row makes parseInt throw out of buildRows.
     */
    public static void groupRows(String[][] r) 
    {
        String[] temp = null;

        for (int i=0; i<r.length; i++) 
        {
            if (i > 0) 
            {
                if (r[i][4].equalsIgnoreCase(StringDecoder.decode(5362)) && r[i-1][17].toString().trim().equalsIgnoreCase(r[i][17].toString().trim().trim()) && (Integer.parseInt(r[i][18]) == 2)) 
                {
                    temp = r[i];
                    r[i] = r[i-1];
                    r[i-1] = temp;
                }  else if (r[i][4].equalsIgnoreCase(StringDecoder.decode(5368)) && (Integer.parseInt(r[i][18]) == 2))  {
                    for (int z = 0; z < i; z++) 
                    {
                        if (r[z][17].toString().trim().equalsIgnoreCase(r[i][17].toString().trim().trim())) 
                        {
                            temp = r[i];
                            r[i] = r[z];
                            r[z] = temp;
                        }
                    }
                }
            }
        }
    }
    /**
     * Builds the order table together with its cell renderer.
     */
	private void createTable() 
	{
		// The table uses GroupableTableHeader so that configureColumns can put two columns under
		// one header. It also overrides prepareRenderer to style each cell from its row's values.
		table = new JTable(tableModel) {

			protected JTableHeader createDefaultTableHeader() {
				return new GroupableTableHeader(columnModel);
			}

			public Component prepareRenderer(TableCellRenderer renderer, int row, int col) {
				Component comp = super.prepareRenderer(renderer,row, col);

				// The whole row is tinted with SDataStore.highlightColor when its column 3 text
				// equals decode(5453), and white otherwise; later steps may override this per
				// cell.
				if (StringDecoder.decode(5453).equalsIgnoreCase( (String) this.getValueAt(row, 3))) {
					comp.setBackground(SDataStore.highlightColor);

				} else {
					comp.setBackground(Color.WHITE);
				}

				// Columns 0, 1, 4, 6 and 14 are left-aligned, link columns 15 and 16 are centred,
				// and all others are right-aligned. The JLabel cast relies on the renderers being
				// labels.
				if (col == 0 || col == 1 || col == 4 || col == 6 || col == 14) {
					((JLabel) comp).setHorizontalAlignment(SwingConstants.LEFT);
				} else {
					if (col == 15 || col == 16)
						((JLabel) comp).setHorizontalAlignment(SwingConstants.CENTER);
					else
						((JLabel) comp).setHorizontalAlignment(SwingConstants.RIGHT);
				}

				// The text in column 6 picks the row's text colour: blue for decode(5842), red for
				// decode(5357), and the table's own foreground otherwise.
				String temp = table.getValueAt(row, 6).toString();

				if (temp.equalsIgnoreCase(StringDecoder.decode(5842))) {
					comp.setForeground(Color.blue);
				} else if (temp.equalsIgnoreCase(StringDecoder.decode(5357))) {
					comp.setForeground(Color.red);
				} else {
					comp.setForeground(getForeground());
				}

				// Outside the selected row, and in columns 1, 2, 15 and 16 even within it, cells
				// get the styling below; the other cells of the selected row turn green.
				if (table.getSelectedRow() != row || col == 1 || col == 2 || col == 15 || col == 16) {
					// Columns 1 and 2 are drawn as raised grey buttons in black type, one point
					// smaller; clicks on them open the account details and the order log.
					if (col == 1 || col == 2) {
						comp.setBackground(new Color(206, 207, 206));
						((JComponent) comp).setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED,new Color(255, 255, 255),new Color(142, 142, 142),new Color(142, 142, 142),new Color(206, 207, 206)));
						comp.setForeground(Color.black);
						int size = (comp.getFont()).getSize() - 1;
						comp.setFont( new Font(comp.getFont().getFamily(), comp.getFont().getStyle(),size));
					} else if (col == 15 || col == 16) {
						String addReplaceFact = cellValue(row, col);

						// Link cells that are null or hold decode(5391) keep the plain look.
						// decode(4839) or decode(26723) get a lowered look in grey, and any other
						// link text gets a raised grey button in black; all of these are one point
						// smaller.
						if (addReplaceFact != null && !addReplaceFact.equals(StringDecoder.decode(5391))) {
							if (StringDecoder.decode(4839).equalsIgnoreCase(addReplaceFact) || StringDecoder.decode(26723).equalsIgnoreCase(addReplaceFact)) {
								((JComponent) comp).setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,new Color(255, 255, 255),new Color(142, 142, 142),new Color(142, 142, 142),new Color(206, 207, 206)));
								comp.setForeground(Color.gray);
							} else {
								((JComponent) comp).setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED,new Color(255, 255, 255),new Color(142, 142, 142),new Color(142, 142, 142),new Color(206, 207, 206)));
								comp.setBackground(new Color(206, 207, 206));
								comp.setForeground(Color.black);
							}

							Font font = comp.getFont();
							int size = font.getSize() - 1;
							Font smallFont = new Font(font.getFamily(), font.getStyle(),size);
							comp.setFont(smallFont);
						}
					}

					// The tooltip is chosen per column. Column 15 gets one only when its text
					// equals decode(-9542); column 16 gets one text when it equals decode(-9336)
					// and another text otherwise.
					String tmpOrdSts = cellValue(row, 15);
					
					if(col==15 &&  tmpOrdSts.equalsIgnoreCase(StringDecoder.decode(-9542)) )
					((JComponent)comp).setToolTipText(StringDecoder.decode(-9385));
					else if(col==16 && cellValue(row, 16).equalsIgnoreCase(StringDecoder.decode(-9336)))
					((JComponent)comp).setToolTipText(StringDecoder.decode(-9329));
					else if(col==16)	
					((JComponent)comp).setToolTipText(StringDecoder.decode(-9280));

				} else {
					comp.setBackground(Color.green);
				}
                                
				return comp;
			}
		};

		configureTable();

		table.getColumn(StringDecoder.decode(2557)).setCellEditor(new ButtonEditor(new JCheckBox()));
		// Removing view column 17 twice hides model columns 17 and 18, since column 18 moves into
		// index 17 after the first removal. The model keeps both, so tableModel.getValueAt can
		// still read the group key and kind, while table.getValueAt and cellValue cannot.
		table.removeColumn(table.getColumnModel().getColumn(17));
		table.removeColumn(table.getColumnModel().getColumn(17));
		table.getTableHeader().setReorderingAllowed(false);
		tableScroll = new JScrollPane(table);
		csvExporter = new JTable2CSV(table);
		// Registering the table with ToolTipManager lets the per-cell tooltips set in
		// prepareRenderer appear.
		ToolTipManager.sharedInstance().registerComponent(table);

		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		table.setAutoscrolls(false);
		TableColumnAdjuster tca = new TableColumnAdjuster(table);
		tca.adjustColumns();
		tableBuilt = true;
	}

    /**
     * Shows the status text with the client, or decode(5503) for decode(2351), and sets the frame
     * to 200 pixels high. It marks the table as not ready and disables the second and third
     * buttons. Adding statusPanel again moves it rather than duplicating it, since a component has
     * only one parent.
     */
    private void showStatus() 
    {
        String  textMsg = StringDecoder.decode(5476) + (this.getClientId().equals(StringDecoder.decode(2351))? StringDecoder.decode(5503) : this.getClientId());   
        statusLabel.setText(textMsg);

        contentPane.add(statusPanel);
        this.setSize(frameWidth, 200); 
        tableReady = false;
        deleteButton.setEnabled(false);
        modifyButton.setEnabled(false);
    }

    /**
     * The frame height follows the row count. Below 20 orders it is rowHeight times (count + 5)
     * plus 150, e.g. 16 × 8 + 150 = 278 for 3 orders at 16 pixels. From 20 orders on it stays at
     * rowHeight × 25 + 50, which is 450 at 16 pixels. Header renderers, widths and groups are
     * applied after the model is set.
     */
    private void layoutTable(int orderCount) 
    {
        table.setModel(tableModel);

        if(orderCount < 20) {
            setSize(frameWidth, (table.getRowHeight() * (orderCount + 5)) + 150);
        }  else {
            setSize(frameWidth, (table.getRowHeight() * 25) + 50);
        }

        tableReady = true;
        applyHeaderRenderer();  
        configureColumns(table);
    }

    private void configureTable() 
    {
        table.setPreferredScrollableViewportSize(new Dimension(750, 300));
        // Cell selection with a single-selection model lets the click handlers read one cell and
        // use table.getSelectedRow.
        table.setCellSelectionEnabled(true);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION );
        table.getTableHeader().setReorderingAllowed(false);

        // The cursor becomes a hand over columns 0 and 1, and over columns 15 and 16 when the cell
        // is not decode(5391).
        table.addMouseMotionListener(new MouseMotionAdapter() 
        {
            public void mouseMoved(MouseEvent e) 
            {
                int x = e.getX();
                int y = e.getY();
                int col = columnIndexAt(x, y);
                int row = rowIndexAt(x, y);
                String value = cellValue(row, col);

                if ((col == 0 || col == 1 || col == 15 || col == 16) 
                        && (col == 0 || col == 1 || !StringDecoder.decode(5391).equalsIgnoreCase(value)))
                    setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                else
                    setCursor(Cursor.getDefaultCursor());              
            }
        });

        // handles clicks on the link columns and on the expand column
        table.addMouseListener(new MouseAdapter() 
        {
            public void mouseClicked(MouseEvent e) 
            {
            	// The whole click handler runs in a try whose catch ignores every exception, so a
            	// failing click leaves no trace.
            	try
                {
                    int x = e.getX();
                    int y = e.getY();
                    int col = columnIndexAt(x, y);
                    int row = rowIndexAt(x, y);
                    String value = null;

                    if (col == 1 || col == 2 || col == 15 || col == 16)
                    {
                    	value = cellValue(row, col);

                        if(SDataStore.mode2 != 0 && !lastClientId.equals(getClientId()))
                        {
                            SDataStore.mainFrame.showMessage(StringDecoder.decode(5519),StringDecoder.decode(5564));
                            return;
                        }

                        if(col==1)
                        {
                    		// Column 1 opens the account details for the cell text. Columns 2, 15
                    		// and 16 go to handleAction, which recognises a column 2 click because
                    		// its value equals the order number.
                    		SDataStore.mainFrame.showAccountDetails(value, rowCountValue);
                        }else{
                       handleAction(row, value);
                        }
                    }
                    if (col == 0) 
                    {
                        String orderKey = null;
                        Object  o = null;
                        int     selectedRow = table.getSelectedRow();

                        // A column 0 click toggles a group. The decode(5376) marker becomes
                        // decode(5391) and setPairHidden(key, true) shows the group's rows whose
                        // slot 18 is 3; decode(5391) turns back into the marker and hides them.
                        // The key comes from model column 17, which getValueAt counts over visible
                        // rows just as the view does.
                        if(tableModel.getValueAt(selectedRow, 0) != null) 
                        {
                            if(SDataStore.mode2 == 0) {
                                orderKey = tableModel.getValueAt(selectedRow, 17).toString();
                            }  else {
                                orderKey = tableModel.getValueAt(selectedRow, 17).toString();
                            }

                            o = tableModel.getValueAt(selectedRow, 0).toString();

                            if(o.toString().equalsIgnoreCase(StringDecoder.decode(5376))) 
                            {
                                table.setValueAt(StringDecoder.decode(5391), selectedRow, 0);
                                tableModel.setPairHidden(orderKey, true);
                            } else if(o.toString().equalsIgnoreCase(StringDecoder.decode(5391))) {
                                table.setValueAt(StringDecoder.decode(5376), selectedRow, 0);
                                tableModel.setPairHidden(orderKey, false);
                            }

                            // The model fires no event when rowTot changes, so revalidate and
                            // repaint redraw the table with the new row count.
                            table.revalidate();
                            table.repaint();
                        }
                        
                        o        = null;
                    }

                } catch(Exception ex)
                {
                }
            }

        });

       table.addKeyListener(this);
       // Column 0 is capped at 10 pixels to hold only the marker.
       TableColumn column = table.getColumnModel().getColumn(0);
       column.setPreferredWidth(10);
       column.setMaxWidth(10);
    }


    /**
     * A value equal to the row's order number opens the order log. Otherwise only values starting
     * with decode(5587), equal to decode(5405) or starting with decode(5400) go further, and any
     * other value returns. The order is then looked up in the shared map by its order number, so a
     * row whose order has left the map fails here and is only logged.
     */
    private void handleAction(int row, String value) 
     {
        String exch_symb = null;
        String instrCode = null;
        String orderKey = null;
        
        if(value == null) {
            return;
        }

        String ref_order_key = "";

        orderKey = cellValue(row, 2);

        if(value.equals(orderKey)) {
            SDataStore.mainFrame.showOrderLog(orderKey, rowCountValue,clientCombo.getSelectedItem().toString());
            return;
        }

        if(value.startsWith(StringDecoder.decode(5587)) )
        {
            ;
        }  else {
            if(value.equalsIgnoreCase(StringDecoder.decode(5405)) || value.startsWith(StringDecoder.decode(5400))) 
                ;
            else
                return;
        }

        try
        {
            String commitment = StringDecoder.decode(4907);
            String stopPx = StringDecoder.decode(4907);
            String securityDesc = StringDecoder.decode(4907);
            String clientId = null;
            String resource = null;
            String res = null;
            String clientOrderId = null;
            String symbol = null;
            String side = null;
            String ordStatus = null;
            String ordType = null;
            String leave_price = null;
            String accountName = null;
            String tmpLimitPrice = StringDecoder.decode(4907);
            String orderQty = null;
            String GTDDate = null;
            String exec_symb = null;
            String linkedPrice = StringDecoder.decode(4907);

            clientId = clientCombo.getSelectedItem().toString();
            // The cell columns do not match the variable names: accountName is column 1, ordStatus
            // 3, side 4, symbol 5, ordType 6, instrCode 7, leave_price 8, GTDDate 9, orderQty 10
            // and exch_symb 12.
            accountName = cellValue(row, 1);
            res = rowCountValue;
            ordStatus = cellValue(row, 3);
            side = cellValue(row, 4);
            currentOrder = (packetOutstandingOrder) SDataStore.outstandingOrders.get(orderKey);

            // resource joins the order's reference number and reference sequence with
            // decode(4402); later steps split it on decode(5584) to get the reference part back.
            resource = currentOrder.refOrderNo+StringDecoder.decode(4402)+currentOrder.refSequence;
            symbol = cellValue(row, 5);
            ordType = cellValue(row, 6);
            instrCode = cellValue(row, 7);
            exec_symb = instrCode;
            leave_price = cellValue(row, 8);
               GTDDate = cellValue(row, 9);
            orderQty = cellValue(row, 10);
            exch_symb = cellValue(row, 12);    

            input = instrCode;
            matcher = pattern.matcher(input);
            instrCode = matcher.replaceAll(replacement);

		// A column 9 or column 5 value equal to decode(-25522), in any letter case, is replaced
		// with decode(4907). Any other column 5 value has decode(4905) matches removed by
		// String.replaceAll, which reads that string as a regular expression; a null there throws
		// into the outer catch.
		if(GTDDate!= null && GTDDate.equalsIgnoreCase(StringDecoder.decode(-25522)))  
		{
		                GTDDate = StringDecoder.decode(4907);
		}

		if(symbol!= null && symbol.equalsIgnoreCase(StringDecoder.decode(-25522)))  
		{
		                symbol = StringDecoder.decode(4907);
		}
		else
        	{
		 	 symbol = symbol.replaceAll(StringDecoder.decode(4905), ""); 
        	}

            boolean good_cancel = false;

            if (value.equals(StringDecoder.decode(5393))) 
            {  
               try {
                // orderQty becomes column 10, then decode(4400), then column 8 minus column 10.
                // For example, 100 and 40 give 40, decode(4400), 60. If either value is not a
                // plain int, the catch leaves orderQty unchanged.
                orderQty=orderQty+StringDecoder.decode(4400)+String.valueOf(Integer.parseInt(leave_price)-Integer.parseInt(orderQty));
                }catch (Exception e1) {}

                if(side.equalsIgnoreCase(StringDecoder.decode(5362)) || side.equalsIgnoreCase(StringDecoder.decode(5368))) 
                {
                	// For these two types, a resource not starting with decode(2551) flips the
                	// column 6 value between decode(5353) and decode(5357) before the entry form
                	// opens.
                	if ( !resource.startsWith(StringDecoder.decode(2551)) ) 
                    	{
                		if(ordType.equalsIgnoreCase(StringDecoder.decode(5353)))
                    		{
                    			ordType = StringDecoder.decode(5357);
                    		}else if(ordType.equalsIgnoreCase(StringDecoder.decode(5357)))
                    		{
                        		ordType = StringDecoder.decode(5353);
                    		}
                	}

                    // linkedPrice becomes the price of the first order in orderList whose
                    // reference equals this order number, and stays decode(4907) when no order
                    // points here.
                    for(int i = 0; i < orderList.size(); i++) 
                    {
                        try
                        {
                            currentOrder = (packetOutstandingOrder)  ((Sortable)  orderList.get(i)).getO();

                            if (currentOrder.refOrderNo.equals(orderKey)) 
                            {
                                linkedPrice = currentOrder.price;
                                break;
                            }
                        } catch( Exception ex ) {
                            SDataStore.logger.log( StringDecoder.decode(4404), ex );
                        }
                    }

                    // instrCode is replaced by the limit price of the first order whose number
                    // equals the part of resource before the first decode(5584) match.
                    for(int i = 0; i < orderList.size(); i++) 
                    {
                        try
                        {
                            currentOrder = (packetOutstandingOrder)  ((Sortable)  orderList.get(i)).getO();
                            
                        if (resource.split( StringDecoder.decode(5584) )[0].equals(currentOrder.orderNumber))
                        {
                                instrCode = currentOrder.limitPrice;
                           break;
                            }
                        } catch( Exception ex ) {
                            SDataStore.logger.log( StringDecoder.decode(4404), ex );
                        }
                    }

                    // Both entry calls share the same leading arguments; the series form also
                    // receives the unstripped column 7 value, decode(5587), resource and
                    // linkedPrice.
                    SDataStore.mainFrame.openSeriesEntry(ordType, clientId, accountName, res, orderQty, instrCode, side, symbol, GTDDate, exch_symb, orderKey, StringDecoder.decode(4892), StringDecoder.decode(4907), StringDecoder.decode(34),exec_symb,StringDecoder.decode(5587), resource, linkedPrice);           
                } else {
                    SDataStore.mainFrame.openOrderEntry(ordType, clientId, accountName, res, orderQty, instrCode, side, symbol, GTDDate, exch_symb, orderKey,  StringDecoder.decode(4892), StringDecoder.decode(4907), StringDecoder.decode(34)); 
                }
            }
            else if (value.equals(StringDecoder.decode(5405))) 
            {
                // The three alternatives cover every value of modeFlag and mode2, so sendModify is
                // always called. Its arguments go by position, e.g. accountName fills the
                // securityId slot.
                if (( (!SDataStore.modeFlag) && (SDataStore.mode2 == 0))  ||
                    ((SDataStore.modeFlag) && (SDataStore.mode2 == 0))  ||
                    (SDataStore.mode2 != 0)) 
                {
                    sendModify(orderKey, clientId, "", accountName, ordStatus, ordType, leave_price, orderQty, StringDecoder.decode(4851));
                }
           } else if (value.equals(StringDecoder.decode(5400))) 
                {
                     if ((  (!SDataStore.modeFlag) && (SDataStore.mode2 == 0))  ||
                     ((SDataStore.modeFlag) && (SDataStore.mode2 == 0))  ||
                     (SDataStore.mode2 != 0))  
                     {
                		 // When resource does not start with decode(2551) and column 4 is not
                		 // decode(5368), the full resource string is sent as the reference;
                		 // otherwise only the part before the first decode(5584) match is sent.
                		 if ( !resource.startsWith(StringDecoder.decode(2551)) && !side.equalsIgnoreCase(StringDecoder.decode(5368)) )
                    		 deleteOrder(orderKey, resource, clientId, accountName, ordType, side);
                    	 else    
                    		 deleteOrder(orderKey, resource.split( StringDecoder.decode(5584))[0], clientId, accountName, ordType, side);
                	}
               }
        } catch( Exception ex )  {
            SDataStore.logger.log( StringDecoder.decode(4404), ex );
        }
    }

    /**
     * Passes its arguments in the same order to SDataStore.mainFrame.deleteOrder and logs any
     * exception.
     */
    private void deleteOrder ( String orderKey, String refOrdKey , String clientId, String res, String ordStatus, String side) 
    {
        try 
        {
            SDataStore.mainFrame.deleteOrder(orderKey, refOrdKey, clientId, res,ordStatus, side);
        } catch(Exception ex) {
            SDataStore.logger.log( StringDecoder.decode(4404), ex );
        }
    }

    /**
     * Queues the modify call on the event thread, so it runs after the current click has finished;
     * the parameters are final so that the Runnable can read them.
     */
    private void sendModify(final String orderNo, final String clientId, final String position_ind, final String securityId, final String exchOrderNo, final String buySell, final String orgQty, final String remQty, final String exchange)
    {
        SwingUtilities.invokeLater(new Runnable(){
            public void run(){
                try {
                    SDataStore.mainFrame.sendModify(orderNo, clientId, position_ind, securityId, exchOrderNo, buySell, orgQty, remQty, exchange);
                }catch(Exception ex){
                    SDataStore.logger.log(StringDecoder.decode(4404),ex);
                }
            }
        });
    }

    protected void setFixedClientId( String clientId ) 
    {
        fixedClientId = clientId;
    }

    /**
     * With mode2 0 this returns the fixed id. With an editable client combo it returns the trimmed
     * typed text, e.g. " ABC " gives ABC, or the fixed id when that text is empty or equals
     * decode(5427). Otherwise it returns the trimmed selection, with decode(5427) and decode(4759)
     * turned into decode(2351), which buildRows, buildTitle and showStatus handle specially.
     */
    protected String getClientId() 
    {
        if( SDataStore.mode2 == 0 )
        {
            return fixedClientId;
        } 
        else if( accountField != null )
        {
            String tmpCltId = accountField.getText().trim();

            if( tmpCltId.equals( StringDecoder.decode(5427) ) || tmpCltId.equals("") )
                tmpCltId = fixedClientId;

            return tmpCltId;
        }
        else
        {
        	return ( (((String)clientCombo.getSelectedItem()).trim().equalsIgnoreCase(StringDecoder.decode(5427)) || ((String)clientCombo.getSelectedItem()).trim().equalsIgnoreCase(StringDecoder.decode(4759))  )?  StringDecoder.decode(2351) : ((String)clientCombo.getSelectedItem()).trim());
        }
    }

    protected void setClientSelection( String account ) {
        clientCombo.setSelectedItem(account);
    }

    /**
     * While a fetch is running it hides the table and shows the status text. Otherwise it rebuilds
     * orderList from the map. A shown table is refilled, or replaced by the status text when no
     * orders remain; a status view is replaced by the table when orders exist, creating the table
     * the first time.
     */
    protected void updateView() 
    {
        if( fetchInProgress )
        {
            if( tableScroll != null)
                contentPane.remove(tableScroll);

            if( table != null )
                table.setVisible(false);

            showStatus();

            return;
        }

        if( (getClientId().equals(StringDecoder.decode(2351))) && 
             ( ((String) filterCombo.getSelectedItem()).trim().equals(StringDecoder.decode(-9233)) ) 
          )
        {
            return;
        }

        // orderList is emptied first, since collectOrders only appends.
        orderList.clear();
        collectOrders();
        orderCount = countOrders();

        if( tableReady )
        {
            if( orderCount > 0 )
            {
                buildRows(orderCount);  
                layoutTable(orderCount);
            }
            else
            {
                contentPane.remove(tableScroll);
                table.setVisible(false);
                showStatus();
            }
        } 
        else
        {
            // Container.remove does nothing for a component that is not its child, so this step is
            // harmless when the status panel was never added.
            contentPane.remove(statusPanel);

            if( orderCount > 0 )
            {
                deleteButton.setEnabled(true);
                modifyButton.setEnabled(true);
                buildRows(orderCount);  

                if ( !tableBuilt )
                    createTable();

                layoutTable(orderCount);
                // The table is made visible again because the fetch branch and the empty branch
                // hide it.
                table.setVisible(true);
                contentPane.add(tableScroll);
            }
            else
            {
                deleteButton.setEnabled(false);
                modifyButton.setEnabled(false);
                showStatus();
            }
        }

        validate();
    }

    /**
     * Returns -1 for a point below the last row, as JTable.rowAtPoint does.
     */
    private int rowIndexAt(int x, int y) 
    {
        return ( table.rowAtPoint(new Point(x,y)) );
    }

    /**
     * Returns -1 for a point right of the last column, as JTable.columnAtPoint does.
     */
    private int columnIndexAt(int x, int y) 
    {
        return ( table.columnAtPoint(new Point(x,y)) );
    }

    /**
     * Reads through the view, so model columns 17 and 18 are out of reach. A row index beyond the
     * visible rows makes the model return null.
     */
    private String cellValue(int row, int col) 
    {
        return (String) table.getValueAt(row, col);
    }

    
    /**
     * The view button needs a client: an empty id or decode(5427) shows a message, focuses the
     * client combo, disables the other two buttons and returns. The second button prints the
     * table, and the third saves the report.
     */
    public void actionPerformed(ActionEvent ae) 
    {
        Component obj = (Component) ae.getSource();   
        int size = 0;
        int val  = 0;
       
        if(obj == viewButton) 
        {
            if((getClientId().length()==0)||(getClientId().equalsIgnoreCase(StringDecoder.decode(5427))))
            {
            	JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(11021), StringDecoder.decode(11051), JOptionPane.INFORMATION_MESSAGE);
            	clientCombo.grabFocus();
            	deleteButton.setEnabled(false);
                modifyButton.setEnabled(false);
                return;
            }
            this.refresh();

        }

        if(obj == modifyButton) {
            printTable();
        }
       
        if( obj == deleteButton ) {
            saveReport();}

     	
          // A resource other than the leading item, and not starting with decode(5818), switches
          // the row-height list to settledFills, frees screen size and locks the selected-row
          // combo. Any other choice switches back to pendingFills, locks screen size to its first
          // item and frees the selected-row combo.
          if( obj == resourceCombo ) {
              if( !((String)resourceCombo.getSelectedItem()).startsWith(StringDecoder.decode(5818)) &&
                  !(StringDecoder.decode(4759).equalsIgnoreCase((String)resourceCombo.getSelectedItem())) ) {
                 size = SDataStore.settledFills.size();

                 // The listener is taken off while the items change, so the rebuild fires no
                 // action events here, and it is put back afterwards.
                 rowHeightCombo.removeActionListener(this);
                 rowHeightCombo.removeAllItems();

                 // The leading item appears only with two or more settled entries. With none, the
                 // combo stays empty and setSelectedIndex(0) throws, leaving the listener off.
                 if( size > 1 )  {
                    rowHeightCombo.addItem(StringDecoder.decode(4759));
                    val = 1;
                 }

                 for( int i=0; i<size; i++ ) {
                    rowHeightCombo.addItem((String)SDataStore.settledFills.elementAt(i));
                 }

                 rowHeightCombo.setSelectedIndex(0);
                 rowHeightCombo.addActionListener(this);

                 screenSizeCombo.setEnabled(true);
                 screenSizeCombo.setSelectedIndex(0);
                 selectedRowCombo.setSelectedItem(StringDecoder.decode(5462));
                 selectedRowCombo.setEnabled(false);


              }  else {           
                  rowHeightCombo.removeActionListener(this);
                  rowHeightCombo.removeAllItems();

                  rowHeightCombo.addItem(StringDecoder.decode(4759));
                  for( int i=0; i<SDataStore.pendingFills.size(); i++ ) {
                      rowHeightCombo.addItem((String) SDataStore.pendingFills.elementAt(i));
                  }

                  rowHeightCombo.setSelectedIndex(0);
                  rowHeightCombo.addActionListener(this);

                  screenSizeCombo.setSelectedIndex(0);
                  screenSizeCombo.setEnabled(false);
                  selectedRowCombo.setSelectedIndex(0);
                  selectedRowCombo.setEnabled(true);
              }
           }
          size = 0;
          val  = 0;
     }

     
    /**
     * Registered only on the client editor; selecting all the text lets a newly typed client id
     * replace the old one.
     */
    public void focusGained(FocusEvent fe)
    {
        JTextField tf = (JTextField) fe.getComponent();
        if(tf.isEditable())
        {
            tf.selectAll();
        }
    }

    
    /**
     * A blank client field is refilled with the decode(4759) text, and that item is selected in
     * the combo, so the field does not stay empty after focus leaves.
     */
    public void focusLost(FocusEvent fe)
    {
        String tempStr = "";
        JTextField tf = (JTextField) fe.getComponent();

        tempStr=tf.getText();
        tempStr=tempStr.trim();

        if(tempStr.equals(""))
        {
            tf.setText(StringDecoder.decode(4759));
            clientCombo.setSelectedItem(StringDecoder.decode(4759));
        }
    }

        
    /**
     * Ctrl+M, Ctrl+D and Ctrl+X act on the selected row, or on row 0 when none is selected, and
     * only while the table is shown. Ctrl+M runs column 15 when it starts with decode(5587),
     * Ctrl+D runs column 16 when it equals decode(5405), and Ctrl+X runs column 16 when it starts
     * with decode(5400). These are the same tests handleAction applies.
     */
    public void keyPressed(KeyEvent ke) 
    {
        int key = ke.getKeyCode();

        if ((key == KeyEvent.VK_M) || (key == KeyEvent.VK_D) || (key == KeyEvent.VK_X)) 
        {

            if (table == null) {
                return;
            }

            if (!tableReady) {
                return;
            }

            int selectedRow = table.getSelectedRow();

            if (selectedRow == -1) {
                selectedRow = 0;
            }

            String aceColVal = "";
            String ordSts = "";
            String aceVal = cellValue(selectedRow, 15);
            String dtcVal = cellValue(selectedRow, 16);
            boolean  accIsDead    = false;
            boolean  modIsDead    = false;
            boolean  cncIsDead    = false;

            if(aceVal.startsWith(StringDecoder.decode(5587)))  
                accIsDead = true;
            else
                accIsDead = false;

            if(dtcVal.equalsIgnoreCase(StringDecoder.decode(5405)))  
                modIsDead = true;
            else
                modIsDead = false;
            
            if(dtcVal.startsWith(StringDecoder.decode(5400)))  
                cncIsDead = true;
            else
                cncIsDead = false;


            aceColVal = "";

            if ((key == KeyEvent.VK_M) && ke.isControlDown() && accIsDead) 
            {
                handleAction(selectedRow, cellValue(selectedRow, 15));
            }
            
            else if ((key == KeyEvent.VK_D) && ke.isControlDown() && modIsDead) 
            {
                handleAction(selectedRow, cellValue(selectedRow, 16));
            }
            else if ((key == KeyEvent.VK_X) && ke.isControlDown() && cncIsDead) 
            {
                handleAction(selectedRow, cellValue(selectedRow, 16));
            }
        }

        // Ctrl+P prints, Ctrl+S saves, Ctrl+Z moves focus to the client combo, and Escape closes
        // the frame, ignoring any error from dispose.
        if ((key == KeyEvent.VK_P) && ke.isControlDown() ) 
        {
            printTable();
        } 
        else if ((key == KeyEvent.VK_S) && ke.isControlDown() ) 
        {
            saveReport();
        } 
        else if ((key == KeyEvent.VK_Z) && ke.isControlDown() ) 
        {
            clientCombo.grabFocus();
        }
        else if (key == KeyEvent.VK_ESCAPE)
        {         
          try
          {

            this.dispose();
          }
          catch(Exception ax)
          {
          }
        }
        else if(key == KeyEvent.VK_ENTER)
          {
           // Enter clicks the focused button; from any other listened component it clicks the view
           // button, so Enter in a field, combo or the table reloads the orders.
           if(ke.getSource() == viewButton)
           {
              viewButton.doClick();
           }

            else if(ke.getSource() == modifyButton)
          {
             modifyButton.doClick();
          }

          else if(ke.getSource() == deleteButton)
          {
             deleteButton.doClick();
          }

             else
             {
                    viewButton.doClick();
           }
       }
    }


        
    public void keyReleased(KeyEvent ke)
    {
    }

    
    public void keyTyped( KeyEvent ke )
    {
    }

    
  /**
   * Sets preferred widths for some view columns and groups columns 15 and 16 under one header
   * labelled decode(9665). The cast works because the table from createTable builds a
   * GroupableTableHeader, and any exception here is ignored.
   */
  private void configureColumns(final JTable table)  {
    try  {
        TableColumnModel tcm = table.getColumnModel();
    
        tcm.getColumn(0).setPreferredWidth(210);
        tcm.getColumn(1).setPreferredWidth(120);
        tcm.getColumn(2).setPreferredWidth(120);
        tcm.getColumn(4).setPreferredWidth(50);
        tcm.getColumn(5).setPreferredWidth(40);
        tcm.getColumn(7).setPreferredWidth(40);
        tcm.getColumn(8).setPreferredWidth(40);
        tcm.getColumn(11).setPreferredWidth(50);
        
        // group the two link columns under one header
        ColumnGroup accept = new ColumnGroup(StringDecoder.decode(9665));
        accept.addChild(tcm.getColumn(15));
        accept.addChild(tcm.getColumn(16));
        ((GroupableTableHeader) table.getTableHeader()).addColumnGroup(accept);
    }catch(Exception e){;}
    }
  
    /**
     * One MultiLineHeaderRenderer instance is shared by every column of the current column model;
     * the method always returns null.
     */
    public Object applyHeaderRenderer()
    {
        MultiLineHeaderRenderer headerRenderer = new  MultiLineHeaderRenderer();
           Enumeration  enume = table.getColumnModel().getColumns();

        while( enume.hasMoreElements())
        {
            TableColumn tc = (TableColumn)enume.nextElement();
            tc.setHeaderRenderer(headerRenderer);
        }
        
        headerRenderer  = null;
        enume           = null;
        
        return( null );
    }
        
    /**
     * Writes the first 15 view columns, leaving out link columns 15 and 16. The header line has
     * decode(42) in names replaced by decode(2557); then comes one line per visible row, fields
     * joined by decode(4905) and lines ended by decode(42). Two rows give three lines of 15 fields
     * each. The text goes to SDataStore.reportPath plus fileName through mainFrame.saveFile, and
     * any failure shows an error and is logged.
     */
    private void writeReport( String fileName, JFrame parentObject ) 
    {
        String    data;
        int numCols, numRows;
        StringBuffer buff=new StringBuffer();
        String    delim  = StringDecoder.decode(4905);

        try
        {
        	
        	buff.delete(0, buff.length());
        	
            numCols = 0;
            if(SDataStore.mode2 != 0)
            {
                numCols=15;
            }
            else
            {
                numCols=15;
            }
            numRows = table.getRowCount();

            for( int i=0; i<numCols; i++ ) 
            {
            	buff.append(table.getColumnName(i).replaceAll(StringDecoder.decode(42),StringDecoder.decode(2557)));
            	
                if( i<(numCols-1) )
                	buff.append(delim);
            }
            buff.append( StringDecoder.decode(42) );
            data = "";

            for( int i=0; i<numRows; i++ )
            {      
                for( int j=0; j <numCols; j++ )
                {            	
                    {
                    	// Columns 2 and 3 get decode(10771) in front. Concatenation turns null
                    	// into the text null, so those two columns never reach the empty-string
                    	// case below.
                    	if(j!=2&&j!=3)
                    		data = (String) table.getValueAt(i,j);
                    	else
                    		data = StringDecoder.decode(10771)+(String) table.getValueAt(i,j);	
                    }
                    if( data == null )
                    data = "";
                    
                    // Delimiter matches inside a value are removed so they cannot split a field;
                    // replaceAll reads delim as a regular expression.
                    buff.append(data.replaceAll(delim,""));
                    
                    if( j<(numCols-1) )
                    	buff.append(delim);

                }
                buff.append( StringDecoder.decode(42) );
            }				
            data = null;
            String data1 = buff.toString();
            buff.delete(0, buff.length());
            SDataStore.mainFrame.saveFile(SDataStore.reportPath+fileName,data1,parentObject);
        } catch( Exception ex ) {
            JOptionPane.showMessageDialog(parentObject, StringDecoder.decode(10773), StringDecoder.decode(10800), JOptionPane.ERROR_MESSAGE);
            SDataStore.logger.log( StringDecoder.decode(4404), ex );
        }
        buff=null;

        fileName    = null;
        parentObject= null;
    }

    
    /**
     * Keeps every row in data with a parallel hiddenRows flag, and presents only the unhidden
     * rows: rowTot is the visible count, and visible row n maps to the n-th unhidden data row. No
     * cell is editable from the table, and loadRows replaces all rows at once.
     */
    class TableModel extends AbstractTableModel 
    {  
      
    	private boolean[] hiddenRows;
    	
    	Object[][]  data = null;
        int rowTot = 0;
        
        public int getColumnCount() 
        {
            return columnNames.length;
        }

        public int getRowCount() {
            return rowTot;
        }
        
        /**
         * Writes to the same data row that getValueAt reads for that visible index. No change
         * event is fired, so the caller repaints.
         */
        public void setValueAt( Object o, int row, int col )
        {
            for( int i=0; i < data.length; i++ ) 
            {      
                if( !hiddenRows[i] ) 
                {
                    if( row == 0 )
                        data[i][col] = o; 
                        row--;
                }
            }            
        }
        
            
           /**
            * For each row whose slot 17 matches key, ignoring case and surrounding spaces, and
            * whose slot 18 parses to 3, sets hidden to the opposite of state and counts it. State
            * true then adds the count to rowTot, and false subtracts it. For example, two such
            * rows for key K with state false are both hidden and rowTot drops by 2.
            */
           public void setPairHidden( String key, boolean state ) 
        {
            int cntr = 0;

            for( int i=0; i < hiddenRows.length; i++ ) 
            {
                if( SDataStore.mode2 == 0 )
                {
                    if((data[i][17] != null) && data[i][17].toString().trim().equalsIgnoreCase(key.trim()))
                    {
                        if(Integer.parseInt((String)data[i][18]) == 3)
                        {
                            hiddenRows[i] = !state; 
                            cntr++;
                        }
                    }
                }
                else
                {
                    if(data[i][17] != null)
                    {
                        if(data[i][17].toString().trim().equalsIgnoreCase(key.trim()))
                        {
                            if(Integer.parseInt((String)data[i][18]) == 3) 
                            {
                                {
                                    hiddenRows[i] = !state; 
                                    cntr++;
                                }
                            }
                        }
                    }
                }
            }
            
            if (state)
                rowTot += cntr;
            else
                rowTot -= cntr;
        }

           
           
        /**
         * Nineteen names, one for each slot that loadRows copies; getColumnCount follows this
         * array.
         */
        String[] columnNames = { 
        		StringDecoder.decode(2557), StringDecoder.decode(21009),StringDecoder.decode(19999), StringDecoder.decode(19980),StringDecoder.decode(22132),StringDecoder.decode(-9628),
        		StringDecoder.decode(23096), StringDecoder.decode(12399), StringDecoder.decode(-9617), StringDecoder.decode(-9610), StringDecoder.decode(-9600), StringDecoder.decode(20077),
        		StringDecoder.decode(-9586), StringDecoder.decode(-9575), StringDecoder.decode(-9557), StringDecoder.decode(-9542), StringDecoder.decode(12246), StringDecoder.decode(22145),
        		StringDecoder.decode(22155)
        };
        
        
        public String getColumnName(int col) 
        {
            return columnNames[col];
        }

        /**
         * Walks data, skipping hidden rows and counting down the visible index. For example, with
         * data row 1 hidden, visible row 1 is data row 2. An index past the visible rows returns
         * null.
         */
        public Object getValueAt(int row, int col) 
        {
            for( int i=0; i < data.length; i++ ) 
            {      
                if( !hiddenRows[i] ) 
                {
                    if( row == 0 )
                        return data[i][col];
                        row--;
                }
            }
            return null;
        }

        public boolean isCellEditable(int row, int col)
        {
            return false;   
        }


               /**
                * Copies slots 0 to 18 of each row, rewriting two values of slot 4 and formatting
                * slots 5 and 7 with priceFormat when they parse as doubles. rowTot starts at the
                * full length, and each row hidden below lowers it. An exception is printed and
                * stops the load, leaving later rows null but still counted.
                */
               public void loadRows(String[][] rows) 
        {
        	try
        	{
                String value = "";
                rowTot  = rows.length;
                hiddenRows = new boolean[rowTot];

                data = new Object[rows.length][columnNames.length];

                int cnt1=0;
                int cnt2=0;
                for(int i=0; i<rows.length; i++) 
                {

               	int k=0;
                    int dmn=0;
                    data[i][dmn] = rows[i][k];
                    fireTableDataChanged();

                    k=k+1;
                    dmn=dmn+1;
                    data[i][dmn] = rows[i][k];
                    fireTableDataChanged();

                    k=k+1;
                    dmn=dmn+1;
                    data[i][dmn] = rows[i][k];
                    fireTableDataChanged();

                    k=k+1;
                    dmn=dmn+1;
                    data[i][dmn] = rows[i][k];                                
                    fireTableDataChanged();

                    k=k+1;
                    dmn=dmn+1;
                    value = rows[i][k];

                    
                    // Slot 4 holds the request type: decode(-31668) is stored as decode(5462),
                    // decode(4890) as decode(5453), and other values pass unchanged.
                    if(StringDecoder.decode(-31668).equals(value))
                    {
                        data[i][dmn] = StringDecoder.decode(5462);

                    }
                    else if(StringDecoder.decode(4890).equals(value))
                    {
                        data[i][dmn] = StringDecoder.decode(5453);
                    }
                    else
                    {
                        data[i][dmn] = value;
                    }

                    fireTableDataChanged();

                    k=k+1;
                    dmn=dmn+1;
                    value = rows[i][k];
                    try {
                        // Slot 5 is formatted unless it equals decode(5419); text that does not
                        // parse as a double is kept as it is.
                        if(!value.equalsIgnoreCase(StringDecoder.decode(5419))) {
                            data[i][dmn] = priceFormat.format(new Double(value));
                        } else {
                            data[i][dmn] = value;
                        }
                    }catch(Exception e){
                        data[i][dmn] = value;
                    }
                    fireTableDataChanged();

                    k=k+1;
                    dmn=dmn+1;
                    value = rows[i][k];
                    data[i][dmn] = value;
                    fireTableDataChanged();

                    k=k+1;
                    dmn=dmn+1;
                    value = rows[i][k];
                    try
                    {
                        // Slot 7 is formatted the same way with no excepted value, again keeping
                        // text that does not parse.
                        data[i][dmn] = priceFormat.format(new Double(value));
                    }catch(Exception e){
                        data[i][dmn] = value;
                    }

                    fireTableDataChanged();

                    k=k+1;
                    dmn=dmn+1;
                    data[i][dmn] = rows[i][k];
                    fireTableDataChanged();

                    k=k+1;
                    dmn=dmn+1;
                    data[i][dmn] = rows[i][k];
                    fireTableDataChanged();

                    k=k+1;
                    dmn=dmn+1;
                    data[i][dmn] = rows[i][k];
                    fireTableDataChanged();

                    k=k+1;
                    dmn=dmn+1;
                    data[i][dmn] = rows[i][k];
                    fireTableDataChanged();

                    k=k+1;
                    dmn=dmn+1;
                    data[i][dmn] = rows[i][k];
                    fireTableDataChanged();

                    k=k+1;
                    dmn=dmn+1;
                    data[i][dmn] = rows[i][k];
                    fireTableDataChanged();

                    k=k+1;
                    dmn=dmn+1;
                    data[i][dmn] = rows[i][k];
                    fireTableDataChanged();

                    k=k+1;
                    dmn=dmn+1;
                    data[i][dmn] = rows[i][k];
                    fireTableDataChanged();

                    k=k+1;
                    dmn=dmn+1;
                    data[i][dmn] = rows[i][k];
                    fireTableDataChanged();

                    k=k+1;
                    dmn=dmn+1;
                    data[i][dmn] = rows[i][k];
                    fireTableDataChanged();
                    
                    k=k+1;
                    dmn=dmn+1;
                    data[i][dmn] = rows[i][k];

                    // a linked row right below its original order starts hidden
                    if(((((String)data[i][4]).equalsIgnoreCase(StringDecoder.decode(-21951) )) || (((String)data[i][4]).equalsIgnoreCase(StringDecoder.decode(-19961))))  && (i > 0)){
                        // Hiding needs a row after the first, slot 18 equal to 3 and the same key
                        // as the row above; the type test uses the slot 4 value after the rewrite
                        // above.
                        if(Integer.parseInt((String)data[i][dmn]) == 3){
                            if( ((String)data[i][17]).equalsIgnoreCase((String)data[i-1][17]) ) {
                                hiddenRows[i] = true;
                                rowTot--;
                            }
                        }
                    }
                    fireTableDataChanged();
                }
        	}catch(Exception e){
        		e.printStackTrace();
         }
        }
    }

    class MyMouseAdapter extends MouseAdapter 
    {
		public void mouseClicked(MouseEvent e) {
    		super.mouseClicked(e);
    	}
    }
}
