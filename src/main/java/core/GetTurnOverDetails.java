/*
 * Shows a vendor's turn over breakdown for one period in an internal frame. It sends a command
 * through conInteractive and parses the reply into records, then lays out either a table or a
 * single message. The constructor stores the order code, period and number format, then calls
 * loadDetails, which fills records and sets dataFound. Only then does it build the header and,
 * when data arrived, createTable, whose TableModel reads those same fields from the enclosing
 * frame. One test on the order code, repeated in the constructor, setColumnRenderers and
 * TableModel, chooses between a three-column and a four-column layout, with titles and labels to
 * match.
 */
package core;

import text.StringDecoder;

import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

// Internal frame listing turn over details in a table.
class GetTurnOverDetails extends JInternalFrame 
{

	JTable table;
	TableModel tableModel;
	private String orderCode			=	"";
	private String period			=	"";
	/**
	 * Raw record strings from the server reply, one per entry; loadDetails fills it, and
	 * TableModel reads it to size and fill the rows.
	 */
	private Vector records;
	/**
	 * Set only in loadDetails, once the reply has been split into records; it decides between the
	 * table layout and the message-only layout.
	 */
	private boolean dataFound 		= 	false;
	private JLabel titleLabel;
	private JPanel headerPanel;
	private DecimalFormat numberFormat;
	private String turnOver	=	"";
	protected Container container;
	
	public GetTurnOverDetails(String vendorName, String vendorCode, String period, String orderCode, String turnOver) 
	{
		super("", true, true, false, false);
		
		// The same two-code test appears in setColumnRenderers and TableModel. Changing it in one
		// place only makes table.getColumn look up names the model lacks, which throws
		// IllegalArgumentException.
		if(!orderCode.equals(StringDecoder.decode(11058)) && !orderCode.equals(StringDecoder.decode(168489)))
		{
			setTitle(StringDecoder.decode(186945));
		}
		else
		{
			setTitle(StringDecoder.decode(186924));
		}	
		
		this .orderCode = orderCode;
		this .period=period;
		this .turnOver = turnOver;
		// Set before loadDetails and createTable because TableModel formats every numeric field
		// with it.
		this.numberFormat = SDataStore.percentFormat;
		// This must run before any layout work, because dataFound and records decide which branch
		// below is taken and how many rows the table gets.
		loadDetails(vendorCode, this.orderCode, turnOver);

		container = getContentPane();
			
		if(dataFound)
		{		
			headerPanel = new JPanel();
			headerPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
			
			// When the vendor name matches this decoded value, the header shows the vendor code
			// instead of the name.
			if(vendorName.equalsIgnoreCase(StringDecoder.decode(4186)))
			{
				titleLabel = new JLabel(StringDecoder.decode(186827));
			}
			else
			{
				titleLabel = new JLabel(StringDecoder.decode(186967));
			}
			JLabel header;
			if(vendorName.equalsIgnoreCase(StringDecoder.decode(4186)))
			{
				header = new JLabel(StringDecoder.decode(-2884) + vendorCode + StringDecoder.decode(149028));
			}
			else
			{
				header = new JLabel(StringDecoder.decode(-2884) + vendorName + StringDecoder.decode(149028));
			}
	
			JLabel reportLabel;
			
			if(!this.orderCode.equals(StringDecoder.decode(11058)) && !this.orderCode.equals(StringDecoder.decode(168489)))
			{
				reportLabel = new JLabel(StringDecoder.decode(187059));
			}
			else
			{
				reportLabel = new JLabel(StringDecoder.decode(187019));
			}
	
			headerPanel.add(titleLabel);
			headerPanel.add(header);
			headerPanel.add(reportLabel);
	
			// The header panel and the scroll pane are added under two different layout constraint
			// strings, so the container places them apart.
			container.add(headerPanel, StringDecoder.decode(9517));
	
			createTable();
	
			JScrollPane scrollPane = new JScrollPane(table);
			container.add(scrollPane, StringDecoder.decode(9523));
		}
		else
		{
			// With no data, a single centred label replaces both the header details and the table.
			headerPanel = new JPanel();
			headerPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
			
			titleLabel = new JLabel(StringDecoder.decode(167225));
			headerPanel.add(titleLabel);
					
			container.add(headerPanel, StringDecoder.decode(9517));
		}		
	}

	public void createTable() 
	{
		// JTable calls createDefaultTableHeader while it is being constructed, so the header is a
		// GroupableTableHeader from the start and shares this table's column model.
		table = new JTable()
		{
			protected JTableHeader createDefaultTableHeader()
			{
				return new GroupableTableHeader(columnModel);
			}
	
			public Component prepareRenderer(TableCellRenderer trenderer, int row, int column) 
			{
				// Every cell is rendered through here, and the label the renderer returned is
				// right-aligned; the cast expects that component to be a JLabel, as
				// DefaultTableCellRenderer's is.
				Component component = super.prepareRenderer(trenderer, row, column);
				((JLabel) component).setHorizontalAlignment(SwingConstants.RIGHT);
				return component;
			}
		};
		// The model is built only after loadDetails, since its constructor sizes the rows from
		// records and writes period into row 0.
		tableModel = new TableModel();
		table.setModel(tableModel);
		initTable();
	}
	
	private void loadDetails(String vendorCode, String orderCode, String turnOver)
	{
		records = new Vector();
		records.clear();
		// The command joins a decoded prefix, the order code, the vendor code and the turn over
		// value with one separator; TableModel later splits each record into fields on that same
		// separator.
		String echoType =conInteractive.sendCommand(StringDecoder.decode(187195)+ orderCode +StringDecoder.decode(4400) + vendorCode +StringDecoder.decode(4400) + turnOver);
		// A null or empty reply leaves records empty and dataFound false, so the frame shows only
		// the no-data message.
		if (echoType!=null && echoType.length() > 0 )
		{
			// One reply marker means there is nothing to show and returns silently; the other
			// opens an error dialog on the parent frame. In both cases dataFound stays false.
			if(echoType.startsWith(StringDecoder.decode(11074)))
			{
				return;
			}
			else if(echoType.startsWith(StringDecoder.decode(7322)))
			{
				JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-10818), StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
			}
			else
			{
				// Any other reply is a list of records split on its own delimiter; StringTokenizer
				// skips empty tokens, so doubled delimiters produce no blank records.
				StringTokenizer tokenizer = new StringTokenizer(echoType, StringDecoder.decode(4402));
				while (tokenizer.hasMoreTokens()) 
				{
					records.add(tokenizer.nextToken());
				}
				dataFound = true;
			}
		}
	}	
	
	public Object setColumnRenderers() 
	{
		if(!orderCode.equals(StringDecoder.decode(11058)) && !orderCode.equals(StringDecoder.decode(168489)))
		{
			setLeftAlignment(table.getColumn(StringDecoder.decode(187141)));
			setLeftAlignment(table.getColumn(StringDecoder.decode(187159)));
			setLeftAlignment(table.getColumn(StringDecoder.decode(187177)));
		}
		else
		{
			setLeftAlignment(table.getColumn(StringDecoder.decode(187098)));
			setLeftAlignment(table.getColumn(StringDecoder.decode(80667)));
			setLeftAlignment(table.getColumn(StringDecoder.decode(98393)));
			setLeftAlignment(table.getColumn(StringDecoder.decode(187121)));
		}		
		
		MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();

		Enumeration enum2 = table.getColumnModel().getColumns();
		// A single MultiLineHeaderRenderer instance is shared by every column header.
		while (enum2.hasMoreElements())
		{
			((TableColumn) enum2.nextElement()).setHeaderRenderer(renderer);
		}
		
		// No ColumnGroup is registered on the header, so GroupableTableHeaderUI paints
		// single-level headers; the returned value is null.
		ColumnGroup column = null ;
		column = null ;

		return column;
	}

	private void initTable()
	{
		// GroupableTableHeader ignores this argument and keeps reordering off regardless.
		table.getTableHeader().setReorderingAllowed(false);
		setColumnRenderers(); 
	}

	private void setLeftAlignment(TableColumn column)
	{
		// Each call installs a new renderer instance, so every named column gets its own.
		column.setCellRenderer(new DefaultTableCellRenderer()
			{
				public Component getTableCellRendererComponent(JTable table,
						Object value, boolean isSelected, boolean hasFocus, int row, int col) 
				{

					Component component = super.getTableCellRendererComponent(
							table, value, isSelected, hasFocus, row, col);
					((JLabel) component).setHorizontalAlignment(SwingConstants.LEFT);
					return component;
				}
			});
	}
	
	/**
	 * Read-only model filled once from the enclosing frame's records, period and numberFormat. The
	 * row count equals the number of records, and the getters read straight from the two arrays
	 * filled here.
	 */
	class TableModel extends AbstractTableModel 
	{
		Object[][] data	=	(Object[][]) null;
		String[] columnNames	=	null;
		 
		// Each record is written into its own row.
		TableModel() 
		{
			if(!orderCode.equals(StringDecoder.decode(11058)) && !orderCode.equals(StringDecoder.decode(168489)))
			{
				columnNames = new String[]{
						StringDecoder.decode(187141),
						StringDecoder.decode(187159),
						StringDecoder.decode(187177)
					};
	
				// The array has one row per record, and each record fills its own row. Only row 0
				// holds the period in column 0, and record fields fill columns 1 onward in
				// order.
				data = new Object[records.size()][columnNames.length];
					
				data[0][0] = period;
					
				for (int loop = 0; loop < records.size(); ++loop)
				{
					// Each record is split on the same separator used in the request; in this
					// layout only the first two fields are read, and any further fields are
					// ignored.
					StringTokenizer tokenizer = new StringTokenizer((String) records.elementAt(loop),StringDecoder.decode(4400));
					try
					{
						// A missing field (NoSuchElementException) and a non-numeric one
						// (NumberFormatException) both show the fallback text. Each record
						// fills its own row.
						data[loop][1] = numberFormat.format(Double.parseDouble(tokenizer.nextToken()));
					}
					catch(Exception e)
					{
						// This fallback text stands in for a missing or non-numeric field, so a
						// short record still yields a full row.
						data[loop][1] = StringDecoder.decode(30);
					}
					
					try
					{
						data[loop][2] = numberFormat.format(Double.parseDouble(tokenizer.nextToken()));
					}
					catch(Exception e)
					{
						data[loop][2] = StringDecoder.decode(30);
					}
				}
			}
			else
			{
				columnNames = new String[]{
						StringDecoder.decode(187098),
						StringDecoder.decode(80667),
						StringDecoder.decode(98393),
						StringDecoder.decode(187121)
					};
	
				// As in the three-column branch, only row 0 gets the period in column 0; here the
				// first three fields of each record fill columns 1 to 3.
				data = new Object[records.size()][columnNames.length];
					
				data[0][0] = period;
					
				for (int loop = 0; loop < records.size(); ++loop)
				{
					StringTokenizer tokenizer = new StringTokenizer((String) records.elementAt(loop),StringDecoder.decode(4400));
					try
					{
						data[loop][1] = numberFormat.format(Double.parseDouble(tokenizer.nextToken()));
					}
					catch(Exception e)
					{
						data[loop][1] = StringDecoder.decode(30);
					}
					
					try
					{
						data[loop][2] = numberFormat.format(Double.parseDouble(tokenizer.nextToken()));
					}
					catch(Exception e)
					{
						data[loop][2] = StringDecoder.decode(30);
					}

					try
					{
						data[loop][3] = numberFormat.format(Double.parseDouble(tokenizer.nextToken()));
					}
					catch(Exception e)
					{
						data[loop][3] = StringDecoder.decode(30);
					}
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

		public Object getValueAt(int row, int column) 
		{
			return data[row][column];
		}

		public String getColumnName(int column) 
		{
			return columnNames[column];
		}
		
		public boolean isCellEditable(int row, int col)
		{
			return false;
		}
	}
}
