/*
 * Builds an internal window with a search form (search and filter combos, a mode combo, start and
 * end date fields, and filter, print and export buttons) that sends one query command through
 * conInteractive and shows the reply as a seven-column table under the form. Button actions and
 * keys lead to runSearch, which calls querySearch and then showResults on the first search or
 * updateResults on later ones. Both fill TableModel through fillRows and resize the frame through
 * sizeTable. The flags expanded, tableVisible and rangeVisible record whether the table was ever
 * built and whether it is showing, and printTable and exportTable do nothing until resultTable
 * exists. SDataStore.mode2 chooses between a fixed search given at construction and one typed into
 * the editable search box.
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
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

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
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * The frame is its own action, focus and key listener, so each handler below branches on the event
 * source rather than using separate listener objects.
 */
public class FNOExerSearch extends PibInternalFrame implements ActionListener, FocusListener, KeyListener {

	private static final long serialVersionUID = 1L;

	// Application components.

	private Container contentPane;

	private BorderLayout borderLayout;

	private JPanel formPanel;

	/**
	 * Filled from a snapshot of SDataStore.historyEntries in the constructor, so later changes to
	 * that Vector do not appear here; it is editable only when mode2 is non-zero.
	 */
	protected JComboBox searchBox;

	private JLabel searchLabel;

	private JComboBox fieldCombo;

	private JLabel fieldLabel;

	private JComboBox modeCombo;

	private JLabel modeLabel;

	private JTextField startField;

	private JLabel rangeLabel;

	private JTextField endField;

	private JButton filterButton;

	private JButton printButton;

	private JButton exportButton;

	private TableModel tableModel;

	private JTable resultTable;

	private JScrollPane resultScroll;

	private Font labelFont;

   private PrinterJob printerJob;

	private JPanel topPanel;

	private JLabel topLabel;

	private JPanel bottomPanel;

	private JLabel titleLabel;

	private JLabel infoLabel;

	private GridBagLayout gridLayout;

	private GridBagConstraints constraints;

	private JTextField searchField;

	/**
	 * Search id read by currentSearch only when mode2 is 0; set from initSearch and again on each
	 * searchBox action.
	 */
	private String selectedSearch;

	private String fieldText;

	/**
	 * Code sent as the third field of the query command; it changes only when modeCombo fires an
	 * action.
	 */
	private String selectedField;

	/**
	 * Tokens of the last reply, including the two marker entries that countRows and fillRows look
	 * for; replaced on every runSearch.
	 */
	private Vector entries;

	private StringTokenizer tokenizer;

	private DecimalFormat decimalFormat;

	private SimpleDateFormat inputDateFormat;

	private SimpleDateFormat outputDateFormat;

	// Flags.

	private boolean expanded = false;

	/**
	 * True after sizeTable shows the table and false after collapse; updateResults uses it to
	 * choose between re-showing, collapsing and refreshing.
	 */
	private boolean tableVisible = false;
	
	/**
	 * Set once createResultTable has run, so updateResults reuses the existing JTable, scroll pane
	 * and exporter instead of building new ones.
	 */
	private boolean rangeVisible = false;

	// Number of rows in the current result.

	int rowCount = 0;

	// Editor of the search combo box
	protected JTextField editorField;

	// Csv export support
	private JTable2CSV csvExporter;

	/**
	 * Search text captured at the start of runSearch; the table click handler compares it with the
	 * current search box text when mode2 is non-zero.
	 */
	private String lastSearch;

	// Constructor.

	protected FNOExerSearch(String initSearch) {
		super(StringDecoder.decode(22244), true, false, true, true, 0x15);
		// decimalFormat formats column four in TableModel.setRows, and the two date formats let
		// parseDate turn typed dates from the input pattern into the pattern sent to the server.
		decimalFormat = new DecimalFormat(StringDecoder.decode(12266));
		inputDateFormat = new SimpleDateFormat(StringDecoder.decode(22264));
		outputDateFormat = new SimpleDateFormat(StringDecoder.decode(22272));
		printerJob = PrinterJob.getPrinterJob();

		// Set layout.

		contentPane = getContentPane();
		borderLayout = new BorderLayout();
		contentPane.setLayout(borderLayout);

		// Create search panel.

		gridLayout = new GridBagLayout();
		formPanel = new JPanel();
		formPanel.setLayout(gridLayout);
		// Copies the history Vector into an array because the JComboBox is built from an array
		// here.
		int j = SDataStore.historyEntries.size();
		String[] s = new String[j];
		for (int i = 0; i < j; i++) {
			s[i] = (String) SDataStore.historyEntries.elementAt(i);
		}
		searchBox = new JComboBox(s);
		s = null;

		// selectedSearch gets initSearch in both modes, but currentSearch only reads it when mode2
		// is 0.
		setSelectedSearch(initSearch);
		// With mode2 at 0 the box is fixed on initSearch; otherwise it is editable and its editor
		// gets focus and key listeners so focusGained selects its text and Enter, Escape, Ctrl+P
		// and Ctrl+S reach keyPressed.
		if (SDataStore.mode2 == 0) {
			searchBox.setEditable(false);
			searchBox.setSelectedItem(initSearch);
		} else {
			searchBox.setEditable(true);
			searchBox.setSelectedItem(StringDecoder.decode(5427));
			editorField = (JTextField) (searchBox.getEditor()
					.getEditorComponent());
			editorField.addFocusListener(this);
			editorField.addKeyListener(this);
		}
		searchLabel = new JLabel(StringDecoder.decode(22279));

		// Create field combo box.

		fieldCombo = new JComboBox();
		fieldCombo.addItem(StringDecoder.decode(2349));
		String firstChar = "";
		// The first item is the same decoded text used as the default field text, followed by
		// every entry of SDataStore.activeSymbols2.
		for (int i = 0; i < SDataStore.activeSymbols2.size(); i++) {
			String str = (String) SDataStore.activeSymbols2.elementAt(i);
			fieldCombo.addItem(str);
		}

		fieldCombo.setMaximumRowCount(6);
		fieldCombo.setEditable(true);
		fieldCombo.setSelectedIndex(0);
		tokenizer = null;
		// fieldText starts as the first item, matching setSelectedIndex(0), so a search run before
		// any combo change sends that value.
		setFieldText(StringDecoder.decode(2349));

		// The editor component of fieldCombo; the filter action upper-cases the text shown in it
		// before each search.
		searchField = (JTextField) fieldCombo.getEditor().getEditorComponent();
		fieldLabel = new JLabel(StringDecoder.decode(22287));

		// Create 'mode' combo box.

		String[] modeStrings = { StringDecoder.decode(9538),
				StringDecoder.decode(5636), StringDecoder.decode(5641) };

		modeCombo = new JComboBox(modeStrings);
		modeCombo.setEditable(false);
		modeCombo.setSelectedIndex(0);
		// Starts with the same value actionPerformed assigns for the first mode item, matching
		// setSelectedIndex(0).
		setSelectedField(StringDecoder.decode(2349));
		modeLabel = new JLabel(StringDecoder.decode(19715));

		// Create date fields.

		StringTokenizer rowTokenizer = new StringTokenizer((String) SDataStore.pendingRows.get(0),
				StringDecoder.decode(5391));
		// Needs SDataStore.pendingRows to hold at least one row with three or more tokens, or
		// nextToken throws NoSuchElementException; the first token is skipped, the second is
		// mapped through partTable and the third is kept.
		rowTokenizer.nextToken();
		String firstPart = rowTokenizer.nextToken();
		String secondPart = rowTokenizer.nextToken();
		// Lookup used only to translate firstPart; a second token that is not a key makes get
		// return null, which the concatenation below turns into the text null.
		Hashtable partTable = new Hashtable();
		partTable.put(StringDecoder.decode(20168),
				StringDecoder.decode(20172));
		partTable.put(StringDecoder.decode(20175),
				StringDecoder.decode(20179));
		partTable.put(StringDecoder.decode(20182),
				StringDecoder.decode(20186));
		partTable.put(StringDecoder.decode(20189),
				StringDecoder.decode(20193));
		partTable.put(StringDecoder.decode(20196),
				StringDecoder.decode(20200));
		partTable.put(StringDecoder.decode(20203),
				StringDecoder.decode(20207));
		partTable.put(StringDecoder.decode(20210),
				StringDecoder.decode(20214));
		partTable.put(StringDecoder.decode(20217),
				StringDecoder.decode(20221));
		partTable.put(StringDecoder.decode(20224),
				StringDecoder.decode(20228));
		partTable.put(StringDecoder.decode(20231),
				StringDecoder.decode(20235));
		partTable.put(StringDecoder.decode(20238),
				StringDecoder.decode(20242));
		partTable.put(StringDecoder.decode(20245),
				StringDecoder.decode(20249));
		firstPart = (String) partTable.get(firstPart);
		partTable = null;
		// Both date fields start with the same text, rebuilt from the translated part and the
		// third token joined by the same delimiter used to split the row.
		String prcDate = firstPart + StringDecoder.decode(5391) + secondPart;
		startField = new JTextField(prcDate);
		rangeLabel = new JLabel(StringDecoder.decode(22295));

		endField = new JTextField(prcDate);

		// Create buttons.

		filterButton = new JButton(StringDecoder.decode(19756));
		printButton = new JButton(StringDecoder.decode(12253));
		exportButton = new JButton(StringDecoder.decode(12259));
		labelFont = new Font(StringDecoder.decode(2199), Font.BOLD, 11);

		// Add combo boxes, labels and input fields to GUI at the 1st row.

		constraints = new GridBagConstraints();
		// One constraints object serves every component; GridBagLayout.setConstraints stores a
		// copy, but any field not reset (ipady, weightx) carries over to the next component.
		constraints.fill = GridBagConstraints.HORIZONTAL;

		constraints.gridx = 0; // 1st column
		constraints.gridy = 0; // 1st row
		constraints.insets = new Insets(5, 0, 0, 0);
		gridLayout.setConstraints(searchBox, constraints);
		formPanel.add(searchBox);

		constraints.gridx = 1; // 2nd column
		constraints.gridy = 0; // 1st row
		constraints.insets = new Insets(5, 40, 0, 0);
		gridLayout.setConstraints(searchLabel, constraints);
		formPanel.add(searchLabel);

		constraints.gridx = 2; // 3rd column
		constraints.gridy = 0; // 1st row
		constraints.insets = new Insets(5, 1, 0, 0);
		gridLayout.setConstraints(fieldCombo, constraints);
		formPanel.add(fieldCombo);

		constraints.gridx = 3; // 4th column
		constraints.gridy = 0; // 1st row
		constraints.insets = new Insets(5, 40, 0, 0);
		gridLayout.setConstraints(fieldLabel, constraints);
		formPanel.add(fieldLabel);

		constraints.gridx = 4; // 5th column
		constraints.gridy = 0; // 1st row
		constraints.insets = new Insets(5, 1, 0, 0);
		gridLayout.setConstraints(modeCombo, constraints);
		formPanel.add(modeCombo);

		constraints.gridx = 5; // 6th column
		constraints.gridy = 0; // 1st row
		constraints.insets = new Insets(5, 40, 0, 0);
		gridLayout.setConstraints(modeLabel, constraints);
		formPanel.add(modeLabel);

		constraints.gridx = 6; // 7th column
		constraints.gridy = 0; // 1st row
		// Only the two date fields get extra height and half the spare width each; the label
		// between them resets both to zero.
		constraints.ipady = 5;
		constraints.weightx = 0.5;
		constraints.insets = new Insets(5, 1, 0, 0);
		gridLayout.setConstraints(startField, constraints);
		formPanel.add(startField);

		constraints.gridx = 7; // 8th column
		constraints.gridy = 0; // 1st row
		constraints.ipady = 0;
		constraints.weightx = 0.0;
		constraints.insets = new Insets(5, 40, 0, 0);
		gridLayout.setConstraints(rangeLabel, constraints);
		formPanel.add(rangeLabel);

		constraints.gridx = 8; // 9th column
		constraints.gridy = 0; // 1st row
		constraints.ipady = 5;
		constraints.weightx = 0.5;
		constraints.insets = new Insets(5, 1, 0, 0);
		gridLayout.setConstraints(endField, constraints);
		formPanel.add(endField);

		// Add command buttons to GUI at the 2nd row.

		constraints.gridx = 6; // 7th column
		// The three buttons sit on the second row under the start field, range label and end field
		// columns.
		constraints.gridy = 1; // Use the 2nd row.
		constraints.weightx = 0.0;
		constraints.ipady = 0;
		constraints.insets = new Insets(10, 1, 10, 0);
		gridLayout.setConstraints(filterButton, constraints);
		formPanel.add(filterButton);

		constraints.gridx = 7; // 8th column.
		constraints.gridy = 1; // Use the 2nd row.
		gridLayout.setConstraints(printButton, constraints);
		formPanel.add(printButton);

		constraints.gridx = 8; // 9th column.
		constraints.gridy = 1; // Use the 2nd row.
		gridLayout.setConstraints(exportButton, constraints);
		formPanel.add(exportButton);

		// The form goes to a decoded BorderLayout position; the result scroll pane is later added
		// with no constraint, which BorderLayout places in the center.
		contentPane.add(formPanel, StringDecoder.decode(9517));

		// Add key listeners to GUI components.

		searchBox.addKeyListener(this);
		fieldCombo.addKeyListener(this);
		searchField.addKeyListener(this);
		modeCombo.addKeyListener(this);
		startField.addKeyListener(this);
		endField.addKeyListener(this);
		filterButton.addKeyListener(this);
		printButton.addKeyListener(this);
		exportButton.addKeyListener(this);

		// Add action listeners to GUI components.

		searchBox.addActionListener(this);
		fieldCombo.addActionListener(this);
		modeCombo.addActionListener(this);
		filterButton.addActionListener(this);
		printButton.addActionListener(this);
		exportButton.addActionListener(this);

		// Create the data table panel.

		topPanel = new JPanel();
		topLabel = new JLabel(StringDecoder.decode(12067));
		topPanel.add(topLabel);

		// The model holds no rows until fillRows calls setRows; the JTable itself is built only
		// after the first search that returns data.
		tableModel = new TableModel();

		// Create the bottom panel.

		constraints.fill = GridBagConstraints.VERTICAL;

		// bottomPanel uses the same GridBagLayout instance as formPanel; constraints are stored
		// per component, so entries for both panels sit in one layout.
		bottomPanel = new JPanel();
		bottomPanel.setLayout(gridLayout);
		titleLabel = new JLabel(StringDecoder.decode(22299));
		titleLabel.setFont(labelFont);
		infoLabel = new JLabel(StringDecoder.decode(19834)
				+ SDataStore.serverHost
				+ SDataStore.copyrightText + StringDecoder.decode(2349));
		infoLabel.setFont(labelFont);

		constraints.gridx = 0; // 1st column
		constraints.gridy = 0; // 1st row
		constraints.insets = new Insets(5, 0, 0, 0);
		gridLayout.setConstraints(titleLabel, constraints);
		bottomPanel.add(titleLabel);

		constraints.gridx = 0; // 1st column
		constraints.gridy = 1; // 2nd row
		gridLayout.setConstraints(infoLabel, constraints);
		bottomPanel.add(infoLabel);

		// Initial size shows only the form; collapse sets the same size when results are hidden
		// again.
		setSize(800, 130);
	} // Constructor ends.

	// Action event handler.

	public void actionPerformed(ActionEvent ae) {
		String comboEntry;
		JComponent jc = (JComponent) ae.getSource();
		comboEntry = null;
		comboEntry = null;
		String prcDate = null;
		// Combo changes only update cached state; no query is sent until the filter button or
		// Enter on it.
		if (jc == searchBox) {
			setSelectedSearch((String) (searchBox.getSelectedItem()));
		} else if (jc == fieldCombo) {
			setFieldText((String) (fieldCombo.getSelectedItem()));
		} else if (jc == modeCombo) {
			// Maps the selected mode item to a field code; an item that matches none of the three
			// leaves selectedField unchanged.
			comboEntry = (String) (modeCombo.getSelectedItem());
			if (comboEntry.equals(StringDecoder.decode(9538))) {
				setSelectedField(StringDecoder.decode(2349));
			} else if (comboEntry.equals(StringDecoder.decode(5636))) {
				setSelectedField(StringDecoder.decode(4849));
			} else if (comboEntry.equals(StringDecoder.decode(5641))) {
				setSelectedField(StringDecoder.decode(6278));
			}
		} else if (jc == printButton) {
			printTable();
		} else if (jc == filterButton) {
			// Upper-cases the text shown in the field editor; querySearch separately upper-cases
			// fieldText when it builds the command.
			searchField.setText(searchField.getText().toUpperCase());
			runSearch();
		} else if (jc == exportButton) {
			exportTable();
		}
		return;
	} // actionPerformed() ends.

	// Focus event handler.

	public void focusGained(FocusEvent e) {
		JTextField tf;
		// The cast holds because this listener is added only to editorField; selecting all lets
		// the next keystroke replace the previous search.
		tf = (JTextField) (e.getComponent());
		if (tf.isEditable())
			tf.selectAll();
		return;
	}

	public void focusLost(FocusEvent e) {
		return;
	}

	// Key event handler.

	public void keyPressed(KeyEvent ke) {
		int keyCode;
		keyCode = ke.getKeyCode();
		// Escape iconifies the frame; setIcon can throw PropertyVetoException, which is ignored so
		// the key does nothing in that case.
		if (keyCode == KeyEvent.VK_ESCAPE) {
			try {
				setIcon(true);
			} catch (Exception ex) {
			}
		} else if (keyCode == KeyEvent.VK_ENTER) {
			// Enter on one of the three buttons runs the same action as clicking it, with the same
			// upper-casing before a search.
			if (ke.getSource() == filterButton) {
				searchField.setText(searchField.getText().toUpperCase());
				runSearch();
			} else if (ke.getSource() == printButton) {
				printTable();
			} else if (ke.getSource() == exportButton) {
				exportTable(); // Process CSV export request.
			}
		}
		// Checked outside the Enter branch, so Ctrl+P and Ctrl+S work from every component this
		// listener is on, including the result table.
		if ((keyCode == KeyEvent.VK_P) && (ke.isControlDown())) {
			printTable();
		} else if ((keyCode == KeyEvent.VK_S) && (ke.isControlDown())) {
			exportTable(); // Process CSV export request.
		}
		return;
	} // keyPressed() ends.

	public void keyReleased(KeyEvent ke) {
		return;
	}

	public void keyTyped(KeyEvent ke) {
		return;
	}

	// Print out the result table as report.

	private void printTable() {
		// There is nothing to print before the first table exists. The table and title go to the
		// shared reportPrinter only after the user confirms the dialog, and print errors are
		// shown in a message.
		if (resultTable == null)
			return;
		// The printable is set before the dialog, and the table and title are written into
		// reportPrinter only after the user confirms, just before print reads them; print errors
		// are shown in a message.
		printerJob.setPrintable(SDataStore.reportPrinter);
		if (printerJob.printDialog()) {
			try {
				if (resultTable != null) {
					SDataStore.reportPrinter.table = resultTable;
					SDataStore.reportPrinter.title = reportTitle();
					printerJob.print();
				}
			} catch (Exception ex) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame, ex);
			}
		}
		return;
	} // printTable() ends.

	
	// Export data in search results table to a comma-separated ASCII file
	
	private void exportTable()  // Process CSV export request
	{
		// csvExporter is created together with resultTable, so a null table also means there is no
		// exporter; the file name is reportTitle plus a decoded suffix.
		if (resultTable == null) return;
		csvExporter.export(reportTitle() + StringDecoder.decode(10665), SDataStore.parentFrame);
		return;
	} // exportTable() ends
	
	private void runSearch() {
		// Captured before validation, so even a rejected search updates lastSearch.
		lastSearch = currentSearch();
		// Rejects a blank search or the decoded placeholder text that the editable box is
		// preselected with, comparing without case, and returns focus to the search box.
		if ((currentSearch().length() == 0)
				|| (currentSearch().equalsIgnoreCase(StringDecoder
						.decode(5427)))) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame,
					StringDecoder.decode(11021), StringDecoder.decode(11051),
					JOptionPane.INFORMATION_MESSAGE);
			searchBox.requestFocus();
			return;
		}
		// An empty list means no results; a list holding the decoded error marker means
		// querySearch has already shown an error dialog.
		entries = new Vector(Arrays.asList(querySearch()));
		if (entries.size() == 0) { // No results could be found.
			SDataStore.parentFrame.showMessage(
					StringDecoder.decode(20375), StringDecoder.decode(5564));
			return;
		} else if (entries.contains(StringDecoder.decode(11472))) {
			return;
		}
		try {
			// The first successful search builds the table; every later one only updates it, and
			// any exception from parsing rows is logged rather than shown.
			if (!expanded) {
				showResults(); // Initial search.
			} else {
				updateResults(); // Update result set.
			}
		} catch (Exception ex) // Error during search.
		{
			SDataStore.logger.logError(
					StringDecoder.decode(4404), ex);
		}
		return;
	} // runSearch() ends.

	private String[] querySearch() {
		String[] entryList;
		String reply;
		// The command is a decoded prefix, then the search id, the field text (or the default
		// value when blank), selectedField, and the start and end dates, all joined by one decoded
		// separator.
		reply = conInteractive
				.sendCommand(StringDecoder.decode(22466)
						+ currentSearch() // The search ID.
						+ StringDecoder.decode(4400)
						+ (getFieldText().trim().length() == 0 ? StringDecoder
								.decode(2349) : getFieldText().trim()
								.toUpperCase()) + StringDecoder.decode(4400)
						+ getSelectedField() + StringDecoder.decode(4400)
						+ parseDate(startField) + StringDecoder.decode(4400)
						+ parseDate(endField));
		// Two decoded replies are handled before splitting: one gives an empty result, the other
		// shows an error and returns a one-element marker list so runSearch stops.
		if (reply.equals(StringDecoder.decode(30))) {
			return new String[0];
		} else if (reply.equals(StringDecoder.decode(40))) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame,
					StringDecoder.decode(11077) + currentSearch(),
					StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
			return new String[] { StringDecoder.decode(11472) };
		}
		// Splits the reply on another decoded delimiter; each token is one entry, with markers and
		// data rows mixed in the order received.
		tokenizer = new StringTokenizer(reply, StringDecoder.decode(4402));
		entryList = new String[tokenizer.countTokens()];
		int idx = 0;
		while (tokenizer.hasMoreTokens()) {
			entryList[idx] = tokenizer.nextToken();
			idx++;
		}
		reply = null;
		tokenizer = null;
		return entryList;
	} // querySearch() ends.

	private void showResults() {
		expanded = true;
		// A decoded entry in the reply shows only the form instead of the table.
		if (entries.contains(StringDecoder.decode(34))) {
			collapse();
		} else { // Show search results.
			// Order matters: the row count sizes the data matrix, the model must hold rows before
			// the table is built, and sizeTable needs the table for its row height.
			rowCount = countRows();
			fillRows(rowCount); // Construct data matrix.
			createResultTable();
			sizeTable(rowCount);
			contentPane.add(resultScroll);
			contentPane.add(bottomPanel, StringDecoder.decode(5028));
		}
		validate();
		return;
	} // showResults() ends.

	private void updateResults() {
		// Three cases: table hidden and data returned re-shows it; table showing and the collapse
		// entry present hides it; otherwise the rows are refreshed in place.
		if (!tableVisible) // If the table has been sized down, put it up again
		{
			if (!entries.contains(StringDecoder.decode(34))) {
				contentPane.remove(topPanel);
				rowCount = countRows();
				fillRows(rowCount);
				// A table built earlier is reused; sizeTable re-attaches tableModel to it.
				if (!rangeVisible) createResultTable();
				sizeTable(rowCount);
				contentPane.add(resultScroll);
				contentPane.add(bottomPanel, StringDecoder.decode(5028));
			}
		} else if (entries.contains(StringDecoder.decode(34))) {
			contentPane.remove(resultScroll);
			contentPane.remove(bottomPanel);
			resultTable.setVisible(false);
			collapse();
		} else { // Update the result table.
			rowCount = countRows();
			fillRows(rowCount);
			sizeTable(rowCount);
		} // if visible tableVisible is true
		validate();
		return;
	} // updateResults() ends.

	private int countRows() {
		// Counts entries strictly between the start and end markers, e.g. [x, start, r1, r2, end]
		// gives 4 - 1 - 1 = 2; both markers must be present with start first.
		int startRow = entries.indexOf(StringDecoder.decode(22457));
		int endRow = entries.indexOf(StringDecoder.decode(22461));
		return endRow - startRow - 1;
	} // countRows() ends.

	private void collapse() {
		contentPane.add(topPanel);
		setSize(800, 130);
		tableVisible = false;
		return;
	} // collapse() ends.

	private void fillRows(int nbrRows) {
		// Every entry other than the two markers becomes a row, so the reply is expected to hold
		// only marker and data entries.
		String[][] results = new String[nbrRows][7];
		String targetRow = "";
		String criterion = "";
		String searchIdInResults = "";
		int rowIdx = 0;
		for (int i = 0; i < entries.size(); i++) // Skip the marker rows.
		{
			targetRow = (String) entries.elementAt(i);
			if (!targetRow.equals(StringDecoder.decode(22457))
					&& !targetRow.equals(StringDecoder.decode(22461))) {
				// Each row needs seven separator-split tokens; fewer throws
				// NoSuchElementException, which runSearch catches and logs.
				tokenizer = new StringTokenizer(targetRow,
						StringDecoder.decode(4400));
				results[rowIdx][0] = tokenizer.nextToken();
				results[rowIdx][1] = tokenizer.nextToken();
				results[rowIdx][2] = tokenizer.nextToken();
				results[rowIdx][3] = tokenizer.nextToken();
				results[rowIdx][4] = tokenizer.nextToken();
				results[rowIdx][5] = tokenizer.nextToken();
				searchIdInResults = tokenizer.nextToken();
				// The last column shows one of two decoded labels in mode 0, depending on whether
				// the row's search id equals the current search; otherwise it shows the raw id.
				if (SDataStore.mode2 == 0) {
					if (currentSearch().equals(searchIdInResults)) {
						results[rowIdx][6] = (StringDecoder.decode(5422));
					} else {
						results[rowIdx][6] = StringDecoder.decode(2219);
					}
				} else
				{
					results[rowIdx][6] = searchIdInResults;
				}
				rowIdx++;
				tokenizer = null;
			}
		}
		// Replaces all model rows at once; the previous result is discarded.
		tableModel.setRows(results);
		return;
	} // fillRows() ends.

	private void createResultTable() {
		// Colours the whole selected row green and all other cells white, whatever cell selection
		// JTable reports.
		resultTable = new JTable(tableModel) {
			private static final long serialVersionUID = 1L;

			@Override
			public Component prepareRenderer(TableCellRenderer renderer,
					int rowIndex, int vColIndex) {
				Component c = super.prepareRenderer(renderer, rowIndex,
						vColIndex);
				if (resultTable.getSelectedRow() == rowIndex) {
					c.setBackground(Color.green);
					c.setForeground(Color.black);
				} else {
					c.setBackground(Color.white);
					c.setForeground(Color.black);
				}
				return c;
			}

		}; // resultTable

		// Configuration runs before the scroll pane and exporter are created, and the exporter is
		// bound to this JTable instance.
		configureResultTable();

		resultScroll = new JScrollPane(resultTable);

		// Make CSV exporter
		csvExporter = new JTable2CSV(resultTable);

		// Marks the table as built so updateResults skips createResultTable next time.
		rangeVisible = true;
		return;
	} // createResultTable() ends.

	private void configureResultTable() {

		applyHeaderRenderer();
		resultTable.setPreferredScrollableViewportSize(new Dimension(750, 300));
		resultTable.setCellSelectionEnabled(true);
		resultTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		resultTable.getTableHeader().setReorderingAllowed(false);

		// The frame cursor becomes a hand over column 0; the variables named row and col hold the
		// mouse x and y, which columnAt turns back into a Point.
		resultTable.addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseMoved(MouseEvent e) {
				int row = e.getX();
				int col = e.getY();

				if (columnAt(row, col) == 0) {
					setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				} else {
					setCursor(Cursor.getDefaultCursor());
				}
			}
		}); // mouseMotionListener

		resultTable.addMouseListener(new MouseAdapter() {

			// A click reads the column 0 value of the row under the mouse and passes it to
			// parentFrame.showValue; with mode2 non-zero it is refused if the search text changed
			// since the last search.
			public void mouseClicked(MouseEvent e) {
				String symbol;
				int row = e.getX();
				int col = e.getY();

				row = rowAt(row, col);
				symbol = valueAt(row, 0);

				// Refuse the click when the search box changed since the last search.
				if (SDataStore.mode2 != 0) {
					if (!(lastSearch.equals(currentSearch()))) {
						SDataStore.parentFrame
								.showMessage(
										StringDecoder.decode(20583),
										StringDecoder.decode(5564));
						return;
					}
				}

				SDataStore.parentFrame.showValue(symbol);
			}
		}); // mouseListener

		resultTable.addKeyListener(this);
		// Selects the first cell so the table starts with a highlighted row; this needs at least
		// one row in the model.
		resultTable.setColumnSelectionInterval(0, 0);
		resultTable.setRowSelectionInterval(0, 0);
		return;
	} // configureResultTable() ends.

	/**
	 * Despite the method name, the renderer right-aligns every cell of the given column.
	 */
	private void centerColumn(TableColumn column) {
		column.setCellRenderer(new DefaultTableCellRenderer() {
			private static final long serialVersionUID = 1L;

			public Component getTableCellRendererComponent(JTable table,
					Object value, boolean isSelected, boolean hasFocus,
					int row, int column) {
				Component comp = super.getTableCellRendererComponent(table,
						value, isSelected, hasFocus, row, column);
				((JLabel) comp).setHorizontalAlignment(JLabel.RIGHT);
				return comp;
			}
		});
		return;
	} // centerColumn() ends.

	/**
	 * Height grows with the row count up to ten rows: with a row height of 16, three rows give 16
	 * * 8 + 130 = 258 and twelve rows give 16 * 10 + 130 = 290.
	 */
	private void sizeTable(int nbrRows) {
		resultTable.setModel(tableModel);
		if (nbrRows < 10) {
			setSize(
					800,
					resultTable.getRowHeight() * (nbrRows + 5)
							+ 130);
		} else {
			setSize(
					800,
					resultTable.getRowHeight() * 10
							+ 130);
		}
		resultTable.setVisible(true);
		tableVisible = true;
		return;
	} // sizeTable() ends.

	/**
	 * Frame title plus the current search between two decoded pieces; used as the print title and
	 * as the base of the CSV file name.
	 */
	private String reportTitle() {
		return getTitle() +
				StringDecoder.decode(11016)
				+ currentSearch()
				+ StringDecoder.decode(11019);
	} // reportTitle() ends.

	private void setSelectedSearch(String targetSearch) {
		selectedSearch = targetSearch;
		return;
	}

	private void setFieldText(String targetText) {
		fieldText = targetText;
		return;
	}

	private void setSelectedField(String targetField) {
		selectedField = targetField;
		return;
	}

	/**
	 * Mode 0 returns the cached search; otherwise the box's selected item is trimmed, so a typed
	 * value with spaces matches its trimmed form.
	 */
	private String currentSearch() {
		if (SDataStore.mode2 == 0) {
			return selectedSearch;
		} else {
			return ((String) searchBox.getSelectedItem()).trim();
		}
	}

	private String getFieldText() {
		return fieldText;
	}

	private String getSelectedField() {
		return selectedField;
	}

	/**
	 * A blank or unparseable date becomes the same default value used for blank field text;
	 * SimpleDateFormat is lenient by default, so out-of-range parts roll over instead of failing.
	 */
	private String parseDate(JTextField curField) {
		String dateString = (curField.getText().trim());
		String parsedDate;
		if (dateString.length() == 0) {
			parsedDate = StringDecoder.decode(2349);
		} else {
			try {
				parsedDate = outputDateFormat.format(inputDateFormat
						.parse(dateString));
			} catch (Exception ex) {
				parsedDate = StringDecoder.decode(2349);
			}
		}
		dateString = null;
		return parsedDate;
	}

	/**
	 * Turns the mouse x and y back into a Point and asks the table which row it falls on.
	 */
	private int rowAt(int row, int col) {
		Point p = new Point(row, col);
		int r = resultTable.rowAtPoint(p);
		p = null;
		return r;
	} // rowAt() ends.

	private int columnAt(int row, int col) {
		Point p = new Point(row, col);
		int r = resultTable.columnAtPoint(p);
		p = null;
		return r;
	} // columnAt() ends.

	/**
	 * The cast holds because setRows stores only Strings, including the formatted column four.
	 */
	private String valueAt(int row, int col) {
		String value = (String) (resultTable.getValueAt(row, col));
		return value;
	} // valueAt() ends.

	// Inner classes.

	class TableModel extends AbstractTableModel {

		private static final long serialVersionUID = 1L;
		/**
		 * Null until the first setRows call.
		 */
		Object[][] rows = null;

		/**
		 * Seven names matching the seven columns built in fillRows and setRows; the fourth name is
		 * the one applyHeaderRenderer looks up.
		 */
		final String columnNames[] = { StringDecoder.decode(22375),
				StringDecoder.decode(22389),
				StringDecoder.decode(4386),
				StringDecoder.decode(22402),
				StringDecoder.decode(22416),
				StringDecoder.decode(22421),
				StringDecoder.decode(22444) ,
		};

		public int getColumnCount() {
			return columnNames.length;
		}

		public int getRowCount() {
			return rows.length;
		}

		public String getColumnName(int column) {
			return columnNames[column];
		}

		public Object getValueAt(int rowIndex, int columnIndex) {
			return rows[rowIndex][columnIndex];
		}

		/**
		 * With seven columns, indices 0 to 6, every cell is read-only.
		 */
		public boolean isCellEditable(int nRow, int nCol) {
			if (nCol < 7) {
				return false;
			} else {
				return true;
			}
		}

		/**
		 * Copies each row column by column into a new array; only column index 3 is converted, so
		 * the other six keep the reply text unchanged.
		 */
		public void setRows(String[][] results) {
			int ro = 0;
			int co = 0;
			double dv = 0.0;
			rows = new Object[results.length][7];
			for (int i = 0; i < results.length; i++) {
				ro = 0;
				co = 0; // Reset column index back to zero for next row.
				rows[i][co] = results[i][ro];
				fireTableDataChanged(); // Process column 1.
				ro++;
				co++;
				rows[i][co] = results[i][ro]; // Process column 2.
				fireTableDataChanged();
				ro++;
				co++;
				rows[i][co] = results[i][ro]; // Process column 3.
				fireTableDataChanged();
				ro++;
				co++;
				// Column four must be numeric text; for example 12.5 becomes the double 12.5 and
				// then decimalFormat's text, while non-numeric text throws NumberFormatException.
				dv = (new Double(results[i][ro])).doubleValue();
				rows[i][co] = decimalFormat.format(dv); // Process column 4:
														// format number.
				fireTableDataChanged();
				ro++;
				co++;
				rows[i][co] = results[i][ro]; // Process column 5.
				fireTableDataChanged();
				ro++;
				co++;
				rows[i][co] = results[i][ro]; // Process column 6.
				fireTableDataChanged();
				ro++;
				co++;
				rows[i][co] = results[i][ro]; // Process column 7.
				fireTableDataChanged();
			} // Process next row.
		} // setRows() ends.

	} // class TableModel.

	/**
	 * Delegates clicks to MouseAdapter's empty handler.
	 */
	class MyMouseAdapter extends MouseAdapter {
		public void mouseClicked(MouseEvent e) {
			super.mouseClicked(e);
		}
	}

	/**
	 * Right-aligns the column whose header is the numeric fourth column name, then gives every
	 * header one shared MultiLineHeaderRenderer; getColumn throws IllegalArgumentException if no
	 * header matches, and the method always returns null.
	 */
	public Object applyHeaderRenderer() {

		centerColumn(resultTable.getColumn(StringDecoder.decode(22402)));

		MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();

		Enumeration enumeration = resultTable.getColumnModel().getColumns();
		while (enumeration.hasMoreElements()) {
			((TableColumn) enumeration.nextElement())
					.setHeaderRenderer(renderer);
		}

		renderer = null;

		enumeration = null;

		return null;
	}

} // FNOExerSearch.java ends.
