package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.Timer;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 *        Shows the bid and ask depth of a quoted item, together with the combo
 *        boxes used to pick the item and a panel with its quote details.
 */

public class OrderBook
extends PibInternalFrame
implements KeyListener, ActionListener, FocusListener
{

	/** The container. */
	private Container contentPane;

	/** The label to show the last refresh time. */
	private JLabel statusLabel;

	/** The label to show the total bid quantity. */
	private JLabel bidTotalLabel;

	/** The label to show the total ask quantity. */
	private JLabel askTotalLabel;

	/** The table to show the bid quantities. */
	protected JTable bidTable;

	/** The table to show the ask quantities. */
	protected JTable askTable;

	/** The bid scroll pane. */
	private JScrollPane bidScroll;

	/** The ask scroll pane. */
	private JScrollPane askScroll;

	/** The scroll pane containing information. */
	private JScrollPane scrollPane;

	/** The bid table model. */
	private OrdModel bidModel;

	/** The ask table model. */
	private OrdModel askModel;

	/** The symbol for the book. */
	public String symbol;

	/** The bid array. */
	private String[] bidValues;

	/** The ask array. */
	private String[] askValues;

	/** The last refresh time. */
	private String updateTime;

	/** The total bid quantity. */
	private String bidTotalValue;

	/** The total ask quantity. */
	private String askTotalValue;

	/** The symbol read from the last depth message. */
	private String messageSymbol;

	/** The vector of bid quantity elements. */
	private Vector bidList;

	/** The vector of ask quantity elements. */
	private Vector askList;

	/** The token for string manipulation. */
	private StringTokenizer tokenizer;

	/** The instance for formatting prices. */
	private DecimalFormat amountFormat;

	/** The instance for formatting volume. */
	private DecimalFormat volumeFormat = new DecimalFormat(StringDecoder.decode(27429));

	/** The instance for formatting quantities. */
	private DecimalFormat quantityFormat;

	/** The instance for formatting percentage values. */
	private DecimalFormat percentFormat;

	/** The flag to enable values in percentage. */
	private boolean percentMode = false;

	/** The flag to enable prices. */
	private boolean priceMode = false;

	/** The flag to enable scaled numbers. */
	private boolean scaledMode = false;

	/** The type of symbol. */
	public String typeCode;

	/** The instance for date manipulation. */
	private GregorianCalendar sessionDate;

	/** The last traded price. */
	protected String lastValue = StringDecoder.decode(4907);

	/** The value for opening quantity. */
	private String openText = StringDecoder.decode(2551);

	/** The value for highest value. */
	private String highText = StringDecoder.decode(2551);

	/** The value for lowest value. */
	private String lowText = StringDecoder.decode(2551);

	/** The last price. */
	private String changeText = StringDecoder.decode(2551);

	/** The value for the total volume. */
	private String volumeText = StringDecoder.decode(2551);

	/** The value for closing price. */
	private String closeText = StringDecoder.decode(2551);

	/** The ask quantity for the top level. */
	private String askText = StringDecoder.decode(2551);

	/** The bid quantity for the top level. */
	private String bidText = StringDecoder.decode(2551);

	/** The net change against the closing price. */
	private String diffText = StringDecoder.decode(2551);

	/** The total traded value of the contract. */
	private String valueText = StringDecoder.decode(2551);

	/** The percentage change in price. */
	private String pctText = StringDecoder.decode(2551);

	/** The range of prices over a specified period. */
	private String rangeText = StringDecoder.decode(2551);

	/** The open interest in terms of outstanding quantities. */
	private String lotText = StringDecoder.decode(2551);

	/** The circuit cut off levels. */
	private String rangeValueText = StringDecoder.decode(2551);

	/** The highest value during the current session. */
	private String rangeHighText = StringDecoder.decode(2551);

	/** The mark price. */
	private String markText = StringDecoder.decode(2551);

	/** A title label of the info panel. */
	private JLabel titleOne;

	/** A title label of the info panel. */
	private JLabel titleTwo;

	/** A title label of the info panel. */
	private JLabel titleThree;

	/** A title label of the info panel. */
	private JLabel titleFour;

	/** A title label of the info panel. */
	private JLabel titleFive;

	/** A title label of the info panel. */
	private JLabel titleSix;

	/** A title label of the info panel. */
	private JLabel titleSeven;

	/** A title label of the info panel. */
	private JLabel titleEight;

	/** A title label of the info panel. */
	private JLabel titleNine;

	/** A title label of the info panel. */
	private JLabel titleTen;

	/** A title label of the info panel. */
	private JLabel titleEleven;

	/** A title label of the info panel. */
	private JLabel titleTwelve;

	/** A title label of the info panel. */
	private JLabel titleThirteen;

	/** A title label of the info panel. */
	private JLabel titleFourteen;

	/** A title label of the info panel. */
	private JLabel titleFifteen;

	/** The label to show opening price. */
	private JLabel openLabel;

	/** The label to show highest value. */
	private JLabel highLabel;

	/** The label to show lowest value. */
	private JLabel lowLabel;

	/** The label to show the last price. */
	private JLabel changeLabel;

	/** The label to show total volume. */
	private JLabel volumeValueLabel;

	/** The label to show the closing price. */
	private JLabel closeLabel;

	/** The label to show the net change against the closing price. */
	private JLabel diffLabel;

	/** The label to show the ask quantity for top level. */
	private JLabel askLabel;

	/** The label to show the bid quantity for top level. */
	private JLabel bidLabel;

	/** The label to show the total value. */
	private JLabel valueLabel;

	/** The label to show the price range. */
	private JLabel rangeLabel;

	/** The label to show open interest. */
	private JLabel lotLabel;

	/** The label to show circuit cut off values. */
	private JLabel cutLabel;

	/** The label to show price highest during the current session. */
	private JLabel rangeHighLabel;

	/** The label to show the mark price. */
	private JLabel markLabel;

	/** The combo box where the category is selected. */
	protected JComboBox categoryCombo = new JComboBox();

	/** The combo box where the name is selected. */
	private JComboBox nameCombo = new JComboBox();

	/** The combo box where the contract is selected. */
	private JComboBox contractCombo = new JComboBox();

	/** The combo box where the expiry date is selected. */
	private JComboBox expiryCombo = new JComboBox();

	/** The combo box where the side is selected. */
	private JComboBox sideCombo = new JComboBox();

	/** The combo box where the strike value is selected. */
	private JComboBox strikeCombo = new JComboBox();

	/** The button used to refresh the filtered selection. */
	private JButton refreshButton = new JButton(StringDecoder.decode(12061));

	/** The btn buy. */
	private JGradientButton buyButton = new JGradientButton(StringDecoder.decode(5353), SDataStore.buyColor);

	/** The btn sell. */
	private JGradientButton sellButton = new JGradientButton(StringDecoder.decode(5357), Color.red);

	/** The panel for filter. */
	private JPanel filterPanel;

	/** The combo box which has changed. */
	private JComboBox changedCombo;

	/** The selected value. */
	private String selectedValue = "";

	/** The category selection. */
	private String categoryType = "";

	/** The name selection. */
	private String nameValue = "";

	/** The contract selection. */
	private String contractValue = "";

	/** The day selected for an instrument. */
	private String expiryValue = "";

	/** The strike price of a contract. */
	private String strikeValue = "";

	/** The type of call or put. */
	private String sideValue = "";

	/** The label for category combo. */
	private JLabel categoryLabel = new JLabel(StringDecoder.decode(11927));

	/** The label for name combo. */
	private JLabel nameLabel = new JLabel(StringDecoder.decode(13152));

	/** The label for contract combo. */
	private JLabel contractLabel = new JLabel(StringDecoder.decode(4330));

	/** The label for expiry combo. */
	private JLabel expiryLabel = new JLabel(StringDecoder.decode(13183));

	/** The label for strike combo. */
	private JLabel strikeLabel = new JLabel(StringDecoder.decode(13195));

	/** The label for side combo. */
	private JLabel sideLabel = new JLabel(StringDecoder.decode(13208));

	/** The flag to restore previous combo selections. */
	public boolean restoreSelection = false;

	/** The saved name selection. */
	public String nameSelection = "";

	/** The saved contract selection. */
	public String contractSelection = "";

	/** The saved expiry selection. */
	public String expirySelection = "";

	/** The saved strike selection. */
	public String strikeSelection = "";

	/** The saved side selection. */
	public String sideSelection = "";

	/** The alias. */
	private String alias = null;

	/** The divisor for scaled prices. */
	private int maxValue;

	/** The float variable for previous price. */
	private float previousPrice;

	/** The serial id for this book. */
	private int decimals;

	/** The symbol used in the previous view. */
	private String previousCode;

	/** The category used in the previous view. */
	private String previousType;

	/** The timer to prevent updates when filtering is in progress. */
	private Timer refreshTimer;

	/** The font to be set for labels. */
	Font labelFont = new Font(StringDecoder.decode(2199), Font.BOLD, 11);

	/** The suffix to be added when displaying the name. */
	String suffix = "";

	/** The option to hold an instance of packetCommodity. */
	private packetCommodity commodity = null;

	/** The string that represents the book. */
	private String commodityKey = "";

	/** Action used to refresh values after a delay. */
	Action refreshAction = new AbstractAction() {

		public void actionPerformed(ActionEvent evt) {

			refreshData();
			// javax.swing.Timer repeats by default. Stopping it here makes refreshAction run once
			// per start instead of every 2 seconds.
			refreshTimer.stop();

		}
	};

	/**
	 * Constructs a compact book that shows only the depth tables and totals.
	 * 
	 * @param symbol
	 *            the symbol for the commodity item
	 * @param typeCode
	 *            the type of order book to create
	 */
	public OrderBook(String symbol, String typeCode) {
		// This book lays out only the depth tables and totals. The info labels stay null, so
		// applyQuote, refreshData, showWatch and the label parts of updateMarketDepth need the
		// other constructor.
		super(StringDecoder.decode(-32630) + symbol + StringDecoder.decode(20666) + typeCode, true, true, false,
				false, 5
		);
		this.symbol = symbol;
		this.typeCode = typeCode;

		maxValue = 10000000;

		sessionDate = new GregorianCalendar(Integer.parseInt(SDataStore.fileYear), Integer.parseInt(SDataStore.clientId2), Integer.parseInt(SDataStore.exchange));

		amountFormat = SDataStore.priceFormat;

		quantityFormat = SDataStore.quantityFormat;

		percentFormat = SDataStore.percentFormat;
		// Same mode rules as the filter constructor: the first matching list wins.
		if (SDataStore.entryNames.contains(symbol)
				|| SDataStore.fundKeys.contains(symbol)) {
			priceMode = false;
			scaledMode = false;
			percentMode = true;
		} else if (SDataStore.commodityKeys.contains(symbol)
				|| SDataStore.callSymbols.contains(symbol)
				|| SDataStore.bcList.contains(symbol)
				|| SDataStore.dcList.contains(symbol)) {
			percentMode = false;
			scaledMode = false;
			priceMode = true;
		} else if (SDataStore.entryKeys.contains(symbol)) {
			priceMode = false;
			percentMode = false;
			scaledMode = true;
		} else {
			priceMode = false;
			percentMode = false;
			scaledMode = false;
		}

		contentPane = getContentPane();

		// Empty arrays make the first layout build tables with zero rows.
		bidValues = new String[0];
		askValues = new String[0];

		bidModel = new OrdModel(true);
		askModel = new OrdModel(false);
		try {
			// A layout failure is logged and the frame is still sized.
			buildLayout(false);
		} catch (Exception e) {
			SDataStore.logger.logError(StringDecoder.decode(4404), e);
		}

		setSize(410, 160);
		setMinimumSize(new Dimension(200, 100));
		setMaximumSize(new Dimension(500, 300));
	}

	/**
	 * Constructs a new instance given the symbol. The combo boxes are
	 * initialized with values pertaining to the current symbol.
	 * 
	 * @param symbol
	 *            the symbol for the commodity item
	 * @param typeCode
	 *            the type of book to create
	 * @param restoreSelection
	 *            the flag to restore previous selection
	 */
	public OrderBook(String symbol, String typeCode,
			boolean restoreSelection) {
		// The title carries bookCounter, and decimals keeps the same number for the openBooks
		// entry written in applyQuote.
		super(StringDecoder.decode(11805) + SDataStore.bookCounter, true, true, false, false, 5);
		decimals = SDataStore.bookCounter;
		lastValue = StringDecoder.decode(4907);
		this.symbol = symbol;
		this.restoreSelection = restoreSelection;
		this.typeCode = typeCode;

		// Falls back to the symbol itself when there is no alias.
		alias = (String) SDataStore.aliasMap.get(symbol);

		if (alias == null) {
			alias = symbol;
		}

		// The three fields are passed as year, zero-based month and day of month. A field that
		// does not parse throws NumberFormatException out of the constructor.
		sessionDate = new GregorianCalendar(
			Integer.parseInt(SDataStore.fileYear),
			Integer.parseInt(SDataStore.clientId2),
			Integer.parseInt(SDataStore.exchange)
		);

		amountFormat = SDataStore.priceFormat;

		quantityFormat = SDataStore.quantityFormat;

		percentFormat = SDataStore.percentFormat;

		// maxValue is the divisor for scaledMode in the table models; 125000000 shows as 12.5.
		maxValue = 10000000;

		// The lists are checked in this order and the first match wins. A symbol in none of them
		// turns every flag off, so prices are divided by 100.
		if (SDataStore.entryNames.contains(symbol)
				|| SDataStore.fundKeys.contains(symbol)) {
			priceMode = false;
			scaledMode = false;
			percentMode = true;
		} else if (SDataStore.commodityKeys.contains(symbol)
				|| SDataStore.callSymbols.contains(symbol)
				|| SDataStore.bcList.contains(symbol)
				|| SDataStore.dcList.contains(symbol)) {
			percentMode = false;
			scaledMode = false;
			priceMode = true;
		} else if (SDataStore.entryKeys.contains(symbol)) {
			priceMode = false;
			percentMode = false;
			scaledMode = true;
		} else {
			priceMode = false;
			percentMode = false;
			scaledMode = false;
		}

		// The suffix is the part after the first separator of the first index entry. split treats
		// its argument as a regular expression, and an entry without the separator throws
		// ArrayIndexOutOfBoundsException out of the constructor.
		if (SDataStore.useSound && SDataStore.indexList.size() > 0) {
			String id = (String) SDataStore.indexList.get(0);
			suffix = id.split(StringDecoder.decode(5391))[1];
		}

		// initSymbol runs before the layout because it fills the saved selections that the loaders
		// restore.
		initSymbol(alias);

		contentPane = getContentPane();

		bidValues = new String[0];
		askValues = new String[0];

		bidModel = new OrdModel(true);
		askModel = new OrdModel(false);

		// The category combo gets a focus listener; the name combo does not.
		categoryCombo.setPreferredSize(new Dimension(60, 20));
		categoryCombo.setEditable(false);
		categoryCombo.addKeyListener(this);
		categoryCombo.addFocusListener(this);

		nameCombo.setPreferredSize(new Dimension(90, 20));
		nameCombo.setEditable(false);
		nameCombo.addKeyListener(this);

		contractCombo.setPreferredSize(new Dimension(95, 20));
		contractCombo.setEditable(false);
		contractCombo.addKeyListener(this);
		contractCombo.addFocusListener(this);

		expiryCombo.setPreferredSize(new Dimension(95, 20));
		expiryCombo.setEditable(false);
		expiryCombo.addKeyListener(this);
		expiryCombo.addFocusListener(this);

		strikeCombo.setPreferredSize(new Dimension(65, 20));
		strikeCombo.setEditable(false);
		strikeCombo.addKeyListener(this);
		strikeCombo.addFocusListener(this);

		sideCombo.setPreferredSize(new Dimension(55, 20));
		sideCombo.setEditable(false);
		sideCombo.addKeyListener(this);
		sideCombo.addFocusListener(this);

		refreshButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {

				refreshData();

			}
		});
		refreshButton.addKeyListener(this);

		buyButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {

				ActionHandler.buy();

			}
		});
		buyButton.addKeyListener(this);

		sellButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {

				ActionHandler.sell();

			}
		});
		sellButton.addKeyListener(this);

		try {
			buildLayout(true);

		} catch (Exception e) {
			SDataStore.logger.logError(StringDecoder.decode(4404), e);
		}
		// Restoring ends once the layout is built, so later user choices select the first item of
		// each reloaded list.
		this.restoreSelection = false;
		setSize(750, 280);
		setMinimumSize(new Dimension(300, 200));
		setMaximumSize(new Dimension(800, 600));
	}

	/**
	 * Initializes the symbol for the data provided.
	 * 
	 * @param value
	 *            the value to be initialized
	 */
	private void initSymbol(String value) {

		// For the placeholder value, a default category is chosen from the same flag groups as
		// loadCategoryItems, and the first contract of the loaded list becomes the value.
		if (StringDecoder.decode(4907).equals(value)) {

			String category = "";

			if (SDataStore.autoRefresh2 == true
					|| SDataStore.hideGrid == true
					|| SDataStore.marketOpen == true
					|| SDataStore.useSound == true) {
				category = StringDecoder.decode(4851);
			} else if (SDataStore.hasPendingOrders == false
					&& SDataStore.optionTwo == false) {
				if (SDataStore.optionFlag == true) {
					category = StringDecoder.decode(20760);
				} else if (SDataStore.intradayFlag == true) {
					category = StringDecoder.decode(20756);
				}
			} else {
				category = StringDecoder.decode(4909);
			}
			setCategoryType(category);

			loadNameItems();

			setNameValue(StringDecoder.decode(11058));

			loadContractItems();

			value = (String) contractCombo.getSelectedItem();

		}
		StringTokenizer tokenizer = new StringTokenizer(value, StringDecoder.decode(5391));

		// The token count decides the layout: two or fewer is a plain contract, three is name,
		// contract and expiry, and five adds strike and side. Any other count leaves the
		// selections as they were.
		if (tokenizer.countTokens() <= 2) {
			nameSelection = StringDecoder.decode(11058);
			contractSelection = SDataStore.escapeDollar(value);

			if (SDataStore.activeSymbols2.contains(contractSelection)) {

			} else if (SDataStore.dayList.contains(contractSelection)) {

			} else {
				buyButton.setEnabled(false);
				sellButton.setEnabled(false);
			}
		}

		else if (tokenizer.countTokens() == 3) {
			boolean isFunction = false;

			nameSelection = tokenizer.nextToken();
			// Fund names get the suffix of the first index entry from its first separator on, and
			// their expiry is kept as sent.
			if (SDataStore.fundKeys.contains(symbol)) {
				isFunction = true;
				if (SDataStore.indexList.size() > 0) {
					String id = (String) SDataStore.indexList.get(0);
					String chunk = id.substring(id.indexOf(StringDecoder.decode(5391)));
					String colid = nameSelection + chunk;
					nameSelection = colid;
				}
			}

			contractSelection = SDataStore.escapeDollar(tokenizer.nextToken());

			if (StringDecoder.decode(4909).equalsIgnoreCase(typeCode)) {

				packetBSEFnO record = new packetBSEFnO();
				record = (packetBSEFnO) SDataStore.bseFnoData.get(symbol);
				contractSelection = record.tradeId;

				if (StringDecoder.decode(34).equalsIgnoreCase(record.series)) {
					buyButton.setEnabled(false);
					sellButton.setEnabled(false);
				}
			}

			else if (StringDecoder.decode(4851).equals(typeCode)) {
				if (SDataStore.entryNames.contains(symbol)
						|| SDataStore.entryKeys.contains(symbol)
						|| SDataStore.fundKeys.contains(symbol)) {
					if (SDataStore.fundKeys.contains(symbol)) {
						packetFnOSpread rec = (packetFnOSpread) SDataStore.fnoSpreads.get(symbol);
						if (rec != null) {
							if (rec.active == false) {
								buyButton.setEnabled(false);
								sellButton.setEnabled(false);
							}
						}
					}

				} else {
					buyButton.setEnabled(false);
					sellButton.setEnabled(false);
				}

			} else {
				if (StringDecoder.decode(20756).equals(typeCode)
						|| StringDecoder.decode(20760).equals(typeCode)) {
					if (SDataStore.callSymbols.contains(symbol)
							|| SDataStore.commodityKeys.contains(symbol)
							|| SDataStore.bcList.contains(symbol)) {
					} else {
						buyButton.setEnabled(false);
						sellButton.setEnabled(false);
					}

				}

			}

			expirySelection = tokenizer.nextToken();
			if (!isFunction) {
				// The expiry is rebuilt as its first 2 characters, a separator, the next 3
				// upper-cased, a separator and the rest; "12abc34" becomes "12", "ABC" and "34"
				// joined by the separator. The token needs at least 5 characters.
				expirySelection = expirySelection.substring(0, 2) + StringDecoder.decode(5391) + expirySelection.substring(2, 5).toUpperCase() + StringDecoder.decode(5391) + expirySelection.substring(5);
			}

		} else if (tokenizer.countTokens() == 5) {
			nameSelection = tokenizer.nextToken();
			contractSelection = SDataStore.escapeDollar(tokenizer.nextToken());

			if (StringDecoder.decode(4909).equalsIgnoreCase(typeCode)) {

				packetBSEFnO record1 = new packetBSEFnO();
				record1 = (packetBSEFnO) SDataStore.bseFnoIndexes.get(symbol);
				contractSelection = record1.tradeId;

				if (StringDecoder.decode(34).equalsIgnoreCase(record1.series)) {
					buyButton.setEnabled(false);
					sellButton.setEnabled(false);
				}

			} else {
				if (StringDecoder.decode(4851).equals(typeCode)) {
					if (!SDataStore.entryNames.contains(symbol)
							&& !SDataStore.entryKeys.contains(symbol)) {
						buyButton.setEnabled(false);
						sellButton.setEnabled(false);
					}
				}
			}

			expirySelection = tokenizer.nextToken();
			expirySelection = expirySelection.substring(0, 2) + StringDecoder.decode(5391) + expirySelection.substring(2, 5).toUpperCase() + StringDecoder.decode(5391) + expirySelection.substring(5);
			strikeSelection = tokenizer.nextToken();
			sideSelection = tokenizer.nextToken();

		}
		// The side maps to the first side item only when the token equals the first side code,
		// ignoring case. Anything else, including no side token, becomes the second item.
		setNameValue(nameSelection);
		setContractValue(contractSelection);
		setExpiryValue(expirySelection);
		setStrikeValue(strikeSelection);

		if (StringDecoder.decode(10630).equalsIgnoreCase(sideSelection)) {
			setSideValue(StringDecoder.decode(5636));
			sideSelection = StringDecoder.decode(5636);
		} else {
			setSideValue(StringDecoder.decode(5641));
			sideSelection = StringDecoder.decode(5641);
		}

	}

	/**
	 * Applies quotes for the current selection based on the given flag. This
	 * method sends an add or delete request to a worker thread.
	 * 
	 * @param flag
	 *            the flag to send add request to the worker thread
	 */
	protected void applyQuote(boolean flag) {

		// This key, symbol plus separator plus typeCode, identifies the book in openBooks,
		// activeUsers and the worker requests.
		String c = symbol + StringDecoder.decode(4402) + typeCode;

		// With the flag set, nothing happens when symbol and type equal previousCode and
		// previousType. refreshData stores those before rebuilding the symbol, so refreshing an
		// unchanged selection sends no new request.
		if (flag) {
			if (symbol.equals(previousCode) == false || typeCode.equals(previousType) == false) {
				// The previous price and depth are cleared before subscribing, so the new symbol
				// never compares against or shows the old values. refreshLabels below then empties
				// both tables.
				previousPrice = 0.0f;

				bidValues = new String[0];
				askValues = new String[0];

				// The previous key is always unregistered locally. When hcList holds the current
				// contract, the remove request is sent only for a name with the first prefix whose
				// expiry differs from primaryExpiry, or a name with the second prefix whose expiry
				// differs from secondaryExpiry; other names send none. With no hcList or another
				// contract, the request is sent. These checks read the selection fields, which
				// already hold the new selection.
				if (previousCode != null && previousType != null) {
					SDataStore.openBooks.remove(previousCode + StringDecoder.decode(4402) + previousType);
					SDataStore.activeUsers.remove(previousCode + StringDecoder.decode(4402) + previousType);

					if (SDataStore.parentFrame.hcList != null && contractValue.equalsIgnoreCase(SDataStore.parentFrame.hcList.getContract())) {
						if (nameValue.startsWith(StringDecoder.decode(5818))) {
							if (SDataStore.parentFrame.hcList.primaryExpiry.equalsIgnoreCase(expiryValue) == false) {
								new workerThread(15, StringDecoder.decode(11824) + previousCode + StringDecoder.decode(4402) + previousType + StringDecoder.decode(9364), "", 0, 0);
							}
						} else if (nameValue.startsWith(StringDecoder.decode(5961))
								&& SDataStore.parentFrame.hcList.secondaryExpiry.equalsIgnoreCase(expiryValue) == false) {
							new workerThread(15, StringDecoder.decode(11824) + previousCode + StringDecoder.decode(4402) + previousType + StringDecoder.decode(9364), "", 0, 0);
						}
					} else {
						new workerThread(15, StringDecoder.decode(11824) + previousCode + StringDecoder.decode(4402) + previousType + StringDecoder.decode(9364), "", 0, 0);
					}

				}

				// All quote texts return to the blank marker so values of the old symbol never
				// show under the new one.
				openText = StringDecoder.decode(2551);
				highText = StringDecoder.decode(2551);
				lowText = StringDecoder.decode(2551);
				changeText = StringDecoder.decode(2551);
				volumeText = StringDecoder.decode(2551);
				closeText = StringDecoder.decode(2551);
				askText = StringDecoder.decode(2551);
				bidText = StringDecoder.decode(2551);
				diffText = StringDecoder.decode(2551);
				valueText = StringDecoder.decode(2551);
				pctText = StringDecoder.decode(2551);
				rangeText = StringDecoder.decode(2551);
				lotText = StringDecoder.decode(2551);
				rangeValueText = StringDecoder.decode(2551);
				rangeHighText = StringDecoder.decode(2551);
				markText = StringDecoder.decode(2551);

				// These labels exist only after buildLayout(true), so this method needs a book
				// built by the filter constructor.
				openLabel.setText(openText);
				highLabel.setText(highText);
				lowLabel.setText(lowText);
				volumeValueLabel.setText(volumeText);
				closeLabel.setText(closeText);
				changeLabel.setForeground(Color.black);
				changeLabel.setText(changeText);
				valueLabel.setText(valueText);
				askLabel.setText(askText);
				bidLabel.setText(bidText);
				diffLabel.setForeground(Color.black);
				diffLabel.setText(diffText);
				rangeLabel.setText(rangeText);
				lotLabel.setText(lotText);
				cutLabel.setText(rangeValueText);
				rangeHighLabel.setText(rangeHighText);
				markLabel.setText(markText);

				// The value stored is the same text the filter constructor used as the frame
				// title.
				SDataStore.openBooks.put(c, StringDecoder.decode(11805) + this.decimals);
				SDataStore.activeUsers.add(c);

				// The add request is sent after the book is registered.
				new workerThread(15, StringDecoder.decode(11831) + c + StringDecoder.decode(9364), "", 0, 0);

				refreshLabels();
			}

		} else {

			// A false flag sends the request with the other suffix for the current key. Local
			// registration and fields are left as they are.
			new workerThread(15, StringDecoder.decode(11831) + c + StringDecoder.decode(11838), "", 0, 0);

		}
		c = null;
	}

	/**
	 * Builds visual components for the order book. This method constructs the
	 * UI for a new instance and sets its properties.
	 * 
	 * @param defaultFlag
	 *            true to build the filter and info panels as well
	 */
	private void buildLayout(boolean defaultFlag) {

		if (defaultFlag) {
			filterPanel = new JPanel();

			GridBagLayout gridBag = new GridBagLayout();
			filterPanel.setLayout(gridBag);
			GridBagConstraints gbc = new GridBagConstraints();

			// Categories are loaded inside the layout, which starts the selection cascade while
			// restoreSelection is still true.
			loadCategoryItems();

			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.insets = new Insets(0, 5, 0, 5);
			gridBag.setConstraints(categoryLabel, gbc);
			filterPanel.add(categoryLabel);

			gbc.gridy = 1;
			gridBag.setConstraints(categoryCombo, gbc);
			filterPanel.add(categoryCombo);

			gbc.gridx = 1;
			gbc.gridy = 0;
			gridBag.setConstraints(nameLabel, gbc);
			filterPanel.add(nameLabel);

			gbc.gridy = 1;
			gridBag.setConstraints(nameCombo, gbc);
			filterPanel.add(nameCombo);

			gbc.gridx = 2;
			gbc.gridy = 0;
			gridBag.setConstraints(contractLabel, gbc);
			filterPanel.add(contractLabel);

			gbc.gridy = 1;
			gridBag.setConstraints(contractCombo, gbc);
			filterPanel.add(contractCombo);

			gbc.gridx = 3;
			gbc.gridy = 0;
			gridBag.setConstraints(expiryLabel, gbc);
			filterPanel.add(expiryLabel);

			gbc.gridy = 1;
			gridBag.setConstraints(expiryCombo, gbc);
			filterPanel.add(expiryCombo);

			gbc.gridx = 4;
			gbc.gridy = 0;
			gridBag.setConstraints(strikeLabel, gbc);
			filterPanel.add(strikeLabel);

			gbc.gridy = 1;
			gridBag.setConstraints(strikeCombo, gbc);
			filterPanel.add(strikeCombo);

			gbc.gridx = 5;
			gbc.gridy = 0;
			gridBag.setConstraints(sideLabel, gbc);
			filterPanel.add(sideLabel);

			gbc.gridy = 1;
			gridBag.setConstraints(sideCombo, gbc);
			filterPanel.add(sideCombo);

			JPanel p = new JPanel();
			p.add(refreshButton);

			p.add(buyButton);

			p.add(sellButton);

			gbc.gridx = 1;
			gbc.gridy = 2;
			// The button row sits under the combos and spans columns 1 to 4.
			gbc.gridwidth = 4;
			gbc.insets = new Insets(5, 5, 5, 5);
			gridBag.setConstraints(p, gbc);
			filterPanel.add(p);
		}

		bidModel.setBidRows(bidValues);

		bidTable = new JTable(bidModel);

		bidTable.setPreferredScrollableViewportSize(new Dimension(200, 82));
		bidTable.setRowSelectionAllowed(true);
		bidTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		TableColumnModel columnModel = bidTable.getColumnModel();
		TableColumn columnOne = columnModel.getColumn(0);
		TableColumn columnTwo = columnModel.getColumn(1);
		TableColumn columnThree = columnModel.getColumn(2);

		// The widest bid column is where setBidRows puts the price. The ask widths are mirrored
		// because setAskRows puts the price in column 0.
		columnOne.setPreferredWidth(50);
		columnTwo.setPreferredWidth(60);
		columnThree.setPreferredWidth(90);

		centerColumn(columnOne);

		centerColumn(columnTwo);

		centerColumn(columnThree);

		askModel.setAskRows(askValues);

		askTable = new JTable(askModel);

		askTable.setPreferredScrollableViewportSize(new Dimension(200, 82));
		askTable.setRowSelectionAllowed(true);
		askTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		TableColumnModel columnModel1 = askTable.getColumnModel();
		TableColumn columnOne1 = columnModel1.getColumn(0);
		TableColumn columnTwo1 = columnModel1.getColumn(1);
		TableColumn columnThree1 = columnModel1.getColumn(2);

		columnOne1.setPreferredWidth(90);
		columnTwo1.setPreferredWidth(60);
		columnThree1.setPreferredWidth(50);

		centerColumn(columnOne1);

		centerColumn(columnTwo1);

		centerColumn(columnThree1);

		JTableHeader bidHeader = bidTable.getTableHeader();
		bidHeader.setBackground(new Color(114, 114, 114));
		bidHeader.setReorderingAllowed(false);
		bidHeader.setForeground(Color.white);
		JTableHeader askHeader = askTable.getTableHeader();
		askHeader.setBackground(new Color(114, 114, 114));
		askHeader.setReorderingAllowed(false);
		askHeader.setForeground(Color.white);

		bidScroll = new JScrollPane(bidTable);

		askScroll = new JScrollPane(askTable);

		bidTotalLabel = new JLabel(StringDecoder.decode(27447));

		bidTotalLabel.setFont(labelFont);
		askTotalLabel = new JLabel(StringDecoder.decode(27464));

		askTotalLabel.setFont(labelFont);
		statusLabel = new JLabel();

		if (getUpdateTime() != null) {
			statusLabel.setText(StringDecoder.decode(27482) + getUpdateTime());
		}

		JPanel quotePanel = new JPanel(new GridLayout(1, 2));
		quotePanel.add(bidScroll);
		quotePanel.add(askScroll);

		JPanel totalsPanel = new JPanel(new GridLayout(2, 2));
		totalsPanel.add(bidTotalLabel);
		totalsPanel.add(askTotalLabel);
		totalsPanel.add(statusLabel);
		JPanel infoPanel = null;

		if (defaultFlag) {
			// Thirteen title and value pairs fill this grid. A further pair needs the row count
			// raised, or GridLayout adds a column.
			infoPanel = new JPanel(new GridLayout(13, 2));

			titleOne = new JLabel(StringDecoder.decode(27501));

			titleOne.setFont(labelFont);
			titleTwo = new JLabel(StringDecoder.decode(27510));

			titleTwo.setFont(labelFont);
			titleThree = new JLabel(StringDecoder.decode(27519));

			titleThree.setFont(labelFont);
			titleFour = new JLabel(StringDecoder.decode(27527));

			titleFour.setFont(labelFont);

			titleFifteen = new JLabel(StringDecoder.decode(27537));

			titleFifteen.setFont(labelFont);
			titleFourteen = new JLabel(StringDecoder.decode(27545));

			// The price mode titles are chosen once here. refreshData later resets only titleSix
			// and titleSeven.
			if (priceMode == true) {
				titleFourteen = new JLabel(StringDecoder.decode(27556));

			}

			titleFourteen.setFont(labelFont);

			titleFive = new JLabel(StringDecoder.decode(27573));

			titleFive.setFont(labelFont);
			titleSix = new JLabel(StringDecoder.decode(27588));

			if (priceMode == true) {
				titleSix.setText(StringDecoder.decode(27605));
			}

			titleSix.setFont(labelFont);
			titleSeven = new JLabel(StringDecoder.decode(27624));

			if (priceMode == true) {
				titleSeven.setText(StringDecoder.decode(27640));
			}

			titleSeven.setFont(labelFont);
			titleEight = new JLabel(StringDecoder.decode(27658));

			titleEight.setFont(labelFont);

			titleNine = new JLabel(StringDecoder.decode(27666));

			titleNine.setFont(labelFont);
			titleTen = new JLabel(StringDecoder.decode(27674));

			if (priceMode == true) {
				titleTen = new JLabel(StringDecoder.decode(27692));
			}

			titleTen.setFont(labelFont);
			titleEleven = new JLabel(StringDecoder.decode(27716));

			titleEleven.setFont(labelFont);
			titleTwelve = new JLabel(StringDecoder.decode(27728));

			titleTwelve.setFont(labelFont);
			titleThirteen = new JLabel(StringDecoder.decode(27739));

			titleThirteen.setFont(labelFont);

			changeLabel = new JLabel();

			volumeValueLabel = new JLabel();

			openLabel = new JLabel();

			highLabel = new JLabel();

			lowLabel = new JLabel();

			closeLabel = new JLabel();

			diffLabel = new JLabel();

			askLabel = new JLabel();

			bidLabel = new JLabel();

			valueLabel = new JLabel();

			rangeLabel = new JLabel();

			lotLabel = new JLabel();

			cutLabel = new JLabel();

			rangeHighLabel = new JLabel();

			markLabel = new JLabel();

			infoPanel.add(titleFifteen);
			infoPanel.add(changeLabel);
			infoPanel.add(titleFive);
			infoPanel.add(diffLabel);
			infoPanel.add(titleOne);
			infoPanel.add(openLabel);
			infoPanel.add(titleTwo);
			infoPanel.add(highLabel);
			infoPanel.add(titleThree);
			infoPanel.add(lowLabel);
			infoPanel.add(titleFour);
			infoPanel.add(closeLabel);
			infoPanel.add(titleEight);
			infoPanel.add(valueLabel);

			infoPanel.add(titleFourteen);
			infoPanel.add(volumeValueLabel);
			infoPanel.add(titleSeven);
			infoPanel.add(bidLabel);
			infoPanel.add(titleSix);
			infoPanel.add(askLabel);
			infoPanel.add(titleNine);
			infoPanel.add(rangeLabel);
			infoPanel.add(titleTen);
			infoPanel.add(lotLabel);
			infoPanel.add(titleThirteen);
			infoPanel.add(markLabel);
			infoPanel.setBorder(new TitledBorder(StringDecoder.decode(27753)));
		}

		JPanel tradesPanel = new JPanel(new BorderLayout());
		tradesPanel.add(quotePanel, StringDecoder.decode(9523));
		tradesPanel.add(totalsPanel, StringDecoder.decode(5028));

		if (defaultFlag) {

			JPanel orderPanel = new JPanel();

			GridBagLayout gridBag1 = new GridBagLayout();
			orderPanel.setLayout(gridBag1);
			GridBagConstraints gbc1 = new GridBagConstraints();

			gbc1.gridx = 0;
			gbc1.gridy = 0;
			gbc1.gridwidth = 1;

			gridBag1.setConstraints(filterPanel, gbc1);
			orderPanel.add(filterPanel);

			gbc1.gridx = 0;
			gbc1.gridy = 1;
			gbc1.gridwidth = 1;
			tradesPanel.setBorder(new TitledBorder(StringDecoder.decode(27765)));

			gbc1.fill = GridBagConstraints.BOTH;

			gridBag1.setConstraints(tradesPanel, gbc1);
			orderPanel.add(tradesPanel);

			gbc1.gridx = 1;
			gbc1.gridy = 0;
			gbc1.ipadx = 0;
			gbc1.ipady = 0;
			gbc1.gridheight = 2;
			gridBag1.setConstraints(infoPanel, gbc1);
			orderPanel.add(infoPanel);

			scrollPane = new JScrollPane(orderPanel);
			contentPane.add(scrollPane);

		} else {
			contentPane.add(tradesPanel);
		}

		bidTable.addKeyListener(this);

		askTable.addKeyListener(this);

		bidTable.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0), StringDecoder.decode(5750));

		// Selecting a row in one table selects the same index in the other when it exists. This
		// does not loop, because selecting the row that is already selected fires no change event.
		bidTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

			public void valueChanged(ListSelectionEvent _event) {

				int rowIndex = bidTable.getSelectedRow();
				int rowCount = askTable.getRowCount();

				if (rowIndex != -1 && (rowIndex < rowCount)) {

					askTable.setRowSelectionInterval(rowIndex, rowIndex);

				}

			}
		});
		askTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

			public void valueChanged(ListSelectionEvent _event) {

				int rowIndex = askTable.getSelectedRow();
				int rowCount = bidTable.getRowCount();

				if (rowIndex != -1 && (rowIndex < rowCount)) {

					bidTable.setRowSelectionInterval(rowIndex, rowIndex);

				}

			}
		});

	}

	/**
	 * Processes action events for the category, name, contract, expiry, strike,
	 * and side combo boxes of the view.
	 * 
	 * @param evt
	 *            the event object that identifies the source of event
	 */
	public void actionPerformed(ActionEvent evt) {
		// Only the combo boxes register this object as action listener; the buttons use their own
		// listeners, so the cast holds.
		changedCombo = (JComboBox) evt.getSource();

		selectedValue = (String) changedCombo.getSelectedItem();

		if (changedCombo == categoryCombo) {

			setCategoryType((String) categoryCombo.getSelectedItem());
			loadNameItems();

		} else if (changedCombo == nameCombo) {

			setNameValue(selectedValue);
			loadContractItems();

		} else if (changedCombo == contractCombo) {

			setContractValue(selectedValue);

			// Plain contracts have no expiry list.
			if (!StringDecoder.decode(11058).equalsIgnoreCase(getNameValue())) {
				loadExpiryItems();

			}

		} else if (changedCombo == expiryCombo) {

			setExpiryValue(selectedValue);

			// Strikes are loaded only for names with the strike prefix. Other names keep the
			// placeholder set by loadContractItems.
			if (getNameValue().startsWith(StringDecoder.decode(5961))) {
				loadStrikeItems();

			}

		} else if (changedCombo == strikeCombo) {

			setStrikeValue(selectedValue);
			loadSideItems();

		} else if (changedCombo == sideCombo) {

			setSideValue(selectedValue);
		}
	}

	/**
	 * Refreshes data for the selected items from the combo boxes.
	 */
	private void refreshData() {

		try {
			// The previous symbol and type are saved before the symbol is rebuilt. applyQuote uses
			// them to detect a change and release the old book.
			previousCode = this.symbol;
			previousType = this.typeCode;
			// Both titles are reset here and set again only for the price categories below, so
			// switching away from a price category restores them.
			this.titleSix.setText(StringDecoder.decode(27588));
			this.titleSeven.setText(StringDecoder.decode(27624));

			if (StringDecoder.decode(4851).equalsIgnoreCase(getCategoryType())) {
				if (StringDecoder.decode(11058).equalsIgnoreCase(getNameValue())) {
					priceMode = false;
					percentMode = false;
					scaledMode = false;
					// A plain contract is its own symbol. All mode flags are turned off, so prices
					// are divided by 100.
					this.symbol = getContractValue();
					this.typeCode = getCategoryType();
					applyQuote(true);

				} else {
					// Outside the three fixed names and the index list, only the three names
					// checked below build a symbol. Any other name sends nothing.
					if (!StringDecoder.decode(5822).equalsIgnoreCase(getNameValue())
							&& !StringDecoder.decode(12777).equalsIgnoreCase(getNameValue())
							&& !StringDecoder.decode(13004).equalsIgnoreCase(getNameValue())
							&& !SDataStore.indexList.contains(getNameValue())) {

						if (StringDecoder.decode(26050).equalsIgnoreCase(getNameValue())
								|| StringDecoder.decode(13326).equalsIgnoreCase(getNameValue())
								|| StringDecoder.decode(13011).equalsIgnoreCase(getNameValue())) {

							if (StringDecoder.decode(13011).equalsIgnoreCase(getNameValue())) {
								priceMode = false;
								percentMode = false;
								scaledMode = true;
							} else {
								priceMode = false;
								percentMode = true;
								scaledMode = false;
							}
							String type = "";

							if (StringDecoder.decode(5636).equalsIgnoreCase(getSideValue())) {
								type = StringDecoder.decode(10630);
							} else {
								type = StringDecoder.decode(12340);
							}
							// The symbol joins name, contract, expiry without separators, strike
							// and the side code. The first side item maps to the first code and
							// anything else to the second, the reverse of the mapping in
							// initSymbol.
							this.symbol = getNameValue() + StringDecoder.decode(5391) + getContractValue() + StringDecoder.decode(5391) + getExpiryValue().replaceAll(StringDecoder.decode(5391), "") + StringDecoder.decode(5391) + getStrikeValue() + StringDecoder.decode(5391) + type;
							this.typeCode = getCategoryType();
							applyQuote(true);

						}

					} else {
						if (StringDecoder.decode(13004).equalsIgnoreCase(getNameValue())) {
							priceMode = false;
							percentMode = false;
							scaledMode = true;
						} else {
							priceMode = false;
							percentMode = true;
							scaledMode = false;
						}

						if (SDataStore.indexList.contains(getNameValue())) {
							// Index names carry the suffix taken in the constructor. It is
							// stripped with replaceAll, which treats its argument as a regular
							// expression. applyQuote is called only when the fnoSpreads record is
							// active.
							this.symbol = getNameValue().replaceAll(StringDecoder.decode(5391) + suffix, "") + StringDecoder.decode(5391) + getContractValue() + StringDecoder.decode(5391) + getExpiryValue().replaceAll(StringDecoder.decode(5391), "");
							this.typeCode = getCategoryType();
							packetFnOSpread rec = (packetFnOSpread) SDataStore.fnoSpreads.get(symbol);
							if (rec.active) {
								applyQuote(true);
							}

						} else {
							this.symbol = getNameValue() + StringDecoder.decode(5391) + getContractValue() + StringDecoder.decode(5391) + getExpiryValue().replaceAll(StringDecoder.decode(5391), "");

							this.typeCode = getCategoryType();

							applyQuote(true);
						}
					}
				}
			} else if (StringDecoder.decode(4909).equalsIgnoreCase(getCategoryType())) {

				if (StringDecoder.decode(11058).equalsIgnoreCase(getNameValue())) {
					priceMode = false;
					percentMode = false;
					scaledMode = false;
					this.symbol = getContractValue();
					this.typeCode = getCategoryType();
					applyQuote(true);

				} else {
					if (!StringDecoder.decode(5822).equalsIgnoreCase(getNameValue())
							&& !StringDecoder.decode(12777).equalsIgnoreCase(getNameValue())
					) {
						if (StringDecoder.decode(26050).equalsIgnoreCase(getNameValue())
								|| StringDecoder.decode(13326).equalsIgnoreCase(getNameValue())
						) {
							priceMode = false;
							percentMode = true;
							scaledMode = false;

							String type = "";

							if (StringDecoder.decode(5636).equalsIgnoreCase(getSideValue())) {
								type = StringDecoder.decode(10630);
							} else {
								type = StringDecoder.decode(12340);
							}

							// In this category the contract is replaced by the token from
							// encodedMappings. The lookup key joins the fields with the other
							// separator, and the symbol carries that token.
							String token = (String) SDataStore.optionQuoteRecords.get(getNameValue() + StringDecoder.decode(4400) + getContractValue() + StringDecoder.decode(4400) + getExpiryValue().replaceAll(StringDecoder.decode(5391), "") + StringDecoder.decode(4400) + getStrikeValue() + StringDecoder.decode(4400) + type);

							this.symbol = getNameValue() + StringDecoder.decode(5391) + token + StringDecoder.decode(5391) + getExpiryValue().replaceAll(StringDecoder.decode(5391), "") + StringDecoder.decode(5391) + getStrikeValue() + StringDecoder.decode(5391) + type;
							this.typeCode = getCategoryType();
							applyQuote(true);
						}

					} else {
						priceMode = false;
						percentMode = true;
						scaledMode = false;

						// Same substitution for the fixed names, using elementMappings and a key
						// without strike and side.
						String token = (String) SDataStore.elementMappings.get(getNameValue() + StringDecoder.decode(4400) + getContractValue() + StringDecoder.decode(4400) + getExpiryValue().replaceAll(StringDecoder.decode(5391), ""));

						this.symbol = getNameValue() + StringDecoder.decode(5391) + token + StringDecoder.decode(5391) + getExpiryValue().replaceAll(StringDecoder.decode(5391), "");
						this.typeCode = getCategoryType();
						applyQuote(true);
					}
				}

			} else if (StringDecoder.decode(20760).equalsIgnoreCase(getCategoryType())
					|| StringDecoder.decode(20756).equalsIgnoreCase(getCategoryType())
			) {
				// Price categories switch the two titles. Names with the two listed prefixes leave
				// strike and side out of the symbol.
				priceMode = true;
				percentMode = false;
				scaledMode = false;
				this.titleSix.setText(StringDecoder.decode(27605));
				this.titleSeven.setText(StringDecoder.decode(27640));

				String type = "";

				if (StringDecoder.decode(5636).equalsIgnoreCase(getSideValue())) {
					type = StringDecoder.decode(10630);
				} else {
					type = StringDecoder.decode(12340);
				}

				if (getNameValue().startsWith(StringDecoder.decode(20742))
						|| getNameValue().startsWith(StringDecoder.decode(5822))
				) {
					this.symbol = getNameValue() + StringDecoder.decode(5391) + getContractValue() + StringDecoder.decode(5391) + getExpiryValue().replaceAll(StringDecoder.decode(5391), "");
				} else {
					this.symbol = getNameValue() + StringDecoder.decode(5391) + getContractValue() + StringDecoder.decode(5391) + getExpiryValue().replaceAll(StringDecoder.decode(5391), "") + StringDecoder.decode(5391) + getStrikeValue() + StringDecoder.decode(5391) + type;
				}

				this.typeCode = getCategoryType();
				applyQuote(true);
			}

			// Selections are cleared so a row picked in the old book does not carry over.
			bidTable.clearSelection();
			askTable.clearSelection();
		} catch (Exception e) {
			SDataStore.logger.logError(StringDecoder.decode(4404), e);
		}
	}

	/**
	 * Returns the currently selected category item from the combo box.
	 * 
	 * @return the category selected
	 */
	private String getCategoryType() {
		return categoryType;
	}

	/**
	 * Assigns a specific category item to the current category combo selection.
	 */
	private void setCategoryType(String row) {
		categoryType = row;
	}

	/**
	 * Returns the currently selected name item from the combo box.
	 * 
	 * @return the selected name item
	 */
	private String getNameValue() {
		return nameValue;
	}

	/**
	 * Assigns a specific name item to the current name combo selection.
	 */
	private void setNameValue(String row) {
		nameValue = row;
	}

	/**
	 * Returns the currently selected contract item from the combo box.
	 * 
	 * @return the selected contract item
	 */
	private String getContractValue() {
		return contractValue;
	}

	/**
	 * Assigns a specific contract item to the current contract combo selection.
	 */
	private void setContractValue(String row) {
		contractValue = row;
	}

	/**
	 * Returns the currently selected expiry item from the combo box.
	 * 
	 * @return the selected expiry item
	 */
	private String getExpiryValue() {
		return expiryValue;
	}

	/**
	 * Assigns a specific expiry item to the current expiry combo selection.
	 */
	private void setExpiryValue(String row) {
		expiryValue = row;
	}

	/**
	 * Returns the currently selected strike item from the combo box.
	 * 
	 * @return the selected strike item
	 */
	private String getStrikeValue() {
		return strikeValue;
	}

	/**
	 * Assigns a specific strike item to the current strike combo selection.
	 */
	private void setStrikeValue(String row) {
		strikeValue = row;
	}

	/**
	 * Returns the currently selected side item from the combo box.
	 * 
	 * @return the selected side item
	 */
	private String getSideValue() {
		return sideValue;
	}

	/**
	 * Assigns a specific side item to the current side combo selection.
	 */
	private void setSideValue(String row) {
		sideValue = row;
	}

	/**
	 * Loads the items for the category combo box from the enabled segments.
	 */
	private void loadCategoryItems() {

		try {
			// The order of these checks sets the default category when no selection is restored.
			if (SDataStore.autoRefresh2 == true
					|| SDataStore.hideGrid == true
					|| SDataStore.marketOpen == true
			) {
				categoryCombo.addItem(StringDecoder.decode(4851));
			}
			if (SDataStore.hasPendingOrders == true
					|| SDataStore.optionTwo == true
			) {
				categoryCombo.addItem(StringDecoder.decode(4909));
			}
			if (SDataStore.optionFlag == true) {
				categoryCombo.addItem(StringDecoder.decode(20760));
			}
			if (SDataStore.intradayFlag == true) {
				categoryCombo.addItem(StringDecoder.decode(20756));
			}

			if (categoryCombo.getItemCount() != 0) {
				categoryCombo.addActionListener(this);

				// restoreSelection is true only while the filter constructor runs. On a
				// non-editable combo, setSelectedItem ignores an item that is not in the list and
				// fires no action event. The first item stays selected and the combos below are
				// not reloaded.
				if (restoreSelection) {
					categoryCombo.setSelectedItem(this.typeCode);
				} else {
					categoryCombo.setSelectedIndex(0);
				}
			}
		} catch (Exception e) {
			SDataStore.logger.logError(StringDecoder.decode(4404), e);
		}
	}

	/**
	 * Loads the items for the name combo box based on the categories selected
	 * earlier.
	 */
	private void loadNameItems() {

		try {
			// The listener is removed before clearing so removeAllItems and addItem do not fire
			// actionPerformed on a partial list. It is re-added only when the list has items, and
			// the selection call below then fires one action event that loads the next combo. A
			// category change therefore cascades down through name, contract, expiry and strike.
			nameCombo.removeActionListener(this);
			nameCombo.removeAllItems();

			if (StringDecoder.decode(4851).equalsIgnoreCase(getCategoryType())) {
				if (SDataStore.autoRefresh2 == true) {
					nameCombo.addItem(StringDecoder.decode(11058));
				}
				if (SDataStore.hideGrid == true) {
					for (int i = 0; i < SDataStore.receivedItems.size(); i++) {
						nameCombo.addItem(SDataStore.receivedItems.get(i));
					}
				}
				if (SDataStore.useSound == true) {
					for (int i = 0; i < SDataStore.indexList.size(); i++) {
						nameCombo.addItem(SDataStore.indexList.get(i));
					}
				}
				if (SDataStore.marketOpen == true) {
					nameCombo.addItem(StringDecoder.decode(13004));
					nameCombo.addItem(StringDecoder.decode(13011));
				}
			} else if (StringDecoder.decode(4909).equalsIgnoreCase(getCategoryType())) {
				if (SDataStore.hasPendingOrders == true) {
					nameCombo.addItem(StringDecoder.decode(11058));
				}
				if (SDataStore.optionTwo == true) {
					nameCombo.addItem(StringDecoder.decode(5822));
					nameCombo.addItem(StringDecoder.decode(26050));
					nameCombo.addItem(StringDecoder.decode(12777));
					nameCombo.addItem(StringDecoder.decode(13326));
				}
			} else if (StringDecoder.decode(20756).equalsIgnoreCase(getCategoryType())) {
				nameCombo.removeAllItems();

				Iterator itr = SDataStore.sortedKeysA.iterator();
				while (itr.hasNext()) {
					nameCombo.addItem(itr.next());
				}
			} else if (StringDecoder.decode(20760).equalsIgnoreCase(getCategoryType())) {
				nameCombo.removeAllItems();

				Iterator itr = SDataStore.optionNames.iterator();
				while (itr.hasNext()) {
					nameCombo.addItem(itr.next());
				}
			}

			if (nameCombo.getItemCount() != 0) {
				nameCombo.addActionListener(this);

				// Same restore rule as the category combo, using the saved name.
				if (restoreSelection) {
					nameCombo.setSelectedItem(nameSelection);
				} else {
					nameCombo.setSelectedIndex(0);
				}
			}
		} catch (Exception e) {
			SDataStore.logger.logError(StringDecoder.decode(4404), e);
		}
	}

	/**
	 * Filter contracts based on category and name filters.
	 * 
	 * @param list
	 *            the l vector
	 * 
	 * @return the vector
	 */
	private Vector filterContracts(Vector list) {
		String prefix = "";
		String token = "";
		String encodedToken = "";
		String category = "";
		Vector filteredContracts = new Vector();
		String nameValue = (String) nameCombo.getSelectedItem();

		// Each entry is mapped through aliasMap and needs at least three tokens. It is kept when
		// the selected name equals the fixed marker name or the entry's prefix. Contracts are kept
		// once each, in order of first appearance.
		for (int i = 0; i < list.size(); i++) {
			if (list.elementAt(i) != null) {
				token = (String) list.elementAt(i);
				encodedToken = (String) SDataStore.aliasMap.get(token);
				if (encodedToken == null) {
					encodedToken = token;
				}
				tokenizer = new StringTokenizer(encodedToken, StringDecoder.decode(5391));
				// With an empty indexList the prefix stays as it was, so only the fixed marker
				// name matches.
				if (SDataStore.indexList.size() > 0) {
					String id = (String) SDataStore.indexList.get(0);
					String chunk = id.substring(id.indexOf(StringDecoder.decode(5391)));
					prefix = tokenizer.nextToken() + chunk;
				}

				category = normalizeDashes(tokenizer.nextToken());
				tokenizer.nextToken();

				if (nameValue.equals(StringDecoder.decode(5837))
						|| nameValue.equals(prefix)
				) {
					StringTokenizer tokens = new StringTokenizer(encodedToken, StringDecoder.decode(5391));
					tokens.nextToken();
					category = normalizeDashes(tokens.nextToken());

					if (filteredContracts.contains(category) == false) {
						filteredContracts.addElement(category);
					}
					tokens.nextToken();
				}

			}
		}

		return filteredContracts;

	}

	/**
	 * Normalize dashes.
	 * 
	 * @param value
	 *            the value
	 * 
	 * @return the string
	 */
	private String normalizeDashes(String value) {

		// Every '$' becomes '-'.
		return value.replace('$', '-');
	}

	/**
	 * Loads the items for the contract combo box based on the
	 * previous categories and name selected.
	 */
	private void loadContractItems() {

		try {
			contractCombo.removeActionListener(this);
			contractCombo.removeAllItems();

			// All three combos are enabled first, and each branch disables what it does not use.
			expiryCombo.setEnabled(true);
			strikeCombo.setEnabled(true);
			sideCombo.setEnabled(true);

			if (StringDecoder.decode(4851).equalsIgnoreCase(getCategoryType())) {
				Vector itemList = filterContracts(SDataStore.fundKeys);
				// A non-empty fund list takes precedence over every name check below.
				if (itemList.isEmpty() == false) {
					for (int i = 0; i < itemList.size(); i++) {
						contractCombo.addItem(itemList.get(i));
					}
					strikeCombo.removeActionListener(this);
					strikeCombo.removeAllItems();
					sideCombo.removeAllItems();

					strikeCombo.addItem(StringDecoder.decode(12784));
					sideCombo.addItem(StringDecoder.decode(12784));
					strikeCombo.setEnabled(false);
					sideCombo.setEnabled(false);

				} else if (StringDecoder.decode(11058).equalsIgnoreCase(getNameValue())) {
					for (int i = 0; i < SDataStore.activeSymbols2.size(); i++) {
						if (SDataStore.activeSymbols2.elementAt(i) != null && StringDecoder.decode(2557).equals(SDataStore.activeSymbols2.elementAt(i)) == false) {
							contractCombo.addItem((String) SDataStore.activeSymbols2.elementAt(i));
						}
					}
					expiryCombo.removeActionListener(this);
					strikeCombo.removeActionListener(this);

					expiryCombo.removeAllItems();
					strikeCombo.removeAllItems();
					sideCombo.removeAllItems();

					expiryCombo.addItem(StringDecoder.decode(12784));
					strikeCombo.addItem(StringDecoder.decode(12784));
					sideCombo.addItem(StringDecoder.decode(12784));

					expiryCombo.setEnabled(false);
					strikeCombo.setEnabled(false);
					sideCombo.setEnabled(false);

				} else if (StringDecoder.decode(13011).equalsIgnoreCase(getNameValue())) {
					for (int i = 0; i < SDataStore.settledFills.size(); i++) {
						if (SDataStore.settledFills.elementAt(i) != null) {
							contractCombo.addItem((String) SDataStore.settledFills.elementAt(i));
						}
					}
				} else if (StringDecoder.decode(13004).equalsIgnoreCase(getNameValue())) {

					for (int i = 0; i < SDataStore.pendingFills.size(); i++) {
						if (SDataStore.pendingFills.elementAt(i) != null) {
							contractCombo.addItem((String) SDataStore.pendingFills.elementAt(i));
						}

					}

					strikeCombo.removeActionListener(this);
					strikeCombo.removeAllItems();
					sideCombo.removeAllItems();

					strikeCombo.addItem(StringDecoder.decode(12784));
					sideCombo.addItem(StringDecoder.decode(12784));
					strikeCombo.setEnabled(false);
					sideCombo.setEnabled(false);
				} else if (getNameValue().startsWith(StringDecoder.decode(5818))
						|| getNameValue().startsWith(StringDecoder.decode(5961))
				) {
					Vector vector = storeVector(getNameValue());

					if (vector != null) {
						for (int i = 0; i < vector.size(); i++) {
							if (vector.elementAt(i) != null) {
								contractCombo.addItem((String) vector.elementAt(i));
							}
						}
					} else {
						contractCombo.addItem(StringDecoder.decode(12784));
					}

					if (getNameValue().startsWith(StringDecoder.decode(5818))) {
						strikeCombo.removeActionListener(this);
						strikeCombo.removeAllItems();
						sideCombo.removeAllItems();

						strikeCombo.addItem(StringDecoder.decode(12784));
						sideCombo.addItem(StringDecoder.decode(12784));
						strikeCombo.setEnabled(false);
						sideCombo.setEnabled(false);
					}
				}
			} else if (StringDecoder.decode(4909).equalsIgnoreCase(getCategoryType())) {
				if (StringDecoder.decode(11058).equalsIgnoreCase(getNameValue())) {
					for (int i = 0; i < SDataStore.dayList.size(); i++) {
						if (SDataStore.dayList.elementAt(i) != null && "".equals(((String) SDataStore.dayList.elementAt(i)).trim()) == false) {
							contractCombo.addItem((String) SDataStore.dayList.elementAt(i));
						}
					}
					expiryCombo.removeActionListener(this);
					strikeCombo.removeActionListener(this);

					expiryCombo.removeAllItems();
					strikeCombo.removeAllItems();
					sideCombo.removeAllItems();

					expiryCombo.addItem(StringDecoder.decode(12784));
					strikeCombo.addItem(StringDecoder.decode(12784));
					sideCombo.addItem(StringDecoder.decode(12784));

					expiryCombo.setEnabled(false);
					strikeCombo.setEnabled(false);
					sideCombo.setEnabled(false);
				} else if (getNameValue().startsWith(StringDecoder.decode(5818))
						|| getNameValue().startsWith(StringDecoder.decode(5961))
				) {
					Vector vector = getChannelTradeIds(getNameValue());

					if (vector != null) {
						for (int i = 0; i < vector.size(); i++) {
							if (vector.elementAt(i) != null) {
								contractCombo.addItem((String) vector.elementAt(i));
							}
						}
					} else {
						contractCombo.addItem(StringDecoder.decode(12784));
					}

					if (getNameValue().startsWith(StringDecoder.decode(5818))) {
						strikeCombo.removeActionListener(this);
						strikeCombo.removeAllItems();
						sideCombo.removeAllItems();

						strikeCombo.addItem(StringDecoder.decode(12784));
						sideCombo.addItem(StringDecoder.decode(12784));
						strikeCombo.setEnabled(false);
						sideCombo.setEnabled(false);
					}
				}

			} else if (StringDecoder.decode(20760).equalsIgnoreCase(getCategoryType())) {
				for (int i = 0; i < SDataStore.pcList.size(); i++) {
					if (SDataStore.pcList.elementAt(i) != null) {
						contractCombo.addItem((String) SDataStore.pcList.elementAt(i));
					}
				}

				strikeCombo.removeActionListener(this);
				strikeCombo.removeAllItems();
				sideCombo.removeAllItems();

				strikeCombo.addItem(StringDecoder.decode(12784));
				sideCombo.addItem(StringDecoder.decode(12784));
				strikeCombo.setEnabled(false);
				sideCombo.setEnabled(false);
			} else if (StringDecoder.decode(20756).equalsIgnoreCase(getCategoryType())) {
				if (getNameValue().startsWith(StringDecoder.decode(20749))) {
					if (SDataStore.optionNames.size() > 0) {
						Iterator itr = SDataStore.optionNames.iterator();
						while (itr.hasNext()) {
							contractCombo.addItem(itr.next());
						}
					}
				} else if (StringDecoder.decode(20756).equalsIgnoreCase(getCategoryType())) {
					if (getNameValue().startsWith(StringDecoder.decode(5822))) {
						if (SDataStore.jcList.size() > 0) {
							for (int i = 0; i < SDataStore.filterRules.size(); i++) {
								if (SDataStore.filterRules.elementAt(i) != null) {
									contractCombo.addItem((String) SDataStore.filterRules.elementAt(i));
								}
							}
						}
					} else {
						for (int i = 0; i < SDataStore.listNames.size(); i++) {
							if (SDataStore.listNames.elementAt(i) != null) {
								contractCombo.addItem((String) SDataStore.listNames.elementAt(i));
							}
						}
					}
				}
				strikeCombo.removeActionListener(this);
				strikeCombo.removeAllItems();
				sideCombo.removeAllItems();

				strikeCombo.addItem(StringDecoder.decode(12784));
				sideCombo.addItem(StringDecoder.decode(12784));

				// In this category strike and side get the placeholder but are disabled only for
				// names with this prefix.
				if (getNameValue().startsWith(StringDecoder.decode(5818))) {
					strikeCombo.setEnabled(false);
					sideCombo.setEnabled(false);
				}
			}

			if (contractCombo.getItemCount() != 0) {
				contractCombo.addActionListener(this);

				if (restoreSelection) {
					contractCombo.setSelectedItem(contractSelection);
				} else {
					contractCombo.setSelectedIndex(0);
				}
			}
		} catch (Exception e) {
			SDataStore.logger.logError(StringDecoder.decode(4404), e);
		}
	}

	/**
	 * Loads the items for the expiry combo box based on the categories, name,
	 * and contract selected earlier.
	 */
	private void loadExpiryItems() {

		try {
			expiryCombo.removeActionListener(this);
			expiryCombo.removeAllItems();
			String expiry = "";
			ArrayList list = new ArrayList();

			if (StringDecoder.decode(4851).equalsIgnoreCase(getCategoryType())) {
				if (SDataStore.indexList.contains(getNameValue())) {
					String[] values = getNameValue().split(StringDecoder.decode(5391));

					list = (ArrayList) SDataStore.indexDates.get(values[0] + StringDecoder.decode(4400) + getContractValue());

					for (int i = 0; i < list.size(); i++) {
						expiryCombo.addItem(list.get(i).toString());
					}

				} else if (StringDecoder.decode(13011).equalsIgnoreCase(getNameValue())) {
					Vector itemList = SDataStore.sortDateSet(SDataStore.sortedFills);

					if (itemList != null) {
						for (int i = 0; i < itemList.size(); i++) {
							if (itemList.elementAt(i) != null) {
								expiryCombo.addItem((String) itemList.elementAt(i));
							}
						}
					} else {
						expiryCombo.addItem(StringDecoder.decode(12784));
					}

				} else if (StringDecoder.decode(13004).equalsIgnoreCase(getNameValue())) {

					Vector itemList = SDataStore.sortDateSet(SDataStore.sortedQuotes);

					if (itemList != null) {
						for (int i = 0; i < itemList.size(); i++) {
							if (itemList.elementAt(i) != null) {
								expiryCombo.addItem((String) itemList.elementAt(i));
							}
						}
					} else {
						expiryCombo.addItem(StringDecoder.decode(12784));
					}

				} else if (getNameValue().startsWith(StringDecoder.decode(5818))
						|| getNameValue().startsWith(StringDecoder.decode(5961))
				) {
					list = (ArrayList) SDataStore.storeDates.get(getNameValue() + StringDecoder.decode(4400) + getContractValue());

					if (list != null && list.size() > 0) {
						for (int i = 0; i < list.size(); i++) {
							expiry = (String) list.get(i);
							expiry = expiry.toUpperCase();
							expiryCombo.addItem(expiry);
							expiry = null;
						}
					}
				}

			} else if (StringDecoder.decode(4909).equalsIgnoreCase(getCategoryType())) {
				if (getNameValue().startsWith(StringDecoder.decode(5818))
						|| getNameValue().startsWith(StringDecoder.decode(5961))
				) {

					Vector tokenList = (Vector) SDataStore.encodedMappings.get(getNameValue() + StringDecoder.decode(4400) + getContractValue());

					if (tokenList != null) {
						for (int i = 0; i < tokenList.size(); i++) {
							if (tokenList.elementAt(i) != null) {
								String ex = (String) tokenList.elementAt(i);

								expiry = ex.substring(0, 2) + StringDecoder.decode(5391) + ex.substring(2, 5).toUpperCase() + StringDecoder.decode(5391) + ex.substring(5);

								expiryCombo.addItem(expiry);
							}
						}
					} else {
						expiryCombo.addItem(StringDecoder.decode(12784));
					}

				}
			} else {
				if (StringDecoder.decode(20760).equalsIgnoreCase(getCategoryType()) || StringDecoder.decode(20756).equalsIgnoreCase(getCategoryType())) {

					// The two price categories delegate to loadExpiryItemsFor.
					loadExpiryItemsFor(getCategoryType(), getContractValue(), getNameValue());
				}
			}
			if (expiryCombo.getItemCount() != 0) {
				expiryCombo.addActionListener(this);

				if (restoreSelection) {
					expiryCombo.setSelectedItem(expirySelection);
				} else {
					expiryCombo.setSelectedIndex(0);
				}
			}
		} catch (Exception e) {
			SDataStore.logger.logError(StringDecoder.decode(4404), e);
		}
	}

	/**
	 * Loads the items for the strike combo box based on the categories, name,
	 * contract, and expiry selected earlier.
	 */
	private void loadStrikeItems() {

		try {
			strikeCombo.removeActionListener(this);

			strikeCombo.removeAllItems();
			String token = "";
			// Map keys use the expiry without separators, undoing the reformatting applied when
			// the expiries were listed.
			token = getExpiryValue().replaceAll(StringDecoder.decode(5391), "");

			if (StringDecoder.decode(4851).equalsIgnoreCase(getCategoryType())) {
				if (StringDecoder.decode(13011).equalsIgnoreCase(getNameValue())) {
					Vector v1 = (Vector) SDataStore.blueMap.get(getNameValue() + StringDecoder.decode(4400) + getContractValue() + StringDecoder.decode(4400) + token);

					if (v1 != null) {
						for (int i = 0; i < v1.size(); i++) {
							if (v1.elementAt(i) != null) {
								strikeCombo.addItem((String) v1.elementAt(i));
							}
						}
					} else {
						strikeCombo.addItem(StringDecoder.decode(12784));
					}
				} else if (getNameValue().startsWith(StringDecoder.decode(5961))) {
					Vector v1 = (Vector) SDataStore.feMap.get(getNameValue() + StringDecoder.decode(4400) + getContractValue() + StringDecoder.decode(4400) + token);

					if (v1 != null) {
						for (int i = 0; i < v1.size(); i++) {
							if (v1.elementAt(i) != null) {
								strikeCombo.addItem((String) v1.elementAt(i));
							}
						}
					} else {
						strikeCombo.addItem(StringDecoder.decode(12784));
					}
				}

			} else if (StringDecoder.decode(4909).equalsIgnoreCase(getCategoryType())) {
				if (getNameValue().startsWith(StringDecoder.decode(5961))) {
					Vector v1 = (Vector) SDataStore.dailySips.get(getNameValue() + StringDecoder.decode(4400) + getContractValue() + StringDecoder.decode(4400) + token);

					if (v1 != null) {
						for (int i = 0; i < v1.size(); i++) {
							if (v1.elementAt(i) != null) {
								strikeCombo.addItem((String) v1.elementAt(i));
							}
						}
					} else {
						strikeCombo.addItem(StringDecoder.decode(12784));
					}
				}
			} else if (StringDecoder.decode(20756).equalsIgnoreCase(getCategoryType())
					|| StringDecoder.decode(20760).equalsIgnoreCase(getCategoryType())
			) {
				if (getNameValue().startsWith(StringDecoder.decode(20749))) {
					String val = (String) SDataStore.optionMap.get(getNameValue() + StringDecoder.decode(5391) + getContractValue() + StringDecoder.decode(5391) + token);

					if (val != null) {
						// One value may hold several strikes joined by the separator.
						if (val.indexOf(StringDecoder.decode(4905)) != -1) {
							StringTokenizer tokens = new StringTokenizer(val, StringDecoder.decode(4905));
							while (tokens.hasMoreTokens()) {
								strikeCombo.addItem(tokens.nextToken());
							}
						} else {
							strikeCombo.addItem(val);
						}
					} else {
						strikeCombo.addItem(StringDecoder.decode(12784));
					}
				}
			}

			if (strikeCombo.getItemCount() != 0) {
				strikeCombo.addActionListener(this);

				if (restoreSelection) {
					strikeCombo.setSelectedItem(strikeSelection);
				} else {
					strikeCombo.setSelectedIndex(0);
				}
			}
		} catch (Exception e) {
			SDataStore.logger.logError(StringDecoder.decode(4404), e);
		}
	}

	/**
	 * Loads the items for the side combo box based on the categories, name, contract,
	 * expiry, and strike selected earlier.
	 */
	private void loadSideItems() {

		try {
			sideCombo.removeActionListener(this);
			sideCombo.removeAllItems();

			sideCombo.addItem(StringDecoder.decode(5636));
			sideCombo.addItem(StringDecoder.decode(5641));

			if (sideCombo.getItemCount() != 0) {
				sideCombo.addActionListener(this);
				if (restoreSelection) {
					sideCombo.setSelectedItem(sideSelection);
				} else {
					sideCombo.setSelectedIndex(0);
				}
			}
		} catch (Exception e) {
			SDataStore.logger.logError(StringDecoder.decode(4404), e);
		}
	}

	/**
	 * Loads Expiry Items based on category.
	 * 
	 * @param category
	 *            the category
	 * @param token
	 *            the token to compare
	 * @param name
	 *            the selected name
	 */
	private void loadExpiryItemsFor(String category, String token, String name) {
		try {
			String idp = "";
			String expiry = "";
			String encodedToken = "";

			if (category.equals(StringDecoder.decode(20756)) && StringDecoder.decode(20742).equalsIgnoreCase(name)) {

				for (int i = 0; i < SDataStore.dialogList.size(); i++) {
					encodedToken = ((String) SDataStore.dialogList.elementAt(i)).toString();
					StringTokenizer tokenizer = new StringTokenizer(encodedToken, StringDecoder.decode(5391));
					// The loop keeps the last group of three tokens, taking the second as the id
					// and the third as the expiry. An entry whose token count is not a multiple of
					// three throws NoSuchElementException, and the catch below then ends the
					// method, dropping the remaining entries.
					while (tokenizer.hasMoreTokens()) {
						tokenizer.nextToken();
						idp = tokenizer.nextToken();
						expiry = tokenizer.nextToken();
					}
					if (token != null && idp.equals(token)) {

						expiry = expiry.substring(0, 2) + StringDecoder.decode(5391) + expiry.substring(2, 5).toUpperCase() + StringDecoder.decode(5391) + expiry.substring(5);
						expiryCombo.addItem(expiry);

					}
				}
			}
			if (category.equals(StringDecoder.decode(20756)) && StringDecoder.decode(5822).equalsIgnoreCase(name)) {
				for (int i = 0; i < SDataStore.jcList.size(); i++) {
					encodedToken = ((String) SDataStore.jcList.elementAt(i)).toString();
					StringTokenizer tokenizer = new StringTokenizer(encodedToken, StringDecoder.decode(5391));
					while (tokenizer.hasMoreTokens()) {
						tokenizer.nextToken();
						idp = tokenizer.nextToken();
						expiry = tokenizer.nextToken();
					}
					if (token != null && idp.equals(token)) {

						expiry = expiry.substring(0, 2) + StringDecoder.decode(5391) + expiry.substring(2, 5).toUpperCase() + StringDecoder.decode(5391) + expiry.substring(5);
						expiryCombo.addItem(expiry);

					}
				}
			} else if (StringDecoder.decode(20756).equalsIgnoreCase(category) && StringDecoder.decode(20749).equalsIgnoreCase(name)) {

				String val = (String) SDataStore.gdMap.get(name + StringDecoder.decode(5391) + token);
				StringTokenizer tokens = new StringTokenizer(val, StringDecoder.decode(4905));
				while (tokens.hasMoreTokens()) {
					val = tokens.nextToken();
					val = val.substring(0, 2) + StringDecoder.decode(5391) + val.substring(2, 5).toUpperCase() + StringDecoder.decode(5391) + val.substring(5);
					expiryCombo.addItem(val);
				}
			} else if (category.equals(StringDecoder.decode(20760))) {
				for (int i = 0; i < SDataStore.optionContracts.size(); i++) {

					String optionContract = ((String) SDataStore.optionContracts.elementAt(i)).toString();
					StringTokenizer tokenizer = new StringTokenizer(optionContract, StringDecoder.decode(5391));
					while (tokenizer.hasMoreTokens()) {
						tokenizer.nextToken();
						idp = tokenizer.nextToken();
						expiry = tokenizer.nextToken();
					}
					// Option contracts match when the id starts with the token; the other lists
					// need an exact match.
					if (token != null && idp.startsWith(token)) {

						expiry = expiry.substring(0, 2) + StringDecoder.decode(5391) + expiry.substring(2, 5).toUpperCase() + StringDecoder.decode(5391) + expiry.substring(5);
						expiryCombo.addItem(expiry);

					}
				}
			}
		} catch (Exception e) {
			SDataStore.logger.logError(StringDecoder.decode(4404), e);
		}

	}

	/**
	 * the store type vector.
	 * 
	 * @param key
	 *            the key
	 * 
	 * @return the vector
	 */
	private Vector storeVector(String key) {

		Vector vector = (Vector) SDataStore.storeMap.get(key);

		return vector;
	}

	/**
	 * Returns the list of trade IDs based on the key specified.
	 * 
	 * @param key
	 *            the key
	 * 
	 * @return the channel trade ids
	 */
	private Vector getChannelTradeIds(String key) {

		Vector channel = (Vector) SDataStore.channelMap.get(key);

		Vector vector = new Vector();
		// Collects each tradeId once, in channel order. A missing channel yields an empty vector.
		if (channel != null && channel.size() > 0) {

			for (int i = 0; i < channel.size(); i++) {
				packetBSEFnO record = (packetBSEFnO) channel.get(i);

				if (record != null && vector.contains(record.tradeId) == false) {
					vector.addElement(record.tradeId);
				}
				record = null;
			}
		}

		return vector;
	}

	/**
	 * Reloads both table models and the total and status labels.
	 */
	private void refreshLabels() {

		bidModel.setBidRows(bidValues);

		askModel.setAskRows(askValues);

		try {

			// The totals are read with Long.parseLong. Before the first message, or for text that
			// is not a whole number, only the label prefix is shown.
			bidTotalLabel.setText(StringDecoder.decode(11841) + volumeFormat.format(Long.parseLong(bidTotalValue)));

		} catch (Exception e) {
			bidTotalLabel.setText(StringDecoder.decode(11841));
		}
		try {
			askTotalLabel.setText(StringDecoder.decode(11859) + volumeFormat.format(Long.parseLong(askTotalValue)));
		} catch (Exception e) {
			askTotalLabel.setText(StringDecoder.decode(11859));
		}
		if (getUpdateTime() != null) {
			statusLabel.setText(StringDecoder.decode(11878) + getUpdateTime());
		}

		// validate lays the frame out again after the label texts change.
		validate();

	}

	/**
	 * Updates the book from a depth message.
	 * 
	 * @param message
	 *            the depth message
	 */
	public synchronized void updateDepth(String message) {
		updateDepthWithOffset(message, false);
	}

	/**
	 * Updates the book from a depth message. When the flag is set, the message
	 * carries a day offset that is applied to the session date for the update
	 * time.
	 * 
	 * @param message
	 *            the depth message
	 * @param withDayOffset
	 *            the flag telling that the message carries a day offset
	 */
	public synchronized void updateDepthWithOffset(String message, boolean withDayOffset) {
		askList = new Vector();
		bidList = new Vector();
		messageSymbol = "";
		// The first token is the message code and is skipped.
		tokenizer = new StringTokenizer(message, StringDecoder.decode(4400));
		tokenizer.nextToken();
		messageSymbol = tokenizer.nextToken();
		// When the second token is one of the two marker types, only a book whose typeCode equals
		// that marker accepts the message, and the real symbol is the next token. Otherwise a
		// symbol in symbolMap is translated and accepted only by a book of the first marker type.
		if (!messageSymbol.equals(StringDecoder.decode(98411)) && !messageSymbol.equals(StringDecoder.decode(98424))) {
			if (SDataStore.symbolMap.containsKey(messageSymbol)) {
				if (!typeCode.equals(StringDecoder.decode(98411))) {
					return;
				}
				messageSymbol = (String) SDataStore.symbolMap.get(messageSymbol);
			}
		} else {
			if (!typeCode.equals(messageSymbol)) {
				return;
			}
			messageSymbol = tokenizer.nextToken();
		}
		// The symbol comparison here is case-sensitive, unlike updateQuoteDepth.
		if (messageSymbol.equals(symbol)) {
			try {
				if (withDayOffset) {
					int days = 0;
					try {
						days = Integer.parseInt(tokenizer.nextToken());
					} catch (Exception e) {
					}
					// Same 0 to 365 day rule as in updateMarketDepth. sessionDate is shifted back
					// and then restored after the time is formatted.
					if (days <= 365 && days >= 0) {
						sessionDate.add(GregorianCalendar.DATE, -1 * days);
						setUpdateTime(sessionDate.get(GregorianCalendar.DATE) + StringDecoder.decode(5391) + (sessionDate.get(GregorianCalendar.MONTH) + 1) + StringDecoder.decode(5391)
								+ (sessionDate.get(GregorianCalendar.YEAR) + 1900) + StringDecoder.decode(2557) + tokenizer.nextToken());
						sessionDate.add(GregorianCalendar.DATE, 1 * days);
					} else {
						tokenizer.nextToken();
					}
				} else {
					setUpdateTime(tokenizer.nextToken());
				}
				bidTotalValue = tokenizer.nextToken();
				askTotalValue = tokenizer.nextToken();
				// The token between the totals and the bid entries is skipped.
				tokenizer.nextToken();
				// Bid entries run up to the marker token, which is dropped. Every token after it
				// is taken as an ask entry, up to the end of the message.
				while (tokenizer.hasMoreTokens()) {
					String entry = tokenizer.nextToken();
					if (entry.equals(StringDecoder.decode(4898))) {
						break;
					}
					bidList.addElement(entry);
				}
				while (tokenizer.hasMoreTokens()) {
					String entry = tokenizer.nextToken();
					askList.addElement(entry);
				}
				// toArray copies into new arrays, so clearing the lists afterwards does not empty
				// bidValues or askValues.
				refreshBidValues();
				refreshAskValues();
				bidList.clear();
				askList.clear();
				refreshLabels();
			} catch (Exception e) {
				SDataStore.logger.logError(StringDecoder.decode(4404), e);
			}
		}
		// The message fields are nulled after each call. The update methods are synchronized
		// because they share the tokenizer and list fields.
		bidList = null;
		askList = null;
		tokenizer = null;
		messageSymbol = null;
	}

	/**
	 * Updates the total bid and ask quantities from a message.
	 * 
	 * @param message
	 *            the totals message
	 */
	public synchronized void updateTotals(String message) {
		tokenizer = new StringTokenizer(message, StringDecoder.decode(4400));
		tokenizer.nextToken();
		String code = tokenizer.nextToken();
		// Matches by symbol only, case-sensitively. typeCode is not checked, so every book with
		// this symbol takes the totals.
		if (symbol.equals(code)) {
			bidTotalValue = tokenizer.nextToken();
			askTotalValue = tokenizer.nextToken();
			refreshLabels();
		}
	}

	/**
	 * Updates the book from a depth message that names both the symbol and the
	 * book type. Negative or unreadable values are shown as zero and the tables
	 * are only refreshed when a valid value is found.
	 * 
	 * @param message
	 *            the depth message
	 */
	public synchronized void updateQuoteDepth(String message) {
		askList = new Vector();
		bidList = new Vector();
		boolean hasValues = false;
		tokenizer = new StringTokenizer(message, StringDecoder.decode(4400));
		tokenizer.nextToken();
		String code = tokenizer.nextToken();
		String type = tokenizer.nextToken();
		// Both symbol and type must match, ignoring case.
		if (symbol.equalsIgnoreCase(code) && typeCode.equalsIgnoreCase(type)) {
			try {
				setUpdateTime(tokenizer.nextToken());
				bidTotalValue = tokenizer.nextToken();
				// A negative total becomes the replacement value, and the text from the separator
				// on is dropped so refreshLabels can read it with Long.parseLong. A total that is
				// not a number becomes the replacement.
				try {
					if (Float.parseFloat(bidTotalValue) < 0.0f) {
						bidTotalValue = StringDecoder.decode(30);
					}
					int dot = bidTotalValue.indexOf(StringDecoder.decode(2349));
					if (dot != -1) {
						bidTotalValue = bidTotalValue.substring(0, dot);
					}
				} catch (Exception e) {
					bidTotalValue = StringDecoder.decode(30);
				}
				try {
					askTotalValue = tokenizer.nextToken();
					if (Float.parseFloat(askTotalValue) < 0.0f) {
						askTotalValue = StringDecoder.decode(30);
					}
					int dot = askTotalValue.indexOf(StringDecoder.decode(2349));
					if (dot != -1) {
						askTotalValue = askTotalValue.substring(0, dot);
					}
				} catch (Exception e) {
					askTotalValue = StringDecoder.decode(30);
				}
				tokenizer.nextToken();
				int bidCount = 0;
				String topBid = "";
				while (tokenizer.hasMoreTokens()) {
					String entry = tokenizer.nextToken();
					// The top price is captured before the negative check, so topQuotes receives
					// the entry exactly as sent.
					if (bidCount == 1) {
						topBid = entry;
					}
					bidCount++;
					// The marker is counted in bidCount and then ends the bid side without being
					// added.
					if (entry.equals(StringDecoder.decode(4898))) {
						break;
					}
					// Negative or non-numeric entries are replaced. hasValues turns true for any
					// entry that reads as a number of zero or more.
					try {
						if (Double.parseDouble(entry) < 0.0) {
							entry = StringDecoder.decode(30);
						} else {
							hasValues = true;
						}
					} catch (Exception e) {
						entry = StringDecoder.decode(30);
					}
					bidList.add(entry);
				}
				int askCount = 0;
				String topAsk = "";
				while (tokenizer.hasMoreTokens()) {
					String entry = tokenizer.nextToken();
					if (askCount == 1) {
						topAsk = entry;
					}
					askCount++;
					try {
						if (Double.parseDouble(entry) < 0.0) {
							entry = StringDecoder.decode(30);
						} else {
							hasValues = true;
						}
					} catch (Exception e) {
						entry = StringDecoder.decode(30);
					}
					askList.add(entry);
				}
				// topQuotes is written even when no entry turned out valid.
				SDataStore.topQuotes.put(code + StringDecoder.decode(20666) + type, topBid + StringDecoder.decode(4402) + topAsk);
				// With no valid entry the tables keep their previous rows. The update time and
				// totals are stored but shown only on the next refreshLabels.
				if (hasValues) {
					refreshBidValues();
					refreshAskValues();
					bidList.clear();
					askList.clear();
					refreshLabels();
				}
			} catch (Exception e) {
				SDataStore.logger.logError(StringDecoder.decode(4404), e);
			}
		}
		bidList = null;
		askList = null;
		tokenizer = null;
		messageSymbol = null;
	}

	/**
	 * Updates the depth tables and the quote details from a market depth
	 * message, keeping the selected table rows.
	 * 
	 * @param message
	 *            the market depth message
	 * @param withDayOffset
	 *            the flag telling that the message carries a day offset
	 */
	public synchronized void updateMarketDepth(String message, boolean withDayOffset) {
		// The selected rows are read before the models are refilled. Refilling fires
		// fireTableDataChanged, which clears a JTable's selection. The rows are put back at the
		// end.
		int bidRow = bidTable.getSelectedRow();
		int askRow = askTable.getSelectedRow();
		askList = new Vector();
		bidList = new Vector();
		messageSymbol = "";
		float close = 0.0f;
		float last = 0.0f;
		// Prices are divided by 100 by default. Message code 472000 switches to 10000000 with
		// percentFormat, and code 372000 later sets the divisor to 1. With 100, an open of 12345
		// shows as 123.45. With 10000000, 125000000 shows as 12.5.
		int divisor = 100;
		DecimalFormat formatter = SDataStore.priceFormat;
		tokenizer = new StringTokenizer(message, StringDecoder.decode(4400));
		// The first token must be the numeric message code. A non-numeric code throws
		// NumberFormatException out of this method before any table is touched.
		int messageCode = Integer.parseInt(tokenizer.nextToken());
		if (messageCode == 472000) {
			divisor = 10000000;
			formatter = SDataStore.percentFormat;
		}
		messageSymbol = tokenizer.nextToken();
		String rawSymbol = messageSymbol;
		String type = tokenizer.nextToken();
		// A symbol found in symbolMap is translated to its mapped symbol. Only a book whose
		// typeCode equals the first marker type accepts it; any other book returns here.
		if (SDataStore.symbolMap.containsKey(messageSymbol)) {
			if (!typeCode.equals(StringDecoder.decode(98411))) {
				return;
			}
			messageSymbol = (String) SDataStore.symbolMap.get(messageSymbol);
		}
		// The token order after this point is fixed: depth, optional day offset, update time,
		// totals, open, high, low, close, volume, last, value, top bid, top ask, range low and
		// high, then the lot count. Each step consumes its token even when the value is not shown,
		// so dropping a nextToken call shifts every later field.
		if (messageSymbol.equals(symbol) && typeCode.equalsIgnoreCase(type)) {
			if (SDataStore.entryNames.contains(rawSymbol)
					|| SDataStore.fundKeys.contains(rawSymbol)) {
				priceMode = false;
				scaledMode = false;
				percentMode = true;
			} else if (SDataStore.commodityKeys.contains(rawSymbol)
					|| SDataStore.callSymbols.contains(rawSymbol)
					|| SDataStore.bcList.contains(rawSymbol)
					|| SDataStore.dcList.contains(rawSymbol)) {
				percentMode = false;
				scaledMode = false;
				priceMode = true;
			} else if (SDataStore.entryKeys.contains(rawSymbol)) {
				priceMode = false;
				percentMode = false;
				scaledMode = true;
			} else {
				priceMode = false;
				percentMode = false;
				scaledMode = false;
			}
			// Any exception in this block, including a missing token, leaves the tables and totals
			// as they were, because refreshBidValues, refreshAskValues and refreshLabels come
			// last.
			try {
				tokenizer.nextToken();
				int bidCount = 0;
				String topBid = "";
				while (tokenizer.hasMoreTokens()) {
					String entry = tokenizer.nextToken();
					// The entry at index 1 of each side is the price of its first level, the
					// position setBidRows formats as a price. It is stored in topQuotes only in
					// priceMode.
					if (bidCount == 1) {
						topBid = entry;
					}
					bidCount++;
					if (entry.equals(StringDecoder.decode(4898))) {
						break;
					}
					bidList.addElement(entry);
				}
				int askCount = 0;
				String topAsk = "";
				while (tokenizer.hasMoreTokens()) {
					String entry = tokenizer.nextToken();
					if (askCount == 1) {
						topAsk = entry;
					}
					askCount++;
					// Here the ask side ends at its own marker, unlike updateDepthWithOffset,
					// where the asks run to the end of the message. The tokens after the marker
					// are the trailer fields.
					if (entry.equals(StringDecoder.decode(-31668))) {
						break;
					}
					askList.addElement(entry);
				}
				if (priceMode) {
					SDataStore.topQuotes.put(messageSymbol + StringDecoder.decode(20666) + type, topBid + StringDecoder.decode(4402) + topAsk);
				}
				if (withDayOffset) {
					int days = 0;
					try {
						days = Integer.parseInt(tokenizer.nextToken());
					} catch (Exception e) {
					}
					// An offset of 0 to 365 days is subtracted from sessionDate, the date is
					// formatted, and the same days are added back. This leaves sessionDate at the
					// session day for the next message. MONTH is zero-based, hence the +1. Outside
					// the range the time token is skipped and the previous update time is kept. An
					// unreadable offset counts as 0.
					if (days <= 365 && days >= 0) {
						sessionDate.add(GregorianCalendar.DATE, -1 * days);
						setUpdateTime(sessionDate.get(GregorianCalendar.DATE) + StringDecoder.decode(5391) + (sessionDate.get(GregorianCalendar.MONTH) + 1) + StringDecoder.decode(5391)
								+ (sessionDate.get(GregorianCalendar.YEAR) + 1900) + StringDecoder.decode(2557) + tokenizer.nextToken());
						sessionDate.add(GregorianCalendar.DATE, 1 * days);
					} else {
						tokenizer.nextToken();
					}
				} else {
					setUpdateTime(tokenizer.nextToken());
				}
				// For code 372000 a negative total becomes the replacement value, and the text
				// from the separator on is dropped so refreshLabels can read it with
				// Long.parseLong. A total that fails to parse becomes the replacement. Other codes
				// take the totals as sent.
				if (messageCode == 372000) {
					divisor = 1;
					bidTotalValue = tokenizer.nextToken();
					try {
						if (Float.parseFloat(bidTotalValue) < 0.0f) {
							bidTotalValue = StringDecoder.decode(30);
						}
						int dot = bidTotalValue.indexOf(StringDecoder.decode(2349));
						if (dot != -1) {
							bidTotalValue = bidTotalValue.substring(0, dot);
						}
					} catch (Exception e) {
						bidTotalValue = StringDecoder.decode(30);
					}
					try {
						askTotalValue = tokenizer.nextToken();
						if (Float.parseFloat(askTotalValue) < 0.0f) {
							askTotalValue = StringDecoder.decode(30);
						}
						int dot = askTotalValue.indexOf(StringDecoder.decode(2349));
						if (dot != -1) {
							askTotalValue = askTotalValue.substring(0, dot);
						}
					} catch (Exception e) {
						askTotalValue = StringDecoder.decode(30);
					}
				} else {
					bidTotalValue = tokenizer.nextToken();
					askTotalValue = tokenizer.nextToken();
				}
				try {
					float value = Float.parseFloat(tokenizer.nextToken());
					// For code 27200 every open, high and low value is shown, zero and negative
					// included. Other codes show the replacement for values not above zero. A
					// value that fails to parse keeps the previous text.
					if (messageCode == 27200) {
						openText = formatter.format(value / divisor);
					} else if (value > 0.0f) {
						openText = formatter.format(value / divisor);
					} else {
						openText = StringDecoder.decode(30);
					}
				} catch (Exception e) {
				}
				openLabel.setText(openText);
				try {
					float value = Float.parseFloat(tokenizer.nextToken());
					if (messageCode == 27200) {
						highText = formatter.format(value / divisor);
					} else if (value > 0.0f) {
						highText = formatter.format(value / divisor);
					} else {
						highText = StringDecoder.decode(30);
					}
				} catch (Exception e) {
				}
				highLabel.setText(highText);
				try {
					float value = Float.parseFloat(tokenizer.nextToken());
					if (messageCode == 27200) {
						lowText = formatter.format(value / divisor);
					} else if (value > 0.0f) {
						lowText = formatter.format(value / divisor);
					} else {
						lowText = StringDecoder.decode(30);
					}
				} catch (Exception e) {
				}
				lowLabel.setText(lowText);
				// Code 27200 carries no close in use. Its token is consumed and the label blanked,
				// and close stays 0, so the net change below stays blank for this code.
				if (messageCode == 27200) {
					tokenizer.nextToken();
					closeLabel.setText(StringDecoder.decode(2551));
				} else {
					try {
						close = Float.parseFloat(tokenizer.nextToken());
						if (close > 0.0f) {
							closeText = formatter.format(close / divisor);
						} else {
							closeText = StringDecoder.decode(30);
						}
					} catch (Exception e) {
					}
					closeLabel.setText(closeText);
				}
				volumeText = tokenizer.nextToken();
				volumeValueLabel.setText(volumeText);
				try {
					last = Float.parseFloat(tokenizer.nextToken());
					changeText = formatter.format(last / divisor);
				} catch (Exception e) {
					changeText = StringDecoder.decode(2551);
				}
				// For code 27200 the colour compares against previousPrice even when it is 0, so
				// the first positive price after a reset shows blue. Other codes colour only once
				// previousPrice is above zero, and a last price not above zero blanks the text.
				if (messageCode == 27200) {
					if (last > previousPrice) {
						changeLabel.setForeground(Color.BLUE);
					} else if (last < previousPrice) {
						changeLabel.setForeground(Color.RED);
					} else {
						changeLabel.setForeground(Color.BLACK);
					}
				} else if (previousPrice > 0.0 && last > previousPrice) {
					changeLabel.setForeground(Color.BLUE);
				} else if (previousPrice > 0.0 && last < previousPrice) {
					changeLabel.setForeground(Color.RED);
				} else if (last > 0.0) {
					changeLabel.setForeground(Color.BLACK);
				} else {
					changeText = StringDecoder.decode(2551);
				}
				changeLabel.setText(changeText);
				if (messageCode == 27200) {
					tokenizer.nextToken();
					valueLabel.setText(StringDecoder.decode(2551));
				} else {
					try {
						float value = Float.parseFloat(tokenizer.nextToken());
						if (value > 0.0f) {
							valueText = formatter.format(value / divisor);
						} else {
							valueText = StringDecoder.decode(30);
						}
					} catch (Exception e) {
					}
					valueLabel.setText(valueText);
				}
				try {
					String entry = tokenizer.nextToken();
					if (entry.trim().length() > 0 && !StringDecoder.decode(5391).equals(entry) && !StringDecoder.decode(17524).equalsIgnoreCase(entry)) {
						float price = Float.parseFloat(entry) / divisor;
						bidText = formatter.format(price);
						if (messageCode == 27200) {
							bidLabel.setText(bidText);
						} else if (price > 0.0f) {
							bidLabel.setText(bidText);
						} else {
							bidLabel.setText(StringDecoder.decode(2551));
						}
					} else {
						bidLabel.setText(StringDecoder.decode(2551));
					}
				} catch (Exception e) {
					bidLabel.setText(StringDecoder.decode(2551));
				}
				try {
					String entry = tokenizer.nextToken();
					if (entry.trim().length() > 0 && !StringDecoder.decode(5391).equals(entry) && !StringDecoder.decode(17524).equalsIgnoreCase(entry)) {
						float price = Float.parseFloat(entry) / divisor;
						askText = formatter.format(price);
						if (messageCode == 27200) {
							askLabel.setText(askText);
						} else if (price > 0.0f) {
							askLabel.setText(askText);
						} else {
							askLabel.setText(StringDecoder.decode(2551));
						}
					} else {
						askLabel.setText(StringDecoder.decode(2551));
					}
				} catch (Exception e) {
					askLabel.setText(StringDecoder.decode(2551));
				}
				// Worked example: close 200 and last 210 give change 10 and percent = round(10 *
				// 10000 / 200) / 100 = 5.0, so the percentage keeps two decimals. The change is
				// divided by divisor for display but the percentage is not, since the divisor
				// cancels in the ratio. A zero change is coloured blue, like a gain.
				if (close > 0.0 && last > 0.0) {
					float change = last - close;
					float percent = Math.round(change * 10000.0F / close) / 100.0F;
					diffText = formatter.format(change / divisor);
					pctText = amountFormat.format(percent);
					if (change < 0.0) {
						diffLabel.setForeground(Color.RED);
						diffLabel.setText(diffText + StringDecoder.decode(8815) + pctText + StringDecoder.decode(109718));
					} else if (change >= 0.0) {
						diffLabel.setForeground(Color.BLUE);
						diffLabel.setText(diffText + StringDecoder.decode(8815) + pctText + StringDecoder.decode(109718));
					}
				} else {
					diffLabel.setForeground(Color.BLACK);
					diffLabel.setText(StringDecoder.decode(2551));
				}
				// The range uses its own divisor. It is 1 by default, 10000000 for code 472000,
				// and 100 when the type is one of the two marker types or the code is 172000. With
				// 100, a low of 9950 shows as 99.50.
				int rangeDivisor = 1;
				if (messageCode == 472000) {
					rangeDivisor = 10000000;
				} else if (StringDecoder.decode(98411).equals(type) || StringDecoder.decode(98424).equals(type) || messageCode == 172000) {
					rangeDivisor = 100;
				}
				try {
					float low = Float.parseFloat(tokenizer.nextToken());
					String min = formatter.format(low / rangeDivisor);
					float high = Float.parseFloat(tokenizer.nextToken());
					String max = formatter.format(high / rangeDivisor);
					if (messageCode == 27200) {
						rangeLabel.setText(min + StringDecoder.decode(5391) + max);
					} else if (low > 0.0f && high > 0.0f) {
						rangeLabel.setText(min + StringDecoder.decode(5391) + max);
					} else {
						rangeLabel.setText(StringDecoder.decode(2551));
					}
				} catch (Exception e) {
					// A range that fails to parse empties the label instead of showing the blank
					// marker.
					rangeLabel.setText("");
				}
				// The lot count is read only in priceMode and only when a token remains.
				// commodityKey is built from the current combo selections. A name that starts with
				// none of the three prefixes keeps the key of an earlier message.
				if (priceMode && tokenizer.hasMoreTokens()) {
					lotText = tokenizer.nextToken();
					if (lotText == null || lotText.trim().length() <= 0 || StringDecoder.decode(5391).equals(lotText.trim())) {
						lotText = StringDecoder.decode(2551);
					}
					if (lotText.equals(StringDecoder.decode(12343))) {
						lotText = StringDecoder.decode(2551);
					}
					if (nameCombo.getSelectedItem().toString().startsWith(StringDecoder.decode(5961))) {
						commodityKey = categoryCombo.getSelectedItem().toString() + StringDecoder.decode(4400) + nameCombo.getSelectedItem().toString()
								+ StringDecoder.decode(5391) + contractCombo.getSelectedItem().toString();
					} else if (nameCombo.getSelectedItem().toString().startsWith(StringDecoder.decode(20742))) {
						commodityKey = categoryCombo.getSelectedItem().toString() + StringDecoder.decode(29010) + contractCombo.getSelectedItem().toString()
								+ StringDecoder.decode(5391) + expiryCombo.getSelectedItem().toString().replaceAll(StringDecoder.decode(5391), "");
					} else if (nameCombo.getSelectedItem().toString().startsWith(StringDecoder.decode(5822))) {
						commodityKey = categoryCombo.getSelectedItem().toString() + StringDecoder.decode(29019) + contractCombo.getSelectedItem().toString()
								+ StringDecoder.decode(5391) + expiryCombo.getSelectedItem().toString().replaceAll(StringDecoder.decode(5391), "");
					}
					commodity = (packetCommodity) SDataStore.commodityMap.get(commodityKey);
					// Integer division by lotSize: 750 with a lot size of 75 gives 10 lots, and
					// 760 also gives 10. A blank lot count is parsed from the replacement text.
					if (commodity != null) {
						int lots = Integer.parseInt(lotText.equals(StringDecoder.decode(2551)) ? StringDecoder.decode(30) : lotText) / commodity.lotSize;
						lotLabel.setText(String.valueOf(lots));
					}
				}
				// previousPrice is updated after the colouring above, so the next message compares
				// against this one. applyQuote resets it to 0 when the book switches symbol.
				previousPrice = last;
				refreshBidValues();
				refreshAskValues();
				bidList.clear();
				askList.clear();
				refreshLabels();
			} catch (Exception e) {
				SDataStore.logger.logError(StringDecoder.decode(4404), e);
			}
		}
		// A saved row is restored only while it still exists. A shorter book drops the selection.
		if (bidRow != -1 && bidRow < bidTable.getRowCount()) {
			bidTable.setRowSelectionInterval(bidRow, bidRow);
		}
		if (askRow != -1 && askRow < askTable.getRowCount()) {
			askTable.setRowSelectionInterval(askRow, askRow);
		}
		bidList = null;
		askList = null;
		tokenizer = null;
		messageSymbol = null;
	}

	/**
	 * Sets a renderer that right-aligns the cells of the column.
	 * 
	 * @param column
	 *            the column
	 */
	private void centerColumn(TableColumn column) {

		column.setCellRenderer(new DefaultTableCellRenderer(
				)
		{

			public Component getTableCellRendererComponent(JTable table,
					Object value,
					boolean isSelected,
					boolean hasFocus,
					int row,
					int column) {

				Component component = super
						.getTableCellRendererComponent(table, value, isSelected,
								hasFocus, row, column
										);
				((JLabel) component).setHorizontalAlignment(
					RIGHT
				);

				return component;
			}

		});

	}

	/**
	 * Refreshes the item values for the bid list.
	 */
	private void refreshBidValues() {

		bidValues = (String[]) bidList.toArray(new String[0]);

	}

	/**
	 * Refreshes the item values for the ask list.
	 */
	private void refreshAskValues() {

		askValues = (String[]) askList.toArray(new String[0]);

	}

	/**
	 * Sets the update time.
	 * 
	 * @param lastTime
	 *            the last Time
	 */
	private void setUpdateTime(String lastTime) {

		updateTime = lastTime;

	}

	/**
	 * Returns the update time.
	 * 
	 * @return the update Time
	 */
	private String getUpdateTime() {

		return updateTime;

	}

	/**
	 * Performs the user actions when a key has been pressed.
	 * 
	 * @param evt
	 *            the event that identifies the source of event
	 */
	public void keyPressed(KeyEvent evt) {

		int keyCode = evt.getKeyCode();
		if ((keyCode) == KeyEvent.VK_ESCAPE) {
			// Escape closes the frame from any component carrying this listener.
			this.dispose();
		} else if ((keyCode) == KeyEvent.VK_ENTER) {
			// Enter clicks the buy or sell button when one of them has focus. From any other
			// component it triggers a refresh.
			if (evt.getSource() == buyButton) {
				buyButton.doClick();

			} else if (evt.getSource() == sellButton) {
				sellButton.doClick();

			} else {
				refreshButton.doClick();
			}
		} else if (evt.isControlDown() && (keyCode) == KeyEvent.VK_Z) {
			contractCombo.grabFocus();

		} else if (evt.getSource() == contractCombo) {

			// A timer starts only when none is running, so a burst of keys gives one refresh 2
			// seconds after the first key, not the last.
			if (refreshTimer == null || refreshTimer.isRunning() == false) {
				refreshTimer = new Timer(2000, refreshAction);
				refreshTimer.start();
			}
		} else if (evt.getSource() == expiryCombo) {
			if (refreshTimer == null || refreshTimer.isRunning() == false) {
				refreshTimer = new Timer(2000, refreshAction);
				refreshTimer.start();
			}
		} else if (evt.getSource() == strikeCombo) {
			if (refreshTimer == null || refreshTimer.isRunning() == false) {
				refreshTimer = new Timer(2000, refreshAction);
				refreshTimer.start();
			}
		}
	}

	/**
	 * Performs the user actions when a key has been released.
	 * 
	 * @param evt
	 *            the event that identifies the source of event
	 */
	public void keyReleased(KeyEvent evt) {

	}

	/**
	 * Performs the user actions when a key has been typed.
	 * 
	 * @param evt
	 *            the event that identifies the source of event
	 */
	public void keyTyped(KeyEvent evt) {

	}

	/**
	 * Does nothing when a component gains the focus.
	 * 
	 * @param evt
	 *            the event that identifies the source of event
	 */
	public void focusGained(FocusEvent evt) {

	}

	/**
	 * Refreshes the data for the current selection when a combo box loses the
	 * focus.
	 * 
	 * @param evt
	 *            the event that identifies the source of event
	 */
	public void focusLost(FocusEvent evt) {
		// Registered on the category, contract, expiry, strike and side combos, but not the name
		// combo. Refreshing an unchanged selection sends nothing, because applyQuote compares with
		// the previous symbol.
		refreshData();

	}

	/**
	 * Represents the price range of the given data.
	 * 
	 * @param low
	 *            the minimum value of the range
	 * @param high
	 *            the maximum value of the range
	 * @param askPrice
	 *            the price of the ask level
	 * @param bidPrice
	 *            the price of the bid level
	 */
	public void showPriceRange(float low, float high, float askPrice,
			float bidPrice) {
		DecimalFormat formatter = SDataStore.priceFormat;
		String min = (formatter.format(low));

		String max = (formatter.format(high));

		rangeLabel.setText(min + StringDecoder.decode(5391) + max);
		bidLabel.setText(formatter.format(bidPrice));
		askLabel.setText(formatter.format(askPrice));

	}

	/**
	 * Represents the price range of the given data with respect to the display
	 * mode.
	 * 
	 * @param low
	 *            the minimum value of the range
	 * @param high
	 *            the maximum value of the range
	 * @param askPrice
	 *            the price of the ask level
	 * @param bidPrice
	 *            the price of the bid level
	 * @param percentMode
	 *            the flag to enable percentage mode
	 */
	public void showPriceRangeMode(float low, float high, float askPrice,
			float bidPrice, boolean percentMode) {
		DecimalFormat formatter = SDataStore.priceFormat;
		if (percentMode == true) {
			formatter = SDataStore.percentFormat;
		}
		String min = (formatter.format(low));

		String max = (formatter.format(high));

		// The range is shown only when both bounds are above zero. Bid and ask are always written.
		if (low > 0 && high > 0) {

			rangeLabel.setText(min + StringDecoder.decode(5391) + max);
		} else {
			rangeLabel.setText(StringDecoder.decode(2551));
		}

		bidLabel.setText(formatter.format(bidPrice));
		askLabel.setText(formatter.format(askPrice));

	}

	/**
	 * Shows the lot and mark values of a market watch packet.
	 * 
	 * @param packet
	 *            the packetMktWatch instance that contains information for the
	 *            watch
	 */
	public void showWatch(packetMktWatch packet) {

		lotLabel.setText(String.valueOf(packet.tradeQuantity));
		float value = packet.tradePrice;

		// The value goes through Float.toString, loses the separator and is parsed back before
		// formatting. A NaN value ends as the blank marker below.
		try {
			markText = Float.toString(value);
			markText = markText.replaceAll(StringDecoder.decode(4905), "");
			value = Float.parseFloat(markText);
			markText = amountFormat.format(value);
		} catch (Exception e) {
			markText = StringDecoder.decode(2551);
		}

		// A zero value keeps the previous colour.
		if (value < 0) {
			markLabel.setForeground(Color.RED);
		} else if (value > 0) {
			markLabel.setForeground(Color.BLUE);
		}
		if (Float.isNaN(value)) {
			markLabel.setText(StringDecoder.decode(2551));
		} else {
			markLabel.setText(markText);
		}

	}

	/**
	 *         This represents the model for the tables indicating bid and ask quantities
	 *         for a quoted item.
	 */
	class OrdModel
	extends AbstractTableModel
	{

		/** The column names. */
		String[] columnNames;

		/** The rows of data. */
		Object[][] rows = new Object[0][];

		/**
		 * Constructs a new OrdModel instance.
		 * 
		 * @param isBid
		 *            the flag to be set as true for a bid table
		 */
		OrdModel(boolean isBid) {

			// The first bid header is reused as the last ask header. This matches the column where
			// setBidRows and setAskRows put the first value of each group.
			if (isBid) {

				columnNames = new String[] {
						StringDecoder.decode(27776), StringDecoder.decode(27789), StringDecoder.decode(27797)
				};
			} else {

				columnNames = new String[] {
						StringDecoder.decode(27807), StringDecoder.decode(27818), StringDecoder.decode(27776)
				};
			}

		}

		/**
		 * Fills the rows from the bid values, three values to a row. The first
		 * price read is kept as the last value of the book.
		 * 
		 * @param values
		 *            the bid values
		 */
		private synchronized void setBidRows(String[] values) {
			if (values.length > 0) {
				for (int i = 0; i < values.length; i++) {
					// The two marker strings are replaced in the array itself. The caller passes
					// the book's own bidValues, so the stored array changes along with the rows.
					if (values[i].equals(StringDecoder.decode(12343))
							|| values[i].equals(StringDecoder.decode(141424))
					) {
						values[i] = StringDecoder.decode(30);
					}
				}

			}

			int height = values.length;

			// Each row takes three consecutive values, so rows holds values.length / 3 rows; 9
			// values give 3 rows. Values beyond the last full group have no row to go to, so the
			// depth must arrive in groups of three.
			rows = new Object[(height / 3)][3];

			int _width = 0;
			int _height = 0;
			double val = 0.0;
			boolean flag = true;
			// Within each group of three values (a, p, b) the bid row reads a, b, p. The first
			// value goes to column 0, the second is scaled and formatted as a price into column 2,
			// and the third goes to column 1. The _width bookkeeping below produces this order, so
			// any change to it moves values between columns.
			for (int i = 1; i <= height; i++) {
				if ((i - 1) % 3 == 1) {
					// The price is scaled by the mode flags. percentMode divides by 100 and uses
					// quantityFormat (2500 gives 25). priceMode keeps the value as sent.
					// scaledMode divides by maxValue (125000000 gives 12.5). With no flag set it
					// divides by 100 (12345 gives 123.45).
					if (percentMode == true) {

						val = ((new Double(values[i - 1]).doubleValue())) / 100;
						rows[_height][_width + 1] = StringDecoder.decode(141459) + quantityFormat.format(val) + StringDecoder.decode(77394);

					} else if (priceMode == true) {

						val = (new Double(values[i - 1])).doubleValue();
						rows[_height][_width + 1] = StringDecoder.decode(141459) + amountFormat.format(val) + StringDecoder.decode(77394);

					} else if (scaledMode == true) {

						val = (new Double(values[i - 1])).doubleValue() / maxValue;
						rows[_height][_width + 1] = StringDecoder.decode(141459) + percentFormat.format(val) + StringDecoder.decode(77394);

					} else {

						val = ((new Double(values[i - 1])).doubleValue()) / 100;
						rows[_height][_width + 1] = StringDecoder.decode(141459) + amountFormat.format(val) + StringDecoder.decode(77394);
					}
					// Only the price of the first group is kept in lastValue, already scaled. An
					// empty bid list leaves lastValue unchanged.
					if (flag) {

						lastValue = Double.toString(val);
						flag = false;
					}
				} else {
					try {

						rows[_height][_width] = StringDecoder.decode(141459) + values[i - 1] + StringDecoder.decode(77394);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				fireTableDataChanged();

				if (i % 3 == 0) {
					_height = _height + 1;
					_width = 0;
				} else if ((i - 1) % 3 != 1) {
					_width++;
				}

			}

			// This final notification is the only one sent when values is empty, and it is what
			// drops the table to zero rows.
			fireTableDataChanged();
		}

		/**
		 * Fills the rows from the ask values, three values to a row, in the
		 * mirrored column order of the ask table.
		 * 
		 * @param values
		 *            the ask values
		 */
		private synchronized void setAskRows(String[] values) {
			if (values.length > 0) {
				for (int i = 0; i < values.length; i++) {
					// As in setBidRows, the replacement is written into the caller's array, which
					// is the book's askValues.
					if (values[i].equals(StringDecoder.decode(12343))
							|| values[i].equals(StringDecoder.decode(141424))
					) {
						values[i] = StringDecoder.decode(30);
					}
				}

			}

			int height = values.length;

			rows = new Object[(height / 3)][3];

			int _width = 0;
			int _height = 0;
			double val = 0.0;
			// Within each group of three values (a, p, b) the ask row reads p, b, a. This mirrors
			// the bid row. Since quotePanel puts the bid table left of the ask table, both price
			// columns end up side by side in the middle.
			for (int i = 1; i <= height; i++) {
				if ((i - 1) % 3 == 1) {
					if (percentMode == true) {

						val = (new Double(values[i - 1])).doubleValue() / 100;
						rows[_height][_width - 1] = StringDecoder.decode(141430) + quantityFormat.format(val) + StringDecoder.decode(77394);

					} else if (priceMode == true) {

						val = (new Double(values[i - 1])).doubleValue();
						rows[_height][_width - 1] = StringDecoder.decode(141430) + amountFormat.format(val) + StringDecoder.decode(77394);

					} else if (scaledMode == true) {

						val = (new Double(values[i - 1])).doubleValue() / maxValue;
						rows[_height][_width - 1] = StringDecoder.decode(141430) + percentFormat.format(val) + StringDecoder.decode(77394);

					} else {

						val = (new Double(values[i - 1])).doubleValue() / 100;
						rows[_height][_width - 1] = StringDecoder.decode(141430) + amountFormat.format(val) + StringDecoder.decode(77394);
					}
				} else if ((i - 1) % 3 == 2) {
					rows[_height][_width - 1] = StringDecoder.decode(141430) + values[i - 1] + StringDecoder.decode(77394);
				} else {
					rows[_height][_width + 2] = StringDecoder.decode(141430) + values[i - 1] + StringDecoder.decode(77394);
				}
				fireTableDataChanged();

				if (i % 3 == 0) {
					_height = _height + 1;
					_width = 0;
				} else {
					_width++;
				}

			}

			fireTableDataChanged();
		}

		/**
		 * Returns the number of columns.
		 * 
		 * @return the number of columns
		 */
		public int getColumnCount() {
			return columnNames.length;

		}

		/**
		 * Returns the number of rows.
		 * 
		 * @return the number of rows
		 */
		public int getRowCount() {
			return rows.length;
		}

		/**
		 * Returns the column name based on the index position.
		 * 
		 * @param column
		 *            the index where the column is located
		 * 
		 * @return the column name
		 */
		public String getColumnName(int column) {
			return columnNames[column];
		}

		/**
		 * Returns the value for the column and the row specified.
		 * 
		 * @param row
		 *            the index where the row is located
		 * @param column
		 *            the index where the column is located
		 * 
		 */
		public Object getValueAt(int row, int column) {
			return rows[row][column];
		}

	}

	/**
	 *         A mouse adapter that passes clicks on to the default handling.
	 */
	class MyMouseAdapter
	extends MouseAdapter
	{

		/**
		 * Performs the user actions when a mouse has been clicked.
		 * 
		 * @param evt
		 *            the event that identifies the source of event
		 */
		public void mouseClicked(MouseEvent evt) {

			super.mouseClicked(evt);

		}

	}

}
