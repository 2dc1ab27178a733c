package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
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
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

// this class specifies the content of the CHILD window (Not including the menu bar which will always be there) to display the comnl order
public class COMNLOrdLog extends PibInternalFrame implements ActionListener, KeyListener {

	/**
	 * The constructor fills the widget fields only after fetchRecords() returns records. When it
	 * returns none, they stay null and loaded stays true. loaded becomes false only once records
	 * exist.
	 */
	private String orderNumber, errorMessage, contract;                       //order number, error message and the contract
	private String tickSizeData = "";
	private JTable orderTable;   //table that displays comnl
	private TableModel model;
	private Container container;
	private JScrollPane scrollPane;
	private DecimalFormat quantityFormat;
	private Font boldFont;
	protected boolean loaded = true;
	private JTable2CSV csvExporter;
	private int screenWidth = 0;
	private String[] records;      // holds the raw records returned for the order
	private StringTokenizer tokenizer; // tokenizes the record elements
	// local definition of all viewer components
	private JLabel headingLabel, messageLabel;
	private JLabel errorLabel;
	private JLabel tickSizeLabel;
	private JButton printButton;
	private JButton saveButton;
	private BorderLayout borderLayout;
	private JPanel headingPanel;
	private JPanel tickSizePanel;
	private JPanel messagePanel;
	private JPanel errorPanel;

	private PrinterJob printerJob;

	private String[] tooltipDetails;

	private String[] errorMessages;

	private int rowCount = 0;

	protected COMNLOrdLog(final String contract, final String orderNumber ) // contract is the contract string     orderNumber is the order number
	{
		// The title wraps the order number in two decoded pieces. getWindowName() returns it as
		// the print page header and as the base of the saved file name.
		super(StringDecoder.decode(182940)+ orderNumber +StringDecoder.decode(11019), true,true,true,true,23);

		this.setOrderNumber(orderNumber);

		this.contract = contract;
		// screenWidth is read once here and used by showError(). setWindowSize() reads the screen
		// size again each time it runs.
		int width = Toolkit.getDefaultToolkit().getScreenSize().width;
		screenWidth = width;

		// fetchRecords() also sets tickSizeData as a side effect, so it must run before
		// buildModel() reads that field.
		records = fetchRecords(); // fetchRecords() returns the comnl data for the contract
		// An empty array means the server answered with the invalid marker. The window then gets
		// no content pane layout, table or buttons.
		if (records.length == 0)
			return;

		loaded = false;

		// This is the shared formatter from SDataStore. buildModel() uses it to format columns 5
		// and 6.
		quantityFormat = SDataStore.quantityFormat;

		// start - create the printer job
		printerJob = PrinterJob.getPrinterJob();
		// end - create the printer job

		// tell the content pane to display the widgets
		container = getContentPane();
		// Under BorderLayout each constraint string holds one component. Adding a second one with
		// the same constraint takes the place of the first in the layout.
		borderLayout = new BorderLayout();
		container.setLayout(borderLayout);

		boldFont = new Font(StringDecoder.decode(2199), Font.BOLD, 11);

		// start - build the heading
		headingLabel = new JLabel(StringDecoder.decode(182820)+ orderNumber);
		headingLabel.setFont(boldFont);
		printButton = new JButton(StringDecoder.decode(12253));
		// Both buttons take this as key listener as well as action listener. That lets
		// keyPressed() run the focused button on Enter and handle the Ctrl shortcuts.
		printButton.addKeyListener(this);
		printButton.addActionListener(this);
		saveButton = new JButton(StringDecoder.decode(12259));
		saveButton.addKeyListener(this);
		saveButton.addActionListener(this);
		headingPanel = new JPanel();
		headingPanel.add(headingLabel);
		headingPanel.add(printButton);
		headingPanel.add(saveButton);
		container.add(headingPanel, StringDecoder.decode(9517));
		// end - build the heading

		// start - build the tick size label
		tickSizePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		tickSizeLabel = new JLabel();
		tickSizeLabel.setText(""); // set by buildModel()
		tickSizePanel.add(tickSizeLabel);
		container.add(tickSizePanel, StringDecoder.decode(5028));
		// end - build the tick size label

		// start - build message label
		messagePanel = new JPanel();
		// The message panel is added only by showMessage(), when the answer holds no rows.
		messageLabel = new JLabel(StringDecoder.decode(182846));
		messagePanel.add(messageLabel);
		// end - build message label

		model = new TableModel(); // filled by buildModel()

		// start - build the jlabel for the error message
		errorPanel = new JPanel();
		errorLabel = new JLabel();
		errorPanel.add(errorLabel);
		// end - build the jlabel for the error message

		try {
			// Any exception while building is logged and dropped, so the frame keeps whatever
			// parts were added before the failure. This includes a short record or a number that
			// does not parse in buildModel().
			buildGui(); // build the table showing the data
		} catch (final Exception error) {
			SDataStore.logger.logError(StringDecoder.decode(4404), error);
		}
	}

	public void actionPerformed(final ActionEvent event) {
		if ( event.getSource() == printButton ) printTable(); // User wants to print
		else if (event.getSource() == saveButton ) saveAndForget(); // User wants to save
	}

	/**
	 * Escape minimizes the frame. Enter runs the button that has focus. Ctrl+P and Ctrl+S work
	 * from any component this listens to, which covers both buttons and the table.
	 */
	public void keyPressed(final KeyEvent event) {

		final int keyCode = event.getKeyCode();
		if (keyCode == KeyEvent.VK_ESCAPE) {
			try {
				// setIcon() can throw a veto exception; the window then simply stays as it is.
				setIcon(true); // minimize the Window
			} catch (final Exception error) // Dummy catch in case the minimize fails
			{
			}
		}
		else if( keyCode == KeyEvent.VK_ENTER)
			// run the action of the button in the focus
		{
			if( event.getSource() == printButton ) printTable();
			else if (event.getSource() == saveButton )
			{
				saveAndForget();
			}
		}
		// This check is not part of the Escape/Enter chain above, so it runs for every key press.
		if (keyCode == KeyEvent.VK_P && event.isControlDown()) printTable();
		else if (keyCode == KeyEvent.VK_S && event.isControlDown()) saveAndForget();
	}

	public void keyReleased(final KeyEvent event) {
	}

	public void keyTyped(final KeyEvent event)   {
	}

	/***********************************************************************************************************************************
	 * printTable() is called when the user clicks the print button at the top of the window.
	 * It prints the table through the shared report printer.
	 ***********************************************************************************************************************************/
	private void printTable() {

		// orderTable is null when there were no rows, or when buildGui() failed before
		// buildTable().
		if ( orderTable == null ) return;

		// start to print
		printerJob.setPrintable(SDataStore.reportPrinter);
		if (printerJob.printDialog()) {
			try {
				if (orderTable != null) {
					SDataStore.reportPrinter.table = orderTable;
					SDataStore.reportPrinter.title = getWindowName();// window title for the page header
					printerJob.print();
				}
			} catch (final Exception error) {
				SDataStore.logger.logError(StringDecoder.decode(4404), error);
				JOptionPane.showMessageDialog(this, error.toString(), getWindowName(), JOptionPane.ERROR_MESSAGE);
			}
		}
	}// end printTable()


	/***********************************************************************************************************************************
	 *  saveAndForget() is called when the user clicks the save button at the top of the window.
	 *  It saves the table as a file named after the window title.
	 ***********************************************************************************************************************************/
	private void saveAndForget() {
		if ( orderTable == null ) return;
		// The file name is the window title plus a decoded suffix. csvExporter is created in
		// buildTable() from the same table.
		csvExporter.export(getWindowName() + StringDecoder.decode(10665), SDataStore.parentFrame); // it is passed with name = title
	}// end saveAndForget()


	/***********************************************************************************************************************************
	 * fetchRecords() sends the request for the order to the server and splits the answer into records.
	 * The part after the separator is kept for the tick size label.
	 ***********************************************************************************************************************************/
	private String[] fetchRecords()
	{
		// The request is a decoded prefix, then the contract, then the decoded separator that
		// buildModel() also uses between the fields of a record, then the order number.
		final String appendThis = conInteractive.sendCommand(StringDecoder.decode(182991)+ contract +StringDecoder.decode(4400) + getOrderNumber());

		// This exact answer means no data. The empty array makes the constructor stop before
		// building any widget.
		if( appendThis.equals(StringDecoder.decode(30))) return new String[0]; // data is not valid

		// The answer must contain this separator. If it does not, indexOf() gives -1 and
		// substring() throws outside the constructor's try block.
		String appendThat = appendThis.substring(0,appendThis.indexOf(StringDecoder.decode(20559)));
		// Tick-size data starts two characters after the separator's first position.
		tickSizeData = appendThis.substring(appendThis.indexOf(StringDecoder.decode(20559))+2);

		// StringTokenizer skips empty tokens, so adjacent record delimiters never yield an empty
		// record.
		tokenizer = new StringTokenizer(appendThat,StringDecoder.decode(4402));
		appendThat = "";
		// countTokens() sizes the array exactly, so every slot is filled by the loop below.
		final String scr[] = new String[tokenizer.countTokens()];
		int j = 0;
		while (tokenizer.hasMoreTokens()) {
			scr[j] = tokenizer.nextToken();
			j++;
		}
		tokenizer = null;
		return scr;
	}// end fetchRecords()


	/***********************************************************************************************************************************
	 * buildGui() builds the gui that the user interacts with
	 ***********************************************************************************************************************************/
	private void buildGui() {
		// countRecords() reads records[0]. The constructor's early return guarantees that at least
		// one record is present.
		rowCount = countRecords(); // determine if there is at least one record to display
		if( rowCount == 0 ) // no values were returned
		{
			showMessage();
		}
		else // values were returned and they are valid
		{
			buildModel(rowCount); //  build the model
			buildTable(); // build the JTable that holds the comnl records
			// setWindowSize() runs before the scroll pane is added. showError() may later resize
			// again with a smaller height.
			setWindowSize(rowCount);
			// With no constraint BorderLayout uses CENTER, the same region showMessage() uses for
			// the message panel.
			container.add(scrollPane);

			// setErrorMessage() overwrites the previous value, so only the last row that carries
			// an error is shown.
			if( getErrorMessage() != null && !getErrorMessage().equals(""))
			{
				showError(rowCount, getErrorMessage());
			}
		}
	}// end buildGui()


	/***********************************************************************************************************************************
	 * countRecords() makes sure there is a value array of order data. it can be zero or more
	 *******************************************************************************************************************************
	 * @return number of records returned
	 ***********************************************************************************************************************************/
	private int countRecords() {
		// A single record equal to this decoded marker means zero rows. Any other answer counts
		// every record.
		if (records[0].equals(StringDecoder.decode(34))) return 0;
		return records.length;
	} // end countRecords()


	/***********************************************************************************************************************************
	 * showMessage() shows the message panel when no records were returned
	 ***********************************************************************************************************************************/
	private void showMessage()
	{
		container.add(messagePanel);
		// Fixed size, because no table exists to measure a row height from.
		setSize(890, 100);
	} // end showMessage()

	/**********************************************************************************************************************************
	 * buildModel() builds the rows that the table will display from the records and sets the tick size label
	 *******************************************************************************************************************************
	 * @param numberRows number of records returned
	 ***********************************************************************************************************************************/
	private void buildModel(final int numberRows) {
		// Each record needs at least 16 tokens, and extra ones are ignored; fewer throw
		// NoSuchElementException. Tokens 0 and 1 go to columns 1 and 0, and token 4 to column 5.
		// Token 9 goes to column 6, token 12 is skipped and token 13 goes to column 4.
		final String[][] massInput = new String[numberRows][13]; // data to put in the model

		tooltipDetails = new String[ numberRows];
		errorMessages = new String[numberRows];
		String makeUpValue = "", closeCall = "", traderInfo = "";
		int lastModify = 0;

		// numberRows equals records.length here, because countRecords() returns records.length for
		// any answer with rows.
		for (int i = 0; i < records.length; i++)
		{
			final String scrString = records[i];
			tokenizer = new StringTokenizer(scrString,StringDecoder.decode(4400));
			massInput[i][1] = tokenizer.nextToken();
			massInput[i][0] = tokenizer.nextToken();
			massInput[i][2] = tokenizer.nextToken();
			massInput[i][3] = tokenizer.nextToken();
			String rawValue = tokenizer.nextToken();
			String sillyMan = "";
			// This decoded raw value is replaced by fixed decoded text. Every other value must
			// parse as a double or NumberFormatException ends the build.
			if( rawValue.equals(StringDecoder.decode(5436)))
			{
				sillyMan = StringDecoder.decode(5412);
				massInput[i][5] = sillyMan;
			}
			else
			{
				sillyMan = quantityFormat.format(Double.parseDouble(rawValue));
				massInput[i][5] = sillyMan;
			}
			massInput[i][7] = tokenizer.nextToken();
			massInput[i][8] = tokenizer.nextToken();
			massInput[i][9] = tokenizer.nextToken();
			massInput[i][11] = tokenizer.nextToken();
			// Token 9 must also parse as a double; it is formatted like column 5.
			massInput[i][6] = quantityFormat.format(Double.parseDouble(tokenizer.nextToken()));
			massInput[i][10] = tokenizer.nextToken();
			massInput[i][12] = tokenizer.nextToken();
			// Reading this token keeps the following positions aligned. Removing the call would
			// shift columns 4 and the error and tooltip fields.
			makeUpValue = tokenizer.nextToken();
			massInput[i][4] = tokenizer.nextToken();
			errorMessages[i] = tokenizer.nextToken();
			tooltipDetails[i] = tokenizer.nextToken();

			tokenizer = null;
			tokenizer = null;

			// A row counts as an error only when its text is non-blank and differs from this
			// decoded marker. The renderer tests column 12 tooltips against the same marker.
			if( errorMessages[i].trim().length() != 0 &&  errorMessages[i].trim().equals(StringDecoder.decode(5391)) == false)
			{  // there is an error string
				setErrorMessage(StringDecoder.decode(182961)+errorMessages[i]); // display it on the panel
			}
		}

		// The rows must be set before buildTable() attaches a JTable, since getRowCount() reads
		// rowData.
		model.setRows(massInput);
		// indexOf() returns the first occurrence. Text before it goes into the label's first slot
		// and text after it into the second. If it is missing, substring() throws and buildGui()'s
		// catch logs it.
		final int lastHyphen = tickSizeData.indexOf(StringDecoder.decode(2557));
		final String scrMD = tickSizeData.substring(0,lastHyphen);
		final String MDlength = tickSizeData.substring(lastHyphen+1);

		tickSizeLabel.setText(StringDecoder.decode(-8199) +scrMD+ StringDecoder.decode(-8166) +MDlength+ StringDecoder.decode(2349));
	} // end buildModel()


	/***********************************************************************************************************************************
	 * buildTable() builds the JTable on the model filled by buildModel() and is called by buildGui()
	 * the renderer highlights the selected row, sets the tool tips and colors the rows by the value of column 3
	 ***********************************************************************************************************************************/
	private void buildTable()	{
		// The table builds its header through GroupableTableHeader. groupColumns() casts the
		// header to that type, so dropping this override breaks the cast.
		orderTable = new JTable(model) {
			protected JTableHeader createDefaultTableHeader() {
				return new GroupableTableHeader(columnModel);
			}
			public Component prepareRenderer(final TableCellRenderer renderer, final int rowIndex, final int vColIndex)
			{
				// Swing reuses one renderer component for many cells. The tooltip and colors are
				// reset on every call so no value carries over from a previous cell.
				final Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
				((JComponent)c).setToolTipText(null);
				//  highlight the selected row
				if (orderTable.getSelectedRow() == rowIndex) {
					c.setBackground(Color.green);
					c.setForeground(Color.black);
				}else{
					c.setBackground(Color.white);
					c.setForeground(Color.black);
				}

				final String getError = (String) orderTable.getValueAt( rowIndex,10);
				final String getMessage = (String) orderTable.getValueAt( rowIndex,12);

				// Column 10 shows the detail tooltip only when its value equals this decoded text,
				// ignoring case. Column 12 shows the row's error text unless it equals the
				// no-error marker.
				if( vColIndex == 10 && StringDecoder.decode(28999).equalsIgnoreCase(getError))
				{
					((JComponent)c).setToolTipText(tooltipDetails[rowIndex]);
				}
				else if( vColIndex == 12 && !(StringDecoder.decode(5391).equals(errorMessages[rowIndex])))
				{
					((JComponent)c).setToolTipText(errorMessages[rowIndex]);
				}
				else
				{
					((JComponent)c).setToolTipText(null);
				}

				// Column 3 sets the foreground of the whole row and overrides the black set above,
				// including on the selected green row.
				final Object value = orderTable.getValueAt(rowIndex, 3);
				final String color =  value.toString();

				if( color.equalsIgnoreCase(StringDecoder.decode(5842)))
				{
					c.setForeground(Color.blue);
				}
				else if(color.equalsIgnoreCase(StringDecoder.decode(98451)))
				{
					c.setForeground(Color.red);
				}

				return c;

			}
		};

		// Columns are set up before the scroll pane is built. setUpColumns() also selects the
		// first row.
		setUpColumns(); // set up the column model

		scrollPane = new JScrollPane(orderTable);
		csvExporter = new JTable2CSV(orderTable);
	} // end buildTable()


	/***********************************************************************************************************************************
	 * setUpColumns() sets up the columns and the selection of the table and is called by buildTable()
	 ***********************************************************************************************************************************/
	private void setUpColumns() {

		// Renderers are found by header name, and these names equal columnNames 7 to 9.
		// getColumn() throws IllegalArgumentException if a name matches no column.
		setColumnRenderers(); // this sets the alignment of the values and the header renderers

		// Columns 7 to 9 are fixed indices and must stay in step with columnNames in TableModel.
		groupColumns(orderTable);  // group columns 7 to 9 under one header

		orderTable.setPreferredScrollableViewportSize(new Dimension(750, 300));
		orderTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

		new TableColumnAdjuster(orderTable).adjustColumns();
		orderTable.getTableHeader().setReorderingAllowed(false);
		orderTable.addKeyListener(this);

		// Selecting row 0 needs at least one row; buildTable() runs only when rowCount is above
		// zero.
		orderTable.setColumnSelectionInterval(0,0);
		orderTable.setRowSelectionInterval(0,0);

	} // end setUpColumns()

	/***********************************************************************************************************************************
	 * rightAlign() aligns the data of the column to the right
	 * @param tColumn the column to align
	 ***********************************************************************************************************************************/
	private void rightAlign(final TableColumn tColumn) {
		// Each call installs a new renderer and replaces any renderer the column already had.
		tColumn.setCellRenderer(new DefaultTableCellRenderer() {
			public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {
				final Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				final JLabel label = (JLabel) c;
				label.setHorizontalAlignment(SwingConstants.RIGHT);
				return c;
			}
		});
	}// end rightAlign()

	/***********************************************************************************************************************************
	 * setWindowSize() sizes the window to the screen width and the row count
	 *******************************************************************************************************************************
	 * @param numberRows number of records returned
	 ***********************************************************************************************************************************/
	private void setWindowSize(final int numberRows) {
		// The width is the full screen. For fewer than 10 rows the height grows with the rows:
		// with a row height of 16 and 4 rows it is 16 * 9 + 100 = 244. From 10 rows on it stays at
		// 16 * 20 + 180 = 500, and the scroll pane shows the rest.
		final Dimension screeniSize = Toolkit.getDefaultToolkit().getScreenSize();
		final Double width = new Double(screeniSize.getWidth());
		final int units = width.intValue();

		if (numberRows < 10)
		{
			setSize(units, orderTable.getRowHeight()
					* (numberRows + 5) + 100);
		}
		else setSize(units, orderTable.getRowHeight() * 20 + 180);

		orderTable.setVisible(true);

	} // end setWindowSize()

	/***********************************************************************************************************************************
	 * showError() called by buildGui() to show the error message found by buildModel()
	 *******************************************************************************************************************************
	 * @param numberRows number of records returned
	 * @param appendThis error message to show
	 ***********************************************************************************************************************************/
	private void showError(final int numberRows, final String appendThis) {
		errorLabel.setFont(boldFont);
		errorLabel.setText(appendThis);
		// The error panel is placed inside the tick-size panel, beside the tick-size label.
		tickSizePanel.add(errorPanel);


		// Same rule as setWindowSize() but with 70 added, so the window gets shorter. With a row
		// height of 16, 4 rows give 214, and 10 or more rows give 390.
		if (numberRows < 10)
		{

			setSize(screenWidth, orderTable.getRowHeight()
					* (numberRows + 5) + 70);

		}
		else setSize(screenWidth, orderTable.getRowHeight() * 20 + 70);
	} // end showError

	/***********************************************************************************************************************************
	 * getWindowName() a getter for the name of the window
	 * @return the window title
	 ***********************************************************************************************************************************/
	private String getWindowName() { return getTitle(); }   // getWindowName()

	/***********************************************************************************************************************************
	 * setOrderNumber() sets the order number
	 * @param setScr order number
	 ***********************************************************************************************************************************/
	private void setOrderNumber(final String setScr) {   // setOrderNumber()
		this.orderNumber = setScr;
	} // end setOrderNumber

	/***********************************************************************************************************************************
	 * setErrorMessage() sets the error message - normally from buildModel()
	 * @param setError
	 ***********************************************************************************************************************************/
	private void setErrorMessage( final String setError) {
		this.errorMessage = setError;  // setErrorMessage()
	} // end setErrorMessage()

	/***********************************************************************************************************************************
	 * getOrderNumber() a getter for the order number
	 * @return the order number sent with the request
	 ***********************************************************************************************************************************/
	private  String getOrderNumber() { return orderNumber;  //getOrderNumber ()

	}

	/***********************************************************************************************************************************
	 * getErrorMessage()  retrieves the private error variable
	 * @return
	 ***********************************************************************************************************************************/
	private  String getErrorMessage() { return errorMessage; } // end getErrorMessage()


	/***********************************************************************************************************************************
	 * groupColumns() puts columns 7 to 9 under one group header and aligns them to the right
	 * @param table the table
	 ***********************************************************************************************************************************/
	private void groupColumns(final JTable table) {
		final TableColumnModel cm = orderTable.getColumnModel();
		final ColumnGroup group = new ColumnGroup(StringDecoder.decode(28048));
		group.addChild(cm.getColumn(7));
		group.addChild(cm.getColumn(8));
		group.addChild(cm.getColumn(9));

		rightAlign(cm.getColumn(7));
		rightAlign(cm.getColumn(8));
		rightAlign( cm.getColumn(9));


		// The cast relies on createDefaultTableHeader() in buildTable().
		final GroupableTableHeader header = (GroupableTableHeader)orderTable.getTableHeader();
		header.addColumnGroup(group);



	} // end groupColumns

	/***********************************************************************************************************************************
	 * setColumnRenderers() aligns three columns to the right and sets the header renderer of every column
	 ***********************************************************************************************************************************/
	public Object setColumnRenderers() {
		rightAlign(orderTable.getColumn(StringDecoder.decode(9782)));
		rightAlign(orderTable.getColumn(StringDecoder.decode(151603)));
		rightAlign(orderTable.getColumn(StringDecoder.decode(151613)));

		// One header renderer instance is shared by every column.
		final TableCellRenderer headerRenderer = new MultiLineHeaderRenderer();
		final Enumeration enumk = orderTable.getColumnModel().getColumns();
		while (enumk.hasMoreElements()) {
			((TableColumn)enumk.nextElement()).setHeaderRenderer(headerRenderer);
		}
		return null;
	} // end setColumnRenderers()

	/***********************************************************************************************************************************
	 * TableModel() creates the model for the comnl record
	 ***********************************************************************************************************************************/
	class TableModel extends AbstractTableModel {

		/**
		 * This stays null until setRows() runs, and getRowCount() would then throw.
		 */
		Object rowData[][] = null;

		final String columnNames[] = {
				/*0*/ StringDecoder.decode(19959),
				/*1*/ StringDecoder.decode(11927),
				/*2*/ StringDecoder.decode(19980),
				/*3*/ StringDecoder.decode(20022),

				/*4*/ StringDecoder.decode(11972),
				/*5*/ StringDecoder.decode(12399),
				/*6*/ StringDecoder.decode(-8911),
				/*7*/ StringDecoder.decode(9782),
				/*8*/ StringDecoder.decode(151603),
				/*9*/ StringDecoder.decode(151613),

				/*10*/ StringDecoder.decode(13279),
				/*11*/ StringDecoder.decode(20077),
				/*12*/ StringDecoder.decode(22063)
		};

		public int getColumnCount() {
			return columnNames.length;
		}

		public int getRowCount() { return rowData.length; }

		public String getColumnName(final int column) { return columnNames[column]; }

		public Object getValueAt(final int row, final int column) { return rowData[row] [column]; }

		/**
		 * getColumnCount() is 13, so column is always below 13 and no cell is ever editable.
		 */
		public boolean isCellEditable(final int row, final int column) {
			//Note that the data/cell address is constant,
			//no matter where the cell appears onscreen.

			if( column < 13) return false;
			else return true;

		} // isCellEditable()

		/**
		 * Each cell is copied to the same index, because k and valueDataPoint advance together. At
		 * the only call, from buildModel(), no table exists yet on this model, so the change
		 * events reach no JTable.
		 */
		public void setRows(final String[][] massInput) {

			final int numberRows = massInput.length;

			double setBaseUnadj = 0.000d;
			double setBaseAdj = 0.000d;
			double valueHolder = 0.000d;
			double lastTrade = 0.000d;
			double setBaseAdjAsk = 0.000d;

			// Every massInput row must have at least 13 entries or the copy throws
			// ArrayIndexOutOfBoundsException.
			rowData = new Object[massInput.length][13];

			int valueDataPoint = 0;

			int k = 0;
			for (int i = 0; i < numberRows; i++) {
				valueDataPoint = 0;
				k = 0;
				rowData[i][k] = massInput[i][valueDataPoint];
				fireTableDataChanged();
				valueDataPoint ++;
				k++;
				rowData[i][k] = massInput[i][valueDataPoint];
				fireTableDataChanged();
				valueDataPoint ++;
				k++;
				rowData[i][k] = massInput[i][valueDataPoint];
				fireTableDataChanged();
				valueDataPoint ++;
				k++;
				rowData[i][k] = massInput[i][valueDataPoint];
				fireTableDataChanged();
				valueDataPoint ++;
				k++;
				rowData[i][k] = massInput[i][valueDataPoint];
				fireTableDataChanged();
				valueDataPoint ++;
				k++;
				rowData[i][k] = massInput[i][valueDataPoint];
				fireTableDataChanged();
				valueDataPoint ++;
				k++;
				rowData[i][k] = massInput[i][valueDataPoint];
				fireTableDataChanged();
				valueDataPoint ++;
				k++;
				rowData[i][k] = massInput[i][valueDataPoint];
				fireTableDataChanged();
				valueDataPoint ++;
				k++;
				rowData[i][k] = massInput[i][valueDataPoint];
				fireTableDataChanged();
				valueDataPoint ++;
				k++;
				rowData[i][k] = massInput[i][valueDataPoint];
				fireTableDataChanged();
				valueDataPoint ++;
				k++;
				rowData[i][k] = massInput[i][valueDataPoint];
				fireTableDataChanged();
				valueDataPoint ++;
				k++;
				rowData[i][k] = massInput[i][valueDataPoint];
				fireTableDataChanged();
				valueDataPoint ++;
				k++;
				rowData[i][k] = massInput[i][valueDataPoint];
				fireTableDataChanged();

			}
		} // end setRows
	} // end class TableModel

} // end class COMNLOrdLog
