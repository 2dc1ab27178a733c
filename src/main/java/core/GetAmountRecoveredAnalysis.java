/*
 * Fetches one report for a key through conInteractive and shows it as a sortable table with a
 * final totals row, or shows a message panel when the reply signals no data or an error. The
 * constructor calls loadResponse before any table exists, so the first parse happens in the
 * TableModel constructor, which reads dataLines; later calls to loadResponse refill the same model
 * through updateRows. Each reply line is split into fields: the first two go into lookup, the
 * third fills column 0, and the last four are parsed as integers and summed into the totalColumn
 * fields. Clicking column 0 of an unmarked row opens a details view for that row.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Point;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

class GetAmountRecoveredAnalysis extends JPanel {

	JTable table;
	TableModel model;
	/**
	 * Set true only when the reply was split into data lines; the constructor builds the table
	 * layout only in that case.
	 */
	protected boolean hasData = false;
	/**
	 * Tracks whether the table layout is on screen, so loadResponse knows to rebuild it when data
	 * arrives after the message panel was shown.
	 */
	protected boolean tableShown = true;
	private JPanel panel;
	private JLabel label;
	/**
	 * One reply line per element, filled by loadResponse and read by the TableModel constructor
	 * and by updateRows.
	 */
	private Vector dataLines;
	/**
	 * Maps each line's first field to its second field. It is rebuilt on every parse and read by
	 * the click handler.
	 */
	private Hashtable lookup;
	private TableSorter sorter;

	protected String response = "";
	/**
	 * Column sums shared by both parsing paths. They are reset at the start of each parse and
	 * written into the last row.
	 */
	int totalColumn2 = 0;
	int totalColumn3 = 0;
	int totalColumn4 = 0;
	int totalColumn5 = 0;

	public GetAmountRecoveredAnalysis(String key) {
		loadResponse(key);
		if (hasData) {

			buildLayout();
		} else {
			tableShown = false;
		}
	}

	public JPanel buildHeaderPanel() {
		panel = new JPanel();
		panel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
		label = new JLabel(StringDecoder.decode(169191));
		panel.add(label);
		return panel;
	}

	//construct the JTable
	public void createTable() {
		//create the table itself
		table = new JTable() {
			// The header must be a GroupableTableHeader because addColumnGroups casts
			// table.getTableHeader() to that type.
			protected JTableHeader createDefaultTableHeader() {
				return new GroupableTableHeader(columnModel);
			}

			//			Implement table cell tool tips.
			public Component prepareRenderer(
				TableCellRenderer renderer,
				int rowIndex,
				int vColIndex) {
				// Runs after the column's own renderer, so anything set here overrides it. Rows
				// whose column 0 starts with the decoded prefix get a tinted background and all
				// other rows get white.
				Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
				String cell = String.valueOf(table.getValueAt(rowIndex, vColIndex));
				String col1Val = String.valueOf(table.getValueAt(rowIndex, 0));
				//Color row depending on the row under consideration
				if (col1Val.startsWith(StringDecoder.decode(167272)))
					{
					((JComponent) c).setBackground(new Color(187, 163, 176));
				} else if (!col1Val.startsWith(StringDecoder.decode(167272)))
					{
					((JComponent) c).setBackground(Color.WHITE);
				}
				// Column 0 of each unmarked row is drawn as a raised grey cell with a font one
				// point smaller, matching the hand cursor and click handling that treat these
				// cells as clickable.
				if (vColIndex == 0 && !col1Val.startsWith(StringDecoder.decode(167272))) {
					((JComponent) c).setBorder(
						BorderFactory.createBevelBorder(
							BevelBorder.RAISED,
							new Color(255, 255, 255),
							new Color(142, 142, 142),
							new Color(142, 142, 142),
							new Color(206, 207, 206)));
					c.setBackground(new Color(206, 207, 206));
					c.setForeground(Color.black);
					Font fontFont = new Font(c.getFont().getFamily(), c.getFont().getStyle(), c.getFont().getSize() - 1);
					c.setFont(fontFont);
				}

				// This overrides the left alignment set by setCenteredRenderer, so columns 2 to 5
				// end up right-aligned. Every cell also gets its own text as a tooltip.
				if (vColIndex == 0 || vColIndex == 1) {
					((JLabel) c).setHorizontalAlignment(SwingConstants.LEFT);
				} else {
					((JLabel) c).setHorizontalAlignment(SwingConstants.RIGHT);
				}
				((JComponent) c).setToolTipText(cell);
				return c;
			}
		};
		//create the TableModel
		model = new TableModel();
		//Create the sorter
		sorter = new TableSorter(model);
		//Set the sorter as the model
		table.setModel(sorter);
		// Must follow setModel, because configureTable looks up columns by index and by header
		// name, and JTable creates those columns from the model only once the model is set.
		configureTable();
		table.getTableHeader().setReorderingAllowed(false); 	
	}

	protected void loadResponse(String key) {
		String stringToken = null;
		StringTokenizer st1;
		dataLines = new Vector();
		dataLines.clear();
		// The command is the decoded prefix with the key appended, and the reply is read as a
		// single string.
		response =
			conInteractive.sendCommand(StringDecoder.decode(169405) + key);
		if (response != null) {
			if (response.length() > 0) {
				// A reply with this prefix means there is no data. The content is replaced by the
				// message panel and dataLines stays empty.
				if (response.startsWith(StringDecoder.decode(11074)))
					{
					hasData = false;
					tableShown = false;
					showEmptyMessage();
				} else if (response.startsWith(StringDecoder.decode(7322)))
					{
					// An error reply must hold at least two tokens. The first token is skipped and
					// the second is shown as the dialog text; with fewer tokens nextToken throws
					// NoSuchElementException.
					st1 = new StringTokenizer(response, StringDecoder.decode(4400));
					st1.nextToken();
					stringToken = st1.nextToken();
					JOptionPane.showMessageDialog(SDataStore.parentFrame, stringToken, StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
					tableShown = false;
					showEmptyMessage();
				} else {
					// Any other reply is split into data lines on a second decoded delimiter.
					st1 = new StringTokenizer(response, StringDecoder.decode(4402));
					while (st1.hasMoreTokens()) {
						dataLines.add(st1.nextToken());
					}
					hasData = true;
					// If the message panel replaced the table earlier, the content is cleared and
					// rebuilt. buildLayout creates a fresh TableModel that parses dataLines
					// directly.
					if (!tableShown) {
						removeAll();
						buildLayout();
						tableShown = true;
					}
				}
			}
		}
		// inform the table model that it has changed
		if (model != null) {
			// model is still null during the first call from the constructor, so nothing is
			// refreshed then. On an empty or error reply dataLines is empty, and updateRows yields
			// one row holding zero totals.
			model.updateRows(dataLines);
			model.fireTableDataChanged();
			revalidate();
		}
	}

	/**
	 * Always returns null. The four columns are named by the same identifiers as model columns 2
	 * to 5. table.getColumn throws IllegalArgumentException if a name matches no header.
	 */
	public Object configureHeaders() {
		Object g_Collected = null;
		Object g_Other = null;
		setCenteredRenderer(table.getColumn(StringDecoder.decode(168659)));
		setCenteredRenderer(table.getColumn(StringDecoder.decode(168668)));
		setCenteredRenderer(table.getColumn(StringDecoder.decode(168683)));
		setCenteredRenderer(table.getColumn(StringDecoder.decode(169123)));
		// One shared header renderer instance is installed on every column.
		MultiLineHeaderRenderer rend = new MultiLineHeaderRenderer();
		Enumeration enumK = table.getColumnModel().getColumns();
		while (enumK.hasMoreElements()) {
			((TableColumn) enumK.nextElement()).setHeaderRenderer(rend);
		}
		return null;
	}

	/**
	 * addColumnGroups must run before the sorter takes the header, and it needs the
	 * GroupableTableHeader created by the overridden createDefaultTableHeader.
	 */
	private void configureTable() {
		table.getTableHeader().setReorderingAllowed(false); 
		addColumnGroups(table);
		configureHeaders();
		sorter.setTableHeader(table.getTableHeader());
		// The viewport is 780 by 350, while buildLayout gives the enclosing scroll pane 340 by
		// 220.
		table.setPreferredScrollableViewportSize(new java.awt.Dimension(780, 350));
		table.getColumnModel().getColumn(0).setPreferredWidth(100);

		// Shows the hand cursor only over column 0 of unmarked rows, matching the rows that the
		// click handler acts on.
		table.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
			public void mouseMoved(java.awt.event.MouseEvent e) {
				int x = e.getX();
				int y = e.getY();
				int rowCount = rowCount();
				int row = rowAt(x, y);
				if (columnAt(x, y) == 0) {
					if (!cellText(row, 0).startsWith(StringDecoder.decode(167272))) {
						setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
					}else
					    setCursor(Cursor.getDefaultCursor());
				}
				else 
				    setCursor(Cursor.getDefaultCursor());
			}
		});
		table.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				int x = evt.getX();
				int y = evt.getY();
				int rowCount = rowCount();
				int row = rowAt(x, y);
				// Only clicks in column 0 act. The source is the column 0 text, and the column 1
				// text is the first field of the line, which is the key into lookup.
				if (columnAt(x, y) == 0) {
					String source = cellText(row, 0);
					if (!source.startsWith(StringDecoder.decode(167272))) {
						String organizationName = cellText(row, 1);
						String bProvided = (String) lookup.get(organizationName);
						boolean userProvided = false;
						// The second field of the line is compared, ignoring case, with the
						// decoded value to derive the userProvided flag.
						if (bProvided.equalsIgnoreCase(StringDecoder.decode(32)))    
						    {
						    userProvided = true;
						}
						// The last argument is always the same decoded constant.
						SDataStore.parentFrame.openDetails(
							source,
							organizationName,
							userProvided,
							StringDecoder.decode(166618));
					} 
				} 
			}
		});
	}

	private int rowCount() {

		return table.getRowCount();
	}

	private int rowAt(int x, int y) {

		Point p = new Point(x, y);
		return table.rowAtPoint(p);
	}

	private int columnAt(int x, int y) {

		Point p = new Point(x, y);
		return table.columnAtPoint(p);
	}

	private String cellText(int row, int column) {

		// Reads view coordinates through the table, so with the sorter in place it returns what is
		// displayed. The model stores only Strings or null, so the cast holds.
		return (String) table.getValueAt(row, column);
	}

	/**
	 * Columns 1 to 5 go under one header group with a decoded caption, and the same five columns
	 * get the left-aligning renderer.
	 */
	private void addColumnGroups(JTable table) {
		TableColumnModel cm = table.getColumnModel();
		ColumnGroup group = new ColumnGroup(StringDecoder.decode(169130));
		group.addChild(cm.getColumn(1));
		group.addChild(cm.getColumn(2));
		group.addChild(cm.getColumn(3));
		group.addChild(cm.getColumn(4));
		group.addChild(cm.getColumn(5));
		setCenteredRenderer(cm.getColumn(1));
		setCenteredRenderer(cm.getColumn(2));
		setCenteredRenderer(cm.getColumn(3));
		setCenteredRenderer(cm.getColumn(4));
		setCenteredRenderer(cm.getColumn(5));

		GroupableTableHeader header = (GroupableTableHeader) table.getTableHeader();
		header.addColumnGroup(group);
	}

	/**
	 * Render a column's values to be left justified.
	 * @param tc the table column to render.
	 */
	private void setCenteredRenderer(TableColumn tc) {
		// Left-aligns the cell. prepareRenderer in createTable runs afterwards and can still
		// change the alignment.
		tc.setCellRenderer(new DefaultTableCellRenderer() {
			public Component getTableCellRendererComponent(
				JTable table,
				Object value,
				boolean isSelected,
				boolean hasFocus,
				int row,
				int col) {
				Component c =
					super.getTableCellRendererComponent(
						table,
						value,
						isSelected,
						hasFocus,
						row,
						col);
				((JLabel) c).setHorizontalAlignment(SwingConstants.LEFT);
				return c;
			}
		});
	}

	/**
	 * The header panel and the scroll pane holding the table are added with two different decoded
	 * BorderLayout constraints.
	 */
	private void buildLayout() {
		setLayout(new BorderLayout());
		add(buildHeaderPanel(), StringDecoder.decode(9517));
		createTable();
		JScrollPane scroll = new JScrollPane(table);
		scroll.setPreferredSize(new java.awt.Dimension(340, 220));
		add(scroll, StringDecoder.decode(9523));
		validate();
		revalidate();
	}

	public void showEmptyMessage() {
		// Drops every child, including any table, so the panel then holds only the decoded message
		// label.
		removeAll();
		setLayout(new BorderLayout());
		label = new JLabel(StringDecoder.decode(167225));
		panel = new JPanel();
		panel.add(label);
		add(panel, StringDecoder.decode(9517));
		revalidate();
		repaint();
	}

	//table model
	class TableModel extends AbstractTableModel {
		Object[][] rows = null;
		String[] columnNames = null;

		TableModel() {
			columnNames =
				new String[] {
					StringDecoder.decode(168767),
					StringDecoder.decode(168823),
					StringDecoder.decode(168659),
					StringDecoder.decode(168668),
					StringDecoder.decode(168683),
					StringDecoder.decode(169123),
				};
			// There is one more row than there are data lines, to hold the totals. For example, 3
			// lines give 4 rows, with the totals at index 3.
			rows = new Object[dataLines.size() + 1][columnNames.length];
			int count = 0;
			int column2Amount = 0;
			int column3Amount = 0;
			int column4Amount = 0;
			int column5Amount = 0;
			totalColumn2 = 0;
			totalColumn3 = 0;
			totalColumn4 = 0;
			totalColumn5 = 0;
			String stringVal = "";
			String total = "";
			StringTokenizer stringTokenizer;
			lookup = new Hashtable();
			lookup.clear();
			// Each pass reads seven tokens: name, flag, the column 0 text, then four amounts. An
			// amount that fails to parse counts as 0, so the tokens A Y S 10 x 5 2 give the row S,
			// A, 10, 0, 5, 2.
			for (int j = 0; j < dataLines.size(); j++) {
				stringTokenizer =
					new StringTokenizer((String) dataLines.elementAt(j), StringDecoder.decode(4400));
				while (stringTokenizer.hasMoreTokens()) {
					stringVal = stringTokenizer.nextToken();
					total = stringTokenizer.nextToken();
					lookup.put(stringVal,total);
					rows[count][0] = stringTokenizer.nextToken();
					try {
						column2Amount = Integer.parseInt(stringTokenizer.nextToken());
					} catch (Exception e) {
						column2Amount = 0;
					}
					try {
						column3Amount = Integer.parseInt(stringTokenizer.nextToken());
					} catch (Exception e) {
						column3Amount = 0;
					}
					try {
						column4Amount = Integer.parseInt(stringTokenizer.nextToken());
					} catch (Exception e) {
						column4Amount = 0;
					}
					try {
						column5Amount = Integer.parseInt(stringTokenizer.nextToken());
					} catch (Exception e) {
						column5Amount = 0;
					}
					rows[count][1] = stringVal;
					rows[count][2] = String.valueOf(column2Amount);
					rows[count][3] = String.valueOf(column3Amount);
					rows[count][4] = String.valueOf(column4Amount);
					rows[count][5] = String.valueOf(column5Amount);
					count++;
					totalColumn2 += column2Amount;
					totalColumn3 += column3Amount;
					totalColumn4 += column4Amount;
					totalColumn5 += column5Amount;
				}
			}
			// dataLines.size() equals rows.length - 1, so both expressions address the totals row.
			// Its column 1 is left null.
			rows[dataLines.size()][0] = StringDecoder.decode(167036);
			rows[rows.length - 1][2] = String.valueOf(totalColumn2);
			rows[rows.length - 1][3] = String.valueOf(totalColumn3);
			rows[rows.length - 1][4] = String.valueOf(totalColumn4);
			rows[rows.length - 1][5] = String.valueOf(totalColumn5);
		}

		public int getColumnCount() {
			return columnNames.length;
		}

		public int getRowCount() {
			return rows.length;
		}

		public Object getValueAt(int row, int col) {
			return rows[row][col];
		}

		public String getColumnName(int col) {
			return columnNames[col];
		}

		/**
		 * JTable uses this method to determine the default renderer/editor for
		 * each cell.
		 */
		public Class getColumnClass(int col) {
			// Answers from row 0 only. A null cell raises NullPointerException and falls back to
			// String; every stored value is a String anyway.
			try {
				if (rows != null && rows.length > 0) {
					return getValueAt(0, col).getClass();
				} else {
					return String.class;
				}
			} catch (NullPointerException e) {
				return String.class;
			}
		}

		/*
		 * Don't need to implement this method unless your table's editable.
		 */
		public boolean isCellEditable(int row, int col) {
			return false;
		}

		/**
		 * Uses a fixed six columns and reads at most seven tokens per line, so extra tokens are
		 * ignored.
		 */
		private void updateRows(Vector rowData) {
			int iRows = rowData.size();
			String tokenstr = "";
			StringTokenizer st1;
			rows = new Object[iRows + 1][6];
			totalColumn2 = 0;
			totalColumn3 = 0;
			totalColumn4 = 0;
			totalColumn5 = 0;
			String stringVal = "";
			String total = "";
			lookup = new Hashtable();
			lookup.clear();
			// Add new rows
			for (int irow = 0; irow < iRows; irow++) {
				st1 = new StringTokenizer((String) rowData.elementAt(irow), StringDecoder.decode(4400));
				// A bad line is logged and the rest of its row stays null. Amounts already added
				// remain in the totals; for A Y S 10 x, column 2 shows 10 and adds 10 to
				// totalColumn2, and columns 3 to 5 stay null.
				try {
					stringVal = st1.nextToken();
					total = st1.nextToken();
					lookup.put(stringVal,total);
					rows[irow][0] = st1.nextToken();
					rows[irow][1] = stringVal;
					int iIndex = 2;
					int amountCollected = 0;
					while (iIndex < 6) {
						tokenstr = st1.nextToken();
						amountCollected = Integer.parseInt(tokenstr);
						switch (iIndex) {
							case 2 :
								{
									totalColumn2 += amountCollected;
									break;
								}
							case 3 :
								{
									totalColumn3 += amountCollected;
									break;
								}
							case 4 :
								{
									totalColumn4 += amountCollected;
									break;
								}
							case 5 :
								{
									totalColumn5 += amountCollected;
									break;
								}
						}
						rows[irow][iIndex] = String.valueOf(amountCollected);
						iIndex++;
					}
				} catch (Exception ioe) {
					SDataStore.logger.error(StringDecoder.decode(4404), ioe);
				}
			}
			rows[rowData.size()][0] = StringDecoder.decode(167036);
			rows[rows.length - 1][2] = String.valueOf(totalColumn2);
			rows[rows.length - 1][3] = String.valueOf(totalColumn3);
			rows[rows.length - 1][4] = String.valueOf(totalColumn4);
			rows[rows.length - 1][5] = String.valueOf(totalColumn5);
			// loadResponse fires the same event again right after this call returns.
			fireTableDataChanged();
		}
	}
}
