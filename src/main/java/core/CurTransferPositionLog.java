/*
 * Shows a screen-wide internal frame where the user runs a lookup and views the result rows in a
 * sortable six-column table that can be printed or exported as CSV. runQuery builds one delimited
 * command from the search value, the chosen column, and a start and end date, sends it through
 * conInteractive.sendCommand, and splits a data reply into rows for TableModel. Other replies, or
 * any exception, bring up the empty panel instead. showTable and showEmptyPanel swap the centre
 * area, and the flags tableShown, emptyShown and layoutInitialized record which view is in place.
 * SDataStore.mode2 decides whether the search box is editable and whether date fields appear.
 */
package core;

import text.StringDecoder;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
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
import java.text.SimpleDateFormat;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

@SuppressWarnings("unchecked")
public class CurTransferPositionLog extends PibInternalFrame implements ActionListener, KeyListener, FocusListener {

	// GUI Fields
	private Container contentPane;
	/**
	 * emptyPanel and the scroll pane take turns in the same content-pane slot; only one is added
	 * at a time.
	 */
	private JPanel inputPanel,emptyPanel;
	private JLabel historyLabel,columnLabel,startDateLabel,endDateLabel,emptyLabel,infoLabel;
	private JTextField startDateField,endDateField;
	private JButton queryButton,printButton,csvButton;
	private JTable reportTable;
	/**
	 * Wraps tableModel and is the model the JTable actually displays.
	 */
	private TableSorter sorter;
	private JScrollPane scrollPane;
	/**
	 * Rebuilt by createTable on every table build and set to null when the empty panel replaces
	 * the table, so a stale model is never reloaded.
	 */
	private TableModel tableModel;
    /**
     * Created at the end of showTable, so it exists whenever tableShown is true, which exportCsv
     * checks first.
     */
    private JTable2CSV csvExporter;
	
	// Data Fields
	private Vector responseRows,columnTooltips;
	/**
	 * Holds the search history; editable only when SDataStore.mode2 is not 0.
	 */
	protected JComboBox comboBox;
	
	// Transaction Fields
	private String searchValue,initialSelection;
	/**
	 * Every setSize call uses this width, so the frame always spans the screen and only its height
	 * changes.
	 */
	private int screenWidth=0;
	/**
	 * Formats dates for the outgoing command; inputDateFormat parses what the user typed or the
	 * stored SDataStore.mailHost value.
	 */
	SimpleDateFormat queryDateFormat=new SimpleDateFormat(StringDecoder.decode(163904));
	SimpleDateFormat inputDateFormat=new SimpleDateFormat(StringDecoder.decode(20157));
	
	// Processing Fields
	private boolean tableShown=false,emptyShown=false,layoutInitialized=false;
	private PrinterJob printerJob;
         private JComboBox columnCombo;
         /**
          * Assigned only when mode2 is not 0; getSearchValue reads it only in that mode.
          */
         protected JTextField editorField;

	/**
	 * Builds only the input row; no query runs until the user triggers one.
	 */
	CurTransferPositionLog(String value) {

		super(StringDecoder.decode(-12511),true,true,true,true,0x51);
               // In mode 0 the stored searchValue is what queries use; in other modes it only
               // supplies the combo's first selection.
               this.initialSelection = value;
               this.setSearchValue(value);
		
		// Set window size
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		// Starts 130 pixels high at y 30, tall enough for the input row alone.
		screenWidth=new Double(dim.getWidth()).intValue();
		this.setBounds(0,30,screenWidth,130);
					
		// Instantiate report printer object
		printerJob=PrinterJob.getPrinterJob();

		// Set user interface
		contentPane=this.getContentPane();
		GridBagLayout layout=new GridBagLayout();
		GridBagConstraints c=new GridBagConstraints();
		
		// Input panel
		inputPanel=new JPanel();
		inputPanel.setLayout(layout);

		historyLabel = new JLabel();
		historyLabel.setText(StringDecoder.decode(-9825));
		c.gridx=0;
		c.gridy=0;
		c.anchor=GridBagConstraints.EAST;
		c.insets = new Insets(20,12,12,2);
		layout.setConstraints(historyLabel,c);
		inputPanel.add(historyLabel);
               // Copies the history into an array for the combo; any element that is not a String
               // fails the cast.
               int historySize = SDataStore.historyEntries.size();
               String[] history = new String[historySize];
              
                for (int counter=0; counter < historySize; counter++) {
                    history[counter] = (String)SDataStore.historyEntries.elementAt(counter);
                }

               comboBox = new JComboBox(history);

               Component editor = null;

               // Mode 0 locks the combo to SDataStore.sessionToken. Otherwise the editor text
               // field gets this frame's key and focus listeners so Enter and Escape work while
               // typing and focus selects the text.
               if (SDataStore.mode2==0) {
                   comboBox.setSelectedItem(SDataStore.sessionToken);
                   comboBox.setEditable(false);
               } else {
                   comboBox.setEditable(true);
                   comboBox.setSelectedItem(this.initialSelection);
                   editor = comboBox.getEditor().getEditorComponent();
                   // The cast assumes the combo's editor component is a JTextField.
                   editorField = (JTextField) editor;
                   editorField.addKeyListener(this);
                   editorField.addFocusListener(this);
                   }
               // The single GridBagConstraints object is reused, so every value a component needs
               // must be set again or it carries over from the previous one.
               c.gridx=1;
		c.gridy=0;
		c.insets = new Insets(20,2,12,2);
		c.anchor=GridBagConstraints.WEST;
		c.fill=GridBagConstraints.HORIZONTAL;
		layout.setConstraints(comboBox,c);
		inputPanel.add(comboBox);		

		columnLabel = new JLabel();
		columnLabel.setText(StringDecoder.decode(163915));
		c.gridx=2;
		c.gridy=0;
		c.anchor=GridBagConstraints.EAST;
		// Resets fill, which still holds HORIZONTAL from the history combo.
		c.fill=GridBagConstraints.NONE;
		c.insets = new Insets(20,12,12,2);
		layout.setConstraints(columnLabel,c);
		inputPanel.add(columnLabel);

		// add the dateselection box
		String[] columnItems = {StringDecoder.decode(-10872),StringDecoder.decode(-10851)};
		// runQuery maps each of these two labels to its own column name for the command.
		columnCombo=new JComboBox(columnItems);

		c.gridx=3;
		c.gridy=0;
		c.anchor=GridBagConstraints.WEST;
		c.fill=GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(20,2,12,2);
		layout.setConstraints(columnCombo,c);
		inputPanel.add(columnCombo);


		// Only display the textdate boxes when mode2 is not 0
		if (SDataStore.mode2!=0) {
            //Datelabel
			startDateLabel = new JLabel();
			startDateLabel.setText(StringDecoder.decode(163931));
			c.gridx=4;
			c.gridy=0;
			c.insets = new Insets(20,12,12,2);
			c.anchor=GridBagConstraints.EAST;
			c.fill=GridBagConstraints.NONE;
			layout.setConstraints(startDateLabel,c);
			inputPanel.add(startDateLabel);

			//Textdate
			startDateField = new JTextField(10);
			// Both date fields start from SDataStore.mailHost, the same value mode 0 uses for both
			// ends of the range.
			startDateField.setText(SDataStore.mailHost);
			startDateField.setToolTipText(StringDecoder.decode(20157));
			c.gridx=5;
			c.gridy=0;
			// ipady makes the text field taller; it is reset to 0 for the next label and again for
			// the buttons so they do not inherit it.
			c.ipady=5;
			c.insets = new Insets(20,2,12,2);
			c.anchor=GridBagConstraints.WEST;
			c.fill=GridBagConstraints.HORIZONTAL;
			layout.setConstraints(startDateField,c);
			inputPanel.add(startDateField);

			//Enddatelabel
			endDateLabel = new JLabel();
			endDateLabel.setText(StringDecoder.decode(19737));
			c.gridx=6;
			c.gridy=0;
			c.ipady=0;
			c.anchor=GridBagConstraints.EAST;
			c.fill=GridBagConstraints.NONE;
			c.insets = new Insets(20,12,12,2);
			layout.setConstraints(endDateLabel,c);
			inputPanel.add(endDateLabel);

			//Endtextdate
			endDateField = new JTextField(10);
			endDateField.setText(SDataStore.mailHost);
			endDateField.setToolTipText(StringDecoder.decode(20157));
			c.gridx=7;
			c.gridy=0;
			c.ipady=5;
			c.anchor=GridBagConstraints.WEST;
			c.fill=GridBagConstraints.HORIZONTAL;
			c.insets = new Insets(20,2,12,2);
			layout.setConstraints(endDateField,c);
			inputPanel.add(endDateField);
			
			// The date fields get only the key listener, not focus handling.
			startDateField.addKeyListener(this);
			endDateField.addKeyListener(this);
		}
		
		// Add ok button
		queryButton = new JButton(StringDecoder.decode(80086));
		// The buttons keep columns 8 to 10 even in mode 0, when columns 4 to 7 hold nothing;
		// GridBagLayout gives empty columns no width.
		c.gridx=8;
		c.gridy=0; 
		c.ipady=0;
		c.fill=GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(20,5,12,2);
		layout.setConstraints(queryButton,c);
		inputPanel.add(queryButton);
		
		// Add Print Button
		printButton = new JButton(StringDecoder.decode(12253));
		c.gridx=9;
		c.gridy=0;
		c.insets = new Insets(20,5,12,2);
		layout.setConstraints(printButton,c);
		inputPanel.add(printButton);
		
		// Add CSV Button
		csvButton = new JButton(StringDecoder.decode(12259));
		c.gridx=10;
		c.gridy=0;
		c.insets = new Insets(20,5,12,2);
		layout.setConstraints(csvButton,c);
		inputPanel.add(csvButton);
		
		// All three buttons route to actionPerformed, which tells them apart by source.
		queryButton.addActionListener(this);
		printButton.addActionListener(this);
		csvButton.addActionListener(this);
		
		// Each focusable control forwards keys here so Escape, Enter and the Ctrl shortcuts work
		// wherever focus is.
		queryButton.addKeyListener(this);
		printButton.addKeyListener(this);
		csvButton.addKeyListener(this);
		comboBox.addKeyListener(this);
		columnCombo.addKeyListener(this);		
		contentPane.add(inputPanel,StringDecoder.decode(9517));
	}
	
	/**
	 * To handle focus events.
	 */
	public void focusGained(FocusEvent e) {
		// Registered only on editorField, so the cast holds; selecting all lets new typing replace
		// the old search.
		JTextField jTextField=(JTextField)e.getComponent();
		if (jTextField.isEditable()) {
			jTextField.selectAll();
		}
	}

	public void focusLost(FocusEvent e) {}

	/**
	 * To handle action events.
	 */
	public void actionPerformed(ActionEvent e) {
		// The three checks are independent, but a source can match at most one button.
		Component c = (Component) e.getSource();
		if(c==queryButton) runQuery();
		if(c==printButton) printReport();
		if(c==csvButton) exportCsv();
	}
	
	/**
	 * 
	 * To handle key pressed events.
	 */
	public void keyPressed(KeyEvent e) {

		// Enter on the print or CSV button clicks that button, and Enter anywhere else runs the
		// query. The Ctrl checks form a separate chain, so Ctrl-P prints, Ctrl-S exports and
		// Ctrl-Z returns focus to the search combo.
		int keyCode=e.getKeyCode();
		if (keyCode==KeyEvent.VK_ESCAPE) {
			try {
				dispose();
			}
			catch (Exception ex) {
				SDataStore.logger.logException(StringDecoder.decode(4404),ex);
			}
		}
		else if (keyCode==KeyEvent.VK_ENTER) {
			if (e.getSource()==printButton) {
				printButton.doClick();
			}
			else if (e.getSource()==csvButton) {
				csvButton.doClick();
			}
			else {
				queryButton.doClick();
			}
		}
		
		// Ctrl-P (Print)
		if (keyCode==KeyEvent.VK_P && e.isControlDown() ) {
			printReport();
		}
		else if (keyCode==KeyEvent.VK_S && e.isControlDown() ) {
			exportCsv();
		}
		else if (keyCode==KeyEvent.VK_Z && e.isControlDown() ) {
			comboBox.grabFocus();
		}
	}
	
	private void printReport() {
		// Printing needs a built and visible table; while the empty panel shows this returns
		// silently.
		if (reportTable==null) return;
		if (!tableShown) return;
		// The printable is installed before the dialog, but the table and title are handed to it
		// only after the user confirms.
		printerJob.setPrintable(SDataStore.reportPrinter);
		if (printerJob.printDialog()) {
			try	{
				if (reportTable!=null) {				
					SDataStore.reportPrinter.table=reportTable;
					SDataStore.reportPrinter.title=reportTitle();
					// Print the table data
					printerJob.print();
				}
			}
			catch (Exception e) {
				SDataStore.logger.logException(StringDecoder.decode(4404),e);
			}
		}
	}
	
	/**
	 * Uses the report title plus a decoded suffix as the export name, with the parent frame as
	 * dialog owner.
	 */
	private void exportCsv() {
		if (reportTable==null) return;
		if (!tableShown) return;
		csvExporter.export(reportTitle()+StringDecoder.decode(10665),SDataStore.parentFrame);
	}
	
	private String reportTitle() {
		// Combines the current search value and the selected column label, so the title follows
		// what is on screen now, which may differ from the last query.
		return StringDecoder.decode(-10894)+getSearchValue()+StringDecoder.decode(20666)+(String)columnCombo.getSelectedItem()+StringDecoder.decode(8747);		
	}
	
	public String getSearchValue() {
               // Mode 0 uses the value given at construction. Otherwise the trimmed editor text is
               // used, so typed but uncommitted text counts.
               if (SDataStore.mode2==0) return this.searchValue;
               return this.editorField.getText().trim();
	}
	
	private void setSearchValue(String value) {
		this.searchValue=value;
	}
	/**
	 * Validates input, sends the command, and routes the reply to one of four outcomes: empty
	 * panel, error dialog, not-found dialog, or table rows.
	 */
	public void runQuery() {
		try {
			// An empty search shows a notice, refocuses the combo, and drops the table.
			if (getSearchValue().length()==0) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(11021),StringDecoder.decode(11051),JOptionPane.INFORMATION_MESSAGE);
				this.comboBox.grabFocus();
				showEmptyPanel();
				// Dropping the model, with tableShown now false, makes the next successful reply
				// rebuild through showTable instead of reloading here.
				if (tableModel!=null) tableModel=null;
				return;
			}
			
			String endDate="";
			String startDate="";
			
			// If mode2 equals 0 both dates are taken from the stored date, else
			// we will use a user specified date range
			if (SDataStore.mode2!=0) {
				//Check start date
				startDate=checkDate(startDateField);
				// checkDate returns this decoded sentinel after it has already shown its own
				// dialog, so the query stops without sending anything.
				if (StringDecoder.decode(30).equals(startDate)) {startDateField.grabFocus();return;}
				//Check end date
				endDate=checkDate(endDateField);
				if (StringDecoder.decode(30).equals(endDate)) {endDateField.grabFocus();return;}
			}
			else {
				// In mode 0 the stored value is both start and end date. A parse failure ends in
				// the catch below, which reports it like an error response.
				startDate=queryDateFormat.format(inputDateFormat.parse(SDataStore.mailHost));
				endDate=queryDateFormat.format(inputDateFormat.parse(SDataStore.mailHost));
			}
			
			String colName="";
			String select=(String)columnCombo.getSelectedItem();
			// The combo holds exactly these two labels, so one branch always sets colName; the
			// comparison ignores case.
			if (select.equalsIgnoreCase(StringDecoder.decode(-10872)))
				colName=StringDecoder.decode(4890);
			else if (select.equalsIgnoreCase(StringDecoder.decode(-10851)))
				colName=StringDecoder.decode(-31668);
			
			// Create packet to transfer data to the controller
			String message=StringDecoder.decode(-10825)+getSearchValue()+StringDecoder.decode(4400)+colName+StringDecoder.decode(4400)+startDate+StringDecoder.decode(4400)+
			endDate;

			// Receive data from the controller			
			String response=conInteractive.sendCommand(message);		
			// TableModel reads this field, so it must be filled before showTable or loadRows runs.
			// A null or empty reply matches no branch and leaves the current view unchanged.
			responseRows=new Vector();
			responseRows.clear();
			
			// If response is not null then we process it
			if(response !=null && response.length()>0) {		
				// A reply with this prefix switches to the empty panel with no dialog.
				if (response.startsWith(StringDecoder.decode(11074))) {
					showEmptyPanel();
					if (tableModel!=null) tableModel=null;
				}
				// Error response
				else if (response.startsWith(StringDecoder.decode(7322))) {
					StringTokenizer tokenizer=new StringTokenizer(response,StringDecoder.decode(4400));
					String code=tokenizer.nextToken();
					// Shows the same fixed error text as the catch block, whatever the reply
					// carried.
					JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(-10818),StringDecoder.decode(5564),JOptionPane.ERROR_MESSAGE);
					showEmptyPanel();
					if (tableModel!=null) tableModel=null;
				}
				else if (response.equals(StringDecoder.decode(40))) {
					JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(11077)+getSearchValue(),StringDecoder.decode(5564),JOptionPane.ERROR_MESSAGE);				
					showEmptyPanel();
					if (tableModel!=null) tableModel=null;
				}
				else {
					
					// Create a tokenizer based on the response
					StringTokenizer tokenizer=new StringTokenizer(response,StringDecoder.decode(4402));
					// Rows are split on one delimiter and their fields later on another;
					// StringTokenizer skips empty tokens, so doubled row delimiters add no blank
					// rows.
					while (tokenizer.hasMoreTokens())
						responseRows.add(tokenizer.nextToken());
					
					// If reporttable is not already present
					if (!tableShown) {
						// Coming from the empty panel, or on the first result, a fresh model and
						// table are built; otherwise the existing model is reloaded in place.
						showTable();
					}
					else {
						// Otherwise only reset the tablemodel data
						if (tableModel!=null) tableModel.loadRows(responseRows);
					}
				}
			}
		}
		catch(Exception ex)	{
			// Any failure, such as a bad stored date, a short row, or a send error, is logged and
			// ends in the error dialog and empty panel.
			SDataStore.logger.logException(StringDecoder.decode(4404),ex);
			JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(-10818),StringDecoder.decode(5564),JOptionPane.ERROR_MESSAGE);
			showEmptyPanel();
			if (tableModel!=null) tableModel=null;
		}
	}

	/**
	 * Returns the field's date reformatted for the command, or the decoded sentinel after showing
	 * an error dialog. The trimmed text must be exactly 10 characters long; nine characters, for
	 * example, fail before any parsing.
	 */
	public String checkDate(JTextField jTextField) {
		String s=jTextField.getText().trim();
		String result="";

		// Is it a real date?
		if (s.length()==0 || s.length()!=10) {
			if (s.length()==0 && s.length()!=0) {
				result=StringDecoder.decode(30);
			}
			else {
				// Every wrong length, empty included, ends here.
				JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(-10639),StringDecoder.decode(20482),JOptionPane.ERROR_MESSAGE);
				result=StringDecoder.decode(30);
			}
		}
		else {
			try {
				// SimpleDateFormat is lenient by default, so out-of-range parts roll over instead
				// of failing.
				result=queryDateFormat.format(inputDateFormat.parse(s));
			}
			catch (Exception ex) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(-10639),StringDecoder.decode(20482),JOptionPane.ERROR_MESSAGE);
				result=StringDecoder.decode(30);
			}
		}
		return result;
	}
        /**
         * runQuery calls this only while tableShown is false. A first call builds the table
         * outright; a later call rebuilds only if the empty panel is showing.
         */
        public void showTable() {

		if (!this.layoutInitialized) {
			
			// Create the table
			createTable();
			
			// Add the table to the panel
			scrollPane=new JScrollPane(reportTable);
			contentPane.add(scrollPane,StringDecoder.decode(9523));
			// Must follow createTable, because resizing reads the new table's row height.
			resizeForRows(responseRows);
			tableShown=true;
			emptyShown=false;
			this.layoutInitialized=true;
			validate();
			revalidate();
		}
		else {
			// Already been this route before
			if (emptyShown) {
				// The empty panel leaves the slot before the new scroll pane takes it.
				contentPane.remove(emptyPanel);
				
				// Create the table
				createTable();
				
				// Add the table to the panel
				scrollPane=new JScrollPane(reportTable);
				contentPane.add(scrollPane,StringDecoder.decode(9523));
				resizeForRows(responseRows);
				
				// Set various processing variables
				tableShown=true;
				emptyShown=false;
				this.layoutInitialized=true;
				validate();
				revalidate();
			}
		}
				
		// Show user some information
		infoLabel=new JLabel(StringDecoder.decode(-10794));
		infoLabel.setFont(new Font(StringDecoder.decode(2199),Font.BOLD,11));
		contentPane.add(infoLabel, StringDecoder.decode(5028));
		
		// Set up the csv exporter
		csvExporter=new JTable2CSV(reportTable);
		// Six matches the model's column count; the hidden tooltip field is not exported.
		csvExporter.setColumnCount(6);
	} 
                
	
	/**
	 * A first call builds the empty panel. Later calls swap only when the table is showing, so a
	 * repeated call only relayouts.
	 */
	public void showEmptyPanel() {
		if (!this.layoutInitialized) {
			emptyPanel = new JPanel();
			emptyLabel = new JLabel(StringDecoder.decode(-10585));
			emptyPanel.add(emptyLabel);
			contentPane.add(emptyPanel,StringDecoder.decode(9523));				
			// 140 pixels leaves room for the input row plus the empty message.
			setSize(screenWidth,140);
			
			/*  Set various processing variables */			
			tableShown=false;
			this.layoutInitialized=true;
			emptyShown=true;
		}
		else {
			if (tableShown) {
				// The info label goes with the table, since it belongs to the table view.
				contentPane.remove(scrollPane);
				contentPane.remove(infoLabel);
				
				// A new panel replaces the one removed when the table was last shown.
				getEmptyPanelReady();
				setSize(screenWidth,140);
				contentPane.add(emptyPanel,StringDecoder.decode(9523));
			
				tableShown=false;
				emptyShown=true;
				this.layoutInitialized=true;
			}
		}
                
                // Apply changes to layout
		validate();
		revalidate();
		repaint();
	}

	// Replace the table with the empty panel
	private void getEmptyPanelReady() {
		// Only builds the panel; the caller adds it to the content pane.
		emptyPanel = new JPanel();
		emptyLabel = new JLabel(StringDecoder.decode(-10585));
		emptyPanel.add(emptyLabel);
	}
					                
	/**
	 * Fits the height to the rows, with two extra row heights plus 95 pixels for the header and
	 * input row. With a row height of 16, five rows give 16*7+95 = 207; 13 or more rows cap the
	 * height at 372 and the scroll pane scrolls. Zero rows leave the size unchanged.
	 */
	public void resizeForRows(Vector rows) {
		int rowCount=rows.size();
		if (rowCount>=1) {
			if (rowCount<13) { 
				setSize(screenWidth,reportTable.getRowHeight()*(rowCount+2)+95);
			}
			else { 
				setSize(screenWidth,372);
			}
		}
	}

	private void createTable() {
		// The constructor loads the current responseRows at once.
		tableModel=new TableModel();
		sorter=new TableSorter(tableModel);
		reportTable=new JTable(sorter) {
			protected JTableHeader createDefaultTableHeader() {
				return new GroupableTableHeader(columnModel);
			}	       	        
			// Implement table cell tool tips.			
			public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex) {
			
				// Every column gets a DefaultTableCellRenderer from installRenderers, which is a
				// JLabel, so the JLabel casts below hold.
				Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);			    	

					// columnTooltips is indexed by model row, so the view row is mapped back
					// through modelRow.
					if (vColIndex == 4) {
						//Get the text
						String transTyp=(String)columnTooltips.elementAt(modelRow(rowIndex));
						//Set the text
						((JComponent)c).setToolTipText(transTyp);
					}
                                            // The cell shows its own text as a tooltip, so long
                                            // text can be read in full.
                                            if (vColIndex == 5) {
						//Get the text
						String narration=(String)getValueAt(rowIndex,vColIndex);
						//Set the text
						((JComponent)c).setToolTipText(narration);
					}	
			
				// Right justify the second column
				if (vColIndex==1)
					((JLabel)c).setHorizontalAlignment(JLabel.RIGHT);
				else
					((JLabel)c).setHorizontalAlignment(JLabel.LEFT);
			
				// Column 0 is styled as a raised, grey, one-point-smaller cell to match its role
				// as a link.
				if (vColIndex==0) {
					//Set the border
					((JComponent)c).setBorder(BorderFactory.createBevelBorder(JLabel.CENTER,
					new Color(255,255,255),new Color(142,142,142),new Color(142,142,142),new Color(206,207,206)));
					//Set the foreground colours
					c.setForeground(Color.black);
					c.setBackground(new Color(206,207,206));
					//Set the font
					Font f = c.getFont();
					int point = f.getSize()-1;
					c.setFont(new Font(f.getFamily(),f.getStyle(),point));
				}
				
				return c;
			}
		};
		

		JTableHeader jTableHeader=reportTable.getTableHeader();
		// Renderers and mouse handlers address columns by fixed view position (0, 1, 4, 5), so
		// moving columns would apply them to the wrong data.
		jTableHeader.setReorderingAllowed(false);
               // Hands the header to the sorter.
               this.sorter.setTableHeader(jTableHeader);
		reportTable.addKeyListener(this);
		
		// Add a mouse motion listener to the table
		reportTable.addMouseMotionListener(new MouseMotionAdapter() {
        	        	// setCursor here is the frame's own, so the whole frame shows a hand while
        	        	// the pointer is over column 0.
        	        	public void mouseMoved(MouseEvent e) {
					int x=e.getX();
					int y=e.getY();
					// Yields -1 outside any cell, so the default cursor returns.
					int ColIndex=tableModel.columnAt(x,y);
					int Row=tableModel.rowAt(x,y);
					if (ColIndex ==0) {
						setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
					}
					else {
						setCursor(Cursor.getDefaultCursor());
					}
				}
			}
		);
		
		// Add a mouse listener to the table
		reportTable.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				int x=e.getX();
				int y=e.getY();
				int Row=tableModel.rowAt(x,y);
				int ColIndex=tableModel.columnAt(x,y);
				int rowCount=tableModel.getRowCount();
				// Reads from the view, so after sorting it gets the first-column value of the row
				// actually clicked.
				String dealNumber=(String)reportTable.getValueAt(Row,0);
					// First column acts as a link
					if (ColIndex==0) {
						// Opens the detail view for that value, passing a fixed decoded second
						// argument.
						SDataStore.parentFrame.showOrderDetails(dealNumber,StringDecoder.decode(4851));
					}
			}
		});

		// Set columns size after loading the table
		TableColumnModel colModel=reportTable.getColumnModel(); 
		// Columns 2 and 3 keep default widths; the table's auto-resize spreads the width, so these
		// act as relative weights.
		colModel.getColumn(0).setPreferredWidth(70);
		colModel.getColumn(1).setPreferredWidth(2);
		colModel.getColumn(4).setPreferredWidth(5);
		colModel.getColumn(5).setPreferredWidth(220);
		// Must run after the table exists, because columns are found by header name.
		installRenderers();
	}
	
	// Finds the model row whose first-column value is the same object shown at this view row.
	private int modelRow(int viewRow) {
		// Compares by identity, so a match is that exact stored object; if nothing matches, the
		// view row is used as is.
		Object key=reportTable.getValueAt(viewRow,0);
		for (int i=0;i<tableModel.getRowCount();i++) {
			if (tableModel.getValueAt(i,0)==key) return i;
		}
		return viewRow;
	}
	
	private void installRenderer(TableColumn tc) {
		// Each column gets its own instance; the override only delegates, so cells use the default
		// JLabel rendering.
		tc.setCellRenderer(new DefaultTableCellRenderer() {
			public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean hasFocus,
			int rowIndex, int vColIndex) {				
				return super.getTableCellRendererComponent(table,value,isSelected,hasFocus,rowIndex,vColIndex);
			}
		});
	}
	
	public Object installRenderers() {
		// These names equal TableModel.columnNames; JTable.getColumn throws
		// IllegalArgumentException when no column matches.
		installRenderer(reportTable.getColumn(StringDecoder.decode(-10713)));
		installRenderer(reportTable.getColumn(StringDecoder.decode(-10690)));
		installRenderer(reportTable.getColumn(StringDecoder.decode(-10684)));
		installRenderer(reportTable.getColumn(StringDecoder.decode(-10675)));
		installRenderer(reportTable.getColumn(StringDecoder.decode(-10663)));
		installRenderer(reportTable.getColumn(StringDecoder.decode(-10656)));
		return null;
	}
	
	// *************************************************************************
	// *
	// *	Class TableModel
	// *
	// *	Table model for the report rows.
	// *
	// *************************************************************************
	
	class TableModel extends AbstractTableModel {
		/**
		 * Rows by six columns; replaced entirely on each load.
		 */
		Object[][] data=null;
		String[] columnNames=null;
		
		/**
		 * Scratch holder for the current row's type field during loadRows; null between rows.
		 */
		String getTransType=null;
		/**
		 * Write index into data; it always equals the loop counter.
		 */
		int row=0;

		TableModel() {
			// Set the column names
			columnNames=new String[]{StringDecoder.decode(-10713), StringDecoder.decode(-10690), StringDecoder.decode(-10684), StringDecoder.decode(-10675), 
                                                       StringDecoder.decode(-10663), StringDecoder.decode(-10656)};
			// Reads the outer responseRows, so a query must fill it before a model is created.
			loadRows(responseRows);
		}
		
		public int getColumnCount() {
			return columnNames.length;
		}

		public int getRowCount() {
			// loadRows always allocates data, so this never reads null once constructed.
			return data.length;
		}
		
		/**
		 * Both helpers ask the outer table for the view cell at a pixel point, returning -1 when
		 * the point is outside.
		 */
		public int rowAt(int x, int y){
			Point p = new Point(x,y);
			return reportTable.rowAtPoint(p);
		}
		
		public int columnAt(int x, int y){
			Point p = new Point(x,y);
			return reportTable.columnAtPoint(p);
		}

		public Object getValueAt(int rowIndex,int columnIndex) {
			return data[rowIndex][columnIndex];
		}
		
		public String getColumnName(int columnIndex) {
			return columnNames[columnIndex];
		}

		public boolean isCellEditable(int rowIndex,int columnIndex) {
			return false;
		}
		
		// Load the row data
		private void loadRows(Vector rowData) {
			// Replaces both data and the outer columnTooltips, keeping them aligned index for
			// index.
			int rows=rowData.size();
			data=new Object[rows][columnNames.length];
			columnTooltips = new Vector();
			getTransType=null;
			row=0;
			
			// Load rowelements
			if (rows >0) {
				// Each row must hold at least seven fields: six columns plus a tooltip. Fewer
				// fields make nextToken throw, and runQuery reports it like an error response.
				for(int i=0; i<rows; i++) {
					// Field order per row: column 0, column 1, column 2 in upper case, column 3,
					// type, column 5, then the tooltip.
					StringTokenizer tokenizer=new StringTokenizer((String)rowData.elementAt(i),StringDecoder.decode(4400));
					data[row][0]=tokenizer.nextToken();
                                        data[row][1]=tokenizer.nextToken();
                                        data[row][2]=tokenizer.nextToken().toUpperCase();
                                        data[row][3]=tokenizer.nextToken();
                                        getTransType=tokenizer.nextToken();
                                        // When mode2 is not 0, a type equal to one decoded code,
                                        // ignoring case, is shown as a decoded label; mode 0
                                        // always shows the raw type.
                                        if (SDataStore.mode2!=0) {
                                           if (StringDecoder.decode(5422).equalsIgnoreCase(getTransType))
                                              data[row][4]=StringDecoder.decode(-10646);
                                           else
                                              data[row][4]=getTransType;
					}
					else {
                                            data[row][4]=getTransType;
					}
					
                                    data[row][5]=tokenizer.nextToken();


					// Any fields after the seventh are ignored.
					columnTooltips.add(tokenizer.nextToken());					
					getTransType=null;
					row++;
				}
				// Notify the table of the new data
				fireTableDataChanged();
				// On the first build tableShown is still false, so showTable does the resize
				// itself.
				if (tableShown) resizeForRows(rowData);
			}
			else {
				// An empty row list shows the empty panel instead of firing a table change.
				showEmptyPanel();
			}
		}
	}
}
