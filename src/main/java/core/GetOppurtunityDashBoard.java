/*
 * Builds a Swing panel that fetches a delimited report from the server for one given argument and
 * shows it as a read-only six-column table. Columns 2 to 5 sit under one grouped header, and a
 * final row holds their totals. loadData sends the command and splits the reply into row strings
 * in the shared rows vector; the inner TableModel turns those strings into cells, fills htvalue
 * and accumulates totalA to totalD. The constructor loads first and builds the layout only when
 * data arrived. Later loadData calls reload the existing model, rebuild a hidden table, or swap in
 * an empty-state message, and clicks on first-column cells open details through the parent frame.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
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

class GetOppurtunityDashBoard extends JPanel {
    
    /** Table */
    JTable table;
    
    /** Table model */
    TableModel tableModel;
    
    /** Rows */
    private Vector rows;
		
    /**
     * Maps each record's first token, shown in column 1, to its second token. It is replaced by a
     * new table on every model build and read by the click handler to choose the flag passed to
     * openDetails.
     */
    private Hashtable htvalue;
    
    /** Has data */
    protected boolean hasData = false;
    
    /** Show table */
    protected boolean showTable = true;
    
    /** Panel */
    private JPanel panel;
    
    /** Label */
    private JLabel label;    
   
    
    /**
     * Wraps tableModel and is the model the JTable is given, so every table.getValueAt call in
     * this class reads through the sorter rather than straight from tableModel.
     */
    private TableSorter sorter;
    
    /** Raw data */
    protected String rawData = "";

    /**
     * Running sums of columns 2 to 5. Each TableModel build or reload zeroes and recomputes them,
     * then writes them into the last, totals row.
     */
    int totalA = 0;
    int totalB = 0;
    int totalC = 0;
    int totalD = 0;
    
    /**
     * Constructor
     * @param opportunityType Opportunity type
     */
    public GetOppurtunityDashBoard(String opportunityType) {
        // loadData must run first because it fills rows and hasData, and the TableModel created
        // inside buildLayout reads rows. tableModel is still null here, so loadData skips its
        // reload step; a null or empty reply leaves this panel with no children.
        loadData(opportunityType);
        if (hasData)
            buildLayout();
        else
            showTable = false;
    }
    
    /**
     * Creates the top panel
     * @return The top panel
     */
    public JPanel createTopPanel() {
        // Replaces the panel and label fields on each call; showEmptyState reuses the same two
        // fields for its own message.
        panel = new JPanel();
        panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        label = new JLabel(StringDecoder.text(168870));
        panel.add(label);
        return panel;
    }
    
    /**
     * Creates the table
     */
    public void createTable() {

        // The subclass supplies the GroupableTableHeader that setupColumnGroups later casts the
        // header to, and restyles every cell as it is rendered.
        table = new JTable() {
           
            @Override
        	protected JTableHeader createDefaultTableHeader() {
                return new GroupableTableHeader(columnModel);
            }

            @Override
    		public Component prepareRenderer(TableCellRenderer tableCellRenderer, int row, int col) {
    			
    			// The assigned column renderer configures the component first; the code below then
    			// overrides its background, border, font and alignment. The casts to JLabel rely
    			// on the renderers here being DefaultTableCellRenderer, which is a JLabel.
    			Component c = super.prepareRenderer(tableCellRenderer, row, col);
        		
    			String sCellValue = String.valueOf(table.getValueAt(row, col));
    					
    	    	String sFirstCellValue = String.valueOf(table.getValueAt(row, 0));
    	    	
    	    	// The whole row is styled by its first cell. Rows whose first cell starts with the
    	    	// decoded marker text get a tinted background in every column, and all other rows
    	    	// are white.
    	    	if (sFirstCellValue.startsWith(StringDecoder.text(167272))) {    	    		
    	    		
    	    		((JComponent) c).setBackground(new Color(187, 163, 176));
    	    	}
    	    	else {    	    		
    	    		
    	    		((JComponent) c).setBackground(Color.WHITE);
    	    	}
    	    	    	
    	    	//first column
    	    	if (col == 0 && !sFirstCellValue.startsWith(StringDecoder.text(167272))) {
    	    		
    	    		((JComponent) c).setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED, new Color(255, 255, 255), new Color(142, 142, 142), new Color(142, 142, 142), new Color(206, 207, 206)));
                    // First-column cells of ordinary rows look like raised grey buttons, matching
                    // the hand cursor and click handling that apply to the same cells.
                    c.setBackground(new Color(206, 207, 206));
                    c.setForeground(Color.black);
                    
                    
                    Font f = c.getFont();
                    // One point smaller than the component's current font, for example 12 becomes
                    // 11.
                    int nFontSize = f.getSize() - 1;
                    c.setFont(new Font(f.getFamily(), f.getStyle(), nFontSize));
                       
                } 
    	        
    	        //alignment
    	        if (col == 0 || col == 1)
    				((JLabel) c).setHorizontalAlignment(SwingConstants.LEFT); 
    			else
    				((JLabel) c).setHorizontalAlignment(SwingConstants.RIGHT); 
    	        
    	        ((JComponent) c).setToolTipText(sCellValue);
    	        
    	        // Columns 0 and 1 end up left-aligned and columns 2 to 5 right-aligned, whatever
    	        // the column renderer set. The tooltip carries the full cell text.
    	        return c;
    		}
        };
        
        // Created after the JTable so its constructor reads the rows that loadData has already
        // filled.
        tableModel = new TableModel();
        
        sorter = new TableSorter(tableModel);
        
        
        // The sorter, not tableModel, becomes the table's model. Setting it creates the six
        // columns that addListeners and setupColumnGroups index by position, so this must come
        // before addListeners.
        table.setModel(sorter);
        
        addListeners();
        
        // Column order must stay fixed because styling, alignment, grouping and click handling all
        // test view column numbers 0 to 5.
        table.getTableHeader().setReorderingAllowed(false);  
                   
    }
    
    /**
     * Loads the data
     * @param strSymbol Symbol
     */
    protected void loadData(String strSymbol) {
        
    	// A fresh vector on every call, so rows from an earlier load never mix with the new reply.
    	rows = new Vector();
        rows.clear();
        
        		
        // Sends the decoded command prefix plus the argument. The reply is checked against two
        // decoded prefixes before it is split.
        rawData = conInteractive.sendCommand(StringDecoder.text(169065) + strSymbol);
        		
                            
        // A null or empty reply changes nothing in this block and hasData keeps its value. If a
        // model exists it is reloaded with the empty rows, leaving only the totals row with zeros.
        if (rawData != null && rawData.length() > 0) {
        	
        	// Replies starting with the first decoded prefix are treated as no data: the table is
        	// hidden and the empty-state message is shown.
        	if (!rawData.startsWith(StringDecoder.text(11074))) {
        		
        		// Replies starting with the second decoded prefix are treated as errors, and the
        		// text after the first separator is shown in a dialog.
        		if (!rawData.startsWith(StringDecoder.text(7322))) {
                     
					// Each token becomes one row string, which TableModel later splits into fields
					// with a different delimiter.
					StringTokenizer st  = new StringTokenizer(rawData, StringDecoder.text(4402));
	
	                while (st.hasMoreTokens())
	                    rows.add(st.nextToken());
	                    
	                hasData = true;
	                    
	                // Rebuilds the table when an earlier load left the panel empty or showing the
	                // empty state. On the first call from the constructor showTable is still true,
	                // so this does not run.
	                if (!showTable) {
	                    removeAll();
	                    buildLayout() ;
	                    showTable = true;
	                }					
				}
        		else {
        			
        			StringTokenizer st = new StringTokenizer(rawData, StringDecoder.text(4400));
    				// Skips the leading token so the dialog shows the second one; a reply with
    				// fewer than two tokens makes nextToken throw NoSuchElementException.
    				st.nextToken();
    				
    				// The modal dialog blocks until dismissed, before the empty state replaces the
    				// panel contents.
    				JOptionPane.showMessageDialog(SDataStore.parentFrame, st.nextToken(), StringDecoder.text(5564), JOptionPane.ERROR_MESSAGE);
    				
    				// Unlike the no-data branch, hasData keeps its previous value here.
    				showTable = false;
    			    showEmptyState();
        		}
			}
        	else {
        		
        		hasData = false;
        		showTable = false;
        		showEmptyState();
        	}
    	}
        
         // Runs only after the first build. The existing model is refilled in place so the sorter
         // and header setup stay attached, and revalidate lays the panel out again.
         if (tableModel != null) {
            tableModel.reloadData(rows);
            tableModel.fireTableDataChanged();
            revalidate();
        }
        
                       
    }
    
    
    
    /**
     * Gives the four grouped columns a left-aligning cell renderer, looked up by header name.
     * Those names must equal TableModel's column names 2 to 5, or getColumn throws
     * IllegalArgumentException. It then puts one shared MultiLineHeaderRenderer on every column
     * header and returns null.
     */
    public Object applyHeaderRenderers() {
    	setCenterRenderer(table.getColumn(StringDecoder.text(168659)));
    	setCenterRenderer(table.getColumn(StringDecoder.text(168668)));
    	setCenterRenderer(table.getColumn(StringDecoder.text(168683)));
    	setCenterRenderer(table.getColumn(StringDecoder.text(168698)));
    	
    	MultiLineHeaderRenderer headerRenderer = new MultiLineHeaderRenderer();
		 
		  // Covers all six columns, including the two ungrouped ones.
		  Enumeration enumaration = table.getColumnModel().getColumns();

		  while (enumaration.hasMoreElements())
		     ((TableColumn)enumaration.nextElement()).setHeaderRenderer(headerRenderer);
		
		  Object headerRenderer1 = null;		  
		  Object cb = null;
		
		return cb;
    	
    }

    /**
     * Adds listeners
     */
    private void addListeners() {
                
     
        
        table.getTableHeader().setReorderingAllowed(false);
                
        // Runs in this order: column groups, then the header and cell renderers, and then the
        // header is handed to the sorter.
        setupColumnGroups(this.table);
        
        applyHeaderRenderers();
        sorter.setTableHeader(table.getTableHeader());
        
        //add action listeners     
                       
        table.setPreferredScrollableViewportSize(new Dimension(780, 350));
                
        // The scroll pane's own preferred size, set in buildLayout, governs the visible area
        // rather than the viewport size set above.
        table.getColumnModel().getColumn(0).setPreferredWidth(100);
       
        // The cursor becomes a hand only over first-column cells of rows that are not marker rows,
        // the same cells mouseClicked acts on. setCursor here is the panel's, not the table's.
        table.addMouseMotionListener(new MouseMotionAdapter() {
        	
            @Override
        	public void mouseMoved(MouseEvent me) {
        		
        		int x = me.getX();
    	        int y = me.getY();
    	        int nTotalRow = rowCount();
    	        int nRow = rowAt(x, y);
    	        int nCol = columnAt(x, y);
    	        
    	        if (nCol == 0) {
    	        	
    	        	if (!cellText(nRow, 0).startsWith(StringDecoder.text(167272)))
    	        		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));  
    	        	else
    	        		setCursor(Cursor.getDefaultCursor());    	        	
    	        }
    	        else {
    	        	setCursor(Cursor.getDefaultCursor());
    	        }
        	}
        });
       
        // A click on the first column of an ordinary row passes its first-column and column-1
        // texts to openDetails. The flag is true when htvalue maps the column-1 text to the
        // decoded comparison text, ignoring case.
        table.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent me) {
                     
                int x = me.getX();
    	        int y = me.getY();
    	        int nTotalRow = rowCount();
    	        int nRow = rowAt(x, y);
    	        int nCol = columnAt(x, y);
    	       
    	       if (nCol == 0) {
				   String sCountry = cellText(nRow, 0);
				   
					if (!sCountry.startsWith(StringDecoder.text(167272))) {
						
						String sIndustry = cellText(nRow, 1);
						// Keyed by column-1 text, so records sharing that text share the value
						// stored last. A missing key leaves sValue null, and equalsIgnoreCase then
						// throws NullPointerException.
						String sValue = (String) htvalue.get(sIndustry);

						boolean bIndustry = false;
						if (sValue.equalsIgnoreCase(StringDecoder.text(32))) {
							bIndustry = true;
						}

						SDataStore.parentFrame.openDetails(sCountry, sIndustry, bIndustry, StringDecoder.text(166596));
					}
				}
            }

        });

    }
    
    /* Returns the number of table rows */
    private int rowCount() {
		// Counts view rows, including the totals row.
		return table.getRowCount();
	}
    
    /**
     * Returns -1 when the point lies below the last row, as JTable.rowAtPoint does.
     */
    private int rowAt(int nX, int nY) {
		return table.rowAtPoint(new Point(nX, nY));
	}
	
	private int columnAt(int nX, int nY) {
		return table.columnAtPoint(new Point(nX, nY));
	}
	
	/**
	 * Reads in view order through the sorter and casts to String; every cell TableModel stores is
	 * a String or null.
	 */
	private String cellText(int nTotalRow, int nCol) {
		return (String) table.getValueAt(nTotalRow, nCol);
	}
	
    /**
     * Puts columns 2 to 5 under one header group with a decoded title. The header must be the
     * GroupableTableHeader from createTable or the cast fails, and applyHeaderRenderers, run next
     * in addListeners, replaces the renderers set here.
     */
    private void setupColumnGroups(JTable table) {
    	
		TableColumnModel cm = table.getColumnModel();

        ColumnGroup cg = new ColumnGroup(StringDecoder.text(168716));
        cg.addChild(cm.getColumn(2));		
        cg.addChild(cm.getColumn(3));
        cg.addChild(cm.getColumn(4));
        cg.addChild(cm.getColumn(5));
        
        setCenterRenderer(cm.getColumn(2));
        setCenterRenderer(cm.getColumn(3));
        setCenterRenderer(cm.getColumn(4));
        setCenterRenderer(cm.getColumn(5));
        
        GroupableTableHeader header = (GroupableTableHeader) table.getTableHeader();
		
         header.addColumnGroup(cg);          
    }
    
    /**
     * Installs a renderer that left-aligns the cell text. prepareRenderer runs after it and
     * right-aligns columns 2 to 5, so that alignment is what shows.
     */
    private void setCenterRenderer(TableColumn column) {
		DefaultTableCellRenderer cellRenderer = new DefaultTableCellRenderer() {									
											
            @Override
			public Component getTableCellRendererComponent(JTable table,
					       						   	   		Object value, 
					       						   	   		boolean selected, 
					       						   	   		boolean focus, 
					       						   	   		int row, 
					       						   	   		int column) {
				
				Component c = super.getTableCellRendererComponent(table, value, selected, focus, row, column); 			
				((JLabel) c).setHorizontalAlignment(SwingConstants.LEFT); 	
				return c;
			}													
		};
		
		column.setCellRenderer(cellRenderer);		
	}
   
    /**
     * Places the top panel, the scrolled table and a footer label by decoded BorderLayout
     * constraint strings. createTable must run before the JScrollPane wraps table.
     */
    private void buildLayout() {
        setLayout(new BorderLayout());
        add(createTopPanel(), StringDecoder.text(9517));
        createTable();
        JScrollPane scrollPane = new JScrollPane(table);
        scrollPane.setPreferredSize(new Dimension(340, 216));
        
        add(scrollPane, StringDecoder.text(9523));        
        JPanel panel1 = new JPanel();
        
        add(new JLabel(StringDecoder.text(168547)), StringDecoder.text(5028));
        validate();
        revalidate();
    }
    
    /**
     * Shows the empty state panel
     */
    public void showEmptyState() {
        // Drops whatever was shown, table or message, then replaces the panel and label fields
        // with a single message panel.
        removeAll();
        setLayout(new BorderLayout());
        label = new JLabel(StringDecoder.text(167225));
        panel = new JPanel();
        panel.add(label);        
        add(panel, StringDecoder.text(9517));        
        revalidate();
        repaint();
    }
    
   /**
    * Table Model
    */ 
     class TableModel extends AbstractTableModel {
    	
        /** Data */
        Object [][] data = null;
        
        /** Column names */
        String [] columnNames = null;
        
        /**
         * Constructor
         */
        TableModel() {            
            // Create columns
            columnNames = new String [] {
                StringDecoder.text(168767), 
                StringDecoder.text(168823), 
                StringDecoder.text(168659), 
                StringDecoder.text(168668), 
                StringDecoder.text(168683), 
                StringDecoder.text(168698) 
            };
            
           
            // Create data
            data = new Object[rows.size() + 1][columnNames.length];
                    
            StringTokenizer st = null;
            int nIndex = 0;
            int nCol = 0;
            int nAtwo = 0;
            int nBtwo = 0;
            int nCtwo = 0;
            int nDtwo = 0;
            // Resetting the shared totals here discards sums from any earlier load.
            totalA = 0;
            totalB = 0;
            totalC = 0;
            totalD = 0;	                
            
            String strA = "";
            String strB = "";
            // The new htvalue replaces the outer field, so the click handler looks up the latest
            // build's mapping.
            htvalue = new Hashtable();
			htvalue.clear();
            
            for (int nCount=0; nCount < rows.size(); nCount++) {
                       
            	// Splits on the decoded delimiter; each pass of the loop below takes seven tokens:
            	// key, mapped value, column-0 text and four counts.
            	st = new StringTokenizer((String) rows.elementAt(nCount), StringDecoder.text(4400));
            
                while (st.hasMoreTokens()) {
					
                    String sValue = st.nextToken();	
                    String sName = st.nextToken();

					htvalue.put(sValue, sName);
					
                    data[nIndex][0] = st.nextToken();
                    
                    // A missing or non-integer count becomes 0 instead of failing, since catching
                    // Exception covers NumberFormatException and NoSuchElementException. For
                    // example, tokens a, b, c, 3, 4, x, 5 give column 0 c, column 1 a, counts 3,
                    // 4, 0 and 5, and htvalue maps a to b.
                    try {                   
                        nAtwo = Integer.parseInt(st.nextToken());
                    }
                    catch (Exception pe) {
                        nAtwo = 0;
                    }
                    
                    try {
                        nBtwo = Integer.parseInt(st.nextToken());
                    }
                    catch (Exception pe) {
                        nBtwo = 0;
                    }
                    
                    try {
                       nCtwo = Integer.parseInt(st.nextToken());
                    }
                    catch (Exception pe) {
                       nCtwo = 0;
                    } 
                    
                    try {
                       nDtwo = Integer.parseInt(st.nextToken());
                    }
                    catch (Exception pe) {
                       nDtwo = 0;
                    } 
                    
                    // Column 1 shows the first token, the same text the click handler uses as the
                    // htvalue key.
                    data[nIndex][1] = sValue;
                    data[nIndex][2] = String.valueOf(nAtwo);
                    data[nIndex][3] = String.valueOf(nBtwo);
                    data[nIndex][4] = String.valueOf(nCtwo);
                    data[nIndex][5] = String.valueOf(nDtwo);
                                      
                    nIndex++;
                    
                    // Totals add the parsed ints, so a count replaced by 0 adds nothing.
                    totalA = totalA + nAtwo;
                    totalB = totalB + nBtwo;
                    totalC = totalC + nCtwo;
                    totalD = totalD + nDtwo;
                                  
                }
            }  
    
            
             // The totals row gets a decoded label in column 0 and leaves column 1 null;
             // rows.size() and data.length - 1 both name that last row.
             data[rows.size()][0] = StringDecoder.text(167036);
             data[data.length - 1][2] = String.valueOf(totalA);
             data[data.length - 1][3] = String.valueOf(totalB);
             data[data.length - 1][4] = String.valueOf(totalC);
             data[data.length - 1][5] = String.valueOf(totalD);
  				
        }     
        
        /**
         * @see javax.swing.table.TableModel#getColumnCount()
         */
        @Override
        public int getColumnCount() {
            return columnNames.length;
        }
        
        /**
         * @see javax.swing.table.TableModel#getRowCount()
         */
        @Override
        public int getRowCount() {
            // Includes the totals row, so it is at least 1 once built.
            return data.length;
        }
        
        /**
         * @see javax.swing.table.TableModel#getValueAt(int, int)
         */
        @Override
        public Object getValueAt(int row, int col) {
            return data[row][col];
        }
      
        /**
         * @see javax.swing.table.AbstractTableModel#getColumnName(int)
         */
        @Override
        public String getColumnName(int column) {
            return columnNames[column];
        }
        
        /**
         * @see javax.swing.table.AbstractTableModel#getColumnClass(int)
         */
        @Override
        public Class getColumnClass(int col) {
            // Every cell is a String, so this yields String.class. When row 0 holds null in col,
            // as column 1 does for a lone totals row, getClass throws and the catch returns
            // String.class too.
            try {
                if (data != null && data.length > 0)                    
                    return getValueAt(0, col).getClass();              
                else
                    return String.class;
            }
            catch(NullPointerException npe) {
                return String.class;
            }
        }
        
        /**
         * Is cell editable
         * @param row Row #
         * @param col Column #
         * @return false, cells are read-only
         */
        @Override
        public boolean isCellEditable(int row, int col) {
            return false;
        }
        
        /**
         * Reloads data 
         */
        private void reloadData(Vector rows) {
        	
        	// Refills the model from loadData's new rows with the constructor's token layout, but
        	// each row string gives exactly one record and counts are parsed strictly.
        	int nRowCount = rows.size();
            data = new Object[nRowCount + 1][6];
            totalA = 0;
            totalB = 0;
            totalC = 0;
            totalD = 0;
            StringTokenizer st = null;
            
            String strA = "";
            String strB = "";
            htvalue = new Hashtable();
			htvalue.clear();				
                       
            for (int nCount=0; nCount < nRowCount; nCount++) {
               
            	st = new StringTokenizer((String) rows.elementAt(nCount), StringDecoder.text(4400));
                
                // A failing token ends only its own row: the error is logged, that row's later
                // cells stay null, and counts parsed before the failure stay in the totals. For
                // example, tokens a, b, c, 3, x set column 2 to 3, add 3 to totalA, and leave
                // columns 3 to 5 null.
                try {
                	
					String sValue = st.nextToken();
					String sName = st.nextToken();

					htvalue.put(sValue, sName);
                    
                    data[nCount][0] = st.nextToken();
                    data[nCount][1] = sValue;
                    
                    int nValue = 0;
                    
                    for(int nColumn=2; nColumn < 6; nColumn++) {
                       
                        nValue = Integer.parseInt(st.nextToken());

						// Columns 2 to 5 feed totalA to totalD one-to-one.
						switch (nColumn) {
							case 2:
					    		totalA = totalA + nValue;
					    		break;
					    	case 3:
					    		totalB = totalB + nValue;
					    		break;
					    	case 4:
					    		totalC = totalC + nValue;
					    		break;
					    	case 5:
					    		totalD = totalD + nValue;
					    		break;
					    	default:
					    		break;
						}
						data[nCount][nColumn] = String.valueOf(nValue);
                    }
                       
                } catch (Exception pe){
                    SDataStore.logger.error(StringDecoder.text(4404), pe);
                }
            }  
            
            // Same totals-row layout as the constructor.
            data[rows.size()][0] = StringDecoder.text(167036);
            data[data.length - 1][2] = String.valueOf(totalA);
            data[data.length - 1][3] = String.valueOf(totalB);
            data[data.length - 1][4] = String.valueOf(totalC);
            data[data.length - 1][5] = String.valueOf(totalD);
                       
            // Notifies the sorter and table; loadData fires the same event again after this
            // returns.
            fireTableDataChanged();
        }
    }

	
}
