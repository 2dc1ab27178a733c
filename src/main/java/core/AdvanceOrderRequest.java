/*
 * Builds an internal order-entry form that switches between a regular panel with a trigger price
 * and an advanced panel with target, stop loss and trailing fields. The constructor creates
 * components and listeners once; loadOrder must run next, because it lays out one of two colour
 * schemes, fills the fields and sets the state that submission reads. Enter queues submitOrder,
 * which runs validateForm's checks (each clears the shared valid flag on failure), builds a
 * message and a confirmation text, and sends the message through conInteractive.sendCommand when
 * confirmation yields status 0. Selecting a symbol requests the range whose bounds trigger
 * validation uses.
 */
package core;

import text.StringDecoder;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.DecimalFormat;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

/**
 * Acts as key, focus and action listener for its own components, so one handler of each kind
 * serves many widgets and tells them apart by comparing event.getComponent() with the fields. The
 * focus handlers cast the source to JTextField, so only text fields may be given this object as a
 * focus listener.
 */
public class AdvanceOrderRequest extends PibInternalFrame implements KeyListener, FocusListener, ActionListener {

	private static final long serialVersionUID = 1L;

	private Container contentPane;

	/**
	 * Holds the wire message built by submitOrder. It is captured before the shared buffer is
	 * reused for the confirmation text, and it is the string passed to conInteractive.sendCommand.
	 */
	String orderMessage;

	protected boolean ready = false;

	private JLabel actionLabel = new JLabel(StringDecoder.decode(4207));

	private JLabel seriesLabel = new JLabel(StringDecoder.decode(2893));

	private JLabel exchangeLabel = new JLabel(StringDecoder.decode(11927));

	private JLabel symbolLabel = new JLabel(StringDecoder.decode(-19953));

	private JLabel quantityLabel = new JLabel(StringDecoder.decode(-22120));

	private JLabel priceLabel = new JLabel(StringDecoder.decode(13233));

	private JLabel productLabel = new JLabel(StringDecoder.decode(11972));

	private JLabel validityLabel = new JLabel(StringDecoder.decode(13279));

	private JLabel discloseLabel = new JLabel(StringDecoder.decode(-19942));

	private JLabel tagLabel = new JLabel(StringDecoder.decode(4286));

	private JLabel remarksLabel = new JLabel(StringDecoder.decode(-22073));

	private JLabel unusedLabel = new JLabel(StringDecoder.decode(12977));

	private JTextField actionField = new JTextField();

	/**
	 * Rebuilt by loadSymbols, whose first item is always the 13320 placeholder. Validation, the
	 * price-stepping keys and requireSelection treat that placeholder as no symbol chosen.
	 */
	protected JComboBox symbolCombo = new JComboBox();

	/**
	 * Editor component of symbolCombo. It is fetched again after each symbol reload and used for
	 * the symbol length check and for writing the symbol text directly.
	 */
	protected JTextField symbolEditor;

	protected JTextField seriesEditor;

	/**
	 * Built with one or two entries depending on two SDataStore flags. Only with two entries does
	 * it get the listener that reloads symbols; otherwise it is disabled.
	 */
	protected JComboBox exchangeCombo;

	protected JTextField quantityField = new JTextField();

	protected JTextField remarksField = new JTextField();

	protected JTextField priceField = new JTextField();

	/**
	 * Filled from SDataStore.historyEntries in the constructor. loadOrder makes it editable when
	 * SDataStore.mode2 is positive and locks it once a series argument is given.
	 */
	protected JComboBox seriesCombo = new JComboBox();

	/**
	 * Kept disabled. Its selection follows the radio buttons, which pick the entry whose text
	 * matches the radio label (5362 or 5368), and submitOrder copies the selected text into the
	 * message.
	 */
	private JComboBox orderTypeCombo;

	private JComboBox conditionCombo = new JComboBox();

	private JComboBox validityCombo = new JComboBox();

	private JTextField discloseField = new JTextField();

	private JTextField tagField = new JTextField();

	private JLabel priceInfoLabel = new JLabel();

	/**
	 * Last text field reported by a focus event. focusGained and focusLost overwrite it before
	 * use, so it carries no state between events.
	 */
	private JTextField focusedField;

	/**
	 * Price text taken from loadOrder or updateLastPrice. Switching back to the regular radio
	 * restores it into the price field unless it is one of three marker values.
	 */
	String lastPriceText = "";

	private JLabel infoLabel1 = new JLabel();

	private JLabel infoLabel2 = new JLabel();

	private JLabel footerLabel = new JLabel();

	/**
	 * Shared result flag: every check helper sets it false on failure, and validateForm returns
	 * after each step as soon as it is false. submitOrder sets it back to true at the end, so the
	 * next attempt starts clean.
	 */
	private boolean valid = true;

	/**
	 * Result of validateForm as kept by submitOrder; it is set back to true whenever submitOrder
	 * reaches its end.
	 */
	private boolean isFormValid = true;

	/**
	 * Copied from loadOrder. When it differs from the 4907 constant, the form locks symbol and
	 * exchange, appends the text to the message and shows it in the info label.
	 */
	private String triggerText = "";

	/**
	 * Scratch string shared by several methods. submitOrder keeps the trimmed upper-case series in
	 * it, then the confirmation text, then the server reply. loadSymbols and validateCharset also
	 * overwrite it, so no value survives a call into those methods.
	 */
	private String tempValue;

	/**
	 * Scratch string: validateCharset keeps the allowed characters in it, and submitOrder keeps
	 * the reply text shown in the info label.
	 */
	private String checkedText;

	private String fieldText;

	private String fallbackText;

	/**
	 * One buffer reference, reassigned by submitOrder and by the symbol listener; each starts a
	 * fresh buffer before appending.
	 */
	private StringBuffer orderBuffer;

	/**
	 * Exchange used by updateLastPrice for the price-cache key. It is set by the exchange listener
	 * or, with a single exchange, once in the constructor. getStep declares a local of the same
	 * name and does not read this field.
	 */
	protected String selectedExchange;

	/**
	 * Pending quantity of a matching outstanding order found by loadOrder, appended to every
	 * message. It is -1 until a match is found, and a later load that finds no match leaves the
	 * earlier value in place.
	 */
	private int pendingQty = -1;

	/**
	 * Held only while loadOrder reads the pending quantity, then set back to null.
	 */
	private packetOutstandingOrder outstandingOrder = null;

	/**
	 * First part of the quantity spec passed to loadOrder. It is shown in the quantity field and
	 * restored there when the symbol combo fires in read-only mode or for sideCode 5587.
	 */
	private String quantityText = null;

	/**
	 * Optional second part of the quantity spec. submitOrder adds it to the typed quantity, and it
	 * stays null when the spec has no second part.
	 */
	private String extraQtyText = null;

	protected String lastSymbol;

	/**
	 * Gate for the Enter key. keyPressed clears it before queuing submitOrder; submitOrder,
	 * validateNumberField or the error handler set it true again.
	 */
	private boolean canSubmit = true;

	/**
	 * Side code from loadOrder. The layout methods pick the window title from it, and the symbol
	 * listener refreshes the price only when it equals the 6931 default.
	 */
	private String sideCode = StringDecoder.decode(6931);

	private String upperPrice;

	/**
	 * Title chosen by the layout method. It is the key in SDataStore.openWindows, and its 5393
	 * prefix decides whether advanced target and stop loss are required and what the confirmation
	 * shows for an empty trailing value.
	 */
	private String windowTitle;

	/**
	 * Set by loadOrder. It locks series, order type, exchange, symbol and condition, keeps the
	 * loaded quantity on symbol changes, and is appended to the message as true or false.
	 */
	private boolean isReadOnly = false;

	/**
	 * False only when loadOrder's limitFlag equals 4907. It chooses between two codes appended to
	 * the message when a trigger text is present.
	 */
	private boolean isLimitOrder = true;

	private GridBagLayout contentLayout;

	private String spareText = "";

	private JPanel regularPanel;

	private JPanel advancedPanel;

	JRadioButton regularRadio;

	JRadioButton advancedRadio;

	private ButtonGroup radioGroup;

	private JTextField rangeField;

	JTextField targetField;

	private JTextField trailingField;

	private JTextField stopLossField;

	JTextField triggerPriceField;

	SymbolListner symbolListener;

	/**
	 * Lower and upper range bounds parsed from the symbol listener's reply; validateForm rejects a
	 * trigger price outside them. Both start at 0 and keep their last values when a reply cannot
	 * be parsed.
	 */
	private double rangeLow;

	private double rangeHigh;

	private JComboBox eventCombo;

	/**
	 * Formats the stepped prices written by keyPressed, using the pattern built from constant
	 * 2315.
	 */
	private DecimalFormat priceFormat = null;

	/**
	 * Cleared by loadOrder when priceFlag is given but stopPrice is not. submitOrder then sends
	 * the 2557 code instead of the price when the regular form has a non-marker price in a
	 * disabled price field. Nothing shown sets it back to true.
	 */
	private boolean priceEnabled = true;

	/**
	 * Circuit limits copied from the market-watch entry on each checkPriceRange call. They keep
	 * the last symbol's values afterwards.
	 */
	public float lowerLimit = 0;

	public float upperLimit = 0;

	/**
	 * Formats the prices taken from the market-watch cache in updateLastPrice, using the pattern
	 * built from constant -20731.
	 */
	protected DecimalFormat lastPriceFormat;

	/**
	 * Built once. Nothing appears until loadOrder lays out the content pane, which this
	 * constructor leaves empty apart from its layout manager.
	 */
	protected AdvanceOrderRequest() {
		super(StringDecoder.decode(-32569), false, true, false, true, 3);
		priceFormat = new DecimalFormat(StringDecoder.decode(2315));
		lastPriceFormat = new DecimalFormat(StringDecoder.decode(-20731));
		actionLabel.setForeground(Color.white);
		seriesLabel.setForeground(Color.white);
		exchangeLabel.setForeground(Color.white);
		symbolLabel.setForeground(Color.white);
		quantityLabel.setForeground(Color.white);
		priceLabel.setForeground(Color.white);
		productLabel.setForeground(Color.white);
		validityLabel.setForeground(Color.white);
		discloseLabel.setForeground(Color.white);
		tagLabel.setForeground(Color.white);
		remarksLabel.setForeground(Color.white);
		unusedLabel.setForeground(Color.white);
		// Each field gets its own LengthLimitedDocument, built with a number per field (8, 10, 10,
		// 8 and 15). Replacing a field's document discards text set before, which is why the
		// remarks and tag defaults are set after these calls.
		LengthLimitedDocument quantityDoc = new LengthLimitedDocument(8);
		LengthLimitedDocument priceDoc = new LengthLimitedDocument(10);
		LengthLimitedDocument tagDoc = new LengthLimitedDocument(10);
		LengthLimitedDocument discloseDoc = new LengthLimitedDocument(8);
		LengthLimitedDocument remarksDoc = new LengthLimitedDocument(15);
		quantityField.setDocument(quantityDoc);
		// Removing the transfer handler takes away cut, copy, paste and drag-and-drop, so text
		// arrives only through typed keys that keyTyped can filter.
		quantityField.setTransferHandler(null);
		priceField.setDocument(priceDoc);
		priceField.setTransferHandler(null);
		tagField.setDocument(tagDoc);
		discloseField.setDocument(discloseDoc);
		remarksField.setDocument(remarksDoc);
		// The remarks and tag fields get default texts and, like disclose, condition and validity,
		// start disabled. Nothing shown enables any of them again; loadOrder only changes their
		// values.
		remarksField.setText(StringDecoder.decode(-19928));
		tagField.setText(StringDecoder.decode(17826));
		remarksField.setEnabled(false);
		tagField.setEnabled(false);
		discloseField.setEnabled(false);
		conditionCombo.setEnabled(false);

		validityCombo.setEnabled(false);
		contentLayout = new GridBagLayout();
		contentPane = getContentPane();
		contentPane.setLayout(contentLayout);
		regularRadio = new JRadioButton(StringDecoder.decode(5362));
		advancedRadio = new JRadioButton(StringDecoder.decode(5368));
		// Derives a bold font from the radio's own font name and size; both radios share it.
		Font font = new Font(regularRadio.getFont().getFontName(), Font.BOLD, regularRadio.getFont().getSize());
		regularRadio.setForeground(Color.WHITE);
		regularRadio.setFont(font);
		advancedRadio.setForeground(Color.WHITE);
		advancedRadio.setFont(font);
		// The group keeps exactly one radio selected. actionPerformed reads which one is selected
		// rather than the event source.
		radioGroup = new ButtonGroup();
		radioGroup.add(regularRadio);
		radioGroup.add(advancedRadio);
		regularRadio.setSelected(true);
		// Each history entry is cast to String, so a non-string element throws ClassCastException
		// here.
		for (int index = 0; index < SDataStore.historyEntries.size(); index++) {
			seriesCombo.addItem((String) SDataStore.historyEntries.elementAt(index));
		}
		// The series editor takes input only when the combo is editable, which loadOrder allows
		// when SDataStore.mode2 is positive.
		seriesEditor = (JTextField) seriesCombo.getEditor().getEditorComponent();
		String[] exchangeItems = null;
		// Both flags give two exchange entries (4851 then 4909); one flag gives the matching
		// single entry. The order matters because setSelectedIndex(0) below picks the first.
		if (SDataStore.hasPendingOrders && SDataStore.autoRefresh2) {
			exchangeItems = new String[] { StringDecoder.decode(4851), StringDecoder.decode(4909) };
		} else if (SDataStore.autoRefresh2) {
			exchangeItems = new String[] { StringDecoder.decode(4851) };
		} else if (SDataStore.hasPendingOrders) {
			exchangeItems = new String[] { StringDecoder.decode(4909) };
		}
		exchangeCombo = new JComboBox(exchangeItems);
		// With two entries, changing the exchange reloads the symbol list and tries to keep the
		// typed symbol. With one entry, the combo is locked and selectedExchange is captured here.
		if (exchangeCombo.getItemCount() > 1) {
			exchangeCombo.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					selectedExchange = (String) exchangeCombo.getSelectedItem();
					symbolEditor = (JTextField) symbolCombo.getEditor().getEditorComponent();
					String symbolText = symbolEditor.getText().trim().toUpperCase();
					// An empty or placeholder symbol just reloads. Otherwise the symbol is kept
					// only when the new exchange's list contains it. Reloading makes the model
					// select the placeholder, so in the first two branches the typed symbol is
					// dropped.
					if (!(symbolText.equals("") || symbolText.equals(StringDecoder.decode(13320)))) {
						if (selectedExchange.equals(StringDecoder.decode(4851))
								&& !SDataStore.activeSymbols2.contains(symbolText)) {
							loadSymbols(selectedExchange);
						} else if (selectedExchange.equals(StringDecoder.decode(4909))
								&& !SDataStore.dayList.contains(symbolText)) {
							loadSymbols(selectedExchange);
						} else {
							// Setting the editor text and the selection again after the reload
							// puts the symbol back. The selection change fires the symbol
							// listener, which loadSymbols has re-attached, so a new range request
							// is sent.
							loadSymbols(selectedExchange);
							symbolEditor.setText(symbolText);
							symbolCombo.setSelectedItem(symbolText);
						}
					} else {
						loadSymbols(selectedExchange);
					}
					Object ignored = null;
					refresh();
				}
			});
		} else {
			exchangeCombo.setEnabled(false);
			selectedExchange = (String) exchangeCombo.getSelectedItem();
		}
		// Runs after the listener is attached, then loads the symbols of the selected exchange.
		exchangeCombo.setSelectedIndex(0);
		// With a single exchange no listener was attached above, so this call is what fills the
		// symbol list in that case.
		loadSymbols((String) exchangeCombo.getSelectedItem());
		Object ignored = null;
		Object ignored1 = null;
		// The entries reuse the radio labels' constants, which lets actionPerformed and loadOrder
		// select the entry that matches the chosen radio.
		String[] orderTypeItems = { StringDecoder.decode(5362), StringDecoder.decode(5368) };
		orderTypeCombo = new JComboBox(orderTypeItems);
		orderTypeCombo.setEditable(false);
		orderTypeCombo.setEnabled(false);
		// Only when the action field holds the 4900 constant does the selection affect the
		// condition combo. One of two listed values makes the combo editable, clears it and
		// disables it; any other value locks it to the 13302 value. The window is repacked in
		// every case.
		orderTypeCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String selectedItem = (String) ((JComboBox) event.getSource()).getSelectedItem();
				if (actionField.getText().equalsIgnoreCase(StringDecoder.decode(4900))) {
					if (!(selectedItem.equals(StringDecoder.decode(5453))
							|| selectedItem.equals(StringDecoder.decode(12314)))) {
						conditionCombo.setEditable(false);
						conditionCombo.setSelectedItem(StringDecoder.decode(13302));
					} else {
						conditionCombo.setEditable(true);
						conditionCombo.setSelectedItem("");
						conditionCombo.setEnabled(false);
					}
				}
				refresh();
			}
		});
		discloseField.setEnabled(false);
		regularPanel = new JPanel();
		// Size units for the panel fields: width 11 times a column count, height 15. The range and
		// trigger fields ask for 110 by 15 pixels and the advanced fields for 99 by 15.
		int cellHeight = 15;
		int cellWidth = 11;
		JLabel rangeLabel = new JLabel(StringDecoder.decode(-20724));
		JLabel targetLabel = new JLabel(StringDecoder.decode(-20708));
		JLabel triggerLabel = new JLabel(StringDecoder.decode(-20687));
		JLabel stopLossLabel = new JLabel(StringDecoder.decode(-20671));
		JLabel trailingLabel = new JLabel(StringDecoder.decode(-20653));
		// The texts given here double as blank markers. Validation, keyTyped and the arrow-key
		// steppers compare each field against the same constant: -21928 for trigger and target,
		// -21912 for stop loss and -21899 for trailing.
		triggerPriceField = new JTextField(StringDecoder.decode(-21928));
		triggerPriceField.setTransferHandler(null);
		rangeField = new JTextField(StringDecoder.decode(-20631));
		rangeField.setTransferHandler(null);
		targetField = new JTextField(StringDecoder.decode(-21928));
		// setDocument replaces the document created with the field, so the target, stop loss and
		// trailing texts given to their constructors are dropped. These fields start empty until
		// loadOrder sets them.
		targetField.setDocument(new LengthLimitedDocument(15));
		targetField.setTransferHandler(null);
		stopLossField = new JTextField(StringDecoder.decode(-21912));

		stopLossField.setDocument(new LengthLimitedDocument(12));
		stopLossField.setTransferHandler(null);
		trailingField = new JTextField(StringDecoder.decode(-21899));
		trailingField.setDocument(new LengthLimitedDocument(16));
		trailingField.setTransferHandler(null);
		// This size is replaced below by the cell-based size before layout. The field is read-only
		// and only shows the range reply.
		rangeField.setPreferredSize(new Dimension(130, 20));
		rangeField.setEditable(false);
		GridBagLayout regularLayout = new GridBagLayout();
		regularPanel.setLayout(regularLayout);
		// One constraints object is reused for every cell, so values such as fill and ipady stay
		// in force for later components unless reassigned.
		GridBagConstraints regularConstraints = new GridBagConstraints();
		regularConstraints.gridx = 0;
		regularConstraints.gridy = 1;
		regularConstraints.insets = new Insets(0, 0, 0, 5);
		rangeLabel.setForeground(Color.white);
		regularConstraints.fill = GridBagConstraints.HORIZONTAL;
		regularLayout.setConstraints(rangeLabel, regularConstraints);
		regularPanel.add(rangeLabel);
		regularConstraints.gridx = 0;
		regularConstraints.gridy = 2;
		regularConstraints.ipady = 5;
		regularConstraints.insets = new Insets(0, 0, 0, 5);
		rangeField.setPreferredSize(new Dimension(cellWidth * 10, cellHeight));
		regularConstraints.fill = GridBagConstraints.HORIZONTAL;
		regularLayout.setConstraints(rangeField, regularConstraints);
		regularPanel.add(rangeField);
		regularConstraints.gridx = 1;
		regularConstraints.gridy = 1;
		regularConstraints.insets = new Insets(0, 5, 0, 5);
		triggerLabel.setForeground(Color.white);
		regularLayout.setConstraints(triggerLabel, regularConstraints);
		regularPanel.add(triggerLabel);
		regularConstraints.gridx = 1;
		regularConstraints.gridy = 2;
		regularConstraints.ipady = 5;
		regularConstraints.ipadx = 0;
		regularConstraints.insets = new Insets(0, 5, 0, 5);
		triggerPriceField.setPreferredSize(new Dimension(cellWidth * 10, cellHeight));
		regularLayout.setConstraints(triggerPriceField, regularConstraints);
		regularPanel.add(triggerPriceField);
		// Advanced panel: labels in row 1 and fields in row 2, in columns 0 to 2 for target, stop
		// loss and trailing.
		GridBagLayout advancedLayout = new GridBagLayout();
		GridBagConstraints advancedConstraints = new GridBagConstraints();
		advancedPanel = new JPanel();
		advancedPanel.setLayout(advancedLayout);
		advancedConstraints.gridx = 0;
		advancedConstraints.gridy = 1;
		advancedConstraints.insets = new Insets(0, 0, 0, 5);
		targetLabel.setForeground(Color.white);
		advancedConstraints.fill = GridBagConstraints.HORIZONTAL;
		advancedLayout.setConstraints(targetLabel, advancedConstraints);
		advancedPanel.add(targetLabel);
		advancedConstraints.gridx = 0;
		advancedConstraints.gridy = 2;
		advancedConstraints.ipady = 5;
		targetField.setPreferredSize(new Dimension(cellWidth * 9, cellHeight));
		advancedConstraints.insets = new Insets(0, 0, 0, 5);
		advancedConstraints.fill = GridBagConstraints.HORIZONTAL;
		advancedLayout.setConstraints(targetField, advancedConstraints);
		advancedPanel.add(targetField);
		advancedConstraints.gridx = 1;
		advancedConstraints.gridy = 1;
		advancedConstraints.insets = new Insets(0, 5, 0, 5);
		stopLossLabel.setForeground(Color.white);
		advancedLayout.setConstraints(stopLossLabel, advancedConstraints);
		advancedPanel.add(stopLossLabel);
		advancedConstraints.gridx = 1;
		advancedConstraints.gridy = 2;
		advancedConstraints.ipady = 5;
		advancedConstraints.insets = new Insets(0, 5, 0, 5);
		stopLossField.setPreferredSize(new Dimension(cellWidth * 9, cellHeight));
		advancedLayout.setConstraints(stopLossField, advancedConstraints);
		advancedPanel.add(stopLossField);
		advancedConstraints.gridx = 2;
		advancedConstraints.gridy = 1;
		advancedConstraints.insets = new Insets(0, 5, 0, 5);
		trailingLabel.setForeground(Color.white);
		advancedLayout.setConstraints(trailingLabel, advancedConstraints);
		advancedPanel.add(trailingLabel);
		advancedConstraints.gridx = 2;
		advancedConstraints.gridy = 2;
		advancedConstraints.ipady = 5;
		advancedConstraints.insets = new Insets(0, 5, 0, 5);
		trailingField.setPreferredSize(new Dimension(cellWidth * 9, cellHeight));
		advancedLayout.setConstraints(trailingField, advancedConstraints);
		advancedPanel.add(trailingField);
		// Two validity choices; the listener below reacts only to the second.
		validityCombo.addItem(StringDecoder.decode(4841));
		validityCombo.addItem(StringDecoder.decode(4845));
		validityCombo.setEditable(false);
		// Only JTextFields get this object as focus listener, because focusGained and focusLost
		// cast the source to JTextField.
		symbolEditor.addFocusListener(this);
		quantityField.addFocusListener(this);
		priceField.addFocusListener(this);
		discloseField.addFocusListener(this);
		tagField.addFocusListener(this);
		remarksField.addFocusListener(this);
		symbolListener = new SymbolListner();
		// Key listeners also go on combos, radios and the content pane, so Enter, Escape and
		// Ctrl+Z work from any of them. The arrow-key steppers and keyTyped filters act only on
		// the fields they compare against.
		actionField.addKeyListener(this);
		symbolCombo.addItemListener(symbolListener);
		symbolCombo.addKeyListener(this);
		symbolEditor.addKeyListener(this);
		exchangeCombo.addKeyListener(this);
		quantityField.addKeyListener(this);
		priceField.addKeyListener(this);
		seriesCombo.addKeyListener(this);
		orderTypeCombo.addKeyListener(this);
		conditionCombo.addKeyListener(this);
		validityCombo.addKeyListener(this);
		discloseField.addKeyListener(this);
		contentPane.addKeyListener(this);
		targetField.addFocusListener(this);
		trailingField.addFocusListener(this);
		rangeField.addFocusListener(this);
		stopLossField.addFocusListener(this);
		stopLossField.addKeyListener(this);
		regularRadio.addKeyListener(this);
		targetField.addKeyListener(this);
		triggerPriceField.addKeyListener(this);
		triggerPriceField.addFocusListener(this);
		rangeField.addKeyListener(this);
		regularRadio.addActionListener(this);
		advancedRadio.addActionListener(this);
		trailingField.addKeyListener(this);
		// Choosing the second validity option resets the disclose field to its default and
		// disables it. Choosing the first changes neither.
		validityCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				if (((String) validityCombo.getSelectedItem()).equals(StringDecoder.decode(4845))) {
					discloseField.setText(StringDecoder.decode(12827));
					discloseField.setEnabled(false);
				}
				refresh();
			}
		});
		// Runs whenever the symbol combo fires an action, including programmatic selections from
		// loadOrder and the auto-selection during symbol reloads. The placeholder case writes the
		// 6280 default, but the following if/else always writes the quantity again: the loaded
		// quantity in read-only mode or for sideCode 5587, otherwise 1.
		symbolCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				eventCombo = (JComboBox) event.getSource();
				if (eventCombo == symbolCombo) {
					if (StringDecoder.decode(13320).equalsIgnoreCase((String) symbolCombo.getSelectedItem())) {
						quantityField.setText(StringDecoder.decode(6280));
					}
					if (isReadOnly || sideCode.equals(StringDecoder.decode(5587))) {
						quantityField.setText(quantityText);
					} else {
						quantityField.setText(String.valueOf(1));
					}
				}
			}
		});
		// Bound to the typed '+' key below. It reads the parent frame's selected segment and
		// symbol and opens another order window through one of three calls. openOrderWindow gets
		// the symbol when SDataStore.symbolData has the symbol-plus-segment key. openOrderEntry is
		// used when SDataStore.entryNames lists the symbol. Otherwise openOrderWindow is called
		// without a symbol. The remaining arguments are fixed constants apart from the segment.
		Action plusAction = new AbstractAction(StringDecoder.decode(28885)) {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent event) {
				String text = SDataStore.parentFrame.getSelectedSegment();
				if (SDataStore.symbolData.containsKey(
						SDataStore.parentFrame.getSelectedSymbol() + StringDecoder.decode(4400) + text)) {
					SDataStore.parentFrame.openOrderWindow(StringDecoder.decode(4894),
							SDataStore.parentFrame.getSelectedSymbol(), StringDecoder.decode(4907),
							StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907),
							StringDecoder.decode(34), StringDecoder.decode(4907), StringDecoder.decode(4907),
							StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), text,
							StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(6931),
							StringDecoder.decode(4907), StringDecoder.decode(4907));
				} else if (SDataStore.entryNames.contains(SDataStore.parentFrame.getSelectedSymbol())) {
					SDataStore.parentFrame.openOrderEntry(StringDecoder.decode(4894),
							StringDecoder.decode(4907), SDataStore.parentFrame.getSelectedSymbol(),
							StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907),
							StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907),
							StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907),
							StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907));
				} else {
					SDataStore.parentFrame.openOrderWindow(StringDecoder.decode(4894), StringDecoder.decode(4907),
							StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907),
							StringDecoder.decode(4907), StringDecoder.decode(34), StringDecoder.decode(4907),
							StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907),
							StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907),
							StringDecoder.decode(4907), StringDecoder.decode(6931), StringDecoder.decode(4907),
							StringDecoder.decode(4907));
				}
				Object ignored = null;
				refresh();
			}
		};
		// Same three-way dispatch as the '+' action, but it opens with the 4900 action constant
		// and passes the 32 flag where the '+' action passes 34.
		Action minusAction = new AbstractAction(StringDecoder.decode(28894)) {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent event) {
				String text = SDataStore.parentFrame.getSelectedSegment();
				if (SDataStore.symbolData.containsKey(
						SDataStore.parentFrame.getSelectedSymbol() + StringDecoder.decode(4400) + text)) {
					SDataStore.parentFrame.openOrderWindow(StringDecoder.decode(4900),
							SDataStore.parentFrame.getSelectedSymbol(), StringDecoder.decode(4907),
							StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907),
							StringDecoder.decode(32), StringDecoder.decode(4907), StringDecoder.decode(4907),
							StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), text,
							StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(6931),
							StringDecoder.decode(4907), StringDecoder.decode(4907));
				} else if (SDataStore.entryNames.contains(SDataStore.parentFrame.getSelectedSymbol())) {
					SDataStore.parentFrame.openOrderEntry(StringDecoder.decode(4900),
							StringDecoder.decode(4907), SDataStore.parentFrame.getSelectedSymbol(),
							StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907),
							StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907),
							StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907),
							StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907));
				} else {
					SDataStore.parentFrame.openOrderWindow(StringDecoder.decode(4900), StringDecoder.decode(4907),
							StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907),
							StringDecoder.decode(4907), StringDecoder.decode(32), StringDecoder.decode(4907),
							StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907),
							StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907),
							StringDecoder.decode(4907), StringDecoder.decode(6931), StringDecoder.decode(4907),
							StringDecoder.decode(4907));
				}
				Object ignored = null;
				refresh();
			}
		};
		// Each binding maps the typed '+' or '-' KeyStroke to the action's value under key 28904
		// in the InputMap, and the same value to the action in the ActionMap. Both maps must use
		// that same value or the key does nothing. Bindings run only for key events that the
		// component's listeners leave unconsumed.
		quantityField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0),
				plusAction.getValue(StringDecoder.decode(28904)));
		quantityField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0),
				minusAction.getValue(StringDecoder.decode(28904)));
		quantityField.getActionMap().put(plusAction.getValue(StringDecoder.decode(28904)), plusAction);
		quantityField.getActionMap().put(minusAction.getValue(StringDecoder.decode(28904)), minusAction);
		priceField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0),
				plusAction.getValue(StringDecoder.decode(28904)));
		priceField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0),
				minusAction.getValue(StringDecoder.decode(28904)));
		priceField.getActionMap().put(plusAction.getValue(StringDecoder.decode(28904)), plusAction);
		priceField.getActionMap().put(minusAction.getValue(StringDecoder.decode(28904)), minusAction);
		// Sixteen components get this pair of bindings; the trigger and trailing fields are left
		// out.
		seriesEditor.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0),
				plusAction.getValue(StringDecoder.decode(28904)));
		seriesEditor.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0),
				minusAction.getValue(StringDecoder.decode(28904)));
		seriesEditor.getActionMap().put(plusAction.getValue(StringDecoder.decode(28904)), plusAction);
		seriesEditor.getActionMap().put(minusAction.getValue(StringDecoder.decode(28904)), minusAction);
		discloseField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0),
				plusAction.getValue(StringDecoder.decode(28904)));
		discloseField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0),
				minusAction.getValue(StringDecoder.decode(28904)));
		discloseField.getActionMap().put(plusAction.getValue(StringDecoder.decode(28904)), plusAction);
		discloseField.getActionMap().put(minusAction.getValue(StringDecoder.decode(28904)), minusAction);
		tagField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0),
				plusAction.getValue(StringDecoder.decode(28904)));
		tagField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0),
				minusAction.getValue(StringDecoder.decode(28904)));
		tagField.getActionMap().put(plusAction.getValue(StringDecoder.decode(28904)), plusAction);
		tagField.getActionMap().put(minusAction.getValue(StringDecoder.decode(28904)), minusAction);
		remarksField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0),
				plusAction.getValue(StringDecoder.decode(28904)));
		remarksField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0),
				minusAction.getValue(StringDecoder.decode(28904)));
		remarksField.getActionMap().put(plusAction.getValue(StringDecoder.decode(28904)), plusAction);
		remarksField.getActionMap().put(minusAction.getValue(StringDecoder.decode(28904)), minusAction);
		exchangeCombo.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0),
				plusAction.getValue(StringDecoder.decode(28904)));
		exchangeCombo.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0),
				minusAction.getValue(StringDecoder.decode(28904)));
		exchangeCombo.getActionMap().put(plusAction.getValue(StringDecoder.decode(28904)), plusAction);
		exchangeCombo.getActionMap().put(minusAction.getValue(StringDecoder.decode(28904)), minusAction);
		symbolCombo.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0),
				plusAction.getValue(StringDecoder.decode(28904)));
		symbolCombo.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0),
				minusAction.getValue(StringDecoder.decode(28904)));
		symbolCombo.getActionMap().put(plusAction.getValue(StringDecoder.decode(28904)), plusAction);
		symbolCombo.getActionMap().put(minusAction.getValue(StringDecoder.decode(28904)), minusAction);
		orderTypeCombo.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0),
				plusAction.getValue(StringDecoder.decode(28904)));
		orderTypeCombo.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0),
				minusAction.getValue(StringDecoder.decode(28904)));
		orderTypeCombo.getActionMap().put(plusAction.getValue(StringDecoder.decode(28904)), plusAction);
		orderTypeCombo.getActionMap().put(minusAction.getValue(StringDecoder.decode(28904)), minusAction);
		conditionCombo.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0),
				plusAction.getValue(StringDecoder.decode(28904)));
		conditionCombo.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0),
				minusAction.getValue(StringDecoder.decode(28904)));
		conditionCombo.getActionMap().put(plusAction.getValue(StringDecoder.decode(28904)), plusAction);
		conditionCombo.getActionMap().put(minusAction.getValue(StringDecoder.decode(28904)), minusAction);
		validityCombo.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0),
				plusAction.getValue(StringDecoder.decode(28904)));
		validityCombo.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0),
				minusAction.getValue(StringDecoder.decode(28904)));
		validityCombo.getActionMap().put(plusAction.getValue(StringDecoder.decode(28904)), plusAction);
		validityCombo.getActionMap().put(minusAction.getValue(StringDecoder.decode(28904)), minusAction);
		regularRadio.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0),
				plusAction.getValue(StringDecoder.decode(28904)));
		regularRadio.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0),
				minusAction.getValue(StringDecoder.decode(28904)));
		regularRadio.getActionMap().put(plusAction.getValue(StringDecoder.decode(28904)), plusAction);
		regularRadio.getActionMap().put(minusAction.getValue(StringDecoder.decode(28904)), minusAction);
		advancedRadio.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0),
				plusAction.getValue(StringDecoder.decode(28904)));
		advancedRadio.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0),
				minusAction.getValue(StringDecoder.decode(28904)));
		advancedRadio.getActionMap().put(plusAction.getValue(StringDecoder.decode(28904)), plusAction);
		advancedRadio.getActionMap().put(minusAction.getValue(StringDecoder.decode(28904)), minusAction);
		rangeField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0),
				plusAction.getValue(StringDecoder.decode(28904)));
		rangeField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0),
				minusAction.getValue(StringDecoder.decode(28904)));
		rangeField.getActionMap().put(plusAction.getValue(StringDecoder.decode(28904)), plusAction);
		rangeField.getActionMap().put(minusAction.getValue(StringDecoder.decode(28904)), minusAction);
		targetField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0),
				plusAction.getValue(StringDecoder.decode(28904)));
		targetField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0),
				minusAction.getValue(StringDecoder.decode(28904)));
		targetField.getActionMap().put(plusAction.getValue(StringDecoder.decode(28904)), plusAction);
		targetField.getActionMap().put(minusAction.getValue(StringDecoder.decode(28904)), minusAction);
		stopLossField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0),
				plusAction.getValue(StringDecoder.decode(28904)));
		stopLossField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0),
				minusAction.getValue(StringDecoder.decode(28904)));
		stopLossField.getActionMap().put(plusAction.getValue(StringDecoder.decode(28904)), plusAction);
		stopLossField.getActionMap().put(minusAction.getValue(StringDecoder.decode(28904)), minusAction);
		// Places the frame at x 0, y 320 and sizes it to the still-empty content pane. loadOrder
		// repacks once the form is laid out.
		setLocation(0, 320);
		pack();
	}

	/**
	 * pack recomputes the frame size for the current components, and updateUI reapplies the
	 * look-and-feel delegate. Callers use it after any change that shows, hides or replaces
	 * components.
	 */
	public void refresh() {
		pack();
		updateUI();
	}

	/**
	 * Rebuilds the symbol list for one exchange. The 4851 constant selects
	 * SDataStore.activeSymbols2; any other value selects SDataStore.dayList.
	 */
	protected void loadSymbols(String exchange) {
		// The item listener is detached while the list is rebuilt. Adding the first item to the
		// emptied model selects it, which would otherwise send a range request for the
		// placeholder.
		symbolCombo.removeItemListener(symbolListener);
		symbolCombo.removeAllItems();
		symbolCombo.addItem(StringDecoder.decode(13320));
		if (exchange.equals(StringDecoder.decode(4851))) {
			for (int index = 0; index < SDataStore.activeSymbols2.size(); index++) {
				tempValue = (String) SDataStore.activeSymbols2.elementAt(index);
				symbolCombo.addItem(tempValue);
			}
			symbolCombo.setMaximumRowCount(6);
			symbolEditor = (JTextField) symbolCombo.getEditor().getEditorComponent();
		} else {
			for (int index = 0; index < SDataStore.dayList.size(); index++) {
				tempValue = (String) SDataStore.dayList.elementAt(index);
				symbolCombo.addItem(tempValue);
			}
			symbolCombo.setMaximumRowCount(6);
			symbolEditor = (JTextField) symbolCombo.getEditor().getEditorComponent();
		}
		// Re-attached only after the placeholder is selected, so the rebuild itself sends no
		// request and the next selection does.
		symbolCombo.addItemListener(symbolListener);
	}

	/**
	 * Lays out the form used for the 27845 action on the content pane's GridBagLayout. Action and
	 * series take columns 0 and 1, exchange column 2, and the radios columns 3 and 4 of row 2. The
	 * symbol spans two columns of row 4, followed by quantity, price, product, validity, disclose,
	 * tag and remarks. The title depends on whether mode equals the 6931 constant.
	 */
	private void layoutBuyForm(String mode) {
		if (StringDecoder.decode(6931).equalsIgnoreCase(mode)) {
			windowTitle = StringDecoder.decode(-13043);
		} else {
			windowTitle = StringDecoder.decode(-13016);
		}
		setTitle(windowTitle);
		GridBagConstraints constraints = new GridBagConstraints();
		int cellHeight = 16;
		int cellWidth = 11;
		constraints.gridx = 3;
		constraints.gridy = 2;
		constraints.insets = new Insets(5, 5, 0, 5);
		// Red radio backgrounds and blue panels here are reversed in layoutSellForm, and loadOrder
		// paints the content pane red for this layout.
		regularRadio.setBackground(Color.RED);
		contentLayout.setConstraints(regularRadio, constraints);
		contentPane.add(regularRadio);
		constraints.gridx = 4;
		constraints.gridy = 2;
		constraints.insets = new Insets(5, 5, 0, 5);
		advancedRadio.setBackground(Color.RED);
		contentLayout.setConstraints(advancedRadio, constraints);
		contentPane.add(advancedRadio);
		constraints.gridx = 0;
		constraints.gridy = 1;
		// The negative left inset of 10 pulls the action label left of its cell.
		constraints.insets = new Insets(5, -10, 0, 5);
		contentLayout.setConstraints(actionLabel, constraints);
		contentPane.add(actionLabel);
		constraints.gridx = 0;
		constraints.gridy = 2;
		// ipady adds 5 pixels of internal height to the action field and, since the constraints
		// object is reused, to later components until it is reassigned.
		constraints.ipady = 5;
		actionField.setPreferredSize(new Dimension(cellWidth * 4, cellHeight));
		constraints.insets = new Insets(0, 5, 0, 5);
		// The horizontal fill set here stays in force for every later component in this method.
		constraints.fill = GridBagConstraints.HORIZONTAL;
		contentLayout.setConstraints(actionField, constraints);
		contentPane.add(actionField);
		constraints.gridx = 1;
		constraints.gridy = 1;
		constraints.insets = new Insets(5, 5, 0, 5);
		contentLayout.setConstraints(seriesLabel, constraints);
		contentPane.add(seriesLabel);
		constraints.gridx = 1;
		constraints.gridy = 2;
		constraints.ipady = 7;
		constraints.ipadx = 0;
		constraints.insets = new Insets(0, 5, 0, 5);
		seriesCombo.setPreferredSize(new Dimension(8 * cellWidth, cellHeight));
		contentLayout.setConstraints(seriesCombo, constraints);
		contentPane.add(seriesCombo);
		constraints.gridx = 2;
		constraints.gridy = 1;
		constraints.insets = new Insets(5, 5, 0, 5);
		contentLayout.setConstraints(exchangeLabel, constraints);
		contentPane.add(exchangeLabel);
		constraints.gridx = 2;
		constraints.gridy = 2;
		constraints.gridwidth = 1;
		constraints.ipady = 0;
		constraints.ipadx = 0;
		constraints.insets = new Insets(0, 5, 0, 5);
		contentLayout.setConstraints(exchangeCombo, constraints);
		contentPane.add(exchangeCombo);
		constraints.gridx = 0;
		constraints.gridy = 3;
		constraints.insets = new Insets(5, 5, 0, 5);
		contentLayout.setConstraints(symbolLabel, constraints);
		contentPane.add(symbolLabel);
		constraints.gridx = 0;
		constraints.gridy = 4;
		// The symbol combo spans two columns; gridwidth is reset to 1 for the quantity field after
		// it.
		constraints.gridwidth = 2;
		constraints.insets = new Insets(0, 5, 0, 5);
		contentLayout.setConstraints(symbolCombo, constraints);
		contentPane.add(symbolCombo);
		constraints.gridx = 2;
		constraints.gridy = 3;
		constraints.insets = new Insets(5, 5, 0, 5);
		contentLayout.setConstraints(quantityLabel, constraints);
		contentPane.add(quantityLabel);
		constraints.gridx = 2;
		constraints.gridy = 4;
		constraints.ipady = 5;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(0, 5, 0, 5);
		quantityField.setPreferredSize(new Dimension(cellWidth * 5, cellHeight));
		contentLayout.setConstraints(quantityField, constraints);
		contentPane.add(quantityField);
		constraints.gridx = 3;
		constraints.gridy = 3;
		constraints.insets = new Insets(5, 5, 0, 5);
		contentLayout.setConstraints(priceLabel, constraints);
		contentPane.add(priceLabel);
		constraints.gridx = 3;
		constraints.gridy = 4;
		constraints.insets = new Insets(0, 5, 0, 5);
		priceField.setPreferredSize(new Dimension(cellWidth * 6, cellHeight));
		contentLayout.setConstraints(priceField, constraints);
		contentPane.add(priceField);
		constraints.gridx = 4;
		constraints.gridy = 3;
		constraints.insets = new Insets(5, 5, 0, 5);
		contentLayout.setConstraints(productLabel, constraints);
		contentPane.add(productLabel);
		constraints.gridx = 4;
		constraints.gridy = 4;
		constraints.ipady = 0;
		constraints.insets = new Insets(0, 5, 0, 5);
		contentLayout.setConstraints(orderTypeCombo, constraints);
		contentPane.add(orderTypeCombo);
		constraints.gridx = 6;
		constraints.gridy = 3;
		constraints.insets = new Insets(5, 5, 0, 5);
		contentLayout.setConstraints(validityLabel, constraints);
		contentPane.add(validityLabel);
		constraints.gridx = 6;
		constraints.gridy = 4;
		constraints.insets = new Insets(0, 5, 0, 5);
		contentLayout.setConstraints(validityCombo, constraints);
		contentPane.add(validityCombo);
		constraints.gridx = 7;
		constraints.gridy = 3;
		constraints.insets = new Insets(5, 5, 0, 5);
		contentLayout.setConstraints(discloseLabel, constraints);
		contentPane.add(discloseLabel);
		constraints.gridx = 7;
		constraints.gridy = 4;
		constraints.ipady = 5;
		constraints.insets = new Insets(0, 5, 0, 5);
		discloseField.setPreferredSize(new Dimension(cellWidth * 6, cellHeight));
		contentLayout.setConstraints(discloseField, constraints);
		contentPane.add(discloseField);
		constraints.gridx = 8;
		constraints.gridy = 3;
		constraints.insets = new Insets(5, 5, 0, 5);
		contentLayout.setConstraints(tagLabel, constraints);
		contentPane.add(tagLabel);
		constraints.gridx = 8;
		constraints.gridy = 4;
		constraints.ipady = 5;
		constraints.insets = new Insets(0, 5, 0, 5);
		tagField.setPreferredSize(new Dimension(cellWidth * 8, cellHeight));
		contentLayout.setConstraints(tagField, constraints);
		contentPane.add(tagField);
		constraints.gridx = 9;
		constraints.gridy = 3;
		constraints.insets = new Insets(5, 5, 0, 5);
		contentLayout.setConstraints(remarksLabel, constraints);
		contentPane.add(remarksLabel);
		constraints.gridx = 9;
		constraints.gridy = 4;
		constraints.ipady = 5;
		constraints.insets = new Insets(0, 5, 0, 5);
		remarksField.setPreferredSize(new Dimension(cellWidth * 8, cellHeight));
		contentLayout.setConstraints(remarksField, constraints);
		contentPane.add(remarksField);
		constraints.gridx = 4;
		constraints.gridy = 1;
		constraints.gridwidth = 6;
		constraints.ipady = 0;
		constraints.ipadx = 20;
		constraints.insets = new Insets(0, 5, 5, 5);
		constraints.anchor = GridBagConstraints.CENTER;
		contentLayout.setConstraints(priceInfoLabel, constraints);
		contentPane.add(priceInfoLabel);
		regularPanel.setBackground(Color.BLUE);
		regularPanel.setBorder(BorderFactory.createTitledBorder(null, StringDecoder.decode(-10296), TitledBorder.LEFT,
				TitledBorder.TOP, new Font(StringDecoder.decode(-28656), Font.PLAIN, 11), new Color(255, 255, 255)));
		// Both panels occupy the same cell, five columns wide and two rows high. loadOrder and
		// actionPerformed show one and hide the other.
		constraints.gridx = 0;
		constraints.gridy = 5;
		constraints.gridwidth = 5;
		constraints.gridheight = 2;
		constraints.insets = new Insets(5, 5, 5, 5);
		contentLayout.setConstraints(regularPanel, constraints);
		contentPane.add(regularPanel);
		advancedPanel.setBackground(Color.BLUE);
		advancedPanel.setBorder(BorderFactory.createTitledBorder(null, StringDecoder.decode(-10296), TitledBorder.LEFT,
				TitledBorder.TOP, new Font(StringDecoder.decode(-28656), Font.PLAIN, 11), new Color(255, 255, 255)));
		constraints.gridx = 0;
		constraints.gridy = 5;
		constraints.gridwidth = 5;
		constraints.gridheight = 2;
		constraints.insets = new Insets(5, 5, 5, 5);
		contentLayout.setConstraints(advancedPanel, constraints);
		contentPane.add(advancedPanel);
		footerLabel.setForeground(Color.white);
		constraints.gridx = 0;
		constraints.gridy = 7;
		contentLayout.setConstraints(footerLabel, constraints);
		contentPane.add(footerLabel);
		// gridwidth 3 applies to the two info labels here. layoutSellForm does not reset it, so
		// there they keep the width of 5.
		constraints.gridwidth = 3;
		constraints.ipadx = 0;
		JLabel infoLabel = new JLabel(StringDecoder.decode(141984));
		infoLabel.setForeground(Color.white);
		constraints.gridx = 8;
		constraints.gridy = 7;
		constraints.anchor = GridBagConstraints.PAGE_END;
		constraints.insets = new Insets(10, 0, 0, 0);
		contentLayout.setConstraints(infoLabel, constraints);
		contentPane.add(infoLabel);
		JLabel infoLabel3 = new JLabel(StringDecoder.decode(142033));
		infoLabel3.setForeground(Color.white);
		constraints.gridx = 8;
		constraints.gridy = 8;
		constraints.insets = new Insets(0, 0, 10, 0);
		contentLayout.setConstraints(infoLabel3, constraints);
		contentPane.add(infoLabel3);
		refresh();
	}

	/**
	 * Mirror of layoutBuyForm for the 5842 action, with radio and panel colours swapped, a
	 * different panel title and its own pair of window titles.
	 */
	private void layoutSellForm(String mode) {
		if (StringDecoder.decode(6931).equalsIgnoreCase(mode)) {
			windowTitle = StringDecoder.decode(-13102);
		} else {
			windowTitle = StringDecoder.decode(-13076);
		}
		setTitle(windowTitle);
		GridBagConstraints constraints = new GridBagConstraints();
		int cellHeight = 16;
		int cellWidth = 11;
		constraints.gridx = 3;
		constraints.gridy = 2;
		constraints.insets = new Insets(5, 5, 0, 5);
		regularRadio.setBackground(Color.BLUE);
		contentLayout.setConstraints(regularRadio, constraints);
		contentPane.add(regularRadio);
		constraints.gridx = 4;
		constraints.gridy = 2;
		constraints.insets = new Insets(5, 5, 0, 5);
		advancedRadio.setBackground(Color.BLUE);
		contentLayout.setConstraints(advancedRadio, constraints);
		contentPane.add(advancedRadio);
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.insets = new Insets(5, -10, 0, 5);
		contentLayout.setConstraints(actionLabel, constraints);
		contentPane.add(actionLabel);
		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.ipady = 5;
		actionField.setPreferredSize(new Dimension(cellWidth * 4, cellHeight));
		constraints.insets = new Insets(0, 5, 0, 5);
		constraints.fill = GridBagConstraints.HORIZONTAL;
		contentLayout.setConstraints(actionField, constraints);
		contentPane.add(actionField);
		constraints.gridx = 1;
		constraints.gridy = 1;
		constraints.insets = new Insets(5, 5, 0, 5);
		contentLayout.setConstraints(seriesLabel, constraints);
		contentPane.add(seriesLabel);
		constraints.gridx = 1;
		constraints.gridy = 2;
		constraints.ipady = 7;
		constraints.ipadx = 0;
		constraints.insets = new Insets(0, 5, 0, 5);
		seriesCombo.setPreferredSize(new Dimension(8 * cellWidth, cellHeight));
		contentLayout.setConstraints(seriesCombo, constraints);
		contentPane.add(seriesCombo);
		constraints.gridx = 2;
		constraints.gridy = 1;
		constraints.insets = new Insets(5, 5, 0, 5);
		contentLayout.setConstraints(exchangeLabel, constraints);
		contentPane.add(exchangeLabel);
		constraints.gridx = 2;
		constraints.gridy = 2;
		constraints.gridwidth = 1;
		constraints.ipady = 0;
		constraints.ipadx = 0;
		constraints.insets = new Insets(0, 5, 0, 5);
		contentLayout.setConstraints(exchangeCombo, constraints);
		contentPane.add(exchangeCombo);
		constraints.gridx = 0;
		constraints.gridy = 3;
		constraints.insets = new Insets(5, 5, 0, 5);
		contentLayout.setConstraints(symbolLabel, constraints);
		contentPane.add(symbolLabel);
		constraints.gridx = 0;
		constraints.gridy = 4;
		constraints.gridwidth = 2;
		constraints.insets = new Insets(0, 5, 0, 5);
		contentLayout.setConstraints(symbolCombo, constraints);
		contentPane.add(symbolCombo);
		constraints.gridx = 2;
		constraints.gridy = 3;
		constraints.insets = new Insets(5, 5, 0, 5);
		contentLayout.setConstraints(quantityLabel, constraints);
		contentPane.add(quantityLabel);
		constraints.gridx = 2;
		constraints.gridy = 4;
		constraints.ipady = 5;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(0, 5, 0, 5);
		quantityField.setPreferredSize(new Dimension(cellWidth * 5, cellHeight));
		contentLayout.setConstraints(quantityField, constraints);
		contentPane.add(quantityField);
		constraints.gridx = 3;
		constraints.gridy = 3;
		constraints.insets = new Insets(5, 5, 0, 5);
		contentLayout.setConstraints(priceLabel, constraints);
		contentPane.add(priceLabel);
		constraints.gridx = 3;
		constraints.gridy = 4;
		constraints.insets = new Insets(0, 5, 0, 5);
		priceField.setPreferredSize(new Dimension(cellWidth * 6, cellHeight));
		contentLayout.setConstraints(priceField, constraints);
		contentPane.add(priceField);
		constraints.gridx = 4;
		constraints.gridy = 3;
		constraints.insets = new Insets(5, 5, 0, 5);
		contentLayout.setConstraints(productLabel, constraints);
		contentPane.add(productLabel);
		constraints.gridx = 4;
		constraints.gridy = 4;
		constraints.ipady = 0;
		constraints.insets = new Insets(0, 5, 0, 5);
		contentLayout.setConstraints(orderTypeCombo, constraints);
		contentPane.add(orderTypeCombo);
		constraints.gridx = 6;
		constraints.gridy = 3;
		constraints.insets = new Insets(5, 5, 0, 5);
		contentLayout.setConstraints(validityLabel, constraints);
		contentPane.add(validityLabel);
		constraints.gridx = 6;
		constraints.gridy = 4;
		constraints.insets = new Insets(0, 5, 0, 5);
		contentLayout.setConstraints(validityCombo, constraints);
		contentPane.add(validityCombo);
		constraints.gridx = 7;
		constraints.gridy = 3;
		constraints.insets = new Insets(5, 5, 0, 5);
		contentLayout.setConstraints(discloseLabel, constraints);
		contentPane.add(discloseLabel);
		constraints.gridx = 7;
		constraints.gridy = 4;
		constraints.ipady = 5;
		constraints.insets = new Insets(0, 5, 0, 5);
		discloseField.setPreferredSize(new Dimension(cellWidth * 6, cellHeight));
		contentLayout.setConstraints(discloseField, constraints);
		contentPane.add(discloseField);
		constraints.gridx = 8;
		constraints.gridy = 3;
		constraints.insets = new Insets(5, 5, 0, 5);
		contentLayout.setConstraints(tagLabel, constraints);
		contentPane.add(tagLabel);
		constraints.gridx = 8;
		constraints.gridy = 4;
		constraints.ipady = 5;
		constraints.insets = new Insets(0, 5, 0, 5);
		tagField.setPreferredSize(new Dimension(cellWidth * 8, cellHeight));
		contentLayout.setConstraints(tagField, constraints);
		contentPane.add(tagField);
		constraints.gridx = 9;
		constraints.gridy = 3;
		constraints.insets = new Insets(5, 5, 0, 5);
		contentLayout.setConstraints(remarksLabel, constraints);
		contentPane.add(remarksLabel);
		constraints.gridx = 9;
		constraints.gridy = 4;
		constraints.ipady = 5;
		constraints.insets = new Insets(0, 5, 0, 5);
		remarksField.setPreferredSize(new Dimension(cellWidth * 8, cellHeight));
		contentLayout.setConstraints(remarksField, constraints);
		contentPane.add(remarksField);
		constraints.gridx = 4;
		constraints.gridy = 1;
		constraints.gridwidth = 6;
		constraints.ipady = 0;
		constraints.ipadx = 20;
		constraints.insets = new Insets(0, 5, 5, 5);
		constraints.anchor = GridBagConstraints.CENTER;
		contentLayout.setConstraints(priceInfoLabel, constraints);
		contentPane.add(priceInfoLabel);
		regularPanel.setBackground(Color.RED);
		regularPanel.setBorder(BorderFactory.createTitledBorder(null, StringDecoder.decode(-10211), TitledBorder.LEFT,
				TitledBorder.TOP, new Font(StringDecoder.decode(-28656), Font.PLAIN, 11), new Color(255, 255, 255)));
		constraints.gridx = 0;
		constraints.gridy = 5;
		constraints.gridwidth = 5;
		constraints.gridheight = 2;
		constraints.insets = new Insets(5, 5, 5, 5);
		contentLayout.setConstraints(regularPanel, constraints);
		contentPane.add(regularPanel);
		advancedPanel.setBackground(Color.RED);
		advancedPanel.setBorder(BorderFactory.createTitledBorder(null, StringDecoder.decode(-10211), TitledBorder.LEFT,
				TitledBorder.TOP, new Font(StringDecoder.decode(-28656), Font.PLAIN, 11), new Color(255, 255, 255)));
		constraints.gridx = 0;
		constraints.gridy = 5;
		constraints.gridwidth = 5;
		constraints.gridheight = 2;
		constraints.insets = new Insets(5, 5, 5, 5);
		contentLayout.setConstraints(advancedPanel, constraints);
		contentPane.add(advancedPanel);
		footerLabel.setForeground(Color.white);
		constraints.gridx = 0;
		constraints.gridy = 7;
		contentLayout.setConstraints(footerLabel, constraints);
		contentPane.add(footerLabel);
		JLabel infoLabel = new JLabel(StringDecoder.decode(141984));
		infoLabel.setForeground(Color.white);
		constraints.gridx = 8;
		constraints.gridy = 7;
		constraints.anchor = GridBagConstraints.PAGE_END;
		constraints.insets = new Insets(10, 0, 0, 0);
		contentLayout.setConstraints(infoLabel, constraints);
		contentPane.add(infoLabel);
		JLabel infoLabel3 = new JLabel(StringDecoder.decode(142033));
		infoLabel3.setForeground(Color.white);
		constraints.gridx = 8;
		constraints.gridy = 8;
		constraints.insets = new Insets(0, 0, 10, 0);
		contentLayout.setConstraints(infoLabel3, constraints);
		contentPane.add(infoLabel3);
		refresh();
	}

	// Keeps only one of the two order windows registered, under the current title.
	private void registerWindow() {
		SDataStore.openWindows.remove(StringDecoder.decode(-13102));
		SDataStore.openWindows.remove(StringDecoder.decode(-13043));
		// Only the two titles chosen when sideCode equals 6931 are removed first. An entry stored
		// under either of the other two titles stays until it is replaced under the same key.
		SDataStore.openWindows.put(windowTitle, this);
	}

	/**
	 * Resets and fills the whole form for one order. The window shows nothing until this runs, and
	 * submission reads the state it sets. Most string arguments are compared with the 4907
	 * constant, and equality takes that field's default branch. A NumberFormatException from a
	 * non-numeric pending quantity propagates to the caller.
	 */
	protected void loadOrder(String action, String symbol, String quantitySpec, String price, String series,
			String orderKind, String flag, String validityCode, String discloseText, String triggerPrice,
			String triggerText, String limitFlag, String exchangeName, String stopPrice, String spareText,
			String sideCode, boolean isReadOnly, String priceFlag, String extraText) {
		this.isReadOnly = isReadOnly;
		lastPriceText = price;
		infoLabel1.setText(StringDecoder.decode(141918));
		infoLabel2.setText(StringDecoder.decode(141952));
		footerLabel.setText(StringDecoder.decode(28835));
		infoLabel1.setForeground(Color.white);
		infoLabel2.setForeground(Color.white);
		footerLabel.setForeground(Color.white);
		seriesEditor = (JTextField) seriesCombo.getEditor().getEditorComponent();
		// Removing before adding keeps exactly one registration of this object on the series
		// editor, however often loadOrder runs.
		seriesEditor.removeFocusListener(this);
		seriesEditor.removeKeyListener(this);
		seriesEditor.addFocusListener(this);
		seriesEditor.addKeyListener(this);
		// The spec is split on the 5633 pattern. With two parts, the second is kept and later
		// added to whatever quantity is sent: a spec of 10 and 5 sends 15, or 17 if the user
		// changes the field to 12.
		String[] parts = quantitySpec.split(StringDecoder.decode(5633));
		quantityText = parts[0];
		extraQtyText = null;
		if (parts.length > 1) {
			extraQtyText = parts[1];
		}
		if (limitFlag.equals(StringDecoder.decode(4907))) {
			isLimitOrder = false;
		} else {
			isLimitOrder = true;
		}
		this.sideCode = sideCode;
		canSubmit = true;
		symbolCombo.setEnabled(true);
		// An editable series combo lets the user type a series into seriesEditor, which
		// validateForm then requires when mode2 is positive.
		if (SDataStore.mode2 > 0) {
			seriesCombo.setEditable(true);
		}
		seriesCombo.setEnabled(true);
		exchangeCombo.setEnabled(true);
		quantityField.setEditable(true);
		priceField.setEditable(true);
		discloseField.setEditable(true);
		this.triggerText = triggerText;
		// Read-only mode disables these before the layout. By the end of this method, exchange and
		// symbol stay enabled only when the load is not read-only and triggerText is absent.
		if (isReadOnly) {
			seriesCombo.setEnabled(false);
			orderTypeCombo.setEnabled(false);
			exchangeCombo.setEnabled(false);
			conditionCombo.setEnabled(false);
		}
		// removeAll is needed because both layout methods add every component again and create new
		// info labels each call. An action that matches neither constant leaves the content pane
		// as it was.
		if (action.equalsIgnoreCase(StringDecoder.decode(27845))) {
			contentPane.removeAll();
			super.setMode(4);
			layoutBuyForm(this.sideCode);
			registerWindow();
			contentPane.setBackground(Color.red);
			actionField.setForeground(Color.black);
			priceInfoLabel.setForeground(Color.white);
		} else if (action.equalsIgnoreCase(StringDecoder.decode(5842))) {
			contentPane.removeAll();
			super.setMode(3);
			layoutSellForm(this.sideCode);
			registerWindow();
			contentPane.setBackground(Color.blue);
			actionField.setForeground(Color.black);
			priceInfoLabel.setForeground(Color.white);
		}
		// The action text is shown read-only; listeners, validation and submission later compare
		// it with the 4894 and 4900 constants.
		actionField.setText(action);
		actionField.setEditable(false);
		if (symbol.equals(StringDecoder.decode(4907))) {
			symbolCombo.setSelectedItem(StringDecoder.decode(13320));
			symbolEditor.setText(StringDecoder.decode(13320));
		} else {
			symbolCombo.setSelectedItem(symbol);
			symbolEditor.setText(symbol);
			if (isReadOnly) {
				exchangeCombo.setEnabled(false);
				symbolCombo.setEnabled(false);
			} else {
				symbolCombo.setEnabled(true);
			}
			lastSymbol = symbol;
		}
		// A read-only load or a present triggerText locks exchange and symbol. Order kind 5362
		// then locks the quantity; any other kind keeps quantity enabled but resets the advanced
		// fields to their defaults and disables them.
		if (isReadOnly || !triggerText.equals(StringDecoder.decode(4907))) {
			exchangeCombo.setEnabled(false);
			symbolCombo.setEnabled(false);
			if (orderKind.equalsIgnoreCase(StringDecoder.decode(5362))) {
				quantityField.setEnabled(false);
			} else {
				quantityField.setEnabled(true);
				targetField.setText(StringDecoder.decode(-21928));
				stopLossField.setText(StringDecoder.decode(-21912));
				trailingField.setText(StringDecoder.decode(-21899));
				stopLossField.setEnabled(false);
				trailingField.setEnabled(false);
				targetField.setEnabled(false);
			}
		} else {
			exchangeCombo.setEnabled(true);
			symbolCombo.setEnabled(true);
			quantityField.setEnabled(true);
			stopLossField.setEnabled(true);
			trailingField.setEnabled(true);
			targetField.setEnabled(true);
		}
		// A quantity equal to 4907 shows the 6280 default instead.
		if (quantityText.equals(StringDecoder.decode(4907))) {
			quantityField.setText(StringDecoder.decode(6280));
		} else {
			quantityField.setText(quantityText);
		}
		// Both 4907 and 5412 prices show the 12791 marker, which validation and submission treat
		// as a distinct case. Any other price is shown upper-cased.
		if (price.equals(StringDecoder.decode(4907))) {
			priceField.setText(StringDecoder.decode(12791));
		} else if (price.equals(StringDecoder.decode(5412))) {
			priceField.setText(StringDecoder.decode(12791));
		} else {
			upperPrice = price.toUpperCase();
			priceField.setText(price.toUpperCase());
		}
		// Flag 32 fixes both the order type and condition selections and disables them. Any other
		// flag sets the condition to 13302; the order type stays disabled either way.
		if (flag.equalsIgnoreCase(StringDecoder.decode(32))) {
			orderTypeCombo.setSelectedItem(StringDecoder.decode(98355));
			conditionCombo.setSelectedItem(StringDecoder.decode(-20575));
			orderTypeCombo.setEnabled(false);
			conditionCombo.setEnabled(false);
		} else {
			conditionCombo.setSelectedItem(StringDecoder.decode(13302));
			orderTypeCombo.setEnabled(false);
		}
		// With no series given, the session token is selected when mode2 is 0, otherwise the 5427
		// value. A given series is selected and locked against editing.
		if (series.equals(StringDecoder.decode(4907))) {
			if (SDataStore.mode2 == 0) {
				seriesCombo.setSelectedItem(SDataStore.sessionToken);
			} else {
				seriesCombo.setSelectedItem(StringDecoder.decode(5427));
			}
		} else {
			seriesCombo.setSelectedItem(series);
			seriesCombo.setEditable(false);
		}
		// Radio state follows order kind and trigger text. No kind enables both radios with
		// regular selected. Kind 5362 or 5368 with a trigger text disables the other radio. The
		// block below handles a kind without trigger text.
		if (orderKind.equals(StringDecoder.decode(4907))) {
			regularRadio.setEnabled(true);
			advancedRadio.setEnabled(true);
			regularRadio.setSelected(true);
			regularPanel.setVisible(true);
			advancedPanel.setVisible(false);
			orderTypeCombo.setSelectedItem(StringDecoder.decode(5362));
		} else if (orderKind.equalsIgnoreCase(StringDecoder.decode(5362))
				&& !triggerText.equals(StringDecoder.decode(4907))) {
			regularRadio.setEnabled(true);
			advancedRadio.setEnabled(false);
			regularRadio.setSelected(true);
			regularPanel.setVisible(true);
			advancedPanel.setVisible(false);
			orderTypeCombo.setSelectedItem(StringDecoder.decode(5362));
		} else if (orderKind.equalsIgnoreCase(StringDecoder.decode(5368))
				&& !triggerText.equals(StringDecoder.decode(4907))) {
			regularRadio.setEnabled(false);
			advancedRadio.setEnabled(true);
			advancedRadio.setSelected(true);
			regularPanel.setVisible(false);
			advancedPanel.setVisible(true);
			orderTypeCombo.setSelectedItem(StringDecoder.decode(5368));
		}
		// Without trigger text both radios stay enabled and the matching panel shows. Removing
		// then adding the listener keeps a single registration.
		if (orderKind.equalsIgnoreCase(StringDecoder.decode(5362)) && triggerText.equals(StringDecoder.decode(4907))) {
			regularRadio.setEnabled(true);
			advancedRadio.setEnabled(true);
			regularRadio.setSelected(true);
			regularPanel.setVisible(true);
			advancedPanel.setVisible(false);
			orderTypeCombo.setSelectedItem(StringDecoder.decode(5362));
			regularRadio.removeActionListener(this);
			regularRadio.addActionListener(this);
		} else if (orderKind.equalsIgnoreCase(StringDecoder.decode(5368))
				&& triggerText.equals(StringDecoder.decode(4907))) {
			regularRadio.setEnabled(true);
			advancedRadio.setEnabled(true);
			advancedRadio.setSelected(true);
			regularPanel.setVisible(false);
			advancedPanel.setVisible(true);
			orderTypeCombo.setSelectedItem(StringDecoder.decode(5368));
			advancedRadio.removeActionListener(this);
			advancedRadio.addActionListener(this);
		}
		// Validity 4907 or 4841 selects the first option and 144191 the second; anything else
		// leaves the previous selection.
		if (validityCode.equals(StringDecoder.decode(4907))) {
			validityCombo.setSelectedItem(StringDecoder.decode(4841));
		} else if (validityCode.equalsIgnoreCase(StringDecoder.decode(4841))) {
			validityCombo.setSelectedItem(StringDecoder.decode(4841));
		} else if (validityCode.equalsIgnoreCase(StringDecoder.decode(144191))) {
			validityCombo.setSelectedItem(StringDecoder.decode(4845));
		}
		if (discloseText.equals(StringDecoder.decode(4907))) {
			discloseField.setText(StringDecoder.decode(12827));
		} else {
			discloseField.setText(discloseText);
		}
		// The outstanding order is looked up by trigger text and order kind joined with the
		// separator. Only its pending quantity is kept, parsed as int.
		outstandingOrder = (packetOutstandingOrder) SDataStore.stopTable
				.get(triggerText + StringDecoder.decode(4400) + orderKind);
		if (outstandingOrder != null) {
			pendingQty = Integer.parseInt(outstandingOrder.pendingQuantity);
		}
		outstandingOrder = null;
		if (!priceFlag.equals(StringDecoder.decode(4907)) && stopPrice.equals(StringDecoder.decode(4907))) {
			priceEnabled = false;
		}
		// A trigger price other than the 5419 value locks the main price and makes the trigger
		// editable. Without a trigger price, a stop price is shown read-only in the trigger field.
		// With neither, the trigger, target, stop loss and trailing fields are reset to their
		// defaults and made editable.
		if (!triggerPrice.equals(StringDecoder.decode(4907))) {
			if (!triggerPrice.equalsIgnoreCase(StringDecoder.decode(5419))) {
				priceField.setEditable(false);
				triggerPriceField.setEditable(true);
			}
			triggerPriceField.setText(triggerPrice);
		} else if (!stopPrice.equals(StringDecoder.decode(4907))) {
			triggerPriceField.setEditable(false);
			triggerPriceField.setText(stopPrice);
		} else {
			triggerPriceField.setEditable(true);
			triggerPriceField.setText(StringDecoder.decode(-21928));
			targetField.setEditable(true);
			targetField.setText(StringDecoder.decode(-21928));
			stopLossField.setEditable(true);
			stopLossField.setText(StringDecoder.decode(-21912));
			trailingField.setEditable(true);
			trailingField.setText(StringDecoder.decode(-21899));
		}
		// Selecting the exchange can fire its listener, which reloads the symbol list, so the
		// symbol is selected again afterwards.
		if (exchangeName.equalsIgnoreCase(StringDecoder.decode(98411))) {
			exchangeCombo.setSelectedItem(StringDecoder.decode(98411));
			if (!symbol.equals(StringDecoder.decode(4907))) {
				symbolCombo.setSelectedItem(symbol);
			}
		} else if (exchangeName.equalsIgnoreCase(StringDecoder.decode(98424))) {
			exchangeCombo.setSelectedItem(StringDecoder.decode(98424));
			if (!symbol.equals(StringDecoder.decode(4907))) {
				symbolCombo.setSelectedItem(symbol);
			}
		}
		// The info label shows the trigger text after a 28012 prefix, or nothing when the trigger
		// text is absent.
		if (triggerText.equals(StringDecoder.decode(4907))) {
			priceInfoLabel.setText("");
		} else {
			priceInfoLabel.setText(StringDecoder.decode(28012) + triggerText);
		}
		// Tab order is set per action, mode2 and radio. A positive mode2 puts the series editor
		// first. The regular radio ends the order with the trigger field, the advanced one with
		// target, stop loss and trailing. For the 27845 action with positive mode2, the condition
		// combo is included.
		if (action.equalsIgnoreCase(StringDecoder.decode(5842))) {
			if (SDataStore.mode2 == 0) {
				if (regularRadio.isSelected()) {
					Component[] components = { exchangeCombo, symbolCombo, quantityField, priceField, orderTypeCombo,
							validityCombo, discloseField, triggerPriceField };
					setFocusTraversalPolicy(new CustomFocusTraversalPolicy(components));
				} else {
					Component[] components = { exchangeCombo, symbolCombo, quantityField, priceField, orderTypeCombo,
							validityCombo, discloseField, targetField, stopLossField, trailingField };
					setFocusTraversalPolicy(new CustomFocusTraversalPolicy(components));
				}
			} else if (regularRadio.isSelected()) {
				Component[] components = { seriesEditor, exchangeCombo, symbolCombo, quantityField, priceField,
						orderTypeCombo, validityCombo, discloseField, triggerPriceField };
				setFocusTraversalPolicy(new CustomFocusTraversalPolicy(components));
			} else {
				Component[] components = { seriesEditor, exchangeCombo, symbolCombo, quantityField, priceField,
						orderTypeCombo, validityCombo, discloseField, targetField, stopLossField, trailingField };
				setFocusTraversalPolicy(new CustomFocusTraversalPolicy(components));
			}
		} else if (action.equalsIgnoreCase(StringDecoder.decode(27845))) {
			if (SDataStore.mode2 == 0) {
				if (regularRadio.isSelected()) {
					Component[] components = { exchangeCombo, symbolCombo, quantityField, priceField, orderTypeCombo,
							validityCombo, discloseField, triggerPriceField };
					setFocusTraversalPolicy(new CustomFocusTraversalPolicy(components));
				} else {
					Component[] components = { exchangeCombo, symbolCombo, quantityField, priceField, orderTypeCombo,
							validityCombo, discloseField, targetField, stopLossField, trailingField };
					setFocusTraversalPolicy(new CustomFocusTraversalPolicy(components));
				}
			} else if (regularRadio.isSelected()) {
				Component[] components = { seriesEditor, exchangeCombo, symbolCombo, quantityField, priceField,
						orderTypeCombo, conditionCombo, validityCombo, discloseField, triggerPriceField };
				setFocusTraversalPolicy(new CustomFocusTraversalPolicy(components));
			} else {
				Component[] components = { seriesEditor, exchangeCombo, symbolCombo, quantityField, priceField,
						orderTypeCombo, conditionCombo, validityCombo, discloseField, targetField, stopLossField,
						trailingField };
				setFocusTraversalPolicy(new CustomFocusTraversalPolicy(components));
			}
		}
		pack();
		updateUI();
	}

	/**
	 * Selecting all text on focus lets typing replace the value; non-editable fields keep their
	 * caret where it was.
	 */
	public void focusGained(FocusEvent event) {
		focusedField = (JTextField) event.getComponent();
		if (focusedField.isEditable()) {
			focusedField.selectAll();
		}
	}

	/**
	 * Normalises the field being left. An empty symbol editor or quantity gets its default, and an
	 * empty trigger field gets the -21928 marker.
	 */
	public void focusLost(FocusEvent event) {
		focusedField = (JTextField) event.getComponent();
		fallbackText = "";
		if (focusedField == symbolEditor) {
			fallbackText = StringDecoder.decode(13320);
		} else if (focusedField == quantityField) {
			fallbackText = StringDecoder.decode(6280);
		} else if (focusedField == priceField) {
			// An empty or 19503 price becomes the 12791 marker on the regular form or 5645 on the
			// advanced one; other prices are left as typed.
			if (priceField.getText().equalsIgnoreCase(StringDecoder.decode(19503))
					|| priceField.getText().equalsIgnoreCase("")) {
				if (regularRadio.isSelected()) {
					priceField.setText(StringDecoder.decode(12791));
				} else {
					priceField.setText(StringDecoder.decode(5645));
				}
			}
		} else if (focusedField == discloseField) {
			// Re-parsing strips leading zeros, so "007" becomes "7". Any non-number, including
			// empty text, becomes the 12827 default.
			try {
				discloseField.setText(String.valueOf(Integer.parseInt(discloseField.getText())));
			} catch (Exception ignored) {
				discloseField.setText(StringDecoder.decode(12827));
			}
		} else if (focusedField == triggerPriceField) {
			fallbackText = StringDecoder.decode(-21928);
		}
		if (focusedField.getText().trim().equals("")) {
			focusedField.setText(fallbackText);
		}
		// Quantity gets the same re-parse after the blank fallback above, so "007" becomes "7" and
		// text that is not an int becomes 6280.
		if (focusedField != priceField) {
			if (focusedField == quantityField) {
				try {
					quantityField.setText(String.valueOf(Integer.parseInt(quantityField.getText())));
				} catch (Exception ignored) {
					quantityField.setText(StringDecoder.decode(6280));
				}
			}
		}
	}

	// Validates the form, builds the order and confirmation texts and sends the order.
	private void submitOrder() {
		// validateForm shows its own dialogs and may reset fields. On failure the method skips
		// straight to the resets at the end.
		isFormValid = validateForm();
		// Taken together, the three alternatives hold exactly when isFormValid is true, whatever
		// mode2 and directOrderAllowed are.
		if ((isFormValid && SDataStore.mode2 != 0)
				|| (isFormValid && SDataStore.mode2 == 0 && SDataStore.directOrderAllowed)
				|| (isFormValid && SDataStore.mode2 == 0)) {
			tempValue = "";
			orderBuffer = new StringBuffer();
			// Message fields follow in a fixed order, joined by the 4400 separator. They are:
			// header, series, order type, symbol, action-dependent codes, price type, price,
			// quantity, disclose, a fixed code, validity, trigger flag and text, exchange, and the
			// tail fields below.
			orderBuffer.append(StringDecoder.decode(12328));
			orderBuffer.append(StringDecoder.decode(4400));
			tempValue = ((String) seriesCombo.getSelectedItem()).toUpperCase();
			tempValue = tempValue.trim();
			// Copy of the series kept for the error dialog, because tempValue is reused for the
			// confirmation text and then the reply.
			String tempValueCopy = tempValue;
			orderBuffer.append(tempValue);
			orderBuffer.append(StringDecoder.decode(4400));
			orderBuffer.append(orderTypeCombo.getSelectedItem().toString());
			orderBuffer.append(StringDecoder.decode(4400));
			orderBuffer.append(symbolCombo.getSelectedItem());
			orderBuffer.append(StringDecoder.decode(4400));
			// The 4894 action sends 4837 followed by two 2752 codes. Other actions send 4898
			// followed by a pair chosen by the condition when the condition combo is on screen and
			// the order type is 12307, and by two 2752 codes otherwise.
			if (actionField.getText().equalsIgnoreCase(StringDecoder.decode(4894))) {
				orderBuffer.append(StringDecoder.decode(4837));
				orderBuffer.append(StringDecoder.decode(4400));
				orderBuffer.append(StringDecoder.decode(2752));
				orderBuffer.append(StringDecoder.decode(4400));
				orderBuffer.append(StringDecoder.decode(2752));
			} else {
				orderBuffer.append(StringDecoder.decode(4898));
				orderBuffer.append(StringDecoder.decode(4400));
				if (conditionCombo.isShowing()
						&& ((String) orderTypeCombo.getSelectedItem()).equals(StringDecoder.decode(12307))) {
					if (((String) conditionCombo.getSelectedItem()).equals(StringDecoder.decode(-20575))) {
						orderBuffer.append(StringDecoder.decode(32));
						orderBuffer.append(StringDecoder.decode(4400));
						orderBuffer.append(StringDecoder.decode(34));
					} else {
						orderBuffer.append(StringDecoder.decode(34));
						orderBuffer.append(StringDecoder.decode(4400));
						orderBuffer.append(StringDecoder.decode(34));
					}
				} else {
					orderBuffer.append(StringDecoder.decode(2752));
					orderBuffer.append(StringDecoder.decode(4400));
					orderBuffer.append(StringDecoder.decode(2752));
				}
			}
			orderBuffer.append(StringDecoder.decode(4400));
			// The price type depends on two facts, whether the price equals the 12791 marker and
			// whether the field is enabled, which gives four codes: 5412, 13459, 13461 and 13464.
			if (priceField.getText().trim().equalsIgnoreCase(StringDecoder.decode(12791)) && priceField.isEnabled()) {
				orderBuffer.append(StringDecoder.decode(5412));
			} else if (!priceField.getText().trim().equalsIgnoreCase(StringDecoder.decode(12791))
					&& priceField.isEnabled()) {
				orderBuffer.append(StringDecoder.decode(13459));
			} else if (!priceField.getText().trim().equalsIgnoreCase(StringDecoder.decode(12791))
					&& !priceField.isEnabled()) {
				orderBuffer.append(StringDecoder.decode(13461));
			} else if (priceField.getText().trim().equalsIgnoreCase(StringDecoder.decode(12791))
					&& !priceField.isEnabled()) {
				orderBuffer.append(StringDecoder.decode(13464));
			}
			orderBuffer.append(StringDecoder.decode(4400));
			// For the price value, the marker sends 2557 on the regular form and leaves the field
			// empty on the advanced one. A typed regular price is sent trimmed. A blank or 5645
			// price in an enabled field returns at once without sending anything.
			if (priceField.getText().trim().equalsIgnoreCase(StringDecoder.decode(12791))) {
				if (regularRadio.isSelected()) {
					orderBuffer.append(StringDecoder.decode(2557));
				}
			} else if (regularRadio.isSelected()) {
				if (!priceField.getText().trim().equalsIgnoreCase(StringDecoder.decode(12791))
						&& priceField.isEnabled()) {
					if (priceField.getText().trim().equals("")
							|| priceField.getText().trim().equals(StringDecoder.decode(5645))
							|| priceField.getText().trim() == "") {
						return;
					}
					orderBuffer.append(priceField.getText().trim());
				} else {
					if (priceEnabled) {
						if (priceField.getText().trim().equals("") || priceField.getText().trim() == "") {
							return;
						}
						orderBuffer.append(priceField.getText().trim());
					} else {
						orderBuffer.append(StringDecoder.decode(2557));
					}
				}
			} else {
				orderBuffer.append(priceField.getText().trim());
			}
			orderBuffer.append(StringDecoder.decode(4400));
			StringDecoder.decode(30);
			String quantityValue;
			// Adds the optional extra quantity: a field of 10 with extra 5 sends 15. With no
			// extra, parseInt(null) throws and the field text is sent unchanged.
			try {
				quantityValue = String.valueOf(Integer.parseInt(quantityField.getText().trim())
						+ Integer.parseInt(extraQtyText));
			} catch (Exception ignored) {
				quantityValue = quantityField.getText().trim();
			}
			orderBuffer.append(quantityValue);
			orderBuffer.append(StringDecoder.decode(4400));
			// The disclose default sends the 2557 code instead of a number.
			if (discloseField.getText().trim().equalsIgnoreCase(StringDecoder.decode(12827))) {
				orderBuffer.append(StringDecoder.decode(2557));
			} else {
				orderBuffer.append(discloseField.getText().trim());
			}
			orderBuffer.append(StringDecoder.decode(4400));
			orderBuffer.append(StringDecoder.decode(2557));
			orderBuffer.append(StringDecoder.decode(4400));
			orderBuffer.append((String) validityCombo.getSelectedItem());
			orderBuffer.append(StringDecoder.decode(4400));
			// A present trigger text sends 5587 followed by the trimmed text; an absent one sends
			// 6931 followed by 2557.
			if (!triggerText.equals(StringDecoder.decode(4907))) {
				orderBuffer.append(StringDecoder.decode(5587));
			} else {
				orderBuffer.append(StringDecoder.decode(6931));
			}
			orderBuffer.append(StringDecoder.decode(4400));
			if (triggerText.equals(StringDecoder.decode(4907))) {
				orderBuffer.append(StringDecoder.decode(2557));
			} else {
				orderBuffer.append(triggerText.trim());
			}
			orderBuffer.append(StringDecoder.decode(4400));
			// Any exchange other than 4851, compared without case, is sent as 4909.
			if (((String) exchangeCombo.getSelectedItem()).equalsIgnoreCase(StringDecoder.decode(4851))) {
				orderBuffer.append(StringDecoder.decode(4851));
			} else {
				orderBuffer.append(StringDecoder.decode(4909));
			}
			orderBuffer.append(StringDecoder.decode(4400));
			orderBuffer.append(StringDecoder.decode(30));
			orderBuffer.append(StringDecoder.decode(4400));
			// With no trigger text this field stays empty between separators. With one,
			// isLimitOrder picks -20553 or 4721.
			if (!triggerText.equals(StringDecoder.decode(4907))) {
				if (isLimitOrder) {
					orderBuffer.append(StringDecoder.decode(-20553));
				} else {
					orderBuffer.append(StringDecoder.decode(4721));
				}
			}
			orderBuffer.append(StringDecoder.decode(4400));
			orderBuffer.append(StringDecoder.decode(2752));
			orderBuffer.append(StringDecoder.decode(4400));
			// append(int) writes the number, so -1 is sent when no outstanding order was found.
			orderBuffer.append(pendingQty);
			// Two extra fields appear only for positive mode2 and one of two status codes, so the
			// number of fields varies with session state.
			if (SDataStore.mode2 > 0 && (StringDecoder.decode(8813).equals(SDataStore.statusCode)
					|| StringDecoder.decode(4898).equals(SDataStore.statusCode))) {
				orderBuffer.append(StringDecoder.decode(4400));
				orderBuffer.append(StringDecoder.decode(4892));
				orderBuffer.append(StringDecoder.decode(4400));
				orderBuffer.append(StringDecoder.decode(4837));
			}
			orderBuffer.append(StringDecoder.decode(4400));
			// append(boolean) writes "true" or "false".
			orderBuffer.append(isReadOnly);
			orderBuffer.append(StringDecoder.decode(4400));
			orderBuffer.append(StringDecoder.decode(34));
			orderBuffer.append(StringDecoder.decode(4400));
			// The advanced form sends -20550 and then the target, stop loss and trailing values.
			// Each given value is checked by validateNumberField, and the send stops if that check
			// reset the field to its default. An absent value sends 30.
			if (advancedRadio.isSelected()) {
				orderBuffer.append(StringDecoder.decode(-20550));
				orderBuffer.append(StringDecoder.decode(4400));
				if (!targetField.getText().trim().equalsIgnoreCase(StringDecoder.decode(-21928))) {
					validateNumberField(targetField, StringDecoder.decode(-21928), StringDecoder.decode(-21928));
					if (targetField.getText().equals(StringDecoder.decode(-21928))) {
						return;
					}
					// The value is multiplied by 20 and truncated to int: 1.55 sends 31, and 2.37
					// sends 47 because 47.4 loses its fraction.
					orderBuffer.append(
							String.valueOf((int) (Double.parseDouble(targetField.getText())
									* 20)));
				} else {
					orderBuffer.append(StringDecoder.decode(30));
				}
				orderBuffer.append(StringDecoder.decode(4400));
				if (!stopLossField.getText().equalsIgnoreCase(StringDecoder.decode(-21912))) {
					validateNumberField(stopLossField, StringDecoder.decode(-21912), StringDecoder.decode(-21912));
					if (stopLossField.getText().equals(StringDecoder.decode(-21912))) {
						return;
					}
					orderBuffer.append(
							String.valueOf((int) (Double.parseDouble(stopLossField.getText())
									* 20)));
				} else {
					orderBuffer.append(StringDecoder.decode(30));
				}
				orderBuffer.append(StringDecoder.decode(4400));
				if (!trailingField.getText().equalsIgnoreCase(StringDecoder.decode(-21899))) {
					// An empty trailing field counts as absent and sends 30, the same as the
					// default marker.
					if (!trailingField.getText().equals("")) {
						validateNumberField(trailingField, StringDecoder.decode(-21899), StringDecoder.decode(-21899));
						if (trailingField.getText().equals(StringDecoder.decode(-21899))) {
							return;
						}
						orderBuffer.append(
								String.valueOf((int) (Double.parseDouble(trailingField.getText())
										* 20)));
					} else {
						orderBuffer.append(StringDecoder.decode(30));
					}
				} else {
					orderBuffer.append(StringDecoder.decode(30));
				}
			} else if (regularRadio.isSelected()) {
				// The regular form sends -20546 and the trigger text as typed, without trimming.
				orderBuffer.append(StringDecoder.decode(-20546));
				orderBuffer.append(StringDecoder.decode(4400));
				orderBuffer.append(triggerPriceField.getText());
			}
			// sideText holds the upper-cased exchange selection and symbolText the upper-cased
			// symbol. Both key the symbol-data lookup below and appear in the confirmation.
			String sideText = ((String) exchangeCombo.getSelectedItem()).toUpperCase();
			String symbolText = ((String) symbolCombo.getSelectedItem()).toUpperCase();
			// The wire message is captured before the buffer is cleared and replaced for the
			// confirmation text.
			orderMessage = orderBuffer.toString();
			orderBuffer.delete(0, orderBuffer.length());
			orderBuffer = null;
			orderBuffer = new StringBuffer();
			// tempValue still holds the trimmed upper-case series from above, so the confirmation
			// shows the same series as the message.
			orderBuffer.append(StringDecoder.decode(6935));
			orderBuffer.append(StringDecoder.decode(13469));
			orderBuffer.append(tempValue);
			orderBuffer.append(StringDecoder.decode(13502));
			orderBuffer.append((String) orderTypeCombo.getSelectedItem());
			orderBuffer.append(StringDecoder.decode(13533));
			orderBuffer.append(symbolText);
			orderBuffer.append(StringDecoder.decode(13564));
			orderBuffer.append(sideText);
			orderBuffer.append(StringDecoder.decode(13589));
			orderBuffer.append(actionField.getText().trim());
			// For the 4900 action, with the condition combo on screen and order type 12307, the
			// confirmation adds a condition line, or the -20443 text when SDataStore.amoSetting
			// equals 34.
			if (actionField.getText().equalsIgnoreCase(StringDecoder.decode(4900)) && conditionCombo.isShowing()
					&& ((String) orderTypeCombo.getSelectedItem()).equals(StringDecoder.decode(12307))) {
				if (!SDataStore.amoSetting.equals(StringDecoder.decode(34))) {
					orderBuffer.append(StringDecoder.decode(-20542));
					orderBuffer.append(((String) conditionCombo.getSelectedItem()).equals(StringDecoder.decode(-20575))
							? StringDecoder.decode(-20511)
							: StringDecoder.decode(-20473));
				} else {
					orderBuffer.append(StringDecoder.decode(-20443));
				}
			}
			orderBuffer.append(StringDecoder.decode(-20414));
			orderBuffer.append(priceField.getText().trim());
			// The regular form shows the trigger. The advanced form shows target, stop loss and
			// trailing, using 5419 for absent ones. The exception is an absent trailing value,
			// which shows 13825 when the title lacks the 5393 prefix.
			if (regularRadio.isSelected()) {
				orderBuffer.append(StringDecoder.decode(-21852));
				orderBuffer.append(triggerPriceField.getText().trim());
			} else if (advancedRadio.isSelected()) {
				orderBuffer.append(StringDecoder.decode(-21820));
				if (targetField.getText().equalsIgnoreCase(StringDecoder.decode(-21928))) {
					orderBuffer.append(StringDecoder.decode(5419));
				} else {
					orderBuffer.append(targetField.getText().trim());
				}
				orderBuffer.append(StringDecoder.decode(-21786));
				if (stopLossField.getText().equalsIgnoreCase(StringDecoder.decode(-21912))) {
					orderBuffer.append(StringDecoder.decode(5419));
				} else {
					orderBuffer.append(stopLossField.getText().trim());
				}
				orderBuffer.append(StringDecoder.decode(-21755));
				if (!trailingField.getText().equalsIgnoreCase(StringDecoder.decode(-21899))
						&& !trailingField.getText().equals("")) {
					orderBuffer.append(trailingField.getText().trim());
				} else if (!windowTitle.startsWith(StringDecoder.decode(5393))) {
					orderBuffer.append(StringDecoder.decode(13825));
				} else {
					orderBuffer.append(StringDecoder.decode(5419));
				}
			}
			orderBuffer.append(StringDecoder.decode(13741));
			// Re-parsing strips leading zeros, so "007" shows as 7. A non-integer throws, and
			// keyPressed's handler logs it before allowing submit again.
			orderBuffer.append(String.valueOf(Integer.parseInt(quantityField.getText())));
			orderBuffer.append(StringDecoder.decode(13772));
			orderBuffer.append((String) validityCombo.getSelectedItem());
			orderBuffer.append(StringDecoder.decode(13801));
			if (discloseField.getText().trim().equalsIgnoreCase(StringDecoder.decode(12827))) {
				orderBuffer.append(StringDecoder.decode(2551));
			}
			// Symbol data keyed by the upper-case symbol and exchange. It may be null, which skips
			// the segment note and the surveillance check.
			packetAllSymbolData data = (packetAllSymbolData) SDataStore.symbolData
					.get(symbolText + StringDecoder.decode(4400) + sideText);
			if (regularRadio.isSelected()) {
				orderBuffer.append(StringDecoder.decode(-20382) + SDataStore.serverHost
						+ "" + SDataStore.copyrightText + StringDecoder.decode(14041));
			} else if (advancedRadio.isSelected()) {
				orderBuffer.append(StringDecoder.decode(-20198) + SDataStore.serverHost
						+ "" + SDataStore.copyrightText + StringDecoder.decode(14041));
			}
			// Segment type 7 on exchange 4851 adds a note with SDataStore.pairs entry 0; type 3 on
			// 4909 uses entry 1.
			if (data != null) {
				if (data.segmentType == 7 && StringDecoder.decode(4851).equals(sideText)) {
					orderBuffer.append(StringDecoder.decode(-20011)
							+ (String) SDataStore.pairs.get(0) + StringDecoder.decode(-19993));
				} else if (data.segmentType == 3 && StringDecoder.decode(4909).equals(sideText)) {
					orderBuffer.append(StringDecoder.decode(-20011)
							+ (String) SDataStore.pairs.get(1) + StringDecoder.decode(-19993));
				}
			}
			orderBuffer.append(StringDecoder.decode(7252));
			tempValue = orderBuffer.toString();
			orderBuffer.delete(0, orderBuffer.length());
			orderBuffer = null;
			// The charges request is built from the form, with the quantity parsed as int and the
			// price sent as 30 when the field holds the 12791 marker.
			BrokerageChargesRequest request = new BrokerageChargesRequest(
					(String) seriesCombo.getSelectedItem(),
					(String) exchangeCombo.getSelectedItem() + StringDecoder.decode(17478),
					(String) exchangeCombo.getSelectedItem(), actionField.getText(),
					Integer.parseInt(quantityField.getText().trim()),
					priceField.getText().trim().equalsIgnoreCase(StringDecoder.decode(12791)) ? StringDecoder.decode(30)
							: priceField.getText().trim(),
					StringDecoder.decode(7282), StringDecoder.decode(17493), StringDecoder.decode(40),
					(String) symbolCombo.getSelectedItem(),
					(String) symbolCombo.getSelectedItem() + StringDecoder.decode(4402)
							+ (String) exchangeCombo.getSelectedItem());
			String[] requestParts = new String[] {
					StringDecoder.decode(17502) + actionField.getText() + StringDecoder.decode(17511), tempValue };
			// The confirmation receives a two-part array, the action text between two decoded
			// pieces followed by the built confirmation text, together with the charges request.
			// Its outcome is read from SDataStore.lastIndex below.
			SDataStore.parentFrame.showOrderConfirmation(requestParts, request);
			SDataStore.parentFrame.fileYear = null;
			// Only status 0 proceeds. It comes from SDataStore.lastIndex after the charges
			// request, and then, when symbol data is present, the surveillance confirmation must
			// also return 0.
			int status = SDataStore.lastIndex;
			if (status == 0 && data != null) {
				status = SDataStore.confirmSurveillance(data.instrument);
			}

			switch (status) {
			case 0:
				// tempValue now holds the server reply, or null.
				tempValue = conInteractive.sendCommand(orderMessage);
				canSubmit = true;
				// A reply starting with 7322 has its second separator-delimited token shown in an
				// error dialog; inputs are disabled and the method continues to the resets. A
				// reply with only one token throws NoSuchElementException to keyPressed's handler.
				if (tempValue != null && tempValue.startsWith(StringDecoder.decode(7322))) {
					StringTokenizer tokenizer = new StringTokenizer(tempValue, StringDecoder.decode(4400));
					tokenizer.nextToken();
					String message = tokenizer.nextToken();
					JOptionPane.showMessageDialog(SDataStore.parentFrame, message, StringDecoder.decode(7325),
							JOptionPane.ERROR_MESSAGE);
					disableOrderInputs();
					break;
				}
				// Other non-null replies not equal to 30 are handled here. 5816 shows a message;
				// 40 shows an error with the saved series and returns. Anything else is parsed as
				// a separator-delimited record whose third, fifth and sixth tokens become
				// symbolReply, sideReply and priceReply.
				if (tempValue != null && !tempValue.equals(StringDecoder.decode(30))) {
					if (tempValue.equals(StringDecoder.decode(5816))) {
						SDataStore.parentFrame.showMessage(StringDecoder.decode(7378), StringDecoder.decode(7433));
						break;
					}
					if (tempValue.equals(StringDecoder.decode(40))) {
						JOptionPane.showMessageDialog(SDataStore.parentFrame,
								StringDecoder.decode(7449) + tempValueCopy,
								StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
						return;
					}
					// Tokens one, two and four are skipped. A reply with fewer than six tokens
					// throws NoSuchElementException to keyPressed's handler.
					StringTokenizer tokenizer = new StringTokenizer(tempValue, StringDecoder.decode(4400));
					tokenizer.nextToken();
					tokenizer.nextToken();
					String symbolReply = tokenizer.nextToken();
					tokenizer.nextToken();
					String sideReply = tokenizer.nextToken();
					String priceReply = tokenizer.nextToken().trim();
					double amount = 0.0;
					int multiplier = 1;
					// priceTail is the text after the last 2557 separator, or the whole reply when
					// there is none. When it matches the -19975 pattern it is divided by 100, so a
					// tail of 12345 is shown as 123.45.
					String priceTail = priceReply
							.substring(priceReply.lastIndexOf(StringDecoder.decode(2557)) + 1);
					boolean matches = priceTail.matches(StringDecoder.decode(-19975));
					// Without trigger text, a sideReply other than 7499 shows the 7508 message
					// with the symbol. With trigger text, one other than 7535 shows the 7548
					// message. Otherwise the price text is shown. Each of these outcomes disables
					// the inputs.
					if (triggerText.equals(StringDecoder.decode(4907))
							&& !sideReply.equalsIgnoreCase(StringDecoder.decode(7499))) {
						checkedText = StringDecoder.decode(7508) + symbolReply;
						disableOrderInputs();
					} else if (!triggerText.equals(StringDecoder.decode(4907))
							&& !sideReply.equalsIgnoreCase(StringDecoder.decode(7535))) {
						checkedText = StringDecoder.decode(7548) + symbolReply;
						disableOrderInputs();
					} else if (sideReply.equalsIgnoreCase(StringDecoder.decode(7499))
							|| sideReply.equalsIgnoreCase(StringDecoder.decode(7535))) {
						if (matches) {
							try {
								double scaled = Double.parseDouble(priceTail) / 100;
								priceReply = priceReply
										.substring(0, priceReply.lastIndexOf(StringDecoder.decode(2557)) + 1);
								checkedText = priceReply + StringDecoder.decode(2557) + scaled;
							} catch (Exception ignored) {
								checkedText = priceReply;
							}
						} else {
							checkedText = priceReply;
						}
						disableOrderInputs();
					}
					// The text is wrapped to the content width minus 400 pixels. Disabling the
					// inputs leaves the quantity field non-editable, and keyPressed requires it to
					// be editable, so no further Enter submissions are accepted until loadOrder
					// runs again.
					String wrapped = wrapText(checkedText, priceInfoLabel.getFont(), contentPane.getWidth() - 400);
					priceInfoLabel.setText(wrapped);
					canSubmit = false;
					break;
				}
				// A null reply, or one equal to 30, shows a message and returns.
				SDataStore.parentFrame.showMessage(StringDecoder.decode(7339));
				return;
			default:
				break;
			}
		}
		// Every path that reaches this point re-enables submission and repacks; the returns above
		// skip it.
		isFormValid = true;
		valid = true;
		canSubmit = true;
		refresh();
	}

	/**
	 * Runs its checks in order: not a number, zero, more than one occurrence of the 2349 constant,
	 * more than 2 decimals. Any failure shows a dialog naming the label, focuses the field and
	 * resets it to defaultText. submitOrder detects the failure by comparing the field with that
	 * default afterwards.
	 */
	private void validateNumberField(JTextField field, String defaultText, String label) {
		if (isNotNumeric(field.getText())) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame,
					StringDecoder.decode(-21362) + label + StringDecoder.decode(-21323),
					StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
			field.grabFocus();
			field.setText(defaultText);
			canSubmit = true;
		} else {
			// Reached only when Float.parseFloat accepted the text, so forms such as "1e3" get
			// this far.
			if (Float.parseFloat(field.getText()) == 0) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(-21315) + label + StringDecoder.decode(-21323),
						StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
				field.grabFocus();
				field.setText(defaultText);
				canSubmit = true;
			} else if (!hasSingleDot(field.getText())) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(-21267) + label + StringDecoder.decode(-21229),
						StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
				field.grabFocus();
				field.setText(defaultText);
				canSubmit = true;
			} else if (!hasValidDecimals(field.getText())) {
				// The decimal count named in the message is (long)(log 100 / log 10), which is 2,
				// the same limit hasValidDecimals applies.
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(-21220) + label + StringDecoder.decode(-21199)
								+ (long) (Math.log(100) / Math.log(10)) + StringDecoder.decode(6270),
						StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
				field.grabFocus();
				field.setText(defaultText);
				canSubmit = true;
			}
		}
	}

	/**
	 * True for zero or one occurrence of the 2349 constant, because indexOf and lastIndexOf then
	 * agree: both are -1 for none, and the same index for one. Two occurrences give different
	 * indexes and fail.
	 */
	private boolean hasSingleDot(String text) {
		boolean result = false;
		if (text.indexOf(StringDecoder.decode(2349)) == text.lastIndexOf(StringDecoder.decode(2349))) {
			result = true;
		}
		Object ignored = null;
		return result;
	}

	/**
	 * True when Float.parseFloat throws NumberFormatException. It accepts surrounding whitespace
	 * and exponents, so " 5 " and "1e3" count as numeric. A null text throws NullPointerException,
	 * which is not caught here.
	 */
	private boolean isNotNumeric(String text) {
		boolean result = false;
		try {
			Float.parseFloat(text);
		} catch (NumberFormatException ignored) {
			result = true;
		}
		Object ignored = null;
		return result;
	}

	/**
	 * True when the text has no 2349 constant, or at most 2 characters after its first occurrence:
	 * two characters pass, three fail.
	 */
	private boolean hasValidDecimals(String text) {
		boolean result = false;
		int indexOf = text.indexOf(StringDecoder.decode(2349));
		if (indexOf != -1) {
			if ((long) text.substring(indexOf + 1)
					.length() <= (long) (Math.log(100) / Math.log(10))) {
				result = true;
			}
		} else {
			result = true;
		}
		Object ignored = null;
		return result;
	}

	/**
	 * Rebuilds the text token by token, splitting on 2557 and re-adding it after each token,
	 * between the 7573 prefix and 7585 suffix. A 7580 break goes in before a token once the
	 * running width exceeds maxWidth, so a line can overrun by one token. Consecutive separators
	 * collapse because StringTokenizer returns no empty tokens.
	 */
	private String wrapText(String text, Font font, int maxWidth) {
		FontMetrics fontMetrics = getFontMetrics(font);
		StringTokenizer tokenizer = new StringTokenizer(text, StringDecoder.decode(2557));
		StringBuilder builder = new StringBuilder(text.length());
		builder.append(StringDecoder.decode(7573));
		// Starting at 500 means any maxWidth below 500 puts a break before the first token. With a
		// 700-pixel pane, maxWidth is 300, so the text opens with a break.
		int lineWidth = 500;
		while (tokenizer.hasMoreTokens()) {
			String token = tokenizer.nextToken();
			String piece = token + StringDecoder.decode(2557);
			if (lineWidth > maxWidth) {
				builder.append(StringDecoder.decode(7580));
				lineWidth = 0;
			}
			builder.append(piece);
			lineWidth += fontMetrics.stringWidth(piece);
		}
		builder.append(StringDecoder.decode(7585));
		return builder.toString();
	}

	/**
	 * Locks the order inputs after a reply. loadOrder makes most of them editable or enabled
	 * again.
	 */
	private void disableOrderInputs() {
		symbolCombo.setEnabled(false);
		quantityField.setEditable(false);
		priceField.setEditable(false);
		seriesCombo.setEnabled(false);
		orderTypeCombo.setEnabled(false);
		validityCombo.setEnabled(false);
		discloseField.setEditable(false);
		exchangeCombo.setEnabled(false);
		if (conditionCombo.isShowing()) {
			conditionCombo.setEnabled(false);
		}
		// Focus goes to the now non-editable quantity field, which still delivers keys such as
		// Escape to this object's key listener.
		quantityField.requestFocus();
		triggerPriceField.setEnabled(false);
		targetField.setEnabled(false);
		stopLossField.setEnabled(false);
		trailingField.setEnabled(false);
	}

	/**
	 * Passes when the trimmed text is neither empty nor defaultText. The 17826 label, which is
	 * also the tag field's default text, is exempt: its field is just reset. Any other label fails
	 * with a dialog, a reset and focus.
	 */
	private void requireField(JTextField field, String label, String defaultText) {
		fieldText = field.getText().trim();
		if (fieldText.equals("") || fieldText.equals(defaultText)) {
			if (label.equalsIgnoreCase(StringDecoder.decode(17826))) {
				field.setText(defaultText);
				fieldText = field.getText().trim();
			} else {
				valid = false;
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(18757) + label + StringDecoder.decode(18542), StringDecoder.decode(5898),
						JOptionPane.ERROR_MESSAGE);
				field.setText(defaultText);
				field.grabFocus();
			}
		}
		fieldText = null;
	}

	/**
	 * Same rule for a combo selection: the symbol placeholder or an empty item fails. The selected
	 * item is cast to String.
	 */
	private void requireSelection(JComboBox box, String label, String defaultText) {
		fieldText = (String) box.getSelectedItem();
		if (fieldText.equals("") || fieldText.equals(defaultText)) {
			valid = false;
			JOptionPane.showMessageDialog(SDataStore.parentFrame,
					StringDecoder.decode(18757) + label + StringDecoder.decode(18542), StringDecoder.decode(5898),
					JOptionPane.ERROR_MESSAGE);
			box.setSelectedItem(defaultText);
			box.grabFocus();
		}
		fieldText = null;
	}

	// Enter submits, Escape closes, Ctrl+Z focuses the series; arrow keys step quantities and prices.
	public void keyPressed(KeyEvent instance) {
		// The inherited handler sees every key first.
		super.keyPressed(instance);
		int keyCode = instance.getKeyCode();
		// canSubmit is cleared before the submit is queued. A second Enter arriving before the
		// queued run therefore cannot queue another submit. submitOrder runs after this key event
		// has finished, and any exception it throws is logged here and submit is allowed again.
		if (keyCode == KeyEvent.VK_ENTER && quantityField.isEditable() && canSubmit) {
			canSubmit = false;
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					try {
						submitOrder();
					} catch (Exception e) {
						canSubmit = true;
						SDataStore.logger.logError(StringDecoder.decode(4404), e);
					}
				}
			});
		} else if (keyCode == KeyEvent.VK_ESCAPE) {
			// Escape closes the window from any component this object listens to.
			dispose();
		} else {
			if (keyCode == KeyEvent.VK_Z && instance.isControlDown()) {
				seriesCombo.grabFocus();
			}
		}
		// Down on the 6280 default sets 1; otherwise it subtracts 1 only above 1, so 3 becomes 2
		// and 1 stays 1. Up on the default sets 1 and otherwise adds 1. Non-numeric text is left
		// alone.
		if (instance.getComponent() == quantityField) {
			if (keyCode == KeyEvent.VK_DOWN) {
				if (quantityField.getText().equalsIgnoreCase(StringDecoder.decode(6280))) {
					quantityField.setText(String.valueOf(1));
				} else {
					try {
						if (Integer.parseInt(quantityField.getText()) > 1) {
							int decremented = Integer.parseInt(quantityField.getText()) - 1;
							quantityField.setText(String.valueOf(decremented));
						}
					} catch (Exception ignored) {

					}
				}
			} else if (keyCode == KeyEvent.VK_UP) {
				if (quantityField.getText().equalsIgnoreCase(StringDecoder.decode(6280))) {
					quantityField.setText(String.valueOf(1));
				} else if (!quantityField.getText().equalsIgnoreCase(StringDecoder.decode(6280))) {
					try {
						int incremented = Integer.parseInt(quantityField.getText()) + 1;

						quantityField.setText(Integer.toString(incremented));
					} catch (Exception ignored) {
					}
				}
			}
		}
		// The disclose field steps the same way, with 12827 as its default.
		if (instance.getComponent() == discloseField) {
			if (keyCode == KeyEvent.VK_DOWN) {
				if (discloseField.getText().equalsIgnoreCase(StringDecoder.decode(12827))) {
					discloseField.setText(String.valueOf(1));
				} else {
					try {
						if (Integer.parseInt(discloseField.getText()) > 1) {
							int decremented = Integer.parseInt(discloseField.getText()) - 1;
							discloseField.setText(String.valueOf(decremented));
						}
					} catch (Exception ignored) {
					}
				}
			} else if (keyCode == KeyEvent.VK_UP) {
				if (discloseField.getText().equalsIgnoreCase(StringDecoder.decode(12827))) {
					discloseField.setText(String.valueOf(1));
				} else if (!discloseField.getText().equalsIgnoreCase(StringDecoder.decode(12827))) {
					try {
						int incremented = Integer.parseInt(discloseField.getText()) + 1;
						discloseField.setText(Integer.toString(incremented));
					} catch (Exception ignored) {
					}
				}
			}
		}
		// Arrow keys step the price by the symbol's tick from getStep, but only when a symbol is
		// chosen, the field is editable and the exchange is 4851 or 4909. getStep casts the lookup
		// result directly, so a symbol missing from SDataStore.symbolData throws
		// NullPointerException out of this handler.
		if (instance.getComponent() == priceField && !symbolCombo.getSelectedItem().equals(StringDecoder.decode(13320))
				&& priceField.isEditable()) {
			double step = Double.parseDouble(getStep());
			if ((StringDecoder.decode(4851).equalsIgnoreCase((String) exchangeCombo.getSelectedItem())
					|| StringDecoder.decode(4909).equalsIgnoreCase((String) exchangeCombo.getSelectedItem()))
					&& !symbolCombo.getSelectedItem().equals(StringDecoder.decode(13320))) {
				if (keyCode == KeyEvent.VK_DOWN) {
					if (!priceField.getText().equalsIgnoreCase(StringDecoder.decode(12321))
							&& !priceField.getText().equalsIgnoreCase("")) {
						// Down acts only above one tick. When price minus tick is not itself a
						// multiple of the tick, it is raised to the next one. Example: tick 0.05,
						// price 10.03, diff 9.98 is 998 hundredths with remainder 3, so the field
						// becomes (998 + 2) / 100 = 10.00.
						if (Double.parseDouble(priceField.getText()) > step) {
							try {
								double diff = Double.parseDouble(priceField.getText()) - step;
								if ((int) Math.round(diff * 100)
										% (int) (step * 100) == 0) {
									priceField.setText(priceFormat.format(diff));
								} else {
									double scaled = diff * 100;
									int scaledInt = (int) Math.round(scaled);
									int tickCents = (int) (step * 100);
									int remainder = scaledInt % tickCents;
									priceField.setText(
											priceFormat.format((scaled + (tickCents - remainder)) / 100));
								}
							} catch (Exception ignored) {
							}
						}
					} else {
						// A blank or 12321 price starts at one tick, written with String.valueOf,
						// so a 0.05 tick shows "0.05" without priceFormat.
						priceField.setText(String.valueOf(step));
					}
				} else if (keyCode == KeyEvent.VK_UP) {
					// Up skips the same markers and also a text equal to the 2349 constant.
					if (!priceField.getText().equalsIgnoreCase(StringDecoder.decode(12321))
							&& !priceField.getText().equalsIgnoreCase("")
							&& !priceField.getText().equals(StringDecoder.decode(2349))) {
						if (!priceField.getText().equalsIgnoreCase(StringDecoder.decode(12321))) {
							try {
								// Up on an off-tick price snaps the current value up. Example:
								// tick 0.05, price 10.03, sum 10.08 is off-tick; 1003 has
								// remainder 3, so the field becomes 10.05 rather than 10.08. Below
								// one tick, the field becomes the tick.
								double sum = Double.parseDouble(priceField.getText()) + step;
								if ((int) Math.round(sum * 100)
										% (int) (step * 100) == 0) {
									priceField.setText(priceFormat.format(sum));
								} else {
									double currentValue = Double.parseDouble(priceField.getText());
									if (currentValue < step) {
										priceField.setText(String.valueOf(step));
									} else {
										double scaled = currentValue * 100;
										int scaledInt = (int) Math.round(scaled);
										int tickCents = (int) (step * 100);
										int remainder = scaledInt % tickCents;

										priceField.setText(
												priceFormat.format((scaled + (tickCents - remainder)) / 100));
									}
								}
							} catch (Exception ignored) {
							}
						}
					} else {
						priceField.setText(String.valueOf(step));
					}
				}
			}
		}
		// The trigger, target, stop loss and trailing fields step the same way, with two
		// differences. They step whether or not the field is editable. They step only text shorter
		// than 11 characters and, on the off-tick path, write only a result shorter than 11.
		if (instance.getComponent() == triggerPriceField
				&& !symbolCombo.getSelectedItem().equals(StringDecoder.decode(13320))) {
			double step = Double.parseDouble(getStep());
			if (StringDecoder.decode(4851).equalsIgnoreCase((String) exchangeCombo.getSelectedItem())
					|| StringDecoder.decode(4909).equalsIgnoreCase((String) exchangeCombo.getSelectedItem())) {
				if (keyCode == KeyEvent.VK_DOWN) {
					if (!triggerPriceField.getText().equalsIgnoreCase(StringDecoder.decode(-21928))
							&& !triggerPriceField.getText().equalsIgnoreCase("")) {
						if (Double.parseDouble(triggerPriceField.getText()) > step
								&& triggerPriceField.getText().length() < 11) {
							try {
								double diff = Double.parseDouble(triggerPriceField.getText()) - step;
								if ((int) Math.round(diff * 100) % (int) (step * 100) == 0) {
									triggerPriceField.setText(priceFormat.format(diff));
								} else {
									double scaled = diff * 100;
									int scaledInt = (int) Math.round(scaled);
									int tickCents = (int) (step * 100);
									int remainder = scaledInt % tickCents;

									if (priceFormat.format((scaled + (tickCents - remainder)) / 100).length() < 11) {
										triggerPriceField.setText(
												priceFormat.format((scaled + (tickCents - remainder)) / 100));
									}
								}
							} catch (Exception ignored) {
							}
						}
					} else {
						triggerPriceField.setText(String.valueOf(step));
					}
				} else if (keyCode == KeyEvent.VK_UP) {
					if (!triggerPriceField.getText().equalsIgnoreCase(StringDecoder.decode(-21928))
							&& !triggerPriceField.getText().equalsIgnoreCase("")
							&& !triggerPriceField.getText().equals(StringDecoder.decode(2349))) {
						if (!triggerPriceField.getText().equalsIgnoreCase(StringDecoder.decode(-21928))
								&& triggerPriceField.getText().length() < 11) {
							try {
								double sum = Double.parseDouble(triggerPriceField.getText()) + step;
								if ((int) Math.round(sum * 100) % (int) (step * 100) == 0) {
									triggerPriceField.setText(priceFormat.format(sum));
								} else {
									double currentValue = Double.parseDouble(triggerPriceField.getText());
									if (currentValue < step) {
										triggerPriceField.setText(String.valueOf(step));
									} else {
										double scaled = currentValue * 100;
										int scaledInt = (int) Math.round(scaled);
										int tickCents = (int) (step * 100);
										int remainder = scaledInt % tickCents;

										if (priceFormat.format((scaled + (tickCents - remainder)) / 100)
												.length() < 11) {
											triggerPriceField.setText(
													priceFormat.format((scaled + (tickCents - remainder)) / 100));
										}
									}
								}
							} catch (Exception ignored) {
							}
						}
					} else {
						triggerPriceField.setText(String.valueOf(step));
					}
				}
			}
		}
		// Target stepping, with -21928 as its blank marker.
		if (instance.getComponent() == targetField
				&& !symbolCombo.getSelectedItem().equals(StringDecoder.decode(13320))) {
			double step = Double.parseDouble(getStep());
			if (StringDecoder.decode(4851).equalsIgnoreCase((String) exchangeCombo.getSelectedItem())
					|| StringDecoder.decode(4909).equalsIgnoreCase((String) exchangeCombo.getSelectedItem())) {
				if (keyCode == KeyEvent.VK_DOWN) {
					if (!targetField.getText().equalsIgnoreCase(StringDecoder.decode(-21928))
							&& !targetField.getText().equalsIgnoreCase("")) {
						if (Double.parseDouble(targetField.getText()) > step && targetField.getText().length() < 11) {
							try {
								double diff = Double.parseDouble(targetField.getText()) - step;
								if ((int) Math.round(diff * 100) % (int) (step * 100) == 0) {
									targetField.setText(priceFormat.format(diff));
								} else {
									double scaled = diff * 100;
									int scaledInt = (int) Math.round(scaled);
									int tickCents = (int) (step * 100);
									int remainder = scaledInt % tickCents;

									if (priceFormat.format((scaled + (tickCents - remainder)) / 100)
											.length() < 11) {
										targetField.setText(
												priceFormat.format((scaled + (tickCents - remainder)) / 100));
									}
								}
							} catch (Exception ignored) {
							}
						}
					} else {
						targetField.setText(String.valueOf(step));
					}
				} else if (keyCode == KeyEvent.VK_UP) {
					if (!targetField.getText().equalsIgnoreCase(StringDecoder.decode(-21928))
							&& !targetField.getText().equalsIgnoreCase("")
							&& !targetField.getText().equals(StringDecoder.decode(2349))) {
						if (!targetField.getText().equalsIgnoreCase(StringDecoder.decode(-21928))
								&& targetField.getText().length() < 11) {
							try {
								double sum = Double.parseDouble(targetField.getText()) + step;
								if ((int) Math.round(sum * 100) % (int) (step * 100) == 0) {
									targetField.setText(priceFormat.format(sum));
								} else {
									double currentValue = Double.parseDouble(targetField.getText());
									if (currentValue < step) {
										targetField.setText(String.valueOf(step));
									} else {
										double scaled = currentValue * 100;
										int scaledInt = (int) Math.round(scaled);
										int tickCents = (int) (step * 100);
										int remainder = scaledInt % tickCents;

										if (priceFormat.format((scaled + (tickCents - remainder)) / 100)
												.length() < 11) {
											targetField.setText(
													priceFormat.format((scaled + (tickCents - remainder)) / 100));
										}
									}
								}
							} catch (Exception ignored) {
							}
						}
					} else {
						targetField.setText(String.valueOf(step));
					}
				}
			}
		}
		// Stop-loss stepping, with -21912 as its blank marker.
		if (instance.getComponent() == stopLossField
				&& !symbolCombo.getSelectedItem().equals(StringDecoder.decode(13320))) {
			double step = Double.parseDouble(getStep());
			if (StringDecoder.decode(4851).equalsIgnoreCase((String) exchangeCombo.getSelectedItem())
					|| StringDecoder.decode(4909).equalsIgnoreCase((String) exchangeCombo.getSelectedItem())) {
				if (keyCode == KeyEvent.VK_DOWN) {
					if (!stopLossField.getText().equalsIgnoreCase(StringDecoder.decode(-21912))
							&& !stopLossField.getText().equalsIgnoreCase("")) {
						if (Double.parseDouble(stopLossField.getText()) > step && stopLossField.getText().length() < 11) {
							try {
								double diff = Double.parseDouble(stopLossField.getText()) - step;
								if ((int) Math.round(diff * 100) % (int) (step * 100) == 0) {
									stopLossField.setText(priceFormat.format(diff));
								} else {
									double scaled = diff * 100;
									int scaledInt = (int) Math.round(scaled);
									int tickCents = (int) (step * 100);
									int remainder = scaledInt % tickCents;

									if (priceFormat.format((scaled + (tickCents - remainder)) / 100)
											.length() < 11) {
										stopLossField.setText(
												priceFormat.format((scaled + (tickCents - remainder)) / 100));
									}
								}
							} catch (Exception ignored) {
							}
						}
					} else {
						stopLossField.setText(String.valueOf(step));
					}
				} else if (keyCode == KeyEvent.VK_UP) {
					if (!stopLossField.getText().equalsIgnoreCase(StringDecoder.decode(-21912))
							&& !stopLossField.getText().equalsIgnoreCase("")
							&& !stopLossField.getText().equals(StringDecoder.decode(2349))) {
						if (!stopLossField.getText().equalsIgnoreCase(StringDecoder.decode(-21912))
								&& stopLossField.getText().length() < 11) {
							try {
								double sum = Double.parseDouble(stopLossField.getText()) + step;
								if ((int) Math.round(sum * 100) % (int) (step * 100) == 0) {
									stopLossField.setText(priceFormat.format(sum));
								} else {
									double currentValue = Double.parseDouble(stopLossField.getText());
									if (currentValue < step) {
										stopLossField.setText(String.valueOf(step));
									} else {
										double scaled = currentValue * 100;
										int scaledInt = (int) Math.round(scaled);
										int tickCents = (int) (step * 100);
										int remainder = scaledInt % tickCents;

										if (priceFormat.format((scaled + (tickCents - remainder)) / 100)
												.length() < 11) {
											stopLossField.setText(
													priceFormat.format((scaled + (tickCents - remainder)) / 100));
										}
									}
								}
							} catch (Exception ignored) {
							}
						}
					} else {
						stopLossField.setText(String.valueOf(step));
					}
				}
			}
		}
		// Trailing stepping, with -21899 as its blank marker.
		if (instance.getComponent() == trailingField
				&& !symbolCombo.getSelectedItem().equals(StringDecoder.decode(13320))) {
			double step = Double.parseDouble(getStep());
			if (StringDecoder.decode(4851).equalsIgnoreCase((String) exchangeCombo.getSelectedItem())
					|| StringDecoder.decode(4909).equalsIgnoreCase((String) exchangeCombo.getSelectedItem())) {
				if (keyCode == KeyEvent.VK_DOWN) {
					if (!trailingField.getText().equalsIgnoreCase(StringDecoder.decode(-21899))
							&& !trailingField.getText().equalsIgnoreCase("")) {
						if (Double.parseDouble(trailingField.getText()) > step
								&& trailingField.getText().length() < 11) {
							try {
								double diff = Double.parseDouble(trailingField.getText()) - step;
								if ((int) Math.round(diff * 100) % (int) (step * 100) == 0) {
									trailingField.setText(priceFormat.format(diff));
								} else {
									double scaled = diff * 100;
									int scaledInt = (int) Math.round(scaled);
									int tickCents = (int) (step * 100);
									int remainder = scaledInt % tickCents;

									if (priceFormat.format((scaled + (tickCents - remainder)) / 100)
											.length() < 11) {
										trailingField.setText(
												priceFormat.format((scaled + (tickCents - remainder)) / 100));
									}
								}
							} catch (Exception ignored) {
							}
						}
					} else {
						trailingField.setText(String.valueOf(step));
					}
				} else if (keyCode == KeyEvent.VK_UP) {
					if (!trailingField.getText().equalsIgnoreCase(StringDecoder.decode(-21899))
							&& !trailingField.getText().equalsIgnoreCase("")
							&& !trailingField.getText().equals(StringDecoder.decode(2349))) {
						if (!trailingField.getText().equalsIgnoreCase(StringDecoder.decode(-21899))
								&& trailingField.getText().length() < 11) {
							try {
								double sum = Double.parseDouble(trailingField.getText()) + step;
								if ((int) Math.round(sum * 100) % (int) (step * 100) == 0) {
									trailingField.setText(priceFormat.format(sum));
								} else {
									double currentValue = Double.parseDouble(trailingField.getText());
									if (currentValue < step) {
										trailingField.setText(String.valueOf(step));
									} else {
										double scaled = currentValue * 100;
										int scaledInt = (int) Math.round(scaled);
										int tickCents = (int) (step * 100);
										int remainder = scaledInt % tickCents;

										if (priceFormat.format((scaled + (tickCents - remainder)) / 100)
												.length() < 11) {
											trailingField.setText(
													priceFormat.format((scaled + (tickCents - remainder)) / 100));
										}
									}
								}
							} catch (Exception ignored) {
							}
						}
					} else {
						trailingField.setText(String.valueOf(step));
					}
				}
			}
		}
	}

	public void keyReleased(KeyEvent instance) {
	}

	public void keyTyped(KeyEvent instance) {
		// Runs before the typed character is inserted, so the lengths below refer to the current
		// text. Quantity and disclose accept digits plus '+' and '-'; those two stay unconsumed so
		// the '+' and '-' key bindings can fire.
		if ((instance.getComponent() == quantityField || instance.getComponent() == discloseField)
				&& !Character.isDigit(instance.getKeyChar()) && instance.getKeyChar() != '+'
				&& instance.getKeyChar() != '-') {
			instance.consume();
		}
		// At 11 characters or more the trigger field refuses input. At exactly 10 it accepts one
		// more only when position 7 holds '.', as in "1234567.89". The field's default marker is
		// exempt from both rules.
		if (instance.getComponent() == triggerPriceField) {
			if (triggerPriceField.getText().length() > 10
					&& !triggerPriceField.getText().equalsIgnoreCase(StringDecoder.decode(-21928))) {
				instance.consume();
			}
			if (triggerPriceField.getText().length() == 10
					&& !triggerPriceField.getText().equalsIgnoreCase(StringDecoder.decode(-21928))
					&& triggerPriceField.getText().charAt(7) != '.') {
				instance.consume();
			}
		}
		// Stop loss, target and trailing follow the same two length rules, each exempting its own
		// default marker.
		if (instance.getComponent() == stopLossField) {
			if (stopLossField.getText().length() > 10
					&& !stopLossField.getText().equalsIgnoreCase(StringDecoder.decode(-21912))) {
				instance.consume();
			}
			if (stopLossField.getText().length() == 10
					&& !stopLossField.getText().equalsIgnoreCase(StringDecoder.decode(-21912))
					&& stopLossField.getText().charAt(7) != '.') {
				instance.consume();
			}
		}
		if (instance.getComponent() == targetField) {
			if (targetField.getText().length() > 10
					&& !targetField.getText().equalsIgnoreCase(StringDecoder.decode(-21928))) {
				instance.consume();
			}
			if (targetField.getText().length() == 10
					&& !targetField.getText().equalsIgnoreCase(StringDecoder.decode(-21928))
					&& targetField.getText().charAt(7) != '.') {
				instance.consume();
			}
		}
		if (instance.getComponent() == trailingField) {
			if (trailingField.getText().length() > 10
					&& !trailingField.getText().equalsIgnoreCase(StringDecoder.decode(-21899))) {
				instance.consume();
			}
			if (trailingField.getText().length() == 10
					&& !trailingField.getText().equalsIgnoreCase(StringDecoder.decode(-21899))
					&& trailingField.getText().charAt(7) != '.') {
				instance.consume();
			}
		}
		// Price-like fields accept only digits and '.'. Once a field's text contains the 2349
		// constant, non-digits are refused too.
		if (instance.getComponent() == priceField || instance.getComponent() == triggerPriceField
				|| instance.getComponent() == targetField || instance.getComponent() == stopLossField
				|| instance.getComponent() == trailingField) {
			if (!Character.isDigit(instance.getKeyChar()) && instance.getKeyChar() != '.') {
				instance.consume();
			}
			if (priceField.getText().toString().contains(StringDecoder.decode(2349))
					&& instance.getComponent() == priceField
					&& !Character.isDigit(instance.getKeyChar())) {
				instance.consume();
			}
			if (instance.getComponent() == triggerPriceField
					&& triggerPriceField.getText().toString().contains(StringDecoder.decode(2349))
					&& !Character.isDigit(instance.getKeyChar())) {
				instance.consume();
			}
			if (instance.getComponent() == stopLossField
					&& stopLossField.getText().toString().contains(StringDecoder.decode(2349))
					&& !Character.isDigit(instance.getKeyChar())) {
				instance.consume();
			}
			if (instance.getComponent() == trailingField
					&& trailingField.getText().toString().contains(StringDecoder.decode(2349))
					&& !Character.isDigit(instance.getKeyChar())) {
				instance.consume();
			}
			if (instance.getComponent() == targetField
					&& targetField.getText().toString().contains(StringDecoder.decode(2349))
					&& !Character.isDigit(instance.getKeyChar())) {
				instance.consume();
			}
		}
		// For these combos and the disclose field, '+' or '-' toggles editable on and straight
		// back off, leaving the component non-editable.
		if (instance.getComponent() == exchangeCombo
				&& (instance.getKeyChar() == '+' || instance.getKeyChar() == '-')) {
			exchangeCombo.setEditable(true);
			exchangeCombo.setEditable(false);
		}
		if (instance.getComponent() == symbolCombo
				&& (instance.getKeyChar() == '+' || instance.getKeyChar() == '-')) {
			symbolCombo.setEditable(true);
			symbolCombo.setEditable(false);
		}
		if (instance.getComponent() == orderTypeCombo
				&& (instance.getKeyChar() == '+' || instance.getKeyChar() == '-')) {
			orderTypeCombo.setEditable(true);
			orderTypeCombo.setEditable(false);
		}
		if (instance.getComponent() == conditionCombo
				&& (instance.getKeyChar() == '+' || instance.getKeyChar() == '-')) {
			conditionCombo.setEditable(true);
			conditionCombo.setEditable(false);
		}
		if (instance.getComponent() == validityCombo
				&& (instance.getKeyChar() == '+' || instance.getKeyChar() == '-')) {
			validityCombo.setEditable(true);
			validityCombo.setEditable(false);
		}
		if (instance.getComponent() == discloseField
				&& (instance.getKeyChar() == '+' || instance.getKeyChar() == '-')) {
			discloseField.setEditable(true);
			discloseField.setEditable(false);
		}
	}

	/**
	 * Returns the type string of the symbol-data entry for the selected symbol and exchange;
	 * callers use it as the tick size. A missing entry throws NullPointerException.
	 */
	private String getStep() {
		String selectedSymbol = (String) symbolCombo.getSelectedItem();
		String selectedExchange = (String) exchangeCombo.getSelectedItem();
		return ((packetAllSymbolData) SDataStore.symbolData
				.get(selectedSymbol + StringDecoder.decode(4400) + selectedExchange)).type;
	}

	/**
	 * Scans the trimmed text for the first character absent from an allowed set: 18644 for kind
	 * 4890, 18655 otherwise. On a miss it sets valid false, resets the field unless the label is
	 * -22192, focuses it and stops. The dialog appears only for kinds 4890 and -31668. It nulls
	 * tempValue and checkedText, so callers cannot rely on them afterwards.
	 */
	private void validateCharset(JTextField field, String kind, String label, String defaultText) {
		tempValue = field.getText().trim();
		if (kind.equals(StringDecoder.decode(4890))) {
			checkedText = StringDecoder.decode(18644);
		} else {
			checkedText = StringDecoder.decode(18655);
		}
		int index = 0;
		while (index < tempValue.length()) {
			if (checkedText.indexOf(String.valueOf(tempValue.charAt(index))) < 0) {
				if (kind.equals(StringDecoder.decode(4890))) {
					JOptionPane.showMessageDialog(SDataStore.parentFrame,
							StringDecoder.decode(18667) + label + StringDecoder.decode(18542),
							StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
				} else if (kind.equals(StringDecoder.decode(-31668))) {
					JOptionPane.showMessageDialog(SDataStore.parentFrame,
							StringDecoder.decode(18715) + label + StringDecoder.decode(18542),
							StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
				}
				valid = false;
				if (!label.equals(StringDecoder.decode(-22192))) {
					field.setText(defaultText);
				}
				field.grabFocus();
				break;
			}
			index++;
		}
		checkedText = null;
		tempValue = null;
	}

	// Converts a price text to hundredths.
	private int parsePaise(String text) {
		String paise;
		StringDecoder.decode(30);
		// Text containing the 2349 constant is split on the 17622 pattern. With a two-character
		// fraction the pieces are joined directly, so whole 12 and fraction 50 give 1250. A text
		// with nothing after the split point has no second piece and throws, which checkMultiple
		// catches.
		if (text.contains(StringDecoder.decode(2349))) {
			String[] pieces = text.split(StringDecoder.decode(17622));
			String whole = pieces[0];
			String fraction = pieces[1];
			if (fraction.length() == 2) {
				paise = whole + fraction;
			} else if (fraction.length() == 1) {
				paise = whole + fraction + StringDecoder.decode(30);
			} else {
				paise = whole + StringDecoder.decode(-22274);
			}
		} else {
			paise = text + StringDecoder.decode(-22274);
		}
		// Throws NumberFormatException when the joined text is not an int; checkMultiple reports
		// that as a dialog.
		return Integer.parseInt(paise);
	}

	/**
	 * Fails when the field's hundredths are not a multiple of the step's. With step hundredths 5,
	 * field hundredths 1005 leave remainder 0 and pass, while 1003 leaves 3 and fails. A step of
	 * zero hundredths throws ArithmeticException, handled like any parse failure.
	 */
	private void checkMultiple(JTextField field, String step, String label) {
		try {
			if (parsePaise(field.getText().trim()) % parsePaise(step) != 0) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(-22353) + label + StringDecoder.decode(-22339) + step,
						StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
				valid = false;
				field.grabFocus();
			}
			checkedText = null;
			tempValue = null;
		} catch (Exception ignored) {
			// Any exception marks the form invalid. The field keeps its text, since it is set to
			// itself.
			valid = false;
			JOptionPane.showMessageDialog(SDataStore.parentFrame,
					StringDecoder.decode(-22306) + label + StringDecoder.decode(18414),
					StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
			field.grabFocus();
			field.setText(field.getText());
		}
	}

	/**
	 * For kind 4890 the text must be an int above minimum, so with minimum 0 the value 0 fails and
	 * 1 passes. Other kinds parse a double. When step equals -26811 the value may equal minimum.
	 * Otherwise it must exceed minimum, and a failure replaces the field with 12791 on the regular
	 * form or 5645 on the advanced one.
	 */
	private void checkMinimum(JTextField field, int minimum, String step, String kind, String defaultText) {
		try {
			int unusedInt = 0;
			double unusedDouble = 0.0D;
			if (kind.equals(StringDecoder.decode(4890))) {
				if (Integer.parseInt(field.getText().trim()) <= minimum) {
					valid = false;
					JOptionPane.showMessageDialog(SDataStore.parentFrame,
							StringDecoder.decode(18571) + minimum + StringDecoder.decode(18604) + step
									+ StringDecoder.decode(18542),
							StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
					field.setText(defaultText);
					field.grabFocus();
				}
			} else {
				double parsed = Double.parseDouble(field.getText().trim());
				if (StringDecoder.decode(-26811).equals(step)) {
					if (parsed < (double) minimum) {
						valid = false;
						JOptionPane.showMessageDialog(SDataStore.parentFrame,
								StringDecoder.decode(18571) + minimum + StringDecoder.decode(18604) + step
										+ StringDecoder.decode(18542),
								StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
						field.setText(defaultText);
						field.grabFocus();
					}
				} else if (parsed <= (double) minimum) {
					valid = false;
					JOptionPane.showMessageDialog(SDataStore.parentFrame,
							StringDecoder.decode(-22271) + minimum + StringDecoder.decode(18604) + step
									+ StringDecoder.decode(18542),
							StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
					field.setText(defaultText);
					if (regularRadio.isSelected()) {
						field.setText(StringDecoder.decode(12791));
					} else {
						field.setText(StringDecoder.decode(5645));
					}
					field.grabFocus();
				}
			}
		} catch (Exception ignored) {
			// Unparseable text fails with a dialog naming step and a reset to defaultText.
			valid = false;
			JOptionPane.showMessageDialog(SDataStore.parentFrame,
					StringDecoder.decode(-22225) + step + StringDecoder.decode(18542),
					StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
			field.setText(defaultText);
			field.grabFocus();
		}
	}

	/**
	 * Over-long text fails and the field is set to the label. Callers pass their field's default
	 * as label (13320 for the symbol editor, 12791 for price), so this restores the default. Only
	 * the symbol label gets a message that includes the limit.
	 */
	private void checkMaxLength(JTextField field, int maxLength, String label) {
		if (field.getText().length() > maxLength) {
			valid = false;
			if (label.equals(StringDecoder.decode(13320))) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(18421) + label + StringDecoder.decode(18440) + maxLength
								+ StringDecoder.decode(18451),
						StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
			} else {
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(18421) + label + StringDecoder.decode(18454),
						StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
			}
			field.setText(label);
			field.grabFocus();
		}
		Object ignored = null;
	}

	/**
	 * A text ending in the 2349 constant fails. Otherwise more than maxDecimals characters after
	 * its first occurrence fail: with 2, three characters fail and two pass. The message wording
	 * differs when maxDecimals is 1.
	 */
	private void checkDecimalLength(JTextField field, int maxDecimals, String label, String defaultText) {
		String trimmed = field.getText().trim();
		int indexOf = trimmed.indexOf(StringDecoder.decode(2349));
		if (indexOf != -1) {
			if (trimmed.endsWith(StringDecoder.decode(2349))) {
				valid = false;
				if (maxDecimals == 1) {
					JOptionPane.showMessageDialog(SDataStore.parentFrame,
							StringDecoder.decode(18497) + maxDecimals + StringDecoder.decode(18522) + label
									+ StringDecoder.decode(18542),
							StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
				} else {
					JOptionPane.showMessageDialog(SDataStore.parentFrame,
							StringDecoder.decode(18497) + maxDecimals + StringDecoder.decode(18550) + label
									+ StringDecoder.decode(18542),
							StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
				}
				field.setText(defaultText);
				field.grabFocus();
			} else {
				if (trimmed.substring(indexOf + 1).length() > maxDecimals) {
					valid = false;
					if (maxDecimals == 1) {
						JOptionPane.showMessageDialog(SDataStore.parentFrame,
								StringDecoder.decode(18497) + maxDecimals + StringDecoder.decode(18522) + label
										+ StringDecoder.decode(18542),
								StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
					} else {
						JOptionPane.showMessageDialog(SDataStore.parentFrame,
								StringDecoder.decode(18497) + maxDecimals + StringDecoder.decode(18550) + label
										+ StringDecoder.decode(18542),
								StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
					}
					field.setText(defaultText);
					field.grabFocus();
				}
				Object ignored = null;
			}
		}
		Object ignored = null;
	}

	/**
	 * Looks up the market-watch entry by symbol and exchange and does nothing when none is cached.
	 * For the 4894 action, the target kind checks price minus target and the stop-loss kind checks
	 * price plus stop loss against the circuit limits. Other actions swap the signs. The price
	 * kind checks the price itself. Exceptions are logged and leave valid unchanged.
	 */
	private void checkPriceRange(JTextField field, JTextField priceInput, String symbol, String exchange, String kind) {
		packetMktWatch watch = (packetMktWatch) SDataStore.priceCache
				.get(symbol + StringDecoder.decode(4400) + exchange);
		try {
			if (watch != null) {
				float tempLowerLimit = 0;
				float tempUpperLimit = 0;
				float parsedPrice = Float.parseFloat(priceInput.getText().trim());
				lowerLimit = watch.lowerCircuit;
				upperLimit = watch.upperCircuit;
				if (actionField.getText().equalsIgnoreCase(StringDecoder.decode(4894))) {
					// Example for the 4894 action: price 100 and target 5 check 95, which passes
					// with limits 90 to 110. The same values for another action check 105.
					if (kind.equalsIgnoreCase(StringDecoder.decode(-21928))) {
						float adjustedPrice = Float.parseFloat(priceInput.getText().trim())
								- Float.parseFloat(field.getText().trim());
						if (adjustedPrice >= lowerLimit && adjustedPrice <= upperLimit) {
							valid = true;
						} else {
							JOptionPane.showMessageDialog(SDataStore.parentFrame,
									StringDecoder.decode(-20904), StringDecoder.decode(5898),
									JOptionPane.ERROR_MESSAGE);
							valid = false;
							field.grabFocus();
						}
					}
					if (kind.equalsIgnoreCase(StringDecoder.decode(-21912))) {
						float adjustedPrice = Float.parseFloat(priceInput.getText().trim())
								+ Float.parseFloat(field.getText().trim());
						if (adjustedPrice >= lowerLimit && adjustedPrice <= upperLimit) {
							valid = true;
						} else {
							JOptionPane.showMessageDialog(SDataStore.parentFrame,
									StringDecoder.decode(-20842), StringDecoder.decode(5898),
									JOptionPane.ERROR_MESSAGE);
							valid = false;
							field.grabFocus();
						}
					} else if (kind.equalsIgnoreCase(StringDecoder.decode(-22359))) {
						if (parsedPrice >= lowerLimit && parsedPrice <= upperLimit) {
							valid = true;
						} else {
							JOptionPane.showMessageDialog(SDataStore.parentFrame,
									StringDecoder.decode(-20783), StringDecoder.decode(5898),
									JOptionPane.ERROR_MESSAGE);
							valid = false;
							field.grabFocus();
						}
					}
				} else {
					if (kind.equalsIgnoreCase(StringDecoder.decode(-21928))) {
						float adjustedPrice = Float.parseFloat(priceInput.getText().trim())
								+ Float.parseFloat(field.getText().trim());
						if (adjustedPrice >= lowerLimit && adjustedPrice <= upperLimit) {
							valid = true;
						} else {
							JOptionPane.showMessageDialog(SDataStore.parentFrame,
									StringDecoder.decode(-20904), StringDecoder.decode(5898),
									JOptionPane.ERROR_MESSAGE);
							valid = false;
							field.grabFocus();
						}
					}
					if (kind.equalsIgnoreCase(StringDecoder.decode(-21912))) {
						float adjustedPrice = Float.parseFloat(priceInput.getText().trim())
								- Float.parseFloat(field.getText().trim());
						if (adjustedPrice >= lowerLimit && adjustedPrice <= upperLimit) {
							valid = true;
						} else {
							JOptionPane.showMessageDialog(SDataStore.parentFrame,
									StringDecoder.decode(-20842), StringDecoder.decode(5898),
									JOptionPane.ERROR_MESSAGE);
							valid = false;
							field.grabFocus();
						}
					} else if (kind.equalsIgnoreCase(StringDecoder.decode(-22359))) {
						if (parsedPrice >= lowerLimit && parsedPrice <= upperLimit) {
							valid = true;
						} else {
							JOptionPane.showMessageDialog(SDataStore.parentFrame,
									StringDecoder.decode(-20783), StringDecoder.decode(5898),
									JOptionPane.ERROR_MESSAGE);
							valid = false;
							field.grabFocus();
						}
					}
				}
			}
		} catch (Exception e) {
			SDataStore.logger.logError(StringDecoder.decode(4404), e);
		}
	}

	/**
	 * Runs the checks in a fixed order and returns at the first failure, so a later check never
	 * sees a field an earlier one rejected. Most steps rely on the shared valid flag. The disclose
	 * ratio, trigger range and trigger-presence checks return false directly without clearing it.
	 */
	private boolean validateForm() {
		// A blank regular price becomes the 12791 marker, which skips the price checks below.
		if (regularRadio.isSelected() && (priceField.getText().equals("") || priceField.getText() == null)) {
			priceField.setText(StringDecoder.decode(12791));
		}
		requireSelection(symbolCombo, StringDecoder.decode(13320), StringDecoder.decode(13320));
		if (!valid) {
			return valid;
		}
		// The editor text, not the selection, is measured against the limit of 30 characters.
		checkMaxLength(symbolEditor, 30, StringDecoder.decode(13320));
		if (!valid) {
			return valid;
		}
		// Quantity must be present, within the 4890 character set and above zero.
		requireField(quantityField, StringDecoder.decode(17644), StringDecoder.decode(6280));
		if (!valid) {
			return valid;
		}
		validateCharset(quantityField, StringDecoder.decode(4890), StringDecoder.decode(17644),
				StringDecoder.decode(6280));
		if (!valid) {
			return valid;
		}
		checkMinimum(quantityField, 0, StringDecoder.decode(17644), StringDecoder.decode(4890),
				StringDecoder.decode(6280));
		if (!valid) {
			return valid;
		}
		// A typed price must be present, within the -31668 set and above zero. It must have at
		// most 2 decimals and fit the length limit. It must lie within the circuit limits when a
		// market-watch entry is cached and, near the end, be a multiple of the tick.
		if (!priceField.getText().trim().equalsIgnoreCase(StringDecoder.decode(12791))) {
			requireField(priceField, StringDecoder.decode(17659), StringDecoder.decode(12791));
			if (!valid) {
				return valid;
			}
			validateCharset(priceField, StringDecoder.decode(-31668), StringDecoder.decode(17659),
					StringDecoder.decode(12791));
			if (!valid) {
				return valid;
			}
			checkMinimum(priceField, 0, StringDecoder.decode(17659), StringDecoder.decode(-31668),
					StringDecoder.decode(12791));
			if (!valid) {
				return valid;
			}
			checkDecimalLength(priceField, 2, StringDecoder.decode(17659), StringDecoder.decode(12791));
			if (!valid) {
				return valid;
			}
			// The length limit is 13 characters when the price contains the 2349 constant and 10
			// otherwise.
			int dotIndex = priceField.getText().trim().indexOf(StringDecoder.decode(2349));
			int maxLength = 10;
			int allowedLength;
			if (dotIndex != -1) {
				allowedLength = 13;
			} else {
				allowedLength = 10;
			}
			Object ignored = null;
			checkMaxLength(priceField, allowedLength, StringDecoder.decode(12791));
			if (!valid) {
				return valid;
			}
			// The price itself is checked against the circuit limits with the -22359 kind.
			checkPriceRange(priceField, priceField, (String) symbolCombo.getSelectedItem(),
					(String) exchangeCombo.getSelectedItem(), StringDecoder.decode(-22359));
			if (!valid) {
				return valid;
			}
		}
		// A series is required only when mode2 is positive, the same condition under which the
		// series combo is editable.
		if (SDataStore.mode2 > 0) {
			requireField(seriesEditor, StringDecoder.decode(5427), StringDecoder.decode(5427));
			if (!valid) {
				return valid;
			}
		}
		if (!discloseField.getText().trim().equalsIgnoreCase(StringDecoder.decode(12827))) {
			requireField(discloseField, StringDecoder.decode(17671), StringDecoder.decode(12827));
			if (!valid) {
				return valid;
			}
			validateCharset(discloseField, StringDecoder.decode(4890), StringDecoder.decode(17671),
					StringDecoder.decode(12827));
			if (!valid) {
				return valid;
			}
			checkMinimum(discloseField, 0, StringDecoder.decode(17671), StringDecoder.decode(4890),
					StringDecoder.decode(12827));
			if (!valid) {
				return valid;
			}
			// Disclose must be below the quantity.
			if (Integer.parseInt(discloseField.getText().trim()) >= Integer
					.parseInt(quantityField.getText().trim())) {
				valid = false;
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(17690),
						StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
				discloseField.setText(StringDecoder.decode(12827));
				discloseField.grabFocus();
			}
			if (!valid) {
				return valid;
			}
		}
		String selectedSymbol = (String) symbolCombo.getSelectedItem();
		String selectedExchange = (String) exchangeCombo.getSelectedItem();
		String selectedOrderType = (String) orderTypeCombo.getSelectedItem();
		Object ignored = null;
		Object ignored1 = null;
		String discloseValue = discloseField.getText();
		String quantityValue = quantityField.getText();
		// Quantity 25 needs a disclose of at least ceil(2.5) = 3, so 2 fails; with the check
		// above, 3 to 24 pass. This failure returns false without clearing valid.
		if (!discloseValue.equalsIgnoreCase(StringDecoder.decode(12827))
				&& Integer.parseInt(discloseValue) < Math
						.ceil((double) Integer.parseInt(quantityValue) * 0.1D)) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame,
					StringDecoder.decode(17766),
					StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		// The -21951 order type needs a trigger price. It must be a multiple of the tick and have
		// at most 2 decimals. It must lie on the correct side of the price for the action, and
		// within rangeLow to rangeHigh from the last range reply.
		if (selectedOrderType.equalsIgnoreCase(StringDecoder.decode(-21951))) {
			requireField(triggerPriceField, StringDecoder.decode(-21928), StringDecoder.decode(-21928));
			if (!valid) {
				return valid;
			}
			if (triggerPriceField.getText().trim().equalsIgnoreCase(StringDecoder.decode(-21928))) {
				validateCharset(triggerPriceField, StringDecoder.decode(-31668), StringDecoder.decode(-21928),
						StringDecoder.decode(-21928));
				if (!valid) {
					return valid;
				}
			}
			if (triggerPriceField.getText().trim().equalsIgnoreCase("")
					|| triggerPriceField.getText().trim().equalsIgnoreCase(null)) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(-21167) + rangeField.getText() + StringDecoder.decode(-21139),
						StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
				triggerPriceField.grabFocus();
				return false;
			}
			// The trigger's tick check uses the same symbol-data type string that getStep returns.
			if (!triggerPriceField.getText().trim().equalsIgnoreCase(StringDecoder.decode(-21928))) {
				packetAllSymbolData data = (packetAllSymbolData) SDataStore.symbolData
						.get(selectedSymbol + StringDecoder.decode(4400) + selectedExchange);
				checkMultiple(triggerPriceField, data.type, StringDecoder.decode(-21928));
				if (!valid) {
					return valid;
				}
			}
			if (!triggerPriceField.getText().trim().equalsIgnoreCase(StringDecoder.decode(-21928))) {
				// The range field text is cut at its first 5391 separator. A text without one
				// makes indexOf return -1, and substring throws; the exception propagates to
				// keyPressed's handler.
				double triggerValue = Double.parseDouble(triggerPriceField.getText().trim().toString().trim());
				double rangeValue = Double.parseDouble(
						rangeField.getText().substring(0, rangeField.getText().indexOf(StringDecoder.decode(5391))));
				if (rangeValue == 0.0 && triggerValue == 0.0) {
					JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-20951),
							StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
					triggerPriceField.grabFocus();
					return false;
				}
				if (rangeValue == 0.0 && triggerValue != 0.0) {
					JOptionPane.showMessageDialog(SDataStore.parentFrame,
							StringDecoder.decode(-21167) + rangeField.getText() + StringDecoder.decode(-21139),
							StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
					triggerPriceField.grabFocus();
					return false;
				}
			}
			if (!priceField.getText().trim().equalsIgnoreCase(StringDecoder.decode(12791))) {
				double triggerValue = Double.parseDouble(triggerPriceField.getText().trim());
				double priceValue = Double.parseDouble(priceField.getText().trim());
				// For the 4900 action the trigger must be above the price, otherwise below it.
				// With price 100, 4900 accepts 101 and rejects 100; other actions accept 99 and
				// reject 100. A rejected trigger is reset to its default.
				if (actionField.getText().trim().equalsIgnoreCase(StringDecoder.decode(4900))) {
					if (triggerValue <= priceValue) {
						valid = false;
						JOptionPane.showMessageDialog(SDataStore.parentFrame,
								StringDecoder.decode(-21113),
								StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
						triggerPriceField.setText(StringDecoder.decode(-21928));
						triggerPriceField.grabFocus();
					} else {
						valid = true;
					}
				} else if (triggerValue >= priceValue) {
					valid = false;
					JOptionPane.showMessageDialog(SDataStore.parentFrame,
							StringDecoder.decode(-21033),
							StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
					triggerPriceField.setText(StringDecoder.decode(-21928));
					triggerPriceField.grabFocus();
				} else {
					valid = true;
				}
				if (!valid) {
					return valid;
				}
			}
			if (!triggerPriceField.getText().trim().equalsIgnoreCase(StringDecoder.decode(-21928))) {
				checkDecimalLength(triggerPriceField, 2, StringDecoder.decode(-21928),
						StringDecoder.decode(-21928));
				if (!valid) {
					return valid;
				}
				validateCharset(triggerPriceField, StringDecoder.decode(-31668), StringDecoder.decode(-21928),
						StringDecoder.decode(-21928));
				if (!valid) {
					return valid;
				}
				double triggerValue = Double.parseDouble(triggerPriceField.getText());
				// The range check is skipped when the price is editable and the trigger is not.
				// Otherwise a trigger of 106 against a range of 95 to 105 fails.
				if (!(triggerValue >= rangeLow && triggerValue <= rangeHigh)
						&& !(priceField.isEditable() && !triggerPriceField.isEditable())) {
					JOptionPane.showMessageDialog(SDataStore.parentFrame,
							StringDecoder.decode(-21167) + rangeField.getText() + StringDecoder.decode(-21139),
							StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
					triggerPriceField.grabFocus();
					return false;
				}
			}
		} else if (selectedOrderType.toUpperCase().equalsIgnoreCase(StringDecoder.decode(-19961))) {
			// The -19961 order type needs a typed price. Target and stop loss are required and
			// checked for characters only when the title lacks the 5393 prefix. Every given value
			// must be a multiple of the tick, and target and stop loss are also checked against
			// the circuit limits.
			if (priceField.getText().trim().equalsIgnoreCase(StringDecoder.decode(12791))) {
				requireField(priceField, StringDecoder.decode(12791), StringDecoder.decode(12791));
				if (!valid) {
					return valid;
				}
			}
			if (!windowTitle.startsWith(StringDecoder.decode(5393))) {
				requireField(targetField, StringDecoder.decode(-21928), StringDecoder.decode(-21928));
				if (!valid) {
					return valid;
				}
				requireField(stopLossField, StringDecoder.decode(-21912), StringDecoder.decode(-21912));
				if (!valid) {
					return valid;
				}
				validateCharset(targetField, StringDecoder.decode(-31668), StringDecoder.decode(-21928),
						StringDecoder.decode(-21928));
				if (!valid) {
					return valid;
				}
				validateCharset(stopLossField, StringDecoder.decode(-31668), StringDecoder.decode(-21912),
						StringDecoder.decode(-21912));
				if (!valid) {
					return valid;
				}
			}
			if (!targetField.getText().trim().equalsIgnoreCase(StringDecoder.decode(-21928))) {
				packetAllSymbolData data = (packetAllSymbolData) SDataStore.symbolData
						.get(selectedSymbol + StringDecoder.decode(4400) + selectedExchange);
				checkMultiple(targetField, data.type, StringDecoder.decode(-21928));
				if (!valid) {
					return valid;
				}
				checkPriceRange(targetField, priceField, (String) symbolCombo.getSelectedItem(),
						(String) exchangeCombo.getSelectedItem(), StringDecoder.decode(-21928));
				if (!valid) {
					return valid;
				}
			}
			if (!stopLossField.getText().trim().equalsIgnoreCase(StringDecoder.decode(-21912))) {
				packetAllSymbolData data = (packetAllSymbolData) SDataStore.symbolData
						.get(selectedSymbol + StringDecoder.decode(4400) + selectedExchange);
				checkMultiple(stopLossField, data.type, StringDecoder.decode(-21912));
				if (!valid) {
					return valid;
				}
				checkPriceRange(stopLossField, priceField, (String) symbolCombo.getSelectedItem(),
						(String) exchangeCombo.getSelectedItem(), StringDecoder.decode(-21912));
				if (!valid) {
					return valid;
				}
			}
			if (!trailingField.getText().trim().equalsIgnoreCase(StringDecoder.decode(-21899))) {
				packetAllSymbolData data = (packetAllSymbolData) SDataStore.symbolData
						.get(selectedSymbol + StringDecoder.decode(4400) + selectedExchange);
				checkMultiple(trailingField, data.type, StringDecoder.decode(-21899));
				if (!valid) {
					return valid;
				}
			}
		}
		if (!priceField.getText().trim().equalsIgnoreCase(StringDecoder.decode(12791))) {
			packetAllSymbolData data = (packetAllSymbolData) SDataStore.symbolData
					.get(selectedSymbol + StringDecoder.decode(4400) + selectedExchange);
			checkMultiple(priceField, data.type, StringDecoder.decode(-22359));
			if (!valid) {
				return valid;
			}
		}
		return true;
	}

	/**
	 * Handles both radios by reading the group's selection rather than the event source. Regular
	 * shows its panel and restores lastPriceText unless that is one of three markers. Advanced
	 * fetches a fresh market price first. Each sets focus and tab order for the current mode2.
	 */
	public void actionPerformed(ActionEvent event) {
		if (regularRadio.isSelected()) {
			regularPanel.setVisible(true);
			advancedPanel.setVisible(false);
			orderTypeCombo.setSelectedItem(StringDecoder.decode(5362));
			if (!lastPriceText.equals(StringDecoder.decode(4907))
					&& !lastPriceText.equalsIgnoreCase(StringDecoder.decode(5412))
					&& !lastPriceText.equals(StringDecoder.decode(5645))) {
				priceField.setText(lastPriceText);
			} else {
				priceField.setText(StringDecoder.decode(12791));
			}
			orderTypeCombo.setEnabled(false);
			// With mode2 zero, the series editor is left out of the tab order and focus starts on
			// the exchange combo.
			if (SDataStore.mode2 == 0) {
				exchangeCombo.requestFocus();
				Component[] components = { exchangeCombo, symbolCombo, quantityField, priceField, orderTypeCombo,
						validityCombo, discloseField, triggerPriceField };
				this.setFocusTraversalPolicy(new CustomFocusTraversalPolicy(components));
			} else {
				seriesEditor.requestFocus();
				Component[] components = { seriesEditor, exchangeCombo, symbolCombo, quantityField, priceField,
						orderTypeCombo, validityCombo, discloseField, triggerPriceField };
				this.setFocusTraversalPolicy(new CustomFocusTraversalPolicy(components));
			}
		} else if (advancedRadio.isSelected()) {
			regularPanel.setVisible(false);
			advancedPanel.setVisible(true);
			// The price field is overwritten with whatever updateLastPrice produced, including its
			// marker values.
			updateLastPrice();
			priceField.setText(lastPriceText);
			orderTypeCombo.setSelectedItem(StringDecoder.decode(5368));
			orderTypeCombo.setEnabled(false);
			if (SDataStore.mode2 == 0) {
				exchangeCombo.requestFocus();
				Component[] components = { exchangeCombo, symbolCombo, quantityField, priceField, orderTypeCombo,
						validityCombo, discloseField, targetField, stopLossField, trailingField };
				this.setFocusTraversalPolicy(new CustomFocusTraversalPolicy(components));
			} else {
				seriesEditor.requestFocus();
				Component[] components = { seriesEditor, exchangeCombo, symbolCombo, quantityField, priceField,
						orderTypeCombo, validityCombo, discloseField, targetField, stopLossField, trailingField };
				this.setFocusTraversalPolicy(new CustomFocusTraversalPolicy(components));
			}
		}
	}

	/**
	 * Picks a display price from the market-watch entry for the symbol and selectedExchange. The
	 * 4894 action uses the buy price, 4900 the sell price, and otherwise the last price, each only
	 * when non-zero. The reference price is used if the result is still 5645 and the reference is
	 * positive.
	 */
	private void updateLastPrice() {
		packetMktWatch watch;
		try {
			lastPriceText = StringDecoder.decode(5645);
			// The key uses the selectedExchange field rather than the combo, so it reflects the
			// last exchange-listener run or the constructor.
			watch = (packetMktWatch) SDataStore.symbolCache
					.get(symbolCombo.getSelectedItem().toString() + StringDecoder.decode(4400) + selectedExchange);
			if (watch != null) {
				if (StringDecoder.decode(4894).equalsIgnoreCase(actionField.getText()) && watch.buyPrice != 0) {
					lastPriceText = lastPriceFormat.format(watch.buyPrice);
				} else if (StringDecoder.decode(4900).equalsIgnoreCase(actionField.getText())
						&& watch.sellPrice != 0) {
					lastPriceText = lastPriceFormat.format(watch.sellPrice);
				} else if (watch.lastPrice != 0) {
					lastPriceText = lastPriceFormat.format(watch.lastPrice);
				}
				if (lastPriceText.equals(StringDecoder.decode(5645)) && watch.referencePrice > 0) {
					lastPriceText = lastPriceFormat.format(watch.referencePrice);
				}
			} else if ((lastPriceText.equals(StringDecoder.decode(5645))
					|| lastPriceText.equals(StringDecoder.decode(4907)))
					&& advancedRadio.isSelected()) {
				// lastPriceText was set to 5645 at the start, so without a cache entry the result
				// is 5645 on the advanced form and 12791 on the regular one.
				lastPriceText = StringDecoder.decode(5645);
			} else {
				lastPriceText = StringDecoder.decode(12791);
			}
		} catch (Exception e) {
			// A null selected symbol throws above and is logged here, leaving lastPriceText at
			// 5645.
			SDataStore.logger.logError(StringDecoder.decode(4404), e);
		}
	}

	/**
	 * Requests the price range whenever a symbol is selected and stores it for trigger validation.
	 * loadSymbols detaches this listener during rebuilds, so list refreshes send nothing.
	 */
	class SymbolListner implements ItemListener {
		public void itemStateChanged(ItemEvent instance) {
			// Only SELECTED events are handled. The matching DESELECTED event from the same change
			// is ignored, so each selection sends one request.
			if (instance.getStateChange() == ItemEvent.SELECTED) {
				// The request is built from the -21967 header, the session token, the exchange,
				// 5353 for the 4894 action or 5357 otherwise, and the selected item.
				orderBuffer = new StringBuffer();
				orderBuffer.append(StringDecoder.decode(-21967));
				orderBuffer.append(StringDecoder.decode(4400));
				orderBuffer.append(SDataStore.sessionToken);
				orderBuffer.append(StringDecoder.decode(4400));
				orderBuffer.append(exchangeCombo.getSelectedItem());
				orderBuffer.append(StringDecoder.decode(4400));
				if (actionField.getText().equalsIgnoreCase(StringDecoder.decode(4894))) {
					orderBuffer.append(StringDecoder.decode(5353));
				} else {
					orderBuffer.append(StringDecoder.decode(5357));
				}
				orderBuffer.append(StringDecoder.decode(4400));
				orderBuffer.append(instance.getItem().toString());
				try {
					// The reply is split at its first 5391 separator: text before becomes rangeLow
					// and text after becomes rangeHigh, and the whole reply is shown. A reply
					// containing 4839, a null reply or a parse failure shows -21961 instead. The
					// previous bounds stay, except that when rangeHigh fails after rangeLow was
					// parsed, the new low is kept.
					String response = conInteractive.sendCommand(orderBuffer.toString());
					if (response.contains(StringDecoder.decode(4839))) {
						rangeField.setText(StringDecoder.decode(-21961));
					} else if (response != null || response != "") {
						rangeField.setText(response);
						rangeLow = Double
								.parseDouble(response.substring(0, response.indexOf(StringDecoder.decode(5391))));
						rangeHigh = Double.parseDouble(response.substring(
								response.indexOf(StringDecoder.decode(5391)) + 1, response.length()));
					}
				} catch (Exception ignored) {
					rangeField.setText(StringDecoder.decode(-21961));
				}
				// With the 6931 side code, each selection also refreshes the price field from the
				// market-watch cache.
				if (sideCode.equalsIgnoreCase(StringDecoder.decode(6931))) {
					updateLastPrice();
					priceField.setText(lastPriceText);
				}
			}
		}
	}
}
