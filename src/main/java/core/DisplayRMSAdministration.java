/*
 * Builds an internal frame whose tabs hold a filter form with a paged, colour-coded result table,
 * a command input tab, a two-field request tab and order lookup helpers; the three builder tabs
 * are created only when their startup flags are set. Form values are joined by buildRequest into
 * one command that conInteractive.sendCommand sends, refreshData splits the reply into allRows,
 * and buildTable copies one page of it into rows and the table model. colorMode, derived from
 * deviceId, picks the row form: packetRMSMonitorTab objects written by column name through
 * fillRow, or string vectors written by position through refreshRows. Handlers share scratch
 * fields such as currentName and tokenizer, each filling and clearing them within one call.
 * Buttons reach the same work through actionPerformed and, for Enter, through keyPressed.
 */
package core;

import text.StringDecoder;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Arrays;
import java.util.Collections;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;
import java.awt.FlowLayout;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import javax.swing.SwingUtilities;
import java.awt.event.FocusEvent;
import java.util.Calendar;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.JPopupMenu;
import javax.swing.table.AbstractTableModel;

public class DisplayRMSAdministration extends JInternalFrame implements ActionListener, FocusListener, KeyListener
{
	/*******************
	****DECLARATIONS
	********************/
	private Container container;
	/**
	 * Holds the tabs added by the builders and by each search; its change listener sizes the frame
	 * for the selected tab and moves focus to that tab's first field.
	 */
	public JTabbedPaneWithCloseIcons tabbedPane = new JTabbedPaneWithCloseIcons();
	/**
	 * Result tab from the last search, created in actionPerformed or keyPressed; the tab change
	 * listener calls loadFilter on it when a filter tab is selected.
	 */
	public DisplayRMS_Tabs rmsTabs;

	private JPanel tabPanel,formPanel;
	private JLabel retryLabel;
	private boolean addActionFlag=false;
	private JLabel row3LeftLabel;
	private JLabel row3LeftToLabel;
	private JComboBox addElementCombo;
	private JTextField row3LeftFromField;
	private JTextField row3LeftToField;
	private boolean addKeyFlag=false;
	private JLabel branchLabel;
	private JComboBox branchCombo;
	protected JComboBox dataCombo;
	private JTextField branchSearchField;
	private JLabel modeLabel;
	private JComboBox sortCombo;
	private JComboBox row12Combo;
	private JComboBox row12SideCombo;
	private JLabel row12Label, row11MiddleLabel, savedFilterLabel, row14Label; 
	private JLabel containsLabel;
	private JComboBox savedFilterCombo;
	private JLabel row10Label;
	private JTextField row10Field;
	private JLabel row9Label;
	private JComboBox row9Combo;
	private JLabel row3Label;
	private JComboBox row3Combo;
	private boolean equalsIgnoreCaseFlag=false;
	protected JTextField branchEditor;
	private JLabel row3RightLabel;
	private JLabel row3RightToLabel;
	private JComboBox secondUnplacedCombo;
	private JTextField row3RightFromField;
	private JTextField row3RightToField;
	private boolean columnsFlag=false;
	private boolean componentFlag=false;
	private JLabel row4LeftLabel;
	private JLabel row4LeftToLabel;
	private JLabel row6LeftLabel;
	private JLabel row6LeftToLabel;
	private JTextField row6LeftFromField;
	private JTextField row6LeftToField;
	private JComboBox columnCombo;
	private JTextField row4LeftFromField;
	private JTextField row4LeftToField;
	private boolean lengthFlag=false;
	private JLabel modelLabel;
	private JComboBox modelCombo;
	private JComboBox pointCombo;
	private JLabel row4RightLabel;
	private JLabel row4RightToLabel;
	private JComboBox selectedItemCombo;
	private JComboBox row11MiddleCombo;
	private JTextField row4RightFromField;
	private JTextField row4RightToField;
	private JLabel row12RightLabel;
	protected JTextField minWidthField;
	private JLabel row12FarRightLabel;
	protected JTextField valueField;
	private JCheckBox mainCheckBox;
	private JCheckBox optionalCheckBox;
	private JCheckBox alternateCheckBox;
	private JLabel row11RightLabel;
	private JTextField row11RightFromField;
	private JLabel row11RightToLabel;
	private JTextField row11RightToField;
	private boolean heightFlag=false;
	private boolean widthFlag=false;
	private boolean xFlag=false;
	private JLabel row7LeftLabel;
	private JTextField row7LeftFromField;
	private JLabel row7LeftToLabel;
	private JTextField row7LeftToField;
	private JLabel row7RightLabel;
	private JTextField row7RightFromField;
	private JLabel row7RightToLabel;
	private JTextField row7RightToField;
	private JLabel row8LeftLabel;
	private JTextField row8LeftFromField;
	private JLabel row8LeftToLabel;
	private JTextField row8LeftToField;
	private JLabel row8RightLabel;
	private JTextField row8RightFromField;
	private JLabel row8RightToLabel;
	private JTextField row8RightToField;
	private JLabel row10RightLabel;
	private JTextField row10RightFromField;
	private JLabel row10RightToLabel;
	private JTextField row10RightToField;
	private JLabel row9LeftLabel;
	private JTextField row9LeftFromField;
	private JLabel row9LeftToLabel;
	private JTextField row9LeftToField;
	private JLabel row10LeftLabel;
	private JTextField row10LeftFromField;
	private JLabel row10LeftToLabel;
	private JTextField row10LeftToField;
	private JLabel row9RightLabel;
	private JTextField row9RightFromField;
	private JLabel row9RightToLabel;
	private JTextField row9RightToField;
	private JTextField row5LeftFromField;
	private JTextField row5LeftToField;
	private JTextField row5RightFromField;
	private JTextField row5RightToField;
	private JTextField row6RightFromField;
	private JTextField row6RightToField;
	private JLabel statusLabel;
	private JLabel row5LeftLabel;
	private JLabel row5LeftToLabel;
	private JLabel row5RightLabel;
	private JLabel row5RightToLabel;
	private JLabel row6RightLabel;
	private JLabel row6RightToLabel;
	protected JTextArea textArea;
	protected JScrollPane textAreaScroll;
	private boolean modelFlag=false;
	private JLabel modelIndexLabel;
	private JComboBox scrollCombo;
	private boolean preferredSizeFlag=false;
	private JLabel preferredWidthLabel;
	private JComboBox sizeCombo;
	private JButton actionButton;
	private JButton savedFilterButton;
	private JLabel listLabel;
	private JList valueList;
	private JScrollPane listScroll;
	private DefaultListModel valueModel;
	private JLabel row12MiddleLabel;
	private JComboBox row12MiddleCombo;
	private JLabel row13MiddleLabel;

	private JComboBox row13MiddleCombo;
	private JLabel row4Label;

	protected JTextField row4Field;
	private JLabel row2Label;
	protected JTextField row2Field;
	private JLabel row11Label;
	protected JTextField row11Field;
    protected JComboBox row11Combo;
	private JLabel row6Label;
	private JLabel row7Label;
    protected JComboBox row6Combo;
    protected JComboBox row7Combo;
	protected JTextField row6Editor;
	protected JTextField upperCaseField;
	private JButton nextButton;
	private JButton prevButton;
	private JButton clearButton;
	private JPanel pagerPanel;
	private JComboBox pagerCombo;
	
	private JTable table;
	private JScrollPane scrollPane;
	private GridBagLayout gridLayout;
	private GridBagConstraints constraints;
	/**
	 * Pieces of the last search reply, filled by refreshData and handed to parseMonitorTabs or
	 * parseTokenRows.
	 */
	private Vector tokens;
	/**
	 * Scratch tokenizer shared by many handlers; each one fills it, reads it and sets it back to
	 * null within the same call, so no value survives between calls.
	 */
	private StringTokenizer tokenizer;
    /**
     * Names of the data columns in table order, without the check column at index 0. columnIndex,
     * fillRow, buildTable and the renderers all rely on it, and SDataStore.reconnectList is kept
     * as a copy of it.
     */
    private Vector columnNames = new Vector();
    /**
     * Every parsed row of the last reply: packetRMSMonitorTab objects in colorMode, Vectors of
     * strings otherwise.
     */
    private Vector allRows = new Vector();
    /**
     * The current page of allRows that the table shows; buildTable fills it from pageStart up to
     * its exclusive end.
     */
    private Vector rows = new Vector();
    private MyDefaultTableModel tableModel;
    private DefaultTableColumnModel columnModel;
	private JPanel panel;
	private TablePopup tablePopup;
	private TableDataPopup tableDataPopup;
	private Point location;
	private Action processColumnAction;
	private Action columnAction;
	private Action headerAction;
	private Action exportAction;
	private Action firstMenuAction;
	private Action secondMenuAction;
	private Action thirdMenuAction;
	private Action reattachAction;
	/**
	 * Rows under the last mouse press and release in the table, recorded by the first table mouse
	 * listener.
	 */
	int releasedRow=0;
	int pressedRow=0;
	int lastRow=0;
	int lastColumn = 0;
	boolean dragging =false;
   	private String selectedText;
   	private String currentName;
    private Dimension dimension;
	private TableColumn column;
	protected JScrollBar scrollBar;
	/**
	 * Offsets used when placing the popups so they stay inside the parent frame; popupY holds the
	 * computed position.
	 */
	private int popupOffset, screenHeight, menuHeight;
	private final int defaultWidth=140;
	private int popupY;
    private JTableHeader header;
    private TableColumn removedColumn, iterColumn;
    private Vector columnIds, dataVector, rowVector;
    /**
     * Paging bounds, with pageEnd exclusive; defaultStart and defaultEnd keep the bounds from
     * before the last page move so buildTable can restore them.
     */
    private int pageSize, pageStart, pageEnd, defaultStart, defaultEnd;
    
	/**
	 * A fixed SQL select of per-client cash, margin, stock and position columns plus the update
	 * time from RMS_MONITOR_TAB, ordered by CLIENTID ascending.
	 */
	private String rmsQuery="SELECT CLIENTID,CASH_DEPOSIT,CASH_MARGIN_HELD,CASH_REMAINING,DEEMED_BROKERAGE,DEEMED_INTEREST,FUT_MTM,FUT_POSITION_MARGIN,INDEX_STOCK_VALUE,INTRADAY_POSITION_MTM,INTRADAY_POSITION_VALUE,MARGIN_STOCK_VALUE,NEW_PERCENTAGE,OPT_MTM,OPTION_POSITION_MARGIN,PERCENTAGE,REMARKS,REST_STOCK_VALUE,SHORT_SELL_DELIVERY,STOCK_DEPOSIT,STOCK_DEPOSIT_A_CATEGORY,TOTAL_CASH_VALUE,TOTAL_STOCK_VALUE, UPDATE_TIME FROM RMS_MONITOR_TAB ORDER BY CLIENTID ASC";
	
	/**
	 * Model for the main results: column 0 is an editable check box and every other column is
	 * read-only. getColumnIdentifiers exposes the model's own identifier vector so
	 * removeTableColumn can edit it in place.
	 */
	class MyDefaultTableModel extends DefaultTableModel 
	{
		public Vector getColumnIdentifiers() 
    	{
	    	return this.columnIdentifiers;
    	}

		public boolean isCellEditable(int row, int col) 
		{ 
			if (col == 0)
			{
				return true;
			}
			else
			{
				return false;
			}
		} 

		/**
		 * Column 0 reports Boolean so JTable renders and edits it as a check box. Other columns
		 * report the class of their value in row 0, which needs a row with a non-null value there;
		 * fillRow and refreshRows write Strings.
		 */
		public Class getColumnClass(int col)
		{
			if(col == 0) 
			{
				return Boolean.class;
			}
		  	else if(col > 0)
		  	{
		    	return getValueAt(0,col).getClass();
		  	}
		  		return String.class;
		}
	}

	/**
	 * False only after a search that returned rows; actionPerformed and keyPressed open a result
	 * tab only then.
	 */
	private boolean cleared=true;
	/**
	 * Cleared by a failed field check, which has already shown its own message; actionPerformed
	 * then skips its generic no-data message.
	 */
	private boolean valid=true;

	protected static boolean sortEnabled=true;

	private JPanel northPanel;
	private JPanel inputPanel;
	private GridBagLayout inputLayout;
	private GridBagConstraints inputConstraints;
	private JLabel firstLabel = new JLabel(StringDecoder.decode(100510));
	private JLabel middleLabel = new JLabel(StringDecoder.decode(100533));
	private JLabel noteLabel = new JLabel(StringDecoder.decode(91534));
	private JComboBox itemSelector;
	protected JTextField selectedField1;
	private JComboBox selectedCombo2;
	protected JTextField selectedField2;
	protected JTextArea outputArea;
	protected JScrollPane outputScroll;
	private JButton runButton;
	private JButton sourceButton;
	private JButton clearOutputButton;
	private JButton refreshButton;
	/**
	 * showWarning and loaded are set by lookupOrder and read by the resize code of the lookup
	 * buttons and of the tab listener.
	 */
	private boolean showWarning;
	/**
	 * Results of readSelectedItem and readSelectedValue, read by submitSelection to pick its
	 * message.
	 */
	private boolean itemValid;
	private boolean valueValid;
	private boolean itemPrefixOk;

 	private JTable editorTable;
  
 	private JScrollPane editorScroll;

 	private TableModel_rms_job editorModel;
 	private Vector lines;
 	private JPanel resultPanel;
 	private JCheckBox selectAllBox;
 	private JPanel bottomPanel;
 	private JComboBox modeCombo;

	private JPanel layoutPanel;
	private JPanel buttonRow;
	private JLabel titleLabel;
	private JLabel footerLabel;
	private JTextArea inputArea;
	private JScrollPane inputScroll;
	private JTextArea commandArea;
	private JScrollPane commandScroll;
	private JComboBox modeSelectCombo;
	private JButton headerButton;
	private JButton clearInputButton;
	private GridBagLayout innerLayout;
	private GridBagConstraints innerConstraints;

 	private JTextField orderField;
	private JTextField priceField;
	private JComboBox sideCombo;

	private JButton widthButton;

	private JTextField jtModel;
	private JTextField jtName;
	private JComboBox jcType;
	 
	private JButton textButton;

	private JTextField jtPoint;
	private JComboBox entryCombo;

	private JTextField sizeField;

	private JComboBox jcGet;
	private JButton valueButton;

	private JPanel bottomRow = new JPanel();
	private JTextArea resultArea;

	private JButton clearTextButton;
	private JComboBox treeCombo;
	private JComboBox branchTypeCombo;
	private JComboBox branchValueCombo;

	private JTextArea valueOutputArea;

	private JButton valueAtButton;
	private JButton clearValueButton;
	private JPanel outerPanel;
	private JPanel summaryHolder;
	private JTextField detailField;
	private JComboBox typeCombo;
	private JButton collapseButton;
	private JPanel summaryPanel;
	private JPanel gridPanel;
	private JPanel headerPanel;
	private GridBagLayout filterLayout;
	private GridBagConstraints gridConstraints;
	private JLabel headerTitleLabel;
	private JLabel headerInfoLabel;
	private JLabel caption1Label;
	private JLabel firstValueLabel;
	private JLabel caption2Label;
	private JLabel secondValueLabel;
	private JLabel caption3Label;
	private JLabel thirdValueLabel;
	private JLabel caption4Label;
	private JLabel fourthValueLabel;
	private JLabel caption5Label;
	private JLabel gradeLabel;
	private JLabel caption6Label;
	private JLabel messageLabel;
	private JPanel buttonPanel;
	private JLabel warningLabel;
	private JButton messageButton;

	/**
	 * When true the lookup tab takes the compact 800x95 size regardless of wideMode and loaded.
	 */
	private boolean detailsVisible;
	/**
	 * Order details from the last successful lookup, passed on by the message button and
	 * applyKeyChange.
	 */
	private String orderNoParam;
	private String orderParam;
	private String clientParam;
	private String rmsDate;
	private String buySellParam;
	private String remQtyParam;
	private String positionParam;
	private String exchOrderParam;
	 	
 	private JPanel resultHolder;
 	private JPanel resultHeaderPanel;
 	private JLabel resultLabel1 = new JLabel();
 	private JLabel resultLabel2 = new JLabel();

 	private JTable resultTable;
 	private JScrollPane resultScroll;
 	private TableModel resultModel;
 	/**
 	 * Reply pieces of the last result query, read by countResultRows and fillResultRows.
 	 */
 	private Vector exchRows;

 	private int rowCount=0;  	

	/**
	 * True when the last result query showed a table; it selects the taller lookup sizes 420 and
	 * 390.
	 */
	private boolean wideMode;
	private boolean loaded;
	private boolean valuePrefixOk;
 	
	private JPanel filterPanel;
	private JLabel filterLabel1;
	private JTextField clearField;
	private JLabel filterLabel2;
	private JButton clearGridButton;
	private JComboBox actionCombo;
	private JButton runActionButton;

	private JComboBox envCombo;
	private JList availableList;
	private JList selectedList;
	private JButton addToListButton;
	private JButton removeFromListButton;
	private JButton compareButton;
	private Vector selectedItems;
	private boolean clearOnStart;
	private boolean compactOnStart;
	private boolean layoutOnStart;
	private boolean debugOnStart;
	private boolean logOnStart;
	private boolean auditOnStart;
	private boolean metricsOnStart;
	private String replyText;
	private String replyHead;
	private JTable2CSV csvExporter;
	private String lastError = "";
	/**
	 * Selects the row form: true for packets written by name with fixed column colouring, false
	 * for string vectors written by position. refreshData and buildRequest set it from deviceId.
	 */
	private boolean colorMode = true;
	private String lastMessage = "";

	/**
	 * Sort order sent by buildRequest, set by refreshData from sortCombo just before the request
	 * is built.
	 */
	private boolean ascending=true;
	/**
	 * State of the select-all box, written into column 0 of each row whenever rows are refilled.
	 */
	private boolean selectAllChecked;
	private Object selectedSource = null;
	/**
	 * emptyStringA holds the last request text and emptyStringB the last reply; both are handed to
	 * the result tab.
	 */
	private String emptyStringA = "";
	private String emptyStringB = "";
	private ReadWriteToXML xmlReader;
	private packetRmsFilter rmsFilter = null;
	/**
	 * Saved filter names listed in savedFilterCombo after its two fixed entries.
	 */
	private ArrayList keyNames = new ArrayList();
	private ArrayList pendingNames = new ArrayList();
	/**
	 * Identifier of the chosen filter, sent as the second request field. It starts at the 85313
	 * value, so a search runs without colorMode until a saved filter is chosen.
	 */
	private String deviceId = StringDecoder.decode(85313);


    public DisplayRMSAdministration()
	{
		// The four true flags make the frame resizable, closable, maximizable and iconifiable, in
		// the order JInternalFrame takes them.
		super(StringDecoder.decode(88301),true,true,true,true);

		container = getContentPane();

 			
		// Checking or unchecking the box copies its state into selectAllChecked and rewrites every
		// row on the page, so the check column of each row follows the box. colorMode picks the
		// refill path because the two modes keep different row objects.
		AbstractAction selectAllAction = new AbstractAction(StringDecoder.decode(26860))
		{
			public void actionPerformed(ActionEvent event)
			{
				JCheckBox source = (JCheckBox)event.getSource();

				selectAllChecked = source.isSelected();
				
				if(colorMode)
				{
					refreshAllTabs();
				}
				else
				{
					refreshRows();
				}
			}
		};

		selectAllBox = new JCheckBox(selectAllAction);

	    // xmlReader writes the SDataStore settings out; the saved-filter delete and the column
	    // save actions call writeXml on it after changing the store.
	    xmlReader = new ReadWriteToXML();

	    // each flag is set only when its key is enabled in the field values and listed in the instances
	    if(SDataStore.fieldValues.containsKey(StringDecoder.decode(88820)))
		{
			// A key missing from fieldValues leaves its flag at the default false, so each block
			// only has to decide between the 32 value with the key listed in instances, and
			// everything else.
			if( ((String)SDataStore.fieldValues.get(StringDecoder.decode(88820))).equalsIgnoreCase(StringDecoder.decode(32)) )
			{
				if(SDataStore.instances.contains(StringDecoder.decode(88820)))
				{
					clearOnStart = true;
				}
				else
				{
					clearOnStart = false;
				}
			}
			else
			{
				clearOnStart = false;
			}
		}	
		
		if(SDataStore.fieldValues.containsKey(StringDecoder.decode(100570)))
		{
			if( ((String)SDataStore.fieldValues.get(StringDecoder.decode(100570))).equalsIgnoreCase(StringDecoder.decode(32)) )
			{
				if(SDataStore.instances.contains(StringDecoder.decode(100570)))
				{
					compactOnStart = true;
				}
				else
				{
					compactOnStart = false;
				}
			}
			else
			{
				compactOnStart = false;
			}
		}
		
		if(SDataStore.fieldValues.containsKey(StringDecoder.decode(88823)))
		{
			if( ((String)SDataStore.fieldValues.get(StringDecoder.decode(88823))).equalsIgnoreCase(StringDecoder.decode(32)) )
			{
				if(SDataStore.instances.contains(StringDecoder.decode(88823)))
				{
					layoutOnStart = true;
				}
				else
				{
					layoutOnStart = false;
				}
			}
			else
			{
				layoutOnStart = false;
			}
		}

		if(SDataStore.fieldValues.containsKey(StringDecoder.decode(100573)))
		{
			if( ((String)SDataStore.fieldValues.get(StringDecoder.decode(100573))).equalsIgnoreCase(StringDecoder.decode(32)) )
			{
				if(SDataStore.instances.contains(StringDecoder.decode(100573)))
				{
					debugOnStart = true;
				}
				else
				{
					debugOnStart = false;
				}
			}
			else
			{
				debugOnStart = false;
			}
		}

		if(SDataStore.fieldValues.containsKey(StringDecoder.decode(100576)))
		{
			if( ((String)SDataStore.fieldValues.get(StringDecoder.decode(100576))).equalsIgnoreCase(StringDecoder.decode(32)) )
			{
				if(SDataStore.instances.contains(StringDecoder.decode(100576)))
				{
					logOnStart = true;
				}
				else
				{
					logOnStart = false;
				}
			}
			else
			{
				logOnStart = false;
			}
		}

		if(SDataStore.fieldValues.containsKey(StringDecoder.decode(100579)))
		{
			if( ((String)SDataStore.fieldValues.get(StringDecoder.decode(100579))).equalsIgnoreCase(StringDecoder.decode(32)) )
			{
				if(SDataStore.instances.contains(StringDecoder.decode(100579)))
				{
					auditOnStart = true;
				}
				else
				{
					auditOnStart = false;
				}
			}
			else
			{
				auditOnStart = false;
			}
		}

		if(SDataStore.fieldValues.containsKey(StringDecoder.decode(88835)))
		{
			if( ((String)SDataStore.fieldValues.get(StringDecoder.decode(88835))).equalsIgnoreCase(StringDecoder.decode(32)) )
			{
				if(SDataStore.instances.contains(StringDecoder.decode(88835)))
				{
					metricsOnStart = true;
				}
				else
				{
					metricsOnStart = false;
				}
			}
			else
			{
				metricsOnStart = false;
			}
		}
		
		// Only these three flags build tabs here; buildFormTab runs first, so its tab is added
		// before the input and layout tabs.
		if(clearOnStart)
		{
			buildFormTab();
		}

		if(compactOnStart)
		{
			buildInputPanel();
		}
		
		if(layoutOnStart)
		{
	    	buildLayoutTab();
		}

		// The frame size follows the first matching tab in this chain, checked by title, so the
		// form tab's 950x610 wins whenever it exists; with none of the listed tabs the frame falls
		// back to 950x460.
		if(tabbedPane.indexOfTab(StringDecoder.decode(93717)) != -1)
		{
			setSize(950, 610); 
		}
		else if(tabbedPane.indexOfTab(StringDecoder.decode(100582)) != -1)
		{
			setSize(800, 95); 
		}
		else if(tabbedPane.indexOfTab(StringDecoder.decode(100601)) != -1)
		{
			setSize(800, 95); 
		}
		else if(tabbedPane.indexOfTab(StringDecoder.decode(100613)) != -1)
		{
			setSize(800, 280); 
		}
		else if(tabbedPane.indexOfTab(StringDecoder.decode(100601)) != -1)
		{
			setSize(800, 95); 
		}
		else 
		{
			setSize(950, 460); 
		}
					

		// The tabbed pane fills the content pane under the 9523 constraint, the same name tabPanel
		// uses for the table panel in buildFormTab.
		container.add(tabbedPane,StringDecoder.decode(9523));
    	
		// Each tab switch recomputes the index of every known tab by title, because tabs added or
		// removed by searches shift the indexes; a title not present gives -1 and matches no
		// branch below.
		tabbedPane.addChangeListener
		(
			new ChangeListener()
			{
				public void stateChanged(ChangeEvent evt)
				{	
					 JTabbedPane pane = (JTabbedPane)evt.getSource();
                     int sel = pane.getSelectedIndex();
                     String identity = "";
                     int indexOfRms_Job_temp = pane.indexOfTab(StringDecoder.decode(85313));
                     int indexOfBlank_temp = pane.indexOfTab(StringDecoder.decode(93827));
                     int indexOfLayoutComponents = pane.indexOfTab(StringDecoder.decode(93717));
                     int indexOfStartupOptions = pane.indexOfTab(StringDecoder.decode(100739));
                     int indexOfProp = pane.indexOfTab(StringDecoder.decode(93289));
                     int indexOfOrderIdAmo = pane.indexOfTab(StringDecoder.decode(102004));
                     int indexOfTable = pane.indexOfTab(StringDecoder.decode(102033));
                     int indexOfCollapsi = pane.indexOfTab(StringDecoder.decode(100582));
                     int indexOfFilterGrid = pane.indexOfTab(StringDecoder.decode(100613));
                     int indexOfFilter = pane.indexOfTab(StringDecoder.decode(100601));
                     int indexOfPanel = pane.indexOfTab(StringDecoder.decode(102041));
                    
                     
				    String titleAt = pane.getTitleAt(sel);

					// the instance identifier follows a 17 character marker in the tab title
                     int index = titleAt.indexOf(StringDecoder.decode(102055));
                     
                     // Only titles carrying the marker name a filter instance; for those, rmsTabs
                     // reloads the filter unless the identity is the 85313 entry. Example: if the
                     // marker starts at index 4, identity is the title text from index 21 onward.
                     if(index != -1)
                     {
                     	identity = titleAt.substring(index + 17);

		                if( (!StringDecoder.decode(85313).equalsIgnoreCase(identity)) || (StringDecoder.decode(93827).equalsIgnoreCase(identity)) )
						{
							rmsTabs.loadFilter(identity);		
						}
					}

					// Each known tab gets its own frame size and first focus target, so switching
					// tabs resizes the frame to fit; a tab not listed here keeps the current size.
					if(sel == indexOfLayoutComponents)
					{
						setSize(950, 610);
						textArea.requestFocus();
					}
					else if(sel == indexOfStartupOptions)
					{
						setSize(950, 460);
						itemSelector.requestFocus();
					}
					else if(sel == indexOfProp)
					{
						setSize(950, 420);
					}
					else if(sel == indexOfOrderIdAmo)
					{
						setSize(800, 420);
						orderField.requestFocus();
					}
					else if(sel == indexOfTable)
					{
						setSize(800, 420);
						treeCombo.requestFocus();
					}
					else if(sel == indexOfCollapsi)
					{
						// Same size rule as the collapse button: detailsVisible gives the compact
						// 95 height, otherwise wideMode and loaded choose between 210, 95, 420 and
						// 390. Example: wideMode false and loaded true give 800x210.
						if(detailsVisible)
					   	{
					   		setSize(800, 95);
					   	}
					   	else 
						{
							if(!wideMode)
							{
								if(loaded)
								{
									setSize(800, 210);
								}
								else
								{
									setSize(800, 95);
								}
							}
							else if(loaded)
							{
								setSize(800, 420);
							}
							else 
							{
								setSize(800, 390);
							}
						}
						detailField.requestFocus();
					}
					else if(sel == indexOfFilterGrid)
					{
						setSize(800, 280);
					}
					else if(sel == indexOfFilter)
					{
						setSize(800, 95);
					}
				}
			}
		);

    }

	// builds the tab with the input area, the command area and their buttons
    private void buildLayoutTab()
	{
	    // The first item is the default, and appendHeader refuses to send while the selected mode
	    // still starts with it, so the user has to pick the second item before a request goes out.
	    modeSelectCombo = new JComboBox();
	    modeSelectCombo.setEditable(false);
	    modeSelectCombo.addItem(StringDecoder.decode(93060));
	    modeSelectCombo.addItem(StringDecoder.decode(100628));
	    modeSelectCombo.setSelectedItem(StringDecoder.decode(93060));
	    modeSelectCombo.addKeyListener(this);
	    modeSelectCombo.addActionListener(this);

	    // Both buttons report to actionPerformed and keyPressed, which call appendHeader or clear
	    // both text areas.
	    headerButton = new JButton(StringDecoder.decode(-26859));
	    headerButton.addActionListener(this);
	    headerButton.addKeyListener(this);

	    clearInputButton = new JButton(StringDecoder.decode(100646));
	    clearInputButton.addActionListener(this);
	    clearInputButton.addKeyListener(this);

	    titleLabel = new JLabel(StringDecoder.decode(100652));
	
	    // The request is typed here; appendHeader upper-cases and trims it before counting its
	    // entries.
	    inputArea = new JTextArea();
	    inputArea.setFont(new Font(StringDecoder.decode(92234), Font.BOLD, 12));
	    inputArea.setEditable(true);
	    inputArea.setLineWrap(true);
	    inputArea.setWrapStyleWord(true);

	    inputScroll = new JScrollPane(inputArea);
	    inputScroll.setPreferredSize(new Dimension(340, 150));
	
	    // footerLabel is a shared field that buildFormTab also assigns; this builder replaces the
	    // reference, while each label stays in the panel it was added to.
	    footerLabel = new JLabel(StringDecoder.decode(100689));
	
	    // Read-only log of replies; appendLine adds each one with a timestamp and moves the caret
	    // to the end.
	    commandArea = new JTextArea();
	    commandArea.setFont(new Font(StringDecoder.decode(92234), Font.BOLD, 9));
	    commandArea.setEditable(false);
	    commandArea.setLineWrap(true);
	    commandArea.setWrapStyleWord(true);

	    commandScroll = new JScrollPane(commandArea);
	    commandScroll.setPreferredSize(new Dimension(340, 70));

	    layoutPanel = new JPanel();
	
	    // One column of rows 0 to 4. fill switches between HORIZONTAL for the labels and button
	    // row and BOTH for the two scroll panes, and the shared constraints object carries every
	    // setting forward until it is changed.
	    innerConstraints = new GridBagConstraints();
		innerLayout = new GridBagLayout();
		layoutPanel.setLayout(innerLayout);

		innerConstraints.fill = GridBagConstraints.HORIZONTAL;
		innerConstraints.weightx = 1.5;
		innerConstraints.weighty = 1.5;
		innerConstraints.gridx = 0;
		innerConstraints.gridy = 0;
		innerConstraints.insets = new Insets(5, 20, 5, 20);
	    innerLayout.setConstraints(titleLabel, innerConstraints);
	    layoutPanel.add(titleLabel);

		innerConstraints.gridx = 0;
		innerConstraints.gridy = 1;
		innerConstraints.fill = GridBagConstraints.BOTH;
	    innerLayout.setConstraints(inputScroll, innerConstraints);
	    layoutPanel.add(inputScroll);

		innerConstraints.gridx = 0;
		innerConstraints.gridy = 2;
		innerConstraints.fill = GridBagConstraints.HORIZONTAL;
		innerLayout.setConstraints(footerLabel, innerConstraints);
	    layoutPanel.add(footerLabel);

	    innerConstraints.gridx = 0;
		innerConstraints.gridy = 3;
		innerConstraints.fill = GridBagConstraints.BOTH;
	    innerLayout.setConstraints(commandScroll, innerConstraints);
	    layoutPanel.add(commandScroll);

	    buttonRow = new JPanel();
	    buttonRow.add(modeSelectCombo);
	    buttonRow.add(headerButton);
	    buttonRow.add(clearInputButton);

	    innerConstraints.gridx = 0;
		innerConstraints.gridy = 4;
		innerConstraints.fill = GridBagConstraints.HORIZONTAL;
	    innerLayout.setConstraints(buttonRow, innerConstraints);
       	layoutPanel.add(buttonRow);


	    // This title is the one appendHeader selects when the input is empty and the tab listener
	    // sizes to 950x420.
	    tabbedPane.addTab(StringDecoder.decode(93289), layoutPanel);    
	}

  /**
   * Shows the stored history in selectedList. The store's vector is sorted in place and copied
   * into selectedItems, the same vector the add, remove and compare actions edit, and an empty
   * history empties the list.
   */
  private void refreshSelected(){
    if (SDataStore.balanceHistory.size() >0) {
      Collections.sort(SDataStore.balanceHistory);
      selectedItems.clear();
      selectedItems.addAll(SDataStore.balanceHistory);
      selectedList.setListData(selectedItems);
    } else {
      selectedItems.clear();
      selectedList.setListData(selectedItems);
    }
  }

  /**
   * Rebuilds the summary area for a found order. The previous holder is removed first so repeated
   * lookups replace the summary instead of stacking another panel in outerPanel. The header shows
   * the looked-up number between two fixed texts, and the value labels start empty; lookupOrder
   * fills them after this returns.
   */
  private void buildSummaryPanel() {
    if (summaryHolder != null) {
      outerPanel.remove(summaryHolder);
    }
    headerPanel = new JPanel(new GridLayout(2, 1));
    gridPanel = new JPanel();
    buttonPanel = new JPanel();
    summaryPanel = new JPanel(new BorderLayout());
    summaryPanel.setBorder(BorderFactory.createLineBorder(Color.black));
    summaryHolder = new JPanel(new BorderLayout());

    headerTitleLabel = new JLabel(StringDecoder.decode(92582));
    headerTitleLabel.setFont(new Font(StringDecoder.decode(92234), Font.BOLD, 10));
    headerPanel.add(headerTitleLabel);
    headerInfoLabel = new JLabel(StringDecoder.decode(92599) + exchOrderParam + StringDecoder.decode(92472));
    headerPanel.add(headerInfoLabel);

    caption1Label = new JLabel(StringDecoder.decode(92724));
    caption1Label.setFont(new Font(StringDecoder.decode(92234), Font.BOLD, 10));
    caption1Label = new JLabel(StringDecoder.decode(92724));
    caption1Label.setFont(new Font(StringDecoder.decode(92234), Font.BOLD, 10));
    firstValueLabel = new JLabel();
    caption2Label = new JLabel(StringDecoder.decode(92733));
    caption2Label.setFont(new Font(StringDecoder.decode(92234), Font.BOLD, 10));
    secondValueLabel = new JLabel();
    caption3Label = new JLabel(StringDecoder.decode(4207));
    caption3Label.setFont(new Font(StringDecoder.decode(92234), Font.BOLD, 10));
    thirdValueLabel = new JLabel();
    caption4Label = new JLabel(StringDecoder.decode(12411));
    caption4Label.setFont(new Font(StringDecoder.decode(92234), Font.BOLD, 10));
    fourthValueLabel = new JLabel();
    caption5Label = new JLabel(StringDecoder.decode(4306));
    caption5Label.setFont(new Font(StringDecoder.decode(92234), Font.BOLD, 10));
    gradeLabel = new JLabel();
    caption6Label = new JLabel(StringDecoder.decode(22063));
    caption6Label.setFont(new Font(StringDecoder.decode(92234), Font.BOLD, 10));
    messageLabel = new JLabel();

    // caption/value pairs laid out on a single row
    filterLayout = new GridBagLayout();
    gridPanel.setLayout(filterLayout);
    gridConstraints = new GridBagConstraints();
    gridConstraints.fill = GridBagConstraints.HORIZONTAL;

    // Captions sit in even columns and values in odd columns up to 11; captions after the first
    // get a 10 pixel left gap so the pairs read apart, values a 5 pixel gap from their caption.
    gridConstraints.gridx = 0;
    gridConstraints.gridy = 0;
    gridConstraints.insets = new Insets(5, 0, 0, 0);
    filterLayout.setConstraints(caption1Label, gridConstraints);
    gridPanel.add(caption1Label);

    gridConstraints.gridx = 1;
    gridConstraints.gridy = 0;
    gridConstraints.insets = new Insets(5, 5, 0, 0);
    filterLayout.setConstraints(firstValueLabel, gridConstraints);
    gridPanel.add(firstValueLabel);

    gridConstraints.gridx = 2;
    gridConstraints.gridy = 0;
    gridConstraints.insets = new Insets(5, 10, 0, 0);
    filterLayout.setConstraints(caption2Label, gridConstraints);
    gridPanel.add(caption2Label);

    gridConstraints.gridx = 3;
    gridConstraints.gridy = 0;
    gridConstraints.insets = new Insets(5, 5, 0, 0);
    filterLayout.setConstraints(secondValueLabel, gridConstraints);
    gridPanel.add(secondValueLabel);

    gridConstraints.gridx = 4;
    gridConstraints.gridy = 0;
    gridConstraints.insets = new Insets(5, 10, 0, 0);
    filterLayout.setConstraints(caption3Label, gridConstraints);
    gridPanel.add(caption3Label);

    gridConstraints.gridx = 5;
    gridConstraints.gridy = 0;
    gridConstraints.insets = new Insets(5, 5, 0, 0);
    filterLayout.setConstraints(thirdValueLabel, gridConstraints);
    gridPanel.add(thirdValueLabel);

    gridConstraints.gridx = 6;
    gridConstraints.gridy = 0;
    gridConstraints.insets = new Insets(5, 10, 0, 0);
    filterLayout.setConstraints(caption4Label, gridConstraints);
    gridPanel.add(caption4Label);

    gridConstraints.gridx = 7;
    gridConstraints.gridy = 0;
    gridConstraints.insets = new Insets(5, 5, 0, 0);
    filterLayout.setConstraints(fourthValueLabel, gridConstraints);
    gridPanel.add(fourthValueLabel);

    gridConstraints.gridx = 8;
    gridConstraints.gridy = 0;
    gridConstraints.insets = new Insets(5, 10, 0, 0);
    filterLayout.setConstraints(caption5Label, gridConstraints);
    gridPanel.add(caption5Label);

    gridConstraints.gridx = 9;
    gridConstraints.gridy = 0;
    gridConstraints.insets = new Insets(5, 5, 0, 0);
    filterLayout.setConstraints(gradeLabel, gridConstraints);
    gridPanel.add(gradeLabel);

    gridConstraints.gridx = 10;
    gridConstraints.gridy = 0;
    gridConstraints.insets = new Insets(5, 10, 0, 0);
    filterLayout.setConstraints(caption6Label, gridConstraints);
    gridPanel.add(caption6Label);

    gridConstraints.gridx = 11;
    gridConstraints.gridy = 0;
    gridConstraints.insets = new Insets(5, 5, 0, 0);
    filterLayout.setConstraints(messageLabel, gridConstraints);
    gridPanel.add(messageLabel);

    // message label and button start hidden
    warningLabel = new JLabel();
    warningLabel.setVisible(false);
    // The button becomes visible only when lookupOrder sees one particular order state; pressing
    // it runs dispatchOrderUpdate with the fields parsed in that lookup.
    messageButton = new JButton(StringDecoder.decode(12246));
    messageButton.addKeyListener(this);
    messageButton.addActionListener(this);
    messageButton.setVisible(false);
    buttonPanel.add(warningLabel);
    buttonPanel.add(messageButton);

    // Header, grid and buttons stack inside summaryPanel under three constraint names, and the
    // holder goes into outerPanel under 9523, while addRecord puts the result holder under 5028.
    summaryPanel.add(headerPanel, StringDecoder.decode(9517));
    summaryPanel.add(gridPanel, StringDecoder.decode(9523));
    summaryPanel.add(buttonPanel, StringDecoder.decode(5028));
    summaryHolder.add(summaryPanel, StringDecoder.decode(9517));
    outerPanel.add(summaryHolder, StringDecoder.decode(9523));
  }

  /**
   * Prepares an empty result area before addRecord decides what to show. The old holder is removed
   * so each lookup starts clean; resultLabel1 and resultLabel2 are created once with the frame, so
   * they are given new text and moved into the new header. resultModel starts with no rows, and
   * resultTable is a placeholder until buildResultTable replaces it.
   */
  private void buildResultPanel() {
    if (resultHolder != null) {
      outerPanel.remove(resultHolder);
    }
    resultHolder = new JPanel(new BorderLayout());
    resultHolder.setBorder(BorderFactory.createLineBorder(Color.black));
    resultHeaderPanel = new JPanel(new GridLayout(2, 1));
    resultLabel1.setText(StringDecoder.decode(92217));
    resultLabel1.setFont(new Font(StringDecoder.decode(92234), Font.BOLD, 10));
    resultHeaderPanel.add(resultLabel1);
    resultLabel2.setText(StringDecoder.decode(92350) + exchOrderParam + StringDecoder.decode(92472));
    resultHeaderPanel.add(resultLabel2);
    buildFilterPanel();
    resultModel = new TableModel();
    resultTable = new JTable();
  }

  /**
   * Runs the result query for the number in detailField and fills the result area. wideMode starts
   * true and is set false on every early return and on the empty-result path, so afterwards it is
   * true only when the table path ran or no known piece came back; the resize code reads it.
   */
  private void addRecord(){
    wideMode=true;
    String value="";
    value = detailField.getText();
    // trim makes whitespace alone count as blank; the field keeps focus for a new entry.
    if (value.trim().equals("")) {
      JOptionPane.showMessageDialog(SDataStore.parentFrame,
                          StringDecoder.decode(92028), StringDecoder.decode(20482),
                          JOptionPane.ERROR_MESSAGE);

      detailField.requestFocus();
      wideMode=false;
      return ;
    }
    // Long.parseLong checks the number before anything is sent, so a value such as 12a, or one
    // past 9223372036854775807, is rejected and the field cleared.
    try {
      Long.parseLong(value);
    }
    catch (Exception e) {
      SDataStore.logger.log(StringDecoder.decode(4404),e);
      JOptionPane.showMessageDialog(SDataStore.parentFrame,
                           StringDecoder.decode(91626), StringDecoder.decode(20482),
                           JOptionPane.ERROR_MESSAGE);

      detailField.setText("");
      detailField.requestFocus();
      wideMode=false;
      return;
    }

    // runQuery returns the reply split into pieces; the Vector lets the checks below test for
    // whole pieces with contains.
    exchRows = new Vector(Arrays.asList(runQuery(value)));
    // A reply holding the 67936 piece, or no pieces at all, is reported as a failed query.
    if (exchRows.contains(StringDecoder.decode(67936)) || exchRows.size() == 0)  {
      JOptionPane.showMessageDialog(SDataStore.parentFrame,
                          StringDecoder.decode(92060), StringDecoder.decode(20482),
                          JOptionPane.ERROR_MESSAGE);

      wideMode=false;
      return;
    }

    if (exchRows.contains(StringDecoder.decode(67640)))  {
      JOptionPane.showMessageDialog(SDataStore.parentFrame,
                          StringDecoder.decode(92134), StringDecoder.decode(20482),
                          JOptionPane.ERROR_MESSAGE);

      wideMode=false;
      return ;
    }

    // A 34 piece means the query ran but found nothing to list: only the header is shown, placed
    // at the 5028 position of outerPanel.
    if (exchRows.contains(StringDecoder.decode(34))) {
      resultLabel1.setText(StringDecoder.decode(92217));
      resultLabel1.setFont(new Font(StringDecoder.decode(92234),Font.BOLD,10));
      resultHeaderPanel.add(resultLabel1);
      resultLabel2.setText(StringDecoder.decode(92243) + exchOrderParam);
      resultHeaderPanel.add(resultLabel2);
      resultHolder.add(resultHeaderPanel, StringDecoder.decode(9517));
      outerPanel.add(resultHolder, StringDecoder.decode(5028));
      wideMode=false;
      return;
    }

    // A start marker means records follow. Their count, taken from the marker positions, sizes the
    // data array, and the model is filled before buildResultTable attaches it to a new table.
    if (exchRows.contains(StringDecoder.decode(22457))) {
      rowCount = countResultRows();
      fillResultRows(rowCount);
      buildResultTable();
      showResults(rowCount);
      resultHolder.add(resultHeaderPanel,StringDecoder.decode(9517));
      resultHolder.add(resultScroll,StringDecoder.decode(9523));
      resultHolder.add(filterPanel, StringDecoder.decode(5028));
      outerPanel.add(resultHolder,StringDecoder.decode(5028));
      wideMode=true;
    }
  }

  /**
   * Sets the result table's size, listeners and selection. Both mouse listeners only compute the
   * cell under the pointer. Selecting cell 0,0 needs the model to hold at least one row and column
   * at this point, which addRecord arranges by filling it first.
   */
  private void configureResultTable(){
    resultTable.setPreferredScrollableViewportSize(new Dimension(750, 160));

    resultTable.addMouseMotionListener(new MouseMotionAdapter() {
      public void mouseMoved(MouseEvent event) {
        int col = resultColumnAt(event.getX(),event.getY());
      }
    });
    resultTable.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent event) {
        int col = resultColumnAt(event.getX(),event.getY());
        int row = resultRowAt(event.getX(),event.getY());
        if (row != -1) {
        }
        else {
          row = 0;
        }
      }
    });

    resultTable.getTableHeader().setReorderingAllowed( false );
    resultTable.addKeyListener(this);

    resultTable.setColumnSelectionInterval(0,0);
    resultTable.setRowSelectionInterval(0,0);
  }

  /**
   * Single selection keeps one line highlighted; header reordering is off so the view columns stay
   * in model order.
   */
  private void configureEditorTable(){
    editorTable.setPreferredScrollableViewportSize(new Dimension(750, 160));
    editorTable.getTableHeader().setReorderingAllowed( false );
    editorTable.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
  }

  private void showResults(final int thisRows){
    resultTable.setModel(resultModel);
    resultTable.setVisible(true);
  }

  private void showEditor() {
    editorTable.setModel(editorModel);
    editorTable.setVisible(true);
  }

  /**
   * Creates the result table with a renderer override that clears tooltips and paints every cell
   * black on white, selected cells included, because the colours are set after the default
   * renderer picked its own. configureResultTable then sets size, listeners and the first
   * selection, and a new scroll pane wraps this table.
   */
  private void buildResultTable() {
    resultTable = new JTable(resultModel) {
      public Component prepareRenderer(TableCellRenderer renderer,int Index_row, int Index_col) {
        Component comp = super.prepareRenderer(renderer, Index_row, Index_col);
        ((JComponent)comp).setToolTipText(null);
        comp.setBackground(Color.white);
        comp.setForeground(Color.black);

        return comp;
      }
    };
    configureResultTable();
    resultScroll = new JScrollPane(resultTable);
  }

  /**
   * Same plain colours as the result table, but each cell's tooltip is its trimmed text so long
   * values can be read whole. editorTable is read inside the override; painting calls it only
   * after the field is assigned. A null cell makes trim throw NullPointerException, caught to give
   * an empty tooltip.
   */
  private void buildEditorTable() {
    editorTable = new JTable(editorModel) {
      public Component prepareRenderer(TableCellRenderer renderer,int Index_row, int Index_col) {
        Component comp = super.prepareRenderer(renderer, Index_row, Index_col);
        ((JComponent)comp).setToolTipText(null);
        comp.setBackground(Color.white);
        comp.setForeground(Color.black);

        // the cell text doubles as its tooltip
        String str = "";
        try{
          str =((String)editorTable.getValueAt(Index_row,Index_col)).trim();
        }
        catch (NullPointerException e) {
          str="";
        }
        ((JComponent)comp).setToolTipText(str);

        return comp;
      }
    };

    configureEditorTable();
    editorScroll = new JScrollPane(editorTable);
  }

  /**
   * Return -1 when the point lies outside every column or row, as JTable's lookups do.
   */
  private int resultColumnAt(final int px, final int py) {
    return resultTable.columnAtPoint(new Point(px,py));
  }

  private int resultRowAt(final int px, final int py) {
    return resultTable.rowAtPoint(new Point(px,py));
  }

  /**
   * Sends the 92343 command with the given argument and splits the reply on 4402. A reply equal to
   * the 30 value yields an empty array, which addRecord reports as failure. StringTokenizer skips
   * empty pieces, so two separators in a row add no empty element; a reply of three separated
   * pieces gives a three-element array. The shared tokenizer and currentName are cleared
   * afterwards.
   */
  private String[] runQuery(final String argSection){
    currentName = conInteractive.sendCommand(StringDecoder.decode(92343) + argSection) ;
    if (currentName.equals(StringDecoder.decode(30))) {
      return new String[0];
    }

    tokenizer = new StringTokenizer(currentName, StringDecoder.decode(4402));
    String[] theRows = new String[tokenizer.countTokens()];

    int j = 0;
    while(tokenizer.hasMoreTokens()) {
      theRows[j] = tokenizer.nextToken();
      j++;
    }

    tokenizer = null;
    currentName = null;

    return theRows;
  }

  /**
   * Loads the editor lines. Replies starting with 11074 or 7322 are errors: the first shows a
   * fixed message, the second the text after its first 4400 separator, and both return an empty
   * array that loadEditorRows reports as failure. Any other reply is split on 4402 into one string
   * per line.
   */
  private String[] fetchLines() {
    currentName = conInteractive.sendCommand(StringDecoder.decode(93360));
    if (currentName.startsWith(StringDecoder.decode(11074))) {
      JOptionPane.showMessageDialog(SDataStore.parentFrame,
                                    StringDecoder.decode(93366),"",
                                    JOptionPane.ERROR_MESSAGE);
      return new String[0];
    }

    if (currentName.startsWith(StringDecoder.decode(7322))) {
      JOptionPane.showMessageDialog(SDataStore.parentFrame,
                                    StringDecoder.decode(93404) +
                                    currentName.substring(currentName.indexOf(StringDecoder.decode(4400)) + 1), "",
                                    JOptionPane.ERROR_MESSAGE);
      return new String[0];
    }

    tokenizer = new StringTokenizer(currentName, StringDecoder.decode(4402));
    String[] theRows = new String[tokenizer.countTokens()];

    int j = 0;
    while(tokenizer.hasMoreTokens()) {
      theRows[j] = tokenizer.nextToken();
      j++;
    }

    tokenizer = null;
    currentName = null;

    return theRows;
  }

  /**
   * Copies the records into a rows-by-5 array for the result model. Marker pieces are skipped and
   * k counts only real records, so rows has to equal the number of pieces between the markers;
   * addRecord passes countResultRows for it. Each record is split on 4400 and needs five pieces,
   * otherwise nextToken throws and lookupOrder's catch around addRecord logs it.
   */
  private void fillResultRows(final int rows) {
    String[][] theData = new String[rows][5];
    String record = "";

    int k = 0;
    for (int j = 0 ; j < exchRows.size(); j++) {
      record = (String)exchRows.elementAt(j);
      // skip the start and end markers
      if (record.equals(StringDecoder.decode(22457))|| record.equals(StringDecoder.decode(22461))) continue;

      tokenizer = new StringTokenizer(record,StringDecoder.decode(4400));
      theData[k][0] = tokenizer.nextToken();
      theData[k][1] = tokenizer.nextToken();
      theData[k][2] = tokenizer.nextToken();
      theData[k][3] = tokenizer.nextToken();
      theData[k][4] = tokenizer.nextToken();
      k++;
      tokenizer = null;
    }
    resultModel.setRows(theData);
  }

  /**
   * Fills editorModel from fetchLines and returns 32 on success, or 34 when there were no lines or
   * one failed to parse; setupEditor builds the table only on 32. Column 0 is a 1-based line
   * number and columns 1 to 8 the first eight pieces of the line split on 4400. Example: the third
   * line becomes row 2 with 3 in column 0. A line with fewer than eight pieces throws into the
   * catch.
   */
  private String loadEditorRows() {
    try {
      lines = new Vector(Arrays.asList(fetchLines()));
      if (lines.size() == 0) {
        return StringDecoder.decode(34);
      }

      String[][] theData = new String[lines.size()][9];
      Object o = null;
      String record = "";

      int k = 0;
      for (int j = 0 ; j < lines.size(); j++) {
        record = (String)lines.elementAt(j);
        tokenizer = new StringTokenizer(record, StringDecoder.decode(4400));
        theData[k][0] = String.valueOf(k + 1);
        theData[k][1] = tokenizer.nextToken();
        theData[k][2] = tokenizer.nextToken();
        theData[k][3] = tokenizer.nextToken();
        theData[k][4] = tokenizer.nextToken();
        theData[k][5] = tokenizer.nextToken();
        theData[k][6] = tokenizer.nextToken();
        theData[k][7] = tokenizer.nextToken();
        theData[k][8] = tokenizer.nextToken();
        k++;
        o = null;
        tokenizer = null;
      }
      editorModel.setRows(theData);
    }
    catch (Exception e) {
      SDataStore.logger.log(StringDecoder.decode(4404),e);
      return StringDecoder.decode(34);
    }
    return StringDecoder.decode(32);
  }

  // number of rows between the start and end markers
  private int countResultRows() {
      int j = exchRows.indexOf(StringDecoder.decode(22457));
      int k = exchRows.indexOf(StringDecoder.decode(22461));
      // Example: the start marker at index 1 and the end marker at 5 give 5 - 1 - 1 = 3 rows.
      // addRecord calls this only after seeing the start marker.
      return k - j -1;
  }

  /**
   * Builds the strip below the result table: a label, an eight-column field, a second label and
   * the button whose press runs applyKeyChange with the field's text.
   */
  private void buildFilterPanel() {
    filterPanel = new JPanel();
    filterPanel.setBorder(BorderFactory.createLineBorder(Color.black));
    filterLabel1 = new JLabel(StringDecoder.decode(92523));
    clearField = new JTextField(8);
    filterLabel2 = new JLabel(StringDecoder.decode(92539));
    clearField.addKeyListener(this);

    clearGridButton = new JButton(StringDecoder.decode(92570));
    clearGridButton.addKeyListener(this);
    clearGridButton.addActionListener(this);

    filterPanel.add(filterLabel1);
    filterPanel.add(clearField);
    filterPanel.add(filterLabel2);
    filterPanel.add(clearGridButton);
  }



  /**
   * Builds the two-field request tab. Both combos are editable, so readSelectedItem and
   * readSelectedValue read whatever was typed; their editor fields get focus and key listeners so
   * focus selects the text and Enter reaches keyPressed.
   */
  private void buildInputPanel() {
    itemSelector = new JComboBox();
    itemSelector.setEditable(true);
    // With no items in the list, setting the selected item of an editable combo only puts this
    // default text into its editor.
    itemSelector.setSelectedItem(StringDecoder.decode(93485));
    selectedField1 = (JTextField) itemSelector.getEditor().getEditorComponent();
    selectedField1.addFocusListener(this);
    selectedField1.addKeyListener(this);

    selectedCombo2 = new JComboBox();
    selectedCombo2.setEditable(true);
    selectedCombo2.setSelectedItem(StringDecoder.decode(20235));
    selectedField2 = (JTextField) selectedCombo2.getEditor().getEditorComponent();
    selectedField2.addFocusListener(this);
    selectedField2.addKeyListener(this);

    inputLayout = new GridBagLayout();
    inputPanel = new JPanel();
    inputPanel.setLayout(inputLayout);

    // Read-only log; submitSelection and fetchSource append one timestamped reply each.
    outputArea = new JTextArea();

    outputArea.setEditable(false);
    outputArea.setLineWrap(true);
    outputArea.setWrapStyleWord(true);
    outputArea.setFont(new Font(StringDecoder.decode(92234),
                            Font.BOLD, 9));

    outputScroll = new JScrollPane(outputArea);

    runButton = new JButton(StringDecoder.decode(100697));
    sourceButton = new JButton(StringDecoder.decode(100711));
    clearOutputButton = new JButton(StringDecoder.decode(100646));
    refreshButton = new JButton(StringDecoder.decode(100724));

    // Grid rows: 0 holds the two label and combo pairs, 1 the four buttons, 2 a note and 3 the
    // output log. Constraint changes carry over from one component to the next, so each step
    // resets only what differs.
    inputConstraints = new GridBagConstraints();
    inputConstraints.anchor = GridBagConstraints.WEST;
    inputConstraints.fill = GridBagConstraints.NONE;
    inputConstraints.weightx = 1.0D;
    inputConstraints.gridx = 0;
    inputConstraints.gridy = 0;
    inputConstraints.insets = new Insets(20, 30, 5, 10);
    inputLayout.setConstraints(firstLabel, inputConstraints);
    inputPanel.add(firstLabel);

    inputConstraints.gridx = 1;
    inputConstraints.gridy = 0;
    inputConstraints.insets = new Insets(20, 5, 5, 10);
    inputLayout.setConstraints(itemSelector, inputConstraints);
    inputPanel.add(itemSelector);

    inputConstraints.gridx = 2;
    inputConstraints.gridy = 0;
    inputConstraints.insets = new Insets(20, 10, 5, 10);
    inputLayout.setConstraints(middleLabel, inputConstraints);
    inputPanel.add(middleLabel);

    inputConstraints.gridx = 3;
    inputConstraints.gridy = 0;
    inputConstraints.insets = new Insets(20, 5, 5, 20);
    inputLayout.setConstraints(selectedCombo2, inputConstraints);
    inputPanel.add(selectedCombo2);

    inputConstraints.gridx = 0;
    inputConstraints.gridy = 1;
    inputConstraints.insets = new Insets(10, 30, 5, 10);
    inputLayout.setConstraints(runButton, inputConstraints);
    inputPanel.add(runButton);

    inputConstraints.gridx = 1;
    inputConstraints.gridy = 1;
    inputConstraints.insets = new Insets(10, 5, 5, 10);
    inputLayout.setConstraints(sourceButton, inputConstraints);
    inputPanel.add(sourceButton);

    inputConstraints.gridx = 2;
    inputConstraints.gridy = 1;
    inputConstraints.insets = new Insets(10, 10, 5, 10);
    inputLayout.setConstraints(clearOutputButton, inputConstraints);
    inputPanel.add(clearOutputButton);

    inputConstraints.gridx = 3;
    inputConstraints.gridy = 1;
    inputConstraints.insets = new Insets(10, 5, 5, 20);
    inputLayout.setConstraints(refreshButton, inputConstraints);
    inputPanel.add(refreshButton);

    inputConstraints.gridx = 0;
    inputConstraints.gridy = 2;
    inputConstraints.insets = new Insets(10, 30, 0, 0);
    inputLayout.setConstraints(noteLabel, inputConstraints);
    inputPanel.add(noteLabel);

    // The log spans all four columns and takes the spare height through weighty 1 and fill BOTH;
    // it is the last component, so the changed gridwidth and ipady reach nothing else.
    inputConstraints.gridx = 0;
    inputConstraints.gridy = 3;
    inputConstraints.ipady = 10;
    inputConstraints.weightx = 1.0D;
    inputConstraints.weighty = 1.0D;
    inputConstraints.gridwidth = 4;
    inputConstraints.fill = GridBagConstraints.BOTH;
    inputConstraints.anchor = GridBagConstraints.CENTER;
    inputConstraints.insets = new Insets(5, 30, 5, 30);
    inputLayout.setConstraints(outputScroll, inputConstraints);
    inputPanel.add(outputScroll);

    runButton.addActionListener(this);
    runButton.addKeyListener(this);
    sourceButton.addActionListener(this);
    sourceButton.addKeyListener(this);
    refreshButton.addActionListener(this);
    refreshButton.addKeyListener(this);
    itemSelector.addActionListener(this);
    selectedCombo2.addActionListener(this);
    clearOutputButton.addKeyListener(this);
    clearOutputButton.addActionListener(this);

    // GridLayout(2, 1) gives the input panel and resultPanel equal halves; setupEditor later adds
    // the editor table to resultPanel.
    northPanel = new JPanel(new GridLayout(2, 1));
    northPanel.add(inputPanel);

    resultPanel = new JPanel();
    resultPanel.setLayout(new BorderLayout());
    northPanel.add(resultPanel);

    tabbedPane.addTab(StringDecoder.decode(100739), northPanel);

    itemSelector.requestFocus();

    // editorModel is created empty and filled by loadEditorRows; editorTable is a placeholder
    // until buildEditorTable replaces it.
    editorModel = new TableModel_rms_job();
    editorTable = new JTable();
  }

	/**
	 * Builds the form tab with its fields and listeners and adds it to the tabbed pane.
	 */
	private void buildFormTab()
	{
		// tabPanel later holds the table panel under 9523 and this form under 9517; formPanel uses
		// one GridBagLayout of rows 0 to 16 and columns 0 to 9.
		tabPanel = new JPanel(new BorderLayout());
		formPanel = new JPanel();
		gridLayout = new GridBagLayout();
		formPanel.setLayout(gridLayout);

		// Both labels wrap SDataStore texts between fixed strings, so they show the values present
		// at build time only.
		retryLabel = new JLabel(StringDecoder.decode(100806) + SDataStore.mainTextInfo + StringDecoder.decode(100844));
		textArea = new JTextArea(2,88);
		textArea.addFocusListener(this);
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		textAreaScroll = new JScrollPane(textArea, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		row3LeftLabel = new JLabel(StringDecoder.decode(100868));
		row3LeftFromField = new JTextField(5);
		row3LeftToLabel = new JLabel(StringDecoder.decode(100884));
		row3LeftToField = new JTextField(5);
		addElementCombo = new JComboBox();
		secondUnplacedCombo = new JComboBox();
		columnCombo = new JComboBox();
		branchLabel = new JLabel(StringDecoder.decode(3064));
		branchCombo = new JComboBox();
		// The branch combo is editable: its editor drives the prefix search listener below, and
		// validateInput and buildRequest read its selection, keeping only the text after the 26009
		// separator.
		branchCombo.setEditable(true);
		footerLabel = new JLabel(StringDecoder.decode(100892) + SDataStore.footerInfo + StringDecoder.decode(101001));
		branchSearchField = (JTextField) branchCombo.getEditor().getEditorComponent();
		Dimension size = branchCombo.getPreferredSize();
		branchCombo.setPreferredSize(new Dimension(140, size.height));
		modeLabel = new JLabel(StringDecoder.decode(101017));
		sortCombo = new JComboBox();
		sortCombo.setEditable(false);
		// The sort items depend on SDataStore.modeSetting: one value offers only 2544, another
		// only 89257, and 5440 offers both. refreshData sets ascending when the selection equals
		// 2544.
		if (StringDecoder.decode(2544).equalsIgnoreCase(SDataStore.modeSetting))
		{
			sortCombo.addItem(StringDecoder.decode(2544));
		}
		else if (StringDecoder.decode(89257).equalsIgnoreCase(SDataStore.modeSetting))
		{
			sortCombo.addItem(StringDecoder.decode(89257));
		}
		else if (StringDecoder.decode(5440).equalsIgnoreCase(SDataStore.modeSetting))
		{
			sortCombo.addItem(StringDecoder.decode(2544));
			sortCombo.addItem(StringDecoder.decode(89257));
		}
		Dimension size1 = sortCombo.getPreferredSize();
		sortCombo.setPreferredSize(new Dimension(140, size1.height));
		row12Label = new JLabel(StringDecoder.decode(101029));
		row12Combo = new JComboBox();
		row12Combo.setEditable(false);
		// row12Combo and row12SideCombo are sent unchanged as the status and type fields near the
		// end of buildRequest.
		row12Combo.addItem(StringDecoder.decode(3866));
		row12Combo.addItem(StringDecoder.decode(3820));
		row12Combo.addItem(StringDecoder.decode(3589));
		row12Combo.addItem(StringDecoder.decode(3835));
		Dimension size2 = row12Combo.getPreferredSize();
		row12Combo.setPreferredSize(new Dimension(140, size2.height));
		row12SideCombo = new JComboBox();
		row12SideCombo.setEditable(false);
		row12SideCombo.addItem(StringDecoder.decode(101037));
		row12SideCombo.addItem(StringDecoder.decode(101041));
		Dimension size3 = row12SideCombo.getPreferredSize();
		row12SideCombo.setPreferredSize(new Dimension(80, size3.height));
		savedFilterLabel = new JLabel(StringDecoder.decode(8795));
		savedFilterCombo = new JComboBox();
		savedFilterCombo.setEditable(false);
		// These two fixed entries are not saved filters; loadKeyNames rebuilds the list with them
		// first and the saved names after, and choosing either in the listener below resets the
		// form.
		savedFilterCombo.addItem(StringDecoder.decode(85313));
		savedFilterCombo.addItem(StringDecoder.decode(93827));
		savedFilterCombo.getPreferredSize();
		savedFilterCombo.setPreferredSize(new Dimension(140, size1.height));
		row14Label = new JLabel(StringDecoder.decode(101046));
		dataCombo = new JComboBox();
		dataCombo.setEditable(false);
		// The 100010 entry makes buildRequest send -20553 in its display field, any other entry
		// 4721.
		dataCombo.addItem(StringDecoder.decode(100010));
		dataCombo.addItem(StringDecoder.decode(101055));
		dataCombo.setPreferredSize(new Dimension(140, size1.height));
		row10Label = new JLabel(StringDecoder.decode(3047));
		row10Field = new JTextField(17);
		row9Label = new JLabel(StringDecoder.decode(-5591));
		row9Combo = new JComboBox();
		row9Combo.getPreferredSize();
		row9Combo.setPreferredSize(new Dimension(140, size1.height));
		row3Label = new JLabel(StringDecoder.decode(3055));
		row3Combo = new JComboBox();
		row3Combo.setEditable(false);
		row3Combo.getPreferredSize();
		row3Combo.setPreferredSize(new Dimension(140, size1.height));
		// The populate calls read the combos created above, so they have to stay after those
		// constructors: symbols fill row3Combo, branch codes branchCombo, saved names
		// savedFilterCombo and levels row9Combo.
		populateSymbolCombo();
		populateBranchCombo();
		loadKeyNames();
		populateLevelCombo();
		// branchEditor and branchSearchField refer to the same editor component of branchCombo, so
		// focus selection and prefix search act on one field.
		branchEditor = (JTextField) branchCombo.getEditor().getEditorComponent();
		branchEditor.addFocusListener(this);
		branchEditor.addKeyListener(this);
		row3RightLabel = new JLabel(StringDecoder.decode(101065));
		row3RightFromField = new JTextField(5);
		row3RightToLabel = new JLabel(StringDecoder.decode(100884));
		row3RightToField = new JTextField(5);
		row4LeftLabel = new JLabel(StringDecoder.decode(101085));
		row4LeftFromField = new JTextField(5);
		row4LeftToLabel = new JLabel(StringDecoder.decode(100884));
		row4LeftToField = new JTextField(5);
		row6LeftLabel = new JLabel(StringDecoder.decode(101111));
		row6LeftFromField = new JTextField(5);
		row6LeftToLabel = new JLabel(StringDecoder.decode(100884));
		row6LeftToField = new JTextField(5);
		modelLabel = new JLabel(StringDecoder.decode(101029));
		modelCombo = new JComboBox();
		pointCombo = new JComboBox();
		pointCombo.addItem(StringDecoder.decode(101037));
		pointCombo.addItem(StringDecoder.decode(101041));
		row4RightLabel = new JLabel(StringDecoder.decode(101131));
		row4RightFromField = new JTextField(5);
		row4RightToLabel = new JLabel(StringDecoder.decode(100884));
		row4RightToField = new JTextField(5);
		row11MiddleLabel = new JLabel(StringDecoder.decode(94016));
		row11MiddleCombo = new JComboBox();
		row11MiddleCombo.addItem(StringDecoder.decode(99169));
		row11MiddleCombo.addItem(StringDecoder.decode(99158));
		row11MiddleCombo.addItem(StringDecoder.decode(98340));
		// The combo is disabled, so the user cannot change it; it sends the 98340 entry unless a
		// saved filter selects another item.
		row11MiddleCombo.setEnabled(false);
		row11MiddleCombo.setSelectedItem(StringDecoder.decode(98340));
		selectedItemCombo = new JComboBox();
		row5LeftLabel = new JLabel(StringDecoder.decode(101153));
		row5LeftFromField = new JTextField(5);
		row5LeftToLabel = new JLabel(StringDecoder.decode(100884));
		row5LeftToField = new JTextField(5);
		row5RightLabel = new JLabel(StringDecoder.decode(101218));
		row5RightFromField = new JTextField(5);
		row5RightToLabel = new JLabel(StringDecoder.decode(100884));
		row5RightToField = new JTextField(5);
		row6RightLabel = new JLabel(StringDecoder.decode(101270));
		row6RightFromField = new JTextField(5);
		row6RightToLabel = new JLabel(StringDecoder.decode(100884));
		row6RightToField = new JTextField(5);
		// minWidthField and valueField hold the lower and upper width bounds. Without main text,
		// buildRequest requires both to parse as positive integers with the lower not above the
		// upper. The start values 40 and 96309 are the same defaults the reset path and
		// buildRequest use.
		row12RightLabel = new JLabel(StringDecoder.decode(93729));
		minWidthField = new JTextField(5);
		minWidthField.setText(StringDecoder.decode(40));
		row12FarRightLabel = new JLabel(StringDecoder.decode(19737));
		valueField = new JTextField(5);
		valueField.setText(StringDecoder.decode(96309));
		// Each box state is sent as a 32 or 34 flag by buildRequest and passed to the result tab;
		// a box left out of the form below stays unselected and sends 34.
		mainCheckBox = new JCheckBox(StringDecoder.decode(101281));
		optionalCheckBox = new JCheckBox(StringDecoder.decode(101310));
		alternateCheckBox = new JCheckBox(StringDecoder.decode(101333));
		row11RightLabel = new JLabel(StringDecoder.decode(101356));
		row11RightFromField = new JTextField(5);
		row11RightToLabel = new JLabel(StringDecoder.decode(100884));
		row11RightToField = new JTextField(5);
		listLabel = new JLabel(StringDecoder.decode(2933));
		// valueModel is filled before the list is created; its first entry is the 4759 one, so a
		// full selection holds one more item than there are proxy values.
		valueModel = new DefaultListModel();
		populateProxyList();
		valueList = new JList(valueModel);
		listScroll = new JScrollPane(valueList);
		listScroll.setPreferredSize(new Dimension(90,55));
		row12MiddleLabel = new JLabel(StringDecoder.decode(101406));
		row12MiddleCombo = new JComboBox();
		row12MiddleCombo.addItem(StringDecoder.decode(98340));
		row12MiddleCombo.addItem(StringDecoder.decode(98393));
		row12MiddleCombo.addItem(StringDecoder.decode(-27064));
		Dimension sizemm = row12MiddleCombo.getPreferredSize();
		row12MiddleCombo.setPreferredSize(new Dimension(80,sizemm.height));
		row13MiddleLabel = new JLabel(StringDecoder.decode(101456));
		row13MiddleCombo = new JComboBox();
		row13MiddleCombo.addItem(StringDecoder.decode(98340));
		row13MiddleCombo.addItem(StringDecoder.decode(93779));
		row13MiddleCombo.addItem(StringDecoder.decode(-30014));
		row13MiddleCombo.setPreferredSize(new Dimension(80,sizemm.height));
		row4Label = new JLabel(StringDecoder.decode(3014));
		row4Field = new JTextField(17);
		row2Label = new JLabel(StringDecoder.decode(101504));
		row2Field = new JTextField(88);
		row11Label = new JLabel(StringDecoder.decode(101521));
		row11Field = new JTextField(9);
		row11Combo = new JComboBox();
		row11Combo.addItem(StringDecoder.decode(101538));
		row11Combo.addItem(StringDecoder.decode(101551));
		row11Combo.setPreferredSize(new Dimension(140, sizemm.height));
		row6Label = new JLabel(StringDecoder.decode(101564));
		row7Label = new JLabel(StringDecoder.decode(101581));
		row6Combo = new JComboBox();
		row6Combo.setEditable(true);
		// row6Editor is the combo's editor field; the key listener below narrows row6Combo's items
		// as the user types.
		row6Editor = (JTextField) row6Combo.getEditor().getEditorComponent();
		row6Combo.getPreferredSize();
		row6Combo.setPreferredSize(new Dimension(140, size.height));
		populateKeyCombo();
		row7Combo = new JComboBox();
		row7Combo.setEditable(true);
		// upperCaseField is row7Combo's editor; buildRequest sends at most the first three
		// characters of that combo's selection.
		upperCaseField = (JTextField) row7Combo.getEditor().getEditorComponent();
		row7Combo.getPreferredSize();
		row7Combo.setPreferredSize(new Dimension(140, size.height));
		populateCategoryCombo();
		row7LeftLabel = new JLabel(StringDecoder.decode(101596));
		row7LeftFromField = new JTextField(5);
		row7LeftToLabel = new JLabel(StringDecoder.decode(100884));
		row7LeftToField = new JTextField(5);
		row7RightLabel = new JLabel(StringDecoder.decode(101614));
		row7RightFromField = new JTextField(5);
		row7RightToLabel = new JLabel(StringDecoder.decode(100884));
		row7RightToField = new JTextField(5);
		row8LeftLabel = new JLabel(StringDecoder.decode(101632));
		row8LeftFromField = new JTextField(5);
		row8LeftToLabel = new JLabel(StringDecoder.decode(100884));
		row8LeftToField = new JTextField(5);
		row8RightLabel = new JLabel(StringDecoder.decode(101651));
		row8RightFromField = new JTextField(5);
		row8RightToLabel = new JLabel(StringDecoder.decode(100884));
		row8RightToField = new JTextField(5);
		row10RightLabel = new JLabel(StringDecoder.decode(101665));
		row10RightFromField = new JTextField(5);
		row10RightToLabel = new JLabel(StringDecoder.decode(100884));
		row10RightToField = new JTextField(5);
		row9LeftLabel = new JLabel(StringDecoder.decode(101688));
		row9LeftFromField = new JTextField(5);
		row9LeftToLabel = new JLabel(StringDecoder.decode(100884));
		row9LeftToField = new JTextField(5);
		row10LeftLabel = new JLabel(StringDecoder.decode(101707));
		row10LeftFromField = new JTextField(5);
		row10LeftToLabel = new JLabel(StringDecoder.decode(100884));
		row10LeftToField = new JTextField(5);
		row9RightLabel = new JLabel(StringDecoder.decode(101724));
		row9RightFromField = new JTextField(5);
		row9RightToLabel = new JLabel(StringDecoder.decode(100884));
		row9RightToField = new JTextField(5);
		statusLabel = new JLabel("");
		modelIndexLabel = new JLabel(StringDecoder.decode(101745));
		scrollCombo = new JComboBox();
		containsLabel = new JLabel(StringDecoder.decode(101755));
		// sizeCombo is created without items, so its selection is null here.
		sizeCombo = new JComboBox();
		// page size from the combo, 500 when it holds no number
		String cc = (String) sizeCombo.getSelectedItem();
		try
		{
			pageSize = Integer.parseInt(cc);
		}
		catch (Exception ee)
		{
			pageSize = 500;
		}
		// With the 500 fallback the first page covers rows 0 to 499, pageEnd being exclusive; the
		// page buttons then shift both bounds by pageSize.
		pageStart = 0;
		pageEnd = pageStart + pageSize;
		actionButton = new JButton(StringDecoder.decode(-26859));
		savedFilterButton = new JButton(StringDecoder.decode(-29749));
		// Deleting applies only to a saved filter, so the saved filter listener enables this
		// button when one is chosen and disables it for the two fixed entries.
		savedFilterButton.setEnabled(false);
		nextButton = new JButton(StringDecoder.decode(-5441));
		prevButton = new JButton(StringDecoder.decode(-5450));
		clearButton = new JButton(StringDecoder.decode(12901));
		pagerPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 0));
		pagerCombo = new JComboBox();
		pagerCombo.addItem(StringDecoder.decode(93762));
		pagerCombo.addItem(StringDecoder.decode(93779));
		pagerCombo.addItem(StringDecoder.decode(-30014));
		// Each row places a label and its input at columns 0 and 1, then two range groups at
		// columns 2 to 5 and 6 to 9, each as label, from field, to label, to field. The shared
		// constraints object keeps its last settings, so a step that does not set gridwidth or
		// insets reuses the previous values.
		constraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(retryLabel, constraints);
		formPanel.add(retryLabel);
		constraints.gridx = 1;
		constraints.gridy = 0;
		// The text area spans nine columns and row2Field eleven, so the two wide entries sit above
		// the grid of range fields.
		constraints.gridwidth = 9;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(textAreaScroll, constraints);
		formPanel.add(textAreaScroll);
		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row2Label, constraints);
		formPanel.add(row2Label);
		constraints.gridx = 1;
		constraints.gridy = 2;
		constraints.gridwidth = 11;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row2Field, constraints);
		formPanel.add(row2Field);
		constraints.gridx = 0;
		constraints.gridy = 3;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row3Label, constraints);
		formPanel.add(row3Label);
		constraints.gridx = 1;
		constraints.gridy = 3;
		constraints.gridwidth = 2;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row3Combo, constraints);
		formPanel.add(row3Combo);
		constraints.gridx = 2;
		constraints.gridy = 3;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row3LeftLabel, constraints);
		formPanel.add(row3LeftLabel);
		constraints.gridx = 3;
		constraints.gridy = 3;
		constraints.insets = new Insets(10,0,0,0);
		gridLayout.setConstraints(row3LeftFromField, constraints);
		formPanel.add(row3LeftFromField);
		constraints.gridx = 4;
		constraints.gridy = 3;
		constraints.insets = new Insets(10,5,0,5);
		gridLayout.setConstraints(row3LeftToLabel, constraints);
		formPanel.add(row3LeftToLabel);
		constraints.gridx = 5;
		constraints.gridy = 3;
		constraints.insets = new Insets(10,0,0,0);
		gridLayout.setConstraints(row3LeftToField, constraints);
		formPanel.add(row3LeftToField);
		constraints.gridx = 6;
		constraints.gridy = 3;
		constraints.insets = new Insets(10,10,0,5);
		gridLayout.setConstraints(row3RightLabel, constraints);
		formPanel.add(row3RightLabel);
		constraints.gridx = 7;
		constraints.gridy = 3;
		constraints.insets = new Insets(10,0,0,0);
		gridLayout.setConstraints(row3RightFromField, constraints);
		formPanel.add(row3RightFromField);
		constraints.gridx = 8;
		constraints.gridy = 3;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row3RightToLabel, constraints);
		formPanel.add(row3RightToLabel);
		constraints.gridx = 9;
		constraints.gridy = 3;
		constraints.insets = new Insets(10,0,0,0);
		gridLayout.setConstraints(row3RightToField, constraints);
		formPanel.add(row3RightToField);
		constraints.gridx = 0;
		constraints.gridy = 4;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row4Label, constraints);
		formPanel.add(row4Label);
		constraints.gridx = 1;
		constraints.gridy = 4;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row4Field, constraints);
		formPanel.add(row4Field);
		constraints.gridx = 2;
		constraints.gridy = 4;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row4LeftLabel, constraints);
		formPanel.add(row4LeftLabel);
		constraints.gridx = 3;
		constraints.gridy = 4;
		constraints.insets = new Insets(10,0,0,0);
		gridLayout.setConstraints(row4LeftFromField, constraints);
		formPanel.add(row4LeftFromField);
		constraints.gridx = 4;
		constraints.gridy = 4;
		constraints.insets = new Insets(10,5,0,5);
		gridLayout.setConstraints(row4LeftToLabel, constraints);
		formPanel.add(row4LeftToLabel);
		constraints.gridx = 5;
		constraints.gridy = 4;
		constraints.insets = new Insets(10,0,0,0);
		gridLayout.setConstraints(row4LeftToField, constraints);
		formPanel.add(row4LeftToField);
		constraints.gridx = 6;
		constraints.gridy = 4;
		constraints.insets = new Insets(10,10,0,5);
		gridLayout.setConstraints(row4RightLabel, constraints);
		formPanel.add(row4RightLabel);
		constraints.gridx = 7;
		constraints.gridy = 4;
		constraints.insets = new Insets(10,0,0,0);
		gridLayout.setConstraints(row4RightFromField, constraints);
		formPanel.add(row4RightFromField);
		constraints.gridx = 8;
		constraints.gridy = 4;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row4RightToLabel, constraints);
		formPanel.add(row4RightToLabel);
		constraints.gridx = 9;
		constraints.gridy = 4;
		constraints.insets = new Insets(10,0,0,0);
		gridLayout.setConstraints(row4RightToField, constraints);
		formPanel.add(row4RightToField);
		constraints.gridx = 0;
		constraints.gridy = 5;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(branchLabel, constraints);
		formPanel.add(branchLabel);
		constraints.gridx = 1;
		constraints.gridy = 5;
		constraints.insets = new Insets(10,0,0,0);
		gridLayout.setConstraints(branchCombo, constraints);
		formPanel.add(branchCombo);
		constraints.gridx = 2;
		constraints.gridy = 5;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row5LeftLabel, constraints);
		formPanel.add(row5LeftLabel);
		constraints.gridx = 3;
		constraints.gridy = 5;
		constraints.insets = new Insets(10,0,0,0);
		gridLayout.setConstraints(row5LeftFromField, constraints);
		formPanel.add(row5LeftFromField);
		constraints.gridx = 4;
		constraints.gridy = 5;
		constraints.insets = new Insets(10,5,0,5);
		gridLayout.setConstraints(row5LeftToLabel, constraints);
		formPanel.add(row5LeftToLabel);
		constraints.gridx = 5;
		constraints.gridy = 5;
		constraints.insets = new Insets(10,0,0,0);
		gridLayout.setConstraints(row5LeftToField, constraints);
		formPanel.add(row5LeftToField);
		constraints.gridx = 6;
		constraints.gridy = 5;
		constraints.insets = new Insets(10,10,0,5);
		gridLayout.setConstraints(row5RightLabel, constraints);
		formPanel.add(row5RightLabel);
		constraints.gridx = 7;
		constraints.gridy = 5;
		constraints.insets = new Insets(10,0,0,0);
		gridLayout.setConstraints(row5RightFromField, constraints);
		formPanel.add(row5RightFromField);
		constraints.gridx = 8;
		constraints.gridy = 5;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row5RightToLabel, constraints);
		formPanel.add(row5RightToLabel);
		constraints.gridx = 9;
		constraints.gridy = 5;
		constraints.insets = new Insets(10,0,0,0);
		gridLayout.setConstraints(row5RightToField, constraints);
		formPanel.add(row5RightToField);
		constraints.gridx = 0;
		constraints.gridy = 6;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row6Label, constraints);
		formPanel.add(row6Label);
		constraints.gridx = 1;
		constraints.gridy = 6;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row6Combo, constraints);
		formPanel.add(row6Combo);
		constraints.gridx = 2;
		constraints.gridy = 6;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row6LeftLabel, constraints);
		formPanel.add(row6LeftLabel);
		constraints.gridx = 3;
		constraints.gridy = 6;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row6LeftFromField, constraints);
		formPanel.add(row6LeftFromField);
		constraints.gridx = 4;
		constraints.gridy = 6;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,5,0,5);
		gridLayout.setConstraints(row6LeftToLabel, constraints);
		formPanel.add(row6LeftToLabel);
		constraints.gridx = 5;
		constraints.gridy = 6;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row6LeftToField, constraints);
		formPanel.add(row6LeftToField);
		constraints.gridx = 6;
		constraints.gridy = 6;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,10,0,5);
		gridLayout.setConstraints(row6RightLabel, constraints);
		formPanel.add(row6RightLabel);
		constraints.gridx = 7;
		constraints.gridy = 6;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,0);
		gridLayout.setConstraints(row6RightFromField, constraints);
		formPanel.add(row6RightFromField);
		constraints.gridx = 8;
		constraints.gridy = 6;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row6RightToLabel, constraints);
		formPanel.add(row6RightToLabel);
		constraints.gridx = 9;
		constraints.gridy = 6;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,0);
		gridLayout.setConstraints(row6RightToField, constraints);
		formPanel.add(row6RightToField);
		constraints.gridx = 0;
		constraints.gridy = 7;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row7Label, constraints);
		formPanel.add(row7Label);
		constraints.gridx = 1;
		constraints.gridy = 7;
		constraints.insets = new Insets(10,0,0,0);
		gridLayout.setConstraints(row7Combo, constraints);
		formPanel.add(row7Combo);
		constraints.gridx = 2;
		constraints.gridy = 7;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row7LeftLabel, constraints);
		formPanel.add(row7LeftLabel);
		constraints.gridx = 3;
		constraints.gridy = 7;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row7LeftFromField, constraints);
		formPanel.add(row7LeftFromField);
		constraints.gridx = 4;
		constraints.gridy = 7;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,5,0,5);
		gridLayout.setConstraints(row7LeftToLabel, constraints);
		formPanel.add(row7LeftToLabel);
		constraints.gridx = 5;
		constraints.gridy = 7;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row7LeftToField, constraints);
		formPanel.add(row7LeftToField);
		constraints.gridx = 6;
		constraints.gridy = 7;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,10,0,5);
		gridLayout.setConstraints(row7RightLabel, constraints);
		formPanel.add(row7RightLabel);
		constraints.gridx = 7;
		constraints.gridy = 7;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row7RightFromField, constraints);
		formPanel.add(row7RightFromField);
		constraints.gridx = 8;
		constraints.gridy = 7;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row7RightToLabel, constraints);
		formPanel.add(row7RightToLabel);
		constraints.gridx = 9;
		constraints.gridy = 7;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row7RightToField, constraints);
		formPanel.add(row7RightToField);
		constraints.gridx = 0;
		constraints.gridy = 8;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(modeLabel, constraints);
		formPanel.add(modeLabel);
		constraints.gridx = 1;
		constraints.gridy = 8;
		constraints.insets = new Insets(10,0,0,0);
		gridLayout.setConstraints(sortCombo, constraints);
		formPanel.add(sortCombo);
		constraints.gridx = 2;
		constraints.gridy = 8;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row8LeftLabel, constraints);
		formPanel.add(row8LeftLabel);
		constraints.gridx = 3;
		constraints.gridy = 8;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row8LeftFromField, constraints);
		formPanel.add(row8LeftFromField);
		constraints.gridx = 4;
		constraints.gridy = 8;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,5,0,5);
		gridLayout.setConstraints(row8LeftToLabel, constraints);
		formPanel.add(row8LeftToLabel);
		constraints.gridx = 5;
		constraints.gridy = 8;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row8LeftToField, constraints);
		formPanel.add(row8LeftToField);
		constraints.gridx = 6;
		constraints.gridy = 8;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,10,0,5);
		gridLayout.setConstraints(row8RightLabel, constraints);
		formPanel.add(row8RightLabel);
		constraints.gridx = 7;
		constraints.gridy = 8;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row8RightFromField, constraints);
		formPanel.add(row8RightFromField);
		constraints.gridx = 8;
		constraints.gridy = 8;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row8RightToLabel, constraints);
		formPanel.add(row8RightToLabel);
		constraints.gridx = 9;
		constraints.gridy = 8;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row8RightToField, constraints);
		formPanel.add(row8RightToField);
		constraints.gridx = 0;
		constraints.gridy = 9;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row9Label, constraints);
		formPanel.add(row9Label);
		constraints.gridx = 1;
		constraints.gridy = 9;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row9Combo, constraints);
		formPanel.add(row9Combo);
		constraints.gridx = 2;
		constraints.gridy = 9;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row9LeftLabel, constraints);
		formPanel.add(row9LeftLabel);
		constraints.gridx = 3;
		constraints.gridy = 9;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row9LeftFromField, constraints);
		formPanel.add(row9LeftFromField);
		constraints.gridx = 4;
		constraints.gridy = 9;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,5,0,5);
		gridLayout.setConstraints(row9LeftToLabel, constraints);
		formPanel.add(row9LeftToLabel);
		constraints.gridx = 5;
		constraints.gridy = 9;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row9LeftToField, constraints);
		formPanel.add(row9LeftToField);
		constraints.gridx = 6;
		constraints.gridy = 9;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,10,0,5);
		gridLayout.setConstraints(row9RightLabel, constraints);
		formPanel.add(row9RightLabel);
		constraints.gridx = 7;
		constraints.gridy = 9;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row9RightFromField, constraints);
		formPanel.add(row9RightFromField);
		constraints.gridx = 8;
		constraints.gridy = 9;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row9RightToLabel, constraints);
		formPanel.add(row9RightToLabel);
		constraints.gridx = 9;
		constraints.gridy = 9;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row9RightToField, constraints);
		formPanel.add(row9RightToField);
		constraints.gridx = 0;
		constraints.gridy = 10;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row10Label, constraints);
		formPanel.add(row10Label);
		constraints.gridx = 1;
		constraints.gridy = 10;
		constraints.gridwidth = 2;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row10Field, constraints);
		formPanel.add(row10Field);
		constraints.gridx = 2;
		constraints.gridy = 10;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row10LeftLabel, constraints);
		formPanel.add(row10LeftLabel);
		constraints.gridx = 3;
		constraints.gridy = 10;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row10LeftFromField, constraints);
		formPanel.add(row10LeftFromField);
		constraints.gridx = 4;
		constraints.gridy = 10;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,5,0,5);
		gridLayout.setConstraints(row10LeftToLabel, constraints);
		formPanel.add(row10LeftToLabel);
		constraints.gridx = 5;
		constraints.gridy = 10;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row10LeftToField, constraints);
		formPanel.add(row10LeftToField);
		constraints.gridx = 6;
		constraints.gridy = 10;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,10,0,5);
		gridLayout.setConstraints(row10RightLabel, constraints);
		formPanel.add(row10RightLabel);
		constraints.gridx = 7;
		constraints.gridy = 10;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row10RightFromField, constraints);
		formPanel.add(row10RightFromField);
		constraints.gridx = 8;
		constraints.gridy = 10;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row10RightToLabel, constraints);
		formPanel.add(row10RightToLabel);
		constraints.gridx = 9;
		constraints.gridy = 10;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row10RightToField, constraints);
		formPanel.add(row10RightToField);
		constraints.gridx = 0;
		constraints.gridy = 11;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row11Label, constraints);
		formPanel.add(row11Label);
		constraints.gridx = 1;
		constraints.gridy = 11;
		constraints.gridwidth = 2;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row11Combo, constraints);
		formPanel.add(row11Combo);
		constraints.gridx = 2;
		constraints.gridy = 11;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row11Field, constraints);
		formPanel.add(row11Field);
		constraints.gridx = 3;
		constraints.gridy = 11;
		gridLayout.setConstraints(row11MiddleLabel, constraints);
		formPanel.add(row11MiddleLabel);
		constraints.gridx = 4;
		constraints.gridy = 11;
		constraints.gridwidth = 2;
		constraints.insets = new Insets(10,15,0,5);
		gridLayout.setConstraints(row11MiddleCombo, constraints);
		formPanel.add(row11MiddleCombo);
		constraints.gridx = 6;
		constraints.gridy = 11;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,10,0,5);
		gridLayout.setConstraints(row11RightLabel, constraints);
		formPanel.add(row11RightLabel);
		constraints.gridx = 7;
		constraints.gridy = 11;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row11RightFromField, constraints);
		formPanel.add(row11RightFromField);
		constraints.gridx = 8;
		constraints.gridy = 11;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row11RightToLabel, constraints);
		formPanel.add(row11RightToLabel);
		constraints.gridx = 9;
		constraints.gridy = 11;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row11RightToField, constraints);
		formPanel.add(row11RightToField);
		// Rows 12 to 14 use a bottom inset of 15 and then negative top insets of -10, which pull
		// the lower rows up toward the row above.
		constraints.gridx = 0;
		constraints.gridy = 12;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.insets = new Insets(10,0,15,5);
		gridLayout.setConstraints(row12Label, constraints);
		formPanel.add(row12Label);
		constraints.gridx = 1;
		constraints.gridy = 12;
		constraints.gridwidth = 2;
		constraints.insets = new Insets(10,0,15,5);
		gridLayout.setConstraints(row12Combo, constraints);
		formPanel.add(row12Combo);
		constraints.gridx = 2;
		constraints.gridy = 12;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,15,5);
		gridLayout.setConstraints(row12SideCombo, constraints);
		formPanel.add(row12SideCombo);
		constraints.gridx = 3;
		constraints.gridy = 12;
		constraints.gridwidth = 1;
		gridLayout.setConstraints(row12MiddleLabel, constraints);
		formPanel.add(row12MiddleLabel);
		constraints.gridx = 4;
		constraints.gridy = 12;
		constraints.gridwidth = 2;
		constraints.insets = new Insets(10,15,15,5);
		gridLayout.setConstraints(row12MiddleCombo, constraints);
		formPanel.add(row12MiddleCombo);
		constraints.gridx = 6;
		constraints.gridy = 12;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(0,10,0,0);
		gridLayout.setConstraints(row12RightLabel, constraints);
		formPanel.add(row12RightLabel);
		constraints.gridx = 7;
		constraints.gridy = 12;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,15,5);
		gridLayout.setConstraints(minWidthField, constraints);
		formPanel.add(minWidthField);
		constraints.gridx = 8;
		constraints.gridy = 12;
		constraints.gridwidth = 1;
		gridLayout.setConstraints(row12FarRightLabel, constraints);
		formPanel.add(row12FarRightLabel);
		constraints.gridx = 9;
		constraints.gridy = 12;
		constraints.gridwidth = 1;
		gridLayout.setConstraints(valueField, constraints);
		formPanel.add(valueField);
		constraints.gridx = 0;
		constraints.gridy = 13;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(-10,0,0,5);
		gridLayout.setConstraints(savedFilterLabel, constraints);
		formPanel.add(savedFilterLabel);
		constraints.gridx = 1;
		constraints.gridy = 13;
		constraints.gridwidth = 1;
		gridLayout.setConstraints(savedFilterCombo, constraints);
		formPanel.add(savedFilterCombo);
		constraints.gridx = 2;
		constraints.gridy = 13;
		constraints.gridwidth = 1;
		gridLayout.setConstraints(savedFilterButton, constraints);
		formPanel.add(savedFilterButton);
		constraints.gridx = 3;
		constraints.gridy = 13;
		constraints.gridwidth = 1;
		gridLayout.setConstraints(row13MiddleLabel, constraints);
		formPanel.add(row13MiddleLabel);
		constraints.gridx = 4;
		constraints.gridy = 13;
		constraints.gridwidth = 2;
		constraints.insets = new Insets(-10,15,0,5);
		gridLayout.setConstraints(row13MiddleCombo, constraints);
		formPanel.add(row13MiddleCombo);
		constraints.gridx = 6;
		constraints.gridy = 13;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(-10,10,0,5);
		gridLayout.setConstraints(listLabel, constraints);
		formPanel.add(listLabel);
		constraints.gridx = 7;
		constraints.gridy = 13;
		constraints.gridwidth = 2;
		constraints.gridheight = 1;
		constraints.insets = new Insets(0,0,0,0);
		gridLayout.setConstraints(listScroll, constraints);
		formPanel.add(listScroll);
		constraints.gridx = 0;
		constraints.gridy = 14;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(-10,0,0,5);
		gridLayout.setConstraints(row14Label, constraints);
		formPanel.add(row14Label);
		constraints.gridx = 1;
		constraints.gridy = 14;
		constraints.gridwidth = 1;
		gridLayout.setConstraints(dataCombo, constraints);
		formPanel.add(dataCombo);
		constraints.gridx = 4;
		constraints.gridy = 14;
		constraints.gridwidth = 1;
		gridLayout.setConstraints(actionButton, constraints);
		formPanel.add(actionButton);
		constraints.gridx = 0;
		constraints.gridy = 15;
		constraints.gridwidth = 3;
		constraints.insets = new Insets(0,0,0,0);
		gridLayout.setConstraints(mainCheckBox, constraints);
		formPanel.add(mainCheckBox);
		constraints.gridx = 2;
		constraints.gridy = 15;
		constraints.gridwidth = 3;
		constraints.insets = new Insets(0,-60,0,0);
		// Which optional boxes appear depends on SDataStore permissions: with both allowed, the
		// optional box takes column 2 and the alternate box column 3; with only one allowed, that
		// box takes column 2 alone.
		if (SDataStore.optionalCheckAllowed && SDataStore.alternateCheckAllowed)
		{
			gridLayout.setConstraints(optionalCheckBox, constraints);
			formPanel.add(optionalCheckBox);
			constraints.gridx = 3;
			constraints.insets = new Insets(0,-20,0,0);
			gridLayout.setConstraints(alternateCheckBox, constraints);
			formPanel.add(alternateCheckBox);
		}
		if (SDataStore.alternateCheckAllowed && !SDataStore.optionalCheckAllowed)
		{
			gridLayout.setConstraints(alternateCheckBox, constraints);
			formPanel.add(alternateCheckBox);
		}
		if (SDataStore.optionalCheckAllowed && !SDataStore.alternateCheckAllowed)
		{
			gridLayout.setConstraints(optionalCheckBox, constraints);
			formPanel.add(optionalCheckBox);
		}
		// The footer spans six columns on the last row, 16.
		constraints.gridx = 0;
		constraints.gridy = 16;
		constraints.gridwidth = 6;
		constraints.insets = new Insets(0,0,0,0);
		gridLayout.setConstraints(footerLabel, constraints);
		formPanel.add(footerLabel);
		// narrows the branch list to the codes that start with the typed text
		branchSearchField.addKeyListener(new KeyListener()
		{
			@Override
			public void keyReleased(KeyEvent e)
			{
				// The text is matched both as typed and upper-cased, so a lower-case prefix still
				// finds upper-case codes.
				String s2 = branchSearchField.getText().trim();
				String editItem = s2.toUpperCase();
				Vector editVect = new Vector();
				for (int i = 0; i < SDataStore.branchCodes.size(); i++)
				{
					String item = ((packetBranchCode) SDataStore.branchCodes.elementAt(i)).getCodeLabel();
					if (item.startsWith(String.valueOf(s2)) || item.startsWith(String.valueOf(editItem)))
					{
						editVect.add(item);
					}
				}
				// The combo is rebuilt on each key release with the upper-cased text as its first
				// item, so the editor keeps showing what was typed. Example: typing ab with codes
				// AB1 and AC2 leaves AB and AB1. Empty text matches every code, so the 4759 entry
				// and all codes then come through the first branch.
				branchCombo.removeAllItems();
				branchCombo.addItem(editItem);
				if (editVect.size() > 0)
				{
					if (s2.length() == 0)
					{
						branchCombo.addItem(StringDecoder.decode(4759));
					}
					int k = 0;
					while (k < editVect.size())
					{
						branchCombo.addItem(editVect.elementAt(k));
						k = k + 1;
					}
				}
				else if (editItem.equals("") || editItem.equalsIgnoreCase(StringDecoder.decode(4759)))
				{
					// This branch runs only when nothing matched, such as text equal to the 4759
					// entry; it restores that entry and the full list of codes.
					branchCombo.addItem(StringDecoder.decode(4759));
					int k = 0;
					while (k < SDataStore.branchCodes.size())
					{
						String item = ((packetBranchCode) SDataStore.branchCodes.elementAt(k)).getCodeLabel();
						branchCombo.addItem(item);
						item = null;
						k = k + 1;
					}
				}
				editVect = null;
				// populateKeyCombo resets row6Combo to its full list, so a branch edit drops any
				// narrowing made there.
				populateKeyCombo();
			}

			@Override
			public void keyTyped(KeyEvent e)
			{
			}

			@Override
			public void keyPressed(KeyEvent e)
			{
			}

		});
		// narrows the row 6 list to the values that start with the typed text
		row6Editor.addKeyListener(new KeyListener()
		{
			@Override
			public void keyReleased(KeyEvent e)
			{
				String s2 = row6Editor.getText().trim();
				String editItem = s2.toUpperCase();
				Vector editVect = new Vector();
				for (int i = 0; i < SDataStore.row6Values.size(); i++)
				{
					String item = (String) SDataStore.row6Values.elementAt(i);
					if (item.startsWith(String.valueOf(s2)) || item.startsWith(String.valueOf(editItem)))
					{
						editVect.add(item);
					}
				}
				// Same matching rule as the branch search, over SDataStore.row6Values; afterwards
				// populateSymbolCombo refills row3Combo with every symbol.
				row6Combo.removeAllItems();
				row6Combo.addItem(editItem);
				if (editVect.size() > 0)
				{
					if (s2.length() == 0)
					{
						row6Combo.addItem(StringDecoder.decode(4759));
					}
					int k = 0;
					while (k < editVect.size())
					{
						row6Combo.addItem(editVect.elementAt(k));
						k = k + 1;
					}
				}
				else if (editItem.equals("") || editItem.equalsIgnoreCase(StringDecoder.decode(4759)))
				{
					row6Combo.addItem(StringDecoder.decode(4759));
					int k = 0;
					while (k < SDataStore.row6Values.size())
					{
						String item = (String) SDataStore.row6Values.elementAt(k);
						row6Combo.addItem(item);
						item = null;
						k = k + 1;
					}
				}
				editVect = null;
				populateSymbolCombo();
			}

			@Override
			public void keyTyped(KeyEvent e)
			{
			}

			@Override
			public void keyPressed(KeyEvent e)
			{
			}

		});
		// loads the chosen saved filter into the form, or resets the form for the two fixed entries
		savedFilterCombo.addActionListener(

				new ActionListener()
				{

					@Override
					public void actionPerformed(ActionEvent ae)
					{
						// Any entry other than the two fixed ones is a saved filter name, looked
						// up in SDataStore.savedFilters. Its deviceId is copied because
						// refreshData and buildRequest choose colorMode from it.
						if (!StringDecoder.decode(85313).equalsIgnoreCase((String) savedFilterCombo.getSelectedItem()) &&
								!StringDecoder.decode(93827).equalsIgnoreCase((String) savedFilterCombo.getSelectedItem()))
						{

							String c = (String) savedFilterCombo.getSelectedItem();
							savedFilterButton.setEnabled(true);
							 if (c != null)
							 {
								 packetRmsFilter filter = (packetRmsFilter) SDataStore.savedFilters.get(c);
								 deviceId = filter.deviceId;
								 // A modeCode of 32 selects the 2544 sort item; any other value
								 // selects 89257.
								 if (StringDecoder.decode(32).equalsIgnoreCase(filter.modeCode))
								 {
									 sortCombo.setSelectedItem(StringDecoder.decode(2544));
								 }
								 else
								 {
									 sortCombo.setSelectedItem(StringDecoder.decode(89257));
								 }

								 if (StringDecoder.decode(4759).equalsIgnoreCase(filter.mainText))
								 {
									 textArea.setText("");
								 }
								 else
								 {
									 textArea.setText(filter.mainText);
								 }

								 // A multi-value selection is stored joined by 4402; each piece
								 // found in valueModel is selected and pieces not in the model are
								 // skipped. Arrays.copyOf trims itemIndex to the x slots filled.
								 // Example: three stored pieces of which two are in the model
								 // select those two.
								 String s1 = filter.listSelection;
								 int x = 0;
								 if (s1.indexOf(StringDecoder.decode(4402)) != -1)
								 {
								     StringTokenizer st = new StringTokenizer(s1,StringDecoder.decode(4402));
								     int[] itemIndex = new int[st.countTokens()];
								     while (st.hasMoreTokens())
								     {
								    	 String xc = st.nextToken();
								    	 if (valueModel.contains(xc))
								    	 {
								    		 itemIndex[x++] = valueModel.indexOf(xc);
								    	 }
								    	 xc = null;
								     }
								     valueList.setSelectedIndices(Arrays.copyOf(itemIndex, x));
								 }
								 else
								 {
								     valueList.setSelectedValue(s1, true);
								 }
								 row12MiddleCombo.setSelectedItem(filter.row12MiddleValue);
								 // A stored 2752 value blanks its field and anything else is shown
								 // as stored; buildRequest sends the same 2752 value for an empty
								 // field.
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row11RightFrom))
								 {
									 row11RightFromField.setText("");
								 }
								 else
								 {
									 row11RightFromField.setText(filter.row11RightFrom);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row11RightTo))
								 {
									 row11RightToField.setText("");
								 }
								 else
								 {
									 row11RightToField.setText(filter.row11RightTo);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row10LeftFrom))
								 {
									 row10LeftFromField.setText("");
								 }
								 else
								 {
									 row10LeftFromField.setText(filter.row10LeftFrom);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row10LeftTo))
								 {
									 row10LeftToField.setText("");
								 }
								 else
								 {
									 row10LeftToField.setText(filter.row10LeftTo);
								 }
								 // setSelectedItem leaves a non-editable combo unchanged when the
								 // item is not in its list; the editable branch, row6 and row7
								 // combos take any value into their editors.
								 row11MiddleCombo.setSelectedItem(filter.row11MiddleValue);
								 row13MiddleCombo.setSelectedItem(filter.row13MiddleValue);
								 dataCombo.setSelectedItem(filter.row14Value);
								 row9Combo.setSelectedItem(filter.row9Value);
								 branchCombo.setSelectedItem(filter.branch);
								 row6Combo.setSelectedItem(filter.row6Value);
								 row7Combo.setSelectedItem(filter.row7Value);
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row10Value))
								 {
									 row10Field.setText("");
								 }
								 else
								 {
									 row10Field.setText(filter.row10Value);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row4Value))
								 {
									 row4Field.setText("");
								 }
								 else
								 {
									 row4Field.setText(filter.row4Value);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row3LeftFrom))
								 {
									 row3LeftFromField.setText("");
								 }
								 else
								 {
									 row3LeftFromField.setText(filter.row3LeftFrom);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row3LeftTo))
								 {
									 row3LeftToField.setText("");
								 }
								 else
								 {
									 row3LeftToField.setText(filter.row3LeftTo);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row3RightFrom))
								 {
									 row3RightFromField.setText("");
								 }
								 else
								 {
									 row3RightFromField.setText(filter.row3RightFrom);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row3RightTo))
								 {
									 row3RightToField.setText("");
								 }
								 else
								 {
									 row3RightToField.setText(filter.row3RightTo);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row4LeftFrom))
								 {
									 row4LeftFromField.setText("");
								 }
								 else
								 {
									 row4LeftFromField.setText(filter.row4LeftFrom);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row4LeftTo))
								 {
									 row4LeftToField.setText("");
								 }
								 else
								 {
									 row4LeftToField.setText(filter.row4LeftTo);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row4RightFrom))
								 {
									 row4RightFromField.setText("");
								 }
								 else
								 {
									 row4RightFromField.setText(filter.row4RightFrom);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row4RightTo))
								 {
									 row4RightToField.setText("");
								 }
								 else
								 {
									 row4RightToField.setText(filter.row4RightTo);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row5LeftFrom))
								 {
									 row5LeftFromField.setText("");
								 }
								 else
								 {
									 row5LeftFromField.setText(filter.row5LeftFrom);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row5LeftTo))
								 {
									 row5LeftToField.setText("");
								 }
								 else
								 {
									 row5LeftToField.setText(filter.row5LeftTo);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row5RightFrom))
								 {
									 row5RightFromField.setText("");
								 }
								 else
								 {
									 row5RightFromField.setText(filter.row5RightFrom);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row5RightTo))
								 {
									 row5RightToField.setText("");
								 }
								 else
								 {
									 row5RightToField.setText(filter.row5RightTo);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row6RightFrom))
								 {
									 row6RightFromField.setText("");
								 }
								 else
								 {
									 row6RightFromField.setText(filter.row6RightFrom);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row6RightTo))
								 {
									 row6RightToField.setText("");
								 }
								 else
								 {
									 row6RightToField.setText(filter.row6RightTo);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row6LeftFrom))
								 {
									 row6LeftFromField.setText("");
								 }
								 else
								 {
									 row6LeftFromField.setText(filter.row6LeftFrom);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row6LeftTo))
								 {
									 row6LeftToField.setText("");
								 }
								 else
								 {
									 row6LeftToField.setText(filter.row6LeftTo);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row10RightFrom))
								 {
									 row10RightFromField.setText("");
								 }
								 else
								 {
									 row10RightFromField.setText(filter.row10RightFrom);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row10RightTo))
								 {
									 row10RightToField.setText("");
								 }
								 else
								 {
									 row10RightToField.setText(filter.row10RightTo);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row7LeftFrom))
								 {
									 row7LeftFromField.setText("");
								 }
								 else
								 {
									 row7LeftFromField.setText(filter.row7LeftFrom);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row7LeftTo))
								 {
									 row7LeftToField.setText("");
								 }
								 else
								 {
									 row7LeftToField.setText(filter.row7LeftTo);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row7RightFrom))
								 {
									 row7RightFromField.setText("");
								 }
								 else
								 {
									 row7RightFromField.setText(filter.row7RightFrom);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row7RightTo))
								 {
									 row7RightToField.setText("");
								 }
								 else
								 {
									 row7RightToField.setText(filter.row7RightTo);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row8LeftFrom))
								 {
									 row8LeftFromField.setText("");
								 }
								 else
								 {
									 row8LeftFromField.setText(filter.row8LeftFrom);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row8LeftTo))
								 {
									 row8LeftToField.setText("");
								 }
								 else
								 {
									 row8LeftToField.setText(filter.row8LeftTo);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row8RightFrom))
								 {
									 row8RightFromField.setText("");
								 }
								 else
								 {
									 row8RightFromField.setText(filter.row8RightFrom);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row8RightTo))
								 {
									 row8RightToField.setText("");
								 }
								 else
								 {
									 row8RightToField.setText(filter.row8RightTo);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row9LeftFrom))
								 {
									 row9LeftFromField.setText("");
								 }
								 else
								 {
									 row9LeftFromField.setText(filter.row9LeftFrom);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row9LeftTo))
								 {
									 row9LeftToField.setText("");
								 }
								 else
								 {
									 row9LeftToField.setText(filter.row9LeftTo);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row9RightFrom))
								 {
									 row9RightFromField.setText("");
								 }
								 else
								 {
									 row9RightFromField.setText(filter.row9RightFrom);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row9RightTo))
								 {
									 row9RightToField.setText("");
								 }
								 else
								 {
									 row9RightToField.setText(filter.row9RightTo);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row2Value))
								 {
									 row2Field.setText("");
								 }
								 else
								 {
									 row2Field.setText(filter.row2Value);
								 }
								 row3Combo.setSelectedItem(filter.row3Value);
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row11Text))
								 {
									 row11Field.setText("");
								 }
								 else
								 {
									 row11Field.setText(filter.row11Text);
								 }
								 row11Combo.setSelectedItem(filter.row11Value);
								 row12Combo.setSelectedItem(filter.row12Value);
								 row12SideCombo.setSelectedItem(filter.row12SideValue);
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row12RightValue))
								 {
									 minWidthField.setText("");
								 }
								 else
								 {
									 minWidthField.setText(filter.row12RightValue);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row12FarRightValue))
								 {
									 valueField.setText("");
								 }
								 else
								 {
									 valueField.setText(filter.row12FarRightValue);
								 }
							 }
						}
						else
						{
							// For the two fixed entries the form goes back to the values
							// buildFormTab starts with, and deviceId becomes the entry's own text;
							// for the 85313 entry refreshData then uses the plain column list
							// without colorMode.
							savedFilterButton.setEnabled(false);
							deviceId = (String) savedFilterCombo.getSelectedItem();
							sortCombo.setSelectedItem(StringDecoder.decode(2544));
							textArea.setText("");
							valueList.setSelectedValue(StringDecoder.decode(4759), true);
							row12MiddleCombo.setSelectedItem(StringDecoder.decode(98340));
							row11RightFromField.setText("");
							row11RightToField.setText("");
							row10LeftFromField.setText("");
							row10LeftToField.setText("");
							row11MiddleCombo.setSelectedItem(StringDecoder.decode(98340));
							row13MiddleCombo.setSelectedItem(StringDecoder.decode(98340));
							dataCombo.setSelectedItem(StringDecoder.decode(100010));
							row9Combo.setSelectedItem(StringDecoder.decode(4759));
							branchCombo.setSelectedItem(StringDecoder.decode(4759));
							row6Combo.setSelectedItem(StringDecoder.decode(4759));
							row7Combo.setSelectedItem(StringDecoder.decode(4759));
							row10Field.setText("");
							row4Field.setText("");
							row3LeftFromField.setText("");
							row3LeftToField.setText("");
							row3RightFromField.setText("");
							row3RightToField.setText("");
							row4LeftFromField.setText("");
							row4LeftToField.setText("");
							row4RightFromField.setText("");
							row4RightToField.setText("");
							row5LeftFromField.setText("");
							row5LeftToField.setText("");
							row5RightFromField.setText("");
							row5RightToField.setText("");
							row6RightFromField.setText("");
							row6RightToField.setText("");
							row6LeftFromField.setText("");
							row6LeftToField.setText("");
							row10RightFromField.setText("");
							row10RightToField.setText("");
							row7LeftFromField.setText("");
							row7LeftToField.setText("");
							row7RightFromField.setText("");
							row7RightToField.setText("");
							row8LeftFromField.setText("");
							row8LeftToField.setText("");
							row8RightFromField.setText("");
							row8RightToField.setText("");
							row9LeftFromField.setText("");
							row9LeftToField.setText("");
							row9RightFromField.setText("");
							row9RightToField.setText("");
							row2Field.setText("");
							row3Combo.setSelectedItem(StringDecoder.decode(4759));
							row11Field.setText("");
							row11Combo.setSelectedItem(StringDecoder.decode(101538));
							row12Combo.setSelectedItem(StringDecoder.decode(3866));
							row12SideCombo.setSelectedItem(StringDecoder.decode(101037));
							minWidthField.setText(StringDecoder.decode(40));
							valueField.setText(StringDecoder.decode(96309));
						}

					}

				}

			);
		// Enter on these fields and actionButton reaches keyPressed, focus selects a field's text
		// through focusGained, and focusLost normalizes the separators in textArea.
		textArea.addKeyListener(this);
		row3LeftFromField.addKeyListener(this);
		row3LeftToField.addKeyListener(this);
		row3RightFromField.addKeyListener(this);
		row3RightToField.addKeyListener(this);
		row4LeftFromField.addKeyListener(this);
		row4LeftToField.addKeyListener(this);
		row4RightFromField.addKeyListener(this);
		row4RightToField.addKeyListener(this);
		row6LeftFromField.addKeyListener(this);
		row6LeftToField.addKeyListener(this);
		minWidthField.addKeyListener(this);
		valueField.addKeyListener(this);
		actionButton.addKeyListener(this);
		pagerCombo.addKeyListener(this);
		actionButton.addActionListener(this);
		savedFilterButton.addActionListener(this);
		row3LeftFromField.addFocusListener(this);
		row3LeftToField.addFocusListener(this);
		row3RightFromField.addFocusListener(this);
		row3RightToField.addFocusListener(this);
		row4LeftFromField.addFocusListener(this);
		row4LeftToField.addFocusListener(this);
		row4RightFromField.addFocusListener(this);
		row4RightToField.addFocusListener(this);
		row6LeftFromField.addFocusListener(this);
		row6LeftToField.addFocusListener(this);
		minWidthField.addFocusListener(this);
		valueField.addFocusListener(this);
		// The table starts with no names and no rows; buildPanel builds the model from these, so
		// the first table holds only the check column.
		columnNames.clear();
		rows.clear();
		// The popups have to exist before the first click, since the table and header listeners
		// from buildPanel show them.
		tablePopup = new TablePopup();
		tableDataPopup = new TableDataPopup();
		buildPanel(tabPanel, false);
		// The table panel takes the 9523 slot and the form the 9517 slot; the reattach action
		// re-adds panel under the same 9523 name.
		tabPanel.add(panel, StringDecoder.decode(9523));
		tabPanel.add(formPanel, StringDecoder.decode(9517));
		tabbedPane.addTab(StringDecoder.decode(93717), tabPanel);
		textArea.requestFocus();
	}

    /**
     * Refills columnCombo from columnNames after a column is added or removed, selecting the 5427
     * name when present and the first entry otherwise.
     */
    private void populateColumnCombo() {
        columnCombo.removeAllItems();
        for (int i = 0; i < columnNames.size(); i++) {
            columnCombo.addItem(((String) columnNames.elementAt(i)));
        }
        if (columnNames.contains(StringDecoder.decode(5427))) {
            columnCombo.setSelectedItem(StringDecoder.decode(5427));
        } else {
            columnCombo.setSelectedIndex(0);
        }
    }

    /**
     * The 4759 entry comes first so the combo always offers a no-branch choice; validateInput and
     * buildRequest treat it as no selection.
     */
    private void populateBranchCombo() {
        branchCombo.removeAllItems();
        branchCombo.addItem(StringDecoder.decode(4759));
        packetBranchCode packet;
        for (int i = 0; i < SDataStore.branchCodes.size(); i++) {
            packet = (packetBranchCode) SDataStore.branchCodes.elementAt(i);
            branchCombo.addItem(packet.getCodeLabel());
        }
    }

    /**
     * The 4759 entry first, then the proxy list split on 4400; without a separator the whole
     * string is one entry. Example: three separated values give a model of four entries. Entries
     * are only added, never removed.
     */
    private void populateProxyList() {
        valueModel.addElement(StringDecoder.decode(4759));
        if (SDataStore.proxyList.indexOf(StringDecoder.decode(4400)) != -1) {
            StringTokenizer st = null;
            st = new StringTokenizer(SDataStore.proxyList, StringDecoder.decode(4400));
            while (st.hasMoreTokens()) {
                valueModel.addElement(st.nextToken());
            }
            st = null;
        } else {
            valueModel.addElement(SDataStore.proxyList);
        }
    }

    /**
     * row6Combo gets the 4759 entry and then every SDataStore.categoryNames value;
     * populateCategoryCombo fills row7Combo from the same list.
     */
    private void populateKeyCombo() {
        row6Combo.removeAllItems();
        row6Combo.addItem(StringDecoder.decode(4759));
        String category;
        for (int i = 0; i < SDataStore.categoryNames.size(); i++) {
            category = (String) SDataStore.categoryNames.elementAt(i);
            row6Combo.addItem(category);
            category = null;
        }
    }
    
     /**
      * row3Combo gets 4759 first, then each symbol, then the 2551 entry last.
      */
     private void populateSymbolCombo() {
        row3Combo.removeAllItems();
        row3Combo.addItem(StringDecoder.decode(4759));
        String category;
        for (int i = 0; i < SDataStore.symbolNames.size(); i++) {
            category = (String) SDataStore.symbolNames.elementAt(i);
            row3Combo.addItem(category);
            category = null;
        }
        row3Combo.addItem(StringDecoder.decode(2551));
    }


    private void populateCategoryCombo() {
        row7Combo.removeAllItems();
        row7Combo.addItem(StringDecoder.decode(4759));
        String category;
        for (int i = 0; i < SDataStore.categoryNames.size(); i++) {
            category = (String) SDataStore.categoryNames.elementAt(i);
            row7Combo.addItem(category);
            category = null;
        }
    }

    /**
     * Lists the keys of SDataStore.keyMap, in the order its enumeration returns them, after the
     * two fixed entries. pendingNames is cleared as well. buildFormTab attaches the
     * savedFilterCombo listener only after its first call here.
     */
    protected void loadKeyNames() {
        keyNames.clear();
        pendingNames.clear();

        String keyName = null;
        Enumeration enu = SDataStore.keyMap.keys();
        while (enu.hasMoreElements() == true) {
            keyName = (String) enu.nextElement();
            keyNames.add(keyName);
            keyName = null;
        }

        savedFilterCombo.removeAllItems();
        savedFilterCombo.addItem(StringDecoder.decode(85313));
        savedFilterCombo.addItem(StringDecoder.decode(93827));
        for (int i = 0; i < keyNames.size(); i++) {
            savedFilterCombo.addItem(keyNames.get(i));
        }
    }

    /**
     * With mode2 above zero and fileTag equal to 4898, the combo offers 4759 and each
     * 4400-separated part of serverMessage, the whole message when it has no separator, and
     * nothing more when it is empty. Otherwise it offers sessionToken alone.
     */
    protected void populateLevelCombo() {
        row9Combo.removeAllItems();

        if (SDataStore.mode2 > 0 && SDataStore.fileTag.equals(StringDecoder.decode(4898))) {
            row9Combo.addItem(StringDecoder.decode(4759));
            if (SDataStore.serverMessage.length() > 0) {
                if (SDataStore.serverMessage.indexOf(StringDecoder.decode(4400)) != -1) {
                    StringTokenizer st = null;
                    st = new StringTokenizer(SDataStore.serverMessage, StringDecoder.decode(4400));
                    while (st.hasMoreTokens()) {
                        row9Combo.addItem((st.nextToken()));
                    }
                    st = null;
                } else {
                    row9Combo.addItem(SDataStore.serverMessage);
                }
            }
        } else {
            row9Combo.addItem(SDataStore.sessionToken);
        }
    }

    /* build the main panel */
    private void buildPanel(Container contentPane, boolean defaultMode) {
        // buildTable creates table and tableModel from columnNames and the current page; the
        // listeners below attach to that new table.
        this.buildTable(defaultMode);

        // A click in the check column selects that row, then a right click opens the data popup on
        // a row or the table popup when rowAtPoint gives -1 below the last row.
        table.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                location = e.getPoint();

                int row = table.rowAtPoint(location);
                int column = table.columnAtPoint(location);

                if (column == 0) {
                    table.changeSelection(row, 0, false, false);
                }

                if (row == -1) {
                    showTablePopup(e);
                } else {
                    showTableDataPopup(e);
                }
            }

            // pressedRow and releasedRow record where the last press and release happened;
            // anything thrown is logged and the previous value kept.
            @Override
            public void mousePressed(MouseEvent ev) {
                try {
                    location = ev.getPoint();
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

        // A left double-click opens the row's values through parentFrame.showData. Two columns per
        // mode, 22 and 25 without colorMode and 36 and 58 with it, open the 101768 view with no
        // values; any other column collects view columns 1 to rmsColumns.size() of the row.
        table.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                int x = e.getX();
                int y = e.getY();
                int col = columnAt(x, y);
                int row = rowAt(x, y);
                String value = valueAt(row, col);
                Vector copy = new Vector();
                packetRMSMonitorTab pack = null;
                if (e.getClickCount() == 2) {
                    if (col != -1) {
                        if (SwingUtilities.isLeftMouseButton(e) == true) {
                            if (colorMode == false) {
                                if (col == 22 || col == 25) {
                                    SDataStore.parentFrame.showData(StringDecoder.decode(101768), null, pack, colorMode);
                                } else {
                                    for (int i = 1; i < SDataStore.rmsColumns.size() + 1; i++) {
                                        copy.add(valueAt(row, i));
                                    }
                                    SDataStore.parentFrame.showData(StringDecoder.decode(96772), copy, pack, colorMode);
                                }
                            } else { 
                                if (col == 36 || col == 58) {
                                    SDataStore.parentFrame.showData(StringDecoder.decode(101768), null, pack, colorMode);
                                } else {
                                    for (int i = 1; i < SDataStore.rmsColumns.size() + 1; i++) {
                                        copy.add(valueAt(row, i));
                                    }
                                    SDataStore.parentFrame.showData(StringDecoder.decode(96772), copy, pack, colorMode);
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
        // Columns come only from the column model built in buildTable, so model changes such as
        // setDataVector in removeTableColumn do not recreate them.
        table.setAutoCreateColumnsFromModel(false);
        // Auto-resize off keeps each column at its preferred width and lets the scroll pane scroll
        // sideways.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        scrollPane = new JScrollPane(table);
        // The vertical scroll bar is kept so the popups can subtract its value when placing
        // themselves.
        scrollBar = scrollPane.getVerticalScrollBar();
        panel.add(scrollPane);
        // pack sizes the frame to the new content; the constructor sets the final size after all
        // builders have run.
        pack();
        setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
        columnModel = (DefaultTableColumnModel) table.getColumnModel();
    }

    private int rowAt(int x, int y) {
        return table.rowAtPoint(new Point(x, y));
    }

    private int columnAt(int x, int y) {
        return table.columnAtPoint(new Point(x, y));
    }

    /**
     * Column 0 holds check box Booleans, so it returns an empty string instead of casting; other
     * columns are cast to String, which holds for values written by fillRow and refreshRows. Row
     * and column are view indexes.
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

  /**
   * Rebuilds the table for the current page. The model gets a blank-named check column plus one
   * column per name, and rows from pageStart to the exclusive end are copied from allRows into
   * rows. pageEnd is recomputed here as pageStart + 500.
   */
  private void buildTable(boolean b) {
    // create table model
    tableModel = null;
    columnModel = null;
    table = null;

    tableModel = new MyDefaultTableModel();

    tableModel.addColumn("");
    int nColumn = columnNames.size();
    for (int i = 0; i < nColumn; i++)
      tableModel.addColumn((String) columnNames.elementAt(i));

    pageEnd=0;
    pageEnd = pageStart+500;

    // A start beyond the data or below zero restores the bounds saved before the last page move
    // and shows a message, and rows keeps the previous page. Example: 1200 rows and a start of
    // 1500 go back to the saved bounds.
    if (pageStart > allRows.size()) {
      pageStart = defaultStart;
      pageEnd = defaultEnd;
      JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(93963), StringDecoder.decode(11051), JOptionPane.INFORMATION_MESSAGE);
    }
    else if (pageStart < 0) {
      pageStart = defaultStart;
      pageEnd = defaultEnd;
      JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(93983), StringDecoder.decode(11051), JOptionPane.INFORMATION_MESSAGE);
    }
    else {
      // copy the current page of rows
      rows.clear();
      // Copying stops at the end of allRows. Example: 1200 rows and a start of 1000 copy rows 1000
      // to 1199 and stop at index 1200.
      for (int i = pageStart; i < pageEnd; i++) {
        if (i == allRows.size()) break;
        if (i > allRows.size()) break;
        rows.add(allRows.elementAt(i));
      }
    }

    int nRow = rows.size();
    // Each row starts with one 94004 value in the check column and nulls elsewhere; fillRow or
    // refreshRows overwrite them, putting a Boolean in column 0.
    for (int i = 0; i < nRow; i++)
      tableModel.addRow(new Object[]{StringDecoder.decode(94004)});

    // One TableColumn per model column, its model index equal to its position and its header the
    // model name, so table.getColumn by name finds it later through the header value.
    columnModel = new DefaultTableColumnModel();

    int nColumns = tableModel.getColumnCount();
    for(int i = 0; i < nColumns; i++) {
      column = new TableColumn(i);

      selectedText = tableModel.getColumnName(i);
      column.setHeaderValue(selectedText);
      columnModel.addColumn(column);
    }

    // first column (check box) is always small
    columnModel.getColumn(0).setPreferredWidth(20);

    // The viewport is 20 rows tall and as wide as the parent frame.
    table = new JTable(tableModel, columnModel) {
      public Dimension getPreferredScrollableViewportSize() {
        dimension = super.getPreferredScrollableViewportSize();
        dimension.height = getRowHeight() * 20;
        dimension.width = SDataStore.parentFrame.getWidth();
        return dimension;
      }

      public Component prepareRenderer(TableCellRenderer tableCellRenderer, int row, int col) {
        Component component = super.prepareRenderer(tableCellRenderer, row, col);

      // rowState reads view column 4 and only that column is coloured: 1 pink, 2 light green, 3
      // light cyan, anything else white. The column whose index equals the name count is the last
      // one, since column 0 is the check column, and keeps the renderer's own background; all
      // others are forced white.
      int state = rowState(row);

      if (colorMode) {
        if(col==4) {
        if (state==1) {
          component.setBackground(new Color(255, 128, 192));
        } else {
        if (state==2) {
          component.setBackground(new Color(128, 255, 128));
        } else {
        if (state==3) {
          component.setBackground(new Color(128, 255, 255));
        } else {
          component.setBackground(Color.white);
        }
        }
        }
        }
        else
        if(col==SDataStore.reconnectList.size()) {
          // background left unchanged
        }
        else
        component.setBackground(Color.white);

      } else {
        if(col==4) {
        if (state==1) {
          component.setBackground(new Color(255, 128, 192));
        } else {
        if (state==2) {
          component.setBackground(new Color(128, 255, 128));
        } else {
        if (state==3) {
          component.setBackground(new Color(128, 255, 255));
        } else {
          component.setBackground(Color.white);
        }
        }
        }
        }
        else
        if(col==columnNames.size()) {
          // background left unchanged
        }
        else
        component.setBackground(Color.white);
      }

        return component;
    }
    };

    // CSV exporter for the table
    csvExporter = new JTable2CSV(table);

    table.setVisible(true);
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    // In colorMode only columns whose names are in this fixed set get the right-aligned renderer,
    // each found by a case-insensitive match in columnNames; getColumn then needs a header equal
    // to that name. Without colorMode every name in columnNames gets it. Column 0 keeps the
    // Boolean check box renderer.
    if (colorMode) {
      int columnIndex=-1;
      if((columnIndex=columnIndex(StringDecoder.decode(2893)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(2893)));
      if((columnIndex=columnIndex(StringDecoder.decode(3014)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(3014)));
      if((columnIndex=columnIndex(StringDecoder.decode(2903)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(2903)));
      if((columnIndex=columnIndex(StringDecoder.decode(2915)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(2915)));
      if((columnIndex=columnIndex(StringDecoder.decode(3023)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(3023)));
      if((columnIndex=columnIndex(StringDecoder.decode(2933)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(2933)));
      if((columnIndex=columnIndex(StringDecoder.decode(2966)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(2966)));
      if((columnIndex=columnIndex(StringDecoder.decode(2994)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(2994)));
      if((columnIndex=columnIndex(StringDecoder.decode(3035)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(3035)));
      if((columnIndex=columnIndex(StringDecoder.decode(3047)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(3047)));
      if((columnIndex=columnIndex(StringDecoder.decode(3055)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(3055)));
      if((columnIndex=columnIndex(StringDecoder.decode(3064)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(3064)));
      if((columnIndex=columnIndex(StringDecoder.decode(3072)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(3072)));
      if((columnIndex=columnIndex(StringDecoder.decode(3093)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(3093)));
      if((columnIndex=columnIndex(StringDecoder.decode(3101)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(3101)));

      if((columnIndex=columnIndex(StringDecoder.decode(3123)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(3123)));
      if((columnIndex=columnIndex(StringDecoder.decode(3142)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(3142)));
      if((columnIndex=columnIndex(StringDecoder.decode(3161)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(3161)));
      if((columnIndex=columnIndex(StringDecoder.decode(3176)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(3176)));
      if((columnIndex=columnIndex(StringDecoder.decode(3101)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(3101)));
      if((columnIndex=columnIndex(StringDecoder.decode(3234)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(3234)));
      if((columnIndex=columnIndex(StringDecoder.decode(3260)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(3260)));
      if((columnIndex=columnIndex(StringDecoder.decode(3286)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(3286)));
      if((columnIndex=columnIndex(StringDecoder.decode(3301)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(3301)));
      if((columnIndex=columnIndex(StringDecoder.decode(3317)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(3317)));
      if((columnIndex=columnIndex(StringDecoder.decode(3333)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(3333)));
      if((columnIndex=columnIndex(StringDecoder.decode(3353)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(3353)));
      if((columnIndex=columnIndex(StringDecoder.decode(3373)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(3373)));
      if((columnIndex=columnIndex(StringDecoder.decode(3388)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(3388)));
      if((columnIndex=columnIndex(StringDecoder.decode(3403)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(3403)));
      if((columnIndex=columnIndex(StringDecoder.decode(3431)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(3431)));
      if((columnIndex=columnIndex(StringDecoder.decode(3459)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(3459)));
      if((columnIndex=columnIndex(StringDecoder.decode(3481)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(3481)));
      if((columnIndex=columnIndex(StringDecoder.decode(3497)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(3497)));
      if((columnIndex=columnIndex(StringDecoder.decode(3514)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(3514)));
      if((columnIndex=columnIndex(StringDecoder.decode(3532)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(3532)));
      if((columnIndex=columnIndex(StringDecoder.decode(3543)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(3543)));
      if((columnIndex=columnIndex(StringDecoder.decode(3561)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(3561)));
      if((columnIndex=columnIndex(StringDecoder.decode(3572)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(3572)));

      if((columnIndex=columnIndex(StringDecoder.decode(3589)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(3589)));
      if((columnIndex=columnIndex(StringDecoder.decode(3606)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(3606)));
      if((columnIndex=columnIndex(StringDecoder.decode(3623)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(3623)));
      if((columnIndex=columnIndex(StringDecoder.decode(2980)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(2980)));
      if((columnIndex=columnIndex(StringDecoder.decode(3639)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(3639)));

      if((columnIndex=columnIndex(StringDecoder.decode(3660)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(3660)));
      if((columnIndex=columnIndex(StringDecoder.decode(3687)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(3687)));
      if((columnIndex=columnIndex(StringDecoder.decode(3695)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(3695)));
      if((columnIndex=columnIndex(StringDecoder.decode(3711)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(3711)));
      if((columnIndex=columnIndex(StringDecoder.decode(3729)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(3729)));

      if((columnIndex=columnIndex(StringDecoder.decode(3748)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(3748)));
      if((columnIndex=columnIndex(StringDecoder.decode(3757)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(3757)));
      if((columnIndex=columnIndex(StringDecoder.decode(3766)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(3766)));
      if((columnIndex=columnIndex(StringDecoder.decode(3785)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(3785)));
      if((columnIndex=columnIndex(StringDecoder.decode(3804)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(3804)));
      if((columnIndex=columnIndex(StringDecoder.decode(3812)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(3812)));
      if((columnIndex=columnIndex(StringDecoder.decode(3820)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(3820)));
      if((columnIndex=columnIndex(StringDecoder.decode(3835)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(3835)));

      if((columnIndex=columnIndex(StringDecoder.decode(3850)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(3850)));
      if((columnIndex=columnIndex(StringDecoder.decode(3866)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(3866)));
      if((columnIndex=columnIndex(StringDecoder.decode(3877)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(3877)));
      if((columnIndex=columnIndex(StringDecoder.decode(3901)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(3901)));
      if((columnIndex=columnIndex(StringDecoder.decode(3920)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(3920)));
      if((columnIndex=columnIndex(StringDecoder.decode(3939)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(3939)));
      if((columnIndex=columnIndex(StringDecoder.decode(3968)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(3968)));

      if((columnIndex=columnIndex(StringDecoder.decode(3997)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(3997)));
      if((columnIndex=columnIndex(StringDecoder.decode(4004)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(4004)));
      if((columnIndex=columnIndex(StringDecoder.decode(4020)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(4020)));
      if((columnIndex=columnIndex(StringDecoder.decode(4039)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(4039)));
      if((columnIndex=columnIndex(StringDecoder.decode(4059)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(4059)));
      if((columnIndex=columnIndex(StringDecoder.decode(4077)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(4077)));
      if((columnIndex=columnIndex(StringDecoder.decode(4097)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(4097)));
      if((columnIndex=columnIndex(StringDecoder.decode(4120)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(4120)));

      if((columnIndex=columnIndex(StringDecoder.decode(4139)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(4139)));
      if((columnIndex=columnIndex(StringDecoder.decode(3189)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(3189)));
      if((columnIndex=columnIndex(StringDecoder.decode(3203)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(3203)));

      if((columnIndex=columnIndex(StringDecoder.decode(2949)))!=-1)
        setColumnRenderer(table.getColumn(StringDecoder.decode(2949)));
      } else {
      for(int i=0; i<columnNames.size(); i++)
        setColumnRenderer(table.getColumn(columnNames.elementAt(i)));
      }
    table.setAutoCreateColumnsFromModel(false);

    table.setAutoResizeMode(table.AUTO_RESIZE_OFF);
    // The header listener and styling are attached again because the table is a new object each
    // time.
    installHeaderListener();
    styleTable();
  }

  /**
   * Maps the text in view column 4 to a colour state: 93779 gives 1, 96302 gives 2 and -30014
   * gives 3, matched ignoring case; null, any other text, or an exception while reading gives 0.
   */
  private int rowState(int row) {
    int result = 0;
    String label = "";
 try {

    label = valueAt(row, 4);

      if(label==null) result = 0;
      else if(label.equalsIgnoreCase(StringDecoder.decode(93779)))
        result = 1;
      else if(label.equalsIgnoreCase(StringDecoder.decode(96302)))
        result = 2;
      else if(label.equalsIgnoreCase(StringDecoder.decode(-30014)))
        result = 3;
    } catch(Exception e) {
     result = 0;
     label = null;
    }

    return result;
  }

  /**
   * Header reordering is off, so view column positions stay equal to the model indexes that
   * fillRow writes and valueAt reads.
   */
  private void installHeaderListener() {
    header = table.getTableHeader();
    header.setReorderingAllowed(false);
    MouseAdapter listener = new MouseAdapter() {
      public void mousePressed(MouseEvent me) {
          if(colorMode) {
          location = me.getPoint();
        lastColumn = getTable().columnAtPoint(location);
          }
      }

      public void mouseReleased(MouseEvent me) {
      }

      // The point is in header coordinates; rowAtPoint on the table returns -1 for an empty table,
      // so header clicks do nothing until rows exist. A single right click on a column past the
      // first nine rebuilds the column popup for it and shows it, and a left double click flips
      // dragging.
      public void mouseClicked(MouseEvent me) {
        columnModel = (DefaultTableColumnModel) getTable().getColumnModel();
        int viewColumn = columnModel.getColumnIndexAtX(me.getX());
        int column = getTable().convertColumnIndexToModel(viewColumn);

  location = me.getPoint();
              int row = getTable().rowAtPoint(location);
              int col = getTable().columnAtPoint(location);

        screenHeight = new Double(SDataStore.parentFrame.getSize().getHeight()).intValue();

              if (me.getClickCount()==1 && column!=-1) {
      if (row == -1) return;
      if (col == -1) return;
                       // right click beyond the first nine columns opens the column popup
                       if(SwingUtilities.isRightMouseButton(me)) {
            if(col==0 || col==1 || col==2 || col==3 || col==4 || col==5 || col==6 || col==7 || col==8) {
            } else {
            tablePopup.rebuild(true, col);
            tablePopup.show(me.getComponent(), me.getX(), me.getY());
            }
                       }
              } else if(me.getClickCount()==2 && column!=-1) {
      if(SwingUtilities.isLeftMouseButton(me)) {
        dragging = !dragging;
      }
  }
        }
    };
    header.addMouseListener(listener);
  }

  /**
   * Sets the viewport to the table's full preferred size, then black text on white.
   */
  private void styleTable() {
    table.setPreferredScrollableViewportSize(table.getPreferredSize());

    Color q = new Color(105, 120, 141);     // grey
    Color t = new Color(0, 0, 0);           // black
    Color w = new Color(255, 255, 255);     // white

    table.setBackground(Color.white);
    table.setForeground(Color.black);
  }

  /**
   * Keeps columnNames and SDataStore.reconnectList in step when a column is removed or inserted.
   * The -29749 operation removes the first entry equal to item; the -18548 operation inserts item
   * at position, and a position past the end throws, which the catch logs with nothing changed.
   * Both refill columnCombo.
   */
  public void updateColumns(String item, String operation, int position) {
    try {
    if(operation.equalsIgnoreCase(StringDecoder.decode(-29749))) {
      columnNames.remove(item);
      SDataStore.reconnectList.clear();
      SDataStore.reconnectList.addAll(columnNames);
      populateColumnCombo();
    }
    if(operation.equalsIgnoreCase(StringDecoder.decode(-18548))) {
      columnNames.add(position, item);
      SDataStore.reconnectList.clear();
      SDataStore.reconnectList.addAll(columnNames);
      populateColumnCombo();
    }
} catch(Exception e) { SDataStore.logger.logError(StringDecoder.decode(4404),e); }
  }

  /**
   * Removes a column from both view and model. The cell at the column's model index is deleted
   * from the identifiers and from every row vector; these are the model's own vectors, edited in
   * place and handed back through setDataVector. The remaining columns' model indexes are then
   * shifted down and the name dropped from columnNames.
   */
  private void removeTableColumn(int columnIndex) {
    removedColumn = table.getColumnModel().getColumn(columnIndex);
        tableModel = (MyDefaultTableModel) table.getModel();
        int modelIndex = removedColumn.getModelIndex();

        dataVector = tableModel.getDataVector();
        columnIds = tableModel.getColumnIdentifiers();
        table.removeColumn(removedColumn);
        columnIds.removeElementAt(modelIndex);
        for (int row = 0; row < dataVector.size(); row++) {
            rowVector = (Vector) dataVector.get(row);
            rowVector.removeElementAt(modelIndex);
        }
        tableModel.setDataVector(dataVector, columnIds);
        dataVector = null;
        columnIds = null;

        // shift model indexes of the columns after the removed one
        Enumeration columns = table.getColumnModel().getColumns();
        while (columns.hasMoreElements()) {
            iterColumn = (TableColumn)columns.nextElement();
            // Example: removing model index 3 from columns 0 to 5 turns indexes 4 and 5 into 3 and
            // 4.
            if (iterColumn.getModelIndex() >= modelIndex) {
                iterColumn.setModelIndex(iterColumn.getModelIndex()-1);
            }
            iterColumn = null;
        }
        columns = null;

        tableModel.fireTableStructureChanged();
        updateColumns((String)removedColumn.getHeaderValue(), StringDecoder.decode(-29749), columnIndex);
  }

  /**
   * Case-insensitive position in columnNames, or -1. Table columns sit one further right because
   * of the check column, so callers add 1. Example: a name at position 2 is table column 3.
   */
  private int columnIndex(String selectedText) {
      for(int i=0; i < columnNames.size(); i++) {
        if(selectedText.equalsIgnoreCase((String) columnNames.get(i)))
          return i;
      }
      return -1;
  }

    /*
    * Clears and refills every row of the table
    */
    public void refreshAllTabs() {

        if (!colorMode) {
            refreshRows();
        }
        else {

            try {

                // In colorMode the page rows are packets from parseMonitorTabs; each row is
                // cleared and then refilled, so fields missing from a packet do not keep old text.
                // A failure such as a row of the other type stops the loop and is logged.
                for (int i = 0; i < rows.size(); i++) {
                    packetRMSMonitorTab packet = (packetRMSMonitorTab) rows.elementAt(i);
                    clearRowValues(i);
                    fillRow(packet, i);
                    packet = null;
                }

            }
            catch (Exception e) {
                SDataStore.logger.error(StringDecoder.decode(4404), e);
            }
        }
    }

    /**
     * Blanks every named column of one row, addressed as columnIndex plus 1 in view columns;
     * column 0 keeps its check box value.
     */
    private void clearRowValues(int row) {

        int targetColumn = -1;
        String fieldName = null;
        for (int j = 0; j < columnNames.size(); j++) {
            fieldName = (String) columnNames.get(j);
            targetColumn = columnIndex(fieldName);
            if (targetColumn != -1) {
                table.setValueAt("", row, targetColumn + 1);
            }
            fieldName = null;
        }

    }

    /*
    * Event handling
    */
    @Override
    public void actionPerformed(ActionEvent ae) {
        // Sources are compared by identity; several groups below are independent if statements, so
        // one event runs every branch whose component matches.
        JComponent src = (JComponent) ae.getSource();
        String temp = "";

        // The search runs only when validateInput passes. refreshData builds and sends the request
        // and parses the reply; cleared false means rows came back, and a result tab is created
        // for the filter name with the reply, the request, the branch selection and the three box
        // flags.
        if (src == actionButton) {
            if (validateInput()) {
                refreshData(false, "");
                if (!cleared) {
                    String tabName = (String) savedFilterCombo.getSelectedItem();
                    rmsTabs = new DisplayRMS_Tabs(emptyStringB, tabName,
                                                          this, emptyStringA, selectedSource, heightFlag, widthFlag, xFlag);
                    // A tab of the same name is removed and added again, so the fresh results go
                    // to the end instead of sitting beside a duplicate.
                    if (tabbedPane.indexOfTab(StringDecoder.decode(89265) + tabName) == -1) {
                        tabbedPane.addTab(StringDecoder.decode(89265) + tabName, rmsTabs);
                    }
                    else {
                        tabbedPane.remove(tabbedPane.indexOfTab(StringDecoder.decode(89265) + tabName));
                        tabbedPane.addTab(StringDecoder.decode(89265) + tabName, rmsTabs);
                    }
                    tabbedPane.setSelectedIndex(tabbedPane.indexOfTab(StringDecoder.decode(89265) + tabName));
                }
                else if (valid) {
                    // valid is false when a field check has already shown its own message, so this
                    // generic message appears only when the request went out but produced no rows.
                    JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(12067),
                                                  StringDecoder.decode(80892),
                                                  JOptionPane.ERROR_MESSAGE);
                }
            }
        }

        else if (src == savedFilterButton) {
            // A saved filter cannot be deleted while its result tab is open; otherwise, after a
            // yes, it is removed from SDataStore.savedTabs, the XML file is rewritten and the
            // combo reloaded.
            String tabName = (String) savedFilterCombo.getSelectedItem();
            int k = tabbedPane.indexOfTab(StringDecoder.decode(89265) + tabName);
            if (k != -1) {
                // the tab is still open
                JOptionPane.showMessageDialog(SDataStore.parentFrame,
                                              StringDecoder.decode(100372) + tabName +
                                              StringDecoder.decode(100391) + tabName +
                                              StringDecoder.decode(100425),
                                              StringDecoder.decode(-30872), JOptionPane.INFORMATION_MESSAGE);
            }
            else {
                int i = JOptionPane.showConfirmDialog(this, StringDecoder.decode(100434),
                                                      StringDecoder.decode(-7921), JOptionPane.YES_NO_OPTION,
                                                      JOptionPane.INFORMATION_MESSAGE);
                if (i == JOptionPane.YES_OPTION) {
                    SDataStore.savedTabs.remove(tabName);
                    xmlReader.writeXml();
                    JOptionPane.showMessageDialog(SDataStore.parentFrame,
                                                  StringDecoder.decode(100478),
                                                  StringDecoder.decode(-30872),
                        JOptionPane.INFORMATION_MESSAGE);
                    loadKeyNames();
                }
            }
        }

        else if (src == nextButton) {
            // Page moves only change the bounds; buildTable applies them when it next runs. The
            // current bounds are saved first so buildTable can restore them if the move leaves the
            // data. Example: with pageSize 500, bounds 0 to 500 become 500 to 1000.
            if (pageStart < allRows.size()) {
                defaultStart = pageStart;
                defaultEnd = pageEnd;

                pageStart = pageEnd;
                pageEnd += pageSize;
            }
        }

        if (src == prevButton) {
            // The condition allows a move from start 0, giving bounds -500 to 0 with pageSize 500;
            // buildTable then sees the negative start and restores the saved bounds.
            if ( (pageStart > 0) || (pageStart == 0)) {
                defaultStart = pageStart;
                defaultEnd = pageEnd;

                pageEnd = pageStart;
                pageStart -= pageSize;
            }
        }

        else if (src == clearButton) {
            // Puts the text area and the first fields of several rows back to fixed values, and
            // selects the 5427 name in modelCombo when it is a current column, else the first
            // entry.
            textArea.setText(StringDecoder.decode(5427));
            typeCombo.setSelectedItem(StringDecoder.decode(32378));
            row3LeftFromField.setText("");
            sortCombo.setSelectedItem(StringDecoder.decode(4759));
            row6Combo.setSelectedItem(StringDecoder.decode(4759));
            row9Combo.setSelectedItem(StringDecoder.decode(32378));
            row3RightFromField.setText("");
            columnCombo.setSelectedItem(StringDecoder.decode(32378));

            row4LeftFromField.setText("");
            row6LeftFromField.setText("");
            if (columnNames.contains(StringDecoder.decode(5427))) {
                modelCombo.setSelectedItem(StringDecoder.decode(5427));
            }
            else {
                modelCombo.setSelectedIndex(0);
            }
            pointCombo.setSelectedIndex(0);
            row11MiddleCombo.setSelectedItem(StringDecoder.decode(32378));
            row4RightFromField.setText("");
            scrollCombo.setSelectedIndex(2);

        }

        else if (src == sizeCombo) {
            // A non-number from the page size combo falls back to 500, as in buildFormTab.
            String rowText = (String) sizeCombo.getSelectedItem();
            try {
                pageSize = Integer.parseInt(rowText);
            }
            catch (Exception e) {
                pageSize = 500;
            }
            temp = null;
        }

        if (src == runButton) {
            submitSelection();
        }

        if (src == clearOutputButton) {
            outputArea.setText("");
        }

        if (src == sourceButton) {
            fetchSource();
        }
        // The editor table is loaded and added, then the frame is repainted and laid out again so
        // the new component shows.
        if (src == refreshButton) {
            setupEditor();
            repaint();
            validate();
        }
        if (src == headerButton) {
            appendHeader();
        }

        if (src == clearInputButton) {
            commandArea.setText("");
            inputArea.setText("");
        }

        if (src == widthButton) {
            submitPrice();
        }
        if (src == textButton) {
            executeTextForm();
        }
        if (src == valueButton) {
            executeValueForm();
        }

        if (src == clearTextButton) {
            resultArea.setText("");
        }
        if (src == valueAtButton) {
            executeTreeBranchForm();
        }
        if (src == clearValueButton) {
            valueOutputArea.setText("");
        }

        // Runs the order lookup and sizes the frame: not wide and loaded give 800x210, not wide
        // and not loaded 800x95 with a not-found message when showWarning is set, and wide gives
        // 420 or 390 by loaded. showWarning stays true only when the input passed validation, so
        // the message appears for a valid number that was not found.
        if (src == collapseButton) {
            detailsVisible = false;
            lookupOrder();
            if (detailsVisible) {
                setSize(800, 95);
            }
            else if (!wideMode) {
                if (loaded) {
                    setSize(800, 210);
                }
                else {
                    if (showWarning) {
                        JOptionPane.showMessageDialog(SDataStore.parentFrame,
                                                      StringDecoder.decode(89283) + exchOrderParam,
                            StringDecoder.decode(-30872), JOptionPane.INFORMATION_MESSAGE);
                    }
                    setSize(800, 95);
                }
            }
            else {
                if (loaded) {
                    setSize(800, 420);
                }
                else {
                    setSize(800, 390);
                }
            }
        }

        // Sends the update for the last looked-up order and shrinks the frame to 800x95, since
        // detailsVisible is set true first. Arguments bind by position: orderParam fills orderNo,
        // positionParam position_ind, rmsDate securityId, exchOrderParam exchOrderNo, buySellParam
        // buySell, orderNoParam orgQty and remQtyParam remQty.
        if (src == messageButton) {
            dispatchOrderUpdate(true, orderParam, clientParam, positionParam, rmsDate, exchOrderParam,
                 buySellParam, orderNoParam, remQtyParam, StringDecoder.decode(4837));
            detailsVisible = true;
            if (detailsVisible) {
                setSize(800, 95);
            }
            else if (!wideMode) {
                if (loaded) {
                    setSize(800, 210);
                }
                else {
                    setSize(800, 110);
                }
            }
            else {
                if (loaded) {
                    setSize(800, 420);
                }
                else {
                    setSize(800, 390);
                }
            }
            detailField.setText("");
        }

        // Sends the clearField text as a change for the last looked-up order, then empties the
        // field.
        if (src == clearGridButton) {
            applyKeyChange();
            clearField.setText("");
        }

        // The environment name is mapped before use: 89342 becomes 89353 and other names pass
        // unchanged. loadJdList reloads the history for it and refreshSelected shows it.
        if (src == envCombo) {
            String env = (String) envCombo.getSelectedItem();
            if (env.equalsIgnoreCase(StringDecoder.decode(89342))) {
                env = StringDecoder.decode(89353);
            }
            else if (env.equalsIgnoreCase(StringDecoder.decode(7282))) {
                env = StringDecoder.decode(7282);
            }
            else if (env.equalsIgnoreCase(StringDecoder.decode(89358))) {
                env = StringDecoder.decode(89358);
            }

            SDataStore.loadJdList(env);
            refreshSelected();
            env = null;
        }

        else if (src == addToListButton) {
            // Adds the chosen item once, re-sorts and redisplays; the selection is cleared so the
            // next add needs a new choice.
            String selection = (String) availableList.getSelectedValue();
            if (selection == null) { // nothing selected
                JOptionPane.showMessageDialog(SDataStore.parentFrame.dialogParent,
                                              StringDecoder.decode(89369), "", JOptionPane.ERROR_MESSAGE);
                return;
            }
            availableList.clearSelection();
            if (!selectedItems.contains(selection)) {
                selectedItems.add(selection);
            }
            Collections.sort(selectedItems);
            selectedList.setListData(selectedItems);
        }

        else if (src == removeFromListButton) {
            String selection = (String) selectedList.getSelectedValue();
            if (selection == null) { // nothing selected
                JOptionPane.showMessageDialog(SDataStore.parentFrame.dialogParent,
                                              StringDecoder.decode(89392), "", JOptionPane.ERROR_MESSAGE);
                return;
            }
            selectedList.clearSelection();
            if (selectedItems.contains(selection)) {
                selectedItems.removeElement(selection);
                // Sort the elements in the selected list
                Collections.sort(selectedItems);

                selectedList.setListData(selectedItems);
            }
        }
        else if (src == compareButton) {
            // Compares the stored history with the edited selection and sends the differences
            // through syncLists.
            syncLists(SDataStore.balanceHistory, selectedItems);
        }

        else if (src == runActionButton) {
            // Runs the chosen store action; only the first one refreshes the selected list
            // afterwards, and the frame then shrinks to 800x95.
            String actionType = (String) actionCombo.getSelectedItem();
            if (actionType.equals(StringDecoder.decode(89428))) {
                SDataStore.reservedHook(true);
                refreshSelected();
            }

            if (actionType.equals(StringDecoder.decode(89437))) {
                SDataStore.executeDbUpdate(true);
            }

            if (actionType.equals(StringDecoder.decode(89452))) {
                SDataStore.executeDbDelete(true);
            }
            actionType = null;
            setSize(800, 95);

        }

        // validate lays the frame out again after any handler that added or removed components.
        validate();
    }

    /**
    * Adds to a the items only found in b and removes from a the items only found in a, then
    * reports the change for the selected environment
    */
    private void syncLists(Vector a, Vector b) {

        int aSize = a.size();
        int bSize = b.size();
        Vector commonElements = new Vector();
        Vector bMinusA = new Vector();
        Vector aMinusB = new Vector();
        String bMinusAString = "";
        String aMinusBString = "";
        String result = "";
        // output both joins the change lists and ends each item, so every string sent has a
        // trailing separator. Example: additions Z and W give Z, separator, W, separator.
        String output = StringDecoder.decode(4400);
        String env = (String) envCombo.getSelectedItem();
        if (env.equalsIgnoreCase(StringDecoder.decode(89342))) {
            env = StringDecoder.decode(89353);
        }
        else if (env.equalsIgnoreCase(StringDecoder.decode(7282))) {
            env = StringDecoder.decode(7282);
        }
        else if (env.equalsIgnoreCase(StringDecoder.decode(89358))) {
            env = StringDecoder.decode(89358);
        }

        // commonElements collects, without duplicates, the items present in both lists under a
        // case-insensitive match, always storing b's spelling. The size test only picks which list
        // drives the outer loop.
        if (aSize >= bSize) {
            for (int i = 0; i < aSize; i++) {
                for (int j = 0; j < bSize; j++) {
                    if ( ( (String) a.elementAt(i)).equalsIgnoreCase( (String) b.elementAt(j))) {
                        if (!commonElements.contains(b.elementAt(j))) {
                            commonElements.add(b.elementAt(j));
                        }
                        break;
                    }
                }
            }
        }
        else if (bSize > aSize) {
            for (int i = 0; i < bSize; i++) {
                for (int j = 0; j < aSize; j++) {
                    if ( ( (String) b.elementAt(i)).equalsIgnoreCase( (String) a.elementAt(j))) {
                        if (!commonElements.contains(b.elementAt(i))) {
                            commonElements.add(b.elementAt(i));
                        }
                        break;
                    }
                }
            }
        }
        // bMinusA holds b's items not in commonElements and aMinusB a's items not in it, both
        // tested with exact equals. Example: a of X and Y with b of Y and Z gives common Y,
        // bMinusA Z and aMinusB X, and a ends as Y and Z.
        if (b.size() >= commonElements.size()) {
            for (int i = 0; i < b.size(); i++) {
                if (!commonElements.contains(b.elementAt(i)))
                    bMinusA.add(b.elementAt(i));
            }
        }
        else {
            for (int i = 0; i < commonElements.size(); i++) {
                if (!b.contains(commonElements.elementAt(i)))
                    bMinusA.add(commonElements.elementAt(i));
            }
        }
        if (a.size() >= commonElements.size()) {
            for (int i = 0; i < a.size(); i++) {
                if (!commonElements.contains(a.elementAt(i))) {
                    aMinusB.add(a.elementAt(i));
                }
            }
        }
        else {
            for (int i = 0; i < commonElements.size(); i++) {
                if (!a.contains(commonElements.elementAt(i)))
                    aMinusB.add(commonElements.elementAt(i));
            }
        }

        // a is edited in place; from the compare action it is SDataStore.balanceHistory, so the
        // store changes before any reply arrives.
        for (int i = 0; i < bMinusA.size(); i++) {
            if (!a.contains(bMinusA.elementAt(i))) {
                a.add(bMinusA.elementAt(i));
            }
            bMinusAString = bMinusAString + bMinusA.elementAt(i) + output;
        }
        for (int i = 0; i < aMinusB.size(); i++) {
            if (a.contains(aMinusB.elementAt(i))) {
                a.remove(aMinusB.elementAt(i));
            }
            aMinusBString = aMinusBString + aMinusB.elementAt(i) + output;
        }
        // The additions are sent first when there are any, then the removals if the additions were
        // accepted. Both kinds of change have already been applied to a.
        if (bMinusA.size() > 0) {
            result = SDataStore.queryServerPrefixed(SDataStore.userDir, bMinusAString,
                                                 env, StringDecoder.decode(2351));
        }
        if (aMinusB.size() > 0 && (bMinusA.size() == 0 || result.equalsIgnoreCase(StringDecoder.decode(4839)))) {
            result = SDataStore.queryServerPrefixed(SDataStore.userDir, aMinusBString,
                                                 env, StringDecoder.decode(-30656));
        }

        // A final 4839 reply ends silently; any other result, including the empty start value when
        // no change was sent, is shown in a dialog.
        if (result.equalsIgnoreCase(StringDecoder.decode(4839))) {
            return;
        }
        else {
            JOptionPane.showMessageDialog(SDataStore.parentFrame, result,
                                          StringDecoder.decode(91405),
                                          JOptionPane.INFORMATION_MESSAGE);
        }

    }

    /**
   * Highlight the text field that has the focus
   */
    @Override
    public void focusGained(FocusEvent fe) {
        // Selects the whole text of an editable text field so typing replaces it. Components that
        // are not JTextField, such as the text area, fail the cast and are ignored by the catch.
        try {
            JTextField tf = (JTextField) fe.getComponent();
            if (tf.isEditable()) {
                tf.selectAll();
            }
        }
        catch (Exception otherException) {
        } //ignore
    }

    @Override
    public void focusLost(FocusEvent fe) {
        // Only the main text area is handled: its entries are rejoined three times, once per
        // separator 2557, -25643 and 42, each replaced by the 4905 separator before the next pass.
        // Other components fail the cast and are ignored.
        try {
            JTextArea ta = (JTextArea) fe.getComponent();
            if (ta == textArea) {
                normalizeText(textArea, StringDecoder.decode(2557));
                normalizeText(textArea, StringDecoder.decode(-25643));
                normalizeText(textArea, StringDecoder.decode(42));
            }
        }
        catch (Exception otherException) {
        } //ignore
    }

    @Override
    public void keyPressed(KeyEvent ke) {

        // Escape iconifies the frame; Enter runs, for the focused component, the same code
        // actionPerformed runs for it, so the buttons work from the keyboard. Other keys do
        // nothing.
        int key = ke.getKeyCode();
        String temp = "";

        // escape iconifies the frame
        if (key == KeyEvent.VK_ESCAPE) {
            // setIcon may be vetoed; the exception is ignored and the frame stays as it is.
            try {
                setIcon(true);
            }
            catch (Exception e) {
            }
        }

        else if (key == KeyEvent.VK_ENTER) {

            // Same search flow as the actionButton branch of actionPerformed; the two copies have
            // to be changed together.
            if (ke.getSource() == actionButton) {
                if (validateInput()) {
                    refreshData(false, "");
                    if (!cleared) {
                        String tabName = (String) savedFilterCombo.getSelectedItem();
                        rmsTabs = new DisplayRMS_Tabs(emptyStringB, tabName,
                            this, emptyStringA,
                            selectedSource, heightFlag, widthFlag, xFlag);
                        if (tabbedPane.indexOfTab(StringDecoder.decode(89265) +  tabName) == -1) {
                            tabbedPane.addTab(StringDecoder.decode(89265) +  tabName, rmsTabs);
                        }
                        else {
                            tabbedPane.remove(tabbedPane.indexOfTab(StringDecoder.decode(89265) + tabName));
                            tabbedPane.addTab(StringDecoder.decode(89265) + tabName, rmsTabs);
                        }
                        tabbedPane.setSelectedIndex(tabbedPane.indexOfTab( StringDecoder.decode(89265) + tabName));
                    }
                    else if (valid) {
                        JOptionPane.showMessageDialog(SDataStore.parentFrame,
                                                      StringDecoder.decode(12067),
                                                      StringDecoder.decode(80892),
                            JOptionPane.ERROR_MESSAGE);
                    }
                }
            }

            else if (ke.getSource() == nextButton) {
                // Same page moves as in actionPerformed, only changing the bounds for the next
                // buildTable.
                if (pageStart < allRows.size()) {
                    defaultStart = pageStart;
                    defaultEnd = pageEnd;

                    pageStart = pageEnd;
                    pageEnd += pageSize;
                }
            }
            if (ke.getSource() == prevButton) {
                if ( (pageStart > 0) || (pageStart == 0)) {
                    defaultStart = pageStart;
                    defaultEnd = pageEnd;

                    pageEnd = pageStart;
                    pageStart -= pageSize;
                }
            }

            else if (ke.getSource() == clearButton) {
                textArea.setText(StringDecoder.decode(5427));
                typeCombo.setSelectedItem(StringDecoder.decode(32378));
                row3LeftFromField.setText("");
                sortCombo.setSelectedItem(StringDecoder.decode(4759));
                row9Combo.setSelectedItem(StringDecoder.decode(32378));
                row3RightFromField.setText("");

                row6LeftFromField.setText("");
                columnCombo.setSelectedItem(StringDecoder.decode(32378));
                row4LeftFromField.setText("");
                if (columnNames.contains(StringDecoder.decode(5427))) {
                    modelCombo.setSelectedItem(StringDecoder.decode(5427));
                }
                else {
                    modelCombo.setSelectedIndex(0);
                }
                pointCombo.setSelectedIndex(0);
                row11MiddleCombo.setSelectedItem(StringDecoder.decode(32378));
                row4RightFromField.setText("");

                scrollCombo.setSelectedIndex(2);
            }

            else if (ke.getSource() == sizeCombo) {
                String rowText = (String) sizeCombo.getSelectedItem();
                try {
                    pageSize = Integer.parseInt(rowText);
                }
                catch (Exception e) {
                    pageSize = 500;
                }
                temp = null;
            }

            if (ke.getSource() == runButton) {
                submitSelection();
            }

            if (ke.getSource() == clearOutputButton) {
                outputArea.setText("");
            }

            if (ke.getSource() == sourceButton) {
                fetchSource();
            }
            if (ke.getSource() == refreshButton) {
                setupEditor();
                repaint();
                validate();
            }
            if (ke.getSource() == headerButton) {
                appendHeader();
            }

            if (ke.getSource() == clearInputButton) {
                commandArea.setText("");
                inputArea.setText("");
            }

            if (ke.getSource() == widthButton) {
                submitPrice();
            }
            if (ke.getSource() == textButton) {
                executeTextForm();
            }
            if (ke.getSource() == valueButton) {
                executeValueForm();
            }

            if (ke.getSource() == clearTextButton) {
                resultArea.setText("");
            }
            if (ke.getSource() == valueAtButton) {
                executeTreeBranchForm();
            }

            if (ke.getSource() == clearValueButton) {
                valueOutputArea.setText("");
            }
            // Same lookup and sizing as the collapse branch of actionPerformed.
            if (ke.getSource() == collapseButton) {
                detailsVisible = false;
                lookupOrder();
                if (detailsVisible) {
                    setSize(800, 95);
                }
                else if (!wideMode) {
                    if (loaded) {
                        setSize(800, 210);
                    }
                    else {
                        if (showWarning)
                            JOptionPane.showMessageDialog(SDataStore.parentFrame,
                                                          StringDecoder.decode(89283) + exchOrderParam,
                                StringDecoder.decode(-30872), JOptionPane.INFORMATION_MESSAGE);
                        setSize(800, 95);
                    }
                }
                else {
                    if (loaded) {
                        setSize(800, 420);
                    }
                    else {
                        setSize(800, 390);
                    }
                }
            }

            if (ke.getSource() == messageButton) {
                dispatchOrderUpdate(true, orderParam, clientParam, positionParam, rmsDate, exchOrderParam,
                     buySellParam, orderNoParam, remQtyParam, StringDecoder.decode(4837));
                detailsVisible = true;
                if (detailsVisible) {
                    setSize(800, 95);
                }
                else if (!wideMode) {
                    if (loaded) {
                        setSize(800, 210);
                    }
                    else {
                        setSize(800, 110);
                    }
                }
                else {
                    if (loaded) {
                        setSize(800, 420);
                    }
                    else {
                        setSize(800, 390);
                    }
                }
                detailField.setText("");
            }

            if (ke.getSource() == clearGridButton) {
                applyKeyChange();
                clearField.setText("");
            }

            if (ke.getSource() == envCombo) {
                String env = (String) envCombo.getSelectedItem();
                if (env.equalsIgnoreCase(StringDecoder.decode(89342))) {
                    env = StringDecoder.decode(89353);
                }
                else if (env.equalsIgnoreCase(StringDecoder.decode(7282))) {
                    env = StringDecoder.decode(7282);
                }
                else if (env.equalsIgnoreCase(StringDecoder.decode(89358))) {
                    env = StringDecoder.decode(89358);
                }
                SDataStore.loadJdList(env);
                refreshSelected();
                env = null;
            }

            else if (ke.getSource() == addToListButton) {
                String selection = (String) availableList.getSelectedValue();
                if (selection == null) { // nothing selected
                    JOptionPane.showMessageDialog(SDataStore.parentFrame.dialogParent,
                                                  StringDecoder.decode(89369), "", JOptionPane.ERROR_MESSAGE);
                    return;
                }
                availableList.clearSelection();
                if (!selectedItems.contains(selection)) {
                    selectedItems.add(selection);
                }
                // Sort the elements in the selected list
                Collections.sort(selectedItems);
                selectedList.setListData(selectedItems);
            }

            else if (ke.getSource() == removeFromListButton) {
                String selection = (String) selectedList.getSelectedValue();
                if (selection == null) { // nothing selected
                    JOptionPane.showMessageDialog(SDataStore.parentFrame.dialogParent,
                                                  StringDecoder.decode(89392), "", JOptionPane.ERROR_MESSAGE);
                    return;
                }
                selectedList.clearSelection();
                if (selectedItems.contains(selection)) {
                    selectedItems.removeElement(selection);
                    // Sort the elements in the selected list
                    Collections.sort(selectedItems);
                    selectedList.setListData(selectedItems);
                }
            }
            else if (ke.getSource() == compareButton) {
                syncLists(SDataStore.balanceHistory, selectedItems);
            }
            else if (ke.getSource() == runActionButton) {
                String actionType = (String) actionCombo.getSelectedItem();
                if (actionType.equals(StringDecoder.decode(89428))) {
                    SDataStore.reservedHook(true);
                    refreshSelected();
                }

                if (actionType.equals(StringDecoder.decode(89437))) {
                    SDataStore.executeDbUpdate(true);
                }

                if (actionType.equals(StringDecoder.decode(89452))) {
                    SDataStore.executeDbDelete(true);
                }
                actionType = null;
                setSize(800, 95);

            }

            validate();
        }
    }

    @Override
    public void keyReleased(KeyEvent ke) {
    }

    @Override
    public void keyTyped(KeyEvent ke) {
    }

	/**
	 * Writes one packet into row i. Column 0 gets a Boolean from selectAllChecked so the check box
	 * shows the select-all state; each named field goes to its name's columnIndex plus 1 and is
	 * skipped when the name is not a current column. The first exception stops the rest of the row
	 * and is logged. Model indexes match the view because reordering is off.
	 */
	public void fillRow(packetRMSMonitorTab monitortab, int i) {
		packetRMSMonitorTab monitortab1 = monitortab;
		int j = -1;
		try {
			if (selectAllChecked) {
				tableModel.setValueAt(new Boolean(true), i, 0);
			} else {
				tableModel.setValueAt(new Boolean(false), i, 0);
			}
			j = columnIndex(StringDecoder.decode(2893));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.key, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(3014));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field08, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(2903));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field02, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(2933));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field04, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(2966));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field06, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(2994));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field07, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(2915));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field03, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(3023));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field09, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(3035));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field10, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(3047));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field11, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(3055));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field12, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(3064));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field13, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(3072));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field14, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(3093));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field15, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(3101));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field16, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(3123));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field17, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(3142));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field18, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(3161));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field19, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(3176));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field20, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(3234));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field23, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(3260));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field24, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(3286));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field25, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(3301));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field26, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(3317));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field27, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(3333));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field28, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(3353));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field29, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(3373));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field30, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(3388));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field31, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(3403));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field32, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(3431));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field33, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(3459));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field34, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(3481));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field35, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(3497));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field36, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(3514));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field37, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(3532));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field38, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(3543));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field39, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(3561));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field40, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(3572));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field41, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(3589));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field42, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(3606));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field43, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(3623));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field44, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(2980));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field45, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(3639));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field46, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(3660));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field47, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(3687));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field48, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(3695));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field49, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(3711));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field50, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(3729));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field51, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(3748));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field52, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(3757));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field53, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(3766));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field54, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(3785));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field55, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(3804));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field56, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(3812));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field57, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(3820));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field58, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(3835));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field59, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(3850));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field60, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(3866));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field61, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(3877));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field62, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(3901));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field63, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(3920));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field64, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(3939));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field65, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(3968));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field66, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(3997));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field67, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(4004));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field68, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(4020));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field69, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(4039));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field70, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(4059));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field71, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(4077));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field72, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(4097));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field73, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(4120));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field74, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(4139));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field75, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(3189));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field21, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(3203));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field22, i, j + 1);
			}
			j = columnIndex(StringDecoder.decode(2949));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.field05, i, j + 1);
			}
			monitortab1 = null;
		} catch (Exception exception) {
			SDataStore.logger.logError(StringDecoder.decode(4404), exception);
		}
	}

	/**
	 * Rewrites the page rows without colorMode, where each row is a Vector of strings from
	 * parseTokenRows. Values go by position: element j lands in column j + 1 after the check
	 * column. Example: a vector of three values fills columns 1 to 3.
	 */
	public void refreshRows() {
		try {
			for (int i = 0; i < rows.size(); i++) {
				Vector vector = (Vector) rows.elementAt(i);
				clearRowValues(i);
				if (selectAllChecked) {
					tableModel.setValueAt(new Boolean(true), i, 0);
				} else {
					tableModel.setValueAt(new Boolean(false), i, 0);
				}
				for (int j = 0; j < vector.size(); j++) {
					String s = (String) vector.elementAt(j);
					tableModel.setValueAt(s, i, j + 1);
				}

			}

		} catch (Exception exception) {
			SDataStore.logger.logError(StringDecoder.decode(4404), exception);
		}
	}

	/**
	 * Fits every column of the given table to its content with 2 pixels of padding on each side.
	 */
	private void sizeColumns(JTable jtable) {
		for (int i = 0; i < jtable.getColumnCount(); i++) {
			sizeColumn(jtable, i, 2);
		}

	}

	/**
	 * Sets column i to the widest of its header and all its cells, measured with the renderers
	 * that paint them, plus j pixels on each side. Example: a header 60 wide, a widest cell of 85
	 * and j of 2 give 89.
	 */
	public void sizeColumn(JTable jtable, int i, int j) {
		jtable.getModel();
		DefaultTableColumnModel tablecolumnmodel = (DefaultTableColumnModel) jtable.getColumnModel();
		TableColumn tablecolumn = tablecolumnmodel.getColumn(i);
		int k;
		int l = k = 0;
		TableCellRenderer tablecellrenderer = tablecolumn.getHeaderRenderer();
		if (tablecellrenderer == null) {
			tablecellrenderer = jtable.getTableHeader().getDefaultRenderer();
		}
		Component component = tablecellrenderer.getTableCellRendererComponent(jtable,
				tablecolumn.getHeaderValue(), false, false, 0, 0);
		k = component.getPreferredSize().width;
		for (int i1 = 0; i1 < jtable.getRowCount(); i1++) {
			tablecellrenderer = jtable.getCellRenderer(i1, i);
			component = tablecellrenderer.getTableCellRendererComponent(jtable,
					jtable.getValueAt(i1, i), false, false, i1, i);
			l = component.getPreferredSize().width;
			k = Math.max(k, l);
		}

		k = k + 2 * j;
		tablecolumn.setPreferredWidth(k);
	}

	/**
	 * Stores the current column names as one setting and writes the XML file. The loop's update
	 * step appends the 4400 separator after every name, the last included. Example: names A and B
	 * give A, separator, B, separator. Any failure shows the save error.
	 */
	private void saveColumnNames() {
		try {
			StringBuffer stringbuffer = new StringBuffer();
			for (Enumeration enumeration = columnNames.elements(); enumeration.hasMoreElements(); stringbuffer
					.append(StringDecoder.decode(4400))) {
				stringbuffer.append((String) enumeration.nextElement());
			}

			String s = stringbuffer.toString();
			stringbuffer.delete(0, stringbuffer.length());
			stringbuffer = null;
			SDataStore.writeSetting(StringDecoder.decode(96196), s);
			if (true) {
				xmlReader.writeXml();
			} else {
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(96209), StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE);
			}
		} catch (Exception exception) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame,
					StringDecoder.decode(96209), StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Loads the column list for the selected filter from SDataStore.filterMap. A missing filter,
	 * or a list equal to the 30 value, falls back to SDataStore.heartbeatList; otherwise the list
	 * is split on 4400. The result is mirrored into reconnectList, which refreshData copies back.
	 * Nothing changes when no filter is selected, and any exception falls back to the defaults.
	 */
	private void loadColumnNames() {
		try {
			String s = (String) savedFilterCombo.getSelectedItem();
			String s1 = "";
			if (s != null) {
				packetRmsFilter packetrmsfilter = (packetRmsFilter) SDataStore.filterMap.get(s);
				if (packetrmsfilter != null) {
					s1 = packetrmsfilter.columnList;
				} else {
					s1 = StringDecoder.decode(30);
				}
				columnNames.clear();
				if (!s1.equals(StringDecoder.decode(30))) {
					packetrmsfilter = null;
					StringTokenizer stringtokenizer = null;
					for (stringtokenizer = new StringTokenizer(s1, StringDecoder.decode(4400)); stringtokenizer
							.hasMoreElements();) {
						String s2 = stringtokenizer.nextToken();
						columnNames.add(s2);
						s2 = null;
					}

					SDataStore.reconnectList.clear();
					SDataStore.reconnectList.addAll(columnNames);

				} else {
					columnNames.clear();
					columnNames.addAll(SDataStore.heartbeatList);
					SDataStore.reconnectList.clear();
					SDataStore.reconnectList.addAll(columnNames);
				}
			}
		} catch (Exception exception) {
			columnNames.clear();
			columnNames.addAll(SDataStore.heartbeatList);
			SDataStore.reconnectList.clear();
			SDataStore.reconnectList.addAll(columnNames);
			SDataStore.logger.logError(StringDecoder.decode(4404), exception);
		}
	}

	/**
	 * Shows the table popup for a right click. For columns past the first nine the popup is
	 * rebuilt, and rebuild receives the row index, which it stores as clickedIndex; for the first
	 * nine it keeps its previous items.
	 */
	private void showTablePopup(MouseEvent mouseevent) {
		if (SwingUtilities.isRightMouseButton(mouseevent)) {
			location = mouseevent.getPoint();
			int i = table.rowAtPoint(location);
			int j = table.columnAtPoint(location);
			screenHeight = (new Double(SDataStore.parentFrame.getSize().getHeight())).intValue();
			menuHeight = getY();
			if (i == -1 || j == -1) {
				return;
			}

			if (j != 0 && j != 1 && j != 2 && j != 3 && j != 4 && j != 5 && j != 6 && j != 7 && j != 8) {
				tablePopup.rebuild(false, i);
			}
			// keep the popup inside the visible frame area
			if ((mouseevent.getY() - scrollBar.getValue()) + popupOffset + 140 + menuHeight > screenHeight) {
				// The menu is taken as 140 pixels tall. Example: frame height 800, frame y 100,
				// popupOffset 0, scroll 0 and a click at y 600 sum to 840, above 800, so the popup
				// moves up to 800 - 0 - 140 - 100 = 560.
				popupY = (screenHeight - popupOffset - 140 - menuHeight + scrollBar
						.getValue());
			} else {
				popupY = mouseevent.getY();
			}
			tablePopup.show(mouseevent.getComponent(), mouseevent.getX(), popupY);
		}
	}

	/**
	 * Same placement as the table popup; the items are rebuilt for the clicked row unless the
	 * click is in column 0 or 4, where the previous items show.
	 */
	private void showTableDataPopup(MouseEvent mouseevent) {
		if (SwingUtilities.isRightMouseButton(mouseevent)) {
			location = mouseevent.getPoint();
			int i = table.rowAtPoint(location);
			int j = table.columnAtPoint(location);
			screenHeight = (new Double(SDataStore.parentFrame.getSize().getHeight())).intValue();
			menuHeight = getY();
			if (i == -1 || j == -1) {
				return;
			}

			if (j != 0 && j != 4) {
				tableDataPopup.rebuild(i);
			}
			if ((mouseevent.getY() - scrollBar.getValue()) + popupOffset + 140 + menuHeight > screenHeight) {
				popupY = (screenHeight - popupOffset - 140 - menuHeight + scrollBar
						.getValue());
			} else {
				popupY = mouseevent.getY();
			}
			tableDataPopup.show(mouseevent.getComponent(), mouseevent.getX(), popupY);
		}
	}

	/* Parse response rows into monitor tab packets and add them to the row list */
	private void parseMonitorTabs(Vector vCallResponse) {
		String strResponse = null;
		StringTokenizer tokens = null;
		// Only the first data line carries three leading header tokens, which are skipped; every
		// line then supplies 75 tokens, the key first and field02 to field75 in order. A line with
		// fewer tokens makes nextToken throw, and the exception is not caught here. Marker lines
		// are skipped.
		boolean isHeaderLine = true;
		String tempBid = "";
		int bidGroup = 0;
		packetRMSMonitorTab tt=null;
		for (int i = 0; i < vCallResponse.size(); i++) {
			strResponse = (String) vCallResponse.elementAt(i);
			if (strResponse.equals(StringDecoder.decode(22457))
					|| strResponse.equals(StringDecoder.decode(22461)))
				continue;
			tokens = new StringTokenizer(strResponse,
					StringDecoder.decode(4400));
			if (isHeaderLine) {
				// the first row starts with three leading tokens that are skipped
				tokens.nextToken();
				tokens.nextToken();
				tokens.nextToken();
				isHeaderLine = false;
			} 

				tt = new packetRMSMonitorTab();
				tt.key = tokens.nextToken(); 
				tt.field02 = tokens.nextToken();
				tt.field03 = tokens.nextToken(); 
				tt.field04 = tokens.nextToken(); 
				tt.field05 = tokens.nextToken(); 
				tt.field06 = tokens.nextToken(); 
				tt.field07 = tokens.nextToken(); 
				tt.field08 = tokens.nextToken(); 
				tt.field09 = tokens.nextToken(); 
				tt.field10 = tokens.nextToken();
				tt.field11 = tokens.nextToken(); 
				tt.field12 = tokens.nextToken(); 
				tt.field13 = tokens.nextToken(); 
				tt.field14 = tokens.nextToken(); 
				tt.field15 = tokens.nextToken(); 
				tt.field16 = tokens.nextToken(); 
				tt.field17 = tokens.nextToken(); 
				tt.field18 = tokens.nextToken(); 
				tt.field19 = tokens.nextToken(); 
				tt.field20 = tokens.nextToken(); 
				tt.field21 = tokens.nextToken(); 
				tt.field22 = tokens.nextToken(); 
				tt.field23 = tokens.nextToken(); 
				tt.field24 = tokens.nextToken(); 
				tt.field25 = tokens.nextToken(); 
				tt.field26 = tokens.nextToken(); 
				tt.field27 = tokens.nextToken(); 
				tt.field28 = tokens.nextToken(); 
				tt.field29 = tokens.nextToken(); 
				tt.field30 = tokens.nextToken(); 
				tt.field31 = tokens.nextToken(); 
				tt.field32 = tokens.nextToken(); 
				tt.field33 = tokens.nextToken();
				tt.field34 = tokens.nextToken(); 
				tt.field35 = tokens.nextToken(); 
				tt.field36 = tokens.nextToken(); 
				tt.field37 = tokens.nextToken(); 
				tt.field38 = tokens.nextToken(); 
				tt.field39 = tokens.nextToken(); 
				tt.field40 = tokens.nextToken(); 
				tt.field41 = tokens.nextToken(); 
				tt.field42 = tokens.nextToken(); 
				tt.field43 = tokens.nextToken(); 
				tt.field44 = tokens.nextToken(); 
				tt.field45 = tokens.nextToken(); 
				tt.field46 = tokens.nextToken();
				tt.field47 = tokens.nextToken(); 
				tt.field48 = tokens.nextToken(); 
				tt.field49 = tokens.nextToken(); 
				tt.field50 = tokens.nextToken(); 
				tt.field51 = tokens.nextToken(); 
				tt.field52 = tokens.nextToken(); 
				tt.field53 = tokens.nextToken(); 
				tt.field54 = tokens.nextToken(); 
				tt.field55 = tokens.nextToken(); 
				tt.field56 = tokens.nextToken(); 
				tt.field57 = tokens.nextToken(); 
				tt.field58 = tokens.nextToken(); 
				tt.field59 = tokens.nextToken();
				tt.field60 = tokens.nextToken(); 
				tt.field61 = tokens.nextToken(); 
				tt.field62 = tokens.nextToken(); 
				tt.field63 = tokens.nextToken(); 
				tt.field64 = tokens.nextToken(); 
				tt.field65 = tokens.nextToken(); 
				tt.field66 = tokens.nextToken(); 
				tt.field67 = tokens.nextToken(); 
				tt.field68 = tokens.nextToken(); 
				tt.field69 = tokens.nextToken(); 
				tt.field70 = tokens.nextToken(); 
				tt.field71 = tokens.nextToken();
				tt.field72 = tokens.nextToken(); 
				tt.field73 = tokens.nextToken(); 
				tt.field74 = tokens.nextToken(); 
				tt.field75 = tokens.nextToken(); 
				// Each packet goes to allRows; buildTable later copies one page of them into rows.
				allRows.add(tt);	
				tokens = null;
				tt=null;

			
		}

	}

	/**
	 * Parses rows without colorMode. The three leading tokens of the first data line are shown in
	 * statusLabel in reverse order, third first; the rest of that line and each later line become
	 * one Vector of strings in allRows, holding as many values as the line has.
	 */
	private void parseTokenRows(Vector vCallResponse) {
		String strResponse = null;
		boolean isHeadLine1 = true;
		Vector vback = null;

		for (int i = 0; i < vCallResponse.size(); i++) {
			strResponse = (String) vCallResponse.elementAt(i);
			
			if (strResponse.equals(StringDecoder.decode(22457))
					|| strResponse.equals(StringDecoder.decode(22461)))
				continue;
			tokenizer = new StringTokenizer(strResponse,
					StringDecoder.decode(4400));


			if (isHeadLine1) {
				String strHeader1 = tokenizer.nextToken();
				String strHeader2 = tokenizer.nextToken();
				String strHeader3 = tokenizer.nextToken();
				
				statusLabel.setText(StringDecoder.decode(93848)
						+ strHeader3
						+ StringDecoder.decode(-5307)
						+ strHeader2
						+ StringDecoder.decode(-5302)
						+ strHeader1
						+ StringDecoder.decode(93864));
			isHeadLine1 = false;
			}
			vback = new Vector();
			while (tokenizer.hasMoreTokens()) {
				vback.add(tokenizer.nextToken());
			}
			allRows.add(vback);
			
			vback = null;
			tokenizer = null;
		}
	}



	/* Add a renderer that shows each cell's value as tool tip and right-aligns all but the first column */
	private void setColumnRenderer(TableColumn  column) {
		column.setCellRenderer(new DefaultTableCellRenderer() {
			@Override
			public Component getTableCellRendererComponent(JTable table,
					Object value, boolean isSelected, boolean hasFocus, int row,
					int column) {
				Component cell = super.getTableCellRendererComponent(table,
						value, isSelected, hasFocus, row, column);
				// The tooltip shows the cell's value as text, with null shown as null by
				// String.valueOf. Columns other than 0 are white and right-aligned; the cast to
				// JLabel holds because DefaultTableCellRenderer is a JLabel, and the one renderer
				// object is reused for every cell of the column.
				this.setToolTipText(String.valueOf(DisplayRMSAdministration.this.table.getValueAt(row, column)));
				valueAt(row, column);
				
				if (column!=0){
					cell.setBackground(Color.white);
					((JLabel) cell).setHorizontalAlignment(SwingConstants.RIGHT);
				}
				return cell;
			}
		});
	}

	/******************** Methods used by add log ********************/

	/* add string to log */
	private void appendLine(String text, JTextArea log) {

		// Each entry is the timestamp, the text and the 42 ending; moving the caret to the end
		// makes the area scroll to the newest entry.
		log.append(currentTimestamp() + text + StringDecoder.decode(42));
		log.setCaretPosition(log.getDocument().getLength());

	}

	/* get current timestamp */
	private String currentTimestamp() {
		// Builds a 12-hour time from Calendar.HOUR, which runs 0 to 11, so noon and midnight show
		// as hour 0 padded. Values below ten get the 30 value in front, parts are joined with
		// 26009, and the 92862 or 92869 suffix follows for AM or PM.
		String zero = "";
		java.util.Calendar calendar = Calendar.getInstance();

		int hour = calendar.get(calendar.HOUR);
		int minute = calendar.get(calendar.MINUTE);
		int second = calendar.get(calendar.SECOND);
		int am_pm = calendar.get(calendar.AM_PM);

		String timeStamp = zero;
		if (hour < 10) {
			timeStamp = timeStamp + StringDecoder.decode(30) + String.valueOf(hour);
		} else {
			timeStamp = timeStamp + String.valueOf(hour);
		}

		timeStamp = timeStamp + StringDecoder.decode(26009);

		if (minute < 10) {
			timeStamp = timeStamp + StringDecoder.decode(30) + String.valueOf(minute);
		} else {
			timeStamp = timeStamp + String.valueOf(minute);
		}

		timeStamp = timeStamp + StringDecoder.decode(26009);

		if (second < 10) {
			timeStamp = timeStamp + StringDecoder.decode(30) + String.valueOf(second);
		} else {
			timeStamp = timeStamp + String.valueOf(second);
		}

		if (am_pm == calendar.AM) {
			timeStamp = timeStamp + StringDecoder.decode(92862);
		} else if (am_pm == calendar.PM) {
			timeStamp = timeStamp + StringDecoder.decode(92869);
		}
		return timeStamp;
	}

	/******************** End of "Add log"methods ********************/

	/* get selected item */
	private String  readSelectedItem() {
		// Reads itemSelector and sets itemValid and itemPrefixOk for submitSelection. Null or
		// blank text is invalid; text starting with 5391 stays valid but clears itemPrefixOk;
		// other text must parse as an int. Example: 12a is invalid and 42 valid.
		String strSelectedItem = null;
		try {
			strSelectedItem = (String) itemSelector.getSelectedItem();
			itemValid = true;
			itemPrefixOk = true;

			if (strSelectedItem == null) {
				itemValid = false;
			} else if (strSelectedItem.trim().equals("")) {
				itemValid = false;
			} else if (strSelectedItem.startsWith(StringDecoder.decode(5391))) {
				itemPrefixOk = false;
			} else {
				try {
					int i = Integer.parseInt(strSelectedItem);
					itemValid = true;
				} catch (Exception e) {
					itemValid = false;
				}
			}
		} catch (Exception e) {
			SDataStore.logger.error(StringDecoder.decode(4404), e);
		}
		return strSelectedItem; 
	}

	/* Get user selected value item */
	private String  readSelectedValue() {
		// Same checks as readSelectedItem for selectedCombo2, setting valueValid and
		// valuePrefixOk.
		String strSelectedValue = null;
		try {
			strSelectedValue = (String) selectedCombo2.getSelectedItem();
			valueValid = true;
			valuePrefixOk = true;

			if (strSelectedValue == null) {
				valueValid = false;
			} else if (strSelectedValue.trim().equals("")) {
				valueValid = false;
			} else if (strSelectedValue.startsWith(StringDecoder.decode(5391))) {
				valuePrefixOk = false;
			} else {
				try {
					int i = Integer.parseInt(strSelectedValue);
					valueValid = true;
				} catch (Exception e) {
					valueValid = false;
				}
			}
		} catch (Exception e) {
			SDataStore.logger.error(StringDecoder.decode(4404), e);
		}
		return strSelectedValue; 
	}

	/* Submit selection to BE */
	private void submitSelection() {
		// Sends item and value joined by 4400 after the 93427 command and logs the reply. When a
		// check fails the message follows a fixed order: both invalid, both prefixes bad, item
		// invalid, value invalid, item prefix, value prefix. Example: item abc with value 5 gives
		// the item-invalid message. The first two cases reset both combos.
		String strSelectedItem = null; //Selected item strSelectedItem
		String strSelectedValue = null; //Selected value strSelectedValue
		try {
			strSelectedItem = readSelectedItem();
			strSelectedValue = readSelectedValue();
			if (itemValid && valueValid
					&& itemPrefixOk && valuePrefixOk) {

				currentName = conInteractive.sendCommand(StringDecoder.decode(93427)
						+ strSelectedItem + StringDecoder.decode(4400) + strSelectedValue);

				// The reply needs at least two 4400-separated pieces; the first is dropped and the
				// second logged, and a shorter reply throws into the catch below.
				tokenizer = new StringTokenizer(currentName, StringDecoder.decode(4400));
				replyHead = tokenizer.nextToken();
				replyText = tokenizer.nextToken();
				appendLine(replyText, outputArea);

				replyHead = null;
				replyText = null;
				tokenizer = null;
				currentName = null;
			}

			else if (!itemValid && !valueValid) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(93434), StringDecoder.decode(20482),JOptionPane.ERROR_MESSAGE);
				itemSelector.setSelectedItem(StringDecoder.decode(93485));
				selectedCombo2.setSelectedItem(StringDecoder.decode(20235));
				itemSelector.requestFocus(true); 
			}

			else if (!itemPrefixOk && !valuePrefixOk) { 
					JOptionPane.showMessageDialog(SDataStore.parentFrame,
							StringDecoder.decode(93489), StringDecoder.decode(20482),JOptionPane.ERROR_MESSAGE);
			     itemSelector.setSelectedItem(StringDecoder.decode(93485));
			     selectedCombo2.setSelectedItem(StringDecoder.decode(20235));
					itemSelector.requestFocus(true);
				}

			else if (!itemValid) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(93543), StringDecoder.decode(20482),JOptionPane.ERROR_MESSAGE);
				itemSelector.requestFocus(true);
				itemSelector.setSelectedItem(StringDecoder.decode(93485));
			}

			else if (!valueValid) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(93574), StringDecoder.decode(20482),JOptionPane.ERROR_MESSAGE);
				selectedCombo2.requestFocus(true);
				selectedCombo2.setSelectedItem(StringDecoder.decode(20235));
			}

			else if (!itemPrefixOk) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(93611), StringDecoder.decode(20482),JOptionPane.ERROR_MESSAGE);
				itemSelector.requestFocus(true);
				itemSelector.setSelectedItem(StringDecoder.decode(93485));
			}

			else if (!valuePrefixOk) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(93645), StringDecoder.decode(20482),JOptionPane.ERROR_MESSAGE);
				selectedCombo2.requestFocus(true);
				selectedCombo2.setSelectedItem(StringDecoder.decode(20235));
			}
		} catch (Exception e) {
			SDataStore.logger.error(StringDecoder.decode(4404), e);
		}
	}

	/* Request the source and log the reply */
	private void fetchSource() {
		// Sends the 93421 command and logs the second piece of the reply in the output area.
		currentName = conInteractive.sendCommand(StringDecoder.decode(93421));
		tokenizer = new StringTokenizer(currentName, StringDecoder.decode(4400));
		replyHead = tokenizer.nextToken();
		replyText = tokenizer.nextToken();
		appendLine(replyText, outputArea);
		replyHead = null;
		replyText = null;
		tokenizer = null;
		currentName = null;
	}

	/* Fill and format the table and add it to the value panel when the loaded data matches */
	private void setupEditor() {
		// The editor table is built only when loadEditorRows returns 32; resultPanel gets its
		// scroll pane in the default position and a label under 9517.
		if (loadEditorRows().equals(StringDecoder.decode(32))) {
			buildEditorTable();
			showEditor();
			sizeColumns(editorTable);
			resultPanel.add(editorScroll);
			resultPanel.add(new JLabel(StringDecoder.decode(93308),
					JLabel.CENTER), StringDecoder.decode(9517));
		}

	}

	/* Send the raw token request to BE and log the reply */
	private void appendHeader() {
		// Sends the input area in the mode chosen in modeSelectCombo; the default mode blocks
		// sending. The input must split on 4905 into at least one and at most
		// SDataStore.quoteLimit entries. A reply of 34 or one starting with 7322 is reported;
		// otherwise each 4402-separated piece is logged, and the input and mode reset.
		String strUserInputMessage = inputArea.getText().toUpperCase()
				.trim();
		String strPassportMessageType = ((String) modeSelectCombo
				.getSelectedItem()).toUpperCase();
		java.lang.StringBuffer buffer = null;
		int length = 0;
		if (strPassportMessageType.startsWith(StringDecoder.decode(93060))) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame,
					StringDecoder.decode(93074), StringDecoder.decode(20482),JOptionPane.INFORMATION_MESSAGE);
			return;
		}

		if (strUserInputMessage.trim().length() > 0) {

			tokenizer = new StringTokenizer(strUserInputMessage.trim(),
					StringDecoder.decode(4905));
			// countTokens is 0 here only when the text holds separator characters alone, since it
			// is already known to be non-blank.
			if (tokenizer.countTokens() < 1) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(93102), StringDecoder.decode(20482),JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			// The upper limit comes from SDataStore.quoteLimit and is checked before anything
			// is sent.
			if (tokenizer.countTokens() > SDataStore.quoteLimit) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(93160) + SDataStore.quoteLimit
								+ StringDecoder.decode(93209), StringDecoder.decode(20482),JOptionPane.INFORMATION_MESSAGE);
				return;
			}

			tokenizer = null;

			String strRawToken = conInteractive.sendCommand(StringDecoder.decode(93219)
					+ strUserInputMessage.trim() + StringDecoder.decode(4400)
					+ strPassportMessageType);
			if (StringDecoder.decode(34).equals(strRawToken)) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(93226), StringDecoder.decode(80892),JOptionPane.WARNING_MESSAGE);
				return;
			}
			if (strRawToken.startsWith(StringDecoder.decode(7322))) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame, strRawToken
						.substring(strRawToken.indexOf(StringDecoder.decode(4400)) + 1),
						StringDecoder.decode(20482), JOptionPane.INFORMATION_MESSAGE);
				return;
			}

			// The 42 value goes in front of every piece, the same value appendLine puts after each
			// entry.
			tokenizer = new StringTokenizer(strRawToken, StringDecoder.decode(4402));

			buffer = new StringBuffer();
			while (tokenizer.hasMoreTokens()) {
				buffer.append(StringDecoder.decode(42));
				buffer.append(tokenizer.nextToken());
			}
			strRawToken = buffer.toString();

			appendLine(strRawToken, commandArea);

			buffer = null;
			inputArea.setText("");
			modeSelectCombo.setSelectedItem(StringDecoder.decode(93060));
		}

		else {
			JOptionPane.showMessageDialog(SDataStore.parentFrame,
					StringDecoder.decode(93241), StringDecoder.decode(20482),JOptionPane.INFORMATION_MESSAGE);
			// An empty input selects the 93289 tab, the one holding this input area.
			length = tabbedPane.indexOfTab(StringDecoder.decode(93289));
			tabbedPane.setSelectedIndex(length);
		}
	}

	/**
	 * Sends model id, selector type and source joined by 4400 after the 92983 command. The source
	 * must not start with 5391 and must parse as a double; the upper-cased model id must be
	 * non-blank. The reply's second piece is logged in resultArea and the fields reset.
	 */
	private void executeTextForm() {
		try {
			String strMktID = jtModel.getText().toUpperCase().trim();
			String strSource = jtName.getText().trim();
			String strSelectorType = (String) jcType.getSelectedItem();
			
			double dlInstrumentID = 0;
			if (strSource.startsWith(StringDecoder.decode(5391))) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(92962), StringDecoder.decode(11051),JOptionPane.INFORMATION_MESSAGE);
				jtName.setText("");
				jtName.requestFocus();
				return;
			} else {
				try {
					dlInstrumentID = Double.parseDouble(strSource);
				} catch (Exception e) {
					JOptionPane.showMessageDialog(SDataStore.parentFrame,
							StringDecoder.decode(92962), StringDecoder.decode(11051),JOptionPane.INFORMATION_MESSAGE);
					jtName.setText("");
					jtName.requestFocus();
					return;
				}
			}
			if (strMktID.equals("")) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(92904), StringDecoder.decode(11051),JOptionPane.INFORMATION_MESSAGE);
				jtModel.setText("");
				jtModel.requestFocus();
				return;
			}

			

				currentName = conInteractive.sendCommand(StringDecoder.decode(92983) + strMktID
						+ StringDecoder.decode(4400) + strSelectorType + StringDecoder.decode(4400)
						+ strSource);

				tokenizer = new StringTokenizer(currentName, StringDecoder.decode(4400));
				replyHead = tokenizer.nextToken();
				replyText = tokenizer.nextToken();
				appendLine(replyText, resultArea);
				jtModel.setText("");
				jtName.setText("");
				jcType.setSelectedItem(StringDecoder.decode(92954));
				
				currentName = null;
				tokenizer = null;
				replyHead = null;
				replyText = null;

		} catch (Exception e) {
			SDataStore.logger.error(StringDecoder.decode(4404), e);
		}
	}

	/**
	 * Like executeTextForm, but the source must parse as a long and the entry value must be
	 * non-empty and listed in SDataStore.validItems or entryNames. The request sends id, entry,
	 * source and event type after the 92947 command.
	 */
	private void executeValueForm() {
		try {
			String strUserMktId = jtPoint.getText().toUpperCase().trim();
			String strInputEventType = (String) jcGet.getSelectedItem();
			String strSource = sizeField.getText().trim();
			String strBackGroundColor = (String) entryCombo.getSelectedItem();

			long dlInstrumentID = 0;
			if (strSource.startsWith(StringDecoder.decode(5391))) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(92876), StringDecoder.decode(11051),JOptionPane.INFORMATION_MESSAGE);
				sizeField.requestFocus();
				return;
			} else {
				try {
					dlInstrumentID = Long.parseLong(strSource);
				} catch (Exception e) {
					JOptionPane.showMessageDialog(SDataStore.parentFrame,
							StringDecoder.decode(92876), StringDecoder.decode(11051),JOptionPane.INFORMATION_MESSAGE);
					sizeField.requestFocus();
					return;
				}
			}
			if (strUserMktId.equals("")) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(92904), StringDecoder.decode(11051),JOptionPane.INFORMATION_MESSAGE);
				jtPoint.requestFocus();
				return;
			}

			// Reads as: reject when the entry is empty, or when it is in neither list.
			if (strBackGroundColor.equals("")
					|| (!SDataStore.validItems.contains(strBackGroundColor))	&& (!SDataStore.entryNames.contains(strBackGroundColor))) {
				JOptionPane.showMessageDialog(
						SDataStore.parentFrame,
								StringDecoder.decode(22279)
								+ strBackGroundColor
								+ StringDecoder.decode(92933),
								StringDecoder.decode(11051),JOptionPane.INFORMATION_MESSAGE);
				
				entryCombo.setSelectedIndex(0);
				return;
			}

			currentName = conInteractive.sendCommand(StringDecoder.decode(92947) + strUserMktId
					+ StringDecoder.decode(4400) + strBackGroundColor + StringDecoder.decode(4400)
					+ strSource + StringDecoder.decode(4400) + strInputEventType);

		
			tokenizer = new StringTokenizer(currentName, StringDecoder.decode(4400));
			replyHead = tokenizer.nextToken();
			replyText = tokenizer.nextToken();

			appendLine(replyText, resultArea);
	

			jtPoint.setText("");
			entryCombo.setSelectedIndex(0);
			sizeField.setText("");
			jcGet.setSelectedItem(StringDecoder.decode(92954));
			
			currentName = null;
			replyHead = null;
			replyText = null;
			tokenizer = null;
			
		} catch (Exception e) {
			SDataStore.logger.error(StringDecoder.decode(4404), e);
		}
	}

	/**
	 * Sends a branch request for the chosen tree. With branch 18060, the 30 and 92770 values are
	 * rejected, 92813 is sent as it is, and any other value must parse as a long; these send the
	 * 32 flag. Branch 5419 sends the 34 flag with 92857. The reply's second piece goes to
	 * valueOutputArea and the combos reset.
	 */
	private void executeTreeBranchForm() {
		try {
			String strSelectedTree = (String) treeCombo.getSelectedItem();
			String strBranch = (String) branchTypeCombo.getSelectedItem();
			String strSource = (String) branchValueCombo.getSelectedItem();
			long dlInstrumentID = 0;
			
			

			if (strSelectedTree == null || strSelectedTree.trim().equals("")) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(92744), StringDecoder.decode(11051),JOptionPane.INFORMATION_MESSAGE);
				treeCombo.requestFocus();
				return;
			}

			if (strBranch.equalsIgnoreCase(StringDecoder.decode(18060))) {
				if (strSource.equals(StringDecoder.decode(30))
						|| strSource
								.equals(StringDecoder.decode(92770))) {
					JOptionPane.showMessageDialog(SDataStore.parentFrame,
							StringDecoder.decode(92785), StringDecoder.decode(11051),JOptionPane.INFORMATION_MESSAGE);
					branchValueCombo.requestFocus();
					return;
				}

				else if (strSource.equals(StringDecoder.decode(92813))) {
					currentName = conInteractive.sendCommand(StringDecoder.decode(92822)
							+ strSelectedTree + StringDecoder.decode(4400) + StringDecoder.decode(32)
							+ StringDecoder.decode(4400) + StringDecoder.decode(92813));
				
				} else {
					if (strSource.startsWith(StringDecoder.decode(5391))) {
						JOptionPane.showMessageDialog(SDataStore.parentFrame,
								StringDecoder.decode(92829), StringDecoder.decode(11051),JOptionPane.INFORMATION_MESSAGE);
						branchValueCombo.requestFocus();
						return;
					} else {
						try {
							dlInstrumentID = Long.parseLong(strSource);
						} catch (Exception e) {
							JOptionPane.showMessageDialog(SDataStore.parentFrame,
									StringDecoder.decode(92829), StringDecoder.decode(11051),JOptionPane.INFORMATION_MESSAGE);
							branchValueCombo.requestFocus();
							return;
						}
					}

					currentName = conInteractive.sendCommand(StringDecoder.decode(92822)
							+ strSelectedTree + StringDecoder.decode(4400) + StringDecoder.decode(32)
							+ StringDecoder.decode(4400) + strSource);
				}
			}

			else if (strBranch.equalsIgnoreCase(StringDecoder.decode(5419))) {
				currentName = conInteractive.sendCommand(StringDecoder.decode(92822)
						+ strSelectedTree + StringDecoder.decode(4400) + StringDecoder.decode(34)
						+ StringDecoder.decode(4400) + StringDecoder.decode(92857));
			}

			tokenizer = new StringTokenizer(currentName, StringDecoder.decode(4400));
			replyHead = tokenizer.nextToken();
			replyText = tokenizer.nextToken();
		
			appendLine(replyText, valueOutputArea);

			treeCombo.setSelectedIndex(0);
			branchTypeCombo.setSelectedItem(StringDecoder.decode(18060));
			branchValueCombo.setSelectedItem(StringDecoder.decode(92770));
		
			
			currentName = null;
			replyHead = null;
			replyText = null;
			tokenizer = null;
		} catch (Exception e) {
			SDataStore.logger.error(StringDecoder.decode(4404), e);
		}
	}

    /**
     * Looks up the number in detailField. Validation failures clear loaded and showWarning so the
     * resize code shows no extra message. A 40 reply means not found; any other reply is split on
     * 4400 into order number, state, order, client, date, side, remaining quantity and position
     * for a new summary. The result area is rebuilt and queried in both cases.
     */
    private void lookupOrder() {

        String typeStr;

        exchOrderParam = detailField.getText();
        typeStr = (String) typeCombo.getSelectedItem();
        showWarning = true;
        loaded = true;
        if (exchOrderParam.trim().equals("")) {
            JOptionPane.showMessageDialog(
                    SDataStore.parentFrame,
                    StringDecoder.decode(91541),
                    StringDecoder.decode(11051),
                    JOptionPane.INFORMATION_MESSAGE
            );
            detailField.requestFocus();
            loaded = false;
            showWarning = false;
            return;
        }
        // The 80544 type is rejected and the combo set to 11058.
        if (typeStr.trim().equals(StringDecoder.decode(80544))) {


            JOptionPane.showMessageDialog(
                    SDataStore.parentFrame,
                    StringDecoder.decode(91581),
                    StringDecoder.decode(11051),
                    JOptionPane.INFORMATION_MESSAGE
            );
            typeCombo.setSelectedItem(StringDecoder.decode(11058));
            typeCombo.requestFocus();
            loaded = false;
            showWarning = false;
            return;
        }
        // the order number must be numeric
        try {
            Long.parseLong(exchOrderParam);
        } catch (Exception ex) {
             JOptionPane.showMessageDialog(
                    SDataStore.parentFrame,
                    StringDecoder.decode(91626),
                    StringDecoder.decode(20482),
                    JOptionPane.ERROR_MESSAGE
            );
            detailField.setText("");
            detailField.requestFocus();
            loaded = false;
            showWarning = false;
            return;
        }

        currentName = conInteractive.sendCommand(StringDecoder.decode(91664) + exchOrderParam);
        // For a not-found reply an existing summary is blanked and its message button removed, so
        // the previous order's details do not stay on screen.
        if (currentName.equals(StringDecoder.decode(40)))
        {
            if (summaryHolder != null) {
                headerInfoLabel.setText(StringDecoder.decode(91888) + exchOrderParam);
                caption1Label.setText("");
                firstValueLabel.setText("");
                caption2Label.setText("");
                secondValueLabel.setText("");
                caption3Label.setText("");
                thirdValueLabel.setText("");
                caption4Label.setText("");
                fourthValueLabel.setText("");
                caption5Label.setText("");
                gradeLabel.setText("");
                caption6Label.setText("");
                messageLabel.setText("");
                warningLabel.setText("");
                buttonPanel.remove(messageButton);
            }
            loaded = false;
        } else {
            buildSummaryPanel();
            messageLabel.setText("");
            warningLabel.setText("");
            firstValueLabel.setText("");
            secondValueLabel.setText("");
            thirdValueLabel.setText("");
            fourthValueLabel.setText("");
            gradeLabel.setText("");

            // The state decides the warning: 4849, compared trimmed and ignoring case, also shows
            // the message button that sends the update; 4839 and 26723 show a red warning only.
            tokenizer = new StringTokenizer(currentName, StringDecoder.decode(4400));
            orderNoParam = tokenizer.nextToken();
            String orderState = tokenizer.nextToken();
            if (orderState.trim().equalsIgnoreCase(StringDecoder.decode(4849))) {
                messageLabel.setText(StringDecoder.decode(19668));
                warningLabel.setText(StringDecoder.decode(91671));
                warningLabel.setForeground(Color.red);
                warningLabel.setVisible(true);
                messageButton.setVisible(true);
            } else if (orderState.equals(StringDecoder.decode(4839))) {
                messageLabel.setText(StringDecoder.decode(91714));
                warningLabel.setText(StringDecoder.decode(91731));
                warningLabel.setForeground(Color.red);
                warningLabel.setVisible(true);
            } else if (orderState.equals(StringDecoder.decode(26723))) {
                messageLabel.setText(StringDecoder.decode(91809));
                warningLabel.setText(StringDecoder.decode(91825));
                warningLabel.setForeground(Color.red);
                warningLabel.setVisible(true);
            }

            // These fields stay for the message button, which passes them to dispatchOrderUpdate.
            orderParam = tokenizer.nextToken();

            clientParam = tokenizer.nextToken();

            rmsDate = tokenizer.nextToken();

            buySellParam = tokenizer.nextToken();

            remQtyParam = tokenizer.nextToken();
            positionParam = tokenizer.nextToken();

            firstValueLabel.setText(clientParam);
            secondValueLabel.setText(rmsDate);
            thirdValueLabel.setText(buySellParam);
            fourthValueLabel.setText(remQtyParam);

            // The position value picks the grade text: -31668 shows 80667 and 4890 shows 5453;
            // other values leave it blank.
            if (positionParam.trim().equalsIgnoreCase(StringDecoder.decode(-31668)))
                gradeLabel.setText(StringDecoder.decode(80667));
            else if (positionParam.trim().equalsIgnoreCase(StringDecoder.decode(4890)))
                gradeLabel.setText(StringDecoder.decode(5453));

            loaded = true;
        }
        // Rebuilt and queried also after a not-found reply; exceptions from addRecord are logged
        // here.
        buildResultPanel();
        try
        {
            addRecord();
        }
        catch (Exception e)
        {
            SDataStore.logger.logError(StringDecoder.decode(4404), e);
        }
        currentName = null;
    }

    /**
     * Runs placeOrder later on the event thread, after the current event finishes, so the button's
     * handler returns first. The quantity argument is fixed at 0 and the last argument at 98411;
     * exceptions are logged.
     */
    private void dispatchOrderUpdate(final boolean onlineMkt, final String orderNo, final String clientId, final String position_ind, final String securityId, final String exchOrderNo, final String buySell, final String orgQty, final String remQty, final String company) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                try {
                    SDataStore.parentFrame.placeOrder(onlineMkt, orderNo, clientId, position_ind, securityId, exchOrderNo, buySell, orgQty, remQty, 0, company, StringDecoder.decode(98411));
                } catch (Exception ex) {
                    SDataStore.logger.logError(StringDecoder.decode(4404), ex);
                }
            }
        });
    }

    /**
     * Sends the upper-cased clearField text with the last looked-up order number after the 91527
     * command. A reply starting with 7322 shows the text after its first 4400 under the 20482
     * title; other replies are shown whole under 91534.
     */
    private void applyKeyChange() {
        try {
            String tagTxt = clearField.getText().toUpperCase().trim();
            if (tagTxt.trim().equals("")) {
                JOptionPane.showMessageDialog(
                        SDataStore.parentFrame,
                        StringDecoder.decode(91427),
                        StringDecoder.decode(11051),
                        JOptionPane.INFORMATION_MESSAGE
                );
                clearField.setText("");
                clearField.requestFocus();
                return;
            }
            // Only YES_OPTION proceeds. Closing the dialog returns -1 and counts as no. The order
            // number sent is the one held from the last lookup.
            if (JOptionPane.showConfirmDialog(this, StringDecoder.decode(91458) + tagTxt + StringDecoder.decode(91500) + exchOrderParam, StringDecoder.decode(-11632), JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE) != JOptionPane.YES_OPTION) {
                return;
            }
            currentName = conInteractive.sendCommand(StringDecoder.decode(91527) + tagTxt + StringDecoder.decode(4400) + exchOrderParam);
            if (currentName.startsWith(StringDecoder.decode(7322))) {
                currentName = currentName.substring(currentName.indexOf(StringDecoder.decode(4400)) + 1);
                JOptionPane.showMessageDialog(
                        SDataStore.parentFrame,
                        currentName,
                        StringDecoder.decode(20482),
                        JOptionPane.INFORMATION_MESSAGE
                );
            }
            else
            {
                JOptionPane.showMessageDialog(
                        SDataStore.parentFrame,
                        currentName,
                        StringDecoder.decode(91534),
                        JOptionPane.INFORMATION_MESSAGE
                );
            }
            currentName = null;
        } catch (Exception ex) {
            SDataStore.logger.logError(StringDecoder.decode(4404), ex);
        }
    }

    /**
     * Sends order number, side and price joined by 4400 after the 93040 command. The price must
     * not start with 5391 and must parse as a double, and the order number must be non-blank. The
     * reply's second piece is logged in resultArea and the fields reset.
     */
    private void submitPrice() {
        try {
            String clientOrderNo = orderField.getText().toUpperCase().trim();
            String buySellStr = (String)sideCombo.getSelectedItem();
            String priceStr = priceField.getText().trim();

            if ( priceStr.startsWith(StringDecoder.decode(5391) )) {
                JOptionPane.showMessageDialog(
                        SDataStore.parentFrame,
                        StringDecoder.decode(92990),
                        StringDecoder.decode(11051),
                        JOptionPane.INFORMATION_MESSAGE
                );
                priceField.setText("");
                priceField.requestFocus();
                return;
            }
            try {
                Double.parseDouble(priceStr);
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(
                        SDataStore.parentFrame,
                        StringDecoder.decode(93015),
                        StringDecoder.decode(11051),
                        JOptionPane.INFORMATION_MESSAGE
                );
                priceField.setText("");
                priceField.requestFocus();
                return;
            }

            if (clientOrderNo.equals("")) {
                JOptionPane.showMessageDialog(
                        SDataStore.parentFrame,
                        StringDecoder.decode(92904),
                        StringDecoder.decode(11051),
                        JOptionPane.INFORMATION_MESSAGE
                );
                orderField.setText("");
                orderField.requestFocus();
                return;
            }

            currentName = conInteractive.sendCommand(StringDecoder.decode(93040)+ clientOrderNo+StringDecoder.decode(4400) +buySellStr+ StringDecoder.decode(4400)+priceStr);

            tokenizer = new StringTokenizer(currentName, StringDecoder.decode(4400));

            replyHead = tokenizer.nextToken();
            replyText = tokenizer.nextToken();
            appendLine(replyText,resultArea);
            orderField.setText("");
            sideCombo.setSelectedItem(StringDecoder.decode(93047));
            priceField.setText("");
            currentName = null;
            replyHead = null;
            replyText = null;
            tokenizer = null;

        } catch (Exception ex) {
            SDataStore.logger.logError(StringDecoder.decode(4404), ex);
        }
    }

	// <<<< Methods >>>>

	private String buildRequest()
	{

		StringBuffer request = new StringBuffer();

		// Every form value is read first; what is sent depends on whether main text is given,
		// checked after the selections are read.
		String data = textArea.getText().trim();
		String code = row10Field.getText().trim().toUpperCase();
		String category = ((String) row3Combo.getSelectedItem()).trim();
		String searchBy = row2Field.getText().trim().toUpperCase();
		String label = row4Field.getText().trim();
		String rangeFrom = row3LeftFromField.getText().trim();
		String rangeTo = row3LeftToField.getText().trim();
		String level = row3RightFromField.getText().trim();
		String levelTwo = row3RightToField.getText().trim();
		String ratio = row6LeftFromField.getText().trim();
		String ratioTwo = row6LeftToField.getText().trim();
		String threshold = row11Field.getText().trim();
		String group = ((String) row11Combo.getSelectedItem()).trim();
		String status = ((String) row12Combo.getSelectedItem()).trim();
		String type = ((String) row12SideCombo.getSelectedItem()).trim();

		String prefix;
		try
		{
			// selectedSource is kept in a field because the result tab receives it. Only the text
			// after the first 26009 separator is sent; with no separator indexOf gives -1 and the
			// whole text is kept.
			selectedSource = branchCombo.getSelectedItem();
			if (!StringDecoder.decode(4759).equals(selectedSource) && !"".equals(selectedSource))
			{
				String selected = (String) selectedSource;
				// Only the part after the separator is sent
				prefix = selected.substring(selected.indexOf(StringDecoder.decode(26009)) + 1);
			} else
			{
				prefix = StringDecoder.decode(4759);
			}
		} catch (Exception e)
		{
			SDataStore.logger.logException(StringDecoder.decode(4404), e);
			return StringDecoder.decode(100007);
		}

		String groupTwo;
		try
		{
			Object selectedItem = row6Combo.getSelectedItem();
			if (!StringDecoder.decode(4759).equals(selectedItem) && !"".equals(selectedItem))
			{
				groupTwo = (String) selectedItem;
			} else
			{
				groupTwo = StringDecoder.decode(4759);
			}
		} catch (Exception e)
		{
			SDataStore.logger.logException(StringDecoder.decode(4404), e);
			return StringDecoder.decode(100007);
		}

		String categoryCode;
		try
		{
			Object selectedItem = row7Combo.getSelectedItem();
			if (!StringDecoder.decode(4759).equals(selectedItem) && !"".equals(selectedItem))
			{
				categoryCode = (String) selectedItem;
				// Codes are limited to three characters
				if (categoryCode.length() > 3)
				{
					// Example: ABCDE is sent as ABC.
					categoryCode = categoryCode.substring(0, 3);
				}
			} else
			{
				categoryCode = StringDecoder.decode(4759);
			}
		} catch (Exception e)
		{
			SDataStore.logger.logException(StringDecoder.decode(4404), e);
			return StringDecoder.decode(100007);
		}

		String start = row4LeftFromField.getText().trim();
		String end = row4LeftToField.getText().trim();
		String rate = row4RightFromField.getText().trim();
		String token = row4RightToField.getText().trim();
		String step = row5LeftFromField.getText().trim();
		String offset = row5LeftToField.getText().trim();
		String quantity = row5RightFromField.getText().trim();
		String size = row5RightToField.getText().trim();
		String order = row10RightFromField.getText().trim();
		String choice = row10RightToField.getText().trim();
		String kind = row7LeftFromField.getText().trim();
		String tag = row7LeftToField.getText().trim();
		String note = row7RightFromField.getText().trim();
		String flag = row7RightToField.getText().trim();
		String use = row8LeftFromField.getText().trim();
		String sortValue = row8LeftToField.getText().trim();
		String title = row8RightFromField.getText().trim();
		String id = row8RightToField.getText().trim();
		String extra = row6RightFromField.getText().trim();
		String extraTwo = row6RightToField.getText().trim();
		String seed = row9LeftFromField.getText().trim();
		String blob = row9LeftToField.getText().trim();
		String name = row9RightFromField.getText().trim();
		String change = row9RightToField.getText().trim();
		String min_width = minWidthField.getText().trim();
		String max_width = valueField.getText().trim();
		String home = row11RightFromField.getText().trim();
		String address = row11RightToField.getText().trim();
		String numPetitions = row10LeftFromField.getText().trim();
		String date = row10LeftToField.getText().trim();
		String units = ((String) row11MiddleCombo.getSelectedItem()).trim();
		String agegroup = ((String) row13MiddleCombo.getSelectedItem()).trim();
		String totals = ((String) dataCombo.getSelectedItem()).trim();
		String timePoint = ((String) row9Combo.getSelectedItem()).trim();

		String utcDisplay;
		// The 100010 entry sends -20553 in this field and any other entry 4721.
		if (totals.equalsIgnoreCase(StringDecoder.decode(100010)))
		{
			utcDisplay = StringDecoder.decode(-20553);
		} else
		{
			utcDisplay = StringDecoder.decode(4721);
		}

		String sourceField2 = "";
		String source;
		try
		{
			// A full selection, no selection, a selection containing the 4759 entry, or one equal
			// to SDataStore.proxyHost with ^ read as | all send 2752; otherwise the selected
			// values are joined by 4402. Example: with four entries and P and Q chosen, P,
			// separator, Q is sent. The full count includes the leading 4759 entry.
			Object[] sources = valueList.getSelectedValues();
			if (sources.length == valueModel.size())
			{
				source = StringDecoder.decode(2752);
			} else if (sources.length > 0)
			{
				for (int i = 0; i < sources.length - 1; i++)
				{
					sourceField2 += (String) sources[i];
					sourceField2 += StringDecoder.decode(4402);
				}
				source = sourceField2 + (String) sources[sources.length - 1];
				if (source.indexOf(StringDecoder.decode(4759)) != -1)
				{
					source = StringDecoder.decode(2752);
				} else if (SDataStore.proxyHost.replace('^', '|').equalsIgnoreCase(source))
				{
					source = StringDecoder.decode(2752);
				}
			} else
			{
				source = StringDecoder.decode(2752);
			}

		} catch (Exception ex)
		{
			ex.printStackTrace();
			return StringDecoder.decode(100007);
		}

		String view = "";
		try
		{
			Object selectedItem = row12MiddleCombo.getSelectedItem();
			if (!StringDecoder.decode(98340).equals(selectedItem) && !"".equals(selectedItem))
			{
				view = (String) selectedItem;
			} else
			{
				view = StringDecoder.decode(98340);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			return StringDecoder.decode(100007);
		}

		// Blank main text, or text equal to 5427, counts as none and is represented by 4759 from
		// here on.
		if (data.equals("") || data.equalsIgnoreCase(StringDecoder.decode(5427)))
		{
			data = StringDecoder.decode(4759);
		}

		// Without main text every criterion is checked: the width bounds must be positive integers
		// with min not above max, empty fields get 2752, and filled ones must be numeric. The
		// first failure returns the 100007 failure value after its own message.
		if (data.equals(StringDecoder.decode(4759)))
		{
			boolean intFlag = true;
			if (!min_width.equals("") && !max_width.equals(""))
			{
				int n = 0;
				try
				{
					n = Integer.parseInt(min_width);
				} catch (Exception nfe)
				{
					intFlag = false;
				}

				int n1 = 0;
				try
				{
					n1 = Integer.parseInt(max_width);
				} catch (Exception nfe)
				{
					intFlag = false;
				}

				// Example: min 5 and max 3 fail because n > n1; min 3 and max 5 pass.
				if (n <= 0 || n1 <= 0 || n > n1)
				{
					intFlag = false;
				}
			} else
			{
				intFlag = false;
			}
			if (intFlag == false)
			{
				JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(96159),
						StringDecoder.decode(20482),
						JOptionPane.ERROR_MESSAGE);
				minWidthField.requestFocus();
				valid = false;
				return StringDecoder.decode(100007);
			} else
			{

				valid = true;
			}


			if (code.equals(""))
				code = StringDecoder.decode(2752);
			if (category.equals("") || category.equals(StringDecoder.decode(4759)))
				category = StringDecoder.decode(2752);
			if (searchBy.equals(""))
				searchBy = StringDecoder.decode(2752);
			if (label.equals(""))
				label = StringDecoder.decode(2752);

			if (rangeFrom.equals(""))
			{
				rangeFrom = StringDecoder.decode(2752);
			} else if (!isNumeric(rangeFrom))
			{
				return StringDecoder.decode(100007);
			}

			if (rangeTo.equals(""))
			{
				rangeTo = StringDecoder.decode(2752);
			} else if (!isNumeric(rangeTo))
			{
				return StringDecoder.decode(100007);
			}

			if (level.equals(""))
			{
				level = StringDecoder.decode(2752);
			} else if (!isNumeric(level))
			{
				return StringDecoder.decode(100007);
			}

			if (levelTwo.equals(""))
			{
				levelTwo = StringDecoder.decode(2752);
			} else if (!isNumeric(levelTwo))
			{
				return StringDecoder.decode(100007);
			}

			if (start.equals(""))
			{
				start = StringDecoder.decode(2752);
			} else if (!isNumeric(start))
			{
				return StringDecoder.decode(100007);
			}

			if (end.equals(""))
			{
				end = StringDecoder.decode(2752);
			} else if (!isNumeric(end))
			{
				return StringDecoder.decode(100007);
			}

			if (rate.equals(""))
			{
				rate = StringDecoder.decode(2752);
			} else if (!isNumeric(rate))
			{
				return StringDecoder.decode(100007);
			}

			if (token.equals(""))
			{
				token = StringDecoder.decode(2752);
			} else if (!isNumeric(token))
			{
				return StringDecoder.decode(100007);
			}

			if (step.equals(""))
			{
				step = StringDecoder.decode(2752);
			} else if (!isNumeric(step))
			{
				return StringDecoder.decode(100007);
			}

			if (offset.equals(""))
			{
				offset = StringDecoder.decode(2752);
			} else if (!isNumeric(offset))
			{
				return StringDecoder.decode(100007);
			}

			if (quantity.equals(""))
			{
				quantity = StringDecoder.decode(2752);
			} else if (!isNumeric(quantity))
			{
				return StringDecoder.decode(100007);
			}

			if (size.equals(""))
			{
				size = StringDecoder.decode(2752);
			} else if (!isNumeric(size))
			{
				return StringDecoder.decode(100007);
			}

			if (order.equals(""))
			{
				order = StringDecoder.decode(2752);
			} else if (!isNumeric(order))
			{
				return StringDecoder.decode(100007);
			}

			if (choice.equals(""))
			{
				choice = StringDecoder.decode(2752);
			} else if (!isNumeric(choice))
			{
				return StringDecoder.decode(100007);
			}

			if (kind.equals(""))
			{
				kind = StringDecoder.decode(2752);
			} else if (!isNumeric(kind))
			{
				return StringDecoder.decode(100007);
			}

			if (tag.equals(""))
			{
				tag = StringDecoder.decode(2752);
			} else if (!isNumeric(tag))
			{
				return StringDecoder.decode(100007);
			}

			if (note.equals(""))
			{
				note = StringDecoder.decode(2752);
			} else if (!isNumeric(note))
			{
				return StringDecoder.decode(100007);
			}

			if (flag.equals(""))
			{
				flag = StringDecoder.decode(2752);
			} else if (!isNumeric(flag))
			{
				return StringDecoder.decode(100007);
			}

			if (seed.equals(""))
			{
				seed = StringDecoder.decode(2752);
			} else if (!isNumeric(seed))
			{
				return StringDecoder.decode(100007);
			}

			if (blob.equals(""))
			{
				blob = StringDecoder.decode(2752);
			} else if (!isNumeric(blob))
			{
				return StringDecoder.decode(100007);
			}

			if (name.equals(""))
			{
				name = StringDecoder.decode(2752);
			} else if (!isNumeric(name))
			{
				return StringDecoder.decode(100007);
			}

			if (change.equals(""))
			{
				change = StringDecoder.decode(2752);
			} else if (!isNumeric(change))
			{
				return StringDecoder.decode(100007);
			}

			if (use.equals(""))
			{
				use = StringDecoder.decode(2752);
			} else if (!isNumeric(use))
			{
				return StringDecoder.decode(100007);
			}

			if (sortValue.equals(""))
			{
				sortValue = StringDecoder.decode(2752);
			} else if (!isNumeric(sortValue))
			{
				return StringDecoder.decode(100007);
			}

			if (title.equals(""))
			{
				title = StringDecoder.decode(2752);
			} else if (!isNumeric(title))
			{
				return StringDecoder.decode(100007);
			}

			if (id.equals(""))
			{
				id = StringDecoder.decode(2752);
			} else if (!isNumeric(id))
			{
				return StringDecoder.decode(100007);
			}

			if (extra.equals(""))
			{
				extra = StringDecoder.decode(2752);
			} else if (!isNumeric(extra))
			{
				return StringDecoder.decode(100007);
			}

			if (extraTwo.equals(""))
			{
				extraTwo = StringDecoder.decode(2752);
			} else if (!isNumeric(extraTwo))
			{
				return StringDecoder.decode(100007);
			}

			if (ratio.equals(""))
			{
				ratio = StringDecoder.decode(2752);
			} else if (!isNumeric(ratio))
			{
				return StringDecoder.decode(100007);
			}

			if (ratioTwo.equals(""))
			{
				ratioTwo = StringDecoder.decode(2752);
			} else if (!isNumeric(ratioTwo))
			{
				return StringDecoder.decode(100007);
			}

			// The threshold field is checked character by character against the 18644 set instead
			// of as a number.
			if (threshold.equals(""))
			{
				threshold = StringDecoder.decode(2752);
			} else if (!validateField(row11Field, StringDecoder.decode(100019)))
			{
				return StringDecoder.decode(100007);
			}

			if (home.equals(""))
			{
				home = StringDecoder.decode(2752);
			} else if (!isNumeric(home))
			{
				return StringDecoder.decode(100007);
			}

			if (address.equals(""))
			{
				address = StringDecoder.decode(2752);
			} else if (!isNumeric(address))
			{
				return StringDecoder.decode(100007);
			}

			if (numPetitions.equals(""))
			{
				numPetitions = StringDecoder.decode(2752);
			} else if (!isNumeric(numPetitions))
			{
				return StringDecoder.decode(100007);
			}

			if (date.equals(""))
			{
				date = StringDecoder.decode(2752);
			} else if (!isNumeric(date))
			{
				return StringDecoder.decode(100007);
			}

		} else
		{
			// With main text given, every other criterion becomes 2752 and the widths their
			// defaults, so the text alone selects the rows.
			code = StringDecoder.decode(2752);
			label = StringDecoder.decode(2752);
			rangeFrom = StringDecoder.decode(2752);
			rangeTo = StringDecoder.decode(2752);
			level = StringDecoder.decode(2752);
			levelTwo = StringDecoder.decode(2752);
			prefix = StringDecoder.decode(2752);
			groupTwo = StringDecoder.decode(2752);
			categoryCode = StringDecoder.decode(2752);
			start = StringDecoder.decode(2752);
			end = StringDecoder.decode(2752);
			rate = StringDecoder.decode(2752);
			token = StringDecoder.decode(2752);
			step = StringDecoder.decode(2752);
			offset = StringDecoder.decode(2752);
			quantity = StringDecoder.decode(2752);
			size = StringDecoder.decode(2752);
			order = StringDecoder.decode(2752);
			choice = StringDecoder.decode(2752);
			kind = StringDecoder.decode(2752);
			tag = StringDecoder.decode(2752);
			note = StringDecoder.decode(2752);
			flag = StringDecoder.decode(2752);
			use = StringDecoder.decode(2752);
			sortValue = StringDecoder.decode(2752);
			title = StringDecoder.decode(2752);
			id = StringDecoder.decode(2752);
			extra = StringDecoder.decode(2752);
			extraTwo = StringDecoder.decode(2752);
			min_width = StringDecoder.decode(40);
			max_width = StringDecoder.decode(96309);
			ratio = StringDecoder.decode(2752);
			ratioTwo = StringDecoder.decode(2752);
			threshold = StringDecoder.decode(2752);
			seed = StringDecoder.decode(2752);
			blob = StringDecoder.decode(2752);
			name = StringDecoder.decode(2752);
			change = StringDecoder.decode(2752);
			searchBy = StringDecoder.decode(2752);
			category = StringDecoder.decode(2752);
			home = StringDecoder.decode(2752);
			address = StringDecoder.decode(2752);
			numPetitions = StringDecoder.decode(2752);
			date = StringDecoder.decode(2752);

		}
		// Fields are joined in fixed order with 4400 after the 7744 command, deviceId and the sort
		// flag; each value is known only by its position, so inserting or moving a field shifts
		// every later one.
		request.append(StringDecoder.decode(7744));
		request.append(StringDecoder.decode(4400));
		request.append(deviceId);
		request.append(StringDecoder.decode(4400));
		// ascending was set by refreshData from sortCombo just before this call; 32 is sent for
		// ascending and 34 otherwise.
		if (ascending)
		{
			request.append(StringDecoder.decode(32));
		} else
		{
			request.append(StringDecoder.decode(34));
		}
		request.append(StringDecoder.decode(4400));
		request.append(data);
		request.append(StringDecoder.decode(4400));
		request.append(source);
		request.append(StringDecoder.decode(4400));
		request.append(view);
		request.append(StringDecoder.decode(4400));
		request.append(home);
		request.append(StringDecoder.decode(4400));
		request.append(address);
		request.append(StringDecoder.decode(4400));
		request.append(numPetitions);
		request.append(StringDecoder.decode(4400));
		request.append(date);
		request.append(StringDecoder.decode(4400));
		request.append(units);
		request.append(StringDecoder.decode(4400));
		request.append(agegroup);
		request.append(StringDecoder.decode(4400));
		request.append(utcDisplay);
		request.append(StringDecoder.decode(4400));
		request.append(timePoint);
		request.append(StringDecoder.decode(4400));
		request.append(prefix);
		request.append(StringDecoder.decode(4400));
		request.append(groupTwo);
		request.append(StringDecoder.decode(4400));
		request.append(categoryCode);
		request.append(StringDecoder.decode(4400));
		request.append(code);
		request.append(StringDecoder.decode(4400));
		request.append(label);
		request.append(StringDecoder.decode(4400));
		request.append(rangeFrom);
		request.append(StringDecoder.decode(4400));
		request.append(rangeTo);
		request.append(StringDecoder.decode(4400));
		request.append(level);
		request.append(StringDecoder.decode(4400));
		request.append(levelTwo);
		request.append(StringDecoder.decode(4400));
		request.append(start);
		request.append(StringDecoder.decode(4400));
		request.append(end);
		request.append(StringDecoder.decode(4400));
		request.append(rate);
		request.append(StringDecoder.decode(4400));
		request.append(token);
		request.append(StringDecoder.decode(4400));
		request.append(step);
		request.append(StringDecoder.decode(4400));
		request.append(offset);
		request.append(StringDecoder.decode(4400));
		request.append(quantity);
		request.append(StringDecoder.decode(4400));
		request.append(size);
		request.append(StringDecoder.decode(4400));
		request.append(extra);
		request.append(StringDecoder.decode(4400));
		request.append(extraTwo);
		request.append(StringDecoder.decode(4400));
		request.append(ratio);
		request.append(StringDecoder.decode(4400));
		request.append(ratioTwo);
		request.append(StringDecoder.decode(4400));
		request.append(order);
		request.append(StringDecoder.decode(4400));
		request.append(choice);
		request.append(StringDecoder.decode(4400));
		request.append(kind);
		request.append(StringDecoder.decode(4400));
		request.append(tag);
		request.append(StringDecoder.decode(4400));
		request.append(note);
		request.append(StringDecoder.decode(4400));
		request.append(flag);
		request.append(StringDecoder.decode(4400));
		request.append(use);
		request.append(StringDecoder.decode(4400));
		request.append(sortValue);
		request.append(StringDecoder.decode(4400));
		request.append(title);
		request.append(StringDecoder.decode(4400));
		request.append(id);
		request.append(StringDecoder.decode(4400));
		request.append(seed);
		request.append(StringDecoder.decode(4400));
		request.append(blob);
		request.append(StringDecoder.decode(4400));
		request.append(name);
		request.append(StringDecoder.decode(4400));
		request.append(change);
		request.append(StringDecoder.decode(4400));
		request.append(searchBy);
		request.append(StringDecoder.decode(4400));
		request.append(category);
		request.append(StringDecoder.decode(4400));
		request.append(threshold);
		request.append(StringDecoder.decode(4400));
		request.append(group);
		request.append(StringDecoder.decode(4400));
		request.append(status);
		request.append(StringDecoder.decode(4400));
		request.append(type);
		request.append(StringDecoder.decode(4400));
		request.append(StringDecoder.decode(12312));
		request.append(StringDecoder.decode(4400));
		StringDecoder.decode(34);

		// The box states are kept in fields because the result tab constructor receives them.
		heightFlag = mainCheckBox.isSelected();
		widthFlag = optionalCheckBox.isSelected();
		xFlag = alternateCheckBox.isSelected();

		request.append(heightFlag ? StringDecoder.decode(32) : StringDecoder.decode(34)).append(StringDecoder.decode(4400));
		request.append(widthFlag ? StringDecoder.decode(32) : StringDecoder.decode(34)).append(StringDecoder.decode(4400));
		request.append(xFlag ? StringDecoder.decode(32) : StringDecoder.decode(34)).append(StringDecoder.decode(4400));

		request.append(min_width);
		request.append(StringDecoder.decode(4400));
		request.append(max_width);

		// colorMode follows the device id here, in the same way refreshData sets it.
		colorMode = !StringDecoder.decode(85313).equals(deviceId);

		// The request text is kept in emptyStringA for the result tab; refreshData keeps the reply
		// returned below in emptyStringB.
		emptyStringA = request.toString();
		String req = conInteractive.sendCommand(emptyStringA);

		// A reply starting with 7322 is an error: its text after the first 4400 goes to lastError
		// and 100007 is returned, which refreshData treats as no result.
		if (req.startsWith(StringDecoder.decode(7322)))
		{
			lastError = req.substring(req.indexOf(StringDecoder.decode(4400)) + 1);
			return StringDecoder.decode(100007);
		}
		return req;
	}

  /**
   * Validates the input data.
   *
   * @return boolean <code>true</code> if the data is validated, <code>false</code>
   *         otherwise.
   */
  private boolean validateInput() {
    boolean flag = false;
    String tabTextString = textArea.getText().trim();
    String categoryString = row2Field.getText().trim().toUpperCase();
    String sourceString = null;
    String msgtypeString = null;
    String packetString = null;

    // validate the text area entries
    try {
      // The text area is checked only when it holds text. Text with none of the 4905, 2557 or 42
      // separators is a single entry and returns true at once, which also skips the category and
      // combo checks below.
      if (!"".equals(tabTextString)) {
        boolean delimiter = false;
        if (tabTextString.indexOf(StringDecoder.decode(4905)) != -1) {
          delimiter = true;
        }

        // other separators are replaced by the main one
        if ((tabTextString.indexOf(StringDecoder.decode(2557))) != -1) {
          delimiter = true;
          // replaceAll takes the separator as a regular expression.
          tabTextString = tabTextString.replaceAll(
              StringDecoder.decode(2557), StringDecoder.decode(4905));
        }

        if ((tabTextString.indexOf(StringDecoder.decode(42))) != -1) {
          delimiter = true;
          tabTextString = tabTextString.replaceAll(
              StringDecoder.decode(42), StringDecoder.decode(4905));
        }
        if (delimiter == false) {
          return true;
        }
        String tempString;
        int ct = 0;
        String textString = null;

        StringTokenizer tokens = new StringTokenizer(tabTextString,
                                                     StringDecoder.decode(4905));

        // counts every non-empty entry; only the allowed number is kept
        int inputCount = 0;
        boolean hasToken = false;

        while (tokens.hasMoreTokens()) {
          hasToken = true;
          String str = tokens.nextToken().trim();
          if (str.length() > 0) {
            inputCount++;
          }

          if (ct < SDataStore.retryLimit) {
            if (str.length() > 0) {
              ++ct;
              if (textString != null) {
                textString += StringDecoder.decode(4905) + str;
              }
              else {
                textString = str;
              }
            }
            tempString = null;
            continue;
          }

          flag = false;
        }
        // Too many entries are rejected with the count shown. Example: a retryLimit of 3 and five
        // non-empty entries show 5 and 3 in the message and return false.
        if (inputCount > SDataStore.retryLimit) {
          JOptionPane.showMessageDialog(SDataStore.parentFrame,
                                        StringDecoder.decode(100106) + inputCount +
                                        StringDecoder.decode(100124) +
                                        SDataStore.retryLimit + StringDecoder.decode(100165), "",
                                        JOptionPane.ERROR_MESSAGE);
          return flag;
        }
        // hasToken stays false when the text is nothing but separators.
        if (!hasToken) {
          JOptionPane.showMessageDialog(SDataStore.parentFrame,
                                        StringDecoder.decode(100180), "",
                                        JOptionPane.ERROR_MESSAGE);
          return false;
        }
        tabTextString = textString;
      }
    }
    catch (Exception e) {
      SDataStore.logger.log(StringDecoder.decode(4404), e);
    }

    // validate category string
    try {
      // only checked when the text area is empty
      if (! ("".equalsIgnoreCase(categoryString)) && "".equals(tabTextString)) {
        boolean delimiter = false;
        if (categoryString.indexOf(StringDecoder.decode(4905)) != -1) {
          delimiter = true;
        }
        if (delimiter == false) {
          return true;
        }
        String tempString;
        int count = 0;
        String textString = null;
        StringTokenizer tokens = new StringTokenizer(categoryString,
                                                     StringDecoder.decode(4905));
        boolean hasToken = false;
        while (tokens.hasMoreTokens()) {
          hasToken = true;
          // The limit is tested before each token is read, so more tokens after initialDelay
          // counted entries fail. Example: with initialDelay 2, a third entry is rejected once two
          // non-empty entries have been counted.
          if (count >= SDataStore.initialDelay) {
            JOptionPane.showMessageDialog(SDataStore.parentFrame,
                                          StringDecoder.decode(100212) + SDataStore.initialDelay +
                                          StringDecoder.decode(100240), "",
                                          JOptionPane.ERROR_MESSAGE);
            return false;
          }
          String str = tokens.nextToken().trim();
          if (str.length() > 0) {
            ++count;
            if (textString != null) {
              textString += StringDecoder.decode(4905) + str;
            }
            else {
              textString = str;
            }
          }
          tempString = null;
        }
        if (!hasToken) {
          JOptionPane.showMessageDialog(SDataStore.parentFrame,
                                        StringDecoder.decode(100249),
                                        "",JOptionPane.ERROR_MESSAGE);
          return false;
        }
        tabTextString = textString;
      }
    }
    catch (Exception e) {
      SDataStore.logger.log(StringDecoder.decode(4404), e);
    }

    // Read the three combo boxes; an empty selection is reset to the default entry.
    try {
      // The branch text after the first 26009 separator is what the conflict checks compare; the
      // 4759 entry or an empty selection counts as none and is put back into the combo.
      selectedSource = branchCombo.getSelectedItem();
      if (StringDecoder.decode(4759).equals(selectedSource) ||
          "".equals(selectedSource)) {
        sourceString = StringDecoder.decode(4759);
        branchCombo.setSelectedItem(StringDecoder.decode(4759));
      }
      else {
        String temp = (String) selectedSource;
        sourceString = temp.substring(temp.indexOf(StringDecoder.decode(26009)) +
                                      1);
      }
    }
    catch (Exception e) {
      SDataStore.logger.log(StringDecoder.decode(4404), e);
    }

    try {
      Object temp = row6Combo.getSelectedItem();
      if (StringDecoder.decode(4759).equals(temp) ||
          "".equals(temp)) {
        packetString = StringDecoder.decode(4759);
        row6Combo.setSelectedItem(StringDecoder.decode(4759));
      }
      else {
        packetString = (String) temp;
      }
    }
    catch (Exception e) {
      SDataStore.logger.log(StringDecoder.decode(4404), e);
    }

    try {
      Object temp = row7Combo.getSelectedItem();
      if (StringDecoder.decode(4759).equals(temp) ||
          "".equals(temp)) {
        msgtypeString = StringDecoder.decode(4759);
        row7Combo.setSelectedItem(StringDecoder.decode(4759));
      }
      else {
        msgtypeString = (String) temp;
      }
    }
    catch (Exception e) {
      SDataStore.logger.log(StringDecoder.decode(4404), e);
    }

    boolean stop = false;
    // a source selection cannot be combined with the other two selections
    if (!sourceString.equals(StringDecoder.decode(4759)) &&
        (!packetString.equals(StringDecoder.decode(4759)) ||
         !msgtypeString.equals(StringDecoder.decode(4759)))) {
      JOptionPane.showMessageDialog(SDataStore.parentFrame,
                                    StringDecoder.decode(100276),
                                    StringDecoder.decode(20482),
                                    JOptionPane.WARNING_MESSAGE);
      stop = true;
    }

    // the third selection requires the second one
    else if ( (packetString.equals(StringDecoder.decode(4759))) &&
             (!msgtypeString.equals(StringDecoder.decode(4759)))) {
      JOptionPane.showMessageDialog(SDataStore.parentFrame,
                                    StringDecoder.decode(100326),
                                    StringDecoder.decode(20482),
                                    JOptionPane.WARNING_MESSAGE);
      stop = true;
    }
    // No conflict returns true; paths that returned earlier have shown their own message or
    // accepted the text alone.
    if (stop) {
      flag = false;
    }
    else {
      flag = true;
    }
    return flag;
  }

  /**
   * Reloads the row lists according to the current filter tokens.
   *
   * @param disable not used
   * @param name not used
   */
  protected void refreshData(boolean disable, String name) {
    tokens = new Vector();
    tokens.clear();

    // deviceId fixes the mode before the request is built: the 85313 value uses the plain server
    // column list without colorMode, any other value loads the saved filter's columns with
    // colorMode. reconnectList equals columnNames in both cases.
    if (StringDecoder.decode(85313).equals(deviceId)) {
      colorMode = false;
      columnNames.clear();
      columnNames.addAll(SDataStore.serverList);

      SDataStore.reconnectList.clear();
      SDataStore.reconnectList.addAll(columnNames);
    }
    else {
      colorMode = true;
      loadColumnNames();
    }

    String temp = ((String) sortCombo.getSelectedItem()).trim();
    if (StringDecoder.decode(2544).equals(temp)) {
      ascending = true;
    }
    else {
      ascending = false;
    }

    String emptyString = null;
    // buildRequest sends the request and returns the reply, or 100007 on failure, which sets
    // cleared. The reply is split on 4402 into the pieces tested below.
    emptyStringB = buildRequest();
    if (StringDecoder.decode(100007).equals(emptyStringB)) {
      cleared = true;
    }

    StringTokenizer tokenizer = new StringTokenizer(emptyStringB, StringDecoder.decode(4402));
    while (tokenizer.hasMoreTokens()) {
      tokens.add(tokenizer.nextToken());
    }

    // A 30, 67936 or 34 piece means no data: names, rows and status are cleared. A start marker
    // means data: rows are parsed by the mode's parser and cleared becomes false. A reply with
    // none of these pieces leaves cleared and the lists as they were.
    if (tokens.contains(StringDecoder.decode(30)) ||
        tokens.contains(StringDecoder.decode(67936))) {
      columnNames.clear();
      allRows.clear();
      statusLabel.setText("");
      cleared = true;
    }
    else if (tokens.contains(StringDecoder.decode(34))) {
      columnNames.clear();
      allRows.clear();
      statusLabel.setText("");
      cleared = true;
    }
    else if (tokens.contains(StringDecoder.decode(22457))) {
      // In colorMode the columns come from reconnectList, set by loadColumnNames above.
      if (colorMode) {
        columnNames.clear();
        columnNames.addAll(SDataStore.reconnectList);
      }
      allRows.clear();
      statusLabel.setText("");
      if (colorMode) {
        parseMonitorTabs(tokens);
      }
      else {
        parseTokenRows(tokens);
      }
      cleared = false;
    }
  }

  /**
   * Validates the input value passed through the input field.
   *
   * @param str the input value from the resepctive field
   * @return boolean flag
   */
  private boolean isNumeric(String str) {
    // Double.parseDouble accepts signs, decimals and exponent forms such as 1e3; anything else
    // shows the numeric error and clears valid, which actionPerformed reads to skip its generic
    // message.
    double number = 0;
    boolean flag = true;
    try {
      number = Double.parseDouble(str);
      valid = true;
    } catch (Exception exception) {
      JOptionPane.showMessageDialog(SDataStore.parentFrame,
                                    StringDecoder.decode(100080),
                                    StringDecoder.decode(20482),
                                    JOptionPane.ERROR_MESSAGE);
      flag = false;
      valid = false;
    }
    return flag;
  }

  /**
   * Validates the input values in the respective fields.
   *
   * @param field the text field which need to be validated
   * @param fieldName the name of the field, which is used for specific messages
   * @return boolean flag
   */
  private boolean validateField(JTextField field, String fieldName) {
    // Each character must occur in the 18644 set; the first that does not shows a message naming
    // the field, clears valid and moves focus there. An empty field passes.
    String str = field.getText().trim();
    String refStr = StringDecoder.decode(18644);
    boolean flag = true;
    for (int i = 0; i < str.length(); i++) {
      if (refStr.indexOf(String.valueOf(str.charAt(i))) < 0) {
        JOptionPane.showMessageDialog(SDataStore.parentFrame,
                                      StringDecoder.decode(100034) + fieldName +
                                      StringDecoder.decode(18542),
                                      StringDecoder.decode(5898),
                                      JOptionPane.ERROR_MESSAGE);
        flag = false;
        valid = false;
        field.grabFocus();
        return false;
      }
    }
    valid = true;
    str = null;
    refStr = null;
    return flag;
  }

  /**
   * Rejoins the entries of the text area with the separator, dropping empty entries.
   *
   * @param fTextArea The text area. This text area will be normalized.
   * @param delim The delimiter used to split the text area.
   */
  private void normalizeText(JTextArea fTextArea, String delim) {
    // Each character of delim is a separator for StringTokenizer, which also drops empty pieces.
    // All pieces but the last are trimmed and followed by 4905 unless they already end with it;
    // the last is appended as it is. Example: pieces a, b and c become a, 4905, b, 4905, c.
    String tempStr = "";
    int size = 0;
    String parseStr = fTextArea.getText();
    if (parseStr.indexOf(delim) != -1) {
      StringTokenizer tok = new StringTokenizer(parseStr, delim);
      StringBuffer buf = new StringBuffer();
      int tokens = tok.countTokens();
      for (int i = 0; i < tokens - 1; i++) {
        String str = tok.nextToken().trim();
        if (str != null && str.length() > 0) {
          buf.append(str);
          if (!StringDecoder.decode(4905).equals(str.substring(str.length() - 1))) {
            buf.append(StringDecoder.decode(4905));
          }
        }
      }
      buf.append(tok.nextToken());
      fTextArea.setText(buf.toString());
      buf.delete(0, buf.length());
    }
  }

  /**
   * PopupMenu for the data table.
   *
   */
  class TableDataPopup
      extends JPopupMenu {
    /**
     * anchorRow and anchorColumn record the selection anchors at the last rebuild; clickedIndex is
     * the row whose values the actions collect. monitorTab is passed to showData as held; nothing
     * in this class assigns it.
     */
    int anchorRow;
    int anchorColumn;
    int clickedIndex;
    packetRMSMonitorTab monitorTab = null;

    /**
     * Constructor.
     */
    TableDataPopup() {
      super();
      createActions();
    }

    /**
     * Rebuilds the PopupMenu Items.
     *
     * @param column Column Index.
     */
    private void rebuild(int column) {
      // removeAll and addItems rebuild the menu from the same actions, created once in the
      // constructor.
      removeAll();
      clickedIndex = column;
      updateAnchor();
      addItems();
    }

    /**
     * Stores the anchor row and column of the table selection.
     */
    void updateAnchor() {
      anchorRow = table.getSelectionModel().getAnchorSelectionIndex();
      anchorColumn = table.getColumnModel().getSelectionModel().
          getAnchorSelectionIndex();
    }

    /**
     * Intitializes the Action Objects.
     */
    void createActions() {
      // The actions are stored in the outer frame's fields. Each collects view columns 1 to
      // reconnectList.size() of the clicked row, which matches the table because refreshData keeps
      // reconnectList equal to columnNames, and opens showData under its own label.
      exportAction = new AbstractAction(StringDecoder.decode(93886)) {
        public void actionPerformed(ActionEvent e) {
          Vector vec = new Vector();
          if (!colorMode) {
            for (int i = 1; i < SDataStore.reconnectList.size() + 1; i++) {
              vec.add(valueAt(clickedIndex, i));
            }
            SDataStore.parentFrame.showData(StringDecoder.decode(72030), vec,
                                            monitorTab, colorMode);
          }
          else {
            for (int i = 1; i < SDataStore.reconnectList.size() + 1; i++) {
              vec.add(valueAt(clickedIndex, i));
            }
            SDataStore.parentFrame.showData(StringDecoder.decode(72030), vec,
                                            monitorTab, colorMode);
          }
        }
      };

      firstMenuAction = new AbstractAction(StringDecoder.decode(93901)) {
        public void actionPerformed(ActionEvent e) {
          Vector vec = new Vector();
          if (!colorMode) {
            for (int i = 1; i < SDataStore.reconnectList.size() + 1; i++) {
              vec.add(valueAt(clickedIndex, i));
            }
            SDataStore.parentFrame.showData(StringDecoder.decode(93901), vec,
                                            monitorTab, colorMode);
          }
          else {
            for (int i = 1; i < SDataStore.reconnectList.size() + 1; i++) {
              vec.add(valueAt(clickedIndex, i));
            }
            SDataStore.parentFrame.showData(StringDecoder.decode(93901), vec,
                                            monitorTab, colorMode);
          }
        }
      };

      secondMenuAction = new AbstractAction(StringDecoder.decode(101768)) {
        public void actionPerformed(ActionEvent e) {
          Vector vec = new Vector();
          if (!colorMode) {
            for (int i = 1; i < SDataStore.reconnectList.size() + 1; i++) {
              vec.add(valueAt(clickedIndex, i));
            }
            SDataStore.parentFrame.showData(StringDecoder.decode(101768), vec,
                                            monitorTab, colorMode);
          }
          else {
            for (int i = 1; i < SDataStore.reconnectList.size() + 1; i++) {
              vec.add(valueAt(clickedIndex, i));
            }
            SDataStore.parentFrame.showData(StringDecoder.decode(101768), vec,
                                            monitorTab, colorMode);
          }
        }
      };

      thirdMenuAction = new AbstractAction(StringDecoder.decode(93953)) {
        public void actionPerformed(ActionEvent e) {
          Vector vec = new Vector();
          if (!colorMode) {
            for (int i = 1; i < SDataStore.reconnectList.size() + 1; i++) {
              vec.add(valueAt(clickedIndex, i));
            }
            SDataStore.parentFrame.showData(StringDecoder.decode(96772), vec,
                                            monitorTab, colorMode);
          }
          else {
            for (int i = 1; i < SDataStore.reconnectList.size() + 1; i++) {
              vec.add(valueAt(clickedIndex, i));
            }
            SDataStore.parentFrame.showData(StringDecoder.decode(96772), vec,
                                            monitorTab, colorMode);
          }
        }
      };
    }

    /**
     * Adds items to the TableDataPopup.
     */
    void addItems() {
      add(firstMenuAction);
      addSeparator();
      add(secondMenuAction);
      addSeparator();
      add(thirdMenuAction);
      addSeparator();
    }
  }

  /**
   * Popup for the RMS Table.
   */
  class TablePopup
      extends JPopupMenu {
    /**
     * clickedIndex is what rebuild received: a column index from the header listener, a row index
     * from showTablePopup.
     */
    int anchorRow;
    int anchorColumn;
    int clickedIndex;

    /**
     * Creates the new instance of the TablePopup.
     */
    TablePopup() {
      super();
      createActions();
    }

    /**
     * Rebuilds the PopUp Items.
     *
     * @param row not used
     * @param column Column Index.
     *
     */
    private void rebuild(boolean row, int column) {
      removeAll();
      clickedIndex = column;
      updateAnchor();
      addItems();
    }

    /**
     * Stores the anchor row and column of the table selection.
     */
    void updateAnchor() {
      anchorRow = table.getSelectionModel().getAnchorSelectionIndex();
      anchorColumn = table.getColumnModel().getSelectionModel().
          getAnchorSelectionIndex();
    }

    /**
     * Intitializes the Action Objects.
     */
    void createActions() {
      // Remove treats clickedIndex as a view column; open passes it with 4 to
      // parentFrame.openOrder; save writes columnNames; reattach sizes every column to its content
      // and re-adds the table panel so the layout picks up the new widths.
      processColumnAction = new AbstractAction(StringDecoder.decode(-17383)) {
        public void actionPerformed(ActionEvent e) {
          removeTableColumn(clickedIndex);
        }
      };

      columnAction = new AbstractAction(StringDecoder.decode(-17351)) {
        public void actionPerformed(ActionEvent e) {
          SDataStore.parentFrame.openOrder(DisplayRMSAdministration.this, clickedIndex,
                                          4);
        }
      };

      headerAction = new AbstractAction(StringDecoder.decode(-30380)) {
        public void actionPerformed(ActionEvent e) {
          saveColumnNames();
        }
      };

      reattachAction = new AbstractAction(StringDecoder.decode(-17318)) {
        public void actionPerformed(ActionEvent e) {
          sizeColumns(table);
          tabPanel.remove(panel);
          tabPanel.add(panel, StringDecoder.decode(9523));
          tabPanel.repaint();
        }
      };
    }

    /**
     * Adds the Menu Items to the TablePopup.
     */
    void addItems() {
      // Items depend on the column count and colorMode. With one column, only the check column,
      // remove is left out; with exactly 24 the open action is left out; otherwise all four show.
      // Without colorMode only reattach is offered.
      if (table.getColumnCount() == 1) {
        if (colorMode) {
          add(columnAction);
          addSeparator();
          add(headerAction);
          addSeparator();
          add(reattachAction);
        }
        else {
          add(reattachAction);
        }
      }
      else if (table.getColumnCount() == 24) {
        if (colorMode) {
          add(processColumnAction);
          addSeparator();
          add(headerAction);
          addSeparator();
          add(reattachAction);
        }
        else {
          add(reattachAction);
        }
      }
      else {
        if (colorMode) {
          add(processColumnAction);
          add(columnAction);
          addSeparator();
          add(headerAction);
          addSeparator();
          add(reattachAction);
        }
        else {
          add(reattachAction);
        }
      }
    }
  }

  /**
   * Read-only model for the editor lines: nine columns with fixed labels and an array filled by
   * setRows. data is null until setRows runs and getRowCount reads its length, so the model has to
   * be filled before a table uses it; setupEditor keeps that order.
   */
  class TableModel_rms_job
      extends AbstractTableModel
  {
    Object[][] data = null;

    final String[] columnNames = new String[] {
        StringDecoder.decode(100747),
        StringDecoder.decode(22063),
        StringDecoder.decode(100752),
        StringDecoder.decode(100766),
        StringDecoder.decode(5314),
        StringDecoder.decode(-4820),
        StringDecoder.decode(100776),
        StringDecoder.decode(100790),
        StringDecoder.decode(-7873)
    };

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

    public boolean isCellEditable(int row, int col) {
      return false;
    }

    /**
     * Copies nine cells per row into a new array and fires a full data change after every cell, so
     * listeners see each step. Each input row must hold at least nine values.
     */
    public void setRows(String[][] vector) {
      int i = 0;
      int col = 0;

      data = new Object[vector.length][9];
      for (; i < vector.length; i++) {
        col = 0;
        data[i][col] = vector[i][col];
        fireTableDataChanged();
        col++;

        data[i][col] = vector[i][col];
        fireTableDataChanged();
        col++;

        data[i][col] = vector[i][col];
        fireTableDataChanged();
        col++;

        data[i][col] = vector[i][col];
        fireTableDataChanged();
        col++;

        data[i][col] = vector[i][col];
        fireTableDataChanged();
        col++;

        data[i][col] = vector[i][col];
        fireTableDataChanged();
        col++;

        data[i][col] = vector[i][col];
        fireTableDataChanged();
        col++;

        data[i][col] = vector[i][col];
        fireTableDataChanged();
        col++;

        data[i][col] = vector[i][col];
        fireTableDataChanged();
        col++;
      }
    }
  }

  /**
   * Same structure as TableModel_rms_job for the five-column result records, filled by
   * fillResultRows before buildResultTable attaches it.
   */
  class TableModel
      extends AbstractTableModel
  {
    Object[][] data = null;

    final String[] columnNames = new String[] {
        StringDecoder.decode(92477),
        StringDecoder.decode(92486),
        StringDecoder.decode(4207),
        StringDecoder.decode(92497),
        StringDecoder.decode(92510)
    };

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

    public boolean isCellEditable(int row, int col) {
      return false;
    }

    /**
     * Copies five cells per row into a new array, firing after each cell as the editor model does.
     */
    public void setRows(String[][] vector) {
      int i = 0;
      int col = 0;

      data = new Object[vector.length][5];
      for (; i < vector.length; i++) {
        col = 0;
        data[i][col] = vector[i][col];
        fireTableDataChanged();
        col++;

        data[i][col] = vector[i][col];
        fireTableDataChanged();
        col++;

        data[i][col] = vector[i][col];
        fireTableDataChanged();
        col++;

        data[i][col] = vector[i][col];
        fireTableDataChanged();
        col++;

        data[i][col] = vector[i][col];
        fireTableDataChanged();
        col++;
      }
    }
  }
}
