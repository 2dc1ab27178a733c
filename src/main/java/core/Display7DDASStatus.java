/*
 * Fetches client status lines from the server through conInteractive, parses them into
 * packet7DDASStatus records grouped by branch, and shows a filtered, sortable eight-column table
 * inside an internal frame. A refresh runs fetchLines, parseStatuses and then updateView, which in
 * turn runs applyFilter, buildRows and showTable, finishing in tableModel.loadRows. Changing the
 * branch, mode or amount only reruns updateView on the statuses already cached in
 * statusesByBranch, with no new server call. The frame's centre area holds either emptyPanel or
 * the table's scroll pane, and tableVisible records which one is showing. Export and print both
 * read the first seven columns of the table as sorted on screen.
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
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.plaf.basic.BasicComboBoxRenderer;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * 7DD AS Status information
 *
 */
public class Display7DDASStatus extends JInternalFrame implements
        ActionListener, FocusListener, KeyListener {

	private Container contentPane;
	private JLabel clientLabel;
	private JComboBox branchCombo;
	private JTextField branchEditor;
	private JLabel modeLabel;
	private JLabel branchLabel;
	private JLabel filterLabel;
	@SuppressWarnings("unchecked")
    private JComboBox modeCombo;
	private JTextField amountField;
	private JButton refreshButton;
	private JButton exportButton;
	private JButton printButton;
	private JButton showButton;
	private JPanel criteriaPanel;
	/**
	 * Shown inside emptyPanel whenever no table is displayed; setStatusText switches its text
	 * between two decoded messages.
	 */
	private JLabel statusLabel = new JLabel(StringDecoder.decode(-85));
	private JScrollPane tableScroll;
	private JTable table;
	/**
	 * The table displays sorter, which wraps this model, so the formatted rows live here while the
	 * view may show them in a different order.
	 */
	private TableModel tableModel;
	private PrintTableModel printModel;
	private JPanel emptyPanel = new JPanel();
	@SuppressWarnings("unused")
    private JPanel blankPanel = new JPanel();
	private TableSorter sorter;
	private DecimalFormat format;
	JTable printTable;
	private PrinterJob printerJob = PrinterJob.getPrinterJob();
	/**
	 * Rebuilt by buildRows on every updateView with eight string columns per filtered status, then
	 * copied into tableModel by showTable.
	 */
	private String[][] tableRows;
	/**
	 * Written by fetchLines and applyFilter; applyFilter sets it to null when it finishes, and
	 * both methods assign it before reading it.
	 */
	private String amountText = "";
	/**
	 * Parallel to the combo's items: index 0 belongs to the fixed first entry and index i+1 to
	 * SDataStore.branchCodes element i, so MyComboBoxRenderer can look up a tooltip by list index.
	 */
	private String[] branchLabels = new String[SDataStore.branchCodes.size() + 1];
	private String[] sessionLines = null;
	/**
	 * 1, 2 and 3 follow the order of the modeCombo entries and choose a >=, <= or == test on
	 * marginAvailable in applyFilter.
	 */
	private int filterMode = 1;
	/**
	 * Result of the latest applyFilter; it is cleared at the start of each call, and hasStatuses
	 * and buildRows read its size.
	 */
	private Vector filteredStatuses = new Vector();
	/**
	 * Maps the packetBranchCode returned by findBranch to a Vector of that branch's statuses;
	 * parseStatuses clears it before refilling it.
	 */
	private Hashtable statusesByBranch = new Hashtable();
	/**
	 * Set true by showTable and false by setStatusText; updateView uses it to decide whether the
	 * scroll pane or emptyPanel is in the content pane.
	 */
	private boolean tableVisible = false;
	/**
	 * Set by refresh from the length of the fetched lines, so a fetch that returns nothing leaves
	 * the previous statuses and view in place.
	 */
	private boolean emptyResult = true;

	/**
	 * 7DD AS Status Constructor
	 *
	 */
	public Display7DDASStatus() {
		// Instantiate frame object
		super(StringDecoder.decode(152306), true, true, true, true);
		// No fetch has run yet; the first refresh sets this field from the server response.
		emptyResult = false;
		contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());
		contentPane.addKeyListener(this);
		// The same DecimalFormat rounds marginAvailable in parseStatuses and formats the numeric
		// columns in TableModel.loadRows.
		format = SDataStore.priceFormat;
		// Define panel to hold the search criteria input dialog components
		criteriaPanel = new JPanel();
		// Instantiate other components
		clientLabel = new JLabel(StringDecoder.decode(173883));
		branchCombo = new JComboBox();
		// The first item is a plain decoded String while every later item is a branch code object;
		// fetchLines and applyFilter compare the selected item with this string to tell the two
		// kinds apart.
		branchCombo.addItem(StringDecoder.decode(4759));
		branchCombo.setEditable(false);
		// set default
		branchCombo.setSelectedItem(StringDecoder.decode(4759));
		branchCombo.setRenderer(new MyComboBoxRenderer());
		// The tooltip for the first entry uses a different decoded text from the item's own label.
		branchLabels[0] = StringDecoder.decode(10661);
		branchCombo.addKeyListener(this);
		branchCombo.addActionListener(this);
		// load branches
		for (int i = 0; i < SDataStore.branchCodes.size(); i++) {
			branchCombo.addItem(SDataStore.branchCodes.elementAt(i));
			branchLabels[i + 1] = "" + SDataStore.branchCodes.elementAt(i);
		}
		// The editor component is wired even though the combo is not editable. focusGained casts
		// its source to JTextField, so only text fields may be given this focus listener.
		branchEditor = (JTextField) branchCombo.getEditor().getEditorComponent();
		branchEditor.addFocusListener(this);
		branchEditor.addKeyListener(this);
		branchEditor.addActionListener(this);
		modeLabel = new JLabel(StringDecoder.decode(177355));
		// The order of these entries matches filterMode values 1, 2 and 3 in applyFilter.
		String[] modes = { StringDecoder.decode(103898), StringDecoder.decode(103901), StringDecoder.decode(32378) };
		modeCombo = new JComboBox(modes);
		modeCombo.setEditable(false);
		// set default
		modeCombo.setSelectedItem(StringDecoder.decode(103898));
		modeCombo.addKeyListener(this);
		branchLabel = new JLabel(StringDecoder.decode(173933));
		filterLabel = new JLabel(StringDecoder.decode(173982));
		amountField = new JTextField(10);
		amountField.addKeyListener(this);
		amountField.addFocusListener(this);
		amountField.addActionListener(this);
		refreshButton = new JButton(StringDecoder.decode(12061));
		refreshButton.addActionListener(this);
		refreshButton.addKeyListener(this);
		exportButton = new JButton(StringDecoder.decode(12259));
		exportButton.addActionListener(this);
		exportButton.addKeyListener(this);
		printButton = new JButton(StringDecoder.decode(12253));
		printButton.addActionListener(this);
		printButton.addKeyListener(this);
		showButton = new JButton(StringDecoder.decode(-31002));
		showButton.addActionListener(this);
		showButton.addKeyListener(this);
		// apply GridBagLayout layout manager
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		criteriaPanel.setLayout(gbl);
		// add branchLabel
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = new Insets(5, 20, 5, 1);
		gbl.setConstraints(branchLabel, gbc);
		criteriaPanel.add(branchLabel);		
		// add clientLabel
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.insets = new Insets(5, 20, 5, 5);
		gbl.setConstraints(clientLabel, gbc);
		criteriaPanel.add(clientLabel);
		// add branchCombo
		gbc.gridx = 2;
		gbc.gridy = 0;
		gbc.gridwidth = 2;
		gbc.insets = new Insets(5, 5, 5, 5);
		gbl.setConstraints(branchCombo, gbc);
		criteriaPanel.add(branchCombo);
		// add refreshButton
		gbc.gridx = 4;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		gbc.ipady = 0;
		gbc.insets = new Insets(5, 20, 5, 5);
		gbl.setConstraints(refreshButton, gbc);
		criteriaPanel.add(refreshButton);
		// add exportButton
		gbc.gridx = 5;
		gbc.gridy = 0;
		gbc.insets = new Insets(5, 20, 5, 5);
		gbl.setConstraints(exportButton, gbc);
		criteriaPanel.add(exportButton);
		// add printButton
		gbc.gridx = 6;
		gbc.gridy = 0;
		gbc.insets = new Insets(5, 20, 5, 5);
		gbl.setConstraints(printButton, gbc);
		criteriaPanel.add(printButton);
		// add a JSeparator
		JSeparator separator = new JSeparator();
		gbc.gridx = 0;
		gbc.gridy = 1;
		// Spans all seven grid columns used by row 0, so the separator runs under the whole first
		// row.
		gbc.gridwidth = 7;
		gbc.insets = new Insets(0, 0, 0, 0);
		gbl.setConstraints(separator, gbc);
		criteriaPanel.add(separator);
		// add filterLabel
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.gridwidth = 1;
		gbc.insets = new Insets(5, 20, 5, 1);
		gbl.setConstraints(filterLabel, gbc);
		criteriaPanel.add(filterLabel);
		// add modeLabel
		gbc.gridx = 1;
		gbc.gridy = 2;
		gbc.insets = new Insets(5, 20, 5, 5);
		gbl.setConstraints(modeLabel, gbc);
		criteriaPanel.add(modeLabel);
		// add modeCombo
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridx = 2;
		gbc.gridy = 2;
		gbc.insets = new Insets(2, 5, 5, 5);
		gbl.setConstraints(modeCombo, gbc);
		criteriaPanel.add(modeCombo);		
		// add amountField
		gbc.gridx = 3;
		gbc.gridy = 2;
		gbc.insets = new Insets(2, 20, 5, 5);
		// Makes only the amount field taller; ipady is set back to 0 before showButton is placed.
		gbc.ipady = 5;
		gbl.setConstraints(amountField, gbc);
		criteriaPanel.add(amountField);		
		// add showButton
		gbc.gridx = 4;
		gbc.gridy = 2;
		gbc.insets = new Insets(5, 20, 5, 5);
		gbc.ipady = 0;
		gbl.setConstraints(showButton, gbc);
		criteriaPanel.add(showButton);
		contentPane.add(criteriaPanel, StringDecoder.decode(9517));
		emptyPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		emptyPanel.add(statusLabel);
		// Added without a constraint, so BorderLayout places it in the centre; updateView later
		// swaps tableScroll in and out of that same area.
		contentPane.add(emptyPanel);
		tableModel = new TableModel();
		// The sorter has to exist before buildTable, because the JTable is built on the sorter
		// rather than on the model directly.
		sorter = new TableSorter(tableModel);
		buildTable();
	}

	/**
	 * The keyPressed method reacts to certain keystrokes made in controls
	 * belonging to an instance of this class.
	 * 
	 * @param event
	 *            A KeyEvent object describing the event.
	 */
	public void keyPressed(KeyEvent event) {
		// Escape closes the frame. Enter dispatches on the component that has focus: refresh and
		// re-filter actions run only after validAmount accepts the amount field, while print and
		// export need no check.
		int code = event.getKeyCode();
		if (code == KeyEvent.VK_ESCAPE) {
			try {
				// Any exception thrown while disposing is swallowed, so Escape never reports an
				// error.
				dispose();
			} catch (Exception e) {
			}
		} else if (code == KeyEvent.VK_ENTER) {
			if (event.getSource() == refreshButton) {
				if( validAmount() ) {
					refresh();
				}
			} else if (event.getSource() == printButton) {
				printTable();
			} else if (event.getSource() == exportButton) {
				exportTable();
			} else if (event.getSource() == amountField) {
				if( validAmount() ) {
					updateView();
				}
			} else if (event.getSource() == showButton) {
				if( validAmount() ) {
					updateView();
				}
			} else if (event.getSource() == modeCombo) {
				if( validAmount() ) {
					updateView();
				}
			}
		}
		// A separate if rather than an else branch, so Ctrl+P and Ctrl+S work from every component
		// this frame listens to.
		if (code == KeyEvent.VK_P && event.isControlDown()) {
			printTable();
		} else if (code == KeyEvent.VK_S && event.isControlDown()) {
			exportTable();
		}
	}

	/**
	 * A required method for implementing KeyListener
	 */
	public void keyReleased(KeyEvent e) {
	}

	/**
	 * Another required method for implementing KeyListener
	 */
	public void keyTyped(KeyEvent e) {
	}

	/**
	 * The focusGained method handles focus events for the controls belonging to
	 * this class.
	 * 
	 * @param e
	 *            object describing the focus event.
	 */
	public void focusGained(FocusEvent e) {
		// Selecting all editable text on focus means the next typed characters replace the old
		// amount rather than being appended to it.
		JTextField eventcomponent = (JTextField) e.getComponent();
		if( eventcomponent.isEditable()) {
			eventcomponent.selectAll();
		}
	}

	public void focusLost(FocusEvent e) {
	}

	/**
	 * The actionPerformed method reacts to button presses and selections in
	 * the controls of this frame.
	 * 
	 * @param event
	 *            An ActionEvent object describing the event
	 */
	public void actionPerformed(ActionEvent event) {
		// Only the refresh button contacts the server; the branch combo, mode combo, show button
		// and amount field re-filter the cached statuses through updateView.
		if (event.getSource() == refreshButton) {
			if( validAmount() ) {
				refresh();
			}
		} else if (event.getSource() == exportButton) {
			exportTable();
		} else if (event.getSource() == printButton) {
			printTable();
		} else if (event.getSource() == branchCombo) {
			if( validAmount() ) {
				updateView();
			}
		} else if (event.getSource() == modeCombo) {
			if( validAmount() ) {
				updateView();
			}
		} else if (event.getSource() == showButton) {
			if( validAmount() ) {
				updateView();
			}
		} else if (event.getSource() == amountField) {
			if( validAmount() ) {
				updateView();
			}
		}
	}
	
	/**
	 * Empty text counts as valid, meaning no amount filter. Otherwise the text must parse as a
	 * double: "12.5" passes, while "abc" shows an error dialog and returns false. The parsed value
	 * is not kept, because applyFilter parses the text again.
	 */
	public boolean validAmount() {
		double d;
		boolean amountValid = true;
		d = 0.0;
		try {
			if( !amountField.getText().equals("")) {
				d = Double.valueOf( amountField.getText() ).doubleValue();
			}
		} catch (Exception machEx) {
			amountValid = false;
			JOptionPane.showMessageDialog(
				SDataStore.parentFrame,
				StringDecoder.decode(177220), 
				StringDecoder.decode(5564), 
				JOptionPane.ERROR_MESSAGE);
		}
		return amountValid;
	}

	/**
	 * The printTable method copies the displayed rows into a separate table
	 * and hands it to the parent frame for printing.
	 * 
	 */
	public void printTable() {
		// Does nothing until a table is showing. Rows are read through the view, so the printout
		// keeps the on-screen sort order and includes only columns 0 to 6.
		if (!tableVisible)
			return;
		int rows = table.getRowCount();
		String[][] rowData = new String[rows][7];
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < 7; j++) {
				rowData[i][j] = (String) table.getValueAt(i, j);
			}
		}
		printModel = new PrintTableModel();
		printModel.loadRows(rowData);
		printTable = new JTable();
		printTable.setModel(printModel);
		printTable.getTableHeader().setReorderingAllowed(false);
		stylePrintColumns();
		// The copied table is handed to the parent frame together with the argument 3.
		SDataStore.parentFrame.printTable(printTable, 3);
	}

	private void exportTable() {
		if (!tableVisible)
			return;
		// The export file name is the frame title followed by a decoded suffix.
		exportToFile(titleText() + StringDecoder.decode(10665), SDataStore.parentFrame);
	}

	/**
	 * Sends a decoded command with the column-1 text appended and handles three outcomes. The
	 * first known reply shows a dialog and writes a decoded value into model column 7 of row r.
	 * The second known reply only shows a dialog. Any other reply is shown as an error.
	 */
	private void handleAction(int row, String branch) {
		String response = conInteractive.sendCommand(StringDecoder.decode(177245)
				+ branch);
		if (response.equals(StringDecoder.decode(4898))) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame,
					StringDecoder.decode(177252), StringDecoder.decode(91405),
					JOptionPane.INFORMATION_MESSAGE);
			tableModel.putCell(row, 7, StringDecoder.decode(5391));
		} else if (response.equals(StringDecoder.decode(4892))) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame,
					StringDecoder.decode(177291), StringDecoder.decode(91405),
					JOptionPane.INFORMATION_MESSAGE);
		} else {
			// Shows the text after the first separator; if the separator is missing, indexOf
			// returns -1 and the whole response is shown.
			JOptionPane.showMessageDialog(SDataStore.parentFrame, response
					.substring(response.indexOf(StringDecoder.decode(4400)) + 1), StringDecoder.decode(7325),
					JOptionPane.ERROR_MESSAGE);
		}
	}

	private void buildTable() {
		// The override runs after the cell renderer, which resets every background to white, so
		// this green highlight on the selected row takes effect in columns 0 and 2 to 5 only.
		table = new JTable(sorter) {
			public Component prepareRenderer(TableCellRenderer renderer, int row, int col) {
				Component c = super.prepareRenderer(renderer, row, col);
				if (table.getSelectedRow() == row && col < 6 && col != 1) {
					c.setBackground(Color.green);
				}
				return c;
			}
		};
		setupTable();
		tableScroll = new JScrollPane(table);
		// Starts with the initial label text, an 800 by 120 frame and tableVisible false.
		setStatusText(false);
		repaint();
	}

	private String[] fetchLines() {
		String branchType = "";
		String branchFilter = "";
		String[] ret;

		amountText = amountField.getText();
		
		if (amountText.equals("")) {
			amountText = StringDecoder.decode(4839);
		}
		
		// The fixed first entry sends one decoded type code along with the session token. A branch
		// selection sends a different decoded type code with that branch's name. A null selection
		// sends both parts empty.
		if (branchCombo.getSelectedItem().equals(StringDecoder.decode(4759))) {
			branchType = StringDecoder.decode(2351);
			branchFilter = SDataStore.sessionToken;
		} else {
			packetBranchCode pbc = (packetBranchCode) branchCombo.getSelectedItem();
			if (pbc != null) {
				branchFilter = pbc.branchName;
				branchType = StringDecoder.decode(4837);
			}
		}
		// The command is a prefix, the type, a separator, the filter value and a suffix, all from
		// decoded strings.
		String response = conInteractive.sendCommand(StringDecoder.decode(177336) + branchType + StringDecoder.decode(4400) + branchFilter + StringDecoder.decode(24492));
		// One decoded reply means no data and another shows an error dialog; both return an empty
		// array, which refresh treats as no result.
		if (response.equals(StringDecoder.decode(30))) {
			return new String[0];
		} else if (response.equals(StringDecoder.decode(40))) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(11077), StringDecoder.decode(5564),
					JOptionPane.ERROR_MESSAGE);
			return new String[0];
		} else if (response.startsWith(StringDecoder.decode(7322))) { 
			JOptionPane.showMessageDialog(SDataStore.parentFrame,
					response.substring(response.indexOf(StringDecoder.decode(4400)) + 1),
					StringDecoder.decode(177343), JOptionPane.ERROR_MESSAGE);
			// The error path returns a single stop marker rather than an empty array. refresh
			// therefore counts it as a result, and parseStatuses then stops at once and leaves the
			// map empty.
			return new String[] { StringDecoder.decode(34) };
		} else {
			// StringTokenizer skips empty tokens, so two delimiters in a row never produce a blank
			// status line.
			StringTokenizer tokens = new StringTokenizer(response, StringDecoder.decode(4402));
			ret = new String[tokens.countTokens()];
			int i = 0;
			while (tokens.hasMoreTokens()) {
				ret[i] = tokens.nextToken();
				i++;
			}
			tokens = (StringTokenizer) null;
			i = 0;
			return ret;
		}
	}

	@SuppressWarnings("static-access")
    private void setEmptyResult(boolean b) { 
		this.emptyResult = b;
	}

	public String titleText() {
		return this.getTitle();
	}

	public void refresh() {
		// Queued with invokeLater, so the fetch and the rebuild run on the event dispatch thread
		// after the current event, including the blocking server call.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				sessionLines = fetchLines();
				if (sessionLines.length == 0) {
					setEmptyResult(true);
				} else {
					setEmptyResult(false);
				}
				// When the fetch returned nothing, parseStatuses is skipped, so statusesByBranch
				// and the visible table keep their previous contents.
				if (hasResult()) {
					parseStatuses(sessionLines);
					updateView();
				}
			}
		});
	}

	private boolean hasResult() {
		if (emptyResult) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Four cases follow from tableVisible and whether any status passed the filter. With rows, the
	 * table is loaded and the scroll pane placed in the centre, replacing emptyPanel if that was
	 * showing. Without rows, the label text is set, and if a table was showing its scroll pane is
	 * swapped back for emptyPanel. validate then lays the frame out again.
	 */
	private void updateView() {
		applyFilter();
		buildRows(statusCount());
		if (tableVisible) {
			if( hasStatuses()) {
				showTable();
				table.setVisible(true);
				contentPane.add(tableScroll);
			} else {
				contentPane.remove(tableScroll);
				table.setVisible(false);
				contentPane.add(emptyPanel);
				setStatusText(true);
			}
		} else {
			if( hasStatuses()) {
				showTable();
				table.setVisible(true);
				contentPane.remove(emptyPanel);
				contentPane.add(tableScroll);
			} else {
				setStatusText(true);
			}
		}		
		validate();
	}

	/**
	 * Linear search of SDataStore.branchCodes for the first branchName equal to the argument; it
	 * returns null when nothing matches. Because it returns the shared element, the same branch
	 * always yields the same object, which parseStatuses and applyFilter use as a map key.
	 */
	private packetBranchCode findBranch(String branchName) {
		packetBranchCode ret = null;
		for (int i = 0; i < SDataStore.branchCodes.size(); i++) {
			packetBranchCode pbc = null;
			pbc = (packetBranchCode) SDataStore.branchCodes.elementAt(i);
			if (pbc.branchName.equals(branchName)) {
				ret = pbc;
				break;
			}
			pbc = null;
		}
		return ret;
	}
	
	private boolean hasStatuses() {
		boolean ret = true;
		if( filteredStatuses.size() == 0 ) {
			ret = false;
		}
		return ret;
	}

	/**
	 * Besides changing the text, this shrinks the frame to 800 by 120 and clears tableVisible,
	 * which updateView relies on for its next swap.
	 */
	private void setStatusText(boolean show) {
		if( show ) {
			statusLabel.setText(StringDecoder.decode(155684));
		} else {
			statusLabel.setText(StringDecoder.decode(-85));
		}
		setSize(800, 120);
		tableVisible = false;		
	}
	
	/**
	 * Column 0 is the display text of the branch found by clientId, and columns 2 to 5 hold raw
	 * String.valueOf numbers that TableModel.loadRows formats later. Column 7 takes statusDate.
	 */
	public void buildRows(int size) {
		tableRows = new String[0][0];
		if( filteredStatuses != null ) {
			tableRows = new String[size][8];
			for (int i = 0; i < filteredStatuses.size(); i++) {
				packet7DDASStatus aps = (packet7DDASStatus) filteredStatuses.elementAt(i);
				tableRows[i][0] = findBranch(aps.clientId).toString();
				tableRows[i][1] = aps.statusCode;
				tableRows[i][2] = String.valueOf(aps.cash);
				tableRows[i][3] = String.valueOf(aps.collateral);
				tableRows[i][4] = String.valueOf(aps.marginUsed);
				tableRows[i][5] = String.valueOf(aps.marginAvailable);
				tableRows[i][6] = aps.statusMessage;
				tableRows[i][7] = aps.statusDate;
				aps = null;
			}
		}
	}

	/**
	 * Each line is split on a decoded separator into at least fourteen fields. Fields 0, 1, 2, 3,
	 * 5 and 7 give the status code, client id, cash, collateral, pledge rate and margin used.
	 * Field 10 is a message flag and field 13 is an active flag, while the rest are read and
	 * ignored. Fewer fields throw NoSuchElementException, and because empty fields are skipped by
	 * the tokenizer, a blank field shifts every later one.
	 */
	private void parseStatuses(String[] session) {
		int i, n;
		packet7DDASStatus aps;
		StringTokenizer tokens;
		String s, s1;
		Vector statusList;
		double pledgeRate, marginPledged, terminalValue;
		
		statusesByBranch.clear();
		for (i = 0, n = session.length; i < n; i++) {
			// The stop marker that fetchLines returns after a server error ends parsing here.
			if (session[i].equals(StringDecoder.decode(34))) {
				break;
			}
			aps = new packet7DDASStatus();
			tokens = new StringTokenizer(session[i], StringDecoder.decode(4400));
			aps.statusCode = tokens.nextToken().trim();
			aps.clientId = tokens.nextToken();
			aps.cash = Double.parseDouble(tokens.nextToken().trim());
			aps.collateral = Double.parseDouble(tokens.nextToken().trim());
			s = tokens.nextToken();
			pledgeRate = Double.parseDouble(tokens.nextToken().trim());
			s1 = tokens.nextToken();
			aps.marginUsed = Double.parseDouble(tokens.nextToken().trim());
			// For example, collateral 1000 and pledge rate 20 give 1000 * 120 / 100 = 1200
			// pledged; with 300 margin used, 900 is available. With 1500 used, the result is -300,
			// which is clamped to 0.
			marginPledged = aps.collateral * ((pledgeRate + 100.0) / 100.0);
			terminalValue = marginPledged - aps.marginUsed; 
			if( terminalValue < 0.0 ) {
				aps.marginAvailable = 0.0;
			} else {
				// Rounds through the shared DecimalFormat, removes every match of a decoded
				// pattern from the formatted text, and parses the result back, so marginAvailable
				// keeps only the format's precision.
				aps.marginAvailable = Double.parseDouble(String.valueOf(format.format(terminalValue)).replaceAll(StringDecoder.decode(4905), ""));
			}
			s = tokens.nextToken();
			s1 = tokens.nextToken();
			s = tokens.nextToken();
			// A message is set only for these two flag values; any other flag leaves statusMessage
			// unassigned here.
			if (s.equalsIgnoreCase(StringDecoder.decode(40))) {
				aps.statusMessage = StringDecoder.decode(18060); 
			} else if (s.equalsIgnoreCase(StringDecoder.decode(30))) {
				aps.statusMessage = StringDecoder.decode(5419); 
			}
			// Every status gets the same decoded date text; no field of the line is used for it.
			aps.statusDate = StringDecoder.decode(8795);
			s = tokens.nextToken();
			s1 = tokens.nextToken();
			s = tokens.nextToken().trim();
			if( StringDecoder.decode(32).equals(s)) {
				aps.active = true;
			} else {
				aps.active = false;
			}
			tokens = null;
			// Statuses are grouped under the findBranch result for their client id, and a branch's
			// list is created on its first status. Within a branch, statuses keep their line
			// order.
			statusList = (Vector) statusesByBranch.get(findBranch(aps.clientId));
			if (statusList == null) {
				statusList = new Vector();
				statusesByBranch.put(findBranch(aps.clientId), statusList);
			}
			statusList.add(aps);
			statusList = null;
			aps = null;
		}
	}

	/**
	 * First maps the mode entry to filterMode, then picks one of four paths depending on whether
	 * the fixed first branch entry is selected and whether the amount text is empty.
	 */
	private void applyFilter() {
		filteredStatuses.clear();
		String branchFilter = "";
		packetBranchCode pbc = null;
		double amount = 0.0;
		String mode = (String) modeCombo.getSelectedItem();
		if( mode == null ) {
			mode = StringDecoder.decode(103898);
			filterMode = 1;
		} else if( mode.equals(StringDecoder.decode(103898))) {
			filterMode = 1;
		} else if( mode.equals(StringDecoder.decode(103901))) {
			filterMode = 2;
		} else if( mode.equals(StringDecoder.decode(32378))) {
			filterMode = 3;
		}
		mode = null;
		if (branchCombo.getSelectedItem().equals(StringDecoder.decode(4759))) {
			branchFilter = StringDecoder.decode(4759);
		} else {
			pbc = (packetBranchCode) branchCombo.getSelectedItem();
			branchFilter = pbc.branchName;
		}
		// Unparsable text gives an amount of 0.0, but amountText keeps the raw text, so only empty
		// text turns the amount filter off.
		try {
			amountText = amountField.getText();
			amount = Double.valueOf( amountField.getText() ).doubleValue();
		} catch(Exception machEx ) {
			amount = 0.0;
		}
		if (branchFilter.equals(StringDecoder.decode(4759)) && amountText.equals("")) {
			// no filter
			Enumeration filters = statusesByBranch.keys();
			while (filters.hasMoreElements()) {
				pbc = (packetBranchCode) filters.nextElement();
				Vector statusList = (Vector) statusesByBranch.get(pbc);
				filteredStatuses.addAll(statusList);
				statusList = null;
				pbc = null;
			}
		} else if (!branchFilter.equals(StringDecoder.decode(4759)) && amountText.equals("")) { 
			// filtered by branch, not filtered by amount
			Vector statusList = (Vector) statusesByBranch.get(pbc);
			if (statusList != null) {
				for (int i = 0; i < statusList.size(); i++) {
					if (branchFilter.equals( ((packet7DDASStatus) statusList .elementAt(i)).clientId)) {
						filteredStatuses.add(statusList.elementAt(i));
					}
				}
			}
			pbc = null;
		} else if (branchFilter.equalsIgnoreCase(StringDecoder.decode(4759)) && !amountText.equals("")) { 
			// not filtered by branch, filtered by amount
			Vector totalList = new Vector();
			Enumeration filters = statusesByBranch.keys();
			while (filters.hasMoreElements()) {
				pbc = (packetBranchCode) filters.nextElement();
				Vector statusList = (Vector) statusesByBranch.get(pbc);
				for (int i = 0; i < statusList.size(); i++) {
					packet7DDASStatus aps = (packet7DDASStatus) statusList.elementAt(i); 
					// Example with amount 500 and statuses at 900, 0 and 500: mode 1 keeps 900 and
					// 500, mode 2 keeps 0 and 500, mode 3 keeps only 500. Mode 3 compares exact
					// doubles, using values already rounded in parseStatuses.
					if (filterMode == 1 && aps.marginAvailable >= amount) {
						totalList.add(statusList.elementAt(i));
					} else if (filterMode == 2 && aps.marginAvailable <= amount) {
						totalList.add(statusList.elementAt(i));
					} else if (filterMode == 3 && aps.marginAvailable == amount) {
						totalList.add(statusList.elementAt(i));
					}
					aps = (packet7DDASStatus) null;
				}
				statusList = null;
				pbc = null;
			}
			filteredStatuses.addAll(totalList);
			filters = null;
			totalList = null;
		} else if (!branchFilter.equals(StringDecoder.decode(4759)) && !amountText.equals("")) {
			// filter by branch, and filtered by amount
			Vector totalList = new Vector();
			Vector statusList = (Vector) statusesByBranch.get(pbc);
			if (statusList != null) {
				for (int i = 0; i < statusList.size(); i++) {
					packet7DDASStatus aps = (packet7DDASStatus) statusList.elementAt(i); 
					if (filterMode == 1 && aps.marginAvailable >= amount) {
						totalList.add(statusList.elementAt(i));
					} else if (filterMode == 2 && aps.marginAvailable <= amount) {
						totalList.add(statusList.elementAt(i));
					} else if (filterMode == 3 && aps.marginAvailable == amount) {
						totalList.add(statusList.elementAt(i));
					}
					aps = (packet7DDASStatus) null;
				}
			}
			statusList = null;
			pbc = null;
			filteredStatuses.addAll(totalList);
			totalList = null;
		}
		pbc = null;
		amountText = null;
	}

	private int statusCount() {
		int size = filteredStatuses.size();
		return size;
	}

	/**
	 * For fewer than 20 rows, the height fits every row plus five more; from 20 rows on, it is
	 * fixed at 24 row heights. With a 16-pixel row height, 10 rows give 16 * 15 + 78 = 318 and 30
	 * rows give 16 * 24 + 78 = 462. At 19 rows, both formulas give 24 rows.
	 */
	private void showTable() {
		tableModel.loadRows(tableRows);
		if (tableRows.length < 20) {
			setSize(800, table.getRowHeight() * (tableRows.length + 5) + 78);
		} else {
			setSize(800, table.getRowHeight() * 24 + 78);
		}
		tableVisible = true;
	}

	private void setupTable() {
		// Columns are looked up by header name, so this must run after the table has been built on
		// the model.
		styleColumns();
		table.getTableHeader().setReorderingAllowed(false);
		sorter.setTableHeader(table.getTableHeader());
		table.setPreferredScrollableViewportSize(new Dimension(750, 100));
		table.setColumnSelectionAllowed(true);
		table.setCellSelectionEnabled(true);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Shows a hand cursor over the cells that the click handler below responds to, and the
		// default cursor elsewhere.
		table.addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseMoved(MouseEvent evt) {
				int x = evt.getX();
				int y = evt.getY();
				int c = columnAt(x, y);
				int r = rowAt(x, y);
				String value = cellText(r, c);
				if (c == 7 || c == 1) {
					table.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				} else if (c == 6 && value.equalsIgnoreCase(StringDecoder.decode(153488))) {
					table.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				} else if (c == 8 && value.equalsIgnoreCase(StringDecoder.decode(177412))) {
					table.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				} else {
					table.setCursor(Cursor.getDefaultCursor());
				}
				value = null;
			}
		});
		// Coordinates map to view indices and values are read through the table, so clicks follow
		// the sorted order. Column 1 opens a client window for that cell's text. Column 6 opens a
		// status window when it holds the message that parseStatuses assigns for one flag value.
		// Two decoded values in column 7 either open a window or call handleAction.
		table.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				int x = evt.getX();
				int y = evt.getY();
				int c = columnAt(x, y);
				int r = rowAt(x, y);
				String value = cellText(r, c);
				String branch = cellText(r, 1);
				if (c == 1) {
					SDataStore.parentFrame.openClientWindow(branch, StringDecoder.decode(4837));
				}
				if (c == 6 && value.equalsIgnoreCase(StringDecoder.decode(18060))) {
					SDataStore.parentFrame.openStatusWindow(branch);
				} else if (c == 7 && value.equalsIgnoreCase(StringDecoder.decode(144629))) {
					SDataStore.parentFrame.openWindow(StringDecoder.decode(4849), branch);
				} else if (c == 7 && value.equalsIgnoreCase(StringDecoder.decode(177412))) {
					handleAction(r, branch);
				}
				branch = null;
				value = null;
			}
		});
		table.addKeyListener(this);
	}

	private void styleColumn(TableColumn tc) {
		// Every call resets the colours to white and black and sets the tooltip to the cell's full
		// text. Because && binds tighter than ||, the button style applies to column 6 only when
		// it holds the decoded message, and to every cell in columns 7 and 1.
		tc.setCellRenderer(new DefaultTableCellRenderer() {
			public Component getTableCellRendererComponent(JTable table,
					Object value, boolean isSelected, boolean hasFocus,
					int row, int col) {
				JComponent superComp = (JComponent) super
						.getTableCellRendererComponent(table, value, isSelected,
								hasFocus, row, col);
				setToolTipText(String.valueOf(Display7DDASStatus.this.table.getValueAt(row, col)));
				superComp.setBackground(Color.white);
				superComp.setForeground(Color.black);

				String cellValue = cellText(row, col);

				// clickable cells are drawn as raised grey buttons
				if (col == 6 && cellValue.equalsIgnoreCase(StringDecoder.decode(18060)) || col == 7|| col == 1) {
					superComp.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED,
							new Color(255, 255, 255), 
							new Color(142, 142, 142),
							new Color(142, 142, 142),
							new Color(206, 207, 206)));
					superComp.setBackground(new Color(206, 207, 206));
					superComp.setForeground(Color.black);
					((JLabel) superComp).setHorizontalAlignment(SwingConstants.CENTER);
					// Clickable cells use a font one point smaller than the table font.
					Font f = superComp.getFont();
					int size = f.getSize() - 1;
					superComp.setFont(new Font(f.getFamily(), f.getStyle(), size));
					f = null;
					cellValue = null;
				} else if (col < 1) {
					superComp.setBackground(Color.white);
					((JLabel) superComp).setHorizontalAlignment(SwingConstants.LEFT);
				} else if (col >= 2 && col < 6) {
					superComp.setBackground(Color.white);
					((JLabel) superComp).setHorizontalAlignment(SwingConstants.RIGHT);
				} else {
					superComp.setBackground(Color.white);
					((JLabel) superComp).setHorizontalAlignment(SwingConstants.CENTER);
				}
				cellValue = null;
				return superComp;
			}
		});
	}

	private int rowAt(int x, int y) {
		// Returns -1 when the point lies below the last row.
		return table.rowAtPoint(new Point(x, y));
	}

	private int columnAt(int x, int y) {
		return table.columnAtPoint(new Point(x, y));
	}

	/**
	 * The cast holds because TableModel.loadRows stores only Strings.
	 */
	private String cellText(int r, int c) {
		return (String) table.getValueAt(r, c);
	}

	public Object styleColumns() {
		// These names must match TableModel.columnNames exactly, or getColumn throws
		// IllegalArgumentException.
		String branch = StringDecoder.decode(173883);
		String margin = StringDecoder.decode(2893);
		String total = StringDecoder.decode(177144);
		String cash = StringDecoder.decode(177166);
		String actual = StringDecoder.decode(177188);
		String status = StringDecoder.decode(177363);
		String date = StringDecoder.decode(177379);
		String action = StringDecoder.decode(177398);

		styleColumn(table.getColumn(branch));
		styleColumn(table.getColumn(margin));
		styleColumn(table.getColumn(total));
		styleColumn(table.getColumn(cash));
		styleColumn(table.getColumn(actual));
		styleColumn(table.getColumn(status));
		styleColumn(table.getColumn(date));
		styleColumn(table.getColumn(action));

		// A single header renderer instance is shared by every column.
		MultiLineHeaderRenderer mlhr = new MultiLineHeaderRenderer();
		Enumeration enumeration = table.getColumnModel().getColumns();
		while (enumeration.hasMoreElements()) {
			((TableColumn) enumeration.nextElement()).setHeaderRenderer(mlhr);
		}
		enumeration = null;
		mlhr = null;
		cash = margin = total = actual = status = date = action = null;
		return null;
	}

	/**
	 * Builds delimited text: a header line of the first seven column names, then one line per
	 * table row in view order. A decoded string serves as the field separator, and its matches are
	 * removed from each cell so a value cannot add fields. The parameter named title1 and the text
	 * are passed to the parent frame's saveFile, under SDataStore.baseDir2.
	 */
	private void exportToFile(String title1, JFrame owner) {
		StringBuffer content = new StringBuffer();
		String fileName = null;
		try {
			content.delete(0, content.length());
			int cols = 7;
			int rows = table.getRowCount();
			for (int i = 0; i < cols; i++) {
				// Matches of the decoded line-end string inside a header are replaced by another
				// decoded string, so a multi-line header stays on one line.
				content.append(table.getColumnName(i).replaceAll(StringDecoder.decode(42), StringDecoder.decode(2557)));
				if (i < cols - 1) {
					content.append(StringDecoder.decode(4905));
				}
			}
			content.append(StringDecoder.decode(42));
			String s;
			for (int i = 0; i < rows; i++) {
				for (int j = 0; j < cols; j++) {
					s = "";
					s = (String) table.getValueAt(i, j);
					s = (s == null) ? "" : s.replaceAll(StringDecoder.decode(4905), "");
					content.append(s);
					if (j < cols - 1) {
						content.append(StringDecoder.decode(4905));
					}
				}
				content.append(StringDecoder.decode(42));
			}
			s = null;
			fileName = content.toString();
			content.delete(0, content.length());
			SDataStore.parentFrame.saveFile(SDataStore.baseDir2 + title1, fileName, owner);
		} catch (Exception machEx) {
			// Any failure while building or saving shows an error dialog and is logged, rather
			// than being passed to the caller.
			JOptionPane.showMessageDialog(owner,
					StringDecoder.decode(10773), StringDecoder.decode(10800), JOptionPane.ERROR_MESSAGE);
			SDataStore.logger.error(StringDecoder.decode(4404), machEx);
		}
		title1 = null;
		content = null;
		content = null;
		fileName = null;
	}

	// column styling for the print table
	public Object stylePrintColumns() {
		// The names must match PrintTableModel.headers. Entries 5 and 6 differ from the main
		// table's headers, but data is copied by position, so they show the main table's columns 5
		// and 6.
		String branch = StringDecoder.decode(173883);
		String margin = StringDecoder.decode(2893);
		String total = StringDecoder.decode(177144);
		String cash = StringDecoder.decode(177166);
		String actual = StringDecoder.decode(177188);
		String avail87 = StringDecoder.decode(177205);
		String status = StringDecoder.decode(174088);

		stylePrintColumn(printTable.getColumn(branch));
		stylePrintColumn(printTable.getColumn(margin));
		stylePrintColumn(printTable.getColumn(total));
		stylePrintColumn(printTable.getColumn(cash));
		stylePrintColumn(printTable.getColumn(actual));
		stylePrintColumn(printTable.getColumn(avail87));
		stylePrintColumn(printTable.getColumn(status));

		MultiLineHeaderRenderer mlhr = new MultiLineHeaderRenderer();
		Enumeration enumeration = printTable.getColumnModel().getColumns();
		while (enumeration.hasMoreElements()) {
			((TableColumn) enumeration.nextElement()).setHeaderRenderer(mlhr);
		}
		enumeration = null;
		mlhr = null;
		cash = margin = total = actual = avail87 = status = null;
		return null;
	}
	
	// this for print
	private void stylePrintColumn(TableColumn tc) {
		// Alignment only: column 0 left, columns 1 and 6 centred, the rest right-aligned.
		tc.setCellRenderer(new DefaultTableCellRenderer() {
			public Component getTableCellRendererComponent(JTable table,
					Object value, boolean isSelected, boolean hasFocus,
					int row, int col) {
				JLabel superComp = (JLabel) super.getTableCellRendererComponent(table,
								value, isSelected, hasFocus, row, col);
				if (col == 0) { 
					superComp.setHorizontalAlignment(SwingConstants.LEFT); 
				} else if (col == 1 || col == 6) { 
					superComp.setHorizontalAlignment(SwingConstants.CENTER);
				} else {
					superComp.setHorizontalAlignment(SwingConstants.RIGHT);
				}
				return superComp;
			}
		});
	}

	class MyComboBoxRenderer extends BasicComboBoxRenderer {
		/**
		 * While a list row is highlighted, the whole list's tooltip becomes branchLabels at that
		 * index; index -1, the closed combo's own display, is skipped.
		 */
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
				if (-1 < index) {
					list.setToolTipText(branchLabels[index]);
				}
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}
			setFont(list.getFont());
			setText((value == null) ? "" : value.toString());
			return this;
		}
	}

	class TableModel extends AbstractTableModel {
		/**
		 * Starts empty, so the table shows no rows until showTable calls loadRows.
		 */
		Object[][] rows = new Object[0][0];

		final String[] columnNames = { StringDecoder.decode(173883), StringDecoder.decode(2893),
				StringDecoder.decode(177144), StringDecoder.decode(177166), 
				StringDecoder.decode(177188), StringDecoder.decode(177363),
				StringDecoder.decode(177379), StringDecoder.decode(177398)};

		public TableModel() {
		}

		public int getColumnCount() {
			return columnNames.length;
		}

		public int getRowCount() {
			return rows.length;
		}

		public Class getColumnClass(int c) {
			// Reports the class of the first row's cell, falling back to String when there are no
			// rows.
			if (rows != null && rows.length > 0) {
				return rows[0][c].getClass();
			} else {
				return String.class;
			}
		}

		public String getColumnName(int col) {
			return columnNames[col];
		}

		public Object getValueAt(int rowIndex, int colIndex) {
			return rows[rowIndex][colIndex];
		}
		
		public void setValueAt(Object value, int row, int col) {
			rows[row][col] = value;
			fireTableCellUpdated(row, col);
		}

		/**
		 * No cell is editable; clicks are handled by the mouse listener in setupTable instead.
		 */
		public boolean isCellEditable(int row, int col) {
			return false;
		}

		/**
		 * Expects eight columns per row, and columns 2 to 5 must parse as doubles. Values such as
		 * "900.0" from buildRows are parsed and then re-formatted with the shared DecimalFormat.
		 */
		private void loadRows(String[][] data) {
			rows = new Object[data.length][8];
			for (int i = 0; i < data.length; i++) {
				for (int j = 0; j < 8; j++) {
					if( (j == 2 || j == 3 ||
						j == 4 || j == 5) ) {
						// numeric columns are shown formatted
						rows[i][j] = String.valueOf(format.format(Double.parseDouble(data[i][j])));
					} else {
						rows[i][j] = data[i][j];
					}
					fireTableDataChanged();
				}
			}
			data = (String[][]) null;
		}

		/**
		 * Overwrites a single model cell and notifies listeners only for that cell.
		 */
		private void putCell(int r, int c, Object v) {
			rows[r][c] = (String) v;
			fireTableCellUpdated(r, c);
		}
	}

	// this for print
	class PrintTableModel extends AbstractTableModel {	
		/**
		 * Holds seven read-only columns for printing.
		 */
		Object[][] rows = new Object[0][0];
		final String[] headers = { StringDecoder.decode(173883), StringDecoder.decode(2893), StringDecoder.decode(177144),
				StringDecoder.decode(177166), StringDecoder.decode(177188), StringDecoder.decode(177205),
				StringDecoder.decode(174088) };

		public PrintTableModel() {
		}

		public int getColumnCount() {
			return headers.length;
		}

		public int getRowCount() {
			return rows.length;
		}

		public String getColumnName(int col) {
			return headers[col];
		}

		public Object getValueAt(int rowIndex, int colIndex) {
			return rows[rowIndex][colIndex];
		}

		public boolean isCellEditable(int row, int col) {
			return false;
		}

		/**
		 * Copies columns 0 to 6 of each row, so every source row needs at least seven entries.
		 */
		private void loadRows(String[][] data) {
			rows = new Object[data.length][getColumnCount()];
			for (int i = 0; i < data.length; i++) {
				for (int j = 0; j < getColumnCount(); j++) {
					rows[i][j] = data[i][j];
					fireTableDataChanged();
				}
			}
		}
	};

}
