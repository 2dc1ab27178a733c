/*
 * Shows a fund's SIP registrations in an internal frame. The constructor loads the data as one
 * delimited string from the dashboard and splits it into row strings. If there are none it returns
 * early and leaves empty true. Otherwise it builds the labels and the print and export buttons,
 * and initContent either shows a message panel or fills the TableModel, wraps it in a JTable with
 * per-cell tooltips and status colours, and sizes the frame. Print and CSV export can be reached
 * by the buttons, Enter, Ctrl+P or Ctrl+S; both return at once until the table exists, and both
 * use the same title text.
 */
package core.mutualfund;

import text.StringDecoder;

import core.JTable2CSV;
import core.MultiLineHeaderRenderer;
import core.SDataStore;
import core.TableColumnAdjuster;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

// description : Frame for displaying sip registrations.

public class SIPRegistrationLog extends JInternalFrame implements ActionListener, KeyListener {
	private Container contentPane;
	private BorderLayout layout;
	private JPanel formPanel;
	private JLabel codeLabel;
	private JLabel detailLabel;
	private JLabel infoLabel;
	private String code;
	private JButton printButton;
	private JButton exportButton;
	private TableModel model;
	private JTable table;
	private JScrollPane scrollPane;
	private Font font;
	private PrinterJob printerJob;
	private JPanel messagePanel;
	private JLabel messageLabel;
	private JPanel emptyPanel;
	private JLabel emptyLabel;
	private String fundName;
	/**
	 * Raw row strings from loadRows, one per token of the loaded data; countRows inspects the
	 * first and fillTable splits each into cells.
	 */
	private String[] rows;
	private StringTokenizer tokenizer;
	private DecimalFormat decimalFormat;
	private DecimalFormat amountFormat;
	private DecimalFormat unitsFormat;
	/**
	 * Stays true when loadRows finds no rows, in which case the constructor returns before any
	 * widget, format or printer job is made; it is set false only when rows exist.
	 */
	protected boolean empty=true;
	private int rowCount=0;
	private JTable2CSV csvExporter;
	private int screenWidth=0;
	/**
	 * Tooltip text per row, filled by fillTable in row order and read by the renderer by row
	 * index.
	 */
	private String[] tooltips;
	/**
	 *
	 * @param name fund name shown in the title and used to load the rows
	 * @param code code shown on the first label and used to load the rows
	 * @param detail text shown on the second label
	 * @param info text shown on the third label
	 */
	public SIPRegistrationLog(String name,String code,String detail,String info) {
		// The title wraps the fund name in decoded text; the four flags make the frame resizable,
		// closable, maximizable and iconifiable.
		super(StringDecoder.decode(163944)+name+StringDecoder.decode(11019),true,true,true,true);
		setFundName(name);
		// Every table size chosen in setupTable uses this full screen width.
		screenWidth=Toolkit.getDefaultToolkit().getScreenSize().width;
		this.code=code;
		// The fund name and code must be set first, because loadRows passes both to the dashboard.
		rows=loadRows();
		// With no rows the constructor stops here, so labels, buttons, model, formats and
		// printerJob all stay null.
		if(rows.length==0)
			return;
		else empty=false;
		
		// decimalFormat formats the second field of each row; amountFormat formats the third and
		// fourth fields.
		decimalFormat=new DecimalFormat(StringDecoder.decode(2225));
		amountFormat=new DecimalFormat(StringDecoder.decode(163963));
		unitsFormat=new DecimalFormat(StringDecoder.decode(2269));
		printerJob=PrinterJob.getPrinterJob();
		contentPane=this.getContentPane();
		layout=new BorderLayout();
		contentPane.setLayout(layout);		
		font=new Font(StringDecoder.decode(2199),Font.BOLD,11);
		codeLabel=new JLabel(StringDecoder.decode(164008)+code);
		codeLabel.setFont(font);
		detailLabel=new JLabel(StringDecoder.decode(164031)+detail);
		detailLabel.setFont(font);
		infoLabel=new JLabel(StringDecoder.decode(164045)+name+StringDecoder.decode(164064)+info);
		infoLabel.setFont(font);
		printButton=new JButton(StringDecoder.decode(12253));
		printButton.addKeyListener(this);
		printButton.addActionListener(this);
		exportButton=new JButton(StringDecoder.decode(12259));
		exportButton.addKeyListener(this);
		exportButton.addActionListener(this);
		
		// A single constraints object is reused, and its fields carry over between add calls.
		// gridwidth 2 holds for all three labels so they span both button columns, and the weightx
		// and gridwidth set for the print button still apply to the export button.
		GridBagConstraints constraints=new GridBagConstraints();
		formPanel=new JPanel(new GridBagLayout());

		constraints.gridx=0;
		constraints.gridy=0;
		constraints.gridwidth=2;
		constraints.anchor=GridBagConstraints.WEST;
		formPanel.add(codeLabel,constraints);
		constraints.gridx=0;
		constraints.gridy=1;
		formPanel.add(detailLabel,constraints);
		constraints.gridx=0;
		constraints.gridy=2;
		formPanel.add(infoLabel,constraints);
		constraints.gridx=0;
		constraints.gridy=3;
		constraints.weightx=1.0;
		constraints.anchor=GridBagConstraints.EAST;
		constraints.gridwidth=1;
		// The print button's right inset and the export button's left inset each give 10 pixels,
		// so there is a 20-pixel gap between the buttons and 10 pixels below them.
		constraints.insets=new Insets(0,0,10,10);
		formPanel.add(printButton,constraints);
		constraints.gridx=1;
		constraints.gridy=3;
		constraints.anchor=GridBagConstraints.WEST;
		constraints.insets=new Insets(0,10,10,0);
		formPanel.add(exportButton,constraints);
	
		contentPane.add(formPanel,StringDecoder.decode(9517));
		
		
		messagePanel=new JPanel();
		messageLabel=new JLabel(StringDecoder.decode(164077));
		messagePanel.add(messageLabel);
		// The model is created empty here; initContent fills it through fillTable before any
		// JTable uses it.
		model=new TableModel();
		emptyPanel=new JPanel();
		emptyLabel=new JLabel();
		emptyPanel.add(emptyLabel);
		
		// Any exception while building the table is printed and not rethrown, so construction
		// still completes with only the header panel.
		try{
			initContent();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}//end of constructor
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent ae){
		// The button clicks lead to the same print and export paths as the Enter and Ctrl
		// shortcuts in keyPressed.
		if(ae.getSource()==printButton)
			print();
		else if(ae.getSource()==exportButton){
			exportCsv();
		}
	}
	/* (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
	 */
	public void keyPressed(KeyEvent ke){
		int keyCode=ke.getKeyCode();
		// Escape iconifies the frame and then calls verbose on the parent frame. Any exception
		// from either call is swallowed.
		if(keyCode==KeyEvent.VK_ESCAPE){
			try{
				setIcon(true);
				SDataStore.parentFrame.verbose();
			}catch (Exception e) {

			}
		}else if(keyCode==KeyEvent.VK_ENTER){
			if(ke.getSource()==printButton){
				print();
			}else if(ke.getSource()==exportButton){
				exportCsv();
			}
		}
		// This check is separate from the Escape/Enter chain, so Ctrl+P and Ctrl+S work from
		// either button and from the table, which all share this listener.
		if(keyCode==KeyEvent.VK_P && ke.isControlDown()){
			print();
		}else if(keyCode==KeyEvent.VK_S && ke.isControlDown()){
			exportCsv();
		}
	}
	/* (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
	 */
	public void keyReleased(KeyEvent ke){

	}
	/* (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
	 */
	public void keyTyped(KeyEvent ke){

	}
	
	private void print(){
		if(table==null)
			return;
		// The dashboard's shared printable is installed before the dialog. If the user cancels the
		// dialog, nothing is printed and no table or title is handed over.
		printerJob.setPrintable(SDataStore.parentFrame.mfDashBoard.printable());
		if(printerJob.printDialog()){
			try{
				if(table!=null){
					// The shared printable gets this table and title only after the user confirms
					// the dialog. Print errors are shown in a message.
					SDataStore.parentFrame.mfDashBoard.printable().table=table;
					SDataStore.parentFrame.mfDashBoard.printable().title=getPrintTitle();
					printerJob.print();
				}
			}catch (Exception e) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame, e);
			}
		}
	}
	//export csv
	private void exportCsv(){
		if(table==null)
			return;
		// The file name is the print title plus a decoded suffix. csvExporter is built in
		// createTable together with table, so it exists whenever the null check above passes.
		csvExporter.export(getPrintTitle()+StringDecoder.decode(10665),SDataStore.parentFrame);		
	}
	
	/**
	 * Asks the dashboard for this code and fund name. If the reply equals a decoded marker, it
	 * returns an empty array. Otherwise it splits the reply on a decoded delimiter; consecutive
	 * delimiters give no empty rows.
	 */
	private String[] loadRows(){
		String data=SDataStore.parentFrame.mfDashBoard.getWidths(this.code,getFundName());
		if(data.equals(StringDecoder.decode(30)))
			return new String[0];
		tokenizer=new StringTokenizer(data,StringDecoder.decode(4402));
		int tokens=tokenizer.countTokens();
		// The array is sized from countTokens, so the loop below fills every slot exactly once.
		String[] rows=new String[tokens];
		int rowIndex=0;
		while(tokenizer.hasMoreTokens()){
			rows[rowIndex]=tokenizer.nextToken();
			rowIndex++;
		}
		tokenizer=null;
		data=null;
		return rows;
	}//end of load
	private void initContent(){
		// rowCount is computed once here and passed on, so fillTable and setupTable size the model
		// and the frame from the same number.
		rowCount=countRows();
		if(rowCount==0){
			showEmptyPanel();
		}else{
			fillTable(rowCount);
			createTable();
			setupTable(rowCount);
			// Added without a constraint, so BorderLayout puts the scroll pane in its center.
			contentPane.add(scrollPane);
		}
	}//end of init
	/**
	 * rows has at least one element here, since the constructor returns on an empty array. A first
	 * row equal to a decoded marker counts as no data and gives 0; otherwise each row counts, so
	 * three row strings give 3.
	 */
	private int countRows(){
		int rowCount=0;
		if(rows[0].equals(StringDecoder.decode(34)))
			rowCount=0;
		else
			rowCount=rows.length;
		return rowCount;
	}//end of countrows
	private void showEmptyPanel(){
		contentPane.add(messagePanel,StringDecoder.decode(5028));
		// The fixed 800 by 200 size holds only the message panel, since no table is built in this
		// case.
		setSize(800,200);
	}
	// splits each loaded row into its table cells and its tooltip text
	private void fillTable(int rows){
		// Each row string is split on a decoded delimiter and must yield at least six tokens, or
		// nextToken throws. That exception reaches the constructor's catch and is printed. Only
		// five of the eleven slots per row are filled, matching the five model columns.
		String[][]pass=new String[rows][11];
		tooltips=new String[rows];
		String checkStr="";
		String nextToken="";
		String tooltip=checkStr;
		int passRow=0;		
		for(int i=0;i<this.rows.length;i++){
			tokenizer=new StringTokenizer(this.rows[i],StringDecoder.decode(4400));
			pass[passRow][0]=tokenizer.nextToken();
			nextToken=tokenizer.nextToken().toString();
			// A field equal to a decoded marker (case ignored) shows a fixed decoded text. Any
			// other value is parsed as a float and formatted, so non-numeric text throws
			// NumberFormatException.
			if(nextToken.equalsIgnoreCase(StringDecoder.decode(17524)))
				pass[passRow][1]=StringDecoder.decode(5391);
			else pass[passRow][1]=decimalFormat.format(Float.parseFloat(nextToken));
			nextToken=tokenizer.nextToken().toString();
			if(nextToken.equalsIgnoreCase(StringDecoder.decode(17524)))
				pass[passRow][2]=StringDecoder.decode(5391);
			else pass[passRow][2]=amountFormat.format(Float.parseFloat(nextToken));
			nextToken=tokenizer.nextToken().toString();
			if(nextToken.equalsIgnoreCase(StringDecoder.decode(17524)))
				pass[passRow][3]=StringDecoder.decode(5391);
			else pass[passRow][3]=amountFormat.format(Float.parseFloat(nextToken));
			// The fifth token is kept unformatted; the renderer reads this column to colour the
			// whole row.
			pass[passRow][4]=tokenizer.nextToken();
			// The sixth token, or a decoded default when it is blank, becomes the row's tooltip;
			// any further tokens are ignored.
			checkStr=tokenizer.nextToken();
			if(checkStr.trim().length()!=0)
				tooltip=checkStr;
			else{
				tooltip=StringDecoder.decode(2557);
			}
			tooltips[passRow]=tooltip;
			passRow++;
			tokenizer=null;

		}
		// setRows must run before the JTable is created, because the model's data stays null until
		// then and getRowCount would fail.
		model.setRows(pass);
	}
	private void createTable(){
		table=new JTable(model){
			public Component prepareRenderer(TableCellRenderer renderer, int row, int column)
			{
				Component c = super.prepareRenderer(renderer, row, column);
				// The tooltip is cleared first because the renderer component is reused across
				// cells and would otherwise keep text from an earlier cell. Cells equal to the
				// decoded marker keep no tooltip.
				String value=(String)getValueAt(row,column);
				((JComponent)c).setToolTipText(null);
				//fetch tooltip
				
				if(value!=null && !StringDecoder.decode(17524).equalsIgnoreCase(value)){
					
					if(tooltips[row]==StringDecoder.decode(2557))
						((JComponent)c).setToolTipText(value);
					else if(value.startsWith(StringDecoder.decode(4839)))
						((JComponent)c).setToolTipText(tooltips[row]);
					else ((JComponent)c).setToolTipText(StringDecoder.decode(164228)+tooltips[row]);
				}
				//set row background and foreground
		        if(table.getSelectedRow()==row){
		        	// Both branches set both colours because the same renderer component paints
		        	// every cell, so a colour left over from another row would otherwise remain.
		        	c.setBackground(Color.green);
		        	c.setForeground(Color.black);
		        }else{
		        	c.setBackground(Color.white);
		        	c.setForeground(Color.black);
		        }
		        // The value in column 4 recolours the text of the whole row, overriding the black
		        // set above.
		        String status=table.getValueAt(row,4).toString();
		        // Matching ignores case; a status that matches neither text keeps the black set
		        // above.
		        if(status.equalsIgnoreCase(StringDecoder.decode(5842))){
		        	c.setForeground(Color.blue);
		        }else if(status.equalsIgnoreCase(StringDecoder.decode(98451))){
		        	c.setForeground(Color.red);
		        }
		        return c;
		    }
		};
		// configureTable reaches the table through the field, so it has to run after the
		// assignment above has finished.
		configureTable();		
		
		scrollPane=new JScrollPane(table);
		// The exporter is bound to this exact table; exportCsv relies on it being created here.
		csvExporter=new JTable2CSV(table);
	}//end of createTable
	private void configureTable(){
		styleHeaders();
		table.setPreferredScrollableViewportSize(new Dimension(750, 300));
		table.getTableHeader().setReorderingAllowed(false);

		table.addKeyListener(this);
		// Selecting cell (0,0) needs at least one row; initContent calls createTable only when
		// countRows is above zero.
		table.setColumnSelectionInterval(0,0);				
		table.setRowSelectionInterval(0,0);
	}//end of configure
	/**
	 * With fewer than 10 rows the height is rowHeight*(rows+5)+60; for example, 4 rows at 16 px
	 * gives 16*9+60 = 204. From 10 rows on, the height is fixed at rowHeight*20+50, which is 370
	 * at 16 px, and the scroll pane handles the rest.
	 */
	private void setupTable(int rows){
		table.setModel(model);
		if(rows<10)
			setSize(screenWidth,table.getRowHeight()*(rows+5)+60);
		else setSize(screenWidth,table.getRowHeight()*20+50);
	}//end of setup table
	private String getPrintTitle(){
		// The fund name placed between decoded texts is used as the print title and as the base of
		// the CSV file name.
		return StringDecoder.decode(164206)+getFundName()+StringDecoder.decode(11019);
	}
	
	/**
	 * A grid of five named columns backed by data, which is null until setRows runs.
	 */
	class TableModel extends AbstractTableModel{
		 Object[][] data= null;
		 
		 final String[] columnNames={StringDecoder.decode(164144),StringDecoder.decode(164163),StringDecoder.decode(164174),
		                             StringDecoder.decode(164186),StringDecoder.decode(22063)};
		
		 public int getColumnCount() {
				return columnNames.length;
		 }
		 public int getRowCount() {
				return data.length;
		 }
		 public String getColumnName(int col) {
				return columnNames[col];
		 }
		 public Object getValueAt(int row, int col) {
				return data[row][col];
		 }
		 public boolean isCellEditable(int row, int col)
		 {
		     // With five columns every index asked for is below 10, so every cell is read-only.
		     if (col < 10) {
		         return false;
		     } else {
		         return true;
		     }
		 }
		 public void setRows(String[][] rows){
			// Copies the first five entries of each row into an 11-wide data row and leaves the
			// rest null; each copy fires a full data-changed event.
			data=new Object[rows.length][11];
			int passCol=0,col=0;
			for (int p = 0; p < rows.length; p++) {
				passCol=0;
				col=0;
				data[p][col]=rows[p][passCol];
				fireTableDataChanged();
				passCol++;
				col++;
				data[p][col]=rows[p][passCol];
				fireTableDataChanged();
				passCol++;
				col++;
				data[p][col]=rows[p][passCol];
				fireTableDataChanged();
				
				passCol++;
				col++;
				data[p][col]=rows[p][passCol];
				fireTableDataChanged();
				
				passCol++;
				col++;
				data[p][col]=rows[p][passCol];
				fireTableDataChanged();
				
			}
		 }//end of setrows
	}//end of tablemode
	private String getFundName() {
		return fundName;
	}
	private void setFundName(String fundName) {
		this.fundName = fundName;
	}
	/**
	 * Sets auto-resize for all columns, sizes the columns to their content through
	 * TableColumnAdjuster, then gives every column the same multi-line header renderer. It always
	 * returns null.
	 */
	public Object styleHeaders(){
	SIPRegistrationLog.this.table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
	TableColumnAdjuster tableColumnAdjuster=new TableColumnAdjuster(table);
	tableColumnAdjuster.adjustColumns();
	MultiLineHeaderRenderer multiLineHeaderRenderer=new MultiLineHeaderRenderer();    
	// getColumns returns an Enumeration, which is held as Object and cast at each use.
	Object object1=table.getColumnModel().getColumns();
	while(((Enumeration) object1).hasMoreElements()){
		((TableColumn)((Enumeration)object1).nextElement()).setHeaderRenderer(multiLineHeaderRenderer);
	}      
	object1=null;
	multiLineHeaderRenderer=null;	
     return null;
}


}
