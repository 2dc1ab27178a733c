/*
 * Builds a Swing panel that fetches research call records with one server command, parses them
 * into ResearchCallEntity objects and shows them in a sortable twelve-column table filtered by
 * type and symbol. getMainPanel drives setup: initComponents builds the filter row and legend,
 * then initTable creates the model, sorter and table, and loadData fills them. loadData and
 * MyTableModel.rebuildRows share the static SDataStore.activeList: each sends the keys held so far
 * in one lookupText request, clears the list, and rebuildRows refills it with one key per shown
 * row. updatePrice writes incoming prices into column 1 and records their direction in rowStatus,
 * while column 11 shows a pane whose buttons open order entry through the parent frame for the
 * static selectedSymbol.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.pushingpixels.flamingo.api.common.icon.ImageWrapperResizableIcon;

// ----------------------------------------------------------------------------------------------------
// CommodityResearchCall Class - Panel that lists Commodity Research Calls in a filterable table.
// ----------------------------------------------------------------------------------------------------
public class CommodityResearchCall implements ActionListener, MouseMotionListener, MouseListener
{
	// Panel for holding all the buttons, radios, etc.
	private JPanel mainPanel;
	/**
	 * Holds the filter row; initComponents adds it to mainPanel under a decoded BorderLayout
	 * constraint, separate from the one used for the scroll pane.
	 */
	private JPanel controlPanel;

	// Research Call Type Components
	private JLabel typeLabel;
	private JComboBox typeCombo;
	/**
	 * Text of the selected type item, set only by the type combo's listener; rebuildRows compares
	 * it with each entry's call type only while the type combo is not at index 0.
	 */
	private String typeFilter = "";

	// Table Components
	private MyTableModel tableModel;
	/**
	 * Shows the model through the sorter; updatePrice, mouseClicked and the column 11 editor and
	 * renderer all read cell text through this table.
	 */
	private JTable table;
	private JScrollPane scrollPane;

	// Control Components
	private ButtonGroup buttonGroup;

	// Symbol Filter Components
	private JLabel symbolLabel;
	/**
	 * Item 0 is the leading item from populateSymbolCombo, which rebuildRows treats as no symbol
	 * filter; later items are SDataStore.tokens in array order.
	 */
	private JComboBox symbolCombo;
	
	/**
	 * Every parsed ResearchCallEntity from the last successful loadData; filtering never removes
	 * from it, so changing a combo rebuilds rows from this full list without a server call.
	 */
	private List entries;
	
	/**
	 * Text of the selected symbol item; rebuildRows compares it with each entry's commodity, not
	 * its symbol, ignoring case and surrounding spaces.
	 */
	private String symbolFilter = ""; 
	private String compare = null;

	/**
	 * Scratch reference shared by the parser loop in loadData and both passes of rebuildRows; it
	 * holds whichever entry was touched last, not a user selection.
	 */
	private ResearchCallEntity currentEntry = null;
	private JTextField inputField;
	private JButton refreshButton;
	
	/**
	 * Static, so every instance shares it; the column 11 editor sets it from the edited row's
	 * column 0 text, and sendAccept, sendReject and the pane's icon button read it.
	 */
	static String selectedSymbol = "";
	static String fill = "";
	
	HashMap rowIndexMap = new HashMap();

	// Sorting mechanism
	private TableSorter sorter;
	
	private JPanel legendPanel;
	
	/**
	 * Maps a row index (autoboxed Integer) to 0, 1 or 2: rebuildRows puts 0 for each new row, and
	 * updatePrice puts 1 when the incoming price is below the shown one, 2 when above, 0 when
	 * equal.
	 */
	private Hashtable rowStatus = new Hashtable();
	
	
	/**
	 * Twelve decoded key-value pairs, filled by the instance initializer of this anonymous
	 * Hashtable subclass when the outer object is constructed.
	 */
	private final Hashtable codeMap = new Hashtable()		
	{  
        // Hashtable is Serializable, so the anonymous subclass declares its own serial version.
        private static final long serialVersionUID = 1L;
        { 
			put(StringDecoder.decode(20168), StringDecoder.decode(20172));							
			put(StringDecoder.decode(20175), StringDecoder.decode(20179));							
			put(StringDecoder.decode(20182), StringDecoder.decode(20186));						
			put(StringDecoder.decode(20189), StringDecoder.decode(20193));							
			put(StringDecoder.decode(20196), StringDecoder.decode(20200));							
			put(StringDecoder.decode(20203), StringDecoder.decode(20207));						
			put(StringDecoder.decode(20210), StringDecoder.decode(20214));						
			put(StringDecoder.decode(20217), StringDecoder.decode(20221));						
			put(StringDecoder.decode(20224), StringDecoder.decode(20228));								
			put(StringDecoder.decode(20231), StringDecoder.decode(20235));								
			put(StringDecoder.decode(20238), StringDecoder.decode(20242));  
        	put(StringDecoder.decode(20245), StringDecoder.decode(20249));	
        }
	};

	  

	/**
	 * Builds no UI; table and tableModel stay null until getMainPanel runs, so updatePrice before
	 * then throws a NullPointerException and loadData only prints the one it catches.
	 */
	public CommodityResearchCall()
	{
		// Initialize entries list.
		entries = new ArrayList();
	}
	
	/**
	 * Provides a JPanel for embedding a "Commodity Research Call" in
	 * another GUI component.
	 * 
	 * @return JPanel
	 */
	public JPanel getMainPanel()
	{
		// Each call replaces mainPanel and rebuilds every component, so a second call discards the
		// previous panel, table and model.
		mainPanel = new JPanel(new BorderLayout());

		// Must run before loadData, which reads table and tableModel that initTable creates at the
		// end of initComponents.
		initComponents();

		// The first load happens as soon as the panel is built, before it is shown.
		loadData();

		return mainPanel;
	}// end Get Main Panel


	
	/**
	 * Initialize the components of the GUI
	 */
	private void initComponents()
	{
		controlPanel = new JPanel();
		
		// Label and combo text come from decoded strings; both combos get a fixed 100 by 20
		// preferred size so they do not resize with their items.
		typeLabel = new JLabel(StringDecoder.decode(111043));
		typeCombo = new JComboBox();
		typeCombo.setPreferredSize(new Dimension(100, 20));
		symbolLabel = new JLabel(StringDecoder.decode(111058));
		symbolCombo = new JComboBox();
		symbolCombo.setPreferredSize(new Dimension(100, 20));
		
		// Both combos are filled before any listener is attached; adding the first item selects it
		// and fires an action event, and tableModel does not exist yet, so an attached listener
		// would hit null.
		populateSymbolCombo();
		populateTypeCombo();
		
		refreshButton = new JButton(StringDecoder.decode(12061));
		
		inputField = new JTextField();
		
		// The leading item is always present, so more than one item means SDataStore.tokens held
		// at least one symbol; with none, no listener is attached and index 0 keeps every symbol
		// shown.
		if (symbolCombo.getItemCount() > 1)
		{
			// Starts at the leading item, so the first rebuild applies no symbol filter.
			symbolCombo.setSelectedIndex(0);
			symbolCombo.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
					try
					{
						// clearRows fires an empty-table event first, then rebuildRows sizes a new
						// array from the filters and fires again.
						symbolFilter = symbolCombo.getSelectedItem().toString();
						tableModel.clearRows();
						tableModel.rebuildRows();
					}
					catch (Exception ex)
					{
						// Any exception is only logged, so a rebuild that fails part-way leaves
						// the table with the rows the cleared or partly filled array holds.
						SDataStore.logger.log(StringDecoder.decode(9104) + ex);
					}
				}
			});
		}

		// populateTypeCombo always adds three items, so this check holds and the type listener is
		// always attached.
		if (typeCombo.getItemCount() > 1)
		{
			typeCombo.setSelectedIndex(0);
			typeCombo.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(java.awt.event.ActionEvent e) 
				{
					try
					{
						// Same clear-then-rebuild order as the symbol listener; the other combo's
						// filter stays as it was.
						typeFilter = typeCombo.getSelectedItem().toString();
						tableModel.clearRows();
						tableModel.rebuildRows();
					}
					catch (Exception ex)
					{
						SDataStore.logger.log(StringDecoder.decode(9104) + ex);
					}
				}
			});			
		}

		buttonGroup = new ButtonGroup();

		// ---------------------------------------------------------------------------
		// Filter controls of the control panel
		// ---------------------------------------------------------------------------
		GridBagLayout gridBag = new GridBagLayout();
		// Both the left and right panels take grid cell 0,0; left is centred with 10-pixel insets
		// on each side, right is anchored east with a 10-pixel top inset.
		controlPanel.setLayout(gridBag);

		JPanel left = new JPanel();
		// Zero gaps, so the decoded labels added between controls provide the only spacing.
		left.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		left.add(typeLabel);
		left.add(typeCombo);
		
		left.add(new JLabel(StringDecoder.decode(111071)));

		left.add(symbolLabel);
		left.add(symbolCombo);
		
		left.add(new JLabel(StringDecoder.decode(111071)));
		
		left.add(refreshButton);
		
		// --------------------------------------
		// Control 1
		// --------------------------------------
		GridBagConstraints c = new GridBagConstraints();
		c = new GridBagConstraints();
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.CENTER;
		c.weightx = 1.0;
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 0;
		c.insets = new Insets(10, 10, 10, 10);
		gridBag.setConstraints(left, c);
		controlPanel.add(left);
		
		JPanel right = new JPanel();
		right.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));
		
		// --------------------------------------
		// Control 2
		// --------------------------------------
		GridBagConstraints d = new GridBagConstraints();
		d = new GridBagConstraints();
		d.fill = GridBagConstraints.NONE;
		d.anchor = GridBagConstraints.EAST;
		d.weightx = 1.0;
		d.weighty = 0.0;
		d.gridx = 0;
		d.gridy = 0;
		d.insets = new Insets(10, 0, 0, 0);
		gridBag.setConstraints(right, d);
		controlPanel.add(right);

		// ---------------------------------------------------------------------------
		// Add the control panel to the main panel
		// ---------------------------------------------------------------------------
		refreshButton.addActionListener(this);
		// The refresh button is registered with this object as listener, so a click reaches
		// actionPerformed and reloads from the server.
		mainPanel.add(controlPanel, StringDecoder.decode(9517));
		
		
		
		// --------------------------------------
		// Legend Panel
		// --------------------------------------
		legendPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		
		// A 15 by 15 label with a fixed amber background and black border serves as the colour
		// swatch beside the legend text.
		JLabel colorSwatch1 = new JLabel();
		colorSwatch1.setPreferredSize(new Dimension(15, 15));
		colorSwatch1.setBackground(new Color(255, 204, 0));
		colorSwatch1.setBorder(BorderFactory.createLineBorder(Color.black));
		
		JLabel label1 = new JLabel (StringDecoder.decode(111077));
		// Same decoded font name, bold at size 11, as the table header set in configureTable.
		label1.setFont(new Font (StringDecoder.decode(2199), Font.BOLD, 11));
		// A JLabel is not opaque by default, so without this the swatch background would not be
		// painted.
		colorSwatch1.setOpaque(true);
		
		legendPanel.add(colorSwatch1);
		legendPanel.add(label1);
		
		// ---------------------------------------------------------------------------
		// InitTable
		// ---------------------------------------------------------------------------
		initTable();
	}// end Init Components

	
	/**
	 * The refresh button is the only component shown registering this object as action listener,
	 * so in practice only the JButton branch runs.
	 */
	@Override
	public void actionPerformed(ActionEvent e)
	{
		// The cast requires the source to be a JComponent; another source type throws
		// ClassCastException.
		JComponent obj = (JComponent) e.getSource();
		
		if (obj instanceof JRadioButton)
		{
		
		}
		else if (obj instanceof JButton)
		{
			//Refresh button pressed. 
			loadData(); 
		}
	}

	/**
	 * Read the list of symbols from the SDataStore class's Token array and add
	 * these elements back to the symbol list combo.
	 */
	private void populateSymbolCombo()
	{
		// Clears and refills on each call; when SDataStore.tokens is null the combo holds only the
		// leading item.
		symbolCombo.removeAllItems();
		symbolCombo.addItem(StringDecoder.decode(110900));
		
		if (SDataStore.tokens != null)
		{
			for (int i = 0; i < SDataStore.tokens.length; i++)
			{
				symbolCombo.addItem(SDataStore.tokens[i]);
			}
		}
		symbolCombo.revalidate();
	}

	// -----------------------------------------------------------------------
	// Purpose: Fill the Research Call Types of the type filter
	// -----------------------------------------------------------------------
	private void populateTypeCombo()
	{
		// Three fixed decoded items; index 0 is the one rebuildRows treats as no type filter, and
		// the other two are matched against entry call types.
		typeCombo.removeAllItems();

		typeCombo.addItem(StringDecoder.decode(10661));
		typeCombo.addItem(StringDecoder.decode(-30014));
		typeCombo.addItem(StringDecoder.decode(96302));
		
		typeCombo.revalidate();
	}


	// ----------------------------------------------------------------------------------------------------
	// Create a JTable object that extends the prepareRenderer method then create my model inst
	// ----------------------------------------------------------------------------------------------------
	private void initTable()
	{
		try
		{
			// The model starts with zero rows and must exist before the sorter and table that wrap
			// it.
			tableModel = new MyTableModel();

			sorter = new TableSorter(tableModel, 4, -1);
			
			table = new JTable(sorter)
			{
                private static final long serialVersionUID = 1L;

				// Every cell passes through here, so foreground is forced black and the background
				// alternates by view row: row 3 gives 3 % 2 = 1, light grey (234, 234, 234), row 4
				// gives white.
				public JComponent prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex)
				{
					JComponent c = (JComponent) super.prepareRenderer(renderer, rowIndex, vColIndex);

					c.setForeground(Color.black);

					// Alternate row colors
					if (rowIndex % 2 == 1)
					{
						c.setBackground(new Color(234, 234, 234));
					}
					else
					{
						c.setBackground(Color.white);
					}
					
					return c;
				}
			};//End Inner Class
			
			// Mouse clicks on column 2 open the detail dialog in mouseClicked; the motion handlers
			// do nothing.
			table.addMouseListener(this);
			table.addMouseMotionListener(this);
		
			// configureTable also wraps the table in the scroll pane and adds it to mainPanel.
			configureTable();
			
			JTableHeader header = table.getTableHeader();
			header.setReorderingAllowed(false);
			
			sorter.setTableHeader(header);
			
			// Spreads width changes across all columns when the table is resized.
			table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
			
			TableColumnAdjuster adj = new TableColumnAdjuster(table);
			adj.adjustColumns();
		}
		catch (Exception ex)
		{
			// A failure is only printed, which can leave mainPanel without a table and tableModel
			// null for loadData.
			ex.printStackTrace();
		}
	}

	// ----------------------------------------------------------------------------------------------------
	// Modify attributes of table JTable.
	// ----------------------------------------------------------------------------------------------------
	private void configureTable()
	{
		JTableHeader header = table.getTableHeader();
		header.setReorderingAllowed(false);
		header.setFont(new Font(StringDecoder.decode(2199), Font.BOLD, 11));

		// Taller than the default 16 pixels.
		table.setRowHeight(30);//default is 16
		table.setSelectionBackground(new Color(51, 255, 51));

		table.getTableHeader().setPreferredSize(new Dimension(10, 35));
		table.getTableHeader().setBackground(new Color(227, 236, 243));
		table.getTableHeader().setForeground(new Color(0, 102, 153));

		// Column selection combined with single selection means one cell at a time is selected.
		table.setColumnSelectionAllowed(true);
		
		// Indexes are the model's twelve columns; header reordering is off, so view and model
		// column positions stay the same.
		table.getColumnModel().getColumn(0).setMinWidth(150);
		table.getColumnModel().getColumn(2).setMinWidth(60);
		table.getColumnModel().getColumn(3).setMinWidth(50);
		table.getColumnModel().getColumn(5).setMinWidth(65);
		table.getColumnModel().getColumn(6).setMinWidth(65);
		table.getColumnModel().getColumn(11).setMinWidth(75);

		// Right-aligns columns 1, 7, 8 and 9, which rebuildRows fills with formatted prices.
		DefaultTableCellRenderer rend = new DefaultTableCellRenderer();
		rend.setHorizontalAlignment(SwingConstants.RIGHT);
		
		table.getColumnModel().getColumn(1).setCellRenderer(rend);
		table.getColumnModel().getColumn(7).setCellRenderer(rend);
		table.getColumnModel().getColumn(8).setCellRenderer(rend);
		table.getColumnModel().getColumn(9).setCellRenderer(rend);
		
		// The model leaves column 11 null; its renderer and editor ignore the cell value and read
		// column 0 of the same row instead.
		table.getColumnModel().getColumn(11).setCellRenderer(new AcceptRejectRenderer());
		table.getColumnModel().getColumn(11).setCellEditor(new AcceptRejectEditor());		
		
		table.setShowVerticalLines(true);
		
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		table.addKeyListener(new KeyListener()
		{
			public void keyTyped(KeyEvent arg0)
			{
			}
			
			public void keyReleased(KeyEvent arg0)
			{

			}
			
			public void keyPressed(KeyEvent arg0)
			{

			}
		});//End of table(s) listener 
		
		// Runs before loadData, while the model has no rows, so initial widths come only from the
		// header text and the 15-pixel floor.
		autoSizeColumns(table);
		scrollPane = new JScrollPane(table);
		mainPanel.add(scrollPane, StringDecoder.decode(9523));
	}// end Configure Table

	// ----------------------------------------------------------------------------------------------------
	// Loop over each row and find best fix for column width
	// ----------------------------------------------------------------------------------------------------
	public void autoSizeColumns(JTable table)
	{
		// For each column the width is the largest of 15, each cell's preferred width plus 1 and
		// the header's preferred width, capped at 300: cells of 120 and 80 with a 90-pixel header
		// give 121, while a 410-pixel cell gives 300.
		TableColumnModel tcm = table.getColumnModel();
		for (int i = 0; i < table.getColumnCount(); i++)
		{
			int best = 15;

			for (int row = 0; row < table.getRowCount(); row++)
			{
				TableCellRenderer tcr = table.getCellRenderer(row, i);

				Component comp = table.prepareRenderer(tcr, row, i);
				best = Math.max(comp.getPreferredSize().width + 1, best);
			}

			TableColumn tc = tcm.getColumn(i);

			// The cast requires the header renderer to be a DefaultTableCellRenderer; any other
			// type throws ClassCastException.
			DefaultTableCellRenderer hRend = (DefaultTableCellRenderer) tc.getHeaderRenderer();
			if (hRend == null)
			{
				hRend = (DefaultTableCellRenderer) table.getTableHeader().getDefaultRenderer();
			}

			// When a column has no header renderer of its own, this changes the table's shared
			// default renderer, so every such header becomes centred.
			hRend.setHorizontalAlignment(SwingConstants.CENTER);

			// Row -1 marks the header cell for the renderer.
			Component comp = hRend.getTableCellRendererComponent(table, tc.getHeaderValue(), false, false, -1, i);
			best = Math.max(best, comp.getPreferredSize().width);

			if (best > 300)
			{
				best = 300;				
			}

			// Sets only the preferred width; the auto-resize mode can still stretch or shrink the
			// column.
			tcm.getColumn(i).setPreferredWidth(best);
		}
	}// end AutoSize Columns
	

	
	// -----------------------------------------------------------------------------------------------------------------
	// Class MyTableModel begins: Called by Init Table. The Init Table method takes in the instance of this inner class.
	// -----------------------------------------------------------------------------------------------------------------
	class MyTableModel extends javax.swing.table.AbstractTableModel
	{
        private static final long serialVersionUID = 1L;
		/**
		 * Rows by twelve columns; replaced with a new array on every clear or rebuild, never
		 * resized in place.
		 */
		private Object[][] data;
		
		String[] placeholderNames = new String[0];
		
		private String[] headerStrings = null;

		/**
		 * Starts with no rows, so getRowCount is 0 until the first rebuildRows.
		 */
		public MyTableModel()
		{
			data = new Object[0][0];

			// create the data model and column names

			headerStrings = new String[12];
			
			// 0
			headerStrings[0] = StringDecoder.decode(111139);
			// 1
			headerStrings[1] = StringDecoder.decode(111236);
			// 2
			headerStrings[2] = StringDecoder.decode(111331);
			// 3
			headerStrings[3] = StringDecoder.decode(111434);
			// 4
			headerStrings[4] = StringDecoder.decode(111542);
			// 5
			headerStrings[5] = StringDecoder.decode(111648);
			// 6
			headerStrings[6] = StringDecoder.decode(111754);
			// 7
			headerStrings[7] = StringDecoder.decode(111854);
			// 8
			headerStrings[8] = StringDecoder.decode(111954);
			// 9
			headerStrings[9] = StringDecoder.decode(112054);
			// 10
			headerStrings[10] = StringDecoder.decode(112264);
			// 11
			headerStrings[11] = StringDecoder.decode(78729);

		}

		/**
		 * Sets an empty array and notifies the table, so no rows show until rebuildRows runs.
		 */
		private void clearRows()
		{
			data = new Object[0][0];
			this.fireTableDataChanged();
		}


		// ------------------------------------------------------
		// Rebuild the Rows from array of entries
		// ------------------------------------------------------
		private void rebuildRows()
		{
			// The keys of the rows shown so far are released before the rows are rebuilt.
			if (SDataStore.activeList.size() > 0)
			{
				// One request built from a decoded prefix followed by the separator and each key,
				// for example prefix, separator, K1, separator, K2 for two keys.
				StringBuffer sbd = new StringBuffer(StringDecoder.decode(7722));
				for (int i = 0; i < SDataStore.activeList.size(); i++)
				{
					sbd.append(StringDecoder.decode(4400) + (String)SDataStore.activeList.get(i));
				}
				GetPermissionAndData.lookupText(sbd.toString());
			}
			// Cleared whether or not anything was sent, so each rebuild starts its key list empty.
			SDataStore.activeList.clear();

			// rowCount sizes the array in pass 1; lnRowIdx is the next free row in pass 2 and ends
			// equal to rowCount.
			int rowCount = 0;
			int lnRowIdx = 0;
			SimpleDateFormat sdf;
			Date dt = new Date(); // For date formatting
			
			// pass 1: count the entries that pass the filters
			for (int rowIdx = 0; rowIdx < entries.size(); rowIdx++)
			{
				currentEntry = (ResearchCallEntity) entries.get(rowIdx);
				
				// Four alternatives: both combos at index 0 keeps every entry; type at 0 keeps
				// entries whose commodity equals symbolFilter; symbol at 0 keeps entries whose
				// call type equals typeFilter; otherwise both must match, ignoring case and
				// surrounding spaces.
				if ((symbolCombo.getSelectedIndex() == 0) && (typeCombo.getSelectedIndex() == 0)
						|| (typeCombo.getSelectedIndex() == 0 && currentEntry.getCommodity().trim().toUpperCase().trim().equalsIgnoreCase(symbolFilter.toUpperCase().trim()) )
						|| (symbolCombo.getSelectedIndex() == 0 && currentEntry.getCallType().trim().equalsIgnoreCase(typeFilter.toUpperCase().trim()) )
						|| (currentEntry.getCommodity().trim().toUpperCase().trim().equalsIgnoreCase(symbolFilter.toUpperCase().trim()) && currentEntry.getCallType().trim().equalsIgnoreCase(typeFilter.toUpperCase().trim()))
					)
				{
					rowCount++;
				}
			}

			// Sized from pass 1, so pass 2 must select exactly the same entries; a different
			// condition would leave rows null or overrun the array.
			data = new Object[rowCount][this.getColumnCount()];
			rowIndexMap.clear();
			// New rows start with no recorded price direction.
			rowStatus.clear(); //clear statuses of existing rows for repaint call
			
			// Uses a different decoded prefix from the release request built at the top of this
			// method.
			StringBuffer sb = new StringBuffer(StringDecoder.decode(7716));
			String callType = "";
			
			//pass 2: fill the rows
			for (int rowIdx = 0; rowIdx < entries.size(); rowIdx++)
			{
				currentEntry = (ResearchCallEntity)entries.get(rowIdx);
				
				// Must stay identical to the pass 1 condition.
				if ((symbolCombo.getSelectedIndex() == 0) && (typeCombo.getSelectedIndex() == 0) 
					|| (typeCombo.getSelectedIndex() == 0 && currentEntry.getCommodity().trim().toUpperCase().trim().equalsIgnoreCase(symbolFilter.toUpperCase().trim()) )
					|| (symbolCombo.getSelectedIndex() == 0 && currentEntry.getCallType().trim().equalsIgnoreCase(typeFilter.toUpperCase().trim()) )
					|| (currentEntry.getCommodity().trim().toUpperCase().trim().equalsIgnoreCase(symbolFilter.toUpperCase().trim()) && currentEntry.getCallType().trim().equalsIgnoreCase(typeFilter.toUpperCase().trim()))
				  ) 
				{			
					// The same formatter parses the call date and, after applyPattern, formats it
					// for display. If parsing fails, dt keeps the value from the previous row's
					// parse, and is the current date for the first row.
					sdf = new SimpleDateFormat(StringDecoder.decode(110065));
					try
					{
						dt = sdf.parse(currentEntry.getCallDate());
					}
					catch (ParseException e)
					{
						e.printStackTrace();
					}
					
					// The same formatter now switches from the parse pattern to the display
					// pattern used in column 0 and in the key.
					sdf.applyPattern(StringDecoder.decode(22539));
					
					// Side decides the decoded pieces of column 0, and alter status equal to a
					// decoded value or empty picks the first callType, anything else the second; a
					// side matching neither value leaves column 0 null and callType unchanged from
					// the previous matching row.
					if (currentEntry.getSide().trim().toUpperCase().trim().equalsIgnoreCase(StringDecoder.decode(4894)))
					{
						if (currentEntry.getAlterStatus().equalsIgnoreCase(StringDecoder.decode(30)) || currentEntry.getAlterStatus().equalsIgnoreCase(""))
						{
							// updatePrice, the column 11 editor and renderer find the symbol and
							// side again by searching this text for fixed decoded markers, so the
							// pieces built here must keep those markers in place.
							this.data[lnRowIdx][0] = StringDecoder.decode(110085) + currentEntry.getSymbol() + StringDecoder.decode(5391) + sdf.format(dt).toUpperCase() + StringDecoder.decode(110160) + currentEntry.getDescription() + StringDecoder.decode(110184);
							callType = StringDecoder.decode(20742);
						}
						else
						{
							this.data[lnRowIdx][0] = StringDecoder.decode(110203) + currentEntry.getSymbol() + StringDecoder.decode(5391) + sdf.format(dt).toUpperCase() + StringDecoder.decode(110160) + currentEntry.getDescription() + StringDecoder.decode(110184);
							callType = StringDecoder.decode(20749);
						}
					}
					else if (currentEntry.getSide().trim().toUpperCase().trim().equalsIgnoreCase(StringDecoder.decode(4900)))
					{
						if (currentEntry.getAlterStatus().equalsIgnoreCase(StringDecoder.decode(30)) || currentEntry.getAlterStatus().equalsIgnoreCase(""))
						{
							this.data[lnRowIdx][0] = StringDecoder.decode(110278) + currentEntry.getSymbol() + StringDecoder.decode(5391) + sdf.format(dt).toUpperCase() + StringDecoder.decode(110160) + currentEntry.getDescription() + StringDecoder.decode(110184);
							callType = StringDecoder.decode(20742);
						}
						else
						{
							this.data[lnRowIdx][0] = StringDecoder.decode(110353) + currentEntry.getSymbol() + StringDecoder.decode(5391) + sdf.format(dt).toUpperCase() + StringDecoder.decode(110160) + currentEntry.getDescription() + StringDecoder.decode(110184);
							callType = StringDecoder.decode(20749);
						}						
					}

					// Each row adds separator, callType, symbol, formatted call date and call id;
					// the same key goes into activeList so the next release names exactly these
					// rows.
					sb.append(StringDecoder.decode(4400) + callType + StringDecoder.decode(5391) + currentEntry.getSymbol().trim() + StringDecoder.decode(5391) + sdf.format(dt).toUpperCase() + StringDecoder.decode(4402) + currentEntry.getCallId().trim());
					
					// rebuildRows releases and clears activeList before it refills it.
					SDataStore.activeList.add (callType + StringDecoder.decode(5391) + currentEntry.getSymbol().trim() + StringDecoder.decode(5391) + sdf.format(dt).toUpperCase() + StringDecoder.decode(4402) + currentEntry.getCallId().trim());
						
					// Default-locale DecimalFormat with at least two decimals: 12.5 becomes
					// "12.50" and, where the locale groups by commas, 1234.5 becomes "1,234.50".
					DecimalFormat f = new DecimalFormat();
					f.setMinimumFractionDigits(2);
					
					// parseDouble throws NumberFormatException on a non-numeric value; nothing
					// here catches it, so the rebuild stops, later rows stay null and no change
					// event fires.
					this.data[lnRowIdx][1] = SDataStore.priceFormat.format(Double.parseDouble(currentEntry.getLastPrice()));
					
					// mouseClicked extracts the detail text back out of this cell between two
					// decoded markers.
					this.data[lnRowIdx][2] = StringDecoder.decode(110428) + currentEntry.getDetail() + StringDecoder.decode(110541);

					rowStatus.put(lnRowIdx, 0);
					
					this.data[lnRowIdx][3] = currentEntry.getCommodity();
					this.data[lnRowIdx][4] = currentEntry.getCallType();
					
					// Parses the end date with the same pattern as the call date, then formats it
					// with its own display pattern.
					SimpleDateFormat _sdf = new SimpleDateFormat(StringDecoder.decode(110065));
					Date endDate = null;
					try
					{
						// dt also takes the parsed end date, so a later row whose call date fails
						// to parse shows this end date instead.
						endDate = dt = _sdf.parse(currentEntry.getEndDate());
					}
					catch (ParseException e1) 
					{
						e1.printStackTrace();
					}
					
					_sdf.applyPattern(StringDecoder.decode(110576));
					
					this.data[lnRowIdx][5] = currentEntry.getStartDate();
					
					// Falls back to the raw end date text when parsing failed.
					this.data[lnRowIdx][6] = (endDate != null) ? _sdf.format(endDate) : currentEntry.getEndDate();
					
					this.data[lnRowIdx][7] = f.format(Double.parseDouble(currentEntry.getEntryPrice()));
					
					this.data[lnRowIdx][8] = f.format(Double.parseDouble(currentEntry.getTargetPrice()));
					
					this.data[lnRowIdx][9] = f.format(Double.parseDouble(currentEntry.getStopPrice()));
					
					// Comments go in as received; column 11 is left null for the renderer and
					// editor.
					this.data[lnRowIdx][10] = currentEntry.getComment();
					
					lnRowIdx++;
					
				}//end if (entry passes the filters)
			}
			
			// Sent even when no entry passed the filters, in which case it holds only the prefix.
			GetPermissionAndData.lookupText(sb.toString());
			
			this.fireTableDataChanged();
		}
		

		/**
		 * The number of rows in the data obj
		 * 
		 * @return int
		 */
		public int getRowCount()
		{
			return data.length;
		}

		/**
		 * The number of columns in the data obj
		 * 
		 * @return int
		 */
		public int getColumnCount()
		{
			// Always 12, the length of headerStrings, which also sets the column count of the data
			// array.
			return headerStrings.length;
		}

		/**
		 * The value at a specific row and column in the data obj
		 * 
		 * @param row
		 *            the row number (starting at 0)
		 * @param col
		 *            the column no (scoped @ 0)
		 * @return Object
		 */
		public Object getValueAt(int row, int col)
		{
			return data[row][col];
		}

		/**
		 * The name of a column heading
		 * 
		 * @param col
		 *            the col no
		 * @return String
		 */
		public String getColumnName(int col)
		{
			return headerStrings[col];
		}

		/**
		 * Populate the data object with user string specs
		 * 
		 * @param value
		 *            the string obj
		 * @param row
		 *            the row no
		 * @param col
		 *            the col no
		 */
		public void setValueAt(Object value, int row, int col)
		{
			// Stores the string form, or null; it fires no change event, so updatePrice repaints
			// the table itself.
			data[row][col] = (value == null) ? null : value.toString();
		}

		/**
		 * Returns true if the cell represented by row, col is editable. Otherwise false.
		 */
		public boolean isCellEditable(int row, int col)
		{
			// Only the column 11 pane is editable, which lets its live buttons receive clicks.
			if (col == 11)
			{
				return true;
			}
			else
			{
				return false;
			}

		}
	}// end Class My Table Model
	// -----------------------------------------------------------------------------------------------------------------
	// Class MyTableModel ends
	// -----------------------------------------------------------------------------------------------------------------

	// ---------------------------------------------------------------------------------
	// Load the research calls from the server
	// ---------------------------------------------------------------------------------
	public void loadData()
	{	
		try
		{
			// Keys are sent only when the table shows rows; activeList is cleared either way
			// below.
			if (table.getRowCount() > 0)
			{
				StringBuffer sbd = new StringBuffer(StringDecoder.decode(7722));
				
				for (int i = 0; i < SDataStore.activeList.size(); i++)
				{
					sbd.append(StringDecoder.decode(4400) + (String)SDataStore.activeList.get(i));
				}
				
				GetPermissionAndData.lookupText(sbd.toString());
			}	
		
			SDataStore.activeList.clear();
			
			// Sends one decoded command and waits for the whole response string; an exception here
			// jumps to the catch and leaves entries and the table unchanged.
			String efxRes = conInteractive.sendCommand(StringDecoder.decode(110043));

			// Records are collected here and replace entries only after the whole response is read.
			// If sendCommand throws, the previous entries remain.
			List parsed = new ArrayList();
					
			// Pattern.quote makes the decoded delimiter match literally even if it contains regex
			// characters.
			String[] currentEFXPacket = efxRes.split(Pattern.quote (StringDecoder.decode(110061)));

			for (String currPkt : currentEFXPacket)
			{
				// Each packet holds the fields of one or more research calls.
				StringTokenizer st = new StringTokenizer(currPkt, StringDecoder.decode(4400));
						
				// Each record is read as exactly 19 tokens in this fixed order. StringTokenizer
				// skips empty fields, so an empty field shifts every later field by one. A record
				// with fewer tokens throws NoSuchElementException, which the outer catch handles.
				// In that case entries keeps the previous records and the table is not
				// rebuilt.
				while (st.hasMoreTokens())
				{
					// Create model obj
					currentEntry = new ResearchCallEntity();
					
					// Token order is record type, symbol, commodity, call type, end date, entry,
					// target, reference, stop, source, side, description, start date, call id,
					// detail, alter status, call date, comment, last price; a record never spans
					// packets because each packet gets a new tokenizer.
					String tn = "";
					tn = st.nextToken();
					currentEntry.setRecordType(tn);
					String sym = st.nextToken();
					currentEntry.setSymbol(sym);
					tn = st.nextToken();
					currentEntry.setCommodity(tn);
					tn = st.nextToken();
					currentEntry.setCallType(tn);					
					tn = st.nextToken();
					currentEntry.setEndDate(tn);
					tn = st.nextToken();
					currentEntry.setEntryPrice(tn);
					tn = st.nextToken();
					currentEntry.setTargetPrice(tn);
					tn = st.nextToken();
					currentEntry.setReference(tn);
					tn = st.nextToken();
					currentEntry.setStopPrice(tn);
					tn = st.nextToken();
					currentEntry.setSource(tn);
					tn = st.nextToken();
					currentEntry.setSide(tn);
					tn = st.nextToken();
					currentEntry.setDescription(tn);
					tn = st.nextToken();
					currentEntry.setStartDate(tn);
					String ta = st.nextToken();
					currentEntry.setCallId(ta);
					tn = st.nextToken();
					currentEntry.setDetail(tn);					
					tn = st.nextToken();
					currentEntry.setAlterStatus(tn);
					tn = st.nextToken();
					currentEntry.setCallDate(tn);
					tn = st.nextToken();
					currentEntry.setComment(tn);
					
					tn = st.nextToken();
					currentEntry.setLastPrice(tn);
					
					// Add entry to entries array
					parsed.add(currentEntry);
				}
			}//end for each packet
		
			// Entries are replaced only after every packet parsed, so a failure part-way keeps the
			// previous list.
			entries.clear();
			entries.addAll(parsed);

			// Rebuilding applies the current combo filters to the new entries.
			tableModel.clearRows();
			tableModel.rebuildRows();
		}
		catch (Exception ex)
		{
			// Any failure is only printed; the table keeps whatever it showed before.
			ex.printStackTrace();
		}
	}
	// end Load Data
	
	
	// Sends an accept call for the selected symbol to the parent frame.
	protected static void sendAccept ()
	{
		// Static, so it uses the shared selectedSymbol; every order entry slot other than side,
		// symbol, market and the last gets the same decoded filler.
		String market = StringDecoder.decode(98411);
		String callLine = StringDecoder.decode(4894), Cp1 = StringDecoder.decode(4907);

		// The symbol is passed only when SDataStore.entryKeys holds it; otherwise the filler goes
		// in its slot.
		if (SDataStore.entryKeys.contains(selectedSymbol))
		{
			SDataStore.parentFrame.openOrderEntry(callLine, Cp1, selectedSymbol, market, Cp1, Cp1, Cp1, Cp1, Cp1, Cp1, Cp1, Cp1, Cp1, StringDecoder.decode(34));
		}
		else
		{
			SDataStore.parentFrame.openOrderEntry(callLine, Cp1, Cp1, market, Cp1, Cp1, Cp1, Cp1, Cp1, Cp1, Cp1, Cp1, Cp1, StringDecoder.decode(34));
		}
	}
	
	
	// Sends a reject call for the selected symbol to the parent frame.
	protected static void sendReject()
	{
		// Same call as sendAccept except the side value, which matches the reject button text in
		// AcceptRejectPane.setStatus.
		String market = StringDecoder.decode(98411);
		String callLine = StringDecoder.decode(4900), Cp1 = StringDecoder.decode(4907);

		if (SDataStore.entryKeys.contains(selectedSymbol))
		{
			SDataStore.parentFrame.openOrderEntry(callLine, Cp1, selectedSymbol, market, Cp1, Cp1, Cp1, Cp1, Cp1, Cp1, Cp1, Cp1, Cp1, StringDecoder.decode(34));
		}
		else
		{
			SDataStore.parentFrame.openOrderEntry(callLine, Cp1, Cp1, market, Cp1, Cp1, Cp1, Cp1, Cp1, Cp1, Cp1, Cp1, Cp1, StringDecoder.decode(34));
		}
	}
	
	
	/**
	 * Updates the price column of the rows showing the given symbol and
	 * records whether the price went down, up or stayed the same.
	 * 
	 * @param symbol
	 * @param clrPrice
	 * @param execImb
	 * @param market
	 */
	public synchronized void updatePrice(String symbol, float clrPrice, float execImb, String market)
	{		
		// Only prices for the one decoded market value, the same one passed to order entry, are
		// applied; synchronized on this instance so two updates do not interleave.
		if (market.equalsIgnoreCase(StringDecoder.decode(98411)))
		{		
			for (int currRowCt = 0; currRowCt < table.getRowCount(); currRowCt++)
			{	
				//Extract proper substring from LCD field for comparing quote rows.
				String deActSymbol = table.getValueAt(currRowCt,0).toString().substring(table.getValueAt(currRowCt,0).toString().indexOf(StringDecoder.decode(109967)) + 15, table.getValueAt(currRowCt,0).toString().indexOf(StringDecoder.decode(109983)));
				
				if ((symbol.equalsIgnoreCase(deActSymbol.trim())))
				{
					float lclPrice = 0.0f;
					
					try
					{
						// A decoded string is removed before parsing; unparsable text counts as
						// 0.0, so any positive incoming price then records a rise.
						lclPrice = Float.parseFloat(table.getValueAt(currRowCt, 1).toString().replace(StringDecoder.decode(4905), ""));
					}
					catch (Exception ex)
					{
						lclPrice = 0.0f;
					}
						
					// With 10.50 shown, 10.25 gives a negative result and status 1, 10.75 gives
					// positive and status 2, and 10.50 gives 0.
					int result = Float.compare(clrPrice, lclPrice);
					
					if (result < 0)
					{
						rowStatus.put(currRowCt, 1);
					}
					else if (result > 0)
					{
						rowStatus.put(currRowCt, 2);
					}
					else
					{
						rowStatus.put(currRowCt, 0);
					}
																
					// Written through the table, so the view row maps to the model via the sorter,
					// and the repaint is needed because the model fires no event.
					table.setValueAt(SDataStore.priceFormat.format(clrPrice), currRowCt, 1);
					table.repaint();//need to repaint!					
					
				}//end if symbol matches
			}//end for rowCt 0 -> table.getRowCount
		}		
	}
	

	@Override
	public void mouseClicked(MouseEvent e)
	{
		// Both are view indexes from the click point, -1 when it falls outside any row or column.
		int row = table.rowAtPoint(e.getPoint());
		int currentCol = table.columnAtPoint(e.getPoint());

		if (currentCol == 2)
		{
			String hitCmnt = "";

			// Extracts the detail text 12 characters past one decoded marker up to another, the
			// reverse of how rebuildRows wrapped it.
			hitCmnt = table.getValueAt(row, 2).toString().substring(table.getValueAt(row, 2).toString().indexOf(StringDecoder.decode(110000)) + 12, table.getValueAt(row, 2).toString().indexOf(StringDecoder.decode(110013)));			
			
			// When the text contains a decoded marker, two copies of another decoded string go in
			// before its first occurrence: "abXcd" with marker X and insert Y becomes "abYYXcd".
			if (hitCmnt.indexOf(StringDecoder.decode(110027)) != -1)
			{
				String stubStr = hitCmnt.substring(0, hitCmnt.indexOf(StringDecoder.decode(110027)));
				
				String sc = stubStr + StringDecoder.decode(42);
				String sc2 = sc + StringDecoder.decode(42);
				String sc3 = sc2 + hitCmnt.substring(hitCmnt.indexOf(StringDecoder.decode(110027)));//remainder after match
				
				hitCmnt = sc3;
			}
			
			// Modal plain message owned by the parent frame with a decoded title.
			JOptionPane.showMessageDialog(SDataStore.parentFrame, hitCmnt, StringDecoder.decode(21103), JOptionPane.PLAIN_MESSAGE);

		}
	}
	
	
	/**
	 * MouseListener requires these four handlers; press, release, enter and exit do nothing here.
	 */
	@Override
	public void mousePressed(MouseEvent e)
	{
	}
	
	
	@Override
	public void mouseReleased(MouseEvent e)
	{
	}
	
	
	@Override
	public void mouseEntered(MouseEvent e)
	{
	}
	
	
	@Override
	public void mouseExited(MouseEvent e)
	{
	}

	
	/**
	 * MouseMotionListener requires drag and move handlers; both do nothing.
	 */
	@Override
	public void mouseDragged(MouseEvent e)
	{
	}
	
	
	@Override
	public void mouseMoved(MouseEvent e)
	{
	}
	
	
	/**
	 * Column 11 editor: one pane serves every row, updated with the row's side and symbol each
	 * time editing starts.
	 */
	public class AcceptRejectEditor 
			extends 
				AbstractCellEditor
			implements 
				TableCellEditor
	{
        private static final long serialVersionUID = 1L;
        
        private AcceptRejectPane pane;

		
        public AcceptRejectEditor()
		{
			pane = new AcceptRejectPane();
			pane.addStatusListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					SwingUtilities.invokeLater(new Runnable()
					{
						public void run()
						{
							stopCellEditing();
						}
					});
				}
			});
        }
        
        
        @Override
        public Object getCellEditorValue()
		{
       		// The action command of the last button clicked on the pane, or null before any click;
       		// the table writes it into column 11 through setValueAt.
       		return pane.getStatus();
        }
        
        
        @Override
        public boolean isCellEditable(EventObject evt)
		{
            // Any event starts editing, so a single click puts the live pane in the cell where its
            // buttons take clicks.
            return true;
        }
        
        
        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
		{
        	// Status comes from whether column 0 contains a decoded marker, and the symbol is cut
        	// out with the same markers and offset as in updatePrice, then trimmed and uppercased.
        	String symbol = (table.getValueAt(row, 0)).toString();
        	pane.setStatus (symbol.contains(StringDecoder.decode(110596)) ? StringDecoder.decode(4894) : StringDecoder.decode(4900));
        	selectedSymbol = symbol.substring(symbol.indexOf(StringDecoder.decode(109967)) + 15, symbol.indexOf(StringDecoder.decode(109983))).trim().toUpperCase();
            return pane;
        }
	}// end Class AcceptRejectEditor
	
	
	/**
	 * Column 11 renderer: one pane is reconfigured and painted for every row, so its buttons are
	 * drawn but never clicked.
	 */
	public class AcceptRejectRenderer 
			extends 
				DefaultTableCellRenderer
	{
        private static final long serialVersionUID = 1L;
        
        private AcceptRejectPane pane;

		
        public AcceptRejectRenderer()
		{
			pane = new AcceptRejectPane();
        }
        
        
       	@Override
        public Component getTableCellRendererComponent(JTable table,Object value, boolean isSelected, boolean hasFocus, int row,int column)
		{
			// Same status rule as the editor, but selectedSymbol is left alone since rendering is
			// not a user action.
			String symbol = (table.getValueAt(row, 0)).toString();
			pane.setStatus(symbol.contains(StringDecoder.decode(110596)) ? StringDecoder.decode(4894) : StringDecoder.decode(4900));			
            return pane;
   		}
	}// end AcceptRejectRenderer
	

	/**
	 * Holds an icon button always, plus at most one of the accept and reject buttons, switched by
	 * setStatus.
	 */
	public class AcceptRejectPane extends JPanel
	{
        private static final long serialVersionUID = 1L;
        
        private JGradientButton acceptButton;
        
        private JGradientButton rejectButton;
        
        private JButton iconButton;
        
        /**
         * Last action command seen by commandListener from any of the pane's buttons.
         */
        private String command;

		
        public AcceptRejectPane()
		{
			this.setLayout(new GridBagLayout());

			// Icon loaded from a decoded classpath resource path, scaled to 14 by 14.
			iconButton = new JButton (ImageWrapperResizableIcon.getIcon(getClass().getResource(StringDecoder.decode(111110)), new Dimension(14, 14)));
			iconButton.setActionCommand(StringDecoder.decode(111132));
			this.add(iconButton);
			
			// Assigned in the constructor before any setStatus call, which attaches it to newly
			// created accept and reject buttons.
			commandListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					command = e.getActionCommand();
				}
			};
			
			iconButton.addActionListener(commandListener);
		
			iconButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// Opens the symbol last chosen through the editor, since selectedSymbol is
					// shared and only the editor sets it.
					SDataStore.parentFrame.openSymbol (selectedSymbol, StringDecoder.decode(98411));
				}
			});
	    }
				
        
        /**
         * A status matching the shown button leaves it as is, so repeated calls add no listeners;
         * switching removes the other button and builds a new one; any other status leaves the
         * pane unchanged.
         */
        public void setStatus(String status)
		{
            if (status.toUpperCase().trim().equalsIgnoreCase(StringDecoder.decode(4894)))
			{
                if (rejectButton != null)
				{
                    this.remove(rejectButton);
                    rejectButton = null;
                }

                if (acceptButton == null)
				{
                    // Created once per switch, with the shared command listener and a handler that
                    // calls the static sendAccept.
                    acceptButton = new JGradientButton(StringDecoder.decode(4894), Color.GREEN);
					acceptButton.setActionCommand(StringDecoder.decode(98437));
                    this.add(acceptButton);
                    acceptButton.addActionListener(commandListener);
               
                    acceptButton.addActionListener(new ActionListener()
					{
	                	public void actionPerformed(ActionEvent e)
	                	{
	                		CommodityResearchCall.sendAccept();
	                	}
	            	});
                }
            }
            else if (status.toUpperCase().trim().equalsIgnoreCase(StringDecoder.decode(4900)))
			{
                if (acceptButton != null)
                {
                    this.remove(acceptButton);
                    acceptButton = null;
                }

                if (rejectButton == null)
                {
                    // Mirrors the accept branch, with its handler calling sendReject.
                    rejectButton = new JGradientButton(StringDecoder.decode(4900), Color.RED);
                    rejectButton.setActionCommand(StringDecoder.decode(98451));
                    this.add(rejectButton);
                    rejectButton.addActionListener(commandListener);
                    
                    rejectButton.addActionListener(new ActionListener()
	                {
                    	public void actionPerformed(ActionEvent e)
                    	{
                    		CommodityResearchCall.sendReject();
                    	}
	            	});
                }
            }
        }

        
        public void addStatusListener(ActionListener listener)
		{
            // Status listeners are not kept.
        }
        
        
        public String getStatus()
		{
            // Null until any button on this pane has been clicked.
            return command;
        }
        
        
        /**
         * Shared by the icon, accept and reject buttons so getStatus reports whichever was clicked
         * last.
         */
        ActionListener commandListener;
	}// end Class AcceptRejectPane
	
}//end CommodityResearchCall
