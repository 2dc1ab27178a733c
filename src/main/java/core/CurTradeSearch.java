/*
 * Builds an internal window of trade search filters, sends the chosen filters as one command
 * string through conInteractive, and shows the reply rows in a sorted table with a summary panel
 * below. The constructor lays out the combo boxes, the two month fields, the two date fields and
 * their calendar icons on one shared GridBagLayout, filling the choices from SDataStore lists. The
 * buttons, and Enter or Ctrl keys routed through keyPressed, lead to runQuery, printTable and
 * exportCsv. runQuery maps the combo selections to command values and calls runSearch, which
 * checks the four date fields and their order before sending. showResults and resetResults then
 * swap the table and a placeholder panel on the content pane, tracked by the flags tableShown,
 * placeholderShown and panelsBuilt.
 */
package core;

import text.StringDecoder;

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
import java.util.Date;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * The window registers itself as action, key and focus listener on its own controls, so each
 * listener method works out which control fired by comparing the event source with the fields
 * below.
 */
public class CurTradeSearch extends PibInternalFrame implements ActionListener, KeyListener, FocusListener {

	private Container contentPane;
	/**
	 * Editor component of codeCombo. It is set only when SDataStore.mode2 is not 0, and getCode
	 * reads it only in that mode, so it stays null otherwise.
	 */
	protected JTextField editorField;
	private JTextField startField;
	private JTextField endField;
	private JTextField fromField;
	private JTextField toField;
	private JTable table;
	/**
	 * Rebuilt by each buildTable call and set to null whenever results are cleared. While a table
	 * is shown, runSearch refills this same model in place instead of building a new table.
	 */
	private TableModel model;
	private JScrollPane scrollPane;
	private JButton queryButton;
	private JButton printButton;
	private JButton exportButton;
	protected JComboBox codeCombo;
	private JComboBox exchangeCombo;
	private JComboBox closedCombo;
	private JComboBox dateCombo;
	private JComboBox sideCombo;
	private JComboBox typeCombo;
	private JLabel codeLabel;
	private JLabel closedLabel;
	private JLabel exchangeLabel;
	private JLabel secondLabel;
	private JLabel sideLabel;
	private JLabel typeLabel;
	private JLabel periodLabel;
	private JLabel toLabel;
	private JLabel startLabel;
	private JLabel endLabel;
	/**
	 * The form and, later, the summary panel share this layout. GridBagLayout keeps a separate
	 * copy of the constraints for each component, so one layout can serve both panels.
	 */
	GridBagLayout gridLayout = new GridBagLayout();
	/**
	 * One constraints object is reused for every placement in the form. Any field that a placement
	 * does not reset, such as ipady or gridwidth, carries over from the placement before it, which
	 * is why each block sets its own anchor, insets and fill.
	 */
	GridBagConstraints gridConstraints = new GridBagConstraints();

	private JPanel formPanel;
	private JPanel buttonPanel;
	/**
	 * One string per result row, cut from the server reply by runSearch. TableModel builds its
	 * rows from it and resizeWindow sizes the window from its length, so it must be filled before
	 * either runs.
	 */
	private Vector rowLines;
	
	/**
	 * Holds the pendingFills dates first, then each settledFills date not already present. A date
	 * found in both lists therefore appears only once in dateCombo.
	 */
	private Vector mergedDates;
	/**
	 * True only while scrollPane and summaryPanel sit on the content pane. printTable and
	 * exportCsv do nothing while it is false, and runSearch reads it to choose between showResults
	 * and model.reload.
	 */
	private boolean tableShown = false;
	/**
	 * True while placeholderPanel holds the results area instead of the table. showResults removes
	 * the placeholder before adding the table only when this is set.
	 */
	private boolean placeholderShown = false;
	/**
	 * False until the first showResults or resetResults call. Both methods use it to tell the
	 * first fill of the results area, where nothing needs removing, from a later swap.
	 */
	private boolean panelsBuilt = false;
	
	/**
	 * Filter values written by runQuery and read by runSearch when it builds the command. They
	 * hold the mapped command values, not the texts shown in the combos.
	 */
	private String exchangeValue = "";
	private String closedValue = "";
	private String sideValue = "";
	private String typeValue = "";
	private String dateValue = "";
	
	private JPanel placeholderPanel;
	private JLabel placeholderLabel;
	private JPanel summaryPanel ;

	/**
	 * The table is built on this sorter rather than directly on model, so the sorter stands
	 * between the rows the model holds and the rows the table displays.
	 */
	private TableSorter sorter;
	private DecimalFormat decimalFormat;
	
	private int width = 0;
	SimpleDateFormat dateFormat;
	private PrinterJob printerJob;
	/**
	 * Created by showResults for the table it has just shown. exportCsv uses it only while
	 * tableShown is true, and tableShown is set only in showResults, so it exists by then.
	 */
	private JTable2CSV csvExporter;
	public static String[] emptyLabels = null;
	
	// Month token of a date to its month number
	private Hashtable monthCodes = new Hashtable() {
		private static final long serialVersionUID = 1L;
		{
			// The twelve pairs are put in by an instance initializer of the anonymous subclass.
			// The constructor looks up the uppercased month token of the earliest order date here,
			// and a token with no entry gives null for shortMonth.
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
	 * Builds the whole form before the window is shown. It reads several SDataStore lists and
	 * needs the vector returned by SDataStore.sortDateSet to hold at least one date that splits
	 * into three tokens, since that first date seeds the from and to month fields.
	 */
	CurTradeSearch() {
		super(StringDecoder.decode(-12583), true, true, true, true, 71);
		contentPane = getContentPane();
		// The window spans the full screen width at y 30 with a height of 143, enough for the form
		// alone. resizeWindow and TableModel.reload grow it once results arrive.
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		width = (new Double(screenSize.getWidth())).intValue();
		setBounds(0, 30, width, 143);
		JFrame tempFrame = null;
		// The same pattern is used for today's date in startField and endField, for their
		// tooltips, and by parseStart when it checks them.
		dateFormat = new SimpleDateFormat(StringDecoder.decode(2386));
		printerJob = PrinterJob.getPrinterJob();
		decimalFormat = SDataStore.percentFormat;
		mergedDates = new Vector<String>();
		mergedDates.clear();
		// Example: pending dates A and B with settled dates B and C give A, B, C. Pending order is
		// kept and settled dates follow in their own order.
		for (int x = 0; x < SDataStore.pendingFills.size(); x++) {
			String date = (String) SDataStore.pendingFills.elementAt(x);
			mergedDates.addElement(date);
		}
		for (int x = 0; x < SDataStore.settledFills.size(); x++) {
			String date = (String) SDataStore.settledFills.elementAt(x);
			if (!mergedDates.contains(date))
				mergedDates.addElement(date);
		}
		buttonPanel = new JPanel();
		formPanel = new JPanel();
		formPanel.setLayout(gridLayout);
		codeLabel = new JLabel();
		codeLabel.setText(StringDecoder.decode(-8871));
		gridConstraints.gridx = 0;
		gridConstraints.gridy = 0;
		gridConstraints.anchor = GridBagConstraints.EAST;
		gridConstraints.insets = new Insets(5, 40, 0, 0);
		gridLayout.setConstraints(codeLabel, gridConstraints);
		formPanel.add(codeLabel);

		// The code combo lists every entry of SDataStore.historyEntries, in order.
		int codeNum = SDataStore.historyEntries.size();
		String[] codeArr = new String[codeNum];
		for (int x = 0; x < codeNum; x++) {
			codeArr[x] = (String) SDataStore.historyEntries.elementAt(x);
		}
		codeCombo = new JComboBox(codeArr);
		tempFrame = null;
		// In mode2 0 the code is fixed to sessionToken and the combo cannot be edited. Otherwise
		// the combo is editable and starts on the decode(5427) text, which runQuery rejects as a
		// code. Its editor field gets this window's key and focus listeners, so Enter there runs a
		// query and focus selects the whole text.
		if (SDataStore.mode2 == 0) {
			codeCombo.setSelectedItem(SDataStore.sessionToken);
			codeCombo.setEditable(false);
		} else {
			codeCombo.setEditable(true);
			codeCombo.setSelectedItem(StringDecoder.decode(5427));
			codeCombo.setPreferredSize(new Dimension(92, 25));
			editorField = (JTextField) codeCombo.getEditor().getEditorComponent();
			editorField.addKeyListener(this);
			editorField.addFocusListener(this);
		}
		
		// In columns 0 to 5 each label sits in an even column anchored EAST with a 40-pixel left
		// inset, and its control sits in the next odd column anchored WEST with a 1-pixel inset.
		// This keeps every label tight against its control while groups stay apart.
		gridConstraints.gridx = 1;
		gridConstraints.gridy = 0;
		gridConstraints.anchor = GridBagConstraints.WEST;
		gridConstraints.insets = new Insets(5, 1, 0, 0);
		gridConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridLayout.setConstraints(codeCombo, gridConstraints);
		formPanel.add(codeCombo);

		secondLabel = new JLabel();
		secondLabel.setText(StringDecoder.decode(22279));
		gridConstraints.gridx = 0;
		gridConstraints.gridy = 1;
		gridConstraints.insets = new Insets(5, 40, 0, 0);
		gridConstraints.anchor = GridBagConstraints.EAST;
		gridConstraints.fill = GridBagConstraints.NONE;
		gridLayout.setConstraints(secondLabel, gridConstraints);
		formPanel.add(secondLabel);

		// The first item, decode(4759), is also used as the leading item of exchangeCombo and
		// closedCombo. runQuery maps it to decode(2349) for the date and for the exchange.
		dateCombo = new JComboBox();
		String date = "";
		dateCombo.addItem(StringDecoder.decode(4759));
		for (int x = 0; x < mergedDates.size(); x++) {
			date = (String) mergedDates.elementAt(x);
			dateCombo.addItem(date);
		}
		tempFrame = null;
		gridConstraints.gridx = 1;
		gridConstraints.gridy = 1;
		gridConstraints.anchor = GridBagConstraints.WEST;
		gridConstraints.insets = new Insets(5, 1, 0, 0);
		gridConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridLayout.setConstraints(dateCombo, gridConstraints);
		formPanel.add(dateCombo);

		exchangeLabel = new JLabel();
		exchangeLabel.setText(StringDecoder.decode(-8479));
		gridConstraints.gridx = 2;
		gridConstraints.gridy = 0;
		gridConstraints.insets = new Insets(5, 40, 0, 0);
		gridConstraints.anchor = GridBagConstraints.EAST;
		gridConstraints.fill = GridBagConstraints.NONE;
		gridLayout.setConstraints(exchangeLabel, gridConstraints);
		formPanel.add(exchangeLabel);

		exchangeCombo = new JComboBox();
		// One item is added per token of SDataStore.hostName split on decode(4400). The leading
		// decode(4759) item is added only when there are at least two tokens. Example: three
		// tokens give four items, while a single token gives one item with no leading choice.
		StringTokenizer tknr1 = new StringTokenizer(SDataStore.hostName, StringDecoder.decode(4400));
		if (tknr1.countTokens() > 1) {
			exchangeCombo.addItem(StringDecoder.decode(4759));
		}
		while (tknr1.hasMoreTokens()) {
			exchangeCombo.addItem(tknr1.nextToken());
		}
		gridConstraints.gridx = 3;
		gridConstraints.gridy = 0;
		gridConstraints.anchor = GridBagConstraints.WEST;
		gridConstraints.insets = new Insets(5, 1, 0, 0);
		gridConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridLayout.setConstraints(exchangeCombo, gridConstraints);
		formPanel.add(exchangeCombo);
		closedLabel = new JLabel();
		closedLabel.setText(StringDecoder.decode(-8809));
		gridConstraints.gridx = 4;
		gridConstraints.gridy = 0;
		gridConstraints.insets = new Insets(5, 40, 0, 0);
		gridConstraints.anchor = GridBagConstraints.EAST;
		gridConstraints.fill = GridBagConstraints.NONE;
		gridLayout.setConstraints(closedLabel, gridConstraints);
		formPanel.add(closedLabel);
		closedCombo = new JComboBox();
		String closed = "";
		// The same rule as for exchanges: the leading item is added only when closedOrders holds
		// more than one entry.
		if (SDataStore.closedOrders.size() > 1) {
			closedCombo.addItem(StringDecoder.decode(4759));
		}
		for (int x = 0; x < SDataStore.closedOrders.size(); x++) {
			closed = (String) SDataStore.closedOrders.elementAt(x);
			closedCombo.addItem(closed);
		}
		tempFrame = null;
		gridConstraints.gridx = 5;
		gridConstraints.gridy = 0;
		gridConstraints.anchor = GridBagConstraints.WEST;
		gridConstraints.insets = new Insets(5, 1, 0, 0);
		gridConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridLayout.setConstraints(closedCombo, gridConstraints);
		formPanel.add(closedCombo);
		sideLabel = new JLabel();
		sideLabel.setText(StringDecoder.decode(-8758));
		gridConstraints.gridx = 2;
		gridConstraints.gridy = 1;
		gridConstraints.insets = new Insets(5, 40, 0, 0);
		gridConstraints.anchor = GridBagConstraints.EAST;
		gridConstraints.fill = GridBagConstraints.NONE;
		gridLayout.setConstraints(sideLabel, gridConstraints);
		formPanel.add(sideLabel);
		// Three fixed choices, disabled at start. actionPerformed enables the combo only when the
		// closed selection neither starts with decode(5818) nor equals the decode(4759) item, and
		// runQuery maps each choice to a command value.
		String[] sideArr = new String[3];
		sideArr[0] = StringDecoder.decode(9538);
		sideArr[1] = StringDecoder.decode(5636);
		sideArr[2] = StringDecoder.decode(5641);
		sideCombo = new JComboBox(sideArr);
		sideCombo.setEditable(false);
		sideCombo.setEnabled(false);
		gridConstraints.gridx = 3;
		gridConstraints.gridy = 1;
		gridConstraints.anchor = GridBagConstraints.WEST;
		gridConstraints.insets = new Insets(5, 1, 0, 0);
		gridConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridLayout.setConstraints(sideCombo, gridConstraints);
		formPanel.add(sideCombo);
		tempFrame = null;

		typeLabel = new JLabel();
		typeLabel.setText(StringDecoder.decode(-8827));
		gridConstraints.gridx = 4;
		gridConstraints.gridy = 1;
		gridConstraints.insets = new Insets(5, 40, 0, 0);
		gridConstraints.anchor = GridBagConstraints.EAST;
		gridConstraints.fill = GridBagConstraints.NONE;
		gridLayout.setConstraints(typeLabel, gridConstraints);
		formPanel.add(typeLabel);

		// Three fixed choices, always enabled. runQuery keeps item 0 as it is and maps items 1 and
		// 2 to other command values.
		String[] typeArr = new String[3];
		typeArr[0] = StringDecoder.decode(9538);
		typeArr[1] = StringDecoder.decode(4894);
		typeArr[2] = StringDecoder.decode(4900);
		typeCombo = new JComboBox(typeArr);
		gridConstraints.gridx = 5;
		gridConstraints.gridy = 1;
		gridConstraints.anchor = GridBagConstraints.WEST;
		gridConstraints.insets = new Insets(5, 1, 0, 0);
		gridConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridLayout.setConstraints(typeCombo, gridConstraints);
		formPanel.add(typeCombo);
		tempFrame = null;
		periodLabel = new JLabel();
		periodLabel.setText(StringDecoder.decode(-8464));
		gridConstraints.gridx = 6;
		gridConstraints.gridy = 0;
		gridConstraints.insets = new Insets(5, 40, 0, 0);
		gridConstraints.anchor = GridBagConstraints.EAST;
		gridConstraints.fill = GridBagConstraints.NONE;
		gridLayout.setConstraints(periodLabel, gridConstraints);
		formPanel.add(periodLabel);
		// The earliest order date is split on decode(5391) into day, month token and year. The
		// month token is uppercased before the monthCodes lookup.
		String earliestDate = (String) SDataStore.sortDateSet(SDataStore.sortedOrders).elementAt(0);
		StringTokenizer tknr2 = new StringTokenizer(earliestDate, StringDecoder.decode(5391));
		String day = tknr2.nextToken();
		String month = tknr2.nextToken().toUpperCase();
		String year = tknr2.nextToken();
		String shortMonth = (String) monthCodes.get(month);
		String dayStr = day;
		String defaultTo = "";
		if (Integer.parseInt(day) < 10) {
			dayStr = StringDecoder.decode(30) + String.valueOf(Integer.parseInt(dayStr));
		} else {
			dayStr = String.valueOf((Integer.parseInt(day) - 1));
			if (Integer.parseInt(dayStr) < 10) {
				dayStr = StringDecoder.decode(30) + String.valueOf(Integer.parseInt(dayStr));
			}
		}
		// The from field starts as the earliest month number, decode(5391) and the year. The key
		// filter and parseFrom both expect exactly seven characters in this field.
		fromField = new JTextField(shortMonth + StringDecoder.decode(5391) + year, 5);
		// Once the text is seven characters long, every further keyTyped event is consumed, so
		// nothing more can be typed. Below that length, digits, '-' and the listed editing keys
		// pass, and any other character is consumed.
		fromField.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent e) {
				if (fromField.getText().length() == 7) {
					e.consume();
				} else {
					char c = e.getKeyChar();
					if (!(c == KeyEvent.VK_BACK_SPACE || c == KeyEvent.VK_DELETE || c == KeyEvent.VK_ENTER || c == KeyEvent.VK_TAB || c == '-')) {
						if (fromField.getText().length() != 7) {
							if (!Character.isDigit(c)) {
								e.consume();
							}
						}
					}
				}
			}
		});
		tempFrame = null;
		// The default "to" value is the earliest month plus two, in the following year only when
		// the month wraps. Single-digit months get the decode(30) prefix to keep seven characters.
		// For example, month 04 of 2020 gives 06 of 2020, and month 11 of 2020 gives 01 of 2021
		// (11 + 2 - 12).
		if (Integer.parseInt(shortMonth) <= 10) {
			if ((Integer.parseInt(shortMonth) + 2) < 10) {
				defaultTo = StringDecoder.decode(30) + String.valueOf(Integer.parseInt(shortMonth) + 2) + StringDecoder.decode(5391) + String.valueOf(Integer.parseInt(year));
			} else {
				defaultTo = String.valueOf(Integer.parseInt(shortMonth) + 2) + StringDecoder.decode(5391) + String.valueOf(Integer.parseInt(year));
			}
		} else {
			defaultTo = StringDecoder.decode(30) + String.valueOf(Integer.parseInt(shortMonth) + 2 - 12) + StringDecoder.decode(5391) + String.valueOf(Integer.parseInt(year) + 1);
		}
		gridConstraints.gridx = 7;
		gridConstraints.gridy = 0;
		// ipady 5 makes the field five pixels taller than its preferred height. The value stays
		// set until the to label placement resets it.
		gridConstraints.ipady = 5;
		gridConstraints.insets = new Insets(5, 1, 0, 0);
		gridConstraints.anchor = GridBagConstraints.EAST;
		gridConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridLayout.setConstraints(fromField, gridConstraints);
		formPanel.add(fromField);
		JLabel fromCal = null;
		// The calendar icon is loaded as a resource through DeskTradeFrame's class loader.
		fromCal = new JLabel(new ImageIcon(Toolkit.getDefaultToolkit().getImage(DeskTradeFrame.class.getResource(StringDecoder.decode(19740)))));
		fromCal.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// The picked value is split on decode(5391) and compared with toField, index 1
				// first and index 0 only when index 1 is equal. Example: picking parts 11 and 2020
				// against 01 and 2021 is accepted, since 2020 is not greater than 2021. A null
				// pick, or one equal ignoring case to decode(17524), leaves the field unchanged.
				// If a comparison throws, for a missing part or a non-numeric part, the pick is
				// taken without checking.
				String selectedDate = PIBCalendar.showCalendar(SDataStore.parentFrame, 1, StringDecoder.decode(5391), (JLabel) e.getSource());
				if (selectedDate != null) {
					if (!StringDecoder.decode(17524).equalsIgnoreCase(selectedDate)) {
						String[] selectedDateArr = selectedDate.split(StringDecoder.decode(5391));
						String[] toDateArr = toField.getText().split(StringDecoder.decode(5391));
						try {
						if (Integer.parseInt(selectedDateArr[1]) > Integer.parseInt(toDateArr[1])) {
							JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(21650), StringDecoder.decode(21410), JOptionPane.ERROR_MESSAGE);
						} else if (Integer.parseInt(selectedDateArr[0]) > Integer.parseInt(toDateArr[0]) && Integer.parseInt(selectedDateArr[1]) == Integer.parseInt(toDateArr[1])) {
							JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(21424), StringDecoder.decode(21410), JOptionPane.ERROR_MESSAGE);

						} else {
							fromField.setText(selectedDate);
							fromField.grabFocus();
						}
						} catch (RuntimeException ex) {
							fromField.setText(selectedDate);
							fromField.grabFocus();
						}
					}
				}
			}
		});
		fromCal.setHorizontalAlignment(JLabel.LEFT);
		fromCal.setIconTextGap(0);
		fromCal.setPreferredSize(new Dimension(20, 20));
		fromCal.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		gridConstraints.gridx = 8;
		gridConstraints.gridy = 0;
		gridConstraints.anchor = GridBagConstraints.LINE_END;

		gridLayout.setConstraints(fromCal, gridConstraints);
		formPanel.add(fromCal);
		toLabel = new JLabel();
		toLabel.setText(StringDecoder.decode(22295));
		gridConstraints.gridx = 9;
		gridConstraints.gridy = 0;
		gridConstraints.ipady = 0;
		gridConstraints.insets = new Insets(5, 40, 0, 0);
		gridConstraints.anchor = GridBagConstraints.EAST;
		gridConstraints.fill = GridBagConstraints.NONE;
		gridLayout.setConstraints(toLabel, gridConstraints);
		formPanel.add(toLabel);
		toField = new JTextField(defaultTo, 5);
		// Same seven-character key filter as fromField.
		toField.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent e) {
				if (toField.getText().length() == 7) {
					e.consume();
				} else {
					char c = e.getKeyChar();
					if (!(c == KeyEvent.VK_BACK_SPACE || c == KeyEvent.VK_DELETE || c == KeyEvent.VK_ENTER || c == KeyEvent.VK_TAB || c == '-')) {
						if (toField.getText().length() != 7) {
							if (!Character.isDigit(c)) {
								e.consume();
							}
						}
					}
				}
			}
		});
		gridConstraints.gridx = 10;
		gridConstraints.gridy = 0;
		gridConstraints.ipady = 5;
		gridConstraints.insets = new Insets(5, 1, 0, 0);
		gridConstraints.anchor = GridBagConstraints.WEST;
		gridConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridLayout.setConstraints(toField, gridConstraints);
		formPanel.add(toField);
		JLabel toCal = null;
		toCal = new JLabel(new ImageIcon(Toolkit.getDefaultToolkit().getImage(DeskTradeFrame.class.getResource(StringDecoder.decode(19740)))));
		// Mirror of the from icon: here the existing fromField value is the lower bound. A pick
		// whose index 1 is smaller than fromField's, or equal with a smaller index 0, shows an
		// error and leaves the field as it was.
		toCal.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				String selectedDate = PIBCalendar.showCalendar(SDataStore.parentFrame, 1, StringDecoder.decode(5391), (JLabel) e.getSource());
				if (selectedDate != null) {
					if (!StringDecoder.decode(17524).equalsIgnoreCase(selectedDate)) {
						String[] fromDateArr = fromField.getText().split(StringDecoder.decode(5391));
						String[] selectedDateArr = selectedDate.split(StringDecoder.decode(5391));
						try {
						if (Integer.parseInt(fromDateArr[1]) > Integer.parseInt(selectedDateArr[1])) {
							JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(21371), StringDecoder.decode(21410), JOptionPane.ERROR_MESSAGE);
						} else if (Integer.parseInt(fromDateArr[0]) > Integer.parseInt(selectedDateArr[0]) && Integer.parseInt(fromDateArr[1]) == Integer.parseInt(selectedDateArr[1])) {
							JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(21424), StringDecoder.decode(21410), JOptionPane.ERROR_MESSAGE);
						} else {
							toField.setText(selectedDate);
							toField.grabFocus();
						}
						} catch (RuntimeException ex) {
							toField.setText(selectedDate);
							toField.grabFocus();
						}
					}
				}
			}
		});
		toCal.setHorizontalAlignment(JLabel.LEFT);
		toCal.setIconTextGap(0);
		toCal.setPreferredSize(new Dimension(20, 20));
		toCal.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

		gridConstraints.gridx = 11;
		gridConstraints.gridy = 0;
		gridConstraints.anchor = GridBagConstraints.LINE_END;

		gridLayout.setConstraints(toCal, gridConstraints);
		formPanel.add(toCal);
		Date today = new Date();
		startLabel = new JLabel(StringDecoder.decode(-8441));
		// Both date fields start with today's date in the dateFormat pattern. They are seven
		// columns wide but hold ten characters, the length parseStart requires.
		startField = new JTextField(dateFormat.format(today), 7);
		startField.setToolTipText(StringDecoder.decode(2386));
		startField.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent e) {
				// only digits, '-' and editing keys are accepted
				char c = e.getKeyChar();
				// Unlike the month fields these have no length cap. Characters with codes below 10
				// also pass, which lets control characters through along with the listed editing
				// keys.
				if (!(c == KeyEvent.VK_BACK_SPACE || c == KeyEvent.VK_DELETE || c == KeyEvent.VK_ENTER || c == KeyEvent.VK_TAB)) {
					if (!(c < 10 || Character.isDigit(c) || c == '-')) {
						e.consume(); // hide the character
					}
				}
			}
		});
		endLabel = new JLabel(StringDecoder.decode(22295));
		endField = new JTextField(dateFormat.format(today), 7);
		endField.setToolTipText(StringDecoder.decode(2386));
		endField.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent e) {
				char c = e.getKeyChar();
				if (!(c == KeyEvent.VK_BACK_SPACE || c == KeyEvent.VK_DELETE || c == KeyEvent.VK_ENTER || c == KeyEvent.VK_TAB)) {
					if (!(c < 10 || Character.isDigit(c) || c == '-')) {
						e.consume(); // hide the character
					}
				}
			}
		});
		gridConstraints.gridx = 6;
		gridConstraints.gridy = 1;
		gridConstraints.insets = new Insets(5, 40, 0, 0);
		gridConstraints.anchor = GridBagConstraints.EAST;
		gridConstraints.fill = GridBagConstraints.NONE;
		gridLayout.setConstraints(startLabel, gridConstraints);
		formPanel.add(startLabel);

		gridConstraints.gridx = 7;
		gridConstraints.gridy = 1;
		gridConstraints.ipady = 5;
		gridConstraints.insets = new Insets(5, 1, 0, 0);
		gridConstraints.anchor = GridBagConstraints.WEST;
		gridConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridLayout.setConstraints(startField, gridConstraints);
		formPanel.add(startField);
		final JLabel startCal = new JLabel(new ImageIcon(Toolkit.getDefaultToolkit().getImage(DeskTradeFrame.class.getResource(StringDecoder.decode(19740)))));

		startCal.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// The picked date and endField are split into three parts and compared from index
				// 2 down, the same order validateDates uses. Example: parts 15, 03, 2021 against
				// 10, 03, 2021 have equal index 2 and index 1, so index 0 (15 over 10) raises the
				// third message. As with the month icons, a comparison that throws lets the pick
				// through.
				String selectedDate = PIBCalendar.showCalendar(SDataStore.parentFrame, 0, StringDecoder.decode(5391), (JLabel) e.getSource());
				if (selectedDate != null) {
					if (!StringDecoder.decode(17524).equalsIgnoreCase(selectedDate)) {
						String[] selectedDateArr = selectedDate.split(StringDecoder.decode(5391));
						String[] endDateArr = endField.getText().split(StringDecoder.decode(5391));
						try {
						if (Integer.parseInt(selectedDateArr[2]) > Integer.parseInt(endDateArr[2])) {
							JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(21371), StringDecoder.decode(21410), JOptionPane.ERROR_MESSAGE);
						} else if (Integer.parseInt(selectedDateArr[1]) > Integer.parseInt(endDateArr[1]) && Integer.parseInt(selectedDateArr[2]) == Integer.parseInt(endDateArr[2])) {
							JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(21424), StringDecoder.decode(21410), JOptionPane.ERROR_MESSAGE);

						} else if ((Integer.parseInt(selectedDateArr[1]) >= Integer.parseInt(endDateArr[1]) && Integer.parseInt(selectedDateArr[2]) >= Integer.parseInt(endDateArr[2]))
								&& Integer.parseInt(selectedDateArr[0]) > Integer.parseInt(endDateArr[0])) {
							JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(23286), StringDecoder.decode(21410), JOptionPane.ERROR_MESSAGE);
						} else {
							startField.setText(selectedDate);
							startField.grabFocus();
						}
						} catch (RuntimeException ex) {
							startField.setText(selectedDate);
							startField.grabFocus();
						}
					}
				}
			}
		});
		startCal.setHorizontalAlignment(JLabel.LEFT);
		startCal.setIconTextGap(0);
		startCal.setPreferredSize(new Dimension(20, 20));
		startCal.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

		gridConstraints.gridx = 8;
		gridConstraints.gridy = 1;
		gridConstraints.ipady = 0;
		gridConstraints.anchor = GridBagConstraints.LINE_END;
		gridConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridLayout.setConstraints(startCal, gridConstraints);
		formPanel.add(startCal);

		gridConstraints.gridx = 9;
		gridConstraints.gridy = 1;
		gridConstraints.ipady = 0;
		gridConstraints.insets = new Insets(5, 40, 0, 0);
		gridConstraints.anchor = GridBagConstraints.EAST;
		gridConstraints.fill = GridBagConstraints.NONE;
		gridLayout.setConstraints(endLabel, gridConstraints);
		formPanel.add(endLabel);

		gridConstraints.gridx = 10;
		gridConstraints.gridy = 1;
		gridConstraints.ipady = 5;
		gridConstraints.insets = new Insets(5, 1, 0, 0);
		gridConstraints.anchor = GridBagConstraints.WEST;
		gridConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridLayout.setConstraints(endField, gridConstraints);
		formPanel.add(endField);
		final JLabel endCal = new JLabel(new ImageIcon(Toolkit.getDefaultToolkit().getImage(DeskTradeFrame.class.getResource(StringDecoder.decode(19740)))));

		endCal.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// Mirror of the start icon with startField as the lower bound, using the same
				// three comparisons and the same fallback when a comparison throws.
				String selectedDate = PIBCalendar.showCalendar(SDataStore.parentFrame, 0, StringDecoder.decode(5391), (JLabel) e.getSource());
				if (selectedDate != null) {
					if (!StringDecoder.decode(17524).equalsIgnoreCase(selectedDate)) {
						String[] startDateArr = startField.getText().split(StringDecoder.decode(5391));
						String[] selectedDateArr = selectedDate.split(StringDecoder.decode(5391));
						try {
						if (Integer.parseInt(startDateArr[2]) > Integer.parseInt(selectedDateArr[2])) {
							JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(21371), StringDecoder.decode(21410), JOptionPane.ERROR_MESSAGE);
						} else if (Integer.parseInt(startDateArr[1]) > Integer.parseInt(selectedDateArr[1]) && Integer.parseInt(startDateArr[2]) == Integer.parseInt(selectedDateArr[2])) {
							JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(21424), StringDecoder.decode(21410), JOptionPane.ERROR_MESSAGE);
						} else if ((Integer.parseInt(startDateArr[1]) >= Integer.parseInt(selectedDateArr[1]) && Integer.parseInt(startDateArr[2]) >= Integer.parseInt(selectedDateArr[2]))
								&& Integer.parseInt(startDateArr[0]) > Integer.parseInt(selectedDateArr[0])) {
							JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(23286), StringDecoder.decode(21410), JOptionPane.ERROR_MESSAGE);
						} else {
							endField.setText(selectedDate);
							endField.grabFocus();
						}
						} catch (RuntimeException ex) {
							endField.setText(selectedDate);
							endField.grabFocus();
						}
					}
				}
			}
		});
		endCal.setHorizontalAlignment(JLabel.LEFT);
		endCal.setIconTextGap(0);
		endCal.setPreferredSize(new Dimension(20, 20));
		endCal.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

		gridConstraints.gridx = 11;
		gridConstraints.gridy = 1;
		gridConstraints.ipady = 0;
		gridConstraints.anchor = GridBagConstraints.LINE_END;
		gridConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridLayout.setConstraints(endCal, gridConstraints);
		formPanel.add(endCal);

		// The three buttons sit in a centred FlowLayout panel on row 2. gridwidth 0 is
		// GridBagConstraints.REMAINDER, so the panel spans to the end of the row.
		queryButton = new JButton(StringDecoder.decode(19756));
		printButton = new JButton(StringDecoder.decode(12253));
		exportButton = new JButton(StringDecoder.decode(12259));

		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 10));
		buttonPanel.add(queryButton);
		buttonPanel.add(printButton);
		buttonPanel.add(exportButton);

		gridConstraints.gridx = 0;
		gridConstraints.gridy = 2;
		gridConstraints.ipady = 0;
		gridConstraints.gridwidth = 0;
		gridConstraints.insets = new Insets(10, -9, 10, 0);
		gridLayout.setConstraints(buttonPanel, gridConstraints);
		formPanel.add(buttonPanel);

		// closedCombo is the only combo that starts with this action listener. actionPerformed
		// adds it to dateCombo after refilling, and dateCombo events match none of its branches.
		queryButton.addActionListener(this);
		printButton.addActionListener(this);
		exportButton.addActionListener(this);
		closedCombo.addActionListener(this);
		// Every control forwards key presses to keyPressed, so Escape, Enter and the Ctrl
		// shortcuts work wherever focus sits in the form.
		codeCombo.addKeyListener(this);
		closedCombo.addKeyListener(this);
		exchangeCombo.addKeyListener(this);
		dateCombo.addKeyListener(this);
		sideCombo.addKeyListener(this);
		typeCombo.addKeyListener(this);
		fromField.addKeyListener(this);
		toField.addKeyListener(this);
		startField.addKeyListener(this);
		endField.addKeyListener(this);
		queryButton.addKeyListener(this);
		printButton.addKeyListener(this);
		exportButton.addKeyListener(this);

		// In mode2 0, print and export start disabled. runSearch enables them only after a reply
		// that yields rows.
		if (SDataStore.mode2 == 0) {
			exportButton.setEnabled(false);
			printButton.setEnabled(false);
		}
		// The form goes at layout position decode(9517). Results use decode(9523) and the summary
		// uses decode(5028), so the three never take each other's place.
		contentPane.add(formPanel, StringDecoder.decode(9517));
	}

	/**
	 * Returns the fixed sessionToken in mode2 0, otherwise the trimmed editor text. runQuery
	 * validation, the search command and reportTitle all go through this method.
	 */
	private String getCode() {
		if (SDataStore.mode2 == 0)
			return SDataStore.sessionToken;
		else
			return editorField.getText().trim();
	}

	/**
	 * Only editorField registers this focus listener, so the cast to JTextField holds. Selecting
	 * all lets a new code replace the old one as the user types.
	 */
	public void focusGained(FocusEvent e) {
		JTextField field = (JTextField) e.getComponent();
		if (field.isEditable()) {
			field.selectAll();
		}
	}

	public void focusLost(FocusEvent e) {
	}

	/**
	 * Dispatches on the event source; the sources are distinct components, so at most one branch
	 * runs for each event.
	 */
	public void actionPerformed(ActionEvent e) {
		Component event = (Component) e.getSource();
		if (event == queryButton) {
			runQuery();
		}
		if (event == printButton) {
			printTable();
		}
		if (event == exportButton) {
			exportCsv();
		}
		if (event == closedCombo) {
			// A closed choice starting with decode(5818) limits dateCombo to the leading item plus
			// pendingFills dates. The side filter is reset to item 0 and disabled. This window is
			// removed as dateCombo's listener while it refills, so removeAllItems, addItem and
			// setSelectedIndex do not call back into actionPerformed.
			if (((String) closedCombo.getSelectedItem()).startsWith(StringDecoder.decode(5818))) {
				dateCombo.removeActionListener(this);
				dateCombo.removeAllItems();
				dateCombo.addItem(StringDecoder.decode(4759));

				for (int i = 0; i < SDataStore.pendingFills.size(); i++) {
					dateCombo.addItem((String) SDataStore.pendingFills.elementAt(i));
				}

				dateCombo.setSelectedIndex(0);
				dateCombo.addActionListener(this);
				sideCombo.setSelectedIndex(0);
				sideCombo.setEnabled(false);
			} else {
				// Otherwise the leading item is added when settledFills holds more than one date,
				// and hasAll records that so the decode(4759) case does not add it twice. Example:
				// with one settled date and the decode(4759) closed choice, hasAll stays 0, the
				// leading item is added once, then every merged date follows.
				int settled = SDataStore.settledFills.size();
				int hasAll = 0;
				dateCombo.removeActionListener(this);
				dateCombo.removeAllItems();
				if (settled > 1) {
					dateCombo.addItem(StringDecoder.decode(4759));
					hasAll = 1;
				}
				if (StringDecoder.decode(4759).equalsIgnoreCase((String) closedCombo.getSelectedItem())) {
					if (hasAll == 0) {
						dateCombo.addItem(StringDecoder.decode(4759));
					}
					for (int i = 0; i < mergedDates.size(); i++) {
						dateCombo.addItem((String) mergedDates.elementAt(i));
					}
				} else {
					for (int i = 0; i < settled; i++) {
						dateCombo.addItem((String) SDataStore.settledFills.elementAt(i));
					}
				}
				dateCombo.setSelectedIndex(0);
				dateCombo.addActionListener(this);
				sideCombo.setEnabled(true);
				// The side filter is enabled only for a specific closed choice. The decode(4759)
				// choice resets it to item 0 and disables it again.
				if (StringDecoder.decode(4759).equals((String) closedCombo.getSelectedItem())) {
					sideCombo.setSelectedIndex(0);
					sideCombo.setEnabled(false);
				}
			}
		}
	}

	/**
	 * Escape disposes the window and logs any error. Enter clicks print or export when that button
	 * has focus and query everywhere else, so Enter in any field runs a search. The Ctrl checks
	 * below run on their own, after the first block.
	 */
	public void keyPressed(KeyEvent e) {
		int key = e.getKeyCode();
		if (key == KeyEvent.VK_ESCAPE) {
			try {
				this.dispose();
			} catch (Exception fe) {
				SDataStore.logger.logError(StringDecoder.decode(4404), fe);
			}
		} else if (key == KeyEvent.VK_ENTER) {
			if (e.getSource() == printButton) {
				printButton.doClick();
			} else if (e.getSource() == exportButton) {
				exportButton.doClick();
			} else {
				queryButton.doClick();
			}
		}
		if ((key == KeyEvent.VK_P) && e.isControlDown()) {
			printTable();
		} else if ((key == KeyEvent.VK_S) && e.isControlDown()) {
			exportCsv();
		} else if ((key == KeyEvent.VK_Z) && e.isControlDown()) {
			// Ctrl+Z returns focus to the code combo.
			codeCombo.grabFocus();
		}
	}

	public void keyReleased(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {
	}

	/**
	 * Returns at once unless a table exists and is shown. SDataStore.reportPrinter is set as the
	 * printable before the dialog. Only after the user confirms does it receive the current table
	 * and title and printing start, and errors are logged rather than shown.
	 */
	private void printTable() {
		if (table == null) {
			return;
		}
		if (!tableShown) {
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
			} catch (Exception ex) {
				SDataStore.logger.logError(StringDecoder.decode(4404), ex);
			}
		}
	}

	private void exportCsv() {
		if (table == null) {
			return;
		}
		if (!tableShown) {
			return;
		}
		// The export file name is the report title followed by decode(10665).
		csvExporter.export(reportTitle() + StringDecoder.decode(10665), SDataStore.parentFrame);
	}

	/**
	 * Builds the title from a decoded prefix, the current code and a decoded suffix. Print and
	 * export both use it.
	 */
	private String reportTitle() {
		return StringDecoder.decode(-8750) + getCode() + StringDecoder.decode(8747);
	}

	/**
	 * A blank code, or one equal ignoring case to the decode(5427) starting text, stops the search
	 * with a message and disables print and export. Otherwise each combo's display text is mapped
	 * to its command value before runSearch builds the command. Example: side item 1 becomes
	 * decode(10630).
	 */
	public void runQuery() {
		if ((getCode().length() == 0) || getCode().equalsIgnoreCase(StringDecoder.decode(5427))) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(11021), StringDecoder.decode(11051), JOptionPane.INFORMATION_MESSAGE);
			codeCombo.grabFocus();
			exportButton.setEnabled(false);
			printButton.setEnabled(false);
			return;
		}
		exchangeValue = (String) exchangeCombo.getSelectedItem();
		closedValue = (String) closedCombo.getSelectedItem();
		sideValue = (String) sideCombo.getSelectedItem();
		typeValue = (String) typeCombo.getSelectedItem();
		dateValue = (String) dateCombo.getSelectedItem();

		if (dateValue.equalsIgnoreCase(StringDecoder.decode(4759))) {
			dateValue = StringDecoder.decode(2349);
		}
		if (closedValue.equalsIgnoreCase(StringDecoder.decode(4759))) {
			closedValue = StringDecoder.decode(4759);
		}
		
		if (sideValue.equalsIgnoreCase(StringDecoder.decode(9538))) {
			sideValue = StringDecoder.decode(2349);
		} else if (sideValue.equalsIgnoreCase(StringDecoder.decode(5636))) {
			sideValue = StringDecoder.decode(10630);
		} else if (sideValue.equalsIgnoreCase(StringDecoder.decode(5641))) {
			sideValue = StringDecoder.decode(12340);
		}
		
		if (typeValue.equalsIgnoreCase(StringDecoder.decode(9538))) {
			typeValue = StringDecoder.decode(9538);
		} else if (typeValue.equalsIgnoreCase(StringDecoder.decode(4894))) {
			typeValue = StringDecoder.decode(4837);
		} else if (typeValue.equalsIgnoreCase(StringDecoder.decode(4900))) {
			typeValue = StringDecoder.decode(4898);
		}
		
		if (exchangeValue.equalsIgnoreCase(StringDecoder.decode(4759))) {
			exchangeValue = StringDecoder.decode(2349);
		}
		runSearch();
	}

	/**
	 * Checks from, to, start and end in that order and stops at the first bad field with a message
	 * and focus on it. Each parse method returns decode(40) for empty or wrong-length text,
	 * decode(30) when parsing fails, and otherwise the reformatted date; runSearch treats either
	 * marker value as an error.
	 */
	public void runSearch() {
		String fromValue = parseFrom(fromField);
		if (fromValue.equals(StringDecoder.decode(30)) || fromValue.equals(StringDecoder.decode(40))) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(20430), StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE);
			fromField.requestFocus();
			return;
		}
		String toValue = parseTo(toField);
		if (toValue.equals(StringDecoder.decode(30)) || toValue.equals(StringDecoder.decode(40))) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(20430), StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE);
			toField.requestFocus();
			return;
		}
		String startValue = parseStart(startField);
		if (startValue.equals(StringDecoder.decode(30)) || startValue.equals(StringDecoder.decode(40))) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(23171), StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE);
			startField.requestFocus();
			return;
		}
		// endField uses the same full-date pattern as startField, so parseStart checks it as well.
		String endValue = parseStart(endField);
		if (endValue.equals(StringDecoder.decode(30)) || endValue.equals(StringDecoder.decode(40))) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(23226), StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE);
			endField.requestFocus();
			return;
		}

		// validateDates shows its own message and returns decode(30) when start falls after end.
		// In that case any earlier rows are dropped and the placeholder shown, but only when rows
		// exist, and print and export are disabled.
		if (validateDates().equals(StringDecoder.decode(30))) {
			if (rowLines != null && rowLines.size() > 0) {
				rowLines.clear();
				resetResults();
				// If the table exists, null it out
				if (model != null) {
					model = null;
				}
			}
			exportButton.setEnabled(false);
			printButton.setEnabled(false);
			return;
		} else {
			// send the search command and show the results
			String commandToSend = StringDecoder.decode(-8731) + getCode() + StringDecoder.decode(4400) + dateValue + StringDecoder.decode(4400) + closedValue + StringDecoder.decode(4400) + sideValue + StringDecoder.decode(4400) + typeValue + StringDecoder.decode(4400) + StringDecoder.decode(-9645) + StringDecoder.decode(4400) + fromValue + StringDecoder.decode(4400) + toValue + StringDecoder.decode(4400) + startValue + StringDecoder.decode(4400) + endValue + StringDecoder.decode(4400) + exchangeValue;
			// rowLines is replaced before the reply is checked, so a null or empty reply leaves
			// the screen as it was but with no rows held.
			String inTDate = conInteractive.sendCommand(commandToSend);
			rowLines = new Vector();
			rowLines.clear();
			if (inTDate != null) {
				if (inTDate.length() > 0) {
					// A reply starting with decode(11074) clears the results. One starting with
					// decode(7322) shows its second decode(4400) token as the error text. A reply
					// equal to decode(40) reports the code, and anything else is read as rows.
					if (!inTDate.startsWith(StringDecoder.decode(11074))) {
						if (inTDate.startsWith(StringDecoder.decode(7322))) {
							StringTokenizer tknr2 = new StringTokenizer(inTDate, StringDecoder.decode(4400));
							tknr2.nextToken(); // skip the status token
							JOptionPane.showMessageDialog(SDataStore.parentFrame, tknr2.nextToken(), StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
							resetResults();
							// If the table exists, null it out
							if (model != null) {
								model = null;
							}

						} else if (inTDate.equals(StringDecoder.decode(40))) {
							JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(11077) + getCode(), StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
							resetResults();
							// If the table exists, null it out
							if (model != null) {
								model = null;
							}
						} else {
							// fill rowLines vector
							String newLine = inTDate.substring(0, inTDate.indexOf(StringDecoder.decode(20559)));
							StringTokenizer tknr3 = new StringTokenizer(newLine, StringDecoder.decode(4402));
							while (tknr3.hasMoreTokens()) {
								rowLines.add(tknr3.nextToken());
							}
							// The first rows build the table through showResults. Later replies
							// refill the existing model, so the table, its renderers and its
							// listeners are kept.
							if (!tableShown) {
								exportButton.setEnabled(true);
								printButton.setEnabled(true);
								showResults();

							} else {
								// Repopulate the model which will cause the
								// table to be reloaded
								if (model != null) {
									exportButton.setEnabled(true);
									printButton.setEnabled(true);
									model.reload(rowLines);
								}
							}
							return;
						}
					} else {
						resetResults();
						// If the table exists, null it out
						if (model != null) {
							model = null;
						}

					}
				}
			}
		}
	}

	/**
	 * Called by runSearch only while no table is shown. The first call builds the table directly;
	 * after a placeholder, the placeholder is removed first. Either way tableShown becomes true.
	 */
	public void showResults() {
		if (panelsBuilt == false) {
			buildTable();
			scrollPane = new JScrollPane(table);
			tableShown = true;
			placeholderShown = false;
			panelsBuilt = true;
		}
		// show the table
		else if (placeholderShown == true) {
			contentPane.remove(placeholderPanel);
			buildTable();
			scrollPane = new JScrollPane(table);
			contentPane.add(scrollPane, StringDecoder.decode(9523));
			tableShown = true;
			placeholderShown = false;
			panelsBuilt = true;
		}
		revalidate();
		// build the csvTableAdapter for use with exporting csv
		csvExporter = new JTable2CSV(table);
		// Nine columns, matching the nine columns of TableModel.
		csvExporter.setColumnCount(9);
		// Create the summary panel
		gridConstraints = new GridBagConstraints();
		summaryPanel = new JPanel();
		summaryPanel.setLayout(gridLayout);
		JLabel summaryLabel = new JLabel(StringDecoder.decode(-8724));
		summaryLabel.setFont(new Font(StringDecoder.decode(2199), Font.BOLD, 11));
		gridConstraints.gridx = 0;
		gridConstraints.gridy = 0;
		gridConstraints.weightx = 1;
		gridConstraints.anchor = GridBagConstraints.WEST;
		gridConstraints.insets = new Insets(10, 2, 2, 2);
		gridLayout.setConstraints(summaryLabel, gridConstraints);
		summaryPanel.add(summaryLabel);
		JLabel netLabel = new JLabel(StringDecoder.decode(-10794));
		netLabel.setFont(new Font(StringDecoder.decode(2199), Font.BOLD, 11));
		gridConstraints.gridx = 0;
		gridConstraints.gridy = 1;
		gridConstraints.insets = new Insets(2, 2, 2, 2);
		gridLayout.setConstraints(netLabel, gridConstraints);
		summaryPanel.add(netLabel);
		JLabel totalLabel = new JLabel(StringDecoder.decode(-8672));
		totalLabel.setFont(new Font(StringDecoder.decode(2199), Font.BOLD, 11));
		gridConstraints.gridx = 0;
		gridConstraints.gridy = 2;
		gridConstraints.insets = new Insets(2, 2, 2, 2);
		gridLayout.setConstraints(totalLabel, gridConstraints);
		summaryPanel.add(totalLabel);
		// The scroll pane takes position decode(9523), the same place the placeholder uses, so the
		// table and the placeholder replace each other.
		contentPane.add(scrollPane, StringDecoder.decode(9523));
		contentPane.add(summaryPanel, StringDecoder.decode(5028));
		resizeWindow();
	}

	/**
	 * The height follows the row count: no rows give 178; under 20 rows give rowHeight times (rows
	 * + 8) plus 130; 20 or more are capped at 500. Example: 5 rows at row height 16 give 16 × 13 +
	 * 130 = 338. rowLines must be set, and the table must exist whenever there are rows.
	 */
	public void resizeWindow() {
		int rows = rowLines.size();
		if (rows < 1) {
			setSize(width, 178);
		} else {
			if (rows < 20) {
				setSize(width, ((table.getRowHeight() * (rows + 8)) + 130));
			} else {
				setSize(width, 500);
			}
		}
	}

	/**
	 * On the very first call only the placeholder is added. When a table is shown, the scroll pane
	 * and summary panel are removed and a new placeholder takes their place. When a placeholder is
	 * already showing, only the buttons are disabled.
	 */
	public void resetResults() {
		// Table currently showing, hide the table
		if (panelsBuilt == false) {
			placeholderPanel = new JPanel();
			placeholderLabel = new JLabel(StringDecoder.decode(-10585));
			placeholderPanel.add(placeholderLabel);
			contentPane.add(placeholderPanel, StringDecoder.decode(9523));
			resizeWindow();
			tableShown = false;
			placeholderShown = true;
			panelsBuilt = true;
			validate();
			revalidate();
			repaint();
		} else if (tableShown == true) {
			contentPane.remove(scrollPane);
			contentPane.remove(summaryPanel);
			placeholderPanel = new JPanel();
			placeholderLabel = new JLabel(StringDecoder.decode(-10585));
			placeholderPanel.add(placeholderLabel);
			contentPane.add(placeholderPanel, StringDecoder.decode(9523));
			resizeWindow();
			tableShown = false;
			placeholderShown = true;
			panelsBuilt = true;
			validate();
			revalidate();
			repaint();
		}
		exportButton.setEnabled(false);
		printButton.setEnabled(false);
	}

	/**
	 * A new model is built from the current rowLines and wrapped by the sorter with the arguments
	 * 8 and -1. The JTable subclass adds a GroupableTableHeader and styles each cell in
	 * prepareRenderer.
	 */
	private void buildTable() {
		model = new TableModel();
		sorter = new TableSorter(model, 8, -1);
		table = new JTable(sorter) {
			protected JTableHeader createDefaultTableHeader() {
                return new GroupableTableHeader(columnModel);
            }
            public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex) {
                Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
                // row background depends on column 6
                String cp = (String) getValueAt(rowIndex, 6);
                if (StringDecoder.decode(5453).equalsIgnoreCase(cp)) {
                    c.setBackground(SDataStore.highlightRowColor);
                } else {
                    c.setBackground(Color.WHITE);
                }
                // Columns 0, 1, 3, 4, 6 and 8 are left-aligned, while columns 2, 5 and 7 are
                // right-aligned. Both cases set the alignment, because one renderer component is
                // reused across cells.
                if (!(vColIndex == 0 || vColIndex == 1 || vColIndex == 4 || vColIndex == 8 || vColIndex == 3 || vColIndex == 6)) {
                    JLabel l = (JLabel) c;
                    // right align the cells
                    l.setHorizontalAlignment(JLabel.RIGHT);

                }else{
                	((JLabel) c).setHorizontalAlignment(JLabel.LEFT);
                }
                
                // The text colour comes from column 4: decode(5842) gives blue, decode(5357) gives
                // red, and any other value gives the table's foreground.
                String tranCode = table.getValueAt(rowIndex, 4).toString();
                if (tranCode.equalsIgnoreCase(StringDecoder.decode(5842))) {
                    c.setForeground(Color.blue);
                } else if (tranCode.equalsIgnoreCase(StringDecoder.decode(5357))) {
                    c.setForeground(Color.red);
                } else {
                    c.setForeground(getForeground());
                }
                // is it selected
                if (table.getSelectedRow() == rowIndex && vColIndex != 0) {
                    c.setBackground(Color.green);
                } else if (vColIndex == 0) {
                    c.setBackground(new Color(206, 207, 206));
                    ((JComponent) c).setBorder(BorderFactory
                        .createBevelBorder(BevelBorder.RAISED, new Color(255, 255, 255), new Color(142, 142, 142), new Color(142, 142, 142),
                                new Color(206, 207, 206)));
                    c.setForeground(Color.black);
                    Font f = c.getFont();
                    int newFontSize = f.getSize();
                    newFontSize -= 1;
                    c.setFont(new Font(f.getFamily(), f.getStyle(), newFontSize));
                }
                return c;
            }
		};
		// Column reordering is off, which keeps the view column indexes used above in line with
		// the model's columns. The sorter is given this table's own header.
		JTableHeader sorterHeader = table.getTableHeader();
		sorterHeader.setReorderingAllowed(false);
		sorter.setTableHeader(sorterHeader);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		// Column widths are adjusted after the resize mode is set.
		TableColumnAdjuster cha = new TableColumnAdjuster(table);
		cha.adjustColumns();
		// JTable.getColumn throws IllegalArgumentException for an unknown name, so the names used
		// there must match the TableModel column names exactly.
		applyRenderers();
		table.addKeyListener(this);
		// The hand cursor over column 0 marks the cells whose click opens commodity details.
		table.addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseMoved(MouseEvent e) {
				int x = e.getX();
				int y = e.getY();
				int totalRows = model.getRowCount();
				int col = model.columnAt(x, y);
				int row = model.rowAt(x, y);
				if (col == 0) {
					setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				} else {
					setCursor(Cursor.getDefaultCursor());
				}
			}
		});
		// Reads columns 0 and 1 of the clicked view row and passes them to
		// SDataStore.parentFrame.showCommodityInfo, only when the click is in column 0.
		table.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				int x = e.getX();
				int y = e.getY();
				int row = model.rowAt(x, y);
				int col = model.columnAt(x, y);
				int totalRows = model.getRowCount();
				String tmpCmdClicked = (String) table.getValueAt(row, 0);
				String tmpExchange = (String) table.getValueAt(row, 1);
				if (col == 0) {
					SDataStore.parentFrame.showCommodityInfo(tmpCmdClicked, tmpExchange);
				}
			}
		});
	}

	/**
	 * The renderer returns the superclass component unchanged. All cell styling therefore comes
	 * from the table's prepareRenderer override.
	 */
	private void applyRenderer(TableColumn tableColumn) {
		tableColumn.setCellRenderer(new DefaultTableCellRenderer() {
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
				Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				return c;
			}
		});
	}

	/**
	 * Gives each of the nine named columns its own plain renderer, and always returns null.
	 */
	public Object applyRenderers() {
		applyRenderer(table.getColumn(StringDecoder.decode(21009)));
		applyRenderer(table.getColumn(StringDecoder.decode(11927)));
		applyRenderer(table.getColumn(StringDecoder.decode(-8609)));
		applyRenderer(table.getColumn(StringDecoder.decode(-8585)));
		applyRenderer(table.getColumn(StringDecoder.decode(-8561)));
		applyRenderer(table.getColumn(StringDecoder.decode(-8550)));
		applyRenderer(table.getColumn(StringDecoder.decode(-8536)));
		applyRenderer(table.getColumn(StringDecoder.decode(-8521)));
		applyRenderer(table.getColumn(StringDecoder.decode(-8509)));
		return null;
	}

	/**
	 * An inner class that reads the outer rowLines, decimalFormat, table and width. Each row
	 * string is split on decode(4400) into nine cells, and only cell 5 is converted on the way in.
	 */
	class TableModel extends AbstractTableModel {
		Object[][] rows = (Object[][]) null;
		String[] columnNames = null;
		int rowIndex = 0;

		TableModel() {
			columnNames = new String[] { 
					StringDecoder.decode(21009),
					StringDecoder.decode(11927),
					StringDecoder.decode(-8609),
					StringDecoder.decode(-8585),
					StringDecoder.decode(-8561),
					StringDecoder.decode(-8550),
					StringDecoder.decode(-8536),
					StringDecoder.decode(-8521),
					StringDecoder.decode(-8509)
					};
			// The array is sized by rowLines, and each row string must hold exactly nine tokens.
			// The inner loop takes nine tokens per pass, so fewer make nextToken throw and more
			// would start a row past the array's end.
			rows = new Object[rowLines.size()][9];
			for (int x = 0; x < rowLines.size(); x++) {
				StringTokenizer tknr2 = new StringTokenizer((String) rowLines.elementAt(x), StringDecoder.decode(4400));
				while (tknr2.hasMoreTokens()) {
					this.rows[this.rowIndex][0] = tknr2.nextToken();
					this.rows[this.rowIndex][1] = tknr2.nextToken();
					this.rows[this.rowIndex][2] = tknr2.nextToken();
					this.rows[this.rowIndex][3] = tknr2.nextToken();
					this.rows[this.rowIndex][4] = tknr2.nextToken();
					String diffCurrency = tknr2.nextToken();
					try {
						// Cell 5 divides a non-zero number by 100000 and formats it with
						// decimalFormat, which the constructor takes from
						// SDataStore.percentFormat. Example: 250000 becomes 2.5 before formatting.
						// Zero or decode(20426) gives decode(5412), and a token that does not
						// parse as a number is kept as it came.
						if (!diffCurrency.equalsIgnoreCase(StringDecoder.decode(20426)) && !diffCurrency.equals("") && Double.valueOf(diffCurrency).doubleValue() != 0) {
							this.rows[this.rowIndex][5] = decimalFormat.format((new Double(diffCurrency)).doubleValue() / 100000.0);
						} else {
							this.rows[this.rowIndex][5] = StringDecoder.decode(5412);
						}
					}catch (Exception ex) {
						this.rows[this.rowIndex][5] = diffCurrency;
					}
					this.rows[this.rowIndex][6] = tknr2.nextToken();
					this.rows[this.rowIndex][7] = tknr2.nextToken();
					this.rows[this.rowIndex][8] = tknr2.nextToken();
					this.rowIndex++;
				}
			}
		}

		public int getColumnCount() {
			return this.columnNames.length;
		}

		public int getRowCount() {
			return this.rows.length;
		}

		/**
		 * Uses the outer table's rowAtPoint, so the index is a view row, and -1 is returned for a
		 * point outside any row. columnAt below works the same way for columns.
		 */
		public int rowAt(int x, int y) {
			Point tmpPoint = new Point(x, y);
			return table.rowAtPoint(tmpPoint);
		}

		public int columnAt(int x, int y) {
			Point tmpPoint = new Point(x, y);
			return table.columnAtPoint(tmpPoint);
		}

		public Object getValueAt(int aRow, int aColumn) {
			return this.rows[aRow][aColumn];
		}

		public String getColumnName(int aColumn) {
			return this.columnNames[aColumn];
		}

		public boolean isCellEditable(int aRow, int aColumn) {
			return false;
		}

		/**
		 * Parses the new rows the same way as the constructor, using a local counter, so the
		 * rowIndex field is left as it was. It then sizes the window with the resizeWindow formula
		 * from the new row count. fireTableDataChanged lets the sorter and the table pick up the
		 * new rows.
		 */
		private void reload(Vector tempData) {
			int aRow = tempData.size();
			this.rows = new Object[aRow][9];
			int rowCt = 0;
			for (int x = 0; x < aRow; x++) {
				StringTokenizer tknr2 = new StringTokenizer((String) tempData.elementAt(x), StringDecoder.decode(4400));
				while (tknr2.hasMoreTokens()) {
					this.rows[rowCt][0] = tknr2.nextToken();
					this.rows[rowCt][1] = tknr2.nextToken();
					this.rows[rowCt][2] = tknr2.nextToken();
					this.rows[rowCt][3] = tknr2.nextToken();
					this.rows[rowCt][4] = tknr2.nextToken();
					String diffCurrency = tknr2.nextToken();
					try {
						if (!diffCurrency.equalsIgnoreCase(StringDecoder.decode(20426)) && !diffCurrency.equals("") && Double.valueOf(diffCurrency).doubleValue() != 0) {
							this.rows[rowCt][5] = decimalFormat.format((new Double(diffCurrency)).doubleValue() / 100000.0);
						} else {
							this.rows[rowCt][5] = StringDecoder.decode(5412);
						}
					}catch (Exception ex) {
						this.rows[rowCt][5] = diffCurrency;
					}
					this.rows[rowCt][6] = tknr2.nextToken();
					this.rows[rowCt][7] = tknr2.nextToken();
					this.rows[rowCt][8] = tknr2.nextToken();
					rowCt++;
				}
			}
			if (aRow < 20) {
				setSize(width, ((table.getRowHeight() * (aRow + 8)) + 130));
			} else {
				setSize(width, 500);
			}
			// Notify the listeners that the table has changed
			fireTableDataChanged();
		}
	}

	/**
	 * Trimmed text that is empty, or of any length other than 10, gives decode(40). Ten characters
	 * are parsed and reformatted with the decode(2386) pattern, and a parse failure gives
	 * decode(30). SimpleDateFormat is lenient by default, so out-of-range numbers roll over into
	 * the next unit instead of failing.
	 */
	private String parseStart(JTextField theObject) {
		String tmpDboSktVal = theObject.getText().trim();
		String tempTxt = null;
		SimpleDateFormat tmpDuration = null;
		tmpDuration = new SimpleDateFormat(StringDecoder.decode(2386));
		if (tmpDboSktVal.length() == 0) {
			tempTxt = StringDecoder.decode(40);
		} else if (tmpDboSktVal.length() == 10) {
			try {
				tempTxt = tmpDuration.format(tmpDuration.parse(tmpDboSktVal));
			} catch (Exception ex) {
				tempTxt = StringDecoder.decode(30);
			}
		} else {
			tempTxt = StringDecoder.decode(40);
		}
		return tempTxt;
	}

	/**
	 * Seven characters are split on decode(5391) into two tokens and rebuilt as first token,
	 * decode(20578), second token. The result is then parsed and formatted with the decode(20562)
	 * pattern. parseTo is the same except that it inserts decode(20573).
	 */
	private String parseFrom(JTextField theObject) {
		String tmpDboSktVal = theObject.getText().trim();
		String tempTxt = null;
		SimpleDateFormat tmpDuration = null;
		tmpDuration = new SimpleDateFormat(StringDecoder.decode(20562));
		if (tmpDboSktVal.length() == 0) {
			tempTxt = StringDecoder.decode(40);
		} else if (tmpDboSktVal.length() == 7) {
			try {
				StringTokenizer tknr2 = new StringTokenizer(tmpDboSktVal, StringDecoder.decode(5391));
				String dateStr2 = tknr2.nextToken();
				dateStr2 += StringDecoder.decode(20578);
				dateStr2 += tknr2.nextToken();
				tempTxt = tmpDuration.format(tmpDuration.parse(dateStr2));
			} catch (Exception ex) {
				tempTxt = StringDecoder.decode(30);
			}
		} else {
			tempTxt = StringDecoder.decode(40);
		}
		return tempTxt;
	}

	private String parseTo(JTextField theObject) {
		String tmpDboSktVal = theObject.getText().trim();
		String tempTxt = null;
		SimpleDateFormat tmpDuration = null;
		tmpDuration = new SimpleDateFormat(StringDecoder.decode(20562));
		if (tmpDboSktVal.length() == 0) {
			tempTxt = StringDecoder.decode(40);
		} else if (tmpDboSktVal.length() == 7) {
			try {
				StringTokenizer tknr2 = new StringTokenizer(tmpDboSktVal, StringDecoder.decode(5391));
				String dateStr2 = tknr2.nextToken();
				dateStr2 += StringDecoder.decode(20573);
				dateStr2 += tknr2.nextToken();
				tempTxt = tmpDuration.format(tmpDuration.parse(dateStr2));
			} catch (Exception ex) {
				tempTxt = StringDecoder.decode(30);
			}
		} else {
			tempTxt = StringDecoder.decode(40);
		}
		return tempTxt;
	}

	/**
	 * Compares the start and end texts split on decode(5391) from index 2 down, showing a message
	 * and returning decode(30) on the first order error. Example: parts 01, 02, 2021 against 28,
	 * 01, 2021 have equal index 2 and a larger index 1, so the second message shows. On success
	 * focus moves to endField and decode(40) is returned.
	 */
	private String validateDates() {
		String[] startDateArr = startField.getText().split(StringDecoder.decode(5391));
		String[] endDateArr = endField.getText().split(StringDecoder.decode(5391));
		if (Integer.parseInt(startDateArr[2]) > Integer.parseInt(endDateArr[2])) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(21371), StringDecoder.decode(21410), JOptionPane.ERROR_MESSAGE);
			return StringDecoder.decode(30);
		} else if (Integer.parseInt(startDateArr[1]) > Integer.parseInt(endDateArr[1]) && Integer.parseInt(startDateArr[2]) == Integer.parseInt(endDateArr[2])) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(21424), StringDecoder.decode(21410), JOptionPane.ERROR_MESSAGE);
			return StringDecoder.decode(30);

		} else if ((Integer.parseInt(startDateArr[1]) >= Integer.parseInt(endDateArr[1]) && Integer.parseInt(startDateArr[2]) >= Integer.parseInt(endDateArr[2]))
				&& Integer.parseInt(startDateArr[0]) > Integer.parseInt(endDateArr[0])) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(23286), StringDecoder.decode(21410), JOptionPane.ERROR_MESSAGE);
			return StringDecoder.decode(30);
		} else {
			startField.setText(startField.getText());
			endField.grabFocus();
			return StringDecoder.decode(40);
		}
	}

}
