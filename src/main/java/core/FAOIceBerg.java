/*
 * Order-entry form in an internal frame. The constructor lays out the controls once, and
 * populateForm fills them for each order. Selector changes go through the segment listener and
 * actionPerformed, which refill the dependent boxes from SDataStore tables and load contract
 * records into tokenLabel, contractToken and tickSize. Focus and key handlers restore fallback
 * texts, filter typed characters and step quantities and prices by lots and ticks. Enter queues
 * submitOrder, which validates the form, builds orderMessage and displayText in the shared buffer,
 * asks parentFrame to confirm and sends the message through conInteractive.
 */
package core;

import text.StringDecoder;

import core.constants.Constants;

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
 * The frame is its own action, key and focus listener, so each handler tells controls apart by
 * comparing the event source with the fields. Every extra registration of this object on a control
 * means one more call per event. That is why the handlers remove themselves from a box before
 * refilling it and add themselves back afterwards.
 */
public class FAOIceBerg extends PibInternalFrame implements ActionListener, KeyListener, FocusListener {

    /**
     * The frame's content pane, cached by the constructor. It carries the GridBagLayout and the
     * key listener, and populateForm paints its background red or blue according to the side.
     */
    private Container contentPane;
    /**
     * Shows the side passed to populateForm, which also makes it read-only. submitOrder reads this
     * text back as the order side, so the text shown here is the value that decides the side code
     * in the message.
     */
    private JTextField sideField;
    /**
     * Account selector, filled from historyEntries. Its editor component is kept as symbolEditor,
     * and populateForm makes the box editable only when SDataStore.mode2 is above 0, so typed
     * accounts are possible only in that mode.
     */
    protected JComboBox accountBox;
    /**
     * Instrument types. The constructor and reloadLists fill it from pendingItems, and
     * reloadFilteredLists fills it from excludedSymbols filtered by activeItems. The prefix of the
     * selected type, decode(5818) or decode(5961), picks future or option handling in every lookup
     * further down.
     */
    protected JComboBox typeBox;
    /**
     * Expiries. Every fill puts the decode(13018) row first, and validateTickMultiples rejects
     * that row through checkSelection, so the first row stands for no expiry chosen.
     */
    protected JComboBox expiryBox;
    /**
     * Contract dates, also led by the decode(13018) row. Entries built from reTable carry
     * decode(5391) separators, and every table lookup strips them again before building its key.
     */
    private JComboBox contractDateBox;
    /**
     * Strike text for option types. The decode(5965) text counts as no strike: it blocks option
     * contract loading and fails the strike check in submitOrder.
     */
    private JTextField strikeField;
    /**
     * Option type. The type branch of actionPerformed rebuilds its items, and this frame listens
     * to it only after a contract date has been chosen.
     */
    private JComboBox optionTypeBox;

    /**
     * Order quantity. keyPressed submits on Enter only while this field is editable, and lockForm
     * turns editing off after an accepted order.
     */
    protected JTextField quantityField;
    /**
     * Editor component of accountBox. populateForm fetches it again and moves the focus and key
     * listeners onto it, and the account checks in submitOrder send focus back here when they
     * fail.
     */
    protected JTextField symbolEditor;
    /**
     * Limit price. While it holds decode(12791), submitOrder sends decode(2557) in its place and
     * builds a different order-type code, so that text doubles as the no-price marker.
     */
    protected JTextField priceField;
    /**
     * Trigger price. Its fallback is decode(12836) in segment decode(4851) and decode(17826) in
     * other segments. Either fallback makes submitOrder and validateTickMultiples skip the trigger
     * checks.
     */
    private JTextField triggerPriceField;
    /**
     * Disclosed quantity. Both branches of the segment listener hide it, so populateForm is the
     * only place that makes it editable again, and only for segment decode(4909).
     */
    private JTextField disclosedQuantityField;
    /**
     * Validity choice. Its selected value decides which code, and whether a date, submitOrder
     * appends to the message.
     */
    private JComboBox validityBox;
    /**
     * Date for the decode(28999) validity. It becomes editable only when populateForm receives a
     * validity it does not map to a code, and focusLost uppercases whatever is typed.
     */
    private JTextField validityDateField;
    /**
     * Status line. populateForm writes the order id here for existing orders, and submitOrder
     * writes the wrapped reply text after sending.
     */
    private JLabel messageLabel = new JLabel();


    /**
     * The text field most recently passed to focusGained or focusLost. focusLost compares it with
     * each field in turn to pick the fallback text it restores.
     */
    private JTextField focusedField;
    /**
     * Combo box whose action event actionPerformed is handling. It is set at the start of every
     * call and decides which branch runs.
     */
    private JComboBox sourceBox;


    /**
     * Refers to the same Vector as SDataStore.historyEntries, not a copy. Only the constructor
     * reads it, when it builds the account list.
     */
    private Vector accountList = SDataStore.historyEntries;
    /**
     * Expiries last read from activeStoreMap. It can be null when the key has no entry, and every
     * reader checks for null before looping.
     */
    private Vector expiryList = new Vector();

    /**
     * Message sent through conInteractive.sendCommand. Its fields are joined by decode(4400), in
     * the exact order submitOrder appends them.
     */
    String orderMessage;
    /**
     * Confirmation text shown before sending. After sending, submitOrder stores the reply from
     * sendCommand here instead.
     */
    String displayText;
    /**
     * populateForm resets it to empty. The focus handlers skip their disclosed-quantity and
     * trigger adjustments while it equals decode(4898).
     */
    private String editMode = "";

    /**
     * Shared builder for summary, orderMessage and displayText. Each user empties it before
     * appending and again after copying the text out, so one value never leaks into the next.
     */
    private StringBuffer buffer = new StringBuffer();
    /**
     * Selected item of sourceBox, read once per actionPerformed call. It is passed on as the type,
     * expiry, date or option code, depending on which box fired.
     */
    private String selectedValue = "";

    /**
     * Fallback text that focusLost writes into a field left blank. It is reset to empty at the
     * start of each call, so a field with no fallback branch stays blank.
     */
    private String defaultText = "";
    /**
     * Order values. submitOrder blanks them and reads them from the controls, but lotSize and
     * defaultQuantity overwrite instrument, expiry, contractDate, strike, optionType and lookupKey
     * every time they run, so their contents depend on whichever ran last.
     */
    private String side;
    private String accountCode;

    private String instrument;
    private String expiry;
    private String contractDate;
    private String strike;
    private String optionType;
    private String quantity;
    private String price;
    private String triggerPrice;
    private String disclosedQuantity;
    private String validity;
    private String validityDate;
    private String orderId;
    /**
     * Key built by lotSize and defaultQuantity: type, expiry and date, plus strike and option code
     * for options, joined by decode(5391). The decode(13326) retry rewrites its last part in
     * place.
     */
    private String lookupKey;
    /**
     * Summary of type, token or expiry, date, strike and option, built in the shared buffer by
     * populateForm and copied out here before the buffer is emptied.
     */
    protected String summary;

    /**
     * Guard against queuing a second submission when Enter is pressed repeatedly. keyPressed
     * clears it before queuing, and each exit of submitOrder sets it back.
     */
    private boolean submitAllowed = true;

    /**
     * Segment selector. Its value decides which tables, fallbacks and checks apply; decode(4851)
     * and decode(4909) are the values the handlers branch on, and the constructor's flags decide
     * which segments are listed.
     */
    protected JComboBox segmentBox;
    /**
     * Venue selector. Every fill in this class adds the single decode(27998) entry, and
     * submitOrder reads the selected venue to choose codes and confirmation text.
     */
    protected JComboBox venueBox;
    /**
     * Extra price field for segment decode(4909). It starts hidden with its decode(-26811)
     * fallback, both segment branches keep it hidden, and validateTickMultiples still checks its
     * text when the price is at its fallback.
     */
    protected JTextField auxPriceField = new JTextField();
    /**
     * Hint shown above lowerHintLabel. populateForm and submitOrder always set the two hint texts
     * together.
     */
    private JLabel upperHintLabel = new JLabel();
    private JLabel lowerHintLabel = new JLabel();
    /**
     * Shows the whole-lot count from lotCount, between a prefix and the decode(8747) suffix.
     */
    private JLabel lotsLabel = new JLabel();

    /**
     * Shows the slice count that sliceCount derives from the current quantity.
     */
    private JLabel slicesLabel = new JLabel();
    /**
     * Contract packets or raw dates last read from channelMap or reTable by actionPerformed, keyed
     * by the selected type or by type and expiry.
     */
    private Vector contractList = new Vector();
    /**
     * Column headings. The segment listener rewrites the expiry and trigger headings, and
     * visibility changes hide or show the disclosed and aux headings with their fields.
     */
    private JLabel accountLabel;
    private JLabel segmentLabel;

    private JLabel typeLabel;
    private JLabel expiryLabel;
    private JLabel contractDateLabel;
    private JLabel strikeLabel;
    private JLabel optionTypeLabel;
    private JLabel quantityLabel;
    private JLabel priceLabel;
    private JLabel disclosedQuantityLabel;
    private JLabel triggerPriceLabel;
    private JLabel validityLabel;
    private JLabel venueLabel;
    private JLabel auxPriceLabel;
    /**
     * Hidden label holding the second token of the loaded contract record. Every change of type,
     * expiry, date, option or segment clears its text.
     */
    private JLabel contractInfoLabel = new JLabel();
    /**
     * Hidden label holding the first record token, the contract token. populateForm copies its
     * text into loadedToken for segment decode(4909).
     */
    private JLabel tokenLabel = new JLabel();
    /**
     * Product code. submitOrder sets it to decode(12343) and sends it in the message outside the
     * primary-segment case, and shows it for SECONDARY_SEGMENT.
     */
    private String productCode;
    /**
     * Segment as read from segmentBox by submitOrder. lockForm tests it for decode(4909) to decide
     * whether the aux field is locked too.
     */
    private String segment;
    /**
     * Venue. The venue branch of actionPerformed stores it, and submitOrder reads the box again
     * before using it.
     */
    private String venue;
    /**
     * Token of the last loaded contract. submitOrder sends it in place of the expiry outside
     * segment decode(4851). The segment listener clears it, and the next successful load sets it
     * again.
     */
    private String contractToken;
    /**
     * Validation flag. The check helpers only ever set it to false; submitOrder sets it back to
     * true at its end.
     */
    private boolean valid = true;
    /**
     * Result of validateTickMultiples for the submission in progress.
     */
    private boolean validated = true;
    /**
     * Scratch strings. checkCharacters and checkTickMultiple set them to null after use, and
     * submitOrder reuses tempText to hold reply text for its dialog.
     */
    private String checkedText;
    private String tempText;
    /**
     * Scratch value for checkRequired and checkSelection, set back to null after each check.
     */
    private String fieldValue;


    /**
     * Components handed to CustomFocusTraversalPolicy. The segment listener, focusLost and
     * populateForm rebuild it; for some segments populateForm leaves the previous array in place.
     */
    Component[] focusOrder = null;

    /**
     * Set once a contract record has loaded and cleared on every selector change. Arrow-key
     * seeding in segment decode(4909), disclosed-quantity stepping and the quantity fallback in
     * focusLost all depend on it.
     */
    boolean priceLoaded = false;
    /**
     * Price tick as a BigDecimal: the fourth record token divided by decode(-26772). It stays null
     * until the first contract loads.
     */
    BigDecimal tickSize;
    /**
     * Documents installed on the price, trigger, quantity and disclosed fields. Each field has its
     * own LengthLimitedDocument instance, built with its own argument.
     */
    Document priceDocument;
    Document triggerPriceDocument;
    Document quantityDocument;
    Document disclosedQuantityDocument;
    /**
     * Segment argument of the last populateForm call, kept public.
     */
    public String marketCode;

    /**
     * Token label text captured right after populateForm loads a contract. For segment
     * decode(4909), the summary carries it in place of the expiry.
     */
    private String loadedToken;
    /**
     * Sequence of the outstanding order found in volumeTable, or -1 when none was found.
     * submitOrder sends it as one field of orderMessage.
     */
    private int orderSequence = -1;
    /**
     * Holds the volumeTable record only while populateForm reads its sequence; it is set back to
     * null right after.
     */
    private packetOutstandingOrder outstandingOrder = null;
    /**
     * Transparent panel around messageLabel, so the red or blue content-pane background shows
     * behind the message.
     */
    private JPanel messagePanel = new JPanel();
    private String initialText = "";
    /**
     * First part of the quantity spec. populateForm writes it into quantityField, and submitOrder
     * uses it as the upper limit when quantityCapped is set.
     */
    private String baseQuantity = null;
    /**
     * Optional second part of the quantity spec. submitOrder adds it to the typed quantity in
     * orderMessage when it parses as an int.
     */
    private String extraQuantity = null;
    /**
     * When true, populateForm locks the account and contract selectors, and submitOrder rejects a
     * quantity above baseQuantity.
     */
    private boolean quantityCapped = false;
    /**
     * Quantity spec last passed to populateForm, before it is split on decode(5633).
     */
    private String quantitySpec = null;
    /**
     * The same DecimalFormat object as SDataStore.amountFormat, not a copy. It formats stepped
     * prices and triggers in segment decode(4851).
     */
    private DecimalFormat priceFormat = null;
    public float lowerLimit = 0;
    public float upperLimit = 0;

    /**
     * Builds the form once; populateForm fills it for each order. Content-pane rows: 0 holds the
     * message and hidden contract labels, 1 and 2 the contract selectors, 3 and 4 the order
     * values, 5 the lots and lower hint.
     */
    protected FAOIceBerg() {
        // The title starts as decode(-32421); populateForm replaces it only for new entries. The
        // remaining arguments go to PibInternalFrame as they are.
        super(StringDecoder.decode(-32421), false, true, false, true, 44);
        priceFormat = SDataStore.amountFormat;
        contentPane = getContentPane();
        // Side display. populateForm fills it and makes it read-only.
        sideField = new JTextField();
        // The box is built from a copied array, so later changes to SDataStore.historyEntries do
        // not reach it.
        int size = accountList.size();
        // Each history entry is cast to String, so a non-String element would throw
        // ClassCastException while the form is built.
        String[] ss = new String[size];
        for (int i = 0; i < size; i++) {
            ss[i] = (String) accountList.elementAt(i);
        }
        // Non-editable for now. populateForm turns editing on when SDataStore.mode2 is above 0,
        // which also makes the account editor the place to type.
        accountBox = new JComboBox(ss);
        accountBox.setEditable(false);
        Object o = null;
        // The account editor is fetched here so the '+' and '-' bindings further down can be
        // attached to it before populateForm runs.
        symbolEditor = (JTextField) accountBox.getEditor().getEditorComponent();

        String[] ss1 = null;
        // The flags must match one of these combinations. With ss1 null the JComboBox constructor
        // throws, and setSelectedIndex(0) needs at least one entry.
        if (SDataStore.hideGrid && SDataStore.optionTwo && SDataStore.debugLogging) {
            ss1 = new String[]{
                    Constants.PRIMARY_SEGMENT.getValue(),
                    Constants.SECONDARY_SEGMENT.getValue()
            };
        } else if (SDataStore.hideGrid && SDataStore.debugLogging) {
            ss1 = new String[]{
                    Constants.PRIMARY_SEGMENT.getValue()
            };
        } else if (SDataStore.optionTwo && SDataStore.debugLogging) {
            ss1 = new String[]{
                    Constants.SECONDARY_SEGMENT.getValue()
            };
        }
        segmentBox = new JComboBox(ss1);
        // Non-editable, so only the segments listed by the flag combination can be chosen.
        segmentBox.setEditable(false);
        segmentBox.addKeyListener(this);
        // This first selection happens before the listeners are attached at 523 and 574, so it
        // triggers no reset.
        segmentBox.setSelectedIndex(0);
        // The three contract boxes start empty and are filled just below. No action listener is
        // attached yet, so none of these additions runs a handler.
        typeBox = new JComboBox();
        expiryBox = new JComboBox();
        contractDateBox = new JComboBox();
        // Types come from pendingItems in stored order, each cast to String.
        for (int i = 0; i < SDataStore.pendingItems.size(); i++) {
            String s = (String) SDataStore.pendingItems.elementAt(i);
            typeBox.addItem(s);
        }
        Object o1 = null;
        typeBox.setEditable(false);
        // Expiries for the decode(5822) type, the same key reloadLists uses. A missing key leaves
        // expiryBox empty here, whereas reloadLists still adds the first row.
        expiryList = (Vector) SDataStore.activeStoreMap.get(StringDecoder.decode(5822));
        if (expiryList != null) {
            // decode(13018) is always the first row. validateTickMultiples rejects that row
            // through checkSelection, so it marks "nothing chosen".
            expiryBox.addItem(StringDecoder.decode(13018));
            for (int i = 0; i < expiryList.size(); i++) {
                expiryBox.addItem(expiryList.elementAt(i));
            }
        }
        expiryBox.setEditable(false);
        // Dates start with the decode(13018) row, followed by queuedMessages in stored order.
        contractDateBox.addItem(StringDecoder.decode(13018));
        for (int i = 0; i < SDataStore.queuedMessages.size(); i++) {
            contractDateBox.addItem(SDataStore.queuedMessages.get(i));
        }
        contractDateBox.setEditable(false);
        // The strike starts empty. populateForm and the type and segment handlers later write
        // decode(5965) or the order's strike into it.
        strikeField = new JTextField();
        // With no transfer handler, cut, copy and paste through it are off, so text arrives only
        // as typed keys, which keyTyped filters. validityDateField and auxPriceField keep their
        // handlers.
        strikeField.setTransferHandler(null);
        // First row decode(13018), then the two option codes. The type branch of actionPerformed
        // replaces these per type, and populateForm chooses between decode(5636) and decode(5641).
        String[] ss2 = {
                StringDecoder.decode(13018),
                StringDecoder.decode(5636),
                StringDecoder.decode(5641)
        };
        optionTypeBox = new JComboBox(ss2);
        optionTypeBox.setEditable(false);
        Object o2 = null;
        // Each text field below gets its own document instance. Installing one document on two
        // fields would make them show and edit the same text.
        quantityDocument = new LengthLimitedDocument(8);
        priceDocument = new LengthLimitedDocument(10);
        triggerPriceDocument = new LengthLimitedDocument(13);
        disclosedQuantityDocument = new LengthLimitedDocument(8);
        quantityField = new JTextField();
        quantityField.setDocument(quantityDocument);
        // Quantity, price, trigger and disclosed fields also lose their transfer handler, so their
        // text arrives only through typed keys filtered by keyTyped, or from code.
        quantityField.setTransferHandler(null);
        priceField = new JTextField();
        priceField.setDocument(priceDocument);
        priceField.setTransferHandler(null);
        triggerPriceField = new JTextField();
        triggerPriceField.setDocument(triggerPriceDocument);
        triggerPriceField.setTransferHandler(null);
        disclosedQuantityField = new JTextField();
        disclosedQuantityField.setDocument(disclosedQuantityDocument);
        disclosedQuantityField.setTransferHandler(null);
        String[] ss3 = {
                StringDecoder.decode(4841)
        };
        // Only decode(4841) is listed when the box is built.
        validityBox = new JComboBox(ss3);
        validityBox.setEditable(false);
        Object o3 = null;
        // The validity date field is read and written by populateForm, focusLost and submitOrder.
        validityDateField = new JTextField();
        // Venue starts with the single decode(27998) entry.
        venueBox = new JComboBox();
        if (SDataStore.mode2 == 0 && !SDataStore.sessionRestricted) {
            venueBox.addItem(StringDecoder.decode(27998));
        } else {
            venueBox.addItem(StringDecoder.decode(27998));
        }
        venueBox.addKeyListener(this);
        // Aux price starts at its decode(-26811) fallback, the same text that focusLost and the
        // segment listener restore.
        auxPriceField.setText(StringDecoder.decode(-26811));
        // Heading for the side column; the other headings follow in column order.
        JLabel label = new JLabel(StringDecoder.decode(4207));
        accountLabel = new JLabel(StringDecoder.decode(-22157));
        segmentLabel = new JLabel(StringDecoder.decode(11927));
        typeLabel = new JLabel(StringDecoder.decode(13152));
        expiryLabel = new JLabel(StringDecoder.decode(4330));
        contractDateLabel = new JLabel(StringDecoder.decode(13183));
        strikeLabel = new JLabel(StringDecoder.decode(-22140));
        optionTypeLabel = new JLabel(StringDecoder.decode(13208));
        quantityLabel = new JLabel(StringDecoder.decode(-22120));
        priceLabel = new JLabel(StringDecoder.decode(13233));
        // The trigger label follows the initial segment; the segment listener rewrites it on later
        // changes.
        if (StringDecoder.decode(4909).equalsIgnoreCase((String) this.segmentBox.getSelectedItem())) {
            this.triggerPriceLabel = new JLabel(StringDecoder.decode(4286));
        } else {
            this.triggerPriceLabel = new JLabel(StringDecoder.decode(-22111));
        }
        disclosedQuantityLabel = new JLabel(StringDecoder.decode(-22087));
        validityLabel = new JLabel(StringDecoder.decode(13279));
        venueLabel = new JLabel(StringDecoder.decode(11972));
        auxPriceLabel = new JLabel(StringDecoder.decode(-22073));
        tokenLabel.setToolTipText(StringDecoder.decode(-26768));
        contractInfoLabel.setToolTipText(StringDecoder.decode(20897));
        messageLabel = new JLabel();
        // Starts with decode(2557), the same text populateForm and the segment listener show for
        // new entries.
        messageLabel.setText(StringDecoder.decode(2557));
        // Not opaque, so the content pane's red or blue background shows behind the message.
        messagePanel.setOpaque(false);
        messagePanel.add(messageLabel);
        // i is the control height and i1 a width unit in pixels. The account, expiry, date and
        // option boxes get 8 * 11 = 88 by 22. Quantity gets 55, trigger 110 and aux price 121
        // wide.
        int i = 22;
        int i1 = 11;
        GridBagLayout layout = new GridBagLayout();
        contentPane.setLayout(layout);
        // One GridBagConstraints is reused for every component. fill, insets, ipadx, ipady,
        // weightx, gridwidth and anchor carry over until changed, so moving a block changes later
        // cells.
        GridBagConstraints constraints = new GridBagConstraints();
        // Row 0: the message panel spans columns 1 to 6, and the hidden token and info labels take
        // columns 7 and 8.
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.gridx = 1;
        constraints.gridy = 0;
        constraints.ipady = 0;
        constraints.gridwidth = 6;
        layout.setConstraints(messagePanel, constraints);
        contentPane.add(messagePanel);
        // White text on the colored background; each heading below gets the same foreground.
        tokenLabel.setForeground(Color.WHITE);
        constraints.gridx = 7;
        constraints.gridy = 0;
        // weightx 1.0 stays set for every later cell, so spare width is shared among all columns
        // from here on. The message panel was placed before this, with the default weight of 0.
        constraints.weightx = 1.0;
        // These insets carry over to every cell until the slices label replaces them with zero
        // insets.
        constraints.insets = new Insets(2, 5, 2, 5);
        constraints.gridwidth = 1;
        layout.setConstraints(tokenLabel, constraints);
        contentPane.add(tokenLabel);
        contractInfoLabel.setForeground(Color.WHITE);
        constraints.gridx = 8;
        constraints.gridy = 0;
        layout.setConstraints(contractInfoLabel, constraints);
        contentPane.add(contractInfoLabel);
        label.setForeground(Color.WHITE);
        // Rows 1 and 2 pair each heading with its control: side in column 0, then account,
        // segment, type, expiry, contract date, strike and option type in columns 1 to 7.
        constraints.gridx = 0;
        constraints.gridy = 1;
        layout.setConstraints(label, constraints);
        contentPane.add(label);
        constraints.gridx = 0;
        constraints.gridy = 2;
        layout.setConstraints(sideField, constraints);
        contentPane.add(sideField);
        accountLabel.setForeground(Color.WHITE);
        constraints.gridx = 1;
        constraints.gridy = 1;
        // ipadx 15 widens only the account label and box; it is reset at 329.
        constraints.ipadx = 15;
        layout.setConstraints(accountLabel, constraints);
        contentPane.add(accountLabel);
        constraints.gridx = 1;
        constraints.gridy = 2;
        // Preferred size 88 by 22 pixels; the HORIZONTAL fill still lets the layout stretch it to
        // the column width.
        accountBox.setPreferredSize(new Dimension(8 * i1, i));
        layout.setConstraints(accountBox, constraints);
        contentPane.add(accountBox);
        segmentLabel.setForeground(Color.WHITE);
        constraints.gridx = 2;
        constraints.gridy = 1;
        // ipadx drops back to 0, so later cells get no extra width padding.
        constraints.ipadx = 0;
        constraints.ipady = 0;
        layout.setConstraints(segmentLabel, constraints);
        contentPane.add(segmentLabel);
        constraints.gridx = 2;
        constraints.gridy = 2;
        layout.setConstraints(segmentBox, constraints);
        contentPane.add(segmentBox);
        typeLabel.setForeground(Color.WHITE);
        constraints.gridx = 3;
        constraints.gridy = 1;
        layout.setConstraints(typeLabel, constraints);
        contentPane.add(typeLabel);
        constraints.gridx = 3;
        constraints.gridy = 2;
        // Repeats the non-editable setting made when the box was built.
        typeBox.setEditable(false);
        layout.setConstraints(typeBox, constraints);
        contentPane.add(typeBox);
        constraints.gridx = 4;
        constraints.gridy = 1;
        expiryLabel.setForeground(Color.WHITE);
        layout.setConstraints(expiryLabel, constraints);
        contentPane.add(expiryLabel);
        constraints.gridx = 4;
        constraints.gridy = 2;
        expiryBox.setPreferredSize(new Dimension(8 * i1, i));
        layout.setConstraints(expiryBox, constraints);
        contentPane.add(expiryBox);
        constraints.gridx = 5;
        constraints.gridy = 1;
        contractDateLabel.setForeground(Color.WHITE);
        layout.setConstraints(contractDateLabel, constraints);
        contentPane.add(contractDateLabel);
        constraints.gridx = 5;
        constraints.gridy = 2;
        contractDateBox.setPreferredSize(new Dimension(8 * i1, i));
        layout.setConstraints(contractDateBox, constraints);
        contentPane.add(contractDateBox);
        constraints.gridx = 6;
        constraints.gridy = 1;
        strikeLabel.setForeground(Color.WHITE);
        layout.setConstraints(strikeLabel, constraints);
        contentPane.add(strikeLabel);
        constraints.gridx = 6;
        constraints.gridy = 2;
        // Adds 4 pixels of internal height to the strike field; the next heading sets it back to
        // 0.
        constraints.ipady = 4;
        layout.setConstraints(strikeField, constraints);
        contentPane.add(strikeField);
        constraints.gridx = 7;
        constraints.gridy = 1;
        constraints.ipady = 0;
        // fill NONE with anchor LINE_START keeps the option-type label and box at natural size and
        // left-aligned. CENTER and HORIZONTAL return at 392.
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.LINE_START;
        optionTypeLabel.setForeground(Color.WHITE);
        layout.setConstraints(optionTypeLabel, constraints);
        contentPane.add(optionTypeLabel);
        constraints.gridx = 7;
        constraints.gridy = 2;
        optionTypeBox.setPreferredSize(new Dimension(8 * i1, i));
        layout.setConstraints(optionTypeBox, constraints);
        contentPane.add(optionTypeBox);
        // Rows 3 and 4: quantity, price, trigger, venue, validity, disclosed quantity and aux
        // price in columns 0 to 6.
        constraints.gridx = 0;
        constraints.gridy = 3;
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        quantityLabel.setForeground(Color.WHITE);
        layout.setConstraints(quantityLabel, constraints);
        contentPane.add(quantityLabel);
        constraints.gridx = 0;
        constraints.gridy = 4;
        // Quantity gets a preferred 55 by 22 pixels and is stretched by the HORIZONTAL fill
        // restored just above.
        quantityField.setPreferredSize(new Dimension(i1 * 5, i));
        layout.setConstraints(quantityField, constraints);
        contentPane.add(quantityField);
        priceLabel.setForeground(Color.WHITE);
        constraints.gridx = 1;
        constraints.gridy = 3;
        constraints.ipady = 0;
        constraints.ipadx = 0;
        layout.setConstraints(priceLabel, constraints);
        contentPane.add(priceLabel);
        constraints.gridx = 1;
        constraints.gridy = 4;
        // ipady 4 again gives the price field the same extra height as the strike field.
        constraints.ipady = 4;
        layout.setConstraints(priceField, constraints);
        contentPane.add(priceField);
        this.triggerPriceLabel.setForeground(Color.WHITE);
        constraints.gridx = 2;
        constraints.gridy = 3;
        constraints.ipady = 0;
        layout.setConstraints(this.triggerPriceLabel, constraints);
        contentPane.add(this.triggerPriceLabel);
        constraints.gridx = 2;
        constraints.gridy = 4;
        // Trigger gets 110 pixels of preferred width, twice the quantity field's.
        triggerPriceField.setPreferredSize(new Dimension(10 * i1, i));
        layout.setConstraints(triggerPriceField, constraints);
        contentPane.add(triggerPriceField);
        venueLabel.setForeground(Color.WHITE);
        constraints.gridx = 3;
        constraints.gridy = 3;
        constraints.ipady = 0;
        layout.setConstraints(venueLabel, constraints);
        contentPane.add(venueLabel);
        constraints.gridx = 3;
        constraints.gridy = 4;
        layout.setConstraints(venueBox, constraints);
        contentPane.add(venueBox);
        validityLabel.setForeground(Color.WHITE);
        constraints.gridx = 4;
        constraints.gridy = 3;
        layout.setConstraints(validityLabel, constraints);
        contentPane.add(validityLabel);
        constraints.gridx = 4;
        constraints.gridy = 4;
        layout.setConstraints(validityBox, constraints);
        contentPane.add(validityBox);
        disclosedQuantityLabel.setForeground(Color.WHITE);
        constraints.gridx = 5;
        constraints.gridy = 3;
        layout.setConstraints(disclosedQuantityLabel, constraints);
        contentPane.add(disclosedQuantityLabel);
        constraints.gridx = 5;
        constraints.gridy = 4;
        // The disclosed field gets 5 pixels of extra height, and that padding stays set for the
        // aux label and field and for the lots label that follow.
        constraints.ipady = 5;
        layout.setConstraints(disclosedQuantityField, constraints);
        contentPane.add(disclosedQuantityField);

        auxPriceLabel.setForeground(Color.WHITE);
        constraints.gridx = 6;
        constraints.gridy = 3;
        layout.setConstraints(auxPriceLabel, constraints);
        contentPane.add(auxPriceLabel);
        // Aux label and field are added but hidden; both segment branches keep them hidden.
        auxPriceLabel.setVisible(false);
        constraints.gridx = 6;
        constraints.gridy = 4;
        auxPriceField.setPreferredSize(new Dimension(11 * i1, i));
        layout.setConstraints(auxPriceField, constraints);
        contentPane.add(auxPriceField);
        auxPriceField.setVisible(false);
        // Row 5 starts with the lots label across columns 0 and 1, with the 5-pixel height padding
        // still set.
        constraints.gridx = 0;
        constraints.gridy = 5;
        constraints.ipady = 5;
        constraints.gridwidth = 2;
        // Preferred size 22 by 22 pixels; the HORIZONTAL fill stretches it across the two spanned
        // columns.
        lotsLabel.setPreferredSize(new Dimension(i1 * 2, i));
        layout.setConstraints(lotsLabel, constraints);
        contentPane.add(lotsLabel);
        // slicesLabel spans columns 5 to 8 of row 4, starting at the disclosed-quantity cell. Zero
        // insets and anchor 13 (EAST) put its text at the right end of that span.
        constraints.gridx = 5;
        constraints.gridy = 4;
        constraints.ipady = 0;
        constraints.gridwidth = 4;
        constraints.insets = new Insets(0, 0, 0, 0);
        slicesLabel.setForeground(Color.WHITE);
        constraints.anchor = GridBagConstraints.EAST;
        layout.setConstraints(slicesLabel, constraints);
        contentPane.add(slicesLabel);

        // The upper hint takes columns 7 and 8 of row 4, which the slices label also spans
        // (columns 5 to 8). GridBagLayout places both cells over the same area.
        constraints.gridx = 7;
        constraints.gridy = 4;
        constraints.ipady = 0;
        constraints.gridwidth = 2;
        constraints.insets = new Insets(0, 0, 0, 0);
        // Anchors SOUTH and NORTH pull the two hint labels toward each other across rows 4 and 5.
        constraints.anchor = GridBagConstraints.SOUTH;
        layout.setConstraints(upperHintLabel, constraints);
        contentPane.add(upperHintLabel);
        constraints.gridx = 7;
        constraints.gridy = 5;
        constraints.anchor = GridBagConstraints.NORTH;
        layout.setConstraints(lowerHintLabel, constraints);
        contentPane.add(lowerHintLabel);

        // Only JTextFields may get this focus listener, because focusGained and focusLost cast the
        // component to JTextField.
        strikeField.addFocusListener(this);
        quantityField.addFocusListener(this);
        priceField.addFocusListener(this);
        triggerPriceField.addFocusListener(this);
        disclosedQuantityField.addFocusListener(this);
        validityDateField.addFocusListener(this);
        auxPriceField.addFocusListener(this);

        // Every control gets the key listener, so Enter, Escape and Ctrl+Z work from whichever one
        // has focus. keyPressed and keyTyped then act per component.
        accountBox.addKeyListener(this);
        segmentBox.addKeyListener(this);
        typeBox.addKeyListener(this);
        expiryBox.addKeyListener(this);
        contractDateBox.addKeyListener(this);
        strikeField.addKeyListener(this);
        optionTypeBox.addKeyListener(this);
        quantityField.addKeyListener(this);
        priceField.addKeyListener(this);
        triggerPriceField.addKeyListener(this);
        disclosedQuantityField.addKeyListener(this);
        validityBox.addKeyListener(this);
        validityDateField.addKeyListener(this);
        auxPriceField.addKeyListener(this);
        venueBox.addKeyListener(this);
        // The content pane also gets the key listener, so Escape and Enter reach keyPressed when
        // it holds focus.
        contentPane.addKeyListener(this);

        // segmentBox gets both this handler and the anonymous listener below. actionPerformed has
        // no branch for it, so the anonymous listener does the work.
        segmentBox.addActionListener(this);
        // Type, expiry, validity, venue and contract date share actionPerformed. accountBox has no
        // action listener, so choosing an account reloads nothing.
        typeBox.addActionListener(this);
        expiryBox.addActionListener(this);
        validityBox.addActionListener(this);
        venueBox.addActionListener(this);
        contractDateBox.addActionListener(this);
        // '+' opens a Constants.BUY form through parentFrame. The main frame's selected type is
        // passed when it is tradable in PRIMARY_SEGMENT, or in SECONDARY_SEGMENT when its contract
        // series equals decode(32). Other segments open with decode(4907) throughout. A
        // SECONDARY_SEGMENT type whose series does not match opens nothing, but this frame still
        // repacks.
        Action action = new AbstractAction(StringDecoder.decode(28885)) {
            public void actionPerformed(ActionEvent event) {
                String s = SDataStore.parentFrame.getSelectedSegment();
                // A PRIMARY_SEGMENT type is passed only when tradableTypes contains it. A primary
                // type not in that list matches neither SECONDARY branch and opens the empty form
                // of the last branch.
                if (Constants.PRIMARY_SEGMENT.getValue().equalsIgnoreCase(s) && SDataStore.tradableTypes.contains(SDataStore.parentFrame.getSelectedSymbol())) {
                    SDataStore.parentFrame.showQuickOrderEntry(Constants.BUY.getValue(), StringDecoder.decode(4907), SDataStore.parentFrame.getSelectedSymbol(), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), Constants.PRIMARY_SEGMENT.getValue(), StringDecoder.decode(4907), StringDecoder.decode(4907));
                } else if (Constants.SECONDARY_SEGMENT.getValue().equalsIgnoreCase(s) && SDataStore.parentFrame.getSelectedSymbol().startsWith(StringDecoder.decode(5818))) {
                    packetBSEFnO o = (packetBSEFnO) SDataStore.bseFnoData.get(SDataStore.parentFrame.getSelectedSymbol());
                    // The selected type must be present in bseFnoData, since o.series is read
                    // without a null check.
                    if (StringDecoder.decode(32).equalsIgnoreCase(o.series)) {
                        SDataStore.parentFrame.showQuickOrderEntry(Constants.BUY.getValue(), StringDecoder.decode(4907), SDataStore.parentFrame.getSelectedSymbol(), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), Constants.SECONDARY_SEGMENT.getValue(), StringDecoder.decode(4907), StringDecoder.decode(4907));
                    }
                } else if (Constants.SECONDARY_SEGMENT.getValue().equalsIgnoreCase(s) && SDataStore.parentFrame.getSelectedSymbol().startsWith(StringDecoder.decode(5961))) {
                    // Types with prefix decode(5961) are looked up in bseFnoIndexes instead of
                    // bseFnoData, and their entry must exist there as well.
                    packetBSEFnO o = (packetBSEFnO) SDataStore.bseFnoIndexes.get(SDataStore.parentFrame.getSelectedSymbol());
                    if (StringDecoder.decode(32).equalsIgnoreCase(o.series)) {
                        SDataStore.parentFrame.showQuickOrderEntry(Constants.BUY.getValue(), StringDecoder.decode(4907), SDataStore.parentFrame.getSelectedSymbol(), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), Constants.SECONDARY_SEGMENT.getValue(), StringDecoder.decode(4907), StringDecoder.decode(4907));
                    }
                } else {
                    // Every argument is decode(4907), the value populateForm treats as not given,
                    // so the new form starts from its defaults.
                    SDataStore.parentFrame.showQuickOrderEntry(Constants.BUY.getValue(), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907));
                }
                Object o = null;
                // Repacks this frame, not the form that showQuickOrderEntry opened.
                FAOIceBerg.this.pack();

            }
        };
        // '-' mirrors the '+' action for Constants.SELL.
        Action action1 = new AbstractAction(StringDecoder.decode(28894)) {
            public void actionPerformed(ActionEvent event) {
                String s = SDataStore.parentFrame.getSelectedSegment();
                if (Constants.PRIMARY_SEGMENT.getValue().equalsIgnoreCase(s) && SDataStore.tradableTypes.contains(SDataStore.parentFrame.getSelectedSymbol())) {
                    SDataStore.parentFrame.showQuickOrderEntry(Constants.SELL.getValue(), StringDecoder.decode(4907), SDataStore.parentFrame.getSelectedSymbol(), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), Constants.PRIMARY_SEGMENT.getValue(), StringDecoder.decode(4907), StringDecoder.decode(4907));
                } else if (Constants.SECONDARY_SEGMENT.getValue().equalsIgnoreCase(s) && SDataStore.parentFrame.getSelectedSymbol().startsWith(StringDecoder.decode(5818))) {
                    packetBSEFnO o = (packetBSEFnO) SDataStore.bseFnoData.get(SDataStore.parentFrame.getSelectedSymbol());
                    if (StringDecoder.decode(32).equalsIgnoreCase(o.series)) {
                        SDataStore.parentFrame.showQuickOrderEntry(Constants.SELL.getValue(), StringDecoder.decode(4907), SDataStore.parentFrame.getSelectedSymbol(), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), Constants.SECONDARY_SEGMENT.getValue(), StringDecoder.decode(4907), StringDecoder.decode(4907));
                    }
                } else if (Constants.SECONDARY_SEGMENT.getValue().equalsIgnoreCase(s) && SDataStore.parentFrame.getSelectedSymbol().startsWith(StringDecoder.decode(5961))) {
                    packetBSEFnO o = (packetBSEFnO) SDataStore.bseFnoIndexes.get(SDataStore.parentFrame.getSelectedSymbol());
                    if (StringDecoder.decode(32).equalsIgnoreCase(o.series)) {
                        SDataStore.parentFrame.showQuickOrderEntry(Constants.SELL.getValue(), StringDecoder.decode(4907), SDataStore.parentFrame.getSelectedSymbol(), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), Constants.SECONDARY_SEGMENT.getValue(), StringDecoder.decode(4907), StringDecoder.decode(4907));
                    }
                } else {
                    SDataStore.parentFrame.showQuickOrderEntry(Constants.SELL.getValue(), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907));
                }
                Object o = null;
                FAOIceBerg.this.pack();
            }
        };
        // Every segment change clears the loaded contract, price, strike and validity. Quantity is
        // cleared only when orderId is decode(4907), so orderId must be set before this fires.
        // Segment decode(4851) reloads through reloadLists, other segments through
        // reloadFilteredLists. This listener also fires from populateForm's setSelectedItem.
        segmentBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                String selectedItem = (String) FAOIceBerg.this.segmentBox.getSelectedItem();
                // Any segment change drops the hidden contract labels and priceLoaded, so
                // arrow-key seeding and disclosed stepping stop until a contract loads again.
                FAOIceBerg.this.contractInfoLabel.setText("");
                FAOIceBerg.this.tokenLabel.setText("");
                FAOIceBerg.this.priceLoaded = false;
                FAOIceBerg.this.messageLabel.setText(StringDecoder.decode(2557));
                // orderId is dereferenced here; populateForm assigns it before selecting a
                // segment.
                if (FAOIceBerg.this.orderId.equals(StringDecoder.decode(4907))) {
                    // For an existing order the quantity field is left as it is.
                    FAOIceBerg.this.quantityField.setText(StringDecoder.decode(6280));
                }
                // Price and strike return to their fallbacks and validity to decode(4841) for
                // every segment.
                FAOIceBerg.this.priceField.setText(StringDecoder.decode(12791));
                FAOIceBerg.this.strikeField.setText(StringDecoder.decode(5965));
                FAOIceBerg.this.validityBox.setSelectedItem(StringDecoder.decode(4841));
                // The trigger is re-enabled, undoing a validity choice other than decode(4841)
                // that disabled it.
                FAOIceBerg.this.triggerPriceField.setEditable(true);
                FAOIceBerg.this.triggerPriceField.setEnabled(true);
                // The listener is removed before the reset, so setSelectedIndex does not run the
                // option branch of actionPerformed. It stays removed until a contract date is
                // chosen.
                FAOIceBerg.this.optionTypeBox.removeActionListener(FAOIceBerg.this);
                FAOIceBerg.this.optionTypeBox.setSelectedIndex(0);
                if (selectedItem.equals(StringDecoder.decode(4851))) {
                    // Segment decode(4851) uses decode(12836) as its trigger fallback, while the
                    // other branch uses decode(17826); the same pair recurs in every handler.
                    FAOIceBerg.this.triggerPriceField.setText(StringDecoder.decode(12836));
                    FAOIceBerg.this.expiryLabel.setText(StringDecoder.decode(4330));
                    FAOIceBerg.this.venueLabel.setVisible(true);
                    FAOIceBerg.this.auxPriceLabel.setVisible(false);
                    FAOIceBerg.this.auxPriceField.setVisible(false);
                    FAOIceBerg.this.venueBox.setVisible(true);
                    FAOIceBerg.this.venueBox.setEnabled(true);
                    // The hidden contract labels stay hidden, the disclosed quantity is hidden,
                    // and strike and option type are disabled until a type handler enables them.
                    FAOIceBerg.this.tokenLabel.setVisible(false);
                    FAOIceBerg.this.contractInfoLabel.setVisible(false);
                    FAOIceBerg.this.messageLabel.setText(StringDecoder.decode(2557));
                    FAOIceBerg.this.optionTypeBox.setEnabled(false);
                    FAOIceBerg.this.disclosedQuantityLabel.setVisible(false);
                    FAOIceBerg.this.disclosedQuantityField.setVisible(false);
                    FAOIceBerg.this.strikeField.setEnabled(false);
                    FAOIceBerg.this.strikeField.setEditable(false);
                    // Tooltips are cleared here; loadFutureContract and loadOptionContract set
                    // them back.
                    FAOIceBerg.this.triggerPriceLabel.setText(StringDecoder.decode(-22111));
                    FAOIceBerg.this.tokenLabel.setToolTipText("");
                    FAOIceBerg.this.contractInfoLabel.setToolTipText("");
                    if (SDataStore.mode2 == 0) {
                        // When mode2 is not 0, symbolEditor is placed first in the focus order.
                        FAOIceBerg.this.focusOrder = new Component[]{
                                FAOIceBerg.this.segmentBox, FAOIceBerg.this.typeBox, FAOIceBerg.this.expiryBox, FAOIceBerg.this.contractDateBox, FAOIceBerg.this.strikeField,
                                FAOIceBerg.this.optionTypeBox, FAOIceBerg.this.quantityField, FAOIceBerg.this.priceField, FAOIceBerg.this.triggerPriceField,
                                FAOIceBerg.this.venueBox, FAOIceBerg.this.validityBox
                        };
                    } else {
                        FAOIceBerg.this.focusOrder = new Component[]{
                                FAOIceBerg.this.symbolEditor, FAOIceBerg.this.segmentBox, FAOIceBerg.this.typeBox, FAOIceBerg.this.expiryBox, FAOIceBerg.this.contractDateBox, FAOIceBerg.this.strikeField,
                                FAOIceBerg.this.optionTypeBox, FAOIceBerg.this.quantityField, FAOIceBerg.this.priceField, FAOIceBerg.this.triggerPriceField,
                                FAOIceBerg.this.venueBox, FAOIceBerg.this.validityBox
                        };
                    }
                    FAOIceBerg.this.setFocusTraversalPolicy(new CustomFocusTraversalPolicy(FAOIceBerg.this.focusOrder));
                    // The lists are refilled after the new focus order is installed. reloadLists
                    // detaches the box listeners while it refills them.
                    FAOIceBerg.this.reloadLists();
                } else {
                    FAOIceBerg.this.triggerPriceField.setText(StringDecoder.decode(17826));
                    // Clears the token of the previous segment's contract; the next successful
                    // load sets it again.
                    FAOIceBerg.this.contractToken = null;
                    FAOIceBerg.this.expiryLabel.setText(StringDecoder.decode(4330));
                    FAOIceBerg.this.venueLabel.setVisible(true);
                    FAOIceBerg.this.auxPriceLabel.setVisible(false);
                    FAOIceBerg.this.auxPriceField.setVisible(false);
                    FAOIceBerg.this.auxPriceField.setText(StringDecoder.decode(-26811));
                    // Disclosed quantity returns to its decode(12827) fallback even though it is
                    // hidden.
                    FAOIceBerg.this.disclosedQuantityField.setText(StringDecoder.decode(12827));
                    FAOIceBerg.this.tokenLabel.setVisible(false);
                    FAOIceBerg.this.contractInfoLabel.setVisible(false);
                    FAOIceBerg.this.optionTypeBox.setEnabled(false);
                    FAOIceBerg.this.disclosedQuantityLabel.setVisible(false);
                    FAOIceBerg.this.disclosedQuantityField.setVisible(false);
                    FAOIceBerg.this.strikeField.setEnabled(false);
                    FAOIceBerg.this.strikeField.setEditable(false);
                    if (FAOIceBerg.this.priceField.getText().equalsIgnoreCase(StringDecoder.decode(12791))) {
                        FAOIceBerg.this.auxPriceField.setEnabled(false);
                    } else {
                        FAOIceBerg.this.auxPriceField.setEnabled(false);
                        FAOIceBerg.this.auxPriceField.setText(StringDecoder.decode(-26811));
                    }
                    FAOIceBerg.this.venueBox.setVisible(true);
                    FAOIceBerg.this.venueBox.setEnabled(true);
                    // The trigger heading becomes decode(4286) here and decode(-22111) in the
                    // other branch.
                    FAOIceBerg.this.triggerPriceLabel.setText(StringDecoder.decode(4286));
                    if (SDataStore.mode2 == 0) {
                        // Outside decode(4851), the focus order also includes the disclosed and
                        // aux fields at the end.
                        FAOIceBerg.this.focusOrder = new Component[]{
                                FAOIceBerg.this.segmentBox, FAOIceBerg.this.typeBox, FAOIceBerg.this.expiryBox, FAOIceBerg.this.contractDateBox, FAOIceBerg.this.strikeField,
                                FAOIceBerg.this.optionTypeBox, FAOIceBerg.this.quantityField, FAOIceBerg.this.priceField, FAOIceBerg.this.triggerPriceField,
                                FAOIceBerg.this.venueBox, FAOIceBerg.this.validityBox, FAOIceBerg.this.disclosedQuantityField, FAOIceBerg.this.auxPriceField
                        };
                    } else {
                        FAOIceBerg.this.focusOrder = new Component[]{
                                FAOIceBerg.this.symbolEditor, FAOIceBerg.this.segmentBox, FAOIceBerg.this.typeBox, FAOIceBerg.this.expiryBox, FAOIceBerg.this.contractDateBox, FAOIceBerg.this.strikeField,
                                FAOIceBerg.this.optionTypeBox, FAOIceBerg.this.quantityField, FAOIceBerg.this.priceField, FAOIceBerg.this.triggerPriceField,
                                FAOIceBerg.this.venueBox, FAOIceBerg.this.validityBox, FAOIceBerg.this.disclosedQuantityField, FAOIceBerg.this.auxPriceField
                        };
                    }
                    FAOIceBerg.this.setFocusTraversalPolicy(new CustomFocusTraversalPolicy(FAOIceBerg.this.focusOrder));
                    // Types are refilled from excludedSymbols, keeping only those that activeItems
                    // contains.
                    FAOIceBerg.this.reloadFilteredLists();
                }
                // pack resizes the frame after the visibility changes above.
                FAOIceBerg.this.pack();
            }
        });
        // The '+' and '-' bindings are repeated for each control, so the shortcuts work whichever
        // control has focus.
        symbolEditor.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0), action.getValue(StringDecoder.decode(28904)));
        symbolEditor.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0), action1.getValue(StringDecoder.decode(28904)));
        symbolEditor.getActionMap().put(action.getValue(StringDecoder.decode(28904)), action);
        symbolEditor.getActionMap().put(action1.getValue(StringDecoder.decode(28904)), action1);
        // getKeyStroke with a Character builds a KEY_TYPED stroke, so these fire on typed '+' and
        // '-' only if keyTyped did not consume them. Each input map stores the value the action
        // holds under decode(28904), and the action map maps that same value back to the action.
        // Both maps must use the same key.
        segmentBox.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0), action.getValue(StringDecoder.decode(28904)));
        segmentBox.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0), action1.getValue(StringDecoder.decode(28904)));
        segmentBox.getActionMap().put(action.getValue(StringDecoder.decode(28904)), action);
        segmentBox.getActionMap().put(action1.getValue(StringDecoder.decode(28904)), action1);
        venueBox.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0), action.getValue(StringDecoder.decode(28904)));
        venueBox.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0), action1.getValue(StringDecoder.decode(28904)));
        venueBox.getActionMap().put(action.getValue(StringDecoder.decode(28904)), action);
        venueBox.getActionMap().put(action1.getValue(StringDecoder.decode(28904)), action1);
        typeBox.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0), action.getValue(StringDecoder.decode(28904)));
        typeBox.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0), action1.getValue(StringDecoder.decode(28904)));
        typeBox.getActionMap().put(action.getValue(StringDecoder.decode(28904)), action);
        typeBox.getActionMap().put(action1.getValue(StringDecoder.decode(28904)), action1);
        accountBox.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0), action.getValue(StringDecoder.decode(28904)));
        accountBox.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0), action1.getValue(StringDecoder.decode(28904)));
        accountBox.getActionMap().put(action.getValue(StringDecoder.decode(28904)), action);
        accountBox.getActionMap().put(action1.getValue(StringDecoder.decode(28904)), action1);
        expiryBox.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0), action.getValue(StringDecoder.decode(28904)));
        expiryBox.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0), action1.getValue(StringDecoder.decode(28904)));
        expiryBox.getActionMap().put(action.getValue(StringDecoder.decode(28904)), action);
        expiryBox.getActionMap().put(action1.getValue(StringDecoder.decode(28904)), action1);
        contractDateBox.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0), action.getValue(StringDecoder.decode(28904)));
        contractDateBox.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0), action1.getValue(StringDecoder.decode(28904)));
        contractDateBox.getActionMap().put(action.getValue(StringDecoder.decode(28904)), action);
        contractDateBox.getActionMap().put(action1.getValue(StringDecoder.decode(28904)), action1);
        optionTypeBox.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0), action.getValue(StringDecoder.decode(28904)));
        optionTypeBox.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0), action1.getValue(StringDecoder.decode(28904)));
        optionTypeBox.getActionMap().put(action.getValue(StringDecoder.decode(28904)), action);
        optionTypeBox.getActionMap().put(action1.getValue(StringDecoder.decode(28904)), action1);
        validityBox.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0), action.getValue(StringDecoder.decode(28904)));
        validityBox.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0), action1.getValue(StringDecoder.decode(28904)));
        validityBox.getActionMap().put(action.getValue(StringDecoder.decode(28904)), action);
        validityBox.getActionMap().put(action1.getValue(StringDecoder.decode(28904)), action1);
        strikeField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0), action.getValue(StringDecoder.decode(28904)));
        strikeField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0), action1.getValue(StringDecoder.decode(28904)));
        strikeField.getActionMap().put(action.getValue(StringDecoder.decode(28904)), action);
        strikeField.getActionMap().put(action1.getValue(StringDecoder.decode(28904)), action1);
        quantityField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0), action.getValue(StringDecoder.decode(28904)));
        quantityField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0), action1.getValue(StringDecoder.decode(28904)));
        quantityField.getActionMap().put(action.getValue(StringDecoder.decode(28904)), action);
        quantityField.getActionMap().put(action1.getValue(StringDecoder.decode(28904)), action1);
        priceField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0), action.getValue(StringDecoder.decode(28904)));
        priceField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0), action1.getValue(StringDecoder.decode(28904)));
        priceField.getActionMap().put(action.getValue(StringDecoder.decode(28904)), action);
        priceField.getActionMap().put(action1.getValue(StringDecoder.decode(28904)), action1);
        triggerPriceField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0), action.getValue(StringDecoder.decode(28904)));
        triggerPriceField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0), action1.getValue(StringDecoder.decode(28904)));
        triggerPriceField.getActionMap().put(action.getValue(StringDecoder.decode(28904)), action);
        triggerPriceField.getActionMap().put(action1.getValue(StringDecoder.decode(28904)), action1);
        disclosedQuantityField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0), action.getValue(StringDecoder.decode(28904)));
        disclosedQuantityField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0), action1.getValue(StringDecoder.decode(28904)));
        disclosedQuantityField.getActionMap().put(action.getValue(StringDecoder.decode(28904)), action);
        disclosedQuantityField.getActionMap().put(action1.getValue(StringDecoder.decode(28904)), action1);
        auxPriceField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0), action.getValue(StringDecoder.decode(28904)));
        auxPriceField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0), action1.getValue(StringDecoder.decode(28904)));
        auxPriceField.getActionMap().put(action.getValue(StringDecoder.decode(28904)), action);
        auxPriceField.getActionMap().put(action1.getValue(StringDecoder.decode(28904)), action1);

        // Sizes the frame to its laid-out controls before any order is shown; setLocation then
        // places it at x 0, y 320 within its parent.
        pack();
        setLocation(0, 320);
    }


    /**
     * pack after visibility and content changes resizes the frame to the components now shown.
     */
    public void refreshUI() {
        // updateUI reinstalls the look-and-feel delegate, then pack recomputes the size.
        // actionPerformed and submitOrder both end here, so hidden or shown controls and new texts
        // resize the frame.
        updateUI();
        pack();
    }

    /**
     * Refills type, expiry and contract-date boxes for segment decode(4851). The listeners are
     * detached during the refill so selection changes do not run actionPerformed, then each is
     * added back once. The type is preselected to decode(5822) and expiries come from
     * activeStoreMap under that same key. If the key is absent, only the first row is shown.
     */
    public void reloadLists() {
        this.typeBox.removeActionListener(this);
        // Types come from pendingItems, the same source the constructor used.
        this.typeBox.removeAllItems();
        for (int i = 0; i < SDataStore.pendingItems.size(); i++) {
            String s = (String) SDataStore.pendingItems.elementAt(i);
            this.typeBox.addItem(s);
            Object o = null;
        }
        this.typeBox.setEditable(false);
        // The listener is detached, so selecting decode(5822) fires nothing, and the dependent
        // boxes are filled directly below rather than through actionPerformed.
        this.typeBox.setSelectedItem(StringDecoder.decode(5822));
        this.expiryList = (Vector) SDataStore.activeStoreMap.get(StringDecoder.decode(5822));
        this.expiryBox.removeActionListener(this);
        this.expiryBox.removeAllItems();
        // The first row is added even when activeStoreMap has no entry, unlike the constructor.
        this.expiryBox.addItem(StringDecoder.decode(13018));
        if (this.expiryList != null) {
            for (int i = 0; i < this.expiryList.size(); i++) {
                this.expiryBox.addItem(this.expiryList.elementAt(i));
            }
        }
        this.expiryBox.setEditable(false);
        // Selects the first row, so no expiry counts as chosen until the user picks one.
        this.expiryBox.setSelectedIndex(0);
        this.contractDateBox.removeActionListener(this);
        this.contractDateBox.removeAllItems();
        this.contractDateBox.addItem(StringDecoder.decode(13018));
        // Dates come from queuedMessages, not from activeDates, until a type or expiry event
        // replaces them.
        for (int i = 0; i < SDataStore.queuedMessages.size(); i++) {
            this.contractDateBox.addItem(SDataStore.queuedMessages.get(i));
        }
        this.contractDateBox.setSelectedIndex(0);
        this.contractDateBox.setEditable(false);
        // The listeners go back only after every box is filled and selected, so none of the fills
        // above reaches actionPerformed.
        this.typeBox.addActionListener(this);
        this.expiryBox.addActionListener(this);
        this.contractDateBox.addActionListener(this);

        // Resizes the frame to the refilled lists.
        pack();
    }

    /**
     * Types are the excludedSymbols entries that also appear in activeItems, kept in
     * excludedSymbols order. With no excludedSymbols the type box stays empty and its listener is
     * not added back. If none of them is active, the box is empty and setSelectedIndex(0) throws.
     */
    public void reloadFilteredLists() {
        this.typeBox.removeActionListener(this);
        this.typeBox.removeAllItems();
        if (SDataStore.excludedSymbols.size() > 0) {
            this.typeBox.removeActionListener(this);
            this.typeBox.removeAllItems();
            if (SDataStore.excludedSymbols.size() > 0) {
                for (int i = 0; i < SDataStore.excludedSymbols.size(); i++) {
                    // Entries are cast to String and kept only when activeItems contains them, in
                    // excludedSymbols order.
                    String s = (String) SDataStore.excludedSymbols.get(i);
                    if (SDataStore.activeItems.contains(s)) {
                        this.typeBox.addItem(s);
                    }
                    Object o = null;
                }
            }
            this.typeBox.setEditable(false);
            // Selecting with the listener detached fires nothing.
            this.typeBox.setSelectedIndex(0);
            String selectedItem = (String) this.typeBox.getSelectedItem();
            // When the first type has prefix decode(5961), the venue list is rebuilt with
            // decode(27998).
            if (((String) this.typeBox.getSelectedItem()).startsWith(StringDecoder.decode(5961))) {
                this.venueBox.removeAllItems();
                this.venueBox.addItem(StringDecoder.decode(27998));
            }
            this.expiryBox.removeActionListener(this);
            this.expiryBox.removeAllItems();
            this.expiryBox.addItem(StringDecoder.decode(13018));
            this.contractDateBox.removeActionListener(this);
            this.contractDateBox.removeAllItems();
            this.contractDateBox.addItem(StringDecoder.decode(13018));
            ArrayList list = new ArrayList();
            // channelMap holds the contract packets for the selected type; the loop reads their
            // series, timeFormat and tradeId.
            Vector vector = (Vector) SDataStore.channelMap.get(selectedItem);
            Vector vector1 = new Vector();
            int i = 0;
            // A contract counts only when its series and timeFormat both equal decode(32). The
            // same filter is used in actionPerformed.
            if (vector != null && vector.size() > 0) {
                for (int i1 = 0; i1 < vector.size(); i1++) {
                    packetBSEFnO o = (packetBSEFnO) vector.get(i1);
                    if (StringDecoder.decode(32).equalsIgnoreCase(o.series) && StringDecoder.decode(32).equalsIgnoreCase(o.timeFormat)) {
                        i = 1;
                        // tradeIds are deduplicated through vector1, so each expiry appears once,
                        // in first-seen order.
                        if (!vector1.contains(o.tradeId)) {
                            vector1.add(o.tradeId);
                            this.expiryBox.addItem(o.tradeId);
                        }
                    }
                    Object o1 = null;
                }
                // vector1 is emptied so it can deduplicate dates next.
                vector1.clear();
                this.expiryBox.setSelectedIndex(0);
                String selectedItem1 = (String) this.expiryBox.getSelectedItem();
                if (!StringDecoder.decode(13018).equalsIgnoreCase(selectedItem1)) {
                    Vector vector2 = (Vector) SDataStore.reTable.get(selectedItem + StringDecoder.decode(4400) + selectedItem1);
                    for (int i1 = 0; i1 < vector2.size(); i1++) {
                        String s = (String) vector2.get(i1);
                        if (!vector1.contains(s)) {
                            vector1.add(s);
                            // Each raw date becomes its first two characters, decode(5391),
                            // characters 2 to 4 uppercased, decode(5391), and the rest. Entries
                            // shorter than five characters make substring throw. vector1 drops
                            // duplicates first.
                            list.add(s.substring(0, 2) + StringDecoder.decode(5391) + s.substring(2, 5).toUpperCase() + StringDecoder.decode(5391) + s.substring(5));
                        }
                    }
                }
                // sortDateList orders the formatted dates before they are added.
                ArrayList list1 = SDataStore.sortDateList(list);
                for (int i1 = 0; i1 < list1.size(); i1++) {
                    this.contractDateBox.addItem(list1.get(i1));
                }
                this.contractDateBox.setSelectedIndex(0);
            }
            this.expiryBox.setEditable(false);
            this.contractDateBox.setEditable(false);
            this.typeBox.addActionListener(this);
            // As in actionPerformed, the expiry and date listeners come back only when a matching
            // contract was found.
            if (i != 0) {
                this.expiryBox.addActionListener(this);
                this.contractDateBox.addActionListener(this);
            }
        }
        pack();

    }

    /**
     * Shared handler for the type, expiry, contract-date, option-type, validity and venue boxes.
     * segmentBox also reaches it but matches no branch. The source is cast to JComboBox, so this
     * must only be registered on combo boxes. Each branch removes this listener from the boxes it
     * refills and adds it back afterwards. removeAllItems, addItem and setSelectedIndex fire
     * action events that would otherwise re-enter this method.
     */
    public void actionPerformed(ActionEvent event) {
        // The cast assumes a JComboBox source; each box this listener is added to is a JComboBox.
        this.sourceBox = (JComboBox) event.getSource();
        this.selectedValue = (String) this.sourceBox.getSelectedItem();
        if (this.sourceBox == this.typeBox) {
            this.optionTypeBox.removeActionListener(this);
            // Type branch: the option listener and lots label are cleared first, then every box
            // below the type is rebuilt.
            this.lotsLabel.setText("");
            // Prefix decode(5818) types get a single disabled decode(13018) option row and a
            // disabled strike.
            if (this.selectedValue.startsWith(StringDecoder.decode(5818))) {
                this.venueBox.setEnabled(true);
                this.quantityField.setText(StringDecoder.decode(6280));
                this.optionTypeBox.removeAllItems();
                this.optionTypeBox.addItem(StringDecoder.decode(13018));
                this.optionTypeBox.setEnabled(false);
                this.strikeField.setEnabled(false);
            } else if (this.selectedValue.startsWith(StringDecoder.decode(5961))) {
                this.quantityField.setText(StringDecoder.decode(6280));
                this.optionTypeBox.removeAllItems();
                this.optionTypeBox.addItem(StringDecoder.decode(5636));
                this.optionTypeBox.addItem(StringDecoder.decode(5641));
                this.optionTypeBox.setSelectedItem(StringDecoder.decode(5636));
                this.optionTypeBox.setEnabled(true);
                this.strikeField.setEnabled(true);
                this.strikeField.setEditable(true);
            }
            // Any type change drops the loaded contract: hidden labels, priceLoaded, price and
            // strike all go back to their fallbacks.
            this.tokenLabel.setText("");
            this.contractInfoLabel.setText("");
            this.priceLoaded = false;
            this.priceField.setText(StringDecoder.decode(12791));
            this.strikeField.setText(StringDecoder.decode(5965));
            // Both lists are detached before they are cleared and refilled, so removeAllItems and
            // addItem fire nothing.
            this.expiryBox.removeActionListener(this);
            this.expiryBox.removeAllItems();
            this.expiryBox.addItem(StringDecoder.decode(13018));
            this.contractDateBox.removeActionListener(this);
            this.contractDateBox.removeAllItems();
            this.contractDateBox.addItem(StringDecoder.decode(13018));
            String s = "";
            int i = 0;
            // In segment decode(4851), expiries come from activeStoreMap for the type. Dates come
            // from activeDates keyed by type, decode(4400) and the first expiry. The listeners are
            // added back without a condition.
            if (StringDecoder.decode(4851).equalsIgnoreCase((String) this.segmentBox.getSelectedItem())) {
                this.triggerPriceField.setText(StringDecoder.decode(12836));
                // Expiries for the type come from activeStoreMap; a missing entry leaves only the
                // decode(13018) row.
                this.expiryList = (Vector) SDataStore.activeStoreMap.get(this.selectedValue);
                if (this.expiryList != null) {
                    for (int i1 = 0; i1 < this.expiryList.size(); i1++) {
                        this.expiryBox.addItem(this.expiryList.elementAt(i1));
                    }
                }
                this.expiryBox.addActionListener(this);
                // addItem on the emptied box selected its first item, the decode(13018) row, so
                // this read returns that row unless the user has changed it.
                String selectedItem = (String) this.expiryBox.getSelectedItem();
                // activeDates is keyed by type, decode(4400) and expiry. A null list leaves only
                // the first row.
                ArrayList list = (ArrayList) SDataStore.activeDates.get(this.selectedValue + StringDecoder.decode(4400) + selectedItem);
                if (list != null) {
                    for (int i1 = 0; i1 < list.size(); i1++) {
                        String s1 = (String) list.get(i1);
                        // Dates from activeDates are uppercased before they are listed.
                        this.contractDateBox.addItem(s1.toUpperCase());
                        Object o = null;
                    }
                }
                this.contractDateBox.addActionListener(this);
                // For futures, the contract is loaded from the current selections, and then venue
                // is rebuilt.
                if (this.selectedValue.startsWith(StringDecoder.decode(5818))) {
                    String selectedItem1 = (String) this.contractDateBox.getSelectedItem();
                    String selectedItem2 = (String) this.expiryBox.getSelectedItem();
                    loadFutureContract(this.selectedValue, selectedItem2, selectedItem1);
                    this.venueBox.removeAllItems();
                    if (SDataStore.mode2 == 0 && !SDataStore.sessionRestricted) {
                        this.venueBox.addItem(StringDecoder.decode(27998));
                    } else {
                        this.venueBox.addItem(StringDecoder.decode(27998));
                    }
                    // Venue stays selectable only for new entries; an existing order keeps its
                    // venue locked.
                    if (this.orderId.equalsIgnoreCase(StringDecoder.decode(4907))) {
                        this.venueBox.setEnabled(true);
                    } else {
                        this.venueBox.setEnabled(false);
                    }
                } else {
                    // Types without prefix decode(5818) only get the venue reset and drop any
                    // loaded contract.
                    this.venueBox.removeAllItems();
                    this.venueBox.addItem(StringDecoder.decode(27998));
                    this.tokenLabel.setText("");
                    this.contractInfoLabel.setText("");
                    this.priceLoaded = false;
                }
            } else {
                // Outside segment decode(4851), expiries are the distinct tradeIds of channelMap
                // contracts whose series and timeFormat both equal decode(32). i records whether
                // any matched. When none match, the expiry and date listeners stay detached until
                // a later type change finds contracts.
                this.triggerPriceField.setText(StringDecoder.decode(17826));
                ArrayList list = new ArrayList();
                this.contractList = (Vector) SDataStore.channelMap.get(this.selectedValue);
                Vector vector = new Vector();
                if (this.contractList != null && this.contractList.size() > 0) {
                    for (int i1 = 0; i1 < this.contractList.size(); i1++) {
                        packetBSEFnO o = (packetBSEFnO) this.contractList.get(i1);
                        if (StringDecoder.decode(32).equalsIgnoreCase(o.series) && StringDecoder.decode(32).equalsIgnoreCase(o.timeFormat)) {
                            i = 1;
                            if (!vector.contains(o.tradeId)) {
                                vector.add(o.tradeId);
                                this.expiryBox.addItem(o.tradeId);
                            }
                        }
                        Object o1 = null;
                    }
                    vector.clear();
                    this.expiryBox.setSelectedIndex(0);
                    String selectedItem = (String) this.expiryBox.getSelectedItem();
                    if (!StringDecoder.decode(13018).equalsIgnoreCase(selectedItem)) {
                        Vector vector1 = (Vector) SDataStore.reTable.get(this.selectedValue + StringDecoder.decode(4400) + selectedItem);
                        for (int i1 = 0; i1 < vector1.size(); i1++) {
                            String s1 = (String) vector1.get(i1);
                            if (!vector.contains(s1)) {
                                vector.add(s1);
                                // Same date formatting and five-character minimum as in
                                // reloadFilteredLists.
                                list.add(s1.substring(0, 2) + StringDecoder.decode(5391) + s1.substring(2, 5).toUpperCase() + StringDecoder.decode(5391) + s1.substring(5));
                            }
                        }
                    }
                    ArrayList list1 = SDataStore.sortDateList(list);
                    for (int i1 = 0; i1 < list1.size(); i1++) {
                        this.contractDateBox.addItem(list1.get(i1));
                    }
                    this.contractDateBox.setSelectedIndex(0);
                }
                // A contract is loaded only for decode(5818) types that had a match. The venue box
                // is disabled for existing orders.
                if (this.selectedValue.startsWith(StringDecoder.decode(5818)) && i != 0) {
                    String selectedItem = (String) this.contractDateBox.getSelectedItem();
                    String selectedItem1 = (String) this.expiryBox.getSelectedItem();
                    loadFutureContract(this.selectedValue, selectedItem1, selectedItem);
                    this.venueBox.removeAllItems();
                    if (SDataStore.mode2 <= 0 && !SDataStore.fullScreen) {
                        this.venueBox.addItem(StringDecoder.decode(27998));
                    } else {
                        this.venueBox.addItem(StringDecoder.decode(27998));
                    }
                    // Selects the single venue entry.
                    this.venueBox.setSelectedIndex(0);
                    if (this.orderId.equalsIgnoreCase(StringDecoder.decode(4907))) {
                        this.venueBox.setEnabled(true);
                    } else {
                        this.venueBox.setEnabled(false);
                    }
                } else {
                    this.venueBox.removeAllItems();
                    this.venueBox.addItem(StringDecoder.decode(27998));
                    this.tokenLabel.setText("");
                    this.contractInfoLabel.setText("");
                    this.priceLoaded = false;
                }
                if (i != 0) {
                    this.expiryBox.addActionListener(this);
                    this.contractDateBox.addActionListener(this);
                }
            }
            // The option listener was removed at the start of this branch, so this reset runs no
            // handler.
            this.optionTypeBox.setSelectedIndex(0);
        } else if (this.sourceBox == this.validityBox) {
            // Validity branch. decode(4841) keeps the trigger usable and unlocks the date field;
            // any other choice resets the trigger to its segment fallback, disables it and locks
            // the date field.
            if (this.selectedValue.equals(StringDecoder.decode(4841))) {
                this.validityDateField.setEditable(true);
                this.triggerPriceField.setEnabled(true);
            } else {
                if (StringDecoder.decode(4851).equalsIgnoreCase((String) this.segmentBox.getSelectedItem())) {
                    this.triggerPriceField.setText(StringDecoder.decode(12836));
                } else {
                    this.triggerPriceField.setText(StringDecoder.decode(17826));
                }
                this.triggerPriceField.setEnabled(false);
                this.validityDateField.setEditable(false);
                // The date field returns to decode(-26823), the text submitOrder treats as no
                // date.
                this.validityDateField.setText(StringDecoder.decode(-26823));
            }
        } else if (this.sourceBox == this.expiryBox) {
            // Expiry branch: price, strike and the loaded contract are dropped before the dates
            // are rebuilt for the new expiry.
            this.priceField.setText(StringDecoder.decode(12791));
            this.strikeField.setText(StringDecoder.decode(5965));
            this.tokenLabel.setText("");
            this.contractInfoLabel.setText("");
            this.priceLoaded = false;
            String selectedItem = (String) this.typeBox.getSelectedItem();
            this.contractDateBox.removeActionListener(this);
            this.contractDateBox.removeAllItems();
            this.contractDateBox.addItem(StringDecoder.decode(13018));
            String s = "";
            int i = 0;
            // Removing the option listener keeps the final option reset from firing.
            this.optionTypeBox.removeActionListener(this);
            if (StringDecoder.decode(4851).equalsIgnoreCase((String) this.segmentBox.getSelectedItem())) {
                this.triggerPriceField.setText(StringDecoder.decode(12836));
                // In decode(4851), dates come from activeDates keyed by type, decode(4400) and the
                // chosen expiry.
                ArrayList list = (ArrayList) SDataStore.activeDates.get(selectedItem + StringDecoder.decode(4400) + this.selectedValue);
                if (list != null) {
                    for (int i1 = 0; i1 < list.size(); i1++) {
                        String s1 = (String) list.get(i1);
                        this.contractDateBox.addItem(s1.toUpperCase());
                        Object o = null;
                    }
                }
                this.contractDateBox.setSelectedIndex(0);
                this.contractDateBox.addActionListener(this);
            } else {
                this.triggerPriceField.setText(StringDecoder.decode(17826));
                this.disclosedQuantityField.setText(StringDecoder.decode(12827));
                ArrayList list = new ArrayList();
                String selectedItem1 = (String) this.typeBox.getSelectedItem();
                // In other segments, raw dates come from reTable under the same kind of key and
                // are formatted as in the type branch.
                this.contractList = (Vector) SDataStore.reTable.get(selectedItem1 + StringDecoder.decode(4400) + this.selectedValue);
                Vector vector = new Vector();
                if (this.contractList != null && this.contractList.size() > 0) {
                    for (int i1 = 0; i1 < this.contractList.size(); i1++) {
                        String s1 = (String) this.contractList.get(i1);
                        if (!vector.contains(s1)) {
                            vector.add(s1);
                            // Same formatting; i is set only when at least one date was added,
                            // which decides whether the listener is added back below.
                            list.add(s1.substring(0, 2) + StringDecoder.decode(5391) + s1.substring(2, 5).toUpperCase() + StringDecoder.decode(5391) + s1.substring(5));
                            i = 1;
                        }
                    }
                    if (i != 0) {

                        ArrayList list1 = SDataStore.sortDateList(list);
                        for (int i1 = 0; i1 < list1.size(); i1++) {
                            this.contractDateBox.addItem(list1.get(i1));
                        }
                    }
                }
                // Futures reload the contract with the date now selected; other types reset
                // quantity and disclosed quantity and drop the contract.
                if (selectedItem1.startsWith(StringDecoder.decode(5818))) {
                    String selectedItem2 = (String) this.contractDateBox.getSelectedItem();
                    loadFutureContract(selectedItem1, this.selectedValue, selectedItem2);
                } else {
                    this.quantityField.setText(StringDecoder.decode(6280));
                    this.disclosedQuantityField.setText(StringDecoder.decode(12827));
                    this.tokenLabel.setText("");
                    this.contractInfoLabel.setText("");
                    this.priceLoaded = false;
                }
            }
            this.contractDateBox.setSelectedIndex(0);
            // In the decode(4851) branch the listener was already added back above and i stays 0,
            // so it is not added a second time here.
            if (i != 0) {
                this.contractDateBox.addActionListener(this);
            }
            this.optionTypeBox.setSelectedIndex(0);
        } else if (this.sourceBox == this.contractDateBox) {
            // Contract date branch: trigger, strike, price and contract are reset before the
            // contract for the chosen date is looked up.
            if (StringDecoder.decode(4851).equalsIgnoreCase((String) this.segmentBox.getSelectedItem())) {
                this.triggerPriceField.setText(StringDecoder.decode(12836));
            } else {
                this.triggerPriceField.setText(StringDecoder.decode(17826));
            }
            this.strikeField.setText(StringDecoder.decode(5965));
            this.priceField.setText(StringDecoder.decode(12791));
            this.tokenLabel.setText("");
            this.contractInfoLabel.setText("");
            this.priceLoaded = false;
            this.optionTypeBox.removeActionListener(this);
            String selectedItem = (String) this.typeBox.getSelectedItem();
            String selectedItem1 = (String) this.expiryBox.getSelectedItem();
            // A null type selection goes to the quantity reset in the last branch.
            if (selectedItem != null && selectedItem.startsWith(StringDecoder.decode(5818))) {
                // Only segment decode(4909) loads the future contract on a date change; other
                // segments only recompute quantity, lots and slices.
                if (StringDecoder.decode(4909).equalsIgnoreCase((String) this.segmentBox.getSelectedItem())) {
                    loadFutureContract(selectedItem, selectedItem1, this.selectedValue);
                    // lotCount reads the quantity that loadFutureContract just wrote, so the label
                    // shows how many lots the default quantity holds.
                    this.lotsLabel.setText(StringDecoder.decode(-26759) + lotCount() + StringDecoder.decode(8747));
                } else {
                    this.quantityField.setText(defaultQuantity());
                    this.lotsLabel.setText(StringDecoder.decode(-26759) + lotCount() + StringDecoder.decode(8747));
                    // slicesLabel shows decode(-26798) followed by sliceCount of the new quantity.
                    this.slicesLabel.setText(StringDecoder.decode(-26798) + sliceCount(this.quantityField.getText()));
                    this.tokenLabel.setText("");
                    this.contractInfoLabel.setText("");
                    this.priceLoaded = false;
                }
            } else {
                this.quantityField.setText(defaultQuantity());
                this.lotsLabel.setText(StringDecoder.decode(-26759) + lotCount() + StringDecoder.decode(8747));
                this.slicesLabel.setText(StringDecoder.decode(-26798) + sliceCount(this.quantityField.getText()));
                this.tokenLabel.setText("");
                this.contractInfoLabel.setText("");
                this.priceLoaded = false;
            }
            this.optionTypeBox.setSelectedIndex(0);
            // optionTypeBox gets this listener only here, and it is removed just above.
            // Option-type changes are therefore handled only after a contract date has been
            // chosen. Swing keeps duplicate registrations, so every add must follow a remove.
            this.optionTypeBox.addActionListener(this);
        } else if (this.sourceBox == this.optionTypeBox) {
            // Option branch: trigger, quantity and price are reset before the option contract is
            // reloaded for the new code.
            if (StringDecoder.decode(4851).equalsIgnoreCase((String) this.segmentBox.getSelectedItem())) {
                this.triggerPriceField.setText(StringDecoder.decode(12836));
            } else {
                this.triggerPriceField.setText(StringDecoder.decode(17826));
            }
            // defaultQuantity reads the new option type, so the fallback quantity follows the
            // chosen code.
            this.quantityField.setText(defaultQuantity());
            this.priceField.setText(StringDecoder.decode(12791));
            this.tokenLabel.setText("");
            this.contractInfoLabel.setText("");
            this.priceLoaded = false;
            String selectedItem = (String) this.typeBox.getSelectedItem();
            String selectedItem1 = (String) this.expiryBox.getSelectedItem();
            // Loads the option contract only when a strike other than decode(5965) is entered and
            // the type starts with decode(5961). A null date selection makes replaceAll throw.
            String s = ((String) this.contractDateBox.getSelectedItem()).replaceAll(StringDecoder.decode(5391), "");
            String s1 = this.strikeField.getText().trim();
            if (!s1.equals(StringDecoder.decode(5965)) && selectedItem.startsWith(StringDecoder.decode(5961))) {
                loadOptionContract(selectedItem, selectedItem1, s, s1, this.selectedValue);
            }
        } else if (this.sourceBox == this.venueBox) {
            // Venue branch stores the choice; submitOrder reads the box again anyway.
            this.venue = (String) this.venueBox.getSelectedItem();
        }
        // Every branch ends with updateUI and pack, so visibility and text changes resize the
        // frame.
        refreshUI();
    }

    /**
     * Looks up the ueTable record keyed by s, s1 and s2 joined with decode(4400); decode(5391) is
     * first removed from s2. On a hit it fills the hidden token and info labels, contractToken,
     * the default quantity and tickSize, then sets priceLoaded. On a miss nothing changes.
     */
    private void loadFutureContract(String s, String s1, String s2) {
        // Date lists insert decode(5391), so it is removed before building the key. replaceAll
        // reads decode(5391) as a regular expression.
        String s3 = s2.replaceAll(StringDecoder.decode(5391), "");
        String s4 = (String) SDataStore.ueTable.get(s + StringDecoder.decode(4400) + s1 + StringDecoder.decode(4400) + s3);
        if (s4 != null) {
            // Token order is the contract token, info text, a skipped token, then the tick
            // numerator. A record with fewer than four tokens throws before priceLoaded is set.
            StringTokenizer tokenizer = new StringTokenizer(s4, StringDecoder.decode(4402));
            String s5 = tokenizer.nextToken();
            // The first token becomes both the tokenLabel text and contractToken.
            this.tokenLabel.setText(s5);
            this.contractInfoLabel.setText(tokenizer.nextToken());
            this.tokenLabel.setVisible(false);
            this.contractInfoLabel.setVisible(false);
            this.contractToken = s5;
            // The third token is skipped here; defaultQuantity and lotSize read it as the lot
            // size.
            tokenizer.nextToken();
            this.tickSize = new BigDecimal(tokenizer.nextToken());
            // Quantity is reset to the contract default on every load, even for existing orders;
            // loadOptionContract differs at this step.
            this.quantityField.setText(defaultQuantity());
            // tickSize becomes the fourth token divided by decode(-26772). BigDecimal.divide
            // without a MathContext throws ArithmeticException when the quotient has no finite
            // decimal form, so this divisor must keep the division exact.
            this.tickSize = this.tickSize.divide(new BigDecimal(StringDecoder.decode(-26772)));
            // Tooltips come back, since the decode(4851) branch of the segment listener cleared
            // them.
            this.tokenLabel.setToolTipText(StringDecoder.decode(-26768));
            this.contractInfoLabel.setToolTipText(StringDecoder.decode(20897));
            this.priceLoaded = true;
        }
    }

    /**
     * Same as loadFutureContract for teTable, with strike s3 and an option code added to the key.
     * The code is decode(5636) when s4 starts with decode(4849), else decode(5641).
     */
    private void loadOptionContract(String s, String s1, String s2, String s3, String s4) {
        String s5 = "";
        String s6;
        // Option text starting with decode(4849) maps to decode(5636), anything else to
        // decode(5641).
        if (s4.startsWith(StringDecoder.decode(4849))) {
            s6 = StringDecoder.decode(5636);
        } else {
            s6 = StringDecoder.decode(5641);
        }
        String s7 = s2.replaceAll(StringDecoder.decode(5391), "");
        // teTable key: type, expiry, date without separators, strike and option code, joined by
        // decode(4400).
        String s8 = (String) SDataStore.teTable.get(s + StringDecoder.decode(4400) + s1 + StringDecoder.decode(4400) + s7 + StringDecoder.decode(4400) + s3 + StringDecoder.decode(4400) + s6);
        if (s8 != null) {
            StringTokenizer tokenizer = new StringTokenizer(s8, StringDecoder.decode(4402));
            String s9 = tokenizer.nextToken();
            this.tokenLabel.setText(s9);
            this.contractInfoLabel.setText(tokenizer.nextToken());
            this.tokenLabel.setVisible(false);
            this.contractInfoLabel.setVisible(false);
            this.contractToken = s9;
            tokenizer.nextToken();
            // The fourth token is the tick numerator, as for futures.
            this.tickSize = new BigDecimal(tokenizer.nextToken());
            // Only new entries take the default quantity, so a modified order keeps the quantity
            // populateForm wrote. For those, a fifth token is read instead, so their records need
            // at least five tokens.
            if (this.orderId.equals(StringDecoder.decode(4907))) {
                this.quantityField.setText(defaultQuantity());
            } else {
                tokenizer.nextToken();
            }
            this.tickSize = this.tickSize.divide(new BigDecimal(StringDecoder.decode(-26772)));
            this.tokenLabel.setToolTipText(StringDecoder.decode(-26768));
            this.contractInfoLabel.setToolTipText(StringDecoder.decode(20897));
            this.priceLoaded = true;

        }
    }

    /**
     * Records the field that gained focus and, when it is editable, selects all of its text.
     */
    public void focusGained(FocusEvent event) {
        this.focusedField = (JTextField) event.getComponent();
        if (this.focusedField == this.triggerPriceField) {
            if (!this.editMode.equalsIgnoreCase(StringDecoder.decode(4898))) {

            }
        }
        if (this.focusedField == this.disclosedQuantityField) {
            if (!this.editMode.equalsIgnoreCase(StringDecoder.decode(4898))) {

            }
        }
        // Selecting the whole text on entry lets typing replace a fallback value in one step.
        if (this.focusedField.isEditable()) {
            this.focusedField.selectAll();
        }
    }

    /**
     * When a field is left blank, restores its fallback text and re-derives dependent values. The
     * cast to JTextField holds because this listener is only added to text fields.
     */
    public void focusLost(FocusEvent event) {
        // The cast holds because this listener is added only to JTextFields, symbolEditor among
        // them.
        this.focusedField = (JTextField) event.getComponent();
        // defaultText is cleared on each call, so a field with no branch below stays blank when
        // emptied.
        this.defaultText = "";
        if (this.focusedField == this.symbolEditor) {
            // The account editor falls back to decode(5427), the entry submitOrder rejects until
            // it is replaced.
            this.defaultText = StringDecoder.decode(5427);
            // Only with mode2 other than 0 and an account typed is the focus order rebuilt, and
            // only after the current focus change finishes.
            if (SDataStore.mode2 != 0 && !this.focusedField.getText().equalsIgnoreCase(StringDecoder.decode(5427))) {
                if (!this.focusedField.getText().equals("")) {
                    try {
                        Object o = null;
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                FAOIceBerg.this.symbolEditor.getText().trim();
                                // The rebuild happens only when the title is decode(-22060), the
                                // title populateForm gives new decode(27845) entries.
                                if (StringDecoder.decode(-22060).equals(FAOIceBerg.this.title)) {
                                    // With an editable account editor and an enabled type box, the
                                    // full order is used; otherwise the contract selectors are
                                    // left out.
                                    if (FAOIceBerg.this.symbolEditor.isEditable() && FAOIceBerg.this.typeBox.isEnabled()) {
                                        FAOIceBerg.this.focusOrder = new Component[]{
                                                FAOIceBerg.this.symbolEditor, FAOIceBerg.this.segmentBox, FAOIceBerg.this.typeBox, FAOIceBerg.this.expiryBox,
                                                FAOIceBerg.this.contractDateBox, FAOIceBerg.this.strikeField, FAOIceBerg.this.optionTypeBox,
                                                FAOIceBerg.this.quantityField, FAOIceBerg.this.priceField, FAOIceBerg.this.triggerPriceField,
                                                FAOIceBerg.this.venueBox, FAOIceBerg.this.validityBox
                                        };
                                        FAOIceBerg.this.setFocusTraversalPolicy(new CustomFocusTraversalPolicy(FAOIceBerg.this.focusOrder));
                                    } else {
                                        FAOIceBerg.this.focusOrder = new Component[]{
                                                FAOIceBerg.this.symbolEditor, FAOIceBerg.this.segmentBox, FAOIceBerg.this.quantityField,
                                                FAOIceBerg.this.priceField, FAOIceBerg.this.triggerPriceField,
                                                FAOIceBerg.this.venueBox, FAOIceBerg.this.validityBox};
                                        FAOIceBerg.this.setFocusTraversalPolicy(new CustomFocusTraversalPolicy(FAOIceBerg.this.focusOrder));

                                    }
                                }
                            }
                        });
                    } catch (Exception e) {
                        // A failure while scheduling is logged under decode(4404).
                        SDataStore.logger.log(StringDecoder.decode(4404), e);
                    }
                }
            }
        }
        if (this.focusedField == this.strikeField) {
            // Leaving strike recomputes quantity from defaultQuantity and refreshes the lots
            // label, whatever the strike text.
            this.quantityField.setText(defaultQuantity());
            // The lots label uses the decode(-26836) prefix here, as defaultQuantity does.
            this.lotsLabel.setText(StringDecoder.decode(-26836) + lotCount() + StringDecoder.decode(8747));
        } else if (this.focusedField == this.quantityField) {
            // For new entries the quantity fallback is the contract default once a contract is
            // loaded, and decode(6280) before that. For existing orders defaultText stays "", so a
            // blank quantity stays blank.
            if (this.priceLoaded && this.orderId.equals(StringDecoder.decode(4907))) {
                this.defaultText = defaultQuantity();
            } else if (this.orderId.equals(StringDecoder.decode(4907))) {
                this.defaultText = StringDecoder.decode(6280);
            }
        } else if (this.focusedField == this.priceField) {
            // A price of decode(19503), or empty, is replaced at once with decode(12791).
            if (this.priceField.getText().equalsIgnoreCase(StringDecoder.decode(19503)) || this.priceField.getText().equalsIgnoreCase("")) {
                this.defaultText = StringDecoder.decode(12791);
                this.priceField.setText(this.defaultText);
            }
        } else if (this.focusedField == this.triggerPriceField) {
            // The trigger fallback follows the segment: decode(12836) for decode(4851),
            // decode(17826) otherwise.
            if (StringDecoder.decode(4851).equalsIgnoreCase((String) this.segmentBox.getSelectedItem())) {
                this.defaultText = StringDecoder.decode(12836);
            } else {
                this.defaultText = StringDecoder.decode(17826);
            }
        } else if (this.focusedField == this.disclosedQuantityField && !this.editMode.equalsIgnoreCase(StringDecoder.decode(4898))) {
            // Disclosed quantity falls back to decode(12827) unless editMode is decode(4898).
            this.defaultText = StringDecoder.decode(12827);
        } else if (this.focusedField == this.validityDateField) {
            this.defaultText = StringDecoder.decode(-26823);
        } else if (this.focusedField == this.auxPriceField) {
            this.defaultText = StringDecoder.decode(-26811);
        }
        // Blank text, after trimming, is replaced with the fallback chosen above.
        if (this.focusedField.getText().trim().equals("")) {
            this.focusedField.setText(this.defaultText);
        } else if (this.focusedField == this.triggerPriceField && StringDecoder.decode(4909).equalsIgnoreCase((String) this.segmentBox.getSelectedItem())) {
            if (!this.editMode.equalsIgnoreCase(StringDecoder.decode(4898))) {
                if (this.focusedField.getText().equalsIgnoreCase(StringDecoder.decode(17826))) {
                    this.disclosedQuantityField.setEditable(false);
                    this.disclosedQuantityField.setEnabled(false);
                }
            }
        }
        if (this.focusedField == this.disclosedQuantityField) {
            if (!this.editMode.equalsIgnoreCase(StringDecoder.decode(4898))) {
                if (this.focusedField.getText().equalsIgnoreCase(StringDecoder.decode(12827))) {
                    // Leaving disclosed quantity at decode(12827) re-enables the trigger, so a
                    // disabled trigger comes back once disclosed quantity is cleared.
                    this.triggerPriceField.setEditable(true);
                    this.triggerPriceField.setEnabled(true);
                }
            }
        }
        if (this.focusedField == this.validityDateField) {
            if (!this.focusedField.getText().trim().equals("")) {
                // Validity dates are stored uppercased.
                this.focusedField.setText(this.focusedField.getText().toUpperCase());
            }
        }
        if (this.focusedField == this.priceField) {
            // The aux field ends disabled in both cases; its text is reset unless the price is
            // decode(12791) in decode(4909).
            if (this.priceField.getText().equalsIgnoreCase(StringDecoder.decode(12791)) && StringDecoder.decode(4909).equalsIgnoreCase((String) this.segmentBox.getSelectedItem())) {
                this.auxPriceField.setEnabled(false);
            } else {
                this.auxPriceField.setEnabled(false);
                this.auxPriceField.setText(StringDecoder.decode(-26811));
            }
        }
        if (this.focusedField == this.strikeField) {
            // Leaving the strike with a value, in segment decode(4909) for a decode(5961) type,
            // reloads the option contract from the current expiry, date and option type. Setting
            // it back to decode(5965) drops the contract, resets quantity and detaches the
            // option-type listener.
            if (!StringDecoder.decode(5965).equalsIgnoreCase(this.strikeField.getText().trim()) && StringDecoder.decode(4909).equalsIgnoreCase((String) this.segmentBox.getSelectedItem()) && ((String) this.typeBox.getSelectedItem()).startsWith(StringDecoder.decode(5961))) {
                this.tokenLabel.setText("");
                this.contractInfoLabel.setText("");
                this.priceLoaded = false;
                loadOptionContract((String) this.typeBox.getSelectedItem(), (String) this.expiryBox.getSelectedItem(), ((String) this.contractDateBox.getSelectedItem()).replaceAll(StringDecoder.decode(5391), ""), this.strikeField.getText().trim(), (String) this.optionTypeBox.getSelectedItem());
            } else if (StringDecoder.decode(5965).equalsIgnoreCase(this.strikeField.getText().trim()) && StringDecoder.decode(4909).equalsIgnoreCase((String) this.segmentBox.getSelectedItem()) && ((String) this.typeBox.getSelectedItem()).startsWith(StringDecoder.decode(5961))) {
                this.tokenLabel.setText("");
                this.contractInfoLabel.setText("");
                this.quantityField.setText(StringDecoder.decode(6280));
                // Detaching the option listener keeps the reset below from running the option
                // branch again.
                this.optionTypeBox.removeActionListener(this);
                this.optionTypeBox.setSelectedIndex(0);
                this.priceLoaded = false;
            }
        }
        // Leaving quantity normalizes it through Integer.parseInt, so "0050" and "+50" both become
        // "50". Text that is not an int, including anything above 2147483647, resets to
        // decode(6280).
        if (this.focusedField == this.quantityField) {
            try {
                this.quantityField.setText(String.valueOf(Integer.parseInt(this.quantityField.getText())));
                this.slicesLabel.setText(StringDecoder.decode(-26798) + sliceCount(this.quantityField.getText()));
            } catch (Exception e) {
                this.quantityField.setText(StringDecoder.decode(6280));
            }
        }
    }

    /**
     * Handles Enter, Escape, Ctrl+Z and arrow-key stepping. Stepping depends on the segment:
     * decode(4851) uses lookupTickValue in hundredths with double arithmetic and snaps off-tick
     * results, while decode(4909) uses the BigDecimal tickSize from the loaded contract.
     */
    public void keyPressed(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Enter submits only while quantity is editable and no submission is pending.
        // submitAllowed is cleared before queueing, so repeated presses cannot queue a second
        // submitOrder. Every return in submitOrder sets it back, and so does an exception thrown
        // out of submitOrder, which is logged. lockForm makes quantity read-only, so
        // after an accepted order Enter does nothing until populateForm runs again.
        if (keyCode == KeyEvent.VK_ENTER && this.quantityField.isEditable() && this.submitAllowed) {
            this.submitAllowed = false;
            // submitOrder runs later on the event queue, after this key event is done. Anything it
            // throws is logged instead of reaching key dispatch.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    try {
                        FAOIceBerg.this.submitOrder();
                    } catch (Exception e) {
                        FAOIceBerg.this.submitAllowed = true;
                        SDataStore.logger.log(StringDecoder.decode(4404), e);
                    }
                }
            });
        } else if (keyCode == KeyEvent.VK_ESCAPE) {
            // Escape disposes the frame from any control that has this listener, the content pane
            // included.
            this.dispose();
        } else if (keyCode == KeyEvent.VK_Z && event.isControlDown()) {
            // Ctrl+Z returns focus to the account box.
            this.accountBox.grabFocus();
        }
        if (event.getComponent() == this.quantityField) {
            // lotSize runs on every key press in the quantity field and rewrites the shared order
            // fields each time.
            String s = lotSize();
            if (StringDecoder.decode(4851).equalsIgnoreCase((String) this.segmentBox.getSelectedItem()) || StringDecoder.decode(4909).equalsIgnoreCase((String) this.segmentBox.getSelectedItem())) {
                if (keyCode == KeyEvent.VK_DOWN) {
                    // At decode(6280), or empty, down sets the contract default instead of
                    // stepping.
                    if (!this.quantityField.getText().equalsIgnoreCase(StringDecoder.decode(6280)) && !this.quantityField.getText().equalsIgnoreCase("")) {
                        try {
                            int parseInt = Integer.parseInt(this.quantityField.getText());
                            int parseInt1 = Integer.parseInt(s);
                            int parseInt2 = Integer.parseInt(defaultQuantity());
                            // Down floors to a lot multiple and removes one lot while the floored
                            // value is above the default. With lot 50 and default 50, 175 floors
                            // to 150 and becomes 100. At or below the default the field resets to
                            // defaultQuantity(). A lot that is not a number makes parseInt throw,
                            // and the press is ignored.
                            int i = (parseInt / parseInt1) * parseInt1;
                            if (i > parseInt2) {
                                this.quantityField.setText(Integer.toString(i - parseInt1));
                                this.slicesLabel.setText(StringDecoder.decode(-22186) + sliceCount(this.quantityField.getText()));
                            } else {
                                this.quantityField.setText(defaultQuantity());
                                // At or below the default, slicesLabel shows decode(-22172) alone,
                                // without a count.
                                this.slicesLabel.setText(StringDecoder.decode(-22172));
                            }
                        } catch (Exception e) {

                        }
                    } else {
                        this.quantityField.setText(defaultQuantity());
                        this.slicesLabel.setText(StringDecoder.decode(-26798) + sliceCount(defaultQuantity()));
                    }
                } else if (keyCode == KeyEvent.VK_UP) {
                    if (!this.quantityField.getText().equalsIgnoreCase(StringDecoder.decode(6280)) && !this.quantityField.getText().equalsIgnoreCase("")) {
                        try {
                            int parseInt = Integer.parseInt(this.quantityField.getText());
                            int parseInt1 = Integer.parseInt(s);
                            // Up floors to a lot multiple then adds one lot: with lot 50, both 175
                            // and 150 become 200.
                            int i = ((parseInt / parseInt1) * parseInt1) + parseInt1;
                            this.quantityField.setText(Integer.toString(i));
                            this.slicesLabel.setText(StringDecoder.decode(-22186) + sliceCount(this.quantityField.getText()));
                        } catch (Exception e) {

                        }
                    } else {
                        // Up from decode(6280), or empty, also sets the default quantity.
                        this.quantityField.setText(defaultQuantity());
                        this.slicesLabel.setText(StringDecoder.decode(-22172));
                    }
                }
            }
        }
        // Price and trigger stepping for segment decode(4851) run only while the quantity field
        // holds something other than decode(6280).
        if (StringDecoder.decode(4851).equalsIgnoreCase((String) this.segmentBox.getSelectedItem())) {
            if (event.getComponent() == this.priceField) {
                if (!this.quantityField.getText().equalsIgnoreCase(StringDecoder.decode(6280))) {
                    // In segment decode(4851) the tick comes from lookupTickValue in hundredths,
                    // so a value of 5 gives d = 0.05. A zero or negative value leaves d at 0. The
                    // modulo by (int)(d * 100) below then throws, and the catch leaves the field
                    // unchanged.
                    String s = lookupTickValue();
                    // d stays 0.0 when lookupTickValue returns null or a value that is not
                    // positive.
                    double d = 0.0D;
                    if (s != null && Double.parseDouble(s) > 0.0D) {
                        d = Double.parseDouble(s) / 100.0D;
                    }
                    if (keyCode == KeyEvent.VK_DOWN) {
                        // Down from decode(12321), or empty, writes one tick.
                        if (!this.priceField.getText().equalsIgnoreCase(StringDecoder.decode(12321)) && !this.priceField.getText().equalsIgnoreCase("")) {
                            // Stepping down is skipped unless the price is above one tick, so it
                            // never goes below d.
                            if (Double.parseDouble(this.priceField.getText()) > d) {
                                try {
                                    double d1 = Double.parseDouble(this.priceField.getText()) - d;
                                    if ((((int) Math.round(d1 * 100D)) % ((int) (d * 100D))) == 0) {
                                        // An on-tick result is formatted with priceFormat.
                                        this.priceField.setText(this.priceFormat.format(d1));
                                    } else {
                                        // An off-tick result is rounded up to the next multiple.
                                        // From 10.03 with tick 0.05, 9.98 is 998 hundredths and
                                        // 998 % 5 = 3, so the field becomes (998 + 2) / 100 =
                                        // 10.00.
                                        double d2 = d1 * 100D;
                                        int i = (int) Math.round(d2);
                                        int i1 = (int) (d * 100D);
                                        int i2 = i % i1;
                                        this.priceField.setText(this.priceFormat.format((d2 + (i1 - i2)) / 100D));
                                    }
                                } catch (Exception e) {

                                }
                            }
                        } else {
                            // String.valueOf(d) writes the raw double, for example 0.05, rather
                            // than priceFormat's form.
                            this.priceField.setText(String.valueOf(d));
                        }
                    } else if (keyCode == KeyEvent.VK_UP) {
                        // Up from decode(12321), empty or decode(2349) alone also writes one tick.
                        if (!this.priceField.getText().equalsIgnoreCase(StringDecoder.decode(12321)) && !this.priceField.getText().equalsIgnoreCase("") && !this.priceField.getText().equals(StringDecoder.decode(2349))) {
                            if (!this.priceField.getText().equalsIgnoreCase(StringDecoder.decode(12321))) {
                                try {
                                    double d1 = Double.parseDouble(this.priceField.getText()) + d;
                                    if ((((int) Math.round(d1 * 100D)) % ((int) (d * 100D))) == 0) {
                                        this.priceField.setText(this.priceFormat.format(d1));
                                    } else {
                                        // Here the snap starts from the original price, not price
                                        // plus tick. 10.03 is 1003 hundredths, 1003 % 5 = 3, and
                                        // it becomes (1003 + 2) / 100 = 10.05.
                                        double parseDouble = Double.parseDouble(this.priceField.getText());
                                        // A price below one tick goes straight to d.
                                        if (parseDouble < d) {
                                            this.priceField.setText(String.valueOf(d));
                                        } else {
                                            double d2 = parseDouble * 100D;
                                            int i = (int) Math.round(d2);
                                            int i1 = (int) (d * 100D);
                                            int i2 = i % i1;
                                            this.priceField.setText(this.priceFormat.format((d2 + (i1 - i2)) / 100D));
                                        }
                                    }
                                } catch (Exception e) {

                                }
                            }
                        } else {
                            this.priceField.setText(String.valueOf(d));
                        }
                    }
                }
            }
            if (event.getComponent() == this.triggerPriceField) {
                // Trigger stepping in decode(4851) also needs a quantity other than decode(6280).
                if (!this.quantityField.getText().equalsIgnoreCase(StringDecoder.decode(6280))) {
                    String s = lookupTickValue();
                    double d = 0.0D;
                    if (s != null && Double.parseDouble(s) > 0.0D) {
                        d = Double.parseDouble(s) / 100.0D;
                    }
                    if (keyCode == KeyEvent.VK_UP) {
                        if (!this.triggerPriceField.getText().equalsIgnoreCase(StringDecoder.decode(12836)) && !this.triggerPriceField.getText().equalsIgnoreCase("") && !this.triggerPriceField.getText().equals(StringDecoder.decode(2349))) {
                            if (!this.triggerPriceField.getText().equalsIgnoreCase(StringDecoder.decode(12836))) {
                                try {
                                    double d1 = Double.parseDouble(this.triggerPriceField.getText()) + d;
                                    // Stepping the trigger up rounds down to a tick. 10.03 + 0.05
                                    // = 10.08, 1008 % 5 = 3, so the trigger becomes (1008 - 3) /
                                    // 100 = 10.05.
                                    int i = ((int) Math.round(d1 * 100D)) % ((int) (d * 100D));
                                    if (i == 0) {
                                        this.triggerPriceField.setText(this.priceFormat.format(d1));
                                    } else {
                                        // A stepped trigger below one tick becomes d.
                                        if (d1 < d) {
                                            this.triggerPriceField.setText(String.valueOf(d));
                                        } else {
                                            this.triggerPriceField.setText(this.priceFormat.format(((d1 * 100D) - i) / 100D));
                                        }
                                    }
                                } catch (Exception e) {

                                }
                            }
                        } else {
                            this.triggerPriceField.setText(String.valueOf(d));
                        }
                    } else if (keyCode == KeyEvent.VK_DOWN) {
                        if (!this.triggerPriceField.getText().equalsIgnoreCase(StringDecoder.decode(12836)) && !this.triggerPriceField.getText().equalsIgnoreCase("")) {
                            // Down steps only above one tick; at or below one tick the trigger
                            // becomes d.
                            if (Double.parseDouble(this.triggerPriceField.getText()) > d) {
                                try {
                                    double d1 = Double.parseDouble(this.triggerPriceField.getText()) - d;
                                    if ((((int) Math.round(d1 * 100D)) % ((int) (d * 100D))) == 0) {
                                        this.triggerPriceField.setText(this.priceFormat.format(d1));
                                    } else {
                                        // An off-tick trigger snaps down from its original value.
                                        // 10.03 is 1003 hundredths, 1003 % 5 = 3, giving 10.00;
                                        // on-tick values just drop by d.
                                        int i = ((int) Math.round(Double.parseDouble(this.triggerPriceField.getText()) * 100D)) % ((int) (d * 100D));
                                        this.triggerPriceField.setText(this.priceFormat.format(((Double.parseDouble(this.triggerPriceField.getText()) * 100D) - i) / 100D));
                                    }
                                } catch (Exception e) {

                                }
                            } else {
                                this.triggerPriceField.setText(String.valueOf(d));
                            }
                        } else {
                            this.triggerPriceField.setText(String.valueOf(d));
                        }
                    }
                }
            }
        }
        // Segment decode(4909) steps exactly with the BigDecimal tickSize, so no snapping to the
        // tick is done.
        if (StringDecoder.decode(4909).equalsIgnoreCase((String) this.segmentBox.getSelectedItem())) {
            if (event.getComponent() == this.priceField) {
                if (keyCode == KeyEvent.VK_DOWN || keyCode == KeyEvent.VK_UP) {
                    // A price at decode(12791) is not stepped; the seeding check below handles it.
                    if (!this.priceField.getText().equalsIgnoreCase(StringDecoder.decode(12791))) {
                        try {
                            // tickSize is set only by loadFutureContract or loadOptionContract.
                            // Before any load it is null, add throws, and the catch resets the
                            // price to decode(12791). Stepping down stops below one tick: with
                            // tick 0.05, 0.10 goes to 0.05 and then stays.
                            BigDecimal decimal = new BigDecimal(this.priceField.getText());
                            if (keyCode == KeyEvent.VK_UP) {
                                // Up has no ceiling: with tick 0.05, 99.95 becomes 100.00.
                                this.priceField.setText(String.valueOf(decimal.add(this.tickSize)));
                            }
                            if (keyCode == KeyEvent.VK_DOWN && (decimal.subtract(this.tickSize)).compareTo(this.tickSize) >= 0) {
                                this.priceField.setText(String.valueOf(decimal.subtract(this.tickSize)));
                            }
                        } catch (Exception e) {
                            this.priceField.setText(StringDecoder.decode(12791));
                        }
                    }
                    // When the price still shows decode(12791) and a contract is loaded, an arrow
                    // key seeds it with one tick.
                    if (this.priceField.getText().equalsIgnoreCase(StringDecoder.decode(12791)) && (keyCode == KeyEvent.VK_DOWN || keyCode == KeyEvent.VK_UP) && this.priceLoaded) {
                        this.priceField.setText(String.valueOf(this.tickSize));
                    }
                }
            }
            if (event.getComponent() == this.triggerPriceField) {
                if (keyCode == KeyEvent.VK_DOWN || keyCode == KeyEvent.VK_UP) {
                    // Trigger stepping needs a price other than decode(12791) and a trigger other
                    // than decode(17826).
                    if (!StringDecoder.decode(12791).equalsIgnoreCase(this.priceField.getText()) && !StringDecoder.decode(17826).equalsIgnoreCase(this.triggerPriceField.getText())) {
                        try {
                            BigDecimal decimal = new BigDecimal(this.triggerPriceField.getText());
                            BigDecimal decimal1 = new BigDecimal(this.priceField.getText());
                            // Stepping up stops where trigger plus one tick would pass the price.
                            // With price 100.00 and tick 0.05, 99.95 goes to 100.00, and a further
                            // press changes nothing.
                            if (keyCode == KeyEvent.VK_UP && decimal.add(this.tickSize).compareTo(decimal1) <= 0) {
                                this.triggerPriceField.setText(String.valueOf(decimal.add(this.tickSize)));
                            }

                            // Down stops when one more tick would take the trigger below one tick.
                            if (keyCode == KeyEvent.VK_DOWN && (decimal.subtract(this.tickSize)).compareTo(this.tickSize) >= 0) {
                                this.triggerPriceField.setText(String.valueOf(decimal.subtract(this.tickSize)));
                            }
                        } catch (Exception e) {
                            this.triggerPriceField.setText(StringDecoder.decode(17826));
                        }
                    }
                    // Seeds the trigger with one tick when the price still shows decode(12791). It
                    // does the same on down when the trigger shows decode(17826). Both cases need
                    // priceLoaded.
                    if ((this.priceField.getText().equalsIgnoreCase(StringDecoder.decode(12791)) && (keyCode == KeyEvent.VK_DOWN || keyCode == KeyEvent.VK_UP) && this.priceLoaded) || (this.triggerPriceField.getText().equalsIgnoreCase(StringDecoder.decode(17826)) && keyCode == KeyEvent.VK_DOWN && this.priceLoaded)) {
                        this.triggerPriceField.setText(String.valueOf(this.tickSize));
                    }
                }
            }
            if (event.getComponent() == this.disclosedQuantityField) {
                if (keyCode == KeyEvent.VK_DOWN || keyCode == KeyEvent.VK_UP) {
                    // Disclosed stepping needs a quantity other than decode(6280) and a disclosed
                    // value other than decode(12827). Lot size comes from lotSize, and text that
                    // is not an int makes parseInt throw.
                    if (!StringDecoder.decode(6280).equalsIgnoreCase(this.quantityField.getText()) && !StringDecoder.decode(12827).equalsIgnoreCase(this.disclosedQuantityField.getText())) {
                        String s = lotSize();
                        if (keyCode == KeyEvent.VK_DOWN) {
                            String text = this.disclosedQuantityField.getText();
                            if (this.priceLoaded) {
                                // The disclosed quantity moves by one lot. Down never goes below
                                // one lot: with lot 50, 120 becomes 70 and 80 becomes 50. Up stops
                                // before passing the order quantity.
                                if ((Integer.parseInt(text) - Integer.parseInt(s)) >= Integer.parseInt(s)) {
                                    this.disclosedQuantityField.setText(String.valueOf(Integer.parseInt(text) - Integer.parseInt(s)));
                                } else {
                                    this.disclosedQuantityField.setText(s);
                                }
                            }
                        } else if (keyCode == KeyEvent.VK_UP) {
                            String text = this.disclosedQuantityField.getText();
                            String text1 = this.quantityField.getText();
                            if (this.priceLoaded) {
                                // With quantity 200 and lot 50, disclosed 150 becomes 200 and then
                                // stays there.
                                if ((Integer.parseInt(text) + Integer.parseInt(s)) <= Integer.parseInt(text1)) {
                                    this.disclosedQuantityField.setText(String.valueOf(Integer.parseInt(text) + Integer.parseInt(s)));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the commodityValues entry for the selected contract, keyed with decode(5391) joins.
     * Option keys add the strike and decode(10630) or decode(12340). decode(2754) is returned only
     * for types with neither prefix. A key without an entry returns null.
     */
    private String lookupTickValue() {
        String selectedItem = (String) this.expiryBox.getSelectedItem();
        String selectedItem1 = (String) this.contractDateBox.getSelectedItem();
        String s = this.strikeField.getText().trim();
        String selectedItem2 = (String) this.typeBox.getSelectedItem();
        String selectedItem3 = (String) this.optionTypeBox.getSelectedItem();
        String s1 = StringDecoder.decode(2754);
        String s2;
        // Option code: decode(10630) when the option text starts with decode(4849), decode(12340)
        // otherwise, the same mapping defaultQuantity uses in decode(4851).
        if (selectedItem3.startsWith(StringDecoder.decode(4849))) {
            s2 = StringDecoder.decode(10630);
        } else {
            s2 = StringDecoder.decode(12340);
        }
        if (selectedItem2.startsWith(StringDecoder.decode(5818))) {
            // The future key is type, expiry and date without separators, joined by decode(5391).
            s1 = (String) SDataStore.commodityValues.get(selectedItem2 + StringDecoder.decode(5391) + selectedItem + StringDecoder.decode(5391) + selectedItem1.replaceAll(StringDecoder.decode(5391), ""));
        } else if (selectedItem2.startsWith(StringDecoder.decode(5961))) {
            s1 = (String) SDataStore.commodityValues.get(selectedItem2 + StringDecoder.decode(5391) + selectedItem + StringDecoder.decode(5391) + selectedItem1.replaceAll(StringDecoder.decode(5391), "") + StringDecoder.decode(5391) + s + StringDecoder.decode(5391) + s2);
        }
        return s1;
    }

    /**
     * No action is taken on key release.
     */
    public void keyReleased(KeyEvent event) {
    }

    /**
     * Runs before the character reaches the field's document. consume stops the character from
     * being inserted and from reaching the key bindings.
     */
    public void keyTyped(KeyEvent event) {
        if (event.getComponent() == this.quantityField || event.getComponent() == this.disclosedQuantityField) {
            // Quantity fields pass only digits, '+' and '-'. Leaving '+' and '-' unconsumed lets
            // the key bindings set up in the constructor act on them.
            if (!(Character.isDigit(event.getKeyChar())) && event.getKeyChar() != '+' && event.getKeyChar() != '-') {
                event.consume();
            }
        }
        if (event.getComponent() == this.priceField || event.getComponent() == this.triggerPriceField) {
            // Price and trigger consume everything except digits and '.', '+' and '-' included, so
            // bindings for those keys are not reached on these fields. Once the text contains
            // decode(2349), only digits pass.
            if (!(Character.isDigit(event.getKeyChar())) && event.getKeyChar() != '.') {
                event.consume();
            }

            // Once decode(2349) is in the price text, only digits pass, so a second one is
            // refused.
            if (this.priceField.getText().toString().contains(StringDecoder.decode(2349)) && event.getComponent() == this.priceField) {
                if (!(Character.isDigit(event.getKeyChar()))) {
                    event.consume();
                }
            }

            if (event.getComponent() == this.triggerPriceField) {
                String contains = this.triggerPriceField.getText().toString();
                if (contains.contains(StringDecoder.decode(2349)) && !(Character.isDigit(event.getKeyChar()))) {
                    event.consume();
                }
            }
        }
        // For combo boxes, '+' and '-' switch editability on and back off. The keys are not
        // consumed, so the bindings still open the buy or sell form.
        if (event.getComponent() == this.segmentBox) {
            if (event.getKeyChar() == '+' || event.getKeyChar() == '-') {
                this.segmentBox.setEditable(true);
                this.segmentBox.setEditable(false);
            }
        }
        if (event.getComponent() == this.typeBox) {
            if (event.getKeyChar() == '+' || event.getKeyChar() == '-') {
                this.typeBox.setEditable(true);
                this.typeBox.setEditable(false);
            }
        }
        if (event.getComponent() == this.accountBox) {
            if (event.getKeyChar() == '+' || event.getKeyChar() == '-') {
                // Turning editability on and back off leaves the box non-editable. This holds even
                // when populateForm made it editable because mode2 > 0.
                this.accountBox.setEditable(true);
                this.accountBox.setEditable(false);
            }
        }
        if (event.getComponent() == this.expiryBox) {
            if (event.getKeyChar() == '+' || event.getKeyChar() == '-') {
                this.expiryBox.setEditable(true);
                this.expiryBox.setEditable(false);
            }
        }
        if (event.getComponent() == this.contractDateBox) {
            if (event.getKeyChar() == '+' || event.getKeyChar() == '-') {
                this.contractDateBox.setEditable(true);
                this.contractDateBox.setEditable(false);
            }
        }
        if (event.getComponent() == this.optionTypeBox) {
            if (event.getKeyChar() == '+' || event.getKeyChar() == '-') {
                this.optionTypeBox.setEditable(true);
                this.optionTypeBox.setEditable(false);
            }
        }
        if (event.getComponent() == this.validityBox) {
            if (event.getKeyChar() == '+' || event.getKeyChar() == '-') {
                this.validityBox.setEditable(true);
                this.validityBox.setEditable(false);
            }
        }
        if (event.getComponent() == this.venueBox) {
            if (event.getKeyChar() == '+' || event.getKeyChar() == '-') {
                this.venueBox.setEditable(true);
                this.venueBox.setEditable(false);
            }
        }
    }

    /**
     * Slice count is the quantity divided by (defaultQuantity - lotSize), rounded up. With default
     * 1850 and lot 50 the divisor is 1800, so 5000 gives ceil(2.78) = 3. Parsing s as an Integer
     * first sends non-integer text to the zero result, which returns decode(5378). If default
     * equals lot the quotient is infinite and intValue yields Integer.MAX_VALUE.
     */
    private String sliceCount(String s) {
        int i = 0;
        Double d = 0.0D;
        try {
            // new Integer(s) throws for text that is not an int, so such text returns decode(5378)
            // before any division.
            i = new Integer(s).intValue();
            d = Math.ceil(Double.parseDouble(s) / (Double.parseDouble(defaultQuantity()) - Double.parseDouble(lotSize())));
        } catch (Exception e) {

        }
        // A zero quotient, from a zero quantity or from any failure above, returns decode(5378).
        if (d.doubleValue() == 0.0D) {
            return StringDecoder.decode(5378);
        }
        return String.valueOf(d.intValue());
    }

    /**
     * Returns the sum of two numbers from the contract record as text, or decode(6280) when
     * nothing is found. In segment decode(4851) it adds the accountMap and fundTypeMap entries for
     * lookupKey. Otherwise it adds the third and fifth tokens of the teTable or ueTable record, so
     * 50 and 1800 give "1850". Like lotSize it overwrites instrument, expiry, contractDate,
     * strike, optionType and lookupKey. It also refreshes lotsLabel when it finds a value.
     */
    private String defaultQuantity() {
        this.instrument = (String) this.typeBox.getSelectedItem();
        this.expiry = (String) this.expiryBox.getSelectedItem();
        this.contractDate = (String) this.contractDateBox.getSelectedItem();
        // Dates carry decode(5391) separators in the box and are stripped before building the key.
        // A null date selection makes replaceAll throw.
        this.contractDate = this.contractDate.replaceAll(StringDecoder.decode(5391), "");
        this.strike = this.strikeField.getText().trim();
        this.optionType = (String) this.optionTypeBox.getSelectedItem();
        int i = 0;
        // With no expiry it returns decode(6280) at once. The decode(13018) row is not blank and
        // goes on to the lookup.
        if (isBlank(this.expiry)) {
            return StringDecoder.decode(6280);
        }
        // Options also need a strike before any lookup.
        if (this.instrument.startsWith(StringDecoder.decode(5961))) {
            if (isBlank(this.strike)) {
                return StringDecoder.decode(6280);
            }
            // In decode(4851), option text is mapped to decode(10630) or decode(12340). Only
            // instrument decode(13326) also sets the retry flag.
            if (StringDecoder.decode(4851).equalsIgnoreCase((String) this.segmentBox.getSelectedItem())) {
                if (this.instrument.equals(StringDecoder.decode(13326))) {
                    i = 1;
                    if (this.optionType.startsWith(StringDecoder.decode(4849))) {
                        this.optionType = StringDecoder.decode(10630);
                    } else {
                        this.optionType = StringDecoder.decode(12340);
                    }
                } else {
                    if (this.optionType.startsWith(StringDecoder.decode(4849))) {
                        this.optionType = StringDecoder.decode(10630);
                    } else {
                        this.optionType = StringDecoder.decode(12340);
                    }
                }
            }
            this.lookupKey = this.instrument + StringDecoder.decode(5391) + this.expiry + StringDecoder.decode(5391) + this.contractDate + StringDecoder.decode(5391) + this.strike + StringDecoder.decode(5391) + this.optionType;
        } else {
            // Futures key on type, expiry and date only.
            this.lookupKey = this.instrument + StringDecoder.decode(5391) + this.expiry + StringDecoder.decode(5391) + this.contractDate;
        }
        String s = null;
        if (StringDecoder.decode(4851).equalsIgnoreCase((String) this.segmentBox.getSelectedItem())) {
            // fundTypeMap and accountMap hold the two numbers as text under the same key.
            String s1 = (String) SDataStore.fundTypeMap.get(this.lookupKey);
            String s2 = (String) SDataStore.accountMap.get(this.lookupKey);
            if (s1 != null && s2 != null) {
                s = String.valueOf(Integer.parseInt(s2) + Integer.parseInt(s1));
            } else if (i == 0) {
                s = StringDecoder.decode(6280);
            }
        } else {
            Object o = null;
            if (this.instrument.startsWith(StringDecoder.decode(5961))) {
                // The table key replaces decode(5391) with decode(4400); replaceAll reads
                // decode(5391) as a regular expression.
                String s1 = (String) SDataStore.teTable.get(this.lookupKey.replaceAll(StringDecoder.decode(5391), StringDecoder.decode(4400)));
                if (s1 != null) {
                    // StringTokenizer treats every character of decode(4402) as a delimiter and
                    // collapses runs of them. An empty field in the stored record shifts every
                    // later token left. This path reads six tokens; a shorter record throws
                    // NoSuchElementException.
                    StringTokenizer tokenizer = new StringTokenizer(s1, StringDecoder.decode(4402));
                    tokenizer.nextToken();
                    tokenizer.nextToken();
                    String s4 = tokenizer.nextToken();
                    tokenizer.nextToken();
                    if (s4 == null) {
                        s = StringDecoder.decode(6280);
                    } else {
                        s = String.valueOf(Integer.parseInt(s4) + Integer.parseInt(tokenizer.nextToken()));
                    }
                    tokenizer.nextToken();
                    o = null;
                }
            } else {
                String s1 = (String) SDataStore.ueTable.get(this.lookupKey.replaceAll(StringDecoder.decode(5391), StringDecoder.decode(4400)));
                if (s1 != null) {
                    StringTokenizer tokenizer = new StringTokenizer(s1, StringDecoder.decode(4402));
                    tokenizer.nextToken();
                    tokenizer.nextToken();
                    String s4 = tokenizer.nextToken();
                    tokenizer.nextToken();
                    if (s4 == null) {
                        s = StringDecoder.decode(6280);
                    } else {
                        s = String.valueOf(Integer.parseInt(s4) + Integer.parseInt(tokenizer.nextToken()));
                    }
                    tokenizer.nextToken();
                    o = null;
                }
            }
        }
        if (s != null) {
            // lotSize runs here too, rewriting the shared fields again before the label is built.
            if (lotSize().equalsIgnoreCase(StringDecoder.decode(6280))) {
                this.lotsLabel.setText("");
            } else {
                this.lotsLabel.setText(StringDecoder.decode(-26836) + lotCount() + StringDecoder.decode(8747));
            }
            return s;
        }
        // Only for instrument decode(13326) in segment decode(4851), a miss is retried once. The
        // retry replaces decode(4839) with decode(2351) in the last key part, from the final
        // decode(5391) onward. lookupKey keeps the rewritten form afterwards.
        if (i != 0) {
            int lastIndexOf = this.lookupKey.lastIndexOf(StringDecoder.decode(5391));
            if (lastIndexOf > -1) {
                String s1 = this.lookupKey.substring(lastIndexOf).replaceAll(StringDecoder.decode(4839), StringDecoder.decode(2351));
                this.lookupKey = this.lookupKey.substring(0, lastIndexOf) + s1;
                String s2 = (String) SDataStore.accountMap.get(this.lookupKey);
                if (s2 != null) {
                    return s2;
                }
                return StringDecoder.decode(6280);
            }
            return StringDecoder.decode(6280);
        }
        return StringDecoder.decode(6280);
    }

    /**
     * Whole lots in the quantity field, truncated: 175 with a lot of 50 gives "3". Returns "" when
     * either value is zero or fails to parse.
     */
    private String lotCount() {
        Double d = 0.0D, d1 = 0.0D;
        try {
            // If reading the field or calling lotSize fails, the zero that leads to the empty
            // result stays.
            d = Double.parseDouble(this.quantityField.getText());
            d1 = Double.parseDouble(lotSize());
        } catch (Exception e) {

        }
        if (d.doubleValue() == 0.0D) {
            return "";
        }
        if (d1.doubleValue() == 0.0D) {
            return "";
        }
        // The quotient is truncated: 199 with a lot of 50 is 3.98, shown as 3.
        return String.valueOf((Double.valueOf(d.doubleValue() / d1.doubleValue())).intValue());
    }

    /**
     * Returns the third token of the contract record, or the fundTypeMap entry in segment
     * decode(4851). It overwrites instrument, expiry, contractDate (with decode(5391) removed),
     * strike, optionType and lookupKey. In segment decode(4851) optionType is also mapped to
     * decode(10630) or decode(12340). submitOrder calls this midway, so from then on those fields
     * hold these rewritten values.
     */
    private String lotSize() {
        int i = 0;
        this.instrument = (String) this.typeBox.getSelectedItem();
        this.expiry = (String) this.expiryBox.getSelectedItem();
        this.contractDate = (String) this.contractDateBox.getSelectedItem();
        this.contractDate = this.contractDate.replaceAll(StringDecoder.decode(5391), "");
        this.strike = this.strikeField.getText().trim();
        this.optionType = (String) this.optionTypeBox.getSelectedItem();
        if (isBlank(this.expiry)) {
            return StringDecoder.decode(6280);
        }
        if (this.instrument.startsWith(StringDecoder.decode(5961))) {
            if (isBlank(this.strike)) {
                return StringDecoder.decode(6280);
            }
            if (StringDecoder.decode(4851).equalsIgnoreCase((String) this.segmentBox.getSelectedItem())) {
                if (this.instrument.equals(StringDecoder.decode(13326))) {
                    i = 1;
                    if (this.optionType.startsWith(StringDecoder.decode(4849))) {
                        this.optionType = StringDecoder.decode(10630);
                    } else {
                        this.optionType = StringDecoder.decode(12340);
                    }
                } else {
                    if (this.optionType.startsWith(StringDecoder.decode(4849))) {
                        this.optionType = StringDecoder.decode(10630);
                    } else {
                        this.optionType = StringDecoder.decode(12340);
                    }
                }
            }
            this.lookupKey = this.instrument + StringDecoder.decode(5391) + this.expiry + StringDecoder.decode(5391) + this.contractDate + StringDecoder.decode(5391) + this.strike + StringDecoder.decode(5391) + this.optionType;
        } else {
            this.lookupKey = this.instrument + StringDecoder.decode(5391) + this.expiry + StringDecoder.decode(5391) + this.contractDate;
        }
        // s starts as an empty string, not null. Outside segment decode(4851), a missing table
        // entry or an instrument with neither prefix therefore returns that empty string. Such a
        // call never reaches the retry below.
        String s = new String();
        if (StringDecoder.decode(4851).equalsIgnoreCase((String) this.segmentBox.getSelectedItem())) {
            // A miss in fundTypeMap gives null, which goes to the retry or to decode(6280).
            s = (String) SDataStore.fundTypeMap.get(this.lookupKey);
        } else if (this.instrument.startsWith(StringDecoder.decode(5961))) {
            String s1 = (String) SDataStore.teTable.get(this.lookupKey.replaceAll(StringDecoder.decode(5391), StringDecoder.decode(4400)));
            if (s1 != null) {
                StringTokenizer tokenizer = new StringTokenizer(s1, StringDecoder.decode(4402));
                tokenizer.nextToken();
                tokenizer.nextToken();
                // The third record token is the lot size.
                s = tokenizer.nextToken();
                Object o = null;
            }
        } else {
            String s1 = (String) SDataStore.ueTable.get(this.lookupKey.replaceAll(StringDecoder.decode(5391), StringDecoder.decode(4400)));
            if (s1 != null) {
                StringTokenizer tokenizer = new StringTokenizer(s1, StringDecoder.decode(4402));
                tokenizer.nextToken();
                tokenizer.nextToken();
                s = tokenizer.nextToken();
                Object o = null;
            }
        }
        if (s != null) {
            return s;
        }
        // Same single retry as in defaultQuantity, but against fundTypeMap; lookupKey stays
        // rewritten.
        if (i != 0) {
            int lastIndexOf = this.lookupKey.lastIndexOf(StringDecoder.decode(5391));
            if (lastIndexOf > -1) {
                String s1 = this.lookupKey.substring(lastIndexOf).replaceAll(StringDecoder.decode(4839), StringDecoder.decode(2351));
                this.lookupKey = this.lookupKey.substring(0, lastIndexOf) + s1;
                String s2 = (String) SDataStore.fundTypeMap.get(this.lookupKey);
                if (s2 != null) {
                    return s2;
                }
                return StringDecoder.decode(6280);
            }
            return StringDecoder.decode(6280);
        }
        return StringDecoder.decode(6280);
    }

    /**
     * Fills the form for one order; each named argument goes to the control of that name. An
     * argument equal to decode(4907) leaves that control at its default. Any orderId
     * other than decode(4907) locks the contract selectors.
     */
    protected void populateForm(String side, String account, String type, String expiry, String contractDate, String strike, String optionType, String quantitySpec, String price, String triggerPrice, String disclosedQuantity, String validity, String s11, String orderId, String s12, String s13, String segment, String venue, String auxPrice, boolean quantityCapped) {
        // Both quantity parts are reset to decode(30) before the spec is split.
        this.extraQuantity = StringDecoder.decode(30);
        this.baseQuantity = StringDecoder.decode(30);
        this.quantityCapped = quantityCapped;
        // loadedToken stays null unless the segment is decode(4909).
        this.loadedToken = null;
        // The segment argument is kept in the public marketCode.
        this.marketCode = segment;
        this.editMode = "";
        // orderId is stored before any selector changes below. setSelectedItem on segmentBox fires
        // the segment listener, which calls orderId.equals directly, and the type listener reads
        // it too. A null orderId at that point would throw.
        this.orderId = orderId;
        // In segment decode(4909) the contract is loaded before the summary is built. The summary
        // below appends loadedToken, the token label text after loading, in place of the expiry
        // for this segment.
        if (StringDecoder.decode(4909).equalsIgnoreCase(segment)) {
            // decode(4909) forms re-enable the disclosed field before the contract is loaded.
            this.disclosedQuantityField.setEditable(true);
            this.disclosedQuantityField.setEnabled(true);
            // Options load only when a strike is given; futures load from type, expiry and date.
            if (type.startsWith(StringDecoder.decode(5961)) && !StringDecoder.decode(4907).equals(strike)) {
                loadOptionContract(type, expiry, contractDate, strike, optionType);
            }
            if (type.startsWith(StringDecoder.decode(5818))) {
                loadFutureContract(type, expiry, contractDate);
            }
            // Captured right after loading.
            this.loadedToken = this.tokenLabel.getText();
        }
        // symbolEditor is fetched again, and its focus and key listeners are removed and then
        // added, so repeated calls keep the same number of registrations.
        this.symbolEditor = (JTextField) this.accountBox.getEditor().getEditorComponent();
        this.symbolEditor.removeFocusListener(this);
        this.symbolEditor.addFocusListener(this);
        this.symbolEditor.removeKeyListener(this);
        this.symbolEditor.addKeyListener(this);
        this.quantitySpec = quantitySpec;
        // The quantity spec is split on decode(5633). The first part becomes baseQuantity and the
        // optional second part extraQuantity, which submitOrder adds to the typed quantity. Both
        // were just set to decode(30), so a one-part spec still leaves extraQuantity set. A null
        // spec throws here.
        String[] ss = quantitySpec.split(StringDecoder.decode(5633));
        // With a spec holding 100, the separator and 25, baseQuantity becomes 100 and
        // extraQuantity 25.
        this.baseQuantity = ss[0];
        if (ss.length > 1) {
            this.extraQuantity = ss[1];
        }
        // Each fill re-arms Enter after an earlier lockForm or failed send.
        this.submitAllowed = true;
        if (quantityCapped) {
            // Capped orders disable the account box, but it is enabled again right after the
            // account is selected.
            this.accountBox.setEnabled(false);

        } else {
            this.accountBox.setEnabled(true);
        }
        // The summary of type, token or expiry, date, strike and option is appended to the shared
        // buffer as selectors are set. It is copied to summary and the buffer emptied further
        // down.
        if (this.buffer.length() > 0) {
            this.buffer.delete(0, this.buffer.length());
        }
        // Side decode(27845) selects mode 45 on red and side decode(5842) selects mode 44 on blue.
        // A title is set only for new entries, and registerFrame files the frame under the current
        // title. Any other side keeps the earlier colors and title.
        if (side.equalsIgnoreCase(StringDecoder.decode(27845))) {
            super.setMode(45);
            if (orderId.equals(StringDecoder.decode(4907))) {
                setTitle(StringDecoder.decode(-22060));
            }
            registerFrame();
            this.contentPane.setBackground(Color.red);
            this.sideField.setForeground(Color.red);
            this.messageLabel.setForeground(Color.white);
            this.upperHintLabel.setForeground(Color.white);
            this.lowerHintLabel.setForeground(Color.white);
            this.lotsLabel.setForeground(Color.white);
        } else if (side.equalsIgnoreCase(StringDecoder.decode(5842))) {
            super.setMode(44);
            if (orderId.equals(StringDecoder.decode(4907))) {
                setTitle(StringDecoder.decode(-22029));
            }
            registerFrame();
            this.contentPane.setBackground(Color.blue);
            this.sideField.setForeground(Color.blue);
            this.messageLabel.setForeground(Color.white);
            this.upperHintLabel.setForeground(Color.white);
            this.lowerHintLabel.setForeground(Color.white);
            this.lotsLabel.setForeground(Color.white);
        }
        this.sideField.setText(side);
        this.sideField.setEditable(false);
        // The account is selected before editability changes. While the box is not editable, a
        // value that is not in its list leaves the selection unchanged.
        this.accountBox.setSelectedItem(account);
        // This enables the box again after the quantityCapped case above disabled it. When an
        // account is given it is disabled again below.
        this.accountBox.setEnabled(true);
        // The hints are set on every fill.
        this.upperHintLabel.setText(StringDecoder.decode(-25710));
        this.lowerHintLabel.setText(StringDecoder.decode(-25676));
        if (SDataStore.mode2 > 0) {
            this.accountBox.setEditable(true);
        }
        // With no account, mode2 0 selects the session token. Otherwise the decode(5427) entry is
        // selected, which submitOrder rejects until the user replaces it.
        if (account.equals(StringDecoder.decode(4907))) {
            if (SDataStore.mode2 == 0) {
                // With mode2 at 0, SDataStore.sessionToken is picked as the account.
                this.accountBox.setSelectedItem(SDataStore.sessionToken);
            } else {
                this.accountBox.setSelectedItem(StringDecoder.decode(5427));
            }
        } else {
            this.accountBox.setSelectedItem(account);
            // A given account is locked.
            this.accountBox.setEnabled(false);
            // When the title is decode(-22029), the title populateForm gives new decode(5842)
            // entries, focus starts at quantity and the selectors come last.
            if (StringDecoder.decode(-22029).equals(this.title)) {
                if (StringDecoder.decode(4909).equalsIgnoreCase(segment)) {
                    this.focusOrder = new Component[]{
                            this.quantityField, this.priceField, this.triggerPriceField, this.venueBox, this.validityBox,
                            this.disclosedQuantityField, this.auxPriceField, this.segmentBox, this.typeBox, this.expiryBox, this.contractDateBox, this.strikeField, this.optionTypeBox
                    };
                } else {
                    this.focusOrder = new Component[]{
                            this.quantityField, this.priceField, this.triggerPriceField, this.venueBox, this.validityBox,
                            this.segmentBox, this.typeBox, this.expiryBox, this.contractDateBox, this.strikeField, this.optionTypeBox};
                }
                this.setFocusTraversalPolicy(new CustomFocusTraversalPolicy(this.focusOrder));
            }
        }
        // Segment is set first, then type, expiry, contract date, strike and option type, in that
        // order. Each setSelectedItem on a box with a listener attached runs the segment listener
        // or actionPerformed, and those clear and refill every box after it. Choosing out of this
        // order lets a later reload wipe an earlier choice.
        if (segment.equals(StringDecoder.decode(4907))) {
            // With no segment given, the first segment is selected, which fires the segment
            // listener, and the box stays enabled.
            this.segmentBox.setSelectedIndex(0);
            this.segmentBox.setEnabled(true);
        } else {
            this.segmentBox.setSelectedItem(segment);
            if (orderId.equals(StringDecoder.decode(4907))) {
                this.segmentBox.setEnabled(true);
            } else {
                this.segmentBox.setEnabled(false);
            }
        }
        if (type.equals(StringDecoder.decode(4907))) {
            // With no type given, decode(5822) is chosen in decode(4851) and decode(26050)
            // elsewhere. setSelectedItem fires actionPerformed, which rebuilds the boxes below.
            if (StringDecoder.decode(4851).equalsIgnoreCase((String) this.segmentBox.getSelectedItem())) {
                this.typeBox.setSelectedItem(StringDecoder.decode(5822));
            } else {
                this.typeBox.setSelectedItem(StringDecoder.decode(26050));
            }
            this.typeBox.setEnabled(true);
            // With no type, the summary starts with decode(4907) and no separator.
            this.buffer.append(StringDecoder.decode(4907));
        } else {
            this.typeBox.setSelectedItem(type);
            this.buffer.append(type);
            this.buffer.append(StringDecoder.decode(5391));
            if (orderId.equals(StringDecoder.decode(4907))) {
                this.typeBox.setEnabled(true);
            } else {
                this.typeBox.setEnabled(false);
            }
        }


        if (!expiry.equals(StringDecoder.decode(4907))) {
            if (orderId.equals(StringDecoder.decode(4907))) {
                // Selecting an expiry runs the expiry branch of actionPerformed, which rebuilds
                // the dates.
                this.expiryBox.setSelectedItem(expiry);
                this.expiryBox.setEnabled(true);
                if (StringDecoder.decode(4909).equalsIgnoreCase(segment)) {
                    this.buffer.append(this.loadedToken);
                } else {
                    this.buffer.append(expiry);
                }
                this.buffer.append(StringDecoder.decode(5391));
            } else {
                this.expiryBox.setSelectedItem(expiry);
                this.expiryBox.setEnabled(false);
                if (StringDecoder.decode(4909).equalsIgnoreCase(segment)) {
                    this.buffer.append(this.loadedToken);
                } else {
                    this.buffer.append(expiry);
                }
                this.buffer.append(StringDecoder.decode(5391));
            }
        } else {
            // With no expiry given, the decode(13018) row is selected.
            this.expiryBox.setSelectedIndex(0);
            this.expiryBox.setEnabled(true);
        }

        if (!contractDate.equals(StringDecoder.decode(4907))) {
            this.contractDateBox.setSelectedItem(contractDate);
            // Drops the characters at index 2 and 6 of the date. That undoes the two decode(5391)
            // insertions made when the date lists are built only if that string is one character
            // long. Dates shorter than seven characters throw.
            this.buffer.append(contractDate.substring(0, 2) + contractDate.substring(3, 6) + contractDate.substring(7));
            if (orderId.equals(StringDecoder.decode(4907))) {
                this.contractDateBox.setEnabled(true);
            } else {
                this.contractDateBox.setEnabled(false);
            }
        } else {
            this.contractDateBox.setSelectedIndex(0);
            this.contractDateBox.setEnabled(true);
        }

        // With no strike given, the field shows the decode(5965) fallback and stays editable.
        if (strike.equals(StringDecoder.decode(4907))) {
            this.strikeField.setText(StringDecoder.decode(5965));
            this.strikeField.setEditable(true);
        } else {
            this.strikeField.setText(strike);
            if (orderId.equals(StringDecoder.decode(4907))) {
                this.strikeField.setEditable(true);
            } else {
                this.strikeField.setEditable(false);
            }
            // A given strike is wrapped in decode(5391) on both sides in the summary.
            this.buffer.append(StringDecoder.decode(5391));
            this.buffer.append(strike);
            this.buffer.append(StringDecoder.decode(5391));
        }

        if (optionType.equals(StringDecoder.decode(4907))) {
            this.optionTypeBox.setSelectedIndex(0);
            // With no option type given, the box is enabled only for decode(5961) types.
            String selectedItem = (String) this.typeBox.getSelectedItem();
            if (selectedItem != null && selectedItem.startsWith(StringDecoder.decode(5961))) {
                this.optionTypeBox.setEnabled(true);
            } else {
                this.optionTypeBox.setEnabled(false);
            }
        } else {
            if (optionType.startsWith(StringDecoder.decode(4849))) {
                this.optionTypeBox.setSelectedItem(StringDecoder.decode(5636));
            } else {
                this.optionTypeBox.setSelectedItem(StringDecoder.decode(5641));
            }
            if (orderId.equals(StringDecoder.decode(4907))) {
                this.optionTypeBox.setEnabled(true);
            } else {
                this.optionTypeBox.setEnabled(false);
            }

            // The summary gets the raw option argument, not the box code.
            this.buffer.append(optionType);
        }
        if (venue.equals(StringDecoder.decode(4907))) {
            this.venueBox.setSelectedIndex(0);
            this.venueBox.setEnabled(true);
        } else {
            // Venue is uppercased before it is selected.
            this.venueBox.setSelectedItem(venue.toUpperCase());
        }

        // Capped or existing orders disable every contract selector. The else branch does not
        // re-enable strike and option type; they keep what was set above.
        if (quantityCapped || !orderId.equals(StringDecoder.decode(4907))) {
            this.segmentBox.setEnabled(false);
            this.venueBox.setEnabled(false);
            this.typeBox.setEnabled(false);
            this.expiryBox.setEnabled(false);
            this.contractDateBox.setEnabled(false);
            this.strikeField.setEnabled(false);
            this.optionTypeBox.setEnabled(false);
        } else {
            this.segmentBox.setEnabled(true);
            this.venueBox.setEnabled(true);
            this.typeBox.setEnabled(true);
            this.expiryBox.setEnabled(true);
            this.contractDateBox.setEnabled(true);
        }

        // summary is copied and the buffer emptied before the values are written.
        this.summary = this.buffer.toString();
        this.buffer.delete(0, this.buffer.length());

        // Quantity, price, trigger and the other values are written only after all selectors. The
        // listeners fired above reset those fields to their fallbacks, so anything written earlier
        // would be overwritten. new Float(...).intValue() truncates, so a base of "100.9" becomes
        // 100.
        if (this.baseQuantity.equals(StringDecoder.decode(4907))) {
            if (StringDecoder.decode(6280).equalsIgnoreCase(this.quantityField.getText())) {
                this.quantityField.setText(StringDecoder.decode(6280));
            }
        } else {
            this.quantityField.setText(String.valueOf(new Float(this.baseQuantity).intValue()));
        }

        this.quantityField.setEditable(true);
        // decode(4907) or decode(5412) leaves the price at decode(12791).
        if (price.equals(StringDecoder.decode(4907)) || price.equalsIgnoreCase(StringDecoder.decode(5412))) {
            this.priceField.setText(StringDecoder.decode(12791));
        } else {
            this.priceField.setText(price);
        }
        this.priceField.setEditable(true);
        // Aux handling applies only in decode(4909). Given an aux price with no limit price, its
        // text is shown; the field stays disabled either way.
        if (StringDecoder.decode(4909).equalsIgnoreCase(segment)) {
            if (price.equals(StringDecoder.decode(4907)) || price.equalsIgnoreCase(StringDecoder.decode(12321))) {
                if (auxPrice.equals(StringDecoder.decode(4907)) && (price.equals(StringDecoder.decode(4907)) || price.equalsIgnoreCase(StringDecoder.decode(12321)))) {
                    this.auxPriceField.setText(StringDecoder.decode(-26811));
                    this.auxPriceField.setEnabled(false);
                    this.auxPriceField.setEditable(true);
                } else {
                    this.auxPriceField.setText(auxPrice);
                    this.auxPriceField.setEnabled(false);
                    this.auxPriceField.setEditable(true);
                }
            } else {
                this.auxPriceField.setText(StringDecoder.decode(-26811));
                this.auxPriceField.setEnabled(false);
            }
        }
        // With no trigger given, the field gets the segment fallback.
        if (triggerPrice.equals(StringDecoder.decode(4907))) {
            if (StringDecoder.decode(4851).equalsIgnoreCase((String) this.segmentBox.getSelectedItem())) {
                this.triggerPriceField.setText(StringDecoder.decode(12836));
            } else {
                this.triggerPriceField.setText(StringDecoder.decode(17826));
            }
        } else {
            this.triggerPriceField.setText(triggerPrice);
        }
        this.triggerPriceField.setEditable(true);
        // The decode(12827) fallback applies only in segment decode(4909) when no value is given.
        // In other segments disclosedQuantity is written as passed, including decode(4907).
        if (disclosedQuantity.equals(StringDecoder.decode(4907)) && StringDecoder.decode(4909).equalsIgnoreCase((String) this.segmentBox.getSelectedItem())) {
            this.disclosedQuantityField.setText(StringDecoder.decode(12827));
        } else {
            this.disclosedQuantityField.setText(disclosedQuantity);
        }
        this.validityBox.setEnabled(true);
        // The validity date is reset to decode(-26823) and made read-only before the validity
        // argument is mapped.
        this.validityDateField.setText(StringDecoder.decode(-26823));
        this.validityDateField.setEditable(false);

        // decode(4907) or decode(5650) maps to decode(4841), decode(19649) to decode(31310), and
        // decode(4845) to itself. Anything else is taken as a date: the box shows decode(28999)
        // and the date field becomes editable.
        if (validity.equals(StringDecoder.decode(4907)) || validity.equalsIgnoreCase(StringDecoder.decode(5650))) {
            this.validityBox.setSelectedItem(StringDecoder.decode(4841));
        } else if (validity.equalsIgnoreCase(StringDecoder.decode(19649))) {
            this.validityBox.setSelectedItem(StringDecoder.decode(31310));
        } else if (validity.equalsIgnoreCase(StringDecoder.decode(4845))) {
            this.validityBox.setSelectedItem(StringDecoder.decode(4845));
        } else {
            this.validityBox.setSelectedItem(StringDecoder.decode(28999));
            this.validityDateField.setText(validity);
            this.validityDateField.setEditable(true);
        }
        this.orderSequence = -1;
        // volumeTable is keyed by order id; without a record, orderSequence stays -1.
        this.outstandingOrder = (packetOutstandingOrder) SDataStore.volumeTable.get(orderId);
        if (this.outstandingOrder != null) {
            this.orderSequence = this.outstandingOrder.sequence;
        }

        this.outstandingOrder = null;
        if (orderId.equals(StringDecoder.decode(4907))) {
            this.messageLabel.setText(StringDecoder.decode(2557));
        } else {
            // Existing orders show decode(28012) followed by the id.
            this.messageLabel.setText(StringDecoder.decode(28012) + orderId);
        }
        // Focus order is rebuilt only when mode2 is 0, and locked selectors are left out. For a
        // segment other than decode(4909) or decode(4851) in the enabled case, focusOrder keeps
        // its previous array.
        if (side.equalsIgnoreCase(StringDecoder.decode(5842))) {
            if (SDataStore.mode2 == 0) {
                // A disabled expiry box means the selectors are locked, so focus cycles only
                // through the editable order values.
                if (!this.expiryBox.isEnabled()) {
                    if (StringDecoder.decode(4909).equalsIgnoreCase(segment)) {
                        this.focusOrder = new Component[]{
                                this.quantityField, this.priceField, this.triggerPriceField, this.venueBox, this.validityBox,
                                this.disclosedQuantityField, this.auxPriceField
                        };
                    } else {
                        this.focusOrder = new Component[]{
                                this.quantityField, this.priceField, this.triggerPriceField, this.venueBox, this.validityBox
                        };
                    }
                    this.setFocusTraversalPolicy(new CustomFocusTraversalPolicy(this.focusOrder));
                } else {
                    if (StringDecoder.decode(4909).equalsIgnoreCase(segment)) {
                        this.focusOrder = new Component[]{
                                this.segmentBox, this.typeBox, this.expiryBox, this.contractDateBox, this.strikeField,
                                this.optionTypeBox, this.quantityField, this.priceField, this.triggerPriceField,
                                this.venueBox, this.validityBox, this.disclosedQuantityField, this.auxPriceField
                        };
                    } else {
                        if (StringDecoder.decode(4851).equalsIgnoreCase(segment)) {
                            this.focusOrder = new Component[]{
                                    this.segmentBox, this.typeBox, this.expiryBox, this.contractDateBox, this.strikeField,
                                    this.optionTypeBox, this.quantityField, this.priceField, this.triggerPriceField,
                                    this.venueBox, this.validityBox
                            };
                        }
                    }
                    this.setFocusTraversalPolicy(new CustomFocusTraversalPolicy(this.focusOrder));
                }
            }
        } else if (side.equalsIgnoreCase(StringDecoder.decode(27845))) {
            if (SDataStore.mode2 == 0) {
                if (!this.expiryBox.isEnabled()) {
                    if (StringDecoder.decode(4909).equalsIgnoreCase(segment)) {
                        this.focusOrder = new Component[]{
                                this.quantityField, this.priceField, this.triggerPriceField, this.validityBox,
                                this.disclosedQuantityField, this.venueBox, this.auxPriceField
                        };
                    } else {
                        this.focusOrder = new Component[]{
                                this.quantityField, this.priceField, this.venueBox, this.triggerPriceField, this.validityBox
                        };
                    }
                    this.setFocusTraversalPolicy(new CustomFocusTraversalPolicy(this.focusOrder));
                } else {
                    if (StringDecoder.decode(4909).equalsIgnoreCase(segment)) {
                        this.focusOrder = new Component[]{
                                this.segmentBox, this.typeBox, this.expiryBox, this.contractDateBox, this.strikeField,
                                this.optionTypeBox, this.quantityField, this.priceField, this.triggerPriceField,
                                this.validityBox, this.disclosedQuantityField, this.venueBox, this.auxPriceField
                        };
                    } else {
                        if (StringDecoder.decode(4851).equalsIgnoreCase(segment)) {
                            this.focusOrder = new Component[]{
                                    this.segmentBox, this.typeBox, this.expiryBox, this.contractDateBox, this.strikeField,
                                    this.optionTypeBox, this.quantityField, this.priceField, this.triggerPriceField,
                                    this.venueBox, this.validityBox
                            };
                        }
                    }
                    this.setFocusTraversalPolicy(new CustomFocusTraversalPolicy(this.focusOrder));
                }
            }
        }
        Object o = null;
        Object o1 = null;
        Object o2 = null;
        Object o3 = null;
        Object o4 = null;
        Object o5 = null;
        Object o6 = null;
        Object o7 = null;
        Object o8 = null;
        Object o9 = null;
        Object o10 = null;
        Object o11 = null;
        Object o12 = null;
        Object o13 = null;
        Object o14 = null;
        Object o15 = null;
    }

    /**
     * Both titles this form can carry are cleared before the form registers under its current
     * title. This also removes any other frame stored under either key.
     */
    private void registerFrame() {
        SDataStore.openWindows.remove(StringDecoder.decode(-22060));
        SDataStore.openWindows.remove(StringDecoder.decode(-22029));
        // title is the frame's current title, which populateForm set for new entries.
        SDataStore.openWindows.put(title, this);
    }

    /**
     * Validates the form and builds two strings in the shared buffer. orderMessage holds fields
     * joined by decode(4400); displayText is the confirmation text. The append order is the field
     * order of the message. Every failed check shows a dialog, focuses the offending field and
     * sets submitAllowed back to true before returning.
     */
    private void submitOrder() {
        // validateTickMultiples runs before anything is built, so its dialogs and focus moves
        // happen first.
        this.validated = validateTickMultiples();
        // The three alternatives together reduce to validated alone, whatever mode2 is.
        if ((this.validated && SDataStore.mode2 != 0) || (this.validated && SDataStore.mode2 == 0) || (this.validated && SDataStore.mode2 == 0)) {
            // An early return in a previous call can leave a partial message in the buffer, so it
            // is emptied before building.
            if (this.buffer.length() > 0) {
                this.buffer.delete(0, this.buffer.length());
            }
            // The first field is decode(-26745) for PRIMARY_SEGMENT and decode(-26739) otherwise.
            if (Constants.PRIMARY_SEGMENT.getValue().equalsIgnoreCase((String) this.segmentBox.getSelectedItem())) {
                this.buffer.append(StringDecoder.decode(-26745));
            } else {
                this.buffer.append(StringDecoder.decode(-26739));
            }

            this.buffer.append(StringDecoder.decode(4400));
            // Fields are blanked and then read back from the controls, so no value from an earlier
            // submission remains.
            this.side = "";
            this.accountCode = "";
            this.instrument = "";
            this.expiry = "";
            this.contractDate = "";
            this.strike = "";
            this.optionType = "";
            this.quantity = "";
            this.price = "";
            this.triggerPrice = "";
            this.disclosedQuantity = "";
            this.validity = "";
            this.validityDate = "";
            this.segment = "";
            this.productCode = StringDecoder.decode(12343);
            this.venue = "";
            this.side = this.sideField.getText();
            this.accountCode = ((String) this.accountBox.getSelectedItem()).toUpperCase();
            this.instrument = (String) this.typeBox.getSelectedItem();
            this.expiry = (String) this.expiryBox.getSelectedItem();
            this.segment = (String) this.segmentBox.getSelectedItem();
            this.venue = (String) this.venueBox.getSelectedItem();
            // Account checks in order: blank, the decode(5427) entry, containing decode(4400),
            // longer than 30 characters. Each failure returns focus to symbolEditor.
            if (isBlank(this.accountCode)) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(5852), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                this.symbolEditor.grabFocus();
                this.submitAllowed = true;
                return;
            }

            if (this.accountCode.equals(StringDecoder.decode(5427))) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(5852), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                this.symbolEditor.grabFocus();
                this.submitAllowed = true;
                return;
            }

            // The message is joined by decode(4400), so an account containing it would split into
            // extra fields. Over 30 characters is rejected with the same message.
            if (this.accountCode.indexOf(StringDecoder.decode(4400)) != -1) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(14064), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                this.symbolEditor.grabFocus();
                this.submitAllowed = true;
                return;
            }

            if (this.accountCode.length() > 30) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(14064), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                this.symbolEditor.grabFocus();
                this.submitAllowed = true;
                return;
            }
            this.buffer.append(this.accountCode);
            this.buffer.append(StringDecoder.decode(4400));
            this.buffer.append(this.instrument);
            this.buffer.append(StringDecoder.decode(4400));
            // Segment decode(4851) sends the expiry text. Other segments send contractToken, which
            // the last successful contract load set.
            if (StringDecoder.decode(4851).equalsIgnoreCase(this.segment)) {
                this.buffer.append(this.expiry.toUpperCase());
            } else {
                this.buffer.append(this.contractToken);
            }
            this.buffer.append(StringDecoder.decode(4400));
            // The date is sent as shown in the box, separators included; the lookups below strip
            // them.
            this.contractDate = (String) this.contractDateBox.getSelectedItem();
            this.buffer.append(this.contractDate);
            this.buffer.append(StringDecoder.decode(4400));
            if (this.instrument.startsWith(StringDecoder.decode(5961))) {
                this.strike = this.strikeField.getText().trim();
                this.optionType = (String) this.optionTypeBox.getSelectedItem();
                // Strike checks in order: present and not decode(5965), numeric, not negative, at
                // most one decode(2349), at most two decimals, then length.
                if (isBlank(this.strike) || this.strike.equals(StringDecoder.decode(5965))) {
                    JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(5978), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                    this.strikeField.grabFocus();
                    this.submitAllowed = true;
                    return;
                }

                if (isNotNumber(this.strike)) {
                    JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(6028), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                    this.strikeField.grabFocus();
                    this.submitAllowed = true;
                    return;
                }

                if (isNegativeOrInvalid(this.strike)) {
                    JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(6086), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                    this.strikeField.grabFocus();
                    this.submitAllowed = true;
                    return;
                }

                if (!hasAtMostOneDecimalPoint(this.strike)) {
                    JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(6149), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                    this.strikeField.grabFocus();
                    this.submitAllowed = true;
                    return;
                }

                if (!hasValidDecimals(this.strike)) {
                    // The number in the message is the same limit of 2 that hasValidDecimals
                    // applies.
                    JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(6206) + ((long) (Math.log(100) / Math.log(10))) + StringDecoder.decode(6270), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                    this.strikeField.grabFocus();
                    this.submitAllowed = true;
                    return;
                }
                String s = this.strikeField.getText().trim();
                int indexOf = s.indexOf(StringDecoder.decode(2349));
                int i = 10;
                if (indexOf != -1) {
                    // A strike may have 13 characters with decode(2349) and 10 without, so an
                    // 11-digit whole strike is rejected.
                    if (s.length() > 13) {
                        JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(14081), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                        this.strikeField.grabFocus();
                        this.submitAllowed = true;
                        return;
                    }
                } else {
                    if (s.length() > 10) {
                        JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(14127), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                        this.strikeField.grabFocus();
                        this.submitAllowed = true;
                        return;
                    }
                }
                this.buffer.append(this.strike);
                this.buffer.append(StringDecoder.decode(4400));
                // decode(5636) is sent as decode(4849), any other option as decode(6278).
                if (this.optionType.equals(StringDecoder.decode(5636))) {
                    this.buffer.append(StringDecoder.decode(4849));
                } else {
                    this.buffer.append(StringDecoder.decode(6278));
                }
            } else {
                // Non-option types fill the strike and option fields with decode(2557).
                this.buffer.append(StringDecoder.decode(2557));
                this.buffer.append(StringDecoder.decode(4400));
                this.buffer.append(StringDecoder.decode(2557));
            }
            this.buffer.append(StringDecoder.decode(4400));
            // Side decode(4894) sends decode(4837), any other side decode(4898).
            if (this.side.equalsIgnoreCase(StringDecoder.decode(4894))) {
                this.buffer.append(StringDecoder.decode(4837));
            } else {
                this.buffer.append(StringDecoder.decode(4898));
            }
            this.buffer.append(StringDecoder.decode(4400));
            // lotSize() here rewrites contractDate, optionType and the other shared fields as
            // described at lotSize. The lookups and text built below read those rewritten values.
            if (lotSize().equalsIgnoreCase(StringDecoder.decode(6280)) || lotSize().length() == 0) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(14173), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                this.strikeField.grabFocus();
                this.submitAllowed = true;
                return;
            }

            // Quantity checks follow: cap, present, numeric, not decode(30), not negative, no
            // decode(2349), at most 9 characters, whole lots.
            this.quantity = this.quantityField.getText();
            // In the capped case a numeric quantity is compared with the quantity part of
            // quantitySpec before the format checks run.
            if (this.quantityCapped && !isNotNumber(this.quantity)) {
                // With a base of 100, a quantity of 101 is rejected and 100 passes.
                if (Float.parseFloat(this.quantity) > new Float(this.baseQuantity).intValue()) {
                    JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(28182), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                    this.quantityField.grabFocus();
                    this.submitAllowed = true;
                    return;
                }
            }
            if (isBlank(this.quantity) || this.quantity.equals(StringDecoder.decode(6280))) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(6284), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                this.quantityField.grabFocus();
                this.submitAllowed = true;
                return;
            }

            if (isNotNumber(this.quantity)) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(6325), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                this.quantityField.grabFocus();
                this.submitAllowed = true;
                return;
            }

            if (this.quantity.equals(StringDecoder.decode(30))) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(14213), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                this.quantityField.grabFocus();
                this.submitAllowed = true;
                return;
            }

            if (isNegativeOrInvalid(this.quantity)) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(6374), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                this.quantityField.grabFocus();
                this.submitAllowed = true;
                return;
            }

            if (!hasNoDecimalPoint(this.quantity)) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(6428), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                this.quantityField.grabFocus();
                this.submitAllowed = true;
                return;
            }

            // Nine characters still fit in an int, so the parseInt calls below cannot overflow.
            if (this.quantity.length() > 9) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(14267), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                this.quantityField.grabFocus();
                this.submitAllowed = true;
                return;
            }

            // The quantity must be a whole number of lots: with a lot of 50, 150 passes and 125
            // fails.
            if (Integer.parseInt(this.quantity) % Integer.parseInt(lotSize()) != 0) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-26733) + lotSize() + StringDecoder.decode(8747), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                this.quantityField.grabFocus();
                this.submitAllowed = true;
                return;
            }

            // i and i1 come from the contract tables. For PRIMARY_SEGMENT, i is the accountMap
            // entry and i1 the commodityIntValues entry. Otherwise, i is the fifth record token
            // and i1 the fundIndexMap entry. Any failed lookup or parse leaves them at 0, and the
            // check below rejects that.
            int i = 0;
            int i1 = 0;
            try {
                // PRIMARY_SEGMENT reads both limits from maps; other segments read i from the
                // record's fifth token.
                if (this.segment.equalsIgnoreCase(Constants.PRIMARY_SEGMENT.getValue())) {
                    if (this.instrument.startsWith(StringDecoder.decode(5818))) {
                        i = Integer.parseInt((String) SDataStore.accountMap.get(this.instrument + StringDecoder.decode(5391) + this.expiry + StringDecoder.decode(5391) + this.contractDate.replace(StringDecoder.decode(5391), "")));
                        i1 = ((Integer) SDataStore.commodityIntValues.get(this.instrument + StringDecoder.decode(5391) + this.expiry + StringDecoder.decode(5391) + this.contractDate.replace(StringDecoder.decode(5391), ""))).intValue();
                    } else {
                        if (this.instrument.startsWith(StringDecoder.decode(5961))) {
                            i = Integer.parseInt((String) SDataStore.accountMap.get(this.instrument + StringDecoder.decode(5391) + this.expiry + StringDecoder.decode(5391) + this.contractDate.replace(StringDecoder.decode(5391), "") + StringDecoder.decode(5391) + this.strike + StringDecoder.decode(5391) + (this.optionType.equals(StringDecoder.decode(5636)) ? StringDecoder.decode(10630) : StringDecoder.decode(12340))));
                            i1 = ((Integer) SDataStore.commodityIntValues.get(this.instrument + StringDecoder.decode(5391) + this.expiry + StringDecoder.decode(5391) + this.contractDate.replace(StringDecoder.decode(5391), "") + StringDecoder.decode(5391) + this.strike + StringDecoder.decode(5391) + (this.optionType.equals(StringDecoder.decode(5636)) ? StringDecoder.decode(10630) : StringDecoder.decode(12340)))).intValue();
                        }
                    }
                } else {
                    String s = null;
                    if (this.instrument.startsWith(StringDecoder.decode(5818))) {
                        s = (String) SDataStore.ueTable.get(this.instrument + StringDecoder.decode(4400) + this.expiry + StringDecoder.decode(4400) + this.contractDate.replace(StringDecoder.decode(5391), ""));
                        i1 = ((Integer) SDataStore.fundIndexMap.get(this.instrument + StringDecoder.decode(5391) + this.expiry + StringDecoder.decode(5391) + this.contractDate.replace(StringDecoder.decode(5391), ""))).intValue();
                    } else {
                        if (this.instrument.startsWith(StringDecoder.decode(5961))) {
                            s = (String) SDataStore.teTable.get(this.instrument + StringDecoder.decode(4400) + this.expiry + StringDecoder.decode(4400) + this.contractDate.replace(StringDecoder.decode(5391), "") + StringDecoder.decode(4400) + this.strike + StringDecoder.decode(4400) + this.optionType);
                            i1 = ((Integer) SDataStore.fundIndexMap.get(this.instrument + StringDecoder.decode(5391) + this.expiry + StringDecoder.decode(5391) + this.contractDate.replace(StringDecoder.decode(5391), "") + StringDecoder.decode(5391) + this.strike + StringDecoder.decode(5391) + (this.optionType.equals(StringDecoder.decode(5636)) ? StringDecoder.decode(10630) : StringDecoder.decode(12340)))).intValue();
                        }
                    }
                    if (s != null) {
                        StringTokenizer tokenizer = new StringTokenizer(s, StringDecoder.decode(4402));
                        tokenizer.nextToken();
                        tokenizer.nextToken();
                        tokenizer.nextToken();
                        tokenizer.nextToken();
                        // The fifth token is i. A sixth token is then read, so a five-token record
                        // throws here after i has been set.
                        i = Integer.parseInt(tokenizer.nextToken());
                        tokenizer.nextToken();
                    }
                }
            } catch (Exception e) {

            }
            if (i <= 0 || i1 <= 0) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-26689), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                this.quantityField.grabFocus();
                this.submitAllowed = true;
                return;
            }
            // With debugLogging set, the quantity must lie in i + 1 to i * i1. For i 1800 and i1
            // 10 that is 1801 to 18000.
            if (SDataStore.debugLogging) {
                if (Integer.parseInt(this.quantity) > i * i1) {
                    JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-26642) + i * i1, StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                    this.quantityField.grabFocus();
                    this.submitAllowed = true;
                    return;
                }
                if (Integer.parseInt(this.quantity) < i + 1) {
                    JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-26612) + i, StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                    this.quantityField.grabFocus();
                    this.submitAllowed = true;
                    return;
                }

            }
            // parseInt normalizes the text ("0050" becomes "50"), then extraQuantity is added when
            // it parses. For example, 100 with an extra of 25 sends 125. The confirmation text and
            // the charges request below use the field text, which is still 100.
            this.quantity = String.valueOf(Integer.parseInt(this.quantity));
            // An extraQuantity that does not parse is ignored, and the quantity is sent unchanged.
            try {
                this.quantity = String.valueOf(Integer.parseInt(this.quantity) + Integer.parseInt(this.extraQuantity));
            } catch (Exception e) {

            }
            this.buffer.append(this.quantity);
            this.buffer.append(StringDecoder.decode(4400));
            // Price checks apply when the price is not decode(12791): numeric, not zero, not
            // negative, at most one decode(2349), at most two decimals. Each failure resets the
            // price to decode(12791).
            this.price = this.priceField.getText().trim();
            if (isBlank(this.price)) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(14352), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                this.priceField.grabFocus();
                this.priceField.setText(StringDecoder.decode(12791));
                this.submitAllowed = true;
                return;
            }

            if (!this.price.equalsIgnoreCase(StringDecoder.decode(12791))) {
                if (isNotNumber(this.price)) {
                    JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(14395), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                    this.priceField.grabFocus();
                    this.priceField.setText(StringDecoder.decode(12791));
                    this.submitAllowed = true;
                    return;
                }

                if (Float.parseFloat(this.price) == 0) {
                    JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(14446), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                    this.priceField.grabFocus();
                    this.priceField.setText(StringDecoder.decode(12791));
                    this.submitAllowed = true;
                    return;
                }

                if (isNegativeOrInvalid(this.price)) {
                    JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(14506), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                    this.priceField.grabFocus();
                    this.priceField.setText(StringDecoder.decode(12791));
                    this.submitAllowed = true;
                    return;
                }

                if (!hasAtMostOneDecimalPoint(this.price)) {
                    JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(14562), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                    this.priceField.grabFocus();
                    this.priceField.setText(StringDecoder.decode(12791));
                    this.submitAllowed = true;
                    return;
                }

                if (!hasValidDecimals(this.price)) {
                    JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(14612) + ((long) (Math.log(100) / Math.log(10))) + StringDecoder.decode(6270), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                    this.priceField.grabFocus();
                    this.priceField.setText(StringDecoder.decode(12791));
                    this.submitAllowed = true;
                    return;
                }
            }

            // Picks the order-type code from which of price and trigger still hold their
            // fallbacks. Both at fallback gives decode(5412), price only gives decode(13459), both
            // set gives decode(13461), trigger only gives decode(13464). Either decode(12836) or
            // decode(17826) counts as the trigger fallback.
            if (this.price.equalsIgnoreCase(StringDecoder.decode(12791)) && (this.triggerPriceField.getText().trim().equalsIgnoreCase(StringDecoder.decode(12836)) || this.triggerPriceField.getText().trim().equalsIgnoreCase(StringDecoder.decode(17826)))) {
                this.buffer.append(StringDecoder.decode(5412));
            } else if (!this.price.equalsIgnoreCase(StringDecoder.decode(12791)) && (this.triggerPriceField.getText().trim().equalsIgnoreCase(StringDecoder.decode(12836)) || this.triggerPriceField.getText().trim().equalsIgnoreCase(StringDecoder.decode(17826)))) {
                this.buffer.append(StringDecoder.decode(13459));
            } else if (!this.price.equalsIgnoreCase(StringDecoder.decode(12791)) && (!this.triggerPriceField.getText().trim().equalsIgnoreCase(StringDecoder.decode(12836)) || !this.triggerPriceField.getText().trim().equalsIgnoreCase(StringDecoder.decode(17826)))) {
                this.buffer.append(StringDecoder.decode(13461));
            } else if (this.price.equalsIgnoreCase(StringDecoder.decode(12791)) && !this.triggerPriceField.getText().trim().equalsIgnoreCase(StringDecoder.decode(12836)) && !this.triggerPriceField.getText().trim().equalsIgnoreCase(StringDecoder.decode(17826))) {
                this.buffer.append(StringDecoder.decode(13464));
            }
            this.buffer.append(StringDecoder.decode(4400));
            // A price at decode(12791) is sent as decode(2557).
            if (this.price.equalsIgnoreCase(StringDecoder.decode(12791))) {
                this.buffer.append(StringDecoder.decode(2557));
            } else {
                this.buffer.append(this.price);
            }

            this.buffer.append(StringDecoder.decode(4400));
            this.triggerPrice = this.triggerPriceField.getText().trim();
            if (isBlank(this.triggerPrice)) {
                if (StringDecoder.decode(4851).equalsIgnoreCase(this.segment)) {
                    this.triggerPriceField.setText(StringDecoder.decode(12836));
                    this.triggerPrice = this.triggerPriceField.getText().trim();
                } else {
                    this.triggerPriceField.setText(StringDecoder.decode(17826));
                    this.triggerPrice = this.triggerPriceField.getText().trim();
                }
            } else if ((StringDecoder.decode(4851).equalsIgnoreCase(this.segment) && !this.triggerPrice.equals(StringDecoder.decode(12836))) || (StringDecoder.decode(4909).equalsIgnoreCase(this.segment) && !this.triggerPrice.equalsIgnoreCase(StringDecoder.decode(17826)))) {
                if (isNotNumber(this.triggerPrice)) {
                    if (StringDecoder.decode(4851).equalsIgnoreCase(this.segment)) {
                        JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(14720), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                    } else {
                        JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-26579), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                    }
                    this.triggerPriceField.grabFocus();
                    this.submitAllowed = true;
                    return;
                }
                if (isNegativeOrInvalid(this.triggerPrice)) {
                    if (StringDecoder.decode(4851).equalsIgnoreCase(this.segment)) {
                        JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(14779), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                    } else {
                        JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-26524), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                    }
                    this.triggerPriceField.grabFocus();
                    this.submitAllowed = true;
                    return;
                }

                if (!hasAtMostOneDecimalPoint(this.triggerPrice)) {
                    if (Constants.PRIMARY_SEGMENT.getValue().equalsIgnoreCase(this.segment)) {
                        JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(14843), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                    } else {
                        JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-26464), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                    }
                    this.triggerPriceField.grabFocus();
                    this.submitAllowed = true;
                    return;
                }

                if (!hasValidDecimals(this.triggerPrice)) {
                    if (Constants.PRIMARY_SEGMENT.getValue().equalsIgnoreCase(this.segment)) {
                        JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(14901) + ((long) (Math.log(100) / Math.log(10))) + StringDecoder.decode(6270), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                    } else {
                        JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-26410) + ((long) (Math.log(100) / Math.log(10))) + StringDecoder.decode(6270), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                    }
                    this.triggerPriceField.grabFocus();
                    this.submitAllowed = true;
                    return;
                }

                // When a price is set, a buy trigger may not exceed the price and a sell trigger
                // may not be below it. For example, a buy at 100 with a trigger of 101 is
                // rejected. The comparison uses float values.
                float parseFloat = Float.parseFloat(this.triggerPrice);
                if (!this.price.equalsIgnoreCase(StringDecoder.decode(12791))) {
                    float parseFloat1 = Float.parseFloat(this.price);
                    if (this.side.equalsIgnoreCase(Constants.BUY.getValue()) && parseFloat > parseFloat1) {
                        if (Constants.PRIMARY_SEGMENT.getValue().equalsIgnoreCase(this.segment)) {
                            JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(15020), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                        } else {
                            JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-26349), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                        }

                        this.triggerPriceField.grabFocus();
                        this.submitAllowed = true;
                        return;
                    }
                    if (this.side.equalsIgnoreCase(Constants.SELL.getValue()) && parseFloat < parseFloat1) {
                        if (Constants.PRIMARY_SEGMENT.getValue().equalsIgnoreCase(this.segment)) {
                            JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(15091), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                        } else {
                            JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-26282), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                        }
                        this.triggerPriceField.grabFocus();
                        this.submitAllowed = true;
                        return;
                    }
                }
                this.buffer.append(this.triggerPrice);
            } else {
                this.buffer.append(StringDecoder.decode(2557));
            }
            this.buffer.append(StringDecoder.decode(4400));
            this.disclosedQuantity = this.disclosedQuantityField.getText().trim();
            // Disclosed text longer than 10 characters, or blank, is rejected in every segment.
            if (this.disclosedQuantity.length() > 10) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(15160), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                this.disclosedQuantityField.grabFocus();
                this.submitAllowed = true;
                return;
            }
            if (isBlank(this.disclosedQuantity)) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-26217), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                this.disclosedQuantityField.grabFocus();
                this.submitAllowed = true;
                return;
            }

            // Numeric checks on disclosed quantity run only in SECONDARY_SEGMENT and when the
            // field is not the decode(12827) fallback. In every other case decode(2557) is sent.
            if (!this.disclosedQuantity.equals(StringDecoder.decode(12827)) && Constants.SECONDARY_SEGMENT.getValue().equalsIgnoreCase(this.segment)) {
                if (isNotNumber(this.disclosedQuantity)) {
                    JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-26166), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                    this.disclosedQuantityField.grabFocus();
                    this.submitAllowed = true;
                    return;
                }

                if (isNegativeOrInvalid(this.disclosedQuantity)) {
                    JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-26107), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                    this.disclosedQuantityField.grabFocus();
                    this.submitAllowed = true;
                    return;
                }

                if (!hasNoDecimalPoint(this.disclosedQuantity)) {
                    JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-26043), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                    this.disclosedQuantityField.grabFocus();
                    this.submitAllowed = true;
                    return;
                }

                // this.quantity already includes extraQuantity here, so the disclosed quantity is
                // compared against that sum.
                int parseInt = Integer.parseInt(this.quantity);
                if (Integer.parseInt(this.disclosedQuantity) > parseInt) {
                    JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-25979), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                    this.disclosedQuantityField.grabFocus();
                    this.submitAllowed = true;
                    return;
                }
                this.buffer.append(this.disclosedQuantity);
            } else {
                this.buffer.append(StringDecoder.decode(2557));
            }
            this.buffer.append(StringDecoder.decode(4400));
            this.validity = (String) this.validityBox.getSelectedItem();
            // A date validity sends decode(-25934) and then the uppercased date, which must be
            // neither blank nor decode(-26823).
            if (this.validity.equals(StringDecoder.decode(28999))) {
                this.buffer.append(StringDecoder.decode(-25934));
                this.buffer.append(StringDecoder.decode(4400));
                this.validityDate = this.validityDateField.getText().trim().toUpperCase();
                if (isBlank(this.validityDate) || this.validityDate.equals(StringDecoder.decode(-26823))) {
                    JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-25930), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                    this.validityDateField.grabFocus();
                    this.submitAllowed = true;
                    return;
                }

                this.buffer.append(this.validityDate);
            } else if (this.validity.equals(StringDecoder.decode(4841))) {
                this.buffer.append(StringDecoder.decode(4841));
                this.buffer.append(StringDecoder.decode(4400));
                this.buffer.append(StringDecoder.decode(2557));
            } else if (this.validity.equals(StringDecoder.decode(31310))) {
                this.buffer.append(StringDecoder.decode(31310));
                this.buffer.append(StringDecoder.decode(4400));
                this.buffer.append(StringDecoder.decode(2557));
            } else if (this.validity.equals(StringDecoder.decode(4845))) {
                this.buffer.append(StringDecoder.decode(4845));
                this.buffer.append(StringDecoder.decode(4400));
                this.buffer.append(StringDecoder.decode(2557));
            }
            this.buffer.append(StringDecoder.decode(4400));
            // An orderId of decode(4907) sends decode(2557) and decode(6931). Any other id is sent
            // itself, followed by decode(5587).
            if (this.orderId.equals(StringDecoder.decode(4907))) {
                this.buffer.append(StringDecoder.decode(2557));
                this.buffer.append(StringDecoder.decode(4400));
                // Both branches append the same code for the segment and venue; they differ only
                // in the first and last fields.
                if (Constants.PRIMARY_SEGMENT.getValue().equalsIgnoreCase(this.segment) || Constants.SECONDARY_SEGMENT.getValue().equalsIgnoreCase(this.segment)) {
                    this.buffer.append(StringDecoder.decode(34));
                } else if (StringDecoder.decode(5453).equalsIgnoreCase(this.venue)) {
                    this.buffer.append(StringDecoder.decode(4890));
                } else {
                    this.buffer.append(StringDecoder.decode(-31668));
                }
                this.buffer.append(StringDecoder.decode(4400));
                this.buffer.append(StringDecoder.decode(6931));
            } else {
                this.buffer.append(this.orderId);
                this.buffer.append(StringDecoder.decode(4400));
                if (Constants.PRIMARY_SEGMENT.getValue().equalsIgnoreCase(this.segment) || Constants.SECONDARY_SEGMENT.getValue().equalsIgnoreCase(this.segment)) {
                    this.buffer.append(StringDecoder.decode(34));
                } else if (StringDecoder.decode(5453).equalsIgnoreCase(this.venue)) {
                    this.buffer.append(StringDecoder.decode(4890));
                } else {
                    this.buffer.append(StringDecoder.decode(-31668));
                }
                this.buffer.append(StringDecoder.decode(4400));
                this.buffer.append(StringDecoder.decode(5587));
            }
            // PRIMARY_SEGMENT sends decode(4892) and decode(4837) when mode2 is 0, or when mode2
            // is positive and statusCode is decode(8813); otherwise decode(34) and productCode are
            // sent.
            if (Constants.PRIMARY_SEGMENT.getValue().equalsIgnoreCase(this.segment) && (SDataStore.mode2 == 0 || (SDataStore.mode2 > 0 && StringDecoder.decode(8813).equals(SDataStore.statusCode)))) {
                this.buffer.append(StringDecoder.decode(4400));
                this.buffer.append(StringDecoder.decode(4892));
                this.buffer.append(StringDecoder.decode(4400));
                this.buffer.append(StringDecoder.decode(4837));
            } else {
                this.buffer.append(StringDecoder.decode(4400));
                this.buffer.append(StringDecoder.decode(34));
                this.buffer.append(StringDecoder.decode(4400));
                this.buffer.append(this.productCode);
            }
            this.buffer.append(StringDecoder.decode(4400));
            // This is -1 unless populateForm found the current order in volumeTable.
            this.buffer.append(this.orderSequence);
            // Venue decode(5453) appends decode(4890), any other venue decode(-31668).
            if (StringDecoder.decode(5453).equalsIgnoreCase(this.venue)) {
                this.buffer.append(StringDecoder.decode(4400));
                this.buffer.append(StringDecoder.decode(4890));
            } else {
                this.buffer.append(StringDecoder.decode(4400));
                this.buffer.append(StringDecoder.decode(-31668));
            }
            this.buffer.append(StringDecoder.decode(4400));
            // These repeat the lookups of the limit check above with the same keys. That check
            // already required both entries to exist and be positive, so they run here without a
            // guard.
            String s = null;
            int i2 = 0;
            if (Constants.PRIMARY_SEGMENT.getValue().equalsIgnoreCase((String) this.segmentBox.getSelectedItem())) {
                if (this.instrument.startsWith(StringDecoder.decode(5818))) {
                    s = (String) SDataStore.accountMap.get(this.instrument + StringDecoder.decode(5391) + this.expiry + StringDecoder.decode(5391) + this.contractDate.replace(StringDecoder.decode(5391), ""));
                    i2 = ((Integer) SDataStore.commodityIntValues.get(this.instrument + StringDecoder.decode(5391) + this.expiry + StringDecoder.decode(5391) + this.contractDate.replace(StringDecoder.decode(5391), ""))).intValue();
                } else {
                    if (this.instrument.startsWith(StringDecoder.decode(5961))) {
                        s = (String) SDataStore.accountMap.get(this.instrument + StringDecoder.decode(5391) + this.expiry + StringDecoder.decode(5391) + this.contractDate.replace(StringDecoder.decode(5391), "") + StringDecoder.decode(5391) + this.strike + StringDecoder.decode(5391) + (this.optionType.equals(StringDecoder.decode(5636)) ? StringDecoder.decode(10630) : StringDecoder.decode(12340)));
                        i2 = ((Integer) SDataStore.commodityIntValues.get(this.instrument + StringDecoder.decode(5391) + this.expiry + StringDecoder.decode(5391) + this.contractDate.replace(StringDecoder.decode(5391), "") + StringDecoder.decode(5391) + this.strike + StringDecoder.decode(5391) + (this.optionType.equals(StringDecoder.decode(5636)) ? StringDecoder.decode(10630) : StringDecoder.decode(12340)))).intValue();
                    }
                }
            } else {
                String s1 = null;
                if (this.instrument.startsWith(StringDecoder.decode(5818))) {
                    s1 = (String) SDataStore.ueTable.get(this.instrument + StringDecoder.decode(4400) + this.expiry + StringDecoder.decode(4400) + this.contractDate.replace(StringDecoder.decode(5391), ""));
                    i2 = ((Integer) SDataStore.fundIndexMap.get(this.instrument + StringDecoder.decode(5391) + this.expiry + StringDecoder.decode(5391) + this.contractDate.replace(StringDecoder.decode(5391), ""))).intValue();
                } else {
                    if (this.instrument.startsWith(StringDecoder.decode(5961))) {
                        s1 = (String) SDataStore.teTable.get(this.instrument + StringDecoder.decode(4400) + this.expiry + StringDecoder.decode(4400) + this.contractDate.replace(StringDecoder.decode(5391), "") + StringDecoder.decode(4400) + this.strike + StringDecoder.decode(4400) + this.optionType);
                        i2 = ((Integer) SDataStore.fundIndexMap.get(this.instrument + StringDecoder.decode(5391) + this.expiry + StringDecoder.decode(5391) + this.contractDate.replace(StringDecoder.decode(5391), "") + StringDecoder.decode(5391) + this.strike + StringDecoder.decode(5391) + (this.optionType.equals(StringDecoder.decode(5636)) ? StringDecoder.decode(10630) : StringDecoder.decode(12340)))).intValue();
                    }
                }
                if (s1 != null) {
                    StringTokenizer tokenizer = new StringTokenizer(s1, StringDecoder.decode(4402));
                    tokenizer.nextToken();
                    tokenizer.nextToken();
                    tokenizer.nextToken();
                    tokenizer.nextToken();
                    s = tokenizer.nextToken();
                }
            }
            // s is the first limit as text and i2 the second; together they close the message.
            this.buffer.append(s);
            this.buffer.append(StringDecoder.decode(4400));
            this.buffer.append(i2);
            // orderMessage is complete, and the buffer is emptied to build displayText.
            this.orderMessage = this.buffer.toString();
            this.buffer.delete(0, this.buffer.length());
            // side is switched to its display form only after orderMessage is built. From here on
            // the raw side text is no longer held in this field.
            this.side = this.side.equalsIgnoreCase(StringDecoder.decode(4894)) ? StringDecoder.decode(5353) : StringDecoder.decode(5357);
            // displayText alternates labels and values: account, segment, type, expiry, date,
            // strike, option, side, quantity, price and trigger.
            this.buffer.append(StringDecoder.decode(6935));
            this.buffer.append(StringDecoder.decode(15210));
            this.buffer.append(this.accountCode);
            this.buffer.append(StringDecoder.decode(15242));
            this.buffer.append(this.segment);
            this.buffer.append(StringDecoder.decode(15269));
            this.buffer.append(this.instrument);
            this.buffer.append(StringDecoder.decode(-25882));
            this.buffer.append(this.expiry.toUpperCase());
            this.buffer.append(StringDecoder.decode(15348));
            this.buffer.append(this.contractDate);

            this.buffer.append(StringDecoder.decode(15377));
            // Futures show decode(7121) for strike and option.
            this.buffer.append(this.instrument.startsWith(StringDecoder.decode(5818)) ? StringDecoder.decode(7121) : this.strike);
            this.buffer.append(StringDecoder.decode(15406));
            this.buffer.append(this.instrument.startsWith(StringDecoder.decode(5818)) ? StringDecoder.decode(7121) : this.optionType);
            this.buffer.append(StringDecoder.decode(15434));
            this.buffer.append(this.side);
            this.buffer.append(StringDecoder.decode(15458));
            this.buffer.append(this.quantityField.getText());
            this.buffer.append(StringDecoder.decode(15488));
            // A price at decode(12791) shows as decode(12321).
            this.buffer.append(this.price.equalsIgnoreCase(StringDecoder.decode(12791)) ? StringDecoder.decode(12321) : this.price);
            this.buffer.append(Constants.PRIMARY_SEGMENT.getValue().equalsIgnoreCase(this.segment) ? StringDecoder.decode(15516) : StringDecoder.decode(15544));

            if (Constants.PRIMARY_SEGMENT.getValue().equalsIgnoreCase(this.segment)) {
                // A trigger at its fallback shows as decode(13825); non-primary segments also show
                // the disclosed quantity.
                this.buffer.append(this.triggerPrice.equals(StringDecoder.decode(12836)) ? StringDecoder.decode(13825) : this.triggerPrice);
            } else {
                this.buffer.append(this.triggerPrice.equals(StringDecoder.decode(17826)) ? StringDecoder.decode(13825) : this.triggerPrice);
                this.buffer.append(StringDecoder.decode(-25860));
                this.buffer.append(this.disclosedQuantity.equals(StringDecoder.decode(12827)) ? StringDecoder.decode(13825) : this.disclosedQuantity);
            }
            this.buffer.append(StringDecoder.decode(15572));
            this.buffer.append(this.validity);
            // Only SECONDARY_SEGMENT shows productCode.
            if (this.segment.equals(Constants.SECONDARY_SEGMENT.getValue())) {
                this.buffer.append(StringDecoder.decode(-25837));
                this.buffer.append(this.productCode);
            }
            this.buffer.append(StringDecoder.decode(7226));
            this.buffer.append(this.venue);

            if (StringDecoder.decode(5453).equalsIgnoreCase(this.venue)) {

                this.buffer.append(StringDecoder.decode(4865));
                this.buffer.append(StringDecoder.decode(15599) + SDataStore.displayPrefix + StringDecoder.decode(15646) + SDataStore.serverHost + "" + SDataStore.copyrightText + StringDecoder.decode(14041));
            }
            this.buffer.append(StringDecoder.decode(7252));
            this.displayText = this.buffer.toString();
            this.buffer.delete(0, this.buffer.length());
            Object o = null;
            String[] ss;
            // Two strings per segment, passed as the second and third request arguments.
            if (Constants.PRIMARY_SEGMENT.getValue().equalsIgnoreCase((String) this.segmentBox.getSelectedItem())) {
                ss = new String[]{
                        StringDecoder.decode(7271),
                        StringDecoder.decode(7278)
                };
            } else {
                ss = new String[]{
                        StringDecoder.decode(-25810),
                        StringDecoder.decode(-25803)
                };
            }

            // A price at its fallback is sent as decode(30). Any venue other than decode(7282) is
            // sent as decode(7291). lotSize() runs again here and rewrites the shared fields once
            // more.
            BrokerageChargesRequest request = new BrokerageChargesRequest(this.accountCode, ss[0], ss[1], this.side, Integer.parseInt(this.quantityField.getText().trim()), this.price.trim().equalsIgnoreCase(StringDecoder.decode(12791)) ? StringDecoder.decode(30) : this.price.trim(), !this.venue.equalsIgnoreCase(StringDecoder.decode(7282)) ? StringDecoder.decode(7291) : this.venue,
                    this.instrument.startsWith(StringDecoder.decode(5818)) ? StringDecoder.decode(5818) : StringDecoder.decode(5961), lotSize(), this.expiry,
                    this.instrument.startsWith(StringDecoder.decode(5818)) ? this.instrument + StringDecoder.decode(5391) + this.expiry + StringDecoder.decode(5391) + this.contractDate + StringDecoder.decode(4402) + (String) this.segmentBox.getSelectedItem() : this.instrument + StringDecoder.decode(5391) + this.expiry + StringDecoder.decode(5391) + this.contractDate + StringDecoder.decode(5391) + this.strike + StringDecoder.decode(5391) + this.optionType + StringDecoder.decode(4402) + (String) this.segmentBox.getSelectedItem());

            // When the request's validity is decode(6280) or blank, defaultQuantity() is set in
            // its place.
            request.setValidity(!request.getValidity().trim().equalsIgnoreCase(StringDecoder.decode(6280)) && !request.getValidity().trim().equalsIgnoreCase("") ? request.getValidity().trim() : defaultQuantity());
            Object o1 = null;
            String[] ss1 = new String[]{
                    StringDecoder.decode(17502) + this.side + StringDecoder.decode(17511),
                    this.displayText
            };
            // The slice count of the field text goes into the confirmation's third argument.
            String s1 = sliceCount(this.quantityField.getText());
            SDataStore.parentFrame.showOrderConfirmation(ss1, request, StringDecoder.decode(-25799) + s1 + StringDecoder.decode(-25772));
            SDataStore.parentFrame.fileYear = null;
            // The message is sent only when SDataStore.lastIndex is 0 after confirmOrder returns;
            // any other value leaves the form unchanged.
            switch (SDataStore.lastIndex) {
                case 0:
                    // sendCommand's reply overwrites displayText.
                    this.displayText = conInteractive.sendCommand(this.orderMessage);
                    this.submitAllowed = true;
                    // Replies are split on decode(4400). A reply that reaches the final branch
                    // needs at least five tokens; fewer throws NoSuchElementException, which the
                    // invokeLater wrapper logs.
                    if (this.displayText != null && this.displayText.startsWith(StringDecoder.decode(7322))) {
                        StringTokenizer tokenizer = new StringTokenizer(this.displayText, StringDecoder.decode(4400));
                        tokenizer.nextToken();
                        String s3 = tokenizer.nextToken();
                        JOptionPane.showMessageDialog(SDataStore.parentFrame, s3, StringDecoder.decode(7325), JOptionPane.ERROR_MESSAGE);
                    } else if (this.displayText == null || this.displayText.equals(StringDecoder.decode(30)) || this.displayText.startsWith(StringDecoder.decode(-25745))) {
                        SDataStore.parentFrame.showMessage(StringDecoder.decode(7339));
                        return;
                    } else if (this.displayText.equals(StringDecoder.decode(5816))) {
                        SDataStore.parentFrame.showMessage(StringDecoder.decode(7378), StringDecoder.decode(7433));
                    } else if (this.displayText.equals(StringDecoder.decode(40))) {
                        // decode(40) reports the account and returns.
                        JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(7449) + this.accountCode, StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                        return;
                    } else if (this.displayText.equals(StringDecoder.decode(28309))) {
                        SDataStore.parentFrame.showMessage(StringDecoder.decode(28313), StringDecoder.decode(28374));
                        return;
                    } else {
                        // General reply: the third token is s4, the fourth is the status s5 and
                        // the fifth is the text s6.
                        StringTokenizer tokenizer = new StringTokenizer(this.displayText, StringDecoder.decode(4400));
                        tokenizer.nextToken();
                        tokenizer.nextToken();
                        String s4 = tokenizer.nextToken();
                        String s5 = tokenizer.nextToken();
                        String s6 = tokenizer.nextToken();
                        String s7 = "";
                        // For a new entry, a fourth token of decode(-25742) or decode(-25726)
                        // locks the form. Only the first of these fills s7, so only it leaves text
                        // in messageLabel.
                        if (this.orderId.equals(StringDecoder.decode(4907)) && s5.equalsIgnoreCase(StringDecoder.decode(-25742))) {
                            this.tempText = s6;
                            s7 = StringDecoder.decode(7508) + s4;
                            lockForm();
                            JOptionPane.showMessageDialog(SDataStore.parentFrame, this.tempText, StringDecoder.decode(-25734), JOptionPane.INFORMATION_MESSAGE);
                        } else if (this.orderId.equals(StringDecoder.decode(4907)) && s5.equalsIgnoreCase(StringDecoder.decode(-25726))) {
                            this.tempText = s6;
                            lockForm();
                            JOptionPane.showMessageDialog(SDataStore.parentFrame, this.tempText, StringDecoder.decode(-25718), JOptionPane.ERROR_MESSAGE);
                        }
                        // The message is wrapped to the content pane's current width.
                        String s8 = wrapText(s7, this.messageLabel.getFont(), this.contentPane.getWidth());
                        this.messageLabel.setText(s8);
                        this.upperHintLabel.setText(StringDecoder.decode(-25710));
                        this.lowerHintLabel.setText(StringDecoder.decode(-25676));
                        this.submitAllowed = false;
                    }
                    break;
                default:
                    break;
            }
        }
        // The check helpers only ever set valid to false, so this reset is what lets the next
        // submission pass. submitAllowed is also set back here, overriding the false set after an
        // acknowledgement.
        this.validated = true;
        this.valid = true;
        this.submitAllowed = true;
        refreshUI();
    }

    // Breaks the words of the text into lines no wider than the given width.
    private String wrapText(String s, Font font, int i) {
        // The width counter starts at 500, so the break marker decode(7580) comes before the first
        // word whenever the given width is under 500. Width is compared before appending, so a
        // line can run past the width by one word.
        FontMetrics fontMetrics = getFontMetrics(font);
        // Words are split on the characters of decode(2557), and each is appended again followed
        // by decode(2557).
        StringTokenizer tokenizer = new StringTokenizer(s, StringDecoder.decode(2557));
        StringBuilder builder = new StringBuilder(s.length());
        // The output opens with decode(7573) and closes with decode(7585).
        builder.append(StringDecoder.decode(7573));
        int i1 = 500;
        while (tokenizer.hasMoreTokens()) {
            String s1 = tokenizer.nextToken();
            String s2 = s1 + StringDecoder.decode(2557);
            // With a width of 400 and words measuring 150 each, a marker comes before the first
            // word (500 > 400). The count then reaches 150, 300 and 450, so a second marker comes
            // before the fourth word.
            if (i1 > i) {
                builder.append(StringDecoder.decode(7580));
                i1 = 0;
            }
            builder.append(s2);
            i1 += fontMetrics.stringWidth(s2);
        }
        builder.append(StringDecoder.decode(7585));
        return builder.toString();
    }

    /**
     * Freezes every input after an accepted new order. Making quantity read-only also stops Enter
     * from submitting, since keyPressed checks it.
     */
    private void lockForm() {
        this.strikeField.setEditable(false);
        this.quantityField.setEditable(false);
        this.priceField.setEditable(false);
        this.venueBox.setEnabled(false);
        this.triggerPriceField.setEditable(false);
        this.disclosedQuantityField.setEditable(false);
        this.validityDateField.setEditable(false);
        this.accountBox.setEnabled(false);
        this.typeBox.setEnabled(false);
        this.expiryBox.setEnabled(false);
        this.contractDateBox.setEnabled(false);
        this.optionTypeBox.setEnabled(false);
        this.validityBox.setEnabled(false);
        this.segmentBox.setEnabled(false);
        // The aux field is locked only in decode(4909).
        if (StringDecoder.decode(4909).equalsIgnoreCase(this.segment)) {
            this.auxPriceField.setEditable(false);
        }
        // Focus goes to the now read-only quantity field.
        this.quantityField.requestFocus();
    }

    /**
     * Null, or text that is empty after trimming, counts as blank.
     */
    private boolean isBlank(String s) {
        boolean z = false;
        if (s == null) {
            z = true;
        } else if (s.trim().length() == 0) {
            z = true;
        }

        Object o = null;
        return z;
    }

    /**
     * Float.parseFloat accepts forms such as "1e3", "NaN", "Infinity", a trailing 'f' or 'd', and
     * surrounding whitespace; all of these count as numbers. A null argument throws
     * NullPointerException, which is not caught here.
     */
    private boolean isNotNumber(String s) {
        boolean z = false;
        try {
            Float.parseFloat(s);
        } catch (NumberFormatException e) {
            z = true;
        }
        Object o = null;
        return z;
    }

    /**
     * NaN and -0.0 are not less than 0, so both pass as non-negative.
     */
    private boolean isNegativeOrInvalid(String s) {
        boolean z = false;
        try {
            if (Float.parseFloat(s) < 0) {
                z = true;
            }
        } catch (NumberFormatException e) {
            // Text that does not parse also returns true.
            z = true;
        }
        Object o = null;
        return z;
    }

    /**
     * True only when decode(2349) does not occur in s.
     */
    private boolean hasNoDecimalPoint(String s) {
        boolean z = false;
        if (s.indexOf(StringDecoder.decode(2349)) == -1)
        {
            z = true;
        }
        Object o = null;
        return z;
    }

    /**
     * First and last index are equal when decode(2349) occurs zero times or once.
     */
    private boolean hasAtMostOneDecimalPoint(String s) {
        boolean z = false;
        if (s.indexOf(StringDecoder.decode(2349)) == s.lastIndexOf(StringDecoder.decode(2349))) {
            z = true;
        }
        Object o = null;
        return z;
    }

    /**
     * (long)(Math.log(100) / Math.log(10)) evaluates to 2, so at most two digits may follow
     * decode(2349). "12." passes and "12.345" fails.
     */
    private boolean hasValidDecimals(String s) {
        boolean z = false;
        int indexOf = s.indexOf(StringDecoder.decode(2349));
        if (indexOf != -1) {
            if (((long) (s.substring(indexOf + 1)).length()) > ((long) (Math.log(100) / Math.log(10))))
            {
                z = false;
            } else {
                z = true;
            }
        } else {
            z = true;
        }

        Object o = null;
        return z;
    }

    /**
     * Checks that expiry and date are chosen, the aux price rules, and that price and trigger are
     * whole multiples of the contract tick. Any exception thrown during these checks is logged and
     * counted as passing.
     */
    private boolean validateTickMultiples() {
        String selectedItem = (String) this.expiryBox.getSelectedItem();
        String selectedItem1 = (String) this.contractDateBox.getSelectedItem();
        String s = this.strikeField.getText().trim();
        String selectedItem2 = (String) this.typeBox.getSelectedItem();
        String selectedItem3 = (String) this.optionTypeBox.getSelectedItem();
        // s1 starts at decode(2754) and is replaced by the commodityValues lookup for futures and
        // options.
        String s1 = StringDecoder.decode(2754);
        String selectedItem4 = (String) this.segmentBox.getSelectedItem();
        try {
            // Expiry and date must be chosen before anything else, and each failure returns at
            // once.
            checkSelection(this.expiryBox, StringDecoder.decode(5910), StringDecoder.decode(13018));
            if (!this.valid) {
                return this.valid;
            }
            checkSelection(this.contractDateBox, StringDecoder.decode(17625), StringDecoder.decode(13018));
            if (!this.valid) {
                return this.valid;
            }
            // Aux checks run only in segment decode(4909) while the price shows its fallback and
            // the aux field holds something other than decode(-26811).
            if (this.priceField.getText().trim().equalsIgnoreCase(StringDecoder.decode(12791)) && ((String) this.segmentBox.getSelectedItem()).equals(StringDecoder.decode(4909))) {
                if (!this.auxPriceField.getText().trim().equals(StringDecoder.decode(-26811))) {
                    checkRequired(this.auxPriceField, StringDecoder.decode(-26811), StringDecoder.decode(-26811));
                    if (!this.valid) {
                        return this.valid;
                    }
                    checkCharacters(this.auxPriceField, StringDecoder.decode(-31668), StringDecoder.decode(-26811), StringDecoder.decode(-26811));
                    if (!this.valid) {
                        return this.valid;
                    }
                    checkMinimum(this.auxPriceField, 0, StringDecoder.decode(-26811), StringDecoder.decode(-31668), StringDecoder.decode(-26811));
                    if (!this.valid) {
                        return this.valid;
                    }
                    checkDecimalPlaces(this.auxPriceField, 2, StringDecoder.decode(-26811), StringDecoder.decode(-26811));
                    if (!this.valid) {
                        return this.valid;
                    }
                    // The maximum is SDataStore.auxPriceLimit as a float; text that does not parse
                    // throws, and the catch passes the form.
                    checkMaximum(this.auxPriceField, Float.parseFloat(SDataStore.auxPriceLimit), StringDecoder.decode(-26811), StringDecoder.decode(-31668), StringDecoder.decode(-26811));
                    if (!this.valid) {
                        return this.valid;
                    }
                }
            }
            String s2;
            if (selectedItem3.startsWith(StringDecoder.decode(4849))) {
                s2 = StringDecoder.decode(10630);
            } else {
                s2 = StringDecoder.decode(12340);
            }
            // The tick check for price runs only when a price is entered; a decode(5961) type must
            // also have a strike for the key to be built.
            if (!this.priceField.getText().trim().equalsIgnoreCase(StringDecoder.decode(12791))) {
                // The future tick key is type, expiry and date without separators, joined by
                // decode(5391).
                if (selectedItem2.startsWith(StringDecoder.decode(5818))) {
                    s1 = (String) SDataStore.commodityValues.get(selectedItem2 + StringDecoder.decode(5391) + selectedItem + StringDecoder.decode(5391) + selectedItem1.replaceAll(StringDecoder.decode(5391), ""));
                } else {
                    if (selectedItem2.startsWith(StringDecoder.decode(5961))) {
                        if (isBlank(s) || s.equals(StringDecoder.decode(5965))) {
                            JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(5978), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                            this.strikeField.grabFocus();
                            this.submitAllowed = true;
                            return false;
                        }
                        s1 = (String) SDataStore.commodityValues.get(selectedItem2 + StringDecoder.decode(5391) + selectedItem + StringDecoder.decode(5391) + selectedItem1.replaceAll(StringDecoder.decode(5391), "") + StringDecoder.decode(5391) + s + StringDecoder.decode(5391) + s2);
                    }
                }
                // When no tick is found, submission is blocked with decode(-22381).
                if (isBlank(s1)) {
                    JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-22381), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                    this.strikeField.grabFocus();
                    this.submitAllowed = true;
                    return false;
                }
                checkTickMultiple(this.priceField, s1, StringDecoder.decode(-22359));
                if (!this.valid) {
                    return this.valid;
                }
            }

            // With the trigger at either fallback the method returns true here without a trigger
            // check.
            if (!this.triggerPriceField.getText().trim().equalsIgnoreCase(StringDecoder.decode(12836)) && !this.triggerPriceField.getText().trim().equalsIgnoreCase(StringDecoder.decode(17826))) {
                if (selectedItem2.startsWith(StringDecoder.decode(5818))) {
                    s1 = (String) SDataStore.commodityValues.get(selectedItem2 + StringDecoder.decode(5391) + selectedItem + StringDecoder.decode(5391) + selectedItem1.replaceAll(StringDecoder.decode(5391), ""));
                } else {
                    if (selectedItem2.startsWith(StringDecoder.decode(5961))) {
                        if (isBlank(s) || s.equals(StringDecoder.decode(5965))) {
                            JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(5978), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                            this.strikeField.grabFocus();
                            this.submitAllowed = true;
                            return false;
                        }
                        s1 = (String) SDataStore.commodityValues.get(selectedItem2 + StringDecoder.decode(5391) + selectedItem + StringDecoder.decode(5391) + selectedItem1.replaceAll(StringDecoder.decode(5391), "") + StringDecoder.decode(5391) + s + StringDecoder.decode(5391) + s2);
                    }
                }

                if (isBlank(s1)) {
                    JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-22381), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                    this.strikeField.grabFocus();
                    this.submitAllowed = true;
                    return false;
                }
                // The trigger is checked only in decode(4851) and decode(4909); other segments
                // pass.
                if (selectedItem4.equalsIgnoreCase(StringDecoder.decode(4851))) {
                    checkTickMultiple(this.triggerPriceField, s1, StringDecoder.decode(12836));
                } else {
                    if (selectedItem4.equalsIgnoreCase(StringDecoder.decode(4909))) {
                        checkTickMultiple(this.triggerPriceField, s1, StringDecoder.decode(17826));
                    }
                }
                if (!this.valid) {
                    return this.valid;
                }
            } else {
                return true;
            }
            if (this.valid) {
                return true;
            }
            return this.valid;
        } catch (Exception e) {
            SDataStore.logger.log(StringDecoder.decode(4404), e);
            return true;
        }
    }

    /**
     * Compares value and tick in hundredths. With a tick of 0.05, 10.05 is 1005 and passes, while
     * 10.03 is 1003 and fails since 1003 % 5 = 3. A tick that scales to 0 makes % throw, and the
     * catch reports the field as invalid and resets it by label.
     */
    private void checkTickMultiple(JTextField field, String s, String s1)
    {
        try {
            int endsWith = toHundredths(field.getText().trim());
            // The tick is the table value divided by decode(-26772).
            BigDecimal decimal = new BigDecimal(s).divide(new BigDecimal(StringDecoder.decode(-26772)));
            // BigDecimal's string form can use exponent notation for very small ticks.
            // toHundredths cannot parse that, and the catch rejects the field.
            if ((endsWith % toHundredths(decimal + "")) != 0) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-22353) + s1 + StringDecoder.decode(-22339) + decimal, StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                this.valid = false;
                field.grabFocus();
            }
            // Clears the scratch strings shared with checkCharacters.
            this.tempText = null;
            this.checkedText = null;
        } catch (Exception e) {
            this.valid = false;
            JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-22306) + s1 + StringDecoder.decode(18414), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
            // The reset text is picked by label: decode(32765) restores decode(12791),
            // decode(12836) restores itself, and any other label gets decode(17826).
            if (s1.equalsIgnoreCase(StringDecoder.decode(32765))) {
                field.setText(StringDecoder.decode(12791));
            } else if (s1.equalsIgnoreCase(StringDecoder.decode(12836))) {
                field.setText(StringDecoder.decode(12836));
            } else {
                field.setText(StringDecoder.decode(17826));
            }
            field.grabFocus();
        }
    }

    /**
     * Joins the integer and fraction digits, so "10.05" becomes 1005. A one-digit fraction gets
     * decode(30) appended. Any other fraction length, or no decode(2349), drops the fraction and
     * appends decode(-22274). Overflow or non-digits make parseInt throw. A split with fewer than
     * two parts makes ss[1] throw. Callers treat both as invalid.
     */
    private int toHundredths(String s) {
        StringDecoder.decode(30);
        String s2 = s.trim();
        String s3;
        if (s2.contains(StringDecoder.decode(2349))) {
            // split reads decode(17622) as a regular expression.
            String[] ss = s2.split(StringDecoder.decode(17622));
            String s4 = ss[0];
            String s5 = ss[1];
            // Two fraction digits join directly: 10 and 05 give 1005.
            if (s5.length() == 2) {
                s3 = s4 + s5;
            } else {
                if (s5.length() == 1) {
                    s3 = s4 + s5 + StringDecoder.decode(30);
                } else {
                    s3 = s4 + StringDecoder.decode(-22274);
                }
            }
        } else {
            s3 = s2 + StringDecoder.decode(-22274);
        }
        // parseInt rejects text with non-digits or too many digits, and the callers catch that.
        return Integer.parseInt(s3);
    }

    /**
     * Only ever sets valid to false; the reset to true happens at the end of submitOrder.
     */
    private void checkRequired(JTextField field, String s, String s1) {
        this.fieldValue = field.getText().trim();
        // Empty text and the fallback s1 both count as missing, and the field is reset to s1.
        if (this.fieldValue.equals("") || this.fieldValue.equals(s1)) {
            this.valid = false;
            JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(18757) + s + StringDecoder.decode(18542), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
            field.setText(s1);
            field.grabFocus();
        }
        this.fieldValue = null;
    }

    /**
     * Rejects an empty selection and the first-row text passed as s1, then moves the box back to
     * index 0.
     */
    private void checkSelection(JComboBox box, String s, String s1) {
        this.fieldValue = (String) box.getSelectedItem();
        if (this.fieldValue.equals("") || this.fieldValue.equals(s1)) {
            this.valid = false;
            JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(18757) + s + StringDecoder.decode(18542), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
            // Index 0 holds the first-row text, so after the message the box shows no choice.
            box.setSelectedIndex(0);
            box.grabFocus();
        }
        this.fieldValue = null;
    }

    /**
     * The allowed character set depends on s. The scan stops at the first character outside it.
     * The field is reset to s2 unless s1 is decode(-22192).
     */
    private void checkCharacters(JTextField field, String s, String s1, String s2) {
        this.checkedText = field.getText().trim();
        // Mode decode(4890) allows the characters of decode(18644); any other mode allows those of
        // decode(18655).
        if (s.equals(StringDecoder.decode(4890))) {
            this.tempText = StringDecoder.decode(18644);
        } else {
            this.tempText = StringDecoder.decode(18655);
        }
        int i = 0;
        while (i < this.checkedText.length()) {
            // Each character is looked up as a one-character string in the allowed set.
            if (this.tempText.indexOf(String.valueOf(this.checkedText.charAt(i))) >= 0) {
                i++;
                continue;
            }
            if (s.equals(StringDecoder.decode(4890))) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(18667) + s1 + StringDecoder.decode(18542), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
            } else {
                // A mode other than decode(4890) or decode(-31668) fails the field without a
                // dialog.
                if (s.equals(StringDecoder.decode(-31668))) {
                    JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(18715) + s1 + StringDecoder.decode(18542), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                }
            }
            this.valid = false;
            if (!s1.equals(StringDecoder.decode(-22192))) {
                field.setText(s2);
            }
            field.grabFocus();
            break;
        }
        this.tempText = null;
        this.checkedText = null;
    }

    /**
     * Integer mode rejects values at or below i. Decimal mode rejects values below i for label
     * decode(-26811), and at or below i otherwise. With i 0 an aux price of 0 passes, but any
     * other decimal field needs more than 0. Unparsable text is invalid.
     */
    private void checkMinimum(JTextField field, int i, String s, String s1, String s2) {
        try {
            int i1 = 0;
            double d = 0.0D;
            if (s1.equals(StringDecoder.decode(4890))) {
                if (Integer.parseInt(field.getText().trim()) <= i) {
                    this.valid = false;
                    JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(18571) + i + StringDecoder.decode(18604) + s + StringDecoder.decode(18542), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                    field.setText(s2);
                    field.grabFocus();
                }
            } else {
                double parseDouble = Double.parseDouble(field.getText().trim());
                // Label decode(-26811) lets the minimum itself pass.
                if (StringDecoder.decode(-26811).equals(s)) {
                    if (parseDouble < i) {
                        this.valid = false;
                        JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(18571) + i + StringDecoder.decode(18604) + s + StringDecoder.decode(18542), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                        field.setText(s2);
                        field.grabFocus();
                    }
                } else if (parseDouble <= i) {
                    this.valid = false;
                    JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-22271) + i + StringDecoder.decode(18604) + s + StringDecoder.decode(18542), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                    field.setText(s2);
                    field.grabFocus();
                }
            }
        } catch (Exception e) {
            this.valid = false;
            JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-22225) + s + StringDecoder.decode(18542), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
            field.setText(s2);
            field.grabFocus();
        }
    }

    /**
     * A trailing decode(2349) is invalid, as are more than i fraction digits. With i 2, both
     * "1.234" and "1." fail.
     */
    private void checkDecimalPlaces(JTextField field, int i, String s, String s1)
    {
        String s2 = field.getText().trim();
        int indexOf = s2.indexOf(StringDecoder.decode(2349));
        if (indexOf != -1) {
            if (s2.endsWith(StringDecoder.decode(2349))) {
                this.valid = false;
                // A count of 1 uses the decode(18522) wording, any other count decode(18550).
                if (i == 1) {
                    JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(18497) + i + StringDecoder.decode(18522) + s + StringDecoder.decode(18542), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                } else {
                    JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(18497) + i + StringDecoder.decode(18550) + s + StringDecoder.decode(18542), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                }
                field.setText(s1);
                field.grabFocus();
            } else {
                if (s2.substring(indexOf + 1).length() > i) {
                    this.valid = false;
                    if (i == 1) {
                        JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(18497) + i + StringDecoder.decode(18522) + s + StringDecoder.decode(18542), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                    } else {
                        JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(18497) + i + StringDecoder.decode(18550) + s + StringDecoder.decode(18542), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                    }
                    field.setText(s1);
                    field.grabFocus();
                }
                Object o = null;
            }
        }
        Object o = null;
    }


    /**
     * Parse failures are not caught here; they reach the catch in validateTickMultiples.
     */
    private void checkMaximum(JTextField field, float f, String s, String s1, String s2) {
        int i = 0;
        double d = 0.0D;
        if (s1.equals(StringDecoder.decode(4890))) {
            // Integer mode compares the parsed int with the float limit by widening the int.
            if (Integer.parseInt(field.getText().trim()) > f) {
                this.valid = false;
                JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(18297) + f + StringDecoder.decode(18339) + s + StringDecoder.decode(18345), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                field.setText(s2);
                field.grabFocus();
            }
        } else {
            if (Double.parseDouble(field.getText().trim()) > f) {
                this.valid = false;
                JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(18297) + f + StringDecoder.decode(18339) + s + StringDecoder.decode(18345), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                field.setText(s2);
                field.grabFocus();
            }
        }
    }

    /**
     * Passes clicks on to MouseAdapter's mouseClicked, which does nothing.
     */
    class MyMouseAdapter extends MouseAdapter {
        public void mouseClicked(MouseEvent e) {
            super.mouseClicked(e);
        }
    }

}
