/*
 * Shows a list of records, each split into six columns, in a resizable internal frame whose
 * wording follows the mode it is given, or shows a notice when the first input entry equals a
 * decoded marker. The constructor builds a header strip with an info label and Print and Export
 * buttons, then calls either showMessage or populate. populate runs buildTable, which wraps an
 * inner TableModel in a TableSorter, then sizes the frame from the input and creates the CSV
 * exporter. Print and export share one title from titleText, and printing works through the shared
 * SDataStore.reportPrinter.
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
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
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
import javax.swing.table.TableColumnModel;

public class CurSquareOff_CancelLog extends JInternalFrame implements ActionListener, KeyListener {

	/**
	 * Reused for all three header-strip components; GridBagLayout.setConstraints stores a copy, so
	 * changing gridx and insets afterwards leaves earlier components untouched, while the EAST
	 * anchor set first carries over to all three.
	 */
	GridBagConstraints constraints = new GridBagConstraints();
	GridBagLayout layout = new GridBagLayout();

	private Container contentPane;

	private JTable table;
	private JLabel infoLabel;
	private TableModel tableModel;
	private JScrollPane scrollPane;
	private JPanel topPanel;
	private JPanel messagePanel;
	private JLabel messageLabel;
	private JButton printButton, exportButton;

	private TableSorter sorter;

	private int frameWidth = 0;
	/**
	 * True only after populate has built the table and CSV exporter; printTable and exportCsv
	 * return early while it is false.
	 */
	private boolean hasData = false;

	private String mode, source;

	private PrinterJob printerJob;

	private JTable2CSV csvExporter;

	/**
	 * data holds the raw record strings, s goes into the label and title text, and m chooses
	 * between two decoded title and label sets; data must have at least one entry, since data[0]
	 * is read.
	 */
	CurSquareOff_CancelLog(String[] data, String s, String m) {

		super("", true, true, true, true);

		mode = m;

		source = s;

		if ( StringDecoder.decode(-2194).equals(mode) ) {

			setTitle( StringDecoder.decode(163665) );
		}
		else if ( StringDecoder.decode(4849).equals(mode) ) {

			setTitle( StringDecoder.decode(163693) );
		}
		contentPane = getContentPane();

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// The frame spans the full screen width; height starts at 100 and is reset later by resize
		// or showMessage.
		frameWidth = (new Double(screenSize.getWidth())).intValue();
		setBounds(0, 25, frameWidth, 100);

		printerJob = PrinterJob.getPrinterJob();

		//add the top panel
		topPanel = new JPanel();
		topPanel.setLayout(layout);

		infoLabel = new JLabel();
		if ( StringDecoder.decode(-2194).equals(mode) ) {

			infoLabel.setText(StringDecoder.decode(163723)+source);
		}
		else {

			infoLabel.setText(StringDecoder.decode(163759)+source);
		}
		infoLabel.setFont( new Font( StringDecoder.decode(2199), Font.BOLD, 11) );
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.anchor = GridBagConstraints.EAST;
		constraints.insets = new Insets(14, 2, 12, 2);
		layout.setConstraints(infoLabel, constraints);
		topPanel.add(infoLabel);

		printButton = new JButton(StringDecoder.decode(12253));
		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.insets = new Insets(14, 10, 12, 2);
		layout.setConstraints(printButton, constraints);
		topPanel.add(printButton);

		exportButton = new JButton(StringDecoder.decode(12259));
		constraints.gridx = 2;
		constraints.gridy = 0;
		constraints.insets = new Insets(14, 5, 12, 2);
		layout.setConstraints(exportButton, constraints);
		topPanel.add(exportButton);

		contentPane.add(topPanel, StringDecoder.decode(9517));

		printButton.addActionListener(this);
		exportButton.addActionListener(this);

		printButton.addKeyListener(this);
		exportButton.addKeyListener(this);

		// A first entry equal to this decoded marker means there is no data, so a notice replaces
		// the table and the buttons stay inert.
		if ( data[0].equals( StringDecoder.decode(34) ) ) {

			showMessage();
		}
		else {

			populate(data);
		}
	}

	//Begin ActionListener interface
	public void actionPerformed(ActionEvent evt) {

		Component source = (Component) evt.getSource();

		if (source == printButton) {

			printTable();
		}

		if (source == exportButton) {

			exportCsv();
		}
	}

	//Begin KeyListener interface

	public void keyPressed(KeyEvent e) {

		int i = e.getKeyCode();

		// Listeners are added only to the two buttons, so these keys act only while one of them
		// has focus; Enter calls doClick, which fires actionPerformed like a mouse click.
		if (i == KeyEvent.VK_ESCAPE) {

			try {

				dispose();
			}
			catch (Exception ex) {

				SDataStore.logger.error( StringDecoder.decode(4404), ex);
			}
		}
		else if (i == KeyEvent.VK_ENTER) {

			if ( e.getSource() == printButton ) {

				printButton.doClick();
			}
			else if ( e.getSource() == exportButton ) {

				exportButton.doClick();
			}
		}
	}

	public void keyTyped(KeyEvent e){
	}

	public void keyReleased(KeyEvent e){
	}

	private void printTable() {

		if (table == null) {//nothing to print

			return;
		}
		if (!hasData) {
			return;
		}

		// The report printer is one shared object, so its table and title are set right before
		// print() to make it render this frame's table.
		printerJob.setPrintable(SDataStore.reportPrinter);

		//Show dialog box for printing
		if(printerJob.printDialog()){

			try {

				if(table != null) {

					// printDialog returns false when the user cancels, in which case this block is
					// skipped and nothing is printed.
					SDataStore.reportPrinter.table = table;
					SDataStore.reportPrinter.title = titleText();
					printerJob.print();
				}
			}
			catch (Exception PrinterException) {

				SDataStore.logger.error( StringDecoder.decode(4404), PrinterException);
			}
		}
	}//end printTable()

	private void exportCsv() {

		if (table == null) {//nothing to export

			return;
		}
		if (!hasData) {
			return;
		}

		// csvExporter is created only in populate, so the hasData guard above also prevents
		// calling export on a null exporter; the file name is the title plus a decoded suffix.
		csvExporter.export( (titleText()+StringDecoder.decode(10665)), SDataStore.parentFrame);
	}

	/**
	 * Builds the print title and export name from a mode-dependent prefix, the source string and a
	 * shared suffix.
	 */
	private String titleText() {

		if ( StringDecoder.decode(-2194).equals(mode) ) {

			return StringDecoder.decode(163870)+source+StringDecoder.decode(8747);

		}
		else {

			return StringDecoder.decode(163887)+source+StringDecoder.decode(8747);
		}
	}

	public void populate(String[] data) {

		buildTable(data);
		//add table to the frame
		scrollPane = new JScrollPane( table );
		contentPane.add(scrollPane, StringDecoder.decode(9523));

		// resize must come after buildTable, because it reads the table's row height.
		resize(data);
		hasData = true;
		revalidate();
		csvExporter = new JTable2CSV(table);
		// Six matches the six columns defined in TableModel.
		csvExporter.setColumnCount(6);
	}

	/**
	 * Height grows with the number of input entries, not with the parsed record count: with 5
	 * entries and a 16-pixel row height it is (5+2)*16+83 = 195; from 23 entries on it is fixed at
	 * 474 and the scroll pane takes the rest.
	 */
	public void resize(String[] data) {

		int rowCount = data.length;
		if (rowCount>=1) {

			if (rowCount<23) {

				setSize(frameWidth, ((rowCount+2)*table.getRowHeight()) + 83);
			}
			else {

				setSize(frameWidth, 474);
			}
		}
	}

	public void showMessage() {

		messagePanel = new JPanel();
		messageLabel = new JLabel();

		if ( StringDecoder.decode(-2194).equals(mode) ) {

			messageLabel.setText(StringDecoder.decode(163810));
		}
		else {

			messageLabel.setText(StringDecoder.decode(163837));
		}
		messagePanel.add(messageLabel);

		contentPane.add(messagePanel, StringDecoder.decode(9523));
		setSize(frameWidth, 125);

		// Keeps printTable and exportCsv as no-ops for this frame.
		hasData = false;

		validate();
		revalidate();
		repaint();
	}

	private void buildTable(String[] sData) {

		tableModel = new TableModel(sData);
		//wrap tableModel in the sorter
		sorter = new TableSorter(tableModel);
		//create table with sorter
		table = new JTable(sorter) {

				protected JTableHeader createDefaultTableHeader() {

					return new GroupableTableHeader(columnModel);
				}

				// Renderer components are shared between cells, so each branch below sets
				// alignment and background explicitly; if one branch left them unset, a green
				// selection colour or a column 0 style would carry over to later cells.
				public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {

					Component c = super.prepareRenderer(renderer, row, column);

					// Column 5 is the widest text column, so its full value is also shown as a
					// tooltip in case it is cut off.
					if (column == 5) {
						String tip = (String) getValueAt(row, column);
						((JComponent)c).setToolTipText(tip);
					}

					if ( column == 0 || column == 1 || column == 2 || column == 4 || column == 5 ) {

						// Column 1 is right-aligned unless its value equals a decoded constant,
						// which is left-aligned; columns 0, 2, 4 and 5 are always left-aligned and
						// column 3 right-aligned.
						if ( column == 1 && !StringDecoder.decode(5391).equals( (String)getValueAt(row,1) ) ) {

							((JLabel)c).setHorizontalAlignment(SwingConstants.RIGHT);
						}
						else {
							((JLabel)c).setHorizontalAlignment(SwingConstants.LEFT);
						}
					}
					else {

						//all other values - align right
						((JLabel)c).setHorizontalAlignment(SwingConstants.RIGHT);
					}
					// getSelectedRow and row are both view indices, so the highlight follows the
					// sorted order; column 0 keeps its raised grey style even when its row is
					// selected.
					if ( table.getSelectedRow()==row && column != 0 ) {

						c.setBackground(Color.green);
					}
					else if(column==0) {

						((JComponent)c).setBorder(
							BorderFactory.createBevelBorder(
								BevelBorder.RAISED,
								new Color(255,255,255),
								new Color(142,142,142),
								new Color(142,142,142),
								new Color(206,207,206)));

						c.setBackground(new Color(206,207,206));
						c.setForeground(Color.black);
						Font f = c.getFont();
						int newsize = f.getSize() - 1;
						c.setFont( new Font(f.getFamily(), f.getStyle(), newsize) );
					}
					else {

						c.setBackground(Color.WHITE);
					}

					return c;
				}
			};

		JTableHeader header = table.getTableHeader();

		// With reordering disabled, the view column indices used in prepareRenderer and the mouse
		// handlers always match the model columns.
		header.setReorderingAllowed(false);
		sorter.setTableHeader(header);

		TableColumnModel colModel = table.getColumnModel();
		colModel.getColumn(0).setPreferredWidth(110);
		colModel.getColumn(5).setPreferredWidth(210);
		configureColumns();

		// setCursor here resolves to the enclosing frame, so the hand cursor appears over column 0
		// to mark it as clickable.
		table.addMouseMotionListener(new MouseMotionAdapter() {

				public void mouseMoved(MouseEvent e){

					int x = e.getX();
					int y = e.getY();

					int countRow = tableModel.getRowCount();
					int columnIndex = tableModel.columnIndexAt(x, y);
					int rowIndex = tableModel.rowIndexAt(x, y);

					if (columnIndex == 0 ) {
						setCursor( Cursor.getPredefinedCursor(Cursor.HAND_CURSOR) );
					}
					else {
						setCursor( Cursor.getDefaultCursor() );
					}
				}
			});

		table.addMouseListener(new MouseAdapter() {

				public void mouseClicked(MouseEvent e) {

					int x = e.getX();
					int y = e.getY();

					int rowIndex = tableModel.rowIndexAt(x, y);
					int columnIndex = tableModel.columnIndexAt(x, y);
					int countRow = tableModel.getRowCount();

					// table.getValueAt uses view rows, so the link is the column 0 value of the
					// row as it is shown after sorting.
					String link = (String)table.getValueAt(rowIndex, 0);

					if ( columnIndex==0 ) {

						try {

							SDataStore.parentFrame.openDocument(link, StringDecoder.decode(98411) );
						}
						catch (Exception ex) {

							SDataStore.logger.error( StringDecoder.decode(4404), ex);
						}
					}
				}
			});
	}

	/**
	 * The renderer only calls the default implementation; alignment, colours and tooltips all come
	 * from the table's prepareRenderer override.
	 */
	private void setColumnRenderer(TableColumn col) {

		col.setCellRenderer(

			new DefaultTableCellRenderer() {

				public Component getTableCellRendererComponent( JTable table,
												Object value,
												boolean isSelected,
												boolean hasFocus,
												int row,
												int column) {

					Component cell = super.getTableCellRendererComponent( table,
																			value,
																			isSelected,
																			hasFocus,
																			row,
																			column );
					return cell;
				}
			}
		);
	}

	/**
	 * Columns are looked up by header text, which must match the names in TableModel exactly, or
	 * JTable.getColumn throws IllegalArgumentException; always returns null.
	 */
	public Object configureColumns() {

		TableColumn col0 = table.getColumn( StringDecoder.decode(21009) );
		setColumnRenderer(col0);
		TableColumn col1 = table.getColumn( StringDecoder.decode(163797) );
		setColumnRenderer(col1);
		TableColumn col2 = table.getColumn( StringDecoder.decode(4207) );
		setColumnRenderer(col2);
		TableColumn col3 = table.getColumn( StringDecoder.decode(28048) );
		setColumnRenderer(col3);
		TableColumn col4 = table.getColumn( StringDecoder.decode(11972) );
		setColumnRenderer(col4);
		TableColumn col5 = table.getColumn( StringDecoder.decode(91405) );
		setColumnRenderer(col5);

		return null;
	}

	class TableModel extends AbstractTableModel {

		Object [][] data = null;
		String[] columnNames = null;
		/**
		 * Next row to fill while parsing; one input entry can fill several rows.
		 */
		int filledRows = 0;

		TableModel(String[] sData) {

			columnNames = new String[]{
					StringDecoder.decode(21009),
					StringDecoder.decode(163797),
					StringDecoder.decode(4207),
					StringDecoder.decode(28048),
					StringDecoder.decode(11972),
					StringDecoder.decode(91405) };
			int records = 0;
			for (int i = 0; i < sData.length; i++) {

				// Each record uses six tokens, so the token count is divided by six and rounded
				// up: 12 tokens give (12+5)/6 = 2 rows and 6 tokens give 1.
				records += ( new StringTokenizer( sData[i], StringDecoder.decode(4400) ).countTokens() + 5 ) / 6;
			}
			data = new Object[ records ][ columnNames.length ];

			for (int i = 0; i < sData.length; i++) {

				StringTokenizer tokenizer = new StringTokenizer( sData[i], StringDecoder.decode(4400) );

				// One input entry may hold more than one record. filledRows counts records across
				// all entries, and the array is sized for all of them.
				while ( tokenizer.hasMoreTokens() ) {

					data[filledRows][0] = tokenizer.nextToken();
					data[filledRows][1] = tokenizer.nextToken();

					// The third token is compared case-insensitively to a decoded constant and
					// replaced by one of two decoded labels; column 4 is handled the same way with
					// its own pair.
					if ( StringDecoder.decode(4898).equalsIgnoreCase( tokenizer.nextToken() ) ) {

						data[filledRows][2] = StringDecoder.decode(4900);
					} else {

						data[filledRows][2] = StringDecoder.decode(4894);
					}
					data[filledRows][3] = tokenizer.nextToken();
					if ( StringDecoder.decode(4890).equalsIgnoreCase( tokenizer.nextToken() ) ) {

						data[filledRows][4] = StringDecoder.decode(7282);
					} else {

						data[filledRows][4] = StringDecoder.decode(27998);
					}
					data[filledRows][5] = tokenizer.nextToken();
					//increment row counter
					filledRows++;
				}
			}
		}

		public int getColumnCount() {

			return columnNames.length;
		}

		/**
		 * Returns the parsed record count, which can be larger than the number of input entries.
		 */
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
		 * Both helpers ask the outer JTable, so they return view indices, or -1 when the point
		 * lies outside any column or row.
		 */
		public int columnIndexAt(int x, int y) {

			return table.columnAtPoint( new Point(x, y) );
		}

		public int rowIndexAt(int x, int y) {

			return table.rowAtPoint( new Point(x, y) );
		}

		public boolean isCellEditable(int row, int col) {

			return false;
		}
	}
}
