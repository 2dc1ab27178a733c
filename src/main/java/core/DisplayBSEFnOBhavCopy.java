/*
 * Fetches rows from the server through conInteractive.sendCommand, using the selected filter and
 * type, splits the reply into rows and columns, and shows them in a read-only JTable that can be
 * printed or exported to CSV. The fetch button, or Enter on it, runs loadRows, which calls
 * queryRows and then buildView the first time and updateView after that. Both of those swap the
 * table's scroll pane and a message panel in the content pane and resize the frame. Fields carry
 * state between calls: rows holds the current reply, and the loaded, tableVisible and tableBuilt
 * flags decide whether the model, the table and the view are created or reused.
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

public class DisplayBSEFnOBhavCopy extends PibInternalFrame implements ActionListener, FocusListener, KeyListener {
	private Container contentPane;
	private BorderLayout borderLayout;
	private JPanel controlPanel;
	private JPanel statusPanel;
	private JLabel statusLabel;
	private JButton fetchButton;
	private JButton printButton;
	private JLabel filterLabel;
	private JComboBox filterCombo;
	private JLabel typeLabel;
	private JComboBox typeCombo;
	private JButton saveButton;
	private TableModel tableModel;
	private JTable table;
	private JScrollPane tableScroll;
	private PrinterJob printerJob;
	private JPanel messagePanel;
	private JLabel messageLabel;
	private GridBagLayout gridLayout;
	private GridBagConstraints constraints;
	private Vector rows;
	private StringTokenizer tokenizer;
	/**
	 * loaded is set by the first buildView and sends later fetches to updateView. tableVisible is
	 * set by showTable and cleared by showEmptyView and by the failure branches of queryRows.
	 * tableBuilt is set by createTable and cleared when either combo changes.
	 */
	private boolean loaded=false, tableVisible=false, tableBuilt=false;
	int rowCount = 0;
	private JTable2CSV csvWriter;
	private JPanel spacerPanel = new JPanel();
	/**
	 * Assigned by each new TableModel's constructor, so it stays null until the first fetch;
	 * fillModel and the model both size their arrays from it.
	 */
	String[] columnNames = null;
	private String filter = "", type = "";
	/**
	 * Holds the column-5 value of the last parsed row, which saveReport puts into the CSV file
	 * name.
	 */
	private String selectedValue = "";

	/**
	 * Lays the controls out on one grid row: label and combo pairs in columns 1 to 4, and a button
	 * panel spanning columns 5 to 7. Save and print start disabled until a table is shown. The
	 * message panel is created here but only enters the content pane through showEmptyView.
	 */
	protected DisplayBSEFnOBhavCopy() {
		super(StringDecoder.decode(86547), true, true, true,
				true, KeyEvent.VK_S);

		printerJob = PrinterJob.getPrinterJob();
		contentPane = getContentPane();
		borderLayout = new BorderLayout();
		contentPane.setLayout(borderLayout);
		gridLayout = new GridBagLayout();
		controlPanel = new JPanel();
		constraints = new GridBagConstraints();
		controlPanel
				.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
		constraints.fill = GridBagConstraints.HORIZONTAL;
		controlPanel.setLayout(gridLayout);

		filterLabel = new JLabel(StringDecoder.decode(11927));
		filterCombo = new JComboBox();
		filterCombo.addItem(StringDecoder.decode(98424));
		filterCombo.setEditable(false);
		filterCombo.setSelectedIndex(0);
		filterCombo.addKeyListener(this);
		filterCombo.addActionListener(this);
		setFilter(StringDecoder.decode(98424));
		
		typeLabel = new JLabel(StringDecoder.decode(13152));
		typeCombo = new JComboBox();
		typeCombo.addItem(StringDecoder.decode(4759));
		typeCombo.addItem(StringDecoder.decode(9530));
		typeCombo.addItem(StringDecoder.decode(9543));
		typeCombo.setEditable(false);
		typeCombo.setSelectedIndex(0);
		typeCombo.addKeyListener(this);
		typeCombo.addActionListener(this);
		setType(StringDecoder.decode(4759));

		JPanel buttonPanel = new JPanel();
		fetchButton = new JButton(StringDecoder.decode(12061));
		saveButton = new JButton(StringDecoder.decode(12259));
		printButton = new JButton(StringDecoder.decode(12253));

		constraints.weightx = 0;
		constraints.ipadx = 0;
		constraints.gridx = 1;
		constraints.insets = (new Insets(0, 0, 0, 20));
		// Only the layout depends on optionTwo; filterCombo exists either way and queryRows still
		// reads its selection, so every request carries a filter value.
		if(SDataStore.optionTwo) {
			gridLayout.setConstraints(filterLabel, constraints);
			controlPanel.add(filterLabel);
			constraints.gridx = 2;
			gridLayout.setConstraints(filterCombo, constraints);
			controlPanel.add(filterCombo);
		}
		constraints.gridx = 3;
		gridLayout.setConstraints(typeLabel, constraints);
		controlPanel.add(typeLabel);
		constraints.gridx = 4;
		gridLayout.setConstraints(typeCombo, constraints);
		controlPanel.add(typeCombo);
		
		buttonPanel.add(fetchButton);
		buttonPanel.add(saveButton);
		buttonPanel.add(printButton);

		// gridy 0 pins the button panel to the first row beside the combos, and gridwidth 3 lets
		// it span columns 5 to 7.
		constraints.gridwidth = 3;
		constraints.gridx = 5;
		constraints.gridy = 0;
		gridLayout.setConstraints(buttonPanel, constraints);
		controlPanel.add(buttonPanel);

		contentPane.add(controlPanel, StringDecoder.decode(9517));

		statusPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		statusLabel = new JLabel();
		statusLabel.setText("");
		statusPanel.add(statusLabel);
		contentPane.add(statusPanel, StringDecoder.decode(5028));

		messagePanel = new JPanel();
		messageLabel = new JLabel(StringDecoder.decode(12067));
		messagePanel.add(messageLabel);

		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		// The frame starts as wide as the screen and 160 pixels high, enough for the controls and
		// status bar, until showTable resizes it.
		setSize(new Double(dim.getWidth()).intValue(), 160);

		fetchButton.addActionListener(this);
		fetchButton.addKeyListener(this);
		printButton.addActionListener(this);
		saveButton.addActionListener(this);
		saveButton.setEnabled(false);
		printButton.setEnabled(false);
	}

	/**
	 * A combo change only records the selection and clears tableBuilt, so the next fetch builds a
	 * fresh model; nothing is requested until fetch. Fetch failures are logged, not shown.
	 */
	public void actionPerformed(ActionEvent event) {
		JComponent component = (JComponent) event.getSource();
		if (component == typeCombo) {
			setType((String) ((JComboBox) component).getSelectedItem());
			tableBuilt = false;
		} else if(component == filterCombo) {
			setFilter((String) ((JComboBox) component).getSelectedItem());
			tableBuilt = false;
		} else if (component == printButton) {
			printReport();
		} else if (component == fetchButton) {
			try {
				loadRows();
			} catch (Exception e) {
				SDataStore.logger.log(StringDecoder.decode(4404), e);
			}
		} else if (component == saveButton) {
			saveReport();
		}
	}

	public void focusGained(FocusEvent event) {
		// The cast requires the focus source to be a JTextField; an editable field gets its text
		// selected so typing replaces it.
		JTextField field = (JTextField) event.getComponent();
		if (field.isEditable()) {
			field.selectAll();
		}
	}

	public void focusLost(FocusEvent event) {
	}

	/**
	 * Escape closes the frame, and Enter repeats the focused button's action. Ctrl+P and Ctrl+S
	 * print or save from any component carrying this listener, including the table once
	 * configureTable has added it.
	 */
	public void keyPressed(KeyEvent keyEvent) {
		int keyCode = keyEvent.getKeyCode();
		if (keyCode == KeyEvent.VK_ESCAPE) {
			try {
				dispose();
			} catch (Exception e) {
				SDataStore.logger.log(StringDecoder.decode(4404), e);
			}
		} else if (keyCode == KeyEvent.VK_ENTER) {
			if (keyEvent.getSource() == fetchButton) {
				loadRows();
			} else if (keyEvent.getSource() == printButton) {
				printReport();
			} else if (keyEvent.getSource() == saveButton) {
				saveReport();
			}
		}
		if (keyCode == KeyEvent.VK_P && keyEvent.isControlDown()) {
			printReport();
		} else if (keyCode == KeyEvent.VK_S && keyEvent.isControlDown()) {
			saveReport();
		}
	}

	public void keyReleased(KeyEvent keyEvent) {
	}

	public void keyTyped(KeyEvent keyEvent) {
	}

	/**
	 * The report printer is shared through SDataStore, so its table and title are set only after
	 * the user confirms the print dialog, just before printing. Failures are logged and shown in
	 * an error dialog.
	 */
	private void printReport() {
		if (table == null) {
			return;
		}
		printerJob.setPrintable(SDataStore.reportPrinter);
		if (printerJob.printDialog()) {
			try {
				if (table != null) {
					SDataStore.reportPrinter.table = table;
					SDataStore.reportPrinter.title = reportTitle();
					printerJob.print();
				}
			} catch (Exception span) {
				SDataStore.logger.log(StringDecoder.decode(4404), span);
				JOptionPane.showMessageDialog(SDataStore.parentFrame, span.getMessage(),
						StringDecoder.decode(7325), JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Both checks are needed: after an empty reply the old table object still exists, but
	 * tableVisible is false, so nothing stale is exported. The file name joins the title, filter,
	 * type and selectedValue with fixed decoded strings.
	 */
	private void saveReport() {
		if (table == null) {
			return;
		} else if (!tableVisible) {
			return;
		}
		try {
			csvWriter.export(reportTitle() + StringDecoder.decode(20666) + getFilter() + StringDecoder.decode(20666) + getType() + StringDecoder.decode(20666) + selectedValue + StringDecoder.decode(10665),
					SDataStore.parentFrame);
		} catch (Exception e) {
			SDataStore.logger.log(StringDecoder.decode(4404), e);
		}
	}

	private void loadRows() {
		// rows is replaced on every fetch. A new TableModel is made only when a combo changed
		// since the last build, and building it also resets columnNames. The table keeps its old
		// model until showTable calls setModel.
		rows = new Vector(Arrays.asList(queryRows()));
		if (!tableBuilt) {
			tableModel = new TableModel();
		}
		// An empty reply, or one containing the decode(11472) entry, leaves the current view
		// unchanged.
		if (rows.size() == 0) {
			return;
		}
		if (rows.contains(StringDecoder.decode(11472))) {
		     return;
		}

		try {
			if (!loaded) {
				buildView();
			} else {
				updateView();
			}
		} catch (Exception e) {
			SDataStore.logger.log(StringDecoder.decode(4404), e);
		}
	}

	/**
	 * Both combos are read again here, so the request matches what is on screen even without an
	 * action event. The packet is a fixed prefix, then the filter, a separator and the type. The
	 * three reply cases handled first each return the single decode(34) sentinel row and clear
	 * tableVisible. Any other reply is split on the decode(4402) delimiter into one string per
	 * row; for example, three delimited entries give a three-element array.
	 */
	private String[] queryRows() {
		String message = null;
		String[] tokens = null;
		int i = 0;
		setFilter((String)filterCombo.getSelectedItem());
		setType((String) typeCombo.getSelectedItem());
		String packet = StringDecoder.decode(191216) + getFilter() + StringDecoder.decode(4400) + getType();
		String response = conInteractive.sendCommand(packet);
		if (response.startsWith(StringDecoder.decode(7322))) {
			// The message shown is the text starting two characters after where the prefix begins.
			message = response.substring(response
					.indexOf(StringDecoder.decode(7322)) + 2);
			JOptionPane.showMessageDialog(SDataStore.parentFrame, message,
					StringDecoder.decode(7325), JOptionPane.ERROR_MESSAGE);
			tableVisible = false;
			return new String[] { StringDecoder.decode(34) };
		} else if (response.equals(StringDecoder.decode(30))) {
			tableVisible = false;
			return new String[] { StringDecoder.decode(34) };
		} else if (response.equals(StringDecoder.decode(40))) {
			JOptionPane.showMessageDialog(
					SDataStore.parentFrame,
					StringDecoder.decode(97289),
					StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
			tableVisible = false;
			// This case also puts the message panel in place at once, before loadRows reaches
			// buildView or updateView.
			showEmptyView();
			return new String[] { StringDecoder.decode(34) };
		} else {
			tokenizer = new StringTokenizer(response, StringDecoder.decode(4402));
			tokens = new String[tokenizer.countTokens()];
		}

		while (tokenizer.hasMoreTokens()) {
			tokens[i] = tokenizer.nextToken();
			i++;
		}
		tokenizer = null;
		return tokens;
	}

	/**
	 * loaded is set before anything else, so even a first reply carrying the sentinel sends later
	 * fetches to updateView. fillModel must run before createTable, because configureTable selects
	 * row 0 and that needs at least one row in the model. Errors are logged, and validate lays out
	 * whatever panel was added.
	 */
	private void buildView() {
		loaded = true;

		if (rows.contains(StringDecoder.decode(34))) {
			showEmptyView();
		} else {

			try {

				if (messagePanel != null) {
					contentPane.remove(messagePanel);
				}

				rowCount = countRows();
				fillModel(rowCount);
				createTable();
				showTable(rowCount);

				// Added without a constraint, so BorderLayout places the scroll pane in its centre
				// area.
				contentPane.add(tableScroll);

				saveButton.setEnabled(true);
				printButton.setEnabled(true);

			} catch (Exception e) {
				SDataStore.logger.log(StringDecoder.decode(4404), e);
			}

		}

		validate();
	}

	/**
	 * Covers four cases. A hidden table with data reuses the existing JTable unless a combo change
	 * forced a rebuild. A visible table with data is refilled in place, and configureTable then
	 * recomputes column widths and reselects row 0. Either case with the sentinel swaps the table
	 * for the message panel.
	 */
	private void updateView() {
		if (!tableVisible) {
			// There is no data. queryRows clears tableVisible first, so the old table may still be
			// on screen and is replaced by the message panel.
			if (rows.contains(StringDecoder.decode(34))) {
				saveButton.setEnabled(false);
				printButton.setEnabled(false);
				if (tableScroll != null) {
					contentPane.remove(tableScroll);
				}
				showEmptyView();

			} else {
				contentPane.remove(messagePanel);
				rowCount = countRows();
				fillModel(rowCount);
				if (!tableBuilt) {
					createTable();
				}
				showTable(rowCount);

				contentPane.add(tableScroll);
				saveButton.setEnabled(true);
				printButton.setEnabled(true);
			}
		} else {
			if (rows.contains(StringDecoder.decode(34))) {
				contentPane.remove(tableScroll);
				table.setVisible(false);
				showEmptyView();
			} else {
				if (tableScroll != null) {
					contentPane.remove(tableScroll);
				}
				rowCount = countRows();
				fillModel(rowCount);
				// configureTable follows showTable so that column widths are measured against the
				// newly set model.
				showTable(rowCount);
				configureTable();
				contentPane.add(tableScroll);
				saveButton.setEnabled(true);
				printButton.setEnabled(true);
			}

		}
		validate();
	}

	private int countRows() {
		return rows.size();
	}

	/**
	 * Unlike the table views, this uses a fixed 980 by 160 size instead of the screen width.
	 */
	private void showEmptyView() {
		contentPane.add(messagePanel);
		setSize(980, 160);
		saveButton.setEnabled(false);
		printButton.setEnabled(false);
		tableVisible = false;
	}

	/**
	 * The parameter is the row count and shadows the rows field, so the vector is reached as
	 * this.rows. Each row is split on the decode(4400) separator, the same one queryRows puts
	 * between filter and type. A row needs at least columnNames.length (12) tokens, or nextToken
	 * throws; extra tokens are ignored. For 3 rows this builds a 3 by 12 array, and selectedValue
	 * ends as row 2's column 5.
	 */
	private void fillModel(int rows) {
		String[][] modelValues = new String[rows][columnNames.length];
		String rowValue = "";
		for (int i = 0; i < this.rows.size(); i++) {
			rowValue = (String) this.rows.elementAt(i);
            tokenizer = new StringTokenizer(rowValue, StringDecoder.decode(4400));
			for (int j = 0; j < columnNames.length; j++) {
				modelValues[i][j] = tokenizer.nextToken();
				if(j == 5) {
					selectedValue = modelValues[i][j]; 
				}
			}
		}
		tokenizer = null;
		tableModel.setData(modelValues);
	}

	/**
	 * The anonymous JTable uses a GroupableTableHeader and overrides prepareRenderer. The selected
	 * row is painted green and the others white, column 0 is left-aligned, the rest right-aligned,
	 * with black text throughout. The JLabel casts depend on the renderers being JLabels, as
	 * DefaultTableCellRenderer is. The CSV writer is bound to this table instance, so a rebuilt
	 * table gets a new writer.
	 */
	private void createTable() {
		table = new JTable(tableModel) {
			protected JTableHeader createDefaultTableHeader() {
				return new GroupableTableHeader(columnModel);
			}

			public Component prepareRenderer(TableCellRenderer renderer,
					int rowIndex, int columnIndex) {

				Component c = super.prepareRenderer(renderer, rowIndex,
						columnIndex);

				if (table.getSelectedRow() == rowIndex) {
					c.setBackground(Color.green);
				} else {
					((JComponent) c).setBackground(Color.WHITE);
				}

				if (columnIndex == 0) {
					((JLabel) c).setHorizontalAlignment(SwingConstants.LEFT);

				} else if (columnIndex != 0) {
					((JLabel) c).setHorizontalAlignment(SwingConstants.RIGHT);
				}
				c.setForeground(Color.black);
			     
				return c;
			}
		};

		configureTable();

		tableScroll = new JScrollPane(table);
		csvWriter = new JTable2CSV(table);
		csvWriter.setColumnCount(tableModel.getColumnCount());
		ToolTipManager.sharedInstance().registerComponent(table);
		tableBuilt = true;
	}

	/**
	 * With auto-resize off, the widths set by TableColumnAdjuster stay as set and wide tables
	 * scroll sideways. Removing the key listener before adding it keeps repeated calls from
	 * registering it twice, which would double every shortcut. Selecting cell (0,0) throws on a
	 * model with no rows.
	 */
	private void configureTable() {
		table.setPreferredScrollableViewportSize(new Dimension(750, 300));
		table.getTableHeader().setReorderingAllowed(false);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		TableColumnAdjuster tca = new TableColumnAdjuster(table);
		tca.adjustColumns();
		table.removeKeyListener(this);
		table.addKeyListener(this);
		table.setColumnSelectionInterval(0, 0);
		table.setRowSelectionInterval(0, 0);
	}

	/**
	 * Rebinds the table to the current tableModel, which loadRows may have replaced. Below 10 rows
	 * the height grows with the rows: with a 16-pixel row height, 4 rows give 16 × 9 + 200 = 344.
	 * From 10 rows on it stays at 16 × 10 + 350 = 510, and the scroll pane handles the rest.
	 */
	private void showTable(int rows) {
		table.setModel(tableModel);
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		int width = new Double(dim.getWidth()).intValue();
		if (rows < 10) {
			setSize(width, table.getRowHeight() * (rows + 5) + 200);
		} else {
			setSize(width, table.getRowHeight() * 10 + 350);
		}
		table.setVisible(true);
		tableVisible = true;
	}

	private String reportTitle() {
		return this.getTitle();
	}

	private void setFilter(String filter) {
		this.filter = filter;
	}
	
	private String getFilter() {
		return this.filter;
	}

	private void setType(String type) {
		this.type = type;
	}

	private String getType() {
		return type;
	}

	/**
	 * Its constructor writes the outer columnNames, so creating a model sets the columns for the
	 * whole frame. data stays null until setData, so the model must be filled before a JTable
	 * reads it.
	 */
	class TableModel extends AbstractTableModel {

		Object[][] data = (Object[][]) null;

		TableModel() {
			columnNames = new String[] {
				StringDecoder.decode(4386),
				StringDecoder.decode(-30014),
				StringDecoder.decode(-30009),
				StringDecoder.decode(-30004),
				StringDecoder.decode(21592),
				StringDecoder.decode(191126),
				StringDecoder.decode(191142),
				StringDecoder.decode(191159),
				StringDecoder.decode(1057),
				StringDecoder.decode(191178),
				StringDecoder.decode(191191),
			    StringDecoder.decode(191206)
			};
		}

		public int getColumnCount() {
			return columnNames.length;
		}

		public int getRowCount() {
			return data.length;
		}

		public String getColumnName(int column) {
			return columnNames[column];
		}

		public Object getValueAt(int row, int column) {
			return data[row][column];
		}

		public boolean isCellEditable(int row, int column) {
			return false;
		}

		/**
		 * Copies the values into a new array with exactly columnNames.length columns, so each
		 * input row needs at least that many entries. fireTableDataChanged runs once per copied
		 * cell.
		 */
		public void setData(String[][] values) {
			data = new Object[values.length][columnNames.length];
			double procured = 0.0;
			double issued = 0.0;

			for (int row = 0; row < values.length; row++) {
				for (int col = 0; col < getColumnCount(); col++) {
					data[row][col] = values[row][col];
					fireTableDataChanged();
				}
			}
		}

	}

	// mouse adapter for mouse types
	class MyMouseAdapter extends MouseAdapter {

		/**
		 * Only defers to MouseAdapter's mouseClicked, which does nothing.
		 */
		public void mouseClicked(MouseEvent e) {
			super.mouseClicked(e);
		}
	}

}
