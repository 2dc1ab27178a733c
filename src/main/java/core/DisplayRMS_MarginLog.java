package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.print.PrinterJob;
import java.util.StringTokenizer;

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
 * Shows RMS Margin Control Log info. 
 */

public class DisplayRMS_MarginLog
    extends JInternalFrame 
    implements KeyListener, 
    FocusListener{

    /**
     * The content pane of the frame.
     */
    private Container contentPane
	;


    /**
     * The layout of the form.
     */
    private BorderLayout borderLayout
	;

    /**
     * A form panel.
     */
    private JPanel formPanel
	;

    /**
     * The message panel.
     */
    private JPanel messagePanel
	;

    /**
     * The label for the message panel.
     */
    private JLabel messageLabel
	;

    /**
     * The layout of the input form.
     */
    private GridBagLayout gridBagLayout
	;

    /**
     * The layout details.
     */
    private GridBagConstraints constraints
	;

    /**
     * The label fo the branch filter.
     */
    private JLabel branchLabel
	;

    /**
     * Select the branch to view.
     */
    private JComboBox branchCombo
	;

    /**
     *  We still need a handle on the text based
     *  component of the combo.
     */
    private JTextField branchEditor
	;

    /**
     * The label for the search code.
     */
    private JLabel codeLabel
	;

    /**
     * The search code.
     */
    private JTextField searchField
	;

    /**
     * The label of the name field.
     */
    private JLabel valueLabel
	;

    /**
     * The name to search for.
     */
    private JTextField nameField
	;

    /**
     * The button that shows the list.
     */
    private JButton showButton
	;

    /**
     * The button that exports the table.
     */
    private JButton refreshButton
	;


    /**
     * The table that we will display.
     */
    private JTable table
	;
    /**
     * The sorter for the table.
     */
    private TableSorter sorter
	;

    /**
     * The model for the table data.
     */
    private TableModel tableModel;

    /**
     * The scroll pane that will display the table.
     */
    private JScrollPane scrollPane;

    /**
     * The printer object.
     */
    private PrinterJob printerJob = PrinterJob.getPrinterJob();

    /**
     * A table to CSV conversion utility object.
     */
    private JTable2CSV csvExporter;

    /**
     * The report lines.
     */
    private String[][] rows = null;

    /**
     * Temporary storage for the rows.
     */
    private String[] fetched = null;

    /**
     * If true, we are displaying the table.
     */
    private boolean expanded = false;

    /**
     * If true, that means the fetched data is empty.
     */
    private boolean empty = true;

    /**
     * The title of the report.
     */
    private String title = "";

    /**
     * The fetched records.
     */
    private String[] records = null;

    /**
     * The label of the filter combo.
     */
    private JLabel nameLabel;

    /**
     * Filter selection.
     */
    private JComboBox filterCombo;

    /**
     * A panel to allow us package buttons neatly.
     */
    private JPanel buttonPanel;

    /**
     * Label to indicate the current page.
     */
    private JLabel pageLabel;

    /**
     * Button to go to the next entries.
     */
    private JButton nextButton;

    /**
     * Button to go to the previous entries.
     */
    private JButton prevButton;

    /**
     * The total count of the table data.
     */
    private int totalCount;

    /**
     * The current value of the page displaying.
     */
    private int page;
    
    /**
     * The page end display value.
     */
    private int pageEnd;

    /**
     * Name filter
     */
    private String nameFilter = "";

    /**
     * Value to search for
     */
    private String searchValue = "";

    /**
     * The selected filter type
     */
    private String filterType = "";

    /**
     * Branch to sift the records from
     */
    private String branchValue = "";

    /*
     * Constructor for objects of class DisplayRMS_MarginLog
     */
    public DisplayRMS_MarginLog(String title){

	super(StringDecoder.decode(88355),
	      true, 
	      true, 
	      true, 
	      true);

	this.title = title;

	/* Set the GUI attributes. */
	setSize(850, 250);
	contentPane = getContentPane();
	borderLayout = new BorderLayout();
	contentPane.setLayout(borderLayout);

	contentPane.addKeyListener(this);

	/* Create the form, message panels and layout. */
	formPanel = new JPanel();
	messagePanel = new JPanel();
	messagePanel.setLayout(borderLayout);

	/* Branch label and combo. */
	branchLabel = new JLabel(
				 StringDecoder.decode(173883));
	branchCombo = new JComboBox();
	branchCombo.addItem(StringDecoder.decode(4759));
	branchCombo.setSelectedItem(StringDecoder.decode(4759));
      for(int i = 0; i < SDataStore.branchCodes.size(); i++){
	  branchCombo.addItem(((packetBranchCode) 
			       SDataStore.branchCodes.elementAt(i)).getCodeLabel());
      }

      branchCombo.setPreferredSize(new Dimension(150, 23));

      //The label of the code.
      codeLabel = new JLabel(StringDecoder.decode(2893));

      searchField = new JTextField(10);
      searchField.addFocusListener(this);
      searchField.addKeyListener(this);

      // label of the name
      valueLabel = new JLabel(StringDecoder.decode(-5591));
      nameField = new JTextField(10);

      //Put lable on search filter
      nameLabel = new JLabel(StringDecoder.decode(176448));
      filterCombo = new JComboBox();
      filterCombo.addItem(StringDecoder.decode(-30000));
      filterCombo.addItem(StringDecoder.decode(176460));
      filterCombo.setPreferredSize(new Dimension(80, 20)); 
      
      showButton = new JButton(StringDecoder.decode(12061));
      refreshButton = new JButton(StringDecoder.decode(12259));
      refreshButton.addKeyListener(this);
      refreshButton.addActionListener(new ActionListener(){
	      public void actionPerformed(ActionEvent e){
		  exportLog();
	      }
	  });
      /* Paging buttons */
      buttonPanel = new JPanel();
      // totalCount is still 0 here. showTable makes the paging controls visible once a fetch
      // reports more rows than one page.
      pageLabel = new JLabel(
			     StringDecoder.decode(167892) + SDataStore.proxyPort +
			     StringDecoder.decode(-5302) + totalCount);
			     
      nextButton = new JButton(StringDecoder.decode(-5441));
      prevButton = new JButton(StringDecoder.decode(-5450));
      prevButton.setEnabled(false);
      //Hide paging if the totalCount does not exceed the page size
      if (totalCount <= SDataStore.proxyPort){
	  prevButton.setVisible(false);
	  nextButton.setVisible(false);
	  pageLabel.setVisible(false);
      }

      buttonPanel.add(pageLabel);
      buttonPanel.add(prevButton);
      buttonPanel.add(nextButton);

      //Set the grid constraints and add panels to the form layout.
      gridBagLayout = new GridBagLayout();
      constraints = new GridBagConstraints();
      formPanel.setLayout(gridBagLayout);
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.weightx = 0;


      /* Select the branch. */
      constraints.gridx = 0;
      constraints.gridy  = 0;
      constraints.insets = new Insets(5,5,5,5);
      gridBagLayout.setConstraints(branchLabel, constraints);
      formPanel.add(branchLabel);


      constraints.gridx = 1; 
      constraints.gridy  = 0;
      constraints.insets = new Insets(5,5,5,5);
      gridBagLayout.setConstraints(branchCombo, constraints);
      formPanel.add(branchCombo);

      /* Search code. */
      constraints.gridx = 2;
      constraints.gridy  = 0;
      constraints.insets = new Insets(5,5,5,5);
      gridBagLayout.setConstraints(codeLabel, constraints);
      formPanel.add(codeLabel);


      constraints.gridx = 3;
      constraints.gridy  = 0;
      constraints.ipady = 3;
      constraints.insets = new Insets(5,5,5,5);
      gridBagLayout.setConstraints(searchField, constraints);
      formPanel.add(searchField);

      constraints.gridx = 5;
      constraints.gridy  = 0;
      constraints.gridwidth = 1;
      constraints.insets = new Insets(5,5,5,5);
      gridBagLayout.setConstraints(valueLabel, constraints);
      formPanel.add(valueLabel);

      constraints.gridx = 6;
      constraints.gridy  = 0;
      constraints.gridwidth = 1;
      constraints.insets = new Insets(5,5,5,5);
      gridBagLayout.setConstraints(nameField, constraints);
      formPanel.add(nameField);

      constraints.gridx = 8;
      constraints.gridy  = 0;
      constraints.insets = new Insets(5,5,5,5);
      gridBagLayout.setConstraints(nameLabel, constraints);
      formPanel.add(nameLabel);

      constraints.gridx = 9;
      constraints.gridy = 0;
      constraints.insets = new Insets(5, 5, 5, 5);
      gridBagLayout.setConstraints(filterCombo, constraints);
      formPanel.add(filterCombo);

      constraints.gridx = 10;
      constraints.gridy  = 0;
      constraints.insets = new Insets(5,5,5,5);
      gridBagLayout.setConstraints(showButton, constraints);
      formPanel.add(showButton);

      constraints.gridx = 11;
      constraints.gridy = 0;
      constraints.insets = new Insets(5, 5, 5, 5);
      gridBagLayout.setConstraints(refreshButton, constraints);
      formPanel.add(refreshButton);

      /* Listeners. */
      branchCombo.addKeyListener(this);
      // Changing the branch clears the search code and re-renders from the last fetched data. It
      // does not send a new request.
      branchCombo.addActionListener(new ActionListener(){
	      public void actionPerformed(ActionEvent e){
		  searchField.setText("");
		  updateView();
	      }
	  });

      
      // The cast relies on the combo's editor component being a JTextField. That component gets
      // its own focus, key and action listeners because events on it do not reach branchCombo's
      // listeners.
      branchEditor = (JTextField) branchCombo.getEditor().getEditorComponent();
      branchEditor.addFocusListener(this);
      branchEditor.addKeyListener(this);
      branchEditor.addActionListener(new ActionListener(){
	      public void actionPerformed(ActionEvent e){
		  searchField.setText("");
		  updateView();
	      }
	  });

      /* The code. */
      searchField.addKeyListener(this);
      searchField.addActionListener(new ActionListener(){
	      public void actionPerformed(ActionEvent e){
		  updateView();
	      }
	  });

      /* The show. */
      showButton.addKeyListener(this);
      showButton.addActionListener(new ActionListener(){
	      public void actionPerformed(ActionEvent e){
		  refreshLog();
	      }
	  });

      messageLabel = new JLabel(StringDecoder.decode(-7695));
      messagePanel = new JPanel();
      messagePanel.add(messageLabel);


      /* Add the form and message panels. */
      contentPane.add(formPanel, StringDecoder.decode(9517));
      contentPane.add(buttonPanel, StringDecoder.decode(5028));

      /* Create the table. */
      tableModel = new TableModel();
      sorter = new TableSorter(tableModel);
      createTable();
      
      //Show Next Rows in the Table
      nextButton.addActionListener(new ActionListener(){
	      public void actionPerformed(ActionEvent e){
		  try{
		      if (nextButton.isEnabled() == true) {
			  if (prevButton.isEnabled() == false){
			      prevButton.setEnabled(true);
			  }

			  // Advances one page: with a page size of 50, the range 1–50 becomes 51–100. If
			  // totalCount is 80, pageEnd 100 is at or past it, so the label shows 51 to 80 of 80
			  // and Next is disabled.
			  page = page + SDataStore.proxyPort;
			  pageEnd = page + SDataStore.proxyPort -1;

			  if (pageEnd >= totalCount){
			      pageLabel.setText(
						StringDecoder.decode(93848) + 
						page + 
						StringDecoder.decode(-5307) +
						totalCount + 
						StringDecoder.decode(-5302) +
						totalCount);

			      nextButton.setEnabled(false);
			  }
			  else{
			      pageLabel.setText(
						StringDecoder.decode(93848) + 
						page + 
						StringDecoder.decode(-5307) +
						pageEnd + 
						StringDecoder.decode(-5302) +
						totalCount);
			  }
			  
			  handleResponse(
					 StringDecoder.decode(176699) +
					 searchValue + StringDecoder.decode(4400) +
					 nameFilter	+ StringDecoder.decode(4400) +
					 branchValue + StringDecoder.decode(4400) +
					 filterType + StringDecoder.decode(4400) +
					 page + StringDecoder.decode(4400) +
					 pageEnd);



		      }// end of if (nextButton.isEnabled() == true)
		  }// end of try
		  catch (Exception ex){
		      SDataStore.logger.logException(StringDecoder.decode(4404), ex);
		  }
	      }
	  });
      
      //Show Previous Rows in the Table
      prevButton.addActionListener(new ActionListener(){
	      public void actionPerformed(ActionEvent e){
		  try{
		      if (prevButton.isEnabled() == true) {
			  if (nextButton.isEnabled() == false){
			      nextButton.setEnabled(true);
			  }

			  // Steps back one page: 51–100 becomes 1–50. Once page is 1 or less, Previous is
			  // disabled.
			  page = page - SDataStore.proxyPort;
			  pageEnd = page + SDataStore.proxyPort -1;
			  if (page <= 1 ){
			      prevButton.setEnabled(false);
			  }
			  pageLabel.setText(
					    StringDecoder.decode(93848) + 
					    page + 
					    StringDecoder.decode(-5307) +					
					    pageEnd + 
					    StringDecoder.decode(-5302) +
					    totalCount);
			  
			  handleResponse(
					 StringDecoder.decode(176699) +
					 searchValue + StringDecoder.decode(4400) +
					 nameFilter	+ StringDecoder.decode(4400) +
					 branchValue + StringDecoder.decode(4400) +
					 filterType + StringDecoder.decode(4400) +
					 page + StringDecoder.decode(4400) +
					 pageEnd);
		      } // end if (prevButton.isEnabled() == true)
		  }// end of try
		  catch (Exception ex){
		      SDataStore.logger.logException(StringDecoder.decode(4404), ex);
		  }

	      }
	  });

    }

    public void handleResponse(String message){

	try{
		
	    //Send a new message to the server, get response.
	    String resp = conInteractive.sendCommand(message);
	    if ((resp != null) && (resp.length() > 0)){

		// This prefix leaves nothing to display. The table and paging panel are removed and the
		// message is shown instead.
		if (resp.startsWith(StringDecoder.decode(11074))){
		    showMessage(true);
		    contentPane.remove(scrollPane);
		    contentPane.remove(buttonPanel);
		    contentPane.add(messagePanel);
		    revalidate();
		}


		else if (resp.startsWith(StringDecoder.decode(7322))){

		    StringTokenizer strToken =
			new StringTokenizer(resp, StringDecoder.decode(4400));

		    // Error responses carry the text to show in the second token. The first token is only
		    // the prefix.
		    strToken.nextToken();//Skip the first token.

		    JOptionPane.showMessageDialog(SDataStore.parentFrame, 
						  strToken.nextToken(), 
						  StringDecoder.decode(5564), 
						  JOptionPane.ERROR_MESSAGE);
		    
		}
		else{
		    // Same count and record layout as in fetchLines. Any parse failure is caught below and
		    // only logged, so the table keeps its previous contents.
		    int startRowCount = resp.indexOf(StringDecoder.decode(167956));
		    int endRowCount = resp.indexOf(StringDecoder.decode(167964));
		    
		    // Find the total count of records.
		    totalCount =
			Integer.parseInt(resp.substring(
							startRowCount + 7,
							endRowCount));                                                   
		    
		    
		    String dataString = resp.substring(
						       endRowCount + 8,
						       resp.length());
		    
		    
		    //this code is to check how many rows inside the table
		    StringTokenizer strToken = new StringTokenizer(dataString, StringDecoder.decode(4402));
		    records = new String[strToken.countTokens()];
		    int j = 0;
		    
		    //Create String of records to use table to display records
		    while (strToken.hasMoreTokens()){
			records[j] = strToken.nextToken();
			j += 1;
		    }


		    rows = new String[records.length][8];

		    for(int y = 0; y < records.length; y++){
			StringTokenizer strTokenr =
			    new StringTokenizer(records[y], 
						StringDecoder.decode(4400));

			// Each record must have at least 8 fields, or nextToken throws. Extra fields are
			// ignored.
			for (int z = 0; z < 8; z++){
			    rows[y][z] = strTokenr.nextToken();
			}
		    }
		    
		    tableModel.load(rows);

		    strToken = null;
		    
		}
		
	    }

	}
	catch(Exception e){
	    SDataStore.logger.logException(StringDecoder.decode(4404), e);
	}

    }

    /**
     * Fetch the log content
     */
    private String[] fetchLines(){
	//Reset to the first page
	page = 1;
	// The first request asks for rows 1 through SDataStore.proxyPort. The paging handlers keep the
	// same width with page + SDataStore.proxyPort - 1, so every request covers exactly one page of
	// rows.
	pageEnd = SDataStore.proxyPort;
	prevButton.setEnabled(false);
	if (nextButton.isEnabled() == false){
	    nextButton.setEnabled(true);
	}

	/* Get the name field value */
	nameFilter = nameField.getText().trim();
	/* Get the branch code filter. */
	String entry = (String) branchCombo.getSelectedItem();
	/* Get the search code.*/
	searchValue = searchField.getText().trim();


	branchValue = StringDecoder.decode(4759);
	if(!(entry.equals(StringDecoder.decode(4759)))){
	    // Keeps the text after the first separator character. If the separator is missing, indexOf
	    // gives -1, so the substring starts at 0 and the whole label is used.
	    branchValue = entry.substring(
					  entry.indexOf(StringDecoder.decode(26009)) + 1);
	}
	if (entry == null){
	    branchValue = StringDecoder.decode(4759);
	}

	// If no code is specified, use the default value
	if (!(searchValue != null && searchValue.length() > 0)){
	    searchValue = StringDecoder.decode(4759);
	}
	// If no name is typed, use the default value
	if (nameFilter.length() == 0){
		nameFilter = StringDecoder.decode(4759);
	}
	
	filterType = (String) filterCombo.getSelectedItem();
	// Maps the two combo labels to the values the command expects. Any other selection is sent
	// unchanged.
	if (StringDecoder.decode(-30000).equalsIgnoreCase(filterType) == true){
	    filterType = StringDecoder.decode(4849);
	}
	else if (StringDecoder.decode(176460).equalsIgnoreCase(filterType) == true){
	    filterType = StringDecoder.decode(13459);
	}
	// Set the command we are sending to server
	String response = 
	    conInteractive.sendCommand(
				       StringDecoder.decode(176699) +
				       searchValue + StringDecoder.decode(4400) +
				       nameFilter + StringDecoder.decode(4400) +
				       branchValue + StringDecoder.decode(4400) +
				       filterType + StringDecoder.decode(4400) +
				       page + StringDecoder.decode(4400) +
				       pageEnd);

	// These responses mean no data to show. Returning an empty array makes refreshLog mark the
	// view empty and show the message panel.
	if(response.equals(StringDecoder.decode(30))){
	    return new String[0];
	}
	else if(response.equals(StringDecoder.decode(40))){

	    JOptionPane.showMessageDialog(
					  SDataStore.parentFrame,
					  StringDecoder.decode(11077),
					  StringDecoder.decode(5564),
					  JOptionPane.ERROR_MESSAGE);

	    return new String[0];
	}

	else if(response.equalsIgnoreCase(StringDecoder.decode(11074))){
	    return new String[0];
	}
	else{
	    //Find the start of the count
	    int startRowCount = response.indexOf(StringDecoder.decode(167956));
	    //Find the end of the count
	    int endRowCount = response.indexOf(StringDecoder.decode(167964));
	    
	    // Find the total count of records.
	    totalCount = 
		Integer.parseInt(response.substring(
						    startRowCount + 7,
						    endRowCount));


	    // Everything after the count marker is the record data, split into records by one
	    // delimiter and into fields by another.
	    String dataString = response.substring(endRowCount + 8,
						   response.length());
	    
	    //this code is to check how many rows inside the table
	    StringTokenizer strToken = new StringTokenizer(dataString, StringDecoder.decode(4402));
	    records = new String[strToken.countTokens()];
	    int j = 0;
	    
	    //Create String of records to use table to display records
	    while (strToken.hasMoreTokens()){
		records[j] = strToken.nextToken();
		j += 1;
	    }

	    dataString = null;
	    strToken = null;
	    
	    
	    revalidate();
	    repaint();
	    
	    return records;
	}
    }

    /**
     * Sets whether the fetched data is empty.
     */
    private void setEmpty(boolean empty){
	this.empty = empty;
    }

    /**
     * Return the text of the title bar.
     */
    private String titleText(){
	return getTitle();
    }
    
    /**
     * Fetches the log and renders the display.
     */
    private void refreshLog(){

	// Runs the fetch and the re-render later on the event dispatch thread, after the current event
	// finishes.
	SwingUtilities.invokeLater(new Runnable(){

		public void run(){

		    new DisplayRMS_MarginLog(StringDecoder.decode(88355));

		    // fetchLines never returns null. Empty results are an empty array, so the length check
		    // below is safe.
		    fetched = fetchLines();

		    if(fetched.length == 0){
			setEmpty(true);
			updateView();
		    }
		    else{
			setEmpty(false);
		    }

		    // Non-empty results render here. Empty results already rendered above.
		    if(hasData() == true){
			updateView();
		    }
		}
	    });
    }

    /**
     * Exports the table to CSV.
     */
    private void exportLog(){

	// Export runs only while the table is displayed. Otherwise the button does nothing.
	if(expanded == false){
	    return;
	}
	    
	csvExporter.export(
			    titleText() + StringDecoder.decode(10665),
			    SDataStore.parentFrame);
    }

    /**
     * Returns true if there is data to display.
     * 
     */
    private boolean hasData(){
	if(empty == true){
	    return false;
	}
	return true;
    }

    /**
     * Create the table.
     */
    private void createTable(){

	table = new JTable(sorter){
		public Component prepareRenderer(TableCellRenderer renderer,
						 int row, 
						 int column){ 

		    Component cell = super.prepareRenderer(renderer,row,column);

		    // Overrides the renderer's own background so the whole selected row is green and every
		    // other row is white, even with column selection on.
		    if(table.getSelectedRow() == row){
			cell.setBackground(Color.green); 
		    } 
		    else{ 
			cell.setBackground(Color.white);
		    }
		    return cell;
		}
	    };

	configureTable();
	scrollPane = new JScrollPane(table);

	/* Utility object to export the table contents. */
	csvExporter = new JTable2CSV(table);
    }

    /**
     * Render the view.
     * 
     */
    private void updateView(){

	if(empty == false){
	    parseRows();
	}


	if(expanded == true){
	    
	    if(hasRows()){
		
		showTable();
		table.setVisible(true);
		contentPane.remove(messagePanel);
		contentPane.add(scrollPane, 
				StringDecoder.decode(9523));
		contentPane.add(buttonPanel, 
				StringDecoder.decode(5028));
	    }
	    else{
		showMessage(true);
		contentPane.remove(scrollPane);
		contentPane.remove(buttonPanel);
		table.setVisible(false);
		contentPane.add(messagePanel);
	    }

	}
	else{

	    if(hasRows()){
		showTable();
		table.setVisible(true);
		contentPane.remove(messagePanel);
		contentPane.add(scrollPane);
		contentPane.add(buttonPanel, 
				StringDecoder.decode(5028));
	    }
	    else{
		showMessage(true);
		contentPane.add(messagePanel);
	    }
	}

	validate();
    }

    /**
     * Tokenize the fetched strings row by row.
     * 
     */
    private void parseRows(){
	// Rebuilt from fetched on every call, so rows always matches the last fetch.
	rows = new String[fetched.length][8];

	for(int i = 0; i < fetched.length; i += 1){

	    StringTokenizer strToken =
		new StringTokenizer(fetched[i], 
				    StringDecoder.decode(4400));

	    //Get 8 fields per row.
	    for (int j = 0; j < 8; j += 1){
		// Each fetched record needs at least 8 fields. A shorter one throws
		// NoSuchElementException, and this method does not catch it.
		rows[i][j] = strToken.nextToken();
	    }
	}
    }

    private void showTable(){

	tableModel.load(rows);
		
	// Grows the frame with the row count up to 20 rows. With the default 16-pixel row height, 5
	// rows give 16 * 13 + 40 = 248 pixels, and 20 or more rows give 16 * 20 + 80 = 400.
	if(rows.length < 20){
	    setSize(850, (table.getRowHeight() * (rows.length + 8) + 40));
	}
	else{
	    setSize(850, (table.getRowHeight() * (20) + 80));
	}

	// exportLog only runs while this is true. showMessage clears it again.
	expanded = true;

	// Paging controls appear only when the total exceeds one page. On a new query with paging
	// already visible, the buttons reset to the first page.
	if(totalCount > SDataStore.proxyPort && pageLabel.isVisible() == false){
	    prevButton.setVisible(true);
	    nextButton.setVisible(true);
	    pageLabel.setVisible(true);
	    pageLabel.setText(
			      StringDecoder.decode(93848) + 
			      page + 
			      StringDecoder.decode(-5307) + 
			      SDataStore.proxyPort +
			      StringDecoder.decode(-5302) +
			      totalCount);
	}
	else if (totalCount > SDataStore.proxyPort && pageLabel.isVisible() == true){
	    if (prevButton.isEnabled() == true){
		prevButton.setEnabled(false);
	    }

	    if (nextButton.isEnabled() == false){
		nextButton.setEnabled(true);
	    }

	    pageLabel.setText(
			      StringDecoder.decode(93848) +
			      page + 
			      StringDecoder.decode(-5307) +
			      SDataStore.proxyPort +
			      StringDecoder.decode(-5302) + 
			      totalCount);
	}
	else if (totalCount <= SDataStore.proxyPort && pageLabel.isVisible() == true){
	    prevButton.setVisible(false);
	    nextButton.setVisible(false);
	    pageLabel.setVisible(false);
	}

	revalidate();
	repaint();

    }

    private void showMessage(boolean show){

	if(show){
	    messageLabel.setText(StringDecoder.decode(171938));
	}
	else{
	    messageLabel.setText(StringDecoder.decode(-85));
	}

	/* Resize the window. */
	setSize(850, 150);
	// Hiding the table this way also stops exportLog, which requires expanded.
	expanded = false;
    }

    /**
     * Returns the status of table entries.
     * @return true if there is data to display.
     */
    private boolean hasRows(){

	boolean hasData = false;

	// Checks the last fetched array itself, while hasData checks the empty flag set in refreshLog.
	if(fetched != null && fetched.length > 0){
	    hasData = true;
	}

	return hasData;
    }

    /**
     * General table configuration details.
     */
    private void configureTable(){

	configureColumns();

	// Prevents dragging columns. The renderer aligns cells by column position.
	table.getTableHeader().setReorderingAllowed(false);
	sorter.setTableHeader(table.getTableHeader());

	table.setPreferredScrollableViewportSize(new Dimension(750, 100));
	table.setColumnSelectionAllowed(true);

	TableColumnModel tcm = table.getColumnModel();

	/* Column widths: the second column is wider. */
	TableColumn col = null;
	Component prev = null;

	for(int i = 0; i < table.getColumnCount(); i += 1){

	    col = tcm.getColumn(i);

	    // The second column gets 120 pixels and every other column 70.
	    if(i == 1){
		col.setPreferredWidth(120);
	    }
	    else{
		col.setPreferredWidth(70);
	    }
	}

	// Only one row can be selected at a time, which matches the single green row drawn in
	// prepareRenderer.
	table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	table.addKeyListener(this);
    }

    /**
     * Sets a renderer that aligns the cells of the given column.
     */
    private void applyRenderer(TableColumn tc){

	tc.setCellRenderer(new DefaultTableCellRenderer(){

		public Component getTableCellRendererComponent(JTable table,
							       Object value, 
							       boolean isSelected, 
							       boolean hasFocus,
							       int row, 
							       int column){
		    //We will right justify certain cells.
		    Component comp = 
			super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column);
		    
		    // Alignment is keyed on the view column index. Column reordering is disabled in
		    // configureTable, so these indexes stay tied to the same model columns.
		    if(column == 4 || column == 5 || column == 6){
			((JLabel) comp).setHorizontalAlignment(SwingConstants.RIGHT);
		    }
		    else{
			((JLabel) comp).setHorizontalAlignment(SwingConstants.CENTER);
		    }
		    
		    return comp;
		}
	    });
    }

    /**
     * KeyPressed listener for input fields.
     */
    public void keyPressed(KeyEvent e) {

	int i = e.getKeyCode();

	if (i == KeyEvent.VK_ESCAPE){
    		try{
		    // Escape iconifies the frame. A vetoed iconify is ignored.
		    setIcon(true);
		}
		catch(Exception ie){}
	}
	else if (i == KeyEvent.VK_ENTER){

	    // Enter on a focused button does the same as clicking it.
	    if(e.getSource() == showButton){
		refreshLog();
	    }
	    else if(e.getSource() == refreshButton){
		exportLog();
	    }
		
	}
    }

    /**
     * KeyReleased listener for input fields.
     */
    public void keyReleased(KeyEvent e) {}

    /**
     * KeyTyped listener for input fields.
     */
    public void keyTyped(KeyEvent e) {

	if(e.getSource().equals(searchField)){

	    char code = e.getKeyChar();
	    
	    // Key listeners see keyTyped before the character is inserted. The field is cleared when
	    // it already holds 11 characters and another key is typed. Pasted text is not checked
	    // here.
	    if(((JTextField) e.getSource()).getText().length() > 10){
		JOptionPane.showMessageDialog(SDataStore.parentFrame,
					      StringDecoder.decode(176662),
					      StringDecoder.decode(11051),
					      JOptionPane.INFORMATION_MESSAGE);
		searchField.setText("");
		return;
	    }
	}	
    }

    /**
     * Focus gain listener. Auto selects a text content 
     * of a focused field.
     */
    public void focusGained(FocusEvent fe){

	// The cast holds because this listener is only registered on searchField and branchEditor,
	// both text fields.
	JTextField tf = (JTextField) fe.getComponent();

	if(tf.isEditable() == false){
	    return;
	}

	tf.selectAll();
    }

    /**
     Focus lost listener.
    */
    public void focusLost(FocusEvent fe){
	JTextField tf = (JTextField) fe.getComponent();
    }

   /**
    * Applies the cell renderers to the table columns.
    *
    */
   public Object configureColumns() {
      // Columns are looked up by header text. Each name must match an entry in
      // TableModel.columnNames, or getColumn throws IllegalArgumentException.
      applyRenderer(table.getColumn(StringDecoder.decode(2893)));
      applyRenderer(table.getColumn(StringDecoder.decode(-5591)));
      applyRenderer(table.getColumn(StringDecoder.decode(176556)));
      applyRenderer(table.getColumn(StringDecoder.decode(176623)));
      applyRenderer(table.getColumn(StringDecoder.decode(176642)));
      applyRenderer(table.getColumn(StringDecoder.decode(97175)));
      applyRenderer(table.getColumn(StringDecoder.decode(9782)));
      applyRenderer(table.getColumn(StringDecoder.decode(3687)));
      
      return null;
   }


    /**
     * A table model that stores the report data.
     */
    class TableModel extends AbstractTableModel {

	/* Data for the table. */
	Object[][] data = new Object[0][0];

	final String[] columnNames = {
	    StringDecoder.decode(97175),
	    StringDecoder.decode(2893),
	    StringDecoder.decode(-5591),
	    StringDecoder.decode(176556),
	    StringDecoder.decode(176623),
	    StringDecoder.decode(176642),
	    StringDecoder.decode(9782),
            StringDecoder.decode(3687)};
	
        /**
	 * Constructor: This is the data model.
	 */
	public TableModel(){
	}

        public int getColumnCount() {
	    return columnNames.length;
	}

        public int getRowCount() {
	    return data.length;
	}

	public Class getColumnClass(int columnIndex){

	    // The column class comes from the first row. All loaded values are strings, and an empty
	    // model reports String.
	    if(data != null && data.length > 0){
		return data[0][columnIndex].getClass();
	    }

	    return String.class;
	}

        public String getColumnName(int col) {
	    return columnNames[col];
	}

        public Object getValueAt(int row, int col) {
	    return data[row][col];
	}

        public void setValueAt(Object value, int row, int col) {

	    data[row][col] = value;
	    fireTableCellUpdated(row, col);

	}

        /**
         * The log is read-only, so no cell can be edited.
         */
        public boolean isCellEditable(int row, int col) {	    
	    return false;	    
	}

	/**
	 * Customized method to load data into the model.
	 *
	 * @param inputData the data to be inserted.
	 */
	private void load(String[][] inputData){
	    
	    // Copies exactly 8 fields per row. Each input row must have at least 8 entries, or an
	    // ArrayIndexOutOfBoundsException is thrown.
	    data = new Object[inputData.length][8];
	    
	    for(int i = 0; i < inputData.length; i++){
		for(int j = 0; j < 8; j++){
		    data[i][j] = inputData[i][j];
		    fireTableDataChanged();
		}
	    }
	}
    }
}
