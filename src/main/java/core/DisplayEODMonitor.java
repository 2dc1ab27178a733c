package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Panel with five summary labels, a refresh button and a row table, all filled from one command
 * response. Each refresh with data also rebuilds a DisplayEODProcess panel below the table.
 */
public class DisplayEODMonitor extends JPanel implements KeyListener
{
	private TableModel tableModel; // table model
	private JTable table; // table to display rows
	private JScrollPane tableScroll; // scrolling pane for rows

	private String[] rows;
	boolean tableShown = false;
	
	private int refreshCount = 0;
	
	private boolean empty = true;
	private String[] latestRows = null;
	private String placeholder = "";
	
	private DisplayEODProcess processPanel;

	JLabel firstLabel, secondLabel, thirdLabel, fourthLabel, fifthLabel;
	
	JButton refreshButton;
	JPanel topPanel, infoPanel, buttonPanel;
	
	JLabel messageLabel = new JLabel(StringDecoder.decode(-7695));
	JPanel tablePanel = new JPanel();
	
	StringTokenizer tokenizer;
	
	public DisplayEODMonitor()
	{
		// The single marker row is what hasData treats as "no data", so the first view shows the
		// message label rather than the table.
		if (SDataStore.mode2 != 0)
		{
			rows = new String[1];
			rows[0] = StringDecoder.decode(34);
		}
		// An empty rows array leaves the panel with no components, and empty stays true.
		if (rows == null || rows.length == 0) return;
		
		empty = false;


		tableModel = new TableModel();
		setLayout(new BorderLayout());
		
		topPanel = new JPanel();
		topPanel.setLayout(new GridLayout(2,1));
		
		infoPanel = new JPanel();
		buttonPanel = new JPanel();

		refreshButton = new JButton(StringDecoder.decode(107134));
		refreshButton.addKeyListener(this);
 		refreshButton.addActionListener(new ActionListener ()
 		{
 			public void actionPerformed (ActionEvent event) {refresh();}
 		});

		buttonPanel.add(refreshButton);

		createInfoLabels();
		
		// Two stacked cells: the table scroll pane first, then the process panel, which
		// refreshView adds after it.
		tablePanel.setLayout(new GridLayout(2,1));
		createTable();
		
		topPanel.add(infoPanel);
		topPanel.add(buttonPanel);
		
		add(topPanel, StringDecoder.decode(9517));
		add(tablePanel, StringDecoder.decode(9523));
	}
	
	private void createInfoLabels()
	{
		infoPanel.setLayout(new GridLayout(2,3));
		
		firstLabel = new JLabel(StringDecoder.decode(198341));
		secondLabel = new JLabel(StringDecoder.decode(198359));
		thirdLabel = new JLabel(StringDecoder.decode(198367));
		fourthLabel = new JLabel(StringDecoder.decode(198385));
		fifthLabel = new JLabel(StringDecoder.decode(198404));

		infoPanel.add(firstLabel);
		infoPanel.add(secondLabel);
		infoPanel.add(thirdLabel);
		infoPanel.add(fourthLabel);
		infoPanel.add(fifthLabel);

	}
		
	/**
	 * Response kinds: one exact value or one prefix yields the no-data marker and sets the message
	 * label. Any other response must hold at least five delimiter-separated tokens for the labels,
	 * or nextToken throws NoSuchElementException.
	 */
	private String[] fetchRows()
	{
		String acknResponse;
		acknResponse = conInteractive.sendCommand(StringDecoder.decode(198241));

		if (acknResponse.equals(StringDecoder.decode(11074)))
		{
			messageLabel.setText(StringDecoder.decode(167225));
			return new String[] {StringDecoder.decode(34)};
		}

		else if (acknResponse.startsWith(StringDecoder.decode(7322)))
		{
			// The message uses the text after the first separator. If the separator is absent,
			// indexOf gives -1, so +1 starts at 0 and the whole response is used.
			messageLabel.setText(StringDecoder.decode(197634) + acknResponse.substring(acknResponse.indexOf(StringDecoder.decode(4400)) + 1) + StringDecoder.decode(149028));
			return new String[] {StringDecoder.decode(34)};
		}
	
		tokenizer = new StringTokenizer(acknResponse, StringDecoder.decode(4402));
		
		// First token is shown through the settings mapping when one exists
		String firstString = tokenizer.nextToken();
		// One token value is always shown as received and never looked up.
		if (!firstString.equals(StringDecoder.decode(2551)) && SDataStore.settings.containsKey(firstString))
			firstString = (String)SDataStore.settings.get(firstString);
		firstLabel.setText(StringDecoder.decode(198247) + firstString);
		String dateString = null;
		secondLabel.setText(StringDecoder.decode(198266) + tokenizer.nextToken());
		thirdLabel.setText(StringDecoder.decode(198276) + tokenizer.nextToken());
		fourthLabel.setText(StringDecoder.decode(198296) + tokenizer.nextToken());
		fifthLabel.setText(StringDecoder.decode(198317) + tokenizer.nextToken());
		// The remaining tokens are the table rows:
		String[] processStrings = new String[tokenizer.countTokens()];
		
		// countTokens counts only tokens not yet consumed, so a response of 8 tokens gives 3 rows.
		int counter = 0;
		while (tokenizer.hasMoreTokens())
		{
			processStrings[counter] = tokenizer.nextToken();
			counter++;
		}
	
		
		firstString = null;
		tokenizer = null;
		
		return processStrings;
	}
	
	private void setEmpty (boolean emptyness) { empty = emptyness; }
	
	public void refresh()
	{
		// fetchRows sets label text, so the whole update is queued onto the event dispatch thread,
		// and the command call runs there too.
		SwingUtilities.invokeLater(new Runnable ()
		{
			public void run ()
			{
				latestRows = fetchRows();
				// A response with only the five label tokens updates the labels but leaves rows,
				// table and process panel unchanged. refreshCount counts only refreshes that
				// brought rows.
				if (latestRows.length == 0) setEmpty(true);
				else setEmpty(false);
				if (hasRows())
				{
					refreshCount++;
					setRows(latestRows);
					refreshView();
				}
			}
		});
	}
	
	private boolean hasRows() {return !empty;}

	private void createTable()
	{
		table = new JTable()
		{
        	// Shows the full column-5 text as a tooltip on column-5 cells only. Every other cell,
        	// and any row whose column 5 is blank or null, gets no tooltip. Index 5 is a view
        	// index, which equals the model index only because column reordering is disabled.
        	public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int columnIndex)
        	{
    			Component component = super.prepareRenderer(renderer, rowIndex, columnIndex);
        		((JComponent)component).setToolTipText(null);

        		String appendText = "";
    			try {appendText = ((String)table.getValueAt(rowIndex, 5)).trim();}
    			catch (NullPointerException nex) {appendText = "";}
    			if (appendText.equals("")) ((JComponent)component).setToolTipText(null);
    			else if (columnIndex == 5) ((JComponent)component).setToolTipText(appendText);
        	    return component;
        	}
		};
		table.setModel(tableModel);
		configureTable(); // set up rendering and other properties of table
		tableScroll = new JScrollPane(table); // table of rows
		// The tooltip manager must know the table before it asks for the per-cell text set in
		// prepareRenderer.
		ToolTipManager.sharedInstance().registerComponent(table);
	}
	
	private void setRows(String[] rowss) {	rows = rowss;}
	
	private void refreshView()
	{
		// tableShown records which of the table or the message label is currently attached. The
		// add/remove calls keep exactly one of them in the layout across all four transitions.
		if (tableShown)
		{
			if (hasData()) showTable();
			else
			{
				hideTable();
				tablePanel.remove(tableScroll);
				add(messageLabel, StringDecoder.decode(5028));
				table.setVisible(false);
			}
		}
		else
		{
			if (hasData())
			{
				showTable();
				table.setVisible(true);
				remove(messageLabel);
				tablePanel.add(tableScroll, StringDecoder.decode(9523));
			}
			else
			{
				hideTable();
				add(messageLabel, StringDecoder.decode(5028));
			}
		}
		
		// The old process panel is dropped on every refresh. The new one's constructor schedules
		// its own command, so each refresh with data triggers a second request.
		if (processPanel != null) { tablePanel.remove(processPanel); processPanel = null; }
		if (hasData())
		{
			processPanel = new DisplayEODProcess();
			tablePanel.add(processPanel);
			tablePanel.repaint();
			tablePanel.validate();
		}
		
		repaint(); // redraw when data changes
		validate();
	}

	private void showTable()
	{
		tableModel.setRows(rows);
		table.setModel(tableModel);
		tableShown = true;
		// Widths are measured after the model holds the new rows, so they fit the current content.
		sizeColumns();
	}
		
	private void hideTable()
	{
		messageLabel.setHorizontalAlignment(JLabel.CENTER);
		tableShown = false;
	}
	
	/**
	 * A single marker row anywhere makes this false; an empty array returns true.
	 */
	private boolean hasData()
	{
		boolean result = true;
		for (int i = 0; i < rows.length; i++)
		{
			if (rows[i].equals(StringDecoder.decode(34)))
			{
				result = false;
				break;
			}
		}
		return result;
	}
	
	private void configureTable()
	{
		setupRenderers();
		JTableHeader tableHeader = table.getTableHeader();
    	// Click, cursor and tooltip code use fixed column indices 0, 5 and 6, which stay valid
    	// only while columns cannot be moved.
    	tableHeader.setReorderingAllowed(false);

		table.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		table.addMouseMotionListener(new MouseMotionAdapter()
		{
			public void mouseMoved (MouseEvent event)
			{
				int columnIndex;
				Point mousePoint = new Point(event.getX(), event.getY());
				int convertedColumnIndex;
				
				columnIndex = columnAt(mousePoint.x, mousePoint.y);
				convertedColumnIndex = columnIndex;
				// Column 6 is the clickable column. This sets the panel's cursor, which the table
				// inherits because it sets none of its own.
				if (convertedColumnIndex == 6) setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				else setCursor(Cursor.getDefaultCursor());
			}
		});
		
		table.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent event)
			{
				int rowIndex;
				int columnIndex;
				Point mousePoint = new Point(event.getX(), event.getY());
				int convertedColumnIndex;
				
				columnIndex = columnAt(mousePoint.x, mousePoint.y);
				rowIndex = rowAt(mousePoint.x, mousePoint.y);
				convertedColumnIndex = columnIndex;
				
				// rowAtPoint returns -1 for clicks below the last row.
				if (rowIndex == -1) return;
				else if (convertedColumnIndex == 6)
				{
					// The clicked row's column-0 text is passed on with a fixed second argument.
					String tempString = cellText(rowIndex, 0);
					SDataStore.parentFrame.openEODHistory(tempString, StringDecoder.decode(197666));
				}
			}
		});
		
		table.addKeyListener(this);
	}
	
	private void setColumnRenderer(TableColumn column)
	{
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer()
		{
		    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int columnIndex)
		    {
		    	Component retComponent = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex, columnIndex);
		
		    	// Column 0 is right-aligned and all other columns are left-aligned.
		    	if (columnIndex == 0) ((JLabel)retComponent).setHorizontalAlignment(JLabel.RIGHT);
		    	else ((JLabel)retComponent).setHorizontalAlignment(JLabel.LEFT);
		    	return retComponent;
		    }
		};
		column.setCellRenderer(renderer);
	}
	
	private int rowAt(int x, int y)															{	return table.rowAtPoint(new Point(x,y));				}	
	private int columnAt(int x, int y)														{	return  table.columnAtPoint(new Point(x,y));			}
	private String cellText(int rowIndex, int columnIndex)									{	return (String)table.getValueAt(rowIndex,columnIndex);	}
	
	public void keyPressed (KeyEvent event)
	{
		int keyCode = event.getKeyCode();
		if (keyCode == KeyEvent.VK_ESCAPE)
		{
			// Escape closes the shared note window. Any exception, such as the window not
			// existing, is ignored.
			try {SDataStore.parentFrame.noteText.dispose();}
			catch (Exception ex) {}
		}
		else if (keyCode == KeyEvent.VK_ENTER)
		{
			if (event.getSource() == refreshButton) refresh();
		}
	}
	public void keyReleased (KeyEvent event) {}
	public void keyTyped (KeyEvent event) {}
	
	/**
	 * Padding 2 is added on each side, so a widest cell of 80 px gives a preferred width of 84.
	 */
	private void sizeColumns() {for (int i = 0; i < table.getColumnCount(); i++) sizeColumn(table, i, 2);}
	
	/**
	 * Method sizeColumn.
	 * @param table JTable	A JTable.
	 * @param colIDX int 	Index of column.
	 * @param pad int		A padding for column width.
	 * 
	 * Method sizes the column for size of content and headers.
	 */

	public void sizeColumn(JTable table, int colIDX, int pad)
	{
	    // Get the model from the table
	    javax.swing.table.TableModel model = table.getModel();
	    // Get a ref to the data column
	    TableColumn dataCol = ((DefaultTableColumnModel)table.getColumnModel()).getColumn(colIDX);
	    // Initialize the max width
	    int maxWidth = 0;
	    // See if the column has a renderer
	    TableCellRenderer renderer = dataCol.getHeaderRenderer();
	    // If no renderer, get the default header renderer
	    if(renderer == null) renderer = table.getTableHeader().getDefaultRenderer();
	    // Get the Component for the value
	    // use the renderer for the column header
	    Component comp = renderer.getTableCellRendererComponent
	    (
	        table,
	        dataCol.getHeaderValue(),
	        false,
	        false,
	        0,  // row 0
	        0    // column 0
	    );
	    // The current width is based on the header
	    maxWidth = comp.getPreferredSize().width;
	    // Iterate over the rows to find the widest
	    for(int rowIDX = 0; rowIDX < table.getRowCount(); rowIDX++)
	    {
	        // Get the cell renderer for the cell
	        renderer = table.getCellRenderer(rowIDX, colIDX);
	        // Get the component that would be displayed
	        comp = renderer.getTableCellRendererComponent
	        (
	            table, table.getValueAt(rowIDX, colIDX), false, false, rowIDX, colIDX
	        );
	        // See if the cell is wider than the current max col width
	        if(comp.getPreferredSize().width > maxWidth) maxWidth = comp.getPreferredSize().width;
	    }
	    // Set the width of the column
	    dataCol.setPreferredWidth(maxWidth + 2 * pad);
	}
	
	/**
	 * The six names must match the model's column names, or getColumn throws
	 * IllegalArgumentException. The seventh column keeps the default renderer. All headers share
	 * one multi-line renderer. Always returns null.
	 */
	public Object setupRenderers()
	{
		setColumnRenderer(table.getColumn(StringDecoder.decode(197800)));							
		setColumnRenderer(table.getColumn(StringDecoder.decode(197828)));							
		setColumnRenderer(table.getColumn(StringDecoder.decode(197841)));							
		setColumnRenderer(table.getColumn(StringDecoder.decode(197811)));							
		setColumnRenderer(table.getColumn(StringDecoder.decode(197854)));							
		setColumnRenderer(table.getColumn(StringDecoder.decode(197867)));							

		MultiLineHeaderRenderer headerRenderer = new MultiLineHeaderRenderer();
		Enumeration enumeration = table.getColumnModel().getColumns();
		while (enumeration.hasMoreElements()) ((TableColumn)enumeration.nextElement()).setHeaderRenderer(headerRenderer);

		headerRenderer = null;
		enumeration = null;
		
		// processPanel is still null when this runs from the constructor, so this line acts only
		// on later calls.
		if (processPanel != null) processPanel.setupHeaders();
		
		return null;
	}
	
	class TableModel extends AbstractTableModel
	{
		Object[][] cells =
		{
			{ "", "" }
		};
  
		/**
		 * The seventh name also serves as the fixed cell text of column 6.
		 */
		final String[] columnNames =
		{
			StringDecoder.decode(197800),
			StringDecoder.decode(197828),
			StringDecoder.decode(197841),
			StringDecoder.decode(197811),
			StringDecoder.decode(197854),
			StringDecoder.decode(197867),
			StringDecoder.decode(144640),
		};
	  
  
		public int getColumnCount()
		{
			return columnNames.length;
		}

		public int getRowCount()
		{
			return cells.length;
		}
	  
		public String getColumnName(int col)
		{
			return columnNames[col];
		}

		public Object getValueAt(int row, int col)
		{
			return cells[row][col];
		}

		public boolean isCellEditable(int row, int col)
		{
			return false;
		}
  
		private void setRows(String[] rowStrings)
		{
			// Each row needs at least six separator-split tokens: an id, a flag where one value
			// selects one label and any other value the other, and four text fields. Fewer tokens
			// throw NoSuchElementException. Extra tokens are ignored.
			cells = new Object[rowStrings.length][7];
			String rowText = "";
			String processID = null;
			String levelText = null;
			
			for (int i = 0; i < rowStrings.length; i++)
			{
				rowText = rowStrings[i];
				StringTokenizer tokenizer = new StringTokenizer(rowText, StringDecoder.decode(4400));
	    	
	   			cells[i][ 0] = tokenizer.nextToken();
	   			
	   			if (tokenizer.nextToken().equals(StringDecoder.decode(4898))) cells[i][ 1] = StringDecoder.decode(32031);
	   			else cells[i][ 1] = StringDecoder.decode(175336);
	   			
	   			levelText = null;
	   			cells[i][ 2] = tokenizer.nextToken();
	   			cells[i][ 3] =tokenizer.nextToken();
	   			cells[i][ 4] =tokenizer.nextToken();
	   			cells[i][ 5] = tokenizer.nextToken();
	   			cells[i][ 6] = StringDecoder.decode(144640);
	   			fireTableDataChanged(); // notify table
	   			rowText = null;
		  	}
		   	rowText = null;
		   	processID = null;
		}
	}
	
	
}
