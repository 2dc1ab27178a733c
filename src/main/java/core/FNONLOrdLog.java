/*
 * Shows a server-supplied log as a read-only 15-column table inside an internal frame, with print
 * and CSV export. The constructor sends a request built from the source key and request kind,
 * splits the reply into raw rows, and builds the widgets only when at least one row came back.
 * buildLayout then runs fillTable to cut each row into fields, TableModel.setData to format them,
 * and createTable to build the table, size the frame and add an optional footer. Printing and
 * export run from the buttons, from Enter on a focused button, or from Ctrl+P and Ctrl+S, and both
 * do nothing while no table exists.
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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.print.PrinterJob;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * The frame is the action and key listener for both buttons and for the table, so one keyPressed
 * handles keys from all three.
 */
public class FNONLOrdLog extends PibInternalFrame implements ActionListener, KeyListener
{
	private static final long serialVersionUID = 1L;

	private Container contentPane;

	private BorderLayout borderLayout;

	private JPanel topPanel;

	private JLabel titleLabel;
	private JButton printButton, saveButton;
	private TableModel tableModel;
	private JTable table;
	private JScrollPane scrollPane;

	private Font labelFont;

	private PrinterJob printerJob;

	private JPanel messagePanel;
	private JLabel messageLabel;

	private JPanel footerPanel;
	private JLabel footerLabel;

	/**
	 * Goes into the frame title, the title label and the server request.
	 */
	private String sourceKey;

	/**
	 * Filled by loadRows before any widget exists, one entry per row in the server reply;
	 * fillTable and computeRowCount read it.
	 */
	private String[] rawRows;
	/**
	 * Shared by loadRows and fillTable and set back to null after each use.
	 */
	private StringTokenizer tokenizer;
	/**
	 * quantityFormat comes from SDataStore and decimalFormat is built in the constructor;
	 * TableModel.setData reads both, so they must be set before buildLayout runs.
	 */
	private DecimalFormat quantityFormat, decimalFormat;

    /**
     * Set by fillTable; showFooter runs only when this is non-empty after the table is filled.
     */
    private String extraInfo;

    /**
     * Sent with the request and also compared with one field of each row in fillTable.
     */
    private String requestKind;

	/**
	 * Stays true when the server returns no rows, in which case the constructor returns before
	 * building any component.
	 */
	protected boolean empty = true;

	private int rowCount = 0;

	/**
	 * Created only in createTable, so it stays null when no table is built; exportCsv checks table
	 * before using it.
	 */
	private JTable2CSV csvExporter;

	private String printState;

	/**
	 * Screen width, used as the frame width by sizeForTable and showFooter.
	 */
	private int frameWidth = 0;

	/**
	 * Holds whatever follows the separator in the server reply.
	 */
	private String statusText = "";

	/**
	 * k must be set before loadRows, because the request string is built from the source key and
	 * the request kind.
	 */
	protected FNONLOrdLog(String k, boolean canPrint, String requestKind)
	{
		super(StringDecoder.decode(182998)+k+StringDecoder.decode(11019),
				true,
				true,
				true,
				true,
				23);

		if (canPrint)
			printState = StringDecoder.decode(98411);
		else
			printState = StringDecoder.decode(98424);

		//get screen size
		frameWidth = Toolkit.getDefaultToolkit().getScreenSize().width;

		setSourceKey(k);

		setRequestKind(requestKind);

		//load raw rows
		rawRows = loadRows();
		// With no rows, table, tableModel and the panels stay null and nothing is added to the
		// content pane.
		if (rawRows.length==0)
			//return if no rows
			return;
		else
			empty = false;

		//instantiate objects
		quantityFormat = SDataStore.quantityFormat;
		decimalFormat = new DecimalFormat(StringDecoder.decode(12266));
		printerJob = PrinterJob.getPrinterJob();
		contentPane = getContentPane();
		borderLayout = new BorderLayout();
		contentPane.setLayout(borderLayout);
		labelFont   =new Font(StringDecoder.decode(2199), Font.BOLD, 11);
		titleLabel = new JLabel(StringDecoder.decode(182820)+k);
		titleLabel.setFont(labelFont);
		printButton = new JButton(StringDecoder.decode(12253));
		printButton.addKeyListener(this);
		printButton.addActionListener(this);
		saveButton = new JButton(StringDecoder.decode(12259));
		saveButton.addKeyListener(this);
		saveButton.addActionListener(this);
		topPanel = new JPanel();
		topPanel.add(titleLabel);
		topPanel.add(printButton);
		topPanel.add(saveButton);
		contentPane.add(topPanel, StringDecoder.decode(9517));
		messagePanel = new JPanel();
		messageLabel = new JLabel(StringDecoder.decode(182846));
		messagePanel.add(messageLabel);
		// The model starts with rows null; fillTable fills it through setData.
		tableModel = new TableModel();
		footerPanel = new JPanel();
		footerLabel = new JLabel();
		footerPanel.add(footerLabel);

		//layout frame
		try
		{
			// Any runtime exception while laying out, such as a row with too few fields or a
			// non-numeric value, is logged here, and the frame keeps whatever parts were added
			// before it.
			buildLayout();
		}
		catch (Exception e)
		{
			SDataStore.logger.logException(StringDecoder.decode(4404), e);
		}
	}


	public void actionPerformed(ActionEvent evt)
	{
		if (evt.getSource()==printButton)
		{
			printTable();
		}
		else if (evt.getSource()==saveButton)
			exportCsv();
	}

	/**
	 * A modifier-free Escape iconifies the frame, and setIcon's veto exception is ignored. Enter
	 * acts only when a button has focus, so Enter on the table does nothing. The Ctrl shortcuts
	 * are a separate check, so they work from any of the three listened components.
	 */
	public void keyPressed(KeyEvent evt)
	{
		int keyCode = evt.getKeyCode();
		if (keyCode==KeyEvent.VK_ESCAPE)
	 	{
	 		try
	 		{
	 			setIcon(true);
	 		}
	 		catch (Exception exception) {}
	 	}
		else if (keyCode==KeyEvent.VK_ENTER)
		{
			if (evt.getSource()==printButton)
			{
				printTable();
			}
			else if (evt.getSource()==saveButton)
				exportCsv();
		}
		//shortcut keys
		if (keyCode==KeyEvent.VK_P && evt.isControlDown())
		{
			printTable();
		}
		else if (keyCode==KeyEvent.VK_S && evt.isControlDown())
		{
			exportCsv();
		}
	}

	public void keyReleased(KeyEvent evt)
	{
		//do nothing
	}

	public void keyTyped(KeyEvent evt)
	{
		//do nothing
	}



	/**
	 * The Printable is the shared SDataStore.reportPrinter, so its table and title are set just
	 * before print; the printer reads them from there. Print errors are shown in a message dialog,
	 * not thrown.
	 */
	private void printTable()
	{
		if (table==null)
			return;
		printerJob.setPrintable(SDataStore.reportPrinter);
		if (printerJob.printDialog()) {
			try {
				if (table!=null) {
					SDataStore.reportPrinter.table=table;
					SDataStore.reportPrinter.title=getFrameTitle();
					printerJob.print();
				}
			} catch (Exception e) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame, e);
			}
		}
	}

	/**
	 * The file name is the frame title plus a fixed suffix.
	 */
	private void exportCsv()
	{
		if (table==null)
			return;

		csvExporter.export(getFrameTitle()+StringDecoder.decode(10665), SDataStore.parentFrame);
	}

	//request the log rows from the server and split them into raw rows
	private String[] loadRows()
    {
		//get data from server
		String response = conInteractive.sendCommand(StringDecoder.decode(183020)+getSourceKey()+StringDecoder.decode(4400)+requestKind);
		// A reply equal to the decoded marker means no rows, and the caller then skips building
		// the frame.
		if (response.equals(StringDecoder.decode(30)))
			return (new String[0]);
		else
		{
		 // The reply is split at the first separator: the text before it holds the rows, and
		 // statusText starts two characters after the separator's start. A reply with no separator
		 // makes indexOf return -1, so substring throws out of the constructor.
		 String rows = response.substring(0, response.indexOf(StringDecoder.decode(20559)));
		 statusText = response.substring(response.indexOf(StringDecoder.decode(20559))+2);
		 tokenizer = new StringTokenizer(rows, StringDecoder.decode(4402));
		 // countTokens sizes the array exactly; StringTokenizer skips empty tokens, so adjacent
		 // delimiters give no empty rows.
		 String [] rawRows = new String[tokenizer.countTokens()];
		 int row = 0;
		 while (tokenizer.hasMoreTokens()) {
		 	rawRows[row] = tokenizer.nextToken();
		 	row++;
		 }
		 tokenizer = null;
		 rows = null;
	  	 return rawRows;
		}
    }

	private void buildLayout()
	{
		// rawRows has at least one entry here, since the constructor returned when it was empty.
		rowCount = computeRowCount();

		if (rowCount==0)
			showEmptyMessage();
		else
		{
			fillTable(rowCount);
			createTable();
			sizeForTable(rowCount);
			contentPane.add(scrollPane);
			// getExtraInfo is never null here, because fillTable first sets it to "".
			if (! getExtraInfo().equals(""))
				showFooter(rowCount);
		}
	}

	/**
	 * Only the first row is checked for the no-data marker; a match makes the whole log count as
	 * empty even if more rows follow.
	 */
	private int computeRowCount()
	{
		//a marker in the first row means no data
		if (rawRows[0].equals(StringDecoder.decode(34)))
			return 0;
		else
		return rawRows.length;
	}

	private void showEmptyMessage()
	{
		contentPane.add(messagePanel);
		setSize(800, 100);
	}

	/**
	 * Each raw row must hold at least 17 tokens: 11 go to columns 0 to 10, one is dropped, two go
	 * to 11 and 12, one is mapped into 13, one is a footer candidate and one goes to 14. With
	 * fewer, nextToken throws NoSuchElementException, and extra tokens are ignored.
	 */
	private void fillTable(int rowCount)
	{
		String[][] dataCollector = new String[rowCount][15];
		String  buid = "", statid = "",
			    sorderid = "",  orderType = "";
		setExtraInfo("");
		// Each row is kept, so tableRow always equals row.
		int tableRow = 0;
		for (int row=0; row <rawRows.length; row++)
		{
			String rawRow = rawRows[row];
			tokenizer = new StringTokenizer(rawRow, StringDecoder.decode(4400));
			String type=this.requestKind;

		   	// Note : [columnIndex+c] consistent with columnNames[]

		 	dataCollector[tableRow][0] = tokenizer.nextToken();
		 	dataCollector[tableRow][1] = tokenizer.nextToken();
		 	dataCollector[tableRow][2] = tokenizer.nextToken();
		 	dataCollector[tableRow][3] = tokenizer.nextToken();
		 	dataCollector[tableRow][4] = tokenizer.nextToken();
		 	dataCollector[tableRow][5] = tokenizer.nextToken();

		 	dataCollector[tableRow][6] = tokenizer.nextToken();
		 	dataCollector[tableRow][7] = tokenizer.nextToken();

		 	dataCollector[tableRow][8] = tokenizer.nextToken();
		 	dataCollector[tableRow][9] = tokenizer.nextToken();

		 	dataCollector[tableRow][10] = tokenizer.nextToken();

		 	tokenizer.nextToken();// field not shown
		 	dataCollector[tableRow][11] = tokenizer.nextToken();
		 	dataCollector[tableRow][12] = tokenizer.nextToken();
		 	String extra = tokenizer.nextToken();
		 	// When SDataStore.mode2 is 0, column 13 becomes a fixed label if the field matches the
		 	// request kind, keeps the field if it equals one of two decoded values, and otherwise
		 	// takes a default; any other mode keeps the field as it is.
		 	if (SDataStore.mode2 == 0) {
			 	if(type.equalsIgnoreCase(extra)) {
			 		dataCollector[tableRow][13] = StringDecoder.decode(5422);
			 	} else if (StringDecoder.decode(20417).equalsIgnoreCase(extra) || StringDecoder.decode(5391).equalsIgnoreCase(extra)) {
			 		dataCollector[tableRow][13] = extra;
			 	} else {
			 		dataCollector[row][13] = StringDecoder.decode(2219);
			 	}
		 	} else {
		 		dataCollector[tableRow][13] = extra;
		 	}

		 	// The local name hides the field. Each row with a non-blank value other than the
		 	// decoded marker overwrites the footer text, so the last such row wins, and later
		 	// blank rows leave it unchanged.
		 	String extraInfo = tokenizer.nextToken();
		 	if (extraInfo.trim().length() != 0 && !extraInfo.trim().equals(StringDecoder.decode(5391)))
		 		setExtraInfo(extraInfo);
		 	dataCollector[tableRow][14] = tokenizer.nextToken();
		 	tableRow++;
		}
		tokenizer = null;
		tableModel.setData(dataCollector);
	}

	/**
	 * An anonymous JTable whose prepareRenderer restyles every cell after the normal renderer
	 * runs, so its settings override those of any column renderer.
	 */
	private void createTable()
	{
		/*
		 * JTable with tool tips
		 */
		table = new JTable(tableModel)
		{
			private static final long serialVersionUID = 1L;

			public Component prepareRenderer(TableCellRenderer renderer, int row, int col)
			{
				/*
				 * Format.
				 */
				Component component = super.prepareRenderer(renderer, row, col);
				// The cast holds because setData stores only Strings.
				String value = (String)getValueAt(row, col);

				/*
				 * Tool tip.
				 */
				((JComponent)component).setToolTipText(null);
				if (value!=null && !StringDecoder.decode(17524).equalsIgnoreCase(value))
					((JComponent)component).setToolTipText(value);

				/*
				 * Selected row is green, others white; black text.
				 */
				if (table.getSelectedRow() == row)
				{
					component.setBackground(Color.green);
					component.setForeground(Color.black);
				}
				else
				{
					component.setBackground(Color.white);
					component.setForeground(Color.black);
				}

				/*
				 * Right justify numeric columns, left justify the rest.
				 */
				if (col==4 || col==5 || col == 6 || col == 7 || col == 9 || col == 11)
					((JLabel)component).setHorizontalAlignment(SwingConstants.RIGHT);
				else
					((JLabel)component).setHorizontalAlignment(SwingConstants.LEFT);

				/*
				 * Text colour depends on column 3.
				 */
				if (StringDecoder.decode(98437).equalsIgnoreCase((String)getValueAt(row, 3)) || StringDecoder.decode(98437).equalsIgnoreCase((String)getValueAt(row, 3)))
					((JComponent)component).setForeground(Color.blue);
				else
					((JComponent)component).setForeground(Color.red);
				return component;
			}
		};

		// The header renderers look up columns by name, so configureTable must run after the table
		// has its model.
		configureTable();
		scrollPane = new JScrollPane(table);
		csvExporter = new JTable2CSV(table);
		/*
		 * All columns resize.
		 */
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

		// Runs after the auto-resize mode is set, so column widths fit their content within that
		// mode.
		TableColumnAdjuster adjuster = new TableColumnAdjuster(table);
		adjuster.adjustColumns();

	}

	private void configureTable()
	{
		applyHeaderRenderers();

		/*
		 * Ininitially visible rows.
		 */
		table.setPreferredScrollableViewportSize(new Dimension(750, 300));
		table.getTableHeader().setReorderingAllowed(false);

		/*
		 * Monitor key events.
		 */
		table.addKeyListener(this);

		/*
		 * Select first cell.
		 */
		table.setColumnSelectionInterval(0, 0);
		// Selecting row 0 needs at least one row, which buildLayout ensures by calling this only
		// when rowCount is non-zero.
		table.setRowSelectionInterval(0, 0);
	}

	/*
	 * Right justify specified column (text).
	 */
	private void centerColumn(TableColumn col)
	{
		// For the two columns it is applied to (columnNames entries 5 and 7), the table's
		// prepareRenderer sets the alignment again afterwards, and those columns are right-aligned
		// there too.
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer()
		{
			public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean hasFocus,int row,int column)
			{
				Component c = super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column);
				((JLabel)c).setHorizontalAlignment(SwingConstants.RIGHT);
		        return c;
			}
		};

		col.setCellRenderer(renderer);
	}

	/**
	 * Height covers rowCount plus 5 row heights plus 50 px, up to 20 row heights; for example with
	 * rows 16 px high, 3 rows give 16*8+50 = 178 and 12 rows give 16*20+50 = 370.
	 */
	private void sizeForTable(int rowCount)
	{
		table.setModel(tableModel);
		if (rowCount < 10)
			setSize(frameWidth, table.getRowHeight()*(rowCount+5)+50);
		else
			setSize(frameWidth, table.getRowHeight()*20+50);
	}

	/**
	 * Repeats the sizing in sizeForTable with 20 px more height to fit the footer, so 3 rows of 16
	 * px give 16*8+70 = 198.
	 */
	private void showFooter(int rowCount)
	{
		footerLabel.setFont(labelFont);
		footerLabel.setText(StringDecoder.decode(164387)+getExtraInfo());
		contentPane.add(footerPanel, StringDecoder.decode(5028));
		if (rowCount < 10)
			setSize(frameWidth, table.getRowHeight()*(rowCount+5)+70);
		else
			setSize(frameWidth, table.getRowHeight()*20+70);
	}

	private String getFrameTitle()
	{
		return getTitle();
	}

	private void setSourceKey(String n)
	{
		sourceKey = n;
	}

	private String getSourceKey()
	{
		return sourceKey;
	}

	private void setRequestKind(String requestKind)
	{
		this.requestKind = requestKind;
	}

	private void setExtraInfo(String info)
	{
		extraInfo = info;
	}

	private String getExtraInfo()
	{
		return extraInfo;
	}

    /**
     * Looks up columns by their header text, so the two names must match columnNames entries 5 and
     * 7, or getColumn throws IllegalArgumentException. One multi-line header renderer is shared by
     * every column, and the method always returns null.
     */
    public Object applyHeaderRenderers()
    {
		centerColumn(table.getColumn(StringDecoder.decode(20050)));
		centerColumn(table.getColumn(StringDecoder.decode(20063)));

		MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
		Enumeration enum_ = table.getColumnModel().getColumns();
		while (enum_.hasMoreElements())
		{
			TableColumn hc = (TableColumn)enum_.nextElement();
			hc.setHeaderRenderer(renderer);
		}
		return null;
    }

	/**
	 * A read-only model; getRowCount and getValueAt read rows, so they need setData to have run
	 * first.
	 */
	class TableModel extends AbstractTableModel {

		private static final long serialVersionUID = 1L;
		Object[][] rows = null;

		/**
		 * Fifteen headers, one for each index that fillTable and setData fill.
		 */
		final String[] columnNames =
		{
			StringDecoder.decode(19959),
			StringDecoder.decode(11927),
			StringDecoder.decode(19980),
			StringDecoder.decode(23096) ,
			StringDecoder.decode(12399) ,
			StringDecoder.decode(20050) ,
			StringDecoder.decode(22112) ,
			StringDecoder.decode(20063) ,
			StringDecoder.decode(20077) ,
			StringDecoder.decode(-8911) ,
			StringDecoder.decode(22132) ,
			StringDecoder.decode(-9586) ,
			StringDecoder.decode(22063) ,
			StringDecoder.decode(20113) ,
			StringDecoder.decode(164373)
		};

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
			return false;
		}

		/**
		 * Builds a new row array cell by cell. Columns 0 to 2, 8 and 10 to 14 are copied. Column 3
		 * becomes one of two fixed labels. Columns 4 and 9 show a placeholder for the listed
		 * marker values or "" (column 4 only) and otherwise are parsed and formatted with
		 * quantityFormat. Columns 5 and 7 are always parsed with decimalFormat, and column 6 is
		 * too unless it holds its marker. A non-numeric value where a number is parsed throws
		 * NumberFormatException. fireTableDataChanged runs after every cell, so listeners are told
		 * many times, but the final state is the same.
		 */
		public void setData(String[][] data) {

			double totalQty = 0;
			double totalMax = 0;
			double putVol = 0;
			double callVol = 0;
			double vol = 0;

			rows = new Object[data.length][15];
			int totVol = 0;
			int totUnex =0;
			for (int r=0; r<data.length; r++) {

				int c = 0;

			 	// Note : [columnIndex+c] consistent with columnNames[]

				rows[r][c] = data[r][c];
				fireTableDataChanged(); c++;

				rows[r][c] = data[r][c];
				fireTableDataChanged(); c++;

				rows[r][c] = data[r][c];
				fireTableDataChanged(); c++;

				rows[r][c] = data[r][c];
				if (data[r][c].equalsIgnoreCase(StringDecoder.decode(5842))) {
					rows[r][c] = StringDecoder.decode(4894);
				} else {
					rows[r][c] = StringDecoder.decode(4900);
				}
				fireTableDataChanged();
				c++;

				double dVal;
				if (data[r][c].equalsIgnoreCase(StringDecoder.decode(19503)) || data[r][c].equals("") || data[r][c].equals(StringDecoder.decode(20426)) || data[r][c].equals(StringDecoder.decode(5436))) {
					rows[r][c] = StringDecoder.decode(5412);
				} else {
					dVal = (new Double(data[r][c])).doubleValue();
					rows[r][c] = quantityFormat.format(dVal);
				}
				fireTableDataChanged();
				c++;

				dVal = (new Double(data[r][c])).doubleValue();
				rows[r][c] = decimalFormat.format(dVal);
				fireTableDataChanged(); c++;

				if (data[r][c].equalsIgnoreCase(StringDecoder.decode(-25522))) {
					rows[r][c] = StringDecoder.decode(5419);
				} else {
					dVal = (new Double(data[r][c])).doubleValue();
					rows[r][c] = decimalFormat.format(dVal);
				}
				fireTableDataChanged();
				c++;

				dVal = (new Double(data[r][c])).doubleValue();
				rows[r][c] = decimalFormat.format(dVal);
				fireTableDataChanged(); c++;

				rows[r][c] = data[r][c];
				fireTableDataChanged(); c++;

				if (data[r][c].equalsIgnoreCase(StringDecoder.decode(-25522)) || data[r][c].equals(StringDecoder.decode(5391)) || data[r][c].equals(StringDecoder.decode(5436))) {
					rows[r][c] = StringDecoder.decode(5419);
				}
				else {
					dVal = (new Double(data[r][c])).doubleValue();
					rows[r][c] = quantityFormat.format(dVal);
				}
				fireTableDataChanged();
				c++;

				rows[r][c] = data[r][c];
				fireTableDataChanged(); c++;

				rows[r][c] = data[r][c];
				fireTableDataChanged(); c++;

				rows[r][c] = data[r][c];
				fireTableDataChanged(); c++;

				rows[r][c] = data[r][c];
				fireTableDataChanged();c++;

				rows[r][c] = data[r][c];
				fireTableDataChanged();

				}
			}
		}



	class MyMouseAdapter extends MouseAdapter
	{
		/**
		 * Passes the click on to MouseAdapter, whose handler does nothing.
		 */
		public void mouseClicked(MouseEvent e)
		{
			super.mouseClicked(e);
		}
	}

}
