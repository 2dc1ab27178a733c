/*
 * Shows a server-supplied report for one name in an internal frame as a twelve-column table, with
 * controls to pick the name, one of two display types and a period, and to print it or export it
 * through JTable2CSV. Data moves from loadItems, which sends a command and tokenizes the reply
 * into lines, through splitItems, which cuts those lines into two sections, to countRows and
 * loadTableData, which pick the section matching the display type and parse it into the
 * TableModel. refresh and createTable then either rebuild the JTable in a scroll pane with a
 * footer, or swap in a no-data message panel. The fields firstSection, secondSection, loadFailed,
 * tableShown and tableModel carry state between these steps, so the sections must be split before
 * refresh runs, and refresh does nothing while loadFailed is set. When SDataStore.mode2 is
 * nonzero, the name combo is editable and nothing loads until the user asks for it.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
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
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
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
import javax.swing.border.BevelBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class DisplayDailyMTM extends PibInternalFrame implements FocusListener, KeyListener {

	/**
	 * Stays true when the constructor returns early on an empty reply, and is set again by each
	 * reload to show whether that reply had lines.
	 */
	public boolean noItems = true;

	private String initialName;
	private String currentName;
	private String displayType;
	/**
	 * Set by showTable and cleared by showNoData; when true, scrollPane and table are known to
	 * exist, which refresh relies on.
	 */
	private boolean tableShown = false;
	private Vector items;
	private DecimalFormat valueFormat = new DecimalFormat(StringDecoder.decode(2225));
	private DecimalFormat secondaryFormat = new DecimalFormat(StringDecoder.decode(2269));
	private DecimalFormat quantityFormat;
	private JLabel footerLabel;
	private JPanel footerPanel;
	private PrinterJob printerJob = PrinterJob.getPrinterJob();
	private Container contentPane;
	private BorderLayout borderLayout;
	private FlowLayout flowLayout;
	protected JComboBox nameCombo;
	private JComboBox displayCombo;
	private TableModel tableModel;
	private GridBagLayout gridBag;
	private GridBagConstraints constraints;
	private JLabel messageLabel;
	private JTable table;
	private JScrollPane scrollPane;
	private JPanel messagePanel;
	private boolean tableBuilt = false;
	private JComboBox sourceCombo = null;
	private String selectedValue = null;
	private StringTokenizer tokenizer;
	/**
	 * Lines before and after the marker found by splitItems; a single placeholder element means no
	 * rows for that display type.
	 */
	private String[] firstSection = null;
	private String[] secondSection = null;
	private String[] loadedItems = null;
	private Font boldFont = new Font(StringDecoder.decode(2199), Font.BOLD, 11);
	private JButton showButton;
	private JButton printButton;
	protected JTextField nameField;
	private JButton saveButton;
	private JTable2CSV csvExporter;
	/**
	 * Name captured by reloadData; the click handler compares it with the current editor text to
	 * detect an edit since the last load.
	 */
	protected String savedName;
	/**
	 * Set by loadItems on an error reply; while true, refresh leaves the view unchanged, and only
	 * the display-type listener or the next loadItems call clears it.
	 */
	private boolean loadFailed = false;
	/**
	 * Cleared only when the reply is the error sentinel during construction, in which case no UI
	 * is built.
	 */
	protected boolean dataAvailable = true;
	/**
	 * When false, showNoData leaves the message label text untouched; it starts false in editable
	 * mode and becomes true on the first reloadData.
	 */
	private boolean messageEnabled = true;
	private String periodOption;
	private JComboBox periodCombo;
	private TableSorter sorter;
	private String selectedPeriod = StringDecoder.decode(98411);

	public DisplayDailyMTM(String name) {
		super(StringDecoder.decode(125655), true, true, true, true, 101);
		initialName = name;
		setCurrentName(name);
		setDisplayType(StringDecoder.decode(9530));
		// Picks the initial period option for titles and messages; the period combo itself still
		// starts at index 0, and periodOption follows the combo only once it fires.
		if (SDataStore.hideGrid)
			setPeriodOption(StringDecoder.decode(98411));
		else
			setPeriodOption(StringDecoder.decode(98424));
		quantityFormat = SDataStore.quantityFormat;
		// In non-editable mode the data for the given name loads right away. If the reply is empty
		// or is the error sentinel, the constructor returns before building any component.
		if (SDataStore.mode2 == 0) {
			loadedItems = loadItems(name);
			if (loadedItems.length == 0)
				return;
			else if ((loadedItems.length == 1) && (loadedItems[0].equals(StringDecoder.decode(11472)))) {
				dataAvailable = false;
				return;
			} else
				splitItems(loadedItems, name);
		} else {
			// Editable mode starts with placeholder sections, so countRows gives 0 and createTable
			// shows the message panel until the user presses Show.
			firstSection = new String[1];
			firstSection[0] = StringDecoder.decode(34);
			secondSection = new String[1];
			secondSection[0] = StringDecoder.decode(34);
			// Hides the no-data text until a load has actually been asked for.
			messageEnabled = false;
		}
		noItems = false;
		loadedItems = null;
		contentPane = getContentPane();
		borderLayout = new BorderLayout();
		contentPane.setLayout(borderLayout);
		contentPane.addKeyListener(this);
		items = SDataStore.historyEntries;
		JLabel _name = new JLabel();
		_name.setText(StringDecoder.decode(-4201));
		JLabel _display = new JLabel();
		_display.setText(StringDecoder.decode(166331));
		JLabel _period = new JLabel();
		_period.setText(StringDecoder.decode(200298));
		String[] names = new String[items.size()];
		for (int i = 0; i < items.size(); i++)
			names[i] = (String) items.elementAt(i);
		// The combo is filled from a snapshot of SDataStore.historyEntries taken at construction.
		nameCombo = new JComboBox<String>(names);
		nameCombo.addKeyListener(this);
		String[] toolTip = null;
		if (SDataStore.mode2 == 0) {
			nameCombo.setSelectedItem(name);
			nameCombo.setEditable(false);
		} else {
			nameCombo.setEditable(true);
			// If the name equals SDataStore.sessionToken, the decoded placeholder entry is
			// selected instead of the name itself.
			if (SDataStore.sessionToken.equals(name))
				nameCombo.setSelectedItem(StringDecoder.decode(5427));
			else
				nameCombo.setSelectedItem(name);
			// The editor's text field is what getCurrentName reads in editable mode, so it gets
			// focus (select-all) and key handling.
			nameField = (JTextField) nameCombo.getEditor().getEditorComponent();
			nameField.addFocusListener(this);
			nameField.addKeyListener(this);
		}
		String[] displayTypes = { StringDecoder.decode(9530), StringDecoder.decode(9543) };
		displayCombo = new JComboBox<String>(displayTypes);
		displayCombo.setEditable(false);
		displayCombo.addKeyListener(this);
		// The three combos get their initial selections before their action listeners are added
		// further down, so these calls do not trigger a load or refresh.
		displayCombo.setSelectedIndex(0);
		String[] optionItems = null;
		periodCombo = new JComboBox<String>(SDataStore.optionList);
		periodCombo.setEditable(false);
		periodCombo.addKeyListener(this);
		periodCombo.setSelectedIndex(0);
		showButton = new JButton(StringDecoder.decode(12061));
		showButton.addKeyListener(this);
		showButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Refuses an empty name or the placeholder entry (compared case-insensitively) and
				// returns focus to the name combo rather than sending a request.
				if ((getCurrentName().length() == 0) || (getCurrentName().equalsIgnoreCase(StringDecoder.decode(5427)))) {
					JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(11021), StringDecoder.decode(11051), JOptionPane.INFORMATION_MESSAGE);
					nameCombo.requestFocus();
				} else
					reloadData();
			}
		});
		printButton = new JButton(StringDecoder.decode(12253));
		printButton.addKeyListener(this);
		printButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				printTable();
			}
		});
		saveButton = new JButton(StringDecoder.decode(12259));
		saveButton.addKeyListener(this);
		saveButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				saveToFile();
			}
		});
		flowLayout = new FlowLayout();
		flowLayout.setHgap(10);
		messagePanel = new JPanel();
		JPanel display = new JPanel();
		display.add(_name);
		display.add(nameCombo);
		JPanel period = new JPanel();
		period.add(_display);
		period.add(displayCombo);
		JPanel eitherOr = new JPanel();
		eitherOr.add(_period);
		eitherOr.add(periodCombo);
		JPanel top = new JPanel(flowLayout);
		top.add(display);
		top.add(eitherOr);
		top.add(period);
		top.add(showButton);
		top.add(printButton);
		top.add(saveButton);
		// The row of controls goes into the border layout region named by the decoded constraint;
		// the table and footer are added later by createTable or refresh.
		contentPane.add(top, StringDecoder.decode(9517));
		messageLabel = new JLabel();
		tableModel = new TableModel();
		gridBag = new GridBagLayout();
		constraints = new GridBagConstraints();
		footerPanel = new JPanel();
		footerPanel.setLayout(gridBag);
		// Footer label shown under the table whenever rows exist; the same panel is added again on
		// each rebuild.
		footerLabel = new JLabel(StringDecoder.decode(200309));
		footerLabel.setFont(boldFont);
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.insets = new Insets(5, 0, 0, 0);
		constraints.fill = GridBagConstraints.EAST;
		gridBag.setConstraints(footerLabel, constraints);
		footerPanel.add(footerLabel);
		if (SDataStore.mode2 == 0)
			nameCombo.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					sourceCombo = (JComboBox) e.getSource();
					selectedValue = (String) sourceCombo.getSelectedItem();
					setCurrentName(selectedValue);
					loadedItems = loadItems(selectedValue);
					if (loadedItems.length == 0) {
						noItems = true;
						firstSection = new String[] { StringDecoder.decode(34) };
						secondSection = new String[] { StringDecoder.decode(34) };
					} else {
						noItems = false;
						splitItems(loadedItems, selectedValue);
					}
					refresh();
				}
			});
		// sourceCombo, selectedValue and loadedItems are scratch fields shared by the listeners
		// and are reset after use.
		sourceCombo = null;
		selectedValue = null;
		loadedItems = null;
		// Switching the display type only re-reads the sections already loaded, choosing the other
		// one, without contacting the server; loadFailed is cleared first so refresh is not
		// skipped.
		displayCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				sourceCombo = (JComboBox) e.getSource();
				selectedValue = (String) sourceCombo.getSelectedItem();
				setDisplayType(selectedValue);
				loadFailed = false;
				tableModel = new TableModel();
				loadedItems = null;
				if (scrollPane != null)
					contentPane.remove(scrollPane);
				repaint();
				validate();
				refresh();
			}
		});
		// reloadData queues its load with invokeLater, so the model reset and panel removals below
		// run first and the queued refresh then adds the new content back.
		periodCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				sourceCombo = (JComboBox) e.getSource();
				selectedValue = (String) sourceCombo.getSelectedItem();
				setPeriodOption(selectedValue);
				if (StringDecoder.decode(98424).equalsIgnoreCase((String) periodCombo.getSelectedItem()))
					reloadData();
				else
					reloadData();
				tableModel = new TableModel();
				loadedItems = null;
				if (scrollPane != null)
					contentPane.remove(scrollPane);
				if (messagePanel != null)
					contentPane.remove(messagePanel);
				repaint();
				validate();
			}
		});
		sourceCombo = null;
		selectedValue = null;
		// Builds the initial view from whatever sections the constructor set up; failures are
		// logged and the frame stays without a table.
		try {
			createTable();
		} catch (Exception e) {
			e.printStackTrace();
			SDataStore.logger.logException(StringDecoder.decode(4404), e);
		}
	}

	// loads data into array
	private String[] loadItems(String name) {
		// The reply is checked against three decoded forms. One gives no lines; one gives an error
		// dialog and the sentinel array; a reply starting with an error prefix has its text from
		// two characters past that prefix shown in a dialog and gives no lines. Any other reply is
		// split on the decoded delimiter, one element per token.
		String msg = conInteractive.sendCommand(StringDecoder.decode(200385) + name);
		if (msg.equals(StringDecoder.decode(30))) {
			loadFailed = false;
			return new String[0];
		}
		else if (msg.equals(StringDecoder.decode(40))) {
			loadFailed = true;
			JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(11077) + name, StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
			return new String[] { StringDecoder.decode(11472) };
		} else if (msg.startsWith(StringDecoder.decode(7322))) {
			loadFailed = true;
			msg = msg.substring(msg.indexOf(StringDecoder.decode(7322)) + 2);
			JOptionPane.showMessageDialog(SDataStore.parentFrame, msg, StringDecoder.decode(7325), JOptionPane.ERROR_MESSAGE);
			String[] temp = null;
			return new String[0];
		}
		loadFailed = false;
		tokenizer = new StringTokenizer(msg, StringDecoder.decode(4402));
		String[] temp = new String[tokenizer.countTokens()];
		int i = 0;
		while (tokenizer.hasMoreTokens()) {
			temp[i] = tokenizer.nextToken();
			i++;
		}
		tokenizer = null;
		return temp;
	}

	// parses the array
	private void splitItems(String[] data, String name) {
		// Precondition: the marker must appear at index 2 or later, or the first array size goes
		// negative and construction throws. Example: 10 elements with the marker at index 5 give
		// firstSection = data[1..3] and secondSection = data[6..8]; data[0], data[4], the marker
		// and data[9] are dropped.
		int codedEnd = 0;
		for (int i = 0; i < data.length; i++)
			if (data[i].equals(StringDecoder.decode(67945))) {
				codedEnd = i;
				break;
			}
		firstSection = new String[codedEnd - 2];
		secondSection = new String[data.length - (codedEnd + 1) - 1];
		System.arraycopy(data, 1, firstSection, 0, (codedEnd + 1) - 3);
		System.arraycopy(data, codedEnd + 1, secondSection, 0, data.length - (codedEnd + 1) - 1);
	}

	private void setCurrentName(String enterName) {
		currentName = enterName;
	}

	// current name, taken from the combo box or its editor
	private String getCurrentName() {
		// Non-editable mode uses the name stored by the combo listener. Editable mode prefers the
		// typed text and falls back to the selected item when the text is empty or is the
		// placeholder entry.
		if (SDataStore.mode2 == 0)
			return currentName;
		else {
			if (nameField != null) {
				String temp = nameField.getText().trim();
				if (temp.equals(StringDecoder.decode(5427)) || temp.equals(""))
					return ((String) nameCombo.getSelectedItem()).trim();
				else
					return temp;
			} else
				return ((String) nameCombo.getSelectedItem()).trim();
		}
	}

	private void setDisplayType(String enterStatus) {
		displayType = enterStatus;
	}

	private String getDisplayType() {
		return displayType;
	}

	private void setPeriodOption(String perDisplay) {
		periodOption = perDisplay;
	}

	private String getPeriodOption() {
		return periodOption;
	}

	// refresh table data
	public void reloadData() {
		// savedName and selectedPeriod are captured now, while the request and table rebuild run
		// later on the event thread via invokeLater; exceptions there are swallowed, leaving the
		// previous view in place.
		messageEnabled = true;
		savedName = getCurrentName();
		selectedPeriod = (String) periodCombo.getSelectedItem();
		tableModel = new TableModel();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					selectedValue = getCurrentName();
					loadedItems = loadItems(selectedValue);
					// An empty reply becomes one-element placeholder sections, which countRows
					// reads as 0 so refresh shows the no-data message.
					if (loadedItems.length == 0) {
						noItems = true;
						firstSection = new String[] { StringDecoder.decode(34) };
						secondSection = new String[] { StringDecoder.decode(34) };
					} else {
						noItems = false;
						splitItems(loadedItems, selectedValue);
					}
					refresh();
				} catch (Exception e) {
				}
			}

		});

	}

	// print the table
	public void printTable() {
		if (table == null)
			return;
		// The shared SDataStore.reportPrinter is the Printable; its table and title are filled in
		// only after the user accepts the print dialog, and any print failure is shown in an error
		// dialog.
		printerJob.setPrintable(SDataStore.reportPrinter);
		if (printerJob.printDialog()) {
			try {
				if (table != null) {
					SDataStore.reportPrinter.table = table;
					SDataStore.reportPrinter.title = getReportTitle();
					printerJob.print();
				}
			} catch (Exception e) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame, e.toString(), StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	// save data to file
	private void saveToFile() {
		// csvExporter is created in buildTable together with table, so a non-null table means the
		// exporter exists; the file name is the report title plus a decoded suffix.
		if (table == null)
			return;
		csvExporter.export(getReportTitle() + StringDecoder.decode(10665), SDataStore.parentFrame);
	}

	// message for printing and exporting
	public String getReportTitle() {
		// Joins the frame title, period option, current name and display type with decoded
		// separators; used both as the print title and as the base of the export file name.
		return getTitle() + StringDecoder.decode(11016) + getPeriodOption() + StringDecoder.decode(5391) + getCurrentName() + StringDecoder.decode(5391) + getDisplayType() + StringDecoder.decode(11019);
	}

	// create table
	private void createTable() {
		// Used only from the constructor; later changes go through refresh, which also removes the
		// old components first.
		int rows = countRows();
		if (rows == 0) {
			messagePanel.add(messageLabel, StringDecoder.decode(9523));
			showNoData();
		} else {
			loadTableData(rows);
			buildTable();
			showTable(rows);
			contentPane.add(scrollPane);
			contentPane.add(footerPanel, StringDecoder.decode(5028));
		}
	}

	private int countRows() {
		int rows;
		// The display type selects which section counts; a placeholder first element or an
		// unrecognised type gives 0 rows.
		if (displayType.equals(StringDecoder.decode(9530))) {
			if (firstSection[0].equals(StringDecoder.decode(34)))
				rows = 0;
			else
				rows = firstSection.length;
		} else if (displayType.equals(StringDecoder.decode(9543))) {
			if (secondSection[0].equals(StringDecoder.decode(34)))
				rows = 0;
			else
				rows = secondSection.length;
		} else
			rows = 0;
		return rows;
	}

	private void showNoData() {
		if (messageEnabled)
			messageLabel.setText(StringDecoder.decode(200364) + getPeriodOption() + StringDecoder.decode(2557) + getDisplayType() + StringDecoder.decode(9568) + getCurrentName());
		contentPane.add(messagePanel);
		repaint();
		// The frame shrinks to a fixed 800 by 130 strip that only fits the controls and the
		// message.
		setSize(800, 130);
		tableShown = false;
	}

	private void buildTable() {
		// Each rebuild creates a new sorter and JTable over the current tableModel, so listeners,
		// exporter and column sizing are all set up again for it.
		sorter = new TableSorter(tableModel, 0, -1);
		table = new JTable(sorter) {
			public Component prepareRenderer(TableCellRenderer renderer, int index_row, int index_col) {
				Component comp = super.prepareRenderer(renderer, index_row, index_col);
				// The selected row is drawn green and the others white; the first column is
				// restyled afterwards, so it keeps its grey bevelled look and one-point-smaller
				// font even on the selected row.
				if (DisplayDailyMTM.this.table.getSelectedRow() == index_row)
					comp.setBackground(Color.green);
				else
					comp.setBackground(Color.white);
				if (index_col == 0) {
					((JComponent) comp).setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED, new Color(255, 255, 255), new Color(142, 142, 142), new Color(142, 142, 142), new Color(206, 207, 206)));
					comp.setForeground(Color.black);
					Font font = comp.getFont();
					int fontSize = font.getSize() - 1;
					comp.setFont(new Font(font.getFamily(), font.getStyle(), fontSize));
					comp.setBackground(new Color(206, 207, 206));
				}
				return comp;
			}
		};
		setupTable();
		JTableHeader tableHeader = table.getTableHeader();
		tableHeader.setReorderingAllowed(false);
		sorter.setTableHeader(tableHeader);
		scrollPane = new JScrollPane(table);
		csvExporter = new JTable2CSV(table);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		new TableColumnAdjuster(table).adjustColumns();
		tableBuilt = true;
	}

	private void setupTable() {
		setupColumns();
		table.setColumnSelectionAllowed(true);
		table.setCellSelectionEnabled(true);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseMoved(MouseEvent e) {
				int x = e.getX();
				int y = e.getY();
				int column = columnAt(x, y);
				int row = rowAt(x, y);
				// The hand cursor marks columns 0 and 8 on every row except the last.
				if ((column == 0 || column == 8) && row != table.getRowCount() - 1)
					setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				else
					setCursor(Cursor.getDefaultCursor());
			}
		});
		table.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				int x = e.getX();
				int y = e.getY();
				int column = columnAt(x, y);
				int row = rowAt(x, y);
				if (column == 0) {
					// pop up if the name changed since the last load
					if ((SDataStore.mode2 != 0) && !savedName.equals(getCurrentName()))
						SDataStore.parentFrame.showMessage(StringDecoder.decode(5519), StringDecoder.decode(5564));
					else {
						// The detail view opens only for one decoded period option, using the
						// clicked first-column text and the current name.
						if ((StringDecoder.decode(98411)).equalsIgnoreCase((DisplayDailyMTM.this).getPeriodOption())) {
							SDataStore.parentFrame.openDetail(cellText(row, 0), (DisplayDailyMTM.this).getCurrentName());
						}
					}
				}
			}
		});
		table.addKeyListener(this);
		table.getColumnModel().getColumn(0);
	}

	private void alignRight(TableColumn column) {
		column.setCellRenderer(new DefaultTableCellRenderer() {
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
				Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				((JLabel) comp).setHorizontalAlignment(SwingConstants.RIGHT);
				return comp;
			}
		});
	}

	private void loadTableData(int rows) {
		// Each section line must hold 12 tokens split on the decoded delimiter. Tokens 2, 4, 6, 8,
		// 10 and 11 are parsed as doubles and formatted with SDataStore.quantityFormat; the others
		// are kept as text. A short or non-numeric line stops the loop, skips setData and is only
		// logged.
		String[][] data = new String[rows][12];
		int y = 0;
		double prc = 0.0;
		double dprc = 0.0;
		double ifprc = 0.0;
		double perDisplay = 0.0;
		String d1 = "";
		String i1 = "";
		String p2 = "";
		String pp = "";
		String ip = "";
		String g1 = "";
		String dnl = "";
		double maxProfitLoss = 0.0;
		double maxProfitLoss_2 = 0.0;
		String maxProfitLoss_3 = "";
		// valueFormat is replaced by the shared quantity format on every load, so its initial
		// pattern is no longer used once data has loaded.
		valueFormat = SDataStore.quantityFormat;
		try {
			if (displayType.equals(StringDecoder.decode(9530)))
				for (int i = 0; i < firstSection.length; i++) {
					String line = firstSection[i];
					tokenizer = new StringTokenizer(line, StringDecoder.decode(4400));
					data[y][0] = tokenizer.nextToken();
					data[y][1] = tokenizer.nextToken();
					data[y][2] = valueFormat.format(Double.parseDouble(tokenizer.nextToken()));
					data[y][3] = tokenizer.nextToken();
					data[y][4] = valueFormat.format(Double.parseDouble(tokenizer.nextToken()));
					data[y][5] = tokenizer.nextToken();
					data[y][6] = valueFormat.format(Double.parseDouble(tokenizer.nextToken()));
					data[y][7] = tokenizer.nextToken();
					data[y][8] = valueFormat.format(Double.parseDouble(tokenizer.nextToken()));
					data[y][9] = tokenizer.nextToken();
					data[y][10] = valueFormat.format(Double.parseDouble(tokenizer.nextToken()));
					data[y][11] = valueFormat.format(Double.parseDouble(tokenizer.nextToken()));
					y++;
				}
			else if (displayType.equals(StringDecoder.decode(9543)))
				for (int i = 0; i < secondSection.length; i++) {
					String line = secondSection[i];
					tokenizer = new StringTokenizer(line, StringDecoder.decode(4400));
					data[y][0] = tokenizer.nextToken();
					data[y][1] = tokenizer.nextToken();
					data[y][2] = valueFormat.format(Double.parseDouble(tokenizer.nextToken()));
					data[y][3] = tokenizer.nextToken();
					data[y][4] = valueFormat.format(Double.parseDouble(tokenizer.nextToken()));
					data[y][5] = tokenizer.nextToken();
					data[y][6] = valueFormat.format(Double.parseDouble(tokenizer.nextToken()));
					data[y][7] = tokenizer.nextToken();
					data[y][8] = valueFormat.format(Double.parseDouble(tokenizer.nextToken()));
					data[y][9] = tokenizer.nextToken();
					data[y][10] = valueFormat.format(Double.parseDouble(tokenizer.nextToken()));
					data[y][11] = valueFormat.format(Double.parseDouble(tokenizer.nextToken()));
					y++;
				}
			tableModel.setData(data);
		} catch (Exception e) {
			SDataStore.logger.logException(StringDecoder.decode(4404), e);
		}
		data = null;
		d1 = null;
		i1 = null;
		p2 = null;
		pp = null;
		ip = null;
		tokenizer = null;
	}

	// called when table refreshed
	private void showTable(int rows) {
		table.setModel(sorter);
		// Window height grows with the row count. For example, a row height of 16 and 10 rows give
		// 16 × 15 + 75 = 315 pixels, at full screen width.
		setSize(SDataStore.screenSize.width, (table.getRowHeight() * (rows + 5)) + 75);
		tableShown = true;
	}

	// refresh data
	protected void refresh() {
		// After an error reply the current table or message stays as it is.
		if (loadFailed)
			return;
		int rows = countRows();
		// tableShown is true only after showTable, so scrollPane and table exist in the branch
		// below and their removal needs no null checks.
		if (tableShown) {
			if (rows > 0) {
				if (scrollPane != null)
					contentPane.remove(scrollPane);
				// Old components are removed before new ones are added, so the content pane never
				// holds two scroll panes or message panels.
				contentPane.remove(messagePanel);
				messagePanel.remove(messageLabel);
				loadTableData(rows);
				buildTable();
				showTable(rows);
				table.setVisible(true);
				contentPane.add(scrollPane);
				contentPane.add(footerPanel, StringDecoder.decode(5028));
			} else {
				contentPane.remove(scrollPane);
				contentPane.remove(messagePanel);
				table.setVisible(false);
				messagePanel.add(messageLabel, StringDecoder.decode(9523));
				showNoData();
			}
		} else {
			if (rows > 0) {
				if (scrollPane != null)
					contentPane.remove(scrollPane);
				contentPane.remove(messagePanel);
				messagePanel.remove(messageLabel);
				loadTableData(rows);
				buildTable();
				showTable(rows);
				table.setVisible(true);
				contentPane.add(scrollPane);
				contentPane.add(footerPanel, StringDecoder.decode(5028));
			} else {
				// With no table shown yet, scrollPane may still be null if the frame has only ever
				// shown the message.
				if (scrollPane != null) {
					contentPane.remove(scrollPane);
					table.setVisible(false);
				}
				if (messagePanel != null)
					contentPane.remove(messagePanel);
				messagePanel.add(messageLabel, StringDecoder.decode(9523));
				showNoData();
			}
		}
		validate();
	}

	public void focusGained(FocusEvent e) {
		// Registered only on the name editor's text field, so the cast holds; focusing it selects
		// the whole text for quick retyping.
		JTextField tf = (JTextField) e.getComponent();
		if (tf.isEditable())
			tf.selectAll();
	}

	public void focusLost(FocusEvent e) {
	}

	public void keyPressed(KeyEvent evt) {
		int tempInt = evt.getKeyCode();
		// Escape closes the frame. Enter acts on the focused button, and Enter anywhere else
		// behaves like pressing Show. The Ctrl shortcuts below are checked separately from these
		// keys.
		if (tempInt == KeyEvent.VK_ESCAPE) {
			try {
				dispose();
			} catch (Exception e) {
			}
		} else if (tempInt == KeyEvent.VK_ENTER) {
			if (evt.getSource() == showButton) {
				if ((getCurrentName().length() == 0) || (getCurrentName().equalsIgnoreCase(StringDecoder.decode(5427)))) {
					JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(11021), StringDecoder.decode(11051), JOptionPane.INFORMATION_MESSAGE);
					nameCombo.requestFocus();
				} else
					reloadData();
			} else if (evt.getSource() == printButton)
				printTable();
			else if (evt.getSource() == saveButton)
				saveToFile();
			else
				showButton.doClick();
		}
		// hot keys
		if (tempInt == KeyEvent.VK_P && evt.isControlDown()) {
			printTable();
		} else if (tempInt == KeyEvent.VK_S && evt.isControlDown()) {
			saveToFile();
		} else if (tempInt == KeyEvent.VK_Z && evt.isControlDown()) {
			nameCombo.grabFocus();
		}
	}

	public void keyReleased(KeyEvent evt) {
	}

	public void keyTyped(KeyEvent evt) {
	}

	private int rowAt(int x, int y) {
		// Returns -1 for a point outside the rows; columnAt does the same outside the columns.
		return table.rowAtPoint(new Point(x, y));
	}

	private int columnAt(int x, int y) {
		return table.columnAtPoint(new Point(x, y));
	}

	private String cellText(int row, int column) {
		// Values come through the sorter, so the row is a view row; the model only ever holds
		// Strings from loadTableData.
		return (String) table.getValueAt(row, column);
	}

	/**
	 * Right-aligns the value columns and installs the multi-line header renderer
	 */
	public Object setupColumns() {
		// Columns are found by header text, so each decoded name must match an entry of
		// TableModel.columnNames, or getColumn throws IllegalArgumentException; the first column
		// keeps default alignment.
		alignRight(table.getColumn(StringDecoder.decode(179993)));
		alignRight(table.getColumn(StringDecoder.decode(180006)));
		alignRight(table.getColumn(StringDecoder.decode(180021)));
		alignRight(table.getColumn(StringDecoder.decode(180033)));
		alignRight(table.getColumn(StringDecoder.decode(180047)));
		alignRight(table.getColumn(StringDecoder.decode(180061)));
		alignRight(table.getColumn(StringDecoder.decode(180077)));
		alignRight(table.getColumn(StringDecoder.decode(180090)));
		alignRight(table.getColumn(StringDecoder.decode(180105)));
		alignRight(table.getColumn(StringDecoder.decode(180114)));
		alignRight(table.getColumn(StringDecoder.decode(180125)));
		MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
		Enumeration enumeration = table.getColumnModel().getColumns();
		while (enumeration.hasMoreElements())
			((TableColumn) enumeration.nextElement()).setHeaderRenderer(renderer);
		return null;
	}

	class TableModel extends AbstractTableModel {

		/**
		 * Stays null until setData runs, so row queries need setData to have been called first.
		 */
		Object[][] tableData = (Object[][]) null;
		String[] columnNames = null;

		TableModel() {
			// Twelve headers: the first differs from the eleven that setupColumns right-aligns by
			// name.
			columnNames = new String[] { StringDecoder.decode(21009), StringDecoder.decode(179993), StringDecoder.decode(180006), StringDecoder.decode(180021), StringDecoder.decode(180033), StringDecoder.decode(180047),
					StringDecoder.decode(180061), StringDecoder.decode(180077), StringDecoder.decode(180090), StringDecoder.decode(180105), StringDecoder.decode(180114), StringDecoder.decode(180125) };
		}

		private void setData(String[][] data) {
			try {
				int rows = data.length;
				// Fixed at 12 to match the rows built by loadTableData and the header count.
				int columns = 12;
				tableData = new Object[rows][columns];
				for (int row = 0; row < data.length; row++) {
					for (int column = 0; column < columns; column++) {
						tableData[row][column] = data[row][column];
						fireTableDataChanged();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public int getColumnCount() {
			return columnNames.length;
		}

		public int getRowCount() {
			return tableData.length;
		}

		public String getColumnName(int column) {
			return columnNames[column];
		}

		public Object getValueAt(int row, int column) {
			return tableData[row][column];
		}

		public boolean isCellEditable(int row, int column) {
			// The table is read-only; clicks on the first column are used for navigation instead.
			return false;
		}
	}

	class MyMouseAdapter extends MouseAdapter {
		public void mouseClicked(MouseEvent e) {
			super.mouseClicked(e);
		}
	}
}
