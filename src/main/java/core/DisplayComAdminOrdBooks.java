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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;
import java.util.regex.Pattern;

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
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * This class allows users to get information about orders for a company.
 */

public class DisplayComAdminOrdBooks extends PibInternalFrame implements ActionListener, FocusListener, KeyListener {
	int				matchCount		=	0;
	private					BorderLayout		borderLayout;

	private				Container			contentPane;
	private				DecimalFormat		quantityFormat;
	private				GridBagConstraints	constraints;
	private				GridBagLayout		gridBagLayout;

	private				JButton				exportButton;
	private				JButton				printButton;
	private				JButton				searchButton;

	private				JComboBox			filterCombo;
	private				JComboBox			optionCombo;
	private				JComboBox			itemCombo;
	private				JLabel				labelOne;
	private				JLabel				statusLabel;
	private				JLabel				labelThree;
	private				JLabel				messageLabel;
	
	private				JPanel				topPanel;
	private				JPanel				statusPanel;
	private				JPanel				emptyPanel;

	private				JLabel				labelTwo;
	private				JScrollPane			tableScrollPane;
	public				JTable				table;
	private				JTable2CSV			csvExporter;
	private				PrinterJob			printerJob;
	private 			SimpleDateFormat	dateFormatOne;
	private 			SimpleDateFormat	dateFormatTwo;
	private 			SimpleDateFormat	dateFormatThree;
	private 			SimpleDateFormat	dateFormatFour;
	private				String				defaultCompany;	
	private 			String				selectedOption;
	private 			String				selectedValue;
	private				String				sessionToken		=	"";
	private				StringTokenizer		tokenizer;

	private				String[]			notes;
	private 			String[]			links;

	private				TableModel			tableModel;
	private				Vector				results;
	
	private				boolean				searched			=	false;
	private				boolean				tableCreated		=	false;
	private				boolean				tableShown			=	false;	
	private     		String				detailKey;
	private				JComboBox			detailCombo;
	private				JLabel				labelFour;
	protected           JComboBox			companyCombo;
	protected           JTextField			companyField;
	
	private				String				patternText;
    private   			String				replacement;	
	private				Pattern				pattern;
	
	String value0 = null;
	String value2    =	StringDecoder.decode(4907);
	String value1 = null;
	String unusedText1    =	StringDecoder.decode(4907);
	String unusedText3 =	"";
	String unusedText2  =	StringDecoder.decode(4907);
	String value6   = StringDecoder.decode(4907);
	String value3    =	null;
	String value5    =	null;
	String value7   =	null;
	String value9    =	null;
	String value10    = StringDecoder.decode(4907);
	String value11      = StringDecoder.decode(4907);
	String value8      = StringDecoder.decode(4907);
	String nextValue   = StringDecoder.decode(4907);
	String unusedText4 =	StringDecoder.decode(4907);
	String unusedText5 = StringDecoder.decode(4907);
	String unusedText6 =	"";
	String value12   =	"";
	String printValue     = "";
	Set allKeys;

    /**
     * Class constructor.
     */

    protected DisplayComAdminOrdBooks() {
    	super(StringDecoder.decode(10722), true, true, true, true, -1);

      	// Save the default company for this frame.

    	sessionToken		=	SDataStore.sessionToken;

		// Initialise the printer job used by the print utility for this table.	

    	printerJob 			=	PrinterJob.getPrinterJob(); 

    	quantityFormat		=	SDataStore.quantityFormat;		

    	// Create formatters for the dates in this frame.

    	dateFormatOne 		= 	new SimpleDateFormat(StringDecoder.decode(20157));
    	dateFormatTwo 		= 	new SimpleDateFormat(StringDecoder.decode(151286));
    	dateFormatThree 	= 	new SimpleDateFormat(StringDecoder.decode(22264));
    	dateFormatFour 		= 	new SimpleDateFormat(StringDecoder.decode(22272));

    	// Create the components used by the frame.

    	contentPane			=	getContentPane();			// Get a handle to the content pane.
    	borderLayout		=	new BorderLayout();			// Create the layout manager.
    	contentPane.setLayout(borderLayout); 

    	gridBagLayout		=	new GridBagLayout();
		topPanel			=	new JPanel();
		topPanel.setLayout(gridBagLayout);

		patternText			= 	StringDecoder.decode(4905);
		replacement  		= 	"";
		pattern      		= 	Pattern.compile(patternText);

        int f = SDataStore.historyEntries.size();
        String Y[] = new String[f];
        for(int i=0; i<f;i++){
            Y[i] = (String) SDataStore.historyEntries.elementAt(i);
        }

		companyCombo		= 	new JComboBox(Y);

		JTextField com = null;


		setDefaultCompany(sessionToken);

        // With mode2 0 the company is fixed to the session company and getCompany never reads the
        // combo. Otherwise the editable field is read, and its listeners select the text on focus
        // and handle the shortcut keys.
        if (SDataStore.mode2==0) {
           	companyCombo.setEditable(false);
            companyCombo.setSelectedItem(sessionToken);
        }
        else {
           	companyCombo.setEditable(true);
            companyCombo.setSelectedItem(StringDecoder.decode(140078));
		    companyField = (JTextField)companyCombo.getEditor().getEditorComponent();
	    	companyField.addFocusListener(this);
	    	companyField.addKeyListener(this);
        }

        companyCombo.requestFocus();

    	labelOne 			=	new JLabel(StringDecoder.decode(11927));
    	optionCombo 		=	new JComboBox();

    	// The option list depends on the two flags. With neither set, optionCombo stays empty and
    	// setSelectedIndex(0) below throws IllegalArgumentException.
    	if (SDataStore.intradayFlag) {
    		optionCombo.addItem(StringDecoder.decode(20756));
    		setSelectedOption(StringDecoder.decode(20756));
    	}

		if (SDataStore.optionFlag) {
	    	optionCombo.addItem(StringDecoder.decode(20760));
			setSelectedOption(StringDecoder.decode(20760));
		}

		if (SDataStore.intradayFlag && SDataStore.optionFlag) {
    		// When both are available, offer the combined choice first.
    		optionCombo.removeAllItems();
    		optionCombo.addItem(StringDecoder.decode(98340));
    		optionCombo.addItem(StringDecoder.decode(20756));
    		optionCombo.addItem(StringDecoder.decode(20760));
			setSelectedOption(StringDecoder.decode(98340));
		}

    	optionCombo.setEditable(false);
    	optionCombo.setSelectedIndex(0);
    	optionCombo.addKeyListener(this);
    	// The action listener is added only after the items are in place, so building the list
    	// does not call actionPerformed.
    	optionCombo.addActionListener(this);

     	labelTwo 			=	new JLabel(StringDecoder.decode(13152));
       	itemCombo 			=	new JComboBox();
		allKeys				=	new HashSet(SDataStore.sortedKeysA);
		allKeys.addAll(SDataStore.optionNames);

    	labelThree 		=	new JLabel(StringDecoder.decode(22063));

    	Vector v1 		=	new Vector();
    	v1.add(StringDecoder.decode(10661));
    	v1.add(StringDecoder.decode(150916));

    	filterCombo		=	new JComboBox(v1);
    	// Index 1 is the default filter, which search treats as "marked entries only".
    	filterCombo.setSelectedIndex(1);

    	searchButton 		=	new JButton(StringDecoder.decode(12061));
		printButton 		=	new JButton(StringDecoder.decode(12253));
		exportButton 		=	new JButton(StringDecoder.decode(12259));
		
    	constraints 		=	new GridBagConstraints();
		constraints.fill 	= 	GridBagConstraints.HORIZONTAL;
    	constraints.gridx 	= 	0;
    	constraints.gridy 	=	0;

       	constraints.insets	=	new Insets(5, 5, 0, 0);
		gridBagLayout.setConstraints(companyCombo, constraints);
		topPanel.add(companyCombo);

		constraints.weightx 	= 0.0;
		constraints.ipadx = 0;
		constraints.gridx = 1;
		gridBagLayout.setConstraints(labelOne, constraints);
		topPanel.add(labelOne);
		constraints.gridx = 2;

		gridBagLayout.setConstraints(optionCombo, constraints);
		topPanel.add(optionCombo);

    constraints.gridx = 3;
		gridBagLayout.setConstraints(labelTwo, constraints);
       	constraints.insets	=	new Insets(5, 10, 0, 0);
		topPanel.add(labelTwo);

		constraints.gridx = 4;
		gridBagLayout.setConstraints(itemCombo, constraints);
       	constraints.insets	=	new Insets(5, 10, 0, 0);
		topPanel.add(itemCombo);
		// itemCombo is filled before it gets its action listener, so filling it does not call
		// updateDetailCombo while detailCombo is still null.
		fillItemCombo();

    	constraints.gridx = 5;
		gridBagLayout.setConstraints(labelThree, constraints);
       	constraints.insets	=	new Insets(5, 10, 0, 0);
		topPanel.add(labelThree);

		constraints.gridx = 6;
		gridBagLayout.setConstraints(filterCombo, constraints);
       	constraints.insets	=	new Insets(5, 10, 0, 0);
		topPanel.add(filterCombo);

		// detail 

    	constraints.gridx = 7;
    	// This also creates labelFour, so it must run before labelFour is laid out below.
    	detailCombo = buildDetailCombo();
		gridBagLayout.setConstraints(labelFour, constraints);
       	constraints.insets	=	new Insets(5, 10, 0, 0);
		topPanel.add(labelFour);

		constraints.gridx = 8;
		gridBagLayout.setConstraints(detailCombo, constraints);
       	constraints.insets	=	new Insets(5, 10, 0, 0);
		topPanel.add(detailCombo);
		
		// buttons

	    constraints.gridx = 3;
		constraints.gridy = 1;
		constraints.gridwidth = 3;

		// To centre the buttons

		JPanel p = new JPanel(new FlowLayout(FlowLayout.CENTER));
		p.add(searchButton);												
		p.add(printButton);
		p.add(exportButton);

		gridBagLayout.setConstraints(p, constraints);
		topPanel.add(p);

    	contentPane.add(topPanel, StringDecoder.decode(9517));

    	statusPanel			=	new JPanel(new FlowLayout(FlowLayout.LEFT));
    	statusLabel			= 	new JLabel();

		statusLabel.setText("");

    	statusPanel.add(statusLabel);
    	
    	contentPane.add(statusPanel, StringDecoder.decode(5028));

		// Add the listeners for the combo boxes.
		
		itemCombo.addActionListener(this);
		itemCombo.addKeyListener(this);

		filterCombo.addKeyListener(this);

		searchButton.addKeyListener(this); 
		printButton.addKeyListener(this);
		exportButton.addKeyListener(this);

    	exportButton.setEnabled(false);
    	printButton.setEnabled(false);

		searchButton.addActionListener(this);
		printButton.addActionListener(this);
		exportButton.addActionListener(this);

		filterCombo.addActionListener(this);

		detailCombo.addKeyListener(this);
		detailCombo.addActionListener(this);

		// Create the empty panel that is displayed until the table is defined.

		emptyPanel		= 	new JPanel();
		messageLabel 	=	new JLabel(StringDecoder.decode(12067));
		emptyPanel.add(messageLabel);

		tableModel = new TableModel();
		constraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.BOTH;

		this.setSize(860, 160);
    } 

    /**
     * This method builds the detail combo box. Called by the constructor. 
     * @return JComboBox
     */

    private JComboBox buildDetailCombo() {
    	
    	labelFour = new JLabel(StringDecoder.decode(12363));    	
    	JComboBox dropdown = null;
    	
    	// This is a sorted set of the keys.

    	TreeSet keys = new TreeSet();

    	// The TreeSet sorts and removes duplicates across both sources. The combined choice is
    	// put in front of the sorted keys, so it comes first.
    	if (SDataStore.entityIds.size()>0) {
	    	for (int i=0; i<SDataStore.entityIds.size(); i++) {
	    		keys.add((String)SDataStore.entityIds.elementAt(i));
	    	}
    	}

    	if (SDataStore.entityTags.size()>0) {
	    	for (int i=0; i<SDataStore.entityTags.size(); i++) {
	    		keys.add((String)SDataStore.entityTags.elementAt(i));
	    	}
    	}

    	// If there are several values in the set of keys, then also offer the combined choice.

    	if (keys.size() > 1) {
    		Vector sortedKeys = new Vector(keys);
    		sortedKeys.add(0, StringDecoder.decode(98340));
    		Object[] allKeys = sortedKeys.toArray();
    		dropdown = new JComboBox(allKeys);
    	}
    	else {
    		Object[] allKeys = keys.toArray();
    		dropdown = new JComboBox(allKeys);
    	}
    	
    	// keys.first() throws NoSuchElementException when both sources are empty. The first sorted
    	// key becomes the detail key.
    	setDetailKey((String)keys.first()); 
    	return dropdown;
    }

    /**
     * This method stores the requested detail key.
     */

    private void setDetailKey(String key) {
    	detailKey=key;
    }

    /**
     * This method adjusts the size of the frame to match the number of rows.
     * @param rowCount int
     */

    private void resizeWindow(int rowCount) {
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		int width = (new Double(screenSize.getWidth())).intValue();

		// Height grows with the row count up to ten rows, and width is always the full screen
		// width. For example with 16-pixel rows, 4 rows give 16*9+200 = 344 and 25 rows give
		// 16*10+300 = 460.
		if (rowCount<10) {	
			this.setSize(width, table.getRowHeight()*(rowCount+5) + 200);
		}
		else {
			this.setSize(width, table.getRowHeight()*10 + 300);
		}
    }

	/**
	 * This method listens for events invoked by the actionlistener.
	 */

	@Override
	public void actionPerformed(ActionEvent evt) {

		// Get the source component that generated the action.

		JComponent source = (JComponent) evt.getSource();

		String[] cmd = null;
		String[] out = null;

		// Respond to a change in the selected option.

		if (source == optionCombo) {
			setSelectedOption((String)optionCombo.getSelectedItem());
			fillItemCombo();
			
			// Re-filtering happens only after a search has produced results. Before that, changing
			// the option only refreshes the item list.
			if (results != null) {
				if (results.size() != 0) {
					search(false);
				}
			}
		}

		// Respond to a change of selected item.

		if (source == itemCombo) {
			updateDetailCombo();
		}

		if (source == filterCombo) {
			if (results != null) {
				if (results.size() != 0) {
					search(false);
				}
			}
		}

		if (source == detailCombo) {
			if (results != null) {
				if (results.size() != 0) {
					search(false);
				}
			}
		}
		
		if (source == printButton) {
			printTable();	
		}
		else if (source == searchButton) {
			search(true);	
		}
		else if (source == exportButton) {
			exportCsv();	
		}
	}

	private void updateDetailCombo() {

		// Depending on the item selected, set up the default detail code. 

		selectedValue =	(String)itemCombo.getSelectedItem();

			// For this item, the second detail entry is forced when there is one, and the detail
			// combo is locked.
			if (StringDecoder.decode(20749).equalsIgnoreCase(selectedValue)) {
				if (detailCombo.getItemCount()>1) {
					detailCombo.setSelectedIndex(1);
				}
				else {
					detailCombo.setSelectedIndex(0);
				}
				
				detailCombo.setEnabled(false);
			}
			else {
				detailCombo.setSelectedIndex(0);
				detailCombo.setEnabled(true);
			}
	}

	/**
	 * A method to set the focus to the text in the field when it gains focus.
	 */

	@Override
	public void focusGained(FocusEvent evt) {
	    JTextField source = (JTextField) evt.getComponent();
	    if (source.isEditable()) {
	    	source.selectAll();
	    } 
	}

	/**
	 * A method to respond to a focus lost event.
	 */

	@Override
	public void focusLost(FocusEvent evt) {
	}

	/**
	 * Implements a key listener for the keyboard shortcuts, Esc and Enter.
	 */

	@Override
	public void keyPressed(KeyEvent evt) {
		int keyCode;
		keyCode = evt.getKeyCode();
		
		// Ctrl-M acts on the column 17 cell of the selected row.

		if (evt.isControlDown() && keyCode == KeyEvent.VK_M && table != null) {
			int row = table.getSelectedRow();
			handleCellAction(row, getCell(row, 17));
		}

		// Ctrl-D acts on the column 18 cell of the selected row.

		else if (evt.isControlDown() && keyCode == KeyEvent.VK_D && table != null) {
			int row = table.getSelectedRow();
			handleCellAction(row, getCell(row, 18));
		}

		// Ctrl-Z triggers focus into the company name field.

		else if (evt.isControlDown() && keyCode == KeyEvent.VK_Z ) {
			companyCombo.grabFocus();
		}

		// This block of code is executed if the Esc key is pressed.

		if (keyCode == KeyEvent.VK_ESCAPE) {
			try {
				dispose();					// Dispose of this frame.
			}
			catch (Exception ex) {
				SDataStore.logger.logException(StringDecoder.decode(4404), ex);
			}
		}

		// This block of code is executed if the Enter key is pressed.

		else if (keyCode == KeyEvent.VK_ENTER) {
			
			// Enter on the print or export button triggers that button, anywhere else it searches.
			
			if (evt.getSource() == printButton) {
				printTable();
			} else if (evt.getSource() == exportButton) {
				exportCsv();
			} else {
				search(true);		
			}
		}

		// This block of code handles print and export using Ctrl-P and Ctrl-S

		if (keyCode == KeyEvent.VK_P && evt.isControlDown()) {
			printTable();
		} 
		else if (keyCode == KeyEvent.VK_S && evt.isControlDown()) {
			exportCsv();
		}
		else if (keyCode == KeyEvent.VK_Z && evt.isControlDown()) {
			companyCombo.grabFocus();
		}

	}

	@Override
	public void keyReleased(KeyEvent evt) {
	}

	@Override
	public void keyTyped(KeyEvent evt) {
	}

	/**
	 * This method controls the actual process of printing the table.
	 */

	private void printTable() {

		if (table==null) {
			return;
		}
		
		// The printer is shared through SDataStore, and its table and title are set only after the
		// user confirms the dialog. Exceptions from printing are logged and reported.
		printerJob.setPrintable(SDataStore.reportPrinter);
		boolean ok = printerJob.printDialog();

		if (ok) {
			try {
				if (table != null) {
					SDataStore.reportPrinter.table 	= 	table;
					SDataStore.reportPrinter.title = 	buildTitle();
					printerJob.print();
				}
			} catch (Exception ex) {
				SDataStore.logger.logException(StringDecoder.decode(4404), ex);
				JOptionPane.showMessageDialog(SDataStore.parentFrame, ex.toString(), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * This method controls the actual process of exporting the table as comma separated values.
	 */

	private void exportCsv() {
		if (table==null) {
			return;
		}
		csvExporter.export(buildTitle()+StringDecoder.decode(10665), SDataStore.parentFrame);
	}

	/**
	 * This method searches for a specific company then if it is known, extracts information about its orders and filters them by the selected options.
	 */

	public void search(boolean refresh) {

		if (refresh) {
			String company = getCompany();
		
			// If the company name in the field is the placeholder or empty then use the session company instead.
	
			if (StringDecoder.decode(140078).equalsIgnoreCase(company) || "".equalsIgnoreCase(company) ) {
				company = SDataStore.sessionToken;
			}
		
			// The placeholder check comes first, so an untouched field is validated as the session
			// company.
			if (!isValidCompany(company)) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame, 
						StringDecoder.decode(26690), 
						StringDecoder.decode(5898),
						JOptionPane.ERROR_MESSAGE);	
				companyCombo.grabFocus();
				return;
			}
		
			results = new Vector(Arrays.asList(fetchItems()));
		
			// If there are no results then collapse the table.
		
			if (results.size()==0) {
				SDataStore.parentFrame.showMessage(StringDecoder.decode(20375), StringDecoder.decode(5564));
				
				if (tableScrollPane!=null) {
					contentPane.remove(tableScrollPane);
					table.setVisible(false);
				}
				
				hideTable();
				return;
			}
			// If the fetched entries include this value, the table is left exactly as it was.
			if (results.contains(StringDecoder.decode(11472))) {
				return;
			}
		}
		// With refresh false this reuses the cached results, so changing the option, filter or
		// detail re-filters without asking the server again. The item filter applied in fetchItems
		// stays as it was at the last full search.
		try {
			String optValue    = (String)filterCombo.getSelectedItem();	
			String sel         = getSelectedOption();
			String selectedDetail =	(String)detailCombo.getSelectedItem();
			Vector resultList   = new Vector();
			Vector resultList2  = new Vector();	
			for (int i=0;i<results.size();i++) {
				int gt = 0;
				int           c      = 0;
				int exactMatch1      = 0;
				int exactMatch2      = 0;
				String field       =	(String)results.elementAt(i);
				// Tokens are counted from 0 and only tokens 1, 6 and 15 are tested. An entry too
				// short to reach token 6 leaves its flag at 0 and is dropped.
				tokenizer     	= 	new StringTokenizer(field, StringDecoder.decode(4400));
				while(tokenizer.hasMoreTokens()) {	
					String t  = tokenizer.nextToken();
					if (c==1) {
						if (StringDecoder.decode(20756).equals(t) && StringDecoder.decode(20756).equals(sel)) {
							exactMatch1 = 1;
						} else if (StringDecoder.decode(20760).equals(t) && StringDecoder.decode(20760).equals(sel)) {
							exactMatch1 = 1;
						} else if (StringDecoder.decode(98340).equals(sel)
								&& (StringDecoder.decode(20760).equals(t) || StringDecoder.decode(20756).equals(t))) {
							exactMatch1 = 1;
						} else {	
							exactMatch1 = 0;
						}
					}
					if (c==15) {
						if (t.toUpperCase().indexOf(StringDecoder.decode(150900))!= -1) {
							gt = 1;
						}
					}
					if (c==6) {
						if (StringDecoder.decode(98393).equals(t) && StringDecoder.decode(98393).equals(selectedDetail)) {
							exactMatch2 = 1;
						} else if (StringDecoder.decode(5462).equals(t) && StringDecoder.decode(5462).equals(selectedDetail)) {
							exactMatch2 = 1;
						} else if (StringDecoder.decode(98340).equals(selectedDetail)
								&& (StringDecoder.decode(5462).equals(t) || StringDecoder.decode(98393).equals(t))) {
							exactMatch2 = 1;
						} else {	
							exactMatch2 = 0;
						}
					}
					++c;
				}
				// An entry is kept only if the selected option matches token 1 and the selected
				// detail matches token 6. Entries whose token 15 also contains the marker go into
				// resultList and the rest into resultList2, so marked entries always come first in
				// the table.
				if (gt!=0 && exactMatch1!=0 && exactMatch2!= 0) {
					resultList.add(field);
				} else if ((exactMatch1!=0 && exactMatch2!= 0)) {
					resultList2.add(field);
				}
			}
			// The second filterCombo entry, which is also its default, keeps only the marked
			// entries. Any other choice appends the unmarked ones after them. For example, with 3
			// marked and 2 unmarked matches the table shows 3 rows by default and 5 otherwise.
			if (!StringDecoder.decode(150916).equalsIgnoreCase(optValue) ) {
				resultList.addAll(resultList2);
			}
			if (resultList.size()==0) {
				exportButton.setEnabled(false);
				printButton.setEnabled(false);
				if (tableScrollPane!=null) {
					contentPane.remove(tableScrollPane);	
				}
				hideTable();
				return;
			}
			if (!searched) {
				showResults(resultList);
			} else {
				updateResults(resultList);
			}
		} catch (Exception ex) {
			SDataStore.logger.logException(StringDecoder.decode(4404), ex);
		}
    }

	/**
	 * Checks the company name against the allowed pattern.
	 * @param company String
	 * @return boolean
	 */
	private boolean isValidCompany(String company) {
		int count = 0;

		return company.matches(StringDecoder.decode(26763));		
	}
	
	/**
	 * This method issues a command to the server, and returns either the list of orders found or a negative marker.
	 * @return Object[] is the array containing either a list of orders found for this company or a negative string.
	 */
	
	private Object[] fetchItems() {
		String s = getCompany();
		
		if (StringDecoder.decode(140078).equalsIgnoreCase(s) || "".equalsIgnoreCase(s) ) {
			s = SDataStore.sessionToken;
		}

		String input	=	conInteractive.sendCommand(StringDecoder.decode(150928)+s+StringDecoder.decode(150935));	 
			
		// For a response starting with the error prefix, the text shown starts two characters past
		// the prefix. The method then returns the negative marker and clears tableShown.
		if (input.startsWith(StringDecoder.decode(7322))) {
			String tmp = input.substring(input.indexOf(StringDecoder.decode(7322))+2);
			JOptionPane.showMessageDialog(SDataStore.parentFrame,tmp,StringDecoder.decode(7325),JOptionPane.ERROR_MESSAGE);
			tableShown = false;
			Object[] o = new String[1];
			o[0] = StringDecoder.decode(34);
			return o;
		}

		if (input.equals(StringDecoder.decode(30))) {
			Object[] o = new String[1];
			o[0] = StringDecoder.decode(34);
			return o;
		} else if (input.equals(StringDecoder.decode(40))) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(11077)+getCompany(), StringDecoder.decode(5564),JOptionPane.ERROR_MESSAGE);
			Object[] o = new String[1];
			o[0] = StringDecoder.decode(34);
			return o;
		}
				
		// The processing below applies to a positive response.
		
		if (input.length()>0) {

			// A positive response has the entry list before the first separator and two summary
			// values after it, split at a second separator. Both separators must be present or
			// substring throws StringIndexOutOfBoundsException.
			String s2 = input.substring(0, input.indexOf(StringDecoder.decode(20559)));	// Extract the list of entries.
			String s3 = input.substring(input.indexOf(StringDecoder.decode(20559))+2);		// Extract the two summary values.
			String s4 = s3.substring(0, s3.indexOf(StringDecoder.decode(2557)));
			String s5 = s3.substring(s3.indexOf(StringDecoder.decode(2557))+1);
			statusLabel.setText(StringDecoder.decode(-8199)+s4+StringDecoder.decode(-8166)+s5+StringDecoder.decode(2349));

			// Keep the entries whose third field starts with the selected item, or all of them for the combined choice.
	
			ArrayList tmpList = new ArrayList();

			// An entry list equal to the negative marker means there are no entries, but the
			// status line is still updated with the summary values.
			if (!s2.equalsIgnoreCase(StringDecoder.decode(34))) {

				tokenizer = new StringTokenizer(s2, StringDecoder.decode(4402));
	
				while (tokenizer.hasMoreTokens()) {
					String y = tokenizer.nextToken();
					StringTokenizer tk = new StringTokenizer(y, StringDecoder.decode(4400));
					tk.nextToken();
					tk.nextToken();
					// The third field is compared by prefix, not equality, so item "AB" also keeps
					// entries whose field is "ABC". Each entry needs at least three fields or
					// nextToken throws NoSuchElementException.
					String index	=	tk.nextToken();

					if (!(getSelectedValue().equalsIgnoreCase(StringDecoder.decode(98340)))) {
						if (index.startsWith(getSelectedValue())) {
							tmpList.add(y);
						}
					}
					else {
						tmpList.add(y);
					}
				}
			}

			// Returning the marker instead of an empty array lets showResults and updateResults
			// treat "nothing for this item" the same as a negative response.
			if (tmpList.size()==0) {
				tmpList.add(StringDecoder.decode(34));
			}

			tokenizer=null;
			return tmpList.toArray();
		}

		Object[] o = new String[1];
		o[0] = StringDecoder.decode(34);
		return o;
	}

	/**
	 * When the search button is pressed, this method adds the returned dataset into this table.
	 */

	private void showResults(Vector list) {

		// searched is set even when the list is the negative marker, so every later pass goes
		// through updateResults.
		searched	=	true;

		if (list.contains(StringDecoder.decode(34))) {
			hideTable();
			exportButton.setEnabled(false);
			printButton.setEnabled(false);
		}
		else {	

			if (emptyPanel != null) {
				contentPane.remove(emptyPanel);
			}

			// Fill the table model with the parsed data and create a table.

			fillTableModel(list);
			createTable();
			showTable(list.size());

			contentPane.add(tableScrollPane);
			exportButton.setEnabled(true);
			printButton.setEnabled(true);
		}
		validate();
	}
	
	/**
	 * When a later search or a selection change happens, this method replaces the dataset in this table with the new one.
	 */

	private void updateResults(Vector list) {

		// If the table is not shown, show it with the new content.
		
		if (!tableShown) {
			if (list.contains(StringDecoder.decode(34))) {
				exportButton.setEnabled(false);
				printButton.setEnabled(false);
			}
			else {
				contentPane.remove(emptyPanel);
				matchCount=list.size();
				fillTableModel(list);
				
				if (!tableCreated) {
					createTable();
				}

				showTable(matchCount);
				contentPane.add(tableScrollPane);
				exportButton.setEnabled(true);
				printButton.setEnabled(true);	
			}
			
		}
		else {

			// When the table is shown and the negative marker arrives, the table is removed and
			// the empty panel takes its place.
			if (list.contains(StringDecoder.decode(34))) {
				contentPane.remove(tableScrollPane);
				table.setVisible(false);
				exportButton.setEnabled(false);
				printButton.setEnabled(false);
				hideTable(); 
			}
			else {
				matchCount=list.size();
				exportButton.setEnabled(true);
				printButton.setEnabled(true);
				fillTableModel(list);
				showTable(matchCount);
			}
		}
		validate();
	}

	/**
	 * If there are no matching entries then this method collapses the table.
	 */

	private void hideTable() {
		contentPane.add(emptyPanel);
		// Collapses the frame to the empty panel's height and adds emptyPanel each time it runs.
		this.setSize(980, 160);
		tableShown=false;
	}

	/**
	 * This method parses the string of returned search results, and loads each of them into a specific field in the table model.
	 * @param list Vector
	 */

	private void fillTableModel(Vector list) {

		// Each row is two cells wider than the model, and indices 19 and 20 stay null. setData
		// copies exactly getColumnCount()+2 cells per row, so the two widths must stay equal.
		String[][] data = new String[list.size()][tableModel.getColumnCount()+2];
		links = new String[list.size()];
		notes = new String[list.size()]; 
	
		String p1 = "";
		String p2 = "";

		for (int i=0 ; i<list.size() ; i++) {
			String field =	(String)list.elementAt(i);
			tokenizer = new StringTokenizer(field, StringDecoder.decode(4400));
			data[i][0]	=	tokenizer.nextToken();
			// Tokens 1 and 2 are swapped: the second token goes into column 2 and the third into
			// column 1.
			data[i][2]	=	tokenizer.nextToken();
			data[i][1]	=	tokenizer.nextToken();
			data[i][3]	=	tokenizer.nextToken();
			data[i][4]	=	tokenizer.nextToken();
			data[i][5]	=	tokenizer.nextToken();
			data[i][6]	=	tokenizer.nextToken();

			// Tokens 7 and 8 must parse as doubles. A NumberFormatException here, or a
			// NoSuchElementException from an entry with fewer than 19 tokens, aborts the whole
			// fill and is logged by the catch in search.
			data[i][7]	=	quantityFormat.format(Double.parseDouble(tokenizer.nextToken()));
			data[i][8]	= 	quantityFormat.format(Double.parseDouble(tokenizer.nextToken()));

			data[i][9]	=	tokenizer.nextToken();
			data[i][10]	=	tokenizer.nextToken();
			data[i][11]	=	tokenizer.nextToken();
			data[i][12]	=	tokenizer.nextToken();

			data[i][13]	=	tokenizer.nextToken();
			data[i][14]	=	tokenizer.nextToken();
			data[i][15]	=	tokenizer.nextToken();
			data[i][16]	=	tokenizer.nextToken();

			// Columns 17 and 18 hold the same text as their headings. handleCellAction acts only
			// on cells starting with these texts.
			data[i][17]	=	StringDecoder.decode(-9542);
			data[i][18]	=	StringDecoder.decode(-29749);

			// Finally load the tooltip texts for columns 15 and 12.

			notes[i] =	tokenizer.nextToken();
			links[i] =	tokenizer.nextToken();

			tokenizer=null;
		}

		tableModel.setData(data);
	}

	/**
	 * This method creates a table for showing each of the orders.
	 */

	private void createTable() {

		table 		=	new JTable(tableModel) {
 	    	
	    	@Override
			protected JTableHeader createDefaultTableHeader() {
	    		// setupColumnGroups casts getTableHeader() to GroupableTableHeader. Without this
	    		// override that cast fails.
	    		return new GroupableTableHeader(columnModel);
	    	}

			@Override
			public Component prepareRenderer(TableCellRenderer renderer, int row, int col) {

				// Change cell color in the table.

				if (renderer instanceof DefaultTableCellRenderer) {
					((DefaultTableCellRenderer)renderer).setForeground(null);
				}
		    	Component c = super.prepareRenderer(renderer, row, col);

				// The smaller font is applied only to columns 1, 3, 17 and 18 of unselected rows.
				Font f = c.getFont();
				int s = f.getSize() -1;
		 
				Font newFont = new Font(f.getFamily(), f.getStyle(), s );		//  Make the font smaller.

		        ((JComponent)c).setToolTipText(null);

				String link		= getCell(row, 12);
				String decision	= getCell(row, 15);
				                                                       
	            // Columns 7 to 11 are right aligned, the others left aligned.

				if (col==7 || col==8 || col==9 || col==10 || col==11) {
		        	((JLabel)c).setHorizontalAlignment(SwingConstants.RIGHT);			    
				}
				else {
		        	((JLabel)c).setHorizontalAlignment(SwingConstants.LEFT);			    
				}				

				// Row colour depends on column 5, and any other value gets the table's foreground.
				String value = table.getValueAt(row,5).toString();

				if (value.equalsIgnoreCase(StringDecoder.decode(5842))) {
					c.setForeground(Color.blue);
				}
				else if (value.equalsIgnoreCase(StringDecoder.decode(98451))) {
					c.setForeground(Color.red);
				}
				else {
					c.setForeground(getForeground());
				}

				if (col==12 && StringDecoder.decode(28999).equalsIgnoreCase(link)) {
		        	((JComponent)c).setToolTipText(links[row]);			    
				}
				else if (col==15 && !StringDecoder.decode(5391).equals(notes[row])) {
					((JComponent)c).setToolTipText(notes[row]);
				}
				else if (col==17) {
					((JComponent)c).setToolTipText(StringDecoder.decode(-9385));
				}
				else if (col==18) {
					((JComponent)c).setToolTipText(StringDecoder.decode(151807));
				}
				else {
					((JComponent)c).setToolTipText(null);
				}


				// Decide the background colour of the cell.

				if (table.getSelectedRow() == row) {
					c.setBackground(Color.green);				// Set the main row colour.
				}
				else if (col==1 || col==3) {	
					((JComponent)c).setBorder(BorderFactory.createBevelBorder(
					        BevelBorder.RAISED, 
					        new Color(255, 255, 255), 
					        new Color(142, 142, 142), 
					        new Color(142, 142, 142), 
					        new Color(206, 207, 206)));
					c.setBackground(new Color(206, 207, 206));
					c.setForeground(Color.black);
					c.setFont(newFont);
				}else if (col==17 || col==18) {	

					// Columns 17 and 18 only look active when column 15 contains the marker. Keep
					// this test in line with handleCellAction and mouseMoved.
					if (decision.toUpperCase().indexOf(StringDecoder.decode(150900))!= -1) {
						((JComponent)c).setBorder(BorderFactory.createBevelBorder(
						        BevelBorder.RAISED, 
						        new Color(255, 255, 255), 
						        new Color(142, 142, 142), 
						        new Color(142, 142, 142), 
						        new Color(206, 207, 206)));
						c.setForeground(Color.black);
					} else {
						((JComponent)c).setBorder(BorderFactory.createBevelBorder(
						        BevelBorder.LOWERED, 
						        new Color(255, 255, 255), 
						        new Color(142, 142, 142), 
						        new Color(142, 142, 142), 
						        new Color(206, 207, 206)));
						c.setForeground(Color.gray);

					}
					
					c.setBackground(new Color(206, 207, 206));
					c.setFont(newFont);

				} else {
					((JComponent)c).setBackground(Color.WHITE);			// Set the default  colour.
				}
			
            	return c;
            }
		};

		configureTable();
		tableScrollPane = new JScrollPane(table);
			
		// The exporter is bound to this table instance. exportCsv only uses it after the table
		// check, so both exist together.
		csvExporter		=	new JTable2CSV(table);
		tableCreated	=	true;
	}

	/**
	* Formats the columns of the table. 
	*/

	private void configureTable() {

		// Reset the renderer for all header columns.
		
		applyHeaderRenderer();	

		setupColumnGroups(table);
	
		table.setPreferredScrollableViewportSize(new Dimension(750, 300)); 

		table.setCellSelectionEnabled(true); 
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getTableHeader().setReorderingAllowed(false); 

		// Use a mouse motion listener to show a hand cursor over the clickable cells.

		table.addMouseMotionListener(new MouseMotionAdapter() {

	    	@Override
			public void mouseMoved(MouseEvent event) {
	            
	    		Point p = event.getPoint();
	            // The hand cursor marks clickable cells: columns 1 and 3 always, and 17 and 18
	            // only when column 15 holds the marker.
	            int r = getRowAt(p.x, p.y);
	            int col = getColumnAt(p.x, p.y);
	    		String decision	= getCell(r, 15);
	            if (decision.toUpperCase().indexOf(StringDecoder.decode(150900))!= -1) {
	    			if (col==1||col==3||col==17||col==18)
		    			setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	    			else
	    				setCursor(Cursor.getDefaultCursor());
	            } else {
		            if (col==1||col==3)
		            	setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	            	else
		            	setCursor(Cursor.getDefaultCursor());
	            }
	        }				
		});

		// Use a mouse listener to respond to clicks on the table cells.
		
		table.addMouseListener(new MouseAdapter(){
			
			@Override
			public void mouseClicked(MouseEvent event) {
	            
				
	        	int x=event.getX(); 
	            int y=event.getY();
	            int row = getRowAt(x, y);
				int col = getColumnAt(x, y);

				String field_0 =	getCell(row, 0);
				String field_1 =	getCell(row, 1);
				String field_2 =	getCell(row, 2);

				String field_3 =	getCell(row, 3);

				// Column 1 opens entity details from columns 1 and 2, and column 3 opens reference
				// details from columns 0 and 3.
				if (col==1) {
					SDataStore.parentFrame.showOrderDetails(field_1, field_2);
				}

				if (col==3) {
					SDataStore.parentFrame.showOrderDetails(field_0, field_3);
				}
	            if (col==17|| col==18) {
	            	String s = getCell(row, col);
					handleCellAction(row,s);
				}
				
			}
		});

		// Auto-resize is turned off before TableColumnAdjuster sizes the columns, so the computed
		// widths are kept and the table scrolls horizontally.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF); 
		TableColumnAdjuster tca = new TableColumnAdjuster(table);
		tca.adjustColumns();
		
		table.addKeyListener(this);
		
		// Selecting cell (0,0) needs at least one row. createTable is only reached after
		// fillTableModel has run with a non-empty list.
		table.setColumnSelectionInterval(0, 0);
		table.setRowSelectionInterval(0, 0);
	}

	/**
	 * This method displays the table.
	 * @param rowcount int
	 */
	
	private void showTable(int rowcount) {
		table.setModel(tableModel);
		resizeWindow(rowcount);
		table.setVisible(true);
		tableShown=true;
	}

	/**
	 * This method is used in the title for the orders table.
	 * @return String which is the title for this frame.
	 */

	private String buildTitle() {
		// The title uses the session company, not the company typed into the field.
		return getTitle()+StringDecoder.decode(11016)+sessionToken+StringDecoder.decode(11019);
	}

	/**
	 * This method sets the default company name for this table.
	 * @param company String
	 */

	private void setDefaultCompany(String company) {
		defaultCompany = company;
	}

	/**
	 * This method sets the type of instrument selected for this table.
	 * @param option String
	 */

	private void setSelectedOption(String option) {
		selectedOption = option;
	}

	/**
	 * This method returns the type of instrument selected for this table.
	 * @return String
	 */

	private String getSelectedOption() {
		return(selectedOption);
	}

	/**
	 * This method returns the company name for this table.
	 * @return String
	 */

	public String getCompany() {
		
		String s = "";
		
        if (SDataStore.mode2==0) {
        	s = defaultCompany;
        }
        else {
        	// companyField exists only when mode2 is non-zero.
        	s = companyField.getText().trim();
        }
		
		return(s);
	}

	/**
	 * This method stores the item selected in the item combo box.
	 * @param value String
	 */

	private void setSelectedValue(String value) {
		selectedValue = value;
	}

	/**
	 * This method retrieves the item selected in the item combo box.
	 * @return String
	 */

	private String getSelectedValue() {
		return(selectedValue);
	}

	/**
	 * This method returns the index of the row at the given point.
	 * @param x 
	 * @param y
	 * @return int is the row index.
	 */
	
	private int getRowAt (int x, int  y) {

		Point p = new Point(x, y);
     	int r = table.rowAtPoint(p);

       	return(r);
	}

	/**
	 * This method returns the index of the column at the given point.
	 * @param x
	 * @param y
	 * @return int is the column index.
	 */
   
	private int getColumnAt (int x, int  y) {
       int c;
       Point p = new Point(x, y);
       c = table.columnAtPoint(p);
       return(c);
    }

	/**
	 * This method retrieves the value in the cell at the specified row and column indices.
	 * @param r int
	 * @param c int
	 * @return String
	 */
	
    public String getCell(int r, int c) {
			return((String)table.getValueAt(r, c));
	}

	/**
	 * This method adds a group above the column headings. The width of the group spans the grouped columns and provides an introductory label.
	 * @param t an instance of the table.
	 */
   
	private void setupColumnGroups(JTable t) {

		// Column indices here are fixed, so adding or removing a column in TableModel shifts these
		// groups.
		TableColumnModel tcm 	= 	table.getColumnModel(); 
		ColumnGroup g1			=	new ColumnGroup(StringDecoder.decode(28048));
		g1.addChild(tcm.getColumn(9));
		g1.addChild(tcm.getColumn(10));
		g1.addChild(tcm.getColumn(11));
		ColumnGroup g2			=	new ColumnGroup(StringDecoder.decode(9665));
		g2.addChild(tcm.getColumn(17));
		g2.addChild(tcm.getColumn(18));
		
		TableColumn c1			=	tcm.getColumn(17);
		setColumnRenderer(c1);
		c1							=	tcm.getColumn(18);
		setColumnRenderer(c1);
		GroupableTableHeader gh		=	(GroupableTableHeader)table.getTableHeader(); 
		gh.addColumnGroup(g1); 
		gh.addColumnGroup(g2);

	}

	/**
	 * This method sets the renderer for those columns that need to be centred.
	 */
   
	private void setColumnRenderer(TableColumn tc) {
		
	      tc.setCellRenderer(new DefaultTableCellRenderer() {
		        
				@Override
				public Component getTableCellRendererComponent(JTable table, 
																Object value, 
																boolean isSelected, 
																boolean hasFocus, 
																int row, 
																int column) 
				{
			            Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus,row, column);
						// This renderer is installed only on columns 17 and 18.
						if (column==17 || column==18) {
				        	((JLabel)c).setHorizontalAlignment(SwingConstants.CENTER);
						}
						else {
				        	((JLabel)c).setHorizontalAlignment(SwingConstants.RIGHT);
						}										
				        return(c);
			    }
	      });

	}

	/**
	 * Apply the renderer to each column header.
	 * @return Object (null).
	 */

	public Object applyHeaderRenderer(){

		MultiLineHeaderRenderer lineRender1 = new MultiLineHeaderRenderer();
		Enumeration enum1 = table.getColumnModel().getColumns();

		while (enum1.hasMoreElements()) {
			((TableColumn)enum1.nextElement()).setHeaderRenderer(lineRender1);
		}

		return(null);
	}

    /**
     * Handle an action on the column 17 or 18 cell of this row.
     * 
     * @param row
     * @param what
     * 		the text of the cell that was acted on
     */
    private void handleCellAction(int row, String what) {
   		// Null comes from an empty cell. Text that does not start with either action heading is
   		// ignored.
   		if (what == null) {
   			return;
   		}

		if (!what.startsWith(StringDecoder.decode(-9542))&&!what.startsWith(StringDecoder.decode(-29749))) {
			return;
		}

		value0            = getCell(row, 0);
		value1     =	getCell(row, 1);
		value2        =	getCell(row, 2);
		value3            =	getCell(row, 3);

		value5            =	getCell(row, 5);
		value6       = getCell(row, 6);
		value7         = getCell(row, 7);
		value8       = getCell(row, 8);
		value9            =	getCell(row, 9);
		value10            =	getCell(row, 10);
		value11         =  getCell(row, 11);

		value12        =	getCell(row, 12);
		String value15       =	getCell(row, 15);

		// printValue keeps column 11 as read, before the blanking below, and this is the value
		// sendDetail puts in the request.
		printValue =	value11;

		// Columns 9 and 11 must hold plain integer text, or NumberFormatException is thrown and
		// not caught here. The parsing happens before column 11 may be blanked below.
		int intQty     = Integer.parseInt(value9);
		int execQty    = Integer.parseInt(value11);
		
		if (value10.equals(StringDecoder.decode(30))) {
			value10="";
		}

		if (StringDecoder.decode(30).equals(value11)) {
			value11="";
		}

		if (value8.equals(StringDecoder.decode(5436))) {
			value8="";
		}
		// Every match of pattern is removed from columns 7 and 8 before they are passed on. Column
		// 8 may already be empty from the check above.
		value7 = pattern.matcher(value7).replaceAll(replacement);
		value8 = pattern.matcher(value8).replaceAll(replacement);
                                            
		// Both actions require column 15 to contain the marker. The same test gives columns 17 and
		// 18 their raised look and the hand cursor, so all three places must agree.
		if (value15.toUpperCase().indexOf(StringDecoder.decode(150900))!= -1) {
	    	if (what.equals(StringDecoder.decode(-9542))) {

	   			// && binds tighter than ||, so this reads as (first option and intradayFlag) or
	   			// (second option and optionFlag).
	   			if ((StringDecoder.decode(20756).equalsIgnoreCase(value2)) && SDataStore.intradayFlag ||
	   					(StringDecoder.decode(20760).equalsIgnoreCase(value2)) && SDataStore.optionFlag) {
	   				
	   				// The remaining quantity is column 9 minus column 11, clamped to 0 when it
	   				// falls outside 0 to column 9. For example 100 and 30 give 70, 100 and 120
	   				// give -20 which becomes 0, and 100 and -5 give 105 which becomes 0.
	   				int unmatchedQty = intQty-execQty;
	   				
	   				if (unmatchedQty<0 || unmatchedQty>intQty) {
	   					unmatchedQty=0;
	   				}
	   				
					SDataStore.parentFrame.openOrderEntry (
							value5,
							value0,
							value2,
							value1,
							value6,
							value11,
							value7,
							value8,
							value10,
							value12,
							nextValue,
							value3,
							StringDecoder.decode(150945),
							1,
							unmatchedQty,				// Remaining quantity.
							""
							
					);

	    		}
	    		else {
					JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(31503),StringDecoder.decode(5898),JOptionPane.ERROR_MESSAGE);
		        }

	    	}
	    	else if (what.equals(StringDecoder.decode(-29749))) {
	    		sendDetail();
	    	}
		}
    }


    /**
     * This method sends a request for the details of the selected entry and shows the answer.
     */

    private void sendDetail() {

		String question;
    	String input;
		StringBuffer sb		=	new StringBuffer();
		
		// Build a request to get some more information associated with a specific entry.

		if ( StringDecoder.decode(20756).equalsIgnoreCase(value2)  && SDataStore.logToFile) {
			
			JOptionPane.showMessageDialog(SDataStore.parentFrame,
					StringDecoder.decode(150966),
					StringDecoder.decode(5898),
					JOptionPane.ERROR_MESSAGE);
			
			return;
		}
		else if (StringDecoder.decode(20760).equalsIgnoreCase(value2) && SDataStore.requireLogin) {
			
			JOptionPane.showMessageDialog(SDataStore.parentFrame,
					StringDecoder.decode(151054),
					StringDecoder.decode(5898),
					JOptionPane.ERROR_MESSAGE);
			
			return;
		}
		
		sb.append(StringDecoder.decode(6935));
		sb.append(StringDecoder.decode(6959));			
		sb.append(value0);
		sb.append(StringDecoder.decode(11500));
		sb.append(value2);
		
		// Column 1 must split into at least three tokens on this delimiter. The first is skipped
		// and the next two go into the request.
		StringTokenizer tk1 = new StringTokenizer(value1,StringDecoder.decode(5391));
		tk1.nextToken();
		String b1	=	tk1.nextToken();
		String b2	=	tk1.nextToken();
		
		sb.append(StringDecoder.decode(6993));
		sb.append(b1);
		sb.append(StringDecoder.decode(29455));
		sb.append(b2);
		sb.append(StringDecoder.decode(151144));
		sb.append(value5);
		sb.append(StringDecoder.decode(29509)); 
		sb.append(value6);
		sb.append(StringDecoder.decode(151165));
		sb.append(printValue);
		sb.append(StringDecoder.decode(30229));
		sb.append(value7);
		sb.append(StringDecoder.decode(17445));
		
		// isZeroValue truncates, so a column 8 value whose magnitude is below 1 is left out of the
		// request.
		if (isZeroValue(value8)) {
			sb.append("");
		} else {
			sb.append(value8);

		}
		
		sb.append(StringDecoder.decode(151183));
		// An empty or blank column 10 is replaced by a fixed value instead of being sent empty.
		if (StringDecoder.decode(4907).equals(value10) || "".equals(value10.trim())) {
			sb.append(StringDecoder.decode(2551));
		} else {
			sb.append(value10);
		}

		sb.append(StringDecoder.decode(17463));
		sb.append(value12);
		sb.append(StringDecoder.decode(151197));

		// nextValue is sent only when it differs from its initial value and column 12 equals the
		// value that also enables the column 12 tooltip.
		if (!StringDecoder.decode(4907).equals(nextValue)&&StringDecoder.decode(28999).equals(value12)) {
			sb.append(nextValue);
		}
		else {
			sb.append(StringDecoder.decode(2551));
		}

		sb.append(StringDecoder.decode(151216));
		sb.append(value3);
		sb.append(StringDecoder.decode(7252));							
		
		question=sb.toString();	
		sb.delete(0,sb.length());				
		String [] command =new String[2];
		command[0]=StringDecoder.decode(151233);
		command[1]=question;
		
		SDataStore.parentFrame.sendRequest(command);
		SDataStore.lastQuestion=null;
		
		// Only mode 0 sends the follow-up request. Any other lastIndex value ends after the
		// command has been displayed.
		int mode=SDataStore.lastIndex; 
									
		 question			=	StringDecoder.decode(151250)+value0
								+StringDecoder.decode(4400)
	    						+StringDecoder.decode(151257)
								+StringDecoder.decode(4400)
								+value3
								+StringDecoder.decode(4400)
								+value2
								+StringDecoder.decode(4400)
								+value12;		

		switch (mode) {

			case 0 :
				
				boolean retry;

				// Repeat the request for as long as the server asks for it.

				do {
					// The same question is sent again each time the server answers with the retry
					// value. The loop ends only when a different answer arrives.
					retry = false;
					
					if ( (StringDecoder.decode(20756).equalsIgnoreCase(value2) && SDataStore.intradayFlag) ||
		   					(StringDecoder.decode(20760).equalsIgnoreCase(value2) && SDataStore.optionFlag) ) {
						
			    		input =	conInteractive.sendCommand(question);            
					}
					else {
						JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(31503),StringDecoder.decode(5898),JOptionPane.ERROR_MESSAGE);
			    		return;
					}
				
					String msg = "";
				
					if (input.startsWith(StringDecoder.decode(7322))) {
						// For an error answer, the message runs from just after the first
						// delimiter up to, but not including, the last character.
						msg=input.substring(input.indexOf(StringDecoder.decode(4400))+1,input.length()-1);
					}
					else if (input.equals(StringDecoder.decode(5816))) {
						JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(31503),StringDecoder.decode(5898),JOptionPane.ERROR_MESSAGE);
		    			return;
					}
					else if (input.equals(StringDecoder.decode(40))) {
						JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(11077)+value0,StringDecoder.decode(5898),JOptionPane.ERROR_MESSAGE);
		    			return;
					}
					else if (input.equals(StringDecoder.decode(8813))) {
						retry = true;
		    			msg="";
					}
					else {
					
						// Any other answer must have at least four tokens, and only the third one
						// is shown.
						tokenizer			=	new StringTokenizer(input, StringDecoder.decode(4400));
						tokenizer.nextToken();
						tokenizer.nextToken();

						String token0		=	tokenizer.nextToken();
						tokenizer.nextToken();
						msg	=	StringDecoder.decode(151261) + token0;
					}

					if (msg!=null) {	
						if (!"".equals(msg.trim())) {
							JOptionPane.showMessageDialog(this, msg, StringDecoder.decode(-9411), JOptionPane.INFORMATION_MESSAGE);
						}
					}
				} while (retry);
				break;

			default :
				break;
		} 
    }


    /**
     * This method checks whether the value truncates to zero. An empty value counts as zero.
     * @return boolean zero flag.
     */
    
    private boolean isZeroValue(String value) {
    	boolean enabledFlag = false;
    	if (value.trim().isEmpty()) {
    		return true;
    	}
    	// Float.valueOf throws NumberFormatException for text that is not a number. Truncation
    	// toward zero means "0.9" and "-0.5" count as zero while "1.2" does not.
    	float f = Float.valueOf(value).floatValue();
    	int i = ((int)f)*1;
 
    	if (i==0) {
    		enabledFlag = true;
    	}

    	return enabledFlag;
    }
    
	/**
	 * This method fills the item combo box with the keys for the selected option.
	 */

    private void fillItemCombo() {
       	Iterator i;
       	int size = 0;
       	itemCombo.removeAllItems();
       	String sel =	(String)optionCombo.getSelectedItem();
       	
       	if (sel.equalsIgnoreCase(StringDecoder.decode(20756))) {
           	i = SDataStore.sortedKeysA.iterator();
           	size = SDataStore.sortedKeysA.size();
       	}
       	else if (sel.equalsIgnoreCase(StringDecoder.decode(20760))) {
	       	i = SDataStore.optionNames.iterator();
	       	size = SDataStore.optionNames.size();
       	}
       	else {
	       	i = allKeys.iterator();
	       	size = allKeys.size();
       	}

       	// The combined choice is offered only when there is more than one key. With no keys,
       	// setSelectedIndex(0) throws IllegalArgumentException.
       	if (size>1) {
           	itemCombo.addItem(StringDecoder.decode(98340));
       	} 
       	
       	while (i.hasNext()) {
           	itemCombo.addItem(i.next());
       	}

       	itemCombo.setEditable(false);		
       	itemCombo.setSelectedIndex(0);

       	setSelectedValue(itemCombo.getSelectedItem().toString());
	}
    
	/** 
	 * This class defines the model used for the orders table. 
     */
    
    class TableModel extends AbstractTableModel {

    	Object[][] data 				= (Object[][])null;		
    	String[] columnNames			=	null;

		TableModel() {
        	columnNames  = new String[] {
        			StringDecoder.decode(2893),				// 0
        			StringDecoder.decode(151296),			// 1
        			StringDecoder.decode(11927),			// 2
        			StringDecoder.decode(151343),		// 3
        			StringDecoder.decode(151389),				// 4
        			StringDecoder.decode(151437),				// 5
        			StringDecoder.decode(151477),					// 6
        			StringDecoder.decode(151519),					// 7
        			StringDecoder.decode(151560),					// 8
        			StringDecoder.decode(9782),				// 9
        			StringDecoder.decode(151603),				// 10
        			StringDecoder.decode(151613),				// 11
        			StringDecoder.decode(151623),					// 12
        			StringDecoder.decode(151663),					// 13
        			StringDecoder.decode(151712),					// 14
        			StringDecoder.decode(22063),		// 15
        			StringDecoder.decode(151758),				// 16
        			StringDecoder.decode(-9542),			// 17
        			StringDecoder.decode(-29749)// 18
        	};
		}

        @Override
		public int getColumnCount() {
            return columnNames.length;				// Get the number of columns.
        }
        
        @Override
        public int getRowCount() {
        	// data is null until setData runs, which is why the table is only created after the
        	// model has been filled.
        	return(data.length);					// Get the number of rows - this depends on the server response.
        }

        @Override
        public String getColumnName(int col) {
            return(columnNames[col]);				// Specify a name for each column.	  
        }

        @Override
        public Object getValueAt(int row, int col) {
            return(data[row][col]);					// Get the value in a specific cell to show in the table.	   
        }
       
        @Override
        public boolean isCellEditable(int row, int col) {
       		return false;			// There are no editable cells.
      	}

        /**
         * This method sets the values in the table to the ones provided.
         * @param newData Object[][]
         */
        
        public void setData(String[][] newData) {

       		// A newData row shorter than getColumnCount()+2 throws ArrayIndexOutOfBoundsException.
       		data = new Object[newData.length][getColumnCount()+2];
      
        	for (int row=0; row<newData.length; row++) {         

        		for (int attrib=0; attrib<getColumnCount()+2; attrib++) {	   
        			data[row][attrib]=newData[row][attrib];
        			fireTableDataChanged();
            	}
         	}
        }
    }


    class MyMouseAdapter extends  MouseAdapter  {
		MyMouseAdapter() {
		}
	    
		@Override
		public void mouseClicked(MouseEvent e) {
			super.mouseClicked(e);
		}
	}
    
}
