/*
 * Turns a delimited order string into a ten-column table in an internal frame, lets the user tick
 * rows, and on a button press sends one command per row through conInteractive, writing each reply
 * into the last column. The constructor runs parseRows to fill the shared TableModel and set
 * rowCount, then buildTable creates the JTable and sizes the window from that count. The mode
 * given at construction picks which of two command prefixes is sent. resizeWindow sets the ready
 * flag, which the Shift+F4 key handler checks, and Escape iconifies the frame.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * The frame registers itself as the listener for its button, for key events on the content pane
 * and table, and as a focus handler.
 */
public class DisplayConfirmModDelOrder 
extends JInternalFrame 
implements ActionListener, FocusListener, KeyListener {
/**
 * This window lists orders so that their modification or deletion
 * can be confirmed.
 */

	private boolean ready = false;
	
	private DecimalFormat priceFormat;	
	
	private Container contentPane;
	private BorderLayout layout;
	
	private JLabel emptyLabel;  
	private JLabel rowsLabel;
	
	private TableModel tableModel;
	
	private JPanel buttonPanel;
	private JTable table;
	private JScrollPane scrollPane;
	private Font font = new Font(StringDecoder.decode(2199), Font.BOLD, 11);

	/**
	 * Set by parseRows to the number of row tokens; buildTable shows the table only when it is
	 * non-zero.
	 */
	int rowCount = 0;
	private JButton actionButton;

	/**
	 * Compared case-insensitively in actionPerformed; any value other than the matching one gets
	 * the second command prefix.
	 */
	String mode ="";
	
	/**
	 * DisplayConfirmModDelOrder Constructor
	 */
	public DisplayConfirmModDelOrder(String data, String mv)
	{
		// The four flags make the frame resizable, closable, maximizable and iconifiable.
		super(StringDecoder.decode(181281), true, true, true, true);

		this.mode = mv;

	    contentPane = getContentPane();
	    
	    layout = new BorderLayout();
	    contentPane.setLayout(layout);
	    contentPane.addKeyListener(this);
	    
	    emptyLabel = new JLabel();
	    rowsLabel = new JLabel();
	    buttonPanel = new JPanel();

	    tableModel = new TableModel();
		priceFormat = SDataStore.priceFormat;
	    
	    // Must run before buildTable, which reads rowCount and builds the table on the loaded
	    // model; a malformed row throws here, outside the try below, and aborts construction.
	    parseRows(data);

	    actionButton = new JButton( StringDecoder.decode(-31002) );
	    buttonPanel.add(actionButton);
    	contentPane.add(buttonPanel, StringDecoder.decode(5028));
    	actionButton.addActionListener(this);		
		
		// Failures while building the table are only printed, so the constructor still returns a
		// frame.
		try {
			buildTable();
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public void actionPerformed(ActionEvent event) {
		if(event.getSource()==actionButton){
			
			Object pn;
			String mrkt, qq;
			Object qx = null;
			
			int nR = table.getRowCount();
			String cmdStr = "";
			String botPriceStr = "";
			String rstrVal="";
			
			// one command is sent for each checked row
			for (int i=0; i < nR ; i++) {
				// Column 0 holds a Boolean, so its toString text is what is compared; unmatched
				// rows get a fixed decoded message in column 9 and send nothing.
				pn = table.getValueAt(i,0);			
				qq = (String)table.getValueAt(i,3);
				mrkt = (String)table.getValueAt(i,1);			
				if (pn.toString().equalsIgnoreCase(StringDecoder.decode(4444))) {
					if (mode.equalsIgnoreCase(StringDecoder.decode(-26918)))
						cmdStr = StringDecoder.decode(181384) + mrkt +StringDecoder.decode(4400)+qq;
					else
						cmdStr = StringDecoder.decode(181394) + mrkt +StringDecoder.decode(4400)+qq;
					
					// A reply equal to the decoded value below ends the handler at once, leaving
					// later rows without a result and the button still enabled.
					rstrVal = conInteractive.sendCommand(cmdStr);
					
					if (rstrVal.equalsIgnoreCase(StringDecoder.decode(30))){
						return;
					}else{
						// The reply is split on the field delimiter: a matching first token yields
						// fixed text, otherwise the second token is shown; a one-token reply that
						// doesn't match makes the second nextToken throw NoSuchElementException.
						StringTokenizer t = new StringTokenizer(rstrVal, StringDecoder.decode(4400));		
						if (t.nextToken().equalsIgnoreCase(StringDecoder.decode(4898))){
							table.setValueAt(StringDecoder.decode(181404), i, 9);
						}else{
							table.setValueAt(t.nextToken(),i,9);
						}
						t=null;
					}
				}else{
					table.setValueAt(StringDecoder.decode(181416), i, 9);
				}
				pn = null;qq= null;mrkt=null;
			}
			
			// Reached only after every row is processed, so the batch can't be sent twice from
			// this frame.
			actionButton.setEnabled(false);
			cmdStr = null;rstrVal = null;
		}
	}
	
	/** Row definition
	 * Each row has ten columns: [0] holds the checkbox state,
	 * [1] to [8] the parsed order fields and [9] the command result.
	 */

	private void parseRows(String ordr)
	{
			// Rows are split on one delimiter and fields on another; each row needs at least 13
			// fields or nextToken throws, and fields past the thirteenth are ignored.
			StringTokenizer t = new StringTokenizer(ordr, StringDecoder.decode(4402));
			int num_rows;
			String row_data;
			String q;

			// An empty input string gives zero rows and an empty model.
			num_rows = t.countTokens();
			rowCount = num_rows;
			String[][] s_data = new String[num_rows][10];

		for(int j=0;j < num_rows; j++) {
			row_data = t.nextToken();
			StringTokenizer st = new StringTokenizer(row_data, StringDecoder.decode(4400));	
			// Field order differs from column order: token 1 goes to column 5, 2 to 2, 3 to 4, 4
			// to 3, 5 to 1, 7 to 6, 8 to 7 and 10 to 8; tokens 6, 9, 11, 12 and 13 are skipped.
			s_data[j][5]= st.nextToken();
			s_data[j][2]= st.nextToken();
			s_data[j][4]= st.nextToken();
			s_data[j][3]= st.nextToken();
			s_data[j][1]= st.nextToken();
			q=st.nextToken();
			s_data[j][6] = st.nextToken();
			s_data[j][7]= st.nextToken();
			q = st.nextToken();
			s_data[j][8]= st.nextToken();
			q = st.nextToken();
			q = st.nextToken();
			q = st.nextToken();
			// loadData replaces this text with a Boolean, so every row starts checked.
			s_data[j][0] = new Boolean(true).toString();
			s_data[j][9] =  "";
		}
		tableModel.loadData(s_data);
		t = null;q=null;row_data=null;
	} 

	private void buildTable() 
	{
		// Each rendered cell has its tooltip cleared.
		table = new JTable() {
			public Component prepareRenderer(TableCellRenderer renderer, int row, int col) { 
				Component comp = super.prepareRenderer(renderer, row, col);
				((JComponent) comp).setToolTipText(null); 
				return comp;
			} 
		};
		    
		 table.setModel(tableModel);
		 configureTable();
		 scrollPane = new JScrollPane(table);
	
		// With no rows only the empty label is added; the window isn't resized and ready stays
		// false.
		if (rowCount == 0) {
			buttonPanel.add( emptyLabel );
		}
		else {
			resizeWindow(rowCount);
			contentPane.add(scrollPane); 
			buttonPanel.add( rowsLabel );
		}
	}

	private void resizeWindow(int bondNum)
	{
		table.setModel(tableModel);
		// With 10 rows and the default row height of 16 the height is (10+5)*16+75 = 315; from 20
		// rows on it is fixed at 25*16+50 = 450.
		if (bondNum < 20) {
			setSize(800,(bondNum+5)*table.getRowHeight()+ 75);
		}
		else {
			setSize(800,25*table.getRowHeight() + 50);
		}
		// Set only here, so the Shift+F4 handler does nothing when the table has no rows.
		ready = true;
	}
	 
	private void configureTable()
	{
		configureColumns();
		table.setPreferredScrollableViewportSize(new Dimension(750,320));
		table.addKeyListener(this);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getTableHeader().setReorderingAllowed(false);

		TableColumn transColumn = table.getColumnModel().getColumn(0);
		// Column 0 gets a checkbox editor here and again in configureColumns.
		transColumn.setCellEditor(new DefaultCellEditor(new JCheckBox()));

		java.lang.Class value = table.getColumnClass(0);
	}
 
	// uses inner class DefaultTableCellRenderer
	private void applyRenderer(TableColumn column)
	{
		column.setCellRenderer(new DefaultTableCellRenderer() {
			public Component getTableCellRendererComponent(JTable table,
				Object value,
				boolean isSelected,
				boolean hasFocus,
				int row,
				int column) 
			{
				Component c = super.getTableCellRendererComponent
					(table, value,isSelected,hasFocus,row,column);
				((JLabel)c).setHorizontalAlignment(SwingConstants.LEFT);
				return c;
			}
			
		});		 
	}
	
	private String cellText(int row, int col)
	{
		// Any failure, such as row -1 when nothing is selected, yields an empty string.
		try {
			return ((String)table.getValueAt(row, col)).trim();
		}catch(Exception e) {
			return "";
		}
	}
	
	public void focusGained(FocusEvent event) {
		// select the text of an editable field when it gains focus
		JTextField field = (JTextField)event.getComponent();
		// Text is selected only in editable fields.
		if (field.isEditable()) {
			field.selectAll();
		}
	}
 
	public void focusLost(FocusEvent event) {}
 
	public void keyPressed(KeyEvent event) {
		int keyCode = event.getKeyCode();
 
		if (keyCode == KeyEvent.VK_ESCAPE) {
			try{
				// setIcon may throw PropertyVetoException, which is ignored.
				setIcon(true);
			}catch(Exception ie) {}
		}
		if (keyCode == KeyEvent.VK_F4 && event.isShiftDown()) {
			if (!ready) {
				return;
			}
			// Reads the result text in column 9 of the selected row.
			int row = table.getSelectedRow();
			String refId = cellText(row, 9);
			
		}
	}
	public void keyReleased(KeyEvent event) {}
	public void keyTyped(KeyEvent event) {}

	public Object configureColumns() {

			   // Columns are looked up by header text matching columnNames, so the two lists must
			   // agree or getColumn throws IllegalArgumentException; column 0, with an empty
			   // header, keeps its Boolean checkbox renderer.
			   applyRenderer(table.getColumn(StringDecoder.decode(-1484)));
			   applyRenderer(table.getColumn(StringDecoder.decode(181309)));
			   applyRenderer(table.getColumn(StringDecoder.decode(181321)));
			   applyRenderer(table.getColumn(StringDecoder.decode(181330)));
			   applyRenderer(table.getColumn(StringDecoder.decode(4207)));
			   applyRenderer(table.getColumn(StringDecoder.decode(4216)));
			   applyRenderer(table.getColumn(StringDecoder.decode(181347)));
			   applyRenderer(table.getColumn(StringDecoder.decode(181365)));
			   applyRenderer(table.getColumn(StringDecoder.decode(22063)));

			   TableColumn column = null;
				column = table.getColumnModel().getColumn(0);
				if (true) {
					column.setCellEditor(new DefaultCellEditor(new JCheckBox()));
			   		java.lang.Class value = table.getColumnClass(0);
				}
				 column.setPreferredWidth(5);

			 // One renderer instance is shared by every column header.
			 MultiLineHeaderRenderer headerRenderer = new MultiLineHeaderRenderer();
			 Enumeration enumk = table.getColumnModel().getColumns();
			 {
				 while (enumk.hasMoreElements()) {
					 ((TableColumn)enumk.nextElement()).setHeaderRenderer(headerRenderer);
				 } 
			 }
	
			column = null;headerRenderer= null;
		   return null;
	}
	 
class TableModel extends AbstractTableModel {
    /**
     * Null until loadData runs, so the model must be loaded before a table queries it.
     */
    Object[][] data = null;
    /**
     * The index in this array is the model column index used by parseRows and actionPerformed.
     */
    final String[] columnNames = { "",
									StringDecoder.decode(-1484),
									StringDecoder.decode(181309),
									StringDecoder.decode(181321),
									StringDecoder.decode(181330),
									StringDecoder.decode(4207),
									StringDecoder.decode(4216),
									StringDecoder.decode(181347),
									StringDecoder.decode(181365),
									StringDecoder.decode(22063) };

	public int getColumnCount() { return columnNames.length; }
	 
    public int getRowCount() { return data.length; }
 
    public String getColumnName(int col) {return columnNames[col]; }
 
    public Object getValueAt(int row, int col) {
 		if (col == 0) {
			return (Boolean)data[row][col];
		}
		else {
			return data[row][col];
		}
    }
	 
	/**
	 * Column 0 expects a Boolean, which the checkbox editor supplies; the update event makes the
	 * table repaint that cell.
	 */
	public void setValueAt(Object val, int row, int col) {
		if (col == 0) {
			data[row][col] = (Boolean)val;
		}
		else {
			data[row][col] = val;
		}
		fireTableCellUpdated(row, col);
	}
	 
    /*
     * Don't need to implement this method unless your table's
     * editable.
     */
    public boolean isCellEditable(int row, int col) {
        //Note that the data/cell address is constant,
        //no matter where the cell appears onscreen.
        if (col == 0) { 
            // Only the checkbox column can be edited by the user.
            return true;
        } else {
            return false;
        }
    }

	// this method overrides :: public class getColumnClass(int c)
	public java.lang.Class getColumnClass(int c) {
		// The class comes from row 0, so every row must hold the same type in a column; with no
		// rows the parsed types are used. The Boolean in column 0 makes it render as a checkbox.
		if (data.length == 0) {
			return (c == 0) ? Boolean.class : String.class;
		}
		return getValueAt(0, c).getClass();
	}
 
    /*
     * Copies the parsed rows into the model.
     */
    private void loadData(String os[][]) {
		// Column 0 always becomes Boolean true regardless of the input, and the change event fires
		// once per cell, never when there are no rows.
		data = new Object[os.length][10];
		for (int i=0; i < os.length ; i++)
			for (int j=0; j < 10 ; j++) {
				if (j==0)
					data[i][j] = new Boolean( true );
				else
					data[i][j] = os[i][j];
				fireTableDataChanged();
			}
    }
}
}
