/*
 * Shows order records fetched from a server in an internal frame, as a sortable nine-column table
 * with print and CSV export. The constructor and reload() call fetchLines(), which sends one
 * command through conInteractive and splits the reply into records or returns a one-element error
 * sentinel. The result is stored in lines and aliased as headers. updateLayout() then either
 * parses headers into the model through resizeTable() or shows the status summary through
 * showSummary(). The expanded flag records which view is showing, and printing and export check
 * it. createTable() must run before updateLayout(), because resizeTable() and the panel swap use
 * table and scrollPane.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.print.PrinterJob;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class Display7DDASOrdersPlaced extends JInternalFrame implements KeyListener, FocusListener {
	/**
	 * True only while the table view is showing: resizeTable() sets it and showSummary() clears
	 * it. printReport() and exportCsv() do nothing while it is false.
	 */
	public boolean expanded = false;
	public boolean empty = true;
	private Container contentPane;
	private DecimalFormat priceFormat;
	private JButton searchButton;
	private JButton exportButton;
	private JButton printButton;
	private JLabel orderLabel;
	private JLabel titleLabel;
	private JLabel statusLabel;
	private JScrollPane scrollPane;
	private JTable table;
	private JTextField keyField;
	private JPanel statusPanel;
	private JTable2CSV csvExporter;
	private PrinterJob printerJob = PrinterJob.getPrinterJob();
	/**
	 * Query key last sent to the server; it is also passed to showSymbol when a column 1 cell is
	 * clicked.
	 */
	private String key;
	private String orderId = null;
	private String orderType = null;
	/**
	 * Status text set by fetchLines() on error replies and shown by showSummary().
	 */
	private String summary = null;
	private String[] headers;
	/**
	 * Raw reply records, one element per record; headers points to the same array after each
	 * fetch.
	 */
	private String[] lines = null;
	private TableModel model;
	private TableSorter sorter;

	public Display7DDASOrdersPlaced(String orderType, String orderId) {
		super(StringDecoder.decode(152408), true, true, true, true);

		this.orderId = orderId;
		setKey(orderId);
		this.priceFormat = SDataStore.priceFormat;
		this.orderType = orderType;

		// One decoded order type selects its own query; every other orderType value uses the
		// second query.
		if (this.orderType.equals(StringDecoder.decode(4898)))
			this.lines = fetchLines(StringDecoder.decode(4898), this.currentKey());
		else
			this.lines = fetchLines(StringDecoder.decode(4849), this.currentKey());

		// Returning here leaves the content pane unbuilt and empty still true.
		if ( (this.lines.length == 0) ) {
			return;
		} else {
			this.empty = false;
		}

		this.contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());
		contentPane.addKeyListener(this);

		{
			// The matching type gets a fixed title with export and print buttons. Any other type
			// also gets an editable key field and a search button, and only that layout creates
			// keyField.
			if (this.orderType.equals(StringDecoder.decode(4898))) {
				this.titleLabel = new JLabel(StringDecoder.decode(175536) + this.orderId);
				this.printButton = new JButton(StringDecoder.decode(12253));
				this.printButton.addKeyListener(this);
				this.printButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						printReport();
					}
				});
				this.exportButton = new JButton(StringDecoder.decode(12259));
				this.exportButton.addKeyListener(this);
				this.exportButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						exportCsv();
					}
				});
				JPanel topPanel = new JPanel();
				topPanel.add(titleLabel);
				topPanel.add(this.exportButton);
				topPanel.add(this.printButton);
				contentPane.add(topPanel, StringDecoder.decode(9517));
				this.statusLabel = new JLabel(StringDecoder.decode(-85));
				this.statusPanel = new JPanel();
				this.statusPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
				this.statusPanel.add(statusLabel);
			} else {
				this.orderId = orderId;
				this.keyField = new JTextField(10);
				this.keyField.addFocusListener(this);
				this.keyField.addKeyListener(this);
				this.keyField.setText(this.currentKey());
				this.orderLabel = new JLabel(StringDecoder.decode(2893));
				this.searchButton = new JButton(StringDecoder.decode(12061));
				this.searchButton.addKeyListener(this);
				this.searchButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						String term = keyField.getText();

						// Accepts a key only if it is non-empty, passes SDataStore's alphanumeric
						// check and is at most 30 characters. Otherwise it shows an error and
						// returns focus to the field.
						if (term.equals("") || SDataStore.containsNonAlphanumeric(term) || (term.length() > 30)) {
							JOptionPane.showMessageDialog(
								SDataStore.parentFrame,
								StringDecoder.decode(175608), StringDecoder.decode(-4036), JOptionPane.ERROR_MESSAGE);
							keyField.grabFocus();
						} else
							reload();
					}
				});
				this.printButton = new JButton(StringDecoder.decode(12253));
				this.printButton.addKeyListener(this);
				this.printButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						printReport();
					}
				});
				this.exportButton = new JButton(StringDecoder.decode(12259));
				this.exportButton.addKeyListener(this);
				this.exportButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						exportCsv();
					}
				});
				JPanel topPanel = new JPanel();
				topPanel.add(this.orderLabel);
				topPanel.add(this.keyField);
				topPanel.add(this.searchButton);
				topPanel.add(this.exportButton);
				topPanel.add(this.printButton);
				contentPane.add(topPanel, StringDecoder.decode(9517));
				this.statusLabel = new JLabel(StringDecoder.decode(-85));
				this.statusPanel = new JPanel();
				this.statusPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
				this.statusPanel.add(statusLabel);
			}
		}

		// The table is built on the sorter, not the model directly, so row indices seen by the
		// table are view indices.
		this.model = new TableModel();
		this.sorter = new TableSorter(model);
		createTable();

		headers = lines;
		updateLayout();
	}

	/**
	 * Sends prefix, type, separator and key as one command. A reply starting with the error marker
	 * keeps the text after the first separator as summary. A reply equal to a second decoded value
	 * shows a dialog naming the key and sets a fixed summary. Both cases return the one-element
	 * sentinel array that hasNoErrors() looks for. Any other reply is split on the record
	 * delimiter: three records give a three-element array, and consecutive delimiters give no
	 * empty elements because StringTokenizer skips them.
	 */
	private String[] fetchLines(String type, String key) {
		String line = conInteractive.sendCommand(
			StringDecoder.decode(175601) + type + StringDecoder.decode(4400) +
			key);

		if (line.startsWith(StringDecoder.decode(7322))) {
			// With no separator, indexOf returns -1, so the substring starts at 0 and the whole
			// reply becomes the summary.
			this.summary = line.substring(line.indexOf(StringDecoder.decode(4400)) + 1);

			return new String[] { StringDecoder.decode(11074) };
		} else if (line.equals(StringDecoder.decode(40))) {
			JOptionPane.showMessageDialog(
				SDataStore.parentFrame,
				StringDecoder.decode(11077) + key, StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
				this.summary = StringDecoder.decode(-10585);
				return new String[] { StringDecoder.decode(11074) };
		} else {
			StringTokenizer st = new StringTokenizer(line,
				StringDecoder.decode(4402));
			String[] tmp = new String[st.countTokens()];

			int lcv = 0;

			while (st.hasMoreTokens()) {
				tmp[lcv] = st.nextToken();
				lcv++;
			}

			line = null;
			st = null;

			return tmp;
		}
	}

	private void setEmpty(boolean b) {
		this.empty = b;
	}

	public String orderTitle() {
		return this.getTitle();
	}

	/**
	 * Queued on the event dispatch thread. It reads keyField, stores the text as the current key,
	 * fetches with the matching query type and updates empty. It re-lays out only when records
	 * came back.
	 */
	public void reload() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				String term = keyField.getText();
				setKey(term);

				if (orderType.equals(StringDecoder.decode(4898)))
					lines = fetchLines(
							StringDecoder.decode(4898), term);
				else
					lines = fetchLines(
							StringDecoder.decode(4849), term);

				term = null;

				if (lines.length == 0) {
					setEmpty(true);
					showSummary(true);
				} else
					setEmpty(false);

				if (hasData()) {
					headers = lines;
					updateLayout();
				}
			}
		});
	}

	/**
	 * The printable is set to the shared report printer before the dialog, but the table and title
	 * are handed to it only after the user confirms. A print failure is shown in a message dialog
	 * instead of being thrown.
	 */
	public void printReport() {
		if ( (!this.expanded))
			return;

		this.printerJob.setPrintable(SDataStore.reportPrinter);

		if (this.printerJob.printDialog()) {
			try {
				SDataStore.reportPrinter.table = this.table;
				SDataStore.reportPrinter.title = orderTitle();
				this.printerJob.print();
			} catch (Exception PrintException) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame, PrintException);
			}
		}
	}

	/**
	 * The export file name is the frame title followed by a decoded suffix.
	 */
	private void exportCsv() {
		if ( (!this.expanded))
			return;

		this.csvExporter.export(orderTitle() +
				StringDecoder.decode(10665), SDataStore.parentFrame);
	}

	private boolean hasData() {
		if (this.empty == true)
			return false;
		else
			return true;
	}

	private void setKey(String key) {
		this.key = key;
	}

	private String currentKey() {
		return this.key;
	}

	/**
	 * The rows array is replaced wholesale by resizeTable() and is never edited by the user.
	 */
	class TableModel extends AbstractTableModel {
		Object[][] rows = new Object[0][0];
		final String[] columnNames = new String[] {
				StringDecoder.decode(175543),
				StringDecoder.decode(175549),
				StringDecoder.decode(175565),
				StringDecoder.decode(24538),
				StringDecoder.decode(11927),
				StringDecoder.decode(-22120),
				StringDecoder.decode(175586),
				StringDecoder.decode(69834),
				StringDecoder.decode(91405)};

		public TableModel() {
		}

		public int getColumnCount() {
			return columnNames.length;
		}

		public Class getColumnClass(int col) {
			// The column class comes from the first row's value, so once rows exist column 5
			// reports Long. With no rows every column reports String.
			if ( (rows != null) && (rows.length > 0)) {
				return rows[0][col].getClass();
			} else {
				return String.class;
			}
		}

		public int getRowCount() {
			return rows.length;
		}

		public String getColumnName(int col) {
			return columnNames[col];
		}

		public Object getValueAt(int row, int col) {
			return rows[row][col];
		}

		public void setValueAt(Object object, int row, int col) {
			rows[row][col] = object;
			fireTableCellUpdated(row, col);
		}

		public boolean isCellEditable(int row, int col) {
			return false;
		}
	}

	private void createTable() {
		// JTable calls this after the cell renderer, so these colours override the white set in
		// styleColumn(). A selected row turns green except in column 1 when it holds a value other
		// than the marker. Such column 1 cells are always grey with black text: selected or not,
		// the second check repaints them.
		this.table = new JTable(this.sorter) {
			public Component prepareRenderer(TableCellRenderer renderer,
										  int rowIndex, int vColIndex) {
				Component c = super.prepareRenderer(renderer, rowIndex,
					vColIndex);
				String lo = cellValue(rowIndex, 1);

				if (
					(table.getSelectedRow() == rowIndex) &&
					( (lo.equals(StringDecoder.decode(2557))) || (vColIndex != 1) )) {
					c.setBackground(Color.green);
				} else {
					c.setBackground(Color.white);
				}

				if ( (vColIndex == 1) && (!lo.equals(StringDecoder.decode(2557))) ) {
					c.setBackground(new Color(206, 207, 206));
					c.setForeground(Color.black);
				}

				lo = null;

				return c;
			}
		};

		setupTable();

		this.scrollPane = new JScrollPane(table);
		// The CSV exporter wraps this same table instance.
		this.csvExporter = new JTable2CSV(table);
	}

	/**
	 * Each record must have at least ten separator-separated fields. Fields 0 to 4 go to columns 0
	 * to 4. Field 5 becomes a Long, and fields 6 and 7 are parsed as doubles and formatted with
	 * priceFormat. Field 8 is skipped and field 9 fills column 8. Too few fields throw
	 * NoSuchElementException, and a non-numeric number field throws NumberFormatException.
	 */
	private void resizeTable() {
		String tmpstr;

		int size = headers.length;

		model.rows = new Object[size][model.getColumnCount()];

		for (int lcv = 0; lcv < size; lcv++) {
			tmpstr = "";

			StringTokenizer st = new StringTokenizer(headers[lcv],
				StringDecoder.decode(4400));

			model.rows[lcv][0] = st.nextToken();

			tmpstr = st.nextToken();

			// A field equal to this decoded value is stored as the marker, which the renderers and
			// click handler treat as having no link.
			if (tmpstr.equals(StringDecoder.decode(17524)) ) {
				model.rows[lcv][1] = StringDecoder.decode(2557);
			} else {
				model.rows[lcv][1] = tmpstr;
			}

			tmpstr = st.nextToken();

			if (tmpstr.equals(StringDecoder.decode(17524)) ) {
				model.rows[lcv][2] = StringDecoder.decode(2557);
			} else {
				model.rows[lcv][2] = tmpstr;
			}

			model.rows[lcv][3] = st.nextToken();
			model.rows[lcv][4] = st.nextToken();
			model.rows[lcv][5] = new Long( st.nextToken().trim());
			model.rows[lcv][6] = priceFormat.format(
				Double.parseDouble( st.nextToken().trim()));
			model.rows[lcv][7] = priceFormat.format(
				Double.parseDouble( st.nextToken().trim()));
			st.nextToken();
			model.rows[lcv][8] = st.nextToken();

			model.fireTableDataChanged();

			st = null;
			tmpstr = null;
		}

		// The height fits the row count plus five rows and 25 pixels of extra space, capped at 29
		// row heights. With a 16-pixel row height, 10 records give 16*15+25 = 265 and 40 records
		// give 16*29+25 = 489. The width is always 800.
		if (headers.length < 25)
			this.setSize(800, table.getRowHeight() * (headers.length + 5) + 25);
		else
			this.setSize(800, table.getRowHeight() * 29 + 25);

		this.expanded = true;
	}

	/**
	 * Shows the summary, or the default text when showIt is false, then shrinks the frame to
	 * 800x100. Clearing expanded disables print and export.
	 */
	private void showSummary(boolean showIt) {
		if (showIt)
			this.statusLabel.setText(this.summary);
		else
			this.statusLabel.setText(StringDecoder.decode(-85));

		this.setSize(800, 100);
		this.expanded = false;
	}

	/**
	 * False when any record equals the sentinel that fetchLines() returns for error replies.
	 */
	private boolean hasNoErrors() {
		boolean noErrors = true;

		for (int lcv = 0; lcv < headers.length; lcv++) {
			if (headers[lcv].equals(StringDecoder.decode(11074))) {
				noErrors = false;
				break;
			}
		}

		return noErrors;
	}

	private void setupTable() {
		initColumns();

		JTableHeader header = table.getTableHeader();
		// Column reordering is disabled so view column indices stay equal to model indices. The
		// renderers and mouse handlers rely on hard-coded numbers such as column 1.
		header.setReorderingAllowed(false);

		this.table.setPreferredScrollableViewportSize(new Dimension(750, 100));
		this.sorter.setTableHeader(header);
		table.setColumnSelectionAllowed(true);
		table.setCellSelectionEnabled(true);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Shows a hand cursor over column 1 cells whose text is not empty, as a hint that they can
		// be clicked.
		table.addMouseMotionListener(new MouseMotionAdapter() {
				public void mouseMoved(MouseEvent mv) {
					int mvX = mv.getX();
					int mvY = mv.getY();
					int columnIndex = columnAt(mvX, mvY);
					int rowIndex = rowAt(mvX, mvY);
					String description = cellValue(rowIndex, columnIndex);
					String lo = cellValue(rowIndex, 1);
					setCursor(Cursor.getDefaultCursor());

					if ( (columnIndex == 1) && (!lo.equals("")) ) {
						setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
					} else {
						setCursor(Cursor.getDefaultCursor());
					}


					lo = null;
					description = null;
				}
			});
		// Clicking a column 1 cell whose value is not the marker opens that value through the
		// parent frame, together with the current key.
		table.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent mv) {
					int mvX = mv.getX();
					int mvY = mv.getY();
					int columnIndex = columnAt(mvX, mvY);
					int rowIndex = rowAt(mvX, mvY);
					String description = cellValue(rowIndex, columnIndex);
					String lo = cellValue(rowIndex, 1);

					if ( (columnIndex == 1) && (!lo.equals(StringDecoder.decode(2557)))) {
						SDataStore.parentFrame.showSymbol(key, lo, true);
					}

					lo = null;
					description = null;
				}
			});
		table.addKeyListener(this);

		// Only columns 0, 4, 5 and 8 get preferred widths; the rest keep the default.
		TableColumnModel columnModel = table.getColumnModel();
		TableColumn tmpColumn = columnModel.getColumn(0);
		Class type = table.getColumnClass(0);
		tmpColumn.setPreferredWidth(40);
		tmpColumn = columnModel.getColumn(4);
		tmpColumn.setPreferredWidth(60);
		tmpColumn = columnModel.getColumn(5);
		tmpColumn.setPreferredWidth(60);
		tmpColumn = columnModel.getColumn(8);
		tmpColumn.setPreferredWidth(200);

		tmpColumn = null;
		type = null;
		columnModel = null;
	}

	private int rowAt(int x, int y) {
		return this.table.rowAtPoint(new Point(x, y));
	}

	private int columnAt(int x, int y) {
		return this.table.columnAtPoint(new Point(x, y));
	}

	/**
	 * Reads through the table, so the row is a view index. A null value becomes the text "null".
	 */
	private String cellValue(int row, int column) {
		return String.valueOf(this.table.getValueAt(row, column));
	}

	/**
	 * Renderers are reused across cells, so colours are reset on every call before any styling. A
	 * cell's tooltip is its own text, except for the marker. Column 1 cells with a non-marker
	 * value get a raised bevel, centring and a font one point smaller, for example 12 to 11.
	 * Columns 0, 5, 6 and 7 align right and the rest align left.
	 */
	private void styleColumn(TableColumn col) {
		col.setCellRenderer(new DefaultTableCellRenderer() {

			public Component getTableCellRendererComponent(
				  JTable table,
				  Object value,
				  boolean isSelected,
				  boolean hasFocus,
				  int row,
				  int column) {
				Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				c.setBackground(Color.white);
				c.setForeground(Color.black);

				if (!String.valueOf(Display7DDASOrdersPlaced.this.table.getValueAt(row, column)). equals(StringDecoder.decode(2557)) ) {
					setToolTipText(String.valueOf(Display7DDASOrdersPlaced.this.table.getValueAt(row, column)));
				} else {
					setToolTipText(null);
				}

				String lo = cellValue(row, 1);

				if ( (column == 1) && (!(lo.equals(StringDecoder.decode(2557)) )) ) {
					((JComponent) c).setBorder(BorderFactory.createBevelBorder(
						BevelBorder.RAISED, new Color(255, 255, 255),
						new Color(142, 142, 142), new Color(142, 142, 142),
						new Color(206, 207, 206)));

					((JLabel) c).setHorizontalAlignment(JLabel.CENTER);

					Font f = c.getFont();
					int size = f.getSize() - 1;
					c.setFont(new Font(f.getFamily(), f.getStyle(), size));
				} else {
					if ( (column == 0) || (column == 5) || (column == 6) ||
						(column == 7)) {
						((JLabel) c).setHorizontalAlignment(JLabel.RIGHT);
					} else {
						((JLabel) c).setHorizontalAlignment(JLabel.LEFT);
					}
				}

				lo = null;

				return c;
			}
		});
	}

	/* This is for JTextField - ( select all when it gets focus ) */
	public void focusGained(final FocusEvent e) {
		// The cast relies on keyField being the only component registered with this focus
		// listener.
		JTextField field = (JTextField) e.getComponent();

		if (field.isEditable()) {
			field.selectAll();
		}

		field = null;
	}

	public void focusLost(final FocusEvent e) {}

	/**
	 * Escape closes the frame from any component this listener is attached to. Enter on a focused
	 * button repeats that button's action, including the same key validation for search.
	 */
	public void keyPressed(final KeyEvent ke) {
		int keycode = ke.getKeyCode();

		if (keycode == KeyEvent.VK_ESCAPE) {
			try {
				dispose();
			} catch (Exception ignoreErr) {
			}
		} else if (keycode == KeyEvent.VK_ENTER) {
			if (ke.getSource() == this.searchButton) {
				String term = keyField.getText();

				if (term.equals("") || SDataStore.containsNonAlphanumeric(term) || (term.length() > 30)) {
					JOptionPane.showMessageDialog(
						SDataStore.parentFrame,
						StringDecoder.decode(175608), StringDecoder.decode(-4036), JOptionPane.ERROR_MESSAGE);
					keyField.grabFocus();
				} else
					reload();

				term = null;
			} else if (ke.getSource() == this.printButton) {
				printReport();
			} else if (ke.getSource() == this.exportButton) {
				exportCsv();
			}
		}
	}

	public void keyReleased(KeyEvent ke) {}
	public void keyTyped(KeyEvent ke) {}

	/**
	 * Columns are looked up by header text, so these names must match TableModel's columnNames.
	 * One multi-line header renderer instance is shared by every column header.
	 */
	public Object initColumns() {
		styleColumn(table.getColumn(StringDecoder.decode(175543)));
		styleColumn(table.getColumn(StringDecoder.decode(175549)));
		styleColumn(table.getColumn(StringDecoder.decode(175565)));
		styleColumn(table.getColumn(StringDecoder.decode(24538)));
		styleColumn(table.getColumn(StringDecoder.decode(11927)));
		styleColumn(table.getColumn(StringDecoder.decode(-22120)));
		styleColumn(table.getColumn(StringDecoder.decode(175586)));
		styleColumn(table.getColumn(StringDecoder.decode(69834)));
		styleColumn(table.getColumn(StringDecoder.decode(91405)));

		MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
		Enumeration enumer =
			this.table.getColumnModel().getColumns();

		while (enumer.hasMoreElements()) {
			( (TableColumn) enumer.nextElement()).setHeaderRenderer(renderer);
		}

		enumer = null;
		renderer = null;

		return null;
	}

	/**
	 * With no errors, both branches fill the table and swap the status panel for the scroll pane.
	 * On an error reply, a table that was showing is removed and hidden before the status panel is
	 * added. showSummary() clears expanded in either case.
	 */
	private void updateLayout() {
		if (expanded) {
			if (hasNoErrors()) {
				resizeTable();
				table.setVisible(true);
				contentPane.remove(statusPanel);
				contentPane.add(scrollPane);
			} else {
				showSummary(true);
				contentPane.remove(scrollPane);
				table.setVisible(false);
				contentPane.add(statusPanel);
			}
		} else {
			if (hasNoErrors()) {
				resizeTable();
				table.setVisible(true);
				contentPane.remove(statusPanel);
				contentPane.add(scrollPane);
			} else {
				showSummary(true);
				contentPane.add(statusPanel);
			}
		}

		// Re-lays out the content pane after components were added or removed.
		validate();
	}
}
