/*
 * A Swing internal frame that gathers a commodity, an account, a report type, a rep code, a
 * page/rep choice and an entity, sends them as one command through conInteractive, and shows the
 * order rows from the reply in a read-only table that can be printed or exported to CSV. Button
 * clicks and key presses reach search, which validates the input, calls fetchOrders to parse the
 * reply into row strings, and then calls showFirstResult or showResult to switch between the table
 * and a no-data panel. loadTableData fills the model and two tooltip arrays that the table's
 * renderer reads by row index. populateFormats and populateRepCodes rebuild the dependent boxes
 * whenever the account or report type changes.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;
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
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * The frame is its own action, focus and key listener. The flags searched, tableShown and
 * tableCreated record whether a search has run, whether the scroll pane or the no-data panel is on
 * screen, and whether the JTable exists yet.
 */
public class DisplayCommodityOrderSearch extends PibInternalFrame implements ActionListener,FocusListener,KeyListener  {
	private Container contentPane;
	private BorderLayout borderLayout;
	private JPanel inputPanel,buttonPanel,infoPanel;
	private JLabel reportInfoLabel;
	protected JComboBox commodityBox;
	private JLabel repCodeHeader;
	private JComboBox repCodeBox;
	private JLabel commodityHeader,accountHeader;
	private JComboBox accountBox;
	private JLabel displayTypeHeader;
	private JComboBox displayTypeBox;
	private JLabel pageRepHeader;
	private JComboBox pageRepBox;
	private JButton searchButton,printButton,exportButton;
	private JComboBox reportTypeBox;
	private JLabel reportTypeHeader ;
	private String reportType;
	private TableModel tableModel ;
	private JTable table;
	private JScrollPane scrollPane;
	private Font boldFont ;
	private PrinterJob printerJob = PrinterJob.getPrinterJob();
	private JPanel noDataPanel ;
	private JLabel noDataLabel;
	private GridBagLayout gridBag;
	private GridBagConstraints constraints;
	private String commodity;
	private String repCode;
	private String account;
	private String initialOption;
	private String displayType;
	private String entity;
	/**
	 * Row strings from the last fetchOrders call. A single marker row stands for "nothing to
	 * show", and both showFirstResult and showResult test for it with contains.
	 */
	private Vector orderRows;
	private StringTokenizer tokenizer;
	/**
	 * searched picks showFirstResult or showResult. tableShown is set by showTable and cleared by
	 * showNoData and by an error reply. tableCreated keeps createTable from running twice.
	 */
	private boolean searched = false,
	tableShown = false,
	tableCreated = false;
	/**
	 * Created in createTable together with the table, so exportCsv can rely on its table == null
	 * guard.
	 */
	private JTable2CSV csvExporter;
	/**
	 * The commodity text at the time of the last search. The click handler compares it with the
	 * current text before it opens any details.
	 */
	private String searchedCommodity;
	private JComboBox entityBox;
	private JLabel entityHeader;
	
	
	/**
	 * Parallel to the table rows: entry i holds the last two fields of row i, which
	 * prepareRenderer shows as tooltips for columns 11 and 14.
	 */
	private String[] statusTips;
	private String[] remarkTips;
	private DecimalFormat quantityFormat = SDataStore.quantityFormat;
	
	int rowCount = 0;
	protected JTextField commodityField;
	JLabel hintLabel;
	/**
	 * Union of both report-type collections. populateFormats uses it when the account is neither
	 * of the two specific accounts. Being a HashSet, it drops duplicates and does not sort its
	 * entries.
	 */
	Set allReportTypes;
	/**
	 * The rep code box's editor component, kept so key presses typed into it reach keyPressed.
	 */
	protected JTextField editorField;

	/**
	 * Builds the whole input panel. Header labels go in grid row 0, the matching boxes in row 1
	 * and the button panel in row 2. The table is only created later, by the first search that
	 * returns rows.
	 */
	protected DisplayCommodityOrderSearch(String commodity) {

		super(StringDecoder.decode(-12675), true, true, true, true,61);
		contentPane = this.getContentPane();
		borderLayout = new java.awt.BorderLayout();
		contentPane.setLayout(borderLayout);
		//input panel: header labels in the first row, selection boxes in the second, buttons in the third.
		gridBag = new GridBagLayout();
		inputPanel = new JPanel();
		inputPanel.setLayout(gridBag);
		constraints = new GridBagConstraints();

		// Copies the history entries into an array, in their stored order, to fill the commodity
		// box.
		int size = SDataStore.historyEntries.size();
		String []commArray = new String[size];
		for(int index =0;index<size;index++) {
			commArray[index] = (String)SDataStore.historyEntries.elementAt(index);
		}
		commodityBox = new JComboBox(commArray);
		JLabel commodityLabel = null;
		
		setCommodity(commodity);
		// When mode2 is 0, the box is read-only and getCommodity returns the value passed in.
		// Otherwise the box is editable and getCommodity reads the editor's text instead.
		if(SDataStore.mode2 == 0) {
			//no input field: display the commodity that was passed in.
			commodityBox.setEditable(false);
			commodityBox.setSelectedItem(commodity);
		}else {
			commodityBox.setEditable(true);
			commodityBox.setSelectedItem(StringDecoder.decode(5427));
			// The editor field is captured so that focus selects all of its text and Enter or
			// Escape typed into it reaches keyPressed.
			commodityField = (JTextField) commodityBox.getEditor().getEditorComponent();
			commodityField.addFocusListener(this);
			commodityField.addKeyListener(this);
		}
		commodityBox.requestFocus();
		
		repCodeHeader = new JLabel(StringDecoder.decode(4330));
		repCodeBox = new JComboBox();
		repCodeBox.setPrototypeDisplayValue(StringDecoder.decode(199524));
		editorField = (JTextField)repCodeBox.getEditor().getEditorComponent();
		
		reportTypeHeader = new JLabel(StringDecoder.decode(13152));
		reportTypeBox = new JComboBox();	
		
		allReportTypes =  new HashSet(SDataStore.sortedKeysA);
		allReportTypes.addAll(SDataStore.optionNames);
		
		pageRepHeader = new JLabel(StringDecoder.decode(22052));
		String []pageRepList = {StringDecoder.decode(98340), StringDecoder.decode(4894), StringDecoder.decode(4900)};
		pageRepBox = new JComboBox(pageRepList); 
		pageRepBox.setEditable(false); 
		pageRepBox.setSelectedIndex(0);

		setInitialOption(StringDecoder.decode(199261));
		accountHeader = new JLabel(StringDecoder.decode(11927));
		String [] items = null;
		
		
		// The account choices depend on two flags. Both set gives three entries, and exactly one
		// set gives a single entry, so index 0 is then the only account.
		if(SDataStore.optionFlag && SDataStore.intradayFlag) 
			items = new String[]{StringDecoder.decode(98340), StringDecoder.decode(20756), StringDecoder.decode(20760)};
		else if(!SDataStore.optionFlag && SDataStore.intradayFlag) {
			items = new String[] {StringDecoder.decode(20756)}; 
		}else if(SDataStore.optionFlag && !(SDataStore.intradayFlag)) {
			items = new String[] {StringDecoder.decode(20760)}; 
		}
		accountBox = new JComboBox(items);
		accountBox.setEditable(false);
		accountBox.setSelectedIndex(0);
		
		commodityHeader = new JLabel(StringDecoder.decode(2893));
		displayTypeHeader = new JLabel(StringDecoder.decode(22063));
		String []  displayTypeList = { StringDecoder.decode(4759), StringDecoder.decode(19640), StringDecoder.decode(19649), StringDecoder.decode(19659), StringDecoder.decode(19668), StringDecoder.decode(83989), StringDecoder.decode(19680) };
		displayTypeBox = new JComboBox(displayTypeList);
		displayTypeBox.setEditable(false);
		displayTypeBox.setSelectedIndex(0);
		
		
		setDisplayType(StringDecoder.decode(98340));
		entityHeader = new JLabel(StringDecoder.decode(12363));
		
		
		// The TreeSet merges entity ids and tags, drops duplicates and sorts them before they fill
		// the entity box.
		TreeSet ts = new TreeSet();
	
		if((SDataStore.entityIds.size() > 0)) {
			for(int index =0 ; index < (SDataStore.entityIds.size()); index++) 
				ts.add(((String)SDataStore.entityIds.elementAt(index)));
		}
		if((SDataStore.entityTags.size() > 0)) {
			for(int index =0 ; index < (SDataStore.entityTags.size()); index++) 
				ts.add(((String)SDataStore.entityTags.elementAt(index)));
		}
		
		// An extra entry is added only when there are several entities, in front of the sorted
		// ones, so the index 1 choice in populateRepCodes is the first entity.
		if(ts.size() > 1){
			Vector sortedEntities = new Vector(ts);
			sortedEntities.add(0, StringDecoder.decode(98340));
			Object [] entity = sortedEntities.toArray();
			entityBox = new JComboBox(entity);
		
		}
		else {
			Object [] entity = ts.toArray();
			entityBox = new JComboBox(entity);
		
		}
		setEntity(StringDecoder.decode(98340));

		searchButton = new JButton(StringDecoder.decode(12061));
		printButton = new JButton(StringDecoder.decode(12253));
		exportButton = new JButton(StringDecoder.decode(12259));

		// Style value 1 is Font.BOLD, so the font is 11 point bold.
		boldFont = new java.awt.Font(StringDecoder.decode(2199), 1, 11);

		//add labels, boxes, buttons etc. to the input panel.
		constraints.ipadx = 0; constraints.gridx = 0; constraints.gridy = 0;
		
		
		constraints.insets = new Insets(5, 5,0, 5);  //top padding
		constraints.anchor = java.awt.GridBagConstraints.LINE_START;
		gridBag.setConstraints(commodityHeader, constraints);
		inputPanel.add(commodityHeader);

		constraints.gridx = 1; constraints.gridy = 0;
		gridBag.setConstraints(accountHeader, constraints);
		inputPanel.add(accountHeader);

		constraints.gridx = 2; constraints.gridy = 0;
		gridBag.setConstraints(reportTypeHeader, constraints);
		inputPanel.add(reportTypeHeader);

		constraints.gridx = 3; constraints.gridy = 0;
		gridBag.setConstraints(repCodeHeader, constraints);
		inputPanel.add(repCodeHeader);

		constraints.gridx = 4; constraints.gridy = 0;
		gridBag.setConstraints(pageRepHeader, constraints);
		inputPanel.add(pageRepHeader);

	

		constraints.gridx = 5;	constraints.gridy = 0;
		gridBag.setConstraints(entityHeader, constraints);
		inputPanel.add(entityHeader);

		// A fresh constraints object drops the LINE_START anchor and the top-only insets used for
		// the header row, so the boxes are centred in their cells with padding on every side.
		constraints = new GridBagConstraints();
		constraints.gridx = 0; constraints.gridy = 1;
		constraints.insets = new java.awt.Insets(5, 5,5, 5);
		gridBag.setConstraints(commodityBox, constraints);
		inputPanel.add(commodityBox);

	
		constraints.gridx = 1; constraints.gridy = 1;
		gridBag.setConstraints(accountBox, constraints);
		inputPanel.add(accountBox);

		constraints.gridx = 2; constraints.gridy = 1;
		gridBag.setConstraints(reportTypeBox, constraints);
		inputPanel.add(reportTypeBox);
		// Must run before populateRepCodes below, because that method reads the report type box's
		// current selection to decide which rep codes to list.
		populateFormats();

		constraints.gridx = 3; constraints.gridy = 1;
		gridBag.setConstraints(repCodeBox, constraints);
		inputPanel.add(repCodeBox);
		// The entity box already exists at this point, which populateRepCodes needs because it
		// selects and enables entries in it.
		populateRepCodes();

		constraints.gridx = 4; constraints.gridy = 1;
		gridBag.setConstraints(pageRepBox, constraints);
		inputPanel.add(pageRepBox);

		
	
		constraints.gridx = 5; constraints.gridy = 1;
		gridBag.setConstraints(entityBox, constraints);
		inputPanel.add(entityBox);

		buttonPanel  = new JPanel();
		buttonPanel.add(searchButton);
		buttonPanel.add(exportButton);
		buttonPanel.add(printButton);

		// The button panel spans grid columns 2 to 4 in row 2. The -1 top inset pulls it one pixel
		// closer to the boxes above.
		constraints.weightx = 0.0; constraints.ipady = 0;
		constraints.insets = new java.awt.Insets(-1, 10, 0, 0);
		constraints.gridwidth = 3; constraints.gridx = 2; constraints.gridy = 2;
		gridBag.setConstraints(buttonPanel, constraints);
		inputPanel.add(buttonPanel);

	
		contentPane.add(inputPanel, StringDecoder.decode(9517));

		
		infoPanel = new javax.swing.JPanel(new GridLayout(2, 1));
		reportInfoLabel =  new JLabel(); reportInfoLabel.setText("");
		infoPanel.add(reportInfoLabel);
		hintLabel = new JLabel();
		hintLabel.setText(StringDecoder.decode(199537));
		infoPanel.add(hintLabel);
		contentPane.add(infoPanel,  StringDecoder.decode(5028));
		

		//add listeners to the elements of the input panel.
		commodityBox.addKeyListener(this);
		repCodeBox.addKeyListener(this);
		editorField.addKeyListener(this);
		pageRepBox.addKeyListener(this);
		displayTypeBox.addKeyListener(this);
		entityBox.addKeyListener(this);
		searchButton.addKeyListener(this);
		printButton.addKeyListener(this);
		// Export and print stay disabled until a search puts a table on screen; the show methods
		// enable and disable them from then on.
		exportButton.setEnabled(false);
		exportButton.addKeyListener(this);
		printButton.setEnabled(false);

		commodityBox.addActionListener(this);
		// The report type box is missing from this list because populateFormats adds its action
		// listener itself after every rebuild.
		repCodeBox.addActionListener(this);

		reportTypeBox.addKeyListener(this);
		accountBox.addActionListener(this);

		pageRepBox.addActionListener(this);
		displayTypeBox.addActionListener(this);
		entityBox.addActionListener(this);
		searchButton.addActionListener(this);
		printButton.addActionListener(this);
		exportButton.addActionListener(this);
		setDefaultAccount(StringDecoder.decode(20756));

		noDataPanel = new JPanel();
		noDataLabel = new JLabel(StringDecoder.decode(12067));

		noDataPanel.add(noDataLabel);
	
		// One model instance is reused across searches; loadTableData replaces its data each time.
		tableModel = new TableModel();
		constraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.VERTICAL;
		this.setSize(860, 180);

	}
	
	/**
	 * Fills the report type box for the selected account.
	 *
	 */
	private void populateFormats() {
		// The listener is removed first so the item removals and additions below, which change the
		// selection, cannot reach actionPerformed while the list is only half rebuilt.
		reportTypeBox.removeActionListener(this);
		reportTypeBox.removeAllItems();
		String selected = (String) accountBox.getSelectedItem();
		int size = 0;
		Iterator it = null;
		// Chooses the type source from the account. The first account name gives sortedKeysA, the
		// second gives optionNames, and anything else gives the union built in the constructor.
		if(selected.equalsIgnoreCase(StringDecoder.decode(20756))) {
			it = SDataStore.sortedKeysA.iterator();
			size = SDataStore.sortedKeysA.size();
		}else if(selected.equalsIgnoreCase(StringDecoder.decode(20760))) {
			it = SDataStore.optionNames.iterator();
			size = SDataStore.optionNames.size();
		}else {
			it = allReportTypes.iterator();
			size = allReportTypes.size();
		}
		// A leading catch-all entry is added only when there is more than one type. For example, 3
		// types give 4 items with the catch-all at index 0, while a single type gives 1 item and
		// no catch-all.
		if(size > 1) 
			reportTypeBox.addItem(StringDecoder.decode(9538));
		while(it.hasNext()) {
			reportTypeBox.addItem(it.next());
		}
	    reportTypeBox.setEditable(false);
		reportTypeBox.addActionListener(this);
		// The listener is back in place before this selection, and reportType is then set directly
		// from whatever ended up at index 0.
		reportTypeBox.setSelectedIndex(0);
		setReportType((reportTypeBox.getSelectedItem()).toString());

	}


	/**
	 * Widens the frame to the full screen and sets its height from the row count. With 3 rows and
	 * a 16-pixel row height the height is (3+5)*16+200 = 328. From 10 rows up it is fixed at
	 * 10*16+300 = 460, and the scroll pane handles the rest.
	 */
	private void resizeForRows(int lines) {
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		int width = new Double(dim.getWidth()).intValue();
		if(lines < 10) {
			setSize(width, (lines+5)*table.getRowHeight() + 200);
		}else {
			setSize(width, 10*table.getRowHeight() + 300);
		}
	}
	private String getReportType(){
		return reportType;
	}
	private void setAccount(String newValue){
		account = newValue;
	}

	/**
	 * Dispatches on the event source. An account change rebuilds the report types first and then
	 * the rep codes, because the rep code list depends on the newly chosen type.
	 */
	public void actionPerformed(ActionEvent awtevent){

		JComponent jcomp = (JComponent)awtevent.getSource();
		if(jcomp == commodityBox) {
			String comm = (String)commodityBox.getSelectedItem();
			setCommodity(comm);
		}
		else if(jcomp == repCodeBox) {
			String repCode = (String)repCodeBox.getSelectedItem();
			// The rep code box's first entry is replaced by another fixed string before it is
			// stored. fetchOrders performs the same mapping on its own when it reads the box.
			if(StringDecoder.decode(10661).equalsIgnoreCase(repCode))
				repCode = StringDecoder.decode(2349);
			setRepCode(repCode);
		}else if(jcomp == reportTypeBox) {
			String repType = (String)reportTypeBox.getSelectedItem();
			setReportType(repType);
			populateRepCodes();
		}else if(jcomp == accountBox){
			String account = (String)accountBox.getSelectedItem();
			setAccount(account);
			populateFormats();
			populateRepCodes();
		}
		else if(jcomp == printButton) {
			printTable();
		}else if(jcomp == searchButton) {
			search();
		}else if(jcomp == exportButton){
			exportCsv();
		}
	}

	/**
	 * Registered only on the commodity editor, so the cast to JTextField holds. Selecting all lets
	 * the next keystroke replace the old commodity.
	 */
	public void focusGained(FocusEvent focusevent){
		JTextField jt = (JTextField)focusevent.getComponent();
		if(jt.isEditable())
			jt.selectAll();

	}
	public void focusLost(FocusEvent focusevent){

	}
	/**
	 * Shared by the input boxes, the buttons and the table. Escape closes the frame. Enter prints
	 * or exports when one of those buttons has focus and searches from anywhere else. The Ctrl
	 * shortcuts are checked on their own afterwards, so Ctrl+P prints from any focused component.
	 */
	public void keyPressed(KeyEvent keyevent){
		int i = keyevent.getKeyCode();
		if(i == KeyEvent.VK_ESCAPE) {
			try {
				dispose();
			}
			catch(Exception _ex) {
			}
		}else if(i == KeyEvent.VK_ENTER) {
			if((keyevent.getSource() == printButton))
				printTable();
			else if((keyevent.getSource() == exportButton))
				exportCsv();
			else
				search();
		}
		if(i == KeyEvent.VK_P && keyevent.isControlDown())
			printTable();
		else if(i == KeyEvent.VK_S && keyevent.isControlDown())
			exportCsv();
		else if(i == KeyEvent.VK_Z && keyevent.isControlDown())
			commodityBox.grabFocus();
	}
	public void keyReleased(KeyEvent keyevent){
	}
	public void keyTyped(KeyEvent keyevent){
	}

	/**
	 * Nothing happens until a table exists. The shared reportPrinter is handed this table and
	 * title only after the user confirms the print dialog. Any failure is logged and shown in an
	 * error dialog.
	 */
	private void printTable(){
		if(table == null)
			return;
		printerJob.setPrintable(SDataStore.reportPrinter);
		if(printerJob.printDialog()) {
			try {

				if(table != null) {
					SDataStore.reportPrinter.table = table;
					SDataStore.reportPrinter.title = getReportTitle();
					printerJob.print();
				}
			}catch(Exception _ex) {
				SDataStore.logger.error(StringDecoder.decode(4404), _ex);
				JOptionPane.showMessageDialog(SDataStore.parentFrame, _ex.toString(),
						StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * The exporter is built in createTable, so a non-null table guarantees it exists. The file
	 * title is the report title plus a fixed suffix.
	 */
	private void exportCsv(){
		if(table == null)
			return;
		String title = getReportTitle() + StringDecoder.decode(10665);
		csvExporter.export(title, SDataStore.parentFrame);
	}
	/**
	 * This method makes sure that the number of characters of the trimmed selection
	 * is not above the given limit and not zero.
	 */
	private boolean validateSelection(JComboBox combo, int maxCharctersAllowed){
		// The selection is trimmed before measuring. With a limit of 30, a 31-character code
		// fails, and a blank selection such as "   " trims to length 0 and also fails.
		String commodity = ((String)combo.getSelectedItem()).trim();
		if(commodity.length() > maxCharctersAllowed) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame,
					StringDecoder.decode(22171) + maxCharctersAllowed + StringDecoder.decode(18451), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
			// On failure the box falls back to its first entry and takes focus, so the user can
			// fix the choice before searching again.
			combo.setSelectedIndex(0);
			combo.grabFocus();
			return false;
		}else if(commodity.length() <= 0) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame,
					StringDecoder.decode(22206), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
			combo.setSelectedIndex(0);
			combo.grabFocus();
			return false;
		}
		return true;
	}
	/**
	 * Checks run in a fixed order: the commodity must match the pattern, must not be empty or the
	 * placeholder, and the rep code must pass validateSelection with a limit of 30. Only then are
	 * orders fetched. Exceptions from building the table are logged rather than shown.
	 */
	private void search(){
		//get the part of text from the comboBox, which is required.
		searchedCommodity = getCommodity();
		boolean commCheck = isValidCommodity(searchedCommodity);
		if(!commCheck) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame, 
					StringDecoder.decode(26690), 	
					StringDecoder.decode(5898), 
					JOptionPane.ERROR_MESSAGE);
			commodityBox.grabFocus();
			return;
		}
		
		// Catches an empty commodity and the placeholder text the editable box starts with,
		// showing an information message instead of sending a command.
		if((getCommodity().length() == 0) || (getCommodity().equalsIgnoreCase(StringDecoder.decode(5427)))) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame, 
					StringDecoder.decode(11021), 
					StringDecoder.decode(11051), JOptionPane.INFORMATION_MESSAGE);
			commodityBox.requestFocus();
			return;
		}
		//check the validity of the character string
		boolean specificCommodity = true;
	
		specificCommodity = validateSelection(repCodeBox, 30);
		
		if(specificCommodity) {
			// The array is wrapped in a Vector so the later contains checks and elementAt calls
			// work on it.
			orderRows = new Vector(Arrays.asList(fetchOrders()));
			// An empty array comes back when the reply's row section is empty. Any existing table
			// is taken off the screen before the no-data panel is added.
			if(orderRows.size() == 0) {
				SDataStore.parentFrame.showMessage(StringDecoder.decode(20375),  StringDecoder.decode(5564));
				if(scrollPane != null){
					contentPane.remove(scrollPane);
					table.setVisible(false);
				}
				showNoData();
				exportButton.setEnabled(false);
				printButton.setEnabled(false);
				return;
			}
			// A reply carrying this marker row ends the search without changing the panels or
			// buttons on screen.
			if(orderRows.contains(StringDecoder.decode(11472))) {
				return;
			}
			try {
				if(!searched) {
					showFirstResult();
				}
				else {
					showResult();
				}
			}catch(Exception _ex) {
				SDataStore.logger.error(StringDecoder.decode(4404),_ex);
			}
		}
	}
	/**
	 * String.matches needs the whole commodity text to match the pattern, not just part of it.
	 */
	private boolean isValidCommodity(String bseCode){
		boolean match = false;
		String pattern2 = StringDecoder.decode(26763);
		match = bseCode.matches(pattern2);
		return match;
	}
	/**
	 * Requests the order rows for the current selection and keeps those
	 * that match the selected report type.
	 */
	private Object[] fetchOrders(){
	
		// Every selection is read straight from its box, not from the fields the setters store, so
		// each search uses what is on screen.
		String account = (String)accountBox.getSelectedItem();

		String repCode = (String)repCodeBox.getSelectedItem();
		if(StringDecoder.decode(10661).equalsIgnoreCase(repCode))
			repCode = StringDecoder.decode(2349);

		
		String pageRep = (String)pageRepBox.getSelectedItem();

		
		String entity = (String) entityBox.getSelectedItem();
		// The catch-all entry is replaced by another fixed value before it is sent.
		if(StringDecoder.decode(9538).equalsIgnoreCase(entity))
			entity = StringDecoder.decode(4759);
	
		
		// The command is a fixed prefix followed by commodity, account, rep code, page/rep and
		// entity, with the same separator between each pair.
		String output = conInteractive.sendCommand(StringDecoder.decode(-8093) + getCommodity() + StringDecoder.decode(4400) + 
						account + StringDecoder.decode(4400) + repCode + StringDecoder.decode(4400) + pageRep +
						StringDecoder.decode(4400) + entity);
		// An error reply shows the text that starts two characters after the prefix and clears
		// tableShown. It returns the one-element marker array so the callers switch to the no-data
		// panel.
		if(output.startsWith(StringDecoder.decode(7322))) {
			int ind1 = output.indexOf(StringDecoder.decode(7322));
			String errorMessage = output.substring(ind1+2);
			JOptionPane.showMessageDialog(SDataStore.parentFrame, 
					errorMessage, 
					StringDecoder.decode(7325), JOptionPane.ERROR_MESSAGE);
			tableShown = false;
			return new String[]{StringDecoder.decode(34)};
		}else if(output.equals(StringDecoder.decode(30))) {
			return new String[]{StringDecoder.decode(34)};
		}else if(output.equals(StringDecoder.decode(40))) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame, 
					StringDecoder.decode(11077) + getCommodity(), 
					StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
			return new String[]{StringDecoder.decode(34)};
		}
		
		// A normal reply is split in three. The text before the first separator holds the rows.
		// After skipping two characters, the rest is split again into a date part and a title,
		// with one character skipped, and both go into the info label.
		int ind = output.indexOf(StringDecoder.decode(20559));
		String commodityName = output.substring(0, ind);
		String display = output.substring(ind+2);
		int ind2 = display.indexOf(StringDecoder.decode(2557));
		String asOnDate = display.substring(0, ind2);
		String reportTitle = display.substring(ind2+1);
		reportInfoLabel.setText(StringDecoder.decode(-8199) + asOnDate + StringDecoder.decode(-8166) + reportTitle + StringDecoder.decode(2349));
	
		// Rows are separated by a delimiter of their own, while fields inside a row use the
		// separator from the command.
		tokenizer = new StringTokenizer( commodityName, StringDecoder.decode(4402) );
		ArrayList list = new ArrayList();
		while(tokenizer.hasMoreTokens()){
			String orderBook = tokenizer.nextToken();
			// With a specific report type, only rows containing the field separator followed by
			// that type are kept. With the catch-all type, every row is kept.
			if(!(getReportType().equalsIgnoreCase(StringDecoder.decode(9538)))){
				if(orderBook.contains(StringDecoder.decode(4400) + getReportType()))
					list.add(orderBook);
			}else
				list.add(orderBook);
		}
		// If the filter removes every row of a non-empty section, the marker row is returned so
		// the caller shows no data. An empty section instead returns an empty array, which search
		// handles separately.
		if(list.size() == 0 && commodityName.length() != 0)
			list.add(StringDecoder.decode(34));
		tokenizer = null;
		output = null;
		return list.toArray();
	}
	/**
	 * Runs on the first search only. Data is loaded before createTable because configureTable
	 * selects cell (0,0) and groups columns, which needs at least one row and the full set of
	 * columns.
	 */
	private void showFirstResult(){
		searched = true;
		if(orderRows.contains(StringDecoder.decode(34))){
			showNoData();
			exportButton.setEnabled(false);
			printButton.setEnabled(false);
		}
		else {
			if(noDataPanel != null)
				contentPane.remove(noDataPanel);
			rowCount = getOrderCount();
			loadTableData(rowCount);
			createTable();
			showTable(rowCount);
			contentPane.add(scrollPane);

			exportButton.setEnabled(true);
			printButton.setEnabled(true);
		}
		validate();
	}
	/**
	 * Handles later searches in four cases, depending on whether the table is currently shown and
	 * whether the new rows are the marker. When the table is already shown and new rows arrive,
	 * only the data is reloaded, because the scroll pane is already in the content pane.
	 */
	private void showResult(){

		// The no-data panel is on screen here, so it is removed before the scroll pane is added.
		// The table is created only if the first search never reached createTable.
		if(!tableShown){
			if(orderRows.contains(StringDecoder.decode(34))){
				exportButton.setEnabled(false);
				printButton.setEnabled(false);
			}
			else {
				contentPane.remove(noDataPanel);
				rowCount = getOrderCount();
				loadTableData(rowCount);
				if(!tableCreated)
					createTable();
				showTable(rowCount);
				contentPane.add(scrollPane);
				exportButton.setEnabled(true);
				printButton.setEnabled(true);
			}
		}else {
			if(orderRows.contains(StringDecoder.decode(34))){
				contentPane.remove(scrollPane);
				table.setVisible(false);
				showNoData();
				exportButton.setEnabled(false);
				printButton.setEnabled(false);
			}else {
				rowCount = getOrderCount();
				loadTableData(rowCount);
				showTable(rowCount);
				exportButton.setEnabled(true);
				printButton.setEnabled(true);
			}
		}
		validate();
	}
	private int getOrderCount(){
		return orderRows.size();
	}
	/**
	 * Uses a fixed frame size and clears tableShown so the next search with rows adds the scroll
	 * pane back.
	 */
	private void showNoData(){
		contentPane.add(noDataPanel);
		setSize(980, 160);
		tableShown = false;
	}
	/**
	 * Each row string must hold 18 fields. The first 16 go to model columns in a fixed,
	 * non-sequential order, and the last two go to statusTips and remarkTips. A row with fewer
	 * fields throws NoSuchElementException, which search catches and logs.
	 */
	private void loadTableData(int lines){
		String[][] data = new String[lines][16];
		statusTips = new String[lines];
		remarkTips = new String[lines];
		String quantity = "";
		String filledQty = "";
		// The loop bound is orderRows.size(). Callers pass getOrderCount() as lines, so the array
		// sizes match the loop.
		for(int index2 = 0; index2 < orderRows.size(); index2++){
			String str3 = (String)orderRows.elementAt(index2);
			tokenizer = new StringTokenizer(str3, StringDecoder.decode(4400));
			data[index2][2] =  tokenizer.nextToken();
			data[index2][3] =  tokenizer.nextToken();
			data[index2][1] =  tokenizer.nextToken();
			data[index2][0] =  tokenizer.nextToken();
			// The fifth and tenth fields are parsed as doubles and formatted with quantityFormat.
			// Non-numeric text throws NumberFormatException, which is caught in search.
			data[index2][7] = quantityFormat.format(Double.parseDouble(tokenizer.nextToken()));
			data[index2][4] =  tokenizer.nextToken();
			data[index2][8] =  tokenizer.nextToken();
			data[index2][9] =  tokenizer.nextToken();
			data[index2][10] =  tokenizer.nextToken();
			data[index2][6] = quantityFormat.format(Double.parseDouble(tokenizer.nextToken()));
			data[index2][11] =  tokenizer.nextToken();
			data[index2][14] =  tokenizer.nextToken();
			data[index2][5] =  tokenizer.nextToken();
			data[index2][12] =  tokenizer.nextToken();
			data[index2][13] =  tokenizer.nextToken();
			data[index2][15] =  tokenizer.nextToken();
			statusTips[index2] =  tokenizer.nextToken();
	
			remarkTips[index2] =  tokenizer.nextToken();
			tokenizer = null;
		}
		tableModel.setData(data);
	}
	/**
	 * The table uses a GroupableTableHeader so groupColumns can add a group header above columns 8
	 * to 10. Its renderer override sets tooltips, colours and borders for each cell.
	 */
	private void createTable(){
	
		table = new JTable(tableModel) {
			protected JTableHeader createDefaultTableHeader() {
				return new GroupableTableHeader(columnModel);
			}

			public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
				Component c = super.prepareRenderer(renderer, row, column);
				JComponent jc = (JComponent)c;
				// The renderer component is reused for every cell, so its tooltip is cleared
				// before each cell decides whether it needs one.
				jc.setToolTipText(null);
				String openInterest = cellText(row, 11);
				cellText(row, 14);
				// Column 11 shows the row's status tip only when its text equals a fixed value.
				// Column 14 shows the remark tip unless the remark equals another fixed value.
				if (StringDecoder.decode(28999).equalsIgnoreCase(openInterest) && (column == 11)) {
					jc.setToolTipText(statusTips[row]);
				} else if ((column == 14) && (!StringDecoder.decode(5391).equals(remarkTips[row]))) {
					jc.setToolTipText(remarkTips[row]);
				} else {
					jc.setToolTipText(null);
				}

				// The text in column 4 sets the row's text colour: one value gives blue, another
				// gives red, and anything else gives the table's default colour.
				String orderType = table.getValueAt(row, 4).toString();
				if (orderType.equalsIgnoreCase(StringDecoder.decode(5842))) {
					c.setForeground(Color.blue);
				} else if (orderType.equalsIgnoreCase(StringDecoder.decode(5357))) {
					c.setForeground(Color.red);
				} else {
					c.setForeground(table.getForeground());
				}
				// The selected row is painted green. Otherwise columns 0 and 2 get a raised grey
				// bevel, black text and a font one point smaller, so they look like buttons, and
				// every other column gets a white background.
				if (table.getSelectedRow() == row) {
					c.setBackground(Color.green);
				} else {
					// columns 0 and 2 are styled like headers
					if (column == 0 || column == 2) {
						Border border = BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED,
								new Color(255, 255, 255), new Color(142, 142, 142), new Color(142, 142, 142),
								new Color(206, 207, 206));
						jc.setBorder(border);
						c.setBackground(new Color(206, 207, 206));
						c.setForeground(Color.black);
						java.awt.Font f = c.getFont();
						int size = f.getSize() - 1;
						c.setFont(new java.awt.Font(f.getFamily(), f.getStyle(), size));
					} else {
						jc.setBackground(Color.WHITE);
					}
				}
				return c;
			}
			
		};
		
		configureTable();
		scrollPane = new JScrollPane(table);

		// The CSV exporter is bound to this table instance, which is why exportCsv depends on
		// createTable having run.
		csvExporter = new JTable2CSV(table);

		// F2 is mapped in the input map to a fixed action key; whatever it triggers depends on the
		// table's action map.
		table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0),StringDecoder.decode(5750));

		tableCreated = true;	
	}
	/**
	 * Header renderers are set before groupColumns, and both rely on the model's 16 columns. The
	 * final selection of cell (0,0) requires at least one loaded row.
	 */
	private void configureTable(){
		applyHeaderRenderers();
		groupColumns(table);
	
		table.setPreferredScrollableViewportSize(new Dimension(750, 300));
		table.setCellSelectionEnabled(true);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getTableHeader().setReorderingAllowed(false);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
			
		
		TableColumnAdjuster tca = new TableColumnAdjuster(table);
		tca.adjustColumns();

		// Shows a hand cursor over columns 0 and 2, the only columns whose clicks open details.
		table.addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseMoved(MouseEvent me) {
				int x = me.getX();
				int y = me.getY();
				int row2 = rowAt(x, y);
				int col2 = columnAt(x, y);
				if ((col2 == 0) || (col2 == 2)){
					setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				}
				else {
					setCursor(Cursor.getDefaultCursor());
				}
			}

		});

		// A click on column 0 opens details from cells 0 and 1 of that row. A click on column 2
		// opens details from the current commodity and cell 2.
		table.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent me) {
				int x = me.getX();
				int y = me.getY();
				int row = rowAt(x, y);
				int col = columnAt(x, y);
				
				String quantity = cellText(row, 2);
				
				// In editable mode, if the commodity text was changed after the search, only a
				// message is shown, so the details never mix the new text with rows from the old
				// commodity.
				if(SDataStore.mode2 !=0 && !searchedCommodity.equals(getCommodity())){
					SDataStore.parentFrame.showMessage(StringDecoder.decode(20583),  StringDecoder.decode(5564));
					return;
	  	    	}
		    	String qojtId = cellText(row, 0);
				String product = cellText(row, 1);
				if(col == 0) { 
					SDataStore.parentFrame.showOrderDetails(qojtId,product);
				}
				if(col == 2) {
					SDataStore.parentFrame.showOrderDetails(getCommodity(),quantity);
				}
	    		qojtId = null;
				product = null;
			}
		});
		
		// The table shares keyPressed, so Enter inside the table runs a new search and Escape
		// closes the frame.
		table.addKeyListener(this);
		table.setColumnSelectionInterval(0, 0);
		table.setRowSelectionInterval(0, 0);
	}
	/**
	 * Installs a separate right-aligning renderer on the given column, replacing that column's
	 * default renderer.
	 */
	private void alignRight(TableColumn column) {
			column.setCellRenderer(new DefaultTableCellRenderer() {
				public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
					Component cell = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
					JLabel jl = (JLabel) cell;
					jl.setHorizontalAlignment(SwingConstants.RIGHT);
					return cell;
				}
			});
	}
	/**
	 * Rebuilds the rep code box from the current account and report type, always starting with the
	 * fixed first entry. It also enables or disables the entity box to match.
	 */
	private void populateRepCodes(){
		repCodeBox.removeAllItems(); 
		repCodeBox.addItem(StringDecoder.decode(10661));
		String account = (String)accountBox.getSelectedItem();
		String type =(String)reportTypeBox.getSelectedItem();
		String item = "";
		Enumeration en = null;
		TreeSet ts = null;
		// The box is disabled when the account equals the catch-all string, or when the first
		// account is paired with the catch-all report type. Branches below may enable it again.
		if(account.equalsIgnoreCase(StringDecoder.decode(9538)) || (account.equalsIgnoreCase(StringDecoder.decode(20756)) && StringDecoder.decode(9538).equalsIgnoreCase(type)))
			repCodeBox.setEnabled(false);
		else
			repCodeBox.setEnabled(true);

		// Each account and type pair fills the list from its own source: list names, filter rules,
		// option names or pcList. Any other pair leaves only the first entry.
		if(account.equalsIgnoreCase(StringDecoder.decode(20756)) && StringDecoder.decode(20742).equalsIgnoreCase(type)){

			repCodeBox.setEnabled(true);
			for(int index= 0; index < SDataStore.listNames.size(); index++) {
				item = (String)SDataStore.listNames.elementAt(index);
				repCodeBox.addItem(item);
			}
		}else if(account.equalsIgnoreCase(StringDecoder.decode(20756)) && StringDecoder.decode(5822).equalsIgnoreCase(type)){
			repCodeBox.setEnabled(true);
			for(int index= 0; index < SDataStore.filterRules.size(); index++) {
				item = (String)SDataStore.filterRules.elementAt(index);
				repCodeBox.addItem(item);
			}
		}
		else if(account.equals(StringDecoder.decode(20756)) && StringDecoder.decode(20749).equalsIgnoreCase(type)){
			if(SDataStore.optionNames.size() > 0) {
				Iterator in = SDataStore.optionNames.iterator();
				while(in.hasNext()) {
					repCodeBox.addItem(in.next());
				}
			}
		}else if(account.equalsIgnoreCase(StringDecoder.decode(20760)) && StringDecoder.decode(20742).equalsIgnoreCase(type)) {
			repCodeBox.setEnabled(true);
			for(int index= 0; index < SDataStore.pcList.size(); index++) {
				item = (String)SDataStore.pcList.elementAt(index);
				repCodeBox.addItem(item);
			}
		}
		// The first entry is selected and stored, so a changed type or account never keeps a stale
		// rep code.
		repCodeBox.setEditable(false);
		repCodeBox.setSelectedIndex(0);

		setRepCode(StringDecoder.decode(10661));
		// For this report type the entity box is locked to index 1 when it has more than one item,
		// which is the first sorted entity after the extra entry added in the constructor.
		// Otherwise index 0 is used. Any other type resets the box to index 0 and unlocks it.
		if(StringDecoder.decode(20749).equalsIgnoreCase(type)){
			if((entityBox.getItemCount() > 1))
				entityBox.setSelectedIndex(1);
			else
				entityBox.setSelectedIndex(0);
			entityBox.setEnabled(false);
		}
		else {
			entityBox.setSelectedIndex(0);
			entityBox.setEnabled(true);
		}
	}
	/**
	 * Sets the model again before resizing and marks the table as shown, which showResult checks
	 * on the next search.
	 */
	private void showTable(int lines){
		table.setModel(tableModel);
		resizeForRows(lines);
		table.setVisible(true);
		tableShown = true;
	}
	/**
	 * The title for print and export is the frame title with the current commodity placed between
	 * two fixed strings.
	 */
	private String getReportTitle(){
		return getTitle() + StringDecoder.decode(11016) + 
		getCommodity()+ StringDecoder.decode(11019);
	}
	private void setCommodity(String newValue){
		commodity = newValue;
	}
	private void setRepCode(String newValue){
		repCode = newValue;
	}
	private void setDefaultAccount(String newValue){
		account = newValue;
	}
	private void setReportType(String newValue){
		reportType = newValue;
	}
	private void setInitialOption(String newValue){
		initialOption = newValue;
	}
	private void setDisplayType(String newValue){
		displayType = newValue;
	}
	private void setEntity(String newValue){
		entity = newValue;
	}

	/**
	 * Matches the constructor's mode split: mode 0 returns the stored commodity, and any other
	 * mode returns the trimmed editor text.
	 */
	private String getCommodity(){
		if(SDataStore.mode2 == 0)
			return commodity;
		else
			return commodityField.getText().trim();
	}
	private int rowAt(int x, int y){
		return table.rowAtPoint(new java.awt.Point(x, y));
	}
	private int columnAt(int x, int y){
		return table.columnAtPoint(new  java.awt.Point(x, y));
	}
	/**
	 * The cast holds because loadTableData fills every model cell with a String.
	 */
	private String cellText(int row, int column){
		return (String) table.getValueAt(row, column);
	}
	/**
	 * Groups columns 8, 9 and 10 under one header and right-aligns their cells. The cast succeeds
	 * because createTable's override supplies a GroupableTableHeader.
	 */
	private void groupColumns(JTable table){
		TableColumnModel columnModel = this.table.getColumnModel();
		ColumnGroup g_name = new ColumnGroup(StringDecoder.decode(28048));
		g_name.addChild(columnModel.getColumn(8));
		g_name.addChild(columnModel.getColumn(9));
		g_name.addChild(columnModel.getColumn(10));
		alignRight(columnModel.getColumn(8));
		alignRight(columnModel.getColumn(9));
		alignRight(columnModel.getColumn(10));
		GroupableTableHeader header = (GroupableTableHeader)this.table.getTableHeader();
		header.addColumnGroup(g_name);
	}
	/**
	 * One renderer instance is shared by every column header. The return value is always null.
	 */
	public Object applyHeaderRenderers(){
		
		MultiLineHeaderRenderer headerRenderer = new MultiLineHeaderRenderer();
		Enumeration enumk = table.getColumnModel().getColumns();

		while (enumk.hasMoreElements())
			((TableColumn)enumk.nextElement()).setHeaderRenderer(headerRenderer);

		return null;
	}

	/**
	 * A read-only model with 16 named columns, matching the 16-wide rows built by loadTableData.
	 */
	class TableModel extends AbstractTableModel {
		String[] columnNames = null;

		/**
		 * Stays null until setData runs, so getRowCount would fail before then. Data is always
		 * loaded before the table is created.
		 */
		Object[][] data = (Object[][])null;

		TableModel() {
			columnNames = new String[] { StringDecoder.decode(199666), StringDecoder.decode(11927), StringDecoder.decode(199717),
					StringDecoder.decode(199764), StringDecoder.decode(151437), StringDecoder.decode(151477), StringDecoder.decode(151519),
					StringDecoder.decode(151560), StringDecoder.decode(9782), StringDecoder.decode(151603), StringDecoder.decode(151613),
					StringDecoder.decode(151623), StringDecoder.decode(199813), StringDecoder.decode(199870),
					StringDecoder.decode(22063), StringDecoder.decode(199917) };
		}

		public int getColumnCount() {
			return columnNames.length;
		}

		public int getRowCount() {
			return data.length;
		}

		public String getColumnName(int col) {
			return columnNames[col];
		}

		public Object getValueAt(int row, int col) {
			return data[row][col];
		}

		public boolean isCellEditable(int row, int col) {
			return false;
		}

		/**
		 * Copies the string grid cell by cell into a new Object array that replaces the old data.
		 */
		public void setData(String[][] d) {

			double driverBuy = 0.0;
			double driverSell = 0.0;
			double bVal = 0.0;
			double val = 0.0;
			double day = 0.0;
			data = (Object[][])null;
			data = new Object[d.length][getColumnCount()];

			for (int index2 = 0; index2 < d.length; index2++)
				for (int index3 = 0; index3 < getColumnCount(); index3++) {
					data[index2][index3] = d[index2][index3];
					fireTableDataChanged();
				}
		}
	}

	/**
	 * Forwards clicks to MouseAdapter's default handler, which does nothing.
	 */
	class MyMouseAdapter extends MouseAdapter {
		public void mouseClicked(MouseEvent me) {
			super.mouseClicked(me);
		}
	}
}
