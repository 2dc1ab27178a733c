/*
 * Shows a tab of paged records fetched with conInteractive.sendCommand, either as a sortable table
 * or, when a reply has no data, as a header with a message panel. loadData sends the first-page
 * request built from the tab code, keyword, search mode and filter flag. It splits the reply into
 * record strings in rows and switches between the table layout (buildLayout) and the no-data
 * layout (showNoData). The next and previous labels in the header shift pageStart and pageEnd by
 * SDataStore.pageSize and refetch through handleResponse, which refills rows without changing the
 * layout. TableModel turns each record string into three text cells followed by eight formatted
 * amounts.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

class GetRiskMonitiorTab extends JPanel
{
	/**
	 * Uses GroupableTableHeader, and its model is the TableSorter that wraps tableModel, so view
	 * rows can be in sorted order.
	 */
	JTable table;
	/**
	 * Set to null after a no-data or error reply. loadData then skips the table refresh until
	 * buildLayout creates a new model.
	 */
	TableModel tableModel;
	
	private String tabCode="";
	/**
	 * Raw record strings for the current page, one per row. loadData and handleResponse both
	 * refill it, and the TableModel constructor and loadRows read it.
	 */
	private Vector rows=new Vector();
	/**
	 * True once a loadData reply carried records; the constructor uses it to choose the table
	 * layout.
	 */
	protected boolean loaded=false;
	/**
	 * Tracks whether the table layout, rather than the no-data layout, is showing; loadData
	 * rebuilds the table when it is false and data arrives.
	 */
	protected boolean tableShown=true;
	
	private JLabel messageLabel;
	private JPanel messagePanel;
	private DecimalFormat amountFormat;
	
	/**
	 * Last reply received by loadData; handleResponse keeps its reply in a local instead.
	 */
	protected String response="";
	private TableSorter sorter;
	
	private JComboBox searchTypeCombo;
	private JComboBox optionCombo=null;
	private JTextField searchField;
	private JButton searchButton;
	private JLabel nextLabel;
	private JLabel previousLabel;
	private JLabel pageInfoLabel;
	
	/**
	 * The page sent to the server is the 1-based inclusive range pageStart..pageEnd, where pageEnd
	 * is normally pageStart + pageSize - 1.
	 */
	private int pageStart=1;
	private int pageEnd=1;
	/**
	 * Record total parsed from the last loadData reply; the paging labels and the next-page limit
	 * depend on it.
	 */
	private int totalRecords;
	private int recordCount;
	private String headerText="";
	private String filterText="";
	
	/**
	 * Together with primarySearch and secondarySearch, picks which request form the paging
	 * handlers resend; if all are cleared, paging sends nothing.
	 */
	private boolean searchActive=false;
	private boolean primarySearch=false;
	
	private boolean secondarySearch=false;
	private JLabel headerLabel;
	
	private String currentMode="";
	private JCheckBox filterCheckBox;

	/**
	 * Toggled by filterCheckBox; only copied into a request when loadData runs.
	 */
	private String filterFlag=StringDecoder.text(4890);
	
	/**
	 * Default keyword, also restored by search when the field is blank.
	 */
	String keyword=StringDecoder.text(4759);

	/**
	 * Filter flag captured at the last loadData, so paging keeps the filter of the current result
	 * set even if the checkbox changes meanwhile.
	 */
	private String requestFilterFlag="";
	
	/**
	 * Loads the first page in primary mode before any layout exists, then builds either the table
	 * or the no-data view.
	 */
	public GetRiskMonitiorTab(String tabCode)
	{
		this.tabCode=tabCode;
		searchActive=true;
		primarySearch=true;
		loadData(this.tabCode,StringDecoder.text(167279));
		// Must be set before buildLayout below, because the TableModel constructor formats amounts
		// with it. loadData here never builds the table, because tableShown starts true.
		amountFormat=SDataStore.priceFormat;
		
		if(loaded)
		{
			buildLayout();
		}
		else if(tableShown)
		{
			tableShown=false;
			showNoData();
		}
	}
	
	public void createTable()
	{
		// Overrides header creation and per-cell rendering; column indexes here are view indexes,
		// which stay fixed because reordering is disabled.
		table = new JTable()
		{
			@Override
			protected JTableHeader createDefaultTableHeader()
		    {
		      return new GroupableTableHeader(columnModel);
		    }
			
			@Override
			public Component prepareRenderer(TableCellRenderer renderer, int row, int column) 
			{
				Component component = super.prepareRenderer(renderer, row, column);
				
				String message;
				// The tooltip shows the full cell text, which helps when a narrow column truncates
				// it.
				message = String.valueOf(table.getValueAt(row, column));
				JComponent jcomp = (JComponent)component;
				jcomp.setToolTipText(message);
				// The first three columns hold text fields and are left-aligned; the rest hold
				// formatted amounts and are right-aligned.
				if ((column == 0) || (column == 1) || (column == 2)) 
				{
					((JLabel)component).setHorizontalAlignment(JLabel.LEFT);
				}
				else
				{
					((JLabel)component).setHorizontalAlignment(JLabel.RIGHT);
				}
				
				// Column 0 is drawn like a raised grey button, which matches the hand cursor and
				// click handling set up in configureTable.
				if (column == 0) 
				{
					jcomp.setBorder( 
							BorderFactory.createBevelBorder( BevelBorder.RAISED, 
							new Color(255,255,255), new Color(142,142,142), 
							new Color(142,142,142), new Color(206,207,206)));  
					component.setBackground( new Color( 206,207,206));
					component.setForeground( Color.black );
					Font font = component.getFont();
					// The font is one point smaller than the renderer's current font, e.g. 12
					// becomes 11.
					int size = font.getSize() - 1;
					component.setFont( new Font( font.getFamily(), font.getStyle(), size )); 
				}
				else 
				{
					jcomp.setBackground( Color.WHITE );
				}
				
				return component;
			}
		};
		
		tableModel = new TableModel();
		// The sorter sits between the table and the model, so table.getValueAt returns values in
		// sorted view order.
		sorter=new TableSorter(tableModel);
		table.setModel(sorter);
		configureTable();
	}
	
	/**
	 * Resets paging to the first page, sends the request for the given key and mode, and parses
	 * the reply into rows. It then switches layout as needed and refreshes the model and paging
	 * labels.
	 */
	protected void loadData(String key,String mode)
	{
		// Emptied first so that a no-data or error reply leaves no stale records.
		rows.clear();
		
		pageStart=1;
		pageEnd=SDataStore.pageSize;
		currentMode=mode;
		// Paging reuses this snapshot rather than the live checkbox value.
		requestFilterFlag=filterFlag;
				
		// The two modes differ only in how the request string is assembled around the keyword.
		if(currentMode.equals(StringDecoder.text(167279)))
		{
			response=conInteractive.sendCommand(StringDecoder.text(167937)+key+StringDecoder.text(4400)+keyword+StringDecoder.text(167944)+pageStart+StringDecoder.text(4400)+pageEnd+StringDecoder.text(4400)+filterFlag);
		}
		else
		{
			response=conInteractive.sendCommand(StringDecoder.text(167937)+key+StringDecoder.text(167950)+keyword+StringDecoder.text(4400)+pageStart+StringDecoder.text(4400)+pageEnd+StringDecoder.text(4400)+filterFlag);
		}
		
		if((response!=null)&&(response.length()>0))
		{
			// No-data reply: shows the message view and drops the model, so the refresh block
			// below is skipped.
			if (response.startsWith(StringDecoder.text(11074)))
			{
				loaded=false;
				tableShown=false;
				showNoData();
				tableModel=null;
			}
			else if (response.startsWith(StringDecoder.text(7322)))
			{
				// Error reply: shows a fixed error dialog and then the no-data view.
				JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.text(-10818), StringDecoder.text(5564), JOptionPane.ERROR_MESSAGE);
				
				tableShown=false;
				showNoData();
				tableModel=null;
			}
			else
			{
				// The total is the text that starts seven characters after the first marker's
				// index and ends at the second marker. The record list starts eight characters
				// after the second marker's index.
				int a1=response.indexOf(StringDecoder.text(167956));
				int b1=response.indexOf(StringDecoder.text(167964));
				totalRecords=Integer.parseInt(response.substring(a1+7,b1));
				recordCount=totalRecords;
				String rowText=response.substring(b1+8,response.length());
				// Each token is one record string; TableModel splits records further into fields.
				StringTokenizer rowTokens=new StringTokenizer(rowText,StringDecoder.text(4402));
				
				while(rowTokens.hasMoreTokens())
				{
					String rowElement=rowTokens.nextToken();
				  	rows.add(rowElement);
				}
				loaded=true;
				
				// Data arrived after a no-data view, so the table is rebuilt; buildLayout creates
				// a new tableModel, which the block below then fills.
				if(tableShown==false)
				{
					removeAll();
					buildLayout();
					tableShown=true;
				}
			}
		}
		
		if(tableModel!=null)
		{
			tableModel.loadRows(rows);
			tableModel.fireTableDataChanged();
			
			// Three cases: paging controls are hidden but needed, already visible, or visible but
			// not needed. Since a new load always starts at page one, "previous" is disabled and
			// "next" enabled.
			if(totalRecords>SDataStore.pageSize&&pageInfoLabel.isVisible()==false)
			{
				previousLabel.setVisible(true);
				nextLabel.setVisible(true);
				pageInfoLabel.setVisible(true);
				pageInfoLabel.setText(StringDecoder.text(93848)+pageStart+StringDecoder.text(-5307)+SDataStore.pageSize+StringDecoder.text(-5302)+totalRecords);
			}
			else if(totalRecords>SDataStore.pageSize&&pageInfoLabel.isVisible())
			{
				if(previousLabel.isEnabled())
				{
					previousLabel.setEnabled(false);
				}
				if(nextLabel.isEnabled()==false)
				{
					nextLabel.setEnabled(true);
				}
				pageInfoLabel.setText(StringDecoder.text(93848)+pageStart+StringDecoder.text(-5307)+SDataStore.pageSize+StringDecoder.text(-5302)+totalRecords);
			}
			else if(totalRecords<=SDataStore.pageSize&&pageInfoLabel.isVisible())
			{
				previousLabel.setVisible(false);
				nextLabel.setVisible(false);
				pageInfoLabel.setVisible(false);
			}
		}
	}
	
	/**
	 * Installs one MultiLineHeaderRenderer on every column.
	 */
	public Object setHeaderRenderers()
	{
	    MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();

	    @SuppressWarnings("unchecked")
		Enumeration<TableColumn> enumk = table.getColumnModel().getColumns();
	    while (enumk.hasMoreElements()) 
	    {
	      enumk.nextElement().setHeaderRenderer(renderer);
	    }

	    Object columnGroups[] = null;

	    return columnGroups;
	}
		
	private void configureTable()
	{
		// Disabled because rendering and click handling rely on view column 0 being the first
		// field.
		table.getTableHeader().setReorderingAllowed(false);
		setHeaderRenderers();
		// Lets the sorter listen to header clicks for sorting.
		sorter.setTableHeader(table.getTableHeader());
		table.setPreferredScrollableViewportSize(new Dimension(780,350));
		
		TableColumnModel tableColumnModel=table.getColumnModel();
		// Column widths are set by view index after the model is attached, so the table must
		// already have all eleven columns.
		TableColumn column0=tableColumnModel.getColumn(1);
		column0.setPreferredWidth(140);
		
		TableColumn column=tableColumnModel.getColumn(4);
		column.setPreferredWidth(60);
		
		TableColumn colum1=tableColumnModel.getColumn(5);
		colum1.setPreferredWidth(60);
		
		table.addMouseMotionListener(new MouseMotionAdapter() 
		{
			// Shows a hand cursor only over column 0, to hint that it is clickable.
			public void mouseMoved(MouseEvent e) 
			{
				int x=e.getX();
				int y=e.getY();
				int index=rowAt(x,y);
				int colIndex=columnAt(x, y);
				if(colIndex==0)
				{
					setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				}
				else
				{
					setCursor(Cursor.getDefaultCursor());
				}
			}
		});
					
		//mouse click event on the Row
		table.addMouseListener(new MouseAdapter() 
		{
			// A click in column 0 reads fields 0 and 1 of that view row through the sorter and
			// passes them to openClientDetails.
			public void mouseClicked(MouseEvent e) 
			{
				int x=e.getX();
				int y=e.getY();
				int index=rowAt(x,y);
				int colIndex=columnAt(x, y);
				
				if(colIndex==0)
				{
					String clientCode=cellText(index,0);
					String clientAccount=cellText(index,1);
					SDataStore.parentFrame.openClientDetails(clientCode,clientAccount);					
				}
			}
		});
	}
	private int rowAt(int x,int y)
	{
		return table.rowAtPoint(new Point(x,y));
	}
	
	private int columnAt(int x, int y)
	{
		return table.columnAtPoint(new Point	(x,y));
	}
	
	/**
	 * The cast holds for every cell TableModel fills, since it stores raw tokens and formatted
	 * amount text, all Strings.
	 */
	private String cellText(int row,int col)
	{
		String cellValue=(String)table.getValueAt(row,col);
		return cellValue;
	}
	
	/**
	 * Builds the title, search controls and paging controls, and wires their listeners. It is
	 * called on every rebuild, so controls are synced from the current state each time.
	 */
	private JPanel createHeaderPanel() 
	{
		JPanel headerPanel=new JPanel();
		headerPanel.setLayout(new BorderLayout());
	
		JPanel panelNorth=new JPanel();
		panelNorth.setLayout(new BorderLayout());
		
		headerLabel= new JLabel(StringDecoder.text(167283));
		panelNorth.add(headerLabel, StringDecoder.text(9517));
		
		JPanel flowRight=new JPanel();
		String comboValues[] = {StringDecoder.text(167850),StringDecoder.text(167859)};
		searchTypeCombo = new JComboBox(comboValues);
		searchTypeCombo.setEditable(false);
		searchTypeCombo.setSelectedIndex(0);
		// Restores the search-type selection that matches the mode of the last load, so a rebuild
		// keeps the user's choice.
		if(currentMode.equals(StringDecoder.text(167279)))
		{
			searchTypeCombo.setSelectedIndex(0);
		}
		else if(currentMode.equals(StringDecoder.text(167871)))
		{
			searchTypeCombo.setSelectedIndex(1);
		}
		
		searchField=new JTextField(10);
		validate();
		
		searchButton= new JButton(StringDecoder.text(80086));
		
		filterCheckBox = new JCheckBox(StringDecoder.text(167875),true);
		// Keeps the checkbox in step with filterFlag across rebuilds.
		if(filterFlag.equals(StringDecoder.text(4890)))
		{
			filterCheckBox.setSelected(true);
		}
		else
		{
			filterCheckBox.setSelected(false);
		}
		
		flowRight.add(filterCheckBox);
		flowRight.add(searchTypeCombo);
		flowRight.add(searchField);
		flowRight.add(searchButton);
		
		panelNorth.add(flowRight, StringDecoder.text(9523));
		
	
		JPanel panelSouth=new JPanel();
		panelSouth.setLayout(new FlowLayout(FlowLayout.RIGHT,15,10));
		
		nextLabel = new JLabel(new ImageIcon(Toolkit.getDefaultToolkit().getImage(DeskTradeFrame.class.getResource(StringDecoder.text(145966)))));
		previousLabel = new JLabel(new ImageIcon(Toolkit.getDefaultToolkit().getImage(DeskTradeFrame.class.getResource(StringDecoder.text(145984)))));
		// Initial label text uses pageSize as the page end, matching a first page that starts at
		// 1.
		pageInfoLabel = new JLabel(StringDecoder.text(167892)+SDataStore.pageSize+StringDecoder.text(-5302)+totalRecords);
		panelSouth.add(pageInfoLabel);
		panelSouth.add(previousLabel);
		panelSouth.add(nextLabel);
		previousLabel.setEnabled(false);
		previousLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		nextLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		previousLabel.setToolTipText(StringDecoder.text(167913));
		nextLabel.setToolTipText(StringDecoder.text(167927));
		
		
		// All records fit on one page, so no paging controls are needed.
		if(totalRecords<=SDataStore.pageSize)
		{
			previousLabel.setVisible(false);
			nextLabel.setVisible(false);
			pageInfoLabel.setVisible(false);
		}
		
		panelNorth.add(panelSouth, StringDecoder.text(21598));
		headerPanel.add(panelNorth, StringDecoder.text(9517));
		headerPanel.add(new JSeparator(SwingConstants.HORIZONTAL), StringDecoder.text(9523));
		
		
		nextLabel.addMouseListener(new MouseAdapter()
     	{
     		// Example with pageSize 50 and 120 records: 1..50 becomes 51..100, which is still
     		// below 120. The next press gives 101..150, so the label shows 120 as the end and
     		// "next" is disabled.
     		public void mousePressed(MouseEvent e)
     		{
     			try
     			{
     				if(nextLabel.isEnabled())
     				{
     					if(previousLabel.isEnabled()==false)
     					{
     						previousLabel.setEnabled(true);
     					}
     					pageStart=pageStart+SDataStore.pageSize;
     					pageEnd=pageStart+SDataStore.pageSize-1;
     					if(pageEnd>=totalRecords)
     					{
     						pageInfoLabel.setText(StringDecoder.text(93848)+pageStart+StringDecoder.text(-5307)+totalRecords+StringDecoder.text(-5302)+totalRecords);
     						nextLabel.setEnabled(false);
     					}
     					else
     					{
     						pageInfoLabel.setText(StringDecoder.text(93848)+pageStart+StringDecoder.text(-5307)+pageEnd+StringDecoder.text(-5302)+totalRecords);
     					}
     					
     					// Resends the request in the same mode as the last search, with the filter
     					// flag captured at that time.
     					if(searchActive&&primarySearch)
     					{
     						handleResponse(StringDecoder.text(167937)+tabCode+StringDecoder.text(4400)+keyword+StringDecoder.text(167944)+pageStart+StringDecoder.text(4400)+pageEnd+StringDecoder.text(4400)+requestFilterFlag);
     					}
     					else if(searchActive&&secondarySearch)
     					{
     						handleResponse(StringDecoder.text(167937)+tabCode+StringDecoder.text(167950)+keyword+StringDecoder.text(4400)+pageStart+StringDecoder.text(4400)+pageEnd+StringDecoder.text(4400)+requestFilterFlag);
     					}
     				}
     			}
    		    catch(Exception exception)
    		    {
    		    	SDataStore.logger.logError(StringDecoder.text(4404),exception);
    		    }
     		}	
     	});
		
		
		previousLabel.addMouseListener(new MouseAdapter()
     	{
     		// Mirrors the next handler: with pageSize 50, 51..100 becomes 1..50, and since
     		// pageStart is now 1, "previous" is disabled.
     		public void mousePressed(MouseEvent e)
     		{
     			try
     			{
     				if(previousLabel.isEnabled())
     				{
     					if(nextLabel.isEnabled()==false)
     					{
     						nextLabel.setEnabled(true);
     					}
     					pageStart=pageStart-SDataStore.pageSize;
     					pageEnd=pageStart+SDataStore.pageSize-1;
     					if(pageStart<=1)
     					{
     						previousLabel.setEnabled(false);
     					}
     					pageInfoLabel.setText(StringDecoder.text(93848)+pageStart+StringDecoder.text(-5307)+pageEnd+StringDecoder.text(-5302)+totalRecords);
          					     				
     					if(searchActive&&primarySearch)
     					{
     						handleResponse(StringDecoder.text(167937)+tabCode+StringDecoder.text(4400)+keyword+StringDecoder.text(167944)+pageStart+StringDecoder.text(4400)+pageEnd+StringDecoder.text(4400)+requestFilterFlag);
     					}
     					else if(searchActive&&secondarySearch)
     					{
     						handleResponse(StringDecoder.text(167937)+tabCode+StringDecoder.text(167950)+keyword+StringDecoder.text(4400)+pageStart+StringDecoder.text(4400)+pageEnd+StringDecoder.text(4400)+requestFilterFlag);
     					}
     				}
     			}
     		    catch(Exception exception)
     		    {
     		    	SDataStore.logger.logError(StringDecoder.text(4404),exception);
     		    }
     		}
     	});		
		
	
		// A button click and Enter while the button has focus both run search.
		searchButton.addActionListener(new ActionListener()
        {
     	     public void actionPerformed(ActionEvent ae)
             {
     	    	 search();
             }
        });

        searchButton.addKeyListener(new KeyListener()
        {
     	   public void keyPressed(KeyEvent ke)
           {
     		  int keyCode=ke.getKeyCode();
     		  if(keyCode==KeyEvent.VK_ENTER)
     		  {
     			  search();
     		  }
           }

     	   public void keyTyped(KeyEvent ke){}
     	   public void keyReleased(KeyEvent ke){}
        });
        
        filterCheckBox.addActionListener(new ActionListener()
        {
     	     // Only records the choice; it takes effect on the next search, when loadData copies
     	     // it.
     	     public void actionPerformed(ActionEvent ae)
             {
     	    	 if(filterCheckBox.isSelected())
     	    	 {
     	    		filterFlag=StringDecoder.text(4890);
     	    	 }
     	    	 else
     	    	 {
     	    		filterFlag=StringDecoder.text(-31668);
     	    	 }
             }
        });
         
		return headerPanel;
	}
	
	/**
	 * Builds the table view: header panel on top, then a new table and model in a scroll pane. The
	 * model reads rows and amountFormat at creation.
	 */
	private void buildLayout()
	{
		setLayout(new BorderLayout());
	
		messageLabel= new JLabel(StringDecoder.text(167283));
		messagePanel = new JPanel();
		messagePanel.setLayout(new BorderLayout());
		messagePanel.add(messageLabel, StringDecoder.text(9517));
		messagePanel.add(new JSeparator(SwingConstants.HORIZONTAL),StringDecoder.text(9523));
		
		add(createHeaderPanel(), StringDecoder.text(9517)); 
		
		createTable();
		JScrollPane scrollPane = new JScrollPane(table);
		
		add(scrollPane, StringDecoder.text(9523));
		validate();
		
	}
	
	/**
	 * Checks the keyword and reloads from page one in the mode chosen in searchTypeCombo.
	 */
	public void search()
	{
		String columnSearch=(String)searchTypeCombo.getSelectedItem();
		keyword=searchField.getText().trim();
		
		try
	    {
		    // A blank field falls back to the default keyword.
		    if(keyword.length()==0)
		    {
		    	keyword=StringDecoder.text(4759);
		    }
		    else
		    {
		    	// A non-blank keyword must parse as an integer. Non-numeric text throws and is
		    	// handled by the catch below, and a negative number shows a message and stops.
		    	int value=Integer.parseInt(keyword);
		    	if(value<0)
		    	{
		    		JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.text(167973),StringDecoder.text(-30872), JOptionPane.INFORMATION_MESSAGE);
		    		searchField.setText("");
		    		searchField.requestFocus();
		    		return;
		    	}
		    }
		    
		    pageStart=1;
			pageEnd=SDataStore.pageSize;
			searchActive=true;
		    
		    // The first combo entry selects the primary request form; any other entry selects the
		    // secondary one.
		    if(columnSearch.equalsIgnoreCase(StringDecoder.text(167850)))
			{
		    	primarySearch=true;
		    	secondarySearch=false;
				loadData(tabCode,StringDecoder.text(167279));
			}
			else
			{
			    secondarySearch=true;
				primarySearch=false;
				loadData(tabCode,StringDecoder.text(167871));
			}
	    }
	    catch(Exception exception)
	    {
	       // Also catches failures from loadData. It clears all search flags, so the paging
	       // handlers send no request until the next successful search.
	       JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.text(167973),StringDecoder.text(91405), JOptionPane.INFORMATION_MESSAGE);
	       searchField.setText("");
	       searchField.requestFocus();
	       searchActive=false;
		   secondarySearch=false;
		   primarySearch=false;
		   return;
	    }
	}
	
	/**
	 * Sends a paging request and replaces rows and the model data with the reply's records. The
	 * layout stays the same and totalRecords is not re-read, so the labels keep the count from
	 * loadData.
	 */
	public void handleResponse(String request)
	{
		try
	    {
			String reply=conInteractive.sendCommand(request);
			if (((reply != null)&&(reply.length() > 0))) 
			{
				if (reply.startsWith(StringDecoder.text(11074))) 
				{
					// no data: show an empty page
					rows.clear();
					tableModel.loadRows(rows);
				}
				else if (reply.startsWith(StringDecoder.text(7322))) 
				{
					// The dialog shows the reply's second token; a reply with fewer tokens throws
					// and is logged by the outer catch.
					StringTokenizer tokens1=new StringTokenizer(reply,StringDecoder.text(4400));
			         String command2=tokens1.nextToken();
			         String message=tokens1.nextToken();
			         JOptionPane.showMessageDialog(SDataStore.parentFrame,message,StringDecoder.text(5564),JOptionPane.ERROR_MESSAGE);
			         return;
				}
				else
				{
					int a1=reply.indexOf(StringDecoder.text(167956));
					int b1=reply.indexOf(StringDecoder.text(167964));
					
					// Uses the same eight-character offset past the second marker as loadData.
					String rowText=reply.substring(b1+8,reply.length());
					StringTokenizer rowTokens=new StringTokenizer(rowText,StringDecoder.text(4402));
					rows.clear();
					
					while(rowTokens.hasMoreTokens())
					{
						String rowElement=rowTokens.nextToken();
						rows.add(rowElement);
					}
					tableModel.loadRows(rows);
				}
			}
	    }
		catch(Exception exception)
		{
			SDataStore.logger.logError(StringDecoder.text(4404),exception);
		}
	}
	
	public void showNoData()
	{
		removeAll();
		setLayout(new BorderLayout());
		add(createHeaderPanel(), StringDecoder.text(9517));
		
		messageLabel= new JLabel(StringDecoder.text(167225));
		messagePanel= new JPanel();
		messagePanel.add(messageLabel);
		add(messagePanel, StringDecoder.text(9523));
		if(pageInfoLabel.isVisible())
		{
			pageInfoLabel.setVisible(false);
			nextLabel.setVisible(false);
			previousLabel.setVisible(false);
		}
		revalidate();
		repaint();
	}
	
	/**
	 * Holds the eleven display columns. Cells 0 to 2 are raw text, and cells 3 to 10 are amounts
	 * formatted with amountFormat.
	 */
	class TableModel extends AbstractTableModel 
	{
		Object[][] data = null;
		String[] columnNames = null;

		TableModel()
		{
			columnNames=new String[]{
					StringDecoder.text(-9825),
					StringDecoder.text(166702),
					StringDecoder.text(167420),
					StringDecoder.text(167468),
					StringDecoder.text(167517),
					StringDecoder.text(167557),
					StringDecoder.text(167597),
					StringDecoder.text(167648),
					StringDecoder.text(167700),
					StringDecoder.text(167752),
					StringDecoder.text(167795)
			};
			
			// Sized from rows at construction, so it shows whatever records loadData stored before
			// buildLayout ran.
			data = new Object[rows.size()][columnNames.length]; 
			
			// Read the data by Rows
			int crow = 0;
			for(int row = 0; row < rows.size(); row++)
			{
				// Splits each record string into fields with the same separator loadData uses for
				// request parts.
				StringTokenizer tokens = new StringTokenizer((String)rows.elementAt(row),StringDecoder.text(4400));

				double equityPF = 0.0;
				double currencyPF = 0.0;
				double notionequityPF = 0.0;
				double available = 0.0;
				double collateral = 0.0;
				double blocked = 0.0;
				double quoted = 0.0;
				double mvsecurity = 0.0;
				
								
				while(tokens.hasMoreTokens())
				{
					data[crow][0] = tokens.nextToken();
					data[crow][1] = tokens.nextToken();
					data[crow][2] = tokens.nextToken();
										
					try 
					{
						// A missing or non-numeric amount becomes 0.0 rather than dropping the
						// row.
						equityPF = Double.parseDouble(tokens.nextToken());
					} 
					catch(Exception e) 
					{
						equityPF = 0.0;
					}
					
					try 
					{
						currencyPF = Double.parseDouble(tokens.nextToken());
					} 
					catch(Exception e) 
					{
						currencyPF = 0.0;
					}
					
					try 
					{
						notionequityPF = Double.parseDouble(tokens.nextToken());
					} 
					catch(Exception e) 
					{
						notionequityPF = 0.0;
					}
					
					
					try 
					{
						available = Double.parseDouble(tokens.nextToken());
					} 
					catch(Exception e) 
					{
						available = 0.0;
					}
					
					
					try 
					{
						collateral = Double.parseDouble(tokens.nextToken());
					} 
					catch(Exception e) 
					{
						collateral = 0.0;
					}
					
					
					try 
					{
						blocked = Double.parseDouble(tokens.nextToken());
					} 
					catch(Exception e) 
					{
						blocked = 0.0;
					}
					
					
					try 
					{
						quoted = Double.parseDouble(tokens.nextToken());
					} 
					catch(Exception e) 
					{
						quoted = 0.0;
					}
					
					
					try 
					{
						mvsecurity = Double.parseDouble(tokens.nextToken());
					} 
					catch(Exception e) 
					{
						mvsecurity = 0.0;
					}
					
					data[crow][3] = amountFormat.format(equityPF);
	    			data[crow][4] = amountFormat.format(currencyPF);
	    			data[crow][5] = amountFormat.format(notionequityPF);
	    			data[crow][6] = amountFormat.format(available);
	    			data[crow][7] = amountFormat.format(collateral);
	    			data[crow][8] = amountFormat.format(blocked);
	    			data[crow][9] = amountFormat.format(quoted);
	    			data[crow][10] = amountFormat.format(mvsecurity);
	    			crow++;
				}
			}
		}

		public int getColumnCount() 
		{
			return columnNames.length;
		}

		public int getRowCount() 
		{
			return data.length;
		}

		public Object getValueAt(int row, int col) 
		{
			return data[row][col];
		}

		public String getColumnName(int col) 
		{
			return columnNames[col];
		}

		/**
		 * Reports the class of row 0's value, which is always String here. It falls back to String
		 * when there are no rows or the cell is null.
		 */
		public Class getColumnClass(int col)
		{
			try
			{
				if ((data == null) || (data.length == 0)) {
					return String.class;
				}
					return getValueAt(0, col).getClass();
			}
			catch (NullPointerException e) {
				return String.class;
			}
		}
		
		public boolean isCellEditable(int row, int col) 
		{
			return false;
		}

		/**
		 * Rebuilds data from a record list, always with eleven columns. If a record's field is
		 * missing or non-numeric, the error is logged and its remaining cells stay null.
		 */
		private void loadRows(Vector vector) 
		{
			int size = vector.size();
			
			data = new Object[ size ][ 11 ];
			
			for( int i=0; i<size; i++ ) 
			{
				StringTokenizer tokens = new StringTokenizer((String)vector.elementAt(i),StringDecoder.text(4400));
				
				try
				{
					data[i][0] = tokens.nextToken();
					data[i][1] = tokens.nextToken();
					data[i][2] = tokens.nextToken();
					
					for(int j=3;j<11;j++) 
					{
						data[i][j] = amountFormat.format( Double.parseDouble(tokens.nextToken()));
					}
				}
				catch(Exception exception)
				{
					SDataStore.logger.logError(StringDecoder.text(4404),exception);
				}
			}
			// Notifies the sorter and table that the whole data set changed.
			fireTableDataChanged();
		}
	}
}
