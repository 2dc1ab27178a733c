/*
 * Shows one server query's records as a sortable, read-only 13-column table in an internal frame,
 * with buttons to print it or export it as CSV. The constructor builds the title and button row
 * and then calls loadData. loadData sends a command built from the query type and label, then
 * reads the reply: one prefix shows a placeholder panel, and otherwise the text before a
 * terminator is split into record strings. TableModel splits each record into fields. showTable
 * wraps the model in a TableSorter, adds it in a scroll pane, sizes the frame by row count, and
 * only then creates the CSV exporter. Print and export are guarded on that state, and a click in
 * column 0 opens a detail view through the parent frame.
 */
package core;

import text.StringDecoder;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.print.PrinterJob;
import java.text.DecimalFormat;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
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

public class CurOrderLog extends PibInternalFrame implements ActionListener, KeyListener {

	private static final long serialVersionUID = 1L;
	/**
	 * One constraints object is shared by every add in the constructor;
	 * GridBagLayout.setConstraints stores a copy, so changing it for the next component does not
	 * move earlier ones.
	 */
	GridBagConstraints constraints = new GridBagConstraints();
	GridBagLayout gridBagLayout = new GridBagLayout();
	private Container contentPane;
	private JTable table;
	private JLabel titleLabel;
	private TableModel tableModel;
	private JScrollPane scrollPane;
	private JPanel buttonPanel;
	private JPanel noDataPanel;
	private JPanel infoPanel;
	private JLabel noDataLabel;
	private JLabel infoLabel;
	private JButton printButton;
	private JButton exportButton;
	private Vector rows;
	private String queryType;
	private TableSorter sorter;
	private DecimalFormat numberFormat;
	/**
	 * Set once from the screen width; every later setSize keeps this width and changes only the
	 * height.
	 */
	private int frameWidth = 0;
	/**
	 * True only after showTable has run; exportCsv checks it because csvExporter is created only
	 * there.
	 */
	private boolean hasData = false;
	private String paramQName;
	/**
	 * Starts as a default text; TableModel overwrites it with each record's info field, so
	 * resizeToRows sees the last record's value.
	 */
	private String infoMessage = StringDecoder.text(5391);
	private String label;
	private PrinterJob printerJob;
	private JTable2CSV csvExporter;

	CurOrderLog(String queryType, String paramQName, String label) {
		super(StringDecoder.text(164248) + queryType + StringDecoder.text(11019), true, true, true, true, 77);

		setQueryType(queryType);
		setLabel(label);
		contentPane = getContentPane();
		this.paramQName = paramQName;

		Dimension screenSize;

		screenSize = Toolkit.getDefaultToolkit().getScreenSize();

		// The frame spans the full screen width; the height of 100 stays until loadData resizes
		// the frame for its data or for the no-data panel.
		frameWidth = new Double(screenSize.getWidth()).intValue();

		setBounds(0, 20, frameWidth, 100);
		printerJob = PrinterJob.getPrinterJob();
		// Must be set before loadData, because TableModel formats columns 3 and 8 with it while it
		// is being built.
		numberFormat = SDataStore.percentFormat;

		buttonPanel = new JPanel();
		buttonPanel.setLayout(gridBagLayout);

		titleLabel = new JLabel();
		titleLabel.setText(StringDecoder.text(164269) + queryType);
		titleLabel.setFont(new Font(StringDecoder.text(2199), Font.BOLD, 11));
		// Title in grid cell 0 and the print and export buttons in cells 1 and 2, all on row 0.
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.anchor = GridBagConstraints.EAST;
		constraints.insets = new Insets(14, 2, 12, 2);

		gridBagLayout.setConstraints(titleLabel, constraints);
		buttonPanel.add(titleLabel);

		printButton = new JButton(StringDecoder.text(12253));

		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.insets = new Insets(14, 10, 12, 2);

		gridBagLayout.setConstraints(printButton, constraints);
		buttonPanel.add(printButton);

		exportButton = new JButton(StringDecoder.text(12259));

		constraints.gridx = 2;
		constraints.gridy = 0;
		constraints.insets = new Insets(14, 5, 12, 2);

		gridBagLayout.setConstraints(exportButton, constraints);
		buttonPanel.add(exportButton);

		contentPane.add(buttonPanel, StringDecoder.text(9517));

		printButton.addActionListener(this);
		exportButton.addActionListener(this);
		printButton.addKeyListener(this);
		exportButton.addKeyListener(this);

		// Runs last so the button panel, numberFormat and frameWidth already exist when the table
		// or no-data panel is added.
		loadData();

	}

	@Override
	public void actionPerformed(ActionEvent event) {

		Component source;
		source = (Component) event.getSource();

		// Separate ifs rather than else-if; a source matches at most one button, so the result is
		// the same.
		if (source == printButton) {

			printTable();
		}

		if (source == exportButton) {
			exportCsv();
		}
	}

	@Override
	public void keyPressed(KeyEvent event) {
		// Escape closes the frame; Enter on a focused button calls doClick, which runs
		// actionPerformed like a mouse click.
		int keyCode;
		keyCode = event.getKeyCode();

		if (keyCode == KeyEvent.VK_ESCAPE) {
			try {
				dispose();
			} catch (Exception e) {
				SDataStore.logger.logError(StringDecoder.text(4404), e);
			}
		} else if (keyCode == KeyEvent.VK_ENTER) {
			if (event.getSource() == printButton) {
				printButton.doClick();
			} else if (event.getSource() == exportButton) {
				exportButton.doClick();
			}
		}
	}

	private void printTable() {
		// table is null when the reply produced no rows, so there is nothing to print.
		if (table == null) {
			return;
		}

		// reportPrinter is shared through SDataStore, so its table and title are set just before
		// print() to point at this frame's data.
		printerJob.setPrintable(SDataStore.reportPrinter);
		if (printerJob.printDialog()) {
			try {
				if (table != null) {
					SDataStore.reportPrinter.table = table;
					SDataStore.reportPrinter.title = reportTitle();

					printerJob.print();
				}
			} catch (Exception e) {
				SDataStore.logger.logError(StringDecoder.text(4404), e);
			}
		}
	}

	/**
	 * Both guards are needed: csvExporter exists only after showTable, which also sets hasData.
	 */
	private void exportCsv() {
		if (table == null) {
			return;
		}
		if (!hasData) {
			return;
		}
		csvExporter.export(reportTitle() + StringDecoder.text(10665), SDataStore.parentFrame);
	}

	private String reportTitle() {
		// Used both as the printed title and as the start of the export file name.
		return StringDecoder.text(164416) + getQueryType() + StringDecoder.text(8747);
	}

	private void setQueryType(String queryType) {
		this.queryType = queryType;
	}

	private String getQueryType() {
		return queryType;
	}

	private void setLabel(String label) {
		this.label = label;
	}

	private String getLabel() {
		return label;
	}

	public void loadData() {
		String MOREDATA;
		String recordText;
		StringTokenizer row;
		try {
			MOREDATA = conInteractive
					.sendCommand(StringDecoder.text(164299)
							+ getQueryType()
							+ StringDecoder.text(4400)
							+ label
							+ StringDecoder.text(4400) + StringDecoder.text(34));
			// A fresh list on each call, so a repeated loadData does not append to earlier rows.
			rows = new Vector();
			rows.clear();

			// A null or empty reply leaves the frame at its initial size with no table and no
			// placeholder.
			if (MOREDATA == null) {
			} else if (MOREDATA.length() <= 0) {
			} else if (MOREDATA.startsWith(StringDecoder.text(11074))) {
				showNoData();
				tableModel = null;
			} else if (MOREDATA.startsWith(StringDecoder.text(7322))) {
				new StringTokenizer(MOREDATA, StringDecoder.text(4400))
						.nextToken();
			} else {
				// Only the text before the terminator is used; if the terminator is missing,
				// indexOf gives -1, substring throws, and the exception is logged by the catch
				// below.
				recordText = MOREDATA.substring(0, MOREDATA.indexOf(StringDecoder.text(20559)));
				// StringTokenizer skips empty tokens, so adjacent record separators do not produce
				// blank rows.
				row = new StringTokenizer(recordText, StringDecoder.text(4402));

				while (row.hasMoreTokens()) {
					rows.add(row.nextToken());
				}
				showTable(rows);
			}
		} catch (Exception e) {
			SDataStore.logger.logError(StringDecoder.text(4404), e);
		}
	}

	/**
	 * Order matters: createTable sets the table field before the scroll pane wraps it, and
	 * resizeToRows reads its row height.
	 */
	public void showTable(Vector rowData) {
		createTable(rowData);

		scrollPane = new JScrollPane(table);
		contentPane.add(scrollPane, StringDecoder.text(9523));
		resizeToRows(rowData, infoMessage);

		hasData = true;

		revalidate();

		csvExporter = new JTable2CSV(table);
		// The exporter is created here only, so a frame that showed the no-data panel never has
		// one.
		csvExporter.setColumnCount(12);
	}

	/**
	 * Example: with a row height of 16 and 5 rows, a status equal to the default text gives
	 * 16*7+90=202; any other status adds one row, giving 16*8+90=218. From 23 rows on, the height
	 * is fixed at 474 and the scroll pane scrolls.
	 */
	public void resizeToRows(Vector rowData, String status) {
		int length = 0;

		length = rowData.size();

		// No rows leaves the size unchanged.
		if (length < 1) {
			return;
		}

		if (length < 23) {
			if (StringDecoder.text(5391).equals(status.trim())) {
				setSize(frameWidth, table.getRowHeight() * (length + 2) + 90);
			} else {
				setSize(frameWidth, table.getRowHeight() * (length + 3) + 90);
			}
		} else {
			setSize(frameWidth, 474);
		}
	}

	/**
	 * Used for the no-data reply. It replaces the table area with a label at a fixed height of 125
	 * and clears hasData, so export stays disabled.
	 */
	public void showNoData() {
		noDataPanel = new JPanel();
		noDataLabel = new JLabel(StringDecoder.text(-10585));
		noDataPanel.add(noDataLabel);
		contentPane.add(noDataPanel, StringDecoder.text(9523));
		setSize(frameWidth, 125);
		hasData = false;

		validate();
		revalidate();
		repaint();
	}

	/**
	 * Each call creates a new panel, and TableModel calls it once for every record whose info
	 * field is neither blank nor the default text.
	 */
	public void addInfoLabel(String message) {
		infoPanel = new JPanel();
		infoLabel = new JLabel(StringDecoder.text(164387) + message);
		infoLabel.setFont(new Font(StringDecoder.text(2199), Font.BOLD, 11));
		infoPanel.add(infoLabel);
		contentPane.add(infoPanel, StringDecoder.text(5028));
	}

	/**
	 * The parameter shadows the table field, so the JTable is assigned through this.table.
	 */
	private void createTable(Vector table) {
		tableModel = new TableModel(table);
		sorter = new TableSorter(tableModel);

		this.table = new JTable(sorter) {
			@Override
			protected JTableHeader createDefaultTableHeader() {
				return new GroupableTableHeader(columnModel);
			}

			@Override
			public Component prepareRenderer(TableCellRenderer renderer,
											 int rowIndex, int vColIndex) {
				// Alignment and colors are set here for every cell, so they apply whatever
				// renderer setupColumns installs.
				Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);

				if (vColIndex == 0 || vColIndex == 2 || vColIndex == 7 || vColIndex == 9 || vColIndex == 10
						|| vColIndex == 11) {
					((JLabel) c).setHorizontalAlignment(SwingConstants.LEFT);
				} else {
					((JLabel) c).setHorizontalAlignment(SwingConstants.RIGHT);
				}

				// Reads column 2 through the JTable, so after sorting the color follows the row as
				// displayed and not its model position.
				String str_status = CurOrderLog.this.table.getValueAt(
						rowIndex, 2).toString();

				if (str_status.equalsIgnoreCase(StringDecoder.text(5842))) {
					c.setForeground(Color.blue);
				} else if (str_status.equalsIgnoreCase(StringDecoder.text(98451))) {
					c.setForeground(Color.red);
				} else {
					c.setForeground(getForeground());
				}

				// The selected row turns green in every column except column 0, which keeps its
				// header-like look.
				if (CurOrderLog.this.table.getSelectedRow() == rowIndex
						&& vColIndex != 0) {
					c.setBackground(Color.green);
				} else {
					if (vColIndex == 0) {
						// the first column is drawn like a raised header cell
						((JComponent) c).setBorder(BorderFactory
								.createBevelBorder(
										BevelBorder.RAISED,
										new Color(255, 255, 255), new Color(142,
												142, 142), new Color(142, 142,
												142), new Color(206, 207, 206)));
						c.setBackground(new Color(206, 207, 206));
						c.setForeground(Color.black);
						Font font = c.getFont();
						int size = font.getSize();
						// One point smaller than the font the renderer was given.
						size--;
						c.setFont(new Font(font.getFamily(), font.getStyle(),
								size));
					} else {
						c.setBackground(Color.WHITE);
					}
				}

				return c;
			}
		};
		JTableHeader header = this.table.getTableHeader();
		// prepareRenderer picks alignment by fixed view column indices, so letting users drag
		// columns would misalign it.
		header.setReorderingAllowed(false);
		sorter.setTableHeader(header);

		this.table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

		TableColumnAdjuster tca = new TableColumnAdjuster(this.table);
		tca.adjustColumns();

		// Runs after the JTable exists, because setupColumns looks up its columns by header name.
		setupColumns();

		this.table.addMouseMotionListener(new MouseMotionAdapter() {
			@Override
			public void mouseMoved(MouseEvent event) {
				int x = 0;
				int y = 0;
				int rows = 0;
				int col = 0;
				int maxrows = 0;

				x = event.getX();
				y = event.getY();

				maxrows = tableModel.getRowCount();
				col = tableModel.columnAt(x, y);
				rows = tableModel.rowAt(x, y);

				// A hand cursor over column 0 marks the only column that reacts to a click.
				if (col == 0) {
					setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				} else {
					setCursor(Cursor.getDefaultCursor());
				}
			}
		});

		this.table.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent event) {
				int x = 0;
				int y = 0;
				int row = 0;
				int col = 0;
				int maxrows = 0;
				String value = null;

				x = event.getX();
				y = event.getY();

				row = tableModel.rowAt(x, y);
				col = tableModel.columnAt(x, y);

				maxrows = tableModel.getRowCount();

				// The view is read at column 0, so the value comes from the clicked row as it is
				// displayed after sorting.
				value = (String) CurOrderLog.this.table.getValueAt(row, 0);

				// a click in the first column opens the entry
				if (col == 0) {
					try {
						SDataStore.parentFrame.openDetail(value, paramQName);
					} catch (Exception e) {
						SDataStore.logger.logError(StringDecoder.text(4404), e);
					}
				}
			}
		});
	}

	private void applyRenderer(TableColumn displayColumn) {
		// Every column gets its own instance of this renderer, which only delegates to the
		// default; alignment and colors come from prepareRenderer.
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer() {
			@Override
			public Component getTableCellRendererComponent(
					JTable table, Object color, boolean isSelected,
					boolean hasFocus, int row, int column) {

				return super.getTableCellRendererComponent(table, color,
						isSelected, hasFocus, row, column);
			}
		};
		displayColumn.setCellRenderer(renderer);
	}

	/**
	 * The names looked up must match TableModel.columnNames exactly; JTable.getColumn throws
	 * IllegalArgumentException for an unknown name. The header is made 30 pixels high, and the
	 * method always returns null.
	 */
	public Object setupColumns() {
		applyRenderer(table.getColumn(StringDecoder.text(21009)));

		applyRenderer(table.getColumn(StringDecoder.text(164306)));

		applyRenderer(table.getColumn(StringDecoder.text(4207)));

		applyRenderer(table.getColumn(StringDecoder.text(4216)));

		applyRenderer(table.getColumn(StringDecoder.text(28048)));

		applyRenderer(table.getColumn(StringDecoder.text(164328)));

		applyRenderer(table.getColumn(StringDecoder.text(164342)));

		applyRenderer(table.getColumn(StringDecoder.text(20077)));

		applyRenderer(table.getColumn(StringDecoder.text(28295)));

		applyRenderer(table.getColumn(StringDecoder.text(13279)));

		applyRenderer(table.getColumn(StringDecoder.text(22063)));
		applyRenderer(table.getColumn(StringDecoder.text(164356)));
		applyRenderer(table.getColumn(StringDecoder.text(164373)));

		JTableHeader anHeader = table.getTableHeader();
		Dimension dim = anHeader.getPreferredSize();
		dim.height = 30;
		anHeader.setPreferredSize(dim);

		return null;
	}

	class TableModel extends AbstractTableModel {
		private static final long serialVersionUID = 1L;
		Object[][] data = null;
		String[] columnNames = null;
		/**
		 * Counts the rows filled so far, separately from the loop index i; the data array has one
		 * row per record.
		 */
		int rowIndex = 0;
		String status = null;

		TableModel(Vector body) {
			columnNames = new String[]{StringDecoder.text(21009),
					StringDecoder.text(164306), StringDecoder.text(4207),
					StringDecoder.text(4216), StringDecoder.text(28048),
					StringDecoder.text(164328), StringDecoder.text(164342),
					StringDecoder.text(20077), StringDecoder.text(28295),
					StringDecoder.text(13279), StringDecoder.text(22063),
					StringDecoder.text(164356), StringDecoder.text(164373)};

			data = new Object[body.size()][columnNames.length];

			for (int i = 0; i < body.size(); i++) {
				// Each pass reads 14 tokens: the 13 columns plus the info field between columns 11
				// and 12. A record with fewer tokens throws NoSuchElementException out of the
				// constructor, which loadData catches and logs.
				StringTokenizer row = new StringTokenizer((String) body.elementAt(i), StringDecoder.text(4400));
				while (row.hasMoreTokens()) {
					data[rowIndex][0] = row.nextToken();
					data[rowIndex][1] = row.nextToken();
					data[rowIndex][2] = row.nextToken();
					String temp = row.nextToken();
					try {
						// Column 3 example: "250000" / 100000 = 2.5, shown through numberFormat. A
						// zero, a matching marker or empty text shows a fixed text, and
						// non-numeric text is shown as received.
						if (temp.equalsIgnoreCase(StringDecoder.text(20426))) {
							data[rowIndex][3] = StringDecoder.text(5412);
						} else if (temp.equals("")) {
							data[rowIndex][3] = StringDecoder.text(5412);
						} else {
							// amounts arrive scaled by 100000
							if (Double.valueOf(temp).doubleValue() != 0D)
								data[rowIndex][3] = numberFormat
										.format(new Double(temp)
												.doubleValue() / 100000D);
							else {
								data[rowIndex][3] = StringDecoder.text(5412);
							}
						}
					} catch (Exception e) {
						data[rowIndex][3] = temp;
					}
					data[rowIndex][4] = row.nextToken();

					temp = row.nextToken();

					try {
						// Column 5 replaces any of three marker values with one fixed text and
						// shows other values unchanged.
						if (StringDecoder.text(5391).equalsIgnoreCase(temp)
								|| temp.equalsIgnoreCase(StringDecoder.text(20172))||temp.equalsIgnoreCase(StringDecoder.text(30))) {
							data[rowIndex][5] = StringDecoder.text(5419);
						} else {
							data[rowIndex][5] = temp;

						}
					} catch (Exception e) {
					}

					data[rowIndex][6] = row.nextToken();
					data[rowIndex][7] = row.nextToken();
					temp = row.nextToken();
					try {
						// Same scaling as column 3, for example "500000" becomes 5.0. If the
						// formatted result equals one particular text, it is replaced; text that
						// does not parse is shown raw.
						data[rowIndex][8] = numberFormat.format(new Double(temp)
								.doubleValue() / 100000D);
						if (data[rowIndex][8].equals(StringDecoder.text(-8878))) {
							data[rowIndex][8] = StringDecoder.text(5419);
						}
					} catch (Exception e) {
						data[rowIndex][8] = temp;
					}

					data[rowIndex][9] = row.nextToken();
					data[rowIndex][10] = row.nextToken();

					status = row.nextToken();
					// When mode2 is 0, a status equal to the frame's label, or to either listed
					// value, is shown as received or mapped; any other status gets a fixed text.
					// In any other mode, the status is shown unchanged.
					if (SDataStore.mode2 == 0) {
						if (getLabel().equalsIgnoreCase(status))
							data[rowIndex][11] = StringDecoder.text(5422);
						else if (StringDecoder.text(20417).equalsIgnoreCase(status)||StringDecoder.text(5391).equalsIgnoreCase(status))
							data[rowIndex][11] = status;
						else
							data[i][11] = StringDecoder.text(2219);
					} else {
						data[rowIndex][11] = status;
					}

					// Writes the outer frame's field, so after construction it holds the last
					// record's info text.
					infoMessage = row.nextToken();
					if (infoMessage.trim().length() != 0
							&& !infoMessage.trim().equals(StringDecoder.text(5391))) {
						addInfoLabel(infoMessage);
					}

					data[rowIndex][12] = row.nextToken();

					rowIndex++;
				}
			}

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

		@Override
		public String getColumnName(int col) {
			return columnNames[col];
		}

		/**
		 * Delegates to the outer JTable, so the indices returned are view indices, the same ones
		 * prepareRenderer and the mouse listeners use.
		 */
		public int columnAt(int x, int y) {
			Point cursor = new Point(x, y);

			return table.columnAtPoint(cursor);
		}

		public int rowAt(int x, int y) {
			Point cursor = new Point(x, y);

			return table.rowAtPoint(cursor);
		}

		/**
		 * Every cell is read-only, so clicks never start an editor.
		 */
		public boolean isCellEditable(int row, int cell) {
			return false;
		}
	}
}
