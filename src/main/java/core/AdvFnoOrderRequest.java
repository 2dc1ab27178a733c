/*
 * Drives an internal frame for entering and modifying orders by quantity and price. The
 * constructor lays out combos and fields, registers this object as action, key and focus listener,
 * and binds + and - to open further entry frames; populateForm then loads one order.
 * actionPerformed refills the selection chain from SDataStore maps, while fillSelectionDetails,
 * applyFromStore and resolveQuote copy bid, ask, lot and tick values into the form. Enter
 * schedules submitOrder, which runs validateOrder and its check helpers, builds a request record
 * and a summary, asks for confirmation and sends the record through conInteractive. Fields such as
 * lotKey, validInput and isLive carry state between these calls.
 */
package core;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Vector;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.text.Document;
import text.StringDecoder;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import javax.swing.SwingUtilities;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.border.TitledBorder;
import javax.swing.JOptionPane;
import java.awt.FontMetrics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Extends PibInternalFrame and acts as its own ActionListener, KeyListener and FocusListener, so
 * each handler below first works out which component raised the event by comparing the event
 * source with its fields.
 */
public class AdvFnoOrderRequest extends PibInternalFrame implements ActionListener, KeyListener,FocusListener {
    private GridBagLayout frameLayout;

	private Container container;

	 /**
	  * Read-only field that shows the side text populateForm receives as lotKey; fetchQuote,
	  * updatePriceText, checkPriceBand, validateOrder and submitOrder compare its text with the
	  * 4894 and 4900 texts to tell the sides apart.
	  */
	 private JTextField sideField;

	/**
	 * Symbol combo filled from SDataStore.historyEntries. Its selection, upper-cased, becomes the
	 * symbol in the request record, and its editor is expiryField.
	 */
	protected JComboBox historyCombo;

	/**
	 * Top of the selection chain. A change runs the exchangeCombo branch of actionPerformed, which
	 * rebuilds exchangeCombo2 and strikeBox for the new item.
	 */
	protected JComboBox exchangeCombo;

	/**
	 * Second selection. Depending on the order type it lists stored items or distinct trade ids,
	 * always after the 13018 placeholder that the checks treat as no choice.
	 */
	protected JComboBox exchangeCombo2;

	/**
	 * Third selection. Its item goes into lookup keys with its 5391 separators stripped.
	 */
	private JComboBox strikeBox;

	/**
	 * Filled from SDataStore.feMap for 5961 symbols once a strike is chosen. Its selection is what
	 * resolveQuote and submitOrder store in strikeValue.
	 */
	private JComboBox optionTypeBox;

	/**
	 * Its selection is what resolveQuote and submitOrder store in optionType, and its 4849 prefix
	 * picks the codes used in several lookup keys.
	 */
	private JComboBox monthBox;

	/**
	 * Quantity text. keyTyped limits the characters typed, focusLost reparses it as an int, and
	 * most selection changes reset it to the 6280 placeholder.
	 */
	protected JTextField quantityField;

	protected JTextField expiryField;

	/**
	 * Main price. The 12791 text here skips the numeric price checks and tick check, and selects
	 * the 5412 or 13464 price code in the request record.
	 */
	protected JTextField priceField;

	/**
	 * Second price, checked in submitOrder against the main price. Its default is the 12836 text
	 * for the 4851 order type and the 17826 text otherwise.
	 */
	private JTextField valueField;

	/**
	 * For the 4909 order type a whole-number amount no larger than the quantity, defaulting to the
	 * 12827 text; the arrow keys step it by a lot.
	 */
	private JTextField auxiliaryField;

	/**
	 * Validity flag with two items. populateForm selects the item from the validity argument and
	 * disables the combo.
	 */
	private JComboBox flagCombo;

	/**
	 * Holds a validity that is neither of the two flag texts; otherwise it shows the -26823
	 * default and is not editable.
	 */
	private JTextField disclosedField;

	private JLabel titleLabel = new JLabel();
	/**
	 * Scratch reference set by focusGained and focusLost to the field the event came from. Both
	 * casts rely on every component given this focus listener being a JTextField.
	 */
	private JTextField focusedField;

	/**
	 * Combo that raised the latest actionPerformed call; selectedValue holds its selected item at
	 * that moment.
	 */
	private JComboBox lastSource;

	/**
	 * This is the same Vector object as SDataStore.historyEntries, not a copy, so changes made
	 * through either name are seen by both.
	 */
	private Vector historyList = SDataStore.historyEntries;

	/**
	 * Items shown in exchangeCombo2 for the 4851 order type, read from SDataStore.storeMap for the
	 * current symbol.
	 */
	private	Vector storeItems = new Vector();

	/**
	 * Default price text. populateForm sets it from the order's price, updatePriceText replaces it
	 * with a cached market price or a fallback text, and the side listeners copy it into
	 * priceField.
	 */
	String orderNote = "";
	/**
	 * Request record built by submitOrder; it is sent through conInteractive only when the
	 * confirmation leaves SDataStore.lastIndex at 0.
	 */
	String modifyRequest;
	/**
	 * Holds the readable confirmation summary first and is then overwritten with the reply to the
	 * sent request.
	 */
	String responseString;

	/**
	 * Set to an empty string by populateForm. focusLost compares it with the 4898 text to decide
	 * the auxiliary field's default and whether a valueField entry re-enables that field.
	 */
	private String currentExchange = "";

	/**
	 * Reusable buffer. populateForm assembles orderDescription in it; submitOrder swaps in a new
	 * buffer and builds modifyRequest and then responseString in it, clearing it after each.
	 */
	private StringBuffer text = new StringBuffer();

	private String selectedValue = "";

	/**
	 * Text focusLost writes back into a field left blank. It is reset to an empty string on every
	 * focusLost, so a field with no default case stays blank.
	 */
	private String pendingText = "";

    /**
     * Filled by submitOrder for the request record. exchange, market, expiry, strikeValue and
     * optionType are also rewritten by resolveQuote, so their values at any moment come from
     * whichever of the two ran last, and updatePriceText builds its key from them.
     */
    private String transType;
    private String scripKey;
    private String exchange;
    private String market;
    private String expiry;
    private String strikeValue;
    private String optionType;
    private String quantity;
    private String priceText;
    private String jStopLossPriceText;
    private String jTriggerPriceText;
    private String triggerType;
    private String keyCharText;
    /**
     * Holds populateForm's orderAction argument, not its orderKind argument. Comparing it with the
     * 4907 text decides the default quantity, the status text after sending and which fields the
     * request record gets.
     */
    private String orderKind;
    /**
     * Key built by resolveQuote from the current selections. submitOrder reads the lot for its
     * multiple check from SDataStore.fundTypeMap under this key, so the check uses whatever the
     * last resolveQuote call built.
     */
    private String lotKey;
	/**
	 * firstPanel and rightPanel occupy the same grid cell. The side listeners and populateForm
	 * show one and hide the other: firstPanel with priceField2 for buy, rightPanel with the limit,
	 * stop and margin fields for sell.
	 */
	JPanel firstPanel = new JPanel();

	JPanel rightPanel = new JPanel();

	/**
	 * Compact text built by populateForm from the exchange, strike or lot value, expiry, option
	 * type and price type that were passed in.
	 */
	protected String orderDescription;

	/**
	 * Guard for Enter. keyPressed clears it before scheduling submitOrder, and it is set back by
	 * each rejected check, by keyPressed's catch and at the end of submitOrder.
	 */
	private boolean isLive = true;

    /**
     * Buy-side price. validateOrder checks it against the main price and against the range from
     * fetchQuote, and submitOrder sends its text as typed.
     */
    protected JTextField priceField2;

    /**
     * Order type selector. Its anonymous listener reconfigures the form; many branches compare its
     * item with the 4851 and 4909 texts.
     */
    protected JComboBox orderTypeBox;

    /**
     * Mode selector. loadProducts and actionPerformed may shrink it to one disabled item;
     * addModeItem puts a side's item back when a side button is pressed.
     */
    protected JComboBox modeBox;

    /**
     * For the 4909 order type its trimmed text becomes sameDay in the request record. focusLost
     * enables it only while the price is the 12791 text.
     */
    protected JTextField extraField = new JTextField();

	/**
	 * Status labels under the panels; populateForm and submitOrder give them fixed texts.
	 */
	private JLabel sideLabel = new JLabel();

    private JLabel sizeLabel = new JLabel();

    private JLabel sourceLabel = new JLabel();

	private Vector tempList = new Vector();

	private JLabel historyLabel;
	private JLabel orderTypeLabel;
	private JLabel exchangeLabel ;
	private JLabel storeLabel;

	private JLabel queuedLabel;
	private JLabel parentLabel;

	private JLabel choiceLabel;

	private JLabel quantityLabel;

	private JLabel priceLabel;

	private JLabel auxiliaryLabel;

	private JLabel valueLabel;

	private JLabel flagLabel;

	private JLabel modeLabel;
	private JLabel extraLabel;

    /**
     * askLabel shows the first token of a loaded quote entry and bidLabel the second. The
     * selection branches of actionPerformed and the orderTypeBox listener clear both.
     */
    private JLabel bidLabel = new JLabel();


   private JLabel askLabel = new JLabel();

   private String sameDay;

	private String orderTypeStr;

    private String modeValue;

    private String lastValue;

    /**
     * Result flag shared by the check helpers. A failing check sets it false and validateOrder
     * returns early; checkPriceBand and validateOrder also set it true on passing checks, and the
     * end of submitOrder resets it to true.
     */
    private boolean validInput = true;

	/**
	 * Result of validateOrder as seen by submitOrder; reset to true when submitOrder finishes.
	 */
	private boolean boolval = true;

    private String inputText;

    private String jLabel2Str;

    private String fieldValue;
    /**
     * Component order handed to CustomFocusTraversalPolicy; populateForm and the orderTypeBox
     * listener rebuild it for the current side, mode2 and order type.
     */
    Component[] focusOrder = null;
    /**
     * True once fillSelectionDetails or applyFromStore has loaded an entry for the current
     * selection. Selection changes clear it, and the quantity, price and auxiliary arrow steps for
     * the 4909 order type check it.
     */
    boolean edited = false;
    /**
     * Price step parsed from the last loaded entry. The up and down arrows in priceField add or
     * subtract it for the 4909 order type; it stays null until an entry has been loaded.
     */
    BigDecimal tickSize;
    /**
     * Documents installed on the quantity, price, value and auxiliary fields in the constructor.
     */
    Document priceDocument;
    Document valueDocument;
    Document quantityDocument;
    Document auxiliaryDocument;
    /**
     * Set by populateForm to its orderKind argument.
     */
    public String orderType;

    /**
     * First token of the lookup entry, read from askLabel after populateForm runs a lookup for the
     * 98424 order kind; it replaces strikePrice in orderDescription.
     */
    private String lotValue;

    /**
     * Sequence number of the matching outstanding order, copied from SDataStore.volumeTable by
     * populateForm and appended to the request record. When no entry matches it keeps its previous
     * value, starting at -1.
     */
    private int selectedIndex = -1;

    /**
     * Used only inside populateForm to read the sequence number, and cleared straight after.
     */
    private packetOutstandingOrder pendingOrder = null;

    private JPanel titlePanel = new JPanel();

    private String selectText = "";
	/**
	 * First part of populateForm's rawValues split. When readOnly was passed, submitOrder rejects
	 * quantities above its integer value.
	 */
	private String quantityText = null;

	/**
	 * Optional second part of rawValues, added to the quantity before it goes into the request
	 * record; missing or non-numeric text leaves the quantity as typed.
	 */
	private String borderText = null;

	/**
	 * Copy of populateForm's readOnly argument; turns on the quantity cap in submitOrder.
	 */
	private boolean constraintsFlag = false;

    private String documentText = null;

    /**
     * Shows the range text from fetchQuote or a fixed text. validateOrder parses the part before
     * its first 5391 separator as a lower bound, so the text format matters.
     */
    private JTextField readOnlyField;
    /**
     * Sell-side field; submitOrder sends its value multiplied by 20 and truncated.
     */
    JTextField limitField;
    /**
     * Frame title chosen by populateForm. registerFrame stores the frame under it, and
     * validateOrder and submitOrder test whether it starts with the 5393 text to decide if the
     * limit and stop fields are required and how an empty margin is shown.
     */
    private String titleText;
    /**
     * Lower and upper bounds parsed from the last fetchQuote reply; validateOrder requires a
     * filled-in priceField2 to lie between them. A failed fetch leaves the previous pair in place.
     */
    private double fontValue;
    private double foregroundValue;


	/**
	 * SDataStore.amountFormat, used to format the arrow-key price steps; decimalFormat formats
	 * market prices in updatePriceText.
	 */
	private DecimalFormat formatter = null;

    /**
     * Cleared by populateForm when an opaque flag is passed without an altQuantity. On the buy
     * side, submitOrder reads it when the price is not an editable typed price, to choose between
     * sending priceText and the 2557 text.
     */
    private boolean opaqueFlag = true;

	JRadioButton buyButton;


    JRadioButton sellButton;

	/**
	 * Groups the two side buttons so selecting one deselects the other.
	 */
	private ButtonGroup sideGroup;

	/**
	 * Sell-side margin field. An empty or placeholder margin is sent as the 30 text.
	 */
	private JTextField marginField;


	/**
	 * Sell-side stop field, sent like limitField.
	 */
	private JTextField stopField;

    /**
     * Band limits copied from the packetMktWatch entry by the last checkPriceBand call that found
     * one.
     */
    public float lowerPrice = 0.0F;

    public float upperPrice = 0.0F;

    /**
     * Formats cached market prices in updatePriceText; its pattern comes from the -20731 text.
     */
    protected DecimalFormat decimalFormat;

    /**
     * Builds the whole form once. Combo contents come from SDataStore lists at this moment;
     * populateForm must run afterwards to load an order, pick colours and set the focus order.
     */
    protected AdvFnoOrderRequest() {
        // super receives the decoded title, four flags and mode 44; populateForm later switches
        // the mode with setMode(44) or setMode(45).
        super(StringDecoder.decode(-32476), false, true, false, true, 44);
        this.formatter = SDataStore.amountFormat;
        this.decimalFormat = new DecimalFormat(StringDecoder.decode(-20731));
        this.container = this.getContentPane();
        this.sideField = new JTextField();
        // historyList is copied into a plain array, so entries added to SDataStore.historyEntries
        // later do not appear in historyCombo.
        int size = this.historyList.size();
        String[] historyItems = new String[size];
        for (int i = 0; i < size; ++i) {
            historyItems[i] = (String)this.historyList.elementAt(i);
        }
        this.historyCombo = new JComboBox(historyItems);
        this.historyCombo.setEditable(false);
        Object o = null;
        // expiryField is the text editor inside historyCombo; the cast relies on the combo's
        // default editor. It takes focus first in the mode2 above 0 layouts, and populateForm
        // fetches it again to add listeners.
        this.expiryField = (JTextField)this.historyCombo.getEditor().getEditorComponent();
        this.orderTypeBox = new JComboBox();
        // orderTypeBox gets a single item here; its anonymous listener added further down
        // reconfigures the form whenever its selection fires.
        this.orderTypeBox.addItem(StringDecoder.decode(4851));
        this.orderTypeBox.setEditable(false);
        this.orderTypeBox.addKeyListener(this);
        this.orderTypeBox.setSelectedIndex(0);
        this.exchangeCombo = new JComboBox();
        this.exchangeCombo2 = new JComboBox();
        this.strikeBox = new JComboBox();
        this.optionTypeBox = new JComboBox();
        // frameLayout is installed here but replaced by the layout created below before any
        // component is added.
        this.frameLayout = new GridBagLayout();
        this.container = this.getContentPane();
        this.container.setLayout(this.frameLayout);
        // The buttons use the 5362 and 5368 texts, the same texts used as modeBox items and
        // compared with the side in populateForm.
        this.buyButton = new JRadioButton(StringDecoder.decode(5362));
        this.sellButton = new JRadioButton(StringDecoder.decode(5368));
        // The name and size are copied from the button's default font, so only the weight changes.
        Font font = new Font(this.buyButton.getFont().getFontName(), Font.BOLD, this.buyButton.getFont().getSize());
        this.buyButton.setForeground(Color.WHITE);
        this.buyButton.setFont(font);
        this.sellButton.setForeground(Color.WHITE);
        this.sellButton.setFont(font);
        // Buy starts selected; the buy and sell listeners later show the matching panel.
        this.sideGroup = new ButtonGroup();
        this.sideGroup.add(this.buyButton);
        this.sideGroup.add(this.sellButton);
        this.buyButton.setSelected(true);
        // exchangeCombo starts with every entry of SDataStore.receivedItems; loadExchanges
        // rebuilds it the same way and loadProducts replaces it.
        for (int i = 0; i < SDataStore.receivedItems.size(); ++i) {
            String s = (String)SDataStore.receivedItems.elementAt(i);
            this.exchangeCombo.addItem(s);
        }
        Object o2 = null;
        this.exchangeCombo.setEditable(false);
        // exchangeCombo2 gets the 13018 placeholder and then the stored items only when
        // SDataStore.storeMap has an entry for the 5822 key; otherwise it stays empty.
        this.storeItems = (Vector)SDataStore.storeMap.get(StringDecoder.decode(5822));
        if (this.storeItems != null) {
            this.exchangeCombo2.addItem(StringDecoder.decode(13018));
            for (int i = 0; i < this.storeItems.size(); ++i) {
                this.exchangeCombo2.addItem(this.storeItems.elementAt(i));
            }
        }
        this.exchangeCombo2.setEditable(false);
        // strikeBox also starts with the placeholder. Every rebuild in this class adds the
        // placeholder first, so index 0 means no choice and the checks treat that item as
        // unselected.
        this.strikeBox.addItem(StringDecoder.decode(13018));
        for (int i = 0; i < SDataStore.queuedMessages.size(); ++i) {
            this.strikeBox.addItem(SDataStore.queuedMessages.get(i));
        }
        this.strikeBox.setEditable(false);
        // monthBox offers the placeholder and two choices; actionPerformed rebuilds it with these
        // three items for 5961 symbols and with the placeholder only for 5818 symbols.
        String[] choiceItems = { StringDecoder.decode(13018), StringDecoder.decode(5636), StringDecoder.decode(5641) };
        this.monthBox = new JComboBox(choiceItems);
        this.monthBox.setEditable(false);
        Object o3 = null;
        // Each main field gets its own LengthLimitedDocument built with 8 for quantity, 10 for
        // price, 13 for value and 8 for the auxiliary field, installed before any text is set.
        this.quantityDocument = new LengthLimitedDocument(8);
        this.priceDocument = new LengthLimitedDocument(10);
        this.valueDocument = new LengthLimitedDocument(13);
        this.auxiliaryDocument = new LengthLimitedDocument(8);
        this.quantityField = new JTextField();
        this.quantityField.setDocument(this.quantityDocument);
        this.priceField = new JTextField();
        this.priceField.setDocument(this.priceDocument);
        this.valueField = new JTextField();
        this.valueField.setDocument(this.valueDocument);
        this.auxiliaryField = new JTextField();
        this.auxiliaryField.setDocument(this.auxiliaryDocument);
        // flagCombo holds the 4841 and 4845 items; actionPerformed makes disclosedField editable
        // only while the 4841 item is selected.
        String[] flagItems = { StringDecoder.decode(4841), StringDecoder.decode(4845) };
        this.flagCombo = new JComboBox(flagItems);
        this.flagCombo.setEditable(false);
        Object o4 = null;
        this.disclosedField = new JTextField();
        // modeBox starts with the buy and sell mode items; loadProducts and actionPerformed may
        // replace them with a single item and disable the box.
        this.modeBox = new JComboBox();
        this.modeBox.addItem(StringDecoder.decode(5362));
        this.modeBox.addItem(StringDecoder.decode(5368));
        this.modeBox.setEditable(false);
        this.modeBox.addKeyListener(this);
        this.modeBox.setEnabled(true);
        this.extraField.setEnabled(true);
        // extraField starts with the -26811 text, the same default that focusLost restores when it
        // disables the field.
        this.extraField.setText(StringDecoder.decode(-26811));
        // Column header above sideField.
        JLabel label = new JLabel(StringDecoder.decode(4207));
        this.historyLabel = new JLabel(StringDecoder.decode(-22157));
        this.orderTypeLabel = new JLabel(StringDecoder.decode(11927));
        this.exchangeLabel = new JLabel(StringDecoder.decode(13152));
        this.storeLabel = new JLabel(StringDecoder.decode(4330));
        this.queuedLabel = new JLabel(StringDecoder.decode(13183));
        this.parentLabel = new JLabel(StringDecoder.decode(-22140));
        this.choiceLabel = new JLabel(StringDecoder.decode(13208));
        this.quantityLabel = new JLabel(StringDecoder.decode(-22120));
        this.priceLabel = new JLabel(StringDecoder.decode(13233));
        // At this point orderTypeBox holds only the 4851 item, so the comparison with the 4909
        // text decides the label from that single item; the orderTypeBox listener sets the text
        // again later.
        if (StringDecoder.decode(4909).equalsIgnoreCase((String)this.orderTypeBox.getSelectedItem())) {
            this.valueLabel = new JLabel(StringDecoder.decode(4286));
        }
        else {
            this.valueLabel = new JLabel(StringDecoder.decode(28295));
        }
        this.auxiliaryLabel = new JLabel(StringDecoder.decode(-22087));
        this.flagLabel = new JLabel(StringDecoder.decode(13279));
        this.modeLabel = new JLabel(StringDecoder.decode(11972));
        this.extraLabel = new JLabel(StringDecoder.decode(-22073));
        // Tooltips for the quote labels; populateForm's lookups and the listeners reset or restore
        // them.
        this.askLabel.setToolTipText(StringDecoder.decode(-26768));
        this.bidLabel.setToolTipText(StringDecoder.decode(20897));
        this.titleLabel = new JLabel();
        // titlePanel carries the status label that submitOrder later fills with wrapped result
        // text.
        this.titleLabel.setText(StringDecoder.decode(2557));
        this.titlePanel.setOpaque(false);
        this.titlePanel.add(this.titleLabel);
        // Preferred sizes below are multiples of these: historyCombo is 7 * 11 = 77 pixels wide
        // and 22 high, strikeBox 110 wide.
        int rowHeight = 22;
        int unitWidth = 11;
        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        this.container.setLayout(layout);
        // The same constraints object is reused for every component. setConstraints keeps a copy,
        // but any setting that is not reset (insets, ipadx, ipady, gridwidth, anchor) carries over
        // to the next component.
        constraints.fill = GridBagConstraints.HORIZONTAL;
        // The title panel spans six columns of row 0; the two quote labels sit in columns 7 and 8
        // beside it.
        constraints.gridx = 1;
        constraints.gridy = 0;
        constraints.ipady = 0;
        constraints.gridwidth = 6;
        layout.setConstraints(this.titlePanel, constraints);
        this.container.add(this.titlePanel);
        this.askLabel.setForeground(Color.WHITE);
        constraints.gridx = 7;
        constraints.gridy = 0;
        // These insets apply to every following component until the next new Insets is assigned.
        constraints.insets = new Insets(2, 5, 2, 5);
        constraints.gridwidth = 1;
        layout.setConstraints(this.askLabel, constraints);
        this.container.add(this.askLabel);
        this.bidLabel.setForeground(Color.WHITE);
        constraints.gridx = 8;
        constraints.gridy = 0;
        layout.setConstraints(this.bidLabel, constraints);
        this.container.add(this.bidLabel);
        label.setForeground(Color.WHITE);
        constraints.gridx = 0;
        constraints.gridy = 1;
        layout.setConstraints(label, constraints);
        this.container.add(label);
        constraints.gridx = 0;
        constraints.gridy = 2;
        layout.setConstraints(this.sideField, constraints);
        this.container.add(this.sideField);
        this.historyLabel.setForeground(Color.WHITE);
        constraints.gridx = 1;
        constraints.gridy = 1;
        // ipadx 15 widens historyLabel and historyCombo; it goes back to 0 with orderTypeLabel.
        constraints.ipadx = 15;
        layout.setConstraints(this.historyLabel, constraints);
        this.container.add(this.historyLabel);
        constraints.gridx = 1;
        constraints.gridy = 2;
        this.historyCombo.setPreferredSize(new Dimension(7 * unitWidth, rowHeight));
        layout.setConstraints(this.historyCombo, constraints);
        this.container.add(this.historyCombo);
        this.orderTypeLabel.setForeground(Color.WHITE);
        constraints.gridx = 2;
        constraints.gridy = 1;
        constraints.ipadx = 0;
        constraints.ipady = 0;
        layout.setConstraints(this.orderTypeLabel, constraints);
        this.container.add(this.orderTypeLabel);
        constraints.gridx = 2;
        constraints.gridy = 2;
        this.orderTypeBox.setPreferredSize(new Dimension(8 * unitWidth, rowHeight));
        layout.setConstraints(this.orderTypeBox, constraints);
        this.container.add(this.orderTypeBox);
        this.exchangeLabel.setForeground(Color.WHITE);
        constraints.gridx = 0;
        constraints.gridy = 3;
        layout.setConstraints(this.exchangeLabel, constraints);
        this.container.add(this.exchangeLabel);
        constraints.gridx = 0;
        constraints.gridy = 4;
        this.exchangeCombo.setEditable(false);
        this.exchangeCombo.setPreferredSize(new Dimension(3 * unitWidth, rowHeight));
        layout.setConstraints(this.exchangeCombo, constraints);
        this.container.add(this.exchangeCombo);
        constraints.gridx = 1;
        constraints.gridy = 3;
        this.storeLabel.setForeground(Color.WHITE);
        layout.setConstraints(this.storeLabel, constraints);
        this.container.add(this.storeLabel);
        constraints.gridx = 1;
        constraints.gridy = 4;
        this.exchangeCombo2.setPreferredSize(new Dimension(7 * unitWidth, rowHeight));
        layout.setConstraints(this.exchangeCombo2, constraints);
        this.container.add(this.exchangeCombo2);
        constraints.gridx = 2;
        constraints.gridy = 3;
        this.queuedLabel.setForeground(Color.WHITE);
        layout.setConstraints(this.queuedLabel, constraints);
        this.container.add(this.queuedLabel);
        constraints.gridx = 2;
        constraints.gridy = 4;
        this.strikeBox.setPreferredSize(new Dimension(10 * unitWidth, rowHeight));
        layout.setConstraints(this.strikeBox, constraints);
        this.container.add(this.strikeBox);
        // The side buttons sit in row 2 beside the order type combo, in columns 3 and 4.
        constraints.gridx = 3;
        constraints.gridy = 2;
        constraints.insets = new Insets(3, 4, 2, 5);
        this.buyButton.setBackground(Color.BLUE);
        layout.setConstraints(this.buyButton, constraints);
        this.container.add(this.buyButton);
        constraints.gridx = 4;
        constraints.gridy = 2;
        constraints.insets = new Insets(5, 5, 0, 5);
        this.sellButton.setBackground(Color.BLUE);
        layout.setConstraints(this.sellButton, constraints);
        this.container.add(this.sellButton);
        constraints.gridx = 3;
        constraints.gridy = 3;
        // ipadx 14 carries over to parentLabel, the option box, the choice label, monthBox and the
        // quantity column until priceLabel resets it.
        constraints.ipadx = 14;
        this.parentLabel.setForeground(Color.WHITE);
        layout.setConstraints(this.parentLabel, constraints);
        this.container.add(this.parentLabel);
        constraints.gridx = 3;
        constraints.gridy = 4;
        // This preferred size is set on monthBox and replaced when monthBox is sized again below;
        // the component placed in this cell is optionTypeBox, which keeps its own size.
        this.monthBox.setPreferredSize(new Dimension(2 * unitWidth, rowHeight));
        layout.setConstraints(this.optionTypeBox, constraints);
        this.container.add(this.optionTypeBox);
        constraints.gridx = 4;
        constraints.gridy = 3;
        constraints.fill = GridBagConstraints.NONE;
        // The choice label keeps its preferred width at the leading edge. Both are restored to
        // CENTER and HORIZONTAL before the quantity column.
        constraints.anchor = GridBagConstraints.LINE_START;
        this.choiceLabel.setForeground(Color.WHITE);
        layout.setConstraints(this.choiceLabel, constraints);
        this.container.add(this.choiceLabel);
        constraints.gridx = 4;
        constraints.gridy = 4;
        this.monthBox.setPreferredSize(new Dimension(5 * unitWidth, rowHeight));
        layout.setConstraints(this.monthBox, constraints);
        this.container.add(this.monthBox);
        constraints.gridx = 5;
        constraints.gridy = 3;
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        this.quantityLabel.setForeground(Color.WHITE);
        layout.setConstraints(this.quantityLabel, constraints);
        this.container.add(this.quantityLabel);
        constraints.gridx = 5;
        constraints.gridy = 4;
        constraints.insets = new Insets(3, 4, 2, 5);
        this.quantityField.setPreferredSize(new Dimension(unitWidth * 2, rowHeight * 1));
        layout.setConstraints(this.quantityField, constraints);
        this.container.add(this.quantityField);
        this.priceLabel.setForeground(Color.WHITE);
        constraints.gridx = 6;
        constraints.gridy = 3;
        constraints.ipadx = 0;
        layout.setConstraints(this.priceLabel, constraints);
        this.container.add(this.priceLabel);
        constraints.gridx = 6;
        constraints.gridy = 4;
        // ipady 4 makes priceField taller than its neighbours; valueLabel sets it back to 0.
        constraints.ipady = 4;
        layout.setConstraints(this.priceField, constraints);
        this.container.add(this.priceField);
        this.valueLabel.setForeground(Color.WHITE);
        constraints.gridx = 7;
        constraints.gridy = 3;
        constraints.ipady = 0;
        layout.setConstraints(this.valueLabel, constraints);
        this.container.add(this.valueLabel);
        constraints.gridx = 7;
        constraints.gridy = 4;
        this.valueField.setPreferredSize(new Dimension(8 * unitWidth, rowHeight));
        layout.setConstraints(this.valueField, constraints);
        this.container.add(this.valueField);
        this.modeLabel.setForeground(Color.WHITE);
        constraints.gridx = 8;
        constraints.gridy = 3;
        constraints.ipady = 0;
        layout.setConstraints(this.modeLabel, constraints);
        this.container.add(this.modeLabel);
        constraints.gridx = 8;
        constraints.gridy = 4;
        this.modeBox.setPreferredSize(new Dimension(2 * unitWidth, rowHeight));
        layout.setConstraints(this.modeBox, constraints);
        this.container.add(this.modeBox);
        this.flagLabel.setForeground(Color.WHITE);
        constraints.gridx = 9;
        constraints.gridy = 3;
        layout.setConstraints(this.flagLabel, constraints);
        this.container.add(this.flagLabel);
        constraints.gridx = 9;
        constraints.gridy = 4;
        layout.setConstraints(this.flagCombo, constraints);
        this.container.add(this.flagCombo);
        this.auxiliaryLabel.setForeground(Color.WHITE);
        constraints.gridx = 10;
        constraints.gridy = 3;
        layout.setConstraints(this.auxiliaryLabel, constraints);
        this.container.add(this.auxiliaryLabel);
        constraints.gridx = 10;
        constraints.gridy = 4;
        layout.setConstraints(this.auxiliaryField, constraints);
        this.container.add(this.auxiliaryField);
        this.extraLabel.setForeground(Color.WHITE);
        constraints.gridx = 11;
        constraints.gridy = 3;
        layout.setConstraints(this.extraLabel, constraints);
        this.container.add(this.extraLabel);
        constraints.gridx = 11;
        constraints.gridy = 4;
        layout.setConstraints(this.extraField, constraints);
        this.container.add(this.extraField);
        // Row 9 holds the two status labels under the panels; ipady 5 and gridwidth 3 carry over
        // to both.
        constraints.gridx = 0;
        constraints.gridy = 9;
        constraints.ipady = 5;
        constraints.gridwidth = 3;
        layout.setConstraints(this.sourceLabel, constraints);
        this.container.add(this.sourceLabel);
        constraints.gridx = 7;
        constraints.gridy = 9;
        constraints.insets = new Insets(0, 0, 10, 0);
        layout.setConstraints(this.sideLabel, constraints);
        this.container.add(this.sideLabel);
        constraints.gridx = 7;
        constraints.gridy = 8;
        // PAGE_END pins the info label to the bottom of its row 8 cell, just above the status label
        // in row 9.
        constraints.anchor = GridBagConstraints.PAGE_END;
        constraints.insets = new Insets(10, 0, 0, 0);
        layout.setConstraints(this.sizeLabel, constraints);
        this.container.add(this.sizeLabel);
        // firstPanel and rightPanel get identical constraints, so they overlap in one cell; only
        // one is visible once a side is chosen.
        constraints.gridx = 0;
        constraints.gridy = 7;
        constraints.gridwidth = 4;
        constraints.gridheight = 2;
        constraints.anchor = GridBagConstraints.PAGE_START;
        constraints.insets = new Insets(5, 5, 5, 5);
        layout.setConstraints(this.firstPanel, constraints);
        this.container.add(this.firstPanel);
        constraints.gridx = 0;
        constraints.gridy = 7;
        constraints.gridwidth = 4;
        constraints.gridheight = 2;
        constraints.anchor = GridBagConstraints.PAGE_START;
        constraints.insets = new Insets(5, 5, 5, 5);
        layout.setConstraints(this.rightPanel, constraints);
        this.container.add(this.rightPanel);
        // Inner panels use smaller fields: fieldHeight 15 and fieldUnit 11 give 110-pixel fields
        // on the buy panel and 99-pixel fields on the sell panel.
        int fieldHeight = 15;
        int fieldUnit = 11;
        JLabel label2 = new JLabel(StringDecoder.decode(-20724));
        JLabel label3 = new JLabel(StringDecoder.decode(-20708));
        JLabel label4 = new JLabel(StringDecoder.decode(-20687));
        JLabel label5 = new JLabel(StringDecoder.decode(-20671));
        JLabel label6 = new JLabel(StringDecoder.decode(-20653));
        // These fields start with placeholder texts; keyTyped, keyPressed and the checks treat a
        // field still showing its placeholder as not filled in.
        this.priceField2 = new JTextField(StringDecoder.decode(-21928));
        this.readOnlyField = new JTextField(StringDecoder.decode(-20631));
        this.limitField = new JTextField(StringDecoder.decode(-21928));
        // readOnlyField's text comes only from fetchQuote and populateForm. Its 130 by 20 size is
        // replaced by 110 by 15 when it is laid out below.
        this.readOnlyField.setPreferredSize(new Dimension(130, 20));
        this.readOnlyField.setEditable(false);
        this.stopField = new JTextField(StringDecoder.decode(-21912));
        this.marginField = new JTextField(StringDecoder.decode(-21899));
        // firstPanel gets the range display and priceField2 in its own GridBagLayout; rightPanel,
        // laid out next, gets limitField, stopField and marginField.
        GridBagLayout layout2 = new GridBagLayout();
        this.firstPanel.setLayout(layout2);
        GridBagConstraints constraints2 = new GridBagConstraints();
        constraints2.gridx = 0;
        constraints2.gridy = 1;
        constraints2.insets = new Insets(0, 0, 0, 5);
        label2.setForeground(Color.white);
        constraints2.fill = GridBagConstraints.HORIZONTAL;
        layout2.setConstraints(label2, constraints2);
        this.firstPanel.add(label2);
        constraints2.gridx = 0;
        constraints2.gridy = 2;
        constraints2.ipady = 5;
        constraints2.insets = new Insets(0, 0, 0, 5);
        this.readOnlyField.setPreferredSize(new Dimension(fieldUnit * 10, fieldHeight));
        constraints2.fill = GridBagConstraints.HORIZONTAL;
        layout2.setConstraints(this.readOnlyField, constraints2);
        this.firstPanel.add(this.readOnlyField);
        constraints2.gridx = 1;
        constraints2.gridy = 1;
        constraints2.insets = new Insets(0, 5, 0, 5);
        label4.setForeground(Color.white);
        layout2.setConstraints(label4, constraints2);
        this.firstPanel.add(label4);
        constraints2.gridx = 1;
        constraints2.gridy = 2;
        constraints2.ipady = 5;
        constraints2.ipadx = 0;
        constraints2.insets = new Insets(0, 5, 0, 5);
        this.priceField2.setPreferredSize(new Dimension(fieldUnit * 10, fieldHeight));
        layout2.setConstraints(this.priceField2, constraints2);
        this.firstPanel.add(this.priceField2);
        // rightPanel has a separate layout and constraints object, so nothing carries over from
        // firstPanel's settings.
        GridBagLayout layout3 = new GridBagLayout();
        GridBagConstraints constraints3 = new GridBagConstraints();
        this.rightPanel.setLayout(layout3);
        constraints3.gridx = 0;
        constraints3.gridy = 1;
        constraints3.insets = new Insets(0, 0, 0, 5);
        label3.setForeground(Color.white);
        constraints3.fill = GridBagConstraints.HORIZONTAL;
        layout3.setConstraints(label3, constraints3);
        this.rightPanel.add(label3);
        constraints3.gridx = 0;
        constraints3.gridy = 2;
        constraints3.ipady = 5;
        this.limitField.setPreferredSize(new Dimension(fieldUnit * 9, fieldHeight));
        constraints3.insets = new Insets(0, 0, 0, 5);
        constraints3.fill = GridBagConstraints.HORIZONTAL;
        layout3.setConstraints(this.limitField, constraints3);
        this.rightPanel.add(this.limitField);
        constraints3.gridx = 1;
        constraints3.gridy = 1;
        constraints3.insets = new Insets(0, 5, 0, 5);
        label5.setForeground(Color.white);
        layout3.setConstraints(label5, constraints3);
        this.rightPanel.add(label5);
        constraints3.gridx = 1;
        constraints3.gridy = 2;
        constraints3.ipady = 5;
        constraints3.insets = new Insets(0, 5, 0, 5);
        this.stopField.setPreferredSize(new Dimension(fieldUnit * 9, fieldHeight));
        layout3.setConstraints(this.stopField, constraints3);
        this.rightPanel.add(this.stopField);
        constraints3.gridx = 2;
        constraints3.gridy = 1;
        constraints3.insets = new Insets(0, 5, 0, 5);
        label6.setForeground(Color.white);
        layout3.setConstraints(label6, constraints3);
        this.rightPanel.add(label6);
        constraints3.gridx = 2;
        constraints3.gridy = 2;
        constraints3.ipady = 5;
        constraints3.insets = new Insets(0, 5, 0, 5);
        this.marginField.setPreferredSize(new Dimension(fieldUnit * 9, fieldHeight));
        layout3.setConstraints(this.marginField, constraints3);
        this.rightPanel.add(this.marginField);
        // Focus listeners go only to JTextFields, which focusGained and focusLost cast to without
        // checking.
        this.quantityField.addFocusListener(this);
        this.priceField.addFocusListener(this);
        this.auxiliaryField.addFocusListener(this);
        this.disclosedField.addFocusListener(this);
        this.extraField.addFocusListener(this);
        // Every input routes its keys to this object, so keyPressed and keyTyped see keys from all
        // of them and filter by component.
        this.historyCombo.addKeyListener(this);
        this.orderTypeBox.addKeyListener(this);
        this.exchangeCombo.addKeyListener(this);
        this.exchangeCombo2.addKeyListener(this);
        this.strikeBox.addKeyListener(this);
        this.monthBox.addKeyListener(this);
        this.quantityField.addKeyListener(this);
        this.priceField.addKeyListener(this);
        this.auxiliaryField.addKeyListener(this);
        this.priceField2.addKeyListener(this);
        this.flagCombo.addKeyListener(this);
        this.disclosedField.addKeyListener(this);
        this.extraField.addKeyListener(this);
        this.modeBox.addKeyListener(this);
        this.container.addKeyListener(this);
        this.buyButton.addKeyListener(this);
        this.sellButton.addKeyListener(this);
        // Pressing buy shows the buy panel, makes sure the buy mode item exists and selects it,
        // resets priceField and installs a focus order ending with priceField2.
        this.buyButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                AdvFnoOrderRequest.this.firstPanel.setVisible(true);
                AdvFnoOrderRequest.this.rightPanel.setVisible(false);
                AdvFnoOrderRequest.this.addModeItem(StringDecoder.decode(5362));
                AdvFnoOrderRequest.this.modeBox.setSelectedItem(StringDecoder.decode(5362));
                // orderNote is copied into priceField unless it is the 4907 text, the 5412 text in
                // any case, or the 5645 text; those three give the 12791 text instead.
                if (!AdvFnoOrderRequest.this.orderNote.equals(StringDecoder.decode(4907)) && !AdvFnoOrderRequest.this.orderNote.equalsIgnoreCase(StringDecoder.decode(5412)) && !AdvFnoOrderRequest.this.orderNote.equals(StringDecoder.decode(5645))) {
                    AdvFnoOrderRequest.this.priceField.setText(AdvFnoOrderRequest.this.orderNote);
                }
                else {
                    AdvFnoOrderRequest.this.priceField.setText(StringDecoder.decode(12791));
                }
                // With mode2 at 0 focus starts at orderTypeBox; otherwise it starts at
                // expiryField, the historyCombo editor, and the same order follows.
                if (SDataStore.mode2 == 0) {
                    if (AdvFnoOrderRequest.this.buyButton.isSelected()) {
                        AdvFnoOrderRequest.this.orderTypeBox.requestFocus();
                        Component[] components = { AdvFnoOrderRequest.this.orderTypeBox, AdvFnoOrderRequest.this.exchangeCombo, AdvFnoOrderRequest.this.exchangeCombo2, AdvFnoOrderRequest.this.strikeBox, AdvFnoOrderRequest.this.optionTypeBox, AdvFnoOrderRequest.this.monthBox, AdvFnoOrderRequest.this.quantityField, AdvFnoOrderRequest.this.priceField, AdvFnoOrderRequest.this.priceField2 };
                        AdvFnoOrderRequest.this.setFocusTraversalPolicy(new CustomFocusTraversalPolicy(components));
                    }
                }
                else {
                    AdvFnoOrderRequest.this.expiryField.requestFocus();
                    Component[] components = { AdvFnoOrderRequest.this.expiryField, AdvFnoOrderRequest.this.orderTypeBox, AdvFnoOrderRequest.this.exchangeCombo, AdvFnoOrderRequest.this.exchangeCombo2, AdvFnoOrderRequest.this.strikeBox, AdvFnoOrderRequest.this.optionTypeBox, AdvFnoOrderRequest.this.monthBox, AdvFnoOrderRequest.this.quantityField, AdvFnoOrderRequest.this.priceField, AdvFnoOrderRequest.this.priceField2 };
                    AdvFnoOrderRequest.this.setFocusTraversalPolicy(new CustomFocusTraversalPolicy(components));
                }
            }
        });
        // Pressing sell shows rightPanel with its limit, stop and margin fields, refreshes
        // orderNote from market data and copies it into priceField.
        this.sellButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                AdvFnoOrderRequest.this.firstPanel.setVisible(false);
                AdvFnoOrderRequest.this.rightPanel.setVisible(true);
                AdvFnoOrderRequest.this.addModeItem(StringDecoder.decode(5368));
                // updatePriceText must run before priceField is set, since it recomputes orderNote
                // from the cached market data for the current selection.
                AdvFnoOrderRequest.this.updatePriceText();
                AdvFnoOrderRequest.this.priceField.setText(AdvFnoOrderRequest.this.orderNote);
                AdvFnoOrderRequest.this.modeBox.setSelectedItem(StringDecoder.decode(5368));
                if (SDataStore.mode2 == 0) {
                    if (AdvFnoOrderRequest.this.sellButton.isSelected()) {
                        AdvFnoOrderRequest.this.orderTypeBox.requestFocus();
                        Component[] components = { AdvFnoOrderRequest.this.orderTypeBox, AdvFnoOrderRequest.this.exchangeCombo, AdvFnoOrderRequest.this.exchangeCombo2, AdvFnoOrderRequest.this.strikeBox, AdvFnoOrderRequest.this.optionTypeBox, AdvFnoOrderRequest.this.monthBox, AdvFnoOrderRequest.this.quantityField, AdvFnoOrderRequest.this.priceField, AdvFnoOrderRequest.this.limitField, AdvFnoOrderRequest.this.stopField, AdvFnoOrderRequest.this.marginField };
                        AdvFnoOrderRequest.this.setFocusTraversalPolicy(new CustomFocusTraversalPolicy(components));
                    }
                }
                else {
                    AdvFnoOrderRequest.this.expiryField.requestFocus();
                    Component[] components = { AdvFnoOrderRequest.this.expiryField, AdvFnoOrderRequest.this.orderTypeBox, AdvFnoOrderRequest.this.exchangeCombo, AdvFnoOrderRequest.this.exchangeCombo2, AdvFnoOrderRequest.this.strikeBox, AdvFnoOrderRequest.this.optionTypeBox, AdvFnoOrderRequest.this.monthBox, AdvFnoOrderRequest.this.quantityField, AdvFnoOrderRequest.this.priceField, AdvFnoOrderRequest.this.limitField, AdvFnoOrderRequest.this.stopField, AdvFnoOrderRequest.this.marginField };
                    AdvFnoOrderRequest.this.setFocusTraversalPolicy(new CustomFocusTraversalPolicy(components));
                }
            }
        });
        // Any change of option resets monthBox to index 0, the placeholder, so the month must be
        // chosen again.
        this.optionTypeBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                AdvFnoOrderRequest.this.monthBox.setSelectedIndex(0);
            }
        });
        // this also listens on orderTypeBox, but actionPerformed has no branch for it, so for
        // orderTypeBox it only records the source and refreshes the layout.
        this.orderTypeBox.addActionListener(this);
        this.exchangeCombo.addActionListener(this);
        this.exchangeCombo2.addActionListener(this);
        this.flagCombo.addActionListener(this);
        this.modeBox.addActionListener(this);
        this.strikeBox.addActionListener(this);
        // The sell-side fields, priceField2 and readOnlyField get the same focus and key handling
        // as the main fields.
        this.priceField2.addFocusListener(this);
        this.limitField.addFocusListener(this);
        this.marginField.addFocusListener(this);
        this.readOnlyField.addFocusListener(this);
        this.stopField.addFocusListener(this);
        this.limitField.addKeyListener(this);
        this.readOnlyField.addKeyListener(this);
        this.stopField.addKeyListener(this);
        this.marginField.addKeyListener(this);
        // Bound to a typed '+' below. It asks the parent frame to open another entry with the 4894
        // side code, passing the selected symbol only when it qualifies for the selected segment;
        // otherwise every argument after the side is the 4907 text.
        Action action = new AbstractAction(StringDecoder.decode(28885)) {
            @Override
            public void actionPerformed(ActionEvent e) {
                String s = SDataStore.parentFrame.getSelectedSegment();
                // For the 4851 segment the symbol must be in SDataStore.entryNames. For the 4909
                // segment the packet is taken from one of two packet maps by symbol prefix and
                // must have the decode(32) series; a 4909 symbol with another series opens
                // nothing.
                if (StringDecoder.decode(4851).equalsIgnoreCase(s) && SDataStore.entryNames.contains(SDataStore.parentFrame.getSelectedSymbol())) {
                    SDataStore.parentFrame.openOrderEntry(StringDecoder.decode(4894), StringDecoder.decode(4907), SDataStore.parentFrame.getSelectedSymbol(), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4851), StringDecoder.decode(4907), StringDecoder.decode(4907));
                }
                else if (StringDecoder.decode(4909).equalsIgnoreCase(s) && SDataStore.parentFrame.getSelectedSymbol().startsWith(StringDecoder.decode(5818))) {
                    packetBSEFnO o = (packetBSEFnO)SDataStore.bseFnoData.get(SDataStore.parentFrame.getSelectedSymbol());
                    if (StringDecoder.decode(32).equalsIgnoreCase(o.series)) {
                        SDataStore.parentFrame.openOrderEntry(StringDecoder.decode(4894), StringDecoder.decode(4907), SDataStore.parentFrame.getSelectedSymbol(), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4909), StringDecoder.decode(4907), StringDecoder.decode(4907));
                    }
                }
                else if (StringDecoder.decode(4909).equalsIgnoreCase(s) && SDataStore.parentFrame.getSelectedSymbol().startsWith(StringDecoder.decode(5961))) {
                    packetBSEFnO o = (packetBSEFnO)SDataStore.bseFnoIndexes.get(SDataStore.parentFrame.getSelectedSymbol());
                    if (StringDecoder.decode(32).equalsIgnoreCase(o.series)) {
                        SDataStore.parentFrame.openOrderEntry(StringDecoder.decode(4894), StringDecoder.decode(4907), SDataStore.parentFrame.getSelectedSymbol(), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4909), StringDecoder.decode(4907), StringDecoder.decode(4907));
                    }
                }
                else {
                    SDataStore.parentFrame.openOrderEntry(StringDecoder.decode(4894), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907));
                }
                Object o = null;
                // pack re-lays out this frame after the other entry has been requested.
                AdvFnoOrderRequest.this.pack();
            }
        };
        // Same as action, but bound to a typed '-' and passing the 4900 side code.
        Action action2 = new AbstractAction(StringDecoder.decode(28894)) {
            @Override
            public void actionPerformed(ActionEvent e) {
                String s = SDataStore.parentFrame.getSelectedSegment();
                if (StringDecoder.decode(4851).equalsIgnoreCase(s) && SDataStore.entryNames.contains(SDataStore.parentFrame.getSelectedSymbol())) {
                    SDataStore.parentFrame.openOrderEntry(StringDecoder.decode(4900), StringDecoder.decode(4907), SDataStore.parentFrame.getSelectedSymbol(), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4851), StringDecoder.decode(4907), StringDecoder.decode(4907));
                }
                else if (StringDecoder.decode(4909).equalsIgnoreCase(s) && SDataStore.parentFrame.getSelectedSymbol().startsWith(StringDecoder.decode(5818))) {
                    packetBSEFnO o = (packetBSEFnO)SDataStore.bseFnoData.get(SDataStore.parentFrame.getSelectedSymbol());
                    if (StringDecoder.decode(32).equalsIgnoreCase(o.series)) {
                        SDataStore.parentFrame.openOrderEntry(StringDecoder.decode(4900), StringDecoder.decode(4907), SDataStore.parentFrame.getSelectedSymbol(), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4909), StringDecoder.decode(4907), StringDecoder.decode(4907));
                    }
                }
                else if (StringDecoder.decode(4909).equalsIgnoreCase(s) && SDataStore.parentFrame.getSelectedSymbol().startsWith(StringDecoder.decode(5961))) {
                    packetBSEFnO o = (packetBSEFnO)SDataStore.bseFnoIndexes.get(SDataStore.parentFrame.getSelectedSymbol());
                    if (StringDecoder.decode(32).equalsIgnoreCase(o.series)) {
                        SDataStore.parentFrame.openOrderEntry(StringDecoder.decode(4900), StringDecoder.decode(4907), SDataStore.parentFrame.getSelectedSymbol(), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4909), StringDecoder.decode(4907), StringDecoder.decode(4907));
                    }
                }
                else {
                    SDataStore.parentFrame.openOrderEntry(StringDecoder.decode(4900), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907));
                }
                Object o = null;
                AdvFnoOrderRequest.this.pack();
            }
        };
        // Reconfigures the form for the selected order type: it clears the quote labels and
        // edited, resets the flag and month, then either shows the 4851 layout and reloads
        // exchanges, or shows the extra and auxiliary fields, sets a focus order and loads
        // products.
        this.orderTypeBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                String selectedItem = (String)AdvFnoOrderRequest.this.orderTypeBox.getSelectedItem();
                AdvFnoOrderRequest.this.bidLabel.setText("");
                AdvFnoOrderRequest.this.askLabel.setText("");
                AdvFnoOrderRequest.this.edited = false;
                AdvFnoOrderRequest.this.titleLabel.setText(StringDecoder.decode(2557));
                // The quantity is reset to the placeholder only when orderKind is the 4907 text;
                // otherwise the loaded quantity stays.
                if (AdvFnoOrderRequest.this.orderKind.equals(StringDecoder.decode(4907))) {
                    AdvFnoOrderRequest.this.quantityField.setText(StringDecoder.decode(6280));
                }
                AdvFnoOrderRequest.this.flagCombo.setSelectedItem(StringDecoder.decode(4841));
                AdvFnoOrderRequest.this.valueField.setEditable(false);
                AdvFnoOrderRequest.this.valueField.setEnabled(false);
                // monthBox's listener is removed before the reset so the reset does not run the
                // monthBox branch of actionPerformed; the strike branch and applyFromStore attach
                // it again.
                AdvFnoOrderRequest.this.monthBox.removeActionListener(AdvFnoOrderRequest.this);
                AdvFnoOrderRequest.this.monthBox.setSelectedIndex(0);
                if (selectedItem.equals(StringDecoder.decode(4851))) {
                    AdvFnoOrderRequest.this.storeLabel.setText(StringDecoder.decode(4330));
                    AdvFnoOrderRequest.this.modeLabel.setVisible(true);
                    AdvFnoOrderRequest.this.extraLabel.setVisible(false);
                    AdvFnoOrderRequest.this.extraField.setVisible(false);
                    AdvFnoOrderRequest.this.modeBox.setVisible(true);
                    AdvFnoOrderRequest.this.askLabel.setVisible(false);
                    AdvFnoOrderRequest.this.bidLabel.setVisible(false);
                    AdvFnoOrderRequest.this.titleLabel.setText(StringDecoder.decode(2557));
                    AdvFnoOrderRequest.this.monthBox.setEnabled(false);
                    AdvFnoOrderRequest.this.auxiliaryLabel.setVisible(false);
                    AdvFnoOrderRequest.this.auxiliaryField.setVisible(false);
                    AdvFnoOrderRequest.this.valueLabel.setText(StringDecoder.decode(28295));
                    AdvFnoOrderRequest.this.askLabel.setToolTipText("");
                    AdvFnoOrderRequest.this.bidLabel.setToolTipText("");
                    AdvFnoOrderRequest.this.loadExchanges();
                }
                else {
                    // lastValue is cleared so a first token from an earlier selection is not sent;
                    // fillSelectionDetails or applyFromStore sets it again.
                    AdvFnoOrderRequest.this.lastValue = null;
                    AdvFnoOrderRequest.this.storeLabel.setText(StringDecoder.decode(-20615));
                    AdvFnoOrderRequest.this.modeLabel.setVisible(true);
                    AdvFnoOrderRequest.this.extraLabel.setVisible(true);
                    AdvFnoOrderRequest.this.extraField.setVisible(true);
                    AdvFnoOrderRequest.this.extraField.setText(StringDecoder.decode(-26811));
                    AdvFnoOrderRequest.this.auxiliaryField.setText(StringDecoder.decode(12827));
                    AdvFnoOrderRequest.this.askLabel.setVisible(true);
                    AdvFnoOrderRequest.this.bidLabel.setVisible(true);
                    AdvFnoOrderRequest.this.monthBox.setEnabled(true);
                    AdvFnoOrderRequest.this.auxiliaryLabel.setVisible(true);
                    AdvFnoOrderRequest.this.auxiliaryField.setVisible(true);
                    AdvFnoOrderRequest.this.auxiliaryField.setEditable(true);
                    AdvFnoOrderRequest.this.auxiliaryField.setEnabled(true);
                    // extraField is enabled here only while priceField shows the 12791 text, the
                    // same rule focusLost applies to the price.
                    if (AdvFnoOrderRequest.this.priceField.getText().equalsIgnoreCase(StringDecoder.decode(12791))) {
                        AdvFnoOrderRequest.this.extraField.setEnabled(true);
                    }
                    AdvFnoOrderRequest.this.modeBox.setVisible(true);
                    AdvFnoOrderRequest.this.valueLabel.setText(StringDecoder.decode(4286));
                    if (SDataStore.mode2 == 0) {
                        // With mode2 at 0 the order includes the sell-side fields; with mode2
                        // above 0 it starts at expiryField and stops at extraField.
                        AdvFnoOrderRequest.this.focusOrder = new Component[] { AdvFnoOrderRequest.this.orderTypeBox, AdvFnoOrderRequest.this.exchangeCombo, AdvFnoOrderRequest.this.exchangeCombo2, AdvFnoOrderRequest.this.strikeBox, AdvFnoOrderRequest.this.optionTypeBox, AdvFnoOrderRequest.this.monthBox, AdvFnoOrderRequest.this.quantityField, AdvFnoOrderRequest.this.priceField, AdvFnoOrderRequest.this.modeBox, AdvFnoOrderRequest.this.flagCombo, AdvFnoOrderRequest.this.auxiliaryField, AdvFnoOrderRequest.this.extraField, AdvFnoOrderRequest.this.limitField, AdvFnoOrderRequest.this.stopField, AdvFnoOrderRequest.this.marginField };
                    }
                    else {
                        AdvFnoOrderRequest.this.focusOrder = new Component[] { AdvFnoOrderRequest.this.expiryField, AdvFnoOrderRequest.this.orderTypeBox, AdvFnoOrderRequest.this.exchangeCombo, AdvFnoOrderRequest.this.exchangeCombo2, AdvFnoOrderRequest.this.strikeBox, AdvFnoOrderRequest.this.optionTypeBox, AdvFnoOrderRequest.this.monthBox, AdvFnoOrderRequest.this.quantityField, AdvFnoOrderRequest.this.priceField, AdvFnoOrderRequest.this.modeBox, AdvFnoOrderRequest.this.flagCombo, AdvFnoOrderRequest.this.auxiliaryField, AdvFnoOrderRequest.this.extraField };
                    }
                    AdvFnoOrderRequest.this.setFocusTraversalPolicy(new CustomFocusTraversalPolicy(AdvFnoOrderRequest.this.focusOrder));
                    AdvFnoOrderRequest.this.loadProducts();
                }
                // The first item is selected only when exchangeCombo holds one, because
                // setSelectedIndex(0) on an empty combo throws IllegalArgumentException. The
                // selection also notifies the frame, which listens on exchangeCombo.
                if (AdvFnoOrderRequest.this.exchangeCombo.getItemCount() > 0) {
                    AdvFnoOrderRequest.this.exchangeCombo.setSelectedIndex(0);
                }
                AdvFnoOrderRequest.this.pack();
            }
        });
        // KeyStroke.getKeyStroke(Character, int) gives a KEY_TYPED stroke, so these bindings react
        // to the typed '+' and '-' characters.
        this.expiryField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0), action.getValue(StringDecoder.decode(28904)));
        this.expiryField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0), action2.getValue(StringDecoder.decode(28904)));
        this.expiryField.getActionMap().put(action.getValue(StringDecoder.decode(28904)), action);
        this.expiryField.getActionMap().put(action2.getValue(StringDecoder.decode(28904)), action2);
        // Each binding fires only while its own component has focus. That is why every input
        // repeats the same pair. The key read from the action must be the same object in the input
        // map and the action map, or the keystroke finds no action.
        this.orderTypeBox.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0), action.getValue(StringDecoder.decode(28904)));
        this.orderTypeBox.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0), action2.getValue(StringDecoder.decode(28904)));
        this.orderTypeBox.getActionMap().put(action.getValue(StringDecoder.decode(28904)), action);
        this.orderTypeBox.getActionMap().put(action2.getValue(StringDecoder.decode(28904)), action2);
        this.modeBox.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0), action.getValue(StringDecoder.decode(28904)));
        this.modeBox.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0), action2.getValue(StringDecoder.decode(28904)));
        this.modeBox.getActionMap().put(action.getValue(StringDecoder.decode(28904)), action);
        this.modeBox.getActionMap().put(action2.getValue(StringDecoder.decode(28904)), action2);
        this.exchangeCombo.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0), action.getValue(StringDecoder.decode(28904)));
        this.exchangeCombo.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0), action2.getValue(StringDecoder.decode(28904)));
        this.exchangeCombo.getActionMap().put(action.getValue(StringDecoder.decode(28904)), action);
        this.exchangeCombo.getActionMap().put(action2.getValue(StringDecoder.decode(28904)), action2);
        this.historyCombo.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0), action.getValue(StringDecoder.decode(28904)));
        this.historyCombo.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0), action2.getValue(StringDecoder.decode(28904)));
        this.historyCombo.getActionMap().put(action.getValue(StringDecoder.decode(28904)), action);
        this.historyCombo.getActionMap().put(action2.getValue(StringDecoder.decode(28904)), action2);
        this.exchangeCombo2.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0), action.getValue(StringDecoder.decode(28904)));
        this.exchangeCombo2.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0), action2.getValue(StringDecoder.decode(28904)));
        this.exchangeCombo2.getActionMap().put(action.getValue(StringDecoder.decode(28904)), action);
        this.exchangeCombo2.getActionMap().put(action2.getValue(StringDecoder.decode(28904)), action2);
        this.strikeBox.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0), action.getValue(StringDecoder.decode(28904)));
        this.strikeBox.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0), action2.getValue(StringDecoder.decode(28904)));
        this.strikeBox.getActionMap().put(action.getValue(StringDecoder.decode(28904)), action);
        this.strikeBox.getActionMap().put(action2.getValue(StringDecoder.decode(28904)), action2);
        this.monthBox.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0), action.getValue(StringDecoder.decode(28904)));
        this.monthBox.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0), action2.getValue(StringDecoder.decode(28904)));
        this.monthBox.getActionMap().put(action.getValue(StringDecoder.decode(28904)), action);
        this.monthBox.getActionMap().put(action2.getValue(StringDecoder.decode(28904)), action2);
        this.flagCombo.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0), action.getValue(StringDecoder.decode(28904)));
        this.flagCombo.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0), action2.getValue(StringDecoder.decode(28904)));
        this.flagCombo.getActionMap().put(action.getValue(StringDecoder.decode(28904)), action);
        this.flagCombo.getActionMap().put(action2.getValue(StringDecoder.decode(28904)), action2);
        this.optionTypeBox.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0), action.getValue(StringDecoder.decode(28904)));
        this.optionTypeBox.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0), action2.getValue(StringDecoder.decode(28904)));
        this.optionTypeBox.getActionMap().put(action.getValue(StringDecoder.decode(28904)), action);
        this.optionTypeBox.getActionMap().put(action2.getValue(StringDecoder.decode(28904)), action2);
        this.quantityField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0), action.getValue(StringDecoder.decode(28904)));
        this.quantityField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0), action2.getValue(StringDecoder.decode(28904)));
        this.quantityField.getActionMap().put(action.getValue(StringDecoder.decode(28904)), action);
        this.quantityField.getActionMap().put(action2.getValue(StringDecoder.decode(28904)), action2);
        this.priceField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0), action.getValue(StringDecoder.decode(28904)));
        this.priceField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0), action2.getValue(StringDecoder.decode(28904)));
        this.priceField.getActionMap().put(action.getValue(StringDecoder.decode(28904)), action);
        this.priceField.getActionMap().put(action2.getValue(StringDecoder.decode(28904)), action2);
        this.valueField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0), action.getValue(StringDecoder.decode(28904)));
        this.valueField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0), action2.getValue(StringDecoder.decode(28904)));
        this.valueField.getActionMap().put(action.getValue(StringDecoder.decode(28904)), action);
        this.valueField.getActionMap().put(action2.getValue(StringDecoder.decode(28904)), action2);
        this.auxiliaryField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0), action.getValue(StringDecoder.decode(28904)));
        this.auxiliaryField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0), action2.getValue(StringDecoder.decode(28904)));
        this.auxiliaryField.getActionMap().put(action.getValue(StringDecoder.decode(28904)), action);
        this.auxiliaryField.getActionMap().put(action2.getValue(StringDecoder.decode(28904)), action2);
        this.extraField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0), action.getValue(StringDecoder.decode(28904)));
        this.extraField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0), action2.getValue(StringDecoder.decode(28904)));
        this.extraField.getActionMap().put(action.getValue(StringDecoder.decode(28904)), action);
        this.extraField.getActionMap().put(action2.getValue(StringDecoder.decode(28904)), action2);
        // pack sizes the frame to its preferred layout before it is placed at x 0, y 320.
        this.pack();
        this.setLocation(0, 320);
    }

	/**
	 * Called at the end of every actionPerformed call: updateUI resets the frame's UI delegate and
	 * pack resizes the frame to fit labels and combos that changed.
	 */
	public void refreshLayout() {
		updateUI();
		pack();

	}

	/**
	 * Asks the server for the allowed range of the contract named by currentSymbol and shows it in
	 * readOnlyField. The command joins the -21967 text, the session token, the 4913 text, a side
	 * code and the symbol with the 4400 separator. A reply containing the 4839 text, or any
	 * exception, shows the -21961 text instead.
	 */
	public void fetchQuote(String currentSymbol) {

		String currentExpiry = null;
		StringBuffer sb = new StringBuffer();
		sb.append(StringDecoder.decode(-21967));
		sb.append(StringDecoder.decode(4400));
		sb.append(SDataStore.sessionToken);
		sb.append(StringDecoder.decode(4400));
		sb.append(StringDecoder.decode(4913));
		sb.append(StringDecoder.decode(4400));
		// The side code is the 5353 text when sideField holds the 4894 text and the 5357 text
		// otherwise; submitOrder maps transType with the same rule.
		if (sideField.getText().equalsIgnoreCase(StringDecoder.decode(4894))) {
			sb.append(StringDecoder.decode(5353));
		} else {
			sb.append(StringDecoder.decode(5357));
		}
		sb.append(StringDecoder.decode(4400));
		sb.append(currentSymbol);

		try {
			// The call waits for the reply; resolveQuote calls this method, so every resolveQuote
			// with a complete key sends one command.
			String result = conInteractive.sendCommand(sb.toString());

			if (result.contains(StringDecoder.decode(4839)))
				readOnlyField.setText(StringDecoder.decode(-21961));

			else if (result != null || result != "") {

				readOnlyField.setText(result);
				// The reply is split at its first 5391 separator: for 95.5, the separator and
				// 110.25, fontValue becomes 95.5 and foregroundValue 110.25. If a part fails to
				// parse, the catch replaces the shown text, and any bound already parsed is kept.
				fontValue = Double.parseDouble(result.substring(0, result.indexOf(StringDecoder.decode(5391))));
				foregroundValue = Double.parseDouble(result.substring(result.indexOf(StringDecoder.decode(5391)) + 1, result.length()));
			}
		} catch (Exception ex) {
			readOnlyField.setText(StringDecoder.decode(-21961));
		}
	}

	/**
	 * Rebuilds the three selection combos for the 4851 order type: exchanges from receivedItems,
	 * exchangeCombo2 from storeMap under the 5822 key, and strikeBox from queuedMessages.
	 * Listeners are removed first so the rebuild fires no actionPerformed calls, and added back at
	 * the end.
	 */
	public void loadExchanges() {

		exchangeCombo.removeActionListener(this);
		exchangeCombo.removeAllItems();
		String token = null;
		for (int i = 0; i < SDataStore.receivedItems.size(); i++) {
			String element = (String) SDataStore.receivedItems.elementAt(i);
			exchangeCombo.addItem(element);
			token = null;

		}

		exchangeCombo.setEditable(false);
		// Selecting the 5822 item while the listener is detached does not run the exchangeCombo
		// branch; the orderTypeBox listener's later setSelectedIndex(0) triggers it.
		exchangeCombo.setSelectedItem(StringDecoder.decode(5822));
		storeItems = (Vector) SDataStore.storeMap.get(StringDecoder.decode(5822));

		exchangeCombo2.removeActionListener(this);
		exchangeCombo2.removeAllItems();
		// The placeholder goes in first so index 0 means no choice even when storeMap has no 5822
		// entry.
		exchangeCombo2.addItem(StringDecoder.decode(13018));

		if (storeItems != null) {
			for (int counter = 0; counter < storeItems.size(); counter++) {
				exchangeCombo2.addItem(storeItems.elementAt(counter));

			}
		}

		exchangeCombo2.setEditable(false);
		exchangeCombo2.setSelectedIndex(0);
		// strikeBox is rebuilt with the placeholder followed by every queued entry and left on the
		// placeholder.
		strikeBox.removeActionListener(this);
		strikeBox.removeAllItems();
		strikeBox.addItem(StringDecoder.decode(13018));

		for (int counter = 0; counter < SDataStore.queuedMessages.size(); counter++) {

			strikeBox.addItem(SDataStore.queuedMessages.get(counter));
		}
		strikeBox.setSelectedIndex(0);
		strikeBox.setEditable(false);

		exchangeCombo.addActionListener(this);
		exchangeCombo2.addActionListener(this);
		strikeBox.addActionListener(this);
		this.pack();
	}


	/**
	 * Rebuilds exchangeCombo for the non-4851 order types from the symbols that are in both
	 * SDataStore.excludedSymbols and activeFunds, in their list order, then refills exchangeCombo2
	 * with the distinct trade ids of the first symbol's packets. When excludedSymbols is empty,
	 * exchangeCombo is only cleared.
	 */
	public void loadProducts() {
		exchangeCombo.removeActionListener(this);
		exchangeCombo.removeAllItems();

		if (SDataStore.excludedSymbols.size() > 0) {

			exchangeCombo.removeActionListener(this);
			exchangeCombo.removeAllItems();

			if (SDataStore.excludedSymbols.size() > 0) {

				for (int i = 0; i < SDataStore.excludedSymbols.size(); i++) {

					String item = (String) SDataStore.excludedSymbols.get(i);
					// A symbol is offered only when activeFunds also contains it.
					if (SDataStore.activeFunds.contains(item))
						exchangeCombo.addItem(item);
					item = null;
				}
			}

			exchangeCombo.setEditable(false);
			exchangeCombo.setSelectedIndex(0);

			String selectedSymbol = (String) exchangeCombo.getSelectedItem();

			// A 5961 symbol gets a single mode item and a disabled modeBox.
			if (((String) exchangeCombo.getSelectedItem()).startsWith(StringDecoder.decode(5961))) {
				modeBox.removeAllItems();
				modeBox.addItem(StringDecoder.decode(27998));
				modeBox.setEditable(false);
				modeBox.setEnabled(false);
			}

			exchangeCombo2.removeActionListener(this);
			exchangeCombo2.removeAllItems();
			exchangeCombo2.addItem(StringDecoder.decode(13018));

			strikeBox.removeActionListener(this);
			strikeBox.removeAllItems();
			strikeBox.addItem(StringDecoder.decode(13018));

			ArrayList strikeTemp = new ArrayList();
			// SDataStore.channelMap maps a symbol to its packets. Only packets with the decode(32)
			// series contribute, and tempList2 keeps their trade ids unique in first-seen order.
			Vector tempList1 = (Vector) SDataStore.channelMap.get(selectedSymbol);
			Vector tempList2 = new Vector();
			boolean isAdded = false;

			if (tempList1 != null && tempList1.size() > 0) {
				for (int counter = 0; counter < tempList1.size(); counter++) {

					packetBSEFnO mtbt = (packetBSEFnO) tempList1.get(counter);

					if (StringDecoder.decode(32).equalsIgnoreCase(mtbt.series)) {

						isAdded = true;
						if (!tempList2.contains(mtbt.tradeId)) {

							tempList2.add(mtbt.tradeId);
							exchangeCombo2.addItem(mtbt.tradeId);

						}

					}
					mtbt = null;

				}
				// tempList2 is emptied and reused below to drop duplicate reTable entries.
				tempList2.clear();
				exchangeCombo2.setSelectedIndex(0);

				// exchangeCombo2's first item is the placeholder, so index 0 selects it; the
				// reTable block below runs only when the selected item is something else.
				String selectedKey = (String) exchangeCombo2.getSelectedItem();

				if (!StringDecoder.decode(13018).equalsIgnoreCase(selectedKey)) {

					Vector reTemp = (Vector) SDataStore.reTable.get(selectedSymbol + StringDecoder.decode(4400) + selectedKey);
					for (int i = 0; i < reTemp.size(); i++) {
						String item = (String) reTemp.get(i);
						if (!tempList2.contains(item)) {
							tempList2.add(item);
							// Each entry is split into characters 0-1, 2-4 upper-cased and 5
							// onward, joined by the 5391 separator: abcdefgh gives ab, CDE and
							// fgh. An entry shorter than five characters makes substring throw.
							strikeTemp.add(item.substring(0, 2) + StringDecoder.decode(5391) + item.substring(2, 5).toUpperCase()
									+ StringDecoder.decode(5391) + item.substring(5));

						}
						item = null;
					}
				}

				ArrayList sortedStrikes = new ArrayList();
				// SDataStore.sortDateList returns the list that is added, in the order it chooses.
				sortedStrikes = SDataStore.sortDateList(strikeTemp);

				for (int i = 0; i < sortedStrikes.size(); i++) {
					strikeBox.addItem(sortedStrikes.get(i));
				}
				strikeBox.setSelectedIndex(0);
			}

			exchangeCombo2.setEditable(false);
			strikeBox.setEditable(false);
			exchangeCombo.addActionListener(this);

			// exchangeCombo2 and strikeBox get this listener back only when at least one packet
			// matched; otherwise their later selections do not reach actionPerformed until another
			// rebuild attaches it.
			if (isAdded) {
				exchangeCombo2.addActionListener(this);
				strikeBox.addActionListener(this);
			}

		}

		this.pack();
	}



	/**
	 * Central handler for the combos. It rebuilds the dependent combos after exchangeCombo,
	 * exchangeCombo2 or strikeBox change, toggles disclosure on flagCombo, runs a quote lookup on
	 * monthBox, records modeBox, and ends with refreshLayout. Each rebuild detaches this listener
	 * from the combos it refills so their intermediate selections do not re-enter this method.
	 */
	@Override
	public void actionPerformed(ActionEvent event) {

		// Every component this listener is added to is a JComboBox, which this cast relies on.
		lastSource = (JComboBox) event.getSource();
		selectedValue = (String) lastSource.getSelectedItem();

		// exchangeCombo change: the option and month boxes are reset by symbol prefix, then
		// exchangeCombo2 and strikeBox are refilled from the maps for the current order type.
		if (lastSource == exchangeCombo) {
			monthBox.removeActionListener(this);

			// A 5818 symbol takes no option or month, so both boxes hold only the placeholder and
			// are disabled. A 5961 symbol gets the three month items enabled and an option list
			// that the strike branch fills later.
			if (selectedValue.startsWith(StringDecoder.decode(5818))
					 ) {
				

				quantityField.setText(StringDecoder.decode(6280));
				monthBox.removeAllItems();
				monthBox.addItem(StringDecoder.decode(13018));
				monthBox.setEnabled(false);

				optionTypeBox.removeAllItems();
				optionTypeBox.addItem(StringDecoder.decode(13018));
				optionTypeBox.setEnabled(false);

			}

			else if (selectedValue.startsWith(StringDecoder.decode(5961))) { 
				
				quantityField.setText(StringDecoder.decode(6280));
				monthBox.removeActionListener(this);
				monthBox.removeAllItems();
				monthBox.addItem(StringDecoder.decode(13018));
				monthBox.addItem(StringDecoder.decode(5636));
				monthBox.addItem(StringDecoder.decode(5641));
				monthBox.setSelectedItem(StringDecoder.decode(13018));
				monthBox.setEnabled(true);
				optionTypeBox.removeAllItems();
				optionTypeBox.addItem(StringDecoder.decode(13018));
				optionTypeBox.setEnabled(true);
	
			}

			// Shared reset for any new symbol: quote labels cleared and edited false, so arrow
			// steps for the 4909 order type wait for a new entry.
			modeBox.setEditable(false);

			askLabel.setText("");
			bidLabel.setText("");
			edited = false;

			// Both dependent combos restart from the placeholder with their listeners detached.
			exchangeCombo2.removeActionListener(this);
			exchangeCombo2.removeAllItems();
			exchangeCombo2.addItem(StringDecoder.decode(13018));

			strikeBox.removeActionListener(this);
			strikeBox.removeAllItems();
			strikeBox.addItem(StringDecoder.decode(13018));

			String groupKey = "";
			boolean isAdded = false;
			monthBox.removeActionListener(this);
			// For the 4851 order type exchangeCombo2 lists the stored items for the symbol, and
			// strikeBox lists the upper-cased SDataStore.storeDates entries keyed by symbol, the
			// 4400 separator and exchangeCombo2's selection.
			if (StringDecoder.decode(4851).equalsIgnoreCase((String) orderTypeBox.getSelectedItem())) {
				valueField.setText(StringDecoder.decode(12836));

				storeItems = (Vector) SDataStore.storeMap.get(selectedValue);

				if (storeItems != null) {
					for (int counter = 0; counter < storeItems.size(); counter++) {
						exchangeCombo2.addItem(storeItems.elementAt(counter));

					}
				}
				
				// On this path both listeners are attached again whether or not anything was
				// added.
				exchangeCombo2.addActionListener(this);

				String selectedKey = (String) exchangeCombo2.getSelectedItem();
				ArrayList strDates = (ArrayList) SDataStore.storeDates.get(selectedValue + StringDecoder.decode(4400) + selectedKey);

				if (strDates != null) {
					for (int i = 0; i < strDates.size(); i++) {
						String temp = (String) strDates.get(i);
						strikeBox.addItem(temp.toUpperCase());
						temp = null;
					}
				}

				strikeBox.addActionListener(this);

				if (selectedValue.startsWith(StringDecoder.decode(5818))
						) {
					String tempo = (String) strikeBox.getSelectedItem();
					String tempo2 = (String) exchangeCombo2.getSelectedItem();
					// For 5818 symbols the quote entry for the current selections is loaded
					// straight away into the labels, quantity and tickSize.
					fillSelectionDetails(selectedValue, tempo2, tempo);

					// modeBox ends up disabled whichever way orderKind compares.
					if(orderKind.equalsIgnoreCase(StringDecoder.decode(4907))){
						modeBox.setEnabled(false);
					}
					else {
						modeBox.setEnabled(false);
					}
				}else {
					
					modeBox.setEditable(false);

					askLabel.setText("");
					bidLabel.setText("");
					edited = false;
				}

			}

			else {

				// Other order types: exchangeCombo2 lists distinct trade ids from channelMap
				// packets with the decode(32) series, as in loadProducts, and isAdded records
				// whether any matched.
				valueField.setText(StringDecoder.decode(17826));
				auxiliaryField.setText(StringDecoder.decode(12827));
				ArrayList strikeTemp = new ArrayList();
				tempList = (Vector) SDataStore.channelMap.get(selectedValue);

				Vector tempList2 = new Vector();

				// The strike list below is built only when the symbol has packets; otherwise
				// strikeBox keeps just the placeholder.
				if (tempList != null && tempList.size() > 0) {
					for (int counter = 0; counter < tempList.size(); counter++) {

						packetBSEFnO mtbt = (packetBSEFnO) tempList.get(counter);

						if (StringDecoder.decode(32).equalsIgnoreCase(mtbt.series)) {

							isAdded = true;
							if (!tempList2.contains(mtbt.tradeId)) {

								tempList2.add(mtbt.tradeId);
								exchangeCombo2.addItem(mtbt.tradeId);

							}

						}
						mtbt = null;
					}

					tempList2.clear();

					exchangeCombo2.setSelectedIndex(0);

					String selectedKey = (String) exchangeCombo2.getSelectedItem();

					if (!StringDecoder.decode(13018).equalsIgnoreCase(selectedKey)) {

						Vector reTemp = ((Vector) SDataStore.reTable
								.get(selectedValue + StringDecoder.decode(4400) + selectedKey));
						for (int i = 0; i < reTemp.size(); i++) {
							String item = (String) reTemp.get(i);
							if (!tempList2.contains(item)) {
								tempList2.add(item);
								strikeTemp.add(item.substring(0, 2) + StringDecoder.decode(5391) + item.substring(2, 5).toUpperCase()
										+ StringDecoder.decode(5391) + item.substring(5));

							}
							item = null;

						}
					}

					ArrayList sortedStrikes = new ArrayList();
					sortedStrikes = SDataStore.sortDateList(strikeTemp);

					for (int i = 0; i < sortedStrikes.size(); i++) {
						strikeBox.addItem(sortedStrikes.get(i));
					}
					strikeBox.setSelectedIndex(0);
				}

				// A 5818 symbol with matching packets gets its quote entry loaded; modeBox is
				// reduced to the single -21951 item and disabled in both branches.
				if (selectedValue.startsWith(StringDecoder.decode(5818))
						 && isAdded) {
					String tempo = (String) strikeBox.getSelectedItem();
					String tempo2 = (String) exchangeCombo2.getSelectedItem();
					fillSelectionDetails(selectedValue, tempo2, tempo);

					modeBox.removeAllItems();
					modeBox.addItem(StringDecoder.decode(-21951));
					modeBox.setSelectedIndex(0);
					if (orderKind.equalsIgnoreCase(StringDecoder.decode(4907))) {
						modeBox.setEnabled(false);
					} else {
						modeBox.setEnabled(false);
					}
				} 
				else {
					modeBox.removeAllItems();
					modeBox.addItem(StringDecoder.decode(-21951));
					modeBox.setEditable(false);
					modeBox.setEnabled(false);
					askLabel.setText("");
					bidLabel.setText("");
					edited = false;

				}

				// As in loadProducts, the listeners return only when a packet matched.
				if (isAdded) {
					exchangeCombo2.addActionListener(this);
					strikeBox.addActionListener(this);
				}

			}

			// monthBox's listener is still detached here, so this reset fires no monthBox branch.
			monthBox.setSelectedIndex(0);
		}

		else if (lastSource == flagCombo) {

			// Choosing the 4841 flag lets disclosedField be edited; any other flag resets
			// valueField and disclosedField and locks them. resolveQuote is then called for its
			// side effects: it refreshes the shared selection fields and may send a fetchQuote
			// command, and its return value is dropped.
			if (selectedValue.equals(StringDecoder.decode(4841))) {
				disclosedField.setEditable(true);

			}

			else {

				valueField.setText(StringDecoder.decode(12836));
				valueField.setEnabled(false);
				disclosedField.setEditable(false);
				disclosedField.setText(StringDecoder.decode(-26823));

			}

			resolveQuote();
		}

		else if (lastSource == exchangeCombo2) {

			// exchangeCombo2 change: strikeBox is rebuilt for the same symbol and the quantity
			// returns to its placeholder.
			askLabel.setText("");
			bidLabel.setText("");
			edited = false;
			// symbol is read from exchangeCombo because selectedValue now holds exchangeCombo2's
			// item.
			String symbol = (String) exchangeCombo.getSelectedItem();
			quantityField.setText(StringDecoder.decode(6280));

			strikeBox.removeActionListener(this);
			strikeBox.removeAllItems();
			strikeBox.addItem(StringDecoder.decode(13018));

			String groupKey = "";
			boolean isAdded = false;
			monthBox.removeActionListener(this);
			if (StringDecoder.decode(4851).equalsIgnoreCase((String) orderTypeBox.getSelectedItem())) {
				valueField.setText(StringDecoder.decode(12836));

				// Same storeDates lookup as the exchangeCombo branch, keyed by the newly selected
				// item.
				ArrayList strDates = (ArrayList) SDataStore.storeDates.get(symbol + StringDecoder.decode(4400) + selectedValue);

				if (strDates != null) {
					for (int i = 0; i < strDates.size(); i++) {
						String temp = (String) strDates.get(i);
						strikeBox.addItem(temp.toUpperCase());
						temp = null;
					}
				}

				strikeBox.setSelectedIndex(0);
				strikeBox.addActionListener(this);

			}

			else {

				valueField.setText(StringDecoder.decode(17826));

				auxiliaryField.setText(StringDecoder.decode(12827));

				ArrayList strikeTemp = new ArrayList();
				String keyValue = (String) exchangeCombo.getSelectedItem();
				// reTable is keyed by symbol, the 4400 separator and the selection; entries are
				// reformatted as in loadProducts, and isAdded becomes true once any distinct entry
				// is added.
				tempList = ((Vector) SDataStore.reTable.get(keyValue + StringDecoder.decode(4400) + selectedValue));
				Vector tempList2 = new Vector();

				if (tempList != null && tempList.size() > 0) {
					for (int counter = 0; counter < tempList.size(); counter++) {

						String item = (String) tempList.get(counter);
						if (!tempList2.contains(item)) {
							tempList2.add(item);
							strikeTemp.add(item.substring(0, 2) + StringDecoder.decode(5391) + item.substring(2, 5).toUpperCase()
									+ StringDecoder.decode(5391) + item.substring(5));
							isAdded = true;

						}
					}

					// Sorting and adding happen only when an entry was added, so an empty reTable
					// list leaves strikeBox with the placeholder alone.
					if (isAdded) {
						ArrayList sortedStrikes = new ArrayList();
						sortedStrikes = SDataStore.sortDateList(strikeTemp);

						for (int i = 0; i < sortedStrikes.size(); i++) {
							strikeBox.addItem(sortedStrikes.get(i));
						}

					}
				}

				// For 5818 symbols the quote entry for the current strikeBox item is loaded; other
				// symbols get the quantity, auxiliary and label defaults.
				if (keyValue.startsWith(StringDecoder.decode(5818))
						) {
					String tempo = (String) strikeBox.getSelectedItem();
					fillSelectionDetails(keyValue, selectedValue, tempo);
				} else {

					quantityField.setText(StringDecoder.decode(6280));
					auxiliaryField.setText(StringDecoder.decode(12827));
					askLabel.setText("");
					bidLabel.setText("");
					edited = false;
				}

			}

			// strikeBox's listener returns only when strikes were added.
			if (isAdded) {
				strikeBox.addActionListener(this);
			}    

			monthBox.setSelectedIndex(0);
		}

		else if (lastSource == strikeBox) {

			// Strike change: the value and quote labels reset, 5818 symbols get quote details or a
			// lot from resolveQuote, and 5961 symbols get optionTypeBox filled from
			// SDataStore.feMap and a lot once option and month are both chosen.
			if (StringDecoder.decode(4851).equalsIgnoreCase((String) orderTypeBox.getSelectedItem())) {
				valueField.setText(StringDecoder.decode(12836));
			} else {
				valueField.setText(StringDecoder.decode(17826));
				auxiliaryField.setText(StringDecoder.decode(12827));
			}
			askLabel.setText("");
			bidLabel.setText("");
			edited = false;
			monthBox.removeActionListener(this);
			// symbol and strKey are read from the other combos because selectedValue holds the
			// strike.
			String symbol = (String) exchangeCombo.getSelectedItem();
			String strKey = (String) exchangeCombo2.getSelectedItem();

            
			// With the 4909 order type a 5818 symbol gets its stored quote entry; with any other
			// order type it gets the lot from resolveQuote, and priceField takes the
			// market-derived orderNote.
			if ((symbol != null) && (symbol.startsWith(StringDecoder.decode(5818)))
					&& StringDecoder.decode(4909).equalsIgnoreCase((String) orderTypeBox.getSelectedItem())) {

				fillSelectionDetails(symbol, strKey, selectedValue);
			}

			else if (symbol.startsWith(StringDecoder.decode(5818))) {

				quantityField.setText(resolveQuote());
				auxiliaryField.setText(StringDecoder.decode(12827));
				askLabel.setText("");
				bidLabel.setText("");
				edited = false;
				// resolveQuote just above refreshed exchange, market and expiry, which
				// updatePriceText uses to build its cache key.
				updatePriceText();
				priceField.setText(orderNote);

			} else {

				quantityField.setText(StringDecoder.decode(6280));
				auxiliaryField.setText(StringDecoder.decode(12827));
				askLabel.setText("");
				bidLabel.setText("");
				edited = false;
				// On this path the shared exchange, market and expiry fields still hold what the
				// last resolveQuote or submitOrder call left.
				updatePriceText();
				priceField.setText(orderNote);
			}

			if (exchangeCombo.getSelectedItem().toString().startsWith(StringDecoder.decode(5961))
					&& !this.strikeBox.getSelectedItem().toString().equals(StringDecoder.decode(13018))) {

				// The feMap key joins symbol, exchangeCombo2's item and the strike without its
				// 5391 separators, using the 4400 separator. Null elements in the list are
				// skipped, and a missing list leaves optionTypeBox empty.
				Vector tempList = ((Vector) SDataStore.feMap
						.get(exchangeCombo.getSelectedItem().toString() + StringDecoder.decode(4400)
								+ exchangeCombo2.getSelectedItem().toString() + StringDecoder.decode(4400)
								+ this.strikeBox.getSelectedItem().toString().replaceAll(StringDecoder.decode(5391), "")));

				optionTypeBox.removeAllItems();
				if (tempList != null) {
					for (int counter = 0; counter < tempList.size(); counter++) {

						if (tempList.elementAt(counter) != null) {

							optionTypeBox.addItem((String) tempList.elementAt(counter));

						}
					}
				}

			}

			// Only when strike, option and month are all past their placeholders is the lot worked
			// out.
			if (exchangeCombo.getSelectedItem().toString().startsWith(StringDecoder.decode(5961))
					&& !this.strikeBox.getSelectedItem().toString().equals(StringDecoder.decode(13018))
					&& !optionTypeBox.getSelectedItem().toString().equals(StringDecoder.decode(13018))
					&& !monthBox.getSelectedItem().toString().equals(StringDecoder.decode(13018))) {

				// strikeValue and optionType are set from the option and month boxes; resolveQuote
				// then reads both boxes again itself before returning the lot.
				strikeValue = optionTypeBox.getSelectedItem().toString();
				optionType = monthBox.getSelectedItem().toString();

				quantityField.setText(resolveQuote());
			}

			// monthBox is reset before its listener is attached, so this reset does not run the
			// monthBox branch.
			monthBox.setSelectedIndex(0);

			// monthBox's listener is attached only for 5961 symbols, so month changes trigger the
			// option lookup only for those symbols.
			if (symbol.startsWith(StringDecoder.decode(5961))) {
				monthBox.addActionListener(this);
			}

			monthBox.setSelectedIndex(0);

		}

		else if (lastSource == monthBox) {

			// Month change: value and labels reset, quantity takes the lot from resolveQuote, and
			// a 5961 symbol with a chosen option loads its stored entry through applyFromStore,
			// with the month item as param_type.
			if (StringDecoder.decode(4851).equalsIgnoreCase((String) orderTypeBox.getSelectedItem())) {
				valueField.setText(StringDecoder.decode(12836));

			} else {
				valueField.setText(StringDecoder.decode(17826));

				if (orderKind.equals(StringDecoder.decode(4907)))
					auxiliaryField.setText(StringDecoder.decode(12827));

			}

			// The quantity is replaced by the lot on every month change.
			quantityField.setText(resolveQuote());
			askLabel.setText("");
			bidLabel.setText("");
			edited = false;

			String symbol = (String) exchangeCombo.getSelectedItem();
			String strKey = (String) exchangeCombo2.getSelectedItem();
			// strkKey2 is the strike without its 5391 separators, the form used in the lookup
			// keys.
			String strkKey2 = ((String) strikeBox.getSelectedItem()).replaceAll(StringDecoder.decode(5391), "");
			String expOption = optionTypeBox.getSelectedItem().toString();

			// The option must differ from the 5965 text, which marks no option chosen.
			if (!expOption.equals(StringDecoder.decode(5965)) && symbol.startsWith(StringDecoder.decode(5961))) {
				applyFromStore(symbol, strKey, strkKey2, expOption, selectedValue);
				
			}

		}

		else if (lastSource == modeBox) {
			// submitOrder reads modeBox again, so this copy matters only between events.
			modeValue = (String) modeBox.getSelectedItem();

		}

		// Every branch ends here, so each combo event re-lays out the frame.
		refreshLayout();

	}

	/**
	 * Picks a default price text for the current contract from SDataStore.symbolCache and leaves
	 * it in orderNote. The key uses the exchange, market and expiry fields set by the last
	 * resolveQuote or submitOrder call plus orderTypeBox's item, so it must run after those fields
	 * are current.
	 */
	private void updatePriceText() {

		try {
			packetMktWatch curr_mtbt = null;
			orderNote = StringDecoder.decode(5645);
			// The key joins exchange, market and expiry with the 5391 separator, then the 4400
			// separator and the order type.
			curr_mtbt = (packetMktWatch) SDataStore.symbolCache
					.get(exchange + StringDecoder.decode(5391) + market + StringDecoder.decode(5391) + expiry + StringDecoder.decode(4400)
							+ orderTypeBox.getSelectedItem());
			if (curr_mtbt != null) {

				// Preference order: the buy price for a 4894 side or the sell price for a 4900
				// side when non-zero, then the last trade price when non-zero, then the close
				// price when positive. For a 4894 side with buy price 0 and trade price 101.5,
				// orderNote becomes 101.5 formatted by decimalFormat.
				if (StringDecoder.decode(4894).equalsIgnoreCase(sideField.getText()) && curr_mtbt.buyPrice != 0) {
					orderNote = decimalFormat.format(curr_mtbt.buyPrice);
				} else if (StringDecoder.decode(4900).equalsIgnoreCase(sideField.getText()) && curr_mtbt.sellPrice != 0) {
					orderNote = decimalFormat.format(curr_mtbt.sellPrice);
				} else if (curr_mtbt.tradePrice != 0) {
					orderNote = decimalFormat.format(curr_mtbt.tradePrice);
				}
				// orderNote still equal to the 5645 text means no non-zero price was found, so the
				// close price is tried last.
				if(orderNote.equals(StringDecoder.decode(5645)))
				{
					if(curr_mtbt.closePrice>0)
						orderNote = decimalFormat.format(curr_mtbt.closePrice);	
				}
					
			} else {
				
				// Without a cache entry orderNote still holds the 5645 text set above, so the
				// result is the 5645 text when sell is selected and the 12791 text otherwise.
				if((orderNote.equals(StringDecoder.decode(5645))||orderNote.equals(StringDecoder.decode(4907))) && (sellButton.isSelected()))
					orderNote=StringDecoder.decode(5645);
								
				else
				orderNote = StringDecoder.decode(12791);

			}

		} catch (Exception ex) {

			// An exception leaves orderNote at whatever was set before it.
			SDataStore.logger.logException(StringDecoder.decode(4404), ex);

		}

	}

	/**
	 * Looks up SDataStore.qeTable under symbol, expiry and strike joined by the 4400 separator,
	 * with the strike's 5391 separators removed, and spreads the entry's tokens over the form.
	 * Callers pass exchangeCombo2's item as param_expiry and strikeBox's item as param_strike.
	 * Nothing changes when there is no entry.
	 */
	private void fillSelectionDetails(String param_symbol, String param_expiry, String param_strike) {

		String tempo = param_strike.replaceAll(StringDecoder.decode(5391), "");
		String result = (String) SDataStore.qeTable.get(param_symbol + StringDecoder.decode(4400) + param_expiry + StringDecoder.decode(4400) + tempo);
		

		if (result != null) {

			// Tokens split on the 4402 delimiters, in order: askLabel text and lastValue, bidLabel
			// text, quantity, and tickSize. resolveQuote reads the same third token as the lot. An
			// entry with fewer than four tokens makes nextToken throw after the earlier fields are
			// set.
			StringTokenizer tok = new StringTokenizer(result, StringDecoder.decode(4402));
			String bid = tok.nextToken();
			askLabel.setText(bid);
			bidLabel.setText(tok.nextToken());
			askLabel.setVisible(true);
			bidLabel.setVisible(true);
			lastValue = bid;
			quantityField.setText(tok.nextToken());
			tickSize = new BigDecimal(tok.nextToken());
			askLabel.setToolTipText(StringDecoder.decode(-26768));
			bidLabel.setToolTipText(StringDecoder.decode(20897));
			// edited marks a loaded entry; the 4909 arrow-key steps and focusLost's quantity
			// default check it.
			edited = true;

		}

	}

	

	/**
	 * Like fillSelectionDetails but for option contracts: the SDataStore.peTable key adds the
	 * option and a type derived from param_type to symbol, expiry and strike. On a hit it also
	 * attaches monthBox's listener, so later month changes repeat the lookup.
	 */
	private void applyFromStore(String param_symbol, String param_expiry, String param_strike, String param_option,
			String param_type) {

		String expType = "";
		// A param_type starting with the 4849 text maps to the 5636 item and anything else to the
		// 5641 item, the two real monthBox choices.
		if (param_type.startsWith(StringDecoder.decode(4849))) {
			expType = StringDecoder.decode(5636);
		} else {
			expType = StringDecoder.decode(5641);
		}

		String tempo = param_strike.replaceAll(StringDecoder.decode(5391), "");

		// All five parts are joined with the 4400 separator, and the strike has its 5391
		// separators removed as in the other lookups.
		String result = (String) SDataStore.peTable.get(param_symbol + StringDecoder.decode(4400) + param_expiry + StringDecoder.decode(4400) + tempo
				+ StringDecoder.decode(4400) + param_option + StringDecoder.decode(4400) + expType);
		

		if (result != null) {

			StringTokenizer tok = new StringTokenizer(result, StringDecoder.decode(4402));
			String bid = tok.nextToken();
			askLabel.setText(bid);
			bidLabel.setText(tok.nextToken());
			askLabel.setVisible(true);
			bidLabel.setVisible(true);
			lastValue = bid;

			// The quantity token is applied only when orderKind is the 4907 text; the nextToken
			// call after it supplies tickSize.
			if (orderKind.equals(StringDecoder.decode(4907)))
				quantityField.setText(tok.nextToken());

			tickSize = new BigDecimal(tok.nextToken());

			askLabel.setToolTipText(StringDecoder.decode(-26768));
			bidLabel.setToolTipText(StringDecoder.decode(20897));
			edited = true;

			// Attaching the listener here is what lets month changes reach actionPerformed after
			// an option lookup succeeded.
			monthBox.addActionListener(this);

		}

	}

    /**
     * Selects the whole text of an editable field on entry so typing replaces it; any exception is
     * ignored.
     */
    @Override
    public void focusGained(FocusEvent event) {
        try {
            this.focusedField = (JTextField) event.getComponent();
            if (this.focusedField.isEditable()) {
                this.focusedField.selectAll();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Normalises the field being left: a blank field gets a per-field default, an empty or 19503
     * price becomes a side-dependent text, disclosure text is upper-cased, extraField is enabled
     * or reset from the price, and the quantity is reparsed as an int.
     */
    @Override
    public void focusLost(FocusEvent event) {
        this.focusedField = (JTextField) event.getComponent();
        this.pendingText = "";
        if (this.focusedField == this.quantityField) {
            // For quantityField the default is the lot from resolveQuote when an entry is loaded
            // and orderKind is the 4907 text, the placeholder when only orderKind matches, and an
            // empty string otherwise.
            if ((this.edited) && (this.orderKind.equals(StringDecoder.decode(4907)))) {
                this.pendingText = resolveQuote();
            } else if (this.orderKind.equals(StringDecoder.decode(4907))) {
                this.pendingText = StringDecoder.decode(6280);
            }
        } else if (this.focusedField == this.priceField) {
            if ((this.priceField.getText().equalsIgnoreCase(StringDecoder.decode(19503)))
                    || (this.priceField.getText().equalsIgnoreCase(""))) {
                // Buy gets the 12791 text and sell the 5645 text, the same pair submitOrder writes
                // back after a rejected price.
                if (this.buyButton.isSelected()) {
                    this.priceField.setText(StringDecoder.decode(12791));
                } else {
                    this.priceField.setText(StringDecoder.decode(5645));
                }
            }
        } else if (this.focusedField == this.valueField) {
            if (StringDecoder.decode(4851).equalsIgnoreCase((String) this.orderTypeBox.getSelectedItem())) {
                this.pendingText = StringDecoder.decode(12836);
            } else {
                this.pendingText = StringDecoder.decode(17826);
            }
        } else if ((this.focusedField == this.auxiliaryField) && (!this.currentExchange.equalsIgnoreCase(StringDecoder.decode(4898)))) {
            this.pendingText = StringDecoder.decode(12827);
        } else if (this.focusedField == this.disclosedField) {
            this.pendingText = StringDecoder.decode(-26823);
        } else if (this.focusedField == this.extraField) {
            this.pendingText = StringDecoder.decode(-26811);
        }

        // pendingText replaces only text that trims to nothing; fields with content keep it.
        if (this.focusedField.getText().trim().equals("")) {
            this.focusedField.setText(this.pendingText);
        } else if ((this.focusedField == this.valueField) && (StringDecoder.decode(4909).equalsIgnoreCase((String) this.orderTypeBox.getSelectedItem()))) {
            if (!this.currentExchange.equalsIgnoreCase(StringDecoder.decode(4898))) {
                if (this.focusedField.getText().equalsIgnoreCase(StringDecoder.decode(17826))) {
                    this.auxiliaryField.setEditable(true);
                    this.auxiliaryField.setEnabled(true);
                }
            }
        }

        // Disclosure text is upper-cased whenever the field is left non-blank.
        if ((this.focusedField == this.disclosedField) && (!this.focusedField.getText().trim().equals(""))) {
            this.focusedField.setText(this.focusedField.getText().toUpperCase());
        }
        // extraField stays usable only for the 12791 price under the 4909 order type; in every
        // other case it is disabled and its -26811 default restored.
        if (this.focusedField == this.priceField) {
            if ((this.priceField.getText().equalsIgnoreCase(StringDecoder.decode(12791)))
                    && (StringDecoder.decode(4909).equalsIgnoreCase((String) this.orderTypeBox.getSelectedItem()))) {
                this.extraField.setEnabled(true);
            } else {
                this.extraField.setEnabled(false);
                this.extraField.setText(StringDecoder.decode(-26811));
            }
        }
        if (this.focusedField == this.quantityField) {
            try {
                // Reparsing normalises the text, so 007 becomes 7; text that is not an int,
                // including values beyond int range, becomes the placeholder.
                int qty = Integer.parseInt(this.quantityField.getText());
                this.quantityField.setText(String.valueOf(qty));
            } catch (Exception e) {
                this.quantityField.setText(StringDecoder.decode(6280));
            }
        }
    }

    /**
     * Handles Enter, Escape and Ctrl+Z for the frame, then arrow-key stepping: quantity and
     * auxiliary fields step by the lot from resolveQuote, and price fields step by a tick from
     * SDataStore.commodityValues for the 4851 order type or by tickSize for the 4909 order type.
     */
    @Override
    public void keyPressed(KeyEvent event) {
        // PibInternalFrame's own keyPressed runs first for every key.
        super.keyPressed(event);
        int keyCode = event.getKeyCode();

        // Enter only submits while the quantity field is editable and no submit is pending.
        boolean isEnterPressed = (keyCode == KeyEvent.VK_ENTER) && (this.quantityField.isEditable()) && (this.isLive);

        if (isEnterPressed) {
            this.isLive = false;
            // submitOrder runs later on the event thread through invokeLater, after this key event
            // finishes. Any exception escaping submitOrder lands in this catch, which logs it and
            // re-arms Enter.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    try {
                        AdvFnoOrderRequest.this.submitOrder();
                    } catch (Exception e) {
                        SDataStore.logger.logError(StringDecoder.decode(4404), e);
                        AdvFnoOrderRequest.this.isLive = true;
                    }
                }
            });
        } else {
            // Escape closes the frame. Ctrl+Z moves focus to undoCombo.
            if (keyCode == KeyEvent.VK_ESCAPE) {
                // dispose closes the frame at once; nothing typed is kept.
                dispose();
            } else if ((keyCode == KeyEvent.VK_Z) && (event.isControlDown())) {
                this.historyCombo.grabFocus();
            }
        }

        // This part runs for every key, including after Enter, but only acts on the up and down
        // arrows.
        String tickValue;
        // Every key press in quantityField calls resolveQuote, which may send a fetchQuote command
        // and rewrites the shared selection fields.
        if (event.getComponent() == this.quantityField) {
            tickValue = resolveQuote();
            if (StringDecoder.decode(4851).equalsIgnoreCase((String) this.orderTypeBox.getSelectedItem())) {
                // Down for the 4851 order type: the placeholder becomes one lot; otherwise the
                // value is rounded down to a lot multiple and one lot removed, never below one
                // lot. With a lot of 75, 250 rounds to 225 and becomes 150, while 100 rounds to 75
                // and becomes 75. Text that does not parse, or a zero lot, throws and the field is
                // left unchanged.
                if (keyCode == KeyEvent.VK_DOWN) {
                    if (this.quantityField.getText().equalsIgnoreCase(StringDecoder.decode(6280))) {
                        this.quantityField.setText(tickValue);
                    } else {
                        try {
                            int quantity = Integer.parseInt(this.quantityField.getText());
                            int originalQTY = Integer.parseInt(tickValue);
                            int result = quantity / originalQTY * originalQTY;
                            if (result > originalQTY) {
                                this.quantityField.setText(Integer.toString(result - originalQTY));
                            } else if (result <= originalQTY) {
                                this.quantityField.setText(tickValue);
                            }
                        } catch (Exception e) {
                        }
                    }
                } else if (keyCode == KeyEvent.VK_UP) {
                    // Up rounds down to a lot multiple and adds one lot: with a lot of 75, 250
                    // becomes 225 + 75 = 300. The placeholder is left as it is.
                    if (!this.quantityField.getText().equalsIgnoreCase(StringDecoder.decode(6280))) {
                        try {
                            int current = Integer.parseInt(this.quantityField.getText());
                            int step = Integer.parseInt(tickValue);
                            int result = current / step * step;
                            this.quantityField.setText(Integer.toString(result + step));
                        } catch (Exception e) {
                        }
                    }
                }
            } else if ((StringDecoder.decode(4909).equalsIgnoreCase((String) this.orderTypeBox.getSelectedItem())) && (keyCode == KeyEvent.VK_DOWN)
                    && (!StringDecoder.decode(6280).equalsIgnoreCase(this.quantityField.getText()))) {
                try {
                    String text = this.quantityField.getText();
                    // Down for the 4909 order type steps only after an entry is loaded and while
                    // the value exceeds one lot: with a lot of 50, 180 becomes 130 and 90 becomes
                    // 50. On a parse failure the field becomes one lot if an entry is loaded,
                    // otherwise the placeholder.
                    if ((this.edited) && (Integer.parseInt(text) > Integer.parseInt(tickValue))) {
                        if (Integer.parseInt(text) - Integer.parseInt(tickValue) >= Integer.parseInt(tickValue)) {
                            this.quantityField.setText(String.valueOf(Integer.parseInt(text) - Integer.parseInt(tickValue)));
                        } else {
                            this.quantityField.setText(tickValue);
                        }
                    }
                } catch (Exception e) {
                    if (this.edited) {
                        this.quantityField.setText(tickValue);
                    } else {
                        this.quantityField.setText(StringDecoder.decode(6280));
                    }
                }
            } else if ((StringDecoder.decode(4909).equalsIgnoreCase((String) this.orderTypeBox.getSelectedItem())) && (keyCode == KeyEvent.VK_UP)
                    && (!StringDecoder.decode(6280).equalsIgnoreCase(this.quantityField.getText()))) {
                try {
                    String text = this.quantityField.getText();
                    // Up adds one lot with no upper limit, only after an entry is loaded: with a
                    // lot of 50, 130 becomes 180.
                    if (this.edited) {
                        this.quantityField.setText(String.valueOf(Integer.parseInt(text) + Integer.parseInt(tickValue)));
                    }
                } catch (Exception e) {
                    if (this.edited) {
                        this.quantityField.setText(tickValue);
                    } else {
                        this.quantityField.setText(StringDecoder.decode(6280));
                    }
                }
            }
        }

        // For the 4851 order type each price-like field steps by a tick, but only once the
        // quantity, exchangeCombo2 and strikeBox are all past their placeholders.
        if (StringDecoder.decode(4851).equalsIgnoreCase((String) this.orderTypeBox.getSelectedItem())) {
            if ((event.getComponent() == this.priceField) && (!this.quantityField.getText().equalsIgnoreCase(StringDecoder.decode(6280)))
                    && (!this.strikeBox.getSelectedItem().toString().equalsIgnoreCase(StringDecoder.decode(13018)))
                    && (!this.exchangeCombo2.getSelectedItem().toString().equalsIgnoreCase(StringDecoder.decode(13018)))) {
                // The tick text is divided by 100: a text of 5 gives a step of 0.05. A missing or
                // non-positive tick leaves the step at 0.
                String tickText = lookupCommodityValue();
                double step = 0.0D;
                if (tickText != null && Double.parseDouble(tickText) > 0.0D) {
                    step = Double.parseDouble(tickText) / 100.0D;
                }

                double add;
                double sqrNumber;
                if (keyCode == KeyEvent.VK_DOWN) {
                    if ((!this.priceField.getText().equalsIgnoreCase(StringDecoder.decode(12321))) && (!this.priceField.getText().equalsIgnoreCase(""))) {
                        // Down subtracts one step and keeps the result when it is a whole number
                        // of steps in hundredths; otherwise it rounds the result up to the next
                        // multiple. With step 0.05, 10.10 gives 10.05, and 10.03 gives 9.98, about
                        // 998 hundredths, rounded up to 10.00. A zero step makes the int modulo
                        // throw and the field stays unchanged. The value must already exceed the
                        // step.
                        if (Double.parseDouble(this.priceField.getText()) > step) {
                            try {
                                add = Double.parseDouble(this.priceField.getText()) - step;
                                if ((int) Math.round(add * 100.0D) % (int) (step * 100.0D) == 0) {
                                    this.priceField.setText(this.formatter.format(add));
                                } else {
                                    sqrNumber = add * 100.0D;
                                    int result = (int) Math.round(sqrNumber);
                                    int divisor = (int) (step * 100.0D);
                                    int remainder = result % divisor;
                                    this.priceField.setText(this.formatter.format((sqrNumber + (divisor - remainder)) / 100.0D));
                                }
                            } catch (Exception e) {
                            }
                        }
                    } else {
                        // A field holding the 12321 text or nothing jumps straight to one step.
                        this.priceField.setText(String.valueOf(step));
                    }
                } else if (keyCode == KeyEvent.VK_UP) {
                    if ((!this.priceField.getText().equalsIgnoreCase(StringDecoder.decode(12321))) && (!this.priceField.getText().equalsIgnoreCase(""))
                            && (!this.priceField.getText().equals(StringDecoder.decode(2349)))) {
                        if (!this.priceField.getText().equalsIgnoreCase(StringDecoder.decode(12321))) {
                            try {
                                // Up adds one step; if the sum is off the tick grid, the original
                                // value is rounded up to the next multiple instead, or set to one
                                // step when below it. With step 0.05, 10.05 becomes 10.10 and
                                // 10.03 becomes 10.05.
                                add = Double.parseDouble(this.priceField.getText()) + step;
                                if ((int) Math.round(add * 100.0D) % (int) (step * 100.0D) == 0) {
                                    this.priceField.setText(this.formatter.format(add));
                                } else {
                                    double current = Double.parseDouble(this.priceField.getText());
                                    if (current < step) {
                                        this.priceField.setText(String.valueOf(step));
                                    } else {
                                        sqrNumber = current * 100.0D;
                                        int result = (int) Math.round(sqrNumber);
                                        int divisor = (int) (step * 100.0D);
                                        int remainder = result % divisor;
                                        this.priceField.setText(this.formatter.format((sqrNumber + (divisor - remainder)) / 100.0D));
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    } else {
                        this.priceField.setText(String.valueOf(step));
                    }
                }
            }

            // priceField2 and the three sell-side fields share one pattern: up adds a step and
            // rounds an off-grid sum down to a multiple; down subtracts a step, and an off-grid
            // result is replaced by the original value rounded down. Results of 11 or more
            // characters are not written, and a placeholder or empty field jumps to one step.
            if ((event.getComponent() == this.priceField2) && (!this.quantityField.getText().equalsIgnoreCase(StringDecoder.decode(6280)))
                    && (!this.strikeBox.getSelectedItem().toString().equalsIgnoreCase(StringDecoder.decode(13018)))
                    && (!this.exchangeCombo2.getSelectedItem().toString().equalsIgnoreCase(StringDecoder.decode(13018)))) {
                String tickText = lookupCommodityValue();
                double step = 0.0D;
                if (Double.parseDouble(tickText) > 0.0D) {
                    step = Double.parseDouble(tickText) / 100.0D;
                }

                double add;
                double scaled;
                // With step 0.05, up from 10.03 gives 10.08, rounded down to 10.05, and down from
                // 10.03 gives 10.00. An up step below one step becomes the step itself.
                if (keyCode == KeyEvent.VK_UP) {
                    if ((!this.priceField2.getText().equalsIgnoreCase(StringDecoder.decode(-21928))) && (!this.priceField2.getText().equalsIgnoreCase(""))
                            && (!this.priceField2.getText().equals(StringDecoder.decode(2349)))) {
                        if ((!this.priceField2.getText().equalsIgnoreCase(StringDecoder.decode(-21928))) && (this.priceField2.getText().length() < 11)) {
                            try {
                                this.priceField2.getText();
                                add = Double.parseDouble(this.priceField2.getText()) + step;
                                if ((int) Math.round(add * 100.0D) % (int) (step * 100.0D) == 0) {
                                    this.priceField2.setText(this.formatter.format(add));
                                } else if (add < step) {
                                    this.priceField2.setText(String.valueOf(step));
                                } else {
                                    scaled = add * 100.0D;
                                    int remainder = (int) Math.round(scaled) % (int) (step * 100.0D);
                                    if (this.formatter.format((scaled - remainder) / 100.0D).length() < 11) {
                                        this.priceField2.setText(this.formatter.format((scaled - remainder) / 100.0D));
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    } else {
                        this.priceField2.setText(String.valueOf(step));
                    }
                } else if (keyCode == KeyEvent.VK_DOWN) {
                    // Down requires the value to exceed one step and be shorter than 11
                    // characters; otherwise the field is set to one step.
                    if ((!this.priceField2.getText().equalsIgnoreCase(StringDecoder.decode(-21928))) && (!this.priceField2.getText().equalsIgnoreCase(""))) {
                        if ((Double.parseDouble(this.priceField2.getText()) > step) && (this.priceField2.getText().length() < 11)) {
                            try {
                                add = Double.parseDouble(this.priceField2.getText()) - step;
                                if ((int) Math.round(add * 100.0D) % (int) (step * 100.0D) == 0) {
                                    this.priceField2.setText(this.formatter.format(add));
                                } else {
                                    scaled = Double.parseDouble(this.priceField2.getText()) * 100.0D;
                                    int remainder = (int) Math.round(scaled) % (int) (step * 100.0D);
                                    if (this.formatter.format((scaled - remainder) / 100.0D).length() < 11) {
                                        this.priceField2.setText(this.formatter.format((scaled - remainder) / 100.0D));
                                    }
                                }
                            } catch (Exception e) {
                            }
                        } else {
                            this.priceField2.setText(String.valueOf(step));
                        }
                    } else {
                        this.priceField2.setText(String.valueOf(step));
                    }
                }
            }

            // Same stepping as priceField2, applied to limitField with its own placeholder.
            if ((event.getComponent() == this.limitField) && (!this.quantityField.getText().equalsIgnoreCase(StringDecoder.decode(6280)))
                    && (!this.strikeBox.getSelectedItem().toString().equalsIgnoreCase(StringDecoder.decode(13018)))
                    && (!this.exchangeCombo2.getSelectedItem().toString().equalsIgnoreCase(StringDecoder.decode(13018)))) {
                String tickText = lookupCommodityValue();
                double step = 0.0D;
                if (Double.parseDouble(tickText) > 0.0D) {
                    step = Double.parseDouble(tickText) / 100.0D;
                }

                double add;
                double scaled;
                if (keyCode == KeyEvent.VK_UP) {
                    if ((!this.limitField.getText().equalsIgnoreCase(StringDecoder.decode(-21928))) && (!this.limitField.getText().equalsIgnoreCase(""))
                            && (!this.limitField.getText().equals(StringDecoder.decode(2349)))) {
                        if ((!this.limitField.getText().equalsIgnoreCase(StringDecoder.decode(-21928))) && (this.limitField.getText().length() < 11)) {
                            try {
                                add = Double.parseDouble(this.limitField.getText()) + step;
                                if ((int) Math.round(add * 100.0D) % (int) (step * 100.0D) == 0) {
                                    this.limitField.setText(this.formatter.format(add));
                                } else if (add < step) {
                                    this.limitField.setText(String.valueOf(step));
                                } else {
                                    scaled = add * 100.0D;
                                    int total = (int) Math.round(scaled) % (int) (step * 100.0D);
                                    if (this.formatter.format((scaled - total) / 100.0D).length() < 11) {
                                        this.limitField.setText(this.formatter.format((scaled - total) / 100.0D));
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    } else {
                        this.limitField.setText(String.valueOf(step));
                    }
                } else if (keyCode == KeyEvent.VK_DOWN) {
                    if ((!this.limitField.getText().equalsIgnoreCase(StringDecoder.decode(-21928))) && (!this.limitField.getText().equalsIgnoreCase(""))) {
                        if ((Double.parseDouble(this.limitField.getText()) > step) && (this.limitField.getText().length() < 11)) {
                            try {
                                add = Double.parseDouble(this.limitField.getText()) - step;
                                if ((int) Math.round(add * 100.0D) % (int) (step * 100.0D) == 0) {
                                    this.limitField.setText(this.formatter.format(add));
                                } else {
                                    scaled = Double.parseDouble(this.limitField.getText()) * 100.0D;
                                    int remainder = (int) Math.round(scaled) % (int) (step * 100.0D);
                                    if (this.formatter.format((scaled - remainder) / 100.0D).length() < 11) {
                                        this.limitField.setText(this.formatter.format((scaled - remainder) / 100.0D));
                                    }
                                }
                            } catch (Exception e) {
                            }
                        } else {
                            this.limitField.setText(String.valueOf(step));
                        }
                    } else {
                        this.limitField.setText(String.valueOf(step));
                    }
                }
            }

            // Same stepping as priceField2, applied to stopField with its own placeholder.
            if ((event.getComponent() == this.stopField) && (!this.quantityField.getText().equalsIgnoreCase(StringDecoder.decode(6280)))
                    && (!this.strikeBox.getSelectedItem().toString().equalsIgnoreCase(StringDecoder.decode(13018)))
                    && (!this.exchangeCombo2.getSelectedItem().toString().equalsIgnoreCase(StringDecoder.decode(13018)))) {
                String tickText = lookupCommodityValue();
                double step = 0.0D;
                if (Double.parseDouble(tickText) > 0.0D) {
                    step = Double.parseDouble(tickText) / 100.0D;
                }

                double add;
                double scaled;
                if (keyCode == KeyEvent.VK_UP) {
                    if ((!this.stopField.getText().equalsIgnoreCase(StringDecoder.decode(-21912))) && (!this.stopField.getText().equalsIgnoreCase(""))
                            && (!this.stopField.getText().equals(StringDecoder.decode(2349)))) {
                        if ((!this.stopField.getText().equalsIgnoreCase(StringDecoder.decode(-21912))) && (this.stopField.getText().length() < 11)) {
                            try {
                                add = Double.parseDouble(this.stopField.getText()) + step;
                                if ((int) Math.round(add * 100.0D) % (int) (step * 100.0D) == 0) {
                                    this.stopField.setText(this.formatter.format(add));
                                } else if (add < step) {
                                    this.stopField.setText(String.valueOf(step));
                                } else {
                                    scaled = add * 100.0D;
                                    int total = (int) Math.round(scaled) % (int) (step * 100.0D);
                                    if (this.formatter.format((scaled - total) / 100.0D).length() < 11) {
                                        this.stopField.setText(this.formatter.format((scaled - total) / 100.0D));
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    } else {
                        this.stopField.setText(String.valueOf(step));
                    }
                } else if (keyCode == KeyEvent.VK_DOWN) {
                    if ((!this.stopField.getText().equalsIgnoreCase(StringDecoder.decode(-21912))) && (!this.stopField.getText().equalsIgnoreCase(""))) {
                        if ((Double.parseDouble(this.stopField.getText()) > step) && (this.stopField.getText().length() < 11)) {
                            try {
                                add = Double.parseDouble(this.stopField.getText()) - step;
                                if ((int) Math.round(add * 100.0D) % (int) (step * 100.0D) == 0) {
                                    this.stopField.setText(this.formatter.format(add));
                                } else {
                                    scaled = Double.parseDouble(this.stopField.getText()) * 100.0D;
                                    int remainder = (int) Math.round(scaled) % (int) (step * 100.0D);
                                    if (this.formatter.format((scaled - remainder) / 100.0D).length() < 11) {
                                        this.stopField.setText(this.formatter.format((scaled - remainder) / 100.0D));
                                    }
                                }
                            } catch (Exception e) {
                            }
                        } else {
                            this.stopField.setText(String.valueOf(step));
                        }
                    } else {
                        this.stopField.setText(String.valueOf(step));
                    }
                }
            }

            // Same stepping as priceField2, applied to marginField with its own placeholder.
            if ((event.getComponent() == this.marginField) && (!this.quantityField.getText().equalsIgnoreCase(StringDecoder.decode(6280)))
                    && (!this.strikeBox.getSelectedItem().toString().equalsIgnoreCase(StringDecoder.decode(13018)))
                    && (!this.exchangeCombo2.getSelectedItem().toString().equalsIgnoreCase(StringDecoder.decode(13018)))) {
                String tickText = lookupCommodityValue();
                double step = 0.0D;
                if (Double.parseDouble(tickText) > 0.0D) {
                    step = Double.parseDouble(tickText) / 100.0D;
                }

                double add;
                double scaled;
                if (keyCode == KeyEvent.VK_UP) {
                    if ((!this.marginField.getText().equalsIgnoreCase(StringDecoder.decode(-21899))) && (!this.marginField.getText().equalsIgnoreCase(""))
                            && (!this.marginField.getText().equals(StringDecoder.decode(2349)))) {
                        if ((!this.marginField.getText().equalsIgnoreCase(StringDecoder.decode(-21899))) && (this.marginField.getText().length() < 11)) {
                            try {
                                add = Double.parseDouble(this.marginField.getText()) + step;
                                if ((int) Math.round(add * 100.0D) % (int) (step * 100.0D) == 0) {
                                    this.marginField.setText(this.formatter.format(add));
                                } else if (add < step) {
                                    this.marginField.setText(String.valueOf(step));
                                } else {
                                    scaled = add * 100.0D;
                                    int remainder = (int) Math.round(scaled) % (int) (step * 100.0D);
                                    if (this.formatter.format((scaled - remainder) / 100.0D).length() < 11) {
                                        this.marginField.setText(this.formatter.format((scaled - remainder) / 100.0D));
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    } else {
                        this.marginField.setText(String.valueOf(step));
                    }
                } else if (keyCode == KeyEvent.VK_DOWN) {
                    if ((!this.marginField.getText().equalsIgnoreCase(StringDecoder.decode(-21899))) && (!this.marginField.getText().equalsIgnoreCase(""))) {
                        if ((Double.parseDouble(this.marginField.getText()) > step) && (this.marginField.getText().length() < 11)) {
                            try {
                                add = Double.parseDouble(this.marginField.getText()) - step;
                                if ((int) Math.round(add * 100.0D) % (int) (step * 100.0D) == 0) {
                                    this.marginField.setText(this.formatter.format(add));
                                } else {
                                    scaled = Double.parseDouble(this.marginField.getText()) * 100.0D;
                                    int remainder = (int) Math.round(scaled) % (int) (step * 100.0D);
                                    if (this.formatter.format((scaled - remainder) / 100.0D).length() < 11) {
                                        this.marginField.setText(this.formatter.format((scaled - remainder) / 100.0D));
                                    }
                                }
                            } catch (Exception e) {
                            }
                        } else {
                            this.marginField.setText(String.valueOf(step));
                        }
                    } else {
                        this.marginField.setText(String.valueOf(step));
                    }
                }
            }
        } else if (StringDecoder.decode(4909).equalsIgnoreCase((String) this.orderTypeBox.getSelectedItem())) {
            // For the 4909 order type the arrows in priceField add or subtract tickSize with
            // BigDecimal arithmetic, so 100.05 with tick 0.05 becomes 100.10 exactly. Down is
            // refused when the result would fall below one tick: 0.10 becomes 0.05, but 0.05
            // stays. Text that does not parse, or a null tickSize, turns the field into the 12791
            // text.
            if ((event.getComponent() == this.priceField) && ((keyCode == KeyEvent.VK_DOWN) || (keyCode == KeyEvent.VK_UP))) {
                if (!this.priceField.getText().equalsIgnoreCase(StringDecoder.decode(12791))) {
                    try {
                        BigDecimal price = new BigDecimal(this.priceField.getText());
                        if (keyCode == KeyEvent.VK_UP) {
                            this.priceField.setText(String.valueOf(price.add(this.tickSize)));
                        }

                        if ((keyCode == KeyEvent.VK_DOWN) && (price.subtract(this.tickSize).compareTo(this.tickSize) >= 0)) {
                            this.priceField.setText(String.valueOf(price.subtract(this.tickSize)));
                        }
                    } catch (Exception e) {
                        this.priceField.setText(StringDecoder.decode(12791));
                    }
                }
                // Down from the 12791 text starts at one tick once an entry is loaded.
                if ((this.priceField.getText().equalsIgnoreCase(StringDecoder.decode(12791))) && (keyCode == KeyEvent.VK_DOWN) && (this.edited)) {
                    this.priceField.setText(String.valueOf(this.tickSize));
                }
            } else if ((event.getComponent() == this.auxiliaryField) && ((keyCode == KeyEvent.VK_DOWN) || (keyCode == KeyEvent.VK_UP)) && (!StringDecoder.decode(6280).equalsIgnoreCase(this.quantityField.getText()))
                    && (!StringDecoder.decode(12827).equalsIgnoreCase(this.auxiliaryField.getText()))) {
                // auxiliaryField steps by a lot between one lot and the current quantity: with a
                // lot of 50 and quantity 200, down from 150 gives 100, down from 80 gives 50, up
                // from 150 gives 200 and up from 180 is refused. Both directions need a loaded
                // entry.
                String lotSize = resolveQuote();
                if (keyCode == KeyEvent.VK_DOWN) {
                    String text = this.auxiliaryField.getText();
                    if (this.edited) {
                        if (Integer.parseInt(text) - Integer.parseInt(lotSize) >= Integer.parseInt(lotSize)) {
                            this.auxiliaryField.setText(String.valueOf(Integer.parseInt(text) - Integer.parseInt(lotSize)));
                        } else {
                            this.auxiliaryField.setText(lotSize);
                        }
                    }
                } else if (keyCode == KeyEvent.VK_UP) {
                    String text = this.auxiliaryField.getText();
                    String quantityText = this.quantityField.getText();
                    if ((this.edited) && (Integer.parseInt(text) + Integer.parseInt(lotSize) <= Integer.parseInt(quantityText))) {
                        this.auxiliaryField.setText(String.valueOf(Integer.parseInt(text) + Integer.parseInt(lotSize)));
                    }
                }
            }
        }
    }

	/**
	 * Works out the lot for the current selections and returns it as text, or the 6280 placeholder
	 * when exchangeCombo2 or the option is blank. It rewrites the shared exchange, market, expiry,
	 * strikeValue, optionType and lotKey fields and, when lotKey holds no 13018 placeholder, calls
	 * fetchQuote to refresh the range display.
	 */
	private String resolveQuote() {
		String value = StringDecoder.decode(6280);
		// set when the CDS segment key may need its suffix rewritten for a second lookup
		boolean cds = false;
		exchange = (String) exchangeCombo.getSelectedItem();
		market = (String) exchangeCombo2.getSelectedItem();
		expiry = (String) strikeBox.getSelectedItem();
		// Every match of the 5391 pattern is removed from the strike text so it matches the form
		// used in the map keys.
		expiry = expiry.replaceAll(StringDecoder.decode(5391),"");
		if (isBlank(market)) return value;
		if (exchange.startsWith(StringDecoder.decode(5961)))
		{
			strikeValue = (String) optionTypeBox.getSelectedItem();
			optionType = (String) monthBox.getSelectedItem();
			// For 5961 symbols a blank option returns the placeholder before lotKey is rebuilt, so
			// lotKey keeps its previous value.
			if (isBlank(strikeValue)) return value;
			// For the 4851 order type a chosen month is mapped to the 10630 or 12340 code by its
			// 4849 prefix; cds is set only for the 13326 exchange and allows the second
			// fundTypeMap lookup below.
			if (StringDecoder.decode(4851).equalsIgnoreCase((String) orderTypeBox.getSelectedItem())
					&& !optionType.equalsIgnoreCase(StringDecoder.decode(13018))) {
				if (exchange.equals(StringDecoder.decode(13326))) {
					cds = true;
					if (optionType.startsWith(StringDecoder.decode(4849))) {
						optionType = StringDecoder.decode(10630);
					} else {
						optionType = StringDecoder.decode(12340);
					}
				} else {
					if (optionType.startsWith(StringDecoder.decode(4849))) {
						optionType = StringDecoder.decode(10630);
					} else {
						optionType = StringDecoder.decode(12340);
					}
				}
			}
			// lotKey joins exchange, market, expiry, strike and option code with the 5391
			// separator; other exchanges use only the first three parts.
			lotKey = exchange + StringDecoder.decode(5391) + market + StringDecoder.decode(5391) + expiry
					+ StringDecoder.decode(5391) + strikeValue + StringDecoder.decode(5391) + optionType;
			// A key still containing the placeholder means a selection is missing, so no fetch is
			// sent.
			if (!lotKey.contains(StringDecoder.decode(13018))) {
				try {

					fetchQuote(lotKey);
				} catch (Exception e) {
					LogFileWriter.log(StringDecoder.decode(-21999)+e.toString(), 0);
				}
			}
		} else {
			lotKey = exchange + StringDecoder.decode(5391) + market + StringDecoder.decode(5391) + expiry;
			if (!lotKey.contains(StringDecoder.decode(13018))) {
				try {

					fetchQuote(lotKey);
				} catch (Exception e) {
					LogFileWriter.log(StringDecoder.decode(-21999)+e.toString(), 0);
				}
			}
		}
		// s starts as an empty string, so a missing peTable or qeTable entry returns empty text,
		// while a missing fundTypeMap entry gives null and falls to the cds retry or the
		// placeholder.
		String s = new String();
			if (StringDecoder.decode(4851).equalsIgnoreCase((String) orderTypeBox.getSelectedItem())) {
				s = (String) SDataStore.fundTypeMap.get(lotKey);
			}else if (exchange.startsWith(StringDecoder.decode(5961)))
				{String ss = (String)SDataStore.peTable.get(lotKey.replaceAll(StringDecoder.decode(5391),StringDecoder.decode(4400)));
				if(ss != null)
				{   
					StringTokenizer st = new StringTokenizer(ss, StringDecoder.decode(4402));
					st.nextToken();
					st.nextToken();
					s = st.nextToken();
					st = null;
				}
			}else {
				String ss = (String)SDataStore.qeTable.get(lotKey.replaceAll(StringDecoder.decode(5391),StringDecoder.decode(4400)));
				if(ss != null)
				{   
					StringTokenizer st = new StringTokenizer(ss, StringDecoder.decode(4402));
					st.nextToken();
					st.nextToken();
					s = st.nextToken();
					st = null;
				}
			}
			// A found value, including an empty string, is returned as it is.
			if (s != null) {
				value = s;
			} else if(cds){
				// The retry rewrites only the part from the last 5391 separator on, replacing the
				// 4839 text with the 2351 text, and returns the placeholder when that key is
				// missing too.
				int i = lotKey.lastIndexOf(StringDecoder.decode(5391));
				if (i > -1) {
					String ipr = lotKey.substring(i);
					ipr = ipr.replaceAll(StringDecoder.decode(4839), StringDecoder.decode(2351));
					lotKey = lotKey.substring(0, i) + ipr;
					value = (String) SDataStore.fundTypeMap.get(lotKey);
					if (value != null) {
						return value;
					}
					value = StringDecoder.decode(6280);
				}
				return value;
			}
		return value;
	}

	
	/**
	 * Returns the tick text stored in SDataStore.commodityValues for the current selections, null
	 * for a missing key, or the 2754 default for segments with neither prefix; keyPressed divides
	 * it by 100 to get a price step.
	 */
	private String lookupCommodityValue() {
		String value = StringDecoder.decode(2754);
		String instrument = (String) exchangeCombo2.getSelectedItem();
		String strikeprice = (String) strikeBox.getSelectedItem();
		String optionType = optionTypeBox.getSelectedItem().toString();
		String segment = (String) exchangeCombo.getSelectedItem();
		String oside = (String) monthBox.getSelectedItem();
		// The month is mapped to the 10630 or 12340 code by its 4849 prefix, the same rule
		// resolveQuote and validateOrder use.
		if(oside.startsWith(StringDecoder.decode(4849))){
			oside=StringDecoder.decode(10630);
		}else{
			oside=StringDecoder.decode(12340);
		}
		// 5818 segments key on segment, exchangeCombo2 and strike; 5961 segments add the option
		// and month code, all joined by the 5391 separator.
		if (segment.startsWith(StringDecoder.decode(5818))) {
			value = (String)SDataStore.commodityValues.get(segment + StringDecoder.decode(5391) + instrument+ StringDecoder.decode(5391)
					+ strikeprice.replaceAll(StringDecoder.decode(5391), ""));
		} else if (segment.startsWith(StringDecoder.decode(5961))) {
			value =(String) SDataStore.commodityValues.get(segment + StringDecoder.decode(5391) + instrument
					+ StringDecoder.decode(5391) + strikeprice.replaceAll(StringDecoder.decode(5391), "")
					+ StringDecoder.decode(5391) + optionType+ StringDecoder.decode(5391)+oside);
		}
		
		
		return value;
	}

	
	public void keyReleased(KeyEvent ke) {

	}

	
	/**
	 * Filters typed characters per field before they reach the document: quantity and auxiliary
	 * fields accept digits, '+' and '-'; price-like fields accept digits and '.'. A consumed event
	 * inserts nothing.
	 */
	public void keyTyped(KeyEvent ke) {
		if ((ke.getComponent() == quantityField || ke.getComponent() == auxiliaryField)) {
			// '+' and '-' are let through so the key bindings set up in the constructor still
			// receive them; Swing runs key bindings only for events the listeners have not
			// consumed.
			if (!Character.isDigit(ke.getKeyChar()) && ke.getKeyChar() != '+' && ke.getKeyChar() != '-') {
				ke.consume();
			}
		}
		if (ke.getComponent() == priceField2) {
			// The four extra price fields stop taking input beyond 10 characters unless they still
			// show their placeholder. At exactly 10 characters a key is accepted only when
			// position 7 holds '.', as in 1234567.89.
			if (priceField2.getText().length() > 10
					&& !priceField2.getText().equalsIgnoreCase(StringDecoder.decode(-21928)))
				ke.consume();
			if (priceField2.getText().length() == 10) {
				if (priceField2.getText().equalsIgnoreCase(StringDecoder.decode(-21928))) {

				} else if (priceField2.getText().charAt(7) != '.') {
					ke.consume();
				}
			}
		}
		if (ke.getComponent() == stopField) {
			if (stopField.getText().length() > 10
					&& !stopField.getText().equalsIgnoreCase(StringDecoder.decode(-21912)))
				ke.consume();
			if (stopField.getText().length() == 10) {
				if (stopField.getText().equalsIgnoreCase(StringDecoder.decode(-21912))) {

				} else if (stopField.getText().charAt(7) != '.') {
					ke.consume();
				}
			}
		}
		if (ke.getComponent() == limitField) {
			if (limitField.getText().length() > 10 && !limitField.getText().equalsIgnoreCase(StringDecoder.decode(-21928)))
				ke.consume();
			if (limitField.getText().length() == 10) {
				if (limitField.getText().equalsIgnoreCase(StringDecoder.decode(-21928))) {

				} else if (limitField.getText().charAt(7) != '.') {
					ke.consume();
				}
			}
		}
		if (ke.getComponent() == marginField) {
			if (marginField.getText().length() > 10
					&& !marginField.getText().equalsIgnoreCase(StringDecoder.decode(-21899)))
				ke.consume();
			if (marginField.getText().length() == 10) {
				if (marginField.getText().equalsIgnoreCase(StringDecoder.decode(-21899))) {

				} else if (marginField.getText().charAt(7) != '.') {
					ke.consume();
				}
			}
		}
		// Letters and other symbols are dropped in every price-like field.
		if (ke.getComponent() == priceField || ke.getComponent() == priceField2 || ke.getComponent() == limitField
				|| ke.getComponent() == stopField || ke.getComponent() == marginField) {

			if (!Character.isDigit(ke.getKeyChar()) && ke.getKeyChar() != '.')
				ke.consume();

			// Once priceField holds the 2349 text only digits are accepted in it; the other price
			// fields get the same rule from their own text below.
			if (priceField.getText().toString().contains(StringDecoder.decode(2349))) {

				if (ke.getComponent() == priceField && !Character.isDigit(ke.getKeyChar()))
					ke.consume();
			}
			if (ke.getComponent() == priceField2) {
				if (priceField2.getText().toString().contains(StringDecoder.decode(2349)))
					if (!Character.isDigit(ke.getKeyChar()))
						ke.consume();
			}
			if (ke.getComponent() == stopField) {
				if (stopField.getText().toString().contains(StringDecoder.decode(2349)))
					if (!Character.isDigit(ke.getKeyChar()))
						ke.consume();
			}
			if (ke.getComponent() == marginField) {
				if (marginField.getText().toString().contains(StringDecoder.decode(2349)))
					if (!Character.isDigit(ke.getKeyChar()))
						ke.consume();
			}
			if (ke.getComponent() == limitField) {
				if (limitField.getText().toString().contains(StringDecoder.decode(2349)))
					if (!Character.isDigit(ke.getKeyChar()))
						ke.consume();
			}

		}

		// A typed '+' or '-' on a combo switches it to editable and straight back, leaving it
		// non-editable as before.
		if (ke.getComponent() == orderTypeBox && (ke.getKeyChar() == '+' || ke.getKeyChar() == '-')) {
			orderTypeBox.setEditable(true);
			orderTypeBox.setEditable(false);

		}

		if (ke.getComponent() == exchangeCombo && (ke.getKeyChar() == '+' || ke.getKeyChar() == '-')) {
			exchangeCombo.setEditable(true);
			exchangeCombo.setEditable(false);

		}
		if (ke.getComponent() == historyCombo && (ke.getKeyChar() == '+' || ke.getKeyChar() == '-')) {
			historyCombo.setEditable(true);
			historyCombo.setEditable(false);

		}
		if (ke.getComponent() == exchangeCombo2 && (ke.getKeyChar() == '+' || ke.getKeyChar() == '-')) {
			exchangeCombo2.setEditable(true);
			exchangeCombo2.setEditable(false);

		}
		if (ke.getComponent() == strikeBox && (ke.getKeyChar() == '+' || ke.getKeyChar() == '-')) {
			strikeBox.setEditable(true);
			strikeBox.setEditable(false);

		}
		
		if (ke.getComponent() == monthBox && (ke.getKeyChar() == '+' || ke.getKeyChar() == '-')) {
			monthBox.setEditable(true);
			monthBox.setEditable(false);

		}
		
		if (ke.getComponent() == flagCombo && (ke.getKeyChar() == '+' || ke.getKeyChar() == '-')) {
			flagCombo.setEditable(true);
			flagCombo.setEditable(false);

		}
		if (ke.getComponent() == modeBox && (ke.getKeyChar() == '+' || ke.getKeyChar() == '-')) {
			modeBox.setEditable(true);
			modeBox.setEditable(false);

		}
	}

    /*
     * Fills the order form from the values of one order and sets the colours, focus order and
     * enabled state of its fields.
     */
    protected void populateForm(String lotKey, String symbol, String exchange, String strikePrice, String expiryDate,
            String optionType, String priceType, String rawValues,
            String price, String altPrice, String remarks, String validity, String spareValue, String orderAction,
            String spareText, String altQuantity,
            String orderKind, String side, String extraValue, boolean readOnly, String opaqueFlag) {
        // Several parameters shadow fields: orderKind, exchange, optionType, lotKey and opaqueFlag
        // below mean the arguments, while this.orderKind takes orderAction. lotKey here is the
        // side text that sideField will show, and the field lotKey is left untouched.
        this.constraintsFlag = readOnly;
        orderNote = price;
        lotValue = null;
        orderType = orderKind;
        currentExchange = "";
        extraField.setEditable(true);
        extraField.setEnabled(true);
        this.orderKind = orderAction;
        // For the 98424 order kind the stored quote entry is loaded first, so askLabel holds its
        // first token, which becomes lotValue.
        if (StringDecoder.decode(98424).equalsIgnoreCase(orderKind)) {
            auxiliaryField.setEditable(true);
            auxiliaryField.setEnabled(true);
            if (exchange.startsWith(StringDecoder.decode(5961)) && !StringDecoder.decode(4907).equals(optionType)) {
                applyFromStore(exchange, strikePrice, expiryDate, optionType, priceType);
            }
            if (exchange.startsWith(StringDecoder.decode(5818))) {
                fillSelectionDetails(exchange, strikePrice, expiryDate);
            }
            lotValue = askLabel.getText();
        }
        // expiryField is fetched again from historyCombo's editor and given this object as focus
        // and key listener.
        expiryField = (JTextField) historyCombo.getEditor().getEditorComponent();
        expiryField.addFocusListener(this);
        expiryField.addKeyListener(this);
        this.documentText = rawValues;
        // rawValues is split on the 5633 pattern: the first part is the quantity text, and an
        // optional second part is the amount submitOrder adds to the quantity.
        String[] ss = rawValues.split(StringDecoder.decode(5633));
        quantityText = ss[0];
        if (ss.length > 1) {
            borderText = ss[1];
        }
        // Each load re-arms Enter.
        isLive = true;
        if (readOnly) {
            historyCombo.setEnabled(false);
        } else {
            historyCombo.setEnabled(true);
        }
        if (text.length() > 0) {
            text.delete(0, text.length());
        }
        // Two colour schemes by side: the 27845 side uses mode 45, a red frame and blue panels;
        // the 5842 side uses mode 44, a blue frame and red panels. A side matching neither keeps
        // the current colours, title and mode.
        if (lotKey.equalsIgnoreCase(StringDecoder.decode(27845))) {
            super.setMode(45);
            if (orderAction.equals(StringDecoder.decode(4907))) {
                // With orderAction equal to the 4907 text the title is the -12953 text and
                // quantity and price stay enabled; otherwise the 88889 title is used and quantity
                // is locked for the 5362 side.
                titleText = StringDecoder.decode(-12953);
                quantityField.setEnabled(true);
                priceField.setEnabled(true);
            } else {
                titleText = StringDecoder.decode(88889);
                if (side.equalsIgnoreCase(StringDecoder.decode(5362))) {
                    quantityField.setEnabled(false);
                } else {
                    quantityField.setEnabled(true);
                }
            }
            setTitle(titleText);
            // registerFrame must run after titleText is assigned, since it stores the frame under
            // titleText.
            registerFrame();
            container.setBackground(Color.red);
            sideField.setForeground(Color.red);
            titleLabel.setForeground(Color.white);
            sideLabel.setForeground(Color.white);
            sizeLabel.setForeground(Color.white);
            sourceLabel.setForeground(Color.white);
            firstPanel.setBackground(Color.blue);
            // Both colour branches use this layout and differ only in title text and colours.
            firstPanel.setBorder(BorderFactory.createTitledBorder(null, StringDecoder.decode(-10296), TitledBorder.LEFT, TitledBorder.TOP, new Font(StringDecoder.decode(-28656), Font.PLAIN, 11), new Color(255, 255, 255)));
            rightPanel.setBackground(Color.BLUE);
            rightPanel.setBorder(BorderFactory.createTitledBorder(null, StringDecoder.decode(-10296), TitledBorder.LEFT, TitledBorder.TOP, new Font(StringDecoder.decode(-28656), Font.PLAIN, 11), new Color(255, 255, 255)));
            sellButton.setBackground(Color.RED);
            buyButton.setBackground(Color.RED);
        } else if (lotKey.equalsIgnoreCase(StringDecoder.decode(5842))) {
            // Same steps for the 5842 side, which also sets the side buttons, panels and mode for
            // an order with another orderAction.
            super.setMode(44);
            if (orderAction.equals(StringDecoder.decode(4907))) {
                titleText = StringDecoder.decode(-12982);
                quantityField.setEnabled(true);
                priceField.setEnabled(true);
            } else {
                titleText = StringDecoder.decode(88853);
                if (side.equalsIgnoreCase(StringDecoder.decode(5362))) {
                    quantityField.setEnabled(false);
                    buyButton.setEnabled(true);
                    sellButton.setEnabled(false);
                    firstPanel.setVisible(true);
                    rightPanel.setVisible(false);
                    modeBox.setSelectedItem(StringDecoder.decode(5362));
                } else {
                    quantityField.setEnabled(true);
                    buyButton.setEnabled(false);
                    sellButton.setSelected(true);
                    firstPanel.setVisible(false);
                    rightPanel.setVisible(true);
                    modeBox.setSelectedItem(StringDecoder.decode(5368));
                }
            }
            setTitle(titleText);
            registerFrame();
            container.setBackground(Color.blue);
            sideField.setForeground(Color.blue);
            titleLabel.setForeground(Color.white);
            sideLabel.setForeground(Color.white);
            sizeLabel.setForeground(Color.white);
            sourceLabel.setForeground(Color.white);
            firstPanel.setBackground(Color.RED);
            firstPanel.setBorder(BorderFactory.createTitledBorder(null, StringDecoder.decode(-10211), TitledBorder.LEFT, TitledBorder.TOP, new Font(StringDecoder.decode(-28656), Font.PLAIN, 11), new Color(255, 255, 255)));
            rightPanel.setBackground(Color.RED);
            rightPanel.setBorder(BorderFactory.createTitledBorder(null, StringDecoder.decode(-10211), TitledBorder.LEFT, TitledBorder.TOP, new Font(StringDecoder.decode(-28656), Font.PLAIN, 11), new Color(255, 255, 255)));
            sellButton.setBackground(Color.BLUE);
            buyButton.setBackground(Color.BLUE);
        }
        // sideField's text is what fetchQuote, updatePriceText, checkPriceBand, validateOrder and
        // submitOrder compare to tell the sides apart.
        sideField.setText(lotKey);
        sideField.setEditable(false);
        historyCombo.setSelectedItem(symbol);
        historyCombo.setEnabled(true);
        sideLabel.setText(StringDecoder.decode(-25710));
        sizeLabel.setText(StringDecoder.decode(-25676));
        sourceLabel.setText(StringDecoder.decode(28835));
        // With mode2 above 0 the symbol can be typed into historyCombo's editor.
        if (SDataStore.mode2 > 0) {
            historyCombo.setEditable(true);
        }
        // Without a symbol, historyCombo shows the session token when mode2 is 0 and the 5427 text
        // otherwise, which submitOrder rejects; a given symbol is shown and locked.
        if (symbol.equals(StringDecoder.decode(4907))) {
            if (SDataStore.mode2 == 0) {
                historyCombo.setSelectedItem(SDataStore.sessionToken);
            } else {
                historyCombo.setSelectedItem(StringDecoder.decode(5427));
            }
        } else {
            historyCombo.setSelectedItem(symbol);
            historyCombo.setEnabled(false);
        }
        // Without an orderKind the first order type is selected; a given one is selected and
        // locked unless orderAction is the 4907 text.
        if (orderKind.equals(StringDecoder.decode(4907))) {
            orderTypeBox.setSelectedIndex(0);
            orderTypeBox.setEnabled(true);
        } else {
            orderTypeBox.setSelectedItem(orderKind);
            if (orderAction.equals(StringDecoder.decode(4907)))
            {
                orderTypeBox.setEnabled(true);
            } else {
                orderTypeBox.setEnabled(false);
            }
        }
        // text collects orderDescription from the parts that are given, each followed by the 5391
        // separator; without an exchange the default item depends on the 98411 order type.
        if (!exchange.equals(StringDecoder.decode(4907))) {
            exchangeCombo.setSelectedItem(exchange);
            text.append(exchange);
            text.append(StringDecoder.decode(5391));
            if (orderAction.equals(StringDecoder.decode(4907)))
            {
                exchangeCombo.setEnabled(true);
            } else {
                exchangeCombo.setEnabled(false);
            }
        } else {
            if (StringDecoder.decode(98411).equalsIgnoreCase((String) orderTypeBox.getSelectedItem())) {
                exchangeCombo.setSelectedItem(StringDecoder.decode(5822));
            } else {
                exchangeCombo.setSelectedItem(StringDecoder.decode(26050));
            }
            exchangeCombo.setEnabled(true);
        }
        // For the 98424 order kind lotValue goes into the description in place of the strike.
        if (!strikePrice.equals(StringDecoder.decode(4907))) {
            if (orderAction.equals(StringDecoder.decode(4907))) {
                exchangeCombo2.setEnabled(true);
                exchangeCombo2.setSelectedItem(strikePrice);
                if (StringDecoder.decode(98424).equalsIgnoreCase(orderKind)) {
                    text.append(lotValue);
                } else {
                    text.append(strikePrice);
                }
                text.append(StringDecoder.decode(5391));
            } else {
                exchangeCombo2.setEnabled(false);
                exchangeCombo2.setSelectedItem(strikePrice);
                if (StringDecoder.decode(98424).equalsIgnoreCase(orderKind)) {
                    text.append(lotValue);
                } else {
                    text.append(strikePrice);
                }
                text.append(StringDecoder.decode(5391));
            }
        } else {
            exchangeCombo2.setSelectedIndex(0);
            exchangeCombo2.setEnabled(true);
        }
        if (!expiryDate.equals(StringDecoder.decode(4907)))
        {
            strikeBox.setSelectedItem(expiryDate);
            // the expiry without its characters at positions 2 and 6
            text.append(expiryDate.substring(0, 2) + expiryDate.substring(3, 6) + expiryDate.substring(7));
            if (orderAction.equals(StringDecoder.decode(4907))) {
                strikeBox.setEnabled(true);
            } else {
                strikeBox.setEnabled(false);
            }
        } else {
            strikeBox.setSelectedIndex(0);
            strikeBox.setEnabled(true);
        }

        // An option is written into the description between two 5391 separators.
        if (optionType.equals(StringDecoder.decode(4907))) {
            optionTypeBox.setEnabled(false);
        } else {
            optionTypeBox.setSelectedItem(optionType);
            if (orderAction.equals(StringDecoder.decode(4907))) {
                optionTypeBox.setEnabled(true);
            } else {
                optionTypeBox.setEnabled(false);
            }
            text.append(StringDecoder.decode(5391));
            text.append(optionType);
            text.append(StringDecoder.decode(5391));
        }
        // For any orderAction other than the 4907 text the order type and exchangeCombo2 are
        // locked; the 5362 side also locks quantity, and the other side resets and disables the
        // limit, stop and margin fields.
        if (!orderAction.equals(StringDecoder.decode(4907))) {
            orderTypeBox.setEnabled(false);
            exchangeCombo2.setEnabled(false);
            if (side.equalsIgnoreCase(StringDecoder.decode(5362))) {
                quantityField.setEnabled(false);
            } else {
                quantityField.setEnabled(true);
                limitField.setText(StringDecoder.decode(-21928));
                stopField.setText(StringDecoder.decode(-21912));
                marginField.setText(StringDecoder.decode(-21899));
                stopField.setEnabled(false);
                marginField.setEnabled(false);
                limitField.setEnabled(false);
            }
        }
        // Without a price type monthBox is enabled only for a 5961 symbol; with one, the 4849
        // prefix selects the 5636 item and anything else the 5641 item.
        if (priceType.equals(StringDecoder.decode(4907))) {
            monthBox.setSelectedIndex(0);
            String selectedItem = (String) exchangeCombo.getSelectedItem();
            if (selectedItem == null || !selectedItem.startsWith(StringDecoder.decode(5961))) {
                monthBox.setEnabled(false);
            } else {
                monthBox.setEnabled(true);
            }
        } else {
            if (priceType.startsWith(StringDecoder.decode(4849)))
            {
                monthBox.setSelectedItem(StringDecoder.decode(5636));
            } else {
                monthBox.setSelectedItem(StringDecoder.decode(5641));
            }
            if (orderAction.equals(StringDecoder.decode(4907))) {
                monthBox.setEnabled(true);
            } else {
                monthBox.setEnabled(false);
            }
            text.append(priceType);
        }
        // An unset side defaults to buy with both buttons enabled; for another orderAction only
        // the order's side stays usable.
        if (side.equals(StringDecoder.decode(4907))) {
            buyButton.setEnabled(true);
            sellButton.setEnabled(true);
            buyButton.setSelected(true);
            firstPanel.setVisible(true);
            rightPanel.setVisible(false);
            modeBox.setSelectedItem(StringDecoder.decode(5362));
        } else if (side.equalsIgnoreCase(StringDecoder.decode(5362)) && !orderAction.equals(StringDecoder.decode(4907))) {
            buyButton.setEnabled(true);
            sellButton.setEnabled(false);
            buyButton.setSelected(true);
            firstPanel.setVisible(true);
            rightPanel.setVisible(false);
            modeBox.setSelectedItem(StringDecoder.decode(5362));
        } else if (side.equalsIgnoreCase(StringDecoder.decode(5368)) && !orderAction.equals(StringDecoder.decode(4907))) {
            buyButton.setEnabled(false);
            sellButton.setSelected(true);
            firstPanel.setVisible(false);
            rightPanel.setVisible(true);
            modeBox.setSelectedItem(StringDecoder.decode(5368));
        }
        // With orderAction equal to the 4907 text both buttons stay enabled and the given side is
        // selected; the 5362 side also resets priceField to the 12791 text.
        if (side.equalsIgnoreCase(StringDecoder.decode(5362)) && orderAction.equals(StringDecoder.decode(4907))) {
            buyButton.setEnabled(true);
            sellButton.setEnabled(true);
            buyButton.setSelected(true);
            firstPanel.setVisible(true);
            rightPanel.setVisible(false);
            modeBox.setSelectedItem(StringDecoder.decode(5362));
            priceField.setText(StringDecoder.decode(12791));
        } else if (side.equalsIgnoreCase(StringDecoder.decode(5368)) && orderAction.equals(StringDecoder.decode(4907))) {
            buyButton.setEnabled(true);
            sellButton.setEnabled(true);
            sellButton.setSelected(true);
            firstPanel.setVisible(false);
            rightPanel.setVisible(true);
            modeBox.setSelectedItem(StringDecoder.decode(5368));
        }

        // This block runs after the per-field settings above and overrides the enabled state of
        // the selectors and sell-side fields: they are enabled only when readOnly is false and
        // orderAction is the 4907 text.
        if (!readOnly && orderAction.equals(StringDecoder.decode(4907))) {
            orderTypeBox.setEnabled(true);
            exchangeCombo.setEnabled(true);
            exchangeCombo2.setEnabled(true);
            strikeBox.setEnabled(true);
            stopField.setEnabled(true);
            marginField.setEnabled(true);
            limitField.setEnabled(true);
        } else {
            orderTypeBox.setEnabled(false);
            modeBox.setEnabled(false);
            exchangeCombo.setEnabled(false);
            exchangeCombo2.setEnabled(false);
            strikeBox.setEnabled(false);
            optionTypeBox.setEnabled(false);
            monthBox.setEnabled(false);
            stopField.setEnabled(false);
            marginField.setEnabled(false);
            limitField.setEnabled(false);
        }
        // orderDescription is captured before the buffer is cleared for later use.
        orderDescription = text.toString();
        text.delete(0, text.length());
        // Without a quantity text the current quantity is kept.
        if (quantityText.equals(StringDecoder.decode(4907)))
        {
            if (StringDecoder.decode(6280).equalsIgnoreCase(quantityField.getText())) {
                quantityField.setText(StringDecoder.decode(6280));
            }
        } else {
            // The quantity text is parsed as a Float and truncated, so 150.0 becomes 150 and 12.9
            // becomes 12.
            quantityField.setText(String.valueOf(new Float(quantityText).intValue()));
        }
        quantityField.setEditable(true);
        // A missing price, or the 5412 text, becomes the side's default: the 5645 text for sell
        // and the 12791 text for buy.
        if (sellButton.isSelected()) {
            if (!price.equals(StringDecoder.decode(4907)) && !price.equalsIgnoreCase(StringDecoder.decode(5412))) {
                priceField.setText(price);
            } else {
                priceField.setText(StringDecoder.decode(5645));
            }
        } else {
            if (!price.equals(StringDecoder.decode(4907)) && !price.equalsIgnoreCase(StringDecoder.decode(5412))) {
                priceField.setText(price);
            } else {
                priceField.setText(StringDecoder.decode(12791));
            }
        }
        priceField.setEditable(true);
        // For the 98424 order kind extraField is disabled when a real price is given, and
        // otherwise shows extraValue or its default and stays editable.
        if (StringDecoder.decode(98424).equalsIgnoreCase(orderKind)) {
            if (!price.equals(StringDecoder.decode(4907)) && !price.equalsIgnoreCase(StringDecoder.decode(12321))) {
                extraField.setText(StringDecoder.decode(-26811));
                extraField.setEnabled(false);
            } else
            {
                if (extraValue.equals(StringDecoder.decode(4907)) && (price.equals(StringDecoder.decode(4907)) || price.equalsIgnoreCase(StringDecoder.decode(12321)))) {
                    extraField.setText(StringDecoder.decode(-26811));
                    extraField.setEnabled(true);
                    extraField.setEditable(true);
                } else {
                    extraField.setText(extraValue);
                    extraField.setEnabled(true);
                    extraField.setEditable(true);
                }
            }
        }
        // Only this line in the class changes opaqueFlag, so once false it stays false for later
        // loads.
        if (!opaqueFlag.equals(StringDecoder.decode(4907))) {
            if (altQuantity.equals(StringDecoder.decode(4907))) {
                this.opaqueFlag = false;
            }
        }
        // A given altPrice fills priceField2 and locks priceField unless altPrice is the 5419
        // text; else a given altQuantity fills and locks priceField2; with neither, the range
        // display and all four extra price fields return to their placeholders.
        if (!altPrice.equals(StringDecoder.decode(4907))) {
            if (!altPrice.equalsIgnoreCase(StringDecoder.decode(5419))) {
                priceField.setEditable(false);
            }
            priceField2.setText(altPrice);
        } else {
            if (!altQuantity.equals(StringDecoder.decode(4907))) {
                priceField2.setEditable(false);
                priceField2.setText(altQuantity);
            } else {
                readOnlyField.setText(StringDecoder.decode(-21961));
                priceField2.setEnabled(true);
                priceField2.setEditable(true);
                priceField2.setText(StringDecoder.decode(-21928));
                limitField.setEditable(true);
                limitField.setText(StringDecoder.decode(-21928));
                stopField.setEditable(true);
                stopField.setText(StringDecoder.decode(-21912));
                marginField.setEditable(true);
                marginField.setText(StringDecoder.decode(-21899));
            }
        }
        // remarks fill auxiliaryField, defaulting to the 12827 text for the 98424 order type when
        // none is given.
        if (remarks.equals(StringDecoder.decode(4907)) && StringDecoder.decode(98424).equalsIgnoreCase((String) orderTypeBox.getSelectedItem())) {
            auxiliaryField.setText(StringDecoder.decode(12827));
        } else {
            auxiliaryField.setText(remarks);
        }
        // flagCombo is disabled for every load; only its selected item changes below.
        flagCombo.setEnabled(false);
        disclosedField.setText(StringDecoder.decode(-26823));
        disclosedField.setEditable(false);
        // validity picks the flag: none or the 5650 text gives 4841, the 4845 text gives 4845, and
        // any other value is shown in an editable disclosedField.
        if (validity.equals(StringDecoder.decode(4907)) || validity.equalsIgnoreCase(StringDecoder.decode(5650))) {
            flagCombo.setSelectedItem(StringDecoder.decode(4841));
        } else {
            if (validity.equalsIgnoreCase(StringDecoder.decode(4845))) {
                flagCombo.setSelectedItem(StringDecoder.decode(4845));
            } else {
                flagCombo.setSelectedItem(StringDecoder.decode(28999));
                disclosedField.setText(validity);
                disclosedField.setEditable(true);
            }
        }
        // selectedIndex takes the sequence of the matching SDataStore.volumeTable entry and keeps
        // its previous value otherwise.
        pendingOrder = (packetOutstandingOrder) SDataStore.volumeTable.get(orderAction);
        if (pendingOrder != null) {
            selectedIndex = pendingOrder.sequence;
        }
        pendingOrder = null;
        // The title label shows the 2557 text, or the 28012 text followed by orderAction.
        if (orderAction.equals(StringDecoder.decode(4907))) {
            titleLabel.setText(StringDecoder.decode(2557));
        } else {
            titleLabel.setText(StringDecoder.decode(28012) + orderAction);
        }
        // The focus order depends on side, mode2, whether exchangeCombo2 is enabled and the order
        // kind; with mode2 above 0 it starts at expiryField and ends with the selected side's
        // panel fields.
        if (lotKey.equalsIgnoreCase(StringDecoder.decode(5842))) {
            if (SDataStore.mode2 == 0)
            {
                if (!exchangeCombo2.isEnabled()) {
                    if (StringDecoder.decode(98424).equalsIgnoreCase(orderKind)) {
                        focusOrder = new Component[]{quantityField, priceField, valueField, modeBox, flagCombo, auxiliaryField, extraField, priceField2, limitField};
                    } else {
                        focusOrder = new Component[]{quantityField, priceField, valueField, modeBox, flagCombo, limitField};
                    }
                    setFocusTraversalPolicy(new CustomFocusTraversalPolicy(focusOrder));
                } else {
                    if (StringDecoder.decode(98424).equalsIgnoreCase(orderKind)) {
                        focusOrder = new Component[]{orderTypeBox, exchangeCombo, exchangeCombo2, strikeBox, optionTypeBox, monthBox,
                            quantityField, priceField, valueField, modeBox, flagCombo, auxiliaryField, extraField};
                    } else if (buyButton.isSelected()) {
                        focusOrder = new Component[]{orderTypeBox, exchangeCombo, exchangeCombo2, strikeBox, optionTypeBox, monthBox,
                            quantityField, priceField, priceField2};
                    } else if (sellButton.isSelected()) {
                        focusOrder = new Component[]{orderTypeBox, exchangeCombo, exchangeCombo2, strikeBox, optionTypeBox, monthBox,
                            quantityField, priceField, limitField, stopField, marginField};
                    }
                    setFocusTraversalPolicy(new CustomFocusTraversalPolicy(focusOrder));
                }
            } else {
                if (buyButton.isSelected()) {
                    focusOrder = new Component[]{expiryField, orderTypeBox, exchangeCombo, exchangeCombo2, strikeBox, optionTypeBox, monthBox,
                        quantityField, priceField, priceField2};
                    setFocusTraversalPolicy(new CustomFocusTraversalPolicy(focusOrder));
                } else if (sellButton.isSelected()) {
                    focusOrder = new Component[]{expiryField, orderTypeBox, exchangeCombo, exchangeCombo2, strikeBox, optionTypeBox, monthBox,
                        quantityField, priceField, limitField, stopField, marginField};
                    setFocusTraversalPolicy(new CustomFocusTraversalPolicy(focusOrder));
                }
            }
        } else if (lotKey.equalsIgnoreCase(StringDecoder.decode(27845))) {
            if (SDataStore.mode2 == 0) {
                if (!exchangeCombo2.isEnabled()) {
                    if (StringDecoder.decode(98424).equalsIgnoreCase(orderKind)) {
                        focusOrder = new Component[]{quantityField, priceField, valueField, flagCombo, auxiliaryField, modeBox, extraField};
                    } else if (buyButton.isSelected()) {
                        focusOrder = new Component[]{orderTypeBox, exchangeCombo, exchangeCombo2, strikeBox, optionTypeBox, monthBox,
                            quantityField, priceField, priceField2,};
                        setFocusTraversalPolicy(new CustomFocusTraversalPolicy(focusOrder));
                    } else if (sellButton.isSelected()) {
                        focusOrder = new Component[]{orderTypeBox, exchangeCombo, exchangeCombo2, strikeBox, optionTypeBox, monthBox,
                            quantityField, priceField, limitField, stopField, marginField};
                        setFocusTraversalPolicy(new CustomFocusTraversalPolicy(focusOrder));
                    }
                } else if (StringDecoder.decode(98424).equalsIgnoreCase(orderKind)) {
                    focusOrder = new Component[]{orderTypeBox, exchangeCombo, exchangeCombo2, strikeBox, optionTypeBox, monthBox,
                        quantityField, priceField, valueField, flagCombo, auxiliaryField, modeBox, extraField};
                } else if (buyButton.isSelected()) {
                    focusOrder = new Component[]{orderTypeBox, exchangeCombo, exchangeCombo2, strikeBox, optionTypeBox, monthBox,
                        quantityField, priceField, priceField2,};
                    setFocusTraversalPolicy(new CustomFocusTraversalPolicy(focusOrder));
                } else if (sellButton.isSelected()) {
                    focusOrder = new Component[]{orderTypeBox, exchangeCombo, exchangeCombo2, strikeBox, optionTypeBox, monthBox,
                        quantityField, priceField, limitField, stopField, marginField};
                    setFocusTraversalPolicy(new CustomFocusTraversalPolicy(focusOrder));
                }

            } else {
                if (buyButton.isSelected()) {
                    focusOrder = new Component[]{expiryField, orderTypeBox, exchangeCombo, exchangeCombo2, strikeBox, optionTypeBox, monthBox,
                        quantityField, priceField, priceField2};
                    setFocusTraversalPolicy(new CustomFocusTraversalPolicy(focusOrder));
                } else if (sellButton.isSelected()) {
                    focusOrder = new Component[]{expiryField, orderTypeBox, exchangeCombo, exchangeCombo2, strikeBox, optionTypeBox, monthBox,
                        quantityField, priceField, limitField, stopField, marginField};
                    setFocusTraversalPolicy(new CustomFocusTraversalPolicy(focusOrder));
                }
            }
        }
    }

    /**
     * Keeps one entry for this frame in SDataStore.openWindows: the entries under the -12953 and
     * -12982 titles are removed before the frame is stored under titleText.
     */
    private void registerFrame() {
        SDataStore.openWindows.remove(StringDecoder.decode(-12953));
        SDataStore.openWindows.remove(StringDecoder.decode(-12982));
        SDataStore.openWindows.put(titleText, this);
    }

    /**
     * Validates the form, builds the request record in modifyRequest and a readable summary in
     * responseString, shows them through showOrderConfirmation with a BrokerageChargesRequest and,
     * when SDataStore.lastIndex is 0 afterwards, sends the record and shows the outcome. A
     * rejected field shows a dialog, usually focuses the field, re-arms Enter and returns.
     */
    private void submitOrder() {
        
        // validateOrder may itself show dialogs and set validInput; its result decides whether
        // anything below runs.
        boolval=validateOrder();
        text=new StringBuffer();
        
        
        // Checked for each value of mode2, the condition holds exactly when boolval is true.
        if( boolval && SDataStore.mode2!=0 || boolval && (SDataStore.mode2==0)
        || (boolval && (SDataStore.mode2==0)))
        {
            
            
            // The record starts with a type code, the 12334 text for the 4851 order type and the
            // -21945 text otherwise, followed by the 4400 separator that divides every field.
            if(StringDecoder.decode(4851).equalsIgnoreCase((String)orderTypeBox.getSelectedItem() )){

                text.append(StringDecoder.decode(12334));
            }else{

                text.append(StringDecoder.decode(-21945));
            }
            text.append(StringDecoder.decode(4400));
            // All record fields are cleared first so no value from an earlier submit carries over;
            // sameDay defaults to the 12343 text.
            transType="";
            scripKey="";
            exchange="";
            market="";
            sameDay=StringDecoder.decode(12343);
            modeValue="";
            strikeValue="";
            optionType="";
            quantity="";

            priceText="";

            jStopLossPriceText="";

            jTriggerPriceText="";
            triggerType="";
            keyCharText="";
            expiry="";
            orderTypeStr="";
            // Current selections are read once here and reused for the record and the summary.
            transType=sideField.getText();
            scripKey=((String)historyCombo.getSelectedItem()).toUpperCase();
            exchange=(String)exchangeCombo.getSelectedItem();
            market=(String)exchangeCombo2.getSelectedItem();
            orderTypeStr=(String)orderTypeBox.getSelectedItem();
            modeValue=(String)modeBox.getSelectedItem();
            // For the 4909 order type sameDay comes from extraField, and text starting with the
            // -21939 text becomes the 30 text.
            if(StringDecoder.decode(4909).equalsIgnoreCase(orderTypeStr)){

                sameDay=extraField.getText().trim();
                if(sameDay.startsWith(StringDecoder.decode(-21939)))  sameDay=StringDecoder.decode(30);
            }
            // The symbol is rejected when blank or equal to the 5427 text, which populateForm
            // shows when no symbol was given.
            if(isBlank(scripKey)){

                JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(5852),StringDecoder.decode(5898),JOptionPane.ERROR_MESSAGE);
                expiryField.grabFocus();
                isLive=true;
                return;
            }
            if(scripKey.equals(StringDecoder.decode(5427))){

                JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(5852),StringDecoder.decode(5898),JOptionPane.ERROR_MESSAGE);
                expiryField.grabFocus();
                isLive=true;
                return;
            }
            // A symbol containing the 4400 separator would split the record, and one longer than
            // 30 characters is refused.
            if(scripKey.indexOf(StringDecoder.decode(4400))!=-1){

                JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(14064),StringDecoder.decode(5898),JOptionPane.ERROR_MESSAGE);
                expiryField.grabFocus();
                isLive=true;
                return;
            }
            if(scripKey.length()>30){

                JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(14064),StringDecoder.decode(5898),JOptionPane.ERROR_MESSAGE);
                expiryField.grabFocus();
                isLive=true;
                return;
            }
            text.append(scripKey);
            text.append(StringDecoder.decode(4400));
            text.append(exchange);
            text.append(StringDecoder.decode(4400));
            // The 4851 order type sends the upper-cased exchangeCombo2 item; other types send
            // lastValue, the first token of the loaded quote entry.
            if(StringDecoder.decode(4851).equalsIgnoreCase(orderTypeStr)) text.append(market.toUpperCase());
            else text.append(lastValue);
            text.append(StringDecoder.decode(4400));
            expiry=(String)strikeBox.getSelectedItem();
            text.append(expiry);
            text.append(StringDecoder.decode(4400));
            // For 5961 exchanges the option value must be chosen, numeric, not negative, with at
            // most one 2349 separator and two decimals.
            if(exchange.startsWith(StringDecoder.decode(5961))){


                strikeValue=optionTypeBox.getSelectedItem().toString();
                optionType=(String)monthBox.getSelectedItem();
                if(isBlank(strikeValue) || strikeValue.equals(StringDecoder.decode(5965))){



                    JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(5978),StringDecoder.decode(5898),JOptionPane.ERROR_MESSAGE);
                    isLive=true;
                    return;
                }
                if(isNotNumber(strikeValue)){

                    JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(6028),StringDecoder.decode(5898),JOptionPane.ERROR_MESSAGE);
                    isLive=true;
                    return;
                }
                if(isNegativeOrInvalid(strikeValue)){

                    JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(6086),StringDecoder.decode(5898),JOptionPane.ERROR_MESSAGE);
                    isLive=true;
                    return;
                }
                if(!hasAtMostOneDecimalPoint(strikeValue)){

                    JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(6149),StringDecoder.decode(5898),JOptionPane.ERROR_MESSAGE);
                    isLive=true;
                    return;
                }
                if(!hasValidDecimalPlaces(strikeValue)){

                    // (long)(log 100 / log 10) is 2, the same limit hasValidDecimalPlaces applies.
                    JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(6206)+(long)(Math.log(100D)/Math.log(10D))+StringDecoder.decode(6270),StringDecoder.decode(5898),JOptionPane.ERROR_MESSAGE);
                    isLive=true;
                    return;
                }

                // The option text may be 13 characters with the 2349 separator or 10 without.
                String strikePrice=(optionTypeBox.getSelectedItem().toString());
                int hasCent=strikePrice.indexOf(StringDecoder.decode(2349));
                int margin=10;
                if(hasCent!=-1){

                    if(strikePrice.length()>13){

                        JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(14081),StringDecoder.decode(5898),JOptionPane.ERROR_MESSAGE);
                        isLive=true;
                        return;
                    }
                }else if(strikePrice.length()>10){

                    JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(14127),StringDecoder.decode(5898),JOptionPane.ERROR_MESSAGE);
                    isLive=true;
                    return;
                }
                text.append(strikeValue);
                text.append(StringDecoder.decode(4400));
                // The month is sent as the 4849 code for the 5636 item and the 6278 code
                // otherwise.
                if(optionType.equals(StringDecoder.decode(5636))){

                    text.append(StringDecoder.decode(4849));

                } else {

                    text.append(StringDecoder.decode(6278));

                }
            }else {

                // Other exchanges send the 2557 text in both option fields.
                text.append(StringDecoder.decode(2557));
                text.append(StringDecoder.decode(4400));
                text.append(StringDecoder.decode(2557));
            }
            text.append(StringDecoder.decode(4400));
            // The side code is the 4837 text for a 4894 side and the 4898 text otherwise.
            if(transType.equalsIgnoreCase(StringDecoder.decode(4894))){

                text.append(StringDecoder.decode(4837));
            } else{

                text.append(StringDecoder.decode(4898));
            }
            text.append(StringDecoder.decode(4400));
            // The quantity is read from the field as typed; checks below reject it before it is
            // reformatted.
            quantity=quantityField.getText();

            // With readOnly passed to populateForm the quantity may not exceed the original: for
            // quantityText 150.0 the cap is 150, so 200 is rejected. A non-int quantity makes
            // parseInt throw here, which keyPressed's catch logs.
            if(constraintsFlag && Integer.parseInt(quantity)>new Float(quantityText).intValue()){

                JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(28182),StringDecoder.decode(5898),JOptionPane.ERROR_MESSAGE);
                quantityField.grabFocus();
                isLive=true;
                return;
            }
            // Quantity checks in order: not blank or placeholder, numeric, not the 30 text, not
            // negative, no 2349 separator, at most 9 characters, and a multiple of the lot.
            if((isBlank(quantity)||  (quantity.equals(StringDecoder.decode(6280))))){


                JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(6284),StringDecoder.decode(5898),JOptionPane.ERROR_MESSAGE);
                quantityField.grabFocus();
                isLive=true;
                return;
            }
            if(isNotNumber(quantity)){

                JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(6325),StringDecoder.decode(5898),JOptionPane.ERROR_MESSAGE);
                quantityField.grabFocus();
                isLive=true;
                return;
            }
            if((quantity.equals(StringDecoder.decode(30)) )){


                JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(14213),StringDecoder.decode(5898),JOptionPane.ERROR_MESSAGE);
                quantityField.grabFocus();
                isLive=true;
                return;
            }
            if(isNegativeOrInvalid(quantity)){

                JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(6374),StringDecoder.decode(5898),JOptionPane.ERROR_MESSAGE);
                quantityField.grabFocus();
                isLive=true;
                return;
            }
            if(!hasNoDecimalPoint(quantity)){

                JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(6428),StringDecoder.decode(5898),JOptionPane.ERROR_MESSAGE);
                quantityField.grabFocus();
                isLive=true;
                return;
            }
            if(quantity.length()>9){

                JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(14267),StringDecoder.decode(5898),JOptionPane.ERROR_MESSAGE);
                quantityField.grabFocus();
                isLive=true;
                return;
            }
            // The lot comes from fundTypeMap under lotKey as left by the last resolveQuote call:
            // with a lot of 75, 150 passes and 100 is rejected. A missing entry makes parseInt
            // throw, which keyPressed's catch logs.
            if((Integer.parseInt(quantity) % Integer.parseInt((String)SDataStore.fundTypeMap.get(lotKey)) ) !=0){

                JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(14309),StringDecoder.decode(5898),JOptionPane.ERROR_MESSAGE);
                quantityField.grabFocus();
                isLive=true;
                return;
            }
            // Reparsing drops leading zeros, then borderText is added: 100 plus a borderText of 25
            // sends 125. A null or non-numeric borderText throws inside the try and the quantity
            // stays as it is.
            quantity=String.valueOf(Integer.parseInt(quantity));
            try{

                quantity=String.valueOf(Integer.parseInt(quantity)+Integer.parseInt(borderText));
            }catch(Exception exception){}
            text.append(quantity);
            text.append(StringDecoder.decode(4400));
            // A blank price is refused and reset to the side's default.
            priceText=priceField.getText().trim();
            if(isBlank(priceText)){

                JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(14352),StringDecoder.decode(5898),JOptionPane.ERROR_MESSAGE);

                if(buyButton.isSelected())priceField.setText(StringDecoder.decode(12791));
                else priceField.setText(StringDecoder.decode(5645));
                priceField.grabFocus();
                isLive=true;
                return;
            }
            // Price checks apply only to a price other than the 12791 text: numeric, non-zero, not
            // negative, at most one 2349 separator and two decimals. Each rejection restores the
            // side's default text.
            if(!(priceText.equalsIgnoreCase(StringDecoder.decode(12791)))){

                if(isNotNumber(priceText)){

                    JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(14395),StringDecoder.decode(5898),JOptionPane.ERROR_MESSAGE);
                    priceField.grabFocus();
                    if(buyButton.isSelected())priceField.setText(StringDecoder.decode(12791));
                    else priceField.setText(StringDecoder.decode(5645));
                    isLive=true;
                    return;
                }
                if(Float.parseFloat(priceText)==0.0){

                    JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(14446),StringDecoder.decode(5898),JOptionPane.ERROR_MESSAGE);
                    priceField.grabFocus();
                    if(buyButton.isSelected())priceField.setText(StringDecoder.decode(12791));
                    else priceField.setText(StringDecoder.decode(5645));
                    isLive=true;
                    return;
                }
                if(isNegativeOrInvalid(priceText)){

                    JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(14506),StringDecoder.decode(5898),JOptionPane.ERROR_MESSAGE);
                    priceField.grabFocus();
                    if(buyButton.isSelected())priceField.setText(StringDecoder.decode(12791));
                    else priceField.setText(StringDecoder.decode(5645));
                    isLive=true;
                    return;
                }
                if(!hasAtMostOneDecimalPoint(priceText)){

                    JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(14562),StringDecoder.decode(5898),JOptionPane.ERROR_MESSAGE);
                    priceField.grabFocus();
                    if(buyButton.isSelected()) priceField.setText(StringDecoder.decode(12791));
                    else priceField.setText(StringDecoder.decode(5645));
                    isLive=true;
                    return;
                }
                if(!hasValidDecimalPlaces(priceText)){

                    JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(14612)+(long)(Math.log(100D)/Math.log(10D))+StringDecoder.decode(6270),StringDecoder.decode(5898),JOptionPane.ERROR_MESSAGE);
                    priceField.grabFocus();
                    if(buyButton.isSelected()) priceField.setText(StringDecoder.decode(12791));
                    else priceField.setText(StringDecoder.decode(5645));
                    isLive=true;
                    return;
                }
            }
            // The price code depends on whether the price is the 12791 text and whether priceField
            // is editable, giving the 5412, 13459, 13461 or 13464 text.
            if(priceText.equalsIgnoreCase(StringDecoder.decode(12791)) && priceField.isEditable())
                text.append(StringDecoder.decode(5412));
            else if(!(priceText.equalsIgnoreCase(StringDecoder.decode(12791))) && priceField.isEditable())
                text.append(StringDecoder.decode(13459));
            else if(!(priceText.equalsIgnoreCase(StringDecoder.decode(12791))) && !priceField.isEditable())
                text.append(StringDecoder.decode(13461));
            else if(priceText.equalsIgnoreCase(StringDecoder.decode(12791)) && !priceField.isEditable()) text.append(StringDecoder.decode(13464));
            text.append(StringDecoder.decode(4400));
            // A 12791 price sends the 2557 text in the price field.
            if(priceText.equalsIgnoreCase(StringDecoder.decode(12791)))
                text.append(StringDecoder.decode(2557));
            else{

                // On the buy side an editable typed price is sent unless it is empty or the 5645
                // text, in which case this method returns without sending; otherwise priceText is
                // sent only when opaqueFlag is set, and the 2557 text is sent in its place when it
                // is not. The sell side sends priceText.
                if(buyButton.isSelected()){

                    if(!(priceText.trim().equalsIgnoreCase(StringDecoder.decode(12791))) && priceField.isEditable()){

                        if(!((priceText.trim().equals("")) || (priceText.trim().equals(StringDecoder.decode(5645)))
                        || (priceText.trim()=="")))
                        text.append(priceText.trim());
                        else return;
                    }
                    else if(opaqueFlag){

                        if(!( (priceText.trim().equals("")) || (priceText.trim() =="") ) )
                        text.append(priceText.trim());else return;
                    }else {

                        text.append(StringDecoder.decode(2557));
                    }
                }else{

                    text.append(priceText.trim());
                }
            }
            text.append(StringDecoder.decode(4400));
            // A blank value field is filled with its order type's default; a value other than that
            // default must pass the number checks and lie on the right side of the price.
            jStopLossPriceText=valueField.getText().trim();
            if(isBlank(jStopLossPriceText)){

                if(StringDecoder.decode(4851).equalsIgnoreCase(orderTypeStr)){

                    valueField.setText(StringDecoder.decode(12836) );
                    jStopLossPriceText=valueField.getText().trim();
                }else{

                    valueField.setText(StringDecoder.decode(17826) );
                    jStopLossPriceText=valueField.getText().trim();
                }
            }
            else{

                // The default texts, the 12836 text for the 4851 type and the 17826 text for the
                // 4909 type, skip the checks and send the 2557 text.
                if((StringDecoder.decode(4851).equalsIgnoreCase(orderTypeStr) && !jStopLossPriceText.equals(StringDecoder.decode(12836))) || (StringDecoder.decode(4909).equalsIgnoreCase(orderTypeStr)
                && !jStopLossPriceText.equalsIgnoreCase(StringDecoder.decode(17826)))){

                    if(isNotNumber(jStopLossPriceText)){

                        if(StringDecoder.decode(4851).equalsIgnoreCase(orderTypeStr)){

                            JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(14720),StringDecoder.decode(5898),JOptionPane.ERROR_MESSAGE);
                        }else{

                            JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(-26579),StringDecoder.decode(5898),JOptionPane.ERROR_MESSAGE);
                        }
                        valueField.grabFocus();
                        isLive=true;
                        return;
                    }
                    if(isNegativeOrInvalid(jStopLossPriceText)){

                        if(StringDecoder.decode(4851).equalsIgnoreCase(orderTypeStr)){

                            JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(14779),StringDecoder.decode(5898),JOptionPane.ERROR_MESSAGE);
                        }else{

                            JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(-26524),StringDecoder.decode(5898),JOptionPane.ERROR_MESSAGE);
                        }
                        valueField.grabFocus();
                        isLive=true;
                        return;
                    }
                    if(!hasAtMostOneDecimalPoint(jStopLossPriceText)){

                        if(StringDecoder.decode(4851).equalsIgnoreCase(orderTypeStr)){

                            JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(14843),StringDecoder.decode(5898),JOptionPane.ERROR_MESSAGE);
                        }else{

                            JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(-26464),StringDecoder.decode(5898),JOptionPane.ERROR_MESSAGE);
                        }
                        valueField.grabFocus();
                        isLive=true;
                        return;
                    }
                    if(!hasValidDecimalPlaces(jStopLossPriceText)){

                        if(StringDecoder.decode(4851).equalsIgnoreCase(orderTypeStr)){

                            JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(14901)+(long)(Math.log(100D)/Math.log(10D))+StringDecoder.decode(6270),StringDecoder.decode(5898),JOptionPane.ERROR_MESSAGE);
                        }else{

                            JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(-26410)+(long)(Math.log(100D)/Math.log(10D))+StringDecoder.decode(6270),StringDecoder.decode(5898),JOptionPane.ERROR_MESSAGE);
                        }
                        valueField.grabFocus();
                        isLive=true;
                        return;
                    }
                    // For a 4894 side the value may not exceed the price, for a 4900 side it may
                    // not be below it: with price 100, a 4894 side rejects 101. A 12791 price
                    // skips this comparison.
                    float stopLoss=Float.parseFloat(jStopLossPriceText);
                    if(!(priceText.equalsIgnoreCase(StringDecoder.decode(12791)))){

                        float price=Float.parseFloat(priceText);
                        if(transType.equalsIgnoreCase(StringDecoder.decode(4894)) && stopLoss>price) {

                            if(StringDecoder.decode(4851).equalsIgnoreCase(orderTypeStr)){

                                JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(15020),StringDecoder.decode(5898),JOptionPane.ERROR_MESSAGE);
                            }else{

                                JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(-26349),StringDecoder.decode(5898),JOptionPane.ERROR_MESSAGE);
                            }
                            valueField.grabFocus();
                            isLive=true;
                            return;
                        }
                        if(transType.equalsIgnoreCase(StringDecoder.decode(4900)) && stopLoss<price){

                            if(StringDecoder.decode(4851).equalsIgnoreCase(orderTypeStr)){

                                JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(15091),StringDecoder.decode(5898),JOptionPane.ERROR_MESSAGE);
                            }else{

                                JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(-26282),StringDecoder.decode(5898),JOptionPane.ERROR_MESSAGE);
                            }
                            valueField.grabFocus();
                            isLive=true;
                            return;
                        }
                    }
                    text.append(jStopLossPriceText);
                } else{

                    text.append(StringDecoder.decode(2557));
                }
            }
            text.append(StringDecoder.decode(4400));
            // The auxiliary text may be at most 10 characters and not blank.
            jTriggerPriceText=auxiliaryField.getText().trim();
            if(jTriggerPriceText.length()>10){

                JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(15160),StringDecoder.decode(5898),JOptionPane.ERROR_MESSAGE);
                auxiliaryField.grabFocus();
                isLive=true;
                return;
            }
            if(isBlank(jTriggerPriceText)){

                JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(-26217),StringDecoder.decode(5898),JOptionPane.ERROR_MESSAGE);
                auxiliaryField.grabFocus();
                isLive=true;
                return;
            }
            // For the 4909 order type a value other than the 12827 default must be a non-negative
            // whole number no larger than the quantity, so with quantity 150, 200 is rejected;
            // otherwise the 2557 text is sent.
            if(!jTriggerPriceText.equals(StringDecoder.decode(12827)) && StringDecoder.decode(4909).equalsIgnoreCase(orderTypeStr)){

                if(isNotNumber(jTriggerPriceText)){

                    JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(-26166),StringDecoder.decode(5898),JOptionPane.ERROR_MESSAGE);
                    auxiliaryField.grabFocus();
                    isLive=true;
                    return;
                }
                if(isNegativeOrInvalid(jTriggerPriceText)){

                    JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(-26107),StringDecoder.decode(5898),JOptionPane.ERROR_MESSAGE);
                    auxiliaryField.grabFocus();
                    isLive=true;
                    return;
                }
                if(!hasNoDecimalPoint(jTriggerPriceText)){

                    JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(-26043),StringDecoder.decode(5898),JOptionPane.ERROR_MESSAGE);
                    auxiliaryField.grabFocus();
                    isLive=true;
                    return;
                }
                // qty already includes any borderText added above.
                int qty=Integer.parseInt(quantity);
                if(Integer.parseInt(jTriggerPriceText)>qty){

                    JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(-25979),StringDecoder.decode(5898),JOptionPane.ERROR_MESSAGE);
                    auxiliaryField.grabFocus();
                    isLive=true;
                    return;
                }
                text.append(jTriggerPriceText);
            }else text.append(StringDecoder.decode(2557));
            text.append(StringDecoder.decode(4400));
            // The flag is written with the 2557 text after it; a flag matching none of the three
            // texts adds only the separators.
            triggerType=(String)flagCombo.getSelectedItem();
            if(triggerType.equals(StringDecoder.decode(4841))){

                text.append(StringDecoder.decode(4841));
                text.append(StringDecoder.decode(4400));
                text.append(StringDecoder.decode(2557));
            }else if(triggerType.equals(StringDecoder.decode(31310))){

                text.append(StringDecoder.decode(31310));
                text.append(StringDecoder.decode(4400));
                text.append(StringDecoder.decode(2557));
            }else if(triggerType.equals(StringDecoder.decode(4845))){

                text.append(StringDecoder.decode(4845));
                text.append(StringDecoder.decode(4400));
                text.append(StringDecoder.decode(2557));
            }
            text.append(StringDecoder.decode(4400));
            // orderKind equal to the 4907 text writes the 2557 text and ends with the 6931 text;
            // otherwise orderKind is written and the part ends with the 5587 text. Between them
            // the 4851 type writes the 34 text and the 5362 mode the 4849 text, and other cases
            // write nothing.
            if(orderKind.equals(StringDecoder.decode(4907))){

                text.append(StringDecoder.decode(2557));
                text.append(StringDecoder.decode(4400));
                if(StringDecoder.decode(4851).equalsIgnoreCase(orderTypeStr)){

                    text.append(StringDecoder.decode(34));
                }
                else if(StringDecoder.decode(5362).equalsIgnoreCase(modeValue)){

                    text.append(StringDecoder.decode(4849));
                }
                text.append(StringDecoder.decode(4400));
                text.append(StringDecoder.decode(6931));
            }else{

                text.append(orderKind);
                text.append(StringDecoder.decode(4400));
                if(StringDecoder.decode(4851).equalsIgnoreCase(orderTypeStr)) text.append(StringDecoder.decode(34));
                else if(StringDecoder.decode(5362).equalsIgnoreCase(modeValue)) text.append(StringDecoder.decode(4849));
                text.append(StringDecoder.decode(4400));
                text.append(StringDecoder.decode(5587));
            }
            // The 4851 type with mode2 at 0, or with mode2 above 0 and statusCode equal to the
            // 8813 text, sends the 4892 and 4837 pair; all other cases send the 34 text and
            // sameDay.
            if(StringDecoder.decode(4851).equalsIgnoreCase(orderTypeStr) && (SDataStore.mode2==0 || (SDataStore.mode2>0 && StringDecoder.decode(8813).equals(SDataStore.statusCode)))){

                text.append(StringDecoder.decode(4400));
                text.append(StringDecoder.decode(4892));
                text.append(StringDecoder.decode(4400));
                text.append(StringDecoder.decode(4837));

            }else{

                text.append(StringDecoder.decode(4400));
                text.append(StringDecoder.decode(34));
                text.append(StringDecoder.decode(4400));
                text.append(sameDay);
            }
            text.append(StringDecoder.decode(4400));
            // selectedIndex, the sequence from volumeTable or -1, follows, then the mode code:
            // 4849 for the 5362 mode and 4837 otherwise.
            text.append("" +selectedIndex);
            if(StringDecoder.decode(5362).equalsIgnoreCase(modeValue)){

                text.append(StringDecoder.decode(4400));
                text.append(StringDecoder.decode(4849));
            }else{

                text.append(StringDecoder.decode(4400));
                text.append(StringDecoder.decode(4837));
            }
            text.append(StringDecoder.decode(4400));
            // Sell-side amounts are sent as whole units of 0.05 by multiplying by 20 and
            // truncating: 1.25 becomes 25 and 2.5 becomes 50. A field still showing its
            // placeholder sends the 30 text. Buy sends priceField2's text as typed.
            if(sellButton.isSelected()){

                if(!((limitField.getText().trim()).equalsIgnoreCase(StringDecoder.decode(-21928))) ){

                    // checkDecimalInput reports and resets the field but does not stop this
                    // method, so the value parsed next comes from the field's text after any
                    // reset.
                    checkDecimalInput(limitField,StringDecoder.decode(-21928),StringDecoder.decode(-21928));
                    text.append(""+(int)(Double.parseDouble(limitField.getText())*20.0) );
                }
                else text.append(StringDecoder.decode(30));
                text.append(StringDecoder.decode(4400));
                if(!(stopField.getText().equalsIgnoreCase(StringDecoder.decode(-21912))) ){

                    checkDecimalInput(stopField,StringDecoder.decode(-21912),StringDecoder.decode(-21912));
                    text.append(""+(int)(Double.parseDouble(stopField.getText())*20.0));
                }
                else text.append(StringDecoder.decode(30));
                text.append(StringDecoder.decode(4400));
                if(!(marginField.getText().equalsIgnoreCase(StringDecoder.decode(-21899))) ){

                    checkDecimalInput(marginField,StringDecoder.decode(-21899),StringDecoder.decode(-21899));
                    if(!(marginField.getText().equals(""))) text.append(""+(int)(Double.parseDouble(marginField.getText())*20.0));
                    else text.append(StringDecoder.decode(30));
                }else text.append(StringDecoder.decode(30));
            }else if(buyButton.isSelected()){

                text.append(priceField2.getText());
            }
            // The finished record is kept in modifyRequest before the buffer is reused for the
            // summary.
            modifyRequest=text.toString();
            text.delete(0,text.length());
            // From here the buffer builds the readable summary of symbol, order type, exchange,
            // selection, expiry, option, side, quantity and prices. transType is swapped to the
            // same 5353 or 5357 code fetchQuote uses.
            transType=transType.equalsIgnoreCase(StringDecoder.decode(4894))?StringDecoder.decode(5353):StringDecoder.decode(5357);
            text.append(StringDecoder.decode(6935));
            text.append(StringDecoder.decode(15210));
            text.append(scripKey);
            text.append(StringDecoder.decode(15242));
            text.append(orderTypeStr);
            text.append(StringDecoder.decode(15269));
            text.append(exchange);
            text.append((StringDecoder.decode(4851).equalsIgnoreCase(orderTypeStr) ? StringDecoder.decode(15293) : StringDecoder.decode(15322)));
            text.append(market.toUpperCase());
            text.append(StringDecoder.decode(15348));
            text.append(expiry);
            text.append(StringDecoder.decode(15377));
            text.append((strikeValue.equals("") ? StringDecoder.decode(7121) : strikeValue));
            text.append(StringDecoder.decode(15406));
            text.append((exchange.startsWith(StringDecoder.decode(5818)) ? StringDecoder.decode(7121) : optionType));
            text.append(StringDecoder.decode(15434));
            text.append(transType);
            text.append(StringDecoder.decode(15458));
            text.append(quantity);
            text.append(StringDecoder.decode(-21882));
            // A 12791 price shows as the 12321 text; empty limit and stop show the 5419 text, and
            // an empty margin shows the 13825 text unless titleText starts with the 5393 text.
            text.append((priceText.equalsIgnoreCase(StringDecoder.decode(12791))) ? StringDecoder.decode(12321) : priceText);
            if(buyButton.isSelected()){

                text.append(StringDecoder.decode(-21852));
                text.append(priceField2.getText().trim());
            }else if(sellButton.isSelected()){

                text.append(StringDecoder.decode(-21820));
                if(limitField.getText().equalsIgnoreCase(StringDecoder.decode(-21928)))
                    text.append(StringDecoder.decode(5419));
                else text.append(limitField.getText().trim());
                text.append(StringDecoder.decode(-21786));
                if(stopField.getText().equalsIgnoreCase( StringDecoder.decode(-21912) ))text.append(StringDecoder.decode(5419));
                else text.append(stopField.getText().trim());
                text.append(StringDecoder.decode(-21755));
                if(marginField.getText().equalsIgnoreCase(StringDecoder.decode(-21899)) || marginField.getText().equals(""))
                {
                    if(!titleText.startsWith(StringDecoder.decode(5393))) text.append(StringDecoder.decode(13825));
                    else text.append(StringDecoder.decode(5419));
                }
                else text.append(marginField.getText().trim());
            }
            text.append(StringDecoder.decode(15572));
            text.append(triggerType);
            if(orderTypeStr.equals(StringDecoder.decode(4909))){

                text.append(StringDecoder.decode(-25837));
                text.append(sameDay);
            }
            text.append(StringDecoder.decode(7226));
            text.append(modeValue);
            if(buyButton.isSelected()) text.append(StringDecoder.decode(-21720)+SDataStore.serverHost +""+SDataStore.copyrightText+StringDecoder.decode(14041));
            else if(sellButton.isSelected()) text.append(StringDecoder.decode(-21542)+SDataStore.serverHost +""+SDataStore.copyrightText+StringDecoder.decode(14041));
            text.append(StringDecoder.decode(7252));
            // responseString now holds the summary shown in the confirmation.
            responseString=text.toString();
            text.delete(0,text.length());
            // BrokerageChargesRequest gets the symbol, side, quantity, price (the 30 text for a
            // 12791 price), the 5818 or 5961 segment code, the lot from resolveQuote,
            // exchangeCombo2's item and a contract name. Calling resolveQuote here rewrites lotKey
            // and may send a fetchQuote command.
            BrokerageChargesRequest syn=  new BrokerageChargesRequest((String)historyCombo.getSelectedItem(),StringDecoder.decode(7271), StringDecoder.decode(7278)
            ,sideField.getText(),
            (Integer.parseInt(this.quantityField.getText().trim())),
            (this.priceField.getText().trim().equalsIgnoreCase(StringDecoder.decode(12791)) ? StringDecoder.decode(30): this.priceField.getText().trim())
            ,StringDecoder.decode(7282),
            (exchange.startsWith(StringDecoder.decode(5818)) ? StringDecoder.decode(5818) : StringDecoder.decode(5961) ), resolveQuote(),
            (String)exchangeCombo2.getSelectedItem(),
            (exchange.startsWith(StringDecoder.decode(5818)) ? exchange + StringDecoder.decode(5391) + market + StringDecoder.decode(5391) + expiry +  StringDecoder.decode(7296)
            : exchange + StringDecoder.decode(5391) + market + StringDecoder.decode(5391) + expiry +  StringDecoder.decode(5391)
            + strikeValue + StringDecoder.decode(5391) +optionType +StringDecoder.decode(7296) ));
            // A validity that is blank or the 6280 placeholder is replaced with the 40 text.
            syn.setValidity(!syn.getValidity().trim().equalsIgnoreCase(StringDecoder.decode(6280)) && ! syn.getValidity().trim().equalsIgnoreCase("")? syn.getValidity().trim():StringDecoder.decode(40));
            String [] inputs = {StringDecoder.decode(17502) + transType +  StringDecoder.decode(17511), responseString};
            // Confirmation goes through the parent frame; fileYear is cleared whatever the
            // outcome.
            SDataStore.parentFrame.showOrderConfirmation(inputs,syn);
            SDataStore.parentFrame.fileYear=null;
            // Only a lastIndex of 0 after the confirmation sends the request; any other value
            // sends nothing.
            switch (SDataStore.lastIndex) {

                case 0:
                // Reply handling: a reply starting with the 7322 text carries an error as its
                // second 4400-separated field; null or the 30 text reports a failed send; the 5816
                // text shows a notice; the 40 text shows an error naming scripKey; anything else
                // is read as a success record.
                responseString = conInteractive.sendCommand(modifyRequest);
                isLive=true;
                if(responseString != null && responseString.startsWith(StringDecoder.decode(7322))){

                    StringTokenizer splitter=new StringTokenizer(responseString,StringDecoder.decode(4400));
                    splitter.nextToken();
                    String error=splitter.nextToken();
                    JOptionPane.showMessageDialog(SDataStore.parentFrame,error,StringDecoder.decode(7325),JOptionPane.ERROR_MESSAGE);
                }else if(responseString==null || responseString.equals(StringDecoder.decode(30))){

                    SDataStore.parentFrame.showMessage(StringDecoder.decode(7339) );
                    return;
                }else if(responseString.equals(StringDecoder.decode(5816))) SDataStore.parentFrame.showMessage(StringDecoder.decode(7378),StringDecoder.decode(7433) );
                else if(responseString.equals(StringDecoder.decode(40))){

                    JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(7449)+scripKey,StringDecoder.decode(5898),JOptionPane.ERROR_MESSAGE);
                    return;
                }else {

                    // Success record fields: the third is appended to the status text, the fifth
                    // is a reason code and the sixth holds remarks.
                    StringTokenizer splitter=new StringTokenizer(responseString,StringDecoder.decode(4400));
                    splitter.nextToken();
                    splitter.nextToken();
                    String success=splitter.nextToken();
                    splitter.nextToken();
                    String reason=splitter.nextToken();
                    String normalOrderRemarks=splitter.nextToken();

                    // The four branches cover every combination of orderKind and reason, so the
                    // form is locked on this path in all cases; they differ only in status text:
                    // remarks for the 7499 reason or for a modification with the 7535 reason,
                    // otherwise the 7508 or 7548 prefix plus the third field.
                    if(orderKind.equals(StringDecoder.decode(4907)) && !(reason.equalsIgnoreCase(StringDecoder.decode(7499))))
                    {

                        jLabel2Str=StringDecoder.decode(7508)+success;
                        lockOrderForm();

                    }else if(reason.equalsIgnoreCase(StringDecoder.decode(7499))){

                        jLabel2Str=normalOrderRemarks;
                        lockOrderForm();

                    }else if(!(orderKind.equals(StringDecoder.decode(4907))) && !(reason.equalsIgnoreCase(StringDecoder.decode(7535)))){

                        jLabel2Str=StringDecoder.decode(7548)+success;
                        lockOrderForm();

                    }else if((reason.equalsIgnoreCase(StringDecoder.decode(7499))) || (reason.equalsIgnoreCase(StringDecoder.decode(7535)))){

                        jLabel2Str=normalOrderRemarks;
                        lockOrderForm();

                    }
                    // The status is wrapped to the container width minus 400 pixels before it
                    // replaces the title label text.
                    String toShow=wrapText(jLabel2Str,titleLabel.getFont(), container.getWidth()-400);
                    titleLabel.setText(toShow);
                    sideLabel.setText(StringDecoder.decode(-25710));
                    sizeLabel.setText( StringDecoder.decode(-25676) );
                    isLive=false;
                    break;
                }
                break;
                default:
                break;
            }
        }
            
            
        // The flags for the next Enter are re-armed here, including after a failed validateOrder.
        boolval=true;
        validInput=true;
        isLive=true;
            
            
        // refreshLayout lets the frame grow to fit the wrapped status.
        refreshLayout();
    }

    /**
     * Checks one sell-side field: numeric, non-zero, at most one 2349 separator and two decimals.
     * The first failure shows a message naming the string argument, focuses the field and puts
     * upperpricelimit back into it; empty text passes.
     */
    private void checkDecimalInput(JTextField priceField2,String upperpricelimit,String string){
        if (!priceField2.getText().equals("")) {
            if (isNotNumber(priceField2.getText())) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-21362) + string + StringDecoder.decode(-21323), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                priceField2.grabFocus();
                priceField2.setText(upperpricelimit);
                isLive = true;
                return;
            } else if (Float.parseFloat(priceField2.getText()) == 0) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-21315) + string + StringDecoder.decode(-21323), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                priceField2.grabFocus();
                priceField2.setText(upperpricelimit);
                isLive = true;
                return;
            } else if (!hasAtMostOneDecimalPoint(priceField2.getText())) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-21267) + string + StringDecoder.decode(-21229), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                priceField2.grabFocus();
                priceField2.setText(upperpricelimit);
                isLive = true;
                return;
            } else if (!hasValidDecimalPlaces(priceField2.getText())) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-21220) + string + StringDecoder.decode(-21199) + (long) (Math.log(100) / Math.log(10)) + StringDecoder.decode(6270), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                priceField2.grabFocus();
                priceField2.setText(upperpricelimit);
                isLive = true;
                return;
            }
        }
    }

    // Wraps the words of msg into lines no wider than width pixels
    private String wrapText(String msg, Font font, int width) {
        // Output starts with the 7573 text and ends with the 7585 text; words split on the
        // characters of the 2557 text are written back each followed by that text.
        FontMetrics metrics = getFontMetrics(font);
        StringTokenizer tokens = new StringTokenizer(msg, StringDecoder.decode(2557));
        StringBuilder output = new StringBuilder(msg.length());

        output.append(StringDecoder.decode(7573));

        // spaceLeft counts the pixel width already used on the line. Starting at 500, a 7580 break
        // is written before the first word whenever width is under 500; after a break the count
        // restarts at 0, so a line closes once its words pass width.
        int spaceLeft = 500;
        while (tokens.hasMoreTokens()) {

            String word = tokens.nextToken();

            String wordString = word + StringDecoder.decode(2557);


            // With width 300, the first word gets a break, then words are added until their total
            // width passes 300.
            if (spaceLeft > width) {

                output.append(StringDecoder.decode(7580));

                spaceLeft = 0;
            }

            output.append(wordString);
            spaceLeft += metrics.stringWidth(wordString);
        }

        output.append(StringDecoder.decode(7585));

        return output.toString();
    }

    /**
     * Locks the form after a sent order: entry fields become read-only and the selectors disabled,
     * leaving the side buttons and modeBox alone. Because keyPressed submits only while
     * quantityField is editable, Enter does nothing until populateForm makes it editable again.
     */
    private void lockOrderForm() {
        optionTypeBox.setEditable(false);
        quantityField.setEditable(false);
        priceField.setEditable(false);
        disclosedField.setEditable(false);
        valueField.setEditable(false);
        auxiliaryField.setEditable(false);
        historyCombo.setEnabled(false);
        exchangeCombo.setEnabled(false);
        exchangeCombo2.setEnabled(false);
        strikeBox.setEnabled(false);
        optionTypeBox.setEnabled(false);
        monthBox.setEnabled(false);
        flagCombo.setEnabled(false);
        orderTypeBox.setEnabled(false);
        if (StringDecoder.decode(4909).equalsIgnoreCase(orderTypeStr)) {
            extraField.setEditable(false);
        }
        // Focus moves to quantityField so further keys still reach this frame's listener.
        quantityField.requestFocus();
        priceField2.setEnabled(false);
        limitField.setEnabled(false);
        stopField.setEnabled(false);
        marginField.setEnabled(false);

    }

    /**
     * Adds item to modeBox only if no entry equals it, so repeated side-button presses do not
     * duplicate mode items.
     */
    private void addModeItem(String item) {
        for (int i = 0; i < modeBox.getItemCount(); i++) {
            if (item.equals(modeBox.getItemAt(i))) {
                return;
            }
        }
        modeBox.addItem(item);
    }

    /**
     * True for null or text that trims to nothing.
     */
    private boolean isBlank(String value) {

        boolean error = false;
        if (value == null) {
            error = true;
        } else if (value.trim().length() == 0) {
            error = true;
        }
        value = null;
        return error;
    }

    /**
     * True when Float.parseFloat rejects the text with a NumberFormatException; 1e3 and 12.5 count
     * as numbers.
     */
    private boolean isNotNumber(String value) {

        boolean error = false;

        try {
            Float.parseFloat(value);
        } catch (NumberFormatException nfe) {
            error = true;
        }

        value = null;

        return error;
    }

    /**
     * True when the text parses to a value below zero or does not parse: -0.5 and abc both give
     * true, 0 gives false.
     */
    private boolean isNegativeOrInvalid(String value) {

        boolean error = false;

        try {
            if (Float.parseFloat(value) < 0) {
                error = true;
            }
        } catch (NumberFormatException nfe) {
            error = true;
        }

        value = null;

        return error;
    }

    /**
     * True when the text lacks the 2349 text; callers reject a value when this is false.
     */
    private boolean hasNoDecimalPoint(String value) {

        boolean error = false;
        if (value.indexOf(StringDecoder.decode(2349)) == -1) {
            error = true;
        }
        value = null;
        return error;
    }

    /**
     * True when the first and last occurrences of the 2349 text are at the same index, which
     * covers no occurrence (both -1) and exactly one.
     */
    private boolean hasAtMostOneDecimalPoint(String value) {

        boolean error = false;
        if (value.indexOf(StringDecoder.decode(2349)) == value.lastIndexOf(StringDecoder.decode(2349))) {
            error = true;
        }
        value = null;
        return error;
    }

    /**
     * True when there is no 2349 text or at most two characters follow its first occurrence;
     * (long)(log 100 / log 10) is 2.
     */
    private boolean hasValidDecimalPlaces(String price) {

        boolean error = false;

        int index = price.indexOf(StringDecoder.decode(2349));

        if (index != -1) {

            String price2 = price.substring(index + 1);


            if ((long) price2.length() <= (long) (Math.log(100) / Math.log(10))) {
                error = true;
            }

        } else {
            error = true;
        }

        price = null;

        return error;
    }

    /**
     * Checks a price derived from textfield and textfield2 against the lowerCircuit and
     * upperCircuit of the packetMktWatch entry in SDataStore.priceCache under sinstrumentName, the
     * 4400 separator and sprice. smesg picks the formula; without a cache entry nothing is checked
     * and validInput keeps its value.
     */
    private void checkPriceBand(JTextField textfield, JTextField textfield2, String sinstrumentName, String sprice, String smesg) {
        packetMktWatch mktWatchPacket = (packetMktWatch) SDataStore.priceCache.get(sinstrumentName + StringDecoder.decode(4400) + sprice);

        try {
            if (mktWatchPacket != null) {
                float chkMarketValue = 0;
                float chkZMarketValue = 0;
                float limit = Float.parseFloat(textfield2.getText().trim());
                lowerPrice = mktWatchPacket.lowerCircuit;
                upperPrice = mktWatchPacket.upperCircuit;

                // For the 4894 side the -21928 tag checks price minus the field and the -21912 tag
                // price plus the field; the other side swaps the signs. With price 100 and 5 in
                // limitField, the 4894 side checks 95 against the band. The -22359 tag checks
                // textfield2's value itself.
                if (sideField.getText().equalsIgnoreCase(StringDecoder.decode(4894))) {
                    if (smesg.equalsIgnoreCase(StringDecoder.decode(-21928))) {
                        float subvalue = Float.parseFloat(textfield2.getText().trim()) - Float.parseFloat(textfield.getText().trim());
                        if (subvalue >= lowerPrice && subvalue <= upperPrice) {
                            validInput = true;
                        } else {
                            JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-20904), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                            validInput = false;
                            textfield.grabFocus();
                        }
                    }
                    if (smesg.equalsIgnoreCase(StringDecoder.decode(-21912))) {
                        float subvalue = Float.parseFloat(textfield2.getText().trim()) + Float.parseFloat(textfield.getText().trim());
                        if (subvalue >= lowerPrice && subvalue <= upperPrice) {
                            validInput = true;
                        } else {
                            JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-20842), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                            validInput = false;
                            textfield.grabFocus();
                        }
                    } else if (smesg.equalsIgnoreCase(StringDecoder.decode(-22359))) {
                        if (limit >= lowerPrice && limit <= upperPrice) {
                            validInput = true;
                        } else {
                            JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-20783), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                            validInput = false;
                            textfield.grabFocus();
                        }
                    }
                } else {
                    // Other side: the signs are swapped, so with price 100 and 5 in limitField the
                    // checked value is 105.
                    if (smesg.equalsIgnoreCase(StringDecoder.decode(-21928))) {
                        float subvalue = Float.parseFloat(textfield2.getText().trim()) + Float.parseFloat(textfield.getText().trim());
                        if (subvalue >= lowerPrice && subvalue <= upperPrice) {
                            validInput = true;
                        } else {
                            JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-20904), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                            validInput = false;
                            textfield.grabFocus();
                        }
                    }
                    if (smesg.equalsIgnoreCase(StringDecoder.decode(-21912))) {
                        float subvalue = Float.parseFloat(textfield2.getText().trim()) - Float.parseFloat(textfield.getText().trim());
                        if (subvalue >= lowerPrice && subvalue <= upperPrice) {
                            validInput = true;
                        } else {
                            JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-20842), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                            validInput = false;
                            textfield.grabFocus();
                        }
                    } else if (smesg.equalsIgnoreCase(StringDecoder.decode(-22359))) {
                        if (limit >= lowerPrice && limit <= upperPrice) {
                            validInput = true;
                        } else {
                            JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-20783), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                            validInput = false;
                            textfield.grabFocus();
                        }
                    }
                }
            }
        } catch (Exception eor) {
            // Parse failures are logged and leave validInput unchanged.
            SDataStore.logger.logError(StringDecoder.decode(4404), eor);
        }


    }

    /**
     * Runs the checks in a fixed order and stops at the first failure. Several checks after the
     * option lookup use option, so the lookup must run before them. Any exception is logged and
     * the method then returns false.
     */
    private boolean validateOrder() {
        // Selections are read into locals once. option starts at the 2754 default and is replaced
        // by the commodityValues lookup only when a price is typed.
        String mydate = (String) exchangeCombo2.getSelectedItem();
        String Expirydate = (String) strikeBox.getSelectedItem();
        String instrumentName = optionTypeBox.getSelectedItem().toString();
        String exchange = (String) exchangeCombo.getSelectedItem();
        String mode = (String) monthBox.getSelectedItem();
        String option = StringDecoder.decode(2754);
        String ordertype = (String) orderTypeBox.getSelectedItem();
        try {
            // An empty buy price becomes the 12791 text before any check.
            if (buyButton.isSelected() && (priceField.getText().equals("") || priceField.getText() == null)) {
                priceField.setText(StringDecoder.decode(12791));
            }

            // Both selection combos must hold something other than the placeholder.
            checkSelectionRequired(exchangeCombo2, StringDecoder.decode(5910), StringDecoder.decode(13018));
            if (!validInput) {
                return validInput;
            }

            checkSelectionRequired(strikeBox, StringDecoder.decode(17625), StringDecoder.decode(13018));
            if (!validInput) {
                return validInput;
            }

            // With mode2 above 0 the symbol editor must not show the 5427 text.
            if (SDataStore.mode2 > 0) {
                checkTextRequired(expiryField, StringDecoder.decode(5427), StringDecoder.decode(5427));
                if (!validInput) {
                    return validInput;
                }
            }


            String tokenType;
            // tokenType maps the month to the 10630 or 12340 code by the 4849 prefix, matching the
            // commodityValues keys.
            if (mode.startsWith(StringDecoder.decode(4849))) {
                tokenType = StringDecoder.decode(10630);
            } else {
                tokenType = StringDecoder.decode(12340);
            }
            // For a typed price the tick text is fetched into option; 5961 exchanges also need an
            // option and add it and tokenType to the key. A missing tick text rejects the order.
            if (!priceField.getText().trim().equalsIgnoreCase(StringDecoder.decode(12791))) {
                if (exchange.startsWith(StringDecoder.decode(5818))) {
                    option = (String) SDataStore.commodityValues.get(exchange + StringDecoder.decode(5391) + mydate + StringDecoder.decode(5391) + Expirydate.replaceAll(StringDecoder.decode(5391), ""));
                } else if (exchange.startsWith(StringDecoder.decode(5961))) {
                    if (isBlank(instrumentName) || instrumentName.equals(StringDecoder.decode(5965))) {
                        JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(5978), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                        isLive = true;
                        return false;
                    }
                    option = (String) SDataStore.commodityValues.get(exchange + StringDecoder.decode(5391) + mydate + StringDecoder.decode(5391) + Expirydate.replaceAll(StringDecoder.decode(5391), "") + StringDecoder.decode(5391) + instrumentName + StringDecoder.decode(5391) + tokenType);
                }
                if (isBlank(option)) {
                    JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-22381), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                    isLive = true;
                    return false;
                }
                // The typed price must then lie within the band, checked through checkPriceBand
                // with the -22359 tag.
                checkPriceBand(priceField, priceField, exchange + StringDecoder.decode(5391) + mydate + StringDecoder.decode(5391) + Expirydate.replaceAll(StringDecoder.decode(5391), ""), ordertype, StringDecoder.decode(-22359));
                if (!validInput) {
                    return validInput;
                }
            }
            // Buy side: priceField2 must not be empty, must be a tick multiple when filled in, and
            // must lie on the far side of the price: above it for a 4900 side and below it
            // otherwise. With price 100, a 4900 side rejects 99.
            if (buyButton.isSelected()) {
                if (priceField2.getText().trim().equalsIgnoreCase(StringDecoder.decode(-21928))) {
                    checkAllowedChars(priceField2, StringDecoder.decode(-31668).toString(), StringDecoder.decode(-21928).toString(), StringDecoder.decode(-21928).toString());
                    if (!validInput) {
                        return validInput;
                    }
                }
                if (priceField2.getText().trim().equalsIgnoreCase("") || priceField2.getText().trim().equalsIgnoreCase(null)) {
                    JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-21167) + readOnlyField.getText() + StringDecoder.decode(-21139), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                    priceField2.grabFocus();
                    return false;
                }
                // The tick check uses option, which still holds the 2754 default when the price is
                // the 12791 text.
                if (!priceField2.getText().trim().equalsIgnoreCase(StringDecoder.decode(-21928))) {
                    checkTickSize(priceField2, option, StringDecoder.decode(-21928));
                    if (!validInput) {
                        return validInput;
                    }
                }
                // A 12791 price skips the side comparison.
                if (!priceField.getText().trim().equalsIgnoreCase(StringDecoder.decode(12791))) {
                    double Stoploss = Double.parseDouble(priceField2.getText().trim());
                    double price = Double.parseDouble(priceField.getText().trim());
                    if (sideField.getText().trim().equalsIgnoreCase(StringDecoder.decode(4900))) {
                        if (Stoploss <= price) {
                            validInput = false;
                            JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-21113), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                            priceField2.setText(StringDecoder.decode(-21928));
                            priceField2.grabFocus();
                        } else {
                            validInput = true;
                        }
                    } else {
                        if (Stoploss >= price) {
                            validInput = false;
                            JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-21033), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                            priceField2.setText(StringDecoder.decode(-21928));
                            priceField2.grabFocus();
                        } else {
                            validInput = true;
                        }
                    }
                    if (!validInput) {
                        return validInput;
                    }
                }
                // A filled-in priceField2 is also checked against the range display and the bounds
                // from fetchQuote.
                if (!priceField2.getText().trim().equalsIgnoreCase(StringDecoder.decode(-21928))) {

                    double StoplossM = Double.parseDouble(priceField2.getText().trim().toString().trim());
                    // The lower bound is the rangeField text before the first separator. Text
                    // without a separator makes substring throw, and the catch below then returns
                    // false.
                    double StoplossC = Double.parseDouble(readOnlyField.getText().substring(0, readOnlyField.getText().indexOf(StringDecoder.decode(5391))));
                    // A zero lower bound rejects the entry, with a separate message when
                    // priceField2 is zero too.
                    if (StoplossC == 0 && StoplossM == 0) {
                        JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-20951), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                        priceField2.grabFocus();
                        return false;
                    } else if (StoplossC == 0 && StoplossM != 0) {
                        JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-21167) + readOnlyField.getText() + StringDecoder.decode(-21139), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                        priceField2.grabFocus();
                        return false;
                    }

                    // At most two characters may follow the 2349 text, and only allowed characters
                    // may appear.
                    format(priceField2, 2, StringDecoder.decode(-21928).toString(), StringDecoder.decode(-21928).toString());
                    if (!validInput) {
                        return validInput;
                    }
                    checkAllowedChars(priceField2, StringDecoder.decode(-31668).toString(), StringDecoder.decode(-21928).toString(), StringDecoder.decode(-21928).toString());
                    if (!validInput) {
                        return validInput;
                    }
                    // The entry must lie between fontValue and foregroundValue from the last
                    // fetchQuote; outside that range it passes only when priceField is editable
                    // and priceField2 is disabled.
                    double sl = Double.parseDouble(priceField2.getText());
                    if (sl >= fontValue && sl <= foregroundValue) {
                        validInput = true;
                    } else {
                        if (priceField.isEditable() && !priceField2.isEnabled()) {
                            validInput = true;
                        } else {
                            JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-21167) + readOnlyField.getText() + StringDecoder.decode(-21139), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                            priceField2.grabFocus();
                            return false;
                        }
                    }
                    if (!validInput) {
                        return validInput;
                    }

                } else if (priceField2.getText().trim().equalsIgnoreCase(StringDecoder.decode(-21928))) {
                    // A priceField2 still at its placeholder only gets the allowed-character
                    // check.
                    checkAllowedChars(priceField2, StringDecoder.decode(-31668).toString(), StringDecoder.decode(-21928).toString(), StringDecoder.decode(-21928).toString());
                    if (!validInput) {
                        return validInput;
                    }
                } else if (priceField2.getText().trim().equalsIgnoreCase("") || priceField2.getText().trim().equalsIgnoreCase(null)) {
                    JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-21167) + readOnlyField.getText() + StringDecoder.decode(-21139), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                    priceField2.grabFocus();
                    return false;
                }
            } else {

                // Sell side: a 12791 price fails checkTextRequired, since its sUpper argument is
                // that same text.
                if (priceField.getText().trim().equalsIgnoreCase(StringDecoder.decode(12791))) {
                    checkTextRequired(priceField, StringDecoder.decode(12791), StringDecoder.decode(12791));
                    if (!validInput) {
                        return validInput;
                    }
                }


                // Unless titleText starts with the 5393 text, limitField and stopField must be
                // filled in with allowed characters.
                if (!titleText.startsWith(StringDecoder.decode(5393))) {

                    checkTextRequired(limitField, StringDecoder.decode(-21928), StringDecoder.decode(-21928));
                    if (!validInput) {
                        return validInput;
                    }
                    checkTextRequired(stopField, StringDecoder.decode(-21912), StringDecoder.decode(-21912));
                    if (!validInput) {
                        return validInput;
                    }
                    checkAllowedChars(limitField, StringDecoder.decode(-31668).toString(), StringDecoder.decode(-21928).toString(), StringDecoder.decode(-21928).toString());
                    if (!validInput) {
                        return validInput;
                    }
                    checkAllowedChars(stopField, StringDecoder.decode(-31668).toString(), StringDecoder.decode(-21912).toString(), StringDecoder.decode(-21912).toString());
                    if (!validInput) {
                        return validInput;
                    }
                }

                // A filled-in limit or stop must be a tick multiple and keep the derived price
                // inside the band; margin gets only the tick check.
                if (!limitField.getText().trim().equalsIgnoreCase(StringDecoder.decode(-21928))) {
                    checkTickSize(limitField, option, StringDecoder.decode(-21928));
                    if (!validInput) {
                        return validInput;
                    }
                    checkPriceBand(limitField, priceField, exchange + StringDecoder.decode(5391) + mydate + StringDecoder.decode(5391) + Expirydate.replaceAll(StringDecoder.decode(5391), ""), ordertype, StringDecoder.decode(-21928));
                    if (!validInput) {
                        return validInput;
                    }
                }
                if (!stopField.getText().trim().equalsIgnoreCase(StringDecoder.decode(-21912))) {
                    checkTickSize(stopField, option, StringDecoder.decode(-21912));
                    if (!validInput) {
                        return validInput;
                    }
                    checkPriceBand(stopField, priceField, exchange + StringDecoder.decode(5391) + mydate + StringDecoder.decode(5391) + Expirydate.replaceAll(StringDecoder.decode(5391), ""), ordertype, StringDecoder.decode(-21912));
                    if (!validInput) {
                        return validInput;
                    }
                }

                if (!marginField.getText().trim().equalsIgnoreCase(StringDecoder.decode(-21899))) {
                    checkTickSize(marginField, option, StringDecoder.decode(-21899));
                    if (!validInput) {
                        return validInput;
                    }
                }

            }
            // A 12791 price skips the final tick check; otherwise priceField must be a tick
            // multiple.
            if (priceField.getText().trim().equalsIgnoreCase(StringDecoder.decode(12791))) {
                return true;
            }
            checkTickSize(priceField, option, StringDecoder.decode(-22359));
            if (validInput) {
                return true;
            }



            return validInput;
        } catch (Exception eor) {
            // Any exception, such as a parse failure, is logged and counts as a failed validation.
            SDataStore.logger.logError(StringDecoder.decode(4404), eor);
            return false;
        }
    }

    // Checks that the field's value is a whole multiple of the tick size derived from sltpmode
    private void checkTickSize(JTextField textfield, String sltpmode, String object) {
        // The field and the tick, option divided by the -26772 value, are both converted to
        // hundredths and compared with int modulo; a non-zero remainder rejects the field. A parse
        // failure, a non-terminating BigDecimal division or a zero tick ends in the catch, which
        // rejects with another message.
        try {
            int CanlesQty = toHundredths(textfield.getText().trim());
            // BigDecimal.divide without a MathContext throws ArithmeticException when the quotient
            // has no finite decimal form.
            BigDecimal MinBatchQty = new BigDecimal(sltpmode).divide(new BigDecimal(StringDecoder.decode(-26772)));
            if (CanlesQty % toHundredths(MinBatchQty + "") != 0) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-22353) + object + StringDecoder.decode(-22339) + MinBatchQty, StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                validInput = false;
                textfield.grabFocus();
            }
            jLabel2Str = null;
            inputText = null;
        } catch (Exception e) {
            validInput = false;
            JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-22306) + object + StringDecoder.decode(18414), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
            textfield.setText(textfield.getText());
            textfield.grabFocus();
        }
    }

    // Turns a decimal string with up to two decimal places into an integer count of hundredths
    private int toHundredths(String str) {
        // Splits on the 17622 pattern when the 2349 text is present: a two-character fraction is
        // joined to the integer part, a one-character fraction gets Append0 added, and any other
        // fraction is replaced by the -22274 text. Text without the separator gets the -22274 text
        // appended.
        String getCandleQtystr, CandleQtyBatch;
        String Append0 = StringDecoder.decode(30);
        getCandleQtystr = str.trim();
        CandleQtyBatch = getCandleQtystr;
        // The joined digits go through Integer.parseInt, so a result beyond int range throws
        // NumberFormatException.
        if (getCandleQtystr.contains(StringDecoder.decode(2349))) {
            String[] wordsqty = getCandleQtystr.split(StringDecoder.decode(17622));
            String CandleQty = wordsqty[0];
            String CandleQtyBatchappand = wordsqty[1];
            if (CandleQtyBatchappand.length() == 2) {
                CandleQtyBatch = CandleQty + CandleQtyBatchappand;
            } else if (CandleQtyBatchappand.length() == 1) {
                CandleQtyBatch = CandleQty + CandleQtyBatchappand + Append0;
            } else {
                CandleQtyBatch = CandleQty + StringDecoder.decode(-22274);
            }
        } else {
            CandleQtyBatch = getCandleQtystr + StringDecoder.decode(-22274);
        }
        return Integer.parseInt(CandleQtyBatch);
    }

    /**
     * Rejects a field whose trimmed text is empty or equals sUpper and shows a message naming
     * object; setText(getText()) leaves the text as it was.
     */
    private void checkTextRequired(JTextField textfield1, String object, String sUpper) {
        fieldValue = textfield1.getText().trim();
        if (fieldValue.equals("") || fieldValue.equals(sUpper)) {
            validInput = false;
            JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(18757) + object + StringDecoder.decode(18542), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
            textfield1.setText(textfield1.getText());
            textfield1.grabFocus();
        }
        fieldValue = null;
    }

    /**
     * Rejects a combo whose selection is empty or equals sincor, resets it to index 0 and focuses
     * it. A null selection throws, which validateOrder's catch turns into false.
     */
    private void checkSelectionRequired(JComboBox comboBox, String sment, String sincor) {
        fieldValue = (String) comboBox.getSelectedItem();
        if (fieldValue.equals("") || fieldValue.equals(sincor)) {
            validInput = false;
            JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(18757) + sment + StringDecoder.decode(18542), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);

            comboBox.setSelectedIndex(0);
            comboBox.grabFocus();
        }
        fieldValue = null;
    }

    /**
     * Scans the trimmed text for the first character outside an allowed set, chosen by comparing
     * checkType with the 4890 text, reports it once and stops. jLabel2Str and inputText are
     * borrowed as scratch and set to null afterwards, so callers must not rely on their earlier
     * values.
     */
    private void checkAllowedChars(JTextField textfield, String checkType, String value, String object) {
        inputText = textfield.getText().trim();
        if (checkType.equals(StringDecoder.decode(4890))) {
            jLabel2Str = StringDecoder.decode(18644);
        } else {
            jLabel2Str = StringDecoder.decode(18655);
        }
        // A character counts as allowed when it occurs anywhere in the set string.
        for (int i = 0; i < inputText.length(); i++) {
            if (jLabel2Str.indexOf(String.valueOf(inputText.charAt(i))) >= 0) {
                continue;
            }
            if (checkType.equals(StringDecoder.decode(4890))) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(18667) + value + StringDecoder.decode(18542), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
            } else if (checkType.equals(StringDecoder.decode(-31668))) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(18715) + value + StringDecoder.decode(18542), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
            }
            validInput = false;
            if (!value.equals(StringDecoder.decode(-22192))) {
                textfield.setText(textfield.getText());
            }
            textfield.grabFocus();
            break;
        }
        jLabel2Str = null;
        inputText = null;
    }

     // Rejects the field's text when it ends with the separator or has more than len characters after it.
     private void format(JTextField txtFormat,int len, String filt,String maxlength){
        // len is the number of characters allowed after the separator: with len 2, a separator
        // followed by three characters is rejected and one followed by two passes. Only the
        // message wording changes when len is 1, and text without the separator passes.
        String format= txtFormat.getText().trim();
        int separatorIndex=format.indexOf(StringDecoder.decode(2349));
        if(separatorIndex!=-1){
            if(format.endsWith(StringDecoder.decode(2349))){
                validInput=false;
                if(len==1){
                    JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(18497) + len + StringDecoder.decode(18522)+filt+StringDecoder.decode(18542),StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                }
                else{
                    JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(18497) + len + StringDecoder.decode(18550)+filt+StringDecoder.decode(18542),StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                }
                txtFormat.setText(txtFormat.getText());
                txtFormat.grabFocus();
            }
            else
                if((format.substring(separatorIndex+1, format.length()).length())>len){
                    validInput=false;
                    if(len==1){
                        JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(18497) + len + StringDecoder.decode(18522)+filt+StringDecoder.decode(18542),StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                    }
                    else{
                        JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(18497) + len + StringDecoder.decode(18550)+filt+StringDecoder.decode(18542),StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                    }
                    txtFormat.setText(txtFormat.getText());
                    txtFormat.grabFocus();
                }
            format=null;
        }
    }    
    /**
     * Forwards clicks to MouseAdapter's own mouseClicked, which does nothing, so the class adds no
     * behaviour.
     */
    class MyMouseAdapter extends java.awt.event.MouseAdapter
    {

        @Override()    
        public void mouseClicked(MouseEvent parentFrame) 
        {
            super.mouseClicked(parentFrame);
            
        }
    }
}
