/*
 * Shows a filter form (type, account, symbol, exchange, balance) above a twelve-column table whose
 * rows come from a JSON web service call. The constructor builds the form and table, then selects
 * the first type and the given account and clicks submit, so the window opens already loaded.
 * Selection changes cascade through actionPerformed: a type change rebuilds the accounts, an
 * account change rebuilds the symbols, and submit records DEAL and OBA and calls submitRequest,
 * which fills MyTableModel through setRows. updatePrices later rewrites the bid and ask columns
 * and records a direction in rowState, which the table's prepareRenderer reads to colour column 3.
 * Column 11 holds an AcceptRejectPane; a button press stops the edit, MyTableModel.setValueAt
 * stores action and symbol, and the editor's deferred listener turns them into a parent-frame
 * call.
 */
package core.corporateAction;

import text.StringDecoder;

import core.GetPermissionAndData;
import core.JGradientButton;
import core.PibInternalFrame;
import core.SDataStore;
import core.WebService;
import core.packetMktWatch;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class CorporateActions extends PibInternalFrame implements ActionListener, KeyListener,FocusListener{
	private static final long serialVersionUID = 1L;
	public JButton submitButton;
	private JComboBox symbolComboBox;
	private JComboBox exchangeComboBox;
	private JComboBox typeComboBox;
	public JComboBox accountComboBox;
	private JLabel typeLabel;
	private JLabel accountLabel;
	private JLabel symbolLabel;
	private JLabel exchangeLabel;
	private JLabel balanceLabel;
	private JPanel formPanel; 
	public JScrollPane tableScrollPane;
	private JPanel legendPanel;
	private JTable table;
	private MyTableModel tableModel;
	private JComboBox balanceComboBox;
	
	/**
	 * Zero selects the compact layout: the constructor hides seven columns, submitRequest keeps at
	 * most ten rows and sends no lookup text, and price colouring and updatePrices are off. Any
	 * other value shows all twelve columns.
	 */
	private final int variant;
	
	/**
	 * Type and account captured when submit is pressed. Price updates, symbol clicks and row
	 * actions use the values the table was loaded with, even if the combos change afterwards.
	 */
	private String DEAL = "";
	private String OBA = "";


	/**
	 * Status string per row, taken from column 11 by setRows. The renderer paints a row amber
	 * (255, 204, 0) when its status matches decode(32), and the legend shows the same colour.
	 */
	String[] rowStatuses = new String[] {
		
	};
	// per row: 1 = price fell, 2 = price rose, 0 = unchanged
	private Hashtable rowState=new Hashtable();

	/**
	 * Set by MyTableModel.setValueAt when a column 11 edit stops, and read by AcceptRejectEditor's
	 * deferred listener to choose which parent-frame call to make.
	 */
	private String action = "";
private String symbol = "";

	/**
	 * Builds the form, the table and the legend, then attaches the listeners, and last selects the
	 * first type, the given account and clicks submit. selectedAccount only takes effect if it is
	 * one of the items updateAccountOptions put in the account combo; otherwise the non-editable
	 * combo keeps its current selection.
	 */
	public CorporateActions(int variant,String selectedAccount) {
		super(StringDecoder.decode(108738), false, true, false, true,95);
		
		this.variant = variant;
		
		formPanel = new JPanel();
		symbolLabel = new JLabel();
		symbolComboBox = new JComboBox();
		symbolComboBox.setEditable(true);
		exchangeLabel = new JLabel();
		exchangeComboBox = new JComboBox();
		
		balanceLabel = new JLabel();
		balanceComboBox = new JComboBox();
		submitButton = new JButton();
		
		
		 ComboAutoFill.install(symbolComboBox,submitButton);
		 
		typeLabel = new JLabel();
		typeComboBox = new JComboBox();
		accountLabel = new JLabel();
		accountComboBox = new JComboBox();
		tableScrollPane = new JScrollPane();

		getContentPane().setLayout(new GridBagLayout());
		formPanel.setLayout(new GridBagLayout());
		symbolLabel.setText(StringDecoder.decode(4330));
		
		// Form grid: label and combo pairs fill columns 0 to 9 of row 0 (type, account, symbol,
		// exchange, balance), and the submit panel spans all ten columns of row 1. Each component
		// gets a fresh constraints object, so no setting leaks from one to the next.
		GridBagConstraints gridBagConstraints=new GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor=gridBagConstraints.NORTHWEST;
		
		gridBagConstraints.insets=new Insets(15, 31, 0, 0);
		formPanel.add(symbolLabel,gridBagConstraints);
		
		
		gridBagConstraints=new GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridheight = 2;
		gridBagConstraints.anchor=gridBagConstraints.NORTHWEST;
		
		gridBagConstraints.insets=new Insets(12, 18, 0, 0);
		symbolComboBox.setPreferredSize(new Dimension(200, 22));			
		formPanel.add(symbolComboBox,gridBagConstraints);

		
		exchangeLabel.setText(StringDecoder.decode(144585));
		gridBagConstraints=new GridBagConstraints();
		gridBagConstraints.gridx = 6;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor=gridBagConstraints.NORTHWEST;
		gridBagConstraints.insets=new Insets(15, 34, 0, 0);
		formPanel.add(exchangeLabel,gridBagConstraints);
		
		// fill the exchange choices from the index keys
		Set set = SDataStore.commodityIndex.entrySet();
		Iterator iterator = set.iterator();
	
		// The combo shows the map's keys; submitRequest later looks the selected key up in the
		// same map and sends the mapped value.
		while(iterator.hasNext()) {
		Map.Entry me = (Map.Entry)iterator.next();
		exchangeComboBox.addItem(me.getKey()); 
		}
		gridBagConstraints=new GridBagConstraints();
		gridBagConstraints.gridx = 7;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridheight = 2;
		gridBagConstraints.ipadx=10;

		gridBagConstraints.anchor=gridBagConstraints.NORTHWEST;
		gridBagConstraints.insets=new Insets(12, 10, 0, 0);

		formPanel.add(exchangeComboBox,gridBagConstraints);
		// Selected before any listener is attached (listeners are added near the end of the
		// constructor), so this does not run actionPerformed.
		exchangeComboBox.setSelectedIndex(0);

		
		balanceLabel.setText(StringDecoder.decode(144594));
		gridBagConstraints=new GridBagConstraints();
		gridBagConstraints.gridx = 8;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor=gridBagConstraints.NORTHWEST;
		gridBagConstraints.insets=new Insets(15, 18, 0, 0);
		formPanel.add(balanceLabel,gridBagConstraints);
		gridBagConstraints=new GridBagConstraints();
		gridBagConstraints.gridx = 9;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridheight = 2;
		gridBagConstraints.ipadx=0;
		gridBagConstraints.ipady=1;
		gridBagConstraints.anchor=gridBagConstraints.NORTHWEST;
		gridBagConstraints.insets=new Insets(12, 10, 0, 0);
		formPanel.add(balanceComboBox,gridBagConstraints);
		
	    String balanceStr = "";
	    // One item per entry of balanceArray, in list order; the first becomes the default
	    // selection below.
	    for (int i = 0; i < SDataStore.balanceArray.size(); i++) {
	    	balanceStr = (String)SDataStore.balanceArray.get(i);
	    	balanceComboBox.addItem(balanceStr);
	    }

		
		balanceComboBox.setSelectedIndex(0);

		
		JPanel tempPanel = null;
		submitButton.setText(StringDecoder.decode(80086));
		submitButton.addActionListener(this);
		submitButton.addKeyListener(this);
		tempPanel = new JPanel();
		tempPanel.add(submitButton);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridheight = 1;
		gridBagConstraints.gridwidth = 10;
		gridBagConstraints.fill = gridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = gridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(20, 0, 10, 18);
		formPanel.add(tempPanel, gridBagConstraints);
		
		typeLabel.setText(StringDecoder.decode(11927));
		gridBagConstraints=new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor=gridBagConstraints.NORTHWEST;
		gridBagConstraints.insets=new Insets(15, 18, 0, 0);
		formPanel.add(typeLabel,gridBagConstraints);
		
		String typeItems[]=null;	
		
		// When both isJi and isZi hold there are two types, decode(98424) first. isJi alone gives
		// only decode(98411). Every other case, including neither, gives only decode(98424).
		if (GetPermissionAndData.isJi() && GetPermissionAndData.isZi()){
			typeItems = new String[] {StringDecoder.decode(98424),StringDecoder.decode(98411)}; 
		}else if (GetPermissionAndData.isJi()){
			typeItems = new String[] {StringDecoder.decode(98411)}; 
		}else{
			typeItems = new String[] {StringDecoder.decode(98424)}; 
		}
		typeComboBox.setModel(new javax.swing.DefaultComboBoxModel(typeItems));

		gridBagConstraints=new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridheight = 2;
		gridBagConstraints.ipadx=10;

		gridBagConstraints.anchor=gridBagConstraints.NORTHWEST;
		gridBagConstraints.insets=new Insets(12, 10, 0, 0);

		formPanel.add(typeComboBox,gridBagConstraints);
		
		accountLabel.setText(StringDecoder.decode(11964));
		gridBagConstraints=new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor=gridBagConstraints.NORTHWEST;
		gridBagConstraints.insets=new Insets(15, 18, 0, 0);
		formPanel.add(accountLabel,gridBagConstraints);
		
		gridBagConstraints=new GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridheight = 2;
		gridBagConstraints.ipadx=20;
		gridBagConstraints.anchor=gridBagConstraints.NORTHWEST;
		gridBagConstraints.insets=new Insets(12, 10, 0, 0);

		formPanel.add(accountComboBox,gridBagConstraints);
		
		// The form goes in row 0 of the content pane, the table in row 2 and the legend in row 3.
		// Only the table row has vertical weight, so it alone takes extra height when the window
		// grows.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = gridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx=119;
		gridBagConstraints.anchor = gridBagConstraints.NORTHWEST;
		getContentPane().add(formPanel, gridBagConstraints);


		tableModel = new MyTableModel();
		// Anonymous JTable subclass whose prepareRenderer sets alignment, stripes and price
		// colours per cell. The column argument is a view index, and in variant 0 it no longer
		// matches the model index after the removals below.
		table = new JTable(tableModel) {
			private static final long serialVersionUID = 1L;

			public Component prepareRenderer(TableCellRenderer renderer,
					int row, int column) {

				Component comp = super.prepareRenderer(renderer, row, column);

				// Centre, left or right alignment by view column; any column not listed keeps the
				// renderer's own alignment.
				if (column == 2 || column == 5 || column == 7 || column == 8 || column == 9 || column == 10) {
					((JLabel) comp).setHorizontalAlignment(SwingConstants.CENTER);
				} else if (column == 1 || column == 6) {
					((JLabel) comp).setHorizontalAlignment(SwingConstants.LEFT);
				} else if (column == 3 || column == 4) {
					((JLabel) comp).setHorizontalAlignment(SwingConstants.RIGHT);
				}
				
				// Order of precedence: the selected row paints green (except the action column),
				// then the price colours of columns 3 and 4 apply when variant is not 0, then
				// plain stripes. In every branch that falls back to stripes, a row whose status
				// matches decode(32) is overpainted amber.
				if (table.getSelectedRow() == row && column!=11){
					comp.setBackground(Color.green);
				} else if (column==3 && variant!=0 && row<table.getRowCount() && row>=0){
					// rowState holds 0 for every loaded row and is changed only by updatePrices.
					// For example, a shown bid of 101.50 followed by an update of 101.25 stores 1,
					// so this cell turns red with white text.
					int k=(Integer)rowState.get(row);
					if (k==1){
						comp.setBackground(Color.RED);
						comp.setForeground(Color.white);
					}else if (k==2){
						comp.setBackground(Color.BLUE);
						comp.setForeground(Color.white);
					}else{
						if (row%2==1)
							comp.setBackground(new Color(234, 234, 234));
						else
							comp.setBackground(Color.white);

						if (rowStatuses[row].equalsIgnoreCase(StringDecoder.decode(32)))
							comp.setBackground(new Color(255, 204, 0));
						
						comp.setForeground(Color.black);
					}
				} else if (column==4 && variant!=0 ){
					// Column 4 is coloured by the sign of its own value: positive paints blue,
					// negative paints red, and zero falls through to the stripes. The cell has to
					// hold text that Double.parseDouble accepts.
					if (Double.parseDouble(table.getValueAt(row, 4).toString())>0){
						comp.setBackground(Color.BLUE);
						comp.setForeground(Color.white);
					}else if (Double.parseDouble(table.getValueAt(row, 4).toString())<0){
						comp.setBackground(Color.RED);
						comp.setForeground(Color.white);
					}else{
						if (row%2==1)
							comp.setBackground(new Color(234, 234, 234));
						else
							comp.setBackground(Color.white);
						
						if (rowStatuses[row].equalsIgnoreCase(StringDecoder.decode(32)))
							comp.setBackground(new Color(255, 204, 0));
					
						comp.setForeground(Color.black);
					}
				} else {
				
					// Stripes alternate by row index: even rows white, odd rows light grey, so row
					// 0 is white and row 1 is grey.
					if (row%2==1)
						comp.setBackground(new Color(234, 234, 234));
					else
						comp.setBackground(Color.white);
					
					comp.setForeground(Color.black);
				
					if (rowStatuses[row].equalsIgnoreCase(StringDecoder.decode(32)))
						comp.setBackground(new Color(255, 204, 0));
				
				}
				// Each non-null cell outside the action column gets its full text as a tooltip, so
				// a truncated value can still be read.
				if (getValueAt(row, column)!=null && column!=11)
					((JComponent) comp).setToolTipText(getValueAt(row, column).toString());

				// Rendering a cell of column 0 can only widen column 0's preferred width to that
				// cell's width plus the spacing. It never narrows it.
				if (column == 0) {
					int cwidth = comp.getPreferredSize().width;
					TableColumn cl = getColumnModel().getColumn(0);
					
					// Example: a 120-pixel cell with 1 pixel of spacing raises a 100-pixel
					// preferred width to 121, and a later 90-pixel cell leaves it at 121.
					cl.setPreferredWidth(Math.max(cwidth
											+ getIntercellSpacing().width,
											cl.getPreferredWidth()));
				}

				return comp;
			}
		};

		

		table.addKeyListener(this);
		
		
		// The hand cursor marks the two view columns that react to clicks: column 0 opens the
		// symbol view, and column 11 holds the action buttons.
		table.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
			public void mouseMoved(java.awt.event.MouseEvent evt) {
				int x = evt.getX();
				int y = evt.getY();
				final int col = columnAt(x, y);
				if (col == 0 || col==11)
					setCursor(java.awt.Cursor
							.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
				else
					setCursor(java.awt.Cursor.getDefaultCursor());

			}
		});
		

		
		JTableHeader header = table.getTableHeader();

		// Reordering is off so the fixed view indexes used in prepareRenderer, the mouse handlers
		// and updatePrices keep pointing at the same columns.
		header.setReorderingAllowed(false);
		header.setFont(new java.awt.Font(StringDecoder.decode(2199), 1, 11));
		table.setSelectionBackground(new Color(51, 255, 51));
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getTableHeader().setPreferredSize(new Dimension(10, 35));
		table.getTableHeader().setBackground(new Color(227, 236, 243));
		table.getTableHeader().setForeground(new Color(0, 102, 153));
		table.setColumnSelectionAllowed(true);

		
		// Renderers and the editor are attached to TableColumn objects before any removal. In
		// variant 0, column 11 and its editor are therefore removed together.
		table.getColumnModel().getColumn(0).setCellRenderer(new TableCellIconRenderer());
		table.getColumnModel().getColumn(11).setCellRenderer(new AcceptRejectRenderer());
		table.getColumnModel().getColumn(11).setCellEditor(new AcceptRejectEditor());

		
		table.setRowHeight(25);
		
		table.setShowVerticalLines(true);

		// Each removal shifts later columns left. Removing view index 2 four times drops model
		// columns 2 to 5; removing index 5 three times then drops model columns 9, 10 and 11.
		// Model columns 0, 1, 6, 7 and 8 remain as view columns 0 to 4.
		if (variant==0){
			table.removeColumn(table.getColumnModel()
					.getColumn(2));
			table.removeColumn(table.getColumnModel()
					.getColumn(2));
			table.removeColumn(table.getColumnModel()
					.getColumn(2));
			table.removeColumn(table.getColumnModel()
					.getColumn(2));
			table.removeColumn(table.getColumnModel()
					.getColumn(5));
			table.removeColumn(table.getColumnModel()
					.getColumn(5));
			table.removeColumn(table.getColumnModel()
					.getColumn(5));
			
			// These width settings refer to the five view columns left after the removals.
			table.getColumnModel().getColumn(0)
			.setMinWidth(100);
			table.getColumnModel().getColumn(0)
			.setPreferredWidth(100);
			table.getColumnModel().getColumn(1)
			.setMinWidth(150);
			table.getColumnModel().getColumn(1)
			.setPreferredWidth(180);
			
			table.getColumnModel().getColumn(2)
			.setMinWidth(180);
			table.getColumnModel().getColumn(2)
			.setPreferredWidth(180);
			
			table.getColumnModel().getColumn(3)
			.setMinWidth(80);
			table.getColumnModel().getColumn(4)
			.setMinWidth(80);
		
		}else{

			
			// Full layout: twelve columns with minimum widths, and column 11 gets at least 160
			// pixels so the four-button action pane has room.
			table.getColumnModel().getColumn(0)
			.setMinWidth(100);
			table.getColumnModel().getColumn(0)
			.setMaxWidth(150);
			
			table.getColumnModel().getColumn(1)
			.setMinWidth(100);
			
			table.getColumnModel().getColumn(2)
			.setMinWidth(50);
			table.getColumnModel().getColumn(3)
			.setMinWidth(50);
			
			table.getColumnModel().getColumn(4)
			.setMinWidth(50);
			
			table.getColumnModel().getColumn(5)
			.setMinWidth(50);
			
			table.getColumnModel().getColumn(6)
			.setMinWidth(150);
			
			table.getColumnModel().getColumn(6)
			.setPreferredWidth(150);
			
			table.getColumnModel().getColumn(7)
			.setMinWidth(75);
			
			table.getColumnModel().getColumn(8)
			.setMinWidth(75);
			
			table.getColumnModel().getColumn(9)
			.setMinWidth(75);
			
			table.getColumnModel().getColumn(10)
			.setMinWidth(75);
			
			table.getColumnModel().getColumn(11)
			.setMinWidth(160);
		
		}
		
		// A click in view column 0 opens the symbol view for that row's column 0 value, using the
		// type captured at the last submit.
		table.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				int x = e.getX();
				int y = e.getY();
				
				int col = columnAt(x, y);
				int i = rowAt(x, y);
				if (col == 0) {
					SDataStore.parentFrame.openSymbolView(table.getValueAt(i, 0).toString(),DEAL);
				}
				
				
				
			}
		});
		
		tableScrollPane.setViewportView(table);
		
		// Runs while the table is still empty (data arrives with the doClick at the end), so
		// widths come only from the header text and the 15-pixel floor.
		fitColumnWidths(table);
		
		// The legend square uses the same amber as the status highlight in prepareRenderer.
		legendPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	    JLabel legendColour = new JLabel();
	    legendColour.setPreferredSize(new Dimension(15, 15));
	    legendColour.setBackground(new Color(255, 204, 0));

	    legendColour.setBorder(BorderFactory.createLineBorder(Color.black));
	    JLabel legendLabel = new JLabel(StringDecoder.decode(144603));
	    legendLabel.setFont(new java.awt.Font(StringDecoder.decode(2199), 1, 11));
	    // A JLabel is not opaque by default, so without this call its background colour would not
	    // be painted.
	    legendColour.setOpaque(true);
	    
	    legendPanel.add(legendColour);
	    legendPanel.add(legendLabel);
	
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = gridBagConstraints.BOTH;
		gridBagConstraints.ipadx = 955;
		gridBagConstraints.ipady = 280;
		gridBagConstraints.anchor = gridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		
		getContentPane().add(tableScrollPane, gridBagConstraints);
		
		// The legend is added only when mode2 is 0. It reuses the table's constraints object, so
		// fill BOTH and the NORTHWEST anchor carry over, while padding and vertical weight are
		// reset.
		if(SDataStore.mode2==0) {
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.ipadx=0;
		gridBagConstraints.ipady=0;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 0;
		getContentPane().add(legendPanel, gridBagConstraints);
		}
		// Listeners are attached only after every combo has been filled, so none of the item
		// additions above ran a handler.
		typeComboBox.addActionListener(this);
		typeComboBox.addKeyListener(this);
		
		accountComboBox.addActionListener(this);
		accountComboBox.addKeyListener(this);
		
		symbolComboBox.addActionListener(this);
		symbolComboBox.addKeyListener(this);
		
		exchangeComboBox.addActionListener(this);
		exchangeComboBox.addKeyListener(this);
		
		balanceComboBox.addActionListener(this);
		balanceComboBox.addKeyListener(this);
		
		// Starts the chain: selecting index 0 fires actionPerformed, which rebuilds the accounts
		// and, through their selection, the symbols.
		typeComboBox.setSelectedIndex(0);
		
		
		// Runs updateSymbols again for the requested account when it is in the list.
		accountComboBox.setSelectedItem(selectedAccount);
		
		// Loads the table with the current filters through actionPerformed and submitRequest.
		submitButton.doClick();
		
		// Width follows the screen width minus 10 pixels, with a fixed height of 500.
		setPreferredSize(new Dimension(SDataStore.screenSize.width-10, 500));
		pack();
	}

	/**
	 * Sets each view column's preferred width to the largest of three values: its widest rendered
	 * cell plus one pixel, its header, and a 15-pixel floor, capped at 300. Example: cells 80 and
	 * 120 pixels wide with a 90-pixel header give 121, and a 350-pixel cell gives 300. Cells are
	 * measured through table.prepareRenderer, so the overridden colouring and the column 0
	 * widening also run here.
	 */
	public void fitColumnWidths(JTable table) {

		final TableColumnModel columnModel = table.getColumnModel();
		for (int col = 0; col < table.getColumnCount(); col++) {

			int maxwidth = 15;
			for (int row = 0; row < table.getRowCount(); row++) {
				TableCellRenderer rend = table.getCellRenderer(row, col);
				java.awt.Component comp = table.prepareRenderer(rend, row, col);
				maxwidth = Math.max(comp.getPreferredSize().width + 1, maxwidth);
			}
			// Get column object from model
			TableColumn column = columnModel.getColumn(col);
			// Get renderer for column header
			DefaultTableCellRenderer renderer = (DefaultTableCellRenderer) column
					.getHeaderRenderer();
			// If null the renderer is default
			if (renderer == null)
				// Get default renderer
				renderer = (DefaultTableCellRenderer) table.getTableHeader()
						.getDefaultRenderer();

			// No column here has its own header renderer, so this is the shared default and
			// centring it centres every header, not only this column.
			renderer.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);

			java.awt.Component comp = renderer.getTableCellRendererComponent(
					table, column.getHeaderValue(), false, false, -1, col);

			maxwidth = Math.max(maxwidth, comp.getPreferredSize().width);
			if (maxwidth > 300) {
				maxwidth = 300;
			}
			columnModel.getColumn(col).setPreferredWidth(maxwidth);

		}
	}

	@SuppressWarnings("deprecation")
	private void updateAccountOptions() {
		String type=typeComboBox.getSelectedItem().toString();
		
		// The listener is detached while the list is cleared and refilled, so the intermediate
		// selection changes do not call updateSymbols. Re-attaching it before setSelectedIndex(0)
		// makes that call run updateSymbols for the first account.
		accountComboBox.removeActionListener(this);
		accountComboBox.removeAllItems();
		
		if (type.equalsIgnoreCase(StringDecoder.decode(98411))){
			if (GetPermissionAndData.isJi())
				accountComboBox.addItem(StringDecoder.decode(11058));
			if (GetPermissionAndData.isHideGrid())
				accountComboBox.addItem(StringDecoder.decode(80544));
		}else{
			if (GetPermissionAndData.isZi())
				accountComboBox.addItem(StringDecoder.decode(11058));
		}
		accountComboBox.addActionListener(this);
		accountComboBox.setSelectedIndex(0);
	}
	@SuppressWarnings("deprecation")
	private void updateSymbols() {
		JSONArray jArray = null;
		String type=typeComboBox.getSelectedItem().toString();
		String account=accountComboBox.getSelectedItem().toString();
		
		
		if (type.equalsIgnoreCase(StringDecoder.decode(98411))){
			if (account.equalsIgnoreCase(StringDecoder.decode(11058))){
				jArray = SDataStore.cachedJson;
			}else{
				jArray = SDataStore.commodityArray;
			}		
		}else{
			if (account.equalsIgnoreCase(StringDecoder.decode(11058))){
				jArray = SDataStore.holdingsJson;
			}
		}
		
		symbolComboBox.removeAllItems();
		symbolComboBox.addItem(StringDecoder.decode(4759));
		if (jArray.size() > 0) {
			
			for(int i=0; i<jArray.size(); i++) {
				symbolComboBox.addItem(jArray.get(i));
			}
		}
	}
	
	
	/**
	 * Dispatches by source: a type change cascades to accounts and an account change to symbols.
	 * Submit stores DEAL and OBA before submitRequest, so later callbacks use the filters the
	 * table was loaded with. Symbol, exchange and balance changes do nothing here; they are read
	 * only when submit runs.
	 */
	public void actionPerformed(ActionEvent evt) {		
		if (evt.getSource() == typeComboBox) {
			updateAccountOptions();
		}else if (evt.getSource() == accountComboBox) {
			updateSymbols();
		}else if (evt.getSource() == submitButton){
			DEAL = typeComboBox.getSelectedItem().toString();
			OBA = accountComboBox.getSelectedItem().toString();
			submitRequest();
		}
		
	}
	public void focusGained(FocusEvent fe) {
		JTextField tf = (JTextField)fe.getComponent();
		if (tf.isEditable()) tf.selectAll();
	}
	public void focusLost(FocusEvent fe) {
	}
	
	
	/**
	 * Registered on every combo, the submit button and the table: Enter resubmits with the current
	 * filters, and Escape closes the window.
	 */
	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			submitButton.doClick();
		}else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			dispose();
		}
	}
	
	public void keyReleased(KeyEvent e) {}
	public void keyTyped(KeyEvent e) {}

	/**
	 * Posts the current filters to the web service. A success status replaces the table rows, and
	 * an error status shows the response's message in a dialog. A null response or any other
	 * status leaves the table as it was.
	 */
	private void submitRequest (){
		// In the full variant, when rows are showing, the symbols registered by the previous load
		// are sent through lookupText behind a fixed prefix. The list is then cleared so the load
		// below can rebuild it.
		if (table.getRowCount()>0 && variant!=0){
			StringBuffer buff = new StringBuffer(StringDecoder.decode(7722));

			for (int i=0;  i<SDataStore.sessionList.size(); i++) {
				buff.append(StringDecoder.decode(4400) + (String)SDataStore.sessionList.get(i));
			}
			GetPermissionAndData.lookupText(buff.toString());
		}
		SDataStore.sessionList.clear();
		
    	JSONObject requestJason = new JSONObject();
    	requestJason.put(StringDecoder.decode(112490), SDataStore.sessionToken);
    	requestJason.put(StringDecoder.decode(112498), StringDecoder.decode(112507));
    	requestJason.put(StringDecoder.decode(112512), SDataStore.sessionToken);
    	requestJason.put(StringDecoder.decode(112520), StringDecoder.decode(6278));
    	requestJason.put(StringDecoder.decode(112527), typeComboBox.getSelectedItem().toString());
    	// The decode(80544) account is sent as a fixed value instead of its display text; any
    	// other account is sent exactly as shown.
    	requestJason.put(StringDecoder.decode(112536), ((accountComboBox.getSelectedItem().toString().equalsIgnoreCase(StringDecoder.decode(80544)))? StringDecoder.decode(112544) : accountComboBox.getSelectedItem().toString()));
    	requestJason.put(StringDecoder.decode(112548), SDataStore.commodityIndex.get(exchangeComboBox.getSelectedItem().toString()));
    	// Only the trimmed text before the first decode(5391) separator is sent. A combo entry
    	// made of a code, the separator and more text therefore sends just the code.
    	String s[] = symbolComboBox.getSelectedItem().toString().split(StringDecoder.decode(5391));
    	requestJason.put(StringDecoder.decode(112555), s[0].trim());
    	requestJason.put(StringDecoder.decode(112562), balanceComboBox.getSelectedItem().toString());
    	JSONObject	responseJson= (WebService.postJson(StringDecoder.decode(112570), requestJason)); 
    	
    	if (responseJson!=null && responseJson.get(StringDecoder.decode(112596)).toString().equalsIgnoreCase(StringDecoder.decode(4898))){
    		rowState.clear();
    		JSONArray jsonArray = (JSONArray) responseJson.get(StringDecoder.decode(112603));
    		// In variant 0 at most ten rows are kept, so 25 results give 10 and 4 give 4; any
    		// other variant keeps every result. The loop breaks at ten in variant 0, which keeps p
    		// inside the array.
    		int rows=10;
    		if (variant!=0 || jsonArray.size()<rows)
    			rows=jsonArray.size(); 
    		
    		String rowData[][]=new String[rows][12];
    		
    		int p=0;
    		StringBuffer buff = new StringBuffer(StringDecoder.decode(7716));
			
    		for (Iterator iterator = jsonArray.iterator(); iterator.hasNext();) {
				JSONObject jsonObj = (JSONObject) iterator.next();
				// Each field falls back to the decode(5391) placeholder when missing. A
				// placeholder symbol is not registered for lookups.
				rowData[p][0] = ((jsonObj.get(StringDecoder.decode(112555))==null)?StringDecoder.decode(5391):(jsonObj.get(StringDecoder.decode(112555)))).toString();
    			
    			if (!rowData[p][0].equalsIgnoreCase(StringDecoder.decode(5391))){
    				// Each real symbol is added, joined with the current type, to both the lookup
    				// text and sessionList, so the next submit can send the same list under its
    				// own prefix.
    				buff.append(StringDecoder.decode(4400)+rowData[p][0]+StringDecoder.decode(4402)+typeComboBox.getSelectedItem().toString());
    			
        			SDataStore.sessionList.add(rowData[p][0]+StringDecoder.decode(4402)+typeComboBox.getSelectedItem().toString());
    			}
    			
       			rowData[p][1] = ((jsonObj.get(StringDecoder.decode(112610))==null)?StringDecoder.decode(5391):(jsonObj.get(StringDecoder.decode(112610)))).toString();
    			rowData[p][2] = ((jsonObj.get(StringDecoder.decode(112618))==null)?StringDecoder.decode(5391):(jsonObj.get(StringDecoder.decode(112618)))).toString();
    			// Bid and ask come from the cached market-watch packet when one exists for the
    			// symbol and type, formatted with priceFormat; otherwise the response's raw values
    			// are used.
    			if (SDataStore.symbolCache.containsKey(rowData[p][0]+StringDecoder.decode(4400)+typeComboBox.getSelectedItem().toString())){
    				packetMktWatch pkt=(packetMktWatch)SDataStore.symbolCache.get(rowData[p][0]+StringDecoder.decode(4400)+typeComboBox.getSelectedItem().toString());
    				rowData[p][3] = SDataStore.priceFormat.format(pkt.buyPrice);;
        			rowData[p][4] = SDataStore.priceFormat.format(pkt.sellPrice);;
    			}else{
    				rowData[p][3] = ((jsonObj.get(StringDecoder.decode(112625))==null)?StringDecoder.decode(5391):(jsonObj.get(StringDecoder.decode(112625)))).toString();
        			rowData[p][4] = ((jsonObj.get(StringDecoder.decode(112629))==null)?StringDecoder.decode(5391):(jsonObj.get(StringDecoder.decode(112629)))).toString();
    			}
    			
    			// Every loaded row starts with no price direction, so column 3 shows stripes until
    			// updatePrices sees a change.
    			rowState.put(p, 0);
    			rowData[p][5] = ((jsonObj.get(StringDecoder.decode(112641))==null)?StringDecoder.decode(5391):(jsonObj.get(StringDecoder.decode(112641)))).toString();
    			rowData[p][6] = ((jsonObj.get(StringDecoder.decode(112562))==null)?StringDecoder.decode(5391):(jsonObj.get(StringDecoder.decode(112562)))).toString();
    			rowData[p][7] = ((jsonObj.get(StringDecoder.decode(112652))==null)?StringDecoder.decode(5391):(jsonObj.get(StringDecoder.decode(112652)))).toString();
    			rowData[p][8] = ((jsonObj.get(StringDecoder.decode(112660))==null)?StringDecoder.decode(5391):(jsonObj.get(StringDecoder.decode(112660)))).toString();
    			rowData[p][9] = ((jsonObj.get(StringDecoder.decode(112672))==null)?StringDecoder.decode(5391):(jsonObj.get(StringDecoder.decode(112672)))).toString();
    			rowData[p][10] =((jsonObj.get(StringDecoder.decode(112686))==null)?StringDecoder.decode(5391):(jsonObj.get(StringDecoder.decode(112686)))).toString();
    			// Column 11 carries a status string, which setRows moves into rowStatuses and
    			// leaves the cell blank.
    			rowData[p][11] =((jsonObj.get(StringDecoder.decode(112698))==null)?StringDecoder.decode(5391):(jsonObj.get(StringDecoder.decode(112698)))).toString();
    			
    			
    			p++;
    			
    			if (variant==0  && p==10)
    				break;
    			
			}
    		// setRows replaces the whole model. Lookup text for the new symbols is sent only in
    		// the full variant.
    		tableModel.setRows(rowData);	
    		if (variant!=0)
    			GetPermissionAndData.lookupText(buff.toString());
    	}else 	if (responseJson!=null && responseJson.get(StringDecoder.decode(112596)).toString().equalsIgnoreCase(StringDecoder.decode(4892))){
    		JOptionPane.showMessageDialog(SDataStore.parentFrame, responseJson.get(StringDecoder.decode(112707)).toString(), 
    				StringDecoder.decode(70241), JOptionPane.ERROR_MESSAGE);
    	}
	}
	
	/**
	 * View row and column under a point, or -1 when the point is outside the table.
	 */
	private int rowAt(int x, int y) {
		int row = table.rowAtPoint(new Point(x, y));
		return row;
	}
	private int columnAt(int x, int y) {
		int row = table.columnAtPoint(new Point(x, y));
		return row;
	}
	
	/**
	 * Applies a live bid and ask to each row whose trimmed column 0 equals isin, ignoring case, so
	 * duplicate rows all change. This happens only when act matches the loaded type and variant is
	 * not 0. Being synchronized, two calls on this frame run one at a time.
	 */
	public synchronized void updatePrices(String isin,float bid,float ask,String act){
		if (act.equalsIgnoreCase(DEAL) && variant!=0){
		 	 for(int i=0;i<table.getRowCount();i++){
	    		String scnt=(String)table.getValueAt(i, 0);
	    		
				if (isin.equalsIgnoreCase(scnt.trim())){
					Float tbid=0f;
					
					try{
						// The shown bid is parsed after removing decode(4905) text. If parsing
						// fails the old bid counts as 0, so any positive new bid marks a rise.
						tbid=Float.parseFloat(table.getValueAt(i, 3).toString().replace(StringDecoder.decode(4905), ""));
					}catch(Exception e){
						tbid=0f;
					}
					
					// Example: with 100.00 shown, a bid of 99.50 gives val below 0 and state 1
					// (red), 100.50 gives state 2 (blue), and an equal bid resets to 0.
					int val=Float.compare(bid, tbid);
					if (val<0)
						rowState.put(i, 1);
					else if (val>0)
						rowState.put(i, 2);
					else
						rowState.put(i, 0);
									
					// These writes go straight to the model as formatted strings.
					// MyTableModel.setValueAt fires no change event, so the repaint is what shows
					// the new values and colours.
					tableModel.setValueAt(SDataStore.priceFormat.format(bid),i,3);	
					tableModel.setValueAt(SDataStore.priceFormat.format(ask),i,4);
					
					table.repaint();
	
				}
			}
		}
	
	}
	
	/**
	 * Holds every cell as a string under twelve fixed headers. Column 11 is the only editable
	 * column and never returns a value; editing it records an action instead of storing data.
	 */
	class MyTableModel extends AbstractTableModel {

		private static final long serialVersionUID = 1L;
		private int rowCount=0;
		private Object[][] data = new Object[0][0];
		private String[] columnNames = null;
		
		public MyTableModel() {
			super();
			columnNames = new String[12];
			columnNames[0] = StringDecoder.decode(81548);
			columnNames[1] = StringDecoder.decode(144648);
            columnNames[2] = StringDecoder.decode(144747);
            columnNames[3] = StringDecoder.decode(111236);
            columnNames[4] = StringDecoder.decode(144845);
            columnNames[5] = StringDecoder.decode(144944);
            columnNames[6] = StringDecoder.decode(145050);
            columnNames[7] = StringDecoder.decode(145149);
            columnNames[8] = StringDecoder.decode(145248);
            columnNames[9] = StringDecoder.decode(145354);
            columnNames[10] = StringDecoder.decode(145463);
            columnNames[11] = StringDecoder.decode(78729);
			
		}
		/**
		 * Replaces all data. An empty input clears the rows and swaps in a fresh twelve-slot
		 * header array whose first entry is empty text. Otherwise each row gets twelve cells, read
		 * using the first input row's width: a value equal to decode(17524) becomes empty text,
		 * and column 11 moves into rowStatuses.
		 */
		private void setRows(String[][] rows) {
			
			if (rows.length==0) {  // clear table - reset table header data
				columnNames = new String[12];
				columnNames[0] = "";
				data = new Object[0][0];
				fireTableDataChanged();
			} else {
				rowCount= rows.length;
				data = new Object[rowCount][12];
				// Sized to the new row count, so prepareRenderer's rowStatuses[row] lookup covers
				// each row.
				rowStatuses = new String[rowCount];
				for(int row = 0; row < rowCount; row++) {
	                for (int col = 0; col < rows[0].length; col++) {
	                	String val = rows[row][col];
						if (val.equals(StringDecoder.decode(17524))) data[row][col] = "";
						else {
							if (col==11){
								rowStatuses[row] = val;
		                		data[row][11] = "";
							}else	
								data[row][col] = val;
						} 
		            }
	                
	                fireTableDataChanged(); // notifies the JTable that we change the content
				}
			}
		}
        public int getColumnCount() {
	        return columnNames.length;
		}
        public int getRowCount() {
	        return data.length;
	    }
	    public String getColumnName(int col) {
	        return columnNames[col];
	    }
	    /**
	     * Returns null for the action column and for -1 indexes, such as those rowAtPoint and
	     * columnAtPoint give outside the table, so the renderer skips tooltips there.
	     */
	    public Object getValueAt(int row, int col) {
	    	if (col==-1 || row==-1 || col==11){
	    		return null;
	    	}else
				return data[row][col];
	    }
	    /**
	     * Only the action column can be edited, so clicking it opens AcceptRejectEditor.
	     */
	    public boolean isCellEditable(int row, int col) {
	    	return (col==11)?true:false;
	    }
	    /**
	     * JTable calls this for column 11 when the editor stops, unless exitOnError is set. It
	     * records the row's symbol and maps the pressed command to action; anything other than the
	     * three listed commands falls back to decode(113340). For the decode(80544) account, the
	     * symbol is rebuilt from a fixed prefix, the symbol and its first stored date with
	     * decode(5391) removed. Other columns just store the text, which is how updatePrices
	     * writes prices.
	     */
	    public void setValueAt(Object value,int row,int col){
	    	if (col==11 && !SDataStore.exitOnError){
	    		symbol = table.getValueAt(row, 0).toString();
	    		
	    		if (OBA.equalsIgnoreCase(StringDecoder.decode(80544))){
	    			ArrayList<String> dateList=(ArrayList<String>)SDataStore.storeDates.get(StringDecoder.decode(113346)+symbol);
	    			symbol=StringDecoder.decode(113354)+symbol+StringDecoder.decode(5391)+dateList.get(0).toString().replace(StringDecoder.decode(5391),"");
	    		}
	    		
		        	 if (StringDecoder.decode(4894).equalsIgnoreCase(value.toString())){
		        		 action = StringDecoder.decode(4894);

		        	 }else if (StringDecoder.decode(4900).equalsIgnoreCase(value.toString())){
		        		 action = StringDecoder.decode(4900);

		        	 }else if (StringDecoder.decode(113334).equalsIgnoreCase(value.toString())){
		        		 action = StringDecoder.decode(113334);

		        	 }else{
		        		 action= StringDecoder.decode(113340);

		        	 }  	 
	    	}else
	    		data[row][col] = value.toString();
	    }
	}
	/**
	 * Editor for column 11, in which one AcceptRejectPane serves every row. The button listener
	 * defers its work to invokeLater, so by then the pane's own handler has stored the pressed
	 * command.
	 */
	public class AcceptRejectEditor extends AbstractCellEditor implements
	TableCellEditor {
		private static final long serialVersionUID = 1L;
		private AcceptRejectPane acceptRejectPane;


		public AcceptRejectEditor() {

			acceptRejectPane = new AcceptRejectPane();

			acceptRejectPane.addButtonListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							// Has to come first: stopping the edit pushes the command through
							// MyTableModel.setValueAt, which sets the action and symbol read
							// below.
							stopCellEditing();
					        	 if (StringDecoder.decode(4894).equalsIgnoreCase(action)){
			        				 // The decode(11058) account passes symbol as the second
			        				 // argument, and the other accounts pass it as the third, with
			        				 // different fixed fillers. The argument lists are positional,
			        				 // so keep each count and order when editing.
			        				 if (OBA.equalsIgnoreCase(StringDecoder.decode(11058))){
			        					 SDataStore.parentFrame.openOrderEntry(
			        	        					StringDecoder.decode(4894), symbol,StringDecoder.decode(4907),StringDecoder.decode(4907), 
			        	        					StringDecoder.decode(4907),StringDecoder.decode(4907), StringDecoder.decode(34),StringDecoder.decode(4907),
			        	        					StringDecoder.decode(4907),StringDecoder.decode(4907), StringDecoder.decode(4907),StringDecoder.decode(4907),DEAL,
			        	        					StringDecoder.decode(4907),StringDecoder.decode(4907),StringDecoder.decode(6931));
			        				 }else{
			        					 SDataStore.parentFrame.openOrderEntry( 
			        	        					StringDecoder.decode(4894),StringDecoder.decode(4907),symbol,
			        	        					StringDecoder.decode(4907),StringDecoder.decode(4907), StringDecoder.decode(4907),
			        	        					StringDecoder.decode(4907), StringDecoder.decode(4907),StringDecoder.decode(4907),
			        	        					StringDecoder.decode(4907),StringDecoder.decode(4907), StringDecoder.decode(4907),
			        	        					DEAL,StringDecoder.decode(4907),StringDecoder.decode(4907));
			        				 
			        			 }
			        		 }else if (StringDecoder.decode(4900).equalsIgnoreCase(action)){
			        			 if (OBA.equalsIgnoreCase(StringDecoder.decode(11058))){
			        					 SDataStore.parentFrame.openOrderEntry(
			        	        					StringDecoder.decode(4900), symbol,StringDecoder.decode(4907),StringDecoder.decode(4907), 
			        	        					StringDecoder.decode(4907),StringDecoder.decode(4907), StringDecoder.decode(32),StringDecoder.decode(4907), 
			        	        					StringDecoder.decode(4907),StringDecoder.decode(4907), StringDecoder.decode(4907),StringDecoder.decode(4907),DEAL,
			        	        					StringDecoder.decode(4907),StringDecoder.decode(4907),StringDecoder.decode(6931));
			        			  }else{
			        					 SDataStore.parentFrame.openOrderEntry(
		        	        					StringDecoder.decode(4900), StringDecoder.decode(4907),symbol,
		        	        					StringDecoder.decode(4907),StringDecoder.decode(4907), StringDecoder.decode(4907),
		        	        					StringDecoder.decode(4907), StringDecoder.decode(4907),StringDecoder.decode(4907),
		        	        					StringDecoder.decode(4907),StringDecoder.decode(4907), StringDecoder.decode(4907),
		        	        					DEAL,StringDecoder.decode(4907),StringDecoder.decode(4907));
			        			 }
			        		 }else if (StringDecoder.decode(113334).equalsIgnoreCase(action)){
			        			 // Non-order commands open the symbol action view or the plain
			        			 // symbol view, both with the loaded type.
			        			 SDataStore.parentFrame.showSymbolAction(symbol,DEAL);
			        			
			        		 }else if (StringDecoder.decode(113340).equalsIgnoreCase(action)){
			        			 SDataStore.parentFrame.showSymbol(symbol,DEAL,true);
			        		 }
						
						}
					});
				}

			});
		}

		/**
		 * Returns the last pressed button's action command, which JTable hands to setValueAt when
		 * editing stops.
		 */
		public Object getCellEditorValue() {
			return acceptRejectPane.getSelectedCommand();
		}

		/**
		 * Any event starts editing, so a single click on column 11 brings up the pane.
		 */
		public boolean isCellEditable(EventObject anEvent) {
			return true;
		}

		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int row, int column) {
			return acceptRejectPane;
		}
	}
	/**
	 * Draws every column 11 cell with its own single pane and ignores the value, so each row shows
	 * the same four buttons.
	 */
	public class AcceptRejectRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = 1L;
		
		private AcceptRejectPane acceptRejectPane;

		public AcceptRejectRenderer() {
			acceptRejectPane = new AcceptRejectPane();
		}
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int col) {

				return acceptRejectPane;
		}
	}


	/**
	 * Four buttons in one row: two labelled gradient buttons and two icon-only buttons. The
	 * handler added here stores each press's action command in selectedCommand, and
	 * addButtonListener attaches extra listeners to all four.
	 */
	public class AcceptRejectPane extends JPanel {
		private static final long serialVersionUID = 1L;
		private JGradientButton acceptButton;
		private JGradientButton rejectButton;
		private JButton warnButton;
		private JButton errorButton;
		private String selectedCommand;

		public AcceptRejectPane() {
			setLayout(new GridBagLayout());

			GridBagConstraints gbc = new GridBagConstraints();

			// The label, action command and tooltip share one decoded string, so the command that
			// reaches setValueAt matches the button's text.
			acceptButton = new JGradientButton(StringDecoder.decode(98437), SDataStore.brandGreen);
			acceptButton.setActionCommand(StringDecoder.decode(98437));
			acceptButton.setToolTipText(StringDecoder.decode(98437));

			gbc.insets = new Insets(0, 0, 0, 5);
			add(acceptButton, gbc);

			rejectButton = new JGradientButton(StringDecoder.decode(98451), Color.red);
			rejectButton.setActionCommand(StringDecoder.decode(98451));
			rejectButton.setToolTipText(StringDecoder.decode(98451));
			gbc.insets = new Insets(0, 0, 0, 5);
			add(rejectButton, gbc);


			warnButton = new JButton();
			warnButton.setActionCommand(StringDecoder.decode(144629));
			warnButton.setIcon(SDataStore.warnIcon);
			warnButton.setToolTipText(StringDecoder.decode(27765));
			warnButton.setContentAreaFilled(false);
			warnButton.setBorder(null);
			warnButton.setBorderPainted(false);
			warnButton.setHorizontalAlignment(javax.swing.SwingConstants.LEADING);
			gbc.insets = new Insets(0, 0, 0, 5);
			add(warnButton, gbc);
			
			errorButton = new JButton();
			errorButton.setActionCommand(StringDecoder.decode(144634));
			errorButton.setIcon(SDataStore.errorIcon);
			errorButton.setToolTipText(StringDecoder.decode(87939));
			errorButton.setContentAreaFilled(false);
			errorButton.setBorder(null);
			errorButton.setBorderPainted(false);
			errorButton.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
			add(errorButton, gbc);
		
			ActionListener actionHandler = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Stores the command so getCellEditorValue can return it when the edit stops.
					selectedCommand = e.getActionCommand();
				}
			};

			acceptButton.addActionListener(actionHandler);
			rejectButton.addActionListener(actionHandler);
			warnButton.addActionListener(actionHandler);
			errorButton.addActionListener(actionHandler);

		}

		public void addButtonListener(ActionListener listener) {
			acceptButton.addActionListener(listener);
			rejectButton.addActionListener(listener);
			warnButton.addActionListener(listener);
			errorButton.addActionListener(listener);

		}

		/**
		 * Null until a button has been pressed. In the editor the pane is shared by all rows, so
		 * this holds the last command from whichever row it came.
		 */
		public String getSelectedCommand() {
			return selectedCommand;
		}
	}
	
}
