/*
 * Fetches the order lines for one order id by sending a command through conInteractive and shows
 * them in a read-only, sortable five-column table, with an extra row holding the sum of the last
 * column. If the reply starts with a marker, the text after the first separator is kept and shown
 * in a label instead of the table. The constructor loads the lines, builds the widgets, then calls
 * setOrders and refreshView. refreshView uses tableVisible and hasOrders to switch between the
 * table and the message. OrdersRefresher repeats that load, setOrders and refreshView sequence
 * later. The table can be printed through the shared SDataStore.reportPrinter, exported as CSV, or
 * written as a fixed-width text file built from SDataStore.symbolData.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.print.PrinterJob;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class Display7DDASTentativeOrders extends JInternalFrame implements KeyListener, FocusListener {

	public DateFormat dateFormat = null;
	public Date date = null;
	private Container contentPane;
	private JButton closeButton, printButton, exportButton;
	private JLabel titleLabel, statusLabel = new JLabel(""), tokenLabel;
	private JScrollPane tableScroll;
	private JTable table;
	private TableModel tableModel;
	private TableSorter sorter;
	private JPanel buttonPanel;
	private DecimalFormat priceFormat;
	private JTable2CSV csvExporter;

	// Used to print the table.
	private PrinterJob printerJob = PrinterJob.getPrinterJob();

	/**
	 * True while the table is shown. showTable sets it and showMessage clears it. refreshView uses
	 * it to decide whether the scroll pane must be added or removed, and printing and exporting do
	 * nothing while it is false.
	 */
	boolean tableVisible = false;

	public boolean empty = true;

	String orderId = null;

	private String total = null;

	/**
	 * Holds the text after the first separator of a reply that starts with the marker. showMessage
	 * displays it in tokenLabel.
	 */
	private String nextToken = null;

	/**
	 * The lines currently displayed. showTable loads them into the model, and hasOrders scans them
	 * for the sentinel line.
	 */
	private String orders[] = null;

	/**
	 * Latest result of loadLines. OrdersRefresher overwrites it before passing it to setOrders.
	 */
	String[] orderLines = null;

	public Display7DDASTentativeOrders(String orderId, String total) {
		// The four flags make the frame resizable, closable, maximizable and iconifiable.
		super(StringDecoder.text(152422), true, true, true, true);
		this.priceFormat = SDataStore.priceFormat;
		this.orderId = orderId;
		this.total = total;
		empty = false;
		this.orderLines = loadLines(this.orderId);

		contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());
		// The content pane, every button and the table share this key listener, so Escape, Enter,
		// Ctrl+P and Ctrl+S reach keyPressed from any of them.
		contentPane.addKeyListener(this);

		titleLabel = new JLabel(StringDecoder.text(175344)
				+ this.orderId);

		printButton = new JButton(StringDecoder.text(12253));
		printButton.addKeyListener(this);
		printButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				printOrders();
			}
		});

		exportButton = new JButton(StringDecoder.text(12259));
		exportButton.addKeyListener(this);
		exportButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				exportOrders();
			}
		});

		JPanel topPanel = new JPanel();
		topPanel.add(titleLabel);
		topPanel.add(exportButton);
		topPanel.add(printButton);
		topPanel.add(statusLabel);
		contentPane.add(topPanel, StringDecoder.text(9517));

		// The model and sorter must exist before createTable, because the table is built over the
		// sorter.
		tableModel = new TableModel();
		sorter = new TableSorter(tableModel);
		createTable();

		closeButton = new JButton(StringDecoder.text(174051));
		closeButton.addKeyListener(this);
		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				closeWindow();
			}
		});

		tokenLabel = new JLabel(StringDecoder.text(-7695));

		// buttonPanel must be created before refreshView, which clears it and adds either the
		// close button or the token label.
		buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout());
		contentPane.add(buttonPanel, StringDecoder.text(5028));

		// On this first call tableVisible is still false, so refreshView either adds the scroll
		// pane or shows the message.
		setOrders(orderLines);
		refreshView();

	}

	final void setOrders(String orders[]) {
		this.orders = orders;
	}

	/**
	 * Adds the token label when isToken is true, otherwise the close button. Callers that swap one
	 * for the other clear the panel first.
	 */
	private void addButton(boolean isToken) {
		if (isToken) {
			buttonPanel.add(tokenLabel);
		} else {
			buttonPanel.add(closeButton);
		}
	}

	/**
	 * Sends the command for orderId and splits the reply into lines. A reply with three separated
	 * pieces yields a three-element array, and an empty reply yields a zero-length array. A reply
	 * starting with the marker yields only the sentinel line, which hasOrders recognises.
	 */
	final String[] loadLines(String orderId) {
		String line = null;
		StringTokenizer st = null;
		String[] array = null;

		String rawReturnString = conInteractive.sendCommand(StringDecoder.text(175376) + orderId);

		// The reply must not be null, since startsWith is called on it directly.
		if (rawReturnString.startsWith(StringDecoder.text(7322))) {
			// If the separator is absent, pos is -1 and substring(0) stores the whole reply as
			// nextToken.
			int pos = rawReturnString.indexOf(StringDecoder.text(4400));
			nextToken = rawReturnString.substring(pos + 1);
			return new String[] { StringDecoder.text(11074) };
		}

		st = new StringTokenizer(rawReturnString, StringDecoder.text(4402));
		// countTokens sizes the array exactly, so every slot is filled by the loop below.
		array = new String[st.countTokens()];
		int n = 0;
		while (st.hasMoreTokens()) {
			line = st.nextToken();
			array[n] = line;
			n = n + 1;
		}
		st = null;
		rawReturnString = null;
		return array;
	}

	void setEmpty(boolean empty) {
		this.empty = empty;
	}


	public String title() {
		return getTitle();
	}

	/**
	 * Runs only while the table is shown. The shared reportPrinter gets this table and title just
	 * before print, after the user accepts the dialog. Any failure is logged and shown in an error
	 * dialog.
	 */
	public void printOrders() {
		if (tableVisible != true) {
			return;
		}
		printerJob.setPrintable(SDataStore.reportPrinter);
		if (printerJob.printDialog()) {
			try {
				SDataStore.reportPrinter.table = table;
				SDataStore.reportPrinter.title = title();
				printerJob.print();
			} catch (Exception ee) {
				SDataStore.logger.error(
						StringDecoder.text(4404), ee);
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						String.valueOf(ee), StringDecoder.text(10800),
						JOptionPane.ERROR_MESSAGE);
				return;
			}
		}
	}

	/**
	 * Asks the user for an export type. A null result ends without exporting. One result writes
	 * CSV through csvExporter, another writes the fixed-width file through equals(String). Each
	 * file name is the frame title plus a suffix.
	 */
	private void exportOrders() {
		if (tableVisible != true) {
			return;
		}
		SelectTradeExportType frame = new SelectTradeExportType();
		if (frame.result == null) {
			return;
		}
		if (frame.result.equals(StringDecoder.text(22741))) {
			csvExporter.export(title() + StringDecoder.text(10665),
					SDataStore.parentFrame);
		}
		if (frame.result.equals(StringDecoder.text(22994))) {
			// Calls the protected equals(String) overload below, not Object.equals, so it writes
			// the file rather than comparing.
			equals(title() + StringDecoder.text(10845));
		}
		frame = null;

	}

	final boolean isNotEmpty() {
		if (empty) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Builds one fixed-width record per table row and saves them all under SDataStore.baseDir2 +
	 * dbName. Any exception during building or saving shows an error dialog and is logged.
	 */
	protected void equals(String dbName) {
		try {
			StringBuffer buffer = new StringBuffer();
			buffer.delete(0, buffer.length());

			String symbol = null, series = null, qty = null;
			packetAllSymbolData data = null;
			// Rows are read through the JTable, so they come in the current sorted order, and the
			// appended total row is included.
			int rowCount = rowCount();
			for (int i = 0; i < rowCount; i++) {
				symbol = cell(i, 1);
				series = cell(i, 0);
				qty = cell(i, 2);
				if (symbol.equals(StringDecoder.text(98424))) {
					continue;
				}
				// Symbol data is keyed by series, the separator, then symbol. Rows with no entry
				// are skipped and add no record separator.
				data = (packetAllSymbolData) SDataStore.symbolData
						.get(series
								+ StringDecoder.text(4400)
								+ symbol);
				if (data == null) {
					continue;
				}

				// The record separator goes between records, before every record except the first.
				if (buffer.length() > 0) {
					buffer.append(StringDecoder.text(22639));
				}

				buffer.append(StringDecoder.text(175430));
				buffer.append(StringDecoder.text(175433));
				buffer.append(StringDecoder.text(40));

				buffer.append(StringDecoder.text(175439));
				buffer.append(StringDecoder.text(5378));

				buffer.append(StringDecoder.text(175439));

				// Pad the symbol to a fixed width of 10
				int len = data.symbol.length();
				buffer.append(data.symbol);
				if (len < 10) {
					// The loop runs 10 - len times, so a 7-character symbol gets three copies of
					// the pad text. Symbols of 10 or more characters are written whole, not cut.
					for (int j = 0; j <= (10 - len) - 1; j++) {
						buffer.append(StringDecoder.text(2557));
					}
				}
				buffer.append(StringDecoder.text(4905));

				buffer.append(data.isin);
				buffer.append(StringDecoder.text(4905));

				buffer.append(StringDecoder.text(40));

				buffer.append(StringDecoder.text(175439));

				buffer.append(StringDecoder.text(175442));

				buffer.append(StringDecoder.text(175455));

				buffer.append(StringDecoder.text(175459));
				buffer.append(StringDecoder.text(5412));
				buffer.append(StringDecoder.text(175470));
				buffer.append(StringDecoder.text(175459));
				// The quantity is the column 2 Long as text. For example, "1500" is 4 characters
				// and gets 5 pad copies to reach width 9.
				buffer.append(qty);
				int qqty = qty.length();
				if (qqty < 9) {
					for (int k = 0; k <= (9 - qqty) - 1; k++) {
						buffer.append(StringDecoder.text(2557));
					}
				}

				buffer.append(StringDecoder.text(4905));

				buffer.append(StringDecoder.text(175459));

				buffer.append(StringDecoder.text(175478));
				buffer.append(StringDecoder.text(5378));

				buffer.append(StringDecoder.text(4905));

				buffer.append(orderId);

				// The order id is padded to width 10 the same way, and longer ids are kept whole.
				int len1 = orderId.length();
				if (len1 < 10) {
					for (int j1 = 0; j1 <= (10 - len1) - 1; j1++) {
						buffer.append(StringDecoder.text(2557));
					}
				}
				buffer.append(StringDecoder.text(4905));

				buffer.append(StringDecoder.text(175492));

				buffer.append(StringDecoder.text(175519));
			}

			String s1 = buffer.toString();
			buffer.delete(0, buffer.length());
			SDataStore.parentFrame.saveFile(
					SDataStore.baseDir2 + dbName, s1,
					SDataStore.parentFrame);
			s1 = null;
		} catch (Exception e) {
			JOptionPane
					.showMessageDialog(SDataStore.parentFrame,
							StringDecoder.text(10773),
							StringDecoder.text(10800),
							JOptionPane.ERROR_MESSAGE);
			SDataStore.logger.error(
					StringDecoder.text(4404), e);
		}

	}

	private void createTable() {
		// The renderer colours the total row, found by its column 0 marker, with totalRowColor and
		// other rows white. The selected row turns green afterwards, so the green wins, even on
		// the total row.
		table = new JTable(sorter) {
			public Component prepareRenderer(TableCellRenderer renderer,
					int row, int column) {
				Component component = super.prepareRenderer(renderer, row,
						column);

				boolean highLight = false;
				String item = cell(row, 0);
				if (StringDecoder.text(9782).equals(item)) {
					highLight = true;
					item = null;
				}
				if (highLight) {
					component.setBackground(SDataStore.totalRowColor);
				} else {
					component.setBackground(Color.white);
				}
				if (table.getSelectedRow() == row) {
					component.setBackground(Color.green);
				}
				return component;
			}
		};
		setupColumns();
		tableScroll = new JScrollPane(table);
		// The CSV exporter is bound to this table instance, so exports follow its current sort
		// order.
		csvExporter = new JTable2CSV(table);
	}

	/**
	 * initColumns needs the table to exist with its model columns, so it must run after the JTable
	 * is created.
	 */
	private void setupColumns() {
		initColumns();
		JTableHeader header = table.getTableHeader();
		// Column reordering is off, so view column indexes stay equal to model indexes 0 to 4,
		// which cell, the renderer alignment and equals(String) rely on.
		header.setReorderingAllowed(false);
		// Attaching the header lets header clicks drive the sorter.
		sorter.setTableHeader(header);
		table.setPreferredScrollableViewportSize(new Dimension(750, 100));
		table.setColumnSelectionAllowed(true);
		table.setCellSelectionEnabled(true);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.addKeyListener(this);
	}

	/**
	 * There are four cases. If the table was shown and there are orders, rows are reloaded. If it
	 * was shown and there are no orders, the scroll pane is removed and the close button is
	 * replaced by the token label. If it was hidden and there are orders, rows are loaded, the
	 * scroll pane is added and the panel shows the close button. If it was hidden and there are no
	 * orders, the token label is added and the message is shown. The status label and layout are
	 * refreshed every time.
	 */
	final void refreshView() {
		if (tableVisible == true) {
			if (hasOrders()) {
				showTable();
				table.setVisible(true);
			} else {
				showMessage(true);
				contentPane.remove(tableScroll);
				table.setVisible(false);
				buttonPanel.removeAll();
				addButton(true);
			}
		} else {
			if (hasOrders()) {
				showTable();
				table.setVisible(true);
				// With no constraint, BorderLayout places the scroll pane in the centre.
				contentPane.add(tableScroll);
				buttonPanel.removeAll();
				addButton(false);
			} else {
				addButton(true);
				showMessage(true);
			}
		}
		statusLabel.setText(StringDecoder.text(175357) + total);
		validate();
	}

	/**
	 * Height fits the rows plus five. With a 16-pixel row height and 10 lines it is 16*15+53 =
	 * 293. From 25 lines upward it is capped at 16*29+53 = 517.
	 */
	private void showTable() {
		tableModel.loadRows(this.orders);
		if (orders.length < 25) {
			setSize(800, (table.getRowHeight() * (orders.length + 5)) + 53);
		} else {
			setSize(800, (table.getRowHeight() * 29) + 53);
		}
		tableVisible = true;
	}

	/**
	 * Both calls in this class pass true, so nextToken is shown. The frame shrinks to 800 by 100
	 * and the table is marked hidden.
	 */
	private void showMessage(boolean isToken) {
		if (isToken) {
			tokenLabel.setText(nextToken);
		} else {
			tokenLabel.setText(StringDecoder.text(-85));
		}
		setSize(800, 100);
		tableVisible = false;
	}

	/**
	 * Returns false only if some line equals the sentinel, so a zero-length array counts as having
	 * orders.
	 */
	private boolean hasOrders() {
		boolean retValue = true;
		for (int i = 0; i < orders.length; i++) {
			if (orders[i].equals(StringDecoder.text(11074))) {
				retValue = false;
				break;
			}
		}
		return retValue;
	}

	/**
	 * Reads through the view, so row is a sorted-view index. Columns 0 and 1 are cast to String
	 * and trimmed, other columns go through String.valueOf, and any exception, such as a row out
	 * of range, gives null.
	 */
	private String cell(int row, int column) {
		try {
			if (column != 0 && column != 1) {
				return String.valueOf(table.getValueAt(row, column));
			} else {
				return ((String) table.getValueAt(row, column)).trim();
			}
		} catch (Exception e) {
		}
		return null;
	}

	private int rowCount() {
		return table.getRowCount();
	}

	/**
	 * Read-only model whose rows array is replaced as a whole by loadRows. It always has one more
	 * row than the lines loaded.
	 */
	class TableModel extends AbstractTableModel {
		Object[][] rows;
		final String[] columnNames = { StringDecoder.text(24538),
				StringDecoder.text(11927),
				StringDecoder.text(-22120),
				StringDecoder.text(164936),
				StringDecoder.text(69834)
		};

		public TableModel() {
			rows = new Object[0][0];

		}

		public int getColumnCount() {
			return columnNames.length;
		}

		/**
		 * Column classes come from row 0. With lines loaded, column 2 reports Long. With no lines,
		 * row 0 is the total row and every column reports String.
		 */
		public Class getColumnClass(int column) {
			if (rows != null && rows.length > 0) {
				return rows[0][column].getClass();
			}
			return String.class;
		}

		public int getRowCount() {
			return rows.length;
		}

		public String getColumnName(int column) {
			return columnNames[column];
		}

		public Object getValueAt(int row, int column) {
			return rows[row][column];
		}

		public void setValueAt(Object orow, int row, int column) {
			rows[row][column] = orow;
			fireTableCellUpdated(row, column);
		}

		public boolean isCellEditable(int row, int column) {
			return false;
		}

		/**
		 * Each line needs five separated tokens: two text fields, a whole-number quantity, a price
		 * and a value. Fewer tokens or non-numeric text throws out of showTable. Values 100.5 and
		 * 200 give a total row showing 300.5 in the price format.
		 */
		private void loadRows(String[] data) {
			int N = data.length;
			rows = new Object[N + 1][getColumnCount()];

			StringTokenizer st = null;
			double totalValue = 0.0;
			double value = 0.0;
			for (int i = 0; i < N; i++) {
				st = new StringTokenizer(data[i], StringDecoder.text(4400));
				rows[i][0] = st.nextToken();
				rows[i][1] = st.nextToken();
				rows[i][2] = new Long(st.nextToken().trim());
				rows[i][3] = ( priceFormat.format(Double.parseDouble(st.nextToken().trim())));
				value = Double.parseDouble(st.nextToken().trim());
				totalValue = totalValue + value;
				rows[i][4] = priceFormat.format(value);
				st = null;
			}
			// Extra last row holds the total of the last column
			rows[N][0] = StringDecoder.text(9782);
			rows[N][1] = "";
			rows[N][2] = "";
			rows[N][3] = "";
			rows[N][4] = priceFormat.format(totalValue);

			// Notifies the sorter and table that every row changed, so the view is rebuilt from
			// the new array.
			fireTableDataChanged();
			data = null;
		}
	}

	/**
	 * Each cell's tooltip is its full value, read through the view. Columns 2 to 4 are
	 * right-aligned and the others are left-aligned.
	 */
	private void setRenderer(javax.swing.table.TableColumn column) {
		column.setCellRenderer(new DefaultTableCellRenderer() {

			public Component getTableCellRendererComponent(JTable table1,
					Object value, boolean isSelected, boolean hasFocus, int row,
					int col) {
				Component component = super.getTableCellRendererComponent(
						table1, value, isSelected, hasFocus, row, col);
				setToolTipText(String.valueOf(table.getValueAt(row, col)));
				if (col == 2 || col == 3 || col == 4) {
					((JLabel) component).setHorizontalAlignment(SwingConstants.RIGHT);
				} else {
					((JLabel) component).setHorizontalAlignment(SwingConstants.LEFT);
				}
				return component;
			}
		});
	}

	public void focusGained(java.awt.event.FocusEvent event) {
		// The event source is cast to JTextField, so this listener may only be registered on text
		// fields.
		JTextField tempText = (JTextField) event.getComponent();
		if (tempText.isEditable()) {
			tempText.selectAll();
		}
	}

	public void focusLost(java.awt.event.FocusEvent event) {
	}

	/**
	 * Escape disposes the frame directly, skipping closeWindow's dateIndex update. Enter runs the
	 * action of the focused button. Ctrl+P and Ctrl+S print or export from any component carrying
	 * this listener.
	 */
	public void keyPressed(KeyEvent keyEvent) {
		int code = keyEvent.getKeyCode();
		if (code == KeyEvent.VK_ESCAPE) {
			try {
				dispose();
			} catch (Exception e) {
			}
		} else if (code == KeyEvent.VK_ENTER) {
			if (keyEvent.getSource() == printButton) {
				printOrders();
			} else if (keyEvent.getSource() == exportButton) {
				exportOrders();
			} else if (keyEvent.getSource() == closeButton) {
				closeWindow();
			}
		}
		if (code == KeyEvent.VK_P && keyEvent.isControlDown()) {
			this.printOrders();
		} else if (code == KeyEvent.VK_S && keyEvent.isControlDown()) {
			this.exportOrders();
		}
	}

	public void keyReleased(KeyEvent keyEvent) {
	}

	public void keyTyped(KeyEvent keyEvent) {
	}

	/**
	 * Passes total and orderId to dateIndex only when the parent frame has one, then disposes the
	 * frame.
	 */
	private void closeWindow() {
		if (SDataStore.parentFrame.dateIndex != null) {
			SDataStore.parentFrame.dateIndex.update(total,
					orderId);
		}
		dispose();
	}

	/**
	 * Installs the cell renderer on every column of the table.
	 */
	public Object initColumns() {
		// getColumn looks columns up by header name, so these must match TableModel.columnNames,
		// or JTable throws IllegalArgumentException.
		setRenderer(table.getColumn(StringDecoder.text(24538)));
		setRenderer(table.getColumn(StringDecoder.text(11927)));
		setRenderer(table.getColumn(StringDecoder.text(-22120)));
		setRenderer(table.getColumn(StringDecoder.text(164936)));
		setRenderer(table.getColumn(StringDecoder.text(69834)));
		return null;
	}

}
