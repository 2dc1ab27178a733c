/*
 * Shows an activity log as a sortable table inside an internal frame, with search by branch, by
 * text or by number. A query goes through conInteractive.sendCommand; the reply is split into
 * records and parsed into packet7DDASActivityLog objects, which are grouped by branch in
 * logsByBranch. filterLogs then copies the matching records into logs, fillRows turns them into
 * string rows, and TableModel.setData converts them for display. updateView swaps panels in and
 * out of the content pane depending on whether the last load found records, and the frame is
 * resized to fit. Printing and export read the rows back from the displayed table, so they follow
 * its current order.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.print.PrinterJob;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.plaf.basic.BasicComboBoxRenderer;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

 public class Display7DDASActivityLog extends JInternalFrame implements ActionListener,FocusListener, KeyListener{
	 private Container contentPane;
	 
	 private JLabel headerLabel;
	 private JTextField searchField,numberField;
	 private JButton loadButton, exportButton, printButton;
	 private JComboBox branchBox,criteriaBox;
	 private JPanel topPanel;
	 private JLabel statusLabel = new JLabel(StringDecoder.text(-85));
	 private JScrollPane scrollPane;
	 
	 private JTable table;
	 private TableModel tableModel;
	 private PrintTableModel printModel;
	 private JPanel buttonPanel = new JPanel();
	 private TableSorter sorter;

	 private DecimalFormat priceFormat;
	 
	 JTable printView;
	 private PrinterJob printerJob = PrinterJob.getPrinterJob();
	 
	 /**
	  * Maps a packetBranchCode, found by matching a record's clientId against branch names, to the
	  * Vector of records for that branch; parseLogs rebuilds it on each load.
	  */
	 private Hashtable logsByBranch=new Hashtable();
	 /**
	  * Records chosen by filterLogs from logsByBranch; fillRows reads it, and hasResults and
	  * getResultCount report on it.
	  */
	 private Vector logs = new Vector();

	 /**
	  * String form of the filtered records with 13 columns each, built by fillRows and passed to
	  * TableModel.setData by showResults.
	  */
	 private String[][] rows; 
	 /**
	  * Last reply records from queryLogs or queryBranch, written inside the Runnable that loadLogs
	  * queues.
	  */
	 private String[] results = null;
	 
	 private String[] criteriaOptions;
	 /**
	  * Parallel to branchBox's items: index 0 holds the label for the all-branches entry and index
	  * i+1 holds branch code i, so the combo renderer can use the list index directly for its
	  * tooltip.
	  */
	 private String[] branchNames;
	
	 /**
	  * Set by showResults and cleared by setStatus; updateView uses it to tell whether a table was
	  * showing before this update.
	  */
	 private boolean hasData = false;
	 private boolean idle = true;
	 private boolean listenBranch = true;
	 /**
	  * Set by searchLogs and clearLogs; when nothing was showing and nothing matched, updateView
	  * adds the status label only if this is set, so the first empty view from the constructor
	  * shows no status message.
	  */
	 private boolean pending = false;
	 private Object selectedItem = new String(StringDecoder.text(4759));

	 /**
	  * Sent as the argument of the branch query in queryBranch; it starts empty and nothing in
	  * this class assigns it.
	  */
	 protected String lookupKey = "";
	 private JButton clearButton;
	 private JPanel clearPanel;
	 private JPanel statusPanel;
	 private JLabel noteLabel;
	 private JPanel tablePanel;
	 /**
	  * Set by queryBranch and cleared by queryLogs; updateView uses it to choose whether the
	  * status panel sits inside tablePanel under the clear button panel or directly in the content
	  * pane.
	  */
	 private boolean byBranch = false;
	 private JLabel criteriaLabel;
	 
	 /**
	  * The parameter shadows the searchField field, so the field is always reached through this.
	  * here. If the argument equals the text-search placeholder, the frame opens with an empty
	  * view; any other value is run at once as a text search.
	  */
	 public Display7DDASActivityLog(String searchField){
		  super(StringDecoder.text(152278), true, true, true, true);
		  this.criteriaOptions = new String[]{StringDecoder.text(177065), StringDecoder.text(5427), StringDecoder.text(175543)};
		  // One slot more than there are branch codes, for the all-branches entry at index 0.
		  this.branchNames = new String[SDataStore.branchCodes.size() + 1];
		  priceFormat = SDataStore.priceFormat;
		
		  idle = false;

		  contentPane = this.getContentPane();
		  contentPane.setLayout(new BorderLayout());
		  contentPane.addKeyListener(this);
	      
		  topPanel = new JPanel();
		  headerLabel = new JLabel(StringDecoder.text(177055));

		  criteriaBox = new JComboBox(criteriaOptions);
		  criteriaBox.setEditable(false);
		  criteriaBox.setSelectedItem(StringDecoder.text(177065));
		  criteriaBox.addKeyListener(this);
		  // Makes exactly one input visible for the chosen criterion: the branch box, the text
		  // field or the number field. Each field is reset to its placeholder so that buildQuery
		  // and filterLogs treat it as empty until the user types.
		  criteriaBox.addActionListener(new ActionListener(){
			  public void actionPerformed( ActionEvent event ){
				  if(criteriaBox.getSelectedItem().equals(StringDecoder.text(177065))){
					  branchBox.setVisible(true);
					  // Selecting the all-branches entry here can fire branchBox's own listener,
					  // which resets both text fields and calls updateView.
					  branchBox.setSelectedItem(StringDecoder.text(4759));
					  Display7DDASActivityLog.this.searchField.setVisible(false);
					  numberField.setVisible(false);
					}else{
						if(criteriaBox.getSelectedItem().equals(StringDecoder.text(5427))){
							branchBox.setVisible(false);
							Display7DDASActivityLog.this.searchField.setVisible(true);
							numberField.setVisible(false);
							Display7DDASActivityLog.this.searchField.setText(StringDecoder.text(5427));
					
						}else if(criteriaBox.getSelectedItem().equals(StringDecoder.text(175543))){
							branchBox.setVisible(false);
							Display7DDASActivityLog.this.searchField.setVisible(false);
						    numberField.setVisible(true);
							numberField.setText(StringDecoder.text(175543));
						}
					}
				  Display7DDASActivityLog.this.validate();
				  }
		  		});
		 
		  branchBox = new JComboBox();
		  branchBox.addItem(StringDecoder.text(4759));
		  branchBox.setEditable(false);
		  branchBox.setSelectedItem(StringDecoder.text(4759));
		  branchBox.setRenderer(new MyComboBoxRenderer());
		  branchNames[0] = StringDecoder.text(10661);
		  branchBox.addKeyListener(this);
		  // A branch change resets both text fields to their placeholders before updateView.
		  // Otherwise filterLogs would see leftover text and filter by activity or number instead
		  // of by the chosen branch.
		  branchBox.addActionListener(new ActionListener( ){
		      public void actionPerformed( ActionEvent e ){
		        if(listenBranch){
		          Display7DDASActivityLog.this.searchField.setText(StringDecoder.text(5427));
		          numberField.setText(StringDecoder.text(175543));
		          updateView();
				}        
		      }
		    });

		  // Items are added before the field branchNames is read by the renderer, and
		  // branchNames[i + 1] matches the combo index of item i because the all-branches entry
		  // sits at index 0.
		  for(int i = 0; i <  SDataStore.branchCodes.size(); i++){
			  branchBox.addItem(SDataStore.branchCodes.elementAt(i));
			  branchNames[i + 1] = String.valueOf(SDataStore.branchCodes.elementAt(i));
		  }

		  this.searchField = new JTextField(searchField,10);
		  this.searchField.addKeyListener(this);
		  this.searchField.addFocusListener(this);

		  this.numberField = new JTextField(StringDecoder.text(175543), 10);
		  this.numberField.addKeyListener(this);
		  this.numberField.addFocusListener(this);
      
		  clearButton = new JButton(StringDecoder.text(177417));
		  clearButton.addActionListener(this);
		  clearButton.addKeyListener(this);
	      
		  clearPanel = new JPanel();
		  clearPanel.add(clearButton);
		  
		  loadButton = new JButton(StringDecoder.text(12061));
		  loadButton.addActionListener(this);
		  loadButton.addKeyListener(this);
		  
		  exportButton = new JButton(StringDecoder.text(12259));
		  exportButton.addActionListener(this);
		  exportButton.addKeyListener(this);
		
		  printButton = new JButton(StringDecoder.text(12253));
		  printButton.addActionListener(this);
		  printButton.addKeyListener(this);

		  criteriaLabel = new JLabel(StringDecoder.text(173982));
		  
		  // One GridBag row: label, header, criteria box, branch box, text field, number field,
		  // then the load, export and print buttons in columns 0 to 8. The two text fields start
		  // hidden, so only the branch box shows at first.
		  GridBagLayout gbl = new GridBagLayout();
		  GridBagConstraints gbc = new GridBagConstraints();
		  topPanel.setLayout(gbl);
		  gbc.fill = GridBagConstraints.HORIZONTAL;
		  gbc.gridx = 0;
		  gbc.gridy = 0;
		  gbc.insets = new Insets(5,0,5,5);
		  gbl.setConstraints(criteriaLabel, gbc);
		  topPanel.add(criteriaLabel);
		  
		  gbc.gridx = 1;
		  gbc.insets = new Insets(5,0,5,5);
		  gbl.setConstraints(headerLabel, gbc);
		  topPanel.add(headerLabel);
		  
		  gbc.gridx = 2;
		  gbc.insets = new Insets(5,0,5,5);
		  gbl.setConstraints(criteriaBox, gbc);
		  topPanel.add(criteriaBox);
		  
		  gbc.gridx = 3;
		  gbl.setConstraints(branchBox, gbc);
		  topPanel.add(branchBox);
		  
		  branchBox.setVisible(true);
		  
		  // The extra vertical padding applies to the two text fields only; it goes back to 0 for
		  // the buttons.
		  gbc.gridx = 4;
		  gbc.ipady = 5;
		  gbl.setConstraints(this.searchField, gbc);
		  topPanel.add(this.searchField);
		  
		  this.searchField.setVisible(false);
		  
		  gbc.gridx = 5;
		  gbc.ipady = 5;
		  gbl.setConstraints(numberField, gbc);
		  topPanel.add(numberField);
		  
		  numberField.setVisible(false);
		  
		  gbc.gridx = 6;
		  gbc.ipady = 0;
		  gbl.setConstraints(loadButton, gbc);
		  topPanel.add(loadButton);

		  gbc.gridx = 7;
		  gbl.setConstraints(exportButton, gbc);
		  topPanel.add(exportButton);

		  gbc.gridx = 8;
		  gbl.setConstraints(printButton, gbc);
		  topPanel.add(printButton);
      
		  statusPanel = new JPanel();
		  noteLabel = new JLabel();
		  noteLabel.setText(StringDecoder.text(177503));
		  statusPanel.add(noteLabel);
		  
		  contentPane.add(topPanel, StringDecoder.text(9517));
      
		  buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		  contentPane.add(buttonPanel);
		  statusPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		  contentPane.add(statusPanel, StringDecoder.text(5028));
      
		  tablePanel = new JPanel();
		  tablePanel.setLayout(new BorderLayout());
		  tablePanel.add(clearPanel, StringDecoder.text(9517));
      
		  // The JTable is built on the sorter, not on tableModel, so view row indexes can differ
		  // from model row indexes once a column is sorted.
		  tableModel = new TableModel();
		  sorter = new TableSorter(tableModel);

		  createTable();
      
		  // This compares the constructor argument, not the field.
		  if(searchField.equals(StringDecoder.text(5427))){
			  this.searchField.setText(StringDecoder.text(5427));
			  updateView();
		  }else{
			  this.searchField.setVisible(true);
			  // Selecting the text criterion fires the criteria listener, which overwrites the
			  // field with its placeholder, so the passed value has to be set again after this
			  // line for searchLogs to use it.
			  criteriaBox.setSelectedItem(StringDecoder.text(5427));
			  this.searchField.setText(searchField);
			  searchLogs();
      	  }    
	  }	 

	 /**
	  * Escape closes the frame. Enter acts according to the component that has focus: on a text
	  * field it runs the search, and on a button it does that button's action. Ctrl+P and Ctrl+S
	  * are checked separately, so they work from any component with this listener.
	  */
	 public void keyPressed( KeyEvent event ){
	      int keyCode = event.getKeyCode( );

	      if(keyCode == KeyEvent.VK_ESCAPE){
		        try{
		          this.dispose();
		        }catch(Exception e){}
		 }else if(keyCode == KeyEvent.VK_ENTER){
		        if(event.getSource() == loadButton) searchLogs();
		        else if(event.getSource() == clearButton) clearLogs();
		        else if(event.getSource() == printButton) printTable();
		        else if(event.getSource() == exportButton) exportTable();
		        else if(event.getSource() == this.searchField) searchLogs();
		        else if(event.getSource() == numberField) searchLogs();
		 }
	      
	      if((keyCode == KeyEvent.VK_P) && (event.isControlDown())) printTable();
	      else if((keyCode == KeyEvent.VK_S) && (event.isControlDown())) exportTable();
	 }	 
	 public void keyReleased( KeyEvent event ) {}
	 public void keyTyped( KeyEvent event ) {}
	 /**
	  * Registered only on the two text fields, so the cast holds; selecting all lets typing
	  * replace the placeholder at once.
	  */
	 public void focusGained( FocusEvent event ){
		     JTextField textField = (JTextField)event.getComponent();

		      if(textField.isEditable())  textField.selectAll();
	 }
	 public void focusLost( FocusEvent event ) {}
	 public void actionPerformed(ActionEvent e){
		if(e.getSource() == loadButton) searchLogs();
	    else if(e.getSource() == clearButton) clearLogs();
	    else if(e.getSource() == exportButton) exportTable();
	    else if(e.getSource() == printButton) printTable();
	 }
	 /**
	  * Copies the displayed table's first 12 columns, skipping the clickable column 12, into a
	  * separate print-only JTable with the same grouped header and renderers, then hands it to the
	  * parent frame.
	  */
	 public void printTable(){
		 if(!hasData) return;
		  
		 int rows = this.table.getRowCount();
	     String[][] rowData = new String[rows][12];

	     for(int i = 0; i < rows; i++){
	    	for(int k = 0; k < 12; k++){
	    		// Column 0 holds an Integer after TableModel.setData, so it goes through
	    		// String.valueOf; every other column holds a String and can be cast.
	    		if(k == 0) rowData[i][k] = String.valueOf(this.table.getValueAt(i, k));
	           	else rowData[i][k] = (String)this.table.getValueAt(i, k);
	       	}
	     }
	      
	     this.printModel = new PrintTableModel();
	     this.printModel.setRows(rowData);

	     // The printed table needs the GroupableTableHeader too, or the cast in groupPrintColumns
	     // would fail.
	     printView = new JTable(){
	    	 protected JTableHeader createDefaultTableHeader(){
	    		 return new GroupableTableHeader(columnModel);
	    	 }
	     };
	     
	     this.printView.setModel(this.printModel);
	     this.printView.getTableHeader().setReorderingAllowed(false);
	     
	     applyPrintHeaders();
	     groupPrintColumns(this.printView);

	     SDataStore.parentFrame.printTable(this.printView, 4);
	}
	 /**
	  * Does nothing until showResults has set hasData; the file name is the frame title plus a
	  * fixed suffix.
	  */
	 private void exportTable(){
		  if(!hasData) return;
		  
		  saveToFile(getTitleText() + StringDecoder.text(10665), SDataStore.parentFrame);
	 }		  	 
	 /**
	  * Builds the table over the sorter with a grouped header and wraps it in scrollPane;
	  * updateView adds the scroll pane to the window only once there are results.
	  */
	 private void createTable(){

		      table = new JTable(sorter){

				protected JTableHeader createDefaultTableHeader(){
			            return new GroupableTableHeader(columnModel);
			      }
				  // Paints the first 12 cells of the selected row green, leaving the clickable
				  // column 12 with its button look.
				  public Component prepareRenderer(TableCellRenderer renderer, int row, int column){
			            Component component = super.prepareRenderer(renderer, row, column);
			            if(table.getSelectedRow() == row && column < 12){
			            	component.setBackground(Color.green);
			            }
			            return component;
			      }   
			  
		      };

		      setupTable();
		      scrollPane = new JScrollPane(table);
    	
	  }
	 /**
	  * Returns the command body for the chosen criterion, or the text(34) sentinel when input is
	  * missing or invalid; queryLogs checks for that sentinel and sends nothing. A field that
	  * still shows its placeholder counts as empty, in any letter case.
	  */
	 private String buildQuery(){
	      StringBuffer query = new StringBuffer();
	      String code = this.searchField.getText();
	      String number = this.numberField.getText();
	      
	      if(code.equalsIgnoreCase(StringDecoder.text(5427))) code = "";
	      if(number.equalsIgnoreCase(StringDecoder.text(175543))) number = "";
	      
	      if(criteriaBox.getSelectedItem().equals(StringDecoder.text(5427))){
	    	  if(code.equals("")){
	    		  JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.text(177683), StringDecoder.text(-4036), JOptionPane.ERROR_MESSAGE);
	    		  this.searchField.requestFocusInWindow();
	    		  // Empty input returns the sentinel after the error dialog, so no query goes out.
	    		  query.append(StringDecoder.text(34));
	    	  }else{
	    		  if(validateText(code)){
	    			  query.append(StringDecoder.text(176976) + code);
	    		  }else{
	    			  this.searchField.setText(StringDecoder.text(5427));
	    			  numberField.setText(StringDecoder.text(175543));
	    	    	  query.append(StringDecoder.text(34));
	    		  }
	    	  }
	       } else if(criteriaBox.getSelectedItem().equals(StringDecoder.text(177065))){
		        	// With the all-branches entry selected a fixed query body is used; otherwise
		        	// the selected branch's branchName is appended to another prefix.
		        	if(branchBox.getSelectedItem().equals(StringDecoder.text(4759))){
		        		 this.searchField.setText(StringDecoder.text(5427));
	        		 	 numberField.setText(StringDecoder.text(175543));
	        		 	 query.append(StringDecoder.text(177706));
		        	}else{
		        		 this.searchField.setText(StringDecoder.text(5427));
		        		 numberField.setText(StringDecoder.text(175543));
	        		 	 // branchBox holds the all-branches String at index 0 and packetBranchCode
	        		 	 // objects after it; if the cast fails, branch stays null and the sentinel
	        		 	 // is returned.
	        		 	 packetBranchCode branch = null;
	        		 	try{
	        		 		branch = (packetBranchCode)branchBox.getSelectedItem();
	        		 	}catch(Exception e){
	        		 		
	        		 	}
	        		 	if(branch != null)
	        		 		query.append(StringDecoder.text(68089) + branch.branchName); 	 
	        		 	else
	        		 		query.append(StringDecoder.text(34));
		        	}
		   }else if(criteriaBox.getSelectedItem().equals(StringDecoder.text(175543))){
			    	 if(number.equals("")){
			    		 JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.text(177712), StringDecoder.text(-4036), JOptionPane.ERROR_MESSAGE);
			    		 this.numberField.requestFocusInWindow();
			    		 query.append(StringDecoder.text(34));
			    	  }else{
			    		  if(validateNumber(number)){
			    			  query.append(StringDecoder.text(-6529) + number);
			    		  }else{
			    			  this.searchField.setText(StringDecoder.text(5427));
			    			  numberField.setText(StringDecoder.text(175543));
			    			  query.append(StringDecoder.text(34));
			    		  }
			    	 }
			    	 // Runs for both valid and invalid number input, so the text field always ends
			    	 // up back on its placeholder in number mode.
			    	 this.searchField.setText(StringDecoder.text(5427));
		   }
	      code = null;
	      number = null;
	      return query.toString();
	 }
	 /**
	  * Rejects text that SDataStore.containsNonAlphanumeric flags or that is longer than 30
	  * characters; for example, a 31-character code shows the error dialog, puts focus back on the
	  * field and returns false.
	  */
	 private boolean validateText(String text){
		  if(SDataStore.containsNonAlphanumeric(text) || text.length() > 30){
			 JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.text(177115), StringDecoder.text(-4036), JOptionPane.ERROR_MESSAGE);
			 this.searchField.requestFocusInWindow();
			 return false;
		  }else {
			  return true;
		  }
	 }
	 /**
	  * Accepts only what Integer.parseInt accepts: "12a" fails, and so does "2147483648" because
	  * it overflows int. Empty input returns true.
	  */
	 private boolean validateNumber(String num){
		  if(!num.equals("")){
			  try{
				  int i = Integer.parseInt(num);
				  return true;
			  }catch(Exception e){
				  JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.text(177731), StringDecoder.text(-4036), JOptionPane.ERROR_MESSAGE);
				  this.numberField.requestFocusInWindow();
				  return false;
			  }
		   }else{
			   return true;
		   }

	 }
	 /**
	  * Runs buildQuery, sends the wrapped command and splits the reply into records on text(4402).
	  * Each error path returns a one-element sentinel array instead of an empty one, which lets
	  * parseLogs stop at once.
	  */
	 private String[] queryLogs(){
	      String reply = "";
	      String code = this.searchField.getText();

	      String sqlString = buildQuery();
	      byBranch = false;
	      // The sentinel from buildQuery means validation already showed its dialog, so no command
	      // is sent.
	      if(sqlString.equals(StringDecoder.text(34))) return(new String[]{StringDecoder.text(34)});	      
	      reply = conInteractive.sendCommand(StringDecoder.text(177676) + sqlString + StringDecoder.text(-6532));
	      sqlString = null;
	      // An error reply shows the text after its first text(4400), the same separator parseLogs
	      // uses between fields.
	      if(reply.startsWith(StringDecoder.text(7322))){
	    	  JOptionPane.showMessageDialog(SDataStore.parentFrame, reply.substring(reply.indexOf(StringDecoder.text(4400)) + 1), StringDecoder.text(5564), JOptionPane.ERROR_MESSAGE);
	    	  return new String[]{StringDecoder.text(34)};
	      }else if(reply.equals(StringDecoder.text(40))){ 
	    	  JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.text(11077) + code, StringDecoder.text(5564), JOptionPane.ERROR_MESSAGE);
	    	  return new String[]{StringDecoder.text(34)};
	      }
	      // Each token is one record; countTokens sizes the array before the loop, so index never
	      // passes its end.
	      StringTokenizer token = new StringTokenizer(reply, StringDecoder.text(4402));
	      String[] info = new String[token.countTokens()];
	      int index = 0;
	      while(token.hasMoreTokens()){
	    	  String packet = token.nextToken();
	    	  info[index] = packet;
	    	  index++;
	      }
	      reply = null;
	      code = null;
	      token = null;
	      return info;
	 }
	  private void setIdle(boolean toggle){
		  this.idle = toggle;
	  }
	  public String getTitleText(){
		   return getTitle();
	  }
	  /**
	   * Reports the opposite of idle; loadLogs reads it to decide whether to parse and redraw.
	   */
	  private boolean isBusy(){
		  if(idle) return false;
		  return true;
	  }
	  /**
	   * The load button and Enter in either text field come here; the query follows the current
	   * criterion.
	   */
	  private void searchLogs(){
		  pending = true;
		  loadLogs(0);
	  }	 
	  /**
	   * Runs the branch query with lookupKey instead of the criterion-based query.
	   */
	  private void clearLogs(){
		  pending = true;
		  loadLogs(1);
	  }
	  /**
	   * Like queryLogs but sends a fixed command with lookupKey and sets byBranch, so updateView
	   * shows the clear-button panel. The text field's value is used only in the not-found
	   * message.
	   */
	  private String[] queryBranch(){
		  String reply = "";
		  String branchName = searchField.getText();
		  byBranch = true;
		  reply = conInteractive.sendCommand(StringDecoder.text(177667) + lookupKey + StringDecoder.text(-6532));
		  if(reply.startsWith(StringDecoder.text(7322))){
			    	  JOptionPane.showMessageDialog(SDataStore.parentFrame, reply.substring(reply.indexOf(StringDecoder.text(4400)) + 1), StringDecoder.text(5564), JOptionPane.ERROR_MESSAGE);
			    	  return new String[]{StringDecoder.text(34)};
		  }else if(reply.equals(StringDecoder.text(40))){ 
			    	  JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.text(11077) + branchName, StringDecoder.text(5564), JOptionPane.ERROR_MESSAGE);
			    	  return new String[]{StringDecoder.text(34)};
		  }else{
			      StringTokenizer token = new StringTokenizer(reply, StringDecoder.text(4402));
			      String[] info = new String[token.countTokens()];
			      int index = 0;
			      while(token.hasMoreTokens()){
			    	  String packet = token.nextToken();
			    	  info[index] = packet;
			    	  index++;
			      }
			      reply = null;
			      branchName = null;
			      token = null;
			 return info;
		  }
	  }
	 /**
	  * Mode 0 runs queryLogs; any other value runs queryBranch. The work is queued with
	  * invokeLater, so the query, parsing and layout changes run later on the event dispatch
	  * thread, and this method returns before they finish.
	  */
	 public void loadLogs(int processNumber){
		 final int mode = processNumber;
		 SwingUtilities.invokeLater(new Runnable(){
			   public void run(){
				   if(mode == 0) results = queryLogs();
				   else results = queryBranch();
				   
				   // Only a reply with no tokens gives a zero-length array here. Sentinel replies
				   // have length 1, so they still reach parseLogs, which stops at index 0 and
				   // leaves logsByBranch empty; updateView then shows the no-results status.
				   if(results.length == 0){
					   buttonPanel.add(statusLabel);
				       setIdle(true);
				       setStatus(true);
				   }else{
					   setIdle(false);
				   }
					
				   // setIdle(false) in the non-empty case makes isBusy true, so parsing and
				   // redrawing happen only when there were records to read.
				   if(isBusy()){
				    	 parseLogs(results);
				         updateView();
				   }
			   }
		   });
	  }	 
	 /**
	  * Rebuilds logs and rows, then rearranges the content pane. When there are results, the
	  * scroll pane replaces buttonPanel; otherwise the status label is shown in buttonPanel.
	  * validate() at the end is needed because components were added and removed after layout.
	  */
	 private void updateView(){
		 	 filterLogs();
		 	 fillRows(getResultCount());
		  
		     if(hasData){
		    	if(hasResults()){
		    		showResults();
		    		table.setVisible(true);
		    		contentPane.remove(buttonPanel);
		    		
		    		contentPane.add(scrollPane);
		    		
		    		// For a branch query the status panel moves under tablePanel, which already
		    		// holds clearPanel at the top, and tablePanel takes the content pane's status
		    		// region.
		    		if(this.byBranch){
		    			contentPane.remove(statusPanel);
		    			tablePanel.add(statusPanel, StringDecoder.text(5028));
		    			contentPane.add(tablePanel, StringDecoder.text(5028));
		    		}else{
		    			contentPane.remove(tablePanel);
		    			contentPane.add(statusPanel, StringDecoder.text(5028));
		    		}
		    	}else{
		    		setStatus(true);
		      
		    		contentPane.remove(scrollPane);
		    		buttonPanel.add(statusLabel);
		    		table.setVisible(false);
		    		contentPane.add(buttonPanel);
		    		contentPane.remove(clearPanel);
		    	}
		     }else{
		    	 if(hasResults()){
		    		 showResults();
		    		 table.setVisible(true);
		    		 contentPane.remove(buttonPanel);
		      
		    		 contentPane.add(scrollPane);
		    		 
		    		 if(this.byBranch){
		    			 contentPane.remove(statusPanel);
		    			 tablePanel.add(statusPanel, StringDecoder.text(5028));
		    			 contentPane.add(tablePanel, StringDecoder.text(5028));
		    		 }else{
		    			 contentPane.remove(tablePanel);
		    			 contentPane.add(statusPanel, StringDecoder.text(5028));
		    		 }
		    	 }else{
		    		 setStatus(true);
		      
		    		 contentPane.remove(buttonPanel);
		      
		    		 if(pending) buttonPanel.add(statusLabel);
		    		 contentPane.add(buttonPanel);
		    		 contentPane.remove(clearPanel);
		    	 }
		     }
		     validate();
	 }
	 /**
	  * Each record is split on text(4400) into 13 fields in this order: activity, clientId,
	  * sequence, userId, remarks, status, ipAddress, sessionId, amount, quantity, price, balance,
	  * margin. A record with fewer fields stops with NoSuchElementException, and a bad sequence or
	  * number stops with NumberFormatException.
	  */
	 private void parseLogs(String[] reply){
		  logsByBranch.clear();
		  String userName = "";
		  String branchName = "";
		  String addInfo = "";
	      
		  // Stops at the first sentinel record, so a one-element sentinel reply leaves
		  // logsByBranch empty after the clear above.
		  for(int i = 0; i < reply.length && !reply[i].equals(StringDecoder.text(34)); i++){
				 	packet7DDASActivityLog item = new packet7DDASActivityLog();
			      	StringTokenizer packet = new StringTokenizer(reply[i], StringDecoder.text(4400));	 

			      	// Fields are read strictly by position; reordering these calls would move
			      	// values between fields.
			      	item.activity = packet.nextToken().trim();
			      	item.clientId = packet.nextToken().trim();
			      	item.sequence = new Integer(Integer.parseInt(packet.nextToken().trim()));
			      	item.userId = packet.nextToken().trim();
			      	item.remarks = packet.nextToken().trim();
			      	
			      	String status = packet.nextToken().trim();
			      	// The placeholder text(5391) becomes an empty string for status, and below for
			      	// ipAddress and sessionId too.
			      	if(status.equals(StringDecoder.text(5391))) item.status = "";
			        	else item.status = status;
		      
			        // Unlike the fields above, ipAddress and sessionId are compared untrimmed.
			        // Only three values are mapped to display text; any other value is stored
			        // in item.ipAddress as received.
			        String ipAddress = packet.nextToken();
			        if(ipAddress.equals(StringDecoder.text(5391))) item.ipAddress = "";
			        else{ 
			        	if(ipAddress.equalsIgnoreCase(StringDecoder.text(4890))) item.ipAddress = StringDecoder.text(177478);
			        		else if(ipAddress.equalsIgnoreCase(StringDecoder.text(4849))) item.ipAddress = StringDecoder.text(93827);
			        			else if(ipAddress.equalsIgnoreCase(StringDecoder.text(-28065))) item.ipAddress = StringDecoder.text(177657);
			        			else item.ipAddress = ipAddress;
			        }	      	
			        String sessionId = packet.nextToken();
			        if(sessionId.equals(StringDecoder.text(5391))) item.sessionId = "";
			        	else item.sessionId = sessionId;

		        	item.amount = Double.parseDouble(packet.nextToken().trim());
		        	item.quantity = Double.parseDouble(packet.nextToken().trim());
		        	item.price = Double.parseDouble(packet.nextToken().trim());
		        	item.balance = Double.parseDouble(packet.nextToken().trim());
				    item.margin = Double.parseDouble(packet.nextToken().trim());
				    // Every record gets the same description, which fillRows puts in the clickable
				    // column 12.
				    item.description = StringDecoder.text(8795);
				  
				    // The record's clientId is looked up as a branch name, so records are grouped
				    // by the branch whose branchName equals it.
				    Vector vector = (Vector)this.logsByBranch.get(findBranch(item.clientId));

				    if(vector == null){
				    	vector = new Vector();
				      	this.logsByBranch.put(findBranch(item.clientId), vector);
				    }
		      		vector.add(item);
		      		item = null;
		      		packet = null;
		      		vector = null;
	      }
	      userName = null;
	      branchName = null;
	      addInfo = null;
	  }
	  /**
	   * Linear search over SDataStore.branchCodes for the first entry whose branchName equals the
	   * given value; returns null when none matches.
	   */
	  private packetBranchCode findBranch(String branchName){
		  packetBranchCode branch = null;
		  for(int i = 0; i < SDataStore.branchCodes.size(); i++){
			  packetBranchCode packetBranchCode = (packetBranchCode)SDataStore.branchCodes.elementAt(i);
			  if(packetBranchCode.branchName.equals(branchName)){
				  branch = packetBranchCode;
				  break;
			   }
			  packetBranchCode = null;
		  }
		  return branch;
	  }
	  /**
	   * Fills logs from logsByBranch using the current inputs, checked in order: no text and no
	   * number means all branches or only the selected one; non-empty text matches activity
	   * exactly across every branch; otherwise a number matches sequence. The selected branch is
	   * ignored once text or a number is entered.
	   */
	  private void filterLogs(){
	    	logs.clear();
	    	packetBranchCode branch = null;
	    	String searchBy = "";
	    	if(branchBox.getSelectedItem().equals(StringDecoder.text(4759))) searchBy = StringDecoder.text(4759);
	    	else{
	    		try{
	    			branch = (packetBranchCode)branchBox.getSelectedItem();
	    		}catch(Exception e){
	    			// If the selected item is not a packetBranchCode, logs stays empty.
	    			return;
	    		}
	    		searchBy = branch.branchName;
	    	}
	    	
	    	String code = this.searchField.getText();
	    	String number = this.numberField.getText();
	    	if(code.equals(StringDecoder.text(5427))) code = "";
	    	if(number.equals(StringDecoder.text(175543))) number = "";
	    	
	    	Integer numbr = new Integer(0);
	    	if(searchBy.equalsIgnoreCase(StringDecoder.text(4759)) && code.equals("") && number.equals("")){
		        Enumeration enumeration = this.logsByBranch.keys();
		        while(enumeration.hasMoreElements()){
			        packetBranchCode packetBranchCode = (packetBranchCode)enumeration.nextElement();
			        Vector vector = (Vector)this.logsByBranch.get(packetBranchCode);
			        this.logs.addAll(vector);
			        vector = null;
			        packetBranchCode = null;
		        }
		 	}else if(!searchBy.equals(StringDecoder.text(4759)) && code.equals("") && number.equals("")){
		 		Vector vector = (Vector)this.logsByBranch.get(branch);
		 		if( vector != null) this.logs.addAll(vector);
		 		vector = null;
		  	}else if(!code.equals("")){
		        Enumeration enumeration = this.logsByBranch.keys();
		        while(enumeration.hasMoreElements()){
			          packetBranchCode packetBranchCode = (packetBranchCode)enumeration.nextElement();
			          Vector vector = (Vector)this.logsByBranch.get(packetBranchCode);
		          
			          Vector vect = new Vector();
			          for(int i = 0; i < vector.size(); i++){
			        	  if(((packet7DDASActivityLog)vector.elementAt(i)).activity.equals(this.searchField.getText().trim())) vect.add(vector.elementAt(i));
			          }
		          	this.logs.addAll(vect);
		          	vector = null;
		          	packetBranchCode = null;
		          	vect = null;
		        }
			}else if(!number.equals("")){
				try{
		        	numbr = new Integer(Integer.parseInt(number));
		        	}catch(Exception e){
		        		
		        	}
		        if(numbr != null){
		        	Enumeration enumeration = this.logsByBranch.keys();
		        	while(enumeration.hasMoreElements()){
		        		packetBranchCode packetBranchCode = (packetBranchCode)enumeration.nextElement();
		        		Vector vector = (Vector)this.logsByBranch.get(packetBranchCode);
		        	 
		        		Vector vect = new Vector();
		        		for(int i = 0; i < vector.size(); i++){
		        			if(((packet7DDASActivityLog)vector.elementAt(i)).sequence.equals(numbr)) vect.add(vector.elementAt(i));
		        		}
		        		this.logs.addAll(vect);
		        		vector = null;
		        		packetBranchCode = null;
		        		vect = null;
		        	}
		        }
			}
	    	branch = null;
	    	searchBy = null;
	    	code = null;
	    	numbr = null;
	 }
	 private int getResultCount(){
		    return this.logs.size();
	 }
	 /**
	  * Builds rows from logs in 13 columns, in the column order of TableModel; total must equal
	  * logs.size(), because the array is sized by it and filled by the loop.
	  */
	 public void fillRows(int total){
	      this.rows = new String[0][0];

	      if(this.logs != null){
	    	  rows = new String[total][13];

		      for(int i = 0; i < this.logs.size(); i++){
		    	  packet7DDASActivityLog item = (packet7DDASActivityLog)logs.elementAt(i);
		    	  rows[i][0] = String.valueOf(item.sequence);
		    	  rows[i][1] = String.valueOf(item.activity);
		    	  rows[i][2] = item.userId;
		    	  rows[i][3] = item.remarks;
		    	  rows[i][4] = item.status;
		    	  rows[i][5] = item.ipAddress;
		    	  rows[i][6] = item.sessionId;
		    	  rows[i][7] = String.valueOf(item.amount);
		    	  rows[i][8] = String.valueOf(item.quantity);
		    	  rows[i][9] = String.valueOf(item.price);
		    	  rows[i][10] = String.valueOf(item.balance);
		    	  rows[i][11] = String.valueOf(item.margin);
		    	  // Column 12 holds the fixed description, shown as the clickable cell that opens
		    	  // a detail view.
		    	  rows[i][12] = item.description;
		
          		item = null;
		      }
	      }
	 }
	  private boolean hasResults(){
	      boolean results = true;
	      if(this.logs.size() == 0) results = false;
	      return results;
	  }
	 /**
	  * Both outcomes shrink the frame to 800 by 110 and clear hasData, so print and export do
	  * nothing until the next showResults.
	  */
	 private void setStatus(boolean found){
			if(found) statusLabel.setText(StringDecoder.text(171938));
			else statusLabel.setText(StringDecoder.text(-85));

			setSize(800, 110);
			hasData = false;
	 }
     /**
      * Loads rows into the model, sets hasData and sizes the frame to the rows. For example, with
      * a row height of 16 and 3 rows, a criteria search gives 16 * (3 + 5) + 78 = 206 pixels. From
      * 20 rows up the height is capped at 16 * 24 + 41 = 425, or 16 * 24 + 75 = 459 for a branch
      * load, which has the extra clear-button panel.
      */
     private void showResults(){
    	 tableModel.setData(rows);
    	 if(rows.length < 20){
    		 if(byBranch) setSize(800, table.getRowHeight() * (rows.length + 5) + 98);
    		 else setSize(800, table.getRowHeight() * (rows.length + 5) + 78);
    	 }else{
    		 if(byBranch) setSize(800, table.getRowHeight() * 24 + 75);
    		 else setSize(800, table.getRowHeight() * 24 + 41);
    	 }

    	 hasData = true;
     }
	/**
	 * The grouped header must exist before applyHeaderRenderer, since groupColumns casts the
	 * header to GroupableTableHeader. Reordering is turned off so column indexes 0 and 12, used by
	 * the mouse handlers, keep their meaning.
	 */
	private void setupTable(){
	    groupColumns(table);
	    applyHeaderRenderer();
	    table.getTableHeader().setReorderingAllowed(false);
	    sorter.setTableHeader(table.getTableHeader());
	    table.setPreferredScrollableViewportSize(new Dimension(750, 100));
	    table.setColumnSelectionAllowed(true);
	    table.setCellSelectionEnabled(true);
	    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	    table.addMouseMotionListener(new MouseMotionAdapter(){
	         public void mouseMoved(MouseEvent e){      
	           int x = e.getX();
	           int y = e.getY();

	           int column = columnAt(x, y);
	           // Column 12 shows a hand cursor because clicking it opens a view.
	           if(column == 12) setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	           else setCursor(Cursor.getDefaultCursor());
	         }
	    });
	    table.addMouseListener(new MouseAdapter(){
	          public void mouseClicked(MouseEvent e){
	           int x = e.getX();
	           int y = e.getY();

	           int column = columnAt(x, y); 
	           int row = rowAt(x, y);
	           // Clicking column 12 opens a view keyed by the value in column 0 of the same view
	           // row, which is the record's sequence after setData.
	           if(column == 12){
	        	   String itemId = String.valueOf(getCellValue(row, 0));
	        	   if(itemId != null) SDataStore.parentFrame.openView(StringDecoder.text(4898), itemId);
	        	   itemId = null;
	           }
	         }
	      });
	    table.addKeyListener(this);
	}
	/**
	 * Renders every cell with a tooltip showing its full text, except one mapped ipAddress display
	 * value, which gets its own tooltip text. Column 0 and columns 7 to 11 are right-aligned and
	 * columns 1 to 5 left-aligned. Column 12 is drawn as a raised grey button in a font one point
	 * smaller.
	 */
	private void applyCellRenderer(TableColumn column){
	    column.setCellRenderer(new DefaultTableCellRenderer( ){
	          public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int vColIndex){
	  
	            Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex, vColIndex);

	            // The value is read from the JTable it was called with, so the same renderer works
	            // for the print table too.
	            String itemId = String.valueOf(getCellValue( rowIndex, vColIndex));
	            if(itemId != null){
	            	if(itemId.equals(StringDecoder.text(177657))) this.setToolTipText(StringDecoder.text(177756));
	            	else this.setToolTipText(itemId);
	            }
	            
	            component.setBackground(Color.white);
	            component.setForeground(Color.black);

	            if(vColIndex == 0){ 
	            	component.setBackground(Color.white);
	            	((JLabel)component).setHorizontalAlignment(SwingConstants.RIGHT);
	              
	            }else if(vColIndex > 0 && vColIndex < 6){ 

	            	component.setBackground(Color.white);
	            	((JLabel)component).setHorizontalAlignment(SwingConstants.LEFT);
	            }else if(vColIndex > 6 && vColIndex < 12){
	            	component.setBackground(Color.white);
	            	((JLabel)component).setHorizontalAlignment(SwingConstants.RIGHT);
	            }else if(vColIndex == 12){
	            	((JComponent)component).setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED, new Color(255, 255, 255), new Color(142, 142, 142), new Color(142, 142, 142), new Color(206, 207, 206)));
	            	component.setBackground(new Color(206, 207, 206));
	            	component.setForeground(Color.black);
	    		 	((JLabel)component).setHorizontalAlignment(SwingConstants.CENTER);
	    		 	Font fnt = component.getFont();
	    		 	int size = fnt.getSize() - 1;
	    		 	component.setFont(new Font(fnt.getFamily(), fnt.getStyle(), size));
	    	    	fnt  = null;
	    		 	
	            }
	
	            itemId = null;
	            return component;
	          }
	      });
	}
	/**
	 * Puts columns 7 to 11 under one header group and gives them the shared cell renderer; the
	 * table's header must be a GroupableTableHeader.
	 */
	private void groupColumns(JTable table){
    	 TableColumnModel columnModel = table.getColumnModel();
		 ColumnGroup groups = new ColumnGroup(StringDecoder.text(177636));
		 
		 groups.addChild(columnModel.getColumn(7)); 
		 groups.addChild(columnModel.getColumn(8)); 
		 groups.addChild(columnModel.getColumn(9)); 
		 groups.addChild(columnModel.getColumn(10));
		 groups.addChild(columnModel.getColumn(11));

		 applyCellRenderer(columnModel.getColumn(7));
		 applyCellRenderer(columnModel.getColumn(8));
		 applyCellRenderer(columnModel.getColumn(9));
		 applyCellRenderer(columnModel.getColumn(10));
		 applyCellRenderer(columnModel.getColumn(11));
		 
		 ((GroupableTableHeader)table.getTableHeader()).addColumnGroup(groups);
	}
	/**
	 * Same grouping as groupColumns for the print table, without setting cell renderers;
	 * applyPrintHeaders has already done that.
	 */
	private void groupPrintColumns(JTable table){
    	 TableColumnModel columnModel = table.getColumnModel();
		 ColumnGroup groups = new ColumnGroup(StringDecoder.text(177636));
		 
		 groups.addChild(columnModel.getColumn(7)); 
		 groups.addChild(columnModel.getColumn(8)); 
		 groups.addChild(columnModel.getColumn(9)); 
		 groups.addChild(columnModel.getColumn(10));
		 groups.addChild(columnModel.getColumn(11));
		 
		 ((GroupableTableHeader)table.getTableHeader()).addColumnGroup(groups);
    	 
	}
	private int rowAt(int x, int y){
	    return table.rowAtPoint(new Point(x, y));
	}
	private int columnAt(int x, int y){
	    return table.columnAtPoint(new Point(x, y));
	}
	private Object getCellValue(int rowIndex, int colIndex){
	    return table.getValueAt(rowIndex, colIndex);
	}
	/**
	 * Looks up each column by its header name, so these texts must match TableModel.columnNames or
	 * getColumn throws IllegalArgumentException. One MultiLineHeaderRenderer instance is then
	 * shared by every header cell.
	 */
	public Object applyHeaderRenderer(){
		  applyCellRenderer(table.getColumn(StringDecoder.text(175543)));
		  applyCellRenderer(table.getColumn(StringDecoder.text(2893)));
		  applyCellRenderer(table.getColumn(StringDecoder.text(-5591)));
		  applyCellRenderer(table.getColumn(StringDecoder.text(5314)));
		  applyCellRenderer(table.getColumn(StringDecoder.text(-4820)));
		  applyCellRenderer(table.getColumn(StringDecoder.text(22063)));
		  applyCellRenderer(table.getColumn(StringDecoder.text(91405)));
		  applyCellRenderer(table.getColumn(StringDecoder.text(177166)));
		  applyCellRenderer(table.getColumn(StringDecoder.text(177188)));
		  applyCellRenderer(table.getColumn(StringDecoder.text(173741)));
		  applyCellRenderer(table.getColumn(StringDecoder.text(173764)));
		  applyCellRenderer(table.getColumn(StringDecoder.text(173787)));
		  applyCellRenderer(table.getColumn(StringDecoder.text(177398)));
		  
		  MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
		  Enumeration enumeration = table.getColumnModel().getColumns();

		  while (enumeration.hasMoreElements()) {
		      	((TableColumn)enumeration.nextElement()).setHeaderRenderer(renderer);
		  }
		  renderer = null;
		  enumeration = null;
		  return null;
	}
	/**
	 * Writes the first 12 columns as delimited text: a header line, then one line per row in the
	 * table's current order, with text(4905) between fields and text(42) after each line. Line
	 * breaks in header names are replaced, and separator characters are removed from cell values
	 * so they cannot shift fields.
	 */
	private void saveToFile(String filePath, JFrame parent){
		  StringBuffer log = new StringBuffer();
		  String info = null;
		  try{
			   log.delete(0, log.length());
			   int columns = 12;
			   int rows = table.getRowCount();
			   String value = "";
			   for (int i = 0; i < columns; i++) {
			      	// The export includes only the first 12 columns, so the clickable column 12 is
			      	// left out.
			      	value = table.getColumnName(i).replaceAll(StringDecoder.text(42),StringDecoder.text(2557));
			      	log.append(value);
			     	if (i < columns-1)log.append(StringDecoder.text(4905));
			   }
					
			   log.append(StringDecoder.text(42));
					
			   value = "";
			   for (int i = 0; i < rows; i++){
				   for (int j = 0; j < columns; j++){
					   if(j == 0)value = String.valueOf(table.getValueAt(i, j));
			           else value = (String)table.getValueAt(i, j); 
				       if (value == null) value = "";
					   // Column 0 is an Integer, which is why it goes through String.valueOf
					   // above; null cells become empty strings before this replace.
					   value = value.replaceAll(StringDecoder.text(4905), "");
					   log.append(value);
					   if (j < columns-1)log.append(StringDecoder.text(4905));
				   }			
				    log.append(StringDecoder.text(42));
			   }
			   value = null;
			   info = log.toString();
			   log.delete(0, log.length());
	           SDataStore.parentFrame.saveFile(SDataStore.baseDir2 + filePath, info, parent);	
		   }catch(Exception e){
			    JOptionPane.showMessageDialog(parent, StringDecoder.text(10773), StringDecoder.text(10800), JOptionPane.ERROR_MESSAGE);
	            SDataStore.logger.logError(StringDecoder.text(4404), e);
		   }
		   log = null;
		   info = null;
	}
	/**
	 * Same name-based lookup as applyHeaderRenderer for the print table's 12 columns; there is no
	 * column 12 in PrintTableModel, so it is not looked up here.
	 */
	public Object applyPrintHeaders(){
		  applyCellRenderer(printView.getColumn(StringDecoder.text(175543)));
		  applyCellRenderer(printView.getColumn(StringDecoder.text(2893)));
		  applyCellRenderer(printView.getColumn(StringDecoder.text(-5591)));
		  applyCellRenderer(printView.getColumn(StringDecoder.text(5314)));
		  applyCellRenderer(printView.getColumn(StringDecoder.text(-4820)));
		  applyCellRenderer(printView.getColumn(StringDecoder.text(22063)));
		  applyCellRenderer(printView.getColumn(StringDecoder.text(91405)));
		  applyCellRenderer(printView.getColumn(StringDecoder.text(177166)));
		  applyCellRenderer(printView.getColumn(StringDecoder.text(177188)));
		  applyCellRenderer(printView.getColumn(StringDecoder.text(173741)));
		  applyCellRenderer(printView.getColumn(StringDecoder.text(173764)));
		  applyCellRenderer(printView.getColumn(StringDecoder.text(173787)));
		  
		  MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
		  Enumeration enumeration = printView.getColumnModel().getColumns();

		  while (enumeration.hasMoreElements()) {
		      	((TableColumn)enumeration.nextElement()).setHeaderRenderer(renderer);
		  }

		  renderer = null;
		  enumeration = null;
		  return null;
	}
	/**
	 * Read-only model for the displayed table with 13 columns; setData stores formatted copies of
	 * the string rows, so a value edited in rows does not change the table.
	 */
	@SuppressWarnings("serial")
	class TableModel extends AbstractTableModel{
	      Object[][] data = new Object[0][0];
	      final String[] columnNames = {StringDecoder.text(175543), StringDecoder.text(2893), StringDecoder.text(-5591), StringDecoder.text(5314), StringDecoder.text(-4820), StringDecoder.text(22063), StringDecoder.text(91405), StringDecoder.text(177166), StringDecoder.text(177188), StringDecoder.text(173741), StringDecoder.text(173764), StringDecoder.text(173787), StringDecoder.text(177398)};

	      public TableModel(){
	    	 
	      }
	      public int getColumnCount(){
	         return columnNames.length;
	      }
	      public int getRowCount(){
	         return data.length;
	      }
	      /**
	       * Reports the class of the first row's value, so column 0 reports Integer once data is
	       * loaded and String while the model is empty.
	       */
	      public Class getColumnClass(int vColIndex){
	    	 if( data != null && data.length > 0) return data[0][vColIndex].getClass( );
	    	 return String.class;
	      }
	      public String getColumnName(int vColIndex){
	    	 return columnNames[vColIndex];
	      }
	      public Object getValueAt(int rowIndex, int vColIndex){
	         return data[rowIndex][vColIndex];
	      }
	      public void setValueAt(Object newData, int rowIndex, int vColIndex){
	         data[rowIndex][vColIndex] = newData;
	         fireTableCellUpdated(rowIndex, vColIndex);
	      }
	      public boolean isCellEditable( int rowIndex, int vColIndex){
	         return false;
	      }
	      /**
	       * Converts each cell by column: column 0 with Integer.parseInt, columns 7 to 11 by
	       * parsing as double and formatting with priceFormat, and the rest as given. For example,
	       * an amount stored by fillRows as "1500.0" is shown in priceFormat's layout.
	       */
	      private void setData(String[][] tokens){
	         data = new Object[tokens.length][13];

	        	 for(int i = 0; i < tokens.length; i++){
	        		 for(int j = 0; j < 13; j++){
	        			   if(j > 6 && j < 12) data[i][j] = String.valueOf(priceFormat.format(Double.parseDouble(tokens[i][j])));
	        			   else if(j == 0) data[i][j] = new Integer(Integer.parseInt(tokens[i][j]));
	        				else data[i][j] = tokens[i][j];

	        			   fireTableDataChanged();
	        		 }
	        	 }
	        	 tokens = null;
	      }
	}
	 /**
	  * Read-only model for the print table with the first 12 column names of TableModel; its cells
	  * are the strings copied by printTable.
	  */
	 @SuppressWarnings("serial")
	 class PrintTableModel extends AbstractTableModel{
	     Object[][] rows = new Object[0][0];
	     final String[] columnNames = {StringDecoder.text(175543), StringDecoder.text(2893), StringDecoder.text(-5591), StringDecoder.text(5314), StringDecoder.text(-4820), StringDecoder.text(22063), StringDecoder.text(91405), StringDecoder.text(177166), StringDecoder.text(177188), StringDecoder.text(173741), StringDecoder.text(173764), StringDecoder.text(173787)};

	     public PrintTableModel(){
	    	 
	     }
	     public int getColumnCount(){
	    	 	return columnNames.length;
	     }
	     public int getRowCount(){
	        	return rows.length;
	     }
	     public String getColumnName(int vColIndex){
	        	return columnNames[vColIndex];
	     }
	     public Object getValueAt(int rowIndex, int vColIndex){
	        	return rows[rowIndex][vColIndex];
	     }
	     public boolean isCellEditable(int rowIndex, int vColIndex){
	        	return false;
	     }
	     /**
	      * Copies only the first getColumnCount() entries of each row, so a row with more entries
	      * is accepted.
	      */
	     private void setRows(String[][] tokens){
	         rows = new Object[tokens.length][getColumnCount()];
	         for(int i = 0; i < tokens.length; i++){
	        	 for(int j = 0; j < getColumnCount(); j++){
	        		 rows[i][j] = tokens[i][j];
	        		 fireTableDataChanged();
	        	 }
	         }
	     }
	}
	 /**
	  * Draws branch items as text and, while an item is highlighted in the popup, sets the list
	  * tooltip from branchNames at the same index.
	  */
	 class MyComboBoxRenderer extends BasicComboBoxRenderer{
	      public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus){
	    	 if (isSelected){ 
	    		 setBackground(list.getSelectionBackground());
	    		 setForeground(list.getSelectionForeground());
	    	        // The index is -1 when the combo draws its closed display area, which has no
	    	        // matching slot in branchNames.
	    	        if (-1 < index){
	    	        	 	list.setToolTipText(branchNames[index]);
	    	        } 
	    	 }else{ 
	    	        setBackground(list.getBackground());
	    	        setForeground(list.getForeground());
	    	 } 
	    	 setFont(list.getFont());
	    	 setText((value == null) ? "" : value.toString());
	    	 return this;
	      }
	 }
}
