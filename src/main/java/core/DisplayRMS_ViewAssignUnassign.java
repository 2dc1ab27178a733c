/*
 * Shows a searchable, paged table of records fetched from a server through
 * conInteractive.sendCommand. A search reads the branch, client id, search text, operator and
 * limit controls in loadRecords and sends one delimited command. storeRecords then flattens the
 * reply into rowList, and updateLayout, buildRows and fillTable push five-column rows into the
 * inner TableModel behind a TableSorter. The Next and Prev buttons resend the last search's
 * parameters with a new start and end through processResponse, which replaces the model's rows
 * directly. The paging range, totalCount and resultsShown are shared across these methods, and
 * resultsShown gates CSV export.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.print.PrinterJob;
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

public class DisplayRMS_ViewAssignUnassign extends JInternalFrame implements KeyListener, FocusListener {
	private Container contentPane;
	private JLabel addLabel;
	private JComboBox branchCombo;
	private JTextField branchEditor;
	private JLabel clientIdLabel;
	private JTextField clientIdField;
	private Vector rowList;
	private JLabel clearLabel;
	private JTextField searchField;
	private JLabel searchLabel;
	private JComboBox operatorCombo;
	private JButton searchButton;
	private JButton exportButton;
	private JLabel messageLabel;
	private JScrollPane tableScrollPane;
	private JTable resultTable;
	private TableModel tableModel;
	private TableSorter tableSorter;
  	private JPanel messagePanel;
  	private JLabel limitLabel;
  	private JComboBox limitCombo;
  	private JPanel pagingPanel;
  	private JLabel pageLabel;
  	private JButton nextButton;
  	private JButton prevButton;
  	/**
  	 * Total number of matching records as parsed from the last server reply; compared with
  	 * SDataStore.proxyPort to decide whether paging controls show.
  	 */
  	private int totalCount;
  	/**
  	 * First record number of the current page, 1-based; pageEnd is the inclusive last one.
  	 */
  	private int pageStart;
  	private int pageEnd;
  	
	private String searchText = "";
	private String branchSelection = "";
	private String requestArg = "";
	private String pendingValue = "";
	private String branchCode = "";
	private String operator = StringDecoder.decode(5440);
	private String limitCode = "";
	/**
	 * Client id sent with the last search, reused by Next and Prev so paging keeps the original
	 * client even if the field is edited.
	 */
	private String searchClientId = "";
	
	private JTable2CSV csvExporter;
	private PrinterJob printerJob = PrinterJob.getPrinterJob();
	/**
	 * True while the table is on screen; set by fillTable, cleared by showMessage, and checked
	 * before exporting.
	 */
	boolean resultsShown = false;
	/**
	 * Cleared when a search returns records and set again when it returns none; isDisabled reports
	 * the inverse.
	 */
	public boolean searchEnabled = true;
	private String[][] rows;
	private String[] records = null;
	private String[] tokens = null;
	private Vector cachedItems = new Vector();
	private Vector loadedItems = new Vector();
	/**
	 * Constructs the frame that shows
	 * assigned and unassigned records
	 */
	
	public DisplayRMS_ViewAssignUnassign(String clientId) {
		super(StringDecoder.decode(176486), true, true, true, true);
	
		// clientIdField must exist before loadRecords runs, because loadRecords reads its text
		// while every other control is still null and falls back to defaults.
		clientIdField = new JTextField(10);
  		clientIdField.addFocusListener(this);
		clientIdField.addKeyListener(this);
    	
  		// This client id skips the query: records becomes a single sentinel entry that
  		// storeRecords stops at, so the frame is laid out with no rows.
  		if (clientId.equals(StringDecoder.decode(5427))) {
  			records = new String[] { StringDecoder.decode(34) };
  		} else {
  			clientIdField.setText(clientId);
  			records = loadRecords(clientId);
  			storeRecords(records);
  		}

		// An empty first result returns before any layout, leaving the frame with no controls.
		if (records.length == 0) {
			return;
		}

		setSearchEnabled(false);
		contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());
		contentPane.addKeyListener(this);

		addLabel = new JLabel(StringDecoder.decode(173883));
  		branchCombo = new JComboBox();
  		branchCombo.addItem(StringDecoder.decode(4759));
  		branchCombo.setSelectedItem(StringDecoder.decode(4759));
    	branchCombo.setPreferredSize(new Dimension(150, 20));
    	// The first combo entry is the default choice; later entries are branch labels, and
    	// loadRecords sends only the text after a delimiter in the chosen label.
    	for (int i = 0; i < SDataStore.branchCodes.size(); i++) {
  			branchCombo.addItem(((packetBranchCode)SDataStore.branchCodes.elementAt(i)).getCodeLabel());
  		}
  		
  		branchEditor = (JTextField)branchCombo.getEditor().getEditorComponent();
  		branchEditor.addFocusListener(this);
		branchEditor.addKeyListener(this);
		// This listener and the ones on the client and search fields call updateLayout, not
		// refreshAsync, so pressing Enter clears the other inputs and redraws the current rows
		// without sending a query.
		branchEditor.addActionListener(
        	new ActionListener(){
        		public void actionPerformed(ActionEvent e) {
        			searchField.setText("");
        			clientIdField.setText("");
            		updateLayout();
				}
            }
    	);

		clientIdLabel = new JLabel(StringDecoder.decode(2893));
		clientIdField.addActionListener(
        	new ActionListener(){
        		public void actionPerformed(ActionEvent e) {
        			searchField.setText("");
            		updateLayout();
				}
            }
    	);

    	clearLabel = new JLabel(StringDecoder.decode(-5591));
  		searchField = new JTextField(10);
  		searchField.addFocusListener(this);
		searchField.addKeyListener(this);
		searchField.addActionListener(
        	new ActionListener(){
        		public void actionPerformed(ActionEvent e) {
        			clientIdField.setText("");
            		updateLayout();
				}
            }
    	);
  		
  		searchLabel = new JLabel(StringDecoder.decode(22063));
  		
  		// Item order matters: loadRecords maps the first and second items to two operator codes
  		// and anything else to a third.
  		operatorCombo = new JComboBox();
    	operatorCombo.addItem(StringDecoder.decode(176519));
    	operatorCombo.addItem(StringDecoder.decode(176536));
    	operatorCombo.addItem(StringDecoder.decode(98340));
    	
    	limitLabel = new JLabel(StringDecoder.decode(176448));
  		
  		limitCombo = new JComboBox();
    	limitCombo.addItem(StringDecoder.decode(-30000));
    	limitCombo.addItem(StringDecoder.decode(176460));
    	limitCombo.setPreferredSize(new Dimension(100, 20));
    	
  		searchButton = new JButton(StringDecoder.decode(12061));
  		searchButton.addKeyListener(this);
		
		searchButton.addActionListener(
			new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					refreshAsync();
				}
			}
		);

  		exportButton = new JButton(StringDecoder.decode(12259));
  		exportButton.addKeyListener(this);
		
		exportButton.addActionListener(
			new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					exportCsv();
				}
			}
		);

		//NEXT, PREV
		pagingPanel = new JPanel();
		// Built from the totalCount set by the constructor's query; the whole paging row stays
		// hidden when every record fits in one page.
		pageLabel = new JLabel(StringDecoder.decode(167892) + SDataStore.proxyPort + StringDecoder.decode(-5302) + totalCount);
		nextButton = new JButton(StringDecoder.decode(-5441));
		prevButton = new JButton(StringDecoder.decode(-5450));
		prevButton.setEnabled(false);
		if (totalCount <= SDataStore.proxyPort) {
			prevButton.setVisible(false);
			nextButton.setVisible(false);
			pageLabel.setVisible(false);
		}
		pagingPanel.add(pageLabel);
		pagingPanel.add(prevButton);
		pagingPanel.add(nextButton);
		
		JPanel categoryPanel = new JPanel(new GridLayout(2,1));
		JPanel northPanel = new JPanel();
  		JPanel southPanel = new JPanel();
  		
  		northPanel.add(addLabel);
		northPanel.add(branchCombo);
		northPanel.add(clientIdLabel);
		northPanel.add(clientIdField);
		northPanel.add(clearLabel);
		northPanel.add(searchField);
		northPanel.add(searchLabel);
		northPanel.add(operatorCombo);
		
		southPanel.add(limitLabel);
		southPanel.add(limitCombo);
		
		categoryPanel.add(northPanel);
		categoryPanel.add(southPanel);
		
		southPanel.add(searchButton);
		southPanel.add(exportButton);
  		
		contentPane.add(categoryPanel,StringDecoder.decode(9517));
  		contentPane.add(pagingPanel,StringDecoder.decode(5028));
		
		messageLabel = new JLabel(StringDecoder.decode(-7695));
  		messagePanel = new JPanel();
  		messagePanel.setLayout(new FlowLayout(FlowLayout.CENTER));
  		messagePanel.add(messageLabel);
  		contentPane.add(messagePanel);

		// The model and sorter must exist before buildTable, which wraps the sorter in the JTable
		// and then calls updateLayout.
		tableModel = new TableModel();
		tableSorter = new TableSorter(tableModel);
		buildTable();
		
		// updateLayout added the message panel because there were no rows; removing it leaves this
		// special frame blank below the controls.
		if (clientId.equals(StringDecoder.decode(5427))) {
			contentPane.remove(messagePanel);
		}
		
		//NEXT PAGE
		nextButton.addActionListener(new ActionListener(){
   			public void actionPerformed(ActionEvent ae){
   				try {
	      			if (nextButton.isEnabled()) {
	      				if (!prevButton.isEnabled()) {
	      					prevButton.setEnabled(true);
	      				}
	      				// With a page size of 50, a move from 1–50 gives pageStart 51 and pageEnd
	      				// 100.
	      				pageStart = pageStart + SDataStore.proxyPort;
	      				pageEnd = (pageStart + SDataStore.proxyPort) - 1;

	      				// On the last page the label shows totalCount as the end, e.g. 51 to 80 of
	      				// 80, and Next is disabled.
	      				if (pageEnd >= totalCount) {
	      					pageLabel.setText(StringDecoder.decode(93848) + pageStart + StringDecoder.decode(-5307) + totalCount + StringDecoder.decode(-5302) + totalCount);
	      					nextButton.setEnabled(false);
	      				} else {
	      					pageLabel.setText(StringDecoder.decode(93848) + pageStart + StringDecoder.decode(-5307) + pageEnd + StringDecoder.decode(-5302) + totalCount);
	      				}

	      				// Field order is client, search, branch, operator, limit, start, end. The
	      				// client is the one sent with the last search, not the current text of the
	      				// client field.
	      				processResponse(StringDecoder.decode(176566) + searchClientId + StringDecoder.decode(4400) + searchText + StringDecoder.decode(4400) + branchCode + StringDecoder.decode(4400) + operator + StringDecoder.decode(4400) + limitCode + StringDecoder.decode(4400) + pageStart + StringDecoder.decode(4400) + pageEnd);
	            	
	            	}
	          	} catch (Exception e) {
	          		SDataStore.logger.logError(StringDecoder.decode(4404),e);
	    		}	
          	}
     	});

     	//PREVIOUS PAGE
     	prevButton.addActionListener(new ActionListener(){
   			public void actionPerformed(ActionEvent ae){
   				try {
		  			if (prevButton.isEnabled()) {
		  				if (!nextButton.isEnabled()) {
		  					nextButton.setEnabled(true);
		  				}
		  				// With a page size of 50, a move from 51–100 gives 1–50; reaching start 1
		  				// disables Prev below.
		  				pageStart = pageStart - SDataStore.proxyPort;
	      				pageEnd = (pageStart + SDataStore.proxyPort) - 1;

	      				if (pageStart <= 1) {
	      					prevButton.setEnabled(false);
	      				}

	      				pageLabel.setText(StringDecoder.decode(93848) + pageStart + StringDecoder.decode(-5307) + pageEnd + StringDecoder.decode(-5302) + totalCount);

	      				processResponse(StringDecoder.decode(176566) + searchClientId + StringDecoder.decode(4400) + searchText + StringDecoder.decode(4400) + branchCode + StringDecoder.decode(4400) + operator + StringDecoder.decode(4400) + limitCode + StringDecoder.decode(4400) + pageStart + StringDecoder.decode(4400) + pageEnd);
	            	
		  			}
	      		} catch (Exception e) {
	      			SDataStore.logger.logError(StringDecoder.decode(4404),e);
	      		}
     		}
     	});
  	}
	
	/**
	 * Sends one page request and, on a normal reply, parses it and replaces the table rows;
	 * rowList and records are left as they were, so a later updateLayout redraws the first
	 * search's rows.
	 */
	public void processResponse(String recordString) {
		try {
			String itemList = conInteractive.sendCommand(recordString);

		    // A null or empty reply leaves the table unchanged.
		    if (itemList == null || itemList.length() <= 0) {
		    	return;
		    }

			if (itemList.startsWith(StringDecoder.decode(11074))) {
				showMessage(true);
				revalidate();
		    } else if (itemList.startsWith(StringDecoder.decode(7322))) {
		    	// The reply's second delimited token is shown as the error text.
		    	StringTokenizer stErrorMessage = new StringTokenizer(itemList, StringDecoder.decode(4400));
			    stErrorMessage.nextToken();
			    String errorStr = stErrorMessage.nextToken();
				JOptionPane.showMessageDialog(SDataStore.parentFrame, errorStr, StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
			} else {
				// The count is read from seven characters past the start of the first marker up to
				// the second marker; the records begin eight characters past the start of the
				// second marker.
				int totalStart = itemList.indexOf(StringDecoder.decode(167956));
	      		int totalEnd = itemList.indexOf(StringDecoder.decode(167964));
	      		totalCount = Integer.parseInt(itemList.substring(totalStart + 7, totalEnd));
	      		String itemStr = itemList.substring(totalEnd + 8, itemList.length());

			    StringTokenizer stCommaMax = new StringTokenizer(itemStr, StringDecoder.decode(4402));
				// Sized for five fields per record; records are split on one delimiter and their
				// fields on another, and every field lands in one flat array.
				tokens = new String[stCommaMax.countTokens() * 5];
				
		      	int tc = 0;
		      	String itemStrMax = "";
		      	while (stCommaMax.hasMoreTokens()) {
			      	itemStrMax = stCommaMax.nextToken();
			      	StringTokenizer byCommas = new StringTokenizer(itemStrMax,StringDecoder.decode(4400));
				    while (byCommas.hasMoreTokens()) {
						tokens[tc] = byCommas.nextToken();
						tc++;
				    }
			    }
			    int tokenRow = 0;
				// Regroups the flat field array five at a time, so field k of record i sits at
				// tokens[i*5+k].
				rows = new String[tokens.length / 5][5];
				for (int i = 0; i < (tokens.length / 5); i++) {
					for(int j = 0; j < 5; j++) {
						rows[i][j] = tokens[tokenRow];
						tokenRow++;
		      		}
			   	}
			   	// Any exception in parsing, including a malformed count, is caught below and only
			   	// logged.
			   	tableModel.setData(rows);
		      
		      	stCommaMax = null;
			}
		} catch (Exception e) {
			SDataStore.logger.logError(StringDecoder.decode(4404),e);
		}
	}
	
	/**
	 * Runs a first-page search from the current controls and returns one raw string per record, or
	 * an empty array when the server reports no data or an error.
	 */
	private String[] loadRecords(String commandStr) {
			pageStart = 1;
			pageEnd = SDataStore.proxyPort;
			
			//LOAD ITEMS
    		loadedItems.clear();
    		
	      	// The buttons and combos are null when this runs from the constructor, so each is
	      	// guarded or replaced by a default value.
	      	if (prevButton != null) prevButton.setEnabled(false);
	      	if (nextButton != null && !nextButton.isEnabled()) {
	      		nextButton.setEnabled(true);
	      	}
	      	//DEFAULT VALUES
    		operator = operatorCombo == null ? StringDecoder.decode(176519) : (String)operatorCombo.getSelectedItem();
	      	branchSelection = branchCombo == null ? StringDecoder.decode(4759) : (String)branchCombo.getSelectedItem();
    		searchText = searchField == null ? "" : searchField.getText().trim();
    		String clientId = clientIdField.getText().trim();

	      	branchCode = branchSelection;
    
    		// Turns the operator combo's display text into the code sent to the server; the field
    		// is overwritten in place.
    		if (StringDecoder.decode(176519).equals(operator)) {
    			operator = StringDecoder.decode(2351);
    		} else if (StringDecoder.decode(176536).equals(operator)) {
    			operator = StringDecoder.decode(-18504);
    		} else {
    			operator = StringDecoder.decode(5440);
    		}
    
    		// For a real branch only the part after the delimiter is sent, e.g. a label "X-12"
    		// with delimiter "-" yields "12".
    		if (!branchSelection.equals(StringDecoder.decode(4759))) {
			  	int delim = branchSelection.indexOf(StringDecoder.decode(26009));
  				branchCode = branchSelection.substring(delim + 1);
		  	}
	
    		// Blank client ids and search texts are replaced by the same default token so every
    		// command field is non-empty.
    		if (clientId == null || clientId.length() <= 0) {
				clientId = StringDecoder.decode(4759);
			}
			searchClientId = clientId;
	
    		if (searchText.length() <= 0) {
    			searchText = StringDecoder.decode(4759);
  		  	}
		
   			if (branchSelection == null) {
   				branchSelection = StringDecoder.decode(4759);
   			}
	
		  	// When the selection matches neither known item, limitCode keeps its previous value.
		  	if (limitCombo == null || StringDecoder.decode(-30000).equalsIgnoreCase((String)limitCombo.getSelectedItem())) {
		  		limitCode = StringDecoder.decode(4849);
		  	} else if (StringDecoder.decode(176460).equalsIgnoreCase((String)limitCombo.getSelectedItem())) {
		  		limitCode = StringDecoder.decode(13459);
		  	}

	    	// The first page always asks for records 1 to SDataStore.proxyPort.
	    	String itemList = conInteractive.sendCommand(StringDecoder.decode(176566) + clientId + StringDecoder.decode(4400) + searchText + StringDecoder.decode(4400) + branchCode + StringDecoder.decode(4400) + operator + StringDecoder.decode(4400) + limitCode + StringDecoder.decode(4400) + pageStart + StringDecoder.decode(4400) + pageEnd);

		    // Three distinct replies all mean nothing to show; only the second also opens an error
		    // dialog.
		    if (itemList.equals(StringDecoder.decode(30))) {
		    	return new String[] { };
		    } else if (itemList.equals(StringDecoder.decode(40))) {
		    	JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(11077), StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
		    	return new String[] { };
		    } else if (itemList.equalsIgnoreCase(StringDecoder.decode(11074))) {
		    	return new String[] { };
		    } else {
		    	/**
				 * Parse Total Count and Item List
				 */
	      		int totalStart = itemList.indexOf(StringDecoder.decode(167956));
	      		int totalEnd = itemList.indexOf(StringDecoder.decode(167964));
	      		// Same count parsing as processResponse: the marker offsets are fixed at seven and
	      		// eight characters.
	      		totalCount = Integer.parseInt(itemList.substring(totalStart + 7, totalEnd));
	      		
	      		String itemStr = itemList.substring(totalEnd + 8, itemList.length());
		      	StringTokenizer stCommaMax = new StringTokenizer(itemStr, StringDecoder.decode(4402));
		      	// Unlike processResponse, each entry here is a whole record string, not a single
		      	// field.
		      	tokens = new String[stCommaMax.countTokens()];
		      	
		      	int i = 0;
		      	
		      	while (stCommaMax.hasMoreTokens()) {
					tokens[i] = stCommaMax.nextToken();
					loadedItems.add(tokens[i]);
				    i++;
		      	}	
		      	stCommaMax = null;
		      	return tokens;
		    }
	}
	
	/**
	 * Flattens each record's delimited fields, in order, into a new rowList; buildRows later
	 * regroups them five at a time.
	 */
	private void storeRecords(String[] records) {
		/**
		 * Store Records
		 */
		StringTokenizer str;
		int tc = 0;
		rowList = new Vector();
			
		for (int i = 0; i < records.length; i++) {
			// The sentinel record ends processing, so records after it are ignored and a lone
			// sentinel yields an empty rowList.
			if (records[i].equals(StringDecoder.decode(34))) {
				break;
			}
			
			str = new StringTokenizer(records[i], StringDecoder.decode(4400));
			String unassignedStr = "";
			
			while (str.hasMoreTokens()) {
				String pendingStr = str.nextToken();
				if (tc == 1) {
					unassignedStr = pendingStr;
				}	
				rowList.add(pendingStr);
				tc++;
			}
			str = null;
			tc = 0;
		}
	}

    private int recordCount() {
		return records.length;
    }
    
    /**
     * Allocates count rows and fills them from rowList five fields at a time, stopping at
     * whichever is smaller; e.g. 3 records of 5 fields give 15 entries and 3 full rows. Rows
     * beyond the available data stay null.
     */
    public void buildRows(int count) {
    	rows = new String[0][0];
    	int i = 0;
		if (rowList != null) {
		    rows = new String[count][5];
		    
		    for (int j = 0; j < (rowList.size() / 5) && j < count; j++) {
				for(int k = 0; k < 5; k++) {
	    			rows[j][k] = (String) rowList.elementAt(i);
	    			i++;
				}
			}	    
		}
    }

    private void setSearchEnabled(boolean value) {
    	searchEnabled = value;
    }

    public String getFrameTitle() {
    	return this.getTitle();
    }

    /**
     * Queues the search on the Swing event thread, so the query runs after the current event
     * finishes.
     */
    public void refreshAsync() {
    	SwingUtilities.invokeLater(new Runnable() {
    		public void run() {
    			records = loadRecords(requestArg);
    	
				// With no records the message is shown and the table is not rebuilt; otherwise the
				// records are stored and the layout redrawn.
				if (records.length == 0) {
					setSearchEnabled(true);
	    			showMessage(true);
				} else {
				 	setSearchEnabled(false);
				}
			
				if (isDisabled()) {
					storeRecords(records);
					updateLayout();
				}
    		}
    	});
    }

    private void exportCsv() {
    	// Does nothing unless a table is on screen.
    	if (!resultsShown) {
    		return;
    	}
    	csvExporter.export(getFrameTitle() + StringDecoder.decode(10665), SDataStore.parentFrame);
    }
    
    private boolean isDisabled() {
   		if (searchEnabled) {
			return false;
		} else {
			return true;
		}
    }
    
    private void buildTable() {
    	resultTable = new JTable(tableSorter) {
    		// Paints the selected row green and every other row white, overriding the renderer's
    		// own background.
    		public Component prepareRenderer(TableCellRenderer tcr, int row, int col) {
		    	Component component = super.prepareRenderer(tcr, row, col);
		    	if (resultTable.getSelectedRow() == row) {
	    			component.setBackground(Color.green);
				} else {
			    	component.setBackground(Color.white);
				} 
				return component;
		    }
    	};
		
		//configure table
		configureTable();
	
		//init the scroll pane
		tableScrollPane = new JScrollPane(resultTable);
		
		//init csv printer
		csvExporter = new JTable2CSV(resultTable);
	
		//build the ui table
		updateLayout();
    }
    
    private void updateLayout() {
    	// Rows are sized by the number of records from the last full search, not by the page last
    	// fetched through processResponse.
    	buildRows(recordCount());
		// Both branches do the same thing except that only the second guards against a missing
		// scroll pane.
		if (resultsShown) {
		    if (hasRows()) {
				fillTable();
				resultTable.setVisible(true);
				contentPane.remove(messagePanel);
				// Adding to a BorderLayout position replaces whatever was there, so repeated calls
				// do not stack components.
				contentPane.add(tableScrollPane,StringDecoder.decode(9523));
				contentPane.add(pagingPanel,StringDecoder.decode(5028));
		    } else {
				showMessage(true);
				resultTable.setVisible(false);
				// Added without a constraint, the message panel goes to the BorderLayout center.
				contentPane.add(messagePanel);
		  	}
		} else {
		    if (hasRows()) {
		    	fillTable();
		    	resultTable.setVisible(true);
		    	contentPane.remove(messagePanel);
		    	contentPane.add(tableScrollPane,StringDecoder.decode(9523));
		    	contentPane.add(pagingPanel,StringDecoder.decode(5028));
		    } else {
		    	showMessage(true);
		    	if (tableScrollPane != null) {
		    		resultTable.setVisible(false);
		    	}
		    	contentPane.add(messagePanel);
		    }
		}
		revalidate();
    	repaint();
    }
    
    private void fillTable() {
		if (tableModel != null) {
	    	//put values inside
		    tableModel.setData(rows);
		    
		    //resize table
		    if (rows.length < 25) {
		    	// Height grows with the row count up to 25 rows; e.g. a row height of 16 and 10
		    	// rows gives 16*(10+6)+40 = 296, while 25 or more rows give 16*25+40 = 440.
		    	setSize(850, (resultTable.getRowHeight() * (rows.length+6)) + 40);
		    } else {
		    	setSize(850, (resultTable.getRowHeight() * 25) + 40);
		    }
		    //check total count for Next / Prev Button
		    if (totalCount > SDataStore.proxyPort  && pageLabel.isVisible() == false) {
		    	prevButton.setVisible(true);
		    	nextButton.setVisible(true);
		    	pageLabel.setVisible(true);
		    	pageLabel.setText(StringDecoder.decode(93848) + pageStart + StringDecoder.decode(-5307) + SDataStore.proxyPort + StringDecoder.decode(-5302) + totalCount);
		    } else if (totalCount > SDataStore.proxyPort && pageLabel.isVisible()) {
		    	// A new search always starts at page one, so Prev is disabled and Next enabled.
		    	if (prevButton.isEnabled()) {
		    		prevButton.setEnabled(false);
		    	}
		    	if (nextButton.isEnabled() == false) {
		    		nextButton.setEnabled(true);
		    	}
		    	
		    	pageLabel.setText(StringDecoder.decode(93848) + pageStart + StringDecoder.decode(-5307) + SDataStore.proxyPort + StringDecoder.decode(-5302) + totalCount);
		    			
		    } else if (totalCount <= SDataStore.proxyPort && pageLabel.isVisible()) { 	
		    	// The label shows SDataStore.proxyPort as the page end even when fewer records
		    	// exist; that case hides it here.
		    	prevButton.setVisible(false);
		    	nextButton.setVisible(false);
		    	pageLabel.setVisible(false);
		    }
		    
		    // Set only here, which is what allows exportCsv to run.
		    resultsShown = true;
		    tableModel.fireTableDataChanged();
		}	
    }
    
    /**
     * Replaces the table and paging row with a message; every call in this class passes true.
     */
    private void showMessage(boolean noResults) {
    	if (tableScrollPane != null) {
    		contentPane.remove(tableScrollPane);
    		//next,prev button
    		contentPane.remove(pagingPanel);
    	}
    
    	resultTable.setVisible(false);
    	if (noResults) {
    		messageLabel.setText(StringDecoder.decode(171938));
    	} else {
    		messageLabel.setText(StringDecoder.decode(-85));
    	}
    	contentPane.add(messagePanel);
    	// The frame shrinks to a fixed 850 by 150 while only the message shows.
    	setSize(850, 150);
    	resultsShown = false;
    	repaint();
    	revalidate();
    }
    
    /**
     * True when rowList holds at least one field; a sentinel-only or empty search leaves it false.
     */
    private boolean hasRows() {
    	boolean ret = true;
    	int i = 0;
    	
    	if (rowList == null) {
    		ret = false;
    	} else if (rowList.size() == 0) {
    		ret = false;
    	}
    	
    	return ret;
    }
	
	/**
	 * STANDARD TABLE TWEAKS
	 */
	private void configureTable () {
		//alignment
		centerColumns();
		
		//not draggable
		resultTable.getTableHeader().setReorderingAllowed(false);
		
	    //init the sorter
		tableSorter.setTableHeader(resultTable.getTableHeader());

	    //preferred size
		resultTable.setPreferredScrollableViewportSize(new Dimension(850,150));
    
	    //col sel mode
		resultTable.setColumnSelectionAllowed(true);
		resultTable.getColumnModel();
		// Column selection combined with single selection lets one cell be picked at a time; the
		// green highlight still covers the whole selected row.
		resultTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	    
	    //forward key presses (esc, enter, ctrl+s) to this frame
		resultTable.addKeyListener(this);
    }
    
    /**
     * Installs a renderer that left-aligns the column's cells.
     */
    private void centerColumn(final TableColumn tc) {
		tc.setCellRenderer(new DefaultTableCellRenderer(){
	        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int columnIndex) {
	        	Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex, columnIndex);
		        ((JLabel)c).setHorizontalAlignment(SwingConstants.LEFT);
		        return c;
	        }
	    });
    }
    
    public void focusGained(FocusEvent e) {
		// The cast relies on this listener being registered only on the client field, the branch
		// editor and the search field.
		JTextField tf = (JTextField)e.getComponent();
    	if (tf.isEditable()) {
    		// Selecting all text lets typing replace the previous value.
    		tf.selectAll();
    	}
    }
    
    public void focusLost(FocusEvent e) {
    }
    
    /**
     * Escape minimizes the frame to an icon; Enter activates the search or export button that has
     * focus; Ctrl+S exports from any component that forwards keys here.
     */
    public void keyPressed(KeyEvent e) {
    	int keyCode = e.getKeyCode();
    
		if (keyCode == KeyEvent.VK_ESCAPE) {
			try {
		    	// setIcon can throw PropertyVetoException when a listener refuses the change; the
		    	// frame then stays as it is.
		    	setIcon(true);
		  	} catch(Exception ex) { /* ignore */ }
		} else if (keyCode == KeyEvent.VK_ENTER) {
			if ((e.getSource() == searchButton)) {
			    refreshAsync();
			} else if (e.getSource() == exportButton) {
			    exportCsv();
		  	}
		} else if (keyCode == KeyEvent.VK_S && e.isControlDown()) {
		  	exportCsv();
		}
    }

	public void keyReleased(KeyEvent e) {
	}
	
	public void keyTyped(KeyEvent e) {
	}
  	
  	/**
     * Applies the cell alignment to each result column.
     */
    public Object centerColumns() {
    	// JTable.getColumn throws IllegalArgumentException for an unknown name, so these names
    	// must match the model's column names. The method always returns null.
    	centerColumn(resultTable.getColumn(StringDecoder.decode(2893)));
		centerColumn(resultTable.getColumn(StringDecoder.decode(176556)));
		centerColumn(resultTable.getColumn(StringDecoder.decode(-5591)));
	    centerColumn(resultTable.getColumn(StringDecoder.decode(22063)));
		centerColumn(resultTable.getColumn(StringDecoder.decode(5309)));
		
		return null;
    }
  	
    //THIS CLASS DEFINES THE TABLE MODEL
	class TableModel extends AbstractTableModel {
		/**
		 * Rows currently shown; replaced whole by setData.
		 */
		Object [][] data = new Object [0][0];
 
 		/**
 		 * Column order matches the five fields of each record; column index 3 is rewritten by
 		 * setData.
 		 */
 		final String[] columnNames = { StringDecoder.decode(-5591),
 										StringDecoder.decode(176556),
 										StringDecoder.decode(2893),
 										StringDecoder.decode(22063),
 										StringDecoder.decode(5309)
 		};  
		public TableModel() {
		}

		public int getColumnCount() {
	    	return columnNames.length;
		}

		public Class getColumnClass(int col) {
	   		return String.class;
		}

		public int getRowCount() {
	    	return data.length;
		}

		public String getColumnName(int col) {
	    	return columnNames[col];
		}
    
		public Object getValueAt(int rowIndex, int columnIndex) {
	    	return data[rowIndex][columnIndex];
		}

		public void setValueAt(Object Obj, int rowIndex, int columnIndex) {
	    	data[rowIndex][columnIndex] = Obj;
	    	fireTableCellUpdated(rowIndex, columnIndex);
		}

		public boolean isCellEditable(int rowIndex, int columnIndex) {
	    	return false;
		}

		/**
		 * Copies five fields per row and shows column 3 as one of two labels depending on whether
		 * it equals one code, ignoring case; each input row needs at least five entries.
		 */
		private void setData(String[][] inData) {
	    	data = new Object [inData.length][5];
	    	for (int i = 0; i < inData.length; i++) {
				for (int j = 0; j < 5; j++) {
					if (j == 3) {
						if (StringDecoder.decode(2351).equalsIgnoreCase(inData[i][j])) {
					    	data[i][j] = StringDecoder.decode(94007);
						} else {
					    	data[i][j] = StringDecoder.decode(176575);
						}
					} else {
					    data[i][j] = inData[i][j];
					}
					// Listeners are notified after every cell written, not once per call.
					fireTableDataChanged();
		    	}
	    	}
		}
    }
}
