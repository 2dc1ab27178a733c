/*
 * A Swing panel showing a fixed table of seven rows and twelve columns, whose cell texts all come
 * from StringDecoder, and which recomputes derived columns when an integer cell in column 5 is
 * selected. The constructor may queue the first refresh on the event thread. refreshTable builds
 * the JTable once through createTable, which fills the model, installs renderers, editors and
 * listeners through setupColumns and configureColumn, and adds a scroll pane. The overridden
 * isCellSelected writes results into columns 7 to 9, stores the product in SDataStore.marginMap,
 * re-adds the shared category view and snapshots every cell into the static cellValues vector.
 * Clicking a matching column-11 cell switches DisplayViewPortfolioTab.tabs to index 1.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.text.JTextComponent;

public class DisplayRMS_ViewPortfolio extends JPanel{
	
	private TableModel tableModel;
	private JTable table; 
	/**
	 * Guards createTable so the JTable, its listeners and its scroll pane are built once; later
	 * refreshes only refill the model.
	 */
	private boolean tableCreated=false;
	private JComboBox comboBox;
	private SelectionMouseAdapter mouseAdapter;
	/**
	 * Static, so every instance of this panel shares one snapshot, which collectValues rebuilds
	 * and getCellValues hands out.
	 */
	private static Vector cellValues = new Vector();
	/**
	 * previousValue and lastRow hold the last input that was recalculated, so repeated paint calls
	 * do not apply it again; since both start at 0, a value of 0 on row 0 is never recalculated.
	 */
	int previousValue=0;
	int lastRow=0;
	public DisplayRMS_ViewPortfolio() {
		
		setLayout(new BorderLayout());
		tableModel = new TableModel();
		mouseAdapter = new SelectionMouseAdapter();
		
		// Without autoRefresh, the constructor builds no table; it appears only when
		// scheduleRefresh is called from elsewhere.
		if(SDataStore.parentFrame.session.settings.autoRefresh) {	
				scheduleRefresh();
		}
		// Empties the shared margin map when the panel is constructed; this panel puts entries
		// back as column-5 selections are recalculated.
		SDataStore.marginMap.clear();
		setBorder(BorderFactory.createLineBorder(Color.lightGray,1));
	}

	/**
	 * On the first call, createTable already fills the data, but fillData runs again regardless,
	 * so every refresh resets all cells to their initial texts and discards the computed values in
	 * columns 7 to 9.
	 */
	private void refreshTable() {		
		if(!tableCreated) {
			createTable();
		}
		
		tableModel.fillData();
		table.setModel(tableModel);
		
	}

	public void scheduleRefresh() {

		// Deferring through invokeLater keeps table creation and model changes on the Swing event
		// thread, whichever thread calls this.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				refreshTable();
			}
		});	
	}

	
	private void createTable() {

		tableCreated=true;
		tableModel.fillData();

		table = new JTable() {

			// Columns 5 and 6 are checked first, so they stay grey even in the last row. The last
			// row (index 6) is lilac in the other columns, and column 11 keeps the background its
			// column renderer chose. Every other cell is white.
			public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
		        Component comp = super.prepareRenderer(renderer, row, column);
		        
		        if(column==5 || column==6) { 
		        	((JComponent)comp).setBackground(new Color(206, 207, 206)); 
		        }
		        else {
			        	if(row==this.getRowCount()-1) ((JComponent)comp).setBackground(new Color(176, 140, 212));
			        	else
			        		if(column==11) {}
			        		else
			        			((JComponent)comp).setBackground(Color.white);
		        }
		        return comp;
		    }
			
			// Selecting the whole text when an editor opens means typing replaces the old value
			// instead of appending to it.
			public Component prepareEditor(TableCellEditor editor, int row, int column) {
	        Component c = super.prepareEditor(editor, row, column);
	        if (c instanceof JTextComponent) {
	            ((JTextComponent) c).selectAll();
	        }
	        return c;
	    }
			// Swing calls this for every cell while painting, so the recalculation runs during
			// repaint. It acts only on the selected row when column 5 is selected and its value
			// differs from previousValue or the row from lastRow. Example: value 3, column 4 = 120, giving mult 360. Row 1
			// then gets 360 in column 7 and 120 (integer 360/3) in column 8. Other rows except row
			// 2 get 360 in both.
			public boolean isCellSelected(int row, int col) {
				// A non-numeric or null text in column 4 or 5 throws here. The exception is
				// printed and the cell is reported as selected, so painting carries on.
				try {
					if(row==this.getSelectedRow()) {
						int column = this.getSelectedColumn();
						if(column==5) { //editable so proceed
							int value = Integer.parseInt( DisplayRMS_ViewPortfolio.this.getColumn(row, column) );
							int price = Integer.parseInt(DisplayRMS_ViewPortfolio.this.getColumn(row, 4));
							int mult = value*price;
							
							if(value!=previousValue || row!=lastRow) {// recalculate only when the entered value or row changed
								// The product is keyed by the text in column 1 of the same row, so
								// a second entry for that row replaces the first.
								SDataStore.marginMap.put(DisplayRMS_ViewPortfolio.this.getColumn(row, 1), String.valueOf(mult));
								
								if(row == 1) {
									table.setValueAt(String.valueOf(mult),row,7);
									table.setValueAt(String.valueOf(mult/3),row,8);
								}
								else if(row == 2) {
									table.setValueAt(StringDecoder.decode(98905),row,7);
									table.setValueAt(StringDecoder.decode(98905),row,8);
								}
								else {
									table.setValueAt(String.valueOf(mult),row,7);
									table.setValueAt(String.valueOf(mult),row,8);
								}
								// Refreshes the category view, then removes it and adds it back to
								// sharedPanel under a decoded layout constraint; revalidate makes
								// the layout take up the change.
								DisplayViewPortfolioTab.categoryView.get();
								DisplayViewPortfolioTab.sharedPanel.remove(DisplayViewPortfolioTab.categoryView);
								DisplayViewPortfolioTab.sharedPanel.add(DisplayViewPortfolioTab.categoryView,StringDecoder.decode(9517));
								DisplayViewPortfolioTab.sharedPanel.revalidate();
								
								// Recorded before the column-9 update, so later paint calls with
								// the same value and row skip the whole block.
								previousValue=value;
								lastRow=row;
								
								if(row == 2) {
									tableModel.setValueAt(StringDecoder.decode(30),row,8);
								}
								else {
									// Column 9 is reduced by the product, for example 1000 - 360 =
									// 640. Each later change of value or row subtracts again from
									// the number already reduced.
									tableModel.setValueAt(String.valueOf( Integer.parseInt(DisplayRMS_ViewPortfolio.this.getColumn(row, 9))-mult),row,9);
								}
								// Taken after the writes above, so the snapshot includes the new
								// columns 7 to 9.
								collectValues();
								return true;
							}

						}
						// The selected row with another column selected, or with an unchanged
						// input, counts as selected and recomputes nothing.
						return true;
					}
					// Runs for each painted cell outside the selected row, so the snapshot is
					// rebuilt many times in every repaint.
					collectValues();
					return false;
					
				} catch(Exception excp) {excp.printStackTrace(); return true;}
			}
			
		};
		
		// The model must be set before setupColumns, because the columns are looked up by the
		// header names the model supplies.
		table.setModel(tableModel);
		setupColumns();
		
		// Single-cell selection gives getSelectedRow and getSelectedColumn the one cell that
		// isCellSelected checks.
		table.setCellSelectionEnabled(true);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		table.addMouseListener(mouseAdapter);
		
		// The renderers and isCellSelected test fixed view column indices such as 5 and 11, so
		// moving a column would give those indices other data.
		table.getTableHeader().setReorderingAllowed(false);	//disable dragging column
		
        TableColumnModel colModel = table.getColumnModel();
        // Only the first five columns get a preferred width; the rest keep the JTable default.
        colModel.getColumn(0).setPreferredWidth(60);
        colModel.getColumn(1).setPreferredWidth(100);
        colModel.getColumn(2).setPreferredWidth(60);
        colModel.getColumn(3).setPreferredWidth(60);
        colModel.getColumn(4).setPreferredWidth(60);
        
		JScrollPane scrollPane = new JScrollPane(table);
		
		scrollPane.setPreferredSize(new Dimension(900, 320));
		add(scrollPane); 
		
	}
	
	/**
	 * Rebuilds the snapshot in row-major order with each text trimmed. A null or non-String cell
	 * throws and is skipped silently, so the vector can hold fewer than 7 × 12 = 84 entries, and
	 * the later entries then move to earlier positions.
	 */
	private void collectValues()
	{
		cellValues.clear();
		for (int i = 0; i <tableModel.getRowCount(); i++) {
			for (int j= 0; j <tableModel.getColumnCount(); j++) {
				try {
				String value = (String)tableModel.getValueAt(i, j);
				value = value.trim();
				cellValues.addElement(value);
				} catch(Exception e) {}
			}
		}
		
	}

	/**
	 * Returns the shared static vector itself, so callers see it change on the next rebuild.
	 */
	protected Vector getCellValues()
	{
		return cellValues;
	}
	

	/**
	 * Called once for each of the twelve columns; every call installs a new renderer and editor
	 * and adds another mouse-motion listener to the table.
	 */
	private void configureColumn(TableColumn column) {

		//ENABLE COMBOBOX 
		DefaultTableCellRenderer dfcr = new DefaultTableCellRenderer() {
		
			public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean hasFocus,
					final int row,int column) {
				Component comp = super.getTableCellRendererComponent(table, value,isSelected, hasFocus, row,column);
				
				String colName = getColumn(row,column);
				if(column == 0) {
						((JLabel) comp).setHorizontalAlignment(SwingConstants.LEFT);
					
					// Column 0 paints a freshly built combo box instead of the label: one item for
					// rows 1 to 3 and two items for the other rows. It shows the first item added.
					comboBox = new JComboBox();
					
							if(row==1 || row==2 || row==3) {
								comboBox.addItem(StringDecoder.decode(98411));
							}
							else {
								comboBox.addItem(StringDecoder.decode(98411));
								comboBox.addItem(StringDecoder.decode(98424));  
							}
						
					return comboBox;
				}
				else if (column==5 || column==6) {}
				
				else if(column==11) {
					String val = "";
					try {
						 // A null cell leaves val empty, so the cell falls through to the plain
						 // background below.
						 val = ((String)DisplayRMS_ViewPortfolio.this.table.getValueAt(row, column)).trim();
					}catch(NullPointerException ee) { val="";}
					
					
					// Cells whose trimmed text matches the decoded value, ignoring case, are drawn
					// as a raised link button: bevelled, centred, one point smaller, in the link
					// colour.
					if(StringDecoder.decode(18060).equalsIgnoreCase(val)) {
						((JComponent) comp).setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED, Color.white, SDataStore.bevelColor, SDataStore.bevelColor, SDataStore.linkCellColor));		
						((JLabel) comp).setHorizontalAlignment(SwingConstants.CENTER);
						Font current = comp.getFont();
						int size = current.getSize()-1;
						comp.setFont(new Font(current.getFamily(),current.getStyle(),size));		
						comp.setBackground(SDataStore.linkCellColor);
						comp.setForeground(Color.black);
						
					}
					else {
						comp.setBackground(new Color(14474460));
					}
						return comp;	
					
				}
				else {
					((JLabel) comp).setHorizontalAlignment(SwingConstants.CENTER);
				}
				
				return comp;
			}

		};
		
		column.setCellRenderer(dfcr);
		
		DefaultCellEditor dce = new DefaultCellEditor(new JComboBox()) {		
		public Component getTableCellEditorComponent
			(JTable table,Object value,boolean isSelected,int row,int column) {		
			// A null or empty value falls through to the default combo editor. In column 0, the
			// shared combo is refilled with the same row-dependent items the renderer shows.
			if(value!=null && !value.equals("")) {
				
				if(column == 0) {
					comboBox = (JComboBox) getComponent();
					comboBox.removeAllItems();
					
					if(row==1 || row==2 || row==3) {
						
						comboBox.addItem(StringDecoder.decode(98411));	
					}
					else {
						comboBox.addItem(StringDecoder.decode(98411));
						comboBox.addItem(StringDecoder.decode(98424));
					}							
				return super.getTableCellEditorComponent(table,value,isSelected,row,column);
				}
				comboBox.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae) {				
				}});
			return comboBox;
			}			
			return super.getTableCellEditorComponent(table,value,isSelected,row,column);
			}
		
		};
		
		column.setCellEditor(dce);
		
		// The headers compared here are those of columns 5 and 6 in columnNames, so those two
		// editable columns are edited with a text field instead of the combo.
		if(((String)column.getHeaderValue()).equalsIgnoreCase(StringDecoder.decode( 99212)) || ((String)column.getHeaderValue()).equalsIgnoreCase(StringDecoder.decode( 99223))) {
			
			column.setCellEditor(new DefaultCellEditor(new JTextField()) {
				int editRow=0,editColumn=0;
				public Component getTableCellEditorComponent
				(JTable table,Object value,boolean isSelected,int row,int column) {
					
					editRow=row;
					editColumn = column;
					Component component = super.
							getTableCellEditorComponent
							(table,value,isSelected,row,column);
					if(DisplayRMS_ViewPortfolio.this.table.isCellSelected(editRow, editColumn) && DisplayRMS_ViewPortfolio.this.table.isCellEditable(editRow, editColumn)) {
					}
					return component;
				}				
			});
		}
		
		// Shows a hand cursor over any cell whose text equals the same decoded value used to style
		// column 11, and the default cursor everywhere else.
		table.addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseMoved(MouseEvent me) {
			
				int mouseX = me.getX();
				int mouseY = me.getY();
				int column = columnAt(mouseX, mouseY);
				int row = rowAt(mouseX, mouseY);
			
				String text = getColumn(row,column);
			
				if(text.equals(StringDecoder.decode( 18060))) {
				table.setCursor(Cursor.getPredefinedCursor (Cursor.HAND_CURSOR ));
				}
				else {
				table.setCursor(Cursor.getDefaultCursor());
				}
				Object obj = null;
			}
		}	);	
	
	}
	
	
	
	/**
	 * rowAt and columnAt return -1 when the point lies outside every row or column.
	 */
	private int rowAt(int x,int y) {
		return table.rowAtPoint(new Point(x,y));
	}
	private int columnAt(int x,int y) {
		return table.columnAtPoint(new Point(x,y));
	}
	
	/**
	 * Returns the cell text (not a column) read through the view and cast to String.
	 */
	private String getColumn(int row,int column) {
		return (String)table.getValueAt(row, column);
	}
	
	public Object setupColumns() {
		
		// JTable.getColumn finds each column by header value, so every decoded name here must
		// equal one in TableModel.columnNames, or an IllegalArgumentException is thrown.
		configureColumn(table.getColumn( StringDecoder.decode(11927) ));
		configureColumn(table.getColumn(StringDecoder.decode(99178) ));		
		configureColumn(table.getColumn( StringDecoder.decode(11964) ));
		configureColumn(table.getColumn( StringDecoder.decode(99193) ));	
		configureColumn(table.getColumn( StringDecoder.decode( 965) ));
		configureColumn(table.getColumn( StringDecoder.decode(99212 ) ));
		configureColumn(table.getColumn( StringDecoder.decode( 99223) ));
		configureColumn(table.getColumn( StringDecoder.decode(99236) ));
		configureColumn(table.getColumn(StringDecoder.decode( 99254) ));
		configureColumn(table.getColumn( StringDecoder.decode( -29981) ));
		configureColumn(table.getColumn( StringDecoder.decode( 99274) ));
		configureColumn(table.getColumn( StringDecoder.decode( 93901) ));
		
		// A single renderer instance is shared by all header cells.
		MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
		Enumeration columns = table.getColumnModel().getColumns();
		while (columns.hasMoreElements()) {
			((TableColumn) columns.nextElement()).setHeaderRenderer(renderer);
		}
		return null;
		
	}
	
	
	
	class SelectionMouseAdapter extends MouseAdapter
	{
		/**
		 * Only a click in column 11 on the link text changes the selected tab; every other click
		 * is ignored.
		 */
		public void mouseClicked(MouseEvent e)
		{
			
			int xPos = e.getX();
			int yPos = e.getY();
			
			int column = columnAt(xPos, yPos);
			int row = rowAt(xPos, yPos);
		
			String text = getColumn(row,column);
			
		
			if(column==11 && text.equals(StringDecoder.decode(18060))) {
				DisplayViewPortfolioTab.tabs.setSelectedIndex(1);
				
			}
			
		}
	}
	
	/**
	 * Backed by a fixed 7×12 array of Objects; the row and column counts come from that array and
	 * from columnNames.
	 */
	class TableModel extends AbstractTableModel
	{
	
		final String columnNames[] = 
			{StringDecoder.decode( 11927), StringDecoder.decode(99178), StringDecoder.decode(11964), StringDecoder.decode(99193), StringDecoder.decode( 965),StringDecoder.decode(99212), StringDecoder.decode( 99223),StringDecoder.decode( 99236), StringDecoder.decode( 99254),StringDecoder.decode( -29981), StringDecoder.decode( 99274),StringDecoder.decode( 93901)};
		
		// SPECIFICATION OF ARRAY SIZE IS REQUIRED
		Object cells[][] = new Object[7][columnNames.length];
		
		
		/**
		 * Overwrites every one of the 84 cells with its initial decoded text. Row 6 starts column
		 * 0 with the second combo item, and the other rows start with the first.
		 */
		private void fillData()
		{
				cells[0][0] = StringDecoder.decode(98411);
				cells[0][1] = StringDecoder.decode(99285);
				cells[0][2] = StringDecoder.decode(99365);
				cells[0][3] = StringDecoder.decode(96309);
				cells[0][4] = StringDecoder.decode(99372);
				cells[0][5] = StringDecoder.decode( 30);
				cells[0][6] = StringDecoder.decode( 99375);
				cells[0][7] = StringDecoder.decode( 30);
				cells[0][8] = StringDecoder.decode( 30);
				cells[0][9] = StringDecoder.decode(98955);
				cells[0][10] = StringDecoder.decode(99378);
				cells[0][11] = StringDecoder.decode(18060);
				
				cells[1][0] = StringDecoder.decode(98411);
				cells[1][1] = StringDecoder.decode(99305);
				cells[1][2] = StringDecoder.decode( 99386);
				cells[1][3] = StringDecoder.decode(99410);
				cells[1][4] = StringDecoder.decode(99372);
				cells[1][5] = StringDecoder.decode( 30);
				cells[1][6] = StringDecoder.decode( 12321);
				cells[1][7] = StringDecoder.decode( 30);
				cells[1][8] = StringDecoder.decode( 30);
				cells[1][9] = StringDecoder.decode(99414);
				cells[1][10] = StringDecoder.decode(99420);
				cells[1][11] = StringDecoder.decode( 5419);
				
				cells[2][0] = StringDecoder.decode(98411);
				cells[2][1] = StringDecoder.decode(99330);
				cells[2][2] = StringDecoder.decode(99427);
				cells[2][3] = StringDecoder.decode(99372);
				cells[2][4] = StringDecoder.decode(99439);
				cells[2][5] = StringDecoder.decode( 30);
				cells[2][6] = StringDecoder.decode( 12321);
				cells[2][7] = StringDecoder.decode( 30);
				cells[2][8] = StringDecoder.decode( 30);
				cells[2][9] = StringDecoder.decode(99442);
				cells[2][10] = StringDecoder.decode(99448);
				cells[2][11] = StringDecoder.decode( 5419);
				
				cells[3][0] = StringDecoder.decode(98411);
				cells[3][1] = StringDecoder.decode(99455);
				cells[3][2] = StringDecoder.decode(99461);
				cells[3][3] = StringDecoder.decode(99439);
				cells[3][4] = StringDecoder.decode(99475);
				cells[3][5] = StringDecoder.decode( 30);
				cells[3][6] = StringDecoder.decode( 12321);
				cells[3][7] = StringDecoder.decode( 30);
				cells[3][8] = StringDecoder.decode( 30);
				cells[3][9] = StringDecoder.decode(99478);
				cells[3][10] = StringDecoder.decode(99484);
				cells[3][11] = StringDecoder.decode( 18060);
				
				cells[4][0] = StringDecoder.decode(98411);
				cells[4][1] = StringDecoder.decode(99296);
				cells[4][2] = StringDecoder.decode(99491);
				cells[4][3] = StringDecoder.decode(99372);
				cells[4][4] = StringDecoder.decode( 17497);
				cells[4][5] = StringDecoder.decode( 30);
				cells[4][6] = StringDecoder.decode( 12321);
				cells[4][7] = StringDecoder.decode( 30);
				cells[4][8] = StringDecoder.decode( 30);
				cells[4][9] = StringDecoder.decode(98955);
				cells[4][10] = StringDecoder.decode(99498);
				cells[4][11] = StringDecoder.decode( 18060);
				
				
				cells[5][0] = StringDecoder.decode(98411);
				cells[5][1] = StringDecoder.decode(99361);
				cells[5][2] = StringDecoder.decode(99506);
				cells[5][3] = StringDecoder.decode(-26772);
				cells[5][4] = StringDecoder.decode(-26772);
				cells[5][5] = StringDecoder.decode( 30);
				cells[5][6] = StringDecoder.decode( 12321);
				cells[5][7] = StringDecoder.decode( 30);
				cells[5][8] = StringDecoder.decode( 30);
				cells[5][9] = StringDecoder.decode(98955);
				cells[5][10] = StringDecoder.decode(99513);
				cells[5][11] = StringDecoder.decode( 5419);
		
				cells[6][0] = StringDecoder.decode(98424);
				cells[6][1] = StringDecoder.decode(99520);
				cells[6][2] = StringDecoder.decode(98393);
				cells[6][3] = StringDecoder.decode(99475);
				cells[6][4] = StringDecoder.decode(99525);
				cells[6][5] = StringDecoder.decode( 30);
				cells[6][6] = StringDecoder.decode( 12321);
				cells[6][7] = StringDecoder.decode( 30);
				cells[6][8] = StringDecoder.decode( 30);
				cells[6][9] = StringDecoder.decode(99529);
				cells[6][10] = StringDecoder.decode(99535);
				cells[6][11] = StringDecoder.decode( 18060);
				
		
			// A single data-changed event makes the table redraw all rows.
			fireTableDataChanged();
		
		}
		
		public int getColumnCount()
		{
			return columnNames.length;
		}
		
		public int getRowCount()
		{
			return cells.length;
		}
		
		public String getColumnName(int column)
		{
			return columnNames[column];
		}
		
		public Object getValueAt(int row, int column)
		{
			return cells[row][column];
		}
		
		public void setValueAt(Object value, int row, int column)
		{
		// A null write is ignored: the cell keeps its value and no update event fires.
		if(value!=null) {
			cells[row][column] = value;
			fireTableCellUpdated(row, column);
		}
			
		}
		
		public boolean isCellEditable(int row, int column)

		{
		
			// Only column 0 (combo box) and columns 5 and 6 (text fields) accept edits.
			if(column==0)
				return true;
			else if(column==5 || column==6)
				return true;
			else
			return false;
		}
		
	}
	
}
