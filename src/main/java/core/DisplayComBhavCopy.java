/*
 * Builds an internal frame that sends a command through conInteractive.sendCommand, splits the
 * reply into records and fields, and shows them in a read-only JTable that can be printed or
 * exported to CSV. The alternateFormat flag chooses the combo contents, whether a period selector
 * exists, the command form, how the reply is parsed and the column set. A fetch runs refresh,
 * which calls fetchRows and then showTable on the first pass or updateTable afterwards; both call
 * buildModel, createTable and showTableSized in that order. The flags tableShown, tableReady and
 * tableCreated record how far that sequence got and decide which steps the next fetch repeats. A
 * placeholder panel takes the table's place when a reply carries no data.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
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
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.print.PrinterJob;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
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
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * The frame is the action, key and focus listener for its own controls, so each handler branches
 * on the event source.
 */
public class DisplayComBhavCopy extends PibInternalFrame implements ActionListener, FocusListener, KeyListener {
	private Container contentPane;
	private BorderLayout borderLayout;
	private JPanel controlPanel;
	private JPanel statusPanel;
	private JLabel statusLabel;
	private JButton fetchButton;
	private JButton printButton;
	private JLabel selectLabel;
	private JComboBox typeCombo;
	private JLabel periodLabel;
	private JComboBox periodCombo;
	private JButton exportButton;
	/**
	 * A new model is built on each refresh while tableCreated is false; after that, buildModel
	 * refills the same model.
	 */
	private TableModel tableModel;
	private JTable table;
	private JScrollPane tableScroll;
	private PrinterJob printerJob;
	private JPanel placeholderPanel;
	private JLabel placeholderLabel;
	private GridBagLayout gridLayout;
	private GridBagConstraints constraints;
	/**
	 * Reply records, one string per table row; buildModel splits each one into fields.
	 */
	private Vector rows;
	private StringTokenizer tokenizer;
	private DecimalFormat quantityFormat;
	/**
	 * Set once by showTable, so every later fetch goes through updateTable.
	 */
	private boolean tableShown = false;
	/**
	 * Set only by showTableSized and cleared by error replies and showPlaceholder; it gates CSV
	 * export and chooses the branch in updateTable.
	 */
	private boolean tableReady = false;
	/**
	 * Set by createTable and cleared when the period changes, so the next fetch builds a model and
	 * table with the matching column set.
	 */
	private boolean tableCreated = false;
	int rowTotal = 0;
	private JTable2CSV csvExporter;
	private JPanel topPanel = new JPanel();
	/**
	 * Assigned by the TableModel constructor; its length sets how many fields buildModel takes
	 * from each record.
	 */
	String[] columnNames = null;
	private String selectedValue = "";
	private String selectedMode = "";
	boolean alternateFormat;
	SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(191272)); // $NON-NLS-1$
	SimpleDateFormat timeFormat = new SimpleDateFormat(StringDecoder.decode(20157)); // $NON-NLS-1$
	/**
	 * Text after the separator in an alternate-format reply, shown in the status label.
	 */
	String selectedInfo = "";

	protected DisplayComBhavCopy(boolean alternateFormat) {
		super((alternateFormat ? StringDecoder.decode(191242) : StringDecoder.decode(191252)) // $NON-NLS-1$ // $NON-NLS-2$
				+ StringDecoder.decode(191261), true, true, true, true, 69); // $NON-NLS-1$

		this.alternateFormat = alternateFormat;

		String sessionToken = SDataStore.sessionToken;
		this.quantityFormat = SDataStore.quantityFormat;
		this.printerJob = PrinterJob.getPrinterJob();
		this.contentPane = this.getContentPane();
		this.borderLayout = new BorderLayout();
		this.contentPane.setLayout(this.borderLayout);
		this.gridLayout = new GridBagLayout();
		this.controlPanel = new JPanel();
		this.constraints = new GridBagConstraints();
		this.controlPanel.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
		this.constraints.fill = GridBagConstraints.HORIZONTAL;
		this.controlPanel.setLayout(this.gridLayout);
		this.selectLabel = new JLabel(StringDecoder.decode(11927)); // $NON-NLS-1$
		this.typeCombo = new JComboBox();

		// In the standard format, the type list comes from splitting SDataStore.hostName on a
		// decoded delimiter, giving one combo item per token.
		if (!alternateFormat) {
			String item = ""; // $NON-NLS-1$
			StringTokenizer openMarketSessionsTokens = new StringTokenizer(SDataStore.hostName, StringDecoder.decode(4400)); // $NON-NLS-1$
			while (openMarketSessionsTokens.hasMoreTokens()) {
				item = openMarketSessionsTokens.nextToken();
				this.typeCombo.addItem(item);
			}
		} else {
			// Up to two fixed items are added, depending on the two SDataStore flags. When both
			// flags are set, the third check restores the first item's value, overriding the value
			// set by the second.
			if (SDataStore.intradayFlag) {
				this.typeCombo.addItem(StringDecoder.decode(20756)); // $NON-NLS-1$
				this.setSelectedValue(StringDecoder.decode(20756)); // $NON-NLS-1$
			}
			if (SDataStore.optionFlag) {
				this.typeCombo.addItem(StringDecoder.decode(20760)); // $NON-NLS-1$
				this.setSelectedValue(StringDecoder.decode(20760)); // $NON-NLS-1$
			}

			if (SDataStore.intradayFlag && SDataStore.optionFlag) {
				this.setSelectedValue(StringDecoder.decode(20756)); // $NON-NLS-1$
			}
		}
		this.typeCombo.setEditable(false);
		// With no items added, for example in the alternate format with both flags false, this
		// call throws IllegalArgumentException, so at least one item is required.
		this.typeCombo.setSelectedIndex(0);
		this.typeCombo.addKeyListener(this);
		this.typeCombo.addActionListener(this);

		// The period selector exists only in the standard format. Its first item is preselected,
		// and selectedMode starts as the mode string that actionPerformed maps that item to.
		if (!alternateFormat) {
			this.periodLabel = new JLabel(StringDecoder.decode(13152)); // $NON-NLS-1$
			this.periodCombo = new JComboBox();
			this.periodCombo.addItem(StringDecoder.decode(9530)); // $NON-NLS-1$
			this.periodCombo.addItem(StringDecoder.decode(9543)); // $NON-NLS-1$
			this.periodCombo.setEditable(false);
			this.periodCombo.setSelectedIndex(0);
			this.periodCombo.addKeyListener(this);
			this.periodCombo.addActionListener(this);
			this.setSelectedMode(StringDecoder.decode(13004)); // $NON-NLS-1$
		}

		JPanel supportPanel = new JPanel();
		this.fetchButton = new JButton(StringDecoder.decode(12061)); // $NON-NLS-1$
		this.exportButton = new JButton(StringDecoder.decode(12259)); // $NON-NLS-1$
		this.printButton = new JButton(StringDecoder.decode(12253)); // $NON-NLS-1$
		// Grid columns: the label at 1 and the type combo at 2, the period label and combo at 3
		// and 4 when present, and the button panel from 5 spanning three cells, each with a
		// 20-pixel right inset.
		this.constraints.weightx = 0.0D;
		this.constraints.ipadx = 0;
		this.constraints.gridx = 1;
		this.constraints.insets = new Insets(0, 0, 0, 20);
		this.gridLayout.setConstraints(this.selectLabel, this.constraints);
		this.controlPanel.add(this.selectLabel);
		this.constraints.gridx = 2;
		this.gridLayout.setConstraints(this.typeCombo, this.constraints);
		this.controlPanel.add(this.typeCombo);

		if (!alternateFormat) {
			this.constraints.gridx = 3;
			this.gridLayout.setConstraints(this.periodLabel, this.constraints);
			this.controlPanel.add(this.periodLabel);
			this.constraints.gridx = 4;
			this.gridLayout.setConstraints(this.periodCombo, this.constraints);
			this.controlPanel.add(this.periodCombo);
		}

		supportPanel.add(this.fetchButton);
		supportPanel.add(this.exportButton);
		supportPanel.add(this.printButton);
		this.constraints.gridwidth = 3;
		this.constraints.gridx = 5;
		this.constraints.gridy = 0;
		this.gridLayout.setConstraints(supportPanel, this.constraints);
		this.controlPanel.add(supportPanel);
		// The controls and the status label each take a decoded BorderLayout position. The table
		// or placeholder is added later without a constraint, so it lands in the center.
		this.contentPane.add(this.controlPanel, StringDecoder.decode(9517)); // $NON-NLS-1$
		this.statusPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		this.statusLabel = new JLabel();
		this.statusLabel.setText(""); // $NON-NLS-1$
		this.statusPanel.add(this.statusLabel);
		this.contentPane.add(this.statusPanel, StringDecoder.decode(5028)); // $NON-NLS-1$
		this.placeholderPanel = new JPanel();
		this.placeholderLabel = new JLabel(StringDecoder.decode(12067)); // $NON-NLS-1$
		this.placeholderPanel.add(this.placeholderLabel);

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		int screenWidth = new Double(screenSize.getWidth()).intValue();
		// Starts at a fixed 980x160, which showPlaceholder restores; showTableSized resizes the
		// frame once data exists.
		this.setSize(980, 160);
		this.fetchButton.addActionListener(this);
		this.fetchButton.addKeyListener(this);
		this.printButton.addActionListener(this);
		this.printButton.addKeyListener(this);
		this.exportButton.addKeyListener(this);
		this.exportButton.addActionListener(this);
		// Export and print stay disabled until a fetch produces a table.
		this.exportButton.setEnabled(false);
		this.printButton.setEnabled(false);
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		JComponent component = (JComponent) evt.getSource();

		// A period change only maps the visible item to a mode string and clears tableCreated. The
		// two modes have 12 and 13 columns, so the model and table must be rebuilt on the next
		// fetch. It does not fetch by itself, and a type change also waits for Fetch.
		if (component == this.periodCombo) {
			String selection = (String) ((JComboBox) component).getSelectedItem();
			String mode;
			if (selection.equals(StringDecoder.decode(9530))) { // $NON-NLS-1$
				mode = StringDecoder.decode(13004); // $NON-NLS-1$
			} else {
				mode = StringDecoder.decode(13011); // $NON-NLS-1$
			}
			setSelectedMode(mode);
			tableCreated = false;
		} else if (component == this.printButton) {
			printTable();
		} else if (component == this.fetchButton) {
			try {
				refresh();
			} catch (Exception e) {
				SDataStore.logger.error(StringDecoder.decode(4404), e); // $NON-NLS-1$
			}
		} else if (component == this.exportButton) {
			exportCsv();
		}
	}

	@Override
	public void focusGained(FocusEvent evt) {
		// Selects all the text of an editable field on focus, so typing replaces it.
		JTextField field = (JTextField) evt.getComponent();
		if(field.isEditable())
			field.selectAll();
	}

	@Override
	public void focusLost(FocusEvent evt) {
	}

	@Override
	public void keyPressed(KeyEvent evt) {
		// Escape closes the frame from any control that has this listener. Enter on a button acts
		// like a click. Ctrl+P and Ctrl+S work from any listened control, including the table once
		// configureTable registers this listener.
		int keyCode = evt.getKeyCode();

		if (keyCode == KeyEvent.VK_ESCAPE) {
			try {
				this.dispose();
			} catch (Exception e) {
				SDataStore.logger.error(StringDecoder.decode(4404), e); // $NON-NLS-1$
			}
		} else if (keyCode == KeyEvent.VK_ENTER) {

			if (evt.getSource() == this.fetchButton) {
				refresh();
			} else if (evt.getSource() == this.printButton) {
				printTable();
			} else if (evt.getSource() == this.exportButton) {
				exportCsv();
			}
		}

		// ctrl key events for table functions
		if (keyCode == KeyEvent.VK_P && evt.isControlDown()) {
			printTable();
		} else if (keyCode == KeyEvent.VK_S && evt.isControlDown()) {
			exportCsv();
		}
	}

	@Override
	public void keyReleased(KeyEvent evt) {
	}

	@Override
	public void keyTyped(KeyEvent evt) {
	}

	// following are support methods

	private void printTable() {
		// Does nothing until a table exists. The shared reportPrinter gets this table and title
		// only after the user confirms the dialog, so cancelling leaves its earlier contents.
		if (this.table == null) {
			return;
		}
		this.printerJob.setPrintable(SDataStore.reportPrinter);

		if (this.printerJob.printDialog()) {
			try {
				if (this.table != null) {
					SDataStore.reportPrinter.table = this.table;
					SDataStore.reportPrinter.title = this.currentTitle();
					this.printerJob.print();
				}
			} catch (Exception ex) {
				SDataStore.logger.error(StringDecoder.decode(4404), ex); // $NON-NLS-1$
			}
		}
	}

	/* CSV Export of the table containts. */
	private void exportCsv() {
		// Needs both a table and tableReady, so a table kept on screen after an error reply is not
		// exported. The file name joins the title, selected value and mode with a decoded
		// separator and ends with a decoded suffix.
		if (this.table == null) {
			return;
		}
		if (!this.tableReady) {
			return;
		}
		try {
			this.csvExporter.export(this.currentTitle() + StringDecoder.decode(20666) + this.getSelectedValue() + StringDecoder.decode(20666) + this.getSelectedMode() + StringDecoder.decode(10665), // $NON-NLS-1$ // $NON-NLS-2$
					SDataStore.parentFrame);
		} catch (Exception e) {
			SDataStore.logger.error(StringDecoder.decode(4404), e); // $NON-NLS-1$
		}
	}

	private void refresh() {
		// The fetch runs first. A fresh model, which also picks columnNames from the current mode,
		// is built only while tableCreated is false.
		this.rows = new Vector(Arrays.asList(this.fetchRows()));
		if (!this.tableCreated) {
			this.tableModel = new TableModel();
		}
		// A reply with no records leaves the current table or placeholder on screen but disables
		// export and print.
		if (this.rows.size() == 0) {
			this.exportButton.setEnabled(false);
			this.printButton.setEnabled(false);
			return;
		}
		// A reply containing this decoded record is handled the same way.
		if (this.rows.contains(StringDecoder.decode(11472))) { // $NON-NLS-1$
			this.exportButton.setEnabled(false);
			this.printButton.setEnabled(false);
			return;
		}

		try {

			// Error replies come back as a single marker record and still reach here; showTable
			// and updateTable detect that marker.
			if (!this.tableShown) {
				showTable();
			} else {
				updateTable();
			}

		} catch (Exception e) {
			SDataStore.logger.error(StringDecoder.decode(4404), e); // $NON-NLS-1$
		}
	}

	/* suport methods. */
	private String[] fetchRows() {
		String[] itemsTemp = null;
		String[] items2 = null;

		// Re-reads the type combo on each fetch. The standard format appends a delimiter and the
		// mode to the command; the alternate format sends the value alone.
		this.setSelectedValue((String) this.typeCombo.getSelectedItem());
		String result;
		if (this.alternateFormat) {
			result = conInteractive.sendCommand(StringDecoder.decode(191561) + this.getSelectedValue()); // $NON-NLS-1$
		} else {
			result = conInteractive.sendCommand(StringDecoder.decode(191561) + this.getSelectedValue() // $NON-NLS-1$
					+ StringDecoder.decode(4400) + this.getSelectedMode()); // $NON-NLS-1$
		}

		// For a reply starting with the decoded error prefix, the text two characters past the
		// prefix's start goes into an error dialog. A one-element marker array is then returned in
		// place of records.
		if (result.startsWith(StringDecoder.decode(7322))) { // $NON-NLS-1$
			String errorText = result.substring(result.indexOf(StringDecoder.decode(7322)) + 2); // $NON-NLS-1$
			JOptionPane.showMessageDialog(SDataStore.parentFrame, errorText, StringDecoder.decode(7325), // $NON-NLS-1$
					JOptionPane.ERROR_MESSAGE);
			this.tableReady = false;
			return new String[] { StringDecoder.decode(34) }; // $NON-NLS-1$
		}

		// This decoded reply returns the marker silently.
		if (result.equals(StringDecoder.decode(30))) { // $NON-NLS-1$
			this.tableReady = false;
			return new String[] { StringDecoder.decode(34) }; // $NON-NLS-1$
		}
		// This decoded reply shows a dialog, takes the table off the pane and shows the
		// placeholder before returning the marker.
		if (result.equals(StringDecoder.decode(40))) { // $NON-NLS-1$
			JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(97289), // $NON-NLS-1$
					StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE); // $NON-NLS-1$
			this.tableReady = false;
			if (this.tableScroll != null) {
				this.contentPane.remove(this.tableScroll);
			}
			showPlaceholder();

			return new String[] { StringDecoder.decode(34) }; // $NON-NLS-1$
		}

		// An alternate reply must contain the decoded separator. Otherwise indexOf gives -1 and
		// substring throws. Records come before the separator, and the text from two characters
		// after it is the status info.
		if (this.alternateFormat) {
			String resultSet = result.substring(0, result.indexOf(StringDecoder.decode(20559))); // $NON-NLS-1$
			this.selectedInfo = result.substring(result.indexOf(StringDecoder.decode(20559)) + 2);
			this.statusLabel.setText(StringDecoder.decode(-8408) + this.selectedInfo + StringDecoder.decode(2349)); // $NON-NLS-1$ // $NON-NLS-2$
			this.tokenizer = new StringTokenizer(resultSet, StringDecoder.decode(4402)); // $NON-NLS-1$
		} else {
			this.tokenizer = new StringTokenizer(result, StringDecoder.decode(4402)); // $NON-NLS-1$
		}

		// countTokens sizes the array exactly; for example, three delimited records give a
		// three-element array. The shared tokenizer field is cleared afterwards because buildModel
		// reuses it.
		itemsTemp = new String[this.tokenizer.countTokens()];

		int index = 0;
		while (this.tokenizer.hasMoreTokens()) {
			itemsTemp[index++] = this.tokenizer.nextToken();
		}
		this.tokenizer = null;
		return itemsTemp;
	}

	private void showTable() {
		// Set before the marker check, so even a first reply that only shows the placeholder sends
		// later fetches to updateTable.
		this.tableShown = true;
		if (this.rows.contains(StringDecoder.decode(34))) { // $NON-NLS-1$
			showPlaceholder();
		}

		else {
			try {

				if (this.placeholderPanel != null) {
					this.contentPane.remove(this.placeholderPanel);
				}
				// Any exception in this build sequence is logged, and export and print stay
				// disabled.
				this.rowTotal = rowCount();
				buildModel(this.rowTotal);
				createTable();
				showTableSized(this.rowTotal);

				this.contentPane.add(this.tableScroll);
				this.exportButton.setEnabled(true);
				this.printButton.setEnabled(true);
			} catch (Exception e) {
				SDataStore.logger.error(StringDecoder.decode(4404), e); // $NON-NLS-1$
			}

		}
		this.validate();
	}

	private void updateTable() {
		// Not ready means the placeholder is showing or the previous build failed. A marker reply
		// then just keeps the buttons disabled; real data replaces the placeholder with a rebuilt
		// table.
		if (!this.tableReady) {

			if (this.rows.contains(StringDecoder.decode(34))) { // $NON-NLS-1$
				this.exportButton.setEnabled(false);
				this.printButton.setEnabled(false);
			} else { // no error
				this.contentPane.remove(this.placeholderPanel);
				this.rowTotal = rowCount();
				buildModel(this.rowTotal);
				if (!this.tableCreated) {
					createTable();
				}
				showTableSized(this.rowTotal);
				contentPane.add(tableScroll);

				this.exportButton.setEnabled(true);
				this.printButton.setEnabled(true);
			}

		} else {
			// Ready means a table is on screen. A marker reply swaps it for the placeholder. Real
			// data removes the old scroll pane first, because createTable may make a new one, and
			// the pane is added again after the rebuild.
			if (this.rows.contains(StringDecoder.decode(34))) { // $NON-NLS-1$
				this.contentPane.remove(this.tableScroll);
				this.table.setVisible(false);
				showPlaceholder();

			} else {
				if (this.tableScroll != null) {
					this.contentPane.remove(this.tableScroll);
				}

				this.rowTotal = rowCount();
				buildModel(this.rowTotal);
				if (!this.tableCreated) {
					createTable();
				}
				showTableSized(this.rowTotal);
				// Reapplies column widths, listener and selection, which createTable does only
				// when it builds a new table.
				configureTable();
				this.contentPane.add(this.tableScroll);

				this.exportButton.setEnabled(true);
				this.printButton.setEnabled(true);
			}

		}
		this.validate();
	}

	private int rowCount() {
		return this.rows.size();
	}

	private void showPlaceholder() {
		// Puts the placeholder in the center, restores the small size, disables the buttons and
		// clears tableReady, so the next update takes the not-ready branch.
		this.contentPane.add(this.placeholderPanel);
		this.setSize(980, 160);
		this.exportButton.setEnabled(false);
		this.printButton.setEnabled(false);
		this.tableReady = false;
	}

	private void buildModel(int rowTotal) {
		// Each record is split on a decoded delimiter, and only the first columnNames.length
		// fields are kept. With 12 columns, a 14-field record loses its last two fields. A record
		// with fewer fields makes nextToken throw NoSuchElementException, which the callers' catch
		// blocks log.
		String[][] modelArray = new String[rowTotal][this.columnNames.length];
		String data = ""; // $NON-NLS-1$

		for (int y = 0; y < this.rows.size(); y++) {
			data = (String) this.rows.elementAt(y);
			this.tokenizer = new StringTokenizer(data, StringDecoder.decode(4400)); // $NON-NLS-1$
			for (int x = 0; x < this.columnNames.length; x++) {
				modelArray[y][x] = this.tokenizer.nextToken();
			}
		}

		this.tokenizer = null;
		this.tableModel.setData(modelArray);
	}

	private void createTable() {
		// The table uses a GroupableTableHeader for its header and overrides cell rendering.
		this.table = new JTable(this.tableModel) {
			@Override
			protected JTableHeader createDefaultTableHeader() {
				return new GroupableTableHeader(this.columnModel);
			}

			@Override
			public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex) {
				// The selected row is green and the others are white. The first column is
				// left-aligned and the rest right-aligned. The casts require the default
				// label-based renderer.
				Component comp = super.prepareRenderer(renderer, rowIndex, vColIndex);
				if (DisplayComBhavCopy.this.table.getSelectedRow() == rowIndex) {
					comp.setBackground(Color.green);
				} else {
					((JComponent) comp).setBackground(Color.WHITE);
				}

				if (vColIndex == 0) {
					((JLabel) comp).setHorizontalAlignment(SwingConstants.LEFT);
				}
				else {
					((JLabel) comp).setHorizontalAlignment(JLabel.RIGHT);
				}

				comp.setForeground(Color.black);

				return comp;
			}
		}; // end of table
		// A new table gets a new scroll pane and a new CSV exporter bound to it and its column
		// count. Setting tableCreated makes later fetches reuse this table.
		configureTable();
		this.tableScroll = new JScrollPane(this.table);
		this.csvExporter = new JTable2CSV(this.table);
		this.csvExporter.setColumnCount(this.tableModel.getColumnCount());
		ToolTipManager.sharedInstance().registerComponent(this.table);

		this.tableCreated = true;
	}

	private void configureTable() {
		// Sets a 750x300 viewport, fixes the column order, and lets TableColumnAdjuster size the
		// columns from their contents.
		this.table.setPreferredScrollableViewportSize(new Dimension(750, 300));
		this.table.getTableHeader().setReorderingAllowed(false);
		this.table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		TableColumnAdjuster tca = new TableColumnAdjuster(this.table);
		tca.adjustColumns();

		// This check stops repeated calls from registering the frame twice, which would run each
		// Ctrl+P or Ctrl+S twice.
		if (!Arrays.asList(this.table.getKeyListeners()).contains(this)) {
			this.table.addKeyListener(this);
		}
		// Callers reach this only with at least one row; on an empty table these selection calls
		// would throw.
		this.table.setColumnSelectionInterval(0, 0);
		this.table.setRowSelectionInterval(0, 0);
	}

	private void showTableSized(int rowTotal) {
		// The frame takes the full screen width. Its height follows the row count up to 9 rows and
		// is fixed from 10 rows on. With the default row height of 16, 4 rows give 16*9+200=344
		// pixels and 25 rows give 16*10+350=510.
		this.table.setModel(this.tableModel);
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		int screenWidth = new Double(screenSize.getWidth()).intValue();

		if (rowTotal < 10) {
			this.setSize(screenWidth, (this.table.getRowHeight() * (rowTotal + 5)) + 200);
		}

		else {
			this.setSize(screenWidth, (this.table.getRowHeight() * 10) + 350);
		}
		this.table.setVisible(true);
		// This is the only place tableReady becomes true.
		this.tableReady = true;
	}

	private String currentTitle() {
		return this.getTitle();
	}

	private void setSelectedValue(String value) {
		this.selectedValue = value;
	}

	private String getSelectedValue() {
		return this.selectedValue;
	}

	private void setSelectedMode(String item) {
		this.selectedMode = item;
	}

	private String getSelectedMode() {
		return this.selectedMode;
	}

	/**
	 * Table model holding the fetched rows.
	 */
	class TableModel extends AbstractTableModel {
		/**
		 * Filled by setData, which buildModel calls before any table reads the model.
		 */
		Object cells[][] = null;

		/**
		 * Writes the outer columnNames rather than a field of its own: 12 headers in the first
		 * standard mode, 13 in the other and 14 in the alternate format. It must therefore run
		 * after selectedMode is set.
		 */
		TableModel() {
			if (!DisplayComBhavCopy.this.alternateFormat) {
				if (StringDecoder.decode(13004).equals(DisplayComBhavCopy.this.getSelectedMode())) { // $NON-NLS-1$
					DisplayComBhavCopy.this.columnNames = new String[] { StringDecoder.decode(4386), // $NON-NLS-1$
							StringDecoder.decode(191284), StringDecoder.decode(191293), StringDecoder.decode(191302), StringDecoder.decode(191310), StringDecoder.decode(191320), // $NON-NLS-2$ // $NON-NLS-3$ // $NON-NLS-4$ // $NON-NLS-5$ // $NON-NLS-6$ // $NON-NLS-7$
							StringDecoder.decode(191339), StringDecoder.decode(191360), StringDecoder.decode(191387), StringDecoder.decode(191413), StringDecoder.decode(191433), StringDecoder.decode(-29617)// $NON-NLS-2$ // $NON-NLS-3$ // $NON-NLS-4$ // $NON-NLS-5$ // $NON-NLS-6$ // $NON-NLS-7$
					};
				} else {
					DisplayComBhavCopy.this.columnNames = new String[] { StringDecoder.decode(4386), // $NON-NLS-1$
							StringDecoder.decode(191284), StringDecoder.decode(191293), StringDecoder.decode(191302), StringDecoder.decode(191310), StringDecoder.decode(191320), // $NON-NLS-2$ // $NON-NLS-3$ // $NON-NLS-4$ // $NON-NLS-5$ // $NON-NLS-6$ // $NON-NLS-7$
							StringDecoder.decode(191339), StringDecoder.decode(191360), StringDecoder.decode(191387), StringDecoder.decode(191413), StringDecoder.decode(191433), StringDecoder.decode(-29617), StringDecoder.decode(191446)// $NON-NLS-1$ // $NON-NLS-2$ // $NON-NLS-3$ // $NON-NLS-4$ // $NON-NLS-5$ // $NON-NLS-6$ // $NON-NLS-7$
					};
				}

			} else { // alternate format
				DisplayComBhavCopy.this.columnNames = new String[] { StringDecoder.decode(4386), // $NON-NLS-1$
						StringDecoder.decode(191284), StringDecoder.decode(191293), StringDecoder.decode(191302), StringDecoder.decode(191310), StringDecoder.decode(191461), // $NON-NLS-2$ // $NON-NLS-3$ // $NON-NLS-4$ // $NON-NLS-5$ // $NON-NLS-6$ // $NON-NLS-7$
						StringDecoder.decode(191339), StringDecoder.decode(191477), StringDecoder.decode(191491), StringDecoder.decode(191433), "Value(\u2018000s)", StringDecoder.decode(191500), StringDecoder.decode(191524), StringDecoder.decode(191543) // $NON-NLS-1$ // $NON-NLS-2$ // $NON-NLS-3$ // $NON-NLS-4$ // $NON-NLS-5$ // $NON-NLS-6$ // $NON-NLS-7$ // $NON-NLS-8$
				};
			}
		}

		@Override
		public int getColumnCount() {
			// Columns are read live from the outer array, so building a newer model also changes
			// the headers this one reports.
			return DisplayComBhavCopy.this.columnNames.length;
		}

		@Override
		public int getRowCount() {
			return this.cells.length;
		}

		@Override
		public String getColumnName(int col) {
			return DisplayComBhavCopy.this.columnNames[col];
		}

		@Override
		public Object getValueAt(int row, int col) {
			return this.cells[row][col];
		}

		@Override
		public boolean isCellEditable(int row, int col) {
			return false;
		}

		/**
		 * Copies the given rows into the model's cells.
		 */
		public void setData(String[][] available) {
			double mktBs = 0;
			double mktBe = 0;
			// Each call allocates a fresh grid, so no cells from an earlier fetch remain. Values
			// are copied one cell at a time, and a data-changed event fires after every cell.
			this.cells = new Object[available.length][DisplayComBhavCopy.this.columnNames.length];

			int total = 0;

			for (int row = 0; row < available.length; row++) {

				for (int col = 0; col < getColumnCount(); col++) {

					this.cells[row][col] = available[row][col];
					this.fireTableDataChanged();

				}
			}
		}

	}

	/**
	 * For mouse events.
	 */
	class MyMouseAdapter extends MouseAdapter {
		@Override
		public void mouseClicked(MouseEvent evt) {
			// Passes the click to MouseAdapter, whose default does nothing.
			super.mouseClicked(evt);
		}

	}

}
