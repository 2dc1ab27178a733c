/*
 * Shows a filtered, sortable table of item records fetched from a server through
 * conInteractive.sendCommand, with actions that edit, evaluate and confirm the rows a user has
 * checked. Search calls reload, which fetches raw records with loadBranchItems and parses them in
 * loadItems into packet7DDASPerformAS objects indexed by code and by branch. refreshView then has
 * filterItems build rowData from the branch, type, symbol and checkbox filters, and showTable or
 * showSummary swaps the layout and toolbar. The evaluate and confirm actions send the checked
 * codes to the server and merge the replies into the item objects and table cells through
 * applyResults and applyLoadedItems. The status tallies and selectedCount are shared fields:
 * filterItems recounts them from scratch, while setRowStatus, clearRowStatus and the check-all
 * buttons adjust them in place and push them to StatusBar.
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
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonModel;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.plaf.basic.BasicComboBoxRenderer;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Registers itself as a key listener on the buttons, combos, fields and table so keyPressed can
 * route Enter, Escape and the Ctrl shortcuts. It is also a focus listener on the two text fields,
 * so focusGained can select their text.
 */
public class Display7DDASPerformAS extends JInternalFrame implements FocusListener, KeyListener, ItemListener {
	
	private Container contentPane;
	
	private GridBagLayout panel1Layout;
	private GridBagConstraints rowConstraints;
	private JLabel branchLabel;
	private JComboBox branchCombo;
	private JTextField branchEditor;
	private JLabel typeLabel;
	private JComboBox typeCombo;
	
	private JLabel symbolLabel;
	private JTextField symbolField;
	
	private JButton searchButton;
	private JButton printButton;
	private JButton saveButton;
	private JButton refreshButton;
	
	private JLabel noteLabel;
	
	private JLabel summaryLabel;
	private JPanel toolbar;
	
	private JTable table;
	private TableModel tableModel;
	private PrintTableModel printModel;
	
	/**
	 * Rows produced by filterItems, one String per table column; column 0 holds text that
	 * TableModel.setRows turns into a Boolean. A zero-length array is what hasRows reads as show
	 * the summary instead of the table.
	 */
	private String[][] rowData = null;
	/**
	 * Raw records from the last reload; a single decode(34) element is the error sentinel, which
	 * loadItems treats as the end of the data.
	 */
	private String[] loadedItems = null;

	/**
	 * Sized one larger than SDataStore.branchCodes, so index 0 matches the leading combo entry
	 * that filterItems treats as all branches and index i+1 matches branch i. MyComboBoxRenderer
	 * looks tooltips up by that list index.
	 */
	String[] branchNames = new String[SDataStore.branchCodes.size()+1];
	
	/**
	 * True while tableScroll is in the content pane; refreshView reads it to decide whether the
	 * scroll pane must be added or removed, so it changes only through showTable and showSummary.
	 */
	boolean tableShown = false; //summary or table
	/**
	 * When true, reload skips parsing and refreshing; reload sets it from whether loadBranchItems
	 * returned any record at all.
	 */
	public boolean compact = true;
	

	/**
	 * Maps each packetBranchCode object from SDataStore.branchCodes to a Vector of its items;
	 * branchCombo holds the same objects, so filterItems can look up the selected branch directly.
	 */
	private Hashtable branchRows = new Hashtable();
	/**
	 * Every parsed item by code, including items whose branch findBranch does not know; a later
	 * record with the same code replaces the earlier one.
	 */
	private Hashtable itemsByCode = new Hashtable();
	/**
	 * Items of known branches in record order, used when neither a branch nor a symbol narrows the
	 * view.
	 */
	private ArrayList allItems = new ArrayList();
	
	/**
	 * Cleared while the symbol field's Enter handler runs, so the branch and type combo listeners
	 * do not start a second refresh during it.
	 */
	private boolean listenersEnabled = true;
	
	private DecimalFormat priceFormat;
	
	private JScrollPane tableScroll;
	private JButton checkAllButton;
	private JButton uncheckAllButton;
	private JButton applyButton;
	private JButton evaluateButton;
	private JButton clearButton;
	
	private JComboBox formatCombo;
	private JButton confirmButton;
	    
	private TableSorter sorter;
	
	private SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(173874));
	
	public StatusBar statusBar;
	
	private JCheckBox autoCheckBox;
	private JCheckBox allowCheck;
	private JCheckBox editorCheck;
	
	JTable printTable; 
	
	/**
	 * Number of checked rows as this frame counts it; StatusBar shows it clamped at zero.
	 */
	int selectedCount = 0;
	/**
	 * Tallies of rows by the status text shown in column 2: countB for decode(19659), countF for
	 * decode(96302), countJ for decode(93779) and countS for decode(-30014). Rows showing
	 * decode(96761) are counted in none of them.
	 */
	int countB = 0;
	int countF = 0;
	int countJ = 0;
	int countS = 0;
	
	/**
	 * Snapshots of allowCheck and autoCheckBox, taken at the start of each filterItems pass.
	 */
	boolean includeMarked = false;
	boolean includeBlankRemark = false;
	
	/**
	 * Tints used by the table's prepareRenderer; colorYellow is the same shade as the swatch in
	 * noteLabel's HTML, since #FFFFBF is 255, 255, 191.
	 */
	private static Color colorYellow = new Color(255, 255, 191);
	private static Color colorPink = new Color(255, 128, 192);
	private static Color colorBlue = new Color(153, 153, 255);
	private static Color colorGreen = new Color(164, 255, 164);
	
	/**
	 * Modal wait dialog shown while evaluateSelected's server query runs; only dispose closes it,
	 * because its close button does nothing.
	 */
	protected ReqOperationDialog requestDialog = new ReqOperationDialog();
	
	/**
	 * Text collected by queryItems from the leading section of an evaluate reply, as pairs each
	 * ended by decode(4402). The evaluate worker thread reports it and then resets it to empty.
	 */
	String pendingUpdates = "";
	
	/**
	 * Screen width in pixels, used as the frame width whenever showTable or showSummary resizes
	 * the frame.
	 */
	int gridwidth;
	
	/**
	 * Builds the two control rows, the toolbar and status bar, then the model, sorter and table,
	 * in that order: initTable wraps the sorter, and showSummary writes to summaryLabel. Nothing
	 * is fetched until a search runs.
	 */
	public Display7DDASPerformAS() {
		super(StringDecoder.decode(152226), true, true, true, true);
		
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// intValue truncates, so a screen 1920.0 pixels wide gives 1920.
		gridwidth = new Double(screenSize.getWidth()).intValue();
		
		priceFormat = SDataStore.priceFormat;
		
		compact = false;//show summary panel or data table?
		
		contentPane = getContentPane();
		contentPane.addKeyListener(this);
		
		branchLabel = new JLabel(StringDecoder.decode(173883));
		branchCombo = new JComboBox();
		branchCombo.addItem(StringDecoder.decode(4759));
		branchCombo.setEditable(false);
		branchCombo.setSelectedItem(StringDecoder.decode(4759));
		branchCombo.setRenderer(new MyComboBoxRenderer());
		// Slot 0 gets a fixed label, while the loop fills slot i+1 for branch i, keeping
		// branchNames aligned with the combo entries.
		branchNames[0] = StringDecoder.decode(10661);
		for(int i=0; i<SDataStore.branchCodes.size(); i++) {
			branchCombo.addItem(SDataStore.branchCodes.elementAt(i));
			branchNames[i+1] = String.valueOf(SDataStore.branchCodes.elementAt(i));
		}
		branchCombo.addKeyListener(this);
		branchEditor = (JTextField)branchCombo.getEditor().getEditorComponent();
		branchEditor.addFocusListener(this);
		branchEditor.addKeyListener(this);
		branchEditor.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent aev) {
				if(listenersEnabled) {
					refreshView();
				}
			}
		});
		// A selection change only re-filters the records already loaded; nothing is sent to the
		// server.
		branchCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent aev) {
				if(listenersEnabled) {
					refreshView();
				}
			}
		});
		
		typeLabel = new JLabel(StringDecoder.decode(22063));
		
		typeCombo = new JComboBox();
		typeCombo.addItem(StringDecoder.decode(4759));
		typeCombo.addItem(StringDecoder.decode(-30014));
		typeCombo.addItem(StringDecoder.decode(96761));
		typeCombo.addItem(StringDecoder.decode(93779));
		typeCombo.addItem(StringDecoder.decode(19659));
		typeCombo.addItem(StringDecoder.decode(96302));
		typeCombo.setSelectedItem(StringDecoder.decode(4759));
		typeCombo.addKeyListener(this);
		// Besides refreshing, keeps allowCheck usable only under the leading type entry, because
		// filterItems consults includeMarked only under that type; any other type unticks and
		// disables it.
		typeCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent aev) {
				if(listenersEnabled) {
					refreshView();
				}
				
				String typeStr = (String)typeCombo.getSelectedItem();
				if(typeStr.equals(StringDecoder.decode(93779))||typeStr.equals(StringDecoder.decode(-30014))
					||typeStr.equals(StringDecoder.decode(96761))
					||typeStr.equals(StringDecoder.decode(19659))
					||typeStr.equals(StringDecoder.decode(96302))
				) {
					// Unticking matters because setRowStatus also reads allowCheck when deciding
					// whether to keep a row that turns to decode(96302).
					if(allowCheck.isSelected()) {
						allowCheck.setSelected(false);
					}
					allowCheck.setEnabled(false);
				} else {
					allowCheck.setEnabled(true);
				}
				
				TableColumn statusColumn = null;
				
			}
		});
		
		symbolLabel = new JLabel(StringDecoder.decode(2893));
		symbolField = new JTextField(10);
		symbolField.addKeyListener(this);
		symbolField.addFocusListener(this);
		// Enter here re-filters the loaded records by exact code. Invalid text shows an error, but
		// the refresh still runs with that text as the code.
		symbolField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent aev) {
				listenersEnabled = false;
				String s = symbolField.getText().trim();
				// Text is rejected when it is non-empty and either flagged by
				// SDataStore.containsNonAlphanumeric or longer than 30 characters: 30 characters
				// pass and 31 fail. An empty field means any symbol.
				if(!s.equals("") && (SDataStore.containsNonAlphanumeric(s) || s.length() > 30)) {
					JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(173823), StringDecoder.decode(-4036), JOptionPane.ERROR_MESSAGE);
					symbolField.grabFocus();
				}
				refreshView();
				s = null;
				listenersEnabled = true;
			}
		});
	
		// Unlike Enter in the symbol field, Search validates the text and then fetches fresh
		// records from the server through reload.
		searchButton = new JButton(StringDecoder.decode(12061));
		searchButton.addKeyListener(this);
		searchButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onSearch();
			}
		});
		
		printButton = new JButton(StringDecoder.decode(12253));
		printButton.addKeyListener(this);
		printButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				openPrintPreview();
			}
		});
		
		saveButton = new JButton(StringDecoder.decode(12259));
		saveButton.addKeyListener(this);
		saveButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				exportData();
			}
		});
		
		refreshButton = new JButton(StringDecoder.decode(-31002));
		refreshButton.addKeyListener(this);
		refreshButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				refreshView();
			}
		});
				
		// The yellow swatch matches the tint prepareRenderer gives to value cells while a row's
		// date in column 11 is empty, which is how loadItems leaves every freshly loaded row.
		noteLabel = new JLabel(
			"<html><Body><table width=\"140\"  border=\"0\">"+
				"<tr>"+
		  			"<td align=\"center\" bgcolor=\"#FFFFBF\" width=15 height=1  border=\"0\">"+
		  				" "+
		  			"</td>"+
		  			"<td align=\"center\">"+
		  				"<FONT face=\"Arial\" SIZE=\"2\"><b>Values will be updated after evaluate is done.</b></font>"+
		  			"</td>"+		  			
				"</tr>"+
	  		" </table> " +
	  		"</Body></html>"
		);
		
		// Drives includeBlankRemark: when it is unticked, filterItems and applyResults drop items
		// whose remark equals decode(34).
		autoCheckBox = new JCheckBox(StringDecoder.decode(173890));
		autoCheckBox.addKeyListener(this);
		autoCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				refreshView();
			}
		});
		
		// Drives includeMarked, which keeps items with status decode(4849) in the view under the
		// leading type entry.
		allowCheck = new JCheckBox(StringDecoder.decode(173913));
		allowCheck.addKeyListener(this);
		allowCheck.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				refreshView();
			}
		});		
		
		// One GridBagConstraints is reused for every cell, so settings carry forward: the ipadx of
		// 4 set for printButton also pads saveButton and noteLabel, and LINE_START stays in force
		// after the combo.
		JPanel panel = new JPanel();
		GridBagLayout gbl = new GridBagLayout();
		panel.setLayout(gbl);
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.weightx = 1.0d;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = new Insets(2, 4, 2, 2);
		JLabel req = new JLabel(StringDecoder.decode(173933));
		gbl.setConstraints(req, gbc);
		panel.add(req);
		gbc.gridx = 1; gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.LINE_END;
		gbc.insets = new Insets(2, 5, 2, 2);
		gbl.setConstraints(branchLabel, gbc);
		panel.add(branchLabel);
		gbc.gridx = 2; gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.LINE_START;
		gbc.insets = new Insets(2, 5, 2, 2);
		gbl.setConstraints(branchCombo, gbc);
		panel.add(branchCombo);
		
		gbc.gridx = 3; gbc.gridy = 0;
		gbc.insets = new Insets(2, 5, 2, 2);
		gbl.setConstraints(searchButton, gbc);
		panel.add(searchButton);
		gbc.gridx = 4; gbc.gridy = 0;
		gbc.ipadx = 4;
		gbc.insets = new Insets(2, 5, 2, 2);
		gbl.setConstraints(printButton, gbc);
		panel.add(printButton);
		gbc.gridx = 5; gbc.gridy = 0;
		gbc.insets = new Insets(2, 5, 2, 2);
		gbl.setConstraints(saveButton, gbc);
		panel.add(saveButton);
		gbc.gridx = 6; gbc.gridy = 0; 
		gbc.gridwidth = 2;
		gbc.insets = new Insets(2, 20, 2, 2);
		gbl.setConstraints(noteLabel, gbc);
		panel.add(noteLabel);	

		// The same reuse applies here: the ipady of 4 set for symbolField also applies to both
		// checkboxes until it is set back to 0 for refreshButton.
		JPanel panel1 = new JPanel();
		panel1Layout = new GridBagLayout();
		panel1.setLayout(panel1Layout);
		rowConstraints = new GridBagConstraints();
		rowConstraints.weightx = 1.0d;
		rowConstraints.gridx = 0;
		rowConstraints.gridy = 1;
		rowConstraints.gridwidth = 1;
		rowConstraints.insets = new Insets(5, 3, 2, 2);
		JLabel fil = new JLabel(StringDecoder.decode(173982));
		panel1Layout.setConstraints(fil, rowConstraints);
		panel1.add(fil);
		rowConstraints.gridx = 1; rowConstraints.gridy = 1;
		rowConstraints.anchor = GridBagConstraints.LINE_END;
		rowConstraints.insets = new Insets(5, 20, 2, 2);
		panel1Layout.setConstraints(typeLabel, rowConstraints);
		panel1.add(typeLabel);
		rowConstraints.gridx = 2; rowConstraints.gridy = 1;
		rowConstraints.anchor = GridBagConstraints.LINE_START;
		rowConstraints.insets = new Insets(5, 8, 2, 2);
		panel1Layout.setConstraints(typeCombo, rowConstraints);
		panel1.add(typeCombo);
		
		rowConstraints.gridx = 3; rowConstraints.gridy = 1;
		rowConstraints.anchor = GridBagConstraints.LINE_END;
		rowConstraints.insets = new Insets(5, 5, 2, 2);
		panel1Layout.setConstraints(symbolLabel, rowConstraints);
		panel1.add(symbolLabel);
		rowConstraints.gridx = 4; rowConstraints.gridy = 1;
		rowConstraints.ipady = 4;
		rowConstraints.anchor = GridBagConstraints.LINE_START;
		rowConstraints.insets = new Insets(5, 5, 2, 2);
		panel1Layout.setConstraints(symbolField, rowConstraints);
		panel1.add(symbolField);
		rowConstraints.gridx = 5; rowConstraints.gridy = 1;
		rowConstraints.insets = new Insets(5, 2, 2, 0);
		panel1Layout.setConstraints(autoCheckBox, rowConstraints);
		panel1.add(autoCheckBox);
		
		rowConstraints.gridx = 6; rowConstraints.gridy = 1;
		rowConstraints.insets = new Insets(5, 2, 2, 2);
		panel1Layout.setConstraints(allowCheck, rowConstraints);
		panel1.add(allowCheck);
		
		rowConstraints.gridx = 7; rowConstraints.gridy = 1;
		rowConstraints.ipady = 0;
		rowConstraints.insets = new Insets(5, 5, 2, 50);
		panel1Layout.setConstraints(refreshButton, rowConstraints);
		panel1.add(refreshButton);	

		// panel2 stacks the top row, a separator and the filter row, and the whole block goes into
		// the content pane under the decode(9517) constraint.
		JPanel panel2 = new JPanel();
		panel2.setLayout(new BorderLayout());
		panel2.add(panel, StringDecoder.decode(9517));
		panel2.add(new JSeparator(), StringDecoder.decode(9523));
		panel2.add(panel1, StringDecoder.decode(5028));
		contentPane.add(panel2, StringDecoder.decode(9517));
		
		summaryLabel = new JLabel(StringDecoder.decode(-7695));
		
		checkAllButton = new JButton(StringDecoder.decode(26860));
		checkAllButton.addKeyListener(this);
		checkAllButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent aev) {
				setAllChecked(1);
			}
		});
		
		uncheckAllButton = new JButton(StringDecoder.decode(174029));
		uncheckAllButton.addKeyListener(this);
		uncheckAllButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent aev) {
				setAllChecked(0);
			}
		});
		
		// Opens the values dialog for the checked rows through applyValues.
		applyButton = new JButton(StringDecoder.decode(-9542));
		applyButton.addKeyListener(this);
		applyButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent aev) {
				applyValues();
			}
		});	
		
		evaluateButton = new JButton(StringDecoder.decode(174042));
		evaluateButton.addKeyListener(this);
		evaluateButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent aev) {
				evaluateSelected();
			}
		});
		
		// Type 2 is the only applyType call that leaves formatCombo unchanged.
		clearButton = new JButton(StringDecoder.decode(171025));
		clearButton.addKeyListener(this);
		clearButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent aev) {
				applyType(2);
			}
		});

		// Choosing the decode(93779) or decode(-30014) entry runs applyType with 1 or 0 on the
		// checked rows; any other choice sets the combo back to its neutral first entry.
		formatCombo = new JComboBox();
		formatCombo.addItem(StringDecoder.decode(93762));
		formatCombo.addItem(StringDecoder.decode(93779));
		formatCombo.addItem(StringDecoder.decode(-30014));
		formatCombo.addKeyListener(this);
		formatCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent aev) {
				String s = (String)formatCombo.getSelectedItem();
				if(s != null) {
					if(s.equals(StringDecoder.decode(93779))) {
						applyType(1);
					} else if(s.equals(StringDecoder.decode(-30014))) {
						applyType(0);
					} else {
						formatCombo.setSelectedItem(StringDecoder.decode(93762));
					}
				}
				s = null;
			}
		});

		confirmButton = new JButton(StringDecoder.decode(174051));
		confirmButton.addKeyListener(this);
		confirmButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent aev) {
				confirmSelected();
			}
		});
				
		JPanel tbPanel = new JPanel(new BorderLayout());
		
		toolbar = new JPanel();
		toolbar.setLayout(new FlowLayout(FlowLayout.CENTER));
		// Starts in summary mode; refreshView clears the toolbar and swaps in the action buttons
		// once rows exist.
		updateToolbar(true);
		
		statusBar = new StatusBar(selectedCount, countB, countF, countJ, countS);
		
		tbPanel.add(toolbar, StringDecoder.decode(9517));
		tbPanel.add(statusBar, StringDecoder.decode(5028));
		
		contentPane.add(tbPanel, StringDecoder.decode(5028));

		// The table reads rows through the sorter in view order, while tableModel is in model
		// order. For this reason the action methods collect codes from table and then find the
		// model rows by code with findRowIndex.
		tableModel = new TableModel();
		sorter = new TableSorter(tableModel);
		
		initTable();
	}
	
	/**
	 * Raises or lowers selectedCount by one per checkbox state change and shows the new value.
	 */
	public void itemStateChanged(ItemEvent ie) {
 
		switch(ie.getStateChange()) {
			case ItemEvent.SELECTED:
				selectedCount++;
				break;
			case ItemEvent.DESELECTED:
				selectedCount--;
				break;
		}
		
		statusBar.setSelectedCount(selectedCount);
		
	}

	/**
	 * Adds either the summary label or the action buttons; refreshView calls removeAll first so
	 * only one set is present. formatCombo appears only when SDataStore.mode2 is 2.
	 */
	private void updateToolbar(boolean viewing) {
		if(viewing) {
			toolbar.add(summaryLabel);
		} else {
			toolbar.add(checkAllButton);
			toolbar.add(uncheckAllButton);
			toolbar.add(applyButton);
			toolbar.add(evaluateButton);
			if(SDataStore.mode2 == 2) {
				toolbar.add(formatCombo);
			}
			toolbar.add(clearButton);			
			toolbar.add(confirmButton);
		}
	}
	
	/**
	 * Fetches raw records for the branch chosen in branchCombo and splits the reply into one
	 * string per record.
	 */
	private String[] loadBranchItems() {
		String results = "";
		packetBranchCode bc = null;
		if(branchCombo.getSelectedItem().equals(StringDecoder.decode(4759))) { //all branches
			// For the leading entry the command carries SDataStore.sessionToken; for any other
			// entry it carries a branch name.
			results = conInteractive.sendCommand(StringDecoder.decode(173856) + SDataStore.sessionToken);
		} else { //select branch
// If the selected item is not a packetBranchCode the cast throws, and the branch text then comes
// from the item's toString.
try {			
			bc = (packetBranchCode)branchCombo.getSelectedItem();
} catch (Exception e) {
			bc = null;
}
			if(bc != null) {
				results = conInteractive.sendCommand(StringDecoder.decode(173865) + bc.branchName);
			} else {
				results = conInteractive.sendCommand(StringDecoder.decode(173865) + branchCombo.getSelectedItem().toString());
			}
			bc = null;
		}

		// A reply equal to decode(30) means no records and gives an empty array, so reload keeps
		// the compact layout.
		if(results.equals(StringDecoder.decode(30))) {
			
			return new String[0];
			
		} else if(results.equals(StringDecoder.decode(40))) {

			// A decode(40) reply shows a fixed error dialog and also returns an empty array.
			JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(11077), StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
			
			return new String[0];
			
		} else if(results.startsWith(StringDecoder.decode(7322))) {
			// Replies starting with decode(7322) carry their message after the first decode(4400).
			// The one-element decode(34) array is the sentinel that loadItems stops at, so the
			// view ends with no rows, although reload treats the array as non-empty.
			JOptionPane.showMessageDialog(SDataStore.parentFrame, results.substring(results.indexOf(StringDecoder.decode(4400)) + 1), StringDecoder.decode(7325), JOptionPane.ERROR_MESSAGE);
			
			return new String[] { StringDecoder.decode(34) };
			
		} else {

			// Records are separated by decode(4402). StringTokenizer skips empty tokens, so
			// countTokens gives exactly the number of slots the loop fills.
			StringTokenizer st = new StringTokenizer(results, StringDecoder.decode(4402));
			String[] items = new String[st.countTokens()];
			int c = 0;
			while(st.hasMoreTokens()) {
				items[c] = st.nextToken();			
				c++;
			}
			st = null;
			results = null;
			
			return items;
		}
	}
	
	/**
	 * Sends a list of codes and returns the reply as records. specific true is the form used by
	 * confirmSelected and saveWithPassword and includes SDataStore.sessionToken; false is the form
	 * used by evaluateSelected, whose reply also carries a pending-updates section.
	 */
	private String[] queryItems(String itemStr, boolean specific) {
		
		String results = "";
		String[] items = null;
		
		if(specific) {
			results = conInteractive.sendCommand(StringDecoder.decode(172541) + SDataStore.sessionToken + StringDecoder.decode(4400) + itemStr);
		} else {
			results = conInteractive.sendCommand(StringDecoder.decode(172548) + itemStr);
			
			// A null reply to the non-specific request returns the sentinel, unless
			// SDataStore.debugMode2 is set.
			if(results == null && !SDataStore.debugMode2) {
				return new String[] { StringDecoder.decode(34) }; 
			}
		}
		
		if(results.equals(StringDecoder.decode(30))) {
			
			return new String[0];
			
		} else if(results.equals(StringDecoder.decode(40))) {
			
			JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(11077), StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
			
			return new String[0];
			
		} else if(results.startsWith(StringDecoder.decode(7322))) {
			
			JOptionPane.showMessageDialog(SDataStore.parentFrame, results.substring(results.indexOf(StringDecoder.decode(4400)) + 1), StringDecoder.decode(7325), JOptionPane.ERROR_MESSAGE);
			
			return new String[] { StringDecoder.decode(34) };
			
		} else {
			
			// The reply is split at the first decode(67936) marker: the part before it feeds
			// pendingUpdates and the part after it holds the records.
			if(!specific) {
				// the part before the separator lists pending updates
				String diff = null;
				try {
					// The diff ends one character before the marker: with the marker at index 10,
					// characters 0 to 8 are kept. A missing marker makes substring throw, and diff
					// stays null.
					diff = results.substring(0, results.indexOf(StringDecoder.decode(67936))-1);
				} catch (Exception e) {
					diff = null;
				}
				if(diff != null) {
					// Each diff entry, split on decode(5584), contributes its first and third
					// decode(4400) fields; the second is read and dropped. An entry with fewer
					// than three fields throws NoSuchElementException out of this method.
					String[] diffitems = diff.split(StringDecoder.decode(5584));
					for(int i=0; i<diffitems.length; i++) {
						StringTokenizer st = new StringTokenizer(diffitems[i], StringDecoder.decode(4400));
						pendingUpdates += st.nextToken() + StringDecoder.decode(4400);
						st.nextToken();
						
						pendingUpdates += st.nextToken() + StringDecoder.decode(4402);
						st = null;
					}
					diffitems = null;
				}
				diff = null;
				
				// Records start three characters after the start of the marker, so a marker at
				// index 10 puts the first record at index 13.
				results = results.substring(results.indexOf(StringDecoder.decode(67936)) + 3);
				
				// A decode(7322) reply after the marker returns the sentinel without any dialog.
				if(results.startsWith(StringDecoder.decode(7322))) {
					return new String[] { StringDecoder.decode(34) };
				}
				
			}
			
			StringTokenizer st = new StringTokenizer(results, StringDecoder.decode(4402));
			items = new String[st.countTokens()];
			int c = 0;
			while(st.hasMoreTokens()) {
				items[c] = st.nextToken();			
				c++;
			}
			st = null;
			results = null;
			
			return items;
		}
	}
	
	private void setCompact(boolean compact) {
		this.compact = compact;
	}
	
	public String getFrameTitle() {
		return getTitle();
	}
	
	/**
	 * Runs through invokeLater, so the blocking server call in loadBranchItems happens on the
	 * event dispatch thread. An empty reply sets compact and leaves the current table as it is.
	 * Otherwise the parsed records replace all three indexes before the view is rebuilt.
	 */
	public void reload() {
		
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				loadedItems = loadBranchItems();
				
				if(loadedItems.length == 0) {
					setCompact(true); //keep the summary layout
				} else {
					setCompact(false);
				}
				
				if(isFullView()) {
					loadItems(loadedItems);
					
					refreshView();
				}		
			}
		});
	}
	
	/** The tentative orders window closed: its total goes into the row of its code. */
	public void update(String total, String code) {
		int row = tableModel.findRowIndex(code);
		if (row >= 0) {
			// Column 11 is where filterItems puts the item date; prepareRenderer and
			// confirmSelected both test it for emptiness.
			tableModel.setCell(row, 11, total);
		}
	}

	/**
	 * Copies columns 1 to 11 (code through date) of the visible rows, in the current sorted order,
	 * into an 11-column print model. The print table has no checkbox column, so every index is one
	 * lower than in the main table.
	 */
	public void openPrintPreview() {
		if(!tableShown)
			return;
			
		String[][] printRowData;
		int rowCount = table.getRowCount();
		printRowData = new String[rowCount][11];
		for(int r=0; r<rowCount; r++) {
			for(int c=0; c<11; c++) { 
				printRowData[r][c] = (String)table.getValueAt(r, c+1);
			}
		}
			
		printModel = new PrintTableModel();
		printModel.setData(printRowData);
		
		// The print table needs a GroupableTableHeader because groupTradeHeaders casts its header
		// to that class.
		printTable = new JTable() {
			protected JTableHeader createDefaultTableHeader() {
			    return new GroupableTableHeader(columnModel);
		    }
		};
		printTable.setModel(printModel);
		printTable.getTableHeader().setReorderingAllowed(false);
		setupPrintColumns();
		groupTradeHeaders(printTable);
		
		SDataStore.parentFrame.printTable(printTable, 3);
	}
	
	/**
	 * Validates the text like the symbol field's Enter handler. A valid entry reloads from the
	 * server; an invalid one only re-filters the loaded data.
	 */
	private void onSearch() {
		String code = symbolField.getText().trim();
		if(!code.equals("") && (SDataStore.containsNonAlphanumeric(code) || code.length() > 30)) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(173823), StringDecoder.decode(-4036), JOptionPane.ERROR_MESSAGE);
			symbolField.grabFocus();
			
			refreshView();
		} else {
			reload();
		}
		code = null;
	}
	
	/**
	 * Lets the user set yield and variation, and price for a single row, on the checked rows, then
	 * recomputes each row's signal value locally without contacting the server.
	 */
	private void applyValues() {
		
		int rowCount = tableModel.getRowCount();
		Vector rows = new Vector();
		double[] criterias = new double[3];		
		
		// Codes come from the view in sorted order, and each is mapped back to its model row by
		// findRowIndex.
		for(int i=0; i<rowCount; i++) {			
			if(((Boolean)table.getValueAt(i, 0)).booleanValue()) {
				rows.add(((String)table.getValueAt(i, 1)));
			}
		}		
		
		// With one row, the dialog is prefilled from that row's columns 8, 9 and 4 (yield,
		// variation, price), with decode(4905) removed from the text.
		if(rows.size() == 1) {
			int rindex = tableModel.findRowIndex((String)rows.elementAt(0));			
			criterias = SDataStore.parentFrame.showValuesDialog(
				false,
				stripSeparators((String)tableModel.getValueAt(rindex, 8)),
				stripSeparators((String)tableModel.getValueAt(rindex, 9)),
				stripSeparators((String)tableModel.getValueAt(rindex, 4)),
				joinSelected(rows)
			);
			// criterias[0] equal to 1 means the dialog was accepted; entries 1, 2 and 3 hold
			// yield, variation and price.
			if(criterias[0] == 1) {
				double tvalue = criterias[1];
				double avalue = criterias[2];
				double baseprice = criterias[3];
				tableModel.setCell(rindex, 8, String.valueOf(priceFormat.format(tvalue)));
				tableModel.setCell(rindex, 9, String.valueOf(priceFormat.format(avalue)));				
				tableModel.setCell(rindex, 4, String.valueOf(priceFormat.format(baseprice)));				
				// The signal value is (price − basePrice) × (100 + yield) / 100 − alertPrice,
				// floored at zero. Price 120, base 100, yield 10 and alert 5 give 20 × 1.1 − 5 =
				// 17; price 100 with the same inputs gives −5, which is stored as 0.
				double fvalue = ((baseprice-Double.parseDouble(((String)tableModel.getValueAt(rindex, 6)).replaceAll(StringDecoder.decode(4905), "")))*(((double)100+tvalue)/(double)100) - Double.parseDouble(((String)tableModel.getValueAt(rindex, 5)).replaceAll(StringDecoder.decode(4905), "")));
				if(fvalue<0) {
					fvalue = 0;
				}
				tableModel.setCell(rindex, 7, String.valueOf(priceFormat.format(fvalue)));
				// The item object gets the same numbers so a later filterItems pass shows them;
				// its signalPoints uses the stored basePrice and alertPrice, not the table text.
				packet7DDASPerformAS f = (packet7DDASPerformAS)itemsByCode.get(
					(String)rows.elementAt(0)
				);
				if(f != null) {
					f.yieldPercent = tvalue;
					f.variation = avalue;
					f.price = baseprice;
					f.signalPoints = (f.price-f.basePrice)*(((double)100+f.yieldPercent)/(double)100) - f.alertPrice;
					if(f.signalPoints<0) {
						f.signalPoints = 0;
					}
				}
				f = null;
			}			
			rindex = -1;
		} else if(rows.size() > 1) {
			// With several rows the dialog starts empty and only yield and variation are applied;
			// each row keeps its own price from column 4.
			criterias = SDataStore.parentFrame.showValuesDialog(
				true,
				"",
				"",
				"",
				joinSelected(rows)
			);
			if(criterias[0] == 1) {
				for(int i=0; i<rows.size(); i++) {
					int rindex = tableModel.findRowIndex((String)rows.elementAt(i));
					double tindex = criterias[1];
					double bindex = criterias[2];
					if(rindex != -1) {
						tableModel.setCell(rindex, 8, String.valueOf(priceFormat.format(tindex)));
						tableModel.setCell(rindex, 9, String.valueOf(priceFormat.format(bindex)));
						double fvalue = ((Double.parseDouble(((String)tableModel.getValueAt(rindex, 4)).replaceAll(StringDecoder.decode(4905), ""))-Double.parseDouble(((String)tableModel.getValueAt(rindex, 6)).replaceAll(StringDecoder.decode(4905), "")))*(((double)100+tindex)/(double)100) - Double.parseDouble(((String)tableModel.getValueAt(rindex, 5)).replaceAll(StringDecoder.decode(4905), "")));
						if(fvalue<0) {
							fvalue = 0;
						}
						tableModel.setCell(rindex, 7, String.valueOf(priceFormat.format(fvalue)));
					}
					packet7DDASPerformAS f = (packet7DDASPerformAS)itemsByCode.get(
						(String)rows.elementAt(i)
					);
					if(f != null) {
						f.yieldPercent = tindex;
						f.variation = bindex;
						f.signalPoints = (f.price-f.basePrice)*(((double)100+f.yieldPercent)/(double)100) - f.alertPrice;
						if(f.signalPoints<0) {
							f.signalPoints = 0;
						}
					}
					f = null;
					rindex = -1;
				}
			}
		} else {
			// With no row checked, only an error is shown.
			JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(172651), StringDecoder.decode(91405), JOptionPane.ERROR_MESSAGE);
		}
		rows = null;
		criterias = null;
	}
				
	/**
	 * Removes every match of decode(4905), the same text joinSelected puts between codes and
	 * writeExport puts between fields; replaceAll treats it as a regular expression.
	 */
	private String stripSeparators(String s) {
		return s.replaceAll(StringDecoder.decode(4905), "");				
	}
	
	/**
	 * Joins codes with decode(4905) between them and none at the end: A, B and C give A,
	 * separator, B, separator, C. One code gives just that code, and an empty Vector gives an
	 * empty string.
	 */
	private String joinSelected(Vector rows) {
		StringBuffer buffer = new StringBuffer();		
		int rowCount = rows.size();
		for(int i=0; i<rowCount; i++) {			
			buffer.append(((String)rows.elementAt(i)));
			if(rowCount > 1 && i+1 < rowCount) {
				buffer.append(StringDecoder.decode(4905));
			}
		}		
		String result = buffer.toString();
		buffer = null;
		return result;
	}
	
	/**
	* 0 = uncheck
	* 1 = check
	*/
	private void setAllChecked(int value) {	
		// Writes the checkbox value through the model for every row and sets selectedCount to the
		// row count or to zero. With no rows, nothing changes, not even the status bar.
		int rowCount = tableModel.getRowCount();		
		for(int i=0; i<rowCount; i++) {
			
			if(value == 1) {
				tableModel.setCell(i, 0, new Boolean(StringDecoder.decode(4444)));
				selectedCount = rowCount;
			} else {
				tableModel.setCell(i, 0, new Boolean(StringDecoder.decode(4449)));
				selectedCount = 0;
			}
			
			statusBar.setSelectedCount(selectedCount);
		}
		repaint();
	}
	
	/**
	 * Sends the checked codes for evaluation and merges the reply into the table without blocking
	 * the event thread.
	 */
	private void evaluateSelected() {	
		int rowCount = tableModel.getRowCount();
		Vector vfClientList = new Vector();
		
		for(int i=0; i<rowCount; i++) {			
			if(((Boolean)table.getValueAt(i, 0)).booleanValue()) {
				String s = ((String)table.getValueAt(i, 1));
				
				if(s != null) {
					vfClientList.add(s);
				}
				s = null; 
			}
		}	
		
		// The checks run in order: nothing checked, more than one row when SDataStore.mode2 is 1,
		// then more rows than SDataStore.timeoutSeconds2 in any mode.
		if(vfClientList.size() == 0) {
		
			JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(172555), StringDecoder.decode(7325), JOptionPane.ERROR_MESSAGE);
			
		} else if(SDataStore.mode2 == 1 && vfClientList.size() > 1) {
			
			JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(172596), StringDecoder.decode(7325), JOptionPane.ERROR_MESSAGE);
			
		} else if(vfClientList.size() > SDataStore.timeoutSeconds2) {
			
			JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(172212) + SDataStore.timeoutSeconds2 + StringDecoder.decode(172262), StringDecoder.decode(7325), JOptionPane.ERROR_MESSAGE);
			
		} else {
		
			// The dialog is modal, so setVisible blocks. It is posted to the event queue so the
			// query thread below can start.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					requestDialog.setVisible(true);
				}
			});
				
			// The server query runs off the event thread. applyResults posts the table changes
			// back onto it, and the dialog is closed on it when the query returns.
			new Thread() {
				public void run() {
					// applyResults only posts its work, so the dispose posted next runs after the
					// table updates, in event-queue order.
					applyResults(queryItems(joinSelected(vfClientList), false));
					
					if(requestDialog != null) {
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								requestDialog.dispose();
							}
						});
					}
					
					// queryItems filled pendingUpdates during this call. The text is reported from
					// this worker thread and then reset, so the next evaluate starts empty.
					if(!pendingUpdates.equals("")) {
						SDataStore.parentFrame.showUpdateReport(pendingUpdates, false);
						pendingUpdates = "";
					}
				}
			}.start();
		}
		
		// Runs right away, before the worker has any reply.
		repaint();
	}
	
	/**
	 * Sends the checked rows for confirmation after a password prompt, but only rows that have
	 * been evaluated and whose signal value in column 7 is above zero.
	 */
	private void confirmSelected() {
		
		int rowCount = tableModel.getRowCount();
		int selCount = 0;

		boolean confirmSelectedFormat = false;
		int markCount = 0;
		
		Vector results = new Vector();
		Vector unsaved = new Vector();
		
		String s = null;
		double f = 0;

		StringBuffer failedList = new StringBuffer();
		StringBuffer otherList = new StringBuffer();
		
		int placementsPerLine = 0;
		
		// Each checked row falls into one of three groups. A null or empty date in column 11 marks
		// it as not evaluated, a column 7 value above zero marks it as ready, and any other row is
		// set aside; an unparsable column 7 counts as 0.
		for(int i=0; i<rowCount; i++) {	
			if(((Boolean)table.getValueAt(i, 0)).booleanValue()) {
				selCount++;
				s = (String)table.getValueAt(i, 11);
				
				try {
					f = Double.parseDouble(((String)table.getValueAt(i, 7)).replaceAll(StringDecoder.decode(4905), ""));
				} catch (Exception e) {
					f = 0;
				}
				
				String code = (String)table.getValueAt(i, 1);
				
				if(s == null || s.equals("")) {
					markCount++;
					failedList.append(code).append(StringDecoder.decode(4905));
					placementsPerLine++;
					// After every 15 unevaluated codes, decode(42) is appended and the per-line
					// count starts again.
					if(placementsPerLine == 15) {
						failedList.append(StringDecoder.decode(42));
						placementsPerLine = 0;
					}
				} else if(f > 0) {
					results.add(code);
				} else {
					unsaved.add(code);
					otherList.append(code).append(StringDecoder.decode(4905));
				}
				code = null;
			}
		}
		
		// Trims the trailing separator. If the last character is '\n', the separator before it is
		// deleted first and then the '\n'; otherwise only the last separator is removed, one
		// character at each step.
		if(failedList.length() > 0) {
			if(failedList.charAt(failedList.length() - 1) == '\n') {
				failedList.deleteCharAt(failedList.length() - 2);
			}
			failedList.deleteCharAt(failedList.length() - 1);
			failedList.append(StringDecoder.decode(2349));
		}
		if(otherList.length() > 0) {
			otherList.deleteCharAt(otherList.length() - 1);
			otherList.append(StringDecoder.decode(2349));
		}
		s = null;
		f = 0;
		
		// The password prompt comes before the validity checks whenever any row is checked;
		// cancelling ends the method with no message.
		if(selCount > 0) {
			PasswordConfirmationDialog pcd = new PasswordConfirmationDialog(StringDecoder.decode(-6578));
			pcd.pack();
			pcd.setLocationRelativeTo(SDataStore.parentFrame);
			pcd.setVisible(true);
			if(!pcd.isConfirmed()) {
				return;
			}
		}
		
		// The rules are checked in order: nothing checked, more than one row when mode2 is 1, more
		// than SDataStore.timeoutSeconds2 rows when mode2 is 2, any unevaluated row, and no row
		// with a positive value. Only then is a yes/no shown; rows with zero value are reported
		// but not sent.
		if(selCount == 0) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(172114), StringDecoder.decode(7325), JOptionPane.ERROR_MESSAGE);
		} else if(SDataStore.mode2 == 1 && selCount > 1) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(172156), StringDecoder.decode(7325), JOptionPane.ERROR_MESSAGE);
		} else if(SDataStore.mode2 == 2 && selCount > SDataStore.timeoutSeconds2) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(172212) + SDataStore.timeoutSeconds2 + StringDecoder.decode(172262), StringDecoder.decode(7325), JOptionPane.ERROR_MESSAGE);
		} else if(markCount != 0) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(172282) + failedList.toString(), StringDecoder.decode(7325), JOptionPane.ERROR_MESSAGE);
		} else if(results.size() == 0 && unsaved.size() > 0) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(172335) + otherList.toString(), StringDecoder.decode(7325), JOptionPane.ERROR_MESSAGE);
		} else {
			if(JOptionPane.showConfirmDialog(SDataStore.parentFrame, StringDecoder.decode(172394), StringDecoder.decode(10891), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {			
				if(unsaved.size() > 0) {
					JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(172335)+otherList.toString(), StringDecoder.decode(7325), JOptionPane.ERROR_MESSAGE);
				}
				// Only the positive-value codes go to the server; applyLoadedItems then updates
				// the statuses and reports the results.
				applyLoadedItems(queryItems(joinSelected(results), true), true);
			}
		}
		
		results.clear();
		results = null;
		unsaved.clear();
		unsaved = null;
		return;
	}
	

	/**
	 * Same confirmation path as confirmSelected, for a list of codes supplied by the caller:
	 * password first, then a yes/no whose question includes the list.
	 */
	protected void saveWithPassword(final String password, String results) {
		PasswordConfirmationDialog pcd = new PasswordConfirmationDialog(StringDecoder.decode(-6578));
		pcd.pack();
		pcd.setLocationRelativeTo(SDataStore.parentFrame);
		pcd.setVisible(true);
		if(!pcd.isConfirmed()) {
			return;
		}
		
		if(JOptionPane.showConfirmDialog(SDataStore.parentFrame, StringDecoder.decode(175383)+ results +StringDecoder.decode(175395), StringDecoder.decode(10891), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {			
			applyLoadedItems(queryItems(results, true), true);
		}
	}
	
	/**
	 * Collects the checked codes and passes them with the type to the parent frame's applyFormat.
	 * Types 0 and 1 also set formatCombo to the matching entry; when nothing is checked, they put
	 * it back to neutral before the error.
	 */
	private void applyType(int type) {

		int rowCount = tableModel.getRowCount();
		String i = null;
		boolean s = false;
		Vector results = new Vector();
		
		for(int t=0; t<rowCount; t++) {
			s = ((Boolean)table.getValueAt(t, 0)).booleanValue();
			i = (String)table.getValueAt(t, 1);			
			
			if(s) {
				results.add(i);
			}
		}
		i = null;
		s = false;
		
		if(results.size() == 0) {
			
			if(type == 0 || type == 1) {
				resetFormat();
			}
			JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(96356), StringDecoder.decode(91405), JOptionPane.ERROR_MESSAGE);
			
		} else {
			if(type == 0) {
				
				formatCombo.setSelectedItem(StringDecoder.decode(-30014));
				
			} else if(type == 1) {
				
				formatCombo.setSelectedItem(StringDecoder.decode(93779));
				
			}
			
			SDataStore.parentFrame.applyFormat(type, joinSelected(results));
		}
		
		results = null;
	}
	
	protected void resetFormat() {
		formatCombo.setSelectedItem(StringDecoder.decode(93762));
	}
	
	/**
	 * Parses evaluate reply records and applies them inside one Runnable on the event thread,
	 * which is why results is final.
	 */
	private void applyResults(final String[] results) {
		
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				
				int k;
				for(k=0; k<results.length; k++) {
					if(results[k].equals(StringDecoder.decode(34))) {
						break;
					}
					// Field order per record: code, branch, bid, price, ask, yield, variation,
					// alertPrice, remark, three link flags, status, one skipped field, signoff,
					// previousValue, date, basePrice. A short record throws NoSuchElementException
					// and stops the remaining records.
					StringTokenizer stk = new StringTokenizer(results[k], StringDecoder.decode(4400));
					String s = stk.nextToken();
					packet7DDASPerformAS f = (packet7DDASPerformAS) itemsByCode.get(
						s
					);
					// Codes not loaded in this frame are skipped.
					if(f != null) {
						f.branch = stk.nextToken().trim();
						f.bid = Double.parseDouble(stk.nextToken().trim());
						f.price = Double.parseDouble(stk.nextToken().trim());
						f.ask = Double.parseDouble(stk.nextToken().trim());
						f.yieldPercent = Double.parseDouble(stk.nextToken().trim());
						f.variation = Double.parseDouble(stk.nextToken().trim());
						f.alertPrice = Double.parseDouble(stk.nextToken().trim());
						f.remark = stk.nextToken();
						String chartLink = stk.nextToken();
						// Each flag maps decode(40) to decode(18060), decode(30) to decode(5419)
						// and anything else to decode(5391). decode(18060) is the value the mouse
						// handlers treat as clickable in columns 12 to 14.
						if(chartLink.equals(StringDecoder.decode(40))) {
							f.remarkStatus = StringDecoder.decode(18060);
						} else if(chartLink.equals(StringDecoder.decode(30))) {
							f.remarkStatus = StringDecoder.decode(5419);
						} else {
							f.remarkStatus = StringDecoder.decode(5391);
						}
						chartLink = null;
						
						String splitLink = stk.nextToken();
						if(splitLink.equals(StringDecoder.decode(40))) {
							f.splitStatus = StringDecoder.decode(18060);
						} else if(splitLink.equals(StringDecoder.decode(30))) {
							f.splitStatus = StringDecoder.decode(5419);
						} else {
							f.splitStatus = StringDecoder.decode(5391);
						}
						splitLink = null;
						
						String attchment = stk.nextToken();
						if(attchment.equals(StringDecoder.decode(40))) {
							f.attachmentStatus = StringDecoder.decode(18060);
						} else if(attchment.equals(StringDecoder.decode(30))) {
							f.attachmentStatus = StringDecoder.decode(5419);
						} else {
							f.attachmentStatus = StringDecoder.decode(5391);
						}
						attchment = null;
						
						f.status = stk.nextToken();
						stk.nextToken();
						f.signoff = stk.nextToken();
						f.previousValue = stk.nextToken();
						// formatDate returns null for a date it cannot parse. confirmSelected
						// still counts such a row as not evaluated, but prepareRenderer does not
						// tint it yellow.
						f.date = formatDate(stk.nextToken());
						f.basePrice = Double.parseDouble(stk.nextToken().trim());
						f.signalPoints = (f.price-f.basePrice)*(((double)100+f.yieldPercent)/(double)100) - f.alertPrice;
						if(f.signalPoints<0) {
							f.signalPoints = 0;
						}
						
						int rindex = tableModel.findRowIndex(s);
						if(rindex >= 0) {	
							// Only columns 5, 6, 7, 10 and 11 to 14 are rewritten; the bid, price,
							// yield and variation cells keep their current text.
							tableModel.setCell(rindex, 5, String.valueOf(priceFormat.format(f.alertPrice)));
							tableModel.setCell(rindex, 6, String.valueOf(priceFormat.format(f.basePrice)));
							tableModel.setCell(rindex, 7, String.valueOf(priceFormat.format(f.signalPoints)));
							tableModel.setCell(rindex, 10, String.valueOf(priceFormat.format(f.ask)));
							tableModel.setCell(rindex, 11, f.date);
							tableModel.setCell(rindex, 12, f.remarkStatus);
							tableModel.setCell(rindex, 13, f.attachmentStatus);
							tableModel.setCell(rindex, 14, f.splitStatus);
							
							// Mirrors filterItems: with autoCheckBox unticked, a row whose remark
							// is decode(34) is removed here.
							if(!autoCheckBox.isSelected()) {
								clearRowStatus(f.remark, rindex);
							}
							
							// clearRowStatus may have removed the row and shifted later rows up,
							// so the index is looked up again before the status is set.
							if(tableModel.findRowIndex(s) == rindex) {
								setRowStatus(f.status, rindex);
							}
							
							rindex = -1;
						}
					}
					
					stk = null;
					s = null;
					f = null;
				}				
				
				// If removals emptied the table, a full refresh rebuilds the counts and switches
				// to the summary.
				if(tableModel.getRowCount() == 0) { //do full refresh
					refreshView();
				} else {				
					statusBar.setSelectedCount(selectedCount);
					statusBar.setTotals(countB, countF, countJ, countS);		
				}
			}
		});
	}
	
	/**
	 * Applies reply records from the specific query, each holding a code and a result field that
	 * decides the item's status and whether it is reported.
	 */
	protected void applyLoadedItems(String[] results, boolean notify) {
		
		int k;
		boolean numberChoosen = false;
		Vector unmatched = new Vector();
		for(k=0; k<results.length; k++) {
			if(results[k].equals(StringDecoder.decode(34))) {
				break;
			}
			StringTokenizer stk = new StringTokenizer(results[k], StringDecoder.decode(4400));
			String s = stk.nextToken();
			packet7DDASPerformAS f = (packet7DDASPerformAS)itemsByCode.get(
				s
			);
			if(f != null) {
				String idx = stk.nextToken();
				
				// A result that parses as a long sets status decode(4890) and numberChoosen.
				// Otherwise one of the five known values is used as is and unknown text becomes
				// decode(-28065). Each non-numeric result is kept in unmatched as code,
				// decode(4400), result.
				try {
					Long.parseLong(idx);
					f.status = StringDecoder.decode(4890);
					numberChoosen = true;
				} catch(Exception e) {
					if(idx.equals(StringDecoder.decode(2752)) || idx.equals(StringDecoder.decode(8656))
						 || idx.equals(StringDecoder.decode(-28065)) || idx.equals(StringDecoder.decode(4890)) || idx.equals(StringDecoder.decode(4849))) {
						f.status = idx;
					} else {
						f.status = StringDecoder.decode(-28065);
					}
					unmatched.add(s+StringDecoder.decode(4400)+idx);
				}
				
				idx = null;
				
				int rindex = tableModel.findRowIndex(s);
				if(rindex >= 0) {
					setRowStatus(f.status, rindex);
				}
				rindex = -1;
			}
			s = null;
			f = null;
			stk = null;
		}
		
		statusBar.setSelectedCount(selectedCount);
		statusBar.setTotals(countB, countF, countJ, countS);
		
		// The report lists each unmatched code with text chosen by its result: known values add
		// decode(172480) plus a fixed suffix, and unknown ones add the raw result and
		// decode(4402).
		if(notify) {
			boolean unmatchedOk = false;
			if(unmatched.size() > 0) {
				StringBuffer unmatchedNames = new StringBuffer();
				for(int i=0; i<unmatched.size(); i++) {
					StringTokenizer stk = new StringTokenizer((String)unmatched.elementAt(i), StringDecoder.decode(4400));
					unmatchedNames.append(stk.nextToken()).append(StringDecoder.decode(172456));
					String num = StringDecoder.decode(172480);
					
					String idx = stk.nextToken();
					if(idx.equals(StringDecoder.decode(8656))) {
						unmatchedNames.append(num).append(StringDecoder.decode(172501));
					} else if(idx.equals(StringDecoder.decode(4890))) {
						unmatchedNames.append(num).append(StringDecoder.decode(172508));
					} else if(idx.equals(StringDecoder.decode(2752))) {
						unmatchedNames.append(num).append(StringDecoder.decode(172521));
					} else if(idx.equals(StringDecoder.decode(4849))) {
						unmatchedNames.append(num).append(StringDecoder.decode(172532));
					} else {
						unmatchedNames.append(idx).append(StringDecoder.decode(4402));
					}
					num = null;
					idx = null;
					stk = null;
				}
				unmatchedOk = true;
				
				SDataStore.parentFrame.showUpdateReport(unmatchedNames.toString(), numberChoosen);
				unmatchedNames = null;
			}
			// The extra message appears when some result was numeric and either nothing was
			// unmatched or the parent frame's indexNames is null.
			if((SDataStore.parentFrame.indexNames == null || !unmatchedOk) && numberChoosen) {
				SDataStore.parentFrame.showMessage(
					StringDecoder.decode(5427), StringDecoder.decode(4898));
			}
		}
		
		unmatched.clear();
		unmatched = null;
	}
	
	/**
	 * Moves column 2 to the display text for an item status and keeps the tallies in step:
	 * decode(-28065) shows as decode(-30014) (countS), decode(8656) as decode(93779) (countJ),
	 * decode(4890) as decode(96761) (no tally), decode(2752) as decode(19659) (countB),
	 * decode(4849) as decode(96302) (countF). A row showing decode(93779) that is given
	 * decode(2752) becomes decode(19659), countB rises by one and countJ falls by one.
	 */
	public void setRowStatus(String val, int pos) {
		
		if(val.equals(StringDecoder.decode(-28065))) {
			String status = (String)tableModel.getValueAt(pos, 2);
			if(!status.equals(StringDecoder.decode(-30014))) {
				
				tableModel.setCell(pos, 2, StringDecoder.decode(-30014));
				countS++;
				if(status.equals(StringDecoder.decode(93779))) {
					countJ--;
				} else if(status.equals(StringDecoder.decode(19659))) {
					countB--;
				} else if(status.equals(StringDecoder.decode(96302))) {
					countF--;
				}
			}
		} else if(val.equals(StringDecoder.decode(8656))) {
			String status = (String)tableModel.getValueAt(pos, 2);
			if(!status.equals(StringDecoder.decode(93779))) {
				
				tableModel.setCell(pos, 2, StringDecoder.decode(93779));
				countJ++;
				if(status.equals(StringDecoder.decode(-30014))) {
					countS--;
				} else if(status.equals(StringDecoder.decode(19659))) {
					countB--;
				} else if(status.equals(StringDecoder.decode(96302))) {
					countF--;
				}
			}
		} else if(val.equals(StringDecoder.decode(4890))) {
			String status = (String)tableModel.getValueAt(pos, 2);
			if(!status.equals(StringDecoder.decode(96761))) {
				tableModel.setCell(pos, 2, StringDecoder.decode(96761));
				if(status.equals(StringDecoder.decode(-30014))) {
					countS--;
				} else if(status.equals(StringDecoder.decode(93779))) {
					countJ--;
				} else if(status.equals(StringDecoder.decode(96302))) {
					countF--;
				} else if(status.equals(StringDecoder.decode(19659))) {
					countB--;
				}
			}
		} else if(val.equals(StringDecoder.decode(2752))) {
			String status = (String)tableModel.getValueAt(pos, 2);
			if(!status.equals(StringDecoder.decode(19659))) {
				
				tableModel.setCell(pos, 2, StringDecoder.decode(19659));
				countB++;
				
				if(status.equals(StringDecoder.decode(-30014))) {
					countS--;
				} else if(status.equals(StringDecoder.decode(93779))) {
					countJ--;
				} else if(status.equals(StringDecoder.decode(96302))) {
					countF--;
				}
			}
		} else if(val.equals(StringDecoder.decode(4849))) {
			// A row turning to decode(96302) is kept only when allowCheck is ticked or the type
			// filter selects decode(96302), matching filterItems. Otherwise the row is removed and
			// selectedCount drops by one; the previous tally is lowered in both cases.
			String status = (String)tableModel.getValueAt(pos, 2);
			if(!status.equals(StringDecoder.decode(96302))) {
				String selectedType = (String)typeCombo.getSelectedItem();
				// With no type selected, the method returns before touching the row or the
				// tallies.
				if(selectedType == null) {
					return;
				}
				
				if(allowCheck.isSelected() || selectedType.equals(StringDecoder.decode(96302))) {
					tableModel.setCell(pos, 2, StringDecoder.decode(96302));
					countF++;
				} else {
					tableModel.removeRow(pos);
					selectedCount--;
				}
				
				if(status.equals(StringDecoder.decode(93779))) {
					countJ--;
				} else if(status.equals(StringDecoder.decode(19659))) {
					countB--;
				} else
				if(status.equals(StringDecoder.decode(-30014))) {
					countS--;
				}
			}
			
		}
	}
	
	/**
	 * When the remark equals decode(34), lowers the tally for the row's current column 2 text and
	 * removes the row; any other remark leaves the row in place.
	 */
	public void clearRowStatus(String val, int pos) {
		
		if(val.equals(StringDecoder.decode(34))) {
			String status = (String)tableModel.getValueAt(pos, 2);
			if(status.equals(StringDecoder.decode(-30014))) {
				countS--;
			} else if(status.equals(StringDecoder.decode(96302))) {
				countF--;
			} else if(status.equals(StringDecoder.decode(93779))) {
				countJ--;
			} else if(status.equals(StringDecoder.decode(19659))) {
				countB--;
			} else if(status.equals(StringDecoder.decode(174478))) {
			}
			
			tableModel.removeRow(pos);
			selectedCount--;
		} 
	}
	
	/**
	 * Exports only while the table is showing; the file name is the frame title plus
	 * decode(10665).
	 */
	private void exportData() {
		if(!tableShown)
			return;
			
		writeExport(getFrameTitle() + StringDecoder.decode(10665), SDataStore.parentFrame);
	}
	
	private boolean isFullView() {
		if(compact) {
			return false;
		}
		
		return true;
	}

	/**
	 * Builds the table over the sorter with a grouped header and row colouring, wires its columns
	 * and listeners, and starts in the summary layout.
	 */
	private void initTable() {
	
		table = new JTable(sorter) {
			protected JTableHeader createDefaultTableHeader() {
			    return new GroupableTableHeader(columnModel);
		    }
			// Later rules override earlier ones. Column 2 is tinted by status, value columns turn
			// yellow while the date in column 11 is empty, and other columns before 12 are white;
			// then the selected row turns green and checked rows blue in columns 0 to 11.
			public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
				Component c = super.prepareRenderer(renderer, row, column);
				
				int mode = 0;
				int status = statusCodeAt(row);
				if(column == 2) {
					if(status == 1) {
						c.setBackground(colorPink);
					} else if(status == 2) {
						c.setBackground(colorGreen);
					} else if(status == 3) {
						c.setBackground(Color.cyan);
					} else if(status == 4) {
						c.setBackground(Color.ORANGE);
					} else {
						c.setBackground(Color.white);
					}
				} else if(column == 5 || column == 6 || column == 7 || column == 10
					|| column == 11 || column == 12 || column == 13 || column == 14
					|| column == 16
				) {
					String s = cellText(row, 11);
					if(s != null && s.equals("")) {
						c.setBackground(colorYellow);
					}
					s = null;
				} else if(column < 12) {
					c.setBackground(Color.white);
				}
				
				if(table.getSelectedRow() == row) {
					c.setBackground(Color.green);
				} else if(((Boolean)table.getValueAt(row, 0)).booleanValue() && column <= 11
					) {
					c.setBackground(colorBlue); //highlight checked rows
				} 
				return c;
			}
		};
		setupTable();
		tableScroll = new JScrollPane(table);
		
		showSummary(false);
		repaint();
	}
	
	/**
	 * Maps the item behind a view row to a tint code: decode(8656) gives 1, decode(2752) 2,
	 * decode(4890) 3 and decode(4849) 4. Any other status, a missing item or any exception gives
	 * 0.
	 */
	private int statusCodeAt(int row) {
		int status = 0;
		try {
			String symbolVal = this.cellText(row, 1);
			if(symbolVal == null) {
				status = 0;
			}
			packet7DDASPerformAS f = (packet7DDASPerformAS)itemsByCode.get(
				symbolVal
			);
			
			if(f != null) {
				if(f.status.equals(StringDecoder.decode(8656))) {
					status = 1;
				} else if(f.status.equals(StringDecoder.decode(2752))) {
					status = 2;
				} else if(f.status.equals(StringDecoder.decode(4890))) {
					status = 3;
				} else if(f.status.equals(StringDecoder.decode(4849))) {
					status = 4;
				} else {
					status = 0;
				}
			}
			symbolVal = null;
			f = null;
		} catch (Exception e) {
			status = 0;
		}
		return status;
	}

	/**
	 * Linear search by branchName that returns the shared packetBranchCode object, so the result
	 * can key branchRows. Null means the item appears in neither the unfiltered nor the one-branch
	 * views.
	 */
	private packetBranchCode findBranch(String name) {
		packetBranchCode code = null;
		packetBranchCode bc = null;		
		for(int i=0; i<SDataStore.branchCodes.size(); i++) {
			bc = (packetBranchCode)SDataStore.branchCodes.elementAt(i);
			if(bc.branchName.equals(name)) {
				code = bc;
				break;
			}
			bc = null;
		}
		
		return code;
	}
		
	/**
	 * Replaces all three indexes with the given records, stopping at the decode(34) sentinel.
	 * Field order matches applyResults, except that the date field is skipped and the date left
	 * empty, so every fresh row counts as not evaluated. A malformed number throws and leaves only
	 * the records parsed before it.
	 */
	private void loadItems(String[] items) {
		itemsByCode.clear();
		branchRows.clear();
		allItems.clear();
		int i;
		for(i=0; i<items.length; i++) {
			if(items[i].equals(StringDecoder.decode(34))) {
				break;
			}
			packet7DDASPerformAS f = new packet7DDASPerformAS();
			StringTokenizer stk = new StringTokenizer(items[i], StringDecoder.decode(4400));
			f.code = stk.nextToken();
			f.branch = stk.nextToken().trim();
			f.bid = Double.parseDouble(stk.nextToken().trim());
			f.price = Double.parseDouble(stk.nextToken().trim());
			f.ask = Double.parseDouble(stk.nextToken().trim());
			f.yieldPercent = Double.parseDouble(stk.nextToken().trim());
			f.variation = Double.parseDouble(stk.nextToken().trim());
			f.alertPrice = Double.parseDouble(stk.nextToken().trim());
			f.remark = stk.nextToken();
			String graphStatus = stk.nextToken();
			if(graphStatus.equals(StringDecoder.decode(40))) {
				f.remarkStatus = StringDecoder.decode(18060);
			} else if(graphStatus.equals(StringDecoder.decode(30))) {
				f.remarkStatus = StringDecoder.decode(5419);
			} else {
				f.remarkStatus = StringDecoder.decode(5391);
			}
			graphStatus = null;
			
			String splitStats = stk.nextToken();
			if(splitStats.equals(StringDecoder.decode(40))) {
				f.splitStatus = StringDecoder.decode(18060);
			} else if(splitStats.equals(StringDecoder.decode(30))) {
				f.splitStatus = StringDecoder.decode(5419);
			} else {
				f.splitStatus = StringDecoder.decode(5391);
			}
			splitStats = null;
			
			String attachStats = stk.nextToken();
			if(attachStats.equals(StringDecoder.decode(40))) {
				f.attachmentStatus = StringDecoder.decode(18060);
			} else if(attachStats.equals(StringDecoder.decode(30))) {
				f.attachmentStatus = StringDecoder.decode(5419);
			} else {
				f.attachmentStatus = StringDecoder.decode(5391);
			}
			attachStats = null;
			
			f.status = stk.nextToken();
			stk.nextToken();
			f.signoff = stk.nextToken();
			f.previousValue = stk.nextToken();
			f.date = "";
			stk.nextToken();
			f.basePrice = Double.parseDouble(stk.nextToken().trim());
			// Same signal formula as applyValues: price 50, base 40, yield 0 and alert 12 give 10
			// − 12, which is stored as 0.
			f.signalPoints = (f.price-f.basePrice)*(((double)100+f.yieldPercent)/(double)100) - f.alertPrice;
			if(f.signalPoints<0) {
				f.signalPoints = 0;
			}
			
			itemsByCode.put(f.code, f);

			// only items of a known branch are listed
			packetBranchCode bc = findBranch(f.branch);
			if(bc != null) {
				Vector addedRows = (Vector)branchRows.get(bc);
				if(addedRows == null) {
					addedRows = new Vector();
					branchRows.put(bc, addedRows);
				}
				addedRows.add(f);
				addedRows = null;
				
				allItems.add(f);
			}
			bc = null;
			
			f = null;
			stk = null; 
		}
	}
	
	/**
	 * Resets and recounts everything, then picks one of four layouts from tableShown and from
	 * whether filterItems produced rows.
	 */
	private void refreshView() {

		selectedCount = 0;
		countB = 0;
		countF = 0;
		countJ = 0;
		countS = 0;
		
		statusBar.setSelectedCount(selectedCount);
		statusBar.setTotals(countB, countF, countJ, countS);
		
		filterItems();

		// tableShown is read before showTable or showSummary changes it, so it tells whether
		// tableScroll is currently attached.
		if(tableShown) {			
			if(hasRows()) {
				showTable();
				toolbar.removeAll();
				updateToolbar(false);
			} else {	
				showSummary(true);
				contentPane.remove(tableScroll);
				table.setVisible(false);
				toolbar.removeAll();
				updateToolbar(true);
			}
		} else {			
			if(hasRows()) {				
				showTable();
				table.setVisible(true);
				// add without a constraint places the scroll pane in the BorderLayout centre of
				// the content pane.
				contentPane.add(tableScroll);
				toolbar.removeAll();
				updateToolbar(false);
			} else {
				showSummary(true);
			}			
		}
		
		// validate lays out the components just added or removed.
		validate();
	}

	/**
	 * Builds rowData from the loaded items using the branch, symbol, type and checkbox filters,
	 * and recounts the status tallies as it goes.
	 */
	private void filterItems() {

		rowData = new String[0][0];
		
		packetBranchCode selBranch = null;
		String branchName = "";
		countB = 0;
		countS = 0;
		countJ = 0;
		countF = 0;
		
		includeMarked = allowCheck.isSelected();
		includeBlankRemark = autoCheckBox.isSelected();
		
		if(branchCombo.getSelectedItem().equals(StringDecoder.decode(4759))) { //all branches
			branchName = StringDecoder.decode(4759);
		} else {			
// A selected item that is not a packetBranchCode ends the pass with rowData empty, so the summary
// shows.
try {
			selBranch = (packetBranchCode)branchCombo.getSelectedItem();
} catch (Exception e) {
			selBranch = null;
			return;
}
			
			branchName = selBranch.branchName;
		}				
		
		String symbolStr = symbolField.getText().trim();		
		// decode(2349) stands for no symbol given in the four-way choice below.
		if(symbolStr.equals("")) {
			symbolStr = StringDecoder.decode(2349);
		}
		
		String type = (String)typeCombo.getSelectedItem();
		if(type == null) {
			symbolStr = StringDecoder.decode(4759);
		}
		
		// A single branch uses its branchRows Vector, which is null for a branch with no items and
		// leaves rowData empty. A given symbol is looked up in itemsByCode by exact code, so it
		// can also find an item whose branch is not in SDataStore.branchCodes.
		Vector rows = null;
		if(branchName.equalsIgnoreCase(StringDecoder.decode(4759))
			&& symbolStr.equals(StringDecoder.decode(2349))) {
			//all branches and symbols
			rows = new Vector();
			rows.addAll(allItems);
		} else if(!branchName.equalsIgnoreCase(StringDecoder.decode(4759))
			&& symbolStr.equals(StringDecoder.decode(2349))) {
			//one branch, all symbols
			rows = (Vector)branchRows.get(selBranch);
		} else if(branchName.equalsIgnoreCase(StringDecoder.decode(4759))
			&& !symbolStr.equals(StringDecoder.decode(2349))) {
			//all branches, one symbol
			packet7DDASPerformAS f = (packet7DDASPerformAS)itemsByCode.get(symbolStr);
			rows = new Vector();
			if(f != null) {
				rows.add(f);
			}
			f = null;
		} else if(!branchName.equalsIgnoreCase(StringDecoder.decode(4759))
			&& !symbolStr.equals(StringDecoder.decode(2349))) {
			//one branch, one symbol
			packet7DDASPerformAS f = (packet7DDASPerformAS)itemsByCode.get(symbolStr);
			rows = new Vector();
			if(f != null) {
				if(branchName.equalsIgnoreCase(f.branch)) {
					rows.add(f);
				}
			}
			f = null;
		}
		
		// Two passes run over the same rows: the first counts matches so rowData can be sized
		// exactly, and the second fills it. The filter blocks in both loops must stay identical,
		// or the second pass overruns the array or leaves null rows.
		if(rows != null) {

			
			int countTotals = 0;
			for(int i=0; i<rows.size(); i++) {
				// Each type entry keeps items of one status: decode(-30014) keeps decode(-28065),
				// decode(93779) keeps decode(8656), decode(19659) keeps decode(2752),
				// decode(96761) keeps decode(4890) and decode(96302) keeps decode(4849). The
				// leading entry keeps all but decode(4849) unless includeMarked is set.
				packet7DDASPerformAS f = (packet7DDASPerformAS)rows.elementAt(i);
				
				//check filters
				if(type.equals(StringDecoder.decode(-30014))) 
				{
							if(!f.status.equals(StringDecoder.decode(-28065))) continue; 
				} 
				else if(type.equals(StringDecoder.decode(93779))) 
				{
						if(!f.status.equals(StringDecoder.decode(8656))) continue; 
				} 
				else if(type.equals(StringDecoder.decode(19659))) 
				{
					if(!f.status.equals(StringDecoder.decode(2752))) continue; 
				} 
				else if(type.equals(StringDecoder.decode(96761))) 
				{
						if(!f.status.equals(StringDecoder.decode(4890))) continue;
				} 
				else if(type.equals(StringDecoder.decode(96302))) 
				{
						if(!f.status.equals(StringDecoder.decode(4849))) continue;
				} 
				else if(type.equals(StringDecoder.decode(4759)))
				{
					if(!includeMarked) 
					{
						if(f.status.equals(StringDecoder.decode(4849)))  continue;
					}
				}
				
				if(!includeBlankRemark && f.remark.equals(StringDecoder.decode(34))) continue;				
				
				countTotals++;
			}
			
			// The width comes from table.getColumnCount, which is 17 or 18 depending on
			// SDataStore.mode2.
			rowData = new String[countTotals][table.getColumnCount()];
			
			int loadCount = 0;
			
			for(int i=0; i<rows.size(); i++) {
				packet7DDASPerformAS f = (packet7DDASPerformAS)rows.elementAt(i);
				
				//check filters
				if(type.equals(StringDecoder.decode(-30014))) {
					if(!f.status.equals(StringDecoder.decode(-28065))) continue; 
				} else if(type.equals(StringDecoder.decode(93779))) {
					if(!f.status.equals(StringDecoder.decode(8656))) continue; 
				} else if(type.equals(StringDecoder.decode(19659))) {
					if(!f.status.equals(StringDecoder.decode(2752))) continue;
				} else if(type.equals(StringDecoder.decode(96761))) {
					if(!f.status.equals(StringDecoder.decode(4890))) continue;
				} else if(type.equals(StringDecoder.decode(96302))) {
					if(!f.status.equals(StringDecoder.decode(4849))) continue;
				} else if(type.equals(StringDecoder.decode(4759))) {
					if(!includeMarked) {
						if(f.status.equals(StringDecoder.decode(4849)))
							continue;
					}
				}
				
				if(!includeBlankRemark && f.remark.equals(StringDecoder.decode(34))) continue;
				
								
					int colIndex = 0;
					
					// This text becomes the checkbox Boolean in TableModel.setRows, so rebuilt
					// rows always start unchecked.
					rowData[loadCount][
						colIndex++
					] = StringDecoder.decode(4449); //check box
					rowData[loadCount][
						colIndex++
					] = f.code;
					
					// The column 2 text and the tally follow the same status mapping that
					// setRowStatus uses.
					if(f.status.equals(StringDecoder.decode(-28065))) {
						rowData[loadCount][
							colIndex++
						] = StringDecoder.decode(-30014);
						countS++;
					} else if(f.status.equals(StringDecoder.decode(8656))) {
						rowData[loadCount][
							colIndex++
						] = StringDecoder.decode(93779);
						countJ++;
					} else if(f.status.equals(StringDecoder.decode(4890))) {
						rowData[loadCount][
							colIndex++
						] = StringDecoder.decode(96761);
					} else if(f.status.equals(StringDecoder.decode(2752))) {
						rowData[loadCount][
							colIndex++
						] = StringDecoder.decode(19659);
						countB++;
					} else if(f.status.equals(StringDecoder.decode(4849))) {
						rowData[loadCount][
							colIndex++
						] = StringDecoder.decode(96302);
						countF++;
					}
					
					rowData[loadCount][
						colIndex++
					] = priceFormat.format(f.bid);
					rowData[loadCount][
						colIndex++
					] = priceFormat.format(f.price);
					rowData[loadCount][
						colIndex++
					] = priceFormat.format(f.alertPrice);
					rowData[loadCount][
						colIndex++
					] = priceFormat.format(f.basePrice);
					rowData[loadCount][
						colIndex++
					] = priceFormat.format(f.signalPoints);
					rowData[loadCount][
						colIndex++
					] = priceFormat.format(f.yieldPercent);
					rowData[loadCount][
						colIndex++
					] = priceFormat.format(f.variation);
					rowData[loadCount][
						colIndex++
					] = priceFormat.format(f.ask);
					
					rowData[loadCount][
						colIndex++
					] = f.date;
					rowData[loadCount][
						colIndex++
					] = f.remarkStatus;
					rowData[loadCount][
						colIndex++
					] = f.attachmentStatus;
					rowData[loadCount][
						colIndex++
					] = f.splitStatus;
					// Columns 15 and 16 hold a fixed decode(8795) text, which the click handler
					// answers with openChart in column 15 and openAlertChart in column 16.
					rowData[loadCount][
						colIndex++
					] = StringDecoder.decode(8795);
					rowData[loadCount][
						colIndex++
					] = StringDecoder.decode(8795);
					
					// Column 17 exists only when mode2 is 2: signoff decode(32) shows
					// decode(-11351), and any other signoff shows decode(-11358).
					if(SDataStore.mode2 == 2) {
						if(f.signoff.equals(StringDecoder.decode(32))) {
							rowData[loadCount][
								colIndex++
							] = StringDecoder.decode(-11351);
						} else {
							rowData[loadCount][
								colIndex++
							] = StringDecoder.decode(-11358);
						}
					}
					
					loadCount++;
					
					f = null;
								
			}
			statusBar.setSelectedCount(selectedCount);
			statusBar.setTotals(countB, countF, countJ, countS);
		}
		
		rows = null;
		selBranch = null;
		branchName = null;
		symbolStr = null;
		type = null;
	}
	
	/**
	 * Loads rowData into the model and sizes the frame. Fewer than 15 rows gives rowHeight × (rows
	 * + 15) + 150, so 4 rows at 16 pixels give 16 × 19 + 150 = 454; 15 or more rows give 16 × 25 +
	 * 150 = 550.
	 */
	private void showTable() {
		tableModel.setRows(rowData);

		if(rowData.length < 15) {			
			setSize(
				gridwidth,
				(table.getRowHeight()*(rowData.length+15))+150
			);
		} else {
			setSize(gridwidth, (table.getRowHeight()*25)+150);
		}
		tableShown = true;
	}
	
	/**
	 * Sets the summary text, shrinks the frame to 160 pixels high and marks the table as hidden;
	 * notify false is used only by initTable for the starting state.
	 */
	private void showSummary(boolean notify) {
		if(notify) {
			summaryLabel.setText(StringDecoder.decode(171938));
		} else {
			summaryLabel.setText(StringDecoder.decode(-85));
		}
		
		setSize(
			gridwidth,
			160
		);
		tableShown = false;
	}
	
	private boolean hasRows() {
		boolean result = false;
		if(rowData.length > 0) {
			result = true;
		}
		return result;
	}
	
	/**
	 * groupHeaders runs before setupColumns, so for columns both touch, the renderer left in place
	 * is the one setupColumns sets. Header reordering is off because every handler addresses
	 * columns by fixed index.
	 */
	private void setupTable() {

			groupHeaders(table);
			setupColumns();

		table.getTableHeader().setReorderingAllowed(false);        
		// Handing the header to the sorter lets header clicks sort the rows.
		sorter.setTableHeader(table.getTableHeader());	
				
		table.setPreferredScrollableViewportSize(new Dimension(750, 100));				
		table.setColumnSelectionAllowed(true);  
		table.setCellSelectionEnabled(true);//allow cell selection     
		table.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
		
		// Shows a hand cursor over cells after column 11 whose text is one of the clickable
		// values.
		table.addMouseMotionListener(new MouseMotionAdapter() {	
			public void mouseMoved(MouseEvent mev) {
				int x = mev.getX();
				int y = mev.getY();
				int col = columnAt(x, y);
				int row = rowAt(x, y);
				String s = cellText(row, col);
				
				if(col > 11) {
					if(s.equals(StringDecoder.decode(18060))
					|| s.equals(StringDecoder.decode(8795)) 
					|| s.equals(StringDecoder.decode(-11358))
					|| s.equals(StringDecoder.decode(-11351))
					) {
						table.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
					} else {
						table.setCursor(Cursor.getDefaultCursor());
					}
				} else {
					table.setCursor(Cursor.getDefaultCursor());
				}
				s = null;
			}
		});
        
        // Dispatches clicks on link cells by column and value: column 14 with decode(18060) opens
        // the split view, 13 starts a workerThread and 12 opens the remark dialog. Columns 15 and
        // 16 with decode(8795) open the charts, and column 17 toggles the signoff when mode2 is 2.
        table.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent mev) {
				int x = mev.getX();
				int y = mev.getY();
				int col = columnAt(x, y);
				int row = rowAt(x, y);
				String s = cellText(row, col);
				String code = cellText(row, 1); 
				

				if(col > 11 && (s.equals(StringDecoder.decode(18060)) 
					|| s.equals(StringDecoder.decode(8795)))
				) {
					if(s.equals(StringDecoder.decode(18060)) && col == 14) {
						if(code != null) {
							SDataStore.parentFrame.openSplitView(code);
						}
					} else if(s.equals(StringDecoder.decode(18060)) && col == 13) {
						if(code != null) {
							new workerThread(3, code, StringDecoder.decode(4837), 0, 1);
						}
					} else if(s.equals(StringDecoder.decode(8795)) && col == 15) {
						if(code != null) {
							SDataStore.parentFrame.openChart(
								code
							);
						}
					} else if(s.equals(StringDecoder.decode(8795)) && col == 16) {
						// The alert chart needs the date from column 11; an empty date gives an
						// error instead.
						if(code != null) {
							String symbolVal = (String)table.getValueAt(row, 11);
							if(symbolVal != null) {
								if(symbolVal.equals("")) {
									JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(174355) + code + StringDecoder.decode(140230), StringDecoder.decode(91405), JOptionPane.ERROR_MESSAGE);
								} else {
									SDataStore.parentFrame.openAlertChart(code, symbolVal);
								}
							}
							symbolVal = null;
						}
					} else if(s.equals(StringDecoder.decode(18060)) && col == 12) {
						if(code != null) {
							SDataStore.parentFrame.openRemarkDialog(
								code
							);
						}
					}
				} else if(SDataStore.mode2 == 2 && col == 17) { //signoff column
					// Toggling the signoff needs the password. A cell showing decode(-11358) sends
					// decode(32), and any other value sends decode(34). Only a reply equal to
					// decode(4898) changes the item; the cell is then redrawn from the item's
					// signoff, so a refused request leaves the shown value as it was.
					PasswordConfirmationDialog pcd = new PasswordConfirmationDialog(StringDecoder.decode(-6578));
					pcd.pack();
					pcd.setLocationRelativeTo(SDataStore.parentFrame);
					pcd.setVisible(true);
					if(pcd.isConfirmed()) {
						
						String status = cellText(row, 17);
						
						String passIdx = null;
						if(s.equals(StringDecoder.decode(-11358))) {
							passIdx = StringDecoder.decode(32);
						} else {
							passIdx = StringDecoder.decode(34);
						}
						
						if(code != null) {
							String results = conInteractive.sendCommand(StringDecoder.decode(174384) + code + StringDecoder.decode(4400) + passIdx);
							packet7DDASPerformAS f = (packet7DDASPerformAS)itemsByCode.get(code);
							if(results.equals(StringDecoder.decode(4898))) {
								if(status.equals(StringDecoder.decode(-11358))) {
									f.signoff = StringDecoder.decode(32);
								} else {
									f.signoff = StringDecoder.decode(34);
								}
								if(passIdx.equals(StringDecoder.decode(34))) {
									JOptionPane.showMessageDialog(SDataStore.parentFrame, code + StringDecoder.decode(174391), StringDecoder.decode(116995), JOptionPane.INFORMATION_MESSAGE);
								} else {
									JOptionPane.showMessageDialog(SDataStore.parentFrame, code + StringDecoder.decode(174435), StringDecoder.decode(116995), JOptionPane.INFORMATION_MESSAGE);
								}
							}
							results = null;
							if(f.signoff.equals(StringDecoder.decode(32))) {
								// The cell is written through the model row found by code, because
								// the clicked row index is in view order.
								tableModel.setCell(tableModel.findRowIndex(code), 17, StringDecoder.decode(-11351));
							} else {
								tableModel.setCell(tableModel.findRowIndex(code), 17, StringDecoder.decode(-11358));
							}
						}
						
						passIdx = null;
						status = null;
					}
				}
				
				s = null;
				code = null;
			}
		});
		
		table.addKeyListener(this);
		
		//table column properties here
		TableColumn cBox = table.getColumnModel().getColumn(0);
			cBox.setPreferredWidth(5);
			cBox.setResizable(false);
	}
		
	/**
	 * Installs a renderer that adds a tooltip with the cell value and styles cells by column.
	 * Clickable values after column 10 get a raised bevel and a font one point smaller. Column 1
	 * turns red for a decode(-11358) signoff and bold when the item's previousValue is
	 * decode(4898). Other cells after column 10 are centred, column 2 is left-aligned and the rest
	 * are right-aligned.
	 */
	private void styleColumn(TableColumn column) {
		column.setCellRenderer(new DefaultTableCellRenderer() {
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

				Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				setToolTipText(String.valueOf(Display7DDASPerformAS.this.table.getValueAt(row, column)));
				
				String s = cellText(row, column);
				
				if(column != 0) {
					if(column > 10 && (s.equals(StringDecoder.decode(18060)) 
						|| s.equals(StringDecoder.decode(8795))
						|| s.equals(StringDecoder.decode(-11358))
						|| s.equals(StringDecoder.decode(-11351))
					)) {
						((JComponent)c).setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED, Color.white, SDataStore.bevelHighlight, SDataStore.bevelHighlight, SDataStore.bevelShadow));
						((JLabel)c).setHorizontalAlignment(SwingConstants.CENTER);
						
						Font defaultFont = c.getFont();
						int pointSize =  defaultFont.getSize() - 1;
				        Font smFont =  new Font(defaultFont.getFamily(), defaultFont.getStyle(), pointSize);
				        c.setFont(smFont);	
						c.setBackground(SDataStore.bevelShadow);
						c.setForeground(Color.black);
					} else if(column == 1) {
						if(SDataStore.mode2 == 2) {
							String s2 = cellText(row, 17);
							if((StringDecoder.decode(-11358)).equals(s2)) {
								c.setForeground(Color.red);
							} else {
								c.setForeground(Color.black);
							}
						}
						
						String is = cellText(row, 1);
						packet7DDASPerformAS f = (packet7DDASPerformAS)itemsByCode.get(
							is
						);
						
						if(f != null) {
							if((StringDecoder.decode(4898)).equals(f.previousValue)) {
								Font defaultFont = c.getFont();
								c.setFont(new Font(defaultFont.getFamily(), Font.BOLD, defaultFont.getSize()));
							}
						}
						f = null;
						is = null;
					} else if(column > 10) {
						c.setBackground(Color.white);
						((JLabel)c).setHorizontalAlignment(SwingConstants.CENTER);
					} else if(column == 1 || column == 2) {
						c.setBackground(Color.white);
						((JLabel)c).setHorizontalAlignment(SwingConstants.LEFT);
					} else {
						c.setBackground(Color.white);
						((JLabel)c).setHorizontalAlignment(SwingConstants.RIGHT);
					}
				}

				s = null;
				
				return c;
			}
		});
	}
	
	/**
	 * The editor keeps its check box in editorCheck. Each time editing starts it adds the parent
	 * frame's dateIndex item listener, and getCellEditorValue removes it, so that listener is
	 * attached only during an edit.
	 */
	private void setCheckEditor(TableColumn column) {
		column.setCellEditor(new DefaultCellEditor(new JCheckBox()) {
			public Component getTableCellEditorComponent(
				JTable table, Object value, boolean isSelected, int row, int column
			) {				
				Component c = super.getTableCellEditorComponent(table, value, isSelected, row, column);
				
				if(value == null) {
					return null;
				}
				
				if(column == 0) {
					JCheckBox check = (JCheckBox)c;
					if(true == ((Boolean)value).booleanValue()) {
						check.setSelected(true);
					} else {
						check.setSelected(false);
					}
					
					// The mouse listener is added only the first time this check box is seen, so
					// repeated edits do not stack listeners; it sets the box's model to armed,
					// pressed and selected when the pointer leaves.
					boolean firstEdit = editorCheck != check;
					editorCheck = check;
					editorCheck.addItemListener(SDataStore.parentFrame.dateIndex);
					if(firstEdit) {
					editorCheck.addMouseListener(new MouseAdapter() {
						public void mouseExited(MouseEvent mev) {
							ButtonModel bm = editorCheck.getModel();
							bm.setArmed(true);
							bm.setPressed(true);
							bm.setSelected(true);
						}
					});
					}
				}
				
				return editorCheck;
				
			}
			public Object getCellEditorValue() {				
				editorCheck.removeItemListener(SDataStore.parentFrame.dateIndex);				
				return editorCheck.isSelected() ? new Boolean(true) : new Boolean(false);				
			}
		});
	}
	
	/**
	 * rowAtPoint and columnAtPoint return -1 for a point outside the table.
	 */
	private int rowAt(int x, int y) {
		return table.rowAtPoint(new Point(x, y));
	}
	
	private int columnAt(int x, int y) {
		return table.columnAtPoint(new Point(x, y));
	}
		
	/**
	 * Column 0 holds a Boolean, so empty text is returned instead of a String cast.
	 */
	private String cellText(int row, int column) {
		if(column == 0) return "";
		return (String) table.getValueAt(row, column);
	}
	
	/**
	 * Escape closes the frame, Enter triggers whichever listed button has focus, and Ctrl+P and
	 * Ctrl+S print and export from any component with this listener.
	 */
	public void keyPressed(KeyEvent kev) {		
		int keyCode = kev.getKeyCode();
		
		if(keyCode == KeyEvent.VK_ESCAPE) {
			try {	
				dispose();			
			} catch(Exception e) {}
		} else if(keyCode == KeyEvent.VK_ENTER) {
			if(kev.getSource() == searchButton) {
				onSearch();
			} else if(kev.getSource() == printButton) {
				openPrintPreview();
			} else if(kev.getSource() == saveButton) {
				exportData();
			} else if(kev.getSource() == checkAllButton) {
				setAllChecked(1);
			} else if(kev.getSource() == uncheckAllButton) {
				setAllChecked(0);
			} else if(kev.getSource() == applyButton) {
				applyValues();
			} else if(kev.getSource() == evaluateButton) {
				evaluateSelected();
			} else if(kev.getSource() == clearButton) {
				applyType(2);
			} else if(kev.getSource() == confirmButton) {
				confirmSelected();
			} else if(kev.getSource() == refreshButton) {
				refreshView();
			}
		}
		if(keyCode == KeyEvent.VK_P && kev.isControlDown()) {
			openPrintPreview();
		} else if(keyCode == KeyEvent.VK_S && kev.isControlDown()) {
			exportData();
		}
	}
	
	public void keyReleased(KeyEvent kev) {
		
	}
	
	public void keyTyped(KeyEvent kev) {
		
	}
	
	/**
	 * Registered only on branchEditor and symbolField, so the cast holds; editable text is
	 * selected on focus so that typing replaces it.
	 */
	public void focusGained(FocusEvent fev) {
		JTextField focuser = (JTextField)fev.getComponent();
		if(focuser.isEditable()) {
			focuser.selectAll();
		}
	}
	
	public void focusLost(FocusEvent fev) {
		
	}
	
	/**
	 * Reformats a server date from the decode(75070) pattern into dateFormat's pattern; input that
	 * cannot be parsed gives null.
	 */
	private String formatDate(String old) {
		String formatDate = null;
		try {
			Date d = new SimpleDateFormat(StringDecoder.decode(75070)).parse(old);
			formatDate = dateFormat.format(d);
			d = null;
		} catch (Exception e) {
			formatDate = null;
		}
		return formatDate;
	}
	
	/**
	 * Writes a header line of the names of columns 1 to 10, then one line per visible row with the
	 * same columns in sorted order. Fields are separated by decode(4905) and lines end with
	 * decode(42). Separators inside values are removed so each line keeps ten fields, and the
	 * column 11 date is not exported. Any exception shows an error and is logged.
	 */
	private void writeExport(String name, JFrame window) {
		StringBuffer dataBuffer = new StringBuffer();
		try {
			dataBuffer.delete(0, dataBuffer.length());	
			int colCount = 11;
			int rowCount = table.getRowCount();
			for(int i=1; i<colCount; i++) {
				// decode(42) inside a column name is replaced by decode(2557), since decode(42) is
				// the line terminator of this export.
				dataBuffer.append(table.getColumnName(i).replaceAll(StringDecoder.decode(42), StringDecoder.decode(2557)));
				if(i<colCount-1) {
					dataBuffer.append(StringDecoder.decode(4905));
				}
			}			
			dataBuffer.append(StringDecoder.decode(42));
			String s = "";
			for(int i=0; i<rowCount; i++) {
				for(int j=1; j<colCount; j++) {
					s = (String)table.getValueAt(i, j);
					dataBuffer.append(s == null ? "" : s.replaceAll(StringDecoder.decode(4905), ""));
					if(j<colCount-1) {
						dataBuffer.append(StringDecoder.decode(4905));
					}
				}
				dataBuffer.append(StringDecoder.decode(42));
			}
			s = null;
			String selectedData = dataBuffer.toString();
			dataBuffer.delete(0, dataBuffer.length());
			SDataStore.parentFrame.saveFile(
				SDataStore.baseDir2 + name, 
				selectedData, 
				window
			);
		} catch(Exception e) {
			JOptionPane.showMessageDialog(window, StringDecoder.decode(10773), StringDecoder.decode(10800), JOptionPane.ERROR_MESSAGE);
			SDataStore.logger.logError(StringDecoder.decode(4404), e);
		} finally {
			dataBuffer = null;
		}
	}

	/**
	 * Puts the checkbox editor on column 0, whose header is empty text, and styleColumn renderers
	 * on the named columns; the signoff column is styled only when mode2 is 2. All headers then
	 * share one MultiLineHeaderRenderer. Returns null.
	 */
	public Object setupColumns(){
		
		this.setCheckEditor(table.getColumn(""));
				
		styleColumn( table.getColumn( StringDecoder.decode(2893) ) );
		styleColumn( table.getColumn( StringDecoder.decode(22063) ) );
	
		styleColumn( table.getColumn( StringDecoder.decode(173683) ) );
		 
		styleColumn( table.getColumn( StringDecoder.decode(173692) ) ); 

		styleColumn( table.getColumn( StringDecoder.decode(173701) ) ); 

		styleColumn( table.getColumn( StringDecoder.decode(173711) ) );

		styleColumn( table.getColumn( StringDecoder.decode(173725) ) );

		styleColumn( table.getColumn( StringDecoder.decode(173741) ) );

		styleColumn( table.getColumn( StringDecoder.decode(173764) ) );

		styleColumn( table.getColumn( StringDecoder.decode(173787) ) );

		styleColumn( table.getColumn( StringDecoder.decode(173806) ) ); 

		styleColumn( table.getColumn( StringDecoder.decode(3687) ) ); 

		styleColumn( table.getColumn( StringDecoder.decode(174069) ) ); 

		styleColumn( table.getColumn( StringDecoder.decode(174088) ) ); 

		styleColumn( table.getColumn( StringDecoder.decode(174106) ) ); 

		styleColumn( table.getColumn( StringDecoder.decode(174126) ) );
		
		if(SDataStore.mode2 == 2) {
			styleColumn( table.getColumn( StringDecoder.decode(174143) ) );
		}
		 
    	MultiLineHeaderRenderer headerRenderer = new MultiLineHeaderRenderer();
    
		Enumeration enumk = table.getColumnModel().getColumns();
		while (enumk.hasMoreElements()) {
			  ((TableColumn)enumk.nextElement()).setHeaderRenderer(headerRenderer);
		}
		
		headerRenderer = null;
		enumk = null;
	    return null;

   }
	
	/**
	 * Groups print columns 2 to 6 under one heading; they hold the same fields as main-table
	 * columns 3 to 7, shifted by one because the print table has no checkbox.
	 */
	private void groupTradeHeaders(JTable tbl) {
		TableColumnModel cm = tbl.getColumnModel();		
	    	ColumnGroup b = new ColumnGroup(StringDecoder.decode(173670));
	    	b.addChild(cm.getColumn(2));
	    	b.addChild(cm.getColumn(3));
	     	b.addChild(cm.getColumn(4));
	   	b.addChild(cm.getColumn(5));
	   	b.addChild(cm.getColumn(6));
       	((GroupableTableHeader)tbl.getTableHeader()).addColumnGroup(b);
	}
	
	/**
	 * Groups columns 3 to 7 (bid, price, alertPrice, basePrice and signal value, as filterItems
	 * fills them) under one header.
	 */
	private void groupHeaders(JTable tbl) {
		TableColumnModel cm = tbl.getColumnModel();
	    ColumnGroup b = new ColumnGroup(StringDecoder.decode(173670));
	    b.addChild(cm.getColumn(3));
	    b.addChild(cm.getColumn(4));
	    b.addChild(cm.getColumn(5));
	    b.addChild(cm.getColumn(6));
	    b.addChild(cm.getColumn(7));
	    styleSmallColumn(cm.getColumn(3));
	    styleSmallColumn(cm.getColumn(4));
	    styleSmallColumn(cm.getColumn(5));
	    styleSmallColumn(cm.getColumn(6));
	    styleSmallColumn(cm.getColumn(7));
	    ((GroupableTableHeader)tbl.getTableHeader()).addColumnGroup(b);
	}

   /**
    * Gives all 11 print columns the small renderer and the multi-line header renderer; printTable
    * must already exist, as openPrintPreview ensures.
    */
   public Object setupPrintColumns() {	   
	   		styleSmallColumn( printTable.getColumn( StringDecoder.decode(2893) ) );
	   		styleSmallColumn( printTable.getColumn( StringDecoder.decode(22063) ) );		
	   		styleSmallColumn( printTable.getColumn( StringDecoder.decode(173683) ) );
	   		styleSmallColumn( printTable.getColumn( StringDecoder.decode(173692) ) ); 
	   
	   		styleSmallColumn( printTable.getColumn( StringDecoder.decode(173701) ) ); 
			 
	   		styleSmallColumn( printTable.getColumn( StringDecoder.decode(173711) ) ); 
	    
	   		styleSmallColumn( printTable.getColumn( StringDecoder.decode(173725) ) );	   
	   		styleSmallColumn( printTable.getColumn( StringDecoder.decode(173741) ) );	     
	   		styleSmallColumn( printTable.getColumn( StringDecoder.decode(173764) ) );	   
	   		styleSmallColumn( printTable.getColumn( StringDecoder.decode(173787) ) );
	     	styleSmallColumn( printTable.getColumn( StringDecoder.decode(173806) ) ); 	     	

	     	MultiLineHeaderRenderer headerRenderer = new MultiLineHeaderRenderer();
	     
	 		Enumeration enumk = printTable.getColumnModel().getColumns();
	 		while (enumk.hasMoreElements()) {
	 			  ((TableColumn)enumk.nextElement()).setHeaderRenderer(headerRenderer);
	 		}    	
	 		headerRenderer = null;
	 		enumk = null;
    return null;
}
   
	/**
	 * Aligns columns 0 and 1 left, column 9 centre and every other column right.
	 */
	private void styleSmallColumn(TableColumn column) {
		column.setCellRenderer(new DefaultTableCellRenderer() {
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

				Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				
				if(column != 0 && column != 1) {
					if(column == 9){
						((JLabel)c).setHorizontalAlignment(SwingConstants.CENTER);	
					} else {
						((JLabel)c).setHorizontalAlignment(SwingConstants.RIGHT);
					}
				} else {
					((JLabel)c).setHorizontalAlignment(SwingConstants.LEFT);
				}

				return c;
			}
		});
	}
	
	/**
	 * Lays out five labels on a grid: the selected count spans both rows on the left, the title
	 * spans four columns on top and the four tallies sit below it.
	 */
	class StatusBar extends JPanel {
		
		GridBagLayout layout;
		GridBagConstraints constraints;
		JLabel selectedLabel;
		JLabel labelA;
		JLabel labelB;
		JLabel labelC;
		JLabel labelD;
		JLabel titleLabel;
		Border etchedBorder;
		
		int selectedCount = 0;
		int countA = 0;
		int countB = 0;
		int countC = 0;
		int countD = 0;
		
		public StatusBar(
			int selectedCount, 
			int countA, 
			int countB, 
			int countC,
			int countD
		) {
			
			layout = new GridBagLayout();
			constraints = new GridBagConstraints();
			
			setLayout(layout);
			
			etchedBorder = BorderFactory.createEtchedBorder(EtchedBorder.RAISED);
			
			selectedLabel = new JLabel();
				selectedLabel.setBorder(etchedBorder);
			labelA = new JLabel();
				labelA.setBorder(etchedBorder);
			labelB = new JLabel();
				labelB.setBorder(etchedBorder);
			labelC = new JLabel();
				labelC.setBorder(etchedBorder);
			labelD = new JLabel();
				labelD.setBorder(etchedBorder);
			titleLabel = new JLabel(StringDecoder.decode(174153), JLabel.CENTER);
				titleLabel.setBorder(etchedBorder);
				
			setSelectedCount(selectedCount);
			setTotals(countA, countB, countC, countD);
			
			constraints.weightx = 1.0d; 
			constraints.gridx = 0;
			constraints.gridy = 0;
			constraints.gridheight = 2;
			constraints.gridwidth = 1;
			constraints.insets = new Insets(0, 0, 0, 0);
			constraints.fill = GridBagConstraints.BOTH;			
			layout.setConstraints(selectedLabel, constraints);
			add(selectedLabel);
			
			constraints.gridx = 1;
			constraints.gridy = 0;
			constraints.gridheight = 1;
			constraints.gridwidth = 4;
			layout.setConstraints(titleLabel, constraints);
			add(titleLabel);
			
			constraints.gridx = 1;
			constraints.gridy = 1;
			constraints.gridwidth = 1;
			layout.setConstraints(labelA, constraints);
			add(labelA);
			
			constraints.gridx = 2;
			constraints.gridy = 1;
			layout.setConstraints(labelB, constraints);
			add(labelB);
			
			constraints.gridx = 3;
			constraints.gridy = 1;
			layout.setConstraints(labelC, constraints);
			add(labelC);
			
			constraints.gridx = 4;
			constraints.gridy = 1;
			layout.setConstraints(labelD, constraints);
			add(labelD);
			
		}
		
		/**
		 * Negative counts show as 0, so a selectedCount of −1 after removals still displays 0.
		 */
		protected void setSelectedCount(int count) {
			if(count < 0) {
				count = 0;
			} 
			selectedCount = count;
			selectedLabel.setText(StringDecoder.decode(171894) + selectedCount + StringDecoder.decode(171910));
			selectedLabel.setHorizontalAlignment(SwingConstants.CENTER);
		}
		
		/**
		 * The outer frame passes countB, countF, countJ and countS in that order, so labelA to
		 * labelD show those tallies.
		 */
		protected void setTotals(int countA, int countB, int countC, int countD) {
			this.countA = countA;
			this.countB = countB;
			this.countC = countC;
			this.countD = countD;
			
			labelA.setText(StringDecoder.decode(171997) + this.countA + StringDecoder.decode(172024));

			labelB.setText(StringDecoder.decode(172043) + this.countB + StringDecoder.decode(172024));
			
			labelC.setText(StringDecoder.decode(172068) + this.countC + StringDecoder.decode(172024));

			labelD.setText(StringDecoder.decode(172091) + this.countD + StringDecoder.decode(172024));
		}
		
	}
	
	/**
	 * Modal, and closable only from code because the close button does nothing; evaluateSelected
	 * shows it through invokeLater and disposes it when the query ends.
	 */
	class ReqOperationDialog extends JDialog {
				
		ReqOperationDialog() {
			super(SDataStore.parentFrame);
			setTitle(StringDecoder.decode(116995));
			setModal(true);
			setResizable(false);
			
			getContentPane().add(
				new JLabel(StringDecoder.decode(174200)), 
				StringDecoder.decode(9523)
			);
			
			setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
			setSize(350, 100);
			setLocationRelativeTo(SDataStore.parentFrame);	
		}
		
	}
	
	/**
	 * Renders branch entries by toString and puts the highlighted entry's branchNames text on the
	 * list tooltip; index −1 is the closed combo's own display and is skipped.
	 */
	class MyComboBoxRenderer extends BasicComboBoxRenderer {
		
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			if(isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
				if(-1 < index) {
					list.setToolTipText(branchNames[index]);
				}
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}
			setFont(list.getFont());
			setText(value == null ? "" : value.toString());
			return this;
		}
		
	}
	
	/**
	 * Read-only model for the print table, with 11 columns in the same order as main-table columns
	 * 1 to 11.
	 */
	class PrintTableModel extends AbstractTableModel {
	
		Object[][] rows = new Object[0][0];
		
		final String[] headers = { 
			StringDecoder.decode(2893), 
			StringDecoder.decode(22063), 
			StringDecoder.decode(173683), 
			StringDecoder.decode(173692), 
			StringDecoder.decode(173701), 
			StringDecoder.decode(173711),
			StringDecoder.decode(173725), 
			StringDecoder.decode(173741),
			StringDecoder.decode(173764), 
			StringDecoder.decode(173787), 
			StringDecoder.decode(173806) 
		};

		public PrintTableModel() {
		
		}
		
		public int getColumnCount() {
			return headers.length;
		}
	
		public int getRowCount() {
			return rows.length;
		}
	
		public String getColumnName(int col) { return headers[col]; }
	
		public Object getValueAt(int row, int col) {
			return rows[row][col ];
		}
		
		public boolean isCellEditable(int row, int col) {
			return false;
		}
		
		/**
		 * Copies the first 11 columns of each data row, so each row must be at least that wide.
		 */
		private void setData(String[][] data) {
			this.rows = new Object[data.length][getColumnCount()];
			for(int i=0; i<data.length; i++) {
				for(int j=0; j<getColumnCount(); j++) {
					this.rows[i][j] =  data[i][ j];
					fireTableDataChanged();
				}
			}
		}

	}
	    	
	/**
	 * Model for the main table: each row is an ArrayList with a Boolean in column 0 and Strings
	 * after it, and the column count follows SDataStore.mode2.
	 */
	class TableModel extends AbstractTableModel {
		
		private ArrayList rows;	
					
		final String[] namesBasic = {	"",             //0		
			StringDecoder.decode(2893), 
			StringDecoder.decode(22063), 
			StringDecoder.decode(173683), 
			StringDecoder.decode(173692), 
			StringDecoder.decode(173701), 
			StringDecoder.decode(173711),
			StringDecoder.decode(173725), 
			StringDecoder.decode(173741),
			StringDecoder.decode(173764), 
			StringDecoder.decode(173787), 
			StringDecoder.decode(173806),			
			StringDecoder.decode(3687), 
			StringDecoder.decode(174069), 
			StringDecoder.decode(174088), 
			StringDecoder.decode(174106), 
			StringDecoder.decode(174126)
		};
		
		final String[] namesExtended = {"",             //0		
			StringDecoder.decode(2893), 
			StringDecoder.decode(22063), 
			StringDecoder.decode(173683), 
			StringDecoder.decode(173692), 
			StringDecoder.decode(173701), 
			StringDecoder.decode(173711),
			StringDecoder.decode(173725), 
			StringDecoder.decode(173741),
			StringDecoder.decode(173764), 
			StringDecoder.decode(173787), 
			StringDecoder.decode(173806),			
			StringDecoder.decode(3687), 
			StringDecoder.decode(174069), 
			StringDecoder.decode(174088), 
			StringDecoder.decode(174106), 
			StringDecoder.decode(174126),
			StringDecoder.decode(174143)
		};
		
		public TableModel() {
			rows = new ArrayList();
		}
		
		/**
		 * Mode 1 gives 17 columns; any other mode adds the signoff column, for 18.
		 */
		public int getColumnCount() {
			if(SDataStore.mode2 == 1) {
				return namesBasic.length;
			}
			return namesExtended.length;
		}
	
		/**
		 * Column 0 reports Boolean so JTable renders and edits it as a check box; other columns
		 * report the class of the first row's value, which is String for rows built by setRows.
		 */
		public Class getColumnClass(int c) {
			if(c == 0) { //check box
				return Boolean.class;
			}
			if (rows != null && rows.size() > 0 && c > 0 ) {
			    return getValueAt(0, c).getClass();
			} else {
				return String.class;
			}
		}
	
		public int getRowCount() {
			return rows.size();
		}
	
		public String getColumnName(int col) { 
			if(SDataStore.mode2 == 1) {
				return namesBasic[col];
			}
			return namesExtended[col];
		}
	
		/**
		 * Linear search of column 1 in model order, where the first match wins; a null, empty or
		 * unknown code gives -1.
		 */
		public int findRowIndex(String nds) {
			int itemIndexNumber =-1;
			if(nds != null && !nds.equals("")) {			
				for(int i=0; i<rows.size(); i++) {
					if(((String)getValueAt(i, 1)).equals(nds)) {
						itemIndexNumber = i;
						break;
					}
				}
			}
			
			return itemIndexNumber;
		}
			
		public Object getValueAt(int row, int col) {
			return ((ArrayList)rows.get(row)).get(col);
		}
		
		/**
		 * Called by JTable when the checkbox editor commits a value.
		 */
		public void setValueAt(Object value, int row, int col) {
			((ArrayList)rows.get(row)).set(col, value);
			fireTableCellUpdated(row, col);
		}
		
		/**
		 * Only the checkbox column is editable.
		 */
		public boolean isCellEditable(int row, int col) {
			if(col == 0) { //check box
				return true;
			}
			return false;
		}
		
		/**
		 * Rebuilds every row from data, reading getColumnCount columns per row, so each data row
		 * must be at least that wide; filterItems sizes its rows to match.
		 */
		private void setRows(String[][] data) {
			this.rows.clear();
			for(int i=0; i<data.length; i++) {
				ArrayList row = new ArrayList();				
				for(int j=0; j<getColumnCount(); j++) {
					if(j == 0) { //set checkbox
						row.add(new Boolean(data[i][j]));
					} else {
						row.add(data[i][j]);
					}
				}
				this.rows.add(row);
			}
			fireTableDataChanged();
		}
	
		/**
		 * Column 0 must receive a Boolean and every other column a String; any other type throws
		 * ClassCastException.
		 */
		private void setCell(int row, int col, Object cellobj) {
			
			ArrayList temp = (ArrayList)rows.get(row);
			
			if(col == 0) { //handle checkbox
				temp.set(col, (Boolean)cellobj);
			} else {
				temp.set(col, (String)cellobj);
			}
			
			fireTableCellUpdated(row, col);
			
			temp = null;
		}
		
		/**
		 * Fires a full data change, so the sorter and table rebuild after the row indices shift.
		 */
		private void removeRow(int row) {
			rows.remove(row);
			super.fireTableDataChanged();
		}
	
	}
}
