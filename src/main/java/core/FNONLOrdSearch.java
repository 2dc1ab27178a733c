/*
 * Provides an internal frame for searching orders by symbol, mode, type, code, side, status, a
 * filter column, a key and a month-year range, and shows the server's reply in a table that can be
 * printed or exported as CSV. Each combo's action event turns its display text into a request
 * value kept in a selected* field. The search button or Enter runs applySearch, which checks the
 * input and calls fetchRows to send one delimited command through conInteractive and split the
 * reply into lines. showResults then calls buildRows to parse each line into 17 slots, sort and
 * regroup them, and load them into OrderTableModel, whose hidden flags fold child rows of a group
 * under their parent. The frame, its renderer and its mouse handlers share the rows vector, the
 * static rowNotes array, modeValue, clientCode and the tableShown and tableVisible flags.
 * createTable must run before printing or exporting, because it builds both orderTable and
 * csvExporter.
 */
package core;

import text.StringDecoder;

import core.mutualfund.tableRenderer.ButtonEditor;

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
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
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
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * The frame is its own listener. actionPerformed and keyPressed tell the widgets apart by
 * comparing the event source with each field.
 */
public class FNONLOrdSearch extends PibInternalFrame
	implements ActionListener, FocusListener, KeyListener {

	private static final long serialVersionUID = 1L;

	protected boolean active = true;

	/** The container that holds the active panel. */
	private Container contentPane;

	/** The top level layout manager used for the application. */
	private BorderLayout borderLayout;

	/** The panel that holds the data input. */
	private JPanel formPanel;

	/** The combo box that selects the symbol. */
	protected JComboBox symbolCombo;
	private JLabel codeLabel;
	private JPanel buttonPanel = new JPanel();
	private JComboBox codeCombo;

	private JLabel typeLabel;
	private JComboBox typeCombo;

	private JLabel sideLabel;
	private JComboBox sideCombo;

	private JLabel filterLabel;
	private JComboBox filterCombo;

	private JLabel statusLabel;
	private JComboBox statusCombo;
	private JLabel dateLabel;

	private JTextField fromDateField;
	private JLabel toLabel;
	private JTextField toDateField;

	private JButton searchButton;
	private JButton printButton;
	private JButton exportButton;

	/**
	 * A new model replaces this one at the start of every search. buildRows fills whichever model
	 * is current through loadRows.
	 */
	private OrderTableModel orderModel;
	/**
	 * Stays null until the first search that returns data reaches createTable. printTable and
	 * exportCsv return early while it is null.
	 */
	private JTable orderTable;

	/** The scroll pane holding the result table. */
	private JScrollPane tableScroll;
	private PrinterJob printerJob;
	private JPanel emptyPanel;
	private JLabel headingLabel;
	private JLabel symbolLabel;
	private JPanel resultPanel;

	private JLabel messageLabel;

	/** The layout for the form panel. */
	private GridBagLayout gridLayout;

	/** The constraints for the form panel widgets. */
	private GridBagConstraints constraints;

	/** The editor of the code combo box. */
	private JTextField symbolField;

	/** The selected symbol. */
	private String selectedSymbol;
	private String selectedCode;
	private String selectedType;
	private String selectedSide;
	private String selectedStatus;
	private String selectedColumn;
	private String selectedFilter;
	/**
	 * Reply lines from fetchRows, one per result row. A list holding a single marker entry stands
	 * for "no data" or for an input error that has already been reported.
	 */
	private Vector rows;
	/**
	 * Shared by fetchRows and buildRows, which each create a new tokenizer and set this field back
	 * to null when they finish.
	 */
	private StringTokenizer tokenizer;
	private DecimalFormat amountFormat;
	private DecimalFormat integerFormat;
	private SimpleDateFormat dateFormat;

	/** True if the table is displayed, false otherwise. */
	private boolean tableShown = false;

	/** True if the table of result field is displayed, false otherwise. */
	private boolean tableVisible = false;

	/**
	 * Number of reply lines, set by resultCount. It sizes the array in buildRows and the frame
	 * height in resizeForRows.
	 */
	int rowCount = 0;

	protected JTextField editorField;
	/**
	 * Created in createTable for the table it builds, so a new exporter comes with each new table.
	 */
	private JTable2CSV csvExporter;
	/**
	 * The symbol captured at the start of the last search. In multi-entry mode, table clicks are
	 * refused once the symbol field no longer matches it.
	 */
	private String clientCode;

	/**
	 * Static, so every instance of this frame shares it. It holds the note for each row in sorted
	 * backing order, and the renderer uses it as the tooltip for column 14.
	 */
	private static String[] rowNotes = null;
	private JComboBox keyCombo;
	private JLabel keyLabel;

	private JLabel noteLabel;
	private JLabel modeLabel;
	private JComboBox modeCombo;
	/**
	 * Every setSize call uses this as the frame width, so the frame always spans the screen width.
	 */
	private int screenWidth = 0;

	private String printHtml = StringDecoder.decode(21714) + SDataStore.serverHost + ""
			+ SDataStore.copyrightText + StringDecoder.decode(21834);

	/**
	 * Colour legend for the rows: a #E5D5DE swatch labelled Intraday and a white swatch labelled
	 * Carry Forward. applySearch shows it in noteLabel.
	 */
	private String legendHtml =
			"<html><p align = \"center\" > <table width=\"200\" border=\"0\"> "
					+ " <tr> <td align=\"right\"> <FONT face=\"Arial\" SIZE=\"2\"><b>"
					+ " Intraday </b></font></td> <td bgcolor=\"#E5D5DE\" width=\"5%\"> </td> "
					+ "<td align=\"right\"> <FONT face=\"Arial\" SIZE=\"2\"><b> Carry Forward </b></font>"
					+ "</td> <td bgcolor=\"#FFFFFF\" width=\"5%\"> </td></table> </p></html>";

	/**
	 * The matching banner for the other mode. It shares its closing decoded piece with printHtml.
	 */
	private String removeHtml = StringDecoder.decode(21904) + SDataStore.serverHost + ""
			+ SDataStore.copyrightText + StringDecoder.decode(21834);

	/**
	 * The same markup as legendHtml, shown when the other mode is selected.
	 */
	private String removeLegendHtml =
			"<html><p align = \"center\" > <table width=\"200\" border=\"0\"> "
					+ " <tr> <td align=\"right\"> <FONT face=\"Arial\" SIZE=\"2\"><b>"
					+ " Intraday </b></font></td> <td bgcolor=\"#E5D5DE\" width=\"5%\"> </td> "
					+ "<td align=\"right\"> <FONT face=\"Arial\" SIZE=\"2\"><b> Carry Forward </b></font>"
					+ "</td> <td bgcolor=\"#FFFFFF\" width=\"5%\"> </td></table> </p></html>";

	/**
	 * applySearch sets this to the mode combo's display text, and fetchRows, the renderer and the
	 * mouse handlers compare it with decoded mode names. setMode also writes it.
	 */
	private String modeValue;

	/** The initial texts of the from and to date fields. */
	private String fromDateText;

	/**
	 * The to-date text computed in the constructor. The mode listener restores it, together with
	 * fromDateText, whenever the mode changes.
	 */
	private String toDateText;

	/** Maps the upper-case month token of a date to its month number. */
	private final Hashtable codeNames = new Hashtable() {
		private static final long serialVersionUID = 1L;

		{
			// Keys and values are both decoded texts, twelve pairs in all. The lookup is an exact
			// match, which is why the constructor upper-cases the month token before calling get.
			put(StringDecoder.decode(20168), StringDecoder.decode(20172));
			put(StringDecoder.decode(20175), StringDecoder.decode(20179));
			put(StringDecoder.decode(20182), StringDecoder.decode(20186));
			put(StringDecoder.decode(20189), StringDecoder.decode(20193));
			put(StringDecoder.decode(20196), StringDecoder.decode(20200));
			put(StringDecoder.decode(20203), StringDecoder.decode(20207));
			put(StringDecoder.decode(20210), StringDecoder.decode(20214));
			put(StringDecoder.decode(20217), StringDecoder.decode(20221));
			put(StringDecoder.decode(20224), StringDecoder.decode(20228));
			put(StringDecoder.decode(20231), StringDecoder.decode(20235));
			put(StringDecoder.decode(20238), StringDecoder.decode(20242));
			put(StringDecoder.decode(20245), StringDecoder.decode(20249));
		}
	};

	/**
	 * Builds every widget, works out the default month range from SDataStore's buffered dates,
	 * places the controls on a grid of up to 12 columns and 3 rows, and then wires the listeners.
	 * The symbol argument preselects the symbol combo.
	 */
	protected FNONLOrdSearch(String symbol) {
		super(StringDecoder.decode(21690), true, true, true, true, 22);

		screenWidth = Toolkit.getDefaultToolkit().getScreenSize().width;

		amountFormat = SDataStore.quantityFormat;
		integerFormat = new DecimalFormat(StringDecoder.decode(12266));
		dateFormat = new SimpleDateFormat(StringDecoder.decode(20562));
		printerJob = PrinterJob.getPrinterJob();

		contentPane = getContentPane();
		borderLayout = new BorderLayout();
		contentPane.setLayout(borderLayout);

		noteLabel = new JLabel();

		gridLayout = new GridBagLayout();
		formPanel = new JPanel();
		formPanel.setLayout(gridLayout);

		// initialize the form widgets
		symbolLabel = new JLabel(StringDecoder.decode(2893));

		// Copies the history entries into an array so the combo starts with them. Each element is
		// cast to String, so an entry of any other type throws ClassCastException.
		int count = SDataStore.historyEntries.size();
		String[] symbols = new String[count];
		for (int i = 0; i < count; i++) {
			symbols[i] = (String) SDataStore.historyEntries.elementAt(i);
		}
		symbolCombo = new JComboBox<>(symbols);
		Object temp = null;
		// The symbol is stored even in editable mode. There, currentSymbol reads the editor text
		// instead of this field.
		setSelectedSymbol(symbol);
		// When mode2 is 0 the symbol comes from a fixed, non-editable list. Otherwise the combo is
		// editable and starts on a decoded text that currentSymbol and applySearch treat as "no
		// symbol".
		if (SDataStore.mode2 == 0) {
			symbolCombo.setEditable(false);
			symbolCombo.setSelectedItem(symbol);
		} else {
			symbolCombo.setEditable(true);
			symbolCombo.setSelectedItem(StringDecoder.decode(5427));
			// The editor's focus listener lets focusGained select all of its text, so typing
			// replaces the previous symbol.
			editorField = (JTextField) symbolCombo.getEditor().getEditorComponent();
			editorField.addFocusListener(this);
			editorField.addKeyListener(this);
		}
		modeLabel = new JLabel(StringDecoder.decode(11927));
		modeCombo = new JComboBox<>(SDataStore.optionList);

		// Rebuilds the code, type and key lists whenever a mode is picked. It must detach this
		// frame from those combos first, or removeAllItems and addItem would call actionPerformed
		// with passing or null selections.
		modeCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				codeCombo.removeActionListener(FNONLOrdSearch.this);
				typeCombo.removeActionListener(FNONLOrdSearch.this);
				keyCombo.removeActionListener(FNONLOrdSearch.this);

				String selection = (String) modeCombo.getSelectedItem();
				codeCombo.removeAllItems();
				typeCombo.removeAllItems();
				typeCombo.addItem(StringDecoder.decode(4759));
				codeLabel.setText(StringDecoder.decode(4330));
				keyLabel.setText(StringDecoder.decode(11972));
				codeCombo.addItem(StringDecoder.decode(10661));
				// Puts the date fields back to the defaults computed further down in this
				// constructor.
				fromDateField.setText(fromDateText);
				toDateField.setText(toDateText);

				// adds item of code to code combo-box
				for (int i = 0; i < SDataStore.iconMap.size(); i++) {
					String code = (String) SDataStore.iconMap.elementAt(i);
					codeCombo.addItem(code);
				}

				for (int i = 0; i < SDataStore.receivedItems.size(); i++) {
					String type = (String) SDataStore.receivedItems.elementAt(i);
					typeCombo.addItem(type);
				}

				// The full key list has five entries. The short list leaves out the second entry,
				// the same decoded value the renderer uses to highlight a row.
				String tempKey[] = new String[] { StringDecoder.decode(10661), StringDecoder.decode(5453), StringDecoder.decode(5462),
						StringDecoder.decode(5362), StringDecoder.decode(5368) };

				String tempKey2[] = new String[] { StringDecoder.decode(10661), StringDecoder.decode(5462), StringDecoder.decode(5362),
						StringDecoder.decode(5368) };

				// the shorter key list is used when mode is 0 and NL is disabled
				keyCombo.removeAllItems();

				if (SDataStore.mode2 == 0 && !SDataStore.nlEnabled) {
					for (int j = 0; j < tempKey2.length; j++) {
						keyCombo.addItem(tempKey2[j]);
					}
				} else {
					for (int j = 0; j < tempKey.length; j++) {
						keyCombo.addItem(tempKey[j]);
					}
				}

				// Reattached before the index 0 selections below, so each of those selections
				// reaches actionPerformed and resets selectedCode, selectedType and selectedFilter
				// to the first entries.
				codeCombo.addActionListener(FNONLOrdSearch.this);
				typeCombo.addActionListener(FNONLOrdSearch.this);
				keyCombo.addActionListener(FNONLOrdSearch.this);

				codeCombo.setSelectedIndex(0);
				typeCombo.setSelectedIndex(0);
				keyCombo.setSelectedIndex(0);
			}
		});
		// These widgets are created after the mode listener is registered. The listener only
		// touches them when it fires, which happens after they exist.
		codeLabel = new JLabel(StringDecoder.decode(4330));
		codeCombo = new JComboBox<>();
		// adds item to code combo-box
		codeCombo.addItem(StringDecoder.decode(10661));
		for (int i = 0; i < SDataStore.iconMap.size(); i++) {
			String code = (String) SDataStore.iconMap.elementAt(i);
			codeCombo.addItem(code);
		}

		// Shows at most six entries before the drop-down scrolls.
		codeCombo.setMaximumRowCount(6);
		codeCombo.setSelectedIndex(0);
		temp = null;
		setSelectedCode(StringDecoder.decode(10661));
		// The code combo's editor text field. Search upper-cases its text, and its key events
		// reach keyPressed.
		symbolField =
				(JTextField) codeCombo.getEditor().getEditorComponent();

		typeLabel = new JLabel(StringDecoder.decode(22024));
		typeCombo = new JComboBox<>();
		typeCombo.addItem(StringDecoder.decode(4759));

		for (int i = 0; i < SDataStore.receivedItems.size(); i++) {
			String type = (String) SDataStore.receivedItems.elementAt(i);
			typeCombo.addItem(type);
		}
		setTypeValue(StringDecoder.decode(4759));
		typeCombo.setEditable(false);

		sideLabel = new JLabel(StringDecoder.decode(22035));
		// Three side entries. The combo stays disabled until actionPerformed sees a type that
		// starts with a particular decoded prefix.
		String sides[] = new String[] { StringDecoder.decode(22042), StringDecoder.decode(5636), StringDecoder.decode(5641) };
		sideCombo = new JComboBox<>(sides);
		sideCombo.setEditable(false);
		sideCombo.setEnabled(false);
		sideCombo.setSelectedIndex(0);
		temp = null;
		// Matches the value actionPerformed stores when the first side entry is chosen.
		setSideValue(StringDecoder.decode(2349));

		statusLabel = new JLabel(StringDecoder.decode(22052));
		String status[] = new String[] { StringDecoder.decode(9538), StringDecoder.decode(5353), StringDecoder.decode(5357) };
		statusCombo = new JComboBox<>(status);
		statusCombo.setEditable(false);
		statusCombo.setSelectedIndex(0);
		temp = null;
		setStatusValue(StringDecoder.decode(9538));

		dateLabel = new JLabel(StringDecoder.decode(19715));
		String fromDate = "";
		String toDate = "";
		String strDate = null;
		// Any exception from this lookup leaves strDate null, and the date then falls back to the
		// first entry of pendingRows.
		try {
			strDate = (String) SDataStore.rowBuffer.get(0);
		} catch (Exception ex) {
			strDate = null;
		}

		// This lookup has no guard, so the constructor fails if pendingRows has no first element.
		String strTime = (String) SDataStore.pendingRows.get(0);
		String date = null;
		// Uses laterDate only when a buffered date exists. If laterDate throws, strTime is used
		// and the error is logged.
		if (strDate != null && strDate.length() != 0) {
			try {
				date = laterDate(strDate, strTime);
			} catch (Exception ex) {
				date = strTime;
				SDataStore.logger.logError(StringDecoder.decode(4404), ex);
			}
		} else {
			date = strTime;
		}
		// Expects at least three tokens: day, month and year. Fewer tokens throw
		// NoSuchElementException, and a non-numeric day throws NumberFormatException at parseInt
		// below.
		StringTokenizer time = new StringTokenizer(date, StringDecoder.decode(5391));
		String day = time.nextToken();
		String month = time.nextToken().toUpperCase();
		String year = time.nextToken();
		// The month number from codeNames. It is null if the token matches no key, and the
		// parseInt calls further down would then throw.
		String tempMonth = (String) codeNames.get(month);
		int tempDay = Integer.parseInt(day);
		if (tempDay < 10) {
			fromDate = StringDecoder.decode(30) + String.valueOf(Integer.parseInt(day));
		} else {
			fromDate = String.valueOf(Integer.parseInt(day) - 1);
			if (Integer.parseInt(fromDate) < 10) {
				fromDate = StringDecoder.decode(30) + String.valueOf(Integer.parseInt(fromDate));
			}
		}
		// Only the month number and the year go into the from text. It is joined with the same
		// delimiter used to split it, and its length of 7 matches what formatFromField accepts.
		fromDate = tempMonth + StringDecoder.decode(5391) + year;

		fromDateField = new JTextField(fromDate, 5);
		fromDateText = fromDateField.getText();
		// Once the text is 7 characters long, every typed character is consumed. Below that length
		// only digits, '-', backspace, delete, Enter and Tab get through.
		fromDateField.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent e) {
				String strFromDateValue = fromDateField.getText();

				if (strFromDateValue.length() == 7) {
					e.consume();

				} else {
					char ch = e.getKeyChar();

					if (!((ch == KeyEvent.VK_BACK_SPACE) || (ch == KeyEvent.VK_DELETE)
							|| (ch == KeyEvent.VK_ENTER) || (ch == KeyEvent.VK_TAB) || (ch == '-')
							|| (fromDateField.getText().length() == 7) || (Character.isDigit(ch)))) {
						e.consume();
					}
				}
			}
		});

		toDate = null;
		// The default to-date is two months after the starting month, with the year raised by one
		// only when the month wraps. For example, month 4 gives 6, month 8 gives 10 and month 11
		// gives 1. Results below 10 get the same prefix used for single-digit days.
		if (Integer.parseInt(tempMonth) <= 10) {
			if (Integer.parseInt(tempMonth) + 2 < 10) {
				toDate = StringDecoder.decode(30) + String.valueOf(Integer.parseInt(tempMonth) + 2) + StringDecoder.decode(5391)
						+ String.valueOf(Integer.parseInt(year));
			} else {
				toDate = String.valueOf(Integer.parseInt(tempMonth) + 2) + StringDecoder.decode(5391)
						+ String.valueOf(Integer.parseInt(year));
			}
		} else {
			toDate = StringDecoder.decode(30) + String.valueOf(Integer.parseInt(tempMonth) + 2 - 12)
					+ StringDecoder.decode(5391) + String.valueOf(Integer.parseInt(year) + 1);
		}

		// Five columns wide, the same as the from field. Both texts are seven characters when
		// filled in.
		toDateField = new JTextField(toDate, 5);
		toLabel = new JLabel(StringDecoder.decode(19737));
		toDateText = toDateField.getText();
		// The same typing filter as the from field, capped at 7 characters.
		toDateField.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent e) {
				String strToDateText = toDateField.getText();

				if (strToDateText.length() == 7) {
					e.consume();

				} else {
					char ch = e.getKeyChar();

					if (!((ch == KeyEvent.VK_BACK_SPACE) || (ch == KeyEvent.VK_DELETE)
							|| (ch == KeyEvent.VK_ENTER) || (ch == KeyEvent.VK_TAB) || (ch == '-')
							|| (toDateField.getText().length() == 7) || (Character.isDigit(ch)))) {
						e.consume();
					}
				}
			}
		});

		filterLabel = new JLabel(StringDecoder.decode(22063));

		// Seven filter entries. actionPerformed maps each one to its own decoded column value.
		String filter[] = new String[] { StringDecoder.decode(10661), StringDecoder.decode(19640), StringDecoder.decode(19649),
				StringDecoder.decode(19659), StringDecoder.decode(19668), StringDecoder.decode(19680), StringDecoder.decode(19693) };
		filterCombo = new JComboBox<>(filter);
		filterCombo.setEditable(false);
		filterCombo.setSelectedIndex(0);
		temp = null;
		setColumnValue(StringDecoder.decode(10661));

		keyLabel = new JLabel(StringDecoder.decode(11972));
		// Starts empty. Only the mode listener adds items, so selectedFilter stays null until that
		// listener has run.
		keyCombo = new JComboBox<>();

		searchButton = new JButton(StringDecoder.decode(19756));
		printButton = new JButton(StringDecoder.decode(12253));
		exportButton = new JButton(StringDecoder.decode(12259));

		// set up the symbol label constraints
		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		// make space around the items in the columns
		constraints.insets = new Insets(5, 40, 0, 0);
		constraints.anchor = GridBagConstraints.EAST;
		gridLayout.setConstraints(symbolLabel, constraints);
		formPanel.add(symbolLabel);

		// set up the symbol field constraints
		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.insets = new Insets(5, 1, 0, 0);
		// Fields stretch to fill their cells, while labels keep an inset of 40 on the left, which
		// separates the label-field pairs.
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.WEST;
		gridLayout.setConstraints(symbolCombo, constraints);
		formPanel.add(symbolCombo);

		constraints.gridx = 2;
		constraints.gridy = 0;
		constraints.insets = new Insets(5, 40, 0, 0);
		gridLayout.setConstraints(modeLabel, constraints);
		formPanel.add(modeLabel);

		constraints.gridx = 3;
		constraints.gridy = 0;
		constraints.insets = new Insets(5, 1, 0, 0);
		gridLayout.setConstraints(modeCombo, constraints);
		formPanel.add(modeCombo);

		constraints.gridx = 4;
		constraints.gridy = 0;
		constraints.insets = new Insets(5, 40, 0, 0);
		gridLayout.setConstraints(typeLabel, constraints);
		formPanel.add(typeLabel);

		constraints.gridx = 5;
		constraints.gridy = 0;
		constraints.insets = new Insets(5, 1, 0, 0);
		gridLayout.setConstraints(typeCombo, constraints);
		formPanel.add(typeCombo);

		constraints.gridx = 6;
		constraints.gridy = 0;
		constraints.insets = new Insets(5, 40, 0, 0);
		gridLayout.setConstraints(codeLabel, constraints);
		formPanel.add(codeLabel);

		constraints.gridx = 7;
		constraints.gridy = 0;
		constraints.insets = new Insets(5, 1, 0, 0);
		gridLayout.setConstraints(codeCombo, constraints);
		formPanel.add(codeCombo);

		// Column 8 is skipped in row 0 because row 1 puts the from-date calendar icon there.
		constraints.gridx = 9;
		constraints.gridy = 0;
		constraints.insets = new Insets(5, 40, 0, 0);
		gridLayout.setConstraints(sideLabel, constraints);
		formPanel.add(sideLabel);

		constraints.gridx = 10;
		constraints.gridy = 0;
		constraints.insets = new Insets(5, 1, 0, 0);
		gridLayout.setConstraints(sideCombo, constraints);
		formPanel.add(sideCombo);

		// set up the status label constraints
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.insets = new Insets(5, 40, 0, 0);
		constraints.anchor = GridBagConstraints.EAST;
		// Resets fill for the status label, since the HORIZONTAL setting from row 0 is still in
		// effect.
		constraints.fill = GridBagConstraints.NONE;
		gridLayout.setConstraints(statusLabel, constraints);
		formPanel.add(statusLabel);

		// set up the status field constraints
		constraints.gridx = 1;
		constraints.gridy = 1;
		constraints.insets = new Insets(5, 1, 0, 0);
		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		gridLayout.setConstraints(statusCombo, constraints);
		formPanel.add(statusCombo);

		constraints.gridx = 2;
		constraints.gridy = 1;
		constraints.ipady = 0;
		constraints.weightx = 0.0;
		constraints.insets = new Insets(5, 40, 0, 0);
		gridLayout.setConstraints(keyLabel, constraints);
		formPanel.add(keyLabel);

		constraints.gridx = 3;
		constraints.gridy = 1;
		constraints.insets = new Insets(5, 1, 0, 0);
		gridLayout.setConstraints(keyCombo, constraints);
		formPanel.add(keyCombo);

		constraints.gridx = 4;
		constraints.gridy = 1;
		constraints.insets = new Insets(5, 40, 0, 0);
		gridLayout.setConstraints(filterLabel, constraints);
		formPanel.add(filterLabel);

		constraints.gridx = 5;
		constraints.gridy = 1;
		constraints.insets = new Insets(5, 1, 0, 0);
		gridLayout.setConstraints(filterCombo, constraints);
		formPanel.add(filterCombo);

		constraints.gridx = 6;
		constraints.gridy = 1;
		constraints.insets = new Insets(5, 40, 0, 0);
		gridLayout.setConstraints(dateLabel, constraints);
		formPanel.add(dateLabel);

		constraints.gridx = 7;
		constraints.gridy = 1;
		constraints.insets = new Insets(5, 1, 0, 0);
		gridLayout.setConstraints(fromDateField, constraints);
		formPanel.add(fromDateField);

		// A label with an icon and a mouse listener acts as the calendar button. The image is
		// loaded as a class resource of DeskTradeFrame.
		JLabel fromCalenderButton = new JLabel(
				new ImageIcon(Toolkit.getDefaultToolkit().getImage(DeskTradeFrame.class.getResource(StringDecoder.decode(19740)))));
		fromCalenderButton.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// showCalendar returns the picked text. Null, or one particular decoded value
				// compared without case, means nothing is applied.
				String retrivedDate = PIBCalendar.showCalendar(SDataStore.parentFrame, 1, StringDecoder.decode(5391), (JLabel) e.getSource());

				if ((retrivedDate != null) && (!StringDecoder.decode(17524).equalsIgnoreCase(retrivedDate))) {
					// Both texts are split on the delimiter into month at index 0 and year at
					// index 1. The year is compared first, and the month only when the years are
					// equal.
					String[] fromDt = retrivedDate.split(StringDecoder.decode(5391));
					String[] toDt = toDateField.getText().split(StringDecoder.decode(5391));

					try {
					// Picking a from-month later than the to-month of the same year is refused,
					// for example month 8 against month 6. An equal month is accepted here.
					if (Integer.parseInt(fromDt[1]) > (Integer.parseInt(toDt[1]))) {
						JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(21650),
								StringDecoder.decode(21410), JOptionPane.ERROR_MESSAGE);
					} else if ((Integer.parseInt(fromDt[0]) > (Integer.parseInt(toDt[0])))
							&& (Integer.parseInt(fromDt[1]) == (Integer.parseInt(toDt[1])))) {
						JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(21424),
								StringDecoder.decode(21410), JOptionPane.ERROR_MESSAGE);
					} else {
						fromDateField.setText(retrivedDate);
						fromDateField.grabFocus();
					}
					} catch (RuntimeException ex) {
						// If either text cannot be split or parsed, the picked date is written
						// without any check.
						fromDateField.setText(retrivedDate);
						fromDateField.grabFocus();
					}
				}
			}

		});
		fromCalenderButton.setHorizontalAlignment(SwingConstants.LEFT);
		fromCalenderButton.setIconTextGap(0);
		fromCalenderButton.setPreferredSize(new Dimension(20, 20));
		fromCalenderButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

		constraints.gridx = 8;
		constraints.gridy = 1;
		constraints.insets = new Insets(5, 1, 0, 0);
		gridLayout.setConstraints(fromCalenderButton, constraints);
		formPanel.add(fromCalenderButton);

		constraints.gridx = 9;
		constraints.gridy = 1;
		constraints.ipady = 0;
		constraints.insets = new Insets(5, 40, 0, 0);
		gridLayout.setConstraints(toLabel, constraints);
		formPanel.add(toLabel);

		constraints.gridx = 10;
		constraints.gridy = 1;
		constraints.insets = new Insets(5, 1, 0, 0);
		gridLayout.setConstraints(toDateField, constraints);
		formPanel.add(toDateField);

		JLabel toCalenderButton = new JLabel(
				new ImageIcon(Toolkit.getDefaultToolkit().getImage(DeskTradeFrame.class.getResource(StringDecoder.decode(19740)))));

		toCalenderButton.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				String retrivedDate = PIBCalendar.showCalendar(SDataStore.parentFrame, 1, StringDecoder.decode(5391), (JLabel) e.getSource());
				// Compared with the from field, this check uses >= for the month. A to-month equal
				// to the from-month of the same year is refused, for example 6 against 6.
				if (retrivedDate != null && !StringDecoder.decode(17524).equalsIgnoreCase(retrivedDate)) {
					String[] fromDt = fromDateField.getText().split(StringDecoder.decode(5391));
					String[] toDt = retrivedDate.split(StringDecoder.decode(5391));

					try {
					if (Integer.parseInt(fromDt[1]) > (Integer.parseInt(toDt[1]))) {
						JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(21371),
								StringDecoder.decode(21410), JOptionPane.ERROR_MESSAGE);
					} else if ((Integer.parseInt(fromDt[0]) >= (Integer.parseInt(toDt[0])))
							&& (Integer.parseInt(fromDt[1]) == (Integer.parseInt(toDt[1])))) {
						JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(21424),
								StringDecoder.decode(21410), JOptionPane.ERROR_MESSAGE);
					} else {
						toDateField.setText(retrivedDate);
						toDateField.grabFocus();
					}
					} catch (RuntimeException ex) {
						// A malformed from field skips the check, and the picked date is written
						// as it is.
						toDateField.setText(retrivedDate);
						toDateField.grabFocus();
					}
				}
			}
		});

		toCalenderButton.setHorizontalAlignment(SwingConstants.LEFT);
		toCalenderButton.setIconTextGap(0);
		toCalenderButton.setPreferredSize(new Dimension(20, 20));
		toCalenderButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

		constraints.gridx = 11;
		constraints.gridy = 1;
		constraints.insets = new Insets(5, 1, 0, 0);
		gridLayout.setConstraints(toCalenderButton, constraints);
		formPanel.add(toCalenderButton);

		// Right-aligned flow with gaps of 10 pixels on both axes.
		buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 10));
		buttonPanel.add(searchButton);
		buttonPanel.add(printButton);
		buttonPanel.add(exportButton);

		constraints.gridx = 7;
		constraints.gridy = 2;
		constraints.ipady = 0;
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the button panel spans from column
		// 7 to the end of row 2. noteLabel below inherits the same setting.
		constraints.gridwidth = 0;
		constraints.insets = new Insets(1, 0, 1, 0);
		gridLayout.setConstraints(buttonPanel, constraints);
		formPanel.add(buttonPanel);

		constraints.gridx = 0;
		constraints.gridy = 2;
		gridLayout.setConstraints(noteLabel, constraints);
		formPanel.add(noteLabel);

		// Add the form to the top
		contentPane.add(formPanel, StringDecoder.decode(9517));

		// Every input control sends its keys to keyPressed, so Escape, Enter and the Ctrl
		// shortcuts work whichever control has focus.
		modeCombo.addKeyListener(this);
		symbolCombo.addKeyListener(this);
		codeCombo.addKeyListener(this);
		symbolField.addKeyListener(this);
		typeCombo.addKeyListener(this);
		sideCombo.addKeyListener(this);
		statusCombo.addKeyListener(this);
		filterCombo.addKeyListener(this);
		keyCombo.addKeyListener(this);
		fromDateField.addKeyListener(this);
		toDateField.addKeyListener(this);
		searchButton.addKeyListener(this);
		printButton.addKeyListener(this);
		exportButton.addKeyListener(this);

		// Print and export stay disabled until a search shows rows.
		exportButton.setEnabled(false);
		printButton.setEnabled(false);

		// modeCombo is not in this list. Only the anonymous listener above handles its changes.
		symbolCombo.addActionListener(this);
		codeCombo.addActionListener(this);
		typeCombo.addActionListener(this);
		sideCombo.addActionListener(this);
		statusCombo.addActionListener(this);
		filterCombo.addActionListener(this);
		keyCombo.addActionListener(this);
		searchButton.addActionListener(this);
		printButton.addActionListener(this);
		exportButton.addActionListener(this);

		// Set up the empty result panel
		emptyPanel = new JPanel();
		headingLabel = new JLabel(StringDecoder.decode(12067));
		emptyPanel.add(headingLabel);

		orderModel = new OrderTableModel();
		constraints = new GridBagConstraints();
		messageLabel = new JLabel();
		constraints.fill = GridBagConstraints.VERTICAL;
		resultPanel = new JPanel();
		resultPanel.setLayout(new BorderLayout());
		// messageLabel sits at a decoded border position in resultPanel. applySearch hides the
		// panel at each search, and it becomes visible again when rows are shown.
		resultPanel.add(messageLabel, StringDecoder.decode(9523));
		noteLabel.setVisible(false);
		contentPane.add(resultPanel, StringDecoder.decode(5028));
		// The starting height of 150 leaves room for the form only. resizeForRows makes the frame
		// taller once a table is shown.
		setSize(screenWidth, 150);
		// With hideGrid set, selecting index 0 runs the mode listener, which fills the code, type
		// and key combos and stores their first entries.
		if (SDataStore.hideGrid) {
			modeCombo.setSelectedIndex(0);
		}
	}

	/**
	 * Every source registered here is a combo or a button, so the cast to JComponent holds. Each
	 * combo branch turns its display text into the request value for that field.
	 */
	public void actionPerformed(ActionEvent e) {
		JComponent item = (JComponent) e.getSource();

		String input = null;
		String list = null;

		if (item == symbolCombo) {
			input = (String) symbolCombo.getSelectedItem();
			setSelectedSymbol(input);
		} else if (item == codeCombo) {
			input = (String) codeCombo.getSelectedItem();

			// The first code entry stands for "any". A different decoded value is stored for it,
			// not the text shown in the combo.
			if (input.equals(StringDecoder.decode(10661))) {
				setSelectedCode(StringDecoder.decode(2349));
			} else {
				setSelectedCode(input);
			}
		} else if (item == modeCombo) {
			input = (String) modeCombo.getSelectedItem();
			if (input.equals(StringDecoder.decode(9538))) {
				setMode(StringDecoder.decode(9538));
			} else if (input.equals(StringDecoder.decode(4909))) {
				setMode(StringDecoder.decode(20552));
			} else if (input.equals(StringDecoder.decode(4851))) {
				setMode(StringDecoder.decode(20545));
			}
		} else if (item == typeCombo) {
			input = (String) typeCombo.getSelectedItem();
			// The first type entry is mapped to the same decoded value the constructor stores as
			// the default type.
			if (input.equals(StringDecoder.decode(10661))) {
				input = StringDecoder.decode(4759);
			}
			// The side is only used for types that start with this prefix. For any other type the
			// side combo goes back to its first entry and is disabled.
			if (input.startsWith(StringDecoder.decode(5961))) {
				sideCombo.setEnabled(true);
			} else {
				// This selection fires sideCombo's action event, which resets selectedSide to the
				// wildcard value before the combo is disabled.
				sideCombo.setSelectedIndex(0);
				sideCombo.setEnabled(false);
			}
			setTypeValue(input);
		} else if (item == sideCombo) {
			input = (String) sideCombo.getSelectedItem();
			// Each of the three side entries maps to its own request value. Text that matches none
			// of them leaves selectedSide unchanged.
			if (input.equals(StringDecoder.decode(22042))) {
				setSideValue(StringDecoder.decode(2349));
			} else if (input.equals(StringDecoder.decode(5636))) {
				setSideValue(StringDecoder.decode(10630));
			} else if (input.equals(StringDecoder.decode(5641))) {
				setSideValue(StringDecoder.decode(12340));
			}
		} else if (item == statusCombo) {
			input = (String) statusCombo.getSelectedItem();
			// The first status entry is stored as a different decoded value from the one the
			// constructor uses as the default.
			if (input.equals(StringDecoder.decode(9538))) {
				setStatusValue(StringDecoder.decode(5440));
			} else if (input.equals(StringDecoder.decode(5353))) {
				setStatusValue(StringDecoder.decode(4894));
			} else if (input.equals(StringDecoder.decode(5357))) {
				setStatusValue(StringDecoder.decode(4900));
			}
		} else if (item == filterCombo) {
			input = (String) filterCombo.getSelectedItem();
			// The first filter entry maps to the same decoded value used as the default type.
			if (input.equals(StringDecoder.decode(10661))) {
				setColumnValue(StringDecoder.decode(4759));
			} else if (input.equals(StringDecoder.decode(19640))) {
				setColumnValue(StringDecoder.decode(20252));
			} else if (input.equals(StringDecoder.decode(19649))) {
				setColumnValue(StringDecoder.decode(20267));
			} else if (input.equals(StringDecoder.decode(19659))) {
				setColumnValue(StringDecoder.decode(20283));
			} else if (input.equals(StringDecoder.decode(19668))) {
				setColumnValue(StringDecoder.decode(20299));
			} else if (input.equals(StringDecoder.decode(19680))) {
				setColumnValue(StringDecoder.decode(20315));
			} else if (input.equals(StringDecoder.decode(19693))) {
				setColumnValue(StringDecoder.decode(20332));
			}
		} else if (item == keyCombo) {
			// Key entries are sent as they are shown, with no mapping.
			input = (String) keyCombo.getSelectedItem();
			setFilterValue(input);
		} else if (item == printButton) {
			printTable();
		} else if (item == searchButton) {
			// Upper-cases the code editor text before the search reads its fields.
			symbolField.setText(symbolField.getText().toUpperCase());
			applySearch();
		} else if (item == exportButton) {
			exportCsv();
		}
	}

	/**
	 * Only the symbol editor registers for focus events, so the cast to JTextField holds. All its
	 * text is selected when it gets focus, but only while it is editable.
	 */
	public void focusGained(FocusEvent event) {
		JTextField field = (JTextField) event.getComponent();
		if (field.isEditable()) {
			field.selectAll();
		}
	}

	public void focusLost(FocusEvent event) {
		// Nothing to do now.
	}

	/**
	 * Escape closes the frame and ignores any exception from dispose. Enter runs the action of the
	 * focused button, or clicks Search when focus is elsewhere.
	 */
	public void keyPressed(KeyEvent e) {
		int code = e.getKeyCode();

		if (code == KeyEvent.VK_ESCAPE) {
			try {
				dispose();
			} catch (Exception exception) {

			}
		} else if (code == KeyEvent.VK_ENTER) {
			if (e.getSource() == searchButton) {
				symbolField.setText(symbolField.getText().toUpperCase());
				applySearch();
			} else if (e.getSource() == printButton) {
				printTable();
			} else if (e.getSource() == exportButton) {
				exportCsv();
			} else {
				// doClick fires actionPerformed for the search button, which runs the same path as
				// a mouse click.
				searchButton.doClick();
			}
		}

		// This is a separate if statement, so the Ctrl shortcuts are checked after the Escape and
		// Enter handling. Print and export run only while their buttons are enabled.
		if ((code == KeyEvent.VK_P) && e.isControlDown()) {
			if (printButton.isEnabled()) {
				printTable();
			}
		} else if ((code == KeyEvent.VK_S) && e.isControlDown()) {
			if (exportButton.isEnabled()) {
				exportCsv();
			}
		} else if ((code == KeyEvent.VK_Z) && e.isControlDown()) {
			symbolCombo.grabFocus();
		}

	}

	public void keyReleased(KeyEvent arg0) {
		// Currently implementation is not required.
	}

	public void keyTyped(KeyEvent arg0) {
		// do nothing
	}

	/**
	 * Description : This method will send the report to printer
	 */
	private void printTable() {
		if (orderTable == null) {
			return;
		}

		// The shared reportPrinter receives this table and title only after the dialog is
		// confirmed. Exceptions from printing are shown in a message.
		printerJob.setPrintable(SDataStore.reportPrinter);
		if (printerJob.printDialog()) {
			try {
				if (orderTable != null) {
					SDataStore.reportPrinter.table = orderTable;
					// The title is the frame title and the current symbol, wrapped in decoded
					// pieces. currentTitle builds it, and export uses the same text.
					SDataStore.reportPrinter.title = currentTitle();
					printerJob.print();
				}
			} catch (Exception exception) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame, exception);
			}
		}
	}

	/**
	 * Description : This method will export the report to specified file
	 */
	private void exportCsv() {
		// csvExporter is created in createTable along with orderTable, so it exists whenever this
		// check passes.
		if (orderTable == null) {
			return;
		}

		// Adds a decoded suffix to the title and passes the result to the exporter with the parent
		// frame.
		csvExporter.export(currentTitle() + StringDecoder.decode(10665), SDataStore.parentFrame);
	}

	/**
	 * Checks the trimmed text of the selected item. An empty text or one longer than limit shows
	 * an error dialog, moves the combo back to its first entry, puts focus on it and returns
	 * false.
	 */
	private boolean validateField(JComboBox field, int limit) {
		boolean valid = true;
		int length;
		String value = ((String) field.getSelectedItem()).trim();

		// With a limit of 30, a 31-character code gets the too-long message and the method returns
		// false at once. An empty text gets the second message instead.
		if ((length = value.length()) > limit) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame,
					StringDecoder.decode(22171) + limit + StringDecoder.decode(18451), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
			field.setSelectedIndex(0);
			field.grabFocus();
			return false;
		}

		if (length <= 0) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(22206),
					StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
			field.setSelectedIndex(0);
			field.grabFocus();

			valid = false;
		}
		return valid;
	}

	/**
	 * Runs a full search: it sets the banner and legend for the chosen mode, checks the symbol and
	 * code, fetches the rows and shows either the table or the empty panel.
	 */
	private void applySearch() {
		// Starts each search with an empty model. buildRows loads the new rows into this instance.
		orderModel = new OrderTableModel();
		resultPanel.setVisible(false);
		noteLabel.setVisible(false);
		// modeValue now holds the combo's display text, which is what fetchRows and the renderer
		// compare against.
		modeValue = (String) modeCombo.getSelectedItem();
		if (StringDecoder.decode(4851).equalsIgnoreCase(modeValue)) {
			messageLabel.setText(removeHtml);
			// This condition reduces to mode2 != 0 or nlEnabled. The legend appears only then,
			// which is also when the key combo offers the entry that highlights rows.
			if ((SDataStore.mode2 == 0 && SDataStore.nlEnabled) || (SDataStore.mode2 != 0)) {
				noteLabel.setText(removeLegendHtml);
				noteLabel.setVisible(true);
			}
		} else if (StringDecoder.decode(4909).equalsIgnoreCase(modeValue)) {
			messageLabel.setText(printHtml);
			if ((SDataStore.mode2 == 0 && SDataStore.nlEnabled) || (SDataStore.mode2 != 0)) {
				noteLabel.setText(legendHtml);
				noteLabel.setVisible(true);
			}
		}

		// Captured before the symbol is checked. The table's click handler compares later symbols
		// with it.
		clientCode = currentSymbol();

		// A missing symbol, or the decoded "no symbol" text, removes any shown table, shrinks the
		// frame back to form height, shows an error and returns focus to the symbol combo.
		if (currentSymbol().length() == 0 || currentSymbol().equalsIgnoreCase(StringDecoder.decode(5427))) {
			tableShown = false;
			if (tableScroll != null) {
				contentPane.remove(tableScroll);
			}
			repaint();
			validate();
			setSize(screenWidth, 150);
			noteLabel.setVisible(false);
			JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(11021),
					StringDecoder.decode(11051), JOptionPane.ERROR_MESSAGE);
			symbolCombo.requestFocus();
		} else {
			// The code text may be at most 30 characters and must not be empty.
			if (!validateField(codeCombo, 30)) {
				return;
			}

			// fetchRows may return a single marker. One marker means a date error that has already
			// been reported, so the method returns quietly. Another marker means no data and leads
			// to the empty panel.
			Object[] rc = fetchRows();
			// Set data into Vector
			rows = new Vector<>(Arrays.asList(rc));
			// An empty list comes from a reply whose data part was empty. In that case only a
			// message is shown.
			if (rows.size() == 0) {
				SDataStore.parentFrame.showMessage(StringDecoder.decode(20375),
						StringDecoder.decode(5564));
				return;
			}

			if (rows.contains(StringDecoder.decode(11472))) {
				return;
			}

			try {
				// Before a new table is built, the table or empty panel from the previous search
				// is removed.
				if (!tableShown) {
					if (tableScroll != null) {
						contentPane.remove(tableScroll);
					}

					if (emptyPanel != null) {
						contentPane.remove(emptyPanel);
					}

					showResults();
					tableShown = false;
				} else {
					updateResults();
				}
			} catch (Exception ex) {
				// Any failure while building or showing the table is logged rather than shown to
				// the user.
				SDataStore.logger.logError(StringDecoder.decode(4404), ex);
			}
		}
	}

	/**
	 * Description : Sends the search request through conInteractive and splits the reply into
	 * rows.
	 * @return : the result rows, or a single marker entry
	 */
	private Object[] fetchRows() {
		// formatFromField returns one of two decoded markers: one for text that is not 7
		// characters long, the other for text that cannot be parsed. Either marker stops the
		// search with an error and puts focus on the field.
		String from = formatFromField(fromDateField);
		if (from.equals(StringDecoder.decode(30)) || from.equals(StringDecoder.decode(40))) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(20430),
					StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE);
			fromDateField.requestFocus();
			return new String[] { StringDecoder.decode(11472) };
		}

		// The to field goes through the same checks and returns the same two markers.
		String to = formatToField(toDateField);
		if (to.equals(StringDecoder.decode(30)) || to.equals(StringDecoder.decode(40))) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(20488),
					StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE);
			toDateField.requestFocus();
			return new String[] { StringDecoder.decode(11472) };
		}

		// Maps the mode display text to the value the request expects. If nothing matches, mode
		// stays null and the string "null" is concatenated into the command.
		String mode = null;
		if (modeValue.equalsIgnoreCase(StringDecoder.decode(9538))) {
			mode = StringDecoder.decode(9538);
		} else if (modeValue.equalsIgnoreCase(StringDecoder.decode(4909))) {
			mode = StringDecoder.decode(20552);
		} else if (modeValue.equalsIgnoreCase(StringDecoder.decode(4851))) {
			mode = StringDecoder.decode(20545);
		}

		// The command is a decoded prefix followed by ten fields joined by a decoded separator:
		// symbol, status, code (the wildcard if blank, else upper-cased), type, side, from, to,
		// column, filter and mode.
		String contents = conInteractive.sendCommand(StringDecoder.decode(22164) + currentSymbol() + StringDecoder.decode(4400)
				+ currentStatus() + StringDecoder.decode(4400)
				+ ((currentCode().trim().length() == 0) ? StringDecoder.decode(2349)
						: currentCode().trim().toUpperCase())
				+ StringDecoder.decode(4400) + currentType() + StringDecoder.decode(4400) + currentSide()
				+ StringDecoder.decode(4400) + from.trim() + StringDecoder.decode(4400) + to.trim() + StringDecoder.decode(4400)
				+ currentColumn() + StringDecoder.decode(4400) + currentFilter() + StringDecoder.decode(4400) + mode);

		// A reply that starts with the decoded error prefix is shown as an error, starting two
		// characters after where the prefix begins. The method then returns the no-data marker and
		// marks the table as not visible.
		if (contents.startsWith(StringDecoder.decode(7322))) {
			String displayMessage = contents.substring(contents.indexOf(StringDecoder.decode(7322)) + 2);
			JOptionPane.showMessageDialog(SDataStore.parentFrame, displayMessage,
					StringDecoder.decode(7325), JOptionPane.ERROR_MESSAGE);
			tableVisible = false;
			return new String[] { StringDecoder.decode(34) };
		}

		// Two reserved replies return the no-data marker. The second one also shows a message
		// naming the symbol.
		if (contents.equals(StringDecoder.decode(30))) {
			return new String[] { StringDecoder.decode(34) };
		}

		if (contents.equals(StringDecoder.decode(40))) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame,
					StringDecoder.decode(11077) + currentSymbol(), StringDecoder.decode(5564),
					JOptionPane.ERROR_MESSAGE);
			return new String[] { StringDecoder.decode(34) };
		}

		// The data part is everything before the first decoded terminator, and the tail starts two
		// characters after it. If the terminator is missing, indexOf returns -1 and substring
		// throws StringIndexOutOfBoundsException.
		String data = contents.substring(0, contents.indexOf(StringDecoder.decode(20559)));
		String end = contents.substring(contents.indexOf(StringDecoder.decode(20559)) + 2);
		String beginDate = end.substring(0, end.indexOf(StringDecoder.decode(2557)));
		String endDate = end.substring(end.indexOf(StringDecoder.decode(2557)) + 1);

		// Each token split by the record separator becomes one reply line, and buildRows later
		// splits each line into fields.
		tokenizer = new StringTokenizer(data, StringDecoder.decode(4402));
		ArrayList<Object> list = new ArrayList<>();

		while (tokenizer.hasMoreTokens()) {
			list.add(tokenizer.nextToken());
		}

		// Data made only of separators gives no tokens, so the no-data marker is returned. Empty
		// data returns an empty array, which applySearch reports separately.
		if (list.size() == 0 && data.length() != 0) {
			list.add(StringDecoder.decode(34));
		}
		tokenizer = null;
		return list.toArray();
	}

	/**
	 * With the no-data marker it disables print and export and shows the empty panel. Otherwise it
	 * builds rows, creates a new table, sizes the frame and adds the scroll pane.
	 */
	private void showResults() {
		tableShown = true;

		if (rows.contains(StringDecoder.decode(34))) {
			exportButton.setEnabled(false);
			printButton.setEnabled(false);
			showEmptyPanel();
		} else {
			rowCount = resultCount();
			buildRows(rowCount);
			createTable();

			resizeForRows(rowCount);

			// The scroll pane is added without a constraint, so BorderLayout places it in the
			// center, the same place as the empty panel.
			contentPane.add(tableScroll);
			resultPanel.setVisible(true);
			exportButton.setEnabled(true);
			printButton.setEnabled(true);
		}
		validate();
	}

	/**
	 * Refreshes the display based on whether a table is already visible. With data and no visible
	 * table it follows the same steps as showResults. With the no-data marker and a visible table,
	 * it removes the table and shows the empty panel instead.
	 */
	private void updateResults() {
		if (!tableVisible) {
			if (rows.contains(StringDecoder.decode(34))) {
				exportButton.setEnabled(false);
				printButton.setEnabled(false);
			} else {
				contentPane.remove(emptyPanel);

				rowCount = resultCount();
				buildRows(rowCount);
				createTable();

				resizeForRows(rowCount);

				contentPane.add(tableScroll);
				resultPanel.setVisible(true);
				exportButton.setEnabled(true);
				printButton.setEnabled(true);
			}
		} else {
			if (rows.contains(StringDecoder.decode(34))) {
				contentPane.remove(tableScroll);
				resultPanel.setVisible(false);
				orderTable.setVisible(false);
				showEmptyPanel();
				exportButton.setEnabled(false);
				printButton.setEnabled(false);
			} else {
				// This branch rebuilds the rows and sets the frame size without calling
				// createTable.
				rowCount = resultCount();
				buildRows(rowCount);

				resizeForRows(rowCount);

				resultPanel.setVisible(true);
				exportButton.setEnabled(true);
				printButton.setEnabled(true);
			}
		}
		validate();
	}

	/**
	 * Returns 0 for the no-data marker. Otherwise it returns the vector's capacity; a Vector built
	 * from a collection has a capacity equal to its element count, so this is the number of reply
	 * lines.
	 */
	private int resultCount() {
		int count = 0;

		if (((String) rows.elementAt(0)).equals(StringDecoder.decode(34))) {
			count = 0;
		} else {
			count = rows.capacity();
		}
		return count;
	}

	/**
	 * Description : Shows the panel used when the search returned no rows.
	 */
	private void showEmptyPanel() {
		// Added without a constraint, so it takes the center position that the table would use.
		contentPane.add(emptyPanel);
		setSize(screenWidth, 150);
		tableVisible = false;
	}

	/**
	 * Parses each reply line into 17 slots. Slot 0 holds the expand marker, slots 1 to 14 hold
	 * received fields, slot 15 holds the group id or the transaction date, and slot 16 holds the
	 * order level. The note and a trailing type token are read but not stored in the row.
	 */
	private void buildRows(int rc) {
		String[][] orderResult = new String[rc][17];
		rowNotes = new String[rc];
		Hashtable noteByRow = new Hashtable();
		String parentOrderNo = "";
		String parentOrderType = "";
		int counter = 0;
		String txnDate = null;
		// counter starts at 0 and is increased once per pass, so it always equals i, and either
		// one indexes the current row.
		for (int i = 0; i < rows.capacity(); i++) {
			String s = (String) rows.elementAt(i);
			// Every line must contain at least 17 tokens, otherwise nextToken throws
			// NoSuchElementException.
			tokenizer = new StringTokenizer(s, StringDecoder.decode(4400));

			// Slot 0 is left empty at this point; the level logic further down sets it.
			int j = 1;

			orderResult[counter][j++] = tokenizer.nextToken();
			orderResult[counter][j++] = tokenizer.nextToken();

			txnDate = tokenizer.nextToken();
			orderResult[counter][j++] = txnDate;

			orderResult[counter][j++] = tokenizer.nextToken();
			orderResult[counter][j++] = tokenizer.nextToken();
			orderResult[counter][j++] = tokenizer.nextToken();
			orderResult[counter][j++] = tokenizer.nextToken();
			orderResult[counter][j++] = tokenizer.nextToken();
			orderResult[counter][j++] = tokenizer.nextToken();
			orderResult[counter][j++] = tokenizer.nextToken();
			orderResult[counter][j++] = tokenizer.nextToken();
			// The twelfth received field is kept in a variable so that, when mode2 is 0, it can be
			// replaced.
			String tempcpid = orderResult[counter][j++] = tokenizer.nextToken();
			// When mode2 is 0, a value equal to the current symbol becomes one decoded text, two
			// specific values are kept as they are, and any other value becomes another decoded
			// text. When mode2 is not 0, the value is kept as received.
			if (SDataStore.mode2 == 0) {
				if (currentSymbol().equalsIgnoreCase(tempcpid)) {
					orderResult[counter][j - 1] = StringDecoder.decode(5422);

				} else if (StringDecoder.decode(20417).equalsIgnoreCase(tempcpid)
						|| StringDecoder.decode(5391).equalsIgnoreCase(tempcpid)) {
					// keep the value as received
				} else {
					orderResult[i][j - 1] = StringDecoder.decode(2219);
				}
			} else {
				orderResult[counter][j - 1] = tempcpid;
			}

			orderResult[counter][j++] = tokenizer.nextToken();
			orderResult[counter][j++] = tokenizer.nextToken();
			// Notes are kept outside the 17 slots and shown as tooltips instead of in a column.
			rowNotes[counter] = tokenizer.nextToken();
			// The key is the row array itself, which hashes by identity, so the note can be found
			// again after sorting and reordering move the rows.
			noteByRow.put(orderResult[counter], rowNotes[counter]);
			// group id of the parent / child orders
			parentOrderNo = tokenizer.nextToken();
			// Slot 15 starts as the parent order number. Rows whose slot 13 is not one of the two
			// grouping values, and parent rows, later have it replaced by the transaction date.
			orderResult[i][j++] = parentOrderNo;
			parentOrderType = tokenizer.nextToken();

			// column 0 holds the row marker, column 16 the order level
			if (orderResult[counter][13].toString().equalsIgnoreCase(StringDecoder.decode(5362))
					|| orderResult[counter][13].toString().equalsIgnoreCase(StringDecoder.decode(5368))) {
				// In a grouping row, a parent number equal to this decoded value marks a parent. A
				// parent gets the transaction date in slot 15, a different slot-0 marker and its
				// own level. Any other grouping row is a child that keeps the parent number as its
				// group id.
				if (StringDecoder.decode(2551).equalsIgnoreCase(parentOrderNo)) {
					orderResult[i][15] = txnDate;
					orderResult[i][0] = StringDecoder.decode(5376);
					orderResult[i][16] = StringDecoder.decode(5378);
				} else {
					orderResult[i][0] = StringDecoder.decode(2557);
					orderResult[i][16] = StringDecoder.decode(5380);
				}
			} else {
				orderResult[i][15] = txnDate;
				orderResult[i][0] = StringDecoder.decode(2557);
				orderResult[i][16] = StringDecoder.decode(40);
			}

			counter++;
			tokenizer = null;
		}
		// Sorts by slot 15 before reorderRows moves rows inside each group.
		sortRows(orderResult, 15);
		reorderRows(orderResult);
		// Re-aligns rowNotes with the sorted order, so rowNotes[i] belongs to backing row i of the
		// model.
		for (int i = 0; i < orderResult.length; i++) {
			rowNotes[i] = (String) noteByRow.get(orderResult[i]);
		}
		orderModel.loadRows(orderResult);
	}

	/**
	 * Sorts rows in descending order of the chosen column's text, using String.compareTo. For
	 * example, "B" comes before "A". Arrays.sort on objects is stable, so rows with equal keys
	 * keep their order.
	 */
	public static void sortRows(String[][] data, final int colToSort) {
		Arrays.sort(data, new Comparator() {
			public int compareTo(String[] one, String[] two) {

				// Returning -1 when the first value is greater is what makes the order descending.
				// A null cell in the column throws NullPointerException.
				if (one[colToSort].compareTo(two[colToSort]) > 0) {
					return -1;
				} else if (one[colToSort].compareTo(two[colToSort]) == 0) {
					return 0;
				} else {
					return 1;
				}
			}

			public int compare(Object o1, Object o2) {
				return compareTo((String[]) o1, (String[]) o2);
			}
		});
	}

	/**
	 * Makes a single pass that moves level-2 rows up within their group. A row with the first
	 * grouping value swaps with the row just above it if both have the same slot 15. A row with
	 * the second grouping value swaps in turn with every earlier row that has the same slot 15.
	 */
	public static void reorderRows(String[][] orderResult) {
		String[] tempArray = null;
		for (int i = 0; i < orderResult.length; i++) {
			if (i > 0) {
				// parseInt on slot 16 runs only after the earlier conditions hold. A non-numeric
				// level then throws NumberFormatException.
				if (orderResult[i][13].equalsIgnoreCase(StringDecoder.decode(5362))
						&& orderResult[i - 1][15].toString().trim()
								.equalsIgnoreCase(orderResult[i][15].toString().trim())
						&& Integer.parseInt(orderResult[i][16]) == 2) {

					tempArray = orderResult[i];
					orderResult[i] = orderResult[i - 1];
					orderResult[i - 1] = tempArray;
				} else if (orderResult[i][13].equalsIgnoreCase(StringDecoder.decode(5368))
						&& Integer.parseInt(orderResult[i][16]) == 2) {
					// swap with every earlier row of the same group id
					for (int k = 0; k < i; k++) {
						// With rows [a, b, c] where c matches both a and b, the first swap gives
						// [c, b, a]. Position i then holds a, so b is compared with a next.
						if (orderResult[k][15].toString().trim()
								.equalsIgnoreCase(orderResult[i][15].toString().trim().trim())) {
							tempArray = orderResult[i];
							orderResult[i] = orderResult[k];
							orderResult[k] = tempArray;
						}
					}
				}
			}
		}
	}

	/**
	 * Builds a new table over the current model with a custom renderer, installs the listeners,
	 * hides the group-id and level columns, fits the column widths and wraps the table in a new
	 * scroll pane.
	 */
	private void createTable() {
		orderTable = new JTable(orderModel) {
			private static final long serialVersionUID = 1L;

			// The view columns 0 to 14 match model columns 0 to 14, because only the last two
			// columns are removed. That lets the index checks below use model positions.
			public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex) {
				Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
				JComponent jc = (JComponent) c;
				jc.setToolTipText(null);

				// View columns 4, 6, 7, 8 and 9 are right-aligned, and every other column is
				// left-aligned.
				if ((vColIndex != 4) && (vColIndex != 6) && (vColIndex != 7) && (vColIndex != 8)
						&& (vColIndex != 9)) {
					((JLabel) c).setHorizontalAlignment(SwingConstants.LEFT);
				} else {
					((JLabel) c).setHorizontalAlignment(SwingConstants.RIGHT);
				}

				String str =
						String.valueOf(orderTable.getValueAt(rowIndex, vColIndex));
				// String.valueOf turns a null cell into "null", so the null test never succeeds.
				// The decoded comparison blanks the tooltip text instead.
				if ((str == null) || (StringDecoder.decode(12098).equalsIgnoreCase(str))) {
					str = "";
				}

				// A row whose column 13 holds this decoded value is drawn with SDataStore's
				// highlight colour. Every other row is white.
				if (StringDecoder.decode(5453).equalsIgnoreCase(cellValue(rowIndex, 13))) {
					(c).setBackground(SDataStore.highlightColor);
				} else {
					(c).setBackground(Color.WHITE);
				}

				// Maps the visible row to its backing row, because rowNotes follows backing order
				// and hidden rows shift visible indexes. If no backing row is found, it returns -1
				// and the tooltip falls back to the cell text.
				int noteRow = orderModel.backingRow(rowIndex);
				if ((vColIndex == 14) && (noteRow >= 0) && !StringDecoder.decode(5391).equals(rowNotes[noteRow])) {
					jc.setToolTipText(rowNotes[noteRow]);
				} else {
					jc.setToolTipText(str);
				}

				// Column 1 always gets the bevel style, and column 3 gets it for three mode
				// values. Those cells look like grey raised buttons and use a font one point
				// smaller, which shows they can be clicked.
				if ((vColIndex == 1)
						|| ((vColIndex == 3) && StringDecoder.decode(4851).equalsIgnoreCase(modeValue))
						|| ((vColIndex == 3) && StringDecoder.decode(4909).equalsIgnoreCase(modeValue))
						|| ((vColIndex == 3)
								&& StringDecoder.decode(5440).equalsIgnoreCase(modeValue))) {

					(jc).setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED,
							new Color(255, 255, 255), new Color(142, 142, 142),
							new Color(142, 142, 142), new Color(206, 207, 206)));
					(c).setBackground(new Color(206, 207, 206));
					(c).setForeground(Color.black);
					Font f = (c).getFont();
					int si = (f.getSize() - 1);
					(c).setFont(new Font(f.getFamily(), f.getStyle(), si));
				}

				(c).setForeground(Color.black);
				// Column 5 holds one of two status texts from loadRows. Cells that still have an
				// EmptyBorder are drawn blue for one status and red for the other. Bevel-bordered
				// cells stay black.
				if (StringDecoder.decode(4894).equalsIgnoreCase((String) orderTable.getValueAt(rowIndex, 5))) {
					if (((JComponent) c).getBorder() instanceof EmptyBorder) {
						(c).setForeground(Color.blue);
					}
				} else if (((JComponent) c).getBorder() instanceof EmptyBorder) {
					(c).setForeground(Color.red);
				}

				// Green on the selected row overrides every colour set above.
				if (orderTable.getSelectedRow() == rowIndex) {
					(c).setBackground(Color.green);
				}

				return c;
			}
		};

		// Runs before columns are removed, because configureRenderers looks columns up by name.
		setupTableListeners();

		// The column with this name is column 0, the expand marker. The model reports no cell as
		// editable.
		orderTable.getColumn(StringDecoder.decode(2557)).setCellEditor(new ButtonEditor(new JCheckBox()));

		// hiding the last two columns
		orderTable.removeColumn(orderTable.getColumnModel().getColumn(15));
		// After the first removal, model column 16 has moved to view index 15, so repeating the
		// call hides it as well. The model still keeps both values for grouping.
		orderTable.removeColumn(orderTable.getColumnModel().getColumn(15));

		orderTable.getTableHeader().setReorderingAllowed(false);

		orderTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		// Sets each column width from its content once. Auto-resize then spreads the columns
		// across the viewport.
		TableColumnAdjuster tca = new TableColumnAdjuster(orderTable);
		tca.adjustColumns();
		// The exporter is created right after, for this same table.
		tableScroll = new JScrollPane(orderTable);
		// Instantiate exporter.
		csvExporter = new JTable2CSV(orderTable);
	}

	/**
	 * Installs the renderers, then sets up the viewport, single-cell selection, the hover cursor
	 * and the click actions on the marker, column 1 and column 3.
	 */
	private void setupTableListeners() {
		configureRenderers();
		// The viewport is as wide as the frame and 300 pixels tall. resizeForRows sets the height
		// of the frame itself.
		orderTable.setPreferredScrollableViewportSize(new Dimension(getWidth(), 300));
		orderTable.setCellSelectionEnabled(true);
		orderTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// setCursor here is the frame's own method, so the whole frame shows the hand cursor over
		// a clickable column.
		orderTable.addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseMoved(MouseEvent e) {
				int x = e.getX();
				int y = e.getY();

				int vCol = columnIndexAt(x, y);

				if ((vCol == 1)
						|| ((vCol == 3) && StringDecoder.decode(4851).equalsIgnoreCase(modeValue))) {

					// A hand cursor is shown over column 1 always, and over column 3 for any of
					// three mode values. Every other position gets the default cursor.
					setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				} else {
					if ((vCol == 1)
							|| ((vCol == 3) && StringDecoder.decode(4909).equalsIgnoreCase(modeValue))) {
						setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
					} else if ((vCol == 1)
							|| ((vCol == 3) && StringDecoder.decode(9538).equalsIgnoreCase(modeValue))) {
						setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
					} else {
						setCursor(Cursor.getDefaultCursor());
					}
				}
			}
		});

		// The click handler works on the clicked cell; the expand toggle is the exception and uses
		// the selected row.
		orderTable.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				int x = e.getX();
				int y = e.getY();

				int vRow = rowIndexAt(x, y);
				int vCol = columnIndexAt(x, y);
				// Read before any check. A click below the last row gives row -1, and the model
				// then returns null.
				String code = cellValue(vRow, vCol);
				// In multi-entry mode the rows belong to clientCode. If the symbol field has
				// changed since the search, clicks are refused with a message.
				if ((SDataStore.mode2 != 0)
						&& (!clientCode.equals(currentSymbol()))) {
					SDataStore.parentFrame.showMessage(StringDecoder.decode(20583),
							StringDecoder.decode(5564));
					return;
				}

				// Clicking column 0 switches the marker between two decoded values and shows or
				// hides the child rows that have the same group id in slot 15.
				if (vCol == 0) {
					int row = orderTable.getSelectedRow();
					if (orderModel.getValueAt(row, 0) != null) {
						String temptime = "";
						// The group id is read from model column 15, which is still present even
						// though the column is hidden.
						String gID = orderModel.getValueAt(row, 15).toString();

						if (orderModel.getValueAt(row, 0).toString()
								.equalsIgnoreCase(StringDecoder.decode(5376))) {
							// Writes through the model's visible-row mapping, so it updates the
							// clicked parent row.
							orderTable.setValueAt(StringDecoder.decode(5391), row, 0);
							orderModel.setGroupVisible(gID, true);
						} else if (orderModel.getValueAt(row, 0).toString()
								.equalsIgnoreCase(StringDecoder.decode(5391))) {
							orderTable.setValueAt(StringDecoder.decode(5376), row, 0);
							orderModel.setGroupVisible(gID, false);
						}
						// setGroupVisible fires no model event, so the table is repainted and
						// revalidated here to pick up the new row count.
						orderTable.repaint();
						orderTable.revalidate();
					}
				}

				// Column 3 opens the order log for the clicked cell's text with the search's
				// clientCode. Each branch passes true because its mode check has already matched.
				if ((vCol == 3) && StringDecoder.decode(4851).equalsIgnoreCase(modeValue)) {
					SDataStore.parentFrame.showFnoNlOrderLog(code, StringDecoder.decode(4851).equalsIgnoreCase(modeValue),
							clientCode);
				} else if ((vCol == 3) && StringDecoder.decode(4909).equalsIgnoreCase(modeValue)) {
					SDataStore.parentFrame.showFnoNlOrderLog(code, StringDecoder.decode(4909).equalsIgnoreCase(modeValue),
							clientCode);
				} else if ((vCol == 3) && StringDecoder.decode(5440).equalsIgnoreCase(modeValue)) {
					SDataStore.parentFrame.showFnoNlOrderLog(code, StringDecoder.decode(5440).equalsIgnoreCase(modeValue),
							clientCode);
				}

				// Column 1 opens the info window for that row's column-1 value, using the mode
				// combo's current text. If the combo has no selection, the mode name is used.
				// Errors are only logged.
				if ((vCol == 1) && StringDecoder.decode(4851).equalsIgnoreCase(modeValue)) {
					try {
						String juliet = StringDecoder.decode(4851);

						String st = (String) orderTable.getModel().getValueAt(vRow, 1);

						if (modeCombo.getSelectedItem() != null) {
							juliet = modeCombo.getSelectedItem().toString();
						}

						SDataStore.parentFrame.showCommodityInfoWindow(st, juliet, 1);

					} catch (Exception ex) {
						SDataStore.logger.logError(StringDecoder.decode(4404), ex);
					}
				} else if ((vCol == 1) && StringDecoder.decode(4909).equalsIgnoreCase(modeValue)) {
					try {
						String juliet = StringDecoder.decode(4909);

						String st = (String) orderTable.getModel().getValueAt(vRow, 1);

						if (modeCombo.getSelectedItem() != null) {
							juliet = modeCombo.getSelectedItem().toString();
						}

						SDataStore.parentFrame.showCommodityInfoWindow(st, juliet, 1);

					} catch (Exception ex) {
						SDataStore.logger.logError(StringDecoder.decode(4404), ex);
					}
				} else if ((vCol == 1)
						&& StringDecoder.decode(9538).equalsIgnoreCase(modeValue)) {

					try {
						String juliet = StringDecoder.decode(9538);

						String st = (String) orderTable.getModel().getValueAt(vRow, 1);

						if (modeCombo.getSelectedItem() != null) {
							juliet = modeCombo.getSelectedItem().toString();
						}

						SDataStore.parentFrame.showCommodityInfoWindow(st, juliet, 1);

					} catch (Exception ex) {
						SDataStore.logger.logError(StringDecoder.decode(4404), ex);
					}
				}
			}
		});

		// Table keys go through keyPressed as well, so Escape and the Ctrl shortcuts work from the
		// table.
		orderTable.addKeyListener(this);
		// Selects cell (0, 0). loadRows never hides the first backing row, so row 0 exists
		// whenever a table is built.
		orderTable.setColumnSelectionInterval(0, 0);
		orderTable.setRowSelectionInterval(0, 0);

	}

	/**
	 * Despite its name, this renderer right-aligns the cells of the given column.
	 */
	private void setCenterRenderer(TableColumn c) {
		c.setCellRenderer(new DefaultTableCellRenderer() {

			private static final long serialVersionUID = 1L;

			@Override
			public Component getTableCellRendererComponent(JTable table, Object value,
					boolean isSelected, boolean hasFocus, int row, int col) {
				Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
						row, col);
				((JLabel) comp).setHorizontalAlignment(SwingConstants.RIGHT);

				return comp;

			}
		});
	}

	/**
	 * Frames with fewer than 15 rows get room for the rows plus 5 extra rows and 200 pixels.
	 * Larger results get ten rows and 200 pixels, and the table scrolls. With a row height of 16,
	 * 4 rows give 344 pixels and 20 rows give 360.
	 */
	private void resizeForRows(int nrows) {
		if (nrows < 15) {
			setSize(screenWidth, (orderTable.getRowHeight() * (nrows + 5)) + 200);
		} else {
			setSize(screenWidth, orderTable.getRowHeight() * 10 + 200);
		}
		orderTable.setVisible(true);
		tableVisible = true;
	}

	/**
	 * Get the title to be used for a data export.
	 */
	private String currentTitle() {
		// The frame title and the current symbol between two decoded pieces. Printing and CSV
		// export both use it.
		return getTitle() + StringDecoder.decode(11016) + currentSymbol() + StringDecoder.decode(11019);
	}

	private void setSelectedSymbol(String selected) {
		selectedSymbol = selected;
	}

	private void setSelectedCode(String selected) {
		selectedCode = selected;
	}

	public void setMode(String selected) {
		modeValue = selected;
	}

	private void setTypeValue(String selected) {
		selectedType = selected;
	}

	private void setSideValue(String selected) {
		selectedSide = selected;
	}

	private void setStatusValue(String selected) {
		selectedStatus = selected;
	}

	private void setColumnValue(String selected) {
		selectedColumn = selected;
	}

	private void setFilterValue(String selected) {
		selectedFilter = selected;
	}

	/**
	 * When mode2 is 0 this returns the stored combo selection. Otherwise it returns the trimmed
	 * editor text, or the combo's selected item when the editor is empty or shows the "no symbol"
	 * text.
	 */
	private String currentSymbol() {
		if (SDataStore.mode2 == 0) {
			return selectedSymbol;
		} else if (editorField != null) {
			String temp = editorField.getText().trim();
			if (temp.equals(StringDecoder.decode(5427)) || temp.equals("")) {
				return ((String) symbolCombo.getSelectedItem()).trim();
			} else {
				return temp;
			}
		} else {
			return ((String) symbolCombo.getSelectedItem()).trim();
		}
	}

	private String currentCode() {
		return selectedCode;
	}

	private String currentType() {
		return selectedType;
	}

	private String currentSide() {
		return selectedSide;
	}

	private String currentStatus() {
		return selectedStatus;
	}

	private String currentColumn() {
		return selectedColumn;
	}

	private String currentFilter() {
		return selectedFilter;
	}

	/**
	 * @param x
	 * @param y
	 * @return The row index of the received point.
	 */
	private int rowIndexAt(int x, int y) {
		return orderTable.rowAtPoint(new Point(x, y));
	}

	/**
	 * @param x
	 * @param y
	 * @return The column index of the received point.
	 */
	private int columnIndexAt(int x, int y) {
		return orderTable.columnAtPoint(new Point(x, y));
	}

	/**
	 * @param row
	 * @param column
	 * @return The table cell value at the received indexed.
	 */
	private String cellValue(int row, int column) {

		// Uses view indexes. The cast requires a String or null in that cell.
		String cellSData = (String) orderTable.getValueAt(row, column);
		return cellSData;
	}

	/**
	 * Looks up four columns by name and right-aligns them, then gives every column the multi-line
	 * header renderer. It always returns null.
	 */
	public Object configureRenderers() {
		setCenterRenderer(orderTable.getColumn(StringDecoder.decode(12399)));
		setCenterRenderer(orderTable.getColumn(StringDecoder.decode(20050)));
		setCenterRenderer(orderTable.getColumn(StringDecoder.decode(20063)));
		setCenterRenderer(orderTable.getColumn(StringDecoder.decode(22112)));

		MultiLineHeaderRenderer mcr = new MultiLineHeaderRenderer();
		for (Enumeration e = orderTable.getColumnModel().getColumns(); e.hasMoreElements();) {
			TableColumn tc = (TableColumn) e.nextElement();
			tc.setHeaderRenderer(mcr);
		}

		return null;

	}

	class MyMouseAdapter extends MouseAdapter {
		public void mouseClicked(MouseEvent e) {
			super.mouseClicked(e);
		}
	}

	/**
	 * Returns date1 when date2 is not before it, else date2; when the dates cannot be parsed the
	 * stored fallback date is reformatted instead.
	 */
	private String laterDate(String date1, String date2) throws Exception {
		// dateTimeFormatter parses both texts with one decoded pattern.
		String date = "";
		SimpleDateFormat dateTimeFormatter = new SimpleDateFormat(StringDecoder.decode(20145));
		try {
			// If the dates are equal, date1 is returned.
			if (dateTimeFormatter.parse(date2).compareTo(dateTimeFormatter.parse(date1)) >= 0) {
				date = date1;
			} else {
				date = date2;
			}
		} catch (Exception e) {
			SDataStore.logger.logError(StringDecoder.decode(4404), e);
			// This fallback also throws if SDataStore.mailHost does not match its pattern. The
			// exception then reaches the constructor, which uses strTime.
			date = dateTimeFormatter.format(new SimpleDateFormat(StringDecoder.decode(20157)).parse(SDataStore.mailHost));
		}
		return date;
	}

	/**
	 * Reformats the month-year text of the given field; returns a marker string when the text
	 * is not seven characters long or cannot be parsed.
	 */
	private String formatFromField(JTextField dt) {
		StringTokenizer stringtokenizer = null;
		String dtSData = "";
		String fromDate = "";

		dtSData = dt.getText().trim();

		SimpleDateFormat dateTimeFormatter = new SimpleDateFormat(StringDecoder.decode(20562));

		// The length test alone decides the first marker. Empty text fails it as well, since 0 is
		// not 7.
		if (dtSData.length() == 0 || dtSData.length() != 7) {
			fromDate = StringDecoder.decode(40);
		} else {
			try {
				stringtokenizer = new StringTokenizer(dtSData, StringDecoder.decode(5391));
				String monthValue = stringtokenizer.nextToken();
				String yearValue = stringtokenizer.nextToken();
				// Month and year are joined by a decoded middle part and run through a parse and
				// format with the field's pattern. formatToField differs only in this middle part.
				String memo = monthValue + StringDecoder.decode(20578) + yearValue;
				fromDate = dateTimeFormatter.format(dateTimeFormatter.parse(memo));
			} catch (Exception e) {
				// A missing second token or a parse error gives the second marker, which fetchRows
				// also rejects.
				fromDate = StringDecoder.decode(30);
			}
		}

		return fromDate;
	}

	private String formatToField(JTextField dt) {
		StringTokenizer stringtokenizer = null;
		String dtSData = "";
		String toDate = "";

		dtSData = dt.getText().trim();

		SimpleDateFormat dateTimeFormatter = new SimpleDateFormat(StringDecoder.decode(20562));

		if (dtSData.length() == 0 || dtSData.length() != 7) {
			toDate = StringDecoder.decode(40);
		} else {
			try {
				stringtokenizer = new StringTokenizer(dtSData, StringDecoder.decode(5391));
				String monthValue = stringtokenizer.nextToken();
				String yearValue = stringtokenizer.nextToken();
				// Uses a different decoded middle part from the from field. The rest of the round
				// trip is the same.
				String memo = monthValue + StringDecoder.decode(20573) + yearValue;
				toDate = dateTimeFormatter.format(dateTimeFormatter.parse(memo));
			} catch (Exception e) {

				toDate = StringDecoder.decode(30);
			}

		}

		return toDate;
	}

	/**
	 * Holds every parsed row in a backing array with a hidden flag for each one, and shows only
	 * the rows that are not hidden. Every index lookup walks the array, counting only visible
	 * rows.
	 */
	class OrderTableModel extends AbstractTableModel {
		private static final long serialVersionUID = 1L;
		/**
		 * Inside the model, rows means this backing array, not the frame's vector of reply lines.
		 */
		Object[][] rows = (Object[][]) null;
		/**
		 * The number of visible rows. It shadows the frame's rowCount and shrinks as child rows
		 * are hidden.
		 */
		int rowCount = 0;
		/**
		 * Indexed like rows. A true value removes that row from getRowCount, getValueAt and
		 * setValueAt.
		 */
		private boolean[] hidden;
		String[] columnNames = null;

		OrderTableModel() {
			// Seventeen names, one for each slot built in buildRows. The first name also
			// identifies the marker column in createTable.
			columnNames = new String[] {
					StringDecoder.decode(2557), StringDecoder.decode(19959), StringDecoder.decode(22070),
					StringDecoder.decode(22092), StringDecoder.decode(12433), StringDecoder.decode(20022),
					StringDecoder.decode(12399), StringDecoder.decode(20050), StringDecoder.decode(22112),
					StringDecoder.decode(20063), StringDecoder.decode(20077), StringDecoder.decode(22121),
					StringDecoder.decode(20113), StringDecoder.decode(22132), StringDecoder.decode(20130),
					StringDecoder.decode(22145), StringDecoder.decode(22155)
			};
		}

		public int getColumnCount() {
			return columnNames.length;
		}

		public int getRowCount() {
			return rowCount;
		}

		/**
		 * Toggles only the level-3 rows whose slot 15 matches gID. rowCount changes by the number
		 * of matching rows whatever their earlier flags were, so it stays correct only when hide
		 * and show calls alternate for a group, as the column-0 toggle does.
		 */
		public void setGroupVisible(String gID, boolean visible) {
			int count = 0;
			for (int i = 0; i < hidden.length; i++) {
				if ((rows[i][15] != null)
						&& (rows[i][15].toString().trim().equalsIgnoreCase(gID.trim()))
						&& (Integer.parseInt(((String) rows[i][16])) == 3)) {
					hidden[i] = !visible;
					count++;
				}
			}
			if (visible) {
				rowCount += count;
			} else {
				rowCount -= count;
			}
		}

		public String getColumnName(int columnIndex) {
			return columnNames[columnIndex];
		}

		/**
		 * Returns the cell of the rowIndex-th row that is not hidden. For example, with backing
		 * rows 0 to 2 and row 1 hidden, visible index 1 reads backing row 2. An index past the end
		 * returns null.
		 */
		public Object getValueAt(int rowIndex, int columnIndex) {
			Object value = null;
			for (int i = 0; i < rows.length; i++) {
				if (!hidden[i]) {
					if (rowIndex == 0) {
						value = rows[i][columnIndex];
						break;
					} else {
						rowIndex--;
					}
				}
			}
			return value;
		}

		public boolean isCellEditable(int rowIndex, int columnIndex) {
			return false;
		}

		/**
		 * Returns the backing array index of a visible row index, or -1 past the last visible row.
		 */
		private int backingRow(int rowIndex) {
			for (int i = 0; i < rows.length; i++) {
				if (!hidden[i]) {
					if (rowIndex == 0) {
						return i;
					}
					rowIndex--;
				}
			}
			return -1;
		}

		/**
		 * Copies each 17-slot row and formats selected slots for display. Child rows that follow a
		 * row of the same group start out hidden.
		 */
		public void loadRows(String[][] orderArray) {
			double totalQty = 0.00;

			double totalJulietQty = 0.00;

			double exchTotalTradedQty = 0.00;

			double exchTotalAftQty = 0.00;

			double confirmAfC = 0.00;
			// Starts with every row visible, then reduces the count once for each row that is
			// hidden below.
			rowCount = orderArray.length;
			hidden = new boolean[rowCount];
			rows = new Object[orderArray.length][getColumnCount()];
			int r = 0;
			int c = 0;
			for (int i = 0; i < orderArray.length; i++) {
				int k = 0;
				int j = 0;
				rows[i][j++] = orderArray[i][k++];
				fireTableDataChanged();
				rows[i][j++] = orderArray[i][k++];
				fireTableDataChanged();
				rows[i][j++] = orderArray[i][k++];
				fireTableDataChanged();

				rows[i][j++] = orderArray[i][k++];
				fireTableDataChanged();

				// Slot 4 shows a decoded text when the received value is empty or matches one of
				// two decoded values. Otherwise it is formatted as an amount, and non-numeric text
				// throws NumberFormatException.
				if ((orderArray[i][k].equalsIgnoreCase(StringDecoder.decode(5581)))
						|| (orderArray[i][k].equals(""))
						|| (orderArray[i][k].equals(StringDecoder.decode(5436)))) {
					rows[i][j++] = StringDecoder.decode(5419);
				} else {
					double amount = new Double(orderArray[i][k]);
					rows[i][j++] = amountFormat.format(amount);
				}
				fireTableDataChanged();
				k++;

				rows[i][j] = orderArray[i][k];
				// Slot 5 becomes one of two fixed status texts, depending on whether the received
				// value matches this decoded value. The renderer uses it to choose blue or red.
				if (orderArray[i][k].equalsIgnoreCase(StringDecoder.decode(5842))) {
					rows[i][j++] = StringDecoder.decode(5353);
				} else {
					rows[i][j++] = StringDecoder.decode(5357);
				}
				fireTableDataChanged();
				k++;

				// Slot 6 shows a decoded text when the value is empty, matches a decoded value, or
				// is numerically zero. Any other non-numeric text throws in Double.valueOf.
				if ((orderArray[i][k].equalsIgnoreCase(StringDecoder.decode(20426)))
						|| (orderArray[i][k].equals(""))
						|| (Double.valueOf(orderArray[i][k]).doubleValue() == 0.00)) {
					rows[i][j++] = StringDecoder.decode(5412);
				} else {
					double amount = new Double(orderArray[i][k]);
					rows[i][j++] = amountFormat.format(amount);
				}
				fireTableDataChanged();
				k++;

				// Slot 7 must be numeric and is formatted with integerFormat.
				double amount = new Double(orderArray[i][k]);
				rows[i][j++] = integerFormat.format((amount));
				fireTableDataChanged();
				k++;

				// Slot 8 shows a decoded text for any of four decoded values. Anything else is
				// parsed and formatted as an integer.
				if ((orderArray[i][k].equalsIgnoreCase(StringDecoder.decode(5581)))
						|| (orderArray[i][k].equals(StringDecoder.decode(5391)))
						|| (orderArray[i][k].equalsIgnoreCase(StringDecoder.decode(22161)))
						|| (orderArray[i][k].equalsIgnoreCase(StringDecoder.decode(30)))) {
					rows[i][j++] = StringDecoder.decode(5419);
				} else {
					double amount1 = new Double(orderArray[i][k]);
					rows[i][j++] = integerFormat.format(amount1);
				}
				fireTableDataChanged();
				k++;

				// Slot 9 must be numeric. Slots 10 to 15 are then copied unchanged.
				double ord1 = new Double(orderArray[i][k]);
				rows[i][j++] = integerFormat.format(ord1);
				fireTableDataChanged();
				k++;
				rows[i][j++] = orderArray[i][k];
				fireTableDataChanged();
				k++;
				rows[i][j++] = orderArray[i][k];
				fireTableDataChanged();
				k++;
				rows[i][j++] = orderArray[i][k];
				fireTableDataChanged();
				k++;
				rows[i][j++] = orderArray[i][k];
				fireTableDataChanged();
				k++;
				rows[i][j++] = orderArray[i][k];
				fireTableDataChanged();
				k++;
				rows[i][j++] = orderArray[i][k];
				fireTableDataChanged();
				k++;

				// child rows of the same group as the previous row start hidden
				rows[i][j] = orderArray[i][k];
				// A row is hidden when it has a grouping value in slot 13, level 3, and the same
				// slot 15 as the row just before it. For example, a parent and a level-3 child
				// with group G1 start as two rows, and the count drops to 1. The first row is
				// never hidden because i must be greater than 0.
				if (((((String) rows[i][13]).equalsIgnoreCase(StringDecoder.decode(5368)))
						|| (((String) rows[i][13]).equalsIgnoreCase(StringDecoder.decode(5362))))
						&& (i > 0) && (Integer.parseInt(((String) rows[i][j])) == 3)
						&& (((String) rows[i][15]).equalsIgnoreCase((String) rows[i - 1][15]))) {
					hidden[i] = true;
					rowCount--;
				}

				fireTableDataChanged();
			}
		}

		/**
		 * Writes to the rowIndex-th visible row and fires no event. The caller repaints.
		 */
		public void setValueAt(Object value, int rowIndex, int columnIndex) {
			for (int i = 0; i < rows.length; i++) {
				if (!hidden[i]) {
					if (rowIndex == 0) {
						rows[i][columnIndex] = value;
						break;
					} else {
						rowIndex--;
					}
				}
			}
		}
	}
}
