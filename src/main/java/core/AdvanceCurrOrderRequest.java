/*
 * Builds and drives a Swing order window for one contract, chosen by product, expiry, strike,
 * strike price and option type. Two radio buttons pick a regular mode (limitPanel) or a bracket
 * mode (bracketPanel). The constructor lays out every control and registers this object as key,
 * focus and action listener; setOrderDetails must run next, because it fills the form and sets
 * orderNo, orderFlag and maxQuantity, which submitOrder reads. Combo changes refresh the price
 * range through lookupSymbol and fetchPrice and the suggested limit price through updatePriceText.
 * Enter queues submitOrder, which calls validateOrder, builds the delimited orderMessage and the
 * readable payload, and, when SDataStore.lastIndex is 0, sends the order and shows the reply;
 * fields such as valid, ready, tickSize, lowerBound and upperBound carry results between these
 * steps.
 */
package core;

import text.StringDecoder;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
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
import java.util.StringTokenizer;
import java.util.Vector;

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
 * One instance is one order window. The three listener interfaces are implemented by
 * actionPerformed, focusGained/focusLost and keyPressed/keyTyped below, and the constructor
 * registers them on the window's own controls, so every handler compares the event source with its
 * fields to decide what to do.
 */
public class AdvanceCurrOrderRequest extends PibInternalFrame implements KeyListener, FocusListener, ActionListener {

    private Container contentPane;
    /**
     * Holds the side text given to setOrderDetails and is read-only after that call.
     * updatePriceText, fetchPrice, checkRange and submitOrder compare its text with decode(4894)
     * or decode(4900) to pick buy-side or sell-side prices, request codes and range rules, so the
     * text must stay exactly as setOrderDetails wrote it.
     */
    private JTextField buySellField;
    protected JComboBox symbolCombo;
    /**
     * The text component inside symbolCombo's editor. setOrderDetails fetches it again and
     * re-registers this object on it, so focusLost can rebuild the tab order after a symbol is
     * typed. The '+' and '-' keystrokes are also bound on it.
     */
    protected JTextField symbolEditorField;
    protected JComboBox exchangeCombo;
    protected JComboBox productCombo;
    protected JComboBox expiryCombo;
    private JComboBox strikeCombo;
    private JTextField strikePriceField;
    private JComboBox optionTypeCombo;
    protected JTextField quantityField;
    protected JTextField limitPriceField;
    private JComboBox orderModeCombo;
    private JTextField extraPriceField;
    private JTextField extraLotsField;
    private JComboBox extraModeCombo;
    private JLabel noteLabel;
    private JLabel noteLabel2;
    private JLabel footerLabel;
    private JPanel headerPanel;
    /**
     * The only component of headerPanel. After setOrderDetails it shows decode(2349) for a window
     * without an order number, or decode(28012) followed by the number. After a sent order it
     * shows the status text that submitOrder derives from the server reply.
     */
    private JLabel statusLabel = new JLabel();
    /**
     * The text field whose focus event is being handled. It is written and read only inside
     * focusGained and focusLost, which cast the event source to JTextField. That cast holds
     * because only text fields get this focus listener.
     */
    private JTextField focusField;
    /**
     * The combo and item (selectedText below) of the latest action event. Refilling the strike or
     * expiry list fires nested events for those combos, and each nested event overwrites both
     * fields before the outer call continues.
     */
    private JComboBox selectedCombo;

    /**
     * Shows decode(28033), the name returned by lookupSymbol and decode(8747) once both expiry and
     * strike are real choices. It starts with decode(28048), the same text lookupSymbol returns
     * when it finds nothing.
     */
    private JLabel resolvedLabel;
    private JLabel extraLotsLabel;
    /**
     * Refers to SDataStore.symbolList. The constructor copies its items into an array for
     * symbolCombo once, so symbols added to that list later do not appear in this window's combo.
     */
    private Vector historyEntries;
    private String selectedValue;
    /**
     * The delimited order request built by submitOrder with decode(4400) between its fields. It is
     * the text sent through conInteractive.sendCommand when SDataStore.lastIndex is 0.
     */
    String orderMessage;
    /**
     * First holds the readable confirmation text that submitOrder passes to showOrderConfirmation.
     * When the order is then sent, the same field is overwritten with the server reply, which the
     * reply handling parses.
     */
    String payload;
    private String statusText;
    /**
     * Shared by fetchPrice, setOrderDetails and submitOrder. fetchPrice replaces it with a new
     * buffer, and the other two empty it before they build, so text left by one method does not
     * end up in another's request.
     */
    private StringBuffer requestBuffer = new StringBuffer();
    private String selectedText;
    private String defaultText;
    /**
     * In submitOrder this first holds the buySellField text and is later switched to decode(5353)
     * or decode(5357). The confirmation text and the charges request use the switched value, while
     * orderMessage uses its own side code.
     */
    private String side;
    private String symbolUpper;
    private String exchangeValue;
    /**
     * productValue, expiryValue and strikeValue are written by lookupSymbol, setOrderDetails and
     * submitOrder and read by updatePriceText and loadTickSize. Those two readers therefore build
     * their keys from whatever the last writer stored, which can differ from what the combos show.
     */
    private String productValue;
    private String expiryValue;
    private String strikeValue;
    /**
     * The suggested limit price text. setOrderDetails seeds it with the orderPrice argument and
     * updatePriceText recomputes it from the cached quote. The radio listeners and the expiry and
     * strike handlers copy it into limitPriceField.
     */
    String priceText = "";
    private String strikePriceValue;
    private String optionTypeValue;
    private String quantityValue;
    private String limitPriceValue;
    private String orderModeValue;
    private String extraModeValue;
    /**
     * lowerLimit and upperLimit take the circuit limits of the last quote packet that checkRange
     * found in SDataStore.priceCache. When the lookup misses they keep their previous values, and
     * checkRange then does no check at all.
     */
    public float lowerLimit;
    public float upperLimit;
    /**
     * The orderNumber argument of setOrderDetails. submitOrder compares it with decode(4907) to
     * choose the request tail (decode(6931) or decode(5587)) and to read the status flag of the
     * reply, and it puts the number itself into the request when it is not decode(4907).
     */
    private String orderNo;
    /**
     * The contract key lookupSymbol builds from decode(13004), the expiry and the strike without
     * decode(5391). The same key goes to fetchPrice and to SDataStore.entryValuesAlt.
     */
    private String lookupKey;
    /**
     * Collects the outcome of the field checks. requireSelection, checkDecimalPlaces and
     * checkAllowedChars only set it false, and checkRange sets it true or false. validateOrder
     * reads it after each helper call, and submitOrder sets it back to true when it reaches its
     * end.
     */
    private boolean valid;
    /**
     * The result of validateOrder for the current submit; submitOrder builds a request only when
     * it is true.
     */
    private boolean checksPassed;
    private String fieldText;
    private String allowedChars;
    private String extraInfo;
    private String tempText;
    /**
     * The flag argument of setOrderDetails. The value decode(32) disables the contract fields,
     * lets Enter submit even when the quantity is read-only and limits the quantity to
     * quantityPart. The flag is also copied verbatim into the request.
     */
    private String orderFlag;
    /**
     * The contract text that setOrderDetails assembles from the product, expiry, call, strike and
     * item arguments. Each part is followed by decode(5391) as the code shows, and a part is
     * skipped when its argument equals decode(4907).
     */
    protected String requestString;
    /**
     * Guards submission. keyPressed starts a submit only while it is true and clears it before
     * queuing submitOrder. Failure paths of the checks set it back to true, so the user can
     * correct the field and press Enter again.
     */
    private boolean ready;
    /**
     * Scratch value for the arrow-key stepping of quantityField and extraLotsField. keyPressed
     * resets it to 0 before each parse.
     */
    private int counter;
    private JPanel mainPanel;
    /**
     * Used only inside setOrderDetails to read the sequence of the order stored under orderNumber
     * in SDataStore.dividendTable. The reference is cleared right after the read.
     */
    private packetOutstandingOrder outstandingOrder;
    /**
     * Starts at -1 and is replaced by the stored order's sequence when setOrderDetails finds one.
     * submitOrder appends it near the end of every request it builds.
     */
    private int outstandingId;
    private String digitText = "";
    /**
     * Starts as decode(12987), the same text keyPressed parses as the arrow-key step. loadTickSize
     * and submitOrder replace it with the contract's entry from SDataStore.dateIndex, and the
     * tick-multiple checks in submitOrder parse it as the tick size.
     */
    String tickSize = StringDecoder.decode(12987);
    /**
     * quantityPart and lotAdjust both start as decode(30) in each setOrderDetails call and then
     * take the first and second parts of maxQuantity. quantityPart seeds quantityField; lotAdjust
     * is added to the typed quantity when the request is built.
     */
    private String quantityPart;
    private String lotAdjust;

    /**
     * The raw qty argument of setOrderDetails. When orderFlag equals decode(32), submitOrder
     * uses its quantity part as an upper bound for the quantity.
     */
    String maxQuantity;
    /**
     * Formats prices with the pattern decode(13065). updatePriceText uses it for the suggested
     * price, and the arrow keys use it for most of the prices they write back. toScaledLong reads
     * its output to scale prices.
     */
    private DecimalFormat priceFormat;

    /**
     * limitPanel and bracketPanel are placed in the same grid cell of mainPanel. The radio
     * listeners and setOrderDetails make one of them visible and hide the other, which is how the
     * form swaps between the regular price field and the three bracket price fields.
     */
    JPanel limitPanel = new JPanel();
    JPanel bracketPanel = new JPanel();
    /**
     * Regular price of limitPanel. Its placeholder decode(-21928) means no regular price entered,
     * and keyTyped, keyPressed and validateOrder all compare against that text.
     */
    protected JTextField regularPriceField;
    protected JTextField marketPriceField;
    /**
     * targetPriceField, trailingPriceField and stopPriceField are the bracket prices. Their
     * placeholders are decode(-21928), decode(-21899) and decode(-21912), and submitOrder sends
     * decode(30) for a field still showing its placeholder.
     */
    JTextField targetPriceField;
    JTextField trailingPriceField;
    JTextField stopPriceField;

    /**
     * The two numbers fetchPrice parsed from the range reply. validateOrder accepts a regular
     * price only inside them, and they keep their old values when a fetch fails or returns nothing
     * usable.
     */
    private double lowerBound;
    private double upperBound;
    /**
     * Cleared by setOrderDetails when data1 is not decode(4907) and presetRegularPrice is
     * decode(4907). While it is false, a read-only limit price in regular mode is sent as
     * decode(2557) instead of its text. Nothing in this code sets it back to true after the
     * constructor.
     */
    private boolean limitAllowed;

    /**
     * Both radios sit in orderGroup, so selecting one deselects the other. Their listeners keep
     * orderModeCombo, the visible price panel and the tab order in step with the choice.
     */
    JRadioButton regularRadio;
    JRadioButton bracketRadio;
    private ButtonGroup orderGroup;



    /**
     * Builds the whole form on mainPanel with one GridBagLayout, builds the two price panels with
     * their own layouts, registers this object as listener and binds '+' and '-' to actions that
     * open a new order window. Nothing order-specific is shown until setOrderDetails runs. The
     * last super argument, 78, is the same mode value that setOrderDetails passes for the
     * decode(5842) side.
     */
    protected AdvanceCurrOrderRequest() {
        super(StringDecoder.decode(-10164), false, true, false, true, 78);
        this.historyEntries = SDataStore.symbolList;
        this.headerPanel= new JPanel();
        this.selectedText = "";
        this.defaultText = "";
        this.valid = true;
        this.checksPassed = true;
        this.ready = true;
        this.counter = 0;
        // -1 stays in the requests this window sends unless setOrderDetails finds the order number
        // in SDataStore.dividendTable.
        this.outstandingId = -1;
        this.limitAllowed=true;
        priceFormat = new DecimalFormat(StringDecoder.decode(13065));

        this.setLocation(0, 320);
        GridBagLayout mainLayout = new GridBagLayout();
        // This one constraints object is reused for every component of mainPanel. setConstraints
        // stores a copy, so a value set for one component (ipadx, insets, anchor, gridwidth) also
        // applies to every later component until it is set again.
        GridBagConstraints mainConstraints = new GridBagConstraints();
        this.mainPanel = new JPanel();
        this.contentPane = this.getContentPane();
        this.mainPanel.setLayout(mainLayout);

        regularRadio = new JRadioButton(StringDecoder.decode(5362));
        bracketRadio = new JRadioButton(StringDecoder.decode(5368));
        // A bold version of the radio's own font, same name and size, shared by both radios so
        // their labels match.
        Font ff = new Font(regularRadio.getFont().getFontName(), Font.BOLD,regularRadio.getFont().getSize() );
        regularRadio.setForeground(Color.WHITE);
        regularRadio.setFont(ff);
        bracketRadio.setForeground(Color.WHITE);

        bracketRadio.setFont(ff);
        orderGroup = new ButtonGroup();
        orderGroup.add(regularRadio);
        orderGroup.add(bracketRadio);
        regularRadio.setSelected(true);

        mainConstraints.gridx = 3;
        mainConstraints.gridy = 1;
        mainConstraints.ipadx = 0;
        // The radios take columns 3 and 4 of row 1, on the same row as buySellField, symbolCombo
        // and exchangeCombo in columns 0 to 2.
        mainLayout.setConstraints(regularRadio, mainConstraints);
        this.mainPanel.add(regularRadio);


        mainConstraints.gridx = 4;
        mainConstraints.gridy = 1;
        mainConstraints.ipadx = 0;
        mainLayout.setConstraints(bracketRadio, mainConstraints);
        this.mainPanel.add(bracketRadio);

        JLabel bsLabel = new JLabel(StringDecoder.decode(4207));
        mainConstraints.gridx = 0;
        mainConstraints.gridy = 0;
        mainConstraints.weightx = 0.5d;
        mainConstraints.fill = GridBagConstraints.BOTH;
        // fill BOTH and weightx 0.5 are not changed again for mainPanel, so every later component
        // stretches to its cell. These insets hold until the product label sets new ones.
        mainConstraints.insets = new Insets(2, 5, 2, 5);
        bsLabel.setForeground(Color.white);
        mainLayout.setConstraints(bsLabel, mainConstraints);
        this.mainPanel.add(bsLabel);

        this.buySellField = new JTextField();
        mainConstraints.gridx = 0;
        mainConstraints.gridy = 1;
        mainLayout.setConstraints(buySellField, mainConstraints);
        this.mainPanel.add(buySellField);

        JLabel symbolLabel = new JLabel(StringDecoder.decode(2893));
        mainConstraints.gridx = 1;
        mainConstraints.gridy = 0;
        symbolLabel.setForeground(Color.white);
        mainLayout.setConstraints(symbolLabel, mainConstraints);
        this.mainPanel.add(symbolLabel);

        // The symbol list is copied into a plain array once, and the combo model is built from
        // that snapshot.
        int historySize = this.historyEntries.size();
        String[] data = new String[historySize];

        for (int i = 0; i < historySize; i++) {

            data[i] = (String) this.historyEntries.elementAt(i);
        }

        symbolCombo = new JComboBox(data);
        mainConstraints.gridx = 1;
        mainConstraints.gridy = 1;
        // With mode2 non-zero the symbol combo gets 80 extra pixels of width. Because the
        // constraints object is reused, the same ipadx also widens the exchange label and combo
        // until the product label sets it to 10.
        if (SDataStore.mode2!=0){
            mainConstraints.ipadx = 80;
        }

        mainLayout.setConstraints(symbolCombo, mainConstraints);
        this.mainPanel.add(symbolCombo);
        // Not editable here. setOrderDetails makes the combo editable when mode2 is greater than
        // 0, and the editor field fetched below is then where the symbol is typed.
        this.symbolCombo.setEditable(false);

        JComboBox comboBox = null;

        // The editor component exists even while the combo is not editable. Holding it now lets
        // the constructor bind keys and build tab orders around it before setOrderDetails runs.
        this.symbolEditorField = (JTextField) this.symbolCombo.getEditor().getEditorComponent();

        JLabel exchangeLabel = new JLabel(StringDecoder.decode(11927));
        mainConstraints.gridx = 2;
        mainConstraints.gridy = 0;
        exchangeLabel.setForeground(Color.white);
        mainLayout.setConstraints(exchangeLabel, mainConstraints);
        this.mainPanel.add(exchangeLabel);

        this.exchangeCombo = new JComboBox();
        // SDataStore.hostName is one string split on decode(4400), the same separator the
        // request fields use. StringTokenizer skips empty tokens, so two separators in a row add
        // no empty item.
        StringTokenizer exchangeTokens = new StringTokenizer(SDataStore.hostName,StringDecoder.decode(4400));

        while (exchangeTokens.hasMoreTokens())
            this.exchangeCombo.addItem(exchangeTokens.nextToken());

        mainConstraints.gridx = 2;
        mainConstraints.gridy = 1;
        mainLayout.setConstraints(this.exchangeCombo, mainConstraints);
        this.mainPanel.add(this.exchangeCombo);

        JLabel productLabel = new JLabel(StringDecoder.decode(13152));
        mainConstraints.gridx = 0;
        mainConstraints.gridy = 2;
        mainConstraints.ipadx = 10;
        mainConstraints.insets = new Insets(2, 5, 2, 5);
        productLabel.setForeground(Color.white);
        mainLayout.setConstraints(productLabel, mainConstraints);
        this.mainPanel.add(productLabel);

        // productCombo starts with the single item decode(13004). setOrderDetails selects
        // decode(13004) when no product is given, and lookupSymbol forces productValue to the same
        // text.
        String[] data2 = {
                StringDecoder.decode(13004)
        };
        this.productCombo = new JComboBox(data2);
        JComboBox comboBox2 = null;
        mainConstraints.gridx = 0;
        mainConstraints.gridy = 3;
        mainLayout.setConstraints(this.productCombo, mainConstraints);
        this.mainPanel.add(this.productCombo);

        JLabel expiryLabel = new JLabel(StringDecoder.decode(4330));
        mainConstraints.gridx = 1;
        mainConstraints.gridy = 2;
        mainLayout.setConstraints(expiryLabel, mainConstraints);
        expiryLabel.setForeground(Color.white);
        this.mainPanel.add(expiryLabel);

        this.expiryCombo = new JComboBox();
        // The first expiry item is the placeholder decode(13018), followed by
        // SDataStore.pendingFills. requireSelection, the strike and expiry handlers and the
        // price-field arrow keys all treat the placeholder as "nothing chosen".
        this.expiryCombo.addItem(StringDecoder.decode(13018));



        for (int j = 0; j < SDataStore.pendingFills.size(); j++)
            this.expiryCombo.addItem((String) SDataStore.pendingFills.elementAt(j));

        this.expiryCombo.setEditable(false);
        mainConstraints.gridx = 1;
        mainConstraints.gridy = 3;
        mainLayout.setConstraints(expiryCombo, mainConstraints);

        this.mainPanel.add(this.expiryCombo);

        JLabel strikePriceLabel = new JLabel(StringDecoder.decode(13183));
        mainConstraints.gridx = 2;
        mainConstraints.gridy = 2;
        strikePriceLabel.setForeground(Color.white);
        mainLayout.setConstraints(strikePriceLabel, mainConstraints);
        this.mainPanel.add(strikePriceLabel);

        // The initial strike list is SDataStore.sortedQuotes passed through
        // SDataStore.sortDateSet, with no decode(13018) in front. actionPerformed rebuilds the
        // list with that placeholder first when a product starting with decode(5818) is chosen.
        Vector vector0 = SDataStore.sortDateSet(SDataStore.sortedQuotes);
        this.strikeCombo = new JComboBox(vector0);
        mainConstraints.gridx = 2;
        mainConstraints.gridy = 3;
        mainLayout.setConstraints(this.strikeCombo, mainConstraints);

        this.mainPanel.add(this.strikeCombo);

        JLabel longLabel = new JLabel(StringDecoder.decode(13195));
        mainConstraints.gridx = 6;
        mainConstraints.gridy = 0;
        mainLayout.setConstraints(longLabel, mainConstraints);
        longLabel.setForeground(Color.white);

        LengthLimitedDocument descriptiondocument = new LengthLimitedDocument(9);
        this.strikePriceField = new JTextField();
        this.strikePriceField.setDocument(descriptiondocument);
        this.strikePriceField.setTransferHandler(null); // Disabling Copy/Paste
        // Functionality

        mainConstraints.gridx = 6;
        mainConstraints.gridy = 1;
        mainLayout.setConstraints(this.strikePriceField, mainConstraints);

        JLabel optionTypeLabel = new JLabel(StringDecoder.decode(13208));
        mainConstraints.gridx = 7;
        mainConstraints.gridy = 0;
        mainConstraints.ipadx = 0;
        mainLayout.setConstraints(optionTypeLabel, mainConstraints);
        optionTypeLabel.setForeground(Color.white);
        String[] data5 = {
                StringDecoder.decode(13018), StringDecoder.decode(10630),
                StringDecoder.decode(12340)
        };
        this.optionTypeCombo = new JComboBox(data5);
        this.optionTypeCombo.setEditable(false);
        JComboBox comboBox3 = null;
        mainConstraints.gridx = 7;
        mainConstraints.gridy = 1;
        mainLayout.setConstraints(optionTypeCombo, mainConstraints);

        this.resolvedLabel = new JLabel(StringDecoder.decode(28048));
        // The expiry read here is the placeholder. The expiry and strike handlers and submitOrder
        // replace it once a real choice is made.
        expiryValue = (String) expiryCombo.getSelectedItem();
        mainConstraints.gridx = 3;
        mainConstraints.gridy = 2;
        mainLayout.setConstraints(resolvedLabel, mainConstraints);
        this.resolvedLabel.setForeground(Color.white);
        this.mainPanel.add(resolvedLabel);

        LengthLimitedDocument lengthlimiteddocument = new LengthLimitedDocument(
                8);

        this.quantityField = new JTextField();
        this.quantityField.setDocument(lengthlimiteddocument);
        this.quantityField.setTransferHandler(null); // Disabling Copy/Paste
        // Functionality
        this.quantityField.setDisabledTextColor(Color.BLACK);
        // decode(40) is the starting quantity. focusLost writes the same text back when the field
        // no longer parses as an int.
        this.quantityField.setText(StringDecoder.decode(40));

        mainConstraints.gridx = 3;
        mainConstraints.gridy = 3;
        // 75 extra pixels widen quantityField. The price label and limitPriceField that follow set
        // ipadx to 25.
        mainConstraints.ipadx = 75;
        mainLayout.setConstraints(this.quantityField, mainConstraints);
        this.mainPanel.add(this.quantityField);

        JLabel priceLabel = new JLabel(StringDecoder.decode(13233));
        mainConstraints.gridx = 4;
        mainConstraints.gridy = 2;
        mainConstraints.ipadx = 25;
        mainLayout.setConstraints(priceLabel, mainConstraints);
        priceLabel.setForeground(Color.white);

        this.mainPanel.add(priceLabel);

        LengthLimitedDocument limitpricedocument = new LengthLimitedDocument(12);
        this.limitPriceField = new JTextField();

        this.limitPriceField.setDocument(limitpricedocument);
        this.limitPriceField.setTransferHandler(null); // Disabling Copy/Paste

        mainConstraints.gridx = 4;
        mainConstraints.gridy = 3;
        mainConstraints.ipadx = 25;
        mainLayout.setConstraints(this.limitPriceField, mainConstraints);
        this.mainPanel.add(this.limitPriceField);

        JLabel jLabelModify = new JLabel(StringDecoder.decode(11972));
        mainConstraints.gridx = 6;
        mainConstraints.gridy = 2;
        mainLayout.setConstraints(jLabelModify, mainConstraints);
        jLabelModify.setForeground(Color.white);
        this.mainPanel.add(jLabelModify);

        this.orderModeCombo = new JComboBox();
        // The order mode follows the radios rather than the user. The radio listeners select its
        // item and keep it disabled, and its two items use the same decoded texts as the radio
        // labels, so submitOrder can read the mode from this combo.
        this.orderModeCombo.setEnabled(false);
        this.orderModeCombo.setEditable(false);
        // A failure while adding the items is logged with decode(-9859); construction continues
        // with whatever items were added.
        try {
            this.orderModeCombo.addItem(StringDecoder.decode(5362));
            this.orderModeCombo.addItem(StringDecoder.decode(5368));
        } catch (Exception e) {
            SDataStore.logger.logError(StringDecoder.decode(-9859), e);
        }

        mainConstraints.gridx = 6;
        mainConstraints.gridy = 3;
        mainLayout.setConstraints(this.orderModeCombo, mainConstraints);
        this.mainPanel.add(this.orderModeCombo);

        this.extraLotsLabel = new JLabel(StringDecoder.decode(28727));
        mainConstraints.gridx = 7;
        mainConstraints.gridy = 2;
        mainLayout.setConstraints(extraLotsLabel, mainConstraints);
        extraLotsLabel.setForeground(Color.white);
        LengthLimitedDocument extralotsdocument = new LengthLimitedDocument(8);
        this.extraLotsField = new JTextField();

        this.extraLotsField.setDocument(extralotsdocument);
        this.extraLotsField.setTransferHandler(null); // Disabling Copy/Paste
        // Functionality
        this.extraLotsField.setText(StringDecoder.decode(40));

        mainConstraints.gridx = 7;
        mainConstraints.gridy = 3;
        mainLayout.setConstraints(this.extraLotsField, mainConstraints);

        // The extra lots field starts disabled and read-only. setOrderDetails and the extra-mode
        // handler only ever disable it, so its value comes from setOrderDetails or the handler's
        // reset.
        this.extraLotsField.setEnabled(false);
        this.extraLotsField.setEditable(false);

        JLabel extraPriceLabel = new JLabel(StringDecoder.decode(28295));
        mainConstraints.gridx = 8;
        mainConstraints.gridy = 2;
        mainLayout.setConstraints(extraPriceLabel, mainConstraints);
        extraPriceLabel.setForeground(Color.white);
        this.mainPanel.add(extraPriceLabel);

        LengthLimitedDocument extrapricedocument = new LengthLimitedDocument(12);
        this.extraPriceField = new JTextField();

        this.extraPriceField.setDocument(extrapricedocument);
        this.extraPriceField.setTransferHandler(null);
        mainConstraints.gridx = 8;
        mainConstraints.gridy = 3;
        mainLayout.setConstraints(this.extraPriceField, mainConstraints);
        this.mainPanel.add(this.extraPriceField);

        JLabel extraModeLabel = new JLabel(StringDecoder.decode(13279));
        mainConstraints.gridx = 9;
        mainConstraints.gridy = 2;
        mainConstraints.ipadx = 20;
        mainConstraints.insets = new Insets(2, 5, 2, 5);
        mainLayout.setConstraints(extraModeLabel, mainConstraints);
        extraModeLabel.setForeground(Color.white);
        this.mainPanel.add(extraModeLabel);

        // The extra mode offers decode(4841) and decode(4845). Choosing decode(4845) resets extra
        // lots and extra price in actionPerformed, and setOrderDetails maps its extraMode argument
        // onto these two items.
        String[] data6 = {
                StringDecoder.decode(4841), StringDecoder.decode(4845)
        };
        this.extraModeCombo = new JComboBox(data6);
        this.extraModeCombo.setEditable(false);
        this.extraModeCombo.setEnabled(false);
        JComboBox comboBox4 = null;
        mainConstraints.gridx = 9;
        mainConstraints.gridy = 3;
        mainConstraints.ipadx = 0;
        mainLayout.setConstraints(extraModeCombo, mainConstraints);
        this.mainPanel.add(this.extraModeCombo);

        // noteLabel and noteLabel2 share cell (8,5), span four columns and are anchored to the
        // bottom of that cell. The bottom inset of 20 here and the top inset of 30 below keep the
        // two lines apart.
        this.noteLabel = new JLabel(StringDecoder.decode(28756));
        this.noteLabel.setForeground(Color.white);
        mainConstraints.gridx = 8;
        mainConstraints.gridy = 5;
        mainConstraints.gridwidth = 4;
        mainConstraints.anchor = GridBagConstraints.PAGE_END;
        mainConstraints.insets = new Insets(0, 7, 20, 0);
        mainLayout.setConstraints(noteLabel, mainConstraints);
        this.mainPanel.add(this.noteLabel);

        this.noteLabel2 = new JLabel(StringDecoder.decode(28793));
        this.noteLabel2.setForeground(Color.white);
        mainConstraints.gridx = 8;
        mainConstraints.gridy = 5;
        mainConstraints.gridwidth = 4;
        mainConstraints.anchor = GridBagConstraints.PAGE_END;
        mainConstraints.insets = new Insets(30, 7, 5, 0);
        mainLayout.setConstraints(noteLabel2, mainConstraints);
        this.mainPanel.add(this.noteLabel2);

        // The footer keeps the gridwidth of 4 and the PAGE_END anchor set for the notes, with its
        // own insets.
        this.footerLabel = new JLabel(StringDecoder.decode(28835));
        this.footerLabel.setForeground(Color.white);
        mainConstraints.gridx = 0;

        mainConstraints.gridy = 5;
        mainConstraints.insets = new Insets(5, 0, 0, 0);
        mainLayout.setConstraints(this.footerLabel, mainConstraints);
        this.mainPanel.add(this.footerLabel);

        // headerPanel, holding statusLabel, and mainPanel are added to the content pane with
        // decode(9517) and decode(9523) as their layout constraints.
        this.headerPanel.add(statusLabel);
        this.headerPanel.setBackground(Color.WHITE);
        this.contentPane.add(this.headerPanel, StringDecoder.decode(9517));
        this.contentPane.add(mainPanel, StringDecoder.decode(9523));

        mainConstraints.gridx = 0;
        mainConstraints.gridy = 4;

        mainConstraints.anchor = GridBagConstraints.PAGE_START;
        mainConstraints.insets = new Insets(5, 5, 0, 0);
        // limitPanel and bracketPanel get the same cell, column 0 and row 4, with gridwidth 4
        // still in force from the notes, anchored to the top of the cell.
        mainLayout.setConstraints(limitPanel, mainConstraints);
        this.mainPanel.add(limitPanel);
        mainConstraints.gridx = 0;
        mainConstraints.gridy = 4;

        mainConstraints.anchor = GridBagConstraints.PAGE_START;
        mainConstraints.insets = new Insets(5, 5, 0, 0);
        mainLayout.setConstraints(bracketPanel, mainConstraints);
        this.mainPanel.add(bracketPanel);
        // Pixel units for the price field sizes: w * 10 by h is 110 by 15, and w * 9 by h is 99 by
        // 15.
        int h = 15;
        int w = 11;



        JLabel JLabelMarketPrice = new JLabel(StringDecoder.decode(-20724));
        JLabel JLabelTarget = new JLabel(StringDecoder.decode(-20708));
        JLabel JLabelRegularPrice = new JLabel(StringDecoder.decode(-20687));
        JLabel JLabelStop = new JLabel(StringDecoder.decode(-20671));
        JLabel JLabelTrailing = new JLabel(StringDecoder.decode(-20653));



        // Each panel field starts with its placeholder text and clipboard transfer switched off.
        // keyTyped's length rule and the arrow-key branches exempt or reset to exactly these
        // texts.
        regularPriceField = new JTextField(StringDecoder.decode(-21928));
        regularPriceField.setTransferHandler(null);

        // marketPriceField is read-only because fetchPrice fills it with the range reply. It is
        // sized here and again below; the last call, 110 by 15 inside limitPanel, is the one that
        // counts.
        marketPriceField = new JTextField(StringDecoder.decode(-20631));
        marketPriceField.setPreferredSize(new Dimension(130, 20));
        marketPriceField.setEditable(false);

        targetPriceField = new JTextField(StringDecoder.decode(-21928));
        targetPriceField.setTransferHandler(null);

        stopPriceField = new JTextField(StringDecoder.decode(-21912));
        stopPriceField.setTransferHandler(null);


        trailingPriceField = new JTextField(StringDecoder.decode(-21899));
        trailingPriceField.setTransferHandler(null);

        marketPriceField.setPreferredSize(new Dimension(130, 20));
        marketPriceField.setEditable(false);

        GridBagLayout gbl = new GridBagLayout();
        limitPanel.setLayout(gbl);
        // gbc1 keeps fill HORIZONTAL and, once set, ipady 5 for the following cells of limitPanel:
        // labels on row 1 and fields on row 2.
        GridBagConstraints gbc1 = new GridBagConstraints();
        gbc1.gridx = 0;
        gbc1.gridy = 1;
        gbc1.insets = new Insets(0, 0, 0, 5);
        JLabelMarketPrice.setForeground(Color.white);
        gbc1.fill = GridBagConstraints.HORIZONTAL;
        gbl.setConstraints(JLabelMarketPrice, gbc1);
        limitPanel.add(JLabelMarketPrice);

        gbc1.gridx = 0;
        gbc1.gridy = 2;
        gbc1.ipady = 5;
        gbc1.insets = new Insets(0, 0, 5, 5);
        marketPriceField.setPreferredSize(new Dimension(w * 10, h));
        gbc1.fill = GridBagConstraints.HORIZONTAL;
        gbl.setConstraints(marketPriceField, gbc1);
        limitPanel.add(marketPriceField);

        gbc1.gridx = 1;
        gbc1.gridy = 1;
        gbc1.insets = new Insets(0, 5, 0, 5);
        JLabelRegularPrice.setForeground(Color.white);
        gbl.setConstraints(JLabelRegularPrice, gbc1);
        limitPanel.add(JLabelRegularPrice);

        gbc1.gridx = 1;
        gbc1.gridy = 2;
        gbc1.ipady = 5;
        gbc1.ipadx = 0;
        gbc1.insets = new Insets(0, 5, 5, 5);
        regularPriceField.setPreferredSize(new Dimension(w * 10, h));
        gbl.setConstraints(regularPriceField, gbc1);
        limitPanel.add(regularPriceField);


        // bracketPanel gets its own layout and constraints with the same scheme: labels on row 1
        // and fields on row 2, with target in column 0, stop in column 1 and trailing in column 2.
        GridBagLayout gbl2 = new GridBagLayout();
        GridBagConstraints gbc2 = new GridBagConstraints();


        bracketPanel.setLayout(gbl2);

        gbc2.gridx = 0;
        gbc2.gridy = 1;
        gbc2.insets = new Insets(0, 0, 0, 5);
        JLabelTarget.setForeground(Color.white);
        gbc2.fill = GridBagConstraints.HORIZONTAL;
        gbl2.setConstraints(JLabelTarget, gbc2);
        bracketPanel.add(JLabelTarget);

        gbc2.gridx = 0;
        gbc2.gridy = 2;
        gbc2.ipady = 5;
        targetPriceField.setPreferredSize(new Dimension(w * 10, h));
        gbc2.insets = new Insets(0, 0, 5, 5);
        gbc2.fill = GridBagConstraints.HORIZONTAL;
        gbl2.setConstraints(targetPriceField, gbc2);
        bracketPanel.add(targetPriceField);

        gbc2.gridx = 1;
        gbc2.gridy = 1;
        gbc2.insets = new Insets(0, 5, 0, 5);
        JLabelStop.setForeground(Color.white);
        gbl2.setConstraints(JLabelStop, gbc2);
        bracketPanel.add(JLabelStop);

        gbc2.gridx = 1;
        gbc2.gridy = 2;
        gbc2.ipady = 5;
        gbc2.insets = new Insets(0, 5, 5, 5);
        stopPriceField.setPreferredSize(new Dimension(w * 9, h));
        gbl2.setConstraints(stopPriceField, gbc2);
        bracketPanel.add(stopPriceField);

        gbc2.gridx = 2;
        gbc2.gridy = 1;
        gbc2.insets = new Insets(0, 5, 0, 5);
        JLabelTrailing.setForeground(Color.white);
        gbl2.setConstraints(JLabelTrailing, gbc2);
        bracketPanel.add(JLabelTrailing);

        gbc2.gridx = 2;
        gbc2.gridy = 2;
        gbc2.ipady = 5;
        gbc2.insets = new Insets(0, 5, 5, 5);
        trailingPriceField.setPreferredSize(new Dimension(w * 9, h));
        gbl2.setConstraints(trailingPriceField, gbc2);
        bracketPanel.add(trailingPriceField);

        // Focus listeners go only on text fields, because focusGained and focusLost cast the
        // source to JTextField. Key listeners also go on the combos, radios and panels, so Enter,
        // Escape and Ctrl+Z work wherever the focus is.
        this.strikePriceField.addFocusListener(this);
        this.quantityField.addFocusListener(this);
        this.limitPriceField.addFocusListener(this);
        this.extraPriceField.addFocusListener(this);
        this.extraLotsField.addFocusListener(this);
        this.regularPriceField.addKeyListener(this);
        this.regularPriceField.addFocusListener(this);
        this.targetPriceField.addKeyListener(this);
        this.targetPriceField.addFocusListener(this);
        this.stopPriceField.addKeyListener(this);
        this.stopPriceField.addFocusListener(this);
        this.trailingPriceField.addKeyListener(this);
        this.trailingPriceField.addFocusListener(this);
        this.symbolCombo.addKeyListener(this);
        this.exchangeCombo.addKeyListener(this);
        this.orderModeCombo.addKeyListener(this);
        this.expiryCombo.addKeyListener(this);
        this.expiryCombo.addActionListener(this);
        this.strikeCombo.addKeyListener(this);
        this.strikePriceField.addKeyListener(this);
        this.optionTypeCombo.addKeyListener(this);
        this.quantityField.addKeyListener(this);
        this.limitPriceField.addKeyListener(this);
        this.extraPriceField.addKeyListener(this);
        this.extraLotsField.addKeyListener(this);
        this.extraModeCombo.addKeyListener(this);
        this.mainPanel.addKeyListener(this);
        this.contentPane.addKeyListener(this);
        // Action events come from the product, strike, exchange, expiry and extra-mode combos.
        // actionPerformed casts each source to JComboBox; an exchange change matches none of its
        // branches.
        this.productCombo.addActionListener(this);
        this.strikeCombo.addActionListener(this);
        this.exchangeCombo.addActionListener(this);
        this.extraModeCombo.addActionListener(this);
        this.regularRadio.addKeyListener(this);
        this.bracketRadio.addKeyListener(this);
        this.productCombo.addKeyListener(this);

        // Regular radio: shows limitPanel and selects the first order-mode item, decode(5362),
        // keeping the combo disabled. It then recomputes priceText and writes either decode(12791)
        // or the suggested price into limitPriceField. Finally it focuses the first control and
        // sets a tab order that ends with regularPriceField.
        this.regularRadio.addActionListener(new ActionListener() { //for radio button regular is selected

            public void actionPerformed(ActionEvent e) {
                limitPanel.setVisible(true);
                bracketPanel.setVisible(false);

                orderModeCombo.addItem(StringDecoder.decode(5362));
                orderModeCombo.setSelectedIndex(0);
                orderModeCombo.setEnabled(false);
                updatePriceText();
                if (priceText.equals(StringDecoder.decode(4907))){
                    limitPriceField.setText(StringDecoder.decode(12791));
                } else{
                    limitPriceField.setText(priceText);
                }
                if (SDataStore.mode2==0){
                    productCombo.requestFocus();

                    // With mode2 0 the symbol and exchange are left out, so Tab runs from
                    // productCombo through the contract, quantity, price and mode fields to
                    // regularPriceField.
                    Component[] order={productCombo,
                            expiryCombo,
                            strikeCombo,
                            strikePriceField,
                            optionTypeCombo,
                            quantityField,
                            limitPriceField,
                            orderModeCombo,

                            extraLotsField,
                            extraPriceField,
                            extraModeCombo,
                            regularPriceField
                    };
                    setFocusTraversalPolicy(new CustomFocusTraversalPolicy(order));
                } else{
                    // With mode2 non-zero, Tab starts at the typed symbol and skips the strike
                    // price, option type and extra fields.
                    symbolEditorField.requestFocus();
                    Component[] order={symbolEditorField,
                            exchangeCombo,
                            productCombo,
                            expiryCombo,
                            strikeCombo,
                            quantityField,
                            limitPriceField,
                            regularPriceField
                    };
                    setFocusTraversalPolicy(new CustomFocusTraversalPolicy(order));
                }
            }});
        // Bracket radio: shows bracketPanel and selects decode(5368) in the order-mode combo. It
        // fills the limit price like the regular listener but with decode(5645) as the default.
        // The tab order ends with the target, stop and trailing fields instead of the regular
        // price.
        this.bracketRadio.addActionListener(new ActionListener() { //for radio button bracket is selected
            public void actionPerformed(ActionEvent e) {
                limitPanel.setVisible(false);
                bracketPanel.setVisible(true);

                orderModeCombo.setSelectedItem(StringDecoder.decode(5368));
                orderModeCombo.setEnabled(false);
                updatePriceText();


                if (priceText.equals(StringDecoder.decode(4907))){
                    limitPriceField.setText(StringDecoder.decode(5645));
                } else{
                    limitPriceField.setText(priceText);
                }

                if (SDataStore.mode2==0){
                    productCombo.requestFocus();

                    Component[] order={productCombo,
                            expiryCombo,
                            strikeCombo,
                            strikePriceField,
                            optionTypeCombo,
                            quantityField,
                            limitPriceField,
                            orderModeCombo,

                            extraLotsField,
                            extraPriceField,
                            extraModeCombo,
                            targetPriceField,
                            stopPriceField,
                            trailingPriceField
                    };
                    setFocusTraversalPolicy(new CustomFocusTraversalPolicy(order));
                } else{

                    symbolEditorField.requestFocus();
                    Component[] order={symbolEditorField,
                            exchangeCombo,
                            productCombo,
                            expiryCombo,
                            strikeCombo,
                            quantityField,
                            limitPriceField,
                            targetPriceField,
                            stopPriceField,
                            trailingPriceField
                    };
                    setFocusTraversalPolicy(new CustomFocusTraversalPolicy(order));
                }
            } });
        // plusAction opens a new order window with side decode(4894). The window type is chosen
        // from mainFrame.getSelectedSymbol() and hintKeyC(), tested in this order: a symbolData entry for
        // hintKeyB, separator and hintKeyC; the decode(4851) derivative case; the two decode(4909)
        // cases split by prefix; entryKeys; and finally an empty order window.
        Action plusAction = new AbstractAction(StringDecoder.decode(28885)) {
            public void actionPerformed(ActionEvent ae) {

                // The first test builds the key symbol, decode(4400), segment and looks it up in
                // SDataStore.symbolData. Only that branch and the final fallback pass the selected
                // symbol or nothing together with decode(6931) as their last argument.
                String keyPressed = SDataStore.mainFrame.getSelectedSegment();
                if (SDataStore.symbolData.containsKey(SDataStore.mainFrame.getSelectedSymbol() + StringDecoder.decode(4400) + keyPressed)) {
                    SDataStore.mainFrame.openOrderEntry(StringDecoder.decode(4894),
                            SDataStore.mainFrame.getSelectedSymbol(),
                            StringDecoder.decode(4907),
                            StringDecoder.decode(4907),
                            StringDecoder.decode(4907),
                            StringDecoder.decode(4907),
                            StringDecoder.decode(34),
                            StringDecoder.decode(4907),
                            StringDecoder.decode(4907), StringDecoder.decode(4907),
                            StringDecoder.decode(4907),
                            StringDecoder.decode(4907),
                            keyPressed,
                            StringDecoder.decode(4907), StringDecoder.decode(4907),
                            StringDecoder.decode(6931)
                    );
                } else if (StringDecoder.decode(4851).equalsIgnoreCase(keyPressed) && SDataStore.entryNames.contains(SDataStore.mainFrame.getSelectedSymbol())) {
                    SDataStore.mainFrame.openOrderEntry(StringDecoder.decode(4894),
                            StringDecoder.decode(4907),
                            SDataStore.mainFrame.getSelectedSymbol(),
                            StringDecoder.decode(4907),
                            StringDecoder.decode(4907),
                            StringDecoder.decode(4907),
                            StringDecoder.decode(4907),
                            StringDecoder.decode(4907),
                            StringDecoder.decode(4907),
                            StringDecoder.decode(4907),
                            StringDecoder.decode(4907),
                            StringDecoder.decode(4907),
                            StringDecoder.decode(4851),
                            StringDecoder.decode(4907),
                            StringDecoder.decode(4907));
                } else if (StringDecoder.decode(4909).equalsIgnoreCase(keyPressed)&& SDataStore.mainFrame.getSelectedSymbol().startsWith(StringDecoder.decode(5818))){
                    // For the decode(5818) prefix the contract comes from SDataStore.bseFnoData,
                    // and for decode(5961) from SDataStore.bseFnoIndexes. A window opens only when
                    // the contract's series equals decode(32); otherwise the key does nothing.
                    packetBSEFnO bseFnO = (packetBSEFnO) SDataStore.bseFnoData.get(SDataStore.mainFrame.getSelectedSymbol());
                    if (StringDecoder.decode(32).equalsIgnoreCase(bseFnO.series)) {
                        SDataStore.mainFrame.openOrderEntry(StringDecoder.decode(4894),
                                StringDecoder.decode(4907),
                                SDataStore.mainFrame.getSelectedSymbol(),
                                StringDecoder.decode(4907),
                                StringDecoder.decode(4907),
                                StringDecoder.decode(4907),
                                StringDecoder.decode(4907),
                                StringDecoder.decode(4907),
                                StringDecoder.decode(4907),
                                StringDecoder.decode(4907),
                                StringDecoder.decode(4907),
                                StringDecoder.decode(4907),
                                StringDecoder.decode(4909),
                                StringDecoder.decode(4907),
                                StringDecoder.decode(4907));
                    }
                } else if (StringDecoder.decode(4909).equalsIgnoreCase(keyPressed) && SDataStore.mainFrame.getSelectedSymbol().startsWith(StringDecoder.decode(5961))){
                    packetBSEFnO bseFnO = (packetBSEFnO) SDataStore.bseFnoIndexes.get(SDataStore.mainFrame.getSelectedSymbol());
                    if (StringDecoder.decode(32).equalsIgnoreCase(bseFnO.series)) {
                        SDataStore.mainFrame.openOrderEntry(StringDecoder.decode(4894),
                                StringDecoder.decode(4907),
                                SDataStore.mainFrame.getSelectedSymbol(),
                                StringDecoder.decode(4907),
                                StringDecoder.decode(4907),
                                StringDecoder.decode(4907),
                                StringDecoder.decode(4907),
                                StringDecoder.decode(4907),
                                StringDecoder.decode(4907),
                                StringDecoder.decode(4907),
                                StringDecoder.decode(4907),
                                StringDecoder.decode(4907),
                                StringDecoder.decode(4909),
                                StringDecoder.decode(4907),
                                StringDecoder.decode(4907));
                    }
                } else if (SDataStore.entryKeys.contains(SDataStore.mainFrame.getSelectedSymbol())) {
                    SDataStore.mainFrame.openOrderEntry(StringDecoder.decode(4894),
                            StringDecoder.decode(4907),
                            SDataStore.mainFrame.getSelectedSymbol(),
                            keyPressed,
                            StringDecoder.decode(4907),
                            StringDecoder.decode(4907),
                            StringDecoder.decode(4907),
                            StringDecoder.decode(4907),
                            StringDecoder.decode(4907),
                            StringDecoder.decode(4907),
                            StringDecoder.decode(4907),
                            StringDecoder.decode(4907),
                            StringDecoder.decode(4907),
                            StringDecoder.decode(34));
                } else{
                    SDataStore.mainFrame.openOrderEntry(StringDecoder.decode(4894),
                            StringDecoder.decode(4907),
                            StringDecoder.decode(4907),
                            StringDecoder.decode(4907),
                            StringDecoder.decode(4907),
                            StringDecoder.decode(4907),
                            StringDecoder.decode(34),
                            StringDecoder.decode(4907),
                            StringDecoder.decode(4907),
                            StringDecoder.decode(4907),
                            StringDecoder.decode(4907),
                            StringDecoder.decode(4907),
                            StringDecoder.decode(4907),StringDecoder.decode(4907),StringDecoder.decode(4907), StringDecoder.decode(6931));
                }
                keyPressed = null;
            }
        };
        // Mirrors plusAction branch for branch with side decode(4900). In the first and last
        // branches it passes decode(32) where plusAction passes decode(34).
        Action minusAction = new AbstractAction(StringDecoder.decode(28894)) {
            public void actionPerformed(ActionEvent ae) {


                String keyPressed = SDataStore.mainFrame.getSelectedSegment();
                if (SDataStore.symbolData.containsKey(SDataStore.mainFrame.getSelectedSymbol() + StringDecoder.decode(4400) + keyPressed)) {
                    SDataStore.mainFrame.openOrderEntry(StringDecoder.decode(4900),
                            SDataStore.mainFrame.getSelectedSymbol(),
                            StringDecoder.decode(4907),
                            StringDecoder.decode(4907),
                            StringDecoder.decode(4907),
                            StringDecoder.decode(4907),
                            StringDecoder.decode(32),
                            StringDecoder.decode(4907),
                            StringDecoder.decode(4907),
                            StringDecoder.decode(4907),
                            StringDecoder.decode(4907),
                            StringDecoder.decode(4907),
                            keyPressed,
                            StringDecoder.decode(4907), StringDecoder.decode(4907),
                            StringDecoder.decode(6931));
                } else if (StringDecoder.decode(4851).equalsIgnoreCase(keyPressed)&& SDataStore.entryNames.contains(SDataStore.mainFrame.getSelectedSymbol())) {
                    SDataStore.mainFrame.openOrderEntry(StringDecoder.decode(4900),
                            StringDecoder.decode(4907),
                            SDataStore.mainFrame.getSelectedSymbol(),
                            StringDecoder.decode(4907),
                            StringDecoder.decode(4907),
                            StringDecoder.decode(4907),
                            StringDecoder.decode(4907),
                            StringDecoder.decode(4907),
                            StringDecoder.decode(4907),
                            StringDecoder.decode(4907),
                            StringDecoder.decode(4907),
                            StringDecoder.decode(4907),
                            StringDecoder.decode(4851),
                            StringDecoder.decode(4907),
                            StringDecoder.decode(4907));
                }else if (StringDecoder.decode(4909).equalsIgnoreCase(keyPressed)&& SDataStore.mainFrame.getSelectedSymbol().startsWith(StringDecoder.decode(5818))){
                    packetBSEFnO bseFnO = (packetBSEFnO) SDataStore.bseFnoData.get(SDataStore.mainFrame.getSelectedSymbol());
                    if (StringDecoder.decode(32).equalsIgnoreCase(bseFnO.series)) {
                        SDataStore.mainFrame.openOrderEntry(StringDecoder.decode(4900),
                                StringDecoder.decode(4907),
                                SDataStore.mainFrame.getSelectedSymbol(),
                                StringDecoder.decode(4907),
                                StringDecoder.decode(4907),
                                StringDecoder.decode(4907),
                                StringDecoder.decode(4907),
                                StringDecoder.decode(4907),
                                StringDecoder.decode(4907),
                                StringDecoder.decode(4907),
                                StringDecoder.decode(4907),
                                StringDecoder.decode(4907),
                                StringDecoder.decode(4909),
                                StringDecoder.decode(4907),
                                StringDecoder.decode(4907));
                    }
                } else if (StringDecoder.decode(4909).equalsIgnoreCase(keyPressed)&& SDataStore.mainFrame.getSelectedSymbol().startsWith(StringDecoder.decode(5961))){
                    packetBSEFnO bseFnO = (packetBSEFnO) SDataStore.bseFnoIndexes.get(SDataStore.mainFrame.getSelectedSymbol());
                    if (StringDecoder.decode(32).equalsIgnoreCase(bseFnO.series)) {
                        SDataStore.mainFrame.openOrderEntry(StringDecoder.decode(4900),
                                StringDecoder.decode(4907),
                                SDataStore.mainFrame.getSelectedSymbol(),
                                StringDecoder.decode(4907),
                                StringDecoder.decode(4907),
                                StringDecoder.decode(4907),
                                StringDecoder.decode(4907),
                                StringDecoder.decode(4907),
                                StringDecoder.decode(4907),
                                StringDecoder.decode(4907),
                                StringDecoder.decode(4907),
                                StringDecoder.decode(4907),
                                StringDecoder.decode(4909),
                                StringDecoder.decode(4907),
                                StringDecoder.decode(4907));
                    }
                } else if (SDataStore.entryKeys.contains(SDataStore.mainFrame.getSelectedSymbol())) {
                    SDataStore.mainFrame.openOrderEntry(StringDecoder.decode(4900),
                            StringDecoder.decode(4907),
                            SDataStore.mainFrame.getSelectedSymbol(),
                            keyPressed,
                            StringDecoder.decode(4907),
                            StringDecoder.decode(4907),
                            StringDecoder.decode(4907),
                            StringDecoder.decode(4907),
                            StringDecoder.decode(4907), StringDecoder.decode(4907),
                            StringDecoder.decode(4907),
                            StringDecoder.decode(4907),
                            StringDecoder.decode(4907),
                            StringDecoder.decode(34));
                } else{
                    SDataStore.mainFrame.openOrderEntry(StringDecoder.decode(4900),
                            StringDecoder.decode(4907),
                            StringDecoder.decode(4907),
                            StringDecoder.decode(4907),
                            StringDecoder.decode(4907),
                            StringDecoder.decode(4907),
                            StringDecoder.decode(32),
                            StringDecoder.decode(4907),
                            StringDecoder.decode(4907),
                            StringDecoder.decode(4907),
                            StringDecoder.decode(4907),
                            StringDecoder.decode(4907),
                            StringDecoder.decode(4907),StringDecoder.decode(4907),StringDecoder.decode(4907), StringDecoder.decode(6931));
                }
                keyPressed = null;
            }
        };

        // On the symbol editor the input map takes the action objects themselves as keys, with no
        // action-map entry. The other fields below use each action's value under decode(28904) as
        // the key and then map that key to the action in their action map.
        this.symbolEditorField.getInputMap(JComponent.WHEN_FOCUSED).put(
                KeyStroke.getKeyStroke(new Character('+'), 0), plusAction );
        this.symbolEditorField.getInputMap(JComponent.WHEN_FOCUSED).put(
                KeyStroke.getKeyStroke(new Character('-'), 0), minusAction);


        // The same two keystrokes are bound on the strike price, quantity, limit, regular price,
        // extra price and extra lots fields, so '+' and '-' open a new order window from any of
        // them while they have focus.
        this.strikePriceField.getInputMap(JComponent.WHEN_FOCUSED).put(
                KeyStroke.getKeyStroke(new Character('+'), 0), plusAction.getValue(StringDecoder.decode(28904)) );
        this.strikePriceField.getInputMap(JComponent.WHEN_FOCUSED).put(
                KeyStroke.getKeyStroke(new Character('-'), 0), minusAction.getValue(StringDecoder.decode(28904)));
        this.strikePriceField.getActionMap().put(plusAction.getValue(StringDecoder.decode(28904)), plusAction);
        this.strikePriceField.getActionMap().put(minusAction.getValue(StringDecoder.decode(28904)), minusAction);

        this.quantityField.getInputMap(JComponent.WHEN_FOCUSED).put(
                KeyStroke.getKeyStroke(new Character('+'), 0), plusAction.getValue(StringDecoder.decode(28904)) );
        this.quantityField.getInputMap(JComponent.WHEN_FOCUSED).put(
                KeyStroke.getKeyStroke(new Character('-'), 0), minusAction.getValue(StringDecoder.decode(28904)));
        this.quantityField.getActionMap().put(plusAction.getValue(StringDecoder.decode(28904)), plusAction);
        this.quantityField.getActionMap().put(minusAction.getValue(StringDecoder.decode(28904)), minusAction);

        this.limitPriceField.getInputMap(JComponent.WHEN_FOCUSED).put(
                KeyStroke.getKeyStroke(new Character('+'), 0), plusAction.getValue(StringDecoder.decode(28904)) );
        this.limitPriceField.getInputMap(JComponent.WHEN_FOCUSED).put(
                KeyStroke.getKeyStroke(new Character('-'), 0), minusAction.getValue(StringDecoder.decode(28904)));
        this.limitPriceField.getActionMap().put(plusAction.getValue(StringDecoder.decode(28904)), plusAction);
        this.limitPriceField.getActionMap().put(minusAction.getValue(StringDecoder.decode(28904)), minusAction);

        this.regularPriceField.getInputMap(JComponent.WHEN_FOCUSED).put(
                KeyStroke.getKeyStroke(new Character('+'), 0), plusAction.getValue(StringDecoder.decode(28904)) );
        this.regularPriceField.getInputMap(JComponent.WHEN_FOCUSED).put(
                KeyStroke.getKeyStroke(new Character('-'), 0), minusAction.getValue(StringDecoder.decode(28904)));
        this.regularPriceField.getActionMap().put(plusAction.getValue(StringDecoder.decode(28904)), plusAction);
        this.regularPriceField.getActionMap().put(minusAction.getValue(StringDecoder.decode(28904)), minusAction);

        this.extraPriceField.getInputMap(JComponent.WHEN_FOCUSED).put(
                KeyStroke.getKeyStroke(new Character('+'), 0), plusAction.getValue(StringDecoder.decode(28904)) );
        this.extraPriceField.getInputMap(JComponent.WHEN_FOCUSED).put(
                KeyStroke.getKeyStroke(new Character('-'), 0), minusAction.getValue(StringDecoder.decode(28904)));
        this.extraPriceField.getActionMap().put(plusAction.getValue(StringDecoder.decode(28904)), plusAction);
        this.extraPriceField.getActionMap().put(minusAction.getValue(StringDecoder.decode(28904)), minusAction);

        this.extraLotsField.getInputMap(JComponent.WHEN_FOCUSED).put(
                KeyStroke.getKeyStroke(new Character('+'), 0), plusAction.getValue(StringDecoder.decode(28904)) );
        this.extraLotsField.getInputMap(JComponent.WHEN_FOCUSED).put(
                KeyStroke.getKeyStroke(new Character('-'), 0), minusAction.getValue(StringDecoder.decode(28904)));
        this.extraLotsField.getActionMap().put(plusAction.getValue(StringDecoder.decode(28904)), plusAction);
        this.extraLotsField.getActionMap().put(minusAction.getValue(StringDecoder.decode(28904)), minusAction);


    }

    /**
     * ActionListener method for combo boxes  *
     */
    public void actionPerformed(ActionEvent evt) {
        // Every source that registered this listener is a combo box, so the cast holds.
        // selectedText is null when the combo has no selection, which happens while a list is
        // being emptied and refilled.
        this.selectedCombo = (JComboBox) evt.getSource();
        this.selectedText = (String) this.selectedCombo.getSelectedItem();

        if (this.selectedCombo == this.productCombo) {

            // A product starting with decode(5818) has no strike price or option type, so both
            // controls are disabled. The strike and expiry lists are rebuilt with decode(13018)
            // first, the expiry goes back to the placeholder, and the strike price text is reset
            // to decode(15743).
            if (this.selectedText.startsWith(StringDecoder.decode(5818))){
                this.optionTypeCombo.setEnabled(false);
                this.strikePriceField.setEnabled(false);

                //for populating strike price
                this.strikeCombo.removeAllItems();
                // strikeCombo and expiryCombo also send events to this method, so emptying and
                // refilling them here calls this method again for those combos. Their branches
                // check selectedText for null to cope with the empty moment.
                this.strikeCombo.addItem(StringDecoder.decode(13018));
                Vector vector = SDataStore.sortDateSet(SDataStore.sortedQuotes);
                for (int i = 0; i < vector.size(); i++)
                    this.strikeCombo.addItem((String) vector.elementAt(i));


                //for populating expiry prices
                this.expiryCombo.removeAllItems();
                this.expiryCombo.addItem(StringDecoder.decode(13018));
                for (int i = 0; i < SDataStore.pendingFills.size(); i++)
                    this.expiryCombo.addItem((String) SDataStore.pendingFills.elementAt(i));
                this.expiryCombo.setSelectedIndex(0);


                this.strikePriceField.setText(StringDecoder.decode(15743));

            }

            // Any product change resets the limit price to the mode default (decode(12791) for
            // regular, decode(5645) for bracket), the extra price to decode(16465) and the regular
            // price to its placeholder. A price typed for the previous product is therefore not
            // kept.
            if (this.regularRadio.isSelected())
                this.limitPriceField.setText(StringDecoder.decode(12791));
            else
                this.limitPriceField.setText(StringDecoder.decode(5645));

            this.extraPriceField.setText(StringDecoder.decode(16465));
            this.regularPriceField.setText(StringDecoder.decode(-21928));
        } else if (this.selectedCombo == this.expiryCombo) {
            // When both expiry and strike are real choices, lookupSymbol fetches the range and
            // names the contract in resolvedLabel, and updatePriceText refreshes priceText. The
            // limit price is then rewritten from priceText, or set to the mode default when
            // priceText equals decode(4907).
            if (this.selectedText!=null){

                if (!this.selectedText.equalsIgnoreCase(StringDecoder.decode(13018))){
                    this.expiryValue = (String) this.expiryCombo.getSelectedItem();
                    this.strikeValue = (String) this.strikeCombo.getSelectedItem();
                    if (!this.strikeValue.equalsIgnoreCase(StringDecoder.decode(13018))){
                        this.resolvedLabel.setText(StringDecoder.decode(28033) + lookupSymbol(this.expiryValue) + StringDecoder.decode(8747));
                        // updatePriceText runs after lookupSymbol, so its cache key uses
                        // productValue as forced to decode(13004) and strikeValue with
                        // decode(5391) removed, not the raw combo items.
                        this.updatePriceText();
                    }
                }

                if (this.regularRadio.isSelected()){
                    if (this.priceText.equals(StringDecoder.decode(4907)))
                        this.limitPriceField.setText(StringDecoder.decode(12791));
                    else
                        this.limitPriceField.setText(this.priceText);} else{
                    if (this.priceText.equals(StringDecoder.decode(4907)))
                        this.limitPriceField.setText(StringDecoder.decode(5645));
                    else
                        this.limitPriceField.setText(this.priceText);
                }



                this.extraPriceField.setText(StringDecoder.decode(16465));
                this.regularPriceField.setText(StringDecoder.decode(-21928));

            }


        } else if (this.selectedCombo == this.orderModeCombo) {
            this.orderModeValue = (String) this.orderModeCombo.getSelectedItem();
        } else if (this.selectedCombo == this.extraModeCombo) {
            this.extraModeValue = (String) this.extraModeCombo.getSelectedItem();
            // Choosing decode(4845) resets extra lots to decode(17026) and extra price to
            // decode(16465). Both fields end up disabled whichever item is chosen.
            if (this.extraModeValue.equals(StringDecoder.decode(4845))) {
                this.extraLotsField.setText(StringDecoder.decode(17026));
                this.extraLotsField.setEnabled(false);
                this.extraPriceField.setText(StringDecoder.decode(16465));
                this.extraPriceField.setEnabled(false);
            } else {
                this.extraLotsField.setEnabled(false);
                this.extraPriceField.setEnabled(false);
            }
        }else if (this.selectedCombo == this.strikeCombo) {
            // Strike branch: the same steps as the expiry branch with the roles swapped, so expiry
            // must be a real choice for the lookup. Unlike the expiry branch it leaves the extra
            // price and regular price fields as they are.
            if(this.selectedText!=null){

                if (!this.selectedText.equalsIgnoreCase(StringDecoder.decode(13018))){
                    this.expiryValue = (String) this.expiryCombo.getSelectedItem();
                    if (!this.expiryValue.equalsIgnoreCase(StringDecoder.decode(13018))){
                        this.resolvedLabel.setText(StringDecoder.decode(28033) + lookupSymbol(this.expiryValue) + StringDecoder.decode(8747));
                        this.updatePriceText();
                    }
                }
                if (this.regularRadio.isSelected()){
                    if (this.priceText.equals(StringDecoder.decode(4907)))
                        this.limitPriceField.setText(StringDecoder.decode(12791));
                    else
                        this.limitPriceField.setText(this.priceText);} else{
                    if (this.priceText.equals(StringDecoder.decode(4907)))
                        this.limitPriceField.setText(StringDecoder.decode(5645));
                    else
                        this.limitPriceField.setText(this.priceText);
                }


            }

        }

    }

    /**
     * FocusListener method for text fields
     **/
    public void focusGained(FocusEvent e) {

        // Only editable fields get their text selected, so typing replaces the old value at once;
        // read-only fields keep their caret and selection.
        this.focusField = (JTextField) e.getComponent();
        if (this.focusField.isEditable())
            this.focusField.selectAll();


    }

    /**
     * FocusListener method for text fields
     **/

    public void focusLost(FocusEvent e) {



        this.focusField = (JTextField) e.getComponent();
        // defaultText is what a field gets back if it is left blank: decode(5427) for the symbol
        // editor, decode(15743) for the strike price, decode(16465) for the extra price, and empty
        // text for the rest.
        this.defaultText = "";
        if (this.focusField == this.symbolEditorField) {
            this.defaultText = StringDecoder.decode(5427);
            // With mode2 non-zero and a symbol typed in, the focus order is rebuilt later on the
            // event thread. The order depends on the title, on whether the symbol editor and
            // productCombo are usable, and on the selected radio.
            if (SDataStore.mode2 != 0 && !this.focusField.getText().equalsIgnoreCase(StringDecoder.decode(5427)) && !this.focusField.getText().equals("")) {
                try {

                    // The Thread is used only as a Runnable. invokeLater calls its run method on
                    // the event thread, and the thread itself is never started, so the focus-order
                    // update happens after the current focus event finishes.
                    Thread symbolListThread = null;
                    symbolListThread = new Thread(new Runnable() {
                        public void run() {
                            // The rebuild applies only while the window title starts with
                            // decode(-10164), the title the constructor gives. The chosen order
                            // depends on whether the symbol editor is editable, productCombo is
                            // enabled and which radio is selected.
                            if (title.startsWith(StringDecoder.decode(-10164))) {
                                if (symbolEditorField
                                        .isEditable() && productCombo.isEnabled()) {
                                    if (regularRadio.isSelected()){
                                        Component[] order={symbolEditorField,
                                                exchangeCombo,
                                                productCombo,
                                                expiryCombo,
                                                strikeCombo,
                                                optionTypeCombo,
                                                quantityField,
                                                limitPriceField,

                                                orderModeCombo,
                                                extraPriceField,
                                                extraModeCombo,
                                                regularPriceField
                                        };
                                        setFocusTraversalPolicy(new CustomFocusTraversalPolicy(order));
                                    } else{
                                        Component[] order={symbolEditorField,
                                                exchangeCombo,
                                                productCombo,
                                                expiryCombo,
                                                strikeCombo,

                                                quantityField,
                                                limitPriceField,

                                                orderModeCombo,
                                                extraPriceField,
                                                extraModeCombo,
                                                targetPriceField,
                                                stopPriceField,
                                                trailingPriceField
                                        };
                                        setFocusTraversalPolicy(new CustomFocusTraversalPolicy(order));
                                    }
                                } else {
                                    // When the symbol editor is read-only or productCombo is
                                    // disabled, Tab moves only among the quantity, price and mode
                                    // controls.
                                    Component[] order={quantityField,
                                            limitPriceField,

                                            orderModeCombo,
                                            extraPriceField,
                                            extraModeCombo,
                                            regularPriceField};

                                    setFocusTraversalPolicy(new CustomFocusTraversalPolicy(order));
                                }
                            }

                        }});
                    SwingUtilities.invokeLater(symbolListThread);
                } catch (Exception exception) {SDataStore.logger.logError(StringDecoder.decode(4404), exception);
                }
            }}
        if (this.focusField == this.strikePriceField) {
            this.defaultText = StringDecoder.decode(15743);
        } else if (this.focusField == this.quantityField) {
            try {
                // Re-parsing normalizes the quantity, so 007 becomes 7. Text that is not an int,
                // such as empty text or a value beyond the int range, becomes decode(40).
                this.quantityField.setText(String.valueOf(Integer.parseInt(this.quantityField.getText())));
            } catch (Exception exception) {
                this.quantityField.setText(StringDecoder.decode(40));
            }
        } else if (this.focusField == this.limitPriceField) {
            // An empty limit price, or one equal to decode(19503), is replaced with the default of
            // the selected mode: decode(12791) for regular, decode(5645) for bracket.
            if (this.limitPriceField.getText().equalsIgnoreCase(StringDecoder.decode(19503)) || this.limitPriceField.getText().equalsIgnoreCase("")) {
                if (this.regularRadio.isSelected())
                    this.limitPriceField.setText(StringDecoder.decode(12791));
                else
                    this.limitPriceField.setText(StringDecoder.decode(5645));
            }

        } else if (this.focusField == this.extraPriceField) {
            this.defaultText = StringDecoder.decode(16465);
        } else if (this.focusField == this.extraLotsField) {
            try {
                // Extra lots are normalized the same way, with decode(17026) as the fallback for
                // text that does not parse.
                this.extraLotsField.setText(String.valueOf(Integer.parseInt(this.extraLotsField.getText())));
            } catch (Exception exception) {
                this.extraLotsField.setText(StringDecoder.decode(17026));
            }
        }
        // Blank text after trimming gets defaultText. The quantity, limit and extra lots fields
        // have already been given non-blank text above, so this matters for the symbol, strike
        // price, extra price and panel fields.
        if (this.focusField.getText().trim().equals("")) {
            this.focusField.setText(this.defaultText);
        }
    }

    /**
     * Enter, Escape and Ctrl+Z are handled for every listened component, then the arrow keys step
     * the value of whichever numeric field sent the event. The five price branches share one
     * scheme of scaled integers, explained on the limit price branch, and differ only in the field
     * and placeholder they use.
     */
    public void keyPressed(KeyEvent e) {
        int intKeyCode = e.getKeyCode();

        // Enter submits only while ready is true and either the quantity is editable or orderFlag
        // is decode(32). ready is cleared before submitOrder is queued, and the exception handler
        // below sets it back and logs the error, so a failed submit can be retried.
        if (intKeyCode == KeyEvent.VK_ENTER && ((this.quantityField
                .isEditable() || StringDecoder.decode(32).equals(this.orderFlag)) && this.ready == true)) {
            this.ready = false;
            // invokeLater runs submitOrder after the current key event has been dispatched. Its
            // dialogs, focus changes and field updates run on the event thread.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    try {
                        submitOrder();
                    } catch (Exception exception) {
                        ready = true;
                        SDataStore.logger.logError(StringDecoder.decode(4404), exception);
                    }
                }});
        } else if (intKeyCode == KeyEvent.VK_ESCAPE) {
            this.dispose();
        } else if (intKeyCode == KeyEvent.VK_Z && e.isControlDown()) {
            this.symbolCombo.grabFocus();
        }

        if (e.getComponent() == this.quantityField) {
            // counter stays 0 when the text does not parse, so Up on an empty or invalid quantity
            // gives 1 and Down leaves it as it is. Down stops at 1: 3 becomes 2, 2 becomes 1, and
            // 1 stays 1.
            counter = 0;
            try {
                counter = Integer.parseInt(quantityField.getText());
            } catch (Exception exception) {
            }
            if (intKeyCode == KeyEvent.VK_DOWN) {
                if (counter > 1) {
                    counter--;
                    this.quantityField.setText(Integer.toString(counter).trim());
                }
            } else if (intKeyCode == KeyEvent.VK_UP) {
                if (counter >= 0) {
                    counter++;
                    this.quantityField.setText(Integer.toString(counter).trim());
                }
            }
        } else if (e.getComponent() == this.extraLotsField) {
            counter = 0;
            try {
                counter = Integer.parseInt(this.extraLotsField.getText());
            } catch (Exception exception) {
            }
            // For extra lots, Down on a value of 1 or less turns empty text or decode(17026) into
            // 1; other text is left alone.
            if (intKeyCode == KeyEvent.VK_DOWN) {
                if (counter > 1) {
                    counter--;
                    this.extraLotsField.setText(Integer.toString(counter).trim());
                } else if (this.extraLotsField.getText()
                        .equalsIgnoreCase("") || this.extraLotsField
                        .getText().equalsIgnoreCase(StringDecoder.decode(17026)))
                    this.extraLotsField.setText(Integer.toString(1).trim());
            } else if (intKeyCode == KeyEvent.VK_UP) {
                if (counter >= 0) {
                    counter++;
                    this.extraLotsField.setText(Integer.toString(counter).trim());
                }
            }
        } else if (e.getComponent() == this.limitPriceField) {
            // of is the step, parsed from decode(12987) on each key press. loadTickSize runs first
            // and may show its error dialog when no tick size exists for the current contract key.
            double of = Double.parseDouble(String.valueOf(StringDecoder.decode(12987)));
            loadTickSize();
            if (intKeyCode == KeyEvent.VK_DOWN){
                if (!this.limitPriceField.getText().equalsIgnoreCase(StringDecoder.decode(12321)) && !this.limitPriceField.getText().equalsIgnoreCase("") && !this.limitPriceField.getText().equalsIgnoreCase(StringDecoder.decode(2349))){
                    try {
                        // Down acts only on prices above one step. o1 is the formatted price
                        // through toScaledLong, o2 is the step times 10000, and o3 = o1 - o2. On
                        // the grid the new text is o3 / 10000. Off the grid, the remainder o3 %
                        // o2, divided by 10000, is taken off the typed price, which snaps it down
                        // to the grid instead of a full step. For example, o2 = 500 and o1 = 12320
                        // give o3 = 11820 and remainder 320, so 0.032 is subtracted.
                        if (Double.parseDouble(this.limitPriceField.getText()) > of) {
                            Long o1 = toScaledLong(priceFormat.format(Double.parseDouble(limitPriceField.getText())));
                            Long o2 = (long) (of * 10000);
                            Long o3= o1 - o2;
                            if (o3 % o2 == 0) {
                                this.limitPriceField.setText(priceFormat.format(o3/10000d));
                            } else {
                                float ff = (int) (o3 % o2);
                                ff = ff / 10000;
                                float f = Float.parseFloat(this.limitPriceField.getText()) - ff;
                                this.limitPriceField.setText(priceFormat.format(f));
                            }
                        }
                    } catch (Exception exception) {
                    }
                } else{
                    // Text equal to decode(12321), decode(2349) or empty becomes one step,
                    // formatted. Parse and format failures in the branch above are caught and
                    // leave the typed text unchanged.
                    this.limitPriceField.setText(String.valueOf(priceFormat.format(of)));
                }
            } else if (intKeyCode == KeyEvent.VK_UP) {
                // Up: o3 = o1 + o2. Off the grid the remainder o3 % o2 is taken off o3 / 10000,
                // which lands on the next grid point above. With o2 = 500 and o1 = 12320, o3 =
                // 12820, the remainder is 320, and the result is 12500 / 10000 = 1.25.
                if (!this.limitPriceField.getText().equalsIgnoreCase(StringDecoder.decode(12321)) && !this.limitPriceField.getText().equalsIgnoreCase("") && !this.limitPriceField.getText().equalsIgnoreCase(StringDecoder.decode(2349))){
                    if (!this.limitPriceField.getText().equalsIgnoreCase(StringDecoder.decode(12321))) {
                        try {
                            Long o1 = toScaledLong(priceFormat.format(Double.valueOf(limitPriceField.getText())));
                            Long o2 = (long) (of * 10000);
                            Long o3= o1 + o2;
                            if (o3 % o2 == 0) {
                                this.limitPriceField.setText(String.valueOf(priceFormat.format(o3/10000d)));
                            } else {
                                int hf = (int) (o3 % o2);
                                // BigDecimal.divide without a scale requires an exact quotient.
                                // Dividing an int by 10000 always has one, so no
                                // ArithmeticException arises here.
                                BigDecimal bigD = new BigDecimal(hf);
                                bigD = bigD.divide(new BigDecimal(10000));

                                this.limitPriceField.setText(String.valueOf(priceFormat.format(o3/10000d-bigD.doubleValue())));
                            }
                        } catch (Exception exception) {
                        }
                    }
                }   else{
                    this.limitPriceField.setText(String.valueOf(of));
                }
            }
        }
        else if (e.getComponent() == this.regularPriceField) {
            // The regular price steps only when both strike and expiry are real choices. With
            // either combo on decode(13018), the arrow keys do nothing in this field; the target,
            // stop and trailing branches apply the same rule.
            if (this.strikeCombo.getSelectedItem().toString().equalsIgnoreCase(StringDecoder.decode(13018)) || this.expiryCombo.getSelectedItem().toString().equalsIgnoreCase(StringDecoder.decode(13018))) {
            } else{
                double of = Double.parseDouble(String.valueOf(StringDecoder.decode(12987)));
                loadTickSize();
                if (intKeyCode == KeyEvent.VK_DOWN){
                    // Same stepping as the limit price, except that the placeholder
                    // decode(-21928), like empty text or decode(2349), makes an arrow key write
                    // one step into the field.
                    if (!this.regularPriceField.getText().equalsIgnoreCase(StringDecoder.decode(-21928)) &&
                            !this.regularPriceField.getText().equalsIgnoreCase("") &&
                            !this.regularPriceField.getText().equalsIgnoreCase(StringDecoder.decode(2349))){
                        try {
                            if (Double.parseDouble(this.regularPriceField.getText()) > of) {
                                Long o1 = toScaledLong(priceFormat.format(Double.parseDouble(regularPriceField.getText())));
                                Long o2 = (long) (of * 10000);
                                Long o3= o1 - o2;
                                if (o3 % o2 == 0) {
                                    this.regularPriceField.setText(priceFormat.format(o3/10000d));
                                }

                                else {
                                    float ff = (int) (o3 % o2);
                                    ff = ff / 10000;
                                    float f = Float.parseFloat(this.regularPriceField.getText()) - ff;
                                    this.regularPriceField.setText(priceFormat.format(f));
                                }
                            }
                        } catch (Exception exception) {
                        }
                    } else{
                        this.regularPriceField.setText(String.valueOf(priceFormat.format(of)));
                    }
                } else if (intKeyCode == KeyEvent.VK_UP) {
                    if (!this.regularPriceField.getText().equalsIgnoreCase(StringDecoder.decode(-21928)) &&
                            !this.regularPriceField.getText().equalsIgnoreCase("") &&
                            !this.regularPriceField.getText().equalsIgnoreCase(StringDecoder.decode(2349))){
                        if (!this.regularPriceField.getText().equalsIgnoreCase(StringDecoder.decode(-21928))) {
                            try {
                                Long o1 = toScaledLong(priceFormat.format(Double.valueOf(regularPriceField.getText())));
                                Long o2 = (long) (of * 10000);
                                Long o3= o1 + o2;
                                if (o3 % o2 == 0){
                                    this.regularPriceField.setText(String.valueOf(priceFormat.format(o3/10000d)));
                                }else {
                                    int hf = (int) (o3 % o2);
                                    BigDecimal bigD = new BigDecimal(hf);
                                    bigD = bigD.divide(new BigDecimal(10000));

                                    this.regularPriceField.setText(String.valueOf(priceFormat.format(o3/10000d-bigD.doubleValue())));
                                }
                            } catch (Exception exception) {
                            }
                        }
                    } else{
                        this.regularPriceField.setText(String.valueOf(of));
                    }
                }
            }
        }

        else if (e.getComponent() == this.targetPriceField) {
            // Target price: the same rule and stepping, with decode(-21928) as its placeholder.
            if (this.strikeCombo.getSelectedItem().toString().equalsIgnoreCase(StringDecoder.decode(13018)) || this.expiryCombo.getSelectedItem().toString().equalsIgnoreCase(StringDecoder.decode(13018))) {
            } else{
                double of = Double.parseDouble(String.valueOf(StringDecoder.decode(12987)));
                loadTickSize();
                if (intKeyCode == KeyEvent.VK_DOWN){
                    if (!this.targetPriceField.getText().equalsIgnoreCase(StringDecoder.decode(-21928)) &&
                            !this.targetPriceField.getText().equalsIgnoreCase("") &&
                            !this.targetPriceField.getText().equalsIgnoreCase(StringDecoder.decode(2349))){
                        try {
                            if (Double.parseDouble(this.targetPriceField.getText()) > of) {
                                Long o1 = toScaledLong(priceFormat.format(Double.valueOf(targetPriceField.getText())));
                                Long o2 = (long) (of * 10000);
                                Long o3= o1 - o2;
                                if (o3 % o2 == 0) {
                                    this.targetPriceField.setText(priceFormat.format(o3/10000d));
                                }
                                else {
                                    float ff = (int) (o3 % o2);
                                    ff = ff / 10000;
                                    float f = Float.parseFloat(this.targetPriceField.getText()) - ff;
                                    this.targetPriceField.setText(priceFormat.format(f));
                                }
                            }
                        } catch (Exception exception) {
                        }
                    } else{
                        this.targetPriceField.setText(String.valueOf(priceFormat.format(of)));
                    }
                } else if (intKeyCode == KeyEvent.VK_UP) {
                    if (!this.targetPriceField.getText().equalsIgnoreCase(StringDecoder.decode(-21928)) &&
                            !this.targetPriceField.getText().equalsIgnoreCase("") &&
                            !this.targetPriceField.getText().equalsIgnoreCase(StringDecoder.decode(2349))){
                        if (!this.targetPriceField.getText().equalsIgnoreCase(StringDecoder.decode(-21928))) {
                            try {
                                Long o1 = toScaledLong(priceFormat.format(Double.valueOf(targetPriceField.getText())));
                                Long o2 = (long) (of * 10000);
                                Long o3= o1 + o2;
                                if (o3 % o2 == 0){

                                    this.targetPriceField.setText(String.valueOf(priceFormat.format(o3/10000d)));
                                }
                                else {
                                    int hf = (int) (o3 % o2);
                                    BigDecimal bigD = new BigDecimal(hf);
                                    bigD = bigD.divide(new BigDecimal(10000));

                                    this.targetPriceField.setText(String.valueOf(priceFormat.format(o3/10000d-bigD.doubleValue())));
                                }
                            } catch (Exception exception) {
                            }
                        }
                    } else{
                        this.targetPriceField.setText(String.valueOf(of));
                    }
                }
            }
        }
        else if (e.getComponent() == this.stopPriceField) {
            // Stop price: the same rule and stepping, with decode(-21912) as its placeholder.
            if (this.strikeCombo.getSelectedItem().toString().equalsIgnoreCase(StringDecoder.decode(13018)) || this.expiryCombo.getSelectedItem().toString().equalsIgnoreCase(StringDecoder.decode(13018))) {
            } else{
                double of = Double.parseDouble(String.valueOf(StringDecoder.decode(12987)));
                loadTickSize();
                if (intKeyCode == KeyEvent.VK_DOWN){
                    if (!this.stopPriceField.getText().equalsIgnoreCase(StringDecoder.decode(-21912)) &&
                            !this.stopPriceField.getText().equalsIgnoreCase("") &&
                            !this.stopPriceField.getText().equalsIgnoreCase(StringDecoder.decode(2349))){
                        try {
                            if (Double.parseDouble(this.stopPriceField.getText()) > of) {
                                Long o1 = toScaledLong(priceFormat.format(Double.parseDouble(stopPriceField.getText())));
                                Long o2 = (long) (of * 10000);
                                Long o3= o1 - o2;
                                if (o3 % o2 == 0) {
                                    this.stopPriceField.setText(priceFormat.format(o3/10000d));
                                }
                                else {
                                    float ff = (int) (o3 % o2);
                                    ff = ff / 10000;
                                    float f = Float.parseFloat(this.stopPriceField.getText()) - ff;
                                    this.stopPriceField.setText(priceFormat.format(f));
                                }
                            }
                        } catch (Exception exception) {
                        }
                    } else{
                        this.stopPriceField.setText(String.valueOf(priceFormat.format(of)));
                    }
                } else if (intKeyCode == KeyEvent.VK_UP) {
                    if (!this.stopPriceField.getText().equalsIgnoreCase(StringDecoder.decode(-21912)) &&
                            !this.stopPriceField.getText().equalsIgnoreCase("") &&
                            !this.stopPriceField.getText().equalsIgnoreCase(StringDecoder.decode(2349))){
                        if (!this.stopPriceField.getText().equalsIgnoreCase(StringDecoder.decode(-21912))) {
                            try {
                                Long o1 = toScaledLong(priceFormat.format(Double.valueOf(stopPriceField.getText())));
                                Long o2 = (long) (of * 10000);
                                Long o3= o1 + o2;
                                if (o3 % o2 == 0){
                                    this.stopPriceField.setText(String.valueOf(priceFormat.format(o3/10000d)));
                                }
                                else {
                                    int hf = (int) (o3 % o2);
                                    BigDecimal bigD = new BigDecimal(hf);
                                    bigD = bigD.divide(new BigDecimal(10000));

                                    this.stopPriceField.setText(String.valueOf(priceFormat.format(o3/10000d-bigD.doubleValue())));
                                }
                            } catch (Exception exception) {
                            }
                        }
                    } else{
                        this.stopPriceField.setText(String.valueOf(of));
                    }
                }
            }
        }

        else if (e.getComponent() == this.trailingPriceField) {
            // Trailing price: the same rule and stepping, with decode(-21899) as its placeholder.
            if (this.strikeCombo.getSelectedItem().toString().equalsIgnoreCase(StringDecoder.decode(13018)) || this.expiryCombo.getSelectedItem().toString().equalsIgnoreCase(StringDecoder.decode(13018))) {
            } else{
                double of = Double.parseDouble(String.valueOf(StringDecoder.decode(12987)));
                loadTickSize();
                if (intKeyCode == KeyEvent.VK_DOWN){
                    if (!this.trailingPriceField.getText().equalsIgnoreCase(StringDecoder.decode(-21899)) &&
                            !this.trailingPriceField.getText().equalsIgnoreCase("") &&
                            !this.trailingPriceField.getText().equalsIgnoreCase(StringDecoder.decode(2349))){
                        try {
                            if (Double.parseDouble(this.trailingPriceField.getText()) > of) {
                                Long o1 = toScaledLong(priceFormat.format(Double.parseDouble(trailingPriceField.getText())));
                                Long o2 = (long) (of * 10000);
                                Long o3= o1 - o2;
                                if (o3 % o2 == 0) {
                                    this.trailingPriceField.setText(priceFormat.format(o3/10000d));
                                }
                                else {
                                    float ff = (int) (o3 % o2);
                                    ff = ff / 10000;
                                    float f = Float.parseFloat(this.trailingPriceField.getText()) - ff;
                                    this.trailingPriceField.setText(priceFormat.format(f));
                                }
                            }
                        } catch (Exception exception) {
                        }
                    } else{
                        this.trailingPriceField.setText(String.valueOf(priceFormat.format(of)));
                    }
                } else if (intKeyCode == KeyEvent.VK_UP) {
                    if (!this.trailingPriceField.getText().equalsIgnoreCase(StringDecoder.decode(-21899)) &&
                            !this.trailingPriceField.getText().equalsIgnoreCase("") &&
                            !this.trailingPriceField.getText().equalsIgnoreCase(StringDecoder.decode(2349))){
                        if (!this.trailingPriceField.getText().equalsIgnoreCase(StringDecoder.decode(-21899))) {
                            try {
                                Long o1 = toScaledLong(priceFormat.format(Double.valueOf(trailingPriceField.getText())));
                                Long o2 = (long) (of * 10000);
                                Long o3= o1 + o2;
                                if (o3 % o2 == 0){
                                    this.trailingPriceField.setText(String.valueOf(priceFormat.format(o3/10000d)));
                                }
                                else {
                                    int hf = (int) (o3 % o2);
                                    BigDecimal bigD = new BigDecimal(hf);
                                    bigD = bigD.divide(new BigDecimal(10000));

                                    this.trailingPriceField.setText(String.valueOf(priceFormat.format(o3/10000d-bigD.doubleValue())));
                                }
                            } catch (Exception exception) {
                            }
                        }
                    }else{
                        this.trailingPriceField.setText(String.valueOf(of));
                    }
                }
            }
        }

    }


    /**
     * Picks the default limit price from the cached market watch entry of the selected contract.
     */
    private void updatePriceText() {
        // Exceptions are logged with decode(4404), and priceText then keeps the last text assigned
        // before the failure.
        try {



            // The starting value decode(5645) is what stays when the key cannot be built, for
            // example when no expiry is selected and toString fails.
            this.priceText = StringDecoder.decode(5645);
            // The cache key is productValue, decode(5391), the selected expiry, decode(5391),
            // strikeValue, decode(4400), the exchange. productValue and strikeValue come from the
            // last lookupSymbol or setOrderDetails call, not directly from the combos.
            packetMktWatch quotePacket = (packetMktWatch) SDataStore.symbolCache.get(this.productValue + StringDecoder.decode(5391) + this.expiryCombo.getSelectedItem().toString() + StringDecoder.decode(5391) + this.strikeValue + StringDecoder.decode(4400) + this.exchangeCombo.getSelectedItem());

            if (quotePacket != null) {
                // Preference order: the buy side takes a non-zero buyPrice and the sell side a
                // non-zero sellPrice. Otherwise, including a zero price on the chosen side, it
                // takes a non-zero lastPrice, then a positive closePrice. For example, the sell
                // side with sellPrice 0, lastPrice 0 and closePrice 101.5 gets 101.5 formatted.
                if (StringDecoder.decode(4894).equalsIgnoreCase(buySellField.getText()) && quotePacket.buyPrice != 0)
                    this.priceText = this.priceFormat.format(quotePacket.buyPrice);
                else if (StringDecoder.decode(4900).equalsIgnoreCase(buySellField
                        .getText()) && quotePacket.sellPrice != 0){
                    this.priceText = this.priceFormat.format(quotePacket.sellPrice);
                }else{
                    if (quotePacket.lastPrice != 0)
                        this.priceText = this.priceFormat.format(quotePacket.lastPrice);
                    else if (quotePacket.closePrice > 0){
                        this.priceText = this.priceFormat.format(quotePacket.closePrice);}
                }
                // A result equal to decode(4907) is replaced by the mode default: decode(5645)
                // when bracketRadio is selected, decode(12791) otherwise. The same defaults apply
                // when no packet is cached.
                if (this.priceText.equals(StringDecoder.decode(4907))) {
                    if ((this.priceText.equals(StringDecoder.decode(5645)) || this.priceText.equals(StringDecoder.decode(4907))) && this.bracketRadio.isSelected())
                        this.priceText = StringDecoder.decode(5645);
                    else
                        this.priceText = StringDecoder.decode(12791);
                }
            } else if ((this.priceText.equals(StringDecoder.decode(5645)) || this.priceText.equals(StringDecoder.decode(4907))) && this.bracketRadio.isSelected()){
                this.priceText = StringDecoder.decode(5645);
            }else
                this.priceText = StringDecoder.decode(12791);
        } catch (Exception e) {SDataStore.logger
                .logError(StringDecoder.decode(4404), e); }
    }


    /**
     * Looks up the tick size of the selected contract.
     */
    private void loadTickSize() {

        // When the == test against decode(13004) holds, the key is product, expiry and strike with
        // decode(5391) removed. Otherwise the key also has the trimmed strike price text and the
        // selected option type, each after decode(5391).
        if (this.productValue == StringDecoder.decode(13004)){
            this.tickSize = (String) SDataStore.dateIndex.get(this.productValue + StringDecoder.decode(5391) + this.expiryValue + StringDecoder.decode(5391) + this.strikeValue.replace(StringDecoder.decode(5391), ""));

        } else{
            this.tickSize = (String) SDataStore.dateIndex
                    .get(this.productValue + StringDecoder.decode(5391) + this.expiryValue + StringDecoder.decode(5391) + this.strikeValue
                            .replaceAll(StringDecoder.decode(5391), "") + StringDecoder.decode(5391) + this.strikePriceField.getText().trim() + StringDecoder.decode(5391) + (String) this.optionTypeCombo.getSelectedItem());

            // Only the long key reports a missing entry: it shows decode(15926), moves focus to
            // the strike price and sets ready back to true, with tickSize left null.
            if (this.tickSize == null){
                JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(15926), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                this.strikePriceField.grabFocus();
                this.ready = true;
                return;
            }
        }
    }


    public void keyReleased(KeyEvent e) {

    }


    /**
     * Filters the characters typed into the numeric fields.
     */
    public void keyTyped(KeyEvent evt) {
        // Quantity and extra lots accept digits only; consuming the event drops any other typed
        // character.
        if (evt.getComponent() == this.quantityField
                || evt.getComponent() == this.extraLotsField) {
            if (!Character.isDigit(evt.getKeyChar()))
                evt.consume();
        }
        // Limit and extra price accept digits and '.'. Once the limit price text contains
        // decode(2349), the limit field accepts only digits, and the extra price field does the
        // same once its own text contains it.
        if (evt.getComponent() == this.limitPriceField||evt.getComponent() == this.extraPriceField) {
            if (!Character.isDigit(evt.getKeyChar()) && evt.getKeyChar() != '.')
                evt.consume();
            if (this.limitPriceField.getText().toString()
                    .contains(StringDecoder.decode(2349))) {
                if (evt.getComponent() == this.limitPriceField
                        && !Character.isDigit(evt.getKeyChar()))
                    evt.consume();
            }
            if (evt.getComponent() == this.extraPriceField) {
                if (this.extraPriceField.getText().toString().contains(StringDecoder.decode(2349))) {
                    if (!Character.isDigit(evt.getKeyChar()))
                        evt.consume();
                }
            }
        }

        // The four panel price fields get the same filter: digits and '.', then digits only once
        // their text contains decode(2349). A length rule follows below.
        if (evt.getComponent() == this.regularPriceField) {
            if (!Character.isDigit(evt.getKeyChar()) && evt.getKeyChar() != '.')
                evt.consume();
            if (evt.getComponent() == this.regularPriceField) {
                if (this.regularPriceField.getText().toString().contains(StringDecoder.decode(2349))) {
                    if (!Character.isDigit(evt.getKeyChar()))
                        evt.consume();
                }
            }
        }
        if (evt.getComponent() == this.targetPriceField) {
            if (!Character.isDigit(evt.getKeyChar()) && evt.getKeyChar() != '.')
                evt.consume();
            if (evt.getComponent() == this.targetPriceField) {
                if (this.targetPriceField.getText().toString().contains(StringDecoder.decode(2349))) {
                    if (!Character.isDigit(evt.getKeyChar()))
                        evt.consume();
                }
            }

        } else if (evt.getComponent() == this.stopPriceField) {
            if (!Character.isDigit(evt.getKeyChar()) && evt.getKeyChar() != '.')
                evt.consume();
            if (evt.getComponent() == this.stopPriceField) {
                if (this.stopPriceField.getText().toString().contains(StringDecoder.decode(2349))) {
                    if (!Character.isDigit(evt.getKeyChar()))
                        evt.consume();
                }
            }
        } else if (evt.getComponent() == this.trailingPriceField) {
            if (!Character.isDigit(evt.getKeyChar()) && evt.getKeyChar() != '.')
                evt.consume();
            if (evt.getComponent() == this.trailingPriceField) {
                if (this.trailingPriceField.getText().toString().contains(StringDecoder.decode(2349))) {
                    if (!Character.isDigit(evt.getKeyChar()))
                        evt.consume();
                }
            }
        }
        // Length rule for the stop, target, trailing and regular fields, checked against the text
        // before the typed character goes in. With more than 12 characters every keystroke is
        // dropped; with exactly 12, one is kept only when index 7 holds '.', as in 1234567.1234. A
        // field showing its placeholder is exempt.
        if (evt.getComponent() == this.stopPriceField) {
            if ((this.stopPriceField.getText()
                    .length()) > 12 && !this.stopPriceField
                    .getText().equalsIgnoreCase(StringDecoder.decode(-21912)))
                evt.consume();
            if ((this.stopPriceField.getText()
                    .length()) == 12 && !this.stopPriceField
                    .getText().equalsIgnoreCase(StringDecoder.decode(-21912)))
                if (this.stopPriceField.getText().charAt(7)!= '.')
                    evt.consume();
        }
        if (evt.getComponent() == this.targetPriceField) {
            if ((this.targetPriceField.getText()
                    .length()) > 12 && !this.targetPriceField
                    .getText().equalsIgnoreCase(StringDecoder.decode(-21928)))
                evt.consume();
            if ((this.targetPriceField.getText()
                    .length()) == 12 && !this.targetPriceField
                    .getText().equalsIgnoreCase(StringDecoder.decode(-21928)))
                if (this.targetPriceField.getText().charAt(7)!= '.')
                    evt.consume();
        }
        if (evt.getComponent() == this.trailingPriceField) {
            if ((this.trailingPriceField.getText()
                    .length()) > 12 && !this.trailingPriceField
                    .getText().equalsIgnoreCase(StringDecoder.decode(-21899)))
                evt.consume();
            if ((this.trailingPriceField.getText()
                    .length()) == 12 && !this.trailingPriceField
                    .getText().equalsIgnoreCase(StringDecoder.decode(-21899)))
                if (this.trailingPriceField.getText().charAt(7)!= '.'){evt.consume();
                }
        }
        if (evt.getComponent() == this.regularPriceField) {
            if ((this.regularPriceField.getText()
                    .length()) > 12 && !this.regularPriceField
                    .getText().equalsIgnoreCase(StringDecoder.decode(-21928)))
                evt.consume();
            if ((this.regularPriceField.getText()
                    .length()) == 12 && !this.regularPriceField
                    .getText().equalsIgnoreCase(StringDecoder.decode(-21928)))
                if (this.regularPriceField.getText().charAt(7)!= '.'){evt.consume();
                }
        }
    }

    /**
     * Builds the contract key from the selected product and strike and the given expiry, asks
     * fetchPrice for the price range, and returns the name from SDataStore.entryValuesAlt followed
     * by decode(2557) and the first three characters of the expiry. It returns decode(28048) when
     * the expiry is blank or no name is stored. It also sets productValue and strikeValue, which
     * updatePriceText and loadTickSize read afterwards.
     */
    private String lookupSymbol(String expiryDate) {

        this.productValue = (String) this.productCombo.getSelectedItem();
        this.strikeValue = (String) this.strikeCombo.getSelectedItem();

        this.strikeValue = this.strikeValue.replaceAll(StringDecoder.decode(5391), "");
        if (isBlank(expiryDate)) {
            return StringDecoder.decode(28048);
        }


        // productValue is set to decode(13004) whatever productCombo shows, so both this key and
        // the later readers of productValue use that product.
        this.productValue = StringDecoder.decode(13004);
        this.lookupKey = productValue + StringDecoder.decode(5391) + expiryDate + StringDecoder.decode(5391) + strikeValue;
        // A fetch failure is logged through LogFileWriter and the name lookup still runs.
        try {
            fetchPrice(this.lookupKey);
        } catch (Exception e) {
            LogFileWriter.log(StringDecoder.decode(-21999)+e.toString(),0);
        }
        String s = (String) SDataStore.entryValuesAlt.get(this.lookupKey);
        if (s != null) {
            // The expiry needs at least three characters here; a shorter one throws
            // StringIndexOutOfBoundsException to the caller.
            return s + StringDecoder.decode(2557) + expiryDate.substring(0, 3);
        } else {
            return StringDecoder.decode(28048);


        }


    }

    /**
     * Sends one range request and shows the reply in marketPriceField. The request is
     * decode(-21967), the session token, decode(-10135), decode(5353) when buySellField is
     * decode(4894) or decode(5357) otherwise, and symbolAlt, joined by decode(4400). A reply of
     * the form lower, decode(5391), upper sets lowerBound and upperBound for validateOrder.
     */
    public void fetchPrice(String symbolAlt) {
        this.requestBuffer = new StringBuffer();
        this.requestBuffer.append(StringDecoder.decode(-21967));
        this.requestBuffer.append(StringDecoder.decode(4400));
        this.requestBuffer.append(SDataStore.sessionToken);
        this.requestBuffer.append(StringDecoder.decode(4400));
        this.requestBuffer.append(StringDecoder.decode(-10135));
        this.requestBuffer.append(StringDecoder.decode(4400));
        if (this.buySellField.getText().equalsIgnoreCase(StringDecoder.decode(4894))) {
            this.requestBuffer.append(StringDecoder.decode(5353));
        } else {
            this.requestBuffer.append(StringDecoder.decode(5357));
        }
        this.requestBuffer.append(StringDecoder.decode(4400));
        this.requestBuffer.append(symbolAlt);
        try {
            String response = conInteractive.sendCommand(this.requestBuffer.toString());
            // A reply containing decode(4839), or one with nothing before its first decode(5391),
            // shows decode(-10129) and leaves both bounds unchanged.
            if (response.contains(StringDecoder.decode(4839))) {
                marketPriceField.setText(StringDecoder.decode(-10129));
            } else if (response != null || response != "") {
                if ((response
                        .substring(0, response
                                .indexOf(StringDecoder.decode(5391)))).length() > 0) {
                    marketPriceField.setText(response);
                    // Example: a reply of 95.5, decode(5391), 110.25 sets lowerBound 95.5 and
                    // upperBound 110.25. The field shows the whole reply, and validateOrder later
                    // splits its text again to read the lower value.
                    this.lowerBound =Double.parseDouble(response.substring(0,response.indexOf(StringDecoder.decode(5391))));
                    this.upperBound= Double.parseDouble(response.substring(response.indexOf(StringDecoder.decode(5391))+1,response.length()));
                } else
                    marketPriceField.setText(StringDecoder.decode(-10129));
            }
        } catch (Exception e) {marketPriceField.setText(StringDecoder.decode(-21961));
        }
    }

    /**
     * Fills the form for one order: side, symbol, contract fields, quantity, prices, modes and an
     * optional order number. Side decode(27845) gives mode 79 and red colors, and decode(5842)
     * gives mode 78 and blue ones. An orderNumber other than decode(4907) changes the title,
     * disables the contract fields and shows the number in statusLabel. The method also sets
     * orderNo, orderFlag, maxQuantity, quantityPart, lotAdjust, outstandingId and limitAllowed for
     * submitOrder, and ends by choosing the tab order.
     */
    protected void setOrderDetails(String side, String symbol, String prodType, String expiry, String exchange, String call, String strike, String item, String qty, String orderPrice, String orderMode, String extraQty, String regularOrderPrice, String extraMode, String orderNumber, String orderType, String flag, String data1, String data2, String triggerPrice, String presetRegularPrice) {
        // Both are reset at the start of each call, so values from an earlier call do not survive
        // when qty has fewer parts.
        this.lotAdjust = StringDecoder.decode(30);
        this.quantityPart = StringDecoder.decode(30);
        this.productValue = prodType;
        this.priceText = orderPrice;
        this.orderFlag = flag;
        // The listeners are removed before they are added, so repeated calls leave one
        // registration of this object on the editor instead of stacking duplicates.
        this.symbolEditorField = (JTextField) this.symbolCombo.getEditor().getEditorComponent();
        this.symbolEditorField.removeFocusListener(this);
        this.symbolEditorField.removeKeyListener(this);
        this.symbolEditorField.addFocusListener(this);
        this.symbolEditorField.addKeyListener(this);
        this.ready = true;
        // The enabled state set here is decided again below: the symbol combo ends enabled only
        // when symbol is decode(4907).
        if (flag.equals(StringDecoder.decode(32))){
            this.symbolCombo.setEnabled(false);
        } else{
            this.symbolCombo.setEnabled(true);
        }
        if (this.requestBuffer.length() > 0)
            this.requestBuffer.delete(0, this.requestBuffer.length());
        this.orderNo = orderNumber;
        this.maxQuantity = qty;


        // Side decode(27845): mode 79, title decode(-10373) without an order number or
        // decode(-10338) with one. For an existing order whose orderMode is decode(5362), the
        // quantity is disabled. Both price panels get the border title decode(-10296).
        if (side.equalsIgnoreCase(StringDecoder.decode(27845))) {
            super.setMode(79);
            if (orderNumber.equals(StringDecoder.decode(4907))) {
                this.setTitle(StringDecoder.decode(-10373));
                this.quantityField.setEnabled(true);
                this.limitPriceField.setEnabled(true);
            } else {
                this.setTitle(StringDecoder.decode(-10338));
                if (orderMode.equalsIgnoreCase(StringDecoder.decode(5362))){
                    this.quantityField.setEnabled(false);
                } else{
                    this.quantityField.setEnabled(true);
                }
            }
            // registerFrame runs after setTitle, so SDataStore.openWindows stores this window
            // under its new title.
            this.registerFrame();
            regularRadio.setBackground(Color.red);
            bracketRadio.setBackground(Color.red);
            mainPanel.setBackground(Color.red);
            this.buySellField.setForeground(Color.red);
            this.headerPanel.setBackground(Color.RED);
            this.statusLabel.setForeground(Color.white);
            limitPanel.setBackground(Color.blue);
            limitPanel.setBorder(BorderFactory.createTitledBorder(null,StringDecoder.decode(-10296),TitledBorder.LEFT,TitledBorder.TOP, new Font(StringDecoder.decode(-28656),Font.PLAIN,11),
                    java.awt.Color.WHITE));
            bracketPanel.setBackground(Color.blue);
            bracketPanel.setBorder(BorderFactory.createTitledBorder(null,StringDecoder.decode(-10296),TitledBorder.LEFT,TitledBorder.TOP, new Font(StringDecoder.decode(-28656),Font.PLAIN,11),
                    java.awt.Color.WHITE));

        } else if (side.equalsIgnoreCase(StringDecoder.decode(5842))) {
            // The decode(5842) side mirrors the branch above with mode 78, titles decode(-10286)
            // and decode(-10252), blue colors and the border title decode(-10211).
            super.setMode(78);
            if (orderNumber.equals(StringDecoder.decode(4907))) {
                this.setTitle(StringDecoder.decode(-10286));
                this.quantityField.setEnabled(true);
                this.limitPriceField.setEnabled(true);
            } else {
                this.setTitle(StringDecoder.decode(-10252));
                if (orderMode.equalsIgnoreCase(StringDecoder.decode(5362))){
                    this.quantityField.setEnabled(false);
                } else{
                    this.quantityField.setEnabled(true);
                }
            }
            this.registerFrame();
            regularRadio.setBackground(Color.blue);
            bracketRadio.setBackground(Color.blue);
            mainPanel.setBackground(Color.blue);
            this.buySellField.setForeground(Color.blue);
            this.headerPanel.setBackground(Color.BLUE);
            this.statusLabel.setForeground(Color.white);
            limitPanel.setBackground(Color.RED);
            limitPanel.setBorder(BorderFactory.createTitledBorder(null,StringDecoder.decode(-10211),TitledBorder.LEFT,TitledBorder.TOP, new Font(StringDecoder.decode(-28656),Font.PLAIN,11),
                    java.awt.Color.WHITE));
            bracketPanel.setBackground(Color.RED);
            bracketPanel.setBorder(BorderFactory.createTitledBorder(null,StringDecoder.decode(-10211),TitledBorder.LEFT,TitledBorder.TOP, new Font(StringDecoder.decode(-28656),Font.PLAIN,11),
                    java.awt.Color.WHITE));
        }


        this.buySellField.setText(side);
        // Placing the caret at index 2 needs a side text of at least two characters; a shorter
        // text makes setCaretPosition throw IllegalArgumentException.
        this.buySellField.setCaretPosition(2);
        this.buySellField.setEditable(false);
        this.symbolCombo.setSelectedItem(symbol);
        this.symbolCombo.setEnabled(true);

        // With mode2 positive the symbol can be typed into the combo's editor, which focusLost
        // then watches.
        if (SDataStore.mode2 > 0){
            this.symbolCombo.setEditable(true);
        }
        if (symbol.equals(StringDecoder.decode(4907))) {
            // Without a symbol the combo shows SDataStore.sessionToken when mode2 is 0, and
            // decode(5427) otherwise. submitOrder rejects decode(5427) as a missing symbol.
            if (SDataStore.mode2==0){
                this.symbolCombo.setSelectedItem(SDataStore.sessionToken);
            }  else{
                this.symbolCombo.setSelectedItem(StringDecoder.decode(5427));
            }
        } else {
            this.symbolCombo.setSelectedItem(symbol);
            this.symbolCombo.setEnabled(false);
            // With a given symbol and a title starting with decode(-10200), a tab order is set
            // here. The final block of this method may set another one, depending on mode2 and the
            // title.
            if(this.title.startsWith(StringDecoder.decode(-10200))) {

                if (this.symbolEditorField.isEditable() && this.productCombo.isEnabled()){

                    if (this.regularRadio.isSelected()){
                        Component[] order={symbolEditorField,
                                exchangeCombo,
                                productCombo,
                                expiryCombo,
                                strikeCombo,
                                optionTypeCombo,
                                quantityField,
                                limitPriceField,

                                orderModeCombo,
                                extraPriceField,
                                extraModeCombo,
                                regularPriceField
                        };
                        setFocusTraversalPolicy(new CustomFocusTraversalPolicy(order));
                    } else{
                        Component[] order={symbolEditorField,
                                exchangeCombo,
                                productCombo,
                                expiryCombo,
                                strikeCombo,
                                quantityField,
                                limitPriceField,
                                orderModeCombo,
                                extraPriceField,
                                extraModeCombo,
                                targetPriceField,
                                stopPriceField,
                                trailingPriceField
                        };
                        setFocusTraversalPolicy(new CustomFocusTraversalPolicy(order));
                    }

                } else{
                    Component[] order={quantityField,
                            limitPriceField };
                    setFocusTraversalPolicy(new CustomFocusTraversalPolicy(order));
                }
            }
        }

        // Only the sequence of the stored order is kept. outstandingId keeps its earlier value, -1
        // on a new window, when no order is stored under orderNumber.
        this.outstandingOrder = (packetOutstandingOrder) SDataStore.dividendTable.get(orderNumber);
        if (this.outstandingOrder != null) {
            this.outstandingId = this.outstandingOrder.sequence;
        }
        this.outstandingOrder = null;
        // Each contract argument equal to decode(4907) leaves its control at the placeholder and
        // enabled. A real value is selected, and the control is disabled when an order number is
        // given. The given parts collect in the buffer and end in requestString.
        if (!prodType.equals(StringDecoder.decode(4907))) {
            this.productCombo.setSelectedItem(prodType);
            if (orderNumber.equals(StringDecoder.decode(4907)))
                this.productCombo.setEnabled(true);
            else
                this.productCombo.setEnabled(false);
            this.requestBuffer.append(prodType);
            this.requestBuffer.append(StringDecoder.decode(5391));
        } else {
            this.productCombo.setSelectedItem(StringDecoder.decode(13004));
            this.requestBuffer.append(StringDecoder.decode(4907));
        }

        if (!exchange.equals(StringDecoder.decode(4907))) {
            this.exchangeCombo.setSelectedItem(exchange);
            if (orderNumber.equals(StringDecoder.decode(4907)))
                this.exchangeCombo.setEnabled(true);
            else
                this.exchangeCombo.setEnabled(false);
        } else {
            this.exchangeCombo.setSelectedItem(StringDecoder.decode(4851));
            this.exchangeCombo.setEnabled(true);
        }

        if (!expiry.equals(StringDecoder.decode(4907))) {

            // For a product starting with decode(5961) the expiry argument is not selected: the
            // combo goes to its first item, and the expiry is left out of requestString.
            if (this.productValue.startsWith(StringDecoder.decode(5961))) {
                this.expiryCombo.setSelectedIndex(0);
            } else {
                this.expiryCombo.setSelectedItem(expiry);
                if (orderNumber.equals(StringDecoder.decode(4907)))
                    this.expiryCombo.setEnabled(true);
                else
                    this.expiryCombo.setEnabled(false);
                this.requestBuffer.append(expiry);
                this.requestBuffer.append(StringDecoder.decode(5391));
            }
        } else {
            this.expiryCombo.setSelectedItem(StringDecoder.decode(13018));
            this.expiryCombo.setEnabled(true);
        }

        if (!call.equals(StringDecoder.decode(4907))) {
            this.strikeCombo.setSelectedItem(call);
            if (orderNumber.equals(StringDecoder.decode(4907)))
                this.strikeCombo.setEnabled(true);
            else
                this.strikeCombo.setEnabled(false);
            // The call text loses its characters at index 2 and 6, so 12x345y67 becomes 1234567.
            // The call needs at least seven characters, or substring throws.
            this.requestBuffer.append(call.substring(0, 2) + call.substring(3, 6) + call.substring(7));
        }
        else {
            this.strikeCombo.setSelectedIndex(0);
            this.strikeCombo.setEnabled(true);
        }

        // Without a strike price the field shows decode(15743) and is read-only; submitOrder
        // rejects that text for products starting with decode(5961).
        if (strike.equals(StringDecoder.decode(4907))) {
            this.strikePriceField.setText(StringDecoder.decode(15743));
            this.strikePriceField.setEditable(false);
        } else {
            this.strikePriceField.setText(strike);
            if (orderNumber.equals(StringDecoder.decode(4907)))
                this.strikePriceField.setEditable(true);
            else
                this.strikePriceField.setEditable(false);
            this.requestBuffer.append(StringDecoder.decode(5391));
            this.requestBuffer.append(strike);
            this.requestBuffer.append(StringDecoder.decode(5391));
        }

        if (item.equals(StringDecoder.decode(4907))) {
            this.optionTypeCombo.setSelectedItem(StringDecoder.decode(13018));
            this.optionTypeCombo.setEnabled(false);
        } else {
            // An item starting with decode(4849) selects decode(10630); any other item selects
            // decode(12340).
            if (item.startsWith(StringDecoder.decode(4849))) {
                this.optionTypeCombo.setSelectedItem(StringDecoder.decode(10630));
            } else {
                this.optionTypeCombo.setSelectedItem(StringDecoder.decode(12340));
            }
            if (orderNumber.equals(StringDecoder.decode(4907)))
                this.optionTypeCombo.setEnabled(true);
            else
                this.optionTypeCombo.setEnabled(false);
            this.requestBuffer.append(item);
        }

        this.requestString = this.requestBuffer.toString();



        // orderMode decides the radios. decode(4907) gives regular with both radios usable. An
        // existing order keeps its mode and disables the other radio. A new order with a given
        // mode selects that mode with both radios enabled, and for decode(5362) also resets the
        // limit price to decode(12791).
        if (orderMode.equals(StringDecoder.decode(4907))) {
            this.regularRadio.setEnabled(true);
            this.bracketRadio.setEnabled(true);
            this.regularRadio.setSelected(true);
            this.limitPanel.setVisible(true);
            this.bracketPanel.setVisible(false);

            this.orderModeCombo.setSelectedItem(StringDecoder.decode(5362));
        } else if (orderMode.equalsIgnoreCase(StringDecoder.decode(5362)) && !orderNumber.equals(StringDecoder.decode(4907))) {
            this.regularRadio.setEnabled(true);
            this.bracketRadio.setEnabled(false);
            this.regularRadio.setSelected(true);
            this.limitPanel.setVisible(true);
            this.bracketPanel.setVisible(false);
            this.orderModeCombo.setSelectedItem(StringDecoder.decode(5362));
        } else if (orderMode.equalsIgnoreCase(StringDecoder.decode(5368)) && !orderNumber.equals(StringDecoder.decode(4907))) {
            this.regularRadio.setEnabled(false);
            this.bracketRadio.setSelected(true);
            this.limitPanel.setVisible(false);
            this.bracketPanel.setVisible(true);
            this.orderModeCombo.setSelectedItem(StringDecoder.decode(5368));
        }
        if (orderMode.equalsIgnoreCase(StringDecoder.decode(5362)) && orderNumber.equals(StringDecoder.decode(4907))) {
            this.regularRadio.setEnabled(true);
            this.bracketRadio.setEnabled(true);
            this.regularRadio.setSelected(true);
            this.limitPanel.setVisible(true);
            this.bracketPanel.setVisible(false);
            this.orderModeCombo.setSelectedItem(StringDecoder.decode(5362));
            this.limitPriceField.setText(StringDecoder.decode(12791));
        } else if (orderMode.equalsIgnoreCase(StringDecoder.decode(5368)) && orderNumber.equals(StringDecoder.decode(4907))) {
            this.regularRadio.setEnabled(true);
            this.bracketRadio.setEnabled(true);
            this.bracketRadio.setSelected(true);
            this.limitPanel.setVisible(false);
            this.bracketPanel.setVisible(true);
            this.orderModeCombo.setSelectedItem(StringDecoder.decode(5368));
        }

        // With orderFlag decode(32) or an order number, the exchange, mode and contract controls
        // are disabled. Otherwise the exchange, product, expiry and strike are enabled along with
        // the three bracket price fields.
        if (orderFlag.equals(StringDecoder.decode(32))||!orderNumber.equals(StringDecoder.decode(4907))) {
            this.exchangeCombo.setEnabled(false);
            this.orderModeCombo.setEnabled(false);
            this.productCombo.setEnabled(false);
            this.expiryCombo.setEnabled(false);
            this.strikeCombo.setEnabled(false);
            this.strikePriceField.setEnabled(false);
            this.optionTypeCombo.setEnabled(false);

        } else {
            this.exchangeCombo.setEnabled(true);
            this.productCombo.setEnabled(true);
            this.expiryCombo.setEnabled(true);
            this.strikeCombo.setEnabled(true);
            this.stopPriceField.setEnabled(true);
            this.trailingPriceField.setEnabled(true);
            this.targetPriceField.setEnabled(true);
        }



        this.requestBuffer.delete(0, this.requestBuffer.length());
        // maxQuantity splits on decode(5633): the first part is the quantity and an optional
        // second part is lotAdjust. The quantity is shown truncated to an int, so 12.9 becomes 12;
        // a first part that is not a number throws NumberFormatException.
        String[] quantityParts = this.maxQuantity.split(StringDecoder.decode(5633));
        this.quantityPart = quantityParts[0];
        if (quantityParts.length > 1)
            this.lotAdjust = quantityParts[1];
        if (this.quantityPart.equals(StringDecoder.decode(4907))) {
            this.quantityField.setText(StringDecoder.decode(40));
        } else {
            this.quantityField.setText(String
                    .valueOf((new Float(this.quantityPart)).intValue()));
        }
        this.quantityField.setEditable(true);

        if (StringDecoder.decode(32).equals(this.orderFlag)) {
            this.extraLotsField.setEditable(false);
        } else
            this.extraLotsField.setEditable(false);

        // An order price of decode(4907) or decode(5412) gives the mode default limit text; any
        // other value is shown as given.
        if ((orderPrice.equals(StringDecoder.decode(4907)) || orderPrice.equalsIgnoreCase(StringDecoder.decode(5412))) && regularRadio.isSelected()) {
            this.limitPriceField.setText(StringDecoder.decode(12791));
        }else if ((orderPrice.equals(StringDecoder.decode(4907)) || orderPrice.equalsIgnoreCase(StringDecoder.decode(5412))) && bracketRadio.isSelected()){
            this.limitPriceField.setText(StringDecoder.decode(5645));
        } else

            this.limitPriceField.setText(orderPrice);

        this.limitPriceField.setEditable(true);
        if (!data1.equals(StringDecoder.decode(4907)) && presetRegularPrice.equals(StringDecoder.decode(4907))  ){
            limitAllowed=false;}
        // A given regularOrderPrice fills and focuses the regular price field. Unless it equals
        // decode(5419), the limit price becomes read-only, and that changes the limit type code
        // and limit value that submitOrder sends.
        if (!regularOrderPrice.equals(StringDecoder.decode(4907))) {
            if (!regularOrderPrice.equalsIgnoreCase(StringDecoder.decode(5419)))
                this.limitPriceField.setEditable(false);
            this.regularPriceField.setText(regularOrderPrice);
            this.regularPriceField.setEnabled(true);
            this.regularPriceField.setEditable(true);
            this.regularPriceField.grabFocus();

        } else{
            // Without one, a presetRegularPrice is shown read-only. With neither, all four panel
            // price fields get their placeholders back and become editable.
            if (!presetRegularPrice.equals(StringDecoder.decode(4907))){
                this.regularPriceField.setEditable(false);
                this.regularPriceField.setText(presetRegularPrice);
            }else{
                this.regularPriceField.setEnabled(true);
                this.regularPriceField.setEditable(true);
                this.regularPriceField.setText(StringDecoder.decode(-21928));
                this.targetPriceField.setEditable(true);
                this.targetPriceField.setText(StringDecoder.decode(-21928));
                this.stopPriceField.setEditable(true);
                this.stopPriceField.setText(StringDecoder.decode(-21912));
                this.trailingPriceField.setEditable(true);
                this.trailingPriceField.setText(StringDecoder.decode(-21899));
            }
        }
        // Extra lots come from extraQty or default to decode(17026), and the field is disabled
        // either way.
        if (extraQty.equals(StringDecoder.decode(4907))) {
            this.extraLotsField.setText(StringDecoder.decode(17026));
            this.extraLotsField.setEnabled(false);
        } else {
            this.extraLotsField.setText(extraQty);
            this.extraLotsField.setEnabled(false);
        }

        // decode(4907) and decode(5650) select decode(4841), and decode(5654) selects
        // decode(4845). Any other value leaves the current selection.
        if (extraMode.equals(StringDecoder.decode(4907))) {
            this.extraModeCombo.setSelectedItem(StringDecoder.decode(4841));
        } else if (extraMode.equalsIgnoreCase(StringDecoder.decode(5650))) {
            this.extraModeCombo.setSelectedItem(StringDecoder.decode(4841));
        } else if (extraMode.equalsIgnoreCase(StringDecoder.decode(5654))) {
            this.extraModeCombo.setSelectedItem(StringDecoder.decode(4845));
        }
        // decode(2349) in the side's color marks a window without an order number; otherwise the
        // label shows decode(28012) and the number in white.
        if (orderNumber.equals(StringDecoder.decode(4907))) {
            this.statusLabel.setText(StringDecoder.decode(2349));
            if (side.equalsIgnoreCase(StringDecoder.decode(27845)))
                this.statusLabel.setForeground(Color.RED);
            else if (side.equalsIgnoreCase(StringDecoder.decode(5842)))
                this.statusLabel.setForeground(Color.BLUE);
        } else {
            this.statusLabel
                    .setText(StringDecoder.decode(28012) + orderNumber);
            this.statusLabel.setForeground(Color.WHITE);
        }
        // With mode2 0, a disabled expiry combo limits Tab to the quantity, price and mode fields.
        // Otherwise the full contract list is used, ending with the regular or bracket fields. The
        // symbol editor is left out in both cases.
        if (SDataStore.mode2==0){
            if (! expiryCombo.isEnabled()){
                Component[] order={
                        quantityField,
                        limitPriceField,

                        orderModeCombo,
                        extraLotsField,
                        extraPriceField,
                        extraModeCombo,

                        regularPriceField
                };
                setFocusTraversalPolicy(new CustomFocusTraversalPolicy(order));
            } else if (regularRadio.isSelected()){
                Component[] order={
                        productCombo,
                        expiryCombo,
                        strikeCombo,
                        strikePriceField,
                        optionTypeCombo,
                        quantityField,
                        limitPriceField,

                        orderModeCombo,
                        extraLotsField,
                        extraPriceField,
                        extraModeCombo,

                        regularPriceField
                };
                setFocusTraversalPolicy(new CustomFocusTraversalPolicy(order));
            } else if (bracketRadio.isSelected()){
                Component[] order={
                        productCombo,
                        expiryCombo,
                        strikeCombo,
                        strikePriceField,
                        optionTypeCombo,
                        quantityField,
                        limitPriceField,

                        orderModeCombo,
                        extraLotsField,
                        extraPriceField,
                        extraModeCombo,

                        targetPriceField,
                        stopPriceField,
                        trailingPriceField
                };
                setFocusTraversalPolicy(new CustomFocusTraversalPolicy(order));
            }
        } else{
            // With mode2 non-zero the order is set only while the title starts with
            // decode(-10164). The symbol editor leads when it and productCombo are enabled;
            // otherwise only quantity and limit price remain.
            if(this.title.startsWith(StringDecoder.decode(-10164))) {
                Component[] order = null;
                if (this.symbolEditorField.isEnabled() && this.productCombo.isEnabled()){

                    if (this.regularRadio.isSelected()) {
                        order = new Component[]{
                                this.symbolEditorField,
                                this.exchangeCombo,
                                this.productCombo,
                                this.expiryCombo,
                                this.strikeCombo,
                                this.strikePriceField,
                                this.optionTypeCombo,
                                this.quantityField,
                                this.limitPriceField,

                                this.orderModeCombo,
                                this.extraLotsField,
                                this.extraPriceField,
                                this.extraModeCombo,

                                this.regularPriceField
                        };
                    } else if (this.bracketRadio.isSelected()) {
                        order = new Component[]{
                                this.symbolEditorField, this.exchangeCombo, this.productCombo, this.expiryCombo, this.strikeCombo, this.strikePriceField, this.optionTypeCombo, this.quantityField, this.limitPriceField,
                                this.orderModeCombo, this.extraLotsField,this.extraPriceField,this.extraModeCombo,
                                this.targetPriceField,this.stopPriceField,this.trailingPriceField
                        };
                    }
                }
                else{
                    order = new Component[]{
                            quantityField,
                            limitPriceField
                    };
                }
                setFocusTraversalPolicy(new CustomFocusTraversalPolicy(order));
            }
        }

        prodType = null;
        exchange = null;
        expiry = null;
        call = null;
        strike = null;
        item = null;
        qty = null;
        orderNumber = null;
        side = null;
        presetRegularPrice = null;
        extraQty = null;
        regularOrderPrice = null;
        extraMode = null;
        orderPrice = null;
        flag = null;
        this.tempText = null;
        symbol = null;
        orderPrice = null;
        orderMode = null;
        orderType = null;

    }

    /**
     * openWindows holds one window per title. The entries under the two no-order-number titles are
     * removed first, then this window is stored under its own title, replacing any window already
     * there.
     */
    private void registerFrame() {
        SDataStore.openWindows.remove(StringDecoder.decode(-10373));
        SDataStore.openWindows.remove(StringDecoder.decode(-10286));
        SDataStore.openWindows.put(this.title,this);

    }

    /**
     * Runs one submit. validateOrder goes first, then field checks that stop at the first failure
     * with a dialog, focus on that field and, in most paths, ready set back to true. It builds
     * orderMessage field by field, builds the readable payload for showOrderConfirmation with a
     * BrokerageChargesRequest, and, when SDataStore.lastIndex is 0, sends orderMessage and reports
     * the reply. Reaching the end resets checksPassed, valid and ready to true.
     */
    private void submitOrder() {
        this.checksPassed = validateOrder();
        // The buffer may still hold text from setOrderDetails or an earlier submit, so it is
        // emptied before building.
        if (this.requestBuffer.length() > 0)
            this.requestBuffer.delete(0, this.requestBuffer.length());



        // The three terms together are true exactly when checksPassed is true, whatever mode2
        // holds.
        if (this.checksPassed && SDataStore.mode2!=0 || this.checksPassed && SDataStore.mode2==0
                || this.checksPassed && SDataStore.mode2==0) {
            this.requestBuffer.append(StringDecoder.decode(15737));
            this.requestBuffer.append(StringDecoder.decode(4400));
            // Every value is blanked and read again from the form, so nothing from a previous
            // submit leaks into this request.
            this.side = "";
            this.symbolUpper = "";
            this.exchangeValue = "";
            this.productValue = "";
            this.expiryValue = "";
            this.strikeValue = "";
            this.strikePriceValue = "";
            this.optionTypeValue = "";
            this.quantityValue = "";
            this.limitPriceValue = "";
            this.orderModeValue = "";
            this.extraModeValue = "";
            this.tempText = "";
            this.extraInfo = "";
            this.side = this.buySellField.getText();
            this.symbolUpper = ((String) this.symbolCombo.getSelectedItem()).toUpperCase();
            this.exchangeValue = (String) this.exchangeCombo.getSelectedItem();
            this.productValue = (String) this.productCombo.getSelectedItem();
            this.orderModeValue = (String) this.orderModeCombo.getSelectedItem();
            this.expiryValue = (String) this.expiryCombo.getSelectedItem();
            this.strikeValue = (String) this.strikeCombo.getSelectedItem();


            // A blank symbol and the placeholder decode(5427) are both rejected with
            // decode(28052), and focus goes to the symbol editor.
            if (isBlank(this.symbolUpper)) {
                JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(28052), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                this.symbolEditorField.grabFocus();
                this.ready = true;
                return;
            }

            if (this.symbolUpper.equals(StringDecoder.decode(5427))) {
                JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(28052), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                this.symbolEditorField.grabFocus();
                this.ready = true;
                return;
            }

            // symbol length and symbol validation
            int symbolLength = this.symbolUpper.length();
            // Symbols longer than 30 characters, or ones that GenericValidationMethod.isValid
            // rejects, stop the submit. An exception from the check only resets ready and returns,
            // with no dialog.
            try {
                if (symbolLength > 30) {
                    JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(28099), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                    this.symbolEditorField.grabFocus();
                    this.ready = true;
                    return;
                } else if (!GenericValidationMethod.isValid(this.symbolUpper)) {
                    JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(28117), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                    this.symbolEditorField.grabFocus();
                    this.ready = true;
                    return;
                }
            } catch (Exception e) {
                ready = true;
                return;
            }

            // The request so far: decode(15737), symbol, exchange, product, upper-cased expiry and
            // strike, each followed by decode(4400).
            this.requestBuffer.append(this.symbolUpper);
            this.requestBuffer.append(StringDecoder.decode(4400));
            this.requestBuffer.append(this.exchangeValue);
            this.requestBuffer.append(StringDecoder.decode(4400));
            this.requestBuffer.append(this.productValue);
            this.requestBuffer.append(StringDecoder.decode(4400));
            this.requestBuffer.append(this.expiryValue.toUpperCase());
            this.requestBuffer.append(StringDecoder.decode(4400));
            this.strikeValue = (String) this.strikeCombo.getSelectedItem();
            this.requestBuffer.append(this.strikeValue);
            this.requestBuffer.append(StringDecoder.decode(4400));

            // Products starting with decode(5961) need a strike price that is not blank or
            // decode(15743), parses as a number, is not negative, has at most one decode(2349) and
            // at most four characters after it. Other products send decode(2557) twice in place of
            // strike price and option type.
            if (this.productValue.startsWith(StringDecoder.decode(5961))) {
                this.strikePriceValue = this.strikePriceField.getText().trim();
                this.optionTypeValue = (String) this.optionTypeCombo.getSelectedItem();

                if (isBlank(this.strikePriceValue)
                        || this.strikePriceValue.equals(StringDecoder.decode(15743))) {
                    JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(5978), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                    this.strikePriceField.grabFocus();
                    this.ready = true;
                    return;
                }
                if (isNotNumber(this.strikePriceValue) == true) {
                    JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(6028), StringDecoder.decode(5898),
                            JOptionPane.ERROR_MESSAGE);
                    this.strikePriceField.grabFocus();
                    this.ready = true;
                    return;
                }
                if (isNegative(this.strikePriceValue) == true) {
                    JOptionPane
                            .showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(6086), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                    this.strikePriceField.grabFocus();
                    this.ready = true;
                    return;
                }
                if (!hasAtMostOneDot(this.strikePriceValue)) {
                    JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(6149), StringDecoder.decode(5898),
                            JOptionPane.ERROR_MESSAGE);
                    this.strikePriceField.grabFocus();
                    this.ready = true;
                    return;
                }
                if (!hasValidDecimals(strikePriceValue)) {
                    JOptionPane.showMessageDialog(SDataStore.mainFrame,
                            StringDecoder.decode(15750) + (long) (Math.log(10000) / Math.log(10)) + StringDecoder.decode(6270),
                            StringDecoder.decode(5898),
                            JOptionPane.ERROR_MESSAGE);
                    this.strikePriceField.grabFocus();
                    this.ready = true;
                    return;
                }
                // Size limit: with decode(2349) present the text may be up to 15 characters,
                // without it up to 10, so an 11-digit whole number such as 12345678901 fails.
                String strikeString = this.strikePriceField.getText().trim();
                int indexOfdot = strikeString.indexOf(StringDecoder.decode(2349));
                int numberSize = 10;
                if (indexOfdot != -1) {
                    if (strikeString.length() > 15) {
                        JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(15815), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                        this.strikePriceField.grabFocus();
                        this.ready = true;
                        return;
                    }
                } else {
                    if (strikeString.length() > numberSize) {
                        JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(15877),
                                StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                        this.strikePriceField.grabFocus();
                        this.ready = true;
                        return;
                    }
                }
                //STRIKE VALUE VALIDATION ENDS

                this.requestBuffer.append(this.strikePriceValue);
                this.requestBuffer.append(StringDecoder.decode(4400));
                // The option type placeholder decode(13018) is rejected. decode(10630) sends
                // decode(4849), and the other type sends decode(6278).
                if (this.optionTypeValue.equals(StringDecoder.decode(13018))) {
                    JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(15982), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                    this.optionTypeCombo.grabFocus();
                    this.ready = true;
                    return;
                }    if (this.optionTypeValue.equals(StringDecoder.decode(10630)))
                    this.requestBuffer.append(StringDecoder.decode(4849));
                else
                    this.requestBuffer.append(StringDecoder.decode(6278));
            } else {
                this.requestBuffer.append(StringDecoder.decode(2557));
                this.requestBuffer.append(StringDecoder.decode(4400));
                this.requestBuffer.append(StringDecoder.decode(2557));
            }

            this.requestBuffer.append(StringDecoder.decode(4400));
            // Side code: decode(4837) for side decode(4894), decode(4898) for anything else.
            if (this.side.equalsIgnoreCase(StringDecoder.decode(4894)))
                this.requestBuffer.append(StringDecoder.decode(4837));
            else
                this.requestBuffer.append(StringDecoder.decode(4898));
            this.requestBuffer.append(StringDecoder.decode(4400));



            // The tick size is looked up again from the current form values, so the tick checks
            // below use this contract's entry. A missing long-key entry stops the submit.
            if (this.productValue ==StringDecoder.decode(13004)){
                this.tickSize = (String) SDataStore.dateIndex.get(this.productValue + StringDecoder.decode(5391) + this.expiryValue + StringDecoder.decode(5391) + this.strikeValue.replace(StringDecoder.decode(5391), ""));

            } else{
                this.tickSize = (String) SDataStore.dateIndex
                        .get(this.productValue + StringDecoder.decode(5391) + this.expiryValue + StringDecoder.decode(5391) + this.strikeValue
                                .replaceAll(StringDecoder.decode(5391), "") + StringDecoder.decode(5391) + this.strikePriceField.getText().trim() + StringDecoder.decode(5391) + (String) this.optionTypeCombo.getSelectedItem());


                if (this.tickSize == null){
                    JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(15926), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                    this.strikePriceField.grabFocus();
                    this.ready = true;
                    return;
                }
            }

            // Quantity checks in order: not blank or decode(16032), a number, not decode(30), not
            // negative, no decode(2349), and at most 9 characters, so 1234567890 fails.
            this.quantityValue = this.quantityField.getText();
            if (isBlank(this.quantityValue)
                    || this.quantityValue.equals(StringDecoder.decode(16032))) {
                JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(16036),
                        StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                this.quantityField.grabFocus();
                this.ready = true;
                return;
            }
            if (isNotNumber(this.quantityValue) == true) {
                JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(16077),
                        StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                this.quantityField.grabFocus();
                this.ready = true;
                return;
            }
            if (this.quantityValue.equals(StringDecoder.decode(30))) {
                JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(16126),
                        StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                this.quantityField.grabFocus();
                this.ready = true;
                return;
            }
            if (isNegative(this.quantityValue) == true) {
                JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(16180), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                this.quantityField.grabFocus();
                this.ready = true;
                return;
            }
            if (!lacksDecimal(this.quantityValue)) {
                JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(16234), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                this.quantityField.grabFocus();
                this.ready = true;
                return;
            }

            //ADD QUANTITY VALIDATION FOR SIZE
            if (this.quantityValue.length() > 9) {
                JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(14267), StringDecoder.decode(5898),
                        JOptionPane.ERROR_MESSAGE);
                this.quantityField.grabFocus();
                this.ready = true;
                return;
            }
            // With orderFlag decode(32) the typed quantity may not exceed the quantity part of
            // maxQuantity. This comparison runs after the numeric checks above.
            if(this.orderFlag.equals(StringDecoder.decode(32)) && Integer.parseInt(this.quantityValue)>new Float(this.quantityPart).intValue()){
                JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(28182), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                this.quantityField.grabFocus();
                this.ready = true;
                return;
            }
            //quantity validtion ends
            try{
                // lotAdjust is added only to the quantity that is sent: with 5 typed and lotAdjust
                // 2 the request carries 7, while the field and the confirmation still show 5. A
                // lotAdjust that does not parse leaves the quantity as typed.
                this.quantityValue = String.valueOf(Integer.parseInt(this.quantityValue)+ Integer.parseInt(this.lotAdjust));
            }catch(Exception e){}
            this.requestBuffer.append(this.quantityValue);
            this.requestBuffer.append(StringDecoder.decode(4400));
            this.limitPriceValue = this.limitPriceField.getText().trim();
            // The limit price checks run unless the text is decode(12791): a number, not zero, not
            // negative, at most one decode(2349), at most four fraction characters, a multiple of
            // tickSize, and a size limit. Most of these failures also put the mode default back
            // into the field.
            if(!limitPriceValue.equalsIgnoreCase(StringDecoder.decode(12791))){
                if (isBlank(this.limitPriceValue)) {
                    JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(14352),
                            StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                    this.limitPriceField.grabFocus();
                    if(regularRadio.isSelected()){
                        this.limitPriceField.setText(StringDecoder.decode(12791));
                    }else{
                        this.limitPriceField.setText(StringDecoder.decode(5645));
                    }
                    this.ready = true;
                }
                if (isNotNumber(this.limitPriceValue) == true) {
                    JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(14395),
                            StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                    this.limitPriceField.grabFocus();
                    if(regularRadio.isSelected()){
                        this.limitPriceField.setText(StringDecoder.decode(12791));
                    }else{
                        this.limitPriceField.setText(StringDecoder.decode(5645));
                    }
                    this.ready = true;
                    return;
                }
                if (Float.parseFloat(this.limitPriceValue) == 0.0) {
                    JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(14446),
                            StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                    this.limitPriceField.grabFocus();
                    if(regularRadio.isSelected()){
                        this.limitPriceField.setText(StringDecoder.decode(12791));
                    }else{
                        this.limitPriceField.setText(StringDecoder.decode(5645));
                    }
                    this.ready = true;
                    return;
                }
                if (isNegative(this.limitPriceValue) == true) {
                    JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(14506),
                            StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                    this.limitPriceField.grabFocus();
                    if(regularRadio.isSelected()){
                        this.limitPriceField.setText(StringDecoder.decode(12791));
                    }else{
                        this.limitPriceField.setText(StringDecoder.decode(5645));
                    }
                    this.ready = true;
                    return;
                }

                if (!hasAtMostOneDot(this.limitPriceValue)) {
                    JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(14562),
                            StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                    this.limitPriceField.grabFocus();
                    if(regularRadio.isSelected()){
                        this.limitPriceField.setText(StringDecoder.decode(12791));
                    }else{
                        this.limitPriceField.setText(StringDecoder.decode(5645));
                    }
                    this.ready = true;
                    return;
                }


                if (!hasValidDecimals(limitPriceValue)) {
                    JOptionPane.showMessageDialog(SDataStore.mainFrame,
                            StringDecoder.decode(16288) + (long) (Math.log(10000) / Math.log(10)) + StringDecoder.decode(16326),
                            StringDecoder.decode(5898),
                            JOptionPane.ERROR_MESSAGE);
                    this.limitPriceField.grabFocus();
                    if(regularRadio.isSelected()){
                        this.limitPriceField.setText(StringDecoder.decode(12791));
                    }else{
                        this.limitPriceField.setText(StringDecoder.decode(5645));
                    }
                    this.ready = true;
                    return;
                }
                // A tick mismatch leaves the typed price in place, and the message shows tickSize
                // so the user can correct it.
                if (!checkTickMultiple(this.limitPriceValue,
                        Double.parseDouble(this.tickSize))) {
                    JOptionPane.showMessageDialog(SDataStore.mainFrame,
                            StringDecoder.decode(14669)
                                    + this.tickSize, StringDecoder.decode(5898),
                            JOptionPane.ERROR_MESSAGE);
                    this.limitPriceField.grabFocus();
                    this.ready = true;
                    return;
                }

                // START TO VALIDATE THE SIZE OF LIMIT PRICE
                String limitPriceString = this.limitPriceField.getText().trim();
                // With decode(2349) present, it may stand at index 4 at most, so at most four
                // characters precede it; text without it may have up to 10 characters.
                int  dotIndex = limitPriceString.indexOf(StringDecoder.decode(2349));
                int encodedNumbersSize = 10;

                if (dotIndex != -1) {
                    int intNumbersSize = 15;
                    if (dotIndex > 4) {
                        JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(16354),
                                StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                        this.limitPriceField.grabFocus();
                        this.ready = true;
                        return;
                    }
                } else {
                    if (limitPriceString.length() > encodedNumbersSize) {
                        JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(16422),
                                StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                        this.limitPriceField.grabFocus();
                        this.ready = true;
                        return;
                    }
                }     // LIMIT SIZE VALIDATION ENDS HERE.
            }

            // The limit type code depends on two facts: whether the price is decode(12791) and
            // whether the field is editable. Each of the four combinations appends its own code:
            // decode(5412), decode(13459), decode(13461) or decode(13464).
            if (this.limitPriceValue.equalsIgnoreCase(StringDecoder.decode(12791)) && this.limitPriceField.isEditable()) {
                this.requestBuffer.append(StringDecoder.decode(5412));
            } else if (!this.limitPriceValue.equalsIgnoreCase(StringDecoder.decode(12791)) && this.limitPriceField.isEditable()){
                this.requestBuffer.append(StringDecoder.decode(13459));
            }
            else if(!this.limitPriceField.getText().trim().equalsIgnoreCase(StringDecoder.decode(12791)) && !this.limitPriceField.isEditable()){
                this.requestBuffer.append(StringDecoder.decode(13461));
            } else if(this.limitPriceValue.equalsIgnoreCase(StringDecoder.decode(12791)) && !this.limitPriceField.isEditable()){
                this.requestBuffer.append(StringDecoder.decode(13464));
            }
            this.requestBuffer.append(StringDecoder.decode(4400));


            // Limit value: decode(12791) sends decode(2557) in regular mode and nothing in bracket
            // mode. Bracket mode sends the typed price. Regular mode sends the typed price when
            // the field is editable; when it is read-only, the price is sent only while
            // limitAllowed is true, and decode(2557) otherwise.
            if (this.limitPriceValue.equalsIgnoreCase(StringDecoder.decode(12791))){
                if (this.regularRadio.isSelected()){
                    this.requestBuffer.append(StringDecoder.decode(2557));
                }
            }else{
                if (this.regularRadio.isSelected()) {
                    if (!this.limitPriceValue.trim().equalsIgnoreCase(StringDecoder.decode(12791)) && this.limitPriceField.isEditable()) {
                        if(this.limitPriceValue.trim().equals("")||this.limitPriceValue.trim().equals(StringDecoder.decode(5645))||this.limitPriceValue.trim()==""){
                            return;
                        }
                        this.requestBuffer.append(this.limitPriceValue.trim());
                    }
                    else {
                        if(this.limitAllowed){
                            if(this.limitPriceValue.trim().equals("")||this.limitPriceValue.trim()==""){
                                return;
                            }
                            this.requestBuffer.append(this.limitPriceValue.trim());}
                        else
                            this.requestBuffer.append(StringDecoder.decode(2557));
                    }
                }  else{
                    this.requestBuffer.append(this.limitPriceValue.trim());
                }
            }
            this.requestBuffer.append(StringDecoder.decode(4400));
            // With a regular price entered and a limit other than decode(12791), side decode(4900)
            // needs a regular price above the limit and any other side one below it. With limit
            // 100, 101 passes for decode(4900) and 99 fails, and the reverse holds for the other
            // side. The regular price must also be a tick multiple.
            if (this.regularRadio.isSelected() && !this.regularPriceField.getText().trim().equalsIgnoreCase(StringDecoder.decode(-21928)) ) {
                if(!this.limitPriceField.getText().trim().equalsIgnoreCase(StringDecoder.decode(12791))){

                    double regularPrice = Double.parseDouble(this.regularPriceField.getText().trim());//to check price level for regular price
                    double limPrice = Double.parseDouble(this.limitPriceField.getText().trim());
                    if(buySellField.getText().trim().equalsIgnoreCase(StringDecoder.decode(4900))){
                        if (regularPrice <= limPrice) {
                            JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(-21113), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                            this.regularPriceField.setText(regularPriceField.getText());
                            this.regularPriceField.grabFocus();
                            this.ready = true;
                            return;}
                    }else{
                        if(regularPrice >= limPrice) {
                            JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(-21033), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                            this.regularPriceField.setText(regularPriceField.getText());
                            this.regularPriceField.grabFocus();
                            this.ready = true;
                            return;

                        }
                    }
                }
                if (!checkTickMultiple(this.regularPriceField.getText().trim(),
                        Double.parseDouble(this.tickSize))) {
                    JOptionPane.showMessageDialog(SDataStore.mainFrame,StringDecoder.decode(-10115)+ this.tickSize, StringDecoder.decode(5898),JOptionPane.ERROR_MESSAGE);
                    this.regularPriceField.grabFocus();
                    this.ready = true;
                    return;
                }
            }


            // Order-mode segment: decode(5453) and decode(-10054) append a single code each.
            // decode(5362) appends decode(4849), decode(2557) and the regular price text.
            // decode(5368) appends decode(4837), decode(2557) and the three bracket values, each
            // field preceded by decode(4400).
            if (this.orderModeValue
                    .equalsIgnoreCase(StringDecoder.decode(5453)))
                this.requestBuffer.append(StringDecoder.decode(4890));
            else if (this.orderModeValue.equalsIgnoreCase(StringDecoder.decode(-10054)))
                this.requestBuffer.append(StringDecoder.decode(-31668));
            else if (this.orderModeValue.equalsIgnoreCase(StringDecoder.decode(5362))) {
                this.requestBuffer.append(StringDecoder.decode(4400));
                this.requestBuffer.append(StringDecoder.decode(4849));
                this.requestBuffer.append(StringDecoder.decode(4400));
                this.requestBuffer.append(StringDecoder.decode(2557));
                this.requestBuffer.append(StringDecoder.decode(4400));
                this.requestBuffer.append(this.regularPriceField.getText());
            } else if (this.orderModeValue
                    .equalsIgnoreCase(StringDecoder.decode(5368))) {
                this.requestBuffer.append(StringDecoder.decode(4400));
                this.requestBuffer.append(StringDecoder.decode(4837));
                this.requestBuffer.append(StringDecoder.decode(4400));
                this.requestBuffer.append(StringDecoder.decode(2557));
                this.requestBuffer.append(StringDecoder.decode(4400));

                // validateOptionalField resets a failing field to its placeholder, and finding the
                // placeholder afterwards is how this method sees the failure and stops. A valid
                // price is sent as round(price * 400), so 2.5 becomes 1000 and 0.25 becomes 100; a
                // field still on its placeholder sends decode(30).
                if(!this.targetPriceField.getText().trim().equalsIgnoreCase(StringDecoder.decode(-21928))){
                    validateOptionalField(this.targetPriceField,StringDecoder.decode(-21928),StringDecoder.decode(-21928));
                    if (this.targetPriceField.getText().equals(StringDecoder.decode(-21928)))
                        return;
                    if (!checkTickMultiple(this.targetPriceField.getText(),
                            Double.parseDouble(this.tickSize))) {
                        JOptionPane.showMessageDialog(SDataStore.mainFrame,StringDecoder.decode(-10040)+ this.tickSize, StringDecoder.decode(5898),JOptionPane.ERROR_MESSAGE);
                        this.targetPriceField.grabFocus();
                        this.ready = true;
                        return;
                    }
                    requestBuffer.append(String.valueOf((int)Math.round(Double.parseDouble(this.targetPriceField.getText())*400.0)));
                } else{
                    requestBuffer.append(StringDecoder.decode(30));
                }
                requestBuffer.append(StringDecoder.decode(4400));

                if(!this.stopPriceField.getText().equalsIgnoreCase(StringDecoder.decode(-21912))){
                    validateOptionalField(this.stopPriceField,StringDecoder.decode(-21912),StringDecoder.decode(-21912));
                    if (this.stopPriceField.getText().equals(StringDecoder.decode(-21912)))
                        return;
                    if (!checkTickMultiple(this.stopPriceField.getText(),
                            Double.parseDouble(this.tickSize))) {
                        JOptionPane.showMessageDialog(SDataStore.mainFrame,StringDecoder.decode(-9979)+ this.tickSize, StringDecoder.decode(5898),JOptionPane.ERROR_MESSAGE);
                        this.stopPriceField.grabFocus();
                        this.ready = true;
                        return;
                    }
                    requestBuffer.append(String.valueOf((int)Math.round(Double.parseDouble(this.stopPriceField.getText())*400.0)));
                } else{
                    requestBuffer.append(StringDecoder.decode(30));
                }
                requestBuffer.append(StringDecoder.decode(4400));

                if(!this.trailingPriceField.getText().equalsIgnoreCase(StringDecoder.decode(-21899))){
                    validateOptionalField(this.trailingPriceField,StringDecoder.decode(-21899),StringDecoder.decode(-21899));
                    if (this.trailingPriceField.getText().equals(StringDecoder.decode(-21899)))
                        return;
                    if (!checkTickMultiple(this.trailingPriceField.getText(),
                            Double.parseDouble(this.tickSize))) {
                        JOptionPane.showMessageDialog(SDataStore.mainFrame,StringDecoder.decode(-9921)+ this.tickSize, StringDecoder.decode(5898),JOptionPane.ERROR_MESSAGE);
                        this.trailingPriceField.grabFocus();
                        this.ready = true;
                        return;
                    }
                    // An empty trailing price passes the checks above and sends decode(30), the
                    // same as an untouched one.
                    if (!this.trailingPriceField.getText().equals("")){
                        requestBuffer.append(String.valueOf((int)Math.round(Double.parseDouble(this.trailingPriceField.getText())*400.0)));
                    }else{
                        requestBuffer.append(StringDecoder.decode(30));
                    }
                } else{
                    requestBuffer.append(StringDecoder.decode(30));
                }
            }
            // Tail of the request: decode(4841), decode(2557), then the order number or
            // decode(2557), decode(34) and orderFlag, then decode(6931) for a window without an
            // order number or decode(5587) for one with it, and finally outstandingId.
            this.requestBuffer.append(StringDecoder.decode(4400));

            this.requestBuffer.append(StringDecoder.decode(4841));

            this.requestBuffer.append(StringDecoder.decode(4400));
            this.requestBuffer.append(StringDecoder.decode(2557));
            this.requestBuffer.append(StringDecoder.decode(4400));

            if (this.orderNo.equals(StringDecoder.decode(4907))) {
                this.requestBuffer.append(StringDecoder.decode(2557));
                this.requestBuffer.append(StringDecoder.decode(4400));
                this.requestBuffer.append(StringDecoder.decode(34));
                this.requestBuffer.append(StringDecoder.decode(4400));
                this.requestBuffer.append(this.orderFlag);
                this.requestBuffer.append(StringDecoder.decode(4400));
                this.requestBuffer.append(StringDecoder.decode(6931));
            } else {
                this.requestBuffer.append(this.orderNo);
                this.requestBuffer.append(StringDecoder.decode(4400));
                this.requestBuffer.append(StringDecoder.decode(34));
                this.requestBuffer.append(StringDecoder.decode(4400));
                this.requestBuffer.append(this.orderFlag);
                this.requestBuffer.append(StringDecoder.decode(4400));
                this.requestBuffer.append(StringDecoder.decode(5587));
            }
            this.requestBuffer.append(StringDecoder.decode(4400));
            this.requestBuffer.append(outstandingId);
            // With mode2 0, or with mode2 positive and SDataStore.statusCode equal to
            // decode(8813), decode(4892) follows. extraInfo was reset to empty above, so
            // decode(4837) is what gets appended after it.
            if (SDataStore.mode2==0){
                this.requestBuffer.append(StringDecoder.decode(4400));
                this.requestBuffer.append(StringDecoder.decode(4892));
                this.requestBuffer.append(StringDecoder.decode(4400));
                if (this.extraInfo.trim().length() != 0)
                    this.requestBuffer.append(this.extraInfo);
                else
                    this.requestBuffer.append(StringDecoder.decode(4837));
            } else{
                if (SDataStore.mode2 > 0){
                    if (StringDecoder.decode(8813).equals(SDataStore.statusCode)){
                        this.requestBuffer.append(StringDecoder.decode(4400));
                        this.requestBuffer.append(StringDecoder.decode(4892));
                        this.requestBuffer.append(StringDecoder.decode(4400));
                        if (this.extraInfo.trim().length() != 0)
                            this.requestBuffer.append(this.extraInfo);
                        else
                            this.requestBuffer.append(StringDecoder.decode(4837));
                    }
                }

            }

            // orderMessage is complete here, and the buffer is reused for the readable payload.
            this.orderMessage = this.requestBuffer.toString();
            this.requestBuffer.delete(0, this.requestBuffer.length());

            // From here on side holds decode(5353) or decode(5357), the codes shown in the
            // confirmation and passed to the charges request.
            this.side = this.side.equalsIgnoreCase(StringDecoder.decode(4894)) ? StringDecoder.decode(5353)
                    : StringDecoder.decode(5357);

            this.requestBuffer.append(StringDecoder.decode(6935));
            this.requestBuffer.append(StringDecoder.decode(17344));
            this.requestBuffer.append(this.symbolUpper);
            this.requestBuffer.append(StringDecoder.decode(11500));
            this.requestBuffer.append(this.exchangeValue);
            this.requestBuffer.append(StringDecoder.decode(6973));
            this.requestBuffer.append(this.productValue);
            this.requestBuffer.append(StringDecoder.decode(6993));
            this.requestBuffer.append(this.expiryValue.toUpperCase());
            this.requestBuffer.append(StringDecoder.decode(17358));
            this.requestBuffer.append(this.strikeValue);
            this.requestBuffer.append(StringDecoder.decode(17375));
            this.requestBuffer.append(this.side);
            this.requestBuffer.append(StringDecoder.decode(17392));
            this.requestBuffer.append(this.quantityField.getText());
            this.requestBuffer.append(StringDecoder.decode(-21882));
            this.requestBuffer.append(this.limitPriceValue.equalsIgnoreCase(StringDecoder.decode(12791))?StringDecoder.decode(12321):this.limitPriceValue);
            if (this.regularRadio.isSelected()){
                this.requestBuffer.append(StringDecoder.decode(-21852));
                this.requestBuffer.append(this.regularPriceField.getText().trim());
            }else if(this.bracketRadio.isSelected()){
                this.requestBuffer.append(StringDecoder.decode(-21820));

                if(this.targetPriceField.getText().equalsIgnoreCase(StringDecoder.decode(-21928))){
                    requestBuffer.append(StringDecoder.decode(5419));

                }else{
                    requestBuffer.append(this.targetPriceField.getText().trim());
                }
                requestBuffer.append(StringDecoder.decode(-21786));
                if(this.stopPriceField.getText().equalsIgnoreCase(StringDecoder.decode(-21912))){
                    requestBuffer.append(StringDecoder.decode(5419));
                }else{
                    requestBuffer.append(this.stopPriceField.getText().trim());
                }
                this.requestBuffer.append(StringDecoder.decode(-21755));
                // An untouched or empty trailing price shows decode(13825), or decode(5419) when
                // the title starts with decode(5393).
                if(this.trailingPriceField.getText().equalsIgnoreCase(StringDecoder.decode(-21899)) || this.trailingPriceField.getText().equals("") ){
                    if(! this.title.startsWith(StringDecoder.decode(5393))){
                        requestBuffer.append(StringDecoder.decode(13825));
                    }else{
                        requestBuffer.append(StringDecoder.decode(5419));
                    }
                }else{
                    requestBuffer.append(this.trailingPriceField.getText().trim());
                }
            }

            this.requestBuffer.append(StringDecoder.decode(15572));
            this.requestBuffer.append(this.extraModeCombo.getSelectedItem().toString());
            this.requestBuffer.append(StringDecoder.decode(7226));
            this.requestBuffer.append(this.orderModeCombo.getSelectedItem().toString());
            if(regularRadio.isSelected()){
                requestBuffer.append(StringDecoder.decode(-21720)+SDataStore.serverHost+""+SDataStore.copyrightText+StringDecoder.decode(14041) );
            }
            else if(bracketRadio.isSelected()){
                requestBuffer.append(StringDecoder.decode(-21542)+SDataStore.serverHost+""+SDataStore.copyrightText+StringDecoder.decode(14041));
            }
            requestBuffer.append(StringDecoder.decode(7252));

            this.payload = this.requestBuffer.toString();
            this.requestBuffer.delete(0, this.requestBuffer.length());

            {
                // The charges request gets the typed quantity times 1000, so 5 becomes 5000, and
                // decode(30) for a decode(12791) limit. It also gets decode(5818) or decode(5961)
                // by product prefix and a contract key ending in decode(7296); for products not
                // starting with decode(5818), that key also holds the strike price and option
                // type.
                BrokerageChargesRequest brokerageChargesRequest = new BrokerageChargesRequest(this.symbolUpper, StringDecoder.decode(17482), StringDecoder.decode(12773), this.side, (Integer.parseInt(this.quantityField.getText().trim())) * 1000, this.limitPriceValue.trim().equalsIgnoreCase(StringDecoder.decode(12791))?StringDecoder.decode(30):this.limitPriceValue.trim(), StringDecoder.decode(7282), this.productValue.startsWith(StringDecoder.decode(5818)) ? StringDecoder.decode(5818) : StringDecoder.decode(5961), StringDecoder.decode(17497), this.expiryValue, this.productValue.startsWith(StringDecoder.decode(5818)) ? this.productValue + StringDecoder.decode(5391) + this.expiryValue + StringDecoder.decode(5391) + this.strikeValue.replace(StringDecoder.decode(5391), "") + StringDecoder.decode(7296) : this.productValue + StringDecoder.decode(5391) + this.expiryValue + StringDecoder.decode(5391) + this.strikeValue.replace(StringDecoder.decode(5391), "") + StringDecoder.decode(5391) + this.strikePriceValue + StringDecoder.decode(5391) + this.optionTypeValue + StringDecoder.decode(7296));
                String[] splitString = new String[]{StringDecoder.decode(17502) + this.side + StringDecoder.decode(17511), this.payload};
                SDataStore.mainFrame.showOrderConfirmation(splitString, brokerageChargesRequest);
            }
            SDataStore.mainFrame.fileYear = null;


            // Only lastIndex 0 sends the order from this method; for other values the submit ends
            // after the confirmation.
            switch (SDataStore.lastIndex) {
                case 0:
                    this.payload = conInteractive
                            .sendCommand(this.orderMessage);
                    this.ready = true;
                    // Replies starting with decode(7322) show their second decode(4400) token as
                    // an error. A null reply or decode(30) shows decode(7339). decode(5816),
                    // decode(40) and decode(28309) each have their own message. Any other reply is
                    // parsed as an order result.
                    if (this.payload != null && this.payload.startsWith(StringDecoder.decode(7322))) {
                        StringTokenizer tokenizer = new StringTokenizer(
                                this.payload, StringDecoder.decode(4400));
                        tokenizer.nextToken();
                        String errText = tokenizer.nextToken();
                        JOptionPane.showMessageDialog(SDataStore.mainFrame, errText, StringDecoder.decode(7325),
                                JOptionPane.ERROR_MESSAGE);
                        tokenizer = null;
                    } else if (this.payload == null
                            || this.payload.equals(StringDecoder.decode(30))) {
                        SDataStore.mainFrame.showMessage(StringDecoder.decode(7339));
                        return;
                    } else if (this.payload.equals(StringDecoder.decode(5816))) {
                        SDataStore.mainFrame.showMessage(StringDecoder.decode(7378),
                                StringDecoder.decode(7433));
                    } else if (this.payload.equals(StringDecoder.decode(40))) {
                        JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(7449)
                                + this.symbolUpper, StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                        return;
                    } else if (this.payload.equals(StringDecoder.decode(28309))) {
                        SDataStore.mainFrame.showMessage(StringDecoder.decode(28313),
                                StringDecoder.decode(28374));
                        return;
                    } else {
                        // In an order result the third token is the new order number, the fifth
                        // the status flag and the sixth the message. A reply with fewer than six
                        // tokens throws NoSuchElementException, which the Enter handler in
                        // keyPressed logs before resetting ready.
                        StringTokenizer tokenizer = new StringTokenizer(
                                this.payload, StringDecoder.decode(4400));
                        tokenizer.nextToken();
                        tokenizer.nextToken();
                        String newOrderNumber = tokenizer.nextToken();
                        tokenizer.nextToken();
                        String statusFlag = tokenizer.nextToken();
                        String statusMessage = tokenizer.nextToken();
                        // Without an order number, a flag other than decode(7499) shows
                        // decode(7508) plus the number. With one, a flag other than decode(7535)
                        // shows decode(7548) plus the number. Otherwise the reply's own message is
                        // shown. The inputs are disabled in each of these cases.
                        if (this.orderNo.equals(StringDecoder.decode(4907)) && !statusFlag.equalsIgnoreCase(StringDecoder.decode(7499)))
                        {
                            disableInputs();
                            this.statusText = StringDecoder.decode(7508)
                                    + newOrderNumber;
                        } else if (!this.orderNo.equals(StringDecoder.decode(4907)) && !statusFlag.equalsIgnoreCase(StringDecoder.decode(7535)))
                        {
                            disableInputs();
                            this.statusText = StringDecoder.decode(7548)
                                    + newOrderNumber;
                        }
                        else if (statusFlag.equalsIgnoreCase(StringDecoder.decode(7499)) || statusFlag.equalsIgnoreCase(StringDecoder.decode(7535))) {
                            this.statusText = statusMessage;
                            disableInputs();
                        }
                        this.statusLabel.setText(this.statusText);
                        this.statusLabel.setForeground(Color.white);

                        this.ready = false;
                        tokenizer = null;
                    }
                // case 0 runs on into default, which only breaks, so both paths reach the reset
                // below.
                default:
                    break;
            }
        }





        // These resets prepare the window for another Enter. Early returns skip them and rely on
        // their own ready handling.
        this.checksPassed = true;
        this.valid = true;
        this.ready = true;
    }

    /**
     * Checks that run before any request text is built: expiry and strike chosen, the limit price
     * within the circuit limits, then the regular price in regular mode or the target and stop
     * prices in bracket mode. It returns false at the first failure, after the helper or this
     * method has shown a dialog. Helpers report through valid, which is read after each call, and
     * exceptions from number parsing reach the caller.
     */
    private boolean validateOrder() {
        String entered_expiry = (String) this.expiryCombo.getSelectedItem();
        String entered_strike = (String) this.strikeCombo.getSelectedItem();

        requireSelection(this.expiryCombo, StringDecoder.decode(5910), StringDecoder.decode(13018));


        // An empty limit price becomes decode(12791) before the checks, so the range check below
        // skips it.
        if (this.limitPriceField.getText().equals("")
                || this.limitPriceField.getText() == null) {
            this.limitPriceField.setText(StringDecoder.decode(12791));
        }
        if (!this.valid)
            return this.valid;

        requireSelection(this.strikeCombo, StringDecoder.decode(17625), StringDecoder.decode(13018));

        if (!this.valid)
            return this.valid;


        // The range check is skipped for decode(12791), decode(30) and text starting with
        // decode(2349). The key is product, expiry and strike without decode(5391), which
        // checkRange combines with the exchange.
        if (!this.limitPriceField.getText().equalsIgnoreCase(StringDecoder.decode(12791)) &&  !this.limitPriceField.getText().equals(StringDecoder.decode(30)) && !this.limitPriceField.getText().startsWith(StringDecoder.decode(2349))) {


            checkRange(this.limitPriceField,this.limitPriceField, productCombo.getSelectedItem().toString()
                    + StringDecoder.decode(5391) + entered_expiry + StringDecoder.decode(5391)
                    + entered_strike.replaceAll(StringDecoder.decode(5391), ""), exchangeCombo.getSelectedItem().toString(),StringDecoder.decode(-22359));

            if (!this.valid)
                return this.valid;

        }
        // In regular mode a regular price other than decode(-21928) is required: the placeholder
        // path runs the character check, focuses the field and returns false.
        if (this.regularRadio.isSelected()){
            if (!this.regularPriceField.getText().trim().equalsIgnoreCase(StringDecoder.decode(-21928))) {
                if (this.regularPriceField.getText().trim().equalsIgnoreCase("") || this.regularPriceField.getText().trim().equalsIgnoreCase(null)) {
                    JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(-21167) + marketPriceField.getText() + StringDecoder.decode(-21139), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                    this.regularPriceField.grabFocus();
                    return false;
                }
                double regPrice = Double.parseDouble(this.regularPriceField.getText().trim());
                // minPrice is the marketPriceField text before its first decode(5391), as
                // fetchPrice wrote it. A field without that separator makes substring throw, and
                // the exception reaches the Enter handler.
                double minPrice = Double.parseDouble(marketPriceField.getText().substring(0, marketPriceField.getText().indexOf(StringDecoder.decode(5391))));
                if (minPrice == 0.0 && regPrice == 0.0) {
                    JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(-20951), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                    this.regularPriceField.grabFocus();
                    return false;
                } else if (minPrice == 0.0 && regPrice != 0.0) {
                    JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(-21167) + marketPriceField.getText() + StringDecoder.decode(-21139), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                    this.regularPriceField.grabFocus();
                    return false;
                } else {
                    // The price may have four decimals at most and only the allowed characters. A
                    // price inside lowerBound to upperBound, inclusive, passes, so 110 passes with
                    // bounds 95.5 and 110.25. Outside them it passes only when the limit price is
                    // editable and the regular price is not.
                    checkDecimalPlaces(this.regularPriceField, 4, StringDecoder.decode(-21928), StringDecoder.decode(-21928));
                    if (!this.valid)
                        return this.valid;

                    checkAllowedChars(this.regularPriceField, StringDecoder.decode(-31668), StringDecoder.decode(-21928),StringDecoder.decode(-21928));
                    if (!this.valid)
                        return this.valid;

                    double regPrice1 = Double.parseDouble(this.regularPriceField.getText());
                    if (regPrice1 >= this.lowerBound && regPrice1 <= this.upperBound) {
                        return true;
                    } else if (this.limitPriceField.isEditable() && !this.regularPriceField.isEditable()) {
                        return true;
                    } else {
                        JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(-21167) + marketPriceField.getText() + StringDecoder.decode(-21139), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                        this.regularPriceField.grabFocus();
                        return false;
                    }
                }
            } else {
                checkAllowedChars(this.regularPriceField, StringDecoder.decode(-31668), StringDecoder.decode(-21928),StringDecoder.decode(-21928));
                this.regularPriceField.grabFocus();
                return false;
            }
        } else{

            // In bracket mode, unless the title starts with decode(5393), the target and stop get
            // the character check. Each of them that is not on its placeholder is then checked
            // against the circuit limits together with the limit price.
            if(! this.title.startsWith(StringDecoder.decode(5393))){
                checkAllowedChars(this.targetPriceField, StringDecoder.decode(-31668), StringDecoder.decode(-21928),StringDecoder.decode(-21928));
                if (!this.valid)
                    return this.valid;

                checkAllowedChars(this.stopPriceField, StringDecoder.decode(-31668), StringDecoder.decode(-21912),StringDecoder.decode(-21912));
                if (!this.valid)
                    return this.valid;
            }   if (!this.targetPriceField.getText().trim().equalsIgnoreCase(StringDecoder.decode(-21928))) {
                checkRange( this.targetPriceField,this.limitPriceField, productCombo.getSelectedItem().toString()
                        + StringDecoder.decode(5391) + entered_expiry + StringDecoder.decode(5391)
                        + entered_strike.replaceAll(StringDecoder.decode(5391), ""), exchangeCombo.getSelectedItem().toString(),StringDecoder.decode(-21928));

                if (!this.valid)
                    return this.valid;
            }
            if (!this.stopPriceField.getText().trim().equalsIgnoreCase(StringDecoder.decode(-21912))) {
                checkRange(this.stopPriceField,this.limitPriceField, productCombo.getSelectedItem().toString()
                        + StringDecoder.decode(5391) + entered_expiry + StringDecoder.decode(5391)
                        + entered_strike.replaceAll(StringDecoder.decode(5391), ""), exchangeCombo.getSelectedItem().toString(),StringDecoder.decode(-21912));

                if (!this.valid)
                    return this.valid;
            }
        }

        return true;
    }



    /**
     * Checks that the price given by the field lies within the circuit limits of the contract.
     *
     * @param textField      field being checked
     * @param priceField     limit price field
     * @param selectedSymbol contract key
     * @param selectedMarket exchange
     * @param fiedNmae       kind of the checked field
     */
    private void checkRange(JTextField textField, JTextField priceField,
                            String selectedSymbol, String selectedMarket, String fiedNmae) {
        float lowerlimit = 0f;
        float upperlimit = 0f;
        float diff = 0f;
        // Without a cached quote for this contract and exchange nothing is checked, and valid
        // keeps whatever value it had.
        packetMktWatch quotePacket = (packetMktWatch) SDataStore.priceCache.get(selectedSymbol + StringDecoder.decode(4400) + selectedMarket);
        try{
            if (quotePacket != null){
                // The local limitPriceField is the limit price as a float. Parse failures here or
                // below are caught and logged, and they leave valid unchanged.
                float limitPriceField = Float.parseFloat(priceField.getText().trim());
                this.lowerLimit = quotePacket.lowerCircuit;
                this.upperLimit = quotePacket.upperCircuit;
                // On side decode(4894), kind decode(-21928) tests the limit minus the field value,
                // decode(-21912) the limit plus it, and decode(-22359) the limit alone; the other
                // side swaps plus and minus. The value must lie within lowerCircuit to
                // upperCircuit, inclusive. Example: limit 100 and target 5 on side decode(4894)
                // give 95, which passes with limits 90 and 110.
                if (this.buySellField.getText().equalsIgnoreCase(StringDecoder.decode(4894))){
                    if(fiedNmae.equalsIgnoreCase(StringDecoder.decode(-21928))){
                        diff = Float.parseFloat(priceField.getText().trim())
                                - Float.parseFloat(textField.getText().trim());
                        if (diff >= this.lowerLimit && diff <= this.upperLimit) {
                            valid = true;
                        } else {
                            JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(-20904), StringDecoder.decode(5898),
                                    JOptionPane.ERROR_MESSAGE);
                            valid = false;
                            textField.grabFocus();
                        }
                    }
                    if(fiedNmae.equalsIgnoreCase(StringDecoder.decode(-21912))){
                        diff = Float.parseFloat(priceField.getText().trim())
                                + Float.parseFloat(textField.getText().trim());
                        if (diff >= this.lowerLimit && diff <= this.upperLimit) {
                            valid = true;
                        } else {
                            JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(-20842), StringDecoder.decode(5898),
                                    JOptionPane.ERROR_MESSAGE);
                            valid = false;
                            textField.grabFocus();
                        }
                    }else if(fiedNmae.equalsIgnoreCase(StringDecoder.decode(-22359))){
                        if (limitPriceField >= this.lowerLimit && limitPriceField <= this.upperLimit) {
                            valid = true;
                        } else {
                            JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(-20783), StringDecoder.decode(5898),
                                    JOptionPane.ERROR_MESSAGE);
                            valid = false;
                            textField.grabFocus();
                        }
                    }
                }
                else{if(fiedNmae.equalsIgnoreCase(StringDecoder.decode(-21928))){
                    diff = Float.parseFloat(priceField.getText().trim())
                            + Float.parseFloat(textField.getText().trim());
                    if (diff >= this.lowerLimit && diff <= this.upperLimit) {
                        valid = true;
                    } else {
                        JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(-20904), StringDecoder.decode(5898),
                                JOptionPane.ERROR_MESSAGE);
                        valid = false;
                        textField.grabFocus();
                    }
                }
                    if(fiedNmae.equalsIgnoreCase(StringDecoder.decode(-21912))){
                        diff = Float.parseFloat(priceField.getText().trim())
                                - Float.parseFloat(textField.getText().trim());
                        if (diff >= this.lowerLimit && diff <= this.upperLimit) {
                            valid = true;
                        } else {
                            JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(-20842), StringDecoder.decode(5898),
                                    JOptionPane.ERROR_MESSAGE);
                            valid = false;
                            textField.grabFocus();
                        }
                    }
                    else if(fiedNmae.equalsIgnoreCase(StringDecoder.decode(-22359))){
                        if (limitPriceField >= this.lowerLimit && limitPriceField <= this.upperLimit) {
                            valid = true;
                        } else {
                            JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(-20783), StringDecoder.decode(5898),
                                    JOptionPane.ERROR_MESSAGE);
                            valid = false;
                            textField.grabFocus();
                        }
                    }
                }
            }

        } catch(Exception e){SDataStore.logger
                .logError(StringDecoder.decode(4404), e); }

    }



    /**
     * Checks one optional bracket price: a number, not zero, at most one decode(2349), and within
     * the hasValidDecimals limit. On failure it shows a message naming name, focuses the field,
     * resets its text to text and sets ready to true; the caller detects the failure by that reset
     * text. Empty text passes unchecked.
     */
    private void validateOptionalField(JTextField field, String text,String name) {
        if(!field.getText().equals("")){
            if (isNotNumber(field.getText()) == true) {
                JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(-21362)+name+StringDecoder.decode(-21323),
                        StringDecoder.decode(5898),JOptionPane.ERROR_MESSAGE);
                field.grabFocus();
                field.setText(text);
                this.ready = true;
                return;
            }
            if (Float.parseFloat(field.getText()) == 0) {
                JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(-21315)+name+StringDecoder.decode(-21323),
                        StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                field.grabFocus();
                field.setText(text);
                this.ready = true;
                return;
            }
            if (!hasAtMostOneDot(field.getText())) {
                JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(-21267)+name+StringDecoder.decode(-21229),
                        StringDecoder.decode(5898),JOptionPane.ERROR_MESSAGE);
                field.grabFocus();
                field.setText(text);
                this.ready = true;
                return;
            }
            if (!hasValidDecimals(field.getText())) {
                JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(-21220)+name+StringDecoder.decode(-21199)+(long) (Math.log(100) / Math.log(10))+ StringDecoder.decode(6270),
                        StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                field.grabFocus();
                field.setText(text);
                this.ready = true;
                return;
            }

        }

    }

    /**
     * Fails when the selected item is empty text or defaultValue. It then sets valid to false,
     * shows a message containing productType, selects the first item and focuses the combo; on
     * success valid is left as it was. The combo must have a selection, or equals throws
     * NullPointerException.
     */
    private void requireSelection(JComboBox comboBox, String productType, String defaultValue) {
        this.selectedValue = (String) comboBox.getSelectedItem();

        if (this.selectedValue.equals("") || this.selectedValue.equals(defaultValue)) {
            this.valid = false;
            JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(18757) + productType
                    + StringDecoder.decode(18542), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
            comboBox.setSelectedIndex(0);
            comboBox.grabFocus();
        }
        this.selectedValue = null;

    }

    /**
     * Fails when the text ends with decode(2349), or when more than maxDecimals characters follow
     * its first decode(2349); with maxDecimals 4, five fraction characters fail. A failure resets
     * the text to defaultValue and focuses the field, and the message wording depends on whether
     * maxDecimals is 1.
     */
    private void checkDecimalPlaces(JTextField field, int maxDecimals, String name, String defaultValue) {
        String temp = field.getText().trim();
        int dot = temp.indexOf(StringDecoder.decode(2349));

        if (dot != -1) {
            if (temp.endsWith(StringDecoder.decode(2349))) {
                this.valid = false;
                if (maxDecimals == 1) {
                    JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(18497) + maxDecimals
                            + StringDecoder.decode(18522) + name + StringDecoder.decode(18542),
                            StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                } else {JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(18497) + maxDecimals
                        + StringDecoder.decode(18550) + name + StringDecoder.decode(18542),
                        StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                }
                field.setText(defaultValue);
                field.grabFocus();
            } else {
                temp = temp.substring(dot + 1);
                if (temp.length() > maxDecimals) {
                    this.valid = false;
                    if (maxDecimals == 1) {
                        JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(18497) + maxDecimals
                                + StringDecoder.decode(18522) + name + StringDecoder.decode(18542),
                                StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                    } else {
                        JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(18497) + maxDecimals
                                + StringDecoder.decode(18550) + name + StringDecoder.decode(18542),
                                StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                    }
                    field.setText(defaultValue);
                    field.grabFocus();
                }
                temp = null;
            }
        }
        temp = null;
    }

    /**
     * Forwards clicks to MouseAdapter, whose mouseClicked does nothing.
     */
    class MyMouseAdapter extends MouseAdapter{
        public void mouseClicked(MouseEvent e) {

            super.mouseClicked(e);

        }
    }
    /**
     * Verifies that the field contains only allowed characters.   *
     */
    private void checkAllowedChars(JTextField field, String prodMode, String fieldName, String defaultValue) {
        this.fieldText = field.getText().trim();
        // The allowed set is decode(18644) for prodMode decode(4890) and decode(18655) otherwise.
        // Each character is looked up in the set, and the first one missing ends the scan. The
        // callers in this file pass decode(-31668), so they get decode(18655).
        if (prodMode.equals(StringDecoder.decode(4890))) {
            this.allowedChars = StringDecoder.decode(18644);
        } else {
            this.allowedChars = StringDecoder.decode(18655);
        }
        int i = 0;
        while (i < this.fieldText.length()) {
            if (this.allowedChars.indexOf(String.valueOf(this.fieldText.charAt(i))) >= 0) {
                i++;
                continue;
            } else {
                // Only prodMode decode(4890) or decode(-31668) shows a message. Any other mode
                // fails without a dialog but still sets valid to false.
                if (prodMode.equals(StringDecoder.decode(4890))) {
                    JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(18667) + fieldName
                            + StringDecoder.decode(18542), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                } else if(prodMode.equals(StringDecoder.decode(-31668))){
                    JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(18715) + fieldName
                            + StringDecoder.decode(18542), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                }
                this.valid = false;
                // The text is reset to defaultValue unless fieldName is decode(-22192), in which
                // case the user's text stays for editing.
                if(! fieldName.equals(StringDecoder.decode(-22192))){
                    field.setText(defaultValue);}
                field.grabFocus();
                break;
            }
        }
        this.allowedChars = null;
        this.fieldText = null;
        return;
    }
/*============== TICK MULTIPLE METHOD =====
 * this method will check the price entered is proper multiple of tksize
 * 
 */

    private boolean checkTickMultiple(String number, Double tickValue) {

        // d is the tick in units of 1/10000, so tickValue 0.05 gives 500. Only the part after
        // decode(2349) is tested: the text is split on decode(17622), the second piece is
        // right-padded with decode(30) to four characters, parsed and required to be a multiple of
        // d. Text without decode(2349) passes, whatever its whole part.
        Double d =tickValue*10000;

        if (number.contains(StringDecoder.decode(2349))){

            String[]  splitD =  number.split(StringDecoder.decode(17622));
            String num = splitD[1];
            while(num.length()<4){
                num = num + StringDecoder.decode(30);
            }
            return Double.parseDouble(num)%d==0;

        }
        return true;
    }


    /**
     * Locks the form after a reply: the contract, quantity, limit, mode and panel price controls
     * are disabled or made read-only, and focus moves to quantityField.
     */
    private void disableInputs() {
        this.expiryCombo.setEnabled(false);
        this.quantityField.setEditable(false);
        this.strikePriceField.setEditable(false);
        this.limitPriceField.setEditable(false);
        this.extraLotsField.setEnabled(false);
        this.symbolCombo.setEnabled(false);
        this.exchangeCombo.setEnabled(false);
        this.strikeCombo.setEnabled(false);
        this.optionTypeCombo.setEnabled(false);
        this.extraModeCombo.setEnabled(false);
        this.orderModeCombo.setEnabled(false);
        this.regularPriceField.setEnabled(false);
        this.targetPriceField.setEnabled(false);
        this.stopPriceField.setEnabled(false);
        this.trailingPriceField.setEnabled(false);
        this.quantityField.requestFocus();
        return;
    }

    /**
     * Returns true if the given String is either a null object or an
     * empty String. Returns false otherwise.  *
     */
    private boolean isBlank(String string) {
        boolean blank = false;
        if (string == null) {
            blank = true;
        } else if (string.trim().length() == 0) {
            blank = true;
        }
        string = null;
        return blank;
    }

    /**
     * Float.parseFloat decides, so forms such as 1e3, 2f or NaN count as numbers. A null argument
     * throws NullPointerException instead of returning true.
     */
    private boolean isNotNumber(String number) {
        boolean notNumber = false;
        try {
            Float.parseFloat(number);
        } catch (NumberFormatException nfe) {
            notNumber = true;
        }
        number = null;
        return notNumber;
    }

    /**
     * Text that does not parse also counts as negative, so callers reject it either way.
     */
    private boolean isNegative(String number) {
        boolean negative = false;
        try {
            if ((Float.parseFloat(number)) < 0) {
                negative = true;
            }
        } catch (NumberFormatException nfe) {
            negative = true;
        }
        number = null;
        return negative;
    }

    /**
     * True when the text contains no decode(2349); submitOrder requires this for the quantity.
     */
    private boolean lacksDecimal(String number) {
        boolean lacksDecimal = false;
        if (number.indexOf(StringDecoder.decode(2349)) == -1) {
            lacksDecimal = true;
        }
        number = null;
        return lacksDecimal;
    }

    /**
     * The first and last index match both when the separator is absent, where both are -1, and
     * when it occurs once, so zero or one occurrence passes.
     */
    private boolean hasAtMostOneDot(String number) {
        boolean hasAtMostOneDot = false;
        if (number.indexOf(StringDecoder.decode(2349)) == number.lastIndexOf(StringDecoder.decode(2349))) {
            hasAtMostOneDot = true;
        }
        number = null;
        return hasAtMostOneDot;
    }

    /**
     * The limit is the truncated ratio of logarithms, 4 for 10000, so four characters after the
     * first decode(2349) pass and five fail. Text without the separator passes.
     */
    private boolean hasValidDecimals(String number) {
        boolean hasValidDecimals = false;
        int dot = number.indexOf(StringDecoder.decode(2349));

        if (dot != -1) {
            number = number.substring(dot + 1);
            if (number.length() > (long) (Math.log(10000) / Math.log(10))) {
            } else {
                hasValidDecimals = true;
            }
            number = null;
        } else {
            hasValidDecimals = true;
        }
        number = null;
        return hasValidDecimals;
    }

    /**
     * Converts a decimal string to a long scaled by a power of ten matching its fraction digits.
     */
    private Long toScaledLong(String priceToScaledLong) {
        // The text must contain decode(2349), or substring throws; the arrow-key callers catch
        // that. The scale is decode(40) followed by one decode(30) per fraction character, parsed
        // as a long, and the result is the whole part times that scale plus the fraction digits.
        String digit = priceToScaledLong;
        String digit2 = digit.substring(digit.indexOf(StringDecoder.decode(2349)) + 1);
        String digit1 = digit.substring(0, digit.indexOf(StringDecoder.decode(2349)));
        String value = StringDecoder.decode(40);
        for (int i = 0; i < digit2.length(); i++) {
            value = value.concat(StringDecoder.decode(30));
        }
        Long scaledValue = Long.parseLong(digit1) * Long.parseLong(value) + Long.parseLong(digit2);
        return scaledValue;
    }


}
