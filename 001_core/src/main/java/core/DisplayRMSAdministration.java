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

public class DisplayRMSAdministration extends JInternalFrame implements ActionListener, FocusListener, KeyListener
{
	/*******************
	****DECLARATIONS
	********************/
	private Container container;
	public JTabbedPaneWithCloseIcons tabbedPane = new JTabbedPaneWithCloseIcons();
	public DisplayRMS_Tabs rmsTabs;

	private JPanel leftPanel,rightPanel;
	private JLabel addLabel;
	private boolean addActionFlag=false;
	private JLabel addAllLabel;
	private JLabel addColumnLabel;
	private JComboBox addElementCombo;
	private JTextField addFocusField;
	private JTextField addItemField;
	private boolean addKeyFlag=false;
	private JLabel addMouseLabel;
	private JComboBox addMouseCombo;
	protected JComboBox dataCombo;
	private JTextField addTabField;
	private JLabel anchorLabel;
	private JComboBox appendCombo;
	private JComboBox asListCombo;
	private JComboBox blackCombo;
	private JLabel charAtLabel, clearLabel, clearSelectionLabel, columnAtPointLabel; 
	private JLabel containsLabel;
	private JComboBox containsKeyCombo;
	private JLabel countTokensLabel;
	private JTextField createBorderField;
	private JLabel deleteLabel;
	private JComboBox elementAtCombo;
	private JLabel elementsLabel;
	private JComboBox equalsCombo;
	private boolean equalsIgnoreCaseFlag=false;
	protected JTextField fillField;
	private JLabel getLabel;
	private JLabel cellRendererLabel;
	private JComboBox columnCombo;
	private JTextField columnCountField;
	private JTextField columnModelField;
	private boolean columnsFlag=false;
	private boolean componentFlag=false;
	private JLabel defaultRendererLabel;
	private JLabel documentLabel;
	private JLabel editorLabel;
	private JLabel editorComponentLabel;
	private JTextField headerRendererField;
	private JTextField headerValueField;
	private JComboBox heightCombo;
	private JTextField instanceField;
	private JTextField keyCodeField;
	private boolean lengthFlag=false;
	private JLabel modelLabel;
	private JComboBox modelIndexCombo;
	private JComboBox pointCombo;
	private JLabel preferredSizeLabel;
	private JLabel rowCountLabel;
	private JComboBox selectedItemCombo;
	private JComboBox selectedValueCombo;
	private JTextField selectedValuesField;
	private JTextField sourceField;
	private JLabel tableCellRendererLabel;
	protected JTextField minWidthField;
	private JLabel tableHeaderLabel;
	protected JTextField valueField;
	private JCheckBox textCheck;
	private JCheckBox valueCheck;
	private JCheckBox valueAtCheck;
	private JLabel verticalScrollBarLabel;
	private JTextField xField;
	private JLabel yLabel;
	private JTextField grabFocusField;
	private boolean gridHeightFlag=false;
	private boolean gridWidthFlag=false;
	private boolean gridXFlag=false;
	private JLabel gridYLabel;
	private JTextField hasMoreElementsField;
	private JLabel hasMoreTokensLabel;
	private JTextField indexOfField;
	private JLabel insetsLabel;
	private JTextField intValueField;
	private JLabel invokeLaterLabel;
	private JTextField ipadyField;
	private JLabel isEditableLabel;
	private JTextField rightMouseField;
	private JLabel keysLabel;
	private JTextField lengthField;
	private JLabel maxLabel;
	private JTextField nextElementField;
	private JLabel nextTokenLabel;
	private JTextField parseDoubleField;
	private JLabel parseIntLabel;
	private JTextField parseLongField;
	private JLabel printStackTraceLabel;
	private JTextField redField;
	private JLabel removeLabel;
	private JTextField removeAllItemsField;
	private JLabel removeColumnLabel;
	private JTextField removeElementField;
	private JLabel removeElementAtLabel;
	private JTextField replaceField;
	private JLabel replaceAllLabel;
	private JTextField requestFocusField;
	private JLabel rowAtPointLabel;
	private JTextField selectAllField;
	private JLabel autoCreateLabel;
	private JTextField autoResizeField;
	private JTextField backgroundField;
	private JTextField borderField;
	private JTextField caretField;
	private JTextField cellRendererField;
	private JTextField columnSelectionField;
	private JTextField constraintsField;
	private JLabel editableLabel;
	private JLabel enabledLabel;
	private JLabel fontLabel;
	private JLabel foregroundLabel;
	private JLabel headerValueLabel;
	private JLabel layoutLabel;
	private JLabel lineWrapLabel;
	protected JTextArea textArea;
	protected JScrollPane listScroll;
	private boolean modelFlag=false;
	private JLabel modelIndexLabel;
	private JComboBox viewportSizeCombo;
	private boolean preferredSizeFlag=false;
	private JLabel preferredWidthLabel;
	private JComboBox reorderCombo;
	private JButton rowSelectionButton;
	private JButton selectedIndexButton;
	private JLabel selectedItemLabel;
	private JList selectionModeList;
	private JScrollPane textScroll;
	private DefaultListModel valueListModel;
	private JLabel visibleLabel;
	private JComboBox wrapStyleCombo;
	private JLabel confirmDialogLabel;

	private JComboBox messageDialogCombo;
	private JLabel sizeLabel;

	protected JTextField searchField;
	private JLabel sortLabel;
	protected JTextField keyField;
	private JLabel startsWithLabel;
	protected JTextField emailAddrField;
    protected JComboBox groupCombo;
	private JLabel substringLabel;
	private JLabel toStringLabel;
    protected JComboBox firstCombo;
    protected JComboBox categoryCombo;
	protected JTextField keywordField;
	protected JTextField upperCaseField;
	private JButton trimButton;
	private JButton valueOfButton;
	private JButton clearButton;
	
	private JTable weightyTable;
	private JScrollPane whiteScroll;
	private GridBagLayout gridLayout;
	private GridBagConstraints constraints;
	private Vector tokens;
	private StringTokenizer tokenizer;
    private Vector columnNames = new Vector();
    private Vector historyRows = new Vector();
    private Vector rows = new Vector();
    private MyDefaultTableModel tableModel;
    private DefaultTableColumnModel columnModel;
	private JPanel panel;
	private TablePopup tablePopup;
	private TableDataPopup tableDataPopup;
	private Point location;
	private Action tableAction;
	private Action columnAction;
	private Action headerAction;
	private Action exportAction;
	private Action printAction;
	private Action saveAction;
	private Action action;
	private Action reattachAction;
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
	private int popupOffset, screenHeight, menuHeight;
	private final int defaultWidth=140;
	private int popupY;
    private JTableHeader header;
    private TableColumn removedColumn, iterColumn;
    private Vector columnIds, dataVector, rowVector;
    private int pageSize, pageStart, pageEnd, defaultStart, defaultEnd;
    
	/**
	 * Selects 24 columns, with CLIENTID first and UPDATE_TIME last, sorted by CLIENTID ascending
	 * so rows come back in a stable client order.
	 */
	private String rmsQuery="SELECT CLIENTID,CASH_DEPOSIT,CASH_MARGIN_HELD,CASH_REMAINING,DEEMED_BROKERAGE,DEEMED_INTEREST,FUT_MTM,FUT_POSITION_MARGIN,INDEX_STOCK_VALUE,INTRADAY_POSITION_MTM,INTRADAY_POSITION_VALUE,MARGIN_STOCK_VALUE,NEW_PERCENTAGE,OPT_MTM,OPTION_POSITION_MARGIN,PERCENTAGE,REMARKS,REST_STOCK_VALUE,SHORT_SELL_DELIVERY,STOCK_DEPOSIT,STOCK_DEPOSIT_A_CATEGORY,TOTAL_CASH_VALUE,TOTAL_STOCK_VALUE, UPDATE_TIME FROM RMS_MONITOR_TAB ORDER BY CLIENTID ASC";
	
	class MyDefaultTableModel extends DefaultTableModel 
	{
		/**
		 * Returns the model's own vector, not a copy. Changing it renames columns without firing
		 * any table model event.
		 */
		public Vector getColumnIdentifiers() 
    	{
	    	return this.columnIdentifiers;
    	}

		/**
		 * Only the check box column can be edited; all data columns are read-only.
		 */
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

		public Class getColumnClass(int col)
		{
			if(col == 0) 
			{
				// Column 0 reports Boolean so JTable renders and edits it as a check box, which
				// pairs with it being the only editable column.
				return Boolean.class;
			}
		  	else if(col > 0)
		  	{
		    	// The class of non-zero columns comes from the value in row 0. The model needs at
		    	// least one row and a non-null value there, or this throws.
		    	return getValueAt(0,col).getClass();
		  	}
		  		// This is reached only for a negative column index.
		  		return String.class;
		}
	}

	private boolean cleared=true;
	private boolean valid=true;

	protected static boolean sortEnabled=true;

	private JPanel northPanel;
	private JPanel southPanel;
	private GridBagLayout layoutManager;
	private GridBagConstraints layoutConstraints;
	private JLabel firstOptionLabel = new JLabel(StringDecoder.decode(100510));
	private JLabel secondOptionLabel = new JLabel(StringDecoder.decode(100533));
	private JLabel thirdOptionLabel = new JLabel(StringDecoder.decode(91534));
	private JComboBox selectedCombo;
	protected JTextField selectedField;
	private JComboBox secondCombo;
	protected JTextField secondField;
	protected JTextArea outputArea;
	protected JScrollPane outputScroll;
	private JButton helpButton;
	private JButton sourceButton;
	private JButton clearOutputButton;
	private JButton refreshButton;
	private boolean showWarning;
	private boolean loadingFlag;
	private boolean saving;
	private boolean item1NotPrefix;

 	private JTable editorTable;
  
 	private JScrollPane editorScroll;

 	private TableModel_rms_job rmsJobModel;
 	private Vector itemList;
 	private JPanel buttonPanel;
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

	private JTextField quantityField;
	private JTextField limitField;
	private JComboBox exchangeCombo;
	 
	private JButton textButton;

	private JTextField remarkField;
	private JComboBox statusCombo;

	private JTextField dateField;

	private JComboBox boardCombo;
	private JButton valueButton;

	private JPanel bottomRow = new JPanel();
	private JTextArea resultArea;

	private JButton clearTextButton;
	private JComboBox orderTypeCombo;
	private JComboBox productCombo;
	private JComboBox validityCombo;

	private JTextArea valueOutputArea;

	private JButton valueAtButton;
	private JButton copyButton;
	private JPanel upperPanel;
	private JPanel detailPanel;
	private JTextField detailField;
	private JComboBox typeCombo;
	private JButton collapseButton;
	private JPanel leftColumn;
	private JPanel rightColumn;
	private JPanel filterPanel;
	private GridBagLayout filterLayout;
	private GridBagConstraints filterConstraints;
	private JLabel totalLabel;
	private JLabel statusLabel;
	private JLabel line1Label;
	private JLabel firstValueLabel;
	private JLabel line2Label;
	private JLabel secondValueLabel;
	private JLabel line3Label;
	private JLabel thirdValueLabel;
	private JLabel line4Label;
	private JLabel fourthValueLabel;
	private JLabel line5Label;
	private JLabel gradeLabel;
	private JLabel line6Label;
	private JLabel messageLabel;
	private JPanel contentPanel;
	private JLabel warningLabel;
	private JButton actionButton;

	private boolean detailsVisible;
	private String orderNoParam;
	private String orderParam;
	private String clientParam;
	private String rmsDate;
	private String buySellParam;
	private String remQtyParam;
	private String positionParam;
	private String exchOrderParam;
	 	
 	private JPanel tablePanel;
 	private JPanel footerPanel;
 	private JLabel noteLabel = new JLabel();
 	private JLabel spacerLabel = new JLabel();

 	private JTable mainTable;
 	private JScrollPane mainScroll;
 	private TableModel mainModel;
 	private Vector queryRows;

 	private int rowCounter=0;  	

	private boolean wideMode;
	private boolean loaded;
	private boolean value1NotPrefix;
 	
	private JPanel searchPanel;
	private JLabel searchLabel;
	private JTextField clearField;
	private JLabel hintLabel;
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
	private String codeToken;
	private String headToken;
	private JTable2CSV csvExporter;
	private String lastError = "";
	private boolean showWarningFlag = true;
	private String lastMessage = "";

	private boolean ascending=true;
	private boolean selectAllChecked;
	private Object selectedSource = null;
	private String emptyStringA = "";
	private String emptyStringB = "";
	private ReadWriteToXML xmlReader;
	private packetRmsFilter rmsFilter = null;
	private ArrayList keyNames = new ArrayList();
	private ArrayList pendingNames = new ArrayList();
	private String deviceId = StringDecoder.decode(85313);


    public DisplayRMSAdministration()
	{
		// The frame is resizable, closable, maximizable and iconifiable.
		super(StringDecoder.decode(88301),true,true,true,true);

		container = getContentPane();

 			
		AbstractAction selectAllAction = new AbstractAction(StringDecoder.decode(26860))
		{
			public void actionPerformed(ActionEvent event)
			{
				// The cast holds because this action is set only on selectAllBox below.
				JCheckBox source = (JCheckBox)event.getSource();

				selectAllChecked = source.isSelected();
				
				// showWarningFlag chooses the scope of the refresh: every tab when true, only the
				// rows when false.
				if(showWarningFlag)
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

	    xmlReader = new ReadWriteToXML();

	    // each flag is set only when its key is enabled in the field values and listed in the instances
	    if(SDataStore.fieldValues.containsKey(StringDecoder.decode(88820)))
		{
			// The stored value is cast to String, so any other type throws ClassCastException.
			// When the key is absent the flag keeps its default of false.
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
		
		// These run before the size checks below so that indexOfTab can see the tabs they add.
		// buildLayoutTab is the only one shown that adds a tab.
		if(clearOnStart)
		{
			resetDefaults();
		}

		if(compactOnStart)
		{
			applyCompactSettings();
		}
		
		if(layoutOnStart)
		{
	    	buildLayoutTab();
		}

		// The first title found, in this order, picks the opening frame size. With none of them
		// present the frame opens at 950 by 460.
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
					

		container.add(tabbedPane,StringDecoder.decode(9523));
    	
		tabbedPane.addChangeListener
		(
			new ChangeListener()
			{
				public void stateChanged(ChangeEvent evt)
				{	
					 JTabbedPane pane = (JTabbedPane)evt.getSource();
                     int sel = pane.getSelectedIndex();
                     String identity = "";
                     // Each lookup gives -1 when its tab is absent, so a missing tab can never
                     // match a valid selected index.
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
                    
                     
				    // This assumes a tab is selected. With no tabs sel is -1 and getTitleAt throws
				    // IndexOutOfBoundsException.
				    String titleAt = pane.getTitleAt(sel);

					// the instance identifier follows a 17 character marker in the tab title
                     int index = titleAt.indexOf(StringDecoder.decode(102055));
                     
                     if(index != -1)
                     {
                     	// With the marker found at index 4, the identity starts at index 21 and
                     	// runs to the end of the title; a marker at the very end leaves an empty
                     	// identity.
                     	identity = titleAt.substring(index + 17);

		                // rmsTabs is asked to show every identity except the one matching the job
		                // tab title, and the second test also lets a match of the blank tab title
		                // through. rmsTabs must be non-null before any tab whose title holds the
		                // marker is selected.
		                if( (!StringDecoder.decode(85313).equalsIgnoreCase(identity)) || (StringDecoder.decode(93827).equalsIgnoreCase(identity)) )
						{
							rmsTabs.showInstance(identity);		
						}
					}

					// Each branch sets the frame size for the selected tab and moves focus to its
					// first input. Tabs not listed keep the current size.
					if(sel == indexOfLayoutComponents)
					{
						setSize(950, 610);
						textArea.requestFocus();
					}
					else if(sel == indexOfStartupOptions)
					{
						setSize(950, 460);
						selectedCombo.requestFocus();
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
						orderTypeCombo.requestFocus();
					}
					else if(sel == indexOfCollapsi)
					{
						// The collapsible tab has four heights. With details shown it is 95.
						// Otherwise a narrow view is 210 when loaded and 95 when not, and a wide
						// view is 420 when loaded and 390 when not.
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
	    modeSelectCombo = new JComboBox();
	    modeSelectCombo.setEditable(false);
	    modeSelectCombo.addItem(StringDecoder.decode(93060));
	    modeSelectCombo.addItem(StringDecoder.decode(100628));
	    // The first item is selected explicitly so the combo never starts with no selection.
	    modeSelectCombo.setSelectedItem(StringDecoder.decode(93060));
	    // Key and action events from the combo and both buttons go to this frame's own listener
	    // methods.
	    modeSelectCombo.addKeyListener(this);
	    modeSelectCombo.addActionListener(this);

	    headerButton = new JButton(StringDecoder.decode(-26859));
	    headerButton.addActionListener(this);
	    headerButton.addKeyListener(this);

	    clearInputButton = new JButton(StringDecoder.decode(100646));
	    clearInputButton.addActionListener(this);
	    clearInputButton.addKeyListener(this);

	    titleLabel = new JLabel(StringDecoder.decode(100652));
	
	    inputArea = new JTextArea();
	    inputArea.setFont(new Font(StringDecoder.decode(92234), Font.BOLD, 12));
	    inputArea.setEditable(true);
	    inputArea.setLineWrap(true);
	    inputArea.setWrapStyleWord(true);

	    inputScroll = new JScrollPane(inputArea);
	    inputScroll.setPreferredSize(new Dimension(340, 150));
	
	    footerLabel = new JLabel(StringDecoder.decode(100689));
	
	    commandArea = new JTextArea();
	    commandArea.setFont(new Font(StringDecoder.decode(92234), Font.BOLD, 9));
	    // The command area is output only; the input area above is the editable one.
	    commandArea.setEditable(false);
	    commandArea.setLineWrap(true);
	    commandArea.setWrapStyleWord(true);

	    commandScroll = new JScrollPane(commandArea);
	    commandScroll.setPreferredSize(new Dimension(340, 70));

	    layoutPanel = new JPanel();
	
	    innerConstraints = new GridBagConstraints();
		innerLayout = new GridBagLayout();
		layoutPanel.setLayout(innerLayout);

		innerConstraints.fill = GridBagConstraints.HORIZONTAL;
		// Every cell gets the same weights, so extra width and height are shared evenly among the
		// five rows.
		innerConstraints.weightx = 1.5;
		innerConstraints.weighty = 1.5;
		innerConstraints.gridx = 0;
		innerConstraints.gridy = 0;
		// These insets, 5 above and below and 20 at each side, carry over to every row because the
		// constraints object is reused.
		innerConstraints.insets = new Insets(5, 20, 5, 20);
	    // GridBagLayout stores a copy of the constraints, so innerConstraints can be changed and
	    // reused for the next component.
	    innerLayout.setConstraints(titleLabel, innerConstraints);
	    layoutPanel.add(titleLabel);

		innerConstraints.gridx = 0;
		innerConstraints.gridy = 1;
		// The scroll panes fill both ways so they grow with the frame. The labels and the button
		// row fill only horizontally.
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


	    // The tab is added only after the panel is complete. Its title matches the one the change
	    // listener looks up as indexOfProp, so selecting it sizes the frame to 950 by 420.
	    tabbedPane.addTab(StringDecoder.decode(93289), layoutPanel);    
	}

}
