/*
 * A Swing panel that sends a filtered, paged query for a chosen host and shows the reply as a
 * sortable, read-only five-column table with paging and two export actions. A button press reaches
 * actionPerformed, which calls loadSession, goNext or goPrevious. These move the inclusive
 * pageFrom..pageTo window and call fetchPage, which checks the form fields, sends one delimited
 * command through conInteractive.sendCommand and splits the reply into dataLines. refreshView then
 * calls buildTable, whose TableModel.loadRows turns dataLines into rows and reads the total count
 * from the last line. fetchPage must run before refreshView, and the table must be built before
 * exporting or reading cells.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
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
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class DisplayCapitalOpenPositionSqrOff extends JPanel implements ActionListener {
	/**
	 * Holds the parsed reply as a row-by-column array that starts at zero rows, so the table is
	 * empty until the first successful load.
	 */
	class TableModel extends AbstractTableModel {

		Object[][] rows = new Object[0][0];
		final String[] columnNames = {
			StringDecoder.decode(2893), StringDecoder.decode(24538), StringDecoder.decode(22052), StringDecoder.decode(-5436), StringDecoder.decode(-5423)};

		public TableModel() {}

		// fill the rows from the fetched lines; the last line holds the total count
		private void loadRows() {
			// Expects dataLines to end with the count line, so a reply of three data lines plus a
			// count yields a three-row array.
			rows = new Object[dataLines.size() - 1][columnNames.length];
			for (int i = 0; i < (dataLines.size() - 1); i++) {
				// Column index within the current line; a line needs at most five tokens, and
				// fewer leave trailing cells null.
				int iMaxErrors = 0;
				StringTokenizer st = new StringTokenizer((String) dataLines.elementAt(i), StringDecoder.decode(4400));
				while (st.hasMoreTokens()) {
					rows[i][iMaxErrors] = st.nextToken();
					iMaxErrors++;
				}
			}
			String sDataSegment = (String) dataLines.elementAt(dataLines.size() - 1);
			// The final line must parse as an integer; otherwise NumberFormatException propagates
			// out of refreshView.
			totalCount = Integer.parseInt(sDataSegment);
			// Clamps the window to the real total, so a requested 1..50 with a total of 37 is
			// shown and kept as 1..37.
			if (pageTo > totalCount) {
				pageTo = totalCount;
			}
			statusText.setText(StringDecoder.decode(-5335) + pageFrom + StringDecoder.decode(-5307) + pageTo + StringDecoder.decode(-5302) + totalCount + StringDecoder.decode(-5815));
			fireTableDataChanged();
		}

		@Override
		public int getColumnCount() {
			return columnNames.length;
		}

		@Override
		public int getRowCount() {
			return rows.length;
		}

		@Override
		public String getColumnName(int col) {
			return columnNames[col];
		}

		@Override
		public Class getColumnClass(int c) {
			// Cell values are tokens from StringTokenizer, so the reported class is normally
			// String.
			if ((rows != null) && (rows.length > 0)) {
				return rows[0][c].getClass();
			} else {
				return String.class;
			}
		}

		@Override
		public Object getValueAt(int row, int col) {
			return rows[row][col];
		}

		@Override
		public void setValueAt(Object value, int row, int col) {
			// A null value never overwrites a cell; with isCellEditable false, only code changes
			// cells, never the user.
			if (value == null) {
				return;
			}
			rows[row][col] = value;
			fireTableCellUpdated(row, col);
		}

		@Override
		public boolean isCellEditable(int row, int col) {
			return false;
		}
	}

	private TableModel tableModel;
	private JTable table;
	private boolean tableBuilt = false;
	/**
	 * Wraps tableModel once; every table built later views the data through it, so view row order
	 * follows the current sort.
	 */
	private TableSorter sorter;
	// search field
	JLabel hostLabel = new JLabel(StringDecoder.decode(-5538));
	JComboBox hostCombo;
	JLabel keyLabel = new JLabel(StringDecoder.decode(-7618));
	JTextField keyField;
	JComboBox typeCombo;
	JLabel countLabel = new JLabel(StringDecoder.decode(-5489));
	JTextField countField;
	JLabel valueLabel = new JLabel(StringDecoder.decode(-7533));
	JTextField valueField;
	JLabel statusText = new JLabel();
	JButton searchButton = new JButton(StringDecoder.decode(12061));
	JButton csvButton = new JButton(StringDecoder.decode(12259));
	JButton previousButton = new JButton(StringDecoder.decode(-5450));
	JButton nextButton = new JButton(StringDecoder.decode(-5441));
	JButton exportButton = new JButton(StringDecoder.decode(-5045));
	/**
	 * Lines of the last reply, with the total count as the final element; replaced on every fetch
	 * that passes validation.
	 */
	private Vector dataLines;
	/**
	 * Starts true so the empty panel is shown until a fetch returns data.
	 */
	private boolean noData = true;
	/**
	 * Set by fetchPage when a field check fails; callers then skip the refresh and restore the
	 * previous page bounds.
	 */
	private boolean validationFailed = false;
	private JPanel inputPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 5));
	private JPanel centerPanel = new JPanel(new GridLayout());
	private JPanel emptyPanel = new JPanel();
	private String currentHost = "";
	/**
	 * pageFrom and pageTo form a 1-based inclusive window; both start at 0 so the first
	 * advancePage gives 1..page size.
	 */
	private int pageFrom = 0;
	private int pageTo = 0;
	private int totalCount = 0;
	private SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(26011));
	/**
	 * Initialised from the data store before the constructor body runs, which then strips a
	 * pattern from it with replaceAll (a regex replace).
	 */
	String hostName = SDataStore.secondaryHost;
	private JTable2CSV csvExporter;

	/**
	 * Builds the form only, without fetching; the table and centre panel are added on the first
	 * refreshView.
	 */
	public DisplayCapitalOpenPositionSqrOff(String sClientCapSegment) {
		hostName = hostName.replaceAll(StringDecoder.decode(5391), "");
		currentHost = sClientCapSegment;
		hostCombo = new JComboBox();
		populateHostCombo();
		typeCombo = new JComboBox();
		// The two choices use the same keys as the last two column names, and fetchPage compares
		// the selection against the first of them.
		typeCombo.addItem(StringDecoder.decode(-5436));
		typeCombo.addItem(StringDecoder.decode(-5423));
		keyField = new JTextField(10);
		valueField = new JTextField(10);
		countField = new JTextField(5);
		inputPanel.add(hostLabel);
		inputPanel.add(hostCombo);
		inputPanel.add(keyLabel);
		inputPanel.add(keyField);
		inputPanel.add(typeCombo);
		inputPanel.add(countLabel);
		inputPanel.add(countField);
		inputPanel.add(valueLabel);
		inputPanel.add(valueField);
		inputPanel.add(searchButton);
		// All five buttons share this listener, and actionPerformed tells them apart by event
		// source.
		searchButton.addActionListener(this);
		exportButton.addActionListener(this);
		csvButton.addActionListener(this);
		nextButton.addActionListener(this);
		previousButton.addActionListener(this);
		// The status text and paging buttons sit on the right.
		JPanel statusPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		statusPanel.add(statusText);
		statusPanel.add(previousButton);
		statusPanel.add(nextButton);
		JPanel filePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		filePanel.add(exportButton);
		filePanel.add(csvButton);
		centerPanel.add(filePanel);
		centerPanel.add(statusPanel);
		emptyPanel.add(new JLabel(StringDecoder.decode(-7387)));
		setLayout(new BorderLayout());
		// Model and sorter are created once here; each buildTable makes a new JTable on this same
		// sorter.
		tableModel = new TableModel();
		sorter = new TableSorter(tableModel);
		add(inputPanel, StringDecoder.decode(9517));
	}

	// fill the combo from the delimited list in the data store
	private void populateHostCombo() {
		// A delimited list gives one combo item per non-empty token; otherwise the whole value
		// becomes a single item.
		if (SDataStore.secondaryHost.indexOf(StringDecoder.decode(4400)) != -1) {
			StringTokenizer st = new StringTokenizer(SDataStore.secondaryHost, StringDecoder.decode(4400));
			while (st.hasMoreTokens()) {
				hostCombo.addItem(st.nextToken());
			}
			st = null;
		} else {
			hostCombo.addItem(SDataStore.secondaryHost);
		}
	}

	/**
	 * Rebuilds the panel's children from scratch, so the old table or empty panel never lingers;
	 * revalidate makes the layout pick up the new children.
	 */
	private void refreshView() {
		if (!noData) {
			removeAll();
			add(inputPanel, StringDecoder.decode(9517));
			buildTable();
			add(centerPanel, StringDecoder.decode(5028));
		} else {
			removeAll();
			add(inputPanel, StringDecoder.decode(9517));
			showEmptyView();
		}
		repaint();
		revalidate();
	}

	private void showEmptyView() {
		add(emptyPanel, StringDecoder.decode(9523));
	}

	/**
	 * Records the host at once but defers the fetch to the event thread and resets the window to
	 * 0..0. If the argument equals the constant that fetchPage treats as "use the combo
	 * selection", nothing is fetched.
	 */
	public void loadSession(final String sClientCapSegment) {
		currentHost = sClientCapSegment;
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				pageFrom = 0;
				pageTo = 0;
				if (sClientCapSegment.equals(StringDecoder.decode(2752)) == false) {
					advancePage();
					fetchPage(pageFrom, pageTo);
					if (!validationFailed) {
						refreshView();
					}
					// The first page never enables Previous; Next is enabled only when the total
					// exceeds the window, e.g. total 120 with window 1..50.
					if (totalCount <= pageTo) {
						nextButton.setEnabled(false);
						previousButton.setEnabled(false);
					} else {
						nextButton.setEnabled(true);
						previousButton.setEnabled(false);
					}
				}
			}
		});
	}

	/**
	 * Results come back through fields (dataLines, noData, validationFailed), not a return value;
	 * a failed field check returns before anything is sent.
	 */
	private void fetchPage(int fromRow, int toRow) {
		String sMaintained = "";
		validationFailed = false;
		String sSelectedHost;
		// The special host constant means the combo's selection is used; any other host is used as
		// is and the combo is synced to it.
		if (currentHost.equals(StringDecoder.decode(2752))) {
			sSelectedHost = (String) hostCombo.getSelectedItem();
		} else {
			sSelectedHost = currentHost;
		}
		hostCombo.setSelectedItem(sSelectedHost);
		String sPrimaryTransactionResult = keyField.getText().trim();
		String sReportStatus = valueField.getText().trim();
		String sTradeType = countField.getText().trim();
		String sSupportRequest = "";
		// Key and value are limited to 30 characters; on failure the field gets focus and
		// dataLines keeps its previous contents.
		if (sPrimaryTransactionResult.length() > 30) {
			JOptionPane.showMessageDialog(this, StringDecoder.decode(-7807), StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE);
			validationFailed = true;
			keyField.requestFocus();
			sSupportRequest = null;
			return;
		}
		if (sReportStatus.length() > 30) {
			JOptionPane.showMessageDialog(this, StringDecoder.decode(-7753), StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE);
			validationFailed = true;
			valueField.requestFocus();
			sSupportRequest = null;
			return;
		}
		if (sTradeType.startsWith(StringDecoder.decode(5391))) {
			JOptionPane.showMessageDialog(this, StringDecoder.decode(-5373), StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE);
			validationFailed = true;
			countField.requestFocus();
			sSupportRequest = null;
			return;
		}
		// Blank fields get defaults, so the command always carries seven delimited fields: host,
		// key, value, count, mode, from and to.
		if (sPrimaryTransactionResult.equals("")) {
			sPrimaryTransactionResult = StringDecoder.decode(4759);
		}
		if (sReportStatus.equals("")) {
			sReportStatus = StringDecoder.decode(2752);
		}
		if (sTradeType.equals("")) {
			sTradeType = StringDecoder.decode(2752);
		}
		// The mode depends on typeCombo only when a count was given; a blank count gives the mode
		// the same default as the count.
		if (sTradeType.equals(StringDecoder.decode(2752)) == false) {
			if (((String) typeCombo.getSelectedItem()).equals(StringDecoder.decode(-5436))) {
				sMaintained = StringDecoder.decode(6278);
			} else {
				sMaintained = StringDecoder.decode(8813);
			}
		} else {
			sMaintained = StringDecoder.decode(2752);
		}
		dataLines = new Vector();
		String sModificationOutcome = conInteractive.sendCommand(StringDecoder.decode(
			-4987) + sSelectedHost + StringDecoder.decode(4400) + sPrimaryTransactionResult + StringDecoder.decode(4400) + sReportStatus + StringDecoder.decode(4400) + sTradeType
		+ StringDecoder.decode(4400) + sMaintained + StringDecoder.decode(4400) + fromRow + StringDecoder.decode(4400) + toRow);
		// An empty host forces the no-data result whatever the reply was, so the empty panel is
		// shown.
		if (sSelectedHost.equals("")) {
			sModificationOutcome = StringDecoder.decode(11074);
		}
		if (sModificationOutcome.startsWith(StringDecoder.decode(11074))) {
			noData = true;
		} else if (sModificationOutcome.startsWith(StringDecoder.decode(7322))) {
			JOptionPane.showMessageDialog(this, sModificationOutcome.substring(sModificationOutcome.indexOf(StringDecoder.decode(4400)) + 1), StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
			sSupportRequest = null;
			noData = true;
		} else {
			// Any other reply is split into lines; StringTokenizer drops empty tokens, so blank
			// lines never reach loadRows.
			StringTokenizer st = new StringTokenizer(sModificationOutcome, StringDecoder.decode(4402));
			while (st.hasMoreTokens()) {
				dataLines.add(st.nextToken());
			}
			noData = false;
		}
	}

	/**
	 * Loads the rows before creating the JTable, then swaps in a GroupableTableHeader and sets
	 * each cell's tooltip to its own text.
	 */
	private void buildTable() {
		tableBuilt = true;
		tableModel.loadRows();
		table = new JTable(sorter) {
			@Override
			protected JTableHeader createDefaultTableHeader() {
				return new GroupableTableHeader(columnModel);
			}

			@Override
			public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
				Component component = super.prepareRenderer(renderer, row, column);
				((JComponent) component).setToolTipText(cellText(row, column));
				return component;
			}
		};
		table.setModel(sorter);
		// Finds columns by header text, so it must run after the model is set and relies on the
		// names in columnNames.
		configureColumns();
		table.getTableHeader().setReorderingAllowed(false);
		// The sorter must be attached to each newly created header, or clicking a header would no
		// longer sort.
		sorter.setTableHeader(table.getTableHeader());
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getColumnModel();
		JScrollPane scrollPane = new JScrollPane(table);
		scrollPane.setPreferredSize(new Dimension(900, 400));
		// Uses the same layout slot as the empty panel, so only one of the two is shown.
		add(scrollPane, StringDecoder.decode(9523));
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		if (evt.getSource() == searchButton) {
			loadSession((String) hostCombo.getSelectedItem());
		} else if (evt.getSource() == exportButton) {
			exportToFile();
		} else if (evt.getSource() == nextButton) {
			goNext();
		} else if (evt.getSource() == previousButton) {
			goPrevious();
		} else if (evt.getSource() == csvButton) {
			exportCsv();
		}
	}

	/**
	 * Page size is SDataStore.secondaryPort; with a size of 50, the window 1..50 becomes 51..100.
	 */
	private void advancePage() {
		pageFrom = pageTo + 1;
		pageTo += SDataStore.secondaryPort;
	}

	/**
	 * Reverses advancePage from pageFrom; a clamped window of 51..87 with a size of 50 goes back
	 * to 1..50.
	 */
	private void retreatPage() {
		pageTo = pageFrom - 1;
		pageFrom -= SDataStore.secondaryPort;
	}

	/**
	 * Keeps the old bounds so that a failed field check leaves the window unchanged; Next follows
	 * totalCount > pageTo either way.
	 */
	private void goNext() {
		int oldFrom = pageFrom;
		int oldTo = pageTo;
		advancePage();
		fetchPage(pageFrom, pageTo);
		if (!validationFailed) {
			refreshView();
		}
		if (validationFailed) {
			pageFrom = oldFrom;
			pageTo = oldTo;
		} else {
			previousButton.setEnabled(true);
		}
		if (totalCount > pageTo) {
			nextButton.setEnabled(true);
		} else {
			nextButton.setEnabled(false);
		}
	}

	private void goPrevious() {
		int oldFrom = pageFrom;
		int oldTo = pageTo;
		// Next is enabled up front because going back always leaves a later page; on failure it is
		// recomputed from the restored bounds.
		nextButton.setEnabled(true);
		retreatPage();
		fetchPage(pageFrom, pageTo);
		if (!validationFailed) {
			refreshView();
		} else {
			pageFrom = oldFrom;
			pageTo = oldTo;
			nextButton.setEnabled(totalCount > pageTo);
		}
		if (pageFrom <= 1) {
			previousButton.setEnabled(false);
		} else {
			previousButton.setEnabled(true);
		}
	}

	/**
	 * Writes one delimited record per visible row in view order, mixing fixed fields with cells 2,
	 * 1, 3 and 0. The file name is built from hostName and the current time and saved under
	 * baseDir2. Before any search the table is null, so rowCount throws, and the catch shows the
	 * error dialog and logs it.
	 */
	private void exportToFile() {
		try {
			Vector headerData;
			Vector bodyData;
			Date d = new Date();
			String sChannelMetadata = StringDecoder.decode(
				-4980) + hostName + StringDecoder.decode(20666) + dateFormat.format(d) + StringDecoder.decode(10845);
			StringBuffer rsp = new StringBuffer();
			rsp.delete(0, rsp.length());
			int sUserWorkers = rowCount();
			for (int i = 0; i < sUserWorkers; i++) {
				rsp.append(StringDecoder.decode(-4965));
				rsp.append(StringDecoder.decode(4905));
				rsp.append(StringDecoder.decode(-4951));
				rsp.append(StringDecoder.decode(4905));
				// Column 2, trimmed and compared without regard to case, picks one of two fixed
				// values for this field.
				if (cellText(i, 2).trim().equalsIgnoreCase(StringDecoder.decode(5353))) {
					rsp.append(StringDecoder.decode(-4948));
				} else {
					rsp.append(StringDecoder.decode(-4951));
				}
				rsp.append(StringDecoder.decode(4905));
				rsp.append(cellText(i, 1).trim());
				rsp.append(StringDecoder.decode(4905));
				rsp.append(StringDecoder.decode(-4945));
				rsp.append(StringDecoder.decode(4905));
				rsp.append(StringDecoder.decode(-4951));
				rsp.append(StringDecoder.decode(4905));
				rsp.append(StringDecoder.decode(-4942));
				rsp.append(StringDecoder.decode(4905));
				rsp.append(StringDecoder.decode(8632));
				rsp.append(StringDecoder.decode(4905));
				rsp.append(StringDecoder.decode(-7397));
				rsp.append(StringDecoder.decode(4905));
				rsp.append(StringDecoder.decode(-4930));
				rsp.append(StringDecoder.decode(4905));
				rsp.append(StringDecoder.decode(-7397));
				rsp.append(StringDecoder.decode(4905));
				rsp.append(cellText(i, 3).trim());
				rsp.append(StringDecoder.decode(4905));
				rsp.append(StringDecoder.decode(-7397));
				rsp.append(StringDecoder.decode(4905));
				rsp.append(StringDecoder.decode(-4920));
				rsp.append(StringDecoder.decode(4905));
				rsp.append(StringDecoder.decode(-4948));
				rsp.append(StringDecoder.decode(4905));
				rsp.append(cellText(i, 0).trim());
				rsp.append(StringDecoder.decode(4905));
				rsp.append(StringDecoder.decode(-4907));
				rsp.append(StringDecoder.decode(4905));
				rsp.append(StringDecoder.decode(-4881));
				rsp.append(StringDecoder.decode(4905));
				// The record separator goes only between records, so zero rows produce empty
				// content.
				if (i != (sUserWorkers - 1)) {
					rsp.append(StringDecoder.decode(
						22639));
				}
			}
			String sFlag = rsp.toString();
			rsp.delete(0, rsp.length());
			SDataStore.parentFrame.saveFile(SDataStore.baseDir2 + sChannelMetadata, sFlag, SDataStore.parentFrame);
			headerData = null;
			bodyData = null;
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(
				10773), StringDecoder.decode(10800), JOptionPane.ERROR_MESSAGE);
			SDataStore.logger.logError(StringDecoder.decode(4404), ex);
		}
	}

	/**
	 * Public, so callers outside the panel may trigger it; failures get the same dialog and log as
	 * exportToFile.
	 */
	public void exportCsv() {
		try {
			Date d = new Date();
			String sChannelMetadata = StringDecoder.decode(-5014) + hostName + StringDecoder.decode(
				20666) + dateFormat.format(d) + StringDecoder.decode(10665);
			csvExporter = new JTable2CSV(table);
			csvExporter.export(sChannelMetadata, SDataStore.parentFrame);
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(
				10773), StringDecoder.decode(10800), JOptionPane.ERROR_MESSAGE);
			SDataStore.logger.logError(StringDecoder.decode(4404), ex);
		}
	}

	// center-align a table column
	private void centerColumn(TableColumn column) {
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer() {
			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
				Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				String sBankSegment = cellText(row, column);
				((JLabel) c).setHorizontalAlignment(SwingConstants.CENTER);
				return c;
			}
		};
		column.setCellRenderer(renderer);
	}

	// return the text of a particular table cell
	private String cellText(int row, int col) {
		return (String) table.getValueAt(row, col);
	}

	// return the number of rows of the table
	private int rowCount() {
		return table.getRowCount();
	}

	// configure all of the columns
	public Object configureColumns() {
		centerColumn(table.getColumn(StringDecoder.decode(2893)));
		centerColumn(table.getColumn(StringDecoder.decode(24538)));
		centerColumn(table.getColumn(StringDecoder.decode(22052)));
		centerColumn(table.getColumn(StringDecoder.decode(-5436)));
		centerColumn(table.getColumn(StringDecoder.decode(-5423)));
		return null;
	}
}
