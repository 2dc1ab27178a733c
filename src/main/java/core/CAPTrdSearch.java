/*
 * Provides an internal frame that lets the user query records for a chosen name and date range,
 * shows the reply in a sortable table, and prints, exports or forwards rows. Combo selections are
 * copied into String fields by actionPerformed as they change. Search, by button or Enter, then
 * runs runSearch, which calls fetchRows to validate the dates and send one delimited command
 * through conInteractive.sendCommand. Reply rows are split by buildRows, converted by the inner
 * TableModel.loadRows, and shown by showResults on the first search and by showFilteredResults
 * afterwards, which can reuse the table. sortedTokens keeps one reply token per row in model
 * order, and sendSelectedRow uses modelRowOf to find it when a row is sent from its last column or
 * with Shift+P.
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
import java.awt.event.KeyAdapter;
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
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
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
import javax.swing.border.BevelBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * Internal frame that is its own ActionListener, FocusListener and KeyListener; the constructor
 * registers this on the form controls, so actionPerformed and keyPressed dispatch by comparing the
 * event source with the fields below.
 */
public class CAPTrdSearch extends PibInternalFrame implements ActionListener,
		FocusListener, KeyListener {

	private static final long serialVersionUID = 1L;
	private Container contentPane;
	private BorderLayout borderLayout;
	private JPanel formPanel;
	/**
	 * Sorting wrapper over resultModel; createTable builds a new one each time and hooks it to the
	 * table header, so view row order can differ from model order (see modelRowOf).
	 */
	private TableSorter sorter;

	private JLabel segmentLabel;

	/**
	 * Name selector; a fixed list when SDataStore.mode2 is 0, editable otherwise.
	 */
	protected JComboBox nameCombo;

	private JLabel exchangeLabel;

	/**
	 * Lists exchange names behind a leading decode(10661) entry; its choice sets symbolValue.
	 */
	private JComboBox symbolCombo;

	private JLabel seriesLabel;

	private JLabel typeLabel;

	/**
	 * Three-entry choice that sets dateFromValue.
	 */
	private JComboBox typeCombo;

	/**
	 * Status choice that sets actionValue through setMessage.
	 */
	private JComboBox actionCombo;

	private JLabel fromDateLabel;

	private JTextField fromDateField;

	private JLabel toDateLabel;

	private JTextField toDateField;

	private JButton searchButton;

	private JButton printButton;

	private JButton exportButton;

	/**
	 * Created once in the constructor and reused for every search; buildRows replaces its contents
	 * through loadRows.
	 */
	private TableModel resultModel;

	/**
	 * Null until the first table is shown; printResults, exportSelected and the Shift+P handler
	 * return early while it is null.
	 */
	private JTable resultTable;

	private JScrollPane resultScroll;

	private Font boldFont;

	/**
	 * Obtained once; printResults sets the printable on each use before showing the dialog.
	 */
	private PrinterJob printerJob;

	private JPanel messagePanel;

	private JLabel messageLabel;

	private JPanel actionPanel;

	private JLabel hintLabel;

	private GridBagLayout gridBag;

	private GridBagConstraints constraints;

	/**
	 * Editor text field of symbolCombo; its text is upper-cased and length-checked before a
	 * search.
	 */
	private JTextField symbolField;

	private JLabel symbolLabel;

	/**
	 * Name chosen in nameCombo, or passed to the constructor; getSelectedName returns it when
	 * SDataStore.mode2 is 0.
	 */
	private String segmentValue;

	/**
	 * Symbol filter sent as the fifth request field; set from symbolCombo, whose first entry is
	 * stored as decode(2349).
	 */
	private String symbolValue;

	/**
	 * Sent as the sixth request field; setExchange is called only in the constructor.
	 */
	private String exchangeValue;

	/**
	 * Set from typeCombo and sent as the fourth request field through getSegmentValue.
	 */
	private String dateFromValue;

	/**
	 * Status text set by setMessage from actionCombo; sent in the request and mapped back to a
	 * status code by exportSelected.
	 */
	private String actionValue;

	/**
	 * Output choice from fieldCombo, sent as the last request field.
	 */
	private String outputValue;

	/**
	 * Reply rows from the latest fetchRows; runSearch clears it after the rows are copied into the
	 * model.
	 */
	private Vector rows;

	/**
	 * Scratch tokenizer shared by several methods; each one assigns a new tokenizer before use, so
	 * nothing carries over between calls.
	 */
	private StringTokenizer tokenizer;

	private DecimalFormat priceFormat;

	private DecimalFormat quantityFormat;

	/**
	 * False until showResults first runs; runSearch sends the first search through showResults and
	 * every later one through showFilteredResults.
	 */
	private boolean multiMatch = false;

	/**
	 * True while the result table is shown (set by showTable) and false after showMessagePanel; it
	 * gates the Export button and decides whether showFilteredResults rebuilds or reuses the
	 * table.
	 */
	private boolean resultsVisible = false;

	/**
	 * Set by createTable once a table has been built.
	 */
	private boolean tableSized = false;

	private boolean largeResults = false;

	/**
	 * Row count used by the latest buildRows and showTable calls.
	 */
	int lastRowCount = 0;

	/**
	 * Text editor of nameCombo, assigned only when SDataStore.mode2 is not 0; getSelectedName then
	 * reads the typed text from it.
	 */
	protected JTextField editorField;

	/**
	 * Rebuilt by createTable for each new table; its column count is set to one less than the
	 * model's eleven.
	 */
	private JTable2CSV csvExporter;

	/**
	 * Report type given to the constructor, passed unchanged as the eighth request field.
	 */
	private String reportKey;

	private JComboBox fieldCombo;

	private JLabel valueLabel;

	/**
	 * Name captured when a search starts; it fills column 9 of each row and, when mode2 is not 0,
	 * sendSelectedRow refuses to send if the selector has changed since.
	 */
	private String selectedCode;

	/**
	 * Pattern from decode(2386); formats today's date as the default for both date fields, and
	 * parseDate uses the same pattern.
	 */
	SimpleDateFormat dateFormat;

	private JLabel loadingLabel = new JLabel("");

	private JLabel resultCountLabel = new JLabel("");

	/**
	 * Read once from the screen size; every setSize call uses it, so only the frame height changes
	 * between states.
	 */
	private int screenWidth = 0;

	private JPanel buttonPanel = new JPanel();

	/**
	 * Last token of each reply row, indexed in model order by buildRows; static, so all instances
	 * share and overwrite one array.
	 */
	public static String[] sortedTokens = null;

	/**
	 * Anonymous Hashtable subclass whose instance initializer puts twelve decoded key/value pairs;
	 * the keys use the same decode ids as the array in formatOrderTime.
	 */
	private Hashtable labelMap = new Hashtable() {

		private static final long serialVersionUID = 1L;

		{

			put(StringDecoder.decode(20168), StringDecoder
					.decode(20172));
			put(StringDecoder.decode(20175), StringDecoder
					.decode(20179));
			put(StringDecoder.decode(20182), StringDecoder
					.decode(20186));
			put(StringDecoder.decode(20189), StringDecoder
					.decode(20193));
			put(StringDecoder.decode(20196), StringDecoder
					.decode(20200));
			put(StringDecoder.decode(20203), StringDecoder
					.decode(20207));
			put(StringDecoder.decode(20210), StringDecoder
					.decode(20214));
			put(StringDecoder.decode(20217), StringDecoder
					.decode(20221));
			put(StringDecoder.decode(20224), StringDecoder
					.decode(20228));
			put(StringDecoder.decode(20231), StringDecoder
					.decode(20235));
			put(StringDecoder.decode(20238), StringDecoder
					.decode(20242));
			put(StringDecoder.decode(20245), StringDecoder
					.decode(20249));

		}

	};

	/**
	 * Builds the query form and wires listeners but no table; the table appears only after the
	 * first successful search. segment_name is preselected and stored as segmentValue, reportType
	 * becomes reportKey, and title gets a decoded suffix. Each value field is seeded here so that
	 * a search run without touching any combo still sends a full request.
	 */
	protected CAPTrdSearch(final String segment_name, final String reportType,
			String title) {

		super(title + StringDecoder.decode(24511), true,
				true,
				true,
				true,
				17);

		this.reportKey = reportType;

		screenWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
		// The price format is shared from SDataStore, while quantities get their own pattern;
		// loadRows applies quantityFormat to column 5 and priceFormat to column 7.
		priceFormat = SDataStore.priceFormat;
		quantityFormat = new DecimalFormat(StringDecoder.decode(12266));
		dateFormat = new SimpleDateFormat(StringDecoder
				.decode(2386));

		printerJob = PrinterJob.getPrinterJob();

		contentPane = getContentPane();
		borderLayout = new BorderLayout();
		contentPane.setLayout(borderLayout);

		gridBag = new GridBagLayout();
		formPanel = new JPanel();
		formPanel.setLayout(gridBag);

		// Copies the segment names from the shared Vector into an array for the combo, keeping
		// their order.
		int seg_index_size = SDataStore.segmentNames.size();
		String[] seg_name = new String[seg_index_size];
		for (int i = 0; i < seg_index_size; i++) {
			seg_name[i] = (String) SDataStore.segmentNames.elementAt(i);
		}

		segmentLabel = new JLabel(StringDecoder.decode(2893));
		nameCombo = new JComboBox(seg_name);
		nameCombo.setEditable(false);
		nameCombo.setSelectedItem(segment_name);
		String segname = null;
		segname = segment_name;
		// Seeds segmentValue with the constructor argument, since actionPerformed updates it only
		// when nameCombo fires.
		setSegment(segname);
		// mode2 0 gives a fixed list. Otherwise the combo is editable and starts on the
		// decode(5427) entry that search treats as no choice, and its editor gets this frame's
		// focus and key listeners so typed text is selected on focus and keys are handled.
		if (SDataStore.mode2 == 0) {
			nameCombo.setEditable(false);
			nameCombo.setSelectedItem(segment_name);
		} else {
			nameCombo.setEditable(true);
			nameCombo.setSelectedItem(StringDecoder.decode(5427));
			editorField = (JTextField) nameCombo.getEditor()
					.getEditorComponent();
			editorField.addFocusListener(this);
			editorField.addKeyListener(this);
		}

		// Output selector and combo
		valueLabel = new JLabel(StringDecoder.decode(11972));
		String[] values = null;
		// The output list has two, six or seven entries depending on SDataStore.locked,
		// SDataStore.exportEnabled and marketType; only when both flags are false and marketType
		// equals decode(34) does it hold two.
		if (SDataStore.locked == false && SDataStore.exportEnabled == false) {
			if (SDataStore.marketType.equals(StringDecoder
					.decode(34))) {
				values = new String[] {
						StringDecoder.decode(12307),
						StringDecoder.decode(24528) };
			} else {
				values = new String[] {
						StringDecoder.decode(10661),
						StringDecoder.decode(12307),
						StringDecoder.decode(5453),
						StringDecoder.decode(24528),
						StringDecoder.decode(5362),
						StringDecoder.decode(5368) };
			}
		} else {
			if (SDataStore.marketType.equals(StringDecoder
					.decode(34))) {
				values = new String[] {
						StringDecoder.decode(10661),
						StringDecoder.decode(12307),
						StringDecoder.decode(12314),
						StringDecoder.decode(24528),
						StringDecoder.decode(5362),
						StringDecoder.decode(5368) };
			} else {
				values = new String[] {
						StringDecoder.decode(10661),
						StringDecoder.decode(12307),
						StringDecoder.decode(12314),
						StringDecoder.decode(5453),
						StringDecoder.decode(24528),
						StringDecoder.decode(5362),
						StringDecoder.decode(5368) };
			}
		}
		fieldCombo = new JComboBox(values);
		fieldCombo.setEditable(false);
		fieldCombo.setSelectedIndex(0);
		String selected = null;
		selected = StringDecoder.decode(10661);
		// outputValue is seeded directly; later it changes only through fieldCombo action events.
		setOutput(selected);

		exchangeLabel = new JLabel(StringDecoder.decode(24538));

		// The first entry is decode(10661), followed by every exchange name in SDataStore order;
		// actionPerformed stores the first entry as decode(2349), which is also the seed below.
		symbolCombo = new JComboBox();
		symbolCombo.addItem(StringDecoder.decode(10661));
		String exchname = "";

		for (int i = 0; i < SDataStore.exchangeNames.size(); i++) {
			exchname = (String) SDataStore.exchangeNames.elementAt(i);
			symbolCombo.addItem(exchname);
		}
		symbolCombo.setMaximumRowCount(6);
		symbolCombo.setEditable(true);
		symbolCombo.setSelectedIndex(0);
		String symbname = null;
		symbname = StringDecoder.decode(2349);
		setSymbol(symbname);
		// The editor text field is captured while the combo is still editable; both search paths
		// upper-case its text and runSearch caps its length.
		symbolField = (JTextField) symbolCombo.getEditor().getEditorComponent();
		String exchdeftitle = StringDecoder.decode(4759);

		// setExchange is called only here, so every request sends this value as the sixth field.
		setExchange(exchdeftitle);
		seriesLabel = new JLabel(StringDecoder.decode(22052));

		// Three choices; actionPerformed maps each to a different decoded value for dateFromValue,
		// while the seed below uses the first entry's own text.
		String[] types = {
				StringDecoder.decode(9538),
				StringDecoder.decode(5353),
				StringDecoder.decode(5357) };
		typeCombo = new JComboBox(types);
		typeCombo.setEditable(false);
		typeCombo.setSelectedIndex(0);
		String segmentTitle = null;
		segmentTitle = StringDecoder.decode(9538);
		setDateFrom(segmentTitle);

		typeLabel = new JLabel(StringDecoder.decode(11927));
		// Status choices follow two SDataStore flags: both on gives two entries, otherwise only
		// one. actionValue is seeded to match the first entry, using the same pairs as
		// actionPerformed and exportSelected (decode(4851) with decode(24544), decode(4909) with
		// decode(24551)).
		String statuses[] = null;
		if (SDataStore.primaryStatusEnabled == true && SDataStore.secondaryStatusEnabled == true) {
			statuses = new String[] { StringDecoder.decode(4851),
					StringDecoder.decode(4909) };
			setMessage(StringDecoder.decode(24544));
		} else if (SDataStore.secondaryStatusEnabled == true) {
			statuses = new String[] { StringDecoder.decode(4909) };
			setMessage(StringDecoder.decode(24551));
		} else {
			statuses = new String[] { StringDecoder.decode(4851) };
			setMessage(StringDecoder
					.decode(24544));
		}
		actionCombo = new JComboBox(statuses);
		actionCombo.setEditable(false);
		actionCombo.setSelectedIndex(0);

		searchButton = new JButton(StringDecoder.decode(19756));

		printButton = new JButton(StringDecoder.decode(12253));

		exportButton = new JButton(StringDecoder.decode(12259));

		boldFont = new Font(StringDecoder.decode(2199), Font.BOLD,
				11);
		loadingLabel.setText(StringDecoder.decode(24558));

		loadingLabel.setFont(boldFont);
		resultCountLabel.setText(StringDecoder.decode(24558));
		resultCountLabel.setFont(boldFont);
		// loadingLabel takes the border position decode(5028); showResults later adds actionPanel
		// with the same position string.
		contentPane.add(loadingLabel, StringDecoder.decode(5028));
		// end of query form components

		// begin gui placement of form components
		constraints = new GridBagConstraints();

		// One constraints object is reused for every cell, and fields that are not reset carry
		// over. For example, ipadx 4 set for fromDateField also applies to every later component.
		constraints.fill = GridBagConstraints.HORIZONTAL;
		// row 0, columns 0 to 15
		constraints.gridx = 0;
		constraints.gridy = 0;
		gridBag.setConstraints(segmentLabel, constraints);
		formPanel.add(segmentLabel);

		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.insets.left = 1;
		constraints.insets.top = 5;
		gridBag.setConstraints(nameCombo, constraints);
		formPanel.add(nameCombo);

		constraints.gridx = 2;
		constraints.gridy = 0;
		constraints.insets.left = 5;
		constraints.insets.top = 5;
		gridBag.setConstraints(valueLabel, constraints);
		formPanel.add(valueLabel);

		constraints.gridx = 3;
		constraints.gridy = 0;
		constraints.insets.left = 1;
		constraints.insets.top = 5;
		gridBag.setConstraints(fieldCombo, constraints);
		formPanel.add(fieldCombo);

		constraints.gridx = 4;
		constraints.gridy = 0;
		constraints.insets.left = 5;
		constraints.insets.top = 5;
		gridBag.setConstraints(exchangeLabel, constraints);
		formPanel.add(exchangeLabel);

		constraints.gridx = 5;
		constraints.gridy = 0;
		constraints.insets.left = 1;
		constraints.insets.top = 5;
		gridBag.setConstraints(symbolCombo, constraints);
		formPanel.add(symbolCombo);
		symbolCombo.setEditable(false);

		constraints.gridx = 6;
		constraints.gridy = 0;
		constraints.insets.left = 5;
		constraints.insets.top = 5;
		gridBag.setConstraints(typeLabel, constraints);
		formPanel.add(typeLabel);

		constraints.gridx = 7;
		constraints.gridy = 0;
		constraints.insets.left = 1;
		constraints.insets.top = 5;
		gridBag.setConstraints(actionCombo, constraints);
		formPanel.add(actionCombo);

		constraints.gridx = 8;
		constraints.gridy = 0;
		constraints.insets.left = 5;
		constraints.insets.top = 5;
		gridBag.setConstraints(seriesLabel, constraints);
		formPanel.add(seriesLabel);

		constraints.gridx = 9;
		constraints.gridy = 0;
		constraints.insets.left = 1;
		constraints.insets.top = 5;
		gridBag.setConstraints(typeCombo, constraints);
		formPanel.add(typeCombo);

		Date date = new Date();
		fromDateLabel = new JLabel(StringDecoder.decode(24605));
		fromDateField = new JTextField(dateFormat.format(date), 7); // seven
																	// columns

		fromDateField.setToolTipText(StringDecoder
				.decode(2386));
		// Besides digits and '-', backspace, tab, enter, delete and any character below enter
		// pass; everything else is consumed before it reaches the field. For example, '7' passes
		// while 'a' and '/' are consumed.
		fromDateField.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent event) {
				char c = event.getKeyChar();

				// cancel any non-numeric, non-backspace, and non-dash character
				if (c != KeyEvent.VK_BACK_SPACE && // backspace
						c != KeyEvent.VK_DELETE && // delete
						c != KeyEvent.VK_ENTER && c != KeyEvent.VK_TAB && // tab
						c >= KeyEvent.VK_ENTER &&
						!Character.isDigit(c) && // digits
						c != KeyEvent.VK_MINUS) { // minus sign

					// cancel non-numeric and
					// non-backspace characters
					event.consume();
				}
			}
		});

		toDateLabel = new JLabel(StringDecoder.decode(19737));
		toDateField = new JTextField(dateFormat.format(date), 7); // seven
																	// columns

		toDateField.setToolTipText(StringDecoder
				.decode(2386));
		// Same key filter as the from-date field.
		toDateField.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent event) {
				char c = event.getKeyChar();

				// cancel any non-numeric, non-backspace, and non-dash character
				if (c != KeyEvent.VK_BACK_SPACE && // backspace
						c != KeyEvent.VK_DELETE && // delete
						c != KeyEvent.VK_ENTER && c != KeyEvent.VK_TAB && // tab
						c >= KeyEvent.VK_ENTER &&
						!Character.isDigit(c) && // digits
						c != KeyEvent.VK_MINUS) { // minus sign

					// cancel non-numeric and
					// non-backspace characters
					event.consume();
				}
			}
		});

		constraints.gridx = 10;
		constraints.gridy = 0; // FROM Date
		constraints.insets.left = 5;
		constraints.insets.top = 5;
		gridBag.setConstraints(fromDateLabel, constraints);
		formPanel.add(fromDateLabel);

		constraints.gridx = 11;
		constraints.gridy = 0;
		constraints.ipadx = 4;
		constraints.ipady = 5;
		constraints.insets.left = 1;
		constraints.insets.top = 5;
		gridBag.setConstraints(fromDateField, constraints);
		formPanel.add(fromDateField);

		// Calendar icon loaded as a resource relative to DeskTradeFrame; the same image is used
		// beside both date fields.
		ImageIcon calIcon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(
				DeskTradeFrame.class.getResource(StringDecoder
						.decode(19740))));
		JLabel calLabel = new JLabel(calIcon);

		calLabel.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent event) {
				// Opens the calendar anchored to the clicked label; a null result, or one equal to
				// decode(17524) ignoring case, leaves the field unchanged.
				String val = PIBCalendar.showCalendar(SDataStore.parentFrame, 0,
						StringDecoder.decode(5391),
						(JLabel) event.getSource());
				if ((null != val)
						&& !StringDecoder.decode(17524)
								.equalsIgnoreCase(val)) {
					// Splits both dates on decode(5391) and compares part 2, then part 1, then
					// part 0, so part 2 is the most significant. The picked value becomes the from
					// date only if it is not later than the to field; for example, picked {12, 4,
					// 7} against to {10, 4, 7} fails the third test.
					String[] datevals = val
							.split(StringDecoder.decode(5391));
					String[] enteredVals = toDateField.getText().split(
							StringDecoder.decode(5391));
					// If the to field cannot be split into three numeric parts, parseInt or the
					// array index throws, and the catch accepts the picked value without
					// comparison.
					try {
					if (Integer.parseInt(datevals[2]) > Integer
							.parseInt(enteredVals[2])) {
						JOptionPane
								.showMessageDialog(
										SDataStore.parentFrame,
										StringDecoder
												.decode(21371),
										StringDecoder
												.decode(21410),
										JOptionPane.ERROR_MESSAGE);
					} else if (Integer.parseInt(datevals[1]) > Integer
							.parseInt(enteredVals[1])
							&& Integer.parseInt(datevals[2]) == Integer
									.parseInt(enteredVals[2]))
						JOptionPane
								.showMessageDialog(
										SDataStore.parentFrame,
										StringDecoder
												.decode(21424),
										StringDecoder
												.decode(21410),
										JOptionPane.ERROR_MESSAGE);
					else if (Integer.parseInt(datevals[1]) >= Integer
							.parseInt(enteredVals[1])
							&& Integer.parseInt(datevals[2]) >= Integer
									.parseInt(enteredVals[2])
							&& Integer.parseInt(datevals[0]) > Integer
									.parseInt(enteredVals[0])) {
						JOptionPane
								.showMessageDialog(
										SDataStore.parentFrame,
										StringDecoder
												.decode(23286),
										StringDecoder
												.decode(21410),
										JOptionPane.ERROR_MESSAGE);
					} else {
						fromDateField.setText(val);
						fromDateField.grabFocus();
					}
					} catch (RuntimeException ex) {
						fromDateField.setText(val);
						fromDateField.grabFocus();
					}
				}
			}
		});
		calLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		constraints.gridx = 12;
		constraints.gridy = 0; // calendar image beside from date field
		constraints.ipady = 0;
		constraints.insets.left = 1;
		constraints.insets.top = 5;
		gridBag.setConstraints(calLabel, constraints);
		formPanel.add(calLabel);

		constraints.gridx = 13;
		constraints.gridy = 0;
		constraints.weightx = 0;
		constraints.ipady = 0;
		constraints.insets.left = 5;
		constraints.insets.top = 5;
		gridBag.setConstraints(toDateLabel, constraints);
		formPanel.add(toDateLabel);

		constraints.gridx = 14;
		constraints.gridy = 0;
		constraints.ipadx = 4;
		constraints.ipady = 5;
		constraints.insets.left = 1;
		constraints.insets.top = 5;
		gridBag.setConstraints(toDateField, constraints);
		formPanel.add(toDateField);

		ImageIcon calIcon1 = new ImageIcon(Toolkit.getDefaultToolkit()
				.getImage(
						DeskTradeFrame.class.getResource(StringDecoder
								.decode(19740))));
		JLabel calLabel1 = new JLabel(calIcon1);

		calLabel1.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent event) {
				// Mirror of the from-date picker: here the picked value is the upper bound and
				// fromDateField's text is the lower.
				String val = PIBCalendar.showCalendar(SDataStore.parentFrame, 0,
						StringDecoder.decode(5391),
						(JLabel) event.getSource());
				if ((null != val)
						&& !StringDecoder.decode(17524)
								.equalsIgnoreCase(val)) {
					String[] datevals = fromDateField.getText().split(
							StringDecoder.decode(5391));
					String[] enteredVals = val.split(StringDecoder
							.decode(5391));

					// As above, an unparseable from field lets the picked date through unchecked.
					try {
					if (Integer.parseInt(datevals[2]) > Integer
							.parseInt(enteredVals[2])) {
						JOptionPane
								.showMessageDialog(
										SDataStore.parentFrame,
										StringDecoder
												.decode(21371),
										StringDecoder
												.decode(21410),
										JOptionPane.ERROR_MESSAGE);
					} else if (Integer.parseInt(datevals[1]) > Integer
							.parseInt(enteredVals[1])
							&& Integer.parseInt(datevals[2]) == Integer
									.parseInt(enteredVals[2]))
						JOptionPane
								.showMessageDialog(
										SDataStore.parentFrame,
										StringDecoder
												.decode(21424),
										StringDecoder
												.decode(21410),
										JOptionPane.ERROR_MESSAGE);
					else if (Integer.parseInt(datevals[1]) >= Integer
							.parseInt(enteredVals[1])
							&& Integer.parseInt(datevals[2]) >= Integer
									.parseInt(enteredVals[2])
							&& Integer.parseInt(datevals[0]) > Integer
									.parseInt(enteredVals[0])) {
						JOptionPane
								.showMessageDialog(
										SDataStore.parentFrame,
										StringDecoder
												.decode(23286),
										StringDecoder
												.decode(21410),
										JOptionPane.ERROR_MESSAGE);
					} else {
						toDateField.setText(val);
						toDateField.grabFocus();
					}
					} catch (RuntimeException ex) {
						toDateField.setText(val);
						toDateField.grabFocus();
					}
				}
			}
		});
		calLabel1.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		constraints.gridx = 15;
		constraints.gridy = 0; // calendar image beside to date field
		constraints.ipady = 0;
		constraints.insets.left = 1;
		constraints.insets.top = 5;
		gridBag.setConstraints(calLabel1, constraints);
		formPanel.add(calLabel1);

		// Buttons panel to hold the button components: Search, Print and Export
		// buttons
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));

		buttonPanel.add(searchButton);
		buttonPanel.add(printButton);
		buttonPanel.add(exportButton);

		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.ipady = 0;
		// REMAINDER makes the button panel span the full width on grid row 2, below the form
		// cells.
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.insets.left = 0;
		constraints.insets.top = 1;
		constraints.insets.bottom = 1;
		gridBag.setConstraints(buttonPanel, constraints);
		formPanel.add(buttonPanel);

		contentPane.add(formPanel, StringDecoder.decode(9517));

		// This frame listens to keys on every control so that Escape, Enter and the Ctrl and Shift
		// accelerators in keyPressed work wherever focus is.
		nameCombo.addKeyListener(this);

		fieldCombo.addKeyListener(this);
		symbolCombo.addKeyListener(this);
		symbolField.addKeyListener(this);
		typeCombo.addKeyListener(this);

		fromDateField.addKeyListener(this);
		toDateField.addKeyListener(this);

		searchButton.addKeyListener(this);
		actionCombo.addKeyListener(this);
		printButton.addKeyListener(this);
		exportButton.addKeyListener(this);
		// Print and Export start disabled; showResults and showFilteredResults enable them once a
		// table has rows.
		printButton.setEnabled(false);
		exportButton.setEnabled(false);

		// Combo action events copy the selection into the value fields; button events run print,
		// search or export.
		nameCombo.addActionListener(this);
		fieldCombo.addActionListener(this);
		symbolCombo.addActionListener(this);
		typeCombo.addActionListener(this);
		searchButton.addActionListener(this);
		printButton.addActionListener(this);
		exportButton.addActionListener(this);
		actionCombo.addActionListener(this);

		// message panel
		symbolLabel = new JLabel(StringDecoder.decode(24624));
		symbolLabel.setFont(boldFont);

		// uses FlowLayout by default
		messagePanel = new JPanel();
		messageLabel = new JLabel();
		messagePanel.add(messageLabel);

		// creating results table
		resultModel = new TableModel();

		constraints.fill = GridBagConstraints.VERTICAL;
		// actionPanel, added under the table after a search, stacks the result count label and the
		// hint label in two rows.
		actionPanel = new JPanel();
		actionPanel.setLayout(gridBag);
		hintLabel = new JLabel(StringDecoder.decode(24678));
		hintLabel.setFont(boldFont);

		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.insets.top = 5;
		constraints.insets.bottom = 0;

		gridBag.setConstraints(resultCountLabel, constraints);
		actionPanel.add(resultCountLabel);

		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.insets.top = 5;
		constraints.insets.bottom = 0;
		constraints.insets.right = -5;
		gridBag.setConstraints(hintLabel, constraints);
		actionPanel.add(hintLabel);
		// This initial height only fits the form; showTable and showMessagePanel resize the frame
		// later.
		this.setSize(screenWidth, 110);

	}

	/**
	 * Dispatches by event source: combo changes are copied into the value fields that fetchRows
	 * reads later, and the buttons print, validate and search, or export.
	 */
	public void actionPerformed(ActionEvent event) {
		JComponent target = (JComponent) event.getSource();
		String val = null;
		String output = null;
		String exch = null;
		if (target == nameCombo) {
			val = (String) nameCombo.getSelectedItem();
			setSegment(val);
		}

		else if (target == fieldCombo) {
			output = (String) fieldCombo.getSelectedItem();
			if (output.equals(StringDecoder.decode(10661))) {
				setOutput(StringDecoder.decode(10661));
			} else {
				setOutput(output);
			}
		} else if (target == symbolCombo) {
			exch = (String) symbolCombo.getSelectedItem();
			// The first symbolCombo entry means no symbol filter and is stored as decode(2349).
			if (exch.equals(StringDecoder.decode(10661))) {
				setSymbol(StringDecoder.decode(2349));
			} else {
				setSymbol(exch);
			}
		}

		else if (target == typeCombo) {
			String dateType = (String) typeCombo.getSelectedItem();
			// Maps each typeCombo entry to the value sent as the fourth request field; an entry
			// matching none leaves dateFromValue unchanged.
			if (dateType.equals(StringDecoder.decode(9538))) {
				setDateFrom(StringDecoder.decode(5440));
			} else if (dateType.equals(StringDecoder
					.decode(5353))) {
				setDateFrom(StringDecoder.decode(4837));
			} else if (dateType.equals(StringDecoder
					.decode(5357))) {
				setDateFrom(StringDecoder.decode(4898));
			}
		} else if (target == actionCombo) {
			target = actionCombo;
			String actionVal = (String) actionCombo.getSelectedItem();
			// Stores the status text paired with the chosen status; exportSelected reverses the
			// same pairs. A choice matching none keeps the old value.
			if (actionVal.equals(StringDecoder.decode(5440))) {
				setMessage(StringDecoder.decode(5440));
			} else if (actionVal.equals(StringDecoder.decode(4909))) {
				setMessage(StringDecoder
						.decode(24551));
			} else if (actionVal.equals(StringDecoder.decode(4851))) {
				setMessage(StringDecoder
						.decode(24544));
			}
		}

		// determine what button is pressed and take action
		else if (target == printButton) {
			printResults();
		} else if (target == searchButton) {
			// Symbol text is upper-cased before the search. An empty name or the decode(5427)
			// entry blocks the search and disables print and export.
			symbolField.setText(symbolField.getText().toUpperCase());
			if (getSelectedName().length() == 0
					|| getSelectedName().equalsIgnoreCase(
							StringDecoder.decode(5427))) {
				JOptionPane
						.showMessageDialog(SDataStore.parentFrame,
								StringDecoder
										.decode(11021),
								StringDecoder
										.decode(11051),
								JOptionPane.INFORMATION_MESSAGE);
				nameCombo.requestFocus();
				printButton.setEnabled(false);
				exportButton.setEnabled(false);
			} else {
				runSearch();
			}
		} else if (target == exportButton) {
			// Export is refused with a message until a result table is showing.
			if (resultsVisible) {
				exportSelected();
			} else {
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(24791),
						StringDecoder.decode(11051),
						JOptionPane.INFORMATION_MESSAGE);
				return;

			}
		}
	}

	/**
	 * Only editorField registers this listener, so the cast holds; selecting all text lets the
	 * next keystroke replace the name.
	 */
	public void focusGained(FocusEvent event) {
		JTextField comp = (JTextField) event.getComponent();

		if (comp.isEditable()) {
			comp.selectAll();
		}
	}

	public void focusLost(FocusEvent evt) {
	}

	/**
	 * Escape closes the frame. Enter on Search repeats the button's checks, Enter on Print or
	 * Export runs that action, and Enter elsewhere clicks Search. Ctrl+P and Ctrl+S run only while
	 * their buttons are enabled, Shift+P sends a row, and Ctrl+Z moves focus to the name selector.
	 */
	public void keyPressed(KeyEvent event) {
		int code = event.getKeyCode();
		if (code == KeyEvent.VK_ESCAPE) { // Escape key
			try {
				dispose();
			} catch (Exception ie) {
			}
		} else if (code == KeyEvent.VK_ENTER) { // Enter key
			if (event.getSource() == searchButton) {

				// Same name check as the Search button, except that print and export keep their
				// current state.
				symbolField.setText(symbolField.getText().toUpperCase());
				if (getSelectedName().length() == 0
						|| getSelectedName().equalsIgnoreCase(
								StringDecoder.decode(5427))) {
					JOptionPane
							.showMessageDialog(SDataStore.parentFrame,
									StringDecoder
											.decode(11021),
									StringDecoder
											.decode(11051),
									JOptionPane.INFORMATION_MESSAGE);
					nameCombo.requestFocus();
				} else {
					runSearch();
				}
			} else if (event.getSource() == printButton) {
				printResults();
			} else if (event.getSource() == exportButton) {
				exportSelected();
			} else
				searchButton.doClick();
		}
		// Printing and export accelerators
		if (code == KeyEvent.VK_P && event.isControlDown()) {
			if (printButton.isEnabled())
				printResults();
		} else if (code == KeyEvent.VK_S && event.isControlDown()) {
			if (exportButton.isEnabled())
				exportSelected();
		}

		// shift-p sends the selected row
		if (code == KeyEvent.VK_P && event.isShiftDown()) {
			// Sends the selected row, or row 0 when none is selected. It is ignored in the name
			// selector when mode2 is not 0 and in the symbol and date fields, where P is typed
			// text.
			if (resultTable == null)
				return;

			int row = resultTable.getSelectedRow();
			if (row == -1)
				row = 0;
			if (SDataStore.mode2 != 0
					&& (event.getSource() == nameCombo || event.getSource() == editorField)) {
				// no send with shift-p from the name selector
			} else if (event.getSource() == symbolCombo
					|| event.getSource() == symbolField
					|| event.getSource() == fromDateField
					|| event.getSource() == toDateField) {
				// no send with shift-p from the symbol and date fields
			} else {
				sendSelectedRow(row);
			}
		} else if (code == KeyEvent.VK_Z && event.isControlDown()) { // ctrl-z
																		// focuses
																		// the
																		// name
																		// selector
			nameCombo.grabFocus();
		}
	}

	public void keyReleased(KeyEvent evt) {
	}

	public void keyTyped(KeyEvent event) {
	}

	/**
	 * Shows the print dialog and, if accepted, gives SDataStore.reportPrinter the table and
	 * exportTitle before printing; failures are logged and shown in a dialog.
	 */
	private void printResults() {
		if (resultTable == null)
			return;
		printerJob.setPrintable(SDataStore.reportPrinter);

		if (printerJob.printDialog()) {
			try {
				if (resultTable != null) {
					SDataStore.reportPrinter.table = resultTable;

					resultTable.getColumnCount();

					SDataStore.reportPrinter.title = exportTitle();
					printerJob.print(); // print the report
				}
			} catch (Exception pe) {
				SDataStore.logger.error(
						StringDecoder.decode(4404), pe);
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						pe.toString(), getTitle(),
						JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Lets SelectTradeExportType pick a format for the current status code, then writes CSV
	 * through csvExporter or calls exportToFile or exportToTextFile. A null result returns without
	 * exporting.
	 */
	private void exportSelected() {
		if (resultTable == null) {
			return;
		}

		String ev = null;
		String statusvalue = getActionValue();
		// Reverses the actionCombo pairs: decode(24544) gives decode(4851), decode(24551) gives
		// decode(4909), and anything else gives decode(5440).
		if (statusvalue
				.equalsIgnoreCase(StringDecoder.decode(24544))) {
			ev = StringDecoder.decode(4851);
		} else if (statusvalue
				.equalsIgnoreCase(StringDecoder.decode(24551))) {
			ev = StringDecoder.decode(4909);
		} else {
			ev = StringDecoder.decode(5440);
		}

		SelectTradeExportType selection = new SelectTradeExportType(ev);
		
		if (selection.result == null)
			return;

		// CSV export uses the file suffix decode(10665); the two text formats use decode(10845).
		if (selection.result.equals(StringDecoder.decode(22741))) {
			csvExporter.export(exportTitle()
					+ StringDecoder.decode(10665), SDataStore.parentFrame);
		}
		if (selection.result.equals(StringDecoder.decode(22761))) {
			exportToFile(exportTitle() + StringDecoder.decode(10845));
		} else if (selection.result.equals(StringDecoder
				.decode(22778))) {

			exportToTextFile(exportTitle() + StringDecoder.decode(10845));
		}
		selection = null;
		selection = null;
	}

	/**
	 * Captures the name, caps the symbol text at 30 characters, fetches rows and picks a display
	 * path. Any exception raised along the way, such as a reply row with too few tokens, is
	 * logged.
	 */
	private void runSearch() {
		selectedCode = getSelectedName();
		boolean valid = true;
		valid = validateLength(symbolField, 30,
				StringDecoder.decode(13320));

		if (valid == false) {
			printButton.setEnabled(false);
			exportButton.setEnabled(false);
			return;
		}
		try {
			rows = new Vector(Arrays.asList(fetchRows()));
			// A decode(11472) element marks a failed date check: any existing table is hidden and
			// the message panel is shown.
			if (rows.contains(StringDecoder.decode(11472))) {
				if (rows.size() > 0) {
					if (resultTable != null) {
						contentPane.remove(resultScroll);
						contentPane.remove(actionPanel);
						resultTable.setVisible(false);
					}
					showMessagePanel(1);
					loadingLabel.setVisible(true);
				}
				return;
			} else if (rows.size() == 0) {
				SDataStore.parentFrame.showMessage(
						StringDecoder.decode(20375),
						StringDecoder.decode(5564));
				printButton.setEnabled(false);
				exportButton.setEnabled(false);
				return;
			}
			// The first search goes through showResults, which sets multiMatch; later searches can
			// reuse the table.
			if (multiMatch == false) {
				showResults();
				rows.clear();
			} else {
				showFilteredResults();
				rows.clear();
			}
		} catch (Exception e) {
			SDataStore.logger.error(
					StringDecoder.decode(4404), e);
		}
	}

	/**
	 * Returns false when the text is longer than maxLength, after showing an error naming the
	 * field and refocusing it; for example, 31 characters with maxLength 30 fails while 30 passes.
	 */
	private boolean validateLength(JTextField source, int maxLength,
			String fieldName) {
		boolean result = true;
		String enteredText = source.getText();
		if (enteredText.length() > maxLength) {
			result = false;
			JOptionPane.showMessageDialog(null,
					StringDecoder.decode(18421) + fieldName
							+ StringDecoder.decode(18440)
							+ maxLength + StringDecoder.decode(18451),
					StringDecoder.decode(5898),
					JOptionPane.ERROR_MESSAGE);
			source.grabFocus();
		}
		source = null;
		return result;
	}

	/**
	 * Validation failures return the single decode(11472) marker, and server errors or an empty
	 * reply return the single decode(34) no-data marker; otherwise each element is one reply row.
	 */
	private Object[] fetchRows() {
		// parseDate returns decode(40) for a wrong length and decode(30) for unparseable text;
		// either one stops the search with a message and puts focus on the field.
		String fromDate = parseDate(fromDateField);
		if (fromDate.equals(StringDecoder.decode(30))
				|| fromDate.equals(StringDecoder.decode(40))) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame,
					StringDecoder.decode(23171),
					StringDecoder.decode(20482),
					JOptionPane.ERROR_MESSAGE);
			fromDateField.requestFocus();
			return new String[] { StringDecoder.decode(11472) };
		}
		String toDate = parseDate(toDateField);
		if (toDate.equals(StringDecoder.decode(30))
				|| toDate.equals(StringDecoder.decode(40))) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame,
					StringDecoder.decode(23226),
					StringDecoder.decode(20482),
					JOptionPane.ERROR_MESSAGE);
			toDateField.requestFocus();
			return new String[] { StringDecoder.decode(11472) };
		}

		// validateDates shows its own message, so only the marker is returned here.
		String validationResult = validateDates();
		if (validationResult.equals(StringDecoder.decode(30)))
			return new String[] { StringDecoder.decode(11472) };
		// The request is decode(24828) plus the name, then nine more fields joined by
		// decode(4400): from, to, dateFromValue, the symbol (trimmed and upper-cased, or
		// decode(2349) when blank), exchange, the default symbol, reportKey, actionValue and
		// outputValue.
		String results = conInteractive.sendCommand(StringDecoder
				.decode(24828)
				+ getSelectedName()
				+ StringDecoder.decode(4400)
				+ fromDate
				+ StringDecoder.decode(4400)
				+ toDate
				+ StringDecoder.decode(4400)
				+ getSegmentValue()
				+ StringDecoder.decode(4400)
				+ (getSymbolText().trim().length() == 0 ? StringDecoder
						.decode(2349) : getSymbolText().trim()
						.toUpperCase()) + StringDecoder.decode(4400)
				+ getExchangeValue() + StringDecoder.decode(4400)
				+ getDefaultSymbol() + StringDecoder.decode(4400)
				+ reportKey + StringDecoder.decode(4400)
				+ getActionValue() + StringDecoder.decode(4400)
				+ outputValue);

		// A reply starting with decode(7322) is an error; the text shown starts two characters
		// after where that marker begins.
		if (results.startsWith(StringDecoder.decode(7322))) {
			String message = results.substring(results
					.indexOf(StringDecoder.decode(7322)) + 2);
			JOptionPane.showMessageDialog(SDataStore.parentFrame, message,
					StringDecoder.decode(7325),
					JOptionPane.ERROR_MESSAGE);
			return new String[] { StringDecoder.decode(34) };
		}

		else if (results.equals(StringDecoder.decode(30))) {
			// A reply equal to decode(30) returns no data without a dialog.
			return new String[] { StringDecoder.decode(34) };
		}

		else if (results.equals(StringDecoder.decode(40))) {
			// A reply equal to decode(40) shows a message naming the current selection.
			JOptionPane
					.showMessageDialog(
							SDataStore.parentFrame,
							StringDecoder.decode(11077)
									+ getSelectedName(),
							StringDecoder.decode(5564),
							JOptionPane.ERROR_MESSAGE);
			return new String[] { StringDecoder.decode(34) };
		} else {
			// Rows sit before the decode(20559) separator and are split on decode(4402). If the
			// separator is absent, substring(0, -1) throws and runSearch logs the exception.
			String qtyField = results.substring(0, results
					.indexOf(StringDecoder.decode(20559)));
			String symbolField = results.substring(results
					.indexOf(StringDecoder.decode(20559)) + 2);

			// The text after the separator is cut at the first decode(2557) into two pieces.
			int separator = symbolField.indexOf(StringDecoder.decode(2557));
			String actualSymbol = symbolField
					.substring(0, separator);
			String formattedSymbol = symbolField
					.substring(separator + 1);
			tokenizer = new StringTokenizer(qtyField,
					StringDecoder.decode(4402));
			ArrayList resultRows = new ArrayList();
			while (tokenizer.hasMoreTokens()) {
				resultRows.add(tokenizer.nextToken());
			}

			// Non-empty text made only of delimiters yields no tokens and is reported as the
			// no-data marker.
			if (resultRows.size() == 0 && qtyField.length() != 0) {
				resultRows.add(StringDecoder.decode(34));
			}
			tokenizer = null;
			symbolField = null;
			qtyField = null;
			results = null;
			return resultRows.toArray();
		}
	}

	/**
	 * First display path. The no-data marker gives the message panel; otherwise the rows are
	 * loaded, the table is built and sized, and the scroll pane and actionPanel are added, after
	 * which validate lays out the changed content pane.
	 */
	private void showResults() {
		// Set before either branch, so even a first search with no data routes later searches to
		// showFilteredResults.
		multiMatch = true;
		loadingLabel.setVisible(true);
		if (rows.contains(StringDecoder.decode(34))) {
			showMessagePanel(1);
		} else {
			printButton.setEnabled(true);
			exportButton.setEnabled(true);
			lastRowCount = getRowTotal();
			buildRows(lastRowCount);
			createTable();
			showTable(lastRowCount);
			contentPane.add(resultScroll);
			contentPane.add(actionPanel, StringDecoder.decode(5028));
			loadingLabel.setVisible(false);
		}
		validate();
	}

	/**
	 * Display path for later searches. With no table showing, the message panel is removed and a
	 * table is rebuilt. With a table showing, a no-data reply swaps the table for the message
	 * panel, and any other reply loads new rows into the existing model.
	 */
	private void showFilteredResults() {
		loadingLabel.setVisible(true);
		if (resultsVisible == false) {
			// a result has not been viewed yet, show results either the message
			// panel or
			// the table
			contentPane.remove(messagePanel);
			loadingLabel.setVisible(true);

			if (rows.contains(StringDecoder.decode(34))) {
				showMessagePanel(1);
				loadingLabel.setVisible(true);
			} else {
				printButton.setEnabled(true);
				exportButton.setEnabled(true);
				lastRowCount = getRowTotal();
				buildRows(lastRowCount);
				loadingLabel.setVisible(false);
				if (tableSized == false) {
					createTable();
				}
				createTable();
				showTable(lastRowCount);
				contentPane.add(resultScroll);
				contentPane.add(actionPanel, StringDecoder
						.decode(5028));
			}
		} else { // a result was previously viewed, the same result panel or
					// table shall be reused
			loadingLabel.setVisible(false);

			if (rows.contains(StringDecoder.decode(34))) {
				contentPane.remove(resultScroll);
				contentPane.remove(actionPanel);
				resultTable.setVisible(false);
				showMessagePanel(1);
				loadingLabel.setVisible(true);
			} else {
				// Reuses resultTable and resultScroll, so only the model's rows and the frame
				// height change; print and export stay enabled from before.
				lastRowCount = getRowTotal();
				buildRows(lastRowCount);
				showTable(lastRowCount);
				loadingLabel.setVisible(false);
			}
		}
		validate();
	}

	private int getRowTotal() {

		return rows.capacity();
	}

	/**
	 * Adds the message panel at the content pane's default position, sets the height to 130 and
	 * clears resultsVisible so that the next search rebuilds the table. Every caller in this class
	 * passes 1, which also disables print and export and sets the message text.
	 */
	private void showMessagePanel(int i) {
		contentPane.add(messagePanel);
		if (i == 1) {
			printButton.setEnabled(false);
			exportButton.setEnabled(false);
			messageLabel.setText(StringDecoder
					.decode(12067));
			setSize(screenWidth, 130);
		} else {

			setSize(screenWidth, 130);
		}
		resultsVisible = false;
	}

	// splits the fetched rows into table cells and hands them to the model
	private void buildRows(int rowcount) {
		// Each row is split on decode(4400) and needs at least twelve tokens, or nextToken throws.
		// Tokens 1-7 fill columns 0-6, token 8 is skipped, tokens 9-10 fill columns 7-8 and token
		// 11 is skipped. Column 9 gets selectedCode, column 10 the text decode(12253), and token
		// 12 goes to sortedTokens. rowcount must be at least rows.size().
		String[][] rows_ = new String[rowcount][11];
		String mdItem = "";
		int rowindex = 0;
		sortedTokens = new String[rows.size()];
		for (int i = 0; i < rows.size(); i++) {
			String data = (String) rows.elementAt(i);

			tokenizer = new StringTokenizer(data,
					StringDecoder.decode(4400));
			rows_[rowindex][0] = tokenizer.nextToken();
			rows_[rowindex][1] = tokenizer.nextToken();
			rows_[rowindex][2] = tokenizer.nextToken();
			rows_[rowindex][3] = tokenizer.nextToken();
			rows_[rowindex][4] = tokenizer.nextToken();
			rows_[rowindex][5] = tokenizer.nextToken();
			rows_[rowindex][6] = tokenizer.nextToken();
			mdItem = tokenizer.nextToken();
			rows_[rowindex][7] = tokenizer.nextToken();
			rows_[rowindex][8] = tokenizer.nextToken();
			mdItem = tokenizer.nextToken();
			rows_[rowindex][9] = selectedCode;
			rows_[rowindex][10] = StringDecoder.decode(12253);
			sortedTokens[rowindex] = tokenizer.nextToken();
			rowindex++;
		}

		tokenizer = null;
		resultModel.loadRows(rows_);
	}

	/**
	 * Builds a new sorter and JTable over resultModel each time, together with a
	 * GroupableTableHeader, a custom renderer, the listeners from configureTable, a scroll pane, a
	 * CSV exporter and column widths fitted by TableColumnAdjuster.
	 */
	private void createTable() {

		sorter = new TableSorter(resultModel, 8, -1);
		resultTable = new JTable(sorter) {
			private static final long serialVersionUID = 1L;

			protected JTableHeader createDefaultTableHeader() {
				return new GroupableTableHeader(columnModel);
			}

			public Component prepareRenderer(TableCellRenderer renderer,
					int row, int column) {
				// Renderer components are reused from cell to cell, so the tooltip is cleared
				// first; otherwise the column 10 tooltip would stay on other cells.
				Component component = super.prepareRenderer(renderer, row,
						column);
				((JComponent) component).setToolTipText(null);
				// The selected row gets a green background and the others white. Column 2's value
				// can then recolour the text: decode(5842) gives blue and decode(5357) red, which
				// is what loadRows writes when the source value does not start with decode(4837).
				if (resultTable.getSelectedRow() == row) {
					component.setBackground(Color.green);
					component.setForeground(Color.black);
				} else {
					component.setBackground(Color.white);
					component.setForeground(Color.black);
				}
				String value = resultTable.getValueAt(row, 2).toString();
				if (value.equalsIgnoreCase(StringDecoder
						.decode(5842))) {
					component.setForeground(Color.blue);
				} else if (value.equalsIgnoreCase(StringDecoder
						.decode(5357))) {
					component.setForeground(Color.red);
				}

				// right align the price col and quantity column
				if (column == 5 || column == 7) {
					((JLabel) component)
							.setHorizontalAlignment(SwingConstants.RIGHT);

				}
				// Column 10 is drawn like a raised grey button with centered text one point
				// smaller (a 12-point font becomes 11) and carries a tooltip; clicks on it send
				// the row.
				if (column == 10) {
					((JComponent) component)
							.setBorder(BorderFactory
									.createBevelBorder(
											BevelBorder.RAISED,
											new Color(255, 255, 255),
											new Color(142, 142, 142),
											new Color(142, 142, 142),
											new Color(206, 207, 206)));
					component.setBackground(new Color(206, 207, 206));
					component.setForeground(Color.black);

					((JLabel) component)
							.setHorizontalAlignment(SwingConstants.CENTER);

					Font f = component.getFont();

					int newsize = f.getSize() - 1;
					component.setFont(new Font(f.getFamily(), f.getStyle(),
							newsize));
					((JComponent) component)
							.setToolTipText(StringDecoder
									.decode(25686));
				}
				if (column == 0 || column == 1 || column == 2 || column == 3
						|| column == 4 || column == 6 || column == 8
						|| column == 9) {
					((JLabel) component)
							.setHorizontalAlignment(SwingConstants.LEFT);

				}

				return component;
			}
		};
		configureTable();
		JTableHeader tableHeader = resultTable.getTableHeader();
		tableHeader.setReorderingAllowed(false);
		sorter.setTableHeader(tableHeader);
		resultScroll = new JScrollPane(resultTable);
		csvExporter = new JTable2CSV(resultTable);
		csvExporter.setColumnCount(resultModel.getColumnCount() - 1);
		ToolTipManager.sharedInstance().registerComponent(resultTable);

		resultTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		final TableColumnAdjuster tca = new TableColumnAdjuster(resultTable);
		tca.adjustColumns();
		tableSized = true;
	}

	/**
	 * Sets the viewport size, adds hover and click handling for column 10, routes the table's keys
	 * to keyPressed and selects cell (0, 0); setRowSelectionInterval throws if the table has no
	 * rows.
	 */
	private void configureTable() {
		resultTable.setPreferredScrollableViewportSize(new Dimension(750, 350));
		resultTable.addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseMoved(MouseEvent event) {
				int x = event.getX();
				int y = event.getY();
				int column = columnAt(x, y);
				if (column == 10) {
					// setCursor here is the frame's own method, since the adapter has none, so the
					// frame's cursor changes while the pointer is over column 10.
					setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				} else {
					setCursor(Cursor.getDefaultCursor());
				}
			}
		});

		resultTable.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent event) {
				int x = event.getX();
				int y = event.getY();
				int column = columnAt(x, y);
				int row = rowAt(x, y);
				// A click below the last row gives -1, which is treated as row 0.
				if (row == -1) {
					row = 0;
				}
				// send the clicked row
				if (column == 10) {
					sendSelectedRow(row);
				}
			}
		});

		resultTable.addKeyListener(this);

		resultTable.setColumnSelectionInterval(0, 0);
		resultTable.setRowSelectionInterval(0, 0);
	}

	// passes the given row's data on to the parent frame
	private void sendSelectedRow(int row) {
		// Builds a ten-field array from the view row and passes it to
		// SDataStore.parentFrame.showTradeConfirmation only when column 3 equals decode(4851);
		// other statuses get an error dialog. When mode2 is not 0, a changed name selector blocks
		// the send, and a row whose column 4 plus column 3 key has no SDataStore.symbolData entry
		// returns silently.
		if (SDataStore.mode2 != 0) {
			if (!selectedCode.equals(getSelectedName())) {
				SDataStore.parentFrame
						.showMessage(
								StringDecoder
										.decode(20583),
								StringDecoder.decode(5564));
				return;
			}
		}
		String txnTimeField = null;

		// Column 8 is split on decode(2557) into a date and a time; an empty cell gives
		// decode(2557) for both.
		txnTimeField = cellText(row, 8);
		String transacType = cellText(row, 0);
		// sortedTokens is in model order, so the view row is mapped first; its token is split into
		// buySellFlag and bookType.
		String orderBookType = sortedTokens[modelRowOf(row)];
		tokenizer = null;
		tokenizer = new StringTokenizer(txnTimeField,
				StringDecoder.decode(2557));
		String orderDate = null;
		String orderTime = null;
		if (tokenizer.countTokens() == 0) {
			orderDate = StringDecoder.decode(2557);
			orderTime = StringDecoder.decode(2557);
		} else {
			orderDate = tokenizer.nextToken();
			orderTime = tokenizer.nextToken();
		}

		tokenizer = null;
		tokenizer = new StringTokenizer(orderBookType,
				StringDecoder.decode(2557));
		String buySellFlag = null;
		String bookType = null;
		if (tokenizer.countTokens() == 0) {
			buySellFlag = StringDecoder.decode(2557);
			bookType = StringDecoder.decode(2557);
		} else {
			buySellFlag = tokenizer.nextToken();
			bookType = tokenizer.nextToken();
		}
		tokenizer = null;
		orderBookType = null;
		// The date part is rejoined with decode(2557) in place of its decode(5391) separators and
		// sent as the eighth field.
		txnTimeField = normalizeSymbol(orderDate);
		String symbol = cellText(row, 4);
		String status = cellText(row, 3);
		String seriesSearchKey = symbol + StringDecoder.decode(4400) + status;
		packetAllSymbolData symbolData = (packetAllSymbolData) SDataStore.symbolData
				.get(seriesSearchKey);
		if (symbolData == null)
			return;
		// The third field joins symbolData.symbol and symbolData.isin with no separator.
		String symbolIsin = symbolData.symbol + symbolData.isin;
		symbol = null;
		seriesSearchKey = null;
		symbolData = null;
		String[] sendData = null;
		if (SDataStore.mode2 == 0) {
			sendData = new String[] { cellText(row, 1),
					cellText(row, 2),
					symbolIsin,
					cellText(row, 5),
					cellText(row, 7),
					orderTime,
					cellText(row, 9),
					txnTimeField,
					transacType, bookType };
		} else {

			// When mode2 is not 0, a column 7 holding decode(5412), the text loadRows writes for
			// an empty or flagged price, is sent as decode(30); when mode2 is 0, column 7 is sent
			// as shown.
			if (cellText(row, 7).equalsIgnoreCase(
					StringDecoder.decode(5412))) {
				try {
					String quantity = String.valueOf(StringDecoder
							.decode(30));
					sendData = new String[] { cellText(row, 1),
							cellText(row, 2),
							symbolIsin, cellText(row, 5),
							quantity,
							orderTime,
							cellText(row, 9),
							txnTimeField,
							transacType, bookType };
				} catch (NumberFormatException nfe) {
				}
			} else {
				sendData = new String[] { cellText(row, 1),
						cellText(row, 2),
						symbolIsin, cellText(row, 5),
						cellText(row, 7),
						orderTime,
						cellText(row, 9),
						txnTimeField,
						transacType, bookType };
			}
		}
		txnTimeField = null;
		transacType = null;
		orderBookType = null;
		buySellFlag = null;
		bookType = null;
		orderDate = null;
		orderTime = null;
		if (status.equals(StringDecoder.decode(4851))) {
			SDataStore.parentFrame.showTradeConfirmation(sendData);
		} else {
			JOptionPane.showMessageDialog(SDataStore.parentFrame,
					StringDecoder.decode(24835),
					StringDecoder.decode(20482),
					JOptionPane.ERROR_MESSAGE);
		}
		sendData = null;
	}

	/**
	 * Replaces the decode(5391) separators of a three-part value with decode(2557) and keeps the
	 * part order, so parts a, b, c come back as a, b, c joined by decode(2557). The decode(2557)
	 * placeholder is returned as is, and a value with one or two parts makes nextToken throw.
	 */
	private String normalizeSymbol(String sym) {
		if (sym.equals(StringDecoder.decode(2557))) {
			return StringDecoder.decode(2557);
		} else {
			tokenizer = new StringTokenizer(sym,
					StringDecoder.decode(5391));
			if (tokenizer.countTokens() == 0) {
				tokenizer = null;
				return sym;
			}
			String year = tokenizer.nextToken();
			String month = tokenizer.nextToken();
			String day = tokenizer.nextToken();
			sym = year + StringDecoder.decode(2557) + month
					+ StringDecoder.decode(2557) + day;
			tokenizer = null;
			year = null;
			month = null;
			day = null;
		}
		return sym;
	}

	private int columnAt(int x, int y) {
		return resultTable.columnAtPoint(new java.awt.Point(x, y));
	}

	/**
	 * Returns the trimmed cell text by view position, or null when the cell is null, not a String,
	 * or out of range.
	 */
	private String cellText(int row, int col) {
		try {
			return ((String) resultTable.getValueAt(row, col)).trim();
		} catch (Exception exception) {
		}
		return null;
	}

	private int rowAt(int x, int y) {
		return resultTable.rowAtPoint(new java.awt.Point(x, y));
	}

	// finds the model row whose cells match the given view row
	private int modelRowOf(int viewRow) {
		// Needed because the sorter can reorder view rows while sortedTokens follows model order.
		// The first model row equal in all eleven columns wins, so duplicate rows map to the
		// earliest, and with no match the view index is used; for example, if view row 0 shows
		// model row 3, it returns 3.
		for (int m = 0; m < resultModel.getRowCount(); m++) {
			boolean same = true;
			for (int c = 0; c < resultModel.getColumnCount() && same; c++) {
				Object v = resultTable.getValueAt(viewRow, c);
				Object mv = resultModel.getValueAt(m, c);
				same = (v == null) ? mv == null : v.equals(mv);
			}
			if (same)
				return m;
		}
		return viewRow;
	}

	private int rowCount() {
		return resultTable.getRowCount();
	}

	/**
	 * The height is rowHeight * (rowcount + 5) + 150 under ten rows, otherwise rowHeight * 20 +
	 * 150. With 16-pixel rows, 4 rows give 294 and 25 rows give 470. The table is then shown and
	 * resultsVisible is set.
	 */
	private void showTable(int rowcount) {
		if (largeResults) {
			if (rowcount < 10) {
				setSize(screenWidth, (resultTable.getRowHeight() * (rowcount + 5)) + 150);
			} else {
				setSize(screenWidth, (resultTable.getRowHeight() * 20) + 150);
			}
		} else {
			if (rowcount < 10) {
				setSize(screenWidth, (resultTable.getRowHeight() * (rowcount + 5)) + 150);
			} else {
				setSize(screenWidth, (resultTable.getRowHeight() * 20) + 150);
			}
		}

		resultTable.setVisible(true);
		resultsVisible = true;
	}

	/** Generates title for printing and exporting data */

	private String exportTitle() {
		// The frame title plus the current name between decode(11016) and decode(11019); used as
		// the print title and as the base of export file names.
		return (this.getTitle() + StringDecoder.decode(11016))
				+ getSelectedName() + StringDecoder.decode(11019);
	}

	private void setSegment(String seg) {
		segmentValue = seg;
	}

	private void setSymbol(String sym) {
		symbolValue = sym;
	}

	private void setExchange(String exch) {
		exchangeValue = exch;
	}

	private void setDateFrom(String dateVal) {
		dateFromValue = dateVal;
	}

	private void setMessage(String action) {
		actionValue = action;
	}

	private String getActionValue() {
		return actionValue;
	}

	private void setOutput(String option) {
		outputValue = option;
	}

	// returns current master text
	private String getSelectedName() {
		// When mode2 is 0 this is segmentValue. Otherwise it is the typed editor text, falling
		// back to the combo's selected item when the text is empty or equals decode(5427).
		// sendSelectedRow calls it again at send time, so it sees edits made after the search.
		String val = null;
		if (SDataStore.mode2 == 0) {
			val = segmentValue;
		} else {
			if (editorField != null) {
				val = editorField.getText().trim();
				if (val.equals(StringDecoder.decode(5427))
						|| val.equals("")) {
					val = (String) nameCombo.getSelectedItem();
					val = val.trim();
				}
			} else {
				val = (String) nameCombo.getSelectedItem();
				val = val.trim();
			}
		}
		return val;
	}

	private String getSymbolText() {
		return symbolValue;
	}

	private String getExchangeValue() {
		return exchangeValue;
	}

	private String getSegmentValue() {
		// Returns dateFromValue, the value derived from typeCombo, which fetchRows sends as the
		// fourth field.
		return dateFromValue;
	}

	private String getDefaultSymbol() {
		// The constant decode(2349), the same value used when no symbol is given; fetchRows sends
		// it as the seventh field.
		return StringDecoder.decode(2349);
	}

	/**
	 * Returns the text reformatted through the decode(2386) pattern, decode(40) when the trimmed
	 * text is not exactly 10 characters, or decode(30) when parsing fails. SimpleDateFormat is
	 * lenient by default, so 10-character text with out-of-range parts may parse and come back
	 * rolled over rather than fail.
	 */
	private String parseDate(JTextField dateField) {
		String userEnteredDate = dateField.getText().trim();
		SimpleDateFormat dbFormat = null;
		dbFormat = new SimpleDateFormat(StringDecoder
				.decode(2386));
		boolean isEmpty = false;
		if ((userEnteredDate.length() == 0)
				|| (userEnteredDate.length() != 10)) {
			isEmpty = true;
			userEnteredDate = StringDecoder.decode(40);
		}
		if (false == isEmpty) {
			try {
				Date parsedDate = dbFormat.parse(userEnteredDate);
				userEnteredDate = dbFormat.format(parsedDate);

			} catch (Exception e) {
				isEmpty = true;
				userEnteredDate = StringDecoder.decode(30);
			}
		}
		return userEnteredDate;
	}

	/**
	 * Compares the two fields part by part, as the calendar pickers do: part 2 first, then part 1
	 * when part 2 is equal, then part 0. It returns decode(30) after a message when the from date
	 * is later, otherwise decode(40) with focus moved to the to field. For example, from {1, 5, 7}
	 * against to {1, 4, 7} fails the second test. Parse errors propagate to runSearch.
	 */
	private String validateDates() {
		boolean valid = true;
		String[] datevals = fromDateField.getText().split(
				StringDecoder.decode(5391));
		String[] enteredVals = toDateField.getText().split(
				StringDecoder.decode(5391));
		if (Integer.parseInt(datevals[2]) > Integer.parseInt(enteredVals[2])) {
			valid = false;
			JOptionPane.showMessageDialog(SDataStore.parentFrame,
					StringDecoder.decode(21371),
					StringDecoder.decode(21410),
					JOptionPane.ERROR_MESSAGE);
		} else if (Integer.parseInt(datevals[1]) > Integer
				.parseInt(enteredVals[1])
				&& Integer.parseInt(datevals[2]) == Integer
						.parseInt(enteredVals[2])) {
			valid = false;
			JOptionPane.showMessageDialog(SDataStore.parentFrame,
					StringDecoder.decode(21424),
					StringDecoder.decode(21410),
					JOptionPane.ERROR_MESSAGE);
		} else if (Integer.parseInt(datevals[1]) >= Integer
				.parseInt(enteredVals[1])
				&& Integer.parseInt(datevals[2]) >= Integer
						.parseInt(enteredVals[2])
				&& Integer.parseInt(datevals[0]) > Integer
						.parseInt(enteredVals[0])) {
			valid = false;
			JOptionPane.showMessageDialog(SDataStore.parentFrame,
					StringDecoder.decode(23286),
					StringDecoder.decode(21410),
					JOptionPane.ERROR_MESSAGE);
		} else {
			fromDateField.setText(fromDateField.getText());
			toDateField.grabFocus();
			valid = true;
		}
		if (valid == false) {
			return StringDecoder.decode(30);
		}

		return StringDecoder.decode(40);
	}

	/**
	 * Writes one record per view row, in the current sort order, to SDataStore.exportPath plus
	 * fName through parentFrame.saveFile. Rows whose column 3 equals decode(4909), or whose column
	 * 4 plus column 3 key has no symbolData entry, are skipped. Any exception shows an error and
	 * is logged, and because saveFile runs after the loop, no file is written in that case.
	 */
	protected void exportToFile(final String fName) {

		try {

			StringBuffer writebuff = new StringBuffer();
			String ts = "";

			writebuff.delete(0, writebuff.length());

			int rc = rowCount();

			String series = "";
			String symbol = "";
			for (int i = 0; i < rc; i++) {
				series = cellText(i, 4).trim();
				symbol = cellText(i, 3).trim();
				if (symbol.equals(StringDecoder.decode(4909))) {
					continue;
				}
				String seriesSearchKey = series + StringDecoder.decode(4400)
						+ symbol;
				packetAllSymbolData symbolData = (packetAllSymbolData) SDataStore.symbolData
						.get(seriesSearchKey);

				if (symbolData != null) {
					// Column 1 goes through parseInt, so leading zeros are dropped ("007" becomes
					// "7") and non-numeric text aborts the export.
					writebuff.append(String.valueOf(Integer
							.parseInt(cellText(i, 1).trim())));
					writebuff.append(StringDecoder.decode(4905)).append(
							StringDecoder.decode(20242)).append(
							StringDecoder.decode(4905));
					writebuff.append(series).append(
							StringDecoder.decode(4905));
					writebuff.append(symbolData.isin).append(
							StringDecoder.decode(4905));
					writebuff.append(series).append(
							StringDecoder.decode(4905));
					writebuff.append(StringDecoder.decode(30))
							.append(StringDecoder.decode(4905));
					writebuff.append(StringDecoder.decode(40))
							.append(StringDecoder.decode(4905));
					writebuff.append(StringDecoder.decode(40))
							.append(StringDecoder.decode(4905));
					writebuff.append(StringDecoder.decode(2557))
							.append(StringDecoder.decode(4905));
					writebuff.append(StringDecoder.decode(40))
							.append(StringDecoder.decode(4905));

					ts = cellText(i, 2);
					// The column 2 prefix picks decode(40) or decode(5378); any other value leaves
					// the field empty.
					if (ts.startsWith(StringDecoder.decode(4837))) {
						writebuff.append(StringDecoder.decode(40));
					} else if (ts.startsWith(StringDecoder
							.decode(4898))) {
						writebuff.append(StringDecoder.decode(5378));
					}

					ts = null;
					writebuff.append(StringDecoder.decode(4905));

					// decode(4905) is removed from columns 5, 7 and 6 so that their text cannot
					// add fields to the record.
					writebuff
							.append(
									cellText(i, 5).replaceAll(
											StringDecoder.decode(4905),
											""))
							.append( StringDecoder.decode(4905));
					writebuff
							.append(
									cellText(i, 7).replaceAll(
											StringDecoder.decode(4905),
											""))
							.append( StringDecoder.decode(4905));
					writebuff
							.append(
									cellText(i, 6).replaceAll(
											StringDecoder.decode(4905),
											""))
							.append( StringDecoder.decode(4905));
					writebuff.append(StringDecoder.decode(40)).append(
							StringDecoder.decode(4905));
					writebuff.append(cellText(i, 9))
							.append(StringDecoder.decode(4905));
					writebuff.append(StringDecoder.decode(22629))
							.append(StringDecoder.decode(4905));
					writebuff.append(StringDecoder.decode(34))
							.append(StringDecoder.decode(4905));
					writebuff.append(StringDecoder.decode(30))
							.append(StringDecoder.decode(4905));
					writebuff.append(StringDecoder.decode(24826))
							.append(StringDecoder.decode(4905));
					// Column 8 is cut by position: characters 0-10 are rejoined by
					// formatOrderTime, and the text from character 12 on, minus its last two
					// characters, is the time. The date-time pair is written twice, and a column 8
					// shorter than 12 characters aborts the export.
					String reportDateTime = formatOrderTime(cellText(i, 8)
							.substring(0, 11));
					String reportTime = cellText(i, 8).substring(12);

					writebuff
							.append(
									reportDateTime
											+ StringDecoder.decode(2557)
											+ reportTime.substring(0,
													reportTime.length() - 2)
													.trim()).append(
									StringDecoder.decode(4905));
					writebuff
							.append(
									reportDateTime
											+ StringDecoder.decode(2557)
											+ reportTime.substring(0,
													reportTime.length() - 2)
													.trim()).append(
									StringDecoder.decode(4905));

					reportDateTime = null;
					reportTime = null;
					writebuff.append(cellText(i, 0)).append(
							StringDecoder.decode(4905));

					writebuff.append(StringDecoder.decode(22635));

					// row delimiter for not the last row
					if (i != (rc - 1)) {
						writebuff.append(StringDecoder.decode(22639));
					}
				}
			}

			String rpttext = writebuff.toString();
			writebuff.delete(0, writebuff.length());
			SDataStore.parentFrame.saveFile(
					SDataStore.exportPath + fName,
					rpttext, SDataStore.parentFrame);
			writebuff = null;
			rpttext = null;
		} catch (Exception e) {

			JOptionPane.showMessageDialog(SDataStore.parentFrame,
					StringDecoder.decode(10773),
					StringDecoder.decode(10800),
					JOptionPane.ERROR_MESSAGE);
			SDataStore.logger.error(
					StringDecoder.decode(4404), e);
		}
	}

	/**
	 * Walks the view rows like exportToFile, but skips rows whose column 3 equals decode(4851) and
	 * separates fields with decode(4402). Each record holds series and symbol from symbolData,
	 * columns 1, 7 and 5, two decode(30) fields, time, date, column 9, the first character of
	 * column 2, a constant and column 0, followed by a fixed trailer.
	 */
	protected void exportToTextFile(final String fName) {

		try {
			StringBuffer writebuff = new StringBuffer();

			writebuff.delete(0, writebuff.length());

			int rc = rowCount();

			String series = "";
			String symbol = "";
			for (int i = 0; i < rc; i++) {
				series = cellText(i, 4).trim();
				symbol = cellText(i, 3).trim();
				if (symbol
						.equals(StringDecoder.decode(4851))) {
					continue;
				}
				String seriesSearchKey = series + StringDecoder.decode(4400)
						+ symbol;
				packetAllSymbolData symbolData = (packetAllSymbolData) SDataStore.symbolData
						.get(seriesSearchKey);

				if (symbolData != null) {
					writebuff.append(symbolData.series).append(
							StringDecoder.decode(4402));
					writebuff.append(symbolData.symbol).append(
							StringDecoder.decode(4402));

					writebuff.append(cellText(i, 1).trim()).append(
							StringDecoder.decode(4402));
					writebuff.append(cellText(i, 7).trim()).append(
							StringDecoder.decode(4402));
					writebuff.append(cellText(i, 5).trim()).append(
							StringDecoder.decode(4402));
					writebuff.append(StringDecoder.decode(30))
							.append(StringDecoder.decode(4402));

					writebuff.append(StringDecoder.decode(30))
							.append(StringDecoder.decode(4402));

					// Characters 0-8 of column 8 go through formatExpiry; the time starts at
					// character 11 and loses its last two characters, and it is written before the
					// date.
					String reportDateTime = formatExpiry(cellText(i, 8)
							.substring(0, 9));
					String reportTime = cellText(i, 8).substring(11);
					writebuff.append(
							reportTime.substring(0, reportTime.length() - 2)
									.trim()).append(StringDecoder.decode(4402));
					writebuff.append(reportDateTime).append(
							StringDecoder.decode(4402));
					reportDateTime = null;
					reportTime = null;

					String ts = cellText(i, 9).trim();
					writebuff.append(ts).append(
							StringDecoder.decode(4402));
					ts = null;

					// substring(0, 1) throws on an empty column 2, which aborts the whole export.
					writebuff.append(cellText(i, 2).trim().substring(0, 1))
							.append(StringDecoder.decode(4402));

					writebuff.append(StringDecoder.decode(13459))
							.append(StringDecoder.decode(4402));

					writebuff.append(cellText(i, 0).trim()).append(
							StringDecoder.decode(4402));
					writebuff
							.append(StringDecoder.decode(24815))
							.append(StringDecoder.decode(4402))
							.append("")
							.append(StringDecoder.decode(4402))
							.append(StringDecoder.decode(24822));

				}

			}
			String rpttext = writebuff.toString();
			writebuff.delete(0, writebuff.length());
			SDataStore.parentFrame.saveFile(
					SDataStore.exportPath + fName,
					rpttext, SDataStore.parentFrame);
			writebuff = null;
			rpttext = null;
		} catch (Exception e) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame,
					StringDecoder.decode(10773),
					StringDecoder.decode(10800),
					JOptionPane.ERROR_MESSAGE);
			SDataStore.logger.error(
					StringDecoder.decode(4404), e);

		}
	}

	/**
	 * Splits on decode(5391) and rejoins the first three parts in the same order with
	 * decode(2557); the decode(2557) placeholder is returned unchanged. A value with fewer than
	 * three parts makes nextToken throw, which the export's catch reports.
	 */
	private String formatOrderTime(String dt) {
		String keys[] = { StringDecoder.decode(20168), StringDecoder.decode(20175),
				StringDecoder.decode(20182),
				StringDecoder.decode(20189), StringDecoder.decode(20196),
				StringDecoder.decode(20203),
				StringDecoder.decode(20210), StringDecoder.decode(20217),
				StringDecoder.decode(20224),
				StringDecoder.decode(20231), StringDecoder.decode(20238),
				StringDecoder.decode(20245) };
		if (dt.equals(StringDecoder.decode(2557))) {
			return StringDecoder.decode(2557);
		}
		tokenizer = new StringTokenizer(dt, StringDecoder.decode(5391));
		String day = tokenizer.nextToken();
		String month = tokenizer.nextToken();
		String year = tokenizer.nextToken();

		dt = day + StringDecoder.decode(2557) + month
				+ StringDecoder.decode(2557) + year;
		tokenizer = null;

		month = null;
		day = null;
		year = null;
		return dt;
	}

	/*
	 * Formats a given date string
	 */
	private String formatExpiry(String dt) {
		// Reverses the three decode(5391) parts, so p, q, r become r, q, p joined by decode(5579);
		// the decode(2557) placeholder passes through.
		if (dt.equals(StringDecoder.decode(2557))) {
			return StringDecoder.decode(2557);
		}
		tokenizer = new StringTokenizer(dt, StringDecoder.decode(5391));
		String day = tokenizer.nextToken();
		String month = tokenizer.nextToken();
		String year = tokenizer.nextToken();
		dt = year + StringDecoder.decode(5579) + month
				+ StringDecoder.decode(5579) + day;
		tokenizer = null;
		month = null;
		day = null;
		year = null;
		return dt;
	}

	/**
	 * Read-only eleven-column model whose rows are replaced wholesale by loadRows, which also
	 * converts column 2 and formats the numeric columns.
	 */
	class TableModel extends AbstractTableModel {

		private static final long serialVersionUID = 1L;

		/**
		 * Null until loadRows runs; createTable attaches the model to a table only after buildRows
		 * has loaded it.
		 */
		Object tableRows[][] = (Object[][]) null;
		final String[] columnNames = { StringDecoder.decode(19980),
				StringDecoder.decode(24761),
				StringDecoder.decode(20022), StringDecoder.decode(11927),
				StringDecoder.decode(24538),
				StringDecoder.decode(24771), StringDecoder.decode(22132),
				StringDecoder.decode(23106),
				StringDecoder.decode(23129), StringDecoder.decode(24781),
				StringDecoder.decode(9665) };

		public int getColumnCount() {
			return columnNames.length;
		}

		public int getRowCount() {
			return tableRows.length;
		}

		public String getColumnName(int col) {
			String colnames = "";
			return columnNames[col];
		}

		public Object getValueAt(int row, int col) {
			return tableRows[row][col];
		}

		public boolean isCellEditable(int row, int col) {
			return false;
		}

		/**
		 * Copies each 11-cell source row and changes three columns. Column 2 becomes decode(5353)
		 * when the source starts with decode(4837), otherwise decode(5357). Column 5 is parsed as
		 * a double and formatted with quantityFormat. Column 7 becomes decode(5412) when blank,
		 * equal to decode(5436), or equal to decode(19503) ignoring case, and is formatted with
		 * priceFormat otherwise. A non-numeric column 5 or 7 throws NumberFormatException out to
		 * runSearch.
		 */
		public void loadRows(String[][] creditRowData) {
			double dblUnsignedAmt = 0.0d;
			double dblChargeAmt = 0.0d;

			// The old array is replaced rather than merged, so each search shows only its own
			// rows.
			tableRows = new Object[creditRowData.length][getColumnCount()];

			int trancol = 0;
			int colIndex = 0;
			for (int i = 0; i < creditRowData.length; i++) {
				colIndex = 0;
				trancol = 0;

				tableRows[i][trancol] = creditRowData[i][colIndex];

				fireTableDataChanged();
				++colIndex;
				++trancol;
				tableRows[i][trancol] = creditRowData[i][colIndex];
				fireTableDataChanged();
				++colIndex;
				++trancol;

				tableRows[i][trancol] = creditRowData[i][colIndex];
				if (creditRowData[i][colIndex]
						.startsWith(StringDecoder.decode(4837))) {
					tableRows[i][trancol] = StringDecoder
							.decode(5353);
				} else {
					tableRows[i][trancol] = StringDecoder
							.decode(5357);
				}
				fireTableDataChanged();
				++colIndex;
				++trancol;

				tableRows[i][trancol] = creditRowData[i][colIndex];
				fireTableDataChanged();
				++colIndex;
				++trancol;

				tableRows[i][trancol] = creditRowData[i][colIndex];
				fireTableDataChanged();
				++colIndex;
				++trancol;
				dblUnsignedAmt = new Double(creditRowData[i][colIndex])
						.doubleValue();

				tableRows[i][trancol] = quantityFormat
						.format(dblUnsignedAmt);
				fireTableDataChanged();
				++colIndex;
				++trancol;

				tableRows[i][trancol] = creditRowData[i][colIndex];

				fireTableDataChanged();
				++colIndex;
				++trancol;

				if (creditRowData[i][colIndex]
						.equalsIgnoreCase(StringDecoder
								.decode(19503))
						|| creditRowData[i][colIndex].equals("")
						|| creditRowData[i][colIndex]
								.equals(StringDecoder.decode(5436))) {
					tableRows[i][trancol] = StringDecoder
							.decode(5412);
				} else {
					dblChargeAmt = new Double(creditRowData[i][colIndex])
							.doubleValue();
					tableRows[i][trancol] = priceFormat
							.format(dblChargeAmt);
				}
				fireTableDataChanged();
				++colIndex;
				++trancol;

				tableRows[i][trancol] = creditRowData[i][colIndex];
				fireTableDataChanged();
				++colIndex;
				++trancol;

				tableRows[i][trancol] = creditRowData[i][colIndex];
				fireTableDataChanged();
				++colIndex;
				++trancol;

				tableRows[i][trancol] = creditRowData[i][colIndex];
				fireTableDataChanged();
				++colIndex;
				++trancol;

				tableRows[i][trancol] = creditRowData[i][colIndex];
				fireTableDataChanged();
				++colIndex;
				++trancol;

			}
		}
	}

	class MyMouseAdapter extends MouseAdapter {
		public void mouseClicked(MouseEvent evt) {
			super.mouseClicked(evt);

		}
	}
}
