/*
 * Shows one account's net positions, read from the shared SDataStore.netPortfolio table, as a
 * grouped table inside an internal frame, with one of several view types chosen from a combo box.
 * Each load goes through loadPortfolios, which filters the shared table into four sorted groups,
 * then countRows, which sizes the model, then buildTable, which builds the columns listed by
 * buildKeys, and finally buildRows, which writes position rows through fillRow and header and
 * total rows through addSummaryRow. Price ticks arrive through updateRow, which recomputes one row
 * and the affected totals and writes them with updateSummary. Cell clicks can open a symbol, open
 * a browser page, open order entry, or arm a 500 ms timer that places an order. Many fields, such
 * as currentPortfolio, totalValue, selectedSymbol and the pending order values, are shared scratch
 * state between these methods, so the call order above matters.
 */
package core;

import text.StringDecoder;

import com.garralia.PIBBrowser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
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
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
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
import javax.swing.Timer;
import javax.swing.ToolTipManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Acts as its own listener for the buttons, combo boxes, focus and keys. Each handler tells the
 * actions apart by comparing the event source.
 */
public class DisplayNetPortfolio extends PibInternalFrame implements
		ActionListener, FocusListener, KeyListener {

	private static final long serialVersionUID = 1L;
	private Container contentPane;
	private BorderLayout borderLayout;

	private JTable table;
	private JTableHeader tableHeader;
	private JScrollPane tableScroll;
	private JPanel summaryPanel;
	private JLabel summaryLabel;
	private JLabel legendLabel;
	/**
	 * Lists the names from SDataStore.historyEntries. When mode2 is non-zero it is editable, and
	 * typed account names are read through accountField.
	 */
	protected JComboBox portfolioSelector;
	/**
	 * The shared Vector is read once in the constructor into a String array for the combo box, so
	 * later changes to the Vector do not reach the combo box.
	 */
	private Vector portfolioNames;
	/**
	 * groupA and groupB hold Sortable wrappers for the two categories, decode(2351) and
	 * decode(26723). groupC and groupD hold the same two categories only when the view is
	 * decode(12312) and the record's segment is decode(98424). loadPortfolios fills all four, and
	 * they are cleared before each reload.
	 */
	private ArrayList groupA;
	private ArrayList groupB;
	private ArrayList groupC;
	private ArrayList groupD;
	/**
	 * Scratch record reused by loadPortfolios, countRows, the click handler and updateRow. Most of
	 * these set it back to null after use.
	 */
	private packetNetPortfolio currentPortfolio;
	/**
	 * Returned by getPortfolioName in mode2 == 0, and as its fallback otherwise. The constructor
	 * sets it to the session token through setPortfolioKey.
	 */
	private String exportTextHolder;
	/**
	 * Becomes true in resizeForRows and false in hideTable. Printing, exporting and order clicks
	 * do nothing while it is false.
	 */
	private boolean tableShown = false;
	/**
	 * Shared format from SDataStore, used for every price, value and total cell this frame writes.
	 */
	private DecimalFormat valueFormat;
	private PrinterJob printerJob = PrinterJob.getPrinterJob();
	int[] selectedRows = null;
	boolean unusedFlag = false;
	int spare = 0;
	int spare1 = 0;
	int spare2 = 0;
	int spare3 = 0;

	private JButton loadButton;
	private JButton printButton;
	private JButton exportButton;

	protected JTextField accountField;
	/**
	 * When true, refreshView hides the table and returns without reloading the groups.
	 */
	protected boolean tableHidden = false;
	/**
	 * Rebuilt for each new JTable in buildTable. Its column count is chosen per view there.
	 */
	private JTable2CSV exporter;
	/**
	 * Account name captured when a load starts. In mode2 != 0 the click handler refuses to trade
	 * if the current name no longer matches it.
	 */
	protected String portfolioKey;

	private JLabel portfolioLabel = new JLabel("");
	private JLabel printerLabel = new JLabel("");
	private JLabel rowCountLabel = new JLabel("");
	private JLabel tpinNoteLabel = new JLabel("");

	private String firstLinkText = StringDecoder.decode(142314);
	protected JLabel firstLinkLabel;

	private String secondLinkText = StringDecoder.decode(142331);
	protected JLabel secondLinkLabel;

	private String thirdLinkText = StringDecoder.decode(142350);
	protected JLabel thirdLinkLabel;
	private JComboBox viewTypeCombo;
	/**
	 * Internal view code, which is not the displayed combo item. actionPerformed maps items
	 * decode(98355), decode(98372), decode(98340) and decode(142203) to codes decode(-31668),
	 * decode(12312), decode(4837) and decode(6278).
	 */
	private String viewType;

	/**
	 * Replaced on every buildTable. All cells hold Strings, which the renderers and handlers cast
	 * directly.
	 */
	MyDefaultTableModel tableModel;
	DefaultTableColumnModel columnModel;
	TableColumn column;
	private Vector columnKeys;
	private String columnName;
	Dimension scrollSize;
	/**
	 * Running sum: fillRow adds each row's value to it, and buildRows reads it for each subtotal
	 * and then resets it to 0.
	 */
	double totalValue = 0;
	/**
	 * Overwritten with column 1 of whichever row the renderer or a mouse handler last touched. An
	 * empty value marks a section header row in the header checks.
	 */
	String selectedSymbol = "";
	/**
	 * After buildRows it holds the number of rows in the first section, because only the
	 * first-section writes increment it. The click handler uses it to tell the two sections apart.
	 */
	int summaryRowIndex = 0;
	/**
	 * Space-built list of symbol and segment pairs from buildRows, handed to
	 * GetPermissionAndData.lookupText.
	 */
	String exportText = "";
	String symbolName = "";
	String printText = "";
	/**
	 * selectedKey, quantity, transType and productType hold the pending order. The click handler
	 * sets them and refreshAction reads them when the timer fires.
	 */
	String selectedKey = "";
	int quantity = 0;
	String transType = "";
	/**
	 * Non-null while an order is pending. The click handler returns early in that case, so at most
	 * one order waits at a time.
	 */
	Timer refreshTimer;
	String productType = "";

	// places the pending order once the timer fires, then stops the timer
	Action refreshAction = new AbstractAction() {

		private static final long serialVersionUID = 1L;

		public void actionPerformed(ActionEvent ae) {
			String spot;
			StringDecoder.decode(5436);

			// When the default order price equals decode(5436), decode(12791) is sent as the price
			// instead. Any other default price is passed through unchanged.
			if (StringDecoder.decode(5436).equals(SDataStore.parentFrame.orderDefaults.price)) {
				spot = StringDecoder.decode(12791);
			} else {
				spot = SDataStore.parentFrame.orderDefaults.price;
			}

			SDataStore.parentFrame.placeOrder(
					StringDecoder.decode(4900), selectedKey,
					Integer.toString(quantity), spot,
					transType.toString(), getPortfolioName(),
					productType, true,
					StringDecoder.decode(34));

			// Stopping and nulling the timer is what lets the next click arm a new order, because
			// the click handler returns while this field is non-null.
			refreshTimer.stop();
			refreshTimer = null;
		}
	};

	/**
	 * Builds the controls and footer according to the mode flags, then calls rebuild to fill the
	 * table for the current account and the default view.
	 */
	public DisplayNetPortfolio() {
		super(StringDecoder.decode(9367), true, true, true, true, 25);
		// In mode2 == 0 getPortfolioName returns this value, so the frame shows the session
		// token's account.
		setPortfolioKey(SDataStore.sessionToken);
		columnKeys = new Vector();
		contentPane = getContentPane();
		borderLayout = new BorderLayout();
		contentPane.setLayout(borderLayout);
		contentPane.addKeyListener(this);
		summaryPanel = new JPanel();
		summaryLabel = new JLabel();
		valueFormat = SDataStore.priceFormat;
		portfolioNames = SDataStore.historyEntries;
		groupA = new ArrayList();
		groupB = new ArrayList();
		groupC = new ArrayList();
		groupD = new ArrayList();
		currentPortfolio = null;

		loadButton = new JButton(StringDecoder.decode(12061));
		loadButton.addKeyListener(this);
		loadButton.addActionListener(this);

		printButton = new JButton(StringDecoder.decode(12253));
		printButton.addKeyListener(this);
		printButton.addActionListener(this);

		exportButton = new JButton(StringDecoder.decode(12259));
		exportButton.addKeyListener(this);
		exportButton.addActionListener(this);

		String[] flavours = new String[portfolioNames.size()];
		for (int cycle = 0; cycle < portfolioNames.size(); cycle++) {
			flavours[cycle] = (String) portfolioNames.elementAt(cycle);
		}

		portfolioSelector = new JComboBox(flavours);
		portfolioSelector.addKeyListener(this);
		portfolioSelector.addActionListener(this);
		portfolioSelector.addFocusListener(this);
		// In mode2 == 0 the selector is fixed to the current account. Otherwise it is editable,
		// starts at the placeholder decode(5427), and its editor field is hooked so typed names
		// and Enter are handled.
		if (SDataStore.mode2 == 0) {
			portfolioSelector.setSelectedItem(getPortfolioName());
			portfolioSelector.setEditable(false);
		} else {
			portfolioSelector.setEditable(true);
			portfolioSelector.setSelectedItem(StringDecoder.decode(5427));
			accountField = (JTextField) portfolioSelector.getEditor()
					.getEditorComponent();
			accountField.addFocusListener(this);
			accountField.addKeyListener(this);
		}

		// The view list has one to three items. Item 0 is always decode(98355). decode(98372) is
		// added only when exportEnabled or locked is set. decode(142203) is added when tpinEnabled
		// is set in mode2 == 0, or whenever mode2 != 0.
		String[] flavours3 = null;
		if (SDataStore.exportEnabled || SDataStore.locked) {
			if (SDataStore.mode2 == 0 && SDataStore.tpinEnabled == true) {
				flavours3 = new String[3];
				flavours3[0] = StringDecoder.decode(98355);
				flavours3[1] = StringDecoder.decode(98372);
				flavours3[2] = StringDecoder.decode(142203);
			} else if (SDataStore.mode2 != 0) {
				flavours3 = new String[3];
				flavours3[0] = StringDecoder.decode(98355);
				flavours3[1] = StringDecoder.decode(98372);
				flavours3[2] = StringDecoder.decode(142203);
			} else {
				flavours3 = new String[2];
				flavours3[0] = StringDecoder.decode(98355);
				flavours3[1] = StringDecoder.decode(98372);
			}
		} else {
			if (SDataStore.mode2 == 0 && SDataStore.tpinEnabled == true) {
				flavours3 = new String[2];
				flavours3[0] = StringDecoder.decode(98355);
				flavours3[1] = StringDecoder.decode(142203);
			} else if (SDataStore.mode2 != 0) {
				flavours3 = new String[2];
				flavours3[0] = StringDecoder.decode(98355);
				flavours3[1] = StringDecoder.decode(142203);
			} else {
				flavours3 = new String[1];
				flavours3[0] = StringDecoder.decode(98355);
			}
		}

		viewTypeCombo = new JComboBox(flavours3);
		viewTypeCombo.setEditable(false);
		viewTypeCombo.setSelectedIndex(0);
		// Matches combo index 0, because actionPerformed maps item decode(98355) to this same
		// code.
		setViewType(StringDecoder.decode(-31668));
		Object unused = null;
		viewTypeCombo.addKeyListener(this);
		viewTypeCombo.addActionListener(this);
		JPanel subpanel = new JPanel();
		JPanel subpanel2 = new JPanel(new BorderLayout(0, 0));

		if (SDataStore.mode2 != 0) {
			subpanel.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 2));
		}

		subpanel.add(portfolioSelector);
		subpanel.add(viewTypeCombo);
		subpanel.add(loadButton);
		subpanel.add(printButton);
		subpanel.add(exportButton);
		// Print and export stay disabled until a load finds at least one row. rebuild and
		// refreshView enable them.
		printButton.setEnabled(false);
		exportButton.setEnabled(false);

		// Colour legend for the two row backgrounds the table renderer uses.
		legendLabel = new JLabel("<html><p align = \"center\" > "
				+ "<table width=\"150\" border=\"0\">  <tr> <td align=\"right\">"
				+ " <FONT face=\"Arial\" SIZE=\"2\"><b> A Category </b></font>"
				+ "</td> <td bgcolor=\"#BBA3B0\" width=\"5%\"> "
				+ "</td> <td align=\"right\"> <FONT face=\"Arial\" SIZE=\"2\"><b> Z Category </b>"
				+ "</font></td> <td bgcolor=\"#FFFFFF\" width=\"5%\"> </td></table> </p></html>");

		// Link-styled label. Its text is firstLinkText wrapped between two decoded strings, as
		// with the other two links.
		firstLinkLabel = new JLabel(
				StringDecoder.decode(142359)
				+ firstLinkText + StringDecoder.decode(142482));
		firstLinkLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		firstLinkLabel.setOpaque(true);
		firstLinkLabel.setForeground(Color.blue);
		firstLinkLabel.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent me) {
				String Passwd2 = "";
				try {
					// Joins the session token and date pattern with decoded separators and
					// scrambles the result. The scrambled string is then appended to the server
					// URL and the page is opened with a second decoded argument.
					Passwd2 = OraclePswdHashImpl.scrambleUuid(StringDecoder.decode(-13277) + SDataStore.sessionToken
							+ StringDecoder.decode(-13269) + SDataStore.dateFormatPattern + StringDecoder.decode(143524));
					PIBBrowser.browseUrlPair(
							SDataStore.serverUrl
							+ StringDecoder.decode(143534) + Passwd2,
							StringDecoder.decode(9100));
				} catch (IOException e) {
					// An IOException from the scrambling or browsing is only logged, and the click
					// has no other effect.
					SDataStore.logger.logException(StringDecoder.decode(4404), e);
				}
			}
		});

		secondLinkLabel = new JLabel(
				StringDecoder.decode(142518)
				+ secondLinkText + StringDecoder.decode(142482));
		secondLinkLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		secondLinkLabel.setOpaque(true);
		secondLinkLabel.setForeground(Color.blue);
		secondLinkLabel.addMouseListener(new MouseAdapter() {

			public void mousePressed(MouseEvent me) {
				try {
					PIBBrowser.browseUrl(StringDecoder.decode(143480));
				} catch (Exception e) {
					SDataStore.logger.logException(StringDecoder.decode(4404), e);
				}
			}
		});

		thirdLinkLabel = new JLabel(
				StringDecoder.decode(142641)
				+ thirdLinkText + StringDecoder.decode(142482));
		thirdLinkLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		thirdLinkLabel.setOpaque(true);
		thirdLinkLabel.setForeground(Color.blue);
		thirdLinkLabel.addMouseListener(new MouseAdapter() {

			public void mousePressed(MouseEvent me) {
				try {
					PIBBrowser.browseUrl(StringDecoder.decode(143436));
				} catch (Exception e) {
					SDataStore.logger.logException(StringDecoder.decode(4404), e);
				}
			}
		});

		// The links appear only in mode2 == 0 with tpinEnabled set. The first and second links
		// also need depositoryCode to equal decode(-19364). Every other case gets just the legend.
		if (SDataStore.mode2 == 0) {
			if (SDataStore.tpinEnabled == true) {
				subpanel.add(this.legendLabel);
				if (SDataStore.depositoryCode.equals(StringDecoder.decode(-19364))) {
					subpanel.add(secondLinkLabel);
					subpanel.add(firstLinkLabel);
				}
				subpanel.add(thirdLinkLabel);
			} else {
				subpanel.add(this.legendLabel);
			}
		} else {
			subpanel.add(this.legendLabel);
		}

		contentPane.add(subpanel, StringDecoder.decode(9517));

		portfolioLabel.setText(StringDecoder.decode(142763));
		rowCountLabel.setText(StringDecoder.decode(142896));
		tpinNoteLabel.setText("<html><body><b>* &nbsp CDSL Demat account holder would receive TPIN to their registered Mobile number and Email address (from edis@cdslindia.co.in), if you haven\u2019t received it, you can click above link 'Generate CDSL TPIN' to generate TPIN.</b></body></html>");
		printerLabel.setText(StringDecoder.decode(143021));
		// The footer shows three labels when mode2 == 0 and tpinEnabled is set. Otherwise it shows
		// one label only when exitOnError is false, and which label depends on exportEnabled or
		// locked.
		if (SDataStore.mode2 == 0 && SDataStore.tpinEnabled == true) {
			subpanel2.add(this.portfolioLabel, StringDecoder.decode(9517));
			subpanel2.add(printerLabel, StringDecoder.decode(9523));
			subpanel2.add(tpinNoteLabel, StringDecoder.decode(5028));
		} else if (SDataStore.exportEnabled || SDataStore.locked) {
			if (!SDataStore.exitOnError) {
				subpanel2.add(this.portfolioLabel, StringDecoder.decode(9523));
			}
		} else {
			if (!SDataStore.exitOnError) {
				subpanel2.add(this.rowCountLabel, StringDecoder.decode(9523));
			}
		}
		contentPane.add(subpanel2, StringDecoder.decode(5028));

		rebuild();

	}

	/**
	 * Performs the first fill after construction. buildTable must run before resizeForRows, which
	 * reads the new table's row height, and buildRows must run last, because it writes into the
	 * model that buildTable creates.
	 */
	private void rebuild() {
		// summaryPanel becomes visible only when hideTable adds it to the content pane.
		summaryPanel.add(summaryLabel);
		groupA.clear();
		groupB.clear();
		groupC.clear();
		groupD.clear();
		loadPortfolios();
		int rows = countRows();
		if (rows > 0) {
			exportButton.setEnabled(true);
			printButton.setEnabled(true);
			buildTable();
			resizeForRows(rows);
			buildRows();
		} else {
			hideTable();
		}
		this.revalidate();
	}

	/**
	 * Replaces the table, model, columns and scroll pane for the current view. countRows must
	 * already reflect freshly loaded groups, because the model gets exactly that many rows and
	 * buildRows writes them by index.
	 */
	private void buildTable() {
		buildKeys();
		int newRowCount = countRows();
		// Removing the old scroll pane keeps successive loads from stacking several tables in the
		// frame.
		if (tableScroll != null) {
			contentPane.remove(tableScroll);
		}

		tableModel = new MyDefaultTableModel();

		int keyCount = columnKeys.size();
		for (int keyCycle = 0; keyCycle < keyCount; keyCycle++) {
			tableModel.addColumn((String) columnKeys.elementAt(keyCycle));
		}

		// Each row starts with decode(2557) in column 0 and nothing in the other columns.
		// buildRows then overwrites rows by index.
		for (int rowCycle = 0; rowCycle < newRowCount; rowCycle++) {
			tableModel.addRow(new Object[] { StringDecoder.decode(2557) });
		}
		// The column model is built by hand so that each column's model index equals its position
		// in columnKeys. findColumn and the hard-coded column numbers in the handlers rely on
		// this.
		columnModel = new DefaultTableColumnModel();

		int cols = tableModel.getColumnCount();
		for (int j = 0; j < cols; j++) {
			column = new TableColumn(j);
			columnName = tableModel.getColumnName(j);
			column.setHeaderValue(columnName);
			columnModel.addColumn(column);
		}

		table = new JTable(tableModel, columnModel) {
			private static final long serialVersionUID = 1L;

			// Sets colour, foreground and tooltip per cell. The tooltip is cleared first, so a
			// reused renderer component does not keep another cell's tooltip.
			public Component prepareRenderer(TableCellRenderer r, int rx, int cx) {
				Component c = super.prepareRenderer(r, rx, cx);
				((JComponent) c).setToolTipText(null);
				String rowCode = "";
				try {
					// A null first cell throws here, and the row is then treated like a blank one.
					rowCode = ((String) table.getValueAt(rx, 0)).trim();
				} catch (NullPointerException sis) {
					rowCode = "";
				}
				if (rowCode.equals("")) {
					c.setBackground(new Color(13026785));
					((JComponent) c).setToolTipText(null);
				} else {
					// Column 1 is empty on section header rows, since addSummaryRow fills only the
					// symbol column there. The checks below use this to tell a header from a
					// position that shares its code.
					selectedSymbol = (String) table.getValueAt(rx, 1);
					// For the selected row: green when mode2 != 0, the category colour when the
					// symbol is in SDataStore.equityNames, grey for a section header row outside
					// the decode(-31668) view, and white otherwise.
					if (table.getSelectedRow() == rx) {
						if (SDataStore.mode2 != 0) {
							c.setBackground(Color.green);
						} else if (SDataStore.equityNames.contains(rowCode)) {
							c.setBackground(new Color(12297136));
						} else if (!viewType.equals(StringDecoder.decode(-31668))
								&& (rowCode.equals(StringDecoder.decode(98411)) || rowCode.equals(StringDecoder.decode(98424)))
								&& (selectedSymbol == null || "".equalsIgnoreCase(selectedSymbol))) {
							c.setBackground(new Color(206, 207, 206));
						} else {
							c.setBackground(new Color(16777215));
						}

						// On the selected row, column 0 of a real symbol row is drawn blue with a
						// decoded tooltip prefix plus the symbol. Other columns get a black
						// foreground.
						if (cx == 0) {
							String columnValue = (String) getValueAt(rx, cx);

							if (!viewType.equals(StringDecoder.decode(-31668)) && columnValue != null
									&& (!StringDecoder.decode(98411).equalsIgnoreCase(columnValue)
											&& !StringDecoder.decode(98424).equalsIgnoreCase(columnValue)
											|| selectedSymbol != null && !"".equalsIgnoreCase(selectedSymbol))) {
								((JComponent) c).setForeground(Color.blue);
								((JComponent) c).setToolTipText(StringDecoder.decode(143295)
										+ columnValue);
							}
						} else {
							((JComponent) c).setForeground(Color.black);
						}
					} else if (SDataStore.equityNames.contains(rowCode)) {
						c.setBackground(new Color(12297136));
					} else if (!rowCode.equals(StringDecoder.decode(98411)) && !rowCode.equals(StringDecoder.decode(98424))
							|| selectedSymbol != null && !"".equalsIgnoreCase(selectedSymbol)) {
						c.setBackground(new Color(16777215));
					} else {
						c.setBackground(new Color(206, 207, 206));
					}

					// In mode2 != 0 the order column gets a tooltip unless its cell holds
					// decode(5391). That column is index 8 in view decode(-31668) and index 6
					// otherwise. fillRow writes decode(5391) when quantity is zero or less.
					if (SDataStore.mode2 != 0
							&& (!rowCode.equals(StringDecoder.decode(98411)) && !rowCode.equals(StringDecoder.decode(98424))
									|| selectedSymbol != null && !"".equalsIgnoreCase(selectedSymbol))
							&& (cx == 8 && viewType.equals(StringDecoder.decode(-31668))
									|| cx == 6 && !viewType.equals(StringDecoder.decode(-31668)))
							&& !StringDecoder.decode(5391).equals((String) getValueAt(rx, cx))) {
						((JComponent) c).setToolTipText(StringDecoder.decode(143332));
					}

					// Applies the symbol-link styling to column 0 of every non-blank row, whether
					// or not it is selected.
					if (cx == 0) {
						String value = (String) getValueAt(rx, cx);
						if (value != null && (!StringDecoder.decode(98411).equalsIgnoreCase(value)
								&& !StringDecoder.decode(98424).equalsIgnoreCase(value)
								|| selectedSymbol != null && !"".equalsIgnoreCase(selectedSymbol))) {
							((JComponent) c).setForeground(Color.blue);
							((JComponent) c).setToolTipText(StringDecoder.decode(143295)
									+ value);
						} else {
							((JComponent) c).setForeground(Color.black);
						}
					}

					// In view decode(6278), column 5 holds the action text that fillRow writes. A
					// cell matching decode(-19070) is drawn cyan and centred with one tooltip, and
					// any other value red with another.
					if (cx == 5 && viewType.equals(StringDecoder.decode(6278))) {
						if (((String) table.getValueAt(rx, 5)).trim() == StringDecoder.decode(-19070)) {
							((JComponent) c).setBackground(Color.CYAN);
							((JLabel) c).setHorizontalAlignment(SwingConstants.CENTER);
							((JComponent) c).setToolTipText(StringDecoder.decode(143391));
						} else {
							((JComponent) c).setBackground(Color.red);
							((JLabel) c).setHorizontalAlignment(SwingConstants.CENTER);
							((JComponent) c).setToolTipText(StringDecoder.decode(143416));
						}
					}
				}

				return c;
			}

			// Asks for a viewport ten rows high and as wide as the parent frame, whatever size the
			// superclass proposes.
			public Dimension getPreferredScrollableViewportSize() {
				scrollSize = super.getPreferredScrollableViewportSize();
				scrollSize.height = getRowHeight() * 10;
				scrollSize.width = SDataStore.parentFrame.getWidth();
				return scrollSize;
			}

		};

		// Shows a hand cursor over column 0 only when both column 0 and column 1 are non-empty and
		// differ from decode(17524), which is the same test the click handler uses before opening
		// a symbol.
		table.addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseMoved(MouseEvent me) {
				int x = me.getX();
				int y = me.getY();
				int rows = getRowCount();
				int rx = rowAtPoint(x, y);
				int cx = columnAt(x, y);
				selectedSymbol = (String) table.getValueAt(rx, 1);
				if (cx == 0) {
					String columnValue = (String) table.getValueAt(rx, cx);
					String nextcolumnValue = (String) table.getValueAt(rx, cx + 1);
					if (columnValue != null && !"".equalsIgnoreCase(columnValue) && !StringDecoder.decode(17524).equals(columnValue)
							&& (nextcolumnValue != null && !"".equalsIgnoreCase(nextcolumnValue) && !StringDecoder.decode(17524).equals(nextcolumnValue))) {
						setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
					} else {
						setCursor(Cursor.getDefaultCursor());
					}
					return;
				}

				setCursor(Cursor.getDefaultCursor());
				// In view decode(6278), column 5 also gets a hand cursor whenever its cell is
				// non-null.
				if (viewType.equals(StringDecoder.decode(6278))) {
					if (cx == 5) {
						String columnValue = (String) table.getValueAt(rx, cx);
						if (columnValue != null) {
							setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
						}
					} else {
						setCursor(Cursor.getDefaultCursor());
					}
				}
			}

		});
		// Column 0 opens the symbol, and column 5 in view decode(6278) runs the holding action.
		// Then, only in mode2 != 0, a click on the order column of a position row arms a delayed
		// order.
		table.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent me) {
				int x = me.getX();
				int y = me.getY();
				int rows = getRowCount();
				int rx = rowAtPoint(x, y);
				int cx = columnAt(x, y);
				int selectedCol = -1;
				selectedSymbol = (String) table.getValueAt(rx, 1);
				// Same clickable test as the motion handler. Every click in column 0 returns here,
				// whether or not a symbol was opened.
				if (cx == 0) {
					String columnValue = (String) table.getValueAt(rx, cx);
					String nextcolumnValue = (String) table.getValueAt(rx, cx + 1);
					if (columnValue != null && !"".equalsIgnoreCase(columnValue) && !StringDecoder.decode(17524).equals(columnValue)
							&& (nextcolumnValue != null && !"".equalsIgnoreCase(nextcolumnValue) && !StringDecoder.decode(17524).equals(nextcolumnValue))) {
						SDataStore.parentFrame.showSymbol(columnValue);
					}
					return;
				} else if (viewType.equals(StringDecoder.decode(6278))) {

					if (cx == 5) {
						String rowA = cellText(rx, 0);
						rowA = rowA.trim();
						String quantity = cellText(rx, 3);
						quantity = quantity.trim();
						String action = cellText(rx, 5).trim();
						String value = cellText(rx, 1);
						String series = cellText(rx, 2);
						value = value.trim();
						series = series.trim();
						// In mode2 == 0 the record key is account, separator, symbol, separator,
						// view code. In mode2 != 0 the segment is read from whatever
						// currentPortfolio already holds.
						if (SDataStore.mode2 == 0) {
							currentPortfolio = (packetNetPortfolio) SDataStore.netPortfolio.get(getPortfolioName()
									+ StringDecoder.decode(4400) + rowA + StringDecoder.decode(4400) + viewType);
						}
						String symbolCode = currentPortfolio.segment;
						// Action decode(-19070) opens a browser page. The page path and error
						// message depend on whether depositoryCode equals decode(-19364) or
						// decode(-19169), and any other code does nothing.
						if (action == StringDecoder.decode(-19070)) {
							try {
								if (SDataStore.depositoryCode.equals(StringDecoder.decode(-19364))) {

									if (SDataStore.dpAuthorised) {

										// The symbol name is the series field of the
										// SDataStore.symbolData entry for the symbol and segment,
										// or an empty string when there is none.
										symbolName = lookupSymbolName(rowA, symbolCode);

										// The account id, column 1 value, symbol name, segment,
										// session token and date pattern are joined with decoded
										// separators and scrambled. The result is appended to the
										// server URL.
										String Passwd2 = OraclePswdHashImpl.scrambleUuid(StringDecoder.decode(-19359)
												+ SDataStore.accountId
												+ StringDecoder.decode(-19353) + value
												+ StringDecoder.decode(-19342) + symbolName
												+ StringDecoder.decode(-19331) + symbolCode
												+ StringDecoder.decode(-19318) + SDataStore.sessionToken
												+ StringDecoder.decode(-19307) + SDataStore.dateFormatPattern
												+ StringDecoder.decode(-19298));

										PIBBrowser
										.browseUrl(SDataStore.serverUrl
												+ StringDecoder.decode(-19255) + Passwd2 + "");

									} else {
										JOptionPane
												.showMessageDialog(
														SDataStore.parentFrame,
														StringDecoder.decode(-19225),
														StringDecoder.decode(5898),
														JOptionPane.ERROR_MESSAGE);
									}

								} else if (SDataStore.depositoryCode.equals(StringDecoder.decode(-19169))) {

									if (SDataStore.dpAuthorised) {

										symbolName = lookupSymbolName(rowA, symbolCode);

										String Passwd2 = OraclePswdHashImpl.scrambleUuid(StringDecoder.decode(-19359)
												+ SDataStore.accountId
												+ StringDecoder.decode(-19353) + value
												+ StringDecoder.decode(-19342) + symbolName
												+ StringDecoder.decode(-19331) + symbolCode
												+ StringDecoder.decode(-19318) + SDataStore.sessionToken
												+ StringDecoder.decode(-19307) + SDataStore.dateFormatPattern
												+ StringDecoder.decode(-19298));

										PIBBrowser
										.browseUrl(SDataStore.serverUrl
												+ StringDecoder.decode(-19164) + Passwd2 + "");

									} else {
										JOptionPane
												.showMessageDialog(
														SDataStore.parentFrame,
														StringDecoder.decode(-19138),
														StringDecoder.decode(5898),
														JOptionPane.ERROR_MESSAGE);
									}

								}
							} catch (Exception exception) {
								// Failures here are logged and shown.
								SDataStore.logger.logException(StringDecoder.decode(4404), exception);
								// Any failure while building or opening the page is both logged
								// and shown to the user.
								JOptionPane.showMessageDialog(SDataStore.parentFrame, exception);
							}
						} else if (action == StringDecoder.decode(4900)) {
							SDataStore.parentFrame.openOrderEntry(
									StringDecoder.decode(4900), rowA,
									series, StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(32),
									StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907),
									StringDecoder.decode(4907), symbolCode, StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(6931));
						}
					}
				}

				// In mode2 == 0 clicks end here. Delayed orders are only placed in mode2 != 0.
				if (SDataStore.mode2 == 0) {
					return;
				} else if (SDataStore.mode2 != 0) {
					// Fixed order-column index per view: 8 for decode(-31668), 4 for decode(6278)
					// and 6 for the rest. These indices follow the column lists in buildKeys.
					if (viewType.equals(StringDecoder.decode(-31668)))
						selectedCol = 8;
					else if (viewType.equals(StringDecoder.decode(6278)))
						selectedCol = 4;
					else
						selectedCol = 6;
				}
				if (refreshTimer != null) {
					return;
				}
				// The last row is the grand total and is ignored.
				if (rx != rows - 1) {
					String rowA = cellText(rx, 0);
					rowA = rowA.trim();
					if (SDataStore.mode2 != 0) {
						currentPortfolio = (packetNetPortfolio)
								SDataStore.netPortfolio.get(getPortfolioName() + StringDecoder.decode(4400)
										+ rowA + StringDecoder.decode(4400) + viewType);
					}
					// Defaults to the first-section type. The lookups below may change it.
					transType = StringDecoder.decode(98411);
					selectedKey = null;
					// With no exact record, view decode(12312) retries with a transType suffix.
					// Rows after summaryRowIndex are in the second section and get decode(98424).
					// For example, with two groupA rows and one groupB row, the first section
					// fills rows 0 to 6 and summaryRowIndex is 7, so rows 8 and up use
					// decode(98424).
					if (currentPortfolio == null) {
						if (getViewType().equals(StringDecoder.decode(12312))) {
							if (rx > summaryRowIndex) {
								transType = StringDecoder.decode(98424);
							}
							currentPortfolio = (packetNetPortfolio)
									SDataStore.netPortfolio.get(getPortfolioName() + StringDecoder.decode(4400)
											+ rowA + StringDecoder.decode(4400) + viewType
											+ StringDecoder.decode(4402) + transType);
							if (currentPortfolio == null) {
								selectedKey = "";
							} else {
								selectedKey = currentPortfolio.symbol;
							}
						}
					} else {
						selectedKey = currentPortfolio.symbol;
					}

					// Only the order column of a non-blank, non-header row goes on. Header rows
					// are those whose code is decode(98411) or decode(98424) and whose column 1 is
					// empty.
					if (cx == selectedCol && selectedCol != -1
							&& !rowA.equals("")
							&& (!rowA.equals(StringDecoder.decode(98411)) && !rowA.equals(StringDecoder.decode(98424))
									|| selectedSymbol != null && !"".equalsIgnoreCase(selectedSymbol))) {
						if (!tableShown) {
							return;
						}
						// Needs a real account, not empty and not the placeholder decode(5427).
						// Otherwise the user is told and focus goes to the selector.
						if (getPortfolioName() == null || getPortfolioName().equals("") || getPortfolioName().equalsIgnoreCase(StringDecoder.decode(5427))) {
							JOptionPane.showMessageDialog(
									SDataStore.parentFrame,
									StringDecoder.decode(11021),
									StringDecoder.decode(11051), JOptionPane.INFORMATION_MESSAGE);
							portfolioSelector.requestFocus();
							return;
						}
						// The typed account differs from the one last loaded, so the shown rows
						// belong to another account and no order is placed.
						if (SDataStore.mode2 != 0 && !portfolioKey.equals(getPortfolioName())) {
							SDataStore.parentFrame.showMessage(StringDecoder.decode(5519),
									StringDecoder.decode(5564));
							return;
						}
						quantity = 0;
						productType = getViewType();
						// In view decode(12312) the quantity comes from column 3. If the cell does
						// not parse, quantity stays 0 and nothing is armed.
						if (getViewType().equals(StringDecoder.decode(12312))) {
							try {
								quantity = Integer.parseInt(cellText(rx, 3).trim());
							} catch (Exception exception) {
								SDataStore.logger.logException(StringDecoder.decode(9104), exception);
							}
							if (quantity > 0 && refreshTimer == null) {
								SDataStore.parentFrame.showSymbol(selectedKey,
										transType, true);
								// Opens the symbol for the trade type at once, then places the
								// order 500 ms later through refreshAction, which also stops and
								// clears this timer.
								refreshTimer = new Timer(500,
										refreshAction);
								refreshTimer.start();
							}
						} else {

							try {
								// Other views read the quantity from column 5. The trade type
								// comes from whichever symbolData key exists, selectedKey plus
								// decode(4855) or plus decode(4860).
								quantity = Integer.parseInt(cellText(rx, 5).trim());
							} catch (Exception exception) {
								SDataStore.logger.logException(StringDecoder.decode(9104), exception);
							}
							if (quantity > 0) {
								if (SDataStore.symbolData.containsKey(selectedKey + StringDecoder.decode(4855))) {
									transType = StringDecoder.decode(98411);
								} else if (SDataStore.symbolData.containsKey(selectedKey + StringDecoder.decode(4860))) {
									transType = StringDecoder.decode(98424);
								} else {
									// If neither symbolData key exists, no order is armed, and the
									// user is told and sent back to the view combo.
									JOptionPane
											.showMessageDialog(
												SDataStore.parentFrame,
												StringDecoder.decode(143228),
												StringDecoder.decode(11051),
												JOptionPane.INFORMATION_MESSAGE);
									viewTypeCombo.requestFocus();
									return;
								}
								if (refreshTimer == null) {
									SDataStore.parentFrame.showSymbol(selectedKey,
											transType, true);
									refreshTimer = new Timer(500,
											refreshAction);
									refreshTimer.start();
								}
							}
						}
					}
					// Cleared so the next lookup does not read this row's record.
					currentPortfolio = null;
				}

			}

		});
		this.table.setVisible(true);
		this.table.addKeyListener(this);
		this.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The exporter's column count limits how many leading columns are exported: 8, 6, 5 or 7
		// depending on the view.
		exporter = new JTable2CSV(this.table);
		ToolTipManager.sharedInstance().registerComponent(table);
		if (viewType.equals(StringDecoder.decode(-31668)))
			exporter.setColumnCount(8);
		else if (viewType.equals(StringDecoder.decode(12312)))
			exporter.setColumnCount(6);
		else if (viewType.equals(StringDecoder.decode(6278)))
			exporter.setColumnCount(5);
		else
			exporter.setColumnCount(7);

		// Renderers are attached after the column model is in place, because configureColumns
		// looks columns up by header name.
		configureColumns();

		// Turning off auto-creation keeps later model changes from replacing the hand-built
		// columns and their renderers.
		this.table.setAutoCreateColumnsFromModel(false);
		this.table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		tableHeader = table.getTableHeader();
		// Columns cannot be reordered, because the handlers address columns by fixed position.
		tableHeader.setReorderingAllowed(false);

		table.setPreferredScrollableViewportSize(table.getPreferredSize());
		tableScroll = new JScrollPane(table);
		contentPane.add(tableScroll);
		// pack is skipped while the frame is iconified.
		if (!isIcon()) {
			pack();
		}
	}

	/**
	 * Case-insensitive position of a key in columnKeys, or -1 when the current view lacks it.
	 * fillRow and addSummaryRow skip absent columns this way, so one routine serves every view.
	 */
	private int findColumn(String match) {
		for (int cycle = 0; cycle < columnKeys.size(); cycle++) {
			if (match.equalsIgnoreCase((String) columnKeys.get(cycle))) {
				return cycle;
			}
		}
		return -1;
	}

	/**
	 * Writes rows in this order: an optional first header (view decode(12312) only), groupA rows,
	 * the A subtotal, groupB rows, the B subtotal and the first grand total. If C or D is
	 * non-empty, it then writes a second header, groupC rows, the C subtotal, groupD rows, the D
	 * subtotal and the second grand total. The order must match countRows exactly.
	 */
	protected void buildRows() {
		double lastValue = 0;
		summaryRowIndex = 0;
		try {

			packetNetPortfolio temp = null;
			int count = 0;
			String tempName = "";
			StringBuffer textBuffer = new StringBuffer(StringDecoder.decode(7716));

			// The first-section header is written only in view decode(12312), and countRows adds
			// the same row under the same condition.
			if (!(groupA.size() == 0 && groupB.size() == 0)) {
				if (getViewType().equals(StringDecoder.decode(12312))) {
					addSummaryRow(count++,
							StringDecoder.decode(98411), 0);
					summaryRowIndex++;
				}
			}
			totalValue = 0;
			for (int cycle = 0; cycle < groupA.size(); cycle++) {
				temp = (packetNetPortfolio) ((Sortable) groupA.get(cycle))
						.getO();
				tempName = temp.symbol;
				textBuffer.append(StringDecoder.decode(4400) + tempName
						+ StringDecoder.decode(4402) + temp.segment);
				fillRow(temp, count);
				temp = null;
				summaryRowIndex++;
				count++;
			}
			// A subtotal row is added only for a non-empty group, using the totalValue that
			// fillRow built up. It then feeds the section total and resets totalValue for the next
			// group.
			if (!(groupA.size() == 0)) {
				addSummaryRow(count++,
						StringDecoder.decode(-2361), totalValue);
				lastValue += totalValue;
				totalValue = 0;
				summaryRowIndex++;
			}
			for (int cycle = 0; cycle < groupB.size(); cycle++) {
				temp = (packetNetPortfolio) ((Sortable) groupB.get(cycle))
						.getO();
				tempName = temp.symbol;
				textBuffer.append(StringDecoder.decode(4400) + tempName
						+ StringDecoder.decode(4402) + temp.segment);

				fillRow(temp, count);

				temp = null;
				summaryRowIndex++;
				count++;
			}
			if (!(groupB.size() == 0)) {
				addSummaryRow(count++,
						StringDecoder.decode(-2361), totalValue);
				lastValue += totalValue;
				totalValue = 0;
				summaryRowIndex++;
			}
			if (!(groupA.size() == 0 && groupB.size() == 0)) {
				addSummaryRow(count++,
						StringDecoder.decode(9782), lastValue);
				lastValue = 0;
				summaryRowIndex++;
			}
			// The second-section header is written without a view check. groupC and groupD are
			// filled only in view decode(12312), which is why countRows counts this header under
			// that view.
			if (!(groupC.size() == 0 && groupD.size() == 0)) {
				addSummaryRow(count++,
						StringDecoder.decode(98424), 0);
				for (int cycle = 0; cycle < groupC.size(); cycle++) {
					temp = (packetNetPortfolio) ((Sortable) groupC.get(cycle))
							.getO();
					tempName = temp.symbol;
					textBuffer.append(StringDecoder.decode(4400) + tempName
							+ StringDecoder.decode(4402) + temp.segment);
					fillRow(temp, count);
					temp = null;
					count++;
				}
				if (!(groupC.size() == 0)) {
					addSummaryRow(count++,
							StringDecoder.decode(-2361), totalValue);
					lastValue += totalValue;
					totalValue = 0;
				}
				for (int cycle = 0; cycle < groupD.size(); cycle++) {
					temp = (packetNetPortfolio) ((Sortable) groupD.get(cycle))
							.getO();
					tempName = temp.symbol;
					textBuffer.append(StringDecoder.decode(4400) + tempName
							+ StringDecoder.decode(4402) + temp.segment);
					fillRow(temp, count);

					temp = null;
					count++;
				}
				if (!(groupD.size() == 0)) {
					addSummaryRow(count++,
							StringDecoder.decode(-2361), totalValue);
					lastValue += totalValue;
					totalValue = 0;
				}
				addSummaryRow(count++,
						StringDecoder.decode(9782), lastValue);
				lastValue = 0;
			}
			// The buffer starts with decode(7716) followed by a separator, symbol and segment per
			// position. reload later swaps that leading marker before passing the text on again.
			exportText = textBuffer.toString();
			GetPermissionAndData.lookupText(exportText);
			tempName = null;
		} catch (Exception NullPointerException) {
			SDataStore.logger.logException(StringDecoder.decode(4404), NullPointerException);
		}

	}

	// sets a totals row on the table
	public void addSummaryRow(int rowCode, String entry, double value) {
		// Section codes decode(98411) and decode(98424) go into the symbol column as a header. Any
		// other label goes into the price column decode(113647), with its formatted value in the
		// next column. Every buildKeys list puts the value column decode(113655) right after
		// price.
		int columnCode = -1;
		try {
			if (entry.equals(StringDecoder.decode(98411)) || entry.equals(StringDecoder.decode(98424))) {
				columnCode = findColumn(StringDecoder.decode(24538));
				if (columnCode != -1) {
					tableModel.setValueAt(entry, rowCode, columnCode);
				}
			} else {
				columnCode = findColumn(StringDecoder.decode(113647));
				if (columnCode != -1) {
					tableModel.setValueAt(entry, rowCode, columnCode);

					tableModel.setValueAt(String.valueOf(valueFormat
							.format(value)), rowCode, columnCode + 1);
				}
			}
		} catch (Exception dis) {
			// Gobble
		}
	}

	/**
	 * Writes one record into row count, column by column, and only for columns the current view
	 * has. The row's value is added to totalValue for the next subtotal.
	 */
	public void fillRow(packetNetPortfolio netPortfolio, int count) {
		packetNetPortfolio node = netPortfolio;
		int columnCode = -1;

		try {
			double rate = 0;
			double holdingValue = 0;

			columnCode = findColumn(StringDecoder.decode(24538));
			if (columnCode != -1) {
				tableModel.setValueAt(node.symbol, count, columnCode);
			}

			columnCode = findColumn(StringDecoder.decode(142082));
			if (columnCode != -1) {
				// The quantity cell shows normalPosition for decode(-31668) records and
				// carryQuantity for decode(12312) records. Other types leave it empty.
				if (node.positionType.equals(StringDecoder.decode(-31668))) {
					tableModel.setValueAt(String.valueOf(node.normalPosition),
							count, columnCode);
				}
				if (node.positionType.equals(StringDecoder.decode(12312))) {
					tableModel.setValueAt(String.valueOf(node.carryQuantity),
							count, columnCode);
				}
			}

			columnCode = findColumn(StringDecoder.decode(142089));
			if (columnCode != -1) {
				if (node.positionType.equals(StringDecoder.decode(-31668))) {
					// The series column exists under the same mode2 and seriesMode condition used
					// in buildKeys, and it is filled only under that condition.
					if (SDataStore.mode2 == 0) {
						if (!SDataStore.seriesMode.equals(StringDecoder.decode(32)))
							tableModel.setValueAt(
									String.valueOf(node.instrumentInfo),
									count, columnCode);
					} else if (SDataStore.seriesMode.equals(StringDecoder.decode(32))) {
						tableModel.setValueAt(
								String.valueOf(node.instrumentInfo),
								count, columnCode);
					}
				}
			}

			columnCode = findColumn(StringDecoder.decode(142102));
			if (columnCode != -1) {
				if (node.positionType.equals(StringDecoder.decode(6278))) {
					if (SDataStore.mode2 == 0) {
						if (!SDataStore.seriesMode.equals(StringDecoder.decode(32)))
							tableModel.setValueAt(
									String.valueOf(node.holdingQuantity),
									count, columnCode);
					} else if (SDataStore.seriesMode.equals(StringDecoder.decode(32))) {
						tableModel.setValueAt(
								String.valueOf(node.holdingQuantity),
								count, columnCode);
					}
				}
			}

			columnCode = findColumn(StringDecoder.decode(142123));
			if (columnCode != -1) {
				if (node.positionType.equals(StringDecoder.decode(-31668))) {
					tableModel.setValueAt(String.valueOf(node.normalValue),
							count, columnCode);
				} else {
					tableModel.setValueAt(String.valueOf(node.sellQuantity),
							count, columnCode);
				}
			}

			columnCode = findColumn(StringDecoder.decode(142134));
			if (columnCode != -1) {
				if (node.positionType.equals(StringDecoder.decode(-31668))) {
					tableModel.setValueAt(String.valueOf(node.normalValue),
							count, columnCode);
				} else if (StringDecoder.decode(98411).equals(node.segment)) {
					tableModel.setValueAt(String.valueOf(node.buyQuantity),
							count, columnCode);
				} else {
					tableModel.setValueAt(String.valueOf(node.sellQuantity),
							count, columnCode);
				}
			}

			columnCode = findColumn(StringDecoder.decode(142141));
			if (columnCode != -1) {
				if (node.positionType.equals(StringDecoder.decode(-31668))) {
					tableModel.setValueAt(String.valueOf(node.normalRate),
							count, columnCode);
				} else {
					tableModel.setValueAt(String.valueOf(node.buyQuantity),
							count, columnCode);
				}
			}

			// qty is set only through column decode(152) of the two views that have it, so a view
			// without that column gets a zero value for those types.
			long qty = 0;

			columnCode = findColumn(StringDecoder.decode(142152));
			if (columnCode != -1) {
				if (node.positionType.equals(StringDecoder.decode(-31668))) {
					qty = node.quantity;
					tableModel.setValueAt(String.valueOf(node.quantity),
							count, columnCode);
				} else if (node.positionType.equals(StringDecoder.decode(12312))) {
					qty = node.quantity;
					// In view decode(12312) the cell shows buy plus sell plus carry quantity,
					// while the value below uses node.quantity.
					tableModel.setValueAt(String.valueOf(node.buyQuantity + node.sellQuantity + node.carryQuantity),
							count, columnCode);
				}
			}

			columnCode = findColumn(StringDecoder.decode(113647));
			if (columnCode != -1) {
				rate = node.price;
				tableModel.setValueAt(String.valueOf(valueFormat
						.format(node.price)), count, columnCode);
			}

			// Value is quantity times price, and holdings (decode(6278)) use holdingQuantity. For
			// example, 10 at 25.5 gives 255.0, which is written formatted and added to totalValue.
			columnCode = findColumn(StringDecoder.decode(113655));
			if (columnCode != -1) {
				if (node.positionType.equals(StringDecoder.decode(-31668))) {
					holdingValue = qty * rate;
					totalValue = totalValue + holdingValue;
					tableModel.setValueAt(String.valueOf(valueFormat
							.format(holdingValue)), count, columnCode);
				} else if (node.positionType.equals(StringDecoder.decode(12312))) {
					holdingValue = qty * rate;
					totalValue = totalValue + holdingValue;
					tableModel.setValueAt(String.valueOf(valueFormat
							.format(holdingValue)), count, columnCode);
				} else if (node.positionType.equals(StringDecoder.decode(6278))) {
					holdingValue = node.holdingQuantity * rate;
					totalValue = totalValue + holdingValue;
					tableModel.setValueAt(String.valueOf(valueFormat
							.format(holdingValue)), count, columnCode);
				}
			}

			columnCode = findColumn(StringDecoder.decode(142160));
			if (columnCode != -1) {
				if (node.positionType.equals(StringDecoder.decode(12312))) {
					tableModel.setValueAt(String.valueOf(node.carryQuantity),
							count, columnCode);
				}
			}

			columnCode = findColumn(StringDecoder.decode(142169));
			// In mode2 != 0 the order column shows decode(142191) for a positive quantity and
			// decode(5391) otherwise. The renderer withholds the order tooltip for decode(5391).
			if (columnCode != -1 && SDataStore.mode2 != 0) {
				if (node.quantity > 0) {
					tableModel.setValueAt(StringDecoder.decode(142191),
							count, columnCode);
				} else if (node.quantity <= 0) {
					tableModel.setValueAt(StringDecoder.decode(5391),
							count, columnCode);
				}
			}

			columnCode = findColumn(StringDecoder.decode(11972));
			if (columnCode != -1) {
				if (node.positionType.equals(StringDecoder.decode(12312))) {
					tableModel.setValueAt(StringDecoder.decode(98372),
							count, columnCode);
				} else if (node.positionType.equals(StringDecoder.decode(-31668))) {
					tableModel.setValueAt(StringDecoder.decode(98355),
							count, columnCode);
				} else if (node.positionType.equals(StringDecoder.decode(6278))) {
					tableModel.setValueAt(StringDecoder.decode(142203),
							count, columnCode);
				} else {
					tableModel.setValueAt(StringDecoder.decode(5391),
							count, columnCode);
				}
			}

			columnCode = findColumn(StringDecoder.decode(142210));
			if (columnCode != -1) {
				if (node.positionType.equals(StringDecoder.decode(6278))) {
					tableModel.setValueAt(
							String.valueOf(node.holdingInfo), count, columnCode);
				}
			}

			columnCode = findColumn(StringDecoder.decode(142225));
			if (columnCode != -1) {
				if (node.positionType.equals(StringDecoder.decode(6278))) {
					tableModel.setValueAt(String.valueOf(node.freeQuantity),
							count, columnCode);
				}
			}

			// freeQuantity > 0 gives decode(4900), which opens order entry on click. Zero or less
			// gives decode(-19070), which opens the browser page.
			columnCode = findColumn(StringDecoder.decode(9665));
			if (columnCode != -1) {
				if (node.freeQuantity > 0) {
					tableModel.setValueAt(StringDecoder.decode(4900),
							count, columnCode);
				} else {
					tableModel.setValueAt(StringDecoder.decode(-19070),
							count, columnCode);
				}
			}
		} catch (Exception e) {
			SDataStore.logger.logException(StringDecoder.decode(4404), e);
		}
		node = null;
	}

	/**
	 * Defines the column list for each view. Positions in this list are the model indices that
	 * findColumn, the renderers and the click handler's fixed numbers depend on.
	 */
	private void buildKeys() {
		columnKeys.clear();
		if (viewType.equals(StringDecoder.decode(-31668))) {
			columnKeys.add(StringDecoder.decode(24538));
			// The series column is present in mode2 == 0 when seriesMode is not decode(32), and in
			// mode2 != 0 when it is. fillRow and configureColumns test the same condition.
			if (SDataStore.mode2 == 0) {
				if (!SDataStore.seriesMode.equals(StringDecoder.decode(32)))
					columnKeys.add(StringDecoder.decode(142089));
			} else if (SDataStore.seriesMode.equals(StringDecoder.decode(32))) {
				columnKeys.add(StringDecoder.decode(142089));
			}
			columnKeys.add(StringDecoder.decode(142082));
			columnKeys.add(StringDecoder.decode(142123));
			columnKeys.add(StringDecoder.decode(142141));
			columnKeys.add(StringDecoder.decode(142152));
			columnKeys.add(StringDecoder.decode(113647));
			columnKeys.add(StringDecoder.decode(113655));
		} else if (viewType.equals(StringDecoder.decode(12312))) {
			columnKeys.add(StringDecoder.decode(24538));
			columnKeys.add(StringDecoder.decode(142160));
			columnKeys.add(StringDecoder.decode(142134));
			columnKeys.add(StringDecoder.decode(142152));
			columnKeys.add(StringDecoder.decode(113647));
			columnKeys.add(StringDecoder.decode(113655));
		} else if (viewType.equals(StringDecoder.decode(6278))) {
			columnKeys.add(StringDecoder.decode(24538));

			if (SDataStore.mode2 == 0) {
				if (!SDataStore.seriesMode.equals(StringDecoder.decode(32))) {
					columnKeys.add(StringDecoder.decode(142102));
				}
			} else if (SDataStore.seriesMode.equals(StringDecoder.decode(32))) {
				columnKeys.add(StringDecoder.decode(142102));
			}
			columnKeys.add(StringDecoder.decode(142225));
			columnKeys.add(StringDecoder.decode(113647));
			columnKeys.add(StringDecoder.decode(113655));

		} else if (viewType.equals(StringDecoder.decode(4837))) {
			columnKeys.add(StringDecoder.decode(24538));
			columnKeys.add(StringDecoder.decode(11972));
			columnKeys.add(StringDecoder.decode(142082));
			columnKeys.add(StringDecoder.decode(142123));
			columnKeys.add(StringDecoder.decode(142141));
			columnKeys.add(StringDecoder.decode(142152));
			columnKeys.add(StringDecoder.decode(113647));
			columnKeys.add(StringDecoder.decode(113655));
		}

		// In mode2 != 0, without exitOnError, an order column is appended last, except in views
		// decode(4837) and decode(6278).
		if (SDataStore.mode2 != 0) {
			if (!SDataStore.exitOnError) {
				if (!viewType.equals(StringDecoder.decode(4837)) &&
						!viewType.equals(StringDecoder.decode(6278))) {
					columnKeys.add(StringDecoder.decode(142169));
				}
			}
		}
		// In mode2 == 0 an action column is appended for views other than decode(-31668) and
		// decode(12312).
		if (SDataStore.mode2 == 0) {
			if (!viewType.equals(StringDecoder.decode(-31668)) &&
					!viewType.equals(StringDecoder.decode(12312))) {
				columnKeys.add(StringDecoder.decode(9665));
			}
		}

	}

	/**
	 * Frame title followed by the account name between two decoded strings. Print and export use
	 * it as their heading.
	 */
	public String getTitleWithAccount() {
		return getTitle() + StringDecoder.decode(11016)
				+ getPortfolioName() + StringDecoder.decode(11019);
	}

	/**
	 * portfolioKey is captured at once, while the fetch and rebuild run later on the event thread,
	 * after the current event finishes.
	 */
	public void reload() {
		portfolioKey = getPortfolioName();

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					SDataStore.separatorText = getPortfolioName();
					// In mode2 != 0 an empty or placeholder account stops the load, tells the user
					// and disables print and export.
					if (SDataStore.mode2 != 0
							&& (getPortfolioName() == null
									|| getPortfolioName().equals("")
									|| getPortfolioName().equalsIgnoreCase(StringDecoder.decode(5427)))) {
						JOptionPane
								.showMessageDialog(
										SDataStore.parentFrame,
										StringDecoder.decode(11021),
										StringDecoder.decode(11051), JOptionPane.INFORMATION_MESSAGE);
						portfolioSelector.requestFocus();
						printButton.setEnabled(false);
						exportButton.setEnabled(false);
						return;

					}
					// Passes the displayed combo item, not the internal view code, along with the
					// account.
					FetchNetPortfolioData fetch = new FetchNetPortfolioData((getPortfolioName()), (String) viewTypeCombo.getSelectedItem());

					// Replaces the decode(7716) marker that buildRows put at the start of the text
					// with decode(7722) before passing the text on again.
					if (exportText != "") {
						exportText = exportText.replaceAll(
								StringDecoder.decode(7716), StringDecoder.decode(7722));
						GetPermissionAndData.lookupText(exportText);
					}
					// Rebuilds from whatever SDataStore.netPortfolio holds at this point.
					refreshView();
				} catch (Exception npe) {
					SDataStore.logger.logException(StringDecoder.decode(4404), npe);
				}
			}

		});

	}

	/**
	 * Does nothing unless a table is shown. The export heading joins the account title and view
	 * code with decoded separators.
	 */
	private void exportView() {
		if (!tableShown) {
			return;
		}
		exporter.exportWithSymbols(getTitleWithAccount()
				+ StringDecoder.decode(20666) + getViewType() + StringDecoder.decode(10665), SDataStore.parentFrame);
	}

	public void actionPerformed(ActionEvent ae) {

		if (ae.getSource() == this.printButton) {
			printView();
		} else if (ae.getSource() == this.loadButton) {
			portfolioKey = getPortfolioName();

			// Maps the displayed combo item to the internal view code before reloading. An unknown
			// item leaves the previous view code in place.
			if (((String) viewTypeCombo.getSelectedItem()).equals(StringDecoder.decode(98355))) {
				setViewType(StringDecoder.decode(-31668));
			} else if (((String) viewTypeCombo.getSelectedItem()).equals(StringDecoder.decode(98372))) {
				setViewType(StringDecoder.decode(12312));
			} else if (((String) viewTypeCombo.getSelectedItem()).equals(StringDecoder.decode(98340))) {
				setViewType(StringDecoder.decode(4837));
			} else if (((String) viewTypeCombo.getSelectedItem()).equals(StringDecoder.decode(142203))) {
				setViewType(StringDecoder.decode(6278));
			}
			reload();
		} else if (ae.getSource() == this.exportButton) {
			exportView();
		}
		// In mode2 == 0 picking a view reloads at once. In mode2 != 0 the new view waits for the
		// load button.
		if (SDataStore.mode2 == 0) {

			if (ae.getSource() == this.viewTypeCombo) {

				portfolioKey = getPortfolioName();

				if (((String) viewTypeCombo.getSelectedItem()).equals(StringDecoder.decode(98355))) {
					setViewType(StringDecoder.decode(-31668));
				} else if (((String) viewTypeCombo.getSelectedItem()).equals(StringDecoder.decode(98372))) {
					setViewType(StringDecoder.decode(12312));
				} else if (((String) viewTypeCombo.getSelectedItem()).equals(StringDecoder.decode(98340))) {
					setViewType(StringDecoder.decode(4837));
				} else if (((String) viewTypeCombo.getSelectedItem()).equals(StringDecoder.decode(142203))) {
					setViewType(StringDecoder.decode(6278));
				}

				reload();
			}

		}
	}

	public void printView() {
		if (!tableShown) {
			return;
		}

		// The printer is shared through SDataStore, so table and title are set just before
		// printing. Print failures are shown in a message.
		printerJob.setPrintable(SDataStore.reportPrinter);
		// If the user cancels the dialog, nothing is printed.
		if (printerJob.printDialog()) {
			try {
				SDataStore.reportPrinter.table = table;
				SDataStore.reportPrinter.title = getTitleWithAccount();
				printerJob.print();
			} catch (Exception printerException) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame, printerException);
			}
		}
	}

	/**
	 * In mode2 == 0 this returns the stored session value. Otherwise it returns the trimmed typed
	 * text, falling back to the stored value when that text is empty or the placeholder
	 * decode(5427).
	 */
	protected String getPortfolioName() {
		if (SDataStore.mode2 == 0) {
			return exportTextHolder;
		} else {
			if (accountField != null) {
				String folio = accountField.getText().trim();
				if (folio.equals(StringDecoder.decode(5427)) || folio.equals("")) {
					return exportTextHolder;
				} else {
					return folio;
				}
			}
		}
		// Reached only when mode2 != 0 and no editor field was hooked. A null selection would
		// throw here.
		return ((String) portfolioSelector.getSelectedItem()).trim();

	}

	/**
	 * Sets the value getPortfolioName falls back to, not the portfolioKey field.
	 */
	private void setPortfolioKey(String key) {
		exportTextHolder = key;
	}

	protected String getViewType() {
		return viewType;
	}

	protected void setViewType(String type) {
		viewType = type;
	}

	// sorts this account's positions of the current view into the four groups
	private void loadPortfolios() {
		String previewKey = null;
		Sortable sort = null;
		Enumeration marginEnum = SDataStore.netPortfolio.keys();
		while (marginEnum.hasMoreElements()) {
			previewKey = (String) marginEnum.nextElement();
			currentPortfolio = (packetNetPortfolio) SDataStore.netPortfolio
					.get(previewKey);

			// Only records whose clientId equals the current account name are kept. Within those,
			// category decode(2351) goes to A or C, decode(26723) goes to B or D, and other
			// categories are dropped.
			if (currentPortfolio.clientId.equals(getPortfolioName())) {
				sort = new Sortable(previewKey, currentPortfolio);
				if (currentPortfolio.category
						.equals(StringDecoder.decode(2351))) {
					// View decode(4837) takes every position type, and the other views need an
					// exactly equal positionType.
					if (viewType
							.equalsIgnoreCase(StringDecoder.decode(4837))
							|| viewType.equals(currentPortfolio.positionType)) {
						if (viewType.equals(StringDecoder.decode(12312))
								&& currentPortfolio.segment.equals(StringDecoder.decode(98424))) {
							groupC.add(sort);
						} else {
							groupA.add(sort);
						}
					}
				} else if (currentPortfolio.category
						.equals(StringDecoder.decode(26723))) {
					if (viewType
							.equalsIgnoreCase(StringDecoder.decode(4837))
							|| viewType.equals(currentPortfolio.positionType)) {
						if (viewType.equals(StringDecoder.decode(12312))
								&& currentPortfolio.segment.equals(StringDecoder.decode(98424))) {
							groupD.add(sort);
						} else {
							groupB.add(sort);
						}
					}
				}
			}

		}

		// Each group is ordered by Sortable's own ordering. Its key is the netPortfolio key.
		Collections.sort(groupA);
		Collections.sort(groupB);
		Collections.sort(groupC);
		Collections.sort(groupD);
		// Clears the scratch fields so no later method reads the last enumerated record.
		currentPortfolio = null;
		previewKey = null;
		sort = null;
		marginEnum = null;
	}

	// counts position rows plus the group header and summary rows
	private int countRows() {
		// Must count exactly the rows buildRows writes, because buildTable sizes the model from
		// this count. For example, view decode(12312) with two A rows, one B row and no C or D
		// gives 1 header + 2 + 1 subtotal + 1 + 1 subtotal + 1 total = 7.
		int count = 0;
		if (!(groupA.size() == 0 && groupB.size() == 0)) {
			if (getViewType().equals(StringDecoder.decode(12312))) {
				count++;
			}
		}
		for (int cycle = 0; cycle < groupA.size(); cycle++) {
			currentPortfolio = (packetNetPortfolio) ((Sortable) groupA.get(cycle)).getO();
			// A record is counted only if its clientId still equals the current account name.
			if (currentPortfolio.clientId.equals(getPortfolioName())) {
				if (SDataStore.mode2 == 0) {
					count++;
				} else {
					count++;
				}
			}
		}
		if (!(groupA.size() == 0)) {
			count++;
		}
		for (int cycle = 0; cycle < groupB.size(); cycle++) {
			currentPortfolio = (packetNetPortfolio) ((Sortable) groupB.get(cycle)).getO();
			if (currentPortfolio.clientId.equals(getPortfolioName())) {
				if (SDataStore.mode2 == 0) {
					count++;
				} else {
					count++;
				}
			}
			currentPortfolio = null;
		}
		if (!(groupB.size() == 0)) {
			count++;
		}
		if (!(groupA.size() == 0 && groupB.size() == 0)) {
			count++;
		}
		for (int cycle = 0; cycle < groupC.size(); cycle++) {
			currentPortfolio = (packetNetPortfolio) ((Sortable) groupC.get(cycle)).getO();
			if (currentPortfolio.clientId.equals(getPortfolioName())) {
				if (SDataStore.mode2 == 0) {
					count++;
				} else {
					count++;
				}
			}
		}
		if (!(groupC.size() == 0)) {
			count++;
		}
		for (int cycle = 0; cycle < groupD.size(); cycle++) {
			currentPortfolio = (packetNetPortfolio) ((Sortable) groupD.get(cycle)).getO();
			if (currentPortfolio.clientId.equals(getPortfolioName())) {
				if (SDataStore.mode2 == 0) {
					count++;
				} else {
					count++;
				}
			}
			currentPortfolio = null;
		}
		if (!(groupD.size() == 0)) {
			count++;
		}
		if (!(groupC.size() == 0 && groupD.size() == 0)) {
			count++;
		}
		// The second-section header. groupC and groupD hold entries only in view decode(12312), so
		// this condition matches the header buildRows writes.
		if (!(groupC.size() == 0 && groupD.size() == 0)) {
			if (getViewType().equals(StringDecoder.decode(12312))) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Shows the summary panel instead of the table. The label names the account unless the name is
	 * the placeholder. The frame gets a fixed size of 850 wide by 145 or 195 high depending on
	 * mode2.
	 */
	private void hideTable() {
		printButton.setEnabled(false);
		exportButton.setEnabled(false);
		if (!getPortfolioName().equals(StringDecoder.decode(5427))) {
			summaryLabel.setText(StringDecoder.decode(142261)
					+ getPortfolioName());
		}
		contentPane.add(summaryPanel);
		this.repaint();

		if (SDataStore.mode2 != 0) {
			this.setSize(850, 145);
		} else {
			this.setSize(850, 195);
		}
		tableShown = false;

	}

	/**
	 * Sizes the frame from the row count. For example, in mode2 != 0 with row height 16 and 7
	 * rows, the height is 16 × (7 + 6) + 85 = 293. From 15 rows up it stays at 20 rows plus 65,
	 * and in mode2 == 0 the limit is 20 rows with a cap of 25 rows plus 75.
	 */
	private void resizeForRows(int rows) {
		if (SDataStore.mode2 != 0) {
			if (rows < 15) {
				this.setSize(850,
						this.table.getRowHeight() * (rows + 6) + 85);
			} else {
				this.setSize(850, this.table.getRowHeight() * 20 + 65);
			}
		} else {
			if (rows < 20) {
				this.setSize(850,
						this.table.getRowHeight() * (rows + 7) + 75);
			} else {
				this.setSize(850, this.table.getRowHeight() * 25 + 75);
			}
		}
		tableShown = true;
	}

	/**
	 * Installs a renderer that left-aligns column 0, and column 1 in view decode(4837), and
	 * right-aligns every other cell. The column number is the table's view index.
	 */
	private void setColumnRenderer(TableColumn column) {
		column.setCellRenderer(new DefaultTableCellRenderer() {

			public Component getTableCellRendererComponent(JTable table,
					Object value, boolean isSelected, boolean hasFocus, int row,
					int column) {
				Component renderer = super.getTableCellRendererComponent(table,
						value, isSelected, hasFocus, row, column);

				if (column == 0) {
					((JLabel) renderer).setHorizontalAlignment(SwingConstants.LEFT);
				} else if (column == 1 && viewType.equals(StringDecoder.decode(4837))) {
					((JLabel) renderer).setHorizontalAlignment(SwingConstants.LEFT);
				} else {
					((JLabel) renderer).setHorizontalAlignment(SwingConstants.RIGHT);
				}
				return renderer;
			}
		});
	}

	/**
	 * Rebuilds after a fetch. The two branches below differ only in the null checks, which matter
	 * when no table has been built before, for example after an empty first load.
	 */
	protected void refreshView() {
		int rows = 0;
		// Hiding assumes a table and scroll pane already exist, because both are used without a
		// null check.
		if (tableHidden) {
			hideTable();
			contentPane.remove(tableScroll);
			table.setVisible(false);
			return;
		}
		groupA.clear();
		groupB.clear();
		groupC.clear();
		groupD.clear();
		loadPortfolios();
		rows = countRows();
		if (rows > 0) {
			// buildTable already adds a fresh scroll pane, so the add below puts the same pane in
			// again and removes the no-data panel.
			buildTable();
		}
		if (tableShown) {
			if (rows > 0) {
				resizeForRows(rows);
				buildRows();
				table.setVisible(true);
				contentPane.add(tableScroll);
				contentPane.remove(summaryPanel);
				exportButton.setEnabled(true);
				printButton.setEnabled(true);
			} else {
				hideTable();
				contentPane.remove(tableScroll);
				table.setVisible(false);
			}
		} else {
			if (rows > 0) {
				resizeForRows(rows);
				buildRows();
				table.setVisible(true);
				contentPane.add(tableScroll);
				contentPane.remove(summaryPanel);
				exportButton.setEnabled(true);
				printButton.setEnabled(true);
			} else {
				hideTable();
				if (tableScroll != null) {
					contentPane.remove(tableScroll);
				}
				if (table != null) {
					table.setVisible(false);
				}
			}
		}
		this.revalidate();
	}

	// /////////////////////////////////////////////////////////
	// Focus Listener Methods

	public void focusGained(FocusEvent fe) {
		// Only text fields are handled, which here means the editable selector's editor.
		if (!(fe.getComponent() instanceof JTextField)) {
			return;
		}
		JTextField rootField = (JTextField) fe.getComponent();
		if (rootField.isEditable()) {
			// Selecting all lets a typed account name replace the old one.
			rootField.selectAll();
		}
	}

	public void focusLost(FocusEvent fe) {
	}

	// ////////////////////////////////////////////////
	// Key Listener Methods

	public void keyPressed(KeyEvent ke) {
		int key = ke.getKeyCode();
		if (key == KeyEvent.VK_ESCAPE) {
			try {
				// Escape closes the frame, and any exception from dispose is ignored.
				this.dispose();
			} catch (Exception tes) {
				// Gobble
			}
		} else if (key == KeyEvent.VK_ENTER) {
			// Enter on the load button calls reload directly, without the view mapping that
			// actionPerformed does. Enter elsewhere clicks the load button, which does perform
			// that mapping.
			if (ke.getSource() == loadButton) {
				reload();
			} else if (ke.getSource() == printButton) {
				printView();
			} else if (ke.getSource() == exportButton) {
				exportView();
			} else {
				this.loadButton.doClick();
			}
		}
		// Ctrl+P prints, Ctrl+S exports and Ctrl+Z moves focus to the account selector.
		if (key == KeyEvent.VK_P && ke.isControlDown()) {
			printView();
		} else if (key == KeyEvent.VK_S && ke.isControlDown()) {
			exportView();
		} else if (key == KeyEvent.VK_Z && ke.isControlDown()) {
			portfolioSelector.grabFocus();
		}

	}

	public void keyReleased(KeyEvent ke) {
	}

	public void keyTyped(KeyEvent ke) {
	}

	private int rowAtPoint(int x, int y) {
		// Returns -1 for a point below the last row.
		return table.rowAtPoint(new Point(x, y));
	}

	private int columnAt(int x, int y) {
		return table.columnAtPoint(new Point(x, y));
	}

	/**
	 * Returns an empty string when the lookup throws, for example for an index out of range. A
	 * null cell comes back as null.
	 */
	private String cellText(int row, int column) {
		try {
			return (String) table.getValueAt(row, column);
		} catch (Exception x) {
			return "";
		}
	}

	private int getRowCount() {
		return table.getRowCount();
	}

	// in the carry forward view the search is limited to the section of the given order type
	private int findRow(String symbol, String orderType) {
		// In view decode(12312) the section header rows in column 0 bound the search.
		// decode(98411) searches from the first header up to the second one, and decode(98424)
		// from the second header to the end. Other views search every row, and the first trimmed
		// case-insensitive match wins, with -1 when there is none.
		int cycle = 0;
		int returnValue = -1;
		int rx = table.getRowCount();

		if (viewType.equals(StringDecoder.decode(12312))) {
			int normalPosition = -1;
			int carryForwardPosition = -1;
			for (; cycle < table.getRowCount(); cycle++) {
				String columnValue = ((String) table.getValueAt(cycle, 0)).trim();
				if (columnValue.equals(StringDecoder.decode(98411))) {
					normalPosition = cycle;
				}
				if (columnValue.equals(StringDecoder.decode(98424))) {
					carryForwardPosition = cycle;
					// The scan stops at the second header, so only headers above it can set
					// normalPosition.
					break;
				}
			}
			if (orderType.equals(StringDecoder.decode(98411)) && normalPosition != -1) {
				cycle = normalPosition;
				if (carryForwardPosition != -1) {
					rx = carryForwardPosition;
				}
			} else if (orderType.equals(StringDecoder.decode(98424)) && carryForwardPosition != -1) {
				cycle = carryForwardPosition;
			}
		}
		for (; cycle < rx; cycle++) {
			if (symbol.equalsIgnoreCase(((String) table.getValueAt(cycle, 0))
					.trim())) {
				returnValue = cycle;
				break;
			}
		}

		return returnValue;
	}

	protected void selectPortfolio(String bank) {
		portfolioSelector.setSelectedItem(bank);
	}

	/**
	 * Must attach renderers to the same columns buildKeys adds, under the same conditions.
	 * JTable.getColumn throws IllegalArgumentException for a header name that is not present.
	 * Returns null.
	 */
	public Object configureColumns() {

		if (viewType.equals(StringDecoder.decode(-31668))) {
			setColumnRenderer(table.getColumn(StringDecoder.decode(24538)));
			if (SDataStore.mode2 == 0) {
				if (!SDataStore.seriesMode.equals(StringDecoder.decode(32)))
					setColumnRenderer(table.getColumn(StringDecoder.decode(142089)));
			} else if (SDataStore.seriesMode.equals(StringDecoder.decode(32))) {
				setColumnRenderer(table.getColumn(StringDecoder.decode(142089)));
			}

			setColumnRenderer(table.getColumn(StringDecoder.decode(142082)));
			setColumnRenderer(table.getColumn(StringDecoder.decode(142123)));
			setColumnRenderer(table.getColumn(StringDecoder.decode(142141)));
			setColumnRenderer(table.getColumn(StringDecoder.decode(142152)));
			setColumnRenderer(table.getColumn(StringDecoder.decode(113647)));
			setColumnRenderer(table.getColumn(StringDecoder.decode(113655)));
		} else if (viewType.equals(StringDecoder.decode(12312))) {
			setColumnRenderer(table.getColumn(StringDecoder.decode(24538)));
			setColumnRenderer(table.getColumn(StringDecoder.decode(142160)));
			setColumnRenderer(table.getColumn(StringDecoder.decode(142134)));
			setColumnRenderer(table.getColumn(StringDecoder.decode(142152)));
			setColumnRenderer(table.getColumn(StringDecoder.decode(113647)));
			setColumnRenderer(table.getColumn(StringDecoder.decode(113655)));
		} else if (viewType.equals(StringDecoder.decode(6278))) {
			setColumnRenderer(table.getColumn(StringDecoder.decode(24538)));
			if (SDataStore.mode2 == 0) {
				if (!SDataStore.seriesMode.equals(StringDecoder.decode(32))) {
					setColumnRenderer(table.getColumn(StringDecoder.decode(142102)));
				}
			} else if (SDataStore.seriesMode.equals(StringDecoder.decode(32))) {
				setColumnRenderer(table.getColumn(StringDecoder.decode(142102)));
			}
			setColumnRenderer(table.getColumn(StringDecoder.decode(142225)));
			setColumnRenderer(table.getColumn(StringDecoder.decode(113647)));
			setColumnRenderer(table.getColumn(StringDecoder.decode(113655)));

		} else {
			setColumnRenderer(table.getColumn(StringDecoder.decode(24538)));
			setColumnRenderer(table.getColumn(StringDecoder.decode(11972)));
			setColumnRenderer(table.getColumn(StringDecoder.decode(142082)));
			setColumnRenderer(table.getColumn(StringDecoder.decode(142123)));
			setColumnRenderer(table.getColumn(StringDecoder.decode(142141)));
			setColumnRenderer(table.getColumn(StringDecoder.decode(142152)));
			setColumnRenderer(table.getColumn(StringDecoder.decode(113647)));
			setColumnRenderer(table.getColumn(StringDecoder.decode(113655)));
		}
		if (SDataStore.mode2 != 0) {
			if (!SDataStore.exitOnError) {
				if (!viewType.equals(StringDecoder.decode(4837))
						&& !viewType.equals(StringDecoder.decode(6278))) {
					setColumnRenderer(table.getColumn(StringDecoder.decode(142169)));
				}
			}
		}
		if (SDataStore.mode2 == 0) {
			if (!viewType.equals(StringDecoder.decode(4837))) {
				if (!viewType.equals(StringDecoder.decode(-31668)) &&
						!viewType.equals(StringDecoder.decode(12312))) {
					setColumnRenderer(table.getColumn(StringDecoder.decode(9665)));
				}
			}
		}
		// A single header renderer instance is shared by every column.
		MultiLineHeaderRenderer multiLineHeaderRenderer = new MultiLineHeaderRenderer();
		Enumeration groups = table.getColumnModel().getColumns();
		while (groups.hasMoreElements()) {
			((TableColumn) groups.nextElement())
					.setHeaderRenderer(multiLineHeaderRenderer);
		}

		return null;
	}

	// recalculates a position's value for a new price and refreshes its row and the totals
	protected synchronized void updateRow(String key, double lastPrice,
			String boardLotQuantity) {
		try {
			int selRow = table.getSelectedRow();
			// The row is found by symbol, limited to the order type's section in view
			// decode(12312). Without a row nothing changes.
			int rx = findRow(key, boardLotQuantity);
			String sequence = "";

			if (viewType.equals(StringDecoder.decode(-31668))) {
				if (rx != -1) {
					currentPortfolio = (packetNetPortfolio)
							SDataStore.netPortfolio
									.get(getPortfolioName() + StringDecoder.decode(4400) + key + StringDecoder.decode(113446));
					// A symbol with no record under this account and view is ignored.
					if (currentPortfolio == null) {
						return;
					}
					long quantity = currentPortfolio.quantity;
					double preLTP = quantity * currentPortfolio.price;
					double holdingsChanged = quantity * lastPrice;
					double holdingsValue = 0.0;
					double bandPositionValue = 0.0;
					double groupAValue = 0.0;
					double groupBValue = 0.0;

					for (int cycle = 0; cycle < groupA.size(); cycle++) {
						Sortable sortable = (Sortable) groupA.get(cycle);
						String symbolKey = (String) sortable.getCompareTo();
						if (symbolKey.startsWith(getPortfolioName() + StringDecoder.decode(4400))
								&& symbolKey.endsWith(StringDecoder.decode(113446))) {
							packetNetPortfolio tempPortfolio = (packetNetPortfolio) sortable.getO();
							holdingsValue += tempPortfolio.quantity * tempPortfolio.price;
						}
					}
					for (int cycle = 0; cycle < groupB.size(); cycle++) {
						Sortable sortable = (Sortable) groupB.get(cycle);
						String securityA = (String) sortable.getCompareTo();
						if (securityA.startsWith(getPortfolioName() + StringDecoder.decode(4400))
								&& securityA.endsWith(StringDecoder.decode(113446))) {
							packetNetPortfolio tempPortfolio = (packetNetPortfolio) sortable.getO();
							bandPositionValue += tempPortfolio.quantity * tempPortfolio.price;
						}
					}

					// Membership in equityNames or dialogPanels decides which group total takes
					// the new price. When the key is in neither, both totals stay 0 and the
					// category stays empty.
					if (SDataStore.equityNames.contains(key)) {
						groupAValue = holdingsValue - preLTP + holdingsChanged;
						groupBValue = bandPositionValue;
						sequence = StringDecoder.decode(2351);
					} else if (SDataStore.dialogPanels.contains(key)) {
						groupBValue = bandPositionValue - preLTP + holdingsChanged;
						groupAValue = holdingsValue;
						sequence = StringDecoder.decode(26723);
					}
					double marginValue = groupAValue + groupBValue;

					// Re-reads the record from netPortfolio and stores it in the matching Sortable,
					// so later sums in this view read the table's current object.
					currentPortfolio = (packetNetPortfolio)
							SDataStore.netPortfolio
									.get(getPortfolioName() + StringDecoder.decode(4400) + key + StringDecoder.decode(113446));
					for (int cycle = 0; cycle < groupA.size(); cycle++) {
						Sortable sortable = (Sortable) groupA.get(cycle);
						if (sortable.getCompareTo().equals(getPortfolioName() + StringDecoder.decode(4400) + key + StringDecoder.decode(113446))) {
							sortable.setO(currentPortfolio);
							break;
						}
					}
					currentPortfolio = null;
					currentPortfolio = (packetNetPortfolio)
							SDataStore.netPortfolio
									.get(getPortfolioName() + StringDecoder.decode(4400) + key + StringDecoder.decode(113446));
					for (int cycle = 0; cycle < groupB.size(); cycle++) {
						Sortable sortable = (Sortable) groupB.get(cycle);
						if (sortable.getCompareTo().equals(getPortfolioName() + StringDecoder.decode(4400) + key + StringDecoder.decode(113446))) {
							sortable.setO(currentPortfolio);
							break;
						}
					}
					// direction is -1 when the stored price is above the tick, 1 when it is below,
					// and 0 when they are equal.
					int direction = 0;
					if (currentPortfolio.price > lastPrice) {
						direction = -1;
					} else if (currentPortfolio.price < lastPrice) {
						direction = 1;
					}
					currentPortfolio = null;
					updateSummary(rx, lastPrice, holdingsChanged, marginValue,
							groupBValue, groupAValue, 0.0, 0.0, 0.0, 0.0,
							selRow, sequence, StringDecoder.decode(-31668), boardLotQuantity,
							direction);
				}

			} else if (viewType.equals(StringDecoder.decode(12312))) {

				// Keys in this view carry decode(113449) plus the order type. decode(98411) sums
				// groupA and groupB, decode(98424) sums groupC and groupD, and any other order
				// type leaves every total at 0.
				if (rx != -1) {
					currentPortfolio = (packetNetPortfolio)
							SDataStore.netPortfolio
									.get(getPortfolioName() + StringDecoder.decode(4400) + key
											+ StringDecoder.decode(113449) + boardLotQuantity);
					if (currentPortfolio == null) {
						return;
					}
					long quantity = currentPortfolio.quantity;
					double preLTP = quantity * currentPortfolio.price;
					double holdingsChanged = quantity * lastPrice;
					double holdingsValue = 0.0;
					double bandPositionValue = 0.0;
					double groupAValue = 0.0;
					double groupBValue = 0.0;
					double marginValue = 0.0;
					int direction = 0;

					if (boardLotQuantity.equals(StringDecoder.decode(98411))) {
						for (int cycle = 0; cycle < groupA.size(); cycle++) {
							Sortable sortable = (Sortable) groupA.get(cycle);
							String symbol = (String) sortable.getCompareTo();
							if (symbol.startsWith(getPortfolioName() + StringDecoder.decode(4400))
									&& symbol.endsWith(StringDecoder.decode(113449)
											+ boardLotQuantity)) {
								packetNetPortfolio tempPortfolio = (packetNetPortfolio) sortable.getO();
								holdingsValue += tempPortfolio.quantity * tempPortfolio.price;
							}
						}
						for (int cycle = 0; cycle < groupB.size(); cycle++) {
							Sortable sortable = (Sortable) groupB.get(cycle);
							String securityA = (String) sortable.getCompareTo();
							if (securityA.startsWith(getPortfolioName() + StringDecoder.decode(4400))
									&& securityA.endsWith(StringDecoder.decode(113449)
											+ boardLotQuantity)) {
								packetNetPortfolio tempPortfolio = (packetNetPortfolio) sortable.getO();
								bandPositionValue += tempPortfolio.quantity * tempPortfolio.price;
							}
						}

						if (SDataStore.equityNames.contains(key)) {
							groupAValue = holdingsValue - preLTP + holdingsChanged;
							groupBValue = bandPositionValue;
							sequence = StringDecoder.decode(2351);
						} else if (SDataStore.dialogPanels.contains(key)) {
							groupBValue = bandPositionValue - preLTP + holdingsChanged;
							groupAValue = holdingsValue;
							sequence = StringDecoder.decode(26723);
						}
						marginValue = groupAValue + groupBValue;

						currentPortfolio = (packetNetPortfolio)
								SDataStore.netPortfolio
										.get(getPortfolioName()
												+ StringDecoder.decode(4400) + key + StringDecoder.decode(113449) + boardLotQuantity);
						for (int cycle = 0; cycle < groupA.size(); cycle++) {
							Sortable sortable = (Sortable) groupA.get(cycle);
							if (sortable.getCompareTo().equals(getPortfolioName()
									+ StringDecoder.decode(4400) + key + StringDecoder.decode(113449) + boardLotQuantity)) {
								sortable.setO(currentPortfolio);
								break;
							}
						}
						currentPortfolio = null;
						currentPortfolio = (packetNetPortfolio)
								SDataStore.netPortfolio
										.get(getPortfolioName()
												+ StringDecoder.decode(4400) + key + StringDecoder.decode(113449) + boardLotQuantity);
						for (int cycle = 0; cycle < groupB.size(); cycle++) {
							Sortable sortable = (Sortable) groupB.get(cycle);
							if (sortable.getCompareTo().equals(getPortfolioName() + StringDecoder.decode(4400)
									+ key + StringDecoder.decode(113449)
									+ boardLotQuantity)) {
								sortable.setO(currentPortfolio);
								break;
							}
						}
						currentPortfolio = null;
					} else if (boardLotQuantity.equals(StringDecoder.decode(98424))) {
						for (int cycle = 0; cycle < groupC.size(); cycle++) {
							Sortable sortable = (Sortable) groupC.get(cycle);
							String symbol = (String) sortable.getCompareTo();
							if (symbol.startsWith(getPortfolioName() + StringDecoder.decode(4400))
									&& symbol.endsWith(StringDecoder.decode(113449)
											+ boardLotQuantity)) {
								packetNetPortfolio tempPortfolio = (packetNetPortfolio) sortable.getO();
								holdingsValue += tempPortfolio.quantity * tempPortfolio.price;
							}
						}
						for (int cycle = 0; cycle < groupD.size(); cycle++) {
							Sortable sortable = (Sortable) groupD.get(cycle);
							String securityA = (String) sortable.getCompareTo();
							if (securityA.startsWith(getPortfolioName() + StringDecoder.decode(4400))
									&& securityA.endsWith(StringDecoder.decode(113449)
											+ boardLotQuantity)) {
								packetNetPortfolio tempPortfolio = (packetNetPortfolio) sortable.getO();
								bandPositionValue += tempPortfolio.quantity * tempPortfolio.price;
							}
						}

						if (SDataStore.equityNames.contains(key)) {
							groupAValue = holdingsValue - preLTP + holdingsChanged;
							groupBValue = bandPositionValue;
							sequence = StringDecoder.decode(2351);
						} else if (SDataStore.dialogPanels.contains(key)) {
							groupBValue = bandPositionValue - preLTP + holdingsChanged;
							groupAValue = holdingsValue;
							sequence = StringDecoder.decode(26723);
						}
						marginValue = groupAValue + groupBValue;

						currentPortfolio = (packetNetPortfolio)
								SDataStore.netPortfolio
										.get(getPortfolioName()
												+ StringDecoder.decode(4400) + key + StringDecoder.decode(113449) + boardLotQuantity);
						for (int cycle = 0; cycle < groupC.size(); cycle++) {
							Sortable sortable = (Sortable) groupC.get(cycle);
							if (sortable.getCompareTo().equals(getPortfolioName()
									+ StringDecoder.decode(4400) + key + StringDecoder.decode(113449) + boardLotQuantity)) {
								sortable.setO(currentPortfolio);
								break;
							}
						}
						currentPortfolio = null;
						currentPortfolio = (packetNetPortfolio)
								SDataStore.netPortfolio
										.get(getPortfolioName()
												+ StringDecoder.decode(4400) + key + StringDecoder.decode(113449) + boardLotQuantity);
						for (int cycle = 0; cycle < groupD.size(); cycle++) {
							Sortable sortable = (Sortable) groupD.get(cycle);
							if (sortable.getCompareTo().equals(getPortfolioName() + StringDecoder.decode(4400)
									+ key + StringDecoder.decode(113449)
									+ boardLotQuantity)) {
								sortable.setO(currentPortfolio);
								break;
							}
						}
						if (currentPortfolio.price > lastPrice) {
							direction = -1;
						} else if (currentPortfolio.price < lastPrice) {
							direction = 1;
						}
						currentPortfolio = null;
					}
					updateSummary(rx, lastPrice, holdingsChanged, marginValue,
							groupBValue, groupAValue, 0.0, 0.0, 0.0, 0.0,
							selRow, sequence, StringDecoder.decode(12312), boardLotQuantity,
							direction);
				}

			} else if (viewType
					.equals(StringDecoder.decode(4837))) {
				if (rx != -1) {
					currentPortfolio = (packetNetPortfolio)
							SDataStore.netPortfolio
									.get(getPortfolioName() + StringDecoder.decode(4400) + key
											+ StringDecoder.decode(113453));
					if (currentPortfolio == null) {
						return;
					}
					long quantity = currentPortfolio.quantity;
					double preLTP = quantity * currentPortfolio.price;
					double holdingsChanged = quantity * lastPrice;
					double holdingsValue = 0.0;
					double bandPositionValue = 0.0;
					double groupAValue = 0.0;
					double groupBValue = 0.0;

					for (int cycle = 0; cycle < groupA.size(); cycle++) {
						Sortable sortable = (Sortable) groupA.get(cycle);
						String symbol = (String) sortable.getCompareTo();
						if (symbol.startsWith(getPortfolioName() + StringDecoder.decode(4400))
								&& symbol.endsWith(StringDecoder.decode(113453))) {
							packetNetPortfolio tempPortfolio = (packetNetPortfolio) sortable.getO();
							holdingsValue += tempPortfolio.quantity * tempPortfolio.price;
						}
					}
					for (int cycle = 0; cycle < groupB.size(); cycle++) {
						Sortable sortable = (Sortable) groupB.get(cycle);
						String security = (String) sortable.getCompareTo();
						if (security.startsWith(getPortfolioName() + StringDecoder.decode(4400))
								&& security.endsWith(StringDecoder.decode(113453))) {
							packetNetPortfolio tempPortfolio = (packetNetPortfolio) sortable.getO();
							bandPositionValue += tempPortfolio.quantity * tempPortfolio.price;
						}
					}

					if (SDataStore.equityNames.contains(key)) {
						groupAValue = holdingsValue - preLTP + holdingsChanged;
						groupBValue = bandPositionValue;
						sequence = StringDecoder.decode(2351);
					} else if (SDataStore.dialogPanels.contains(key)) {
						groupBValue = bandPositionValue - preLTP + holdingsChanged;
						groupAValue = holdingsValue;
						sequence = StringDecoder.decode(26723);
					}
					double marginValue = groupAValue + groupBValue;
					currentPortfolio = (packetNetPortfolio)
							SDataStore.netPortfolio
									.get(getPortfolioName() + StringDecoder.decode(4400) + key + StringDecoder.decode(113453));

					for (int cycle = 0; cycle < groupA.size(); cycle++) {
						Sortable sortable = (Sortable) groupA.get(cycle);
						if (sortable.getCompareTo().equals(getPortfolioName() + StringDecoder.decode(4400)
								+ key + StringDecoder.decode(113453))) {
							sortable.setO(currentPortfolio);
							break;
						}
					}
					currentPortfolio = null;
					currentPortfolio = (packetNetPortfolio)
							SDataStore.netPortfolio.get(getPortfolioName()
									+ StringDecoder.decode(4400) + key + StringDecoder.decode(113453));
					for (int cycle = 0; cycle < groupB.size(); cycle++) {
						Sortable sortable = (Sortable) groupB.get(cycle);
						if (sortable.getCompareTo().equals(getPortfolioName() + StringDecoder.decode(4400)
								+ key + StringDecoder.decode(113453))) {
							sortable.setO(currentPortfolio);
							break;
						}
					}

					int direction = 0;
					if (currentPortfolio.price > lastPrice) {
						direction = -1;
					} else if (currentPortfolio.price < lastPrice) {
						direction = 1;
					}
					currentPortfolio = null;

					updateSummary(rx, lastPrice, holdingsChanged, marginValue,
							groupBValue, groupAValue, 0.0, 0.0, 0.0, 0.0,
							selRow, sequence, StringDecoder.decode(4837),
							boardLotQuantity, direction);
				}

			} else if (viewType
					.equals(StringDecoder.decode(6278))) {
				if (rx != -1) {
					currentPortfolio = (packetNetPortfolio)
							SDataStore.netPortfolio
							.get(getPortfolioName() + StringDecoder.decode(4400) + key
									+ StringDecoder.decode(113456));
					// Holdings use holdingQuantity instead of quantity, matching the value fillRow
					// writes for this view.
					if (currentPortfolio != null) {
						long quantity = currentPortfolio.holdingQuantity;
						double preLTP = quantity * currentPortfolio.price;
						double holdingsChanged = quantity * lastPrice;
						double holdingsValue = 0.0;
						double bandPositionValue = 0.0;
						double groupAValue = 0.0;
						double groupBValue = 0.0;

						for (int cycle = 0; cycle < groupA.size(); cycle++) {
							Sortable sortable = (Sortable) groupA.get(cycle);
							String symbol = (String) sortable.getCompareTo();
							if (symbol.startsWith(getPortfolioName()
									+ StringDecoder.decode(4400))
									&& symbol.endsWith(StringDecoder.decode(113456))) {
								packetNetPortfolio tempPortfolio = (packetNetPortfolio) sortable.getO();
								holdingsValue += tempPortfolio.holdingQuantity * tempPortfolio.price;
							}
						}
						for (int cycle = 0; cycle < groupB.size(); cycle++) {
							Sortable sortable = (Sortable) groupB.get(cycle);
							String security = (String) sortable.getCompareTo();
							if (security.startsWith(getPortfolioName()
									+ StringDecoder.decode(4400))
									&& security.endsWith(StringDecoder.decode(113456))) {
								packetNetPortfolio tempPortfolio = (packetNetPortfolio) sortable.getO();
								bandPositionValue += tempPortfolio.holdingQuantity * tempPortfolio.price;
							}
						}

						if (SDataStore.equityNames.contains(key)) {
							groupAValue = holdingsValue - preLTP + holdingsChanged;
							groupBValue = bandPositionValue;
							sequence = StringDecoder.decode(2351);
						} else if (SDataStore.dialogPanels.contains(key)) {
							groupBValue = bandPositionValue - preLTP + holdingsChanged;
							groupAValue = holdingsValue;
							sequence = StringDecoder.decode(26723);
						}
						double marginValue = groupAValue + groupBValue;
						currentPortfolio = (packetNetPortfolio)
								SDataStore.netPortfolio
										.get(getPortfolioName()
												+ StringDecoder.decode(4400) + key + StringDecoder.decode(113456));

						for (int cycle = 0; cycle < groupA.size(); cycle++) {
							Sortable sortable = (Sortable) groupA.get(cycle);
							if (sortable.getCompareTo().equals(getPortfolioName()
									+ StringDecoder.decode(4400)
									+ key
									+ StringDecoder.decode(113456))) {
								sortable.setO(currentPortfolio);
								break;
							}
						}
						currentPortfolio = null;
						currentPortfolio = (packetNetPortfolio)
								SDataStore.netPortfolio
										.get(getPortfolioName()
												+ StringDecoder.decode(4400)
												+ key
												+ StringDecoder.decode(113456));
						for (int cycle = 0; cycle < groupB.size(); cycle++) {
							Sortable sortable = (Sortable) groupB.get(cycle);
							if (sortable.getCompareTo().equals(getPortfolioName()
									+ StringDecoder.decode(4400)
									+ key
									+ StringDecoder.decode(113456))) {
								sortable.setO(currentPortfolio);
								break;
							}
						}

						int direction = 0;
						if (currentPortfolio.price > lastPrice) {
							direction = -1;
						} else if (currentPortfolio.price < lastPrice) {
							direction = 1;
						}
						currentPortfolio = null;

						updateSummary(rx, lastPrice, holdingsChanged, marginValue,
								groupBValue, groupAValue, 0.0, 0.0, 0.0, 0.0,
								selRow, sequence, StringDecoder.decode(6278),
								boardLotQuantity, direction);
					}
				}
			}
		} catch (Exception sakal) {
			SDataStore.logger.logException(StringDecoder.decode(4404), sakal);
		}
	}

	// writes the new price and value of a row and the affected group and grand totals
	private void updateSummary(int row, double lastPrice, double rowValue,
			double grandTotal, double groupBTotal, double groupATotal,
			double extra1, double extra2, double extra3, double extra4,
			int selectedRow, String category, String type, String orderType,
			int direction) {
		// Views without a second section put the groupA subtotal at row groupA.size(), the groupB
		// subtotal at rowCount − 2 and the grand total at rowCount − 1. For example, 3 A rows and
		// 2 B rows give 8 rows, with subtotals at 3 and 6 and the total at 7.
		if (type.equals(viewType) && viewType.equals(StringDecoder.decode(-31668))) {
			int priceColumn = findColumn(StringDecoder.decode(113647));
			if (priceColumn != -1) {
				tableModel.setValueAt(String.valueOf(valueFormat.format(lastPrice)), row, priceColumn);
			}
			int valueColumn = findColumn(StringDecoder.decode(113655));
			if (valueColumn != -1) {
				tableModel.setValueAt(String.valueOf(valueFormat.format(rowValue)), row, valueColumn);
			}
			if (category.equals(StringDecoder.decode(2351))) {
				tableModel.setValueAt(String.valueOf(valueFormat.format(groupATotal)), groupA.size(), valueColumn);
			} else {
				tableModel.setValueAt(String.valueOf(valueFormat.format(groupBTotal)), table.getRowCount() - 2,
						valueColumn);
			}
			tableModel.setValueAt(String.valueOf(valueFormat.format(grandTotal)), table.getRowCount() - 1,
					valueColumn);
		} else if (type.equals(viewType) && viewType.equals(StringDecoder.decode(6278))) {
			int priceColumn = findColumn(StringDecoder.decode(113647));
			if (priceColumn != -1) {
				tableModel.setValueAt(String.valueOf(valueFormat.format(lastPrice)), row, priceColumn);
			}
			int valueColumn = findColumn(StringDecoder.decode(113655));
			if (valueColumn != -1) {
				tableModel.setValueAt(String.valueOf(valueFormat.format(rowValue)), row, valueColumn);
			}
			if (category.equals(StringDecoder.decode(2351))) {
				tableModel.setValueAt(String.valueOf(valueFormat.format(groupATotal)), groupA.size(), valueColumn);
			} else {
				tableModel.setValueAt(String.valueOf(valueFormat.format(groupBTotal)), table.getRowCount() - 2,
						valueColumn);
			}
			tableModel.setValueAt(String.valueOf(valueFormat.format(grandTotal)), table.getRowCount() - 1,
					valueColumn);
		} else if (type.equals(viewType) && viewType.equals(StringDecoder.decode(12312))
				&& orderType.equals(StringDecoder.decode(98411))) {
			int priceColumn = findColumn(StringDecoder.decode(113647));
			if (priceColumn != -1) {
				tableModel.setValueAt(String.valueOf(valueFormat.format(lastPrice)), row, priceColumn);
			}
			int valueColumn = findColumn(StringDecoder.decode(113655));
			if (valueColumn != -1) {
				tableModel.setValueAt(String.valueOf(valueFormat.format(rowValue)), row, valueColumn);
			}
			int summaryRow = 0;
			if (groupA.size() > 0) {
				summaryRow = summaryRow + groupA.size() + 1;
			}
			if (category.equals(StringDecoder.decode(2351))) {
				tableModel.setValueAt(String.valueOf(valueFormat.format(groupATotal)), summaryRow, valueColumn);
			}
			if (groupB.size() > 0) {
				summaryRow = summaryRow + groupB.size() + 1;
			}
			if (category.equals(StringDecoder.decode(26723))) {
				tableModel.setValueAt(String.valueOf(valueFormat.format(groupBTotal)), summaryRow, valueColumn);
			}
			tableModel.setValueAt(String.valueOf(valueFormat.format(grandTotal)), summaryRow + 1, valueColumn);
		} else if (type.equals(viewType) && viewType.equals(StringDecoder.decode(12312))
				&& orderType.equals(StringDecoder.decode(98424))) {
			int priceColumn = findColumn(StringDecoder.decode(113647));
			if (priceColumn != -1) {
				tableModel.setValueAt(String.valueOf(valueFormat.format(lastPrice)), row, priceColumn);
			}
			int valueColumn = findColumn(StringDecoder.decode(113655));
			if (valueColumn != -1) {
				tableModel.setValueAt(String.valueOf(valueFormat.format(rowValue)), row, valueColumn);
			}
			int summaryRow = 0;
			if (groupA.size() > 0) {
				summaryRow = summaryRow + groupA.size() + 1;
			}
			if (groupB.size() > 0) {
				summaryRow = summaryRow + groupB.size() + 1;
			}
			// One row for the first section's grand total. The next step adds the second header
			// only when a first section exists, because with A and B empty the second header is
			// row 0.
			if (groupA.size() > 0 || groupB.size() > 0) {
				summaryRow++;
			}
			if ((groupC.size() > 0 || groupD.size() > 0) && summaryRow > 0) {
				summaryRow++;
			}
			if (groupC.size() > 0) {
				summaryRow = summaryRow + groupC.size() + 1;
			}
			if (category.equals(StringDecoder.decode(2351))) {
				tableModel.setValueAt(String.valueOf(valueFormat.format(groupATotal)), summaryRow, valueColumn);
			}
			if (groupD.size() > 0) {
				summaryRow = summaryRow + groupD.size() + 1;
			}
			if (category.equals(StringDecoder.decode(26723))) {
				tableModel.setValueAt(String.valueOf(valueFormat.format(groupBTotal)), summaryRow, valueColumn);
			}
			tableModel.setValueAt(String.valueOf(valueFormat.format(grandTotal)), summaryRow + 1, valueColumn);
		} else if (type.equals(viewType) && viewType.equals(StringDecoder.decode(4837))) {
			int priceColumn = findColumn(StringDecoder.decode(113647));
			if (priceColumn != -1) {
				tableModel.setValueAt(String.valueOf(valueFormat.format(lastPrice)), row, priceColumn);
			}
			int valueColumn = findColumn(StringDecoder.decode(113655));
			if (valueColumn != -1) {
				tableModel.setValueAt(String.valueOf(valueFormat.format(rowValue)), row, valueColumn);
			}
			if (category.equals(StringDecoder.decode(2351))) {
				tableModel.setValueAt(String.valueOf(valueFormat.format(groupATotal)), groupA.size(), valueColumn);
			} else {
				tableModel.setValueAt(String.valueOf(valueFormat.format(groupBTotal)), table.getRowCount() - 2,
						valueColumn);
			}
			tableModel.setValueAt(String.valueOf(valueFormat.format(grandTotal)), table.getRowCount() - 1,
					valueColumn);
		}
	}

	/**
	 * No cell can be edited, so double-clicks only reach the mouse handlers.
	 */
	class MyDefaultTableModel extends DefaultTableModel {

		public boolean isCellEditable(int rx, int cx) {
			return false;
		}
	}

	class MyMouseAdapter extends MouseAdapter {
		public void mouseClicked(MouseEvent me) {

			// Passes the click to MouseAdapter, whose default does nothing.
			super.mouseClicked(me);
		}
	}

	/**
	 * Returns the series field of the symbolData entry keyed by symbol, separator and the given
	 * segment. A missing entry throws on the field read, which is caught, and the empty string is
	 * returned.
	 */
	private String lookupSymbolName(String symbol, String series) {
		String name = "";
		try {
			name = ((packetAllSymbolData) SDataStore.symbolData.get(symbol
					+ StringDecoder.decode(4400) + series)).series;
		} catch (Exception n) {
		}
		return name;
	}

}
