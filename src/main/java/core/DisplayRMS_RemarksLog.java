/*
 * Shows remark-log records in an internal frame, with a filter bar, paging controls, printing and
 * CSV export over a sortable table. fetchRemarks sends a request built from the filter fields and
 * the page range through conInteractive.sendCommand and splits the reply into row strings.
 * groupByCode files those rows by remark code in remarksByCode. refreshView then runs
 * filterRemarks and buildRows and hands rowData to the TableModel through updateTableSize. The
 * next and previous buttons go through processResponse instead, which loads the requested page
 * straight into the model without grouping or filtering. The page range, totalCount, rowData,
 * filtered and tableShown are shared by all of these paths.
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
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.print.PrinterJob;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * The frame is its own key and focus listener, and the one instance is registered on the text
 * fields, the buttons, the content pane and the table.
 */
public class DisplayRMS_RemarksLog extends JInternalFrame implements KeyListener, FocusListener {
    private Container contentPane;
    private JLabel branchLabel;
    private JComboBox branchCombo;
    private JLabel modeLabel;
    private JComboBox modeCombo;
    private JPanel pagePanel;
    private JLabel pageLabel;
    private JButton nextButton;
    private JButton prevButton;
    /**
     * Total number of matching records as parsed from the server reply; compared with
     * SDataStore.proxyPort, which the code uses as the page size, to decide whether the paging
     * controls appear.
     */
    private int totalCount;
    /**
     * pageStart and pageEnd form a 1-based inclusive range sent with each request; with a page
     * size of 50, page one is 1 to 50 and the next page is 51 to 100.
     */
    private int pageStart;
    private int pageEnd;
    private String mode = "";
    private JTextField branchText;
    private JLabel logIdLabel;
    private JTextField logIdField;
    private JLabel userIdLabel;
    private JTextField userIdField;
    private JButton reloadButton;
    private JButton printButton; 
    private JButton exportButton; 
    private JTable table;
    private TableModel tableModel;
    private TableSorter sorter;

    private JPanel statusPanel;
    private JLabel statusLabel;
    private JScrollPane tableScroll;
    /**
     * Raw row strings from the latest reply, one per record, before they are split into fields.
     */
    private String[] rowStrings = null;
    private JTable2CSV csvExporter;

    private PrinterJob printerJob = PrinterJob.getPrinterJob();
    /**
     * Set true by updateTableSize and false by showStatus; printTable and exportCsv do nothing
     * while it is false, and refreshView picks its layout branch from it.
     */
    boolean tableShown = false;
    

    /**
     * Cleared when a load returns rows; isReadOnly returns its inverse, so reloadAsync regroups
     * and refreshes only after a non-empty load.
     */
    public boolean editable = true;   

    /**
     * Seven columns per row in the order logId, remarkCode, remarkText, clientCode, userId,
     * timestamp, source, matching the TableModel columns.
     */
    private String[][] rowData;

    /**
     * Lines from the last fetch, or a single marker line in placeholder mode; groupByCode stops
     * when it reaches that marker.
     */
    private String[] remarkLines = null;
    private String lookupKey = null;

    /**
     * Maps each remark code to a Vector of packet7DDASRemarksLog entries in arrival order;
     * groupByCode rebuilds it from scratch.
     */
    private Hashtable remarksByCode = new Hashtable();
    /**
     * Entries chosen by the last filterRemarks call; buildRows and hasResults read it.
     */
    private Vector filtered = new Vector();
	/**
	 * logIdValue, userIdValue and selectedCode hold the values of the last request; an empty field
	 * is replaced by a decoded default before sending.
	 */
	private String logIdValue = "";
	private String userIdValue = "";
	private String selectedCode = "";

    /**
     * When the key equals one decoded value the frame uses a single marker line and sends no
     * request; otherwise it fetches page one and then writes the key into the log id field.
     */
    public DisplayRMS_RemarksLog(String key) {
        super(StringDecoder.decode(176586), true, true, true, true);

        final String lookupKey = key;    
        // The log id field must exist before fetchRemarks runs, because that method reads its
        // text.
        logIdField = new JTextField(10);
        logIdField.addFocusListener(this);
        logIdField.addKeyListener(this);

        if (lookupKey.equals(StringDecoder.decode(5427))) {
            remarkLines = new String[]{StringDecoder.decode(34)};
        } else {
            remarkLines = fetchRemarks(lookupKey);
            logIdField.setText(lookupKey);
            groupByCode(remarkLines);
        }

        // When no lines come back the constructor returns at once, so none of the panels or the
        // table is built.
        if (remarkLines.length == 0) {
            return;
        } else {
            setEditable(false);
        }

        contentPane = getContentPane();
        
        contentPane.setLayout(new BorderLayout());

        contentPane.addKeyListener(this);
        
        pagePanel=new JPanel();
		// The label joins the page size with totalCount, each preceded by a decoded caption.
		pageLabel=new JLabel(StringDecoder.decode(167892) + SDataStore.proxyPort + StringDecoder.decode(-5302) + totalCount);
		nextButton=new JButton(StringDecoder.decode(-5441));
		prevButton=new JButton(StringDecoder.decode(-5450));
		prevButton.setEnabled(false);
		
		// A total that fits in one page hides the paging controls; with a page size of 50, a total
		// of 50 hides them and 51 shows them.
		if(totalCount<=SDataStore.proxyPort) {
			prevButton.setVisible(false);
			nextButton.setVisible(false);
			pageLabel.setVisible(false);
		}
		pagePanel.add(pageLabel);
		pagePanel.add(prevButton);
		pagePanel.add(nextButton);
        
        branchLabel = new JLabel(StringDecoder.decode(173883));
        branchCombo = new JComboBox();
        branchCombo.addItem(StringDecoder.decode(4759));
        branchCombo.setEditable(true);
        branchCombo.setSelectedItem(StringDecoder.decode(4759));
        branchCombo.setPreferredSize(new Dimension(150, 20));
        
        for (int i = 0; i < SDataStore.branchCodes.size(); i++) { 
        	branchCombo.addItem(((packetBranchCode) SDataStore.branchCodes.elementAt(i)).getCodeLabel());
        }

        // Changing the branch clears both id fields so filterRemarks falls into its branch-only
        // case, then refilters the rows already held without a new request.
        branchCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {  
            	userIdField.setText("");
                logIdField.setText("");
                refreshView();
            }
        });
        
        // The editable combo's editor is a text field; pressing Enter in it clears the ids and
        // refilters, the same as picking an item.
        branchText = (JTextField)branchCombo.getEditor().getEditorComponent();
        branchText.addFocusListener(this);  
        branchText.addKeyListener(this);  
        branchText.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {                    		  
                    	userIdField.setText("");                        
                        logIdField.setText("");
                        refreshView();
                    }
                });       
        
        logIdLabel = new JLabel(StringDecoder.decode(2893));        
     
        // Enter in the log id field clears the user id so that only the log id filter applies.
        logIdField.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {                        
                        userIdField.setText("");
                        refreshView();
                    }
                });

        userIdLabel = new JLabel(StringDecoder.decode(-5591));
        userIdField = new JTextField(10);
        userIdField.addFocusListener(this);
        userIdField.addKeyListener(this);
        // Enter in the user id field clears the log id, because filterRemarks tests the log id
        // before the user id and would otherwise ignore the user id.
        userIdField.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {                         
                        logIdField.setText("");
                        refreshView();
                    }
                });
        
      
        modeLabel = new JLabel(StringDecoder.decode(176448));
        modeCombo = new JComboBox();
        // The two display items are mapped to different request values in the fetch and paging
        // handlers before sending.
        modeCombo.addItem(StringDecoder.decode(-30000));
        modeCombo.addItem(StringDecoder.decode(176460));
        modeCombo.setPreferredSize(new Dimension(100, 20));

        reloadButton = new JButton(StringDecoder.decode(12061));
        reloadButton.addKeyListener(this);
        // Reload runs a fresh page-one fetch through reloadAsync.
        reloadButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        reloadAsync();
                    }
                });
        printButton = new JButton(StringDecoder.decode(12253));  
        printButton.addKeyListener(this);
        printButton.addActionListener(new ActionListener() {
	         public void actionPerformed(ActionEvent e) {
	            printTable();
	         }
	      });
        
        exportButton = new JButton(StringDecoder.decode(12259));  
        exportButton.addKeyListener(this);
        exportButton.addActionListener(new ActionListener() {
	         public void actionPerformed(ActionEvent e) {
	        	 exportCsv();
	         }
	      });


        JPanel filterPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        filterPanel.add(branchLabel);
        filterPanel.add(branchCombo);
        filterPanel.add(logIdLabel);
        filterPanel.add(logIdField);
        filterPanel.add(userIdLabel);
        filterPanel.add(userIdField);
        filterPanel.add(modeLabel);
        filterPanel.add(modeCombo);
        filterPanel.add(reloadButton);
        filterPanel.add(exportButton);
        filterPanel.add(printButton);
        // The filter bar and the paging bar are placed with BorderLayout constraint names taken
        // from decoded strings.
        contentPane.add(filterPanel, StringDecoder.decode(9517));
        contentPane.add(pagePanel, StringDecoder.decode(5028));

        statusLabel = new JLabel(StringDecoder.decode(-7695));  
        statusPanel = new JPanel();
        statusPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        statusPanel.add(statusLabel);

        // The table is built over the sorter, not the model, so row order on screen follows the
        // sorter while TableModel keeps the reply order.
        tableModel = new TableModel();
        sorter = new TableSorter(tableModel);
		
		// Moves the range forward one page and requests it. For example, with a page size of 50, 1
		// to 50 becomes 51 to 100, and once pageEnd reaches or passes totalCount the next button
		// is disabled.
		nextButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
				try {
					 if(nextButton.isEnabled()) {	   				  
   					  if(!prevButton.isEnabled()) {
   						prevButton.setEnabled(true);
   					  }
					  pageStart=pageStart+SDataStore.proxyPort;
					  pageEnd=pageStart+SDataStore.proxyPort-1;
					  
					  if(pageEnd>=totalCount) {
						  pageLabel.setText(StringDecoder.decode(93848)+pageStart+StringDecoder.decode(-5307)+pageEnd+StringDecoder.decode(-5302)+totalCount);
						  nextButton.setEnabled(false);
					  }
					  else {
						  pageLabel.setText(StringDecoder.decode(93848)+pageStart+StringDecoder.decode(-5307)+pageEnd+StringDecoder.decode(-5302)+totalCount);
					  }		  
					  // The request values are read again from the current fields, so a filter
					  // typed after the first load is sent with the new page.
					  logIdValue = logIdField.getText().trim();
					  userIdValue = userIdField.getText().trim();        
					  
					  // The branch code is the text after the first decoded separator in the combo
					  // item; if the separator is absent, indexOf gives -1 and substring(0) keeps
					  // the whole item.
					  String selectedItem = String.valueOf(branchCombo.getSelectedItem());               
				         
				      if (!selectedItem.equals(StringDecoder.decode(4759))) {
				         selectedCode = selectedItem.substring(selectedItem.indexOf(StringDecoder.decode(26009)) + 1);
				      } else {
				         selectedCode = StringDecoder.decode(4759);
				      }
				         
				      if (selectedItem == null) {
				         selectedCode = StringDecoder.decode(4759);
				      }

				      if (logIdValue == null || logIdValue.length() == 0) {
				         logIdValue = StringDecoder.decode(4759);
				      }

				      if ((userIdValue == null) || (userIdValue.length() == 0)) userIdValue = StringDecoder.decode(4759);
				
				      // The shown mode text is swapped for the request value that matches it; any
				      // other text is sent unchanged.
				      mode = (String)modeCombo.getSelectedItem();
				      
				      if (StringDecoder.decode(-30000).equalsIgnoreCase(mode)) {
				         mode = StringDecoder.decode(4849);
				      } else if (StringDecoder.decode(176460).equalsIgnoreCase(mode)) {
				         mode = StringDecoder.decode(13459);       
					  }

					   
					   // The request fields go in a fixed order, joined by the same decoded
					   // separator: log id, user id, branch code, mode, pageStart, pageEnd.
					   processResponse(StringDecoder.decode(176614) + logIdValue + StringDecoder.decode(4400) + userIdValue + StringDecoder.decode(4400) + selectedCode + StringDecoder.decode(4400) + mode + StringDecoder.decode(4400)+pageStart+StringDecoder.decode(4400)+pageEnd);
					   
					 }
				 }catch(Exception ex) {
					 SDataStore.logger.logError(StringDecoder.decode(4404),ex);
				 }					  
			}
						
        });
		

		// Moves the range back one page and requests it, re-enabling next.
		prevButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
				try {
					 if(prevButton.isEnabled()) {
					  if(!nextButton.isEnabled()) {
						nextButton.setEnabled(true);
					  }
					  pageStart=pageStart-SDataStore.proxyPort;
					  pageEnd=pageStart+SDataStore.proxyPort-1;
					  
					  // For example, with a page size of 50, 51 to 100 becomes 1 to 50 and
					  // pageStart of 1 disables the previous button.
					  if(pageStart<=1) {
						  prevButton.setEnabled(false);
					  }
					  logIdValue = logIdField.getText().trim();
					  userIdValue = userIdField.getText().trim();        
					  
					  String selectedItem = String.valueOf(branchCombo.getSelectedItem());               
				         
				      if (!selectedItem.equals(StringDecoder.decode(4759))) {
				         selectedCode = selectedItem.substring(selectedItem.indexOf(StringDecoder.decode(26009)) + 1);
				      } else {
				         selectedCode = StringDecoder.decode(4759);
				      }
				         
				      if (selectedItem == null) {
				         selectedCode = StringDecoder.decode(4759);
				      }

				      if (logIdValue == null || logIdValue.length() == 0) {
				         logIdValue = StringDecoder.decode(4759);
				      }

				      if ((userIdValue == null) || (userIdValue.length() == 0)) userIdValue = StringDecoder.decode(4759);
				
				      mode = (String)modeCombo.getSelectedItem();
				      
				      if (StringDecoder.decode(-30000).equalsIgnoreCase(mode)) {
				         mode = StringDecoder.decode(4849);
				      } else if (StringDecoder.decode(176460).equalsIgnoreCase(mode)) {
				         mode = StringDecoder.decode(13459);       
					  }

					  // Unlike the next handler, the label is updated here before the request is
					  // sent.
					  pageLabel.setText(StringDecoder.decode(93848)+pageStart+StringDecoder.decode(-5307)+pageEnd+StringDecoder.decode(-5302)+totalCount);
					   
					  processResponse(StringDecoder.decode(176614) + logIdValue + StringDecoder.decode(4400) + userIdValue + StringDecoder.decode(4400) + selectedCode + StringDecoder.decode(4400) + mode + StringDecoder.decode(4400)+pageStart+StringDecoder.decode(4400)+pageEnd);
				       
					   
					 }
				 }catch(Exception ex) {
					 SDataStore.logger.logError(StringDecoder.decode(4404),ex);
				 }
			 }
        });


        // initTable builds the table and runs the first refreshView over the grouped rows.
        initTable();

        // In placeholder mode the status panel is taken off the content pane.
        if (lookupKey.equals(StringDecoder.decode(5427))) {
            contentPane.remove(statusPanel);
        }
        
    }

    /**
     * Sends one request and acts on the reply by its prefix. One prefix means no data: the status
     * message is shown and the table and paging bar are removed. A second prefix is an error whose
     * second token is shown in a dialog. Any other non-empty reply is parsed into rowData and
     * loaded straight into the model. Any exception, such as a row with too few fields, is logged
     * and the model stays as it was.
     */
    public void processResponse(String packetString) { 
    	   try {
    		        	   
      String returnStr = conInteractive.sendCommand(packetString);
      
      if(returnStr != null && returnStr.length() > 0) {

      // A null or empty reply changes nothing on screen.
      if(!returnStr.startsWith(StringDecoder.decode(11074))) {
    	  if(returnStr.startsWith(StringDecoder.decode(7322))) {
    		   StringTokenizer errorToken = new StringTokenizer(returnStr,StringDecoder.decode(4400));
    		   errorToken.nextToken();

    		   JOptionPane.showMessageDialog(SDataStore.parentFrame,
                  errorToken.nextToken(),
                  StringDecoder.decode(5564),
                   JOptionPane.ERROR_MESSAGE);
      	  }
    	  else  {      		  
    		 // The total sits between two decoded markers.
    		 int rowsIndex=returnStr.indexOf(StringDecoder.decode(167956));  	  	  
     	     int balanceIndex=returnStr.indexOf(StringDecoder.decode(167964)); 
     
     	     // The number starts seven characters after the first marker begins and ends where the
     	     // second marker begins; with the markers found at 10 and 20, characters 17 to 19 are
     	     // parsed.
     	     totalCount = Integer.parseInt(returnStr.substring(rowsIndex+7, balanceIndex));

     	     // The rows start eight characters after the second marker begins and run to the end
     	     // of the reply.
     	     returnStr=returnStr.substring(balanceIndex+8, returnStr.length());
     	  
    	  StringTokenizer rowTokens = new StringTokenizer(returnStr, StringDecoder.decode(4402));      
    	     rowStrings= new String[rowTokens.countTokens()];
     	  
 	      int i = 0;    	   
          while (rowTokens.hasMoreTokens()) {
             rowStrings[i] = rowTokens.nextToken();
             i++;
          }
    
          // Every row needs at least seven fields, or nextToken throws and the catch below logs it
          // before setData runs; any fields past the seventh are ignored.
          rowData=new String[rowStrings.length][7];
    	      	  
    	  for(int row=0;row<rowStrings.length;row++) { 
    		StringTokenizer tokens=new StringTokenizer(rowStrings[row],StringDecoder.decode(4400)); 
    		for(int j=0;j<7;j++) {
    		   rowData[row][j]=tokens.nextToken(); 
    		}     		    		
    	  }
    	  
    		  tableModel.setData(rowData);  
    	 }    	  
      }
      else {
    	  // The no-data prefix clears the table view and drops the paging bar.
    	  showStatus(true);
    	  contentPane.remove(tableScroll);
    	  this.contentPane.remove(this.pagePanel);
    	  revalidate();    	 
      }
     } 
      }
         catch (Exception E) {
             SDataStore.logger.logError(StringDecoder.decode(4404), E);
         }
    }
    
    /**
     * Resets to page one, sends the current filters and returns the row strings without touching
     * the table model. Three exact replies return an empty array, and one of them also shows an
     * error dialog. Other replies are parsed for totalCount and rows in the same way as
     * processResponse.
     */
    private String[] fetchRemarks(String key) {  	 
    	// Page one always spans 1 to the page size, whatever page was shown before.
    	pageStart=1;
    	pageEnd=SDataStore.proxyPort;
    	prevButton.setEnabled(false); 
    	if(!nextButton.isEnabled()) {
			nextButton.setEnabled(true);
		 }
    	logIdValue = logIdField.getText().trim();
    	userIdValue = userIdField.getText().trim();        
    	
    	// The branch code and mode are worked out exactly as in the paging handlers, so both paths
    	// send the same request shape.
    	String selectedItem = String.valueOf(branchCombo.getSelectedItem());               
         
        if (!selectedItem.equals(StringDecoder.decode(4759))) {
           selectedCode = selectedItem.substring(selectedItem.indexOf(StringDecoder.decode(26009)) + 1);
        } else {
           selectedCode = StringDecoder.decode(4759);
        }
           
        if (selectedItem == null) {
           selectedCode = StringDecoder.decode(4759);
        }

        if (logIdValue == null || logIdValue.length() == 0) {
           logIdValue = StringDecoder.decode(4759);
        }

        if ((userIdValue == null) || (userIdValue.length() == 0)) userIdValue = StringDecoder.decode(4759);
  
        mode = (String)modeCombo.getSelectedItem();
        
        if (StringDecoder.decode(-30000).equalsIgnoreCase(mode)) {
           mode = StringDecoder.decode(4849);
        } else if (StringDecoder.decode(176460).equalsIgnoreCase(mode)) {
           mode = StringDecoder.decode(13459);       
		}
        
    	
        
        // The request holds the same six fields in the same order as the paging requests.
        String returnStr = conInteractive.sendCommand(StringDecoder.decode(176614) + logIdValue + StringDecoder.decode(4400) + userIdValue + StringDecoder.decode(4400) + selectedCode + StringDecoder.decode(4400) + mode + StringDecoder.decode(4400)+pageStart+StringDecoder.decode(4400)+pageEnd);
      
        // The three special replies are compared as whole strings, the last one ignoring case.
        if (returnStr.equals(StringDecoder.decode(30))) {
            return new String[0];
         } 
        else if (returnStr.equals(StringDecoder.decode(40))) {
            JOptionPane.showMessageDialog(SDataStore.parentFrame,
                    StringDecoder.decode(11077),
                    StringDecoder.decode(5564),
                    JOptionPane.ERROR_MESSAGE);
               return new String[0];
            }   
        else if (returnStr.equalsIgnoreCase(StringDecoder.decode(11074))) {
            return new String[0];
        }
        
        
        int rowsIndex=returnStr.indexOf(StringDecoder.decode(167956));  	  	  
	    int balanceIndex=returnStr.indexOf(StringDecoder.decode(167964)); 
	
	    // totalCount is updated here and read by updateTableSize when it sets up the paging
	    // controls.
	    totalCount = Integer.parseInt(returnStr.substring(rowsIndex+7, balanceIndex));

	    returnStr=returnStr.substring(balanceIndex+8, returnStr.length());
        
        StringTokenizer rowTokens = new StringTokenizer(returnStr, StringDecoder.decode(4402));      
	     rowStrings= new String[rowTokens.countTokens()];
        
        int i = 0;      	 
        while (rowTokens.hasMoreTokens()) {
           rowStrings[i] = rowTokens.nextToken();
           i++;
        }

        return rowStrings;

    }

    /**
     * Rebuilds remarksByCode from row strings, splitting each row into seven fields and appending
     * its entry to the list for its remark code. A row with fewer than seven fields makes
     * nextToken throw.
     */
    private void groupByCode(String[] lines) {  
    	remarksByCode.clear();
      
        for (int i = 0; i < lines.length; i++) {
            // The marker line used in placeholder mode ends the grouping, so a one-line marker
            // array leaves the map empty.
            if (lines[i].equals(StringDecoder.decode(34))) {
                break;
            }
            
            packet7DDASRemarksLog entry=new packet7DDASRemarksLog();

            StringTokenizer fieldTokens = new StringTokenizer(lines[i], StringDecoder.decode(4400));
            entry.logId = fieldTokens.nextToken();
            entry.remarkCode = fieldTokens.nextToken();
            entry.remarkText = fieldTokens.nextToken();
            entry.clientCode = fieldTokens.nextToken();
            entry.userId = fieldTokens.nextToken();
            entry.timestamp = fieldTokens.nextToken();
            entry.source = fieldTokens.nextToken();      

            // The first entry seen for a code creates its list, so entries within one code keep
            // the order of the input.
            Vector groups = (Vector) remarksByCode.get(entry.remarkCode);
            
            if (groups == null) {
                groups = new Vector();
                remarksByCode.put(entry.remarkCode, groups);
            }
            groups.add(entry);
            entry = null;
            groups = null;
            fieldTokens=null;
        }
    }

    /**
     * Fills filtered from remarksByCode, taking the first matching case. With no branch and no
     * ids, every entry is kept. With a branch and no ids, only that code's entries are kept. A
     * non-empty log id keeps entries with that log id from every code and ignores the branch.
     * Otherwise a non-empty user id keeps entries with that user id. Entries are gathered in
     * Hashtable key order, which is not defined.
     */
    private void filterRemarks() {
    	filtered.clear();
    	String selectedBranch = String.valueOf(branchCombo.getSelectedItem());
    	
    	if (selectedBranch == null) {
            selectedBranch = StringDecoder.decode(4759);         
        } 
    	
    	logIdValue = logIdField.getText().trim();
    	userIdValue = userIdField.getText().trim();
     
        // The default branch is compared ignoring case here but with equals in the next case, so a
        // default typed in another case matches neither.
        if (selectedBranch.equalsIgnoreCase(StringDecoder.decode(4759)) && logIdValue.equals("") && userIdValue.equals("")) {   
        	Enumeration codes=remarksByCode.keys();
        	
        	while (codes.hasMoreElements()) {           
               String code=(String) codes.nextElement();           
               
               Vector entries = (Vector) remarksByCode.get(code);   
                filtered.addAll(entries); 
                entries=null;
            }
        }
        else if (!selectedBranch.equals(StringDecoder.decode(4759)) && logIdValue.equals("") && userIdValue.equals("")) {    
        	// This case also overwrites selectedCode with the code taken from the typed or chosen
        	// branch text.
        	selectedCode=selectedBranch.substring(selectedBranch.indexOf(StringDecoder.decode(26009)) + 1);
           Vector entries = (Vector) remarksByCode.get(selectedCode); 
           if(entries!=null) {
           filtered.addAll(entries); 
       }       
           entries=null;  
        }
        else if (!logIdValue.equals("")) {
        	// Every code group is scanned, because a log id can appear under any remark code.
        	Enumeration codes=remarksByCode.keys();      	
        	while (codes.hasMoreElements()) {
                String code=(String) codes.nextElement();
                
                Vector entries = (Vector) remarksByCode.get(code);             
                Vector matches = new Vector();
                
                for(int i=0;i<entries.size();i++) {                
                	// The match uses exact, case-sensitive equality against the trimmed field
                	// text.
                	if(((packet7DDASRemarksLog) entries.elementAt(i)).logId.equals(logIdField.getText().trim())) {
                		matches.add(entries.elementAt(i));
                	}                	 
                } 
                filtered.addAll(matches);    
                entries=null;
                matches=null;
            }
        }
        else if (!userIdValue.equals("")) {
        	// The user id scan mirrors the log id scan, again with exact matching.
        	Enumeration codes=remarksByCode.keys();   
        	      	
        	while (codes.hasMoreElements()) {
                String code=(String) codes.nextElement(); 
                
                Vector entries = (Vector) remarksByCode.get(code);            
                Vector matches = new Vector();
                
                for(int i=0;i<entries.size();i++) {                
                	if(((packet7DDASRemarksLog) entries.elementAt(i)).userId.equals(userIdField.getText().trim())) {
                		matches.add(entries.elementAt(i));
                	}   
                } 
                filtered.addAll(matches); 
                entries=null;  
                matches=null;
            }
        }
        
        // The shared request values are nulled here; the fetch and paging paths read them back
        // from the text fields before they are next used.
        selectedBranch=null;
        logIdValue=null;
        userIdValue=null;
    }

    private int filteredCount() {
        return filtered.size();
    }

    /**
     * Copies filtered into rowData, one row per entry in filtered order; refreshView passes
     * filteredCount, so rowCount matches the list size.
     */
    public void buildRows(int rowCount) {
    	rowData=new String[0][0];
        if (filtered != null) {
        	// rowData is replaced by a new array, so earlier rows never remain; an empty filtered
        	// list gives a zero-row array.
        	rowData=new String[rowCount][7];
            for (int i = 0; i < filtered.size(); i++) {
            	
                packet7DDASRemarksLog entry = (packet7DDASRemarksLog) filtered.elementAt(i);
                rowData[i][0] = entry.logId;
                rowData[i][1] = entry.remarkCode;
                rowData[i][2] = entry.remarkText;
                rowData[i][3] = entry.clientCode;
                rowData[i][4] = entry.userId;
                rowData[i][5] = entry.timestamp;
                rowData[i][6] = entry.source;
                
                entry=null;              
            }
        }   
    }

    private void setEditable(boolean editable) {
        this.editable = editable;
    }

    public String getTitleText() {
        return getTitle();
    }

    /**
     * Queues a fresh page-one fetch on the event thread. An empty result shows the status message.
     * Otherwise the rows are regrouped and the view refreshed.
     */
    public void reloadAsync() {    
        SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        remarkLines = fetchRemarks(lookupKey);
                        if (remarkLines.length == 0) {
                            setEditable(true);
                            showStatus(true); 
                        } else {
                            setEditable(false);
                        }

                        // setEditable has run just above, so this branch is taken only when the
                        // fetch returned rows.
                        if (isReadOnly()) {
                            groupByCode(remarkLines);
                            refreshView();
                        }
                    }
                });
    }

    /**
     * Prints the table only while it is showing, handing the table and the frame title to the
     * shared report printer before printing; any print failure is shown in a dialog.
     */
    public void printTable() {
        if (!tableShown) {
            return;
        }
        // The printable is set before the dialog, and its table and title are filled in only after
        // the user confirms.
        printerJob.setPrintable(SDataStore.reportPrinter);   
        if (printerJob.printDialog()) {
            try{                
                SDataStore.reportPrinter.table=table;
                SDataStore.reportPrinter.title=getTitleText();
                printerJob.print();
            }
            catch(Exception PrintException){
                JOptionPane.showMessageDialog(SDataStore.parentFrame, PrintException);
             }         
            
        }
    }
    
    private void exportCsv() {
        if (!tableShown) {
            return;
        }
        // The export name is the frame title plus a decoded suffix.
        csvExporter.export(getTitleText() + StringDecoder.decode(10665), SDataStore.parentFrame);
    }

    private boolean isReadOnly() {
        return !editable;
    }

    /**
     * Builds the table over the sorter, sets up its columns, wraps it in a scroll pane, binds the
     * CSV exporter to it and shows the first view.
     */
    private void initTable() {
        table = new JTable(sorter) {
                    public Component prepareRenderer(TableCellRenderer renderer, int row,
                                                     int column) {
                        Component comp = super.prepareRenderer(renderer, row, column);
                        
                        // The selected row is painted green and every other row white, overriding
                        // the background the renderer would give.
                        if (table.getSelectedRow() == row) {
                            comp.setBackground(Color.green);
                        } else {
                            comp.setBackground(Color.white);
                        }
                        return comp;
                    }
                };
       

        // Columns are set up before the scroll pane and exporter are made, so both see the final
        // column set.
        setupColumns();
        tableScroll = new JScrollPane(table);
        csvExporter=new JTable2CSV(table);

        refreshView();
    }

    /**
     * Refilters and rebuilds rows, then swaps the table and the status panel to match. When a
     * table is already showing and the new result is empty, the paging bar is also removed.
     * Otherwise the table or status panel is added to the default BorderLayout area.
     */
    private void refreshView() {
        filterRemarks();
        buildRows(filteredCount());

        // The shown-table branch must also re-add the paging bar, because the empty case removes
        // it.
        if (tableShown) {
            if (hasResults()) {
                updateTableSize();
                table.setVisible(true);
                contentPane.remove(statusPanel);
                contentPane.add(tableScroll, StringDecoder.decode(9523));
                contentPane.add(pagePanel, StringDecoder.decode(5028));
            } 
            
            else {
                showStatus(true);    
                contentPane.remove(tableScroll);
                contentPane.remove(pagePanel);
                table.setVisible(false);
                contentPane.add(statusPanel);
                              
            }
            revalidate();   
        } else {
            if (hasResults()) {
                updateTableSize(); 
                table.setVisible(true);
                contentPane.remove(statusPanel);
                contentPane.add(tableScroll);
                revalidate();
            } 
            
            else {
                showStatus(true);
                contentPane.add(statusPanel);
            } 
            revalidate();
        }
        
    }

    /**
     * Loads rowData into the model, sizes the frame to the rows and marks the table as shown
     * before setting up the paging controls.
     */
    private void updateTableSize() {   
    	
        tableModel.setData(rowData);
        
        // The height allows five extra rows up to a cap of 25; with a row height of 16, ten rows
        // give 16 × 15 + 30 = 270 and forty rows give 16 × 25 + 30 = 430.
        if (rowData.length < 25) {
            setSize(850, table.getRowHeight() * (rowData.length + 5) + 30);
        } else {
            setSize(850, table.getRowHeight() * 25 + 30);
        }
        tableShown = true;
        
        // The paging controls are shown the first time they are needed, or reset to page one if
        // already visible. A total exactly equal to one page counts as a single page.
        if (totalCount > SDataStore.proxyPort && !pageLabel.isVisible()) {
            prevButton.setVisible(true);
            nextButton.setVisible(true);
            pageLabel.setVisible(true);
            pageLabel.setText(StringDecoder.decode(93848) + pageStart + StringDecoder.decode(-5307) + SDataStore.proxyPort + StringDecoder.decode(-5302) + totalCount);
         }
        else if (totalCount > SDataStore.proxyPort && pageLabel.isVisible()) {
        	
        	if(prevButton.isEnabled()) {
    			prevButton.setEnabled(false);
    		}
    		if(!nextButton.isEnabled()) {
    			nextButton.setEnabled(true);
    		} 
    		pageLabel.setText(StringDecoder.decode(93848) + pageStart + StringDecoder.decode(-5307) + SDataStore.proxyPort + StringDecoder.decode(-5302) + totalCount);
           }
        else if (totalCount <= SDataStore.proxyPort && pageLabel.isVisible()) {
            prevButton.setVisible(false);
            nextButton.setVisible(false);
            pageLabel.setVisible(false);
        }  
        
        revalidate();
        repaint();  
       
    }

    /**
     * Replaces the table with the status panel, choosing one of two messages by the flag, and
     * shrinks the frame to 800 by 100; clearing tableShown turns print and export into no-ops.
     */
    private void showStatus(boolean emptyLog) {
        contentPane.remove(tableScroll);
        table.setVisible(false);
        if (emptyLog) {
            statusLabel.setText(StringDecoder.decode(171938));    
        } else {
            statusLabel.setText(StringDecoder.decode(-85));  
        }
        contentPane.add(statusPanel);   
        setSize(800, 100);
        tableShown = false;
    }
   
    /**
     * True exactly when the last filter kept at least one entry.
     */
    private boolean hasResults() { 
        boolean found = true;
        int i = 0;
      
        if(filtered.size()==0) {
        	found=false;
        }       
        return found;
    }

    /**
     * Sets header clicks to sort through the sorter, keeps column order fixed and gives the last
     * two columns extra width; the loop assumes the model has exactly seven columns.
     */
    private void setupColumns() {
        configureColumnRenderers();
        table.getTableHeader().setReorderingAllowed(false);
        sorter.setTableHeader(table.getTableHeader());
        table.setPreferredScrollableViewportSize(new Dimension(800, 100));
        table.setColumnSelectionAllowed(true);
        TableColumnModel columnModel = table.getColumnModel();
        TableColumn dateColumn = null;

        // Column 6 gets 150, column 5 gets 85 and columns 0 to 4 get 50 each.
        for (int i = 0; i < 7; i++) {
            TableColumn mtColumn = columnModel.getColumn(i);
            if (i == 6) {
                mtColumn.setPreferredWidth(150);
            }
            else if(i == 5){
            	mtColumn.setPreferredWidth(85); 
            }
            else {
                mtColumn.setPreferredWidth(50);
            }
        }
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.addKeyListener(this);
    }

    /**
     * Looks each column up by its header text, which must match TableModel.columnNames, or
     * getColumn throws IllegalArgumentException; the return value is always null.
     */
    public Object configureColumnRenderers() {
        setCenteredRenderer(table.getColumn(StringDecoder.decode(4186)));
        setCenteredRenderer(table.getColumn(StringDecoder.decode(173883)));
        setCenteredRenderer(table.getColumn(StringDecoder.decode(176598)));
        setCenteredRenderer(table.getColumn(StringDecoder.decode(20130)));
        setCenteredRenderer(table.getColumn(StringDecoder.decode(154018)));
        setCenteredRenderer(table.getColumn(StringDecoder.decode(5309)));
        setCenteredRenderer(table.getColumn(StringDecoder.decode(3687)));

        return null;
    }

    /**
     * Gives the column a renderer that aligns its cell text to the left.
     */
    private void setCenteredRenderer(TableColumn column) {
        column.setCellRenderer(new DefaultTableCellRenderer() {
                    public Component getTableCellRendererComponent(JTable table,
                                                                   Object value, boolean isSelected,
                                                                   boolean hasFocus, int row, int column) {
                        Component renderer = super.getTableCellRendererComponent(table,
                                value, isSelected, hasFocus, row, column);
                        ((JLabel) renderer).setHorizontalAlignment(SwingConstants.LEFT);
                        return renderer;
                    }
                });
    }

    /**
     * Selects all text when a field gets focus, so typing replaces the old filter. The cast holds
     * because this listener is registered only on the log id field, the user id field and the
     * combo editor.
     */
    public void focusGained(FocusEvent e) {
        JTextField field = (JTextField) e.getComponent();

        if (field.isEditable()) {
            field.selectAll();
        }
    }

    public void focusLost(FocusEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
    }

    /**
     * Escape iconifies the frame and ignores a veto. Enter on the reload, print or export button
     * acts like a click on it. Ctrl+P prints and Ctrl+S exports from any component this listener
     * is registered on.
     */
    public void keyPressed(KeyEvent e) {
    
        int keyCode = e.getKeyCode();

        if (keyCode == KeyEvent.VK_ESCAPE) {
            try {
               setIcon(true);
                
            } catch (Exception E) {}
        }
        else if (keyCode == KeyEvent.VK_ENTER) {
            if (e.getSource() == reloadButton) {
                reloadAsync();
            } 
            else if (e.getSource() == printButton) {           	
            	printTable();
            } 
            else if (e.getSource() == exportButton) {  
            	exportCsv();
            } 
        }
        else if (keyCode == KeyEvent.VK_P && e.isControlDown()) {        	
        	printTable();
        } 
        else if (keyCode == KeyEvent.VK_S && e.isControlDown()) {         	
        	 exportCsv();
        } 
        
        
    }

    /**
     * Read-only table model holding a copy of rowData; every column reports String as its class.
     */
    class TableModel extends AbstractTableModel {
        Object[][] cellData = new Object[0][0]; 
        /**
         * These header names are the ones configureColumnRenderers uses to look up columns, so the
         * two lists must stay the same.
         */
        final String[] columnNames=new String[]{StringDecoder.decode(4186),StringDecoder.decode(173883),StringDecoder.decode(176598),StringDecoder.decode(20130),StringDecoder.decode(154018),StringDecoder.decode(5309),StringDecoder.decode(3687)};

        public TableModel() {        	
        }

        public int getColumnCount() {
            return columnNames.length;
        }

        public Class getColumnClass(int index) {
            return String.class;
        }

        public int getRowCount() {
            return cellData.length;
        }

        public String getColumnName(int col) {
            return columnNames[col];
        }

        public Object getValueAt(int row, int col) {
            return cellData[row][col];
        }

        /**
         * Cells can still be set in code and fire an update, even though isCellEditable blocks
         * editing in the UI.
         */
        public void setValueAt(Object value, int row, int col) {
            cellData[row][col] = value;
            fireTableCellUpdated(row, col);
        }

        public boolean isCellEditable(int row, int col) {
            return false;
        }
        
        /**
         * Copies the first seven columns of each row into a fresh array and fires a data-changed
         * event so the sorter and table redraw.
         */
        private void setData(String[][] rowData) {
            cellData=new Object[rowData.length][7];     	
        	for(int i=0;i<rowData.length;i++) {           		
        		for(int j=0;j<7;j++) {
            		 cellData[i][j]=rowData[i][j];
            	 }
        		fireTableDataChanged(); 
        	}   
        }
                 
        
    }

	
}
