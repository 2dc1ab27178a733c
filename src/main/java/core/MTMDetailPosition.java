/*
 * Shows an internal frame with one account's mark-to-market positions for a derivative key. The
 * constructor queries the server connection through fetchEntries, and when rows come back it
 * builds a title bar with Print and Export buttons, then runs initTable. initTable parses each
 * delimited row into a twelve-column string grid with a summed total row, wraps it in a table with
 * grouped two-level headers, and sizes the frame. The same key listener is attached to the content
 * pane, both buttons and the table, so Escape, Enter and Ctrl shortcuts work wherever focus is.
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
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.print.PrinterJob;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.swing.JButton;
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

public class MTMDetailPosition extends PibInternalFrame implements KeyListener {

	private static final long serialVersionUID = 1L;
	
	private DecimalFormat numberFormat = new DecimalFormat(StringDecoder.decode(2225));
	private JTable positionTable;
	private JScrollPane scrollPane;
	private PrinterJob printerJob = PrinterJob.getPrinterJob();
	private Container container;
	private BorderLayout borderLayout;
	private FlowLayout flowLayout;
	private JPanel topPanel;
	private JLabel titleLabel;
	private JButton printButton, exportButton;
	private FutTableModel tableModel;
	private String[] entries, csvHeaders;
	private StringTokenizer tokenizer;
	private String name, derivative;
	/**
	 * Stays true when the server reports no rows, because the constructor returns before building
	 * any components in that case.
	 */
	protected boolean noData = true;
	private JTable2CSV csvExporter;

	public MTMDetailPosition(String acName, String aDate) {

		super(StringDecoder.decode(179969) + acName + StringDecoder.decode(179964) + aDate, true, true, true, true,-1);
		
		name = acName;
		derivative = aDate;
		// fetchEntries reads name and derivative, so both must be assigned before this call.
		entries = fetchEntries();
		// With no entries the frame is left empty and positionTable stays null, which print and
		// exportCsv test before doing anything.
		if (entries.length == 0)
			return;
		noData = false;
		container = getContentPane();
		borderLayout = new BorderLayout();
		flowLayout = new FlowLayout();
		flowLayout.setHgap(10);
		container.setLayout(borderLayout);
		container.addKeyListener(this);
		topPanel = new JPanel(flowLayout);
		titleLabel = new JLabel();
		StringBuffer lStrBuffr = new StringBuffer();
		tableModel = new FutTableModel();
		csvHeaders = new String[] {StringDecoder.decode(5309), StringDecoder.decode(179993), StringDecoder.decode(180006), StringDecoder.decode(180021), StringDecoder.decode(180033), StringDecoder.decode(180047), 
				StringDecoder.decode(180061), StringDecoder.decode(180077), StringDecoder.decode(180090),StringDecoder.decode(180105), StringDecoder.decode(180114), StringDecoder.decode(180125) };
						
		lStrBuffr.append(StringDecoder.decode(180137));
		lStrBuffr.append(acName);
		lStrBuffr.append(StringDecoder.decode(180184));
		lStrBuffr.append(StringDecoder.decode(180209));
		lStrBuffr.append(aDate);
		lStrBuffr.append(StringDecoder.decode(180220));
		titleLabel.setText(lStrBuffr.toString());
		// Clears the buffer once the title text has been copied out of it.
		lStrBuffr.delete(0, lStrBuffr.length());
		topPanel.add(titleLabel);

		printButton = new JButton(StringDecoder.decode(12253));
		printButton.addKeyListener(this);
		printButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {
				print();
			}
		});
		exportButton = new JButton(StringDecoder.decode(12259));
		exportButton.addKeyListener(this);
		exportButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {
				exportCsv();
			}
		});
		topPanel.add(printButton);
		topPanel.add(exportButton);
		container.add(topPanel, StringDecoder.decode(9517));		
		
		// Failures while parsing rows or building the table are logged here rather than thrown, so
		// construction still completes.
		try{
			initTable();
		}catch(Exception ex){
			ex.printStackTrace();
			SDataStore.logger.error(StringDecoder.decode(4404), ex);
		}
	}

	/**
	 * Builds the server command from the account name and a derivative key split on a delimiter,
	 * then splits the reply into one string per position row.
	 */
	private String[] fetchEntries() {
		// Fall back to the key itself when no alias is mapped
		String curDeriv = (String) (SDataStore.aliasMap.get(derivative) != null ? SDataStore.aliasMap.get(derivative) : derivative);

		String portId = "";
		String stratId = "";
		String treeLvl = "";
		String getTree = "";
		String extraTkn = "";
		boolean thirdTkn = false;
		StringTokenizer lStkTknDerivative = new StringTokenizer(curDeriv,StringDecoder.decode(5391));
		// The first three tokens are required; StringTokenizer throws NoSuchElementException if
		// the key has fewer.
		portId = lStkTknDerivative.nextToken();
		stratId = lStkTknDerivative.nextToken();
		treeLvl = lStkTknDerivative.nextToken();
		
		if (lStkTknDerivative.hasMoreTokens()) {
			getTree = lStkTknDerivative.nextToken();
		}
		if (lStkTknDerivative.hasMoreTokens()) {
			thirdTkn = true;
			extraTkn = lStkTknDerivative.nextToken();
		}
		String dataFmConn = null;
		// Only a five-token key sends the fourth and fifth tokens; with exactly four tokens the
		// fourth is read but not included in the command.
		if (thirdTkn) {

			dataFmConn = conInteractive.sendCommand(StringDecoder.decode(180346) + name + StringDecoder.decode(4400) + portId + StringDecoder.decode(4400) + stratId + StringDecoder.decode(4400) 
					+ treeLvl + StringDecoder.decode(4400) + getTree + StringDecoder.decode(4400) + extraTkn);
		} else {
			dataFmConn = conInteractive.sendCommand(StringDecoder.decode(180346) + name + StringDecoder.decode(4400) + portId + StringDecoder.decode(4400) + stratId + StringDecoder.decode(4400) 
					+ treeLvl);
		}

		// Two reply codes are handled before parsing: the first shows an error and returns an
		// empty array, and the second shows an error and returns a one-element array.
		if (dataFmConn.equals(StringDecoder.decode(30))) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(180353) + name, StringDecoder.decode(5564),JOptionPane.ERROR_MESSAGE);
			return new String[0];
		} else if (dataFmConn.equals(StringDecoder.decode(40))){
			JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(11077) + name, StringDecoder.decode(5564),JOptionPane.ERROR_MESSAGE);
			return new String[] {StringDecoder.decode(11472)};
		}

		tokenizer = new StringTokenizer(dataFmConn,StringDecoder.decode(4402));
		// countTokens sizes the array exactly, so the loop fills every slot.
		String[] addEntries = new String[tokenizer.countTokens()];
		int cntr = 0;
		while (tokenizer.hasMoreTokens()) {
			addEntries[cntr] = tokenizer.nextToken();
			cntr++;
		}
		
		dataFmConn = null;
		tokenizer = null;

		return addEntries;
	}

	/**
	 * method to print current window
	 */
	public void print() {
		// Nothing is printed while no table exists.
		if (positionTable == null)
			return;

		// The report printer is shared, so its table and title are set again on each print to
		// point at this window. Print exceptions are shown in a message.
		printerJob.setPrintable(SDataStore.reportPrinter);
		// printDialog returns false when the user cancels, so no print job runs.
		if (printerJob.printDialog()) {
			try {
				SDataStore.reportPrinter.table = positionTable;
				SDataStore.reportPrinter.title = getReportTitle();
				printerJob.print();
			} catch (Exception lport) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame, lport);
			}
		}
	}

	/**
	 * Sets the column headers on the exporter and exports under the report title with a decoded
	 * suffix.
	 */
	private void exportCsv() {
		if (positionTable == null)
			return;

		csvExporter.setHeaders(csvHeaders);
		csvExporter.export(getReportTitle() + StringDecoder.decode(10665),SDataStore.parentFrame);
	}

	/**
	 * Uses the raw derivative key rather than its alias, so titles match the frame caption and not
	 * the key that was sent to the server.
	 */
	public String getReportTitle() {
		String deriv = StringDecoder.decode(179969) + name + StringDecoder.decode(5391) + derivative + StringDecoder.decode(11019) ;
		return deriv;
	}

	/**
	 * Order matters: the model must hold data before the table is created, and the table must
	 * exist before resizeFrame reads its row height.
	 */
	private void initTable(){
		loadData();
		createTable();
		resizeFrame();
		container.add(scrollPane);
	}

	private void loadData(){ // get data
		try{
			// One extra row is reserved at the end for the totals.
			String[][] data = new String[entries.length + 1][12];

			int cntr = 0;
			double finTotDollarWt = 0;
			double finTotBondDollarWt = 0;

			String string;

			// Swaps in the shared quantity format, so the format set in the field initializer is
			// not used for these cells.
			numberFormat = SDataStore.quantityFormat;

			for(int ii = 0; ii < entries.length; ii++){

				string = entries[ii];
				// Each entry must hold twelve tokens; columns 2, 4, 6, 8, 10 and 11 are parsed as
				// doubles and reformatted, and the rest are copied as text.
				tokenizer = new StringTokenizer(string, StringDecoder.decode(4400));

				data[cntr][0] = tokenizer.nextToken();
				data[cntr][1] = tokenizer.nextToken();
				data[cntr][2] = numberFormat.format(Double.parseDouble(tokenizer.nextToken()));
				data[cntr][3] = tokenizer.nextToken();
				data[cntr][4] = numberFormat.format(Double.parseDouble(tokenizer.nextToken()));
				data[cntr][5] = tokenizer.nextToken();
				data[cntr][6] = numberFormat.format(Double.parseDouble(tokenizer.nextToken()));
				data[cntr][7] = tokenizer.nextToken();
				data[cntr][8] = numberFormat.format(Double.parseDouble(tokenizer.nextToken()));
				data[cntr][9] = tokenizer.nextToken();
				data[cntr][10] = numberFormat.format(Double.parseDouble(tokenizer.nextToken()));
				// Only the last column is totalled; for example, rows ending in 100.5 and 200 give
				// a total cell formatted from 300.5.
				double dollarWt = Double.parseDouble(tokenizer.nextToken());
				finTotDollarWt += dollarWt;
				data[cntr][11] = numberFormat.format(dollarWt);
				cntr++;

			}

			// total row
			for(int ii = 0; ii < 11; ii++)
				data[data.length - 1][ii] = "";
			data[data.length - 1][10] = StringDecoder.decode(9782);
			data[data.length - 1][11] = numberFormat.format(finTotDollarWt);
			string = null;
			tokenizer = null;

			tableModel.setData(data);
		}catch(Exception e){
			e.printStackTrace();
			// Rethrowing wraps parse failures such as missing tokens or non-numeric values, and
			// the constructor catches them.
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Builds the table, its scroll pane and the CSV exporter; print and export depend on these.
	 */
	private void createTable(){
		try{
			FutTableModel FutTableModel = null;
			FutTableModel = tableModel;
			positionTable = new JTable(FutTableModel){

				private static final long serialVersionUID = 1L;

				// Supplies a groupable header, which groupColumns later obtains by a cast.
				protected JTableHeader createDefaultTableHeader(){
					return new GroupableTableHeader(columnModel);
				}

				// Colours the selected row green and every other row white, replacing the default
				// selection colours.
				public Component prepareRenderer(TableCellRenderer perender, int rowIndex, int vColIndex){					
					Component comp = super.prepareRenderer(perender, rowIndex, vColIndex);
					if(positionTable.getSelectedRow() == rowIndex)
						comp.setBackground(Color.green);
					else
						comp.setBackground(Color.white);
					return comp;
				}
			};

			configureTable();
			scrollPane = new JScrollPane(positionTable);
			csvExporter = new JTable2CSV(positionTable);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Groups the columns, puts a multi-line renderer on every header, fixes column order and
	 * registers the frame's key handling.
	 */
	private void configureTable(){
		try{
			groupColumns(positionTable);

			MultiLineHeaderRenderer headerRenderer = new MultiLineHeaderRenderer();
			Enumeration enums = positionTable.getColumnModel().getColumns();
			while(enums.hasMoreElements()){
				((TableColumn)enums.nextElement()).setHeaderRenderer(headerRenderer);
			}
			headerRenderer = null;
			enums = null;
			
			positionTable.getTableHeader().setReorderingAllowed(false);
			positionTable.setPreferredScrollableViewportSize(new Dimension(780, 350));
			positionTable.addKeyListener(this);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	private void resizeFrame(){
		// Uses the full screen width and room for 17 rows plus 75 pixels; at a 16-pixel row height
		// that is 16 × 17 + 75 = 347.
		setSize(SDataStore.screenSize.width, positionTable.getRowHeight() * 17 + 75);
	}

	/**
	 * Installs a renderer on the column that right-aligns its values.
	 */
	private void alignRight(TableColumn column){
		column.setCellRenderer(new DefaultTableCellRenderer(){
			private static final long serialVersionUID = 1L;
			public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean hasFocus,int row,int column){
				Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,column);
				((JLabel)component).setHorizontalAlignment(SwingConstants.RIGHT);
				return component;
			}
		});
	}

	/**
	 * Places the columns in five pairs (1–2, 3–4, 5–6, 7–8, 9–10) under group captions and
	 * right-aligns them; column 0 stays ungrouped and left-aligned, and column 11 is right-aligned
	 * without a group.
	 */
	private void groupColumns(JTable gTable){
		
		TableColumnModel tcm = gTable.getColumnModel();         
          
	    ColumnGroup g_gain = new ColumnGroup(StringDecoder.decode(180243));
	    g_gain.addChild(tcm.getColumn(1));
	    g_gain.addChild(tcm.getColumn(2));
	    alignRight(tcm.getColumn(1));
	    alignRight(tcm.getColumn(2));
	    
	    ColumnGroup g_Bandgain = new ColumnGroup(StringDecoder.decode(180266));
	    g_Bandgain.addChild(tcm.getColumn(3));
	    g_Bandgain.addChild(tcm.getColumn(4));
	    alignRight(tcm.getColumn(3));
	    alignRight(tcm.getColumn(4));

	    ColumnGroup g_mlsgain = new ColumnGroup(StringDecoder.decode(180284));
	    g_mlsgain.addChild(tcm.getColumn(5));
	    g_mlsgain.addChild(tcm.getColumn(6));
	    alignRight(tcm.getColumn(5));
	    alignRight(tcm.getColumn(6));
	    
	    ColumnGroup g_deltaplusgain = new ColumnGroup(StringDecoder.decode(180308));
	    g_deltaplusgain.addChild(tcm.getColumn(7));
	    g_deltaplusgain.addChild(tcm.getColumn(8));
	    alignRight(tcm.getColumn(7));
	    alignRight(tcm.getColumn(8));

	    ColumnGroup g_gammaplusgain = new ColumnGroup(StringDecoder.decode(180327));
	    g_gammaplusgain.addChild(tcm.getColumn(9));
	    g_gammaplusgain.addChild(tcm.getColumn(10));
	    alignRight(tcm.getColumn(9));
	    alignRight(tcm.getColumn(10));
	    
	    alignRight(tcm.getColumn(11));
	    
	    GroupableTableHeader header = (GroupableTableHeader)gTable.getTableHeader();
	    header.addColumnGroup(g_gain);
	    header.addColumnGroup(g_Bandgain);
	    header.addColumnGroup(g_mlsgain);
	    header.addColumnGroup(g_deltaplusgain);
	    header.addColumnGroup(g_gammaplusgain);        
	}

	/**
	 * Read-only model over the grid built by loadData; data is null until setData runs.
	 */
	class FutTableModel extends AbstractTableModel{

		private static final long serialVersionUID = 1L;

		Object[][] data = null;

		/**
		 * Paired columns alternate between two sub-captions, and the group captions are drawn
		 * above them.
		 */
		String[] columnHeaders = { StringDecoder.decode(5309), StringDecoder.decode(12411), StringDecoder.decode(-29617), 
				StringDecoder.decode(12411), StringDecoder.decode(-29617), StringDecoder.decode(12411),  StringDecoder.decode(-29617), 
				StringDecoder.decode(12411), StringDecoder.decode(-29617), StringDecoder.decode(12411), StringDecoder.decode(-29617), StringDecoder.decode(180342) };

		public int getColumnCount(){
			return columnHeaders.length;
		}

		public int getRowCount(){
			return data.length;
		}

		public String getColumnName(int col){
			return columnHeaders[col];
		}

		public Object getValueAt(int row, int col){
			return data[row][col];
		}

		public boolean isCellEditable(int row, int col){
			// The model has twelve columns, so col is always below 18 and no cell is editable.
			if(col < 18) return false;

			return true;
		}

		/**
		 * Copies the string grid into a new Object array of twelve columns per row and notifies
		 * the table.
		 */
		private void setData(String[][] newData){
			try{
				data = new Object[newData.length][12];
				for(int ii = 0; ii < newData.length; ii++){
					for(int jj = 0; jj < 12; jj++){

						if(jj == 0) data[ii][jj] = newData[ii][jj];
						else data[ii][jj] = newData[ii][jj];
						fireTableDataChanged();
					}
				}

			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * Escape iconifies the frame, and any exception from setIcon is ignored. Enter activates
	 * whichever of the two buttons raised the event. Ctrl+P and Ctrl+S are checked separately from
	 * that branch.
	 */
	public void keyPressed(KeyEvent Key){
		
		int keyCode = Key.getKeyCode();
		if (keyCode == KeyEvent.VK_ESCAPE) {
			try {
				setIcon(true);
			} 
			catch (Exception e) { }
		} 
		else if (keyCode == KeyEvent.VK_ENTER) {
			if (Key.getSource() == printButton) {
				//print
				print();
			} 
			else if (Key.getSource() == exportButton) {
				exportCsv();
			}
		}
		if (keyCode == KeyEvent.VK_P && Key.isControlDown()) {
			print();
		} 
		else if (keyCode == KeyEvent.VK_S && Key.isControlDown()) {
			
			exportCsv();
		}
	} 

	public void keyReleased(KeyEvent key) { }

	public void keyTyped(KeyEvent key) { }

}
