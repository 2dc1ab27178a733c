/*
 * Builds a resizable internal window that asks the server for one source's entries and parses the
 * reply into a thirteen-column string table. It shows that table in a colour-coded JTable with
 * print and CSV-save buttons. The constructor drives everything: it fetches and splits the reply
 * into lines, and only when lines exist does it clear the failed flag and call buildLayout.
 * buildLayout then either shows a message panel or fills the model, creates the table and sizes
 * the frame. The lines array, the shared tokenizer field and the status text are written during
 * construction and read by the later layout steps; printing and export do nothing until a table
 * exists.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.print.PrinterJob;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class FNO2L3LOrdLog extends JInternalFrame implements ActionListener, KeyListener {

	private Container contentPane;
	private BorderLayout borderLayout;
	private JPanel topPanel;
	private JLabel titleLabel;
	private JButton printButton;
	private JButton saveButton;
	private TableModel tableModel;
	private JTable table;
	private JScrollPane scrollPane;
	private Font labelFont;
	private PrinterJob printerJob;
	private JPanel messagePanel;
	private JLabel messageLabel;
	private JPanel statusPanel;
	private JLabel statusLabel;
	private String source;
	private String header;
	private String[] lines;
	private StringTokenizer tokenizer;
	private DecimalFormat numberFormat;
	private DecimalFormat decimalFormat;
	private String statusText = StringDecoder.decode(2557);
	/**
	 * Starts true and is cleared only after a non-empty fetch; it is set back to true if layout
	 * throws. Being protected, it can be read by subclasses and other classes in the package.
	 */
	protected boolean failed = true;
	/**
	 * Set by buildLayout from rowTotal; zero means the no-data message is shown instead of a
	 * table.
	 */
	private int rowCount = 0;
	private JTable2CSV csvExporter;
	/**
	 * Captured in the constructor before layout because sizeForTable and showStatus make the frame
	 * as wide as the screen.
	 */
	private int screenWidth = 0;
	/**
	 * Appended to the server command, and in fillTable compared against each row's column 10
	 * value.
	 */
	private String extra;



	/**
	 * On an empty or failed fetch this returns before any component is added, so the frame stays
	 * blank and failed stays true.
	 */
	protected FNO2L3LOrdLog(String sourceName, String sourceHeader, String ShowMY) {

		super(StringDecoder.decode(182798) + sourceName + StringDecoder.decode(11019),
			  true, //resizable
			  true, //closable
			  true, //maximizable
			  true);//iconifiable

			setSourceName(sourceName);
			setHeader(sourceHeader);
			setExtra(ShowMY);

			screenWidth = Toolkit.getDefaultToolkit().getScreenSize().width;

	//	Fetch the data.
		try {

			// fetchLines returns an empty array when the server sends its fixed no-data reply.
			lines = fetchLines();

			if (lines.length == 0) {
				return;
			}

		} catch (Exception e) {
			SDataStore.logger.logException(StringDecoder.decode(4404), e);
			return;
		}

	//	If we made it this far, we aren't screwed.
		failed = false;

	//	Format for values.
	        numberFormat = SDataStore.quantityFormat;

			// Used by loadRows for model columns 5 and 6; column 4 uses the shared quantity format
			// instead.
			decimalFormat = new DecimalFormat(StringDecoder.decode(12266));

	//	Print helper.
		printerJob = PrinterJob.getPrinterJob();

	//	GUI time.
		contentPane = this.getContentPane();
		borderLayout = new BorderLayout();
		contentPane.setLayout(borderLayout);

	//	Make the label fonts a touch better.
		labelFont = new Font(StringDecoder.decode(2199), Font.BOLD, 11);

	//	Need something sensible on the top of our form.
		titleLabel = new JLabel(StringDecoder.decode(182820) + sourceName);
		titleLabel.setFont(labelFont);

		printButton = new JButton(StringDecoder.decode(12253));
		// Buttons get both listeners so Enter on a focused button and the Ctrl shortcuts reach the
		// same actions as a click.
		printButton.addKeyListener(this);
		printButton.addActionListener(this);
		saveButton = new JButton(StringDecoder.decode(12259));
		saveButton.addKeyListener(this);
		saveButton.addActionListener(this);

		topPanel = new JPanel();
		topPanel.add(titleLabel);
		topPanel.add(printButton);
		topPanel.add(saveButton);
		// The top panel gets an explicit constraint, while the message panel and scroll pane are
		// added without one and so take BorderLayout's center.
		contentPane.add(topPanel, StringDecoder.decode(9517));

	//	Message panel..just in case we have no data.
		messagePanel = new JPanel();
		// Built every time but only added to the frame by showEmpty when there are no rows.
		messageLabel = new JLabel(StringDecoder.decode(182846));
		messagePanel.add(messageLabel);

	//	Table model..
		tableModel = new TableModel();

	//	Status panel..for displaying server messages.
		statusPanel = new JPanel();
		statusLabel = new JLabel();
		statusPanel.add(statusLabel);

		try {
			// A line with too few tokens (NoSuchElementException) or a non-numeric value in a
			// parsed column (NumberFormatException) lands here and marks the frame failed.
			buildLayout();
		} catch (Exception e) {
			SDataStore.logger.logException(StringDecoder.decode(4404), e);
			failed = true;
		}
	}


	// Capture button input.
	public void actionPerformed(ActionEvent e) {

		if (e.getSource() == printButton) {
			print();
		} else if (e.getSource() == saveButton) {
			exportCsv();
		}
	}


	// Capture cheesey keyboard input.
	public void keyPressed(KeyEvent e) {

		// Escape iconifies the frame; setIcon can throw PropertyVetoException, which is ignored.
		// Enter acts only on the button that has focus.
		int keyCode = e.getKeyCode();

		if (keyCode == KeyEvent.VK_ESCAPE) {
			try {
				this.setIcon(true);
			} catch (Exception ee) {}
		} else if (keyCode == KeyEvent.VK_ENTER) {
			if (e.getSource() == printButton) {
				print();
			} else if (e.getSource() == saveButton) {
				exportCsv();
			}
		}

		// A separate if, so Ctrl+P and Ctrl+S work from any component carrying this listener,
		// including the table.
		if (keyCode == KeyEvent.VK_P && e.isControlDown()) {
			print();
		} else if (keyCode == KeyEvent.VK_S && e.isControlDown()) {
			exportCsv();
		}
	}


	public void keyReleased(KeyEvent e) { /* nada */ }
	public void keyTyped(KeyEvent e) { /* nada */ }


	// Shuffle data off to the printer.
	private void print() {

		// table is null when there were no rows or layout failed before createTable.
		if (table == null) return;

		// The printable is shared through SDataStore, so its table and title are set only after
		// the user confirms the dialog, just before print.
		printerJob.setPrintable(SDataStore.reportPrinter);

		if (printerJob.printDialog()) {
			try {

				if (table != null) {
					SDataStore.reportPrinter.table = table;
					SDataStore.reportPrinter.title = reportTitle();
					printerJob.print();
				}

			} catch (Exception e) {
				SDataStore.logger.logException(StringDecoder.decode(4404), e);
			}
		}
	}


	// Export table data to a CSV file with an appropriate name.
	private void exportCsv() {

		if (table == null) return;

		// csvExporter is created alongside the table in createTable, so it is non-null whenever
		// table is; the file name is the report title plus a fixed suffix.
		csvExporter.export(reportTitle() + StringDecoder.decode(10665), SDataStore.parentFrame);

	}


	/**
	 * Sends one command made of a prefix, the source name, a separator and extra. It cuts the
	 * reply at the first terminator and splits the rest into lines. If the terminator is absent,
	 * indexOf gives -1 and substring throws, which the constructor logs. StringTokenizer skips
	 * empty tokens, so consecutive delimiters yield no blank lines.
	 */
	private String[] fetchLines() {

		String serverSays = conInteractive.sendCommand(StringDecoder.decode(182912) + getSourceName() + StringDecoder.decode(4400) + extra);

		if (serverSays.equals(StringDecoder.decode(30))) {
			return new String[0];
		}

		serverSays = serverSays.substring(0, serverSays.indexOf(StringDecoder.decode(20559)));

		tokenizer = new StringTokenizer(serverSays, StringDecoder.decode(4402));
		// Tokens are counted first so the array is exactly sized.
		String[] lines = new String[tokenizer.countTokens()];

		int i = 0;

		while (tokenizer.hasMoreTokens()) {
			lines[i] = tokenizer.nextToken();
			i++;
		}

		tokenizer = null;
		serverSays = null;

		return lines;
	}


	// Check for data and lay out the form accordingly.
	private void buildLayout() {

		// Order matters: the model must hold rows before createTable selects row 0, and showStatus
		// runs last because it adds a panel and resizes the frame taller.
		rowCount = rowTotal();

		if (rowCount == 0) {
			showEmpty();
		} else {
			fillTable(rowCount);
			createTable();
			sizeForTable(rowCount);

			contentPane.add(scrollPane);

			if (!getStatusText().equals("")) {
				showStatus(rowCount);
			}
		}
	}


	// Number of rows, or zero when the first line is the no-data marker.
	private int rowTotal() {

		// lines[0] exists here because the constructor returns before layout when no lines came
		// back; a leading marker line yields zero rows even if more lines follow.
		if (lines[0].equals(StringDecoder.decode(34))) {
			return 0;
		} else {
			return lines.length;
		}
	}


	// Information instead of disappointment.
	private void showEmpty() {
		contentPane.add(messagePanel);
		setSize(800, 100);
	}


	// Carve the string up and dump into the table model.
	private void fillTable(int rowCount) {

		// Each line must supply at least 17 tokens in this order. Tokens 1-6 go to columns 0-5,
		// token 7 is skipped, and tokens 8-9 go to columns 6-7. Token 10 is skipped, token 11 goes
		// to column 11, token 12 is skipped and token 13 goes to column 8. Tokens 14-15 go to
		// columns 9-10, token 16 is the status text and token 17 goes to column 12.
		String[][] rows = new String[rowCount][13];

		String interestLabel = StringDecoder.decode(5422);
		String buyLabel = StringDecoder.decode(20417);
		String sellLabel = StringDecoder.decode(5391);

		// Reset so that only a qualifying status token from this parse is shown.
		setStatusText("");

		// Every line produces a row, so j always equals i.
		int j = 0;

		for (int i = 0; i < lines.length; i++) {

			String line = lines[i];

			tokenizer = new StringTokenizer(line, StringDecoder.decode(4400));

			String localIP = extra;

			rows[j][0] = tokenizer.nextToken();
			rows[j][1] = tokenizer.nextToken();
			rows[j][2] = tokenizer.nextToken();
			rows[j][3] = tokenizer.nextToken();
			rows[j][4] = tokenizer.nextToken();
			rows[j][5] = tokenizer.nextToken();
			tokenizer.nextToken();
			rows[j][6] = tokenizer.nextToken();
			rows[j][7] = tokenizer.nextToken();

			tokenizer.nextToken();
			rows[j][11] = tokenizer.nextToken();

			tokenizer.nextToken();
			rows[j][8] = tokenizer.nextToken();

			rows[j][9] = tokenizer.nextToken();
			rows[j][10] = tokenizer.nextToken();
			String row10 = rows[j][10]; // Save.


			// In mode 0, column 10 is relabelled: a value matching extra becomes the interest
			// label, buy or sell values are kept, and anything else becomes a fixed placeholder;
			// other modes keep the raw value.
			if (SDataStore.mode2 == 0) {
				if (localIP.equalsIgnoreCase(row10)) {
					rows[j][10] = interestLabel;
				} else if (buyLabel.equalsIgnoreCase(row10) || sellLabel.equalsIgnoreCase(row10)) {
					rows[j][10] = row10;
				} else {
					rows[j][10] = StringDecoder.decode(2219);
				}
			} else {
				rows[j][10] = row10;
			}

			// Shadows the field; the last line with a non-blank status other than the sell-label
			// text wins.
			String statusText = tokenizer.nextToken();

			if (statusText.trim().length() != 0 && !statusText.trim().equals(StringDecoder.decode(5391))) {
				setStatusText(statusText);
			}

			rows[j][12] = tokenizer.nextToken();

			j++;
		}

		tokenizer = null;

		tableModel.loadRows(rows);
	}




	// Basic table display..obviously.
	private void createTable() {

	//	Custom JTable with pretty colours.
		table = new JTable(tableModel) {
			private static final long serialVersionUID = 1L;

			// The tooltip is cleared first because one renderer component is reused for every
			// cell. It is then set to the cell text unless the text equals a fixed value.
			public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex) {

				Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);

				String s = (String)getValueAt(rowIndex, vColIndex);

				((JComponent)c).setToolTipText(null);

				if (s != null && !StringDecoder.decode(17524).equalsIgnoreCase(s)) {
					((JComponent)c).setToolTipText(s);
				}

				if (vColIndex == 4 || vColIndex == 5 || vColIndex == 6) {
					((JLabel)c).setHorizontalAlignment(SwingConstants.RIGHT);
				} else {
					((JLabel)c).setHorizontalAlignment(SwingConstants.LEFT);
				}

				// Selected row is green on black; afterwards column 3's value may override the
				// foreground to blue or red for the whole row.
				if (table.getSelectedRow() == rowIndex) {
					c.setBackground(Color.green);
					c.setForeground(Color.black);
				} else {
					c.setBackground(Color.white);
					c.setForeground(Color.black);
				}

				String filledStatus = table.getValueAt(rowIndex, 3).toString();

				if (filledStatus.equalsIgnoreCase(StringDecoder.decode(5842))) {
					c.setForeground(Color.blue);
				} else if (filledStatus.equalsIgnoreCase(StringDecoder.decode(98451))) {
					c.setForeground(Color.red);
				}

				return c;
			}
		};

		// setRowSelectionInterval(0, 0) needs at least one row, which buildLayout guarantees by
		// calling this only when rowCount is nonzero.
		configureTable();

		scrollPane = new JScrollPane(table);

		csvExporter = new JTable2CSV(table);
	}


	private void configureTable() {

		configureColumns();

		table.setPreferredScrollableViewportSize(new Dimension(750, 300));
		table.getTableHeader().setReorderingAllowed(false);
		table.addKeyListener(this);
		table.setColumnSelectionInterval(0, 0);
		table.setRowSelectionInterval(0, 0);
	}

	

	//	Right align the specified column content.
	private void centerColumn(TableColumn col) {

		// Each call installs a fresh renderer instance on the given column.
		col.setCellRenderer(new DefaultTableCellRenderer() {

			public Component getTableCellRendererComponent(JTable table,
    				Object value, boolean isSelected, boolean hasFocus,
    				int row, int column) {

				Component comp = super.getTableCellRendererComponent(table,
        				value, isSelected, hasFocus, row, column);

				((JLabel)comp).setHorizontalAlignment(SwingConstants.RIGHT);

      			return comp;
    		}
  		});
	}


	/**
	 * With a row height of 16 and 3 rows, the height is 16 * (3 + 5) + 50 = 178. Ten or more rows
	 * are capped at 16 * 20 + 50 = 370, and the table scrolls beyond that.
	 */
	private void sizeForTable(int rowCount) {

		// Load up the model, and size accordingly.
		table.setModel(tableModel);

		if (rowCount < 10) {
			this.setSize(screenWidth, ((table.getRowHeight() * (rowCount + 5)) + 50));
		} else {
			this.setSize(screenWidth, ((table.getRowHeight() * 20) + 50));
		}
	}


	/**
	 * Uses the same formula as sizeForTable with 20 more pixels for the status panel at the
	 * constrained edge, e.g. 16 * 20 + 70 = 390 for ten or more rows.
	 */
	private void showStatus(int rowCount) {

		statusLabel.setFont(labelFont);
		statusLabel.setText(StringDecoder.decode(164387) + getStatusText());

		contentPane.add(statusPanel, StringDecoder.decode(5028));

		if (rowCount < 10) {
			this.setSize(screenWidth, ((table.getRowHeight() * (rowCount + 5)) + 70));
		} else {
			this.setSize(screenWidth, ((table.getRowHeight() * 20) + 70));
		}
	}


	// Title used for printing and export.
	private String reportTitle() {
		// Shared by print and export so the printed title and CSV name match.
		return StringDecoder.decode(182919) + getSourceName() + StringDecoder.decode(11019);
	}

	private void setSourceName(String sourceName) {
		source = sourceName;
	}

	private void setStatusText(String statusText) {
		this.statusText = statusText;
	}

	private void setHeader(String header) {
		this.header = header;
	}

	private String getSourceName() {
		return source;
	}

	private String getStatusText() {
		return statusText;
	}

	private void setExtra(String extra) {
		this.extra = extra;
	}

	/**
	 * Columns are looked up by header identifier. JTable.getColumn throws IllegalArgumentException
	 * when none matches, which surfaces through buildLayout's catch; the method always returns
	 * null.
	 */
	public Object configureColumns() {

		// Right align the numeric colms
		centerColumn(table.getColumn(StringDecoder.decode(182894)));
		centerColumn(table.getColumn(StringDecoder.decode(11927)));
		centerColumn(table.getColumn(StringDecoder.decode(20033)));
		centerColumn(table.getColumn(StringDecoder.decode(20050)));
		centerColumn(table.getColumn(StringDecoder.decode(20063)));

	//	Resize all columns so they're all visible.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		// Column widths are adjusted after AUTO_RESIZE_ALL_COLUMNS is set and before the header
		// renderers are swapped.
		TableColumnAdjuster adjuster = new TableColumnAdjuster(table);
		adjuster.adjustColumns();

	//	Use the multi-line header renderer.
		MultiLineHeaderRenderer hr = new MultiLineHeaderRenderer();

		// A single header renderer instance is shared by every column.
		Enumeration e = table.getColumnModel().getColumns();

		while (e.hasMoreElements()){
			((TableColumn)e.nextElement()).setHeaderRenderer(hr);
		}

	//	Drop the references.
		hr = null;
		e = null;
		adjuster = null;
		return null;
	}

	/**
	 * Holds thirteen columns of strings; rows stays null until loadRows, and the JTable is only
	 * created after that call.
	 */
	class TableModel extends AbstractTableModel {

		private static final long serialVersionUID = 1L;

		Object[][] rows = null;
	    final String[] columnNames;

		TableModel() {
			columnNames = new String[] {StringDecoder.decode(19959), StringDecoder.decode(11927), StringDecoder.decode(182894),
								 		StringDecoder.decode(23096), StringDecoder.decode(20033), StringDecoder.decode(20050),
								 		StringDecoder.decode(20063), StringDecoder.decode(20077), StringDecoder.decode(20104),
								 		StringDecoder.decode(22063), StringDecoder.decode(20113), StringDecoder.decode(11972),
								 		StringDecoder.decode(164373)};
		}

		public int getColumnCount() {
			return columnNames.length;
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


		public boolean isCellEditable(int row, int col) {

			// Only columns 10 through 12 report as editable.
			if (col < 10){
				return false;
			}

			return true;
		}


		// Load all rows into the model, formatting the numeric columns.
		public void loadRows(String[][] newRows) {

			double totalSize = 0;
			double totalFilled = 0;
			double totalAvg = 0;
			// Replaces any earlier rows entirely; col and colJ advance together, so source and
			// model columns stay aligned one to one.
			rows = new Object[newRows.length][13];

			double sizeTmp;
			double filledTmp;

			int thousandsCount = 0;
			int positiveCount = 0;

			for (int i = 0; i < newRows.length; i++) {

				int col = 0;
				int colJ = 0;

				rows[i][colJ] = newRows[i][col];
				fireTableDataChanged();
				col++;
				colJ++;
				rows[i][colJ] = newRows[i][col];
				fireTableDataChanged();
				col++;
				colJ++;
				rows[i][colJ] = newRows[i][col];
				fireTableDataChanged();
				col++;
				colJ++;
				rows[i][colJ] = newRows[i][col];
				fireTableDataChanged();
				col++;
				colJ++;


	//		Format the value unless it is empty or one of the special values.

				if (newRows[i][col].equalsIgnoreCase(StringDecoder.decode(19503)) ||
					newRows[i][col].equals("") ||
					newRows[i][col].equals(StringDecoder.decode(20426)) ||
					newRows[i][col].equals(StringDecoder.decode(5436))) {

					rows[i][colJ] = newRows[i][col];
				} else {
					// new Double parses the text, so any value other than the empty string or the
					// three markers must be numeric or NumberFormatException propagates.
					sizeTmp = new Double(newRows[i][col]);
					rows[i][colJ] = numberFormat.format(sizeTmp);
				}

				fireTableDataChanged();
				col++;
				colJ++;

				// Columns 5 and 6 have no marker check; each must parse as a number, e.g. "12.5",
				// or loading stops with an exception.
				filledTmp = new Double(newRows[i][col]);
				rows[i][colJ] = decimalFormat.format(filledTmp);
				fireTableDataChanged();
				col++;
				colJ++;

				filledTmp = new Double(newRows[i][col]);
				rows[i][colJ] = decimalFormat.format(filledTmp);
				fireTableDataChanged();
				col++;
				colJ++;

				// Columns 7 through 12 are copied unchanged.
				rows[i][colJ] = newRows[i][col];
				fireTableDataChanged();
				col++;
				colJ++;
				rows[i][colJ] = newRows[i][col];
				fireTableDataChanged();
				col++;
				colJ++;
				rows[i][colJ] = newRows[i][col];
				fireTableDataChanged();
				col++;
				colJ++;
				rows[i][colJ] = newRows[i][col];
				fireTableDataChanged();
				col++;
				colJ++;
				rows[i][colJ] = newRows[i][col];
				fireTableDataChanged();
				col++;
				colJ++;
				rows[i][colJ] = newRows[i][col];
				fireTableDataChanged();
			}

		}
	}

}
