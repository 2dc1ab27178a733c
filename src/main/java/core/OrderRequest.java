/*
 * Runs an internal order-entry window. The constructor builds every combo and field, fills the
 * exchange, symbol, product and option lists from SDataStore, and wires listeners that keep
 * dependent fields in step. loadOrder must then reset the inputs for one order, choose the red or
 * blue layout from the action, register the window and set the focus order. Pressing Enter queues
 * submitOrder on the event thread; it runs validateAll, joins the inputs into a
 * separator-delimited request and a confirmation text, shows the confirmation through the parent
 * frame, and sends the request through conInteractive only when the resulting index is zero.
 * Fields such as inputValid, canSubmit, tempValue, holdingCount and availableQty are shared by the
 * validators, listeners and submit path, so each step must leave them as the next one expects.
 */
package core;

import text.StringDecoder;

import com.garralia.PIBBrowser;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FocusTraversalPolicy;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Implements KeyListener and FocusListener itself, so one set of key and focus handlers serves
 * every field registered in the constructor and in loadOrder. Each handler tells fields apart by
 * comparing the event's component with the field references.
 */
public class OrderRequest extends PibInternalFrame implements
		KeyListener, FocusListener {
	private static final long serialVersionUID = 1L;
	private Container contentPane;
	/**
	 * Holds the full request built by submitOrder. It is the exact text later passed to
	 * conInteractive.sendCommand once the confirmation step yields index zero.
	 */
	String orderRequestText;
	protected boolean modified = false;

	private JLabel lblTitle = new JLabel(StringDecoder.decode(4207));
	private JLabel lblCode = new JLabel(StringDecoder.decode(2893));
	private JLabel lblExchange = new JLabel(StringDecoder.decode(11927));
	private JLabel lblSymbol = new JLabel(StringDecoder.decode(-19953));
	private JLabel lblQuantity = new JLabel(StringDecoder.decode(-22120));
	private JLabel lblPrice = new JLabel(StringDecoder.decode(13233));
	private JLabel lblProduct = new JLabel(StringDecoder.decode(11972));
	private JLabel lblValidity = new JLabel(StringDecoder.decode(13279));
	private JLabel lblLots = new JLabel(StringDecoder.decode(-19942));
	private JLabel lblLimit = new JLabel(StringDecoder.decode(4286));
	private JLabel lblTrigger = new JLabel(StringDecoder.decode(-22073));
	private JLabel lblOption = new JLabel(StringDecoder.decode(12977));

	private JTextField actionField = new JTextField();
	protected JComboBox symbolCombo = new JComboBox();
	protected JTextField symbolEditor;
	protected JTextField dropdownEditor;

	protected JComboBox exchangeCombo;
	protected JTextField quantityField = new JTextField();
	protected JTextField triggerField = new JTextField();
	protected JTextField priceField = new JTextField();
	protected JComboBox codeCombo = new JComboBox();
	private JComboBox productCombo;
	private JComboBox optionCombo = new JComboBox();
	private JComboBox validityCombo = new JComboBox();
	private JTextField discQtyField = new JTextField();
	private JTextField stopPriceField = new JTextField();
	private JLabel statusLabel = new JLabel();
	private JLabel lblAvailable = new JLabel(StringDecoder.decode(2349));
	private JButton getButton = new JButton(StringDecoder.decode(-19070));

	/**
	 * Last text field that gained or lost focus. focusGained and focusLost cast the event
	 * component to JTextField, so only text fields may have this object as their focus listener.
	 */
	private JTextField focusedField;
	private JLabel lblNote1 = new JLabel();
	private JLabel lblNote2 = new JLabel();
	private JLabel lblDisclaimer = new JLabel();
	private JLabel lblPriceA, lblPriceB;

	/**
	 * Any validator that rejects a field sets this to false, and none of them sets it back to
	 * true. submitOrder resets it after every attempt, so validateAll relies on it being true on
	 * entry.
	 */
	private boolean inputValid = true;
	private boolean validated = true;
	private String orderId = "";
	/**
	 * Shared scratch string. updateSymbolList, validateChars and submitOrder all overwrite it, so
	 * its value only means something inside the method that just assigned it.
	 */
	private String tempValue;
	private String statusText;
	private String tempFieldText;
	private String defaultValue;
	private StringBuffer sb;
	/**
	 * Selected exchange text. It is set from the exchange combo in the constructor's
	 * single-exchange branch or by the exchange listener, and read by validateAll's modification
	 * rule and by openBrowser.
	 */
	protected String exchange;
	/**
	 * Sequence number of the outstanding order that matches orderId, or -1 when
	 * SDataStore.outstandingOrders has no such entry. submitOrder appends it as the last fixed
	 * request token.
	 */
	private int orderIndex = -1;
	private packetOutstandingOrder outstanding = null;
	/**
	 * Quantity part of loadOrder's quantity argument. It is restored into quantityField in
	 * read-only or modification mode, and it caps the quantity in validateAll when readOnly is
	 * set.
	 */
	private String quantityText = null;
	/**
	 * Second part of loadOrder's quantity argument, if one is given. submitOrder adds it to the
	 * typed quantity before sending.
	 */
	private String lotSize = null;
	protected String selectedSymbol;
	/**
	 * Stops Enter from queuing a second submitOrder while one is pending. keyPressed sets it false
	 * before invokeLater; submitOrder, or the catch in keyPressed, sets it true again.
	 */
	private boolean canSubmit = true;
	/**
	 * Raw quantity argument of the last loadOrder call, before it is split.
	 */
	private String maxQty = null;
	private String priceText;
	/**
	 * Stop price as first loaded, or its placeholder. When it is the placeholder, validateAll
	 * refuses a new stop price while an order is being modified on the exchange decoded from 4909
	 * with a price set.
	 */
	private String stopPriceDefault;
	/**
	 * Title chosen by the layout methods. registerWindow uses it as the key in
	 * SDataStore.openWindows.
	 */
	private String windowTitle;
	/**
	 * Order mode passed to loadOrder. The value decoded from 5587 makes the symbol listener
	 * restore the loaded quantity, and it switches on the stop-price modification rule in
	 * validateAll.
	 */
	private String orderMode = StringDecoder.decode(6931);
	/**
	 * When true, loadOrder locks the symbol, exchange, code, product and option inputs, the symbol
	 * listener restores the loaded quantity, and validateAll rejects quantities above
	 * quantityText.
	 */
	private boolean readOnly = false;
	/**
	 * False only when loadOrder receives the status decoded from 4907. submitOrder uses it to pick
	 * the extra token it sends for existing orders.
	 */
	private boolean isDayOrder = true;
	private GridBagLayout gridLayout;

	private String pendingText = "";
	private JCheckBox amoCheck;
	private DecimalFormat amountFormat = null;
	public float sizeLimit = 0;
	public float sizeOffset = 0;
	/**
	 * Holding count for the selected symbol, read from SDataStore.counts by the symbol listener;
	 * it is 0 when the lookup fails. It decides whether the option decoded from -19686 is offered
	 * and what quantity that option fills in.
	 */
	private int holdingCount = 0;
	/**
	 * Last available-quantity reply from the server. It starts as, and falls back to, the value
	 * decoded from 30, and the option listener and validateAll parse it as an int.
	 */
	private String availableQty = StringDecoder.decode(30);
	/**
	 * Series of the selected symbol from SDataStore.symbolData, or an empty string when there is
	 * no entry. It is used in the available-quantity command and in openBrowser.
	 */
	private String seriesCode = "";
	private JLabel lblPriceB2;
	private JLabel lblChangeA;
	

	/**
	 * Builds all widgets once; the frame is not usable until loadOrder has laid it out. Order
	 * matters: updateSymbolList must run before symbolEditor gets its listeners below, because
	 * that call is what assigns symbolEditor from the symbol combo's editor.
	 */
	protected OrderRequest() {
		super(StringDecoder.decode(-19082), false, true, false, true, 3);
		amountFormat = SDataStore.amountFormat;
		lblTitle.setForeground(Color.white);
		lblCode.setForeground(Color.white);
		lblExchange.setForeground(Color.white);
		lblSymbol.setForeground(Color.white);
		lblQuantity.setForeground(Color.white);
		lblPrice.setForeground(Color.white);
		lblProduct.setForeground(Color.white);
		lblValidity.setForeground(Color.white);
		lblLots.setForeground(Color.white);
		lblLimit.setForeground(Color.white);
		lblTrigger.setForeground(Color.white);
		lblOption.setForeground(Color.white);
		lblAvailable.setForeground(Color.white);
		getButton.setVisible(false);
		lblAvailable.setVisible(false);

		// Length-limited documents for the numeric fields: 8 characters for quantity and
		// discQtyField, 10 for price and stop price. The trigger field is limited in keyTyped
		// instead.
		LengthLimitedDocument doc1 = new LengthLimitedDocument(8);
		LengthLimitedDocument doc2 = new LengthLimitedDocument(10);
		LengthLimitedDocument doc3 = new LengthLimitedDocument(10);
		LengthLimitedDocument doc4 = new LengthLimitedDocument(8);

		amoCheck = new JCheckBox(StringDecoder.decode(-19065));
		amoCheck.setForeground(Color.white);
		quantityField.setDocument(doc1);
		priceField.setDocument(doc2);
		stopPriceField.setDocument(doc3);
		discQtyField.setDocument(doc4);
		// A null TransferHandler removes clipboard paste and drag-and-drop from these text fields.
		// Their text can then only arrive by typing, which keyTyped filters.
		quantityField.setTransferHandler(null);
		priceField.setTransferHandler(null);
		stopPriceField.setTransferHandler(null);
		discQtyField.setTransferHandler(null);

		gridLayout = new GridBagLayout();
		contentPane = getContentPane();
		contentPane.setLayout(gridLayout);
		lblPriceA = new JLabel("");
		lblPriceB = new JLabel("");
		lblPriceA.setForeground(Color.WHITE);
		lblPriceB.setForeground(Color.WHITE);
		lblPriceB.setMinimumSize(new Dimension(5, 8));
		lblPriceA.setMinimumSize(new Dimension(5, 8));
		
		lblPriceB2 = new JLabel("");
		lblChangeA = new JLabel("");
		lblPriceB2.setForeground(Color.WHITE);
		lblChangeA.setForeground(Color.WHITE);

		// The code combo lists every string in SDataStore.historyEntries, in order. loadOrder
		// later selects or types the actual code.
		for (int i = 0; i < SDataStore.historyEntries.size(); i++) {
			codeCombo.addItem((String) SDataStore.historyEntries.elementAt(i));
		}

		// The code combo's editor is a text field. It is fetched here so the '+' and '-' bindings
		// can be attached, and fetched again in loadOrder before its listeners are added.
		dropdownEditor = (JTextField) codeCombo.getEditor()
				.getEditorComponent();

		// One or two exchanges are offered, depending on SDataStore.hasPendingOrders and
		// autoRefresh2. When both flags are set, the exchange decoded from 4851 comes first.
		String[] exchanges = null;

		if (SDataStore.hasPendingOrders && SDataStore.autoRefresh2) {
			 exchanges = new String[] { StringDecoder.decode(4851), StringDecoder.decode(4909) };
		} else if (SDataStore.autoRefresh2) {
			 exchanges = new String[] { StringDecoder.decode(4851) };
		} else if (SDataStore.hasPendingOrders) {
			 exchanges = new String[] { StringDecoder.decode(4909) };

		}

		exchangeCombo = new JComboBox(exchanges);

		// Only a combo with a real choice gets a listener. With a single item the combo is
		// disabled, and the exchange field is taken from it directly.
		if (exchangeCombo.getItemCount() > 1) {
			exchangeCombo.addActionListener(new ActionListener() {
				// On an exchange change, the symbol list is rebuilt for the new exchange. Typed
				// symbol text is put back only if it is neither empty nor the placeholder and
				// appears in that exchange's list (activeSymbols2 or dayList); otherwise it is not
				// restored.
				public void actionPerformed(ActionEvent e) {
					exchange = (String) exchangeCombo.getSelectedItem();
					symbolEditor = (JTextField) symbolCombo.getEditor()
							.getEditorComponent();

					String userInputText = symbolEditor.getText().trim()
							.toUpperCase();

					if (userInputText.equals("")
							|| userInputText.equals(StringDecoder.decode(13320))) {
						updateSymbolList(exchange);
					} else {
						if (exchange.equals(StringDecoder.decode(4851))
								&& !SDataStore.activeSymbols2
										.contains(userInputText)) {
							updateSymbolList(exchange);
						} else if (exchange.equals(StringDecoder.decode(4909))
								&& !SDataStore.dayList
										.contains(userInputText)) {
							updateSymbolList(exchange);
						} else {
							updateSymbolList(exchange);
							symbolEditor.setText(userInputText);
							symbolCombo.setSelectedItem(userInputText);
						}
					}
					refresh();
				}
			});
		} else {
			exchangeCombo.setEnabled(false);
			exchange = (String) exchangeCombo.getSelectedItem();
		}

		// Selects the first exchange and fills the symbol list for the exchange decoded from 4851,
		// whichever exchanges are offered.
		exchangeCombo.setSelectedIndex(0);
		updateSymbolList(StringDecoder.decode(4851));

		// With SDataStore.verbose set, both products decoded from 12307 and 12314 are offered,
		// ordered by whether defaultSegment matches the value decoded from 2351. A third product,
		// decoded from 5453, is added unless marketType equals the value decoded from 34. Without
		// verbose, only 12307 is offered, plus 5453 under the same marketType rule. loadOrder
		// selects index 0 when no category is given.
		String[] products = null;
		if (SDataStore.verbose) {

			if (SDataStore.marketType.equals(StringDecoder.decode(34))) {
				if (SDataStore.defaultSegment.equalsIgnoreCase(StringDecoder.decode(2351))) {
					products = new String[] { StringDecoder.decode(12314),StringDecoder.decode(12307) };
				} else {
					products = new String[] { StringDecoder.decode(12307),StringDecoder.decode(12314) };
				}
				
			} else{
				if (SDataStore.defaultSegment.equalsIgnoreCase(StringDecoder.decode(2351))) {
					products = new String[] { StringDecoder.decode(12314), StringDecoder.decode(12307), StringDecoder.decode(5453)};
				} else {
					products = new String[] { StringDecoder.decode(12307), StringDecoder.decode(12314), StringDecoder.decode(5453) };
				}
			}
		} else {

			if (SDataStore.marketType.equals(StringDecoder.decode(34))) {

				products = new String[] { StringDecoder.decode(12307) };
			} else {

				products = new String[] { StringDecoder.decode(12307), StringDecoder.decode(5453)};
			}
		}

		productCombo = new JComboBox(products);
		productCombo.setEditable(false);

		// The option decoded from 13302 is always present; the one decoded from -20575 is added
		// only when amoSetting differs from the value decoded from 34. A third option, decoded
		// from -19686, is added later by the symbol listener.
		optionCombo.addItem(StringDecoder.decode(13302));
		if (!SDataStore.amoSetting.equals(StringDecoder.decode(34))) {
			optionCombo.addItem(StringDecoder.decode(-20575));
		}
		optionCombo.setEditable(false);

		optionCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				String selectedIn = (String) ((JComboBox) ae.getSource())
						.getSelectedItem();
				// Choosing the option decoded from -19686 fills quantity with holdingCount and
				// asks the server for the available quantity, using the code and seriesCode. An
				// empty or null reply becomes the value decoded from 30.
				if (selectedIn.equalsIgnoreCase(StringDecoder.decode(-19686))) {
					try {
						quantityField.setText("" + holdingCount);
						seriesCode = getSeries(symbolCombo
								.getSelectedItem().toString(), exchangeCombo
								.getSelectedItem().toString());
						availableQty = conInteractive
								.sendCommand(StringDecoder.decode(-18859)
										+ codeCombo.getSelectedItem()
												.toString()
										+ StringDecoder.decode(4400) + seriesCode);
						if (availableQty == null || availableQty.equals(""))
							availableQty = StringDecoder.decode(30);

						// With a positive holding, an available quantity of 0 or less takes the
						// first branch and locks quantityField; when mode2 is 0, the get button
						// and available label are also shown. A positive available quantity
						// unlocks the field. When holdingCount is 0, neither branch runs and the
						// field states stay as they were.
						if (holdingCount > 0
								&& Integer.parseInt(availableQty) <= 0) {

							if (SDataStore.mode2 == 0) {
								getButton.setVisible(true);
								getButton.setEnabled(true);
								quantityField.setEnabled(false);
								lblAvailable.setText(StringDecoder
										.decode(-18852) + availableQty);
								lblAvailable.setVisible(true);
								amoCheck.setSelected(false);
							} else {
								quantityField.setEnabled(false);
								getButton.setVisible(false);
								lblAvailable.setVisible(false);
							}
						} else if (holdingCount > 0
								&& Integer.parseInt(availableQty) >= 0) {						
							if (SDataStore.mode2 == 0) {
								getButton.setVisible(false);
								lblAvailable.setVisible(false);
								quantityField.setEnabled(true);
								amoCheck.setSelected(false);
							} else {
								getButton.setVisible(false);
								lblAvailable.setVisible(false);
								quantityField.setEnabled(true);
							}
						}
					} catch (Exception e) {
						// Any failure here, for example a non-numeric reply that makes parseInt
						// throw, sets quantity to the value decoded from 40 and unlocks the field.
						quantityField.setText(StringDecoder.decode(40));
						quantityField.setEnabled(true);
						lblAvailable.setVisible(false);
					}
				} else {
					// Any other option unlocks quantity and hides the get button and the available
					// label.
					quantityField.setEnabled(true);
					getButton.setVisible(false);
					lblAvailable.setVisible(false);
				}

				refresh();
			}
		});

		// Clicking the get button hands the current quantity, series and exchange to openBrowser.
		// keyPressed does the same for Enter or Space while the button has focus.
		getButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				openBrowser();
			}
		});

		productCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				String selected = (String) ((JComboBox) ae.getSource())
						.getSelectedItem();
				// Applies only to the action decoded from 4900. Products decoded from 5453 or
				// 12314 blank and disable the option combo by making it editable with an empty
				// item; any other product restores the option decoded from 13302 and re-enables
				// it.
				if (actionField.getText().equalsIgnoreCase(StringDecoder.decode(4900))) {
					if (selected.equals(StringDecoder.decode(5453))|| selected.equals(StringDecoder.decode(12314))) {
						optionCombo.setEditable(true);
						optionCombo.setSelectedItem("");
						optionCombo.setEnabled(false);
					} else {
						optionCombo.setEditable(false);
						optionCombo.setSelectedItem(StringDecoder.decode(13302));
						optionCombo.setEnabled(true);
					}
				}
				refresh();
			}
		});

		// Two validity choices. Selecting the one decoded from 4845 resets and locks discQtyField
		// and stopPriceField through the listener below.
		validityCombo.addItem(StringDecoder.decode(4841));
		validityCombo.addItem(StringDecoder.decode(4845));
		validityCombo.setEditable(false);

		// Focus listeners go only on text fields, because focusGained and focusLost cast the event
		// source to JTextField.
		symbolEditor.addFocusListener(this);
		quantityField.addFocusListener(this);
		priceField.addFocusListener(this);
		discQtyField.addFocusListener(this);
		stopPriceField.addFocusListener(this);
		triggerField.addFocusListener(this);

		// This object also listens for keys on the content pane and on every input, so Enter,
		// Escape and Ctrl+Z work from any of them.
		actionField.addKeyListener(this);
		symbolCombo.addKeyListener(this);
		symbolEditor.addKeyListener(this);
		exchangeCombo.addKeyListener(this);
		quantityField.addKeyListener(this);
		priceField.addKeyListener(this);
		codeCombo.addKeyListener(this);
		productCombo.addKeyListener(this);
		optionCombo.addKeyListener(this);
		validityCombo.addKeyListener(this);
		discQtyField.addKeyListener(this);
		stopPriceField.addKeyListener(this);
		triggerField.addKeyListener(this);
		contentPane.addKeyListener(this);
		amoCheck.addKeyListener(this);
		getButton.addKeyListener(this);
		validityCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {

				// The validity decoded from 4845 forces both optional fields to their placeholders
				// (decoded from 12827 and 17826) and disables them. Any other validity re-enables
				// them without changing their text.
				if (((String) validityCombo.getSelectedItem()).equals(StringDecoder.decode(4845))) {
					discQtyField.setText(StringDecoder.decode(12827));
					discQtyField.setEnabled(false);
					stopPriceField.setText(StringDecoder.decode(17826));
					stopPriceField.setEnabled(false);
				} else {
					discQtyField.setEnabled(true);
					stopPriceField.setEnabled(true);
				}
				refresh();
			}
		});

		symbolCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// The source check admits only events raised by symbolCombo itself.
				if ((JComboBox) ae.getSource() == symbolCombo) {

					// Selecting the placeholder symbol first sets quantity to its own placeholder;
					// the branch below then sets the final quantity.
					if (StringDecoder.decode(13320)
							.equalsIgnoreCase((String) symbolCombo
									.getSelectedItem())) {
						quantityField.setText(StringDecoder.decode(6280));
					}

					// In read-only or modification mode the loaded quantity is restored. Otherwise
					// quantity becomes 1, and the holdings option is recomputed for the new
					// symbol.
					if (readOnly
							|| orderMode.equals(StringDecoder.decode(5587))) {
						quantityField.setText(quantityText);
					} else {
						quantityField.setText(String.valueOf(1));

						// The option model's items are copied into a list so the code can test
						// whether the option decoded from -19686 is already there before adding or
						// removing it.
						DefaultComboBoxModel opModel = (DefaultComboBoxModel) optionCombo
								.getModel();

						int opSize = opModel.getSize();
						ArrayList opList = new ArrayList();

						for (int i = 0; i < opSize; i++) {
							opList.add(opModel.getElementAt(i));
						}

						try {
							seriesCode = getSeries(symbolCombo
									.getSelectedItem().toString(),
									exchangeCombo
											.getSelectedItem().toString());

							// SDataStore.counts is read as an Integer. A symbol with no entry
							// yields null, and unboxing it throws into the catch below, which
							// zeroes holdingCount and removes the holdings option. The option is
							// added only for a positive count when holdingsEnabled is set and
							// mode2 is 0; adding it also unticks amoCheck.
							holdingCount = (Integer) (SDataStore.counts
									.get(symbolCombo.getSelectedItem()
											.toString()));
							if (!opList.contains(StringDecoder.decode(-19686))
									&& (holdingCount > 0)
									&& SDataStore.holdingsEnabled
									&& SDataStore.mode2 == 0) {
								optionCombo.addItem(StringDecoder.decode(-19686));
								amoCheck.setSelected(false);
							}
						} catch (Exception e) {
							holdingCount = 0;
							if (opList.contains(StringDecoder.decode(-19686))) {
								optionCombo.removeItem(StringDecoder.decode(-19686));
							}
						}
						opModel = null;
						opList = null;
					}

					// Everything below needs SDataStore.kgEnabled, the same flag that decides
					// whether addPreviewPanels places the quote labels.
					if (!SDataStore.kgEnabled) {
						return;
					}

					// For a real symbol, the four quote labels are cleared and then refilled from
					// any cached market-watch packets stored under the symbol plus the suffixes
					// decoded from 4855 and 4860. A command built from the symbol is then sent
					// through conInteractive.
					if (!StringDecoder.decode(13320)
							.equalsIgnoreCase((String) symbolCombo
									.getSelectedItem())) {
						String key = (String) (symbolCombo.getSelectedItem());
						lblPriceA.setText("");
						lblPriceB.setText("");
						lblChangeA.setText("");
						lblPriceB2.setText("");

						if (SDataStore.symbolCache
								.containsKey(key
										+ StringDecoder.decode(4855))) {
							updateQuote(
									(packetMktWatch) SDataStore.symbolCache
											.get(key
													+ StringDecoder.decode(4855)),
									false);
						}

						if (SDataStore.symbolCache
								.containsKey(key
										+ StringDecoder.decode(4860))) {
							updateQuote(
									(packetMktWatch) SDataStore.symbolCache
											.get(key
													+ StringDecoder.decode(4860)),
									false);
						}

						conInteractive.sendCommand(StringDecoder.decode(27338) + key
								+ StringDecoder.decode(7296)
								+ StringDecoder.decode(4400) + key
								+ StringDecoder.decode(-18876));

					}
				}
			}
		});

		// Reacts only to ticking. Under the holdings condition (holdingsEnabled, a positive
		// holdingCount, mode2 of 0, product 12307, action 27845 and an option other than -20575),
		// a message is shown and the box is unticked again. Otherwise a different message is shown
		// and the box stays ticked.
		amoCheck.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				if (amoCheck.isSelected()) {
					if (SDataStore.holdingsEnabled && holdingCount > 0
							&& SDataStore.mode2 == 0
							&& ((String) productCombo.getSelectedItem())
									.equals(StringDecoder.decode(12307))
							&& actionField.getText().equalsIgnoreCase(
									StringDecoder.decode(27845))
							&& !((String) optionCombo.getSelectedItem())
									.equals(StringDecoder.decode(-20575))) {
						JOptionPane.showMessageDialog(
								SDataStore.parentFrame, StringDecoder.decode(-19054),
								StringDecoder.decode(-18995), JOptionPane.INFORMATION_MESSAGE);
						amoCheck.setSelected(false);
					} else {
						JOptionPane.showMessageDialog(
								SDataStore.parentFrame, StringDecoder.decode(-18986),
								StringDecoder.decode(-18995), JOptionPane.INFORMATION_MESSAGE);
					}
				}
			}
		});

		// '+' opens a new order entry with the action decoded from 4894 for the parent frame's
		// selected symbol. The arguments depend on whether symbolData knows the symbol plus
		// segment, whether entryNames lists the symbol, or neither. The decrease action below
		// mirrors this with action 4900; outside the entryNames branch, it also differs in the
		// decoded flag passed in seventh position.
		final Action increase = new AbstractAction(StringDecoder.decode(28885)) {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				// The segment is joined to the symbol with the separator decoded from 4400. This
				// is the same key form that getSelectedPrice and getSeries use for
				// SDataStore.symbolData.
				String symbol = SDataStore.parentFrame.getSelectedSegment();
				if (SDataStore.symbolData
						.containsKey(SDataStore.parentFrame
								.getSelectedSymbol()
								+ StringDecoder.decode(4400) + symbol)) {

					SDataStore.parentFrame.openOrderEntry(StringDecoder.decode(4894), SDataStore.parentFrame
							.getSelectedSymbol(), StringDecoder.decode(4907), StringDecoder.decode(4907),
							StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(34), StringDecoder.decode(4907),
							StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), symbol,
							StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(6931));
				} else if (SDataStore.entryNames
						.contains(SDataStore.parentFrame
								.getSelectedSymbol())) {
					SDataStore.parentFrame.openOrderEntry(StringDecoder.decode(4894), StringDecoder.decode(4907),
							SDataStore.parentFrame.getSelectedSymbol(), StringDecoder.decode(4907),
							StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907),
							StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907),
							StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907));
				} else {
					SDataStore.parentFrame.openOrderEntry(StringDecoder.decode(4894), StringDecoder.decode(4907),
							StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907),
							StringDecoder.decode(34), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907),
							StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907),
							StringDecoder.decode(4907), StringDecoder.decode(6931));
				}
				refresh();
			}
		};

		final Action decrease = new AbstractAction(StringDecoder.decode(28894)) {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				String symbol = SDataStore.parentFrame.getSelectedSegment();
				if (SDataStore.symbolData
						.containsKey(SDataStore.parentFrame
								.getSelectedSymbol()
								+ StringDecoder.decode(4400) + symbol)) {
					SDataStore.parentFrame.openOrderEntry(StringDecoder.decode(4900), SDataStore.parentFrame
							.getSelectedSymbol(), StringDecoder.decode(4907), StringDecoder.decode(4907),
							StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(32), StringDecoder.decode(4907),
							StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), symbol,
							StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(6931));
				} else if (SDataStore.entryNames
						.contains(SDataStore.parentFrame
								.getSelectedSymbol())) {
					SDataStore.parentFrame.openOrderEntry(StringDecoder.decode(4900), StringDecoder.decode(4907),
							SDataStore.parentFrame.getSelectedSymbol(), StringDecoder.decode(4907),
							StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907),
							StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907),
							StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907));
				} else {
					SDataStore.parentFrame.openOrderEntry(StringDecoder.decode(4900), StringDecoder.decode(4907),
							StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907),
							StringDecoder.decode(32), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907),
							StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907),
							StringDecoder.decode(4907), StringDecoder.decode(6931));
				}
				refresh();
			}
		};

		// The input map sends the typed '+' or '-' keystroke to the value each action stores under
		// the key decoded from 28904, and the action map sends that same value to the action, so
		// both maps must use that key. keyTyped lets '+' and '-' through on the numeric fields so
		// these bindings can fire.
		quantityField
				.getInputMap(JComponent.WHEN_FOCUSED)
				.put(KeyStroke.getKeyStroke(new Character('+'), 0),
						increase.getValue(StringDecoder.decode(28904)));
		quantityField
				.getInputMap(JComponent.WHEN_FOCUSED)
				.put(KeyStroke.getKeyStroke(new Character('-'), 0),
						decrease.getValue(StringDecoder.decode(28904)));
		quantityField.getActionMap().put(increase.getValue(StringDecoder.decode(28904)),
				increase);
		quantityField.getActionMap().put(decrease.getValue(StringDecoder.decode(28904)),
				decrease);

		priceField
				.getInputMap(JComponent.WHEN_FOCUSED)
				.put(KeyStroke.getKeyStroke(new Character('+'), 0),
						increase.getValue(StringDecoder.decode(28904)));
		priceField
				.getInputMap(JComponent.WHEN_FOCUSED)
				.put(KeyStroke.getKeyStroke(new Character('-'), 0),
						decrease.getValue(StringDecoder.decode(28904)));
		priceField.getActionMap().put(increase.getValue(StringDecoder.decode(28904)),
				increase);
		priceField.getActionMap().put(decrease.getValue(StringDecoder.decode(28904)),
				decrease);

		dropdownEditor
				.getInputMap(JComponent.WHEN_FOCUSED)
				.put(KeyStroke.getKeyStroke(new Character('+'), 0), increase);
		dropdownEditor
				.getInputMap(JComponent.WHEN_FOCUSED)
				.put(KeyStroke.getKeyStroke(new Character('-'), 0), decrease);

		discQtyField
				.getInputMap(JComponent.WHEN_FOCUSED)
				.put(KeyStroke.getKeyStroke(new Character('+'), 0),
						increase.getValue(StringDecoder.decode(28904)));
		discQtyField
				.getInputMap(JComponent.WHEN_FOCUSED)
				.put(KeyStroke.getKeyStroke(new Character('-'), 0),
						decrease.getValue(StringDecoder.decode(28904)));
		discQtyField.getActionMap().put(
				increase.getValue(StringDecoder.decode(28904)), increase);
		discQtyField.getActionMap().put(
				decrease.getValue(StringDecoder.decode(28904)), decrease);

		stopPriceField
				.getInputMap(JComponent.WHEN_FOCUSED)
				.put(KeyStroke.getKeyStroke(new Character('+'), 0),
						increase.getValue(StringDecoder.decode(28904)));
		stopPriceField
				.getInputMap(JComponent.WHEN_FOCUSED)
				.put(KeyStroke.getKeyStroke(new Character('-'), 0),
						decrease.getValue(StringDecoder.decode(28904)));
		stopPriceField.getActionMap().put(
				increase.getValue(StringDecoder.decode(28904)), increase);
		stopPriceField.getActionMap().put(
				decrease.getValue(StringDecoder.decode(28904)), decrease);

		triggerField
				.getInputMap(JComponent.WHEN_FOCUSED)
				.put(KeyStroke.getKeyStroke(new Character('+'), 0),
						increase.getValue(StringDecoder.decode(28904)));
		triggerField
				.getInputMap(JComponent.WHEN_FOCUSED)
				.put(KeyStroke.getKeyStroke(new Character('-'), 0),
						decrease.getValue(StringDecoder.decode(28904)));
		triggerField.getActionMap().put(
				increase.getValue(StringDecoder.decode(28904)), increase);
		triggerField.getActionMap().put(
				decrease.getValue(StringDecoder.decode(28904)), decrease);

		exchangeCombo
				.getInputMap(JComponent.WHEN_FOCUSED)
				.put(KeyStroke.getKeyStroke(new Character('+'), 0),
						increase.getValue(StringDecoder.decode(28904)));
		exchangeCombo
				.getInputMap(JComponent.WHEN_FOCUSED)
				.put(KeyStroke.getKeyStroke(new Character('-'), 0),
						decrease.getValue(StringDecoder.decode(28904)));
		exchangeCombo.getActionMap().put(
				increase.getValue(StringDecoder.decode(28904)), increase);
		exchangeCombo.getActionMap().put(
				decrease.getValue(StringDecoder.decode(28904)), decrease);

		symbolCombo
				.getInputMap(JComponent.WHEN_FOCUSED)
				.put(KeyStroke.getKeyStroke(new Character('+'), 0),
						increase.getValue(StringDecoder.decode(28904)));
		symbolCombo
				.getInputMap(JComponent.WHEN_FOCUSED)
				.put(KeyStroke.getKeyStroke(new Character('-'), 0),
						decrease.getValue(StringDecoder.decode(28904)));
		symbolCombo.getActionMap().put(
				increase.getValue(StringDecoder.decode(28904)), increase);
		symbolCombo.getActionMap().put(
				decrease.getValue(StringDecoder.decode(28904)), decrease);

		productCombo
				.getInputMap(JComponent.WHEN_FOCUSED)
				.put(KeyStroke.getKeyStroke(new Character('+'), 0),
						increase.getValue(StringDecoder.decode(28904)));
		productCombo
				.getInputMap(JComponent.WHEN_FOCUSED)
				.put(KeyStroke.getKeyStroke(new Character('-'), 0),
						decrease.getValue(StringDecoder.decode(28904)));
		productCombo.getActionMap().put(
				increase.getValue(StringDecoder.decode(28904)), increase);
		productCombo.getActionMap().put(
				decrease.getValue(StringDecoder.decode(28904)), decrease);

		optionCombo
				.getInputMap(JComponent.WHEN_FOCUSED)
				.put(KeyStroke.getKeyStroke(new Character('+'), 0),
						increase.getValue(StringDecoder.decode(28904)));
		optionCombo
				.getInputMap(JComponent.WHEN_FOCUSED)
				.put(KeyStroke.getKeyStroke(new Character('-'), 0),
						decrease.getValue(StringDecoder.decode(28904)));
		optionCombo.getActionMap().put(
				increase.getValue(StringDecoder.decode(28904)), increase);
		optionCombo.getActionMap().put(
				decrease.getValue(StringDecoder.decode(28904)), decrease);

		validityCombo
				.getInputMap(JComponent.WHEN_FOCUSED)
				.put(KeyStroke.getKeyStroke(new Character('+'), 0),
						increase.getValue(StringDecoder.decode(28904)));
		validityCombo
				.getInputMap(JComponent.WHEN_FOCUSED)
				.put(KeyStroke.getKeyStroke(new Character('-'), 0),
						decrease.getValue(StringDecoder.decode(28904)));
		validityCombo.getActionMap().put(
				increase.getValue(StringDecoder.decode(28904)), increase);
		validityCombo.getActionMap().put(
				decrease.getValue(StringDecoder.decode(28904)), decrease);

		// Places the frame at x 0, y 355 and sizes it to the components added so far; loadOrder
		// later re-lays it out.
		setLocation(0, 355);
		pack();
	}

	/**
	 * Repacks to fit the current components and reapplies the look-and-feel delegate. The
	 * listeners call it after any change that may show, hide or resize a component.
	 */
	public void refresh() {
		pack();
		updateUI();
	}

	/**
	 * Rebuilds symbolCombo for the given exchange and resets symbolEditor to the combo's editor.
	 * The placeholder decoded from 13320 is always item 0, which validateComboRequired treats as
	 * nothing chosen.
	 */
	protected void updateSymbolList(String exchange3) {
		symbolCombo.removeAllItems();
		symbolCombo.addItem(StringDecoder.decode(13320));

		// The exchange decoded from 4851 lists SDataStore.activeSymbols2 and always locks the
		// trigger field. Any other exchange lists SDataStore.dayList and enables the trigger field
		// only while priceField holds the placeholder decoded from 12791.
		if (exchange3.equals(StringDecoder.decode(4851))) {

			for (int i = 0; i < SDataStore.activeSymbols2.size(); i++) {
				tempValue = (String) SDataStore.activeSymbols2.elementAt(i);
				symbolCombo.addItem(tempValue);
			}

			symbolCombo.setMaximumRowCount(6);
			symbolEditor = (JTextField) (symbolCombo.getEditor()
					.getEditorComponent());
			triggerField.setEnabled(false);
			triggerField.setText(StringDecoder.decode(-26811));
			validityCombo.setEnabled(true);
		} else {

			for (int i = 0; i < SDataStore.dayList.size(); i++) {
				tempValue = (String) SDataStore.dayList.elementAt(i);
				symbolCombo.addItem(tempValue);
			}

			symbolCombo.setMaximumRowCount(6);
			symbolEditor = (JTextField) (symbolCombo.getEditor()
					.getEditorComponent());

			if (priceField.getText().equals(StringDecoder.decode(12791))) {
				triggerField.setEnabled(true);
			} else {
				triggerField.setEnabled(false);
				triggerField.setText(StringDecoder.decode(-26811));
			}
			validityCombo.setEnabled(true);
		}
	}

	/**
	 * Lays out the window for the action decoded from 27845. One GridBagConstraints object is
	 * reused, so each component inherits every field not reset since the previous one. For
	 * example, fill stays HORIZONTAL from the action field onward, and gridwidth 2 set for the
	 * symbol combo holds until quantityField resets it to 1. Row 1 holds the title, code and
	 * exchange labels plus the status label; row 2 their inputs and the quote panels; rows 3 and 4
	 * the order labels and fields in columns 0 to 10; rows 5 and 6 the amo box, disclaimer and
	 * notes.
	 */
	private void layoutRedTheme(String orderMode2) {
		amoCheck.setBackground(Color.RED);

		// The title depends only on whether orderMode matches the value decoded from 6931.
		// registerWindow later stores the frame under this title.
		if (StringDecoder.decode(6931).equalsIgnoreCase(orderMode2)) {
			windowTitle = StringDecoder.decode(-13155);
		} else {
			windowTitle = StringDecoder.decode(-13132);
		}
		setTitle(windowTitle);

		GridBagConstraints posI = new GridBagConstraints();
		int height = 16;
		int width = 11;

		posI.gridx = 0;
		posI.gridy = 1;
		// A left inset of -10 pulls the title label left, past its cell edge.
		posI.insets = new Insets(5, -10, 0, 5);
		gridLayout.setConstraints(lblTitle, posI);
		contentPane.add(lblTitle);

		posI.gridx = 0;
		posI.gridy = 2;
		posI.ipady = 5;
		posI.insets = new Insets(0, 5, 0, 5);
		actionField.setPreferredSize(new Dimension(width * 4, height));
		posI.fill = GridBagConstraints.HORIZONTAL;
		gridLayout.setConstraints(actionField, posI);
		contentPane.add(actionField);

		posI.gridx = 1;
		posI.gridy = 1;
		posI.insets = new Insets(5, 5, 0, 5);
		gridLayout.setConstraints(lblCode, posI);
		contentPane.add(lblCode);

		posI.gridx = 1;
		posI.gridy = 2;
		posI.ipady = 7;
		posI.ipadx = 0;
		posI.insets = new Insets(0, 5, 0, 5);
		codeCombo.setPreferredSize(new Dimension(width * 8, height));
		gridLayout.setConstraints(codeCombo, posI);
		contentPane.add(codeCombo);

		posI.gridx = 2;
		posI.gridy = 1;
		posI.insets = new Insets(5, 5, 0, 5);
		gridLayout.setConstraints(lblExchange, posI);
		contentPane.add(lblExchange);

		posI.gridx = 2;
		posI.gridy = 2;
		posI.gridwidth = 1;
		posI.ipadx = 0;
		posI.ipady = 0;
		posI.insets = new Insets(0, 5, 0, 5);
		gridLayout.setConstraints(exchangeCombo, posI);
		contentPane.add(exchangeCombo);

		posI.gridx = 0;
		posI.gridy = 3;
		posI.insets = new Insets(5, 5, 0, 5);
		gridLayout.setConstraints(lblSymbol, posI);
		contentPane.add(lblSymbol);

		posI.gridx = 0;
		posI.gridy = 4;
		posI.gridwidth = 2;
		posI.insets = new Insets(0, 5, 0, 5);
		gridLayout.setConstraints(symbolCombo, posI);
		contentPane.add(symbolCombo);

		posI.gridx = 2;
		posI.gridy = 3;
		posI.insets = new Insets(5, 5, 0, 5);
		gridLayout.setConstraints(lblQuantity, posI);
		contentPane.add(lblQuantity);

		posI.gridx = 2;
		posI.gridy = 4;
		posI.gridwidth = 1;
		posI.ipady = 5;
		posI.insets = new Insets(0, 5, 0, 5);
		quantityField.setPreferredSize(new Dimension(width * 5, height));
		gridLayout.setConstraints(quantityField, posI);
		contentPane.add(quantityField);

		posI.gridx = 3;
		posI.gridy = 3;
		posI.insets = new Insets(5, 5, 0, 5);
		gridLayout.setConstraints(lblPrice, posI);
		contentPane.add(lblPrice);

		posI.gridx = 3;
		posI.gridy = 4;
		posI.insets = new Insets(0, 5, 0, 5);
		priceField.setPreferredSize(new Dimension(width * 6, height));
		gridLayout.setConstraints(priceField, posI);
		contentPane.add(priceField);

		posI.gridx = 4;
		posI.gridy = 3;
		posI.insets = new Insets(5, 5, 0, 5);
		gridLayout.setConstraints(lblProduct, posI);
		contentPane.add(lblProduct);

		posI.gridx = 4;
		posI.gridy = 4;
		posI.ipady = 0;
		posI.insets = new Insets(0, 5, 0, 5);
		gridLayout.setConstraints(productCombo, posI);
		contentPane.add(productCombo);

		posI.gridx = 5;
		posI.gridy = 3;
		posI.insets = new Insets(5, 5, 0, 5);
		gridLayout.setConstraints(lblOption, posI);
		contentPane.add(lblOption);

		posI.gridx = 5;
		posI.gridy = 4;
		posI.insets = new Insets(0, 5, 0, 5);
		gridLayout.setConstraints(optionCombo, posI);
		// optionCombo appears only in this layout. submitOrder and disableInputs check
		// optionCombo.isShowing(), so in the blue layout the option tokens and the option locking
		// are skipped.
		optionCombo.setSelectedItem(StringDecoder.decode(13302));
		contentPane.add(optionCombo);

		posI.gridx = 6;
		posI.gridy = 3;
		posI.insets = new Insets(5, 5, 0, 5);
		gridLayout.setConstraints(lblValidity, posI);
		contentPane.add(lblValidity);

		posI.gridx = 6;
		posI.gridy = 4;
		posI.insets = new Insets(0, 5, 0, 5);
		gridLayout.setConstraints(validityCombo, posI);
		contentPane.add(validityCombo);

		posI.gridx = 7;
		posI.gridy = 3;
		posI.insets = new Insets(5, 5, 0, 5);
		gridLayout.setConstraints(lblLots, posI);
		contentPane.add(lblLots);

		posI.gridx = 7;
		posI.gridy = 4;
		posI.ipady = 5;
		posI.insets = new Insets(0, 5, 0, 5);
		discQtyField.setPreferredSize(new Dimension(width * 6, height));
		gridLayout.setConstraints(discQtyField, posI);
		contentPane.add(discQtyField);

		posI.gridx = 8;
		posI.gridy = 3;
		posI.insets = new Insets(5, 5, 0, 5);
		gridLayout.setConstraints(lblLimit, posI);
		contentPane.add(lblLimit);

		posI.gridx = 8;
		posI.gridy = 4;
		posI.insets = new Insets(0, 5, 0, 5);
		stopPriceField.setPreferredSize(new Dimension(width * 9, height));
		gridLayout.setConstraints(stopPriceField, posI);
		contentPane.add(stopPriceField);

		posI.gridx = 9;
		posI.gridy = 3;
		posI.insets = new Insets(5, 5, 0, 5);
		gridLayout.setConstraints(lblTrigger, posI);
		contentPane.add(lblTrigger);

		posI.gridx = 9;
		posI.gridy = 4;
		posI.insets = new Insets(0, 5, 0, 5);
		triggerField.setPreferredSize(new Dimension(width * 10, height));
		gridLayout.setConstraints(triggerField, posI);
		contentPane.add(triggerField);

		// Column 10 holds the available-quantity label and the get button. Both stay hidden until
		// the option listener shows them, and the blue layout has neither.
		posI.gridx = 10;
		posI.gridy = 3;
		posI.insets = new Insets(5, 5, 0, 5);
		gridLayout.setConstraints(lblAvailable, posI);
		contentPane.add(lblAvailable);

		posI.gridx = 10;
		posI.gridy = 4;
		posI.insets = new Insets(0, 5, 0, 5);
		getButton.setPreferredSize(new Dimension(width * 8, height));
		gridLayout.setConstraints(getButton, posI);
		contentPane.add(getButton);

		// The status label spans six columns of row 1 from column 4, centred. It shows the order
		// id or the wrapped server reply.
		posI.gridx = 4;
		posI.gridy = 1;
		posI.ipady = 0;
		posI.gridwidth = 6;
		posI.insets = new Insets(0, 5, 5, 5);
		posI.anchor = GridBagConstraints.CENTER;
		gridLayout.setConstraints(statusLabel, posI);
		contentPane.add(statusLabel);

		posI.gridx = 0;
		posI.gridy = 5;
		posI.insets = new Insets(0, 5, 5, 5);
		gridLayout.setConstraints(amoCheck, posI);
		contentPane.add(amoCheck);

		lblDisclaimer.setForeground(Color.white);
		posI.gridx = 0;
		posI.gridy = 6;
		gridLayout.setConstraints(lblDisclaimer, posI);
		contentPane.add(lblDisclaimer);

		// From here the notes span three columns. The lblNote1 field is replaced by a new label,
		// so the note shown carries the text decoded here.
		posI.gridwidth = 3;
		posI.ipadx = 0;
		lblNote1 = new JLabel(StringDecoder.decode(141984));

		lblNote1.setForeground(Color.white);
		posI.gridx = 9;
		posI.gridy = 5;
		posI.anchor = GridBagConstraints.PAGE_END;
		posI.insets = new Insets(10, 0, 0, 0);
		gridLayout.setConstraints(lblNote1, posI);
		contentPane.add(lblNote1);

		lblNote2 = new JLabel(StringDecoder.decode(142033));
		lblNote2.setForeground(Color.white);
		posI.gridx = 9;
		posI.gridy = 6;
		posI.insets = new Insets(0, 0, 0, 0);
		gridLayout.setConstraints(lblNote2, posI);
		contentPane.add(lblNote2);
		
		// Quote panels are placed in row 2 only when SDataStore.kgEnabled is set. addPreviewPanels
		// also changes posI's position, padding and insets.
		addPreviewPanels(posI, height, width, false);
		refresh();
	}

	/**
	 * Same grid as layoutRedTheme, for the action decoded from 5842, but without the option combo
	 * in column 5 and without the get button and available label in column 10. Its note labels are
	 * locals, so this layout does not place the lblNote1 and lblNote2 fields.
	 */
	private void layoutBlueTheme(String orderMode2) {
		amoCheck.setBackground(Color.BLUE);
		if (StringDecoder.decode(6931).equalsIgnoreCase(orderMode2)) {
			windowTitle = StringDecoder.decode(-13206);
		} else {
			windowTitle = StringDecoder.decode(-13184);
		}
		setTitle(windowTitle);

		int height = 16;
		int width = 11;
		GridBagConstraints posI = new GridBagConstraints();

		posI.gridx = 0;
		posI.gridy = 1;
		posI.insets = new Insets(5, -10, 0, 5);
		gridLayout.setConstraints(lblTitle, posI);
		contentPane.add(lblTitle);

		posI.gridx = 0;
		posI.gridy = 2;
		posI.ipady = 5;
		actionField.setPreferredSize(new Dimension(width * 4, height));
		posI.insets = new Insets(0, 5, 0, 5);
		posI.fill = GridBagConstraints.HORIZONTAL;
		gridLayout.setConstraints(actionField, posI);
		contentPane.add(actionField);

		posI.gridx = 1;
		posI.gridy = 1;
		posI.insets = new Insets(5, 5, 0, 5);
		gridLayout.setConstraints(lblCode, posI);
		contentPane.add(lblCode);

		posI.gridx = 1;
		posI.gridy = 2;
		posI.ipady = 7;
		posI.ipadx = 0;
		posI.insets = new Insets(0, 5, 0, 5);
		codeCombo.setPreferredSize(new Dimension(width * 8, height));
		gridLayout.setConstraints(codeCombo, posI);
		contentPane.add(codeCombo);

		posI.gridx = 2;
		posI.gridy = 1;
		posI.insets = new Insets(5, 5, 0, 5);
		gridLayout.setConstraints(lblExchange, posI);
		contentPane.add(lblExchange);

		posI.gridx = 2;
		posI.gridy = 2;
		posI.gridwidth = 1;
		posI.ipady = 0;
		posI.ipadx = 0;
		posI.insets = new Insets(0, 5, 0, 5);
		gridLayout.setConstraints(exchangeCombo, posI);
		contentPane.add(exchangeCombo);

		posI.gridx = 0;
		posI.gridy = 3;
		posI.insets = new Insets(5, 5, 0, 5);
		gridLayout.setConstraints(lblSymbol, posI);
		contentPane.add(lblSymbol);

		posI.gridx = 0;
		posI.gridy = 4;
		posI.gridwidth = 2;
		posI.insets = new Insets(0, 5, 0, 5);
		gridLayout.setConstraints(symbolCombo, posI);
		contentPane.add(symbolCombo);

		posI.gridx = 2;
		posI.gridy = 3;
		posI.insets = new Insets(5, 5, 0, 5);
		gridLayout.setConstraints(lblQuantity, posI);
		contentPane.add(lblQuantity);

		posI.gridx = 2;
		posI.gridy = 4;
		posI.ipady = 5;
		posI.gridwidth = 1;
		posI.insets = new Insets(0, 5, 0, 5);
		quantityField.setPreferredSize(new Dimension(width * 5, height));
		gridLayout.setConstraints(quantityField, posI);
		contentPane.add(quantityField);

		posI.gridx = 3;
		posI.gridy = 3;
		posI.insets = new Insets(5, 5, 0, 5);
		gridLayout.setConstraints(lblPrice, posI);
		contentPane.add(lblPrice);

		posI.gridx = 3;
		posI.gridy = 4;
		posI.insets = new Insets(0, 5, 0, 5);
		priceField.setPreferredSize(new Dimension(width * 6, height));
		gridLayout.setConstraints(priceField, posI);
		contentPane.add(priceField);

		posI.gridx = 4;
		posI.gridy = 3;
		posI.insets = new Insets(5, 5, 0, 5);
		gridLayout.setConstraints(lblProduct, posI);
		contentPane.add(lblProduct);

		posI.gridx = 4;
		posI.gridy = 4;
		posI.ipady = 0;
		posI.insets = new Insets(0, 5, 0, 5);
		gridLayout.setConstraints(productCombo, posI);
		contentPane.add(productCombo);

		posI.gridx = 6;
		posI.gridy = 3;
		posI.insets = new Insets(5, 5, 0, 5);
		gridLayout.setConstraints(lblValidity, posI);
		contentPane.add(lblValidity);

		posI.gridx = 6;
		posI.gridy = 4;
		posI.insets = new Insets(0, 5, 0, 5);
		gridLayout.setConstraints(validityCombo, posI);
		contentPane.add(validityCombo);

		posI.gridx = 7;
		posI.gridy = 3;
		posI.insets = new Insets(5, 5, 0, 5);
		gridLayout.setConstraints(lblLots, posI);
		contentPane.add(lblLots);

		posI.gridx = 7;
		posI.gridy = 4;
		posI.ipady = 5;
		posI.insets = new Insets(0, 5, 0, 5);
		discQtyField.setPreferredSize(new Dimension(width * 6, height));
		gridLayout.setConstraints(discQtyField, posI);
		contentPane.add(discQtyField);

		posI.gridx = 8;
		posI.gridy = 3;
		posI.insets = new Insets(5, 5, 0, 5);
		gridLayout.setConstraints(lblLimit, posI);
		contentPane.add(lblLimit);

		posI.gridx = 8;
		posI.gridy = 4;
		posI.insets = new Insets(0, 5, 0, 5);
		stopPriceField.setPreferredSize(new Dimension(width * 9, height));
		gridLayout.setConstraints(stopPriceField, posI);
		contentPane.add(stopPriceField);

		posI.gridx = 9;
		posI.gridy = 3;
		posI.insets = new Insets(5, 5, 0, 5);
		gridLayout.setConstraints(lblTrigger, posI);
		contentPane.add(lblTrigger);

		posI.gridx = 9;
		posI.gridy = 4;
		posI.insets = new Insets(0, 5, 0, 5);
		triggerField.setPreferredSize(new Dimension(width * 10, height));
		gridLayout.setConstraints(triggerField, posI);
		contentPane.add(triggerField);

		posI.gridx = 4;
		posI.gridy = 1;
		posI.gridwidth = 6;
		posI.ipady = 0;
		// ipadx of 20 widens the status label. It stays 20 for the amo box and the disclaimer
		// until it is reset to 0 before the notes.
		posI.ipadx = 20;
		posI.insets = new Insets(0, 5, 5, 5);
		posI.anchor = GridBagConstraints.CENTER;
		gridLayout.setConstraints(statusLabel, posI);
		contentPane.add(statusLabel);

		posI.gridx = 0;
		posI.gridy = 5;
		posI.insets = new Insets(0, 5, 5, 5);
		gridLayout.setConstraints(amoCheck, posI);
		contentPane.add(amoCheck);

		lblDisclaimer.setForeground(Color.white);
		posI.gridx = 0;
		posI.gridy = 6;
		gridLayout.setConstraints(lblDisclaimer, posI);
		contentPane.add(lblDisclaimer);

		posI.gridwidth = 3;
		posI.ipadx = 0;

		JLabel lblNote1 = new JLabel(StringDecoder.decode(141984));

		lblNote1.setForeground(Color.white);
		posI.gridx = 9;
		posI.gridy = 5;
		posI.anchor = GridBagConstraints.PAGE_END;
		posI.insets = new Insets(10, 0, 0, 0);
		gridLayout.setConstraints(lblNote1, posI);
		contentPane.add(lblNote1);

		JLabel lblNote2 = new JLabel(StringDecoder.decode(142033));
		lblNote2.setForeground(Color.white);
		posI.gridx = 9;
		posI.gridy = 6;
		posI.insets = new Insets(0, 0, 0, 0);
		gridLayout.setConstraints(lblNote2, posI);
		contentPane.add(lblNote2);
		addPreviewPanels(posI, height, width, true);
		refresh();
	}

	/**
	 * Stores this frame in SDataStore.openWindows under windowTitle, so it must run after a layout
	 * method has set the title. Only the two titles used for orderMode StringDecoder.decode(6931)
	 * are removed first.
	 */
	private void registerWindow() {

		SDataStore.openWindows.remove(StringDecoder.decode(-13206));
		SDataStore.openWindows.remove(StringDecoder.decode(-13155));

		SDataStore.openWindows.put(windowTitle, this);
	}

	/**
	 * Resets every input for one order. An argument equal to the value decoded from 4907 means not
	 * given and selects a default. Only the actions decoded from 27845 and 5842 rebuild the layout
	 * and register the window; any other action keeps the previous layout. submitOrder and
	 * validateAll read the state set here: quantityText, lotSize, orderId, orderIndex,
	 * stopPriceDefault, isDayOrder, readOnly and orderMode.
	 */
	protected void loadOrder(final String action, String symbol,
			String quantityS, final String price, String code, String category,
			String backOffice, String validity, String discQty,
			String stopPrice, final String orderId, final String status,
			String exchange, String triggerprice, String priceType,
			String orderMode, boolean readOnly) {

		// Defaults used when the quantity argument has no second part.
		lotSize = StringDecoder.decode(30);
		quantityText = StringDecoder.decode(30);
		this.readOnly = readOnly;

		lblNote1.setText(StringDecoder.decode(141918));
		lblNote2.setText(StringDecoder.decode(141952));
		lblDisclaimer.setText(StringDecoder.decode(28835));
		lblNote1.setForeground(Color.white);
		lblNote2.setForeground(Color.white);
		lblDisclaimer.setForeground(Color.white);

		// The listeners are removed before being added, so repeated loadOrder calls on the same
		// frame leave exactly one of each on the code editor.
		dropdownEditor = (JTextField) codeCombo.getEditor()
				.getEditorComponent();

		dropdownEditor.removeFocusListener(this);
		dropdownEditor.removeKeyListener(this);
		dropdownEditor.addFocusListener(this);
		dropdownEditor.addKeyListener(this);

		// The quantity argument is split on the separator decoded from 5633. The first part is the
		// quantity, and an optional second part replaces lotSize.
		this.maxQty = quantityS;
		String[] qtySplit = quantityS.split(StringDecoder.decode(5633));
		quantityText = qtySplit[0];
		if (qtySplit.length > 1) {
			lotSize = qtySplit[1];
		}

		// isDayOrder is the opposite of whether status equals the value decoded from 4907.
		if (status.equals(StringDecoder.decode(4907))) {
			isDayOrder = false;
		} else {
			isDayOrder = true;
		}

		// For that status value, the amo box is left free and unticked for a new order (orderId
		// also equal to 4907) and is ticked and locked for an existing one. Any other status
		// unticks and locks it.
		if (status.equals(StringDecoder.decode(4907))) {
			if (orderId.equals(StringDecoder.decode(4907))) {
				amoCheck.setEnabled(true);
				amoCheck.setSelected(false);
			} else {
				amoCheck.setSelected(true);
				amoCheck.setEnabled(false);
			}
		} else {
			amoCheck.setEnabled(false);
			amoCheck.setSelected(false);
		}

		this.orderMode = orderMode;
		// All inputs are re-enabled first, because disableInputs or an earlier read-only load may
		// have locked them; the checks below lock them again where needed.
		canSubmit = true;
		symbolCombo.setEnabled(true);
		if (SDataStore.mode2 > 0)
			codeCombo.setEditable(true);
		codeCombo.setEnabled(true);
		productCombo.setEnabled(true);
		exchangeCombo.setEnabled(true);
		quantityField.setEditable(true);
		priceField.setEditable(true);
		validityCombo.setEnabled(true);
		discQtyField.setEditable(true);
		stopPriceField.setEditable(true);
		triggerField.setEditable(true);

		this.orderId = orderId;
		// removeAll is needed because each layout method adds every component again. setMode is
		// called with 4 or 3, chosen by action, before the layout runs.
		if (action.equalsIgnoreCase(StringDecoder.decode(27845))) {
			contentPane.removeAll();
			super.setMode(4);
			layoutRedTheme(this.orderMode);
			registerWindow();
			contentPane.setBackground(Color.red);
			actionField.setForeground(Color.black);
			statusLabel.setForeground(Color.white);
		} else if (action.equalsIgnoreCase(StringDecoder.decode(5842))) {
			contentPane.removeAll();
			super.setMode(3);
			layoutBlueTheme(this.orderMode);
			registerWindow();
			contentPane.setBackground(Color.blue);
			actionField.setForeground(Color.black);
			statusLabel.setForeground(Color.white);
		}

		actionField.setText(action);
		actionField.setEditable(false);

		// An empty symbol argument selects the placeholder and sets selectedSymbol to the value
		// decoded from 4907. In read-only mode, a given symbol locks the exchange and symbol
		// combos.
		if (symbol.equals(StringDecoder.decode(4907))) {
			symbolCombo.setSelectedItem(StringDecoder.decode(13320));
			symbolEditor.setText(StringDecoder.decode(13320));
			selectedSymbol = StringDecoder.decode(4907);
		} else {
			symbolCombo.setSelectedItem(symbol);
			symbolEditor.setText(symbol);

			if (readOnly) {
				exchangeCombo.setEnabled(false);
				symbolCombo.setEnabled(false);
			} else {
				symbolCombo.setEnabled(true);
			}
			selectedSymbol = symbol;

		}

		// Exchange and symbol stay editable only for a new order that is not read-only, so an
		// existing order's instrument cannot be changed.
		if (!readOnly && orderId.equals(StringDecoder.decode(4907))) {
			exchangeCombo.setEnabled(true);
			symbolCombo.setEnabled(true);
		} else {
			exchangeCombo.setEnabled(false);
			symbolCombo.setEnabled(false);

		}

		if (quantityText.equals(StringDecoder.decode(4907))) {
			quantityField.setText(StringDecoder.decode(6280));
		} else {
			quantityField.setText(quantityText);
		}

		// Price shows its placeholder when no price is given, when the price equals the value
		// decoded from 5412, or when any trigger price is given. Only otherwise is the upper-cased
		// price shown and kept in priceText.
		if (price.equals(StringDecoder.decode(4907))) {
			priceField.setText(StringDecoder.decode(12791));
		} else if (price.equals(StringDecoder.decode(5412))) {
			priceField.setText(StringDecoder.decode(12791));
		} else if (!triggerprice.equals(StringDecoder.decode(4907))) {
			priceField.setText(StringDecoder.decode(12791));
		} else {
			priceText = price.toUpperCase();
			priceField.setText(price.toUpperCase());
		}
		// Pre-selects the product decoded from 98355; the backOffice and category checks below may
		// replace it.
		productCombo.setSelectedItem(StringDecoder.decode(98355));

		// Holdings are loaded for the action decoded from 4900 in mode2 0, but only while
		// SDataStore.counts is still empty; the symbol listener reads them.
		if (SDataStore.counts.isEmpty() && SDataStore.mode2 == 0
				&& actionField.getText().equalsIgnoreCase(StringDecoder.decode(4900)))
			SDataStore.loadCounts(SDataStore.sessionToken);

		// backOffice equal to the value decoded from 32 selects the option decoded from -20575 and
		// locks product and option. Otherwise the option decoded from 13302 is selected, and
		// product stays locked until the category check decides.
		if (backOffice.equalsIgnoreCase(StringDecoder.decode(32))) {
			optionCombo.setSelectedItem(StringDecoder.decode(-20575));
			productCombo.setEnabled(false);
			optionCombo.setEnabled(false);
		} else {
			optionCombo.setSelectedItem(StringDecoder.decode(13302));
			productCombo.setEnabled(false);
		}

		// Without a code, mode2 0 uses the session token and other modes use the placeholder
		// decoded from 5427, which validateAll then rejects. A given code is selected and made
		// non-editable.
		if (code.equals(StringDecoder.decode(4907))) {
			if (SDataStore.mode2 == 0) {
				codeCombo.setSelectedItem(SDataStore.sessionToken);
			} else {
				codeCombo.setSelectedItem(StringDecoder.decode(5427));
			}
		} else {
			codeCombo.setSelectedItem(code);
			codeCombo.setEditable(false);
		}

		// Each category maps to a product item (4890 to 98393, 4849 to 98355, 12312 to 98372) and
		// locks the product; for 4849 with backOffice 32, the option is also reset to 13302 and
		// locked. No category selects the first product and unlocks it. Any other category keeps
		// the earlier selection.
		if (category.equals(StringDecoder.decode(4907))) {
			productCombo.setSelectedIndex(0);
			productCombo.setEnabled(true);

		} else if (category.equalsIgnoreCase(StringDecoder.decode(4890))) {
			productCombo.setSelectedItem(StringDecoder.decode(98393));
			productCombo.setEnabled(false);
		} else if (category.equalsIgnoreCase(StringDecoder.decode(4849))) {
			productCombo.setSelectedItem(StringDecoder.decode(98355));
			productCombo.setEnabled(false);
			if (backOffice.equalsIgnoreCase(StringDecoder.decode(32))) {
				optionCombo.setSelectedItem(StringDecoder.decode(13302));
				optionCombo.setEnabled(false);
			}
		} else if (category.equalsIgnoreCase(StringDecoder.decode(12312))) {
			productCombo.setSelectedItem(StringDecoder.decode(98372));
			productCombo.setEnabled(false);
		}

		if (validity.equals(StringDecoder.decode(4907))) {
			validityCombo.setSelectedItem(StringDecoder.decode(4841));
		} else if (validity.equalsIgnoreCase(StringDecoder.decode(4841))) {
			validityCombo.setSelectedItem(StringDecoder.decode(4841));
		} else if (validity.equalsIgnoreCase(StringDecoder.decode(4845))) {
			validityCombo.setSelectedItem(StringDecoder.decode(4845));
		}

		if (discQty.equals(StringDecoder.decode(4907))) {
			discQtyField.setText(StringDecoder.decode(12827));
		} else {
			discQtyField.setText(discQty);
		}

		// The outstanding packet is needed only for its sequence number, and the field is cleared
		// right after.
		outstanding = ((packetOutstandingOrder) SDataStore.outstandingOrders.get(orderId));
		orderIndex = (outstanding != null) ? outstanding.sequence : -1;
		outstanding = null;

		// stopPriceDefault keeps the loaded stop price, or its placeholder, for validateAll's
		// modification check.
		if (stopPrice.equals(StringDecoder.decode(4907))) {
			stopPriceField.setText(StringDecoder.decode(17826));
			stopPriceDefault = StringDecoder.decode(17826);
		} else {
			stopPriceField.setText(stopPrice);
			stopPriceDefault = stopPrice;
		}

		if (triggerprice.equals(StringDecoder.decode(4907))) {
			triggerField.setText(StringDecoder.decode(-26811));
		} else {
			triggerField.setText(triggerprice);
		}

		// Only the exchange values decoded from 98411 and 98424 change the exchange selection. The
		// symbol is then selected again, because the exchange listener may have rebuilt the symbol
		// list.
		if (exchange.equalsIgnoreCase(StringDecoder.decode(98411))) {
			exchangeCombo.setSelectedItem(StringDecoder.decode(98411));
			if (symbol.equals(StringDecoder.decode(4907))) {

			} else {
				symbolCombo.setSelectedItem(symbol);
			}

		} else if (exchange.equalsIgnoreCase(StringDecoder.decode(98424))) {
			exchangeCombo.setSelectedItem(StringDecoder.decode(98424));
			if (symbol.equals(StringDecoder.decode(4907))) {

			} else {
				symbolCombo.setSelectedItem(symbol);
			}
			validityCombo.setEnabled(true);
		}

		if (orderId.equals(StringDecoder.decode(4907))) {
			statusLabel.setText("");
		} else {
			statusLabel.setText(StringDecoder.decode(28012) + orderId);
		}

		// Read-only locking of code, product, exchange and option comes last, so nothing above
		// unlocks them again. amoCheck is locked at the very end for the same reason.
		if (readOnly) {
			codeCombo.setEnabled(false);
			productCombo.setEnabled(false);
			exchangeCombo.setEnabled(false);
			optionCombo.setEnabled(false);
		}

		// Tab order depends on action and mode2. With mode2 above 0, the code editor comes first
		// because it is editable there. Only the red layout with mode2 0 includes the get button.
		// Actions other than 27845 and 5842 keep the previous policy.
		if (action.equalsIgnoreCase(StringDecoder.decode(5842))) {
			if (SDataStore.mode2 == 0) {
				Component[] compOrder = new Component[] { exchangeCombo,
						symbolCombo, quantityField, priceField, productCombo,
						validityCombo, discQtyField, stopPriceField,
						triggerField, amoCheck };
				CustomFocusTraversalPolicy policy = new CustomFocusTraversalPolicy(
						compOrder);
				setFocusTraversalPolicy((FocusTraversalPolicy) policy);
			} else {
				Component[] compOrder = new Component[] { dropdownEditor,
						exchangeCombo, symbolCombo, quantityField, priceField,
						productCombo, validityCombo, discQtyField,
						stopPriceField, triggerField, amoCheck };
				CustomFocusTraversalPolicy policy = new CustomFocusTraversalPolicy(
						compOrder);
				setFocusTraversalPolicy((FocusTraversalPolicy) policy);
			}
		} else if (action.equalsIgnoreCase(StringDecoder.decode(27845))) {
			if (SDataStore.mode2 == 0) {

				Component[] compOrder = new Component[] { exchangeCombo,
						symbolCombo, quantityField, priceField, productCombo,
						optionCombo, validityCombo, discQtyField,
						stopPriceField, triggerField, getButton, amoCheck };
				CustomFocusTraversalPolicy myPolicy = new CustomFocusTraversalPolicy(
						compOrder);
				setFocusTraversalPolicy((FocusTraversalPolicy) myPolicy);

			} else {
				Component[] compOrder = new Component[] { dropdownEditor,
						exchangeCombo, symbolCombo, quantityField, priceField,
						productCombo, optionCombo, validityCombo,
						discQtyField, stopPriceField, triggerField, amoCheck };
				CustomFocusTraversalPolicy myPolicy = new CustomFocusTraversalPolicy(
						compOrder);
				setFocusTraversalPolicy((FocusTraversalPolicy) myPolicy);
			}

		}

		if (readOnly) {
			amoCheck.setEnabled(false);
		}
		pack();
		updateUI();
	}

	/**
	 * Selects all the text when an editable field gains focus, so typing replaces it.
	 */
	public void focusGained(FocusEvent fe) {
		focusedField = (JTextField) fe.getComponent();
		if (focusedField.isEditable()) {
			focusedField.selectAll();
		}
	}

	/**
	 * Normalises a field when it loses focus; an empty field gets its own placeholder back.
	 * discQtyField and quantityField are re-printed through parseInt, so "007" becomes "7" and
	 * non-numeric text becomes the placeholder.
	 */
	public void focusLost(FocusEvent fe) {

		focusedField = (JTextField) fe.getComponent();
		defaultValue = "";
		if (focusedField == symbolEditor) {
			defaultValue = StringDecoder.decode(13320);
		} else if (focusedField == quantityField) {
			defaultValue = StringDecoder.decode(6280);
		} else if (focusedField == priceField) {
			// For price, an empty value or one equal to the value decoded from 19503 becomes the
			// placeholder at once; any other price leaves defaultValue empty.
			if (priceField.getText().equalsIgnoreCase(StringDecoder.decode(19503))
					|| priceField.getText().equalsIgnoreCase("")) {
				defaultValue = StringDecoder.decode(12791);
				priceField.setText(defaultValue);
			}
		} else if (focusedField == discQtyField) {
			try {
				discQtyField.setText(String.valueOf(Integer
						.parseInt(discQtyField.getText())));
			} catch (Exception e) {
				discQtyField.setText(StringDecoder.decode(12827));
			}
		} else if (focusedField == stopPriceField) {
			defaultValue = StringDecoder.decode(17826);
		} else if (focusedField == triggerField) {
			defaultValue = StringDecoder.decode(-26811);
		}

		if (focusedField.getText().trim().equals("")) {
			focusedField.setText(defaultValue);
		}
		// Leaving price enables the trigger field only when price is the placeholder and the
		// exchange is the one decoded from 4909. Otherwise the trigger is locked and reset.
		if (focusedField == priceField) {
			if (priceField.getText().equals(StringDecoder.decode(12791))
					&& ((String) (exchangeCombo.getSelectedItem()))
							.equals(StringDecoder.decode(4909))) {
				triggerField.setEnabled(true);
			} else {
				triggerField.setEnabled(false);
				triggerField.setText(StringDecoder.decode(-26811));
			}
		} else if (focusedField == quantityField) {
			try {
				quantityField.setText(String.valueOf(Integer
						.parseInt(quantityField.getText())));
			} catch (Exception e) {
				quantityField.setText(StringDecoder.decode(6280));
			}
		}
	}

	/**
	 * Runs on the event thread, queued by keyPressed. A valid order produces two strings:
	 * orderRequestText, whose tokens are joined by the separator decoded from 4400, and tempValue,
	 * the confirmation text. Only the first is sent, and only when the confirmation index is zero.
	 * Replies that match none of the listed error or status values are parsed as a success.
	 */
	private void submitOrder() {
		validated = validateAll();

		if ((validated && SDataStore.mode2 != 0)
				|| (validated && SDataStore.mode2 == 0)) {

			tempValue = "";
			// Request tokens, in order: header, code, product token, symbol, action token and two
			// option flags, price type, price, quantity plus lotSize, discQty, stop price,
			// validity, mode, order id, exchange, trigger, day flag, a constant, orderIndex, an
			// optional mode2 pair, readOnly and the amo flag. Unset values are sent as the token
			// decoded from 2557.
			sb = new StringBuffer();
			sb.append(StringDecoder.decode(12328));
			sb.append(StringDecoder.decode(4400));
			tempValue = ((String) codeCombo.getSelectedItem())
					.toUpperCase();
			tempValue = tempValue.trim();

			// tempValue is overwritten below, first with the confirmation text and then with the
			// server reply. The order code is kept in orderCode for the brokerage request and the
			// error dialog.
			String orderCode = tempValue;
			sb.append(tempValue);

			sb.append(StringDecoder.decode(4400));

			// Only the product's first character picks its token: 4849 maps to -31668, 4890 maps
			// to itself, and anything else maps to 12312.
			final String t = ((String) productCombo.getSelectedItem())
					.substring(0, 1);
			if (t.equals(StringDecoder.decode(4849))) {
				sb.append(StringDecoder.decode(-31668));
			} else if (t.equals(StringDecoder.decode(4890))) {
				sb.append(StringDecoder.decode(4890));
			} else {
				sb.append(StringDecoder.decode(12312));
			}
			sb.append(StringDecoder.decode(4400));
			sb.append(symbolCombo.getSelectedItem());
			sb.append(StringDecoder.decode(4400));

			if (actionField.getText().equalsIgnoreCase(StringDecoder.decode(4894))) {
				sb.append(StringDecoder.decode(4837));
				sb.append(StringDecoder.decode(4400));
				sb.append(StringDecoder.decode(2752));
				sb.append(StringDecoder.decode(4400));
				sb.append(StringDecoder.decode(2752));
			} else {
				sb.append(StringDecoder.decode(4898));
				sb.append(StringDecoder.decode(4400));

				// For the action decoded from 4894, both flags are the value decoded from 2752.
				// For other actions they come from the option only when the option combo is on
				// screen and the product is 12307: 32 then 34 for option -20575, and 34 twice
				// otherwise.
				if (optionCombo.isShowing()) {

					if (((String) productCombo.getSelectedItem())
							.equals(StringDecoder.decode(12307))) {
						if (((String) optionCombo.getSelectedItem())
								.equals(StringDecoder.decode(-20575))) {
							sb.append(StringDecoder.decode(32));
							sb.append(StringDecoder.decode(4400));
							sb.append(StringDecoder.decode(34));
						} else {
							sb.append(StringDecoder.decode(34));
							sb.append(StringDecoder.decode(4400));
							sb.append(StringDecoder.decode(34));
						}
					} else {
						sb.append(StringDecoder.decode(2752));
						sb.append(StringDecoder.decode(4400));
						sb.append(StringDecoder.decode(2752));
					}
				} else {
					sb.append(StringDecoder.decode(2752));
					sb.append(StringDecoder.decode(4400));
					sb.append(StringDecoder.decode(2752));
				}
			}
			sb.append(StringDecoder.decode(4400));
			// Price type depends on which of price and stop price hold their placeholders: both
			// placeholders gives 5412, only price set gives 13459, both set gives 13461, and only
			// stop set gives 13464.
			if (priceField.getText().trim()
					.equalsIgnoreCase(StringDecoder.decode(12791))
					&& stopPriceField.getText()
							.trim()
							.equalsIgnoreCase(StringDecoder.decode(17826))) {
				sb.append(StringDecoder.decode(5412));
			} else if (!priceField.getText().trim()
					.equalsIgnoreCase(StringDecoder.decode(12791))
					&& stopPriceField.getText().trim()
							.equalsIgnoreCase(StringDecoder.decode(17826))) {
				sb.append(StringDecoder.decode(13459));
			} else if (!priceField.getText().trim()
					.equalsIgnoreCase(StringDecoder.decode(12791))
					&& !stopPriceField.getText()
							.trim()
							.equalsIgnoreCase(StringDecoder.decode(17826))) {
				sb.append(StringDecoder.decode(13461));
			} else if (priceField.getText().trim()
					.equalsIgnoreCase(StringDecoder.decode(12791))
					&& !stopPriceField.getText()
							.trim()
							.equalsIgnoreCase(StringDecoder.decode(17826))) {
				sb.append(StringDecoder.decode(13464));
			}
			sb.append(StringDecoder.decode(4400));

			if (priceField.getText().trim()
					.equalsIgnoreCase(StringDecoder.decode(12791))) {
				sb.append(StringDecoder.decode(2557));
			} else {
				sb.append(priceField.getText().trim());
			}
			sb.append(StringDecoder.decode(4400));

			final String defaultLot = StringDecoder.decode(30);
			String tempLot = defaultLot;

			// The quantity sent is the typed quantity plus lotSize, both parsed as ints; if either
			// fails to parse, the raw typed quantity is sent. For example, "10" with lotSize "5"
			// sends "15".
			try {
				tempLot = String.valueOf((Integer.parseInt((quantityField
						.getText().trim())) + Integer.parseInt(lotSize)));
			} catch (Exception e) {
				tempLot = quantityField.getText().trim();
			}

			sb.append(tempLot);
			sb.append(StringDecoder.decode(4400));
			if (discQtyField.getText().trim()
					.equalsIgnoreCase(StringDecoder.decode(12827))) {
				sb.append(StringDecoder.decode(2557));
			} else {
				sb.append(discQtyField.getText().trim());
			}

			sb.append(StringDecoder.decode(4400));

			if (stopPriceField.getText().trim()
					.equalsIgnoreCase(StringDecoder.decode(17826))) {
				sb.append(StringDecoder.decode(2557));
			} else {
				sb.append(stopPriceField.getText().trim());
			}

			sb.append(StringDecoder.decode(4400));
			sb.append(validityCombo.getSelectedItem());
			sb.append(StringDecoder.decode(4400));

			// An existing order (orderId not the value decoded from 4907) is sent with mode 5587
			// and its trimmed id. A new order is sent with 6931 and an empty token.
			if (!orderId.equals(StringDecoder.decode(4907))) {
				sb.append(StringDecoder.decode(5587));
			} else {
				sb.append(StringDecoder.decode(6931));
			}

			sb.append(StringDecoder.decode(4400));

			if (orderId.equals(StringDecoder.decode(4907))) {
				sb.append(StringDecoder.decode(2557));
			} else {
				sb.append(orderId.trim());
			}

			sb.append(StringDecoder.decode(4400));

			if (((String) exchangeCombo.getSelectedItem())
					.equalsIgnoreCase(StringDecoder.decode(4851))) {
				sb.append(StringDecoder.decode(4851));
			} else {
				sb.append(StringDecoder.decode(4909));
			}
			sb.append(StringDecoder.decode(4400));

			// The trigger is sent only when it is not its placeholder and price is the
			// placeholder; otherwise the value decoded from 30 is sent.
			if (triggerField.getText().trim()
					.equalsIgnoreCase(StringDecoder.decode(-26811))) {

				sb.append(StringDecoder.decode(30));
			} else {
				if (!priceField.getText().trim()
						.equalsIgnoreCase(StringDecoder.decode(12791))
						|| triggerField.getText().trim()
								.equalsIgnoreCase(StringDecoder.decode(-26811))) {
					sb.append(StringDecoder.decode(30));
				} else {
					sb.append(triggerField.getText());
				}
			}

			sb.append(StringDecoder.decode(4400));
			// The day-flag token is filled only for existing orders; new orders leave it empty
			// between separators.
			if (!orderId.equals(StringDecoder.decode(4907))) {
				if (isDayOrder) {
					sb.append(StringDecoder.decode(-20553));
				} else {
					sb.append(StringDecoder.decode(4721));
				}
			}
			sb.append(StringDecoder.decode(4400));
			sb.append(StringDecoder.decode(2752));
			sb.append(StringDecoder.decode(4400));
			sb.append(orderIndex);

			// With mode2 above 0 and a statusCode equal to 8813 or 4898, two more tokens are
			// inserted before readOnly.
			if (SDataStore.mode2 > 0) {

				if (StringDecoder.decode(8813).equals(SDataStore.statusCode)
						|| StringDecoder.decode(4898).equals(SDataStore.statusCode)) {
					sb.append(StringDecoder.decode(4400));
					sb.append(StringDecoder.decode(4892));
					sb.append(StringDecoder.decode(4400));
					sb.append(StringDecoder.decode(4837));
				}
			}

			sb.append(StringDecoder.decode(4400));
			sb.append(readOnly);
			sb.append(StringDecoder.decode(4400));
			sb.append(amoCheck.isSelected() ? StringDecoder.decode(32) : StringDecoder.decode(34));


			final String tempExchange = ((String) (exchangeCombo
					.getSelectedItem())).toUpperCase();
			final String tempSymbol = ((String) (symbolCombo.getSelectedItem()))
					.toUpperCase();

			// The buffer is emptied and replaced, because the same field is reused to build the
			// confirmation text.
			orderRequestText = sb.toString();
			sb.delete(0, sb.length());
			sb = null;

			sb = new StringBuffer();
			sb.append(StringDecoder.decode(6935));
			sb.append(StringDecoder.decode(13469));
			// tempValue still holds the trimmed, upper-cased code at this point; it is replaced by
			// the confirmation text further down.
			sb.append(tempValue);
			sb.append(StringDecoder.decode(13502));
			sb.append((String) productCombo.getSelectedItem());
			sb.append(StringDecoder.decode(13533));
			sb.append(tempSymbol);
			sb.append(StringDecoder.decode(13564));
			sb.append(tempExchange);
			sb.append(StringDecoder.decode(13589));
			sb.append(actionField.getText().trim());

			// The option line appears only for the action decoded from 4900, with the option combo
			// on screen and product 12307. Its wording depends on amoSetting and on the selected
			// option.
			if (actionField.getText().equalsIgnoreCase(StringDecoder.decode(4900))) {
					if (optionCombo.isShowing()) {
						if (((String) productCombo.getSelectedItem())
								.equals(StringDecoder.decode(12307))) {
							if (!SDataStore.amoSetting.equals(StringDecoder.decode(34)))
								sb.append(StringDecoder.decode(-20542)).append(
										((String) optionCombo.getSelectedItem())
												.equals(StringDecoder.decode(-20575)) ? StringDecoder.decode(-20511) : StringDecoder.decode(-20473));
							else
								sb.append(StringDecoder.decode(-20443));
						}
					}
				}
			sb.append(StringDecoder.decode(13711));
			sb.append(priceField.getText().trim());
			sb.append(StringDecoder.decode(13741));
			// quantityField is re-parsed through parseInt, which drops leading zeros; validateAll
			// has already checked that it is numeric.
			sb.append(String
					.valueOf(Integer.parseInt(quantityField.getText())));

			sb.append(StringDecoder.decode(13772));
			sb.append((String) validityCombo.getSelectedItem());

			sb.append(StringDecoder.decode(13801));

			if (discQtyField.getText().trim()
					.equalsIgnoreCase(StringDecoder.decode(12827))) {
				sb.append(StringDecoder.decode(13825));
			} else {
				sb.append(String.valueOf(Integer.parseInt(discQtyField
						.getText())));
			}

			sb.append(StringDecoder.decode(13837));
			if (stopPriceField.getText().trim()
					.equalsIgnoreCase(StringDecoder.decode(17826))) {
				sb.append(StringDecoder.decode(13825));
			} else {
				sb.append(stopPriceField.getText().trim());
			}

			// The trigger is shown only when its text does not start with the value decoded from
			// -21939 and price is its placeholder.
			if (!((triggerField.getText().trim()).startsWith(StringDecoder.decode(-21939)))
					&& priceField.getText().equals(StringDecoder.decode(12791))) {
				sb.append(StringDecoder.decode(-19916));
				sb.append(triggerField.getText().trim());
			}

			// Symbol data is looked up with the upper-cased symbol and exchange. A missing entry
			// only skips the tick-size note below and the surveillance check.
			final packetAllSymbolData temp = (packetAllSymbolData) SDataStore.symbolData
					.get(tempSymbol + StringDecoder.decode(4400) + tempExchange);

			if (((String) productCombo.getSelectedItem())
					.equals(StringDecoder.decode(5453))) {
				sb.append(StringDecoder.decode(-19888) + SDataStore.kSession + StringDecoder.decode(-19836)
						+ SDataStore.serverHost + StringDecoder.decode(-19739));
			}

			// Tick size 7 on the exchange decoded from 4851 adds SDataStore.pairs entry 0; tick
			// size 3 on 4909 adds entry 1.
			if (temp != null) {
				if (temp.tickSize == 7
						&& StringDecoder.decode(4851).equals(tempExchange)) {
					sb.append(StringDecoder.decode(-20011)
							+ (String) SDataStore.pairs.get(0) + StringDecoder.decode(-19993));
				} else if (temp.tickSize == 3
						&& StringDecoder.decode(4909).equals(tempExchange)) {
					sb.append(StringDecoder.decode(-20011)
							+ (String) SDataStore.pairs.get(1) + StringDecoder.decode(-19993));
				}
			}

			sb.append(StringDecoder.decode(7252));

			tempValue = sb.toString();
			sb.delete(0, sb.length());
			sb = null;

			// The charges request gets the code, the exchange-based segment and exchange, the
			// action, quantity, price (the value decoded from 30 when price is the placeholder)
			// and product. Any product other than 7282 is sent as 7291.
			final BrokerageChargesRequest req = new BrokerageChargesRequest(
					orderCode,
					tempExchange + StringDecoder.decode(17478),
					tempExchange,
					actionField.getText().toUpperCase(),
					Integer.parseInt(quantityField.getText().trim()),
					priceField.getText().trim()
							.equalsIgnoreCase(StringDecoder.decode(12791)) ? StringDecoder.decode(30)
							: priceField.getText().trim(),
					!((String) productCombo.getSelectedItem())
							.equalsIgnoreCase(StringDecoder.decode(7282)) ? StringDecoder.decode(7291)
							: (String) productCombo.getSelectedItem(),
					StringDecoder.decode(17493), StringDecoder.decode(40), tempSymbol, tempSymbol
							+ StringDecoder.decode(4402) + tempExchange);

			final String[] order = { StringDecoder.decode(17502) + actionField.getText()
					+ StringDecoder.decode(17511), tempValue };
			// The choice is read from SDataStore.lastIndex right after this call.
			SDataStore.parentFrame.showOrderConfirmation(order, req);

			SDataStore.parentFrame.fileYear = null;
			// Only index 0 sends the order. When it is 0 and symbol data exists,
			// confirmSurveillance may replace it with another value, and any non-zero value skips
			// sending.
			int dvar = SDataStore.lastIndex;
			if (dvar == 0 && temp != null) {
				dvar = SDataStore.confirmSurveillance(temp.instrument);
			}
			switch (dvar) {
			case 0:
				// canSubmit is set back at once. The success branch sets it false, but the resets
				// at the end of this method run after the switch and set it true again. Enter
				// still cannot resubmit, because disableInputs makes quantityField non-editable
				// and keyPressed requires it to be editable.
				tempValue = conInteractive.sendCommand(orderRequestText);
				canSubmit = true;

				// A reply starting with the value decoded from 7322 is an error. Its second token
				// is shown with the text decoded from 4865 removed, and inputs are locked unless
				// that token started with 4865.
				if (tempValue != null && tempValue.startsWith(StringDecoder.decode(7322))) {
					final StringTokenizer st = new StringTokenizer(tempValue, StringDecoder.decode(4400));
					st.nextToken();
					final String result = st.nextToken();
					final String message = result.replace(StringDecoder.decode(4865), "");
					JOptionPane.showMessageDialog(SDataStore.parentFrame,
							message, StringDecoder.decode(7325),
							JOptionPane.ERROR_MESSAGE);
					if (!result.startsWith(StringDecoder.decode(4865))) {
						disableInputs();
					}

					// An error containing the text decoded from -19715 switches to the holdings
					// option. When holdingCount is 0, counts are loaded first and the option is
					// added if the reloaded count is positive. Focus then moves to the get button.
					if (result.contains(StringDecoder.decode(-19715))) {
						if (holdingCount == 0) {
							SDataStore.loadCounts(SDataStore.sessionToken);
							Integer reloaded = (Integer) (SDataStore.counts
									.get(symbolCombo.getSelectedItem()
											.toString()));
							holdingCount = reloaded == null ? 0 : reloaded;
							if (holdingCount > 0) {
								optionCombo.addItem(StringDecoder.decode(-19686));
							}
						}
						optionCombo.setSelectedItem(StringDecoder.decode(-19686));
						getButton.grabFocus();
					}
					break;
				} else if (tempValue == null
						|| tempValue.equals(StringDecoder.decode(30))) {
					// A null reply, or one equal to the value decoded from 30, returns at once and
					// skips the resets at the end; canSubmit is already true from above.
					SDataStore.parentFrame.showMessage(StringDecoder.decode(7339));
					return;
				} else if (tempValue.equals(StringDecoder.decode(5816))) {
					SDataStore.parentFrame.showMessage(StringDecoder.decode(7378),
							StringDecoder.decode(7433));
					break;
				} else if (tempValue.equals(StringDecoder.decode(40))) {
					// This error uses orderCode because tempValue now holds the server reply.
					JOptionPane.showMessageDialog(
							SDataStore.parentFrame,
							StringDecoder.decode(7449) + orderCode, StringDecoder.decode(5898),
							JOptionPane.ERROR_MESSAGE);
					return;
				} else if (tempValue.equals(StringDecoder.decode(28309))) {
					SDataStore.parentFrame.showMessage(StringDecoder.decode(28313),
							StringDecoder.decode(28374));
					return;
				} else {
					// Success replies must hold at least six separator-delimited tokens: the third
					// is the order id, the fifth a status and the sixth a message. Fewer tokens
					// throw NoSuchElementException, which ends in the catch in keyPressed.
					final StringTokenizer st2 = new StringTokenizer(tempValue,
							StringDecoder.decode(4400));
					st2.nextToken();
					st2.nextToken();

					final String oId = st2.nextToken();
					st2.nextToken();
					final String s = st2.nextToken();
					final String msg = st2.nextToken();
					
					// Every case reaches one of three branches: a new order whose status is not
					// 7499, an existing order whose status is not 7535, or either of those
					// statuses, which shows the server's own message. Each branch locks the
					// inputs.
					if (orderId.equals(StringDecoder.decode(4907)) && !s
							.equalsIgnoreCase(StringDecoder.decode(7499))){
							
						if (!amoCheck.isSelected()) {
							statusText = StringDecoder.decode(7508) + oId;
						}else{
							statusText = StringDecoder.decode(-19672) + oId;
						}
						disableInputs();	
										
					} else if (!orderId.equals(StringDecoder.decode(4907)) && !s
							.equalsIgnoreCase(StringDecoder.decode(7535))) {
						statusText = StringDecoder.decode(7548) + oId;
						disableInputs();
					} else if (s.equalsIgnoreCase(StringDecoder.decode(7499))
							|| s.equalsIgnoreCase(StringDecoder.decode(7535))) {
						statusText = msg;
						disableInputs();
					}

					// The status text is wrapped to the content pane's current width before it is
					// placed in statusLabel.
					String labelText = wrapText(statusText,
							statusLabel.getFont(), contentPane.getWidth());
					statusLabel.setText(labelText);
					canSubmit = false;
					holdingCount = 0;
					availableQty = "";
				}
			default:
				break;
			}
		}
		// Reached after a validation failure, a success or one of the break cases. These resets
		// let the next Enter run a fresh validation.
		validated = true;
		inputValid = true;
		canSubmit = true;
		refresh();
		return;
	}

	/**
	 * Splits the text on the string decoded from 2557 and appends it back after each token. The
	 * break text decoded from 7580 goes in whenever the running pixel width exceeds
	 * refVisualLabelWidth, and the result is wrapped in the texts decoded from 7573 and 7585. The
	 * counter starts at 500, so for widths under 500 a break comes first. With width 300 and
	 * tokens 120 pixels wide, the counter runs 0, 120, 240, 360, so a break falls after every
	 * third token.
	 */
	private String wrapText(String messageText, Font f,
			int refVisualLabelWidth) {

		FontMetrics fm = getFontMetrics(f);
		StringTokenizer st = new StringTokenizer(messageText, StringDecoder.decode(2557));

		StringBuilder sb = new StringBuilder(messageText.length());
		sb.append(StringDecoder.decode(7573));
		int currvisualLabelWidth = 500;

		while (st.hasMoreTokens()) {
			String temp = st.nextToken();
			String append = temp + StringDecoder.decode(2557);

			if (currvisualLabelWidth > refVisualLabelWidth) {
				sb.append(StringDecoder.decode(7580)); 
				currvisualLabelWidth = 0;
			}
			sb.append(append);
			currvisualLabelWidth += fm.stringWidth(append);
		}

		sb.append(StringDecoder.decode(7585));
		return sb.toString();
	}

	/**
	 * Locks every input after a submission outcome. Making quantityField non-editable is what
	 * stops keyPressed from submitting again. The option combo is locked only when it is on
	 * screen.
	 */
	private void disableInputs() {
		symbolCombo.setEnabled(false);
		quantityField.setEditable(false);
		priceField.setEditable(false);
		codeCombo.setEnabled(false);
		productCombo.setEnabled(false);
		validityCombo.setEnabled(false);
		discQtyField.setEditable(false);
		stopPriceField.setEditable(false);
		triggerField.setEditable(false);
		exchangeCombo.setEnabled(false);
		if (optionCombo.isShowing())
			optionCombo.setEnabled(false);
		quantityField.requestFocus();
		amoCheck.setEnabled(false);
	}

	/**
	 * A blank field, or one still holding defaultValue, counts as missing. For the stop-price
	 * label decoded from 17826 that is allowed, and the field just gets its default back. For any
	 * other label, inputValid is cleared, an error is shown and focus returns to the field.
	 */
	private void validateRequired(JTextField inField, String fieldLabelText,
			String defaultValue) {
		tempFieldText = inField.getText().trim();
		if (tempFieldText.equals("") || tempFieldText.equals(defaultValue)) {
			if (fieldLabelText.equalsIgnoreCase(StringDecoder.decode(17826))) {
				inField.setText(defaultValue);
				tempFieldText = inField.getText().trim();
			} else {
				inputValid = false;
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(18757) + fieldLabelText + StringDecoder.decode(18542),
						StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
				inField.setText(defaultValue);
				inField.grabFocus();
			}
		}
		tempFieldText = null;
	}

	/**
	 * Same rule for a combo: empty text or the placeholder item counts as nothing chosen. The
	 * selected item is cast to String, so the combo must hold strings.
	 */
	private void validateComboRequired(JComboBox inField, String fieldLabelText,
			String defaultValue) {
		tempFieldText = (String) inField.getSelectedItem();
		if (tempFieldText.equals("") || tempFieldText.equals(defaultValue)) {
			inputValid = false;
			JOptionPane.showMessageDialog(SDataStore.parentFrame,
					StringDecoder.decode(18757) + fieldLabelText + StringDecoder.decode(18542),
					StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
			inField.setSelectedItem(defaultValue);
			inField.grabFocus();
		}
		tempFieldText = null;
	}

	/**
	 * Global shortcuts come first: Enter or Space on the get button opens the browser, Enter
	 * elsewhere queues a submission, Escape closes the frame, and Ctrl+Z focuses the code combo.
	 * The arrow-key handling below then runs for the same event.
	 */
	public void keyPressed(KeyEvent ke) {
		int keyCode = ke.getKeyCode();

		if ((keyCode == KeyEvent.VK_ENTER || keyCode == KeyEvent.VK_SPACE)
				&& ke.getComponent() == getButton) {
			openBrowser();
		} else if (keyCode == KeyEvent.VK_ENTER) {
			// Enter submits only while quantityField is editable and canSubmit is set. submitOrder
			// is deferred with invokeLater so this key event finishes first, and canSubmit is
			// cleared before queuing so repeated presses queue only one run.
			if (quantityField.isEditable() && canSubmit) {
				canSubmit = false;
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						// Any exception from submitOrder is logged here and canSubmit is set back,
						// so Enter submits again.
						try {
							submitOrder();
						} catch (Exception e) {
							canSubmit = true;
							SDataStore.logger.logError(StringDecoder.decode(4404), e);
						}
					}
				});
			}
		} else if (keyCode == KeyEvent.VK_ESCAPE) {
			dispose();
		} else if (ke.getKeyCode() == KeyEvent.VK_Z && ke.isControlDown()) {
			codeCombo.grabFocus();
		}

		// Down lowers the quantity by one but never below 1; Up raises it by one. A placeholder or
		// empty field becomes 1 on either key. Parse failures are logged, and the text is left as
		// it was.
		if (ke.getComponent() == quantityField) {
			if (keyCode == KeyEvent.VK_DOWN) {
				if (quantityField.getText().equalsIgnoreCase(
						StringDecoder.decode(6280))
						|| quantityField.getText().equalsIgnoreCase("")) {
					quantityField.setText(String.valueOf(1));
				} else {
					try {
						int quantity = Integer.parseInt(quantityField
								.getText());

						if ((quantity) > 1) {
							quantity = quantity - 1;
							quantityField
									.setText(String.valueOf(quantity));
						}
					} catch (Exception e) {
						SDataStore.logger.logError(StringDecoder.decode(4404), e);
					}
				}
			} else if (keyCode == KeyEvent.VK_UP) {
				if (quantityField.getText().equalsIgnoreCase(
						StringDecoder.decode(6280))
						|| quantityField.getText().equalsIgnoreCase("")) {
					quantityField.setText(String.valueOf(1));
				} else {
					if (!quantityField.getText().equalsIgnoreCase(
							StringDecoder.decode(6280))) {
						try {
							int quantity = Integer.parseInt(quantityField
									.getText());
							quantity = quantity + 1;
							quantityField
									.setText(Integer.toString(quantity));

						} catch (Exception e) {
							SDataStore.logger.logError(StringDecoder.decode(4404), e);
						}
					}
				}
			}
		}

		// discQtyField steps the same way, using its own placeholder.
		if (ke.getComponent() == discQtyField) {
			if (keyCode == KeyEvent.VK_DOWN) {
				if (discQtyField.getText().equalsIgnoreCase(
						StringDecoder.decode(12827))
						|| discQtyField.getText().equalsIgnoreCase("")) {
					discQtyField.setText(String.valueOf(1));
				} else {
					try {

						int quantity = Integer.parseInt(discQtyField
								.getText());

						if ((quantity) > 1) {
							quantity = quantity - 1;
							discQtyField.setText(String.valueOf(quantity));
						}
					} catch (Exception e) {
						SDataStore.logger.logError(StringDecoder.decode(4404), e);
					}
				}
			} else if (keyCode == KeyEvent.VK_UP) {
				if (discQtyField.getText().equalsIgnoreCase(
						StringDecoder.decode(12827))
						|| discQtyField.getText().equalsIgnoreCase("")) {
					discQtyField.setText(String.valueOf(1));
				} else {
					if (!discQtyField.getText().equalsIgnoreCase(
							StringDecoder.decode(12827))) {
						try {
							int quantity = Integer.parseInt(discQtyField
									.getText());
							quantity = quantity + 1;
							discQtyField.setText(Integer.toString(quantity));
						} catch (Exception e) {
							SDataStore.logger.logError(StringDecoder.decode(4404), e);
						}
					}
				}
			}
		}

		// Price stepping uses the tick that getSelectedPrice returns for the selected symbol; with
		// the placeholder symbol nothing happens. The symbol needs an entry in
		// SDataStore.symbolData, or the lookup throws before any key is handled.
		if (ke.getComponent() == priceField
				&& !symbolCombo.getSelectedItem().equals(StringDecoder.decode(13320))) {

			double tickSizeP1 = Double.parseDouble(getSelectedPrice());

			// Text equal to the value decoded from 12321, or empty, becomes one tick.
			if (keyCode == KeyEvent.VK_DOWN) {
				if (priceField.getText().equalsIgnoreCase(StringDecoder.decode(12321))
						|| priceField.getText().equalsIgnoreCase("")) {
					priceField.setText(String.valueOf(tickSizeP1));
				} else {
					// Down acts only when the price is above one tick, so it cannot reach zero.
					// After subtracting a tick, the value is snapped up to a tick multiple in
					// hundredths. For tick 0.05 and price 10.03: 10.03 - 0.05 = 9.98, 998 % 5 = 3,
					// so (998 + 2) / 100 gives 10.00.
					if (Double.parseDouble(priceField.getText()) > tickSizeP1) {
						try {
							double old = Double.parseDouble(priceField.getText());
							double price1 = old - tickSizeP1;

							if (((int) (Math.round(price1 * 100.0))
									% (int) (tickSizeP1 * 100.0) == 0)) {
								priceField.setText(amountFormat.format(price1));
							} else {
								double price2 = price1 * 100.0;
								int price3 = (int) Math.round(price2);
								int tickSize2 = (int) (tickSizeP1 * 100.0);

								int mod = price3 % tickSize2;
								double p4 = (price2 + (tickSize2 - mod)) / 100.0;
								priceField.setText(amountFormat.format(p4));
							}
						} catch (Exception e) {
							SDataStore.logger.logError(StringDecoder.decode(4404), e);
						}
					}
				}
			} else if (keyCode == KeyEvent.VK_UP) {
				// Up adds a tick and, if the sum is off the grid, snaps the old value up to the
				// next multiple instead. For tick 0.05 and price 10.03: 1008 % 5 = 3, so the old
				// 1003 is raised by 5 - 3, giving 10.05. A price below one tick jumps straight to
				// one tick.
				if (priceField.getText().equalsIgnoreCase(StringDecoder.decode(12321))
						|| priceField.getText().equalsIgnoreCase("")
						|| priceField.getText().equals(StringDecoder.decode(2349))) {
					priceField.setText(String.valueOf(tickSizeP1));

				} else {
					if (!priceField.getText().equalsIgnoreCase(
							StringDecoder.decode(12321))) {
						try {
							double old = Double.parseDouble(priceField.getText());
							old = old + tickSizeP1;

							if ((int) (Math.round(old * 100.0)) % (int) (tickSizeP1 * 100.0) == 0) {
								priceField.setText(amountFormat.format(old));

							} else {

								double oldD = Double.parseDouble(priceField.getText());
								if (oldD < tickSizeP1) {
									priceField.setText(String.valueOf(tickSizeP1));
								} else {
									double oldD2 = oldD * 100.0;
									int oldI = (int) (Math.round(oldD2));
									int tickSizeP2 = (int) (tickSizeP1 * 100.0);

									int mod = oldI % tickSizeP2;
									double p4 = (oldD2 + (tickSizeP2 - mod)) / 100.0;
									priceField.setText(amountFormat.format(p4));
								}
							}
						} catch (Exception e) {
							SDataStore.logger.logError(StringDecoder.decode(4404), e);
						}
					}
				}
			}
		}

		// Stop price uses the same tick stepping and snapping as the price field.
		if (ke.getComponent() == stopPriceField
				&& !symbolCombo.getSelectedItem().equals(StringDecoder.decode(13320))) {

			double tickSizeP1 = Double.parseDouble(getSelectedPrice());

			if (keyCode == KeyEvent.VK_DOWN) {
				if (stopPriceField.getText().equalsIgnoreCase(
						StringDecoder.decode(17826))
						|| stopPriceField.getText().equalsIgnoreCase("")) {
					stopPriceField.setText(String.valueOf(tickSizeP1));
				} else {
					if (Double.parseDouble(stopPriceField.getText()) > tickSizeP1) {
						try {
							double old = Double.parseDouble(stopPriceField
									.getText());
							double price1 = old - tickSizeP1;

							if (((int) (Math.round(price1 * 100.0))
									% (int) (tickSizeP1 * 100.0) == 0)) {
								stopPriceField.setText(amountFormat
										.format(price1));
							} else {
								double price2 = price1 * 100.0;
								int price3 = (int) Math.round(price2);
								int tickSize2 = (int) (tickSizeP1 * 100.0);

								int mod = price3 % tickSize2;
								double p4 = (price2 + (tickSize2 - mod)) / 100.0;

								stopPriceField.setText(amountFormat.format(p4));
							}
						} catch (Exception e) {
							SDataStore.logger.logError(StringDecoder.decode(4404), e);
						}
					}
				}
			} else if (keyCode == KeyEvent.VK_UP) {
				if (stopPriceField.getText().equalsIgnoreCase(
						StringDecoder.decode(17826))
						|| stopPriceField.getText().equalsIgnoreCase("")
						|| stopPriceField.getText().equals(StringDecoder.decode(2349))) {
					stopPriceField.setText(String.valueOf(tickSizeP1));

				} else {
					if (!stopPriceField.getText().equalsIgnoreCase(
							StringDecoder.decode(17826))) {
						try {
							double old = Double.parseDouble(stopPriceField
									.getText());
							old = old + tickSizeP1;

							if ((int) (Math.round(old * 100.0))
									% (int) (tickSizeP1 * 100.0) == 0) {
								stopPriceField.setText(amountFormat
										.format(old));

							} else {

								double oldD = Double.parseDouble(stopPriceField
										.getText());
								if (oldD < tickSizeP1) {
									stopPriceField.setText(String
											.valueOf(tickSizeP1));
								} else {
									double oldD2 = oldD * 100.0;
									int oldI = (int) (Math.round(oldD2));
									int tickSizeP2 = (int) (tickSizeP1 * 100.0);

									int mod = oldI % tickSizeP2;
									double p4 = (oldD2 + (tickSizeP2 - mod)) / 100.0;
									stopPriceField.setText(amountFormat
											.format(p4));
								}

							}
						} catch (Exception e) {
							SDataStore.logger.logError(StringDecoder.decode(4404), e);
						}
					}
				}
			}
		}
	}

	public void keyReleased(KeyEvent e) {
	}

	/**
	 * Filters typed characters before they reach the field. Quantity and discQtyField accept
	 * digits plus '+' and '-'; '+' and '-' must pass so the constructor's key bindings can run.
	 */
	public void keyTyped(KeyEvent ke) {

		if ((ke.getComponent() == quantityField)
				|| (ke.getComponent() == discQtyField)) {
			if ((!Character.isDigit(ke.getKeyChar()))
					&& (ke.getKeyChar() != '+') && (ke.getKeyChar() != '-')) {
				ke.consume();
			}
		} else if (ke.getComponent() == triggerField) {

			// The trigger field accepts digits, '+', '-' and '.'. A '.' is refused once the text
			// contains the string decoded from 2349, and the final branch refuses any key once the
			// text reaches 5 characters.
			if (!Character.isDigit(ke.getKeyChar()) && ke.getKeyChar() != '.'
					&& ke.getKeyChar() != '+' && ke.getKeyChar() != '-') {
				ke.consume();

			} else {
				if (ke.getKeyChar() == '.' && ke.getComponent() == triggerField
						&& triggerField.getText().toString().contains(StringDecoder.decode(2349))) {
					ke.consume();
				}
			}

		} 
		// Price fields accept digits and '.', and only digits once their text contains the string
		// decoded from 2349.
		if (ke.getComponent() == priceField
				|| ke.getComponent() == stopPriceField) {
			if ((!Character.isDigit(ke.getKeyChar()))
					&& (ke.getKeyChar() != '.')) {
				ke.consume();
			}

			if (priceField.getText().toString().contains(StringDecoder.decode(2349))
					&& ke.getComponent() == priceField) {
				if ((!Character.isDigit(ke.getKeyChar()))) {
					ke.consume();
				}
			}

			if (ke.getComponent() == stopPriceField
					&& stopPriceField.getText().toString().contains(StringDecoder.decode(2349))) {
				if ((!Character.isDigit(ke.getKeyChar()))) {
					ke.consume();
				}
			}
		}
		// For these combos and discQtyField, '+' or '-' sets editable on and then straight off, so
		// the component ends up non-editable.
		if (ke.getComponent() == exchangeCombo) {
			if ((ke.getKeyChar() == '+') || (ke.getKeyChar() == '-')) {
				exchangeCombo.setEditable(true);
				exchangeCombo.setEditable(false);
			}

		} else if (ke.getComponent() == symbolCombo) {
			if ((ke.getKeyChar() == '+') || (ke.getKeyChar() == '-')) {
				symbolCombo.setEditable(true);
				symbolCombo.setEditable(false);
			}
		} else if (ke.getComponent() == productCombo) {
			if ((ke.getKeyChar() == '+') || (ke.getKeyChar() == '-')) {
				productCombo.setEditable(true);
				productCombo.setEditable(false);
			}
		} else if (ke.getComponent() == optionCombo) {
			if ((ke.getKeyChar() == '+') || (ke.getKeyChar() == '-')) {
				optionCombo.setEditable(true);
				optionCombo.setEditable(false);
			}
		} else if (ke.getComponent() == validityCombo) {
			if ((ke.getKeyChar() == '+') || (ke.getKeyChar() == '-')) {
				validityCombo.setEditable(true);
				validityCombo.setEditable(false);
			}
		} else if (ke.getComponent() == discQtyField) {
			if ((ke.getKeyChar() == '+') || (ke.getKeyChar() == '-')) {
				discQtyField.setEditable(true);
				discQtyField.setEditable(false);

			}

		} else if (ke.getComponent() == triggerField) {
			if (triggerField.getText().length() >= 5) {
				ke.consume();
			}
		}

	}

	/**
	 * Returns the type field of the symbol data for the selected symbol and exchange; callers
	 * parse it as the price tick. The entry must exist, or the field access throws.
	 */
	private String getSelectedPrice() {
		final String symName = (String) symbolCombo.getSelectedItem();
		final String selectedExchange = (String) exchangeCombo
				.getSelectedItem();
		return ((packetAllSymbolData) SDataStore.symbolData
				.get(symName + StringDecoder.decode(4400) + selectedExchange)).type;
	}

	/**
	 * Checks each character of the trimmed text against an allowed set chosen by type: 18644 for
	 * 4890, 18655 otherwise. The first character outside the set ends the check. A message shows
	 * only for types 4890 and -31668; inputValid is cleared, and the field is reset unless its
	 * label is the one decoded from -22192. statusText is used as scratch and cleared at the end.
	 */
	private void validateChars(JTextField inField, String type,
			String fieldLabelText, String defaultValue) {
		tempValue = inField.getText().trim();

		if (type.equals(StringDecoder.decode(4890))) {
			statusText = StringDecoder.decode(18644);
		} else {
			statusText = StringDecoder.decode(18655);
		}

		for (int i = 0; i < tempValue.length(); i++) {
			char sign = tempValue.charAt(i);
			String stringSign = String.valueOf(sign);
			if (statusText.indexOf(stringSign) >= 0) {
				continue;
			} else {
				if (type.equals(StringDecoder.decode(4890))) {
					JOptionPane.showMessageDialog(SDataStore.parentFrame,
							StringDecoder.decode(18667) + fieldLabelText + StringDecoder.decode(18542),
							StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
				} else if (type.equals(StringDecoder.decode(-31668))) {
					JOptionPane.showMessageDialog(SDataStore.parentFrame,
							StringDecoder.decode(18715) + fieldLabelText + StringDecoder.decode(18542),
							StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
				}
				inputValid = false;
				if (!fieldLabelText.equals(StringDecoder.decode(-22192))) {
					inField.setText(defaultValue);
				}
				inField.grabFocus();
				break;
			}

		}
		statusText = null;
		tempValue = null;
	}

	/**
	 * Turns decimal text into an integer by joining integer and fraction digits. A two-digit
	 * fraction is joined as it is, a one-digit fraction gets lot1 appended, and a longer fraction
	 * is dropped with lot2 appended instead. Text without the separator gets lot2 appended.
	 * Integer.parseInt parses the result, so malformed text throws to the caller.
	 */
	private int parseRounded(String in) {
		final String lot1 = StringDecoder.decode(30);
		final String lot2 = StringDecoder.decode(-22274);

		String parsedStrA = "";
		if (in.contains(StringDecoder.decode(2349))) {
			String arr[] = in.split(StringDecoder.decode(17622));
			String vStr2 = arr[0];
			String vStr3 = arr[1];

			if (vStr3.length() == 2) {
				parsedStrA = vStr2 + vStr3;
			} else if (vStr3.length() == 1) {
				parsedStrA = vStr2 + vStr3 + lot1;
			} else {
				parsedStrA = vStr2 + lot2;
			}
		} else {
			parsedStrA = in + lot2;
		}
		return Integer.parseInt(parsedStrA);
	}

	/**
	 * Rejects a value that is not a whole multiple of the tick once parseRounded has turned both
	 * into integers; any parse failure shows a separate message. Both paths clear inputValid and
	 * move focus to the field.
	 */
	private void validateMultiple(JTextField inField, String tickSize,
			String fieldLabelText) {
		try {
			if (parseRounded(inField.getText().trim())
					% parseRounded(tickSize) != 0) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-22353)
						+ fieldLabelText + StringDecoder.decode(-22339)
						+ tickSize, StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
				inputValid = false;
				inField.grabFocus();
			}
			statusText = null;
			tempValue = null;
		} catch (Exception e) {
			inputValid = false;
			JOptionPane.showMessageDialog(SDataStore.parentFrame,
					StringDecoder.decode(-22306) + fieldLabelText
							+ StringDecoder.decode(18414), StringDecoder.decode(5898),
					JOptionPane.ERROR_MESSAGE);
			inField.grabFocus();
		}
	}

	/**
	 * Range check by type. For 4890, an int must be above boundary. For -19626, an int above
	 * boundary is rejected only for product 12307 with the holdings option. Any other type parses
	 * a double that must be above boundary, except with the trigger label, which may equal it. Any
	 * parse failure counts as invalid.
	 */
	private void validateRange(JTextField inField, int boundary,
			String fieldLabelText, String type, String defaultValue) {
		try {
			int tempValueI = 0;
			double tempValueD = 0;

			if (type.equals(StringDecoder.decode(4890))) {
				tempValueI = (Integer.parseInt(inField.getText().trim()));
				if (tempValueI <= boundary) {
					inputValid = false;
					JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(18571)
							+ boundary + StringDecoder.decode(18604) + fieldLabelText
							+ StringDecoder.decode(18542), StringDecoder.decode(5898),
							JOptionPane.ERROR_MESSAGE);
					inField.setText(defaultValue);
					inField.grabFocus();
				}

			} else if (type.equals(StringDecoder.decode(-19626))) {
				tempValueI = (Integer.parseInt(inField.getText().trim()));
				if (tempValueI > boundary
						&& ((String) productCombo.getSelectedItem())
								.equals(StringDecoder.decode(12307))
						&& ((String) optionCombo.getSelectedItem())
								.equals(StringDecoder.decode(-19686))) {
					inputValid = false;
					JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-19425)
							+ SDataStore.loginType + StringDecoder.decode(-19390) + fieldLabelText + StringDecoder.decode(18542),
							StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
					inField.setText(defaultValue);
					inField.grabFocus();
				}

			} else {
				tempValueD = (Double.parseDouble(inField.getText().trim()));
				if (StringDecoder.decode(-26811).equals(fieldLabelText)) {
					if (tempValueD < Double.parseDouble(String
							.valueOf(boundary))) {
						inputValid = false;
						JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(18571)
								+ boundary + StringDecoder.decode(18604) + fieldLabelText
								+ StringDecoder.decode(18542), StringDecoder.decode(5898),
								JOptionPane.ERROR_MESSAGE);
						inField.setText(defaultValue);
						inField.grabFocus();
					}
				} else {
					if (tempValueD <= Double.parseDouble(String
							.valueOf(boundary))) {
						inputValid = false;
						JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(18571)
								+ boundary + StringDecoder.decode(18339) + fieldLabelText
								+ StringDecoder.decode(18542), StringDecoder.decode(5898),
								JOptionPane.ERROR_MESSAGE);
						inField.setText(defaultValue);
						inField.grabFocus();
					}
				}
			}
		} catch (Exception e) {
			inputValid = false;
			JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-22225) + fieldLabelText
					+ StringDecoder.decode(18542), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
			inField.setText(defaultValue);
			inField.grabFocus();
		}
	}

	/**
	 * When the text is too long, the field is reset to fieldLabelText, which callers pass as that
	 * field's own placeholder. Only the symbol label gets the message that includes maxLength.
	 */
	private void validateMaxLength(JTextField inField, int maxLength,
			String fieldLabelText) {
		if ((inField.getText().length()) > maxLength) {
			inputValid = false;
			if (fieldLabelText.equals(StringDecoder.decode(13320))) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(18421)
						+ fieldLabelText + StringDecoder.decode(18440) + maxLength
						+ StringDecoder.decode(18451), StringDecoder.decode(5898),
						JOptionPane.ERROR_MESSAGE);
			} else {
				JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(18421)
						+ fieldLabelText + StringDecoder.decode(18454), StringDecoder.decode(5898),
						JOptionPane.ERROR_MESSAGE);
			}
			inField.setText(fieldLabelText);
			inField.grabFocus();
		}
	}

	/**
	 * Rejects text that ends in the separator decoded from 2349 or has more than maxLength
	 * characters after it; text without the separator always passes. The message wording differs
	 * when maxLength is 1.
	 */
	private void validateDecimals(JTextField inField, int maxLength,
			String fieldLabelText, String defaultValue) {

		String tempFieldValue = inField.getText().trim();
		int decCheck = tempFieldValue.indexOf(StringDecoder.decode(2349));

		if (decCheck != -1) {
			if ((tempFieldValue.endsWith(StringDecoder.decode(2349)))) {
				inputValid = false;
				if (maxLength == 1) {
					JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(18497)
							+ maxLength + StringDecoder.decode(18522) + fieldLabelText
							+ StringDecoder.decode(18542), StringDecoder.decode(5898),
							JOptionPane.ERROR_MESSAGE);
				} else {
					JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(18497)
							+ maxLength + StringDecoder.decode(18550) + fieldLabelText
							+ StringDecoder.decode(18542), StringDecoder.decode(5898),
							JOptionPane.ERROR_MESSAGE);
				}

				inField.setText(defaultValue);
				inField.grabFocus();
			} else {
				String tmp = tempFieldValue.substring(decCheck + 1);

				if (tmp.length() > maxLength) {
					inputValid = false;
					if (maxLength == 1) {
						JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(18497)
								+ maxLength + StringDecoder.decode(18522) + fieldLabelText
								+ StringDecoder.decode(18542), StringDecoder.decode(5898),
								JOptionPane.ERROR_MESSAGE);
					} else {
						JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(18497)
								+ maxLength + StringDecoder.decode(18550) + fieldLabelText
								+ StringDecoder.decode(18542), StringDecoder.decode(5898),
								JOptionPane.ERROR_MESSAGE);
					}
					inField.setText(defaultValue);
					inField.grabFocus();
				}
				tmp = null;
			}
		}

		tempFieldValue = null;
		decCheck = -1;
	}

	/**
	 * Compares the parsed value with maxValue, as an int for type 4890 and as a double otherwise,
	 * and resets the field to fieldLabelText2 when it is larger. There is no parse guard here, so
	 * callers run validateChars and validateRange first.
	 */
	private void validateMaxValue(JTextField inField, float maxValue,
			String fieldLabelText, String type, String fieldLabelText2) {
		int tempValueI = 0;
		double tempValueD = 0;

		if (type.equals(StringDecoder.decode(4890))) {
			tempValueI = (Integer.parseInt(inField.getText().trim()));
			if (tempValueI > maxValue) {
				inputValid = false;
				JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(18297)
						+ maxValue + StringDecoder.decode(18339) + fieldLabelText
						+ StringDecoder.decode(18345), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
				inField.setText(fieldLabelText2);
				inField.grabFocus();
			}
		} else {
			tempValueD = (Double.parseDouble(inField.getText().trim()));

			if (tempValueD > maxValue) {
				inputValid = false;
				JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(18297)
						+ maxValue + StringDecoder.decode(18339) + fieldLabelText
						+ StringDecoder.decode(18345), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
				inField.setText(fieldLabelText2);
				inField.grabFocus();
			}
		}
	}

	/**
	 * Checks fields in a fixed order and returns at the first failure, leaving focus on that
	 * field: symbol, quantity, price, code, discQtyField, stop price, trigger, then cross-field
	 * rules and tick multiples. The checks only clear inputValid; the caller resets it.
	 */
	private boolean validateAll() {

		validateComboRequired(symbolCombo, StringDecoder.decode(13320), StringDecoder.decode(13320));
		if (inputValid == false) {
			return inputValid;
		}

		// Symbol text may hold at most 30 characters.
		validateMaxLength(symbolEditor, 30, StringDecoder.decode(13320));
		if (inputValid == false) {
			return inputValid;
		}

			// Quantity must be present, made of allowed characters and above 0.
			validateRequired(quantityField, StringDecoder.decode(17644), StringDecoder.decode(6280));
			if (inputValid == false) {
				return inputValid;
			}

			validateChars(quantityField, StringDecoder.decode(4890),
					StringDecoder.decode(17644), StringDecoder.decode(6280));
			if (inputValid == false) {
				return inputValid;
			}

			validateRange(quantityField, 0, StringDecoder.decode(17644),
					StringDecoder.decode(4890), StringDecoder.decode(6280));
			if (inputValid == false) {
				return inputValid;
			}

			// For the action decoded from 4900, with the holdings option on product 12307 in mode2
			// 0, quantity is capped at the available quantity when that is positive.
			if (actionField.getText().equalsIgnoreCase(StringDecoder.decode(4900))
					&& SDataStore.mode2 == 0
					&& ((String) productCombo.getSelectedItem())
							.equals(StringDecoder.decode(12307))
					&& optionCombo.getSelectedItem().toString()
							.equals(StringDecoder.decode(-19686))
					&& Integer.parseInt(availableQty) > 0) {

				validateRange(quantityField, Integer.parseInt(availableQty),
						StringDecoder.decode(17644), StringDecoder.decode(-19626), StringDecoder.decode(6280));
			}
		if (inputValid == false) {
			return inputValid;
		}

		// Price is checked only when it is not its placeholder: it must be present, made of
		// allowed characters and above 0.
		if (!priceField.getText().trim()
				.equalsIgnoreCase(StringDecoder.decode(12791))) {
			validateRequired(priceField, StringDecoder.decode(17659), StringDecoder.decode(12791));
			if (inputValid == false) {
				return inputValid;
			}

			validateChars(priceField, StringDecoder.decode(-31668),
					StringDecoder.decode(17659), StringDecoder.decode(12791));
			if (inputValid == false) {
				return inputValid;
			}

			validateRange(priceField, 0, StringDecoder.decode(17659),
					StringDecoder.decode(-31668), StringDecoder.decode(12791));
			if (inputValid == false) {
				return inputValid;
			}

			// Price allows two digits after the separator, and at most 10 characters, or 13 when
			// it contains the string decoded from 2349.
			validateDecimals(priceField, 2, StringDecoder.decode(17659), StringDecoder.decode(12791));
			if (inputValid == false) {
				return inputValid;
				} else {
					int maxL = 10;

					int digitCheck = priceField.getText().trim().indexOf(StringDecoder.decode(2349));

					if (digitCheck != -1) {
						maxL = 13;
				}
				digitCheck = -1;
				validateMaxLength(priceField, maxL, StringDecoder.decode(12791));
				if (inputValid == false) {
					return inputValid;
				}
			}
		}

		// With mode2 above 0 the code is typed, so its editor must not be empty or hold the
		// placeholder decoded from 5427.
		if (SDataStore.mode2 > 0) {
			validateRequired(dropdownEditor, StringDecoder.decode(5427), StringDecoder.decode(5427));
			if (inputValid == false) {
				return inputValid;
			}
		}

			// discQtyField is checked only when it is not its placeholder. It must be a positive
			// integer strictly below the quantity.
			if (!discQtyField.getText().trim()
				.equalsIgnoreCase(StringDecoder.decode(12827))) {
				validateRequired(discQtyField, StringDecoder.decode(17671), StringDecoder.decode(12827));
			if (inputValid == false) {
				return inputValid;
			}

			validateChars(discQtyField, StringDecoder.decode(4890),
					StringDecoder.decode(17671), StringDecoder.decode(12827));
			if (inputValid == false) {
				return inputValid;
			}

			validateRange(discQtyField, 0, StringDecoder.decode(17671),
					StringDecoder.decode(4890), StringDecoder.decode(12827));
			if (inputValid == false) {
				return inputValid;
			}
			if (Integer.parseInt(discQtyField.getText().trim()) >= Integer
					.parseInt(quantityField.getText().trim())) {
				inputValid = false;
				JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(17690),
						StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
				discQtyField.setText(StringDecoder.decode(12827));
				discQtyField.grabFocus();
			}

			if (inputValid == false) {
				return inputValid;
			}
		}

		// An empty stop price is treated as the placeholder for the checks that follow.
		if ((stopPriceField.getText().trim()).equalsIgnoreCase("")) {
			stopPriceField.setText(StringDecoder.decode(17826));
		}
		
		if (!stopPriceField.getText().trim()
				.equalsIgnoreCase(StringDecoder.decode(17826))) {

			// When modifying (mode 5587) on the exchange decoded from 4909 with a price set, a
			// stop price cannot be added to an order that was loaded without one.
			if (orderMode.equals(StringDecoder.decode(5587))
					&& exchange.equals(StringDecoder.decode(4909))
					&& stopPriceDefault.equals(StringDecoder.decode(17826))
					&& !priceField.getText().trim()
							.equalsIgnoreCase(StringDecoder.decode(12791))) {
				inputValid = false;
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(-19621), StringDecoder.decode(5898),
						JOptionPane.ERROR_MESSAGE);
				stopPriceField.setText(stopPriceDefault);
				stopPriceField.grabFocus();
				return inputValid;
			}

			validateRequired(stopPriceField, StringDecoder.decode(17826), StringDecoder.decode(17826));
			if (inputValid == false) {
				return inputValid;
			}

			validateChars(stopPriceField, StringDecoder.decode(-31668),
					StringDecoder.decode(17826), StringDecoder.decode(17826));
			if (inputValid == false) {
				return inputValid;
			}

			validateRange(stopPriceField, 0, StringDecoder.decode(17826),
					StringDecoder.decode(-31668), StringDecoder.decode(17826));
			if (inputValid == false) {
				return inputValid;
			}
			if (!stopPriceField.getText().trim()
					.equalsIgnoreCase(StringDecoder.decode(17826))) {
				validateDecimals(stopPriceField, 2, StringDecoder.decode(17826), StringDecoder.decode(17826));
				if (inputValid == false) {
					return inputValid;
				} else {
					int maxLength = 10;
					int digitCheck = stopPriceField.getText().trim().indexOf(StringDecoder.decode(2349));

					if (digitCheck != -1) {
						maxLength = 13;
					}
					digitCheck = -1;
					validateMaxLength(stopPriceField, maxLength, StringDecoder.decode(17826));
					if (inputValid == false) {
						return inputValid;
					}
				}
				if (inputValid == false) {
					return inputValid;
				}
			}

			// With both prices set, the action decoded from 4900 needs the stop at or above the
			// price, and any other action needs it at or below. A violation resets the stop price.
			if (!priceField.getText().trim()
					.equalsIgnoreCase(StringDecoder.decode(12791))) {

				double stopPrice = Double.parseDouble(stopPriceField.getText()
						.trim());
				double limitPrice = Double.parseDouble(priceField.getText()
						.trim());

				if (actionField.getText().trim()
						.equalsIgnoreCase(StringDecoder.decode(4900))) {

					if (stopPrice < limitPrice) {

						inputValid = false;
						JOptionPane.showMessageDialog(SDataStore.parentFrame,
								StringDecoder.decode(-19569), StringDecoder.decode(5898),
								JOptionPane.ERROR_MESSAGE);
						stopPriceField.setText(StringDecoder.decode(17826));
						stopPriceField.grabFocus();

					} else {
						inputValid = true;
					}
				} else {
					if (stopPrice > limitPrice) {
						inputValid = false;
						JOptionPane.showMessageDialog(SDataStore.parentFrame,
								StringDecoder.decode(-19498), StringDecoder.decode(5898),
								JOptionPane.ERROR_MESSAGE);
						stopPriceField.setText(StringDecoder.decode(17826));
						stopPriceField.grabFocus();
					} else {
						inputValid = true;
					}
				}
				if (inputValid == false) {
					return inputValid;
				}
			}
		}

		String symName = (String) symbolCombo.getSelectedItem();
		String selectedExchange = (String) exchangeCombo.getSelectedItem();

		// The trigger is checked only when price is the placeholder, the exchange is 4909 and the
		// trigger holds more than its placeholder. It must then be a number of at least 0, with at
		// most two decimals, no larger than SDataStore.maxValueText.
		if (priceField.getText().trim()
				.equalsIgnoreCase(StringDecoder.decode(12791))) {
			if (StringDecoder.decode(4909).equals(selectedExchange)) {
				if (!triggerField.getText().trim()
						.equals(StringDecoder.decode(-26811))) {
					validateRequired(triggerField, StringDecoder.decode(-26811), StringDecoder.decode(-26811));
					if (inputValid == false) {
						return inputValid;
					}
					validateChars(triggerField, StringDecoder.decode(-31668),
							StringDecoder.decode(-26811), StringDecoder.decode(-26811));
					if (inputValid == false) {
						return inputValid;
					}
					validateRange(triggerField, 0, StringDecoder.decode(-26811),
							StringDecoder.decode(-31668), StringDecoder.decode(-26811));
					if (inputValid == false) {
						return inputValid;
					}

					validateDecimals(triggerField, 2,
							StringDecoder.decode(-26811), StringDecoder.decode(-26811));
					if (inputValid == false) {
						return inputValid;
					}

					validateMaxValue(
							triggerField,
							Float.parseFloat(SDataStore.maxValueText),
							StringDecoder.decode(-26811), StringDecoder.decode(-31668),
							StringDecoder.decode(-26811));
					if (inputValid == false) {
						return inputValid;
					}
				}
			}
		}

		String tmpDS = discQtyField.getText();
		String tmpQS = quantityField.getText();
		// A set discQtyField must be at least 10% of the quantity, rounded up. Quantity 25 gives
		// ceil(2.5) = 3, so 2 fails and 3 passes. This path returns false without clearing
		// inputValid.
		if (!tmpDS.equalsIgnoreCase(StringDecoder.decode(12827))
				&& Integer.parseInt(tmpDS) < Math.ceil(Integer
						.parseInt(tmpQS) * .10)) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame,
					StringDecoder.decode(17766), StringDecoder.decode(5898),
					JOptionPane.ERROR_MESSAGE);
			return false;
		}
		tmpDS = null;
		tmpQS = null;

		// When readOnly is set, the quantity may not rise above the quantity part of maxQty.
		if (readOnly) {
			// quantityText is parsed as a float and truncated, so "12" and "12.0" both allow up to
			// 12.
			if (Integer.parseInt(quantityField.getText().toString()) > new Float(quantityText)
					.intValue()) {
				JOptionPane
						.showMessageDialog(
								SDataStore.parentFrame,
								StringDecoder.decode(28182),
								StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}

		// Price and stop price must be multiples of the tick taken from the symbol's type field;
		// both lookups need a symbolData entry.
		if (!priceField.getText().trim()
				.equalsIgnoreCase(StringDecoder.decode(12791))) {
			packetAllSymbolData symbolInfo = (packetAllSymbolData) SDataStore.symbolData
					.get(symName + StringDecoder.decode(4400) + selectedExchange);
			validateMultiple(priceField, symbolInfo.type, StringDecoder.decode(-22359));
			if (inputValid == false) {
				return inputValid;
			}
		}

		if (!stopPriceField.getText().trim()
				.equalsIgnoreCase(StringDecoder.decode(17826))) {
			packetAllSymbolData symbolInfo = (packetAllSymbolData) SDataStore.symbolData
					.get(symName + StringDecoder.decode(4400) + selectedExchange);
			validateMultiple(stopPriceField, symbolInfo.type, StringDecoder.decode(17826));
			if (inputValid == false) {
				return inputValid;
			}
		}
		return true;
	}

	/**
	 * Looks up the series for the symbol plus exchange. Any failure, including a missing entry,
	 * gives an empty string.
	 */
	private String getSeries(String symname, String exch) {
		String result = "";
		try {
			result = ((packetAllSymbolData) SDataStore.symbolData.get(symname
					+ StringDecoder.decode(4400) + exch)).series;
		} catch (Exception e) {
			result = "";
		}
		return result;
	}

	/**
	 * Handles only two login types; any other does nothing. The parameters go through
	 * OraclePswdHashImpl.scrambleUuid before the page opens, and then the frame is closed.
	 * A failure leaves the frame open; it is logged and shown in an error dialog.
	 */
	private void openBrowser() {
		try {
			if (SDataStore.loginType.equals(StringDecoder.decode(-19364))) {
				if (SDataStore.loggedIn) {
					String qty = quantityField.getText();

					// The scrambled query carries the current quantity, the seriesCode from the
					// last symbol or option selection, the exchange field and the session token.
					String s = OraclePswdHashImpl.scrambleUuid(StringDecoder.decode(-19359)
							+ SDataStore.sessionToken + StringDecoder.decode(-19353) + qty + StringDecoder.decode(-19342) + seriesCode
							+ StringDecoder.decode(-19331) + exchange
							+ StringDecoder.decode(-19318) + SDataStore.sessionToken
							+ StringDecoder.decode(-19307) + SDataStore.dateFormatPattern + StringDecoder.decode(-19298));

					PIBBrowser.browseUrl(SDataStore.baseUrl + StringDecoder.decode(-19255) + s + "");
					dispose();
				} else {
					JOptionPane.showMessageDialog(SDataStore.parentFrame,
							StringDecoder.decode(-19225),
							StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
				}
			} else if (SDataStore.loginType.equals(StringDecoder.decode(-19169))) {
				if (SDataStore.loggedIn) {
					String qty = quantityField.getText();

					String s = OraclePswdHashImpl.scrambleUuid(StringDecoder.decode(-19359)
							+ SDataStore.sessionToken + StringDecoder.decode(-19353) + qty + StringDecoder.decode(-19342) + seriesCode
							+ StringDecoder.decode(-19331) + exchange
							+ StringDecoder.decode(-19318) + SDataStore.sessionToken
							+ StringDecoder.decode(-19307) + SDataStore.dateFormatPattern + StringDecoder.decode(-19298));

					PIBBrowser.browseUrl(SDataStore.baseUrl + StringDecoder.decode(-19164) + s + "");
					dispose();
				} else {
					JOptionPane.showMessageDialog(SDataStore.parentFrame,
							StringDecoder.decode(-19138),
							StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
				}
			}
		} catch (Exception e) {
			SDataStore.logger.logError(StringDecoder.decode(4404), e);
			JOptionPane.showMessageDialog(SDataStore.parentFrame,
					e.toString(), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Applies a market-watch packet only when it is for the selected symbol. typeCode 4851 updates
	 * the A price and change labels, 4909 updates the B labels, and other codes are ignored.
	 */
	public synchronized void updateQuote(packetMktWatch symbolData, boolean bulk) {
		final String symbol = (String) symbolCombo.getSelectedItem();

		if (symbol != null && symbol.equals(symbolData.symbol)) {
			DecimalFormat df = SDataStore.priceFormat;
				if (symbolData.typeCode.equalsIgnoreCase(StringDecoder.decode(4851))) {
					lblPriceA.setText(StringDecoder.decode(-18871)
							+ df.format(symbolData.lastPrice));

				// Positive and zero changes get the prefix decoded from 5376; negative ones drop
				// it. Only a rise is shown in green; zero and falls stay white.
				String changePrice = StringDecoder.decode(5376);
					
				if(symbolData.percentChange<0){
					changePrice = "";
				}
									
					lblChangeA.setText(StringDecoder.decode(-28392)+ changePrice
							+ SDataStore.priceFormat.format(symbolData.percentChange) +StringDecoder.decode(-31728));
						
					lblChangeA.setForeground(symbolData.percentChange > 0 ? Color.GREEN : Color.WHITE);
					
				} else if (symbolData.typeCode.equalsIgnoreCase(StringDecoder.decode(4909))) {
					lblPriceB.setText(StringDecoder.decode(-18865)
							+ df.format(symbolData.lastPrice));

				String changePrice = StringDecoder.decode(5376);
				
				if(symbolData.percentChange<0){
					changePrice = "";
				}
						
					lblPriceB2.setText(StringDecoder.decode(8815)+ changePrice
							+ SDataStore.priceFormat.format(symbolData.percentChange) +StringDecoder.decode(-31728));
					
					lblPriceB2.setForeground(symbolData.percentChange > 0 ? Color.GREEN
							: Color.WHITE);
				}
		
		}
	}
	
	/**
	 * Builds two transparent panels, A holding lblPriceA and lblChangeA and B holding lblPriceB
	 * and lblPriceB2, and places them in row 2 at columns 3 and 5. When kgEnabled is off, the
	 * method returns early and the labels exist but are never placed. posI comes from the layout
	 * method and keeps its gridwidth of 3 and its PAGE_END anchor.
	 */
	private void addPreviewPanels(GridBagConstraints posI, int height,
			int width, boolean newstyle) {
		
		if (!SDataStore.kgEnabled)
			return;
		int offset = 3;
		GridBagConstraints quoteC = new GridBagConstraints();
		JPanel quotePanelA = new JPanel(new GridBagLayout());
		quotePanelA.setPreferredSize(new Dimension(width * 8, height * 2));
		quotePanelA.setOpaque(false);

				lblPriceA.setForeground(Color.WHITE);
				quoteC.gridx = 0;
				quoteC.gridy = 1;
				quoteC.ipadx = 0;
				quoteC.ipady = 0;
				quoteC.insets = new Insets(0, 5, 0, 0);
				quotePanelA.add(lblPriceA, quoteC);

				quoteC.gridx = 1;
				quoteC.gridy = 1;
				quoteC.ipadx = 0;
				quoteC.ipady = 0;
				quoteC.insets = new Insets(0, 5, 0, 0);
				quotePanelA.add(lblChangeA, quoteC);

		GridBagConstraints quoteC2 = new GridBagConstraints();
		JPanel quotePanelB = new JPanel(new GridBagLayout());
		quotePanelB.setPreferredSize(new Dimension(width * 8, height * 2));
		quotePanelB.setOpaque(false);
		quotePanelB.setAlignmentX(LEFT_ALIGNMENT);

				lblPriceB.setForeground(Color.WHITE);
				quoteC2.gridx = 0;
				quoteC2.gridy = 1;
				quoteC2.ipadx = 0;
				quoteC2.ipady = 0;
				quotePanelB.add(lblPriceB, quoteC2);

				quoteC2.gridx = 1;
				quoteC2.gridy = 1;
				quoteC2.ipadx = 0;
				quoteC2.ipady = 0;
				quoteC2.insets = new Insets(0, 0, 0, 0);
				quotePanelB.add(lblPriceB2, quoteC2);

			
		posI.gridx = offset;
		posI.gridy = 2;
		posI.ipadx = 1;
		posI.ipady = 0;
		posI.insets = new Insets(0, 5, 0, 5);
		gridLayout.setConstraints(quotePanelA, posI);
		contentPane.add(quotePanelA);

		posI.gridx = offset + 2;
		posI.gridy = 2;
		posI.ipadx = 0;
		posI.ipady = 0;
		gridLayout.setConstraints(quotePanelB, posI);
		contentPane.add(quotePanelB);
	}
}
