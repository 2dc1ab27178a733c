/*
 * A Swing panel that fetches research-call records with a server command, parses each record into
 * a ResearchCallEntity and shows them in a sortable twelve-column table, filtered by a category
 * combo and a symbol combo. getPanel creates the main panel, buildUi lays out the controls and
 * table, and refresh sends the request, fills entries and calls MyTableModel.reloadRows. Each
 * reload sends a lookup to release the keys in SDataStore.activeList, then registers the keys of
 * the rows now shown. While the selected row is painted, the static selectedCode and selectedName
 * are filled in. The accept/reject and details buttons read those two values, and updateRowValue
 * rewrites the price column for rows whose key matches.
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
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.pushingpixels.flamingo.api.common.icon.ImageWrapperResizableIcon;

public class CurrencyResearchCall implements ActionListener, MouseMotionListener, MouseListener{
	private JPanel mainPanel;
	private JPanel controlPanel;
	private MyTableModel tableModel;
	private JTable table;
	private JScrollPane tableScroll;
	private JLabel typeLabel;
	private JComboBox typeCombo;
	/**
	 * Filter text copied from the type combo's selected item. It stays empty until the user
	 * changes the selection, and rebuildRows reads it only when the type combo is not at index 0.
	 */
	private String typeFilter = "";
	private ButtonGroup buttonGroup;
	private JLabel nameLabel;
	private JComboBox symbolCombo;
	/**
	 * Records parsed by the last refresh, in server order. rebuildRows reads this list on every
	 * reload, so changing a combo refilters it without a new request.
	 */
	private java.util.List entries;
	private String symbolFilter = "";
	/**
	 * A shared cursor, not a per-call local: both refresh and rebuildRows overwrite it, so after
	 * either runs it points at the last record they handled.
	 */
	private ResearchCallEntity currentEntry = null;
	private JTextField searchField;
	private JButton actionButton;
	/**
	 * These are static, so every instance shares them. The table's prepareRenderer writes them
	 * while the selected row is painted, and sendAccept, sendReject and the details button read
	 * them.
	 */
	static String selectedCode = "";
	static String selectedName = "";
	static String selectedDescription = "";
	private TableSorter sorter;
	/**
	 * Emptied on every rebuildRows.
	 */
	HashMap cache = new HashMap();
	private JPanel legendPanel;
	/**
	 * Maps a row index to a price-direction flag: 0 when loaded or unchanged, 1 after a lower
	 * price and 2 after a higher one. rebuildRows keys it by its row counter, and updateRowValue
	 * keys it by the table's view row.
	 */
	private Hashtable rowStates = new Hashtable();
	/**
	 * A fixed table of twelve key/value pairs, filled once per instance by the instance
	 * initializer of an anonymous Hashtable subclass.
	 */
	private final Hashtable nameMap = new Hashtable()
	{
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
	

public CurrencyResearchCall()
	{
		entries = new ArrayList();
	}
	
	/**
	 * Each call builds a new main panel, rebuilds every control and then calls refresh, so it
	 * sends a server request. mainPanel must be assigned first because buildUi and configureTable
	 * add their parts into it. The table also exists only after this call, so refresh and
	 * updateRowValue depend on it.
	 */
	public JPanel getPanel()
	{
		mainPanel = new JPanel(new BorderLayout());
		
	    buildUi();
	    refresh();
	    
		return mainPanel;
	}
	
	/**
	 * Builds the filter strip, the action button and the table. buildTable runs last, so
	 * tableModel is still null while the combos are filled.
	 */
	private void buildUi()
	{
		
		controlPanel = new JPanel();
		typeLabel = new JLabel(StringDecoder.decode(111043));
		
		typeCombo = new JComboBox();
		typeCombo.setPreferredSize(new Dimension(100,20));
		
		nameLabel = new JLabel(StringDecoder.decode(111058));
		symbolCombo = new JComboBox();
		symbolCombo.setPreferredSize(new Dimension(100,20));
		
		
		// The combos are filled before any listener is attached. Adding the first item to an empty
		// JComboBox selects it and fires an action event, and a listener at that point would call
		// reloadRows on a null tableModel.
		populateSymbolCombo();
		populateTypeCombo();

		
		actionButton = new JButton(StringDecoder.decode(12061));
		searchField = new JTextField();
		
		
		// The listener is attached only when there is more than the fixed first entry. With no
		// symbol tokens, the symbol filter never changes and every row passes the symbol part of
		// the test.
		if(symbolCombo.getItemCount() > 1)
		{
			symbolCombo.setSelectedIndex(0);
			symbolCombo.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					try{
						 symbolFilter = symbolCombo.getSelectedItem().toString();	
						tableModel.reloadRows();
					}catch(Exception ex){
						SDataStore.logger.log(StringDecoder.decode(9104) + ex);
					}
				}
			});
		}

		
		if(typeCombo.getItemCount() > 1)
		{
			typeCombo.setSelectedIndex(0);
			typeCombo.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					try{
						typeFilter =  typeCombo.getSelectedItem().toString();
						tableModel.reloadRows();
					 }catch(Exception ex)
					 { 
						 ex.printStackTrace();
					 }
				}
			});
		}
		
		
		buttonGroup = new ButtonGroup();
		
		GridBagLayout gbl = new GridBagLayout();
		controlPanel.setLayout(gbl);
			
		JPanel bkPanel = new JPanel();
		bkPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0,0));
		bkPanel.add(typeLabel);
		bkPanel.add(typeCombo);
		bkPanel.add(new JLabel(StringDecoder.decode(111071)));
		bkPanel.add(nameLabel);
		bkPanel.add(symbolCombo);
		bkPanel.add(new JLabel(StringDecoder.decode(111071)));
		bkPanel.add(actionButton);			

		// The filter strip and the search panel both go into grid cell (0,0). The strip is centred
		// and the search panel is anchored to the east edge with a 10-pixel top inset.
		GridBagConstraints gbc = new GridBagConstraints();
		
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.weightx = 1.0D;
		gbc.weighty = 0.0D;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = new Insets(10,10,10,10);
		gbl.setConstraints(bkPanel, gbc);
		controlPanel.add(bkPanel);
		
		JPanel srchPanel = new JPanel();
		srchPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 0,0));
		
		gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.weightx = 1.0D;
		gbc.weighty = 0.0D;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = new Insets(10,0,0,0);
		gbl.setConstraints(srchPanel, gbc);
		controlPanel.add(srchPanel);

		
		actionButton.addActionListener(this);
		mainPanel.add(controlPanel, StringDecoder.decode(9517));
		
		legendPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel blueBox = new JLabel();
		blueBox.setPreferredSize(new Dimension(15,15));
		blueBox.setBackground(new Color(255, 204, 0 ));
		blueBox.setBorder(BorderFactory.createLineBorder(Color.black));
		JLabel blueLabel = new JLabel(StringDecoder.decode(111077));
		blueLabel.setFont(new Font(StringDecoder.decode(2199), Font.BOLD, 11));
		
		blueBox.setOpaque(true);
		legendPanel.add(blueBox);
		legendPanel.add(blueLabel);
		
		buildTable();
	}
	
	/**
	 * Only actionButton registers this listener. A JButton source starts a full refresh and a
	 * radio-button source is ignored. The source is cast to JComponent, so any other source must
	 * be a Swing component.
	 */
	public void actionPerformed(ActionEvent e) {
		JComponent source = (JComponent)e.getSource();
		
		if (!(source instanceof JRadioButton))
			{
			
			if(source instanceof JButton)
				refresh();
			}
	   
	}
	
	
	/**
	 * Three fixed entries. Index 0 counts as "no category filter" in rebuildRows, and the other
	 * two are compared by text with each record's category.
	 */
	private void  populateTypeCombo()
	{
		typeCombo.removeAllItems();
		
		typeCombo.addItem(StringDecoder.decode(10661));
		typeCombo.addItem(StringDecoder.decode(-30014));
		typeCombo.addItem(StringDecoder.decode(96302));
		

		typeCombo.revalidate();
	}
	

	/**
	 * Index 0 is a fixed entry that rebuildRows treats as "no symbol filter". The symbols from
	 * SDataStore.tokens follow in array order, and a null token array leaves just that first
	 * entry.
	 */
	private void populateSymbolCombo()
	{

		symbolCombo.removeAllItems();
		symbolCombo.addItem(StringDecoder.decode(110900));
		
		
		if(SDataStore.tokens != null)
		{

				for (int i = 0; i < SDataStore.tokens.length; i++) {					
					symbolCombo.addItem(SDataStore.tokens[i]);

				}
			
		}

		symbolCombo.revalidate();
	}

	
	

	/**
	 * Wraps the model in a TableSorter and builds the JTable over the sorter, so the row and
	 * column indexes seen by the renderer and listeners are view indexes. Any exception while
	 * building is logged and leaves the panel without a table.
	 */
	private void buildTable()
	{
		try
		{
			tableModel = new MyTableModel();
			
			sorter = new TableSorter(tableModel, 4, -1);
			


			  table = new JTable(sorter)
			           {
				private static final long serialVersionUID = 1L;
			            @Override
						public JComponent prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex) {
			                   
			            // Sets zebra striping by view row (odd rows light grey, even rows white)
			            // and black text. The background is set on every cell, including those of
			            // the selected row.
			            JComponent component = (JComponent) super.prepareRenderer(renderer, rowIndex, vColIndex);
			                    component.setForeground(Color.black);
			                    
			                    if (rowIndex % 2 == 1) {
			                        component.setBackground(new Color(234,234,234));
			                    } else {
			                        component.setBackground(Color.white);
			                    }
		
			                    // Painting the selected row has a side effect: it copies the row's
			                    // key and name into the static fields. The code is the text of
			                    // column 0 from 15 characters past the start of the first marker
			                    // up to the second marker, trimmed and upper-cased. The name is
			                    // cut from column 2 the same way with a 10-character offset. Both
			                    // markers must be present, or substring throws.
			                    if(rowIndex == table.getSelectedRow()){
			                	

			                    selectedCode = table.getValueAt(rowIndex,0).toString().substring(
			                			table.getValueAt(rowIndex,0).toString().indexOf(StringDecoder.decode(109967)) + 15, 
			                			table.getValueAt(rowIndex,0).toString().indexOf(StringDecoder.decode(109983))).trim().toUpperCase();
			                   
			                  selectedName = table.getValueAt(rowIndex,2).toString().substring(table.getValueAt(rowIndex,2).toString().indexOf(StringDecoder.decode(110612)) + 10, 
			                			table.getValueAt(rowIndex,2).toString().indexOf(StringDecoder.decode(110623))).trim();

			                    }
			            
			                return component;
			            }
			        };
			        
			table.addMouseListener(this);
			table.addMouseMotionListener(this);

			
			configureTable();
					
			final JTableHeader tHeader = table.getTableHeader();
			tHeader.setReorderingAllowed(false);
			
			sorter.setTableHeader(tHeader);
			table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS );
			
			// Runs once here, while the model is still empty.
			final TableColumnAdjuster tca = new TableColumnAdjuster(table );
			tca.adjustColumns();
			
		}catch(Exception ex)
		{
			SDataStore.logger.log(StringDecoder.decode(9104) + ex);
		}

	}
	
	private void configureTable()
	{

		final JTableHeader tHeader = this.table.getTableHeader();

		tHeader.setReorderingAllowed(false);
		tHeader.setFont(new Font(StringDecoder.decode(2199), Font.BOLD, 11));
		table.setRowHeight(30);
		
	table.setSelectionBackground(new Color(51, 255, 51));
	table.getTableHeader().setPreferredSize(new Dimension(10, 35));
	table.getTableHeader().setBackground(new Color(227, 236, 243));	
	table.getTableHeader().setForeground(new Color(0, 102, 153));
    
	    table.setColumnSelectionAllowed(true);

		// Minimum widths for the wider columns; column 11 holds the accept/reject pane.
		table.getColumnModel().getColumn(0).setMinWidth(150);
		table.getColumnModel().getColumn(2).setMinWidth(60);	
		table.getColumnModel().getColumn(3).setMinWidth(50);

		table.getColumnModel().getColumn(5).setMinWidth(65);
		table.getColumnModel().getColumn(6).setMinWidth(65);
		table.getColumnModel().getColumn(11).setMinWidth(75);
	    
	    
    // Despite its name, this renderer right-aligns its cells. It is shared by the price column 1
    // and the entry, target and stop columns 7 to 9.
    DefaultTableCellRenderer centerRenderer = new DefaultTableCellRenderer();
    centerRenderer.setHorizontalAlignment(SwingConstants.RIGHT);
    
    table.getColumnModel().getColumn(1).setCellRenderer(centerRenderer);
    table.getColumnModel().getColumn(7).setCellRenderer(centerRenderer);
    table.getColumnModel().getColumn(8).setCellRenderer(centerRenderer);
    table.getColumnModel().getColumn(9).setCellRenderer(centerRenderer); 
		
    // Column 11 is the only editable column (see isCellEditable). The renderer shows the buttons
    // and the editor receives clicks on them.
    table.getColumnModel().getColumn(11).setCellRenderer(new AcceptRejectRenderer());
    table.getColumnModel().getColumn(11).setCellEditor(new AcceptRejectEditor());
    
	table.setShowVerticalLines(true);
	
	table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	table.addKeyListener(new KeyListener(){

		@Override
		public void keyTyped(KeyEvent arg0) {
			
		}

		@Override
		public void keyReleased(KeyEvent arg0) {
			
		}

		@Override
		public void keyPressed(KeyEvent arg0) {
			}
		}		
	);

	
	// At this point no refresh has run and the table has no rows, so the widths come from the
	// header texts and the 15-pixel floor.
	fitColumns(table);

	
	tableScroll = new JScrollPane(table);
	// The scroll pane goes into mainPanel under a second layout constraint, separate from the one
	// used for the control panel.
	mainPanel.add(tableScroll, StringDecoder.decode(9523));
	
	
	}


	 /**
     * Sets column widths in a <code>JTable</code> so they are
     * sized to fit their contents
     * @param table The table to resize columns on
     */
    public void fitColumns(JTable table) {
        TableColumnModel columnModel = table.getColumnModel();

        for (int i = 0; i < table.getColumnCount(); i++) {

            // Each column starts at a 15-pixel floor and grows to the widest cell plus 1. Calling
            // prepareRenderer also runs the table's override, so measuring can update selectedCode
            // and selectedName.
            int width = 15;

            for (int j = 0; j < table.getRowCount(); j++) {

                TableCellRenderer renderer = table.getCellRenderer(j, i);
                Component comp = table.prepareRenderer(renderer, j, i);
                width = Math.max(comp.getPreferredSize().width +1 , width);
            }

            TableColumn column = columnModel.getColumn(i);
            DefaultTableCellRenderer headerRenderer =
                (DefaultTableCellRenderer)column.getHeaderRenderer();
            if (headerRenderer == null) {
                headerRenderer =
                    (DefaultTableCellRenderer)table.getTableHeader().
                    getDefaultRenderer();
            }
            // When a column has no header renderer of its own, this changes the table header's
            // shared default renderer, which centres every such header.
            headerRenderer.setHorizontalAlignment(SwingConstants.CENTER);

            // The header text can widen the column further. For example, cells of 120 and 180
            // pixels give 181, and a 90-pixel header leaves it at 181; a 400-pixel cell is capped
            // to 300 below.
            width = Math.max(width, headerRenderer.getTableCellRendererComponent(
                table, column.getHeaderValue(), false, false, -1, i)
                .getPreferredSize().width);

            if (width > 300) {
                width = 300;
            }

            columnModel.getColumn(i).setPreferredWidth(width);
        }
    }
	


	public void refresh()
	{		
		try
		{
			
			// Before asking for new data, the keys registered by the last rebuild are released
			// through a single lookup made of a fixed prefix and one separator-joined entry per
			// key. The list is cleared even when the table is empty.
			if(table.getRowCount() > 0)
			{
				StringBuffer buff =   new StringBuffer(StringDecoder.decode(7722));

				for (int i = 0; i < SDataStore.activeList.size(); i++) {

                    buff.append(StringDecoder.decode(4400)+(String) SDataStore.activeList.get(i));
					
				}
				
				GetPermissionAndData.lookupText(buff.toString());
			}
			SDataStore.activeList.clear();
			
			String data = conInteractive.sendCommand(StringDecoder.decode(111026));
		    
	        // On this reply the method returns before clearing entries, so the table keeps its old
	        // rows even though their keys were released above.
	        if(data.equalsIgnoreCase(StringDecoder.decode(-19631))){
		    	return;
		    }
		    

			 String time = null;
			 String tempTime = "";
			 
			 

			entries.clear();
	

			try{
				
				// The reply is split on a literal delimiter (Pattern.quote turns off regex
				// meaning) into groups. Within each group a StringTokenizer yields fields, and it
				// never returns empty tokens, so every field must be non-empty or the fields after
				// it shift.
				String[] response = data.split(Pattern.quote(StringDecoder.decode(110061)));
				
				for (int i = 0; i < response.length; i++) {
					
					StringTokenizer entryTokenizer = new StringTokenizer(response[i], StringDecoder.decode(4400));
					
					while(entryTokenizer.hasMoreTokens())
					{
						// Every record takes exactly 18 tokens in this fixed order. A group whose
						// token count is not a multiple of 18 throws NoSuchElementException. The
						// catch below logs it, entries keeps the records read so far, and the
						// table is not reloaded.
						currentEntry = new ResearchCallEntity();
						currentEntry.setCode(entryTokenizer.nextToken());
						String fxPair = entryTokenizer.nextToken();
						currentEntry.setPair(fxPair);
						
						currentEntry.setSymbol(entryTokenizer.nextToken());
						currentEntry.setCategory(entryTokenizer.nextToken());
						currentEntry.setEntryPrice(entryTokenizer.nextToken());
						currentEntry.setCallDate(entryTokenizer.nextToken());
						currentEntry.setTargetPrice(entryTokenizer.nextToken());
						currentEntry.setRemarks(entryTokenizer.nextToken());
						currentEntry.setStopPrice(entryTokenizer.nextToken());
						currentEntry.setStatus(entryTokenizer.nextToken());
						currentEntry.setSide(entryTokenizer.nextToken());
						currentEntry.setTitle(entryTokenizer.nextToken());
						currentEntry.setTimeFrame(entryTokenizer.nextToken());
						String type = entryTokenizer.nextToken();
						currentEntry.setType(type);
						currentEntry.setDescription(entryTokenizer.nextToken());
						currentEntry.setSource(entryTokenizer.nextToken());
						currentEntry.setComment(entryTokenizer.nextToken());
						currentEntry.setPrice(entryTokenizer.nextToken());
						
						entries.add(currentEntry);	

					}
				}
				
				// Runs only when parsing completes, so the table shows the new entries under the
				// current combo filters.
				tableModel.reloadRows();
			}catch(Exception ex)
			{
				SDataStore.logger.log(StringDecoder.decode(9104) + ex);
			}

		 }
		 catch(Exception ex  )			
		{
			SDataStore.logger.log(StringDecoder.decode(9104) + ex);
		}
		
	}
	
	
	/**
	 * Holds the displayed rows as a plain Object grid that is replaced as a whole on each rebuild.
	 * Columns 0 and 2 carry marked-up text that the renderer, updateRowValue and mouseClicked cut
	 * apart by marker positions.
	 */
	class MyTableModel extends AbstractTableModel
	{
		private static final long serialVersionUID = 1L;

	    private Object[][] data = new Object[0][0];
	    
	    String[] emptyNames = new String[0];
	    
	    private String[] columnNames = null;
	  
		public MyTableModel()
		{
			 columnNames =  new String[12];
			 columnNames[0] = StringDecoder.decode(111139);
			 columnNames[1] = StringDecoder.decode(111236);
			 columnNames[2] = StringDecoder.decode(111331);
			 columnNames[3] = StringDecoder.decode(111434);
			 columnNames[4] = StringDecoder.decode(111542);
			 columnNames[5] = StringDecoder.decode(111648);
			 columnNames[6] = StringDecoder.decode(111754);
			 columnNames[7] = StringDecoder.decode(111854);
			 columnNames[8] = StringDecoder.decode(111954);
			 columnNames[9] = StringDecoder.decode(112054);
			 columnNames[10] = StringDecoder.decode(112154);
			 columnNames[11] = StringDecoder.decode(78729);
		}

		/**
		 * Releases the previous keys, empties the grid (firing a change event) and then rebuilds
		 * from entries. The steps run in this order so that activeList holds only the keys of the
		 * rows about to be shown.
		 */
		private void reloadRows() {
			
			releaseActiveKeys();
			tableModel.clearRows();
			
			rebuildRows();
		}

		/**
		 * Same release step as at the start of refresh: one lookup listing every active key, sent
		 * only when there is at least one, then the list is cleared.
		 */
		private void releaseActiveKeys() {
			if(SDataStore.activeList.size() > 0)
			{
				StringBuffer buff = new StringBuffer(StringDecoder.decode(7722));
				for (int i = 0; i < SDataStore.activeList.size(); i++) {
					buff.append(StringDecoder.decode(4400)+(String) SDataStore.activeList.get(i));
				}
				GetPermissionAndData.lookupText(buff.toString());
			}
			SDataStore.activeList.clear();
		}

		private void rebuildRows() {
			
			int count = 0;
	           
			// The first pass only counts matching records so the grid can be sized exactly, and
			// the second pass fills it. The two filter tests must stay identical, or the second
			// pass overruns the array or leaves trailing null rows.
			for (int i = 0; i < entries.size(); i++) {
				currentEntry = (ResearchCallEntity)entries.get(i);
				
				// Index 0 in a combo means "all". Both at 0 accepts every record; type at 0
				// matches the symbol only; symbol at 0 matches the category only; otherwise both
				// must match. Comparisons are trimmed and case-insensitive.
				if(symbolCombo.getSelectedIndex() == 0 && typeCombo.getSelectedIndex() == 0  ||
				   typeCombo.getSelectedIndex() == 0 && currentEntry.getSymbol().toUpperCase().trim().equalsIgnoreCase(symbolFilter.toUpperCase().trim()) ||
				   symbolCombo.getSelectedIndex() == 0 && currentEntry.getCategory().trim().equalsIgnoreCase(typeFilter.toUpperCase().trim()) ||
				 
				   
				   (currentEntry.getSymbol().toUpperCase().trim().equalsIgnoreCase(symbolFilter.toUpperCase().trim()) 
						   && (currentEntry.getCategory().trim().equalsIgnoreCase(typeFilter.toUpperCase().trim())))
				   )
				{
					count++;
				}
			}
			
			data = new Object[count][this.getColumnCount()];
			cache.clear();
			rowStates.clear();
			
			int cnt = 0;

			// the last parsed date (the current date before any parses) is reused when a row's date cannot be parsed
			Date theDate = new Date();

			 StringBuffer buff =   new StringBuffer(StringDecoder.decode(7716));
			 

				for (int i = 0; i < entries.size(); i++) 
				{						
					currentEntry = (ResearchCallEntity)entries.get(i);

					if(symbolCombo.getSelectedIndex() == 0 && typeCombo.getSelectedIndex() == 0  ||
					   typeCombo.getSelectedIndex() == 0 && currentEntry.getSymbol().toUpperCase().trim().equalsIgnoreCase(symbolFilter.toUpperCase().trim()) ||
					   symbolCombo.getSelectedIndex() == 0 && currentEntry.getCategory().trim().equalsIgnoreCase(typeFilter.toUpperCase().trim()) ||
					   
					   
					   (currentEntry.getSymbol().toUpperCase().trim().equalsIgnoreCase(symbolFilter.toUpperCase().trim())
							   && (currentEntry.getCategory().trim().equalsIgnoreCase(typeFilter.toUpperCase().trim())))
					   )
					{		
						
				        // If the call date does not parse, theDate keeps the last successfully
				        // parsed date, or the current time for the first row. The row then shows
				        // that date, not its own.
				        SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(110065));
				     
					     try {
					    	 theDate = sdf.parse(currentEntry.getCallDate()); // get the proper date format.
					        	    
					        
					        } catch (ParseException ex) {
					      	  SDataStore.logger.log(StringDecoder.decode(9104) + ex); // log the error
					        }
					     
					     sdf.applyPattern(StringDecoder.decode(22539)); // assign the proper pattern
	
	
						// The side selects which prefix opens column 0. A side that matches
						// neither constant leaves the cell unset.
						if(currentEntry.getSide().toUpperCase().trim().equalsIgnoreCase(StringDecoder.decode(4894)))
							data[cnt][0] = StringDecoder.decode(110635) + 
							currentEntry.getCode().trim() + 
							StringDecoder.decode(5391) + 
							currentEntry.getPair().trim() + 
							StringDecoder.decode(5391) + 
							sdf.format(theDate).trim().toUpperCase() + 
							StringDecoder.decode(110160) 
							+ currentEntry.getTitle() + 
							StringDecoder.decode(110184);
						else if (currentEntry.getSide().toUpperCase().trim().equalsIgnoreCase(StringDecoder.decode(4900)))
							data[cnt][0] = StringDecoder.decode(110703) + 
							currentEntry.getCode().trim() + 
							StringDecoder.decode(5391) + 
							currentEntry.getPair().trim() + 
							StringDecoder.decode(5391) + 
							sdf.format(theDate).trim().toUpperCase() + 
							StringDecoder.decode(110160)
							+ currentEntry.getTitle() + 
							StringDecoder.decode(110184);
						
					// Each shown row adds one separator-joined key to the lookup sent at the end
					// of the rebuild. The same key, in a slightly different layout, goes into
					// activeList so the next release can undo it.
					buff.append(StringDecoder.decode(4400)+
							currentEntry.getCode().trim() + StringDecoder.decode(5391) +
							currentEntry.getPair().trim() + StringDecoder.decode(5391) +
							sdf.format(theDate).trim().toUpperCase() + StringDecoder.decode(4402)
							+currentEntry.getType().trim());


					SDataStore.activeList.add(currentEntry.getCode().trim() + StringDecoder.decode(112261) +
							currentEntry.getPair().trim() + StringDecoder.decode(5391) +
							sdf.format(theDate).toUpperCase() +StringDecoder.decode(4402)
							+currentEntry.getType().trim());

					DecimalFormat df = new DecimalFormat();
					df.setMinimumFractionDigits(2);
					// Prices pass through Double.parseDouble. A non-numeric field throws
					// NumberFormatException, which ends the rebuild before fireTableDataChanged
					// and is logged by the caller.
					data[cnt][1] = SDataStore.priceFormat.format(Double.parseDouble(currentEntry.getPrice()));
				    // The description appears twice in the cell: once between the first two
				    // markers and once between the last two.
				    data[cnt][2] = StringDecoder.decode(110428) + currentEntry.getDescription() + StringDecoder.decode(110771) + currentEntry.getDescription() + StringDecoder.decode(110828);
				    rowStates.put(cnt, 0);
				     data[cnt][3] = currentEntry.getSymbol();
				     data[cnt][4] = currentEntry.getCategory();
				     // The date is parsed again so column 6 gets its own output pattern. On a
				     // parse failure the date is shown as received.
				     sdf = new SimpleDateFormat(StringDecoder.decode(110065));
				     Date theDate2 = null;
				     try {
				    	 theDate2 = sdf.parse(currentEntry.getCallDate()); // get the proper date format.
				    	 theDate = theDate2; //assign it
				        
				        } catch (ParseException ex) {
				      	  SDataStore.logger.log(StringDecoder.decode(9104) + ex); // log the error
				        }
				        
				        sdf.applyPattern(StringDecoder.decode(110576)); // assign the proper pattern
				        
				     data[cnt][5] =  currentEntry.getTimeFrame();
				     // Falls back to the raw call-date text when this second parse fails, unlike
				     // column 0, which reuses an earlier date.
				     data[cnt][6] =  (theDate2 != null) ? sdf.format(theDate2) : currentEntry.getCallDate();
				     // The DecimalFormat keeps at least two fraction digits, so 1.5 shows as
				     // "1.50".
				     data[cnt][7] =  df.format(Double.parseDouble(currentEntry.getEntryPrice()));
				     data[cnt][8] =  df.format(Double.parseDouble(currentEntry.getTargetPrice()));
					 data[cnt][9] =  df.format(Double.parseDouble(currentEntry.getStopPrice()));
					 data[cnt][10] = currentEntry.getComment();

					cnt++;
				        
					}	
				}
	
			// One lookup registers every shown key at once, and the event then makes the table
			// re-read the new grid.
			GetPermissionAndData.lookupText(buff.toString());
			fireTableDataChanged();
			
		}
		
		/**
		 * Swaps in an empty grid and notifies the table at once, so nothing reads stale rows while
		 * rebuildRows runs.
		 */
		private void clearRows()
		{
			data = new Object[0][0];
			
			fireTableDataChanged();
		
		}
	
		 public int getRowCount()
		 {
		     return data.length;
		 }
		
		 public int getColumnCount()
		 {
		     return columnNames.length;
		 }
		
		 public Object getValueAt(int row, int column)
		 {
		     return data[row][column];
		 }
		
		 public String getColumnName(int column)
		 {
		     return columnNames[column];
		 }
		 /**
		  * Edited values are stored as strings, and a null value is ignored here.
		  */
		 public void setValueAt(Object value, int row, int col) {
		        if(value != null)
		        	data[row][col] = value.toString();
		        
		 }
	
		 /**
		  * Only the accept/reject column accepts edits. Its editor returns the last button
		  * command, which setValueAt stores as a string.
		  */
		 public boolean isCellEditable(int row, int col){
					return col == 11;
		 }

	}
	
	
	
	
	 /**
	  * Opens the order-entry window with the first side constant and the selected name. The
	  * selected code is passed only when SDataStore.entryKeys contains it; otherwise a fixed
	  * placeholder takes its place.
	  */
	 protected static void sendAccept()
	 {

		 if(SDataStore.entryKeys.contains(selectedCode))
		 {
			 SDataStore.parentFrame.openOrderEntry(StringDecoder.decode(4894),StringDecoder.decode(4907), selectedCode, selectedName, StringDecoder.decode(4907),StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(34));	 
		 }
		 else
		 {
			 SDataStore.parentFrame.openOrderEntry(StringDecoder.decode(4894),StringDecoder.decode(4907), StringDecoder.decode(4907), selectedName, StringDecoder.decode(4907),StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(34));	 
		 }
	
	 }
	 
	 /**
	  * Mirror of sendAccept using the second side constant, with the same rule for when the
	  * selected code is passed.
	  */
	 protected static void sendReject()
	 {
		 if(SDataStore.entryKeys.contains(selectedCode))
		 {
			 SDataStore.parentFrame.openOrderEntry(StringDecoder.decode(4900),StringDecoder.decode(4907), selectedCode, selectedName, StringDecoder.decode(4907),StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(34));	 
		 }
		 else
		 {
			 SDataStore.parentFrame.openOrderEntry(StringDecoder.decode(4900),StringDecoder.decode(4907), StringDecoder.decode(4907), selectedName, StringDecoder.decode(4907),StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(34));	 
		 }

	 }

	/**
	 * Only the one matching update type is handled, and other types do nothing. The method is
	 * synchronized on this instance, so concurrent updates run one at a time.
	 */
	public synchronized void updateRowValue(String strKey,float newPrice,float change, String type)
	{

		if(type.equalsIgnoreCase(StringDecoder.decode(98411)))
		{
			for (int i = 0; i < table.getRowCount(); i++) {
				
				// The row key is taken from column 0 with the same markers and offset as in the
				// renderer, but it is not upper-cased here. The comparison ignores case.
				if(strKey.equalsIgnoreCase(
						table.getValueAt(i,0).toString().substring(
								table.getValueAt(i,0).toString().indexOf(StringDecoder.decode(109967)) + 15, 
								table.getValueAt(i,0).toString().indexOf(StringDecoder.decode(109983)))
									.trim()))
				{
					
					Float oldPrice = 0.00f;
					
					try{
						
						// The old price is read from the formatted cell with one constant
						// character removed. If it cannot be parsed, the old price is treated as
						// 0, so any positive new price counts as a rise.
						oldPrice = Float.parseFloat(table.getValueAt(i, 1).toString().replace(StringDecoder.decode(4905),""));
						
					}catch(Exception ex)
					{
						oldPrice = 0.00f;
					}
					
					// For example, an old price of 1.2500 and a new price of 1.2480 give a
					// negative compare, so the row's flag becomes 1. A higher price gives 2 and an
					// equal one gives 0.
					int x = Float.compare(newPrice, oldPrice);
					
					
					
					if(x < 0)
						rowStates.put(i, 1);
					else if (x > 0)
						rowStates.put(i, 2);
					else
						rowStates.put(i, 0);					
					
					 // The write goes through the table, and the model's setValueAt fires no
					 // event, so the explicit repaint makes the new value appear.
					 table.setValueAt(SDataStore.priceFormat.format(newPrice), i, 1);
					 table.repaint();

				}
				
				
			}	
		}
		
	}
	
	
	
	 
	 /**
	  * Editor for column 11, using its own AcceptRejectPane separate from the renderer's. Editing
	  * is always allowed, and the edited value is the command of the last button pressed on the
	  * pane.
	  */
	 public class AcceptRejectEditor extends AbstractCellEditor implements TableCellEditor
	 {
		private static final long serialVersionUID = 1L;
		private AcceptRejectPane pane;
	 
	     public AcceptRejectEditor() {
	    	 

	    	 pane = new AcceptRejectPane();
	    	 pane.setCallback(new ActionListener() {
	    	      public void actionPerformed(ActionEvent e) {
	    	        SwingUtilities.invokeLater(new Runnable() {
	    	          public void run() {
	    	            stopCellEditing();
	    	          }
	    	        });
	    	      }
	    	    });
	    	 
	     }
	     	 
	     public Object getCellEditorValue() {

	    	 return pane.getState();

	     }
	 
	     public boolean isCellEditable(EventObject anEvent) {

	    	 return true; 
	     
	     }
	 
	     /**
	      * The pane shows the first side's button when column 0 of the row contains a given
	      * marker, and the other side's button otherwise. This is the same test the renderer uses,
	      * so the edited cell looks like the painted one.
	      */
	     public Component getTableCellEditorComponent(JTable table, Object value,
	                                                  boolean isSelected,
	                                                  int row, int column) {

	         String symbol = table.getValueAt(row, 0).toString();
	         
	    	 if(symbol.contains(StringDecoder.decode(110596)))
	    		 
	    	 {
	    		 pane.setState(StringDecoder.decode(4894));
	    		 
	    	 }
	    	 else
	    	 {
	    		 pane.setState(StringDecoder.decode(4900));

	    	 }
	    	
	         return pane;
	     
	     }
	     
 
	 }
	 
	 
	 
	 /**
	  * Paints column 11 with a single reused pane, switching its button to match the row in the
	  * same way as the editor.
	  */
	 public class AcceptRejectRenderer extends DefaultTableCellRenderer 
	 {
		private static final long serialVersionUID = 1L;
		
		private AcceptRejectPane pane;
		
	    public AcceptRejectRenderer() {

	    	pane = new AcceptRejectPane();
	     
	    }
	    
	    
	    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	    {
	    	
	         String symbol = table.getValueAt(row, 0).toString();
	         
	    	 if(symbol.contains(StringDecoder.decode(110596)))
	    		 
	    	 {
	    		 pane.setState(StringDecoder.decode(4894));
	    		 
	    	 }
	    	 else
	    	 {
	    		 pane.setState(StringDecoder.decode(4900));

	    	 }

	    	return pane;
	    	
    	}
	    
	 }
	
	

	/**
	 * A panel with a details button that is always shown and one side button (green or red) that
	 * setState swaps in. commandListener records the action command of whichever button was
	 * clicked last, and getState returns it.
	 */
	public class AcceptRejectPane extends JPanel {

		private static final long serialVersionUID = 1L;
		private JGradientButton greenButton;
		private JGradientButton redButton;
		private JButton iconButton;
		private String actionCommand;
		ActionListener commandListener;
	 
		public AcceptRejectPane()
		{
					
			setLayout(new GridBagLayout());
					
			iconButton = new JButton(ImageWrapperResizableIcon.getIcon(getClass().getResource(StringDecoder.decode(111110)), new Dimension(14, 14)));

			iconButton.setActionCommand(StringDecoder.decode(111132));
	    
			  					
			add(iconButton);
			
			commandListener = new ActionListener() 
		    {
				public void actionPerformed(ActionEvent e) {
		        	
					actionCommand = e.getActionCommand();
		          
		        }
			};
			
			iconButton.addActionListener(commandListener);
			// Opens the call details for the static selection, which is the row most recently
			// painted as selected, not the row this pane belongs to.
			iconButton.addActionListener(new ActionListener() 
							{

				@Override
				public void actionPerformed(ActionEvent e) {
					SDataStore.parentFrame.showCallDetails(selectedCode, selectedName);					
				}
				
				
			});
			
		}
		
		/**
		 * The matching button is created only when it is missing, so repeated calls with the same
		 * state keep one button and its listeners. Switching sides removes the other button and
		 * builds a new one. Text matching neither constant leaves the pane as it is.
		 */
		public void setState(String desc)
		{

			if(desc.toUpperCase().trim().equalsIgnoreCase(StringDecoder.decode(4894)))
			{
				if(redButton != null)
				{
					this.remove(redButton);
					redButton = null;
				}
				
				// A green button records its command and then calls sendAccept.
				if(greenButton == null)
				{
					
					greenButton  = new JGradientButton(StringDecoder.decode(4894), Color.GREEN);
					greenButton.setActionCommand(StringDecoder.decode(98437));
			    
          
					add(greenButton);
					greenButton.addActionListener(commandListener);
					greenButton.addActionListener(new ActionListener() 
					{
						
						@Override
						public void actionPerformed(ActionEvent e) {
							sendAccept();					
						}
					});
				}
				
			}
			else if(desc.toUpperCase().trim().equalsIgnoreCase(StringDecoder.decode(4900)))
			{
				// A red button records its command and then calls sendReject.
				if(greenButton != null)
				{
					this.remove(greenButton);
					greenButton = null;
				}
				
				if(redButton == null)
				{
					redButton = new JGradientButton(StringDecoder.decode(4900), Color.RED);
					redButton.setActionCommand(StringDecoder.decode(98451));
					add(redButton);
					redButton.addActionListener(commandListener);
					redButton.addActionListener(new ActionListener() 
					{

						@Override
						public void actionPerformed(ActionEvent e) {
							sendReject();					
						}
						
						
					});
				}
			}
	 
			
		}
	 
		public void setCallback(final ActionListener callback) {

	     }
	 	 
	     /**
	      * Null until a button on this pane has been clicked.
	      */
	     public String getState() {
	         return actionCommand;
	     }
	 
	}
	  
	  /**
	   * Only clicks in view column 2 react. The text between two markers of that cell (12
	   * characters past the start of the first) is shown in a plain message dialog over the parent
	   * frame.
	   */
	  public void mouseClicked(MouseEvent e) {

        int row = table.rowAtPoint(e.getPoint());

        if(table.columnAtPoint(e.getPoint()) == 2)
        {
		    int counter = 0;

		    String extraInfo = "";

		    String theVal = table.getValueAt(row, 2).toString().substring(table.getValueAt(row, 2).toString().indexOf(StringDecoder.decode(110000)) + 12, table.getValueAt(row, 2).toString().indexOf(StringDecoder.decode(110013)));

        	String theMessage;
        	
        	// When the extracted text contains a third marker, two copies of a constant are
        	// inserted just before its first occurrence. Otherwise the text is shown unchanged.
        	if(theVal.indexOf(StringDecoder.decode(110027)) != -1)
		    {
		    	String temp = theVal.substring(0,theVal.indexOf(StringDecoder.decode(110027)));
		    	String temp1 = temp + StringDecoder.decode(42);
		    	String temp2 = temp1 + StringDecoder.decode(42);
		    	theMessage = temp2 + theVal.substring(theVal.indexOf(StringDecoder.decode(110027)));
		    	
		    }
        	else
        	{
        		theMessage = theVal;
        	}
        	
        	  JOptionPane.showMessageDialog (SDataStore.parentFrame, 
        			  theMessage,
              StringDecoder.decode(21103), JOptionPane.PLAIN_MESSAGE); //message and title

        }
		
	}

	/**
	 * The remaining mouse and motion callbacks are required by the listener interfaces and do
	 * nothing.
	 */
	public void mousePressed(MouseEvent e) {
		
	}
	
	public void mouseReleased(MouseEvent e) {
		
	}
	
	public void mouseEntered(MouseEvent e) {
		
	}
	
	public void mouseExited(MouseEvent e) {
		
	}
	
	public void mouseDragged(MouseEvent e) {
		
	}

	public void mouseMoved(MouseEvent e) 
   {
	}
	
}
