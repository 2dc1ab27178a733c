/*
 * Builds a panel with two read-only tables, one for bank records and one for DP records, each
 * sliced out of a flat Vector passed to the constructor. The constructor stores both vectors,
 * creates the two table models, and calls createBankTable and createDpTable. Each of those sets
 * its model on a JTable, installs per-column renderers, calls the model's load to turn the vector
 * into rows, and wraps the table in a scroll pane. Each table sits in a BorderLayout panel with a
 * header label and a row holding a link label, whose press passes strings built from SDataStore
 * fields to PIBBrowser.browseUrlPair. The two panels are stacked in a two-row grid with DP above
 * bank.
 */
package core;

import text.StringDecoder;

import com.garralia.PIBBrowser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class DisplayBankDPdetails extends JPanel 
{
	private static final long serialVersionUID = 1L;
	private JPanel mainPanel;
	private TableModelBank bankModel;
	private TableModelDP dpModel;
	private JScrollPane bankScroll;
	private JScrollPane dpScroll;
	private JTable bankTable;
	private JTable dpTable;
	/**
	 * Read by TableModelBank.load two elements per row; the constructor replaces this empty
	 * initial vector before any load runs.
	 */
	private Vector bankData=new Vector();
	/**
	 * Read by TableModelDP.load four elements per row, at offsets 0 to 3 of each group.
	 */
	private Vector dpData=new Vector();
	
	public DisplayBankDPdetails(Vector bank,Vector dp,boolean newAcc)
	{
		// Both vectors are stored before the models are built, because load reads these fields,
		// not the constructor arguments.
		bankData=bank;
		dpData=dp;
		
		JPanel topPanel=new JPanel();
		topPanel.setLayout(new FlowLayout(FlowLayout.LEFT,4,0));
		
		JPanel bankTabDetails=new JPanel();
		
		JPanel dpTopPanel=new JPanel();
		dpTopPanel.setLayout(new FlowLayout(FlowLayout.LEFT,4,0));
		
		JPanel depositoryTabDetails=new JPanel();
		bankTabDetails.setLayout(new BorderLayout());
		depositoryTabDetails.setLayout(new BorderLayout());
		
		JLabel bankLink=new JLabel(StringDecoder.text(-1361));
		bankLink.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		bankLink.setOpaque(true);
		bankLink.setForeground(Color.blue);
		// On press, builds one string from SDataStore.dataFileName, sessionToken,
		// dateFormatPattern and mode2 joined with decoded text pieces. It builds a second string
		// from a decoded prefix plus sessionToken and passes both to browseUrlPair. Any exception
		// is logged and not rethrown.
		bankLink.addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent evt)
			{	
						try{
							
						PIBBrowser.browseUrlPair(SDataStore.dataFileName+StringDecoder.text(-12409)+StringDecoder.text(-13277)+SDataStore.sessionToken+
								StringDecoder.text(-13269)+SDataStore.dateFormatPattern+StringDecoder.text(-1000)+SDataStore.mode2,StringDecoder.text(9100)+
								SDataStore.sessionToken);
						}catch (Exception e) {
							SDataStore.logger.error(StringDecoder.text(4404), e);
						}
				}
		});
		
		JLabel depositoryLink=new JLabel(StringDecoder.text(-1361));
		depositoryLink.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		depositoryLink.setOpaque(true);
		depositoryLink.setForeground(Color.blue);
		// Same as the bank link, except the first string ends with a different decoded piece and
		// has no mode2.
		depositoryLink.addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent evt)
			{	
					try{
						PIBBrowser.browseUrlPair(SDataStore.dataFileName+StringDecoder.text(-12409)+StringDecoder.text(-13277)+SDataStore.sessionToken +StringDecoder.text(-13269)+SDataStore.dateFormatPattern+StringDecoder.text(-1013),StringDecoder.text(9100)+SDataStore.sessionToken);
						}catch (Exception e) {
							SDataStore.logger.error(StringDecoder.text(4404), e);
						}
			}
			});
		 
		JLabel bankTabHeader=new JLabel(StringDecoder.text(-1310));
		JLabel depositoryTabHeader=new JLabel(StringDecoder.text(-1255));
		JLabel label5=new JLabel(StringDecoder.text(-1202)+SDataStore.serverHost+SDataStore.copyrightText+StringDecoder.text(-5815));
		// The models must exist before createBankTable and createDpTable, which set them on the
		// tables and call their load.
		bankModel=new TableModelBank();
		dpModel=new TableModelDP();
		createBankTable();
		createDpTable();
		topPanel.add(label5);
		topPanel.add(bankLink);
		dpTopPanel.add(depositoryLink);
		bankTabDetails.add(bankTabHeader,StringDecoder.text(9517));
		bankTabDetails.add(bankScroll,StringDecoder.text(9523));
		bankTabDetails.add(topPanel,StringDecoder.text(5028));
		depositoryTabDetails.add(depositoryTabHeader,StringDecoder.text(9517));
		depositoryTabDetails.add(dpScroll,StringDecoder.text(9523));
		depositoryTabDetails.add(dpTopPanel,StringDecoder.text(5028));
		mainPanel=new JPanel();
		// GridLayout with two rows and zero columns puts the two panels one above the other; the
		// DP panel is added first, so it takes the top row.
		mainPanel.setLayout(new GridLayout(2,0));
		
		mainPanel.add(depositoryTabDetails);
		mainPanel.add(bankTabDetails);
		setLayout(new BorderLayout());
		
		// With BorderLayout and no constraint, mainPanel goes to the center and fills this panel.
		add(mainPanel);
		setVisible(true);
	}
	private void createBankTable() 
	{
		// super.prepareRenderer runs the column renderer first, and that renderer sets a white
		// background. Cells of the selected row are then painted green. Because the renderer
		// resets white on every call, the green never carries over to other rows.
		bankTable=new JTable()
		{
			private static final long serialVersionUID = 1L;
			public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex) 
			{
                    Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
                   
                    if (bankTable.getSelectedRow() == rowIndex) 
                    {
                         c.setBackground(Color.green);
                     }
                    return c;
          }///////////prepareRenderer() closed....
		}; 
		
		// Setting the model creates the columns from its column names; configureBankTable looks
		// columns up by those names, so it must run after this.
		bankTable.setModel(bankModel);
	
		configureBankTable();
		
		// load replaces rows from bankData without firing a model event; it runs here while the
		// table is still being assembled.
		bankModel.load();
		bankScroll = new JScrollPane(bankTable);
	}

	private void configureBankTable() 
	{
		styleBankColumns();
		
		bankTable.getTableHeader().setReorderingAllowed(false);
		
		// Preferred viewport of 750 by 32 pixels is the size the scroll pane asks for; further
		// rows are reached by scrolling.
		bankTable.setPreferredScrollableViewportSize(new Dimension(750, 32));
		
		// setCellSelectionEnabled turns on both row and column selection, and JTable applies
		// SINGLE_SELECTION to both selection models. As a result one cell is selected at a time,
		// while prepareRenderer colours that cell's whole row.
		bankTable.setColumnSelectionAllowed(true);
		bankTable.setCellSelectionEnabled(true);
		bankTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}

	/**
	 * Each styled cell gets a tooltip with the table value made into a string (a null value shows
	 * as "null"), a white background, black text and left alignment. The JLabel cast holds because
	 * DefaultTableCellRenderer returns itself, which is a JLabel.
	 */
	private void setBankRenderer(TableColumn col)
	{
		col.setCellRenderer(new DefaultTableCellRenderer()
		{
			private static final long serialVersionUID = 1L;
			public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean hasFocus,int row,int column)
			{
				Component c=super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column);
						
				setToolTipText(bankTable.getValueAt(row,column)+"");
				
				c.setBackground(Color.white);
				c.setForeground(Color.black);
				((JLabel)c).setHorizontalAlignment(JLabel.LEFT);
				return (c);
			}
		});
	}

	/**
	 * getColumn finds a column by identifier and throws IllegalArgumentException if none matches,
	 * so these names must equal TableModelBank.columnNames; the method returns null.
	 */
	public Object styleBankColumns() 
	{
		setBankRenderer(bankTable.getColumn(StringDecoder.text(-1040)));
		setBankRenderer(bankTable.getColumn(StringDecoder.text(-1030)));
		return null;
	}

	/**
	 * Same construction as createBankTable, applied to dpModel and dpTable.
	 */
	private void createDpTable() 
	{
		dpTable=new JTable()
		{
			private static final long serialVersionUID = 1L;
			public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex) 
			{
                    Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
                   
                    if (dpTable.getSelectedRow() == rowIndex) 
                    {
                         c.setBackground(Color.green);
                     }
                    return c;
          }///////////prepareRenderer() closed....
		}; 
		
		dpTable.setModel(dpModel);
	
		configureDpTable();
		
		dpModel.load();
		dpScroll = new JScrollPane(dpTable);
	}

	private void configureDpTable() 
	{
		styleDpColumns();
		
		dpTable.getTableHeader().setReorderingAllowed(false);
		
		dpTable.setPreferredScrollableViewportSize(new Dimension(750, 32));
		
		dpTable.setColumnSelectionAllowed(true);
		dpTable.setCellSelectionEnabled(true);
		dpTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}

	private void setDpRenderer(TableColumn col)
	{
		col.setCellRenderer(new DefaultTableCellRenderer()
		{
			private static final long serialVersionUID = 1L;
			public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean hasFocus,int row,int column)
			{
				Component c=super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column);
						
				setToolTipText(dpTable.getValueAt(row,column)+"");
				
				c.setBackground(Color.white);
				c.setForeground(Color.black);
				((JLabel)c).setHorizontalAlignment(JLabel.LEFT);
				return (c);
			}
		});
	}

	/**
	 * Styles all four DP columns; the identifiers must equal TableModelDP.columnNames, or
	 * getColumn throws IllegalArgumentException.
	 */
	public Object styleDpColumns() 
	{
		setDpRenderer(dpTable.getColumn(StringDecoder.text(-1085)));
		setDpRenderer(dpTable.getColumn(StringDecoder.text(-1077)));
		setDpRenderer(dpTable.getColumn(StringDecoder.text(-1071)));
		setDpRenderer(dpTable.getColumn(StringDecoder.text(-1056)));
		return null;
	}

	/**
	 * Read-only model over a rows array that load builds from dpData; rows stays null until load
	 * runs.
	 */
	class TableModelDP extends AbstractTableModel 
	{
		private static final long serialVersionUID = 1L;
		Object[][]  rows= null;
		final String[] columnNames = {StringDecoder.text(-1085),
									StringDecoder.text(-1077),
									StringDecoder.text(-1071),
									StringDecoder.text(-1056)};
										
		public TableModelDP()
		{}
		
		public void load()
		{
			// Integer division drops a trailing partial group: a 10-element vector gives 2 rows
			// from elements 0 to 7 and ignores elements 8 and 9.
			int rowCount=dpData.size()/4;
			rows=new Object[rowCount][4];
			int indexValue1=0;
			for(int i=0;i<rowCount;i++)
			{
				rows[i][0]=dpData.elementAt(indexValue1);
				// The element at offset 1 is cast, so it must be a String.
				String clientNo=(String)dpData.elementAt(indexValue1+1);
				String dpNo="";
				// a 16-character value carries the DP id in its first 8 characters
				if(clientNo.length()==16)
				{
					// Example: the value ABCDEFGH12345678 puts ABCDEFGH in column 1 and the whole
					// value in column 2; the element at offset 2 is not read in this case.
					dpNo=clientNo.substring(0,8);
					rows[i][1]=dpNo;
					rows[i][2]=clientNo;
				}
				else if(clientNo.equalsIgnoreCase(StringDecoder.text(-1130)))
				{
					rows[i][2]=dpData.elementAt(indexValue1+1);
					rows[i][1]=dpData.elementAt(indexValue1+2);
				}
				else
				{
					// Any other length gets the same mapping as the decoded-match case: column 2
					// takes offset 1 and column 1 takes offset 2, uncast.
					rows[i][2]=dpData.elementAt(indexValue1+1);
					rows[i][1]=dpData.elementAt(indexValue1+2);
				}
				
				// The type code at offset 3 is cast to String and compared, ignoring case, with
				// three decoded codes. A match is replaced by its decoded label, and an unmatched
				// code is shown unchanged.
				String dpType=(String)dpData.elementAt(indexValue1+3);
				if(StringDecoder.text(4849).equalsIgnoreCase(dpType))
				{
					dpType=StringDecoder.text(-1104);
				}
				else if(StringDecoder.text(12312).equalsIgnoreCase(dpType))
				{
					dpType=StringDecoder.text(-1099);
				}	
				else
				if(StringDecoder.text(-28065).equalsIgnoreCase(dpType))
				{
					dpType=StringDecoder.text(-1092);
				}
				
			
				rows[i][3]=dpType;
				indexValue1=indexValue1+4;
			}
			
		}
		
		public int getColumnCount() 
		{
            return columnNames.length;
        }//getColumnCount()closedd.......

		public int getRowCount() 
		{
            return rows.length;
        }//getRowCount()closedd.......

        /**
         * Reports the runtime class of the first row's value in that column; with rows null or
         * empty it reports String.
         */
        public Class<? extends Object> getColumnClass(int col)
        {
        	 if (rows != null && rows.length > 0) 
        		 return rows[0][col].getClass();
        	 
        	 return String.class;
        }
        
        public String getColumnName(int col) 
        {
            return columnNames[col];
        }//getColumnName()closedd........

        public Object getValueAt(int row, int col) 
        {
        	return rows[row][col];
       }///////////getValueAt()closed.........

        public void setValueAt(Object value, int row, int col) 
        {
        	rows[row][col] =  value;
            fireTableCellUpdated(row, col);
        }//////////////setValueAt() closed.............

        /**
         * Always false, so setValueAt is reached only by direct calls, never by in-table editing.
         */
        public boolean isCellEditable(int row, int col) 
        {
      	  return false;
        }
	}
    
	/**
	 * Two-column model over bankData, built by load in the same way as TableModelDP but without
	 * any mapping.
	 */
	class TableModelBank extends AbstractTableModel 
	{
		private static final long serialVersionUID = 1L;
		Object[][]  rows= null;
		final String[] columnNames = {StringDecoder.text(-1040),
									StringDecoder.text(-1030)};
		public TableModelBank()
		{}
		
		public void load()
		{
			// Integer division by 2: a 5-element vector yields 2 rows from elements 0 to 3 and
			// ignores element 4; each pair is copied without casting.
			int rowCount=bankData.size()/2;
			rows=new Object[rowCount][2];
			int indexValue1=0;
			for(int i=0;i<rowCount;i++)
			{
				rows[i][0]=bankData.elementAt(indexValue1);
				
				rows[i][1]=bankData.elementAt(indexValue1+1);
		
				indexValue1=indexValue1+2;
			}
			
		}
		
		public int getColumnCount() 
		{
            return columnNames.length;
        }//getColumnCount()closedd.......

		public int getRowCount() 
		{
            return rows.length;
        }//getRowCount()closedd.......

        public Class<? extends Object> getColumnClass(int col)
        {
        	 if (rows != null && rows.length > 0) 
        		 return rows[0][col].getClass();
        	 
        	 return String.class;
        }
        
        public String getColumnName(int col) 
        {
            return columnNames[col];
        }//getColumnName()closedd........

        public Object getValueAt(int row, int col) 
        {
        	return rows[row][col];
       }///////////getValueAt()closed.........

        public void setValueAt(Object value, int row, int col) 
        {
        	rows[row][col] =  value;
            fireTableCellUpdated(row, col);
        }//////////////setValueAt() closed.............

        public boolean isCellEditable(int row, int col) 
        {
      	  return false;
        }
	}
}
