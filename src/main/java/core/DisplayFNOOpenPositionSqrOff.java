/*
 * Shows a paged, sortable table of records fetched from a server through
 * conInteractive.sendCommand, and writes the shown rows to files in three formats. The filter bar
 * feeds fetchRecords, which splits the reply into records whose last entry is the total count.
 * layoutContent then rebuilds either the table, through buildTable and TableModel.loadRows, or a
 * no-data message. pageStart, pageEnd and totalRecords are shared by the paging methods, the fetch
 * and the summary label. The current mode picks the column headers, the command prefix, the labels
 * and which export the action button runs. The constructor only builds controls; nothing is
 * fetched until refresh or a paging button runs.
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
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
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
import javax.swing.table.TableColumnModel;

/**
 * Serves as the ActionListener for the refresh, action, export, next and previous buttons, and as
 * a KeyListener on the mode combo box.
 */
public class DisplayFNOOpenPositionSqrOff extends JPanel implements ActionListener, KeyListener {
	private TableModel tableModel;
	private JTable table;

	private boolean tableBuilt = false; // Set once a table has been built
	/**
	 * Wraps tableModel for click-to-sort headers; buildTable replaces it with a new sorter each
	 * time the table is rebuilt.
	 */
	private TableSorter sorter;
	JLabel hostLabel = new JLabel(StringDecoder.decode(-5538));
	JComboBox hostBox;
	JLabel firstFieldLabel = new JLabel(StringDecoder.decode(-7618));
	/**
	 * First filter: sent trimmed, at most 30 characters, and replaced by a default token when left
	 * empty.
	 */
	JTextField textField1;
	/**
	 * Holds two choices with the same labels as the last two column headers; it only affects the
	 * command when the third filter is filled in.
	 */
	JComboBox sideBox;
	JLabel thirdFieldLabel = new JLabel(StringDecoder.decode(-5489));
	/**
	 * Third filter: rejected if it starts with the separator that is stripped from exportTag; when
	 * empty, the side code sent is the same default token.
	 */
	JTextField textField3;
	/**
	 * Second filter: at most 30 characters; when empty it becomes the same default token that also
	 * marks an unset host.
	 */
	JTextField textField2;
	JLabel summaryLabel = new JLabel();
	JButton refreshButton = new JButton(StringDecoder.decode(12061));
	JButton exportButton = new JButton(StringDecoder.decode(12259));
	JButton previousButton = new JButton(StringDecoder.decode(-5450));
	JButton nextButton = new JButton(StringDecoder.decode(-5441));
	/**
	 * Its text and the export it triggers both follow the mode, so setMode and setText are always
	 * changed together.
	 */
	JButton actionButton = new JButton(StringDecoder.decode(-5045));
	JLabel modeLabel;
	private Vector records; // Response records; the last entry is the total record count
	private boolean loadFailed = true; // True when no rows could be loaded
	private boolean inputInvalid = false; // True when input validation failed
	private JPanel filterPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 5)); // Filter controls
	private JPanel buttonPanel = new JPanel(new GridLayout()); // This is a container to hold buttons 
	private JPanel messagePanel = new JPanel(); // This is a container to hold the message label shown without data
	private String host = ""; // Host
	/**
	 * Inclusive, one-based record range of the shown page; both are 0 before the first fetch, so
	 * the first advancePage yields 1 to the page size.
	 */
	private int pageStart = 0;
	private int pageEnd = 0;
	private int totalRecords = 0; // Total record count reported by the server
	private SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(26011)); // This is a date formatter
	/**
	 * Copied from SDataStore.mailHost; the constructor removes every match of a separator pattern
	 * from it so it can sit inside export file names.
	 */
	String exportTag = SDataStore.mailHost;
	private JComboBox modeBox;
	/**
	 * Decides the column headers, the command prefix, the label texts and the export routine; it
	 * is read through getMode.
	 */
	private String mode;
	/**
	 * Holds the combo box that raised the last mode-change event.
	 */
	private JComboBox sourceBox = null;
	private String option = "";

	/**
	 * Builds the filter bar, the button bar and the message panel but fetches nothing; the caller
	 * must invoke refresh to load the first page.
	 */
	public DisplayFNOOpenPositionSqrOff(String host, String option) {
		this.option = option;
		// replaceAll treats the decoded text as a regular expression, so every match is removed
		// from the tag.
		exportTag = exportTag.replaceAll(StringDecoder.decode(5391), "");
		this.host = host;

		hostBox = new JComboBox();
		// Fills the host combo before the layout is built, so the first host is selected by
		// default.
		loadHosts();
		
		JLabel modeBoxLabel = new JLabel(StringDecoder.decode(-4864));
		
		// A matching option is mapped to one of two fixed modes by the hideGrid and optionTwo
		// flags, checked in that order; any other option becomes the mode unchanged.
		if (option.equalsIgnoreCase(StringDecoder.decode(32))	&& SDataStore.hideGrid) {
			setMode(StringDecoder.decode(4851));
		} 		
		else if (option.equalsIgnoreCase(StringDecoder.decode(32))		&& SDataStore.optionTwo) {
			setMode(StringDecoder.decode(4909));
		} 
		else {
			setMode(option);
		}

		// The label and action-button text are set from the starting mode here; the mode-change
		// listener later switches them the same way.
		if (StringDecoder.decode(4851).equalsIgnoreCase(getMode())) {
			modeLabel = new JLabel(StringDecoder.decode(-4804));
			actionButton.setText(StringDecoder.decode(-5045));
		} else {
			modeLabel = new JLabel(StringDecoder.decode(-4762));
			actionButton.setText(StringDecoder.decode(-4484));
		}

		// The index is set before the listener at the end of the constructor is attached, so
		// building the combo does not start a fetch.
		modeBox = new JComboBox<>(SDataStore.optionList);
		modeBox.setEditable(false); // Create Drop Down Box
		modeBox.addKeyListener(this);
		modeBox.setSelectedIndex(0);

		sideBox = new JComboBox();
		sideBox.addItem(StringDecoder.decode(-5436));
		sideBox.addItem(StringDecoder.decode(-5423));

		textField1 = new JTextField(10);
		textField2 = new JTextField(10);
		textField3 = new JTextField(5);

		filterPanel.add(hostLabel);
		filterPanel.add(hostBox);
		filterPanel.add(firstFieldLabel);
		filterPanel.add(textField1);
		filterPanel.add(modeBoxLabel);
		filterPanel.add(modeBox);
		filterPanel.add(sideBox);
		filterPanel.add(thirdFieldLabel);
		filterPanel.add(textField3);
		filterPanel.add(modeLabel);
		filterPanel.add(textField2);
		filterPanel.add(refreshButton);
		refreshButton.addActionListener(this);

		actionButton.addActionListener(this);
		exportButton.addActionListener(this);
		nextButton.addActionListener(this);
		previousButton.addActionListener(this);

		JPanel rightPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

		rightPanel.add(summaryLabel);
		rightPanel.add(previousButton);
		rightPanel.add(nextButton);

		JPanel leftPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		leftPanel.add(actionButton);
		leftPanel.add(exportButton);
		buttonPanel.add(leftPanel);
		buttonPanel.add(rightPanel);

		// Shown in place of the table whenever the last fetch loaded no rows.
		messagePanel.add(new JLabel(StringDecoder.decode(-7387)));

		setLayout(new BorderLayout());
		// The model must be created after setMode, because its constructor reads the mode to
		// choose the column headers.
		tableModel = new TableModel();
		sorter = new TableSorter(tableModel);

		// The filter bar stays in this slot on every relayout, so the user can always change the
		// filters.
		add(filterPanel, StringDecoder.decode(9517));

		// Switching the mode rebuilds the model with the matching headers and refetches from the
		// first page for the selected host.
		modeBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				sourceBox = (JComboBox) e.getSource();
				String beanCode = (String) sourceBox.getSelectedItem();

				// A repeated selection of the current mode, such as refresh re-selecting it,
				// returns here without fetching again.
				if (beanCode.equalsIgnoreCase(getMode())) { // Same as the previous selection.. so just return
					return;
				}

				setMode(beanCode); 
				String sClientSegment = (String) hostBox.getSelectedItem();

				// Both branches also set the mode to a fixed value, so the mode never keeps a case
				// variant of the selected text.
				if (StringDecoder.decode(4851).equalsIgnoreCase(beanCode)) {
					setMode(StringDecoder.decode(4851));
					modeLabel.setText(StringDecoder.decode(-4804));
					actionButton.setText(StringDecoder.decode(-5045));
					// A new model is needed because the column names are fixed when a TableModel
					// is constructed.
					tableModel = new TableModel();
					refresh(sClientSegment, beanCode); // sClientSegment is the host

				} else {
					setMode(StringDecoder.decode(4909));
					modeLabel.setText(StringDecoder.decode(-4762));
					actionButton.setText(StringDecoder.decode(-4484));
					tableModel = new TableModel();
					refresh(sClientSegment, beanCode); // sClientSegment is the host
				}

			}
		});
	}

	// Not Used. Automtic Keyboard Listening
	public void keyReleased(KeyEvent e) {
	}

	// Not Used. Automtic Keyboard Listening	
	public void keyTyped(KeyEvent e) {
	}

	public void keyPressed(KeyEvent e) {
		int keyCode = e.getKeyCode();
	} // method keyPressed

	private void setMode(String mode) {
		this.mode = mode;
	}

	public String getMode() {
		return mode;
	}

	/**
	 * Splits the primary host setting on the field delimiter into one combo entry per host;
	 * StringTokenizer drops empty pieces, so doubled delimiters add no blank entries.
	 */
	private void loadHosts() {
		if (SDataStore.primaryHost.indexOf(StringDecoder.decode(4400)) != -1) {
			StringTokenizer tokenizer = new StringTokenizer(
					SDataStore.primaryHost, StringDecoder.decode(4400));
			String temp = null;
			while (tokenizer.hasMoreTokens()) {
				temp = tokenizer.nextToken();
				hostBox.addItem(temp);
			}
		} else {
			hostBox.addItem(SDataStore.primaryHost);
		}
	}

	/**
	 * Rebuilds the panel from scratch after each fetch: the table and button bar when rows loaded,
	 * otherwise the message panel.
	 */
	private void layoutContent() {

		if (!loadFailed) {
			// Removing everything first keeps an old table or message from staying in the layout
			// next to the new one.
			removeAll();
			add(filterPanel, StringDecoder.decode(9517));
			buildTable();
			add(buttonPanel, StringDecoder.decode(5028));
		} else {
			removeAll();
			add(filterPanel, StringDecoder.decode(9517));
			showMessagePanel();
		}
		// revalidate lays out the newly added components; without it the swapped content may not
		// appear until the window is resized.
		repaint();
		revalidate();
	}

	/**
	 * Uses the same layout slot as the table's scroll pane, so only one of them shows at a time.
	 */
	private void showMessagePanel() {
		add(messagePanel, StringDecoder.decode(9523));
	}

	/**
	 * Reloads from the first page with the given host and mode; it is public and is also used by
	 * the refresh button and the mode listener.
	 */
	public void refresh(final String sClientSegment,
			final String option) { // Host
		host = sClientSegment;
		// Keeps the mode combo in line with the option asked for, so the command prefix in
		// fetchRecords matches it.
		modeBox.setSelectedItem(option);

		// The reset, fetch and rebuild are queued on the Swing event thread, so they run after the
		// current event, including any combo update, has finished.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// Resetting both to 0 makes advancePage produce 1 to the page size, e.g. 1 to 50
				// for a page size of 50.
				pageStart = 0;
				pageEnd = 0;
				// A host equal to the default token means no host is chosen, so nothing is fetched
				// and the current view stays.
				if (!sClientSegment.equals(StringDecoder.decode(2752))) {
					advancePage();
					fetchRecords(pageStart, pageEnd);
					// After a validation failure the old table stays and only the buttons are
					// updated.
					if (!inputInvalid) {
						layoutContent();
					}
					// Relies on totalRecords as set by loadRows: with 40 records and a page size
					// of 50, pageEnd is clamped to 40 and both buttons are disabled.
					if (totalRecords <= pageEnd) {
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
	 * Validates the filters, builds the command for the current mode and sends it, then sets
	 * records and loadFailed for layoutContent; x and y are the inclusive record range.
	 */
	private void fetchRecords(int x, int y) {
		String selectedItem;
		String sideCode;

		// Cleared on each call so that callers only see a failure from this fetch.
		this.inputInvalid = false;
		// The default token means no host was passed, so the host combo's current choice is used
		// instead.
		if (host.equals(StringDecoder.decode(2752))) {
			selectedItem = (String) hostBox.getSelectedItem();

		} else {
			selectedItem = host;
		}

		// Keeps the combo showing the host actually queried.
		hostBox.setSelectedItem(selectedItem);

		String firstFilter = textField1.getText().trim();
		String secondFilter = textField2.getText().trim();
		String thirdFilter = textField3.getText().trim();

		// Each failed check shows an error, focuses the bad field and returns before any command
		// is sent, leaving records and loadFailed as they were.
		if (firstFilter.length() > 30) {
			JOptionPane
					.showMessageDialog(
							this,
							StringDecoder
									.decode(-7807),
							StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE);
			this.inputInvalid = true;
			textField1.requestFocus();
			return;
		}
		if (secondFilter.length() > 30) {
			JOptionPane
					.showMessageDialog(
							this,
							StringDecoder
									.decode(-7753),
							StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE);
			this.inputInvalid = true;
			textField2.requestFocus();
			return;
		}
		// A value starting with this separator is refused, the same separator that joins the key
		// fields looked up in exportBseFnoOrders.
		if (thirdFilter.startsWith(StringDecoder.decode(5391))) {
			JOptionPane
					.showMessageDialog(
							this,
							StringDecoder
									.decode(-5373),
							StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE);
			this.inputInvalid = true;
			textField3.requestFocus();
			return;
		}

		// Blank filters are sent as fixed tokens, so the command always has the same number of
		// fields.
		if (firstFilter.equals("")) {
			firstFilter = StringDecoder.decode(4759);
		}
		if (secondFilter.equals("")) {
			secondFilter = StringDecoder.decode(2752);
		}
		if (thirdFilter.equals("")) {
			thirdFilter = StringDecoder.decode(2752);
		}
		// A side code is only sent when a third filter is given; otherwise the default token goes
		// in its place.
		if (!thirdFilter.equals(StringDecoder.decode(2752))) {
			if (((String) sideBox.getSelectedItem()).equals(StringDecoder.decode(-5436))) {
				sideCode = StringDecoder.decode(6278);
			} else {
				sideCode = StringDecoder.decode(8813);
			}
		} else {
			sideCode = StringDecoder.decode(2752);
		}

		// Cleared before sending, so a failed reply leaves no rows from an earlier page behind.
		records = new Vector();
		StringTokenizer tokenizer = null;
		String response;
		// Both commands carry host, three filters, side code, start and end in that order, joined
		// by the field delimiter; only the prefix differs by mode.
		if (StringDecoder.decode(4851).equalsIgnoreCase((String) modeBox.getSelectedItem())) {
			response = conInteractive.sendCommand(StringDecoder.decode(-4417) + selectedItem + StringDecoder.decode(4400) + firstFilter
					+ StringDecoder.decode(4400) + secondFilter + StringDecoder.decode(4400) + thirdFilter
					+ StringDecoder.decode(4400) + sideCode + StringDecoder.decode(4400) + x
					+ StringDecoder.decode(4400) + y);
		} else {
			response = conInteractive.sendCommand(StringDecoder.decode(-4410) + selectedItem + StringDecoder.decode(4400) + firstFilter
					+ StringDecoder.decode(4400) + secondFilter + StringDecoder.decode(4400) + thirdFilter
					+ StringDecoder.decode(4400) + sideCode + StringDecoder.decode(4400) + x
					+ StringDecoder.decode(4400) + y);
		}
		// An empty host turns the reply into the no-data marker, so the message panel is shown
		// whatever the server returned.
		if (selectedItem.equals("")) {
			response = StringDecoder.decode(11074);
		}

		// The no-data marker fails quietly; the error marker also shows the text after its first
		// field delimiter in a dialog.
		if (response.startsWith(StringDecoder.decode(11074))) {
			loadFailed = true;
		} else if (response.startsWith(StringDecoder.decode(7322))) {
			JOptionPane.showMessageDialog(this, response.substring(response.indexOf(StringDecoder.decode(4400)) + 1),
					StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
					loadFailed = true;
		} else {
			// Any other reply is split on the record delimiter; loadRows treats the last piece as
			// the total count.
			tokenizer = new StringTokenizer(response, StringDecoder.decode(4402));
			while (tokenizer.hasMoreTokens()) {
				records.add(tokenizer.nextToken());
			}
			loadFailed = false;
		}

	}

	/**
	 * Loads the fetched records into the model, then wraps it in a new sorter and table with
	 * grouped headers, centered columns and cell tooltips.
	 */
	private void buildTable() {
	
		tableBuilt = true;
		// Must run before the table is made, because loadRows also sets totalRecords and clamps
		// pageEnd for the paging buttons.
		tableModel.loadRows();
		sorter = new TableSorter(tableModel);

		table = new JTable(sorter) {

			// Replaces the default header so groupColumns can cast it and add the column group.
			protected JTableHeader createDefaultTableHeader() {
				return new GroupableTableHeader(columnModel);
			}

			public Component prepareRenderer(TableCellRenderer renderer,
					int row, int column) {

				Component component = super
						.prepareRenderer(renderer, row, column);
				JComponent jComponent = (JComponent) component;
				// Each rendered cell gets its own text as a tooltip, so values cut off by narrow
				// columns can still be read.
				String tip = cellText(row, column);

				jComponent.setToolTipText(tip);
				return component;
			}
		};

		// Grouping and renderers are applied after construction because both need the table's
		// column model.
		groupColumns(table);
		applyRenderers();
		// Reordering is turned off, so columns 2 to 4 stay under their group header and the fixed
		// column indexes used by the exports stay valid.
		table.getTableHeader().setReorderingAllowed(false);

		// Hooking the sorter to the header lets header clicks re-sort the view; the exports then
		// follow that sorted order.
		sorter.setTableHeader(table.getTableHeader());
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		table.getColumnModel();

		JScrollPane scrollPane = new JScrollPane(table);
		scrollPane.setPreferredSize(new Dimension(900, 400));
		// Uses the same layout slot as the message panel.
		add(scrollPane, StringDecoder.decode(9523));

		setSize(800, 300);
	}

	public void actionPerformed(ActionEvent event) {
		if (event.getSource() == refreshButton) {
			refresh((String) hostBox.getSelectedItem(), (String) modeBox.getSelectedItem());
		} else if (event.getSource() == actionButton) {
			// The action button runs one of two export formats, chosen by the mode.
			if (StringDecoder.decode(4851).equalsIgnoreCase(getMode())) {
				exportOrders();
			} else {
				exportBseFnoOrders();
			}
		} else if (event.getSource() == nextButton) { // Next
			showNextPage(); // Go to next page
		} else if (event.getSource() == previousButton) { // Previous
			showPreviousPage(); // Go to previous page
		} else if (event.getSource() == exportButton) {
			exportTable(); // Export
		}
	} // method actionPerformed

	// Moves the record range one page forward
	private void advancePage() {
		// With a page size of 50, the range 1 to 50 becomes 51 to 100; the size comes from
		// SDataStore.primaryPort.
		pageStart = pageEnd + 1;
		pageEnd = pageEnd + SDataStore.primaryPort;
	}

	// Moves the record range one page back
	private void rewindPage() {
		// The reverse of advancePage, working from pageStart so a page whose end was clamped goes
		// back correctly: 101 to 120 becomes 51 to 100.
		pageEnd = pageStart - 1;
		pageStart = pageStart - SDataStore.primaryPort;
	}

	/**
	 * Fetches the following page; if validation fails, the old range is restored so the label and
	 * buttons still match the shown rows.
	 */
	private void showNextPage() {
		int oldStart = pageStart;
		int oldEnd = pageEnd;
		// Enabled at once, since after moving forward there is always a page behind.
		previousButton.setEnabled(true);
		advancePage();
		fetchRecords(pageStart, pageEnd);
		if (!inputInvalid) {
			layoutContent();
		} else {
			pageStart = oldStart;
			pageEnd = oldEnd;
			previousButton.setEnabled(pageStart > 1);
		}

		// Enable next button only while more records remain
		if (totalRecords > pageEnd) {
			// With 120 records and a page size of 50, moving to 101 to 150 clamps pageEnd to 120
			// and disables this button.
			nextButton.setEnabled(true);
		} else {
			nextButton.setEnabled(false);
		}
	}

	/**
	 * Mirrors showNextPage: it moves back one page, fetches it, and restores the old range if
	 * validation fails.
	 */
	private void showPreviousPage() {
		int oldStart = pageStart;
		int oldEnd = pageEnd;
		// Enabled at once, since after moving back there is always a page ahead.
		nextButton.setEnabled(true);
		rewindPage();
		fetchRecords(pageStart, pageEnd);
		if (!inputInvalid) {
			layoutContent();
		} else {
			// The range is put back so the final check on pageStart uses the page still on screen.
			pageStart = oldStart;
			pageEnd = oldEnd;
			nextButton.setEnabled(totalRecords > pageEnd);
		}

		// The first page starts at 1, so Previous is turned off there; going from 51 to 100 back
		// to 1 to 50 disables it.
		if (pageStart <= 1) {
			previousButton.setEnabled(false);
		} else {
			previousButton.setEnabled(true);
		}
	}

	/**
	 * Writes one order line per shown row, mixing fixed fields with cells 0, 2, 3, 4 and 6 and a
	 * code chosen from cell 5; it runs when the mode matches the first fixed mode.
	 */
	private void exportOrders() {
		String fileName = null;
		String content = null;
		try {

			Date date = new Date();
			// The file name joins a prefix, the selected mode, exportTag and the formatted current
			// time, so each export gets a new name.
			fileName = StringDecoder.decode(-4403) + (String) modeBox.getSelectedItem()
					+ StringDecoder.decode(20666) + exportTag + StringDecoder.decode(20666)
					+ dateFormat.format(date) + StringDecoder.decode(10845);

			StringBuffer stringBuffer = new StringBuffer();
			stringBuffer.delete(0, stringBuffer.length());

			// Counts view rows, so a filtered or sorted table is written as it is shown.
			int rowCount = tableRowCount();

			for (int i = 0; i < rowCount; i++) {
				// Each line begins with its one-based position, so the first row is numbered 1.
				stringBuffer.append(i + 1);
				stringBuffer.append(StringDecoder.decode(4905));
				stringBuffer.append(StringDecoder.decode(-28065));
				stringBuffer.append(StringDecoder.decode(4905));
				stringBuffer.append(StringDecoder.decode(-18504));
				stringBuffer.append(StringDecoder.decode(4905));
				stringBuffer.append(StringDecoder.decode(-4951));
				stringBuffer.append(StringDecoder.decode(4905));
				stringBuffer.append(StringDecoder.decode(30));
				stringBuffer.append(StringDecoder.decode(4905)); 
				// Cell 5 is compared without regard to case after trimming, and one of two fixed
				// codes is written.
				if (((cellText(i, 5)).trim()).equalsIgnoreCase(StringDecoder.decode(-4379))) {
					stringBuffer.append(StringDecoder.decode(5378));
				} else {
					stringBuffer.append(StringDecoder.decode(40));
				}
				stringBuffer.append(StringDecoder.decode(4905));
				// The cells are read in the order 3, 2, 4, so the column order in the file differs
				// from the screen.
				stringBuffer.append(cellText(i, 3).trim());
				stringBuffer.append(StringDecoder.decode(4905));
				stringBuffer.append(cellText(i, 2).trim());
				stringBuffer.append(StringDecoder.decode(4905));
				stringBuffer.append(cellText(i, 4) .trim().toUpperCase());
				stringBuffer.append(StringDecoder.decode(4905));
				stringBuffer.append(StringDecoder.decode(-4374));
				stringBuffer.append(StringDecoder.decode(4905));
				stringBuffer.append(StringDecoder.decode(8632));
				stringBuffer.append(StringDecoder.decode(4905));
				stringBuffer.append(StringDecoder.decode(-4951));
				stringBuffer.append(StringDecoder.decode(4905));
				stringBuffer.append(StringDecoder.decode(-4942));
				stringBuffer.append(StringDecoder.decode(4905));
				stringBuffer.append(StringDecoder.decode(8632));
				stringBuffer.append(StringDecoder.decode(4905));
				stringBuffer.append(StringDecoder.decode(-7397));
				stringBuffer.append(StringDecoder.decode(4905));
				stringBuffer.append(StringDecoder.decode(-4363));
				stringBuffer.append(StringDecoder.decode(4905));
				stringBuffer.append(StringDecoder.decode(-4374));
				stringBuffer.append(StringDecoder.decode(4905));
				stringBuffer.append(cellText(i, 6) .trim());
				stringBuffer.append(StringDecoder.decode(4905));
				stringBuffer.append(StringDecoder.decode(-7397));
				stringBuffer.append(StringDecoder.decode(4905));
				stringBuffer.append(StringDecoder.decode(-4352));
				stringBuffer.append(StringDecoder.decode(4905));
				stringBuffer.append(StringDecoder.decode(5378));
				stringBuffer.append(StringDecoder.decode(4905));
				stringBuffer.append(cellText(i, 0) .trim());
				stringBuffer.append(StringDecoder.decode(4905));
				stringBuffer.append(StringDecoder.decode(-4339));
				stringBuffer.append(StringDecoder.decode(4905));
				stringBuffer.append(StringDecoder.decode(-4314));
				stringBuffer.append(StringDecoder.decode(4905));

				// Every line ends with the line terminator, the last one too.
				stringBuffer.append(StringDecoder.decode(22639));
			
			}
			
			content = stringBuffer.toString();
			stringBuffer.delete(0, stringBuffer.length());
			
			// Saved under SDataStore.baseDir2; any exception, including one from saving, ends in
			// the error dialog and log below.
			SDataStore.parentFrame.saveFile(SDataStore.baseDir2 + fileName, content, SDataStore.parentFrame);

		} catch (Exception exception) {

			// The user sees a generic error dialog, and the exception itself is logged.
			JOptionPane
					.showMessageDialog(
							SDataStore.parentFrame,
							StringDecoder
									.decode(10773),
							StringDecoder.decode(10800),	JOptionPane.ERROR_MESSAGE);
			SDataStore.logger.logError(StringDecoder.decode(4404), exception);
		}

	} // method exportOrders

	/**
	 * Writes the second export format, used by the other mode: one line per row built from the
	 * sign and value of cell 6, a buy or sell flag looked up in SDataStore.bseFnoData, and cell 0.
	 */
	private void exportBseFnoOrders() {

	String fileName = null;
	String content = null;
	try {

		Date date = new Date();
		fileName = StringDecoder.decode(-4403) + (String) modeBox.getSelectedItem()
		+ StringDecoder.decode(20666) + exportTag +	StringDecoder.decode(20666)
		+ dateFormat.format(date) + StringDecoder.decode(10845);
			
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.delete(0, stringBuffer.length());

		int rowCount = tableRowCount();
		
		packetBSEFnO innerPacket = null;
		new packetBSEFnO();
		
		for (int i = 0; i < rowCount; i++) {

		    // Cell 6 must parse as an int; any other text throws, and the catch block shows the
		    // error and skips saving.
		    if (Integer.parseInt(cellText(i, 6)) >= 0) {
				stringBuffer.append(StringDecoder.decode(4837));
			} else {
				stringBuffer.append(StringDecoder.decode(4898));
			}
			
			stringBuffer.append(StringDecoder.decode(4402));
			stringBuffer.append(cellText(i, 6));
			stringBuffer.append(StringDecoder.decode(4402));
			stringBuffer.append(StringDecoder.decode(30));
			stringBuffer.append(StringDecoder.decode(4402));
			// The lookup key is cells 3, 2 and 4 joined by the separator that the third filter may
			// not start with.
			innerPacket = (packetBSEFnO) SDataStore.bseFnoData.get (cellText(i, 3)	+ StringDecoder.decode(5391)	+ cellText (i, 2)
				+ StringDecoder.decode(5391) + cellText(i, 4));
			// When no entry matches, the field is left empty and the line keeps its delimiters.
			if (innerPacket != null) {
				stringBuffer.append (String.valueOf (innerPacket.buySell)); 
			}
			stringBuffer.append(StringDecoder.decode(4402));
			stringBuffer.append(StringDecoder.decode(30));
			stringBuffer.append(StringDecoder.decode(4402));
			stringBuffer.append(cellText(i, 0));
			stringBuffer.append(StringDecoder.decode(4402));
			stringBuffer.append(StringDecoder.decode(-4388));
			stringBuffer.append(StringDecoder.decode(4402));
			stringBuffer.append(StringDecoder.decode(2557));
			stringBuffer.append(StringDecoder.decode(4402));
			stringBuffer.append(StringDecoder.decode(-4381));
			// Each line ends with the line terminator, the last one included.
			stringBuffer.append(StringDecoder.decode(22639));
			
		}
		
		content = stringBuffer.toString();
		stringBuffer.delete(0, stringBuffer.length());
		SDataStore.parentFrame.saveFile(SDataStore.baseDir2 + fileName, content, SDataStore.parentFrame);

	} catch (Exception exception) {

		JOptionPane
				.showMessageDialog(
						SDataStore.parentFrame,
						StringDecoder.decode(10773),
						StringDecoder.decode(10800), JOptionPane.ERROR_MESSAGE);
		SDataStore.logger.logError(StringDecoder.decode(4404), exception);
	}

}

	/** Exports the table contents to a file. */
	public void exportTable() {
		// Dumps every shown cell, trimmed, with fields joined by a separator and rows by a line
		// terminator, under its own name prefix and extension.
		String fileName = null;
		String content = null;

		try {

			Date date = new Date();
			fileName = StringDecoder.decode(-4440) + (String) modeBox.getSelectedItem()
					+ StringDecoder.decode(20666) + exportTag + StringDecoder.decode(20666)
					+ dateFormat.format(date) + StringDecoder.decode(10665);

			StringBuffer stringBuffer = new StringBuffer();
			stringBuffer.delete(0, stringBuffer.length());

			int rowCount = tableRowCount();
			int columnCount = tableColumnCount();

			// Reads through the JTable, so the file follows the current sort order.
			for (int i = 0; i < rowCount; i++) {
				for (int column = 0; column < columnCount; column++) {
					stringBuffer.append(cellText(i, column).trim());

					// No separator is added after the last column, and no line terminator after
					// the last row, so the file ends without a trailing break.
					if (column < columnCount - 1) {
						stringBuffer.append(StringDecoder.decode(4905));
					}
				}
				if (i != rowCount - 1) {
					stringBuffer.append(StringDecoder.decode(22639));
				}
			}

			content = stringBuffer.toString();
			stringBuffer.delete(0, stringBuffer.length());

			SDataStore.parentFrame.saveFile(SDataStore.baseDir2 + fileName, content, SDataStore.parentFrame);

		} catch (Exception exception) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(10773), StringDecoder.decode(10800), JOptionPane.ERROR_MESSAGE);
			SDataStore.logger.logError(StringDecoder.decode(4404), exception);
		}

	}

	/**
	 * Gives the column a renderer that centers its text; applyRenderers calls it for every header
	 * name and groupColumns for columns 2 to 4.
	 */
	private void centerColumn(TableColumn tableColumn) {
		DefaultTableCellRenderer myRenderer = new DefaultTableCellRenderer() {

			public Component getTableCellRendererComponent(JTable table,
					Object key, boolean isSelected, boolean hasFocus, int row,

					int column) {
				// The default renderer returns a JLabel, so the alignment can be set on the
				// returned component.
				Component component = super
						.getTableCellRendererComponent(table, key, isSelected, hasFocus,
								row, column);

				String tip = cellText(row, column);

				((JLabel) component).setHorizontalAlignment(SwingConstants.CENTER);
				return component;

			}
		};

		tableColumn.setCellRenderer(myRenderer);
	}

	/**
	 * Returns the text of a table cell.
	 * 
	 * @param row
	 * @param column
	 */
	private String cellText(int row, int column) {
		// The row and column are view indexes, so after sorting the value comes from the row shown
		// there, not from model order.
		return (String) table.getValueAt(row, column);
	}

	/**
	 * Counts view rows through the sorter.
	 */
	private int tableRowCount() {
		return table.getRowCount();
	}

	private int tableColumnCount() {
		return table.getColumnCount();
	}

	/**
	 * Sets the Cell renderer for all the columns.
	 * 
	 * @return Object
	 */
	public Object applyRenderers() {
		// The header names must match the model's columns for the current mode, or getColumn
		// throws; only the third header depends on the mode.
		centerColumn(table.getColumn(StringDecoder.decode(2893)));
		centerColumn(table.getColumn(StringDecoder.decode(11927)));
		// Uses the same mode test as the TableModel constructor, so the header looked up here
		// exists in the model.
		if (StringDecoder.decode(4851).equalsIgnoreCase(getMode())) {
			centerColumn(table.getColumn(StringDecoder.decode(4330)));
		} else{
			centerColumn(table.getColumn(StringDecoder.decode(-26768)));
		}
		centerColumn(table.getColumn(StringDecoder.decode(13152)));
		centerColumn(table.getColumn(StringDecoder.decode(13183)));
		centerColumn(table.getColumn(StringDecoder.decode(-4453)));		
		centerColumn(table.getColumn(StringDecoder.decode(-5436)));
		centerColumn(table.getColumn(StringDecoder.decode(-5423)));
		
		return null;
	}

	/**
	 * Groups columns 2 to 4 under a common header and centers them.
	 * 
	 * @param table
	 */
	private void groupColumns(JTable table) {
		// Puts columns 2 to 4 under one labelled header group; it must run after the table has its
		// GroupableTableHeader.
		TableColumnModel tableColumnModel = table.getColumnModel();

		ColumnGroup group = new ColumnGroup(StringDecoder.decode(21009));
		// The indexes come from the column model, which matches model order because the table has
		// just been built and reordering is later turned off.
		group.addChild(tableColumnModel.getColumn(2));
		group.addChild(tableColumnModel.getColumn(3));
		group.addChild(tableColumnModel.getColumn(4));

		centerColumn(tableColumnModel.getColumn(2));
		centerColumn(tableColumnModel.getColumn(3));
		centerColumn(tableColumnModel.getColumn(4));

		((GroupableTableHeader) table.getTableHeader()).addColumnGroup(group);
	}

	/**
	 * Read-only model with eight named columns that hold String values, filled from the fetched
	 * records by loadRows.
	 */
	class TableModel extends AbstractTableModel {

		/**
		 * Starts empty, so a table built before any load shows no rows.
		 */
		Object rows[][] = new Object[0][0];
		String columnNames[] = null;

		public TableModel() {
		
			// The header list is fixed when the model is constructed; only the third name depends
			// on the mode.
			if (StringDecoder.decode(4851).equalsIgnoreCase(getMode())) {
				columnNames = new String[] { StringDecoder.decode(2893),
						StringDecoder.decode(11927),
						StringDecoder.decode(4330),
						StringDecoder.decode(13152),
						StringDecoder.decode(13183),
						StringDecoder.decode(-4453),
						StringDecoder.decode(-5436),
						StringDecoder.decode(-5423)

				};

			} else {
				
				columnNames = new String[] { StringDecoder.decode(2893),
						StringDecoder.decode(11927),
						StringDecoder.decode(-26768),
						StringDecoder.decode(13152),
						StringDecoder.decode(13183),
						StringDecoder.decode(-4453),
						StringDecoder.decode(-5436),
						StringDecoder.decode(-5423)
				};

			}

		}

		// Fills the rows from the response records and updates the page summary
		private void loadRows() {
			// - 1 since the last record is the total number of records
			rows = new Object[records.size() - 1][columnNames.length];

			StringTokenizer tokenizer = null;
			// Each record except the last becomes a row; its tokens fill columns 0, 2, 3 and so
			// on, since column 1 is filled from the mode combo.
			for (int i = 0; i < records.size() - 1; i++) {
				// Tracks the column being filled; it advances even when no token is consumed.
				int q = 0;

				// Splits a record on the field delimiter; a record of N tokens fills N plus one
				// columns, so it must have fewer tokens than there are columns.
				tokenizer = new StringTokenizer((String) records.elementAt(i), StringDecoder.decode(4400));
				while (tokenizer.hasMoreTokens()) {
					
					if (q == 1 ) {
						// Column 1 takes the current combo selection instead of a response token
						rows[i][q] = (String) modeBox.getSelectedItem();
					} else {
						// A record with one token stops here, leaving column 1 empty; with two
						// tokens column 1 is filled and the second token goes to column 2.
						rows[i][q] = tokenizer.nextToken();
					}
					q++;
				}
			}

			// Set the Total No of records in the Header
			String total = (String) records.elementAt(records.size() - 1);
			// The last record must be a plain integer, or parseInt throws.
			totalRecords = (Integer.parseInt(total));
			// Added so that if the last page is fetched when their are multiple
			// pages, the Next Button gets disabled.
			if (pageEnd > totalRecords) {
				// The last page may be short: with 120 records, the page 101 to 150 is shown as
				// 101 to 120.
				pageEnd = totalRecords;
			}
			// The summary shows the range and total after the clamp, so it matches the rows shown.
			summaryLabel.setText(StringDecoder.decode(-5335)	+ pageStart + StringDecoder.decode(-5307)
					+ pageEnd + StringDecoder.decode(-5302)
					+ totalRecords + StringDecoder.decode(-5815));
			
			// Tells the table that every row changed, since the whole array was replaced.
			fireTableDataChanged();
		}

		public int getColumnCount() {
			return columnNames.length;
		}

		public int getRowCount() {
			return rows.length;
		}

		public String getColumnName(int column) {
			return columnNames[column];
		}

		public Class getColumnClass(int column) {
			// An empty model reports String for every column; otherwise the class of the value in
			// row 0 is used, which the table uses to pick renderers.
			if (rows == null || rows.length <= 0) {
				return String.class;
			} else {
				Object o = rows[0][column];

				return o.getClass();
			}
		}

		public boolean isCellEditable(int row, int column) {
			return false; // All cells are now non-editable
		}

		public Object getValueAt(int row, int column) {
			return rows[row][column];
		}

		public void setValueAt(Object key, int row, int column) {
			
			// A null value is ignored, so a cell keeps its old value.
			if (key != null) {
				rows[row][column] = key;
				fireTableCellUpdated(row, column);
			}
		}

	} // class TableModel
}
