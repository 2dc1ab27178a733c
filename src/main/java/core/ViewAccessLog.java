/*
 * An internal frame that asks for access-log records about one target and shows them either as a
 * read-only five-column table or as a message panel. refresh sends a command through
 * conInteractive and splits the reply into record strings in rows. It then picks a view: some
 * replies lead to showMessage, and any other reply fills the table. showTable and showMessage swap
 * components at the same content-pane position, and the initialized, tableShown and messageShown
 * flags record which view is present. The constructor loads once and sizes the window, and the
 * button reloads.
 */
package core;

import text.StringDecoder;

import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

class ViewAccessLog extends PibInternalFrame  {

	private Container contentPane;
	private JButton addButton;
	/**
	 * One raw record string per reply piece. It is replaced on each refresh, and the TableModel
	 * constructor reads it, so it must be filled before createTable runs.
	 */
	private Vector rows;
	private JTable table;
	private TableModel tableModel;
	private JScrollPane scrollPane;
	private String target = "";
	/**
	 * tableShown and messageShown pick which swap branch runs; initialized turns true once the
	 * first view of either kind is built.
	 */
	private boolean tableShown = false;
	private boolean messageShown = false;
	private boolean initialized = false;
	private JLabel messageLabel;
	private JPanel messagePanel;
	private JPanel propertyPanel;
	/**
	 * Appended to every command that refresh sends.
	 */
	private String terminator = StringDecoder.decode(34);
	public ViewAccessLog(String target)
	{
		super(StringDecoder.decode(156063), true, true, false, true, -1);
		this.target = target;
		contentPane = getContentPane();

		JPanel buttonPanel = new JPanel();
		addButton = new JButton(StringDecoder.decode(12061));
		
		addButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				// Reloads using the target given at construction, not a new one.
				refresh(ViewAccessLog.this.target);
			} // actionPerformed()
		});
		buttonPanel.add(addButton);
		contentPane.add(buttonPanel, StringDecoder.decode(9517));
		// refresh must run before setWindowSize because it assigns rows, so the first size follows
		// the first reply's record count.
		refresh(this.target);
		setWindowSize(this.rows.size());
	}
	
	public void refresh(String target)
	{
		String recvMsg = "";
		
		// The command is a fixed prefix, the target, a separator and the terminator.
		recvMsg = conInteractive.sendCommand(StringDecoder.decode(155791) + target + StringDecoder.decode(4400) + terminator);
		// A fresh Vector each call means a model built later sees only this reply's records.
		this.rows = new Vector();
		this.rows.clear();
		if ((recvMsg != null) && (recvMsg.length() > 0))
		{
			if (recvMsg.startsWith(StringDecoder.decode(11074)))
			{	
				showMessage();
				// Clearing the model lets the update branch below skip writing into a table that
				// was swapped out.
				this.tableModel = null;
			}	
			else if (recvMsg.startsWith(StringDecoder.decode(7322)))
			{
				JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(155798), StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
				
				showMessage();
				this.tableModel = null;
			}
			else if (recvMsg.equals(StringDecoder.decode(40)))
			{
				JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(11077) + target, StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
				
				showMessage();
				this.tableModel = null;
			}
			else
			{
				StringTokenizer message = new StringTokenizer(recvMsg, StringDecoder.decode(4402));
				while (message.hasMoreTokens())
				{
					this.rows.add(message.nextToken());
				}
				
				// The first data reply, or one arriving while the message view is up, builds the
				// table through showTable, whose new model reads rows. Otherwise the existing
				// model's array is replaced in place.
				if (this.tableShown == false)
				{
					showTable();
				}
				else
				{
					if (this.tableModel != null) {					
					int count = this.rows.size();
					// A fresh array sized to this reply's records, with five columns to match
					// TableModel.
					this.tableModel.data = new Object[count][5];
					for (int i = 0; i < count; i++)
					{
						StringTokenizer stk = new StringTokenizer((String) this.rows.elementAt(i), StringDecoder.decode(4400));
						// Each record is expected to carry five tokens; with fewer, nextToken
						// throws NoSuchElementException.
						while (stk.hasMoreTokens())
						{
							this.tableModel.data[i][0] = stk.nextToken();
							this.tableModel.data[i][1] = stk.nextToken();
							this.tableModel.data[i][2] = stk.nextToken();
							this.tableModel.data[i][3] = stk.nextToken();
							this.tableModel.data[i][4] = stk.nextToken();
						}
					}
					// Notifies the table of the new data, then resizes to the new row count.
					this.tableModel.fireTableDataChanged();
					setWindowSize(this.rows.size());
					this.tableModel.fireTableDataChanged();
				}
			}
			}
		}
	}//refresh
	
	/**
	 * Below 10 rows with a table present, height is row height × (rows + 6) + 10. For example, row
	 * height 16 and 3 rows gives 16 × 9 + 10 = 154. Otherwise the size is a fixed 800 × 400.
	 */
	public void setWindowSize(int numberOfRows)
	{
		if (numberOfRows < 10 && this.table != null)
			setSize(800, (this.table.getRowHeight() * (numberOfRows + 6)) + 10);
		else
			setSize(800, 400);
	}
	
	/**
	 * Builds the scroll pane and the label panel only on first display or when switching from the
	 * message view. If the table is already showing, it does nothing, since refresh then updates
	 * the model directly.
	 */
	public void showTable()
	{
		if (this.initialized == false)
		{
			createTable();
			this.scrollPane = new JScrollPane(this.table);
			contentPane.add(this.scrollPane, StringDecoder.decode(9523));
			JPanel sPropertyPanel = this.propertyPanel = new JPanel();
			sPropertyPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
			sPropertyPanel.add(new JLabel(StringDecoder.decode(155821)));
			contentPane.add(sPropertyPanel, StringDecoder.decode(5028));
			this.tableShown = true;
			this.messageShown = false;
			this.initialized = true;
			// Validating makes the layout pick up the newly added components.
			validate();
			revalidate();
		}
		else if (this.messageShown == true)
		{
			contentPane.remove(this.messagePanel);
			createTable();
			this.scrollPane = new JScrollPane(this.table);
			contentPane.add(this.scrollPane, StringDecoder.decode(9523));
			JPanel sPropertyPanel = this.propertyPanel = new JPanel();
			sPropertyPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
			sPropertyPanel.add(new JLabel(StringDecoder.decode(155821)));
			contentPane.add(sPropertyPanel, StringDecoder.decode(5028));
			// Coming back from the message view resets the frame to the fixed size.
			setSize(800, 400);
			this.tableShown = true;
			this.messageShown = false;
			this.initialized = true;
			validate();
			revalidate();
		}
	}

	/**
	 * Mirrors showTable. On first display it adds the message panel. If the table is visible, it
	 * removes the scroll pane and the property panel, then adds the message panel at the same
	 * position. If the message is already showing, nothing changes.
	 */
	public void showMessage()
	{
		if (this.initialized == false)
		{
			this.messagePanel = new JPanel();
			this.messageLabel = new JLabel(StringDecoder.decode(-10585));
			this.messagePanel.add(this.messageLabel);
			contentPane.add(this.messagePanel, StringDecoder.decode(9523));
			this.tableShown = false;
			this.messageShown = true;
			this.initialized = true;

			validate();
			revalidate();
		}
		else if (this.tableShown == true)
		{
			contentPane.remove(this.scrollPane);
			JPanel sPropertyPanel = new JPanel();
			sPropertyPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
			sPropertyPanel.add(new JLabel(StringDecoder.decode(155821)));
			contentPane.remove(this.propertyPanel);
			this.messagePanel = new JPanel();
			this.messageLabel = new JLabel(StringDecoder.decode(-10585));
			this.messagePanel.add(this.messageLabel);
			contentPane.add(this.messagePanel, StringDecoder.decode(9523));
			this.tableShown = false;
			this.messageShown = true;
			this.initialized = true;
			validate();
			revalidate();
		}
	}

	public void createTable()
	{
		// The header is a GroupableTableHeader over the table's column model, and prepareRenderer
		// only delegates to the default.
		this.table = new JTable()
		{
			protected JTableHeader createDefaultTableHeader()
			{
				return new GroupableTableHeader(columnModel);
			}
			public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex)
			{
				Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
				
				return c;
			}
		};

		// Created after rows is set, because the model's constructor parses rows.
		this.tableModel = new TableModel();
		
		this.table.setModel(this.tableModel);
		// Column reordering is off, so on-screen columns always match the data indices.
		this.table.getTableHeader().setReorderingAllowed(false);
	}
	
	class TableModel extends AbstractTableModel
	{
		Object[][] data = null;
		String columnNames[] = null;
		/**
		 * Write cursor into data, advanced once per five tokens taken.
		 */
		int row = 0;
		TableModel()
		{
			// Sized from the outer rows at construction time, one row per record.
			this.data = new Object[rows.size()][5];
			this.columnNames = new String[]{StringDecoder.decode(155916), StringDecoder.decode(155924), StringDecoder.decode(97842), StringDecoder.decode(155935), StringDecoder.decode(155948)};
			
			for (int i = 0; i < rows.size(); i++)
			{
				StringTokenizer stk = new StringTokenizer((String) rows.elementAt(i), StringDecoder.decode(4400));
				while (stk.hasMoreTokens())
				{
					this.data[row][0] = stk.nextToken();
					this.data[row][1] = stk.nextToken();
					this.data[row][2] = stk.nextToken();
					this.data[row][3] = stk.nextToken();
					this.data[row][4] = stk.nextToken();
					row++;
				}
			}
		}
		
		public int getColumnCount()
		{
			return this.columnNames.length;
		}
		
		public int getRowCount()
		{
			return this.data.length;
		}
		
		public Object getValueAt(int row, int col)
		{
			return this.data[row][col];
		}
		
		public String getColumnName(int column)
		{
			return this.columnNames[column];
		}
		
		/**
		 * Every cell is read-only.
		 */
		public boolean isCellEditable(int row, int col)
		{
			return false;
		}
	} // Table Model
}
