/*
 * Builds and drives an order-entry internal frame. The constructor lays out label and input pairs
 * on a GridBag grid and wires listeners and '+'/'-' key actions. configure() preloads one order,
 * and placeOrder() validates the input, assembles a separator-joined command and a readable
 * summary, asks the parent frame for confirmation and sends the command. Selections cascade
 * through actionPerformed: a market refills categories, a category refills exchanges, and an
 * exchange refills products and options, each step reselecting index 0. Lists, limits and lot data
 * come from shared SDataStore tables, and selectedCommodity feeds lot and tick sizes to the amount
 * and price helpers.
 */
package core;

import text.StringDecoder;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * The class is its own ActionListener, KeyListener and FocusListener for every input, so each
 * handler begins by testing which component raised the event. The protected fields can be read and
 * set directly by subclasses and by code in the same package.
 */
public class CommodityOrderRequest extends PibInternalFrame implements ActionListener, KeyListener, FocusListener {

	private Container contentPane;
	private JTextField sideField;
	private JLabel titleLabel;
	protected JComboBox symbolBox;
	protected JComboBox marketBox;
	protected JComboBox exchangeBox;
	protected JComboBox modeBox;
	protected JTextField priceField;
	protected JTextField quantityField;
	private JTextField stopPriceField;
	private JTextField triggerPriceField;
	protected JTextField expiryField;
	private JComboBox orderTypeBox;
	protected JComboBox productBox;
	protected JTextField amountField;
	protected JTextField symbolEditorField;
	protected JTextField stopAmountField;
	protected JComboBox categoryBox;
	private JLabel headerLabel;
	private JLabel commentLabel;
	private JLabel footerLabel;
	private JLabel bottomLabel;
	/**
	 * Holds the last text field that gained or lost focus, and focusLost uses it to pick which
	 * derived value to refresh. Combo boxes fail the JTextField cast and the handlers catch that,
	 * so this field only ever holds text fields.
	 */
	private JTextField focusedField;

	private Vector historyList;

	private JLabel symbolLabel;
	private JLabel marketLabel;
	private JLabel exchangeLabel;
	private JLabel productLabel;
	private JLabel modeLabel;
	private JLabel quantityLabel;
	private JLabel amountLabel;
	private JLabel priceLabel;
	private JLabel stopPriceLabel;
	private JLabel stopAmountLabel;
	private JLabel triggerPriceLabel;
	private JLabel expiryLabel;
	private JLabel categoryLabel;

	/**
	 * requestString holds the separator-joined command that is sent after confirmation.
	 * responseText first holds the readable summary shown in the confirmation dialog, and is then
	 * reused for the server reply.
	 */
	String requestString = "";
	String responseText = "";
	/**
	 * One buffer is reused for both strings in placeOrder. It is emptied before each build, so
	 * nothing carries over from one order to the next.
	 */
	private StringBuffer requestBuilder;

	private String sideText = "";
	private String symbolValue = "";
	private String seriesValue = "";
	private String modeValue = "";
	private String orderTypeValue = "";
	protected String marketType = "";
	protected String exchangeValue = "";
	protected String keyText = "";
	private String productValue = "";
	private String statusText = "";
	private String lookupKey = "";
	private String expiryText = "";
	private String triggerValue = "";
	private String relation = "";
	private String firstSeries = "";
	private String firstListItem = "";
	private String cacheKey = "";
	private String optionValue = "";
	String tokenA = "";
	String tokenB = "";
	String tokenC = "";
	String categoryValue = "";
	String optionTypeValue = "";
	/**
	 * Guards against double submission. keyPressed clears it before queuing placeOrder. Every
	 * rejecting path in placeOrder sets it back to true, as do a cancelled confirmation and
	 * configure(). It stays false after a server reply that locks the form.
	 */
	private boolean canSubmit = true;

	/**
	 * Contract data that refreshOptionInfo looks up in SDataStore.commodityData. It stays null
	 * until a lookup hits; until then lotSize and lotCount keep their last values, which start at
	 * 0.
	 */
	private packetCommodity selectedCommodity = null;

	/**
	 * Epoch milliseconds shared by two methods: toDateString writes startTime, and isAfterStart
	 * writes endTime and compares it with startTime. toDateString must therefore run first.
	 */
	long startTime = 0;
	long endTime = 0;
	/**
	 * lotSize multiplies a quantity or stop price into an amount. lotCount holds the commodity's
	 * tickSize and drives price stepping and the tick-multiple check.
	 */
	private int lotSize = 0;
	private int lotCount = 0;
	private int tickCount = 0;
	private DecimalFormat priceFormat = null;

	private int state = 0;

	/**
	 * orderFlag comes from configure's status argument. A value of 0 gives the fuller focus order,
	 * the plain quantity × lot amount and a fixed trigger text in the command; other values drop
	 * the selectors from tab order. For non-zero orderFlag, offset is added to the quantity before
	 * it is multiplied by the lot size.
	 */
	private int orderFlag = 0;
	private int offset = 0;
	Vector modeList = null;
	Vector orderTypeList = null;
	private JLabel triggerLabel;
	private JLabel optionLabel;
	protected JComboBox optionBox;
	private JLabel sideBoxLabel;
	protected JComboBox sideBox;
	private JPanel headerPanel;
	String orderKind = StringDecoder.decode(34);
	/**
	 * Upper bound for the entered quantity, parsed in configure from the quantity argument.
	 * placeOrder enforces it only when orderKind equals decode(29003).
	 */
	int maxQuantity = 0;

	/**
	 * The constructor builds every control, places them on the grid, then attaches listeners and
	 * key bindings. loadLimits runs before modeBox and orderTypeBox exist, so at that point it
	 * only fills modeList and orderTypeList, and the two boxes are then built from those lists.
	 * Listeners are attached after all initial setText and selection calls, so construction does
	 * not run the handlers.
	 */
	protected CommodityOrderRequest() {
		super(StringDecoder.decode(32730), false, true, false, true, 58);
		pack();
		setBounds(0, 270, 850, 180);
		setLocation(0, 320);

		contentPane = getContentPane();
		priceFormat = SDataStore.amountFormat;
		requestBuilder = new StringBuffer();

		sideField = new JTextField();

		titleLabel = new JLabel(StringDecoder.decode(4207));
		titleLabel.setForeground(Color.white);
		historyList = new Vector();

		// The freshly created Vector is replaced at once by the shared SDataStore.historyEntries.
		// Its entries, cast to String, become the symbol choices in their stored order.
		historyList = SDataStore.historyEntries;
		int size = historyList.size();
		String[] lookupValues = new String[size];
		for (int i = 0; i < size; i++) {
			lookupValues[i] = (String) historyList.elementAt(i);
		}
		symbolBox = new JComboBox(lookupValues);

		symbolBox.setEditable(false);

		amountField = new JTextField();
		stopAmountField = new JTextField();
		stopAmountField.setTransferHandler(null);

		symbolLabel = new JLabel();
		symbolLabel.setText(StringDecoder.decode(2893));

		symbolEditorField = (JTextField) symbolBox.getEditor().getEditorComponent();

		marketLabel = new JLabel();
		marketLabel.setText(StringDecoder.decode(11927));
		marketLabel.setForeground(Color.white);
		// The market choices depend on two flags. With both set there are two entries; with only
		// intradayFlag there is decode(20756); with only optionFlag there is decode(20760). Index
		// 0 is then selected, so marketType starts as the first market offered.
		String[] data = null;
		if (SDataStore.optionFlag && SDataStore.intradayFlag) {
			data = new String[] { StringDecoder.decode(20756), StringDecoder.decode(20760) };
		} else if (!SDataStore.optionFlag && SDataStore.intradayFlag) {
			data = new String[] { StringDecoder.decode(20756) };
		} else if (SDataStore.optionFlag && !SDataStore.intradayFlag) {
			data = new String[] { StringDecoder.decode(20760) };
		}
		marketBox = new JComboBox(data);
		marketBox.setSelectedIndex(0);

		categoryLabel = new JLabel(StringDecoder.decode(13152));
		categoryLabel.setForeground(Color.white);
		categoryBox = new JComboBox();

		exchangeLabel = new JLabel();
		exchangeLabel.setText(StringDecoder.decode(4330));
		exchangeBox = new JComboBox();
		exchangeBox.setEditable(false);
		// marketType is read before loadLimits so the limits lookup uses the selected market.
		// modeBox and orderTypeBox are still null here, so loadLimits fills only the two Vectors.
		marketType = ((String) marketBox.getSelectedItem()).trim();
		loadLimits(marketType);

		// exchangeBox has no items yet, so this guard leaves exchangeValue blank until the
		// category cascade fills the box.
		if (exchangeBox.getSelectedItem() != null) {
			exchangeValue = ((String) exchangeBox.getSelectedItem()).trim();
		}

		productLabel = new JLabel();
		productLabel.setText(StringDecoder.decode(13183));
		productBox = new JComboBox();
		productBox.setEditable(false);
		marketType = ((String) marketBox.getSelectedItem()).trim();

		optionLabel = new JLabel(StringDecoder.decode(13195));
		optionBox = new JComboBox();

		sideBoxLabel = new JLabel(StringDecoder.decode(13208));
		String sideOptions[] = { StringDecoder.decode(5636), StringDecoder.decode(5641) };
		sideBox = new JComboBox(sideOptions);
		sideBox.setEditable(false);

		modeLabel = new JLabel();
		modeLabel.setText(StringDecoder.decode(11972));
		// Built from the list that loadLimits just filled; if the market had no limits entry, that
		// list is empty and so is the box.
		if (modeList != null) {
			modeBox = new JComboBox(modeList);
		} else {
			modeBox = new JComboBox();
		}

		quantityLabel = new JLabel();
		quantityLabel.setText(StringDecoder.decode(28048));
		quantityField = new JTextField(8);
		quantityField.setTransferHandler(null);
		// The document is installed before setText, so the initial text is written into the new
		// LengthLimitedDocument and not into the default one it replaces.
		LengthLimitedDocument dataStoreQuantityDocument = new LengthLimitedDocument(8);
		quantityField.setDocument(dataStoreQuantityDocument);
		quantityField.setDisabledTextColor(Color.BLACK);
		quantityField.setText(StringDecoder.decode(40));
		quantityField.addFocusListener(this);
		quantityField.setEnabled(true);

		amountLabel = new JLabel();
		amountLabel.setText(StringDecoder.decode(32752));
		amountLabel.setForeground(Color.white);

		amountField.setText("");
		amountField.setDisabledTextColor(Color.BLACK);
		// The amount fields are display-only. They are disabled and filled by calcAmount and
		// calcStopAmount, and the black disabled text colour keeps their values readable.
		amountField.setEnabled(false);

		priceLabel = new JLabel();
		priceLabel.setText(StringDecoder.decode(32765));
		priceLabel.setForeground(Color.white);

		priceField = new JTextField();
		priceField.setTransferHandler(null);
		LengthLimitedDocument dataStorePriceDocument = new LengthLimitedDocument(10);
		priceField.setDocument(dataStorePriceDocument);
		priceField.setDisabledTextColor(Color.BLACK);
		priceField.setText(StringDecoder.decode(12791));
		priceField.addFocusListener(this);

		stopPriceLabel = new JLabel();
		stopPriceLabel.setText(StringDecoder.decode(-32765));
		stopPriceLabel.setForeground(Color.white);

		stopPriceField = new JTextField();
		stopPriceField.setTransferHandler(null);
		LengthLimitedDocument dataStoreStopPriceDocument = new LengthLimitedDocument(8);
		stopPriceField.setDocument(dataStoreStopPriceDocument);
		stopPriceField.setDisabledTextColor(Color.BLACK);
		stopPriceField.setText("");
		stopPriceField.addFocusListener(this);

		stopAmountLabel = new JLabel();
		stopAmountLabel.setText(StringDecoder.decode(-32755));
		stopAmountLabel.setForeground(Color.white);

		stopAmountField.setDisabledTextColor(Color.BLACK);
		stopAmountField.setText("");
		stopAmountField.setEnabled(false);

		triggerLabel = new JLabel();
		triggerLabel.setText(StringDecoder.decode(28295));
		triggerLabel.setForeground(Color.white);

		triggerPriceField = new JTextField();
		triggerPriceField.setTransferHandler(null);
		LengthLimitedDocument dataStoreTriggerPriceDocument = new LengthLimitedDocument(10);
		triggerPriceField.setDocument(dataStoreTriggerPriceDocument);
		triggerPriceField.setDisabledTextColor(Color.BLACK);
		triggerPriceField.setText("");
		triggerPriceField.addFocusListener(this);

		triggerPriceLabel = new JLabel();
		triggerPriceLabel.setText(StringDecoder.decode(13279));
		triggerPriceLabel.setForeground(Color.white);
		if (orderTypeList != null) {
			orderTypeBox = new JComboBox(orderTypeList);
		} else {
			orderTypeBox = new JComboBox();
		}

		commentLabel = new JLabel();
		commentLabel.setText(StringDecoder.decode(-32742));
		commentLabel.setForeground(Color.white);

		footerLabel = new JLabel();
		footerLabel.setText(StringDecoder.decode(-32700));
		footerLabel.setForeground(Color.white);

		bottomLabel = new JLabel();
		bottomLabel.setText(StringDecoder.decode(28835));
		bottomLabel.setForeground(Color.white);

		headerLabel = new JLabel();
		headerLabel.setText(StringDecoder.decode(2557));
		headerPanel = new JPanel();
		headerPanel.setOpaque(false);
		headerPanel.add(headerLabel);

		symbolLabel.setForeground(Color.white);

		expiryLabel = new JLabel();
		expiryLabel.setText(StringDecoder.decode(-32659));
		expiryLabel.setBounds(380, 70, 130, 20);

		expiryLabel.setForeground(Color.white);
		// The expiry label and field start hidden. They only become visible through the order type
		// branch of actionPerformed or through configure.
		expiryLabel.setVisible(false);

		expiryField = new JTextField();
		LengthLimitedDocument dataStoreXDoc = new LengthLimitedDocument(10);
		expiryField.setDocument(dataStoreXDoc);
		expiryField.setDisabledTextColor(Color.BLACK);
		expiryField.setText("");
		expiryField.setBounds(380, 87, 130, 20);
		expiryField.setVisible(false);

		// A single GridBagConstraints object is reused for every control, so values such as
		// gridwidth, ipady, insets and anchor carry over until a later block changes them. Row 0
		// holds the header panel across 8 columns. Rows 1–2 and 3–4 each hold label-over-input
		// pairs in columns 0–7. Rows 5–6 hold the bottom, comment and footer labels.
		GridBagLayout gbh = new GridBagLayout();
		contentPane.setLayout(gbh);

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;

		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 8;
		gbc.ipady = 0;

		gbh.setConstraints(headerPanel, gbc);
		contentPane.add(headerPanel);

		titleLabel.setForeground(Color.WHITE);

		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.weightx = 1.0;
		gbc.gridwidth = 1;
		gbc.insets = new Insets(2, 5, 2, 5);
		gbh.setConstraints(titleLabel, gbc);
		contentPane.add(titleLabel);

		sideField.setForeground(Color.WHITE);

		gbc.gridx = 0;
		gbc.gridy = 2;
		gbh.setConstraints(sideField, gbc);
		contentPane.add(sideField);

		symbolLabel.setForeground(Color.WHITE);

		gbc.gridx = 1;
		gbc.gridy = 1;
		gbh.setConstraints(symbolLabel, gbc);
		contentPane.add(symbolLabel);

		gbc.gridx = 1;
		gbc.gridy = 2;
		gbh.setConstraints(symbolBox, gbc);
		contentPane.add(symbolBox);

		gbc.gridx = 2;
		gbc.gridy = 1;
		gbh.setConstraints(marketLabel, gbc);
		contentPane.add(marketLabel);

		gbc.gridx = 2;
		gbc.gridy = 2;
		gbh.setConstraints(marketBox, gbc);
		contentPane.add(marketBox);

		categoryLabel.setForeground(Color.WHITE);

		gbc.gridx = 3;
		gbc.gridy = 1;
		gbh.setConstraints(categoryLabel, gbc);
		contentPane.add(categoryLabel);

		gbc.gridx = 3;
		gbc.gridy = 2;
		gbh.setConstraints(categoryBox, gbc);
		contentPane.add(categoryBox);

		gbc.gridx = 4;
		gbc.gridy = 1;
		exchangeLabel.setForeground(Color.WHITE);
		gbh.setConstraints(exchangeLabel, gbc);
		contentPane.add(exchangeLabel);

		gbc.gridx = 4;
		gbc.gridy = 2;
		gbh.setConstraints(exchangeBox, gbc);
		contentPane.add(exchangeBox);

		gbc.gridx = 5;
		gbc.gridy = 1;
		productLabel.setForeground(Color.WHITE);
		gbh.setConstraints(productLabel, gbc);
		contentPane.add(productLabel);

		gbc.gridx = 5;
		gbc.gridy = 2;
		gbh.setConstraints(productBox, gbc);
		contentPane.add(productBox);

		gbc.gridx = 6;
		gbc.gridy = 1;
		optionLabel.setForeground(Color.WHITE);
		gbh.setConstraints(optionLabel, gbc);
		contentPane.add(optionLabel);

		gbc.gridx = 6;
		gbc.gridy = 2;
		// The ipady of 3 pads the option box and is set back to 0 before the side box. The
		// quantity, amount and price fields below set it again.
		gbc.ipady = 3;
		gbh.setConstraints(optionBox, gbc);
		contentPane.add(optionBox);

		gbc.gridx = 7;
		gbc.gridy = 1;
		sideBoxLabel.setForeground(Color.WHITE);
		gbh.setConstraints(sideBoxLabel, gbc);
		contentPane.add(sideBoxLabel);

		gbc.gridx = 7;
		gbc.gridy = 2;
		gbc.ipady = 0;
		gbh.setConstraints(sideBox, gbc);
		contentPane.add(sideBox);

		gbc.gridx = 0;
		gbc.gridy = 3;
		quantityLabel.setForeground(Color.WHITE);
		gbh.setConstraints(quantityLabel, gbc);
		contentPane.add(quantityLabel);

		gbc.gridx = 0;
		gbc.gridy = 4;
		gbc.ipady = 3;
		gbh.setConstraints(quantityField, gbc);
		contentPane.add(quantityField);

		gbc.gridx = 1;
		gbc.gridy = 3;
		modeLabel.setForeground(Color.WHITE);
		gbh.setConstraints(modeLabel, gbc);
		contentPane.add(modeLabel);

		gbc.gridx = 1;
		gbc.gridy = 4;
		gbc.ipady = 0;
		gbh.setConstraints(modeBox, gbc);
		contentPane.add(modeBox);

		amountLabel.setForeground(Color.WHITE);
		gbc.gridx = 2;
		gbc.gridy = 3;
		gbc.ipady = 3;
		gbh.setConstraints(amountLabel, gbc);
		contentPane.add(amountLabel);

		gbc.gridx = 2;
		gbc.gridy = 4;
		gbh.setConstraints(amountField, gbc);
		contentPane.add(amountField);

		priceLabel.setForeground(Color.WHITE);
		gbc.gridx = 3;
		gbc.gridy = 3;
		gbh.setConstraints(priceLabel, gbc);
		contentPane.add(priceLabel);

		gbc.gridx = 3;
		gbc.gridy = 4;
		gbh.setConstraints(priceField, gbc);
		contentPane.add(priceField);

		stopPriceLabel.setForeground(Color.WHITE);
		gbc.gridx = 4;
		gbc.gridy = 3;
		gbh.setConstraints(stopPriceLabel, gbc);
		contentPane.add(stopPriceLabel);

		gbc.gridx = 4;
		gbc.gridy = 4;
		gbh.setConstraints(stopPriceField, gbc);
		contentPane.add(stopPriceField);

		stopAmountLabel.setForeground(Color.WHITE);
		gbc.gridx = 5;
		gbc.gridy = 3;
		gbh.setConstraints(stopAmountLabel, gbc);
		contentPane.add(stopAmountLabel);

		gbc.gridx = 5;
		gbc.gridy = 4;
		gbh.setConstraints(stopAmountField, gbc);
		contentPane.add(stopAmountField);

		triggerLabel.setForeground(Color.WHITE);
		gbc.gridx = 6;
		gbc.gridy = 3;
		gbh.setConstraints(triggerLabel, gbc);
		contentPane.add(triggerLabel);

		gbc.gridx = 6;
		gbc.gridy = 4;
		gbh.setConstraints(triggerPriceField, gbc);
		contentPane.add(triggerPriceField);

		gbc.gridx = 7;
		gbc.gridy = 3;
		gbh.setConstraints(triggerPriceLabel, gbc);
		contentPane.add(triggerPriceLabel);

		gbc.gridx = 7;
		gbc.gridy = 4;
		gbc.ipady = 0;
		gbh.setConstraints(orderTypeBox, gbc);
		contentPane.add(orderTypeBox);

		// gridwidth 3 and ipady 5 apply to the bottom label. The next block narrows to 2 columns,
		// drops the insets, and anchors the comment label to the bottom of row 5 and the footer to
		// the top of row 6 so the two meet.
		gbc.gridx = 0;
		gbc.gridy = 6;
		gbc.ipady = 5;
		gbc.gridwidth = 3;

		gbh.setConstraints(bottomLabel, gbc);
		contentPane.add(bottomLabel);

		gbc.gridx = 6;
		gbc.gridy = 5;
		gbc.ipady = 0;
		gbc.gridwidth = 2;
		gbc.insets = new Insets(0, 0, 0, 0);
		gbc.anchor = GridBagConstraints.SOUTH;
		gbh.setConstraints(commentLabel, gbc);
		contentPane.add(commentLabel);

		gbc.gridx = 6;
		gbc.gridy = 6;
		gbc.anchor = GridBagConstraints.NORTH;

		gbh.setConstraints(footerLabel, gbc);
		contentPane.add(footerLabel);

		// Focus listeners drive text selection and amount refresh. Key listeners feed Enter,
		// Escape, arrow stepping and character filtering. Action listeners on the combo boxes run
		// the selection cascade.
		exchangeBox.addFocusListener(this);
		categoryBox.addKeyListener(this);
		quantityField.addFocusListener(this);
		amountField.addFocusListener(this);
		priceField.addFocusListener(this);
		stopPriceField.addFocusListener(this);
		stopAmountField.addFocusListener(this);
		triggerPriceField.addFocusListener(this);
		expiryField.addFocusListener(this);

		symbolBox.addKeyListener(this);
		marketBox.addKeyListener(this);
		categoryBox.addKeyListener(this);
		exchangeBox.addKeyListener(this);
		productBox.addKeyListener(this);
		optionBox.addKeyListener(this);
		sideBox.addKeyListener(this);
		modeBox.addKeyListener(this);
		quantityField.addKeyListener(this);
		amountField.addKeyListener(this);
		priceField.addKeyListener(this);
		stopPriceField.addKeyListener(this);
		stopAmountField.addKeyListener(this);
		triggerPriceField.addKeyListener(this);
		orderTypeBox.addKeyListener(this);
		expiryField.addKeyListener(this);

		// Every selection change re-enters actionPerformed, including changes made by code. That
		// is why the cascade detaches a box's listener while refilling it.
		marketBox.addActionListener(this);
		categoryBox.addActionListener(this);
		exchangeBox.addActionListener(this);
		productBox.addActionListener(this);
		optionBox.addActionListener(this);
		sideBox.addActionListener(this);
		modeBox.addActionListener(this);
		orderTypeBox.addActionListener(this);

		// The '+' action asks the parent frame to open an order entry for its currently selected
		// symbol, passing decode(4894) as the first argument. numMinus below is identical except
		// that it passes decode(4900). The branches decide which openOrderEntry overload and which
		// argument positions fit the symbol's segment.
		Action numPlus = new AbstractAction(StringDecoder.decode(28885)) {
			@Override
			public void actionPerformed(ActionEvent e) {
				String temp = SDataStore.parentFrame.getSelectedSegment();
				// First case: symbol + decode(4400) + segment is a key in SDataStore.symbolData.
				// The 16-argument overload takes the symbol in fourth position and ends with 0, 0
				// and an empty string.
				if (SDataStore.symbolData.containsKey(SDataStore.parentFrame.getSelectedSymbol() + StringDecoder.decode(4400) + temp)) {
					SDataStore.parentFrame.openOrderEntry(StringDecoder.decode(4894), StringDecoder.decode(4907), StringDecoder.decode(4907),
							SDataStore.parentFrame.getSelectedSymbol(), StringDecoder.decode(4907), StringDecoder.decode(4907),
							StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907),
							StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), 0, 0, "");
				} else if (StringDecoder.decode(4851).equalsIgnoreCase(temp)
						&& SDataStore.entryNames.contains(SDataStore.parentFrame.getSelectedSymbol())) {
					// Second case: the segment equals decode(4851) and the symbol is in
					// entryNames. The 15-argument overload takes the symbol in third position and
					// the segment value in the thirteenth slot.
					SDataStore.parentFrame.openOrderEntry(StringDecoder.decode(4894), StringDecoder.decode(4907),
							SDataStore.parentFrame.getSelectedSymbol(), StringDecoder.decode(4907), StringDecoder.decode(4907),
							StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907),
							StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4851),
							StringDecoder.decode(4907), StringDecoder.decode(4907));
				} else if (StringDecoder.decode(4909).equalsIgnoreCase(temp)
						&& SDataStore.parentFrame.getSelectedSymbol().startsWith(StringDecoder.decode(5818))) {
					// For segment decode(4909), the symbol's prefix picks the table: bseFnoData
					// for decode(5818), or bseFnoIndexes for decode(5961) below. A window opens
					// only when that entry's series equals decode(32); otherwise the key press
					// does nothing.
					packetBSEFnO data = (packetBSEFnO) SDataStore.bseFnoData.get(SDataStore.parentFrame.getSelectedSymbol());
					if (StringDecoder.decode(32).equalsIgnoreCase(data.series)) {
						SDataStore.parentFrame.openOrderEntry(StringDecoder.decode(4894), StringDecoder.decode(4907),
								SDataStore.parentFrame.getSelectedSymbol(), StringDecoder.decode(4907), StringDecoder.decode(4907),
								StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907),
								StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907),
								StringDecoder.decode(4907), StringDecoder.decode(4909), StringDecoder.decode(4907),
								StringDecoder.decode(4907));
					}
				} else if (StringDecoder.decode(4909).equalsIgnoreCase(temp)
						&& SDataStore.parentFrame.getSelectedSymbol().startsWith(StringDecoder.decode(5961))) {
					packetBSEFnO data = (packetBSEFnO) SDataStore.bseFnoIndexes.get(SDataStore.parentFrame.getSelectedSymbol());
					if (StringDecoder.decode(32).equalsIgnoreCase(data.series)) {
						SDataStore.parentFrame.openOrderEntry(StringDecoder.decode(4894), StringDecoder.decode(4907),
								SDataStore.parentFrame.getSelectedSymbol(), StringDecoder.decode(4907), StringDecoder.decode(4907),
								StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907),
								StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907),
								StringDecoder.decode(4907), StringDecoder.decode(4909), StringDecoder.decode(4907),
								StringDecoder.decode(4907));
					}
				} else {
					// Any other segment uses the same 16-argument call as the first case.
					SDataStore.parentFrame.openOrderEntry(StringDecoder.decode(4894), StringDecoder.decode(4907), StringDecoder.decode(4907),
							SDataStore.parentFrame.getSelectedSymbol(), StringDecoder.decode(4907), StringDecoder.decode(4907),
							StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907),
							StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), 0, 0, "");
				}
				temp = null;
			}
		};
		Action numMinus = new AbstractAction(StringDecoder.decode(28894)) {
			@Override
			public void actionPerformed(ActionEvent e) {
				String temp = SDataStore.parentFrame.getSelectedSegment();
				if (SDataStore.symbolData.containsKey(SDataStore.parentFrame.getSelectedSymbol() + StringDecoder.decode(4400) + temp)) {
					SDataStore.parentFrame.openOrderEntry(StringDecoder.decode(4900), StringDecoder.decode(4907), StringDecoder.decode(4907),
							SDataStore.parentFrame.getSelectedSymbol(), StringDecoder.decode(4907), StringDecoder.decode(4907),
							StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907),
							StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), 0, 0, "");
				} else if (StringDecoder.decode(4851).equalsIgnoreCase(temp)
						&& SDataStore.entryNames.contains(SDataStore.parentFrame.getSelectedSymbol())) {
					SDataStore.parentFrame.openOrderEntry(StringDecoder.decode(4900), StringDecoder.decode(4907),
							SDataStore.parentFrame.getSelectedSymbol(), StringDecoder.decode(4907), StringDecoder.decode(4907),
							StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907),
							StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4851),
							StringDecoder.decode(4907), StringDecoder.decode(4907));
				} else if (StringDecoder.decode(4909).equalsIgnoreCase(temp)
						&& SDataStore.parentFrame.getSelectedSymbol().startsWith(StringDecoder.decode(5818))) {
					packetBSEFnO data = (packetBSEFnO) SDataStore.bseFnoData.get(SDataStore.parentFrame.getSelectedSymbol());
					if (StringDecoder.decode(32).equalsIgnoreCase(data.series)) {
						SDataStore.parentFrame.openOrderEntry(StringDecoder.decode(4900), StringDecoder.decode(4907),
								SDataStore.parentFrame.getSelectedSymbol(), StringDecoder.decode(4907), StringDecoder.decode(4907),
								StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907),
								StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907),
								StringDecoder.decode(4907), StringDecoder.decode(4909), StringDecoder.decode(4907),
								StringDecoder.decode(4907));
					}
				} else if (StringDecoder.decode(4909).equalsIgnoreCase(temp)
						&& SDataStore.parentFrame.getSelectedSymbol().startsWith(StringDecoder.decode(5961))) {
					packetBSEFnO data = (packetBSEFnO) SDataStore.bseFnoIndexes.get(SDataStore.parentFrame.getSelectedSymbol());
					if (StringDecoder.decode(32).equalsIgnoreCase(data.series)) {
						SDataStore.parentFrame.openOrderEntry(StringDecoder.decode(4900), StringDecoder.decode(4907),
								SDataStore.parentFrame.getSelectedSymbol(), StringDecoder.decode(4907), StringDecoder.decode(4907),
								StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907),
								StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907),
								StringDecoder.decode(4907), StringDecoder.decode(4909), StringDecoder.decode(4907),
								StringDecoder.decode(4907));
					}
				} else {
					SDataStore.parentFrame.openOrderEntry(StringDecoder.decode(4900), StringDecoder.decode(4907), StringDecoder.decode(4907),
							SDataStore.parentFrame.getSelectedSymbol(), StringDecoder.decode(4907), StringDecoder.decode(4907),
							StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907),
							StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), 0, 0, "");
				}
				temp = null;
			}
		};
		// On the editable symbol editor, '+' and '-' map straight to the action objects through
		// the input map.
		symbolEditorField.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0), numPlus);
		symbolEditorField.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0), numMinus);
		quantityField.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('.'), 0), "");
		quantityField.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('='), 0), "");
		// The other fields bind '+' and '-' to the name each action stores under decode(28904),
		// and register the action under that same name in their action map. The keystroke
		// therefore resolves through the name to numPlus or numMinus.
		quantityField.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0),
				numMinus.getValue(StringDecoder.decode(28904)));
		quantityField.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0),
				numPlus.getValue(StringDecoder.decode(28904)));
		quantityField.getActionMap().put(numPlus.getValue(StringDecoder.decode(28904)), numPlus);
		quantityField.getActionMap().put(numMinus.getValue(StringDecoder.decode(28904)), numMinus);

		stopPriceField.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('.'), 0), "");
		stopPriceField.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('='), 0), "");
		stopPriceField.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0),
				numMinus.getValue(StringDecoder.decode(28904)));
		stopPriceField.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0),
				numPlus.getValue(StringDecoder.decode(28904)));
		stopPriceField.getActionMap().put(numPlus.getValue(StringDecoder.decode(28904)), numPlus);
		stopPriceField.getActionMap().put(numMinus.getValue(StringDecoder.decode(28904)), numMinus);

		priceField.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0),
				numMinus.getValue(StringDecoder.decode(28904)));
		priceField.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0),
				numPlus.getValue(StringDecoder.decode(28904)));
		priceField.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('='), 0), "");
		priceField.getActionMap().put(numPlus.getValue(StringDecoder.decode(28904)), numPlus);
		priceField.getActionMap().put(numMinus.getValue(StringDecoder.decode(28904)), numMinus);

		triggerPriceField.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0),
				numMinus.getValue(StringDecoder.decode(28904)));
		triggerPriceField.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0),
				numPlus.getValue(StringDecoder.decode(28904)));
		triggerPriceField.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('='), 0), "");
		triggerPriceField.getActionMap().put(numPlus.getValue(StringDecoder.decode(28904)), numPlus);
		triggerPriceField.getActionMap().put(numMinus.getValue(StringDecoder.decode(28904)), numMinus);

		expiryField.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0),
				numMinus.getValue(StringDecoder.decode(28904)));
		expiryField.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0),
				numPlus.getValue(StringDecoder.decode(28904)));
		expiryField.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('='), 0), "");
		expiryField.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('.'), 0), "");
		expiryField.getActionMap().put(numPlus.getValue(StringDecoder.decode(28904)), numPlus);
		expiryField.getActionMap().put(numMinus.getValue(StringDecoder.decode(28904)), numMinus);

		amountField.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0),
				numPlus.getValue(StringDecoder.decode(28904)));
		amountField.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0),
				numMinus.getValue(StringDecoder.decode(28904)));
		amountField.getActionMap().put(numPlus.getValue(StringDecoder.decode(28904)), numPlus);
		amountField.getActionMap().put(numMinus.getValue(StringDecoder.decode(28904)), numMinus);

		stopAmountField.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0),
				numPlus.getValue(StringDecoder.decode(28904)));
		stopAmountField.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0),
				numMinus.getValue(StringDecoder.decode(28904)));
		stopAmountField.getActionMap().put(numPlus.getValue(StringDecoder.decode(28904)), numPlus);
		stopAmountField.getActionMap().put(numMinus.getValue(StringDecoder.decode(28904)), numMinus);

	}

	/**
	 * Each branch tests the event source. One user selection can run several branches through the
	 * nested events fired by setSelectedIndex. Focus order is rebuilt at the end for every event,
	 * and any exception is logged instead of reaching Swing.
	 */
	@Override
	public void actionPerformed(ActionEvent evt) {
		try {
			// Market change: the amounts refresh first, still using the old commodity. The mode
			// and order type boxes are then emptied, and loadLimits refills them for the new
			// market, because both boxes exist now.
			if (evt.getSource() == marketBox) {
				if (!isBlank(quantityField.getText().trim())) {
					amountField.setText(calcAmount());
				}
				if (!isBlank(stopAmountField.getText().trim())) {
					stopAmountField.setText(calcStopAmount());
				}

				if (!isBlank((String) marketBox.getSelectedItem())) {
					marketType = ((String) marketBox.getSelectedItem()).trim();
				}

				modeBox.removeAllItems();
				orderTypeBox.removeAllItems();
				loadLimits(marketType);

				// The category list is refilled with its listener detached, so removeAllItems and
				// addItem cannot run the category branch part-way. Reattaching the listener before
				// setSelectedIndex(0) lets that branch run once for the first category. An empty
				// source makes setSelectedIndex(0) throw, and the outer catch logs it.
				if (categoryBox != null) {
					categoryBox.removeActionListener(this);
					categoryBox.removeAllItems();

					if (StringDecoder.decode(20756).equalsIgnoreCase(marketType)) {
						Iterator iter = SDataStore.sortedKeysA.iterator();
						while (iter.hasNext()) {
							categoryBox.addItem(iter.next());
						}
					} else if (StringDecoder.decode(20760).equalsIgnoreCase(marketType)) {
						Iterator iter = SDataStore.optionNames.iterator();
						while (iter.hasNext()) {
							categoryBox.addItem(iter.next());
						}
					}
					categoryBox.addActionListener(this);
					categoryBox.setSelectedIndex(0);
					categoryValue = ((String) categoryBox.getSelectedItem()).trim();
				}
				// resetFields runs after the whole cascade, so quantity, price, stop and trigger
				// return to their defaults for the new market.
				resetFields();
			}

			// Category change: exchangeBox is refilled with its listener detached. The category
			// prefix decides how side, option and mode are set up, and populateContracts then
			// fills the exchanges.
			if (evt.getSource() == categoryBox) {
				exchangeBox.removeActionListener(this);
				exchangeBox.removeAllItems();
				if (!isBlank((String) categoryBox.getSelectedItem())) {
					categoryValue = ((String) categoryBox.getSelectedItem()).trim();
				}

				// Categories starting with decode(20742) or decode(5822) get a side box holding
				// only decode(13018), disabled. Options are disabled, and the mode box is refilled
				// from modeList and enabled.
				if (categoryValue.startsWith(StringDecoder.decode(20742))) {
					sideBox.removeAllItems();
					sideBox.addItem(StringDecoder.decode(13018));
					sideBox.setEnabled(false);
					optionBox.setEnabled(false);

					modeBox.removeAllItems();
					for (int i = 0; i < modeList.size(); i++) {
						modeBox.addItem(modeList.elementAt(i));
					}
					modeBox.setEnabled(true);
					populateContracts(marketType, categoryValue);
				} else if (categoryValue.startsWith(StringDecoder.decode(5822))) {
					sideBox.removeAllItems();
					sideBox.addItem(StringDecoder.decode(13018));
					sideBox.setEnabled(false);
					optionBox.setEnabled(false);

					modeBox.removeAllItems();
					for (int i = 0; i < modeList.size(); i++) {
						modeBox.addItem(modeList.elementAt(i));
					}
					modeBox.setEnabled(true);
					populateContracts(marketType, categoryValue);
				} else if (categoryValue.startsWith(StringDecoder.decode(5961))) {
					// Categories starting with decode(5961) get both side choices, with the first
					// preselected, and options enabled. The mode box is pinned to the single entry
					// decode(5462) and disabled.
					amountField.setText(StringDecoder.decode(6280));

					sideBox.removeAllItems();
					sideBox.addItem(StringDecoder.decode(5636));
					sideBox.addItem(StringDecoder.decode(5641));
					sideBox.setSelectedItem(StringDecoder.decode(5636));
					sideBox.setEnabled(true);
					optionBox.setEnabled(true);

					modeBox.removeAllItems();
					modeBox.addItem(StringDecoder.decode(5462));
					modeBox.setEditable(false);
					modeBox.setEnabled(false);

					populateContracts(marketType, categoryValue);
				}

				// Reattaching the listener and selecting index 0 fires the exchange branch for the
				// first exchange. When the selection is blank, firstListItem recorded by
				// populateContracts is used instead.
				exchangeBox.addActionListener(this);
				exchangeBox.setSelectedIndex(0);
				if (isBlank((String) exchangeBox.getSelectedItem())) {
					exchangeValue = firstListItem;
				} else {
					exchangeValue = ((String) exchangeBox.getSelectedItem()).trim();
				}

				if (!isBlank(quantityField.getText().trim())) {
					amountField.setText(calcAmount());
				}

			}

			// Exchange change: the product and option boxes are refilled with their listeners
			// detached. The first product and option are then read, refreshOptionInfo looks up the
			// commodity for them, and the amounts, price and trigger are reset.
			if (evt.getSource() == exchangeBox) {
				if (isBlank((String) exchangeBox.getSelectedItem())) {
					exchangeValue = firstListItem;
				} else {
					exchangeValue = ((String) exchangeBox.getSelectedItem()).trim();
				}

				if (productBox != null) {
					productBox.removeActionListener(this);
					productBox.removeAllItems();
				}
				if (optionBox != null) {
					optionBox.removeActionListener(this);
					optionBox.removeAllItems();
				}
				// productBox gets its listener back without being reselected, so the product
				// branch does not fire here. refreshOptionInfo is called directly a few lines
				// below instead.
				populateSymbols(marketType, categoryValue, exchangeValue);
				productBox.addActionListener(this);

				if (!isBlank((String) productBox.getSelectedItem())) {
					productValue = ((String) productBox.getSelectedItem()).trim();
				}
				// populateOptions needs productValue, so it runs only after the product list has
				// been filled and read.
				populateOptions(marketType, categoryValue, exchangeValue, productValue);
				optionBox.addActionListener(this);
				if (!isBlank((String) optionBox.getSelectedItem())) {
					optionValue = ((String) optionBox.getSelectedItem()).trim();
				}
				refreshOptionInfo();

				if (!isBlank(quantityField.getText().trim())) {
					amountField.setText(calcAmount());
				}
				if (!isBlank(stopAmountField.getText().trim())) {
					stopAmountField.setText(calcStopAmount());
				}
				priceField.setText(StringDecoder.decode(12791));
				triggerPriceField.setText("");
			}

			// modeValue is stored untrimmed here, unlike the other selections.
			if (evt.getSource() == modeBox) {
				if (!isBlank((String) modeBox.getSelectedItem())) {
					modeValue = (String) modeBox.getSelectedItem();
				}
			}

			if (evt.getSource() == productBox) {
				refreshOptionInfo();

				if (!isBlank(quantityField.getText().trim())) {
					amountField.setText(calcAmount());
				}

				if (!isBlank(stopAmountField.getText().trim())) {
					stopAmountField.setText(calcStopAmount());
				}

			}

			// Order type change: the expiry label and field are shown only for decode(28999), and
			// the text is cleared in both cases. Focus order is rebuilt so the expiry field joins
			// or leaves the tab sequence.
			if (evt.getSource() == orderTypeBox) {
				if (!isBlank((String) orderTypeBox.getSelectedItem())) {
					orderTypeValue = ((String) orderTypeBox.getSelectedItem()).trim();
				}
				if (orderTypeValue.equals(StringDecoder.decode(28999))) {
					expiryLabel.setVisible(true);
					expiryField.setText("");
					expiryField.setVisible(true);
					try {

						if (SDataStore.mode2 == 0) {
							updateFocusOrder();
						} else {
							updateSymbolFocusOrder();
						}
					} catch (Exception ex) {
						SDataStore.logger.error(StringDecoder.decode(9104), ex);
					}
				} else {
					expiryLabel.setVisible(false);
					expiryField.setText("");
					expiryField.setVisible(false);
					try {

						if (SDataStore.mode2 == 0) {
							updateFocusOrder();
						} else {
							updateSymbolFocusOrder();
						}
					} catch (Exception ex) {
						SDataStore.logger.error(StringDecoder.decode(9104), ex);
					}
				}
			}


			// Runs for every source, so tab order always follows the current enabled and visible
			// states. When mode2 is 0 the order leaves out the symbol editor; other values include
			// it.
			try {

				if (SDataStore.mode2 == 0) {
					updateFocusOrder();
				} else {
					updateSymbolFocusOrder();
				}
			} catch (Exception ex) {
				SDataStore.logger.error(StringDecoder.decode(9104), ex);
			}

		} catch (Exception ex) {
			SDataStore.logger.error(StringDecoder.decode(9104), ex);
		}
	}

	/**
	 * Fills optionBox only for market decode(20756) with category decode(20749). The indexTableB
	 * entry keyed by category, exchange and product, joined with decode(5391), is split on
	 * decode(4905); duplicates are dropped and the rest sorted, so tokens B, A, B become A, B. A
	 * missing key gives a null line, the tokenizer then throws, and actionPerformed logs it.
	 */
	private void populateOptions(String market, String category, String exchange, String product) {
		if (StringDecoder.decode(20756).equalsIgnoreCase(market)) {
			if (StringDecoder.decode(20749).equalsIgnoreCase(category)) {
				Vector lookupValues = new Vector();

				String tempLine = (String) SDataStore.indexTableB.get(category + StringDecoder.decode(5391) + exchange + StringDecoder.decode(5391) + product);
				StringTokenizer tokenizer = new StringTokenizer(tempLine, StringDecoder.decode(4905));
				while (tokenizer.hasMoreTokens()) {
					String element = tokenizer.nextToken();
					if (!lookupValues.contains(element)) {
						lookupValues.addElement(element);
					}
				}
				Collections.sort(lookupValues);
				for (int i = 0; i < lookupValues.size(); i++) {
					optionBox.addItem(lookupValues.elementAt(i));
				}
			}
		}
	}

	/**
	 * Selecting all text on focus makes the first keystroke replace the old value. Focus events
	 * from combo boxes such as exchangeBox fail the cast, the empty catch ignores them, and
	 * focusedField keeps its previous value.
	 */
	@Override
	public void focusGained(FocusEvent evt) {
		try {
			focusedField = (JTextField) evt.getComponent();
			if (focusedField.isEditable()) {
				focusedField.selectAll();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * For exchangeBox, the amount is recomputed directly. For a text field, the field that lost
	 * focus is recorded and the per-field rules below apply. Because exchangeBox leaves
	 * focusedField unchanged, those rules can also run again for the last text field.
	 */
	@Override
	public void focusLost(FocusEvent evt) {
		try {
			if (evt.getComponent() == exchangeBox) {
				if (!isBlank(quantityField.getText().trim()) && !isZero(quantityField.getText().trim())) {
					amountField.setText(calcAmount());
				} else {
					amountField.setText("");
				}
			} else {
				focusedField = (JTextField) evt.getComponent();
			}

			try {

				if (SDataStore.mode2 == 0) {
					updateFocusOrder();
				} else {
					updateSymbolFocusOrder();
				}
			} catch (Exception ex) {
				SDataStore.logger.error(StringDecoder.decode(9104), ex);
			}

			// Leaving quantity sets the amount to quantity × lot size, or blanks it when the
			// quantity is blank or zero.
			if (focusedField == quantityField) {
				if (!isBlank(quantityField.getText().trim()) && !isZero(quantityField.getText().trim())) {
					amountField.setText(calcAmount());
				} else {
					amountField.setText("");
				}
			}

			// A price left blank gets the default text decode(12791) back, which placeOrder checks
			// for when it chooses the price type.
			if (focusedField == priceField) {
				if (isBlank(priceField.getText().trim())) {
					priceField.setText(StringDecoder.decode(12791));
				}
			}

			// Leaving the stop price refreshes the stop amount the same way, blank when the stop
			// price is blank or zero.
			if (focusedField == stopPriceField) {
				if (!isBlank(stopPriceField.getText().trim()) && !isZero(stopPriceField.getText().trim())) {
					stopAmountField.setText(calcStopAmount());
				} else {
					stopAmountField.setText("");
				}
			}

		} catch (Exception ex) {
			SDataStore.logger.error(StringDecoder.decode(9104), ex);
		}
	}

	@Override
	public void keyPressed(KeyEvent evt) {
		int keyCode = evt.getKeyCode();

		// Enter submits only while the quantity field is enabled and canSubmit is set. canSubmit
		// is cleared before placeOrder is queued with invokeLater, so further Enter presses are
		// ignored until a rejection, an exception or a cancel sets it again.
		if (keyCode == KeyEvent.VK_ENTER && quantityField.isEnabled() && canSubmit) {
			canSubmit = false;
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					try {
						placeOrder();
					} catch (Exception ex) {
						canSubmit = true;
						SDataStore.logger.error(StringDecoder.decode(9104), ex);
					}
				}
			});
		} else if (keyCode == KeyEvent.VK_ESCAPE) {
			// Escape makes the price, trigger and stop fields editable again, re-enables the
			// selectors, and minimizes the frame with setIcon(true). Any exception from these
			// calls, including a veto from setIcon, is logged.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					try {
						priceField.setEditable(true);
						triggerPriceField.setEditable(true);
						stopPriceField.setEditable(true);
						symbolBox.setEnabled(true);
						marketBox.setEnabled(true);
						categoryBox.setEnabled(true);
						exchangeBox.setEnabled(true);
						optionBox.setEnabled(true);
						sideBox.setEnabled(true);
						modeBox.setEnabled(true);
						productBox.setEnabled(true);
						setIcon(true);
					} catch (Exception ex) {
						SDataStore.logger.error(StringDecoder.decode(9104), ex);
					}

				}
			});
		}

		// Arrow keys step the quantity by 1 with a floor of 1. Blank becomes 1; "5" with Down
		// becomes "4"; "1" with Down stays "1"; "5" with Up becomes "6". Text that does not parse
		// is left as it is.
		if (evt.getComponent() == quantityField) {
			if (keyCode == KeyEvent.VK_DOWN) {
				if (quantityField.getText().equalsIgnoreCase("")) {
					quantityField.setText(String.valueOf(1));
				} else {
					try {
						if (Integer.parseInt(quantityField.getText()) > 1) {
							int quantityValue = Integer.parseInt(quantityField.getText()) - 1;
							quantityField.setText(String.valueOf(quantityValue));
						}
					} catch (Exception e) {
					}
				}
			} else if (keyCode == KeyEvent.VK_UP) {
				if (quantityField.getText().equalsIgnoreCase("")) {
					quantityField.setText(String.valueOf(1));
				} else if (!quantityField.getText().equalsIgnoreCase("")) {
					try {
						int quantityValue = Integer.parseInt(quantityField.getText()) + 1;
						quantityField.setText(Integer.toString(quantityValue));
					} catch (Exception e) {
					}
				}
			}
		}

		// The stop price steps in whole units in the same way. Text equal to decode(12827) is
		// treated like blank and becomes 1.
		if (evt.getComponent() == stopPriceField) {
			if (keyCode == KeyEvent.VK_DOWN) {
				if (stopPriceField.getText().equalsIgnoreCase(StringDecoder.decode(12827)) || stopPriceField.getText().equalsIgnoreCase("")) {
					stopPriceField.setText(String.valueOf(1));
				} else {
					try {
						if (Integer.parseInt(stopPriceField.getText()) > 1) {
							int quantityValue = Integer.parseInt(stopPriceField.getText()) - 1;
							stopPriceField.setText(String.valueOf(quantityValue));
						}
					} catch (Exception e) {
					}
				}
			} else if (keyCode == KeyEvent.VK_UP) {
				if (stopPriceField.getText().equalsIgnoreCase(StringDecoder.decode(12827)) || stopPriceField.getText().equalsIgnoreCase("")) {
					stopPriceField.setText(String.valueOf(1));
				} else if (!stopPriceField.getText().equalsIgnoreCase(StringDecoder.decode(12827))) {
					try {
						int quantityValue = Integer.parseInt(stopPriceField.getText()) + 1;
						stopPriceField.setText(Integer.toString(quantityValue));
					} catch (Exception e) {
					}
				}
			}
		}

		// The price step is the commodity tickSize divided by 100, read as text from lotSizeText.
		// For example, tickSize 5 gives a step of 0.05. With no commodity looked up yet, the step
		// stays 0.
		if (evt.getComponent() == priceField) {
			String lotSize = lotSizeText();
			double tickSize = 0;
			if (Double.parseDouble(lotSize) > 0) {
				tickSize = Double.parseDouble(lotSize) / 100;
			}
			if (keyCode == KeyEvent.VK_DOWN) {
				if (priceField.getText().equalsIgnoreCase(StringDecoder.decode(12321)) || priceField.getText().equalsIgnoreCase("")) {
					priceField.setText(String.valueOf(tickSize));
				} else if (Double.parseDouble(priceField.getText()) > tickSize) {
					try {
						double priceDouble = Double.parseDouble(priceField.getText()) - tickSize;
						// Down keeps the stepped price when its hundredths are a multiple of the
						// tick, and otherwise raises it to the next multiple. With tick 0.05,
						// 10.00 becomes 9.95 because 995 % 5 = 0. From 10.02, the stepped 9.97 has
						// remainder 2, so 997 + 3 = 1000, shown as 10.00. A price at or below one
						// tick is not changed.
						if (((int) Math.round(priceDouble * 100) % (int) (tickSize * 100)) == 0) {
							priceField.setText(priceFormat.format(priceDouble));
						} else {
							// round up to the next multiple of the tick size
							int epsilonTest = ((int) Math.round(priceDouble * 100) % (int) (tickSize * 100));
							priceDouble = (priceDouble * 100 + ((int) (tickSize * 100) - epsilonTest)) / 100;
							priceField.setText(priceFormat.format(priceDouble));
						}
					} catch (Exception e) {
					}
				}
			} else if (keyCode == KeyEvent.VK_UP) {
				// Up on blank text, on decode(12321) or on decode(2349) starts the price at
				// exactly one tick.
				if (priceField.getText().equalsIgnoreCase(StringDecoder.decode(12321)) || priceField.getText().equalsIgnoreCase("") ||
						priceField.getText().equals(StringDecoder.decode(2349))) {
					priceField.setText(String.valueOf(tickSize));
				} else if (!priceField.getText().equalsIgnoreCase(StringDecoder.decode(12321))) {
					try {
						double priceDouble = Double.parseDouble(priceField.getText()) + tickSize;

						if (((int) Math.round(priceDouble * 100) % (int) (tickSize * 100)) == 0) {
							priceField.setText(priceFormat.format(priceDouble));
						} else {
							// Up from an off-grid price snaps the original value up instead of
							// adding a full tick. With tick 0.05, 10.02 gives 1002 % 5 = 2, so
							// 1002 + 3 = 1005, shown as 10.05. A value below one tick jumps to the
							// tick itself.
							double temp = Double.parseDouble(priceField.getText());
							if (temp < tickSize) {
								priceField.setText(String.valueOf(tickSize));
							} else {

								int epsilonTest = ((int) Math.round(temp * 100) % (int) (tickSize * 100));
								temp = (temp * 100 + ((int) (tickSize * 100) - epsilonTest)) / 100;
								priceField.setText(priceFormat.format(temp));
							}
						}
					} catch (Exception e) {
					}
				}
			}
		}
		// The trigger price uses the same tick arithmetic as the price field, with decode(12836)
		// as the text that counts as empty.
		if (evt.getComponent() == triggerPriceField && (keyCode == KeyEvent.VK_DOWN || keyCode == KeyEvent.VK_UP)) {
			String lotSize = lotSizeText();
			double tickSize = 0;
			if (Double.parseDouble(lotSize) > 0) {
				tickSize = Double.parseDouble(lotSize) / 100;
			}

			if (keyCode == KeyEvent.VK_UP) {
				if (triggerPriceField.getText().equalsIgnoreCase(StringDecoder.decode(12836)) || triggerPriceField.getText().equalsIgnoreCase("") ||
						triggerPriceField.getText().equals(StringDecoder.decode(2349))) {
					triggerPriceField.setText(String.valueOf(tickSize));
				} else if (!triggerPriceField.getText().equalsIgnoreCase(StringDecoder.decode(12836))) {
					try {
						double priceDouble = Double.parseDouble(triggerPriceField.getText()) + tickSize;

						if (((int) Math.round(priceDouble * 100) % (int) (tickSize * 100)) == 0) {
							triggerPriceField.setText(priceFormat.format(priceDouble));
						} else {
							double temp = Double.parseDouble(triggerPriceField.getText());
							if (temp < tickSize) {
								triggerPriceField.setText(String.valueOf(tickSize));
							} else {

								int epsilonTest = ((int) Math.round(temp * 100) % (int) (tickSize * 100));
								temp = (temp * 100 + ((int) (tickSize * 100) - epsilonTest)) / 100;
								triggerPriceField.setText(priceFormat.format(temp));
							}
						}
					} catch (Exception e) {
					}
				}
			} else if (keyCode == KeyEvent.VK_DOWN) {
				if (triggerPriceField.getText().equalsIgnoreCase(StringDecoder.decode(12836)) || triggerPriceField.getText().equalsIgnoreCase("")) {
					triggerPriceField.setText(String.valueOf(tickSize));
				} else if (Double.parseDouble(triggerPriceField.getText()) > tickSize) {
					try {
						double priceDouble = Double.parseDouble(triggerPriceField.getText()) - tickSize;
						if (((int) Math.round(priceDouble * 100) % (int) (tickSize * 100)) == 0) {
							triggerPriceField.setText(priceFormat.format(priceDouble));
						} else {
							int epsilonTest = ((int) Math.round(priceDouble * 100) % (int) (tickSize * 100));
							priceDouble = (priceDouble * 100 + ((int) (tickSize * 100) - epsilonTest)) / 100;
							triggerPriceField.setText(priceFormat.format(priceDouble));
						}
					} catch (Exception e) {
					}
				}
			}
		}
	}

	/**
	 * Copies selectedCommodity.tickSize into lotCount and returns it as text; without a commodity,
	 * the last stored value is returned. Callers parse the result with Double.parseDouble and
	 * divide it by 100 to get the price step.
	 */
	private String lotSizeText() {
		try {
			if (selectedCommodity != null) {
				lotCount = selectedCommodity.tickSize;
			}
			return String.valueOf(lotCount);
		} catch (Exception nfe) {
			SDataStore.logger.error(StringDecoder.decode(9104), nfe);
		}
		return "";
	}

	@Override
	public void keyReleased(KeyEvent evt) {
	}

	/**
	 * Filters typed characters before they reach the document. Amount fields accept digits, '+'
	 * and '-'. Quantity and stop price accept digits only. Price and trigger accept digits and
	 * '.'.
	 */
	@Override
	public void keyTyped(KeyEvent evt) {
		if (evt.getComponent() == amountField || evt.getComponent() == stopAmountField) {
			if (!Character.isDigit(evt.getKeyChar()) && evt.getKeyChar() != '+' && evt.getKeyChar() != '-') {
				evt.consume();
			}
		}

		if (evt.getComponent() == quantityField || evt.getComponent() == stopPriceField) {
			if (!Character.isDigit(evt.getKeyChar())) {
				evt.consume();
			}
		}

		if (evt.getComponent() == priceField || evt.getComponent() == triggerPriceField) {
			if (!Character.isDigit(evt.getKeyChar()) && evt.getKeyChar() != '.') {
				evt.consume();
			}
			// Once the price text contains decode(2349), only digits pass into the price field.
			// The trigger field follows the same rule against its own text.
			if (priceField.getText().toString().contains(StringDecoder.decode(2349))) {
				if (evt.getComponent() == priceField) {
					if (!Character.isDigit(evt.getKeyChar())) {
						evt.consume();
					}
				}
			}
			if (evt.getComponent() == triggerPriceField) {
				if (triggerPriceField.getText().toString().contains(StringDecoder.decode(2349))) {
					if (!Character.isDigit(evt.getKeyChar())) {
						evt.consume();
					}
				}

			}

		}
	}

	/**
	 * Prepares the shared frame for one order. An argument equal to decode(4907) means the value
	 * was not supplied. When the exchange argument is supplied, it is a decode(5391)-separated
	 * path that selects category, exchange, product, option and side in cascade order. The method
	 * ends by rebuilding focus order and the header text.
	 */
	protected void configure(String title, String symbol, String market,
			String exchange, String mode, String quantity, String price,
			String triggerPrice, String stopPrice, String orderType, String expiry,
			String triggerBool, String relationValue, int status, int offsetValue, String itemType) {
		// The editor listeners are removed before being added again, so repeated configure calls
		// never stack duplicate listeners on the symbol editor.
		symbolEditorField = (JTextField) symbolBox.getEditor().getEditorComponent();
		symbolEditorField.removeFocusListener(this);
		symbolEditorField.removeKeyListener(this);
		symbolEditorField.addFocusListener(this);
		symbolEditorField.addKeyListener(this);
		// Resets the per-order state: submission reopens, state returns to 0, and relation,
		// orderFlag, offset and orderKind take this order's values, which placeOrder reads later.
		keyText = exchange;
		canSubmit = true;
		state = 0;

		relation = relationValue;
		orderFlag = status;
		offset = offsetValue;
		orderKind = itemType;

		// maxQuantity keeps its previous value when the quantity argument equals decode(4907);
		// otherwise Integer.parseInt reads it.
		if (!quantity.equals(StringDecoder.decode(4907))) {
			maxQuantity = Integer.parseInt(quantity);
		}


		if (requestBuilder.length() > 0) {
			requestBuilder.delete(0, requestBuilder.length());
		}

		// The title picks the frame mode (59 or 58), the window title, the background colour and
		// cacheKey. updateCache then keeps exactly one openWindows entry for this frame under that
		// key. Any other title leaves all of these unchanged.
		if (title.equalsIgnoreCase(StringDecoder.decode(27845))) {
			super.setMode(59);
			setTitle(StringDecoder.decode(28936));
			cacheKey = StringDecoder.decode(28936);
			updateCache();

			contentPane.setBackground(Color.red);
			sideField.setForeground(Color.red);
		} else if (title.equalsIgnoreCase(StringDecoder.decode(5842))) {
			super.setMode(58);
			setTitle(StringDecoder.decode(28909));
			cacheKey = StringDecoder.decode(28909);
			updateCache();
			contentPane.setBackground(Color.blue);
			sideField.setForeground(Color.blue);
		}
		headerLabel.setForeground(Color.white);

		// When mode2 is above 0 the symbol box becomes editable so a symbol can be typed, and
		// placeOrder then checks it against a pattern.
		if (SDataStore.mode2 > 0) {
			symbolBox.setEditable(true);
		}

		// With no symbol given, mode2 0 preselects SDataStore.sessionToken, and other modes
		// preselect decode(5427), which placeOrder rejects as a symbol in those modes.
		if (symbol.equals(StringDecoder.decode(4907))) {
			if (SDataStore.mode2 == 0) {
				symbolBox.setSelectedItem(SDataStore.sessionToken);
			} else {
				symbolBox.setSelectedItem(StringDecoder.decode(5427));
			}
		} else {
			symbolBox.setSelectedItem(symbol);
		}
		sideField.setText(title);
		sideField.setEditable(false);

		symbolBox.setEnabled(true);
		marketBox.setEnabled(true);
		categoryBox.setEnabled(true);
		exchangeBox.setEnabled(true);
		productBox.setEnabled(true);
		optionBox.setEnabled(true);
		sideBox.setEnabled(true);
		orderTypeBox.setEnabled(true);

		// When mode2 is above 0 and the mode box has at most one item, the box is disabled; in all
		// other cases it is enabled.
		if (SDataStore.mode2 > 0 && modeBox.getItemCount() <= 1) {
			modeBox.setEnabled(false);
		} else {
			modeBox.setEnabled(true);
		}
		quantityField.setEditable(true);
		priceField.setEditable(true);
		stopPriceField.setEditable(true);
		triggerPriceField.setEditable(true);
		expiryField.setVisible(true);

		String marketToken = "";
		String equityToken = "";
		String closeToken = "";
		String smaToken = "";
		String emaToken = "";
		// The exchange path splits on decode(5391). With more than one token, the first three are
		// category, exchange and product, with the product upper-cased. When more tokens remain,
		// the next two are the option and a side code.
		StringTokenizer tokenizer = new StringTokenizer(exchange, StringDecoder.decode(5391));
		int size = tokenizer.countTokens();
		if (!exchange.equals(StringDecoder.decode(4907))) {
			if (size > 1) {
				marketToken = tokenizer.nextToken();
				equityToken = tokenizer.nextToken();
				closeToken = tokenizer.nextToken();
				closeToken = closeToken.toUpperCase();
				if (tokenizer.hasMoreTokens()) {
					smaToken = tokenizer.nextToken();
					emaToken = tokenizer.nextToken();
				}
			}
		}

		// Selecting a known market fires the market branch of actionPerformed, which refills
		// categories and everything below them. The selections that follow must keep this order,
		// because each one refills the next box.
		if (market.equalsIgnoreCase(StringDecoder.decode(20756)) || market.equalsIgnoreCase(StringDecoder.decode(20760))) {
			marketBox.setSelectedItem(market);
		} else {
			marketBox.setSelectedIndex(0);

			if (modeBox.getItemCount() > 0) {
				modeBox.setSelectedIndex(0);
			}
			amountField.setText("");
			stopAmountField.setText("");
			expiryField.setText("");
		}

		if (!marketToken.equals("")) {
			categoryBox.setSelectedItem(marketToken);
		}

		// setSelectedItem leaves a non-editable combo unchanged when the item is not in its list.
		// Comparing the selection with equityToken therefore shows whether the exchange exists,
		// and on a match the selectors are locked to the preloaded contract.
		if (!equityToken.equals("")) {
			exchangeBox.setSelectedItem(equityToken);
			if (exchangeBox.getSelectedItem().toString().equalsIgnoreCase(equityToken)) {
				categoryBox.setEnabled(false);
				exchangeBox.setEnabled(false);
				marketBox.setEnabled(false);
				productBox.setEnabled(false);
				optionBox.setEnabled(false);
				sideBox.setEnabled(false);
			} else {
				categoryBox.setEnabled(true);
				exchangeBox.setEnabled(true);
				marketBox.setEnabled(true);
				productBox.setEnabled(true);
			}

		}

		if (closeToken.equals("")) {

			productBox.setEnabled(true);
		} else {
			// Selecting the upper-cased product fires the product branch, which looks up the
			// commodity before quantity and amounts are set below.
			productBox.setSelectedItem(closeToken);
		}

		if (!smaToken.equals("")) {
			optionBox.setSelectedItem(smaToken);
		}
		// A side code equal to decode(10630) selects the first side option; any other code selects
		// the second.
		if (!emaToken.equals("")) {
			if (StringDecoder.decode(10630).equalsIgnoreCase(emaToken)) {
				sideBox.setSelectedItem(StringDecoder.decode(5636));
			} else {
				sideBox.setSelectedItem(StringDecoder.decode(5641));
			}
		}
		if (StringDecoder.decode(4907).equals(mode)) {
			if (modeBox.getItemCount() > 0) {
				modeBox.setSelectedIndex(0);
			}
		} else {
			modeBox.setSelectedItem(mode);
		}

		// The amount is computed after the product is selected, so calcAmount uses the lot size of
		// the preloaded contract.
		if (quantity.equals(StringDecoder.decode(4907))) {
			quantityField.setText(StringDecoder.decode(40));
			amountField.setText("");
		} else {
			quantityField.setText(quantity);
			amountField.setText(calcAmount());
		}

		// A missing or zero price shows the default text decode(12791), which placeOrder checks
		// for when it picks the price type code.
		if (price.equals(StringDecoder.decode(4907)) || isZero(price)) {
			priceField.setText(StringDecoder.decode(12791));
		} else {
			priceField.setText(price);
		}

		if (stopPrice.equals(StringDecoder.decode(4907))) {
			stopPriceField.setText("");
			stopAmountField.setText("");
		} else {
			stopPriceField.setText(stopPrice);
			stopAmountField.setText(calcStopAmount());
		}


		// The trigger field is disabled and blanked when triggerBool is given and triggerPrice
		// equals decode(5645). The next block then sets its text from triggerPrice (blank when
		// missing or zero), and relation decode(13459) or decode(5412) blanks it again.
		triggerPriceField.setEnabled(true);
		if (!triggerBool.equals(StringDecoder.decode(4907)) && triggerPrice.equals(StringDecoder.decode(5645))) {
			triggerPriceField.setText("");
			triggerPriceField.setEnabled(false);
		}

		if (!triggerPrice.equals(StringDecoder.decode(4907)) && !isZero(triggerPrice)) {
			triggerPriceField.setText(triggerPrice);
		} else {
			triggerPriceField.setText("");
		}

		if (StringDecoder.decode(13459).equals(relation) || StringDecoder.decode(5412).equalsIgnoreCase(relation)) {
			triggerPriceField.setText("");
		}

		if (orderType.equals(StringDecoder.decode(4907))) {
			if (orderTypeBox.getItemCount() > 0) {
				orderTypeBox.setSelectedIndex(0);
			}
		} else {
			orderTypeBox.setSelectedItem(orderType);
		}

		// For order type decode(28999), the expiry arrives as three decode(5579)-separated parts
		// and is reordered from first, second, third to second, first, third; parts A, B, C become
		// B, A, C. The tokenizer throws if fewer than three parts are present.
		if (orderType.equals(StringDecoder.decode(28999))) {
			expiry = expiry.trim();
			StringTokenizer tok = new StringTokenizer(expiry, StringDecoder.decode(5579));
			String day = tok.nextToken();
			String month = tok.nextToken();
			String year = tok.nextToken();
			String xDoc = month + StringDecoder.decode(5579) + day + StringDecoder.decode(5579) + year;

			expiryField.setText(xDoc);
		} else {
			expiryField.setText("");
			expiryField.setVisible(false);
		}

		// Without triggerBool, all selectors are enabled, but option and side only for categories
		// starting with decode(5961). With triggerBool, the header shows decode(28012) followed by
		// triggerBool, and option and side are locked.
		if (triggerBool.equals(StringDecoder.decode(4907))) {
			marketBox.setEnabled(true);
			categoryBox.setEnabled(true);
			exchangeBox.setEnabled(true);
			productBox.setEnabled(true);
			if (categoryBox.getSelectedItem().toString().startsWith(StringDecoder.decode(5961))) {
				optionBox.setEnabled(true);
				sideBox.setEnabled(true);
			} else {
				optionBox.setEnabled(false);
				sideBox.setEnabled(false);
			}

		}
		triggerValue = triggerBool;

		try {
			if (SDataStore.mode2 == 0) {
				updateFocusOrder();
			} else {
				updateSymbolFocusOrder();
			}
		} catch (Exception ex) {
			SDataStore.logger.error(StringDecoder.decode(9104), ex);
		}

		if (triggerBool.equals(StringDecoder.decode(4907))) {
			headerLabel.setText(StringDecoder.decode(2557));

		} else {
			headerLabel.setText(StringDecoder.decode(28012) + triggerBool);
			optionBox.setEnabled(false);
			sideBox.setEnabled(false);

		}

		// For itemType decode(29003) with a matched exchange, category, option and side stay
		// locked, and placeOrder later caps the quantity at maxQuantity.
		if ((exchangeBox.getSelectedItem().toString().equalsIgnoreCase(equityToken))
			&& (itemType.equals(StringDecoder.decode(29003)))) {
			categoryBox.setEnabled(false);
			optionBox.setEnabled(false);
			sideBox.setEnabled(false);

		}
		marketToken = null;
		equityToken = null;
		closeToken = null;
		smaToken = null;
		emaToken = null;
	}

	/**
	 * Both possible keys are removed before cacheKey is put, so switching a frame between the two
	 * titles never leaves an old entry pointing at it.
	 */
	private void updateCache() {
		SDataStore.openWindows.remove(StringDecoder.decode(28936));
		SDataStore.openWindows.remove(StringDecoder.decode(28909));
		SDataStore.openWindows.put(cacheKey, this);
	}

	/**
	 * Runs on the event thread through invokeLater, and every rejection returns early with
	 * canSubmit set again. The phases are: read the selections, build requestString, build and
	 * check the summary in responseText, ask for confirmation, then send and read the reply.
	 */
	private void placeOrder() {
		symbolValue = (String) symbolBox.getSelectedItem();
		categoryValue = ((String) categoryBox.getSelectedItem()).trim();
		exchangeValue = ((String) exchangeBox.getSelectedItem()).trim();
		productValue = ((String) productBox.getSelectedItem()).trim();
		orderTypeValue = (String) orderTypeBox.getSelectedItem();
		modeValue = (String) modeBox.getSelectedItem();

		// sideText comes from the read-only text that configure set from its title: decode(5353)
		// when that text equals decode(4894), decode(5357) otherwise.
		if (sideField.getText().equalsIgnoreCase(StringDecoder.decode(4894))) {
			sideText = StringDecoder.decode(5353);
		} else {
			sideText = StringDecoder.decode(5357);
		}

		optionTypeValue = (String) sideBox.getSelectedItem();

		String quantityText = quantityField.getText().trim();
		String stopPriceText = stopPriceField.getText().trim();
		String priceText = priceField.getText().trim();
		String triggerPriceText = triggerPriceField.getText().trim();
		double triggerPriceDouble = 0;

		// Market-level blocks: decode(20756) with logToFile set, or decode(20760) with
		// requireLogin set, shows one of two messages depending on orderFlag and stops before
		// anything is built.
		if (StringDecoder.decode(20756).equalsIgnoreCase(marketType) &&
				SDataStore.logToFile) {
			if (orderFlag == 0) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(29050), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
			} else {
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(29137), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
			}
			quantityField.grabFocus();
			canSubmit = true;

			return;
		} else if (StringDecoder.decode(20760).equalsIgnoreCase(marketType) &&
				SDataStore.requireLogin) {
			if (orderFlag == 0) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(29225), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
			} else {
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(29314), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
			}
			quantityField.grabFocus();
			canSubmit = true;

			return;
		}

		if (requestBuilder.length() > 0) {
			requestBuilder.delete(0, requestBuilder.length());
		}

		// Command fields are joined with decode(4400) in this order: header, orderFlag, symbol,
		// market, exchange, product, side code, price type, price, quantity amount, stop amount, a
		// constant, trigger, order type, mode, expiry, triggerValue, the symbol again, two
		// constant fields and the category. For decode(5961) categories, the option and side are
		// added at the end.
		requestBuilder.append(StringDecoder.decode(29404));
		requestBuilder.append(StringDecoder.decode(4400));
		requestBuilder.append(orderFlag);
		requestBuilder.append(StringDecoder.decode(4400));
		// The symbol is checked only when mode2 is above 0, where it can be typed. decode(5427),
		// blank text, or text not matching isValidSymbol's pattern is rejected.
		if (SDataStore.mode2 > 0) {
			if (symbolValue.equals(StringDecoder.decode(5427)) || isBlank(symbolValue) || !isValidSymbol(symbolValue)) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(26690),
						StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
				symbolBox.grabFocus();
				canSubmit = true;
				return;
			} else {
				requestBuilder.append(symbolValue);
			}
		} else {
			requestBuilder.append(symbolValue);
		}
		requestBuilder.append(StringDecoder.decode(4400));
		requestBuilder.append(marketType);
		requestBuilder.append(StringDecoder.decode(4400));
		requestBuilder.append(exchangeValue);
		requestBuilder.append(StringDecoder.decode(4400));
		// A product is required; without one, the order stops here with focus on the quantity
		// field.
		if (isBlank(productValue)) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame,
					StringDecoder.decode(29410),
					StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
			quantityField.grabFocus();
			canSubmit = true;
			return;
		} else {
			requestBuilder.append(productValue);
		}
		requestBuilder.append(StringDecoder.decode(4400));

		if (sideText.equals(StringDecoder.decode(5353))) {
			requestBuilder.append(StringDecoder.decode(4837));
		} else {
			requestBuilder.append(StringDecoder.decode(4898));
		}
		requestBuilder.append(StringDecoder.decode(4400));
		// The price type code comes from two facts: whether the price text is the default
		// decode(12791), and whether the trigger is blank. Default price without trigger gives
		// decode(5412); own price without trigger gives decode(13459); own price with trigger
		// gives decode(13461); default price with trigger gives decode(13464).
		if (priceText.equalsIgnoreCase(StringDecoder.decode(12791)) && isBlank(triggerPriceText)) {
			requestBuilder.append(StringDecoder.decode(5412));
		} else if (!priceText.equalsIgnoreCase(StringDecoder.decode(12791)) && isBlank(triggerPriceText)) {
			requestBuilder.append(StringDecoder.decode(13459));
		} else if (!priceText.equalsIgnoreCase(StringDecoder.decode(12791)) && !isBlank(triggerPriceText)) {
			requestBuilder.append(StringDecoder.decode(13461));
		} else if (priceText.equalsIgnoreCase(StringDecoder.decode(12791)) && !isBlank(triggerPriceText)) {
			requestBuilder.append(StringDecoder.decode(13464));
		}

		requestBuilder.append(StringDecoder.decode(4400));
		if (priceText.equalsIgnoreCase(StringDecoder.decode(12791))) {
			requestBuilder.append(StringDecoder.decode(5645));
		} else {
			requestBuilder.append(priceText);
		}
		requestBuilder.append(StringDecoder.decode(4400));
		// The quantity is sent as an amount: quantity × lotSize for orderFlag 0, and (quantity +
		// offset) × lotSize otherwise. With quantity 3 and lot 100 this is 300, or 500 with offset
		// 2. With no commodity, or a quantity that is not an integer, decode(30) is sent instead;
		// the later checks still stop bad quantities before anything is sent.
		if (selectedCommodity != null && isBlank(quantityText) == false &&
				isInvalidNumber(quantityText) == false && lacksDecimal(quantityText) != false) {
			String buyAmount = "";
			String sellAmount = "";
			if (orderFlag == 0) {
				buyAmount = Long.toString(Long.parseLong(quantityText) * selectedCommodity.lotSize).trim();
			} else {
				sellAmount = Long.toString((Long.parseLong(quantityText) + offset) * selectedCommodity.lotSize).trim();
			}

			if (orderFlag == 0) {
				requestBuilder.append(buyAmount);
			} else {
				requestBuilder.append(sellAmount);
			}
		} else {
			requestBuilder.append(StringDecoder.decode(30));
		}
		requestBuilder.append(StringDecoder.decode(4400));

		// A blank stop price sends decode(30); a valid integer stop price sends its amount from
		// calcStopAmount.
		if (isBlank(stopPriceText)) {
			requestBuilder.append(StringDecoder.decode(30));
		} else if (!isBlank(stopPriceText) && !isInvalidNumber(stopPriceText) &&
				lacksDecimal(stopPriceText) != false) {

			String stopAmount = calcStopAmount();
			requestBuilder.append(stopAmount);
		}
		requestBuilder.append(StringDecoder.decode(4400));
		requestBuilder.append(StringDecoder.decode(4849));
		requestBuilder.append(StringDecoder.decode(4400));
		if (isBlank(triggerPriceText)) {
			requestBuilder.append(StringDecoder.decode(5645));
		} else if (!isBlank(triggerPriceText) && !isInvalidNumber(triggerPriceText)) {

			requestBuilder.append(triggerPriceText);
		}
		requestBuilder.append(StringDecoder.decode(4400));
		requestBuilder.append(orderTypeValue);
		requestBuilder.append(StringDecoder.decode(4400));
		requestBuilder.append(modeValue);
		requestBuilder.append(StringDecoder.decode(4400));
		// A hidden expiry field sends decode(2349) instead of the field text.
		if (expiryField.isVisible()) {
			expiryText = expiryField.getText();
		} else {
			expiryText = StringDecoder.decode(2349);
		}
		requestBuilder.append(expiryText);

		requestBuilder.append(StringDecoder.decode(4400));
		// For orderFlag 0, triggerValue is overwritten with decode(2349), so the value from
		// configure reaches the command only for other flags.
		if (orderFlag == 0) {
			triggerValue = StringDecoder.decode(2349);
		}
		requestBuilder.append(triggerValue);

		requestBuilder.append(StringDecoder.decode(4400));
		requestBuilder.append(symbolValue);
		requestBuilder.append(StringDecoder.decode(4400));
		requestBuilder.append(StringDecoder.decode(2349));
		requestBuilder.append(StringDecoder.decode(4400));
		requestBuilder.append(StringDecoder.decode(2349));
		requestBuilder.append(StringDecoder.decode(4400));
		requestBuilder.append(categoryValue);
		if (categoryValue.startsWith(StringDecoder.decode(5961))) {
			requestBuilder.append(StringDecoder.decode(4400));
			requestBuilder.append(((String) optionBox.getSelectedItem()).trim());
			requestBuilder.append(StringDecoder.decode(4400));
			requestBuilder.append(((String) sideBox.getSelectedItem()).trim());
		}

		// The command is fixed in requestString at this point, and the buffer is reused for the
		// summary. The command is sent only if every later check passes and the user confirms.
		requestString = requestBuilder.toString();
		requestBuilder.delete(0, requestBuilder.length());

		// The summary pairs labels with values: symbol, market, category, exchange and product.
		// Option and option type are added for decode(20749) categories, followed by side and
		// mode. Quantity, amounts, price, trigger, stop and order type are appended as each one
		// passes its checks.
		requestBuilder.append(StringDecoder.decode(6935));
		requestBuilder.append(StringDecoder.decode(6959));
		requestBuilder.append(symbolValue);
		requestBuilder.append(StringDecoder.decode(11500));
		requestBuilder.append(marketType);
		requestBuilder.append(StringDecoder.decode(6973));
		requestBuilder.append(categoryValue);
		requestBuilder.append(StringDecoder.decode(6993));
		requestBuilder.append(exchangeValue);
		requestBuilder.append(StringDecoder.decode(29455));
		requestBuilder.append(productValue);
		if (StringDecoder.decode(20749).equalsIgnoreCase(categoryValue)) {
			requestBuilder.append(StringDecoder.decode(7104));
			requestBuilder.append(((String) optionBox.getSelectedItem()).trim());
			requestBuilder.append(StringDecoder.decode(29471));
			requestBuilder.append(optionTypeValue);
		}
		requestBuilder.append(StringDecoder.decode(29487));
		requestBuilder.append(sideText);
		requestBuilder.append(StringDecoder.decode(29509));
		requestBuilder.append(modeValue);

		// Quantity checks run in this order: blank, not a number, contains decode(2349), zero,
		// starts with decode(30), negative.
		if (isBlank(quantityText)) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame,
					StringDecoder.decode(29526),
					StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
			quantityField.grabFocus();
			canSubmit = true;
			return;
		} else if (isInvalidNumber(quantityText)) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame,
					StringDecoder.decode(29586),
					StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
			quantityField.grabFocus();
			canSubmit = true;
			return;
		} else if (!lacksDecimal(quantityText)) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame,
					StringDecoder.decode(29635),
					StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
			quantityField.grabFocus();
			canSubmit = true;
			return;
		} else if (isZero(quantityText)) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame,
					StringDecoder.decode(29526),
					StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
			quantityField.grabFocus();
			canSubmit = true;
			return;
		} else if (quantityText.startsWith(StringDecoder.decode(30))) {
			// A quantity starting with decode(30) is normalised through Integer.parseInt and
			// written back to the field. Because this branch comes before the negative check, such
			// quantities skip that check.
			int pos = Integer.parseInt(quantityText);
			quantityField.setText(String.valueOf(pos));
			quantityText = String.valueOf(pos);
			canSubmit = true;
		} else if (isNegative(quantityText)) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame,
					StringDecoder.decode(29684),
					StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
			quantityField.grabFocus();
			canSubmit = true;
			return;
		}
		requestBuilder.append(StringDecoder.decode(17392));
		requestBuilder.append(quantityText);
		requestBuilder.append(StringDecoder.decode(29733));
		// The summary amount is recomputed from the field text, which the previous branch may have
		// just normalised.
		requestBuilder.append(calcAmount().trim());

		// Price checks run only when a price has been typed: blank (the default text is restored),
		// not a number, zero, more than one decode(2349), more than 7 integer digits, more than
		// two decimals, negative, not a tick multiple.
		if (priceText.equalsIgnoreCase(StringDecoder.decode(12791)) == false) {
			if (isBlank(priceText)) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(29750),
						StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
				priceField.grabFocus();
				priceField.setText(StringDecoder.decode(12791));
				canSubmit = true;
				return;
			} else if (isInvalidNumber(priceText)) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(29790),
						StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
				priceField.grabFocus();
				canSubmit = true;
				return;
			} else if (isZero(priceText)) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(29841),
						StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
				priceField.grabFocus();
				canSubmit = true;
				return;
			} else if (!hasAtMostOneDot(priceText)) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(29900),
						StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
				priceField.grabFocus();
				canSubmit = true;
				return;
			} else if (exceedsLength(priceText)) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(29950),
						StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
				priceField.grabFocus();
				canSubmit = true;
				return;
			} else if (hasTooManyDecimals(priceText)) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(30015),
						StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
				priceField.grabFocus();
				canSubmit = true;
				return;
			} else if (isNegative(priceText)) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(30082),
						StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
				priceField.grabFocus();
				canSubmit = true;
				return;
			} else if (isLotMultiple(priceText) == false) {
				// The tick message uses whole units when lotCount / 100 is at least 1; this is
				// integer division, so lotCount 250 shows 2. Otherwise it shows the raw lotCount
				// with a different suffix: lotCount 5 gives 0, so 5 is shown.
				float lotSize = lotCount / 100;
				if (lotSize >= 1) {
					JOptionPane.showMessageDialog(SDataStore.parentFrame,
							StringDecoder.decode(30133) + (int) lotSize +
							StringDecoder.decode(30181),
							StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
				} else {
					JOptionPane.showMessageDialog(SDataStore.parentFrame,
							StringDecoder.decode(30133) + lotCount +
							StringDecoder.decode(30204),
							StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
				}
				priceField.grabFocus();
				canSubmit = true;
				return;
			}
		}
		requestBuilder.append(StringDecoder.decode(30229));
		// The default price text is summarised as decode(5412); a typed price is reformatted with
		// priceFormat.
		if (priceText.equalsIgnoreCase(StringDecoder.decode(12791))) {
			requestBuilder.append(StringDecoder.decode(5412));
		} else {
			double priceDouble = Double.parseDouble(priceText);
			String rs = priceFormat.format(priceDouble);

			requestBuilder.append(rs);
			rs = null;
		}

		// For orderFlag 1 in market decode(20756) with relation decode(13459) or decode(5412), any
		// trigger price is rejected.
		if (orderFlag == 1) {
			if (StringDecoder.decode(20756).equals(marketType)) {
				if (StringDecoder.decode(13459).equals(relation) ||
						StringDecoder.decode(5412).equalsIgnoreCase(relation)) {
					if (!isBlank(triggerPriceText)) {
						JOptionPane.showMessageDialog(SDataStore.parentFrame,
								StringDecoder.decode(30239),
								StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
						triggerPriceField.grabFocus();
						canSubmit = true;
						return;
					}
				}
			}
		}

		// The trigger checks mirror the price checks, but each one applies only to a non-blank
		// trigger. exceedsLength needs no guard because blank text has no digits to count.
		if (isInvalidNumber(triggerPriceText) && !isBlank(triggerPriceText)) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame,
					StringDecoder.decode(30313),
					StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
			triggerPriceField.grabFocus();
			canSubmit = true;
			return;
		} else if (!hasAtMostOneDot(triggerPriceText) && !isBlank(triggerPriceText)) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame,
					StringDecoder.decode(30372),
					StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
			triggerPriceField.grabFocus();
			canSubmit = true;
			return;
		} else if (hasTooManyDecimals(triggerPriceText) && !isBlank(triggerPriceText)) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame,
					StringDecoder.decode(30423),
					StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
			triggerPriceField.grabFocus();
			canSubmit = true;
			return;
		} else if (!isBlank(triggerPriceText) && isZero(triggerPriceText)) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame,
					StringDecoder.decode(30491),
					StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
			triggerPriceField.grabFocus();
			canSubmit = true;
			return;
		} else if (exceedsLength(triggerPriceText)) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame,
					StringDecoder.decode(30558),
					StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
			triggerPriceField.grabFocus();
			canSubmit = true;
			return;
		} else if (!isBlank(triggerPriceText) && isNegative(triggerPriceText)) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame,
					StringDecoder.decode(30631),
					StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
			triggerPriceField.grabFocus();
			canSubmit = true;
			return;
		} else if (!isBlank(triggerPriceText) && isLotMultiple(triggerPriceText) == false) {
			float lotSize = lotCount / 100;
			if (lotSize >= 1) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(30690) + (int) lotSize +
						StringDecoder.decode(30181),
						StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
			} else {
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(30690) + lotCount +
						StringDecoder.decode(30204),
						StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
			}
			triggerPriceField.grabFocus();
			canSubmit = true;
			return;
		}
		if (!isBlank(triggerPriceText)) {
			triggerPriceDouble = Double.parseDouble(triggerPriceText);
		}

		// When both a typed price and a trigger are present, the trigger is compared with the
		// price in a direction chosen by sideText.
		if (priceText.equalsIgnoreCase(StringDecoder.decode(12791)) == false && !isBlank(triggerPriceText)) {
			double priceDouble = Double.parseDouble(priceText);
			if (sideText.equalsIgnoreCase(StringDecoder.decode(4894)) && triggerPriceDouble > priceDouble) {

				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(30746),
						StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
				triggerPriceField.grabFocus();
				canSubmit = true;
				return;
			} else if (sideText.equalsIgnoreCase(StringDecoder.decode(4900)) && triggerPriceDouble < priceDouble) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(30799),
						StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
				triggerPriceField.grabFocus();
				canSubmit = true;
				return;
			}
		}

		// A trigger above SDataStore.balanceAmount, the last value loaded by loadLimits for any
		// market, is rejected, and the message shows that limit.
		if (!isBlank(triggerPriceText) && triggerPriceDouble > SDataStore.balanceAmount) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame,
					StringDecoder.decode(30850) +
					priceFormat.format(SDataStore.balanceAmount),
					StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
			triggerPriceField.grabFocus();
			canSubmit = true;

			return;
		}

		// Blank trigger and stop values appear in the summary as decode(13825).
		requestBuilder.append(StringDecoder.decode(17445));
		if (isBlank(triggerPriceText)) {
			requestBuilder.append(StringDecoder.decode(13825));
		} else {
			double priceDouble = Double.parseDouble(triggerPriceText);
			String rs = priceFormat.format(priceDouble);

			requestBuilder.append(rs);
		}
		requestBuilder.append(StringDecoder.decode(30887));
		// The stop price must be an integer with no decode(2349), non-zero and non-negative.
		if (isBlank(stopPriceText)) {
			requestBuilder.append(StringDecoder.decode(13825));
		} else if (isInvalidNumber(stopPriceText)) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame,
					StringDecoder.decode(30901),
					StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
			stopPriceField.grabFocus();
			canSubmit = true;
			return;
		} else if (isZero(stopPriceText)) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame,
					StringDecoder.decode(30956),
					StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
			stopPriceField.grabFocus();
			canSubmit = true;
			return;
		} else if (!lacksDecimal(stopPriceText)) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame,
					StringDecoder.decode(31002),
					StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
			stopPriceField.grabFocus();
			canSubmit = true;
			return;
		} else if (!isBlank(stopPriceText) && isNegative(stopPriceText)) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame,
					StringDecoder.decode(31049),
					StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
			stopPriceField.grabFocus();
			canSubmit = true;
			return;
		} else {
			// The stop price is bounded by the quantity: at least 25% of it in market
			// decode(20756), at least 10% elsewhere, and never more than the quantity itself. With
			// quantity 40, market decode(20756) accepts 10 to 40, so 8 and 50 both fail; other
			// markets accept 4 to 40.
			if (!isInvalidNumber(stopPriceText) && isZero(stopPriceText) == false) {
				double quantityDouble = Double.parseDouble(quantityText);
				double stopPriceDouble = Double.parseDouble(stopPriceText);
				if (marketType.equals(StringDecoder.decode(20756))) {
					if (stopPriceDouble < ((quantityDouble * 25) / 100)) {
						JOptionPane.showMessageDialog(SDataStore.parentFrame,
								StringDecoder.decode(31108),
								StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
						stopPriceField.grabFocus();
						canSubmit = true;

						return;
					}
				} else {
					if (stopPriceDouble < ((quantityDouble * 10) / 100)) {
						JOptionPane.showMessageDialog(SDataStore.parentFrame,
								StringDecoder.decode(31168),
								StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
						stopPriceField.grabFocus();
						canSubmit = true;

						return;
					}
				}

				if (stopPriceDouble > quantityDouble) {
					JOptionPane.showMessageDialog(SDataStore.parentFrame,
							StringDecoder.decode(31228),
							StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);

					stopPriceField.grabFocus();
					canSubmit = true;

					return;
				}
			}
			requestBuilder.append(stopPriceText);
		}

		requestBuilder.append(StringDecoder.decode(31275));
		// The stop amount is the stop price × lot size from calcStopAmount, or decode(13825) when
		// there is none.
		if (!isBlank(calcStopAmount().trim())) {
			requestBuilder.append(calcStopAmount().trim());
		} else {
			requestBuilder.append(StringDecoder.decode(13825));
		}

		requestBuilder.append(StringDecoder.decode(17463));
		requestBuilder.append(orderTypeValue);
		// Only order type decode(28999) adds an expiry line to the summary.
		if (StringDecoder.decode(28999).equals(orderTypeValue)) {

			requestBuilder.append(StringDecoder.decode(31292));
			if (isBlank(expiryField.getText())) {
				requestBuilder.append(StringDecoder.decode(13825));
			} else {
				requestBuilder.append(expiryField.getText());
			}
		}
		// Order type decode(31310) or decode(28999) together with mode decode(5453) is rejected.
		if ((StringDecoder.decode(31310).equals(orderTypeValue) || StringDecoder.decode(28999).equals(orderTypeValue)) &&
				StringDecoder.decode(5453).equals(modeValue)) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame,
					StringDecoder.decode(31314),
					StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
			orderTypeBox.grabFocus();
			canSubmit = true;
			return;
		}

		// For a visible expiry, the separators are removed, and the rest must be a non-zero number
		// that came from exactly 3 parts. toDateString(productValue) then sets startTime from the
		// product code, and an expiry later than that is rejected. validateDate finally checks it
		// against the server date window.
		if (expiryField.isVisible()) {
			expiryText = expiryField.getText();
			int xDocSize = new StringTokenizer(expiryText, StringDecoder.decode(5579)).countTokens();
			String data = expiryText;
			expiryText = data.replaceAll(StringDecoder.decode(5579), "");
			if (isInvalidNumber(expiryText) || isZero(expiryText) || xDocSize != 3) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(31365),
						StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
				expiryField.grabFocus();
				canSubmit = true;
				return;
			} else {
				String tempDate = toDateString(productValue);

				if (isAfterStart(tempDate, expiryField.getText())) {
					JOptionPane.showMessageDialog(SDataStore.parentFrame,
							StringDecoder.decode(31410),
							StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
					expiryField.grabFocus();
					canSubmit = true;

					return;
				}
				// validateDate shows its own messages, so this branch only returns.
				if (!validateDate(expiryField.getText(), SDataStore.mailHost)) {
					return;
				}

			}
		}
		// Order type decode(4845) accepts neither a stop nor a trigger. For orderKind
		// decode(29003), the quantity may not exceed maxQuantity from configure.
		if ((StringDecoder.decode(4845)).equals(orderTypeValue) && !isBlank(stopPriceText)) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame,
					StringDecoder.decode(17300),
					StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
			stopPriceField.grabFocus();
			canSubmit = true;
			return;
		} else if ((StringDecoder.decode(4845)).equals(orderTypeValue) && !isBlank(triggerPriceText)) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame,
					StringDecoder.decode(31459),
					StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
			triggerPriceField.grabFocus();
			canSubmit = true;
			return;
		} else if (orderKind.equals(StringDecoder.decode(29003)) && Integer.parseInt(quantityText) > maxQuantity) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame,
					StringDecoder.decode(28182),
					StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
			amountField.grabFocus();
			canSubmit = true;
			return;
		}

		requestBuilder.append(StringDecoder.decode(7252));
		responseText = requestBuilder.toString();
		requestBuilder.delete(0, requestBuilder.length());

		// The charges request gets the side and the integer quantity. The price becomes decode(30)
		// when it is the default text. The mode is mapped to decode(7291) unless it is
		// decode(7282). It also gets a segment prefix and a contract key: category, exchange,
		// series and market for decode(5818) categories, with the option and an option-type code
		// added otherwise.
		BrokerageChargesRequest chargesQuery = new BrokerageChargesRequest(
				symbolValue,
				StringDecoder.decode(31496),
				marketType, sideText,
				Integer.parseInt(quantityText),
				priceText.trim().equalsIgnoreCase(StringDecoder.decode(12791)) ?
				StringDecoder.decode(30) : priceText.trim(),
				!modeValue.equalsIgnoreCase(StringDecoder.decode(7282)) ? StringDecoder.decode(7291) : modeValue,
				categoryValue.startsWith(StringDecoder.decode(5818)) ? StringDecoder.decode(5818) : StringDecoder.decode(5961),
				StringDecoder.decode(40),
				exchangeValue,
				categoryValue.startsWith(StringDecoder.decode(5818)) ? categoryValue + StringDecoder.decode(5391) + exchangeValue + StringDecoder.decode(5391) + seriesValue + StringDecoder.decode(4402) + marketType
				: categoryValue + StringDecoder.decode(5391) + exchangeValue + StringDecoder.decode(5391) + seriesValue + StringDecoder.decode(5391) + optionBox.getSelectedItem().toString().trim() + StringDecoder.decode(5391) + ((optionTypeValue.equalsIgnoreCase(StringDecoder.decode(5636)) ? StringDecoder.decode(10630) : StringDecoder.decode(12340))) + StringDecoder.decode(4402) + marketType);
		String query[] = {
				StringDecoder.decode(17502) +
				sideText + StringDecoder.decode(17511),
				responseText
		};
		// The parent frame shows the summary lines and charges, and the choice is then read from
		// SDataStore.lastIndex. 0 sends the order; 1 or -1 re-enables submission; any other value
		// leaves canSubmit false.
		SDataStore.parentFrame.showOrderConfirmation(query, chargesQuery);

		SDataStore.parentFrame.fileYear = null;
		SDataStore.parentFrame.fileYear = null;

		int confirmation = SDataStore.lastIndex;
		if (confirmation == -1) {
			canSubmit = true;
		}

		switch (confirmation) {
			case 0: {

				boolean isRecieved = true;
				// The reply from sendCommand is examined by its prefix. For two reply types a
				// dialog produces a new reply and the loop examines that one; every other outcome
				// ends the loop.
				responseText = conInteractive.sendCommand(requestString);
				while (isRecieved) {
					// Prefix decode(7322): the second field becomes the status, and canSubmit
					// stays false, which locks the form below.
					if (responseText.startsWith(StringDecoder.decode(7322))) {
						StringTokenizer tokenizer = new StringTokenizer(responseText, StringDecoder.decode(4400));
						tokenizer.nextToken();
						statusText = tokenizer.nextToken();
						isRecieved = false;
						canSubmit = false;

					} else if (responseText.equals(StringDecoder.decode(5816))) {
						// Exact replies decode(5816) and decode(40) show a message and return with
						// submission re-enabled; the second message names the symbol.
						JOptionPane.showMessageDialog(SDataStore.parentFrame,
								StringDecoder.decode(31503),
								StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);

						quantityField.grabFocus();
						isRecieved = false;
						canSubmit = true;
						return;
					} else if (responseText.equals(StringDecoder.decode(40))) {
						JOptionPane.showMessageDialog(SDataStore.parentFrame,
								StringDecoder.decode(7449)
								+ symbolValue,
								StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);

						quantityField.grabFocus();
						isRecieved = false;
						canSubmit = true;
						return;
					} else if (responseText.startsWith(StringDecoder.decode(31559))) {
						// Prefix decode(31559): the second field chooses what follows.
						// decode(31562) opens NextTokenDialog and decode(8813) opens
						// TokencodeDialog, each with the saved request, and each gives back a new
						// reply to examine. Other types end the loop. In every case submission is
						// re-enabled and the type becomes the status.
						StringTokenizer tokenizer = new StringTokenizer(responseText, StringDecoder.decode(4400));
						tokenizer.nextToken();
						String duplicateType = tokenizer.nextToken();
						tokenizer.nextToken();
						while (tokenizer.hasMoreTokens()) {
							tokenizer.nextToken();
						}
						tokenizer = null;
						if (duplicateType.equals(StringDecoder.decode(31562))) {
							NextTokenDialog nextTokenDialog = new NextTokenDialog(symbolValue, requestString, 0);
							responseText = nextTokenDialog.getResult();
							isRecieved = true;
							nextTokenDialog = null;
						} else if (duplicateType.equalsIgnoreCase(StringDecoder.decode(8813))) {
							TokencodeDialog tokencodeDialog = new TokencodeDialog(symbolValue, StringDecoder.decode(4892), requestString);
							responseText = tokencodeDialog.getResponse();
							isRecieved = true;
							tokencodeDialog = null;
						} else if (duplicateType.equalsIgnoreCase(StringDecoder.decode(20482))) {
							isRecieved = false;
						} else {
							isRecieved = false;
						}
						statusText = duplicateType;
						canSubmit = true;
					} else {
						// Any other reply: the third field is shown after decode(31687) and the
						// form is locked.
						StringTokenizer tokenizer = new StringTokenizer(responseText, StringDecoder.decode(4400));
						tokenizer.nextToken();
						tokenizer.nextToken();
						String error = tokenizer.nextToken();
						isRecieved = false;
						canSubmit = false;
						statusText = StringDecoder.decode(31687) + error;
					}
				}

				headerLabel.setText(statusText);
				// While canSubmit is false, every selector is disabled and the inputs are
				// read-only. Only Escape or a later configure makes the frame editable again.
				if (canSubmit == false) {
					symbolBox.setEnabled(false);
					marketBox.setEnabled(false);
					categoryBox.setEnabled(false);
					exchangeBox.setEnabled(false);
					productBox.setEnabled(false);
					optionBox.setEnabled(false);
					sideBox.setEnabled(false);
					orderTypeBox.setEnabled(false);
					modeBox.setEnabled(false);

					quantityField.setEditable(false);
					priceField.setEditable(false);
					stopPriceField.setEditable(false);
					triggerPriceField.setEditable(false);
					expiryField.setVisible(false);
					quantityField.grabFocus();
				}
				break;
			}
			case 1:
				canSubmit = true;
				break;
			default:
				break;
		}
	}

	/**
	 * True for null or whitespace-only text, so callers can pass getSelectedItem() results
	 * directly.
	 */
	private boolean isBlank(String string) {
		boolean isBlank = false;
		if (string == null) {
			isBlank = true;
		} else if (string.trim().length() == 0) {
			isBlank = true;
		}
		return isBlank;
	}

	/**
	 * Blank text is never invalid. For other text, a NumberFormatException from Float.parseFloat
	 * marks it invalid.
	 */
	private boolean isInvalidNumber(String rs) {
		boolean isInvalidNumber = false;
		try {
			if (!isBlank(rs)) {
				int index = rs.trim().indexOf(StringDecoder.decode(5376));
				int lastIndex = rs.trim().indexOf(StringDecoder.decode(5391));

				if (index != -1 && lastIndex != 1) {
					isInvalidNumber = true;
				} else {
					isInvalidNumber = false;
				}
				float f = Float.parseFloat(rs);
			}
		} catch (NumberFormatException nfe) {
			isInvalidNumber = true;
		}
		return isInvalidNumber;
	}

	/**
	 * Text that does not parse also counts as negative, and the parse error is logged.
	 */
	private boolean isNegative(String rs) {
		boolean isNegative = false;
		try {
			float f = Float.parseFloat(rs);
			if (f < 0) {
				isNegative = true;
			}
		} catch (NumberFormatException nfe) {
			SDataStore.logger.error(StringDecoder.decode(4404), nfe);
			isNegative = true;
		}
		return isNegative;
	}

	/**
	 * True when decode(2349) does not occur in the text; quantity and stop price use this as their
	 * integer test.
	 */
	private boolean lacksDecimal(String rs) {
		boolean lacksDecimal = false;
		int index = rs.indexOf(StringDecoder.decode(2349));
		if (index == -1) {
			lacksDecimal = true;
		}
		return lacksDecimal;
	}

	/**
	 * Compares the first and last positions of decode(2349), so text with zero or one occurrence
	 * passes.
	 */
	private boolean hasAtMostOneDot(String rs) {
		boolean hasAtMostOneDot = false;
		int index = rs.indexOf(StringDecoder.decode(2349));
		int lastIndex = rs.lastIndexOf(StringDecoder.decode(2349));
		if (index == lastIndex) {
			hasAtMostOneDot = true;
		}
		return hasAtMostOneDot;
	}

	/**
	 * Blank or invalid text counts as zero, and so does any numeric value equal to 0.
	 */
	private boolean isZero(String rs) {
		boolean isZero = false;
		float f = 0;
		if (!isBlank(rs.trim())) {
			if (isInvalidNumber(rs.trim())) {
				f = 0;
			} else {
				f = Float.valueOf(rs);
			}
		}
		isZero = (f > 0) || (f < 0) ? false : true;
		return isZero;
	}

	/**
	 * True when more than two characters follow the first decode(2349): three characters after it
	 * give true, two give false. Blank text, or text without the marker, gives false.
	 */
	private boolean hasTooManyDecimals(String rs) {
		boolean hasTooManyDecimals = false;
		String lotSizeText = "";
		if (!isBlank(rs)) {
			int index = rs.indexOf(StringDecoder.decode(2349));
			if (index != -1) {
				lotSizeText = rs.substring(index + 1, rs.length());
				if (lotSizeText.length() > 2) {
					hasTooManyDecimals = true;
				}
			}
		}
		return hasTooManyDecimals;
	}

	/**
	 * Turns a product code into a date. Characters 0–2 are the day, 2–5 a month code mapped
	 * through the table below, and the rest is the year. The result is month, day and year joined
	 * by decode(5579) and parsed with pattern decode(20562) to set startTime. On failure it logs,
	 * returns decode(4907) and leaves startTime unchanged; placeOrder ignores the returned text.
	 */
	private String toDateString(String timeStamp) {
		try {
			String date = timeStamp.substring(0, 2);
			String currentMonth = timeStamp.substring(2, 5);
			String currentYear = timeStamp.substring(5, timeStamp.length());
			String currentDate = "";
			if (currentMonth.equalsIgnoreCase(StringDecoder.decode(20168))) {
				currentMonth = StringDecoder.decode(20172);
			} else if (currentMonth.equalsIgnoreCase(StringDecoder.decode(20175))) {
				currentMonth = StringDecoder.decode(20179);
			} else if (currentMonth.equalsIgnoreCase(StringDecoder.decode(20182))) {
				currentMonth = StringDecoder.decode(20186);
			} else if (currentMonth.equalsIgnoreCase(StringDecoder.decode(20189))) {
				currentMonth = StringDecoder.decode(20193);
			} else if (currentMonth.equalsIgnoreCase(StringDecoder.decode(20196))) {
				currentMonth = StringDecoder.decode(20200);
			} else if (currentMonth.equalsIgnoreCase(StringDecoder.decode(20203))) {
				currentMonth = StringDecoder.decode(20207);
			} else if (currentMonth.equalsIgnoreCase(StringDecoder.decode(20210))) {
				currentMonth = StringDecoder.decode(20214);
			} else if (currentMonth.equalsIgnoreCase(StringDecoder.decode(20217))) {
				currentMonth = StringDecoder.decode(20221);
			} else if (currentMonth.equalsIgnoreCase(StringDecoder.decode(20224))) {
				currentMonth = StringDecoder.decode(20228);
			} else if (currentMonth.equalsIgnoreCase(StringDecoder.decode(20231))) {
				currentMonth = StringDecoder.decode(20235);
			} else if (currentMonth.equalsIgnoreCase(StringDecoder.decode(20238))) {
				currentMonth = StringDecoder.decode(20242);
			} else if (currentMonth.equalsIgnoreCase(StringDecoder.decode(20245))) {
				currentMonth = StringDecoder.decode(20249);
			}
			// An unmatched month code is kept as it is, and the parse below then decides whether
			// the date is accepted.
			currentDate = currentMonth + StringDecoder.decode(5579) + date + StringDecoder.decode(5579) + currentYear;
			SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(20562));
			java.util.Date xDoc = sdf.parse(currentDate);

			startTime = xDoc.getTime();
			return currentDate;

		} catch (Exception e) {
			SDataStore.logger.error(StringDecoder.decode(9104), e);
			return StringDecoder.decode(4907);
		}
	}

	/**
	 * Only tempCs is used: it is parsed into endTime and compared with startTime from
	 * toDateString. A parse failure returns false, so the expiry passes this check.
	 */
	private boolean isAfterStart(String tempRs, String tempCs) {
		boolean isAfterStart = false;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(20562));
			java.util.Date xDoc = sdf.parse(tempCs);
			endTime = xDoc.getTime();
			if (endTime > startTime) {
				isAfterStart = true;
			} else {
				isAfterStart = false;
			}

		} catch (Exception e) {
			SDataStore.logger.error(StringDecoder.decode(9104), e);
			return false;
		}
		return isAfterStart;
	}

	/**
	 * The expiry is read as month, day, year. The server date mailHost is read as day, month, year
	 * after '-' is replaced by '/'. The expiry must be after the server date and no later than
	 * that date plus SDataStore.noteText days. Messages are shown here, and any parse failure is
	 * logged and returns false without one.
	 */
	private boolean validateDate(String xDoc, String mailHost) {
		try {
			String tempDate = mailHost.replace('-', '/');
			StringTokenizer tokenizer = new StringTokenizer(xDoc, StringDecoder.decode(5579));
			int month = Integer.parseInt(tokenizer.nextToken());
			int day = Integer.parseInt(tokenizer.nextToken());
			int year = Integer.parseInt(tokenizer.nextToken());
			Calendar calendar = new GregorianCalendar(year, month - 1, day);
			tokenizer = new StringTokenizer(tempDate, StringDecoder.decode(5579));
			day = Integer.parseInt(tokenizer.nextToken());
			month = Integer.parseInt(tokenizer.nextToken());
			year = Integer.parseInt(tokenizer.nextToken());
			int expiry = Integer.parseInt(SDataStore.noteText);
			// GregorianCalendar is lenient by default, so day + expiry rolls over into later
			// months: day 28 plus 10 days lands on the 7th or 8th of the next month, depending on
			// its length.
			Calendar calendar1 = new GregorianCalendar(year, month - 1, day + expiry);
			Calendar calendar2 = new GregorianCalendar(year, month - 1, day);
			if (calendar.after(calendar1)) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(32615) +
						(calendar1.get(Calendar.MONTH) + 1) + StringDecoder.decode(5579) +
						calendar1.get(Calendar.DAY_OF_MONTH) + StringDecoder.decode(5579) +
						calendar1.get(Calendar.YEAR),
						StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
				expiryField.grabFocus();
				canSubmit = true;
				return false;
			}
			else if (calendar.before(calendar2) || calendar.equals(calendar2)) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(32661),
						StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
				expiryField.grabFocus();
				canSubmit = true;
				return false;
			}
		} catch (Exception e) {
			SDataStore.logger.error(StringDecoder.decode(9104), e);
			return false;
		}
		return true;
	}

	/**
	 * Builds the tab order. For orderFlag 0, the selectors come first while marketBox is enabled;
	 * otherwise the order starts at quantity. Other flags leave out the selectors and the mode
	 * box. The expiry field is appended only while visible. Every call site in this class uses
	 * this method only when mode2 is 0.
	 */
	public void updateFocusOrder() {
		Component tempComponents[] = null;
		if (orderFlag == 0) {
			if (SDataStore.mode2 == 0) {
				if (expiryField.isVisible()) {
					if (marketBox.isEnabled()) {
						Component inComponents[] = {marketBox, categoryBox, exchangeBox, productBox, optionBox, sideBox, quantityField,
							modeBox, priceField, stopPriceField, triggerPriceField, orderTypeBox, expiryField};
						tempComponents = inComponents;
					} else {
						Component inComponents[] = {quantityField, modeBox, priceField, stopPriceField, triggerPriceField, orderTypeBox, expiryField};
						tempComponents = inComponents;
					}
				} else if (!expiryField.isVisible()) {
					if (marketBox.isEnabled()) {
						Component inComponents[] = {marketBox, categoryBox, exchangeBox, productBox, optionBox, sideBox, quantityField,
							modeBox, priceField, stopPriceField, triggerPriceField, orderTypeBox};
						tempComponents = inComponents;
					} else {
						Component inComponents[] = {quantityField, modeBox, priceField, stopPriceField, triggerPriceField, orderTypeBox};
						tempComponents = inComponents;
					}
				}
			} else if (SDataStore.mode2 == 0) {
				if (expiryField.isVisible()) {
					if (marketBox.isEnabled()) {
						Component inComponents[] = {marketBox, categoryBox, exchangeBox, productBox, optionBox, sideBox, quantityField,
							modeBox, priceField, stopPriceField, triggerPriceField, orderTypeBox, expiryField};
						tempComponents = inComponents;
					} else {
						Component inComponents[] = {quantityField, modeBox, priceField, stopPriceField, triggerPriceField, orderTypeBox, expiryField};
						tempComponents = inComponents;
					}
				} else if (marketBox.isEnabled()) {
					Component inComponents[] = {marketBox, categoryBox, exchangeBox, productBox, optionBox, sideBox, quantityField,
						modeBox, priceField, stopPriceField, triggerPriceField, orderTypeBox};
					tempComponents = inComponents;
				} else {
					Component inComponents[] = {quantityField, modeBox, priceField, stopPriceField, triggerPriceField, orderTypeBox};
					tempComponents = inComponents;
				}
			}

		} else {
			if (SDataStore.mode2 == 0) {
				if (expiryField.isVisible()) {
					Component inComponents[] = {quantityField, priceField, stopPriceField, triggerPriceField, orderTypeBox, expiryField};
					tempComponents = inComponents;
				} else if (!expiryField.isVisible()) {
					Component inComponents[] = {quantityField, priceField, stopPriceField, triggerPriceField, orderTypeBox};
					tempComponents = inComponents;
				}
			} else if (SDataStore.mode2 == 0) {
				if (expiryField.isVisible()) {
					Component inComponents[] = {quantityField, priceField, stopPriceField, triggerPriceField, orderTypeBox, expiryField};
					tempComponents = inComponents;
				} else {
					Component inComponents[] = {quantityField, priceField, stopPriceField, triggerPriceField, orderTypeBox};
					tempComponents = inComponents;
				}
			}
		}
		setFocusTraversalPolicy(new CustomFocusTraversalPolicy(tempComponents));
		tempComponents = null;
	}

	/**
	 * Same tab order as updateFocusOrder, but starting with the symbol editor. The mode2 > 0 call
	 * sites use it, since the symbol can be typed there. A policy is installed only when a list
	 * was chosen.
	 */
	public void updateSymbolFocusOrder() {
		Component tempComponents[] = null;
		if (orderFlag == 0) {
			if (expiryField.isVisible()) {
				if (marketBox.isEnabled()) {
					Component inComponents[] = {symbolEditorField, marketBox, categoryBox, exchangeBox, productBox, optionBox, sideBox, quantityField,
						modeBox, priceField, stopPriceField, triggerPriceField, orderTypeBox, expiryField};
					tempComponents = inComponents;
				} else {
					Component inComponents[] = {symbolEditorField, quantityField, modeBox, priceField, stopPriceField, triggerPriceField,
						orderTypeBox, expiryField};
					tempComponents = inComponents;
				}
			} else if (marketBox.isEnabled()) {
				Component inComponents[] = {symbolEditorField, marketBox, categoryBox, exchangeBox, productBox, optionBox, sideBox, quantityField,
					modeBox, priceField, stopPriceField, triggerPriceField, orderTypeBox};
				tempComponents = inComponents;
			} else {
				Component inComponents[] = {symbolEditorField, quantityField, modeBox, priceField, stopPriceField, triggerPriceField, orderTypeBox};
				tempComponents = inComponents;
			}
		} else {
			if (expiryField.isVisible()) {
				Component inComponents[] = {symbolEditorField, quantityField, priceField, stopPriceField, triggerPriceField, orderTypeBox, expiryField};
				tempComponents = inComponents;
			} else {
				Component inComponents[] = {symbolEditorField, quantityField, priceField, stopPriceField, triggerPriceField, orderTypeBox};
				tempComponents = inComponents;
			}
		}

		if (tempComponents != null) {
			setFocusTraversalPolicy(new CustomFocusTraversalPolicy(tempComponents));
		}
		tempComponents = null;
	}

	/**
	 * Amount = integer quantity × lotSize, using long arithmetic, so 3 × 100 gives "300". A blank
	 * or non-integer quantity gives "". Without a commodity, lotSize keeps its last value, which
	 * is 0 until the first lookup succeeds.
	 */
	private String calcAmount() {
		try {
			String rs = "";
			if (selectedCommodity != null) {
				lotSize = selectedCommodity.lotSize;
			}

			if (!isBlank(quantityField.getText().trim()) &&
					isInvalidNumber(quantityField.getText().trim()) == false &&
					lacksDecimal(quantityField.getText().trim()) != false) {
				rs = Long.toString(Long.parseLong(quantityField.getText().trim()) * lotSize);
			}
			return rs.trim();
		} catch (Exception nfe) {
			SDataStore.logger.error(StringDecoder.decode(9104), nfe);
		}
		return "";
	}

	/**
	 * Stop amount = integer stop price × lotSize: a stop of 12 with lot 100 gives "1200". A blank
	 * or non-integer stop gives "", and a parse error is logged and also returns "".
	 */
	private String calcStopAmount() {
		try {
			String rs = "";
			String stopPrice = stopPriceField.getText().trim();
			long stopPriceLong = 0;
			if (selectedCommodity != null) {
				lotSize = selectedCommodity.lotSize;
				tickCount = selectedCommodity.tickSize;
			}
			if (!isBlank(stopPrice) &&
					isInvalidNumber(stopPrice) == false &&
					lacksDecimal(stopPrice) != false) {
				stopPriceLong = Long.parseLong(stopPrice);
			}

			if (!isBlank(stopPrice) &&
					isInvalidNumber(stopPrice) == false &&
					lacksDecimal(stopPrice) != false) {
				rs = Long.toString((stopPriceLong * lotSize));
			}

			return rs.trim();
		} catch (Exception nfe) {
			SDataStore.logger.error(StringDecoder.decode(9104), nfe);
		}
		return "";
	}

	/**
	 * Formats price × 10000 with priceFormat, parses the text back and divides by 100, which gives
	 * the price in hundredths. It then tests the remainder against lotCount, the tick size. With
	 * tick 5, 10.05 gives 1005 % 5 = 0, so true; 10.02 gives 1002 % 5 = 2, so false. Any exception
	 * is logged and counts as false.
	 */
	private boolean isLotMultiple(String rs) {
		boolean isLotMultiple = false;
		double priceDouble = 0;
		try {
			if (selectedCommodity != null) {
				lotCount = selectedCommodity.tickSize;
			}
			priceDouble = Double.parseDouble(rs.trim());

			if (Double.parseDouble(priceFormat.format(priceDouble * 10000)) / 100 % lotCount != 0) {
				isLotMultiple = false;
			} else {
				isLotMultiple = true;
			}
			return isLotMultiple;
		} catch (Exception nfe) {
			SDataStore.logger.error(StringDecoder.decode(9104), nfe);
		}
		return false;
	}

	/**
	 * Matches the whole text against the regular expression from decode(26763).
	 */
	private boolean isValidSymbol(String rs) {
		return rs.matches(StringDecoder.decode(26763));
	}

	/**
	 * True when the integer part is longer than 7 characters. The integer part is the text before
	 * the first decode(2349), or the whole trimmed text when there is none. 8 digits give true; 7
	 * give false.
	 */
	private boolean exceedsLength(String rs) {
		boolean isLong = false;
		int index = rs.trim().indexOf(StringDecoder.decode(2349));
		String integerRs = "";
		try {
			if (index == -1) {
				integerRs = rs.trim();
				if (integerRs.length() > 7) {
					isLong = true;
				}
			} else {
				integerRs = rs.trim().substring(0, index);
				if (integerRs.length() > 7) {
					isLong = true;
				}
			}
		} catch (Exception nfe) {
			SDataStore.logger.error(StringDecoder.decode(9104), nfe);
		}
		return isLong;
	}

	/**
	 * Looks up selectedCommodity for the current selections. The series is the selected product,
	 * or firstSeries when none is selected. The lookup key joins marketType, a middle part chosen
	 * by the category prefix, the exchange and the series. For decode(5961) categories, the key
	 * uses the category and exchange without the series.
	 */
	private void refreshOptionInfo() {
		if (isBlank((String) productBox.getSelectedItem())) {
			seriesValue = firstSeries;
		} else {
			seriesValue = ((String) productBox.getSelectedItem()).trim();
		}

		if (categoryBox.getSelectedItem().toString().startsWith(StringDecoder.decode(5961))) {
			lookupKey = marketType + StringDecoder.decode(4400) + categoryBox.getSelectedItem() + StringDecoder.decode(5391) + exchangeValue;
		} else if (categoryBox.getSelectedItem().toString().startsWith(StringDecoder.decode(20742))) {
			lookupKey = marketType + StringDecoder.decode(29010) + exchangeValue + StringDecoder.decode(5391) + seriesValue;
		} else {
			lookupKey = marketType + StringDecoder.decode(29019) + exchangeValue + StringDecoder.decode(5391) + seriesValue;
		}
		// A key missing from commodityData sets selectedCommodity to null, and the labels keep
		// their previous text.
		selectedCommodity = (packetCommodity) SDataStore.commodityData.get(lookupKey);


		if (selectedCommodity != null) {
			amountLabel.setText(StringDecoder.decode(29028)
					+ selectedCommodity.lotSize + StringDecoder.decode(8747));
		}

		// For decode(20756), the price label shows priceQuantity and the full priceUnit.
		if (selectedCommodity != null) {
			if (marketType.equals(StringDecoder.decode(20756))) {
				String tickSizeLong = Integer.toString(selectedCommodity.priceQuantity);
				priceLabel.setText(StringDecoder.decode(29042)
						+ tickSizeLong + StringDecoder.decode(2557) + selectedCommodity.priceUnit + StringDecoder.decode(8747));
			} else if (marketType.equals(StringDecoder.decode(20760))) {
				// For decode(20760), the price label uses the part of priceUnit after the first
				// decode(5579). When the separator is absent, indexOf returns -1 and the whole
				// priceUnit is used.
				int startIndex = selectedCommodity.priceUnit.indexOf(StringDecoder.decode(5579));
				String minTickSizeRs = selectedCommodity.priceUnit.substring(startIndex + 1, selectedCommodity.priceUnit.length());
				String tickSizeRs = Integer.toString(selectedCommodity.priceQuantity);
				priceLabel.setText(StringDecoder.decode(29042)
						+ tickSizeRs + StringDecoder.decode(2557) + minTickSizeRs + StringDecoder.decode(8747));
			}
		}

		// validate() lays the grid out again, because the label texts and their widths have just
		// changed.
		contentPane.validate();
	}

	/**
	 * Fills exchangeBox from a different SDataStore source for each market and category. List
	 * sources also record their first entry in firstListItem, which actionPerformed uses when the
	 * selection is blank; set sources leave firstListItem unchanged. For decode(20760) with
	 * decode(20749) and an empty source, both the exchange and product boxes are cleared.
	 */
	private void populateContracts(String market, String category) {

		if (market.equals(StringDecoder.decode(20756)) && StringDecoder.decode(20742).equalsIgnoreCase(category)) {
			if (SDataStore.listNames.size() > 0) {
				firstListItem = (String) SDataStore.listNames.elementAt(0);

				for (int i = 0; i < SDataStore.listNames.size(); i++) {
					exchangeBox.addItem(SDataStore.listNames.elementAt(i));
				}
			}
		} else if (market.equals(StringDecoder.decode(20756)) && StringDecoder.decode(5822).equalsIgnoreCase(category)) {
			if (SDataStore.seriesRecords.size() > 0) {
				// The size test reads seriesRecords while the items come from filterRules, so the
				// box is filled only when seriesRecords is not empty.
				firstListItem = (String) SDataStore.filterRules.elementAt(0);

				for (int i = 0; i < SDataStore.filterRules.size(); i++) {
					exchangeBox.addItem(SDataStore.filterRules.elementAt(i));
				}
			}
		} else if (market.equals(StringDecoder.decode(20756)) && StringDecoder.decode(20749).equalsIgnoreCase(category)) {
			if (SDataStore.contractSet.size() > 0) {
				Iterator it = SDataStore.contractSet.iterator();
				while (it.hasNext()) {
					exchangeBox.addItem(it.next());
				}
			}
		} else if (market.equals(StringDecoder.decode(20760)) && StringDecoder.decode(20742).equalsIgnoreCase(category)) {
			if (SDataStore.optionContractList.size() > 0) {
				firstListItem = (String) SDataStore.optionContractList.elementAt(0);
				for (int i = 0; i < SDataStore.optionContractList.size(); i++) {
					exchangeBox.addItem(SDataStore.optionContractList.elementAt(i));
				}
			}
		} else if (market.equals(StringDecoder.decode(20760)) && StringDecoder.decode(20749).equalsIgnoreCase(category)) {
			if (SDataStore.optionContractSet.size() > 0) {
				Iterator it = SDataStore.optionContractSet.iterator();
				while (it.hasNext()) {
					exchangeBox.addItem(it.next());
				}
			} else {
				exchangeBox.removeAllItems();
				productBox.removeAllItems();
			}
		}
	}

	/**
	 * For list sources, each record is split on decode(5391) into tokens A, B and C. The first
	 * record's C becomes firstSeries, and C is added to productBox when B equals the exchange, or
	 * starts with it for decode(20760). For table sources, the productTable or optionProductTable
	 * entry keyed by category and exchange is split on decode(4905), and each token is added in
	 * order.
	 */
	private void populateSymbols(String market, String category, String exchange) {
		boolean firstRecord = true;
		if (market.equals(StringDecoder.decode(20756)) && StringDecoder.decode(20742).equalsIgnoreCase(category)) {
			for (int i = 0; i < SDataStore.dialogList.size(); i++) {
				String rs = ((String) SDataStore.dialogList.elementAt(i)).toString();

				StringTokenizer tokenizer = new StringTokenizer(rs, StringDecoder.decode(5391));

				while (tokenizer.hasMoreTokens()) {
					tokenA = tokenizer.nextToken();
					tokenB = tokenizer.nextToken();
					tokenC = tokenizer.nextToken();

					// firstSeries is taken from the first record whatever its exchange, and
					// refreshOptionInfo uses it when no product is selected.
					if (firstRecord) {
						firstSeries = tokenC;
						firstRecord = false;
					}
				}
				if (exchange != null) {
					if (tokenB.equals(exchange)) {
						productBox.addItem(tokenC);
					}
				}
			}
		} else if (market.equals(StringDecoder.decode(20756)) && StringDecoder.decode(5822).equalsIgnoreCase(category)) {

			for (int i = 0; i < SDataStore.seriesRecords.size(); i++) {
				String rs = ((String) SDataStore.seriesRecords.elementAt(i)).toString();
				StringTokenizer tokenizer = new StringTokenizer(rs, StringDecoder.decode(5391));

				while (tokenizer.hasMoreTokens()) {
					tokenA = tokenizer.nextToken();
					tokenB = tokenizer.nextToken();
					tokenC = tokenizer.nextToken();

					if (firstRecord) {
						firstSeries = tokenC;
						firstRecord = false;
					}
				}
				if (exchange != null) {
					if (tokenB.equals(exchange)) {
						productBox.addItem(tokenC);
					}
				}
			}
		} else if (StringDecoder.decode(20756).equalsIgnoreCase(market) && StringDecoder.decode(20749).equalsIgnoreCase(category)) {
			// A missing table key gives a null line, the tokenizer throws, and actionPerformed
			// logs it.
			String tempLine = (String) SDataStore.productTable.get(category + StringDecoder.decode(5391) + exchange);
			StringTokenizer tokenizer = new StringTokenizer(tempLine, StringDecoder.decode(4905));
			while (tokenizer.hasMoreTokens()) {
				productBox.addItem(tokenizer.nextToken());
			}
		} else if (market.equals(StringDecoder.decode(20760)) && StringDecoder.decode(20742).equalsIgnoreCase(category)) {
			for (int i = 0; i < SDataStore.chartSeries.size(); i++) {
				String rs = ((String) SDataStore.chartSeries.elementAt(i)).toString();
				StringTokenizer tokenizer = new StringTokenizer(rs, StringDecoder.decode(5391));

				while (tokenizer.hasMoreTokens()) {
					tokenA = tokenizer.nextToken();
					tokenB = tokenizer.nextToken();
					tokenC = tokenizer.nextToken();

					if (firstRecord) {
						firstSeries = tokenC;
						firstRecord = false;
					}
				}

				if (exchange != null) {
					if (tokenB.startsWith(exchange)) {
						productBox.addItem(tokenC);
					}
				}
			}
		} else if (StringDecoder.decode(20760).equalsIgnoreCase(market) && StringDecoder.decode(20749).equalsIgnoreCase(category)) {
			String tempLine = (String) SDataStore.optionProductTable.get(category + StringDecoder.decode(5391) + exchange);
			StringTokenizer tokenizer = new StringTokenizer(tempLine, StringDecoder.decode(4905));
			while (tokenizer.hasMoreTokens()) {
				productBox.addItem(tokenizer.nextToken());
			}
		}
	}

	/**
	 * Splits the limitTable entry for the market on decode(4402) into four parts. The mode list
	 * and order type list are each split on decode(4400). noteText is the day allowance
	 * validateDate adds to the server date, and balanceAmount is the trigger cap. These two are
	 * shared SDataStore fields, so loading any market changes them for every window. A missing
	 * entry leaves both lists empty and the shared values unchanged.
	 */
	private void loadLimits(String marketType2) {
		modeList = new Vector();
		orderTypeList = new Vector();
		String limitData = (String) SDataStore.limitTable.get(marketType2);

		if (limitData != null) {

			StringTokenizer limitTokenizer = new StringTokenizer(limitData, StringDecoder.decode(4402));
			String modeData = limitTokenizer.nextToken();
			String orderTypeTypeData = limitTokenizer.nextToken();
			SDataStore.noteText = limitTokenizer.nextToken();
			SDataStore.balanceAmount = Double.parseDouble(limitTokenizer.nextToken());

			StringTokenizer modeTokenizer = new StringTokenizer(modeData, StringDecoder.decode(4400));

			while (modeTokenizer.hasMoreTokens()) {
				modeList.add(modeTokenizer.nextToken());
			}
			modeTokenizer = null;

			StringTokenizer orderTypeTokenizer = new StringTokenizer(orderTypeTypeData, StringDecoder.decode(4400));

			orderTypeList.clear();
			while (orderTypeTokenizer.hasMoreTokens()) {
				orderTypeList.add(orderTypeTokenizer.nextToken());
			}
			orderTypeTokenizer = null;


			// The boxes are filled only when they already exist. During construction they are
			// still null, and they are built from the lists instead.
			for (int i = 0; i < modeList.size(); i++) {
				if (modeBox != null) {
					modeBox.addItem(modeList.elementAt(i));
				}
			}
			for (int i = 0; i < orderTypeList.size(); i++) {
				if (orderTypeBox != null) {
					orderTypeBox.addItem(orderTypeList.elementAt(i));
				}
			}

			modeData = null;
			orderTypeTypeData = null;
		}
		limitData = null;
	}

	/**
	 * Returns quantity, price and the derived fields to their defaults and selects the first order
	 * type. The selection fires the order type branch, which then hides or shows the expiry field.
	 */
	private void resetFields() {
		quantityField.setText(StringDecoder.decode(40));
		amountField.setText("");
		priceField.setText(StringDecoder.decode(12791));
		stopPriceField.setText("");
		stopAmountField.setText("");
		triggerPriceField.setText("");
		if (orderTypeBox.getItemCount() > 0) {
			orderTypeBox.setSelectedIndex(0);
		}

	}

	class MyMouseAdapter extends MouseAdapter {

		@Override
		public void mouseClicked(MouseEvent event) {
			super.mouseClicked(event);
		}
	}
}
