package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Two-column table filled from its own command when constructed. DisplayEODMonitor creates a new
 * one on every refresh with data.
 */
public class DisplayEODProcess extends JPanel implements KeyListener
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
	
	JLabel emptyLabel = new JLabel(StringDecoder.decode(-7695));
	JLabel headerLabel = new JLabel(StringDecoder.decode(198188), JLabel.CENTER);
	
	StringTokenizer tokenizer;
	
	public DisplayEODProcess()
	{
		// The marker row makes buildTable take the no-data path.
		if (SDataStore.mode2 != 0)
		{
			rows = new String[1];
			rows[0] = StringDecoder.decode(34);
		}
		
		empty = false;
		
		tableModel = new TableModel();
		setLayout(new BorderLayout());

		// buildTable lays out from the initial rows. loadRows only queues the command, so real
		// rows arrive later on the event dispatch thread.
		buildTable();

		loadRows();
	}
		
	/**
	 * Unlike the monitor, there are no leading label tokens here; every delimiter-separated token
	 * is a row.
	 */
	private String[] parseRows()
	{
		String acknResponse;
		acknResponse = conInteractive.sendCommand(StringDecoder.decode(198128));

		if (acknResponse.equals(StringDecoder.decode(11074)))
		{
			emptyLabel.setText(StringDecoder.decode(198134));
			return new String[] {StringDecoder.decode(34)};
		}

		else if (acknResponse.startsWith(StringDecoder.decode(7322)))
		{
			emptyLabel.setText(StringDecoder.decode(197634) + acknResponse.substring(acknResponse.indexOf(StringDecoder.decode(4400)) + 1) + StringDecoder.decode(149028));
			return new String[] {StringDecoder.decode(34)};
		}
		
		tokenizer = new StringTokenizer(acknResponse, StringDecoder.decode(4402));

		String[] processStrings = new String[tokenizer.countTokens()];
		
		int counter = 0;
		while (tokenizer.hasMoreTokens())
		{
			processStrings[counter] = tokenizer.nextToken();
			counter++;
		}
	
		
		tokenizer = null;
		
		return processStrings;
	}
	
	private void setEmpty (boolean emptyness) { empty = emptyness; }
	
	public void loadRows()
	{
		SwingUtilities.invokeLater(new Runnable ()
		{
			public void run ()
			{
				latestRows = parseRows();
				// An empty response leaves the panel in whatever state buildTable left it.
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

	private void buildTable()
	{
		table = new JTable()
		{
        	public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int columnIndex)
        	{
    			Component component = super.prepareRenderer(renderer, rowIndex, columnIndex);
        	    return component;
        	}
		};
		table.setModel(tableModel);
		configureTable(); // set up rendering and other properties of table
		tableScroll = new JScrollPane(table); // table of rows
		
		// On the no-data path emptyLabel is not added here, so the panel stays blank until
		// refreshView runs.
		if (hasData())
		{
			showTable();
			
			remove(emptyLabel);
			add(headerLabel, StringDecoder.decode(9517));
			add(tableScroll, StringDecoder.decode(9523));
		}
		else
		{
			hideTable();
			repaint(); // refresh the table when data changes
		}
	}
	
	private void setRows(String[] rowss) {	rows = rowss;}
	
	private void refreshView()
	{
		// headerLabel and tableScroll fill the two layout positions. With no data, emptyLabel
		// takes the header position and the table is removed.
		if (tableShown)
		{
			if (hasData()) showTable();
			else
			{
				hideTable();
				remove(tableScroll);
				remove(headerLabel);
				add(emptyLabel, StringDecoder.decode(9517));
				table.setVisible(false);
			}
		}
		else
		{
			if (hasData())
			{
				showTable();
				table.setVisible(true);
				remove(emptyLabel);
				add(headerLabel, StringDecoder.decode(9517));
				add(tableScroll, StringDecoder.decode(9523));
			}
			else
			{
				hideTable();
				add(emptyLabel, StringDecoder.decode(9517));
			}
		}
		
		repaint(); // redraw when data changes
		validate();
	}

	private void showTable()
	{
		tableModel.setRows(rows);
		table.setModel(tableModel);
		tableShown = true;
	}
		
	private void hideTable()
	{
		emptyLabel.setHorizontalAlignment(JLabel.CENTER);
		tableShown = false;
	}
	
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
		setupHeaders();
		
		JTableHeader tableHeader = table.getTableHeader();
    	tableHeader.setReorderingAllowed(false);
    	// The viewport is 750x100; the two preferred column widths add up to 675 px (50 + 625).
    	table.setPreferredScrollableViewportSize(new Dimension(750, 100));
	
		table.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		table.addMouseMotionListener(new MouseMotionAdapter()
		{
			public void mouseMoved (MouseEvent event) { setCursor(Cursor.getDefaultCursor());	}
		});
		
		TableColumnModel columnModel = table.getColumnModel();
		columnModel.getColumn(0).setPreferredWidth(50);
		columnModel.getColumn(1).setPreferredWidth(625);
			
		table.addKeyListener(this);
	}
	
	private void setColumnRenderer(TableColumn column)
	{
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer()
		{
		    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int columnIndex)
		    {
		    	Component retComponent = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex, columnIndex);
		
		    	// Column 1 is left-aligned and every other column is right-aligned.
		    	if (columnIndex == 1) ((JLabel)retComponent).setHorizontalAlignment(JLabel.LEFT);
		    	else ((JLabel)retComponent).setHorizontalAlignment(JLabel.RIGHT);
		    	return retComponent;
		    }
		};
		column.setCellRenderer(renderer);
	}
	
	public void keyPressed (KeyEvent event)
	{
		if (event.getKeyCode() == KeyEvent.VK_ESCAPE)
		{
			try {SDataStore.parentFrame.noteText.dispose();}
			catch (Exception ex) {}
		}
	}
	public void keyReleased (KeyEvent event) {}
	public void keyTyped (KeyEvent event) {}
	
	/**
	 * Both names must match the model's column names, or getColumn throws. Also called from the
	 * monitor's setupRenderers. Always returns null.
	 */
	public Object setupHeaders()
	{
		setColumnRenderer(table.getColumn(StringDecoder.decode(197800)));
		setColumnRenderer(table.getColumn(StringDecoder.decode(198107)));

		MultiLineHeaderRenderer headerRenderer = new MultiLineHeaderRenderer();
		Enumeration enumeration = table.getColumnModel().getColumns();
		while (enumeration.hasMoreElements()) ((TableColumn)enumeration.nextElement()).setHeaderRenderer(headerRenderer);

		headerRenderer = null;
		enumeration = null;
		
		return null;
	}
	
	class TableModel extends AbstractTableModel
	{
		Object[][] cells =
		{
			{ "", "" }
		};
  
		final String[] columnNames =
		{
			StringDecoder.decode(197800),
			StringDecoder.decode(198107)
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
			// Each row needs at least two separator-split tokens; any beyond the second are
			// ignored.
			cells = new Object[rowStrings.length][2];
			String rowText = "";
			String processID = null;
			for (int i = 0; i < rowStrings.length; i++)
			{
				rowText = rowStrings[i];
				StringTokenizer tokenizer = new StringTokenizer(rowText, StringDecoder.decode(4400));
	    	
	   			cells[i][ 0] = tokenizer.nextToken();
	   			cells[i][ 1] = tokenizer.nextToken();
	   			fireTableDataChanged(); // notify table
	   			rowText = null;
		  	}
		   	rowText = null;
		   	processID = null;
		}
	}
}
