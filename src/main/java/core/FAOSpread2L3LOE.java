/*
 * Drives an internal order-entry frame with a first row of choices, a second row that mirrors it,
 * a quantity field (priceField) and a price field (rateField). loadOrder primes the form and sets
 * editMode to 0. actionPerformed then cascades product, underlying, expiry and leg choices, taking
 * lot and tick sizes from SDataStore maps. Focus and key listeners push the quantity toward lot
 * multiples and step the price by the tick. Enter schedules submitOrder, which validates the
 * fields, builds a delimited request and a readable summary, shows a confirmation and, in
 * connection mode 0, sends the request and shows the reply.
 */
package core;

import text.StringDecoder;

import com.norranix.ComboxBgClrRenderBuy;
import com.norranix.ComboxBgClrRenderForSell;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * The frame registers itself as the action, key and focus listener of its own controls, so each
 * handler below first works out which control raised the event.
 */
public class FAOSpread2L3LOE extends PibInternalFrame implements ActionListener, KeyListener, FocusListener {

    /**
     * Content pane that receives the GridBagLayout; its width also bounds the wrapped status text
     * in submitOrder.
     */
    private Container contentPane;
    /**
     * Filled from SDataStore.historyEntries. loadOrder makes it editable only when
     * SDataStore.mode2 is above 0, and submitOrder reads its selection as the instrument.
     */
    protected JComboBox contractBox;
    /**
     * Editor component of contractBox. It carries the focus and key listeners and the +/-
     * bindings, and focusLost puts the decode(5427) value back when it is left blank.
     */
    protected JTextField contractEditor;
    /**
     * Spans columns 3 to 10 across rows 0 and 1. loadOrder sets its text, and submitOrder replaces
     * that text with the wrapped reply.
     */
    private JLabel statusLabel;
    /**
     * Last text field that gained or lost focus. When a combo box loses focus this still names the
     * earlier text field, so focusLost runs that field's branch with trimmedText taken from the
     * combo's selection.
     */
    private JTextField focusedField;
    /**
     * Combo box that raised the latest action event or gained focus.
     */
    private JComboBox sourceBox;
    /**
     * Labels are named by the grid row and column they occupy. R0 labels head row 1, R2 labels
     * head the field row 3, and R5C8 and R6C8 sit at column 8 in rows 5 and 6.
     */
    private JLabel lblR2C0;
    private JLabel lblR2C1;
    private JLabel lblR2C2;
    private JLabel lblR2C5;
    private JLabel lblR2C4;
    private JLabel lblR2C3;
    private JLabel lblR2C6;
    private JLabel lblR2C8;
    private JLabel lblR2C9;
    private JLabel lblR0C0;
    private JLabel lblR0C2;
    private JLabel lblR0C1;
    private JLabel lblR5C8;
    private JLabel lblR6C8;
    private JLabel lblR2C7;
    /**
     * Holds the decode(4894) and decode(4900) items, as counterSideBox does. In edit mode the side
     * branch selects the other item in counterSideBox, and modeBox changes move this box's index.
     */
    private JComboBox sideBox;
    /**
     * Product names taken from SDataStore.indexList; a change refills underlyingBox and spreadBox
     * through filterKeys.
     */
    private JComboBox productBox;
    /**
     * Distinct underlying names for the selected product; a change refills expiryBox and clears
     * legBox.
     */
    protected JComboBox underlyingBox;
    /**
     * Holds either the single expiry of an fnoSpreads entry or the group codes found through
     * navGroups.
     */
    private JComboBox expiryBox;
    private JTextField strikeField;
    /**
     * Three items; in edit mode its index is copied to altSideBox.
     */
    private JComboBox optionTypeBox;
    /**
     * Holds the quantity, not a price. submitOrder reads it as quantityText, and the focus and
     * arrow-key handlers keep it near multiples of lotSize.
     */
    protected JTextField priceField;
    /**
     * Holds the price. submitOrder checks it against tickSize and formats it with formatter.
     */
    private JTextField rateField;
    /**
     * Holds only decode(4841); loadOrder and submitOrder map its item to and from the kind codes.
     */
    private JComboBox kindBox;
    /**
     * Its selection sets sideBox's index through the mode branch of actionPerformed.
     */
    private JComboBox modeBox;
    /**
     * Offers decode(27998), plus decode(7282) when mode2 is non-zero or altPairAllowed is set. Its
     * item goes into both payloads and into the charges request.
     */
    private JComboBox pairBox;
    /**
     * Holds one market item that goes into the request; loadOrder disables it for keys found in
     * fnoSpreads.
     */
    protected JComboBox marketBox;
    /**
     * Second-row side. It is disabled after loadOrder and changes only through the side branch.
     */
    private JComboBox counterSideBox;
    /**
     * Second-row product, kept on productBox's item. submitOrder reads it to decide whether the
     * second-row strike and option fields go into the request.
     */
    private JComboBox seriesTypeBox;
    /**
     * Receives the same underlying names as underlyingBox and follows its selection; its item goes
     * into the request as the spread value.
     */
    protected JComboBox spreadBox;
    /**
     * Second-row leg. It holds either an fnoSpreads entry's exchange or codes from navGroupDetails
     * other than the chosen expiry.
     */
    private JComboBox legBox;
    /**
     * Mirror of strikeField, copied in focusLost while editMode is 0.
     */
    private JTextField altField;
    /**
     * Mirror of optionTypeBox, with the same item list; its index is copied in edit mode.
     */
    private JComboBox altSideBox;
    private JButton button1;
    private JButton button2;
    /**
     * Shared vector from SDataStore, copied into an array when contractBox is built.
     */
    private Vector historyList = SDataStore.historyEntries;
    /**
     * priceTrigger from loadOrder. When it equals the decode(4907) value, the quantity handlers
     * insist on lot multiples and submitOrder writes the first trailer form. It stays null until
     * loadOrder runs.
     */
    private String detail;
    /**
     * Delimited request built by submitOrder and sent through conInteractive.sendCommand.
     */
    String firstPayload;
    /**
     * Readable summary built by submitOrder; after a send it holds the reply instead.
     */
    String payload;
    /**
     * Text shown in statusLabel after a reply.
     */
    private String displayKey;
    /**
     * Reused for both payloads and emptied after each one.
     */
    private StringBuffer buffer = new StringBuffer();
    private StringBuffer spareBuffer = new StringBuffer();
    private StringTokenizer tokens;
    private String selectedValue = "";
    private String trimmedText = "";
    /**
     * Starts at 10 and loadOrder sets it to 0. The mirroring in actionPerformed and focusLost runs
     * only at 0, and so does the whole body of submitOrder.
     */
    private int editMode = 10;
    private String side;
    private String instrument;
    private String productType;
    private String underlying;
    private String expiry;
    private String strikeText;
    private String optionType;
    private String quantityText;
    private String priceText;
    private String orderKind;
    private String counterSide;
    private String seriesType;
    private String spreadName;
    private String leg;
    private String altText;
    private String altSide;
    /**
     * Key passed to loadOrder, reset to the decode(4907) value when it is not in fnoSpreads. The
     * underlying and expiry branches use it to choose between the fnoSpreads entry and the
     * navGroups path, and the +/- actions pass it to placeOrder.
     */
    protected String selectedKey = StringDecoder.decode(4907);
    /**
     * The buy renderer goes on first-row boxes and the sell renderer on second-row boxes; the side
     * branch passes each renderer its side.
     */
    private ComboxBgClrRenderBuy buyRenderer;
    private ComboxBgClrRenderForSell sellRenderer;
    /**
     * Cleared when Enter schedules a submit, so further Enter presses are ignored. A validation
     * failure, an exception or the end of submitOrder sets it back.
     */
    private boolean submitReady = true;
    /**
     * Scratch value for the up and down keys on priceField, reset to 0 on each key press.
     */
    private int stepValue;
    /**
     * Lot size from the ratio of the matched spread entry; it is the quantity step. While it is 0
     * the modulo steps in focusLost throw, and the exception is swallowed there.
     */
    private int lotSize;
    /**
     * Price tick from the basis of the matched spread entry. The arrow keys on rateField move by
     * it, and submitOrder checks the price against it.
     */
    private double tickSize;
    /**
     * Price passed to loadOrder; the +/- actions forward it to placeOrder.
     */
    private String priceInit;
    /**
     * Raw loid from loadOrder. On the fnoSpreads path, when detail is not the decode(4907) value,
     * the underlying and expiry branches put it into priceField.
     */
    private String qtyAndExtra;
    /**
     * Sequence of the outstanding order stored under priceTrigger, or -1 on a fresh frame; it is
     * appended near the end of firstPayload.
     */
    private int layoutValue = -1;
    /**
     * Used only while loadOrder reads the sequence, then set back to null at once.
     */
    private packetOutstandingOrder outstanding = null;
    /**
     * First part of loid, used to prefill the quantity.
     */
    private String qtyValue = null;
    /**
     * Second part of loid, or decode(30) when there is none; it ends firstPayload.
     */
    private String extraValue = null;
    private String spareText = null;
    /**
     * Formats prices with the decode(-20731) pattern: on focus loss, when stepping with the arrow
     * keys, and when building the request.
     */
    DecimalFormat formatter = new DecimalFormat(StringDecoder.decode(-20731));
    ArrayList scratchList = null;
    /**
     * Bound to the typed '+' key on several controls. It calls placeOrder with the same value as
     * sideBox's first item, along with selectedKey and priceInit.
     */
    Action addAction = new AbstractAction() {
        @Override
        public void actionPerformed(ActionEvent e) {
            SDataStore.parentFrame.placeOrder(StringDecoder.decode(4907), StringDecoder.decode(4894), selectedKey, StringDecoder.decode(4907), StringDecoder.decode(4907), priceInit, StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907));
        }
    };
    /**
     * Bound to the typed '-' key. It makes the same call as addAction but with sideBox's second
     * item.
     */
    Action removeAction = new AbstractAction() {
        @Override
        public void actionPerformed(ActionEvent e) {
            SDataStore.parentFrame.placeOrder(StringDecoder.decode(4907), StringDecoder.decode(4900), selectedKey, StringDecoder.decode(4907), StringDecoder.decode(4907), priceInit, StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907));
        }
    };

    /**
     * Builds every control, places them on a GridBagLayout, wires the listeners, renderers and key
     * bindings, then packs the frame and sets its location. It selects product index 0, which
     * fills underlyingBox and spreadBox. editMode stays at 10, so loadOrder must run before the
     * form mirrors rows or submits.
     */
    protected FAOSpread2L3LOE() {
        super(StringDecoder.decode(5591), false, true, false, true, 45);
        this.buyRenderer = new ComboxBgClrRenderBuy();
        this.sellRenderer = new ComboxBgClrRenderForSell();
        contentPane = this.getContentPane();
        // JComboBox takes an array here, so the shared history vector is copied element by
        // element; later changes to the vector do not reach the box.
        int historySize = historyList.size();
        String[] historyArray = new String[historySize];
        NEW_HISTORY:
        {
            int index = 0;
            for (; index < historySize; index++) {
                historyArray[index] = (String) historyList.elementAt(index);
            }
            contractBox = new JComboBox(historyArray);
            contractBox.setEditable(false);
            // The editor exists even while contractBox is not editable. Listeners and bindings go
            // on it here, and loadOrder turns editing on when mode2 is above 0.
            contractEditor = (JTextField) contractBox.getEditor().getEditorComponent();
        }
        marketBox = new JComboBox(new Object[] { StringDecoder.decode(98411) });
        marketBox.setEditable(false);
        Object[] modeList = { StringDecoder.decode(144157), StringDecoder.decode(144166) };
        NEW_MODE:
        {
            modeBox = new JComboBox(modeList);
            modeBox.setEditable(false);
            pairBox = new JComboBox();
        }
        // Both branches add decode(27998) first, so index 0 holds the same item in every mode;
        // loadOrder relies on index 0 when no strategy is given.
        if (SDataStore.mode2 == 0 && !SDataStore.altPairAllowed) {
            pairBox.addItem(StringDecoder.decode(27998));
        } else {
            pairBox.addItem(StringDecoder.decode(27998));
            pairBox.addItem(StringDecoder.decode(7282));
        }
        Object dummy = null;
        this.scratchList = new ArrayList();
        this.lblR2C0 = new JLabel(StringDecoder.decode(4207));
        this.lblR2C1 = new JLabel(StringDecoder.decode(13152));
        this.lblR2C2 = new JLabel(StringDecoder.decode(4330));
        this.lblR2C5 = new JLabel(StringDecoder.decode(13208));
        this.lblR2C4 = new JLabel(StringDecoder.decode(13195));
        this.lblR2C3 = new JLabel(StringDecoder.decode(13183));
        this.lblR2C6 = new JLabel(StringDecoder.decode(-22120));
        this.lblR2C8 = new JLabel(StringDecoder.decode(144174));
        this.lblR0C1 = new JLabel(StringDecoder.decode(11927));
        this.lblR0C2 = new JLabel(StringDecoder.decode(26871));
        this.lblR2C7 = new JLabel(StringDecoder.decode(11972));
        this.lblR0C0 = new JLabel(StringDecoder.decode(4186));
        this.lblR2C9 = new JLabel(StringDecoder.decode(20104));
        this.button1 = new JButton(StringDecoder.decode(71415));
        this.button2 = new JButton(StringDecoder.decode(12901));
        this.lblR5C8 = new JLabel(StringDecoder.decode(-25710));
        this.lblR6C8 = new JLabel(StringDecoder.decode(-25676));
        // One array feeds both side boxes, but each box builds its own model, so their selections
        // stay independent.
        String[] sideList = { StringDecoder.decode(4894), StringDecoder.decode(4900) };
        NEW_SIDE:
        {
            this.sideBox = new JComboBox(sideList);
            this.counterSideBox = new JComboBox(sideList);
            this.sideBox.setEditable(false);
            this.counterSideBox.setEditable(false);
            Object dummyA = null;
            ArrayList namesList = new ArrayList();
            int productIndex = 0;
            // Each indexList entry contributes the text before its first decode(5391) separator.
            // An entry without that separator makes indexOf return -1, and substring then throws.
            for (; productIndex < SDataStore.indexList.size(); productIndex++) {
                String productEntry = ((String) SDataStore.indexList.get(productIndex)).toString();
                String productName = productEntry.substring(0, productEntry.indexOf(StringDecoder.decode(5391)));
                namesList.add(productName);
            }
            CONTINUE_CYCLE:
            {
                // productBox and seriesTypeBox hold identical lists, which lets the product branch
                // copy the selected index across.
                this.productBox = new JComboBox(namesList.toArray());
                this.seriesTypeBox = new JComboBox(namesList.toArray());
                this.productBox.setEditable(false);
                this.seriesTypeBox.setEditable(false);
                this.underlyingBox = new JComboBox();
                this.spreadBox = new JComboBox();
                this.expiryBox = new JComboBox();
                this.legBox = new JComboBox();
                this.underlyingBox.addActionListener(this);
                this.underlyingBox.setEditable(false);
                this.spreadBox.setEditable(false);
                this.expiryBox.setEditable(false);
                this.legBox.setEditable(false);
                // Stays disabled until loadOrder or the expiry branch enables it.
                this.legBox.setEnabled(false);
                this.strikeField = new JTextField();
                this.altField = new JTextField();
                // optionTypeBox and altSideBox hold the same three items, so the edit-mode index
                // copy lines them up.
                String[] optionList = { StringDecoder.decode(12784), StringDecoder.decode(5636), StringDecoder.decode(5641) };
                NEW_TYPES:
                {
                    this.optionTypeBox = new JComboBox(optionList);
                    this.altSideBox = new JComboBox(optionList);
                    this.optionTypeBox.setEditable(false);
                    this.altSideBox.setEditable(false);
                    Object dummyB = null;
                    this.priceField = new JTextField();
                }
                // A null transfer handler turns off paste and drag into the field, so text arrives
                // only through keystrokes, which keyTyped filters.
                this.priceField.setTransferHandler(null);
            }
        }
        this.rateField = new JTextField();
        // Same as for priceField: rateField accepts only typed keystrokes.
        this.rateField.setTransferHandler(null);
        String[] kindList = { StringDecoder.decode(4841) };
        NEW_KIND:
        {
            this.kindBox = new JComboBox(kindList);
            this.kindBox.setEditable(false);
            Object dummyC = null;
            this.statusLabel = new JLabel(StringDecoder.decode(5674));
        }
        // Row 0 holds three labels, and row 1 holds contract, market and mode, with statusLabel
        // filling columns 3 to 10 over both rows. Row 2 holds labels, row 3 the first-row fields
        // in columns 0 to 9, row 4 the second-row fields in columns 0 to 5, and rows 5 and 6 two
        // labels at column 8.
        GridBagLayout gridBagLayout = new GridBagLayout();
        contentPane.setLayout(gridBagLayout);
        // GridBagLayout copies the constraints on each setConstraints call, so one object is
        // reused. Any field not reassigned, such as ipadx, ipady or insets, carries over to the
        // next component.
        GridBagConstraints constraints = new GridBagConstraints();
        // Preferred sizes derive from these factors: underlyingBox is 11 times 9 = 99 by 16
        // pixels, and expiryBox is 11 times 8 = 88 by 16.
        int columnWidthFactor = 11;
        int rowHeightFactor = 16;
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.insets = new java.awt.Insets(5, 5, 1, 1);
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weightx = 1.0d;
        constraints.ipadx = 10;
        gridBagLayout.setConstraints(lblR0C0, constraints);
        contentPane.add(lblR0C0);
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.ipadx = 15;
        gridBagLayout.setConstraints(contractBox, constraints);
        contentPane.add(contractBox);
        constraints.gridx = 1;
        constraints.gridy = 0;
        constraints.ipadx = 0;
        gridBagLayout.setConstraints(lblR0C1, constraints);
        contentPane.add(lblR0C1);
        constraints.gridx = 1;
        constraints.gridy = 1;
        gridBagLayout.setConstraints(marketBox, constraints);
        contentPane.add(marketBox);
        constraints.gridx = 2;
        constraints.gridy = 0;
        gridBagLayout.setConstraints(lblR0C2, constraints);
        contentPane.add(lblR0C2);
        constraints.gridx = 2;
        constraints.gridy = 1;
        gridBagLayout.setConstraints(modeBox, constraints);
        contentPane.add(modeBox);
        constraints.gridx = 3;
        constraints.gridy = 0;
        // statusLabel alone spans 8 columns and 2 rows; gridwidth and gridheight go back to 1
        // before row 2.
        constraints.gridwidth = 8;
        constraints.gridheight = 2;
        constraints.insets = new java.awt.Insets(0, 20, 0, 0);
        constraints.anchor = GridBagConstraints.CENTER;
        gridBagLayout.setConstraints(statusLabel, constraints);
        contentPane.add(statusLabel);
        constraints.gridx = 0;
        constraints.gridy = 2;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.insets = new java.awt.Insets(5, 5, 1, 1);
        constraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagLayout.setConstraints(lblR2C0, constraints);
        contentPane.add(lblR2C0);
        constraints.gridx = 0;
        constraints.gridy = 3;
        constraints.ipadx = 15;
        gridBagLayout.setConstraints(sideBox, constraints);
        contentPane.add(sideBox);
        constraints.gridx = 1;
        constraints.gridy = 2;
        constraints.ipadx = 0;
        gridBagLayout.setConstraints(lblR2C1, constraints);
        contentPane.add(lblR2C1);
        constraints.gridx = 1;
        constraints.gridy = 3;
        constraints.ipadx = 5;
        gridBagLayout.setConstraints(productBox, constraints);
        contentPane.add(productBox);
        constraints.gridx = 2;
        constraints.gridy = 2;
        gridBagLayout.setConstraints(lblR2C2, constraints);
        contentPane.add(lblR2C2);
        constraints.gridx = 2;
        constraints.gridy = 3;
        constraints.ipady = 5;
        this.underlyingBox.setPreferredSize(new Dimension(columnWidthFactor * 9, rowHeightFactor));
        gridBagLayout.setConstraints(this.underlyingBox, constraints);
        contentPane.add(this.underlyingBox);
        constraints.gridx = 3;
        constraints.gridy = 2;
        gridBagLayout.setConstraints(lblR2C3, constraints);
        contentPane.add(lblR2C3);
        constraints.gridx = 3;
        constraints.gridy = 3;
        constraints.ipady = 5;
        gridBagLayout.setConstraints(this.expiryBox, constraints);
        this.expiryBox.setPreferredSize(new Dimension(columnWidthFactor * 8, rowHeightFactor));
        contentPane.add(this.expiryBox);
        constraints.gridx = 4;
        constraints.gridy = 2;
        gridBagLayout.setConstraints(lblR2C4, constraints);
        contentPane.add(lblR2C4);
        constraints.gridx = 4;
        constraints.gridy = 3;
        constraints.ipady = 5;
        gridBagLayout.setConstraints(this.strikeField, constraints);
        contentPane.add(this.strikeField);
        constraints.gridx = 5;
        constraints.gridy = 2;
        constraints.ipady = 0;
        gridBagLayout.setConstraints(lblR2C5, constraints);
        contentPane.add(lblR2C5);
        constraints.gridx = 5;
        constraints.gridy = 3;
        gridBagLayout.setConstraints(this.optionTypeBox, constraints);
        contentPane.add(this.optionTypeBox);
        constraints.gridx = 6;
        constraints.gridy = 2;
        gridBagLayout.setConstraints(lblR2C6, constraints);
        contentPane.add(lblR2C6);
        constraints.gridx = 6;
        constraints.gridy = 3;
        constraints.ipady = 5;
        gridBagLayout.setConstraints(this.priceField, constraints);
        contentPane.add(this.priceField);
        constraints.gridx = 7;
        constraints.gridy = 2;
        gridBagLayout.setConstraints(lblR2C7, constraints);
        contentPane.add(lblR2C7);
        constraints.gridx = 7;
        constraints.gridy = 3;
        constraints.ipady = 0;
        gridBagLayout.setConstraints(pairBox, constraints);
        contentPane.add(pairBox);
        constraints.gridx = 8;
        constraints.gridy = 2;
        gridBagLayout.setConstraints(lblR2C8, constraints);
        contentPane.add(lblR2C8);
        constraints.gridx = 8;
        constraints.gridy = 3;
        constraints.ipady = 5;
        gridBagLayout.setConstraints(this.rateField, constraints);
        contentPane.add(this.rateField);
        constraints.gridx = 9;
        constraints.gridy = 2;
        constraints.ipady = 0;
        gridBagLayout.setConstraints(lblR2C9, constraints);
        contentPane.add(lblR2C9);
        constraints.gridx = 9;
        constraints.gridy = 3;
        gridBagLayout.setConstraints(kindBox, constraints);
        contentPane.add(kindBox);
        constraints.gridx = 0;
        constraints.gridy = 4;
        constraints.ipadx = 15;
        gridBagLayout.setConstraints(counterSideBox, constraints);
        contentPane.add(counterSideBox);
        constraints.gridx = 1;
        constraints.gridy = 4;
        constraints.ipadx = 0;
        gridBagLayout.setConstraints(seriesTypeBox, constraints);
        contentPane.add(seriesTypeBox);
        constraints.gridx = 2;
        constraints.gridy = 4;
        gridBagLayout.setConstraints(spreadBox, constraints);
        contentPane.add(spreadBox);
        constraints.gridx = 3;
        constraints.gridy = 4;
        gridBagLayout.setConstraints(legBox, constraints);
        contentPane.add(legBox);
        constraints.gridx = 4;
        constraints.gridy = 4;
        constraints.ipady = 5;
        gridBagLayout.setConstraints(altField, constraints);
        contentPane.add(altField);
        constraints.gridx = 5;
        constraints.gridy = 4;
        constraints.ipady = 0;
        gridBagLayout.setConstraints(altSideBox, constraints);
        contentPane.add(altSideBox);
        // Both bottom labels span two columns with narrow insets.
        constraints.gridx = 8;
        constraints.gridy = 5;
        constraints.gridwidth = 2;
        constraints.insets = new java.awt.Insets(1, 1, 1, 1);
        gridBagLayout.setConstraints(lblR5C8, constraints);
        contentPane.add(lblR5C8);
        constraints.gridx = 8;
        constraints.gridy = 6;
        gridBagLayout.setConstraints(lblR6C8, constraints);
        contentPane.add(lblR6C8);
        // Selecting index 0 after the listener is attached runs the product branch, which fills
        // underlyingBox and spreadBox.
        this.productBox.addActionListener(this);
        this.productBox.setSelectedIndex(0);
        this.underlyingBox.addActionListener(this);
        // Each control given this focus listener is a JTextField or a JComboBox, the two types
        // focusGained and focusLost cast to.
        this.underlyingBox.addFocusListener(this);
        this.strikeField.addFocusListener(this);
        this.priceField.addFocusListener(this);
        this.rateField.addFocusListener(this);
        this.contractEditor.addFocusListener(this);
        this.productBox.addFocusListener(this);
        this.pairBox.addFocusListener(this);
        this.modeBox.addFocusListener(this);
        this.marketBox.addFocusListener(this);
        // Key listeners on all these controls let Enter and Escape work from any of them;
        // keyPressed handles the arrow keys only for priceField and rateField.
        this.contractBox.addKeyListener(this);
        this.contractEditor.addKeyListener(this);
        this.sideBox.addKeyListener(this);
        this.productBox.addKeyListener(this);
        this.underlyingBox.addKeyListener(this);
        this.expiryBox.addKeyListener(this);
        this.strikeField.addKeyListener(this);
        this.optionTypeBox.addKeyListener(this);
        this.priceField.addKeyListener(this);
        this.rateField.addKeyListener(this);
        this.kindBox.addKeyListener(this);
        this.marketBox.addKeyListener(this);
        this.modeBox.addKeyListener(this);
        this.modeBox.addActionListener(this);
        this.pairBox.addKeyListener(this);
        this.pairBox.addActionListener(this);
        this.sideBox.addActionListener(this);
        this.productBox.addActionListener(this);
        this.optionTypeBox.addActionListener(this);
        this.kindBox.addActionListener(this);
        this.expiryBox.addKeyListener(this);
        this.legBox.addKeyListener(this);
        // First-row boxes use the buy renderer and second-row boxes the sell renderer; the side
        // branch updates both with their sides.
        this.sideBox.setRenderer(this.buyRenderer);
        this.productBox.setRenderer(this.buyRenderer);
        this.expiryBox.setRenderer(this.buyRenderer);
        this.optionTypeBox.setRenderer(this.buyRenderer);
        this.underlyingBox.setRenderer(this.buyRenderer);
        this.counterSideBox.setRenderer(this.sellRenderer);
        this.seriesTypeBox.setRenderer(this.sellRenderer);
        this.legBox.setRenderer(this.sellRenderer);
        this.altSideBox.setRenderer(this.sellRenderer);
        this.spreadBox.setRenderer(this.sellRenderer);
        this.priceField.setText("");
        // These are typed-key strokes in each control's WHEN_FOCUSED map, and the action object
        // itself is the action-map key. In priceField, Swing runs key listeners before bindings,
        // and keyTyped passes '+' and '-' unconsumed, so the bindings fire unless the field
        // already holds 9 characters.
        this.contractEditor.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0), addAction);
        this.contractEditor.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0), removeAction);
        this.modeBox.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0), addAction);
        this.modeBox.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0), removeAction);
        this.productBox.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0), addAction);
        this.productBox.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0), removeAction);
        this.underlyingBox.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0), addAction);
        this.underlyingBox.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0), removeAction);
        this.expiryBox.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0), addAction);
        this.expiryBox.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0), removeAction);
        this.priceField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('+'), 0), addAction);
        this.priceField.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(new Character('-'), 0), removeAction);
        this.contractEditor.getActionMap().put(addAction, addAction);
        this.contractEditor.getActionMap().put(removeAction, removeAction);
        this.modeBox.getActionMap().put(addAction, addAction);
        this.modeBox.getActionMap().put(removeAction, removeAction);
        this.productBox.getActionMap().put(addAction, addAction);
        this.productBox.getActionMap().put(removeAction, removeAction);
        this.underlyingBox.getActionMap().put(addAction, addAction);
        this.underlyingBox.getActionMap().put(removeAction, removeAction);
        this.expiryBox.getActionMap().put(addAction, addAction);
        this.expiryBox.getActionMap().put(removeAction, removeAction);
        this.priceField.getActionMap().put(addAction, addAction);
        this.priceField.getActionMap().put(removeAction, removeAction);
        // pack sizes the frame to the preferred sizes set above, and the frame is then placed at x
        // 0, y 295.
        this.pack();
        this.setLocation(0, 295);
    }

    /**
     * Sets white text on the product, underlying, expiry and option type boxes and on every
     * second-row box except counterSideBox. The side branch calls it after changing the renderers'
     * status.
     */
    private void setForegroundWhite(String selectedValue) {
        this.productBox.setForeground(java.awt.Color.white);
        this.underlyingBox.setForeground(java.awt.Color.white);
        this.expiryBox.setForeground(java.awt.Color.white);
        this.optionTypeBox.setForeground(java.awt.Color.white);
        this.seriesTypeBox.setForeground(java.awt.Color.white);
        this.spreadBox.setForeground(java.awt.Color.white);
        this.legBox.setForeground(java.awt.Color.white);
        this.altSideBox.setForeground(java.awt.Color.white);
    }

    /**
     * Dispatches on the combo box that fired; only combo boxes register this listener, so the cast
     * holds. Product refills the underlying and spread lists, underlying refills expiry and clears
     * leg, expiry refills leg on the group path, and leg looks up dailySips for lot and tick.
     * Side, option type and mode keep the second row and sideBox in step. pairBox and kindBox fire
     * here but match no branch.
     */
    @Override
    public void actionPerformed(ActionEvent ae) {
        this.sourceBox = (JComboBox) ae.getSource();
        this.selectedValue = (String) this.sourceBox.getSelectedItem();
        // Only in edit mode: the strike and alt fields take opposite background colors, and
        // counterSideBox takes the other side.
        if (this.sourceBox == this.sideBox) {
            if (this.editMode == 0) {
                if (selectedValue.startsWith(StringDecoder.decode(4894))) {
                    strikeField.setBackground(java.awt.Color.BLUE);
                    altField.setBackground(java.awt.Color.RED);
                    counterSideBox.setSelectedItem(StringDecoder.decode(4900));
                } else if (selectedValue.startsWith(StringDecoder.decode(4900))) {
                    strikeField.setBackground(java.awt.Color.red);
                    altField.setBackground(java.awt.Color.BLUE);
                    counterSideBox.setSelectedItem(StringDecoder.decode(4894));
                }
                // The renderers recolor from these statuses, and updateUI repaints with them.
                this.buyRenderer.setStatus(selectedValue);
                this.sellRenderer.setStatus(this.counterSideBox.getSelectedItem().toString());
                this.setForegroundWhite(this.selectedValue);
                this.updateUI();
            }
        } else if (this.sourceBox == this.productBox) {
            this.productType = (String) this.productBox.getSelectedItem();
            // Products starting with the decode(5818) value take no strike or option type here, so
            // those controls are locked.
            if (selectedValue.startsWith(StringDecoder.decode(5818))) {
                this.optionTypeBox.setEnabled(false);
                this.strikeField.setEditable(false);
            }
            // Both lists are cleared first, so the refill from filterKeys replaces their contents
            // rather than appending.
            this.underlyingBox.removeAllItems();
            this.spreadBox.removeAllItems();
            Vector selectionList = this.filterKeys(SDataStore.fundKeys, true);
            int index = 0;
            for (; index < selectionList.size(); index++) {
                this.underlyingBox.addItem(selectionList.elementAt(index));
                this.spreadBox.addItem(selectionList.elementAt(index));
            }
            // seriesTypeBox follows by item. In edit mode it is also set by index, which gives the
            // same entry because both boxes hold the same list.
            this.seriesTypeBox.setSelectedItem(this.productType);
            if (this.editMode == 0) {
                this.seriesTypeBox.setSelectedIndex(this.productBox.getSelectedIndex());
            }
            // expiryBox gets this listener only through remove-then-add pairs, so it never holds
            // more than one registration however often the branch runs.
            this.expiryBox.removeActionListener(this);
            this.expiryBox.addActionListener(this);
        } else if (this.sourceBox == this.underlyingBox) {
            Object item = this.underlyingBox.getSelectedItem();
            if (item != null) {
                this.underlying = item.toString().trim();
            }
            // The expiryBox and legBox listeners come off before the boxes are cleared, so
            // emptying and refilling them does not run their branches.
            this.expiryBox.removeAllItems();
            this.expiryBox.removeActionListener(this);
            this.legBox.removeAllItems();
            this.legBox.removeActionListener(this);
            // aliasMap can map a key to another key; without a mapping the key is used as it is.
            String tempKey = (String) SDataStore.aliasMap.get(this.selectedKey);
            if (tempKey == null) {
                tempKey = this.selectedKey;
            }
            // On the spread path a known key fixes exactly one expiry (the entry's strike), one
            // leg (its exchange), lotSize and tickSize. The expiry listener is not re-attached on
            // this path.
            if (!tempKey.equalsIgnoreCase(StringDecoder.decode(4907))) {
                packetFnOSpread spreadObj = (packetFnOSpread) SDataStore.fnoSpreads.get(tempKey);
                if (spreadObj != null) {
                    this.expiryBox.addItem(spreadObj.strike);
                    this.legBox.addItem(spreadObj.exchange);
                    this.legBox.setEnabled(false);
                    this.lotSize = spreadObj.ratio;
                    this.tickSize = spreadObj.basis;
                    // When detail equals the decode(4907) value the quantity starts at one lot, so
                    // a ratio of 50 gives "50". Otherwise the raw loid from loadOrder is shown.
                    if (this.detail.equalsIgnoreCase(StringDecoder.decode(4907))) {
                        this.priceField.setText("" + this.lotSize);
                    } else {
                        this.priceField.setText(this.qtyAndExtra);
                    }
                }
            } else {
                // On the group path, each group code of the underlying is offered only when
                // navGroupDetails has a set under the underlying, the decode(4400) separator and
                // that code. An underlying with no navGroups entry makes the loop throw
                // NullPointerException. If every code fails the check, setSelectedIndex(0) throws
                // IllegalArgumentException on the empty box.
                Set groupSet = (Set) SDataStore.navGroups.get(this.underlying);
                for (Object groupEntry : groupSet) {
                    String groupCode = groupEntry.toString();
                    Set detailSet = (Set) SDataStore.navGroupDetails.get(this.underlying + StringDecoder.decode(4400) + groupCode);
                    if (detailSet != null) {
                        this.expiryBox.addItem(groupCode);
                    }
                }
                this.expiryBox.setSelectedIndex(0);
                // The listener is attached after the first code is selected, so that selection
                // does not fill legBox; legBox fills on the next expiry action event.
                this.expiryBox.addActionListener(this);
            }
            // spreadBox keeps the same underlying as the first row.
            this.spreadBox.setSelectedItem(this.underlying);
        } else if (this.sourceBox == this.expiryBox) {
            Object temp = null;
            // Runs the same spread-key lookup as the underlying branch and adds the entry's strike
            // and exchange to the lists.
            if (!this.selectedKey.equalsIgnoreCase(StringDecoder.decode(4907))) {
                String aliasKey = (String) SDataStore.aliasMap.get(this.selectedKey);
                if (aliasKey == null) {
                    aliasKey = this.selectedKey;
                }
                if (!aliasKey.equalsIgnoreCase(StringDecoder.decode(4907))) {
                    packetFnOSpread spreadEntry = (packetFnOSpread) SDataStore.fnoSpreads.get(aliasKey);
                    if (spreadEntry != null) {
                        this.expiryBox.addItem(spreadEntry.strike);
                        this.legBox.addItem(spreadEntry.exchange);
                        this.legBox.setEnabled(false);
                        this.lotSize = spreadEntry.ratio;
                        this.tickSize = spreadEntry.basis;
                        if (this.detail.equalsIgnoreCase(StringDecoder.decode(4907))) {
                            this.priceField.setText("" + this.lotSize);
                        } else {
                            this.priceField.setText(this.qtyAndExtra);
                        }
                    }
                }
            } else {
                // On the group path, legBox is rebuilt from the set stored under the underlying,
                // decode(4400) and the chosen expiry, leaving out the code equal to the expiry.
                Object candidateItem = this.expiryBox.getSelectedItem();
                if (candidateItem != null) {
                    this.legBox.setEnabled(true);
                    this.legBox.removeActionListener(this);
                    this.legBox.removeAllItems();
                    Set specialSet = (Set) SDataStore.navGroupDetails.get(this.underlyingBox.getSelectedItem() + StringDecoder.decode(4400) + this.expiryBox.getSelectedItem());
                    if (specialSet != null) {
                        boolean flag = true;
                        Iterator iter = specialSet.iterator();
                        // For the decode(5822) product every other code is offered. For other
                        // products the flag stops the loop after the first one found, in set
                        // order. Example: the set {A, B, C} with expiry A gives B and C, or only
                        // whichever of B and C the iterator returns first.
                        if (this.productBox.getSelectedItem().toString().equalsIgnoreCase(StringDecoder.decode(5822))) {
                            for (; iter.hasNext();) {
                                String legValue = iter.next().toString();
                                if (!this.expiryBox.getSelectedItem().toString().equalsIgnoreCase(legValue)) {
                                    this.legBox.addItem(legValue);
                                }
                            }
                        } else {
                            for (; iter.hasNext() && flag;) {
                                String legValue = iter.next().toString();
                                if (!this.expiryBox.getSelectedItem().toString().equalsIgnoreCase(legValue)) {
                                    this.legBox.addItem(legValue);
                                    flag = false;
                                }
                            }
                        }
                        // The listener goes back on before index 0 is selected, so that selection
                        // runs the leg branch. If every code equalled the expiry, legBox is empty
                        // and setSelectedIndex(0) throws IllegalArgumentException.
                        this.legBox.addActionListener(this);
                        this.legBox.setSelectedIndex(0);
                    }
                }
            }
        } else if (this.sourceBox == this.legBox) {
            // dailySips is keyed by product, underlying, expiry and leg joined with the
            // decode(5391) separator. A hit sets lotSize and tickSize and resets the quantity to
            // one lot.
            String pt = this.productBox.getSelectedItem() + StringDecoder.decode(5391) + this.underlyingBox.getSelectedItem() + StringDecoder.decode(5391) + this.expiryBox.getSelectedItem() + StringDecoder.decode(5391) + this.legBox.getSelectedItem();
            packetFnOSpread spreadPacket = (packetFnOSpread) SDataStore.dailySips.get(pt);
            if (spreadPacket != null) {
                this.expiryBox.setSelectedItem(spreadPacket.strike);
                this.legBox.setSelectedItem(spreadPacket.exchange);
                this.lotSize = spreadPacket.ratio;
                this.tickSize = spreadPacket.basis;
                this.priceField.setText("" + this.lotSize);
            }
        } else if (this.sourceBox == this.optionTypeBox) {
            // The second-row option type copies the first row's index, in edit mode only.
            if (this.editMode == 0) {
                this.altSideBox.setSelectedIndex(this.optionTypeBox.getSelectedIndex());
            }
        } else if (this.sourceBox == this.modeBox) {
            // A mode item equal to the decode(5829) value selects sideBox index 1, and any other
            // item selects index 0; that selection then runs the side branch.
            if (this.modeBox.getSelectedItem().toString().equalsIgnoreCase(StringDecoder.decode(5829))) {
                this.sideBox.setSelectedIndex(1);
            } else {
                this.sideBox.setSelectedIndex(0);
            }
        }
    }

    /**
     * Selecting all text on entry means the next keystroke replaces the value. A combo box gaining
     * focus re-selects the text of the last focused text field, not its own text.
     */
    @Override
    public void focusGained(FocusEvent fe) {
        if (fe.getComponent() instanceof JTextField) {
            this.focusedField = (JTextField) fe.getComponent();
            if (focusedField.isEditable()) {
                this.focusedField.selectAll();
            }
        } else {
            this.sourceBox = (JComboBox) fe.getComponent();
            if (focusedField != null && focusedField.isEditable()) {
                this.focusedField.selectAll();
            }
        }
    }

    /**
     * Tidies the field just left. Quantity and price are checked quietly: a value that fails a
     * check is corrected or left alone, and any parse or arithmetic exception is swallowed. A
     * combo box with no selection makes toString throw NullPointerException here.
     */
    @Override
    public void focusLost(FocusEvent fe) {
        Object temp = null;
        if (fe.getComponent() instanceof JTextField) {
            this.focusedField = (JTextField) fe.getComponent();
            this.trimmedText = this.focusedField.getText().trim();
        } else {
            this.trimmedText = ((JComboBox) fe.getComponent()).getSelectedItem().toString().trim();
        }
        // submitOrder rejects the decode(5427) value as a contract, so a contract left blank is
        // still caught at submit.
        if (this.focusedField == this.contractEditor) {
            if (trimmedText.equals("")) {
                this.focusedField.setText(StringDecoder.decode(5427));
            }
        } else if (this.focusedField == this.strikeField) {
            // Whitespace-only strike text is cleared.
            if (trimmedText.equals("")) {
                this.focusedField.setText("");
            }
            // Edit mode keeps the second-row strike equal to the first.
            if (this.editMode == 0) {
                this.altField.setText(this.strikeField.getText());
            }
        } else if (this.focusedField == this.priceField) {
            // A blank quantity runs the same dailySips lookup as the leg branch, which restores
            // one lot.
            if (trimmedText.equals("")) {
                String pt = this.productBox.getSelectedItem() + StringDecoder.decode(5391) + this.underlyingBox.getSelectedItem() + StringDecoder.decode(5391) + this.expiryBox.getSelectedItem() + StringDecoder.decode(5391) + this.legBox.getSelectedItem();
                packetFnOSpread spreadPacket = (packetFnOSpread) SDataStore.dailySips.get(pt);
                if (spreadPacket != null) {
                    this.expiryBox.setSelectedItem(spreadPacket.strike);
                    this.legBox.setSelectedItem(spreadPacket.exchange);
                    this.lotSize = spreadPacket.ratio;
                    this.tickSize = spreadPacket.basis;
                    this.priceField.setText("" + this.lotSize);
                }
            } else {
                try {
                    // Only text that does not match the decode(5782) pattern is parsed.
                    Pattern pattern = Pattern.compile(StringDecoder.decode(5782));
                    Matcher matcher = pattern.matcher(this.priceField.getText());
                    if (matcher.matches() == false) {
                        int priceValue = Integer.parseInt(this.priceField.getText());
                        // A value below one lot becomes one lot. When detail equals the
                        // decode(4907) value, a non-multiple also falls back to one lot; otherwise
                        // the parsed value stays. With lot 50: 30 gives 50, 120 gives 50, 150
                        // gives 150, and "+150" gives 150 because parseInt accepts the sign.
                        if (priceValue < this.lotSize) {
                            this.priceField.setText("" + this.lotSize);
                        } else if (this.detail.equalsIgnoreCase(StringDecoder.decode(4907))) {
                            if (priceValue % this.lotSize == 0) {
                                this.priceField.setText("" + priceValue);
                            } else {
                                this.priceField.setText("" + this.lotSize);
                            }
                        } else {
                            this.priceField.setText("" + priceValue);
                        }
                    }
                } catch (Exception ex) {
                }
            }
        } else if (this.focusedField == this.altField) {
            if (trimmedText.equals("")) {
                this.focusedField.setText("");
            }
        } else if (this.focusedField == this.rateField) {
            if (trimmedText.equals("")) {
                // A blank price becomes decode(5645), the same default loadOrder uses.
                this.rateField.setText(StringDecoder.decode(5645));
            } else {
                try {
                    // When detail equals the decode(4907) value, the price is reformatted only if
                    // rateValue times 100 divides evenly by tickSize. For example, 2.5 with tick 5
                    // gives 250 % 5 = 0 and is reformatted; otherwise the text stays as typed.
                    if (this.detail.equalsIgnoreCase(StringDecoder.decode(4907))) {
                        Pattern patternRate = Pattern.compile(StringDecoder.decode(5793));
                        Matcher matcherRate = patternRate.matcher(trimmedText);
                        if (matcherRate.matches()) {
                            double rateValue = Double.parseDouble(trimmedText);
                            if ((rateValue * 100) % this.tickSize == 0) {
                                this.rateField.setText(String.valueOf(this.formatter.format(rateValue)));
                            }
                        }
                    } else {
                        // Otherwise, text matching the decode(5793) pattern is only trimmed.
                        Pattern patternLiteral = Pattern.compile(StringDecoder.decode(5793));
                        Matcher matcherLiteral = patternLiteral.matcher(trimmedText);
                        if (matcherLiteral.matches()) {
                            this.rateField.setText(trimmedText);
                        }
                    }
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Handles Enter and Escape from every control it is attached to, then the arrow keys on the
     * quantity and price fields.
     */
    @Override
    public void keyPressed(KeyEvent ke) {
        int keyCode = ke.getKeyCode();
        // Enter submits only while priceField is editable and no submit is pending. lockControls
        // makes priceField read-only, so a locked form no longer submits. invokeLater runs
        // submitOrder on the event thread after this key event finishes.
        if (keyCode == KeyEvent.VK_ENTER && this.priceField.isEditable() && this.submitReady) {
            this.submitReady = false;
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Exceptions from submitOrder, such as a parse failure or a division by a
                        // zero lot or tick, are logged here and submitReady is set back.
                        submitOrder();
                    } catch (Exception ex) {
                        submitReady = true;
                        SDataStore.logger.logError(StringDecoder.decode(4404), ex);
                    }
                }
            });
        } else if (keyCode == KeyEvent.VK_ESCAPE) {
            // Escape closes the frame.
            this.dispose();
        }
        if (ke.getComponent() == this.priceField) {
            this.stepValue = 0;
            try {
                String priceText = this.priceField.getText();
                Pattern pattern = Pattern.compile(StringDecoder.decode(5782));
                Matcher matcher = pattern.matcher(priceText);
                // Arrow stepping works only on text that does not match the decode(5782) pattern.
                if (matcher.matches() == false) {
                    if (keyCode == KeyEvent.VK_DOWN) {
                        this.stepValue = Integer.parseInt(priceText);
                        // Down rounds to the previous lot multiple: with lot 50, 120 gives 100 and
                        // 100 gives 50. Values at or below one lot stay as they are.
                        if (this.stepValue > this.lotSize) {
                            int mod = this.stepValue % this.lotSize;
                            if (mod != 0) {
                                this.stepValue -= mod;
                            } else {
                                this.stepValue -= this.lotSize;
                            }
                            this.priceField.setText(Integer.toString(this.stepValue).trim());
                        }
                    } else if (keyCode == KeyEvent.VK_UP) {
                        this.stepValue = Integer.parseInt(priceText);
                        // Up adds a lot, then rounds down to a multiple: with lot 50, 120 gives
                        // 170 and then 150, and 100 gives 150. A result of 10 or more digits is
                        // not shown, in line with the 9-character cap in keyTyped. A value below
                        // one lot jumps to one lot.
                        if (this.stepValue >= this.lotSize) {
                            this.stepValue = this.stepValue + this.lotSize;
                            int mod = this.stepValue % this.lotSize;
                            if (mod != 0) {
                                this.stepValue -= mod;
                            }
                            if (String.valueOf(this.stepValue).length() < 10) {
                                this.priceField.setText(Integer.toString(this.stepValue).trim());
                            }
                        } else {
                            this.priceField.setText(Integer.toString(this.lotSize).trim());
                        }
                    }
                }
            } catch (Exception ex) {
                SDataStore.logger.logError(StringDecoder.decode(4404), ex);
            }
        }
        if (ke.getComponent() == this.rateField) {
            double adjustValue = 0.0d;
            try {
                // Price stepping reformats the current text, adds or subtracts one tick, and
                // formats the result again. For example, 10 with tick 0.05 becomes 10.05 before
                // formatting. Text not matching the decode(5793) pattern is left alone.
                Pattern pattern = Pattern.compile(StringDecoder.decode(5793));
                Matcher matcher = pattern.matcher(rateField.getText());
                if (matcher.matches()) {
                    if (keyCode == KeyEvent.VK_DOWN) {
                        adjustValue = Double.parseDouble(this.formatter.format(Double.parseDouble(this.rateField.getText()))) - this.tickSize;
                        this.rateField.setText(String.valueOf(this.formatter.format(adjustValue)));
                    } else if (keyCode == KeyEvent.VK_UP) {
                        adjustValue = Double.parseDouble(this.formatter.format(Double.parseDouble(this.rateField.getText()))) + this.tickSize;
                        this.rateField.setText(String.valueOf(this.formatter.format(adjustValue)));
                    }
                }
            } catch (Exception ex) {
                SDataStore.logger.logError(StringDecoder.decode(4404), ex);
            }
        }
    }

    @Override
    public void keyReleased(KeyEvent ke) {
    }

    /**
     * Filters characters before they reach the fields; consuming an event drops its character.
     */
    @Override
    public void keyTyped(KeyEvent ke) {
        if (ke.getComponent() == this.priceField) {
            if (priceField.getText() != null) {
                // At 9 characters every further key is dropped, the same limit tooLong enforces at
                // submit.
                if (this.priceField.getText().length() == 9) {
                    ke.consume();
                }
                // Only digits, '+' and '-' pass. '+' and '-' are left unconsumed so the add and
                // remove bindings can run.
                if (Character.isDigit(ke.getKeyChar()) || ke.getKeyChar() == '+' || ke.getKeyChar() == '-') {
                } else {
                    ke.consume();
                }
            }
        } else if (ke.getComponent() == this.rateField) {
            String rateText = this.rateField.getText();
            if (rateText != null) {
                // The text is split on the decode(17622) pattern, which tooLongWhole also uses to
                // find the whole part.
                String[] rateParts = rateText.split(StringDecoder.decode(17622));
                if (rateParts.length == 1) {
                    // With a single part of 4 characters and no decode(2349) separator yet, only
                    // '.' is accepted. This caps the whole part at 4 characters, as tooLongWhole
                    // does at submit.
                    if (rateParts[0].length() == 4 && ke.getKeyChar() != '.' && rateText.indexOf(StringDecoder.decode(2349)) == -1) {
                        ke.consume();
                    }
                }
                // Only digits, '.' and '-' pass.
                if (Character.isDigit(ke.getKeyChar()) || ke.getKeyChar() == '.' || ke.getKeyChar() == '-') {
                } else {
                    ke.consume();
                }
                // Once the text holds the decode(2349) separator, '.' is dropped as well.
                if (this.rateField.getText().toString().contains(StringDecoder.decode(2349)) && ke.getComponent() == this.rateField) {
                    if (Character.isDigit(ke.getKeyChar()) || ke.getKeyChar() == '-') {
                    } else {
                        ke.consume();
                    }
                }
            }
        }
    }

    /**
     * Primes the form for one order and sets editMode to 0, which turns on row mirroring and
     * submitOrder. An orderId found in fnoSpreads, after aliasMap, fixes product, underlying and
     * expiry from its first three decode(5391) tokens and locks them; otherwise they stay
     * selectable. loid supplies quantity and extra value, priceStr the price, kind the kind,
     * orderStrategy the pair, and priceTrigger the status text and detail. It ends by setting a
     * focus order and the outstanding sequence.
     */
    protected void loadOrder(String party, String sideCode, String orderId, String loid, String priceStr, String kind, String priceTrigger, String orderStrategy) {
        this.extraValue = StringDecoder.decode(30);
        this.qtyValue = StringDecoder.decode(30);
        this.priceField.setText("");
        this.editMode = 0;
        this.setTitle(StringDecoder.decode(5591));
        String product = StringDecoder.decode(4907);
        String instrument = StringDecoder.decode(4907);
        String expiry = StringDecoder.decode(4907);
        String strike = StringDecoder.decode(4907);
        String optionStr = StringDecoder.decode(4907);
        this.selectedKey = orderId;
        if (!orderId.equals(StringDecoder.decode(4907))) {
            // aliasMap can map the id to a different key; selectedKey keeps the original id.
            String extractedKey = (String) SDataStore.aliasMap.get(orderId);
            if (extractedKey != null) {
                orderId = extractedKey;
            }
            if (SDataStore.fnoSpreads.containsKey(orderId)) {
                // The key needs at least three decode(5391) tokens; with fewer, nextToken throws
                // NoSuchElementException.
                this.tokens = new StringTokenizer(orderId, StringDecoder.decode(5391));
                this.tokens.countTokens();
                product = this.tokens.nextToken();
                instrument = this.tokens.nextToken();
                expiry = this.tokens.nextToken();
                this.marketBox.setEnabled(false);
                this.pairBox.setEnabled(false);
            } else {
                // An unknown key falls back to the decode(4907) value, so the underlying and
                // expiry branches use the navGroups path.
                this.marketBox.setEnabled(true);
                this.selectedKey = StringDecoder.decode(4907);
            }
        } else {
            this.marketBox.setEnabled(true);
            this.pairBox.setEnabled(true);
        }
        this.detail = priceTrigger;
        this.priceInit = priceStr;
        this.qtyAndExtra = loid;
        // loid is split on the decode(5633) pattern. The first part prefills the quantity, a
        // second part becomes extraValue, and any further parts are ignored.
        String[] splitTokens = loid.split(StringDecoder.decode(5633));
        this.qtyValue = splitTokens[0];
        if (splitTokens.length > 1) {
            this.extraValue = splitTokens[1];
        }
        if (SDataStore.mode2 > 0) {
            this.contractBox.setEditable(true);
        }
        // With no party, mode2 0 preselects the session token and any other mode preselects the
        // decode(5427) value, which submitOrder rejects until a contract is typed.
        if (party.equals(StringDecoder.decode(4907))) {
            if (SDataStore.mode2 == 0) {
                this.contractBox.setSelectedItem(SDataStore.sessionToken);
            } else {
                this.contractBox.setSelectedItem(StringDecoder.decode(5427));
            }
        } else {
            this.contractBox.setSelectedItem(party);
            this.contractBox.setEnabled(false);
        }
        // A side code starting with decode(4837) or decode(4898), the two codes submitOrder writes
        // for the side, sets the frame mode and the matching modeBox index. The index change runs
        // the mode branch, which sets sideBox.
        if (!sideCode.equals(StringDecoder.decode(4907))) {
            if (sideCode.startsWith(StringDecoder.decode(4837))) {
                super.setMode(44);
                this.modeBox.setSelectedIndex(1);
            } else if (sideCode.startsWith(StringDecoder.decode(4898))) {
                super.setMode(45);
                this.modeBox.setSelectedIndex(0);
            }
            this.sideBox.setEnabled(false);
        } else {
            this.sideBox.setSelectedItem(StringDecoder.decode(4894));
            this.counterSideBox.setSelectedItem(StringDecoder.decode(4900));
            this.sideBox.setEnabled(true);
        }
        // counterSideBox changes only through the side branch.
        this.counterSideBox.setEnabled(false);
        if (!product.equals(StringDecoder.decode(4907))) {
            this.productBox.setSelectedItem(product);
            this.seriesTypeBox.setSelectedItem(product);
            this.productBox.setEnabled(false);
        } else {
            this.productBox.removeActionListener(this);
            this.productBox.addActionListener(this);
            this.productBox.setSelectedIndex(0);
            this.seriesTypeBox.setSelectedIndex(0);
            this.productBox.setEnabled(true);
            this.seriesTypeBox.setEnabled(false);
        }
        this.seriesTypeBox.setEnabled(false);
        // toDashes turns '$' into '-' so the name matches the entries filterKeys put in
        // underlyingBox; selecting the name runs the underlying branch.
        if (!instrument.equalsIgnoreCase(StringDecoder.decode(4907))) {
            this.underlyingBox.removeActionListener(this);
            this.underlyingBox.addActionListener(this);
            this.underlyingBox.setSelectedItem(this.toDashes(instrument));
            this.underlyingBox.setEnabled(false);
            this.spreadBox.setEnabled(false);
        } else {
            this.underlyingBox.removeActionListener(this);
            this.underlyingBox.addActionListener(this);
            this.underlyingBox.setSelectedIndex(0);
            this.underlyingBox.setEnabled(true);
            this.spreadBox.setEnabled(false);
        }
        this.spreadBox.setEditable(false);
        this.underlyingBox.setEditable(false);
        if (!expiry.equals(StringDecoder.decode(4907))) {
            this.expiryBox.setSelectedItem(expiry);
            this.expiryBox.setEnabled(false);
        } else {
            this.expiryBox.setSelectedIndex(0);
            this.expiryBox.setEnabled(true);
            this.legBox.setEnabled(true);
        }
        if (!orderStrategy.equals(StringDecoder.decode(4907))) {
            this.pairBox.setSelectedItem(orderStrategy);
            this.pairBox.setEnabled(false);
        } else {
            this.pairBox.setSelectedIndex(0);
            this.pairBox.setEnabled(true);
        }
        if (strike.equals(StringDecoder.decode(4907))) {
            this.strikeField.setText("");
            this.altField.setText("");
        } else {
            this.strikeField.setText(strike);
            this.altField.setText(strike);
        }
        // The strike fields are read-only in every loaded order.
        this.strikeField.setEditable(false);
        this.altField.setEditable(false);
        if (optionStr.equals(StringDecoder.decode(4907))) {
            this.optionTypeBox.setSelectedIndex(0);
            this.altSideBox.setSelectedIndex(0);
        } else if (optionStr.startsWith(StringDecoder.decode(4849))) {
            this.optionTypeBox.setSelectedItem(StringDecoder.decode(5636));
            this.altSideBox.setSelectedItem(StringDecoder.decode(5636));
        } else {
            this.optionTypeBox.setSelectedItem(StringDecoder.decode(5641));
            this.altSideBox.setSelectedItem(StringDecoder.decode(5641));
        }
        this.optionTypeBox.setEnabled(false);
        this.altSideBox.setEnabled(false);
        if (!loid.equals(StringDecoder.decode(4907))) {
            this.priceField.setText(this.qtyValue);
        }
        this.priceField.setEditable(true);
        // Neither the decode(4907) value nor the decode(5412) value is shown as a price; both give
        // the decode(5645) default.
        if (!priceStr.equals(StringDecoder.decode(4907)) && !priceStr.equals(StringDecoder.decode(5412))) {
            this.rateField.setText(priceStr);
        } else {
            this.rateField.setText(StringDecoder.decode(5645));
        }
        this.rateField.setEditable(true);
        // Kind codes decode(5650) and decode(5654) map to decode(4841) and decode(4845).
        // submitOrder maps decode(4841) back to decode(5650) and decode(4845) to decode(7206).
        if (kind.equals(StringDecoder.decode(4907))) {
            this.kindBox.setSelectedItem(StringDecoder.decode(4841));
        } else if (kind.equalsIgnoreCase(StringDecoder.decode(5650))) {
            this.kindBox.setSelectedItem(StringDecoder.decode(4841));
        } else if (kind.equalsIgnoreCase(StringDecoder.decode(5654))) {
            this.kindBox.setSelectedItem(StringDecoder.decode(4845));
        }
        this.kindBox.setEnabled(true);
        // A trigger equal to the decode(4907) value keeps the default status and frees mode and
        // contract. Any other trigger retitles the frame, puts the trigger into the status text
        // and fixes the mode.
        if (priceTrigger.equals(StringDecoder.decode(4907))) {
            this.statusLabel.setText(StringDecoder.decode(5674));
            this.modeBox.setEnabled(true);
            this.contractBox.setEnabled(true);
        } else {
            this.setTitle(StringDecoder.decode(5678));
            this.statusLabel.setText(StringDecoder.decode(5698) + priceTrigger + StringDecoder.decode(5733));
            this.modeBox.setEnabled(false);
        }
        Object dummy = null;
        Component[] compList;
        // contractEditor leads the focus order only when mode2 is non-zero. Product, underlying
        // and expiry join the order only when orderId, after aliasMap, is the decode(4907) value.
        if (SDataStore.mode2 == 0) {
            if (!orderId.equals(StringDecoder.decode(4907))) {
                Component[] customOrder = { modeBox, priceField, pairBox, rateField };
                compList = customOrder;
            } else {
                Component[] completeOrder = { modeBox, productBox, underlyingBox, expiryBox, priceField, pairBox, rateField };
                compList = completeOrder;
            }
        } else if (!orderId.equals(StringDecoder.decode(4907))) {
            Component[] editableOrder = { contractEditor, modeBox, priceField, pairBox, rateField };
            compList = editableOrder;
        } else {
            Component[] fullOrder = { contractEditor, modeBox, productBox, underlyingBox, expiryBox, priceField, pairBox, rateField };
            compList = fullOrder;
        }
        this.setFocusTraversalPolicy(new CustomFocusTraversalPolicy(compList));
        // The sequence of the outstanding order stored under priceTrigger goes into layoutValue.
        // With no entry, layoutValue keeps its current value, which is -1 on a fresh frame.
        this.outstanding = (packetOutstandingOrder) SDataStore.spreadTable.get(priceTrigger);
        if (this.outstanding != null) {
            this.layoutValue = this.outstanding.sequence;
        }
        this.outstanding = null;
        Object extraDummyA = null;
        Object extraDummyB = null;
        Object extraDummyC = null;
        Object extraDummyD = null;
        Object extraDummyE = null;
        Object extraDummyF = null;
        Object extraDummyG = null;
        Object extraDummyH = null;
        Object extraDummyI = null;
        Object extraDummyJ = null;
        Object extraDummyK = null;

        checkTextField:
        {
            // Maps the keypad minus key to the decode(5750) action name in rateField's ancestor
            // input map; what runs depends on the action-map entry for that name.
            this.rateField.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_SUBTRACT, 0), StringDecoder.decode(5750));
            this.updateUI();
        }
    }

    /**
     * Collects the distinct underlying names for the selected product. Each non-null key is
     * resolved through aliasMap and split on decode(5391). When the selected product is the
     * decode(5837) value or equals the first token, the second token, with '$' turned into '-', is
     * added once, in first-seen order. Example: keys for product P with second tokens AB$C, AB$C
     * and XY give AB-C and XY. Every key needs three tokens, or nextToken throws
     * NoSuchElementException.
     */
    private Vector filterKeys(Vector titlesArgument, boolean symbolSearch) {
        String securityName = "";
        String underlyingValue = "";
        Object dummy = null;
        Vector filteredResults = new java.util.Vector();
        String streamToFilter = (String) this.productBox.getSelectedItem();
        int index = 0;
        for (; index < titlesArgument.size(); index++) {
            if (titlesArgument.elementAt(index) != null) {
                String currentTitle = (String) titlesArgument.elementAt(index);
                String titleValue = (String) SDataStore.aliasMap.get(currentTitle);
                if (titleValue == null) {
                    titleValue = currentTitle;
                }
                this.tokens = new StringTokenizer(titleValue, StringDecoder.decode(5391));
                String productCandidate = tokens.nextToken();
                this.toDashes(tokens.nextToken());
                tokens.nextToken();
                if (streamToFilter.equals(StringDecoder.decode(5837)) || streamToFilter.equals(productCandidate)) {
                    StringTokenizer secondToken = new StringTokenizer(titleValue, StringDecoder.decode(5391));
                    secondToken.nextToken();
                    String finalResult = this.toDashes(secondToken.nextToken());
                    if (filteredResults.contains(finalResult)) {
                    } else {
                        filteredResults.addElement(finalResult);
                    }
                    secondToken.nextToken();
                }
            }
        }
        return filteredResults;
    }

    /**
     * Replaces every '$' with '-'; a null input throws NullPointerException.
     */
    private String toDashes(String input) {
        return input.replace('$', '-');
    }

    /**
     * Runs on the event thread after Enter and, unless editMode is 0, only resets submitReady. It
     * validates contract, underlying, strike, quantity and price in that order; each failure shows
     * an error, focuses the field, restores submitReady and returns. It then joins the fields with
     * the decode(4400) separator into firstPayload and builds payload as a readable summary. The
     * summary is shown in a confirmation with a charges request, and in connection mode 0
     * firstPayload is sent and the reply reported.
     */
    private void submitOrder() {
        if (this.buffer.length() > 0) {
            this.buffer.delete(0, this.buffer.length());
        }
        if (this.editMode == 0) {
            this.buffer.append(StringDecoder.decode(5846));
            this.buffer.append(StringDecoder.decode(4400));
            // The fields are blanked first so that values from an earlier submit, such as
            // strikeText for a product without strikes, do not carry into this one.
            this.side = "";
            this.instrument = "";
            this.productType = "";
            this.underlying = "";
            this.expiry = "";
            this.leg = "";
            this.strikeText = "";
            this.optionType = "";
            this.quantityText = "";
            this.priceText = "";
            this.orderKind = "";
            this.side = (String) this.sideBox.getSelectedItem();
            this.counterSide = this.counterSideBox.getSelectedItem().toString();
            this.instrument = ((String) this.contractBox.getSelectedItem()).toUpperCase();
            this.productType = (String) this.productBox.getSelectedItem();
            this.underlying = this.underlyingBox.getSelectedItem().toString().trim();
            checkContract:
            {
                // The decode(5427) value that focusLost and loadOrder put in counts as no
                // contract.
                if (isBlank(this.instrument) || this.instrument.equals(StringDecoder.decode(5427))) {
                    JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(5852), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                    this.contractEditor.grabFocus();
                    this.submitReady = true;
                    return;
                }
            }
            this.buffer.append(this.instrument);
            this.buffer.append(StringDecoder.decode(4400));
            this.buffer.append(marketBox.getSelectedItem());
            this.buffer.append(StringDecoder.decode(4400));
            this.buffer.append(this.productType);
            checkUnderlying:
            {
                this.buffer.append(StringDecoder.decode(4400));
                // A blank underlying or the decode(5910) value counts as no underlying.
                if (isBlank(this.underlying) || this.underlying.equals(StringDecoder.decode(5910))) {
                    JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(5917), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                    this.underlyingBox.grabFocus();
                    this.submitReady = true;
                    return;
                }
            }
            this.buffer.append(this.underlying.toUpperCase());
            this.buffer.append(StringDecoder.decode(4400));
            this.expiry = (String) this.expiryBox.getSelectedItem();
            checkExpiry:
            {
                this.buffer.append(this.expiry);
                this.buffer.append(StringDecoder.decode(4400));
                // Strikes apply only to products starting with the decode(5961) value. The checks
                // run in order: blank or decode(5965), not a float, negative, more than one
                // decode(2349) separator, more than two characters after it.
                // (long)(log(100)/log(10)) is 2, the same limit tooManyDecimals uses.
                if (this.productType.startsWith(StringDecoder.decode(5961))) {
                    this.strikeText = this.strikeField.getText().trim();
                    this.optionType = (String) this.optionTypeBox.getSelectedItem();
                    if (isBlank(this.strikeText) || this.strikeText.equals(StringDecoder.decode(5965))) {
                        JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(5978), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                        this.strikeField.grabFocus();
                        this.submitReady = true;
                        return;
                    } else if (isNotNumber(this.strikeText)) {
                        JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(6028), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                        this.strikeField.grabFocus();
                        this.submitReady = true;
                        return;
                    } else if (isNegative(this.strikeText)) {
                        JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(6086), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                        this.strikeField.grabFocus();
                        this.submitReady = true;
                        return;
                    } else if (!multipleDecimals(this.strikeText)) {
                        JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(6149), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                        this.strikeField.grabFocus();
                        this.submitReady = true;
                        return;
                    } else if (!tooManyDecimals(this.strikeText)) {
                        JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(6206) + (long) (Math.log(100) / Math.log(10)) + StringDecoder.decode(6270), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                        this.strikeField.grabFocus();
                        this.submitReady = true;
                        return;
                    }
                    this.buffer.append(this.strikeText);
                    this.buffer.append(StringDecoder.decode(4400));
                    // Option type decode(5636) is written as decode(4849) and any other type as
                    // decode(6278); loadOrder reads decode(4849) back the same way.
                    if (this.optionType.equals(StringDecoder.decode(5636))) {
                        this.buffer.append(StringDecoder.decode(4849));
                    } else {
                        this.buffer.append(StringDecoder.decode(6278));
                    }
                } else {
                    // Products without strikes get two decode(2557) placeholders in the strike and
                    // option slots, which keeps the field count fixed.
                    this.buffer.append(StringDecoder.decode(2557));
                    this.buffer.append(StringDecoder.decode(4400));
                    this.buffer.append(StringDecoder.decode(2557));
                }
                this.buffer.append(StringDecoder.decode(4400));
                // Side decode(4894) is written as decode(4837), and the other side as
                // decode(4898).
                if (this.side.equals(StringDecoder.decode(4894))) {
                    this.buffer.append(StringDecoder.decode(4837));
                } else {
                    this.buffer.append(StringDecoder.decode(4898));
                }
            }
            this.buffer.append(StringDecoder.decode(4400));
            this.quantityText = this.priceField.getText().trim();
            // Quantity checks run in order: blank or decode(6280), not a float, negative,
            // containing the decode(2349) separator, zero, longer than 9 characters, not a
            // multiple of lotSize. With lot 50, 125 fails the last check and 150 passes.
            if (isBlank(this.quantityText) || this.quantityText.equals(StringDecoder.decode(6280))) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(6284), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                this.priceField.grabFocus();
                this.submitReady = true;
                return;
            } else if (isNotNumber(this.quantityText)) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(6325), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                this.priceField.grabFocus();
                this.submitReady = true;
                return;
            } else if (isNegative(this.quantityText)) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(6374), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                this.priceField.grabFocus();
                this.submitReady = true;
                return;
            } else if (!missingDecimal(this.quantityText)) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(6428), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                this.priceField.grabFocus();
                this.submitReady = true;
                return;
            } else if (isZero(this.quantityText)) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(6482), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                this.priceField.grabFocus();
                this.submitReady = true;
                return;
            } else if (tooLong(this.quantityText)) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(6509), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                this.priceField.grabFocus();
                this.submitReady = true;
                return;
            } else if (Integer.parseInt(this.quantityText) % this.lotSize != 0) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(6547), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                this.priceField.grabFocus();
                this.submitReady = true;
                return;
            }
            // Reparsing drops leading zeros and a leading '+', so "0150" is sent as 150.
            this.quantityText = String.valueOf(Integer.parseInt(this.quantityText));
            this.buffer.append(this.quantityText);
            this.buffer.append(StringDecoder.decode(4400));
            this.buffer.append(this.pairBox.getSelectedItem().toString());
            this.buffer.append(StringDecoder.decode(4400));
            this.priceText = this.rateField.getText().trim();
            // Price checks run in order: blank or decode(6598), not a float, more than one
            // separator, more than two characters after it, whole part longer than 4.
            if (isBlank(this.priceText) || this.priceText.equals(StringDecoder.decode(6598))) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(6607), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                this.rateField.grabFocus();
                this.submitReady = true;
                return;
            } else if (isNotNumber(this.priceText)) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(6654), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                this.rateField.grabFocus();
                this.submitReady = true;
                return;
            } else if (!multipleDecimals(this.priceText)) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(6709), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                this.rateField.grabFocus();
                this.submitReady = true;
                return;
            } else if (!tooManyDecimals(this.priceText)) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(6763) + (long) (Math.log(100) / Math.log(10)) + StringDecoder.decode(6270), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                this.rateField.grabFocus();
                this.submitReady = true;
                return;
            } else if (tooLongWhole(this.priceText)) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(6824), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                this.rateField.grabFocus();
                this.submitReady = true;
                return;
            }
            // Both values are rounded to hundredths before the modulo, which absorbs binary
            // fractions. With tick 0.05, 10.05 gives round(1004.99...) = 1005, and 1005 % 5 = 0
            // passes; 10.07 gives 1007 % 5 = 2 and fails.
            double rateValue = Double.parseDouble(this.rateField.getText());
            double scaledTick = this.tickSize * 100.0;
            if (Math.round(rateValue * 100.0) % Math.round(scaledTick) != 0L) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(6880), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                this.rateField.grabFocus();
                this.submitReady = true;
                return;
            }
            // The checked price is sent in formatter's format.
            this.priceText = String.valueOf(this.formatter.format(rateValue));
            this.buffer.append(this.priceText);
            this.buffer.append(StringDecoder.decode(4400));
            this.seriesType = this.seriesTypeBox.getSelectedItem().toString();
            this.buffer.append(this.seriesType);
            this.buffer.append(StringDecoder.decode(4400));
            this.spreadName = this.spreadBox.getSelectedItem().toString();
            this.buffer.append(this.spreadName);
            this.buffer.append(StringDecoder.decode(4400));
            // With no leg selected, leg stays the empty string set above.
            if (this.legBox.getSelectedItem() != null) {
                this.leg = this.legBox.getSelectedItem().toString();
            }
            this.buffer.append(this.leg);
            this.buffer.append(StringDecoder.decode(4400));
            // The second-row strike and option side go in only when the second-row product starts
            // with decode(5961); otherwise two placeholders take their place.
            if (this.seriesType.startsWith(StringDecoder.decode(5961))) {
                this.altText = this.altField.getText();
                if (this.altText != null && this.strikeText.length() > 0) {
                    this.buffer.append(this.altText);
                } else {
                    this.buffer.append(StringDecoder.decode(2557));
                }
                this.buffer.append(StringDecoder.decode(4400));
                this.altSide = this.altSideBox.getSelectedItem().toString();
                if (this.altSide != null && this.altSide.length() > 0) {
                    this.buffer.append(this.altSide);
                } else {
                    this.buffer.append(StringDecoder.decode(2557));
                }
                this.buffer.append(StringDecoder.decode(4400));
            } else {
                this.buffer.append(StringDecoder.decode(2557));
                this.buffer.append(StringDecoder.decode(4400));
                this.buffer.append(StringDecoder.decode(2557));
                this.buffer.append(StringDecoder.decode(4400));
            }
            this.orderKind = (String) this.kindBox.getSelectedItem();
            this.buffer.append(this.orderKind);
            this.buffer.append(StringDecoder.decode(4400));
            // The trailer is decode(2557) with decode(6931) when detail is the decode(4907) value,
            // and detail with decode(5587) otherwise; layoutValue and extraValue close the
            // request.
            if (this.detail.equals(StringDecoder.decode(4907))) {
                this.buffer.append(StringDecoder.decode(2557));
                this.buffer.append(StringDecoder.decode(4400));
                this.buffer.append(StringDecoder.decode(6931));
            } else {
                this.buffer.append(this.detail);
                this.buffer.append(StringDecoder.decode(4400));
                this.buffer.append(StringDecoder.decode(5587));
            }
            this.buffer.append(StringDecoder.decode(4400));
            this.buffer.append(this.layoutValue);
            this.buffer.append(StringDecoder.decode(4400));
            this.buffer.append(this.extraValue);
            // firstPayload is fixed before the buffer is emptied for the summary.
            this.firstPayload = this.buffer.toString();
            this.buffer.delete(0, this.buffer.length());
            // side is replaced by decode(5353) or decode(5357). The summary shows it and the
            // opposite code for the second row, and the charges request later uses this replaced
            // value.
            this.side = this.side.equals(StringDecoder.decode(4894)) ? StringDecoder.decode(5353) : StringDecoder.decode(5357);
            this.buffer.append(StringDecoder.decode(6935));
            this.buffer.append(StringDecoder.decode(6959));
            this.buffer.append(this.instrument);
            this.buffer.append(StringDecoder.decode(6973));
            this.buffer.append(this.productType);
            this.buffer.append(StringDecoder.decode(6993));
            this.buffer.append(this.underlying.toUpperCase());
            this.buffer.append(StringDecoder.decode(7004));
            this.buffer.append(this.expiry);
            this.buffer.append(StringDecoder.decode(7029));
            this.buffer.append(this.leg);
            this.buffer.append(StringDecoder.decode(7054));
            this.buffer.append(this.side);
            this.buffer.append(StringDecoder.decode(7079));
            this.buffer.append(this.side.equals(StringDecoder.decode(5353)) ? StringDecoder.decode(5357) : StringDecoder.decode(5353));
            this.buffer.append(StringDecoder.decode(7104));
            // A blank strike shows as decode(7121) in the summary, as does the option type for
            // decode(5818) products.
            this.buffer.append(this.strikeText.equals("") ? StringDecoder.decode(7121) : this.strikeText);
            this.buffer.append(StringDecoder.decode(7136));
            this.buffer.append(this.productType.startsWith(StringDecoder.decode(5818)) ? StringDecoder.decode(7121) : this.optionType);
            this.buffer.append(StringDecoder.decode(7153));
            // The summary shows the quantity exactly as typed, not the normalized quantityText.
            this.buffer.append(this.priceField.getText());
            this.buffer.append(StringDecoder.decode(7166));
            this.buffer.append(this.priceText);
            this.buffer.append(StringDecoder.decode(7187));
            if (this.orderKind.equals(StringDecoder.decode(4841))) {
                this.buffer.append(StringDecoder.decode(5650));
            } else if (this.orderKind.equals(StringDecoder.decode(4845))) {
                this.buffer.append(StringDecoder.decode(7206));
            }
            this.buffer.append(StringDecoder.decode(7226));
            this.buffer.append(this.pairBox.getSelectedItem().toString());
            this.buffer.append(StringDecoder.decode(7252));
            this.payload = this.buffer.toString();
            this.buffer.delete(0, this.buffer.length());
            // The quantity is parsed from the raw field text again. The first-leg key uses expiry,
            // and the setAccountCode key below uses leg in its place.
            BrokerageChargesRequest request = new BrokerageChargesRequest(this.instrument, StringDecoder.decode(7271), StringDecoder.decode(7278),
                    this.side.toUpperCase(), Integer.parseInt(this.priceField.getText().trim()), StringDecoder.decode(30),
                    this.pairBox.getSelectedItem().toString().equalsIgnoreCase(StringDecoder.decode(7282)) ? StringDecoder.decode(7282) : StringDecoder.decode(7291),
                    this.productType.startsWith(StringDecoder.decode(5818)) ? StringDecoder.decode(5818) : StringDecoder.decode(5961), String.valueOf(this.lotSize),
                    this.underlying.toUpperCase(),
                    this.productType.startsWith(StringDecoder.decode(5818))
                            ? this.productType + StringDecoder.decode(5391) + this.underlying + StringDecoder.decode(5391) + this.expiry + StringDecoder.decode(7296)
                            : this.productType + StringDecoder.decode(5391) + this.underlying + StringDecoder.decode(5391) + this.expiry + StringDecoder.decode(5391) + this.strikeText + StringDecoder.decode(5391) + this.optionType + StringDecoder.decode(7296));
            request.setAccountCode(this.productType.startsWith(StringDecoder.decode(5818))
                    ? this.productType + StringDecoder.decode(5391) + this.underlying + StringDecoder.decode(5391) + this.leg + StringDecoder.decode(7296)
                    : this.productType + StringDecoder.decode(5391) + this.underlying + StringDecoder.decode(5391) + this.leg + StringDecoder.decode(5391) + this.strikeText + StringDecoder.decode(5391) + this.optionType + StringDecoder.decode(7296));
            // The confirmation shows the decode(7301) heading and payload, with the charges
            // request alongside.
            String[] confirmLines = { StringDecoder.decode(7301), this.payload };
            SDataStore.parentFrame.showOrderConfirmation(confirmLines, request);
            SDataStore.parentFrame.fileYear = null;
            // Only connection mode 0 sends anything; other modes break out and reach the final
            // submitReady reset.
            switch (SDataStore.connectionMode) {
                case 0:
                    // The reply replaces payload, and submitReady is restored at once, so every
                    // path after the send leaves it set.
                    this.payload = conInteractive.sendCommand(this.firstPayload);
                    this.submitReady = true;
                    // A reply starting with decode(7322) carries its message as its second
                    // decode(4400) token; the form is locked after the message is shown.
                    if (this.payload != null && this.payload.startsWith(StringDecoder.decode(7322))) {
                        StringTokenizer errorTokens = new StringTokenizer(this.payload, StringDecoder.decode(4400));
                        errorTokens.nextToken();
                        String errorText = errorTokens.nextToken();
                        JOptionPane.showMessageDialog(SDataStore.parentFrame, errorText, StringDecoder.decode(7325), JOptionPane.ERROR_MESSAGE);
                        this.lockControls();
                        break;
                    }
                    // A reply equal to decode(5816) only shows a message, and decode(40) reports
                    // the instrument as an error.
                    if (this.payload != null && !this.payload.equals(StringDecoder.decode(30))) {
                        if (this.payload.equals(StringDecoder.decode(5816))) {
                            SDataStore.parentFrame.showMessage(StringDecoder.decode(7378), StringDecoder.decode(7433));
                            break;
                        }
                        if (this.payload.equals(StringDecoder.decode(40))) {
                            JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(7449) + this.instrument, StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                            return;
                        }
                        // Any other reply must have at least six decode(4400) tokens: the third is
                        // the order reference, the fifth a status code and the sixth a status
                        // text.
                        StringTokenizer replyTokens = new StringTokenizer(this.payload, StringDecoder.decode(4400));
                        replyTokens.nextToken();
                        replyTokens.nextToken();
                        String orderRef = replyTokens.nextToken();
                        replyTokens.nextToken();
                        String statusCode = replyTokens.nextToken();
                        String statusText = replyTokens.nextToken();
                        // The three branches cover every case. When detail is the decode(4907)
                        // value, a status of decode(7499) gives statusText and any other status
                        // gives decode(7508) plus the reference. Other details test decode(7535)
                        // and use decode(7548) the same way. The form is locked in every case.
                        if (this.detail.equals(StringDecoder.decode(4907)) && !statusCode.equalsIgnoreCase(StringDecoder.decode(7499))) {
                            this.displayKey = StringDecoder.decode(7508) + orderRef;
                            this.lockControls();
                        } else if (!this.detail.equals(StringDecoder.decode(4907)) && !statusCode.equalsIgnoreCase(StringDecoder.decode(7535))) {
                            this.displayKey = StringDecoder.decode(7548) + orderRef;
                            this.lockControls();
                        } else if (statusCode.equalsIgnoreCase(StringDecoder.decode(7499)) || statusCode.equalsIgnoreCase(StringDecoder.decode(7535))) {
                            this.displayKey = statusText;
                            this.lockControls();
                        }
                        // The text is wrapped to the content pane's current width before it
                        // replaces the status.
                        String wrapped = this.wrapText(this.displayKey, this.statusLabel.getFont(), this.contentPane.getWidth());
                        this.statusLabel.setText(wrapped);
                        this.submitReady = false;
                        break;
                    }
                    // A null reply or a decode(30) reply shows decode(7339) and returns.
                    SDataStore.parentFrame.showMessage(StringDecoder.decode(7339));
                    return;
                default:
                    break;
            }
        }
        // Every break above lands here, so submitReady ends set. A locked form still cannot
        // resubmit, because priceField is read-only.
        this.submitReady = true;
    }

    /**
     * Wraps text by inserting decode(7580) between decode(2557)-separated words, inside
     * decode(7573) and decode(7585). The width counter starts at 500, so any limit below 500 puts
     * a break before the first word. A break goes in before a word once the width so far exceeds
     * the limit, so a line can run one word past it. Example: with limit 300 and words 120 pixels
     * wide, a break comes first, widths reach 120, 240, 360, then a break precedes the fourth
     * word.
     */
    private String wrapText(String textArgument, Font fontParameter, int widthLimit) {
        String displayTokens;
        java.awt.FontMetrics metricsObj = this.getFontMetrics(fontParameter);
        StringTokenizer tokenizerObj = new StringTokenizer(textArgument, StringDecoder.decode(2557));
        StringBuilder bufferObj = new StringBuilder(textArgument.length());
        bufferObj.append(StringDecoder.decode(7573));
        int counter = 500;
        for (; tokenizerObj.hasMoreTokens();) {
            displayTokens = tokenizerObj.nextToken();
            String tempWord = displayTokens + StringDecoder.decode(2557);
            if (counter > widthLimit) {
                bufferObj.append(StringDecoder.decode(7580));
                counter = 0;
            }
            bufferObj.append(tempWord);
            counter += metricsObj.stringWidth(tempWord);
        }
        bufferObj.append(StringDecoder.decode(7585));
        return bufferObj.toString();
    }

    /**
     * Freezes the form after a reply or an error. strikeField, priceField and rateField become
     * read-only, and the header and first-row choice boxes other than underlyingBox are disabled,
     * as is legBox; focus then moves to priceField. The read-only priceField is what stops
     * keyPressed from scheduling another submit.
     */
    private void lockControls() {
        this.underlyingBox.setEditable(false);
        this.strikeField.setEditable(false);
        this.priceField.setEditable(false);
        this.rateField.setEditable(false);
        this.underlyingBox.setEditable(false);
        this.contractBox.setEnabled(false);
        this.sideBox.setEnabled(false);
        this.productBox.setEnabled(false);
        this.expiryBox.setEnabled(false);
        this.legBox.setEnabled(false);
        this.optionTypeBox.setEnabled(false);
        this.kindBox.setEnabled(false);
        this.marketBox.setEnabled(false);
        this.pairBox.setEnabled(false);
        this.modeBox.setEnabled(false);
        this.priceField.requestFocus();
    }

    /**
     * True for null or whitespace-only text.
     */
    private boolean isBlank(String testValue) {
        boolean resultFlag = false;
        if (testValue == null) {
            resultFlag = true;
        } else if (testValue.trim().length() == 0) {
            resultFlag = true;
        }
        Object dummyValue = null;
        return resultFlag;
    }

    /**
     * True when Float.parseFloat rejects the text. parseFloat also accepts forms such as "1e3",
     * "12f" and "NaN", so those count as numbers here. Callers test isBlank first, so null does
     * not arrive.
     */
    private boolean isNotNumber(String testValue) {
        boolean resultFlag = false;
        try {
            float candidateValue = Float.parseFloat(testValue);
        } catch (NumberFormatException ex) {
            resultFlag = true;
        }
        Object dummyVariable = null;
        return resultFlag;
    }

    /**
     * True for values below zero and for unparseable text. "-0" parses to negative zero, which is
     * not below zero, so it passes.
     */
    private boolean isNegative(String testValue) {
        boolean resultFlag = false;
        try {
            float numericValue = Float.parseFloat(testValue);
            if (numericValue < 0) {
                resultFlag = true;
            }
        } catch (NumberFormatException ex) {
            resultFlag = true;
        }
        Object dummyVariable = null;
        return resultFlag;
    }

    /**
     * True when the decode(2349) separator is absent; submitOrder rejects a quantity when this is
     * false.
     */
    private boolean missingDecimal(String testValue) {
        boolean resultFlag = false;
        int decimalIndex = testValue.indexOf(StringDecoder.decode(2349));
        if (decimalIndex == -1) {
            resultFlag = true;
        }
        Object dummyVar = null;
        return resultFlag;
    }

    /**
     * True when the first and last decode(2349) positions match, that is, when the separator
     * appears at most once; submitOrder rejects when this is false.
     */
    private boolean multipleDecimals(String testValue) {
        boolean resultFlag = false;
        int firstIndex = testValue.indexOf(StringDecoder.decode(2349));
        int lastIndex = testValue.lastIndexOf(StringDecoder.decode(2349));
        if (firstIndex == lastIndex) {
            resultFlag = true;
        }
        Object dummyVar = null;
        return resultFlag;
    }

    /**
     * True when there is no decode(2349) separator or when at most 2 characters follow its first
     * occurrence, 2 being (long)(log(100)/log(10)). Three characters after it give false, which
     * submitOrder rejects.
     */
    private boolean tooManyDecimals(String testValue) {
        boolean resultFlag = false;
        int decimalIndex = testValue.indexOf(StringDecoder.decode(2349));
        if (decimalIndex != -1) {
            String fractionPart = testValue.substring(decimalIndex + 1);
            double logValue = Math.log(100) / Math.log(10);
            if ((long) fractionPart.length() <= (long) logValue) {
                resultFlag = true;
            }
        } else {
            resultFlag = true;
        }
        Object dummyVar = null;
        return resultFlag;
    }

    /**
     * True when the text before the first decode(17622) match is longer than 4 characters. An
     * empty string splits to one empty part and gives false.
     */
    private boolean tooLongWhole(String testValue) {
        boolean resultFlag = false;
        String[] parts = testValue.split(StringDecoder.decode(17622));
        if (parts[0].length() <= 4) {
        } else {
            resultFlag = true;
        }
        return resultFlag;
    }

    /**
     * True for text longer than 9 characters.
     */
    private boolean tooLong(String testValue) {
        boolean resultFlag = false;
        if (testValue.length() <= 9) {
        } else {
            resultFlag = true;
        }
        return resultFlag;
    }

    /**
     * True for zero, including negative zero, and for unparseable text.
     */
    private boolean isZero(String testValue) {
        boolean resultFlag = false;
        try {
            float numericValue = Float.parseFloat(testValue);
            if (numericValue == 0) {
                resultFlag = true;
            }
        } catch (NumberFormatException ex) {
            resultFlag = true;
        }
        Object dummyVar = null;
        return resultFlag;
    }
}
