/*
 * Shows details parsed from one header line, either as a five-column table with an information
 * pane, or as a centered status message when any parsed item equals decode(34). The constructor
 * splits the header with parseHeaders, keeps the result as rows, builds the table over its
 * TableModel, then calls updateLayout, which checks rows with allRowsValid and picks the view. The
 * table path runs expandTable, where TableModel.loadData turns every four strings into one table
 * row and the panel is resized to fit. The status path runs updateStatus, which puts the original
 * header into the label and clears header. Links in the information pane open one fixed address
 * through PIBBrowser.browseUrlPair.
 */
package core;

import static text.StringDecoder.decode;

import com.garralia.PIBBrowser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class DisplayPanDetails extends JPanel implements KeyListener
{
	private static final long serialVersionUID=1L;

	// GUI
	private JLabel statusLabel;
	private JEditorPane infoPane;
	private JScrollPane tableScroll;
	private JTable table;
	private JPanel collapsedPanel;
	private JPanel expandedPanel;


	private TableModel model;

	/**
	 * The flat list of items from parseHeaders, read four at a time by loadData and scanned by
	 * allRowsValid; it must be set before updateLayout runs.
	 */
	private String[] rows;
	private String headerLine;

	/**
	 * The raw header line, kept for the status text; updateStatus sets it to null after using it.
	 */
	String header = null;


	/**
	 * expanded starts false, is set by expandTable and cleared by updateStatus, so the
	 * constructor's updateLayout call always takes the not-expanded branch.
	 */
	public boolean expanded = false;
	public boolean building = true;

	private String[] Headers = null;


	//------------------------------------------------------------------------------
	// DisplayPanDetails - public
	//------------------------------------------------------------------------------
	public DisplayPanDetails(String Header_line, boolean refreshing)
	{
		// Order matters here: parseHeaders reads headerLine and sets header, the model must exist
		// before buildTable wraps it in a JTable, and setRows must run before updateLayout, whose
		// allRowsValid and expandTable read rows.
		headerLine = Header_line;

		Headers = parseHeaders();
		building = false;

		statusLabel = new JLabel( decode( -7695) );
		collapsedPanel = new JPanel();

		setLayout(new BorderLayout());

		collapsedPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		collapsedPanel.add(statusLabel);

		expandedPanel = new JPanel();
		expandedPanel.setPreferredSize(new Dimension(800, 100));
		expandedPanel.setLayout(new BorderLayout());

		String address = SDataStore.serverHost + "" + SDataStore.copyrightText + "";

		// JEditorPane(type, text) renders the text under the content type given first. The pane is
		// made read-only, which is what lets hyperlink activation events reach the listener, and
		// transparent so it shows the panel behind it.
		infoPane = new JEditorPane(decode( -30821),
				decode( -977)+address+decode(-742)+SDataStore.hintKeyI+decode(-644)+address+decode(-571)+address+decode(-412)+
						SDataStore.infoText+decode(-224));
		infoPane.setEditable(false);
		infoPane.setOpaque(false);

		final String str28=decode(65574);
		final String str29=decode(9100);
		infoPane.addHyperlinkListener(new HyperlinkListener() {
			// Reacts only to activation, not hover enter or exit. It opens the same address
			// (SDataStore.hintKeyI followed by str28) whichever link was activated, and failures
			// are only logged.
			public void hyperlinkUpdate(HyperlinkEvent hle)
			{
				if(HyperlinkEvent.EventType.ACTIVATED.equals(hle.getEventType()))
				{
					try {
						PIBBrowser.browseUrlPair(SDataStore.hintKeyI + str28, str29);
					} catch (Exception ex) {SDataStore.logger.error(decode(4404), ex);}
				}
			}
		});

		expandedPanel.add(infoPane);

		model = new TableModel();
		buildTable();
		setRows(Headers);

		updateLayout();
	}


	/**
	 * Stores the array itself, so after the constructor rows and Headers refer to the same array.
	 */
	private void setRows(String[] data)
	{
		this.rows = data;
	}


	//------------------------------------------------------------------------------
	// parseHeaders
	//------------------------------------------------------------------------------
	private String[] parseHeaders()
	{
		// Wraps the header in a one-element Vector whose toString prints it inside square
		// brackets; dropping the first and last character gives the header back unchanged, so a
		// header X prints as [X] and becomes X again.
		Vector<String> headers = new Vector<String>();
		header = headerLine;
		headers.add(header);

		String[] newArray;

		// A header starting with decode(34) or decode(65553) yields the single item decode(34),
		// which allRowsValid reports as invalid, so updateLayout shows the status message instead
		// of the table.
		if (header.startsWith(decode(34))||header.startsWith(decode(65553)))
		{
			newArray = new String[1];
			newArray[0] = decode(34);
		}
		else
		{
			String headerstr = headers.toString();
			headerstr = headerstr.substring(1, headerstr.length()-1);
			// StringTokenizer drops empty pieces, so adjacent delimiters add no empty items;
			// loadData uses whole groups of four and ignores any one to three items left over.
			StringTokenizer st = new StringTokenizer(headerstr, decode(4400));
			newArray = new String[st.countTokens()];
			int i = 0;
			while(st.hasMoreTokens())
			{
				newArray[i] = st.nextToken();
				i = i + 1;
			}

			st = null;
		}
		return newArray;
	}


	//------------------------------------------------------------------------------
	// buildTable
	//------------------------------------------------------------------------------
	private void buildTable()
	{
		// Row colours are applied after the column renderer from setRenderer has set white on
		// black, so they take precedence. The selected row turns green, and a cell equal to
		// decode(65560), the value loadData stores in column 4 for a decode(2551) item, is drawn
		// red. The column renderer resets the foreground to black on each call, so the red does
		// not carry over to other cells.
		table = new JTable(model) {
			private static final long serialVersionUID = 1L;

			public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
				Component c = super.prepareRenderer(renderer, row, column);

				String val = cellValue(row, column);

				if (table.getSelectedRow() == row)
					c.setBackground(Color.green);
				else
					c.setBackground(Color.white);

				if (decode(65560).equals(val))
					c.setForeground(Color.red);

				return c;
			}
		};

		// Renderers and column widths are set before the table is wrapped in its scroll pane.
		this.configureTable();

		tableScroll = new JScrollPane(table);
	}


	//------------------------------------------------------------------------------
	// updateLayout
	//------------------------------------------------------------------------------
	private void updateLayout()
	{
		// tableScroll and collapsedPanel are added without a constraint, so they go to the center
		// of the BorderLayout; expandedPanel goes to the region named by decode(5028). With every
		// item valid, expandTable loads the model and shows the table; otherwise updateStatus
		// fills the status label for the collapsed panel.
		if(expanded)
		{
			if(allRowsValid())
			{
				expandTable();
				table.setVisible(true);

				add(expandedPanel, decode(5028));
				add(tableScroll);
			}
			else
			{
				updateStatus(true);

				remove(tableScroll);
				remove(expandedPanel);

				table.setVisible(false);
				add(collapsedPanel);
			}
		}
		else
		{
			if(allRowsValid())
			{
				expandTable();
				table.setVisible(true);

				remove(collapsedPanel);
				add(tableScroll);
				add(expandedPanel, decode(5028));
			}
			else
			{
				updateStatus(true);

				remove(expandedPanel);
				add(collapsedPanel);
			}
		}

		// Lays the panel out again after children were added or removed.
		validate();
	}

	//------------------------------------------------------------------------------
	// updateStatus - shows the status text and collapses the panel
	//------------------------------------------------------------------------------
	private void updateStatus(boolean isminimized)
	{
		if (isminimized)
		{
			// header is read here before it is set to null below, so the text carries the original
			// header line.
			statusLabel.setText(decode(-130) + header + decode(-109));
		}
		else
		{
			statusLabel.setText( decode( -85 ) );
		}
		// Sets the panel to 800 by 200 and marks it collapsed, so the next updateLayout call takes
		// its not-expanded branch.
		this.setSize(800, 200);
		expanded = false;
		header = null;
	}

	//------------------------------------------------------------------------------
	//expandTable
	//------------------------------------------------------------------------------
	private void expandTable()
	{
		// Loads the model first so the table holds its rows, then sizes the panel from
		// rows.length, which counts items rather than table rows. With JTable's default row height
		// of 16, 8 items give 10 + 16 x 18 + 10 + 2 = 310 pixels, 24 items give 566, and 25 or
		// more give 16 x 20 + 20 = 340.
		model.loadData(rows);
		if (rows.length < 25)
		{
			setSize(800, 10 +table.getRowHeight()* (rows.length + 10)+ 10 + 2);
		}
		else
		{
			setSize(800, table.getRowHeight() * 20 + 20);
		}
		expanded = true;
	}

	//------------------------------------------------------------------------------
	// allRowsValid
	//------------------------------------------------------------------------------
	private boolean allRowsValid()
	{
		// An item equal to decode(34) makes the result false and stops the scan; an empty array
		// counts as valid.
		boolean allValid = true;

		for(int i = 0 ; i < rows.length ; i++)
		{
			if(rows[i].equals(decode(34)))
			{
				allValid = false;
				break;
			}
		}

		return allValid;
	}


	//------------------------------------------------------------------------------
	// configureTable
	//------------------------------------------------------------------------------
	private void configureTable()
	{
		// Renderers are attached by column name before the widths are set.
		configureColumns();
		table.getTableHeader().setReorderingAllowed(false);
		table.setPreferredScrollableViewportSize(new Dimension(750, 35));
		table.setColumnSelectionAllowed(true);
		table.setCellSelectionEnabled(true);

		TableColumnModel columnModel = table.getColumnModel();
		TableColumn col = null;
		// Relies on the model's five columns: widths come out as 20 for the number column 0, 300
		// for column 3 and 120 for columns 1, 2 and 4.
		for(int i = 0 ; i < 5 ; i++)
		{
			col = columnModel.getColumn(i);

			if(i == 0)
			{
				col.setPreferredWidth(20);
			}
			else if(i == 3)
			{
				col.setPreferredWidth(300);
			}
			else
			{
				col.setPreferredWidth(120);
			}
		}

		// Column and cell selection are on, but SINGLE_SELECTION applies to both rows and columns,
		// so one cell at a time is selected; prepareRenderer colours the whole row holding it.
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.addMouseMotionListener(new MouseMotionAdapter(){
			public void mouseMoved(MouseEvent arg0)
			{
				// setCursor resolves to the enclosing panel, not the table, and resets it to the
				// default cursor whenever the pointer moves over the table.
				setCursor(Cursor.getDefaultCursor());
				setCursor(Cursor.getDefaultCursor());
			}
		});

		table.addKeyListener(this);
	}


	//------------------------------------------------------------------------------
	// cellValue
	//------------------------------------------------------------------------------
	private String cellValue(int row, int column)
	{
		// The cast holds because loadData stores only Strings in the model or leaves a cell null.
		String val = (String) table.getValueAt(row, column);

		return val;
	}


	//------------------------------------------------------------------------------
	// setRenderer
	//------------------------------------------------------------------------------
	private void setRenderer( TableColumn column)
	{
		column.setCellRenderer(new DefaultTableCellRenderer() {
			private static final long serialVersionUID = 1L;

			public Component getTableCellRendererComponent(
					JTable table, Object value, boolean isSelected,
					boolean hasFocus, int row, int column) {
				Component cell = super.getTableCellRendererComponent(
						table, value, isSelected, hasFocus, row, column);
				// The tooltip is the cell's text, and String.valueOf turns a null cell into the
				// text null. A cell equal to decode(2557), the placeholder loadData writes, gets
				// no tooltip.
				this.setToolTipText(String.valueOf(DisplayPanDetails.this.table.getValueAt(row, column)));
				if(!this.getToolTipText().equals(decode(2557)))
				{
					this.setToolTipText(this.getToolTipText());
				}
				else
				{
					this.setToolTipText(null);
				}
				// DefaultTableCellRenderer returns one reused component, so the colours are reset
				// on every call; prepareRenderer may then override them for the selected row or
				// red cells.
				cell.setBackground(Color.white);
				cell.setForeground(Color.black);
				// Columns 0 and 2 are right-aligned.
				if( column != 0 && column != 2 )
					( ( JLabel ) cell ).setHorizontalAlignment( SwingConstants.LEFT );
				else ( ( JLabel ) cell ).setHorizontalAlignment( SwingConstants.RIGHT );

				return cell;
			}
		});
	}


	//------------------------------------------------------------------------------
	// keyPressed
	//------------------------------------------------------------------------------
	public void keyPressed(KeyEvent ke)
	{
		// The key code is read but not used; none of the three key handlers acts on input.
		ke.getKeyCode();
	}

	//------------------------------------------------------------------------------
	// keyReleased
	//------------------------------------------------------------------------------
	@Override
	public void keyReleased(KeyEvent ke)
	{
	}

	//------------------------------------------------------------------------------
	// keyTyped
	//------------------------------------------------------------------------------
	@Override
	public void keyTyped(KeyEvent ke)
	{
	}


	//------------------------------------------------------------------------------
	// configureColumns
	//------------------------------------------------------------------------------
	public Object configureColumns()
	{
		// The names passed must equal the model's columnNames, since JTable.getColumn throws
		// IllegalArgumentException for an unknown identifier.
		setRenderer(table.getColumn(decode(-41)));
		setRenderer(table.getColumn(decode(-34)));
		setRenderer(table.getColumn(decode(-21)));
		setRenderer(table.getColumn(decode(-10)));
		setRenderer(table.getColumn(decode(65546)));

		// Always returns null; the return value carries nothing.
		return null;
	}


	//------------------------------------------------------------------------------
	// TableModel
	//------------------------------------------------------------------------------
	class TableModel extends AbstractTableModel
	{
		private static final long serialVersionUID=1L;

		/**
		 * Starts empty, so the table has zero rows until loadData runs; loadData replaces the
		 * whole array.
		 */
		Object[][] data = new Object[0][0];
		/**
		 * Five column names; configureColumns looks columns up by these names and configureTable
		 * sizes exactly five.
		 */
		final String[] columnNames = { decode( -41), decode( -34), decode( -21), decode( -10), decode( 65546 ) };


		//------------------------------------------------------------------------------
		// TableModel
		//------------------------------------------------------------------------------
		public TableModel() {  }

		//------------------------------------------------------------------------------
		// getColumnCount
		//------------------------------------------------------------------------------
		public int getColumnCount()
		{
			return columnNames.length;
		}



		//------------------------------------------------------------------------------
		// getColumnClass
		//------------------------------------------------------------------------------
		public Class getColumnClass(int columnIndex)
		{
			// Once rows exist the class comes from row 0's value in that column, otherwise String.
			if(data == null)
				return String.class;

			if (data != null && data.length > 0)
				return data[0][columnIndex].getClass();
			else
				return String.class;
		}


		//------------------------------------------------------------------------------
		// getRowCount
		//------------------------------------------------------------------------------
		public int getRowCount()
		{
			return data.length;
		}


		//------------------------------------------------------------------------------
		// getColumnName
		//------------------------------------------------------------------------------
		public String getColumnName(int col)
		{
			return columnNames[col];
		}


		//------------------------------------------------------------------------------
		// getValueAt
		//------------------------------------------------------------------------------
		public Object getValueAt(int row, int col)
		{
			return data[row][col];
		}


		//------------------------------------------------------------------------------
		// setValueAt
		//------------------------------------------------------------------------------
		public void setValueAt(Object value, int row, int col)
		{
			// Writes the cell and notifies the table, although isCellEditable keeps the user from
			// editing.
			data[row][col] = value;

			fireTableCellUpdated(row, col);
		}

		//------------------------------------------------------------------------------
		// isCellEditable
		//------------------------------------------------------------------------------
		public boolean isCellEditable(int arg0, int arg1)
		{
			return false;
		}


		//------------------------------------------------------------------------------
		// loadData
		// Items come in groups of four strings, one group per table row.
		//------------------------------------------------------------------------------
		private void loadData(String[] filters)
		{
			final String str11=  decode(65627);
			final Object str12 = decode(65630);
			final String str13 = decode(4898);

			final String str16= decode(65608);
			final Object str117= decode(65611);

			int index = 0;
			int keyRowVNo= 0;

			int groupSize = filters.length;
			String keyRow0 = "";
			String keyRow1 = "";
			String keyRow2 = "";
			String keyRow3 = "";

			// Integer division drops leftovers: 10 items make 2 rows and items 8 and 9 are never
			// read. Group j always reads items 4j to 4j+3, since index advances once per item.
			data = new Object[groupSize/4][getColumnCount()];

			for(int j = 0; j < groupSize / 4; j++ )
			{
				// The first item, compared ignoring case, fills columns 0 and 1. str16 or str11
				// put their label in column 1 and the next running number in column 0, str13 puts
				// the decode(2557) placeholder in both, and anything else leaves both null. First
				// items str16, str13, str11 give numbers 1, placeholder, 2.
				keyRow0 = filters[index];
				if(keyRow0.equalsIgnoreCase(str16))
				{
					data[j][1] = str117;
					keyRowVNo++;
					data[j][0] = Integer.toString(keyRowVNo);
				}
				else if(keyRow0.equalsIgnoreCase(str11))
				{
					data[j][1] = str12;
					keyRowVNo++;
					data[j][0] = Integer.toString(keyRowVNo);
				}
				else if (keyRow0.equalsIgnoreCase(str13))
				{
					data[j][0] = decode(2557);
					data[j][1] = decode(2557);
				}
				index++;
				keyRow1 = filters[index];
				// Items two and three go to columns 2 and 3 unchanged, unless they match str13,
				// which becomes the placeholder.
				if(keyRow1.equalsIgnoreCase(str13))
				{
					data[j][2] = decode(2557);
				}
				else
				{
					data[j][2] = keyRow1;
				}
				index++;
				keyRow2 = filters[index];
				if(keyRow2.equalsIgnoreCase(str13))
				{
					data[j][3] = decode(2557);
				}
				else
					data[j][3] = keyRow2;
				index++;

				final String str114= decode(2551);
				final Object str115= decode(65560);
				final Object str116= decode(2557);
				keyRow3 = filters[index];
				// A fourth item matching str114 becomes str115, the value prepareRenderer paints
				// red; str13 again becomes the placeholder.
				if(keyRow3.equalsIgnoreCase(str114))
				{
					data[j][4] = str115;
				}
				else if (keyRow3.equalsIgnoreCase(str13))
				{
					data[j][4] = str116;
				}
				else
				{
					data[j][4] = keyRow3;
				}
				index++;
			}

			// Tells the table that all rows and values changed, so it rereads the row count.
			fireTableDataChanged();
		}
	}
}
