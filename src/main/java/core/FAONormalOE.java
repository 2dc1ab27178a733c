/*
 * Builds and drives a Swing order-entry form inside a PibInternalFrame. Cascading combo boxes pick
 * category, group, symbol and option details, and text fields take quantity, limit, price,
 * trigger, condition and expiry. actionPerformed, reloadCombos and reloadCategories refill the
 * dependent combos from SDataStore maps while their listeners are detached, and loadQuoteRecord or
 * loadPeRecord fill the quote labels, quantity and tickSize once a matching record exists.
 * applyRecord prefills and locks fields for one side, account and order, and it sets orderId,
 * which most handlers read, so it must run before any event reaches them. Enter schedules
 * submitOrder, which runs validateInputs and its own checks, builds a delimited payload and a
 * confirmation text in the shared buffer, shows the confirmation and, when SDataStore.lastIndex is
 * 0, sends the payload through conInteractive.sendCommand and shows the parsed reply in the status
 * label.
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
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.Document;

/**
 * The frame is the ActionListener for the combo boxes and the KeyListener and FocusListener for
 * the inputs, so one instance sees every edit; handlers read the current combo selections directly
 * rather than keeping copies of them.
 */
public class FAONormalOE extends PibInternalFrame implements ActionListener, KeyListener, FocusListener {

    /**
     * Cached content pane; it gets the GridBagLayout in the constructor, and its width limits the
     * status text wrapping after a server reply.
     */
    private Container contentPane;
    private JTextField titleField;
    protected JComboBox accountCombo;
    protected JComboBox categoryCombo;
    protected JComboBox groupCombo;
    private JComboBox symbolCombo;
    private JTextField strikeField;
    private JComboBox optionTypeCombo;
    protected JTextField quantityField;
    protected JTextField accountField;
    protected JTextField limitField;
    private JTextField priceField;
    private JTextField triggerField;
    private JComboBox conditionCombo;
    private JTextField conditionDateField;
    private JLabel statusLabel = new JLabel();
    /**
     * Last text field to gain or lose focus. focusGained and focusLost cast the event source to
     * JTextField, which holds because only text fields, including the account combo's editor,
     * register this focus listener.
     */
    private JTextField focusedField;
    /**
     * Source of the latest action event, cast to JComboBox; only combo boxes register this frame
     * as an ActionListener.
     */
    private JComboBox changedCombo;
    /**
     * Alias of SDataStore.accountList, copied into the account combo once in the constructor, so
     * later changes to that list do not reach a form that is already open.
     */
    private Vector historyList = SDataStore.accountList;
    /**
     * Group names for the current category, taken from SDataStore.storeMap; null when the map has
     * no entry, in which case no group names are added.
     */
    private Vector groupList = new Vector();
    /**
     * Delimited order command built by submitOrder and passed unchanged to
     * conInteractive.sendCommand.
     */
    String orderPayload;
    /**
     * First holds the confirmation text shown before sending, then is overwritten with the server
     * reply once the order is sent.
     */
    String reply;
    /**
     * Emptied by applyRecord; focusLost skips the trigger default and the price-trigger toggles
     * only when it equals the decoded 4898 text.
     */
    private String orderState = "";
    /**
     * Shared scratch builder. applyRecord fills it for savedRecord, and submitOrder fills it first
     * for orderPayload and then for the confirmation text; each use empties it before writing, so
     * an early return that leaves partial text does no harm.
     */
    private StringBuffer buffer = new StringBuffer();
    private String selectedValue = "";
    private String defaultText = "";
    private String buySell;
    private String symbol;
    private String category;
    private String group;
    private String expiry;
    private String strike;
    private String optionType;
    private String quantityText;
    private String limitText;
    private String priceText;
    private String triggerText;
    private String conditionType;
    private String conditionDate;
    private String orderId;
    private String key;
    /**
     * Compact description of the prefilled order, built by applyRecord from the category, the
     * group or ltpText, the symbol without separators, the strike and the option type.
     */
    protected String savedRecord;
    /**
     * Guards against repeated submission: keyPressed clears it before scheduling submitOrder, and
     * each validation exit in submitOrder sets it back to true.
     */
    private boolean submitEnabled = true;
    protected JComboBox modeCombo;
    protected JComboBox validityCombo;
    protected JTextField expiryField = new JTextField();
    private JLabel footerLabel1 = new JLabel();
    private JLabel footerLabel2 = new JLabel();
    private JLabel footerLabel3 = new JLabel();
    private Vector channelList = new Vector();
    private JLabel accountLabel;
    private JLabel modeLabel;
    private JLabel categoryLabel;
    private JLabel groupLabel;
    private JLabel symbolLabel;
    private JLabel strikeLabel;
    private JLabel optionTypeLabel;
    private JLabel quantityLabel;
    private JLabel limitLabel;
    private JLabel priceLabel;
    private JLabel triggerLabel;
    private JLabel conditionLabel;
    private JLabel validityLabel;
    private JLabel expiryLabel;
    private JLabel volumeLabel = new JLabel();
    private JLabel ltpLabel = new JLabel();
    private String expiryText;
    private String modeValue;
    private String validityValue;
    private String quoteValue;
    /**
     * Sticky result of the check helpers, which only ever set it to false. validateInputs stops at
     * the first false, and submitOrder sets it back to true when it finishes without an early
     * return.
     */
    private boolean valid = true;
    /**
     * Result of validateInputs for the current submission; submitOrder resets it to true at its
     * end.
     */
    private boolean accepted = true;
    private String inputText;
    private String statusText;
    private String fieldValue;
    /**
     * Component cycle handed to CustomFocusTraversalPolicy; it is rebuilt whenever the mode, the
     * account or the prefilled state changes which inputs are usable.
     */
    Component[] focusOrder = null;
    /**
     * True once loadQuoteRecord or loadPeRecord found a record, so tickSize and the lot size are
     * known. Arrow-key stepping and the quantity default depend on it, and category, group, symbol
     * and option type changes clear it.
     */
    boolean hasDetails = false;
    /**
     * Step for the limit and price arrow keys in the 4909 mode: the record's fourth token divided
     * by the decoded -26772 value. It stays null until a record loads.
     */
    BigDecimal tickSize;
    /**
     * Documents installed into the limit, price, quantity and trigger fields in the constructor.
     */
    Document limitDoc;
    Document priceDoc;
    Document quantityDoc;
    Document triggerDoc;
    /**
     * Public copy of the mode passed to applyRecord.
     */
    public String tradeType;
    private String ltpText;
    /**
     * Sequence of the outstanding order that matches orderId, found in applyRecord. It is -1 until
     * one is found and is appended to the payload as it stands.
     */
    private int orderCode = -1;
    /**
     * Used only inside applyRecord to read the sequence, then cleared.
     */
    private packetOutstandingOrder outstandingOrder = null;
    private JPanel headerPanel = new JPanel();
    private String spareText = "";
    /**
     * quantityValue is the part of applyRecord's quantity argument before the decoded 5633
     * separator, and stepValue is the part after it. Both start as the decoded 30 text;
     * submitOrder compares the quantity against the first and adds the second to the quantity it
     * sends.
     */
    private String quantityValue = null;
    private String stepValue = null;
    /**
     * When true, applyRecord locks the selectors and submitOrder rejects a quantity above
     * quantityValue.
     */
    private boolean quantityCapped = false;
    private String maxQuantity = null;
    /**
     * Shared SDataStore formatter applied to limit and price values stepped with the arrow keys in
     * the 4851 mode.
     */
    private DecimalFormat priceFormat = null;
    public float minValue = 0;
    public float maxValue = 0;

    /**
     * Creates every control, lays them out on a GridBagLayout, wires the listeners and the '+' and
     * '-' key bindings, then packs the frame. Most order state stays unset until applyRecord runs.
     */
    protected FAONormalOE() {
        // The last argument is the same number that applyRecord later passes to setMode for the
        // decoded 5842 window title.
        super(StringDecoder.decode(-32522), false, true, false, true, 44);
        priceFormat = SDataStore.priceFormat;
        contentPane = getContentPane();
        titleField = new JTextField();
        // Copies the account list into an array because the JComboBox constructor used here takes
        // an array; the combo keeps this snapshot.
        int count = historyList.size();
        String[] historyArray = new String[count];
        for (int index = 0; index < count; index++) {
            historyArray[index] = (String) historyList.elementAt(index);
        }
        accountCombo = new JComboBox(historyArray);
        accountCombo.setEditable(false);
        // Editor component of the account combo. It takes typed input only after applyRecord makes
        // the combo editable, which happens when SDataStore.mode2 is positive, and its focus and
        // key listeners are added there.
        accountField = (JTextField) accountCombo.getEditor().getEditorComponent();
        // The mode list depends on two flags. With both set there are two modes, the one decoded
        // from 4851 (called the 4851 mode below) first and the one decoded from 4909 (the 4909
        // mode) second; with one flag set there is a single mode. With neither set, modes stays
        // null and building modeCombo fails, so at least one flag must be true.
        String[] modes = null;
        if (SDataStore.hideGrid && SDataStore.optionTwo) {
            modes = new String[] { StringDecoder.decode(4851), StringDecoder.decode(4909) };
        } else if (SDataStore.hideGrid) {
            modes = new String[] { StringDecoder.decode(4851) };
        } else if (SDataStore.optionTwo) {
            modes = new String[] { StringDecoder.decode(4909) };
        }
        modeCombo = new JComboBox(modes);
        modeCombo.setEditable(false);
        modeCombo.addKeyListener(this);
        // Index 0 is selected before modeCombo has any action listener, so no reset runs here; the
        // initial price label below is chosen from this selection.
        modeCombo.setSelectedIndex(0);
        categoryCombo = new JComboBox();
        groupCombo = new JComboBox();
        symbolCombo = new JComboBox();
        // Categories come from SDataStore.receivedItems, in list order.
        for (int index = 0; index < SDataStore.receivedItems.size(); index++) {
            String tempString = (String) SDataStore.receivedItems.elementAt(index);
            categoryCombo.addItem(tempString);
        }
        categoryCombo.setEditable(false);
        // The first group list is the one for the decoded 5822 category. The decoded 13018
        // placeholder is added first only when that list exists, and validateInputs treats that
        // placeholder as no selection.
        groupList = (Vector) SDataStore.storeMap.get(StringDecoder.decode(5822));
        if (groupList != null) {
            groupCombo.addItem(StringDecoder.decode(13018));
            for (int index = 0; index < groupList.size(); index++) {
                groupCombo.addItem(groupList.elementAt(index));
            }
        }
        groupCombo.setEditable(false);
        // The symbol combo starts with the same placeholder followed by SDataStore.queuedMessages;
        // later rebuilds replace these with date entries.
        symbolCombo.addItem(StringDecoder.decode(13018));
        for (int index = 0; index < SDataStore.queuedMessages.size(); index++) {
            symbolCombo.addItem(SDataStore.queuedMessages.get(index));
        }
        symbolCombo.setEditable(false);
        strikeField = new JTextField();
        // Removing the transfer handler disables paste and drag into these fields, so only typed
        // characters, which keyTyped filters, can reach them.
        strikeField.setTransferHandler(null);
        // Option types are the placeholder plus two values; later code tells the two apart by
        // whether the text starts with the decoded 4849 string.
        String[] types = { StringDecoder.decode(13018), StringDecoder.decode(5636), StringDecoder.decode(5641) };
        optionTypeCombo = new JComboBox(types);
        optionTypeCombo.setEditable(false);
        // Each LengthLimitedDocument is built with a size: 8 for quantity, 10 for limit, 13 for
        // price and 8 for trigger.
        quantityDoc = new LengthLimitedDocument(8);
        limitDoc = new LengthLimitedDocument(10);
        priceDoc = new LengthLimitedDocument(13);
        triggerDoc = new LengthLimitedDocument(8);
        quantityField = new JTextField();
        quantityField.setDocument(quantityDoc);
        quantityField.setTransferHandler(null);
        limitField = new JTextField();
        limitField.setDocument(limitDoc);
        limitField.setTransferHandler(null);
        priceField = new JTextField();
        priceField.setDocument(priceDoc);
        priceField.setTransferHandler(null);
        triggerField = new JTextField();
        triggerField.setDocument(triggerDoc);
        triggerField.setTransferHandler(null);
        // The combo holds only these two conditions; applyRecord can still show other condition
        // texts by setting them on the model directly.
        String[] conditions = { StringDecoder.decode(4841), StringDecoder.decode(4845) };
        conditionCombo = new JComboBox(conditions);
        conditionCombo.setEditable(false);
        conditionDateField = new JTextField();
        // Validity offers only the decoded 27998 entry when mode2 is 0 and the session is not
        // restricted, and that entry plus decoded 7282 otherwise. actionPerformed rebuilds this
        // list on category changes with similar flag tests.
        validityCombo = new JComboBox();
        if (SDataStore.mode2 == 0 && !SDataStore.sessionRestricted) {
            validityCombo.addItem(StringDecoder.decode(27998));
        } else {
            validityCombo.addItem(StringDecoder.decode(27998));
            validityCombo.addItem(StringDecoder.decode(7282));
        }
        validityCombo.addKeyListener(this);
        // Decoded -26811 is the expiry placeholder. focusLost restores it on blank input, and
        // validateInputs skips the expiry checks while it is present.
        expiryField.setText(StringDecoder.decode(-26811));
        JLabel localHdrLabel = new JLabel(StringDecoder.decode(4207));

        accountLabel = new JLabel(StringDecoder.decode(-22157));
        modeLabel = new JLabel(StringDecoder.decode(11927));
        categoryLabel = new JLabel(StringDecoder.decode(13152));
        groupLabel = new JLabel(StringDecoder.decode(4330));
        symbolLabel = new JLabel(StringDecoder.decode(13183));
        strikeLabel = new JLabel(StringDecoder.decode(-22140));
        optionTypeLabel = new JLabel(StringDecoder.decode(13208));
        quantityLabel = new JLabel(StringDecoder.decode(-22120));
        limitLabel = new JLabel(StringDecoder.decode(13233));
        // The price label depends on the first mode: the 4909 mode gets decoded 4286 and any other
        // gets decoded -22111. The mode listener switches it later.
        if (StringDecoder.decode(4909).equalsIgnoreCase((String) modeCombo.getSelectedItem())) {
            priceLabel = new JLabel(StringDecoder.decode(4286));
        } else {
            priceLabel = new JLabel(StringDecoder.decode(-22111));
        }
        triggerLabel = new JLabel(StringDecoder.decode(-22087));
        conditionLabel = new JLabel(StringDecoder.decode(13279));
        validityLabel = new JLabel(StringDecoder.decode(11972));
        expiryLabel = new JLabel(StringDecoder.decode(-22073));

        ltpLabel.setToolTipText(StringDecoder.decode(-26768));
        volumeLabel.setToolTipText(StringDecoder.decode(20897));

        statusLabel = new JLabel();
        statusLabel.setText(StringDecoder.decode(2557));
        headerPanel.setOpaque(false);
        headerPanel.add(statusLabel);

        // Size units for preferred sizes: VBANDW * 8 gives the combos 88 by 22 pixels, quantity is
        // 55 wide, price 110 and expiry 121.
        final int VBANDH = 22;
        final int VBANDW = 11;
        // One GridBagConstraints object is reused for every component. setConstraints stores a
        // copy, so each setting carries forward to every later component until it is changed
        // again, and reordering these blocks changes the layout.
        GridBagLayout gridbag = new GridBagLayout();
        contentPane.setLayout(gridbag);
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.HORIZONTAL;
        // Row 0 holds the header across columns 1 to 6 plus the last-price and volume labels in
        // columns 7 and 8. Rows 1-2 and 3-4 are bands of labels over controls, and row 5 holds the
        // footers.
        c.gridx = 1; c.gridy = 0;
        c.ipady = 0;
        c.gridwidth = 6;
        gridbag.setConstraints(headerPanel, c);
        contentPane.add(headerPanel);

        ltpLabel.setForeground(Color.WHITE);
        c.gridx = 7; c.gridy = 0;
        c.weightx = 1;
        // These insets apply to every component added until they are zeroed for the footer labels.
        c.insets = new Insets(2, 5, 2, 5);
        c.gridwidth = 1;
        gridbag.setConstraints(ltpLabel, c);
        contentPane.add(ltpLabel);

        volumeLabel.setForeground(Color.WHITE);
        c.gridx = 8; c.gridy = 0;
        gridbag.setConstraints(volumeLabel, c);
        contentPane.add(volumeLabel);

        localHdrLabel.setForeground(Color.WHITE);
        c.gridx = 0; c.gridy = 1;
        gridbag.setConstraints(localHdrLabel, c);
        contentPane.add(localHdrLabel);
        c.gridx = 0; c.gridy = 2;
        gridbag.setConstraints(titleField, c);
        contentPane.add(titleField);

        accountLabel.setForeground(Color.WHITE);
        c.gridx = 1; c.gridy = 1;
        // ipadx 15 widens only the account label and combo; it is reset to 0 for the mode column.
        c.ipadx = 15;
        gridbag.setConstraints(accountLabel, c);
        contentPane.add(accountLabel);
        c.gridx = 1; c.gridy = 2;
        accountCombo.setPreferredSize(new Dimension(VBANDW * 8, VBANDH));
        gridbag.setConstraints(accountCombo, c);
        contentPane.add(accountCombo);

        modeLabel.setForeground(Color.WHITE);
        c.gridx = 2; c.gridy = 1;
        c.ipadx = 0;
        c.ipady = 0;
        gridbag.setConstraints(modeLabel, c);
        contentPane.add(modeLabel);
        c.gridx = 2; c.gridy = 2;
        gridbag.setConstraints(modeCombo, c);
        contentPane.add(modeCombo);

        categoryLabel.setForeground(Color.WHITE);
        c.gridx = 3; c.gridy = 1;
        gridbag.setConstraints(categoryLabel, c);
        contentPane.add(categoryLabel);
        c.gridx = 3; c.gridy = 2;
        categoryCombo.setEditable(false);
        gridbag.setConstraints(categoryCombo, c);
        contentPane.add(categoryCombo);

        c.gridx = 4; c.gridy = 1;
        groupLabel.setForeground(Color.WHITE);
        gridbag.setConstraints(groupLabel, c);
        contentPane.add(groupLabel);
        c.gridx = 4; c.gridy = 2;
        groupCombo.setPreferredSize(new Dimension(VBANDW * 8, VBANDH));
        gridbag.setConstraints(groupCombo, c);
        contentPane.add(groupCombo);

        c.gridx = 5; c.gridy = 1;
        symbolLabel.setForeground(Color.WHITE);
        gridbag.setConstraints(symbolLabel, c);
        contentPane.add(symbolLabel);
        c.gridx = 5; c.gridy = 2;
        symbolCombo.setPreferredSize(new Dimension(VBANDW * 8, VBANDH));
        gridbag.setConstraints(symbolCombo, c);
        contentPane.add(symbolCombo);

        c.gridx = 6; c.gridy = 1;
        strikeLabel.setForeground(Color.WHITE);
        gridbag.setConstraints(strikeLabel, c);
        contentPane.add(strikeLabel);
        c.gridx = 6; c.gridy = 2;
        // The extra internal height applies to the strike field; the next block resets ipady to 0
        // before the option-type label.
        c.ipady = 4;
        gridbag.setConstraints(strikeField, c);
        contentPane.add(strikeField);

        c.gridx = 7; c.gridy = 1;
        c.ipady = 0;
        // The option-type column uses no fill and left alignment. The quantity block restores
        // HORIZONTAL fill and the CENTER anchor, which later components inherit.
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.LINE_START;
        optionTypeLabel.setForeground(Color.WHITE);
        gridbag.setConstraints(optionTypeLabel, c);
        contentPane.add(optionTypeLabel);
        c.gridx = 7; c.gridy = 2;
        optionTypeCombo.setPreferredSize(new Dimension(VBANDW * 8, VBANDH));
        gridbag.setConstraints(optionTypeCombo, c);
        contentPane.add(optionTypeCombo);

        c.gridx = 0; c.gridy = 3;
        c.anchor = GridBagConstraints.CENTER;
        c.fill = GridBagConstraints.HORIZONTAL;
        quantityLabel.setForeground(Color.WHITE);
        gridbag.setConstraints(quantityLabel, c);
        contentPane.add(quantityLabel);
        c.gridx = 0; c.gridy = 4;
        quantityField.setPreferredSize(new Dimension(VBANDW * 5, VBANDH));
        gridbag.setConstraints(quantityField, c);
        contentPane.add(quantityField);

        limitLabel.setForeground(Color.WHITE);
        c.gridx = 1; c.gridy = 3;
        c.ipady = 0;
        c.ipadx = 0;
        gridbag.setConstraints(limitLabel, c);
        contentPane.add(limitLabel);
        c.gridx = 1; c.gridy = 4;
        c.ipady = 4;
        gridbag.setConstraints(limitField, c);
        contentPane.add(limitField);

        priceLabel.setForeground(Color.WHITE);
        c.gridx = 2; c.gridy = 3;
        c.ipady = 0;
        gridbag.setConstraints(priceLabel, c);
        contentPane.add(priceLabel);
        c.gridx = 2; c.gridy = 4;
        priceField.setPreferredSize(new Dimension(VBANDW * 10, VBANDH));
        gridbag.setConstraints(priceField, c);
        contentPane.add(priceField);

        validityLabel.setForeground(Color.WHITE);
        c.gridx = 3; c.gridy = 3;
        c.ipady = 0;
        gridbag.setConstraints(validityLabel, c);
        contentPane.add(validityLabel);
        c.gridx = 3; c.gridy = 4;
        gridbag.setConstraints(validityCombo, c);
        contentPane.add(validityCombo);

        conditionLabel.setForeground(Color.WHITE);
        c.gridx = 4; c.gridy = 3;
        gridbag.setConstraints(conditionLabel, c);
        contentPane.add(conditionLabel);
        c.gridx = 4; c.gridy = 4;
        gridbag.setConstraints(conditionCombo, c);
        contentPane.add(conditionCombo);

        triggerLabel.setForeground(Color.WHITE);
        c.gridx = 5; c.gridy = 3;
        gridbag.setConstraints(triggerLabel, c);
        contentPane.add(triggerLabel);
        c.gridx = 5; c.gridy = 4;
        c.ipady = 5;
        gridbag.setConstraints(triggerField, c);
        contentPane.add(triggerField);

        expiryLabel.setForeground(Color.WHITE);
        c.gridx = 6; c.gridy = 3;
        gridbag.setConstraints(expiryLabel, c);
        contentPane.add(expiryLabel);
        // The expiry label and field start hidden, and both branches of the mode listener keep
        // them hidden.
        expiryLabel.setVisible(false);
        c.gridx = 6; c.gridy = 4;
        expiryField.setPreferredSize(new Dimension(VBANDW * 11, VBANDH));
        gridbag.setConstraints(expiryField, c);
        contentPane.add(expiryField);
        expiryField.setVisible(false);

        // footerLabel3 spans columns 0-2 of row 5. footerLabel1 and footerLabel2 share columns 7-8
        // on rows 4 and 5 with zero insets; the SOUTH and NORTH anchors place the two texts
        // directly against each other.
        c.gridx = 0; c.gridy = 5; c.ipady = 5; c.gridwidth = 3;
        gridbag.setConstraints(footerLabel3, c);
        contentPane.add(footerLabel3);
        c.gridx = 7; c.gridy = 4; c.ipady = 0; c.gridwidth = 2;
        c.insets = new Insets(0, 0, 0, 0);
        c.anchor = GridBagConstraints.SOUTH;
        gridbag.setConstraints(footerLabel1, c);
        contentPane.add(footerLabel1);
        c.gridx = 7; c.gridy = 5;
        c.anchor = GridBagConstraints.NORTH;
        gridbag.setConstraints(footerLabel2, c);
        contentPane.add(footerLabel2);

        // Only text fields get this focus listener, which matches the JTextField cast in
        // focusGained and focusLost; the account editor is added in applyRecord.
        strikeField.addFocusListener(this);
        quantityField.addFocusListener(this);
        limitField.addFocusListener(this);
        priceField.addFocusListener(this);
        triggerField.addFocusListener(this);
        conditionDateField.addFocusListener(this);
        expiryField.addFocusListener(this);

        // The entry controls and the content pane feed keyPressed and keyTyped, so Enter, Escape
        // and Ctrl+Z work from any of them.
        accountCombo.addKeyListener(this);
        modeCombo.addKeyListener(this);
        categoryCombo.addKeyListener(this);
        groupCombo.addKeyListener(this);
        symbolCombo.addKeyListener(this);
        strikeField.addKeyListener(this);
        optionTypeCombo.addKeyListener(this);
        quantityField.addKeyListener(this);
        limitField.addKeyListener(this);
        priceField.addKeyListener(this);
        triggerField.addKeyListener(this);
        conditionCombo.addKeyListener(this);
        conditionDateField.addKeyListener(this);
        expiryField.addKeyListener(this);
        validityCombo.addKeyListener(this);
        contentPane.addKeyListener(this);

        // Combo selection changes go to actionPerformed. optionTypeCombo is attached later, when a
        // symbol is chosen.
        modeCombo.addActionListener(this);
        categoryCombo.addActionListener(this);
        groupCombo.addActionListener(this);
        conditionCombo.addActionListener(this);
        validityCombo.addActionListener(this);
        symbolCombo.addActionListener(this);

        // Opens a fresh order entry for the side text decoded from 4894, based on the main frame's
        // selected segment and symbol. Every unset argument is passed as decoded 4907, the same
        // marker that applyRecord treats as unset.
        final Action plusAction = new AbstractAction(StringDecoder.decode(28885)) {

            @Override
            public void actionPerformed(ActionEvent arg0) {
                // Three cases prefill the symbol: the 4851 segment with a symbol listed in
                // SDataStore.entryNames, and the 4909 segment with a symbol starting with the 5818
                // or 5961 prefix whose packetBSEFnO record has series decoded 32. For a 4909
                // symbol whose record has another series no form opens; any other case opens an
                // empty form.
                String sharedMode = SDataStore.mainFrame.getSelectedSegment();
                if (StringDecoder.decode(4851).equalsIgnoreCase(sharedMode) && SDataStore.entryNames.contains(SDataStore.mainFrame.getSelectedSymbol())) {
                    SDataStore.mainFrame.openOrderEntry(StringDecoder.decode(4894), StringDecoder.decode(4907), SDataStore.mainFrame.getSelectedSymbol(), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4851), StringDecoder.decode(4907), StringDecoder.decode(4907));
                } else if (StringDecoder.decode(4909).equalsIgnoreCase(sharedMode) && SDataStore.mainFrame.getSelectedSymbol().startsWith(StringDecoder.decode(5818))) {
                    packetBSEFnO dataObject = (packetBSEFnO) SDataStore.bseFnoData.get(SDataStore.mainFrame.getSelectedSymbol());
                    if (StringDecoder.decode(32).equalsIgnoreCase(dataObject.series)) {
                        SDataStore.mainFrame.openOrderEntry(StringDecoder.decode(4894), StringDecoder.decode(4907), SDataStore.mainFrame.getSelectedSymbol(), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4909), StringDecoder.decode(4907), StringDecoder.decode(4907));
                    }
                } else if (StringDecoder.decode(4909).equalsIgnoreCase(sharedMode) && SDataStore.mainFrame.getSelectedSymbol().startsWith(StringDecoder.decode(5961))) {
                    packetBSEFnO dataObject = (packetBSEFnO) SDataStore.bseFnoIndexes.get(SDataStore.mainFrame.getSelectedSymbol());
                    if (StringDecoder.decode(32).equalsIgnoreCase(dataObject.series)) {
                        SDataStore.mainFrame.openOrderEntry(StringDecoder.decode(4894), StringDecoder.decode(4907), SDataStore.mainFrame.getSelectedSymbol(), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4909), StringDecoder.decode(4907), StringDecoder.decode(4907));
                    }
                } else {
                    SDataStore.mainFrame.openOrderEntry(StringDecoder.decode(4894), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907));
                }
                // Repacks this frame after the main frame has handled the request.
                pack();
            }

        };

        // Mirror of plusAction for the side decoded from 4900, with the same three prefill cases.
        final Action minusAction = new AbstractAction(StringDecoder.decode(28894)) {

            @Override
            public void actionPerformed(ActionEvent arg0) {
                String sharedMode = SDataStore.mainFrame.getSelectedSegment();
                if (StringDecoder.decode(4851).equalsIgnoreCase(sharedMode) && SDataStore.entryNames.contains(SDataStore.mainFrame.getSelectedSymbol())) {
                    SDataStore.mainFrame.openOrderEntry(StringDecoder.decode(4900), StringDecoder.decode(4907), SDataStore.mainFrame.getSelectedSymbol(), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4851), StringDecoder.decode(4907), StringDecoder.decode(4907));
                } else if (StringDecoder.decode(4909).equalsIgnoreCase(sharedMode) && SDataStore.mainFrame.getSelectedSymbol().startsWith(StringDecoder.decode(5818))) {
                    packetBSEFnO dataObject = (packetBSEFnO) SDataStore.bseFnoData.get(SDataStore.mainFrame.getSelectedSymbol());
                    if (StringDecoder.decode(32).equalsIgnoreCase(dataObject.series)) {
                        SDataStore.mainFrame.openOrderEntry(StringDecoder.decode(4900), StringDecoder.decode(4907), SDataStore.mainFrame.getSelectedSymbol(), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4909), StringDecoder.decode(4907), StringDecoder.decode(4907));
                    }
                } else if (StringDecoder.decode(4909).equalsIgnoreCase(sharedMode) && SDataStore.mainFrame.getSelectedSymbol().startsWith(StringDecoder.decode(5961))) {
                    packetBSEFnO dataObject = (packetBSEFnO) SDataStore.bseFnoIndexes.get(SDataStore.mainFrame.getSelectedSymbol());
                    if (StringDecoder.decode(32).equalsIgnoreCase(dataObject.series)) {
                        SDataStore.mainFrame.openOrderEntry(StringDecoder.decode(4900), StringDecoder.decode(4907), SDataStore.mainFrame.getSelectedSymbol(), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4909), StringDecoder.decode(4907), StringDecoder.decode(4907));
                    }
                } else {
                    SDataStore.mainFrame.openOrderEntry(StringDecoder.decode(4900), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907));
                }
                pack();
            }

        };

        // A second listener on modeCombo, alongside the frame itself. It resets quote data and
        // defaults, then reconfigures the visible fields, the focus order and the combo contents
        // for the chosen mode.
        modeCombo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                String modeString = (String) modeCombo.getSelectedItem();
                volumeLabel.setText("");
                ltpLabel.setText("");
                hasDetails = false;
                statusLabel.setText(StringDecoder.decode(2557));
                // Quantity is reset only for a new order, marked by orderId equal to decoded 4907.
                // orderId is set by applyRecord, so this listener needs applyRecord to have run.
                if (orderId.equals(StringDecoder.decode(4907))) {
                    quantityField.setText(StringDecoder.decode(6280));
                }
                limitField.setText(StringDecoder.decode(12791));
                strikeField.setText(StringDecoder.decode(5965));
                conditionCombo.setSelectedItem(StringDecoder.decode(4841));
                priceField.setEditable(true);
                priceField.setEnabled(true);
                optionTypeCombo.removeActionListener(this);
                optionTypeCombo.setSelectedIndex(0);
                // The 4851 mode hides the trigger, expiry and quote labels, disables strike and
                // option type, and reloads the fixed category, group and symbol lists through
                // reloadCombos.
                if (modeString.equals(StringDecoder.decode(4851))) {
                    priceField.setText(StringDecoder.decode(12836));
                    groupLabel.setText(StringDecoder.decode(4330));
                    validityLabel.setVisible(true);
                    expiryLabel.setVisible(false);
                    expiryField.setVisible(false);
                    validityCombo.setVisible(true);
                    validityCombo.setEnabled(true);
                    ltpLabel.setVisible(false);
                    volumeLabel.setVisible(false);
                    statusLabel.setText(StringDecoder.decode(2557));
                    optionTypeCombo.setEnabled(false);
                    triggerLabel.setVisible(false);
                    triggerField.setVisible(false);
                    strikeField.setEnabled(false);
                    strikeField.setEditable(false);
                    priceLabel.setText(StringDecoder.decode(-22111));
                    ltpLabel.setToolTipText("");
                    volumeLabel.setToolTipText("");
                    // With mode2 at 0 the account is not typed in, so the cycle starts at the mode
                    // combo; otherwise the account editor leads it.
                    if (SDataStore.mode2 == 0) {
                        focusOrder = new Component[] { modeCombo,
                            categoryCombo, groupCombo, symbolCombo, strikeField, optionTypeCombo, quantityField, limitField, priceField, validityCombo, conditionCombo };
                    } else {
                        focusOrder = new Component[] { accountField,
                            modeCombo, categoryCombo, groupCombo, symbolCombo, strikeField, optionTypeCombo, quantityField, limitField, priceField, validityCombo, conditionCombo };
                    }
                    setFocusTraversalPolicy(new CustomFocusTraversalPolicy(focusOrder));
                    reloadCombos();
                } else {
                    // Any other mode uses its own price and trigger defaults, clears quoteValue
                    // and rebuilds the categories from the active funds through reloadCategories;
                    // its focus cycle also includes trigger and expiry.
                    priceField.setText(StringDecoder.decode(17826));
                    quoteValue = null;
                    groupLabel.setText(StringDecoder.decode(4330));
                    validityLabel.setVisible(true);
                    expiryLabel.setVisible(false);
                    expiryField.setVisible(false);
                    expiryField.setText(StringDecoder.decode(-26811));
                    triggerField.setText(StringDecoder.decode(12827));
                    ltpLabel.setVisible(false);
                    volumeLabel.setVisible(false);
                    optionTypeCombo.setEnabled(false);
                    triggerLabel.setVisible(false);
                    triggerField.setVisible(false);
                    strikeField.setEnabled(false);
                    strikeField.setEditable(false);
                    if (limitField.getText().equalsIgnoreCase(StringDecoder.decode(12791))) {
                        expiryField.setEnabled(false);
                    } else {
                        expiryField.setEnabled(false);
                        expiryField.setText(StringDecoder.decode(-26811));
                    }
                    validityCombo.setVisible(true);
                    validityCombo.setEnabled(true);
                    priceLabel.setText(StringDecoder.decode(4286));
                    if (SDataStore.mode2 == 0) {
                        focusOrder = new Component[] { modeCombo,
                            categoryCombo, groupCombo, symbolCombo, strikeField, optionTypeCombo, quantityField, limitField, priceField, validityCombo, conditionCombo, triggerField, expiryField };
                    } else {
                        focusOrder = new Component[] { accountField,
                            modeCombo, categoryCombo, groupCombo, symbolCombo, strikeField, optionTypeCombo, quantityField, limitField, priceField, validityCombo, conditionCombo, triggerField, expiryField };
                    }
                    setFocusTraversalPolicy(new CustomFocusTraversalPolicy(focusOrder));
                    reloadCategories();
                }
                pack();
            }
        });

        // Binds a typed '+' or '-' to plusAction or minusAction on the inputs. The value each
        // action holds under the decoded 28904 key serves as the shared key in both the input map
        // and the action map, so the two actions must hold different values there.
        // KeyStroke.getKeyStroke(Character, int) yields a KEY_TYPED stroke, so the binding reacts
        // to the typed character while the component has focus.
        accountField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0), plusAction.getValue(StringDecoder.decode(28904)));
        accountField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0), minusAction.getValue(StringDecoder.decode(28904)));
        accountField.getActionMap().put(plusAction.getValue(StringDecoder.decode(28904)), plusAction);
        accountField.getActionMap().put(minusAction.getValue(StringDecoder.decode(28904)), minusAction);

        modeCombo.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0), plusAction.getValue(StringDecoder.decode(28904)));
        modeCombo.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0), minusAction.getValue(StringDecoder.decode(28904)));
        modeCombo.getActionMap().put(plusAction.getValue(StringDecoder.decode(28904)), plusAction);
        modeCombo.getActionMap().put(minusAction.getValue(StringDecoder.decode(28904)), minusAction);
        validityCombo.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0), plusAction.getValue(StringDecoder.decode(28904)));
        validityCombo.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0), minusAction.getValue(StringDecoder.decode(28904)));
        validityCombo.getActionMap().put(plusAction.getValue(StringDecoder.decode(28904)), plusAction);
        validityCombo.getActionMap().put(minusAction.getValue(StringDecoder.decode(28904)), minusAction);
        categoryCombo.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0), plusAction.getValue(StringDecoder.decode(28904)));
        categoryCombo.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0), minusAction.getValue(StringDecoder.decode(28904)));
        categoryCombo.getActionMap().put(plusAction.getValue(StringDecoder.decode(28904)), plusAction);
        categoryCombo.getActionMap().put(minusAction.getValue(StringDecoder.decode(28904)), minusAction);
        accountCombo.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0), plusAction.getValue(StringDecoder.decode(28904)));
        accountCombo.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0), minusAction.getValue(StringDecoder.decode(28904)));
        accountCombo.getActionMap().put(plusAction.getValue(StringDecoder.decode(28904)), plusAction);
        accountCombo.getActionMap().put(minusAction.getValue(StringDecoder.decode(28904)), minusAction);
        groupCombo.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0), plusAction.getValue(StringDecoder.decode(28904)));
        groupCombo.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0), minusAction.getValue(StringDecoder.decode(28904)));
        groupCombo.getActionMap().put(plusAction.getValue(StringDecoder.decode(28904)), plusAction);
        groupCombo.getActionMap().put(minusAction.getValue(StringDecoder.decode(28904)), minusAction);
        symbolCombo.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0), plusAction.getValue(StringDecoder.decode(28904)));
        symbolCombo.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0), minusAction.getValue(StringDecoder.decode(28904)));
        symbolCombo.getActionMap().put(plusAction.getValue(StringDecoder.decode(28904)), plusAction);
        symbolCombo.getActionMap().put(minusAction.getValue(StringDecoder.decode(28904)), minusAction);
        optionTypeCombo.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0), plusAction.getValue(StringDecoder.decode(28904)));
        optionTypeCombo.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0), minusAction.getValue(StringDecoder.decode(28904)));
        optionTypeCombo.getActionMap().put(plusAction.getValue(StringDecoder.decode(28904)), plusAction);
        optionTypeCombo.getActionMap().put(minusAction.getValue(StringDecoder.decode(28904)), minusAction);
        conditionCombo.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0), plusAction.getValue(StringDecoder.decode(28904)));
        conditionCombo.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0), minusAction.getValue(StringDecoder.decode(28904)));
        conditionCombo.getActionMap().put(plusAction.getValue(StringDecoder.decode(28904)), plusAction);
        conditionCombo.getActionMap().put(minusAction.getValue(StringDecoder.decode(28904)), minusAction);
        strikeField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0), plusAction.getValue(StringDecoder.decode(28904)));
        strikeField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0), minusAction.getValue(StringDecoder.decode(28904)));
        strikeField.getActionMap().put(plusAction.getValue(StringDecoder.decode(28904)), plusAction);
        strikeField.getActionMap().put(minusAction.getValue(StringDecoder.decode(28904)), minusAction);
        quantityField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0), plusAction.getValue(StringDecoder.decode(28904)));
        quantityField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0), minusAction.getValue(StringDecoder.decode(28904)));
        quantityField.getActionMap().put(plusAction.getValue(StringDecoder.decode(28904)), plusAction);
        quantityField.getActionMap().put(minusAction.getValue(StringDecoder.decode(28904)), minusAction);
        limitField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0), plusAction.getValue(StringDecoder.decode(28904)));
        limitField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0), minusAction.getValue(StringDecoder.decode(28904)));
        limitField.getActionMap().put(plusAction.getValue(StringDecoder.decode(28904)), plusAction);
        limitField.getActionMap().put(minusAction.getValue(StringDecoder.decode(28904)), minusAction);
        priceField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0), plusAction.getValue(StringDecoder.decode(28904)));
        priceField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0), minusAction.getValue(StringDecoder.decode(28904)));
        priceField.getActionMap().put(plusAction.getValue(StringDecoder.decode(28904)), plusAction);
        priceField.getActionMap().put(minusAction.getValue(StringDecoder.decode(28904)), minusAction);
        triggerField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0), plusAction.getValue(StringDecoder.decode(28904)));
        triggerField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0), minusAction.getValue(StringDecoder.decode(28904)));
        triggerField.getActionMap().put(plusAction.getValue(StringDecoder.decode(28904)), plusAction);
        triggerField.getActionMap().put(minusAction.getValue(StringDecoder.decode(28904)), minusAction);
        expiryField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0), plusAction.getValue(StringDecoder.decode(28904)));
        expiryField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0), minusAction.getValue(StringDecoder.decode(28904)));
        expiryField.getActionMap().put(plusAction.getValue(StringDecoder.decode(28904)), plusAction);
        expiryField.getActionMap().put(minusAction.getValue(StringDecoder.decode(28904)), minusAction);

        // Packs to preferred sizes and places the frame at (0, 320) in its desktop.
        pack();
        setLocation(0, 320);
    }

    /**
     * Refreshes the look and repacks. actionPerformed and submitOrder end with this call so that
     * size changes from new texts take effect.
     */
    public void refreshLayout() {
        this.updateUI();
        pack();
    }

    /**
     * Restores the category, group and symbol combos for the 4851 mode. The listeners are removed
     * first because removeAllItems, addItem and the setSelected calls fire action events that
     * would run actionPerformed in the middle of the rebuild; they are added back at the end.
     */
    public void reloadCombos() {
        categoryCombo.removeActionListener(this);
        categoryCombo.removeAllItems();
        for (int index = 0; index < SDataStore.receivedItems.size(); index++) {
            String tempString = (String) SDataStore.receivedItems.elementAt(index);
            categoryCombo.addItem(tempString);
        }
        categoryCombo.setEditable(false);
        // Selects the decoded 5822 category. On a non-editable combo, JComboBox ignores a value
        // that is not in its list, which leaves the first category selected.
        categoryCombo.setSelectedItem(StringDecoder.decode(5822));
        groupList = (Vector) SDataStore.storeMap.get(StringDecoder.decode(5822));
        groupCombo.removeActionListener(this);
        groupCombo.removeAllItems();
        // Here the placeholder is added even when storeMap has no group list, unlike in the
        // constructor.
        groupCombo.addItem(StringDecoder.decode(13018));
        if (groupList != null) {
            for (int index = 0; index < groupList.size(); index++) {
                groupCombo.addItem(groupList.elementAt(index));
            }
        }
        groupCombo.setEditable(false);
        groupCombo.setSelectedIndex(0);
        symbolCombo.removeActionListener(this);
        symbolCombo.removeAllItems();
        symbolCombo.addItem(StringDecoder.decode(13018));
        for (int index = 0; index < SDataStore.queuedMessages.size(); index++) {
            symbolCombo.addItem(SDataStore.queuedMessages.get(index));
        }
        symbolCombo.setSelectedIndex(0);
        symbolCombo.setEditable(false);
        categoryCombo.addActionListener(this);
        groupCombo.addActionListener(this);
        symbolCombo.addActionListener(this);
        pack();
    }

    /**
     * Rebuilds the combos for modes other than 4851 from SDataStore.activeFunds, keeping only the
     * funds also found in activeItems, in activeFunds order. At least one must pass, because
     * setSelectedIndex(0) on an empty combo throws IllegalArgumentException.
     */
    public void reloadCategories() {
        categoryCombo.removeActionListener(this);
        categoryCombo.removeAllItems();
        if (SDataStore.activeFunds.size() > 0) {
            if (SDataStore.activeFunds.size() > 0) {
                for (int i = 0; i < SDataStore.activeFunds.size(); i++) {
                    String workString = (String) SDataStore.activeFunds.get(i);
                    if (SDataStore.activeItems.contains(workString)) {
                        categoryCombo.addItem(workString);
                    }
                }
            }
            categoryCombo.setEditable(false);
            categoryCombo.setSelectedIndex(0);
            String categoryString = (String) categoryCombo.getSelectedItem();
            // A first category with the 5961 prefix offers both validity choices; otherwise the
            // validity list is left as it was.
            if (((String) categoryCombo.getSelectedItem()).startsWith(StringDecoder.decode(5961))) {
                validityCombo.removeAllItems();
                validityCombo.addItem(StringDecoder.decode(27998));
                validityCombo.addItem(StringDecoder.decode(7282));
            }
            groupCombo.removeActionListener(this);
            groupCombo.removeAllItems();
            groupCombo.addItem(StringDecoder.decode(13018));
            symbolCombo.removeActionListener(this);
            symbolCombo.removeAllItems();
            symbolCombo.addItem(StringDecoder.decode(13018));
            ArrayList dateList = new ArrayList();
            // channelMap maps a category to packetBSEFnO entries. Each entry whose series equals
            // decoded 32 adds its tradeId to the groups once, with foList catching duplicates, and
            // marks the category as isFnO.
            Vector workList = (Vector) SDataStore.channelMap.get(categoryString);
            Vector foList = new Vector();
            boolean isFnO = false;
            if (workList != null && workList.size() > 0) {
                for (int i = 0; i < workList.size(); i++) {
                    packetBSEFnO currentObject = (packetBSEFnO) workList.get(i);
                    if (StringDecoder.decode(32).equalsIgnoreCase(currentObject.series)) {
                        isFnO = true;
                        if (!foList.contains(currentObject.tradeId)) {
                            foList.add(currentObject.tradeId);
                            groupCombo.addItem(currentObject.tradeId);
                        }
                    }
                }
                // foList is emptied and reused to drop duplicate expiry strings.
                foList.clear();
                groupCombo.setSelectedIndex(0);
                String monthString = (String) groupCombo.getSelectedItem();
                if (!StringDecoder.decode(13018).equalsIgnoreCase(monthString)) {
                    // Expiry lists in encodedMappings are keyed by the category, decoded 4400 and
                    // the group.
                    Vector expiries = (Vector) SDataStore.encodedMappings.get(categoryString + StringDecoder.decode(4400) + monthString);
                    for (int j = 0; j < expiries.size(); j++) {
                        String workString = (String) expiries.get(j);
                        if (!foList.contains(workString)) {
                            foList.add(workString);
                            // Formats a raw expiry by inserting decoded 5391 after the first two
                            // characters and after the fifth, upper-casing the middle three: a raw
                            // "abcdefghi" becomes "ab", separator, "CDE", separator, "fghi". A raw
                            // value shorter than five characters makes substring throw
                            // StringIndexOutOfBoundsException.
                            dateList.add(workString.substring(0, 2) + StringDecoder.decode(5391) + workString.substring(2, 5).toUpperCase() + StringDecoder.decode(5391) + workString.substring(5));
                        }
                    }
                }
                // SDataStore.sortDateList orders the formatted dates before they are added after
                // the placeholder.
                ArrayList sortedList = SDataStore.sortDateList(dateList);
                for (int i = 0; i < sortedList.size(); i++) {
                    symbolCombo.addItem(sortedList.get(i));
                }
                symbolCombo.setSelectedIndex(0);
            }
            groupCombo.setEditable(false);
            symbolCombo.setEditable(false);
            categoryCombo.addActionListener(this);
            // The group and symbol listeners come back only when at least one entry of the decoded
            // 32 series was found, so for other categories those combos do not trigger
            // actionPerformed.
            if (isFnO) {
                groupCombo.addActionListener(this);
                symbolCombo.addActionListener(this);
            }
        }
        pack();
    }

    /**
     * Dispatches on the source combo. A category change rebuilds groups and symbols, a group
     * change rebuilds symbols, a symbol or option-type change reloads quote data, the condition
     * combo toggles the price and date fields, and validity only records its value; mode events
     * match no branch here. Every path ends in refreshLayout.
     */
    @Override
    public void actionPerformed(ActionEvent ae) {
        changedCombo = (JComboBox) ae.getSource();
        selectedValue = (String) changedCombo.getSelectedItem();
        if (changedCombo == categoryCombo) {
            // optionTypeCombo is detached first so that refilling and resetting it below does not
            // re-enter this method.
            optionTypeCombo.removeActionListener(this);
            // The 5818 prefix has no strike or option type, so the option combo shows only the
            // placeholder and is disabled. The 5961 prefix offers the two option types with the
            // first selected and makes strike editable.
            if (selectedValue.startsWith(StringDecoder.decode(5818))) {
                validityCombo.setEnabled(true);
                quantityField.setText(StringDecoder.decode(6280));
                optionTypeCombo.removeAllItems();
                optionTypeCombo.addItem(StringDecoder.decode(13018));
                optionTypeCombo.setEnabled(false);
                strikeField.setEnabled(false);
            } else if (selectedValue.startsWith(StringDecoder.decode(5961))) {
                quantityField.setText(StringDecoder.decode(6280));
                optionTypeCombo.removeAllItems();
                optionTypeCombo.addItem(StringDecoder.decode(5636));
                optionTypeCombo.addItem(StringDecoder.decode(5641));
                optionTypeCombo.setSelectedItem(StringDecoder.decode(5636));
                optionTypeCombo.setEnabled(true);
                strikeField.setEnabled(true);
                strikeField.setEditable(true);
            }
            // Any category change drops loaded quote data and resets limit and strike to their
            // defaults before the dependent combos are rebuilt.
            ltpLabel.setText("");
            volumeLabel.setText("");
            hasDetails = false;
            limitField.setText(StringDecoder.decode(12791));
            strikeField.setText(StringDecoder.decode(5965));
            groupCombo.removeActionListener(this);
            groupCombo.removeAllItems();
            groupCombo.addItem(StringDecoder.decode(13018));
            symbolCombo.removeActionListener(this);
            symbolCombo.removeAllItems();
            symbolCombo.addItem(StringDecoder.decode(13018));
            boolean isFnO = false;
            // In the 4851 mode, groups come from SDataStore.storeMap and symbols from storeDates,
            // keyed by the category, decoded 4400 and the selected group. At this point the
            // selected group is the first entry added, because the first item added to an emptied
            // combo becomes its selection.
            if (StringDecoder.decode(4851).equalsIgnoreCase((String) modeCombo.getSelectedItem())) {
                priceField.setText(StringDecoder.decode(12836));
                groupList = (Vector) SDataStore.storeMap.get(selectedValue);
                if (groupList != null) {
                    for (int i = 0; i < groupList.size(); i++) {
                        groupCombo.addItem(groupList.elementAt(i));
                    }
                }
                groupCombo.addActionListener(this);
                String groupString = (String) groupCombo.getSelectedItem();
                ArrayList dateList = (ArrayList) SDataStore.storeDates.get(selectedValue + StringDecoder.decode(4400) + groupString);
                if (dateList != null) {
                    for (int i = 0; i < dateList.size(); i++) {
                        String dateString = (String) dateList.get(i);
                        symbolCombo.addItem(dateString.toUpperCase());
                    }
                }
                symbolCombo.addActionListener(this);
                // For a 5818 category, the quote record for the current selection is loaded and
                // the validity list is rebuilt from mode2 and sessionRestricted; validity stays
                // editable only for a new order.
                if (selectedValue.startsWith(StringDecoder.decode(5818))) {
                    String workString = (String) symbolCombo.getSelectedItem();
                    String monthString = (String) groupCombo.getSelectedItem();
                    loadQuoteRecord(selectedValue, monthString, workString);
                    validityCombo.removeAllItems();
                    if (SDataStore.mode2 == 0 && !SDataStore.sessionRestricted) {
                        validityCombo.addItem(StringDecoder.decode(27998));
                    } else {
                        validityCombo.addItem(StringDecoder.decode(27998));
                        validityCombo.addItem(StringDecoder.decode(7282));
                    }
                    if (orderId.equalsIgnoreCase(StringDecoder.decode(4907))) {
                        validityCombo.setEnabled(true);
                    } else {
                        validityCombo.setEnabled(false);
                    }
                } else {
                    // Other categories get both validity choices and no quote data.
                    validityCombo.removeAllItems();
                    validityCombo.addItem(StringDecoder.decode(27998));
                    validityCombo.addItem(StringDecoder.decode(7282));
                    ltpLabel.setText("");
                    volumeLabel.setText("");
                    hasDetails = false;
                }
            } else {
                // Other modes build groups from channelMap and symbols from encodedMappings, as
                // reloadCategories does.
                priceField.setText(StringDecoder.decode(17826));
                ArrayList dateList = new ArrayList();
                channelList = (Vector) SDataStore.channelMap.get(selectedValue);
                Vector foList = new Vector();
                if (channelList != null && channelList.size() > 0) {
                    for (int j = 0; j < channelList.size(); j++) {
                        packetBSEFnO currentObject = (packetBSEFnO) channelList.get(j);
                        if (StringDecoder.decode(32).equalsIgnoreCase(currentObject.series)) {
                            isFnO = true;
                            if (!foList.contains(currentObject.tradeId)) {
                                foList.add(currentObject.tradeId);
                                groupCombo.addItem(currentObject.tradeId);
                            }
                        }
                    }
                    foList.clear();
                    groupCombo.setSelectedIndex(0);
                    String groupString = (String) groupCombo.getSelectedItem();
                    if (!StringDecoder.decode(13018).equalsIgnoreCase(groupString)) {
                        Vector workList = (Vector) SDataStore.encodedMappings.get(selectedValue + StringDecoder.decode(4400) + groupString);
                        for (int j = 0; j < workList.size(); j++) {
                            String workString = (String) workList.get(j);
                            if (!foList.contains(workString)) {
                                foList.add(workString);
                                dateList.add(workString.substring(0, 2) + StringDecoder.decode(5391) + workString.substring(2, 5).toUpperCase() + StringDecoder.decode(5391) + workString.substring(5));
                            }
                        }
                    }
                    ArrayList sortedList = SDataStore.sortDateList(dateList);
                    for (int k = 0; k < sortedList.size(); k++) {
                        symbolCombo.addItem(sortedList.get(k));
                    }
                    symbolCombo.setSelectedIndex(0);
                }
                // This branch tests mode2 <= 0 and SDataStore.extendedValidity rather than
                // sessionRestricted. A quote record is loaded only for the 5818 prefix when
                // entries of the decoded 32 series exist.
                if (selectedValue.startsWith(StringDecoder.decode(5818)) && isFnO) {
                    String workString = (String) symbolCombo.getSelectedItem();
                    String monthString = (String) groupCombo.getSelectedItem();
                    loadQuoteRecord(selectedValue, monthString, workString);
                    validityCombo.removeAllItems();
                    if (SDataStore.mode2 <= 0 && !SDataStore.extendedValidity) {
                        validityCombo.addItem(StringDecoder.decode(27998));
                    } else {
                        validityCombo.addItem(StringDecoder.decode(27998));
                        validityCombo.addItem(StringDecoder.decode(7282));
                    }
                    validityCombo.setSelectedIndex(0);
                    if (orderId.equalsIgnoreCase(StringDecoder.decode(4907))) {
                        validityCombo.setEnabled(true);
                    } else {
                        validityCombo.setEnabled(false);
                    }
                } else {
                    validityCombo.removeAllItems();
                    validityCombo.addItem(StringDecoder.decode(27998));
                    validityCombo.addItem(StringDecoder.decode(7282));
                    ltpLabel.setText("");
                    volumeLabel.setText("");
                    hasDetails = false;
                }
                // The group and symbol listeners return only when the category had entries of the
                // decoded 32 series.
                if (isFnO) {
                    groupCombo.addActionListener(this);
                    symbolCombo.addActionListener(this);
                }
            }
            // Resetting the option type while its listener is detached keeps the option-type
            // branch from running.
            optionTypeCombo.setSelectedIndex(0);
        } else if (changedCombo == conditionCombo) {
            // Condition decoded 4841 re-enables price and makes the condition date editable.
            // Condition 4845 resets price to its mode default, disables it and fixes the date
            // field at decoded -26823.
            if (selectedValue.equals(StringDecoder.decode(4841))) {
                conditionDateField.setEditable(true);
                priceField.setEnabled(true);
            } else if (selectedValue.equals(StringDecoder.decode(4845))) {
                if (StringDecoder.decode(4851).equalsIgnoreCase((String) modeCombo.getSelectedItem())) {
                    priceField.setText(StringDecoder.decode(12836));
                } else {
                    priceField.setText(StringDecoder.decode(17826));
                }
                priceField.setEnabled(false);
                conditionDateField.setEditable(false);
                conditionDateField.setText(StringDecoder.decode(-26823));
            }
        } else if (changedCombo == groupCombo) {
            // A group change keeps the category, clears quote data and refills the symbol list:
            // from storeDates in the 4851 mode, and otherwise from encodedMappings, formatted and
            // sorted as in reloadCategories.
            limitField.setText(StringDecoder.decode(12791));
            strikeField.setText(StringDecoder.decode(5965));
            ltpLabel.setText("");
            volumeLabel.setText("");
            hasDetails = false;
            String categoryString = (String) categoryCombo.getSelectedItem();
            symbolCombo.removeActionListener(this);
            symbolCombo.removeAllItems();
            symbolCombo.addItem(StringDecoder.decode(13018));
            boolean isFnO = false;
            optionTypeCombo.removeActionListener(this);
            if (StringDecoder.decode(4851).equalsIgnoreCase((String) modeCombo.getSelectedItem())) {
                priceField.setText(StringDecoder.decode(12836));
                ArrayList dateList = (ArrayList) SDataStore.storeDates.get(categoryString + StringDecoder.decode(4400) + selectedValue);
                if (dateList != null) {
                    for (int i = 0; i < dateList.size(); i++) {
                        String dateString = (String) dateList.get(i);
                        symbolCombo.addItem(dateString.toUpperCase());
                    }
                }
                symbolCombo.setSelectedIndex(0);
                symbolCombo.addActionListener(this);
            } else {
                priceField.setText(StringDecoder.decode(17826));
                ArrayList dateList = new ArrayList();
                String workString = (String) categoryCombo.getSelectedItem();
                // channelList is reused here for the expiry strings of the category plus decoded
                // 4400 plus the group, not for packetBSEFnO entries as in the category branch.
                channelList = (Vector) SDataStore.encodedMappings.get(workString + StringDecoder.decode(4400) + selectedValue);
                Vector foList = new Vector();
                if (channelList != null && channelList.size() > 0) {
                    for (int i = 0; i < channelList.size(); i++) {
                        String dateString = (String) channelList.get(i);
                        if (!foList.contains(dateString)) {
                            foList.add(dateString);
                            dateList.add(dateString.substring(0, 2) + StringDecoder.decode(5391) + dateString.substring(2, 5).toUpperCase() + StringDecoder.decode(5391) + dateString.substring(5));
                            isFnO = true;
                        }
                    }
                    if (isFnO) {
                        ArrayList sortedList = SDataStore.sortDateList(dateList);
                        for (int i = 0; i < sortedList.size(); i++) {
                            symbolCombo.addItem(sortedList.get(i));
                        }
                    }
                }
                // For a 5818 category, the quote record for the selected symbol is looked up; that
                // symbol is still the placeholder at this point. Other categories reset the
                // quantity and the quote labels instead.
                if (workString.startsWith(StringDecoder.decode(5818))) {
                    String symbolString = (String) symbolCombo.getSelectedItem();
                    loadQuoteRecord(workString, selectedValue, symbolString);
                } else {
                    quantityField.setText(StringDecoder.decode(6280));
                    ltpLabel.setText("");
                    volumeLabel.setText("");
                    hasDetails = false;
                }
            }
            // In the 4851 mode the symbol listener is already attached, and JComboBox fires an
            // action event on every setSelectedIndex, so this call runs the symbol branch of this
            // method before the group branch finishes.
            symbolCombo.setSelectedIndex(0);
            if (isFnO) {
                symbolCombo.addActionListener(this);
            }
            optionTypeCombo.setSelectedIndex(0);
        } else if (changedCombo == symbolCombo) {
            // A symbol change resets price, strike and limit to their defaults. With a 5818
            // category in the 4909 mode it loads the quote record; otherwise it refills quantity
            // from lookupLotSize.
            if (StringDecoder.decode(4851).equalsIgnoreCase((String) modeCombo.getSelectedItem())) {
                priceField.setText(StringDecoder.decode(12836));
            } else {
                priceField.setText(StringDecoder.decode(17826));
            }
            strikeField.setText(StringDecoder.decode(5965));
            limitField.setText(StringDecoder.decode(12791));
            ltpLabel.setText("");
            volumeLabel.setText("");
            hasDetails = false;
            optionTypeCombo.removeActionListener(this);
            String categoryString = (String) categoryCombo.getSelectedItem();
            String groupString = (String) groupCombo.getSelectedItem();
            if (categoryString != null && categoryString.startsWith(StringDecoder.decode(5818)) && StringDecoder.decode(4909).equalsIgnoreCase((String) modeCombo.getSelectedItem())) {
                loadQuoteRecord(categoryString, groupString, selectedValue);
            } else {
                quantityField.setText(lookupLotSize());
                ltpLabel.setText("");
                volumeLabel.setText("");
                hasDetails = false;
            }
            optionTypeCombo.setSelectedIndex(0);
            // The option-type combo is attached only here, after its reset, so option-type events
            // start once a symbol has been chosen.
            optionTypeCombo.addActionListener(this);
        } else if (changedCombo == optionTypeCombo) {
            // An option-type change refills quantity from lookupLotSize. For a 5961 category with
            // a strike other than decoded 5965, it also loads the option record, with the symbol's
            // decoded 5391 separators removed to form its key part.
            if (StringDecoder.decode(4851).equalsIgnoreCase((String) modeCombo.getSelectedItem())) {
                priceField.setText(StringDecoder.decode(12836));
            } else {
                priceField.setText(StringDecoder.decode(17826));
            }
            quantityField.setText(lookupLotSize());
            limitField.setText(StringDecoder.decode(12791));
            ltpLabel.setText("");
            volumeLabel.setText("");
            hasDetails = false;
            String categoryString = (String) categoryCombo.getSelectedItem();
            String groupString = (String) groupCombo.getSelectedItem();
            String sharedDetail = ((String) symbolCombo.getSelectedItem()).replaceAll(StringDecoder.decode(5391), "");
            String workString = strikeField.getText().trim();
            if (!workString.equals(StringDecoder.decode(5965)) && categoryString.startsWith(StringDecoder.decode(5961))) {
                loadPeRecord(categoryString, groupString, sharedDetail, workString, selectedValue);
            }
        } else if (changedCombo == validityCombo) {
            // Validity only records the choice here; submitOrder reads the combo again itself.
            validityValue = (String) validityCombo.getSelectedItem();
        }

        refreshLayout();
    }

    /**
     * Looks up SDataStore.quoteRecords under the three arguments joined by decoded 4400, with
     * separators removed from the third; callers pass the category, group and symbol. A found
     * record is split on decoded 4402: the first token goes to ltpLabel and quoteValue, the second
     * to volumeLabel, the third to the quantity field, and the fourth, divided by decoded -26772,
     * becomes tickSize. A missing record leaves everything unchanged, and a record with fewer than
     * four tokens makes nextToken throw NoSuchElementException.
     */
    private void loadQuoteRecord(String windowType, String accountValue, String categoryValue) {
        String expiryKey = categoryValue.replaceAll(StringDecoder.decode(5391), "");
        String sharedDetail = (String) SDataStore.quoteRecords.get(windowType + StringDecoder.decode(4400) + accountValue + StringDecoder.decode(4400) + expiryKey);
        if (sharedDetail != null) {
            StringTokenizer quoteDetail = new StringTokenizer(sharedDetail, StringDecoder.decode(4402));
            String sharedGeneric = quoteDetail.nextToken();
            ltpLabel.setText(sharedGeneric);
            volumeLabel.setText(quoteDetail.nextToken());
            // The labels are filled but kept hidden; their texts are still read, as applyRecord
            // does through ltpLabel.getText().
            ltpLabel.setVisible(false);
            volumeLabel.setVisible(false);
            quoteValue = sharedGeneric;
            quantityField.setText(quoteDetail.nextToken());
            tickSize = new BigDecimal(quoteDetail.nextToken());
            tickSize = tickSize.divide(new BigDecimal(StringDecoder.decode(-26772)));
            ltpLabel.setToolTipText(StringDecoder.decode(-26768));
            volumeLabel.setToolTipText(StringDecoder.decode(20897));
            hasDetails = true;
        }
    }

    /**
     * Option counterpart of loadQuoteRecord; callers pass the category, group, separator-free
     * expiry, strike and option type. The key adds the strike and the first or second option type,
     * picked by whether the last argument starts with decoded 4849, and the record comes from
     * optionQuoteRecords. The third token replaces the quantity only for a new order; for an
     * existing order it is skipped, so the fourth token still lands in tickSize.
     */
    private void loadPeRecord(String s, String s0, String sharedDetail, String workString, String sharedGeneric) {
        String category;
        if (sharedGeneric.startsWith(StringDecoder.decode(4849))) {
            category = StringDecoder.decode(5636);
        } else {
            category = StringDecoder.decode(5641);
        }
        String expiryKey = sharedDetail.replaceAll(StringDecoder.decode(5391), "");
        String record = (String) SDataStore.optionQuoteRecords.get(s + StringDecoder.decode(4400) + s0 + StringDecoder.decode(4400) + expiryKey + StringDecoder.decode(4400) + workString + StringDecoder.decode(4400) + category);
        if (record != null) {
            StringTokenizer quoteDetail = new StringTokenizer(record, StringDecoder.decode(4402));
            String ltp = quoteDetail.nextToken();
            ltpLabel.setText(ltp);
            volumeLabel.setText(quoteDetail.nextToken());
            ltpLabel.setVisible(false);
            volumeLabel.setVisible(false);
            quoteValue = ltp;
            if (orderId.equals(StringDecoder.decode(4907))) {
                quantityField.setText(quoteDetail.nextToken());
            } else {
                quoteDetail.nextToken();
            }
            tickSize = new BigDecimal(quoteDetail.nextToken());
            tickSize = tickSize.divide(new BigDecimal(StringDecoder.decode(-26772)));
            ltpLabel.setToolTipText(StringDecoder.decode(-26768));
            volumeLabel.setToolTipText(StringDecoder.decode(20897));
            hasDetails = true;
        }
    }

    /**
     * Selects the whole text of an editable field when it gains focus, so typing replaces the
     * value; read-only fields keep their text unselected.
     */
    @Override
    public void focusGained(FocusEvent fe) {
        focusedField = (JTextField) fe.getComponent();
        if (focusedField == priceField && !orderState.equalsIgnoreCase(StringDecoder.decode(4898))) {
        }
        if (focusedField == triggerField && !orderState.equalsIgnoreCase(StringDecoder.decode(4898))) {
        }
        if (focusedField.isEditable()) {
            focusedField.selectAll();
        }
    }

    /**
     * Works out a default text for the field that lost focus and restores it when the field was
     * left blank. It then applies follow-ups for each field: a strike change reloads the lot size
     * or option data, the trigger and price defaults toggle each other, and quantity is normalised
     * to a plain integer.
     */
    @Override
    public void focusLost(FocusEvent fe) {
        focusedField = (JTextField) fe.getComponent();
        defaultText = "";
        if (focusedField == accountField) {
            defaultText = StringDecoder.decode(5427);
            if (SDataStore.mode2 != 0 && !focusedField.getText().equalsIgnoreCase(StringDecoder.decode(5427)) && !focusedField.getText().equals("")) {
                try {
                    // For a userType other than 0, leaving the account field with a real entry
                    // picks the focus order on the event thread. The full cycle applies while the
                    // selectors are open; otherwise only the account, mode and order fields. It
                    // acts only while the title is -20604.
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            accountField.getText().trim();
                            if (StringDecoder.decode(-20604).equals(FAONormalOE.this.title)) {
                                if (accountField.isEditable() && categoryCombo.isEnabled()) {
                                    focusOrder = new Component[] { accountField, modeCombo, categoryCombo, groupCombo, symbolCombo,
                                        strikeField, optionTypeCombo, quantityField, limitField, priceField, validityCombo, conditionCombo };
                                    setFocusTraversalPolicy(new CustomFocusTraversalPolicy(focusOrder));
                                } else {
                                    focusOrder = new Component[] { accountField, modeCombo,
                                        quantityField, limitField, priceField, validityCombo, conditionCombo };
                                    setFocusTraversalPolicy(new CustomFocusTraversalPolicy(focusOrder));
                                }
                            }
                        }
                    });
                } catch (Exception exception) {
                    SDataStore.logger.logError(StringDecoder.decode(4404), exception);
                }
            }
        }
        // Leaving the strike field recomputes the lot size, since the option key includes the
        // strike.
        if (focusedField == strikeField) {
            quantityField.setText(lookupLotSize());
        } else if (focusedField == quantityField) {
            // A new order with loaded quote data defaults quantity to the lot size, and one
            // without defaults to decoded 6280. An existing order gets no default here, and a
            // blank quantity then becomes decoded 6280 through the parse at the end of this
            // method.
            if (hasDetails && orderId.equals(StringDecoder.decode(4907))) {
                defaultText = lookupLotSize();
            } else if (orderId.equals(StringDecoder.decode(4907))) {
                defaultText = StringDecoder.decode(6280);
            }
        } else if (focusedField == limitField) {
            // Limit text equal to decoded 19503, or blank, is reset to decoded 12791, the default
            // limit text that submitOrder sends as decoded 2557.
            if (limitField.getText().equalsIgnoreCase(StringDecoder.decode(19503)) || limitField.getText().equalsIgnoreCase("")) {
                defaultText = StringDecoder.decode(12791);
                limitField.setText(defaultText);
            }
        } else if (focusedField == priceField) {
            if (StringDecoder.decode(4851).equalsIgnoreCase((String) modeCombo.getSelectedItem())) {
                defaultText = StringDecoder.decode(12836);
            } else {
                defaultText = StringDecoder.decode(17826);
            }
        } else if (focusedField == triggerField && !orderState.equalsIgnoreCase(StringDecoder.decode(4898))) {
            // The trigger gets decoded 12827 as its default unless orderState equals decoded 4898.
            defaultText = StringDecoder.decode(12827);
        } else if (focusedField == conditionDateField) {
            defaultText = StringDecoder.decode(-26823);
        } else if (focusedField == expiryField) {
            defaultText = StringDecoder.decode(-26811);
        }
        // Blank text is replaced by the default chosen above; fields without a default become
        // empty.
        if (focusedField.getText().trim().equals("")) {
            focusedField.setText(defaultText);
        } else if (focusedField == priceField && StringDecoder.decode(4909).equalsIgnoreCase((String) modeCombo.getSelectedItem()) && !orderState.equalsIgnoreCase(StringDecoder.decode(4898))
                && focusedField.getText().equalsIgnoreCase(StringDecoder.decode(17826))) {
            // In the 4909 mode, a price left at its default text disables the trigger field; just
            // below, a trigger left at its default re-enables price.
            triggerField.setEditable(false);
            triggerField.setEnabled(false);
        }
        if (focusedField == triggerField && !orderState.equalsIgnoreCase(StringDecoder.decode(4898)) && focusedField.getText().equalsIgnoreCase(StringDecoder.decode(12827))) {
            priceField.setEditable(true);
            priceField.setEnabled(true);
        }
        // Condition dates are kept upper-cased.
        if (focusedField == conditionDateField && !focusedField.getText().trim().equals("")) {
            focusedField.setText(focusedField.getText().toUpperCase());
        }
        if (focusedField == limitField) {
            if (limitField.getText().equalsIgnoreCase(StringDecoder.decode(12791)) && StringDecoder.decode(4909).equalsIgnoreCase((String) modeCombo.getSelectedItem())) {
                expiryField.setEnabled(false);
            } else {
                expiryField.setEnabled(false);
                expiryField.setText(StringDecoder.decode(-26811));
            }
        }
        // For a 5961 category in the 4909 mode, a real strike loads the option record for the
        // current expiry and option type. The default strike instead clears quote data, resets
        // quantity and reselects the first option type with its listener detached.
        if (focusedField == strikeField) {
            if (!StringDecoder.decode(5965).equalsIgnoreCase(strikeField.getText().trim()) && StringDecoder.decode(4909).equalsIgnoreCase((String) modeCombo.getSelectedItem())
                    && ((String) categoryCombo.getSelectedItem()).startsWith(StringDecoder.decode(5961))) {
                ltpLabel.setText("");
                volumeLabel.setText("");
                hasDetails = false;
                loadPeRecord((String) categoryCombo.getSelectedItem(), (String) groupCombo.getSelectedItem(),
                        ((String) symbolCombo.getSelectedItem()).replaceAll(StringDecoder.decode(5391), ""), strikeField.getText().trim(), (String) optionTypeCombo.getSelectedItem());
            } else if (StringDecoder.decode(5965).equalsIgnoreCase(strikeField.getText().trim()) && StringDecoder.decode(4909).equalsIgnoreCase((String) modeCombo.getSelectedItem())
                    && ((String) categoryCombo.getSelectedItem()).startsWith(StringDecoder.decode(5961))) {
                ltpLabel.setText("");
                volumeLabel.setText("");
                quantityField.setText(StringDecoder.decode(6280));
                optionTypeCombo.removeActionListener(this);
                optionTypeCombo.setSelectedIndex(0);
                hasDetails = false;
            }
        }
        // Normalises quantity through Integer.parseInt, so "0050" becomes "50" and a leading '+'
        // is dropped. Empty text, non-digits or values beyond int range become decoded 6280.
        if (focusedField == quantityField) {
            try {
                quantityField.setText(String.valueOf(Integer.parseInt(quantityField.getText())));
            } catch (Exception exception) {
                quantityField.setText(StringDecoder.decode(6280));
            }
        }
    }

    /**
     * Handles Enter, Escape and Ctrl+Z for the whole form and arrow-key stepping of quantity,
     * limit, price and trigger, with rules that differ between the 4851 and 4909 modes.
     */
    @Override
    public void keyPressed(final KeyEvent ke) {
        final int keyCode = ke.getKeyCode();
        // Enter submits only while quantity is editable and no submission is pending. Clearing
        // submitEnabled before scheduling means a second Enter in the meantime does nothing, and
        // lockFields later makes quantity read-only, so an answered order is not sent again.
        if (keyCode == KeyEvent.VK_ENTER && quantityField.isEditable() && submitEnabled) {
            submitEnabled = false;
            // submitOrder runs later on the event thread, after this key event has finished; any
            // exception it throws re-enables submission and is logged.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    try {
                        submitOrder();
                    } catch (Exception exception) {
                        submitEnabled = true;
                        SDataStore.logger.logError(StringDecoder.decode(4404), exception);
                    }
                }
            });
        } else if (keyCode == KeyEvent.VK_ESCAPE) {
            // Escape closes the frame without confirmation.
            dispose();
        } else if (keyCode == KeyEvent.VK_Z && ke.isControlDown()) {
            accountCombo.grabFocus();
        }

        // Quantity arrows step by the lot size from lookupLotSize.
        if (ke.getComponent() == quantityField) {
            String lotSize = lookupLotSize();
            if (!StringDecoder.decode(4851).equalsIgnoreCase((String) modeCombo.getSelectedItem()) && !StringDecoder.decode(4909).equalsIgnoreCase((String) modeCombo.getSelectedItem())) {
                if (StringDecoder.decode(4909).equalsIgnoreCase((String) modeCombo.getSelectedItem()) && keyCode == KeyEvent.VK_DOWN
                        && !StringDecoder.decode(6280).equalsIgnoreCase(quantityField.getText())) {
                    try {
                        String sharedVolume = quantityField.getText();
                        if (hasDetails && Integer.parseInt(sharedVolume) > Integer.parseInt(lotSize)) {
                            if (Integer.parseInt(sharedVolume) - Integer.parseInt(lotSize) >= Integer.parseInt(lotSize)) {
                                quantityField.setText(String.valueOf(Integer.parseInt(sharedVolume) - Integer.parseInt(lotSize)));
                            } else {
                                quantityField.setText(lotSize);
                            }
                        }
                    } catch (Exception exception) {
                        if (hasDetails) {
                            quantityField.setText(lotSize);
                        } else {
                            quantityField.setText(StringDecoder.decode(6280));
                        }
                    }
                } else if (StringDecoder.decode(4909).equalsIgnoreCase((String) modeCombo.getSelectedItem()) && keyCode == KeyEvent.VK_UP
                        && !StringDecoder.decode(6280).equalsIgnoreCase(quantityField.getText())) {
                    try {
                        String sharedVolume = quantityField.getText();
                        if (hasDetails) {
                            quantityField.setText(String.valueOf(Integer.parseInt(sharedVolume) + Integer.parseInt(lotSize)));
                        }
                    } catch (Exception exception) {
                        if (hasDetails) {
                            quantityField.setText(lotSize);
                        } else {
                            quantityField.setText(StringDecoder.decode(6280));
                        }
                    }
                }
            } else if (keyCode == KeyEvent.VK_DOWN) {
                // Down first rounds down to a lot multiple, then removes one lot, never going
                // below one lot: with lot 50, 130 rounds to 100 and becomes 50, and 60 becomes 50.
                // The default or empty text jumps to one lot. A parse error, or a lot of 0, leaves
                // the text alone.
                if (!quantityField.getText().equalsIgnoreCase(StringDecoder.decode(6280)) && !quantityField.getText().equalsIgnoreCase("")) {
                    try {
                        int vl = Integer.parseInt(quantityField.getText());
                        int lot = Integer.parseInt(lotSize);
                        int intNewTotal = (vl / lot) * lot;
                        if (intNewTotal > lot) {
                            quantityField.setText(Integer.toString(intNewTotal - lot));
                        } else {
                            quantityField.setText(lotSize);
                        }
                    } catch (Exception ex) {
                    }
                } else {
                    quantityField.setText(lotSize);
                }
            } else if (keyCode == KeyEvent.VK_UP) {
                // Up rounds down to a lot multiple and adds one lot: with lot 50, 130 becomes 150.
                if (!quantityField.getText().equalsIgnoreCase(StringDecoder.decode(6280)) && !quantityField.getText().equalsIgnoreCase("")) {
                    try {
                        int vl = Integer.parseInt(quantityField.getText());
                        int lot = Integer.parseInt(lotSize);
                        quantityField.setText(Integer.toString((vl / lot) * lot + lot));
                    } catch (Exception ex) {
                    }
                } else {
                    quantityField.setText(lotSize);
                }
            }
        }
        // In the 4851 mode, limit and price arrows step by lookupPrice() divided by 100, compared
        // in hundredths. A step of 0 makes the modulo throw ArithmeticException, which the try
        // blocks swallow, so the text stays unchanged.
        if (StringDecoder.decode(4851).equalsIgnoreCase((String) modeCombo.getSelectedItem())) {
            if (ke.getComponent() == limitField && !quantityField.getText().equalsIgnoreCase(StringDecoder.decode(6280))) {
                String sharedVolume = lookupPrice();
                double dblStrickSize = 0;
                if (Double.parseDouble(sharedVolume) > 0) {
                    dblStrickSize = Double.parseDouble(sharedVolume) / 100;
                }
                // Down subtracts a step and, if the result is off the step grid, rounds it up to
                // the next multiple: step 0.05 and limit 10.03 give 9.98, that is 998 hundredths
                // with remainder 3, so 1000, shown as 10.00. A limit not above the step is left
                // alone, and the decoded 12321 text or empty text becomes the step.
                if (keyCode == KeyEvent.VK_DOWN) {
                    if (!limitField.getText().equalsIgnoreCase(StringDecoder.decode(12321)) && !limitField.getText().equalsIgnoreCase("")) {
                        if (Double.parseDouble(limitField.getText()) > dblStrickSize) {
                            try {
                                double dblStrickRate = Double.parseDouble(limitField.getText()) - dblStrickSize;
                                if ((int) Math.round(dblStrickRate * 100) % (int) (dblStrickSize * 100) == 0) {
                                    limitField.setText(priceFormat.format(dblStrickRate));
                                } else {
                                    double scaled = dblStrickRate * 100;
                                    int intNewTotal = (int) Math.round(scaled);
                                    int step = (int) (dblStrickSize * 100);
                                    int remainder = intNewTotal % step;
                                    limitField.setText(priceFormat.format((scaled + (step - remainder)) / 100));
                                }
                            } catch (Exception ex) {
                            }
                        }
                    } else {
                        limitField.setText(String.valueOf(dblStrickSize));
                    }
                } else if (keyCode == KeyEvent.VK_UP) {
                    // Up adds a step. An off-grid result is replaced by the current limit rounded
                    // up to the next multiple, so 10.03 with step 0.05 becomes 10.05, and a limit
                    // below the step becomes the step.
                    if (!limitField.getText().equalsIgnoreCase(StringDecoder.decode(12321)) && !limitField.getText().equalsIgnoreCase("")
                            && !limitField.getText().equals(StringDecoder.decode(2349))) {
                        if (!limitField.getText().equalsIgnoreCase(StringDecoder.decode(12321))) {
                            try {
                                double dblStrickRate = Double.parseDouble(limitField.getText()) + dblStrickSize;
                                if ((int) Math.round(dblStrickRate * 100) % (int) (dblStrickSize * 100) == 0) {
                                    limitField.setText(priceFormat.format(dblStrickRate));
                                } else {
                                    double currentRate = Double.parseDouble(limitField.getText());
                                    if (currentRate < dblStrickSize) {
                                        limitField.setText(String.valueOf(dblStrickSize));
                                    } else {
                                        double scaled = currentRate * 100;
                                        int intNewTotal = (int) Math.round(scaled);
                                        int step = (int) (dblStrickSize * 100);
                                        int remainder = intNewTotal % step;
                                        limitField.setText(priceFormat.format((scaled + (step - remainder)) / 100));
                                    }
                                }
                            } catch (Exception ex) {
                            }
                        }
                    } else {
                        limitField.setText(String.valueOf(dblStrickSize));
                    }
                }
            }
            // Price arrows use the same step as the limit but round down rather than up when off
            // the grid.
            if (ke.getComponent() == priceField && !quantityField.getText().equalsIgnoreCase(StringDecoder.decode(6280))) {
                String sharedVolume = lookupPrice();
                double dblStrickSize = 0;
                if (Double.parseDouble(sharedVolume) > 0) {
                    dblStrickSize = Double.parseDouble(sharedVolume) / 100;
                }
                // Up: price 10.03 with step 0.05 gives 10.08, which is 1008 hundredths with
                // remainder 3, so 1005, shown as 10.05.
                if (keyCode == KeyEvent.VK_UP) {
                    if (!priceField.getText().equalsIgnoreCase(StringDecoder.decode(12836)) && !priceField.getText().equalsIgnoreCase("")
                            && !priceField.getText().equals(StringDecoder.decode(2349))) {
                        if (!priceField.getText().equalsIgnoreCase(StringDecoder.decode(12836))) {
                            try {
                                double dblStrickRate = Double.parseDouble(priceField.getText()) + dblStrickSize;
                                if ((int) Math.round(dblStrickRate * 100) % (int) (dblStrickSize * 100) == 0) {
                                    priceField.setText(priceFormat.format(dblStrickRate));
                                } else if (dblStrickRate < dblStrickSize) {
                                    priceField.setText(String.valueOf(dblStrickSize));
                                } else {
                                    double scaled = dblStrickRate * 100;
                                    int remainder = (int) Math.round(scaled) % (int) (dblStrickSize * 100);
                                    priceField.setText(priceFormat.format((scaled - remainder) / 100));
                                }
                            } catch (Exception ex) {
                            }
                        }
                    } else {
                        priceField.setText(String.valueOf(dblStrickSize));
                    }
                } else if (keyCode == KeyEvent.VK_DOWN) {
                    // Down: an off-grid result falls back to the current price rounded down, so
                    // 10.03 becomes 10.00. A price not above the step, or the default or empty
                    // text, becomes the step.
                    if (!priceField.getText().equalsIgnoreCase(StringDecoder.decode(12836)) && !priceField.getText().equalsIgnoreCase("")) {
                        if (Double.parseDouble(priceField.getText()) > dblStrickSize) {
                            try {
                                double dblStrickRate = Double.parseDouble(priceField.getText()) - dblStrickSize;
                                if ((int) Math.round(dblStrickRate * 100) % (int) (dblStrickSize * 100) == 0) {
                                    priceField.setText(priceFormat.format(dblStrickRate));
                                } else {
                                    double scaled = Double.parseDouble(priceField.getText()) * 100;
                                    int remainder = (int) Math.round(scaled) % (int) (dblStrickSize * 100);
                                    priceField.setText(priceFormat.format((scaled - remainder) / 100));
                                }
                            } catch (Exception ex) {
                            }
                        } else {
                            priceField.setText(String.valueOf(dblStrickSize));
                        }
                    } else {
                        priceField.setText(String.valueOf(dblStrickSize));
                    }
                }
            }
        }
        // In the 4909 mode, limit and price step by tickSize from the loaded record using
        // BigDecimal, with no rounding to a grid.
        if (StringDecoder.decode(4909).equalsIgnoreCase((String) modeCombo.getSelectedItem())) {
            if (ke.getComponent() == limitField && (keyCode == KeyEvent.VK_DOWN || keyCode == KeyEvent.VK_UP)) {
                // Up adds tickSize, and Down subtracts it only while the result stays at least one
                // tick: with tick 0.05, 0.08 does not go down to 0.03. Unparseable text, or a null
                // tickSize before any record has loaded, resets the limit to its default.
                if (!limitField.getText().equalsIgnoreCase(StringDecoder.decode(12791))) {
                    try {
                        BigDecimal dblStrickRate = new BigDecimal(limitField.getText());
                        if (keyCode == KeyEvent.VK_UP) {
                            limitField.setText(String.valueOf(dblStrickRate.add(tickSize)));
                        }
                        if (keyCode == KeyEvent.VK_DOWN && dblStrickRate.subtract(tickSize).compareTo(tickSize) >= 0) {
                            limitField.setText(String.valueOf(dblStrickRate.subtract(tickSize)));
                        }
                    } catch (Exception ex) {
                        limitField.setText(StringDecoder.decode(12791));
                    }
                }
                // A limit at its default jumps to one tick, but only once quote data is loaded.
                if (limitField.getText().equalsIgnoreCase(StringDecoder.decode(12791))
                        && (keyCode == KeyEvent.VK_DOWN || keyCode == KeyEvent.VK_UP)
                        && hasDetails) {
                    limitField.setText(String.valueOf(tickSize));
                }
            }
            // Price moves only when both limit and price hold real values. Up is refused if it
            // would pass the limit, so limit 100.00, price 99.98 and tick 0.05 stay put; Down
            // stops at one tick.
            if (ke.getComponent() == priceField && (keyCode == KeyEvent.VK_DOWN || keyCode == KeyEvent.VK_UP)
                    && !StringDecoder.decode(12791).equalsIgnoreCase(limitField.getText()) && !StringDecoder.decode(17826).equalsIgnoreCase(priceField.getText())) {
                try {
                    BigDecimal dblStrickRate = new BigDecimal(priceField.getText());
                    BigDecimal dblStrickRate1 = new BigDecimal(limitField.getText());
                    if (keyCode == KeyEvent.VK_UP && dblStrickRate.add(tickSize).compareTo(dblStrickRate1) <= 0) {
                        priceField.setText(String.valueOf(dblStrickRate.add(tickSize)));
                    }
                    if (keyCode == KeyEvent.VK_DOWN && dblStrickRate.subtract(tickSize).compareTo(tickSize) >= 0) {
                        priceField.setText(String.valueOf(dblStrickRate.subtract(tickSize)));
                    }
                } catch (Exception ex) {
                    priceField.setText(StringDecoder.decode(17826));
                }
                // && binds tighter than ||, so this reads as two alternatives, each needing
                // hasDetails: a default limit with either arrow, or a default price with Down.
                if (limitField.getText().equalsIgnoreCase(StringDecoder.decode(12791))
                        && (keyCode == KeyEvent.VK_DOWN || keyCode == KeyEvent.VK_UP) && hasDetails
                        || priceField.getText().equalsIgnoreCase(StringDecoder.decode(17826))
                        && keyCode == KeyEvent.VK_DOWN && hasDetails) {
                    priceField.setText(String.valueOf(tickSize));
                }
            }
            // Trigger arrows step by the lot size, between one lot and the current quantity: with
            // lot 50 and quantity 200, Up takes 150 to 200 but refuses 200 to 250, and Down from
            // below two lots lands on one lot.
            if (ke.getComponent() == triggerField && (keyCode == KeyEvent.VK_DOWN || keyCode == KeyEvent.VK_UP)
                    && !StringDecoder.decode(6280).equalsIgnoreCase(quantityField.getText()) && !StringDecoder.decode(12827).equalsIgnoreCase(triggerField.getText())) {
                String lotSize = lookupLotSize();
                if (keyCode == KeyEvent.VK_DOWN) {
                    String sharedVolume = triggerField.getText();
                    if (hasDetails) {
                        if ((Integer.parseInt(sharedVolume) - Integer.parseInt(lotSize)) >= Integer.parseInt(lotSize)) {
                            triggerField.setText(String.valueOf(Integer.parseInt(sharedVolume) - Integer.parseInt(lotSize)));
                        } else {
                            triggerField.setText(lotSize);
                        }
                    }
                } else if (keyCode == KeyEvent.VK_UP) {
                    String sharedVolume = triggerField.getText();
                    String quantityValueText = quantityField.getText();
                    if (hasDetails && (Integer.parseInt(sharedVolume) + Integer.parseInt(lotSize)) <= Integer.parseInt(quantityValueText)) {
                        triggerField.setText(String.valueOf(Integer.parseInt(sharedVolume) + Integer.parseInt(lotSize)));
                    }
                }
            }
        }
    }

    /**
     * Returns the SDataStore.commodityValues entry that keyPressed divides by 100 as its price
     * step. The key joins the category, group and separator-free symbol with decoded 5391, and for
     * 5961 categories adds the strike and decoded 10630 or 12340 chosen by the option-type prefix;
     * validateInputs builds the same key inline. Categories with neither prefix get decoded 2754,
     * and a missing key returns null.
     */
    private String lookupPrice() {
        String groupString = (String) groupCombo.getSelectedItem();
        String sharedToken = (String) symbolCombo.getSelectedItem();
        String workString = strikeField.getText().trim();
        String quantityRange = (String) categoryCombo.getSelectedItem();
        String optionString = (String) optionTypeCombo.getSelectedItem();
        String sharedDetail = StringDecoder.decode(2754);
        String strCallPut;
        if (optionString.startsWith(StringDecoder.decode(4849))) {
            strCallPut = StringDecoder.decode(10630);
        } else {
            strCallPut = StringDecoder.decode(12340);
        }
        if (quantityRange.startsWith(StringDecoder.decode(5818))) {
            sharedDetail = (String) SDataStore.commodityValues.get(quantityRange + StringDecoder.decode(5391) + groupString + StringDecoder.decode(5391) + sharedToken.replaceAll(StringDecoder.decode(5391), ""));
        } else if (quantityRange.startsWith(StringDecoder.decode(5961))) {
            sharedDetail = (String) SDataStore.commodityValues.get(quantityRange + StringDecoder.decode(5391) + groupString + StringDecoder.decode(5391) + sharedToken.replaceAll(StringDecoder.decode(5391), "") + StringDecoder.decode(5391) + workString + StringDecoder.decode(5391) + strCallPut);
        }
        return sharedDetail;
    }

    @Override
    public void keyReleased(KeyEvent ke) {
    }

    /**
     * Filters typed characters before they reach the fields and, for each combo box, reacts to '+'
     * and '-'.
     */
    @Override
    public void keyTyped(KeyEvent ke) {
        // Quantity and trigger accept digits, '+' and '-'; the key bindings map the last two to
        // plusAction and minusAction.
        if ((ke.getComponent() == quantityField || ke.getComponent() == triggerField) && !(Character.isDigit(ke.getKeyChar()) || ke.getKeyChar() == '+' || ke.getKeyChar() == '-')) {
            ke.consume();
        }
        // Limit and price accept digits and '.'; once the text already contains the decoded 2349
        // string, only digits pass.
        if (ke.getComponent() == limitField || ke.getComponent() == priceField) {
            if (!(Character.isDigit(ke.getKeyChar()) || ke.getKeyChar() == '.')) {
                ke.consume();
            }
            if (limitField.getText().toString().contains(StringDecoder.decode(2349)) && ke.getComponent() == limitField) {
                if (!Character.isDigit(ke.getKeyChar())) {
                    ke.consume();
                }
            }
            if (ke.getComponent() == priceField && priceField.getText().toString().contains(StringDecoder.decode(2349))) {
                if (!Character.isDigit(ke.getKeyChar())) {
                    ke.consume();
                }
            }
        }
        if (ke.getComponent() == modeCombo && (ke.getKeyChar() == '+' || ke.getKeyChar() == '-')) {
            modeCombo.setEditable(true);
            modeCombo.setEditable(false);
        }
        if (ke.getComponent() == categoryCombo && (ke.getKeyChar() == '+' || ke.getKeyChar() == '-')) {
            categoryCombo.setEditable(true);
            categoryCombo.setEditable(false);
        }
        if (ke.getComponent() == accountCombo && (ke.getKeyChar() == '+' || ke.getKeyChar() == '-')) {
            accountCombo.setEditable(true);
            accountCombo.setEditable(false);
        }
        if (ke.getComponent() == groupCombo && (ke.getKeyChar() == '+' || ke.getKeyChar() == '-')) {
            groupCombo.setEditable(true);
            groupCombo.setEditable(false);
        }
        if (ke.getComponent() == symbolCombo && (ke.getKeyChar() == '+' || ke.getKeyChar() == '-')) {
            symbolCombo.setEditable(true);
            symbolCombo.setEditable(false);
        }
        if (ke.getComponent() == optionTypeCombo && (ke.getKeyChar() == '+' || ke.getKeyChar() == '-')) {
            optionTypeCombo.setEditable(true);
            optionTypeCombo.setEditable(false);
        }
        if (ke.getComponent() == conditionCombo && (ke.getKeyChar() == '+' || ke.getKeyChar() == '-')) {
            conditionCombo.setEditable(true);
            conditionCombo.setEditable(false);
        }
        if (ke.getComponent() == validityCombo && (ke.getKeyChar() == '+' || ke.getKeyChar() == '-')) {
            validityCombo.setEditable(true);
            validityCombo.setEditable(false);
        }
    }

    /**
     * Finds the lot size for the current selection: from SDataStore.commodityNames in the 4851
     * mode, and otherwise as the third token of the quote or option record. As a side effect it
     * writes the selection into the category, group, expiry, strike, optionType and key fields, so
     * callers such as submitOrder see those fields changed after calling it.
     */
    private String lookupLotSize() {
        boolean isFnO = false;
        category = (String) categoryCombo.getSelectedItem();
        group = (String) groupCombo.getSelectedItem();
        expiry = (String) symbolCombo.getSelectedItem();
        expiry = expiry.replaceAll(StringDecoder.decode(5391), "");
        strike = strikeField.getText().trim();
        optionType = (String) optionTypeCombo.getSelectedItem();
        // A blank group, or a blank strike for a 5961 category, gives decoded 6280, the same text
        // the quantity field uses as its default and the one submitOrder rejects as an unknown
        // lot.
        if (isBlank(group)) {
            return StringDecoder.decode(6280);
        }
        if (category.startsWith(StringDecoder.decode(5961))) {
            if (isBlank(strike)) {
                return StringDecoder.decode(6280);
            }
            // In the 4851 mode the option type is replaced by decoded 10630 or 12340, depending on
            // its decoded 4849 prefix; category decoded 13326 also sets isFnO for the fallback
            // lookup at the end.
            if (StringDecoder.decode(4851).equalsIgnoreCase((String) modeCombo.getSelectedItem())) {
                if (category.equals(StringDecoder.decode(13326))) {
                    isFnO = true;
                    if (optionType.startsWith(StringDecoder.decode(4849))) {
                        optionType = StringDecoder.decode(10630);
                    } else {
                        optionType = StringDecoder.decode(12340);
                    }
                } else if (optionType.startsWith(StringDecoder.decode(4849))) {
                    optionType = StringDecoder.decode(10630);
                } else {
                    optionType = StringDecoder.decode(12340);
                }
            }
            // Key parts are joined with decoded 5391: the category, the group and the expiry
            // without separators, plus the strike and option type for 5961 categories.
            key = category + StringDecoder.decode(5391) + group + StringDecoder.decode(5391) + expiry + StringDecoder.decode(5391) + strike + StringDecoder.decode(5391) + optionType;
        } else {
            key = category + StringDecoder.decode(5391) + group + StringDecoder.decode(5391) + expiry;
        }
        // The value starts as an empty, non-null string, so in the record-based modes a missing
        // record returns "" instead of reaching the 6280 fallback; only a null from commodityNames
        // reaches it.
        String sharedVolume = new String();

        if (StringDecoder.decode(4851).equalsIgnoreCase((String) modeCombo.getSelectedItem())) {
            sharedVolume = (String) SDataStore.commodityNames.get(key);
        } else if (category.startsWith(StringDecoder.decode(5961))) {
            // Record maps use decoded 4400 between key parts, so the separators are swapped before
            // the lookup; the lot size is the record's third token.
            String record = (String) SDataStore.optionQuoteRecords.get(key.replaceAll(StringDecoder.decode(5391), StringDecoder.decode(4400)));
            if (record != null) {
                StringTokenizer quoteDetail = new StringTokenizer(record, StringDecoder.decode(4402));
                quoteDetail.nextToken();
                quoteDetail.nextToken();
                sharedVolume = quoteDetail.nextToken();
            }
        } else {
            String record = (String) SDataStore.quoteRecords.get(key.replaceAll(StringDecoder.decode(5391), StringDecoder.decode(4400)));
            if (record != null) {
                StringTokenizer quoteDetail = new StringTokenizer(record, StringDecoder.decode(4402));
                quoteDetail.nextToken();
                quoteDetail.nextToken();
                sharedVolume = quoteDetail.nextToken();
            }
        }
        if (sharedVolume != null) {
            return sharedVolume;
        }
        // For the 13326 category, a second commodityNames lookup replaces decoded 4839 with
        // decoded 2351 in the last key part, from the final separator onward, which here is the
        // option-type segment.
        if (isFnO) {
            int y = key.lastIndexOf(StringDecoder.decode(5391));
            if (y > -1) {
                String suffix = key.substring(y).replaceAll(StringDecoder.decode(4839), StringDecoder.decode(2351));
                key = key.substring(0, y) + suffix;
                String lotSize = (String) SDataStore.commodityNames.get(key);
                if (lotSize != null) {
                    return lotSize;
                }
                return StringDecoder.decode(6280);
            }
            return StringDecoder.decode(6280);
        }
        return StringDecoder.decode(6280);
    }

    /**
     * Prefills the form for one order and sets the window state. windowTitle picks the title,
     * colour and setMode value. Any other argument equal to decoded 4907 leaves its control at the
     * default and enabled, while a real value is shown and, for an existing order (orderId not
     * 4907), locked. It also builds savedRecord, sets orderId, orderCode and the quantity cap, and
     * chooses the focus order.
     */
    protected void applyRecord(String windowTitle, String account, String category, String group,
            String symbol, String strike, String optionType, String quantity,
            String limit, String price, String trigger,
            String condition, String conditionDate, String orderId,
            String status, String reserved, String mode,
            String validity, String expiryDate, boolean quantityCapped) {
        // Both start as decoded 30 and are overwritten from the quantity argument below.
        stepValue = StringDecoder.decode(30);
        quantityValue = StringDecoder.decode(30);
        this.quantityCapped = quantityCapped;
        ltpText = null;
        tradeType = mode;
        this.orderState = "";
        this.orderId = orderId;
        // For the decoded 98424 mode, the trigger is enabled and quote data is loaded first, so
        // ltpText can be read from ltpLabel and used in savedRecord in place of the group.
        if (StringDecoder.decode(98424).equalsIgnoreCase(mode)) {
            triggerField.setEditable(true);
            triggerField.setEnabled(true);
            if (category.startsWith(StringDecoder.decode(5961)) && !StringDecoder.decode(4907).equals(strike)) {
                loadPeRecord(category, group, symbol, strike, optionType);
            }
            if (category.startsWith(StringDecoder.decode(5818))) {
                loadQuoteRecord(category, group, symbol);
            }
            ltpText = ltpLabel.getText();
        }
        accountField = (JTextField) accountCombo.getEditor().getEditorComponent();
        accountField.addFocusListener(this);
        accountField.addKeyListener(this);
        maxQuantity = quantity;
        // The quantity text is split on decoded 5633: a text without the separator sets only
        // quantityValue and keeps the default stepValue, while a second part becomes stepValue,
        // which submitOrder adds to the quantity it sends.
        String[] strArray = quantity.split(StringDecoder.decode(5633));
        quantityValue = strArray[0];
        if (strArray.length > 1) {
            stepValue = strArray[1];
        }
        submitEnabled = true;
        // A capped quantity disables the account combo here; a later step enables it again, and
        // the combo ends disabled only when an account is given.
        if (quantityCapped) {
            accountCombo.setEnabled(false);
        } else {
            accountCombo.setEnabled(true);
        }
        if (buffer.length() > 0) {
            buffer.delete(0, buffer.length());
        }
        // Decoded 27845 gives mode 45, a red background and the -20604 title for a new order or
        // -12458 for an existing one. Decoded 5842 gives mode 44, blue, and the -12767 or -12486
        // title. Other titles change neither.
        if (windowTitle.equalsIgnoreCase(StringDecoder.decode(27845))) {
            super.setMode(45);
            if (orderId.equals(StringDecoder.decode(4907))) {
                setTitle(StringDecoder.decode(-20604));
            } else {
                setTitle(StringDecoder.decode(-12458));
            }
            // registerWindow runs after setTitle because it stores this frame under the new title.
            registerWindow();
            contentPane.setBackground(Color.red);
            titleField.setForeground(Color.red);
            statusLabel.setForeground(Color.white);
            footerLabel1.setForeground(Color.white);
            footerLabel2.setForeground(Color.white);
            footerLabel3.setForeground(Color.white);
        } else if (windowTitle.equalsIgnoreCase(StringDecoder.decode(5842))) {
            super.setMode(44);
            if (orderId.equals(StringDecoder.decode(4907))) {
                setTitle(StringDecoder.decode(-12767));
            } else {
                setTitle(StringDecoder.decode(-12486));
            }
            registerWindow();
            contentPane.setBackground(Color.blue);
            titleField.setForeground(Color.blue);
            statusLabel.setForeground(Color.white);
            footerLabel1.setForeground(Color.white);
            footerLabel2.setForeground(Color.white);
            footerLabel3.setForeground(Color.white);
        }
        titleField.setText(windowTitle);
        titleField.setEditable(false);
        accountCombo.setSelectedItem(account);
        accountCombo.setEnabled(true);
        footerLabel1.setText(StringDecoder.decode(-25710));
        footerLabel2.setText(StringDecoder.decode(-25676));
        footerLabel3.setText(StringDecoder.decode(28835));
        if (SDataStore.mode2 > 0) {
            accountCombo.setEditable(true);
        }
        // A missing account falls back to SDataStore.defaultAccount when mode2 is 0, and otherwise
        // to the decoded 5427 placeholder, which submitOrder rejects.
        if (account.equals(StringDecoder.decode(4907))) {
            if (SDataStore.mode2 == 0) {
                accountCombo.setSelectedItem(SDataStore.defaultAccount);
            } else {
                accountCombo.setSelectedItem(StringDecoder.decode(5427));
            }
        } else {
            accountCombo.setSelectedItem(account);
            accountCombo.setEnabled(false);
            // With a given account under the -12767 title, the focus cycle starts at quantity and
            // leaves the selectors last; the 98424 mode adds trigger and expiry.
            if (StringDecoder.decode(-12767).equals(this.title)) {
                if (StringDecoder.decode(98424).equalsIgnoreCase(mode)) {
                    focusOrder = new Component[] { quantityField, limitField, priceField,
                        validityCombo, conditionCombo, triggerField, expiryField, modeCombo, categoryCombo, groupCombo, symbolCombo, strikeField, optionTypeCombo };
                } else {
                    focusOrder = new Component[] { quantityField, limitField, priceField,
                        validityCombo, conditionCombo, modeCombo, categoryCombo, groupCombo, symbolCombo, strikeField, optionTypeCombo };
                }
                setFocusTraversalPolicy(new CustomFocusTraversalPolicy(focusOrder));
            }
        }
        // set mode selector
        if (mode.equals(StringDecoder.decode(4907))) {
            // The mode is set before the other selectors because selecting it fires the mode
            // listener, which rebuilds the category, group and symbol lists that the following
            // steps select from.
            modeCombo.setSelectedIndex(0);
            modeCombo.setEnabled(true);
        } else {
            modeCombo.setSelectedItem(mode);
            if (orderId.equals(StringDecoder.decode(4907))) {
                modeCombo.setEnabled(true);
            } else {
                modeCombo.setEnabled(false);
            }
        }
        // set category selector
        if (!category.equals(StringDecoder.decode(4907))) {
            // Selecting the category fires actionPerformed, which rebuilds the groups and symbols
            // for it; savedRecord gets the category and a decoded 5391 separator.
            categoryCombo.setSelectedItem(category);
            buffer.append(category);
            buffer.append(StringDecoder.decode(5391));
            if (orderId.equals(StringDecoder.decode(4907))) {
                categoryCombo.setEnabled(true);
            } else {
                categoryCombo.setEnabled(false);
            }
        } else {
            if (StringDecoder.decode(98411).equalsIgnoreCase((String) modeCombo.getSelectedItem())) {
                categoryCombo.setSelectedItem(StringDecoder.decode(5822));
            } else {
                categoryCombo.setSelectedItem(StringDecoder.decode(26050));
            }
            categoryCombo.setEnabled(true);
            buffer.append(StringDecoder.decode(4907));
        }
        // set group selector
        if (!group.equals(StringDecoder.decode(4907))) {
            // For a given group, the 98424 mode writes ltpText into savedRecord instead of the
            // group name; the two branches differ only in whether the combo stays enabled.
            if (orderId.equals(StringDecoder.decode(4907))) {
                groupCombo.setSelectedItem(group);
                groupCombo.setEnabled(true);
                if (StringDecoder.decode(98424).equalsIgnoreCase(mode)) {
                    buffer.append(ltpText);
                } else {
                    buffer.append(group);
                }
                buffer.append(StringDecoder.decode(5391));
            } else {
                groupCombo.setSelectedItem(group);
                groupCombo.setEnabled(false);
                if (StringDecoder.decode(98424).equalsIgnoreCase(mode)) {
                    buffer.append(ltpText);
                } else {
                    buffer.append(group);
                }
                buffer.append(StringDecoder.decode(5391));
            }
        } else {
            groupCombo.setSelectedIndex(0);
            groupCombo.setEnabled(true);
        }

        // set symbol selector
        if (!symbol.equals(StringDecoder.decode(4907))) {
            // The symbol is stored in savedRecord without its characters at positions 2 and 6,
            // which are the two separator slots that the date formatting creates when decoded 5391
            // is one character long; characters 0-1, 3-5 and 7 onward are kept.
            symbolCombo.setSelectedItem(symbol);
            buffer.append(symbol.substring(0, 2) + symbol.substring(3, 6) + symbol.substring(7));
            if (orderId.equals(StringDecoder.decode(4907))) {
                symbolCombo.setEnabled(true);
            } else {
                symbolCombo.setEnabled(false);
            }
        } else {
            symbolCombo.setSelectedIndex(0);
            symbolCombo.setEnabled(true);
        }
        // set strike selector
        if (strike.equals(StringDecoder.decode(4907))) {
            strikeField.setText(StringDecoder.decode(5965));
            strikeField.setEditable(true);
        } else {
            strikeField.setText(strike);
            if (orderId.equals(StringDecoder.decode(4907))) {
                strikeField.setEditable(true);
            } else {
                strikeField.setEditable(false);
            }
            // A given strike is written into savedRecord between two decoded 5391 separators.
            buffer.append(StringDecoder.decode(5391));
            buffer.append(strike);
            buffer.append(StringDecoder.decode(5391));
        }
        // set optionType selector
        if (optionType.equals(StringDecoder.decode(4907))) {
            // Without an option type, the combo is enabled only for 5961 categories. A given
            // option type maps to the first or second entry by its decoded 4849 prefix and goes
            // into savedRecord as passed.
            optionTypeCombo.setSelectedIndex(0);
            String workString = (String) categoryCombo.getSelectedItem();
            if (workString != null && workString.startsWith(StringDecoder.decode(5961))) {
                optionTypeCombo.setEnabled(true);
            } else {
                optionTypeCombo.setEnabled(false);
            }
        } else {
            if (optionType.startsWith(StringDecoder.decode(4849))) {
                optionTypeCombo.setSelectedItem(StringDecoder.decode(5636));
            } else {
                optionTypeCombo.setSelectedItem(StringDecoder.decode(5641));
            }
            if (orderId.equals(StringDecoder.decode(4907))) {
                optionTypeCombo.setEnabled(true);
            } else {
                optionTypeCombo.setEnabled(false);
            }
            buffer.append(optionType);
        }
        // set validity selector
        if (validity.equals(StringDecoder.decode(4907))) {
            validityCombo.setSelectedIndex(0);
            validityCombo.setEnabled(true);
        } else {
            // A given validity is upper-cased before selection, so it must match a combo entry in
            // upper case, or the selection stays unchanged.
            validityCombo.setSelectedItem(validity.toUpperCase());
        }

        // Final lock: only an uncapped new order keeps mode, validity, category, group and symbol
        // enabled. Otherwise these, plus strike and option type, are disabled, overriding the
        // choices made for each field above.
        if (!quantityCapped && orderId.equals(StringDecoder.decode(4907))) {
            modeCombo.setEnabled(true);
            validityCombo.setEnabled(true);
            categoryCombo.setEnabled(true);
            groupCombo.setEnabled(true);
            symbolCombo.setEnabled(true);
        } else {
            modeCombo.setEnabled(false);
            validityCombo.setEnabled(false);
            categoryCombo.setEnabled(false);
            groupCombo.setEnabled(false);
            symbolCombo.setEnabled(false);
            strikeField.setEnabled(false);
            optionTypeCombo.setEnabled(false);
        }
        // savedRecord is the concatenation built above; the buffer is then emptied for
        // submitOrder.
        savedRecord = buffer.toString();
        buffer.delete(0, buffer.length());
        // A given quantity is parsed as a float and truncated, so "150.0" shows as 150 and "12.9"
        // as 12.
        if (quantityValue.equals(StringDecoder.decode(4907))) {
            if (StringDecoder.decode(6280).equalsIgnoreCase(quantityField.getText())) {
                quantityField.setText(StringDecoder.decode(6280));
            }
        } else {
            quantityField.setText(String.valueOf(new Float(quantityValue).intValue()));
        }
        quantityField.setEditable(true);

        // set limit text
        if (!limit.equals(StringDecoder.decode(4907)) && !limit.equalsIgnoreCase(StringDecoder.decode(5412))) {
            // The limit text is shown unless it is decoded 4907 or 5412, which fall back to the
            // decoded 12791 default.
            limitField.setText(limit);
        } else {
            limitField.setText(StringDecoder.decode(12791));
        }
        limitField.setEditable(true);
        // In the 98424 mode the expiry field ends disabled in every case. Its text is the
        // placeholder unless the limit is absent or decoded 12321 and an expiryDate is given, in
        // which case it shows that date.
        if (StringDecoder.decode(98424).equalsIgnoreCase(mode)) {
            if (!limit.equals(StringDecoder.decode(4907)) && !limit.equalsIgnoreCase(StringDecoder.decode(12321))) {
                expiryField.setText(StringDecoder.decode(-26811));
                expiryField.setEnabled(false);
            } else if (expiryDate.equals(StringDecoder.decode(4907)) && (limit.equals(StringDecoder.decode(4907)) || limit.equalsIgnoreCase(StringDecoder.decode(12321)))) {
                expiryField.setText(StringDecoder.decode(-26811));
                expiryField.setEnabled(false);
                expiryField.setEditable(true);
            } else {
                expiryField.setText(expiryDate);
                expiryField.setEnabled(false);
                expiryField.setEditable(true);
            }
        }

        // set price text
        if (price.equals(StringDecoder.decode(4907))) {
            // A missing price falls back to the mode default, decoded 12836 for 98411 and 17826
            // otherwise. The trigger default 12827 applies only in the 98424 mode; otherwise the
            // passed trigger is shown even when it is 4907.
            if (StringDecoder.decode(98411).equalsIgnoreCase((String) modeCombo.getSelectedItem())) {
                priceField.setText(StringDecoder.decode(12836));
            } else {
                priceField.setText(StringDecoder.decode(17826));
            }
        } else {
            priceField.setText(price);
        }
        priceField.setEditable(true);
        // set trigger text
        if (trigger.equals(StringDecoder.decode(4907)) && StringDecoder.decode(98424).equalsIgnoreCase((String) modeCombo.getSelectedItem())) {
            triggerField.setText(StringDecoder.decode(12827));
        } else {
            triggerField.setText(trigger);
        }

        conditionCombo.setEnabled(true);
        conditionDateField.setText(StringDecoder.decode(-26823));
        conditionDateField.setEditable(false);

        // set condition text
        if (!condition.equals(StringDecoder.decode(4907)) && !condition.equalsIgnoreCase(StringDecoder.decode(5650))) {
            // Condition decoded 19649 shows 31310, 4845 selects itself, and any other non-empty
            // value shows 28999 and puts the condition text into the date field. Setting the model
            // directly lets the combo display values outside its two items, which
            // JComboBox.setSelectedItem on a non-editable combo would ignore; the 28999 case of
            // submitOrder then reads the date field.
            if (condition.equalsIgnoreCase(StringDecoder.decode(19649))) {
                conditionCombo.getModel().setSelectedItem(StringDecoder.decode(31310));
            } else if (condition.equalsIgnoreCase(StringDecoder.decode(4845))) {
                conditionCombo.setSelectedItem(StringDecoder.decode(4845));
            } else {
                conditionCombo.getModel().setSelectedItem(StringDecoder.decode(28999));
                conditionDateField.setText(condition);
                conditionDateField.setEditable(true);
            }
        } else {
            conditionCombo.setSelectedItem(StringDecoder.decode(4841));
        }

        // orderCode keeps its previous value when no outstanding order matches orderId.
        outstandingOrder = (packetOutstandingOrder) SDataStore.outstandingOrders.get(orderId);
        if (outstandingOrder != null) {
            orderCode = outstandingOrder.sequence;
        }
        outstandingOrder = null;

        // The status shows decoded 2557 for a new order, and otherwise decoded 28012 followed by
        // the order id.
        if (orderId.equals(StringDecoder.decode(4907))) {
            statusLabel.setText(StringDecoder.decode(2557));
        } else {
            statusLabel.setText(StringDecoder.decode(28012) + orderId);
        }
        // Focus orders for mode2 at 0: with the group combo locked only the order fields cycle,
        // otherwise the selectors lead. Under the 27845 title the 98424 mode puts condition and
        // trigger before validity, and modes other than 98424 and 98411 keep the previous cycle
        // when the selectors are open.
        if (windowTitle.equalsIgnoreCase(StringDecoder.decode(5842))) {
            if (SDataStore.mode2 == 0) {
                if (!groupCombo.isEnabled()) {
                    if (StringDecoder.decode(98424).equalsIgnoreCase(mode)) {
                        focusOrder = new Component[] { quantityField, limitField, priceField,
                            validityCombo, conditionCombo, triggerField, expiryField };
                    } else {
                        focusOrder = new Component[] { quantityField, limitField, priceField,
                            validityCombo, conditionCombo };
                    }
                    setFocusTraversalPolicy(new CustomFocusTraversalPolicy(focusOrder));
                } else {
                    if (StringDecoder.decode(98424).equalsIgnoreCase(mode)) {
                        focusOrder = new Component[] { modeCombo, categoryCombo, groupCombo, symbolCombo, strikeField, optionTypeCombo, quantityField, limitField, priceField,
                            validityCombo, conditionCombo, triggerField, expiryField };
                    } else if (StringDecoder.decode(98411).equalsIgnoreCase(mode)) {
                        focusOrder = new Component[] { modeCombo, categoryCombo, groupCombo, symbolCombo, strikeField, optionTypeCombo, quantityField, limitField, priceField,
                            validityCombo, conditionCombo };
                    }
                    setFocusTraversalPolicy(new CustomFocusTraversalPolicy(focusOrder));
                }
            }
        } else if (windowTitle.equalsIgnoreCase(StringDecoder.decode(27845)) && SDataStore.mode2 == 0) {
            if (!groupCombo.isEnabled()) {
                if (StringDecoder.decode(98424).equalsIgnoreCase(mode)) {
                    focusOrder = new Component[] { quantityField, limitField, priceField,
                        conditionCombo, triggerField, validityCombo, expiryField };
                } else {
                    focusOrder = new Component[] { quantityField, limitField, validityCombo,
                        priceField, conditionCombo };
                }
                setFocusTraversalPolicy(new CustomFocusTraversalPolicy(focusOrder));
            } else {
                if (StringDecoder.decode(98424).equalsIgnoreCase(mode)) {
                    focusOrder = new Component[] { modeCombo, categoryCombo, groupCombo, symbolCombo, strikeField, optionTypeCombo, quantityField, limitField, priceField,
                        conditionCombo, triggerField, validityCombo, expiryField };
                } else if (StringDecoder.decode(98411).equalsIgnoreCase(mode)) {
                    focusOrder = new Component[] { modeCombo, categoryCombo, groupCombo, symbolCombo, strikeField, optionTypeCombo, quantityField, limitField, priceField,
                        validityCombo, conditionCombo };
                }
                setFocusTraversalPolicy(new CustomFocusTraversalPolicy(focusOrder));
            }
        }

        windowTitle = null;
        account = null;
        category = null;
        group = null;
        symbol = null;
        strike = null;
        optionType = null;
        quantity = null;
        limit = null;
        price = null;
        trigger = null;
        condition = null;
        conditionDate = null;
        orderId = null;
        status = null;
        reserved = null;
        mode = null;
        validity = null;
        expiryDate = null;
    }

    /**
     * Removes the openWindows entries for the -20604 and -12767 titles, whichever frame they hold,
     * then stores this frame under its current title.
     */
    private void registerWindow() {
        SDataStore.openWindows.remove(StringDecoder.decode(-20604));
        SDataStore.openWindows.remove(StringDecoder.decode(-12767));
        SDataStore.openWindows.put(title, this);
    }

    /**
     * Validates the form, builds orderPayload and a confirmation text, and shows the confirmation
     * with a BrokerageChargesRequest; when SDataStore.lastIndex is 0 it sends the payload and
     * reports the reply. Each failed check shows an error dialog, focuses the field, re-enables
     * submission and returns.
     */
    private void submitOrder() {
        accepted = validateInputs();

        if (accepted && SDataStore.mode2 != 0
                || accepted && SDataStore.mode2 == 0
                || accepted && SDataStore.mode2 == 0) {

            if (buffer.length() > 0) {
                buffer.delete(0, buffer.length());
            }
            // The payload starts with a command word chosen by mode, decoded 12334 for the 4851
            // mode and -21945 otherwise, followed by the decoded 4400 separator that sits between
            // all later fields.
            if (StringDecoder.decode(4851).equalsIgnoreCase((String) modeCombo.getSelectedItem())) {
                buffer.append(StringDecoder.decode(12334));
            } else {
                buffer.append(StringDecoder.decode(-21945));
            }
            buffer.append(StringDecoder.decode(4400));

            // The working fields are cleared before reading, so values from a previous submission
            // do not carry over.
            buySell = "";
            symbol = "";
            category = "";
            group = "";
            expiry = "";
            strike = "";
            optionType = "";
            quantityText = "";
            limitText = "";
            priceText = "";
            triggerText = "";
            conditionType = "";
            conditionDate = "";
            modeValue = "";
            // expiryText defaults to decoded 12343 and is read from the expiry field only in the
            // 4909 mode; text starting with decoded -21939 becomes decoded 30.
            expiryText = StringDecoder.decode(12343);
            validityValue = "";

            // The side comes from the read-only title field that applyRecord fills, and symbol
            // here holds the upper-cased account.
            buySell = titleField.getText();
            symbol = ((String) accountCombo.getSelectedItem()).toUpperCase();
            category = (String) categoryCombo.getSelectedItem();
            group = (String) groupCombo.getSelectedItem();
            modeValue = (String) modeCombo.getSelectedItem();
            validityValue = (String) validityCombo.getSelectedItem();
            if (StringDecoder.decode(4909).equalsIgnoreCase(modeValue)) {
                expiryText = expiryField.getText().trim();
                if (expiryText.startsWith(StringDecoder.decode(-21939))) {
                    expiryText = StringDecoder.decode(30);
                }
            }
            // The account is rejected when it is blank, equals the 5427 placeholder, contains the
            // decoded 4400 separator (which would split the payload field) or is longer than 30
            // characters.
            if (isBlank(symbol)) {
                JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(5852), StringDecoder.decode(5898),
                        JOptionPane.ERROR_MESSAGE);
                accountField.grabFocus();
                submitEnabled = true;
                return;
            }
            if (symbol.equals(StringDecoder.decode(5427))) {
                JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(5852), StringDecoder.decode(5898),
                        JOptionPane.ERROR_MESSAGE);
                accountField.grabFocus();
                submitEnabled = true;
                return;
            }
            if (symbol.indexOf(StringDecoder.decode(4400)) != -1) {
                JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(14064),
                        StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                accountField.grabFocus();
                submitEnabled = true;
                return;
            }
            if (symbol.length() > 30) {
                JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(14064),
                        StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                accountField.grabFocus();
                submitEnabled = true;
                return;
            }
            buffer.append(symbol);
            buffer.append(StringDecoder.decode(4400));
            buffer.append(category);
            buffer.append(StringDecoder.decode(4400));
            // The 4851 mode sends the group upper-cased; other modes send quoteValue, the first
            // token of the last loaded quote record.
            if (StringDecoder.decode(4851).equalsIgnoreCase(modeValue)) {
                buffer.append(group.toUpperCase());
            } else {
                buffer.append(quoteValue);
            }
            buffer.append(StringDecoder.decode(4400));
            expiry = (String) symbolCombo.getSelectedItem();
            buffer.append(expiry);
            buffer.append(StringDecoder.decode(4400));
            // Strike and option type are sent only for 5961 categories. The strike must be
            // numeric, not negative, with one separator and at most two decimals, and no longer
            // than 13 characters with a decimal part or 10 without; the option type is sent as
            // decoded 4849 or 6278. Other categories send decoded 2557 in both places.
            if (category.startsWith(StringDecoder.decode(5961))) {
                strike = strikeField.getText().trim();
                optionType = (String) optionTypeCombo.getSelectedItem();
                if (isBlank(strike) || strike.equals(StringDecoder.decode(5965))) {
                    JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(5978), StringDecoder.decode(5898),
                            JOptionPane.ERROR_MESSAGE);
                    strikeField.grabFocus();
                    submitEnabled = true;
                    return;
                }
                if (isNotNumber(strike)) {
                    JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(6028), StringDecoder.decode(5898),
                            JOptionPane.ERROR_MESSAGE);
                    strikeField.grabFocus();
                    submitEnabled = true;
                    return;
                }
                if (isNegative(strike)) {
                    JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(6086), StringDecoder.decode(5898),
                            JOptionPane.ERROR_MESSAGE);
                    strikeField.grabFocus();
                    submitEnabled = true;
                    return;
                }
                if (!atMostOneDot(strike)) {
                    JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(6149), StringDecoder.decode(5898),
                            JOptionPane.ERROR_MESSAGE);
                    strikeField.grabFocus();
                    submitEnabled = true;
                    return;
                }
                // (long)(Math.log(100) / Math.log(10)) evaluates to 2, the same limit that
                // decimalsWithinLimit applies.
                if (!decimalsWithinLimit(strike)) {
                    JOptionPane.showMessageDialog(SDataStore.mainFrame,
                            StringDecoder.decode(6206)
                            + (long) (Math.log(100) / Math.log(10)) + StringDecoder.decode(6270), StringDecoder.decode(5898),
                            JOptionPane.ERROR_MESSAGE);
                    strikeField.grabFocus();
                    submitEnabled = true;
                    return;
                }
                String valueToValidate = strikeField.getText().trim();
                int dotPosition = valueToValidate.indexOf(StringDecoder.decode(2349));
                int pFieldSize = 10;
                if (dotPosition != -1) {
                    // value contains a decimal place
                    if (valueToValidate.length() > pFieldSize + 3) {
                        JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(14081), StringDecoder.decode(5898),
                                JOptionPane.ERROR_MESSAGE);
                        strikeField.grabFocus();
                        submitEnabled = true;
                        return;
                    }
                } else if (valueToValidate.length() > pFieldSize) {
                    // value is an integer -- check for maximum length
                    JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(14127), StringDecoder.decode(5898),
                            JOptionPane.ERROR_MESSAGE);
                    strikeField.grabFocus();
                    submitEnabled = true;
                    return;
                }
                buffer.append(strike);
                buffer.append(StringDecoder.decode(4400));
                if (optionType.equals(StringDecoder.decode(5636))) {
                    buffer.append(StringDecoder.decode(4849));
                } else {
                    buffer.append(StringDecoder.decode(6278));
                }
            } else {
                buffer.append(StringDecoder.decode(2557));
                buffer.append(StringDecoder.decode(4400));
                buffer.append(StringDecoder.decode(2557));
            }
            buffer.append(StringDecoder.decode(4400));
            // Side code: decoded 4837 for the 4894 side and 4898 for any other.
            if (buySell.equalsIgnoreCase(StringDecoder.decode(4894))) {
                buffer.append(StringDecoder.decode(4837));
            } else {
                buffer.append(StringDecoder.decode(4898));
            }
            buffer.append(StringDecoder.decode(4400));

            // lookupLotSize rewrites category, group, expiry, strike and optionType, so later uses
            // of those fields in this method see its versions, for example the expiry without
            // separators.
            if (lookupLotSize().equalsIgnoreCase(StringDecoder.decode(6280))) {
                JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(14173), StringDecoder.decode(5898),
                        JOptionPane.ERROR_MESSAGE);
                strikeField.grabFocus();
                submitEnabled = true;
                return;
            }
            quantityText = quantityField.getText();
            // quantityValue holds the quantity part of the text that applyRecord was given.
            if (quantityCapped && (Integer.parseInt(quantityText) > new Float(quantityValue).intValue())) {
                JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(28182),
                        StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                quantityField.grabFocus();
                submitEnabled = true;
                return;
            }
            // Quantity rules: not blank or decoded 6280, numeric, not decoded 30, not negative,
            // without a decimal separator, at most 9 characters and a multiple of the lot size.
            // With lot 50, 120 fails because 120 % 50 is 20.
            if (isBlank(quantityText) || quantityText.equals(StringDecoder.decode(6280))) {
                JOptionPane.showMessageDialog(SDataStore.mainFrame,
                        StringDecoder.decode(6284), StringDecoder.decode(5898),
                        JOptionPane.ERROR_MESSAGE);
                quantityField.grabFocus();
                submitEnabled = true;
                return;
            }
            if (isNotNumber(quantityText)) {
                JOptionPane.showMessageDialog(SDataStore.mainFrame,
                        StringDecoder.decode(6325), StringDecoder.decode(5898),
                        JOptionPane.ERROR_MESSAGE);
                quantityField.grabFocus();
                submitEnabled = true;
                return;
            }
            if (quantityText.equals(StringDecoder.decode(30))) {
                JOptionPane.showMessageDialog(SDataStore.mainFrame,
                        StringDecoder.decode(14213), StringDecoder.decode(5898),
                        JOptionPane.ERROR_MESSAGE);
                quantityField.grabFocus();
                submitEnabled = true;
                return;
            }
            if (isNegative(quantityText)) {
                JOptionPane.showMessageDialog(SDataStore.mainFrame,
                        StringDecoder.decode(6374), StringDecoder.decode(5898),
                        JOptionPane.ERROR_MESSAGE);
                quantityField.grabFocus();
                submitEnabled = true;
                return;
            }
            if (!lacksDecimal(quantityText)) {
                JOptionPane.showMessageDialog(SDataStore.mainFrame,
                        StringDecoder.decode(6428), StringDecoder.decode(5898),
                        JOptionPane.ERROR_MESSAGE);
                quantityField.grabFocus();
                submitEnabled = true;
                return;
            }
            if (quantityText.length() > 9) {
                JOptionPane.showMessageDialog(SDataStore.mainFrame,
                        StringDecoder.decode(14267), StringDecoder.decode(5898),
                        JOptionPane.ERROR_MESSAGE);
                quantityField.grabFocus();
                submitEnabled = true;
                return;
            }
            if (Integer.parseInt(quantityText) % Integer.parseInt(lookupLotSize()) != 0) {
                JOptionPane.showMessageDialog(SDataStore.mainFrame,
                        StringDecoder.decode(14309), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                quantityField.grabFocus();
                submitEnabled = true;
                return;
            }
            // The checked quantity is normalised and stepValue is added: "0150" with step 25 is
            // sent as 175, and a non-integer step leaves 150.
            quantityText = String.valueOf(Integer.parseInt(quantityText));
            try {
                quantityText = String.valueOf(Integer.parseInt(quantityText) + Integer.parseInt(stepValue));
            } catch (Exception exception) {
            }
            buffer.append(quantityText);
            buffer.append(StringDecoder.decode(4400));

            // A non-default limit must be numeric, non-zero and not negative, with one separator
            // and at most two decimals; each failure also resets the field to its default.
            limitText = limitField.getText().trim();

            if (isBlank(limitText)) {
                JOptionPane.showMessageDialog(SDataStore.mainFrame,
                        StringDecoder.decode(14352),
                        StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                limitField.grabFocus();
                limitField.setText(StringDecoder.decode(12791));
                submitEnabled = true;
                return;
            }
            if (!limitText.equalsIgnoreCase(StringDecoder.decode(12791))) {
                if (isNotNumber(limitText)) {
                    JOptionPane.showMessageDialog(SDataStore.mainFrame,
                            StringDecoder.decode(14395),
                            StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                    limitField.grabFocus();
                    limitField.setText(StringDecoder.decode(12791));
                    submitEnabled = true;
                    return;
                }
                if (Float.parseFloat(limitText) == 0) {
                    JOptionPane.showMessageDialog(SDataStore.mainFrame,
                            StringDecoder.decode(14446),
                            StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                    limitField.grabFocus();
                    limitField.setText(StringDecoder.decode(12791));
                    submitEnabled = true;
                    return;
                }
                if (isNegative(limitText)) {
                    JOptionPane.showMessageDialog(SDataStore.mainFrame,
                            StringDecoder.decode(14506),
                            StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                    limitField.grabFocus();
                    limitField.setText(StringDecoder.decode(12791));
                    submitEnabled = true;
                    return;
                }
                if (!atMostOneDot(limitText)) {
                    JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(14562), StringDecoder.decode(5898),
                            JOptionPane.ERROR_MESSAGE);
                    limitField.grabFocus();
                    limitField.setText(StringDecoder.decode(12791));
                    submitEnabled = true;
                    return;
                }
                if (!decimalsWithinLimit(limitText)) {
                    JOptionPane.showMessageDialog(SDataStore.mainFrame,
                            StringDecoder.decode(14612)
                            + (long) (Math.log(100) / Math.log(10)) + StringDecoder.decode(6270), StringDecoder.decode(5898),
                            JOptionPane.ERROR_MESSAGE);
                    limitField.grabFocus();
                    limitField.setText(StringDecoder.decode(12791));
                    submitEnabled = true;
                    return;
                }
            }
            // A type code is chosen from which of limit and price hold real values: decoded 5412
            // when both are at their defaults, 13459 for a limit only, 13461 for both and 13464
            // for a price only.
            if (limitText.equalsIgnoreCase(StringDecoder.decode(12791)) && (priceField.getText().trim().equalsIgnoreCase(StringDecoder.decode(12836))
                    || priceField.getText().trim().equalsIgnoreCase(StringDecoder.decode(17826)))) {
                buffer.append(StringDecoder.decode(5412));
            } else if (!limitText.equalsIgnoreCase(StringDecoder.decode(12791)) && (priceField.getText().trim().equalsIgnoreCase(StringDecoder.decode(12836))
                    || priceField.getText().trim().equalsIgnoreCase(StringDecoder.decode(17826)))) {
                buffer.append(StringDecoder.decode(13459));
            } else if (!limitText.equalsIgnoreCase(StringDecoder.decode(12791)) && (!priceField.getText().trim().equalsIgnoreCase(StringDecoder.decode(12836))
                    || !priceField.getText().trim().equalsIgnoreCase(StringDecoder.decode(17826)))) {
                buffer.append(StringDecoder.decode(13461));
            } else if (limitText.equalsIgnoreCase(StringDecoder.decode(12791)) && !priceField.getText().trim().equalsIgnoreCase(StringDecoder.decode(12836))
                    && !priceField.getText().trim().equalsIgnoreCase(StringDecoder.decode(17826))) {
                buffer.append(StringDecoder.decode(13464));
            }
            buffer.append(StringDecoder.decode(4400));
            // A default limit is sent as decoded 2557.
            if (limitText.equalsIgnoreCase(StringDecoder.decode(12791))) {
                buffer.append(StringDecoder.decode(2557));
            } else {
                buffer.append(limitText);
            }
            buffer.append(StringDecoder.decode(4400));

            // A blank price is reset to its mode default and leaves its payload field empty, and a
            // default price is sent as decoded 2557. A real price must pass the numeric checks and
            // sit on the correct side of a real limit: for side 4894 a price above the limit fails
            // and for side 4900 one below it fails, so limit 100 with price 101 fails for side
            // 4894.
            priceText = priceField.getText().trim();

            if (isBlank(priceText)) {
                if (StringDecoder.decode(4851).equalsIgnoreCase(modeValue)) {
                    priceField.setText(StringDecoder.decode(12836));
                    priceText = priceField.getText().trim();
                } else {
                    priceField.setText(StringDecoder.decode(17826));
                    priceText = priceField.getText().trim();
                }
            } else if ((StringDecoder.decode(4851).equalsIgnoreCase(modeValue) && !priceText.equals(StringDecoder.decode(12836)))
                    || (StringDecoder.decode(4909).equalsIgnoreCase(modeValue) && !priceText.equalsIgnoreCase(StringDecoder.decode(17826)))) {
                if (isNotNumber(priceText)) {
                    if (StringDecoder.decode(4851).equalsIgnoreCase(modeValue)) {
                        JOptionPane.showMessageDialog(SDataStore.mainFrame,
                                StringDecoder.decode(14720), StringDecoder.decode(5898),
                                JOptionPane.ERROR_MESSAGE);
                    } else {
                        JOptionPane.showMessageDialog(SDataStore.mainFrame,
                                StringDecoder.decode(-26579), StringDecoder.decode(5898),
                                JOptionPane.ERROR_MESSAGE);
                    }
                    priceField.grabFocus();
                    submitEnabled = true;
                    return;
                }
                if (isNegative(priceText)) {
                    if (StringDecoder.decode(4851).equalsIgnoreCase(modeValue)) {
                        JOptionPane.showMessageDialog(SDataStore.mainFrame,
                                StringDecoder.decode(14779), StringDecoder.decode(5898),
                                JOptionPane.ERROR_MESSAGE);
                    } else {
                        JOptionPane.showMessageDialog(SDataStore.mainFrame,
                                StringDecoder.decode(-26524), StringDecoder.decode(5898),
                                JOptionPane.ERROR_MESSAGE);
                    }
                    priceField.grabFocus();
                    submitEnabled = true;
                    return;
                }
                if (!atMostOneDot(priceText)) {
                    if (StringDecoder.decode(4851).equalsIgnoreCase(modeValue)) {
                        JOptionPane.showMessageDialog(SDataStore.mainFrame,
                                StringDecoder.decode(14843), StringDecoder.decode(5898),
                                JOptionPane.ERROR_MESSAGE);
                    } else {
                        JOptionPane.showMessageDialog(SDataStore.mainFrame,
                                StringDecoder.decode(-26464), StringDecoder.decode(5898),
                                JOptionPane.ERROR_MESSAGE);
                    }
                    priceField.grabFocus();
                    submitEnabled = true;
                    return;
                }
                if (!decimalsWithinLimit(priceText)) {
                    if (StringDecoder.decode(4851).equalsIgnoreCase(modeValue)) {
                        JOptionPane.showMessageDialog(SDataStore.mainFrame,
                                StringDecoder.decode(14901)
                                + (long) (Math.log(100) / Math.log(10)) + StringDecoder.decode(6270), StringDecoder.decode(5898),
                                JOptionPane.ERROR_MESSAGE);
                    } else {
                        JOptionPane.showMessageDialog(SDataStore.mainFrame,
                                StringDecoder.decode(-26410)
                                + (long) (Math.log(100) / Math.log(10)) + StringDecoder.decode(6270), StringDecoder.decode(5898),
                                JOptionPane.ERROR_MESSAGE);
                    }
                    priceField.grabFocus();
                    submitEnabled = true;
                    return;
                }
                float priceVal = Float.parseFloat(priceText);
                if (!limitText.equalsIgnoreCase(StringDecoder.decode(12791))) {
                    float limitVal = Float.parseFloat(limitText);
                    if (buySell.equalsIgnoreCase(StringDecoder.decode(4894)) && priceVal > limitVal) {
                        if (StringDecoder.decode(4851).equalsIgnoreCase(modeValue)) {
                            JOptionPane.showMessageDialog(SDataStore.mainFrame,
                                    StringDecoder.decode(15020), StringDecoder.decode(5898),
                                    JOptionPane.ERROR_MESSAGE);
                        } else {
                            JOptionPane.showMessageDialog(SDataStore.mainFrame,
                                    StringDecoder.decode(-26349), StringDecoder.decode(5898),
                                    JOptionPane.ERROR_MESSAGE);
                        }
                        priceField.grabFocus();
                        submitEnabled = true;
                        return;
                    }
                    if (buySell.equalsIgnoreCase(StringDecoder.decode(4900)) && priceVal < limitVal) {
                        if (StringDecoder.decode(4851).equalsIgnoreCase(modeValue)) {
                            JOptionPane.showMessageDialog(SDataStore.mainFrame,
                                    StringDecoder.decode(15091), StringDecoder.decode(5898),
                                    JOptionPane.ERROR_MESSAGE);
                        } else {
                            JOptionPane.showMessageDialog(SDataStore.mainFrame,
                                    StringDecoder.decode(-26282), StringDecoder.decode(5898),
                                    JOptionPane.ERROR_MESSAGE);
                        }
                        priceField.grabFocus();
                        submitEnabled = true;
                        return;
                    }
                }
                buffer.append(priceText);
            } else {
                buffer.append(StringDecoder.decode(2557));
            }
            buffer.append(StringDecoder.decode(4400));

            // Trigger text over 10 characters, or blank, is rejected. In the 4909 mode a
            // non-default trigger must be a non-negative integer no larger than quantityText,
            // which already includes stepValue, so quantity 150 with step 25 admits a trigger up
            // to 175. Anything else sends decoded 2557.
            triggerText = triggerField.getText().trim();
            if (triggerText.length() > 10) {
                JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(15160),
                        StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                triggerField.grabFocus();
                submitEnabled = true;
                return;
            }
            if (isBlank(triggerText)) {
                JOptionPane.showMessageDialog(SDataStore.mainFrame,
                        StringDecoder.decode(-26217),
                        StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                triggerField.grabFocus();
                submitEnabled = true;
                return;
            }
            if (!triggerText.equals(StringDecoder.decode(12827)) && StringDecoder.decode(4909).equalsIgnoreCase(modeValue)) {
                if (isNotNumber(triggerText)) {
                    JOptionPane.showMessageDialog(SDataStore.mainFrame,
                            StringDecoder.decode(-26166), StringDecoder.decode(5898),
                            JOptionPane.ERROR_MESSAGE);
                    triggerField.grabFocus();
                    submitEnabled = true;
                    return;
                }
                if (isNegative(triggerText)) {
                    JOptionPane.showMessageDialog(SDataStore.mainFrame,
                            StringDecoder.decode(-26107), StringDecoder.decode(5898),
                            JOptionPane.ERROR_MESSAGE);
                    triggerField.grabFocus();
                    submitEnabled = true;
                    return;
                }
                if (!lacksDecimal(triggerText)) {
                    JOptionPane.showMessageDialog(SDataStore.mainFrame,
                            StringDecoder.decode(-26043), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                    triggerField.grabFocus();
                    submitEnabled = true;
                    return;
                }
                int buyQuantity = Integer.parseInt(quantityText);
                if (Integer.parseInt(triggerText) > buyQuantity) {
                    JOptionPane.showMessageDialog(SDataStore.mainFrame,
                            StringDecoder.decode(-25979), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                    triggerField.grabFocus();
                    submitEnabled = true;
                    return;
                }
                buffer.append(triggerText);
            } else {
                buffer.append(StringDecoder.decode(2557));
            }
            buffer.append(StringDecoder.decode(4400));

            // Condition decoded 28999 sends decoded -25934 and the upper-cased date, which must
            // not be blank or the -26823 placeholder. The other three conditions send their own
            // text and decoded 2557, and any other selection adds nothing before the separator.
            conditionType = (String) conditionCombo.getSelectedItem();

            if (conditionType.equals(StringDecoder.decode(28999))) {
                buffer.append(StringDecoder.decode(-25934));
                buffer.append(StringDecoder.decode(4400));

                conditionDate = conditionDateField.getText().trim().toUpperCase();

                if (isBlank(conditionDate) || conditionDate.equals(StringDecoder.decode(-26823))) {
                    JOptionPane.showMessageDialog(SDataStore.mainFrame,
                            StringDecoder.decode(-25930),
                            StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                    conditionDateField.grabFocus();
                    submitEnabled = true;
                    return;
                }
                buffer.append(conditionDate);
            } else if (conditionType.equals(StringDecoder.decode(4841))) {
                buffer.append(StringDecoder.decode(4841));
                buffer.append(StringDecoder.decode(4400));
                buffer.append(StringDecoder.decode(2557));
            } else if (conditionType.equals(StringDecoder.decode(31310))) {
                buffer.append(StringDecoder.decode(31310));
                buffer.append(StringDecoder.decode(4400));
                buffer.append(StringDecoder.decode(2557));
            } else if (conditionType.equals(StringDecoder.decode(4845))) {
                buffer.append(StringDecoder.decode(4845));
                buffer.append(StringDecoder.decode(4400));
                buffer.append(StringDecoder.decode(2557));
            }
            buffer.append(StringDecoder.decode(4400));
            // A new order sends decoded 2557 and ends the block with 6931; an existing order sends
            // its orderId and ends with 5587. In between, the 4851 and 4909 modes send decoded 34,
            // while other modes send a validity code: 4890 for validity 5453 and -31668 otherwise.
            if (orderId.equals(StringDecoder.decode(4907))) {
                buffer.append(StringDecoder.decode(2557));
                buffer.append(StringDecoder.decode(4400));
                if (!StringDecoder.decode(4851).equalsIgnoreCase(modeValue) && !StringDecoder.decode(4909).equalsIgnoreCase(modeValue)) {
                    if (StringDecoder.decode(5453).equalsIgnoreCase(validityValue)) {
                        buffer.append(StringDecoder.decode(4890));
                    } else {
                        buffer.append(StringDecoder.decode(-31668));
                    }
                } else {
                    buffer.append(StringDecoder.decode(34));
                }
                buffer.append(StringDecoder.decode(4400));
                buffer.append(StringDecoder.decode(6931));
            } else {
                buffer.append(orderId);
                buffer.append(StringDecoder.decode(4400));
                if (!StringDecoder.decode(4851).equalsIgnoreCase(modeValue) && !StringDecoder.decode(4909).equalsIgnoreCase(modeValue)) {
                    if (StringDecoder.decode(5453).equalsIgnoreCase(validityValue)) {
                        buffer.append(StringDecoder.decode(4890));
                    } else {
                        buffer.append(StringDecoder.decode(-31668));
                    }
                } else {
                    buffer.append(StringDecoder.decode(34));
                }
                buffer.append(StringDecoder.decode(4400));
                buffer.append(StringDecoder.decode(5587));
            }
            // The 4851 mode with mode2 at 0, or with mode2 positive and accountMode equal to
            // decoded 8813, sends 4892 and 4837; every other case sends 34 and expiryText.
            if (StringDecoder.decode(4851).equalsIgnoreCase(modeValue) && (SDataStore.mode2 == 0
                    || (SDataStore.mode2 > 0 && StringDecoder.decode(8813).equals(SDataStore.accountMode)))) {
                buffer.append(StringDecoder.decode(4400));
                buffer.append(StringDecoder.decode(4892));
                buffer.append(StringDecoder.decode(4400));
                buffer.append(StringDecoder.decode(4837));
            } else {
                buffer.append(StringDecoder.decode(4400));
                buffer.append(StringDecoder.decode(34));
                buffer.append(StringDecoder.decode(4400));
                buffer.append(expiryText);
            }
            // Last come orderCode, which is -1 when no outstanding order was found, and the
            // validity code again.
            buffer.append(StringDecoder.decode(4400));
            buffer.append(orderCode);
            if (StringDecoder.decode(5453).equalsIgnoreCase(validityValue)) {
                buffer.append(StringDecoder.decode(4400));
                buffer.append(StringDecoder.decode(4890));
            } else {
                buffer.append(StringDecoder.decode(4400));
                buffer.append(StringDecoder.decode(-31668));
            }
            orderPayload = buffer.toString();
            buffer.delete(0, buffer.length());

            // From here on buySell holds a display text, decoded 5353 for side 4894 and 5357
            // otherwise, used in the confirmation and in the brokerage request.
            buySell = buySell.equalsIgnoreCase(StringDecoder.decode(4894)) ? StringDecoder.decode(5353) : StringDecoder.decode(5357);

            // The confirmation text is assembled from decoded labels and the entered values.
            // Default limit, price and trigger show as decoded 12321 or 13825 instead of the field
            // defaults, and 5818 categories show decoded 7121 for strike and option type.
            buffer.append(StringDecoder.decode(6935));
            buffer.append(StringDecoder.decode(15210));
            buffer.append(symbol);
            buffer.append(StringDecoder.decode(15242));
            buffer.append(modeValue);
            buffer.append(StringDecoder.decode(15269));
            buffer.append(category);
            buffer.append(StringDecoder.decode(-25882));
            buffer.append(group.toUpperCase());
            buffer.append(StringDecoder.decode(15348));
            buffer.append(expiry);
            buffer.append(StringDecoder.decode(15377));
            buffer.append(category.startsWith(StringDecoder.decode(5818)) ? StringDecoder.decode(7121) : strike);
            buffer.append(StringDecoder.decode(15406));
            buffer.append(category.startsWith(StringDecoder.decode(5818)) ? StringDecoder.decode(7121) : optionType);
            buffer.append(StringDecoder.decode(15434));
            buffer.append(buySell);
            buffer.append(StringDecoder.decode(15458));
            buffer.append(quantityField.getText());
            buffer.append(StringDecoder.decode(15488));
            buffer.append(limitText.equalsIgnoreCase(StringDecoder.decode(12791)) ? StringDecoder.decode(12321) : limitText);
            buffer.append(StringDecoder.decode(4851).equalsIgnoreCase(modeValue) ? StringDecoder.decode(15516) : StringDecoder.decode(15544));
            if (StringDecoder.decode(4851).equalsIgnoreCase(modeValue)) {
                buffer.append(priceText.equals(StringDecoder.decode(12836)) ? StringDecoder.decode(13825) : priceText);
            } else {
                buffer.append(priceText.equals(StringDecoder.decode(17826)) ? StringDecoder.decode(13825) : priceText);
                buffer.append(StringDecoder.decode(-25860));
                buffer.append(triggerText.equals(StringDecoder.decode(12827)) ? StringDecoder.decode(13825) : triggerText);
            }
            buffer.append(StringDecoder.decode(15572));
            buffer.append(conditionType);
            if (modeValue.equals(StringDecoder.decode(4909))) {
                buffer.append(StringDecoder.decode(-25837));
                buffer.append(expiryText);
            }
            buffer.append(StringDecoder.decode(7226));
            buffer.append(validityValue);
            // Validity 5453 adds a further line built from SDataStore.userName, messageHead and
            // messageTail.
            if (StringDecoder.decode(5453).equalsIgnoreCase(validityValue)) {
                buffer.append(StringDecoder.decode(4865));
                buffer.append(StringDecoder.decode(15599) + SDataStore.userName + StringDecoder.decode(15646) + SDataStore.messageHead + "" + SDataStore.messageTail + StringDecoder.decode(14041));
            }
            buffer.append(StringDecoder.decode(7252));

            reply = buffer.toString();
            buffer.delete(0, buffer.length());

            // The two request labels depend on the mode. The brokerage request gets the account,
            // these labels, the side, the quantity, the limit or decoded 30, the validity (7291
            // unless it is 7282), the segment prefix, the lot size, the group, and an instrument
            // key joined by 5391 with the mode after decoded 4402.
            String[] categoryShare;
            if (StringDecoder.decode(4851).equalsIgnoreCase((String) modeCombo.getSelectedItem())) {
                categoryShare = new String[] { StringDecoder.decode(7271), StringDecoder.decode(7278) };
            } else {
                categoryShare = new String[] { StringDecoder.decode(-25810), StringDecoder.decode(-25803) };
            }
            BrokerageChargesRequest brokerage0 = new BrokerageChargesRequest(
                    symbol, categoryShare[0], categoryShare[1], buySell,
                    Integer.parseInt(quantityField.getText().trim()),
                    limitText.trim().equalsIgnoreCase(StringDecoder.decode(12791)) ? StringDecoder.decode(30) : limitText.trim(),
                    !validityValue.equalsIgnoreCase(StringDecoder.decode(7282)) ? StringDecoder.decode(7291) : validityValue,
                    category.startsWith(StringDecoder.decode(5818)) ? StringDecoder.decode(5818) : StringDecoder.decode(5961),
                    lookupLotSize(),
                    group,
                    category.startsWith(StringDecoder.decode(5818))
                            ? category + StringDecoder.decode(5391) + group + StringDecoder.decode(5391) + expiry + StringDecoder.decode(4402) + (String) modeCombo.getSelectedItem()
                            : category + StringDecoder.decode(5391) + group + StringDecoder.decode(5391) + expiry + StringDecoder.decode(5391) + strike + StringDecoder.decode(5391) + optionType + StringDecoder.decode(4402) + (String) modeCombo.getSelectedItem());
            // A blank or decoded 6280 validity on the request is replaced by decoded 40.
            brokerage0.setValidity(
                    !brokerage0.getValidity().trim().equalsIgnoreCase(StringDecoder.decode(6280))
                            && !brokerage0.getValidity().trim().equalsIgnoreCase("") ? brokerage0.getValidity().trim() : StringDecoder.decode(40));
            String[] messageParts = new String[] { StringDecoder.decode(17502) + buySell + StringDecoder.decode(17511), reply };
            // showOrderConfirmation receives the heading and the confirmation text; the order is
            // sent only when SDataStore.lastIndex is 0 after it returns.
            SDataStore.mainFrame.showOrderConfirmation(messageParts, brokerage0);
            SDataStore.mainFrame.fileYear = null;
            switch (SDataStore.lastIndex) {
                case 0:
                    // pass the order command to the server
                    reply = conInteractive.sendCommand(orderPayload);
                    submitEnabled = true;
                    // A reply starting with decoded 7322 carries an error text as its second
                    // field, split on decoded 4400, and that text is shown in a dialog.
                    if (reply.startsWith(StringDecoder.decode(7322))) {
                        StringTokenizer replyTokens = new StringTokenizer(reply, StringDecoder.decode(4400));
                        replyTokens.nextToken();
                        String errorText = replyTokens.nextToken();
                        JOptionPane.showMessageDialog(SDataStore.mainFrame, errorText,
                                StringDecoder.decode(7325), JOptionPane.ERROR_MESSAGE);
                        break;
                    }
                    // A reply equal to decoded 30 skips this block and reaches the generic message
                    // after it, then returns.
                    if (reply != null && !reply.equals(StringDecoder.decode(30))) {
                        // Replies 5816 and 28309 show a main-frame message, and reply 40 shows an
                        // error naming the account; all three leave the fields editable.
                        if (reply.equals(StringDecoder.decode(5816))) {
                            SDataStore.mainFrame.showMessage(StringDecoder.decode(7378), StringDecoder.decode(7433));
                            break;
                        }
                        if (reply.equals(StringDecoder.decode(40))) {
                            JOptionPane.showMessageDialog(SDataStore.mainFrame,
                                    StringDecoder.decode(7449) + symbol, StringDecoder.decode(5898),
                                    JOptionPane.ERROR_MESSAGE);
                            return;
                        }
                        if (reply.equals(StringDecoder.decode(28309))) {
                            SDataStore.mainFrame.showMessage(StringDecoder.decode(28313), StringDecoder.decode(28374));
                            return;
                        }
                        // A normal reply is read as fields split on decoded 4400: the third is the
                        // new order id, the fifth the status and the sixth the reject reason, so
                        // it needs at least six fields.
                        StringTokenizer replyTokens = new StringTokenizer(reply, StringDecoder.decode(4400));
                        replyTokens.nextToken(); // unused -- discard
                        replyTokens.nextToken(); // unused -- discard
                        String outgoingOrderId = replyTokens.nextToken();
                        replyTokens.nextToken(); // unused -- discard
                        String orderStatus = replyTokens.nextToken();
                        String orderRejectReason = replyTokens.nextToken();
                        // A new order not in status 7499 reports decoded 7508 plus the id, and
                        // status 7499 reports the reason. An existing order not in 7535 reports
                        // 7548 plus the id, and one in 7535 reports the reason. Each case locks
                        // the inputs.
                        if (orderId.equals(StringDecoder.decode(4907)) && !orderStatus.equalsIgnoreCase(StringDecoder.decode(7499))) {
                            statusText = StringDecoder.decode(7508) + outgoingOrderId;
                            lockFields();
                        } else if (orderStatus.equalsIgnoreCase(StringDecoder.decode(7499))) {
                            statusText = orderRejectReason;
                            lockFields();
                        } else if (!orderId.equals(StringDecoder.decode(4907)) && !orderStatus.equalsIgnoreCase(StringDecoder.decode(7535))) {
                            statusText = StringDecoder.decode(7548) + outgoingOrderId;
                            lockFields();
                        } else if (orderStatus.equalsIgnoreCase(StringDecoder.decode(7499)) || orderStatus.equalsIgnoreCase(StringDecoder.decode(7535))) {
                            statusText = orderRejectReason;
                            lockFields();
                        }
                        // The status text is wrapped to the current pane width before it is shown.
                        String wrapped = wrapText(statusText, statusLabel.getFont(), contentPane.getWidth());
                        statusLabel.setText(wrapped);

                        footerLabel1.setText(StringDecoder.decode(-25710));
                        footerLabel2.setText(StringDecoder.decode(-25676));
                        submitEnabled = false;
                        break;
                    }
                    SDataStore.mainFrame.showMessage(StringDecoder.decode(7339));
                    return;
                default:
                    break;
            }
        }
        // Reached after a failed validateInputs or a handled reply; the flags return to true, so
        // the next Enter can submit while quantity is still editable.
        accepted = true;
        valid = true;
        submitEnabled = true;
        refreshLayout();
    }

    /**
     * Wraps text for the status label. It splits on decoded 2557, starts with decoded 7573,
     * inserts decoded 7580 before a word once the running pixel width exceeds width, and ends with
     * decoded 7585. sLen starts at 500, so a break comes before the first word whenever width is
     * under 500; with words 120 pixels wide and width 300, breaks come before words 1 and 4.
     */
    private String wrapText(String text, Font font, int width) {
        FontMetrics fontMetrics = getFontMetrics(font);

        StringTokenizer tok = new StringTokenizer(text, StringDecoder.decode(2557));
        StringBuilder output = new StringBuilder(text.length());
        output.append(StringDecoder.decode(7573));
        int sLen = 500;
        while (tok.hasMoreTokens()) {
            String word = tok.nextToken();

            String newWord = word + StringDecoder.decode(2557);
            if (sLen > width) {
                output.append(StringDecoder.decode(7580));
                sLen = 0;
            }
            output.append(newWord);
            sLen += fontMetrics.stringWidth(newWord);
        }
        output.append(StringDecoder.decode(7585));
        return output.toString();
    }

    /**
     * Makes all inputs read-only or disabled, plus the expiry field in the 4909 mode, after the
     * server has answered. This also stops keyPressed from submitting again, because quantity is
     * no longer editable; focus moves to quantity.
     */
    private void lockFields() {
        strikeField.setEditable(false);
        quantityField.setEditable(false);
        limitField.setEditable(false);
        validityCombo.setEnabled(false);
        priceField.setEditable(false);
        triggerField.setEditable(false);
        conditionDateField.setEditable(false);
        accountCombo.setEnabled(false);
        categoryCombo.setEnabled(false);
        groupCombo.setEnabled(false);
        symbolCombo.setEnabled(false);
        optionTypeCombo.setEnabled(false);
        conditionCombo.setEnabled(false);
        modeCombo.setEnabled(false);
        if (StringDecoder.decode(4909).equalsIgnoreCase(modeValue)) {
            expiryField.setEditable(false);
        }
        quantityField.requestFocus();
    }

    /**
     * True for null or whitespace-only text.
     */
    private boolean isBlank(String text) {
        boolean isBlank = false;
        if (text == null) {
            isBlank = true;
        } else if (text.trim().length() == 0) {
            isBlank = true;
        }
        text = null;
        return isBlank;
    }

    /**
     * True when Float.parseFloat rejects the text. That parser accepts forms such as "1e3", "NaN"
     * or a trailing f, so such text counts as a number here.
     */
    private boolean isNotNumber(String text) {
        boolean invalid = false;
        try {
            Float.parseFloat(text);
        } catch (NumberFormatException exception) {
            invalid = true;
        }
        text = null;
        return invalid;
    }

    /**
     * True for values below zero and also for unparseable text; "-0" parses to negative zero,
     * which is not below zero, so it passes.
     */
    private boolean isNegative(String text) {
        boolean negative = false;
        try {
            if (Float.parseFloat(text) < 0) {
                negative = true;
            }
        } catch (NumberFormatException exception) {
            negative = true;
        }
        text = null;
        return negative;
    }

    /**
     * True when the decoded 2349 string does not occur in the text.
     */
    private boolean lacksDecimal(String text) {
        boolean lacksDecimal = false;
        if (text.indexOf(StringDecoder.decode(2349)) == -1) {
            lacksDecimal = true;
        }
        text = null;
        return lacksDecimal;
    }

    /**
     * The first and last positions of decoded 2349 agree only when it occurs once or not at all,
     * in which case both are -1.
     */
    private boolean atMostOneDot(String text) {
        boolean compliant = false;
        if (text.indexOf(StringDecoder.decode(2349)) == text.lastIndexOf(StringDecoder.decode(2349))) {
            compliant = true;
        }
        text = null;
        return compliant;
    }

    /**
     * Counts the characters after the first decoded 2349 and allows at most 2, the value of the
     * log expression: three characters after it fail, and text without it passes.
     */
    private boolean decimalsWithinLimit(String text) {
        boolean conforms = false;
        int position = text.indexOf(StringDecoder.decode(2349));
        if (position != -1) {
            if (((long) text.substring(position + 1).length()) <= ((long) (Math.log(100) / Math.log(10)))) {
                conforms = true;
            }
        } else { // no decimal
            conforms = true;
        }
        text = null;
        return conforms;
    }

    /**
     * Runs the selector and tick-size checks before submitOrder's own checks. Group and symbol
     * must not be the placeholder, an expiry entered in the 4909 mode without a limit must be a
     * valid number up to SDataStore.maxLimit with two decimals, and a real limit and price must be
     * multiples of the instrument's tick from commodityValues. It returns false at the first
     * failure; any exception is logged and the method returns true, so submitOrder's own checks
     * still run.
     */
    private boolean validateInputs() {
        String sharedSymbol = (String) groupCombo.getSelectedItem();
        String expiryString = (String) symbolCombo.getSelectedItem();
        String strikeString = strikeField.getText().trim();
        String quantityRange = (String) categoryCombo.getSelectedItem();
        String sharedDetail = (String) optionTypeCombo.getSelectedItem();
        String sharedGeneric = StringDecoder.decode(2754);
        String modeString = (String) modeCombo.getSelectedItem();
        try {
            checkRequiredCombo(groupCombo, StringDecoder.decode(5910), StringDecoder.decode(13018));
            if (!valid) {
                return valid;
            }
            checkRequiredCombo(symbolCombo, StringDecoder.decode(17625), StringDecoder.decode(13018));
            if (!valid) {
                return valid;
            }
            // The expiry checks apply only with a default limit, the 4909 mode and expiry text
            // other than its placeholder.
            if (limitField.getText().trim().equalsIgnoreCase(StringDecoder.decode(12791)) && ((String) modeCombo.getSelectedItem()).equals(StringDecoder.decode(4909))
                    && !expiryField.getText().trim().equals(StringDecoder.decode(-26811))) {
                checkRequiredField(expiryField, StringDecoder.decode(-26811), StringDecoder.decode(-26811));
                if (!valid) {
                    return valid;
                }
                checkAllowedChars(expiryField, StringDecoder.decode(-31668), StringDecoder.decode(-26811), StringDecoder.decode(-26811));
                if (!valid) {
                    return valid;
                }
                checkMinValue(expiryField, 0, StringDecoder.decode(-26811), StringDecoder.decode(-31668), StringDecoder.decode(-26811));
                if (!valid) {
                    return valid;
                }
                checkDecimalPlaces(expiryField, 2, StringDecoder.decode(-26811), StringDecoder.decode(-26811));
                if (!valid) {
                    return valid;
                }
                checkMaxValue(expiryField, Float.parseFloat(SDataStore.maxLimit), StringDecoder.decode(-26811), StringDecoder.decode(-31668), StringDecoder.decode(-26811));
                if (!valid) {
                    return valid;
                }
            }
            String strCallPut;
            if (sharedDetail.startsWith(StringDecoder.decode(4849))) {
                strCallPut = StringDecoder.decode(10630);
            } else {
                strCallPut = StringDecoder.decode(12340);
            }
            // The tick key matches lookupPrice: the category, group and separator-free symbol,
            // plus the strike and 10630 or 12340 for 5961 categories. A missing strike or tick
            // entry fails with a dialog.
            if (!limitField.getText().trim().equalsIgnoreCase(StringDecoder.decode(12791))) {
                if (quantityRange.startsWith(StringDecoder.decode(5818))) {
                    sharedGeneric = (String) SDataStore.commodityValues.get(quantityRange + StringDecoder.decode(5391) + sharedSymbol + StringDecoder.decode(5391) + expiryString.replaceAll(StringDecoder.decode(5391), ""));
                } else if (quantityRange.startsWith(StringDecoder.decode(5961))) {
                    if (isBlank(strikeString) || strikeString.equals(StringDecoder.decode(5965))) {
                        JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(5978), StringDecoder.decode(5898),
                                JOptionPane.ERROR_MESSAGE);
                        strikeField.grabFocus();
                        submitEnabled = true;
                        return false;
                    }
                    sharedGeneric = (String) SDataStore.commodityValues.get(quantityRange + StringDecoder.decode(5391) + sharedSymbol + StringDecoder.decode(5391) + expiryString.replaceAll(StringDecoder.decode(5391), "") + StringDecoder.decode(5391) + strikeString + StringDecoder.decode(5391) + strCallPut);
                }
                if (isBlank(sharedGeneric)) {
                    JOptionPane.showMessageDialog(
                            SDataStore.mainFrame,
                            StringDecoder.decode(-22381),
                            StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                    strikeField.grabFocus();
                    submitEnabled = true;
                    return false;
                }
                checkTickSize(limitField, sharedGeneric, StringDecoder.decode(-22359));
                if (!valid) {
                    return valid;
                }
            }
            // A default price needs no tick check, so validation ends successfully here.
            if (priceField.getText().trim().equalsIgnoreCase(StringDecoder.decode(12836)) || priceField.getText().trim().equalsIgnoreCase(StringDecoder.decode(17826))) {
                return true;
            }
            if (quantityRange.startsWith(StringDecoder.decode(5818))) {
                sharedGeneric = (String) SDataStore.commodityValues.get(quantityRange + StringDecoder.decode(5391) + sharedSymbol + StringDecoder.decode(5391) + expiryString.replaceAll(StringDecoder.decode(5391), ""));
            } else if (quantityRange.startsWith(StringDecoder.decode(5961))) {
                if (isBlank(strikeString) || strikeString.equals(StringDecoder.decode(5965))) {
                    JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(5978), StringDecoder.decode(5898),
                            JOptionPane.ERROR_MESSAGE);
                    strikeField.grabFocus();
                    submitEnabled = true;
                    return false;
                }
                sharedGeneric = (String) SDataStore.commodityValues.get(quantityRange + StringDecoder.decode(5391) + sharedSymbol + StringDecoder.decode(5391) + expiryString.replaceAll(StringDecoder.decode(5391), "") + StringDecoder.decode(5391) + strikeString + StringDecoder.decode(5391) + strCallPut);
            }
            if (isBlank(sharedGeneric)) {
                JOptionPane.showMessageDialog(
                        SDataStore.mainFrame,
                        StringDecoder.decode(-22381),
                        StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                strikeField.grabFocus();
                submitEnabled = true;
                return false;
            }
            // The third argument matters only if checkTickSize fails to parse: it names the field
            // in the message and picks the reset text.
            if (modeString.equalsIgnoreCase(StringDecoder.decode(4851))) {
                checkTickSize(priceField, sharedGeneric, StringDecoder.decode(12836));
            } else if (modeString.equalsIgnoreCase(StringDecoder.decode(4909))) {
                checkTickSize(priceField, sharedGeneric, StringDecoder.decode(17826));
            }

            if (!valid) {
                return valid;
            }
            if (valid) {
                return true;
            }
            return valid;
        } catch (Exception e) {
            SDataStore.logger.logError(StringDecoder.decode(4404), e);
            return true;
        }
    }

    /**
     * Converts the field text and the tick (sharedGeneric divided by decoded -26772) to hundredths
     * with toPaise and requires the first to be a multiple of the second: if the tick comes out as
     * 0.05, 10.03 gives 1003 % 5 = 3 and fails, while 10.05 passes. Any exception shows a dialog,
     * clears valid and resets the field according to refs: decoded 32765 resets to 12791, 12836 to
     * itself and anything else to 17826.
     */
    private void checkTickSize(JTextField uField, String sharedGeneric, String refs) {
        try {
            int i = toPaise(uField.getText().trim());
            BigDecimal tickSize = new BigDecimal(sharedGeneric).divide(new BigDecimal(StringDecoder.decode(-26772)));
            if (i % toPaise(tickSize + "") != 0) {
                JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(-22353) + refs + StringDecoder.decode(-22339) + tickSize, StringDecoder.decode(5898),
                        JOptionPane.ERROR_MESSAGE);
                valid = false;
                uField.grabFocus();
            }
            statusText = null;
            inputText = null;
        } catch (Exception e1) {
            valid = false;
            JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(-22306) + refs + StringDecoder.decode(18414),
                    StringDecoder.decode(5898),
                    JOptionPane.ERROR_MESSAGE);
            if (refs.equalsIgnoreCase(StringDecoder.decode(32765))) {
                uField.setText(StringDecoder.decode(12791));
            } else if (refs.equalsIgnoreCase(StringDecoder.decode(12836))) {
                uField.setText(StringDecoder.decode(12836));
            } else {
                uField.setText(StringDecoder.decode(17826));
            }
            uField.grabFocus();
        }
    }

    // converts a price with up to two decimals into whole hundredths
    private int toPaise(String price) {
        // A whole part followed by two fraction digits concatenates them, so whole 12 with
        // fraction 34 gives 1234. One fraction digit gets decoded 30 appended, longer fractions
        // are dropped in favour of the whole part plus decoded -22274, and text without the
        // decoded 2349 string gets the same suffix. Integer.parseInt throws on anything else, and
        // checkTickSize catches it.
        String paise = StringDecoder.decode(30);
        price = price.trim();
        if (price.contains(StringDecoder.decode(2349))) {
            String[] parts = price.split(StringDecoder.decode(17622));
            String wholePart = parts[0];
            String fractionPart = parts[1];
            if (fractionPart.length() == 2) {
                paise = wholePart + fractionPart;
            } else if (fractionPart.length() == 1) {
                paise = wholePart + fractionPart + StringDecoder.decode(30);
            } else {
                paise = wholePart + StringDecoder.decode(-22274);
            }
        } else {
            paise = price + StringDecoder.decode(-22274);
        }
        return Integer.parseInt(paise);
    }

    /**
     * Fails when the trimmed text is empty or equals defaultText; it then shows a dialog naming
     * label, clears valid and restores defaultText.
     */
    private void checkRequiredField(JTextField uField, String label, String defaultText) {
        fieldValue = uField.getText().trim();
        if (fieldValue.equals("") || fieldValue.equals(defaultText)) {
            valid = false;
            JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(18757) + label
                    + StringDecoder.decode(18542),
                    StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
            uField.setText(defaultText);
            uField.grabFocus();
        }
        fieldValue = null;
    }

    /**
     * Applies the same rule to a combo's selected item; a failure reselects index 0, which is the
     * placeholder in the group and symbol combos.
     */
    private void checkRequiredCombo(JComboBox combo, String label, String defaultText) {
        fieldValue = (String) combo.getSelectedItem();
        if (fieldValue.equals("") || fieldValue.equals(defaultText)) {
            valid = false;
            JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(18757) + label
                    + StringDecoder.decode(18542),
                    StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
            combo.setSelectedIndex(0);
            combo.grabFocus();
        }
        fieldValue = null;
    }

    /**
     * Checks each character against an allowed set, decoded 18644 for type 4890 and 18655
     * otherwise. The first character outside the set shows a dialog, clears valid, resets the text
     * unless label is decoded -22192, and stops the scan; statusText and inputText serve as
     * scratch and are nulled afterwards.
     */
    private void checkAllowedChars(JTextField uField, String type, String label,
            String defaultText) {
        inputText = uField.getText().trim();
        if (type.equals(StringDecoder.decode(4890))) {
            statusText = StringDecoder.decode(18644);
        } else {
            statusText = StringDecoder.decode(18655);
        }
        for (int i = 0; i < inputText.length(); i++) {
            if (statusText.indexOf(String.valueOf(inputText.charAt(i))) < 0) {
                if (type.equals(StringDecoder.decode(4890))) {
                    JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(18667) + label
                            + StringDecoder.decode(18542),
                            StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                } else if (type.equals(StringDecoder.decode(-31668))) {
                    JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(18715) + label
                            + StringDecoder.decode(18542),
                            StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                }
                valid = false;
                if (!label.equals(StringDecoder.decode(-22192))) {
                    uField.setText(defaultText);
                }
                uField.grabFocus();
                break;
            }
        }
        statusText = null;
        inputText = null;
    }

    /**
     * Type 4890 parses an integer and fails at or below minValue. Other types parse a double and
     * also fail at or below minValue, except units -26811, which fail only below it, so 0 passes
     * with minValue 0. Unparseable text fails too, and each failure clears valid, resets the text
     * and focuses the field.
     */
    private void checkMinValue(JTextField uField, int minValue, String units,
            String type, String defaultText) {
        try {
            double value = 0;
            if (type.equals(StringDecoder.decode(4890))) {
                if (Integer.parseInt(uField.getText().trim()) <= minValue) {
                    valid = false;
                    JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(18571) + minValue
                            + StringDecoder.decode(18604) + units
                            + StringDecoder.decode(18542),
                            StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                    uField.setText(defaultText);
                    uField.grabFocus();
                }
            } else {
                value = Double.parseDouble(uField.getText().trim());
                if (StringDecoder.decode(-26811).equals(units)) {
                    if (value < minValue) {
                        valid = false;
                        JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(18571) + minValue
                                + StringDecoder.decode(18604) + units
                                + StringDecoder.decode(18542),
                                StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                        uField.setText(defaultText);
                        uField.grabFocus();
                    }
                } else if (value <= minValue) {
                    valid = false;
                    JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(-22271) + minValue
                            + StringDecoder.decode(18604) + units
                            + StringDecoder.decode(18542),
                            StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                    uField.setText(defaultText);
                    uField.grabFocus();
                }
            }
        } catch (Exception exception) {
            valid = false;
            JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(-22225) + units
                    + StringDecoder.decode(18542),
                    StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
            uField.setText(defaultText);
            uField.grabFocus();
        }
    }

    /**
     * Text containing decoded 2349 fails when it ends with it or has more than max characters
     * after its first occurrence; with max 2, three digits after it fail. The message differs for
     * max 1 and other values.
     */
    private void checkDecimalPlaces(JTextField uField, int max, String label,
            String defaultText) {
        String inputValue = uField.getText().trim();
        boolean compliant = true;
        int position = inputValue.indexOf(StringDecoder.decode(2349));
        if (position != -1) {
            boolean dotError = false;
            if (inputValue.endsWith(StringDecoder.decode(2349))) {
                dotError = true;
            }
            compliant = false;
            if (!dotError
                    && inputValue.substring(position + 1).length() <= max) {
                compliant = true;
            }
            if (!compliant) {
                valid = false;
                if (max == 1) {
                    JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(18497) + max
                            + StringDecoder.decode(18522) + label
                            + StringDecoder.decode(18542),
                            StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                } else {
                    JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(18497) + max
                            + StringDecoder.decode(18550) + label
                            + StringDecoder.decode(18542),
                            StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                }
                uField.setText(defaultText);
                uField.grabFocus();
            }
        }
    }

    /**
     * Type 4890 compares an int against maxValue and other types a double; parse errors are not
     * caught here and reach the caller's catch.
     */
    private void checkMaxValue(JTextField uField, float maxValue, String units,
            String type, String defaultText) {
        if (type.equals(StringDecoder.decode(4890))) {
            int temp = Integer.parseInt(uField.getText().trim());
            if (temp > maxValue) {
                valid = false;
                JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(18297) + maxValue
                        + StringDecoder.decode(18339) + units
                        + StringDecoder.decode(18345),
                        StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                uField.setText(defaultText);
                uField.grabFocus();
            }
        } else if (Double.parseDouble(uField.getText().trim()) > maxValue) {
            valid = false;
            JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(18297) + maxValue
                    + StringDecoder.decode(18339) + units
                    + StringDecoder.decode(18345),
                    StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
            uField.setText(defaultText);
            uField.grabFocus();
        }
    }

    /**
     * Forwards clicks to MouseAdapter, whose mouseClicked does nothing.
     */
    class MyMouseAdapter extends MouseAdapter {

        @Override
        public void mouseClicked(MouseEvent e) {
            super.mouseClicked(e);
        }
    }

}
