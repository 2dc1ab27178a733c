/*
 * An internal frame that sends a report request for the selected type through conInteractive,
 * splits the reply into rows and ten fields, and shows them in a read-only JTable, or shows a
 * message panel when the reply carries the no-items marker. The constructor builds the form and
 * runs the first reload; after that the submit button or the Enter key runs reload again. reload
 * fetches the items, then calls showTable the first time and refreshTable after that. The flags
 * tableShown, resultsShown and modelLoaded record which panel is in the content pane and whether a
 * JTable exists for the current model. The frame height follows the row count.
 */
package core;

import text.StringDecoder;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ToolTipManager;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * Internal frame showing the FNO market wide position limit report.
 **/
public class FNOMrktWidePstnLmt extends PibInternalFrame
    implements ActionListener, KeyListener {
  private Container contentPane; //ContentPane of internal frame

  private JPanel formPanel; //Panel containing form.
  private JPanel descPanel; //panel containing the report desc.
  private JLabel descLabel; //shows the report description
  private JButton submitButton; // Button to submit data for display
  private JLabel symbolLabel; // Label shown beside the type combo box.
  private JComboBox typeCombo; // Combobox for Type.
  private TableModel tableModel; // Table Model implementation.
  private JTable table;
  private JScrollPane scrollPane; // Scroll Pane to hold the JTable.

  private JPanel emptyPanel;
  private JLabel messageLabel;

  private GridBagLayout layout;
  private GridBagConstraints constraints;

  private Vector items;
  private StringTokenizer tokenizer;

    private boolean tableShown = false; // true when table rendered.
    private boolean resultsShown = false;
    private boolean modelLoaded = false;

    int itemCount = 0;

    private JPanel spacerPanel = new JPanel(); // Panel creating the space.

  // Column headers for JTable.
    String[] columnNames = null;

    private String selectedType = "";
    private int screenWidth = 0;
    /**
     * Builds the form and loads the report for the default type.
     *
     */

    protected FNOMrktWidePstnLmt() {
	super(StringDecoder.decode(11896), true, true, true, true, 86);

	contentPane = getContentPane();

	layout = new GridBagLayout();
	formPanel = new JPanel();
	constraints = new GridBagConstraints();

	formPanel.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
	constraints.fill = GridBagConstraints.HORIZONTAL;
	formPanel.setLayout(layout);

	symbolLabel = new JLabel(StringDecoder.decode(11927));
	typeCombo = new JComboBox();
	typeCombo.addItem(StringDecoder.decode(4909));
	typeCombo.setEditable(false);
	typeCombo.setSelectedIndex(0);
	typeCombo.addKeyListener(this);
	typeCombo.addActionListener(this);

	// Matches the only combo item, so the first reload requests that type.
	setSelectedType(StringDecoder.decode(4909));
        JPanel justForPanel = new JPanel();
	submitButton = new JButton(StringDecoder.decode(12061));

	constraints.weightx = 0;
	constraints.ipadx = 0;
	constraints.gridx = 1;
        constraints.insets = new Insets(0, 0, 0, 20);
	// Without optionTwo the label and combo are never added, and only the submit panel sits in the
	// form, at gridx 5.
	if (SDataStore.optionTwo) {
            layout.setConstraints(symbolLabel, constraints);
            formPanel.add(symbolLabel);
            constraints.gridx = 2;
            layout.setConstraints(typeCombo, constraints);
            formPanel.add(typeCombo);

	}
        justForPanel.add(submitButton);
        constraints.gridwidth = 3;
        constraints.gridx = 5;
        constraints.gridy = 0;
        layout.setConstraints(justForPanel,constraints);
	formPanel.add(justForPanel);
	contentPane.add(formPanel, StringDecoder.decode(9517));
        descPanel=new JPanel(new FlowLayout(FlowLayout.LEFT));
        descLabel=new JLabel();
 descLabel.setText("<HTML><BODY><B>This report displays the market wide position limit of the underlying security whose open interest has reached define percentage by exchange.</B><BR>* In case specified underlying security whose open interest in particular product type has reached in RRM Mode, then client cannot place fresh position but client can square-off his existing position.</BODY></HTML>");
        descPanel.add(descLabel);
        contentPane.add(descPanel,StringDecoder.decode(5028));

	// Create an empty panel with message.
	emptyPanel = new JPanel();
	messageLabel = new JLabel(StringDecoder.decode(12067));
	emptyPanel.add(messageLabel);
        Dimension dim = java.awt.Toolkit.getDefaultToolkit().getScreenSize();

        // The frame takes the full screen width and a fixed height of 160 until resizeTable sets
        // the height from the row count.
        screenWidth = new Double(dim.getWidth()).intValue();

        setSize(screenWidth, 160);
	// The first load runs directly here; the submit button's listeners are attached only
	// afterwards.
	reload();
	submitButton.addActionListener(this);
	submitButton.addKeyListener(this);
    }

    /**
     * Handle events generated on the submit button of the form.
     * Handle events generated on the component of the form.
     */

    public void actionPerformed(ActionEvent evt) {
	JComponent comp = (JComponent) evt.getSource();
	// Choosing a type only records it and clears modelLoaded; nothing is fetched until submit, and
	// that reload then builds a fresh TableModel.
	if (comp == typeCombo) { // Type selected.
	    String type = (String) ( (JComboBox) comp).getSelectedItem();
	    setSelectedType(type);
	    modelLoaded=false;
	}
	else if (comp == submitButton) { //Reload
	    try {
		reload();
	    }
	    catch (Exception e) {
		SDataStore.logger.logException(StringDecoder.decode(4404), e);
	    }

	}
	else {
	    submitButton.doClick();
	}
    }

    /**
     * Implementations of methods for KeyListener Interface.
     */
    public void keyPressed(KeyEvent evt) {
	int keyCode = evt.getKeyCode();
	if (keyCode == KeyEvent.VK_ESCAPE) {
	    try {
		dispose();
	    }
	    catch (Exception e) {
		SDataStore.logger.logException(StringDecoder.decode(4404), e);

	    }
	}
	else if (keyCode == KeyEvent.VK_ENTER) {
	    if (evt.getSource() == submitButton) {
		reload();
	    }
	    else {
		submitButton.doClick();
	    }
	}
    }

    public void keyReleased(KeyEvent evt) {
    }

    public void keyTyped(KeyEvent evt) {
    }

    private void reload() {
	// items is replaced on every call, so the count and the marker checks below see only the
	// latest reply.
	items = new Vector(Arrays.asList(fetchItems()));
	// A new model is built on the first load and after each type change; createTable sets
	// modelLoaded back to true.
	if (!modelLoaded) {
	    tableModel = new TableModel();
	}

	// No items found.
	if (items.size() == 0) {
	    return;
	}

	// Server reply contains the marker item; nothing is shown.
	if (items.contains(StringDecoder.decode(11472))) {
	    return;
	}

	try {
	    // First time button press and table not shown. Create and fill Model
	    if (!tableShown) {
		showTable();
	    }
	    // Table shown. Only the Model needs to be refilled.
	    else {
		refreshTable();
	    }
	}
	catch (Exception e) {
	    SDataStore.logger.logException(StringDecoder.decode(4404), e);

	}
    }

    private String[] fetchItems() {
	String[] array = null;
	String itemMsg;
	itemMsg = conInteractive.sendCommand(
	    StringDecoder.decode(12054) + getSelectedType());
	// A reply with the error prefix becomes a single item holding the marker decoded from key 34,
	// which showTable and refreshTable treat as no items; the description is hidden.
	if (itemMsg.startsWith(StringDecoder.decode(7322))) {
	    String errorMsg = itemMsg.substring(itemMsg.indexOf(StringDecoder.decode(7322)) + 2);
            descPanel.setVisible(false);
	    array = new String[] {
		StringDecoder.decode(34)};
	    return array;
	}
	// One item per line of the reply.
	tokenizer = new StringTokenizer(itemMsg, StringDecoder.decode(4402));
	array = new String[tokenizer.countTokens()];
	int i = 0;
	while (tokenizer.hasMoreTokens()) {
	    array[i] = tokenizer.nextToken();
	    i++;
	}
	tokenizer = null;
	return array;
    }

    private void showTable() {
	// Set even when only the message is shown, so every later reload goes through refreshTable.
	tableShown = true;
	if (items.contains(StringDecoder.decode(34))) { //No items found
	    showMessagePanel();
	}
	else {
	    try {
		if (emptyPanel != null) {
		    contentPane.remove(emptyPanel);
		}
		// Order matters: the model is filled before the JTable is built on it, and resizeTable
		// needs the table for its row height.
		itemCount = countItems();

		fillTableModel(itemCount);
		createTable();
		resizeTable(itemCount);
		contentPane.add(scrollPane);
	    }
	    catch (Exception e) {
		SDataStore.logger.logException(StringDecoder.decode(4404), e);

	    }
	}
	validate();
    }

    private void refreshTable() {

	//if table is not shown
	if (!resultsShown) {

	    //Previously message was shown, now items are added.
	    if (!items.contains(StringDecoder.decode(34))) {
		contentPane.remove(emptyPanel);
		itemCount = countItems();

		fillTableModel(itemCount);

		// A table already built for the current model is reused; a type change clears modelLoaded,
		// so one is built here.
		if (!modelLoaded) {
		    createTable();
		}
		resizeTable(itemCount);
		contentPane.add(scrollPane);
	    }
	}
	//if table is Shown
	else { //Results shown

	    //No members now
	    if (items.contains(StringDecoder.decode(34))) {
		contentPane.remove(scrollPane);
		table.setVisible(false);
		showMessagePanel();
	    }
	    //update the table with new members list
	    else {
		// The scroll pane is removed and re-added so it appears only once in the content pane.
		if (scrollPane != null) {
		    contentPane.remove(scrollPane);
		}
		itemCount = countItems();
		fillTableModel(itemCount);
		resizeTable(itemCount);
		// Reapplies the column widths to the new data and reselects the first cell.
		configureTable();
		contentPane.add(scrollPane);
	    }
	}
	validate();
    }

    private int countItems() {
	return items.size();
    }

    private void showMessagePanel() {
	contentPane.add(emptyPanel);
    // Resets the height to 160 and clears resultsShown, so the next reply with rows takes the
    // first branch of refreshTable.
    setSize(screenWidth, 160);
	resultsShown = false;
        descPanel.setVisible(false);
    }

    class TableModel
	extends AbstractTableModel {

	/**
	 * Rows are filled by setData; each cell holds one String field.
	 */
	Object[][] data = null;

	TableModel() {
	    //Sets the column names
        columnNames  =new String[] { StringDecoder.decode(11927), StringDecoder.decode(11936), StringDecoder.decode(11947), StringDecoder.decode(11964),
	    StringDecoder.decode(11972), StringDecoder.decode(11985), StringDecoder.decode(12000),
	    StringDecoder.decode(12017), StringDecoder.decode(12029), StringDecoder.decode(12040), };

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
	 * Copies the first columnNames.length fields of each row into data; extra fields are ignored.
	 */
	public void setData(String[][] array) {
	    double rowAverage = 0.0;
	    double colTotal = 0.0;
	    data = new Object[array.length][columnNames.length];
	    int row_index = 0;

	    for (int row = 0; row < array.length; row++) {
		for (int col = 0; col < getColumnCount(); col++) {
		    data[row][col] = array[row][col];
		    fireTableDataChanged();
		}

	    }

	}
    }

    /**
     * Each item is split on the characters decoded from key 4400, and exactly ten tokens are
     * taken. An item with ten fields becomes one row of ten cells. An item with fewer fields
     * throws NoSuchElementException, which the callers' catch blocks log.
     */
    private void fillTableModel(int itemCount) {
	String[][] tableDataArr = new String[itemCount][columnNames.length];
	String tokenStr = "";
	String curStr = "";
        for (int row = 0; row < items.size(); row++) {
	    curStr = (String) items.elementAt(row);

	    tokenizer = new StringTokenizer(curStr, StringDecoder.decode(4400));

	    for (int col = 0; col < columnNames.length; col++) {
		tokenStr = tokenizer.nextToken();

		tableDataArr[row][col] = tokenStr;
	    }
	}
	tokenizer = null;
	tableModel.setData(tableDataArr);

    }

    private void createTable() {
	table = new JTable(tableModel) {
	    // for creating table header
	    protected JTableHeader createDefaultTableHeader() {
		// GroupableTableHeader receives the table's column model.
		return new GroupableTableHeader(columnModel);
	    }

	    public Component prepareRenderer(TableCellRenderer renderer, int row,
		int column) {
		Component c = super.prepareRenderer(renderer, row, column);
		// The selected row gets a green background and other rows white. Column 5 is
		// right-aligned, column 1 centred, and the rest left-aligned.
		if (table.getSelectedRow() == row) {
		    c.setBackground(Color.green);
		}
		else {
		    ( (JComponent) c).setBackground(Color.WHITE);
		}
		if (column == 5) {
		    ( (JLabel) c).setHorizontalAlignment(JLabel.RIGHT);
		}
                else if(column == 1) {
		    ( (JLabel) c).setHorizontalAlignment(JLabel.CENTER);
                }
		else {
		    ( (JLabel) c).setHorizontalAlignment(JLabel.LEFT);
		}
		c.setForeground(Color.black);
		( (JComponent) c).setToolTipText(null);
		String colValue = String.valueOf(table.getValueAt(row, column));
		// The tooltip repeats the cell text, except that text equal, ignoring case, to the string
		// decoded from key 12098 gets an empty tooltip.
		if (colValue == null || StringDecoder.decode(12098).equalsIgnoreCase(colValue)) {
		    colValue = "";
		}
		( (JComponent) c).setToolTipText(colValue);
		return c;
	    }
	};
	configureTable();
	scrollPane = new JScrollPane(table);
	ToolTipManager.sharedInstance().registerComponent(table);
	// Set here so that refreshTable reuses this table rather than building another.
	modelLoaded = true;
    }

    private void configureTable() {
	table.setPreferredScrollableViewportSize(new Dimension(800, 300));
	table.getTableHeader().setReorderingAllowed(false);
	// Auto-resize is off so the widths set by TableColumnAdjuster stay as set.
	table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	TableColumnAdjuster tca = new TableColumnAdjuster(table);
	tca.adjustColumns();
	// Removing first keeps the frame registered once, since configureTable runs on every refresh.
	table.removeKeyListener(this);
	table.addKeyListener(this);
	// Selecting cell 0,0 needs at least one row. The callers reach this only when items is
	// non-empty and lacks the no-items marker.
	table.setColumnSelectionInterval(0, 0);
	table.setRowSelectionInterval(0, 0);
    }

    private void resizeTable(int ItemCount) {

	// Binds the table to the current model, which may be a new one when an existing table is
	// reused after a type change.
	table.setModel(tableModel);

        Dimension dim = java.awt.Toolkit.getDefaultToolkit().getScreenSize();

        screenWidth = new Double(dim.getWidth()).intValue();

        // With a row height of 16, four rows give 16*9+100 = 244 pixels, and ten or more rows are
        // fixed at 16*10+350 = 510.
        if(ItemCount < 10)
            setSize(screenWidth, table.getRowHeight()*(ItemCount+5)+100);
        else setSize(screenWidth, table.getRowHeight()*10 + 350);

    	table.setVisible(true);
	resultsShown = true;
        descPanel.setVisible(true);
    }

    private void setSelectedType(String type) {
	selectedType = type;
    }

    private String getSelectedType() {
	return selectedType;
    }

}
