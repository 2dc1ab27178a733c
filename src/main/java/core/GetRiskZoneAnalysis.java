/*
 * Builds a Swing panel that asks the interactive server for an account's risk zone data, splits
 * the reply into rows and shows them in a sortable table whose last row holds column totals. The
 * constructor runs loadData, which fills rowData, and only when rows arrived does buildLayout
 * create the table, whose TableModel parses rowData into six columns; later loadData calls refill
 * that model through loadRows. The cell renderer and both mouse listeners read the zone text in
 * column 0 to style rows, switch the cursor and open details for a clicked zone. They use the
 * code-to-description map that both parsers rebuild. Error and no-data replies replace the panel's
 * contents with a message.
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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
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

/**
 * <h3>Risk Zone Summary</h3>
 * <p/>
 * This class is used for extracting the risk zone analysis list sent from the
 * interactive server and showing it in a table with a totals row.
 * 
 */
class GetRiskZoneAnalysis extends JPanel {

	JTable table;
	/**
	 * Stays null until initTable runs; loadData checks it to decide whether to push freshly split
	 * rows into the model.
	 */
	TableModel tableModel;

	/**
	 * One raw server row per element, its fields still joined by the field delimiter.
	 */
	private Vector rowData;
	/**
	 * Maps each row's code (column 1) to its description; rebuilt on every parse and read by the
	 * click handler.
	 */
	private Hashtable descriptions;
	/**
	 * Set once a non-error reply has been split into rows; only a no-data reply clears it again.
	 */
	protected boolean hasRows = false;
	/**
	 * False while the panel shows a message instead of the table; loadData rebuilds the table
	 * layout when rows arrive while it is false.
	 */
	protected boolean dataAvailable = true;
	private JLabel messageLabel;
	private JPanel messagePanel;
	private TableSorter sorter;
	/**
	 * Holds the last raw reply from the server.
	 */
	protected String response = "";
	/**
	 * Running sums for columns 2 to 5, reset at the start of each parse and written into the
	 * totals row; being int, they wrap on overflow.
	 */
	int totalColumn2 = 0;
	int totalColumn3 = 0;
	int totalColumn4 = 0;
	int totalColumn5 = 0;

	/**
	 * loadData must run before buildLayout because the table model is built from rowData;
	 * tableModel is still null during this first call, so loadRows is skipped.
	 */
	public GetRiskZoneAnalysis(String acct) {
		loadData(acct);
		if (hasRows) {
			buildLayout();
		} else {
			dataAvailable = false;
		}
	}

	public JPanel createMessagePanel() {
		messagePanel = new JPanel();
		messagePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		messageLabel = new JLabel(StringDecoder.text(169508));
		messagePanel.add(messageLabel);
		return messagePanel;
	}

	public void initTable() {
		table = new JTable() {
			// Installing a GroupableTableHeader here is what lets setupColumnGroups cast the
			// header and add a column group.
			protected JTableHeader createDefaultTableHeader() {
				return new GroupableTableHeader(columnModel);
			}

			public Component prepareRenderer(TableCellRenderer renderer,
					int rowIndex, int vColIndex) {
				// super.prepareRenderer has already run the column's cell renderer, so the
				// alignment set below overrides the left alignment from setColumnRenderer for
				// columns 2 to 5.
				Component c = super.prepareRenderer(renderer, rowIndex,
						vColIndex);
				// temp keeps the cell's text for the tooltip set just before returning.
				String temp = String.valueOf(table.getValueAt(rowIndex,
						vColIndex));
				String zoneQzTotal = String.valueOf(table.getValueAt(rowIndex,
						0));
				// Rows whose column-0 text starts with the decoded marker get a tinted background;
				// every other row is reset to white because renderer components are reused between
				// cells.
				if (zoneQzTotal.startsWith(StringDecoder.text(167272))) {
					((JComponent) c).setBackground(new Color(187, 163, 176));
				} else
					((JComponent) c).setBackground(Color.white);

				// Column 0 of unmarked rows is drawn like a raised button, matching the hand
				// cursor and the click handler that open details from this column.
				if ((vColIndex == 0) && !(zoneQzTotal.startsWith(StringDecoder.text(167272)))) {
					// one point smaller than the default font
					Font f = c.getFont();
					// Holds a font size, not a style: a 12-point default becomes 11.
					int style = f.getSize() - 1;
					((JComponent) c).setBorder(BorderFactory
							.createBevelBorder(BevelBorder.RAISED, new Color(255, 255, 255),
									new Color(142, 142, 142), new Color(142,
											142, 142), new Color(206, 207, 206)));
					c.setBackground(new Color(206, 207, 206));
					c.setForeground(Color.black);
					c.setFont(new Font(f.getFamily(), f.getStyle(), style));
				}
				// Zone and code columns stay left-aligned; the four value columns are
				// right-aligned.
				if (!(vColIndex == 0 || vColIndex == 1)) {
					((JLabel) c).setHorizontalAlignment(SwingConstants.RIGHT);
				} else
					((JLabel) c).setHorizontalAlignment(SwingConstants.LEFT);

				((JComponent) c).setToolTipText(temp);
				return c;
			}

		};

		// The TableModel constructor parses rowData here; setting the sorter as the model creates
		// the columns, so configureTable must come after it.
		tableModel = new TableModel();
		sorter = new TableSorter(tableModel);
		table.setModel(sorter);

		configureTable();
		table.getTableHeader().setReorderingAllowed(false);
	}

	/**
	 * Requests the risk zone analysis for the given account and splits the
	 * response into rows that are added onto a vector for further processing.
	 * 
	 * @param acct
	 *            account the analysis is requested for
	 */
	public void loadData(String acct) {
		// A new vector each call, so rows from an earlier reply never carry over.
		rowData = new Vector();
		rowData.clear();

		response = conInteractive
				.sendCommand(StringDecoder.text(169710)
						+ acct);

		// A null or empty reply leaves the flags, rows and layout as they were.
		if (response != null && response.length() > 0) {
			// A reply starting with this marker means no data: both flags are cleared and the
			// message is shown.
			if (!response.startsWith(StringDecoder.text(11074))) {
				if (response.startsWith(StringDecoder.text(7322))) {
					// The error reply is split on the field delimiter; its first token is skipped
					// and the second becomes the dialog text.
					StringTokenizer st = new StringTokenizer(response, StringDecoder.text(4400));

					String command = st.nextToken();
					JOptionPane.showMessageDialog(SDataStore.mainFrame, st.nextToken(), StringDecoder.text(5564),
							JOptionPane.ERROR_MESSAGE);
					dataAvailable = false;
					showNoDataMessage();
				} else {
					// Rows are separated by a different delimiter than fields; each token becomes
					// one row string for the parsers.
					StringTokenizer st = new StringTokenizer(response,
							StringDecoder.text(4402));
					while (st.hasMoreTokens()) {
						rowData.add(st.nextToken());
					}

					hasRows = true;
					// An earlier call left the message showing, so the table is rebuilt from the
					// new rowData; the block below then loads the same rows into the new model
					// again.
					if (!dataAvailable) {
						removeAll();
						buildLayout();
						dataAvailable = true;
					}
				}
			} else {
				hasRows = false;
				dataAvailable = false;
				showNoDataMessage();
			}
		}
		// Only once the table exists; loadRows reparses every row and recomputes the totals.
		if (tableModel != null) {
			tableModel.loadRows(rowData);
			tableModel.fireTableDataChanged();
			revalidate();
		}
	}

	/**
	 * Sets the cell renderers of the four value columns and a multi-line
	 * header renderer on every column.
	 * 
	 * @return always null
	 */
	public Object applyHeaderRenderer() {

		TableColumn firstColumn;
		TableColumn lastColumn;

		// getColumn looks columns up by their header value, which is the model's column name, so
		// these four texts must match columnNames 2 to 5 in TableModel.
		setColumnRenderer(table.getColumn(StringDecoder.text(169412)));
		setColumnRenderer(table.getColumn(StringDecoder.text(169418)));
		setColumnRenderer(table.getColumn(StringDecoder.text(169434)));
		setColumnRenderer(table.getColumn(StringDecoder.text(169449)));

		MultiLineHeaderRenderer multiRenderer = new MultiLineHeaderRenderer();
		// One shared multi-line renderer instance is set on every column header.
		Enumeration enumertion = table.getColumnModel().getColumns();
		while (enumertion.hasMoreElements()) {
			((TableColumn) enumertion.nextElement())
					.setHeaderRenderer(multiRenderer);
		}

		firstColumn = null;
		lastColumn = null;
		return null;
	}

	/**
	 * Model the table tobe used
	 */
	private void configureTable() {
		table.getTableHeader().setReorderingAllowed(false);
		setupColumnGroups(table);
		applyHeaderRenderer();
		sorter.setTableHeader(table.getTableHeader());
		// buildLayout gives the scroll pane its own preferred size of 340 by 220, which takes
		// precedence over the size computed from this viewport.
		table.setPreferredScrollableViewportSize(new Dimension(780, 350));
		TableColumnModel columnModel = table.getColumnModel();
		columnModel.getColumn(0).setPreferredWidth(100);
		// Hovering shows a hand cursor over column 0 of unmarked rows and the default cursor
		// elsewhere; setCursor is the enclosing panel's, which the table shows while it has no
		// cursor of its own.
		table.addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseMoved(MouseEvent mEvent) {
				int mouseX = mEvent.getX();
				int mouseY = mEvent.getY();
				int rowCount = rowCount();
				int rowIndex = rowAt(mouseX, mouseY);
				int columnIndex = columnAt(mouseX, mouseY);
				if (columnIndex == 0) {
					String zoneQzTotal = cellText(rowIndex, 0);
					if (!zoneQzTotal
							.startsWith(StringDecoder.text(167272))) {
						setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
					} else
						setCursor(Cursor.getDefaultCursor());
				} else
					setCursor(Cursor.getDefaultCursor());
			}
		});
		// A click on column 0 of an unmarked row looks up the description for that row's code.
		// mSummary is set when the description matches a given text, ignoring case. Zone, code,
		// flag and a fixed text are then passed to openDetails.
		table.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent mouseEvent) {
				int clickX = mouseEvent.getX();
				int clickY = mouseEvent.getY();
				int rowCount = rowCount();
				int rowIndex = rowAt(clickX, clickY);
				int columnIndex = columnAt(clickX, clickY);
				if (columnIndex == 0) {
					String zoneQzTotal = cellText(rowIndex, 0);
					if (!zoneQzTotal.startsWith(StringDecoder.text(167272))) {
						String totalValue = cellText(rowIndex, 1);
						String riskZOneDesc = "";
						riskZOneDesc = (String) descriptions.get(totalValue);
						boolean mSummary;
						if (riskZOneDesc.equalsIgnoreCase(StringDecoder.text(32)))
							mSummary = true;
						else
							mSummary = false;
						SDataStore.mainFrame
								.openDetails(
										zoneQzTotal,
										totalValue,
										mSummary,
										StringDecoder.text(166560));
					}

				}
			}
		});
	}

	/**
	 * calculate the total number of rows
	 * 
	 * @return count
	 */
	private int rowCount() {
		return table.getRowCount();
	}

	/**
	 * calulates the row at the given position
	 * 
	 * @param rowIndex
	 *            x coordinate
	 * @param vColIndex
	 *            y coordinate
	 * @return row index
	 */
	private int rowAt(int rowIndex, int vColIndex) {
		return table.rowAtPoint(new Point(rowIndex, vColIndex));
	}

	/**
	 * calulates the coloumn at the given position
	 * 
	 * @param rowIndex
	 *            x coordinate
	 * @param vColIndex
	 *            y coordinate
	 * @return column index
	 */
	private int columnAt(int rowIndex, int vColIndex) {
		return table.columnAtPoint(new Point(rowIndex, vColIndex));
	}

	/**
	 * Getter method for value at row index, column index
	 * 
	 * @param rowIndex
	 * @param vColIndex
	 * @return (String)table.getValueAt(rowIndex, vColIndex);
	 */
	private String cellText(int rowIndex, int vColIndex) {
		// Model cells are filled with Strings by both parsers; empty cells come back as null.
		return (String) table.getValueAt(rowIndex, vColIndex);
	}

	/**
	 * When the column is grouped(ie the headers are spanned),then this method
	 * does this job
	 * 
	 * @param table
	 */
	private void setupColumnGroups(JTable table) {
		TableColumnModel cm = table.getColumnModel();
		ColumnGroup g_TT;

		// One group header spans the four value columns 2 to 5; columns 0 and 1 keep their own
		// headers.
		g_TT = new ColumnGroup(StringDecoder.text(169465));
		g_TT.addChild(cm.getColumn(2));
		g_TT.addChild(cm.getColumn(3));
		g_TT.addChild(cm.getColumn(4));
		g_TT.addChild(cm.getColumn(5));

		setColumnRenderer(cm.getColumn(2));
		setColumnRenderer(cm.getColumn(3));
		setColumnRenderer(cm.getColumn(4));
		setColumnRenderer(cm.getColumn(5));

		GroupableTableHeader header = (GroupableTableHeader) table
				.getTableHeader();
		header.addColumnGroup(g_TT);
	}

	/**
	 * Left-aligns the cells of the given column
	 * 
	 * @param column
	 */
	private void setColumnRenderer(TableColumn column) {
		// A new renderer instance is created for each column passed in.
		column.setCellRenderer(new DefaultTableCellRenderer() {
			public Component getTableCellRendererComponent(JTable table,
					Object value, boolean isSelected, boolean hasFocus,
					int row, int col) {
				Component c = super.getTableCellRendererComponent(table, value,
						isSelected, hasFocus, row, col);
				((JLabel) c).setHorizontalAlignment(SwingConstants.LEFT);

				return c;
			}
		});
	}

	private void buildLayout() {
		setLayout(new BorderLayout());
		// The message panel and the table's scroll pane go to two BorderLayout positions given by
		// decoded constraint names.
		add(createMessagePanel(), StringDecoder.text(9517));
		initTable();
		JScrollPane tableScrollPane = new JScrollPane(table);
		tableScrollPane.setPreferredSize(new Dimension(340, 220));
		add(tableScrollPane, StringDecoder.text(9523));
		validate();
		revalidate();
	}

	public void showNoDataMessage() {
		// Removes the table or an earlier message so that only this message remains.
		removeAll();
		setLayout(new BorderLayout());
		messageLabel = new JLabel(StringDecoder.text(167225));
		messagePanel = new JPanel();
		messagePanel.add(messageLabel);
		add(messagePanel, StringDecoder.text(9517));
		revalidate();
		repaint();
	}

	/**
	 * This is an inner class for table model Variables for the file: data =
	 * table data objects columnNames = name of columns i = index of the next
	 * row to fill while building
	 * 
	 */
	class TableModel extends AbstractTableModel {

		Object[][] data = null;
		String[] columnNames = null;

		/**
		 * Next row to fill in the constructor; loadRows indexes rows by its loop counter instead.
		 */
		int i = 0;

		/**
		 * Builds the rows from the current row data and appends a totals row
		 */
		TableModel() {
			columnNames = new String[] { StringDecoder.text(168767),
					StringDecoder.text(168823), StringDecoder.text(169412),
					StringDecoder.text(169418),
					StringDecoder.text(169434),
					StringDecoder.text(169449), };

			// One extra row holds the totals: three server rows give four model rows, the last
			// being the totals row.
			data = new Object[rowData.size() + 1][columnNames.length];
			String tempStrValue, strValue;
			totalColumn2 = 0;
			totalColumn3 = 0;
			totalColumn4 = 0;
			totalColumn5 = 0;

			tempStrValue = "";
			strValue = "";
			descriptions = new Hashtable();
			descriptions.clear();
			// Each row's fields come in order: code, description, zone, then four integers.
			for (int count = 0; count < rowData.size(); count++) {

				StringTokenizer st = new StringTokenizer((String) rowData
						.elementAt(count), StringDecoder.text(4400));
				while (st.hasMoreTokens()) {
					String auth_code = st.nextToken();
					String description = st.nextToken();

					descriptions.put(auth_code, description);
					// The zone text goes to column 0 and the code to column 1.
					data[i][0] = st.nextToken();
					String str2t;
					int quato = 0;
					// Each of the four numbers becomes 0 when missing or not an integer, so a bad
					// field never drops the row here.
					try {
						str2t = st.nextToken();
						quato = Integer.parseInt(str2t);
					} catch (Exception e) {
						str2t = String.valueOf(0);
						quato = 0;
					}
					int currentDay = 0;
					try {
						str2t = st.nextToken();
						currentDay = Integer.parseInt(str2t);
					} catch (Exception e) {
						str2t = String.valueOf(0);
						currentDay = 0;
					}
					int potentialPay = 0;
					try {
						str2t = st.nextToken();
						potentialPay = Integer.parseInt(str2t);
					} catch (Exception e) {
						str2t = String.valueOf(0);
						potentialPay = 0;
					}
					int payDay = 0;
					try {
						str2t = st.nextToken();
						payDay = Integer.parseInt(str2t);
					} catch (Exception e) {
						str2t = String.valueOf(0);
						payDay = 0;
					}
					data[i][1] = auth_code;
					data[i][2] = String.valueOf(quato);
					data[i][3] = String.valueOf(currentDay);
					data[i][4] = String.valueOf(potentialPay);
					data[i][5] = String.valueOf(payDay);
					i++;
					totalColumn2 += quato;
					totalColumn3 += currentDay;
					totalColumn4 += potentialPay;
					totalColumn5 += payDay;
				}
			}
			// Totals row: label in column 0, column 1 left null, sums in 2 to 5; rows with values
			// 3,1,2,0 and 4,0,5,1 give totals 7,1,7,1.
			data[rowData.size()][0] = StringDecoder.text(167036);
			data[data.length - 1][2] = String.valueOf(totalColumn2);
			data[data.length - 1][3] = String.valueOf(totalColumn3);
			data[data.length - 1][4] = String.valueOf(totalColumn4);
			data[data.length - 1][5] = String.valueOf(totalColumn5);
		}

		public int getColumnCount() {
			return columnNames.length;
		}

		public int getRowCount() {
			return data.length;
		}

		public Object getValueAt(int row, int col) {
			return data[row][col];
		}

		public String getColumnName(int column) {
			return columnNames[column];
		}

		/**
		 * Reports the class of row 0's value. A null cell throws, and the exception is caught to
		 * return String; with no server rows, row 0 is the totals row, whose column 1 is null.
		 */
		public Class getColumnClass(int columns) {
			try {
				if (data != null && data.length > 0)
					return getValueAt(0, columns).getClass();
				else
					return String.class; // default to string if no data
			} catch (NullPointerException e) {
				return String.class;
			}
		}

		public boolean isCellEditable(int rows, int columns) {
			return false;
		}

		/**
		 * Method for storing the matrix values of rowdata in the data per row
		 * 
		 * @param rows
		 */
		private void loadRows(Vector rows) {
			// The array is rebuilt rather than resized; the column count of 6 matches columnNames.
			int size = rows.size();
			data = new Object[size + 1][6];
			totalColumn2 = 0;
			totalColumn3 = 0;
			totalColumn4 = 0;
			totalColumn5 = 0;
			String tempStrValue, strValue;
			tempStrValue = "";
			strValue = "";
			descriptions = new Hashtable();
			descriptions.clear();
			for (int count = 0; count < size; count++) {

				String temp = (String) rows.elementAt(count);

				StringTokenizer st = new StringTokenizer(temp,
						StringDecoder.text(4400));
				// One try per row: a missing or non-integer field ends that row's parse and is
				// logged. Numbers read before it stay in the row and the totals, and later cells
				// stay null; a row whose first value is 5 and second is not a number shows 5 in
				// column 2 and counts 5 toward that total.
				try {
					String auth_code = st.nextToken();
					String description = st.nextToken();

					descriptions.put(auth_code, description);
					String zoneQzTot = st.nextToken();

					data[count][0] = zoneQzTot;
					data[count][1] = auth_code;
					for (int x = 2; x < 6; x++) {
						tempStrValue = st.nextToken();
						int value = Integer.parseInt(tempStrValue);
						switch (x) {
						case 2:
							totalColumn2 += value;
							break;
						case 3:
							totalColumn3 += value;
							break;
						case 4:
							totalColumn4 += value;
							break;
						case 5:
							totalColumn5 += value;
							break;
						default:
							break;
						}
						strValue = String.valueOf(value);
						data[count][x] = strValue;
					}
				} catch (Exception e) {
					SDataStore.logger.error(StringDecoder.text(4404), e);
				}
			}
			// Writes the totals row the same way the constructor does.
			data[rows.size()][0] = StringDecoder.text(167036);
			data[data.length - 1][2] = String.valueOf(totalColumn2);
			data[data.length - 1][3] = String.valueOf(totalColumn3);
			data[data.length - 1][4] = String.valueOf(totalColumn4);
			data[data.length - 1][5] = String.valueOf(totalColumn5);
			// Notifies listeners here; loadData fires the same event again after this returns.
			this.fireTableDataChanged();
		}
	}
}
