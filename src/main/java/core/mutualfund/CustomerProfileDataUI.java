/*
 * Builds a panel with a read-only table of profile data, plus an optional label below it. The
 * constructor calls buildProfilePanel(4), which pulls a delimited string from the dashboard held
 * in SDataStore. MyTableModel splits that string into records and fields. The table stripes rows
 * and paints rows 1, 5, 7, 9 and 13 steel blue, and populate wraps the first-column text of those
 * same rows. The viewport is sized to twelve rows, and Tab hands focus back to the dashboard.
 */
package core.mutualfund;

import text.StringDecoder;

import core.MFDashBoardForPIBClient;
import core.SDataStore;
import core.GroupableTableHeader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.StringTokenizer;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

public class CustomerProfileDataUI extends JPanel{
	
	private static final long serialVersionUID = -6651693858669172439L;
	private String profileData = "";
	
	public CustomerProfileDataUI() {
		setLayout(new BorderLayout());
		add(buildProfilePanel(4),StringDecoder.decode(9523));
	}

	/**
	 * Only model_type 4 loads data and highlights rows. Any other value leaves the table without a
	 * model of profile rows.
	 */
	private JPanel buildProfilePanel(int model_type) {
		JPanel profilePanel = new JPanel();
		profilePanel.setLayout(new BorderLayout());
		JTable profileTable = new JTable(){
			private static final long serialVersionUID = 1L;
			
			public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex) {
				Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
				// Columns other than index 5 get left alignment and a tooltip carrying the cell's
				// full text.
				if(vColIndex !=5 ){
					((JLabel) c).setHorizontalAlignment(SwingConstants.LEFT);
						if(getValueAt(rowIndex, vColIndex) != null)
							((JLabel) c).setToolTipText(getValueAt(rowIndex, vColIndex).toString());
					}
				// Odd rows are grey and even rows white; for example, row 3 is grey and row 4
				// white.
				if(rowIndex % 2 == 1){
					if(vColIndex !=5)
						c.setBackground(new Color(234, 234, 234));
				}else{
					if(vColIndex !=5)
						c.setBackground(Color.white);
				}
				// Runs after striping so these header rows always end up steel blue, overriding
				// grey or white.
				if((model_type == 4) && (rowIndex == 1 || rowIndex == 5 || rowIndex == 7 || rowIndex == 9 || rowIndex == 13))
					c.setBackground(SDataStore.steelBlue);
				return c;
			}
			
			protected JTableHeader createDefaultTableHeader() {
				return new GroupableTableHeader(columnModel);
			}
		};
		
		if(model_type == 4){
			// The data is fetched before the model is built, and populate runs before setModel, so
			// the table first sees a filled model.
			profileData = SDataStore.parentFrame.mfDashBoard.getProfileData();
			MyTableModel profileModel =new MyTableModel(model_type);
			profileModel.populate(model_type, profileData);
			profileTable.setModel(profileModel);
			
		}
		profileTable.setColumnSelectionAllowed(true);
		profileTable.setGridColor(new Color(227, 236, 243));
		JTableHeader jthd = profileTable.getTableHeader();
		jthd.setBackground(new Color(227, 236, 243));
		jthd.setReorderingAllowed(false);
		((DefaultTableCellRenderer) jthd.getDefaultRenderer()).setHorizontalAlignment(SwingConstants.LEFT);
		JScrollPane profilePanel_pane = new JScrollPane(profileTable);
		profilePanel_pane.getViewport().setBackground(Color.white);
		
		profilePanel.add(profilePanel_pane,StringDecoder.decode(9523));
		
		JLabel debtLabel = new JLabel();
		// If the key is absent, get returns null and toString throws; the catch then skips adding
		// the label.
		try{
			debtLabel.setText(SDataStore.keyValueMap.get(StringDecoder.decode(80002)).toString());
			profilePanel.add(debtLabel,StringDecoder.decode(5028));
		}catch(Exception e){}
		
		
		// Calls the static sizing helper below, not Container.add, so the visible area fits twelve
		// rows.
		if(model_type == 4)
			add(profileTable,12);
		
		profileTable.addKeyListener(new KeyListener(){
			public void keyTyped(KeyEvent e) {}
			public void keyReleased(KeyEvent e) {}
			public void keyPressed(KeyEvent e) {
				// Tab leaves the table for the dashboard's shared focus component instead of
				// moving between cells.
				if(e.getKeyCode() == KeyEvent.VK_TAB){
					MFDashBoardForPIBClient client = SDataStore.parentFrame.mfDashBoard;
					MFDashBoardForPIBClient.focusComponent.grabFocus();
				}
			}
		});
		profilePanel_pane.updateUI();
		return profilePanel;
	}
	
	/**
	 * Sums the heights of the first rows rows and keeps the current preferred width; twelve rows
	 * of 16 pixels give a height of 192.
	 */
	public static void add(JTable table, int rows){
	     int height = 0;
	     for(int i=0; i<rows; i++){
	    	 height += table.getRowHeight(i);
	     }
	     table.setPreferredScrollableViewportSize(new Dimension(table.getPreferredScrollableViewportSize().width, height));
	}
	
	class MyTableModel extends AbstractTableModel{

		private int rowCount = 0;
	
	    private static final long serialVersionUID = 1L;
		private Object[][] cells = new Object[0][0];
	    private StringTokenizer t  = null;
	    private String columnNames[] = new String[0];
	    
	    /**
	     * The names array holds four nulls, so getColumnName returns null for each column.
	     */
	    private MyTableModel(int model_type){
	    	if(model_type == 4)
	    		columnNames  = new String [4];
	    }
	    
	    private void populate(int model_type,String data){
	    	if(model_type == 4){
	    		// Each outer token is one record, so the token count becomes the row count and
	    		// each row has four cells.
	    		t = new StringTokenizer(data,StringDecoder.decode(4402));
	    		rowCount = t.countTokens();
	    		cells = new Object[rowCount][model_type];
	    	}
	    	for(int i = 0; i < rowCount;i++)
	    	{
	    			if(t.hasMoreTokens())
	    	        {
	    				String value = t.nextToken();
	    				// Inner tokens fill the columns left to right, so a record may hold at
	    				// most four fields.
	    				StringTokenizer t1 = new StringTokenizer(value,StringDecoder.decode(4400));
	    				int j = 0;
	    				while(t1.hasMoreTokens()){
	    					String amountData = t1.nextToken();
	    					// A field equal to this marker is shown as an empty cell.
	    					if(amountData.equals(StringDecoder.decode(17524)))
	    						cells[i][j] = "";
	    					else if(model_type == 4){
	    						// The first cell of row 0 and of each header row is wrapped
	    						// between fixed prefix and suffix strings.
	    						if(j==0 && i==0)
	    	    					cells[i][j] = StringDecoder.decode(80038)+amountData+StringDecoder.decode(74095);
	    	    				else if(j==0 && (i==1 || i==5 || i==7 || i==9 || i==13))
	    	    					cells[i][j] = StringDecoder.decode(74060)+amountData+StringDecoder.decode(74095);
	    	    				else
	    	    					cells[i][j] = amountData;
	    					}
	    					j++;
	    					// A change event fires after every field is stored, not once per load.
	    					fireTableDataChanged();
	    				}
	    	        }
	    	}
	    }
	    
	    public int getColumnCount() {
	        return columnNames.length;
	    }

	    public int getRowCount() {
	        return cells.length;
	    }

	    public String getColumnName(int col) {
	        return columnNames[col];
	    }

	    public Object getValueAt(int row, int col) {
	        return cells[row][col];
	    }

	    /**
	     * Every cell is read-only, and setValueAt ignores edits.
	     */
	    public boolean isCellEditable(int row, int col) {
	            return false;
	    }

	    public void setValueAt(Object value, int row, int col) {
	    }

	}

}
