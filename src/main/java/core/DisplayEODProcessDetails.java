/*
 * Fetches the details of one process by sending a command through conInteractive.sendCommand, then
 * shows them in a read-only table, or shows a message label when the request fails. The
 * constructor builds the model and the table, then loadColumns queues the request on the event
 * dispatch thread. The response is split into row records and stored in columnNames. refreshView
 * then swaps the panel between the status label with the scrolled table and the message label,
 * tracking which one is shown in showingTable. The eodType value decides the table shape: six or
 * five columns, the order of the header names, and which column carries tooltip text.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class DisplayEODProcessDetails extends JPanel implements KeyListener {

	/**
	 * Created in the constructor before buildTable, because buildTable installs this model on the
	 * new JTable.
	 */
	private TableModel tableModel;
	private JTable table;
	private JScrollPane scrollPane;
    /**
     * Holds the raw row records from the response, not header names. It stays null until a
     * response arrives, unless SDataStore.mode2 is non-zero, in which case it starts as the single
     * marker entry.
     */
    private String[] columnNames;
    /**
     * Records whether the status label and scroll pane are currently on the panel, so refreshView
     * knows which components to remove or add.
     */
    boolean showingTable = false;
    private int loadCount = 0;
    /**
     * Set from the length of the last fetched array; when true, loadColumns skips the refresh
     * entirely.
     */
    private boolean emptyColumns = true;
    private String[] columns = null;
    JLabel messageLabel = new JLabel(StringDecoder.decode(-7695));
    JLabel statusLabel = new JLabel(StringDecoder.decode(197884), SwingConstants.CENTER);      
    StringTokenizer tokenizer;
    String eodType;
    String processId;

    public DisplayEODProcessDetails(String logdt1, String logdt2, String type, String procId) {
    	eodType = type;
    	processId = procId;
        setLayout(new BorderLayout());
        // The status text is built from both log dates and the process type, with decoded pieces
        // between them.
        statusLabel.setText(StringDecoder.decode(197933) + logdt1 + StringDecoder.decode(197980) + logdt2 + StringDecoder.decode(198012) + eodType + StringDecoder.decode(198050));
        if (SDataStore.mode2 != 0) columnNames = new String[] {StringDecoder.decode(34)};
        // Clearing this before loadColumns runs matters little, since loadColumns resets it from
        // the actual response.
        emptyColumns = false;
        tableModel = new TableModel();
        buildTable();
        loadColumns();  
    }

    // request the process details; returns a marker entry on failure
    private String[] fetchColumnNames() {
		String tokens;
		// The request joins eodType and processId with the same decoded delimiter that loadRows
		// later uses to split the fields of each record.
		String resp = conInteractive.sendCommand(StringDecoder.decode(197580) + eodType + StringDecoder.decode(4400) + processId);
				
		// An exact match on one decoded reply is a failure, and returns the marker entry so that
		// isDataAvailable reports no data.
		if (resp.equals(StringDecoder.decode(11074))) {
			messageLabel.setText(StringDecoder.decode(197587));
		    return new String[] {StringDecoder.decode(34)};
		} else if (resp.startsWith(StringDecoder.decode(7322))) {
			// For a reply with the decoded error prefix, the message shows everything after the
			// first delimiter, wrapped in decoded text.
			messageLabel.setText(StringDecoder.decode(197634) + resp.substring(resp.indexOf(StringDecoder.decode(4400)) + 1) + StringDecoder.decode(149028));
			return new String[] {StringDecoder.decode(34)};
	    }

		tokens = resp;

		tokenizer = new StringTokenizer(tokens, StringDecoder.decode(4402));
		// Each token between decoded separators becomes one row record. An empty response yields a
		// zero-length array, which loadColumns treats as no columns.
		String[] column = new String[tokenizer.countTokens()];

		int i = 0;
		while (tokenizer.hasMoreTokens()) {
			column[i] = tokenizer.nextToken();
			i++;
		}

		tokens = null;
		tokenizer = null;

		return column;
	}

    // set whether no columns were returned
    private void setEmptyColumns(boolean b) {
        emptyColumns = b;
    }

    // load columns
    public void loadColumns() {
		// Both the request and the view update run later on the event dispatch thread, so the
		// constructor returns before any data is loaded.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				columns = fetchColumnNames();
				if (columns.length == 0)
					setEmptyColumns(true);
				else
					setEmptyColumns(false);
				if (hasColumns()) {
					loadCount++;
					// A failure still reaches this point with the one-element marker array, so
					// refreshView switches the panel to the message label.
					setColumnNames(columns);
					refreshView();
				}
			}
		   });
    }

    // Return true if there are columns.
    private boolean hasColumns() {
        if (emptyColumns) {
    		return false;
    	} else {
    		return true;
    	}
    }
    
    // create table
    private void buildTable() {
		table = new JTable() {
	
		  //Implement table cell tool tips.
	      public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        	  Component c = super.prepareRenderer(renderer, row, column);
        		JComponent jc = (JComponent) c;
        		// The tooltip is cleared first because each cell's text is decided afresh on every
        		// render.
        		jc.setToolTipText(null);
        		String log= "";
        		
        		int logIndex = 0;
        	 	// The log text sits in column 5 for the first decoded type and in column 4 for the
        	 	// second; any other type gets no tooltips.
        	 	if (eodType.equals(StringDecoder.decode(197666)))
        	 		logIndex = 5;
        	 	else if (eodType.equals(StringDecoder.decode(197671)))
        	 		logIndex = 4;
        	 	else
        	 		logIndex = -1;
        	 	
        	 	try {
        	 		// Reading through the view index is safe here because configureTable disables
        	 		// column reordering. For example, a cell value of " done " gives the tooltip
        	 		// "done" on that log column only.
        	 		if (logIndex > -1)
        	 			log = ((String)table.getValueAt(row, logIndex)).trim();        	 	
        	 	} catch (NullPointerException e) {
        	 		log = "";
        	 	}	
        		if (log.equals("")) {	       
        	 		jc.setToolTipText(null);
        		} else {
        	 		if (column == logIndex)
        	 			jc.setToolTipText(log);
        		}
        		return c;
        	}
        };
        
        table.setModel(tableModel);
        configureTable();
        scrollPane = new JScrollPane(table);  
        
        // Registration lets the per-cell tooltip text set in prepareRenderer be shown.
        ToolTipManager.sharedInstance().registerComponent(table);        
        
        // During construction columnNames is null or the marker entry, so this check normally
        // takes the else branch.
        if (isDataAvailable()) {
            showTable();
            remove(messageLabel);
            add(statusLabel, StringDecoder.decode(9517));
            add(scrollPane);
        } else {
            showMessage();
            this.repaint();
        }
    }

   // set column names 
    private void setColumnNames(String[] cols) {
        columnNames = cols;
    }

    // refresh view
    private void refreshView() {
        // There are four cases: the table stays and is reloaded; the table is replaced by the
        // message; the message is replaced by the table; or only the message label is added.
        if (showingTable) {
            if (isDataAvailable()) {
                showTable();
            } else {
                showMessage();               
            	this.remove(scrollPane);   
            	this.remove(statusLabel);
            	this.add(messageLabel, StringDecoder.decode(9517));
                table.setVisible(false);
            }
        } else {
            if (isDataAvailable()) {
                showTable(); 
                table.setVisible(true);
            	this.remove(messageLabel);
            	this.add(statusLabel, StringDecoder.decode(9517));
            	this.add(scrollPane);                
            } else {
                showMessage();
                this.add(messageLabel, StringDecoder.decode(9517));
            }
        }
        // Calling validate after adding or removing components lays out the new children before
        // the repaint.
        validate();
        this.repaint();
    }

    // show table
    private void showTable() {
        // The records are parsed into cells, and then every column is resized to fit its widest
        // content.
        tableModel.loadRows(columnNames);
        table.setModel(tableModel);
        sizeColumns();
        showingTable = true;
    }

    // shows message
    private void showMessage() {
        messageLabel.setHorizontalAlignment(SwingConstants.CENTER);
        showingTable = false;
    }

    // data is available
    private boolean isDataAvailable() {
        // Data counts as available only when columnNames is non-null and none of its entries is
        // the marker returned on failure.
        if (columnNames == null)
            return false;
        for (int i=0; i<columnNames.length;i++)
          if (columnNames[i].equals(StringDecoder.decode(34)))
               return false;
        return true;
    }

     // configures table
  	private void configureTable() {
  		// Column renderers are looked up by header name, so this step needs the model to be set on
  		// the table first.
  		initColumns();
        table.getTableHeader().setReorderingAllowed(false);
        table.setPreferredScrollableViewportSize(new Dimension(750, 100));
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      
         //  reset the cursor when the mouse moves over the table
       	 table.addMouseMotionListener(new MouseMotionAdapter() {
    			 public void mouseMoved(MouseEvent e) {
    			   // This calls the panel's setCursor, not the table's, so moving over the table
    			   // restores the panel's default cursor.
    			   setCursor(Cursor.getDefaultCursor());      
    			 }
    		 });

         //  set key listener
        table.addKeyListener(this);
    }

  	// set alignment.
    private void setAlignment( TableColumn column ) {        		
    	// DefaultTableCellRenderer reuses one label for many cells, so both branches set the
    	// alignment explicitly. For other types the renderer's default alignment is kept.
    	column.setCellRenderer(new DefaultTableCellRenderer() {    		
    		           
				public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
		    		
					Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,col);
					if (eodType.equals(StringDecoder.decode(197666))) {
						if (col == 0)
		    				((JLabel)c).setHorizontalAlignment(SwingConstants.RIGHT);
		    			else
		    				((JLabel)c).setHorizontalAlignment(SwingConstants.LEFT);
					}
		    		
					return c;
				}
		});
    }

    // key pressed: Escape closes the window
    public void keyPressed(KeyEvent e) {
        // Any exception while disposing the note window, for instance when it is null, is ignored.
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
          try {
          	  SDataStore.parentFrame.noteText.dispose();
          } catch (Exception ex) {}
		}
    }

    // key released
    public void keyReleased(KeyEvent k) {
    }

    // key  typed event 
    public void keyTyped(KeyEvent k) {
    }

    // size columns  
    private void sizeColumns() {
      for (int i = 0; i < table.getColumnCount(); i++)
         this.fitColumnWidth(table, i, 2);
    }

    /**
     * Width is the larger of the header's preferred width and the widest rendered cell, plus
     * padding on both sides. For example, a header of 40, a widest cell of 65 and padding 2 give
     * 65 + 4 = 69.
     */
    public void fitColumnWidth(JTable table, int column, int padding) {
        table.getModel();
        TableColumnModel columnModel =
                (DefaultTableColumnModel) table.getColumnModel();
        TableColumn tableColumn = columnModel.getColumn(column);
        int preferredWidth = 0;
 
        // Get width of column header
        TableCellRenderer headerRenderer = tableColumn.getHeaderRenderer();
        if (headerRenderer == null) 
            headerRenderer = table.getTableHeader().getDefaultRenderer();
 
        Component headerComp = headerRenderer.getTableCellRendererComponent
                                 (table, tableColumn.getHeaderValue(), false, false, 0, 0);
        preferredWidth = headerComp.getPreferredSize().width;
 
        // Get maximum width of column data
        for (int row = 0; row < table.getRowCount(); row++) {
            TableCellRenderer cellRenderer = table.getCellRenderer(row, column);
            Component c =
                    cellRenderer.getTableCellRendererComponent
                        (table, table.getValueAt(row, column),
                         false, false, row, column);
            preferredWidth = Math.max(preferredWidth, c.getPreferredSize().width);
        }
 
        tableColumn.setPreferredWidth(preferredWidth + 2 * padding);
    }

  	// initializes columns
  	public Object initColumns() {
  		// The column named by this decoded header exists only for the six-column type, so the
  		// lookup is guarded. getColumn throws IllegalArgumentException for a missing name.
  		if (eodType.equals(StringDecoder.decode(197666)))
  			setAlignment(table.getColumn(StringDecoder.decode(197800)));
   		setAlignment(table.getColumn(StringDecoder.decode(197811))); 
   		setAlignment(table.getColumn(StringDecoder.decode(197828)));
   		setAlignment(table.getColumn(StringDecoder.decode(197841)));
   		setAlignment(table.getColumn(StringDecoder.decode(197854)));
   		setAlignment(table.getColumn(StringDecoder.decode(197867)));
        // A single renderer instance is shared by every column header.
        MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer(); 
		Enumeration<TableColumn> cols = table.getColumnModel().getColumns(); 
		while (cols.hasMoreElements()) {
		   cols.nextElement().setHeaderRenderer(renderer);
		} 
        renderer = null;
        cols = null;
        // Always returns null; callers use it only for its side effects.
        return null;
    }

    class TableModel extends AbstractTableModel {
        /**
         * Holds placeholder data until loadRows replaces the whole array.
         */
        Object[][] data = {{"", ""}};
        String[] headers = null; 
      	
        public TableModel() {
        	// The header order here fixes which index each name occupies, and loadRows writes its
        	// fields to match those indices.
        	if (eodType.equals(StringDecoder.decode(197666))) {
        		String[] h = {StringDecoder.decode(197800),StringDecoder.decode(197828),StringDecoder.decode(197841),StringDecoder.decode(197811),StringDecoder.decode(197854),StringDecoder.decode(197867)};
        		headers = h;
        	} else {
        		String[] h = {StringDecoder.decode(197828),StringDecoder.decode(197841),StringDecoder.decode(197811),StringDecoder.decode(197854),StringDecoder.decode(197867)}; 
        		headers = h;
        	}
        }
        
        public int getColumnCount() {
            return headers.length;
        }

        public int getRowCount() {
            return data.length;
        }

        public String getColumnName(int col) {
            return headers[col];
        }

        public Object getValueAt(int row, int col) {
            return data[row][col];
        }

        public boolean isCellEditable(int r, int c) {
            return false;
        }

        // Loads rows
        private void loadRows(String[] rows) {       
            // Each record fills one row, and the row width follows the same eodType test as the
            // headers.
            int rowSize = rows.length; 
        	if (eodType.equals(StringDecoder.decode(197666)))
        		data = new Object[rowSize][6];
        	else
        		data = new Object[rowSize][5];
            String logdt = "";
            for (int j=0; j < rows.length; j++) {
            	String rowstr = rows[j];                  
                StringTokenizer st = new StringTokenizer(rowstr, StringDecoder.decode(4400));              
                // For the six-column type, the fields go in order to columns 4 and 5, then a flag,
                // then columns 2, 0 and 3. The flag is compared with a decoded value to pick one
                // of two labels for column 1. A record with too few fields makes nextToken throw
                // NoSuchElementException.
                if (eodType.equals(StringDecoder.decode(197666))) {
                	data[j][4] = st.nextToken();
                	data[j][5] = st.nextToken();
                	if (st.nextToken().equals(StringDecoder.decode(4898)))
                		data[j][1] = StringDecoder.decode(32031);
                	else
                		data[j][1] = StringDecoder.decode(175336);	
                	logdt = null;
                	data[j][2] = st.nextToken();
                	data[j][0] = st.nextToken();
                	data[j][3] = st.nextToken();
                } else {
                	// For the five-column type, the fields go to columns 3 and 4, then the flag
                	// becomes the label in column 0, and the last two fields go to columns 1 and
                	// 2.
                	data[j][3] = st.nextToken();
                	data[j][4] = st.nextToken();
                	if (st.nextToken().equals(StringDecoder.decode(4898)))
                		data[j][0] = StringDecoder.decode(32031);
                	else
                		data[j][0] = StringDecoder.decode(175336);	
                	logdt = null;
                	data[j][1] = st.nextToken();
                	data[j][2] = st.nextToken();
                }     
                // This fires once per parsed row rather than once after the loop, so listeners
                // refresh after each record.
                fireTableDataChanged();
                st = null;
            }
        }
    }
}
